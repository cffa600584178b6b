/*
 * Shows school search results for a search text and area passed in the launching intent.
 * FindSchoolView runs the search and reports back through the LoadSchoolListener callbacks. Those
 * callbacks switch the PageStateView between loading, empty and success, and hand the results to
 * the adapter. Tapping a school passes this screen's intent extras, plus the chosen schoolId, on
 * to ChooseClassActivity. The register button opens the apply-for-a-school form instead.
 */
package com.fennorix.teacher.business.registerclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.registerclass.applyschool.ApplySchoolActivity;
import com.fennorix.teacher.business.registerclass.createclass.ChooseClassActivity;
import com.fennorix.teacher.business.widget.dialog.PageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

public class SchoolFindSelectActivity extends BaseActivity implements View.OnClickListener,
        FindSchoolView.LoadSchoolListener, SchoolFindAdapter.OnSchoolClickListener {
    private TextView registerButton;

    // 地区名字
    private TextView areaNameView;
    // 地区控件
    private RelativeLayout areaLayout;

    private FindSchoolView findSchoolView;

    private ListView listView;

    private SchoolFindAdapter adapter;

    private PageStateView pageStateView;

    private String findText;

    private String country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_find_select);
        initViews();
    }

    private void initViews() {
        registerButton = (TextView) findViewById(R.id.tv_register_school);
        registerButton.setOnClickListener(this);

        areaLayout = (RelativeLayout) findViewById(R.id.rel_area_name);
        areaNameView = (TextView) findViewById(R.id.tv_area_name);
        showAreaName();

        findSchoolView = (FindSchoolView) findViewById(R.id.fsv_find_school);
        findSchoolView.setVr(false);
        findSchoolView.setmLoadSchoolListener(this);

        findText = getIntent().getStringExtra("findText");
        country = getIntent().getStringExtra("country");
        // Name and area must be set on the view before searchSchool is called, since the search
        // uses them.
        findSchoolView.setSchoolName(findText);
        findSchoolView.setAreaId(country);

        pageStateView = (PageStateView) findViewById(R.id.ps_loading);

        // With no search text, no request is made and the page shows the success state over an
        // empty list.
        if (!Util.isEmptyString(findText)) {
            findSchoolView.searchSchool();
        } else {
            pageStateView.showSuccess();
        }
        listView = (ListView) findViewById(R.id.lv_area_school);
        adapter = new SchoolFindAdapter(this, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_school: {
                // This is a fresh intent with no extras, so ApplySchoolActivity gets none of this
                // screen's area values and hides its area label.
                Intent intent = new Intent(this, ApplySchoolActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onSearchStart() {
        pageStateView.showLoading();
    }

    @Override
    public void onSchoolsLoaded(List<School> list) {
        // Zero results use the newer empty page, while a failed search uses the plain one in
        // onSearchFail.
        if (Util.isEmptyList(list)) {
            pageStateView.showEmptyNew();
        } else {
            pageStateView.showSuccess();
        }
        // The adapter is given the list in both branches, so it always matches what the page state
        // says.
        adapter.setData(list);
    }

    @Override
    public void onSearchFail() {
        pageStateView.showEmpty();
    }

    @Override
    public void onSchoolClick(School school) {
        // Reuses the incoming intent so findText, country and areaName travel on to
        // ChooseClassActivity with the new schoolId. setClass also retargets this activity's own
        // intent object.
        Intent intent = getIntent();
        intent.setClass(this, ChooseClassActivity.class);
        intent.putExtra("schoolId", school.getSchoolID());
        startActivity(intent);
    }

    /**
     * 显示地区的字段
     */
    private void showAreaName() {
        Intent intent = getIntent();
        String areaName = intent.getStringExtra("areaName");
        // Without an area name the whole area row is hidden, not just left blank.
        if (!Util.isEmptyString(areaName)) {
            areaNameView.setText(areaName);
        } else {
            areaLayout.setVisibility(View.GONE);
        }
    }
}
