/*
 * Gives a list fragment the same per-post menu the activity base has: clickMoreMenu stores the
 * post and opens a menu dialog, whose Report or Delete entry opens a second dialog, whose choice
 * sends a request through ReportPresenter. All buttons share one listener that switches on the
 * view id. The dialogs are created lazily against getActivity() and the presenter on first use,
 * and both are reused afterwards. A successful delete returns through onPostDeleted to the
 * subclass's refreshList, and onDestroy dismisses whichever dialogs exist.
 */
package com.fennorix.teacher.business.teacherspeak.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseLoadingFragment;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;
import com.fennorix.teacher.business.widget.IntegralDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseReportFragment extends BaseLoadingFragment implements ReportView {

    private ReportPresenter presenter;

    private IntegralDialog moreDialog;
    private IntegralDialog reportDialog;
    private IntegralDialog deleteDialog;

    /**
     * Post the menu was last opened for. Only clickMoreMenu sets it, so getPostId2 and every
     * request from the listener depend on that call having run first.
     */
    private HotPosts hotPosts;//等待处理的帖子


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only passes through to the base fragment; the layout comes entirely from
        // BaseLoadingFragment.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reads the id of the stored post. This throws NullPointerException if the menu has never been
     * opened.
     */
    public long getPostId2() {
        return hotPosts.getPostId();
    }


    /**
     * Single handler for all buttons in the three dialogs. Because each dialog is built only once
     * with these listeners, a click always reads the current hotPosts.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_report:
                    moreDialog.dismiss();
                    // Built on the first Report click with the fragment's host activity as context
                    // and then kept. This needs the fragment to be attached at that moment.
                    if (reportDialog == null) {
                        reportDialog = new IntegralDialog(getActivity(), 10);
                        reportDialog.findViewById(R.id.tv_content).setOnClickListener(menuClickListener);
                        reportDialog.findViewById(R.id.tv_violence).setOnClickListener(menuClickListener);
                        reportDialog.findViewById(R.id.tv_sensitive).setOnClickListener(menuClickListener);
                        reportDialog.findViewById(R.id.tv_gabage).setOnClickListener(menuClickListener);
                        reportDialog.findViewById(R.id.tv_others).setOnClickListener(menuClickListener);
                    }

                    reportDialog.show();
                    break;
                // Visible only when clickMoreMenu found that the post belongs to the signed-in
                // user.
                case R.id.tv_delete:
                    if (deleteDialog == null) {
                        deleteDialog = new IntegralDialog(getActivity(), 11);
                        deleteDialog.findViewById(R.id.tv_confirm).setOnClickListener(menuClickListener);
                        ((TextView) deleteDialog.findViewById(R.id.tv_title)).setText("删除该帖子？");
                    }

                    deleteDialog.show();
                    moreDialog.dismiss();
                    break;
                // The five report reasons send codes 1 to 5: content, violence, sensitive,
                // garbage, others. The presenter takes the fragment as its ReportView and is
                // created on first use.
                case R.id.tv_content:   // 内容低俗带股
                    reportDialog.dismiss();
                    if (presenter == null) {
                        presenter = new ReportPresenter(BaseReportFragment.this);
                    }
                    presenter.reportPost(getPostId2(), "post", 1);
                    break;
                case R.id.tv_violence:  // 内容引起攻击
                    reportDialog.dismiss();
                    if (presenter == null) {
                        presenter = new ReportPresenter(BaseReportFragment.this);
                    }
                    presenter.reportPost(getPostId2(), "post", 2);
                    break;
                case R.id.tv_sensitive: // 内容为政治敏感
                    reportDialog.dismiss();
                    if (presenter == null) {
                        presenter = new ReportPresenter(BaseReportFragment.this);
                    }
                    presenter.reportPost(getPostId2(), "post", 3);
                    break;
                case R.id.tv_gabage:    // 内容为垃圾信息
                    reportDialog.dismiss();
                    if (presenter == null) {
                        presenter = new ReportPresenter(BaseReportFragment.this);
                    }
                    presenter.reportPost(getPostId2(), "post", 4);
                    break;
                case R.id.tv_others:    // 其他
                    reportDialog.dismiss();
                    if (presenter == null) {
                        presenter = new ReportPresenter(BaseReportFragment.this);
                    }
                    presenter.reportPost(getPostId2(), "post", 5);
                    break;
                // Confirm button of the delete dialog. The list refreshes only after the request
                // succeeds, through onPostDeleted.
                case R.id.tv_confirm:   //确定删除帖子
                    deleteDialog.dismiss();
                    if (presenter == null) {
                        presenter = new ReportPresenter(BaseReportFragment.this);
                    }
                    presenter.deletePost(getPostId2(), "post");
                    break;
            }
        }
    };


    /**
     * 抽象刷新列表, 记得要重写
     */
    public abstract void refreshList();

    /**
     * ReportPresenter calls this after a successful delete request.
     */
    @Override
    public void onPostDeleted() {
        refreshList();
    }

    /**
     * Dismisses any dialog still showing when the fragment is destroyed. The null checks skip
     * dialogs that were never opened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (moreDialog != null) {
            moreDialog.dismiss();
        }
        if (reportDialog != null) {
            reportDialog.dismiss();
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }


    /**
     * Static description of the clickMoreMenu execution, assigned once by the static initializer
     * when the class loads.
     */
    private static JoinPoint.StaticPart clickMoreMenuJoinPoint = null;

    static {
        initJoinPoints();
    }

    // AspectJ join point describing clickMoreMenu(HotPosts)
    private static void initJoinPoints() {
        Factory factory = new Factory("BaseReportFragment.java", BaseReportFragment.class);
        // Describes a method clickMoreMenu on this class that takes one HotPosts parameter named
        // hotPosts, declares no exceptions and returns void.
        clickMoreMenuJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clickMoreMenu", "com.fennorix.teacher.business.teacherspeak.fragment.BaseReportFragment", "com.fennorix.teacher.business.teacherspeak.choice.HotPosts", "hotPosts", "", "void"), 43);
    }

    // body of clickMoreMenu, invoked through BaseReportFragment$AjcClosure1
    static final void clickMoreMenu(BaseReportFragment baseReportFragment, HotPosts hotPosts, JoinPoint joinPoint) {
        // Stored first so that the listener, which runs on a later click, acts on this post.
        baseReportFragment.hotPosts = hotPosts;
        if (baseReportFragment.moreDialog == null) {
            // The menu dialog is created once per fragment from the host activity, with both
            // entries wired to the shared listener. Later calls only change visibility and show
            // it.
            baseReportFragment.moreDialog = new IntegralDialog(baseReportFragment.getActivity(), 9);
            baseReportFragment.moreDialog.findViewById(R.id.tv_report).setOnClickListener(baseReportFragment.menuClickListener);
            baseReportFragment.moreDialog.findViewById(R.id.tv_delete).setOnClickListener(baseReportFragment.menuClickListener);
        }
        // Compares the post's author with the signed-in user. The author sees only Delete and
        // anyone else only Report. For example, a post by user 42 shows Delete to user 42 and
        // Report to user 7.
        if (hotPosts.getUserId() == Long.valueOf(Token.getMainUserId())) {
            baseReportFragment.moreDialog.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
            baseReportFragment.moreDialog.findViewById(R.id.tv_report).setVisibility(View.GONE);
        } else {
            baseReportFragment.moreDialog.findViewById(R.id.tv_delete).setVisibility(View.GONE);
            baseReportFragment.moreDialog.findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
        }
        baseReportFragment.moreDialog.show();
    }
}
