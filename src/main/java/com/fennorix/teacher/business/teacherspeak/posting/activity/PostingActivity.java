/*
 * Hosts the post composer. An editor fragment holds the title, body and inline images, while this
 * activity supplies pictures, tracks their uploads and sends the post. A picked image is
 * compressed, placed in the editor under a time-based id and uploaded, and the handlers report
 * progress, success or failure back to the editor. uploadPaths keeps the local file of each failed
 * upload so it can be retried, and sending is refused until it is empty. Sending validates the
 * editor text, opens a channel panel, and on confirm hands the post to a lazily built presenter
 * whose callbacks close the screen on success.
 */
package com.fennorix.teacher.business.teacherspeak.posting.activity;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.ABImageProcess;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.editor.EditorFragment;
import com.fennorix.teacher.business.common.editor.EditorFragmentAbstract;
import com.fennorix.teacher.business.common.editor.EditorMediaUploadListener;
import com.fennorix.teacher.business.common.editor.ImageSettingsDialogFragment;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.ServiceFileInfo;
import com.fennorix.teacher.business.teacherspeak.UserFocusChannel;
import com.fennorix.teacher.business.teacherspeak.channel.ChannelDetailActivity;
import com.fennorix.teacher.business.teacherspeak.posting.adapter.PostingChannelAdapter;
import com.fennorix.teacher.business.teacherspeak.posting.callback.PostingCallBack;
import com.fennorix.teacher.business.teacherspeak.posting.presenter.PostingPresenter;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.util.UpLoadFile;
import com.fennorix.teacher.business.widget.ContainsEmojiEditText;
import com.fennorix.teacher.business.widget.dialog.ConfirmDailog;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wordpress.android.util.AppLog;
import org.wordpress.android.util.helpers.MediaFile;

public class PostingActivity extends BaseActivity implements View.OnClickListener,
		EditorFragmentAbstract.EditorDragAndDropListener, EditorFragmentAbstract.EditorFragmentListener,
		PostingCallBack {
	/**
	 * Captured in onAttachFragment and package-visible so PostingActivity$4 can read it. Upload
	 * code casts it to EditorMediaUploadListener only after onActivityResult has checked that it
	 * implements that interface.
	 */
	EditorFragmentAbstract editorFragment;
	private Button cancelButton;
	private Button sendButton;
	private RelativeLayout channelLayout;
	private Button closeChannelButton;
	private ListView channelListView;
	private PostingChannelAdapter channelAdapter;
	private Button sendChannelButton;
	private PostingPresenter presenter;
	/**
	 * Maps a media id to the local path of an upload that failed and may be retried. An entry is
	 * removed on success or when the editor clears the record, and a non-empty map blocks sending.
	 */
	Map<String, String> uploadPaths;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_posting);
		FunctionStatistics.trackEvent("702002",this);
		initViews();
		// Must exist before any picker result, retry or send click, because each of them reads
		// this map without a null check.
		uploadPaths = new HashMap<String, String>();
	}

	private void initViews() {
		this.cancelButton = (Button) this.findViewById(R.id.btn_cancel_posting);
		this.cancelButton.setOnClickListener(this);
		this.sendButton = (Button) this.findViewById(R.id.btn_send_posting);
		this.sendButton.setOnClickListener(this);
		this.channelLayout = (RelativeLayout) this
				.findViewById(R.id.rel_select_channel);
		this.closeChannelButton = (Button) this
				.findViewById(R.id.btn_close_channel);
		this.closeChannelButton.setOnClickListener(this);
		this.channelListView = (ListView) this.findViewById(R.id.lv_channel);
		this.channelAdapter = new PostingChannelAdapter(this);
		this.channelListView.setAdapter(this.channelAdapter);
		// The channel choices in the send panel come from the followed-channel list held by
		// UserFocusChannel when the screen is created.
		this.channelAdapter.setData(UserFocusChannel.getInstance()
				.getChannels());
		this.sendChannelButton = (Button) this
				.findViewById(R.id.btn_send_channel_sure);
		this.sendChannelButton.setOnClickListener(this);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// The activity's only reference to the editor is taken here; other attached fragments,
		// such as the confirm dialog, are ignored.
		if (fragment instanceof EditorFragmentAbstract) {
			editorFragment = (EditorFragmentAbstract) fragment;
		}
	}

	@Override
	public void onBackPressed() {
		// A visible fragment tagged "image-settings" is dismissed instead of leaving the screen.
		Fragment fragment = getFragmentManager().findFragmentByTag(
				"image-settings");
		if (fragment != null && fragment.isVisible()) {
			((ImageSettingsDialogFragment) fragment).dismissFragment();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		final String imagePath;
		// A picker closed without returning an Intent ends here, so this method never calls
		// getPathFromIntent with null data.
		if (data != null) {
			imagePath = getPathFromIntent(data);
		} else {
			return;
		}
		// compressImage gets the temp jpg file and the picked path, together with 712, 960 and 80.
		// From here on only the temp file's path is used, both for the editor and for the upload.
		File filename = new File(AddImageUtils.tempJpgPath());
		ABImageProcess.compressImage(filename, imagePath, 712.0f, 960.0f,
				80);
		MediaFile mediaFile = new MediaFile();
		// The current time in milliseconds becomes the media id that keys the editor's
		// placeholder, the progress callbacks and uploadPaths.
		long mediaId = System.currentTimeMillis();

		String idString = String.valueOf(mediaId);
		mediaFile.setMediaId(idString);
		mediaFile.setVideo(filename.getPath().contains("video"));
		// This class only requests 1111 (in pickImageFromGallery), and that code uploads for real.
		// 1112 and 1113 run the simulated failing and succeeding uploads.
		switch (requestCode) {
		case 1111:
			editorFragment.appendMediaFile(mediaFile, filename.getPath(), null);
			// The upload callbacks cast the editor to EditorMediaUploadListener, so nothing is
			// uploaded unless it implements that interface; the image still appears in the editor
			// either way.
			if (editorFragment instanceof EditorMediaUploadListener) {
				 uploadAudioFile(idString, filename);
			}
			break;
		case 1112:
			editorFragment.appendMediaFile(mediaFile, filename.getPath(), null);
			if (editorFragment instanceof EditorMediaUploadListener) {
				simulateUploadProgress(idString, filename.getPath());
			}
			break;
		case 1113:
			editorFragment.appendMediaFile(mediaFile, filename.getPath(),null );
			if (editorFragment instanceof EditorMediaUploadListener) {
				simulateUploadSuccess(idString, filename.getPath());
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Resolves the picked Uri to a file path. A Uri with an authority is looked up in the content
	 * resolver's DATA column, and one without is taken as a plain file path. A null Intent or null
	 * cursor shows a toast and returns "". An empty cursor or a missing column also shows the
	 * toast and returns "".
	 */
	public String getPathFromIntent(Intent data) {
		Uri selectedImage;
		if (data != null) {
			selectedImage = data.getData();
		} else {
			Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
			return "";
		}
		String picturePath = "";
		if (!Util.isEmptyString(selectedImage.getAuthority())) {
			Cursor cursor = getContentResolver().query(selectedImage,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					null);
			if (cursor == null) {
				Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
				return "";
			} else {
				// The finally closes the cursor on every path out of this block, including when
				// reading throws.
				try {
					int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					// getColumnIndex gives -1 when the provider has no DATA column, so both checks
					// must pass before reading.
					if (cursor.moveToFirst() && columnIndex != -1) {
						picturePath = cursor.getString(columnIndex);
					} else {
						Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
					}
				} finally {
					cursor.close();
				}
			}

		} else {

			picturePath = selectedImage.getPath();

		}
		return picturePath;
	}

	@Override
	public void pickImageFromGallery() {
		// Storage permissions are requested first. The gallery opens with request code 1111 only
		// when they are granted; otherwise a toast reports the missing permission.
		AndPermission
				.with(this)
				.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE).onGranted(new Action() {

					@Override
					public void onAction(List<String> strings) {
						Intent photoPickerIntent = new Intent(
								Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						photoPickerIntent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						PostingActivity.this.startActivityForResult(
								photoPickerIntent,
								1111);
					}
				}).onDenied(new Action() {

					@Override
					public void onAction(List<String> strings) {
						showToast("没有文件读取权限，请检查手机权限");

					}
				}).start();
	}

	@Override
	public void retryUpload(String media_id) {
		// Retrieve the media file path
		if(uploadPaths.containsKey(media_id)){
			// Every retry goes through uploadAudioFile, however the first attempt ran, and ids
			// with no recorded failure are ignored.
			uploadAudioFile(media_id, new File(uploadPaths.get(media_id)));
		}
	}

	@Override
	public void clearUploadRecord(String media_id, boolean isVideo) {
		// isVideo is not used; the record is dropped by id alone, and once the map is empty the
		// send check passes again.
		if(uploadPaths.containsKey(media_id)){
			uploadPaths.remove(media_id);
		}
	}

	@Override
	public void onEditorIdle(long idleTimeMillis) {

	}

	@Override
	public void onDraftChanged(String mediaToRemove) {

	}

	@Override
	public String getPlaceholderHtml(String media_id) {
		return "";
	}

	/**
	 * Runs once the editor can take content. Title, body and draft flag come from the launching
	 * Intent's TITLE_PARAM, CONTENT_PARAM and DRAFT_PARAM extras, with draft defaulting to true.
	 */
	@Override
	public void onEditorReady() {
		editorFragment.setFeaturedImageSupported(true);
		editorFragment.setMaxImageWidth("600");
		editorFragment.setDebugModeEnabled(true);
		String title = getIntent().getStringExtra("TITLE_PARAM");
		String content = getIntent().getStringExtra("CONTENT_PARAM");
		boolean isDraft = getIntent().getBooleanExtra("DRAFT_PARAM", true);
		editorFragment.setTitle(title);
		editorFragment.setContent(content);
		editorFragment.setTitlePlaceholder("标题（最多30字）");
		editorFragment.setContentPlaceholder("正文内容");
		editorFragment.setDraft(isDraft);
	}

	@Override
	public void logTrackableEvent(EditorFragmentAbstract.TrackableEvent event) {
		AppLog.d(AppLog.T.EDITOR, "Trackable event: " + event);
	}

	@Override
	public void onDropUris(ArrayList<Uri> droppedUris) {

	}

	@Override
	public void onDragEventReceived(DragEvent event) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and replaced by a confirm dialog. Returning true skips the
		// default back handling, so only confirming finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ConfirmDailog
					.newInstance("", "取消后将删除当前编辑的内容  ", "继续取消", "返回编辑",
							new ConfirmDailog.OnConfirmListener() {

								@Override
								public void onConfirm() {
									PostingActivity.this.finish();
								}

								@Override
								public void onCancel() {
								}
							}).show(getFragmentManager(), "123");
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Uploads file to the audio endpoint from ResBox and reports each stage to the editor under
	 * media_id.
	 */
	private void uploadAudioFile(final String media_id, final File file) {
		UpLoadFile.uploadFile(this, file,
                ResBox.getInstance().uploadMediaAudio(), new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse resp) {
                        // A success response must carry a non-empty "list"; the id of its first
                        // entry is turned into the url. A null or empty list is handled like a
                        // network failure.
                        List<ServiceFileInfo> serviceFileInfos=resp.getAsList("list",ServiceFileInfo.class);
                        if(serviceFileInfos!=null&&!serviceFileInfos.isEmpty()){
                            ServiceFileInfo serviceFileInfo=serviceFileInfos.get(0);
                            String url=ResBox.getInstance().getAudioUrl(serviceFileInfo.getId());
                            MediaFile mediaFile = new MediaFile();
                            // The MediaFile id is a fixed value; the editor is told which upload
                            // finished through the media_id argument.
                            mediaFile.setMediaId("123");
                            mediaFile.setFileURL(url);
                            ((EditorMediaUploadListener) editorFragment).onMediaUploadSucceeded(media_id, mediaFile);
                            if(uploadPaths.containsKey(media_id)){
                                uploadPaths.remove(media_id);
                            }
                        }else{
                            ((EditorMediaUploadListener) editorFragment).onMediaUploadFailed(media_id, getString(R.string.tap_to_try_again));
                            // The path is recorded only if absent, so repeated failures keep a
                            // single entry; this path is what retryUpload sends again.
                            if(!uploadPaths.containsKey(media_id)){
                                uploadPaths.put(media_id, file.getPath());
                            }
                        }

                    }

                    @Override
                    public void onProgress(int currentBytes, int totalBytes) {
                        super.onProgress(currentBytes, totalBytes);
                        // Float division, so 512 of 2048 bytes gives 0.25; a totalBytes of 0
                        // yields NaN or infinity rather than an exception.
                        float progress = (float) currentBytes / totalBytes;
                        ((EditorMediaUploadListener) editorFragment).onMediaUploadProgress(
                                media_id, progress);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        ((EditorMediaUploadListener) editorFragment).onMediaUploadFailed(
                                media_id, getString(R.string.tap_to_try_again));
                        // Same bookkeeping as the empty-list case, so the upload can be retried
                        // after a network failure too.
                        if(!uploadPaths.containsKey(media_id)){
                            uploadPaths.put(media_id, file.getPath());
                        }
                    }
                });
	}

	/**
	 * Fakes upload progress, then reports a failure and keeps the path for a retry.
	 */
	private void simulateUploadProgress(final String media_id, final String path) {
		// Reports 0.1 to 0.5, one step every 500 ms; the next float step lands just above 0.6 and
		// ends the loop, so the failure comes after about 2.5 s.
		Thread t = new Thread() {
			@Override
			public void run() {

				try {

					for (float i = 0.1f; i < 0.6; i = (float) (i + 0.1)) {
						sleep(500);
						((EditorMediaUploadListener) editorFragment)
								.onMediaUploadProgress(media_id, i);
					}

					((EditorMediaUploadListener) editorFragment).onMediaUploadFailed(
							media_id, getString(R.string.tap_to_try_again));
					// Unlike the real handlers, this put overwrites any existing entry;
					// retryUpload will later send this path through a real upload.
					uploadPaths.put(media_id, path);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		};
		t.start();
	}

	/**
	 * Fakes a slow upload that ends successfully with the given url.
	 */
	private void simulateUploadSuccess(final String media_id, final String audioUrl) {
		// Waits 5 s, then sends ten progress steps 2 s apart (0.1 up to just over 1.0), so success
		// arrives after about 25 s.
		Thread t = new Thread() {
			@Override
			public void run() {

				try {
					sleep(5000);
					for (float i = 0.1f; i < 1.1; i = (float) (i + 0.1)) {
						sleep(2000);
						((EditorMediaUploadListener) editorFragment)
								.onMediaUploadProgress(media_id, i);
					}
					MediaFile mediaFile = new MediaFile();
					mediaFile.setMediaId("123");
					mediaFile.setFileURL(audioUrl);
					((EditorMediaUploadListener) editorFragment)
							.onMediaUploadSucceeded(media_id, mediaFile);
					// Only a record left by an earlier failure of this id can be removed here.
					if(uploadPaths.containsKey(media_id)){
						uploadPaths.remove(media_id);
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		};
		t.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel_posting:
			ConfirmDailog
					.newInstance("", "取消后将删除当前编辑的内容  ", "继续取消", "返回编辑",
							new ConfirmDailog.OnConfirmListener() {

								@Override
								public void onConfirm() {
									PostingActivity.this.finish();
								}

								@Override
								public void onCancel() {
								}
							}).show(getFragmentManager(), "123");
			break;
		case R.id.btn_send_posting:
			ABAppUtil.hideSoftInput(this);
			// Validation runs only while the channel panel is hidden; while the panel is showing,
			// this button does nothing.
			if (this.channelLayout.getVisibility() == View.INVISIBLE) {
				
				// Any recorded failed upload blocks sending, but uploads still in progress are not
				// in the map and do not block it.
				if(!uploadPaths.isEmpty()){
					showToast("有图片还未上传成功!");
					return;
				}
				try {
					String title = (String) editorFragment.getTitle();
					if(title==null||"".equals(title)){
						showToast("请输入标题!");
						return;
					}
					// Length is counted in chars, so a 31-char title is rejected and a 30-char one
					// passes.
					if(title.length()>30){
						showToast("标题字数超过限制!");
						return;
					}
					if(ContainsEmojiEditText.containsEmoji(title)){
						showToast("标题不支持表情");
						return;
					}
					String content = (String) editorFragment.getContent();
					if(content==null||"".equals(content)){
						showToast("内容不能为空");
						return;
					}
					// Content is limited to 15000 chars of whatever getContent returns.
					if(content.length()>15000){
						showToast("输入内容超过最大限制");
						return;
					}
				} catch (EditorFragment.IllegalEditorStateException e) {
					e.printStackTrace();
				}
				// Also reached when the editor threw, because the catch only prints the trace.
				this.channelLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_close_channel:
			if (this.channelLayout.getVisibility() == View.VISIBLE) {
				this.channelLayout.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.btn_send_channel_sure:
			// Disabled to stop double submits. It is re-enabled when no channel is selected, when
			// reading the editor fails, and in onPostSuccess and onPostFail.
			this.sendChannelButton.setEnabled(false);
			try {
				String title = (String) editorFragment.getTitle();
				String content = (String) editorFragment.getContent();
				submitPosting(this.channelAdapter.getSelectedGroupId(), title,
						content);
			} catch (EditorFragment.IllegalEditorStateException e) {
				e.printStackTrace();
				showToast("发帖失败!");
				this.sendChannelButton.setEnabled(true);
			}
			break;
		}
	}

	private void submitPosting(long selectedGroupId, String title, String content) {
		// The adapter returns -1 when no channel was chosen.
		if (selectedGroupId == -1) {
			showToast("请先选择关注的频道");
			this.sendChannelButton.setEnabled(true);
		} else {
			onApplySubmitted().submitPosting(selectedGroupId, title, content);
		}
	}

	/**
	 * Builds the presenter on first use and attaches this view once; later calls return the same
	 * instance.
	 */
	private PostingPresenter onApplySubmitted() {
		if (this.presenter == null) {
			this.presenter = new PostingPresenter(this);
			this.presenter.attachView(this);
		}
		return this.presenter;
	}

	@Override
	public void onPostStart() {
		showLoading("正在发布你的帖子...");
	}

	@Override
	public void onPostSuccess(long channelId) {
		this.sendChannelButton.setEnabled(true);
		dismissLoading();
		showToast("发帖成功!");
		// Opens the chosen channel's detail screen, passing the id as "channelId", then closes the
		// composer.
		Intent intent = new Intent(PostingActivity.this,ChannelDetailActivity.class);
		intent.putExtra("channelId", channelId);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void onPostFail() {
		this.sendChannelButton.setEnabled(true);
		dismissLoading();
		showToast("发帖失败!");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Goes through onApplySubmitted, so if no presenter exists yet one is created and attached
		// just before it is detached.
		onApplySubmitted().detachView();
	}
}
