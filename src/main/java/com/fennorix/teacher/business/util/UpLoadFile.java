/*
 * Posts a file as the multipart field "profile_picture", together with the common parameters, user
 * id and token, and returns whether the request was started.
 */
package com.fennorix.teacher.business.util;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.Log;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

import java.io.File;
import java.io.FileNotFoundException;

public class UpLoadFile {
	
	public static boolean uploadFile(Context mContext,File file,String url,HttpResponseHandler responseHandler){
			boolean flag = false;
			// These checks only log whether the file exists and whether it is empty; they do not
			// change the result.
			if(file.exists()){
			     Log.e("文件","存在");
			}else{
			     Log.e("文件","不存在");
			}
			if(file.length()>0){
			     Log.e("文件","存在1");
			}else{
			     Log.e("文件","不存在1");
			}
			
			//当文件存在时开始 向后台上传文件
			//判断文件是否为空
			if(file.exists() && file.length() > 0){
				
				 // Returning true means the request was sent, not that it succeeded; the outcome
				 // goes to responseHandler.
				 RequestParams params = ResBox.commonRequestParams();
				 params.put("userId", Token.getUserId());
		    	 params.put("token", Token.getTokenJson());				  
				 try {
					 // If the file cannot be opened this throws FileNotFoundException, no request
					 // is sent, and false is returned.
					 params.put("profile_picture", file);
					 ApiHttpClient.post(mContext, url, params, responseHandler);
					 flag = true;
				 
				 }catch (FileNotFoundException e) {
					e.printStackTrace();
				 }
			}
			return flag;
	}
}
