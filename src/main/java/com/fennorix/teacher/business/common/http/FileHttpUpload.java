/*
 * Sends one or more local files as a single multipart POST through a shared static
 * AsyncHttpClient, with ResBox.commonRequestParams() as the base and each file stored under
 * "profile_picture" plus its index, so three paths become keys 0, 1 and 2. The handler gets the
 * result asynchronously.
 */
package com.fennorix.teacher.business.common.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.Log;

import java.io.File;

public class FileHttpUpload {
	private static String TAG = "FileResourceClient";
	private static AsyncHttpClient client = new AsyncHttpClient();
	public static void uploadMp3File(Context context,AsyncHttpResponseHandler handler,String... filePaths){
		// With a null or empty path list it only logs and returns, so the handler gets no callback
		// at all.
		if(filePaths==null||filePaths.length==0){
			Log.d(TAG,"没有要上传的文件");
			return;
		}
		RequestParams params =ResBox.commonRequestParams();
		for(int i=0;i<filePaths.length;i++)
		{
			// If a path can't be attached it is logged and skipped, and the request still goes out
			// with the remaining files.
			try{
				File file =new File(filePaths[i]);
				params.put("profile_picture" + i, file);
			}catch(Exception e){
				Log.print(TAG,"没有找到文件", e);
			}
		}
		client.post(ResBox.getInstance().uploadMp3File(), params, handler);
	}
	
}
