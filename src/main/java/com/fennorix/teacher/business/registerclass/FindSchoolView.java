/*
 * Builds a school-name search box. The find button checks that the text has at least two
 * characters, then asks the server for matching schools, narrowed to a district when setAreaId has
 * given one. It reports start, results and failure to a LoadSchoolListener. Another row opens
 * SchoolFindSelectActivity to pick a district and school, and setVr switches between showing that
 * row and a search-all row. areaId and areaName are only set from outside.
 */
package com.fennorix.teacher.business.registerclass;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.List;

/**
 * 学校名称查询控件，也可进入地区和学校选择
 */

public class FindSchoolView extends FrameLayout implements View.OnClickListener {

    private EditText schoolNameEdit;

    private TextView findTextView;

    private Button cancelButton;

    private RelativeLayout vrLayout;

    private RelativeLayout searchAllLayout;

    private LoadSchoolListener loadSchoolListener;

    /**
     * The district code serves both as the search filter and as the "country" extra for
     * SchoolFindSelectActivity; null or empty means the search sends no district.
     */
    private String areaId;

    private String areaName;

    /**
     * Set to true in initView, but row visibility only changes when setVr is called; before that,
     * the layout decides what shows.
     */
    private boolean vr;

    public FindSchoolView(Context context) {
        super(context);
        initView(context);
    }


    public FindSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FindSchoolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化控件和数据
     * @param context
     */
    private void initView(Context context){
        // Every constructor ends here, so the layout is inflated into this view and the listeners
        // are attached however the view is created, including from XML.
        inflate(context, R.layout.view_find_school, this);
        vr = true;
        schoolNameEdit = (EditText) findViewById(R.id.et_school_name);
        findTextView = (TextView) findViewById(R.id.tv_find_school);
        findTextView.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btn_cancel_find);
        cancelButton.setOnClickListener(this);
        vrLayout = (RelativeLayout) findViewById(R.id.rel_vr);
        vrLayout.setOnClickListener(this);
        searchAllLayout = (RelativeLayout) findViewById(R.id.rel_search_all);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_find_school:checkAndSearch();
                break;
            // Cancel only clears the text box; it does not stop a search already sent.
            case R.id.btn_cancel_find:schoolNameEdit.setText("");
                break;
            case R.id.rel_vr:
                // 地区和学校选择
                Intent intent = new Intent(getContext(), SchoolFindSelectActivity.class);
                // The district goes under the key "country"; both extras are null if the host
                // never set them.
                intent.putExtra("country", areaId);
                intent.putExtra("areaName", areaName);
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * 是否显示地区选择入口，否则显示全部搜索
     * @param vr
     */
    public void setVr(boolean vr){
        // Exactly one of the two rows is visible after this call.
        this.vr = vr;
        if(this.vr){
            vrLayout.setVisibility(VISIBLE);
            searchAllLayout.setVisibility(GONE);
        } else {
            vrLayout.setVisibility(GONE);
            searchAllLayout.setVisibility(VISIBLE);
        }
    }

    private void checkAndSearch(){
        // Names shorter than two characters, including an empty box, show a toast and send no
        // request; "A" is rejected, while "AB" goes on to searchSchool.
        String name = schoolNameEdit.getText().toString();
        if(name == null || name.length() < 2){
            Toast.makeText(getContext(), "学校名称至少为2位", Toast.LENGTH_LONG).show();
            return;
        }
        searchSchool();
    }

    public void setSchoolName(String name){
        schoolNameEdit.setText(name);
    }

    /**
     * 搜索学校
     */
    public void searchSchool(){
        // This is public, so a host can search right after setSchoolName; called directly, it
        // skips the length check and sends whatever text is in the box.
        String schoolName = schoolNameEdit.getText().toString();
        RequestParams params = ResBox.commonRequestParams();
        params.put("schoolName", schoolName);
        // The district filter is added only for a non-empty areaId; after setAreaId(null), as
        // ProvinceSelectActivity does, the request carries only the school name.
        if(!Util.isEmptyString(areaId)){
            params.put("country", areaId);
        }
        ApiHttpClient.get(ResBox.getInstance().searchSchoolByName(), params, new HttpResponseHandler() {
            @Override
            public void onStart() {
                // onStart fires before the request goes out, letting the host show a loading
                // state.
                super.onStart();
                if(loadSchoolListener != null){
                    loadSchoolListener.onSearchStart();
                }
            }

            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.e("LLL", areaId + response.getJson());
                // Schools are read from the reply's "list" field and handed on as they are.
                List<School> list = response.getAsList("list", School.class);
                // Each callback checks the listener on its own because it may still be unset or
                // replaced; with no listener the result is dropped.
                if(loadSchoolListener != null){
                    loadSchoolListener.onSchoolsLoaded(list);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                if(loadSchoolListener != null){
                    loadSchoolListener.onSearchFail();
                }
            }
        });
    }

    /**
     * 设置查询学校回调
     * @param loadSchoolListener
     */
    public void setmLoadSchoolListener(LoadSchoolListener loadSchoolListener){
        // Only one listener is kept, and a new one replaces the old.
        this.loadSchoolListener = loadSchoolListener;
    }

    /**
     * 查询学校时，每个状态下的回调接口
     */
    public interface LoadSchoolListener {

        void onSearchStart();

        void onSchoolsLoaded(List<School> schools);

        void onSearchFail();

    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
