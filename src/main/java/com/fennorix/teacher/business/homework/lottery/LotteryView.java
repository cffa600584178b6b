/*
 * Builds a three-by-three board of prize cells and one button in code, fills the cells in
 * setLotteryData, and moves a highlight over them once showLotteryResult gives the drawn prize.
 * The field state ties the steps together. A press in STATE_READY disables the button and asks the
 * listener to draw, and the listener answers with showLotteryResult, which passes through
 * STATE_DRAWING to STATE_RECEIVE. There a press asks the listener to claim the prize. A failed
 * draw leaves the button off until setLotteryButtonEnable(true), and pending light steps are
 * dropped when the view leaves the window.
 */
package com.fennorix.teacher.business.homework.lottery;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.teacher.business.util.LoaderImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格抽奖: nine prizes in three rows with one button below. A press reports the button's
 * state to the listener: STATE_READY before the draw, STATE_RECEIVE once the prize was drawn (the
 * press then claims it). showLotteryResult runs the light around the board and stops it on the
 * prize drawn.
 */
public class LotteryView extends LinearLayout {
    /** 可以抽奖 */
    public static final int STATE_READY = 1001;
    /** 抽奖中 */
    public static final int STATE_DRAWING = 1002;
    /** 已抽中, a press claims the prize */
    public static final int STATE_RECEIVE = 1003;

    /**
     * The cells are added in row order, so index i is row i/3 and column i%3, and the light runs
     * in that order rather than round the edge: 0,1,2, then 3,4,5 with the centre cell 4, then
     * 6,7,8.
     */
    private static final int BOARD_SIZE = 9;
    /** Full rounds the light runs before it slows down on the prize. */
    private static final int ROUNDS = 3;
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FFD54F");
    private static final int CELL_COLOR = Color.WHITE;

    /**
     * The three lists share indices: cells, cellImages and cellNames at i are one board place,
     * filled from the i-th prize of the list.
     */
    private final List<LinearLayout> cells = new ArrayList<LinearLayout>();
    private final List<ImageView> cellImages = new ArrayList<ImageView>();
    private final List<TextView> cellNames = new ArrayList<TextView>();
    private final Button lotteryButton;
    /**
     * Bound to the looper of the thread that builds the view, normally the main thread, so each
     * light step runs there and may touch views.
     */
    private final Handler handler = new Handler();
    private List<Lottery> lotteries;
    private LoaderImage imageLoader;
    private int state = STATE_READY;
    private LotteryViewListener mLotteryViewListener;

    public LotteryView(Context context) {
        this(context, null);
    }

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageLoader = new LoaderImage(context, LoaderImage.defaultOptions);
        int margin = dipToPx(4);
        for (int row = 0; row < 3; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (int column = 0; column < 3; column++) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(VERTICAL);
                cell.setGravity(Gravity.CENTER);
                cell.setBackgroundColor(CELL_COLOR);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Sizes are given in dp and turned into pixels by dipToPx, so cells keep their
                // size across screen densities: three 90 dp cells with 4 dp margins on both sides
                // make each row 294 dp wide.
                cell.addView(image, new LayoutParams(dipToPx(48), dipToPx(48)));
                TextView name = new TextView(context);
                name.setGravity(Gravity.CENTER);
                name.setTextSize(12);
                cell.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                LayoutParams cellParams = new LayoutParams(dipToPx(90), dipToPx(90));
                cellParams.setMargins(margin, margin, margin, margin);
                rowLayout.addView(cell, cellParams);
                cells.add(cell);
                cellImages.add(image);
                cellNames.add(name);
            }
            addView(rowLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        lotteryButton = new Button(context);
        lotteryButton.setText("抽奖");
        lotteryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press does nothing before a full board is set, because lotteries stays null
                // until setLotteryData accepts nine prizes.
                if (mLotteryViewListener == null || lotteries == null) {
                    return;
                }
                if (state == STATE_READY) {
                    // 抽奖中 the button waits for the result or setLotteryButtonEnable(true)
                    setLotteryButtonEnable(false);
                }
                // The state goes out as it was at the press and is not changed here, so in
                // STATE_RECEIVE the button stays enabled after the claim is reported.
                mLotteryViewListener.onButtonClick(state);
            }
        });
        LayoutParams buttonParams = new LayoutParams(dipToPx(200), LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dipToPx(16);
        addView(lotteryButton, buttonParams);
    }

    public void setmLotteryViewListener(LotteryViewListener listener) {
        this.mLotteryViewListener = listener;
    }

    /**
     * 设置奖池: the nine prizes in their positions. Any other count is reported to the listener
     * as a failed load and leaves the board as it was.
     */
    public void setLotteryData(List<Lottery> lotteries) {
        if (lotteries == null || lotteries.size() != BOARD_SIZE) {
            if (mLotteryViewListener != null) {
                mLotteryViewListener.onLoadFailed();
            }
            return;
        }
        // The list is kept by reference and read again by showLotteryResult, so later changes the
        // caller makes to it affect which cell a result finds.
        this.lotteries = lotteries;
        for (int i = 0; i < BOARD_SIZE; i++) {
            Lottery lottery = lotteries.get(i);
            cellNames.get(i).setText(lottery.getGoodsName());
            imageLoader.displayDefault(cellImages.get(i), lottery.getGoodsImg());
        }
        state = STATE_READY;
        lotteryButton.setText("抽奖");
        setLotteryButtonEnable(true);
    }

    public void setLotteryButtonEnable(boolean enable) {
        lotteryButton.setEnabled(enable);
    }

    /**
     * 显示抽奖结果: the light runs ROUNDS rounds, then stops on the prize with goodsId; the
     * button then claims it.
     */
    public void showLotteryResult(int goodsId) {
        if (lotteries == null) {
            return;
        }
        // An id not found on the board leaves target at 0, so the light then stops on the first
        // cell.
        int target = 0;
        for (int i = 0; i < lotteries.size(); i++) {
            if (lotteries.get(i).getGoodsId() == goodsId) {
                target = i;
                break;
            }
        }
        state = STATE_DRAWING;
        setLotteryButtonEnable(false);
        // Steps run from 0 to ROUNDS*9+target, and step % 9 picks the cell. With target 4 that is
        // 31 moves: three full rounds, then on to cell 4.
        runLight(0, ROUNDS * BOARD_SIZE + target);
    }

    private void runLight(final int step, final int lastStep) {
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).setBackgroundColor(i == step % BOARD_SIZE ? HIGHLIGHT_COLOR : CELL_COLOR);
        }
        // The last step is painted before this check, so the prize's cell stays lit while the
        // button turns to "领取".
        if (step >= lastStep) {
            state = STATE_RECEIVE;
            lotteryButton.setText("领取");
            setLotteryButtonEnable(true);
            return;
        }
        // The light slows down over its last round
        int remaining = lastStep - step;
        // Each step waits 60 ms until nine or fewer steps remain, then 40 ms more for each step
        // closer: 9 left waits 60 ms, 5 left 220 ms and 1 left 380 ms.
        long delay = remaining > BOARD_SIZE ? 60 : 60 + (BOARD_SIZE - remaining) * 40;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runLight(step + 1, lastStep);
            }
        }, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending step, and since each step posts the next, the whole chain stops.
        // Without this the posted Runnable would keep holding and repainting a view that is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private int dipToPx(float dip) {
        // Adds 0.5 before the cast to round to the nearest pixel: 48 dp at density 1.33 is 63.84,
        // plus 0.5 gives 64.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 抽奖控件的回调
     */
    public interface LotteryViewListener {
        /**
         * 按钮点击
         *
         * @param state the button's state: STATE_READY to draw, STATE_RECEIVE to claim
         */
        void onButtonClick(int state);

        /**
         * 奖池内容不可用
         */
        void onLoadFailed();
    }
}
