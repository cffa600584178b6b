/*
 * Lists the schools of one area so a teacher can pick the school whose class to join. The area id
 * and name and the two parent level ids arrive as intent extras. The area id goes to
 * SchoolSelectPresenter, which answers through the LoadSchoolByCountryListener callbacks; these
 * switch pageStateView between loading, empty, success and error and fill the adapter. Picking a
 * school opens ChooseClassActivity and the register link opens ApplySchoolActivity, and both
 * forward the extras this screen received.
 */
package com.fennorix.teacher.business.registerclass.schoolselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.registerclass.FindSchoolView;
import com.fennorix.teacher.business.registerclass.School;
import com.fennorix.teacher.business.registerclass.SchoolFindAdapter;
import com.fennorix.teacher.business.registerclass.applyschool.ApplySchoolActivity;
import com.fennorix.teacher.business.registerclass.createclass.ChooseClassActivity;
import com.fennorix.teacher.business.widget.dialog.PageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

/**
 * 查找加入班级的学校
 */
public class SchoolSelectActivity extends BaseActivity implements View.OnClickListener, SchoolFindAdapter.OnSchoolClickListener,LoadSchoolByCountryListener{
    private FindSchoolView findSchoolView;
    private TextView areaNameView;
    private TextView registerSchoolView;
    private ListView schoolListView;//学校列表
    private SchoolFindAdapter schoolAdapter;
    /**
     * Also the query for loading, and forwarded as "threelevel" when applying for a school.
     */
    private String areaId;//地区id
    private String areaName;//地区名字
    private String oneLevel;//一级id
    private String twoLevel;//二级id
    private PageStateView pageStateView;
    private SchoolSelectPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_select);

        initViews();
    }

    private void initViews() {
        findSchoolView = (FindSchoolView) findViewById(R.id.fsv_find_school);

        areaId = getIntent().getStringExtra("areaId");
        areaName = getIntent().getStringExtra("areaName");
        oneLevel = getIntent().getStringExtra("onelevel");
        twoLevel = getIntent().getStringExtra("twolevel");

        findSchoolView.setAreaId(areaId);
        areaNameView = (TextView) findViewById(R.id.tv_area_name);
        areaNameView.setText(areaName);
        findSchoolView.setAreaName(areaName);
        registerSchoolView = (TextView) findViewById(R.id.tv_register_school);
        registerSchoolView.setOnClickListener(this);

        pageStateView = (PageStateView) findViewById(R.id.ps_loading);
        // The retry button on the error state reloads the same area.
        pageStateView.setBtnClickListener(new PageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                pageStateView.showLoading();
                presenter.loadSchoolsByCountry(areaId);
            }
        });

        schoolListView = (ListView) findViewById(R.id.lv_area_school);
        schoolAdapter = new SchoolFindAdapter(this,this);
        schoolListView.setAdapter(schoolAdapter);

        // Created after every view is set up, since its callbacks write to pageStateView and
        // schoolAdapter; attached before the first load because the response handlers reach this
        // activity through getView().
        presenter=new SchoolSelectPresenter(this);
        presenter.attachView(this);
        presenter.loadSchoolsByCountry(areaId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_register_school://申请学校
                // Reuses the intent this screen was started with, so all of its extras travel on;
                // areaId is passed again under "threelevel" next to the two parent levels.
                Intent intent = getIntent();
                intent.setClass(this,ApplySchoolActivity.class);
                intent.putExtra("areaName",areaName);
                intent.putExtra("onelevel",oneLevel);
                intent.putExtra("twolevel", twoLevel);
                intent.putExtra("threelevel", areaId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSchoolClick(School school) {
        // Same forwarding as the register link, adding the chosen school's id.
        Intent intent = getIntent();
        intent.setClass(this, ChooseClassActivity.class);
        intent.putExtra("schoolId", school.getSchoolID());
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        pageStateView.showLoading();
    }

    @Override
    public void showSchools(List<School> schools) {
        // A null or empty result shows the empty state; the adapter is given the list either way.
        if(Util.isEmptyList(schools)){
            pageStateView.showEmpty();
        }else{
            pageStateView.showSuccess();
        }
        schoolAdapter.setData(schools);
    }

    @Override
    public void showLoadError() {
        pageStateView.showError();
    }

    @Override
	protected void onDestroy() {
    	super.onDestroy();
        // Pairs with attachView in initViews.
        presenter.detachView();
	}
}
