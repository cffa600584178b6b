/*
 * Shows the points detail list. The presenter loads records into its items list, which the adapter
 * reads directly, and the loading view switches between loading, content, empty and retry states.
 * The empty view's button reruns the load, and the first load starts at the end of onCreate.
 */
package com.fennorix.teacher.business.myinfo.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.loading.LoadingActivity;
import com.fennorix.teacher.business.common.loading.LoadingView;
import com.fennorix.teacher.business.widget.MEmptyView;

/**
 * 积分明细
 */

public class UserPointsDetailActivity extends LoadingActivity implements LoadingView{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_points_detail);
        setViewText(R.id.tv_com_title, getResources().getString(R.string.points_detail));

        // The activity serves as both the context and the loading view.
        final UserPointsDetailPresenter presenter = new UserPointsDetailPresenter(this, this);
        // The adapter receives the presenter's own list, so the rows show the records the
        // presenter adds.
        UserPointsDetailAdapter adapter = new UserPointsDetailAdapter(this, presenter.items);



        ListView userMsgListView = (ListView) findViewById(R.id.lv_points_detail);
        userMsgListView.setAdapter(adapter);

        MEmptyView emptyView=(MEmptyView) findViewById(R.id.load_view);
        emptyView.setBindView(userMsgListView);
        emptyView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                presenter.loadPoints();
            }
        });
        // The empty view is bound before the first load so the loading state can appear.
        bindEmptyView(emptyView,userMsgListView);


        presenter.loadPoints();

    }
}
