/*
 * Binds each class item to a grid cell showing its name and a selection icon, and toggles the
 * item's selected flag when the cell is tapped. Selection is stored on the FenPeiClassList items
 * themselves. After every toggle, an optional callback learns whether all unsent classes are now
 * selected.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;

import java.util.List;

public class GridClassAdapter extends MCommonAdapter<FenPeiClassList> {

    private GridClassCallBack callBack;

    public GridClassAdapter(Context context, List<FenPeiClassList> dataList) {
        super(context, dataList, R.layout.item_select_class_create);
    }

    @Override
    public void convert(MCommonViewHolder viewHolder, final FenPeiClassList classItem) {
        RelativeLayout relativeLayout = (RelativeLayout) viewHolder.getView(R.id.rl_select_class);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_select_class);

        if (classItem.isSelect()) {// 选中
            imageView.setImageResource(R.drawable.icon_select);
            viewHolder.setTextColor(R.id.tv_class_name,getColor(R.color.color_222222));
        } else {// 没选中
            imageView.setImageResource(R.drawable.icon_unselect);
            viewHolder.setTextColor(R.id.tv_class_name, getColor(R.color.color_comment_replybtn_text));
        }
        // A class already sent (isSend "1") keeps its selected or unselected text colour, but its
        // icon is replaced and its row layout disabled. This check must come after the selection
        // branch so its icon wins.
        if (classItem.getIsSend().equals("1")) {
            relativeLayout.setEnabled(false);
            imageView.setImageResource(R.drawable.icon_no_select_class);
        } else {
            relativeLayout.setEnabled(true);
        }
        viewHolder.setText(R.id.tv_class_name, classItem.getClassName());

        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle mutates the item itself, then reports the new all-selected state, and
                // only then does notifyDataSetChanged redraw every cell.
                if (classItem.isSelect()) {
                    classItem.setIsSelect(false);
                } else {
                    classItem.setIsSelect(true);
                }
                if (callBack != null) {
                    callBack.onSelectChanged(isAllSelected());
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 是否全选
     */
    public boolean isAllSelected() {
        // Only unsent items (isSend "0") are checked, so an empty list, or one where every class
        // is already sent, counts as all selected.
        boolean allSelected = true;
        for (FenPeiClassList fenPeiClassList : getData()) {
            if (fenPeiClassList.getIsSend().equals("0") && !fenPeiClassList.isSelect()) {
                allSelected = false;
            }
        }
        return allSelected;
    }

    /**
     * 添加回调
     */
    public void setCallBack(GridClassCallBack callBack) {
        this.callBack = callBack;
    }

    public interface GridClassCallBack{
        void onSelectChanged(boolean isAllSelected);
    }

}
