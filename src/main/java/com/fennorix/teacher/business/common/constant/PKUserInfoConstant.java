/*
 * Fetches the current user's PK data from the user-last-section endpoint, stores it in a static
 * field, and announces completion on the default EventBus.
 */
package com.fennorix.teacher.business.common.constant;

import com.loopj.android.http.RequestParams;
import de.greenrobot.event.EventBus;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.common.constant.EduEvent;

public class PKUserInfoConstant {

	/**
	 * Written only through setPkUserInfo, so it stays null until the first set.
	 */
	private static PkUserInfoBusiness pkUserInfo;

	public static void setPkUserInfo(PkUserInfoBusiness pkUserInfo) {
		PKUserInfoConstant.pkUserInfo = pkUserInfo;
	}

	public static void loadPkUserInfo() {
		RequestParams params = ResBox.commonRequestParams();
		// On success the previous value is kept when the response lacks a parseable "pkUserInfo",
		// yet REFRESH_USER_PK_INFO is posted either way; on failure nothing is stored or posted.
		ApiHttpClient.get(ResBox.getInstance().getUserLastSection(), params, new HttpResponseHandler() {
			@Override
			public void onRequestSuccess(HttpResponse httpResponse) {
				// 获取PK用户信息
				PkUserInfoBusiness pkUserInfoBusiness = httpResponse.getAsClass("pkUserInfo",
						PkUserInfoBusiness.class);
				if (pkUserInfoBusiness != null) {
					PKUserInfoConstant.setPkUserInfo(pkUserInfoBusiness);
				}
				EventBus.getDefault().post(new EduEvent(EduEvent.REFRESH_USER_PK_INFO));
			};

			@Override
			public void onRequestFail(HttpResponse httpResponse) {

			}
		});
	}
}
