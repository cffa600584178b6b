package com.fennorix.teacher.business.teaching.statisticslearning.selectstatisticslearning;

import android.content.Context;
import android.view.View;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;

import java.util.List;

/**
 * Shows each week row with its month, week and date-range strings, and marks the row at
 * selectedPosition with a check icon and tinted background. While binding that row it also reports
 * the entity and its position to the callback. Through that report the activity learns which start
 * week to return.
 */
public class SelectStatisticAdapter extends MCommonAdapter<DateTimeEntity> {

    private SelectStatisticAdapterCallBack callBack;
    private int selectedPosition;

    /**
     * 选择统计时间的回调
     */
    public interface SelectStatisticAdapterCallBack {
        /**
         * 被点击的位置
         */
        public void onPositionSelected(int position);

        /**
         * 被点击的日期实体
         */
        public void onEntitySelected(DateTimeEntity entity);
    }

    public void setCallBack(SelectStatisticAdapterCallBack callBack) {
        this.callBack = callBack;
    }

    public SelectStatisticAdapter(Context context, List<DateTimeEntity> list) {
        super(context, list, R.layout.item_statistics_select);
    }

    @Override
    public void convert(MCommonViewHolder holder, final DateTimeEntity entity) {
        holder.setText(R.id.tv_date_mouth, entity.getMonthOfYear());
        holder.setText(R.id.tv_week, entity.getWeek());
        holder.setText(R.id.tv_select_time, entity.getBeginTimeAndEndTime());


        // selectedPosition is 0 until set, and the callback fires every time the selected row is
        // bound, so after setSelectedPosition and a redraw the listener receives the new row.
        if (selectedPosition == getCurrentPosition()) {
            selectedPosition = getCurrentPosition();
            entity.setSelect(true);
            if (callBack != null) {
                callBack.onEntitySelected(entity);
                callBack.onPositionSelected(selectedPosition);
            }
        } else {
            entity.setSelect(false);
        }

        // The flag set just above drives the view, and both branches set the icon and the
        // background explicitly.
        if (entity.isSelect()) {
            holder.setVisibility(R.id.iv_sele_check, View.VISIBLE);
            holder.getConvertView().setBackgroundResource(R.color.color_1f6882b7);
        } else {
            holder.setVisibility(R.id.iv_sele_check, View.GONE);
            holder.getConvertView().setBackgroundResource(R.color.white);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
