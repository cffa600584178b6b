/*
 * Adapts an HTTP result to a TagsListener, forwarding success and reporting failure with the
 * stored user id.
 */
package com.fennorix.teacher.business.util;

import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;

/**
 * 点赞请求回调
 */
class TagsUtilRequestHandler extends HttpResponseHandler{

	private TagsUtil.TagsListener listener;
	private Long userId;

	TagsUtilRequestHandler(TagsUtil.TagsListener listener, Long userId) {
		this.listener = listener;
		this.userId = userId;
	}
	
	@Override
	public void onRequestSuccess(HttpResponse res) {
		listener.onSuccess();
	}

	@Override
	public void onRequestFail(HttpResponse res) {
		// String.valueOf on a null Long yields the text "null" instead of throwing.
		listener.onFail(String.valueOf(userId));
	}
}
