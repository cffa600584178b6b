/*
 * Binds each MyClassInfo to a row that shows its name and student count. A tap on the row's invite
 * button is passed to a listener the owner sets.
 */
package com.fennorix.teacher.business.myinfo.invitestudent;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.fragment.MyClassInfo;

/**
 * 对应的布局文件是 R.layout.item_teacher_invite_student
 */
public class InviteStudentClassAdapter extends CommonAdapter<MyClassInfo> {

    /**
     * Stays null until setOnClickInviteListener is called; taps before that are ignored.
     */
    OnClickInviteListener inviteListener;

    public InviteStudentClassAdapter(Context context) {
        // The adapter starts with no data; rows appear once the owner calls setData with a list.
        super(context, null, R.layout.item_teacher_invite_student);
    }

    @Override
    public void convert(int position, ViewHolder viewHolder, final MyClassInfo bean) {
        TextView tvClassName = (TextView) viewHolder.getView(R.id.tv_class_name);
        tvClassName.setText(bean.getClassName());

        TextView tvStudentCount = (TextView) viewHolder.getView(R.id.tv_class_student_count);
        tvStudentCount.setText("班级学生: " + bean.getStudentNum() + "人");

        Button btnInvite = (Button) viewHolder.getView(R.id.btn_invite_student);
        // A fresh click listener is set on every convert call, so the captured bean is always the
        // one this call bound to the row.
        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after the rows were bound
                // still receives taps.
                if (inviteListener != null) {
                    inviteListener.onInviteClick(bean);
                }
            }
        });
    }

    public void setOnClickInviteListener(OnClickInviteListener inviteListener) {
        this.inviteListener = inviteListener;
    }

    public interface OnClickInviteListener {
        void onInviteClick(MyClassInfo classBean);
    }
}
