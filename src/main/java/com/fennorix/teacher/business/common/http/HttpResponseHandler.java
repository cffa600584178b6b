/*
 * Turns raw HTTP callbacks into HttpResponse objects and routes them. A transport failure becomes
 * a RequestError response passed to onRequestFail. A received body is parsed, checked for two
 * session codes that post a ResumeLog on the default EventBus, then sent to onRequestSuccess or
 * onRequestFail according to isSucceed. Subclasses supply onRequestSuccess and may override
 * onRequestFail, whose default shows the message on the attached view, if there is one.
 */
package com.fennorix.teacher.business.common.http;

import com.fennorix.android.mvp.IBaseView;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.Log;
import com.fennorix.teacher.business.PsdApplication;

import cz.msebera.android.httpclient.Header;

import java.net.URI;

public abstract  class HttpResponseHandler implements HttpResponseHandlerInterface {
	private URI uri;
	protected IBaseView iBaseView=null;

	public HttpResponseHandler() {

	}

	public HttpResponseHandler(IBaseView iBaseView){
		this.iBaseView=iBaseView;
	}

	@Override
	public void setRequsetURI(URI uri) {
		this.uri = uri;
	}

	@Override
	public URI getRequestURI() {
		return uri;
	}

	@Override
	public void onStart(){}
	@Override
	public void onProgress(int bytesWritten,int totalSize){}
	@Override
	public void onFinish() {}
	@Override
	public void onFailure(int statusCode, Header[] headers,
						  byte[] responseBody, Throwable error) {
		HttpResponse message = new HttpResponse();
		message.setResCode(HttpResponse.RequestError);
		// The raw error text is shown only when debug logging is on and an error exists; otherwise
		// users see a generic network message.
		if(PsdApplication.getInstance().getDebugLogEnabled() && error != null){
			message.setResMsg(error.getMessage());
		}else {
			message.setResMsg("您的网络有问题！");
		}
		message.setResStatus(statusCode);
		message.setThrowable(error);
		message.setRequestFail(true);
		this.onRequestFail(message);
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Decoded with the platform default charset.
		final String respStr = new String(responseBody);
		Log.print("ApiHttpClient", (this.getRequestURI() == null? "":"请求: "+this.getRequestURI().toString()+" 成功 \n")+respStr );
		HttpResponse msg = new HttpResponse();
		msg = HttpResponse.createResponse(respStr);
		// The event check runs before dispatch, so the event is posted even though the response
		// then goes to onRequestFail.
		this.onCommonHandle(msg);
		this.onResponse(msg);
	}

	public abstract void onRequestSuccess(HttpResponse msg);
	public void onResponse(HttpResponse msg){
		if(msg.isSucceed()){
			this.onRequestSuccess(msg);
		}else {
			this.onRequestFail(msg);
		}
	}

	// Posts an event for an invalid token or a missing class
	private void onCommonHandle(HttpResponse msg){
		if("900001".equals(msg.getResCode())){
			EventBus.getDefault().post(new ResumeLog());
		}else if("900002".equals(msg.getResCode())){//900002
			ResumeLog resumeLog = new ResumeLog();
			// Code 900002 sends the event with type 12018, while 900001 sends a ResumeLog without
			// setting a type.
			resumeLog.setType(12018);
			EventBus.getDefault().post(resumeLog);
		}
	}

	public void onRequestFail(HttpResponse msg) {
		if (iBaseView!=null){
			iBaseView.showMessage(msg.getResMsg());
		}
	}
}
