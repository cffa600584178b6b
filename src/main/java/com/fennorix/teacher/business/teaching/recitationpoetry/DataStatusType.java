package com.fennorix.teacher.business.teaching.recitationpoetry;

/**
 * 数据状态类型
 */
public enum DataStatusType {
	/**所有状态**/
	ALL_STATUS,
	
	/**已布置**/
	ARRANGE_STATUS,
	/**未布置**/
	UN_ARRANGE_STATUS,
	
	/**有资源**/
	HAS_MEDIA_STATUS,
	/**已布置 + 有资源**/
	ARRANGE_AND_MEDIA_STATUS,
	/**未布置 + 有资源**/
	UN_ARRANGE_AND_MEDIA_STATUS
	
}
