/*
 * Shows posting channels as list rows with a name, a logo and a select button, and keeps at most
 * one channel marked as selected. Tapping a row's button calls selectChannel, which rewrites the
 * select flag of every item, records the chosen group id and redraws the list. convert then paints
 * each button from its item's flag.
 */
package com.fennorix.teacher.business.teacherspeak.posting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teacherspeak.posting.bean.PostingChannel;
import com.fennorix.teacher.business.util.LoaderImage;

public class PostingChannelAdapter extends CommonAdapter<PostingChannel> {
    private LoaderImage imageLoader;
    /**
     * Group id of the last chosen channel; stays -1 until selectChannel gets an index inside the
     * data.
     */
    private long selectedGroupId=-1;

    public PostingChannelAdapter(Context context){
        super(context, null, R.layout.item_posting_channel);
        imageLoader=new LoaderImage(context);
        imageLoader.setDisplayOptions(LoaderImage.listPlaceholderOptions);
    }

    @Override
    public void convert(final int position, ViewHolder holder, PostingChannel qa) {
        TextView tvChannelName=holder.getView(R.id.tv_channel_name);
        tvChannelName.setText(qa.getName());
        Button btnSelectChannel=holder.getView(R.id.btn_select_channel);
        // The listener captures this row's position, so a tap selects the item that was bound when
        // the row was drawn.
        btnSelectChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectChannel(position);
            }
        });
        if(!qa.isSelect()){
            btnSelectChannel.setBackgroundResource(R.drawable.ic_btn_posting_channel_normal);
        }else{
            btnSelectChannel.setBackgroundResource(R.drawable.ic_btn_posting_channel_pitchup);
        }
        ImageView ivChannel=holder.getView(R.id.iv_channel);
        imageLoader.displayDefault(ivChannel,qa.getLogo());
    }

    /**
     * Sets the flag at pos and clears all others. For example, with three channels and pos 1 only
     * index 1 ends up selected. A pos outside 0..count-1 clears every flag but keeps the previous
     * group id.
     */
    public void selectChannel(int pos){
        int count=getCount();
        for (int i = 0; i <count ; i++) {
            PostingChannel postingChannel=getData().get(i);
            if(i==pos) {
                postingChannel.setSelect(true);
                selectedGroupId = postingChannel.getGroupId();
            }else
                postingChannel.setSelect(false);
        }
        notifyDataSetChanged();
    }

    public long getSelectedGroupId() {
        return selectedGroupId;
    }
}
