/*
 * Sends chat messages as JSON text over the shared connection. It also owns the single
 * PacketListener that the connection code registers for outgoing Message packets.
 */
package com.fennorix.teacher.business.common.service.xmpp;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.bean.ChatMessage;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.ChatMessageUtil;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Packet;

public class XmppSendMessage {
	
	private static PacketListener packetListener = null;
	public static PacketListener getPacketListener(){
		// Created once and then reused, so every connection registers the same listener object.
		if(packetListener == null){
			packetListener = new PacketListener() {	
				@Override
				public void processPacket(Packet packet) {
				}
			};
		}
		return packetListener;
	}

	public static void sendChatMessage(ChatMessage bean,final IBaseView iBaseView){
		String json =  ChatMessageUtil.toChatJson(bean);
		// A null or empty JSON string sends nothing, and the view is not told.
		if(json != null && !"".equals(json)){
			try {
				XMPPConnection xmppConn = XmppConnectionManager.getInstance().getConnection();
				// The receiver address is the receiver id, "@" and the XMPP host from ResBox. A
				// new Chat with no message listener is created for every send.
				Chat chat = xmppConn.getChatManager().createChat(bean.getReceiverId() + "@" + ResBox.getInstance().getXmppHost(), null);
				chat.sendMessage(json);
			} catch (Exception e) {
				// Any failure, including connection errors, is reported to the view with one fixed
				// message.
				iBaseView.showMessage("发送消息失败");
				e.printStackTrace();
			}
		}
	}
	
}
