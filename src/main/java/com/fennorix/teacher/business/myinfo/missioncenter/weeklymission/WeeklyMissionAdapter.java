/*
 * Renders one row per WeekTaskEntity in the weekly mission list: task image, name, active points,
 * and current progress against the target count. A task whose isShowGoTo is true shows the
 * completed icon and a disabled row; other tasks show the go-to icon. Row taps pass the task code
 * to WeeklyMissionAdapterCallBack, which the activity sets to itself and handles in onTaskAction.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;

import java.util.List;

/**
 * @Description: 每周任务的列表适配器
 */

public class WeeklyMissionAdapter extends MCommonAdapter<WeekTaskEntity> {

    private LoaderImage imageLoader;

    public void setCallBack(WeeklyMissionAdapterCallBack callBack) {
        this.callBack = callBack;
    }

    private WeeklyMissionAdapterCallBack callBack;

    public WeeklyMissionAdapter(Context context, List<WeekTaskEntity> weekTaskList) {
        super(context, weekTaskList, R.layout.item_weekly_mission);
        imageLoader = new LoaderImage(context, LoaderImage.defaultOptions);
    }

    @Override
    public void convert(MCommonViewHolder holder, final WeekTaskEntity task) {
        ImageView ivHead = (ImageView) holder.getView(R.id.iv_task_head);
        imageLoader.displayDefault(ivHead, ResBox.getInstance().getAudioUrl(task.getImageId()));
        holder.setText(R.id.tv_mission_name, task.getTaskName());
        holder.setText(R.id.tv_active_num, "活跃 + " + task.getActiveNum());
        holder.setText(R.id.tv_current_progress, StringUtil.valueOf(task.getProgress()));
        holder.setText(R.id.tv_max_progress, StringUtil.valueOf(task.getTaskNum()));
        // Rows are reused, so both branches set the icon and enabled state. A disabled row ignores
        // touch clicks, which keeps completed tasks from reaching onTaskAction.
        if (task.isShowGoTo()) {
            holder.setImageResource(R.id.iv_go_to, R.drawable.icon_completed);
            holder.getConvertView().setEnabled(false);
        } else {
            holder.setImageResource(R.id.iv_go_to, R.drawable.icon_go_to);
            holder.getConvertView().setEnabled(true);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setCallBack is called are dropped.
                if (callBack != null) {
                    callBack.onTaskAction(task.getTaskCode());
                }
            }
        });
    }

    public interface WeeklyMissionAdapterCallBack {
        void onTaskAction(String taskCode);
    }
}
