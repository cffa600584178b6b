/*
 * Builds the ordered list of chat sessions shown on the home-school message screen and hands it to
 * an ISimpleListView. loadSessions runs the LitePal queries on the AsyncTask thread pool, and
 * showSessions receives the list back on the main thread. Once registered, a broadcast receiver
 * runs loadSessions again whenever the session broadcast arrives, so callers pair registerReceiver
 * with unregisterReceiver. MyAsyTake separately reads the Date header of a server response and
 * stores it in lastServerTime.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.teacher.business.common.bean.ClassInfo;
import com.fennorix.teacher.business.common.chat.ChatSession;
import com.fennorix.teacher.business.common.http.Token;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MessageListPresenter extends BasePresenter {
    /**
     * Receives the finished session list. It is assigned from the constructor's raw view argument,
     * so its element type is not checked.
     */
    private ISimpleListView<ChatSession> sessionView =null;
    private SessionMsgReceiver msgReceiver = null;
    /**
     * Starts at the device clock. Only MyAsyTake.applyServerTime overwrites it.
     */
    private long lastServerTime = System.currentTimeMillis();

    public MessageListPresenter(Context context, ISimpleListView view) {
        super(context, view);
        sessionView = view;
        msgReceiver = new MessageListPresenter.SessionMsgReceiver();
    }

    /**
     * Each call starts a new task. synchronized covers only creating and starting that task, so
     * two loads can query in parallel and their results reach the view in whichever order they
     * finish.
     */
    @SuppressLint("StaticFieldLeak")
    public synchronized void loadSessions() {

        AsyncTask initSessionTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return queryChatSessions();
            }

            @Override
            protected void onPostExecute(Object sessions) {
                deliverSessions((List<ChatSession>)sessions);
            }

            // The result is ordered as follows: the notice session, the reminder session, the
            // course session (user identity 0 or 3 only), one entry per class that already has a
            // stored session row, and then every other stored session of this user, newest
            // lastMsgTime first. The params argument is not used.
            protected List<ChatSession> queryChatSessions(String... params) {
                List<ChatSession> chatSessions = new ArrayList<ChatSession>();

                List<ChatSession> notices = DataSupport.where("  userId = ? and sessionId = ? ",  Token.getUserId(),"SESSION_TYPE_NOTICE").find(ChatSession.class);
                ChatSession notice;
                // A stored row for this user is used when one exists. Otherwise a default session
                // is built with type 7, zero unread and the current time, so the notice entry
                // always heads the list.
                if (notices != null && notices.size() > 0) {
                    notice = notices.get(0);
                } else {
                    notice = new ChatSession();
                    notice.setSessionType(7);
                    notice.setSessionId("SESSION_TYPE_NOTICE");
                    notice.setSessionName("班务通知");
                    notice.setSubContent("暂无班务通知记录");
                    notice.setNewMsgNum(0);
                    notice.setLastMsgTime(new Date().getTime());

                }
                chatSessions.add(notice);


                // Same lookup-or-default pattern for the reminder session, type 1, which always
                // comes second.
                List<ChatSession> systems = DataSupport.where("  userId = ? and sessionId = ? ",  Token.getUserId(),"SESSION_TYPE_SYS").find(ChatSession.class);
                ChatSession system;
                if (systems != null && systems.size() > 0) {
                    system = systems.get(0);

                } else {
                    system = new ChatSession();
                    system.setSessionType(1);
                    system.setSessionId("SESSION_TYPE_SYS");
                    system.setSessionName("提醒消息");
                    system.setSubContent("最新消息");
                    system.setNewMsgNum(0);
                    system.setLastMsgTime(new Date().getTime());

                }
                chatSessions.add(system);

                // Only identities 0 and 3 get the course entry, type 8. For other identities no
                // course row is added, and the final query still excludes type 8.
                if(Token.getUserIdentity()==0 || Token.getUserIdentity()==3){
                    List<ChatSession> couresses = DataSupport.where("  userId = ? and sessionId = ? ",  Token.getUserId(),"SESSION_TYPE_COURESE_MESSAGE").find(ChatSession.class);
                    ChatSession couresse;
                    if(couresses != null && couresses.size() > 0){
                        couresse  = couresses.get(0);

                    }else{
                        couresse = new ChatSession();
                        couresse.setSessionType(8);
                        couresse.setSessionId("SESSION_TYPE_COURESE_MESSAGE");
                        couresse.setSessionName("课程推荐");
                        couresse.setSubContent("最新旁听课程推荐");
                        couresse.setNewMsgNum(0);
                        couresse.setLastMsgTime(new Date().getTime());


                    }
                    chatSessions.add(couresse);

                }



                // Class sessions are rebuilt from ClassInfo, copying the unread count, last time
                // and preview from the stored row. A class with no stored row for this user is
                // left out, and a failed lookup is printed and skipped.
                List<ClassInfo> classList = DataSupport.findAll(ClassInfo.class);
                for (ClassInfo c : classList) {
                    ChatSession session = new ChatSession();
                    session.setSessionType(4);
                    session.setSessionId(c.getClassID());
                    session.setSessionName(c.getName());
                    try {
                        List<ChatSession> list = DataSupport.where("  userId = ? and sessionId = ? ",  Token.getUserId(), c.getClassID()).find(ChatSession.class);
                        if (list.size() > 0) {
                            ChatSession tp = list.get(0);
                            session.setNewMsgNum(tp.getNewMsgNum());
                            session.setLastMsgTime(tp.getLastMsgTime());
                            session.setSubContent(tp.getSubContent());
                            chatSessions.add(session);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                // Picks up every remaining stored session. The notice is excluded by its ID, and
                // types 4, 1 and 8 are excluded by type because the entries above already cover
                // them. The type values are bound as strings.
                chatSessions.addAll(DataSupport.where(" userId = ? and sessionId != ? and sessionType != ? and sessionType !=? and sessionType !=?",
                         Token.getUserId(), "SESSION_TYPE_NOTICE", "4", "1", "8").order("lastMsgTime desc").find(ChatSession.class));

                return chatSessions;
            }

            // Called from onPostExecute, so the view is updated on the main thread.
            protected void deliverSessions(List<ChatSession> sessions) {
                sessionView.showSessions(sessions);
            }

        };
        // Uses the shared pool rather than the default serial executor, so this task does not wait
        // behind other AsyncTasks. The empty string argument is ignored.
        initSessionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Registers for the session broadcast with priority 100, which orders delivery among receivers
     * of ordered broadcasts.
     */
    public void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.setPriority(100);
        filter.addAction("com.edu.action.broadcast.session");
        context.registerReceiver(msgReceiver, filter);
    }

    /**
     * Must follow registerReceiver. Android throws IllegalArgumentException for a receiver that is
     * not registered.
     */
    public void unregisterReceiver(){
        context.unregisterReceiver(msgReceiver);
    }

    /**
     * Ignores the intent's contents and reloads every session.
     */
    private class SessionMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadSessions();
        }
    }

    /**
     * Fetches a server time off the main thread. params[0] must be a URL string, and presenter
     * must be assigned before the task finishes because applyServerTime writes through it.
     */
    class MyAsyTake extends AsyncTask {
        MessageListPresenter presenter;
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchServerTime((String[])params);
        }

        @Override
        protected void onPostExecute(Object o) {
            applyServerTime((Long)o);
        }

        /**
         * Falls back to the device time if the URL or the connection fails. URLConnection.getDate
         * returns 0 when the response has no Date header, and that 0 is returned unchanged.
         */
        protected  Long fetchServerTime(String... params) {
            long lastTime = System.currentTimeMillis();
            URL url;
            try {
                url = new URL(params[0]);
                URLConnection uc = HttpInstrumentation.openConnection(url.openConnection());
                uc.connect();   //连接至服务器
                lastTime = uc.getDate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return lastTime;
        }

        /**
         * Runs on the main thread through onPostExecute. The super call reaches AsyncTask's empty
         * base onPostExecute.
         */
        protected void applyServerTime(Long serverTime){
            super.onPostExecute(serverTime);
            presenter.lastServerTime = serverTime;
        }
    }

}
