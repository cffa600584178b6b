/*
 * Shows one image passed in the "url" extra and lets the user rotate it or hand it to a system
 * crop activity. Every edited result is kept in a single temporary JPEG path obtained from
 * AddImageUtils. Rotation and crop both write to imagePath and reveal the confirm button. Confirm
 * returns that path under "url" with RESULT_OK, delete returns code 301, and back or delete clear
 * the temporary images once a path exists. The crop result arrives in onActivityResult, which
 * reloads the bitmap from imagePath.
 */
package com.fennorix.teacher.business.common.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.ImageUtil;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.business.widget.MZoomImageView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;

public class EditImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 查看大图控件
     */
    private MZoomImageView imageView;
    /**
     * 图片加载类
     */
    private LoaderImage imageLoader;
    /**
     * 大图地址
     */
    private String imageUrl;
    /**
     * Rotation matrix, created on the first rotate press and then reused. It always turns by 90
     * degrees, so each press rotates the currently shown bitmap a further quarter turn.
     */
    private Matrix m;
    /**
     * 裁剪后图片的路径
     */
    private String imagePath;
    /**
     * 裁剪后地址的URI
     */
    private Uri outputUri;

    /**
     * 确认、删除按钮布局
     */
    private LinearLayout layoutConfirm;
    private LinearLayout layoutDelete;

    /**
     * Request code passed to startActivityForResult for the crop and checked again in
     * onActivityResult.
     */
    int cropRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_edit_photo);
        // 实例化控件
        imageView = (MZoomImageView) findViewById(R.id.imageView);
        // 实例化图片加载类
        imageLoader = new LoaderImage(this);

        // 获取大图地址
        imageUrl = getIntent().getStringExtra("url");
        if (!StringUtil.isEmpty(new String[] {imageUrl})) {
            imageLoader.displayWithDefaultListener(imageView, imageUrl.startsWith("http") ? imageUrl : "file://" + imageUrl);
        } else {
            // With no url the view shows a built-in drawable instead. Edit then does nothing,
            // because it checks the same empty url.
            imageLoader.displayWithDefaultListener(imageView, "drawable://2130837615");
        }

        // 注册监听器
        findViewById(R.id.rl_rotation).setOnClickListener(this);
        findViewById(R.id.rl_edit).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);

        layoutConfirm = (LinearLayout) findViewById(R.id.rl_confirm);
        layoutConfirm.setOnClickListener(this);
        layoutDelete = (LinearLayout) findViewById(R.id.rl_delete);
        layoutDelete.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回按钮
        case R.id.rl_back:
            // imagePath is only set once rotate or edit has run, so viewing and then going back
            // leaves temp images untouched.
            if (null != imagePath){
                // 清理裁剪后的图片
                AddImageUtils.clearTempImages();
            }
            finish();
            break;

        // 编辑按钮
        case R.id.rl_edit:
            // 启动裁剪代码
            if (StringUtil.isEmpty(new String[] {imageUrl})) {
                break;
            }

            // Reuse the path from an earlier rotate or crop, so repeated edits overwrite one file
            // rather than creating new ones.
            if (null == imagePath){
                imagePath = AddImageUtils.nextJpgPath();
            }
            // The crop always reads from the original imageUrl, not from an earlier rotated file,
            // and writes its output into imagePath.
            Uri url = Uri.parse(imageUrl.startsWith("http") ? imageUrl : "file://" + imageUrl);
            outputUri = Uri.fromFile(new File(imagePath));
            startCrop(url, outputUri);
            break;
        // 旋转按钮
        case R.id.rl_rotation:
            if (null == m) {
                m = new Matrix();
                // 每次旋转90度
                m.setRotate(90);
            }

            // Rotate whatever the view currently shows, so after a crop it is the cropped bitmap
            // that turns. The filter flag smooths the resampling.
            Bitmap bm = ImageUtil.drawableToBitmap(imageView.getDrawable());
            Bitmap rb = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);

            if (Util.isEmptyString(imagePath))
                imagePath = AddImageUtils.nextJpgPath();
            // Save at quality 100 so that confirm returns a file matching what the view shows.
            ABFileUtil.saveBitmap(imagePath, rb, 100);

            imageView.setImageBitmap(rb);

            // 显示确认按钮
            layoutConfirm.setVisibility(View.VISIBLE);
            break;
        // 删除按钮
        case R.id.rl_delete:
        	// 301 tells the caller to delete this image, as opposed to RESULT_OK with a new path.
        	setResult(301);
            if (null != imagePath)
            	// 清理裁剪后的图片
            	AddImageUtils.clearTempImages();
            finish();
            break;
        // 确认按钮
        case R.id.rl_confirm:
            Intent intent = new Intent();
            // imagePath is still null if neither rotate nor crop ran, so in that case the caller
            // gets a null url.
            intent.putExtra("url", imagePath);
            setResult(Activity.RESULT_OK, intent);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == cropRequestCode && Activity.RESULT_OK == resultCode) {
            // The crop activity writes straight to imagePath because return-data is false, so the
            // file is decoded instead of reading the result intent. A failed decode leaves the
            // previous image shown.
            Bitmap bitmap = decodeUri(Uri.fromFile(new File(imagePath)));
            if (null != bitmap) {
                imageView.setImageBitmap(bitmap);
            }
            // 显示确认按钮
            layoutConfirm.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 从URI解码图片
     */
    private Bitmap decodeUri(Uri selectedImage) {
        // Returns null when the URI cannot be opened; the FileNotFoundException is only logged.
        Bitmap outputBitmap = null;
        try {
            outputBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return outputBitmap;
    }


    /**
     * 启动裁剪界面
     */
    private void startCrop(Uri uri, Uri outputUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("output", outputUri);
        // Ask for the cropped image to be written to outputUri rather than returned inside the
        // result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, cropRequestCode);
    }

}
