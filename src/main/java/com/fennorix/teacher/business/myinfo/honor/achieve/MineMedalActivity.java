/*
 * Shows the user's medal groups in a list fed by MineMedalPresenter, which calls back showMedals,
 * showEmpty or finishLoading. On each successful load, it compares the new per-type counts with
 * the counts saved in LitePal for the current user. If a saved count grew, or an added type has an
 * earned first medal, it pops a dialog for that medal before replacing the saved counts. The
 * fields medal and currentNum carry the chosen medal from hasNewMedal to showMedalDialog. Sharing
 * captures the dialog's medal layout into a PNG, opens the share sheet, and deletes the file on
 * any share outcome.
 */
package com.fennorix.teacher.business.myinfo.honor.achieve;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.onekeyshare.OnekeyShare;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.MEmptyView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 个人勋章展示页面
 */
public class MineMedalActivity extends BaseActivity implements MineMedalView {
    private ListView listView;
    private MEmptyView emptyView;
    private MineMedalPresenter presenter;
    /**
     * Backing list shared with the adapter; showMedals refills it in place and then notifies.
     */
    private List<MedalAllInfo> medalInfos = new ArrayList<>();
    private MedalListAdapter adapter;
    private Picasso picasso;
    /**
     * Progress count for the dialog's bar, set by hasNewMedal.
     */
    private int currentNum;
    private Medal medal;
    /**
     * Path of the temporary PNG used for sharing; it is empty when saving failed.
     */
    private String shareImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_medal);
        // findViews must run first, because initData uses listView and emptyView.
        findViews();
        initData();
        onApplySubmitted();
    }

    private void findViews() {
        listView = (ListView) findViewById(R.id.lv_minemedal);
        emptyView = (MEmptyView) findViewById(R.id.empty_view);
    }

    private void initData() {
        picasso = Picasso.with(this);
        setViewText(R.id.tv_com_title, "我的勋章");
        presenter = new MineMedalPresenter(this, this);
        adapter = new MedalListAdapter(this, medalInfos);
        listView.setAdapter(adapter);
        // The empty view takes over the list's area for the loading, empty and error states.
        emptyView.setBindView(listView);
        presenter.loadMedals();
    }

    private void onApplySubmitted() {
        setViewClickListener(R.id.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        emptyView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the empty or error view shows the loader and reloads.
                emptyView.showLoading();
                presenter.loadMedals();
            }
        });
    }

    @Override
    public void showMedals(List<MedalAllInfo> list, List<MedalType> types) {
        emptyView.showBoundView();
        medalInfos.clear();
        medalInfos.addAll(list);
        adapter.notifyDataSetChanged();
        // Must run before the saved counts are replaced below, because it reads the old snapshot.
        boolean isShowDialog = hasNewMedal(list, types);
        if (isShowDialog) {
            showMedalDialog();
        }
        // Replaces only this user's snapshot, so the next load compares against the counts just
        // shown.
        DataSupport.deleteAll(MedalType.class, "userID = ?", Token.getMainUserId() + "");
        DataSupport.saveAll(types);
    }

    // 判断是否有新增的勋章
    private boolean hasNewMedal(List<MedalAllInfo> newGroup, List<MedalType> crtGroup) {
        // Without a saved snapshot, as on a user's first load, no dialog is shown.
        List<MedalType> oldType = DataSupport.where("userID = ?", Token.getMainUserId() + "")
                .find(MedalType.class);
        if (oldType.size() == 0 || oldType == null) {
            return false;
        }
        int oldSize = oldType.size();
        int newSize = crtGroup.size();
        // If there are fewer types than saved, no dialog is shown.
        if (oldSize > newSize) {
            return false;
        }
        boolean isShowDialog = false;
        // With the same number of types, groups are compared by list position, so saved rows, new
        // types and groups must share one order. The first type whose count grew picks the medal
        // at the old count as its index; for example, old 2 and new 3 selects the third medal.
        if (oldSize == newSize) {
            for (int i = 0; i < crtGroup.size(); i++) {
                MedalType tempOldType = oldType.get(i);
                MedalType tempNewType = crtGroup.get(i);
                if (tempOldType.getbMedalNum() < tempNewType.getbMedalNum()) {//有新勋章获得
                    MedalAllInfo tempMedalInfo = newGroup.get(i);
                    int num = tempMedalInfo.getData().getCurrentNum();
                    currentNum = num;
                    Medal medal1 = tempMedalInfo.getData().getMedalList().get(tempOldType.getbMedalNum());
                    medal = medal1;
                    isShowDialog = true;
                    break;
                }
            }
        } else if (oldSize < newSize) {
            //如果是新添加了一种未获得勋章的种类
            MedalAllInfo tempMedalInfo = newGroup.get(oldSize);
            // Only the first added group, at index oldSize, is examined.
            Medal medal1 = tempMedalInfo.getData().getMedalList().get(0);
            //就会出一个获得数量为0，进度为0的勋章，需要舍弃掉
            if (medal1.getHasNum() <= 0) {
                // If the added group has nothing earned, this falls back to the same
                // position-by-position check over the old types.
                for (int i = 0; i < oldType.size(); i++) {
                    MedalType tempOldType = oldType.get(i);
                    MedalType tempNewType = crtGroup.get(i);
                    if (tempOldType.getbMedalNum() < tempNewType.getbMedalNum()) {//有新勋章获得
                        MedalAllInfo tempMedalInfo1 = newGroup.get(i);
                        int num = tempMedalInfo1.getData().getCurrentNum();
                        currentNum = num;
                        medal = tempMedalInfo1.getData().getMedalList().get(+tempOldType.getbMedalNum());
                        isShowDialog = true;
                        break;
                    }
                }
            } else {
                // If the added group's first medal has an earned count, that first medal is shown.
                medal = medal1;
                int num = tempMedalInfo.getData().getCurrentNum();
                currentNum = num;
                isShowDialog = true;
            }

        }
        return isShowDialog;
    }

    @Override
    public void finishLoading() {
        // Shows the empty view's error state, whose button reloads through the listener set in
        // onApplySubmitted.
        emptyView.showErrorView();
    }

    @Override
    public void showEmpty() {
        emptyView.showEmptyView();
    }

    // 所得到新勋章的dialog
    private void showMedalDialog() {
        final IntegralDialog dialog = new IntegralDialog(this, 2);

        final LinearLayout llSingleMedal = (LinearLayout) dialog.findViewById(R.id.ll_single_medal);
        final ImageView ivLogo = (ImageView) dialog.findViewById(R.id.iv_medal_logo);
        final ImageView ivShare = (ImageView) dialog.findViewById(R.id.iv_medal_share);//分享
        final ImageView ivCancel = (ImageView) dialog.findViewById(R.id.iv_cancel);//关闭弹框
        final ImageView ivIcon = (ImageView) dialog.findViewById(R.id.iv_medal);//勋章
        final TextView tvName = (TextView) dialog.findViewById(R.id.tv_medal_name);
        final TextView tvShare = (TextView) dialog.findViewById(R.id.tv_share);
        final FlikerProgressBar fpb = (FlikerProgressBar) dialog.findViewById(R.id.pb_filker);
        //特权勋章和亲子手牵手勋章不需要显示进度
        if ("班海VIP特权".equals(medal.getMedalName())) {
            fpb.setVisibility(View.GONE);
        }
        if ("亲子手牵手".equals(medal.getMedalName())) {
            fpb.setVisibility(View.GONE);
        }
        TextView tvReachNum = (TextView) dialog.findViewById(R.id.tv_total_num);
        ImageView iv1 = (ImageView) dialog.findViewById(R.id.iv_image1);
        ImageView iv2 = (ImageView) dialog.findViewById(R.id.iv_image2);
        ImageView iv3 = (ImageView) dialog.findViewById(R.id.iv_image3);
        ImageView iv4 = (ImageView) dialog.findViewById(R.id.iv_image4);

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before capture, the logo is shown and the share and close controls are hidden,
                // so the saved image has the logo but no buttons. The dialog is dismissed right
                // after, so the changed layout is not left on screen.
                ivLogo.setVisibility(View.VISIBLE);
                ivShare.setVisibility(View.GONE);
                tvShare.setVisibility(View.GONE);
                ivCancel.setVisibility(View.GONE);
                llSingleMedal.setDrawingCacheEnabled(true);
                // Copies the drawing cache before caching is turned off, because turning it off
                // releases the cache.
                Bitmap bitmap = Bitmap.createBitmap(llSingleMedal.getDrawingCache());
                llSingleMedal.setDrawingCacheEnabled(false);
                shareImagePath = saveBitmapToFile(bitmap);
                dialog.dismiss();
                shareMedal();
            }
        });

        // Same capture and share steps as the text button.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivLogo.setVisibility(View.VISIBLE);
                ivShare.setVisibility(View.GONE);
                tvShare.setVisibility(View.GONE);
                ivCancel.setVisibility(View.GONE);
                llSingleMedal.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(llSingleMedal.getDrawingCache());
                llSingleMedal.setDrawingCacheEnabled(false);
                shareImagePath = saveBitmapToFile(bitmap);
                dialog.dismiss();
                shareMedal();
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //有无勋章的展示
        if (medal.getHasNum() == 0) {
            //显示未获得
            picasso.load(ResBox.getInstance().appCompressResource(medal.getImg(), 200)).
                    error(R.drawable.banhai_image).placeholder(R.drawable.banhai_image).into(ivIcon);
            // INVISIBLE keeps the share controls' space, so the layout does not shift for an
            // unearned medal.
            tvShare.setVisibility(View.INVISIBLE);
            ivShare.setVisibility(View.INVISIBLE);
            tvName.setText(medal.getMedalName());
            // Shows how far the group's count is toward this medal's target; for example, 3 of 10
            // reads "3/10".
            fpb.setProgress(currentNum, medal.getNum());
        } else {
            //显示获得/可以分享
            picasso.load(ResBox.getInstance().appCompressResource(medal.getBImg(), 200)).
                    error(R.drawable.banhai_image).placeholder(R.drawable.banhai_image).into(ivIcon);
            tvShare.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
            tvName.setText("获得" + medal.getMedalName() + "勋章");
            // Equal values fill the bar completely and show the finished label.
            fpb.setProgress(medal.getNum(), medal.getNum());
        }
        tvReachNum.setText("当前" + medal.getTotalNum() + "人获得此勋章");
        dialog.show();
        //弹出动画
        animateIcon(iv1, 0);
        animateIcon(iv2, 1);
        animateIcon(iv3, 2);
        animateIcon(iv4, 3);
    }

    private void shareMedal() {
        // An empty path, which comes from a failed save, skips sharing.
        if (!TextUtils.isEmpty(shareImagePath)) {
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setImagePath(shareImagePath);
            oks.setTitle(getString(R.string.app_name));
            oks.setCallback(new OneKeyShareCallback());
            oks.show(this);
        }
    }

    /**
     * Every outcome (complete, error or cancel) deletes the temporary image.
     */
    public class OneKeyShareCallback implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            showNetworkError2();
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            showNetworkError2();

        }

        @Override
        public void onCancel(Platform platform, int action) {
            showNetworkError2();
        }
    }

    // 删除分享用的临时图片
    private void showNetworkError2() {
        // Uses the path from the last capture, and skips the delete when the file is already gone.
        File file = new File(shareImagePath);
        if (file.exists()) {
            file.delete();
        }
    }

    public String saveBitmapToFile(Bitmap bmp) {
        // 首先保存图片
        String path = AddImageUtils.newPngPath();
        File file = new File(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
            // If the stream cannot be opened, this returns "", which shareMedal treats as nothing
            // to share.
            return "";
        }
        // PNG is lossless, so the quality value of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        try {
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed close is only logged, and the path is still returned.
        return path;
    }

    // 获得勋章的属性动画
    private void animateIcon(ImageView img, int code) {
        // Each icon fades and scales from 0 to 1 while moving from its current translation to an
        // offset chosen by code.
        ObjectAnimator oaAlpha = ObjectAnimator.ofFloat(img, "alpha", 0f, 1f);
        ObjectAnimator oaScaleX = ObjectAnimator.ofFloat(img, "scaleX", 0f, 1f);
        ObjectAnimator oaScaleY = ObjectAnimator.ofFloat(img, "scaleY", 0f, 1f);
        ObjectAnimator oaTranslationX = null, oaTranslationY = null;
        // Codes 0 and 1 move left and codes 2 and 3 move right; codes 0 and 2 move up and codes 1
        // and 3 move down.
        switch (code) {
            case 0:
                oaTranslationX =
                        ObjectAnimator.ofFloat(img, "translationX", -getResources().getDimension(R.dimen.DIMEN_165PX));
                oaTranslationY = ObjectAnimator.ofFloat(img, "translationY",
                        -getResources().getDimension(R.dimen.DIMEN_40PX));
                break;
            case 1:
                oaTranslationX =
                        ObjectAnimator.ofFloat(img, "translationX", -getResources().getDimension(R.dimen.DIMEN_180PX));
                oaTranslationY = ObjectAnimator.ofFloat(img, "translationY",
                        getResources().getDimension(R.dimen.DIMEN_40PX));
                break;
            case 2:
                oaTranslationX =
                        ObjectAnimator.ofFloat(img, "translationX", getResources().getDimension(R.dimen.DIMEN_165PX));
                oaTranslationY = ObjectAnimator.ofFloat(img, "translationY",
                        -getResources().getDimension(R.dimen.DIMEN_40PX));
                break;
            case 3:
                oaTranslationX =
                        ObjectAnimator.ofFloat(img, "translationX", getResources().getDimension(R.dimen.DIMEN_175PX));
                oaTranslationY = ObjectAnimator.ofFloat(img, "translationY",
                        getResources().getDimension(R.dimen.DIMEN_40PX));
                break;
        }

        AnimatorSet aSetScale = new AnimatorSet();
        aSetScale.playTogether(oaAlpha, oaScaleX, oaScaleY, oaTranslationX, oaTranslationY);
        aSetScale.setInterpolator(new DecelerateInterpolator());
        // All five animators run together for 500 ms, slowing toward the end.
        aSetScale.setDuration(500);
        aSetScale.start();
    }
}
