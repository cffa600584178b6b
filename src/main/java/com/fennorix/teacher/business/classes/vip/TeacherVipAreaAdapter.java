/*
 * Fills each row of item_lv_teacher_vip_area from a TeacherVipArea: the student name, one of two
 * membership badges and the expiry icon.
 */
package com.fennorix.teacher.business.classes.vip;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;

import java.util.List;

public class TeacherVipAreaAdapter extends MCommonAdapter<TeacherVipArea> {

	public TeacherVipAreaAdapter(Context context, List<TeacherVipArea> datas) {
		super(context, datas, R.layout.item_lv_teacher_vip_area);
	}

	@Override
	public void convert(MCommonViewHolder holder, TeacherVipArea item) {
		holder.setText(R.id.tv_name, item.getStudentName());

		/**
		 * 正式会员显示正式图标，否则显示体验图标；无vip时两者都不显示。
		 */
		ImageView ivZS = (ImageView) holder.getView(R.id.iv_zhengshis);
		ImageView ivTy = (ImageView) holder.getView(R.id.iv_tiyan);
		ImageView ivIcon = (ImageView) holder.getView(R.id.iv_vip_valid_icon);

		if (item.isFormaLVip()) {
			ivZS.setVisibility(View.VISIBLE);
			ivTy.setVisibility(View.INVISIBLE);
		} else {
			ivZS.setVisibility(View.INVISIBLE);
			ivTy.setVisibility(View.VISIBLE);
		}
		// This check must run after the formal/trial branch. A no-VIP item also has isFormaLVip
		// false, so the branch first shows the trial badge and this block then hides it again.
		if (item.isNovip()) {
			ivZS.setVisibility(View.INVISIBLE);
			ivTy.setVisibility(View.INVISIBLE);
		}
		// Uses the drawable id the presenter chose by comparing the expiry time with the current
		// time.
		ivIcon.setBackgroundResource(item.getVipValidTimeIcon());

	}
}
