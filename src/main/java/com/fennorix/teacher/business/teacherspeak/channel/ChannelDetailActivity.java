/*
 * Shows one teacher-talk channel: a header with the channel's name, images, follower and post
 * counts and a follow button, above a paged list of its posts. onCreate asks
 * ChannelDetailPresenter for the channel info. The presenter calls onChannelSelected to store the
 * channel and build the header, then loads page 1 of posts, which arrive in showPosts.
 * Pull-to-refresh and load-more call loadPosts with the page counter and loadWay kept here, while
 * the follow button and the post button pass through CheckLoginAspect before their work runs.
 * Leaving through back(View) or the back key posts the current channel on EventBus.
 */
package com.fennorix.teacher.business.teacherspeak.channel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import de.greenrobot.event.EventBus;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.enums.LoadWay;
import com.fennorix.teacher.business.login.aspect.CheckLoginAnnotation;
import com.fennorix.teacher.business.login.aspect.CheckLoginAspect;
import com.fennorix.teacher.business.teacherspeak.ChoiceTopicListAdapter;
import com.fennorix.teacher.business.teacherspeak.UserFocusChannel;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoActivity;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkArticleInfo;
import com.fennorix.teacher.business.teacherspeak.attention.AttentionView;
import com.fennorix.teacher.business.teacherspeak.channel.bean.Channel;
import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;
import com.fennorix.teacher.business.teacherspeak.fragment.BaseReportActivity;
import com.fennorix.teacher.business.teacherspeak.posting.activity.PostingActivity;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChannelDetailActivity extends BaseReportActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ChoiceTopicListAdapter.ChoiceTopicAdapterCallBack, AttentionView, LoadMoreListView.OnLoadMoreListener{
    /**
     * Created in onCreate; the listener classes in this package reach it directly to send follow
     * requests.
     */
    ChannelDetailPresenter presenter3;
    private ChoiceTopicListAdapter topicAdapter;
    /**
     * Comes from the launching intent, 0 when absent. It is only used to fetch the channel info;
     * post paging uses the loaded channel's groupId.
     */
    private long channelId;
    private TextView focusButton;
    private TextView followerCountView;
    @Bind(R.id.rl_topic)
    RefreshListViewL mRlChoice;
    @Bind(R.id.empty_view)
    EmptyDataView mEmptyDataView;

    /**
     * The presenter reads this through getLoadWay to decide whether a failed post load shows a
     * toast. Only onRefresh (sets REFRESH) and the retry button (sets LOAD_ALL) change it;
     * load-more leaves it as it was.
     */
    private LoadWay loadWay = LoadWay.LOAD_ALL;
    /**
     * 1-based number of the post page last requested; a result for page 1 replaces the adapter's
     * rows.
     */
    private int page = 1;
    /**
     * Comes from the intent; the presenter takes it modulo its image table to choose the header
     * image.
     */
    private int position = 0;
    private LoaderImage imageLoader;
    /**
     * Null until loadChannelInfo succeeds. onLoadMore, the follow click and refreshAttentionState
     * dereference it, so they assume the channel info has loaded; onRefresh skips until then.
     */
    Channel channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_detail);
        this.channelId = getIntent().getLongExtra("channelId", 0);
        this.position = getIntent().getIntExtra("position", 0);
        findViewById(R.id.iv_post).setOnClickListener(this);
        imageLoader = new LoaderImage(this);
        imageLoader.setDisplayOptions(LoaderImage.listPlaceholderOptions);
        presenter3 = new ChannelDetailPresenter(this);
        // The adapter starts with no data; rows only arrive through showPosts.
        topicAdapter = new ChoiceTopicListAdapter(this, null);
        topicAdapter.setCallBack(this);
        mRlChoice.setAdapter(topicAdapter);
        mRlChoice.setOnRefresh(this);
        mRlChoice.setOnLoadMoreListener(this);
        bindEmptyView(mEmptyDataView,mRlChoice);
        mEmptyDataView.setEmptyBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the whole load with the current page. Because a successful
                // channel info call also triggers loadPosts, a successful retry reloads both the
                // header and the posts.
                loadWay = LoadWay.LOAD_ALL;
                showLoading();
                presenter3.loadChannelInfo(channelId, page, position);
            }
        });
        showLoading();
        // The loading state stays until the presenter reports either the channel or a retry.
        presenter3.loadChannelInfo(channelId, page, position);
    }

    @Override
    public void showPosts(List<HotPosts> mpost) {
        if(mpost ==null){
            // Null means the presenter got an empty page. A page past the first is undone, so the
            // next load-more asks for it again. Example: load-more moves page from 2 to 3, page 3
            // is empty, and page goes back to 2.
            if (page > 1) {
                page--;
            }
            // Both the refresh spinner and the load-more footer are stopped, since either one may
            // have started this request.
            mRlChoice.stopRefresh();
            mRlChoice.finishLoadMore();
            showNetworkError();
            return;
        }
        // Page 1 replaces the rows; any later page is appended.
        if (page == 1) {
            topicAdapter.setData(mpost);
        } else {
            topicAdapter.addData(mpost);
        }
        mRlChoice.stopRefresh();
        mRlChoice.finishLoadMore();
        showNetworkError();
    }

    @Override
    public void back(View view) {
        super.back(view);
        // Posts the current channel under REFRESH_CHANNEL_INFO; the data is null if the channel
        // info never loaded.
        EduEvent event = new EduEvent(EduEvent.REFRESH_CHANNEL_INFO);
        event.setData(channel);
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does not go through back(View), so the same event is posted here.
        // The key is then still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            EduEvent event1 = new EduEvent(EduEvent.REFRESH_CHANNEL_INFO);
            event1.setData(channel);
            EventBus.getDefault().post(event1);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void hideLoading() {
        // The presenter calls this when a post load fails. A page past the first is stepped back
        // so a later load-more retries it, and both list indicators stop.
        if (page > 1) {
            page--;
        }
        mRlChoice.stopRefresh();
        mRlChoice.finishLoadMore();
    }

    @Override
    public LoadWay getLoadWay() {
        return this.loadWay;
    }

    @Override
    public void onRefresh() {
        this.loadWay = LoadWay.REFRESH;
        this.page = 1;
        // Uses the channel's groupId, not the channelId extra. A refresh before the channel has
        // loaded only stops the spinner.
        if (channel == null) {
            mRlChoice.stopRefresh();
            return;
        }
        this.presenter3.loadPosts(page, channel.getGroupId());
    }

    /**
     * EventBus delivers this on the main thread. It is ignored while there is no adapter or when
     * the event carries no data.
     */
    public void onEventMainThread(EduEvent event) {
        if (topicAdapter == null) {
            return;
        }
        if (event.getData() == null) {
            return;
        }

        TeacherTalkArticleInfo articleInfo;
        try {
            // Data of another type fails the cast, and a blank TeacherTalkArticleInfo is used in
            // its place.
            articleInfo = (TeacherTalkArticleInfo) event.getData();
        } catch (Exception e) {
            articleInfo = new TeacherTalkArticleInfo();
        }
        // When isDeleteReturn is set, the adapter refreshes its selected post; otherwise the
        // returned stats are copied into that row.
        if (articleInfo.isDeleteReturn()) {
            topicAdapter.refreshSelectedPost();
        } else {
            topicAdapter.updateSelectedPostStats(articleInfo);
        }
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; showPosts steps it back when the page comes back
        // empty, hideLoading when it fails.
        this.page++;
        this.presenter3.loadPosts(page, channel.getGroupId());
    }

    @Override
    public void onPostClick(HotPosts data) {
        Intent intent = new Intent(ChannelDetailActivity.this, TeacherTalkArticleInfoActivity.class);
        intent.putExtra("postId", data.getPostId());
        startActivity(intent);
    }

    @Override
    public void onPostUpdated(long postId, String content) {
        dismissProgressDialog();
        if ("ok".equals(content)) {
            channel.setAttention(1);
            channel.addFollowerCount();
        } else {
            channel.setAttention(0);
            channel.consumeFollowerCount();
        }
        refreshAttentionState();
    }

    @Override
    public void showMessage(String message) {
        // Used when a follow request fails; closes the progress dialog opened by the click before
        // showing the message.
        dismissProgressDialog();
        showToastMessage(message);
    }

    @Override
    public void onChannelSelected(Channel channel) {

        // The channel must be stored before the header is built, because showNetworkError2 reads
        // it.
        this.channel = channel;
        showNetworkError2();
    }

    public void showNetworkError2() {
        // Inflates a fresh header each call and sets it on the list. focusButton and
        // followerCountView then point into this header for refreshAttentionState.
        View headerview = LayoutInflater.from(this).inflate(R.layout.item_teacherspeak_channel, null);
        mRlChoice.setHeadeView(headerview);
        String channelTitle = channel.getName();
        focusButton = (TextView) headerview.findViewById(R.id.tv_focus);
        //关注按钮
        focusButton.setOnClickListener(new ChannelDetailActivity$2(this));
        TextView channelName = (TextView) headerview.findViewById(R.id.tv_channel_name);
        ImageView channelImageView = (ImageView) headerview.findViewById(R.id.rl_channel);
        focusButton = (TextView) headerview.findViewById(R.id.tv_focus);
        followerCountView = (TextView) headerview.findViewById(R.id.tv_count);

        // Attention 1 gets the highlighted background and non-bold text. Attention 0 and any other
        // value show the normal background with bold text.
        if (channel.getAttention() == 0) {
            focusButton.setBackgroundResource(R.drawable.bg_teacherspeak_channnel_list_item_normal);
            focusButton.setText("关注");
            focusButton.getPaint().setFakeBoldText(true);
            focusButton.setTextColor(Color.parseColor("#ffffff"));
        } else if (channel.getAttention() == 1) {
            focusButton.setBackgroundResource(R.drawable.bg_teacherspeak_channnel_list_item_highlight);
            focusButton.setText("已关注");
            focusButton.getPaint().setFakeBoldText(false);
            focusButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            focusButton.setBackgroundResource(R.drawable.bg_teacherspeak_channnel_list_item_normal);
            focusButton.setText("关注");
            focusButton.getPaint().setFakeBoldText(true);
            focusButton.setTextColor(Color.parseColor("#ffffff"));
        }
        channelName.setText(channelTitle + " 频道");
        // The presenter chose resId from the intent position before calling onChannelSelected.
        channelImageView.setImageResource(channel.getResId());
        // Example: 120 followers and 35 posts give the text "120人关注| 35帖子".
        followerCountView.setText(channel.getFollowerCount() + "人关注| " + channel.getPostCount() + "帖子");

        ImageView iv_photo = (ImageView) headerview.findViewById(R.id.iv_data_picture);
        // The channel's network logo goes into a separate image view from the local resId image.
        imageLoader.displayDefault(iv_photo, channel.getLogo());
    }


    /**
     * Applies the same styling rules as the header build to the existing views after a follow
     * change. It needs showNetworkError2 to have run first, so that focusButton and
     * followerCountView exist.
     */
    public void refreshAttentionState() {
        if (channel.getAttention() == 0) {
            focusButton.setBackgroundResource(R.drawable.bg_teacherspeak_channnel_list_item_normal);
            focusButton.setText("关注");
            focusButton.getPaint().setFakeBoldText(true);
            focusButton.setTextColor(Color.parseColor("#ffffff"));
        } else if (channel.getAttention() == 1) {
            focusButton.setBackgroundResource(R.drawable.bg_teacherspeak_channnel_list_item_highlight);
            focusButton.setText("已关注");
            focusButton.getPaint().setFakeBoldText(false);
            focusButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            focusButton.setBackgroundResource(R.drawable.bg_teacherspeak_channnel_list_item_normal);
            focusButton.setText("关注");
            focusButton.getPaint().setFakeBoldText(true);
            focusButton.setTextColor(Color.parseColor("#ffffff"));
        }
        followerCountView.setText(channel.getFollowerCount() + "人关注| " + channel.getPostCount() + "帖子");
    }

    @Override
    public void refreshList() {
        topicAdapter.refreshSelectedPost();
    }


    @Override
    public void onClick(View v) {
        // onCreate registers only the post button with this listener; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_post:
                sendPost();
                break;
        }
    }

    /**
     * Static description of sendPost's execution, set by the static initializer and wrapped into a
     * new join point on every call.
     */
    private static JoinPoint.StaticPart sendPostPoint = null;

    // Body of sendPost, run by CheckLoginAspect through the closure
    static final void loadPostingChannel(ChannelDetailActivity activity, JoinPoint joinPoint) {
        activity.showProgressDialog("加载发帖列表");
        UserFocusChannel.getInstance().loadUserFocusChannels(activity, new ChannelDetailActivity$3(activity));
    }

    @CheckLoginAnnotation
    public void sendPost() {
        // As with the follow click, the body does not run here. The closure holding this activity
        // and the join point goes to CheckLoginAspect.loginHand, which calls loadPostingChannel if
        // it proceeds.
        JoinPoint joinPoint = Factory.makeJP(sendPostPoint, this, this);
        CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
        aspect.loginHand(new ChannelDetailActivity$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static {
        // Runs once when the class loads, so sendPostPoint is set before any sendPost call.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChannelDetailActivity.java", ChannelDetailActivity.class);
        sendPostPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendPost", "com.fennorix.teacher.business.teacherspeak.channel.ChannelDetailActivity", "", "", "", "void"), 291);
    }

    /**
     * Package-visible so ChannelDetailActivity$3 can call it on success. Title and content start
     * empty, with placeholder hints read from string resources.
     */
    final void openPostingActivity() {
        Intent intent = new Intent(this, PostingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TITLE_PARAM", "");
        bundle.putString("CONTENT_PARAM", "");
        bundle.putString("TITLE_PLACEHOLDER_PARAM", getString(R.string.example_post_title_placeholder));
        bundle.putString("CONTENT_PLACEHOLDER_PARAM", getString(R.string.example_post_content_placeholder));
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
