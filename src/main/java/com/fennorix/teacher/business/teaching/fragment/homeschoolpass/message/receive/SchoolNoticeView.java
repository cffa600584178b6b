package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.bean.ChatMessage;

import java.util.List;

/**
 * 通知查询类
 */
public interface SchoolNoticeView extends IBaseView {
	/** 
	 * 响应错误
	 */
	public void showResponseError();
	
	/** 
	 * 显示通知列表 
	 */
	public void showNotices(List<ChatMessage> messages);
	
	/** 
	 * 显示更多通知列表 
	 */
	public void showMoreNotices(List<ChatMessage> messages);
	
	/** 
	 * 请求错误
	 */
	public void showRequestError();

	/** 
	 * 显示无通知
	 */
	public void showEmpty();
}
