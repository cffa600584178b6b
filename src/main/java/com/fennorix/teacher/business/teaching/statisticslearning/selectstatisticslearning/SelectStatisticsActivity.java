/*
 * Lets a teacher pick a week and a subject for learning statistics and returns both to the caller.
 * onCreate reads the grade id and the preselected row, fills the week list from the presenter, and
 * loads the subject saved for the current user. If no subject is saved, it opens the subject
 * dialog. Row clicks go to the adapter, whose callbacks keep selectPosition and startEntity
 * current, and subject choices build versionData through the presenter. Submit saves versionData
 * under the per-user key and returns it with the start week and position as the activity result.
 */
package com.fennorix.teacher.business.teaching.statisticslearning.selectstatisticslearning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.HomeworkSubject;
import com.fennorix.teacher.business.common.constant.DepartmentSubject;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.teaching.statisticslearning.statisticsdetail.StatisticsLearningActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;
import com.fennorix.teacher.business.util.PreferencesCache;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.NoScrollGridView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

import org.wordpress.android.util.ToastUtils;

/**
 * 学习统计/统计时间选择
 */
public class SelectStatisticsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SelectStatisticAdapter.SelectStatisticAdapterCallBack, SubjectSelectAdapter.SubjectSelectAdapterCallBack {


    @Bind(R.id.lv_select_statistics)
    ListView mLvSelectStatistics;
    @Bind(R.id.tv_subject)
    TextView mTvSubject;

    private SelectStatisticAdapter adapter;
    private SelectStatisticPresenter presenter;
    private VersionSyncData versionData;
    private DateTimeEntity startEntity;
    private int selectPosition;
    private String gradeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(SelectStatisticsActivity.this, getResources().getColor(R.color.color_104130183));
        setContentView(R.layout.activity_select_statistics);

        gradeId = getIntent().getStringExtra("grade_id");   //年级ID
        // select_position arrives as a string and toSubmit sends it back as a string, so the
        // caller can round-trip it; a missing or non-numeric extra makes parseInt throw.
        selectPosition = Integer.parseInt(getIntent().getStringExtra("select_position"));   //选中的位置
        initData();
        bindListeners();
    }

    private void initData() {
        presenter = new SelectStatisticPresenter();
        presenter.attachView(this);

        List<DateTimeEntity> list = presenter.getDateItems();
        adapter = new SelectStatisticAdapter(this, list);
        // The preselected row must be set before the list binds, since the adapter reports the
        // selected entity while binding it, and that report fills startEntity.
        adapter.setSelectedPosition(selectPosition);
        mLvSelectStatistics.setAdapter(adapter);

        // The key is the user id plus STATISTICS_LEARNING, the same key used by toBack, onKeyDown
        // and saveVersionData.
        versionData = PreferencesCache.getInstance().getObjectByKey(VersionSyncData.class, Token.getUserId() + "STATISTICS_LEARNING");
        if (versionData == null) {
            showSubjectDialog();
        } else {
            mTvSubject.setText(versionData.getSubjectName());
        }
    }

    private void bindListeners() {
        mLvSelectStatistics.setOnItemClickListener(this);
        adapter.setCallBack(this);

    }


    @OnClick(R.id.ll_select_back)
    void toBack() {
        // With no saved subject, backing out also finishes the statistics screen through its
        // static instance, not just this one.
        if (PreferencesCache.getInstance().getObjectByKey(VersionSyncData.class,
                Token.getUserId() + "STATISTICS_LEARNING") == null) {//当用户没有选择科目时就退出统计的界面
            this.finish();
            StatisticsLearningActivity.instance.finish();
        } else {
            finish();
        }
    }

    private boolean subjectChosen = false;

    @OnClick(R.id.tv_select_statistics)
    void toSelectSubject() {
        showSubjectDialog();
    }

    @OnClick(R.id.tv_select_submit)
    void toSubmit() {
        // versionData stays null until a subject is chosen in the dialog or loaded from the cache;
        // until then submit only shows a toast.
        if (versionData == null) {

            ToastUtils.showToast(this, "您还没选择学科哦...");
        } else {
            Intent intent = new Intent();
            saveVersionData(versionData);
            intent.putExtra("version_data", versionData);
            // startEntity is the entity last reported by the adapter for the selected row, and it
            // stays null if that row was never bound.
            intent.putExtra("start_time", startEntity);
            intent.putExtra("select_position", StringUtil.valueOf(selectPosition));
            setResult(Activity.RESULT_OK, intent);
            this.finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Treats the hardware back key like toBack and returns true, so the default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PreferencesCache.getInstance().getObjectByKey(VersionSyncData.class,
                    Token.getUserId() + "STATISTICS_LEARNING") == null) {//当用户没有选择科目时就退出统计的界面
                this.finish();
                StatisticsLearningActivity.instance.finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private IntegralDialog dialog;

    private void showSubjectDialog() {
        // A new dialog is made on each call and kept in the field so that onClick and
        // onSubjectConfirmed can dismiss it.
        dialog = new IntegralDialog(this, 15);
        TextView xiaoxue = (TextView) dialog.findViewById(R.id.tv_xiaoxue);
        TextView chuzhong = (TextView) dialog.findViewById(R.id.tv_chuzhong);
        View view_line = dialog.findViewById(R.id.view_line);
        LinearLayout ll_normal = (LinearLayout) dialog.findViewById(R.id.ll_xiaoxue);
        NoScrollGridView gv_GridView = (NoScrollGridView) dialog.findViewById(R.id.gridview);

        TextView tv_chinese = (TextView) dialog.findViewById(R.id.tv_chinese);
        TextView tv_math = (TextView) dialog.findViewById(R.id.tv_math);
        TextView tv_english = (TextView) dialog.findViewById(R.id.tv_english);

        // The grade id maps to a department code. 20201 shows three fixed subject buttons handled
        // by onClick, 20202 shows a grid of the department's subjects through
        // SubjectSelectAdapter, and 20203 hides every section and shows a toast. Any other code
        // leaves the views as laid out, and the dialog is shown in every case.
        String code = DepartmentSubject.getDepartmentId(Integer.parseInt(gradeId));
        DepartmentSubject.loadSubjectsByDepartment(code);
        switch (code) {
            case "20201":
                ll_normal.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.GONE);
                xiaoxue.setVisibility(View.VISIBLE);
                chuzhong.setVisibility(View.GONE);
                gv_GridView.setVisibility(View.GONE);
                tv_chinese.setOnClickListener(this);
                tv_math.setOnClickListener(this);
                tv_english.setOnClickListener(this);
                break;
            case "20202":
                view_line.setVisibility(View.GONE);
                ll_normal.setVisibility(View.GONE);
                xiaoxue.setVisibility(View.GONE);
                chuzhong.setVisibility(View.VISIBLE);
                gv_GridView.setVisibility(View.VISIBLE);
                SubjectSelectAdapter adapter = new SubjectSelectAdapter(this, DepartmentSubject.getHomeworkSubjects());
                gv_GridView.setAdapter(adapter);
                adapter.setCallBack(this);
                break;
            case "20203":
                chuzhong.setVisibility(View.GONE);
                gv_GridView.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                ll_normal.setVisibility(View.GONE);
                xiaoxue.setVisibility(View.GONE);
                ToastUtils.showToast(this, "暂时没有高中的内容~~");
                break;
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each fixed primary-school button builds versionData with department 20201 and its own
        // subject id and name, closes the dialog and shows the name; nothing is saved until
        // toSubmit.
        switch (v.getId()) {
            case R.id.tv_chinese:
                subjectChosen = true;
                dialog.dismiss();
                versionData = presenter.buildVersionData("小学", "20201", "10010", "语文");
                mTvSubject.setText(versionData.getSubjectName());
                break;
            case R.id.tv_math://小学数学
                subjectChosen = true;
                dialog.dismiss();
                versionData = presenter.buildVersionData("小学", "20201", "10011", "数学");
                mTvSubject.setText(versionData.getSubjectName());
                break;
            case R.id.tv_english:

                subjectChosen = true;
                dialog.dismiss();
                versionData = presenter.buildVersionData("小学", "20201", "10012", "英语");
                mTvSubject.setText(versionData.getSubjectName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onEntitySelected(DateTimeEntity entity) {
        startEntity = entity;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Redrawing makes the adapter bind the clicked row as selected, which calls
        // onEntitySelected and onPositionSelected.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPositionSelected(int position) {
        selectPosition = position;
    }

    @Override
    public void onSubjectConfirmed() {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (versionData == null) {//没有选择科目按钮没有权限
            mTvSelectSubmit.setEnabled(false);
            mTvSelectSubmit.setTextColor(getResources().getColor(R.color.color_104130183));
            mTvSelectSubmit.setBackgroundResource(R.drawable.bg_select_border);
        } else {//选择之后按钮就有权限
            mTvSelectSubmit.setEnabled(true);
            mTvSelectSubmit.setTextColor(getResources().getColor(R.color.white));
            mTvSelectSubmit.setBackgroundResource(R.drawable.bg_normal_select_border);
        }
    }

    @Override
    public void onSubjectSelected(HomeworkSubject subject) {
        subjectChosen = true;
        // Builds versionData for department 20202 from the tapped subject's own id and name.
        versionData = presenter.buildVersionData("初中", "20202", subject.getSubjectId(), subject.getSubjectName());
        mTvSubject.setText(subject.getSubjectName());
    }

    @Bind(R.id.tv_select_submit)
    TextView mTvSelectSubmit;

    private void saveVersionData(VersionSyncData data) {
        // Writes under the same per-user key that initData and toBack read, so the next visit
        // starts with this subject.
        PreferencesCache.getInstance().putObject(Token.getUserId() + "STATISTICS_LEARNING", data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view registered by presenter.attachView in initData.
        presenter.detachView();
    }
}
