/*
 * Holds the one XMPPConnection the app uses, in static fields reached through a lazily created
 * singleton. getConnection builds the connection on first use: it registers the Smack extension
 * parsers and reads host, port and service name from ResBox. It then sets SASL off, TLS enabled,
 * automatic reconnection off and manual roster subscriptions. closeConnection disconnects and
 * clears the field, so the next getConnection call starts over with a new configuration.
 * XmppConnect, XmppConnectTask, XmppConnectionListener and XmppSendMessage all reach the
 * connection through here.
 */
package com.fennorix.teacher.business.common.service.xmpp;

import com.fennorix.android.util.Log;
import com.fennorix.teacher.business.common.http.ResBox;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.GroupChatInvitation;
import org.jivesoftware.smackx.PrivateDataManager;
import org.jivesoftware.smackx.packet.ChatStateExtension;
import org.jivesoftware.smackx.packet.LastActivity;
import org.jivesoftware.smackx.packet.OfflineMessageInfo;
import org.jivesoftware.smackx.packet.OfflineMessageRequest;
import org.jivesoftware.smackx.packet.SharedGroupsInfo;
import org.jivesoftware.smackx.provider.DataFormProvider;
import org.jivesoftware.smackx.provider.DelayInformationProvider;
import org.jivesoftware.smackx.provider.DiscoverInfoProvider;
import org.jivesoftware.smackx.provider.DiscoverItemsProvider;
import org.jivesoftware.smackx.provider.MUCAdminProvider;
import org.jivesoftware.smackx.provider.MUCOwnerProvider;
import org.jivesoftware.smackx.provider.MUCUserProvider;
import org.jivesoftware.smackx.provider.MessageEventProvider;
import org.jivesoftware.smackx.provider.MultipleAddressesProvider;
import org.jivesoftware.smackx.provider.RosterExchangeProvider;
import org.jivesoftware.smackx.provider.StreamInitiationProvider;
import org.jivesoftware.smackx.provider.VCardProvider;
import org.jivesoftware.smackx.provider.XHTMLExtensionProvider;
import org.jivesoftware.smackx.search.UserSearch;

/**
 * xmpp连接工具类
 */
public class XmppConnectionManager {

    /**
     * Replaced each time getConnection builds a new connection.
     */
    private static ConnectionConfiguration config = null;
    private static XMPPConnection connection = null;
    private static XmppConnectionManager instance = null;
    /**
     * Removed from the connection before it disconnects in closeConnection, and cleared with it.
     */
    private static XmppConnectionListener connectionListener = null;

    private XmppConnectionManager() {
    }

    /**
     * 获得单例
     */
    public static XmppConnectionManager getInstance() {
        if (instance == null) {
            instance = new XmppConnectionManager();
        }
        return instance;
    }

    /**
     * 获得xmpp连接connection
     */
    public XMPPConnection getConnection() {
        // The connection is built only while the field is null, so changed ResBox settings take
        // effect only after closeConnection.
        if (connection == null) {
            // Static Smack flag, so it applies to every connection in the process.
            Connection.DEBUG_ENABLED = true;// 打开调试信息
            ProviderManager pm = ProviderManager.getInstance();
            registerProviders(pm);
            config = new ConnectionConfiguration(ResBox.getInstance().getXmppHost(),
                    ResBox.getInstance().getXmppPort(),
                    ResBox.getInstance().getXmppServiceName());

            // With SASL off, Smack logs in using the older non-SASL authentication.
            config.setSASLAuthenticationEnabled(false);// 不使用SASL验证
            // In enabled mode, TLS is used when the server offers it but is not required.
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
            // Smack will not reconnect on its own; XmppConnectionListener schedules its own
            // reconnect instead.
            config.setReconnectionAllowed(false);// 不自动重连
            config.setSendPresence(true);
            // Manual mode leaves incoming subscription requests for the app to answer instead of
            // accepting or rejecting them automatically.
            Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);// 处理联系人加入请求
            connection = new XMPPConnection(config);
        }
        return connection;
    }

    /**
     * 关闭xmpp连接
     */
    public void closeConnection() {
        // Calling this when no connection exists does nothing.
        if (connection != null) {
            // Errors while removing the listener or disconnecting are ignored, so both fields are
            // always cleared below.
            try {
                if (connectionListener != null) {
                    connection.removeConnectionListener(connectionListener);
                }
                connection.disconnect();
                Log.e("销毁移除xmpp连接监听", "执行");
            } catch (Exception e) {
            }
            connection = null;
            connectionListener = null;
        }
    }

    /**
     * 添加消息获取监听解析
     */
    public void registerProviders(ProviderManager pm) {
        // Each entry tells Smack's shared ProviderManager which parser to use for an IQ child or
        // packet extension with the given element name and namespace. Without an entry, that
        // element is not parsed into these types.
        pm.addIQProvider("query", "jabber:iq:private", new PrivateDataManager.PrivateDataIQProvider());
        try {
            // The class is looked up by name; if it is absent, the time provider is skipped and
            // registration goes on.
            pm.addIQProvider("query", "jabber:iq:time", Class.forName("org.jivesoftware.smackx.packet.Time"));
        } catch (ClassNotFoundException e) {
        }
        pm.addExtensionProvider("html", "http://jabber.org/protocol/xhtml-im", new XHTMLExtensionProvider());
        pm.addExtensionProvider("x", "jabber:x:roster", new RosterExchangeProvider());
        pm.addExtensionProvider("x", "jabber:x:event", new MessageEventProvider());
        // The five chat-state elements share one namespace, and each element name needs its own
        // entry.
        pm.addExtensionProvider("active", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
        pm.addExtensionProvider("composing", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
        pm.addExtensionProvider("paused", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
        pm.addExtensionProvider("inactive", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
        pm.addExtensionProvider("gone", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
        pm.addIQProvider("si", "http://jabber.org/protocol/si", new StreamInitiationProvider());
        pm.addExtensionProvider("x", "jabber:x:conference", new GroupChatInvitation.Provider());
        pm.addIQProvider("query", "http://jabber.org/protocol/disco#items", new DiscoverItemsProvider());
        pm.addIQProvider("query", "http://jabber.org/protocol/disco#info", new DiscoverInfoProvider());
        pm.addExtensionProvider("x", "jabber:x:data", new DataFormProvider());
        pm.addExtensionProvider("x", "http://jabber.org/protocol/muc#user", new MUCUserProvider());
        pm.addIQProvider("query", "http://jabber.org/protocol/muc#admin", new MUCAdminProvider());
        pm.addIQProvider("query", "http://jabber.org/protocol/muc#owner", new MUCOwnerProvider());
        pm.addExtensionProvider("x", "jabber:x:delay", new DelayInformationProvider());
        try {
            // Skipped the same way as the time provider if the class is absent.
            pm.addIQProvider("query", "jabber:iq:version", Class.forName("org.jivesoftware.smackx.packet.Version"));
        } catch (ClassNotFoundException e) {
        }
        pm.addIQProvider("vCard", "vcard-temp", new VCardProvider());
        pm.addIQProvider("offline", "http://jabber.org/protocol/offline", new OfflineMessageRequest.Provider());
        pm.addExtensionProvider("offline", "http://jabber.org/protocol/offline", new OfflineMessageInfo.Provider());
        pm.addIQProvider("query", "jabber:iq:last", new LastActivity.Provider());
        pm.addIQProvider("query", "jabber:iq:search", new UserSearch.Provider());
        pm.addIQProvider("sharedgroup", "http://www.jivesoftware.org/protocol/sharedgroup", new SharedGroupsInfo.Provider());
        pm.addExtensionProvider("addresses", "http://jabber.org/protocol/address", new MultipleAddressesProvider());
    }
}
