package cn.sharesdk.framework;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework, not served by any registry): what a
 * platform keeps of the signed-in account.
 */
public class PlatformDb {
    private final Map<String, Object> data;

    PlatformDb(Map<String, Object> data) {
        this.data = data;
    }

    /**
     * The account as JSON: userID, openid, unionid, token, nickname and icon; "{}" when no
     * account is signed in.
     */
    public String exportData() {
        return new Gson().toJson(data);
    }
}
