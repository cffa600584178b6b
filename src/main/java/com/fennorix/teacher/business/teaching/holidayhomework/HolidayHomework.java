package com.fennorix.teacher.business.teaching.holidayhomework;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.teaching.fragment.HomeworkCommonBusiness;

/**
 * 节假日作业 (the "list" of the holiday homework request).
 */
@NotProguard
public class HolidayHomework extends HomeworkCommonBusiness {
}
