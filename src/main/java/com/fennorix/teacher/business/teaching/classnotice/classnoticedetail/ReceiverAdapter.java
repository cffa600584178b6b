/*
 * Fills each receiver row of the notice detail screen with the receiver's avatar and true name.
 * The avatar address comes from ResBox using the user id turned into a string, and every avatar
 * loads through one LoaderImage built with the user avatar options.
 */
package com.fennorix.teacher.business.teaching.classnotice.classnoticedetail;

import android.content.Context;
import android.widget.ImageView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teaching.classnotice.ClassNoticeCommonEntity;
import com.fennorix.teacher.business.util.LoaderImage;

import java.util.List;

/**
 * 通知详情接收者适配器
 */
public class ReceiverAdapter extends MCommonAdapter<ClassNoticeCommonEntity.ReceiversInFo> {
    private LoaderImage loaderImage;

    public ReceiverAdapter(Context context, List<ClassNoticeCommonEntity.ReceiversInFo> lists) {
        super(context, lists, R.layout.item_receivers);
        loaderImage = new LoaderImage(context, LoaderImage.userAvatarOptions);
    }

    @Override
    public void convert(MCommonViewHolder holder, ClassNoticeCommonEntity.ReceiversInFo receiver) {
        ImageView ivHead = (ImageView) holder.getView(R.id.iv_notice_detail_img);
        // The id goes through Util.toStringValue because resourceUserHead is called with a string.
        loaderImage.displayDefault(ivHead, ResBox.getInstance().resourceUserHead(Util.toStringValue(receiver.getUserId())));
        holder.setText(R.id.tv_notice_detail_name, receiver.getTrueName());
    }
}
