package com.fennorix.teacher.business.homework.videohomework;

/**
 * @Description 视频作业接口类
 */
public interface VideoHomeworkInterface {
	//作业选择回调
	void onHomeworkChosen(VideoHomeworkFine item);
}
