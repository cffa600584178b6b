/*
 * Binds each assigned-homework record to one row of item_arranged_record: class name, deadline and
 * creation day as month-day, a coloured status, highlighted submit and correct counts, and a
 * parent-signature row. Every row reads the shared homework from the hosting
 * ArrangedHomeworkRecordActivity. That homework's type decides which report screen a row tap opens
 * and whether the correct count is visible. A row shows its date header only when its creation day
 * differs from the row above, so header placement depends on list order.
 */
package com.fennorix.teacher.business.teaching.arrangedrecord;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.enums.HomeworkType;
import com.fennorix.teacher.business.homework.arrangehomework.HomeworkTeaBusiness;
import com.fennorix.teacher.business.homework.correcthomework.ClassHomeworkInfoNewActivity;
import com.fennorix.teacher.business.homework.correcthomework.workreport.VoiceHomeworkCorrectActivity;
import com.fennorix.teacher.business.homework.parentsign.ParentSignListActivity;
import com.fennorix.teacher.business.homework.videohomework.LearnedCourseListActivity;
import com.fennorix.teacher.business.homework.weekexamreport.WeekExamReportActivity;

import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ArrangedRecordAdapter extends CommonAdapter<ArrangedRecordBusiness> {

    public ArrangedRecordAdapter(Context context, List<ArrangedRecordBusiness> datas) {
        super(context, datas, R.layout.item_arranged_record);
    }

    @Override
    public void convert(int position, ViewHolder holder, final ArrangedRecordBusiness business) {

        // The adapter must be built with an ArrangedHomeworkRecordActivity as its context,
        // otherwise this cast throws ClassCastException on the first bind.
        final HomeworkTeaBusiness homework = ((ArrangedHomeworkRecordActivity) context).getHomework();

        TextView tvRecordClassName = (TextView) holder.getView(R.id.tv_record_classname);

        // Fallback label used when the record's class name is null or empty; whichever text is
        // chosen is also handed to the video report screen below.
        String className = "班级名称未知";
        if (!Util.isEmptyString(business.getClassName())) {
            className = business.getClassName();
        }
        tvRecordClassName.setText(className);

        // The deadline text must match this pattern; the parsed millis are then reduced to month
        // and day, so the year and time of day are not shown.
        long deadlineMillis = Util.parseDateToMillis(business.getDeadlineTime(), "yyyy-MM-dd HH:mm:ss");
        String deadlineDateStr = formatMonthDay(deadlineMillis);
        holder.setText(R.id.tv_record_deadlinetime, deadlineDateStr);

        // This copy is needed because className is reassigned above, and the anonymous listener
        // can capture only an effectively final local.
        final String finalClassName = className;
        // A new listener is set on every bind, so a recycled row opens the report for the record
        // it currently shows, not the one it showed before.
        holder.getView(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = null;
                // The homework's type code is mapped to a theme. Spoken and reading themes share
                // the voice correction screen and also receive the raw type code, while basic and
                // paper themes share the class report screen.
                switch (HomeworkType.getThemeTypeBySessionCode(homework.getHomeworkType())) {
                    case HomeworkType.BASIC_THEME:
                        intent = new Intent(context, ClassHomeworkInfoNewActivity.class);
                        intent.putExtra("classname", "作业报告");
                        intent.putExtra("relId", business.getRelId() + "");
                        break;
                    case HomeworkType.SPOKEN_THEME:
                        intent = new Intent(context, VoiceHomeworkCorrectActivity.class);
                        intent.putExtra("homeworkType", homework.getHomeworkType());
                        intent.putExtra("classname", "作业报告");
                        intent.putExtra("relId", business.getRelId() + "");
                        break;
                    case HomeworkType.READING_THEME:
                        intent = new Intent(context, VoiceHomeworkCorrectActivity.class);
                        intent.putExtra("homeworkType", homework.getHomeworkType());
                        intent.putExtra("classname", "作业报告");
                        intent.putExtra("relId", business.getRelId() + "");
                        break;
                    case HomeworkType.PAPER_THEME:
                        intent = new Intent(context, ClassHomeworkInfoNewActivity.class);
                        intent.putExtra("classname", "作业报告");
                        intent.putExtra("relId", business.getRelId() + "");
                        break;
                    case HomeworkType.ZZVIDEO_THEME:
                        intent = new Intent(context, LearnedCourseListActivity.class);
                        intent.putExtra("classname", finalClassName);
                        intent.putExtra("relId", business.getRelId() + "");
                        break;
                    // Unlike the other branches, relId is put as an int here, so this screen reads
                    // an int extra while the others read a String.
                    case HomeworkType.ZCEXAM_THEME:
                        intent = new Intent(context, WeekExamReportActivity.class);
                        intent.putExtra("relId", business.getRelId());
                        break;
                    // Unknown themes start nothing; returning here also keeps the null intent away
                    // from the shared extras below.
                    default:
                        return;
                }

                // The extras from here on are added for every theme, after the theme-specific
                // ones.
                intent.putExtra("type", homework.getGetType() + "");
                // Only the exact not-yet-due status yields false; any other status, including an
                // empty one, marks the deadline as passed.
                if (business.getHomeworkStatus().equals("未截止")) {
                    intent.putExtra("deadlinetime", false);
                } else {
                    intent.putExtra("deadlinetime", true);
                }

                intent.putExtra("isUrge", business.getIsSendMsgStudent());

                intent.putExtra("homeworkname", homework.getName());

                context.startActivity(intent);
            }
        });


        TextView tvRecordStatus = (TextView) holder.getView(R.id.tv_record_status);
        // Each of three known status texts gets its own colour; any other non-empty status keeps
        // its text but sets no colour.
        if (!TextUtils.isEmpty(business.getHomeworkStatus())) {
            tvRecordStatus.setText(business.getHomeworkStatus());

            if (business.getHomeworkStatus().equals("待批改")) {
                tvRecordStatus.setTextColor(context.getResources().getColor(R.color.red_error));
            } else if (business.getHomeworkStatus().equals("未截止")) {
                tvRecordStatus.setTextColor(context.getResources().getColor(R.color.dimidiate));
            } else if (business.getHomeworkStatus().equals("已完成")) {
                tvRecordStatus.setTextColor(context.getResources().getColor(R.color.grade_number_green));
            }
        } else {
            tvRecordStatus.setText("未知状态");
            tvRecordStatus.setTextColor(context.getResources().getColor(R.color.black));
        }

        TextView tvRecordSubmit = (TextView) holder.getView(R.id.tv_record_sumbit);
        String submitStr = business.getHomeworkSubmitPeople();

        // Highlight the count between the label prefix and the "/"
        SpannableString submitSpan = new SpannableString(submitStr);
        // substringBefore returns the whole string when there is no slash. The span runs from
        // index 4 to the end of that prefix. For a four-character label followed by "12/30", the
        // prefix has length 6, so indices 4 to 6 cover "12". If the part before the slash is
        // shorter than four characters, setSpan throws because end would precede start.
        String r = StringUtils.substringBefore(submitStr, "/");
        submitSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grade_number_green)), 4, r.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvRecordSubmit.setText(submitSpan);


        TextView tvRecordCorrect = (TextView) holder.getView(R.id.tv_record_correct);
        // These four type codes show no correction count. INVISIBLE rather than GONE keeps the
        // view's space, so the row layout does not shift.
        if (homework.getHomeworkType() == HomeworkType.VIDEO_ZZT.getSessionCode()
                || homework.getHomeworkType() == HomeworkType.SPOKEN_WORD.getSessionCode()
                || homework.getHomeworkType() == HomeworkType.ELECTRON_FINE_READ.getSessionCode()
                || homework.getHomeworkType() == HomeworkType.ELECTRON_FINE_VOICE_SPOKEN.getSessionCode()) {
            tvRecordCorrect.setVisibility(View.INVISIBLE);
        } else {
            tvRecordCorrect.setVisibility(View.VISIBLE);
            String correctStr = business.getHomeworkCorrectPeople();


            SpannableString correctSpan = new SpannableString(correctStr);
            String r1 = StringUtils.substringBefore(correctStr, "/");
            // Same index rule as the submit span: the corrected count sits between index 4 and the
            // slash, and the text needs at least four characters before the slash.
            correctSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_error)), 4, r1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvRecordCorrect.setText(correctSpan);
        }


        // Show the date header only when it differs from the previous item's
        LinearLayout llCreateTime = (LinearLayout) holder.getView(R.id.ll_create_time);
        // Only month and day are compared, so items from the same day of different years share one
        // header. The check looks only at the directly preceding item, so only consecutive items
        // are grouped.
        long createLong = Util.parseDateToMillis(business.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        String createDayStr = formatMonthDay(createLong);
        if (!TextUtils.isEmpty(createDayStr)) {
            // The first row has no predecessor, so it always shows its header.
            if (position == 0) {
                llCreateTime.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_create_time, createDayStr);
            } else {
                ArrangedRecordBusiness lastBean = getItem(position - 1);
                String lastCreateDayStr = formatMonthDay(Util.parseDateToMillis(lastBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                if (createDayStr.equals(lastCreateDayStr)) {
                    llCreateTime.setVisibility(View.GONE);
                } else {
                    llCreateTime.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_create_time, createDayStr);
                }
            }
        } else {
            llCreateTime.setVisibility(View.GONE);
        }


        LinearLayout llRecordSign = (LinearLayout) holder.getView(R.id.ll_record_sign);
        TextView tvRecordSign = (TextView) holder.getView(R.id.tv_record_sign);
        // Only a value of exactly 1 shows the signature row. Any other value hides it, which also
        // clears a row recycled from a signed record.
        if (business.getSignature() == 1) {
            llRecordSign.setVisibility(View.VISIBLE);
            tvRecordSign.setText("有" + business.getSignatureNum() + "位学生家长已签字");

            // The listener is rebound on each call, so the tapped row opens the signature list for
            // its own relId.
            llRecordSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ParentSignListActivity.class);
                    intent.putExtra("relId", business.getRelId() + "");
                    context.startActivity(intent);
                }
            });

        } else {
            llRecordSign.setVisibility(View.GONE);
        }

    }


    /**
     * Builds a new formatter on each call, using the default locale and time zone.
     * DateFormat.format accepts the boxed long as epoch milliseconds, and the pattern yields a
     * five-character month-day string.
     */
    public String formatMonthDay(long dateMillis) {
        return new SimpleDateFormat("MM-dd").format(dateMillis);
    }
}
