/*
 * A TextView that applies the application's handwriting typeface in every constructor, so
 * instances inflated from XML and created in code look the same.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennorix.teacher.business.PsdApplication;

public class SXTextView extends TextView {

    public void applyTypeface(){
        // Public, so callers can reapply the typeface after another setTypeface.
        setTypeface(PsdApplication.getInstance().getHandwritingTypeface());
    }


    public SXTextView(Context context) {
        super(context);
        applyTypeface();
    }

    public SXTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public SXTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }
}
