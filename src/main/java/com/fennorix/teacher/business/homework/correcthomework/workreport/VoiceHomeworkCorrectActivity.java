/*
 * Shows one assignment's students in two tabs: a grid of student avatars and names, and a
 * pull-to-refresh, load-more list of each student's recordings with playback. Intent extras supply
 * relId, the urge flag, the title and a session code that is mapped to themeType. The activity
 * hands itself to VoiceHomeworkCorrectPresenter for every load and implements
 * VoiceHomeworkCorrectView, whose callbacks fill the adapters and the page-state view. currentTab
 * records the selected tab so that retries and late summary results act on the visible one.
 * themeType sets the column count, whether rows show numbers or durations, and which preview the
 * title bar opens.
 */
package com.fennorix.teacher.business.homework.correcthomework.workreport;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.Speech;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;
import com.fennorix.teacher.business.common.enums.HomeworkType;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.homework.correcthomework.VoiceHomeworkCorrectPresenter;
import com.fennorix.teacher.business.homework.lookhomework.spokenhomework.SpokenHomeworkPreviewActivity;
import com.fennorix.teacher.business.teaching.subjectreading.textreadingdetail.TextReadingAssignmentDetailActivity;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.NoScrollGridView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.business.widget.record.PlayUtil;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.ArrayList;
import java.util.List;

public class VoiceHomeworkCorrectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, VoiceHomeworkCorrectView, LoadMoreListView.OnLoadMoreListener {
    @Bind(R.id.title)
    TeacherNavigationBar mTitle;
    @Bind(R.id.lv_voice)
    RefreshListViewL mLvVoice;
    @Bind(R.id.gv_voice)
    GridView mGvVoice;
    @Bind(R.id.rl_voice_notfinish)
    RelativeLayout mRlNotFinished;
    @Bind(R.id.rl_voice_alreadycorret)
    RelativeLayout mRlAlreadyCorret;
    @Bind(R.id.tv_notfinish)
    TextView tvUnFinish;
    @Bind(R.id.tv_alreadycorret)
    TextView tvAlreadyCorret;
    @Bind(R.id.iv_urge)
    ImageView ivUrge;
    @Bind(R.id.page_state_view)
    StudentPageStateView mPageState;

    /**
     * Both adapters are created once in initData with no data; results replace or extend their
     * contents later.
     */
    private VoiceListAdapter voiceListAdapter;
    private GalleryAdapter galleryAdapter;

    private VoiceHomeworkCorrectPresenter presenter;
    private String className;
    /**
     * Identifies the assignment in every presenter call and in the urge request.
     */
    private String relId;

    private int homeworkType;
    /**
     * Stays null until onHomeworkIdLoaded stores it; handleRightClick uses null to decide whether
     * to fetch the id first.
     */
    private Long homeworkId;

    /**
     * These are compile-time constants, so the switch in setListeners can use them as case labels.
     */
    private final int notFinishedTab = 0;
    private final int alreadyCorrectTab = 1;
    private LoaderImage imageLoader;
    private int currentTab = notFinishedTab;
    /**
     * Overwritten from the intent in initData; only 0 makes the urge icon visible.
     */
    private int urgeState = 1;

    /*
     * 0缩略图1朗诵2配音
     */
    private int themeType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_homewqork_correct);
        FunctionStatistics.trackEvent("701003", this);
        initAudioManager(this);
        requestFocus();

        // initData must run first, because initViews attaches the adapters it creates and reads
        // urgeState and className. setListeners then wires the views that initViews has
        // configured.
        initData();
        initViews();
        setListeners();
    }

    private void initData() {
        relId = getIntent().getStringExtra("relId");
        // A missing isUrge extra gives 2, which hides the urge icon.
        urgeState = getIntent().getIntExtra("isUrge", 2);
        // A missing extra falls back to the fixed default code, which still goes through the theme
        // mapping below.
        homeworkType = getIntent().getIntExtra("homeworkType", 2241130);
        className = getIntent().getStringExtra("classname");
        imageLoader = new LoaderImage(getApplication(), LoaderImage.userAvatarOptions);

        galleryAdapter = new GalleryAdapter(this, null);
        voiceListAdapter = new VoiceListAdapter(this, null);

        presenter = new VoiceHomeworkCorrectPresenter(this, this);
        // The summary is requested straight away because the not-finished tab is selected by
        // default.
        presenter.loadAnswerSummary(false, relId);

        // This local shadows the field and holds the theme code: 3 gives themeType 1, 2 gives
        // themeType 2, and any other value leaves 0. For example, a session code that maps to 3
        // makes openPreview choose the text reading detail screen.
        int homeworkType = HomeworkType.getThemeTypeBySessionCode(this.homeworkType);
        if (homeworkType == 3) {
            themeType = 1;
        } else if (homeworkType == 2) {
            themeType = 2;
        }
    }

    private void initViews() {
        mTitle.setTitle(className);
        mGvVoice.setAdapter(galleryAdapter);
        mLvVoice.setAdapter(voiceListAdapter);
        // showAnswerStats can hide the icon again when its finished count is 0.
        if (urgeState == 0) {
            ivUrge.setVisibility(View.VISIBLE);
        } else {
            ivUrge.setVisibility(View.GONE);
        }

        // Recording rows are separated by one-pixel lines in line_color.
        mLvVoice.setDivider(new ColorDrawable(getResources().getColor(R.color.line_color)));
        mLvVoice.setdividerHeight(1);
    }

    private void setListeners() {
        mLvVoice.setOnLoadMoreListener(this);
        mLvVoice.setOnRefresh(this);
        mRlAlreadyCorret.setOnClickListener(this);
        mRlNotFinished.setOnClickListener(this);
        ivUrge.setOnClickListener(this);
        mPageState.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // The retry button repeats the load for whichever tab is current; the recordings
                // tab reloads in refreshdata mode rather than loadmore.
                switch (currentTab) {
                    case notFinishedTab:
                        presenter.loadAnswerSummary(false, relId);
                        break;
                    case alreadyCorrectTab:
                        presenter.loadVoiceList(false, relId, "refreshdata", themeType);
                        break;
                    default:
                        break;
                }
            }
        });
        mTitle.setRightOnClickListener(new TeacherNavigationBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                handleRightClick();
            }
        });
    }

    /**
     * Opens the preview at once when homeworkId is cached. Otherwise it asks the presenter, and
     * onHomeworkIdLoaded opens the preview when the id arrives, so later clicks skip the request.
     */
    public void handleRightClick() {
        if (homeworkId != null) {
            openPreview();
        } else {
            presenter.loadHomeworkInfo(relId);
        }
    }

    private void openPreview() {
        Intent intent;
        // themeType 1 opens the text reading detail screen; 0 and 2 both use the spoken homework
        // preview.
        if (themeType == 1) {
            intent = new Intent(this, TextReadingAssignmentDetailActivity.class);
        }else {
            intent = new Intent(this, SpokenHomeworkPreviewActivity.class);
        }

        // homeworkId is sent as text, and the title extra carries the int session code rather than
        // className.
        intent.putExtra("homeworkId", Util.toStringValue(homeworkId));
        intent.putExtra("title", homeworkType);
        intent.putExtra("type","1");
        intent.putExtra("target", 1);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A pull refresh reloads both the recordings list and the tab counts; finishLoadMore then
        // resets the list's load-more state so paging can start again.
        presenter.loadVoiceList(false, relId, "refreshdata", themeType);
        presenter.loadAnswerSummary(false, relId);
        mLvVoice.finishLoadMore();
    }

    @Override
    public void onLoadMore() {
        presenter.loadVoiceList(false, relId, "loadmore", themeType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_voice_notfinish:
                // currentTab is set before loading so that showAnswerStats and the retry button
                // see the new tab. Playback is stopped because the grid tab has no play controls.
                currentTab = notFinishedTab;
                switchTab(R.drawable.homeworkinfo_pressed, R.drawable.homeworkinfo_normal, View.VISIBLE, View.GONE);
                presenter.loadAnswerSummary(true, relId);
                PlayUtil.stop();
                break;
            case R.id.rl_voice_alreadycorret:
                currentTab = alreadyCorrectTab;
                switchTab(R.drawable.homeworkinfo_normal, R.drawable.homeworkinfo_pressed, View.GONE, View.VISIBLE);
                presenter.loadVoiceList(true, relId, "refreshdata",themeType);
                break;
            case R.id.iv_urge:
                urgeStudent(relId, ivUrge);
                break;
            default:
                break;
        }
    }

    /**
     * 催促学生填写作业
     */
    private void urgeStudent(String relId, final ImageView iv) {
        // Posts relId with the common parameters straight to the urge endpoint, not through the
        // presenter. Either server answer switches the icon to the already-reminded image, but
        // only a successful one posts REFRESH_HOMEWROK_TEACHER_LIST on EventBus for its
        // subscribers.
        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("relId", relId);
        ApiHttpClient.post(this, ResBox.getInstance().urgeStudentUploadHomework(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                if (!httpResponse.isSucceed()) {
                    Toast.makeText(VoiceHomeworkCorrectActivity.this, "已经催过作业了", Toast.LENGTH_SHORT).show();
                    iv.setImageResource(R.drawable.icon_homework_teacher_already_reminder);
                } else {
                    Toast.makeText(VoiceHomeworkCorrectActivity.this, "催作业成功", Toast.LENGTH_SHORT).show();
                    iv.setImageResource(R.drawable.icon_homework_teacher_already_reminder);
                    EduEvent event = new EduEvent(EduEvent.REFRESH_HOMEWROK_TEACHER_LIST);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onRequestFail(HttpResponse httpResponse) {
                super.onRequestFail(httpResponse);
                Toast.makeText(VoiceHomeworkCorrectActivity.this, "催作业失败", Toast.LENGTH_SHORT).show();
                // A failed request restores the normal reminder icon.
                iv.setImageResource(R.drawable.icon_homework_teacher_reminder);
            }
        });
    }

    /**
     * Callers pass the pressed and normal backgrounds, and VISIBLE and GONE, as mirrored pairs, so
     * exactly one of the grid and the list is shown.
     */
    private void switchTab(int notFinishedBg, int alreadyCorrectBg, int gridState, int listState) {
        mRlNotFinished.setBackgroundResource(notFinishedBg);
        mRlAlreadyCorret.setBackgroundResource(alreadyCorrectBg);
        mGvVoice.setVisibility(gridState);
        mLvVoice.setVisibility(listState);
    }

    @Override
    public void showVoiceList(List<VoiceListInfo> voiceList) {
        // Replaces the list contents, makes the list tab's views visible and ends the pull-refresh
        // animation.
        mPageState.showSuccess();
        mGvVoice.setVisibility(View.GONE);
        mLvVoice.setVisibility(View.VISIBLE);
        mLvVoice.stopRefresh();
        voiceListAdapter.setData(voiceList);
    }

    @Override
    public void appendVoiceList(List<VoiceListInfo> voiceList) {
        // Adds rows to the end of the list and ends the load-more state instead of the refresh
        // state.
        mPageState.showSuccess();
        mGvVoice.setVisibility(View.GONE);
        mLvVoice.setVisibility(View.VISIBLE);
        mLvVoice.finishLoadMore();
        voiceListAdapter.addData(voiceList);
    }

    @Override
    public void showContentLoading() {
        mPageState.showError();
        mLvVoice.stopRefresh();
    }

    @Override
    public void onApplySubmitted() {
        showToast("班班加载数据出错了！");
        mLvVoice.setVisibility(View.VISIBLE);
        mGvVoice.setVisibility(View.GONE);
        mLvVoice.finishLoadMore();
    }

    @Override
    public void showNoNewData() {
        // Existing rows stay as they are; only the load-more state ends.
        showToast("没有新数据了呦！");
        mLvVoice.setVisibility(View.VISIBLE);
        mGvVoice.setVisibility(View.GONE);
        mLvVoice.finishLoadMore();
    }

    @Override
    public void showEmptyState() {
        mPageState.showEmpty();
        mLvVoice.stopRefresh();
    }

    @Override
    public void showNetworkError2() {
        mPageState.showLoading();
    }

    @Override
    public void showAnswerStats(int finishedCount, int unFinishedCount, List<StudentAnswerList> StudentAnswerLists) {
        // When Util.isEmptyList reports the answer list empty, the empty page state is shown;
        // otherwise the content is shown.
        if (!Util.isEmptyList(StudentAnswerLists)) {
            mPageState.showSuccess();
        } else {
            mPageState.showEmpty();
        }

        // Switches to the grid only when the not-finished tab is current, so a summary that
        // arrives after onRefresh on the recordings tab leaves the list visible.
        if (currentTab == notFinishedTab) {
            mLvVoice.setVisibility(View.GONE);
            mGvVoice.setVisibility(View.VISIBLE);
        }
        // A zero count hides the urge icon and leaves tvUnFinish with its previous text; otherwise
        // the count is written there.
        if (finishedCount == 0) {
            ivUrge.setVisibility(View.GONE);
        } else {
            tvUnFinish.setText(String.valueOf(finishedCount));
        }
        tvAlreadyCorret.setText(String.valueOf(unFinishedCount));
        galleryAdapter.setData(StudentAnswerLists);
    }

    @Override
    public void showLoading() {
        mPageState.showError();
    }

    @Override
    public void refreshVoiceList(List<VoiceListInfo> voiceList) {
        // Replaces the rows without changing visibility or the refresh and load-more states.
        voiceListAdapter.setData(voiceList);
    }

    @Override
    public void onHomeworkIdLoaded(Long homeworkId) {
        // The id is cached before openPreview runs, because openPreview reads the field.
        this.homeworkId = homeworkId;
        openPreview();
    }

    /**
     * Fills the grid with each student's avatar, loaded by user id, and name.
     */
    private class GalleryAdapter extends CommonAdapter<StudentAnswerList> {

        public GalleryAdapter(Context context, ArrayList<StudentAnswerList> list) {
            super(context, list, R.layout.item_class_homework_info_new);
        }

        @Override
        public void convert(int index, ViewHolder viewHolder, StudentAnswerList stundetAnswerList) {
            RoundImageView userAvatar = viewHolder.getView(R.id.ui_avatar_forum);
            imageLoader.displayWithDefaultListener(userAvatar, ResBox.getInstance().resourceUserHead(stundetAnswerList.getUserID()));
            viewHolder.setText(R.id.name, stundetAnswerList.getUserName());
        }
    }

    private class VoiceListAdapter extends CommonAdapter<VoiceListInfo> {

        public VoiceListAdapter(Context context, ArrayList<VoiceListInfo> list) {
            super(context, list, R.layout.item_voice_info);
        }

        @Override
        public void convert(int index, ViewHolder viewHolder, final VoiceListInfo voiceListInfo) {
            // The rank label is one-based: position 0 shows 1.
            TextView index2 = viewHolder.getView(R.id.tv_rank_position);
            index2.setText(String.valueOf(index + 1));

            RoundImageView useravatar = viewHolder.getView(R.id.iv_rank_head);
            imageLoader.displayWithDefaultListener(useravatar, ResBox.getInstance().resourceUserHead(String.valueOf(voiceListInfo.getUserID())));
            TextView name = viewHolder.getView(R.id.tv_rank_name);
            name.setText(voiceListInfo.getTrueName());

            NoScrollGridView scrollGridView = viewHolder.getView(R.id.gv_voice_item);
            final List<VoiceListInfo.DisVoice> voiceItems = voiceListInfo.getDisVoiceList();
            List<VoiceListInfo.DisVoice> disVoiceList = new ArrayList<>();
            // themeType 2 gives two columns and themeType 1 gives one; for 0 the grid keeps
            // whatever column count it already has.
            if (themeType == 2) {
                scrollGridView.setNumColumns(2);
            } else if (themeType == 1) {
                scrollGridView.setNumColumns(1);
            }

            VoiceItemAdapter adapter;
            // The inner adapter is cached in the grid's tag, so a recycled row reuses its
            // VoiceItemAdapter and only the data changes.
            if (scrollGridView.getTag() == null) {
                adapter = new VoiceItemAdapter(VoiceHomeworkCorrectActivity.this, null);
                scrollGridView.setTag(adapter);
            } else {
                adapter = (VoiceItemAdapter) scrollGridView.getTag();
            }

            scrollGridView.setAdapter(adapter);
            final LinearLayout showMore = viewHolder.getView(R.id.ll_more);
            // Reset on every bind because rows are recycled; the short-list branch below hides it
            // again.
            showMore.setVisibility(View.VISIBLE);
            // isDis on the item marks an expanded row, which shows every recording.
            if (voiceListInfo.isDis()) {
                adapter.setData(voiceItems);
            } else {
                // collapsed: only the first two recordings are shown
                if (voiceItems.size() > 2) {
                    disVoiceList.add(voiceItems.get(0));
                    disVoiceList.add(voiceItems.get(1));
                    adapter.setData(disVoiceList);
                } else {
                    // With two or fewer recordings nothing is hidden, so the more control becomes
                    // INVISIBLE but keeps its space. For example, a collapsed row with 5
                    // recordings shows 2, while one with 2 recordings shows both and no control.
                    adapter.setData(voiceItems);
                    showMore.setVisibility(View.INVISIBLE);
                }
            }

            final ImageView iv_more = viewHolder.getView(R.id.iv_more);
            // Toggles the item's isDis and redraws the whole outer list, so convert rebuilds this
            // row's sublist. The arrow is chosen from the state before the toggle: down when
            // collapsing, up when expanding.
            showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (voiceListInfo.isDis()) {
                        iv_more.setImageResource(R.drawable.icon_arrow_down_true);
                    } else {
                        iv_more.setImageResource(R.drawable.icon_arrow_up_true);
                    }
                    voiceListInfo.setDis(!voiceListInfo.isDis());
                    voiceListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private class VoiceItemAdapter extends CommonAdapter<VoiceListInfo.DisVoice> {

        public VoiceItemAdapter(Context context, List<VoiceListInfo.DisVoice> list) {
            super(context, list, R.layout.item_voice_item);
        }

        @Override
        public void convert(int index, ViewHolder viewHolder, final VoiceListInfo.DisVoice voice) {
            TextView tv_num = viewHolder.getView(R.id.tv_num);
            // Items are numbered from 1, so index 0 shows "1.".
            tv_num.setText(index + 1 + ".");
            TextView tvVoiceTime = viewHolder.getView(R.id.tv_voice_time);
            // themeType 2 shows the item number and hides the duration; other themes hide the
            // number and show getDurationText when it is not empty.
            if (themeType == 2) {
                tvVoiceTime.setVisibility(View.INVISIBLE);
                tv_num.setVisibility(View.VISIBLE);
            } else {
                tv_num.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(voice.getDurationText())) {
                    tvVoiceTime.setVisibility(View.VISIBLE);
                    tvVoiceTime.setText(voice.getDurationText());
                } else {
                    tvVoiceTime.setVisibility(View.INVISIBLE);
                }
            }
            LinearLayout linearLayout_voice_play = viewHolder.getView(R.id.ll_voice_play);
            final ImageView speech = viewHolder.getView(R.id.iv_speech_play);
            // The play icon is reset on every bind, since a recycled view may still carry an
            // earlier item's image.
            speech.setImageResource(R.drawable.icon_speech_play);
            // Items without an audio path (empty by default in DisVoice) hide the play control
            // entirely.
            if (!TextUtils.isEmpty(voice.getAudioUrl())) {
                linearLayout_voice_play.setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.ll_voice_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // At click time the stored path is passed through ResBox.getAudioUrl, then
                        // handed to PlayUtil together with this row's icon.
                        String voiceUrl = ResBox.getInstance().getAudioUrl(voice.getAudioUrl());

                        PlayUtil.play(voiceUrl, speech, new Speech());

                    }
                });
            } else {
                linearLayout_voice_play.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any recording still playing when the screen leaves the foreground.
        PlayUtil.stop();
    }
}
