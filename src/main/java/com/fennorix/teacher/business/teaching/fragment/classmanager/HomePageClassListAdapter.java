/*
 * Binds MyClassInfo items to item_home_page_class rows, showing the class name, a student-count
 * line and the class logo. Each row has three tappable areas that open class settings, student
 * behaviour, or the reward list for that row's class. The adapter starts with no data, because it
 * passes null to CommonAdapter, and ClassManagerFragment fills it through setData.
 */
package com.fennorix.teacher.business.teaching.fragment.classmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.classes.TeacherClassDetailActivity;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teaching.fragment.MyClassInfo;
import com.fennorix.teacher.business.teaching.rewardstudents.rewardstudentslist.RewardStudentsListActivity;
import com.fennorix.teacher.business.teaching.rewardstudents.studentbehave.StudentBehaveActivity;
import com.fennorix.teacher.business.util.LoaderImage;

/**
 * Description:
 * 我的课程Adapter_Home
 */

public class HomePageClassListAdapter extends CommonAdapter<MyClassInfo> {

    private LoaderImage imageLoader;

    /**
     * Package-private, so only code in this package, such as ClassManagerFragment, creates it.
     */
    HomePageClassListAdapter(Context context) {
        super(context, null, R.layout.item_home_page_class);
        // One loader with the class-head options is created per adapter and reused for every row.
        imageLoader = new LoaderImage(context, LoaderImage.classHeadOptions);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(int position, ViewHolder holder, MyClassInfo item) {
        ((TextView) holder.getView(R.id.tv_class_name)).setText(item.getClassName());
        ((TextView) holder.getView(R.id.tv_class_student_count)).setText("班级学生: " + item.getStudentNum() + "人");

        ((RelativeLayout) holder.getView(R.id.rel_class_set)).setOnClickListener(new View.OnClickListener() {
            // 点击班级设置
            @Override
            public void onClick(View v) {
                // All three listeners are recreated on every convert call, so a recycled row
                // always acts on the item it currently shows.
                Intent intent = new Intent(context, TeacherClassDetailActivity.class);
                intent.putExtra("classInfo", item);
                context.startActivity(intent);
            }
        });

        ((RelativeLayout) holder.getView(R.id.rel_student_behave)).setOnClickListener(new View.OnClickListener() {
            // 查看学生行为
            @Override
            public void onClick(View view) {
                // Only the class ID is passed to the behaviour screen.
                StudentBehaveActivity.start(context, item.getClassId());
            }
        });

        ((RelativeLayout) holder.getView(R.id.rel_grant_rewards)).setOnClickListener(new View.OnClickListener() {
            // 给学生发提米加批注
            @Override
            public void onClick(View v) {
                // Passes the class ID and false to the reward list screen.
                RewardStudentsListActivity.start(context, item.getClassId(), false);
            }
        });

        ImageView classhead = (ImageView) holder.getView(R.id.iv_classhead);
        String logoUrl = item.getLogoUrl();
        // The logo URL is resolved through ResBox's getAudioUrl before the image is loaded into
        // the row.
        imageLoader.displayDefault(classhead, ResBox.getInstance().getAudioUrl(logoUrl));
    }
}
