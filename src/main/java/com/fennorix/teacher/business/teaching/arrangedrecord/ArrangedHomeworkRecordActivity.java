/*
 * Screen listing the records of one arranged homework, opened with a homeworkId intent extra. It
 * first loads the homework's info through ArrangedHomeworkRecordPresenter. Once showHomework
 * receives that info, the header is filled and the first page of records is requested. The
 * presenter then calls back into the ArrangedHomeworkRecordView methods here to fill or extend the
 * list, or to switch the StudentPageStateView between loading, empty, error and success.
 * Pull-to-refresh and the state view's button both retry the info request while no homework has
 * arrived, and reload page one of the records after that.
 */
package com.fennorix.teacher.business.teaching.arrangedrecord;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.enums.HomeworkType;
import com.fennorix.teacher.business.homework.arrangehomework.HomeworkTeaBusiness;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

public class ArrangedHomeworkRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,ArrangedHomeworkRecordView,LoadMoreListView.OnLoadMoreListener {

    @Bind(R.id.tv_homework_title)
    TextView tvHomeworkTitle;
    @Bind(R.id.iv_homework_type)
    ImageView ivHomeworkType;
    @Bind(R.id.listview)
    RefreshListViewL mLvRecord;
    @Bind(R.id.page_state_view)
    StudentPageStateView stateView;
    @Bind(R.id.ll_type)
    LinearLayout llType;

    private ArrangedRecordAdapter adapter;
    private ArrangedHomeworkRecordPresenter presenter;

    /**
     * Kept as a string and turned into a long with Util.toLong for every presenter call.
     */
    private String homeworkId="0";
    /**
     * Null until the info request succeeds; it decides whether a retry reloads the info or only
     * the records.
     */
    private HomeworkTeaBusiness homework;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arranged_homework_record);
        initData();
        onApplySubmitted();
    }


    /**
     * Reads the id, attaches an empty adapter to the list and starts the info request. The records
     * request only follows from showHomework.
     */
    private void initData() {
        homeworkId=getIntent().getStringExtra("homeworkId");
        adapter=new ArrangedRecordAdapter(this,null);
        mLvRecord.setAdapter(adapter);
        mLvRecord.setdividerHeight(8);
        presenter=new ArrangedHomeworkRecordPresenter(this,this);
        presenter.loadHomeworkInfo(Util.toLong(homeworkId));
    }

    private void onApplySubmitted() {
        stateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                if (homework==null)
                    presenter.loadHomeworkInfo(Util.toLong(homeworkId));
                else
                    presenter.loadRecords(Util.toLong(homeworkId),"refresh");
            }
        });
        mLvRecord.setOnLoadMoreListener(this);
        mLvRecord.setOnRefresh(this);
    }


    @Override
    public void onRefresh() {
        if (homework==null)
            presenter.loadHomeworkInfo(Util.toLong(homeworkId));
        else
            presenter.loadRecords(Util.toLong(homeworkId),"refresh");
    }

    /**
     * Each load-more asks the presenter for the next page; the presenter raises its page counter
     * before sending.
     */
    @Override
    public void onLoadMore() {
        mLvRecord.finishLoadMore();
        presenter.loadRecords(Util.toLong(homeworkId),"loadmore");
    }

    /**
     * Replaces the list content with page one, puts the state view into its success state and
     * makes the list visible again.
     */
    @Override
    public void showRecords(List<ArrangedRecordBusiness> lists) {
        mLvRecord.stopRefresh();
        mLvRecord.setVisibility(View.VISIBLE);
        stateView.showSuccess();
        adapter.setData(lists);
    }

    @Override
    public void appendRecords(List<ArrangedRecordBusiness> lists) {
        adapter.addData(lists);
    }

    /**
     * A failed first-page load hides the list and leaves only the state view's error display.
     */
    @Override
    public void showLoadFailed() {
        mLvRecord.stopRefresh();
        mLvRecord.setVisibility(View.GONE);
        stateView.showError();
    }

    @Override
    public void loadMoreFailed() {
        mLvRecord.finishLoadMore();
    }

    @Override
    public void loadMoreNoData() {
        mLvRecord.finishLoadMore();
    }

    @Override
    public void showNoRecords() {
        mLvRecord.stopRefresh();
        mLvRecord.setVisibility(View.GONE);
        stateView.showEmpty();
    }

    /**
     * Called when a request starts; it shows the state view's loading display.
     */
    @Override
    public void showEmpty() {
        stateView.showLoading();
    }

    @Override
    public void showError(String message) {
        mLvRecord.stopRefresh();
        stateView.showError();
    }

    /**
     * The records request for page one is sent before the homework is stored and the header is
     * drawn.
     */
    @Override
    public void showHomework(HomeworkTeaBusiness homework) {
        presenter.loadRecords(Util.toLong(homeworkId),"refresh");
        this.homework=homework;
        // Week exams hide the whole type header, so neither the title nor the icon is set for
        // them.
        if(homework.getHomeworkType()== HomeworkType.WEEK_EXAM.getSessionCode()){
            llType.setVisibility(View.GONE);
        }else {
            llType.setVisibility(View.VISIBLE);
            tvHomeworkTitle.setText(homework.getName());
            // Other types pick the icon by the theme code mapped from the session code; a code
            // with no matching case leaves the icon unchanged.
            switch (HomeworkType.getTeacherCloudThemeBySessionCode(homework.getHomeworkType())){
                case HomeworkType.SHHomeworkMainTypeSynQuality:
                    ivHomeworkType.setImageResource(R.drawable.img_homework_excellent);
                    break;
                case HomeworkType.SHHomeworkMainTypeFreeBuild:
                    ivHomeworkType.setImageResource(R.drawable.img_homework_paper);
                    break;
                case HomeworkType.SHHomeworkMainTypeZhouZhou:
                    ivHomeworkType.setImageResource(R.drawable.img_homework_zzt);
                    break;
                case HomeworkType.SHHomeworkMainTypeReadText:
                    ivHomeworkType.setImageResource(R.drawable.img_homework_textreading);
                    break;
                case HomeworkType.SHHomeworkMainTypeSpeaking:
                    ivHomeworkType.setImageResource(R.drawable.img_homework_spoken);
                    break;
                case HomeworkType.SHHomeworkMainTypeRecitePoem:
                    ivHomeworkType.setImageResource(R.drawable.img_homework_recitepoem);
                    break;
            }
        }
    }
    public HomeworkTeaBusiness getHomework() {
        return homework;
    }
}
