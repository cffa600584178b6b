/*
 * Renders the student picker list and picks one of several row layouts for each item. Each student
 * row shows an index letter, an avatar, a name and a select toggle. Tapping the toggle or the row
 * flips the item's selected flag, redraws the list and reports the item to the listener, which the
 * list activity uses to keep its selected set. The view type and layout id are read from values
 * already stored on each item, so they must be assigned before the data is handed over.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.selectstudents;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.RoundImageView;

public class AwardStudentAdapter extends MCommonAdapter<StudentAward> {

    private LoaderImage imageLoader = null;
    private OnAwardItemClickListener itemClickListener;

    public interface OnAwardItemClickListener {
        public void onAwardItemClick(StudentAward studentAward);
    }
    public AwardStudentAdapter(Context context, OnAwardItemClickListener itemClickListener) {
        // Each item carries its own view type and layout id, so row recycling follows whatever was
        // written into the item before setData.
        super(context, null, new MultiItemTypeSupport<StudentAward>() {
            @Override
            public int getViewTypeCount() {
                // assignViewTypes numbers the types 1 to 4, and a list takes types below this count.
                return 5;
            }

            @Override
            public int getItemViewType(int position, StudentAward item) {
                return item.getViewType();
            }

            @Override
            public int getLayoutId(int type, StudentAward item) {
                return item.getViewId();
            }
        });
        imageLoader = new LoaderImage(context, LoaderImage.userAvatarOptions);
        this.itemClickListener = itemClickListener;
    }

    @SuppressWarnings("WrongConstant")
    @Override
    public void convert(MCommonViewHolder holder, StudentAward item) {
        final TextView letterView = (TextView) holder.getView(R.id.tv_letter);
        // The null check lets row layouts without a tv_letter view skip the letter.
        if (null != letterView) {
            letterView.setText(item.getPinyin());
        }
        // Captures this item for the click handlers. Both listeners are set again on every bind,
        // so a recycled row acts on the item it currently shows.
        final StudentAward finalData = item;
        RoundImageView headImgView = (RoundImageView) holder.getView(R.id.riv_user_head);
        imageLoader.displayDefault(headImgView, ResBox.getInstance().resourceUserHead(item.getUserId()));
        TextView usernameView = (TextView) holder.getView(R.id.tv_name);
        usernameView.setText(item.getTrueName());
       Button checkView = (Button) holder.getView(R.id.btn_select);
        if (item.isSelect()) {
            checkView.setBackgroundResource(R.drawable.icon_rcn_selected);
        } else {
            checkView.setBackgroundResource(R.drawable.icon_select_normal);
        }
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is toggled before notifying, so the listener sees the new state and the
                // full redraw swaps the check icon.
                if (finalData.isSelect() == false) {
                    finalData.setSelect(true);
                } else {
                    finalData.setSelect(false);
                }
                AwardStudentAdapter.this.notifyDataSetChanged();
                if (null != itemClickListener) {
                    itemClickListener.onAwardItemClick(finalData);
                }
            }
        });
        // The whole row does the same toggle as the button, so either tap selects or deselects.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalData.isSelect() == false) {
                    finalData.setSelect(true);
                } else {
                    finalData.setSelect(false);
                }
                AwardStudentAdapter.this.notifyDataSetChanged();
                if (null != itemClickListener) {
                    itemClickListener.onAwardItemClick(finalData);
                }
            }
        });
    }

    /**
     * Scans from the top and returns the index of the first item whose letter equals the given
     * one, or -1 when none matches, so the caller can jump to the first row with that letter.
     */
    public int findPositionByPinyin(String letter) {
        for(int i = 0; i < getCount(); i++) {
            String s = getData().get(i).getPinyin();
            if (letter.equals(s)) {
                return i;
            }
        }
        return -1;
    }
}
