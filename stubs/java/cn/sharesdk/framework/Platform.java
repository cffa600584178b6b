/*
 * Imitates ShareSDK's Platform for tests: every result is posted to the main looper instead of
 * coming back from the platform, so listeners fire only once that looper runs.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework, not served by any registry); no
 * WeChat or QQ service is behind it. A share completes at once. showUser signs in with the
 * account that the system property "sharesdk.account" names, as "id" or "id:nickname", and
 * completes with it; without that setting it reports an error. Listeners are called on the main
 * thread.
 */
public class Platform {
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String name;
    private PlatformActionListener listener;
    private PlatformDb db = new PlatformDb(new HashMap<String, Object>());
    private boolean authorized;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Single sign-on through the platform's own app; there is no such app here, so it is ignored. */
    public void SSOSetting(boolean disable) {
    }

    /** Whether an account is signed in. */
    public boolean isAuthValid() {
        return authorized;
    }

    /** Signs the account out. */
    public void removeAccount(boolean removeCookie) {
        authorized = false;
        db = new PlatformDb(new HashMap<String, Object>());
    }

    /** Signs in and completes with the account's userID, token, nickname and icon. */
    public void showUser(String account) {
        String setting = System.getProperty("sharesdk.account", "");
        if (setting.length() == 0) {
            deliver(ACTION_USER_INFOR, null, new IllegalStateException("no " + name
                    + " account on this device (system property sharesdk.account)"));
            return;
        }
        int colon = setting.indexOf(':');
        String id = colon < 0 ? setting : setting.substring(0, colon);
        String nickname = colon < 0 ? id : setting.substring(colon + 1);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("userID", id);
        data.put("openid", id);
        data.put("unionid", id);
        data.put("token", "token-" + name + "-" + id);
        data.put("nickname", nickname);
        data.put("icon", "");
        db = new PlatformDb(data);
        authorized = true;
        deliver(ACTION_USER_INFOR, new HashMap<String, Object>(data), null);
    }

    /** Shares the content; it completes with an empty result. */
    public void share(ShareParams params) {
        // Unlike the real library, which hands the content to the platform, this stub records a
        // share only as this log line plus an immediate completion; ArrangeWeeklyExamTest reads
        // the line through ShadowLog.
        Log.i("ShareSDK", name + " share " + params.values);
        deliver(ACTION_SHARE, new HashMap<String, Object>(), null);
    }

    private void deliver(final int action, final HashMap<String, Object> res, final Throwable error) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    target.onError(Platform.this, action, error);
                } else {
                    target.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    /** The content of one share. */
    public static class ShareParams {
        private final Map<String, Object> values = new LinkedHashMap<String, Object>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }
    }
}
