/*
 * Screen that lists a teacher's homework records or weekly-exam records in one refreshable list,
 * with a class filter and a status filter shown in a shared drop-down overlay. The two tabs swap
 * which adapter the list uses. Choosing a filter entry sets classId or subjectType, and every
 * change calls onRefresh, which passes the tab, class and status to the presenter. The presenter
 * answers through the HomeworkRecordView callbacks, which fill or extend the adapter of the
 * matching tab. Both filter lists must be built before the adapters are created and
 * refreshTypeTabs indexes into them.
 */
package com.fennorix.teacher.business.homework.record;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseLoadingActivity;
import com.fennorix.teacher.business.common.bean.ClassInfo;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedRecordBusiness;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 作业记录
 */
public class HomeworkRecordActivity extends BaseLoadingActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AdapterView.OnItemClickListener, HomeworkRecordView, LoadMoreListView.OnLoadMoreListener {

    @Bind(R.id.iv_check_state)
    ImageView mIvCheckState;
    @Bind(R.id.tv_check_subject)
    TextView mTvCheckSubject;
    @Bind(R.id.ll_check_type)
    LinearLayout mLlCheckType;
    @Bind(R.id.ll_check_date)
    LinearLayout mLlCheckDate;
    @Bind(R.id.lv_homework_record)
    RefreshListViewL lvHomeworkRecord;
    @Bind(R.id.line1)
    View lineF;
    @Bind(R.id.iv_check_subject)
    ImageView mIvCheckSubject;
    @Bind(R.id.tv_zhouce)
    TextView tvZhouce;
    @Bind(R.id.line2)
    View lineS;
    @Bind(R.id.lv_articletype)
    ListView lvSelectFilter;
    @Bind(R.id.empty_view)
    EmptyDataView emptyDataView;
    @Bind(R.id.tv_unarranged)
    TextView tvUnArranged;
    @Bind(R.id.framelayout)
    RelativeLayout mFrameLayout;
    @Bind(R.id.tv_homework)
    TextView tvHomework;
    /**
     * Despite the name, this adapter shows the class entries, and subjectFilterAdapter shows the
     * four status entries.
     */
    private TypeFilterAdapter stateFilterAdapter;
    private TypeFilterAdapter subjectFilterAdapter;
    /**
     * 0 until a filter header is first tapped, then whichever code was opened last. It stays set
     * after the overlay closes and decides which list an item click reads.
     */
    private int activeFilter = 0;
    @Bind(R.id.tv_check_state)
    TextView mTvCheckState;
    @Bind(R.id.rel_correct_record)
    RelativeLayout relCorrectRecord;
    /**
     * Filled by loadClassFilter: a default "班级" entry, then one entry per stored class, with the
     * class ID as the type string.
     */
    private List<StudentPointsRank> stateFilterItems; //状态筛选器的过滤数据
    /**
     * Filled by loadSubjectFilter with the four status entries, keyed "all", "noCorrect",
     * "noCutOff" and "completed".
     */
    private List<StudentPointsRank> subjectFilterItems; //科目筛选器的过滤数据
    private final int stateFilterCode = 111; //状态筛选器
    private final int subjectFilterCode = 222; //科目筛选器
    /**
     * 0 while the default class entry is selected.
     */
    private long classId; //班级的ID
    private String subjectType = "";
    /**
     * Status entry that the first refreshTypeTabs call selects. Reset to 0 after that call.
     */
    private int initialSubjectIndex = 0;

    private final String homeworkType = "homework";
    private final String weekExamType = "weekExam";
    private String currentType = homeworkType;
    /**
     * Set when the presenter reports no more pages and cleared by onRefresh. While set, load-more
     * requests end at once without calling the presenter.
     */
    private boolean allLoaded = false;
    private HomeworkRecordPresenter presenter;
    private HomeworkRecordAdapter homeworkAdapter;
    private ExerciseWeeklySurveyAdapter weekExamAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_record);
        // initData must run first, because initViews builds adapters from both filter lists and
        // refreshTypeTabs reads entries from them.
        initData();
        initViews();
        bindListeners();
    }

    private void initData() {
        // The index picks the starting status entry and must be 0 to 3, since it indexes the
        // four-entry status list.
        int index = getIntent().getIntExtra("index", 0);
        initialSubjectIndex = index;
        loadSubjectFilter(index);
        loadClassFilter();
    }

    private void initViews() {
        bindEmptyView(emptyDataView, lvHomeworkRecord);

        stateFilterAdapter = new TypeFilterAdapter(this, stateFilterItems);
        subjectFilterAdapter = new TypeFilterAdapter(this, subjectFilterItems);

        presenter = new HomeworkRecordPresenter(this);
        lvHomeworkRecord.setSelectorColor(R.color.color_249249249);
        // Both adapters start with no data; presenter callbacks fill them later.
        homeworkAdapter = new HomeworkRecordAdapter(this, null);
        weekExamAdapter = new ExerciseWeeklySurveyAdapter(this, null);

        // Sets the homework adapter for the default tab and issues the first load.
        refreshTypeTabs();

        emptyDataView.showLoading();
    }

    private void bindListeners() {
        emptyDataView.setEmptyBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries a full refresh from the empty or error view and shows loading again.
                onRefresh();
                emptyDataView.showLoading();
            }
        });

        mLlCheckDate.setOnClickListener(this);
        mLlCheckType.setOnClickListener(this);
        mFrameLayout.setOnClickListener(this);
        lvSelectFilter.setOnItemClickListener(this);
        lvHomeworkRecord.setOnRefresh(this);
        lvHomeworkRecord.setOnLoadMoreListener(this);

        tvHomework.setOnClickListener(this);
        tvZhouce.setOnClickListener(this);

        setViewClickListener(R.id.btn_back, this);
    }

    /**
     * Switches the visible tab, resets both filters to their first entry (the status filter to the
     * requested entry on the first call) and reloads. Both lists
     * always have at least one entry: the default class and the four statuses.
     */
    private void refreshTypeTabs() {
        switch (currentType) {
            case "weekExam":
                tvHomework.setTextColor(getResources().getColor(R.color.color_222222));
                tvZhouce.setTextColor(getResources().getColor(R.color.title_text_select_color));
                lineF.setVisibility(View.INVISIBLE);
                lineS.setVisibility(View.VISIBLE);
                lvHomeworkRecord.setAdapter(weekExamAdapter);
                break;
            case "homework":
                tvHomework.setTextColor(getResources().getColor(R.color.title_text_select_color));
                tvZhouce.setTextColor(getResources().getColor(R.color.color_222222));
                lineF.setVisibility(View.VISIBLE);
                lineS.setVisibility(View.INVISIBLE);
                lvHomeworkRecord.setAdapter(homeworkAdapter);
                break;
        }
        // The class filter is always reset to the default entry, so switching tabs brings classId
        // back to 0.
        for (StudentPointsRank mStudent : stateFilterItems) {
            mStudent.setChecked(false);
        }
        stateFilterItems.get(0).setChecked(true);
        stateFilterAdapter.notifyDataSetChanged();
        mTvCheckState.setText(stateFilterItems.get(0).getName());
        mIvCheckState.setImageResource(R.drawable.icon_jobrecord_screen_44);
        mTvCheckState.setTextColor(getResources().getColor(R.color.color_text_content));
        classId = Util.toInteger(stateFilterItems.get(0).getType());

        for (StudentPointsRank mStudent : subjectFilterItems) {
            mStudent.setChecked(false);
        }
        // On the first call this selects the status passed in the intent; clearing the index right
        // after means later tab switches select "作业状态", type "all".
        subjectFilterItems.get(initialSubjectIndex).setChecked(true);
        subjectFilterAdapter.notifyDataSetChanged();
        mIvCheckSubject.setImageResource(R.drawable.icon_jobrecord_screen_44);
        mTvCheckSubject.setText(subjectFilterItems.get(initialSubjectIndex).getName());
        mTvCheckSubject.setTextColor(getResources().getColor(R.color.color_text_content));
        subjectType = subjectFilterItems.get(initialSubjectIndex).getType();
        initialSubjectIndex = 0;
        onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position belongs to whichever list the overlay showed, which matches activeFilter
        // because the header click sets both together.
        switch (activeFilter) {
            case stateFilterCode:
                for (StudentPointsRank mStudent : stateFilterItems) {
                    mStudent.setChecked(false);
                }
                stateFilterItems.get(position).setChecked(true);
                stateFilterAdapter.notifyDataSetChanged();
                mTvCheckState.setText(stateFilterItems.get(position).getName());
                mIvCheckState.setImageResource(R.drawable.icon_jobrecord_screen_44);
                mTvCheckState.setTextColor(getResources().getColor(R.color.color_text_content));
                classId = Util.toInteger(stateFilterItems.get(position).getType());
                break;
            case subjectFilterCode:
                for (StudentPointsRank mStudent : subjectFilterItems) {
                    mStudent.setChecked(false);
                }
                subjectFilterItems.get(position).setChecked(true);
                subjectFilterAdapter.notifyDataSetChanged();
                mIvCheckSubject.setImageResource(R.drawable.icon_jobrecord_screen_44);
                mTvCheckSubject.setText(subjectFilterItems.get(position).getName());
                mTvCheckSubject.setTextColor(getResources().getColor(R.color.color_text_content));
                subjectType = subjectFilterItems.get(position).getType();
                break;
        }
        // Any pick closes the overlay and reloads with the new class or status.
        mFrameLayout.setVisibility(View.GONE);
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.framelayout:
                mFrameLayout.setVisibility(View.GONE);
                switch (activeFilter) {
                    case stateFilterCode:
                        mIvCheckState.setImageResource(R.drawable.icon_jobrecord_screen_44);
                        break;
                    case subjectFilterCode:
                        mIvCheckSubject.setImageResource(R.drawable.icon_jobrecord_screen_44);
                        break;
                }
                break;
            case R.id.tv_homework:
                // Tapping the tab that is already active does nothing, so its filters and list are
                // kept.
                if (!currentType.equals(homeworkType)) {
                    currentType = homeworkType;
                    refreshTypeTabs();
                }
                break;
            case R.id.tv_zhouce:
                if (!currentType.equals(weekExamType)) {
                    currentType = weekExamType;
                    refreshTypeTabs();
                }
                break;
            case R.id.ll_check_date:
                // When the status filter was the last one opened, this switches the overlay to the
                // class list and always shows it, even if it was closed. Otherwise the tap toggles
                // the overlay open or shut.
                if (activeFilter == subjectFilterCode) {
                    mFrameLayout.setVisibility(View.VISIBLE);
                    updateFilterHighlights(0);
                    lvSelectFilter.setAdapter(stateFilterAdapter);
                    activeFilter = stateFilterCode;
                } else {
                    activeFilter = stateFilterCode;
                    if (mFrameLayout.getVisibility() == View.GONE) {
                        mFrameLayout.setVisibility(View.VISIBLE);
                        lvSelectFilter.setAdapter(stateFilterAdapter);
                        mIvCheckState.setImageResource(R.drawable.icon_jobrecord_screen);
                        mTvCheckState.setTextColor(getResources().getColor(R.color.theme_main_blue));
                    } else {
                        mIvCheckState.setImageResource(R.drawable.icon_jobrecord_screen_44);
                        mTvCheckState.setTextColor(getResources().getColor(R.color.color_text_content));
                        mFrameLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ll_check_type:
                // Mirror of the class header: coming from the class filter, this switches straight
                // to the status list; otherwise it toggles the overlay.
                if (activeFilter == stateFilterCode) {
                    mFrameLayout.setVisibility(View.VISIBLE);
                    activeFilter = subjectFilterCode;
                    lvSelectFilter.setAdapter(subjectFilterAdapter);
                    updateFilterHighlights(1);
                } else {
                    activeFilter = subjectFilterCode;
                    if (mFrameLayout.getVisibility() == View.GONE) {
                        mFrameLayout.setVisibility(View.VISIBLE);
                        lvSelectFilter.setAdapter(subjectFilterAdapter);
                        mIvCheckSubject.setImageResource(R.drawable.icon_jobrecord_screen);
                        mTvCheckSubject.setTextColor(getResources().getColor(R.color.theme_main_blue));
                    } else {
                        mIvCheckSubject.setImageResource(R.drawable.icon_jobrecord_screen_44);
                        mTvCheckSubject.setTextColor(getResources().getColor(R.color.color_text_content));
                        mFrameLayout.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * 0 highlights the class header and 1 the status header; the other header always gets the
     * normal colour and icon.
     */
    private void updateFilterHighlights(int selected) {
        highlightFilterItem(selected, 0, mTvCheckState, mIvCheckState);
        highlightFilterItem(selected, 1, mTvCheckSubject, mIvCheckSubject);
    }

    private void highlightFilterItem(int selected, int index, TextView textView, ImageView imageView) {
        int activeColor = getResources().getColor(R.color.theme_main_blue);
        int inactiveColor = getResources().getColor(R.color.color_text_content);
        if (selected == index) {
            textView.setTextColor(activeColor);
            imageView.setImageResource(R.drawable.icon_jobrecord_screen);
        } else {
            textView.setTextColor(inactiveColor);
            imageView.setImageResource(R.drawable.icon_jobrecord_screen_44);
        }
    }

    /**
     * Entries keep the order DataSupport.findAll returns from the local ClassInfo table. With no
     * stored classes, only the default entry is present.
     */
    private void loadClassFilter() {
        stateFilterItems = new ArrayList<>();
        addDefaultClassFilter();
        List<ClassInfo> classList = DataSupport.findAll(ClassInfo.class);
        if (!Util.isEmptyList(classList)) {
            for (ClassInfo item : classList) {
                StudentPointsRank mStudent = new StudentPointsRank();
                mStudent.setName(item.getName());
                mStudent.setType(item.getClassID());
                mStudent.setChecked(false);
                stateFilterItems.add(mStudent);
            }
        }
    }

    /**
     * The default entry's type "0" matches the classId of 0 set here, so the filter means no class
     * restriction.
     */
    private void addDefaultClassFilter() {
        StudentPointsRank mStudent = new StudentPointsRank();
        mStudent.setName("班级");
        mStudent.setType("0");
        mStudent.setChecked(true);
        stateFilterItems.add(mStudent);
        classId = 0;
    }

    private void loadSubjectFilter(int index) {
        subjectFilterItems = new ArrayList<>();
        // The name and key arrays are paired by position; for example index 1 gives the name "待批改"
        // with the key "noCorrect".
        String[] subjectNameArray = new String[]{"作业状态", "待批改", "未截止", "已完成"};
        String[] subjectTypeArray = new String[]{ "all", "noCorrect", "noCutOff", "completed"};
        for (int i = 0; i < subjectNameArray.length; i++) {
            StudentPointsRank mStudent = new StudentPointsRank();
            mStudent.setName(subjectNameArray[i]);
            if (i == index) {
                mStudent.setChecked(true);
            } else {
                mStudent.setChecked(false);
            }
            mStudent.setType(subjectTypeArray[i]);
            subjectFilterItems.add(mStudent);
        }
        // Sets subjectType and the status header before any load, so the first request already
        // uses the status from the intent.
        subjectType = subjectFilterItems.get(index).getType();
        mIvCheckSubject.setImageResource(R.drawable.icon_jobrecord_screen_44);
        mTvCheckSubject.setText(subjectFilterItems.get(index).getName());
        mTvCheckSubject.setTextColor(getResources().getColor(R.color.color_text_content));
    }

    @Override
    public void setCorrectRecordVisibility(int visibility) {
        relCorrectRecord.setVisibility(visibility);
        // currentType is only ever assigned one of the two constant fields, so this identity test
        // chooses the homework message exactly when the homework tab is active.
        if (currentType == homeworkType) {
            tvUnArranged.setText("你今天还没有布置作业哟!");
        } else {
            tvUnArranged.setText("你今天还没有布置周测试卷哟!");
        }
    }

    @Override
    public void loadHomeworkSuccess(List<ArrangedRecordBusiness> list) {
        lvHomeworkRecord.stopRefresh();
        showNetworkError();
        // A refresh replaces the adapter's data, while the load-more callbacks append to it.
        homeworkAdapter.setData(list);
    }

    @Override
    public void loadMoreHomeworkSuccess(List<ArrangedRecordBusiness> list) {
        homeworkAdapter.addData(list);
        lvHomeworkRecord.finishLoadMore();
    }

    @Override
    public void loadHomeworkFail() {
        lvHomeworkRecord.stopRefresh();
        showRetry();
    }

    @Override
    public void loadMoreHomeworkFail() {
        lvHomeworkRecord.finishLoadMore();
    }

    @Override
    public void homeworkNoMoreData() {
        lvHomeworkRecord.finishLoadMore();
        // Shows the "到底了" notice and sets allLoaded, so later load-more gestures return
        // immediately until the next refresh.
        showToastMessage("到底了");
        allLoaded = true;
    }

    @Override
    public void homeworkEmpty() {
        lvHomeworkRecord.stopRefresh();
        // An empty result hides the list itself; a later successful load fills the adapter but
        // does not make the list visible again here.
        lvHomeworkRecord.setVisibility(View.GONE);
        onApplySubmitted();
    }

    @Override
    public void loadWeekExamSuccess(List<ArrangedRecordBusiness> list) {
        lvHomeworkRecord.stopRefresh();
        showNetworkError();
        // Week-exam callbacks mirror the homework ones but act on weekExamAdapter.
        weekExamAdapter.setData(list);
    }

    @Override
    public void loadMoreWeekExamSuccess(List<ArrangedRecordBusiness> list) {
        weekExamAdapter.addData(list);
        lvHomeworkRecord.finishLoadMore();
    }

    @Override
    public void loadWeekExamFail() {
        lvHomeworkRecord.stopRefresh();
        showRetry();
    }

    @Override
    public void loadMoreWeekExamFail() {
        lvHomeworkRecord.finishLoadMore();
    }

    @Override
    public void weekExamNoMoreData() {
        lvHomeworkRecord.finishLoadMore();
        showToastMessage("到底了");
        allLoaded = true;
    }

    @Override
    public void weekExamEmpty() {
        lvHomeworkRecord.stopRefresh();
        lvHomeworkRecord.setVisibility(View.GONE);
        onApplySubmitted();
    }

    @Override
    public void onRefresh() {
        // Always asks for the first page with the current tab, class ID and status key; clearing
        // allLoaded afterwards lets paging start again.
        presenter.loadRecords(currentType, classId, subjectType, "refresh");
        allLoaded = false;
    }

    @Override
    public void onLoadMore() {
        // Requests the next page in "loadmore" mode only while more data may exist; otherwise it
        // just stops the load-more indicator.
        if (!allLoaded) {
            presenter.loadRecords(currentType, classId, subjectType, "loadmore");
        } else {
            lvHomeworkRecord.finishLoadMore();
        }
    }
}
