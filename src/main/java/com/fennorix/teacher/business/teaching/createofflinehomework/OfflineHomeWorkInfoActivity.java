/*
 * Shows a saved offline homework read-only and lets the teacher arrange it or open its arrange
 * records. On creation it reads the homework id and a target flag from the intent, builds the
 * views, then starts two loads. The first is a direct GET of the homework's arrange records, which
 * reveals the already-arranged banner when any exist. The second is the record presenter's
 * homework-info load, whose result arrives in showHomework and fills the name, description and
 * image grid. A target of 1 disables the arrange button and keeps the banner hidden, and of the
 * record-view callbacks only showHomework and showError act.
 */
package com.fennorix.teacher.business.teaching.createofflinehomework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.camera.ZoomImageActivity;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.homework.arrangehomework.ArrangeHomeworkActivity;
import com.fennorix.teacher.business.homework.arrangehomework.HomeworkTeaBusiness;
import com.fennorix.teacher.business.homework.lookhomework.spokenhomework.CollectRecord;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedHomeworkRecordActivity;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedHomeworkRecordPresenter;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedHomeworkRecordView;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedRecordBusiness;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.TagsGridView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

/**
 * 创建的线下作业详情界面
 */
public class OfflineHomeWorkInfoActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,ArrangedHomeworkRecordView {

    private Button arrangeButton;
    private ImageGridViewAdapter imageAdapter = null;
    private LinearLayout lookCollectLayout;
    private TagsGridView imageGridView = null;
    private TextView nameText;
    private TextView contentText;
    private LoaderImage imageLoader = null;
    private RelativeLayout hasArrangedLayout;
    private ArrangedHomeworkRecordPresenter presenter;
    /**
     * Id kept as the intent's string. It is converted with Util.toLong for the presenter and with
     * Long.valueOf for the arrange screen, and passed on unchanged as the record screen's extra.
     */
    private String homeWorkId;
    /**
     * Server image addresses set by showHomework. The zoom viewer reads them by position, matching
     * the list given to the adapter.
     */
    private List<String> imgUrls;

    /**
     * Intent flag that defaults to -1. The value 1 disables arranging and suppresses the arranged
     * banner.
     */
    private int target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_home_work_info);
        FunctionStatistics.trackEvent("701001", this);
        homeWorkId = getIntent().getStringExtra("homeWorkId");
        target = getIntent().getIntExtra("target",-1);
        initView();
        initData();
    }
    private void initView() {
        hasArrangedLayout = (RelativeLayout)findViewById(R.id.rel_has_been_arrange_homework);
        lookCollectLayout = (LinearLayout)findViewById(R.id.ll_look_collect);
        lookCollectLayout.setOnClickListener(this);
        nameText  = (TextView)findViewById(R.id.tv_homework_name);
        contentText = (TextView)findViewById(R.id.tv_homework_content);
        imageGridView = (TagsGridView) findViewById(R.id.gv_notice_image);
        imageGridView.setOnItemClickListener(this);
        // The adapter starts without data; images appear only after showHomework calls setData.
        imageAdapter = new ImageGridViewAdapter(this);
        imageGridView.setAdapter(imageAdapter);
        arrangeButton = (Button)findViewById(R.id.btn_arrange_homework);
        arrangeButton.setOnClickListener(this);
        if (target == 1){
            arrangeButton.setEnabled(false);
        }else {
            arrangeButton.setEnabled(true);

        }
    }
    public void initData(){
        // The loader is created before either request starts, so it exists by the time
        // showHomework gives the grid data to render.
        imageLoader  = new LoaderImage(getApplicationContext(), LoaderImage.defaultOptions);
        loadRecords(homeWorkId);
        presenter = new ArrangedHomeworkRecordPresenter(this,this);
        // Homework details come back through showHomework, and errors through showError.
        presenter.loadHomeworkInfo(Util.toLong(homeWorkId));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ZoomImageActivity.class);
        // The array length follows the adapter count and the entries come from imgUrls, both
        // filled in showHomework. Each address goes through appCompressResource with 800, while
        // the grid thumbnails use 200.
        String[] urls = new String[imageAdapter.getCount()];
        for (int i = 0; i < urls.length; ++i) {
            String url = imgUrls.get(i);
            urls[i] = ResBox.getInstance().appCompressResource(url,800);
        }
        intent.putExtra("urls", urls);
        intent.putExtra("index", position);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_arrange_homework:
                // Long.valueOf throws NumberFormatException when the id string is missing or not
                // numeric.
                ArrangeHomeworkActivity.toArrangeHomework(this,Long.valueOf(homeWorkId));
                break;
            case R.id.ll_look_collect:
                Intent intent = new Intent(this, ArrangedHomeworkRecordActivity.class);
                intent.putExtra("homeworkId", homeWorkId);
                startActivity(intent);
                break;
        }
    }
    /**
     * Fetches this homework's arrange records only to decide whether the banner is visible. The
     * records themselves are not kept or shown.
     */
    private void loadRecords(String homeworkId){

        RequestParams params = ResBox.commonRequestParams();
        params.put("homeworkId", homeworkId);
        ApiHttpClient.get(this, ResBox.getInstance().getAssignHomeworkRecord(),
                params, new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse httpResponse) {

                        List<CollectRecord> list =  httpResponse.getAsList("list",CollectRecord.class);
                        // The banner appears when at least one record exists and target is not 1.
                        // An empty list or a failed request leaves its visibility unchanged.
                        if(!Util.isEmptyList(list) && target != 1){
                            hasArrangedLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onRequestFail(HttpResponse httpResponse) {
                        super.onRequestFail(httpResponse);
                    }
                });
    }

    /**
     * The record-list callbacks of ArrangedHomeworkRecordView have no use on this screen and do
     * nothing.
     */
    @Override
    public void showRecords(List<ArrangedRecordBusiness> records) {

    }

    @Override
    public void appendRecords(List<ArrangedRecordBusiness> records) {

    }

    @Override
    public void showLoadFailed() {

    }

    @Override
    public void loadMoreFailed() {

    }

    @Override
    public void loadMoreNoData() {

    }

    @Override
    public void showNoRecords() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError(String error) {
        showAlert(error);
    }

    @Override
    public void showHomework(HomeworkTeaBusiness homeworkTeaBusiness) {
        // Fills in the name and description, then hands the image list to the grid only when it
        // has entries. A null or empty list leaves the grid empty.
        nameText.setText(homeworkTeaBusiness.getName());
        contentText.setText(homeworkTeaBusiness.getHomeworkDescribe());
        imgUrls = homeworkTeaBusiness.getImgUrlList();
        if(!Util.isEmptyList(imgUrls)){
            imageAdapter.setData(imgUrls);
        }
    }

    /**
     * Read-only image grid. Each server address is loaded through appCompressResource with 200,
     * and the delete badge from the shared item layout is hidden.
     */
    private class  ImageGridViewAdapter extends MCommonAdapter<String> {

        public ImageGridViewAdapter(Context context) {
            super(context, null, R.layout.item_create_offline_picture);
        }

        @Override
        public void convert(MCommonViewHolder holder, final String item) {
            ImageView deleteImageView = (ImageView)holder.getView(R.id.img_circle_delete);
            ImageView headImageView = (ImageView)holder.getView(R.id.iv_imageContent);
            String compreesUrl = ResBox.getInstance().appCompressResource(item,200);
            imageLoader.displayDefault(headImageView,compreesUrl);
            deleteImageView.setVisibility(View.GONE);
        }
    }
}
