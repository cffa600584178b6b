/*
 * Binds one grade level per row: name, required count with its unit, the reached-by text, a
 * vertical progress bar, and styling that depends on whether the user has reached the level.
 */
package com.fennorix.teacher.business.myinfo.honor.grade;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GradeAdapter extends CommonAdapter<Grade>{

    public GradeAdapter(Context context, List<Grade> datas) {
        super(context, datas, R.layout.item_grade);
    }

    @Override
    public void convert(int position, ViewHolder viewHolder, Grade grade) {
        TextView medalName = (TextView) viewHolder.getView(R.id.tv_grade);
        TextView number = (TextView) viewHolder.getView(R.id.tv_number);
        TextView option = (TextView) viewHolder.getView(R.id.tv_option);
        TextView unit = (TextView) viewHolder.getView(R.id.tv_unit);
        medalName.setText(grade.getMedalName());
        unit.setText(grade.getGradeUnitName());
        // The required count, shown next to the unit the presenter copied onto each level.
        number.setText(Util.toStringValue(grade.getNum()));
        // getTotalNum already returns display text, e.g. "12人达到".
        option.setText(Util.toStringValue(grade.getTotalNum()));
        ImageView imgGrade = (ImageView) viewHolder.getView(R.id.img_grade);
        VerticalProgressBar progressBar = (VerticalProgressBar) viewHolder.getView(R.id.img_grade_progress);
        // Percent set by the presenter; it stays 0 for levels that were not reached.
        progressBar.setProgress(grade.getCurrentGradeProgress());
        ImageView img_grade_flag = (ImageView) viewHolder.getView(R.id.img_grade_flag);
        Picasso.with(context).load(grade.getsImg()).into(imgGrade);

        // The bar is hidden on the last level, for which the presenter turns the flag off.
        if (grade.isShowGradeProgress()){
            progressBar.setVisibility(View.VISIBLE);
        }else {
            progressBar.setVisibility(View.GONE);
        }

        // Both branches set the color, image visibility and flag, because rows are recycled and
        // must not keep the previous row's style.
        if (!grade.isAchieveGrade()){
            number.setTextColor(context.getResources().getColor(R.color.two));
            imgGrade.setVisibility(View.GONE);
            img_grade_flag.setBackgroundResource(R.drawable.icon_grade_no_flag);
        }else {
            number.setTextColor(context.getResources().getColor(R.color.grade_number_green));
            imgGrade.setVisibility(View.VISIBLE);
            img_grade_flag.setBackgroundResource(R.drawable.icon_item_grade_progress);
        }
    }
}
