/*
 * Loads the holiday homework status for the view, trying the disk cache first and the network only
 * on a cache miss. A hit is shown with refresh 0. A network result is cached and shown with
 * refresh 1 only while the server time lies inside the holiday window.
 */
package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.constant.DiskCacheConstant;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.SHDiskCache;

public class TeachingCloudPresenter extends BasePresenter {

	private TeachingCloudView view;

	public TeachingCloudPresenter(Context context, TeachingCloudView view) {
		super(context, view);
		this.view = view;
	}

	public void loadHolidayStatusFromCache() {
		SHDiskCache.getInstance().getResponse(DiskCacheConstant.getHolidayStatusKey(), new
				SHDiskCache.SHCacheResponseCallBack() {
					@Override
					public void onResult(HttpResponse response) {
						// A null cached response is a miss and falls through to the network
						// request.
						if (response == null) {
							requestHolidayStatus();
						} else {
							HolidayHomeworkStatus holidayStatus = response.getAsClass("holidayTimeMap", HolidayHomeworkStatus
									.class);
							// The cached status carries the timestamp stored with the cached
							// response, not the current time.
							holidayStatus.setTimeStamp(response.getTimestamp());
							view.showHolidayStatus(holidayStatus, 0);
						}
					}
				});
	}

	/**
	 * 请求假期状况信息
	 */
	private void requestHolidayStatus() {
		RequestParams params = ResBox.commonRequestParams();
		ApiHttpClient.get(context, ResBox.getInstance().getHomeworkHolidayStatus(), params, new HttpResponseHandler() {
			@Override
			public void onRequestSuccess(HttpResponse res) {
				HolidayHomeworkStatus homeworkStatus = res.getAsClass("holidayTimeMap", HolidayHomeworkStatus.class);
				String timeStamp = res.getTimestamp();
				if (homeworkStatus == null) {
					view.showError();
				} else {
					homeworkStatus.setTimeStamp(timeStamp);

					// The window bounds are parsed from the status strings and compared with the
					// server timestamp, e.g. start 1000, end 2000: now 2000 passes, 2001 does not.
					long startTime = Util.parseDateToMillis(homeworkStatus.getStartTime(), "yyyy-MM-dd HH:mm:ss");
					long endTime = Util.parseDateToMillis(homeworkStatus.getEndTime(), "yyyy-MM-dd HH:mm:ss");
					long nowTime = Util.toLong(homeworkStatus.getTimeStamp());
					if (nowTime <= endTime && nowTime >= startTime) {
						// Only an in-window response is cached, under the holiday status key with
						// DiskCacheConstant.minutesToExpiry; outside the window nothing is cached
						// or shown and no error is reported.
						SHDiskCache.getInstance().putResponse(res, DiskCacheConstant.getHolidayStatusKey(), DiskCacheConstant
										.minutesToExpiry,
								null);
						view.showHolidayStatus(homeworkStatus, 1);
					}
				}
			}

			@Override
			public void onRequestFail(HttpResponse response) {
				// Any request failure is reported through the same showError used for a missing
				// status body.
				view.showError();
			}
		});
	}
}
