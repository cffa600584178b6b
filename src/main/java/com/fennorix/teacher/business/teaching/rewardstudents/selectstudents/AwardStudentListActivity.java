/*
 * Lets a teacher pick students from a class and send them an award. On start it reads the class
 * and award details from the launching intent and asks the presenter for the class members. When
 * the members arrive, it tidies their index letters, assigns each a row type and fills the list.
 * Each toggle in the list arrives through onAwardItemClick, which keeps the selected list and the
 * strip of chosen students above it in step. Saving opens the send dialog with the selection, and
 * a successful send closes the activity.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.selectstudents;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fennorix.android.util.DisplayUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.fragment.homeschoolpass.addressbook.SideBar;
import com.fennorix.teacher.business.teaching.rewardstudents.rewarddetail.RewardDetail;
import com.fennorix.teacher.business.widget.MEmptyView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AwardStudentListActivity extends BaseActivity implements AwardStudentAdapter.OnAwardItemClickListener,
        AwardStudentCallBack, SendAwardDialogFragment.OnSendAwardListener {
    /**
     * Created in loadData and detached in onDestroy.
     */
    private AwardStudentListPresenter presenter;

    private GridView gridSelectStudent;
    private ListView listStudent;
    private Button saveButton;
    private SideBar sideBar;
    private MEmptyView emptyView;

    private HorizontalScrollView scrollHead;

    private AwardStudentAdapter studentAdapter;
    private AwardStudentSelectAdapter selectAdapter;

    private int screenWidth;
    /**
     * Null until the first toggle. The same list object is also the data of selectAdapter, so
     * changes show once that adapter is notified.
     */
    private List<StudentAward> selectedStudents;

    private String classId;
    private String awardRuleId;
    private String content;
    private String imageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_student_list);
        initViews();
        // The intent values must be read before loadData, since the request uses classId.
        initIntentData();
        loadData();
    }

    private void initViews() {
        gridSelectStudent = (GridView) findViewById(R.id.gv_select_student);
        selectAdapter = new AwardStudentSelectAdapter(this);
        gridSelectStudent.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridSelectStudent.setStretchMode(GridView.NO_STRETCH);
        gridSelectStudent.setAdapter(selectAdapter);

        listStudent = (ListView) findViewById(R.id.lv_student);
        studentAdapter = new AwardStudentAdapter(this, this);
        listStudent.setAdapter(studentAdapter);

        emptyView = (MEmptyView) findViewById(R.id.empty_view);
        emptyView.setBindView(listStudent);
        // Retrying from the empty or error view reloads the same class.
        emptyView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.showLoading();
                presenter.loadStudents(classId, "student");
            }
        });

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Jumps to the first row with the touched letter; a letter with no row leaves the
                // list where it is.
                int position = studentAdapter.findPositionByPinyin(letter);
                if (-1 != position) {
                    listStudent.setSelection(position);
                }
            }
        });

        scrollHead = (HorizontalScrollView) findViewById(R.id.scroll_head);

        saveButton = (Button) findViewById(R.id.btn_save_name);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when there is a selection; otherwise a prompt asks the
                // teacher to pick students first.
                if (!Util.isEmptyList(selectedStudents)) {
                    SendAwardDialogFragment fragment = new SendAwardDialogFragment();
                    Bundle args = new Bundle();
                    // Passes the selected list itself, cast to Serializable, together with the
                    // award details the dialog needs for display and submission.
                    args.putSerializable("names", (Serializable)selectedStudents);
                    args.putString("classId", classId);
                    args.putString("content", content);
                    args.putString("imageId", imageId);
                    args.putString("awardRuleId", awardRuleId);
                    fragment.setArguments(args);
                    fragment.show(getSupportFragmentManager(), "SendAward");
                } else {
                    showToast("请先选择学生");
                }
            }
        });
    }

    private void initIntentData() {
        Point p = DisplayUtil.getScreenSize(this);
        // Kept for grid sizing; each selected column is one eighth of this width.
        screenWidth = p.x;
        Intent intent = getIntent();
        classId = intent.getStringExtra("class_id");
        awardRuleId = intent.getStringExtra("award_ruleId");
        content = intent.getStringExtra("content");
        imageId = intent.getStringExtra("image_id");
    }

    private void loadData() {
        presenter = new AwardStudentListPresenter(this);
        presenter.attachView(this);
        presenter.loadStudents(classId, "student");
    }

    /**
     * Moves every student whose letter is empty to the end of the list and gives it the letter
     * "#". For [A(""), B("b"), C("c")], A becomes "#", is appended and is removed from index 0,
     * giving [B, C, A]; i steps back so that B, now at index 0, is still checked. The loop bound
     * stays at the original size, and a moved item is met again only with "#" set, so it is not
     * moved twice.
     */
    private void normalizePinyin(List<StudentAward> datas) {
        if (!Util.isEmptyList(datas)) {
            for (int i = 0, size = datas.size(); i < size; i++) {
                StudentAward data = datas.get(i);
                String pingy = data.getPinyin();
                if (Util.isEmptyString(pingy)) {
                    data.setPinyin("#");
                    datas.add(data);
                    datas.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Gives each student a row type from how its letter compares with its neighbours: 1 opens a
     * run of equal letters, 2 sits inside a run, 3 closes a run and 4 stands alone. For letters
     * [a, a, a, b] the types come out 1, 2, 3, 4, and a one-item list gets 4. Each comparison
     * calls equals on the item's own letter, so this runs after normalizePinyin.
     */
    private void assignViewTypes(List<StudentAward> data) {
        if (null != data) {
            for (int i = 0, size = data.size(); i < size; i++) {
                StudentAward item = data.get(i);
                String pingyin = item.getPinyin();
                int previousPosition = i - 1, nextPosition = i + 1;
                if (previousPosition < 0 && nextPosition >= size) {
                    item.setViewId(R.layout.item_award_student_04);
                    item.setViewType(4);
                } else if (previousPosition < 0 && nextPosition < size) {
                    String nextPingy = data.get(nextPosition).getPinyin();
                    if (pingyin.equals(nextPingy)) {
                        item.setViewId(R.layout.item_award_student_01);
                        item.setViewType(1);
                    } else {
                        item.setViewId(R.layout.item_award_student_04);
                        item.setViewType(4);
                    }
                } else if (previousPosition > 0 && nextPosition >= size) {
                    String previousPingy = data.get(previousPosition).getPinyin();
                    if (pingyin.equals(previousPingy)) {
                        item.setViewId(R.layout.item_award_student_03);
                        item.setViewType(3);
                    } else {
                        item.setViewId(R.layout.item_award_student_04);
                        item.setViewType(4);
                    }
                } else if (previousPosition >= 0 && nextPosition >= size) {
                    String previousPingy = data.get(previousPosition).getPinyin();
                    if (pingyin.equals(previousPingy)) {
                        item.setViewId(R.layout.item_award_student_03);
                        item.setViewType(3);
                    } else {
                        item.setViewId(R.layout.item_award_student_04);
                        item.setViewType(4);
                    }
                } else if (previousPosition >= 0 && nextPosition < size) {
                    String previousPingy = data.get(previousPosition).getPinyin();
                    String nextPingy = data.get(nextPosition).getPinyin();
                    if (pingyin.equals(previousPingy) && pingyin.equals(nextPingy)) {
                        item.setViewId(R.layout.item_award_student_02);
                        item.setViewType(2);
                    } else if (pingyin.equals(previousPingy) && !pingyin.equals(nextPingy)) {
                        item.setViewId(R.layout.item_award_student_03);
                        item.setViewType(3);
                    } else if (!pingyin.equals(previousPingy) && pingyin.equals(nextPingy)) {
                        item.setViewId(R.layout.item_award_student_01);
                        item.setViewType(1);
                    } else if (!pingyin.equals(previousPingy) && !pingyin.equals(nextPingy)) {
                        item.setViewId(R.layout.item_award_student_04);
                        item.setViewType(4);
                    }
                }
            }
        }
    }

    /**
     * Sizes the selected-student grid as one row: each column is screenWidth/8 wide and the grid
     * is as wide as all its columns. On a 1080-pixel screen with 3 students selected, each column
     * is 135 and the grid is 405 wide; with none selected, the width and the column count drop to
     * 0.
     */
    private void setGridColumns(int length) {
        int horizontalSpace = screenWidth / 8;
        int width = horizontalSpace * length;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridSelectStudent.setColumnWidth(horizontalSpace);
        gridSelectStudent.setStretchMode(GridView.NO_STRETCH);
        gridSelectStudent.setNumColumns(length);
        gridSelectStudent.setLayoutParams(params);
    }

    @Override
    public void onAwardItemClick(StudentAward studentAward) {
        // The list is made on first use and handed to selectAdapter once, so both share one
        // object.
        if (null == selectedStudents) {
            selectedStudents = new ArrayList<>();
            selectAdapter.setData(selectedStudents);
        }
        if (null != studentAward) {
            // isSelect already holds the new state, because the adapter toggles before calling
            // back. Selected items are appended and deselected ones are removed by equals.
            if (studentAward.isSelect()) {
                selectedStudents.add(studentAward);
                setGridColumns(selectedStudents.size());
                selectAdapter.notifyDataSetChanged();
            } else {
                selectedStudents.remove(studentAward);
                setGridColumns(selectedStudents.size());
                selectAdapter.notifyDataSetChanged();
            }
            // Hides the strip of chosen students once nothing is selected.
            if (selectedStudents.isEmpty()) {
                scrollHead.setVisibility(View.GONE);
            } else {
                scrollHead.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStudentsLoaded(List<StudentAward> data, String identity) {
        // An empty result shows the empty view. Otherwise the letters are normalised before row
        // types are assigned, because the types compare neighbouring letters and blank ones have
        // moved to the end.
        if (data.isEmpty()) {
            emptyView.showEmptyView();
        } else {
            emptyView.showBoundView();
            normalizePinyin(data);
            assignViewTypes(data);
            studentAdapter.setData(data);
        }
    }

    @Override
    public void onError(String msg, String identity) {
        // Shows the error view, whose button retries, and the server's message.
        emptyView.showErrorView();
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onAwardSent(List<RewardDetail> awardList) {
        // Called by the dialog after a successful send; finishing returns to the previous screen.
        AwardStudentListActivity.this.finish();
    }
}
