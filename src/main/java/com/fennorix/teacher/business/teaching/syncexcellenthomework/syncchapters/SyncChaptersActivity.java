/*
 * Lets the user pick a version and browse its chapters, then opens the homework list of one
 * chapter. On create it reads the stored version list for its tag. If that list is empty it sends
 * the user to VersionScreeningActivity; otherwise it takes the last stored entry. The chosen
 * VersionSyncData in selectedVersion fills the three header texts and goes to every
 * presenter.loadChapters call. The presenter answers through showLoading, showChapters, showEmpty
 * and showError. Tapping a chapter writes its id and name into selectedVersion before that object
 * is passed on.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters;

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
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.VersionScreeningActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionScreeningUtil;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.List;

public class SyncChaptersActivity extends BaseActivity implements View.OnClickListener,SyncChaptersView {

    @Bind(R.id.ll_version_selection)
    LinearLayout llVersion;
    @Bind(R.id.lv_sync_chapter)
    ListView lvSyncChapters;
    @Bind(R.id.tv_subject)
    TextView tvSubject;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.page_state_view)
    StudentPageStateView stateView;
    @Bind(R.id.iv_check)
    ImageView ivCheck;
    private SyncChaptersPresenter presenter;
    private SyncChaptersAdapter adapter;
    /**
     * Stays null while the screening screen is open for an empty stored list, so the header and
     * presenter get a version only after a result arrives.
     */
    private VersionSyncData selectedVersion;
    private List<VersionSyncData> versionList;
    /**
     * Used by both places that start VersionScreeningActivity and checked in onActivityResult, so
     * results for any other request code are ignored.
     */
    private final int requestCode = 100;
    /**
     * Sent as the "tag" extra to the screening screen and used to read the stored version list.
     */
    private String tag = VersionScreeningUtil.excellentKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_chapters);
        // initViews runs first because it creates the presenter and may already start a load, and
        // initListeners needs the bound views.
        initViews();
        initListeners();
    }

    private void initViews() {
        presenter = new SyncChaptersPresenter(this,this);
        // The adapter starts with no data; showChapters fills it once the presenter answers.
        adapter = new SyncChaptersAdapter(this,null);
        lvSyncChapters.setAdapter(adapter);
        versionList = VersionScreeningUtil.getVersionList(tag);
        // With no stored versions nothing is loaded here. Chapters load only after
        // onActivityResult receives a chosen version.
        if(Util.isEmptyList(versionList)) {
            Intent intent = new Intent(this, VersionScreeningActivity.class);
            intent.putExtra("tag", tag);
            startActivityForResult(intent, requestCode);
        }else{
            // The last stored entry is used. For example, with three stored versions, index 2 is
            // chosen.
            selectedVersion=versionList.get(versionList.size()-1);
            // Department name and subject name are joined with no separator.
            tvSubject.setText(selectedVersion.getDepartmenName()+selectedVersion.getSubjectName());
            tvVersion.setText(selectedVersion.getSecondCodeValue());
            tvGrade.setText(selectedVersion.getName());
            reloadChapters();
        }

    }

    private void initListeners() {
        setViewClickListener(R.id.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        llVersion.setOnClickListener(this);
        ivCheck.setOnClickListener(this);
        // The state view's retry button reloads with whatever selectedVersion currently holds.
        stateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                reloadChapters();
            }
        });
    }

    public void reloadChapters(){
        presenter.loadChapters(selectedVersion);
    }

    @Override
    public void showChapters(List<SyncChapters> ld) {
        // Makes the list visible again after showError or showEmpty hid it. An empty result is
        // left to showEmpty, which this method never calls.
        lvSyncChapters.setVisibility(View.VISIBLE);
        stateView.showSuccess();
        adapter.setData(ld);
    }

    @Override
    public void showError() {
        lvSyncChapters.setVisibility(View.GONE);
        stateView.showError();
    }

    @Override
    public void showEmpty() {
        lvSyncChapters.setVisibility(View.GONE);
        stateView.showEmpty();
    }

    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    @Override
    public void onClick(View v) {
        // Both the version row and the check icon open the same screening screen with the same
        // request code.
        switch (v.getId()){
            case R.id.ll_version_selection:
            case R.id.iv_check:
                Intent intent = new Intent(this, VersionScreeningActivity.class);
                intent.putExtra("tag", tag);
                startActivityForResult(intent, requestCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three conditions must hold. A cancelled screen leaves the current version and header
        // untouched, even when no version has been chosen yet.
        if(requestCode==this.requestCode&&resultCode==RESULT_OK&&data!=null){
            VersionSyncData result= (VersionSyncData)data.getSerializableExtra("versionSyncData");
            // An OK result that carries no versionSyncData extra closes this activity.
            if(result==null){
                finish();
            }else{
                tvSubject.setText(result.getDepartmenName()+result.getSubjectName());
                tvVersion.setText(result.getSecondCodeValue());
                tvGrade.setText(result.getName());
                // selectedVersion is replaced before reloadChapters so that the presenter loads
                // for the new version.
                selectedVersion=result;
                reloadChapters();
            }
        }
        // super is called for every result, whether or not it matched above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Declared as a non-static inner class so that it can reach selectedVersion and start
     * activities through the enclosing activity.
     */
    class SyncChaptersAdapter extends CommonAdapter<SyncChapters> {
        public SyncChaptersAdapter(Context context, List<SyncChapters> dataList) {
            super(context, dataList, R.layout.item_sync_chapters);
        }

        @Override
        public void convert(int position, ViewHolder helper, final SyncChapters item) {
            ((TextView) helper.getView(R.id.tv_title)).setText(item.getName());
            // The listener is set again every time a row is bound, so a recycled row view always
            // opens the item it currently shows.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChapter(item);
                }
            });
        }

        /**
         * Mutates the shared selectedVersion rather than a copy. The chapter id and name therefore
         * stay on it and are passed along in later loadChapters calls.
         */
        public void openChapter(SyncChapters chapters) {
            selectedVersion.setChapterId(chapters.getId());
            selectedVersion.setChapterName(chapters.getName());
            Intent intent = new Intent(SyncChaptersActivity.this, SyncChaptersDetailListActivity.class);
            // This key is the one SyncChaptersDetailListActivity reads back in its initViews.
            intent.putExtra("versionSyncData",selectedVersion);
            startActivity(intent);
        }

    }

    public void onEventMainThread(EduEvent event) {
        // reload when the chapter data has changed
        if (event.getType() == EduEvent.ARRANGE_HOMEWORK_SUCCESS) {
            // Reloads with the current selectedVersion; every other event type is ignored.
            reloadChapters();
        }
    }
}
