/*
 * Receives the start, success (with the posted group id) and failure of a post.
 */
package com.fennorix.teacher.business.teacherspeak.posting.callback;

public interface PostingCallBack {
    void onPostStart();
    void onPostSuccess(long groupId);
    void onPostFail();
}
