/*
 * Fetches textbook versions and chapter lists from the server and hands them to the view.
 * loadVersions posts the subject and department, then passes a non-empty version list to
 * onVersionsLoaded. loadChapters stores the server's flat chapter list in chapterDataList. It then
 * builds the root rows and the full list, with computed depth and child flags, and the builders
 * read that shared field. Parent links are string ids, with "0" marking a top-level chapter.
 */
package com.fennorix.teacher.business.homework.chapterselect;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录选择
 */
public  class ChapterSelectPresenter extends BasePresenter {
	IChapterView view;
	public ChapterSelectPresenter(Context context,IChapterView view) {
		super(context, view);
		this.view=view;
	}

	/**
	 * 加载版本
	 */
	public void loadVersions(){
		RequestParams params = ResBox.commonRequestParams();
		params.put("subjectID", Token.getSubjectID());
		params.put("department", Token.getDepartment());
		ApiHttpClient.post(context, ResBox.getInstance().loadVersionBySub(), params,
						new HttpResponseHandler() {

							@Override
							public void onRequestSuccess(HttpResponse res) {
								ArrayList<SubVersion> subVersionList = (ArrayList<SubVersion>) res.getAsList("list",SubVersion.class);

								// An empty result only shows a toast. onVersionsLoaded is not
								// called, so the activity keeps its empty list and reloads on the
								// next resume.
								if (Util.isEmptyList(subVersionList)) {
									view.showToastMessage("教材版本查询失败");
									return;
								}
								view.onVersionsLoaded(subVersionList);
							}
						});
	}

	/**
	 * 加载目录
	 */
	public void loadChapters(String key){
		RequestParams params = ResBox.commonRequestParams();
		params.put("subject", Token.getSubjectID());
		params.put("materialVersion",key);
		params.put("schoolLevel", Token.getDepartment());
		ApiHttpClient.post(context,ResBox.getInstance().chapterSearch(),params,new HttpResponseHandler(){
			@Override
			public void onRequestFail(HttpResponse res) {
				super.onRequestFail(res);
				// Lets the activity show the failure text and hide the version list.
				view.onLoadFailed();
			}
			@Override
			public void onRequestSuccess(HttpResponse res) {
				// Stored in the field before building, because both builders, countDepth and
				// hasChildren read chapterDataList rather than a parameter.
				chapterDataList = res.getAsList("cPointList",ChapterData.class);
				// An empty result calls nothing, so the tree from an earlier version stays on
				// screen.
				if(!Util.isEmptyList(chapterDataList)){
					ArrayList<Element> rootElements = buildRootElements();
					ArrayList<Element> allElements = buildAllElements();
					view.onChaptersLoaded(rootElements, allElements);
				}
			}
		});

	}

	/** 章节数据
	 */
	List<ChapterData> chapterDataList = null;

	/**
	 * Scratch counter for countDepth. buildAllElements resets it after each chapter, so the next
	 * count starts at zero.
	 */
	int depth = 0; //每次计算后重置

	/**
	 * 构建所有
	 * @return
	 */
	private  ArrayList<Element> buildAllElements() {
		ArrayList<Element> oResults = new ArrayList<Element>();
		Element tmpEl;
		for(ChapterData tmpData : chapterDataList){
			// Example: a chapter whose parent is 7, where 7's parent is 5 and 5's parent is "0",
			// gets depth 2. A top-level chapter gets depth 0.
			countDepth(tmpData.getPId());
			tmpEl = new Element(tmpData.getName(), depth, Util.toInteger(tmpData.getId()), Util.toInteger(tmpData.getPId()),
					hasChildren(tmpData), false);
			oResults.add(tmpEl);
			depth = 0;
		}
		return oResults;
	}

	/**
	 * 计算深度
	 * @param id
	 */
	private  void countDepth(String id) {
		// Each entry whose id matches adds one level and recurses on its parent. A parent id that
		// matches no entry ends the count there.
		if(!"0".equals(id)){
			for (ChapterData tmpData : chapterDataList) {
				if (tmpData.getId().equals(id)) {
					depth++;
					countDepth(tmpData.getPId());
				}
			}
		}else{
			return;
		}
	}

	/**
	 * 构建始极数据
	 * @return
	 */
	private  ArrayList<Element> buildRootElements() {
		ArrayList<Element> oResults = new ArrayList<Element>();
		Element tmpEl;
		for(ChapterData tmpData : chapterDataList){
			// Top-level chapters are those whose parent is "0", and they are given level 0.
			if("0".equals(tmpData.getPId())){
				tmpEl = new Element(tmpData.getName(), 0, Util.toInteger(tmpData.getId()), Util.toInteger(tmpData.getPId()),
						hasChildren(tmpData), false);
				oResults.add(tmpEl);
			}
		}
		return oResults;
	}

	/** 检测是否有子级 **/
	private boolean hasChildren(ChapterData chapterData) {
		boolean result = false;
		for(ChapterData tmpData : chapterDataList){
			if(tmpData.getPId().equals(chapterData.getId())){
				result = true;
				break;
			}
		}
		return result;
	}

}
