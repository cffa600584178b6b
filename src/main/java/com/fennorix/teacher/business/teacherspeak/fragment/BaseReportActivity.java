/*
 * Gives a list screen a per-post menu that works in three steps: clickMoreMenu stores the post and
 * opens a menu dialog, its Report or Delete entry opens a second dialog, and a choice there sends
 * a request through ReportPresenter. Every dialog button shares one listener that switches on the
 * clicked view id. The dialogs and the presenter are created on first use and reused afterwards. A
 * successful delete comes back through onPostDeleted, which asks the subclass to reload its list,
 * and onDestroy dismisses any dialog that was created.
 */
package com.fennorix.teacher.business.teacherspeak.fragment;

import android.view.View;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseLoadingActivity;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;
import com.fennorix.teacher.business.widget.IntegralDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseReportActivity extends BaseLoadingActivity implements ReportView{

    private ReportPresenter presenter;

    private IntegralDialog moreDialog;
    private IntegralDialog reportDialog;
    private IntegralDialog deleteDialog;

    /**
     * Post the menu was last opened for. Only clickMoreMenu sets it, so getPostId and every
     * request sent from the listener depend on that call having run first; otherwise getPostId
     * throws NullPointerException.
     */
    private HotPosts hotPosts;//等待处理的帖子

    public long getPostId() {
        return hotPosts.getPostId();
    }


    /**
     * Single handler for all buttons in the three dialogs. Each dialog is built only once and its
     * buttons stay registered here, so a click reads whatever hotPosts holds at that moment.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_report:
                    moreDialog.dismiss();
                    // The report dialog is built and wired on the first Report click and then
                    // kept, so later clicks only show it again.
                    if (reportDialog == null) {
                        reportDialog = new IntegralDialog(BaseReportActivity.this, 10);
                        reportDialog.findViewById(R.id.tv_content).setOnClickListener(menuClickListener);
                        reportDialog.findViewById(R.id.tv_violence).setOnClickListener(menuClickListener);
                        reportDialog.findViewById(R.id.tv_sensitive).setOnClickListener(menuClickListener);
                        reportDialog.findViewById(R.id.tv_gabage).setOnClickListener(menuClickListener);
                        reportDialog.findViewById(R.id.tv_others).setOnClickListener(menuClickListener);
                    }

                    reportDialog.show();
                    break;
                // The Delete entry can only be reached when clickMoreMenu has made it visible,
                // which it does only for the signed-in user's own post.
                case R.id.tv_delete:
                    if (deleteDialog == null) {
                        deleteDialog = new IntegralDialog(BaseReportActivity.this, 11);
                        deleteDialog.findViewById(R.id.tv_confirm).setOnClickListener(menuClickListener);
                        ((TextView) deleteDialog.findViewById(R.id.tv_title)).setText("删除该帖子？");
                    }

                    deleteDialog.show();
                    moreDialog.dismiss();
                    break;
                // The five report reasons send codes 1 to 5: content, violence, sensitive,
                // garbage, others. The presenter is created here on first use because no earlier
                // step needs it.
                case R.id.tv_content:   // 内容低俗带股
                    reportDialog.dismiss();
                    if (presenter == null) {
                        presenter = new ReportPresenter(BaseReportActivity.this);
                    }
                    presenter.reportPost(getPostId(), "post", 1);
                    break;
                case R.id.tv_violence:  // 内容引起攻击
                    reportDialog.dismiss();
                    if (presenter == null) {
                        presenter = new ReportPresenter(BaseReportActivity.this);
                    }
                    presenter.reportPost(getPostId(), "post", 2);
                    break;
                case R.id.tv_sensitive: // 内容为政治敏感
                    reportDialog.dismiss();
                    if (presenter == null) {
                        presenter = new ReportPresenter(BaseReportActivity.this);
                    }
                    presenter.reportPost(getPostId(), "post", 3);
                    break;
                case R.id.tv_gabage:    // 内容为垃圾信息
                    reportDialog.dismiss();
                    if (presenter == null) {
                        presenter = new ReportPresenter(BaseReportActivity.this);
                    }
                    presenter.reportPost(getPostId(), "post", 4);
                    break;
                case R.id.tv_others:    // 其他
                    reportDialog.dismiss();
                    if (presenter == null) {
                        presenter = new ReportPresenter(BaseReportActivity.this);
                    }
                    presenter.reportPost(getPostId(), "post", 5);
                    break;
                // Confirm button of the delete dialog. The list is not refreshed here; that
                // happens later through onPostDeleted, and only if the request succeeds.
                case R.id.tv_confirm:   //确定删除帖子
                    deleteDialog.dismiss();
                    if (presenter == null) {
                        presenter = new ReportPresenter(BaseReportActivity.this);
                    }
                    presenter.deletePost(getPostId(), "post");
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
     * Dismisses any dialog that may still be showing so it does not outlive the activity. The null
     * checks skip dialogs that were never opened.
     */
    @Override
    protected void onDestroy() {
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
        Factory factory = new Factory("BaseReportActivity.java", BaseReportActivity.class);
        // Describes a method clickMoreMenu on this class that takes one HotPosts parameter named
        // hotPosts, declares no exceptions and returns void.
        clickMoreMenuJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clickMoreMenu", "com.fennorix.teacher.business.teacherspeak.fragment.BaseReportActivity", "com.fennorix.teacher.business.teacherspeak.choice.HotPosts", "hotPosts", "", "void"), 30);
    }

    // body of clickMoreMenu, invoked through BaseReportActivity$AjcClosure1
    static final void clickMoreMenu(BaseReportActivity baseReportActivity, HotPosts hotPosts, JoinPoint joinPoint) {
        // Stored first so that the listener, which runs later on a button click, acts on this
        // post.
        baseReportActivity.hotPosts = hotPosts;
        // The menu dialog and its two listeners are set up once per activity. Later calls only
        // switch visibility and show it again.
        if (baseReportActivity.moreDialog == null) {
            baseReportActivity.moreDialog = new IntegralDialog(baseReportActivity, 9);
            baseReportActivity.moreDialog.findViewById(R.id.tv_report).setOnClickListener(baseReportActivity.menuClickListener);
            baseReportActivity.moreDialog.findViewById(R.id.tv_delete).setOnClickListener(baseReportActivity.menuClickListener);
        }
        // Compares the post's author with the signed-in user. The author sees only Delete and
        // anyone else sees only Report, so each opening shows exactly one entry. For example, a
        // post by user 42 shows Delete to user 42 and Report to user 7.
        if (hotPosts.getUserId() == Long.valueOf(Token.getMainUserId())) {
            baseReportActivity.moreDialog.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
            baseReportActivity.moreDialog.findViewById(R.id.tv_report).setVisibility(View.GONE);
        } else {
            baseReportActivity.moreDialog.findViewById(R.id.tv_delete).setVisibility(View.GONE);
            baseReportActivity.moreDialog.findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
        }
        baseReportActivity.moreDialog.show();
    }
}
