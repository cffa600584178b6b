/*
 * Shows a class's PK contribution ranking as a list that can be refreshed and paged, with a
 * two-tab header and a praise button on each row. onCreate reads classId from the intent, loads
 * the cached praise tags for the main user, starts the first request through PkContributePresenter
 * and attaches the adapter. onDestroy writes the tag cache back. The presenter keeps the page
 * number and reports through the PkContributeView callbacks, which switch the PageStateView and
 * stop the list's refresh or load-more indicator. Each row shows a medal or a rank number, a
 * marker on the main user's own row, and a SparkButton that sends a praise through TagsUtil.
 */
package com.fennorix.teacher.business.teacherspeak.mine.contribute;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.TabEntity;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.util.TagsUtil;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.PageStateView;
import com.fennorix.teacher.business.widget.like.SparkButton;
import com.fennorix.teacher.business.widget.like.SparkEventListener;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 闯关&PK  -> PK贡献榜
 *
 */
public class PkContributeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PkContributeView, LoadMoreListView.OnLoadMoreListener {

    @Bind(R.id.stl_type_select)
    CommonTabLayout mTypeTab;
    @Bind(R.id.tl_title)
    TeacherNavigationBar mTitle;
    @Bind(R.id.page_state_view)
    PageStateView mStateView;
    @Bind(R.id.lv_student)
    RefreshListViewL mLvStudent;

    /**
     * Read once from the intent extra classId and reused for every request. It is null if the
     * extra is missing.
     */
    private String classId;

    private String[] tabTitles = {"全校排名", "个人贡献"};
    /**
     * Each title uses the same icon for its selected and unselected state. initTabs indexes both
     * arrays by the title index, so they must stay the same length.
     */
    private int[] tabIcons = {R.drawable.addcamera, R.drawable.addcamera};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private PkContributePresenter presenter;
    private PkContributeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_contribute);
        initData();
        initTitle();
        initListeners();
    }

    private void initData() {
        classId = getIntent().getStringExtra("classId");

        // Loads the main user's praise cache under 1003. The presenter's getPraisedUsers and each
        // row's praise call use the same 1003, and onDestroy saves the cache back.
        TagsUtil.getInstance().loadFromCache(Token.getMainUserId(), 1003);

        presenter = new PkContributePresenter(this,this);
        presenter.loadData(classId, "refreshdata");

        adapter = new PkContributeAdapter(PkContributeActivity.this,null);
        mLvStudent.setAdapter(adapter);
    }

    private void initTitle() {
        mTitle.setTitle("闯关&PK");
        initTabs();
    }

    public void initTabs() {
        mTypeTab = (CommonTabLayout) findViewById(R.id.stl_type_select);

        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], tabIcons[i], tabIcons[i]));
        }
        mTypeTab.setTabData(tabEntities);

        mTypeTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initListeners() {
        mLvStudent.setOnLoadMoreListener(this);
        mLvStudent.setOnRefresh(this);

        mStateView.setBtnClickListener(new PageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // A retry from the state view reloads from page 1, because any type other than
                // loadmore resets the presenter's page.
                presenter.loadData(classId, "refreshdata");
            }
        });
    }

    @Override
    public void onRefresh() {
        presenter.loadData(classId, "refreshdata");
    }

    @Override
    public void onLoadMore() {
        presenter.loadData(classId, "loadmore");
    }

    @Override
    public void showList(List<PkContribute> datas) {
        // Replaces all rows with a fresh first page and ends the pull-to-refresh indicator.
        mStateView.showSuccess();
        mLvStudent.stopRefresh();
        adapter.setData(datas);
    }

    @Override
    public void appendList(List<PkContribute> datas) {
        // Appends a later page and ends the load-more indicator. The presenter has already
        // advanced its page.
        mStateView.showSuccess();
        mLvStudent.finishLoadMore();
        adapter.addData(datas);
    }

    @Override
    public void showError() {
        mStateView.showError();
        mLvStudent.stopRefresh();
    }

    @Override
    public void onApplySubmitted() {
        // Called when a load-more request fails. The presenter steps its page back, so the next
        // load more asks for the same page.
        showToast("班班不小心把数据弄丢了呦！");
        mLvStudent.finishLoadMore();
    }

    @Override
    public void showNoNewData() {
        // Called when a load more returns no rows. The presenter also steps its page back in this
        // case.
        showToast("没有新的数据呦！");
        mLvStudent.finishLoadMore();
    }

    @Override
    public void showLoading() {
        // The presenter calls this when a refresh returns no rows, so it shows the empty state.
        mStateView.showEmpty();
        mLvStudent.stopRefresh();
    }

    @Override
    public void showNetworkError2() {
        // The presenter calls this at the start of every refresh request, so it puts the state
        // view into loading.
        mStateView.showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the praise cache that initData loaded, including praises made on this screen.
        TagsUtil.getInstance().saveToCache(Token.getMainUserId());
    }

    /**
     * Row adapter whose data starts as null and is filled by showList and appendList.
     */
    class PkContributeAdapter extends MCommonAdapter<PkContribute> {

        public PkContributeAdapter(Context context, List<PkContribute> datas) {
            super(context, datas, R.layout.item_pk_person_contribution);
        }

        @Override
        public void convert(final MCommonViewHolder holder, final PkContribute pk) {

            TextView rank = holder.getView(R.id.tv_practice_my_ranking);
            ImageView rankImg = holder.getView(R.id.iv_my_ranking);
            int rankID = 0;
            // The rank is the row position plus one. Positions 0 to 2 get the first, second and
            // third medal images and hide the number. Position 3 onward shows the number instead:
            // position 4 displays 5, with the image set INVISIBLE so it keeps its layout space.
            int index = getCurrentPosition();
            if(index + 1 > 3){
                int rankNum = index + 1;
                rank.setText(rankNum + "");
                rank.setVisibility(View.VISIBLE);
                rankImg.setVisibility(View.INVISIBLE);
            }else{
                switch (index) {
                    case 0:
                        rankID = R.drawable.icon_practice_rank_one;
                        rankImg.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        rankID = R.drawable.icon_practice_rank_two;
                        break;
                    case 2:
                        rankID = R.drawable.icon_practice_rank_three;
                    default:
                        break;
                }
                rankImg.setVisibility(View.VISIBLE);
                rankImg.setBackgroundResource(rankID);
                rank.setVisibility(View.GONE);
            }
            ImageView myMark = holder.getView(R.id.iv_my);
            // Compares the main user id with the row's userId as text to mark the viewer's own
            // row.
            if(Token.getMainUserId().equals(String.valueOf(pk.getUserId()))){
                myMark.setVisibility(View.VISIBLE);
            }else{
                myMark.setVisibility(View.GONE);
            }

            ((TextView)holder.getView(R.id.tv_practice_my_name)).setText(pk.getTrueName());
            ((TextView)holder.getView(R.id.tv_guan_count)).setText(String.valueOf(pk.getBreakLevel()));
            ((TextView)holder.getView(R.id.tv_ti_count)).setText(String.valueOf(pk.getRightSum()));

            RoundImageView userHead = holder.getView(R.id.iv_practice_my_head);
            // ResBox builds the head image URL from the user id, and the shared ImageLoader loads
            // it with userOptions.
            ImageLoader.getInstance().displayImage(ResBox.getInstance().resourceUserHead(String.valueOf(pk.getUserId())), userHead, LoaderImage.userOptions);

            final SparkButton sparkBtn = holder.getView(R.id.btn_spark);
            // An already praised row shows checked and disabled. convert runs again after every
            // notifyDataSetChanged and reapplies this from the row's spark flag.
            sparkBtn.setChecked(pk.isSpark());
            if (pk.isSpark()) {
                sparkBtn.setEnabled(false);
            } else {
                sparkBtn.setEnabled(true);
            }
            sparkBtn.setEventListener(new SparkEventListener() {
                @Override
                public void onEvent(ImageView button, boolean buttonState) {
                    // Only an unpraised row sends a praise under 1003 for this row's user. The
                    // spark flag and the button change in the callback, not before the request.
                    if (!pk.isSpark()) {
                        sparkBtn.setEnabled(true);
                        TagsUtil.getInstance().praise(PkContributeAdapter.this.getContext(), Token.getMainUserId(),
                                String.valueOf(pk.getUserId()), 1003, new TagsUtil.TagsListener() {
                                    @Override
                                    public void onFail(String message) {
                                        Toast.makeText(PkContributeAdapter.this.getContext(),"点赞失败，请重试",Toast.LENGTH_SHORT).show();
                                        pk.setSpark(false);
                                        sparkBtn.setChecked(false);
                                        // Redrawing all rows reruns convert, which enables or
                                        // disables each button from its spark flag.
                                        notifyDataSetChanged();
                                    }
                                    @Override
                                    public void onSuccess() {
                                        pk.setSpark(true);
                                        sparkBtn.setChecked(true);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(String message) {
                                        showToast(message);
                                    }
                                });
                    }
                }

                @Override
                public void onEventAnimationEnd(ImageView button, boolean buttonState) {

                }

                @Override
                public void onEventAnimationStart(ImageView button, boolean buttonState) {

                }
            });
        }
    }
}
