/*
 * Turns a chat message into JSON by copying its fields into a ChatMessages object and serializing
 * that with Gson. If anything throws, the exception is printed and null is returned.
 */
package com.fennorix.teacher.business.util;

import com.google.gson.Gson;
import com.fennorix.teacher.business.common.bean.ChatMessage;

public class ChatMessageUtil {

	public static String toChatJson(ChatMessage chatMessage) {
		// Stays null when copying or serialization throws, so callers must handle a null result.
		String reuslt = null;
		try {
			ChatMessages message = new ChatMessages();
			message.setContent(chatMessage.getContent());
			message.setType(chatMessage.getType());
			message.setSessionType(chatMessage.getSessionType());
			message.setcUrl(chatMessage.getcUrl());
			message.setTime(chatMessage.getTime());
			message.setReceiverId(chatMessage.getReceiverId());
			message.setReceiverName(chatMessage.getReceiverName());
			message.setSenderId(chatMessage.getSenderId());
			message.setSenderName(chatMessage.getSenderName());
			message.setSessionId(chatMessage.getSenderId());
			message.setSessionName(chatMessage.getSenderName());
			Gson gson = new Gson();
			reuslt = gson.toJson(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reuslt;
	}
}
