/*
 * Reacts to the XMPP connection dropping. On a normal close, or on any error other than a stream
 * conflict, it discards the shared connection and runs Timetask once after reconnectDelay.
 * Timetask posts an HTTP request and, on success, reconnects, tries to create the account, logs in
 * and sends presence. A conflict error instead posts a ResumeLog event on the default EventBus and
 * schedules no reconnect.
 */
package com.fennorix.teacher.business.common.service.xmpp;

import de.greenrobot.event.EventBus;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResumeLog;
import com.fennorix.teacher.business.common.http.Token;

import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

public class XmppConnectionListener implements ConnectionListener{
	
	private Timer timer;
	/**
	 * Delay in milliseconds before the one-shot Timetask runs.
	 */
	private int reconnectDelay = 5000;
	private class Timetask extends TimerTask{
		@Override
        public void run() {
			try{
				 ApiHttpClient.post("http://localhost:8080/msg/recRequest.se", null, new HttpResponseHandler() {
					
					@Override
					public void onRequestSuccess(HttpResponse hResponse) {
						try {
							XMPPConnection xmppConn = XmppConnectionManager.getInstance().getConnection();
							// The connection was closed and cleared before the task was scheduled,
							// so getConnection builds a new one here with the current ResBox
							// settings.
							xmppConn.connect();
		                    if (!Util.isEmptyString(Token.getUserId()) && !Util.isEmptyString(Token.getXmppPwd())) {
		                    	// Account creation failures are ignored, so an account that
		                    	// already exists does not stop the login below.
		                    	try{
		                    		xmppConn.getAccountManager().createAccount(Token.getUserId(), Token.getXmppPwd());
		                    	}catch(Exception e){
		                    		
		                    	}
		                    }
		                    xmppConn.login(Token.getUserId(), Token.getXmppPwd());
		                    Presence presence = new Presence(Presence.Type.available);
		                    xmppConn.sendPacket(presence);
	                    } catch (Exception e) {
	                        e.printStackTrace();
						}
					}
				});
			 }catch(Exception e){
				
			 }
        }
	}
	@Override
	public void connectionClosed() {
		Log.e("XmppConnectionListener","XMPP连接已经断开");
		//从新建立长连接。。
		XmppConnectionManager.getInstance().closeConnection();
		// Each close makes a new Timer that runs the task once; the field keeps only the latest
		// one.
		timer = new Timer();
		timer.schedule(new Timetask(),reconnectDelay);
	}

	
	@Override
	public void connectionClosedOnError(Exception ex) {
		// Matched on the exact message text; any other wording, including a null message, takes
		// the reconnect branch.
		if("stream:error (conflict)".equals(ex.getMessage())){
			EventBus.getDefault().post(new ResumeLog());
			Log.e("XmppConnectionListener","连接异常，原因：已经被登录");
		}else{
			Log.e("XmppConnectionListener","连接异常，原因："+ex.getMessage());
			//从新建立长连接。。
			XmppConnectionManager.getInstance().closeConnection();
			timer = new Timer();
			timer.schedule(new Timetask(),reconnectDelay);
		}
	}

	/**
	 * Automatic reconnection is switched off in XmppConnectionManager's configuration, so
	 * reconnects come only from Timetask.
	 */
	@Override
	public void reconnectingIn(int seconds) {
		
	}


	@Override
	public void reconnectionFailed(Exception e) {
		
	}


	@Override
	public void reconnectionSuccessful() {
		
	}

}
