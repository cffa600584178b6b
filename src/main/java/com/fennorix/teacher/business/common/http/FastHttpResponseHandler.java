/*
 * Turns a successful HTTP body into a Response and hands it to the subclass's onResponse. For
 * result codes 900001 and 900002 it first posts a ResumeLog event on the default EventBus. It also
 * hides the page's loading indicator when a view is set.
 */
package com.fennorix.teacher.business.common.http;

import com.fennorix.android.mvp.IBaseView;
import de.greenrobot.event.EventBus;

import cz.msebera.android.httpclient.Header;

/**
 * 服务响应回调 请注意  使用的时候和和activity等交互的时候请注意   如:onResponse 此时页面可能会退出
 *
 */
public abstract class FastHttpResponseHandler extends BaseFastHttpResponseHandler {
	/**
	 * 不和页面进行交互的响应
	 */
	public FastHttpResponseHandler() {
		super();
	}
	
	/**
	 * 和页面交互,请求加载过程中页面反馈
	 * @param view 做出反馈的所在页面
	 */
	public FastHttpResponseHandler(IBaseView view){
		super(view);
	}
	
	
	/**
	 * 请求成功后的业务处理
	 * @param  response 服务器返回的数据结构
	 */
	public abstract void onResponse(Response response);



	/**
	 * 请求成功的回调处理
	 * 
	 * @param statusCode
	 *            通信的状态码
	 * @param headers
	 *            http头
	 * @param bytes
	 *            数据
	 */
	@Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        // Decoded with the platform default charset. A null body throws here and, like any
        // exception from parsing or onResponse, is only printed by the catch.
        String reponseJsonStr = new String(bytes);
        try {
            Response response = Response.createResponse(reponseJsonStr);
            if(response!=null){
                if("900001".equals(response.getResCode())){
                    ResumeLog resumeLog =new ResumeLog();
                    EventBus.getDefault().post(resumeLog);
                }else if("900002".equals(response.getResCode())){
                    ResumeLog resumeLog =new ResumeLog();
                    // 900002 differs from 900001 only in setting type 12018 on the event. For
                    // 900001 the event keeps its default type.
                    resumeLog.setType(12018);
                    EventBus.getDefault().post(resumeLog);
                }
            }
            if(iBaseView!=null)
                iBaseView.hideLoading();
            // Reached even when response is null, because the null check guards only the event
            // posting.
            onResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
