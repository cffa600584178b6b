/*
 * Callbacks AudioPresenter uses to hand back the audio list with its row position, a newly
 * uploaded audio with its server id, and a deleted audio's id.
 */
package com.fennorix.teacher.business.homework.correcthomework.audio;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.bean.Speech;

import java.util.List;

public interface IUpMp3FileView extends IBaseView {
	void showAudioList(List<Speech> spList, int position);

	void onAudioUploaded(String id, String audioUrl, String audioName);
	void onAudioDeleted(String audioId);
}
