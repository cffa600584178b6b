package com.fennorix.teacher.business.teaching.classnotice.classnoticedetail;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.teacher.R;

public class ClassNoticeDetailCheckButton extends LinearLayout {

    private TextView numView;
    private TextView labelView;

    private View contentView;

    private String numText;
    private String labelText;
    private final int defaultColor = getResources().getColor(R.color.color_858585);
    private boolean checked = false;
    private int numColor = defaultColor;
    private int labelColor = defaultColor;

    public ClassNoticeDetailCheckButton(Context context) {
        this(context,null);
    }

    public ClassNoticeDetailCheckButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        readAttributes(context,attrs);
        initView(context);
    }

    public ClassNoticeDetailCheckButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
        initView(context);
    }

    private void readAttributes(Context context,AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.NoticeDetailCheckButton);
        numText = typedArray.getString(3);
        labelText = typedArray.getString(1);
        numColor = typedArray.getColor(4,defaultColor);
        labelColor = typedArray.getColor(2,defaultColor);
        checked = typedArray.getBoolean(0,false);
        typedArray.recycle();
    }

    private void initView(Context context){
        contentView = LayoutInflater.from(context).inflate(R.layout.view_btn_notice_detail_check, null);
        numView = (TextView) contentView.findViewById(R.id.tv_num);
        labelView = (TextView) contentView.findViewById(R.id.tv_read_middle);
        addView(contentView);

        numView.setText(numText);
        numView.setTextColor(numColor);
        labelView.setText(labelText);
        labelView.setTextColor(labelColor);

        updateColors();
    }

    private void updateColors(){
        if (checked){
            numView.setTextColor(getResources().getColor(R.color.color_4281237));
            labelView.setTextColor(getResources().getColor(R.color.color_4281237));
        } else {
            numView.setTextColor(getResources().getColor(R.color.color_858585));
            labelView.setTextColor(getResources().getColor(R.color.color_858585));
        }
    }

    public void setTextNum(String text){
        numView.setText(text);
    }

    public void setChecked(boolean checked){
        this.checked = checked;
        updateColors();
    }

    public boolean isChecked(){
        return checked;
    }
}
