/*
 * Drives the list for one level of the area cascade. Each row shows an area name, and rows whose
 * selection flag is set get a different background. A tap first marks that area as the only
 * selected one in the adapter's list and then reports it to the listener. The flag lives on the
 * Area objects, which come from AreaModel's cached list, so the highlight survives redraws until
 * another row is tapped or the cache is cleared.
 */
package com.fennorix.teacher.business.registerclass;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;

import java.util.List;

/**
 * 地市级联列表数据适配器
 */

public class AreaAdapter extends CommonAdapter<Area> {

    public AreaAdapter(Context c, List<Area> data, OnAreaClickListener listener) {
        super(c, data, R.layout.item_area);
        this.listener = listener;
    }

    @Override
    public void convert(int pos, ViewHolder holder, final Area area) {
        TextView tvAreaName = (TextView) holder.getView(R.id.tv_area_name);
        tvAreaName.setText(area.getAreaName());
        if(area.isSelect()){
            holder.getConvertView().setBackgroundColor(Color.parseColor("#f6f8f7"));
        } else {
            holder.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is updated before the listener fires, so the highlight is already in
                // place when the listener opens the next screen.
                selectArea(area.getAreaID());
                if(listener != null) {
                    listener.onAreaClick(area);
                }
            }
        });
    }

    /**
     * 选择地区
     * @param areaId
     */
    private void selectArea(String areaId){
        // Walks the whole list, sets the flag true only for the matching ID and false for every
        // other area, then redraws. A null or empty list does nothing, and areaId must be non-null
        // because equals is called on it.
        List<Area> areaList = getData();
        if(areaList == null || areaList.isEmpty()){
            return;
        }
        int areaListSize = areaList.size();
        for (int i = 0; i < areaListSize; i++){
            Area area = areaList.get(i);
            if(areaId.equals(area.getAreaID())){
                area.setSelect(true);
            } else {
                area.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The listener may be null; a click then only moves the selection.
     */
    OnAreaClickListener listener;

    /**
     * 地区点击事件
     */
    public interface OnAreaClickListener {

        void onAreaClick(Area area);
    }
}
