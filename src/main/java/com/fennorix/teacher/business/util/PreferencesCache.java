/*
 * Saves objects and lists as Gson JSON strings in one private SharedPreferences file, reached
 * through a lazily created singleton. Typed methods build the key from a fixed prefix and the
 * class's simple name, so classes with the same simple name in different packages overwrite each
 * other's entry. Every write is committed synchronously.
 */
package com.fennorix.teacher.business.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.PsdApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreferencesCache {

    private static PreferencesCache instance = null;

    public static PreferencesCache getInstance() {
        if (instance == null)
            instance = new PreferencesCache();
        return instance;
    }

    private PreferencesCache() {
    }

    public void putObject(String key, Serializable obj) {
        putString(key, new Gson().toJson(obj));
    }

    public void putObjectByType(Serializable obj) {
        // For a class named Foo the key is com.fennorix.teacher.PreferencesCacheFoo, with no
        // separator; getObject and removeByType build the same key.
        putObject("com.fennorix.teacher.PreferencesCache" + obj.getClass().getSimpleName(), obj);
    }

    public <T> void putList(String key, List<T> list) {
		// A null or empty list is never written, so the value stored under the key earlier stays
		// in place and getList keeps returning it.
		if (list != null && list.size() > 0)
			putString(key, new Gson().toJson(list));
    }

    public <T> List<T> getList(String key, Class<T> responseClass) {
		List<T> list = new ArrayList<T>();
		String listJson = getString(key);
		if (!Util.isEmptyString(listJson)) {
			JsonParser parser = new JsonParser();
			// The stored value must be a JSON array, otherwise getAsJsonArray throws. Each element
			// is converted to responseClass separately.
			JsonArray jsonArray = parser.parse(listJson).getAsJsonArray();
			for (JsonElement bean : jsonArray) {
				T t = new Gson().fromJson(bean, responseClass);
				list.add(t);
			}
			return list;
		}
		// Both paths return a non-null list; it is empty when nothing usable is stored.
		return list;
	}

    public <T> T getObject(Class<T> cls) {
        return getObjectByKey(cls, "com.fennorix.teacher.PreferencesCache" + cls.getSimpleName());
    }

    /**
     * Returns null when the key has never been written or has been removed.
     */
    public <T> T getObjectByKey(Class<T> cls, String key) {
        T t = null;
        String json = getString(key);
        if (json != null) {
            Gson gson = new Gson();
	        try {
		        t = gson.fromJson(json, cls);
	        } catch (Exception e) {
		        // 解析失败时返回null
	        }
        }
        return t;
    }

    public void remove(String key) {
        // commit writes synchronously; its success flag is ignored.
        getEditor().remove(key).commit();
    }

    public void removeByType(Class cls) {
        getEditor().remove("com.fennorix.teacher.PreferencesCache" + cls.getSimpleName()).commit();
    }

    private void putString(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        editor.commit();
    }

    private String getString(String key) {
        SharedPreferences preferences = getPreferences();
        return preferences.getString(key, null);
    }

    private Context getContext() {
        return PsdApplication.getAppContext();
    }

    private SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE; the file name is the same string as the prefix used for
        // typed keys.
        return getContext().getSharedPreferences("com.fennorix.teacher.PreferencesCache", 0);
    }

    private SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

}
