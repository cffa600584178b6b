/*
 * Picks a day from a month calendar and returns it to the caller. The left and right blocks page
 * through months, keeping selectPosition as the offset from the adapter's first month and
 * currentMonth as a 1-based count used for the title; each step pushes selectPosition to
 * DayPickerView. When the adapter reports a tapped day, onDateSelected sends year, month and day
 * back with result code 303 and closes without an animation.
 */
package com.fennorix.teacher.business.homework.arrangehomework.pickercalendar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fennorix.android.util.Log;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.Calendar;

public class CalendarActivity extends BaseActivity implements DatePickerController {

    @Bind(R.id.tv_mouth)
    TextView mTvMonth;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.iv_left)
    ImageView mIvLeft;
    @Bind(R.id.day_picker)
    DayPickerView mDayPickerView;
    /**
     * The arrow handlers keep this between 0 and 11, so at most eleven months past the first can
     * be reached.
     */
    private int selectPosition = 0;
    private int currentYear;
    private int currentMonth;

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int m_month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mTvMonth.setText(currentYear + "年" + m_month + "月");
        mDayPickerView.setController(this);
        // 1-based first month from the adapter, e.g. 11 when the adapter starts at zero-based
        // month 10.
        currentMonth = mDayPickerView.getCurrentMonth();
        Log.e("currentMonth", "" + currentMonth);
    }

    @OnClick(R.id.ll_right_block)
    void toTvRight() {
        // At the last offset a press only greys the right arrow; otherwise the left arrow turns
        // black because a step back is now possible.
        if (selectPosition == 11) {
            mIvRight.setImageResource(R.drawable.icon_right_gray_arrow);
        } else {
            mIvLeft.setImageResource(R.drawable.icon_left_black_arrow);
            selectPosition++;
            currentMonth++;
            // The title rolls over the year: currentMonth 13 gives currentYear + 1 and month (12 %
            // 12) + 1 = 1.
            mTvMonth.setText(String.format("%d年%d月", currentYear + (currentMonth - 1)/12,(currentMonth-1)%12 + 1));
            mDayPickerView.setSelectPosition(selectPosition);
        }
    }

    @OnClick(R.id.ll_left_block)
    void toTvLeft() {
        if (selectPosition == 0) {
            mIvLeft.setImageResource(R.drawable.icon_left_gray_arrow);
        } else {
            mIvRight.setImageResource(R.drawable.icon_right_black_arrow);
            selectPosition--;
            currentMonth--;
            mTvMonth.setText(String.format("%d年%d月", currentYear + (currentMonth - 1)/12,(currentMonth-1)%12 + 1));
            mDayPickerView.setSelectPosition(selectPosition);
        }
    }

    @OnClick(R.id.rl_back)
    void toTvFinish() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public int getMaxYear() {
        // Next year; the adapter counts months up to the end of it.
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        Intent intent = new Intent();
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        setResult(303, intent);
        finish();
        overridePendingTransition(0, 0);
    }
}
