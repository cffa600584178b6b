/*
 * Lets a teacher pick a textbook version and volume, or in holiday mode (versionType 1) a single
 * grade row, and returns the pick to the caller as a VersionSyncData extra. On start it reads the
 * choices stored for tag and shows up to three as shortcut rows, newest first. It then asks the
 * presenter for the versions of the newest one, or opens the subject dialog when nothing is
 * stored. A subject pick replaces selectedData and reloads versions. Confirm, a history row or a
 * holiday row saves selectedData through VersionScreeningUtil and finishes.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.HomeworkSubject;
import com.fennorix.teacher.business.common.constant.DepartmentSubject;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.ChoiceVolumeAdapter;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.TextBookVolume;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionScreeningBusiness;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionScreeningPresenter;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionScreeningUtil;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionScreeningView;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.NoScrollGridView;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描写：  选择版本、教材
 */
public class VersionScreeningActivity extends BaseActivity implements View.OnClickListener, VersionScreeningView {


    /**
     * Stored history for tag, oldest first; replaced by an empty list when nothing is stored.
     */
    private List<VersionSyncData> versionDataList; //本地保存的最近选择的版本集合

    private VersionScreeningPresenter presenter;               //版本相关
    /**
     * 1 selects holiday mode, whose rows finish on a tap and which has no confirm bar. Any other
     * value, including 0 when the extra is missing, selects textbook mode with expandable volume
     * lists.
     */
    private int versionType;

    private VersionScreeningAdapter screeningAdapter; //版本、教材列表适配器

    private VersionHolidayAdapter holidayAdapter;

    @Bind(R.id.titleView)
    TeacherNavigationBar mTNBTitleView;
    @Bind(R.id.listview)
    ListView mListview;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;

    @Bind(R.id.ll_confirm)
    LinearLayout mLlConfirm;
    private LinearLayout versionHistoryLayout;
    private LinearLayout firstHistoryLayout;
    private LinearLayout secondHistoryLayout;
    private LinearLayout thirdHistoryLayout;
    /**
     * Data behind the three history rows, newest first. secondData and thirdData stay null when
     * fewer rows are filled, and those rows then get no click listener.
     */
    private VersionSyncData firstData;
    private VersionSyncData secondData;
    private VersionSyncData thirdData;

    private TextView gradeChoiceView;


    /**
     * The choice being built: subject from the dialog or the history, version code and volume id
     * and name from the lists. It is what saveVersion stores and what finishWithResult returns.
     */
    private VersionSyncData selectedData;

    /**
     * Key under which VersionScreeningUtil reads and saves the history.
     */
    private String tag;
    /**
     * When non-empty, limits the history to this subject and the dialog to its one matching
     * button.
     */
    private String subjectId;

    /**
     * True while nothing is committed. Back then finishes with RESULT_OK and no versionSyncData
     * extra; otherwise back finishes without setting a result.
     */
    private boolean versionEmpty = false;
    /**
     * Set by any subject pick in the dialog and reported through onApplySubmitted.
     */
    private boolean subjectChanged = false;

    /**
     * Created on the first showSubjectDialog call and reused, so its listeners are wired only
     * once.
     */
    private IntegralDialog subjectDialog;

    /**
     * Null blocks the confirm button. It is cleared whenever a new version list arrives.
     */
    private TextBookVolume selectedVolume;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews uses the @Bind views, so the layout must be set before initData runs.
        setContentView(R.layout.activity_version_screening);

        initData();
        setupListeners();

    }

    /**
     * Reads the launch extras; a missing versionType gives 0, which means textbook mode.
     */
    private void initData() {
        versionType = getIntent().getIntExtra("versionType", 0);
        subjectId = getIntent().getStringExtra("subjectId");
        tag = getIntent().getStringExtra("tag");
        // The presenter must exist before initViews, because initHistoryVersions already calls
        // loadVersions.
        presenter = new VersionScreeningPresenter(this,this);

        initViews();

    }

    /**
     * Both modes share the same header, holding the subject line and the history rows; only the
     * adapter and the title differ.
     */
    private void initViews() {
        View headerView = View.inflate(this, R.layout.head_version_screening, null);
        gradeChoiceView = (TextView) headerView.findViewById(R.id.tv_grade_choice);
        // The header is added before setAdapter, which older Android versions require for a
        // ListView.
        mListview.addHeaderView(headerView);

        if (versionType == 1) {//节假日获取版本
            // Holiday rows commit on tap, so the confirm bar is hidden.
            mLlConfirm.setVisibility(View.GONE);
            holidayAdapter = new VersionHolidayAdapter(VersionScreeningActivity.this, null);
            mListview.setAdapter(holidayAdapter);
            mTNBTitleView.setTitle("选择年级");
        } else {
            screeningAdapter = new VersionScreeningAdapter(VersionScreeningActivity.this, null);
            mListview.setAdapter(screeningAdapter);
            mTNBTitleView.setTitle("选择教材");
        }
        //最近选择的版本
        initHistoryVersions(headerView);

        //选择学科
        headerView.findViewById(R.id.rl_version_choice).setOnClickListener(this);
    }


    /**
     * Example: stored [A, B, C, D] fills the rows D, C, B and loads versions for D. Stored [A, B]
     * fills B then A, and stored [A] fills only A.
     */
    private void initHistoryVersions(View headerView) {
        versionDataList = VersionScreeningUtil.getVersionList(tag);
        if (!Util.isEmptyList(versionDataList)) {
            List<VersionSyncData> list = versionDataList;
            if (!TextUtils.isEmpty(subjectId)) {
                // With a subject filter and no stored entry for it, the screen starts empty: the
                // history stays hidden, no versions load, and the dialog opens.
                list = VersionScreeningUtil.getVersionListBySubject(tag, subjectId);
                if (Util.isEmptyList(list)) {
                    versionEmpty = true;
                    selectedData = new VersionSyncData();
                    showSubjectDialog();
                    return;
                }
            }

            selectedData = list.get(list.size() - 1);
            // Seeding selectedVolume from the newest entry lets confirm succeed at once, before
            // any volume is picked.
            selectedVolume = new TextBookVolume();
            selectedVolume.setId(selectedData.getId());
            selectedVolume.setName(selectedData.getName());

            versionHistoryLayout = (LinearLayout) headerView.findViewById(R.id.ll_version_history);
            versionHistoryLayout.setVisibility(View.VISIBLE);
            firstHistoryLayout = (LinearLayout) headerView.findViewById(R.id.ll_hisotry_first);
            TextView firstVersionView = (TextView) headerView.findViewById(R.id.tv_version_first);
            secondHistoryLayout = (LinearLayout) headerView.findViewById(R.id.ll_hisotry_second);
            TextView secondVersionView = (TextView) headerView.findViewById(R.id.tv_version_second);
            thirdHistoryLayout = (LinearLayout) headerView.findViewById(R.id.ll_hisotry_third);
            TextView thirdVersionView = (TextView) headerView.findViewById(R.id.tv_version_third);

            // list.get(0) is the oldest entry. Its text fills the only row when there is one entry
            // and the second row when there are two.
            VersionSyncData firstData = list.get(0);
            StringBuilder version = new StringBuilder(firstData.getDepartmenName());
            version.append(firstData.getSubjectName())
                    .append("   ")
                    .append(firstData.getSecondCodeValue())
                    .append("   ").append(firstData.getName());
            // Rows are filled newest first. With three or more entries only the last three appear,
            // and the header always names the newest entry.
            switch (list.size()) {
                case 1:
                    firstHistoryLayout.setVisibility(View.VISIBLE);
                    firstVersionView.setText(version.toString());
                    firstVersionView.setOnClickListener(this);
                    // The header text is the department name followed directly by the subject
                    // name, with no separator.
                    gradeChoiceView.setText(new StringBuilder().append(firstData.getDepartmenName()).append(firstData.getSubjectName()).toString());
                    this.firstData = firstData;
                    presenter.loadVersions(firstData.getDepartmentId(),firstData.getSubjectId(),versionType);
                    break;
                case 2:
                    firstHistoryLayout.setVisibility(View.VISIBLE);
                    secondHistoryLayout.setVisibility(View.VISIBLE);

                    VersionSyncData secondData = list.get(1);
                    StringBuilder secondVersion = new StringBuilder(secondData.getDepartmenName());
                    secondVersion.append(secondData.getSubjectName())
                            .append("   ")
                            .append(secondData.getSecondCodeValue())
                            .append("   ").append(secondData.getName());

                    gradeChoiceView.setText(new StringBuilder().append(secondData.getDepartmenName()).append(secondData.getSubjectName()).toString());

                    firstVersionView.setText(secondVersion.toString());
                    secondVersionView.setText(version.toString());
                    firstVersionView.setOnClickListener(this);
                    secondVersionView.setOnClickListener(this);

                    this.firstData = secondData;
                    this.secondData = firstData;
                    presenter.loadVersions(secondData.getDepartmentId(),secondData.getSubjectId(),versionType);
                    break;
                default:

                    firstHistoryLayout.setVisibility(View.VISIBLE);
                    secondHistoryLayout.setVisibility(View.VISIBLE);
                    thirdHistoryLayout.setVisibility(View.VISIBLE);
                    VersionSyncData lastFirstData = list.get(list.size() - 1);
                    firstVersionView.setText(new StringBuilder(lastFirstData.getDepartmenName()).append(lastFirstData.getSubjectName())
                            .append(" ").append(lastFirstData.getSecondCodeValue())
                            .append(" ").append(lastFirstData.getName()).toString());
                    VersionSyncData lastSecondData = list.get(list.size() - 2);
                    secondVersionView.setText(new StringBuilder(lastSecondData.getDepartmenName()).append(lastSecondData.getSubjectName()).append(" ")
                            .append(lastSecondData.getSecondCodeValue()).append(" ")
                            .append(lastSecondData.getName()).toString());

                    VersionSyncData lastThirdData = list.get(list.size() - 3);
                    thirdVersionView.setText(new StringBuilder(lastThirdData.getDepartmenName()).append(lastThirdData.getSubjectName()).append(" ")
                            .append(lastThirdData.getSecondCodeValue()).append(" ")
                            .append(lastThirdData.getName()).toString());

                    firstVersionView.setOnClickListener(this);
                    secondVersionView.setOnClickListener(this);
                    thirdVersionView.setOnClickListener(this);

                    gradeChoiceView.setText(new StringBuilder().append(lastFirstData.getDepartmenName()).append(lastFirstData.getSubjectName()).toString());

                    this.firstData = lastFirstData;
                    this.secondData = lastSecondData;
                    this.thirdData = lastThirdData;
                    presenter.loadVersions(lastFirstData.getDepartmentId(),lastFirstData.getSubjectId(),versionType);
                    break;
            }

            // After the switch, firstData always holds the last list entry, so selectedData and
            // firstData are the same object until a subject is picked. Until then, setters on
            // selectedData also change firstData and what getSelectedVersion returns.
            selectedData = this.firstData;
        } else {
            // No history at all gives the same empty start as the filtered case. selectedVolume
            // stays null here, so confirm is blocked until a volume is chosen.
            versionEmpty = true;
            selectedData = new VersionSyncData();
            showSubjectDialog();
            versionDataList = new ArrayList<>();
        }
    }

    /**
     * The title bar's back button and the hardware back key in onKeyDown follow the same rule.
     */
    private void setupListeners() {
        mTNBTitleView.setBtnBackClick(new TeacherNavigationBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                // A committed choice leaves without setting a result. An empty start returns
                // RESULT_OK with no data.
                if (!versionEmpty) {
                    VersionScreeningActivity.this.finish();
                } else {
                    finishWithResult();
                }
            }
        });

        mTvConfirm.setOnClickListener(this);
    }

    /**
     * Handles the fixed subject buttons, the history rows and confirm. Version and volume rows
     * have their own listeners in the adapters.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_version_choice:
                showSubjectDialog();
                break;
            case R.id.tv_chinese:
                // Each fixed subject button dismisses the dialog, reloads versions for its
                // hard-coded department and subject ids, and starts a new selectedData.
                subjectChanged = true;
                subjectDialog.dismiss();
                presenter.loadVersions("20201","10010",versionType);
                setSelectedSubject("小学", "20201", "10010", "语文");
                // This reads the new selectedData, so it must come after setSelectedSubject.
                gradeChoiceView.setText(new StringBuilder()
                        .append(selectedData.getDepartmenName())
                        .append(selectedData.getSubjectName())
                        .toString());
                break;
            case R.id.tv_math:
                subjectChanged = true;
                subjectDialog.dismiss();
                presenter.loadVersions("20201","10011",versionType);
                setSelectedSubject("小学", "20201", "10011", "数学");
                gradeChoiceView.setText(new StringBuilder()
                        .append(selectedData.getDepartmenName())
                        .append(selectedData.getSubjectName())
                        .toString());
                break;
            case R.id.tv_english:
                subjectChanged = true;
                subjectDialog.dismiss();
                presenter.loadVersions("20201","10012",versionType);
                setSelectedSubject("小学", "20201", "10012", "英语");
                gradeChoiceView.setText(new StringBuilder()
                        .append(selectedData.getDepartmenName())
                        .append(selectedData.getSubjectName())
                        .toString());
                break;
            case R.id.tv_version_first:
                // A history row commits its stored entry unchanged and saves it again under tag
                // before returning it.
                versionEmpty = false;
                selectedData = firstData;
                VersionScreeningUtil.saveVersion(tag,selectedData);
                finishWithResult();
                break;
            case R.id.tv_version_second:
                versionEmpty = false;
                selectedData = secondData;
                VersionScreeningUtil.saveVersion(tag,selectedData);
                finishWithResult();
                break;
            case R.id.tv_version_third:
                versionEmpty = false;
                selectedData = thirdData;
                VersionScreeningUtil.saveVersion(tag,selectedData);
                finishWithResult();
                break;
            case R.id.tv_confirm:
                // selectedVolume is null when no history seeded it, or when a new version list has
                // arrived since the last volume pick.
                if (selectedVolume == null) {
                    showMessage("请选择必要信息!");
                    return;
                }
                versionEmpty = false;
                // selectedData here holds whatever the history seed, the dialog and the volume
                // callback last wrote into it.
                VersionScreeningUtil.saveVersion(tag,selectedData);
                finishWithResult();
                break;
            default:
                break;
        }
    }

    /**
     * A subject pick starts a new selectedData, so the history entries keep their own subject,
     * version and volume.
     */
    public void setSelectedSubject(String departmentName, String departmentId, String subjectId, String subjectName) {
        // Version code and volume id and name stay unset until a volume is picked or set through
        // setTextBookVolume.
        selectedData = new VersionSyncData();
        selectedData.setDepartmenName(departmentName);
        selectedData.setDepartmentId(departmentId);
        selectedData.setSubjectId(subjectId);
        selectedData.setSubjectName(subjectName);
    }

    private void showSubjectDialog() {
        // Listeners and subject data are set only when the dialog is first created; later calls
        // just show it again.
        if (subjectDialog == null) {
            subjectDialog = new IntegralDialog(this, 15);
            // Without a filter, all three fixed buttons are wired and the grid gets every subject.
            // With a filter, only the matching button stays and the grid is loaded by that id.
            if (TextUtils.isEmpty(subjectId)) {
                subjectDialog.findViewById(R.id.tv_chinese).setOnClickListener(this);
                subjectDialog.findViewById(R.id.tv_math).setOnClickListener(this);
                subjectDialog.findViewById(R.id.tv_english).setOnClickListener(this);
                DepartmentSubject.initAllSubjects();
            } else {
                showSubjectOptions();
                DepartmentSubject.loadSubjectById(subjectId);
            }
            NoScrollGridView gridView = (NoScrollGridView) subjectDialog.findViewById(R.id.gridview);
            // The grid's list is read from DepartmentSubject only after the init or load call
            // above has run.
            SubjectAdapter subjectAdapter = new SubjectAdapter(this, DepartmentSubject.getHomeworkSubjects());
            gridView.setAdapter(subjectAdapter);
        }
        subjectDialog.show();
    }

    private void showSubjectOptions() {
        // subjectId is non-empty here. Any id other than the three listed leaves every button
        // visible but none wired to this activity.
        switch (subjectId) {
            case "10010":
                subjectDialog.findViewById(R.id.tv_chinese).setOnClickListener(this);
                subjectDialog.findViewById(R.id.tv_math).setVisibility(View.GONE);
                subjectDialog.findViewById(R.id.tv_english).setVisibility(View.GONE);
                break;
            case "10011":
                subjectDialog.findViewById(R.id.tv_chinese).setVisibility(View.GONE);
                subjectDialog.findViewById(R.id.tv_math).setOnClickListener(this);
                subjectDialog.findViewById(R.id.tv_english).setVisibility(View.GONE);
                break;
            case "10012":
                subjectDialog.findViewById(R.id.tv_chinese).setVisibility(View.GONE);
                subjectDialog.findViewById(R.id.tv_math).setVisibility(View.GONE);
                subjectDialog.findViewById(R.id.tv_english).setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // The result is always RESULT_OK. The versionSyncData extra is attached only once a choice
        // is committed, so an empty start returns an intent without it.
        if (!versionEmpty) {
            intent.putExtra("versionSyncData", selectedData);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showEmpty() {
        // Redraws the textbook list with the data it already holds.
        screeningAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBusinessList(List<VersionScreeningBusiness> list) {
        // A new list invalidates any earlier volume, so confirm stays blocked until one is picked
        // or set through setTextBookVolume.
        selectedVolume = null;
        if (versionType == 1) {
            holidayAdapter.setData(list);
        } else {
            screeningAdapter.setData(list);
        }
    }

    @Override
    public List<VersionScreeningBusiness> getBusinessList() {
        return screeningAdapter.getData();
    }

    @Override
    public VersionSyncData getSelectedVersion() {
        // Returns the newest history entry, not selectedData. After a subject pick it still points
        // at that entry, and it is null when no history row was filled.
        return firstData;
    }

    @Override
    public void setTextBookVolume(TextBookVolume textBookVolume) {
        // A null volume is ignored. Otherwise it becomes the confirmable volume, and its id and
        // name are copied into selectedData.
        if (textBookVolume != null) {
            selectedVolume = textBookVolume;
            selectedData.setId(textBookVolume.getId());
            selectedData.setName(textBookVolume.getName());
        }
    }

    @Override
    public TextBookVolume getTextBookVolume() {
        return selectedVolume;
    }

    @Override
    public boolean onApplySubmitted() {
        // True once any subject has been picked in the dialog during this screen.
        return subjectChanged;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, returning true, and handled like the title bar's back button. Other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!versionEmpty) {
                finish();
            } else {
                finishWithResult();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Subject grid inside the dialog. A tap picks that subject under a fixed department name and
     * id, reloads versions and updates the header.
     */
    class SubjectAdapter extends MCommonAdapter<HomeworkSubject> {

        public SubjectAdapter(Context context, List<HomeworkSubject> datas) {
            super(context, datas, R.layout.item_subject_version);
        }

        @Override
        public void convert(MCommonViewHolder viewHolder, final HomeworkSubject subject) {
            TextView subjectName = (TextView) viewHolder.getView(R.id.tv_subject);
            subjectName.setText(subject.getSubjectName());
            subjectName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subjectDialog != null) {
                        subjectDialog.dismiss();
                    }
                    subjectChanged = true;
                    // This must run before loadVersions, because the ids passed there are read
                    // back from the new selectedData.
                    setSelectedSubject("初中", "20202", subject.getSubjectId(), subject.getSubjectName());
                    presenter.loadVersions(selectedData.getDepartmentId(),selectedData.getSubjectId(),versionType);
                    gradeChoiceView.setText(new StringBuilder()
                            .append(selectedData.getDepartmenName())
                            .append(selectedData.getSubjectName())
                            .toString());
                }
            });
        }

    }

    /**
     * Textbook version rows. Each row expands in place to a horizontal volume list, and the item's
     * isDisplay value decides which state is drawn.
     */
    class VersionScreeningAdapter extends MCommonAdapter<VersionScreeningBusiness> {

        public VersionScreeningAdapter(Context context, List<VersionScreeningBusiness> datas) {
            super(context, datas, R.layout.layout_item_versionscreening_version);
        }

        @Override
        public void convert(MCommonViewHolder mCommonViewHolder, final VersionScreeningBusiness business) {
            ImageView iconView = (ImageView) mCommonViewHolder.getView(R.id.iv_state);
            TextView businessName = (TextView) mCommonViewHolder.getView(R.id.tv_version);
            businessName.setText(business.getSecondCodeValue());
            mCommonViewHolder.getView(R.id.ll_version).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 0 collapsed, 1 expanded with volumes, 2 loading volumes
                    for (VersionScreeningBusiness b : screeningAdapter.getData()) {
                        // Items are compared by identity: the tapped item toggles and every other
                        // item collapses. Example: A with no volumes and B expanded; tapping A
                        // sets A to 2 and B to 0, and tapping A again sets A to 0.
                        if (business == b) {
                            if (b.getIsDisplay() == 0) {
                                if (Util.isEmptyList(b.getVolumeList())) {
                                    b.setIsDisplay(2);
                                } else {
                                    b.setIsDisplay(1);
                                }
                            } else {
                                b.setIsDisplay(0);
                            }
                        } else {
                            b.setIsDisplay(0);
                        }

                    }
                    screeningAdapter.notifyDataSetChanged();
                }
            });
            final RecyclerView recyclerView = (RecyclerView) mCommonViewHolder.getView(R.id.recycle);
            RelativeLayout stateLayout = (RelativeLayout) mCommonViewHolder.getView(R.id.rl_state_container);
            LinearLayout loadingLayout = (LinearLayout) mCommonViewHolder.getView(R.id.ll_state);
            TextView loadState = (TextView) mCommonViewHolder.getView(R.id.tv_state);
            ProgressBar progressBar = (ProgressBar) mCommonViewHolder.getView(R.id.progress);

            // Drawing depends only on isDisplay, so notifyDataSetChanged is enough to switch a
            // row's state.
            switch (business.getIsDisplay()) {
                case 0:
                    stateLayout.setVisibility(View.GONE);
                    iconView.setImageResource(R.drawable.icon_arrow_down_false);
                    loadState.setTextColor(getColor(R.color.color_858585));
                    businessName.setTextColor(getColor(R.color.color_858585));
                    break;
                case 2:
                    stateLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadState.setText("加载中...");
                    progressBar.setVisibility(View.VISIBLE);
                    iconView.setImageResource(R.drawable.icon_arrow_up_true);
                    loadState.setTextColor(getColor(R.color.teacher_talk_mine_blue));
                    businessName.setTextColor(getColor(R.color.teacher_talk_mine_blue));
                    // Volumes are requested for the current selectedData's department and subject
                    // plus this row's version code. This call runs on every bind while the item is
                    // in state 2.
                    presenter.loadVolumes(selectedData.getDepartmentId(),selectedData.getSubjectId(),business.getSecondCode());
                    break;
                case 1:
                    stateLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(R.drawable.icon_arrow_up_true);
                    loadState.setTextColor(getColor(R.color.teacher_talk_mine_blue));
                    businessName.setTextColor(getColor(R.color.teacher_talk_mine_blue));

                    bindVolumeList(recyclerView, business);
                    break;
                // States 3 and 4 hide the volume list and the spinner and show a failure or empty
                // message; nothing in this class sets them.
                case 3:
                    stateLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadState.setText("加载失败");
                    progressBar.setVisibility(View.GONE);
                    iconView.setImageResource(R.drawable.icon_arrow_up_true);
                    loadState.setTextColor(getColor(R.color.teacher_talk_mine_blue));
                    businessName.setTextColor(getColor(R.color.teacher_talk_mine_blue));
                    break;
                case 4:
                    stateLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadState.setText("没有相关教材版本信息");
                    progressBar.setVisibility(View.GONE);
                    iconView.setImageResource(R.drawable.icon_arrow_up_true);
                    loadState.setTextColor(getColor(R.color.teacher_talk_mine_blue));
                    businessName.setTextColor(getColor(R.color.teacher_talk_mine_blue));
                    break;
                default:
                    break;
            }
        }

        /**
         * A new horizontal layout manager and a new ChoiceVolumeAdapter are built on every bind of
         * an expanded row.
         */
        public void bindVolumeList(RecyclerView recyclerView, final VersionScreeningBusiness business) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            ChoiceVolumeAdapter choiceVolumeAdapter = new ChoiceVolumeAdapter(getContext(), business.getVolumeList());
            choiceVolumeAdapter.setCallBack(new ChoiceVolumeAdapter.VersionCallBack() {
                @Override
                public void onVolumeSelected(TextBookVolume volume) {
                    // The previous pick, possibly from another version's list, is unselected
                    // first, so only one volume stays marked.
                    if (selectedVolume != null) {
                        selectedVolume.setSelected(false);
                    }
                    selectedVolume = volume;
                    // The version code and value come from the row, and the id and name come from
                    // the volume, so selectedData describes the full pick.
                    selectedData.setSecondCode(business.getSecondCode());
                    selectedData.setSecondCodeValue(business.getSecondCodeValue());
                    selectedData.setId(volume.getId());
                    selectedData.setName(volume.getName());
                }
            });
            recyclerView.setAdapter(choiceVolumeAdapter);
        }
    }

    /**
     * Holiday-mode rows: a tap commits at once, with no volume step and no confirm.
     */
    class VersionHolidayAdapter extends MCommonAdapter<VersionScreeningBusiness> {

        public VersionHolidayAdapter(Context context, List<VersionScreeningBusiness> datas) {
            super(context, datas, R.layout.layout_item_versionscreening_version_holiday);
        }

        @Override
        public void convert(MCommonViewHolder mCommonViewHolder, final VersionScreeningBusiness business) {
            TextView businessName = (TextView) mCommonViewHolder.getView(R.id.tv_version);
            businessName.setText(business.getSecondCodeValue());
            mCommonViewHolder.getView(R.id.ll_version).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In this mode the row's code and value become selectedData's id and name,
                    // while the version code is cleared to 0 and its value to an empty string.
                    selectedData.setSecondCode(0);
                    selectedData.setSecondCodeValue("");
                    selectedData.setId(business.getSecondCode());
                    selectedData.setName(business.getSecondCodeValue());
                    // Saved under tag, the key getVersionList reads, before the screen finishes
                    // with the result.
                    VersionScreeningUtil.saveVersion(tag, selectedData);
                    versionEmpty = false;
                    finishWithResult();
                }
            });
        }
    }
}
