/*
 * Binds each of the user's own posts to an item_mine_post row: title, reply, favorite, reward and
 * praise counts, status text and formatted creation time. Tapping a row opens
 * TeacherTalkArticleInfoActivity with that post's id. The list itself is held and swapped by the
 * MCommonAdapter base class.
 */
package com.fennorix.teacher.business.teacherspeak.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoActivity;
import com.fennorix.teacher.business.teacherspeak.mine.bean.MinePost;

import java.util.List;

public class MinePostAdapter extends MCommonAdapter<MinePost> {

    public MinePostAdapter(Context context, List<MinePost> posts) {
        super(context, posts, R.layout.item_mine_post);
    }

    /**
     * Each count goes through String.valueOf, because an int handed straight to TextView.setText
     * would be read as a string resource id rather than shown as a number.
     */
    @Override
    public void convert(MCommonViewHolder viewHolder, final MinePost post) {
        ((TextView) viewHolder.getView(R.id.tv_text)).setText(post.getTitle());
        ((TextView) viewHolder.getView(R.id.tv_reply)).setText(String.valueOf(post.getReplyCount()));
        ((TextView) viewHolder.getView(R.id.tv_collect)).setText(String.valueOf(post.getFavoriteCount()));
        ((TextView) viewHolder.getView(R.id.tv_reward)).setText(String.valueOf(post.getRewardCount()));
        ((TextView) viewHolder.getView(R.id.tv_like)).setText(String.valueOf(post.getPraiseCount()));
        ((TextView) viewHolder.getView(R.id.tv_status)).setText(String.valueOf(post.getStatusStr()));
        ((TextView) viewHolder.getView(R.id.tv_time)).setText(TimeUitl.formatTime(post.getCreateTime()));

        //进入帖子详情页
        viewHolder.getView(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            // The listener is set again on every bind, and the final post captured in this call
            // makes the click open the post shown in this row.
            @Override
            public void onClick(View v) {
                // 进入帖子详情页
                Intent intent = new Intent(getContext(), TeacherTalkArticleInfoActivity.class);
                // The "postId" key is the one extra passed to the detail screen, so it must match
                // what that screen reads.
                intent.putExtra("postId", post.getPostId());
                getContext().startActivity(intent);
            }
        });

    }
}
