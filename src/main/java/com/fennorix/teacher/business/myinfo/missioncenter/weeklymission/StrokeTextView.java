/*
 * Draws its text twice to give it an outline. The first pass uses the stroke color with a thick,
 * fake-bold stroke, and the second draws the fill color on top with no stroke. TextView draws with
 * its own current text color, so each pass sets that private field through reflection as well as
 * setting the paint color. Both colors come from the StrokeTextView attributes when the view is
 * inflated from XML.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennorix.teacher.R;

import java.lang.reflect.Field;

@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends TextView {
	
	TextPaint textPaint = getPaint();
    private boolean gStrokeEnable = true;  
    //字体颜色
    int fillColor;
    //外框颜色  
    int strokeColor;

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		  TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.StrokeTextView); 
		 // The 0xFFFFFF fallback has a zero alpha byte, so an unset attribute yields a fully
		 // transparent color.
		 fillColor = a.getColor(1, 0xFFFFFF);
		 strokeColor = a.getColor(0, 0xFFFFFF); 
		
	}
	@Override  
    protected void onDraw(Canvas canvas) {  
        if(gStrokeEnable)  
        {  
            //先用描边颜色绘制加粗文字,再用填充颜色绘制正常文字
        	setTextColorUseReflection(strokeColor);
            textPaint.setStrokeWidth(10);  
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);  
            textPaint.setFakeBoldText(true);
            textPaint.setShadowLayer(1f, 0f, 0f, 0);
            super.onDraw(canvas); 
            
            setTextColorUseReflection(fillColor);
            // The shared paint is reset here because TextView uses the same paint for the final
            // super.onDraw call below.
            textPaint.setStrokeWidth(0);  
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);  
            textPaint.setFakeBoldText(false);  
			textPaint.setShadowLayer(0f, 0f, 0f, 0);

        }  
        super.onDraw(canvas);  
    } 
	
	//通过反射修改当前文字颜色
	private void setTextColorUseReflection(int color) {
		Field textColorField;
		try {
			textColorField = TextView.class.getDeclaredField("mCurTextColor");
			textColorField.setAccessible(true);
			textColorField.set(this, color);
			textColorField.setAccessible(false);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Reflection failures are only printed, and the method still goes on to set the paint
		// color.
		textPaint.setColor(color);
	}
}
