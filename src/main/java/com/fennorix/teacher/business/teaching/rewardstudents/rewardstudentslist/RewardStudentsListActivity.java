/*
 * Shows the award rules a teacher can give a class as a grid and starts the student picker for the
 * chosen rule. The presenter loads the rules and calls back into the RewardStudentsListView
 * methods here, and the adapter reports taps through onAwardSelected. Rules with type set go
 * straight to the picker; any other rule first opens a dialog where a short Chinese award name is
 * typed. The tapped rule's image and id are held in fields between the tap and the dialog's next
 * button.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.rewardstudentslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.rewardstudents.selectstudents.AwardStudentListActivity;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.lang.Character.UnicodeBlock;
import java.util.List;

public class RewardStudentsListActivity extends BaseActivity implements View.OnClickListener,
        RewardStudentsListAdapter.RewardStudentsListAdapterCallBack, RewardStudentsListView {
    @Bind(R.id.gv_reward_students)
    GridView mGvRewardStudents;
    @Bind(R.id.rsl_title)
    TeacherNavigationBar mRSLtitle;
    @Bind(R.id.page_state_view)
    StudentPageStateView mStateView;

    private String classId;
    private RewardStudentsListAdapter adapter;
    private RewardStudentsListPresenter presenter;
    private IntegralDialog dialog;
    /**
     * 是否表现奖励
     */
    private boolean behave;
    /**
     * Trimmed text of the custom-award dialog, updated on each edit and sent as the award name
     * when next is pressed.
     */
    private String content;
    /**
     * awardRuleId and imageId are copied from the last tapped rule so the dialog's next button can
     * still send them after the tap handler has returned.
     */
    private long awardRuleId;
    private String imageId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_students_list);
        classId = getIntent().getStringExtra("class_id");
        // behave defaults to true when the extra is missing; it decides whether an award success
        // event closes this screen.
        behave = getIntent().getBooleanExtra("isBehave", true);
        initPresenterAndAdapter();
        onApplySubmitted();
    }
    private void initPresenterAndAdapter() {
        presenter = new RewardStudentsListPresenter(this);
        // The view is attached before the first load because the response callbacks reach it
        // through getView.
        presenter.attachView(this);
        presenter.loadAwardRules();
        adapter = new RewardStudentsListAdapter(this, null);
        adapter.setCallBack(this);
        mGvRewardStudents.setAdapter(adapter);

    }

    private void onApplySubmitted() {
        mStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                presenter.loadAwardRules();
            }
        });
    }

    @Override
    public void showList(List<RewardStudentsListEntity> list) {
        // A null or empty list hides the grid and shows the empty state instead of clearing the
        // adapter.
        if (!Util.isEmptyList(list)) {
            mGvRewardStudents.setVisibility(View.VISIBLE);
            mStateView.showSuccess();
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        } else {
            mGvRewardStudents.setVisibility(View.GONE);
            mStateView.showEmpty();
        }
    }

    @Override
    public void showEmpty() {
        mGvRewardStudents.setVisibility(View.GONE);
        mStateView.showError();
    }

    @Override
    public void showFailure() {
        mGvRewardStudents.setVisibility(View.GONE);
        mStateView.showEmpty();
    }

    @Override
    public void showLoading() {
        mStateView.showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
    @Override
    public void onAwardSelected(RewardStudentsListEntity entity) {
        imageId = entity.getImageId();
        awardRuleId = entity.getAwardRuleId();
        // isType true means a fixed rule, sent with its own name. false asks for a custom name
        // first and reuses this rule's id and image.
        if(entity.isType()) {
            startAwardStudentList(classId, entity.getAwardName(), entity.getImageId(), awardRuleId);
        }else{
            showCustomAwardDialog();
        }
    }

    private void showCustomAwardDialog() {
        // A new dialog is built on every tap and replaces the field, so onClick dismisses the one
        // most recently shown.
        dialog = new IntegralDialog(this, 25);
        final LimitEditText editText = (LimitEditText) dialog.findViewById(R.id.et_custom_award);
        final TextView tvNext = (TextView) dialog.findViewById(R.id.tv_next);
        // Filters run in order: chineseOnlyFilter rejects any whole insertion that contains a
        // disallowed character, then LengthFilter caps the text at 6 characters.
        editText.setFilters(new InputFilter[]{chineseOnlyFilter,new InputFilter.LengthFilter(6)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                content = editText.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled from 2 characters on, counted before trimming. Two ideographs
                // enable it, while one leaves it gray and disabled.
                if (s.toString().length() >= 2) {
                    tvNext.setEnabled(true);
                    tvNext.setTextColor(getResources().getColor(R.color.color_858585));
                } else {
                    tvNext.setEnabled(false);
                    tvNext.setTextColor(getResources().getColor(R.color.teacher_speak_theme_gray));
                }
            }
        });
        dialog.findViewById(R.id.tv_cancle).setOnClickListener(this);
        tvNext.setOnClickListener(this);
        dialog.show();
    }
    /**
     * Returning an empty string discards the whole inserted range if any character fails
     * isChineseChar, and returning null keeps the source unchanged. Pasting 好a, for example,
     * inserts nothing.
     */
    InputFilter chineseOnlyFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!isChineseChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };
    /**
     * 判断是否是中文字符的方法
     */
    public boolean isChineseChar(char c) {
        UnicodeBlock ub = UnicodeBlock.of(c);
        // Besides ideographs, general punctuation, CJK symbols and punctuation, and half- and
        // full-width forms also pass, so full-width letters and digits are accepted by this check.
        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.GENERAL_PUNCTUATION
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                dialog.dismiss();
                break;
            case R.id.tv_next:
                dialog.dismiss();
                // content holds the trimmed text from onTextChanged, and imageId and awardRuleId
                // come from the rule tapped before the dialog opened.
                startAwardStudentList(classId, content, imageId, awardRuleId);
                break;
            default:
                break;
        }
    }

    private void startAwardStudentList(String classId, String content, String imageId, long awardRuleId) {
        Intent intent = new Intent(this, AwardStudentListActivity.class);
        intent.putExtra("class_id", classId);
        // The rule id is passed as a string under award_ruleId, while the other extras go as
        // given.
        intent.putExtra("award_ruleId", Util.toStringValue(awardRuleId));
        intent.putExtra("content", content);
        intent.putExtra("image_id", imageId);
        startActivity(intent);
    }
    public void onEventMainThread(EduEvent event){
        // Only an award success closes the screen, and only when behave is true.
        if(event.getType() == EduEvent.AWARD_SUCCESS && behave){
            finish();
        }
    }
    /**
     * Other screens start this activity with the class id and the behave flag that onCreate reads
     * back.
     */
    public static void start(Context context,String clazzId, boolean behave){
        Intent intent = new Intent(context,RewardStudentsListActivity.class);
        intent.putExtra("class_id",clazzId);
        intent.putExtra("isBehave", behave);
        context.startActivity(intent);
    }
}
