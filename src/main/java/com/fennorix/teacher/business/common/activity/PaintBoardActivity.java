/*
 * Builds its layout in code: a bar of three equal text buttons above a PaintView that takes the
 * rest of the height. PaintView gathers finger movements into one Path that onDraw strokes, and
 * clearing resets that path. On 完成, saveAndReturn renders the view, background included, into a
 * bitmap of its size and writes it to a new png path. It then registers the file with
 * AddImageUtils.addTempFile before returning the path and closing.
 */
package com.fennorix.teacher.business.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.util.ABFileUtil;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

/**
 * 画板: the user draws with a finger on a white board. 完成 saves the drawing as a png and gives
 * it back in "images" (a one-path array) with RESULT_OK; 清除 wipes the board.
 */
public class PaintBoardActivity extends BaseActivity {
    private PaintView paintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(newButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(newButton("清除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.clear();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(newButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndReturn();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        paintView = new PaintView(this);
        // Zero height with weight 1 gives the board all the height left under the bar.
        root.addView(paintView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void saveAndReturn() {
        // Before layout the view has no size, and Bitmap.createBitmap throws on a zero dimension,
        // so the tap is ignored.
        if (paintView.getWidth() == 0 || paintView.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(paintView.getWidth(), paintView.getHeight(), Bitmap.Config.ARGB_8888);
        // View.draw paints the white background as well as the path, so the png is opaque.
        paintView.draw(new Canvas(bitmap));
        String path = AddImageUtils.newPngPath();
        // On failure no result is set and the screen stays open, so the user can try again.
        if (ABFileUtil.saveBitmap(bitmap, path)) {
            AddImageUtils.addTempFile(path);
            Bundle bundle = new Bundle();
            bundle.putStringArray("images", new String[]{path});
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showToast("保存画板失败");
        }
    }

    private TextView newButton(String text, View.OnClickListener listener) {
        // 14 dp in pixels: 28 at a density of 2.0.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        TextView button = new TextView(this);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, padding, 0, padding);
        button.setOnClickListener(listener);
        return button;
    }

    /** The board: black strokes on white. */
    private static class PaintView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * All strokes share one Path: each ACTION_DOWN starts a new sub-path with moveTo, so
         * earlier strokes remain until clear.
         */
        private final Path path = new Path();

        PaintView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // 4 dp wide: 12 px at a density of 3.0.
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        void clear() {
            path.reset();
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    break;
                // Up and cancel add nothing; a tap without movement leaves only a moveTo, which
                // draws nothing.
                default:
                    break;
            }
            invalidate();
            // Returning true claims the gesture, which the view needs in order to receive the MOVE
            // events that follow DOWN.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
