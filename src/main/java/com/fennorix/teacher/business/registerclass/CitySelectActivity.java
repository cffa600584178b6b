/*
 * Second step of the area cascade: lists level-2 areas under the province ID passed as "areaId",
 * titled with the province name. A tap forwards the same intent to CityAreaSelectActivity with the
 * city ID, the province ID as "onelevel", and a combined display name.
 */
package com.fennorix.teacher.business.registerclass;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

/**
 * 二级地区选择
 */
public class CitySelectActivity extends BaseActivity implements AreaAdapter.OnAreaClickListener {

    private ListView listView;

    private TextView titleView;

    private AreaAdapter adapter;

    private String areaId;

    private String areaName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView(){
        areaId = getIntent().getStringExtra("areaId");
        areaName = getIntent().getStringExtra("areaName");
        titleView = (TextView) findViewById(R.id.tv_area_name);
        titleView.setText(areaName);
        listView = (ListView) findViewById(R.id.lv_area);
        adapter = new AreaAdapter(this, AreaModel.getInstance().getChildAreas(getApplicationContext(), areaId, "2"), this);
        listView.setAdapter(adapter);

    }

    @Override
    public void onAreaClick(Area area) {
        Intent intent = getIntent();
        intent.setClass(this, CityAreaSelectActivity.class);
        intent.putExtra("areaId", area.getAreaID());
        intent.putExtra("onelevel",areaId);
        // The city name is not appended when it repeats the province name or is "市辖区", so the
        // title does not name one place twice. For example, "A市" with city "市辖区" stays "A市", while
        // "A省" with city "B市" becomes "A省B市".
        if (area.getAreaName().equals(areaName) || "市辖区".equals(area.getAreaName())) {
            intent.putExtra("allAreaName", areaName);
        } else {
            intent.putExtra("allAreaName", areaName + area.getAreaName());
        }
        // This overwrites the province name put on this intent earlier with just the city name.
        intent.putExtra("areaName", area.getAreaName());
        startActivity(intent);
    }
}
