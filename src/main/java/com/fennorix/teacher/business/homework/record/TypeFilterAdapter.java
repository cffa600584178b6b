/*
 * Renders a selectable list of StudentPointsRank names. Checked items get the
 * teacher_talk_mine_blue text colour and a visible check icon, while unchecked items use color_555
 * and hide the icon.
 */
package com.fennorix.teacher.business.homework.record;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;

import java.util.List;

public class TypeFilterAdapter extends CommonAdapter<StudentPointsRank> {

    public TypeFilterAdapter(Context context, List<StudentPointsRank> datas) {
        super(context, datas, R.layout.item_article_type);
    }

    @Override
    public void convert(int position, ViewHolder viewHolder, final StudentPointsRank item) {
        TextView tvArticleName = (TextView) viewHolder.getView(R.id.tv_article_name);
        ImageView ivChecked = (ImageView) viewHolder.getView(R.id.iv_article_checked);
        // Each branch sets both colour and icon, so a row's look depends only on the current
        // item's checked flag.
        if (item.isChecked()) {
            tvArticleName.setTextColor(context.getResources().getColor(R.color.teacher_talk_mine_blue));
            ivChecked.setVisibility(View.VISIBLE);
        }else {
            tvArticleName.setTextColor(context.getResources().getColor(R.color.color_555));
            ivChecked.setVisibility(View.GONE);
        }

        tvArticleName.setText(item.getName());
    }

}
