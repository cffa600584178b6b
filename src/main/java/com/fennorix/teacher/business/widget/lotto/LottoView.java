/*
 * Runs a two-reel prize draw. A tap sets running, starts a frame loop that shows random numbers on
 * both reels, and posts the draw request. The server's answer goes to stopOn, which waits until
 * the reels have spun at least SPIN_MILLIS. It then stops the loop and shows the prize or a dash,
 * and passes only a won prize to the listener. Taps that come while running is set are ignored, so
 * only one draw is in flight at a time.
 */
package com.fennorix.teacher.business.widget.lotto;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.Random;

/**
 * 签到抽奖: two reels, 学米 (wealth) and 积分 (points). A tap draws once at the server; the reels
 * spin until the prize is known and stop on it, and the listener gets the prize.
 */
public class LottoView extends LinearLayout implements View.OnClickListener {
    /**
     * Shortest time the reels spin, counted from the tap, even when the answer comes back sooner.
     */
    private static final long SPIN_MILLIS = 1500;
    /**
     * Delay between random frames, so about 1500 / 60 = 25 frames show in the shortest spin.
     */
    private static final long FRAME_MILLIS = 60;

    /**
     * Told the prize of a finished draw.
     */
    public interface OnLottoListener {
        void showLotteryResult(int wealth, int integral);
    }

    private final TextView wealthReel;
    private final TextView integralReel;
    /**
     * Bound to the main looper, so reel updates run on the UI thread whichever thread gives the
     * HTTP callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private OnLottoListener onLottoListener;
    private boolean running;
    /**
     * Time of the tap; stopOn measures the shortest spin from it.
     */
    private long startTime;

    /**
     * Each frame shows a random value from 0 to 99 on both reels and reposts itself, until stopOn
     * removes it.
     */
    private final Runnable spinTask = new Runnable() {
        @Override
        public void run() {
            wealthReel.setText(String.valueOf(random.nextInt(100)));
            integralReel.setText(String.valueOf(random.nextInt(100)));
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public LottoView(Context context) {
        this(context, null);
    }

    public LottoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        wealthReel = addReel("学米");
        integralReel = addReel("积分");
        setOnClickListener(this);
    }

    public void setOnLottoListener(OnLottoListener listener) {
        this.onLottoListener = listener;
    }

    /** Whether a draw is going on. */
    public boolean isRunning() {
        return running;
    }

    @Override
    public void onClick(View v) {
        if (running) {
            // Ignores taps while a draw is on; running is cleared only when the reels stop.
            return;
        }
        running = true;
        startTime = System.currentTimeMillis();
        // The reels start spinning before the request is sent, so the spin covers the request's
        // round trip.
        handler.post(spinTask);
        ApiHttpClient.post(getContext(), ResBox.getInstance().signLottery(), ResBox.commonRequestParams(),
                new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        // On success, both amounts are read from the response fields "wealth" and
                        // "integral".
                        stopOn(response.getInt("wealth"), response.getInt("integral"), true);
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        // On failure, the reels stop on "-" and the listener is not called.
                        stopOn(0, 0, false);
                    }
                });
    }

    /** Lets the reels spin at least SPIN_MILLIS, then shows the prize. */
    private void stopOn(final int wealth, final int integral, final boolean won) {
        // For example, an answer 400 ms after the tap waits 1100 ms more; one after 2000 ms gives
        // max(0, -500) = 0 and stops at once.
        long wait = Math.max(0, SPIN_MILLIS - (System.currentTimeMillis() - startTime));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removing the pending frame first means no random value can overwrite the final
                // text.
                handler.removeCallbacks(spinTask);
                // From here on a tap can start the next draw.
                running = false;
                wealthReel.setText(won ? String.valueOf(wealth) : "-");
                integralReel.setText(won ? String.valueOf(integral) : "-");
                if (won && onLottoListener != null) {
                    onLottoListener.showLotteryResult(wealth, integral);
                }
            }
        }, wait);
    }

    private TextView addReel(String name) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        TextView reel = new TextView(getContext());
        reel.setText("?");
        reel.setTextSize(28);
        reel.setTextColor(Color.rgb(0xF5, 0x7C, 0x00));
        reel.setGravity(Gravity.CENTER);
        TextView label = new TextView(getContext());
        label.setText(name);
        label.setGravity(Gravity.CENTER);
        column.addView(reel);
        column.addView(label);
        // 16 dp, truncated to whole pixels rather than rounded.
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        // Width 0 with weight 1 makes the two reel columns share the width equally.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.leftMargin = margin;
        params.rightMargin = margin;
        addView(column, params);
        return reel;
    }
}
