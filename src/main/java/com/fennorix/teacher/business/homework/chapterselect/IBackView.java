package com.fennorix.teacher.business.homework.chapterselect;

/**
 * 向父类传值时使用
 */
public interface IBackView {
	/**
	 * 点击通知父类
	 */
	public void onElementSelected(Element chapterData);

}
