package com.fennorix.teacher.business.common.http;

import com.loopj.android.http.RequestParams;

/**
 * 各个接口的请求的最外层的封装 统一请求服务响应尽可能少使用,请使用ApiHttpClient
 *
 */
@Deprecated
public class BusinessClient{

	/**
	 * get请求
	 * 
	 * @param url  服务接口地址
	 * @param params 请求服务所需要的参数键值对
	 * @param responseHandler 服务响应信息的接口
	 */
	public static void get(String url, RequestParams params,BaseFastHttpResponseHandler responseHandler){
		// params must not be null. The token goes both as a param here and as the Authorization
		// header added in ApiHttpClient.request.
		params.put("token", Token.getTokenJson());
		ApiHttpClient.get(url, params, responseHandler);
	};
	
	/**
	 * post请求
	 * 
	 * @param url 服务接口地址
	 * @param params 请求服务所需要的参数键值对
	 * @param responseHandler 服务响应信息的接口
	 */
	public static void post(String url, RequestParams params,BaseFastHttpResponseHandler responseHandler){
		params.put("token", Token.getTokenJson());
		ApiHttpClient.post(url, params, responseHandler);
	};

	/**不需要登录验证的get请求
	 * 
	 * @param url
	 * @param params
	 * @param responseHandler 
	 */
	public static void getWithoutPublicParams(String url, RequestParams params,BaseFastHttpResponseHandler responseHandler){
		// No token param is added, but ApiHttpClient.request still adds the Authorization header.
		ApiHttpClient.get(url, params, responseHandler);
	}

}
