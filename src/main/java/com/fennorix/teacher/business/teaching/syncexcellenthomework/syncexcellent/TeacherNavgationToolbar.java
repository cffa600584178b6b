/*
 * Extends Toolbar by inflating layout_title and adding it as a child during construction; the
 * two-argument constructor forwards to the three-argument one with a default style attribute of 0.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncexcellent;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.fennorix.teacher.R;

/**
 * 自定义的Toolbar
 */
public class TeacherNavgationToolbar extends Toolbar {

    public TeacherNavgationToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeacherNavgationToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(View.inflate(context, R.layout.layout_title, null));
    }
}
