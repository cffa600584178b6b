/*
 * Shows each School's name in a list row, with the selected school on a light grey background and
 * the rest on white. Tapping a row marks that school, matched by ID, as selected and clears every
 * other one. It then redraws the list and passes the tapped school to the optional listener. The
 * selection flag lives on the School objects, so it survives row recycling and later redraws.
 */
package com.fennorix.teacher.business.registerclass;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;

import java.util.List;

/**
 * 类说明: 学校搜索结果适配器
 */
public class SchoolFindAdapter extends CommonAdapter<School> {

    private OnSchoolClickListener listener;

    public SchoolFindAdapter(Context context, OnSchoolClickListener listener) {
        // Starts with no data; the list is filled later through setData.
        super(context, null, R.layout.item_school_find);
        this.listener = listener;
    }

    @Override
    public void convert(int position, ViewHolder holder, final School school) {
        TextView textView = (TextView) holder.getView(R.id.tv_school_name);
        textView.setText(school.getSchoolName());
        // Both branches set a colour, because a recycled row may still have the previous item's
        // background.
        if (school.isSelect()) {
            holder.getConvertView().setBackgroundColor(Color.parseColor("#f6f8f7"));
        } else {
            holder.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is updated before the listener runs, so the list already shows the new
                // highlight when the callback starts another screen.
                selectSchool(school.getSchoolID());
                if (listener != null) {
                    listener.onSchoolClick(school);
                }
            }
        });
    }

    private void selectSchool(long schoolId) {
        List<School> schools = getData();
        if (schools == null || schools.isEmpty()) {
            return;
        }

        int schoolSize = schools.size();
        for (int i = 0; i < schoolSize; i++) {
            School s = schools.get(i);
            // Matching is by ID, so if two entries shared an ID, both would end up selected.
            if (schoolId == s.getSchoolID()) {
                s.setSelect(true);
            } else {
                s.setSelect(false);
            }
        }
        // Redraw so every visible row picks up its new background.
        notifyDataSetChanged();
    }

    public interface OnSchoolClickListener {
        void onSchoolClick(School school);
    }
}
