/*
 * Binds each string path in the list to one image cell of the notice detail screen, loading it
 * through a LoaderImage sized 256 by 256 with the default options.
 */
package com.fennorix.teacher.business.teaching.classnotice.classnoticedetail;

import android.content.Context;
import android.widget.ImageView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;

import java.util.List;

/**
 * 班级通知详情图片适配器
 */
public class NoticeImageShowAdapter extends MCommonAdapter<String> {

    private LoaderImage loaderImage;

    public NoticeImageShowAdapter(Context context, List<String> lists) {
        super(context, lists, R.layout.item_notice_image_show);
        // One loader is built per adapter and reused by every convert call, so its size and
        // options apply to all cells.
        loaderImage = new LoaderImage(context, 256, 256, LoaderImage.defaultOptions);

    }

    @Override
    public void convert(MCommonViewHolder holder, String path) {
            loaderImage.displayDefault((ImageView) holder.getView(R.id.iv_image_show), ResBox.getInstance().getAudioUrl(path));
    }
}
