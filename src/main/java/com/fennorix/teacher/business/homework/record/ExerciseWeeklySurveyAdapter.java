/*
 * Binds one weekly-exam record row for a list adapter: status text and colours, a chip per
 * chapter, subject title, deadline, submission and correction counts, and a click that opens the
 * exam report. Every visual choice in the row comes from the status string: "待批改" and "未截止" get
 * the blue text and unarranged background, and "已完成" gets the grey text and arranged background.
 * Only "待批改" gets blue chapter dots. The same string also sets the deadline flag passed to the
 * report screen.
 */
package com.fennorix.teacher.business.homework.record;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.SubjectData;
import com.fennorix.teacher.business.homework.weekexamreport.WeekExamReportActivity;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedChapter;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedRecordBusiness;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.view.FlowLayout;

import java.util.List;

public class ExerciseWeeklySurveyAdapter extends CommonAdapter<ArrangedRecordBusiness> {

    public ExerciseWeeklySurveyAdapter(Context context, List<ArrangedRecordBusiness> datas) {
        super(context, datas, R.layout.item_arranged_record_zhouce);
    }

    @Override
    public void convert(int position, ViewHolder viewHolder, final ArrangedRecordBusiness item) {
        TextView tvZhouce = (TextView) viewHolder.getView(R.id.tv_zhouce);
        TextView tvStatus = (TextView) viewHolder.getView(R.id.tv_state);

        TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
        TextView tvClass = (TextView) viewHolder.getView(R.id.tv_class);
        TextView tvDeadline = (TextView) viewHolder.getView(R.id.tv_deadline_time);

        tvStatus.setText(item.getHomeworkStatus());
        if (!TextUtils.isEmpty(item.getHomeworkStatus())) {
            // Only these three exact values restyle the row; an empty, null or other status leaves
            // the text colour and background as they were on this row view.
            if (item.getHomeworkStatus().equals("待批改")) {
                tvStatus.setTextColor(context.getResources().getColor(R.color.title_text_select_color));//蓝色文字
                tvZhouce.setBackgroundResource(R.drawable.img_zhouce_unarranged_bg);
            } else if (item.getHomeworkStatus().equals("未截止")) {
                tvStatus.setTextColor(context.getResources().getColor(R.color.title_text_select_color));//蓝色文字
                tvZhouce.setBackgroundResource(R.drawable.img_zhouce_unarranged_bg);
            } else if (item.getHomeworkStatus().equals("已完成")) {
                tvStatus.setTextColor(context.getResources().getColor(R.color.color_999));
                tvZhouce.setBackgroundResource(R.drawable.img_zhouce_arranged_bg);
            }
        }

        FlowLayout flowLayoutKnowledge = (FlowLayout) viewHolder.getView(R.id.fl_inspect_scope);
        // With no chapters the whole scope area is hidden rather than left empty.
        if (!Util.isEmptyList(item.getChapters())) {
            flowLayoutKnowledge.setVisibility(View.VISIBLE);
            int point;
            // The dot colour is picked once per row, so every chapter chip in the row uses the
            // same icon.
            if ("待批改".equals(item.getHomeworkStatus())) {
                point = R.drawable.icon_blue_point;
            } else {
                point = R.drawable.ic_gray_point;
            }
            // Clears chips added by an earlier bind of the same row view; without it, a rebind
            // would append a second set of chapters after the first.
            flowLayoutKnowledge.removeAllViews();
            for (int i = 0; i < item.getChapters().size(); i++) {
                View chapterPoint = View.inflate(context, R.layout.item_flow_layout_knowledge_point, null);
                ImageView mIvPoint = (ImageView) chapterPoint.findViewById(R.id.iv_point);
                TextView tvPointName = (TextView) chapterPoint.findViewById(R.id.tv_point_name);
                mIvPoint.setImageResource(point);
                tvPointName.setText(((ArrangedChapter) item.getChapters().get(i)).getName());
                flowLayoutKnowledge.addView(chapterPoint);
            }
        } else {
            flowLayoutKnowledge.setVisibility(View.GONE);
        }

        tvTitle.setText("学科能力测试卷(" + SubjectData.getSubjectNameById(Util.toStringValue(item.getSubjectId())) + ")");
        tvClass.setText(item.getClassName());
        // The deadline string is parsed with the "yyyy-MM-dd HH:mm:ss" pattern and reformatted as
        // month and day only, then "截止" is appended.
        String unmNstring = Util.formatDateWithPattern(Util.parseDateToMillis(item.getDeadlineTime(),
                "yyyy-MM-dd HH:mm:ss"), "MM月dd日");
        tvDeadline.setText(unmNstring + "截止");

        TextView tvSubmit = (TextView) viewHolder.getView(R.id.tv_record_sumbit);
        TextView tvSubmitAll = (TextView) viewHolder.getView(R.id.tv_record_sumbit_all);
        // Shows uploads over class size, for example 12 uploads in a class of 30 shows "12" and
        // "/30".
        tvSubmit.setText(Util.toStringValue(item.getUploadNum()));
        tvSubmitAll.setText("/" + Util.toStringValue(item.getMemberTotal()));

        TextView tvCorrect = (TextView) viewHolder.getView(R.id.tv_record_correct);
        TextView tvCorrectAll = (TextView) viewHolder.getView(R.id.tv_record_correct_all);
        tvCorrect.setText(Util.toStringValue(item.getCheckNum()));
        // Corrections are counted against uploads, not class size: 5 checked of those 12 uploads
        // shows "5" and "/12".
        tvCorrectAll.setText("/" + Util.toStringValue(item.getUploadNum()));

        // A new listener is set on each bind, replacing the one from the row's previous item, and
        // it captures the final item.
        viewHolder.getView(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeekExamReportActivity.class);
                intent.putExtra("relId", item.getRelId());
                // The flag is false only for "未截止"; any other status, including null, passes true.
                if ("未截止".equals(item.getHomeworkStatus())) {
                    intent.putExtra("deadlinetime", false);
                } else {
                    intent.putExtra("deadlinetime", true);
                }
                intent.putExtra("homeworkname", item.getName());
                context.startActivity(intent);
            }
        });
    }
}
