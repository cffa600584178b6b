/*
 * Binds each reply record to a row. The row shows the replier's avatar, name, text and time, next
 * to the title, author and time of the post it answers. Tapping anywhere in the row opens that
 * post's detail screen, keyed by the post id.
 */
package com.fennorix.teacher.business.myinfo.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoActivity;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkPostReplyInfo;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.RoundImageView;

import java.util.List;

public class UserInfoCommentAdapter extends MCommonAdapter<TeacherTalkPostReplyInfo> {
    public UserInfoCommentAdapter(Context mContext, List<TeacherTalkPostReplyInfo> datas) {
        super(mContext, datas, R.layout.myinfo_item_mine_comment);
    }

    @Override
    public void convert(MCommonViewHolder helper, final TeacherTalkPostReplyInfo item) {
        // The avatar URL is built from the replier's user id, which is turned into a string by
        // concatenation.
        ImageLoader.getInstance().displayImage(ResBox.getInstance().resourceUserHead(item.getUser().getUserId() + ""), (RoundImageView) helper.getView(R.id.iv_head), LoaderImage.userOptions);
        ((TextView) helper.getView(R.id.tv_commentor)).setText(item.getUser().getTrueName());
        ((TextView) helper.getView(R.id.tv_content)).setText(item.getContent());
        ((TextView) helper.getView(R.id.tv_time)).setText(TimeUitl.formatTime(item.getCreateTime()));
        ((TextView) helper.getView(R.id.tv_post_name)).setText(item.getPostUser().getTrueName());
        ((TextView) helper.getView(R.id.tv_post_content)).setText(item.getPost().getTitle());
        ((TextView) helper.getView(R.id.tv_post_time)).setText(TimeUitl.formatTime(item.getPost().getCreateTime()));
        // A new listener is set on every bind, so a recycled row always opens the post of the item
        // it currently shows.
        helper.getView(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the adapter's context, with the post id taken from the reply's
                // nested post.
                Intent intent = new Intent(getContext(), TeacherTalkArticleInfoActivity.class);
                intent.putExtra("postId", item.getPost().getPostId());
                getContext().startActivity(intent);
            }
        });
    }
}
