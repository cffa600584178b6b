/*
 * Binds one points record to a row of item_user_points_detail: the time, the signed change, the
 * rule name and the running total.
 */
package com.fennorix.teacher.business.myinfo.integral;

import android.content.Context;
import android.widget.TextView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;

import java.util.List;

public class UserPointsDetailAdapter extends MCommonAdapter<UserPointsDetail> {

    public UserPointsDetailAdapter(Context context, List<UserPointsDetail> datas) {
        super(context, datas, R.layout.item_user_points_detail);
    }

    @Override
    public void convert(MCommonViewHolder holder, UserPointsDetail data) {
        holder.setText(R.id.tv_time,data.getCreateTime());

        TextView tv_point=(TextView) holder.getView(R.id.tv_point);
        // Both branches set a colour because rows are reused. Gains use the first colour; all
        // other records use the theme blue.
        if (data.isAddPoints()){
            tv_point.setTextColor(getContext().getResources().getColor(R.color.first));
        }else {
            tv_point.setTextColor(getContext().getResources().getColor(R.color.theme_main_blue));
        }


        holder.setText(R.id.tv_point,data.getDealPoints());
        holder.setText(R.id.tv_name,data.getRuleName());
        // The label text "累计积分" is followed by a space and the total.
        holder.setText(R.id.tv_balance,"累计积分 "+data.getTotal());


    }
}
