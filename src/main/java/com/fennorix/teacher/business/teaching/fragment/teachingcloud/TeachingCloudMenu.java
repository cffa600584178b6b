/*
 * Plain holder for a teaching cloud menu entry: an id, a name, a title, and the class held in
 * targetClass.
 */
package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

/**
 * 教学云菜单
 */

public class TeachingCloudMenu {

	private int    id;
	private String name;
	private String title;
	/**
	 * Declared as Class<?>, so any class can be stored with no type bound.
	 */
	private Class<?> targetClass;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Class<?> getTargetClass() {
		return targetClass;
	}

	public void setTargetClass(Class<?> targetClass) {
		this.targetClass = targetClass;
	}
}
