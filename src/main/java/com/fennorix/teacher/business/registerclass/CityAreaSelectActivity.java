/*
 * Third step of the area cascade: lists level-3 areas whose parent is the city ID passed in as
 * "areaId", titled with the accumulated place name. A tap forwards the incoming intent to
 * SchoolSelectActivity. It carries the chosen district ID, the province ID as "onelevel", the city
 * ID as "twolevel", and the full name with the district appended.
 */
package com.fennorix.teacher.business.registerclass;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.registerclass.schoolselect.SchoolSelectActivity;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

/**
 * 三级地区选择
 */
public class CityAreaSelectActivity extends BaseActivity implements AreaAdapter.OnAreaClickListener {

    private ListView listView;

    private TextView titleView;

    private AreaAdapter adapter;

    private String areaId;

    private String areaName;

    private String allAreaName;

    private String oneLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_area_select);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView(){
        // Here areaId is the city chosen on the previous screen, and onelevel is the province ID
        // carried forward so the school screen gets all three levels.
        areaId = getIntent().getStringExtra("areaId");
        areaName = getIntent().getStringExtra("areaName");
        allAreaName = getIntent().getStringExtra("allAreaName");
        oneLevel = getIntent().getStringExtra("onelevel");
        titleView = (TextView) findViewById(R.id.tv_area_name);
        titleView.setText(allAreaName);
        listView = (ListView) findViewById(R.id.lv_area);
        adapter = new AreaAdapter(this, AreaModel.getInstance().getChildAreas(getApplicationContext(), areaId, "3"), this);
        listView.setAdapter(adapter);

    }

    @Override
    public void onAreaClick(Area area) {
        // The launching intent is reused so extras from earlier screens, such as intentType,
        // travel on; the keys set below overwrite their earlier values.
        Intent intent = getIntent();
        intent.setClass(this, SchoolSelectActivity.class);
        intent.putExtra("areaId", area.getAreaID());
        intent.putExtra("onelevel", oneLevel);
        intent.putExtra("twolevel", areaId);
        // For example, allAreaName "A省B市" plus district "C区" gives "A省B市C区".
        intent.putExtra("areaName", allAreaName + area.getAreaName());
        startActivity(intent);

    }
}
