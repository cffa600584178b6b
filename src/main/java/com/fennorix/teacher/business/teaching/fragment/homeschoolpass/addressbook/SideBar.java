/*
 * Draws a vertical letter index from A to Z plus # and reports which letter the finger is over.
 * onDraw splits the height into equal slots, one per letter, and highlights selectedIndex.
 * dispatchTouchEvent turns the touch y into a slot index and notifies the listener and hint
 * TextView when the index changes. On finger up it clears the selection. The listener and hint
 * view are both optional and are set from outside.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.addressbook;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fennorix.teacher.R;

/**
 * 侧边栏字母索引
 */
public class SideBar extends View {

    /**
     * Defines the slot order. The index computed from a touch picks its letter from this array, so
     * changing the array changes both drawing and reporting.
     */
    public static String[] LETTERS = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
                                                    "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
    private OnTouchingLetterChangedListener touchListener;
    /**
     * -1 means no letter is highlighted. It is set during a touch and reset on ACTION_UP.
     */
    private int                             selectedIndex = -1;
    private Paint                           paint         = new Paint();
    private TextView                        hintView ;
    private int textSize;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textView) {
        this.hintView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textSize = (int) getResources().getDimension(R.dimen.DIMEN_20PX);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a height of 540 gives 20 px per letter for the 27 entries, and any
        // leftover pixels sit unused below #.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.parseColor("#555555"));
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
             }
            // Centers each letter horizontally by subtracting half its measured width from the
            // midpoint.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // Places the baseline at the bottom of the slot. With 20 px slots, A sits at y 20 and
            // # at y 540.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Reset after each letter so the highlight color and bold text do not carry into the
            // next one.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = touchListener;
        // Maps y to a slot. For y 100 on a height of 540, 100/540*27 = 5.0, which gives F. Touches
        // below the view give 27 or more, and the range check ignores them.
        final int currentIndex = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            // Only ACTION_UP clears the selection; down, move and cancel all take the default
            // branch.
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0));
                selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Reports only when the slot changes, so dragging within one letter sends a single
                // callback.
                if (oldSelectedIndex != currentIndex) {
                    if (currentIndex >= 0 && currentIndex < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(LETTERS[currentIndex]);
                        }
                        if (hintView != null) {
                            hintView.setText(LETTERS[currentIndex]);
                            hintView.setVisibility(VISIBLE);
                        }
                        selectedIndex = currentIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.touchListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String letter);
    }

}
