/*
 * Renders each class as a checkbox and keeps the entity's select flag in step with it. After any
 * toggle the list is redrawn, and the optional ClassSelectCallBack is told whether every class is
 * now selected.
 */
package com.fennorix.teacher.business.teaching.classnotice.releaseclassnotice;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;

import java.util.List;

public class ClassSelectAdapter extends MCommonAdapter<ClassSelectEntity> {

    private ClassSelectCallBack callBack;

    void setCallBack(ClassSelectCallBack callBack) {
        this.callBack = callBack;
    }

    ClassSelectAdapter(Context context, List<ClassSelectEntity> datas) {
        super(context, datas, R.layout.item_release_class_select);
    }

    @Override
    public void convert(MCommonViewHolder holder, final ClassSelectEntity userInfo) {
        final CheckBox box = (CheckBox) holder.getView(R.id.cb_select_class);
        box.setText(userInfo.getClassName());
        // The listener is detached first so that the setChecked calls below cannot fire a listener
        // left on this checkbox by an earlier bind. That listener would write the flag of
        // whichever entity it had captured.
        box.setOnCheckedChangeListener(null);
        // Selected and unselected rows differ only in text colour and check state.
        if (userInfo.isSelect()) {
            box.setTextColor(getColor(R.color.color_858585));
            box.setChecked(true);
        } else {
            box.setTextColor(getColor(R.color.color_comment_replybtn_text));
            box.setChecked(false);
        }
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    userInfo.setSelect(true);
                } else {
                    userInfo.setSelect(false);
                }
                // Redrawing binds every row again, which applies the text colour that matches the
                // flag just set.
                notifyDataSetChanged();
                if (callBack != null)
                    callBack.onAllSelectChanged(isAllSelected());
            }
        });
    }

    /**
     * Scans every entity without stopping early, and an empty list gives true.
     */
    public boolean isAllSelected() {
        boolean isAllSelected = true;
        for (ClassSelectEntity entity : getData()) {
            if (!entity.isSelect())
                isAllSelected = false;
        }
        return isAllSelected;
    }

    interface ClassSelectCallBack {
        void onAllSelectChanged(boolean isAllSelected);
    }
}
