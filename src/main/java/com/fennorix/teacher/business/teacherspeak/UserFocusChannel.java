/*
 * Keeps one process-wide list of the channels the current user follows, loaded from the server and
 * read back through getChannels. The Holder class creates the single instance on the first
 * getInstance call, and Java's class initialisation makes that creation happen once.
 * loadUserFocusChannels replaces the list only when the response yields a "groupList" list and
 * tells the listener whether it is empty. A null result or a failed request reports onFailure and
 * keeps the earlier list.
 */
package com.fennorix.teacher.business.teacherspeak;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teacherspeak.posting.bean.PostingChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的频道
 */
public class UserFocusChannel {

    private List<PostingChannel> channels;

    public interface LoadUserFocusChannelListener {

        void onSuccess();

        void onFailure();

        void onEmpty();
    }

    private static class Holder {
        private static final UserFocusChannel instance = new UserFocusChannel();
    }

    public static UserFocusChannel getInstance() {
        return Holder.instance;
    }

    public void loadUserFocusChannels(Context context, final LoadUserFocusChannelListener listener) {
        // Creates an empty list so getChannels has something to iterate while the first request is
        // still pending.
        if (channels == null) {
            channels = new ArrayList<>();
        }

        RequestParams params = ResBox.commonRequestParams();
        ApiHttpClient.get(context, ResBox.getInstance().getUserPostGroups(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<PostingChannel> postingChannels = response.getAsList("groupList", PostingChannel.class);

                // A null result is reported as failure, distinct from an empty array, which
                // reaches onEmpty; the listener must be non-null because every outcome calls it.
                if (postingChannels == null) {         //没有数据
                    listener.onFailure();
                } else {
                    channels = postingChannels;
                    if (channels.isEmpty()) {
                        listener.onEmpty();
                    } else {
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                listener.onFailure();
            }
        });
    }

    public List<PostingChannel> getChannels() {
        // Clears every channel's selection flag before returning the shared list itself, so each
        // caller starts unselected and sees the same objects. Calling this before any load throws,
        // because channels is still null.
        for (PostingChannel channel : channels) {
            channel.setSelect(false);
        }
        return channels;
    }
}
