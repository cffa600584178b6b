/*
 * Shows a QR-code entry screen whose image and caption both open the scanner. onCreate reads the
 * "id" and "type" extras, with type falling back to -1 when absent, before wiring the click
 * listeners. A tap asks for the camera permission. Only when it is granted does QRCodeActivity
 * start, receiving qrc 2 plus the stored id and type; a refusal just shows a toast.
 */
package com.fennorix.teacher.business.resource.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.myinfo.qrcode.QRCodeActivity;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class LaunchQRcodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView qrcodeImage;
    private TextView qrcodeText;
    private String launchId;
    private int launchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_qrcode);
        // launchId stays null if the starting intent carried no "id", and it is passed on to the
        // scanner unchanged.
        launchId = getIntent().getStringExtra("id");
        launchType = getIntent().getIntExtra("type", -1);
        initViews();
    }

    private void initViews() {
        qrcodeImage = (ImageView) findViewById(R.id.iv_qrcode_tp);
        qrcodeImage.setOnClickListener(this);
        qrcodeText = (TextView) findViewById(R.id.tv_qrcode_tp);
        qrcodeText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both views fall into one branch, so tapping the image or its caption behaves
            // identically.
            case R.id.iv_qrcode_tp:
            case R.id.tv_qrcode_tp:
                //二维码按钮
                AndPermission.with(LaunchQRcodeActivity.this).permission("android.permission.CAMERA").onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Intent intent = new Intent(LaunchQRcodeActivity.this, QRCodeActivity.class);
                        intent.putExtra("qrc", 2);
                        intent.putExtra("id", launchId);
                        intent.putExtra("type", launchType);
                        startActivity(intent);
                    }
                }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showToast("没有拍照权限，请检查手机权限");
                    }
                }).start();
                break;
        }
    }
}
