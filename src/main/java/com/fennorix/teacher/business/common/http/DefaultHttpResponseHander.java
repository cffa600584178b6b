/*
 * Adapts loopj's AsyncHttpResponseHandler to HttpResponseHandlerInterface, so ApiHttpClient can
 * give loopj a library handler while callers implement only the interface. It passes on onStart,
 * onProgress, onSuccess and onFailure. Other callbacks, such as onFinish, stop at this adapter.
 */
package com.fennorix.teacher.business.common.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 代理AsyncHttpResponseHandler,这样responseHandler中便不包含loopj自带的一些属性和方法了(如服务请求的URI),更加方便使用此框架
 *
 */
public	class DefaultHttpResponseHander extends AsyncHttpResponseHandler{
	
	/**
	 * 服务响应的回调   回调过程中已经实体化了服务请求的uri
	 */
	private HttpResponseHandlerInterface responseHander;

	public DefaultHttpResponseHander(
			HttpResponseHandlerInterface responseHander) {
		this.responseHander = responseHander;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		responseHander.onSuccess(statusCode, headers, responseBody);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
		responseHander.onFailure(statusCode, headers, responseBody, error);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The URI is stored before the wrapped onStart runs, so that onStart can already read it.
		responseHander.setRequsetURI(getRequestURI());
		responseHander.onStart();
	}
	
	@Override
	public void onProgress(long bytesWritten, long totalSize){
		super.onProgress(bytesWritten, totalSize);
		// The long counts are cast to int, and the int overload of the wrapped handler is called.
		responseHander.onProgress((int) bytesWritten,(int) totalSize);
	};

}
