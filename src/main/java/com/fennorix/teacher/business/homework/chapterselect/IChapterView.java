/*
 * Callbacks through which ChapterSelectPresenter delivers version lists, chapter lists or a
 * chapter load failure to its view.
 */
package com.fennorix.teacher.business.homework.chapterselect;

import com.fennorix.android.mvp.IBaseView;

import java.util.ArrayList;

/**
 *  模块通用的接口
 */
public  interface IChapterView <T> extends IBaseView{
	// 查询版本完成
	void onVersionsLoaded(ArrayList<SubVersion> message);

	// 查询目录完成
	void onChaptersLoaded(ArrayList<T>... message);

	void onLoadFailed();
}
