/*
 * Wraps the Reservoir disk cache so that each value is stored as JSON inside an envelope that
 * records when it was created and how long it lives, and is treated as missing once that time has
 * passed. Both put methods build the envelope and write it asynchronously. Both get methods check
 * that the key exists, read the envelope asynchronously, and delete it through remove if it has
 * expired; otherwise they rebuild the value. Every get result comes back through a callback, with
 * null meaning absent, expired, unreadable or failed.
 */
package com.fennorix.teacher.business.util;

import com.anupcowkur.reservoir.Reservoir;
import com.anupcowkur.reservoir.ReservoirGetCallback;
import com.anupcowkur.reservoir.ReservoirPutCallback;
import com.google.gson.Gson;
import com.fennorix.android.util.Log;
import com.fennorix.teacher.business.common.http.HttpResponse;

import java.io.IOException;

public class SHDiskCache {
	private static SHDiskCache instance;
	private SHDiskCache(){}
	
	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static SHDiskCache getInstance(){
		if(instance == null){
			instance = new SHDiskCache();
		}
		return instance;
	}
	/** 异步保存，ttl单位为分钟*/
	public <T> void putObject(final T obj, final String key,int ttl, final SHCachePutCallback callback) {
		if (obj ==null){
			return;
		}	 
		final Gson gson = new Gson();
		DiskCacheData cacheData = new DiskCacheData();
		cacheData.key = key;
		// The ttl is multiplied in int arithmetic before it is stored as a long, so 1440 minutes
		// gives 86,400,000 ms, but anything above 35,791 minutes overflows.
		cacheData.ttl = ttl*60*1000;//单位为毫秒
		cacheData.createTime = System.currentTimeMillis();
		// Storing the value as a JSON string keeps the envelope type fixed for Reservoir whatever
		// T is; getObject later parses it with a caller-given class.
		cacheData.json = gson.toJson(obj);
		Reservoir.putAsync(key, cacheData, new ReservoirPutCallback() {
			
			@Override
			public void onFailure(Exception e) {
				callback.onFailure();				
			}
			
			@Override
			public void onSuccess() {
				callback.onSuccess();				
			}
		});		
	}
	
	/** 异步保存，ttl单位为分钟*/
	public void putResponse(final HttpResponse response, final String key,int ttl,final SHCachePutCallback callback) {
		if (response ==null){
			return;
		}	 
		DiskCacheData cacheData = new DiskCacheData();
		cacheData.key = key;
		cacheData.json = response.getJson();
		cacheData.createTime = System.currentTimeMillis();
		cacheData.ttl = ttl*60*1000;//单位为毫秒
		Reservoir.putAsync(key, cacheData, new ReservoirPutCallback() {			
			@Override
			public void onFailure(Exception e) {
				if(callback!=null){
					callback.onFailure();
				}
			}			
			@Override
			public void onSuccess() {
				 if(callback!=null){
					 callback.onSuccess();
				 }						
			}
		});		
	}
	
	/**
	 * 将缓存数据解析成HttpResponse
	 */
	public void getResponse(final String key, final SHCacheResponseCallBack callback) {
		try {
			// contains is a synchronous disk check that can throw IOException; the catch below
			// turns that into a null result.
			if (!Reservoir.contains(key)) {
				callback.onResult(null);				
			}else{
				Reservoir.getAsync(key,DiskCacheData.class,new ReservoirGetCallback<DiskCacheData>() {					
					@Override
					public void onFailure(Exception e) {
						callback.onResult(null);						
					}
					
					@Override
					public void onSuccess(DiskCacheData result) {
						if (result!=null&&result.json!=null){
							// An envelope created with a ttl of 60 minutes counts as expired once
							// more than 3,600,000 ms have passed since createTime.
							if(result.isExpired()){
								// remove deletes in the background, so the caller gets null at
								// once and does not wait for the deletion.
								remove(key);
								callback.onResult(null);
								Log.d("getAsync：", "超时删除");
							}else{
								HttpResponse response = HttpResponse.createResponse(result.json);
								callback.onResult(response);
							}							
						}else{
							callback.onResult(null);
							Log.d("getAsync：", "无缓存");							
						}						
					}
				});
			}
		} catch (IOException e1) {
			e1.printStackTrace();			
			callback.onResult(null);
		}		
	}
	
	/**
	 * 将缓存数据解析成对应的类
	 */
	@SuppressWarnings("unchecked")
	public <T> void getObject(final String key,final Class clazz, final SHCacheGetCallback<T> callback) {
		try {
			if (Reservoir.contains(key)) {				
					Reservoir.getAsync(key,DiskCacheData.class,new ReservoirGetCallback<DiskCacheData>() {					
					@Override
					public void onFailure(Exception e) {
						callback.onResult(null);
						Log.d("getAsync：", "失败");
					}
					
					@Override
					public void onSuccess(DiskCacheData result) {
						if (result!=null&&result.json!=null){
							if(result.isExpired()){
								remove(key);
								callback.onResult(null);
								Log.d("getAsync：", "超时删除");
							}else{
								T obj = (T) new Gson().fromJson(result.json, clazz);
								callback.onResult(obj);
								Log.d("getAsync：", "未超时获取");
							}							
						}else{
							callback.onResult(null);
							Log.d("getAsync：", "无缓存");							
						}						
					}
				});
			}else{
				callback.onResult(null);
			}
		} catch (IOException e1) {
			e1.printStackTrace();			
			callback.onResult(null);
		}		
	}
	
	/**
	 * The delete is fired with no callback, so its outcome is never reported; an IOException from
	 * contains is only printed.
	 */
	public void remove(String key){
		try {
			if (Reservoir.contains(key)) {			
				Reservoir.deleteAsync(key, null);
			}
		} catch (IOException e) {			
			e.printStackTrace();
		}
	}
	
	/**
	 * Envelope that Reservoir serialises; ttl is in milliseconds and json holds the cached value's
	 * own serialised form.
	 */
	private class DiskCacheData{
		private String key;
		private long createTime;
		private long ttl;
		private String json;
		public boolean isExpired(){
			// The comparison is strict, so a ttl of 0 expires as soon as any millisecond has
			// passed.
			return System.currentTimeMillis() - createTime > ttl;
		}
	}
	
	/**
	 * Put outcome; putObject requires an implementation, while putResponse accepts null.
	 */
	public interface SHCachePutCallback{
		public void onSuccess();
		public void onFailure();
	}
	
	public interface SHCacheResponseCallBack{
		public void onResult(HttpResponse response);
	}
	public interface SHCacheGetCallback<T>{
		public void onResult(T obj);
	}
}
