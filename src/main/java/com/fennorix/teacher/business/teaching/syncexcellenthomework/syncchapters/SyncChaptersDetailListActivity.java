/*
 * Shows the homework rows of one chapter and lets the user filter them by arranged state. It reads
 * the VersionSyncData passed under "versionSyncData" and titles the bar with its chapter name. It
 * then asks the presenter to load in mode 1 or mode 2, depending on whether a token key exists,
 * and hides the filter row in mode 1. The two ArrangedCheckButtons act as mutually exclusive
 * toggles. Each click calls onApplySubmitted, which asks the presenter for all, arranged or
 * unarranged rows. The presenter answers through showItems and the state methods.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.ArrangedCheckButton;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.List;

public class SyncChaptersDetailListActivity extends BaseActivity implements
        View.OnClickListener,SyncChaptersDetailListView {
    @Bind(R.id.teacher_bar)
    TeacherNavigationBar teacherNavigationBar;
    @Bind(R.id.lv_sync_chapter_detail_list)
    ListView mLvChapterDetail;
    @Bind(R.id.page_state_view)
    StudentPageStateView mPageStateView;
    @Bind(R.id.btn_unarranged)
    ArrangedCheckButton btnUnarranged;
    @Bind(R.id.btn_arranged)
    ArrangedCheckButton btnArranged;
    @Bind(R.id.ll_arranged_state)
    LinearLayout llArrangedState;

    private SyncChaptersDetailListAdapter adapter;
    private SyncChaptersDetailListPresenter presenter;
    private VersionSyncData versionSyncData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_chapters_detail_list);
        initViews();
        initListeners();
    }

    private void initViews() {
        // The caller must supply this extra; the next line dereferences it right away.
        versionSyncData = (VersionSyncData) getIntent().getSerializableExtra("versionSyncData");
        teacherNavigationBar.setTitle(versionSyncData.getChapterName());
        presenter=new SyncChaptersDetailListPresenter(this,this);
        mLvChapterDetail.setDivider(getResources().getDrawable(R.drawable.list_divider_padding_left));
        // The divider drawable is drawn 2 pixels high between rows.
        mLvChapterDetail.setDividerHeight(2);
        adapter = new SyncChaptersDetailListAdapter(this, null);
        mLvChapterDetail.setAdapter(adapter);
        // Loading starts before initListeners runs, so the retry button is attached only after the
        // first request has gone out.
        loadData();
    }

    private void initListeners() {
        btnArranged.setOnClickListener(this);
        btnUnarranged.setOnClickListener(this);
        // The retry button repeats the same token check and load as the first call.
        mPageStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_arranged:
                // Clearing the other button first keeps at most one button checked. Example: with
                // arranged checked, tapping unarranged unchecks arranged and checks unarranged, so
                // the unarranged rows are shown.
                if (btnUnarranged.isChecked()) {
                    btnUnarranged.setChecked(false);
                }
                // Tapping a button that is already checked unchecks it, leaving both off, and
                // onApplySubmitted then shows all rows.
                btnArranged.setChecked(!btnArranged.isChecked());
                onApplySubmitted();
                break;
            case R.id.btn_unarranged:
                if (btnArranged.isChecked()) {
                    btnArranged.setChecked(false);
                }
                btnUnarranged.setChecked(!btnUnarranged.isChecked());
                onApplySubmitted();
                break;
        }
    }

    public void loadData() {
        // Logs the user id at error level on every load.
        Log.e("userId",Token.getUserId()+"");
        // An empty token key selects mode 1 with the filter row hidden; otherwise mode 2 with the
        // row shown.
        if(Util.isEmptyString(Token.getTokenKey())){
            presenter.loadHomeworks(versionSyncData,1);
            llArrangedState.setVisibility(View.GONE);
        }else{
            presenter.loadHomeworks(versionSyncData,2);
            llArrangedState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showItems(List<SyncChaptersDetailBusiness> ld) {
        // Success is shown first, then an empty list switches to the empty state. Unlike
        // showEmpty, the list view stays visible in that case.
        mLvChapterDetail.setVisibility(View.VISIBLE);
        mPageStateView.showSuccess();
        adapter.setData(ld);
        if(Util.isEmptyList(ld)){
            mPageStateView.showEmpty();
        }
    }

    @Override
    public void showError() {
        mLvChapterDetail.setVisibility(View.GONE);
        mPageStateView.showError();
    }

    @Override
    public void showEmpty() {
        mLvChapterDetail.setVisibility(View.GONE);
        mPageStateView.showEmpty();
    }

    @Override
    public void showLoading() {
        mPageStateView.showLoading();
    }

    @Override
    public void onApplySubmitted() {
        // With neither button checked every row is shown. onClick keeps at most one checked, so
        // only one of the two branches below runs.
        if(!btnUnarranged.isChecked()&&!btnArranged.isChecked()){
            presenter.showAllChapters();
        }else {
            if (btnUnarranged.isChecked()){
                presenter.showUnarrangedChapters();
            }
            if (btnArranged.isChecked()){
                presenter.showArrangedChapters();
            }
        }
    }

    /**
     * Lets callers outside onClick read the arranged button's current state.
     */
    public boolean isArrangedChecked(){
        return btnArranged.isChecked();
    }

    public void onEventMainThread(EduEvent event) {
        // reload when the chapter data has changed
        if(event.getType() == EduEvent.ARRANGE_HOMEWORK_SUCCESS){
            // The reload keeps both buttons' checked states; only the data is fetched again.
            loadData();
        }
    }
}
