/*
 * Builds a title bar from XML attributes: the constructors read styled values into fields, then
 * inflate a title layout and set up its back button, left text, centre title and right text or
 * image from them. The bar registers itself as click listener for the left and right areas and,
 * when shown, the back button, and onClick routes by view id. Back clicks finish the hosting
 * Activity, left clicks call the left listener or finish, right clicks call only the right
 * listener. Setters change the inflated views directly after construction.
 */
package com.fennorix.teacher.business.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.R;

public class TeacherNavigationBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Kept for onClick, which casts it to Activity, so the back button and a left area without a
     * listener need an Activity context.
     */
    private Context context;

    private RelativeLayout titleBlock;
    private View viewLine;
    private FrameLayout leftFeature;
    private Button backButton;
    private TextView leftTitleView;
    private TextView titleView;
    private LinearLayout rightFeature;
    private TextView rightTitleView;
    private ImageView rightImageView;

    private View titleLayout;

    /**
     * Read once in loadAttributes and applied once in initViews; changing them later does not
     * update the views.
     */
    private boolean showBackButton;
    private String leftTitleText;
    private String titleText;
    private String rightTitleText;
    private Drawable rightImageDrawable;
    private int rightTextColor;
    private boolean boldTitle;

    /**
     * Looked up at click time in onClick, so they may be set or replaced any time after
     * construction; null means no callback.
     */
    private OnLeftClickListener leftClickListener;
    private OnRightClickListener rightClickListener;

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

    public TeacherNavigationBar(Context context) {
        this(context, null);
    }

    public TeacherNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeacherNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Order matters: initViews reads the fields that loadAttributes fills.
        loadAttributes(context, attrs);
        initViews(context);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        this.context = context;

        // Attributes are read by index: 0 title, 1 left text, 2 right text, 3 right text color, 4
        // right image, 5 show back button, 6 bold title. The back button is shown unless turned
        // off, bold defaults to off, and the right color falls back to color_888888.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.activity_title_layout);
        this.showBackButton = a.getBoolean(5, true);
        this.leftTitleText = a.getString(1);
        this.titleText = a.getString(0);
        this.boldTitle = a.getBoolean(6, false);
        this.rightTitleText = a.getString(2);
        this.rightTextColor = a.getColor(3, context.getResources()
                .getColor(R.color.color_888888));
        this.rightImageDrawable = a.getDrawable(4);
        // The TypedArray returns to the shared pool here and must not be read afterwards.
        a.recycle();
    }

    private void initViews(Context context) {
        setBackgroundColor(context.getResources().getColor(R.color.teacher_speak_menu_color));

        // Inflated without a parent, so the root's XML layout params are dropped; getWrapParams
        // supplies full width and wrap-content height when it is added at the end.
        titleLayout = LayoutInflater.from(context).inflate(R.layout.view_teacher_title_layout,null);
        titleBlock = (RelativeLayout) titleLayout.findViewById(R.id.rl_title_block);
        viewLine = titleLayout.findViewById(R.id.view_line);
        leftFeature = (FrameLayout) titleLayout.findViewById(R.id.ll_left_feature);
        leftTitleView = (TextView) titleLayout.findViewById(R.id.tv_left_title);
        backButton = (Button) titleLayout.findViewById(R.id.btn_back);
        titleView = (TextView) titleLayout.findViewById(R.id.tv_com_title);
        // Fake bold thickens the strokes through the paint without needing a bold typeface.
        if(boldTitle){
            titleView.getPaint().setFakeBoldText(true);
        }
        rightFeature = (LinearLayout) titleLayout.findViewById(R.id.ll_right_feature);
        rightTitleView = (TextView) titleLayout.findViewById(R.id.tv_right_title);
        rightImageView = (ImageView) titleLayout.findViewById(R.id.iv_right_img);

        // Exactly one of back button and left text is visible; the bar listens to the back button
        // only when it is shown.
        if (showBackButton) {
            backButton.setVisibility(View.VISIBLE);
            leftTitleView.setVisibility(View.GONE);
            backButton.setOnClickListener(this);
        } else {
            backButton.setVisibility(View.GONE);
            leftTitleView.setVisibility(View.VISIBLE);
            leftTitleView.setText(leftTitleText);
        }

        titleView.setText(titleText);

        // The right area is made visible only for non-empty right text; otherwise it keeps the
        // visibility from the layout file. The image below is set either way, so a missing
        // drawable attribute sets null.
        if (!StringUtil.isEmpty(new String[]{rightTitleText})) {
            rightFeature.setVisibility(VISIBLE);
            rightTitleView.setText(rightTitleText);
            rightTitleView.setTextColor(rightTextColor);
        }

        rightImageView.setImageDrawable(rightImageDrawable);

        leftFeature.setOnClickListener(this);
        rightFeature.setOnClickListener(this);

        addView(titleLayout, getWrapParams());
    }

    private RelativeLayout.LayoutParams getWrapParams() {
        return new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**设置标题栏背景色*/
    public void setTitleBackgroundColor(int color) {
        titleBlock.setBackgroundColor(color);
    }

    public void setViewLineVisibility(int VISIBLE) {
        this.viewLine.setVisibility(VISIBLE);
    }

    public void setButtonBack(Drawable d) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without them nothing would appear.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        backButton.setCompoundDrawables(d, null, null, null);
    }

    /**设置返回键状态*/
    public void setBtnBackState(int VISIBLE) {
        backButton.setVisibility(VISIBLE);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * 设置右侧按钮标题
     */
    public void setRightTitle(String title) {
        rightTitleView.setText(title);
    }

    /**
     * 设置右侧按钮图片
     */
    public void setIvRightImg(int resId) {
        rightImageView.setImageResource(resId);
    }

    public void setLeftVisibility(int VISIBLE) {
        this.leftFeature.setVisibility(VISIBLE);
    }

    public void setRightVisibility(int VISIBLE) {
        this.rightFeature.setVisibility(VISIBLE);
    }

    public void setRightEnabled(boolean TRUE) {
        this.rightFeature.setEnabled(TRUE);
    }

    public void setRightColor(int color) {
        this.rightTitleView.setTextColor(color);
    }

    /**
     * Replaces this bar as the back button's listener, so the back button no longer finishes the
     * Activity; a null listener makes it do nothing.
     */
    public void setBtnBackClick(final OnLeftClickListener listener) {
        this.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
    }

    public void setLeftOnClickListener(final OnLeftClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setRightOnClickListener(final OnRightClickListener listener) {
        this.rightClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Default back behaviour, used until setBtnBackClick installs another listener.
            case R.id.btn_back:
                ((Activity) context).finish();
                break;
            // A set left listener takes over from finishing the Activity.
            case R.id.ll_left_feature:
                if (leftClickListener != null) {
                    leftClickListener.onLeftClick();
                } else {
                    ((Activity) context).finish();
                }
                break;
            // Without a right listener the click is ignored.
            case R.id.ll_right_feature:
                if (rightClickListener != null) {
                    rightClickListener.onRightClick();
                }
                break;
        }
    }
}
