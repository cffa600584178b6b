/*
 * Holds the page's in-memory state: the record list, one week entry per range from the date
 * helper, a cursor into those weeks and the arrow state of the last move. The presenter calls
 * moveWeek and then reads the index and btnStatus, which stays null until the first move.
 */
package com.fennorix.teacher.business.myinfo.xuemidetail;

import com.fennorix.android.util.DateUtil;
import com.fennorix.android.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TeacherFortuneDetailModel {

	private List<XueMiDetail> details;
	private List<WeekXueMiDetail> weekDetails;

	private int currentWeekIndex;
	public TeacherWeekFortuneView.BtnStatus btnStatus;

	public TeacherFortuneDetailModel() {
		details = new ArrayList<XueMiDetail>();

		initWeeks();
	}

	/**
	 * Copies the reply into the list created in the constructor, then lets each item build its
	 * time.
	 */
	public void replaceDetails(List<XueMiDetail> details) {
		if (this.details != null) {
			this.details.clear();
			this.details.addAll(details);

			for (XueMiDetail item : details) {
				item.buildTime();
			}

		}
	}

	public List<XueMiDetail> getDetails() {
		return details;
	}

	private void initWeeks() {

		weekDetails = new ArrayList<WeekXueMiDetail>();

		List<long[]> timeLimit = DateUtil.getWeekTimeLimits();
		if (!Util.isEmptyList(timeLimit)) {

			int size = timeLimit.size();

			for (int i = 0; i < size; i++) {
				WeekXueMiDetail data = new WeekXueMiDetail();
				data.setTimeLimit(timeLimit.get(i));
				data.setLoad(false);
				weekDetails.add(data);
			}

			// The cursor starts on the last week; with no ranges it stays 0 and getCurrentWeek
			// returns null.
			currentWeekIndex = size - 1;

		}

	}

	public WeekXueMiDetail getCurrentWeek() {
		return (Util.isEmptyList(weekDetails) ? null : weekDetails
				.get(currentWeekIndex));
	}

	public WeekXueMiDetail moveWeek(Operate type) {
		btnStatus = TeacherWeekFortuneView.BtnStatus.IDIE;
		switch (type) {
		case INIT_WEEK:
			btnStatus = TeacherWeekFortuneView.BtnStatus.NEXT_DISABLE;
			break;
		case BACK_WEEK:
			// Moves are clamped. With four weeks at index 3, NEXT gives 4, is pulled back to 3 and
			// disables next. BACK from 1 lands on 0 with both arrows enabled, and only the
			// following BACK clamps and disables back.
			currentWeekIndex--;
			if (currentWeekIndex < 0) {
				currentWeekIndex = 0;
				btnStatus = TeacherWeekFortuneView.BtnStatus.BACK_DISABLE;
			}
			break;
		case NEXT_WEEK:
			currentWeekIndex++;
			if (currentWeekIndex >= weekDetails.size()) {
				currentWeekIndex = weekDetails.size() - 1;
				btnStatus = TeacherWeekFortuneView.BtnStatus.NEXT_DISABLE;
			}
			break;
		}

		return getCurrentWeek();
	}

	public int getCurrentWeekIndex() {
		return currentWeekIndex;
	}

	public enum Operate {
		INIT_WEEK, BACK_WEEK, NEXT_WEEK
	}

}
