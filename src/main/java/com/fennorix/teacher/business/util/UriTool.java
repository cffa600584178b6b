/*
 * Builds a URL that ends in "name=" so that a caller can append a value, choosing "?" or "&" by
 * whether Uri.parse finds a query.
 */
package com.fennorix.teacher.business.util;

import android.net.Uri;

public class UriTool {
	/**
	 * 向uri末尾追加参数名，返回以 name= 结尾的地址
	 * 返回的格式有
	 * http://www.site.example?a=1&name=
	 * 或者
	 * http://www.site.example?name=
	 * uri为空时返回null
	 */
    public  static String appendQueryParam(String uri,String nameValueParam){
    	if(uri==null||"".equals(uri)){
    		return null;
    	}
    	Uri mUri = Uri.parse(uri);
    	String query = mUri.getQuery();
    	if(query==null||"".equals(query)){
    		// The name is appended as given, without encoding.
    		uri = uri+ "?"+nameValueParam +"=";
    	}else{
    		uri += "&";
    		uri +=nameValueParam;
    		uri +="=";
    	}
        return uri;
    }


}
