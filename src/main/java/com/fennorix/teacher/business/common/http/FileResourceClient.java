/*
 * Three upload helpers share one static AsyncHttpClient and build their params the same way: the
 * common params from ResBox, then each file under "profile_picture" plus its index.
 * uploadToFileService and uploadToAppService first pass each file to ABImageProcess.compressImage,
 * giving the same path as source and target. uploadToMp3FileService attaches the files unchanged.
 * The helpers differ in target URL and in how a failing file is handled.
 */
package com.fennorix.teacher.business.common.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.ABImageProcess;

import java.io.File;

public class FileResourceClient {
	private static String TAG = "FileResourceClient";
	private static AsyncHttpClient client = new AsyncHttpClient();
	public static void uploadToFileService(Context context,AsyncHttpResponseHandler handler,String... filePaths){
		// A null or empty list only logs a warning and returns; the handler is never called.
		if(filePaths==null||filePaths.length==0){
			Log.w(TAG,"没有要上传的文件");
			return;
		}
		RequestParams params =ResBox.commonRequestParams();
		for(int i=0;i<filePaths.length;i++)
		{
			// Here a failing file is logged and skipped, and the rest are still posted.
			try{
				// The file's own path is passed as the output path, and the numbers 712, 960 and
				// 85 are used as given. The put below then reads whatever is at that path
				// afterwards.
				ABImageProcess.compressImage(new File(filePaths[i]), filePaths[i], 712, 960, 85);
				params.put("profile_picture" + i, new File(filePaths[i]));
			}catch(Exception e){
				Log.e(TAG,"没有找到文件", e);
			}
		}
		client.post(ResBox.getInstance().uploadPictoService(), params, handler);
	}
	public static void uploadToMp3FileService(Context context,AsyncHttpResponseHandler handler,String... filePaths){
		if(filePaths==null||filePaths.length==0){
			Log.w(TAG,"没有要上传的文件");
			return;
		}
		RequestParams params =ResBox.commonRequestParams();
		for(int i=0;i<filePaths.length;i++)
		{
			try{
				File file =new File(filePaths[i]);
				params.put("profile_picture" + i, file);
			}catch(Exception e){
				Log.e(TAG,"没有找到文件", e);
			}
		}
		client.post(ResBox.getInstance().uploadMp3File(), params, handler);
	}
	public static void uploadToAppService(Context context,AsyncHttpResponseHandler handler,String... filePaths){
		if(filePaths==null||filePaths.length==0){
			Log.w(TAG,"没有要上传的文件");
			return;
		}
		RequestParams params =ResBox.commonRequestParams();
		for(int i=0;i<filePaths.length;i++)
		{
			// Unlike the other two helpers, any failing file aborts the whole upload.
			try{
				ABImageProcess.compressImage(new File(filePaths[i]), filePaths[i], 712, 960, 85);
				params.put("profile_picture" + i, new File(filePaths[i]));
			}catch(Exception e){
				// The handler gets onFailure with status -1 and the exception, and the method
				// returns before any request is sent.
				com.fennorix.android.util.Log.e(TAG,"没有找到文件:"+filePaths[i]);
				if(handler != null){
					handler.onFailure(-1, null, null, e);
				}
				return;
			}
		}
		// This URL is built from getBusinessUrl() plus a fixed path rather than taken from a
		// ResBox method.
		client.post(ResBox.getInstance().getBusinessUrl()+"/f/uploadFile.se", params, handler);
	}
}
