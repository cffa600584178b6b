/*
 * Shows a summary of an assigned weekly test paper and lets the teacher share it. onCreate reads
 * relId from the intent, then attaches a TestPaperSharePresenter that loads the homework-class
 * record. showHomeworkInfo fills the text views and knowledge-point chips, and it stores
 * teacherName and deadlineText. shareToWeChat later reads those stored fields, together with
 * relId, to build the share title, text and link.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.testpapershare;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.SubjectData;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.onekeyshare.OnekeyShare;
import com.fennorix.teacher.business.homework.correcthomework.HomeworkClassInfoBusiness;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper.ChaptersEntity;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.view.FlowLayout;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.util.TimeUtils;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.Collections;
import java.util.List;

@SuppressLint("SetTextI18n")
public class TestPaperShareActivity extends BaseActivity implements View.OnClickListener, TestPaperShareView {

    /**
     * Read from the "relId" intent extra. It is used both for loading and as the query value in
     * the share link.
     */
    private String relId;
    /**
     * Set only by showHomeworkInfo. If sharing happens before data arrives, string concatenation
     * inserts "null" in its place.
     */
    private String teacherName;
    private String deadlineText;
    @Bind(R.id.tv_share_cancel)
    TextView mTvShareCancel;
    @Bind(R.id.tv_share_we_chat)
    TextView mTvShareWeChat;
    @Bind(R.id.tv_create_time)
    TextView mTvCreateTime;
    @Bind(R.id.tv_score)
    TextView mTvScore;
    @Bind(R.id.tv_question_num)
    TextView mTvQuestionNum;
    @Bind(R.id.tv_update_time)
    TextView mTvDeadLineTime;
    @Bind(R.id.tv_homework_name)
    TextView mTvHomeWorkName;
    @Bind(R.id.tv_create_name)
    TextView mTvCreateName;
    @Bind(R.id.tv_use_times)
    TextView mTvUseTimes;
    @Bind(R.id.flow_layout)
    FlowLayout mFlowLayout;


    private TestPaperSharePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_paper_share);
        relId = getIntent().getStringExtra("relId");
        // The presenter is created, attached and starts loading before the click listeners are
        // bound.
        initPresenter();
        bindListeners();
    }

    /**
     * 构建Presenter并加载数据
     */
    private void initPresenter() {
        presenter = new TestPaperSharePresenter();
        presenter.attachView(this);
        presenter.loadHomeworkClassInfo(relId);
    }

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        mTvShareWeChat.setOnClickListener(this);
        mTvShareCancel.setOnClickListener(this);
    }

    @Override
    public void showHomeworkInfo(HomeworkClassInfoBusiness homeworkClass) {
        // A null or empty record leaves every field and view unchanged.
        if (!Util.isEmptyObject(homeworkClass)) {
            teacherName = homeworkClass.getCreator().getTrueName();
            String createTime = TimeUtils.formatMonthDay(homeworkClass.getCreateTime());
            deadlineText = TimeUtils.formatMonthDay(homeworkClass.getDeadlineTime());
            // The subject id is converted to an Integer and then back to a string, which is the
            // key form passed to SubjectData.getSubjectName.
            String subjectName = SubjectData.getSubjectName(StringUtil.valueOf(Integer.valueOf(homeworkClass.getHomeworkTeacher().getSubjectId())));
            // Divides times by 1000 and by 60 and truncates to an int; for example, 150000 gives
            // 2.
            String useTimes = StringUtil.valueOf((int) (homeworkClass.getHomeworkTeacher().getTimes() / 1000f / 60f));
            String score = StringUtil.valueOf(homeworkClass.getHomeworkTeacher().getScore());
            List<ChaptersEntity> chaptersEntityList = homeworkClass.getHomeworkTeacher().getChapters();
            if (!Util.isEmptyList(chaptersEntityList)) {
                // Reverses the record's own chapter list in place, so the chips appear in the
                // opposite order from the one received.
                Collections.reverse(chaptersEntityList);
                showChapters(chaptersEntityList);
            }
            mTvCreateTime.setText(createTime);
            mTvHomeWorkName.setText("学科能力测试卷 (" + subjectName + ")");
            mTvCreateName.setText("判卷人: " + teacherName + "老师");
            mTvQuestionNum.setText(StringUtil.valueOf(homeworkClass.getHomeworkTeacher().getQuestionNum()));
            mTvUseTimes.setText(useTimes);
            mTvScore.setText(score);
            mTvDeadLineTime.setText(deadlineText);
        }
    }

    /**
     * 绑定流式布局的参数
     * @param chaptersEntityList    需绑定的数据
     */
    private void showChapters(List<ChaptersEntity> chaptersEntityList) {
        // Clearing first keeps a repeated call from adding duplicate chips.
        mFlowLayout.removeAllViews();
        for (ChaptersEntity chapters : chaptersEntityList) {
            View flowView = View.inflate(this, R.layout.item_flow_layout_knowledge_point, null);
            ImageView ivPoint = (ImageView) flowView.findViewById(R.id.iv_point);
            TextView tvPointName = (TextView) flowView.findViewById(R.id.tv_point_name);
            ivPoint.setImageResource(R.drawable.icon_blue_point);
            tvPointName.setText(chapters.getName());
            mFlowLayout.addView(flowView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_we_chat:
                shareToWeChat();
                break;
            case R.id.tv_share_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 分享功能
     */
    private void shareToWeChat() {
        // String.valueOf turns a null base address into the text "null" instead of throwing.
        StringBuilder shareBuilder = new StringBuilder(String.valueOf(ResBox.getInstance().getMobileWebBanhai()));
        // Appends the share page path, then relId as the rel-id query parameter.
        shareBuilder.append("/web/teacher/homework/sign-week-exam").append("?rel-id=").append(relId);
        String shareUrl = shareBuilder.toString();
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //分享标题
        oks.setTitle("【学科能力测试】" + teacherName + "老师在班海布置了一份学科能力测试卷，请家长监督孩子按时完成。");
        //标题链接
        oks.setTitleUrl(shareUrl);
        //分享图片
        Bitmap bitmapShare = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        String tempPath = AddImageUtils.newPngPath();
        // The image path is set only when the launcher bitmap was saved to the new file. Otherwise
        // the share goes out without an image.
        if (ABFileUtil.saveBitmap(bitmapShare, tempPath)) {
            oks.setImagePath(tempPath);
        }
        //分享内容
        oks.setText("截止时间：" + deadlineText);
        //分享链接
        oks.setUrl(shareUrl);
        //分享来源 名称
        oks.setSite(getString(R.string.app_name));
        //分享来源 链接
        oks.setSiteUrl(shareUrl);
        // The same link serves as title link, content link and site link.
        oks.show(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards the case where onCreate did not reach initPresenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
