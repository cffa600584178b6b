/*
 * Shows a teacher's profile page for the user id passed in the "userId" intent extra. A header
 * inflated into the refresh list holds the avatar, name, points bar, medal strip and three tab
 * switches, and the list under it shows that user's posts, comments or collections. Loading runs
 * as a chain: the presenter fetches user info, then points; showPointInfo asks the honour
 * presenter for medals; showGradeMedals then loads the list that currentTab names. Tab clicks swap
 * the list's adapter. The comment and collection adapters are created, and their data fetched,
 * only on the first click of their tab.
 */
package com.fennorix.teacher.business.myinfo.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fennorix.android.util.ABImageProcess;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseLoadingActivity;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.myinfo.editor.EditorPersonDataActivity;
import com.fennorix.teacher.business.myinfo.honor.MedalType;
import com.fennorix.teacher.business.myinfo.honor.UserHonourActivity;
import com.fennorix.teacher.business.myinfo.honor.UserHonourPresenter;
import com.fennorix.teacher.business.myinfo.honor.UserHonourView;
import com.fennorix.teacher.business.myinfo.integral.TeacherIntegrationActivity;
import com.fennorix.teacher.business.teacherspeak.ChoiceTopicListAdapter;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoActivity;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkPostReplyInfo;
import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;
import com.fennorix.teacher.business.util.ActivityUtils;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewY;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.List;

/**
 * 用户个人中心
 */
public class UserInfoDetailActivity extends BaseLoadingActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, UserHonourView, UserInfoDetailView, ChoiceTopicListAdapter.ChoiceTopicAdapterCallBack, LoadMoreListView.OnLoadMoreListener {


    /**
     * These header views are looked up by initHeadView from the inflated userinfo_head layout, not
     * bound; only emptyDataView and lvDynamic are bound.
     */
    RoundImageView headImage;
    ImageView groupHeadImage;
    ImageView certificationIcon;
    TextView nameText;
    TextView areaText;
    @Bind(R.id.empty_view)
    EmptyDataView emptyDataView;
    TextView schoolText;
    ImageView seaPassengerIcon;
    ImageView sexIcon;
    TextView seaPassengerText;
    TextView pointGradeText;
    TextView pointCountText;
    ProgressBar pointBar;
    @Bind(R.id.lv_dynamic)
    RefreshListViewY lvDynamic;
    RecyclerView honourList;
    View choiceView;
    View attentionView;
    View channelView;

    //讨论
    TextView choiceText;
    //评论
    TextView attentionText;
    //收藏
    TextView channelText;
    private UserInfoDetailPresenter presenter;
    private UserHonourPresenter honourPresenter;

    private UserInfoHonurAdapter honourAdapter;
    private ChoiceTopicListAdapter postAdapter;
    private RelativeLayout honourLayout;
    private ChoiceTopicListAdapter collectionAdapter;
    private LinearLayout noDataLayout;
    private UserInfoCommentAdapter commentAdapter;
    private LoaderImage imageLoader;
    /**
     * Holds "post", "comment" or "collection". Tab clicks set it and showGradeMedals reads it to
     * pick which list to reload. It starts as "post" to match the postAdapter that initListView
     * installs.
     */
    private String currentTab = "post";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure to make the status bar translucent is only logged, so the screen still opens.
        try {
            StatusBarUtil.setStatusBarTranslucent(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_user_info_new);
        // The avatar display options must be set here, because showUserInfo loads the head image
        // with displayUsingDisplayOptions.
        imageLoader    = new LoaderImage(this);
        imageLoader.setDisplayOptions(LoaderImage.userAvatarOptions);
        // initHeadView must run before initHonourList: honourList is found inside the header, so
        // it is null until the header is inflated.
        initHeadView();
        initHonourList();
        initListView();
        bindEmptyView(emptyDataView, lvDynamic);
        // setContext supplies the context that every presenter request passes to ApiHttpClient, so
        // it must come before loadUserInfo.
        presenter = new UserInfoDetailPresenter(this);
        presenter.setContext(this);
        // The honour presenter must exist before the load starts, because showPointInfo calls it
        // partway through the chain.
        honourPresenter = new UserHonourPresenter(this, this);
        presenter.loadUserInfo();
        // The empty view's retry button restarts the whole chain from user info.
        emptyDataView.setEmptyBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadUserInfo();
            }
        });
    }

    private void initListView() {
        postAdapter = new ChoiceTopicListAdapter(this, null);
        // With the callback set, taps on a post reach onPostClick.
        postAdapter.setCallBack(this);
        postAdapter.setClickable(false);
        lvDynamic.setAdapter(postAdapter);
        lvDynamic.setOnLoadMoreListener(this);
        // Pull-to-refresh and load-more both report back to this activity through onRefresh and
        // onLoadMore.
        lvDynamic.setOnRefresh(this);


    }

    private void initHonourList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        honourList.setLayoutManager(linearLayoutManager);
        honourAdapter = new UserInfoHonurAdapter(this, null);
        honourList.setAdapter(honourAdapter);
    }

    /**
     * Inflates the profile header, installs it on lvDynamic and caches its child views in fields.
     * It enables the edit, points and honour click-throughs only when the viewer is looking at
     * their own profile.
     */
    private void initHeadView() {
        View rootView = View.inflate(this, R.layout.userinfo_head, null);
        lvDynamic.setHeadeView(rootView);
        headImage = (RoundImageView) rootView.findViewById(R.id.iv_head);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);

        sexIcon = (ImageView) rootView.findViewById(R.id.iv_sex);
        certificationIcon = (ImageView) rootView.findViewById(R.id.tv_renzheng);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        areaText = (TextView) rootView.findViewById(R.id.tv_area);
        schoolText = (TextView) rootView.findViewById(R.id.tv_school);
        seaPassengerIcon = (ImageView) rootView.findViewById(R.id.iv_sea_passenger);
        seaPassengerText = (TextView) rootView.findViewById(R.id.tv_sea_passenger);

        rootView.findViewById(R.id.tv_update_information).setOnClickListener(this);
        rootView.findViewById(R.id.ll_choice).setOnClickListener(this);
        rootView.findViewById(R.id.ll_attention).setOnClickListener(this);

        rootView.findViewById(R.id.ll_channel).setOnClickListener(this);

        pointGradeText = (TextView) rootView.findViewById(R.id.tv_point_grade);
        pointCountText = (TextView) rootView.findViewById(R.id.tv_point_count);
        pointBar = (ProgressBar) rootView.findViewById(R.id.bar_point);
        honourList = (RecyclerView) rootView.findViewById(R.id.rv_honur);

        choiceView = rootView.findViewById(R.id.view_choice);
        attentionView = rootView.findViewById(R.id.view_attention);
        channelView = rootView.findViewById(R.id.view_channel);

        choiceText = (TextView) rootView.findViewById(R.id.tvChoice);
        attentionText = (TextView) rootView.findViewById(R.id.tvAttention);
        channelText = (TextView) rootView.findViewById(R.id.tvChannel);
        groupHeadImage = (ImageView) rootView.findViewById(R.id.iv_groud_head);
        honourLayout = (RelativeLayout) rootView.findViewById(R.id.rl_honur);
        // Own-profile test. With no token the check short-circuits before reading the main user
        // id. Otherwise the long profile id is compared with the unboxed Long. A missing "userId"
        // extra gives profile id 0, which goes through the visitor branch unless the main user id
        // is also 0.
        if (!hasToken() || getProfileUserId() !=Long.valueOf(Token.getMainUserId())) {
            rootView.findViewById(R.id.tv_update_information).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_poing).setOnClickListener(null);
            honourLayout.setOnClickListener(null);
            rootView.findViewById(R.id.iv_honur_arrow).setVisibility(View.GONE);
            rootView.findViewById(R.id.iv_point_arrow).setVisibility(View.GONE);
            return;
        }
        // Points and honour rows open their detail screens only on the viewer's own profile.
        rootView.findViewById(R.id.rl_poing).setOnClickListener(this);
        honourLayout.setOnClickListener(this);
    }

    /**
     * Applies a name or sex change carried by an EduEvent to the header. The null checks cover
     * events that arrive before initHeadView has filled the fields.
     */
    public void onEventMainThread(EduEvent eduEvent) {
        if (eduEvent.getType() == EduEvent.NAME_CHANAGER) {
            if (nameText != null) {
                nameText.setText(eduEvent.getContent());
            }
        } else if (eduEvent.getType() == EduEvent.SEX_CHANGE) {
            if (sexIcon != null) {
                // getData is cast to UserInfoViewBean, so a SEX_CHANGE event must carry one.
                showSex((UserInfoViewBean) eduEvent.getData());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Collections tab: highlights it, and on the first click creates its adapter and
            // starts the fetch. Later clicks reuse the data already held.
            case R.id.ll_channel:
                selectChannelTab(null);
                if (collectionAdapter == null) {
                    collectionAdapter = new ChoiceTopicListAdapter(this, null);
                    collectionAdapter.setCallBack(this);
                    collectionAdapter.setClickable(false);
                    presenter.loadCollections();
                }
                lvDynamic.setAdapter(collectionAdapter);
                currentTab = "collection";
                // The no-data layout reflects the adapter's count at click time, so on the first
                // click it shows the state before loadCollections answers.
                updateEmptyView(collectionAdapter.getCount());
                break;
            // Posts tab. postAdapter is created in initListView, so it is only re-installed here,
            // never fetched again.
            case R.id.ll_choice:
                choiceView.setVisibility(View.VISIBLE);
                attentionView.setVisibility(View.GONE);
                channelView.setVisibility(View.GONE);
                choiceText.setTextColor(getResources().getColor(R.color.teacher_talk_mine_blue));
                attentionText.setTextColor(getResources().getColor(R.color.color_999));
                channelText.setTextColor(getResources().getColor(R.color.color_999));
                lvDynamic.setAdapter(postAdapter);
                currentTab = "post";
                updateEmptyView(postAdapter.getCount());
                break;
            case R.id.ll_attention:
                choiceView.setVisibility(View.GONE);
                attentionView.setVisibility(View.VISIBLE);
                channelView.setVisibility(View.GONE);
                choiceText.setTextColor(getResources().getColor(R.color.color_999));
                attentionText.setTextColor(getResources().getColor(R.color.teacher_talk_mine_blue));
                channelText.setTextColor(getResources().getColor(R.color.color_999));
                // On the first visit the comments adapter is created and its data requested;
                // showComments fills it when the reply arrives.
                if (commentAdapter == null) {
                    commentAdapter = new UserInfoCommentAdapter(this, null);
                    presenter.loadComments();
                }
                lvDynamic.setAdapter(commentAdapter);
                currentTab = "comment";

                updateEmptyView(commentAdapter.getCount());
                break;
            // The edit-profile row is hidden for other users' profiles, so this case is reached
            // only on the viewer's own page.
            case R.id.tv_update_information:
                ActivityUtils.startActivity(this, EditorPersonDataActivity.class);
                break;
            // rl_poing and rl_honur have this listener only on the viewer's own profile (see
            // initHeadView).
            case R.id.rl_poing:
                ActivityUtils.startActivity(this, TeacherIntegrationActivity.class);
                break;
            case R.id.rl_honur:
                ActivityUtils.startActivity(this, UserHonourActivity.class);
                break;
        }
    }

    @Override
    public void showUserInfo(UserInfoViewBean bean) {
        // Loads the avatar into headImage. Once the bitmap arrives, a blurred copy becomes the
        // header background in groupHeadImage.
        imageLoader.displayUsingDisplayOptions(headImage, bean.getHeadUrl(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // A completed load without a bitmap leaves the blurred background unchanged.
                if (bitmap != null) {
                    groupHeadImage.setImageBitmap(ABImageProcess.blur(bitmap, 1.0f, 10.0f));

                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        nameText.setText(bean.getUserName());
        areaText.setText(bean.getAddressName());
        schoolText.setText(bean.getSchoolName());
        showSex(bean);
        // The sea-passenger icon and label are shown or hidden together.
        if (bean.isSeaPassenger()) {
            seaPassengerIcon.setVisibility(View.VISIBLE);
            seaPassengerText.setVisibility(View.VISIBLE);
        } else {
            seaPassengerIcon.setVisibility(View.GONE);
            seaPassengerText.setVisibility(View.GONE);
        }
        if (bean.isCertification()) {
            // Certified and uncertified users get different badge drawables; the badge itself
            // stays visible in both cases.
            certificationIcon.setImageResource(R.drawable.img_my_renzheng);
        } else {
            certificationIcon.setImageResource(R.drawable.img_my_weirenzheng);
        }

    }

    /**
     * Sex code 1 shows the man icon and 2 the girl icon. Any other value hides the icon with
     * INVISIBLE, which keeps its space in the layout.
     */
    public void showSex(UserInfoViewBean bean) {
        if (sexIcon != null) {

            if (bean.getSex() == 1) {
                sexIcon.setImageResource(R.drawable.icon_sex_man);
                sexIcon.setVisibility(View.VISIBLE);
            } else if (bean.getSex() == 2) {
                sexIcon.setImageResource(R.drawable.icon_sex_girl);
                sexIcon.setVisibility(View.VISIBLE);
            } else {
                sexIcon.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void showNetworkError() {
        // Stopping the refresh here keeps the pull-to-refresh indicator from spinning after a
        // failed request.
        super.showNetworkError();
        lvDynamic.stopRefresh();
    }

    @Override
    public void showRetry() {
        super.showRetry();
        lvDynamic.stopRefresh();
    }

    /**
     * Fills the points row. The bar's max is endPoints and its progress is totalPoints: total 350
     * with end 500 draws the bar 70% full. It then requests medals, the next link in the loading
     * chain.
     */
    @Override
    public void showPointInfo(UserInfoPointViewBean bean) {
        pointGradeText.setText(bean.getGradeName());
        pointCountText.setText(bean.getTotalPointsStr());
        pointBar.setMax(bean.getEndPoints());
        // intValue drops any fraction the total carries.
        pointBar.setProgress(bean.getTotalPoints().intValue());
        honourPresenter.loadHonourInfo(getProfileUserId());
    }

    @Override
    public void showUserInfoError() {
        // On a failed user-info load the certification and sea-passenger badges are hidden,
        // because their state is unknown.
        certificationIcon.setVisibility(View.INVISIBLE);
        seaPassengerIcon.setVisibility(View.GONE);
        seaPassengerText.setVisibility(View.GONE);
    }

    @Override
    public void showPosts(List<HotPosts> posts) {
        if (postAdapter != null) {
            postAdapter.setData(posts);
        }
        // The result's size sets the shared no-data layout in the header.
        updateEmptyView(posts.size());
    }

    @Override
    public void showComments(List<TeacherTalkPostReplyInfo> comments) {
        if (commentAdapter != null) {
            commentAdapter.setData(comments);
        }
        updateEmptyView(comments.size());
    }

    @Override
    public void showCollections(List<HotPosts> collections) {
        // collectionAdapter is never null here. Only the collections tab click creates it and
        // calls loadCollections, and showGradeMedals reloads collections only after that same
        // click has set currentTab to "collection".
        collectionAdapter.setData(collections);
        updateEmptyView(collections.size());
    }

    /**
     * A size of 0 or less shows the header's no-data layout; any positive count hides it.
     */
    public void updateEmptyView(int size) {
        if (size <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public long getProfileUserId() {
        // Returns 0 when the "userId" extra is missing. This id is sent with every presenter
        // request.
        return getIntent().getLongExtra("userId", 0);
    }


    private void selectChannelTab(FragmentTransaction transaction) {
        choiceView.setVisibility(View.GONE);
        attentionView.setVisibility(View.GONE);
        channelView.setVisibility(View.VISIBLE);
        choiceText.setTextColor(getResources().getColor(R.color.color_999));
        attentionText.setTextColor(getResources().getColor(R.color.color_999));
        channelText.setTextColor(getResources().getColor(R.color.teacher_talk_mine_blue));
    }

    @Override
    public void hideHonourGrid() {

    }

    @Override
    public void showAchieveMedals(List<MedalType> types) {
        honourAdapter.setMedalTypes(types);
    }

    @Override
    public void showGradeMedals(List<MedalType> types) {
        // An empty or null medal list hides the whole honour row, but the list is still handed to
        // the adapter.
        if (Util.isEmptyList(types)) {
            honourLayout.setVisibility(View.GONE);
        }
        honourAdapter.setMedalTypes(types);
        switch (currentTab) {
            case "post":
                presenter.loadPosts();
                break;
            case "comment":
                presenter.loadComments();
                break;
            case "collection":
                presenter.loadCollections();
                break;
        }
    }

    @Override
    public void showNetworkError2() {

    }

    @Override
    public void onPostClick(HotPosts posts) {
        Intent intent = new Intent(this, TeacherTalkArticleInfoActivity.class);
        intent.putExtra("postId", posts.getPostId());
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        lvDynamic.finishLoadMore();
    }

    @Override
    public void onRefresh() {
        // A pull to refresh restarts the full chain from user info.
        presenter.loadUserInfo();
    }

}
