/*
 * Wraps a RequestHandle in a WeakReference so that holding this object does not keep the handle
 * alive. Once the handle is collected, cancel, isFinished and isCancelled all report true.
 */
package com.fennorix.teacher.business.common.http;

import com.loopj.android.http.RequestHandle;

import java.lang.ref.WeakReference;

public class HttpRequest {
	private final WeakReference<RequestHandle> request;

	public HttpRequest(RequestHandle request) {
		super();
		this.request = new WeakReference<RequestHandle>(request);
	}
	public boolean cancel(boolean mayInterruptIfRunning) {
		RequestHandle handle = this.request.get();
		// A collected handle counts as already done, so cancel returns true without cancelling
		// anything.
		return handle == null || handle.cancel(mayInterruptIfRunning);
	}
	public boolean isFinished() {
		RequestHandle handle = this.request.get();
		return handle == null || handle.isFinished();
	}
	public boolean isCancelled() {
		RequestHandle handle = this.request.get();
		return handle == null || handle.isCancelled();
	}
}
