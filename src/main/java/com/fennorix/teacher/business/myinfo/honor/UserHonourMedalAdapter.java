/*
 * Binds each medal to a grid cell: the label comes from realName, and Picasso loads the icon
 * either from the remote bImg path or from the bundled drawable in img.
 */
package com.fennorix.teacher.business.myinfo.honor;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @desp 我的勋章->勋章适配器
 */
public class UserHonourMedalAdapter extends CommonAdapter<MedalType> {
    private final Picasso picasso;

    public UserHonourMedalAdapter(Context context, List<MedalType> mData, int layoutId) {
        super(context, mData, layoutId);
        // One Picasso instance per adapter, reused for every cell.
        picasso = Picasso.with(context);
    }

    @Override
    public void convert(int position, ViewHolder viewHolder, MedalType t) {
        TextView medalInfo = viewHolder.getView(R.id.tv_single_medal_info);
        ImageView medalIcon = viewHolder.getView(R.id.iv_single_medal_info);
        if (t != null ) {
            medalInfo.setText(t.getRealName());

            // An empty bImg falls back to the drawable id chosen by setImg. Otherwise the remote
            // path goes through ResBox with 200. Both paths show banhai_image while loading or on
            // error.
            if(TextUtils.isEmpty(t.getbImg())) {
                picasso.load(t.getImg()).error(R.drawable.banhai_image).placeholder(R.drawable.banhai_image).into(medalIcon);
            }else{
                picasso.load(ResBox.getInstance().appCompressResource(t.getbImg(), 200)).error(R.drawable.banhai_image).placeholder(R.drawable.banhai_image).into(medalIcon);
            }
        }
    }
}
