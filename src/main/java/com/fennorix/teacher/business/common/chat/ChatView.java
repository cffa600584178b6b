/*
 * Callbacks the chat presenter uses to show messages, pages of history, send results and upload
 * progress.
 */
package com.fennorix.teacher.business.common.chat;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.bean.ChatMessage;

import java.util.List;

public interface ChatView extends IBaseView {

    void onSendSuccess();


    void addMessage(ChatMessage message);

    void showMessages(List<ChatMessage> msgList);

    void addOlderMessages(List<ChatMessage> msgList);

    @Override
    void showProgress(int progress, int total);



}
