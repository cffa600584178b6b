/*
 * An event object passed between publishers and subscribers. Its integer type code is compared
 * against the static constants below. Alongside the type it can carry a refresh source, a homework
 * type, text content, an untyped data object and a bitmap. All of these are plain mutable fields
 * set through constructors or setters.
 */
package com.fennorix.teacher.common.constant;

import android.graphics.Bitmap;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class EduEvent {
	public Bitmap bitmap = null;
	/**
	 * Event type codes. Receivers compare getType() against these values to decide how to react.
	 */
	public static final int NAME_CHANAGER = 0x010000;
	// 头像修改结果事件
	public static final int UPDATE_USER_HEADIMG = 0x2EE2;
	// 更新消息
	public static final int UPDATA_MESSAGE = 0x2EEB;
	// 进入消息界面
	public static final int IN_MESSAGE_ACTIVITY = 0x2EED;
	// 关闭主界面
	public static final int CANCEL_MAIN_ACTIVITY = 0x2EEF;
	// 切换班级
	public static final int CHANGE_CLASS = 0x2EF1;
	// 班级无学生
	public static final int NO_CLASS_STUDENT = 0x2EF2;
	// 取消收藏后刷新
	public static final int REFRESH_CANCEL_COLLECTION = 0x2F29;

	// 刷新频道信息
	public static final int REFRESH_CHANNEL_INFO = 0x2F2A;

	// 跳转频道
	public static final int TO_CHANNEL = 0x2F2B;
	// 跳转个人详情
	public static final int TO_USERINFO_DETAIL = 0x2F2C;
	// 关闭登录
	public static final int CLOSE_LOGIN = 0x2F2D;

	// 更新个人简介文本
	public static final int UPDATE_MYSELF_TEXT = 0x2F2E;

	// 性别修改
	public static final int SEX_CHANGE = 0x2F2F;
	// 刷新新手任务
	public static final int REFRESH_NOVICE_TASK = 0x2F05;
	// 刷新 教师作业 列表
	public static final int REFRESH_HOMEWROK_TEACHER_LIST = 0x2EF4;
	// 刷新 教师作业 列表 全部布置
	public static final int REFRESH_HOMEWROK_TEACHER_ALLARRANGED = 0x2EF5;
	// 刷新 教师 已订正 列表
	public static final int REFRESH_HOMEWROK_TEACHER_ACERTAIN = 0x2EF6;
	// 刷新 教师 未订正 列表
	public static final int REFRESH_TEACHER_UNCORRECT_LIST = 0x2EF9;
	// 布置成功刷新 未布置 作业列表
	public static final int ARRANGE_HOMEWORK_SUCCESS = 0x2F2F;
	// 奖励成功刷新当前作业
	public static final int AWARD_SUCCESS = 0x2F30;

	// 刷新PK图标
	public static final int REFRESH_USER_PK_INFO = 12069;

	// 收到消息
	public static final int MESSAGE_RECEIVE = 0x2F31;

	/** 周任务*/
	public static final int WEEKLY_MISSION = 0x2F32;

	/** 转为班主任 */
	public static final int TRANSFER_HEADTEACHER_INCLASS = 0x2F33;

	// type标示
	private int type = 0;
	// 刷新来源
	private int atsttype = 1;
	// 作业类型
	private int home_type;

	/**
	 * The no-argument form leaves type at 0, which none of the constants below use, atsttype at 1
	 * and home_type at 0. Callers are expected to set the type through setType before posting.
	 */
	public EduEvent() {
	}

	/**
	 * 按事件类型构造
	 *
	 * @param type
	 */
	public EduEvent(int type) {
		// Only the type is set here; the refresh source keeps its default of 1.
		this.type = type;
	}
	/**
	 * Lets a sender state both the event kind and the refresh source, for receivers that need to
	 * know where a refresh came from.
	 */
	public EduEvent(int type, int atsttype) {
		this.type = type;
		this.atsttype = atsttype;
	}
	/**
	 * content and data are null until their setters are called. data is untyped, so a receiver
	 * must cast it to whatever class the sender stored.
	 */
	private String content;
	private Object data;

	/**
	 * 得到type值
	 * 
	 * @return
	 */
	public int getType() {
		return type;
	}

	// 获取作业类型
	public int getHome_type() {
		return home_type;
	}

	// 设置作业类型
	public void setHome_type(int home_type) {
		this.home_type = home_type;
	}

	/**
	 * 设置type值
	 * 
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The bitmap field is also public, so this getter and direct field access read the same value.
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	// 刷新来源
	public int getAtsttype() {
		return atsttype;
	}

	// 设置刷新来源
	public void setAtsttype(int atsttype) {
		this.atsttype = atsttype;
	}

	/**
	 * 获取消息
	 *
	 * @return
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 设置消息
	 *
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
