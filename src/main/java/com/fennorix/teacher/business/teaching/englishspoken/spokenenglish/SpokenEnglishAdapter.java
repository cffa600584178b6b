/*
 * Renders the flat chapter list built by SpokenEnglishPresenter. Each row is styled by its depth
 * (chapterMedal 1 to 3) and by whether it closes a top-level group (isBestChapter). convert sets
 * the title, arrow and bottom-line defaults, then picks background, margins, indent and text size
 * for the depth, and installs a row click listener. Only leaf rows report clicks, through the
 * callback the activity registers with setCallBack.
 */
package com.fennorix.teacher.business.teaching.englishspoken.spokenenglish;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.ScreenUtils;
import com.fennorix.teacher.R;

import java.util.List;

public class SpokenEnglishAdapter extends MCommonAdapter<SpokenEnglish> {
	// 子页面回调
	private SpokenEnglishAdapter.SpokenEnglishCallBack callBack;

	public SpokenEnglishAdapter(Context context, List<SpokenEnglish> datas) {
		super(context, datas, R.layout.item_spoken_english);
	}

	@Override
	public void convert(MCommonViewHolder holder,final SpokenEnglish data) {
		RelativeLayout border = (RelativeLayout) holder.getView(R.id.ll_border);
		LinearLayout container = (LinearLayout) holder
				.getView(R.id.ll_container);
		View bottomLineView = holder.getView(R.id.view_bottom_line);
		TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
		tvTitle.setText(data.getName());
		ImageView ivTag = (ImageView) holder.getView(R.id.iv_tag);
		ImageView ivNext = (ImageView) holder.getView(R.id.iv_next);
		LinearLayout.LayoutParams borderParam = (LinearLayout.LayoutParams) border
				.getLayoutParams();
		RelativeLayout.LayoutParams bottomLineParam = (RelativeLayout.LayoutParams) bottomLineView
				.getLayoutParams();
		// The arrow is shown only on leaf rows, the ones that can be opened.
		if (data.isEnd())
			ivNext.setVisibility(View.VISIBLE);
		else
			ivNext.setVisibility(View.INVISIBLE);
		// Reset before the switch because only the unit row that closes a group hides the bottom
		// line.
		bottomLineView.setVisibility(View.VISIBLE);
		// 一大章节的样式设置
		if (data.isBestChapter()) {
			// 一大章节判断内小节级别
			switch (data.getChapterMedal()) {
			// This branch handles the last row of a top-level group. A unit can only land here
			// when it has no children; it gets a full border and no divider. A level 2 or 3 row
			// gets a bottom-edge background and a 20 bottom margin that spaces it from the next
			// group.
			case 1:
				// unit
				border.setBackgroundResource(R.drawable.item_bg_border_all);
				bottomLineView.setVisibility(View.INVISIBLE);
				// Margins are raw pixels, while padding and divider insets go through dip2px.
				// Indents grow 10, 30 and 40 dp with depth, and the divider starts 40 or 50 dp in.
				borderParam.topMargin = 10;
				borderParam.bottomMargin = 15;
				ivTag.setVisibility(View.INVISIBLE);
				tvTitle.setTextColor(getContext().getResources().getColor(
						R.color.color_222222));
				container.setPadding(
						ScreenUtils.dip2px(getContext(), 10), 0, 0, 0);
				tvTitle.setTextSize(14);
				break;
			case 2:
				// section
				border.setBackgroundResource(R.drawable.item_bg_subject_bottom);
				borderParam.bottomMargin = 20;
				borderParam.topMargin = 0;
				ivTag.setVisibility(View.VISIBLE);
				tvTitle.setTextColor(getContext().getResources().getColor(
						R.color.color_999));
				bottomLineParam.setMargins(
						ScreenUtils.dip2px(getContext(), 40), 0,
						ScreenUtils.dip2px(getContext(), 10), 0);
				container.setPadding(
						ScreenUtils.dip2px(getContext(), 30), 0, 0, 0);
				tvTitle.setTextSize(13);
				break;
			case 3:
				// 最小level
				border.setBackgroundResource(R.drawable.item_bg_subject_bottom);
				borderParam.bottomMargin = 20;
				borderParam.topMargin = 0;
				ivTag.setVisibility(View.INVISIBLE);
				tvTitle.setTextColor(getContext().getResources().getColor(
						R.color.color_999));
				bottomLineParam.setMargins(
						ScreenUtils.dip2px(getContext(), 50), 0,
						ScreenUtils.dip2px(getContext(), 10), 0);
				container.setPadding(
						ScreenUtils.dip2px(getContext(), 40), 0, 0, 0);
				tvTitle.setTextSize(12);
				break;
			}
		}
		// 二大章节的样式设置
		else {
			// 二大章节判断内小节级别
			switch (data.getChapterMedal()) {
			// Rows not closing a group: a unit opens the group with a bordered background and a 20
			// top margin, and deeper rows use a plain background with no margins.
			case 1:
				// unit
				border.setBackgroundResource(R.drawable.item_bg_subject_border);
				((LinearLayout.LayoutParams) border.getLayoutParams()).topMargin = 20;
				((LinearLayout.LayoutParams) border.getLayoutParams()).bottomMargin = 0;
				ivTag.setVisibility(View.INVISIBLE);
				tvTitle.setTextColor(getContext().getResources().getColor(
						R.color.color_222222));
				container.setPadding(
						ScreenUtils.dip2px(getContext(), 10), 0, 0, 0);
				tvTitle.setTextSize(14);
				break;
			case 2:
				// section
				border.setBackgroundResource(R.drawable.item_bg_subject_normal);
				((LinearLayout.LayoutParams) border.getLayoutParams()).topMargin = 0;
				((LinearLayout.LayoutParams) border.getLayoutParams()).bottomMargin = 0;
				ivTag.setVisibility(View.VISIBLE);
				tvTitle.setTextColor(getContext().getResources().getColor(
						R.color.color_999));
				bottomLineParam.setMargins(
						ScreenUtils.dip2px(getContext(), 40), 0,
						ScreenUtils.dip2px(getContext(), 10), 0);
				container.setPadding(
						ScreenUtils.dip2px(getContext(), 30), 0, 0, 0);
				tvTitle.setTextSize(13);
				break;
			// Depths above 3 match no case here or in the branch above, so such rows get only the
			// title, arrow and divider settings made before the switch.
			case 3:
				// 最小level
				border.setBackgroundResource(R.drawable.item_bg_subject_normal);
				((LinearLayout.LayoutParams) border.getLayoutParams()).topMargin = 0;
				((LinearLayout.LayoutParams) border.getLayoutParams()).bottomMargin = 0;
				ivTag.setVisibility(View.INVISIBLE);
				tvTitle.setTextColor(getContext().getResources().getColor(
						R.color.color_999));
				bottomLineParam.setMargins(
						ScreenUtils.dip2px(getContext(), 50), 0,
						ScreenUtils.dip2px(getContext(), 10), 0);
				container.setPadding(
						ScreenUtils.dip2px(getContext(), 40), 0, 0, 0);
				tvTitle.setTextSize(12);
				break;
			}
		}
		// The listener is set again on every bind so it captures this row's item, and non-leaf
		// rows ignore taps.
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 当前条目是最小级别
				if (data.isEnd() && callBack != null)
					callBack.onChapterSelected(data);
			}
		});
	}

	/**
	 * Replaces any earlier callback; passing null turns off click reporting.
	 */
	public void setCallBack(SpokenEnglishAdapter.SpokenEnglishCallBack callBack) {
		this.callBack = callBack;
	}

	// 子页面回调接口
	public interface SpokenEnglishCallBack {
		/**
		 * Called with a leaf item when its row is tapped.
		 */
		void onChapterSelected(SpokenEnglish chapter);
	}
}
