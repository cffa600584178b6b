/*
 * Debug menu showing three labelled rows. Row 0 opens the DebugActivity log list. Rows 1 and 2
 * open DebugActionWebActivity on fixed web pages, with an "invite-code" query key added by UriTool
 * so the user code can be appended. Row 2 also passes action 2, which hides the share button until
 * the page asks for it.
 */
package com.fennorix.teacher.business.common.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.util.ActivityUtils;
import com.fennorix.teacher.business.util.UriTool;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

public class DebugTypeActivity extends BaseActivity {

    @Bind(R.id.lv_debug_type)
    ListView lvDebugType;


    /**
     * The label order must match the position checks in onItemClick, since rows are matched by
     * index alone.
     */
    String[] debugItems = {"课海Log", "三周年活动", "冲膀活动"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_type);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, debugItems);
        lvDebugType.setAdapter(adapter);
        lvDebugType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ActivityUtils.startActivity(PsdApplication.getAppContext(), DebugActivity.class);
                } else if (position == 1) {
                    Intent intent = new Intent(DebugTypeActivity.this, DebugActionWebActivity.class);
                    // DebugActionWebActivity appends the user code directly after whatever
                    // appendQueryParam returns.
                    intent.putExtra("url", UriTool.appendQueryParam("https://m.schoolapp.example/web/inventory/report", "invite-code"));
                    startActivity(intent);
                } else if (position == 2){
                    Intent intent = new Intent(DebugTypeActivity.this, DebugActionWebActivity.class);
                    intent.putExtra("url", UriTool.appendQueryParam("https://m.schoolapp.example/web/cbactivity/activity/index", "invite-code"));
                    intent.putExtra("action", 2);
                    startActivity(intent);
                }
            }
        });
    }
}
