/*
 * Sends audio-comment requests for one homework answer and reports each result to an
 * IUpMp3FileView. loadAudioList fetches the list, uploadAudio registers an audio URL under an
 * answer, and deleteAudio removes one audio by id. Each call builds the common request parameters
 * from ResBox, adds its own fields, and hands an anonymous HttpResponseHandler to ApiHttpClient.
 * The handler's callbacks then drive the view's loading dialog, toasts and result methods. Upload
 * and delete also pass the presenter's context.
 */
package com.fennorix.teacher.business.homework.correcthomework.audio;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.teacher.business.common.bean.Speech;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

import java.util.ArrayList;
import java.util.List;

public class AudioPresenter extends BasePresenter {
	/**
	 * Typed reference the handlers use for the audio callbacks declared in IUpMp3FileView.
	 */
	IUpMp3FileView view;

	public AudioPresenter(IUpMp3FileView view) {
		super(view);
		this.view = view;
	}

	public void loadAudioList(final String homeworkAnswerId,
			final int position) {
		RequestParams pram = ResBox.commonRequestParams();
		pram.put("homeworkAnswerID", homeworkAnswerId);
		pram.put("token", Token.getTokenJson());
		ApiHttpClient.get(ResBox.getInstance().getAudioListByHomeworkAnswer(),
				pram, new HttpResponseHandler() {
					// Holds the parsed list between callbacks; onRequestFail hands the view
					// whatever this field holds at that moment.
					List<Speech> spList=null;
					@Override
					public void onRequestSuccess(HttpResponse response) {
						 spList = response.getAsList("list",
								Speech.class);
						if (null == spList) {
							// A missing "list" becomes an empty list, so on success the view
							// always receives a non-null list.
							spList = new ArrayList<Speech>();
						}
						for (Speech t : spList) {
							// Each audioUrl is appended to the playMp3 base from ResBox, so furl
							// holds the concatenation used for playback.
							t.setFurl(ResBox.getInstance().playMp3() + t.getAudioUrl());
						}
						// position is passed back unchanged so the view can tell which row asked
						// for the list.
						view.showAudioList(spList, position);
					}

					@Override
					public void onRequestFail(HttpResponse response) {
						super.onRequestFail(response);
						// Both branches update the view; the failure toast is shown first only
						// when isRequestFail() is false.
						if(response.isRequestFail()){
							view.showAudioList(spList, position);
						}else {
							view.showToast("加载语音列表失败");
							view.showAudioList(spList, position);
						}
					}
				});
	}

	public void uploadAudio(final String homeworkAnswerId,
			final String audioUrl, final String audioName) {
		RequestParams pram = ResBox.commonRequestParams();
		pram.put("userID", Token.getUserId());
		pram.put("homeworkAnswerID", homeworkAnswerId);
		pram.put("audioUrl", audioUrl);
		ApiHttpClient.post(context, ResBox.getInstance().addCheckAnswerAudio(), pram,
				new HttpResponseHandler(baseView) {
					@Override
					public void onStart() {
						super.onStart();// 上传之前调用这个方法；
						view.showLoadingDialog("上传语音....");
					};

					@Override
					public void onRequestSuccess(HttpResponse response) {
						// Only the id comes from the response; audioUrl and audioName are the
						// values the caller passed in.
						String id = response.getString("id");
						view.onAudioUploaded(id, audioUrl, audioName);
						view.dismissLoadingDialog();
					}

					@Override
					public void onRequestFail(HttpResponse response) {
						view.showToast("上传语音失败");
						view.dismissLoadingDialog();
					}
				});
	}

	public void deleteAudio(final String audioId) {
		RequestParams pram = ResBox.commonRequestParams();
		pram.put("id", audioId);
		ApiHttpClient.post(context,ResBox.getInstance().deleteCheckAnswerAudio(), pram,
				new HttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						view.showLoadingDialog("正在删除语音");
					};

					@Override
					public void onRequestSuccess(HttpResponse response) {
						// The view gets the deleted id before the dialog closes, so it can drop
						// that entry.
						view.onAudioDeleted(audioId);
						view.showToast("删除语音成功");
						view.dismissLoadingDialog();
					};
					@Override
					public void onRequestFail(HttpResponse response) {
						super.onRequestFail(response);
						// No toast here; after the base handling only the dialog is closed.
						view.dismissLoadingDialog();
					}
				});
	}

}
