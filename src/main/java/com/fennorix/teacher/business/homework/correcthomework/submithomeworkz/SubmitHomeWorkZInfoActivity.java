/*
 * Lets a teacher step through the students' answers passed in by the intent, view each student's
 * answer images in a zoomable pager, grade them, and attach recorded voice comments. The selected
 * student is held as currentIndex into studentAnswers; the avatar grid, the left/right buttons and
 * avatar taps all move that index, then reload the homework through
 * HomeworkDetailOfStudentPresenter and the voice list through AudioPresenter. Results return
 * through the view callbacks, which refill imageUrls, speeches and the badge. A recording goes
 * RecordActivity, then onActivityResult, then FileHttpUpload, then audioPresenter.uploadAudio.
 * initViews must run before any presenter call because it creates both presenters and all
 * adapters.
 */
package com.fennorix.teacher.business.homework.correcthomework.submithomeworkz;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.activity.RecordActivity;
import com.fennorix.teacher.business.common.bean.ImageUrl;
import com.fennorix.teacher.business.common.bean.Speech;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;
import com.fennorix.teacher.business.common.http.FastHttpResponseHandler;
import com.fennorix.teacher.business.common.http.FileHttpUpload;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Response;
import com.fennorix.teacher.business.homework.correcthomework.BadgeView;
import com.fennorix.teacher.business.homework.correcthomework.DepthPageTransformer;
import com.fennorix.teacher.business.homework.correcthomework.ZoomImagePageAdapter;
import com.fennorix.teacher.business.homework.correcthomework.audio.AudioPresenter;
import com.fennorix.teacher.business.homework.correcthomework.audio.IUpMp3FileView;
import com.fennorix.teacher.business.homework.correcthomework.fragment.SpeechPlayAdapter;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.business.widget.ZoomViewPager;
import com.fennorix.teacher.business.widget.record.RecordPlayer;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click handler for every control it registers and as the view for both presenters,
 * so the results of network calls arrive back here as method calls.
 */
public class SubmitHomeWorkZInfoActivity extends BaseActivity implements
        OnClickListener, IUpMp3FileView, HomeworkDetailOfStudentView {

    /**
     * Compared against getUserID() in initViews; if it is empty, or the list is empty,
     * currentStudent stays null and the screen is not set up.
     */
    private String headImage = "";// 传递过来的学生Id，用于选中头像之用
    /**
     * Passed unchanged, together with the selected student's user id, to every loadStudentHomework
     * call.
     */
    private String relId = "";
    /**
     * The isSelect flag on each entry decides the avatar border in GalleryAdapter, and the entry
     * at currentIndex supplies the homework answer id, level and speeches used everywhere else.
     */
    private ArrayList<StudentAnswerList> studentAnswers;
    private LoaderImage imageLoader = null;
    private HomeworkDetailOfStudentPresenter detailPresenter = null;
    /**
     * Must stay in the range 0 to size-1 and match the one entry whose isSelect is true; it is
     * also sent to loadAudioList so showAudioList can drop replies for a student no longer shown.
     */
    private int currentIndex = 0;// 头像adapter中当前显示的头像索引
    private int screenWidth = 0;// 屏幕像素宽度
    private LayoutInflater inflater;// 主界面布局对象,

    private HorizontalScrollView headScrollView;// 展示学生头像的horizontalScrollView
    private GridView galleryGrid;// 放学生头像的Gridview
    private GalleryAdapter galleryAdapter;// 放学生头像的adapter
    private ImageView levelImage;

    private ZoomViewPager answerPager = null;//答案存放对象
    /**
     * The same list instance is handed to pageAdapter, so loadPageImages clears and refills it in
     * place rather than replacing it.
     */
    private List<ImageUrl> imageUrls = new ArrayList<>();// 图片地址
    private ZoomImagePageAdapter pageAdapter;
    /**
     * Set only in initViews; later student switches go through currentIndex instead.
     */
    private StudentAnswerList currentStudent;// 单签选中的学生

    private TextView imageNumberText;
    private View imageNumberLayout;
    /**
     * Denominator of the page counter text; set when answer images load.
     */
    private int imageCount = 0;

    private GridView speechGrid;// 语音列表
    private SpeechPlayAdapter speechAdapter;
    /**
     * After showAudioList this is the same list object as the current student's speeches; its size
     * drives the badge and the five-comment limit.
     */
    private List<Speech> speeches;// 语音列表
    private AudioPresenter audioPresenter;
    private BadgeView speechBadge;
    private Button speechButton;
    /**
     * Tracks whether speechGrid is showing; btn_speech toggles it and a finished upload sets it
     * true.
     */
    private boolean speechVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_home_work_zinfo);
        // The list must arrive as a parcelable ArrayList of StudentAnswerList under the key
        // "list".
        studentAnswers = getIntent().getParcelableArrayListExtra("list");
        headImage = getIntent().getStringExtra("headImage");
        relId = getIntent().getStringExtra("relId");
        levelImage = (ImageView) findViewById(R.id.img_pipan);

        // initViews creates detailPresenter, so the load below has to come after it; when no
        // student was chosen the load is skipped.
        initViews();

        // 加载当前选中学生的作业
        if (currentStudent != null) {
            detailPresenter.loadStudentHomework(currentStudent.getUserID(), relId);
        }
    }


    /**
     * 初始化布局
     */
    public void initViews() {
        // 根据传入的学生Id选中对应的学生
        if (!Util.isEmptyString(headImage) && !Util.isEmptyList(studentAnswers)) {
            // Falls back to the first entry when no user id matches, leaving currentIndex at 0.
            // Example: ids a, b, c and headImage "b" give currentIndex 1 with only b marked
            // selected.
            currentStudent = studentAnswers.get(0);
            for (int i = 0; i < studentAnswers.size(); i++) {
                if (headImage.equals(studentAnswers.get(i).getUserID())) {
                    currentStudent = studentAnswers.get(i);
                    currentIndex = i;
                    studentAnswers.get(i).setIsSelect(true);
                } else {
                    studentAnswers.get(i).setIsSelect(false);
                }
            }
        }

        // Returning here leaves presenters and adapters unset and registers no click listeners.
        if (null == currentStudent) {
            showToastMessage("\u52a0\u8f7d\u51fa\u9519");
            return;
        }

        setViewClickListener(R.id.btn_y, this);
        setViewClickListener(R.id.btn_l, this);
        setViewClickListener(R.id.btn_z, this);
        setViewClickListener(R.id.btn_c, this);
        setViewClickListener(R.id.btn_left_rotate, this);
        setViewClickListener(R.id.btn_right_rotate, this);
        setViewClickListener(R.id.rel_mouse, this);
        setViewClickListener(R.id.btn_speech, this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        inflater = LayoutInflater.from(this);
        galleryGrid = (GridView) findViewById(R.id.gallery_flow);
        galleryAdapter = new GalleryAdapter(this, studentAnswers);

        galleryGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Each column is a sixth of the screen plus 6 px of spacing per student, so the grid can
        // grow wider than the screen and scroll inside headScrollView. Example: a 1080 px screen
        // with 8 students gives 180 px columns and a 1488 px wide grid.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                studentAnswers.size() * (screenWidth / 6 + 6),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        galleryGrid.setLayoutParams(layoutParams);
        galleryGrid.setColumnWidth(screenWidth / 6);
        galleryGrid.setHorizontalSpacing(6);
        galleryGrid.setStretchMode(GridView.NO_STRETCH);
        // One column per student keeps all avatars in a single row.
        galleryGrid.setNumColumns(studentAnswers.size());
        galleryGrid.setLayoutParams(layoutParams);
        galleryGrid.setAdapter(galleryAdapter);

        headScrollView = (HorizontalScrollView) findViewById(R.id.scroll_head);

        setViewClickListener(R.id.btn_left_move, this);
        setViewClickListener(R.id.btn_right_move, this);

        // 初始化头像图片加载
        imageLoader = new LoaderImage(getApplicationContext(), 90, 65);
        imageLoader.setDisplayOptions(LoaderImage.userAvatarOptions);

        detailPresenter = new HomeworkDetailOfStudentPresenter(getApplicationContext(), this);

        imageNumberText = (TextView) findViewById(R.id.tv_curr_img_number);
        imageNumberLayout = findViewById(R.id.rel_img_number);

        answerPager = (ZoomViewPager) findViewById(R.id.viewpager_student_answer);
        pageAdapter = new ZoomImagePageAdapter(this, imageUrls);
        answerPager.setAdapter(pageAdapter);
        // density is cast to int before multiplying, so a density of 2.75 yields a 20 px margin.
        answerPager.setPageMargin((int) getResources().getDisplayMetrics().density * 10);
        // Keeps up to three pages on each side of the current one alive while swiping.
        answerPager.setOffscreenPageLimit(3);
        answerPager.setPageTransformer(true, new DepthPageTransformer());
        answerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the second page of four shows "2/4".
                imageNumberText.setText((position + 1) + "/" + imageCount);
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        audioPresenter = new AudioPresenter(this);
        speechGrid = (GridView) findViewById(R.id.gv_speech);
        // Takes the current student's cached speeches; showAudioList swaps in the server list once
        // it arrives.
        speeches = studentAnswers.get(currentIndex).getSpeeches();
        speechAdapter = new SpeechPlayAdapter(this, speeches);
        speechAdapter.setAudioPresenter(audioPresenter);
        speechGrid.setAdapter(speechAdapter);

        speechBadge = new BadgeView(this);
        speechButton = ((Button) findViewById(R.id.btn_speech));
        speechBadge.setTargetView(speechButton);
        speechBadge.setTextSize(8);
        speechBadge.setBadgeCount(0);

        // Keeps the badge count in step whenever the adapter changes the number of speeches.
        speechAdapter.setListener(new SpeechPlayAdapter.OnNumberSpeechListener() {
            @Override
            public void onChanged() {
                speechBadge.setBadgeCount(speeches.size());
            }
        });

        // Passes currentIndex so the reply can be matched to this student in showAudioList.
        audioPresenter.loadAudioList(studentAnswers.get(currentIndex).getHomeworkAnswerID(), currentIndex);


        imageNumberText = (TextView) findViewById(R.id.tv_curr_img_number);
        imageNumberLayout = findViewById(R.id.rel_img_number);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 页面暂停时若语音仍在播放则停止播放
        if (RecordPlayer.isPlaying()) {
            RecordPlayer.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result from the recording screen started with request code 4096 that returns
        // 302 with data is handled; everything else is ignored.
        if (requestCode == 4096 && resultCode == 302 && null != data) {
            final String filePath = data.getStringExtra("recordPath");

            // Two steps: the local mp3 is uploaded first, and the server path from that reply is
            // then registered against the homework answer through audioPresenter.
            FileHttpUpload.uploadMp3File(this, new FastHttpResponseHandler(this) {

                @Override
                public void onResponse(Response response) {
                    if (!response.isSucceed()) {
                        showToastMessage("\u4e0a\u4f20\u8bed\u97f3\u5931\u8d25,\u91cd\u65b0\u4e0a\u4f20");
                        return;
                    }
                    // The "path" value is relative; onAudioUploaded later prefixes it with the
                    // play base URL.
                    String fileURL = response.getString("path");

                    audioPresenter.uploadAudio(studentAnswers.get(currentIndex).getHomeworkAnswerID(), fileURL, filePath);
                }

                @Override
                public void onFailure(int statusCode,
                                      Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    showToastMessage("\u4e0a\u4f20\u8bed\u97f3\u5931\u8d25\uff0c\u91cd\u65b0\u4e0a\u4f20");
                }


            }, filePath);
        }
    }


    @Override
    public void onAudioUploaded(String fileID, String fileURL, String filePath) {
        // The local file path is kept as url and the playable address is built from ResBox's
        // playMp3 base plus the relative path returned by the upload.
        Speech speech = new Speech();
        speech.setUrl(filePath);
        speech.setFurl(ResBox.getInstance().playMp3() + fileURL);
        speech.setId(fileID);

        speechAdapter.addSpeech(speech);
        // Shows the grid so the new comment is visible and marks it visible so the next btn_speech
        // tap hides it.
        speechGrid.setVisibility(View.VISIBLE);
        speechBadge.setBadgeCount(speeches.size());
        speechVisible = true;
    }


    @Override
    public void onAudioDeleted(String fileID) {
        // Stops playback first so a comment being removed is not left playing.
        speechAdapter.stopPlaying();
        // Scans the current student's speeches for the deleted id, removes the match through the
        // entry and refreshes the grid and badge.
        for (int i = 0; i < studentAnswers.get(currentIndex).getSpeeches()
                .size(); i++) {
            if (fileID.equals(studentAnswers.get(currentIndex).getSpeeches()
                    .get(i).getId())) {
                studentAnswers.get(currentIndex).deleteSpeech(i);
                speechAdapter.notifyDataSetChanged();
                speechBadge.setBadgeCount(speeches.size());
            }
        }
    }


    @Override
    public void showAudioList(List<Speech> list, int index) {
        // Replies for any other index are dropped, for example when the teacher moves from student
        // 2 to 3 before student 2's list returns. A null list falls back to the cached speeches.
        if (currentIndex == index) {
            if (list == null) {
                list = studentAnswers.get(currentIndex).getSpeeches();
            }
            // Writes the list back so the student entry, the speeches field and the adapter all
            // refer to the same list.
            studentAnswers.get(currentIndex).setSpeeches(list);
            this.speeches = list;
            speechAdapter.setData(list);
            speechBadge.setBadgeCount(list.size());
        }
    }

    /**
     * Left empty: this screen shows none of these values.
     */
    @Override
    public void showStudentName(String name) {

    }

    @Override
    public void showSubject(String subject) {

    }

    @Override
    public void showAudioList(List<Speech> list) {

    }

    @Override
    public void showUploadResult(boolean ok, int videoStatus) {

    }

    @Override
    public void showDescription(String desc) {

    }

    @Override
    public void showAnswerList(boolean succeeded, Object[] answerList, String leve) {
        // The level string is turned into an int for the badge, and each answer object becomes an
        // image URL through String.valueOf.
        if (succeeded) {
            showLevelBadge(Util.toInteger(leve));
            loadPageImages(answerList);
        } else {
            // On failure the old badge is hidden.
            levelImage.setVisibility(View.GONE);
            showToastMessage("\u52a0\u8f7d\u4f5c\u4e1a\u5931\u8d25");
        }
    }

    @Override
    public void showHomeworkItem(String log) {

    }

    @Override
    public void showDeadline(String deadline) {

    }

    @Override
    public void onCorrectDone() {
        // One event object is posted four times, its type changed before each later post.
        EduEvent event = new EduEvent(EduEvent.REFRESH_HOMEWROK_TEACHER_LIST);
        EventBus.getDefault().post(event);
        event.setType(EduEvent.REFRESH_HOMEWROK_TEACHER_ALLARRANGED);
        EventBus.getDefault().post(event);
        event.setType(EduEvent.REFRESH_HOMEWROK_TEACHER_ACERTAIN);
        EventBus.getDefault().post(event);
        event.setType(EduEvent.REFRESH_TEACHER_UNCORRECT_LIST);
        EventBus.getDefault().post(event);
        // WEEKLY_MISSION is posted 500 ms after the refresh events, from a Handler on the calling
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EduEvent event = new EduEvent(EduEvent.WEEKLY_MISSION);
                EventBus.getDefault().post(event);
            }
        }, 500);
    }


    /**
     * 根据等级显示批阅图标
     *
     * @param levels 等级
     */
    private void showLevelBadge(int levels) {
        // Level 1 maps to rank4, 2 to rank3, 3 to rank2 and 4 to rank1, matching the values the
        // grade buttons send; any other value leaves the badge image and visibility unchanged.
        switch (levels) {
            case 1:
                levelImage.setVisibility(View.VISIBLE);
                levelImage.setBackgroundResource(R.drawable.rank4);
                break;
            case 2:
                levelImage.setVisibility(View.VISIBLE);
                levelImage.setBackgroundResource(R.drawable.rank3);
                break;
            case 3:
                levelImage.setVisibility(View.VISIBLE);
                levelImage.setBackgroundResource(R.drawable.rank2);
                break;
            case 4:
                levelImage.setVisibility(View.VISIBLE);
                levelImage.setBackgroundResource(R.drawable.rank1);
                break;
            default:
                break;
        }
    }


    private void loadPageImages(Object[] answerImages) {
        showToastMessage("\u52a0\u8f7d\u4f5c\u4e1a\u5b8c\u6210");
        // The old images are cleared before refilling; null or empty input hides the counter, and
        // the adapter is still notified so old pages disappear.
        imageUrls.clear();
        if (answerImages != null && answerImages.length > 0) {
            for (int i = 0; i < answerImages.length; i++) {
                ImageUrl imageUrl = new ImageUrl();
                imageUrl.setUrl(String.valueOf(answerImages[i]));
                // Position records the image's index, 0 for the first.
                imageUrl.setPosition(i);
                imageUrls.add(imageUrl);
            }
            imageCount = imageUrls.size();
            imageNumberLayout.setVisibility(View.VISIBLE);
            // Resets the counter to the first page, e.g. "1/3" for three images.
            imageNumberText.setText("1/" + imageCount);
        } else {
            imageNumberLayout.setVisibility(View.GONE);
        }
        pageAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_rotate:
                pageAdapter.rotateImage(-90);
                break;
            case R.id.btn_right_rotate:
                pageAdapter.rotateImage(90);
                break;

            case R.id.rel_mouse: // 点击语音按钮
                // Asks for record and storage permissions; when granted, recording is refused once
                // the current student has five or more comments, otherwise RecordActivity starts
                // with code 4096, which onActivityResult matches.
                AndPermission.with(this)
                        .permission(Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                if (speeches.size() >= 5) {
                                    showToastMessage("\u6700\u591a\u53ea\u80fd\u6709\u4e94\u6761\u8bc4\u8bed,\u4e0d\u80fd\u518d\u591a\u4e86");
                                } else {
                                    Intent intent = new Intent(SubmitHomeWorkZInfoActivity.this, RecordActivity.class);
                                    startActivityForResult(intent, 4096);
                                }
                            }
                        }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showToastMessage("\u5f55\u97f3\u5931\u8d25,\u8bf7\u68c0\u67e5\u624b\u673a\u5f55\u97f3\u6743\u9650");
                    }
                }).start();

                break;

            case R.id.btn_left_move:// 左移按钮
                // Scrolls a fifth of the screen even when the index cannot move further, so the
                // avatars scroll at either end.
                headScrollView.scrollBy(-(screenWidth / 5), 0);
                if (currentIndex != 0) {
                    // Selection flags are switched before the index moves, then the badge comes
                    // from the new student's cached level.
                    studentAnswers.get(currentIndex - 1).setIsSelect(true);
                    studentAnswers.get(currentIndex).setIsSelect(false);
                    currentIndex--;
                    if (studentAnswers.get(currentIndex).getLeve() != null
                                && !"".equals(studentAnswers.get(currentIndex).getLeve()))
                    {
                        showLevelBadge(Util.toInteger(studentAnswers.get(currentIndex).getLeve()));
                    } else
                    {
                        levelImage.setVisibility(View.GONE);
                    }
                    galleryAdapter.notifyDataSetChanged();

                    // Clears the previous student's pages before the new homework load returns, so
                    // old images are not shown under the new student.
                    answerPager.removeAllViews();
                    pageAdapter.clearImages();
                    detailPresenter.loadStudentHomework(studentAnswers.get(currentIndex).getUserID(), relId);
                    // Stops playback before the new student's voice list replaces the grid.
                    speechAdapter.stopPlaying();
                    audioPresenter.loadAudioList(studentAnswers.get(currentIndex).getHomeworkAnswerID(), currentIndex);

                }
                break;

            // Same steps as the left move, bounded by the last index.
            case R.id.btn_right_move:// 右移按钮
                headScrollView.scrollBy(screenWidth / 5, 0);
                if (currentIndex < studentAnswers.size() - 1) {
                    studentAnswers.get(currentIndex + 1).setIsSelect(true);
                    studentAnswers.get(currentIndex).setIsSelect(false);
                    galleryAdapter.notifyDataSetChanged();
                    currentIndex++;
                    if (studentAnswers.get(currentIndex).getLeve() != null
                                && !"".equals(studentAnswers.get(currentIndex).getLeve()))
                    {
                        showLevelBadge(Util.toInteger(studentAnswers.get(currentIndex).getLeve()));
                    } else
                    {
                        levelImage.setVisibility(View.GONE);
                    }

                    answerPager.removeAllViews();
                    pageAdapter.clearImages();
                    detailPresenter.loadStudentHomework(studentAnswers.get(currentIndex).getUserID(), relId);
                    speechAdapter.stopPlaying();
                    audioPresenter.loadAudioList(studentAnswers.get(currentIndex).getHomeworkAnswerID(), currentIndex);
                }
                break;

            case R.id.btn_speech:
                // Toggles the voice comment grid.
                if (speechVisible) {
                    speechGrid.setVisibility(View.GONE);
                    speechVisible = false;
                } else {
                    speechGrid.setVisibility(View.VISIBLE);
                    speechVisible = true;
                }
                break;

            // Each grade button shows its badge at once, sends the level to the presenter, and
            // caches it on the entry with setLeve so moving back to this student shows it again;
            // "4" pairs with rank1, following showLevelBadge.
            case R.id.btn_y:
                levelImage.setVisibility(View.VISIBLE);
                trackFunction("100011");
                levelImage.setBackgroundResource(R.drawable.rank1);
                detailPresenter.correctHomework(studentAnswers.get(currentIndex).getHomeworkAnswerID(),
                        studentAnswers.get(currentIndex).getUserID(), "4");
                studentAnswers.get(currentIndex).setLeve("4");
                break;
            // Sends level "3", shown as rank2.
            case R.id.btn_l:
                trackFunction("100011");
                levelImage.setVisibility(View.VISIBLE);
                levelImage.setBackgroundResource(R.drawable.rank2);
                detailPresenter.correctHomework(studentAnswers.get(currentIndex).getHomeworkAnswerID(),
                        studentAnswers.get(currentIndex).getUserID(), "3");
                studentAnswers.get(currentIndex).setLeve("3");
                break;

            // Sends level "2", shown as rank3.
            case R.id.btn_z:
                trackFunction("100011");
                levelImage.setVisibility(View.VISIBLE);
                levelImage.setBackgroundResource(R.drawable.rank3);
                detailPresenter.correctHomework(studentAnswers.get(currentIndex).getHomeworkAnswerID(),
                        studentAnswers.get(currentIndex).getUserID(), "2");
                studentAnswers.get(currentIndex).setLeve("2");
                break;
            // Sends level "1", shown as rank4.
            case R.id.btn_c:
                levelImage.setVisibility(View.VISIBLE);
                trackFunction("100011");
                levelImage.setBackgroundResource(R.drawable.rank4);
                detailPresenter.correctHomework(studentAnswers.get(currentIndex).getHomeworkAnswerID(),
                        studentAnswers.get(currentIndex).getUserID(), "1");
                studentAnswers.get(currentIndex).setLeve("1");
                break;

            default:
                break;
        }
    }


    // 头像Adapter
    private class GalleryAdapter extends CommonAdapter<StudentAnswerList> {


        /**
         * Backed by the same studentAnswers list, so flag changes show after notifyDataSetChanged.
         */
        public GalleryAdapter(Context context, List<StudentAnswerList> datas) {
            super(context, datas, R.layout.item_student_head);
        }


        @Override
        public void convert(final int position, ViewHolder holder, final StudentAnswerList student) {
            RoundImageView headImageView = (RoundImageView) holder.getView(R.id.ui_avatar_forum);
            imageLoader.displayWithDefaultListener(headImageView,
                    ResBox.getInstance().resourceUserHead(student.getUserID()));

            holder.setText(R.id.name, student.getUserName());
            if (student.isSelect()) {
                headImageView.setBorderOutsideColor("#0099ff");
            } else {
                headImageView.setBorderOutsideColor("#ffffff");
            }
            holder.getConvertView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    answerPager.removeAllViews();
                    pageAdapter.clearImages();
                    // Loads by the tapped position; the loop below then moves the selection by
                    // matching user ids.
                    detailPresenter.loadStudentHomework(studentAnswers.get(position).getUserID(), relId);

                    for (int i = 0; i < studentAnswers.size(); i++) {
                        //判断是否是当前用户点中的那个头像
                        if (student.getUserID().equals(studentAnswers.get(i).getUserID())) {
                            studentAnswers.get(i).setIsSelect(true);
                            if (student.getLeve() != null
                                        && !"".equals(student.getLeve())) {
                                showLevelBadge(Util.toInteger(student.getLeve()));
                            } else {
                                levelImage.setVisibility(View.GONE);
                            }
                            currentIndex = i;
                            speechAdapter.stopPlaying();

                            // Voice list is reloaded with the new index so stale replies are
                            // dropped.
                            audioPresenter.loadAudioList(studentAnswers.get(currentIndex).getHomeworkAnswerID(), currentIndex);
                        } else {
                            studentAnswers.get(i).setIsSelect(false);
                        }
                    }
                    galleryAdapter.notifyDataSetChanged();
                }
            });
        }

    }


    /**
     * 键盘监听事件
     * <p>
     * onKeyDown(回调按键编号，键盘事件)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not a held key's repeats, returns RESULT_OK and finishes;
        // other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(RESULT_OK);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void back(View view) {
        // The on-screen back action also returns RESULT_OK, so callers get the same result either
        // way.
        setResult(RESULT_OK);
        super.back(view);
    }
}
