/*
 * Listens for incoming XMPP chats through Smack. Each new chat gets a message listener that passes
 * every message to handleMessage. That method parses the JSON body into a ChatMessage with Gson
 * and skips error packets and self-addressed messages. It then fills in defaults and maps the
 * message type to a view type and session. For recognised types it finds or creates a LitePal
 * ChatSession, updates and stores the session and the message, records an unread count, sends an
 * ordered broadcast and updates the bottom-bar notice. The Context given to the constructor is the
 * only state the listener keeps.
 */
package com.fennorix.teacher.common.service.xmpp;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.bean.ChatMessage;
import com.fennorix.teacher.business.common.chat.ChatSession;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.service.xmpp.BottomBarNotice;
import com.fennorix.teacher.business.receiver.BhMsgUnreadDbUtil;
import com.fennorix.teacher.cbusiness.chat.ChatActivity;

import java.lang.reflect.Type;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.litepal.crud.DataSupport;

/**
 * 主动消息监听
 * **/
public class EduChatManagerListener implements ChatManagerListener{
	private Context context = null;
	public EduChatManagerListener(Context requestCheckService) {
		super();
		this.context = requestCheckService;
	}
	//当有一个新的Chat被创建时就会触发这个方法
	@Override
	public void chatCreated(Chat chat, boolean createdLocally) {
		//设置一个消息监听器去监听从这个Chat中进来的消息
		chat.addMessageListener(new MessageListener() {
			// Any exception is caught and printed here, so a failing message is not thrown back
			// into the chat's message dispatch.
			public void processMessage(Chat chat, Message message) {
				try {
					handleMessage(chat, message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void handleMessage(Chat chat, Message message) {
		Log.info("Message","收到消息,来自："+message.getFrom()+" 内容："+message.getBody());
		try {
			// A packet carrying an error element is dropped without being parsed or stored.
			if(message.getError()==null){
				// An empty or unparsable body gives a blank ChatMessage, so the checks below run
				// on default field values.
				ChatMessage sessionMsg = parseChatMessage(message.getBody());
				// A message whose non-empty sender equals its receiver is only logged, unless its
				// incoming sessionType is 7. Type 7 messages, the school-notice type set below,
				// are let through.
				if(Util.isEmptyString(sessionMsg.getSenderId())==false&&
						sessionMsg.getSenderId().equals(sessionMsg.getReceiverId())&&sessionMsg.getSessionType()!= 7){
					Log.d("EduChatManagerListener", "消息发送者和接受者为同一人");
				}else{
					if(Util.isEmptyString(sessionMsg.getReceiverId())){
						sessionMsg.setReceiverId(Token.getUserId());
					}
					// The receive time on this device overwrites any time carried in the body.
					sessionMsg.setTime(System.currentTimeMillis());
					// With no sender, the message falls into session type 1, the same type the
					// reminder cases use.
					if(Util.isEmptyString(sessionMsg.getSenderId())){
						sessionMsg.setSessionType(1);
					}
					// Tags the row with the logged-in user; every lookup in this class filters on
					// that user id.
					sessionMsg.setUserId(Token.getUserId());
					boolean showInSession = false;
					// Only the listed types set showInSession; any other type is parsed and then
					// dropped without being saved or broadcast. For example, type 507201 becomes
					// session type 7 and view type 5 in the fixed notice session.
					switch (sessionMsg.getType()) {
						case 100000:
							sessionMsg.setViewType(0);
							showInSession = true;
							break;
						case 100001:
							sessionMsg.setViewType(2);
							showInSession = true;
							break;
						case 100002:
							sessionMsg.setViewType(6);
							showInSession = true;
							break;
						case 100003:
							sessionMsg.setViewType(4);
							showInSession = true;
							break;
						// 提醒消息
						case 507001:
						case 507009:
							// Both reminder codes share one fixed session id, so they collect in a
							// single conversation.
							sessionMsg.setSessionType(1);
							sessionMsg.setViewType(5);
							sessionMsg.setSessionId("SESSION_TYPE_SYS");
							sessionMsg.setSessionName("提醒消息");
							showInSession = true;
							break;
						// 学校通知
						case 507201:
							sessionMsg.setSessionType(7);
							sessionMsg.setViewType(5);
							sessionMsg.setSessionId("SESSION_TYPE_NOTICE");
							sessionMsg.setSessionName("学校通知");
							showInSession = true;
							break;
						// 课讯
						case 600001:
							sessionMsg.setSessionType(8);
							sessionMsg.setViewType(5);
							sessionMsg.setSessionId("SESSION_TYPE_COURESE_MESSAGE");
							sessionMsg.setSessionName("课讯");
							showInSession = true;
							break;
					}
					if (showInSession) {
						// 查找或创建会话
						ChatSession session = findOrCreateSession(sessionMsg);
						// The stored session takes its time, id, name, type and preview from the
						// message, and its unread count rises by one for each message.
						session.setLastMsgTime(sessionMsg.getTime());
						session.setNewMsgNum(session.getNewMsgNum() + 1);
						session.setSessionId(sessionMsg.getSessionId());
						session.setSessionName(sessionMsg.getSessionName());
						session.setSessionType(sessionMsg.getSessionType());
						session.setSubContent(sessionMsg.getContent());
						// 更新名称和未读消息数量
						session.update(session.getId());
						// A new session was already saved inside findOrCreateSession, so getId()
						// here points to an existing row.
						System.out.println(session.getId()+" 会话ID:"+session.getSessionId()+" 会话类型:"+session.getSessionType()+" 会话名称"+session.getSessionName()+"新消息数量:"+session.getNewMsgNum());
						// 保存消息
						sessionMsg.save();
						// 更新消息数量
						updateUnreadCount(session.getSessionId());
						// Messages with channel 1 go out on the activity action and all others on
						// the session action. Because the broadcast is ordered, receivers get it
						// one at a time by priority and can stop it from going further.
						Intent intent = new Intent();
						// 来自频道的消息
						if (sessionMsg.getChannel() == 1) {
							intent.setAction("com.edu.action.broadcast.activity");
						} else {
							intent.setAction("com.edu.action.broadcast.session");
						}
						intent.putExtra("EXTRA_SESSIONMSG_OBJ", sessionMsg);
						context.sendOrderedBroadcast(intent, null);

						updateBottomBarNotice(sessionMsg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/***
	 * 更新消息未读数量
	 * **/
	public void updateUnreadCount(String serssionid) {
		// The unread count is recorded unless ChatActivity is in front and already showing this
		// session.
		if(!ABAppUtil.isTopActivity(context, "com.fennorix.teacher.cbusiness.chat.ChatActivity")||!ChatActivity.currentSessionId.equals(serssionid)){
			try {
				// 设置留存信息
				BhMsgUnreadDbUtil.recordUnreadMessageBySender(Long.valueOf(Token.getUserId()), Long.valueOf(serssionid), 12);
			} catch (NumberFormatException e) {
				// 系统会话等非数字ID不记录未读数
			}
		}
	}
	/***
	 * 查找或者创建回话
	 * **/
	private ChatSession findOrCreateSession(ChatMessage sessionMsg){
		//会话ID和发送者都为空时归为系统会话
	if (Util.isEmptyString(sessionMsg.getSessionId())&&Util.isEmptyString(sessionMsg.getSenderId())) {
		// A message with neither a session id nor a sender is filed under the system session, and
		// the lookup below then uses that id.
		sessionMsg.setSessionId("SESSION_TYPE_SYS");
		}


	// The search is limited to one row for this session id and user. If a row exists it is
	// returned as it is, and the caller overwrites its fields.
	List<ChatSession> sessions =  DataSupport.where(" sessionId = ? and userId = ? ",sessionMsg.getSessionId() ,Token.getUserId()).limit(1).offset(0).find(ChatSession.class);
	if (sessions != null && sessions.size() > 0) {
		return sessions.get(0);
	} else {
		// A new session gets its user, time and preview from the message. Types 100001 and 100002
		// get nothing more here; the caller fills in their id, name and type afterwards.
		ChatSession onesession = new ChatSession();
		onesession.setUserId(Token.getUserId());
		onesession.setLastMsgTime(sessionMsg.getTime());
		onesession.setSubContent(sessionMsg.getContent());
		switch (sessionMsg.getType()) {
			case 100001:
			case 100002:
				break;
			case 507001:
			case 507009:
				onesession.setSessionType(1);
				onesession.setSessionId("SESSION_TYPE_SYS");
				onesession.setSessionName("提醒消息");
				onesession.setSubContent(sessionMsg.getTitle());
				break;
			case 507201:
				onesession.setSessionType(7);
				onesession.setSessionId("SESSION_TYPE_NOTICE");
				onesession.setSessionName("学校通知");
				onesession.setSubContent(sessionMsg.getTitle());
				break;
			case 600001:
				onesession.setSessionType(8);
				onesession.setSessionId("SESSION_TYPE_COURESE_MESSAGE");
				onesession.setSessionName("课讯");
				onesession.setSubContent(sessionMsg.getTitle());
				break;
			default:
				onesession.setSessionId(sessionMsg.getSessionId());

				onesession.setSessionName(sessionMsg.getSessionName());
				onesession.setSessionType(sessionMsg.getSessionType());
				break;
		}
		// The new session is saved here so it has a row id for the caller's
		// update(session.getId()).
		onesession.save();
		return onesession;
	}




	}



	/**
	 * 将json数据转换为用户数据对象.
	 * @return
	 */
	private ChatMessage parseChatMessage(String json) {
		ChatMessage sessionMessage = null;
		try
		{

			// A null or empty body skips Gson and returns a blank message.
			if (json == null || "".equals(json))
			{
				sessionMessage = new ChatMessage();
			}
			else
			{
				Type type = new TypeToken<ChatMessage>() {}.getType();
				Gson gson = new Gson();
				sessionMessage = gson.fromJson(json, type);

			}

		}
		catch (Exception e)
		{
			// If parsing throws, the failure is logged and a blank message is used, so the caller
			// never works with a failed parse.
			Log.e("Message", "返回的数据无法解析:" + json);
			if (sessionMessage == null)
			{
				sessionMessage = new ChatMessage();

			}

		}
		// The raw body is kept on the message whether or not parsing succeeded.
		sessionMessage.setJson(json);
		return sessionMessage;
	}

	/**
	 * 修改底部的通知角标。
	 *
	 */
	private void updateBottomBarNotice(ChatMessage sessionMsg) {
		// There is one notice per message type and user; the type is compared as a string.
		List<BottomBarNotice> notices = DataSupport.where(" messageType= ? and userId = ? ", sessionMsg.getType()+"",Token.getUserId()).find(BottomBarNotice.class);


		BottomBarNotice notice = null;
			if (notices != null && notices.size() > 0) {
				notice = notices.get(0);
			} else {
				// A new notice is saved first so it has the id that the update below needs.
				notice = new BottomBarNotice();
				notice.setMessageType(sessionMsg.getType());

				notice.save();

			}
			notice.setUserId(Token.getUserId());
			notice.setlTime(System.currentTimeMillis());
			// The count is set to 1 rather than incremented, so repeated messages of the same type
			// leave it at 1.
			notice.setNewConunt(1);
			notice.update(notice.getId());

	}
}
