/*
 * Shows each grade group as a row with its name, its count in parentheses and a nested ListView of
 * poetry items filled by a private inner adapter. The nested list sits inside another list's row,
 * so its height is fixed by measuring every child and all items show without inner scrolling.
 * Tapping a group row flips the group's open flag and switches the nested list, cover view, icon
 * and border together. Tapping a nested item opens the reading assignment detail screen for that
 * item's homework record.
 */
package com.fennorix.teacher.business.teaching.recitationpoetry;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.subjectreading.textreadingdetail.TextReadingAssignmentDetailActivity;

import java.util.List;

public class RecitationPoetryAdapter extends MCommonAdapter<GradeInOrOutEntity> {
    public RecitationPoetryAdapter(Context context, List<GradeInOrOutEntity> recitationPoetryEntities) {
        super(context, recitationPoetryEntities, R.layout.item_recitation_poetry);
    }

    @Override
    public void convert(final MCommonViewHolder holder, final GradeInOrOutEntity entity) {
        final RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_open_or_close);
        final ImageView imageView = (ImageView) holder.getView(R.id.iv_open_or_close);
        final ListView lvCurriculum = (ListView) holder.getView(R.id.lv_item_curriculum);
        // A fresh inner adapter is built on every bind, so a recycled row always shows the list of
        // the entity it is bound to now.
        final MyCurriculumAdapter adapter = new MyCurriculumAdapter(context, entity.getEntityList());
        lvCurriculum.setAdapter(adapter);
        holder.setText(R.id.tv_curriculum,entity.getItemName());
        holder.setText(R.id.tv_num, "(" + entity.getItemCount() + ")");
        // A zero count hides the header container; the count comes from getItemCount, which the
        // model sets to the size of the same entity list.
        if (entity.getItemCount() == 0) {
            holder.setVisibility(R.id.rl_open_or_close, View.GONE);
        } else {
            relativeLayout.setGravity(6);
            holder.setVisibility(R.id.rl_open_or_close, View.VISIBLE);
        }
        // Must run after setAdapter, since the height is computed from the adapter's items.
        setListViewHeight(lvCurriculum);

        // The listener is set again on each bind and captures this row's entity, views and inner
        // adapter. When the open flag is true the click shows the list and clears the flag; when
        // false it hides the list, shows the cover view and sets the flag.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.isOpenStatus()) {
                    lvCurriculum.setVisibility(View.VISIBLE);
                    holder.setVisibility(R.id.view_block, View.GONE);
                    imageView.setImageResource(R.drawable.icon_take_up);
                    holder.setBackgroundRes(R.id.rl_open_or_close, R.drawable.item_bg_border);
                    entity.setOpenStatus(false);
                } else {
                    lvCurriculum.setVisibility(View.GONE);
                    holder.setVisibility(R.id.view_block, View.VISIBLE);
                    imageView.setImageResource(R.drawable.icon_open);
                    holder.setBackgroundRes(R.id.rl_open_or_close, R.drawable.item_bg_border_all);
                    entity.setOpenStatus(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class MyCurriculumAdapter extends MCommonAdapter<RecitationPoetryEntity> {
        public MyCurriculumAdapter(Context context, List<RecitationPoetryEntity> recitationPoetryEntities) {
            super(context, recitationPoetryEntities, R.layout.item_curriculum);
        }

        @Override
        public void convert(MCommonViewHolder holder, final RecitationPoetryEntity entity) {
            holder.setText(R.id.tv_curriculum_name, entity.getName());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TextReadingAssignmentDetailActivity.class);
                    // The id goes through Util.toStringValue before it is put into the extras, and
                    // the type extra is always 1 from this screen.
                    intent.putExtra("homeworkPlatformId", Util.toStringValue(entity.getHomeworkPlatformDto().getId()));
                    intent.putExtra("title", entity.getHomeworkPlatformDto().getHomeworkType());
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            });
            // The arranged flag of the item's homework record picks the marker icon, set on every
            // bind so a recycled row shows the current item's state.
            if (entity.getHomeworkPlatformDto().isArranged()) {
                holder.setImageResource(R.id.iv_curriculum_spot, R.drawable.icon_arranged);
            } else {
                holder.setImageResource(R.id.iv_curriculum_spot, R.drawable.icon_unarranged);
            }

        }
    }

    /**
     * Sums the measured height of each item plus one divider between each pair. Example: three
     * items of 40 px and a 2 px divider give 120 + 2 × 2 = 124 px. A list with no adapter is left
     * unchanged.
     */
    private static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            // Each item view is created without a recycled view and measured with a zero spec,
            // meaning unspecified width and height, so it reports its natural size.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
