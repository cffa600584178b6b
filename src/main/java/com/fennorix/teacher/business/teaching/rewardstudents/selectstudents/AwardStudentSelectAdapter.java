/*
 * Binds each selected student to a cell of the chosen-students grid, showing the avatar loaded by
 * user id and the student's name.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.selectstudents;

import android.content.Context;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.RoundImageView;

/**
 * 选择人员后名字列表
 */
public class AwardStudentSelectAdapter extends CommonAdapter<StudentAward> {
    private LoaderImage imageLoader=null;
    /**
     * Holds only the name view of the most recently bound cell; each bind replaces it.
     */
    private TextView nameView;

    public AwardStudentSelectAdapter(Context context) {
        // Starts with no data; the list activity later sets its selected list as the data.
        super(context, null, R.layout.item_award_student_head);
        imageLoader = new LoaderImage(context, LoaderImage.userAvatarOptions);
    }

    @Override
    public void convert(int position, ViewHolder viewHolder, StudentAward studentAward) {
        //用户头像
        RoundImageView userHead = (RoundImageView)viewHolder.getView(R.id.riv_user_head);
        imageLoader.displayDefault(userHead, ResBox.getInstance().resourceUserHead(studentAward.getUserId()));
        //用户姓名
        nameView=(TextView) viewHolder.getView(R.id.tv_name);
        nameView.setText(studentAward.getTrueName());//已填充姓名
    }
}
