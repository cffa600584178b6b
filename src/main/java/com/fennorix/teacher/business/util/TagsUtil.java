/*
 * Tracks which users the current user has liked, grouped by order type, in one in-memory
 * TagsFunction held by the singleton. praise records a like before posting to the server and
 * removes it again if the request fails. loadFromCache replaces the in-memory state with the copy
 * cached under a user id, and saveToCache writes it back with a one-day lifetime. getPraisedUsers
 * reads only the in-memory state, so it matches the disk copy only after loadFromCache's
 * asynchronous callback has run.
 */
package com.fennorix.teacher.business.util;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.HashMap;
import java.util.Map;

/**
 * 点赞工具
 */
public class TagsUtil {
	private static TagsUtil instance;
	private TagsFunction tagsFunction;
	
	/**
	 * The second null check inside the class lock stops two first callers from both creating an
	 * instance.
	 */
	public static TagsUtil getInstance(){
		if(instance == null){
			synchronized(TagsUtil.class){
				if(instance == null){
					instance = new TagsUtil();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 赞
	 * @param userId
	 * @param toUserId
	 * @param orderType  order数据类型
	 * @param listener
	 */
	public void praise(Context context,String userId,final String toUserId,final int orderType,final TagsListener listener){
		// Empty ids return silently and the listener is never told.
		if(Util.isEmptyString(userId) || Util.isEmptyString(toUserId)){
			return;
		}
		if(!ABAppUtil.isNetworkAvailable(context)){
			// With no network the listener gets onError and nothing is recorded.
			listener.onError("点赞失败!");
		}else{
			// The like is recorded before the request, so readers see it at once; onRequestFail
			// below takes it back out.
			addPraisedUser(toUserId,orderType);
			RequestParams params = ResBox.commonRequestParams();
			params.put("userId", userId);
			params.put("toUserId", toUserId);
			ApiHttpClient.post(context, ResBox.getInstance().praiseUser(), params, new HttpResponseHandler(){
				@Override
				public void onRequestSuccess(HttpResponse res) {
					listener.onSuccess();
				}				
				@Override
				public void onRequestFail(HttpResponse res) {					
					removePraisedUser(toUserId,orderType);
					// The failed user id is passed on so the caller can undo that user's display.
					listener.onFail(toUserId);
				}
			});
		}
	}
	
	/**
	 * Builds the nested maps lazily: first use creates the whole structure, missing data gets an
	 * empty outer map, and an unseen order type gets a new inner map.
	 */
	private void addPraisedUser(String toUserId,int orderType){
		if(tagsFunction == null){
			tagsFunction = new TagsFunction();
			Map<Integer,Map<String,Boolean>> praisedUser = new HashMap<Integer, Map<String,Boolean>>();
			Map<String,Boolean> datas = new HashMap<String, Boolean>();
			datas.put(toUserId, true);
			praisedUser.put(orderType, datas);
			tagsFunction.setData(praisedUser);
			return;
		}
		Map<Integer,Map<String,Boolean>> praisedUser = tagsFunction.getData();
		if(praisedUser == null){
			praisedUser = new HashMap<Integer, Map<String,Boolean>>();
			tagsFunction.setData(praisedUser);
		}
		if(praisedUser.containsKey(orderType)){
			Map<String, Boolean> map = praisedUser.get(orderType);
			map.put(toUserId, true);
		}else{
			Map<String,Boolean> datas = new HashMap<String, Boolean>();
			datas.put(toUserId, true);
			praisedUser.put(orderType, datas);
		}
	}
	
	/**
	 * Only the user entry is removed; an inner map that becomes empty stays under its order type.
	 */
	private void removePraisedUser(String toUserId,int orderType){
		if(tagsFunction == null){
			return;
		}
		Map<Integer,Map<String,Boolean>> praisedUser = tagsFunction.getData();
		if(praisedUser == null){
			return;
		}
		if(praisedUser.containsKey(orderType)){
			Map<String,Boolean> map = praisedUser.get(orderType);
			if(map.containsKey(toUserId)){
				map.remove(toUserId);
			}
		}
	}
	
	/**
	 * userId is the cache key and orderType is not used. The result replaces the current state
	 * even when it is null (no cache, expired or failed), which clears any likes held in memory.
	 */
	public void loadFromCache(String userId,int orderType){
		SHDiskCache.getInstance().getObject(userId, TagsFunction.class, new SHDiskCache.SHCacheGetCallback<TagsFunction>() {
			@Override
			public void onResult(TagsFunction obj) {
				tagsFunction = obj;				
			}
		});	
	}
	
	/**
	 * The listener gets null when there is no state, no data, or no entry for orderType.
	 */
	public void getPraisedUsers(int orderType,LoadTagsUserMapListener listener){
		if(tagsFunction != null){
			Map<Integer,Map<String,Boolean>> map = tagsFunction.getData();
			if(Util.isEmptyMap(map)){
				listener.onLoaded(null);
			}else {
				listener.onLoaded(map.get(orderType));
			}
		}else{
			listener.onLoaded(null);
		}
	}
	

	public void saveToCache(String userId){
		if(tagsFunction != null){
			// 24*60 is 1440 minutes, one day, which SHDiskCache stores as 86,400,000 ms; the
			// write's outcome is ignored.
			SHDiskCache.getInstance().putObject(tagsFunction, userId, 24*60, new SHDiskCache.SHCachePutCallback() {								
				@Override
				public void onSuccess() {					
				}								
				@Override
				public void onFailure() {
				}
			});	
		}
	}
	
	public interface TagsListener{
		public void onSuccess();
		public void onFail(String toUserId);
		public void onError(String msg);
	}

	public interface LoadTagsUserMapListener{
		void onLoaded(Map<String, Boolean> userMap);
	}
}
