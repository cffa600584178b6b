/*
 * Checks chat between the logged-in teacher and a second account over a local XMPP server started
 * once for the class. The app side connects through MessageService, and the test confirms its
 * connection is authenticated. A separate Smack connection then plays the other person: it
 * collects what the app sends and sends a reply that the open chat must show. The database is then
 * checked for one session and two stored messages, and after both connections close, a reopened
 * chat must still list the history.
 */
package com.fennorix.teacher.cbusiness.chat;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.XmppServer;
import com.fennorix.teacher.business.common.bean.ChatMessage;
import com.fennorix.teacher.business.common.chat.ChatSession;
import com.fennorix.teacher.business.common.service.MessageService;
import com.fennorix.teacher.business.common.service.xmpp.XmppConnectionManager;
import com.fennorix.teacher.business.teaching.TeacherLogin;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat between the logged-in teacher (10001, through the app) and 10002 (a second Smack connection) over prosody. */
public class ChatActivityTest extends TeacherLogin {
    /**
     * One server for the whole class, started before any test and stopped after all of them.
     */
    private static XmppServer xmpp;

    @BeforeClass
    public static void startXmpp() throws Exception {
        xmpp = new XmppServer().start();
        // Set after the server is up and cleared before it stops, so the property names the port
        // only while the server runs.
        System.setProperty("stub.xmppPort", String.valueOf(xmpp.port()));
    }

    @AfterClass
    public static void stopXmpp() throws Exception {
        System.clearProperty("stub.xmppPort");
        xmpp.stop();
    }

    @Test
    public void messagesGoBothWaysAndStay() throws Exception {
        login();
        // Creates the service and delivers one start command with flags 0 and start id 1.
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        // The connect task reports its result in a broadcast ("连接正常" once logged in).
        assertTrue(settle(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.edu.action.broadcast.networkFault".equals(i.getAction()))));
        // The app's connection is a single shared instance, read here to confirm its login.
        assertTrue(XmppConnectionManager.getInstance().getConnection().isAuthenticated());

        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", xmpp.port(), "127.0.0.1");
        // SASL is turned off, so this connection logs in with the older non-SASL method.
        config.setSASLAuthenticationEnabled(false);
        XMPPConnection other = new XMPPConnection(config);
        other.connect();
        other.login("10002", "xmpp10002");
        // The message listener runs on Smack's thread while the test thread reads the list, hence
        // a thread-safe list.
        List<String> received = new CopyOnWriteArrayList<>();
        // Every chat opened toward this account gets a listener that keeps each message body.
        other.getChatManager().addChatListener((chat, local) -> chat.addMessageListener((c, m) -> received.add(m.getBody())));

        // The session values here match those in the reply's JSON body, so the reply lands in this
        // same session.
        Intent intent = new Intent().putExtra("sessionId", "10002").putExtra("sessionName", "李明").putExtra("sessionType", 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.ev_content)).setText("明天交作业");
        chat.findViewById(R.id.but_send).performClick();
        // The app sends a JSON body, so the check matches substrings for the text and the sender
        // id rather than comparing the whole body.
        assertTrue(settle(() -> received.stream().anyMatch(b -> b.contains("明天交作业") && b.contains("\"senderId\":\"10001\""))));

        // Addressed to the teacher's bare id at the server's domain, which is the address given in
        // the configuration above.
        Message reply = new Message("10001@127.0.0.1", Message.Type.chat);
        reply.setBody("{\"type\":100000,\"senderId\":\"10002\",\"senderName\":\"李明\",\"sessionId\":\"10002\","
                + "\"sessionName\":\"李明\",\"sessionType\":0,\"content\":\"收到\"}");
        other.sendPacket(reply);
        ListView list = chat.findViewById(R.id.listView);
        // Two rows: the message that was sent and the reply.
        assertTrue(settle(() -> list.getAdapter().getCount() == 2));
        assertTrue("收到".equals(((ChatMessage) list.getAdapter().getItem(1)).getContent()));
        // One session with the last message; its unread count is cleared as the chat is open.
        List<ChatSession> sessions = DataSupport.where("sessionId = ? and userId = ?", "10002", "10001").find(ChatSession.class);
        assertTrue(sessions.size() == 1 && "收到".equals(sessions.get(0).getSubContent()));
        // The unread count is awaited rather than read once, since clearing it may lag behind the
        // message.
        assertTrue(settle(() -> DataSupport.where("sessionId = ?", "10002").find(ChatSession.class).get(0).getNewMsgNum() == 0));
        // Both connections are closed before the reopen, so the second chat can only show what was
        // stored.
        other.disconnect();
        service.destroy();

        // The history is kept: the chat opened again shows both messages.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertTrue(((ListView) again.findViewById(R.id.listView)).getAdapter().getCount() == 2);
        // Both messages are stored under this session and user.
        assertTrue(DataSupport.where("sessionId = ? and userId = ?", "10002", "10001").find(ChatMessage.class).size() == 2);
    }
}
