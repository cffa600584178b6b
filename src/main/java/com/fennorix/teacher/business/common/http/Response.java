/*
 * Extends HttpResponse with extra readers. createResponse parses with the parent's factory and
 * copies every field into a Response. getListData and getArgs both find an array through getArray
 * and turn its values into strings with toText.
 */
package com.fennorix.teacher.business.common.http;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's reply {resCode, resMsg, data} as FastHttpResponseHandler hands it over: an
 * HttpResponse that also reads arrays of data as plain values and string maps.
 */
public class Response extends HttpResponse {

    /**
     * Parses a reply like HttpResponse.createResponse: never throws, a body that can't be parsed
     * gives the -1 data error response.
     */
    public static Response createResponse(String json) {
        // The parent's factory returns a plain HttpResponse, so the fields are copied one by one;
        // a field added to HttpResponse and not copied here is lost.
        HttpResponse parsed = HttpResponse.createResponse(json);
        Response response = new Response();
        response.setJson(parsed.getJson());
        response.setResCode(parsed.getResCode());
        response.setResMsg(parsed.getResMsg());
        response.setData(parsed.getData());
        response.setTimestamp(parsed.getTimestamp());
        response.setCreateTime(parsed.getCreateTime());
        return response;
    }

    /**
     * The array under paramName in data as a list of maps, each value as its text; null when the
     * key is absent or not an array of objects.
     */
    public List<Map<String, String>> getListData(String paramName) {
        JsonArray array = getArray(paramName);
        if (array == null) {
            return null;
        }
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        try {
            // An element that is not an object makes getAsJsonObject throw, so the whole result is
            // null rather than a partial list.
            for (JsonElement element : array) {
                // LinkedHashMap keeps the keys in the order the JSON lists them.
                Map<String, String> map = new LinkedHashMap<String, String>();
                for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                    map.put(entry.getKey(), toText(entry.getValue()));
                }
                list.add(map);
            }
        } catch (Exception e) {
            return null;
        }
        return list;
    }

    /**
     * The array under paramName in data, each element as its text (a string or number as is, an
     * object or array as JSON); an empty array when the key is absent or not an array.
     */
    public Object[] getArgs(String paramName) {
        JsonArray array = getArray(paramName);
        if (array == null) {
            return new Object[0];
        }
        Object[] args = new Object[array.size()];
        for (int i = 0; i < args.length; i++) {
            // For example, [1, "a", {"b":2}] gives "1", "a" and "{\"b\":2}".
            args[i] = toText(array.get(i));
        }
        return args;
    }

    private JsonArray getArray(String paramName) {
        JsonElement data = getData();
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has(paramName)) {
            return null;
        }
        JsonElement value = data.getAsJsonObject().get(paramName);
        // A key whose value is not an array is treated the same as a missing key.
        return value.isJsonArray() ? value.getAsJsonArray() : null;
    }

    private static String toText(JsonElement value) {
        // A missing value and a JSON null both give null, so a map can hold null for a key that is
        // present.
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
