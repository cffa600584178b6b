/*
 * Screen for picking and joining a class within one school. It loads the school info through
 * ChooseClassPresenter, shows one radio button per department the school offers, lists that
 * department's grades in mLvGrade and class numbers in mGvClass, and joins with the chosen values.
 * The single ChooseClass instance is the shared state: the department, grade and class handlers
 * write into it, tvCurrentClass mirrors it, and the join button hands it to the presenter. Choices
 * build on each other in order (school info, department, grade, class), and each earlier step
 * clears or overwrites the picks of the later ones.
 */
package com.fennorix.teacher.business.registerclass.createclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseLoadingActivity;
import com.fennorix.teacher.business.classes.joinclass.SmJoinClassActivity;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.login.aspect.JoinClassAspect;
import com.fennorix.teacher.business.myinfo.editor.EditorPersonDataActivity;
import com.fennorix.teacher.business.util.ActivityUtils;
import com.fennorix.teacher.business.util.StringUtils;
import com.fennorix.teacher.business.widget.EmptyDataView;

import java.util.Arrays;
import java.util.List;

public class ChooseClassActivity extends BaseLoadingActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ChooseClassView {

    @Bind(R.id.gv_class)
    GridView mGvClass;
    @Bind(R.id.lv_grade)
    ListView mLvGrade;
    @Bind(R.id.tv_school_name)
    TextView mTvSchoolName;
    @Bind(R.id.btn_create_class)
    Button mBntCreateClass;
    @Bind(R.id.rg_section)
    RadioGroup mRgSection;
    @Bind(R.id.ll_view)
    LinearLayout llView;
    @Bind(R.id.tv_current_class)
    TextView tvCurrentClass;
    @Bind(R.id.load_view)
    EmptyDataView mEmptyDataView;


    private GradeAdapter gradeAdapter;
    // 选择班级
    private ClassAdapter classAdapter;
    ChooseClassPresenter presenter;
    /**
     * 0 means no department chosen yet; showSchoolInfo relies on that to pick a default
     * department.
     */
    private int selectedDepartment = 0; // 选中的学段
    /**
     * Edited in place by every selection step and passed as is to loadSchoolInfo and joinClass2.
     */
    private ChooseClass chooseClass = new ChooseClass();// 班级信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_class);

        // A missing extra gives schoolId 0, which is still sent in the requests.
        chooseClass.setSchoolId(getIntent().getLongExtra("schoolId", 0L));
        mBntCreateClass.setOnClickListener(this);
        mRgSection.setOnCheckedChangeListener(this);
        presenter = new ChooseClassPresenter(this, this);
        presenter.loadSchoolInfo(chooseClass);
        // Both adapters start with null data and are filled once school info arrives.
        gradeAdapter = new GradeAdapter(null);
        classAdapter = new ClassAdapter(null);
        mLvGrade.setAdapter(gradeAdapter);
        mGvClass.setAdapter(classAdapter);
        mEmptyDataView.setBindView(llView);
        // Retry sends the school request again with the same chooseClass and shows the loading
        // state.
        mEmptyDataView.setEmptyBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadSchoolInfo(chooseClass);
                mEmptyDataView.showLoading();
            }
        });
        bindEmptyView(mEmptyDataView, llView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_create_class: // 加入班级
                // joinClass2 checks classNumber itself and only shows a toast when no class is
                // chosen.
                presenter.joinClass2(chooseClass);
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checking a button, whether the user does it or showNetworkError2 does, calls
        // selectDepartment with the matching code; other ids are ignored.
        switch (checkedId) {
            case R.id.rbtn_section_xiaoxue:
                selectDepartment(20201);
                break;
            case R.id.rbtn_section_chuzhong:
                selectDepartment(20202);
                break;
            case R.id.rbtn_section_gaozhong:
                selectDepartment(20203);
                break;
            default:
                break;
        }
    }

    /**
     * 选中后的回调，加载横向年级
     */
    public void selectDepartment(int department) {
        // The grade and class picks are cleared only on a real change; re-selecting the same
        // department skips this block but still reloads both lists below.
        if (selectedDepartment != department) {
            selectedDepartment = department;
            chooseClass.clearClassInfo();
            // Only the three listed codes are stored; any other value leaves chooseClass's
            // department as it was, while selectedDepartment still takes the new value.
            switch (department) {
                case 20201:
                    chooseClass.setDepartment(20201);
                    break;
                case 20202:
                    chooseClass.setDepartment(20202);
                    break;
                case 20203:
                    chooseClass.setDepartment(20203);
                    break;

                default:
                    break;
            }
        }
        // Grades are built from the department and the lengthOfString stored by showSchoolInfo;
        // the class list is rebuilt, so earlier class checks are gone.
        gradeAdapter.setData(presenter.loadGrades(selectedDepartment, chooseClass.getLengthOfString()));
        classAdapter.setData(presenter.loadClasses());
        List<GradeInfo> classes = gradeAdapter.getData();
        // The first grade in the list becomes the current grade pick; with an empty list the grade
        // fields keep their previous values.
        if (!Util.isEmptyList(classes)) {
            GradeInfo classSel = classes.get(0);
            chooseClass.setGradeName(classSel.getGradeName());
            chooseClass.setGradeID(classSel.getGradeId());
            chooseClass.setJoinYear(classSel.getGradeYearNumber());
        }
        // The label goes back to its empty placeholder until a class is tapped.
        tvCurrentClass.setText("所选班级：— —");
    }

    /**
     * 加入班级成功后的回调，退出界面
     */
    @Override
    public void onJoinComplete() {
        // When a join flow is waiting on JoinClassAspect, this opens SmJoinClassActivity with
        // intentType "joinClassSuccess", resumes that flow and clears the static listener so the
        // flow resumes only once.
        if (JoinClassAspect.joinClassAspectListener != null) {
            Intent intent = new Intent(this, SmJoinClassActivity.class);
            intent.putExtra("intentType", "joinClassSuccess");
            setIntent(intent);
            startActivity(intent);
            JoinClassAspect.joinClassAspectListener.proceed();
            JoinClassAspect.joinClassAspectListener = null;
        } else {
            // Otherwise the intentType this screen was started with decides the destination:
            // "main" opens TeacherHomeActivity, "editor" opens EditorPersonDataActivity, and null
            // or any other value just finishes.
            String stringExtra = getIntent().getStringExtra("intentType");
            if (stringExtra == null) {
                finish();
            } else if (stringExtra.equals("main")) {
                ActivityUtils.startActivity(this, TeacherHomeActivity.class);
                finish();
            } else if (stringExtra.equals("editor")) {
                ActivityUtils.startActivity(this, EditorPersonDataActivity.class);
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * 显示学制等信息
     */
    @Override
    public void showSchoolInfo(SchoolBusiness schoolBusiness) {
        // Stored first because selectDepartment later reads lengthOfString from chooseClass when
        // the department changes.
        chooseClass.setLengthOfString(schoolBusiness.getLengthOfSchooling());
        // Department codes arrive as one comma-separated string; for example "20203,20201" becomes
        // [20201, 20203] after the sort below.
        String[] s = StringUtils.split(schoolBusiness.getDepartment(), ",");
        int departments[] = new int[s.length];
        for (int i = 0; i < s.length; i++) {
            departments[i] = StringUtil.toInt(s[i]);
        }
        // Sorting makes the smallest offered code the default when nothing is selected yet; with
        // 20201 and 20203 offered, 20201 is chosen.
        Arrays.sort(departments);
        for (int department : departments) {
            switch (department) {
                case 20201:
                    // 0 is View.VISIBLE; buttons for codes the school does not offer keep the
                    // visibility set in the layout.
                    setViewVisibility(R.id.rbtn_section_xiaoxue, 0);
                    if (selectedDepartment == 0) {
                        selectedDepartment = 20201;
                        chooseClass.setDepartment(20201);
                    }
                    break;
                case 20202:
                    setViewVisibility(R.id.rbtn_section_chuzhong, 0);
                    if (selectedDepartment == 0) {
                        selectedDepartment = 20202;
                        chooseClass.setDepartment(20202);
                    }
                    break;
                case 20203:
                    setViewVisibility(R.id.rbtn_section_gaozhong, 0);
                    if (selectedDepartment == 0) {
                        selectedDepartment = 20203;
                        chooseClass.setDepartment(20203);
                    }
                    break;
                default:
                    break;
            }
        }
        // If this changes the checked button, onCheckedChanged runs selectDepartment; the lines
        // below load grades again either way, so the lists are filled even when no callback fires.
        showNetworkError2();
        mTvSchoolName.setText(schoolBusiness.getSchoolName());
        // Uses the school's own length value, and the first grade becomes the default pick, as in
        // selectDepartment.
        gradeAdapter.setData(presenter.loadGrades(selectedDepartment, schoolBusiness.getLengthOfSchooling()));
        classAdapter.setData(presenter.loadClasses());
        List<GradeInfo> classes = gradeAdapter.getData();
        if (!Util.isEmptyList(classes)) {
            GradeInfo classSel = classes.get(0);
            chooseClass.setGradeID(classSel.getGradeId());
            chooseClass.setGradeName(classSel.getGradeName());
            chooseClass.setJoinYear(classSel.getGradeYearNumber());
        }
    }

    // Checks the radio button of the selected department
    public void showNetworkError2() {
        // 0 or any unlisted code leaves the group's checked button unchanged.
        switch (selectedDepartment) {
            case 20201:
                mRgSection.check(R.id.rbtn_section_xiaoxue);
                break;
            case 20202:
                mRgSection.check(R.id.rbtn_section_chuzhong);
                break;
            case 20203:
                mRgSection.check(R.id.rbtn_section_gaozhong);
                break;
            default:
                break;
        }
    }

    /**
     * 年级横向适配器
     */
    class GradeAdapter extends MCommonAdapter<GradeInfo> {

        GradeAdapter(List<GradeInfo> data) {
            super(ChooseClassActivity.this, data, R.layout.item_join_class_department);
        }

        @Override
        public void convert(MCommonViewHolder holder, final GradeInfo classInfo) {
            TextView tv = (TextView) holder.getView(R.id.tv_class_name);
            tv.setText(classInfo.getGradeStr());

            // A checked grade is drawn white and every other grade uses
            // teacher_speak_background_color.
            if (classInfo.isCheck()) {
                tv.setBackgroundColor(getColor(R.color.white));
            } else {
                tv.setBackgroundColor(getColor(R.color.teacher_speak_background_color));
            }
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the grade that is already chosen does nothing, so its class pick
                    // survives.
                    if (chooseClass.getGradeID() == classInfo.getGradeId()) {
                        return;
                    }
                    tvCurrentClass.setText("所选班级：— —");
                    // Unchecks every grade and every class, then checks the tapped grade and
                    // resets classNumber to 0, so joining needs a new class tap under this grade.
                    for (GradeInfo classSel : getData()) {
                        classSel.setCheck(false);
                    }
                    for (JoinClassInfo joinClassInfo : classAdapter.getData()) {
                        joinClassInfo.setCheck(false);
                    }

                    classInfo.setCheck(true);
                    chooseClass.setGradeID(classInfo.getGradeId());
                    chooseClass.setGradeName(classInfo.getGradeName());
                    chooseClass.setJoinYear(classInfo.getGradeYearNumber());
                    chooseClass.setClassNumber(0);
                    //更新时先清空班级信息
                    notifyDataSetChanged();
                    // Both lists are redrawn because flags changed in both.
                    classAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * 班级的适配器
     */
    class ClassAdapter extends MCommonAdapter<JoinClassInfo> {
        public ClassAdapter(List<JoinClassInfo> data) {
            super(ChooseClassActivity.this, data, R.layout.item_join_class_select);

        }

        @Override
        public void convert(MCommonViewHolder holder, final JoinClassInfo classes) {
            TextView tv = (TextView) holder.getView(R.id.tv_class_name);
            tv.setText(classes.getClassName());
            if (classes.isCheck()) {
                tv.setBackgroundResource(R.drawable.shape_join_class_pressed);
                tv.setTextColor(getColor(R.color.white));
            } else {
                tv.setBackgroundResource(R.drawable.shape_join_class_normal);
                tv.setTextColor(getColor(R.color.color_858585));
            }

            holder.setText(R.id.tv_class_name, classes.getClassName());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: all class flags are cleared, the tapped class is checked
                    // and its classNumber stored, while the grade and join year stay as the grade
                    // step set them.
                    for (JoinClassInfo classInfo : getData()) {
                        classInfo.setCheck(false);
                    }
                    classes.setCheck(true);
                    chooseClass.setClassNumber(classes.getClassNumber());
                    notifyDataSetChanged();
                    // For example grade "G", join year 7 and class 2 show "所选班级：G (7级) 2班".
                    tvCurrentClass.setText("所选班级：" + chooseClass.getClassInfo());
                }
            });
        }
    }
}
