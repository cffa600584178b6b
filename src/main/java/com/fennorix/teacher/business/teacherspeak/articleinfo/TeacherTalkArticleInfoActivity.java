/*
 * Shows one article with its comment list, driving a presenter and reacting to its view callbacks.
 * onCreate builds the list header (a web view for the body, plus author, title, counts and channel
 * views) and creates the adapter. It reads the post id from an extra or a deep-link query and asks
 * the presenter for the article. showArticle fills the header and, for status 1, requests the
 * first page of replies, which come back through onRefreshComments or onLoadMoreComments. Like,
 * collect, share and reward go through presenter calls whose success callbacks update both the
 * cached article and the on-screen counters. Leaving by the back key or the title button posts an
 * EventBus event carrying the article, then finishes.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.fennorix.android.adapter.MCommonAdapter;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.common.camera.TeacherTalkZoomImageActivity;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.onekeyshare.OnekeyShare;
import com.fennorix.teacher.business.home.InternetExplorerActivity;
import com.fennorix.teacher.business.login.aspect.CheckLoginAnnotation;
import com.fennorix.teacher.business.login.aspect.CheckLoginAspect;
import com.fennorix.teacher.business.myinfo.user.UserInfoDetailActivity;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.PostShareBusiness;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkArticleInfo;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkCommentBusiness;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkPostReplyInfo;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkUser;
import com.fennorix.teacher.business.teacherspeak.channel.ChannelDetailActivity;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.util.StringUtils;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;
import com.fennorix.teacher.common.util.MyWebUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TeacherTalkArticleInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TeacherTalkArticleInfoView, LoadMoreListView.OnLoadMoreListener {
    /**
     * View type ids returned by getItemViewType. They must stay within 0 to getViewTypeCount() -
     * 1, which is 0 and 1 here.
     */
    private final int firstCommentType = 0;
    private final int secondCommentType = 1;
    private TeacherTalkArticleInfoAdapter adapter;
    @Bind(R.id.tv_comment)
    TextView mTvComment;
    @Bind(R.id.title_view)
    TeacherNavigationBar mTNBTitle;
    @Bind(R.id.listview)
    RefreshListViewL mListview;
    @Bind(R.id.iv_collect)
    ImageView mIvCollect;
    @Bind(R.id.iv_like)
    ImageView mIvLike;
    @Bind(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @Bind(R.id.page_state_view)
    StudentPageStateView mStateView;
    /**
     * Null until showArticle runs. Click handlers and the menu read it, so most of them check for
     * null first.
     */
    TeacherTalkArticleInfo article;
    TeacherTalkArticleInfoPresenter presenter;
    private WebView webView;
    private TextView timeView;
    private TextView nameView;
    private TextView titleView;
    private TextView collectCountView;
    private TextView replyCountView;
    private TextView likeCountView;
    private LinearLayout channelLayout;
    private TextView channelNameView;
    private RoundImageView headView;
    /**
     * Stays 0 unless the intent extra or the deep-link query supplies an id; a 0 is still passed
     * on to the presenter.
     */
    private long postId = 0;
    private Gson gson;


    private TextView rewardCountView;
    @Bind(R.id.iv_transmit)
    ImageView mIvTransmit;
    @Bind(R.id.iv_reward)
    ImageView mIvReward;
    /**
     * Built by initJoinPoints in the static block below, before any instance exists.
     */
    private static JoinPoint.StaticPart showMoreJoinPoint = null;
    /**
     * Disk cache where images fetched for the article body are saved, so the web page can load
     * them by file path.
     */
    private UnlimitedDiskCache imageCache;
    /**
     * The reply most recently added from the reply screen. onRefreshComments drops any fetched
     * comment with the same reply id, so it is not listed twice.
     */
    private TeacherTalkCommentBusiness lastReplyComment;

    static {
        initJoinPoints();
    }

    /**
     * One listener shared by the bottom bar and the reward picker. Its clicks pass through the
     * login-check aspect, unlike the clicks sent to this activity's own onClick.
     */
    View.OnClickListener clickListener = new TeacherTalkArticleInfoActivity$1(this);
    IntegralDialog rewardDialog;
    private TextView reportView;
    private TextView deleteView;
    private IntegralDialog moreDialog;
    private IntegralDialog reportDialog;
    /**
     * Target of the pending delete or report. showMoreDialog sets it, and onClick reads it when a
     * confirm or report option is tapped, so those dialogs must be opened through showMoreDialog
     * first.
     */
    private String targetType = "post";
    private long targetId;
    private TextView deleteDialogTitle;
    private IntegralDialog deleteConfirmDialog;
    private IntegralDialog rewardConfirmDialog;
    /**
     * Amount chosen in the reward picker, stored by showRewardConfirm and sent when the confirm
     * button is tapped.
     */
    private int rewardAmount = 1;
    private TextView rewardDialogTitle;

    private static void initJoinPoints() {
        Factory factory = new Factory("TeacherTalkArticleInfoActivity.java", TeacherTalkArticleInfoActivity.class);
        showMoreJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showMore", "com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoActivity", "", "", "", "void"), 453);


    }


    /**
     * initHeaderView must run before initAdapterAndLoad, because showArticle writes to the header
     * views once the load answers. initListeners also needs channelLayout from the header.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_talk_article_info);

        FunctionStatistics.trackEvent("702001", this);


        initCacheAndGson();

        initHeaderView();
        initAdapterAndLoad();

        initListeners();

    }

    /**
     * Only an intent with a scheme is treated as a deep link. postId comes from its postId query
     * parameter, and any exception, such as missing data, resets postId to 0.
     */
    @NotProguard
    private void readPostIdFromUri() {
        try {
            Intent intent = getIntent();
            if (intent == null || StringUtil.isEmpty(intent.getScheme())) {
                return;
            }
            String id = intent.getData().getQueryParameter("postId");
            postId = Util.toLong(id);
        } catch (Exception e) {
            postId = 0;
        }
    }

    /**
     * The Gson instance is also used by the JavaScript bridge, which creates its own if this one
     * is still null.
     */
    private void initCacheAndGson() {
        File cacheDir = StorageUtils.getOwnCacheDirectory(this.getApplicationContext(), "eduPsdTeacher/imageloader/Cache");
        imageCache = new UnlimitedDiskCache(cacheDir);
        gson = new Gson();
    }

    /**
     * An explicit postId extra takes priority over the deep-link query. The adapter starts with no
     * data and picks the first- or second-level comment layout for each item.
     */
    private void initAdapterAndLoad() {

        if (getIntent().hasExtra("postId")) {
            postId = getIntent().getLongExtra("postId", 0);
        } else {
            readPostIdFromUri();
        }

        adapter = new TeacherTalkArticleInfoAdapter(this, null, new MCommonAdapter.MultiItemTypeSupport<TeacherTalkCommentBusiness>() {

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position, TeacherTalkCommentBusiness item) {
                return item.isSecondComment() ? 1 : 0;
            }

            @Override
            public int getLayoutId(int position, TeacherTalkCommentBusiness item) {
                switch (getItemViewType(position, item)) {
                    case firstCommentType:
                        return R.layout.layout_item_teachertalk_first_comment;
                    case secondCommentType:
                        return R.layout.layout_item_teachertalk_second_comment;
                }
                // Not reached while getItemViewType returns only 0 or 1.
                return 0;
            }
        });

        mListview.setAdapter(adapter);

        presenter = new TeacherTalkArticleInfoPresenter(this, this);
        presenter.loadArticleInfo(postId);

    }


    /**
     * The header is attached to the list before its child views are looked up. A click on headView
     * goes to this activity's onClick, which opens the author's profile.
     */
    private void initHeaderView() {
        View headerView = View.inflate(this, R.layout.layout_teachertalk_header, null);
        mListview.setHeadeView(headerView);

        webView = (WebView) headerView.findViewById(R.id.webview);
        initWebView();

        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        timeView = (TextView) headerView.findViewById(R.id.tv_time);
        collectCountView = (TextView) headerView.findViewById(R.id.tv_collect);
        likeCountView = (TextView) headerView.findViewById(R.id.tv_like);
        rewardCountView = (TextView) headerView.findViewById(R.id.tv_reward);
        replyCountView = (TextView) headerView.findViewById(R.id.tv_reply);
        channelNameView = (TextView) headerView.findViewById(R.id.tv_channel);
        headView = (RoundImageView) headerView.findViewById(R.id.iv_head);
        headView.setOnClickListener(this);
        channelLayout = (LinearLayout) headerView.findViewById(R.id.ll_channel);
    }

    /**
     * JavaScript is enabled so page scripts can call the bridge's viewImages and loadImage, and so
     * MyWebViewClient can start image loading once the page finishes. The app version is appended
     * to the default user agent.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.addJavascriptInterface(new JavaScript(), "BHWEB");
        String ua = webSettings.getUserAgentString();

        webSettings.setUserAgentString(ua + "; banhai.teacher/" + com.fennorix.teacher.business.common.http.Token.getVersioName());


    }

    /**
     * Comment, collect, like and share clicks go to clickListener and therefore through the login
     * check. Reward, channel and head clicks come straight to onClick.
     */
    private void initListeners() {
        mTNBTitle.setBtnBackClick(new TeacherNavigationBar.OnLeftClickListener() {

            @Override
            public void onLeftClick() {
                if (article != null) {
                    article.setDeleteReturn(false);//区分删除返回和普通返回
                }
                finishWithResult();
            }
        });
        mTNBTitle.setRightVisibility(View.VISIBLE);
        mTNBTitle.setRightOnClickListener(new TeacherNavigationBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                showMore();
            }
        });
        channelLayout.setOnClickListener(this);

        mTvComment.setOnClickListener(clickListener);
        mIvCollect.setOnClickListener(clickListener);

        mIvReward.setOnClickListener(this);
        mIvLike.setOnClickListener(clickListener);
        mIvTransmit.setOnClickListener(clickListener);

        mListview.setOnRefresh(this);
        mListview.setOnLoadMoreListener(this);


        // The retry button on the error state reloads the whole article, not just the comments.
        mStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                presenter.loadArticleInfo(postId);
            }
        });
    }


    /**
     * Clearing noMoreComments lets load-more ask the server again after a pull-to-refresh.
     */
    @Override
    public void onRefresh() {
        noMoreComments = false;
        presenter.loadArticleInfo(postId);
    }

    /**
     * Once the end of the comments has been reported, a further scroll only closes the loading
     * footer and sends no request.
     */
    @Override
    public void onLoadMore() {
        if (noMoreComments) {
            mListview.finishLoadMore();
            return;
        }
        presenter.loadReplies(postId, null, "loadmore");
    }

    /**
     * Handles the more-menu, report, delete-confirm and reward-confirm dialogs, plus the reward,
     * head and channel buttons. Report buttons map to reason codes: content 1, violence 2,
     * sensitive 3, gabage 4, others 5.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_report:
                moreDialog.dismiss();
                showReportDialog();
                break;
            case R.id.tv_delete:
                moreDialog.dismiss();
                onApplySubmitted();
                break;
            case R.id.tv_confirm:
                deleteTarget(targetId, targetType);
                break;
            case R.id.tv_others:
                reportTarget(targetId, targetType, 5);
                break;
            case R.id.tv_content:
                reportTarget(targetId, targetType, 1);
                break;
            case R.id.tv_violence:
                reportTarget(targetId, targetType, 2);
                break;
            case R.id.tv_sensitive:
                reportTarget(targetId, targetType, 3);
                break;
            case R.id.tv_gabage:
                reportTarget(targetId, targetType, 4);
                break;
            case R.id.tv_reward_confirm:
                rewardConfirmDialog.dismiss();
                showLoading("打赏中...");
                // rewardAmount was set by showRewardConfirm when the amount was chosen.
                presenter.rewardPost2(article.getPostId(), rewardAmount);
                break;
            case R.id.iv_reward:
                if (article != null) {
                    // Self-reward is refused by comparing ids as strings, for example a main user
                    // id "42" against author id 42 turned into "42".
                    if (Token.getMainUserId().equals(String.valueOf(article.getUser().getUserId()))) {
                        showToast("不能给自己打赏呦！");
                        return;
                    }
                    showRewardDialog();

                }
                break;
            case R.id.iv_head:
                Intent intent = new Intent(this, UserInfoDetailActivity.class);
                intent.putExtra("userId", article.getUser().getUserId());
                startActivity(intent);
                break;
            case R.id.ll_channel:
                Intent intent1 = new Intent(this, ChannelDetailActivity.class);
                intent1.putExtra("channelId", article.getGroup().getGroupId());
                startActivity(intent1);
                break;
        }
    }


    /**
     * The body only packs this activity and a join point into a closure; the aspect decides
     * whether showPostMenu runs.
     */
    @CheckLoginAnnotation
    public void showMore() {
        CheckLoginAspect.aspectOf().loginHand(new TeacherTalkArticleInfoActivity$AjcClosure1(new Object[]{this, Factory.makeJP(showMoreJoinPoint, this, this)}).linkClosureAndJoinPoint(69648));
    }//showPostMenu runs through the login check aspect

    /**
     * Does nothing before the article loads. Otherwise it opens the level-1 menu for the post,
     * offering delete when the current user wrote it and report when they did not.
     */
    final static void showPostMenu(TeacherTalkArticleInfoActivity teacherTalkArticleInfoActivity, JoinPoint joinpoint) {
        if (teacherTalkArticleInfoActivity.article != null)
            teacherTalkArticleInfoActivity.showMoreDialog(Token.getMainUserId().equals(String.valueOf(teacherTalkArticleInfoActivity.article.getUser().getUserId())), teacherTalkArticleInfoActivity.article.getPostId(), "post", null, 1);
    }

    /**
     * The picker is created once and reused. Its amount buttons go through clickListener, which
     * closes it and opens the confirm dialog.
     */
    private void showRewardDialog() {
        if (rewardDialog == null) {
            rewardDialog = new IntegralDialog(this, 12);
            rewardDialog.findViewById(R.id.tv_reward1).setOnClickListener(clickListener);
            rewardDialog.findViewById(R.id.tv_reward5).setOnClickListener(clickListener);
            rewardDialog.findViewById(R.id.tv_reward10).setOnClickListener(clickListener);
            rewardDialog.findViewById(R.id.tv_reward20).setOnClickListener(clickListener);
            rewardDialog.findViewById(R.id.tv_reward50).setOnClickListener(clickListener);
            rewardDialog.findViewById(R.id.tv_reward100).setOnClickListener(clickListener);
        }
        rewardDialog.show();
    }

    /**
     * Lets the click listener class reach the private showRewardConfirm.
     */
    static void openRewardConfirm(TeacherTalkArticleInfoActivity activity, int amount) {
        activity.showRewardConfirm(amount);
    }

    /**
     * The title is reset on every call, so a reused dialog shows the new amount. For example,
     * choosing 20 after 5 changes the title to 20.
     */
    private void showRewardConfirm(int amount) {
        rewardAmount = amount;
        if (rewardConfirmDialog == null) {
            rewardConfirmDialog = new IntegralDialog(this, 13);
            rewardConfirmDialog.findViewById(R.id.tv_reward_confirm).setOnClickListener(this);
            rewardDialogTitle = (TextView) rewardConfirmDialog.findViewById(R.id.tv_title);
        }
        if (rewardDialogTitle != null)
            rewardDialogTitle.setText("打赏" + amount + "学米？");
        rewardConfirmDialog.show();
    }

    /**
     * Records the target before anything else, so later delete, report or confirm clicks in
     * onClick act on it. Level 1 shows the menu with either delete (owner) or report; level 2 goes
     * straight to the report reasons. Any other level only records the target.
     */
    public void showMoreDialog(boolean isOwner, long id, String type, final TeacherTalkCommentBusiness business, int level) {
        targetType = type;
        targetId = id;
        targetComment = business;
        if (level == 1) {
            if (moreDialog == null) {
                moreDialog = new IntegralDialog(this, 9);
                reportView = (TextView) moreDialog.findViewById(R.id.tv_report);
                deleteView = (TextView) moreDialog.findViewById(R.id.tv_delete);
                deleteView.setOnClickListener(this);
                reportView.setOnClickListener(this);
            }
            // If either view is missing from the dialog layout, the menu is not shown at all.
            if (deleteView != null && reportView != null) {
                if (isOwner) {
                    deleteView.setVisibility(View.VISIBLE);
                    reportView.setVisibility(View.GONE);
                } else {
                    deleteView.setVisibility(View.GONE);
                    reportView.setVisibility(View.VISIBLE);
                }
                moreDialog.show();
            }
        } else if (level == 2) {
            showReportDialog();
        }

    }

    /**
     * Created once. Each reason button reaches reportTarget through onClick, which closes this
     * dialog.
     */
    public void showReportDialog() {
        if (reportDialog == null) {
            reportDialog = new IntegralDialog(this, 10);
            reportDialog.findViewById(R.id.tv_content).setOnClickListener(this);
            reportDialog.findViewById(R.id.tv_violence).setOnClickListener(this);
            reportDialog.findViewById(R.id.tv_sensitive).setOnClickListener(this);
            reportDialog.findViewById(R.id.tv_gabage).setOnClickListener(this);
            reportDialog.findViewById(R.id.tv_others).setOnClickListener(this);
        }
        reportDialog.show();
    }

    /**
     * Shows the delete confirmation. Its title wording depends on whether the current targetType
     * is "post" or a comment.
     */
    public void onApplySubmitted() {
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new IntegralDialog(this, 11);
            deleteConfirmDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
            deleteDialogTitle = (TextView) deleteConfirmDialog.findViewById(R.id.tv_title);
        }
        if (deleteDialogTitle != null) {
            if ("post".equals(targetType))
                deleteDialogTitle.setText("删除该帖子？");
            else
                deleteDialogTitle.setText("删除该评论？");
        }
        deleteConfirmDialog.show();
    }


    /**
     * Reached from onClick for the report buttons, so reportDialog has been created by then.
     */
    public void reportTarget(long discussId, String type, int reason) {
        reportDialog.dismiss();
        presenter.reportReply(discussId, type, reason);
    }


    /**
     * Reached from the confirm button's click, so deleteConfirmDialog has been created by then.
     */
    public void deleteTarget(long replyId, String targetType) {
        deleteConfirmDialog.dismiss();
        presenter.deleteReply(replyId, targetType);
    }

    /**
     * Comment chosen in showMoreDialog; onDeleteSuccess uses it to find the rows to remove after a
     * comment is deleted.
     */
    private TeacherTalkCommentBusiness targetComment;

    /**
     * A locked post, or one not yet loaded, blocks commenting. The reply screen receives the
     * discuss id, type and name, and is started with request code 0, which onActivityResult
     * handles.
     */
    public void openReplyActivity(Long discussId, String type, String userName, TeacherTalkUser reciver, Long reciverReplyId, TeacherTalkCommentBusiness firstCommentBusiness) {
        if (isPostLocked()) {
            showToast("当前帖子已被锁定，不能评论呦！");
            return;
        }
        Intent intent = new Intent(this, TeacherTalkReplyActivity.class);
        intent.putExtra("discussId", discussId);
        intent.putExtra("type", type);
        intent.putExtra("name", userName);
        startActivityForResult(intent, 0);
    }


    /**
     * Request code 0 with data means a new top-level reply. The reply count goes up by one and the
     * reply is appended locally without a reload. It acts as its own first comment, with lastId
     * equal to its reply id, so deleting it removes only this row. Request code 1 triggers a full
     * refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            article.setReplyCount(article.getReplyCount() + 1);

            replyCountView.setText(article.handleReplyCount());
            TeacherTalkPostReplyInfo replyInfo = (TeacherTalkPostReplyInfo) data.getSerializableExtra("info");
            TeacherTalkCommentBusiness commentBusiness = new TeacherTalkCommentBusiness();
            commentBusiness.setContent(replyInfo.getContent());
            commentBusiness.setUser(replyInfo.getUser());
            commentBusiness.setCreateTime(replyInfo.getCreateTime());
            commentBusiness.setReplyId(replyInfo.getReplyId());
            List<TeacherTalkCommentBusiness> dataList = adapter.getData();
            commentBusiness.setLastId(replyInfo.getReplyId());
            commentBusiness.setLastSecondComment(false);
            commentBusiness.setSecondComment(false);
            commentBusiness.setFirsCommentBusiness(commentBusiness);
            if (dataList == null) {
                dataList = new ArrayList<>();
                adapter.setData(dataList);
            }
            dataList.add(commentBusiness);
            adapter.notifyDataSetChanged();
            mListview.setSelection(adapter.getCount() - 1);
            // Remembered so a later fetched page skips this same reply.
            lastReplyComment = commentBusiness;
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An empty message keeps the error text the state view already has.
     */
    @Override
    public void showError(final String message) {
        if (!Util.isEmptyString(message))
            mStateView.setErrorViewState(message);
        mStateView.showError();
    }

    /**
     * Status 1 requests comments and shows the bottom bar. Any other status hides the bar and ends
     * the refresh without loading comments. The header is filled in both cases.
     */
    @Override
    public void showArticle(TeacherTalkArticleInfo article) {
        this.article = article;
        if (article.getStatus() == 1) {
            presenter.loadReplies(postId, null, "refreshdata");
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            mStateView.showSuccess();
            mListview.stopRefresh();
            relativeLayout.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(ResBox.getInstance().resourceUserHead(String.valueOf(article.getUser().getUserId())), headView, LoaderImage.userOptions);
        nameView.setText(article.getUser().getTrueName());
        titleView.setText(article.getTitle());
        timeView.setText(TimeUitl.formatTime(article.getCreateTime()));
        // The body is loaded only when both content and title are non-empty. The asset template is
        // filled with the formatted content and loaded with a null base URL.
        if (!TextUtils.isEmpty(article.getContent()) && !TextUtils.isEmpty(article.getTitle())) {
            String content = StringUtils.readAssetReplaceTwice(this, "teacherTalkDetail.html",
                    "banhai.com/mfs/", "banhai.com/mfs/large/", "[shcontent]", MyWebUtils.formatContent(article.getContent()));
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
        replyCountView.setText(article.handleReplyCount());
        collectCountView.setText(article.handleFavoriteCount());
        rewardCountView.setText(article.handleRewardCount());
        likeCountView.setText(article.handlePraiseCount());
        channelNameView.setText(article.getGroup().getName() + "   频道");

        // A nonzero flag means the action is already done. The liked and rewarded states also
        // disable their buttons so the action cannot be repeated.
        mIvCollect.setSelected(article.getIsFavorite() != 0);
        mIvReward.setSelected(article.getIsReward() != 0);
        if (article.getIsPraise() == 0) {
            mIvLike.setSelected(false);
        } else {
            mIvLike.setSelected(true);
            mIvLike.setEnabled(false);
        }
        if (article.getIsReward() == 0) {
            mIvReward.setSelected(false);
        } else {
            mIvReward.setSelected(true);
            mIvReward.setEnabled(false);
        }
    }

    /**
     * Updates the cached article as well as the label, so a count of 30 becomes 50 after a reward
     * of 20. The reward button is also locked.
     */
    @Override
    public void onRewardSuccess(int amount) {
        showToast("打赏成功！");
        dismissLoading();
        mIvReward.setSelected(true);
        mIvReward.setEnabled(false);
        article.setIsReward(1);
        article.setRewardCount(article.getRewardCount() + amount);
        rewardCountView.setText(article.handleRewardCount());

    }

    /**
     * doShare runs only after both storage permissions are granted, because it may write a local
     * image file. If permission is denied, the loading indicator is simply gone and nothing is
     * shared.
     */
    @Override
    public void onPostShare(PostShareBusiness business) {
        dismissLoading();
        AndPermission.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> grantedPermissions) {
                        doShare(business);
                    }
                })
                .start();
    }

    private void doShare(PostShareBusiness business) {
        if (business == null || business == null) return;
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(business.getTitle());
        oks.setTitleUrl(business.getUrl());
        oks.setText(business.getDigest());
        oks.setUrl(business.getUrl());
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(business.getUrl());
        // With no image URL, the launcher icon is saved as a PNG and shared by its path. If saving
        // fails, the share goes out without an image.
        if (Util.isEmptyString(business.getImageUrl())) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
            String mPath = AddImageUtils.newPngPath();
            if (ABFileUtil.saveBitmap(bitmap, mPath)) {
                oks.setImagePath(mPath);
            }
        } else {
            oks.setImageUrl(business.getImageUrl());
        }

        oks.show(this);
    }

    @Override
    public void onLoading() {

    }

    /**
     * Deleting the post marks the article as a delete return and leaves the screen. Deleting a
     * first-level comment removes every row with the same lastId; for example, with lastId 7,
     * every row carrying 7 goes. Deleting a second-level comment removes only that row.
     */
    @Override
    public void onDeleteSuccess() {
        showToast("删除成功");
        if (targetType.equals("post")) {
            article.setDeleteReturn(true);
            finishWithResult();
        } else {
            if (targetComment != null) {
                long lastId = targetComment.getLastId();
                if (!targetComment.isSecondComment()) {
                    // Matches are collected first and removed afterwards, because removing inside
                    // the for-each loop would throw ConcurrentModificationException.
                    List<TeacherTalkCommentBusiness> deletarray = new ArrayList<>();
                    for (TeacherTalkCommentBusiness business :
                            adapter.getData()) {
                        if (business.getLastId() == lastId) {
                            deletarray.add(business);
                        }
                    }
                    adapter.getData().removeAll(deletarray);
                } else {
                    adapter.removeItem(targetComment);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns the like button back on after a failed request, since the click disabled it.
     */
    @Override
    public void showNetworkError2() {
        mIvLike.setEnabled(true);
    }

    /**
     * Adds one to the cached praise count so the label and the article stay in step without a
     * reload.
     */
    @Override
    public void onPraiseSuccess() {
        mIvLike.setEnabled(false);
        mIvLike.setSelected(true);
        article.setIsPraise(1);
        article.setPraiseCount(article.getPraiseCount() + 1);
        likeCountView.setText(article.handlePraiseCount());
        showToast("点赞成功！");
    }

    @Override
    public void onFavoriteCheck(String state) {

    }

    /**
     * Any state other than "favorite" is treated as a cancel. Either way the count changes locally
     * by exactly one.
     */
    @Override
    public void onFavoriteChanged(String state) {

        if (state.equals("favorite")) {
            article.setIsFavorite(1);
            mIvCollect.setSelected(true);
            article.setFavoriteCount(article.getFavoriteCount() + 1);
            collectCountView.setText(article.handleFavoriteCount());
            showToast("收藏成功");
        } else {
            article.setIsFavorite(0);
            mIvCollect.setSelected(false);
            article.setFavoriteCount(article.getFavoriteCount() - 1);
            collectCountView.setText(article.handleFavoriteCount());
            showToast("取消收藏成功");
        }
    }


    @Override
    public void showEmpty() {
        mStateView.showLoading();
    }


    /**
     * Set when the presenter reports the end of the comments; only onRefresh clears it.
     */
    private boolean noMoreComments = false;

    @Override
    public void onLoadFailed() {
        mStateView.showSuccess();
        mListview.finishLoadMore();
        showToast("请求数据失败，请重试！");
    }

    @Override
    public void onLoadMoreFailed() {
        mStateView.showError();
        mListview.stopRefresh();
        showToast("请求数据失败，请重试！");
    }

    @Override
    public void onNoMoreComments() {
        mStateView.showSuccess();
        mListview.finishLoadMore();
        showToast("没有新的评论了呦！");
        noMoreComments = true;
    }

    /**
     * Appends the fetched page. If a reply was added locally, any row with the same reply id is
     * first removed from the page through the iterator, so the list can shrink during the loop and
     * the reply is not listed twice.
     */
    @Override
    public void onRefreshComments(List<TeacherTalkCommentBusiness> comments) {
        mStateView.showSuccess();
        mListview.finishLoadMore();
        if (lastReplyComment != null && lastReplyComment.getReplyId() != null) {
            long lastId = lastReplyComment.getReplyId();
            Iterator<TeacherTalkCommentBusiness> iterator = comments.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getReplyId() == lastId) {
                    iterator.remove();
                }
            }
            adapter.addData(comments);
        } else {
            adapter.addData(comments);
        }
    }

    @Override
    public void onLoadFinished() {
        mStateView.showSuccess();
        mListview.stopRefresh();
    }

    /**
     * Replaces the adapter's data instead of appending to it.
     */
    @Override
    public void onLoadMoreComments(List<TeacherTalkCommentBusiness> comments) {
        mStateView.showSuccess();
        mListview.stopRefresh();
        adapter.setData(comments);
    }


    /**
     * Returns 0 before the article has loaded.
     */
    public Long getPostId() {
        return article == null ? Long.valueOf(0L) : article.getPostId();
    }

    /**
     * An article that has not loaded counts as locked, so replies are refused until it arrives.
     */
    public boolean isPostLocked() {
        return article == null || article.getIsLock() == 1;
    }

    /**
     * Always posts an event before finishing. When opened from the collection list, the event
     * carries the refresh type. A placeholder article is created if none has loaded, so the event
     * never carries null.
     */
    private void finishWithResult() {
        String intentType = getIntent().getStringExtra("intentType");

        intentType = intentType == null ? "" : intentType;

        EduEvent eduEvent = new EduEvent();
        if (intentType.equals("MineCollection")) {
            eduEvent.setType(EduEvent.REFRESH_CANCEL_COLLECTION);
        }
        if (article == null) {
            article = new TeacherTalkArticleInfo();
        }
        eduEvent.setData(article);

        EventBus.getDefault().post(eduEvent);

        finish();
    }

    /**
     * Back is consumed here so it takes the same path as the title back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (article != null) {
                article.setDeleteReturn(false);//区分删除返回和普通返回
            }
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any non-empty link in the article opens in a separate browser screen instead of inside this
     * web view. When the page finishes, its startLoadImages script function is called.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(TeacherTalkArticleInfoActivity.this, InternetExplorerActivity.class);
                intent.putExtra("url", url);
                TeacherTalkArticleInfoActivity.this.startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webView.loadUrl("javascript:startLoadImages()");
        }

    }

    /**
     * Shape of the JSON that page scripts send: url for a single image, index as a string, and
     * imageUrls for the gallery.
     */
    @NotProguard
    class ImageModel {
        String url = "";
        String index = "";
        String[] imageUrls;
    }

    /**
     * Page scripts call these methods off the main thread, so web view calls are posted back with
     * runOnUiThread.
     */
    class JavaScript {
        @JavascriptInterface
        public void viewImages(String param) {
            if (gson == null) {
                gson = new Gson();
            }
            ImageModel imageModel = gson.fromJson(param, ImageModel.class);
            String[] images;
            // No gallery opens when the list is missing or empty. index must parse as an integer,
            // or Integer.valueOf throws.
            if ((images = imageModel.imageUrls) == null || images.length == 0) {
                return;
            }
            Intent intent = new Intent(TeacherTalkArticleInfoActivity.this, TeacherTalkZoomImageActivity.class);
            intent.putExtra("urls", images);
            intent.putExtra("index", Integer.valueOf(imageModel.index));
            startActivity(intent);
        }

        @JavascriptInterface
        public void loadImage(String param) {
            if (gson == null) {
                gson = new Gson();
            }
            ImageModel imageModel = gson.fromJson(param, ImageModel.class);
            ImageLoader.getInstance().loadImage(imageModel.url, LoaderImage.getInstance().quickOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {
                        if (imageCache.save(imageUri, loadedImage)) {
                            String url = "'file://" + imageCache.get(imageUri).getPath() + "',"
                                    + imageModel.index;
                            final String javaScript = "javascript:loadImageSuccess(" + url + ")";
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl(javaScript);
                                }
                            });
                        }
                    } catch (IOException e) {
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }


}
