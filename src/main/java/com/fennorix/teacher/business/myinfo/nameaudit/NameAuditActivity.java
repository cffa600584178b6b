/*
 * Screen where a user submits a real name and a photo for identity audit and then sees the audit
 * result. On start it fetches the status through NameAudit and shows one of four layouts for it.
 * The name comes from Token or ModifyNameActivity, and the photo comes from the album picker or
 * the camera. Submitting compresses the photo into a temp file and uploads it, then
 * NameAuditPresenter posts the name with the returned file id. A successful submit switches the
 * screen to the auditing layout and updates the NameAudit cache.
 */
package com.fennorix.teacher.business.myinfo.nameaudit;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.util.ABImageProcess;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.camera.SelectImageActivity;
import com.fennorix.teacher.business.common.camera.ZoomImageActivity;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.ServiceFileInfo;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.util.UpLoadFile;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.List;

public class NameAuditActivity extends BaseActivity implements View.OnClickListener, OnNameAuditListener, PictureDialogFragment.OnGetPictureListener {

    private RelativeLayout nameEditLayout;
    private ImageView addPictureView;
    private TextView trueNameView;
    private Button submitButton;
    private ImageView userAuditPicture;

    private ConstraintLayout editLayout;
    private ConstraintLayout notPassLayout;
    private ConstraintLayout auditingLayout;
    private ConstraintLayout passLayout;
    private Button refreshButton;

    private EmptyDataView emptyView;

    /**
     * Local path of the chosen or captured photo; an empty or null value means no photo, which
     * keeps the submit button disabled.
     */
    private String picturePath;
    /**
     * File id returned by the upload, sent with the name in the audit request.
     */
    private String photoId;
    /**
     * Name to submit, taken first from Token and replaced by whatever ModifyNameActivity returns.
     */
    private String trueName;

    private LoaderImage imageLoader;

    private NameAuditPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_audit);
        initViews();
        initImageLoader();
        initPresenter();
        // Views and the presenter are set up first because these callbacks touch emptyView and the
        // four layouts.
        NameAudit.getInstance().fetchAuditStatus(this,new NameAudit.OnAuditListener() {
            @Override
            public void onAuditStart() {

            }

            @Override
            public void onAuditResult(int auditStatus) {
                // On success the content bound to emptyView is shown and the layout follows the
                // fetched status. On failure a network error view is shown instead.
                emptyView.showBindView();
                auditState = auditStatus;
                updateAuditLayout();
            }

            @Override
            public void onAuditFail() {
                emptyView.showNetworkError();
            }
        });
    }

    /**
     * Screen state: 0 shows the edit form, 1 auditingLayout, 2 notPassLayout and 3 passLayout. It
     * is set from the fetch, the refresh button or a successful submit.
     */
    private int auditState;

    private void initViews() {
        nameEditLayout = (RelativeLayout) findViewById(R.id.rel_name_edit);
        nameEditLayout.setOnClickListener(this);

        addPictureView = (ImageView) findViewById(R.id.iv_add_picture);
        addPictureView.setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.btn_submit_audit);
        submitButton.setOnClickListener(this);

        trueNameView = (TextView) findViewById(R.id.tv_true_name);
        String trueName = Token.getTrueName();
        if (!Util.isEmptyString(trueName)) {
            trueNameView.setText(trueName);
            this.trueName = trueName;
        }

        userAuditPicture = (ImageView) findViewById(R.id.iv_user_audit_picture);
        userAuditPicture.setOnClickListener(this);

        editLayout = (ConstraintLayout) findViewById(R.id.cl_edit);
        notPassLayout = (ConstraintLayout) findViewById(R.id.cl_audit_not_pass);
        auditingLayout = (ConstraintLayout) findViewById(R.id.cl_audit_is_audio);
        passLayout = (ConstraintLayout) findViewById(R.id.cl_audit_pass);

        refreshButton = (Button) findViewById(R.id.btn_refresh_apply_for);
        refreshButton.setOnClickListener(this);

        emptyView = (EmptyDataView) findViewById(R.id.emptyDataView);
        emptyView.setBindView(refreshButton);
        // Retrying from the error view shows loading, then repeats the same fetch and callbacks as
        // onCreate.
        emptyView.setEmptyBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.showLoading();
                NameAudit.getInstance().fetchAuditStatus(NameAuditActivity.this, new NameAudit.OnAuditListener() {
                    @Override
                    public void onAuditStart() {

                    }

                    @Override
                    public void onAuditResult(int auditStatus) {
                        emptyView.showBindView();
                        auditState = auditStatus;
                        updateAuditLayout();
                    }

                    @Override
                    public void onAuditFail() {
                        emptyView.showNetworkError();
                    }
                });
            }
        });
    }


    private void initImageLoader() {
        // Images are loaded into addPictureView with the avatar display options.
        imageLoader = new LoaderImage(getApplicationContext(), LoaderImage.userAvatarOptions);
    }

    private void initPresenter() {
        presenter = new NameAuditPresenter(this);
        // Attaching lets the presenter's request callbacks reach this activity through the
        // OnNameAuditListener methods; onDestroy detaches it.
        presenter.attachView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_name_edit:
                Intent intent = new Intent(this, ModifyNameActivity.class);
                intent.putExtra("name", trueName);
                // onActivityResult matches request code 1000 to read the edited name.
                startActivityForResult(intent, 1000);
                break;
            case R.id.iv_add_picture:
                // Without a photo, the tap opens the album-or-camera dialog. With one, it opens a
                // full-screen preview of that single local path.
                if (Util.isEmptyString(picturePath)) {
                    PictureDialogFragment fragment = new PictureDialogFragment();
                    fragment.show(getSupportFragmentManager(), "PictureDialogFragment");
                } else {
                    Intent intentImage = new Intent(this, ZoomImageActivity.class);
                    intentImage.putExtra("urls", new String[]{picturePath});
                    intentImage.putExtra("index",0);
                    startActivity(intentImage);
                }
                break;
            case R.id.iv_user_audit_picture:
                // Tapping the small picture view removes the photo: the placeholder returns, the
                // path is cleared and submit is disabled again.
                addPictureView.setImageResource(R.drawable.ic_add_user_picture);
                userAuditPicture.setVisibility(View.GONE);
                picturePath = "";
                updateSubmitButton();
                break;
            case R.id.btn_submit_audit:
                // Both a name and a photo are needed; otherwise the tap does nothing.
                if (!Util.isEmptyString(trueName) && !Util.isEmptyString(picturePath)) {
                    uploadPhoto(picturePath);
                }
                break;
            case R.id.btn_refresh_apply_for:
                // Goes back to the edit form locally, with no server request, so the user can
                // apply again.
                auditState = 0;
                updateAuditLayout();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned data for request 1000 counts as an edit, whatever the result code, because
        // ModifyNameActivity finishes with code 0.
        if (requestCode == 1000 && data != null) {
            trueName = data.getStringExtra("name");
            showTrueName(trueName);
        } else if (requestCode == 1011
                && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // Album result: only the first path is used, and if the array is missing or empty,
            // picturePath keeps its earlier value.
            String[] paths = bundle.getStringArray("images");
            if (null != paths && paths.length > 0) {
                picturePath = paths[0];
            }
            imageLoader.displayWithDefaultListener(addPictureView, "file://" + picturePath);
            userAuditPicture.setVisibility(View.VISIBLE);

        } else if (requestCode == 1012
                && resultCode == RESULT_OK) {
            // Camera success: picturePath was already set in onTakePhoto before the camera
            // started, so only the preview is refreshed here.
            imageLoader.displayWithDefaultListener(addPictureView, "file://" + picturePath);
            userAuditPicture.setVisibility(View.VISIBLE);
        } else if (requestCode == 1012){
            // Any other camera result code clears the path set in onTakePhoto, which disables
            // submit.
            picturePath = "";
        }
        // Runs after every result, so the submit button always follows the current picturePath.
        updateSubmitButton();
    }

    /**
     * Enables and colors the button from picturePath only; the name is checked when the button is
     * tapped in onClick.
     */
    private void updateSubmitButton() {
        if (Util.isEmptyString(picturePath)) {
            submitButton.setTextColor(Color.parseColor("#999999"));
            submitButton.setBackgroundResource(R.drawable.bg_teacher_name_audit_not_submit);
            submitButton.setEnabled(false);
        } else {
            submitButton.setTextColor(Color.parseColor("#2A51ED"));
            submitButton.setBackgroundResource(R.drawable.bg_teacher_name_audit_submit);
            submitButton.setEnabled(true);
        }
    }

    private void showTrueName(String trueName) {
        if (trueName == null || trueName.isEmpty()) {
            showToastMessage("");
        } else {
            trueNameView.setText(trueName);
        }
    }

    @Override
    public void onPickFromAlbum() {
        Intent intent = new Intent(this, SelectImageActivity.class);
        intent.putExtra("count", 1);
        startActivityForResult(intent, 1011);
    }

    @Override
    public void onTakePhoto() {
        // The output path is chosen before the camera starts and is passed to it through
        // EXTRA_OUTPUT. onActivityResult for 1012 reads the path back from this field.
        picturePath = AddImageUtils.nextJpgPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(new File(picturePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, 1012);
    }

    private void updateAuditLayout() {
        // For states 0 to 3, exactly one layout is VISIBLE and the others are INVISIBLE, not GONE.
        // Any other value, such as -1, leaves the current visibility as it is.
        switch (auditState) {
            case 0:
                editLayout.setVisibility(View.VISIBLE);
                notPassLayout.setVisibility(View.INVISIBLE);
                auditingLayout.setVisibility(View.INVISIBLE);
                passLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                editLayout.setVisibility(View.INVISIBLE);
                notPassLayout.setVisibility(View.INVISIBLE);
                auditingLayout.setVisibility(View.VISIBLE);
                passLayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
                editLayout.setVisibility(View.INVISIBLE);
                notPassLayout.setVisibility(View.VISIBLE);
                auditingLayout.setVisibility(View.INVISIBLE);
                passLayout.setVisibility(View.INVISIBLE);
                break;
            case 3:
                editLayout.setVisibility(View.INVISIBLE);
                notPassLayout.setVisibility(View.INVISIBLE);
                auditingLayout.setVisibility(View.INVISIBLE);
                passLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void uploadPhoto(String picturePath) {

        // The picked file is not sent itself. A compressed copy is written to a temp path with the
        // arguments 712, 960 and 100, and that copy is uploaded.
        final File photoFile = new File(AddImageUtils.tempJpgPath());
        ABImageProcess.compressImage(photoFile, picturePath, 712.0F, 960.0F, 100);

        UpLoadFile.uploadFile(this, photoFile, ResBox.getInstance().uploadMediaAudio(),
                new HttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog("上传照片...");
                    }

                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        // The upload dialog closes here, and submitAuthenticInfo opens its own
                        // dialog through onSubmitting.
                        dismissLoadingDialog();
                        List<ServiceFileInfo> fileinfos = response.getAsList("list",
                                ServiceFileInfo.class);
                        if (null == fileinfos || fileinfos.isEmpty()) {
                            showToastMessage("实名认证信息上传失败");
                            return;
                        }
                        // Only the first returned file's id is used as the photo id.
                        ServiceFileInfo fileInfo = fileinfos.get(0);
                        photoId = fileInfo.getId();
                        // The name is read from the field when the response arrives and is posted
                        // together with the photo id.
                        if (!Util.isEmptyString(trueName)) {
                            presenter.submitAuthenticInfo(trueName, photoId);
                        }

                        // The temp copy is deleted after a successful upload, and onFailure
                        // deletes it after a failed one.
                        if (photoFile.isFile() && photoFile.exists()) {
                            photoFile.delete();
                        }

                    }

                    @Override
                    public void onProgress(int progress, int total) {
                        super.onProgress(progress, total);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {

                        super.onFailure(statusCode, headers, responseBody, error);
                        dismissLoadingDialog();
                        showToastMessage("实名认证信息上传失败");
                        if (photoFile.isFile() && photoFile.exists()) {
                            photoFile.delete();
                        }
                    }
                });

    }

    @Override
    public void onSubmitting() {
        // Replaces the upload dialog with one for the audit submission.
        showLoadingDialog("实名认证信息上传");
    }

    @Override
    public void onSubmitFail(String message) {
        // Shows the server's message passed on by the presenter and closes the dialog; the form
        // stays so the user can submit again.
        showToastMessage(message);
        dismissLoadingDialog();
    }

    @Override
    public void onSubmitSuccess() {
        dismissLoadingDialog();
        auditState = 1;
        updateAuditLayout();
        // Also writes 1 into the NameAudit cache, so readers of getAuditStatus see the auditing
        // state without a new fetch.
        NameAudit.getInstance().setAuditStatus(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initPresenter.
        presenter.detachView();
    }
}
