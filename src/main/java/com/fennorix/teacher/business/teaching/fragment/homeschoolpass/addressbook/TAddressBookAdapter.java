/*
 * Adapter for the member list. Each StudentAward carries a view type and a layout id that the
 * activity's assignViewTypes has already set. MultiItemTypeSupport passes these to MCommonAdapter,
 * which inflates the matching layout per row. convert fills the letter header where the layout has
 * one, plus the avatar, the name and a subject badge coloured by subject id. getPositionForLetter
 * lets the side bar jump to a letter.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.addressbook;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teaching.rewardstudents.selectstudents.StudentAward;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.RoundImageView;

public class TAddressBookAdapter extends MCommonAdapter<StudentAward>
{

    private LoaderImage imageLoader = null;

    public TAddressBookAdapter(Context context)
    {
        // Starts with no data; the activity calls setData once students arrive.
        super(context, null, new MCommonAdapter.MultiItemTypeSupport<StudentAward>()
        {
            @Override
            public int getViewTypeCount()
            {
                // assignViewTypes numbers the types 1 to 4, and a list takes types below this count.
                return 5;
            }

            @Override
            public int getItemViewType(int position, StudentAward studentAward)
            {
                // The type and the layout both come from the student, so every student must go
                // through assignViewTypes before setData.
                return studentAward.getViewType();
            }
            @Override
            public int getLayoutId(int position, StudentAward studentAward)
            {
                return studentAward.getViewId();
            }
        });
        imageLoader = new LoaderImage(context, LoaderImage.userAvatarOptions);
    }

    @Override
    public void convert(MCommonViewHolder viewHolder, StudentAward student)
    {
        //字母栏
        TextView letterView = viewHolder.getView(R.id.tv_letter);
        // Only some row layouts contain the letter view. For the others the lookup returns null
        // and the header is skipped.
        if (letterView != null) {
            letterView.setText(student.getPinyin());
        }

        // 学生头像
        RoundImageView headView = viewHolder.getView(R.id.riv_user_head);
        imageLoader.displayDefault(headView, ResBox.getInstance().resourceUserHead(student.getUserId()));

        //学生名称
        TextView nameView = viewHolder.getView(R.id.tv_name);
        nameView.setText(student.getTrueName());

        //科目
        TextView subjectView = viewHolder.getView(R.id.tv_subject_type);
        if (!Util.isEmptyString(student.getSubjectName()))
        {
            // The badge shows only the first character of the subject name and is hidden when
            // there is no name.
            subjectView.setText(student.getSubjectName().substring(0, 1));
            subjectView.setVisibility(View.VISIBLE);
        } else
        {
            subjectView.setVisibility(View.GONE);
        }
        //按科目设置背景
        String subjectId = student.getSubjectId();
        // Each listed subject id picks one badge background. An id that is not listed sets
        // nothing, so the view keeps whatever background it already had.
        if (!Util.isEmptyString(subjectId))
        {
            if (subjectId.equals("10010"))
            {
                subjectView.setBackgroundResource(R.drawable.shape_yu);
            }
            if (subjectId.equals("10011"))
            {
                subjectView.setBackgroundResource(R.drawable.shape_shu);
            }
            if (subjectId.equals("10012"))
            {
                subjectView.setBackgroundResource(R.drawable.shape_ying);
            }
            if (subjectId.equals("10013"))
            {
                subjectView.setBackgroundResource(R.drawable.shape_sheng);
            }
            if (subjectId.equals("10014"))
            {
                subjectView.setBackgroundResource(R.drawable.shape_wu);
            }
            if (subjectId.equals("10015"))
            {
                subjectView.setBackgroundResource(R.drawable.shape_hua);
            }
            if (subjectId.equals("10016"))
            {
                subjectView.setBackgroundResource(R.drawable.shape_di);
            }
            if (subjectId.equals("10017"))
            {
                subjectView.setBackgroundResource(R.drawable.shape_li);
            }
            if (subjectId.equals("10018"))
            {
                subjectView.setBackgroundResource(R.drawable.shape_zheng);
            }
            if (subjectId.equals("10019"))
            {
                subjectView.setBackgroundResource(R.drawable.shape_si);
            }
            if (subjectId.equals("10027"))
            {
                subjectView.setBackgroundResource(R.drawable.shape_li_all);
            }
            if (subjectId.equals("10028"))
            {
                subjectView.setBackgroundResource(R.drawable.shape_wen_all);
            }
            if (subjectId.equals("10023")) {
                subjectView.setBackgroundResource(R.drawable.shape_xin);
            }
            if (subjectId.equals("10026")) {
                subjectView.setBackgroundResource(R.drawable.shape_ke);
            }
        }

    }

    /**
     * Scans from the top and returns the first row whose pinyin, upper-cased, starts with the
     * given character, or -1 if none does. Rows marked "#" by the activity match '#'. Example:
     * letter 'B' matches pinyin "b".
     */
    public int getPositionForLetter(int letter) {
        for (int index = 0; index < getCount(); index++)
        {

            if (getData().get(index).getPinyin().toUpperCase().charAt(0) == letter) {
                return index;
            }
        }
        return -1;
    }
}
