/*
 * Shows a single-choice list for one profile field, chosen by the integer extra choice_type. Types
 * 100 and 102 fill fixed name and id lists locally, while 101 and 103 ask UserCommonListPresenter
 * to fetch them, and the results arrive later through showChoices. Tapping a row records the name
 * and id at that position and sends the id to the matching update call on the presenter. Only when
 * that request succeeds does the presenter call returnResult, which hands the choice back with
 * result code 300 and closes the screen.
 */
package com.fennorix.teacher.business.myinfo.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑个人信息
 * 点击选项后返回Type等数据
 */
public class UserCommonListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, UserCommonListView {
	private UserCommonListPresenter presenter;
	/**
	 * The same list object is handed to the adapter and read by convert, so showChoices refills it
	 * in place; it stays parallel to choiceIds, and a row position indexes both.
	 */
	private List<String> choiceNames = new ArrayList<String>();
	private List<String> choiceIds = new ArrayList<>();
	private String choiceData;
	private String choicedId;
	private ListView listView;
	private TextView titleView;
	private MyAdapter adapter;
	/**
	 * One of 100, 101, 102 or 103; any other value, including the default 0 when the extra is
	 * missing, leaves the list empty.
	 */
	private int choiceType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_common_list);
		// Views must be looked up first, because initData writes the title into titleView.
		onApplySubmitted();
		initData();
	}

	private void onApplySubmitted() {
		listView = (ListView) findViewById(R.id.lv_userinfo);
		titleView = (TextView) findViewById(R.id.tv_com_title);
	}

	private void initData() {
		presenter = new UserCommonListPresenter(this);

		Intent intent = getIntent();
		choiceType = intent.getIntExtra("choice_type", 0);
		switch (choiceType) {
		case 100:
			choiceNames.add("男");
			choiceNames.add("女");
			choiceIds.add("1");
			choiceIds.add("2");
			titleView.setText("性别");
			break;
		case 101:
			titleView.setText("学科选择");
			String departmentId = intent.getStringExtra("departmentId");
			// Without a departmentId no request is made and the list stays empty.
			if (!TextUtils.isEmpty(departmentId))
				presenter.loadSubjects(departmentId);
			break;
		case 102:
			titleView.setText("学段");
			choiceNames.add("小学部");
			choiceNames.add("初中部");
			choiceNames.add("高中部");
			choiceIds.add("20201");
			choiceIds.add("20202");
			choiceIds.add("20203");
			break;
		case 103:
			titleView.setText("教材版本选择");
			String departmentId2 = intent.getStringExtra("departmentId");
			String subjectId = intent.getStringExtra("subjectId");
			// Both ids are needed to load versions; if either is empty the list stays empty.
			if (!TextUtils.isEmpty(departmentId2) && !TextUtils.isEmpty(subjectId))
				presenter.loadBookVersions(departmentId2, subjectId);
		}

		// Created after the switch, so the fixed cases are already filled; the network cases fill
		// in later through showChoices.
		adapter = new MyAdapter();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes both parallel lists; for example, tapping the second row under type
		// 102 gives "初中部" and "20202".
		choiceData = choiceNames.get(position);
		choicedId = choiceIds.get(position);
		// Nothing is returned here; returnResult runs only from the presenter's success callback,
		// so a failed update keeps this screen open.
		switch (choiceType) {
		case 100:
			if (TextUtils.isEmpty(choicedId))
				choicedId = "0";
			presenter.updateSex(choicedId);
			break;
		case 101:
			presenter.updateSubject(choicedId);
			break;
		case 102:
			presenter.updateDepartment(choicedId);
			break;
		case 103:
			presenter.updateTextbookVersion(choicedId);
		}
	}


	class MyAdapter extends CommonAdapter<String> {

		public MyAdapter() {
			// Passes choiceNames itself, which is the instance that showChoices later clears and
			// refills.
			super(UserCommonListActivity.this.getApplicationContext(),choiceNames, R.layout.item_userinfo_choice);
		}

		@Override
		public void convert(int position, ViewHolder holder,String item) {
			TextView tvText=(TextView) holder.getView(R.id.tv_listView);
			tvText.setText(choiceNames.get(position));
		}




	}

	@Override
	public void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("choice_data", choiceData);
		intent.putExtra("choiced_id", choicedId);
		intent.putExtra("choice_type", choiceType);
		// Result code 300 carries the display name, the id and the type, so the caller can tell
		// which field was edited.
		setResult(300, intent);
		finish();
	}

	@Override
	public void showUpdateFailure() {
		showToastMessage("修改失败");
	}

	@Override
	public void showChoices(List<String> names, List<String> Ids) {
		// If either list is null, the current rows are left untouched.
		if (names == null || Ids == null)
			return;
		// Replaces the rows rather than appending to them, so names and ids stay aligned by
		// position.
		choiceNames.clear();
		choiceIds.clear();
		choiceNames.addAll(names);
		choiceIds.addAll(Ids);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showLoadFailure() {
		showToastMessage("加载数据失败");
	}

	@Override
	public void showEmpty() {
		showToastMessage("没有数据");
	}
}
