/*
 * Queries the message box for school notices and turns each returned row into a ChatMessage for a
 * SchoolNoticeView. loadNotices posts the user id, page and type, plus a message filter chosen by
 * the user's identity. The handler builds the list and skips rows whose messageType is 507301. The
 * mode argument decides whether the list replaces the shown notices or is appended to them, and
 * empty, unsuccessful and failed requests each get their own view callback.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.bean.ChatMessage;
import com.fennorix.teacher.business.common.http.BusinessClient;
import com.fennorix.teacher.business.common.http.FastHttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Response;
import com.fennorix.teacher.business.common.http.Token;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 
 * 通知查询类
 */
public class SchoolNoticePresenter extends BasePresenter {
	private SchoolNoticeView view;
	
	public SchoolNoticePresenter(Context baseContext, SchoolNoticeView voiew) {
		super(baseContext, voiew);
		view = voiew;
	}
	
	/** 
	 * 查询通知
	 */
	public void loadNotices(final int page, final int type, final int mode) {
		final RequestParams params = ResBox.commonRequestParams();
		params.put("userId", Token.getUserId());
		params.put("page", page);
		params.put("type", type);
		// Identity 1 or 3 sends a messageType filter and identity 0 sends a mainType filter. Any
		// other identity sends neither.
		if (Token.getUserIdentity() == 1 || Token.getUserIdentity() == 3){
			params.put("messageType", "507201");
		} else if (Token.getUserIdentity() == 0){
			params.put("mainType", "507");
		}
		BusinessClient.post(ResBox.getInstance().loadMessageBox(), params, 
			new FastHttpResponseHandler() {
				// Each call to loadNotices builds a new handler, so results from different pages
				// never share this list.
				private List<ChatMessage> messages = 
					new ArrayList<ChatMessage>(); 
				private List<Map<String, String>> rawMaps = 
						new ArrayList<Map<String, String>>();
				
				@Override
				public void onResponse(Response response) {
					if (response.isSucceed()) {
						rawMaps = response.getListData("list");
						if (!Util.isEmptyList(rawMaps)) {
							for (Map<String, String> map : rawMaps) {
								// Util.toInteger converts the string field, and rows with this
								// type are left out of the list.
								if (Util.toInteger(map.get("messageType")) != 507301) {

									ChatMessage message = new ChatMessage();
									message.setUid(map.get("messageID"));
									message.setSenderId(map.get("fromUserid"));
									message.setSenderName(map.get("fromUserName"));
									message.setReceiverId(map.get("receiverUserID"));
									message.setReceiverName(map.get("receiverUserName"));
									message.setTitle(map.get("messageTiltle"));
									message.setContent(map.get("messageContent"));
									message.setObjectId(map.get("objectID"));
									message.setType(Util.toInteger(map.get("messageType")));
									message.setTime(Util.toLong(map.get("sentTime")));
									message.setSendNum(Util.toStringValue(map.get("sendNum")));
									message.setReadNum(Util.toStringValue(map.get("readNum")));
									message.setIsRead(Util.toInteger(map.get("isRead")));
									message.setcUrl((Util.toStringValue(map.get("imageUrl"))));
									// Each message records the page it came from.
									message.setPage(page);

									messages.add(message);
								}
							}
							// Mode 0x001 replaces the list through showNotices and 0x002 appends
							// through showMoreNotices. Any other mode builds the list but shows
							// nothing.
							if (mode == 0x001) {
								view.showNotices(messages);
							} else if (mode == 0x002) {
								view.showMoreNotices(messages);
							}
						} else {
							// A non-empty list in which every row was skipped still reaches
							// showNotices or showMoreNotices, as an empty list.
							view.showEmpty();
						}
					}else {
						view.showResponseError();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseString, Throwable throwable) {
					view.showRequestError();
				}
		});
	}
}
