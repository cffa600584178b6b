/*
 * Binds the flattened comment list from the presenter into two row layouts: full top-level
 * comments and single-line replies. Each bind sets a fresh click listener on the row's views, and
 * each listener captures the item being bound. Those listeners either post an EventBus event, call
 * the hosting TeacherTalkArticleInfoActivity (showMoreDialog, getPostId, isPostLocked) or start
 * TeacherTalkCommentReplyListActivity for a result. Every path that casts getContext() needs the
 * adapter to be created with that activity as its context.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkCommentBusiness;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkUser;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TeacherTalkArticleInfoAdapter extends MCommonAdapter<TeacherTalkCommentBusiness> {

    public TeacherTalkArticleInfoAdapter(Context context, List<TeacherTalkCommentBusiness> datas, MultiItemTypeSupport typeSupport) {
        super(context, datas, typeSupport);
    }

    @Override
    public void convert(MCommonViewHolder holder, TeacherTalkCommentBusiness item) {
        // View type 0 gets avatar, name, content, time, reply and operate controls. View type 1
        // gets one coloured "name:content" line and an optional more link. Any other type binds
        // nothing.
        switch (getItemViewType(getCurrentPosition())) {
            case 0: {
                RoundImageView ivHead = (RoundImageView) holder.getView(R.id.iv_head);
                // Puts an empty user on the item itself, so the getUser() calls below and in the
                // click listeners do not dereference null for this row.
                if (item.getUser() == null) {
                    item.setUser(new TeacherTalkUser());
                }
                ImageLoader.getInstance().displayImage(ResBox.getInstance().resourceUserHead(
                        Util.toStringValue(item.getUser().getUserId())), ivHead, LoaderImage.userOptions);
                ((TextView) holder.getView(R.id.tv_commentor)).setText(item.getUser().getTrueName());
                ((TextView) holder.getView(R.id.tv_content)).setText(item.getContent());
                ((TextView) holder.getView(R.id.tv_time)).setText(TimeUitl.formatTime(item.getCreateTime()));
                // Both the content text and the reply button get the login-checked listener, so
                // either one opens the reply list for this comment.
                setReplyClickListener(holder.getView(R.id.tv_content), item);
                setReplyClickListener(holder.getView(R.id.tv_talkteacher_item_reply), item);

                ImageView view = (ImageView) holder.getView(R.id.tv_operate);
                // Compares strings. The row's numeric user id is turned into text with
                // String.valueOf and checked against the logged-in id, and a match picks the
                // own-comment menu.
                if (Token.getMainUserId().equals(String.valueOf(item.getUser().getUserId()))) {
                    setOwnCommentOperateListener(view, item);
                } else {
                    setOtherCommentOperateListener(view, item);
                }
                setHeadClickListener(ivHead, item);
                break;
            }
            case 1: {
                String trueName = item.getUser().getTrueName();
                String linAtCom = trueName + ":";
                String comment = item.getContent();
                String content = linAtCom + comment;
                TextView textView = (TextView) holder.getView(R.id.tv_reply_replyer);
                SpannableString styledText = new SpannableString(content);
                // Colours the author prefix, and also a leading "@name:" mention when there is
                // one. Example: trueName "Ann" gives linAtCom "Ann:" (length 4). For comment
                // "@Bob:hi", tyUserName is "@Bob" (4), so end = 4 + 1 + 4 = 9, and that colours
                // "Ann:@Bob:" in "Ann:@Bob:hi".
                if (comment.startsWith("@") && comment.contains(":")) {
                    String tyUserName = StringUtils.substringBefore(comment, ":");
                    int end = tyUserName.length() + 1 + linAtCom.length();
                    styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#2A51ED")), 0, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    // Without a leading "@" and a ":", only "Ann:" (0 to 4 in the example) gets
                    // the colour.
                    styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#2A51ED")), 0, linAtCom.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                textView.setText(styledText);

                TextView viewMore = (TextView) holder.getView(R.id.tv_talkteacher_item_more);
                // The presenter sets this flag only on the final nested reply under each top-level
                // comment, so the more link shows once per reply group.
                if (item.isLastSecondComment()) {
                    viewMore.setVisibility(View.VISIBLE);
                    setMoreRepliesClickListener(viewMore, item);
                } else {
                    viewMore.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    private void setHeadClickListener(View v, TeacherTalkCommentBusiness business) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the user id through EventBus. Whichever subscriber handles
                // TO_USERINFO_DETAIL opens the profile.
                EduEvent eduEvent = new EduEvent(EduEvent.TO_USERINFO_DETAIL);
                eduEvent.setData(business.getUser().getUserId());
                EventBus.getDefault().post(eduEvent);
            }
        });
    }

    private void setReplyClickListener(View v, TeacherTalkCommentBusiness business) {
        // Uses the login-wrapped listener class instead of an inline one, so opening replies from
        // a comment goes through CheckLoginAspect.
        v.setOnClickListener(new TeacherTalkArticleInfoAdapter$2(this, business));
    }

    /**
     * Other people's comments open the dialog with false and code 2. The own-comment variant below
     * passes true and 1. Both send the reply id and the "reply" type.
     */
    private void setOtherCommentOperateListener(View v, TeacherTalkCommentBusiness business) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TeacherTalkArticleInfoActivity) getContext()).showMoreDialog(false, business.getReplyId(), "reply", business, 2);
            }
        });
    }

    private void setOwnCommentOperateListener(View v, TeacherTalkCommentBusiness business) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TeacherTalkArticleInfoActivity) getContext()).showMoreDialog(true, business.getReplyId(), "reply", business, 1);
            }
        });
    }

    private void setMoreRepliesClickListener(View v, TeacherTalkCommentBusiness business) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TeacherTalkCommentReplyListActivity.class);
                intent.putExtra("postId", ((TeacherTalkArticleInfoActivity) getContext()).getPostId());
                intent.putExtra("commentId", business.getLastId());
                intent.putExtra("user", business.getFirsCommentBusiness());
                // Same navigation as the login-wrapped content click, but with jump 0 and no login
                // check on this path.
                intent.putExtra("jump", 0);
                intent.putExtra("isPostLocked", ((TeacherTalkArticleInfoActivity) getContext()).isPostLocked());
                ((TeacherTalkArticleInfoActivity) getContext()).startActivityForResult(intent, 1);
            }
        });
    }
}
