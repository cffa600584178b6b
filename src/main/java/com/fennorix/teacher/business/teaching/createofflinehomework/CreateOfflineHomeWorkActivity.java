/*
 * Lets a teacher compose an offline homework with a title, a description and up to six local
 * images, save it to the server, and then go on to the arrange screen. On submit the fields are
 * checked first. If images are attached, the uploader runs first and its success callback sends
 * the save; otherwise the presenter is called directly. The homeworkId field chooses between
 * creating (-1) and updating, and it is set from the presenter's success callback, which also
 * opens ArrangeHomeworkActivity after a short delay. The screen closes when an arrange-success
 * event arrives or when the user confirms the exit dialog.
 */
package com.fennorix.teacher.business.teaching.createofflinehomework;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.bean.ImageInfo;
import com.fennorix.teacher.business.common.camera.AddImageActivity;
import com.fennorix.teacher.business.common.camera.ZoomImageActivity;
import com.fennorix.teacher.business.homework.arrangehomework.ArrangeHomeworkActivity;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.util.UpLoadFileUtilNew;
import com.fennorix.teacher.business.widget.ContainsEmojiEditText;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.TagsGridView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 创建线下作业界面
 */
public class CreateOfflineHomeWorkActivity extends BaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener,CreaterHomeworkCallBack,UpLoadFileUtilNew.UpLoadImageFileListener{

    private TagsGridView imageGridView = null;
    private LoaderImage imageLoader = null;
    private ImageGridViewAdapter imageAdapter = null;
    private LinearLayout rightFeatureLayout;
    private ContainsEmojiEditText titleEdit;
    private ContainsEmojiEditText contentEdit;
    private IntegralDialog exitDialog;
    private TextView cancelText;
    private TextView confirmText;
    private TextView dialogTitleText;

    private ImageButton addPictureButton;

    /**
     * Images picked for this homework. The list is passed to imageAdapter and to the uploader, and
     * both the picker limit and the zoom viewer read from it.
     */
    private List<ImageInfo> imageInfos = new ArrayList<>();
    private CreateOfflineHomeWorkpresenter presenter;
    /**
     * Stays -1 until onSubmitSuccess stores the id the server returned. After that, submits go
     * through updateHomework instead of addHomework.
     */
    private long homeworkId;
    private String subjectId;
    private String subjectName;
    /**
     * Starts as the generated default title. Title and content are overwritten with the edited
     * text on each submit, so onUploadSuccess can reuse them when the upload finishes.
     */
    private String title;
    private String content;
    /**
     * Image address string returned by the uploader and sent with the save request. It starts
     * empty for homework without images.
     */
    private String imgUrls;

    private UpLoadFileUtilNew uploader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_offline_home_work);
        // initData must run first, because onApplySubmitted binds imageAdapter to the grid and
        // puts the generated title into the title field.
        initData();
        onApplySubmitted();
    }
    private void initData() {
        imageLoader = new LoaderImage(getApplicationContext(), 256, 256, LoaderImage.defaultOptions);
        uploader = new UpLoadFileUtilNew(this);
        imageAdapter = new ImageGridViewAdapter(CreateOfflineHomeWorkActivity.this, imageInfos);
        homeworkId =  -1;
        subjectId = getIntent().getStringExtra("subjectId");
        subjectName = getIntent().getStringExtra("subjectName");
        String sysTime = Util.formatDateWithPattern(new Date().getTime(), "yyyy年MM月dd日");
        // The default title joins the offline-homework tag, today's date in year/month/day form,
        // the subject name from the intent and the word for homework.
        title = "[线下作业]"+sysTime+subjectName+"作业";
        imgUrls = "";
        presenter = new CreateOfflineHomeWorkpresenter(this);
        // Attaches this activity as the CreaterHomeworkCallBack view, so the presenter's HTTP
        // callbacks reach onSubmitStart, onSubmitSuccess and onSubmitFail here.
        presenter.attachView(this);
    }
    private void onApplySubmitted() {

        addPictureButton = (ImageButton) findViewById(R.id.ibtn_add_picture);
        addPictureButton.setOnClickListener(this);

        imageGridView = (TagsGridView) findViewById(R.id.gv_notice_image);
        imageGridView.setOnItemClickListener(this);

        imageGridView.setAdapter(imageAdapter);

        rightFeatureLayout = (LinearLayout) findViewById(R.id.ll_right_feature);
        // The right-hand header area acts as the submit button.
        rightFeatureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               submitHomework();
            }
        });

        titleEdit = (ContainsEmojiEditText) findViewById(R.id.et_title);
        titleEdit.setText(title);
        contentEdit = (ContainsEmojiEditText) findViewById(R.id.et_content);

        // Exit confirmation opened from back(). The cancel text only dismisses it, and the confirm
        // text finishes the activity, dropping the unsaved input.
        exitDialog = new IntegralDialog(this, 21);
        dialogTitleText = (TextView) exitDialog.findViewById(R.id.tv_title);
        dialogTitleText.setText("退出后将删除当前的编辑的内容");
        cancelText = (TextView) exitDialog.findViewById(R.id.tv_cancel);
        cancelText.setText("返回编辑");
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        confirmText = (TextView) exitDialog.findViewById(R.id.tv_confirm);
        confirmText.setText("继续退出");
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_add_picture:
                // Picking images needs storage read and write permission. The picker opens only
                // when permission is granted; otherwise an alert says the permission is missing.
                AndPermission.with(this)
                        .permission(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        ).onGranted(new Action() {
                    @Override
                    public void onAction(List<String> grantedPermissions) {
                        openImagePicker();
                    }
                }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> deniedPermissions) {
                        showAlert("没有文件读取权限，请检查手机权限");
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    /**
     * 打开图片选择器
     */
    public void openImagePicker() {
        Intent intent = new Intent(CreateOfflineHomeWorkActivity.this, AddImageActivity.class);
        // The picker is told how many more images may be chosen, keeping the total at six: with 2
        // already attached it receives 4. Request code 1002 is matched again in onActivityResult.
        intent.putExtra("count", 6 - imageInfos.size());
        startActivityForResult(intent, 1002);
    }

    @Override
    public void back(View v) {
        // Back navigation shows the confirmation dialog instead of leaving at once.
        exitDialog.show();
    }
    /**
     * Checks in order: an empty title is rejected first, then a homework with neither description
     * nor images. With images, only the upload starts here and the save request is sent from
     * onUploadSuccess. Without images, the save is sent at once with the current imgUrls.
     */
    private void submitHomework(){
        title = titleEdit.getText().toString();
        content = contentEdit.getText().toString();
        if(Util.isEmptyString(title)){
            showAlert("作业标题不能为空");
        }
        else if(Util.isEmptyString(content) && Util.isEmptyList(imageInfos)){
            showAlert("请输入作业描述或添加图片");
        }
        else if(!Util.isEmptyList(imageInfos)){
            uploader.setImageInfos(imageInfos);
            uploader.startUpload();
        }
        else {
            if(homeworkId == -1) {
                presenter.addHomework(imgUrls, title, content, subjectId);
            }
            else {
                presenter.updateHomework(homeworkId, imgUrls, title, content, subjectId);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results are handled. Each returned path becomes an ImageInfo of type 1
        // marked as not uploaded and is appended. Nothing is added when the result has no data or
        // six images are already attached.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && imageInfos.size() != 6) {
                    String[] images = data.getExtras().getStringArray("images");
                    for (String url : images) {
                        ImageInfo item = new ImageInfo();
                        item.setType(1);
                        item.setUrl(url);
                        item.setIsUpLoad(false);
                        imageInfos.add(item);
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        } else {
            return;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hides the keyboard, then opens the full-screen viewer with every local path and the
        // tapped position, so it can page between them.
        ABAppUtil.hideSoftInput(this);
        Intent intent = new Intent(this, ZoomImageActivity.class);
        String[] urls = new String[imageAdapter.getCount()];
        for (int i = 0; i < urls.length; ++i) {
            String url = imageInfos.get(i).getUrl();
            urls[i] = url;
        }
        intent.putExtra("urls", urls);
        intent.putExtra("index", position);
        startActivity(intent);
    }

    /**
     * Event-bus handler that closes this screen once the arrange step reports success.
     */
    public void onEventMainThread(EduEvent event) {
        if (event.getType() == EduEvent.ARRANGE_HOMEWORK_SUCCESS) {
            finish();
        }
    }

    @Override
    public void onSubmitStart() {
        showLoading("创建作业");
    }

    @Override
    public void onSubmitSuccess(final long id) {
        homeworkId = id;
        // Navigation to the arrange screen is posted 500 ms later on a Handler bound to the
        // calling thread's looper. The loading indicator is dismissed right away.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrangeHomeworkActivity.toArrangeHomework(PsdApplication.getAppContext(), Long.valueOf(id));
            }
        }, 500);
        dismissLoading();
    }

    @Override
    public void onSubmitFail() {
        dismissLoading();
        showAlert("创建作业失败");
    }

    @Override
    public void onProgress(int progress) {
        // The progress value is ignored; only the loading message text is updated.
        updateLoadingMessage("正在上传中...");
    }

    @Override
    public void onUploadSuccess(String imgUrl) {
        // Stores the uploaded image address string, then sends the same add-or-update request as
        // submitHomework, using the title and content captured there.
        imgUrls = imgUrl;
        if(homeworkId == -1)
            presenter.addHomework(imgUrls,title,content,subjectId);
        else
            presenter.updateHomework(homeworkId,imgUrls,title,content,subjectId);
    }

    @Override
    public void onUploadFailed(String msg) {
        // No save request follows a failed upload, so the user can submit again after the alert.
        showAlert("上传图片失败");
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the presenter when the screen is destroyed. The null check
        // covers a presenter that was never created.
        if(presenter!=null){
            presenter.detachView();
        }
    }

    /**
     * Grid adapter for picked images. It shows each local path as a thumbnail and wires the delete
     * badge to remove that image through the adapter and redraw the grid.
     */
    private class  ImageGridViewAdapter extends MCommonAdapter<ImageInfo>{

        public ImageGridViewAdapter(Context context, List<ImageInfo> dataList) {
            super(context, dataList, R.layout.item_create_offline_picture);
        }

        @Override
        public void convert(MCommonViewHolder holder, final ImageInfo item) {
            ImageView deleteImageView = (ImageView)holder.getView(R.id.img_circle_delete);
            ImageView headImageView = (ImageView)holder.getView(R.id.iv_imageContent);
            imageLoader.displayDefault(headImageView, "file://"+ item.getUrl());
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageAdapter.removeItem(item);
                    imageAdapter.notifyDataSetChanged();
                }
            });
        }
    }

}
