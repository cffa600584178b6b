/*
 * Shows a teacher the result of one weekly exam and lets them share a long image of the page to
 * WeChat or QQ. onCreate reads relId and asks the presenter to load it. The presenter answers
 * through the WeekExamResultView callbacks, which fill three podium slots, a ranked list of the
 * remaining students, and a header with the class average score and time. showClassInfo also draws
 * the scroll content into an image file and keeps its path in shareImagePath; sharing does nothing
 * until that path is set. A share click disables the four share buttons, shows a loading dialog,
 * asks for storage permission, and then hands the image to OnekeyShare; the share callbacks, the
 * call after show, and onResume turn the buttons back on.
 */
package com.fennorix.teacher.business.homework.weekexamreport;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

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
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.SubjectData;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.onekeyshare.OnekeyShare;
import com.fennorix.teacher.business.homework.correcthomework.HomeworkClassInfoBusiness;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.ListViewforScrollView;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.business.widget.SXTextView;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

public class WeekExamResultActivity extends BaseActivity implements View.OnClickListener, WeekExamResultView {

    @Bind(R.id.tv_wrong_f)
    TextView tvRankFWrong;
    @Bind(R.id.tv_score_f)
    SXTextView tvRankFScore;
    @Bind(R.id.tv_name_s)
    TextView tvRankSName;
    @Bind(R.id.tv_score_s)
    SXTextView tvRankSScore;
    @Bind(R.id.tv_score_t)
    SXTextView tvRankTScore;
    @Bind(R.id.tv_wrong_t)
    TextView tvRankTWrong;
    @Bind(R.id.tv_time_t)
    TextView tvRankTTime;
    @Bind(R.id.tv_subject)
    TextView tvSubject;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.scrollview)
    ScrollView mScrollView;
    @Bind(R.id.page_state_view)
    StudentPageStateView mPageStateView;
    @Bind(R.id.tv_wrong_s)
    TextView tvRankSWrong;
    @Bind(R.id.tv_mean_time_second)
    TextView tvSecond;
    @Bind(R.id.iv_head_s)
    RoundImageView ivHeadS;
    @Bind(R.id.iv_head_t)
    RoundImageView ivHeadT;
    @Bind(R.id.lv_result)
    ListViewforScrollView lvResult;
    @Bind(R.id.tv_average)
    TextView tvAverage;
    @Bind(R.id.tv_time_f)
    TextView tvRankFTime;
    @Bind(R.id.tv_name_f)
    TextView tvRankFName;
    @Bind(R.id.tv_mean_time_minute)
    TextView tvMinute;
    @Bind(R.id.iv_head_f)
    RoundImageView ivHeadF;
    @Bind(R.id.tv_time_s)
    TextView tvRankSTime;
    @Bind(R.id.tv_name_t)
    TextView tvRankTName;
    /**
     * The share buttons are looked up by hand in initViews and are null until then, so
     * disableShareButtons and enableShareButtons must not run earlier.
     */
    private LinearLayout llWechatCircle;
    private LinearLayout llWechatFriend;
    private LinearLayout llQqFriend;
    private LinearLayout llQqZone;

    private WeekExamResultPresenter presenter;
    /**
     * Taken from the relId intent extra, and 0 when that extra is absent; it is passed to the
     * presenter both for loading and for announceResult.
     */
    private int relId;
    private WeekExamResultAdapter adapter;
    /**
     * Path of the last captured image. It is null until showClassInfo runs, or when the file could
     * not be opened, and in either case shareToPlatform does nothing.
     */
    private String shareImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData starts the load before initViews attaches the adapter, and
        // initListeners needs the state view and the share views to exist.
        setContentView(R.layout.activity_week_exam_result);
        initData();
        initViews();
        initListeners();
    }

    private void initData() {
        relId = getIntent().getIntExtra("relId", 0);
        Log.debug("relId", relId + "");
        presenter = new WeekExamResultPresenter(this);
        // The adapter starts with null data; rows arrive only through setData in showAnswerList.
        adapter = new WeekExamResultAdapter(this, null);
        loadData();
    }

    private void initViews() {
        lvResult.setAdapter(adapter);

        llWechatCircle = (LinearLayout) findViewById(R.id.ll_wechat_circle);
        llWechatFriend = (LinearLayout) findViewById(R.id.ll_wechat_friend);
        llQqFriend = (LinearLayout) findViewById(R.id.ll_qq_friend);
        llQqZone = (LinearLayout) findViewById(R.id.ll_qq_zone);
    }

    private void initListeners() {
        setViewClickListener(R.id.btn_back, this);

        setViewClickListener(R.id.ll_wechat_circle, this);
        setViewClickListener(R.id.ll_wechat_friend, this);
        setViewClickListener(R.id.ll_qq_friend, this);
        setViewClickListener(R.id.ll_qq_zone, this);

        setViewClickListener(R.id.btn_cancel, this);

        // The state view's retry button reruns the same load with the same relId.
        mPageStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                loadData();
            }
        });
    }


    private void loadData() {
        presenter.loadAnswerList(relId);
    }

    @Override
    public void showAnswerList(List<StudentAnswerList> answerLists, List<StudentAnswerList> rankList) {
        // Slots are filled by index only as far as rankList reaches. With two entries the third
        // slot keeps whatever it showed before, and an empty list leaves all three slots
        // untouched.
        if (rankList.size() > 0) {
            StudentAnswerList rank1 = rankList.get(0);//第一名
            // Avatars load from the user-head resource for each student's id, using the shared
            // userOptions.
            LoaderImage.getInstance().displayWithOptions(ivHeadF, ResBox.getInstance().resourceUserHead(rank1.getUserID()), LoaderImage.userOptions);
            tvRankFName.setText(rank1.getUserName());
            tvRankFScore.setText(Util.toStringValue(rank1.getScore()));
            tvRankFWrong.setText("错" + rank1.getErrorQuestionNum() + "题");
            // getTimes is treated as milliseconds and shown as two-digit minutes and seconds, so
            // 754000 becomes 12'34”.
            tvRankFTime.setText(formatElapsed(Util.toLong(rank1.getTimes())));
        }

        if (rankList.size() > 1) {
            StudentAnswerList rank2 = rankList.get(1);//第二名
            LoaderImage.getInstance().displayWithOptions(ivHeadS, ResBox.getInstance().resourceUserHead(rank2.getUserID()), LoaderImage.userOptions);
            tvRankSName.setText(rank2.getUserName());
            tvRankSScore.setText(Util.toStringValue(rank2.getScore()));
            tvRankSWrong.setText(Util.toStringValue(rank2.getErrorQuestionNum()));
            tvRankSWrong.setText("错" + rank2.getErrorQuestionNum() + "题");
            tvRankSTime.setText(formatElapsed(Util.toLong(rank2.getTimes())));
        }

        if (rankList.size() > 2) {
            StudentAnswerList rank3 = rankList.get(2);//第三名
            LoaderImage.getInstance().displayWithOptions(ivHeadT, ResBox.getInstance().resourceUserHead(rank3.getUserID()), LoaderImage.userOptions);
            tvRankTName.setText(rank3.getUserName());
            tvRankTScore.setText(Util.toStringValue(rank3.getScore()));
            tvRankTWrong.setText("错" + rank3.getErrorQuestionNum() + "题");
            tvRankTTime.setText(formatElapsed(Util.toLong(rank3.getTimes())));
        }

        // The remaining students go to the list, where the adapter numbers them from 4 upward.
        adapter.setData(answerLists);

        // Scrolls back to the top after refilling, so the podium is in view.
        mScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void showLoadError() {
        mPageStateView.showError();
        showToast("获取信息出错了，请重试！");
    }


    @Override
    public void showLoading() {
        mPageStateView.showLoading();
    }

    @Override
    public void showClassInfo(HomeworkClassInfoBusiness homeworkClassInfoBusiness) {
        // Receiving class info is what switches the state view to content, rather than
        // showAnswerList.
        mPageStateView.showSuccess();
        tvAverage.setText(Util.toStringValue(homeworkClassInfoBusiness.getAverageScore()));
        showAverageTime(Util.toLong(homeworkClassInfoBusiness.getAverageTimes()));//平均用时
        // createTime must match yyyy-MM-dd HH:mm:ss. It is parsed to millis and reformatted as
        // month and day only, as the title prefix.
        String begTime = Util.formatDateWithPattern(Util.parseDateToMillis(homeworkClassInfoBusiness.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "MM月dd日");
        // The title joins that date, a fixed test-paper label, and the subject name looked up from
        // the homework's subject id.
        String t = begTime +
                "·学科能力测试卷（" + SubjectData.getSubjectNameById(String.valueOf(homeworkClassInfoBusiness.getHomeworkTeacher().getSubjectId())) + "）";
        tvSubject.setText(t);
        tvClass.setText(homeworkClassInfoBusiness.getBanhaiClass().getClassName());
        // The image is taken right after the header is filled, so it reflects the page at this
        // moment. Content that changes later appears in the image only if showClassInfo runs
        // again.
        shareImagePath = captureScreenshot();
    }

    /**
     * Splits a millisecond average into minutes and seconds across two views, dropping leftover
     * milliseconds. Minutes are unpadded and seconds are padded to two digits: 125400 ms gives 125
     * s, shown as 2' and 05''.
     */
    private void showAverageTime(long timesl) {
        int times = (int) (timesl / 1000);
        int min = times / 60;//求得分钟
        tvMinute.setText(min  + "'");

        StringBuilder s = new StringBuilder();

        int seconds = times - min * 60;
        if (seconds > 9) {
            tvSecond.setText(s.append(seconds + "''"));
        } else {
            tvSecond.setText(s.append("0" + seconds + "''"));
        }
    }


    /**
     * Converts milliseconds to two-digit minutes and seconds, truncating partial seconds. For
     * example, 65000 gives 01'05”. Minutes above 99 keep all their digits, so 6000000 gives
     * 100'00”.
     */
    private String formatElapsed(long timesl) {
        int times = (int) (timesl / 1000);
        StringBuilder s = new StringBuilder();
        int min = times / 60;//求得分钟
        if (min > 9) {
            s.append(min + "'");
        } else {
            s.append("0" + min + "'");
        }

        int seconds = times - min * 60;
        if (seconds > 9) {
            s.append(seconds + "”");
        } else {
            s.append("0" + seconds + "”");
        }

        return s.toString();
    }

    @Override
    public void onClick(View v) {
        // Back and cancel both close the page. The four share cases differ only in the ShareSDK
        // platform name passed on. Each first disables every share button, so a second tap cannot
        // start another share while this one is running.
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.ll_wechat_friend:
                disableShareButtons();
                showCancelableLoading("分享中...");
                checkPermissionAndShare(ShareSDK.getPlatform(Wechat.NAME).getName());
                break;
            case R.id.ll_wechat_circle:
                disableShareButtons();
                showCancelableLoading("分享中...");
                checkPermissionAndShare(ShareSDK.getPlatform(WechatMoments.NAME).getName());
                break;
            case R.id.ll_qq_friend:
                disableShareButtons();
                showCancelableLoading("分享中...");
                checkPermissionAndShare(ShareSDK.getPlatform(QQ.NAME).getName());
                break;
            case R.id.ll_qq_zone:

                disableShareButtons();
                showCancelableLoading("分享中...");
                checkPermissionAndShare(ShareSDK.getPlatform(QZone.NAME).getName());
                break;
        }
    }

    private void disableShareButtons() {
        llWechatCircle.setClickable(false);
        llWechatFriend.setClickable(false);
        llQqFriend.setClickable(false);
        llQqZone.setClickable(false);
    }

    private void enableShareButtons() {
        llWechatCircle.setClickable(true);
        llWechatFriend.setClickable(true);
        llQqFriend.setClickable(true);
        llQqZone.setClickable(true);
    }

    /**
     * Sharing runs only from the granted callback, so both storage permissions are held before the
     * image file is handed to the share flow.
     */
    private void checkPermissionAndShare(final String platformName) {
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        shareToPlatform(platformName);
                    }
                }).start();
    }


    /**
     * Draws the whole scroll content, not just the visible part, into a bitmap and writes it to a
     * fresh path from AddImageUtils. Null when the file cannot be opened; the path is returned
     * even if writing it failed.
     */
    public String captureScreenshot() {

        // The path is obtained before drawing, and this same value is what gets returned.
        String shareImagePath = AddImageUtils.nextJpgPath();
        int h = 0;
        Bitmap bitmap;
        // Heights of all children are summed so the bitmap covers the full content. Each child's
        // background is set to white and stays white on screen afterwards, which gives the image
        // an opaque background.
        for (int i = 0; i < mScrollView.getChildCount(); i++) {
            h += mScrollView.getChildAt(i).getHeight();
            mScrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }

        // createBitmap needs a positive width and height, so this must run after the scroll view
        // has been laid out and has content.
        bitmap = Bitmap.createBitmap(mScrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        mScrollView.draw(canvas);


        //保存long图到sd卡
        String name = shareImagePath;
        FileOutputStream fout = null;
        File file = new File(name);
        try {
            // If the file cannot be opened, the drawn bitmap is discarded and null comes back,
            // which leads shareToPlatform to skip sharing.
            fout = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (null != fout) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                fout.flush();
                fout.close();
            } catch (Exception e) {
            }
        }
        return shareImagePath;
    }

    /**
     * When an image exists, the presenter is told to announce the result for relId before the
     * share UI opens. This happens whatever the user then does in that UI.
     */
    private void shareToPlatform(String platform) {
        if (!TextUtils.isEmpty(shareImagePath)) {
            presenter.announceResult(relId);
            final OnekeyShare oks = new OnekeyShare();
            if (platform != null) {
                oks.setPlatform(platform);
            }
            oks.disableSSOWhenAuthorize();

            oks.setImagePath(shareImagePath);

            oks.setTitle(getString(R.string.app_name));
            // Each callback re-enables the buttons through restoreShareButtons, which moves the
            // work onto the UI thread, so these callbacks may arrive on another thread.
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                     // On success, an EduEvent of type WEEKLY_MISSION is posted to the default
                     // EventBus half a second later, for subscribers elsewhere in the app.
                     new Handler().postDelayed(new Runnable() {
                        public void run() {
                            EduEvent event = new EduEvent(EduEvent.WEEKLY_MISSION);
                            EventBus.getDefault().post(event);
                        }
                    }, 500);
                    restoreShareButtons();
                    showToast("分享成功！");
                }

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    restoreShareButtons();
                    showToast("分享失败！");
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    restoreShareButtons();
                    showToast("取消分享");
                }
            });
            // 启动分享GUI
            oks.show(this);
            // The buttons become clickable again as soon as the share UI is shown, without waiting
            // for a callback.
            enableShareButtons();
        }
    }

    /**
     * Wraps enableShareButtons in runOnUiThread, because the share callbacks call this method.
     */
    private void restoreShareButtons() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                enableShareButtons();
            }
        });

    }

    /**
     * Runs each time the page returns to the front, for example after leaving a share target. It
     * closes the loading dialog opened by a share click and makes the share buttons clickable
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dismissLoading();
        enableShareButtons();
    }

    /**
     * This is an inner class, so its rows can use the activity's formatElapsed and getResources.
     */
    class WeekExamResultAdapter extends CommonAdapter<StudentAnswerList> {

        public WeekExamResultAdapter(Context context, List<StudentAnswerList> mData) {
            super(context, mData, R.layout.item_week_exam_result);
        }

        @Override
        public void convert(int position, ViewHolder helper, StudentAnswerList item) {

            TextView tvRank = (TextView) helper.getView(R.id.tv_rank);
            ImageView ivHead = (ImageView) helper.getView(R.id.iv_head);
            TextView tvName = (TextView) helper.getView(R.id.tv_name);
            TextView tvTime = (TextView) helper.getView(R.id.tv_time);
            TextView tvWrong = (TextView) helper.getView(R.id.tv_wrong);
            SXTextView tvScore = (SXTextView) helper.getView(R.id.tv_score);
            TextView tvState = (TextView) helper.getView(R.id.tv_state);
            LinearLayout llCorrect = (LinearLayout) helper.getView(R.id.ll_already_correct);


            // Position 0 is shown as rank 4, following the three podium slots.
            tvRank.setText(Util.toStringValue(position + 4));   //显示排名
            LoaderImage.getInstance().displayWithOptions(ivHead, ResBox.getInstance().resourceUserHead(item.getUserID()), LoaderImage.userOptions);
            tvName.setText(item.getUserName());
            tvTime.setText(formatElapsed(Util.toLong(item.getTimes())));

            // Switching on a null state throws a NullPointerException. A state other than the
            // three listed changes nothing beyond rank, avatar, name and time.
            switch (item.getState()) {
                // Not yet corrected: the corrected block is hidden, and a state label with the
                // title text colour is shown in its place.
                case "nocorrect":
                    llCorrect.setVisibility(View.GONE);
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText("暂未批改");
                    tvTime.setVisibility(View.VISIBLE);    //“得分”“错几道”“用时”下的值

                    int colors = getResources().getColor(R.color.title_text_select_color);
                    tvState.setTextColor(colors);

                    break;
                case "correct":
                    llCorrect.setVisibility(View.VISIBLE);
                    tvState.setVisibility(View.GONE);
                    tvWrong.setText("错" + item.getErrorQuestionNum() + "题");
                    tvTime.setVisibility(View.VISIBLE);    //“得分”“错几道”“用时”下的值
                    // Score and wrong-question count are written only for corrected work.
                    tvScore.setText(item.getScore());

                    break;
                case "noupload":
                    llCorrect.setVisibility(View.GONE);
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText("未交卷");
                    tvState.setTextColor(getResources().getColor(R.color.red));
                    // Only the not-handed-in state hides the time; the other two states set it
                    // visible again, so a row view that changes state shows the time once more.
                    tvTime.setVisibility(View.GONE);
                    break;
            }

        }
    }

}
