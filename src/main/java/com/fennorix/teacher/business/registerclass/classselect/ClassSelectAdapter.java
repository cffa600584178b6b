/*
 * Renders a list of ClassSel rows, each showing the class name on one of two fixed background
 * colours chosen by the item's select flag. Tapping a row makes that class the selected one by
 * class id, redraws the list, then notifies an optional OnClassClickListener. The select flags
 * live in the ClassSel objects themselves, so the adapter's data list is the state shared by
 * binding and click handling.
 */
package com.fennorix.teacher.business.registerclass.classselect;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;

import java.util.List;

public class ClassSelectAdapter extends CommonAdapter<ClassSel> {
    private OnClassClickListener classClickListener;

    protected ClassSelectAdapter() {
        super(null, null, 0);
    }

    @Override
    public void convert(int position, ViewHolder holder, final ClassSel classSel) {
        TextView tv_class_name = (TextView) holder.getView(R.id.tv_class_name);
        tv_class_name.setText(classSel.getClassName());

        // The colour is set on every bind, in both branches, so a recycled row never keeps the
        // colour of the item it showed before.
        if (classSel.isSelect()) {
            holder.getConvertView().setBackgroundColor(Color.parseColor("#f6f8f7"));
        } else {
            holder.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                String classID = classSel.getClassID();
                // Flags are updated before the listener runs, so the listener already sees the new
                // selection.
                selectByClassId(classID);
                if (classClickListener != null) {
                    classClickListener.onClassClick(classSel);
                }
            }
                                      }
        );
    }

    // Marks only the class with the given id as selected and refreshes the list
    private void selectByClassId(String classId) {
        List<ClassSel> classList = getData();
        if (classList == null || classList.isEmpty()) {
            return;
        }
        int count = classList.size();

        // Each item is set to true or false, so any earlier selection is cleared in the same pass;
        // items sharing the tapped id would all end up selected.
        for (int i = 0; i < count; i++) {
            ClassSel classSel = classList.get(i);
            if (classId.equals(classSel.getClassID())) {
                classSel.setSelect(true);
            } else {
                classSel.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }


    public void setOnClassClickListener(OnClassClickListener classClickListener) {
        this.classClickListener = classClickListener;
    }

    public interface OnClassClickListener {
        void onClassClick(ClassSel classSel);
    }
}
