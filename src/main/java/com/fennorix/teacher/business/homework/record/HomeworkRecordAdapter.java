/*
 * Binds each arranged homework record to one list row: title, type icon, class name, deadline,
 * status icon, submitted and corrected counts, a creation-date group header and an optional
 * parent-signature entry. The status strings tested here are the same three that
 * HomeworkRecordModel.computeHomeworkStatus produces. Tapping the row opens a report screen chosen
 * from the record's theme type. Tapping the signature area opens the parent signature list. Both
 * pass relId as a string extra.
 */
package com.fennorix.teacher.business.homework.record;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.enums.HomeworkType;
import com.fennorix.teacher.business.homework.correcthomework.ClassHomeworkInfoNewActivity;
import com.fennorix.teacher.business.homework.correcthomework.workreport.VoiceHomeworkCorrectActivity;
import com.fennorix.teacher.business.homework.parentsign.ParentSignListActivity;
import com.fennorix.teacher.business.homework.videohomework.LearnedCourseListActivity;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedRecordBusiness;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeworkRecordAdapter extends CommonAdapter<ArrangedRecordBusiness> {

	public HomeworkRecordAdapter(Context context,
			List<ArrangedRecordBusiness> datas) {
		super(context, datas, R.layout.item_arranged_record_list);
	}

	@Override
	public void convert(int position, ViewHolder viewHolder,
			final ArrangedRecordBusiness item) {
		viewHolder.setText(R.id.tv_homework_title, item.getName());
		ImageView imgTheme = (ImageView) viewHolder.getView(R.id.iv_homework);
		imgTheme.setImageResource(HomeworkType.getThemeTypeImg(item
				.getHomeworkType()));
		TextView classsName = (TextView) viewHolder
				.getView(R.id.tv_record_classname);
		classsName.setText(item.getClassName());
		long currentTime = new Date().getTime();
		String formatDate = "yyyy";
		String isYear = Util.formatMillis(currentTime, formatDate);
		// The pattern must match the server's deadline string exactly, or the parsed millis and
		// both year strings below will be wrong.
		long deadLinetime = Util.parseDateToMillis(
				item.getDeadlineTime(), "yyyy-MM-dd HH:mm:ss");
		String deitingYear = Util.formatMillis(deadLinetime, formatDate);
		String format1 = "MM-dd";
		String format2 = "yyyy-MM-dd";
		// Both years are compared as four-digit yyyy strings. A deadline in the current calendar
		// year is shown as month-day only, and any other year is shown with the year as well.
		if (!isYear.equals(deitingYear)) {
			formatDate = format2;
		} else {
			formatDate = format1;
		}

		viewHolder.setText(R.id.tv_record_deadlinetime,
				Util.formatMillis(deadLinetime, formatDate));
		View caseLayout = viewHolder.getView(R.id.ll_container);
		caseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = null;
				String title = "作业报告";
				// Theme types 1 and 4 open the class homework report. Types 2 and 3 open the voice
				// correction screen with the raw homework type attached. Type 5 opens the
				// learned-course list keyed by "className" with a capital N, unlike the
				// "classname" title extra the other screens read. 作业报告 is the homework-report
				// title.
				switch (HomeworkType.getThemeTypeBySessionCode(item.getHomeworkType())) {
				case 1:
					intent = new Intent(context,
							ClassHomeworkInfoNewActivity.class);
					intent.putExtra("classname", title);
					break;
				case 2:
					intent = new Intent(context,
							VoiceHomeworkCorrectActivity.class);
					intent.putExtra("homeworkType", item.getHomeworkType());
					intent.putExtra("classname", title);
					break;
				case 3:
					intent = new Intent(context,
							VoiceHomeworkCorrectActivity.class);
					intent.putExtra("homeworkType", item.getHomeworkType());
					intent.putExtra("classname", title);
					break;
				case 4:
					intent = new Intent(context,
							ClassHomeworkInfoNewActivity.class);
					intent.putExtra("classname", title);
					break;
				case 5:
					intent = new Intent(context,
							LearnedCourseListActivity.class);
					intent.putExtra("className", item.getClassName());
					break;
				default:
					break;
				}

				// relId and type are sent as strings by concatenating with an empty string, so
				// receivers must read them as String extras.
				intent.putExtra("relId", item.getRelId() + "");
				intent.putExtra("type", item.getGetType() + "");
				// deadlinetime is false only for 未截止 (not yet due). Any other status, including
				// the empty one, marks the deadline as passed.
				if (item.getHomeworkStatus().equals("未截止")) {
					intent.putExtra("deadlinetime", false);
				} else {
					intent.putExtra("deadlinetime", true);
				}
				intent.putExtra("isUrge", item.getIsSendMsgStudent());
				intent.putExtra("homeworkname", item.getName());
				context.startActivity(intent);
			}
		});

		// 审批状态 待批改，未截止，已完成
		ImageView holderCorrect = (ImageView) viewHolder
				.getView(R.id.iv_record_status);
		// No icon is set when the status is empty or is none of 待批改 (awaiting correction), 未截止 or
		// 已完成 (completed).
		if (!TextUtils.isEmpty(item.getHomeworkStatus())) {
			if (item.getHomeworkStatus().equals("待批改")) {

				holderCorrect.setImageResource(R.drawable.icon_jobrecord_statetobecorrected);

			} else if (item.getHomeworkStatus().equals("未截止")) {

				holderCorrect.setImageResource(R.drawable.icon_jobrecord_noncut_offstate);

			} else if (item.getHomeworkStatus().equals("已完成")) {

				holderCorrect.setImageResource(R.drawable.icon_jobrecord_completedstate);

			}
		}

		TextView tvHodner = (TextView) viewHolder
				.getView(R.id.tv_record_sumbit); // 已提交人数
		final TextView tvHodnerAll = (TextView) viewHolder
				.getView(R.id.tv_record_sumbit_all); // 总人数
		// Submitted and total counts sit in separate views, e.g. uploadNum 7 and memberTotal 30
		// show as "7" and "/30".
		tvHodner.setText(Util.toStringValue(item.getUploadNum()));
		tvHodnerAll.setText("/" + Util.toStringValue(item.getMemberTotal()));

		final TextView tvCorrect = (TextView)viewHolder.getView(R.id.tv_record_correct); // 已批改人数
		LinearLayout llCorrect = (LinearLayout)viewHolder.getView(R.id.ll_record_correct);
		TextView tvCorrectAll = (TextView)viewHolder.getView(R.id.tv_record_correct_all); // 待批改总数（已提交人数）

		// These four types hide the correction block, the same types that computeHomeworkStatus
		// treats as complete once the deadline passes. INVISIBLE rather than GONE keeps the space
		// the block occupies. All other types show checkNum over uploadNum, e.g. "5" and "/7".
		if (item.getHomeworkType() == HomeworkType.VIDEO_ZZT.getSessionCode()
				|| item.getHomeworkType() == HomeworkType.SPOKEN_WORD
						.getSessionCode()
				|| item.getHomeworkType() == HomeworkType.ELECTRON_FINE_READ.getSessionCode()
				|| item.getHomeworkType() == HomeworkType.ELECTRON_FINE_VOICE_SPOKEN.getSessionCode()) {
			llCorrect.setVisibility(View.INVISIBLE);
		} else {

			llCorrect.setVisibility(View.VISIBLE);
			tvCorrect.setText(Util.toStringValue(item.getCheckNum()));
			tvCorrectAll.setText("/" + Util.toStringValue(item.getUploadNum()));
		}

		RelativeLayout mRlCreate = (RelativeLayout)viewHolder.getView(R.id.rel_create_time);
		View mViewLine = viewHolder.getView(R.id.v_line);
		// Rows are grouped by creation month and day. The header shows on the first row and
		// wherever the previous item's month-day differs. Otherwise the header is hidden and a
		// divider line is shown instead. Only MM-dd is compared, so records from different years
		// on the same month and day share one group.
		String strBeforTime = formatMonthDay(Util.parseDateToMillis(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
		if (!TextUtils.isEmpty(strBeforTime)) {
			if (position == 0) {
				mRlCreate.setVisibility(View.VISIBLE);
				mViewLine.setVisibility(View.GONE);
				viewHolder.setText(R.id.tv_create_time, strBeforTime);
			} else {
				// The previous item's create time is parsed with the same pattern, so the two
				// strings are comparable.
				String strAfterTime = formatMonthDay(Util.parseDateToMillis(getItem(position - 1).getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
				if (strAfterTime.equals(strBeforTime)) {
					mRlCreate.setVisibility(View.GONE);
					mViewLine.setVisibility(View.VISIBLE);
				} else {
					mRlCreate.setVisibility(View.VISIBLE);
					mViewLine.setVisibility(View.GONE);
					viewHolder.setText(R.id.tv_create_time, strBeforTime);
				}
			}
		} else {
			mRlCreate.setVisibility(View.GONE);
			mViewLine.setVisibility(View.VISIBLE);
		}

		// 查看签字家长
		RelativeLayout sign = (RelativeLayout)viewHolder.getView(R.id.rel_record_sign);
		TextView signTextView = (TextView)viewHolder.getView(R.id.tv_record_sign);//签字人数
		// Only signature value 1 enables the parent-signature entry with its count. Any other
		// value hides it.
		if (item.getSignature() == 1) {
			sign.setVisibility(View.VISIBLE);
			signTextView.setText(item.getSignatureNum() + "");
			sign.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							ParentSignListActivity.class);
					intent.putExtra("relId", item.getRelId() + "");
					context.startActivity(intent);
				}
			});
		} else {
			sign.setVisibility(View.GONE);
		}
	}

	/**
	 * SimpleDateFormat.format takes the long autoboxed as a Number and formats it as epoch
	 * milliseconds. A new formatter is built on every call.
	 */
	public String formatMonthDay(long time) {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		return format.format(time);
	}

}
