/*
 * Runs a live barcode scanner. The camera preview surface feeds CaptureActivityHandler, which
 * calls back handleDecode with each result, and the text is then routed by the "qrc" intent extra.
 * Mode 0 opens QRCodeResultActivity. Modes 1 and 2 post the code to the same screen-projection
 * endpoint, with resource or id data, and finish either way. Opening the camera is tied to the
 * surface lifecycle through hasSurface. onPause tears down the handler and the camera driver so
 * that onResume can rebuild them, and any camera failure shows a permission toast and finishes.
 */
package com.fennorix.teacher.business.myinfo.qrcode;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.zxing.camera.CameraManager;
import com.fennorix.teacher.business.common.zxing.decoding.CaptureActivityHandler;
import com.fennorix.teacher.business.common.zxing.decoding.InactivityTimer;
import com.fennorix.teacher.business.common.zxing.view.ViewfinderView;
import com.fennorix.teacher.business.resource.qrcode.QRCcodeResource;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Vector;

public class QRCodeActivity extends BaseActivity implements SurfaceHolder.Callback {

	private CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed. onResume reads it to decide whether to
	 * open the camera at once or wait for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * This field and characterSet are never assigned anything but null in this class, so
	 * CaptureActivityHandler always receives null for both.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	private boolean playBeep;
	private boolean vibrate;
	/**
	 * Scan mode from the "qrc" extra, default 0. A value of 0 shows the result screen, 1 submits a
	 * resource and 2 submits an id; any other value leaves a decoded text unhandled after the
	 * beep.
	 */
	private int resultType;
	/**
	 * JSON form of a QRCcodeResource; it is read only in mode 1.
	 */
	private String resource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化 CameraManager
		try {
			// CameraManager is reached later through get(), so it must be initialised first. If
			// init throws, the activity finishes and returns before the layout, the views and the
			// inactivity timer are created.
			CameraManager.init(getApplication());
		}catch (Exception e){
			showToastMessage("您的相机权限未打开，请先开启相机权限");
			finish();
			return;
		}
		setContentView(R.layout.activity_qrcode);
		inactivityTimer = new InactivityTimer(this);
		initViews();
	}

	private void initViews() {
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		resultType=getIntent().getIntExtra("qrc", 0);
		resource=getIntent().getStringExtra("resource");
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			// Push-buffer type is what older Android versions need for a camera preview surface;
			// newer versions set it themselves.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		// A beep plays only in normal ringer mode. Silent or vibrate mode leaves playBeep false,
		// so onApplySubmitted does not create a player.
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// This runs after playBeep is decided because it creates the player only when beeping is
		// allowed and no player exists yet.
		onApplySubmitted();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// quitSynchronously stops the decode pipeline before the camera driver is closed. The
			// handler is set to null so that initCamera builds a fresh one on the next resume.
			if (captureHandler != null) {
				captureHandler.quitSynchronously();
				captureHandler = null;
			}
			CameraManager.get().closeDriver();
		} catch (Exception e) {
			showToastMessage("您的相机权限未打开，请先开启相机权限");
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			inactivityTimer.shutdown();
		}catch (Exception e){
			showToastMessage("您的相机权限未打开，请先开启相机权限");
			finish();
		}
	}

	/**
	 * Called by CaptureActivityHandler with the decoded result. Beep and vibration come first, so
	 * there is feedback even for an empty scan. An empty text only shows a failure toast and does
	 * not finish.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String result=rawResult.getText();
		if(result.equals("")) {
			Toast.makeText(QRCodeActivity.this, "扫描失败!", Toast.LENGTH_SHORT).show();
		} else {
			if (resultType==0){
				// The raw text goes to QRCodeResultActivity, which parses it. The scanner then
				// finishes, so pressing back does not return to it.
				Intent resultIntent = new Intent(this, QRCodeResultActivity.class);
				resultIntent.putExtra("result",result);
				startActivity(resultIntent);
				finish();
			} else if (resultType == 1) {
				submitResourceCode(result);
			} else if (resultType == 2){
				submitIdCode(result);
			}
		}
	}

	private void submitResourceCode(final String result){
		Gson gson=new Gson();
		Type type=new TypeToken<QRCcodeResource>(){}.getType();
		// Gson returns null for a null or empty "resource" extra. In that case the activity
		// finishes without sending a request.
		QRCcodeResource resource1=gson.fromJson(resource, type);
		if (resource1==null) {
			finish();
			return;
		}
		// Sends the scanned code together with the resource's url, material id and type. Both
		// success and failure finish the activity; failure first shows the server message.
		RequestParams params= ResBox.commonRequestParams();
		params.put("code",result);
		params.put("url",resource1.getUrl());
		params.put("id",resource1.getMaterialId());
		params.put("type",resource1.getType());
		showLoadingDialog("");
		ApiHttpClient.post(ResBox.getInstance().saveUserProjectionScreen(), params, new HttpResponseHandler() {
			@Override
			public void onRequestSuccess(HttpResponse response) {
				dismissLoadingDialog();
				finish();
			}

			@Override
			public void onRequestFail(HttpResponse response) {
				dismissLoadingDialog();
				showToastMessage(response.getResMsg());
				finish();
			}
		});
	}

	private void submitIdCode(String code) {
		// Mode 2 takes the id and type straight from the intent. A missing type is sent as -1.
		String id = getIntent().getStringExtra("id");
		int type = getIntent().getIntExtra("type", -1);
		RequestParams params = ResBox.commonRequestParams();
		params.put("code", code);
		params.put("id", id);
		params.put("type", type);
		showLoadingDialog("");
		ApiHttpClient.post(ResBox.getInstance().saveUserProjectionScreen(), params, new HttpResponseHandler() {
			@Override
			public void onRequestSuccess(HttpResponse response) {
				dismissLoadingDialog();
				finish();
			}

			@Override
			public void onRequestFail(HttpResponse response) {
				dismissLoadingDialog();
				showToastMessage(response.getResMsg());
				finish();
			}
		});
	}

	/**
	 * Opens the driver on the given holder and then checks the camera with
	 * ABAppUtil.isCameraUsable. A false result is treated like an exception: toast and finish. The
	 * decode handler is created only when none exists, and onPause clears it each time.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
			if (!ABAppUtil.isCameraUsable(CameraManager.get().getCamera())){
				showToastMessage("您的相机权限未打开，请先开启相机权限");
				finish();
			}else {
				if (captureHandler == null) {
					captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
				}
			}
		} catch (Exception e) {
			showToastMessage("您的相机权限未打开，请先开启相机权限");
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated surfaceCreated call from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only clears the flag; the camera itself is released in onPause.
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null while paused or before the camera has opened, so callers must allow for that.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/**
	 * Rewinds after each beep so the prepared player can start again from the beginning on the
	 * next scan.
	 */
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};
	// Prepares the beep player used after a successful scan.
	private void onApplySubmitted() {
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				// The descriptor is closed once the data source is set. An IOException drops the
				// player, so playBeepAndVibrate skips the sound.
				beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// Plays at one tenth of full volume on both channels.
				beepPlayer.setVolume(0.1f, 0.1f);
				beepPlayer.prepare();
			} catch (IOException e) {
				beepPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 ms on every decode.
			vibrator.vibrate(200L);
		}
	}
}
