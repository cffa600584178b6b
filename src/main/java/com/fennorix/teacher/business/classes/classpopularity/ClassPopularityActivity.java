/*
 * Shows a class's popularity ranking as a podium of the top three places above a list of every
 * ranked student. onCreate reads the class id from the intent, creates the presenter and list
 * adapter, and starts two independent requests; the presenter then calls back into the
 * ClassPopularityView methods here. Only the list request drives the page state view (loading,
 * error, empty, success) and the title styling. The top-three request only shows or hides the
 * podium container. The retry button on the error page repeats both requests with the same class
 * id.
 */
package com.fennorix.teacher.business.classes.classpopularity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

/**
 * Description:班级人气排行
 */
public class ClassPopularityActivity extends BaseActivity implements ClassPopularityView {

    @Bind(R.id.titleView)          TeacherNavigationBar    mTNBTitle;
    @Bind(R.id.ll_rank_container)  LinearLayout            mLlContainer;            //前三个容器
    @Bind(R.id.ll_rank_first)      LinearLayout            mLlFirst;                //第一
    @Bind(R.id.ll_rank_second)     LinearLayout            mLlSecond;               //第二
    @Bind(R.id.ll_rank_third)      LinearLayout            mLlThird;                //第三
    @Bind(R.id.popular_first)      ClassPopularityTopView  mPopularFirst;
    @Bind(R.id.popular_second)     ClassPopularityTopView  mPopularSecond;
    @Bind(R.id.popular_third)      ClassPopularityTopView  mPopularThird;
    @Bind(R.id.lv_class_popular)   ListView                mLvClass;
    @Bind(R.id.page_state_view)    StudentPageStateView    mStateView;

    private ClassPopularity         adapter;
    private ClassPopularityPresenter presenter;
    private String                  classId;                //班级id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same colour the title bar is given once the list has loaded.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.color_7B4FF9));
        setContentView(R.layout.activity_class_popularity);

        // Runs after setContentView because it uses mLvClass and mStateView, which must already
        // refer to views in that layout.
        onApplySubmitted();
    }

    private void onApplySubmitted() {
        // This is null if the intent lacks the extra, and it is passed unchanged into every
        // request, retries included.
        classId = getIntent().getStringExtra("classId");

        presenter = new ClassPopularityPresenter(this,this);

        // The adapter starts with no rows; rows arrive only through setData in showRankList.
        adapter = new ClassPopularity(this,null);
        mLvClass.setAdapter(adapter);

        //请求排行列表数据
        presenter.loadRank(classId);

        //请求前三排行数据
        presenter.loadTopThree(classId);

        //错误页面重试回调
        mStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // Both requests run again, but only the list request's onStart switches the state
                // view back to loading.
                presenter.loadTopThree(classId);
                presenter.loadRank(classId);
            }
        });
    }

    @Override
    public void showTopThree(List<PraiseTop> data) {
        if(Util.isEmptyList(data)) {
            mLlContainer.setVisibility(View.INVISIBLE);
            return;
        }
        mLlContainer.setVisibility(View.VISIBLE);
        switch (data.size()) {
            // With a single place, the second and third slots are INVISIBLE rather than GONE, so
            // they still take up their space in the row.
            case 1:
                mLlFirst.setVisibility(View.VISIBLE);
                mLlSecond.setVisibility(View.INVISIBLE);
                mLlThird.setVisibility(View.INVISIBLE);

                // The first argument is the place number, which chooses the pill colour and the
                // badge icons inside the podium view.
                mPopularFirst.setData(1,data.get(0));
                break;
            case 2:
                mLlFirst.setVisibility(View.VISIBLE);
                mLlSecond.setVisibility(View.VISIBLE);
                mLlThird.setVisibility(View.INVISIBLE);

                mPopularFirst.setData(1,data.get(0));
                mPopularSecond.setData(2,data.get(1));
                break;
            case 3:
                mLlFirst.setVisibility(View.VISIBLE);
                mLlSecond.setVisibility(View.VISIBLE);
                mLlThird.setVisibility(View.VISIBLE);

                mPopularFirst.setData(1,data.get(0));
                mPopularSecond.setData(2,data.get(1));
                mPopularThird.setData(3,data.get(2));
                break;
        }
    }

    @Override
    public void hideTop() {
        mLlContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showRankList(List<PraiseRank> data) {
        mStateView.showSuccess();

        //排行榜请求成功，恢复标题样式
        mTNBTitle.setTitleBackgroundColor(getResources().getColor(R.color.color_7B4FF9));
        mTNBTitle.setTitleColor(getResources().getColor(R.color.white));
        mTNBTitle.setButtonBack(getResources().getDrawable(R.drawable.icon_back_white));

        // This replaces the adapter's rows. The number shown on each row comes from its own
        // getRank, not from its position in this list.
        adapter.setData(data);
    }

    @Override
    public void showLoadError() {
        mStateView.showError();
        // The error page and the toast appear together; the page's retry button restarts both
        // requests.
        showToast("班班不小心把数据弄丢了！");
    }

    @Override
    public void showEmpty() {
        mStateView.showEmpty();
    }

    @Override
    public void showLoading() {
        mStateView.showLoading();
    }

    /**
     * Row adapter for the full list: convert fills one reused row from a PraiseRank with its rank,
     * its avatar fetched by user id, its name and its praise count.
     */
    class ClassPopularity extends CommonAdapter<PraiseRank> {

        public ClassPopularity(Context context,List<PraiseRank> data) {
            super(context, data, R.layout.item_lv_class_popular);
        }

        @Override
        public void convert(int position, ViewHolder holder, PraiseRank popularity) {
            TextView tvPosition = (TextView) holder.getView(R.id.tv_popular_position);
            ImageView ivHead    = (ImageView) holder.getView(R.id.iv_popular_head);
            TextView tvName     = (TextView) holder.getView(R.id.tv_popular_name);
            TextView tvPraise   = (TextView) holder.getView(R.id.tv_popular_praise);
            // Rank and praise count are ints turned into text first, because TextView.setText(int)
            // would treat the number as a string resource id.
            tvPosition.setText(String.valueOf(popularity.getRank()));
            // The avatar address is built from the user id alone, using the shared user image
            // options.
            ImageLoader.getInstance().displayImage(ResBox.getInstance()
                    .resourceUserHead(String.valueOf(popularity.getUserId())), ivHead, LoaderImage.userOptions);

            // An empty name clears the TextView's current text, because row views are
            // reused.
            if(!TextUtils.isEmpty(popularity.getTrueName())) {
                tvName.setText(popularity.getTrueName());
            } else {
                tvName.setText("");
            }
            tvPraise.setText(String.valueOf(popularity.getBePraisedNum()));
        }
    }

}
