/*
 * Runs the teacher's screen for grading submitted homework one student at a time, with a
 * scrollable row of student avatars. initViews builds the student list from the intent,
 * showNextOnly picks the starting student and wires the views, and loadStudent asks
 * SubmitHomeWorkInfoPresenter for answers and AudioPresenter for voice comments. Their callbacks
 * fill the answer-card grids, the image pager, the question web view and the speech list. Those
 * callbacks compare their arguments with selectedIndex and questionIndex so late responses for
 * another student or question are dropped. Grade buttons go through submitScore, and
 * showCorrectResult records each result, advances through the subjective questions and, for type
 * "1" homework, finishes the student and moves on to the next.
 */
package com.fennorix.teacher.business.homework.correcthomework.submithomework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import de.greenrobot.event.EventBus;
import com.fennorix.android.third.piwik.Tracker;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.activity.RecordActivity;
import com.fennorix.teacher.business.common.bean.ImageUrl;
import com.fennorix.teacher.business.common.bean.Speech;
import com.fennorix.teacher.business.common.entity.Answer;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;
import com.fennorix.teacher.business.common.entity.StudentLevelInfo;
import com.fennorix.teacher.business.common.http.FastHttpResponseHandler;
import com.fennorix.teacher.business.common.http.FileHttpUpload;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Response;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.correcthomework.BadgeView;
import com.fennorix.teacher.business.homework.correcthomework.DepthPageTransformer;
import com.fennorix.teacher.business.homework.correcthomework.ZoomImagePageAdapter;
import com.fennorix.teacher.business.homework.correcthomework.audio.AudioPresenter;
import com.fennorix.teacher.business.homework.correcthomework.audio.IUpMp3FileView;
import com.fennorix.teacher.business.homework.correcthomework.correctinghomework.CorrectingHomeworkActivity;
import com.fennorix.teacher.business.homework.correcthomework.fragment.SpeechPlayAdapter;
import com.fennorix.teacher.business.homework.lookhomework.lookquestion.LookQuestionActivity;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.NewTagsGridView;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.business.widget.ZoomViewPager;
import com.fennorix.teacher.business.widget.dialog.ConfirmDailog;
import com.fennorix.teacher.business.widget.record.RecordPlayer;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;
import com.fennorix.teacher.common.constant.EduEvent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 作业批改图片信息
 */

public class SubmitHomeWorkInfoActivity extends BaseWebviewActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IUpMp3FileView, INewHomeWorkInfoView {
    /**
     * Read from the "headImage" extra; showNextOnly matches it against each student's user id to
     * choose the starting student, and an empty value leaves no student chosen.
     */
    private String selectedUserId = "";
    private String relId = "";
    private LoaderImage imageLoader = null;
    private ZoomViewPager answerPager = null;
    private List<ImageUrl> imageUrls = new ArrayList();
    private ZoomImagePageAdapter pageAdapter;
    private View kLayout = null;
    private View zhuLayout = null;
    /**
     * True while the subjective tab is styled as active; the two tab click cases only act when
     * this flag shows a real switch.
     */
    private boolean zhuMode = true;
    private GridView examGrid = null;
    private TgvAdapter examAdapter = null;
    /**
     * The three answer lists are cleared and refilled by showHomeworkContent on every load, so
     * they always hold only the current student's answers.
     */
    private List<Answer> zhuAnswers = new ArrayList<Answer>();
    private GvAdapter zhuGridAdapter = null;
    private List<Answer> keAnswers = new ArrayList<Answer>();
    private GvAdapter keGridAdapter = null;
    private List<Answer> otherAnswers = new ArrayList<>();
    private SubmitHomeWorkInfoPresenter presenter;
    private View questionPanel;/*题目网页*/
    private WebView questionWebView;
    private TextView zhuLabel;/*主观题*/
    private TextView keLabel;/*客观题*/
    private TextView noDataText;/*错误提示*/
    private View zhuLine;/*主观题下滑线*/
    private View keLine;/*客观题下滑线*/
    private View kTitleLayout;/*客观题题目布局*/
    private View zTitleLayout;/*主观题题目布局*/
    /**
     * Shared with the gallery, the intent extras for CorrectingHomeworkActivity and every
     * callback; each entry carries its own selection flag and speech list.
     */
    private ArrayList<StudentAnswerList> students;
    /**
     * Index into students of the student on screen. loadStudent, the audio callbacks and
     * submitScore all read it, so callers must update it before calling loadStudent.
     */
    private int selectedIndex = 0;
    private HorizontalScrollView headScrollView;
    private GalleryAdapter galleryAdapter;
    private int screenWidth = 0;
    private StudentAnswerList currentStudent;/*学生*/
    /**
     * Index into zhuAnswers of the question being graded; it also serves as the request tag that
     * presenter.loadAnswer echoes back to showQuestionAnswer.
     */
    private int questionIndex = 0;/*选中的题目序号*/
    private String homeworkType = "";/*作业或者试卷的类型*/
    /**
     * Set by submitScore and cleared by showCorrectResult, so a second grade tap is ignored while
     * one submission is waiting for its result.
     */
    private boolean submitting = false;
    private GridView speechGrid;
    /**
     * Holds the list taken from the current student; loadStudent and showAudioList swap it, and
     * the badge count is read from its size.
     */
    private List<Speech> speeches;
    private SpeechPlayAdapter speechAdapter;
    private boolean speechVisible = false;
    private AudioPresenter audioPresenter;
    private BadgeView speechBadge;
    private TextView imageNumberText;
    private View imageNumberLayout;
    /**
     * Number of pages in the answer image pager, used as the denominator of the "n/total" label.
     */
    private int imageCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_home_work_info;
    }

    @Override
    protected WebView createWebView(int id) {
        // The id argument is ignored; the web view always comes from the web_question view in this
        // layout.
        questionWebView = (WebView) findViewById(R.id.web_question);
        return questionWebView;
    }

    @Override
    protected void initViews() {
        selectedUserId = getIntent().getStringExtra("headImage");
        relId = getIntent().getStringExtra("relId");
        homeworkType = getIntent().getStringExtra("type");
        // For type "3" the intent carries StudentLevelInfo items, so each is turned into a
        // StudentAnswerList with only its name, avatar URL, user id and answer id copied; any
        // other type receives StudentAnswerList items directly.
        if ("3".equals(homeworkType)) {
            ArrayList<StudentLevelInfo> list = getIntent().getParcelableArrayListExtra("list");
            students = new ArrayList<>();
            ArrayList<StudentAnswerList> answerLists = new ArrayList<>();
            for (StudentLevelInfo info : list) {
                StudentAnswerList studentAnswerList = new StudentAnswerList();
                studentAnswerList.setUserName(info.getUserName());
                studentAnswerList.setHeadImgUrl(info.getHeadImgUrl());
                studentAnswerList.setUserID(info.getUserID());
                studentAnswerList.setHomeworkAnswerID(info.getHomeworkAnswerID());
                answerLists.add(studentAnswerList);
            }
            students.addAll(answerLists);
        } else {
            students = getIntent().getParcelableArrayListExtra("list");
        }

        // All view setup lives in showNextOnly, so no view field is set until it has run and found
        // a student.
        showNextOnly();
    }

    /**
     * 选中传入的学生并初始化界面
     */
    public void showNextOnly() {
        // The first student is the fallback, and it is replaced only if a user id matches. With an
        // empty selectedUserId this whole block is skipped and currentStudent stays null.
        if (!Util.isEmptyString(selectedUserId)) {
            if (!Util.isEmptyList(students)) {
                currentStudent = students.get(0);
            }
            // Marks only the matching student as selected and records its index; if nothing
            // matches, selectedIndex keeps 0, which agrees with the fallback.
            for (int i = 0; i < students.size(); i++) {
                if (selectedUserId.equals(students.get(i).getUserID())) {
                    currentStudent = students.get(i);
                    selectedIndex = i;
                    students.get(i).setIsSelect(true);
                } else {
                    students.get(i).setIsSelect(false);
                }
            }
        }
        // Without a student the screen stops here: no listeners, presenters or adapters are
        // created.
        if (currentStudent == null) {
            showToast("加载出错");
            return;
        } else {
            setViewClickListener(R.id.btn_left_rotate, this);
            setViewClickListener(R.id.btn_right_rotate, this);
            setViewClickListener(R.id.btn_correctiong_homework, this);
            setViewClickListener(R.id.rel_mouse, this);//评语
            setViewClickListener(R.id.btn_speech, this);//语言
            setViewClickListener(R.id.tv_look_at_question, this);
            setViewClickListener(R.id.tv_close, this);
            setViewClickListener(R.id.tv_look_question, this);
            setViewClickListener(R.id.student_answer_k, this);/*客观*/
            setViewClickListener(R.id.student_answer_z, this);/*主观*/
            setViewClickListener(R.id.select_homework_succeed, this);/*正确*/
            setViewClickListener(R.id.select_homework_bandui, this);/*半对*/
            setViewClickListener(R.id.select_homework_mistake, this);/*错误*/
            imageLoader = new LoaderImage(getApplication(), LoaderImage.userAvatarOptions);
            presenter = new SubmitHomeWorkInfoPresenter(this);
            // The screen width in pixels sizes both the avatar row and the question grid.
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            screenWidth = metric.widthPixels;// 屏幕宽度
            zhuLabel = (TextView) findViewById(R.id.tv_zhu);
            keLabel = (TextView) findViewById(R.id.tv_ke);
            noDataText = (TextView) findViewById(R.id.tv_no_data);
            keLine = findViewById(R.id.v_ke);
            zhuLine = findViewById(R.id.v_zhu);
            kTitleLayout = findViewById(R.id.ll_k_title);
            zTitleLayout = findViewById(R.id.ll_z_title);
            //加载学生头像
            GridView gallery = (GridView) findViewById(R.id.gallery_flow);
            galleryAdapter = new GalleryAdapter(this, students);
            gallery.setSelector(new ColorDrawable(0));
            // Sized to fit all avatars on one row, each a fifth of the screen wide; for example,
            // width 1080 with 8 students gives 216 per column and 1728 in total, so the
            // HorizontalScrollView can scroll.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(students.size() * (screenWidth / 5), LinearLayout.LayoutParams.WRAP_CONTENT);
            gallery.setColumnWidth(screenWidth / 5);// 每个Item项的宽
            gallery.setStretchMode(GridView.NO_STRETCH);// 设置拉伸模式
            gallery.setNumColumns(students.size());// 设置显示列数也就是Item的个数
            gallery.setLayoutParams(params);// 设置控件大小
            gallery.setAdapter(galleryAdapter);
            gallery.setOnItemClickListener(this);
            headScrollView = (HorizontalScrollView) findViewById(R.id.scroll_head);
            // The gv_answer_card grid gets zhuGridAdapter, which showHomeworkContent fills with
            // keAnswers. The gv_answer_card_z grid below gets keGridAdapter, which is filled with
            // otherAnswers.
            NewTagsGridView tags = (NewTagsGridView) findViewById(R.id.gv_answer_card);
            tags.setVerticalSpacing(30);
            tags.setSelector(new ColorDrawable(0));
            kLayout = findViewById(R.id.layout_homework_k);
            zhuLayout = findViewById(R.id.pager_zhu_homework);
            zhuGridAdapter = new GvAdapter(this);
            tags.setAdapter(zhuGridAdapter);
            NewTagsGridView zhuTags = (NewTagsGridView) findViewById(R.id.gv_answer_card_z);
            zhuTags.setVerticalSpacing(30);
            zhuTags.setSelector(new ColorDrawable(0));
            keGridAdapter = new GvAdapter(this);
            zhuTags.setAdapter(keGridAdapter);
            // The horizontal question strip for zhuAnswers; taps on it are handled inside
            // TgvAdapter.
            examGrid = (GridView) findViewById(R.id.tgv_exam);
            examGrid.setSelector(new ColorDrawable(0));
            examAdapter = new TgvAdapter(this);
            examGrid.setAdapter(examAdapter);
            answerPager = (ZoomViewPager) findViewById(R.id.viewpager_student_answer);
            // The adapter starts with an empty list, and showHomeworkContent later supplies each
            // student's images.
            pageAdapter = new ZoomImagePageAdapter(this, imageUrls);
            answerPager.setAdapter(pageAdapter);
            // The density is cast to int before multiplying, so for example density 2.75 gives 2 *
            // 10 = 20 pixels of margin between pages.
            int pageMargin = (int) getResources().getDisplayMetrics().density * 10;
            answerPager.setPageMargin(pageMargin);
            // Keeps up to three pages on each side of the current one alive for smoother swiping
            // between images.
            answerPager.setOffscreenPageLimit(3);
            answerPager.setPageTransformer(true, new DepthPageTransformer());
            answerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Turns the 0-based position into a 1-based label; for example, position 2 of
                    // 4 images shows "3/4".
                    imageNumberText.setText(String.format("%d/%d", position + 1, imageCount));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // audioPresenter is still null at this point, so loadStudent skips its audio request,
            // and the following lines request the audio list directly.
            loadStudent(currentStudent.getUserID());
            audioPresenter = new AudioPresenter(this);
            audioPresenter.loadAudioList(students.get(selectedIndex).getHomeworkAnswerID(), selectedIndex);
     /*===============================================PlayGridView======================================*/
            speechGrid = (GridView) findViewById(R.id.gv_speech);
            // The speech grid is bound to the current student's stored speeches until
            // showAudioList swaps in the server list.
            speeches = students.get(selectedIndex).getSpeeches();
            speechAdapter = new SpeechPlayAdapter(this, speeches);
            speechAdapter.setAudioPresenter(audioPresenter);
            speechGrid.setAdapter(speechAdapter);
    /*=======================================
    BadgeView======================================================*/
            speechBadge = new BadgeView(this);
            Button buttonspeech = (Button) findViewById(R.id.btn_speech);
            speechBadge.setTargetView(buttonspeech);
            speechBadge.setTextSize(8.0f);
            // The badge on the speech button shows how many voice comments the current student
            // has.
            speechBadge.setBadgeCount(speeches.size());
            Log.print("图片图片数量", String.valueOf(speeches.size()));

//      语音数量变化时更新角标
            speechAdapter.setListener(new SpeechPlayAdapter.OnNumberSpeechListener() {
                @Override
                public void onChanged() {
                    speechBadge.setBadgeCount(speeches.size());
                }
            });

            // These views are looked up last, but the pager's page-selected callback above relies
            // on imageNumberText, which is only safe because no page change fires before this
            // point.
            imageNumberText = (TextView) findViewById(R.id.tv_curr_img_number);
            imageNumberLayout = findViewById(R.id.rel_img_number);
            questionPanel = findViewById(R.id.rel_question);
        }
    }

    @Override
    public void showLoading(int questionId) {
        // A placeholder shown in the question web view while presenter.loadAnswer fetches the
        // question.
        String data = "<h3>亲，正在加载....</h3>";
        questionWebView.loadData(data, "text/html;charset=UTF-8", null);
    }

    @Override
    public void showQuestionAnswer(final String data, int questionId) {
        // questionId is the index that was passed to loadAnswer, so a reply for a question the
        // teacher has already left is not shown.
        if (questionIndex == questionId) {
            // A base URL is given so that relative links inside the returned HTML resolve against
            // it.
            questionWebView.loadDataWithBaseURL("https://www.school.example/", data, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void showAnswerLoadError(String message, int questionId) {
        // Unlike showQuestionAnswer, this does not check questionId, so an error for an older
        // request still replaces what is shown.
        String data = "<h3>亲，加载失败....</h3>";
        questionWebView.loadData(data, "text/html;charset=UTF-8", null);
        showToast(message);
    }

    /**
     * Puts the screen in its loading state, requests the answers for userId, then reloads voice
     * comments for selectedIndex, which must already point to that student.
     */
    public void loadStudent(String userId) {
        onApplySubmitted();
        presenter.loadHomeworkAnswers(relId, userId);
        Log.print("图片对应人", new StringBuilder(String.valueOf(selectedIndex)).toString());
        if (audioPresenter != null) {
            audioPresenter.loadAudioList(students.get(selectedIndex).getHomeworkAnswerID(), selectedIndex);
        }
        // The speech list and badge switch to the stored list right away, so the previous
        // student's comments are not shown while the server list loads.
        if (students != null) {
            speeches = students.get(selectedIndex).getSpeeches();
            Log.print("图片", new StringBuilder(String.valueOf(speeches.size())).toString());
            if (speechAdapter != null) {
                speechAdapter.setData(speeches);
            }
        }
        if (speechBadge != null) {
            speechBadge.setBadgeCount(speeches.size());
            Log.print("图片数量", String.valueOf(speeches.size()));
        }
    }

    /**
     * Avatar taps are handled by the click listener that GalleryAdapter sets on each item, so the
     * grid-level callback does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public void showLoadFailed(int index) {
        showLoadFailure();
    }

    @Override
    public void showHomeworkContent(List<Answer> answers,
                                    List<ImageUrl> images, String userId) {
        // The result is dropped unless it belongs to the student now selected, which protects
        // against fast switching between students.
        if (userId.equals(students.get(selectedIndex).getUserID())) {
            keAnswers.clear();
            zhuAnswers.clear();
            otherAnswers.clear();
            // An empty or null answer list shows the empty-homework message and returns early,
            // leaving all three lists cleared and the image pager unchanged.
            if (answers == null || answers.size() <= 0) {
                noDataText.setText("此作业为空作业");
                noDataText.setVisibility(View.VISIBLE);
                kLayout.setVisibility(View.GONE);
                zhuLayout.setVisibility(View.GONE);
                return;
            } else if (images != null) {
                imageNumberLayout.setVisibility(View.VISIBLE);
                pageAdapter.setImageUrls(images);
                imageCount = images.size();
                imageNumberText.setText(String.format("1/%d", imageCount));
            } else {
                imageNumberLayout.setVisibility(View.GONE);
            }
            // Numbering follows the position in the full answer list, so each grid keeps the
            // original numbers; for example, types [1, 3, 7, 3] give ke {1}, zhu {2, 4} and other
            // {3}.
            int index = 0;
            for (Answer answer : answers) {
                index++;
                int showTypeId = Util.toInteger(answer.getShowTypeId());
                // Type ids 9, 1 and 2 go to keAnswers, 3 and 5 go to zhuAnswers, and every other
                // value goes to otherAnswers.
                switch (showTypeId) {
                    case 9:
                    case 1:
                    case 2: {
                        answer.setIndex(index);
                        keAnswers.add(answer);
                        break;
                    }
                    case 3:
                    case 5: {
                        answer.setIndex(index);
                        zhuAnswers.add(answer);
                        break;
                    }
                    default: {
                        answer.setIndex(index);
                        otherAnswers.add(answer);
                        break;
                    }
                }
            }
            // When subjective questions exist, the strip is sized with one sixth of the screen per
            // question, the first is marked selected and its question is requested with the
            // current questionIndex, which callers reset to 0 before loading a student.
            if (zhuAnswers != null && zhuAnswers.size() > 0) {

                findViewById(R.id.tv_look_at_question).setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(zhuAnswers.size()
                        * (screenWidth / 6), LinearLayout.LayoutParams.WRAP_CONTENT);
                examGrid.setColumnWidth(screenWidth / 6);// 每个Item项的宽
                examGrid.setStretchMode(GridView.NO_STRETCH);// 设置拉伸模式
                examGrid.setNumColumns(answers.size());// 设置显示列数也就是Item的个数
                examGrid.setLayoutParams(params);// 设置控件大小
                zhuAnswers.get(0).setIsSelect(true);
                presenter.loadAnswer(zhuAnswers.get(0).getQuestionId(),
                        questionIndex);
                examAdapter.setData(zhuAnswers);
                showAnswerContent();
            } else {
                findViewById(R.id.tv_look_at_question).setVisibility(View.GONE);
                // With no subjective questions, only type "1" homework offers a dialog that
                // submits the whole homework for the current student; the empty-type message is
                // shown in every case.
                if ("1".equals(homeworkType)) {
                    ConfirmDailog.newInstance("提示", "此作业无主观题，是否提交？", new ConfirmDailog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            presenter.checkHomeworkOver(students.get(selectedIndex).getHomeworkAnswerID(), students.get(selectedIndex).getUserID());
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show(getFragmentManager(), "123");
                }
                noDataText.setText("这份作业不包含此类题目");
                noDataText.setVisibility(View.VISIBLE);
                kLayout.setVisibility(View.GONE);
                zhuLayout.setVisibility(View.GONE);
            }
            // The objective card grid is filled only when keAnswers has items; otherwise its title
            // row is hidden.
            if (keAnswers != null && keAnswers.size() > 0) {
                zhuGridAdapter.setData(keAnswers);
            } else {
                kTitleLayout.setVisibility(View.GONE);
                showToast("无客观题数据,只有主观题");
            }
            // The title row for otherAnswers is hidden when that list is empty.
            if (otherAnswers != null && otherAnswers.size() > 0) {
                keGridAdapter.setData(otherAnswers);
            } else {
                zTitleLayout.setVisibility(View.GONE);
            }
        }
    }

    public void showLoadFailure() {
        noDataText.setText("作业数据加载失败");
        noDataText.setVisibility(View.VISIBLE);
        kLayout.setVisibility(View.GONE);
        zhuLayout.setVisibility(View.GONE);
    }

    /**
     * Shows only the subjective pager and hides both the message and the objective layout.
     */
    private void showAnswerContent() {
        noDataText.setVisibility(View.GONE);
        kLayout.setVisibility(View.GONE);
        zhuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The loading state that loadStudent shows before each request: the message is visible and
     * both answer layouts are hidden.
     */
    public void onApplySubmitted() {
        noDataText.setText("正在加载....");
        noDataText.setVisibility(View.VISIBLE);
        kLayout.setVisibility(View.GONE);
        zhuLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCorrectResult(boolean isSuccess, String correctResult) {
        // allCorrect becomes false if any subjective answer still has the result "0", which this
        // method treats as not graded yet.
        boolean allCorrect = true;
        if (isSuccess) {
            submitting = false;
            // The returned result is written into the answer at questionIndex, the question that
            // submitScore sent.
            zhuAnswers.get(questionIndex).setCorrectResult(correctResult);
            examAdapter.notifyDataSetChanged();
            for (Answer answer : zhuAnswers) {
                if ("0".equals(answer.getCorrectResult())) {
                    allCorrect = false;
                }
            }
            if (!allCorrect) {
                showToast("还有未批改的题");
                // Moves to the next question in order, not to the next ungraded one. Once
                // questionIndex reaches the list size nothing more loads, and submitScore then
                // ignores taps because of its bounds check.
                questionIndex += 1;
                if (questionIndex < zhuAnswers.size()) {
                    presenter.loadAnswer(zhuAnswers.get(questionIndex).getQuestionId(), questionIndex);
                    // Marks the newly current question as selected in the strip and clears the
                    // flag on every other entry.
                    for (int i = 0; i < examAdapter.getData().size(); i++) {
                        if (examAdapter.getData().get(i).getAid().equals(examAdapter.getData().get(questionIndex).getAid())) {
                            examAdapter.getData().get(questionIndex).setIsSelect(true);
                        } else {
                            examAdapter.getData().get(i).setIsSelect(false);
                        }
                    }
                    examAdapter.notifyDataSetChanged();
                }
            } else {
                // Only type "1" homework is closed out automatically when all subjective questions
                // are graded; other types simply stay on the current student.
                if ("1".equals(homeworkType)) {
                    showToast("全部批改完成");
                    trackFunction("100010");
                    presenter.checkHomeworkOver(students.get(selectedIndex).getHomeworkAnswerID(), students.get(selectedIndex).getUserID());
                    Tracker tracker = ((PsdApplication)getApplication()).getTracker();
                    tracker.putParam("ActionCode", "104");
                    tracker.track(Token.getUserId());
                    // 批改完成 发送通知
                    EduEvent event = new EduEvent(EduEvent.REFRESH_HOMEWROK_TEACHER_LIST);
                    EventBus.getDefault().post(event);
                    event.setType(EduEvent.REFRESH_HOMEWROK_TEACHER_ALLARRANGED);
                    EventBus.getDefault().post(event);

                    event.setType(EduEvent.REFRESH_HOMEWROK_TEACHER_ACERTAIN);
                    EventBus.getDefault().post(event);

                    event.setType(EduEvent.REFRESH_TEACHER_UNCORRECT_LIST);
                    EventBus.getDefault().post(event);

                    // The avatar row scrolls one avatar width to follow the move to the next
                    // student.
                    headScrollView.scrollBy(screenWidth / 5, 0);
                    // 自动切换到下一个学生
                    if (selectedIndex < students.size() - 1) {
                        students.get(selectedIndex + 1).setIsSelect(true);
                        students.get(selectedIndex).setIsSelect(false);
                        galleryAdapter.notifyDataSetChanged();
                        showZhuTab();
                        selectedIndex++;
                        questionIndex = 0;
                        answerPager.removeAllViews();
                        pageAdapter.clearImages();
                        loadStudent(students.get(selectedIndex).getUserID());
                        currentStudent = students.get(selectedIndex);
                    }
                }
            }
        } else {
            submitting = false;
            showToast("此题批改失败");
        }
    }

    /**
     * The bounds check stops grading once questionIndex has run past the last subjective question,
     * and the submitting flag stops double taps.
     */
    private void submitScore(String score) {
        if (questionIndex <= zhuAnswers.size() - 1) {
            if (!submitting) {
                submitting = true;
                presenter.submitCorrection(
                        zhuAnswers.get(questionIndex).getAid(), score, students.get(selectedIndex).getUserID());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 4096 belongs to RecordActivity, started from the microphone click. Result
        // code 302 with data means a recording is ready; its file is uploaded and the returned
        // server path is passed to audioPresenter, which reports back through onAudioUploaded.
        if ((requestCode == 4096)
                && (resultCode == 302)
                && (intent != null)) {
            final String recordPath = intent.getStringExtra("recordPath");
            FileHttpUpload.uploadMp3File(this, new FastHttpResponseHandler(this) {
                @Override
                public void onResponse(Response rspn) {
                    if (!rspn.isSucceed()) {
                        showToast("上传语音失败,重新上传");
                    } else {
                        String path = rspn.getString("path");
                        audioPresenter.uploadAudio(students.get(selectedIndex).getHomeworkAnswerID(), path, recordPath);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes,
                                      Throwable throwable) {
                    super.onFailure(statusCode, headers, bytes, throwable);
                    showToast("上传语音失败，重新上传");
                }
            }, recordPath);
        }
        // Request code 4098 belongs to CorrectingHomeworkActivity. With result code 1003 the
        // current student is reloaded from the first question so that grades made there appear
        // here.
        if ((requestCode == 4098)
                && (resultCode == 1003)) {
            questionIndex = 0;
            loadStudent(currentStudent.getUserID());
        }
    }

    @Override
    public void onAudioUploaded(String recordId, String amazonId, String recordPath) {
        // The Speech keeps the local recording path for playback and builds its remote URL from
        // the playMp3 prefix plus the id returned by the upload.
        Speech speech = new Speech();
        speech.setUrl(recordPath);
        speech.setFurl(ResBox.getInstance().playMp3() + amazonId);
        speech.setIsPlay(false);
        speech.setId(recordId);
        speechAdapter.addSpeech(speech);
        // Adding a comment also opens the speech list and refreshes the badge from speeches.
        speechGrid.setVisibility(View.VISIBLE);
        speechBadge.setBadgeCount(speeches.size());
        speechVisible = true;
    }

    @Override
    public void onAudioDeleted(String recordId) {
        // Playback is stopped first so that a clip being removed is not left playing.
        speechAdapter.stopPlaying();
        // Searches the current student's stored speeches for the deleted id and removes it by
        // position.
        for (int i = 0; i < students.get(selectedIndex).getSpeeches().size(); i++) {
            if (recordId.equals(students.get(selectedIndex).getSpeeches().get(i).getId())) {
                students.get(selectedIndex).deleteSpeech(i);
                speechAdapter.notifyDataSetChanged();
                speechBadge.setBadgeCount(speeches.size());
            }
        }
    }

  @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice comment still playing when the screen leaves the foreground.
        if (RecordPlayer.isPlaying()) {
            RecordPlayer.stop();
        }
    }

    @Override
    public void showAudioList(List<Speech> audios, int index) {
        // The result is dropped if the student changed since the request or if the list is empty;
        // in the empty case the list that loadStudent set stays shown.
        if (selectedIndex == index && !Util.isEmptyList(audios)) {
            students.get(selectedIndex).setSpeeches(audios);
            speeches = audios;
            speechAdapter.setData(audios);
            speechBadge.setBadgeCount(audios.size());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_rotate://向左旋转
                // Rotations are applied by the pager adapter in 90-degree steps, negative for left
                // and positive for right.
                pageAdapter.rotateImage(-90);
                break;
            case R.id.btn_right_rotate://向右旋转
                pageAdapter.rotateImage(90);
                break;
            case R.id.rel_mouse://点击话筒
                // Recording needs microphone and storage permissions; when they are granted, the
                // count check below runs, and when they are denied a toast explains why.
                AndPermission.with(this)
                    .permission("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").onGranted(new Action() {
                    @Override
                    public void onAction(List<String> strings) {
                        // At most five voice comments are allowed per student, counted from the
                        // current speeches list.
                        if (speeches.size() >= 5) {
                            showToast("最多只能有五条评语,不能再多了");
                        } else {
                            Intent intent = new Intent(SubmitHomeWorkInfoActivity.this, RecordActivity.class);
                            startActivityForResult(intent, 4096);
                        }
                        //权限回调
                    }
                }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> strings) {
                        showToast("录音失败,请检查手机录音权限");
                        //权限拒绝回调
                    }
                }).start();
                break;
            case R.id.btn_speech://显示或隐藏语音列表
                // Toggles the speech list and keeps speechVisible in step with it; onAudioUploaded
                // also forces it open.
                if (speechVisible) {
                    speechGrid.setVisibility(View.GONE);
                    speechVisible = false;
                } else {
                    speechGrid.setVisibility(View.VISIBLE);
                    speechVisible = true;
                }
                break;
            case R.id.btn_correctiong_homework://图片批改
                // Hands the current question index, student index, type, student list, relId and
                // subjective answers to the grading screen; its result returns under request code
                // 4098.
                Intent intent = new Intent(SubmitHomeWorkInfoActivity.this, CorrectingHomeworkActivity.class);
                intent.putExtra("index", questionIndex);
                intent.putExtra("selectstudent", selectedIndex);
                intent.putExtra("type", homeworkType);
                intent.putExtra("showstudent", (Serializable) currentStudent);
                intent.putExtra("students", students);
                intent.putExtra("relid", relId);
                intent.putExtra("answerlist", (Serializable) zhuAnswers);
                startActivityForResult(intent, 4098);
                break;
            case R.id.btn_left_move://向左滑动
                // The row scrolls one avatar width even when already at the first student, and the
                // selection moves only if there is a previous one.
                headScrollView.scrollBy(-screenWidth / 5, 0);
                if (selectedIndex != 0) {
                    students.get(selectedIndex - 1).setIsSelect(true);
                    students.get(selectedIndex).setIsSelect(false);
                    selectedIndex--;
                    questionIndex = 0;
                    galleryAdapter.notifyDataSetChanged();
                    showZhuTab();
                    answerPager.removeAllViews();
                    pageAdapter.clearImages();
                    loadStudent(students.get(selectedIndex).getUserID());
                }
                break;
            case R.id.btn_right_move://向右滑动
                // Mirrors the left move: the selection and selectedIndex change first, then the
                // pager is cleared and the new student is loaded from question 0.
                headScrollView.scrollBy(screenWidth / 5, 0);
                if (selectedIndex < students.size() - 1) {
                    students.get(selectedIndex + 1).setIsSelect(true);
                    students.get(selectedIndex).setIsSelect(false);
                    galleryAdapter.notifyDataSetChanged();
                    showZhuTab();
                    selectedIndex++;
                    questionIndex = 0;
                    answerPager.removeAllViews();
                    pageAdapter.clearImages();
                    loadStudent(students.get(selectedIndex).getUserID());
                }
                break;
            case R.id.select_homework_succeed://正确
                // The three grade buttons send "3", "1" and "2", the same codes that the
                // answer-card adapters use to choose each card's colour.
                submitScore("3");
                break;
            case R.id.select_homework_mistake://错误
                submitScore("1");
                break;
            case R.id.select_homework_bandui://半对
                submitScore("2");
                break;
            case R.id.student_answer_z: // 主观题
                // Switching back to the subjective tab shows its pager only if there are
                // subjective answers, then restores the tab styling.
                if (!zhuMode) {
                    if (zhuAnswers != null && zhuAnswers.size() > 0) {
                        noDataText.setVisibility(View.GONE);
                        kLayout.setVisibility(View.GONE);
                        zhuLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setText("这份作业不包含此类题目");
                        noDataText.setVisibility(View.VISIBLE);
                        kLayout.setVisibility(View.GONE);
                        zhuLayout.setVisibility(View.GONE);
                    }
                    showZhuTab();
                }
                break;
            case R.id.student_answer_k: // 客观题
                // Switching to the objective tab restyles both tabs and hides the look-at-question
                // link, then shows kLayout only if keAnswers or otherAnswers has items.
                if (zhuMode) {
                    findViewById(R.id.tv_look_at_question).setVisibility(View.GONE);
                    keLabel.setTextColor(Color.parseColor("#0099ff"));
                    keLine.setBackgroundColor(Color.parseColor("#0099ff"));
                    zhuLabel.setTextColor(Color.parseColor("#333333"));
                    zhuLine.setBackgroundColor(Color.WHITE);
                    kLayout.setVisibility(View.VISIBLE);
                    zhuLayout.setVisibility(View.GONE);
                    if ((keAnswers == null || keAnswers.size() <= 0)
                            && (otherAnswers == null || otherAnswers.size() <= 0)) {
                        noDataText.setText("这份作业不包含此类题目");
                        noDataText.setVisibility(View.VISIBLE);
                        kLayout.setVisibility(View.GONE);
                        zhuLayout.setVisibility(View.GONE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                        kLayout.setVisibility(View.VISIBLE);
                        zhuLayout.setVisibility(View.GONE);
                    }
                    zhuMode = false;
                }
                break;
            case R.id.tv_look_at_question:
                // Shows the question panel with an opening animation; tv_close hides it with the
                // closing animation.
                questionPanel.setVisibility(View.VISIBLE);
                Animation openExpand = AnimationUtils.loadAnimation(this, R.anim.animation_submit_question_open);
                questionPanel.startAnimation(openExpand);
                break;
            case R.id.tv_close:
                questionPanel.setVisibility(View.GONE);
                Animation closeExpand = AnimationUtils.loadAnimation(this, R.anim.animation_submit_question_close);
                questionPanel.startAnimation(closeExpand);
                break;
            case R.id.tv_look_question:
                Intent intents = new Intent(this, LookQuestionActivity.class);
                // The question id is added only when questionIndex is still within zhuAnswers;
                // otherwise LookQuestionActivity starts without it.
                if (zhuAnswers.size() > questionIndex) {
                    intents.putExtra("questionId", zhuAnswers.get(questionIndex).getQuestionId());
                }
                startActivity(intents);
                break;
            default:
                break;
        }
    }

    /**
     * Restyles the tabs and sets zhuMode only; the callers decide which layout is visible.
     */
    public void showZhuTab() {
        findViewById(R.id.tv_look_at_question).setVisibility(View.VISIBLE);
        zhuLabel.setTextColor(Color.parseColor("#0099ff"));
        zhuLine.setBackgroundColor(Color.parseColor("#0099ff"));
        keLabel.setTextColor(Color.parseColor("#333333"));
        keLine.setBackgroundColor(Color.WHITE);
        zhuMode = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, with no repeat, finishes with RESULT_OK, the same result that
        // back() returns.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Draws each student's avatar and name, and a tap on an avatar loads that student.
     */
    private class GalleryAdapter extends CommonAdapter<StudentAnswerList> {

        GalleryAdapter(Context context, List infos) {
            super(context, infos, R.layout.item_student_head);
        }

        @Override
        public void convert(int position, ViewHolder holder,
                             final StudentAnswerList m) {
            RoundImageView imageView = (RoundImageView) holder.getView(R.id.ui_avatar_forum);
            // The avatar URL is built from the user id; the selected student gets a blue border
            // and the others a white one.
            imageLoader.displayWithDefaultListener(imageView, ResBox.getInstance().resourceUserHead(m.getUserID()));
            holder.setText(R.id.name, m.getUserName());
            if (m.isSelect()) {
                imageView.setBorderOutsideColor("#0099ff");
            } else {
                imageView.setBorderOutsideColor("#ffffff");
            }
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old student's images are removed before the new load so they do not stay
                    // visible while loading.
                    answerPager.removeAllViews();
                    pageAdapter.clearImages();
                    for (int i = 0; i < students.size(); i++) {
                        if (m.getUserID().equals(students.get(i).getUserID())) {
                            students.get(i).setIsSelect(true);
                            // selectedIndex is set before loadStudent because loadStudent reads it
                            // to load the right voice comments.
                            selectedIndex = i;
                            loadStudent(m.getUserID());
                            showZhuTab();
                            questionIndex = 0;
                            selectedUserId = students.get(i).getUserName();
                            currentStudent = students.get(i);
                        } else {
                            students.get(i).setIsSelect(false);
                        }
                    }
                    galleryAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Shows each answer as a numbered card coloured by its grading result; it starts with no data
     * until setData is called.
     */
    private class GvAdapter extends CommonAdapter<Answer> {

        GvAdapter(Context context) {
            super(context, null, R.layout.item_answer_card);
        }

        @Override
        public void convert(int position, ViewHolder holder,
                             final Answer answer) {
            TextView ts = (TextView) holder.getView(R.id.tv_anwser);
            ts.setText(String.format("%d", answer.getIndex()));
            // "0" gives the grey ungraded card, and "1", "3" and "2" give the cards for the wrong,
            // correct and half-correct buttons.
            if ("0".equals(answer.getCorrectResult())) {
                ts.setBackgroundResource(R.drawable.shape_answer_card);
                ts.setTextColor(0xFF777777);
            } else if ("1".equals(answer.getCorrectResult())) {
                ts.setTextColor(Color.WHITE);
                ts.setBackgroundResource(R.drawable.shape_answer_card_mistake);
            } else if ("3".equals(answer.getCorrectResult())) {
                ts.setTextColor(Color.WHITE);
                ts.setBackgroundResource(R.drawable.shape_answer_card_succeed);
            } else if ("2".equals(answer.getCorrectResult())) {
                ts.setTextColor(Color.WHITE);
                ts.setBackgroundResource(R.drawable.shape_answer_card_successandfailure);
            }
        }
    }

    /**
     * The subjective question strip; like GvAdapter it colours each card by result, and it also
     * shows a selection background.
     */
    private class TgvAdapter extends CommonAdapter<Answer> {
        public TgvAdapter(Context context) {
            super(context, null, R.layout.item_answer_card);
        }

        @Override
        public void convert(final int position, ViewHolder holder, final Answer answer) {
            TextView ts = (TextView) holder.getView(R.id.tv_anwser);
            View select = holder.getView(R.id.select_background);
            if (answer.isSelect()) {
                select.setBackgroundResource(R.drawable.shape_answer_card_back);
            } else {
                select.setBackgroundResource(R.drawable.shape_answer_card_back_1);
            }
            ts.setText(String.format("%d", answer.getIndex()));
            if ("0".equals(answer.getCorrectResult())) {
                ts.setBackgroundResource(R.drawable.shape_answer_card);
                ts.setTextColor(0xFF777777);
            } else if ("1".equals(answer.getCorrectResult())) {
                ts.setTextColor(Color.WHITE);
                ts.setBackgroundResource(R.drawable.shape_answer_card_mistake);
            } else if ("3".equals(answer.getCorrectResult())) {
                ts.setTextColor(Color.WHITE);
                ts.setBackgroundResource(R.drawable.shape_answer_card_succeed);
            } else if ("2".equals(answer.getCorrectResult())) {
                ts.setTextColor(Color.WHITE);
                ts.setBackgroundResource(R.drawable.shape_answer_card_successandfailure);
            }
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position indexes both this adapter's data and zhuAnswers, which match
                    // because showHomeworkContent passes zhuAnswers to this adapter.
                    questionIndex = position;
                    presenter.loadAnswer(zhuAnswers.get(questionIndex).getQuestionId(), questionIndex);
                    for (int i = 0; i < examAdapter.getData().size(); i++) {
                        if (examAdapter.getData().get(i).getAid().equals(examAdapter.getData().get(position).getAid())) {
                            examAdapter.getData().get(position).setIsSelect(true);
                        } else {
                            examAdapter.getData().get(i).setIsSelect(false);
                        }
                    }
                    examAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void back(View v){
        // Returns RESULT_OK before the base back handling, the same as the hardware back key.
        setResult(RESULT_OK);
        super.back(v);
    }
}
