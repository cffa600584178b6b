/*
 * Shows the user's courseware and homework counts, fetched from the mine-resource count endpoint,
 * and routes taps to the matching screens. onCreate binds the views before loadCounts so the
 * response handler can write into them. loadCounts runs again whenever an EduEvent of type
 * UPDATE_MYSELF_TEXT arrives through onEventMainThread. Tapping courseware opens DataWebActivity
 * with entry myCourseware, and tapping homework opens AllArrangedHomeworkActivity.
 */
package com.fennorix.teacher.business.resource.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.homework.arrangehomework.AllArrangedHomeworkActivity;
import com.fennorix.teacher.business.login.aspect.JoinClassAnnotation;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

public class MineDataActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout coursewareLayout;
    private RelativeLayout homeworkLayout;
    private TextView coursewareCountView;
    private TextView homeworkCountView;
    /**
     * Last counts returned by the server; they stay zero until the first successful response.
     */
    private int coursewareNum;
    private int homeworkNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_data);
        initViews();
        loadCounts();
    }

    private void initViews() {
        homeworkCountView = (TextView) findViewById(R.id.tv_homework_count);
        coursewareLayout = (RelativeLayout) findViewById(R.id.rel_courseware);
        coursewareLayout.setOnClickListener(this);
        coursewareCountView = (TextView) findViewById(R.id.tv_courseware_count);
        
        homeworkLayout = (RelativeLayout) findViewById(R.id.rel_homework);
        homeworkLayout.setOnClickListener(this);
    }


    public void loadCounts() {
        RequestParams requestParams= ResBox.commonRequestParams();
        // Sends the common request params; on success both counts are read from the response and
        // shown, and on failure only the server message is toasted while the previous numbers stay
        // on screen.
        ApiHttpClient.get(this, ResBox.getInstance().getMineResoureCount(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                coursewareNum=response.getInt("coursewareNum");
                homeworkNum=response.getInt("homeworkNum");
                // Appending "" turns the int into text; setText with an int would be read as a
                // string resource id.
                coursewareCountView.setText(coursewareNum+"");

                homeworkCountView.setText(homeworkNum+"");

            }
            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                showToastMessage(response.getResMsg());
            }
        });
    }

    /**
     * Main-thread event handler; any event type other than UPDATE_MYSELF_TEXT is ignored.
     */
    public void onEventMainThread(EduEvent event) {
        if (event.getType() == EduEvent.UPDATE_MYSELF_TEXT) {
            loadCounts();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_courseware://课件
                // The entry value becomes DataWebActivity's vp query parameter.
                openDataWeb("myCourseware");
                break;
            case R.id.rel_homework://作业
                goMineHomework();
                break;
        }

    }
    private void openDataWeb( String entry) {
        Intent intent = new Intent(this, DataWebActivity.class);
        intent.putExtra("entry", entry);
        startActivity(intent);
    }
    @JoinClassAnnotation
    public void goMineHomework() {
        startActivity(new Intent(this, AllArrangedHomeworkActivity.class));
    }
}
