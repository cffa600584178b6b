/*
 * Shows one class's details and lets a teacher change its logo and nickname. The activity reads
 * the class object, the class id and the head teacher's name from its launch intent, then fills
 * the text and image views. A tap on the head row opens a picture dialog, whose album or camera
 * callback starts a child activity. A tap on the name row opens a rename screen. Results come back
 * through onActivityResult, which either uploads the chosen image with UploadFileUtils and then
 * posts the new logo URL, or posts the new nickname directly; both go through updateClassInfo.
 * Back, from the key or from the bar button, returns the possibly edited class object to the
 * caller.
 */
package com.fennorix.teacher.business.classes.teacherclassdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.ImageInfo;
import com.fennorix.teacher.business.common.camera.SelectImageActivity;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.myinfo.nameaudit.PictureDialogFragment;
import com.fennorix.teacher.business.teaching.classnotice.releaseclassnotice.UploadFileUtils;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.CircleImageView;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级详情页信息
 */
public class TeacherClassDetailInfoActivity extends BaseActivity implements View.OnClickListener, PictureDialogFragment.OnGetPictureListener, UploadFileUtils.UpLoadImageFileListener {

    @Bind(R.id.ll_classinfo_head)
    LinearLayout llClassInfoHead;
    @Bind(R.id.tv_classinfo_grade)
    TextView tvGrade;
    @Bind(R.id.tv_classinfo_joinyear)
    TextView tvJoinYear;
    @Bind(R.id.ll_classinfo_name)
    LinearLayout llClassInfoName;
    @Bind(R.id.title)
    TeacherNavigationBar navigationBar;
    @Bind(R.id.iv_classinfo_head)
    CircleImageView ivClassHead;
    @Bind(R.id.tv_classinfo_schoolname)
    TextView tvSchoolName;
    @Bind(R.id.tv_classinfo_number)
    TextView tvClassNumber;
    @Bind(R.id.tv_classinfo_name)
    TextView tvClassName;
    @Bind(R.id.tv_classinfo_master)
    TextView tvMaster;

    /**
     * Class object passed in by the caller. Edits made on this screen are written into it so it
     * can be handed back on exit.
     */
    private TeacherClassDetailBusiness classDetail;
    private UploadFileUtils uploader;
    /**
     * Local path of the image being uploaded. It is set before the camera starts or from the album
     * result, and both uploadPhoto and updateLogoView read it.
     */
    private String photoPath;
    /**
     * Sent as class-id with every update request.
     */
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_detail_info);
        // loadData fills the views, so it has to run after setContentView inflates the layout.
        loadData();
        setListeners();
    }

    private void loadData() {
        this.classDetail = (TeacherClassDetailBusiness) getIntent().getSerializableExtra("classDetail");
        classId = getIntent().getStringExtra("classId");
        uploader = new UploadFileUtils(this);
        LoaderImage.getInstance().displayWithOptions(ivClassHead, ResBox.getInstance().getAudioUrl(classDetail.getLogoUrl()), LoaderImage.classHeadOptions);

        tvClassName.setText(classDetail.getClassNickName());
        tvJoinYear.setText(Util.toStringValue(classDetail.getJoinYear()));
        tvGrade.setText(Constant.getGradeName(classDetail.getGradeId()));
        // The number gets the 班 suffix, so class number 3 shows as 3班.
        tvClassNumber.setText(Util.toStringValue(classDetail.getClassNumber()) + "班");
        tvSchoolName.setText(classDetail.getSchool().getSchoolName());
        String masterName = getIntent().getStringExtra("masterName");
        // An empty or missing masterName shows 未设置 instead.
        if (TextUtils.isEmpty(masterName)) {
            tvMaster.setText("未设置");
        } else {
            tvMaster.setText(masterName);
        }
    }


    private void setListeners() {
        llClassInfoHead.setOnClickListener(this);
        llClassInfoName.setOnClickListener(this);

        navigationBar.setBtnBackClick(new TeacherNavigationBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                onApplySubmitted();
            }
        });
    }

    /**
     * Reports RESULT_OK with the class object whether or not anything changed, then closes the
     * screen.
     */
    private void onApplySubmitted() {
        Intent intent = new Intent();
        intent.putExtra("classDetail", classDetail);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_classinfo_head:
                new PictureDialogFragment().show(getSupportFragmentManager(), "PictureDialogFragment");
                break;
            case R.id.ll_classinfo_name:
                Intent intent = new Intent(this, ModifyClassNameActivity.class);
                // The rename screen gets save set to false and the current trimmed name. Its reply
                // comes back under request code 100.
                intent.putExtra("save", false);
                intent.putExtra("title", "修改班级名称");
                intent.putExtra("name", tvClassName.getText().toString().trim());
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    public void onPickFromAlbum() {
        Intent intent = new Intent(this, SelectImageActivity.class);
        // Limits the picker to one image. The reply uses request code 1011 and carries the paths
        // under the images key.
        intent.putExtra("count", 1);
        startActivityForResult(intent, 1011);
    }

    @Override
    public void onTakePhoto() {
        // The path is chosen before the camera starts because the camera writes the photo there,
        // and the 1012 result only signals success.
        photoPath = AddImageUtils.nextJpgPath();
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));// 指定图片输出地址
        startActivityForResult(intent1, 1012);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 goes on whenever the rename screen returned data. The name is sent as type 2,
        // the nickname update.
        if (requestCode == 100 && data != null) {
            showLoadingDialog("正在上传修改信息...");
            updateClassInfo(data.getStringExtra("name"), 2);
        }
        // For an album pick, only the first returned path is used. If the array is empty or
        // missing, nothing is uploaded.
        if (requestCode == 1011 && resultCode == RESULT_OK) {
            showLoadingDialog("正在上传修改信息...");
            String[] paths = data.getExtras().getStringArray("images");
            if (paths != null && paths.length > 0) {
                photoPath = paths[0];
                uploadPhoto();
            }
        } else if (requestCode == 1012 && resultCode == RESULT_OK) {
            showLoadingDialog("正在上传修改信息...");
            uploadPhoto();
        } else if (requestCode == 1012) {
            photoPath = "";
        }
    }

    private void uploadPhoto() {
        // Builds a one-item list that describes the local file as type 1, not yet uploaded.
        // UploadFileUtils then reports back through onUploadSuccess or onUploadError.
        List<ImageInfo> list = new ArrayList<ImageInfo>();
        ImageInfo imgInfo = new ImageInfo();
        imgInfo.setType(1);
        imgInfo.setUrl(photoPath);
        imgInfo.setIsUpLoad(false);
        list.add(imgInfo);
        uploader.setImageList(list);
        uploader.startUpload();
    }

    private void updateLogoView(String logoUrl) {
        LoaderImage.getInstance().displayWithOptions(ivClassHead, "file://" + photoPath, LoaderImage.classHeadOptions);
        updateClassInfo(logoUrl, 1);
    }

    /**
     * 修改班级详情信息
     */
    public void updateClassInfo(final String value, final int type) {
        // Type 1 sends value as logo-url, and any other type sends it as class-nick-name, together
        // with the common params and class-id.
        RequestParams params = ResBox.commonRequestParams();
        params.put("class-id", classId);
        if (type == 1) {
            params.put("logo-url", value);
        } else {
            params.put("class-nick-name", value);
        }
        ApiHttpClient.post(this, ResBox.getInstance().getBanhaiClassUpdate(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(final HttpResponse result) {
                showToast("修改成功！");
                // Dialog and view changes are wrapped in runOnUiThread, so they run on the main
                // thread wherever the handler calls back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // Only a nickname change updates the model and label here. For a logo
                        // change, updateLogoView already set the image and onUploadSuccess stores
                        // the URL in the model.
                        if (type == 2) {
                            classDetail.setClassNickName(value);
                            tvClassName.setText(value);
                        }
                    }
                });
            }

            @Override
            public void onRequestFail(HttpResponse result) {
                showToast(result.getResMsg());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onUploadSuccess(String url) {
        // updateLogoView starts the update request before setLogoUrl stores the new URL in the
        // model.
        updateLogoView(url);
        classDetail.setLogoUrl(url);
    }

    @Override
    public void onUploadError(String message) {
        showToast(message);
        dismissLoadingDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and takes the same path as the bar's back button, so a result
        // is set on both exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onApplySubmitted();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
