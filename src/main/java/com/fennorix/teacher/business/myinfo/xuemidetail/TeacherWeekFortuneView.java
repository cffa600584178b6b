/*
 * Shows one week's summary header: back and next arrows, the week's date range, and earned versus
 * maximum counts for three rule rows, which swap with a loading or failure text. Arrow taps go out
 * through OnSelectTimeClickListener. The owner answers by calling updateWeek, which sets the
 * arrows from BtnStatus and then the range, the loading state and the counts. The header starts
 * with next dimmed and disabled, matching a start on the newest week.
 */
package com.fennorix.teacher.business.myinfo.xuemidetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TeacherWeekFortuneView extends FrameLayout implements
		View.OnClickListener {

	private RelativeLayout backWeekLayout;
	private RelativeLayout nextWeekLayout;
	private TextView timeLimitText;
	private TextView loadingText;
	private LinearLayout currWeekXuemiLayout;

	private TextView allDecorateNumber;
	private TextView getDecorateNumber;

	private TextView getCorrectingNumber;
	private TextView allCorrectingNumber;

	private TextView getPublishedNumber;
	private TextView allPublishedNumber;

	private OnSelectTimeClickListener selectTimeListener;

	private Context context;

	public TeacherWeekFortuneView(Context context) {
		this(context, null);
	}

	public TeacherWeekFortuneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.layout_teacher_week_fortune, this);
		this.context = context;

		initViews();

	}

	private void initViews() {
		backWeekLayout = (RelativeLayout) findViewById(R.id.rl_back_week);
		nextWeekLayout = (RelativeLayout) findViewById(R.id.rl_next_week);
		backWeekLayout.setOnClickListener(this);
		nextWeekLayout.setOnClickListener(this);
		timeLimitText = (TextView) findViewById(R.id.tv_time_limit);

		loadingText = (TextView) findViewById(R.id.tv_loading);

		currWeekXuemiLayout = (LinearLayout) findViewById(R.id.ll_currweek_xuemi_number);

		allDecorateNumber = (TextView) findViewById(R.id.tv_all_decorate_xumi_number);
		getDecorateNumber = (TextView) findViewById(R.id.tv_get_decorate_xumi_number);

		getCorrectingNumber = (TextView) findViewById(R.id.tv_get_correcting_xumi_number);
		allCorrectingNumber = (TextView) findViewById(R.id.tv_all_correcting_xumi_number);

		getPublishedNumber = (TextView) findViewById(R.id.tv_get_published_xumi_number);
		allPublishedNumber = (TextView) findViewById(R.id.tv_all_published_xumi_number);

		// The initial arrows match the INIT_WEEK state: back usable, next at half alpha and
		// disabled.
		backWeekLayout.setAlpha(1F);
		nextWeekLayout.setAlpha(0.5F);
		backWeekLayout.setEnabled(true);
		nextWeekLayout.setEnabled(false);

	}

	/**
	 * Earned counts are shown bare and maxima with a leading slash, so 3 and 10 become "3" and
	 * "/10" in adjacent views.
	 */
	public void setNumbers(int getDecorationNumber, int allDecorationNumber,
			int getCorrectingNumber, int allCorrectingNumber,
			int getPublishedNumber, int allPublishedNumber) {

		this.getDecorateNumber.setText(getDecorationNumber + "");
		this.allDecorateNumber.setText("/" + allDecorationNumber);

		this.getCorrectingNumber.setText(getCorrectingNumber + "");
		this.allCorrectingNumber.setText("/" + allCorrectingNumber);

		this.getPublishedNumber.setText(getPublishedNumber + "");
		this.allPublishedNumber.setText("/" + allPublishedNumber);

	}

	public void setOnSelectTimeClickListener(
			OnSelectTimeClickListener listener) {
		this.selectTimeListener = listener;
	}

	@Override
	public void onClick(View v) {

		// Without a listener, taps are ignored; other ids fall through the switch.
		if (selectTimeListener != null) {

			switch (v.getId()) {
			case R.id.rl_back_week:
				selectTimeListener.onBackWeekClick();
				break;
			case R.id.rl_next_week:
				selectTimeListener.onNextWeekClick();
				break;
			}

		}

	}

	public void updateWeek(WeekXueMiDetail data, BtnStatus btnStatus,
			Status loadingStatus) {

		// A disabled arrow is drawn at half alpha as well as disabled; IDIE enables both.
		switch (btnStatus) {
		case IDIE:
			backWeekLayout.setAlpha(1F);
			nextWeekLayout.setAlpha(1F);

			backWeekLayout.setEnabled(true);
			nextWeekLayout.setEnabled(true);
			break;
		case BACK_DISABLE:
			backWeekLayout.setAlpha(0.5F);
			nextWeekLayout.setAlpha(1F);

			backWeekLayout.setEnabled(false);
			nextWeekLayout.setEnabled(true);
			break;
		case NEXT_DISABLE:
			backWeekLayout.setAlpha(1F);
			nextWeekLayout.setAlpha(0.5F);

			backWeekLayout.setEnabled(true);
			nextWeekLayout.setEnabled(false);
			break;
		}

		long[] timeLimit = data.getTimeLimit();
		// The range, the loading state and the counts are only touched when the week holds exactly
		// two time values; otherwise only the arrows change.
		if (timeLimit != null && timeLimit.length == 2) {

			StringBuilder builder = new StringBuilder();
			// Both ends use the yyyy/MM/dd pattern and are joined by a hyphen.
			builder.append(formatDate(timeLimit[0])).append("-")
					.append(formatDate(timeLimit[1]));
			timeLimitText.setText(builder.toString());

			setLoadingStatus(loadingStatus);

			showRules(data);

		}

	}

	private void showRules(WeekXueMiDetail data) {

		List<WeekRuleXueMiDetail> details = data.getmRuleDetail();
		// With no rules, the counts keep whatever was set before.
		if (!Util.isEmptyList(details)) {

			int decorateAlready = 0, decorateMax = 0;
			int correctAlready = 0, correctMax = 0;
			int publishedAlready = 0, publishedMax = 0;

			for (int i = 0; i < details.size(); i++) {
				WeekRuleXueMiDetail item = details.get(i);
				// Rules are matched by position: the first to decoration, the second to correcting
				// and the third to published. Further entries are ignored and missing ones leave
				// 0, so a two-item list shows 0 and /0 for published.
				switch (i) {
				case 0:
					decorateAlready = item.getAlready();
					decorateMax = item.getMax();
					break;
				case 1:
					correctAlready = item.getAlready();
					correctMax = item.getMax();
					break;
				case 2:
					publishedAlready = item.getAlready();
					publishedMax = item.getMax();
					break;
				}
			}

			setNumbers(decorateAlready, decorateMax, correctAlready,
					correctMax, publishedAlready, publishedMax);

		}

	}

	private void setLoadingStatus(Status status) {

		// LOADING and LOADING_FAILURE hide the counts and show the text view with different
		// messages; LOADING_SUCCESS shows the counts and hides the text.
		switch (status) {
		case LOADING:
			loadingText.setText("正在加载...");
			currWeekXuemiLayout.setVisibility(View.GONE);
			loadingText.setVisibility(View.VISIBLE);
			break;
		case LOADING_SUCCESS:
			currWeekXuemiLayout.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.GONE);
			break;
		case LOADING_FAILURE:
			currWeekXuemiLayout.setVisibility(View.GONE);
			loadingText.setText("加载失败");
			loadingText.setVisibility(View.VISIBLE);
			break;
		}

	}

	private String formatDate(long time) {
		// A new formatter on each call turns the epoch milliseconds into a date using the default
		// time zone and locale.
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy/MM/dd");
		return dateFormater.format(new Date(time));
	}

	public interface OnSelectTimeClickListener {

		void onBackWeekClick();

		void onNextWeekClick();

	}

	/**
	 * Names which arrow is disabled; IDIE leaves both usable.
	 */
	public enum BtnStatus {
		IDIE, BACK_DISABLE, NEXT_DISABLE
	}

	public enum Status {
		LOADING, LOADING_SUCCESS, LOADING_FAILURE
	}

}
