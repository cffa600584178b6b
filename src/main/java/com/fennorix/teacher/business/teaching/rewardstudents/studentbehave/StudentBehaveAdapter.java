/*
 * Fills each list row from one StudentBehaveEntity: rank, name and reward total as text, plus the
 * avatar image loaded from an address built from the user id. A row click reports the student to
 * an optional callback set with setCallBack.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.studentbehave;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;

import java.util.List;

public class StudentBehaveAdapter extends MCommonAdapter<StudentBehaveEntity> {

    private LoaderImage imageLoader;


    /**
     * May stay null; row clicks then do nothing.
     */
    private StudentBehaveAdapterCallBack callBack;

    public void setCallBack(StudentBehaveAdapterCallBack callBack) {
        this.callBack = callBack;
    }
    public StudentBehaveAdapter(Context context, List<StudentBehaveEntity> list) {
        super(context, list, R.layout.item_student_behave);
        imageLoader = new LoaderImage(context, LoaderImage.userAvatarOptions);
    }

    @Override
    public void convert(MCommonViewHolder viewHolder, final StudentBehaveEntity item) {
        viewHolder.setText(R.id.tv_number, Util.toStringValue(item.getRank()));
        viewHolder.setText(R.id.tv_student_name, item.getTrueName());
        viewHolder.setText(R.id.tv_student_awardSum, Util.toStringValue(item.getAwardSum()));

        ImageView iv_student_behave_img = (ImageView) viewHolder.getView(R.id.iv_student_behave_img);
        // The numeric user id is turned into text for ResBox, which builds the avatar address
        // shown through the shared loader.
        imageLoader.displayDefault(iv_student_behave_img, ResBox.getInstance().resourceUserHead(Util.toStringValue(Long.valueOf(item.getUserId()))));
        // A new listener is set each time a row is bound, so a recycled row always reports the
        // item it currently shows.
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack != null){
                    callBack.onStudentClick(item.getTrueName(), item.getUserId());
                }
            }
        });
    }

    public interface StudentBehaveAdapterCallBack {
        void onStudentClick(String trueName, long userId);
    }
}
