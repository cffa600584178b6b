/*
 * Drives the user settings screen and implements UserSettingView so that UserSettingPresenter can
 * call back into it. Changing the avatar shows a picker panel and asks for permissions. It then
 * opens the camera or the gallery for a result, uploads the chosen file and posts the returned
 * server path as the new head image. The version check disables the rel_edition row until the
 * presenter or the update dialog re-enables it. The download dialog must exist before the
 * presenter reports progress, and the back key either closes at once or needs a second press
 * within two seconds.
 */
package com.fennorix.teacher.business.myinfo.setting;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.RequestParams;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.ABFileUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.camera.SelectImageActivity;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.FastHttpResponseHandler;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Response;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.launch.AppVersion;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.List;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener, UserSettingView{
	private RelativeLayout picSourcePanel;
	private RoundImageView userHeadView;
	private LoaderImage imageLoader = null;
	/**
	 * Output file for the current camera capture. It is set just before the camera intent starts
	 * and read again in onActivityResult, because the camera writes the photo to this file rather
	 * than returning it.
	 */
	private String cameraImagePath = "";
	private AlertDialog updateDialog;
	private ProgressBar progressBar;
	private TextView progressText;
	private TextView clearCacheView;
	private UserSettingPresenter presenter;
	/**
	 * Read from the isShowBack extra. It decides whether the back button is visible and whether
	 * the back key closes the screen at once or needs a double press.
	 */
	private boolean showBack;

	/**
	 * Bound by the ViewBinder and disabled while a version check runs, so repeated taps do not
	 * start overlapping checks.
	 */
	@Bind(R.id.rel_edition)
	RelativeLayout rlEdition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_setting);
		initView();
	}
	
	private TextView titleView;
	private void initView(){
		showBack = getIntent().getBooleanExtra("isShowBack", false);
		if(showBack){
			this.setViewVisibility(R.id.btn_back, View.VISIBLE);
		}else{
			this.setViewVisibility(R.id.btn_back, View.GONE);
		}
		this.setViewClickListener(R.id.btn_page_image, this);
		this.setViewClickListener(R.id.btn_page_pwd, this);
		this.setViewClickListener(R.id.btn_page_newmes, this);
		this.setViewClickListener(R.id.btn_page_clean, this);
		this.setViewClickListener(R.id.rel_feedback, this);
		this.setViewClickListener(R.id.rel_edition, this);
		this.setViewClickListener(R.id.rel_info, this);
		this.setViewClickListener(R.id.tv_unlogin, this);
		picSourcePanel = (RelativeLayout) this.findViewById(R.id.selectPicSourcePanel);
		userHeadView = (RoundImageView) this.findViewById(R.id.ui_user_forum);
		titleView = (TextView) findViewById(R.id.tv_com_title);
		clearCacheView = (TextView) this.findViewById(R.id.tv_clearCache);
		titleView.setText("个人设置");
		imageLoader = new LoaderImage(this, LoaderImage.userAvatarOptions);
		// Loads the avatar from the per-user head URL. After an upload, the same URL is reloaded
		// once the image cache has been cleared.
		imageLoader.displayDefault(userHeadView,ResBox.getInstance().resourceUserHead(Token.getUserId()));
		picSourcePanel.setOnClickListener(this);
		//更改头像  拍照和相册
		this.setViewClickListener(R.id.but_addcamera, this);
		this.setViewClickListener(R.id.but_addpic, this);
		this.setViewClickListener(R.id.but_cancel, this);
		//显示版本号
		try {
			// The label is versionName followed by the app id and version code joined together, so
			// name 2.1 with id t and code 15 gives "2.1 - t15". If the package lookup throws, the
			// exception is only printed and the label keeps its layout text.
			String version = "版本："+getPackageManager().getPackageInfo(getPackageName(),
					0).versionName + " - " + Token.getAppId() + Token.getVersionCode();
			TextView tvVersion = (TextView)findViewById(R.id.tv_version);
			tvVersion.setText(version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Created after the views exist, since its callbacks touch rlEdition and the dialogs.
		presenter = new UserSettingPresenter(this, this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_addcamera://拍照
			// Storage and camera permission are both required. Only when they are granted is the
			// panel hidden and the camera started with request code 1012.
			AndPermission.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
					.onGranted(new Action() {
						@Override
						public void onAction(List<String> permissions) {
							picSourcePanel.setVisibility(View.GONE);
							setStatusBarColor();
							Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
							// Kept in the field so the result handler uploads this same file.
							cameraImagePath = AddImageUtils.nextJpgPath();
							getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(cameraImagePath)));
							getImageByCamera.putExtra(
									MediaStore.EXTRA_VIDEO_QUALITY, 1);
							startActivityForResult(getImageByCamera, 1012);
						}
					}).onDenied(new Action() {
				@Override
				public void onAction(List<String> permissions) {
					showToastMessage("没有拍照权限，请检查手机权限");
				}
			}).start();

			break;
		case R.id.but_addpic://相册
			// Gallery path: SelectImageActivity is asked for a single image and answers under
			// request code 1011.
			AndPermission.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE).onGranted(new Action() {
				@Override
				public void onAction(List<String> permissions) {
					Intent intent = new Intent(UserSettingActivity.this, SelectImageActivity.class);
					intent.putExtra("count", 1);
					startActivityForResult(intent, 1011);
					picSourcePanel.setVisibility(View.GONE);
					setStatusBarColor();
				}
			}).onDenied(new Action() {
				@Override
				public void onAction(List<String> permissions) {
					showToastMessage("没有读写文件权限，请检查手机权限");
				}
			}).start();

			break;
		case R.id.selectPicSourcePanel:
			picSourcePanel.setVisibility(View.GONE);
			setStatusBarColor();
			break;
		case R.id.but_cancel://取消
			picSourcePanel.setVisibility(View.GONE);
			setStatusBarColor();
			break;
		case R.id.btn_page_image://更换头像
			// The status bar is recoloured while the picker panel is shown. Every path that hides
			// the panel calls setStatusBarColor to undo this.
			StatusBarUtil.reset(this);
			StatusBarUtil.setColor(UserSettingActivity.this,getResources().getColor(R.color.mediacontroller_bg));
			picSourcePanel.setVisibility(View.VISIBLE);
			trackFunction("400001");
			break;
		case R.id.btn_page_pwd://修改密码
			this.startActivity(new Intent(this,UpdatePasswordActivity.class));
			trackFunction("400003");
			break;
		case R.id.btn_page_newmes://新消息提醒
			this.startActivity(new Intent(this,NewMsgRemindActivity.class));
			trackFunction("400005");
			break;
		case R.id.btn_page_clean://清理缓存
			// Clears the image cache, the stored topic info and the whole cache directory. The
			// confirmation label appears at once and the posted runnable hides it after 3000 ms.
			LoaderImage.clearCache();
			StudentHomeWorkDataBase.clearTopicInfo();
			clearCacheView.setVisibility(View.VISIBLE);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					clearCacheView.setVisibility(View.GONE);
				}
			}, 3000);

			//清除缓存目录
			ABFileUtil.deleteFile(new File(ABFileUtil.getCachePath()));
			break;
		case R.id.rel_feedback://意见反馈
            startActivity(new Intent(this,SuggestFinalActivity.class));
            break;
		case R.id.rel_edition:
			// Disabled before the request is made. The presenter re-enables the row when the check
			// succeeds or fails, and the update dialog buttons re-enable it again.
			rlEdition.setEnabled(false);
			presenter.checkLatestVersion();
			break;
		case R.id.rel_info:
			startActivity(new Intent(this,AboutActivity.class));
			break;
		case R.id.tv_unlogin:
			logout();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery result: the picked paths arrive as the "images" string array. They are uploaded
		// first, and only the server path returned by that upload is sent as the new head image.
		if(requestCode==1011 && resultCode==Activity.RESULT_OK){//相册返回
			Bundle bundle=data.getExtras();
			String[] imagePaths = bundle.getStringArray("images");
			AddImageUtils.uploadImages(new FastHttpResponseHandler() {
				@Override
				public void onResponse(Response response) {
					if (response.isSucceed()) {
						showLoadingDialog("正在修改图片");
						uploadUserHead(response.getString("path"));
					} else {
						showToastMessage("上传图片失败");
					}
				}
			}, imagePaths);
		}
		// Camera result: the file written to cameraImagePath is uploaded instead of reading
		// anything from data.
		if(requestCode==1012 && resultCode==Activity.RESULT_OK){//拍照返回
			AddImageUtils.uploadImages(new FastHttpResponseHandler() {
				@Override
				public void onResponse(Response response) {
					cancelLoadingDialog();
					if (response.isSucceed()) {
						showLoadingDialog("正在修改图片");
						uploadUserHead(response.getString("path"));
					} else {
						showToastMessage("上传图片失败");
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
									  byte[] responseBody, Throwable error) {

				}
			}, cameraImagePath);
		}
	}

	/**
	 * Time of the last back press that showed the exit hint. Since it starts at 0, the first press
	 * always shows the hint.
	 */
	private long lastBackPressTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With a back button, the back key closes the screen at once. Otherwise a second press
		// within 2000 ms is needed: presses at 10000 and 11500 ms finish, while presses at 10000
		// and 12500 ms only show the hint again. Other keys get default handling, and back presses
		// are always consumed.
		if (showBack && keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				long now = System.currentTimeMillis();
				if (now - lastBackPressTime > 2000) {
					showToastMessage("再按一次退出程序");
					lastBackPressTime = System.currentTimeMillis();
				} else {
					finish();
				}
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return true;
	}
	
	/*
	 * 上传头像
	 */
	private void uploadUserHead(final String path){
		// Common request params plus headImgUrl, the path returned by the image upload, are posted
		// to the URL from modifyUserInfo.
		RequestParams params = ResBox.commonRequestParams();
		params.put("headImgUrl", path);
		ApiHttpClient.post(ResBox.getInstance().modifyUserInfo(), params, new HttpResponseHandler() {
			@Override
			public void onRequestSuccess(HttpResponse response) {
				cancelLoadingDialog();
				// Clearing the cache first makes the redisplay below fetch the new image from the
				// unchanged head URL. The UPDATE_USER_HEADIMG event lets other EventBus
				// subscribers refresh as well.
				LoaderImage.clearCache();
				EduEvent event = new EduEvent(EduEvent.UPDATE_USER_HEADIMG);
				EventBus.getDefault().post(event);
				imageLoader.displayDefault(userHeadView,ResBox.getInstance().resourceUserHead(Token.getUserId()));
				trackFunction("400002");
			}
			
			@Override
			public void onRequestFail(HttpResponse response) {
				super.onRequestFail(response);
				cancelLoadingDialog();
				showToastMessage("修改图片失败");
			}
		});
	}

	@Override
	public void showUpdateDialog(final AppVersion version) {
		String msg = "新版本名称: " + version.getVersionName() + "\n";
		msg = msg + "新版本特性: " + version.getNewFeature();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("有新的版本,是否更新?");
		// Not cancelable, so only its two buttons close it. Both buttons re-enable the version row
		// and reattach this activity as its click listener.
		builder.setMessage(msg).setCancelable(false)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							setEditionEnabled(true);
							setViewClickListener(R.id.rel_edition, UserSettingActivity.this);
							dialog.dismiss();
							showDownloadDialog(version);
						}
					})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							setEditionEnabled(true);
							dialog.cancel();
							setViewClickListener(R.id.rel_edition, UserSettingActivity.this);
						}
					});

		builder.show();
	}

	/**
	 * 显示下载的进度
	 */
	public void showDownloadDialog(AppVersion version) {
		// Assigns progressBar and progressText, which setUpdateProgress and resetUpdateProgress
		// use, so this must run before the presenter starts downloading.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_update_app, null, false);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		progressText = (TextView)view.findViewById(R.id.text_progress);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("正在更新");
		builder.setView(view);
		builder.setCancelable(false);
		// Cancel closes the dialog and pauses the download task through the presenter.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				presenter.cancelDownload();
			}
		});
		updateDialog = builder.create();
		updateDialog.show();
		presenter.downloadUpdate(version);
	}

	@Override
	public void setUpdateProgress(int progress) {
		progressBar.setProgress(progress);
		// Only the percentage text is null-checked; the bar is assumed set by showDownloadDialog.
		if (progressText != null) {
			progressText.setText(progress + "%");
		}
	}

	@Override
	public void setEditionEnabled(boolean enable) {
		rlEdition.setEnabled(enable);
	}

	@Override
	public void resetUpdateProgress() {
		// Called when the download completes: it zeroes the bar and text and closes the download
		// dialog.
		progressBar.setProgress(0);
		progressText.setText("0");
		updateDialog.dismiss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posts event code 12037 to EventBus every time this screen is destroyed.
		EduEvent eventGetUnreadLetterCount = new EduEvent(12037);
		EventBus.getDefault().post(eventGetUnreadLetterCount);
	}
}
