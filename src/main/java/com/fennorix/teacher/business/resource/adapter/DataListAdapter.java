/*
 * Binds each RecommendData item to one row of the recommended-resources list, showing its name,
 * its creation date as year-month-day, a subject name looked up from its numeric subject id, and a
 * thumbnail image. The row layout is fixed in the constructor, and no initial data is passed
 * there, so the owning screen supplies rows later through the base adapter's setData.
 */
package com.fennorix.teacher.business.resource.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DateUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.SubjectData;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.resource.bean.RecommendData;
import com.fennorix.teacher.business.util.LoaderImage;

public class DataListAdapter extends CommonAdapter<RecommendData> {
    /**
     * Created once per adapter with the resource display options, so every row's thumbnail is
     * shown the same way.
     */
    private LoaderImage imageLoader;

    public DataListAdapter(Context context) {
        super(context, null, R.layout.item_teacher_recommend_data);
        imageLoader = new LoaderImage(context);
        imageLoader.setDisplayOptions(LoaderImage.teacherResourceOptions);
    }

    @Override
    public void convert(int position, ViewHolder viewHolder, RecommendData item) {
        ((TextView) viewHolder.getView(R.id.tv_data_name)).setText(item.getName());
        ((TextView) viewHolder.getView(R.id.tv_create_time)).setText(DateUtil.formatDate(item.getCreateTime(), "yyyy-MM-dd"));
        ((TextView) viewHolder.getView(R.id.tv_subject_name)).setText(SubjectData.getSubjectName(new StringBuilder(String.valueOf(item.getSubjectid())).toString()));
        ImageView dataImage = (ImageView) viewHolder.getView(R.id.iv_data_picture);
        // The image address first goes through ResBox's compression call with 200, and the result
        // is shown with displayDefault.
        this.imageLoader.displayDefault(dataImage, ResBox.getInstance().appCompressResource(item.getImage(), 200));
    }
}
