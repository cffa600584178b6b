/*
 * Renders each ClassNoticeRecordEntity as one row: a text made of media markers followed by the
 * notice content, plus the date, class name, and read and total counts. Clicks on the row block go
 * to a ClassNoticeRecordAdapterCallBack with the notice id; the activity sets this callback right
 * after construction.
 */
package com.fennorix.teacher.business.teaching.classnotice.classnoticerecord;

import android.content.Context;
import android.view.View;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;

import java.util.List;

public class ClassNoticeRecordAdapter extends MCommonAdapter<ClassNoticeRecordEntity> {


    /**
     * This may be null, and clicks are ignored until setCallBack is called.
     */
    private ClassNoticeRecordAdapterCallBack callBack;

    public void setCallBack(ClassNoticeRecordAdapterCallBack callBack) {
        this.callBack = callBack;
    }

    public interface ClassNoticeRecordAdapterCallBack{
        void onNoticeClick(long noticeId);
    }

    public ClassNoticeRecordAdapter(Context context, List<ClassNoticeRecordEntity> lists) {
        super(context, lists, R.layout.item_class_notice_record);


    }

    @Override
    public void convert(MCommonViewHolder holder, final ClassNoticeRecordEntity entity) {

        String baseContent = "";
        // The summary comes first, so a notice with 2 images and some text reads as two image
        // markers followed by the text. With no content, the row shows only the markers.
        baseContent = buildMediaSummary(entity.getImages(), entity.getAudios());
        if (!Util.isEmptyString(entity.getContent())){
            baseContent += entity.getContent();
        }

        holder.setText(R.id.tv_notice_datetime, TimeUitl.formatDateTime(entity.getCreateTime()));
        holder.setText(R.id.tv_notice_content, baseContent);
        holder.setText(R.id.tv_notice_grade, entity.getClassName());
        holder.setText(R.id.tv_notice_read_num, Util.toStringValue(entity.getReadNum()));
        holder.setText(R.id.tv_notice_all_num, Util.toStringValue(entity.getTotalNum()));
        // A new listener is attached on each convert and captures this row's entity, so a reused
        // view reports the notice id it currently shows.
        holder.setOnClickListener(R.id.ll_notice_record_block, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack!=null)
                    callBack.onNoticeClick(entity.getNoticeId());
            }
        });

    }

    /**
     * 按图片和语音数量生成"[图片]"、"[语音]"前缀
     */
    private String buildMediaSummary(List<String> images, List<String> audios) {

        StringBuffer sbImage = new StringBuffer();
        StringBuffer sbAudio = new StringBuffer();
        // The four branches give the same result as appending one marker per list entry, images
        // before audio, and both lists empty gives the empty string. For example, 2 images and 1
        // audio give two image markers followed by one audio marker.
        if (Util.isEmptyList(images)&& Util.isEmptyList(audios)){
            sbImage.append("");
            sbAudio.append("");
        }else if (!Util.isEmptyList(images)&&Util.isEmptyList(audios)){
            for (String str:images){
                sbImage.append("[\u56fe\u7247]");
            }
            sbAudio.append("");
        }else if (Util.isEmptyList(images)&&!Util.isEmptyList(audios)){
            sbImage.append("");
            for (String str:audios){
                sbAudio.append("[\u8bed\u97f3]");
            }
        }else {
            for (String str:images){
                sbImage.append("[\u56fe\u7247]");
            }
            for (String str:audios){
                sbAudio.append("[\u8bed\u97f3]");
            }
        }

        return sbImage.toString().trim() + sbAudio.toString().trim();
    }


}
