/*
 * Binds Channel items to list rows. Each row shows the channel's icon, name, follower and post
 * counts and logo, plus a follow button styled by its attention state. Clicks on that button go
 * through a new per-row listener to the OnFocusClickListener given to setFocusClickListener. The
 * host then calls updateAttention or updateChannel, which change the stored Channel objects in
 * place and redraw. Both constructors pass null data to CommonAdapter, so rows appear only after
 * data is set by the caller.
 */
package com.fennorix.teacher.business.teacherspeak.channel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teacherspeak.channel.bean.Channel;
import com.fennorix.teacher.business.util.LoaderImage;

import java.util.List;

/**
 * 频道列表适配器
 */

public class ChannelAdapter extends CommonAdapter<Channel> {


    private LoaderImage imageLoader;
    /**
     * Package-private so the row click listener can read it. It stays null until
     * setFocusClickListener is called, and clicks are ignored until then.
     */
    OnFocusClickListener focusClickListener;

    public ChannelAdapter(Context context,int layoutId){
        super(context,null,layoutId);
        imageLoader = new LoaderImage(context);
        imageLoader.setDisplayOptions(LoaderImage.listPlaceholderOptions);
    }

    public ChannelAdapter(Context context) {
        super(context, null, R.layout.item_teacherspeak_channel);
        imageLoader = new LoaderImage(context);
        imageLoader.setDisplayOptions(LoaderImage.listPlaceholderOptions);
    }

    @Override
    public void convert(int position, ViewHolder holder, final Channel channel) {
        String channelName = channel.getName();
        final int attention = channel.getAttention();
        // The icon is set only when the row layout has an rl_channel view, so layouts without it
        // still bind.
        if ((ImageView)holder.getView(R.id.rl_channel)!=null) {
            ((ImageView) holder.getView(R.id.rl_channel)).setImageResource(channel.getResId());

        }
        final TextView focusView = holder.getView(R.id.tv_focus);
        if (attention == 0) { // 未关注
            focusView.setBackgroundResource(R.drawable.bg_teacherspeak_channnel_list_item_normal);
            focusView.setText("关注");
            focusView.getPaint().setFakeBoldText(true);
            focusView.setTextColor(Color.parseColor("#ffffff"));
        } else if (attention == 1) { // 已关注
            focusView.setBackgroundResource(R.drawable.bg_teacherspeak_channnel_list_item_highlight);
            focusView.setText("已关注");
            focusView.getPaint().setFakeBoldText(false);
            focusView.setTextColor(Color.parseColor("#ffffff"));
        } else{
            focusView.setBackgroundResource(R.drawable.bg_teacherspeak_channnel_list_item_normal);
            focusView.setText("关注");
            focusView.getPaint().setFakeBoldText(true);
            focusView.setTextColor(Color.parseColor("#ffffff"));

        }

        // A fresh listener is attached on every bind with this row's attention and channel, so a
        // recycled view never reports the channel it showed before.
        focusView.setOnClickListener(new ChannelAdapter$1(this, attention, channel));

        TextView channelNameView = holder.getView(R.id.tv_channel_name);
        channelNameView.setText(channelName + " 频道");

        TextView countView = holder.getView(R.id.tv_count);
        // For example, 12 followers and 3 posts display as "12人关注| 3帖子".
        countView.setText(channel.getFollowerCount() + "人关注| "
                + channel.getPostCount() + "帖子");

        ImageView logoView = holder.getView(R.id.iv_data_picture);
        imageLoader.displayDefault(logoView, channel.getLogo());
    }

    /**
     * Changes every channel whose group id matches, not just the first. "ok" marks a channel
     * followed and adds one follower, so 10 becomes 11. Any other string marks it not followed and
     * subtracts one, so 10 becomes 9; there is no lower bound, so 0 becomes -1.
     */
    public void updateAttention(long channelId, String ok) {
        List<Channel> datas = getData();
        int size = getCount();
        for (int i = 0; i < size; i++) {
            Channel channel = datas.get(i);
            if (channel.getGroupId() == channelId) {
                if ("ok".equals(ok)) {
                    channel.setAttention(1);
                    channel.setFollowerCount(channel.getFollowerCount() + 1);
                } else {
                    channel.setAttention(0);
                    channel.setFollowerCount(channel.getFollowerCount() - 1);
                }
            }
        }

        // Redrawing makes convert restyle the buttons and attach listeners that carry the new
        // attention values.
        notifyDataSetChanged();
    }
    public void setFocusClickListener(OnFocusClickListener clickListener){
        focusClickListener = clickListener;
    }

    /**
     * Returns true at the first channel whose attention is exactly 1, and false for an empty list.
     */
    public boolean hasAttention() {
        List<Channel> datas = getData();
        int size = getCount();
        for (int i = 0; i < size; i++) {
            Channel channel = datas.get(i);
            if (channel.getAttention()==1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新频道
     */
    public void updateChannel(Channel channel) {
        // Copies only attention and follower count from the given channel, onto the first item
        // with the same group id. It redraws even when no item matched.
        List<Channel> datas = getData();
        for (Channel aData : datas) {
            if (channel.getGroupId() == aData.getGroupId()) {
                aData.setAttention(channel.getAttention());
                aData.setFollowerCount(channel.getFollowerCount());
                break;
            }
        }
        notifyDataSetChanged();

    }

    public interface OnFocusClickListener{
        public void onFocusClick(long channelId,String ok);
    }
}
