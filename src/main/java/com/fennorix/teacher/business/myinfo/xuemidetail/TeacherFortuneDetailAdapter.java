/*
 * Binds each earning record to a list row that shows its time, its memo and its signed amount.
 */
package com.fennorix.teacher.business.myinfo.xuemidetail;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;

public class TeacherFortuneDetailAdapter extends CommonAdapter<XueMiDetail> {

	public TeacherFortuneDetailAdapter(Context context) {
		super(context, null, R.layout.item_teacher_forhune_detail);
	}

	@Override
	public void convert(int num, ViewHolder holder, XueMiDetail item) {

		TextView timeText = (TextView) holder.getView(R.id.tv_time);
		TextView typeNameText = (TextView) holder.getView(R.id.tv_type_name);
		TextView xuemiNumText = (TextView) holder.getView(R.id.tv_xuemi_number);

		timeText.setText(item.getTime());
		typeNameText.setText(item.getMemo());

		// Positive amounts get a plus sign and one color, while zero and negative amounts get the
		// other color and no added sign, so 5 shows as "+5", -3 as "-3" and 0 as "0".
		if (item.getXueMi() > 0) {
			xuemiNumText.setText("+" + item.getXueMi());
			xuemiNumText.setTextColor(Color.parseColor("#fe7c2e"));
		} else {
			xuemiNumText.setText(item.getXueMi() + "");
			xuemiNumText.setTextColor(Color.parseColor("#0099ff"));
		}

	}

}
