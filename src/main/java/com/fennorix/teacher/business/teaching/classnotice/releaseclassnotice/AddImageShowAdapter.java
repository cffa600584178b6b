/*
 * Shows picked local images in a list and lets the user remove one. Each row loads its image
 * through one shared LoaderImage, and tapping the delete view removes that entry from the adapter
 * data, tells the optional AddImageShowAdapterCallBack, then redraws the list.
 */
package com.fennorix.teacher.business.teaching.classnotice.releaseclassnotice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.ImageInfo;
import com.fennorix.teacher.business.util.LoaderImage;

import java.util.List;

public class AddImageShowAdapter extends MCommonAdapter<ImageInfo> {
    private LoaderImage loaderImage = null;
    private AddImageShowAdapterCallBack callBack;

    public void setCallBack(AddImageShowAdapterCallBack callBack) {
        this.callBack = callBack;
    }

    AddImageShowAdapter(Context context, List<ImageInfo> datas) {
        super(context, datas, R.layout.item_add_image);
        // Thumbnails are decoded at 256 by 256 with the loader's default options, and this one
        // loader is reused for every row.
        loaderImage = new LoaderImage(context, 256, 256, LoaderImage.defaultOptions);
    }

    @Override
    public void convert(MCommonViewHolder holder, final ImageInfo imageInfo) {
        loaderImage.displayDefault(
                (ImageView) holder.getView(R.id.iv_image_content), "file://" + imageInfo.getUrl());
        holder.setOnClickListener(R.id.iv_photo_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's ImageInfo, so a tap removes exactly that entry,
                // and the callback fires before the redraw.
                removeItem(imageInfo);
                if (callBack != null)
                    callBack.onImageDelete();
                notifyDataSetChanged();
            }
        });
    }

    public interface AddImageShowAdapterCallBack {
        void onImageDelete();
    }
}
