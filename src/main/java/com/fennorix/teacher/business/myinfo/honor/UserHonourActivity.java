/*
 * Shows the user's honour screen: a grid of medals plus two rows that open the earned-medal and
 * homework-grade screens. On creation it builds the adapter and presenter, binds the views and
 * starts both medal loads. The presenter answers through the UserHonourView callbacks, which show
 * or hide the grid and pass the presenter's medal list to the adapter.
 */
package com.fennorix.teacher.business.myinfo.honor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseLoadingActivity;
import com.fennorix.teacher.business.myinfo.honor.achieve.MineMedalActivity;
import com.fennorix.teacher.business.myinfo.honor.grade.GradeActivity;
import com.fennorix.teacher.business.widget.NewTagsGridView;

import java.util.List;

/**
 * @desp 我的荣誉
 */
public class UserHonourActivity extends BaseLoadingActivity implements View.OnClickListener, UserHonourView {
    //控件
    private RelativeLayout achieveLayout;
    private RelativeLayout homeworkLevelLayout;
    private NewTagsGridView honourGrid;

    //适配器
    private UserHonourMedalAdapter medalAdapter;

    //presenter
    private UserHonourPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_honour);

        // initComponents must run first, because findViews attaches the adapter and starts the
        // presenter's loads.
        initComponents();
        findViews();
        bindListeners();
    }

    private void initComponents() {
        // Starts with no data; rows arrive later through showAchieveMedals or showGradeMedals.
        medalAdapter = new UserHonourMedalAdapter(this, null, R.layout.item_medal_gv_single);
        presenter = new UserHonourPresenter(this, this);
    }

    private void findViews() {
        achieveLayout = (RelativeLayout) findViewById(R.id.rl_my_myachieve);
        homeworkLevelLayout = (RelativeLayout) findViewById(R.id.rl_my_homeworklevel);
        honourGrid = (NewTagsGridView) findViewById(R.id.gv_user_honour);
        honourGrid.setAdapter(medalAdapter);

        // Both requests go out together and their replies fill one shared list, so each reply
        // redraws the grid with every medal collected so far.
        presenter.loadAchieveHonours();
        presenter.loadGradeHonours();
    }

    private void bindListeners() {
        achieveLayout.setOnClickListener(this);
        homeworkLevelLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_my_myachieve:
                startActivity(new Intent(this, MineMedalActivity.class));
                break;

            case R.id.rl_my_homeworklevel:
                startActivity(new Intent(this, GradeActivity.class)
                        .putExtra("gradeType", "homework"));
                break;
        }
    }

    @Override
    public void hideHonourGrid() {
        honourGrid.setVisibility(View.GONE);
    }

    @Override
    public void showAchieveMedals(List<MedalType> medals) {
        honourGrid.setVisibility(View.VISIBLE);
        medalAdapter.setData(medals);
    }

    @Override
    public void showGradeMedals(List<MedalType> medals) {
        honourGrid.setVisibility(View.VISIBLE);
        // The presenter passes the same list here as for earned medals, so this call shows both
        // kinds together.
        medalAdapter.setData(medals);
    }
    @Override
    public void showNetworkError2() {
        // Called when no network is available at load time; the grid is hidden instead of being
        // left empty.
        honourGrid.setVisibility(View.GONE);
    }
}
