/*
 * Compound view that inflates a layout holding one TextView, fills its text from XML attributes
 * and colors it by a checked flag. All constructors chain to the three-argument one, which reads
 * the attributes before building the view, because the view setup uses the text and flag they set.
 * setChecked stores the flag and recolors the text at once.
 */
package com.fennorix.teacher.business.teaching.recitationpoetry;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.teacher.R;

public class RecitationPoetryCheckButton extends LinearLayout {
    private Context context;
    private TextView textView;
    private String text;
    private int textColor = Color.BLACK;
    private boolean checked = false;
    private View contentView;

    //  初始化构造方法
    public RecitationPoetryCheckButton(Context context) {
        this(context, null);
    }

    //  初始化XML属性
    public RecitationPoetryCheckButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecitationPoetryCheckButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
        initView();
    }

    private void initAttributes(AttributeSet attrs) {
        // Attributes are read by their positions in the RecitationPoetryCheckButton styleable
        // array; without attrs the defaults apply: no text, black and unchecked. The array is
        // recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecitationPoetryCheckButton);
        text = typedArray.getString(2);
        textColor = typedArray.getColor(3, Color.BLACK);
        checked = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_btn_recitation_check, null);
        textView = (TextView) contentView.findViewById(R.id.tv_middle);
        addView(contentView);

        textView.setText(text);
        textView.setTextColor(textColor);

        // Runs last, so the checked or unchecked color replaces the color taken from XML.
        updateTextColor();
    }

    private void updateTextColor() {
        if (checked) {
            textView.setTextColor(getResources().getColor(R.color.title_text_select_color));
        } else {
            textView.setTextColor(getResources().getColor(R.color.color_858585));
        }
    }

    /**
     * 设置选中状态
     *
     * @param checked
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateTextColor();
    }

    public boolean isChecked() {
        return checked;
    }
}
