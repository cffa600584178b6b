/*
 * Uploads a list of images to the picture service one at a time, in list order, and reports the
 * outcome through UpLoadImageFileListener. After setImageInfos, startUpload resets the cursor
 * index and calls uploadNext. Each successful response stores the returned path as that item's
 * key, marks the item uploaded and moves on through advanceUpload. When the list ends,
 * onUploadSuccess receives the comma-joined keys. Only type 1 items not yet uploaded are sent. A
 * failure stops the chain, and a later startUpload resends only the unmarked items.
 */
package com.fennorix.teacher.business.util;

import android.os.AsyncTask;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.ABImageProcess;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.bean.ImageInfo;
import com.fennorix.teacher.business.common.http.FastHttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Response;
import com.fennorix.teacher.business.common.http.Token;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件上传
 */
public class UpLoadFileUtilNew {
	private static String TAG = "UpLoadFileUtil";
	private UpLoadImageFileListener listener;
	/**
	 * Shared by every instance, so the timeout changes made during a post and the
	 * cancelAllRequests calls on failure affect every request on this client.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	private List<ImageInfo> imageInfos;
	/**
	 * Position of the item being handled. The anonymous callbacks read this field when they fire
	 * rather than holding a copy.
	 */
	private int index = 0;
	static {
		client.setTimeout(10 * 1000);
	}

	public UpLoadFileUtilNew(UpLoadImageFileListener listener) {
		this.listener = listener;
	}

	public void setImageInfos(List<ImageInfo> imageInfos) {
		this.imageInfos = imageInfos;
	}

	public void startUpload() {
		// Reset so that a retry starts from the first item; items already marked uploaded are
		// skipped on the next pass.
		index = 0;
		if (Util.isEmptyList(imageInfos)) {
			listener.onUploadFailed("没有要上传的图片");
		} else {
			uploadNext();
		}
	}
	
	
	/**
	 * 上传图片
	 */
	private void uploadNext(){
		// Only type 1 items without the upload flag are posted; anything else jumps to the next
		// index, so a list with no such item reaches onUploadSuccess without any request.
		if(imageInfos.get(index).getType()==1 && !imageInfos.get(index).isUpLoad()){
			RequestParams param = new RequestParams();
			param.put("userId", Token.getUserId());
			param.put("token", Token.getTokenJson());
			uploadFile(ResBox.getInstance().uploadPictoService(), param, imageInfos.get(index).getUrl(),
					new FastHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					// Progress is reported when each request starts. If the first item is type 1,
					// index 0 reports 1 and index 2 reports 3; otherwise the raw index is passed,
					// so for the list [type 2, type 1] the second item reports 1.
					if(imageInfos.get(0).getType()==1){
						listener.onProgress(index+1);
					}else{
						listener.onProgress(index);
					}
				}
						@Override
						public void onResponse(Response response) {
							if (response.isSucceed()) {
								String path = response.getString("path");
								if (StringUtil.isNotEmpty(path)) {
									imageInfos.get(index).setKey(path);
									imageInfos.get(index).setIsUpLoad(true);
									// Advance only after the key is stored, because
									// getUploadedKeys later reads the key of every type 1 item.
									index++;
									advanceUpload();
								}else{
									notifyUploadFailed();
								}
							} else {
								notifyUploadFailed();
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseString, Throwable throwable) {
							super.onFailure(statusCode, headers, responseString, throwable);
							// Failure ends the chain here, and index stays on the failed item.
							notifyUploadFailed();
						}
					});
		}else{
			index++;
			advanceUpload();
		}
	}
	
	private void notifyUploadFailed(){
		listener.onUploadFailed("图片上传失败");
	}
	
	
	private void advanceUpload(){
		// While index is inside the list, upload the next item; once it passes the last position
		// every item has been handled and success is reported.
		if(index<=imageInfos.size()-1){
			uploadNext();
		}else if(index>imageInfos.size()-1){
			listener.onUploadSuccess(getUploadedKeys());
		}
	}
	
	/**
	 * Joins the keys of all type 1 items in list order, separated by commas, with the trailing
	 * comma removed: keys "a" and "b" give "a,b", and a list with no type 1 item gives an empty
	 * string.
	 */
	public String getUploadedKeys(){
		StringBuffer buffer = new StringBuffer();
		for(int i=0;i<imageInfos.size();i++){
			if(imageInfos.get(i).getType()==1){
				buffer.append(imageInfos.get(i).getKey()+",");
			}
		}
		if(buffer.length()>0){
			buffer.deleteCharAt(buffer.length()-1);
		}
		return buffer.toString();
	}

	private void uploadFile(final String url, final RequestParams params,
			final String filePath, final FastHttpResponseHandler handler) {
		// When StringUtil judges the path empty, nothing is posted and no handler callback runs,
		// so the chain does not advance from this item.
		if (StringUtil.isEmpty(new String[]{filePath})) {
			Log.d(TAG, "没有要上传的文件");
			return;
		}
		final List<File> files = new ArrayList<File>();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {

			}

			@Override
			protected Void doInBackground(Void... params1) {
				try {
					// Compresses the source image into a temporary JPEG off the main thread and
					// attaches it as the profile_picture part; if this throws, the error is logged
					// and the post still goes out without that part.
					File file = new File(AddImageUtils.tempJpgPath());
					ABImageProcess.compressToFile(file, filePath, 712.0F, 960.0F, 80);

					params.put("profile_picture", file);
					files.add(file);
				} catch (Exception e) {
					Log.e(TAG, "没有找到文件", e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
				// Longer timeout for the upload itself; the response and failure paths set it back
				// to ten seconds.
				client.setTimeout(30 * 1000);
				client.post(url, params, new FastHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						handler.onStart();
					}

					@Override
					public void onResponse(Response response) {
						client.setTimeout(10 * 1000);
						// The temporary compressed file is removed before the outer handler sees
						// the result.
						deleteFiles(files);
						handler.onResponse(response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseString, Throwable throwable) {
						client.setTimeout(10 * 1000);
						deleteFiles(files);
						handler.onFailure(statusCode, headers, responseString,
								throwable);
						// Cancels every request still pending on the shared client, not only this
						// one.
						client.cancelAllRequests(true);
					}

					@Override
					public void onCancel() {
						deleteFiles(files);
						client.cancelAllRequests(true);
					}
				});
			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Exceptions from deletion are swallowed, and a null list does nothing.
	 */
	public static void deleteFiles(List<File> files) {
		if (files != null) {
			for (File file : files) {
				try {
					file.delete();
				} catch (Exception e) {

				}
			}
		}
	}

	public interface UpLoadImageFileListener {
		public void onUploadSuccess(String filePaths);
		public void onUploadFailed(String msg);
		//上传进度回调
		public void onProgress(int index);
	}
}
