/*
 * Fragment base that combines the common view helpers (one toast, one progress dialog, statistics
 * reporting) with LoadingView states shown through a bound EmptyDataView, plus an aspect-wrapped
 * navigation call. toActivity does not start the activity itself: it builds a join point from the
 * static part set up in the class initializer and hands a closure to JoinClassAspect, whose around
 * advice decides whether launchActivity runs. bindEmptyView must be called before any LoadingView
 * method, since they all dereference the bound view.
 */
package com.fennorix.teacher.business.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.loading.LoadingView;
import com.fennorix.teacher.business.login.aspect.JoinClassAnnotation;
import com.fennorix.teacher.business.login.aspect.JoinClassAspect;
import com.fennorix.teacher.business.widget.EmptyDataView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressLint("ValidFragment")
public class BaseLoadingFragment extends Fragment implements LoadingView {

    /**
     * Set once in the static initializer; toActivity needs it to build each join point.
     */
    private static JoinPoint.StaticPart toActivityStaticPart = null;

    private Toast toast = null;
    private ProgressDialog progressDialog = null;// 加载等待进度条

    static {
        initStaticParts();
    }

    // Describes the execution of toActivity for the join class aspect
    private static void initStaticParts() {
        Factory factory = new Factory("BaseLoadingFragment.java", BaseLoadingFragment.class);
        // Gives the toActivity signature: its declaring class, one Class parameter named cls, and
        // a void return.
        toActivityStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "toActivity", "com.fennorix.teacher.business.base.BaseLoadingFragment", "java.lang.Class",
                "cls", "", "void"), 127);
    }

    @Override
    public void showToastMessage(final String message) {
        if (getActivity() != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (toast != null) {
                        toast.cancel();
                        toast = null;
                    }
                    toast = Toast.makeText(getActivity(), message,
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }
    }

    @Override
    public void showProgressDialog(String message) {
        try {
            cancelProgressDialog();
            message = (TextUtils.isEmpty(message)) ? "正在加载..." : message;
            // No title; the last two arguments make it determinate and let the user cancel it. Any
            // exception is only logged.
            progressDialog = ProgressDialog.show(getActivity(), null, message,
                    false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void handleError(int what, int errCode) {
    }

    /**
     * 功能统计
     * @param des
     */
    protected void reportFunction(String des) {
        FunctionStatistics.trackEvent(des, getActivity());
    }

    public View inflateView(int layoutId) {
        // Inflated without a parent, so the root's layout params are not applied until the caller
        // adds the view to a container.
        return LayoutInflater.from(getActivity()).inflate(layoutId, null, false);
    }


    @Override
    public void showContent() {
        emptyDataView.showNoData();
    }

    @Override
    public void showRetry() {
        emptyDataView.showNetworkError();
    }

    @Override
    public void showLoading() {
        emptyDataView.showNoData();
    }



    private EmptyDataView emptyDataView;

    /**
     * Keeps the empty view and gives it the content view; the state methods below all act through
     * this pair.
     */
    public void bindEmptyView(EmptyDataView emptyDataView, View view) {
        this.emptyDataView = emptyDataView;
        this.emptyDataView.setBindView(view);
    }

    @Override
    public void showNetworkError() {
        emptyDataView.showBindView();
    }

    @Override
    public void showEmpty() {
        emptyDataView.showLoading();
    }

    public  void hideEmptyData(){
        emptyDataView.showNoPeople();
    }


/**
* 页面跳转，可以用AOP对页面跳转进行跟踪
* @param cls
*/
@JoinClassAnnotation
public void toActivity(Class<?> cls) {
    // Records this fragment as both this and target, with cls as the only argument.
    JoinPoint point = Factory.makeJP(toActivityStaticPart, this, this, cls);
    JoinClassAspect aspect = JoinClassAspect.aspectOf();
    // launchActivity reads the fragment at index 0, the class at 1 and the join point at 2, so
    // this order must hold.
    Object[] state = {this, cls, point};
    // The aspect decides whether launchActivity is run through the closure
    aspect.aroundJoinClass(new BaseLoadingFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
}

static final void launchActivity(BaseLoadingFragment fragment, Class cls, JoinPoint point) {
    // A null class is ignored instead of building an Intent.
    if (cls != null) {
        fragment.startActivity(new Intent(fragment.getActivity(), cls));
    }
}

}
