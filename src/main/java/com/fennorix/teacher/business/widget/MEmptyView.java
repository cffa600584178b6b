/*
 * Overlay that hides a bound content view and shows one of four inflated pages in its place: an
 * animated loading page, an error page, an empty page or a second empty page. Each show method
 * stops any running animation, replaces this layout's single child and makes the overlay visible.
 * showBoundView hides the overlay and restores the bound view. invokeMethod pairs the loading page
 * with a reflective call, so a retry can start reloading.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennorix.teacher.R;

import java.lang.reflect.Method;

public class MEmptyView extends RelativeLayout implements View.OnClickListener {

    private AnimationDrawable loadingAnimation;

    /**
     * The content view this overlay stands in for. It may stay null, in which case only the
     * overlay itself changes.
     */
    private View bindView;
    private View errorView;
    private View loadingView;
    private View emptyView;
    private View emptyNewView;

    private Button errorButton; //错误页面刷新按钮
    private Button emptyButton;
    private LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

    private Context context;

    public MEmptyView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        this.context = context;
        initViews();
    }

    //绑定视图
    public void setBindView(View view) {
        bindView = view;
        showLoading();
    }

    //显示加载页面
    public void showLoading() {
        if (bindView != null) {
            bindView.setVisibility(View.GONE);
        }
        // removeAllViews keeps only one page attached at a time, so switching pages never stacks
        // them.
        this.removeAllViews();
        this.addView(loadingView, layoutParams);
        this.setVisibility(View.VISIBLE);
        ImageView move = (ImageView) (loadingView.findViewById(R.id.move));
        // Any earlier animation is stopped before the drawable is taken again, so repeated calls
        // restart it from a stopped state.
        stopAnimation();
        // The image with id move must hold an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) (move.getDrawable());
        loadingAnimation.start();
    }

    //显示绑定的视图
    public void showBoundView() {
        this.setVisibility(View.GONE);

        stopAnimation();
        if (bindView != null) {
            bindView.setVisibility(View.VISIBLE);
        }
    }

    //显示空数据页面
    public void showEmptyView() {
        stopAnimation();
        if (bindView != null) {
            bindView.setVisibility(View.GONE);
        }
        this.removeAllViews();
        this.addView(emptyView, layoutParams);
        this.setVisibility(View.VISIBLE);
    }

    // 仅在已绑定视图时切换到新的空数据页面
    public void showEmptyNewView() {
        stopAnimation();
        if (bindView != null) {
            bindView.setVisibility(View.GONE);
            this.removeAllViews();
            this.addView(emptyNewView, layoutParams);
            this.setVisibility(View.VISIBLE);
        }
    }

    //显示错误页面
    public void showErrorView() {
        stopAnimation();
        if (bindView != null) {
            bindView.setVisibility(View.GONE);
        }
        this.removeAllViews();
        this.addView(errorView, layoutParams);
        this.setVisibility(View.VISIBLE);
    }

    //停止动画
    private void stopAnimation() {
        // Clearing the field lets every show method call this unconditionally.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }

    /**
     * Inflates every page once without a parent; the show methods attach them later with full-size
     * params.
     */
    public void initViews(){

        loadingView = LayoutInflater.from(context).inflate(R.layout.view_loading, null);

        errorView = LayoutInflater.from(context).inflate(R.layout.view_error,null);
        errorButton = (Button)errorView.findViewById(R.id.buttonError); //错误刷新按钮

        emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty,null);
        emptyNewView = LayoutInflater.from(context).inflate(R.layout.view_empty_new,null);
        emptyButton = (Button)emptyView.findViewById(R.id.buttonEmpty);

        // Setting a listener makes the empty area clickable, so taps there are consumed by the
        // empty onClick and do not reach views behind it.
        emptyView.findViewById(R.id.rl_empty).setOnClickListener(this);
    }

    /**
     * One listener serves both the error and empty buttons and can tell them apart by view id. The
     * buttons exist only after initViews.
     */
    public void setOnButtonClickListener(OnClickListener onClickListener){
        errorButton.setOnClickListener(onClickListener);
        emptyButton.setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 显示加载页面后通过反射调用指定方法
     *
     * @param objs 参数列表
     * @param target 指定调用该方法的对象
     * @param methodName 方法名
     */
    final void invokeMethod(Object[] objs, Object target, String methodName) {

        // The loading page stays until the invoked code shows another page.
        showLoading();

        int len = objs.length;
        Class<?> types[] = new Class<?>[len];
        // Parameter types come from each argument's runtime class, so the target method must
        // declare exactly those classes. An int parameter will not match an Integer argument, and
        // a superclass parameter will not match a subclass argument. A null argument throws
        // NullPointerException here, outside the try.
        for (int i = 0; i < len; i++) {
            types[i] = objs[i].getClass();
        }
        try {
            // getDeclaredMethod searches only the target's own class, not inherited methods, and
            // setAccessible lets private methods be called. Lookup and call failures are printed
            // and swallowed, leaving the loading page shown.
            Method method = target.getClass().getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            method.invoke(target, objs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
