/*
 * Renders the flattened chapter tree as a list with three row styles, choosing the layout and view
 * type from each row's chapter depth. Depth 1 rows show a bordered title, and deeper rows show a
 * name, icons and a background. Leaf rows at depth 2 or 3 get a click listener that passes their
 * stored homework info to the callback set through setCallBack, and other rows are made
 * unclickable. The flags read here (leaf, media, arranged, last in group) are set by
 * SubjectReadingModel.
 */
package com.fennorix.teacher.business.teaching.subjectreading.textreading;

import com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters.SyncChaptersDetail;
import android.content.Context;
import android.view.View;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;

import java.util.List;

public class SubjectReadingAdapter extends MCommonAdapter<SubjectReading> {
    /**
     * Optional listener. It is read when a row is clicked, not when the row is bound, so it may be
     * set or replaced after the list is shown; while it is null, clicks do nothing.
     */
    private SubjectReadingAdapterCallBack callBack;

    public void setCallBack(SubjectReadingAdapterCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * For rows built by the model's parseChapters, this receives the first entry of the leaf's
     * homework list.
     */
    public interface SubjectReadingAdapterCallBack {
        void onHomeWorkListClick(SyncChaptersDetail.HomeWorkListInfo homeWorkListInfo);
    }

    public SubjectReadingAdapter(Context context, List<SubjectReading> datas) {
        super(context, datas, new MCommonAdapter.MultiItemTypeSupport<SubjectReading>() {
            @Override
            public int getLayoutId(int position, SubjectReading subjectReading) {
                // Depths 1, 2 and 3 map to three layouts. Any other depth leaves -1, which is not
                // a valid resource id.
                int chapterMedal = subjectReading.getChapterMedal();
                int item = -1;
                switch (chapterMedal) {
                    case 1:
                        item = R.layout.item_subject_reading;//要展示的列表的布局
                        break;
                    case 2:
                        item = R.layout.item_chapter_list2;
                        break;
                    case 3:
                        item = R.layout.item_chapter_list;
                        break;
                }
                return item;
            }

            @Override
            public int getViewTypeCount() {
                // Must match the number of distinct values getItemViewType returns (0 to 2), so
                // that recycled views are only reused for rows with the same layout.
                return 3;
            }

            @Override
            public int getItemViewType(int position, SubjectReading subjectReading) {
                // Maps depths 1, 2 and 3 to types 0, 1 and 2. Any other depth falls back to type
                // 0, the same type as depth 1 rows.
                int chapterMedal = subjectReading.getChapterMedal();
                int type = 0;
                switch (chapterMedal) {
                    case 1:
                        type = 0;
                        break;
                    case 2:
                        type = 1;
                        break;
                    case 3:
                        type = 2;
                        break;
                }
                return type;
            }
        });
    }

    @Override
    public void convert(final MCommonViewHolder viewHolder, final SubjectReading subjectReading) {
        //设置章节列表的item样式
        switch (subjectReading.getChapterMedal()) {
            // Top-level rows only set a title and a fixed bordered background, and they get no
            // click listener.
            case 1:
                viewHolder.setText(R.id.tv_chapter_title_name, subjectReading.getName());
                viewHolder.getView(R.id.ll_chapter).setBackgroundResource(R.drawable.item_bg_subject_border);
                break;
            case 2:
                viewHolder.setText(R.id.tv_chapter_name, subjectReading.getName());
                // isMo is true only for leaf rows. Non-leaf depth 2 rows hide their icons and
                // iv_chapter_more, and are made unclickable.
                if (!subjectReading.isMo()) {
                    viewHolder.setVisibility(R.id.iv_chapter_spot, View.INVISIBLE);
                    viewHolder.setVisibility(R.id.iv_chapter_more, View.GONE);
                    viewHolder.setVisibility(R.id.iv_chapter_media, View.INVISIBLE);
                    viewHolder.getConvertView().setClickable(false);
                } else {
                    viewHolder.setVisibility(R.id.iv_chapter_spot, View.VISIBLE);
                    viewHolder.setVisibility(R.id.iv_chapter_more, View.VISIBLE);
                    viewHolder.setVisibility(R.id.iv_chapter_media, View.VISIBLE);
                    viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callBack != null) {
                                callBack.onHomeWorkListClick(subjectReading.getHomeWorkListInfo());
                            }
                        }
                    });
                }

                // The media check sets the name colour, but the arranged check below sets it
                // again, so the arranged state decides the final colour. For example, a row with
                // media that is not arranged ends with color_858585.
                if (subjectReading.isExistsMedia()) {
                    viewHolder.setImageResource(R.id.iv_chapter_media, R.drawable.icon_audio);
                    viewHolder.setTextColor(R.id.tv_chapter_name, getColor(R.color.color_858585));
                } else {
                    viewHolder.setImageResource(R.id.iv_chapter_media, R.drawable.icon_unaudio);
                    viewHolder.setTextColor(R.id.tv_chapter_name, getColor(R.color.color_153153153));
                }

                if (subjectReading.isArranged()) {
                    viewHolder.setImageResource(R.id.iv_chapter_spot, R.drawable.icon_arranged);
                    viewHolder.setTextColor(R.id.tv_chapter_name, getColor(R.color.color_153153153));
                } else {
                    viewHolder.setImageResource(R.id.iv_chapter_spot, R.drawable.icon_unarranged);
                    viewHolder.setTextColor(R.id.tv_chapter_name, getColor(R.color.color_858585));
                }

                // isChapterLast is set by the model's filter step on the last row of each
                // top-level group and on the final row. It selects the bottom-edged background
                // instead of the normal one.
                if (subjectReading.isChapterLast()) {
                    viewHolder.getView(R.id.rl_chapter).setBackgroundResource(R.drawable.item_bg_subject_bottom);
                } else {
                    viewHolder.getView(R.id.rl_chapter).setBackgroundResource(R.drawable.item_bg_subject_normal);
                }
                break;
            case 3:
                // Depth 3 rows repeat the depth 2 binding, except that iv_chapter_more is not set
                // here.
                viewHolder.setText(R.id.tv_chapter_name, subjectReading.getName());
                // At this depth, only leaf rows get the click listener and icons. Rows are
                // recycled, so every row sets its icons, click state, colours and background.
                if (subjectReading.isMo()) {
                    viewHolder.setVisibility(R.id.iv_chapter_spot, View.VISIBLE);
                    viewHolder.setVisibility(R.id.iv_chapter_media, View.VISIBLE);
                    viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callBack != null) {
                                callBack.onHomeWorkListClick(subjectReading.getHomeWorkListInfo());
                            }
                        }
                    });
                } else {
                    viewHolder.setVisibility(R.id.iv_chapter_spot, View.INVISIBLE);
                    viewHolder.setVisibility(R.id.iv_chapter_media, View.INVISIBLE);
                    viewHolder.getConvertView().setClickable(false);
                }
                // As at depth 2, the arranged check that follows overrides the colour chosen from
                // the media state.
                if (subjectReading.isExistsMedia()) {
                    viewHolder.setImageResource(R.id.iv_chapter_media, R.drawable.icon_audio);
                    viewHolder.setTextColor(R.id.tv_chapter_name, getColor(R.color.color_858585));
                } else {
                    viewHolder.setImageResource(R.id.iv_chapter_media, R.drawable.icon_unaudio);
                    viewHolder.setTextColor(R.id.tv_chapter_name, getColor(R.color.color_153153153));
                }

                if (subjectReading.isArranged()) {
                    viewHolder.setImageResource(R.id.iv_chapter_spot, R.drawable.icon_arranged);
                    viewHolder.setTextColor(R.id.tv_chapter_name, getColor(R.color.color_153153153));
                } else {
                    viewHolder.setImageResource(R.id.iv_chapter_spot, R.drawable.icon_unarranged);
                    viewHolder.setTextColor(R.id.tv_chapter_name, getColor(R.color.color_858585));
                }
                if (subjectReading.isChapterLast()) {
                    viewHolder.getView(R.id.rl_chapter).setBackgroundResource(R.drawable.item_bg_subject_bottom);
                } else {
                    viewHolder.getView(R.id.rl_chapter).setBackgroundResource(R.drawable.item_bg_subject_normal);
                }
                break;
        }
    }
}
