package com.fennorix.teacher.business.teaching.classnotice.classnoticedetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennorix.teacher.R;

public class ClassNoticeDetailActivity$$ViewBinder<T extends ClassNoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_receivers, "field 'mLvReceivers'");
    target.mLvReceivers = finder.castView(view, R.id.lv_receivers, "field 'mLvReceivers'");
    view = finder.findRequiredView(source, R.id.read_num, "field 'mReadNum' and method 'toReadNum'");
    target.mReadNum = finder.castView(view, R.id.read_num, "field 'mReadNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toReadNum();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_notice_audio_time, "field 'mTvNoticeAudioTime'");
    target.mTvNoticeAudioTime = finder.castView(view, R.id.tv_notice_audio_time, "field 'mTvNoticeAudioTime'");
    view = finder.findRequiredView(source, R.id.tv_notice_detail_datetime, "field 'mTvNoticeDetailDateTime'");
    target.mTvNoticeDetailDateTime = finder.castView(view, R.id.tv_notice_detail_datetime, "field 'mTvNoticeDetailDateTime'");
    view = finder.findRequiredView(source, R.id.gv_notice_detail_image, "field 'mGvNoticeDetailImage'");
    target.mGvNoticeDetailImage = finder.castView(view, R.id.gv_notice_detail_image, "field 'mGvNoticeDetailImage'");
    view = finder.findRequiredView(source, R.id.iv_receivers_empty, "field 'mIvRecEmpty'");
    target.mIvRecEmpty = finder.castView(view, R.id.iv_receivers_empty, "field 'mIvRecEmpty'");
    view = finder.findRequiredView(source, R.id.rl_notice_audio_play, "field 'mRlNoticeAudioPlay' and method 'toPlayAudio'");
    target.mRlNoticeAudioPlay = finder.castView(view, R.id.rl_notice_audio_play, "field 'mRlNoticeAudioPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toPlayAudio();
      }
    });
    view = finder.findRequiredView(source, R.id.cnd_title, "field 'mCNDTitle'");
    target.mCNDTitle = finder.castView(view, R.id.cnd_title, "field 'mCNDTitle'");
    view = finder.findRequiredView(source, R.id.iv_notice_detail_speech, "field 'mIvDetailSpeech'");
    target.mIvDetailSpeech = finder.castView(view, R.id.iv_notice_detail_speech, "field 'mIvDetailSpeech'");
    view = finder.findRequiredView(source, R.id.fl_notice_state_view, "field 'mFlNoticeStateView'");
    target.mFlNoticeStateView = finder.castView(view, R.id.fl_notice_state_view, "field 'mFlNoticeStateView'");
    view = finder.findRequiredView(source, R.id.no_read_num, "field 'mNoReadNum' and method 'toNoReadNum'");
    target.mNoReadNum = finder.castView(view, R.id.no_read_num, "field 'mNoReadNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toNoReadNum();
      }
    });
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.page_state_view, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.tv_notice_detail_content, "field 'mTvNoticeDetailContent'");
    target.mTvNoticeDetailContent = finder.castView(view, R.id.tv_notice_detail_content, "field 'mTvNoticeDetailContent'");
  }

  @Override public void unbind(T target) {
    target.mLvReceivers = null;
    target.mReadNum = null;
    target.mTvNoticeAudioTime = null;
    target.mTvNoticeDetailDateTime = null;
    target.mGvNoticeDetailImage = null;
    target.mIvRecEmpty = null;
    target.mRlNoticeAudioPlay = null;
    target.mCNDTitle = null;
    target.mIvDetailSpeech = null;
    target.mFlNoticeStateView = null;
    target.mNoReadNum = null;
    target.mStateView = null;
    target.mTvNoticeDetailContent = null;
  }
}
