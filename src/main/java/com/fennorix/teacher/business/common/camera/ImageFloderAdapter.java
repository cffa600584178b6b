package com.fennorix.teacher.business.common.camera;

import android.content.Context;
import android.widget.ImageView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.ImageFolder;
import com.fennorix.teacher.business.util.LoaderImage;

import java.util.List;

public class ImageFloderAdapter extends MCommonAdapter<ImageFolder> {
    private LoaderImage imageLoader;

    public ImageFloderAdapter(Context context, List<ImageFolder> mDatas) {
        super(context, mDatas, R.layout.list_dir_item);
        imageLoader = new LoaderImage(context);
    }

    @Override
    public void convert(MCommonViewHolder holder, ImageFolder imageFolder) {
        holder.setText(R.id.id_dir_item_name, imageFolder.getName());
        // Appending "" turns the numeric count into the text that setText needs.
        holder.setText(R.id.id_dir_item_count, imageFolder.getCount() + "");
        imageLoader.displayWithDefaultListener((ImageView) holder.getView(R.id.id_dir_item_image), "file://" + imageFolder.getFirstImgPath());
    }
}
