/*
 * Shows hot topics as items in a horizontal list, each with a title and a comment count; tapping
 * an item opens the article screen for that topic's postId. The list is null until setTopics
 * replaces it and asks for a full redraw. getItemCount returns 0 for a null or empty list, so
 * onBindViewHolder is never called while there is no list.
 */
package com.fennorix.teacher.business.teacherspeak.choice;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoActivity;

import java.util.List;

public class ChoiceTopicAdapter extends RecyclerView.Adapter<ChoiceTopicAdapter.ViewHolder> {

    private List<HotTopic> topics;
    private LayoutInflater inflater;
    private Context context;

    public ChoiceTopicAdapter(Context context, List<HotTopic> topics) {
        inflater = LayoutInflater.from(context);
        this.topics = topics;
        this.context = context;
    }

    public void setTopics(List<HotTopic> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 items, because the fragment builds this adapter with null before
        // any data arrives.
        return Util.isEmptyList(topics) ? 0 : topics.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.teacher_speak_topic_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        // The child views are looked up once, when the holder is created, so binding only sets
        // text and listeners.
        viewHolder.titleView = (TextView) itemView.findViewById(R.id.tv_title);
        viewHolder.peopleCountView = (TextView) itemView.findViewById(R.id.tv_message_people);
        viewHolder.topicLayout=(RelativeLayout) itemView.findViewById(R.id.rl_topic);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HotTopic topic = topics.get(position);
        holder.titleView.setText(topic.getTitle());
        holder.peopleCountView.setText(topic.getPeopleCountStr());
        // A new listener is set on every bind and captures the topic bound at that time, so a
        // recycled row opens the topic it currently shows.
        holder.topicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeacherTalkArticleInfoActivity.class);
                intent.putExtra("postId",topic.getPostId());
                Log.e("aaa", "热门话题点击id"+topic.getPostId());
                // The context is the one given to the constructor; the fragment passes its
                // activity, which lets startActivity run without a new-task flag.
                context.startActivity(intent);
            }
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView peopleCountView;
        RelativeLayout topicLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
