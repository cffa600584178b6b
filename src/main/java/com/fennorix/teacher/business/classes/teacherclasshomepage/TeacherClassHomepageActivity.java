/*
 * Shows a class's homepage: a header with four counters and four clickable rows, plus a list of
 * four image tiles that each open another class screen. onCreate reads the class id and name from
 * the launching intent, builds the tiles and presenter, inflates the header and starts the first
 * load, then wires click listeners. That order matters because initListeners uses header views
 * that only exist after initViews has run. The presenter reports back through showHomepage or
 * showLoadError, and both stop the list's refresh indicator. A result code of 300 from the class
 * detail screen is passed on to this screen's caller, and this screen then closes.
 */
package com.fennorix.teacher.business.classes.teacherclasshomepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.classes.TeacherClassDetailActivity;
import com.fennorix.teacher.business.classes.classhomeworkcontribute.ClassHomeWorkContributeActivity;
import com.fennorix.teacher.business.classes.classpopularity.ClassPopularityActivity;
import com.fennorix.teacher.business.classes.vip.TeacherVipAreaActivity;
import com.fennorix.teacher.business.myinfo.shop.ShowRuleActivity;
import com.fennorix.teacher.business.teacherspeak.mine.contribute.PkContributeActivity;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherClassHomepageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ClassHomepageView, LoadMoreListView.OnLoadMoreListener{

    /**
     * Backing list for the tile adapter, filled once in initData with one entry per drawable and
     * activity pair.
     */
    private List<ClassType> classTypes = new ArrayList<ClassType>();
    private ClassTypeAdapter typeAdapter;
    private ClassHomepagePresenter presenter;
    private String classId;
    private String className;

    @Bind(R.id.title) TeacherNavigationBar mTitle;
    @Bind(R.id.lv_class) RefreshListViewL mLvClass;

    /**
     * Header counter views and their clickable rows, assigned in initViews; they are null before
     * it runs.
     */
    private TextView arrangedHomeworkText;
    private TextView uploadHomeworkText;
    private TextView weaknessText;
    private TextView classWrongText;
    private RelativeLayout arrangedHomeworkLayout;
    private RelativeLayout uploadHomeworkLayout;
    private RelativeLayout weaknessLayout;
    private RelativeLayout classWrongLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_homepage);
        initData();
        initViews();
        initListeners();
    }

    private void initData() {
        // classId and className are forwarded to each tile's screen and to the class detail
        // screen; getStringExtra yields null when an extra is missing.
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        // res and clszz are parallel arrays: tile i shows res[i] and opens clszz[i]. The loop runs
        // over res.length, so clszz needs at least as many entries or indexing throws.
        int[] res = new int[]{R.drawable.bg_class_vip, R.drawable.bg_class_oomph, R.drawable.bg_class_homework, R.drawable.bg_class_pk};
        Class<?>[] clszz = new Class<?>[]{TeacherVipAreaActivity.class, ClassPopularityActivity.class, ClassHomeWorkContributeActivity.class, PkContributeActivity.class};
        for (int i=0;i<res.length;i++) {
            ClassType type = new ClassType();
            type.setClszz(clszz[i]);
            type.setRes(res[i]);
            classTypes.add(type);
        }

        // The adapter and presenter are created here because initViews attaches the adapter and
        // calls the presenter straight away.
        typeAdapter = new ClassTypeAdapter(this, classTypes);
        presenter = new ClassHomepagePresenter(this, this);
    }

    private void initViews() {
            mTitle.setTitle(className);

            View header = View.inflate(this, R.layout.header_class_page, null);
            ImageView ivClass = (ImageView) header.findViewById(R.id.iv_class);

            arrangedHomeworkText = (TextView) header.findViewById(R.id.tv_arranged_homework);
            uploadHomeworkText = (TextView) header.findViewById(R.id.tv_upload_homework);
            weaknessText = (TextView) header.findViewById(R.id.tv_weakness);
            classWrongText = (TextView) header.findViewById(R.id.tv_class_wrong);
            arrangedHomeworkLayout = (RelativeLayout) header.findViewById(R.id.rl_arranged_homework);
            uploadHomeworkLayout = (RelativeLayout) header.findViewById(R.id.rl_upload_homework);
            weaknessLayout = (RelativeLayout) header.findViewById(R.id.rl_weakness);
            classWrongLayout = (RelativeLayout) header.findViewById(R.id.rl_class_wrong);

            // The header image height is a fixed fraction of the screen width. For example, a
            // 1080px-wide display gives 1080 / 3.75 = 288px, and requestLayout applies the changed
            // params.
            float declare = (float) getWindowManager().getDefaultDisplay().getWidth() / (float) 3.75;
            ivClass.getLayoutParams().height = (int) declare;
            ivClass.requestLayout();
            ivClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TeacherClassHomepageActivity.this, ShowRuleActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            });
            // Attaches the header, the tile adapter, and the pull-to-refresh and load-more
            // callbacks, then requests the first data load.
            mLvClass.setHeadeView(header);
            mLvClass.setAdapter(typeAdapter);
            mLvClass.setOnRefresh(this);
            mLvClass.setOnLoadMoreListener(this);
            presenter.loadHomepage(classId);
    }

    private void initListeners() {
        arrangedHomeworkLayout.setOnClickListener(this);
        uploadHomeworkLayout.setOnClickListener(this);
        weaknessLayout.setOnClickListener(this);
        classWrongLayout.setOnClickListener(this);
        mTitle.setRightOnClickListener(new TeacherNavigationBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Records a tracking event, then opens class detail with request code 1002 so that
                // onActivityResult can recognise its result.
                trackFunction("400058");
                Intent intent = new Intent(TeacherClassHomepageActivity.this, TeacherClassDetailActivity.class);
                intent.putExtra("classId", classId);
                intent.putExtra("className", className);
                startActivityForResult(intent, 1002);
            }
        });
    }

    @Override
    public void onRefresh() {
        presenter.fetchHomepage(classId);
    }

    @Override
    public void onLoadMore() {
        // The tile list has no further pages, so load-more is ended immediately without any
        // request.
        mLvClass.finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        // All four header rows share one response, a toast saying the feature is not yet open.
        switch (v.getId()) {
            case R.id.rl_arranged_homework:
            case R.id.rl_upload_homework:
            case R.id.rl_weakness:
            case R.id.rl_class_wrong:
                showToastMessage("暂未开放，敬请期待!");
                break;
        }
    }

    @Override
    public void onRightClick(View v) {
        // Same steps as the navigation bar's right-click listener: a tracking event, then class
        // detail opened for request 1002.
        trackFunction("400058");
        Intent intent = new Intent(TeacherClassHomepageActivity.this, TeacherClassDetailActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        startActivityForResult(intent, 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 300 from the detail screen opened with request 1002 is handled. It is
        // forwarded through setResult and this screen finishes, so the caller sees the same code.
        if (requestCode == 1002 && resultCode == 300) {
            setResult(300);
            finish();
        }
    }
    @Override
    public void showHomepage(ClassHomepage classHomepage) {
        // Stops the refresh indicator in both branches; a null homepage is treated as a load
        // error.
        mLvClass.stopRefresh();
        if (classHomepage==null) {
            showLoadError();
        } else {
            arrangedHomeworkText.setText(String.valueOf(classHomepage.getTeacherAssignHomework()));
            uploadHomeworkText.setText(String.valueOf(classHomepage.getStudentSubmitHomework()));
            weaknessText.setText(String.valueOf(classHomepage.getWeaknessKnowledge()));
            classWrongText.setText(String.valueOf(classHomepage.getClassWrongQuestion()));
        }
    }

    @Override
    public void showLoadError() {
        mLvClass.stopRefresh();
        showToastMessage("班班找不到数据了呦！");
    }
    /**
     * Adapter for the tile list: each row is one image whose click opens that tile's activity with
     * this class's id and name.
     */
    class ClassTypeAdapter extends CommonAdapter<ClassType> {

        public ClassTypeAdapter(Context context, List<ClassType> data) {
            super(context, data, R.layout.iem_class_type);
        }
        @Override
        public void convert(final int position, ViewHolder holder, final ClassType item) {
            ImageView imageView = (ImageView) holder.getView(R.id.iv);
            imageView.setImageResource(item.getRes());
            // A fresh listener is set on every bind, so a recycled row opens the item at the
            // position it now shows. Only the first tile (position 0) records a tracking event.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    if(position==0){
                        trackFunction("400054");
                    }
                    Intent intent = new Intent(context, item.getClszz());
                    intent.putExtra("classId", classId);
                    intent.putExtra("className", className);
                    startActivity(intent);
                }
            });
        }
    }
}
