/*
 * LinearLayout that inflates a layout holding one TextView and colours its label according to a
 * checked flag. XML attributes supply the text, the initial checked state and the two colours.
 * setChecked updates the flag and recolours the label immediately. No click handling exists here,
 * so callers must toggle the state themselves.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.teacher.R;

public class ArrangedCheckButton extends LinearLayout {
    private Context context;
    private boolean checked = false;
    private TextView textView;
    private String text;
    private int selectedColor;
    private int unselectedColor;

    public ArrangedCheckButton(Context context) {
        this(context, null);
    }

    public ArrangedCheckButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrangedCheckButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Must run before initView, because initView reads text and both colours.
        loadAttributes(attrs);
        initView();
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ArrangedCheckButton);
        // Attributes are read by raw index into the styleable array, so each index must match the
        // attribute's position in R.styleable.ArrangedCheckButton.
        text = array.getString(2);
        checked = array.getBoolean(0, false);
        // Falls back to a resource colour when the attribute is absent, and the same applies to
        // the unselected colour below.
        selectedColor = array.getColor(4,
                getResources().getColor(R.color.title_text_select_color));
        unselectedColor = array.getColor(5,
                getResources().getColor(R.color.color_222222));
        // Recycling releases the TypedArray, so no reads may follow this call.
        array.recycle();
    }

    private void initView() {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.view_btn_arranged_check, null);
        textView = (TextView) view.findViewById(R.id.tv_middle);
        addView(view);

        textView.setText(text);
        updateTextColor();
    }

    private void updateTextColor() {
        if (checked) {
            textView.setTextColor(selectedColor);
        } else {
            textView.setTextColor(unselectedColor);
        }
    }

    /**
     * Recolours right away. Calling it with the current value simply reapplies the same colour.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateTextColor();
    }

    public boolean isChecked() {
        return checked;
    }

}
