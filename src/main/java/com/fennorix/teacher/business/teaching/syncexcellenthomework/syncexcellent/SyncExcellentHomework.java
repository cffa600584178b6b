package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncexcellent;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.teaching.fragment.HomeworkCommonBusiness;

/**
 * 同步精品作业 (the "homeworkList" of the boutique homework request).
 */
@NotProguard
public class SyncExcellentHomework extends HomeworkCommonBusiness {
}
