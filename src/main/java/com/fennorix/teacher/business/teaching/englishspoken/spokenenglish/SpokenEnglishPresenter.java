/*
 * Fetches the chapter tree for the version the view reports and turns it into the flat row list
 * the adapter renders. loadChapters sends the version's department, subject, version and volume
 * ids. It takes the children of the first chapterTreeList node, flattens them and hands them to
 * showChapters. An empty tree or a failed request ends in showRetry.
 */
package com.fennorix.teacher.business.teaching.englishspoken.spokenenglish;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;

import java.util.ArrayList;
import java.util.List;

public class SpokenEnglishPresenter extends BasePresenter {
	// View层接口
	private SpokenEnglishView view;

	public SpokenEnglishPresenter(SpokenEnglishView view) {
		super(view);
		this.view = view;
	}

	/**
	 * 获取空中英语课程下章节课程
	 */
	public void loadChapters() {
		RequestParams params = ResBox.commonRequestParams();
		final VersionSyncData versionSyncData = view.getVersionSyncData();
		// 组建参数
		params.put("departmentId", versionSyncData.getDepartmentId());
		params.put("subjectId", versionSyncData.getSubjectId());
		params.put("versionId", versionSyncData.getSecondCode());
		params.put("volumeId", versionSyncData.getId());
		// 请求数据
		ApiHttpClient.get(context, ResBox.getInstance().getSpokenEnglish(), params,
				new HttpResponseHandler() {
					@Override
					public void onRequestSuccess(HttpResponse response) {
						List<SpokenEnglish> spokenEnglishList = new ArrayList<>();
						List<SpokenEnglishBusiness> spokenEnglishBusinessList = response
								.getAsList("chapterTreeList",
										SpokenEnglishBusiness.class);
						if (Util.isEmptyList(spokenEnglishBusinessList)) {
							view.showRetry();
							return;
						} else {
							// Only the first root's children are used; the root node itself and
							// any other roots are not listed.
							List<SpokenEnglishBusiness> children = spokenEnglishBusinessList
									.get(0).getChildren();
							// 解析数据
							flattenChapters(children, spokenEnglishList, 1, null);
							// 显示空中英语课程
							view.showChapters(spokenEnglishList);
							view.showNetworkError();
						}
					}

					@Override
					public void onRequestFail(HttpResponse response) {
						super.onRequestFail(response);
						view.showRetry();
					}

					@Override
					public void onStart() {
						super.onStart();
						view.showEmpty();
					}
				});
	}

	/**
	 * 扁平化空中英语章节数据
	 */
	public void flattenChapters(List<SpokenEnglishBusiness> products,
			List<SpokenEnglish> productList, int position,
			SpokenEnglishBusiness data) {
		// 循环信的课程集合
		for (int i = 0; i < products.size(); i++) {
			// 获取当前用途的数据
			SpokenEnglishBusiness spokenEnglishBusiness = products.get(i);
			// 一个课程信息
			SpokenEnglish spokenEnglish = new SpokenEnglish();
			spokenEnglish.setName(spokenEnglishBusiness.getName());
			spokenEnglish.setId(spokenEnglishBusiness.getId());
			// position is the depth, starting at 1 for the root's children, and becomes the row's
			// chapterMedal.
			spokenEnglish.setChapterMedal(position);
			// 判断当前的课程是否有子课程
			List<SpokenEnglishBusiness> list = spokenEnglishBusiness
					.getChildren();
			// Each item is added before its children, so rows come out in pre-order: A[B,C], D
			// gives A(1), B(2), C(2), D(1).
			productList.add(spokenEnglish);
			if (Util.isEmptyList(list)) {
				// Childless items become leaves, the only rows the adapter makes clickable.
				spokenEnglish.setEnd(true);
			} else {
				// 如果有子课程，继续往下解析
				flattenChapters(list, productList, position + 1,
						spokenEnglishBusiness);
			}
			// At the top level, after each item's subtree is added, the last row added closes that
			// group, so in the example C and D get bestChapter. data is non-null in every
			// recursive call, so deeper levels never set it.
			if (data == null) {
				productList.get(productList.size() - 1).setBestChapter(true);
			}
		}
	}
}
