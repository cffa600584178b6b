/*
 * Grid adapter for the medals of one category: each cell shows the medal name and one of two
 * images, chosen by whether the medal is held, and a tap opens a detail dialog with progress and
 * holder count. For a held medal the dialog offers sharing: the medal panel is captured to a PNG
 * file, the dialog closes, storage permission is requested, and only once it is granted does the
 * share sheet open with that file. The file is deleted when sharing completes, fails or is
 * cancelled. The imagePath field links capture, share and delete, so only the most recent capture
 * is tracked.
 */
package com.fennorix.teacher.business.myinfo.honor.achieve;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.onekeyshare.OnekeyShare;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

public class SingleMedalGvAdapter extends CommonAdapter<Medal> {
    /**
     * First argument to the dialog's progress bar for medals not yet held; setProgressBase changes
     * it for dialogs opened later.
     */
    private int progressBase;
    private Context context;
    /**
     * Path of the most recent capture, or null when saving it failed; read again when the share
     * callback deletes the file.
     */
    private String imagePath;
    private final Picasso picasso;
    public SingleMedalGvAdapter(Context context, List<Medal> datas, int layoutId,int progressBase) {
        super(context, datas, layoutId);
        this.progressBase = progressBase;
        this.context = context;
        picasso = Picasso.with(context);
    }

    @Override
    public void convert(int position, ViewHolder viewHolder,
                  final Medal medal) {
        TextView tv_single_medal_info = (TextView) viewHolder.getView(R.id.tv_single_medal_info);
        ImageView iv_single_medal_info = (ImageView) viewHolder.getView(R.id.iv_single_medal_info);
        if (medal != null) {
            tv_single_medal_info.setText(medal.getMedalName());
            // A hasNum of 0 selects getImg and any other value selects getBImg, both fetched at
            // size 200 with the same placeholder and error drawable.
            if (medal.getHasNum() == 0) {
                picasso.load(ResBox.getInstance().appCompressResource(medal.getImg(), 200))
                        .error(R.drawable.banhai_image).placeholder(R.drawable.banhai_image)
                        .into(iv_single_medal_info);
            } else {
                picasso.load(ResBox.getInstance().appCompressResource(medal.getBImg(), 200))
                        .error(R.drawable.banhai_image).placeholder(R.drawable.banhai_image)
                        .into(iv_single_medal_info);
            }
            // The listener is set again on every bind, so a recycled cell opens the medal now
            // bound to it, captured through the final parameter.
            iv_single_medal_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog(medal);
                }
            });
        }
    }

    private void showShareDialog(Medal medal) {
        final IntegralDialog dialog = new IntegralDialog(context, 1);
        final LinearLayout medalLayout = (LinearLayout) dialog.findViewById(R.id.ll_single_medal);
        final ImageView logoView = (ImageView)dialog.findViewById(R.id.iv_medal_logo);
        final ImageView shareView = (ImageView) dialog.findViewById(R.id.iv_medal_share);
        ImageView cancelView = (ImageView) dialog.findViewById(R.id.iv_cancel);
        ImageView iv_medal = (ImageView) dialog.findViewById(R.id.iv_medal);
        TextView tv_medal_name = (TextView) dialog.findViewById(R.id.tv_medal_name);
        final TextView shareText = (TextView)dialog.findViewById(R.id.tv_share);
        FlikerProgressBar pb_filker = (FlikerProgressBar) dialog.findViewById(R.id.pb_filker);
        // Two medals, matched by their exact names, show no progress bar in the dialog.
        if ("班海VIP特权".equals(medal.getMedalName())) {
            pb_filker.setVisibility(View.GONE);
        }
        if ("亲子手牵手".equals(medal.getMedalName())) {
            pb_filker.setVisibility(View.GONE);
        }

        TextView tv_total_num = (TextView) dialog.findViewById(R.id.tv_total_num);
        // The text and icon share controls run the same steps.
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before capture, the logo is shown and the share and cancel controls are hidden,
                // so the saved image holds the medal panel with the logo and no buttons.
                logoView.setVisibility(View.VISIBLE);
                shareView.setVisibility(View.GONE);
                shareText.setVisibility(View.GONE);
                dialog.findViewById(R.id.iv_cancel).setVisibility(View.GONE);
                // The drawing cache is enabled only for this capture, and the bitmap is created
                // from it before it is disabled again.
                medalLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(medalLayout.getDrawingCache());
                medalLayout.setDrawingCacheEnabled(false);
                // The file is written before permission is requested; when saving fails, imagePath
                // is null and shareImage does nothing.
                imagePath = saveBitmap(bitmap);
                dialog.dismiss();
                // Sharing starts only inside the granted callback.
                AndPermission.with(context).permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).onGranted(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        shareImage();//权限回复后，分享
                    }
                }).start();
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoView.setVisibility(View.VISIBLE);
                shareView.setVisibility(View.GONE);
                shareText.setVisibility(View.GONE);
                dialog.findViewById(R.id.iv_cancel).setVisibility(View.GONE);
                medalLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(medalLayout.getDrawingCache());
                medalLayout.setDrawingCacheEnabled(false);
                imagePath = saveBitmap(bitmap);
                dialog.dismiss();
                AndPermission.with(context).permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).onGranted(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        shareImage();//权限回复后，分享
                    }
                }).start();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // For a medal not held, the share controls are made INVISIBLE, which keeps their layout
        // space, and the progress bar gets progressBase with the medal's num. A held medal gets
        // num for both arguments, and its title wraps the name in "earned … medal" text.
        if (medal.getHasNum() == 0) {
            picasso.load(ResBox.getInstance().appCompressResource(medal.getImg(), 200))
                    .error(R.drawable.banhai_image).placeholder(R.drawable.banhai_image)
                    .into(iv_medal);
            shareText.setVisibility(View.INVISIBLE);
            shareView.setVisibility(View.INVISIBLE);
            tv_medal_name.setText(medal.getMedalName());
            pb_filker.setProgress(progressBase, medal.getNum());
        } else {
            picasso.load(ResBox.getInstance().appCompressResource(medal.getBImg(), 200))
                    .error(R.drawable.banhai_image).placeholder(R.drawable.banhai_image)
                    .into(iv_medal);
            shareText.setVisibility(View.VISIBLE);
            shareView.setVisibility(View.VISIBLE);
            tv_medal_name.setText("获得" + medal.getMedalName() + "勋章");
            pb_filker.setProgress(medal.getNum(), medal.getNum());
        }
        // Shows how many users hold this medal, taken from getTotalNum.
        tv_total_num.setText("当前" + medal.getTotalNum() + "人获得此勋章");
        dialog.show();
    }

    /**
     * Opens the share sheet with the saved image, the app name as the site, and a callback that
     * removes the file afterwards; an empty or null path skips sharing.
     */
    private void shareImage() {
        if(!TextUtils.isEmpty(imagePath)){
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setImagePath(imagePath);
            oks.setSite(context.getString(R.string.app_name));
            oks.setCallback(new OneKeyShareCallback());
            oks.show(context);
        }
    }

    /**
     * Every outcome of a share (complete, error or cancel) deletes the captured image, so no
     * branch keeps the file.
     */
    public class OneKeyShareCallback implements PlatformActionListener {

        @Override
        public void onComplete(Platform plat, int action,
                               HashMap<String, Object> res) {
            deleteShareImage();
        }

        @Override
        public void onError(Platform plat, int action, Throwable t) {
            deleteShareImage();
        }

        @Override
        public void onCancel(Platform plat, int action) {
            deleteShareImage();
        }
    }

    //删除分享图片
    private void deleteShareImage(){
        // Uses imagePath as it stands when the callback runs.
        File file = new File(imagePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Writes the bitmap as a PNG to a new path from AddImageUtils.newPngPath and returns that
     * path, or null when the output stream cannot be opened; the quality value of 100 has no
     * effect on PNG, which is lossless.
     */
    public String saveBitmap(Bitmap bitmap) {
        String path = AddImageUtils.newPngPath();
        File file = new File(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        return path;
    }


    /**
     * Takes effect on the next dialog opened, because showShareDialog reads the field at that
     * time.
     */
    public void setProgressBase(int base){
        this.progressBase = base;
    }
}
