/*
 * Binds each class to a row of the award class list, showing the class name and a student count
 * label built from the class's student number.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.selectstudents;

import android.content.Context;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.fragment.MyClassInfo;

/**
 * 班级 列表适配器
 */
public class AwardClassAdapter extends CommonAdapter<MyClassInfo> {
    public AwardClassAdapter(Context context) {
        // Starts with no data list (null) and uses the award class row layout.
        super(context, null, R.layout.item_teacher_award_class);
    }

    @Override
    public void convert(int position, ViewHolder viewHolder, MyClassInfo bMyClassInfo) {
        TextView tv_class_name = (TextView)viewHolder.getView(R.id.tv_class_name);
          tv_class_name.setText(bMyClassInfo.getClassName());
        TextView tv_class_student_count= (TextView)viewHolder.getView(R.id.tv_class_student_count);
        // For a class of 30 students the label reads "班级学生: 30人".
        tv_class_student_count.setText("班级学生: "+bMyClassInfo.getStudentNum()+"人");
    }





}
