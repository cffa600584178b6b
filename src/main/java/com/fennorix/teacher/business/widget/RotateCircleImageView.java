/*
 * A circular image that spins continuously at one turn per 10 s. The same stored animator is
 * reused across start, cancel and resume, and reset discards it.
 */
package com.fennorix.teacher.business.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

public class RotateCircleImageView extends CircleImageView {

    public RotateCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Created lazily and reused, so repeated start and resume calls share one animation.
     */
    private ObjectAnimator rotateAnimator;

    //开启循环旋转
    public void startRotate(){
        //第一次动画开始
        if (rotateAnimator==null){
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(this, "Rotation",0, 360);
            rotateAnimator.setDuration(10000);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            this.rotateAnimator = rotateAnimator;
        }
        rotateAnimator.start();
    }

    /**重置归零
     */
    public void resetRotate(){
        //如果动画已经开始，则停止动画
        if (rotateAnimator!=null){
            // end() jumps to 360, which looks the same as 0; nulling the animator makes the next
            // start build a fresh one.
            rotateAnimator.end();
            rotateAnimator = null;
        }
        setRotation(0);
    }

    public void cancelRotate(){
        if (rotateAnimator!=null) {
            // Cancel leaves the view at its current angle and keeps the animator for resumeRotate.
            rotateAnimator.cancel();
        }
    }
    /**
     * 接着上次旋转
     */
    public void resumeRotate(){
        if (rotateAnimator!=null){
            // Example: cancelled at 90°, this runs 90→450, so each repeat continues from the
            // stopped angle.
            rotateAnimator.setFloatValues(getRotation(),360+getRotation());
        }else {
            setRotation(0f);
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(this, "Rotation",0, 360);
            rotateAnimator.setDuration(10000);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            this.rotateAnimator = rotateAnimator;
        }
       rotateAnimator.start();
    }
}
