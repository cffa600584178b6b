package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for badgeview's QBadgeView (q.rorbin.badgeview, not served by any registry): a badge,
 * a rounded patch with its text, drawn over a target view at a corner given by gravity and
 * offsets. bindTarget puts the target and the badge together in a frame that takes the target's
 * place, layout parameters and id. A hidden badge, or one without text, draws nothing.
 */
public class QBadgeView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badge = new RectF();
    private String text;
    private float padding;
    private float offsetX;
    private float offsetY;
    private int gravity = Gravity.TOP | Gravity.END;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xffe84e40);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(px(11, true));
        padding = px(5, true);
    }

    /**
     * Returns nothing here, while QBadgeView returns the Badge so calls can be chained. A target
     * without a parent is wrapped anyway instead of raising IllegalStateException as QBadgeView
     * does.
     */
    public void bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout frame = new FrameLayout(getContext());
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(frame, index, params);
        }
        frame.setId(target.getId());
        frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Shows the badge with this text; a blank text gives a plain dot. */
    public void setBadgeText(String text) {
        this.text = text;
        invalidate();
    }

    /** The text shown, or null while hidden. */
    public String getBadgeText() {
        return text;
    }

    /** Removes the text so that nothing is drawn until setBadgeText is called again. */
    public void hide(boolean animate) {
        // The animate flag is ignored here, while QBadgeView plays an animation as the badge goes
        // when it is true.
        setBadgeText(null);
    }

    public void setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setBadgeTextSize(float size, boolean isDpValue) {
        textPaint.setTextSize(px(size, isDpValue));
        invalidate();
    }

    /** Space between the text and the edge of the badge. */
    public void setBadgePadding(float padding, boolean isDpValue) {
        this.padding = px(padding, isDpValue);
        invalidate();
    }

    public void setShowShadow(boolean showShadow) {
        if (showShadow) {
            backgroundPaint.setShadowLayer(px(1, true), 0, px(1, true), 0x33000000);
        } else {
            backgroundPaint.clearShadowLayer();
        }
        invalidate();
    }

    /** Corner of the target the badge sits at, e.g. Gravity.TOP | Gravity.END. */
    public void setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /** Distance of the badge from the edges its gravity names. */
    public void setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = px(offsetX, isDpValue);
        this.offsetY = px(offsetY, isDpValue);
        invalidate();
    }

    private float px(float value, boolean isDpValue) {
        return isDpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()) : value;
    }

    /**
     * The badge only covers its target: it takes the frame's size once that is fixed and asks for
     * no room of its own, so the frame stays the size of the target.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text == null) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float height = metrics.descent - metrics.ascent + 2 * padding;
        float width = Math.max(height, textPaint.measureText(text) + 2 * padding);
        int absolute = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        float left;
        switch (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = offsetX;
                break;
            case Gravity.CENTER_HORIZONTAL:
                left = (getWidth() - width) / 2;
                break;
            default:
                left = getWidth() - width - offsetX;
                break;
        }
        float top;
        switch (absolute & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                top = getHeight() - height - offsetY;
                break;
            case Gravity.CENTER_VERTICAL:
                top = (getHeight() - height) / 2;
                break;
            default:
                top = offsetY;
                break;
        }
        badge.set(left, top, left + width, top + height);
        canvas.drawRoundRect(badge, height / 2, height / 2, backgroundPaint);
        canvas.drawText(text, badge.centerX(), badge.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
