/*
 * Shows the homework of one chapter, taken from the "versionSyncData" intent extra, in a list that
 * can be filtered to all, unarranged or arranged items. onCreate sets the layout, then
 * onApplySubmitted creates the presenter and an empty adapter and starts a load. On success the
 * presenter calls refreshList, which picks a filter from the two toggle buttons and hands the
 * resulting list to showHomework. The buttons work as mutually exclusive toggles: at most one is
 * checked, and when neither is checked all homework is shown. Tapping a row opens a detail screen
 * chosen by its homework type, and an ARRANGE_HOMEWORK_SUCCESS event reloads the list.
 */
package com.fennorix.teacher.business.teaching.englishspoken.spokenchapterdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.ScreenUtils;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.lookhomework.OrdinaryHomeworkDetailActivity;
import com.fennorix.teacher.business.homework.lookhomework.electronichomework.ElectronicHomeworkPreviewActivity;
import com.fennorix.teacher.business.homework.lookhomework.spokenhomework.SpokenHomeworkPreviewActivity;
import com.fennorix.teacher.business.teaching.createofflinehomework.OfflineHomeWorkInfoActivity;
import com.fennorix.teacher.business.teaching.subjectreading.textreadingdetail.TextReadingAssignmentDetailActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.ArrangedCheckButton;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.List;

public class SpokenChapterDetailActivity extends BaseActivity implements View.OnClickListener, SpokenChapterDetailView {

    /**
     * Created in onApplySubmitted; every reload and every filter change goes through it.
     */
    private SpokenChapterDetailPresenter presenter;
    private SpokenChapterDeatailAdapter adapter;
    /**
     * Chapter selection read once from the launching intent and reused unchanged for every reload:
     * the first load, the retry button and the arrange event.
     */
    private VersionSyncData versionSyncData;
    /**
     * Assigned by the generated ViewBinder. onApplySubmitted uses these right after
     * setContentView, so they must already be bound at that point.
     */
    @Bind(R.id.lv_all_homework)
    ListView lvAllHomework;
    @Bind(R.id.page_state_view)
    StudentPageStateView stateView;
    @Bind(R.id.btn_unarranged)
    ArrangedCheckButton btnUnarranged;
    @Bind(R.id.btn_arranged)
    ArrangedCheckButton btnArranged;
    @Bind(R.id.tnb_title)
    TeacherNavigationBar mTNBTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spoken_charpter_detail);
        // Must run before initListeners, because the retry callback and the refresh path use the
        // presenter and versionSyncData set here.
        onApplySubmitted();
        initListeners();
    }

    /**
     * Precondition: the intent carries a VersionSyncData under "versionSyncData". It is
     * dereferenced for the title without a null check.
     */
    private void onApplySubmitted() {
        versionSyncData = (VersionSyncData) getIntent().getSerializableExtra("versionSyncData");
        presenter = new SpokenChapterDetailPresenter(this, this);
        //初始化listview
        lvAllHomework.setSelector(getResources().getDrawable(R.color.transparent));
        // Starts with no data. It is filled only when showHomework receives a non-empty list.
        adapter = new SpokenChapterDeatailAdapter(this, null);
        lvAllHomework.setAdapter(adapter);
        mTNBTitle.setTitle(versionSyncData.getChapterName());
        presenter.loadHomework(versionSyncData);
    }

    private void initListeners() {
        btnArranged.setOnClickListener(this);
        btnUnarranged.setOnClickListener(this);
        // Retry from the error or empty state reruns the full server load with the same chapter.
        stateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                presenter.loadHomework(versionSyncData);
            }
        });

    }

    /**
     * Receives a list that the model has already filtered and position-marked. An empty result,
     * for example the arranged filter when nothing is arranged, hides the ListView and shows the
     * empty state instead.
     */
    @Override
    public void showHomework(List<SpokenChapterDetailBusiness> list) {
        if (Util.isEmptyList(list)) {
            lvAllHomework.setVisibility(View.GONE);
            stateView.showEmpty();
        } else {
            lvAllHomework.setVisibility(View.VISIBLE);
            stateView.showSuccess();
            adapter.setData(list);
        }
    }

    /**
     * Clears the adapter so stale rows cannot reappear the next time the list becomes visible.
     */
    @Override
    public void showLoadError() {
        lvAllHomework.setVisibility(View.GONE);
        stateView.showError();
        adapter.clearData();
    }

    /**
     * Reached when the server returns no homework at all. Only the state view and a toast change;
     * the list's visibility is left as it was.
     */
    @Override
    public void showNoMoreHomework() {
        stateView.showEmpty();
        showToastMessage("没有更多作业了呦！");
    }

    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    /**
     * Picks the presenter query from the toggle state: Unarranged checked gives the unarranged
     * list, Arranged checked gives the arranged list, and neither gives all homework. onClick
     * keeps at most one checked, so only one inner call runs. The presenter also calls this after
     * each successful load, so a reload keeps the current filter.
     */
    @Override
    public void refreshList() {
        stateView.showSuccess();
        if (btnUnarranged.isChecked() || btnArranged.isChecked()) {
            if (btnUnarranged.isChecked()) {
                presenter.showUnarrangedHomework();
            }
            if (btnArranged.isChecked()) {
                presenter.showArrangedHomework();
            }
        } else {
            presenter.showAllHomework();
        }
    }

    /**
     * Example: with Arranged checked, tapping Unarranged unchecks Arranged and checks Unarranged.
     * Tapping Unarranged again unchecks it, and refreshList falls back to all homework.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_unarranged:
                if (btnArranged.isChecked()) {
                    btnArranged.setChecked(false);
                }
                btnUnarranged.setChecked(!btnUnarranged.isChecked());
                refreshList();
                break;
            case R.id.btn_arranged:
                if (btnUnarranged.isChecked()) {
                    btnUnarranged.setChecked(false);
                }
                btnArranged.setChecked(!btnArranged.isChecked());
                refreshList();
                break;


        }
    }

    /**
     * Only ARRANGE_HOMEWORK_SUCCESS is handled; other event types are ignored. A full reload is
     * done so arrangement icons and filter results reflect the new state.
     */
    public void onEventMainThread(EduEvent eduEvent) {
        switch (eduEvent.getType()) {
            //刷新口语的作业列表
            case EduEvent.ARRANGE_HOMEWORK_SUCCESS:
                presenter.loadHomework(versionSyncData);
                break;
        }
    }

    /**
     * Row adapter for item_spoken_chapter_detail. Each row's styling depends on the group and
     * position fields that the model writes before the list arrives.
     */
    class SpokenChapterDeatailAdapter extends CommonAdapter<SpokenChapterDetailBusiness> {


        public SpokenChapterDeatailAdapter(Context context, List<SpokenChapterDetailBusiness> list) {
            super(context, list, R.layout.item_spoken_chapter_detail);
        }

        /**
         * Rows are recycled, so background, margin, header and divider are set again on every
         * bind.
         */
        @Override
        public void convert(int position, ViewHolder viewHolder, final SpokenChapterDetailBusiness business) {
            LinearLayout llContainer = (LinearLayout) viewHolder.getView(R.id.ll_all);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llContainer.getLayoutParams();
            // currPositionState comes from the model: 0 is the first item of a group, 1 a middle
            // item, 2 the last and 3 the only item. Group starts (0 and 3) get a 6dp top margin,
            // which separates the spoken block from the listening block; middle and last rows sit
            // flush. Any other value leaves the recycled row's earlier background and margin in
            // place.
            switch (business.getCurrPositionState()) {
                case 0:
                    llContainer.setBackgroundResource(R.drawable.item_bg_subject_border);
                    layoutParams.topMargin = ScreenUtils.dip2px(SpokenChapterDetailActivity.this, 6.0F);
                    break;
                case 1:
                    llContainer.setBackgroundResource(R.drawable.item_bg_subject_normal);
                    layoutParams.topMargin = 0;
                    break;
                case 2:
                    llContainer.setBackgroundResource(R.drawable.item_bg_subject_bottom);
                    layoutParams.topMargin = 0;
                    break;
                case 3:
                    llContainer.setBackgroundResource(R.drawable.item_bg_border_all);
                    layoutParams.topMargin = ScreenUtils.dip2px(SpokenChapterDetailActivity.this, 6.0F);
                    break;
            }


            TextView mTVTitle = (TextView) viewHolder.getView(R.id.tv_title);
            mTVTitle.setText(business.getName());

            LinearLayout mLLType = (LinearLayout) viewHolder.getView(R.id.ll_type);
            TextView mTVType = (TextView) viewHolder.getView(R.id.tv_type);
            TextView mTVLine = (TextView) viewHolder.getView(R.id.line);
            // Defaults for a recycled row: the group header is hidden and the divider line is
            // shown. Only rows that start a group swap these.
            mLLType.setVisibility(View.GONE);
            mTVLine.setVisibility(View.VISIBLE);

            if(business.getCurrPositionState() == 0 ||
                    business.getCurrPositionState() == 3){
                mLLType.setVisibility(View.VISIBLE);
                mTVLine.setVisibility(View.GONE);
                // isTopContent is set by the model according to the group the item was placed in,
                // and it chooses the header label.
                if (business.isTopContent()) {
                    mTVType.setText("口语内容");
                } else {
                    mTVType.setText("听力内容");
                }
            }


            ImageView stateImg = (ImageView) viewHolder.getView(R.id.iv_state);
            // isArranged is true only when arrangement equals 1.
            if (business.isArranged()) {
                stateImg.setImageResource(R.drawable.icon_arranged);
            } else {
                stateImg.setImageResource(R.drawable.icon_unarranged);
            }
            View llContent = viewHolder.getView(R.id.ll_container);
            // The listener is replaced on every bind, so a tap always opens the item currently
            // shown at this position.
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openHomeworkDetail(business);
                }
            });
        }

    }


    /**
     * 打开作业详情
     */
    private void openHomeworkDetail(SpokenChapterDetailBusiness business) {
        switch (Util.toInteger(business.getHomeworkType())) {
            //口语作业预览
            case 2241121:
            case 2241122:
                Intent intentSpoken = new Intent(this, SpokenHomeworkPreviewActivity.class);
                intentSpoken.putExtra("homeworkPlatformId", Util.toStringValue(business.getId()));
                startActivity(intentSpoken);
                break;
            //电子作业
            case 2241000:
            case 2241100:
            case 2241110:
            case 2241111:
            case 2241120:
            case 2241151:
                Intent intentElec = new Intent(this, ElectronicHomeworkPreviewActivity.class);
                intentElec.putExtra("homeworkPlatformId", Util.toStringValue(business.getId()));
                startActivity(intentElec);
                break;
            //课文朗读
            case 2241130:
            case 2241141:
            case 2241142:
            case 2241143:
                Intent intent = new Intent(this, TextReadingAssignmentDetailActivity.class);
                intent.putExtra("homeworkPlatformId", Util.toStringValue(business.getId()));
                // The text-reading screen also receives the raw type code as an int "title" extra
                // and a fixed "type" of 1.
                intent.putExtra("title", business.getHomeworkType());
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            //普通作业
            case 2242100:
                Intent intentOrdinary = new Intent(this, OrdinaryHomeworkDetailActivity.class);
                intentOrdinary.putExtra("homeworkPlatformId", Util.toStringValue(business.getId()));
                startActivity(intentOrdinary);
                break;

            //线下作业
            case 2240100:
                Intent intentOffline = new Intent(this, OfflineHomeWorkInfoActivity.class);
                intentOffline.putExtra("homeworkPlatformId", Util.toStringValue(business.getId()));
                startActivity(intentOffline);
                break;
            // Types that match no case are ignored, so the tap has no effect.
            default:
                break;
        }
    }
}
