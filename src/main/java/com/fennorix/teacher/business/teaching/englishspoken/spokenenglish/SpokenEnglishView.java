/*
 * Contract between SpokenEnglishPresenter and its screen: the screen supplies the chosen textbook
 * version and receives the flattened chapter rows.
 */
package com.fennorix.teacher.business.teaching.englishspoken.spokenenglish;

import com.fennorix.teacher.business.common.loading.LoadingView;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;

import java.util.List;

public interface SpokenEnglishView extends LoadingView {
	/**
	 * 设置空中英语数据
	 */
	void showChapters(List<SpokenEnglish> data);

	/**
	 * 获取教材信息
	 */
	VersionSyncData getVersionSyncData();
}
