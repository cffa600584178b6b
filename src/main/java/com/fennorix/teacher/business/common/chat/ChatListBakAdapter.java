/*
 * Feeds a chat ListView from a list of ChatMessage. Each message's view type picks its layout from
 * layoutIds, and getView gets a ViewHolder and binds it. Binding covers text with emoji spans,
 * images and notice thumbnails loaded through three LoaderImage instances, and voice bubbles sized
 * by duration. Image clicks open ZoomImageActivity with a single "url" extra, and avatar clicks
 * open UserInfoActivity. Voice clicks go through RecordOnclickListener, whose instances share
 * playingView and playingViewType so that only one bubble animates at a time.
 */
package com.fennorix.teacher.business.common.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DisplayUtil;
import com.fennorix.android.util.Util;
import com.fennorix.android.widget.UserHeadImage;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.ChatMessage;
import com.fennorix.teacher.business.common.camera.ZoomImageActivity;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.myinfo.user.UserInfoActivity;
import com.fennorix.teacher.business.util.ExpressionUtil;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.record.RecordPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatListBakAdapter extends BaseAdapter {
    protected LayoutInflater inflater = null;
    protected Context context = null;
    protected List<ChatMessage> messages = null;
    /**
     * Only read through isScrolling. While true, images of incoming image messages (type 2) are
     * not loaded.
     */
    private boolean scrolling = false;

    private LoaderImage chatImageLoader = null;
    private LoaderImage panelImageLoader = null;
    private LoaderImage headImageLoader = null;
    /**
     * The bubble that is animating now, or null when nothing is playing. It is shared by every
     * RecordOnclickListener and its completion callbacks.
     */
    private ImageView playingView = null;
    private int playingViewType;
    /**
     * Set by setVoiceBubbleWidth and read right after it in the same bind. It holds the value from
     * the most recent successful parse.
     */
    private int voiceSeconds = 0;

    /**
     * Matches tokens such as "[e5]" or "[e12]": a bracket, the letter e, one or two digits and a
     * closing bracket.
     */
    private Pattern expressionPattern = Pattern.compile("\\[[e][0-9]{1,2}+\\]");
    private int emojiSize = 0;

    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every getItemViewType result below this count; types 0 to 7 fit.
        return 10;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public ChatMessage getMessage(int pos) {
        // Returns null when no list is set; a position outside the list throws.
        return messages == null ? null : messages.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes messages is set; getCount returns 0 for a null list, so the ListView does not
        // ask.
        return messages.get(position).getViewType();
    }

    public void addMessage(ChatMessage msg) {
        if (messages == null) {
            // The list is created on first add so that add calls work before setMessages.
            messages = new ArrayList<>();
        }
        messages.add(msg);
        notifyDataSetChanged();
    }

    public void addMessages(List<ChatMessage> msgs) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.addAll(msgs);
        notifyDataSetChanged();
    }

    public void setMessages(List<ChatMessage> msgs) {
        // Keeps the caller's list itself, so later addMessage or addMessages calls change that
        // list too.
        this.messages = msgs;
        notifyDataSetChanged();
    }

    public ChatListBakAdapter(Context pContext, ExpressionUtil expressionUtil) {
        this.context = pContext;
        // Square size in pixels of each emoji drawable in buildExpressionText.
        emojiSize = (int) pContext.getResources().getDimension(R.dimen.DIMEN_60PX);
        this.expressionUtil = expressionUtil;
        this.inflater = LayoutInflater.from(this.context);
        // Avatars, chat images and notice thumbnails each get their own loader, built with
        // different size arguments and options.
        headImageLoader = new LoaderImage(pContext, 180, 180, LoaderImage.userAvatarOptions);
        chatImageLoader = new LoaderImage(pContext, 256, 256, LoaderImage.defaultOptions);
        panelImageLoader = new LoaderImage(pContext, 210, 210, LoaderImage.defaultOptions);

    }

    // from is left
    // to is right
    // indexed by the message view type
    protected final int[] layoutIds = {
            R.layout.item_chat_from,
            R.layout.item_chat_to,
            R.layout.item_chatimage_from,
            R.layout.item_chatimage_to,
            R.layout.item_chat_divers,
            R.layout.item_chat_notice,
            R.layout.item_chatvoice_from,
            R.layout.item_chatvoice_to};

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while building or binding is printed, and the method then returns null.
        View ret = null;
        try {

            ViewHolder holder = createViewHolder(position, convertView,
                    parent);
            ChatMessage message = getMessage(position);
            bindViewHolder(position, holder, message);
            ret = holder.getConvertView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private ViewHolder createViewHolder(int position, View convertView,
                                        ViewGroup parent) {
        ViewHolder holder;
        int layoutId;
        try {
            // An index outside layoutIds throws. The catch prints the message JSON and retries
            // with the incoming-text layout.
            layoutId = layoutIds[getItemViewType(position)];
            holder = ViewHolder.get(context, convertView, parent,
                    layoutId, position);
        } catch (Exception e) {
            System.out.println("下标出错了:" + position + " - "
                    + getItemViewType(position) + " - "
                    + messages.get(position).getJson());
            e.printStackTrace();
            layoutId = layoutIds[0];
            holder = ViewHolder.get(context, convertView, parent,
                    layoutId, position);
        }
        return holder;
    }

    public void bindViewHolder(int position, ViewHolder holder,
                               ChatMessage msg) {
        // Time and avatar are bound before the type switch. getView returns null for ids that a
        // layout lacks, which is why userFace and imageContent are checked.
        holder.setText(R.id.tv_time, Util.formatRelativeTime(msg.getTime()));
        UserHeadImage userFace = (UserHeadImage) holder.getView(R.id.iv_userface);// 头像
        if (userFace != null) {
            userFace.setText(msg.getSenderName());
            headImageLoader.displayDefault(userFace, ResBox.getInstance().resourceUserHead(msg.getSenderId()));
            userFace.setOnClickListener(new UserHeadImageOnclickListener(msg.getSenderId(), msg.getSenderName()));
        }
        ImageView imageContent = (ImageView) holder.getView(R.id.iv_imageContent);
        if (imageContent != null) {
            // The click opens the zoom viewer on the message's cUrl.
            imageContent.setOnClickListener(new ImageContentOnClockListener(msg.getcUrl()));
        }

        // Type numbers follow layoutIds: 0/1 text in/out, 2/3 image in/out, 4 notice with images,
        // 5 notice, 6/7 voice in/out.
        switch (msg.getViewType()) {
            case 0:
                TextView text = (TextView) holder.getView(R.id.tv_content);
                text.setText(buildExpressionText(msg.getContent(), text));
                holder.setText(R.id.tv_userName, msg.getSenderName());
                break;
            case 1:
                TextView textTo = (TextView) holder.getView(R.id.tv_content);
                textTo.setText(buildExpressionText(msg.getContent(), textTo));
                break;
            case 2: {
                holder.setText(R.id.tv_userName, msg.getSenderName());
                // Incoming images skip loading while scrolling; outgoing images (type 3) always
                // load.
                if (!isScrolling())
                    chatImageLoader.displayWithDefaultListener(imageContent,
                            msg.getcUrl());
                break;
            }
            case 3: {
                chatImageLoader.displayWithDefaultListener(imageContent,
                        msg.getcUrl());
                break;
            }

            case 4: {
                holder.setText(R.id.tv_content, msg.getContent());
                holder.setText(R.id.tv_title,
                        msg.getTitle());
                holder.setText(R.id.tv_userName, msg.getSenderName());
                LinearLayout imagePanel = (LinearLayout) holder.getView(R.id.imagePanel);
                if (Util.isEmptyString(msg.getObjectId())) {
                    imagePanel.setVisibility(View.GONE);
                } else {
                    // objectId holds comma-separated image paths. "a.jpg,b.jpg" gives two
                    // thumbnails, while "," splits to an empty array because split drops trailing
                    // empty strings, and this exits the case.
                    String[] paths = msg.getObjectId().split(",");
                    if (paths == null || paths.length == 0 || (paths.length == 1 && Util.isEmptyString(paths[0]))) {
                        break;
                    }
                    imagePanel.setVisibility(View.VISIBLE);
                    // the panel is only rebuilt when it shows another message
                    String currentMsgId = (String) imagePanel.getTag();
                    // The tag holds the uid last rendered into this recycled panel. A matching uid
                    // means its thumbnails are already built, so the rebuild and reload are
                    // skipped.
                    if (currentMsgId != null && currentMsgId.equals(msg.getUid())) {
                        break;
                    } else {
                        imagePanel.setTag(msg.getUid());
                        imagePanel.removeAllViews();
                        for (String path : paths) {
                            if (Util.isEmptyString(path)) {
                                // Stops at the first empty path, so "a,,b" shows only "a".
                                break;
                            }
                            ImageView imageView = new ImageView(context);
                            LinearLayout.LayoutParams layoutParamse = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // The margins are raw pixels, not density-scaled.
                            layoutParamse.setMargins(10, 10, 10, 10);
                            imageView.setLayoutParams(layoutParamse);

                            imagePanel.addView(imageView);
                            panelImageLoader.displayWithDefaultListener(imageView, ResBox.getInstance().getImageUrl(path));
                            imageView.setOnClickListener(new ImageContentOnClockListener(path));
                        }
                    }
                }
                break;
            }
            case 5: {
                holder.setText(R.id.tv_content, msg.getContent());
                holder.setText(R.id.tv_title, msg.getTitle());
                holder.setText(R.id.tv_userName, msg.getSenderName());
                break;
            }

            case 6: {
                // Voice layouts reuse the tv_content id for an ImageView, so this cast relies on
                // the voice layouts.
                ImageView ivContent = (ImageView) holder.getView(R.id.tv_content);
                // Must run before the duration text below, because it sets voiceSeconds.
                setVoiceBubbleWidth(ivContent, msg);
                ivContent.setOnClickListener(new RecordOnclickListener(msg));
                ivContent.setImageResource(R.drawable.voice_a_left);
                TextView tvRecordPlayTime = (TextView) holder.getView(R.id.play_time_left);
                // Incoming shows the seconds then a quote (12"); outgoing at 440 shows the quote
                // first ("12).
                tvRecordPlayTime.setText(voiceSeconds + "\"");
                break;
            }
            case 7: {
                ImageView ivContent = (ImageView) holder.getView(R.id.tv_content);
                setVoiceBubbleWidth(ivContent, msg);
                ivContent.setOnClickListener(new RecordOnclickListener(msg));
                ivContent.setImageResource(R.drawable.voice_a_right);
                TextView tvRecordPlayTime = (TextView) holder.getView(R.id.play_time_right);
                tvRecordPlayTime.setText("\"" + voiceSeconds);
                break;
            }
        }
    }

    private void setVoiceBubbleWidth(View root, ChatMessage pMsg)   {
        try {
            // Content is split on ':' and part 1 is taken as seconds. With fewer than two parts,
            // the width and voiceSeconds stay unchanged.
            String[] contentStr = pMsg.getContent().split(":");
            if(contentStr.length<2) {
                return;
            }
            voiceSeconds = Integer.parseInt(contentStr[1]);

            //根据屏幕的宽度来设计 语音条的长度
            Point screenPoint = DisplayUtil.getScreenSize(context);

            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            // Width is 20% of the screen plus 40% scaled by seconds/60. On a 1080 px screen, 30 s
            // gives 216 + 216 = 432 px and 60 s gives 648 px. Nothing here caps it, so 90 s gives
            // 864 px.
            layoutParams.width = (int) ((screenPoint.x * 0.4f * (voiceSeconds / 60f)) + (screenPoint.x * 0.2f));
            root.setLayoutParams(layoutParams);

        } catch (Exception e) {
            // Catches a non-numeric seconds part (NumberFormatException); the bubble then keeps
            // its current width.
            e.printStackTrace();
        }
    }

    /**
     * Handles three cases: nothing playing starts this bubble; the same bubble (tag equals
     * content) stops or restarts; another bubble resets the old icon and starts this one.
     */
    public class RecordOnclickListener implements View.OnClickListener{
        private ChatMessage message = null;
        public RecordOnclickListener(ChatMessage pMessage) {
            this.message = pMessage;
        }

        @Override
        public void onClick(View v) {
            int viewType = message.getViewType();

            if (playingView == null) {
                playingView = (ImageView) v;
                playingViewType = viewType;
                if(viewType==6) {
                    playingView.setImageResource(R.drawable.down_voice_list_left);
                } else if(viewType==7) {
                    playingView.setImageResource(R.drawable.down_voice_list_right);
                }
                ((AnimationDrawable) playingView.getDrawable()).start();
                RecordPlayer.play(message.getcUrl(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Restores the static icon from the stored type and clears playingView, so
                        // the next click takes the first branch.
                        RecordPlayer.stop();
                        if(playingViewType==6) {
                            playingView.setImageResource(R.drawable.voice_a_left);
                        } else if(playingViewType==7) {
                            playingView.setImageResource(R.drawable.voice_a_right);
                        }
                        playingView = null;
                    }
                });
            } else {
                String tagId = (String) playingView.getTag();
                // The tag set at the end of onClick holds the message content, which acts as the
                // bubble's identity.
                if (tagId != null && tagId.equals(message.getContent())) {
                    if (RecordPlayer.isPlaying()) {
                        if(viewType==6) {
                            playingView.setImageResource(R.drawable.voice_a_left);
                        } else if(viewType==7) {
                            playingView.setImageResource(R.drawable.voice_a_right);
                        }
                        // A manual stop leaves playingView set, so the next click on this bubble
                        // takes the restart path below.
                        RecordPlayer.stop();
                    } else {
                        if(viewType==6) {
                            playingView.setImageResource(R.drawable.down_voice_list_left);
                        } else if(viewType==7) {
                            playingView.setImageResource(R.drawable.down_voice_list_right);
                        }
                        ((AnimationDrawable) playingView.getDrawable()).start();
                        RecordPlayer.play(message.getcUrl(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                RecordPlayer.stop();
                                if(playingViewType==6) {
                                    playingView.setImageResource(R.drawable.voice_a_left);
                                } else if(playingViewType==7) {
                                    playingView.setImageResource(R.drawable.voice_a_right);
                                }
                                playingView = null;
                            }
                        });
                    }
                } else {
                    // The old bubble's icon is reset using its own stored type before playingView
                    // moves to the clicked view.
                    if(playingViewType==6) {
                        playingView.setImageResource(R.drawable.voice_a_left);
                    } else if(playingViewType==7) {
                        playingView.setImageResource(R.drawable.voice_a_right);
                    }
                    playingView = (ImageView) v;
                    playingViewType = viewType;
                    if(viewType==6) {
                        playingView.setImageResource(R.drawable.down_voice_list_left);
                    } else if(viewType==7) {
                        playingView.setImageResource(R.drawable.down_voice_list_right);
                    }
                    ((AnimationDrawable) playingView.getDrawable()).start();
                    RecordPlayer.play(message.getcUrl(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            RecordPlayer.stop();
                            if(playingViewType==6) {
                                playingView.setImageResource(R.drawable.voice_a_left);
                            } else if(playingViewType==7) {
                                playingView.setImageResource(R.drawable.voice_a_right);
                            }
                            playingView = null;
                        }
                    });
                }
            }
            // Set after every branch, so a later click can recognise this bubble as the one
            // playing.
            playingView.setTag(message.getContent());
        }
    }

    private ExpressionUtil expressionUtil;

    /**
     * Each token the pattern finds is looked up in expressionUtil. Known ids become an ImageSpan
     * of emojiSize over the token, and ids -1 or 0 leave the text as typed. For example, "hi[e3]"
     * gets a span from 2 to 6.
     */
    private SpannableString buildExpressionText(String data, TextView text) {
        SpannableString emojiBuilder = SpannableString.valueOf(data);
        Matcher matcher = expressionPattern.matcher(emojiBuilder);
        while (matcher.find()) {
            String group = matcher.group(0);
            int start = matcher.start();
            int end = matcher.end();
            if (end - start < 8) {
                int dra = expressionUtil.getExpressionId(group);
                if (-1 != dra && dra != 0) {
                    Drawable drawable = context.getResources().getDrawable(dra);
                    drawable.setBounds(0, 0, emojiSize, emojiSize);
                    emojiBuilder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }// end while
        return emojiBuilder;
    }

    /**
     * Only the "url" extra is sent, so ZoomImageActivity shows a single image page.
     */
    private class ImageContentOnClockListener implements View.OnClickListener {

        String url = null;
        private ImageContentOnClockListener(String path) {
            this.url = path;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ZoomImageActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the profile screen with the sender's id and name as extras.
     */
    private class UserHeadImageOnclickListener implements View.OnClickListener {
        private String userId;
        private String userName;

        public UserHeadImageOnclickListener(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra("KEY_USER_ID", userId);
            intent.putExtra("KEY_USER_NAME", userName);
            context.startActivity(intent);
        }
    }
}// end class
