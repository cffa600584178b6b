/*
 * Finds schools near the device. Once location permission is granted, it starts AMap location
 * updates and sends each good fix to LocationAreaPresenter for province, city and district codes.
 * It then shows the joined area name and asks SchoolSelectPresenter for that district's schools.
 * Its retry button repeats the area lookup while no district is known and repeats the school load
 * once one is. Other rows open manual province selection, a search screen, or a help screen, and
 * picking a school moves on to ChooseClassActivity; the intentType extra goes along each route.
 */
package com.fennorix.teacher.business.registerclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.registerclass.applyschool.ApplySchoolActivity;
import com.fennorix.teacher.business.registerclass.createclass.ChooseClassActivity;
import com.fennorix.teacher.business.registerclass.schoolselect.LoadSchoolByCountryListener;
import com.fennorix.teacher.business.registerclass.schoolselect.SchoolSelectPresenter;
import com.fennorix.teacher.business.widget.dialog.PageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 自动定位学校
 */
public class LocationSchoolActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, LocationCallBack
        , SchoolFindAdapter.OnSchoolClickListener, LoadSchoolByCountryListener {

    private TextView areaText;

    private Button helpButton;

    private ListView schoolList;

    private SchoolFindAdapter schoolAdapter;

    private PageStateView pageState;

    private RelativeLayout provinceLayout;

    private ConstraintLayout findSchoolLayout;

    private AMapLocationClient locationClient;

    private SchoolSelectPresenter schoolPresenter;

    private LocationAreaPresenter areaPresenter;

    /**
     * The last fix's coordinates; both stay 0 until a fix succeeds, so a retry before then sends 0
     * and 0.
     */
    private double longitude;// 定位的经度

    private double latitude;// 定位的纬度

    /**
     * District code from the last good area lookup; while it is empty, retry redoes the lookup
     * from the stored coordinates instead of loading schools.
     */
    private String countryCode;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_school);
        // Views and presenters are set up before the permission request because the grant path and
        // the location callbacks use areaPresenter, areaText and pageState.
        initViews();
        requestPermission();
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        areaText = (TextView) findViewById(R.id.tv_area_name);
        helpButton = (Button) findViewById(R.id.btn_select_school_help);
        helpButton.setOnClickListener(this);
        provinceLayout = (RelativeLayout) findViewById(R.id.relativeLayout14);
        provinceLayout.setOnClickListener(this);
        pageState = (PageStateView) findViewById(R.id.ps_loading);
        pageState.setBtnClickListener(new PageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                pageState.showLoading();
                // With countryCode still empty the district is unknown, so the coordinate lookup
                // is retried; otherwise only the school list is reloaded.
                if(Util.isEmptyString(countryCode)){
                    areaPresenter.requestAreaByLocation(longitude, latitude);
                } else{
                    schoolPresenter.loadSchoolsByCountry(countryCode);
                }
            }
        });
        findSchoolLayout = (ConstraintLayout) findViewById(R.id.constraintLayout1);
        findSchoolLayout.setOnClickListener(this);
        schoolList = (ListView) findViewById(R.id.lv_area_school);
        schoolAdapter = new SchoolFindAdapter(this, this);
        schoolList.setAdapter(schoolAdapter);
        schoolPresenter = new SchoolSelectPresenter(this);
        // Both presenters report back to this activity and are detached in onDestroy.
        schoolPresenter.attachView(this);
        areaPresenter = new LocationAreaPresenter(this);
        areaPresenter.attachView(this);
    }

    /**
     * 请求定位权限
     */
    private void requestPermission(){
        AndPermission.with(this)
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // On denial only a message is shown and location never starts, leaving the
                        // two manual rows as the way on.
                        showMessage("定位权限未开启，请检查手机权限");
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        onApplySubmitted();
                    }
                }).start();
    }

    /**
     * 定位权限申请成功
     */
    private void onApplySubmitted(){
        //初始化定位
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        // The listener is set before location starts so that no fix is missed.
        locationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000L);
        locationOption.setNeedAddress(true);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // Each good fix reaching onLocationChanged starts a new area lookup, so repeated fixes
        // repeat the lookup and the school load.
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // A null location is ignored. Error code 0 means a good fix; any other code shows the
        // failure text and the empty page so the user can pick an area by hand.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                latitude = amapLocation.getLatitude();//获取纬度
                longitude = amapLocation.getLongitude();//获取经度
                Log.e("定位信息", "纬度: " + latitude + "  经度: " + longitude);
                areaPresenter.requestAreaByLocation(longitude, latitude);
            } else {
                //定位失败，提示手动选择地区
                areaText.setText("获取定位失败，请选择地区");
                pageState.showEmpty();
            }
        }
    }
    @Override
    public void onClick(View v) {
        // intentType from the launching intent is passed on unchanged to the next screens.
        String intentType = getIntent().getStringExtra("intentType");
        switch (v.getId()){
            case R.id.relativeLayout14:
                Intent inteProvinceSel = new Intent(this, ProvinceSelectActivity.class);
                inteProvinceSel.putExtra("intentType", intentType);
                startActivity(inteProvinceSel);
                // The two manual routes finish this screen, while the help screen keeps it on the
                // back stack.
                finish();
                break;
            case R.id.constraintLayout1:
                // 地区和学校选择
                Intent intent = new Intent(this, SchoolFindSelectActivity.class);
                intent.putExtra("intentType", intentType);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_select_school_help:
                // Reusing the launching intent carries all of its extras to ApplySchoolActivity.
                Intent intent1 = getIntent();
                intent1.setClass(this, ApplySchoolActivity.class);
                startActivity(intent1);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is null when permission was never granted, hence the check.
        schoolPresenter.detachView();
        areaPresenter.detachView();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onSchoolClick(School school) {
        // The chosen school's ID is added to the launching intent's extras, and this screen is
        // finished.
        Intent intent = getIntent();
        intent.setClass(this, ChooseClassActivity.class);
        intent.putExtra("schoolId", school.getSchoolID());
        startActivity(intent);
        finish();
    }

    @Override
    public void showLoading() {
        pageState.showLoading();
    }

    @Override
    public void showSchools(List<School> schools) {
        // A null or empty list shows the empty state and leaves the adapter's earlier data in
        // place.
        if(Util.isEmptyList(schools)){
            pageState.showEmpty();
        } else {
            pageState.showSuccess();
            schoolAdapter.setData(schools);
        }
    }

    @Override
    public void showLoadError() {
        pageState.showError();
    }

    @Override
    public void onAreaLocated(AreaCode areaCode) {
        // A missing result or one without a district code counts as an error, and countryCode
        // keeps its earlier value.
        if(areaCode == null || Util.isEmptyString(areaCode.getCountry())){
            pageState.showError();
            return;
        }
        // 获得地区信息成功
        areaText.setText(AreaModel.getInstance().getAreaNames(getApplicationContext(), areaCode.getProvience(), areaCode.getCity(), areaCode.getCountry()));
        countryCode = areaCode.getCountry();
        // 加载区县内学校
        schoolPresenter.loadSchoolsByCountry(countryCode);
    }

    @Override
    public void onLocationError(String resMsg) {
        // The server's message is shown, and the error state offers retry.
        showMessage(resMsg);
        pageState.showError();
    }
}
