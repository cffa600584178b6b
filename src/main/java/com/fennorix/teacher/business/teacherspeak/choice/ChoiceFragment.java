/*
 * Shows the choice screen: a refreshable list of hot posts under a header that holds a banner of
 * top posts and a horizontal strip of hot topics. onCreateView binds the views, registers with
 * EventBus, builds the list and the header, creates ChoicePresenter and starts loadHotPosts. That
 * call chains to hot topics and then to top posts, and the presenter reports back through the
 * ChoiceView methods. loadWay tells the presenter whether a failure came from a pull-to-refresh,
 * which gets a toast, or from a full load, which gets the retry screen. EduEvent events that carry
 * a TeacherTalkArticleInfo either refresh the selected post or update its stats.
 */
package com.fennorix.teacher.business.teacherspeak.choice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.DisplayUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.enums.LoadWay;
import com.fennorix.teacher.business.teacherspeak.ChoiceTopicListAdapter;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoActivity;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkArticleInfo;
import com.fennorix.teacher.business.teacherspeak.fragment.BaseReportFragment;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewY;
import com.fennorix.teacher.business.widget.bannerview.BannerLayout;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.ArrayList;
import java.util.List;

public class ChoiceFragment extends BaseReportFragment implements SwipeRefreshLayout.OnRefreshListener,
        ChoiceTopicListAdapter.ChoiceTopicAdapterCallBack,ChoiceView,LoadMoreListView.OnLoadMoreListener,
        BannerLayout.Adapter,BannerLayout.OnItemClickListener{

    @Bind(R.id.empty_view)
    EmptyDataView mEmptyDataView;

    @Bind(R.id.rl_topic)
    RefreshListViewY mRlChoice;

    private BannerLayout bannerLayout;
    private RecyclerView topicRecyclerView;
    private ChoiceTopicAdapter topicAdapter;

    private ChoiceTopicListAdapter topicListAdapter;
    private ChoicePresenter presenter4;

    /**
     * Starts as LOAD_ALL so a failure on the first load shows the retry screen. onRefresh switches
     * it to REFRESH, and the empty-view button sets it back to LOAD_ALL.
     */
    private LoadWay loadWay=LoadWay.LOAD_ALL;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewGroup = inflater.inflate(R.layout.fragment_teacher_speak_choice, container, false);
        ButterKnife.bind(this, viewGroup);
        // EventBus throws if the same subscriber registers twice, so this guard matters when the
        // view is created again on the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initTopicList();
        initBannerHeader();
        // The presenter is created after the adapters and banner exist, because its callbacks
        // write straight into them.
        presenter4 = new ChoicePresenter(this);

        showLoading();

        presenter4.loadHotPosts();
        return viewGroup;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EduEvent e){
        //界面没初始化时直接否决掉
        if(topicListAdapter==null){
            return ;
        }
        if(e.getData()!=null){
            // Any EduEvent with non-null data is treated as a TeacherTalkArticleInfo; a payload of
            // another type would fail this cast.
            TeacherTalkArticleInfo info=(TeacherTalkArticleInfo)e.getData();
            // Returning from a deleted post refreshes the selected entry, while any other return
            // copies the new stats into it.
            if(info.isDeleteReturn()){
                topicListAdapter.refreshSelectedPost();
            }else {
                topicListAdapter.updateSelectedPostStats(info);
            }
        }
    }

    private void initTopicList(){
        // The adapter starts with no data until showHotPosts supplies the posts.
        topicListAdapter=new ChoiceTopicListAdapter(getActivity(),null);
        topicListAdapter.setCallBack(this);
        mRlChoice.setAdapter(topicListAdapter);
        //刷新事件
        mRlChoice.setOnRefresh(this);
        //加载跟多事件
        mRlChoice.setOnLoadMoreListener(this);
        //绑定空视图到放大视图Lv
        bindEmptyView(mEmptyDataView, mRlChoice);
        mEmptyDataView.setEmptyBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the empty view counts as a full load again, so a further failure
                // shows the retry screen rather than a toast.
                loadWay=LoadWay.LOAD_ALL;
                showLoading();
                presenter4.loadHotPosts();
            }
        });
    }

    public void initBannerHeader(){
        View header=inflateView(R.layout.teacher_speak_header);

        bannerLayout=(BannerLayout) header.findViewById(R.id.banner_home_ad);

        // The banner height keeps a 16:7 ratio to the screen width; for example, a width of 1080
        // px gives 1080 / 16 * 7 = 472.5, which is cut to 472 px.
        float imgHeight = DisplayUtil.getScreenSize(getActivity()).x / 16.0f * 7f;
        bannerLayout.getLayoutParams().height = (int) imgHeight;

        topicRecyclerView = (RecyclerView) header.findViewById(R.id.rv_topic);

        mRlChoice.setHeadeView(header);

        // The height was changed on the existing LayoutParams, so a new layout pass is requested
        // for it to take effect.
        bannerLayout.requestLayout();
        bannerLayout.setOnItemClickListener(this);
        // The fragment itself supplies the banner items through fillBannerItem and handles taps
        // through onBannerItemClick.
        bannerLayout.setAdapter(this);

        initTopicRecycler();
    }

    public void initTopicRecycler(){

        LinearLayoutManager ms=new LinearLayoutManager(getActivity());
        // Horizontal orientation makes the hot topics scroll sideways inside the list header.
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecyclerView.setLayoutManager(ms);
        topicAdapter=new ChoiceTopicAdapter(getActivity(),null);
        topicRecyclerView.setAdapter(topicAdapter);
    }

    @Override
    public void showHotPosts(List<HotPosts> monthArticle) {
        topicListAdapter.setData(monthArticle);
    }

    @Override
    public void showHotTopics(List<HotTopic> hotTopics) {
        topicAdapter.setTopics(hotTopics);
    }

    @Override
    public void showTopPosts(List<TopPosts> topPosts) {
        List<String> images=new ArrayList<>();
        // Only the image URLs go to the banner; the post ids stay in the presenter's list and are
        // looked up again by position on click.
        for(TopPosts post:topPosts){
            images.add(post.getImageUrl());
        }
        // With no top posts the banner still gets one bundled asset image, so it is never empty.
        if(images.size()==0){
            images.add("file:///android_asset/image/banner5.jpg");
        }
        bannerLayout.setData(images,null);
        // Top posts arrive last in the presenter's chain, so the refresh indicator is stopped
        // here.
        mRlChoice.stopRefresh();
        showNetworkError();
    }

    @Override
    public void onRefresh() {
        // A refresh reruns the whole chain of hot posts, then hot topics, then top posts.
        loadWay=LoadWay.REFRESH;
        presenter4.loadHotPosts();
    }

    @Override
    public void fillBannerItem(BannerLayout bl, View view, Object model, int position) {
        // The model is the String URL (or asset path) that showTopPosts passed to setData.
        ImageLoader.getInstance().displayImage(String.valueOf(model), (ImageView) view, LoaderImage.roundedOptions);
    }

    @Override
    public void onBannerItemClick(BannerLayout bl, View view, Object model, int position) {
        // The position is checked against the presenter's list because the bundled fallback image
        // has no post behind it, so a tap on it does nothing.
        if (presenter4.getTopPosts().size() != 0 && position < presenter4.getTopPosts().size()) {
            Intent intent = new Intent(getActivity(), TeacherTalkArticleInfoActivity.class);
            intent.putExtra("postId", presenter4.getTopPosts().get(position).getPostId());
            // The activity is started through the host activity, so result code 111 goes to that
            // activity's onActivityResult rather than this fragment's.
            getActivity().startActivityForResult(intent, 111);
        }
    }

    @Override
    public void setBannerAutoPlay(boolean autoPlay) {
        bannerLayout.setAutoPlayAble(autoPlay);
    }

    @Override
    public void finishRefresh() {
        mRlChoice.stopRefresh();
    }

    @Override
    public LoadWay getLoadWay() {
        return loadWay;
    }

    @Override
    public void onLoadMore() {
        // No further page is requested; the load-more footer is closed at once, so the list stays
        // at the first page.
        mRlChoice.finishLoadMore();
    }

    @Override
    public void onPostClick(HotPosts post) {
        Intent intent = new Intent(getActivity(), TeacherTalkArticleInfoActivity.class);
        intent.putExtra("postId", post.getPostId());
        // Unlike a banner tap, a post tap starts the article screen without asking for a result.
        startActivity(intent);
    }

    @Override
    public void refreshList() {
        topicListAdapter.refreshSelectedPost();
    }
}
