/*
 * Declares only default methods for what pages offer to presenters and HTTP handlers. Every alias
 * leads into one of three pairs: showToast/showToastMessage, showLoading/showProgressDialog and
 * dismissLoading/cancelProgressDialog. Each pair calls across, so a page that overrides neither
 * name of a pair would recurse until the stack overflows.
 */
package com.fennorix.android.mvp;

/**
 * What a presenter or an HTTP handler may ask of any page: toasts, a loading dialog and upload
 * progress.
 * <p>
 * The pages implement these under two sets of names: the activities (BaseActivity,
 * BaseAppCompatActivity) implement showToast, showLoading and dismissLoading, the fragments
 * (BaseFragment, BaseDialogFragment, BaseLoadingFragment) showToastMessage, showProgressDialog and
 * cancelProgressDialog. Each name of a pair defaults to the other one, so an implementation must
 * override one name of each pair; the other names all lead to these.
 */
public interface IBaseView {

    /**
     * 显示提示信息
     */
    default void showToast(String message) {
        showToastMessage(message);
    }

    /**
     * 显示提示信息 (same as showToast)
     */
    default void showToastMessage(String message) {
        showToast(message);
    }

    /**
     * Shows a message from a request, such as the server's reason of a failure, as a toast.
     */
    default void showMessage(String message) {
        // Goes through showToast, so it works whichever name of the toast pair a page overrides.
        showToast(message);
    }

    /**
     * 显示加载对话框
     *
     * @param message 提示文字; empty for the default text
     */
    default void showLoading(String message) {
        showProgressDialog(message);
    }

    /**
     * 显示加载对话框 (same as showLoading)
     */
    default void showProgressDialog(String message) {
        showLoading(message);
    }

    /**
     * 显示加载对话框 (same as showLoading)
     */
    default void showLoadingDialog(String message) {
        // Routes to showLoading, which reaches whichever name of the loading pair the page
        // overrides.
        showLoading(message);
    }

    /**
     * 关闭加载对话框
     */
    default void dismissLoading() {
        cancelProgressDialog();
    }

    /**
     * 关闭加载对话框 (same as dismissLoading)
     */
    default void cancelProgressDialog() {
        dismissLoading();
    }

    /**
     * 关闭加载对话框 (same as dismissLoading)
     */
    default void hideLoading() {
        // Like the other close aliases, this routes to dismissLoading and from there to the
        // overridden name of the pair.
        dismissLoading();
    }

    /**
     * 关闭加载对话框 (same as dismissLoading)
     */
    default void dismissLoadingDialog() {
        dismissLoading();
    }

    /**
     * 关闭加载对话框 (same as dismissLoading)
     */
    default void cancelLoadingDialog() {
        dismissLoading();
    }

    /**
     * 关闭加载对话框 (same as dismissLoading)
     */
    default void dismissProgressDialog() {
        dismissLoading();
    }

    /**
     * Progress of an upload or download; a page that shows none ignores it.
     *
     * @param progress bytes done
     * @param total    bytes in all
     */
    default void showProgress(int progress, int total) {
    }

    /**
     * Progress reported by the HTTP handlers (same as showProgress).
     */
    default void updateProgress(int progress, int total) {
        // showProgress does nothing by default, so progress appears only on pages that override
        // showProgress or this method.
        showProgress(progress, total);
    }

    /**
     * An error of a request: what names the request, errCode the error. Ignored unless a page
     * overrides it.
     */
    default void handleError(int what, int errCode) {
    }
}
