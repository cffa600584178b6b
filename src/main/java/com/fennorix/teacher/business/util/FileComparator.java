/*
 * Sorts Image objects by last-change time with the newest first: a later time sorts before an
 * earlier one, and equal times compare as 0.
 */
package com.fennorix.teacher.business.util;

import com.fennorix.teacher.business.common.bean.Image;

import java.util.Comparator;

public class FileComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return compareLastChangeTime((Image)o1,(Image)o2);
	}

	public int compareLastChangeTime(Image file1, Image file2) {
		if (file1.getLastChanegTime() == file2.getLastChanegTime()) {
			return 0;
		}
		return (file1.getLastChanegTime() < file2.getLastChanegTime()) ? 1 : -1;
	}
}
