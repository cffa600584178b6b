/*
 * Renders a list of HotPosts rows in three layouts chosen by each post's hot-post type: "right"
 * rows with an optional image, "top" rows using the no-image layout, and "audit" rows for posts
 * under review. convert binds author, time and channel for every row, then the type-specific
 * content and click handling. A row click records the post as selectedPost and forwards it through
 * ChoiceTopicAdapterCallBack. Later, updateSelectedPostStats, refreshSelectedPost or
 * reloadSelectedPost act on that remembered post, either copying fresh counters into it or
 * removing it from the list. Avatar taps post a TO_USERINFO_DETAIL event on the default EventBus.
 */
package com.fennorix.teacher.business.teacherspeak;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkArticleInfo;
import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.util.ToastUtil;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.List;

public class ChoiceTopicListAdapter extends MCommonAdapter<HotPosts> {
    private ChoiceTopicAdapterCallBack callBack;
    /**
     * When false, convert attaches no avatar click listener to the rows it binds.
     */
    private boolean clickable = true;
    /**
     * The last post the user tapped. It stays null until the first row click and is what the
     * update, refresh and reload methods operate on.
     */
    private HotPosts selectedPost;
    private LoaderImage imageLoader;

    public ChoiceTopicListAdapter(Context context, List<HotPosts> postsList) {
        super(context, postsList, new MCommonAdapter.MultiItemTypeSupport<HotPosts>() {
            @Override
            public int getLayoutId(int position, HotPosts post) {
                // An unknown type falls back to the same layout as "right"; every post type must
                // be non-null because equals is called on it.
                int resId = R.layout.teacher_speak_topic_muilte_item;
                if (post.getHotPostType().equals("right")) {
                    resId = R.layout.teacher_speak_topic_muilte_item;
                } else if (post.getHotPostType().equals("audit")) {
                    resId = R.layout.teacher_speak_topic_audit_item;
                } else if (post.getHotPostType().equals("top")) {
                    resId = R.layout.teacher_speak_no_image_item;
                }
                return resId;
            }

            @Override
            public int getViewTypeCount() {
                // Must exceed every value getItemViewType returns, which here ranges from 0 to 2.
                return 4;
            }

            @Override
            public int getItemViewType(int position, HotPosts post) {
                // A type other than the three listed keeps view type 0.
                int viewType = 0;
                if (post.getHotPostType().equals("top")) {
                    viewType = 0;
                } else if (post.getHotPostType().equals("right")) {
                    viewType = 1;
                } else if (post.getHotPostType().equals("audit")) {
                    viewType = 2;
                }
                return viewType;
            }
        });
        imageLoader = new LoaderImage(context);
        imageLoader.setDisplayOptions(LoaderImage.listPlaceholderOptions);

    }


    @Override
    public void convert(MCommonViewHolder holder, final HotPosts post) {
        RoundImageView riv = (RoundImageView) holder.getView(R.id.iv_head);
        if (clickable) {
            riv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EduEvent event = new EduEvent(EduEvent.TO_USERINFO_DETAIL);
                    event.setData(post.getUserId());
                    EventBus.getDefault().post(event);
                }
            });
        }
        // The avatar uses userOptions, overriding the list placeholder options set in the
        // constructor.
        imageLoader.displayWithOptions(riv, post.getUserHead(), LoaderImage.userOptions);
        holder.setText(R.id.tv_name, post.getUserName());
        holder.setText(R.id.tv_send_time, post.getCreateTime());
        holder.setText(R.id.tv_channel, post.getGroupName());

        // "right" and "top" rows share the title, counter, content and click binding and differ
        // only in the image block below.
        if (post.getHotPostType().equals("right") || post.getHotPostType().equals("top")) {
            ImageView imageView = (ImageView) holder.getView(R.id.iv_topic);
            holder.setText(R.id.tv_title, post.getPostTitle());
            holder.setText(R.id.tv_common_count, post.getReplyStr());
            holder.setText(R.id.tv_collect_count, post.getFavoriteStr());
            holder.setText(R.id.tv_like_count, post.getPraiseStr());
            holder.setText(R.id.tv_reward_count, post.getRewardStr());

            TextView tv = (TextView) holder.getView(R.id.tv_content);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPost = post;
                    if (callBack != null) {
                        callBack.onPostClick(post);
                    }
                }
            });
            // Empty content hides the text view entirely. Otherwise it is made visible again
            // explicitly, because the row view may be reused from a row where it was hidden.
            if (StringUtil.isEmpty(new String[]{post.getPostContent()})) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setText(post.getPostContent());
                tv.setVisibility(View.VISIBLE);
            }
            // The image container is toggled only for "right" rows. "top" rows use the no-image
            // layout, and the null check on imageView guards a layout without iv_topic.
            if (Util.isEmptyString(post.getPostImgUrl())) {
                if (post.getHotPostType().equals("right")) {
                    holder.getView(R.id.rl_img_topic).setVisibility(View.GONE);
                }
            } else {
                if (post.getHotPostType().equals("right")) {
                    holder.getView(R.id.rl_img_topic).setVisibility(View.VISIBLE);
                    if (imageView != null) {
                        imageLoader.displayDefault(imageView, post.getPostImgUrl());
                    }
                }
            }
        } else if (post.getHotPostType().equals("audit")) {
            holder.setText(R.id.tv_title, "正在审核中...");
            holder.getView(R.id.tv_content).setVisibility(View.GONE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPost = post;
                    // Only the author, whose post user id equals the main user id, may open a post
                    // under review; everyone else gets a toast, though selectedPost is still set
                    // first.
                    if (post.getUserId() == Long.valueOf(Token.getMainUserId())) {
                        if (callBack != null) {
                            callBack.onPostClick(post);
                        }
                    } else {
                        ToastUtil.showToast(getContext(), "正在审核中...");
                    }
                }
            });

        }


    }

    public void setCallBack(ChoiceTopicAdapterCallBack callBack) {
        this.callBack = callBack;
    }

    public interface ChoiceTopicAdapterCallBack {

        public void onPostClick(HotPosts post);
    }

    /**
     * Matching by post id applies the stats only to the row that was tapped. notifyDataSetChanged
     * then rebinds the visible rows with the new counts.
     */
    public void updateSelectedPostStats(TeacherTalkArticleInfo articleInfo) {
        if (selectedPost != null && articleInfo != null && articleInfo.getPostId() == selectedPost.getPostId()) {
            selectedPost.setFavoriteCount(articleInfo.getFavoriteCount());
            selectedPost.setReplyCount(articleInfo.getReplyCount());
            selectedPost.setPraiseCount(articleInfo.getPraiseCount());
            selectedPost.setRewardCount(articleInfo.getRewardCount());
            notifyDataSetChanged();

        }
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Removes the remembered post unconditionally, while reloadSelectedPost below removes it only
     * when the given article has the same post id.
     */
    public void refreshSelectedPost() {
        if (selectedPost != null) {

            removeItem(selectedPost);

        }
    }

    public void reloadSelectedPost(TeacherTalkArticleInfo info) {
        if (selectedPost != null && info != null && info.getPostId() == selectedPost.getPostId()) {
            removeItem(selectedPost);

        }
    }
}
