/*
 * Parses a server reply carrying resCode, resMsg, an optional timestamp and data into an object
 * whose getters read typed values out of data by key with Gson. createResponse is the entry point:
 * empty input gives code 100000, unparseable input gives code -1, and every result is stamped with
 * its creation time. Transport failures use the same type, with isRequestFail, resStatus and
 * throwable set by HttpResponseHandler.onFailure. isSucceed accepts "000000" or "000".
 */
package com.fennorix.teacher.business.common.http;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fennorix.android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HttpResponse implements Serializable{

	private String json = null;
	/**
	 * HttpResponseHandler.onCommonHandle posts events for these two codes, but it compares the
	 * string literals rather than these constants.
	 */
	public static final String TokenInvalid = "900001";
	public static final String NoClassError = "900002";
	private String resMsg = null;
	private String resCode = null;
	/**
	 * Codes set on the client side: -1 when a body can't be parsed, and -2 when
	 * HttpResponseHandler.onFailure reports that the request itself failed.
	 */
	public static final String DataError = "-1";
	public static final String RequestError = "-2";
	private JsonElement data = null;
	private long createTime = 0;
	/**
	 * Stays "0" when the reply has no timestamp key.
	 */
	private String timestamp = "0";

	public static HttpResponse createResponse(String _json){
		HttpResponse response = new HttpResponse();
		try {
			if(_json != null && !"".equals(_json)){
				JsonParser parser = new JsonParser();
				JsonElement _temp = parser.parse(_json);
				JsonObject _response = _temp.getAsJsonObject();
				// resCode and resMsg are required. If either key is missing, get returns null, and
				// the resulting NullPointerException lands in the catch, giving the -1 data-error
				// response.
				response.resCode = _response.get("resCode").getAsString();
				response.resMsg = _response.get("resMsg").getAsString();
				if(_response.get("timestamp")!=null){
					response.timestamp = _response.get("timestamp").getAsString();
				}
				response.data = _response.get("data");
				// An explicit "data": null is stored as Java null, so the getters below treat it
				// like a missing data key.
				if(response.data!=null && response.data instanceof JsonNull){
					response.data = null;
				}
				response.json = _json;
			}else {
				response.setResCode("100000");
				response.setResMsg("返回的数据为空");
			}
		} catch (Exception e) {
			Log.e("Response", "返回的数据无法解析:"+_json);
			e.printStackTrace();
			response = geDataErrorResponse();
		}
		// Set after the try so that empty and error responses also carry a creation time.
		response.createTime = System.currentTimeMillis();
		return response;
	}

	private static HttpResponse geDataErrorResponse(){
		HttpResponse response = new HttpResponse();
		response = new HttpResponse();
		response.setResCode("-1");
		response.setResMsg("大王出错了呢，重试一下吧");
		return response;
	}

	/**
	 * Returns null, not an empty list, when data is absent, the key is missing, the value isn't an
	 * array, or any element fails to convert. An empty array gives an empty list.
	 */
	public <T> List<T> getAsList(String paramName,Class<T> t){
		List<T> returnClass = null;
		try {
			if(this.data != null && !this.data.getAsJsonObject().isJsonNull() && this.data.getAsJsonObject().has(paramName)){
				if(this.data.getAsJsonObject().get(paramName).isJsonArray()){
					JsonArray array = this.data.getAsJsonObject().getAsJsonArray(paramName);
					returnClass = new ArrayList<T>();
					Gson gson = new Gson();
					for (JsonElement element : array) {
						returnClass.add(gson.fromJson(element, t));
					}
				}
			}
		} catch (Exception e) {
			returnClass = null;
		}
		return returnClass;
	}

	public <T> T getDataAsClass(Class<T> t){
		return this.data == null? null:(new Gson()).fromJson(this.data, t);
	}

	/**
	 * A missing key or absent data yields an empty string instead of null.
	 */
	public String getString(String paramName){
		String temp = this.getAsClass(paramName, String.class);
		return temp  == null? "" : temp;
	}
	/**
	 * Returns 0 when data or the key is missing, and also for a JSON null value, which Gson
	 * converts to a null Integer. For data {"count":3}, getInt("count") is 3 and getInt("total")
	 * is 0.
	 */
	public int getInt(String paramName){
		int num = 0;
		if(this.data != null && this.data.getAsJsonObject().has(paramName)){
			Integer temp = this.getAsClass(paramName, Integer.class);
			num = temp  == null? 0:temp;
		}
		return num;
	}
	public long getLong(String paramName){
		long num = 0;
		if(this.data != null && this.data.getAsJsonObject().has(paramName)){
			Long temp = this.getAsClass(paramName, Long.class);
			num = temp  == null? 0:temp;
		}
		return num;
	}
	/**
	 * Each call creates a new Gson and converts only the value under paramName. Nothing here
	 * catches the exception that getAsJsonObject throws when data is not a JSON object.
	 */
	public <T> T getAsClass(String paramName, Class<T> t){
		return this.data != null && this.data.getAsJsonObject().has(paramName)? (new Gson()).fromJson( this.data.getAsJsonObject().get(paramName), t):null;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getResMsg() {
		return resMsg;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public JsonElement getData() {
		return data;
	}

	public void setData(JsonElement data) {
		this.data = data;
	}
	/**
	 * Set to true only on the failure path in HttpResponseHandler.onFailure, where no body is
	 * parsed.
	 */
	private boolean isRequestFail;
	public boolean isRequestFail() {
		return isRequestFail;
	}

	public void setRequestFail(boolean isRequestFail) {
		this.isRequestFail = isRequestFail;
	}

	private Throwable throwable;
	public Throwable getThrowable() {
		return throwable;
	}

	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	private int resStatus;

	public int getResStatus() {
		return resStatus;
	}

	public void setResStatus(int resStatus) {
		this.resStatus = resStatus;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public boolean isSucceed() {
		return ("000000".equals(this.resCode) || "000".equals(this.resCode));
	}
}
