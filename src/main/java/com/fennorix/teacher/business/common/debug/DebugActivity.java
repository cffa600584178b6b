/*
 * Lists the debug log entries held by SHDebugLogManager, showing each entry's time and message in
 * an item_debug row. The adapter is built from the manager's shared logs list.
 */
package com.fennorix.teacher.business.common.debug;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

public class DebugActivity extends BaseActivity {


    @Bind(R.id.lv_debug)
    ListView mLvDebug;

    private DebugAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        adapter = new DebugAdapter(this, SHDebugLogManager.getInstance().logs);
        // mLvDebug is filled by the ButterKnife binder; if binding has not run, this line throws.
        mLvDebug.setAdapter(adapter);

    }

    private class DebugAdapter extends CommonAdapter<SHLog>{

        public DebugAdapter(Context context, List<SHLog> data) {
            super(context, data, R.layout.item_debug);
        }

        /**
         * Each row shows only the entry's time and message strings, with no formatting.
         */
        @Override
        public void convert(int position, ViewHolder holder, SHLog item) {
            TextView tvTime = (TextView) holder.getView(R.id.tv_time);
            TextView tvMessage = (TextView) holder.getView(R.id.tv_message);
            tvTime.setText(item.getTime());
            tvMessage.setText(item.getMessage());
        }
    }
}
