/*
 * Drives one chat screen: it pages stored messages out of the local LitePal database, sends text,
 * voice and image messages, and shows incoming ones. Each send builds a ChatMessage, shows it in
 * the view at once, routes it over XMPP or the HTTP API, saves it locally and then refreshes the
 * stored ChatSession row on a background thread. Voice and image messages are first uploaded, and
 * the message is built from the path the file service returns. Incoming messages arrive as an
 * ordered broadcast that the inner receiver filters to this session, so registerReceiver and
 * unregisterReceiver must be called as a pair.
 */
package com.fennorix.teacher.business.common.chat;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.ImageUtil;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.bean.ChatMessage;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.FastHttpResponseHandler;
import com.fennorix.teacher.business.common.http.FileResourceClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Response;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.service.xmpp.XmppConnectionManager;
import com.fennorix.teacher.business.common.service.xmpp.XmppSendMessage;

import cz.msebera.android.httpclient.Header;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.jivesoftware.smack.Connection;
import org.litepal.crud.DataSupport;

public class ChatPresenter extends BasePresenter {

    private ChatView view = null;
    /**
     * The conversation this presenter serves; its id, type and name become the receiver fields of
     * every outgoing message.
     */
    private ChatSession session = null;
    /**
     * Created in the constructor but receives nothing until registerReceiver is called.
     */
    private SessionMsgReceiver msgReceiver = null;
    /**
     * Cached session id, compared against each incoming broadcast.
     */
    private String sessionId = null;

    public ChatPresenter(Context context, ChatView view, ChatSession session) {
        super(context, view);
        this.view = view;
        this.session = session;
        sessionId = session.getSessionId();
        msgReceiver = new SessionMsgReceiver();
    }


    /**
     * The first page holds the 50 newest messages and replaces whatever the view shows.
     */
    public void loadLatestMessages(){
        loadMessagePage(1);
    }

    /**
     * Pages count from 1 with 50 messages each, so page 3 skips the 100 newest and reads the next
     * 50; rows are limited to the logged-in user as well as this session.
     */
    public void loadMessagePage(int currentPage){
        try{
            List<ChatMessage> msgList = DataSupport.where(" sessionId = ? and  userId = ?", sessionId , Token.getUserId()).order("time desc")
                    .offset((currentPage-1 )*50).limit(50).find(ChatMessage.class);
            // The query returns newest first, so reversing puts each page in chronological order
            // for display.
            Collections.reverse(msgList);
            if(currentPage == 1){
                view.showMessages(msgList);
            }else{
                // Later pages are older history, handed to addOlderMessages rather than replacing
                // the list.
                view.addOlderMessages(msgList);
            }
        }catch (Exception e){
            // A failed query is only logged, and the view keeps what it had.
            Log.e("ChatPresenter",e.getMessage(),e);
        }

    }

    public void registerReceiver() {
        IntentFilter sessionMsgFilter = new IntentFilter();
        // The priority places this receiver among others for the same ordered broadcast, which is
        // what lets onReceive abort it.
        sessionMsgFilter.setPriority(100);
        sessionMsgFilter.addAction("com.edu.action.broadcast.session");
        // From Android 13, registration takes an export flag; NOT_EXPORTED means only this app can
        // deliver to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(msgReceiver, sessionMsgFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(msgReceiver, sessionMsgFilter);
        }
    }

    public void unregisterReceiver(){
        // Must follow a registerReceiver call, since Android throws IllegalArgumentException for a
        // receiver that is not registered.
        context.unregisterReceiver(msgReceiver);
    }

    public void sendTextMessage(String content) {
        // Empty input only shows a toast; nothing is built, sent or stored.
        if (Util.isEmptyString(content)) {
            view.showToast("请输入要发送的内容");
        } else {
            final ChatMessage sendMsg = new ChatMessage();
            // The id and the time both come from the current clock in milliseconds, and the uid is
            // a random UUID.
            sendMsg.setId(System.currentTimeMillis());
            sendMsg.setUid(UUID.randomUUID().toString());
            sendMsg.setViewType(1);
            sendMsg.setContent(content);
            sendMsg.setTime(System.currentTimeMillis());
            sendMsg.setSenderId(Token.getUserId());
            sendMsg.setSenderName(Token.getTrueName());
            sendMsg.setViewType(1);
            sendMsg.setUserId(Token.getUserId());
            sendMsg.setSessionId(session.getSessionId());
            sendMsg.setSessionType(session.getSessionType());
            sendMsg.setType(100000);
            sendMsg.setTime(System.currentTimeMillis());
            // The receiver is the session itself: its id is the target and its name is shown.
            sendMsg.setReceiverId(session.getSessionId());
            sendMsg.setReceiverName(session.getSessionName());
            // The message is shown before it is sent, so it appears even if delivery later fails.
            view.addMessage(sendMsg);
            Connection connection = XmppConnectionManager.getInstance().getConnection();
            // Single chats go over XMPP when connected; everything else goes through the HTTP API
            if (connection.isAuthenticated() && connection.isConnected()
                    && session.getSessionType() == 0) {
                XmppSendMessage.sendChatMessage(sendMsg, view);
            } else {
                // Only the text path passes true, so onSendSuccess fires only after the API
                // accepts a text message.
                dispatchMessage(sendMsg, true);
            }
            // Saving runs as soon as the send is started, not after delivery, because the HTTP
            // route completes asynchronously.
            sendMsg.save();
            // Keeps the stored session's preview text, time and last sender in step with this
            // message.
            updateSession(sendMsg);
        }
    }

    public void sendVoiceMessage(final int duration, String filePath) {

        // The file is uploaded first, and the message is built only from the path the file service
        // returns.
        FileResourceClient.uploadToMp3FileService(context, new FastHttpResponseHandler() {
            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showToast("消息发送失败." + response.getResMsg());
                } else {
                    String path = response.getString("path");
                    final ChatMessage sendMsg = new ChatMessage();
                    sendMsg.setId(System.currentTimeMillis());
                    sendMsg.setUid(UUID.randomUUID().toString());
                    // The duration travels inside the content text, after the label and a colon.
                    sendMsg.setContent("[对讲]" + ":" + duration);
                    sendMsg.setTime(System.currentTimeMillis());
                    sendMsg.setSenderId(Token.getUserId());
                    sendMsg.setSenderName(Token.getTrueName());
                    sendMsg.setViewType(7);
                    // cUrl is the playback URL, made of the service base plus the returned path,
                    // while objectId keeps the bare path.
                    sendMsg.setcUrl(ResBox.getInstance().playMp3() + path);
                    sendMsg.setObjectId(path);
                    sendMsg.setSessionId(session.getSessionId());
                    sendMsg.setSessionType(session.getSessionType());
                    sendMsg.setType(100002);
                    sendMsg.setUserId(Token.getUserId());
                    sendMsg.setTime(System.currentTimeMillis());
                    sendMsg.setReceiverId(session.getSessionId());
                    sendMsg.setReceiverName(session.getSessionName());
                    view.addMessage(sendMsg);
                    Connection connection = XmppConnectionManager.getInstance().getConnection();
                    if (connection.isAuthenticated() && connection.isConnected()
                            && session.getSessionType() == 0) {
                        XmppSendMessage.sendChatMessage(sendMsg, view);
                    } else {
                        // Passing false means a voice message never triggers onSendSuccess; only
                        // the failure toast and hideLoading reach the view.
                        dispatchMessage(sendMsg, false);
                    }
                    sendMsg.save();
                    updateSession(sendMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                view.showToast("语音发送失败");
            }
        }, filePath);



    }

    public void sendImageMessage(Uri uri) {
        String imagePath = ImageUtil.getImagePath(context, uri);
        uploadAndSendImage(imagePath);

    }

    public void uploadAndSendImage(String imagePath) {

        // Follows the same upload-then-send flow as voice, but also reports upload progress to the
        // view.
        FileResourceClient.uploadToFileService(context, new FastHttpResponseHandler() {
            @Override
            public void onResponse(Response response) {
                System.out.println("发送图片返回:" + response.getJson());
                if (!response.isSucceed()) {
                    view.showToast("消息发送失败." + response.getResMsg());
                } else {
                    String path = response.getString("path");
                    final ChatMessage sendMsg = new ChatMessage();
                    sendMsg.setId(System.currentTimeMillis());
                    sendMsg.setUid(UUID.randomUUID().toString());
                    sendMsg.setContent("[图片]");
                    sendMsg.setTime(System.currentTimeMillis());
                    sendMsg.setSenderId(Token.getUserId());
                    sendMsg.setSenderName(Token.getTrueName());
                    sendMsg.setViewType(3);
                    // The display URL is ResBox's compressed-resource form of the path, with 800
                    // as its argument, and objectId keeps the bare path.
                    sendMsg.setcUrl(ResBox.getInstance().appCompressResource(path, 800));
                    sendMsg.setObjectId(path);
                    sendMsg.setUserId(Token.getUserId());
                    sendMsg.setSessionId(session.getSessionId());
                    sendMsg.setSessionType(session.getSessionType());
                    sendMsg.setType(100001);
                    sendMsg.setTime(System.currentTimeMillis());
                    sendMsg.setReceiverId(session.getSessionId());
                    sendMsg.setReceiverName(session.getSessionName());
                    view.addMessage(sendMsg);
                    Connection connection = XmppConnectionManager.getInstance().getConnection();
                    if (connection.isAuthenticated() && connection.isConnected()
                            && session.getSessionType() == 0) {
                        XmppSendMessage.sendChatMessage(sendMsg, view);
                    } else {
                        dispatchMessage(sendMsg, false);
                    }
                    sendMsg.save();
                    updateSession(sendMsg);

                }
            }

            @Override
            public void onProgress(int progress, int total) {
                view.showProgress(progress, total);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                // Reporting progress as 100 of 100 lets the view finish its progress display after
                // a failed upload.
                view.showProgress(100, 100);
                view.showToast("图片发送失败");
            }
        }, imagePath);

    }

    /**
     * Passes straight through to postMessageToServer, so every non-XMPP send reaches the server by
     * HTTP.
     */
    private void dispatchMessage(final ChatMessage sendMsg, boolean sendSucc) {
        postMessageToServer(sendMsg, sendSucc);
    }

    private void postMessageToServer(final ChatMessage sendMsg, final boolean sendSucc) {
        // Starts from the shared request parameters, then adds the logged-in user as sender and
        // the message's own fields.
        RequestParams params = ResBox.commonRequestParams();
        params.put("from", Token.getUserId());
        params.put("to", sendMsg.getReceiverId());
        params.put("content", sendMsg.getContent());
        params.put("url", sendMsg.getcUrl());
        params.put("objectId", sendMsg.getObjectId());
        params.put("messageType", sendMsg.getType());
        params.put("sessionType", sendMsg.getSessionType());
        ApiHttpClient.post(context, ResBox.getInstance().sendMessage(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                if (sendSucc) {
                    view.onSendSuccess();
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                // Failure only shows a toast, and the message stays shown in the view and saved
                // locally.
                view.showToast("发送消息失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the loading state is hidden either way.
                view.hideLoading();
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private void updateSession(final ChatMessage sendMsg) {
        // Runs on a background thread so the database read and write stay off the main thread,
        // using the session and sendMsg captured from the presenter.
        new AsyncTask() {


            @Override
            protected Object doInBackground(Object[] objects) {
                return saveSession((String[]) objects);
            }

            protected String saveSession(String... params) {
                // Looks up at most one stored row for this session and user.
                List<ChatSession> sessionList = DataSupport.where(" sessionId = ?  and userId = ? ",
                        session.getSessionId(), Token.getUserId()).limit(1).offset(0).find(ChatSession.class);
                boolean existSession = sessionList != null && !sessionList.isEmpty();
                ChatSession updateSession;
                if (existSession) {
                    updateSession = sessionList.get(0);
                } else {
                    updateSession = new ChatSession();
                }
                // An id of -1 means the session has never been stored
                if (updateSession.getId() == -1) {
                    existSession = false;
                }

                updateSession.setUserId(Token.getUserId());
                // The row is filled from the message, so its id and name come from the receiver
                // fields, which were set from this session.
                updateSession.setSessionId(sendMsg.getReceiverId());
                updateSession.setSessionType(sendMsg.getSessionType());
                updateSession.setSessionName(sendMsg.getReceiverName());
                updateSession.setSubContent(sendMsg.getContent());
                updateSession.setLastMsgTime(sendMsg.getTime());
                updateSession.setLastSendUserId(sendMsg.getSenderId());
                // The user has just sent into this session, so its unread count goes back to zero.
                updateSession.setNewMsgNum(0);

                // An existing row is updated in place by its id, and otherwise a new row is
                // inserted.
                if (existSession) {
                    updateSession.update(updateSession.getId());
                } else {
                    updateSession.save();
                }
                return null;
            }
        }.execute(new String[0]);

    }

    @SuppressLint("StaticFieldLeak")
    public void clearUnreadCount(final String sessionId) {
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {
                return resetUnreadCount((String[]) objects);
            }

            protected String resetUnreadCount(String... params) {
                ContentValues values = new ContentValues();
                values.put("newMsgNum", 0);
                // Sets newMsgNum to 0 on every row for this session and user in a single
                // statement, on a background thread.
                DataSupport.updateAll(ChatSession.class, values, " sessionId = ?  and userId = ? ",
                        sessionId,Token.getUserId());
                return null;
            }
        }.execute(new String[0]);
    }

    /**
     * An inner, non-static class, so it can read the presenter's session, view and context.
     */
    public class SessionMsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                ChatMessage receiveMsg = (ChatMessage) intent.getSerializableExtra("EXTRA_SESSIONMSG_OBJ");
                // A message matches when its session id or its sender id equals this session's id
                // and its session type equals this session's type; anything else is ignored.
                if (receiveMsg != null && (sessionId.equals(receiveMsg.getSessionId())
                        ||sessionId.equals(receiveMsg.getSenderId())) && receiveMsg.getSessionType() == session.getSessionType()) {
                    String topActivityName = "";
                    try{
                        ActivityManager manager = (ActivityManager) ChatPresenter.this.context
                                .getSystemService(Context.ACTIVITY_SERVICE);
                        // If getRunningTasks fails or returns nothing, the catch leaves the name
                        // empty and the broadcast is not aborted.
                        topActivityName = manager.getRunningTasks(1).get(0).topActivity.getClassName();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Keep lower-priority receivers from handling the message while the chat screen is on top
                    if ("com.fennorix.teacher.cbusiness.chat.ChatActivity".equals(topActivityName)) {
                        abortBroadcast();
                    }
                    // The view gets the message whether or not the broadcast was aborted.
                    view.addMessage(receiveMsg);
                }
                // Runs for every broadcast received, matched or not, and clears this session's
                // unread count.
                clearUnreadCount(sessionId);
            }catch (Exception e){
                // Any failure, such as a bad cast of the extra, is only printed, and the broadcast
                // goes on to other receivers.
                e.printStackTrace();
            }

        }
    }
}
