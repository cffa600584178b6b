/*
 * Shows a screen for sharing a homework assignment with parents through ShareSDK's Wechat
 * platform, optionally asking for a parent signature. Launch extras supply the homework name, id
 * and signature flag; initViews builds the share link from them and writes the launcher icon to a
 * PNG used as the share image. Tapping the share icon asks for storage permissions, writes the
 * image again and opens the one-key share sheet with title, text, link and image; either cancel
 * control closes the screen.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.onekeyshare.OnekeyShare;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

public class ParentSignShareActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_share_name)
    TextView mTvName;
    @Bind(R.id.iv_share_cancel)
    ImageView mIvCancel;
    @Bind(R.id.tv_sign_01)
    TextView tvSign01;
    @Bind(R.id.tv_sign_02)
    TextView tvSign02;
    @Bind(R.id.iv_share)
    ImageView mIvShare;
    @Bind(R.id.btn_cancel)
    Button mBtnCancel;
    private String shareImagePath = "";
    private String shareUrl = "";
    private String homeworkId;
    /**
     * Nonzero means parents must sign; zero hides the two signature labels and leaves out the
     * share text.
     */
    private int isSignature = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_sign_share);
        initViews();
    }

    private void initViews() {
        String homeworkName = getIntent().getStringExtra("homeworkName");
        homeworkId = getIntent().getStringExtra("homeworkId");
        // A missing extra yields 0; a missing homeworkId yields null, which the link then carries
        // as the text null.
        isSignature = getIntent().getIntExtra("is_signature", 0);
        if (isSignature == 0) {
            tvSign01.setVisibility(View.GONE);
            tvSign02.setVisibility(View.GONE);
        }
        // The share link appends the id and flag as query parameters, e.g. homeworkId 42 and flag
        // 1 give the base address followed by ?homework-id=42&is-signature=1.
        mTvName.setText(homeworkName);

        //获取分享图片路径
        shareImagePath = saveShareImage();

        //获取分享链接
        shareUrl = ResBox.getInstance().signaturev2() + "?homework-id=" + homeworkId + "&is-signature=" + isSignature;
        mIvCancel.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                // Only onGranted is registered, so nothing happens when permission is denied.
                AndPermission.with(this)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // The image is written again once storage permission is granted,
                                // replacing the path saved in initViews, so the share sheet gets a
                                // file written after the grant.
                                shareImagePath = saveShareImage();
                                shareToWechat();
                            }
                        })
                        .start();
                break;
            case R.id.btn_cancel:
            case R.id.iv_share_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    private void shareToWechat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        OnekeyShare onekeyShare = new OnekeyShare();
        onekeyShare.setPlatform(wechat.getName());
        onekeyShare.disableSSOWhenAuthorize();
        onekeyShare.setTitle("【重要】" + Token.getTrueName() + "老师在班海布置了一份作业，请家长查收");
        // The requirement line is set only when a signature is asked for; otherwise the share
        // carries just title, link and image.
        if (isSignature != 0) {
            onekeyShare.setText("要求：完成后家长签字");
        }
        onekeyShare.setUrl(shareUrl);
        onekeyShare.setTitleUrl(shareUrl);

        onekeyShare.setSite(getString(R.string.app_name));
        onekeyShare.setImagePath(shareImagePath);
        onekeyShare.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        onekeyShare.show(this);
    }

    /**
     * 将应用图标保存为图片文件，以便分享时使用。
     */
    public String saveShareImage() {
        // 保存图片，以便分享
        String imagePath = AddImageUtils.newPngPath();
        // The launcher icon is decoded on each call and compressed as PNG; PNG is lossless, so the
        // quality value of 100 has no effect.
        Bitmap shareImg = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        // 根据图片路径获取一个文件对象
        File imgFile = new File(imagePath);
        FileOutputStream fos = null;
        try {
            // If the file cannot be opened, the trace is printed, nothing is written and the path
            // is still returned.
            fos = new FileOutputStream(imgFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != fos) {
            try {
                // 将图片输出成png的文件
                shareImg.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {

            }
        }
        return imagePath;


    }
}
