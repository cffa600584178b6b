/*
 * Binds each Answer to a card in the correcting screen's grid. Each card shows its number, a
 * background marking whether it is selected, and a colour for its grading result. Binding the
 * selected card also writes its number into the shared TextView passed to the constructor. Taps
 * are forwarded to ItemOnClickListener with the card's position.
 */
package com.fennorix.teacher.business.homework.correcthomework.correctinghomework;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.entity.Answer;

public class CorrectingHomeworkAdapter extends CommonAdapter<Answer> {

	private TextView tv_question_number;
	private ItemOnClickListener clickListener;
	public CorrectingHomeworkAdapter(Context ctx,TextView tv){
		// Starts with no data; the caller supplies the list through setData.
		super(ctx, null,R.layout.item_answer_card);
		tv_question_number = tv;
	}
	
	@Override
	public void convert(final int position, ViewHolder holder,final Answer answer) {
		TextView num = (TextView) holder.getView(R.id.tv_anwser);
		View bg = (View) holder.getView(R.id.select_background);
		if (answer.isSelect()) {
			// As a side effect of binding, the header shows the number of whichever selected card
			// was bound last.
			tv_question_number.setText(answer.getIndex() + "");
			bg.setBackgroundResource(R.drawable.shape_answer_card_back);
		}else{
			bg.setBackgroundResource(R.drawable.shape_answer_card_back_1);
		}
		num.setText(""
				+ answer.getIndex());

		// "0" is ungraded and gets the grey style. "1", "3" and "2" get white text on the mistake,
		// success and half-success backgrounds, which are the same codes the activity submits.
		if ("0".equals(answer.getCorrectResult())) {
			num.setBackgroundResource(R.drawable.shape_answer_card);
			num.setTextColor(Color.parseColor("#777777"));
		} else {
			if ("1".equals(answer.getCorrectResult())) {
				num.setTextColor(Color.WHITE);
				num.setBackgroundResource(R.drawable.shape_answer_card_mistake);
			}else{
				if("3".equals(answer.getCorrectResult())){
					num.setTextColor(Color.WHITE);
					num.setBackgroundResource(R.drawable.shape_answer_card_succeed);
				}else{
					if("2".equals(answer.getCorrectResult())){
						num.setTextColor(Color.WHITE);
						num.setBackgroundResource(R.drawable.shape_answer_card_successandfailure);
					}
				}
			}
		}
		holder.getConvertView().setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The listener must be set before a card is tapped; the position is the adapter
				// position, which the activity uses as an index into its answers.
				clickListener.onItemClick(position, answer);
			}});
	}
	
	public void setItemOnClickListener(ItemOnClickListener clickListener){
		 this.clickListener = clickListener ;
		}
	
	/**
	 * Implemented by the correcting activity to select a card and load its question.
	 */
	public interface ItemOnClickListener{  
	   public void onItemClick(int position,Answer answer);  
	}

}
