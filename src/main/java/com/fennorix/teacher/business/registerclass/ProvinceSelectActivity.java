/*
 * First step of the manual area cascade: lists every level-1 area under a school search box. A tap
 * forwards the incoming intent to CitySelectActivity with the province's ID and name. On destroy
 * it empties AreaModel's cache, so the next lookup reads Area.json again with no rows selected.
 */
package com.fennorix.teacher.business.registerclass;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

/**
 * 省份选择
 */
public class ProvinceSelectActivity extends BaseActivity implements AreaAdapter.OnAreaClickListener {

    private ListView provinceList;

    private FindSchoolView findSchoolView;

    private AreaAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province_select);
        initView();
    }

    private void initView(){
        findSchoolView = (FindSchoolView) findViewById(R.id.fsv_find_school);
        // With no district set, the box searches by school name alone.
        findSchoolView.setAreaId(null);
        provinceList = (ListView) findViewById(R.id.lv_area);
        // For level "1" getChildAreas ignores the parent ID, so an empty string is enough here.
        adapter = new AreaAdapter(this, AreaModel.getInstance().getChildAreas(getApplicationContext(), "", "1"), this);
        provinceList.setAdapter(adapter);

    }

    @Override
    public void onAreaClick(Area area) {
        // Reusing the incoming intent keeps extras such as intentType for the later screens.
        Intent intent = getIntent();
        intent.setClass(this, CitySelectActivity.class);
        intent.putExtra("areaId", area.getAreaID());
        intent.putExtra("areaName", area.getAreaName());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once this screen is gone, any later AreaModel query reloads the file, which also drops
        // the selection flags set in this flow.
        AreaModel.getInstance().clearAreas();
    }
}
