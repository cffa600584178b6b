/*
 * Runs the same login sequence as XmppConnect, but as an AsyncTask. The background step turns the
 * outcome into an integer code, and the main thread maps that code to a log line and an ordered
 * broadcast carrying a message and a normal/faulty flag. The codes are 0 for a fresh login, 6 when
 * already online, -1 for missing credentials, 3 when the server refuses the account, 4 for any
 * other XMPP error and 5 for any other exception.
 */
package com.fennorix.teacher.business.common.service.xmpp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.common.service.xmpp.EduChatManagerListener;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;

/**
 * Xmpp连接
 */
public class XmppConnectTask extends AsyncTask{

    /**
     * Used for the chat listener and the broadcast; when it is null, the application context from
     * PsdApplication is used instead.
     */
    private Context context;

    @Override
    protected Object doInBackground(Object[] params) {
        // The task parameters are ignored, and connectXmpp gets no arguments; credentials always
        // come from Token.
        return connectXmpp();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer)result);
    }
    protected Integer connectXmpp(String... loginInfo){
        try {
            XMPPConnection xmppConn = XmppConnectionManager.getInstance().getConnection();
            // A connection that is already connected and authenticated only gets presence and code
            // 6, so no second set of listeners is added to it.
            if(xmppConn.isConnected() && xmppConn.isAuthenticated()){
                Presence presence = new Presence(Presence.Type.available);
                xmppConn.sendPacket(presence);
                return 6;
            }
            Log.e("XmppConnectTask", "开始XMPP连接.......");
            if(!xmppConn.isConnected()){
                xmppConn.connect();
            }
            if (!Util.isEmptyString(Token.getUserId()) && !Util.isEmptyString(Token.getXmppPwd())) {
                xmppConn.login(Token.getUserId(), Token.getXmppPwd());
            } else {
                Log.e("XmppConnectTask", "没有XMPP的账号和密码...");
                return -1;
            }
            // Presence and both listeners are set up only after login succeeded without throwing.
            Presence presence = new Presence(Presence.Type.available);
            xmppConn.sendPacket(presence);
            xmppConn.addPacketSendingListener(XmppSendMessage.getPacketListener(), new PacketFilter(){
                @Override
                public boolean accept(Packet packet) {
                    return packet.getClass().getName()
                            .equals("org.jivesoftware.smack.packet.Message");
                }
            });
            xmppConn.getChatManager().addChatListener(
                    new EduChatManagerListener(context != null ? context : PsdApplication.getAppContext()));
        }catch(Exception e){
            // The connection is closed before a code is chosen, so every failure leaves
            // XmppConnectionManager ready to build a fresh connection.
            XmppConnectionManager.getInstance().closeConnection();
            e.printStackTrace();
            if(e instanceof XMPPException){
                XMPPException err = (XMPPException) e;
                XMPPError mErr = err.getXMPPError();
                // An XMPPException without an XMPPError gives code 0, which matches neither branch
                // and ends as 4; an error code of 401 or 403 gives 3.
                int code = mErr != null ? mErr.getCode() : 0;
                if(code == 401){// 密码错误，服务器不认了
                    return 3;
                }else if(code == 403){// XMPP账号密码错误
                    return 3;
                }
                return 4;// XMPP服务器连接失败
            }
            return 5;
        }
        return 0;
    }

    protected void handleResult(final Integer result) {
        // Codes without a case send no broadcast and log nothing.
        switch(result){
            case 0:
                Log.i("XmppConnectTask", "XMPP登录成功");
                showNetworkStatus("连接正常",true);
                break;
            case -1:
                Log.e("XmppConnectTask", "账号信息不完整，不能接受消息");
                showNetworkStatus("账号信息不完整，请尝试重新登录!",false);
                break;
            case 3:
                Log.e("XmppConnectTask", "XMPP账户或者密码错误"+Token.getUserId());
                showNetworkStatus("通讯故障，请尝试注销后重新登录!",false);
                break;
            case 4:
                Log.e("XmppConnectTask", "XMPP服务器连接失败");
                showNetworkStatus("您的手机网络不稳定，接收消息可能会延时!",false);
                break;
            case 6:
                showNetworkStatus("连接正常",true);
                // xmpp服务器连接成功
                break;
            case 5:
                Log.e("XmppConnectTask", "XMPP未知异常"+Token.getUserId());
                showNetworkStatus("糟糕,您的账号在另外一台设备登录了!",false);
                break;
        }

        super.onPostExecute(result);
    }

    /**
     * The intent goes out as an ordered broadcast with no receiver permission, so receivers get it
     * one at a time in priority order. The text travels under EXTRA_ALERT_MESSAGE and the flag
     * under EXTRA_NETWORK_STATUS.
     */
    private void showNetworkStatus(String msg,boolean isNormal){
        if(context == null){
            context = PsdApplication.getAppContext();
        }
        Intent intent = new Intent();
        intent.setAction("com.edu.action.broadcast.networkFault");
        intent.putExtra("EXTRA_ALERT_MESSAGE",msg);
        intent.putExtra("EXTRA_NETWORK_STATUS",isNormal);
        context.sendOrderedBroadcast(intent,null);
    }
}
