/*
 * Holds liked-user flags grouped by order type, with each order type mapped to user ids marked
 * true; TagsUtil keeps one in memory and caches it to disk as JSON.
 */
package com.fennorix.teacher.business.util;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.Map;

/**
 * 点赞功能
 */
@NotProguard
public class TagsFunction {

	//已点赞数据 (key：order数据类型)
	private Map<Integer,Map<String,Boolean>> data;

	public Map<Integer, Map<String, Boolean>> getData() {
		return data;
	}

	public void setData(Map<Integer, Map<String, Boolean>> data) {
		this.data = data;
	}
	
}
