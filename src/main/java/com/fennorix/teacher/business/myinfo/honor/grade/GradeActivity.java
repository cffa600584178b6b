/*
 * Screen for one grade ladder. It reads the "gradeType" extra, asks the presenter to resolve it
 * into a rule code (which also sets the title), and loads that code's grade. A list shows the
 * levels under a header with the current medal image and the count text. The adapter works on the
 * presenter's own gradeList, so the presenter refills that list and showGrade only has to notify.
 * The empty view's retry button resolves and loads again from the same extra.
 */
package com.fennorix.teacher.business.myinfo.honor.grade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.loading.LoadingActivity;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.business.widget.MEmptyView;
import com.squareup.picasso.Picasso;

public class GradeActivity extends LoadingActivity implements GradeView {
    private ImageView gradeImage;
    private TextView optionText;
    private GradeAdapter adapter;
    private GradePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.grade_no_grade_title));
        setContentView(R.layout.activity_grade);
        initViews();
        // initViews must run first: it creates the presenter, and resolveRuleCode calls showTitle
        // on this screen.
        String ruleCode = presenter.resolveRuleCode(getIntent().getStringExtra("gradeType"));
        presenter.loadGrade(ruleCode);
    }

    private void initViews() {
        presenter = new GradePresenter(this);
        ListView gradeListView = (ListView) findViewById(R.id.lv_grade);
        // The header is inflated without a parent and added before setAdapter, the order older
        // Android versions require for list headers.
        View header = LayoutInflater.from(this).inflate(R.layout.listview_header_grade, null);
        gradeImage = (ImageView) header.findViewById(R.id.img_grade);
        optionText = (TextView) header.findViewById(R.id.tv_option);
        gradeListView.addHeaderView(header);
        // The adapter receives the presenter's gradeList itself, so the clear and add calls in
        // fillGradeList show up once notifyDataSetChanged runs.
        adapter = new GradeAdapter(this,presenter.gradeList);
        gradeListView.setAdapter(adapter);
        MEmptyView mEmptyView = (MEmptyView) findViewById(R.id.load_view);
        mEmptyView.setBindView(gradeListView);
        mEmptyView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resolving again also sets the title again before the reload.
                String ruleCode = presenter.resolveRuleCode(getIntent().getStringExtra("gradeType"));
                presenter.loadGrade(ruleCode);
            }
        });
        bindEmptyView(mEmptyView,gradeListView);
    }

    @Override
    public void showGrade(UserGrade grade) {
        // The list data was already refilled by the presenter; the header takes its text and
        // current image from the grade.
        adapter.notifyDataSetChanged();
        optionText.setText(grade.getUserNumberAdoption());
        Picasso.with(GradeActivity.this).load(grade.getCurrentImg()).into(gradeImage);
    }

    @Override
    public void showNoGradeStyle(int iconResId) {
        // No-grade style: tinted title bar, the given icon as the header image's background, muted
        // option text and the no-grade backdrop.
        findViewById(R.id.titleView).setBackgroundColor(getResources().getColor(R.color.grade_no_grade_title));
        gradeImage.setBackgroundResource(iconResId);
        optionText.setTextColor(getResources().getColor(R.color.grade_no_grade));
        findViewById(R.id.iv_grade_bg).setBackgroundResource(R.drawable.icon_grade_no_bg);
    }

    @Override
    public void showTitle(int titleResId) {
        // The title resource is chosen by the presenter from the screen type.
        setViewText(R.id.tv_com_title, getString(titleResId));
    }


}
