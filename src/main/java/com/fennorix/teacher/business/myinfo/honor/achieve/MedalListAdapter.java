/*
 * Binds each medal group row: the title from the rule code, the earned count, and a grid of the
 * group's medals. The grid's adapter is kept in the grid view's tag, so a recycled row reuses it
 * instead of building a new one.
 */
package com.fennorix.teacher.business.myinfo.honor.achieve;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.NewTagsGridView;

import java.util.List;

public class MedalListAdapter extends CommonAdapter<MedalAllInfo> {
    private Context context;
    public MedalListAdapter(Context context, List<MedalAllInfo> datas) {
        super(context, datas, R.layout.item_mine_medal);
        this.context = context;
    }

    @Override
    public void convert(int position, ViewHolder holder, MedalAllInfo item) {
        TextView tvMedalName = holder.getView(R.id.tv_item_medal_name);
        TextView tvMedalNum = holder.getView(R.id.tv_item_medal_num);
        NewTagsGridView gvMedal = holder.getView(R.id.gv_item_medal);
        tvMedalName.setText(item.getMedalTitle());
        // getData must not return null, because the next line calls through it.
        MedalList medalD = item.getData();
        tvMedalNum.setText("(已获得" + medalD.getCurrentMedalSum() + "枚)");
        List<Medal> medals = medalD.getMedalList();
        SingleMedalGvAdapter adapter;
        // On the first bind of this grid view, the adapter is created and stored in the tag. Later
        // binds of the recycled view update that same adapter with this row's progress base and
        // medals.
        if (gvMedal.getTag() == null) {
            adapter = new SingleMedalGvAdapter(context, medals, R.layout.item_medal_gv_single, medalD.getCurrentNum());
            gvMedal.setTag(adapter);
        } else {
            adapter = (SingleMedalGvAdapter) gvMedal.getTag();
            adapter.setProgressBase(medalD.getCurrentNum());
            adapter.setData(medals);
        }
        gvMedal.setAdapter(adapter);
        // The grid is hidden when the medal list is null or empty.
        if (medals != null && medals.size() > 0) {
            gvMedal.setVisibility(View.VISIBLE);
        } else {
            gvMedal.setVisibility(View.GONE);
        }
    }
}
