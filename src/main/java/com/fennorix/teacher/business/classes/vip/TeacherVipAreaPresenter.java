/*
 * Fetches one page of a class's student VIP records, 20 per page, and turns each record into a
 * display row in vipAreas, the list the activity's adapter shows. The success handler then tells
 * the view whether there was data, an empty class or no more pages; a failed request calls
 * onLoadFailed.
 */
package com.fennorix.teacher.business.classes.vip;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.ArrayList;
import java.util.List;

public class TeacherVipAreaPresenter extends BasePresenter {

	private TeacherVipAreaView view;

	public TeacherVipAreaPresenter(TeacherVipAreaView view) {
		super(view);
		this.view = view;
	}

	public List<TeacherVipArea> vipAreas = new ArrayList<>();

	public void loadVipAreas(String classId, int page, final int loadType) {
		RequestParams params = ResBox.commonRequestParams();
		params.put("classId", classId);
		params.put("page", page);
		params.put("perPage", 20);
		ApiHttpClient.get(context,ResBox.getInstance().getTeacherVipArea(), params, new HttpResponseHandler() {
			@Override
			public void onRequestSuccess(HttpResponse responseBody) {
				// Replace mode clears the old rows only after a request succeeds, so a failed
				// refresh keeps the current list.
				if (loadType == 1) {
					vipAreas.clear();
				}
				List<TeacherVipAreaBusiness> biss = responseBody.getAsList("list", TeacherVipAreaBusiness.class);
				int xuemi = responseBody.getInt("xuemi");
				if (!Util.isEmptyList(biss)) {
					for (TeacherVipAreaBusiness bis : biss) {
						TeacherVipArea teacherVipArea = new TeacherVipArea();
						//姓名
						teacherVipArea.setStudentName(bis.getTrueName());
						// vip过期时间和当前时间比较
						if (bis.getPrivilegeValue() > System.currentTimeMillis()) {
							teacherVipArea.setVipValidTimeIcon(R.drawable.icon_vip_weiguoqi);
						} else {
							teacherVipArea.setVipValidTimeIcon(R.drawable.icon_vip_yiguoqi);
						}
						if (bis.getUserGrade() == 40) {
							teacherVipArea.setFormaLVip(true);//正式会员
						} else if (bis.getUserGrade() == 0) {//无vip
							teacherVipArea.setNovip(true);
						} else {
							teacherVipArea.setFormaLVip(false);//体验会员
						}


						vipAreas.add(teacherVipArea);
					}
					view.onDataLoaded(xuemi);//调用view实现类,来显示数据
				} else {
					// An empty page in replace mode means the class has no VIP rows; in append
					// mode it means there are no more pages.
					if (loadType == 1) {
						view.onEmptyResult(xuemi);//调用view实现类,来显示无数据
					} else {
						view.onNoMoreData();//调用view实现类,来显示末页无数据
					}
				}
			}
			@Override
			public void onRequestFail(HttpResponse responseBody) {//调用view实现类,来显示网络失败
				view.onLoadFailed();
			}
		});
	}
}
