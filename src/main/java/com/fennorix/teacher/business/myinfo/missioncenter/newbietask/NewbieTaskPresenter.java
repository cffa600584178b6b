/*
 * Fetches newbie task progress, turns it into per-row display objects for a NewbieTaskView, and
 * posts the reward claim. loadTaskProgress sends a GET and shows loading when it starts. It then
 * reads the taskProgress object from the response, stamps it with the response timestamp, and
 * passes both the built row list and the raw object to showTaskList. receiveAward posts to the
 * award endpoint and reports success or failure through the view, dismissing loading on both
 * paths. Both requests use the common request parameters and the view given to the constructor.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.newbietask;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.ArrayList;
import java.util.List;

public class NewbieTaskPresenter extends BasePresenter {

    /**
     * Kept as the concrete view type so the response callbacks can reach its task-specific
     * methods.
     */
    private NewbieTaskView view;

    public NewbieTaskPresenter(Context context, NewbieTaskView view) {
        super(context, view);
        this.view = view;
    }


    public void loadTaskProgress()
    {
        RequestParams params = ResBox.commonRequestParams();

        ApiHttpClient.get(ResBox.getInstance().getTaskStep(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                NewbieTask newbieTask = response.getAsClass("taskProgress", NewbieTask.class);
                // When the response carries no taskProgress object, a successful request makes no
                // call to the view.
                if (newbieTask!=null)
                {
                    // The timestamp comes from the response envelope, not the task payload, so it
                    // is copied in before the view sees the object.
                    newbieTask.setTimestap(response.getTimestamp());
                    view.showTaskList(NewbieTaskPresenter.this.buildTaskList(newbieTask), newbieTask);
                }

            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                view.showToastMessage(response.getResMsg());
                view.onLoadFailed();
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }
        });
    }

    /**
     * Each task's 1-based position is compared with the server's current step: equal gives state
     * 1, earlier gives 2, later gives 0. With step 2 and three tasks the states are 2, 1, 0. The
     * task list must not be null.
     */
    private List<NewbieTaskBusiness> buildTaskList(NewbieTask task)
    {
        List<NewbieTaskBusiness> taskBusinessList = new ArrayList<>();
        int step = task.getStep();
        List<NewbieTaskData> taskDataList = task.getTaskList();

        for (int i=0 ; i<taskDataList.size() ;i++)
        {
            NewbieTaskData taskData = taskDataList.get(i);

            NewbieTaskBusiness newbieTaskBusiness = new NewbieTaskBusiness();
            newbieTaskBusiness.setCurrStep(i + 1);
            newbieTaskBusiness.setTaskCode(taskData.getTaskCode());
            newbieTaskBusiness.setName(taskData.getTaskName());
            newbieTaskBusiness.setTotalProgress(taskData.getTaskNum());
            newbieTaskBusiness.setCurrProgress(taskData.getProgress());

            if ( newbieTaskBusiness.getCurrStep() == step )
            {
                newbieTaskBusiness.setCompletedState(1);
            }
            else if ( newbieTaskBusiness.getCurrStep() < step )
            {
                newbieTaskBusiness.setCompletedState(2);
            }
            else
            {
                newbieTaskBusiness.setCompletedState(0);
            }

            taskBusinessList.add(newbieTaskBusiness);
        }

        return taskBusinessList;
    }



    public void receiveAward()
    {
        RequestParams params = ResBox.commonRequestParams();

        ApiHttpClient.post(ResBox.getInstance().awardUser(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                view.dismissLoading();
                view.showToastMessage("领取奖励成功");
                view.onAwardSuccess();
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                view.showToastMessage(response.getResMsg());
                view.dismissLoading();
                view.onAwardFail();
            }
        });
    }

}
