package com.fennorix.teacher.business.teaching.classnotice.classnoticedetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.DateUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.camera.ZoomImageActivity;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.entity.SHAudioResource;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teaching.classnotice.ClassNoticeCommonEntity;
import com.fennorix.teacher.business.widget.TagsGridView;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.business.widget.record.RecordPlayer;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.text.ParseException;
import java.util.List;

public class ClassNoticeDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener ,ClassNoticeDetailView {



    @Bind(R.id.cnd_title)
    TeacherNavigationBar         mCNDTitle;
    @Bind(R.id.iv_notice_detail_speech)
    ImageView                    mIvDetailSpeech;
    @Bind(R.id.tv_notice_detail_datetime)
    TextView                     mTvNoticeDetailDateTime;
    @Bind(R.id.gv_notice_detail_image)
    TagsGridView                 mGvNoticeDetailImage;
    @Bind(R.id.lv_receivers)
    MyReceiveListView            mLvReceivers;
    @Bind(R.id.iv_receivers_empty)
    StudentPageStateView         mIvRecEmpty;
    @Bind(R.id.tv_notice_audio_time)
    TextView                     mTvNoticeAudioTime;
    @Bind(R.id.rl_notice_audio_play)
    RelativeLayout               mRlNoticeAudioPlay;
    @Bind(R.id.page_state_view)
    StudentPageStateView         mStateView;
    @Bind(R.id.tv_notice_detail_content)
    TextView                     mTvNoticeDetailContent;
    @Bind(R.id.read_num)
    ClassNoticeDetailCheckButton mReadNum;
    @Bind(R.id.no_read_num)
    ClassNoticeDetailCheckButton mNoReadNum;
    @Bind(R.id.fl_notice_state_view)
    FrameLayout                  mFlNoticeStateView;

    private long                              noticeId;
    private ClassNoticeDetailPresenter        presenter;
    private List<ClassNoticeCommonEntity.ReceiversInFo> receivers;
    private ReceiverAdapter                   receiverAdapter;
    private NoticeImageShowAdapter            imageAdapter;
    private List<String>                      imageUrls;
    private List<String>                      audioUrls;
    private AnimationDrawable                 speechAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_notice_detail);
        FunctionStatistics.trackEvent("706003",this);
        noticeId = getIntent().getLongExtra("notice_id", 0L);

        onApplySubmitted();

        setListeners();

    }

    private void onApplySubmitted() {
        this.presenter = new ClassNoticeDetailPresenter(this);
        this.presenter.attachView(this);

        this.presenter.loadDetail(this.noticeId);

    }

    private void setListeners() {
        mCNDTitle.setRightVisibility(View.VISIBLE);
        mGvNoticeDetailImage.setOnItemClickListener(this);
        mCNDTitle.setBtnBackClick(new TeacherNavigationBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                RecordPlayer.stop();
                ClassNoticeDetailActivity.this.finish();
            }
        });
        mStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                ClassNoticeDetailActivity.this.presenter.loadDetail(ClassNoticeDetailActivity.this.noticeId);
            }
        });
    }

    @OnClick(R.id.rl_notice_audio_play)
    void toPlayAudio() {
        if (RecordPlayer.isPlaying()) {
            RecordPlayer.stop();
            if (speechAnimation != null) {
                speechAnimation.stop();
            }
            mIvDetailSpeech.setBackgroundResource(R.drawable.ic_speech_03);
        } else {
            mIvDetailSpeech.setBackgroundResource(R.drawable.animation_speech);
            speechAnimation = (AnimationDrawable) mIvDetailSpeech.getBackground();
            speechAnimation.start();
            playAudio(0);
        }
    }

    private void playAudio(final int index) {
        RecordPlayer.play(ResBox.getInstance().getAudioUrl(audioUrls.get(index)), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                RecordPlayer.stop();
                if (index + 1 < audioUrls.size()) {
                    playAudio(index + 1);
                    return;
                }
                if (speechAnimation != null) {
                    speechAnimation.stop();
                }
                mIvDetailSpeech.setBackgroundResource(R.drawable.ic_speech_03);
            }
        });
    }

    @OnClick(R.id.read_num)
    void toReadNum() {

        if (mNoReadNum.isChecked()) {
            mNoReadNum.setChecked(false);
        }
        mReadNum.setChecked(!mReadNum.isChecked());
        refreshReceivers();
    }

    @OnClick(R.id.no_read_num)
    void toNoReadNum() {

        if (mReadNum.isChecked()) {
            mReadNum.setChecked(false);
        }

        mNoReadNum.setChecked(!mNoReadNum.isChecked());
        refreshReceivers();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showNoticeDetail(ClassNoticeDetailEntity entity) {
        mFlNoticeStateView.setVisibility(View.GONE);
        if (entity != null) {
            mTvNoticeDetailContent.setVisibility(View.VISIBLE);
            mTvNoticeDetailContent.setText(entity.getContent());
            String time = null;
            try {
                time = entity.getCreateTime();
                if (DateUtil.isToday(entity
                        .getCreateTime())) //---判断班内通知是否今天发送的
                {
                    time = time.substring(10, 16);
                    mTvNoticeDetailDateTime.setText("今天" + time);//---显示班内通知的发送时间
                } else {
                    time = time.substring(5, 16);
                    mTvNoticeDetailDateTime.setText(time);//---显示班内通知的发送时间
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mReadNum.setTextNum("(" + Util.toStringValue(entity.getReadNum()) + ")");
            mNoReadNum.setTextNum("(" + Util.toStringValue(entity.getTotalNum() - entity.getReadNum()) + ")");

            if (!Util.isEmptyList(entity.getImages())) {
                mGvNoticeDetailImage.setVisibility(View.VISIBLE);
                imageUrls = entity.getImages();
                imageAdapter = new NoticeImageShowAdapter(this, imageUrls);
                mGvNoticeDetailImage.setAdapter(imageAdapter);
            } else {
                mGvNoticeDetailImage.setVisibility(View.GONE);
            }

            if (!Util.isEmptyList(entity.getAudios())) {
                mRlNoticeAudioPlay.setVisibility(View.VISIBLE);//班内通知语音显示
                audioUrls = entity.getAudios();
                for (String url : audioUrls) {
                    presenter.loadAudioDuration(url);
                }
            } else {
                mRlNoticeAudioPlay.setVisibility(View.GONE);
            }
            // 接收人显示
            receivers = entity.getReceivers();
            if (mReadNum.isChecked()) {
                mReadNum.setBackgroundResource(R.drawable.rcn_audio_bg_border);
                mNoReadNum.setBackgroundResource(R.drawable.rcn_notice_select_bg_border);
                showReceivers(presenter.filterReceivers(this.receivers, true));
            }

        } else {
            mFlNoticeStateView.setVisibility(View.VISIBLE);
            mStateView.showEmpty();
        }

    }

    @Override
    public void showLoadFail() {
        mFlNoticeStateView.setVisibility(View.VISIBLE);
        mStateView.showError();
    }

    @Override
    public void showLoading() {
        mFlNoticeStateView.setVisibility(View.VISIBLE);
        mStateView.showLoading();
    }

    public void refreshReceivers() {
        if (mReadNum.isChecked()) {
            mReadNum.setBackgroundResource(R.drawable.rcn_audio_bg_border);
            mNoReadNum.setBackgroundResource(R.drawable.rcn_notice_select_bg_border);
            showReceivers(presenter.filterReceivers(this.receivers, true));
        } else if (mNoReadNum.isChecked()) {
            mNoReadNum.setBackgroundResource(R.drawable.rcn_audio_bg_border);
            mReadNum.setBackgroundResource(R.drawable.rcn_notice_select_bg_border);
            showReceivers(presenter.filterReceivers(this.receivers, false));
        }
    }

    @Override
    public void showAudioDuration(SHAudioResource resource) {
        mTvNoticeAudioTime.setVisibility(View.VISIBLE);
        int time = (int) resource.getDuration();
        int minute = time / 60;
        int second = time % 60;
        String timeText;
        if (resource.getDuration() >= 60) {
            if (minute < 10 && second < 10) {
                timeText = "0" + minute +":"+"0" + second;
            } else if (minute < 10 && second >= 10) {
                timeText = "0" + minute +":"+ second;
            } else if (minute >= 10 && second < 10) {
                timeText = minute +":"+"0" + second;
            } else {
                timeText = minute +":"+ second;
            }

        } else {
            if (second < 10) {
                timeText = "00:"+"0" + second;
            } else {
                timeText = "00:"+second;
            }
        }
        mTvNoticeAudioTime.setText(timeText);
    }

    @Override
    public void hideAudioDuration() {
        mTvNoticeAudioTime.setVisibility(View.INVISIBLE);
    }


    private void showReceivers(List<ClassNoticeCommonEntity.ReceiversInFo> list) {
        if (Util.isEmptyList(list)) {
            mIvRecEmpty.setVisibility(View.VISIBLE);
            mIvRecEmpty.showEmpty();
        } else {
            mIvRecEmpty.setVisibility(View.GONE);
        }
        receiverAdapter = new ReceiverAdapter(this, list);
        mLvReceivers.setAdapter(receiverAdapter);
        receiverAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ABAppUtil.hideSoftInput(this);
        Intent intent = new Intent(this, ZoomImageActivity.class);
        String[] urls = new String[imageAdapter.getCount()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = ResBox.getInstance().getAudioUrl(imageUrls.get(i));
        }
        intent.putExtra("urls", urls);
        intent.putExtra("index", position);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                RecordPlayer.stop();
                finish();
                break;

            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
