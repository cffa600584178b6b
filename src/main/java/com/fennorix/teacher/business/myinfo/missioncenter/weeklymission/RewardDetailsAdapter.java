/*
 * Binds each ActiveTaskEntity to an item_reward_details row through the common adapter base, which
 * supplies the layout and calls convert for each item.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import android.content.Context;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.R;

import java.util.List;

public class RewardDetailsAdapter extends MCommonAdapter<ActiveTaskEntity> {

    public RewardDetailsAdapter(Context mContext, List<ActiveTaskEntity> mData) {
        super(mContext, mData, R.layout.item_reward_details);
    }

    @Override
    public void convert(MCommonViewHolder holder, ActiveTaskEntity item) {
        // The threshold follows a fixed prefix, while points and xueMi go through
        // StringUtil.formatNumber with a leading plus sign.
        holder.setText(R.id.tv_active_num, "活跃值达到" + item.getActiveNum());
        holder.setText(R.id.tv_integral, "+" + StringUtil.formatNumber(Integer.valueOf(item.getPoints())));
        holder.setText(R.id.tv_study_rice, "+" + StringUtil.formatNumber(Integer.valueOf(item.getXueMi())));
    }
}
