/*
 * Binds the release-class-notice layout to the activity's fields and click handlers. bind looks up
 * each view by resource id in the given source, casts it into the matching activity field, and
 * hangs a DebouncingOnClickListener on the image button, voice button, audio block and audio
 * delete button, each calling the activity method of the same purpose. unbind clears the fields
 * again. bind must run after the layout exists, since findRequiredView fails on a missing view.
 */
package com.fennorix.teacher.business.teaching.classnotice.releaseclassnotice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennorix.teacher.R;

public class ReleaseClassNoticeActivity$$ViewBinder<T extends ReleaseClassNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, so each listener must be set before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.gv_notice_class, "field 'mGvNoticeClass'");
    target.mGvNoticeClass = finder.castView(view, R.id.gv_notice_class, "field 'mGvNoticeClass'");
    view = finder.findRequiredView(source, R.id.iv_rcn_img, "field 'mIvRcnImg' and method 'toRcnImg'");
    target.mIvRcnImg = finder.castView(view, R.id.iv_rcn_img, "field 'mIvRcnImg'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRcnImg();
      }
    });
    view = finder.findRequiredView(source, R.id.cb_all_select, "field 'mCbAllSelect'");
    target.mCbAllSelect = finder.castView(view, R.id.cb_all_select, "field 'mCbAllSelect'");
    view = finder.findRequiredView(source, R.id.tv_audio_time, "field 'mTvAudioTime'");
    target.mTvAudioTime = finder.castView(view, R.id.tv_audio_time, "field 'mTvAudioTime'");
    view = finder.findRequiredView(source, R.id.et_notice_content, "field 'mEtNoticeContent'");
    target.mEtNoticeContent = finder.castView(view, R.id.et_notice_content, "field 'mEtNoticeContent'");
    view = finder.findRequiredView(source, R.id.rl_audio_play, "field 'mRlAudioPlay'");
    target.mRlAudioPlay = finder.castView(view, R.id.rl_audio_play, "field 'mRlAudioPlay'");
    view = finder.findRequiredView(source, R.id.iv_rcn_voice, "field 'mIvRcnVoice' and method 'toRcnVoice'");
    target.mIvRcnVoice = finder.castView(view, R.id.iv_rcn_voice, "field 'mIvRcnVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRcnVoice();
      }
    });
    view = finder.findRequiredView(source, R.id.gv_notice_image, "field 'mGvNoticeImage'");
    target.mGvNoticeImage = finder.castView(view, R.id.gv_notice_image, "field 'mGvNoticeImage'");
    view = finder.findRequiredView(source, R.id.iv_speech, "field 'mIvSpeech'");
    target.mIvSpeech = finder.castView(view, R.id.iv_speech, "field 'mIvSpeech'");
    view = finder.findRequiredView(source, R.id.tv_content_num, "field 'mTvContentNum'");
    target.mTvContentNum = finder.castView(view, R.id.tv_content_num, "field 'mTvContentNum'");
    view = finder.findRequiredView(source, R.id.ll_audio_block, "field 'mLlAudioBlock' and method 'toAudioBlock'");
    target.mLlAudioBlock = finder.castView(view, R.id.ll_audio_block, "field 'mLlAudioBlock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAudioBlock();
      }
    });
    view = finder.findRequiredView(source, R.id.tnb_title, "field 'mTNBTitle'");
    target.mTNBTitle = finder.castView(view, R.id.tnb_title, "field 'mTNBTitle'");
    // The delete icon gets only a click handler and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.iv_audio_delete, "method 'toAudioDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAudioDelete();
      }
    });
  }

  /**
   * Nulls each bound field so the activity keeps no view references; the click listeners set in
   * bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mGvNoticeClass = null;
    target.mIvRcnImg = null;
    target.mCbAllSelect = null;
    target.mTvAudioTime = null;
    target.mEtNoticeContent = null;
    target.mRlAudioPlay = null;
    target.mIvRcnVoice = null;
    target.mGvNoticeImage = null;
    target.mIvSpeech = null;
    target.mTvContentNum = null;
    target.mLlAudioBlock = null;
    target.mTNBTitle = null;
  }
}
