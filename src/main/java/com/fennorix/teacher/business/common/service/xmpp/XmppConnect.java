/*
 * Brings the shared XMPP connection online as a Runnable. An already authenticated connection only
 * gets an "available" presence. Otherwise the connection is opened if needed, logged in with the
 * Token credentials, and given the outgoing-message and incoming-chat listeners. Any exception
 * closes the connection through XmppConnectionManager, so the next getConnection call builds a new
 * one.
 */
package com.fennorix.teacher.business.common.service.xmpp;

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

public class XmppConnect implements Runnable{

	@Override
	public void run() {
		try{
			XMPPConnection xmppConn = XmppConnectionManager.getInstance().getConnection();
			if(xmppConn.isAuthenticated()){//已经登录了。。
				sendPresence(xmppConn);
			}else {
				if(!xmppConn.isConnected()){//没有连接上。。
					xmppConn.connect();
				}
				// Listeners are added only right after a login on this connection, and the
				// authenticated branch skips them, so repeated runs do not stack listeners on one
				// connection object.
				if(login(xmppConn)){ 
					registerSendingListener(xmppConn);
					registerChatListener(xmppConn);
				}
			}
		}catch(Exception e){
			Log.e("XmppConnect","xmpp连接失败");
			XmppConnectionManager.getInstance().closeConnection();
		}
	}
	
	/**
	 * xmpp服务器账号登录
	 */
	private boolean login(XMPPConnection xmppConn) throws XMPPException {
		// Both the user id and the XMPP password must be non-empty; otherwise false keeps run from
		// registering listeners. A rejected login throws XMPPException to run, which closes the
		// connection.
		if(!Util.isEmptyString(Token.getUserId()) 
				&& !Util.isEmptyString(Token.getXmppPwd())){
			 xmppConn.login(Token.getUserId(), Token.getXmppPwd());
			 return true;
		}else{
			Log.e("XmppConnect","xmpp登录失败");
			return false;
		}
	}
	
	/**
	 * 注册聊天监听
	 */
	private void registerChatListener(XMPPConnection xmppConn){
		xmppConn.getChatManager().addChatListener(new EduChatManagerListener(PsdApplication.getAppContext()));
	}
	
	/**
	 * 注册消息发送监听
	 */
	private void registerSendingListener(XMPPConnection xmppConn){
		 xmppConn.addPacketSendingListener(XmppSendMessage.getPacketListener(), new PacketFilter(){
				@Override
				public boolean accept(Packet packet) {
					// Compares the exact runtime class name, so only plain Message packets pass
					// and subclasses of Message do not.
					return packet.getClass().getName()
			           .equals("org.jivesoftware.smack.packet.Message");
				}
		});
	}
	
	/**
	 * 发送Presence,标示在线 
	 */
	private void sendPresence(XMPPConnection xmppConn){
		Presence presence = new Presence(Presence.Type.available);
		xmppConn.sendPacket(presence);
	}
	
	
}
