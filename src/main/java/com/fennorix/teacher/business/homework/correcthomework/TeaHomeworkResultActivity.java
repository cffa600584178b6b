/*
 * Shows a teacher one homework's result for a class: a ranked list of corrected students and a
 * grid of students who did not hand in (on time), and lets the teacher share a screenshot of it.
 * The intent's jumpType picks the path: with 0, the name and deadline state come from the intent
 * and both lists load at once; with any other value, homework details load first and either open
 * WeekExamReportActivity or fill the same header and then load both lists. The two list replies
 * arrive independently, and rankLoaded and unfinishedLoaded together decide when the progress
 * overlay hides and the share buttons unlock. Sharing asks for storage permission, captures the
 * ScrollView into a file and hands it to OnekeyShare; resetShareState then unlocks the buttons and
 * deletes the file.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.UiUtils;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.onekeyshare.OnekeyShare;
import com.fennorix.teacher.business.homework.weekexamreport.WeekExamReportActivity;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.ListViewforScrollView;
import com.fennorix.teacher.business.widget.NoScrollGridView;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("SetTextI18n")
public class TeaHomeworkResultActivity extends BaseActivity implements OnClickListener, TeaHomeworkResultView {

    private ListViewforScrollView resultList;

    /**
     * Set once the ranking request has any outcome; together with unfinishedLoaded it keeps
     * sharing locked until both lists have replied.
     */
    private boolean rankLoaded = false;
    private boolean unfinishedLoaded = false;
    private TextView noResultText;
    private TextView unfinishText;
    private NoScrollGridView unfinishedGrid;

    private GridAdapter gridAdapter;
    private MyListAdapter listAdapter;
    private TeaHomeworkResultPresenter presenter;
    private ArrayList<HomeworkResultRank> ranks = new ArrayList<HomeworkResultRank>();
    private TextView nameText;
    private ScrollView scrollView;
    private RelativeLayout progressLayout;
    private TextView stateText;
    private LinearLayout warnLayout;
    private LoaderImage imageLoader;
    private String relId;
    /**
     * Set to 1 when any share starts and not set back anywhere here, so from then on each onResume
     * runs resetShareState.
     */
    private int sharing = 0;
    /**
     * GridAdapter also reads this to colour each name, so it has to be set before showAnalysis
     * fills the grid; both paths set it before starting the list loads.
     */
    private boolean deadlinePassed; //是否已过截止时间

    /**
     * 微信朋友圈、微信好友、QQ好友、QQ空间 四个分享按钮
     */
    private LinearLayout wechatCircleLayout, wechatFriendLayout, qqFriendLayout, qqZoneLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tea_homework_result);
        // Views must be bound first; initData writes into them. The listeners come before
        // initData, since setting one makes a share button clickable again.
        bindViews();
        showNetworkError2();
        initData();

    }

    /**
     * 绑定各种控件
     */
    private void bindViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        resultList = (ListViewforScrollView) findViewById(R.id.lv_homework_result);
        unfinishedGrid = (NoScrollGridView) findViewById(R.id.gv_unfinifsh);
        nameText = (TextView) findViewById(R.id.tv_name);
        noResultText = (TextView) findViewById(R.id.tv_no_result);
        unfinishText=(TextView) findViewById(R.id.tv_unfinish);
        stateText = (TextView) findViewById(R.id.tv_state);
        warnLayout = (LinearLayout) findViewById(R.id.ll_warn);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        wechatCircleLayout = (LinearLayout) findViewById(R.id.ll_wechat_circle);
        wechatFriendLayout = (LinearLayout) findViewById(R.id.ll_wechat_friend);
        qqFriendLayout = (LinearLayout) findViewById(R.id.ll_qq_friend);
        qqZoneLayout = (LinearLayout) findViewById(R.id.ll_qq_zone);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        presenter = new TeaHomeworkResultPresenter(this, this);
        imageLoader = new LoaderImage(getApplication(),LoaderImage.userAvatarOptions);
        Intent intent = getIntent();
        relId = intent.getStringExtra("relId");
        // Defaults to 0 when the extra is absent, which selects the path that reads the name and
        // deadline from the intent.
        int jumpType = intent.getIntExtra("jumpType", 0);
        if (jumpType == 0) {
            // Here the deadline state comes precomputed from the caller; on the other path
            // showClassInfo derives it from the server's deadline.
            deadlinePassed = intent.getBooleanExtra("deadlinetime", false);
            String homeworkName=intent.getStringExtra("homeworkname");
            if (!TextUtils.isEmpty(homeworkName)) {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(homeworkName);
            } else {
                nameText.setVisibility(View.GONE);
            }
            if(deadlinePassed){
                warnLayout.setVisibility(View.VISIBLE);
                stateText.setText("未按时提交：");
            }else {
                warnLayout.setVisibility(View.INVISIBLE);
                stateText.setText("未提交：");
            }
            // Both requests go out together and may answer in either order; the two loaded flags
            // absorb that.
            presenter.loadRanks(relId);
            presenter.loadNoOnTimeUpload(relId);
        }else {
            presenter.loadReportInfo(relId);
        }
        // The share buttons stay locked until both lists have replied, since the screenshot shows
        // these lists.
        disableShareButtons();
        // showRanks writes into listAdapter, so it is set up here, before any ranking reply is
        // handled.
        listAdapter = new MyListAdapter(this);
        resultList.setAdapter(listAdapter);
        listAdapter.setData(ranks);
        // The overlay stays up until both loaded flags are true; on the report path it also covers
        // the wait for showClassInfo.
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置分享按钮和取消按钮的点击监听
     */
    private void showNetworkError2() {
        // Registers this activity for the four share buttons and the cancel button in one call;
        // onClick picks the action by view ID.
        UiUtils.setOnClickListeners(this, this, R.id.ll_wechat_circle, R.id.ll_wechat_friend, R.id.ll_qq_friend, R.id.ll_qq_zone, R.id.btn_cancel);
    }



    /**
     * Path of the latest screenshot: set after permission is granted, read by share, and deleted
     * by resetShareState.
     */
    private String imagePath;

    @Override
    public void onClick(View v) {
        // Each share button shows the overlay, marks sharing, starts the share for its platform
        // and locks all four buttons so a second share cannot start during this one; cancel only
        // closes the screen.
        switch (v.getId()) {

            case R.id.ll_wechat_friend:
                progressLayout.setVisibility(View.VISIBLE);
                sharing = 1;
                shareTo(ShareSDK.getPlatform(Wechat.NAME).getName());
                disableShareButtons();
                break;
            case R.id.ll_wechat_circle:
                progressLayout.setVisibility(View.VISIBLE);
                sharing = 1;
                shareTo(ShareSDK.getPlatform(WechatMoments.NAME).getName());
                disableShareButtons();
                break;
            case R.id.ll_qq_zone:
                progressLayout.setVisibility(View.VISIBLE);
                sharing = 1;
                shareTo(ShareSDK.getPlatform(QZone.NAME).getName());
                disableShareButtons();
                break;
            case R.id.ll_qq_friend:
                progressLayout.setVisibility(View.VISIBLE);
                sharing = 1;
                shareTo(ShareSDK.getPlatform(QQ.NAME).getName());
                disableShareButtons();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    private void disableShareButtons() {
        wechatCircleLayout.setClickable(false);
        wechatFriendLayout.setClickable(false);
        qqFriendLayout.setClickable(false);
        qqZoneLayout.setClickable(false);
    }

    private void enableShareButtons() {
        wechatCircleLayout.setClickable(true);
        wechatFriendLayout.setClickable(true);
        qqFriendLayout.setClickable(true);
        qqZoneLayout.setClickable(true);
    }

    /**
     * The capture and share run only once both storage permissions are granted; no denied action
     * is registered, so a refusal shares nothing.
     */
    private void shareTo(final String platformName) {
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        imagePath = captureScreen();
                        share(platformName);
                    }
                })
                .start();
    }

    /**
     * Renders the whole ScrollView content, not only the part on screen, into one bitmap and
     * writes it to a new path from AddImageUtils. Each child first gets a white background so
     * transparent areas come out white in the image.
     */
    public String captureScreen() {
        String imagePath = AddImageUtils.nextJpgPath();
        // The bitmap height is the sum of the children's heights: one child 3200 pixels tall gives
        // a 3200-pixel-high image even if the screen shows only 1800.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }
        // RGB_565 takes 2 bytes per pixel, so a 1080 by 4000 capture needs about 8.6 MB.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        File f = new File(imagePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is returned whether or not the write succeeded; share checks only that the path
        // is non-empty.
        if (null != fos) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
            }
        }
        return imagePath;
    }

    private void share(String platformName) {
        // Only a non-empty path goes on. The server is told about the announcement before the
        // share sheet opens, whether or not the share later completes.
        if (!TextUtils.isEmpty(imagePath)) {
            presenter.announceResult(relId);
            OnekeyShare oks = new OnekeyShare();
            if (platformName != null) {
                oks.setPlatform(platformName);
            }
            oks.disableSSOWhenAuthorize();
            oks.setImagePath(imagePath);
            oks.setTitle(getString(R.string.app_name));
            // Every outcome, including error and cancel, goes through resetShareState, so the
            // buttons unlock and the screenshot is removed.
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                    Handler handler = new Handler();
                    // After 500 ms an EduEvent of type WEEKLY_MISSION is posted on the default
                    // EventBus; resetShareState runs at once, not after that delay.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EduEvent eduEvent = new EduEvent(EduEvent.WEEKLY_MISSION);
                            EventBus.getDefault().post(eduEvent);
                        }
                    }, 500);
                    resetShareState();
                }

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    resetShareState();
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    resetShareState();
                }
            });
            oks.show(TeaHomeworkResultActivity.this);
        }
    }

    /**
     * Undoes a share by unlocking the buttons, hiding the overlay and deleting the screenshot. It
     * can run twice for one share (callback and onResume); the second run finds the file gone and
     * skips the delete.
     */
    private void resetShareState() {
        enableShareButtons();
        progressLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        File screenshot = new File(imagePath);
        if (screenshot.exists()) {
            screenshot.delete();
        }
    }

    @Override
    public void showRanks(List<HomeworkResultRank> ranks) {
        if (ranks != null && ranks.size() > 0) {
            resultList.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.GONE);
            listAdapter.setData(ranks);
        } else {
            resultList.setVisibility(View.GONE);
            noResultText.setVisibility(View.VISIBLE);
            noResultText.setText("还没有已批改作业的数据呦!");
        }
        // Whichever of the two replies comes second hides the overlay and unlocks sharing. If the
        // unfinished list arrived first, unfinishedLoaded is already true and this call finishes
        // loading; every list callback below repeats the same check.
        rankLoaded = true;
        if (unfinishedLoaded) {
            progressLayout.setVisibility(View.GONE);
            enableShareButtons();
        }
    }

    @Override
    public void showNoRankData() {
        resultList.setVisibility(View.GONE);
        noResultText.setVisibility(View.VISIBLE);
        noResultText.setText("找不到数据了！");
        rankLoaded = true;
        if (unfinishedLoaded) {
            progressLayout.setVisibility(View.GONE);
            enableShareButtons();
        }
    }
    @Override
    public void showNoUnfinishedData() {
        unfinishedGrid.setVisibility(View.GONE);
        unfinishText.setVisibility(View.VISIBLE);
        unfinishText.setText("找不到数据了！");
        unfinishedLoaded = true;
        if (rankLoaded) {
            progressLayout.setVisibility(View.GONE);
            enableShareButtons();
        }
    }

    @Override
    public void showAllOnTime() {
        unfinishedGrid.setVisibility(View.GONE);
        unfinishText.setVisibility(View.GONE);
        unfinishedLoaded = true;
        if (rankLoaded) {
            progressLayout.setVisibility(View.GONE);
            enableShareButtons();
        }
    }

    @Override
    public void showAnalysis(List<Analysis> analysisList) {
        if (analysisList != null && analysisList.size() > 0) {
            if (gridAdapter == null) {
                gridAdapter = new GridAdapter(this);
            }
            unfinishedGrid.setVisibility(View.VISIBLE);
            unfinishText.setVisibility(View.GONE);
            unfinishedGrid.setAdapter(gridAdapter);
            gridAdapter.setData(analysisList);
        } else {
            unfinishedGrid.setVisibility(View.GONE);
            unfinishText.setVisibility(View.VISIBLE);
            unfinishText.setText("全部按时提交");
        }
        unfinishedLoaded = true;
        if (rankLoaded) {
            progressLayout.setVisibility(View.GONE);
            enableShareButtons();
        }
    }

    @Override
    public void showClassInfo(HomeworkClassInfoBusiness data) {
        // homeworkTeacher is used without a null check, so the data must carry it.
        HomeworkClassInfoBusiness.HomeworkTeacher homeworkTeacher=data.getHomeworkTeacher();
        // 周测作业跳转到周测报告
        if (homeworkTeacher.getHomeworkType()==2248010){
            Intent intent=new Intent(this, WeekExamReportActivity.class);
            // relId must be a decimal integer string here, or parseInt throws
            // NumberFormatException.
            intent.putExtra("relId",Integer.parseInt(relId));
            startActivity(intent);
            finish();
        }else {
            String homeworkName=homeworkTeacher.getName();
            if(!TextUtils.isEmpty(homeworkName)){
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(homeworkName);
            }else {
                nameText.setVisibility(View.GONE);
            }
            // The deadline string must match yyyy-MM-dd HH:mm:ss, and the deadline counts as
            // passed at or after that instant: a deadline of 18:00:00 checked at exactly 18:00:00
            // is passed.
            long deadlineTime= Util.parseDateToMillis(data.getDeadlineTime(), "yyyy-MM-dd HH:mm:ss");
            if (System.currentTimeMillis()< deadlineTime) {
                deadlinePassed = false;
            }else {
                deadlinePassed = true;
            }
            if(deadlinePassed){
                warnLayout.setVisibility(View.VISIBLE);
                stateText.setText("未按时提交：");
            }else {
                warnLayout.setVisibility(View.INVISIBLE);
                stateText.setText("未提交：");
            }
            // On the report path, only this branch starts the list loads that let the overlay from
            // initData hide.
            presenter.loadRanks(relId);
            presenter.loadNoOnTimeUpload(relId);
        }
    }

    @Override
    public void onApplySubmitted() {
        finish();
    }

    public class GridAdapter extends CommonAdapter<Analysis> {

        public GridAdapter(Context context) {
            super(context, null, R.layout.item_submit_user);
        }

        /**
         * A name turns red only when the deadline has passed and isUploadAnswer is "0". With "1",
         * or before the deadline, it uses color_555; after the deadline, any other value leaves
         * the colour the recycled view already had.
         */
        @Override
        public void convert(int position, ViewHolder helper, Analysis item) {
            TextView userName = helper.getView(R.id.tv_userName);
            if (deadlinePassed) {
                if ("0".equals(item.getIsUploadAnswer())) {
                    userName.setTextColor(getResources().getColor(R.color.red_error));
                } else if ("1".equals(item.getIsUploadAnswer())) {
                    userName.setTextColor(getResources().getColor(R.color.color_555));
                }
            } else {
                userName.setTextColor(getResources().getColor(R.color.color_555));
            }
            userName.setText(item.getUserName());
        }
    }

    private class MyListAdapter extends CommonAdapter<HomeworkResultRank> {

        MyListAdapter(Context con) {
            super(con, null, R.layout.item_homework_result);
        }

        @Override
        public void convert(int position, ViewHolder helper, HomeworkResultRank item) {
            // Ranks "1" to "3" show a medal drawable in place of the number; any other rank shows
            // as text, so "4" appears as 4.
            ImageView levelImg = helper.getView(R.id.img_level);
            TextView levelNum = (TextView) helper.getView(R.id.tv_level);
            if ("1".equals(item.getRankNum())) {
                levelImg.setVisibility(View.VISIBLE);
                levelNum.setVisibility(View.GONE);
                levelImg.setBackgroundResource(R.drawable.img_medal_one);
            } else if ("2".equals(item.getRankNum())) {
                levelImg.setVisibility(View.VISIBLE);
                levelNum.setVisibility(View.GONE);
                levelImg.setBackgroundResource(R.drawable.img_medal_two);
            } else if ("3".equals(item.getRankNum())) {
                levelImg.setVisibility(View.VISIBLE);
                levelNum.setVisibility(View.GONE);
                levelImg.setBackgroundResource(R.drawable.img_medal_three);
            } else {
                levelImg.setVisibility(View.GONE);
                levelNum.setVisibility(View.VISIBLE);
                levelNum.setText(item.getRankNum() + "");
            }

            RoundImageView uiImageView = helper.getView(R.id.ui_avatar_forum);
            imageLoader.displayWithDefaultListener(uiImageView, ResBox.getInstance().resourceUserHead(item.getUserID()));

            TextView tvNickName = helper.getView(R.id.name);
            TextView tvRightNum = helper.getView(R.id.tv_right_num);
            TextView tvWrongNum = helper.getView(R.id.tv_wrong_num);
            TextView tvHalfNum = helper.getView(R.id.tv_dimidiate_num);
            TextView tvproPortion = helper.getView(R.id.tv_proportion);

            // The rate is shown as received with a percent sign appended, so 85 shows as 85%.
            tvproPortion.setText(item.getCorrectRate() + "%");
            tvNickName.setText(item.getUserName());
            // Entries are read by position: index 3 fills the right count, 1 the wrong count and 2
            // the half count, each cut to an int (2.0 shows as 2). The list must hold at least
            // four entries, and index 0 is not shown.
            List<Double> queCorrectTypeArray=item.getQueCorrectTypeArray();
            tvRightNum.setText(queCorrectTypeArray.get(3).intValue()+"");
            tvWrongNum.setText(queCorrectTypeArray.get(1).intValue()+"");
            tvHalfNum.setText(queCorrectTypeArray.get(2).intValue()+"");

        }
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume. Once a share has started, coming back to this screen unlocks
        // the buttons, hides the overlay and removes the screenshot even if no share callback
        // arrived.
        if (sharing == 1) {
            resetShareState();
        }
        super.onResume();
    }



}
