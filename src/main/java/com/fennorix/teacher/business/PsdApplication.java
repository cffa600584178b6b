/*
 * Keeps a static reference to the running application for code that has no Context. In onCreate it
 * sets up, in this order, LitePal, the image loader with an asset-aware downloader, the file
 * downloader, the Reservoir cache and the current login user. The tracker and the three typefaces
 * are built on first request and then kept for the life of the process. The debug-log flag is read
 * from or written to its own preferences file on every call.
 */
package com.fennorix.teacher.business;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.anupcowkur.reservoir.Reservoir;
import com.fennorix.android.third.piwik.Tracker;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.login.AppUser;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.util.PreferencesCache;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

import org.litepal.LitePal;

/**
 * The application: holds the service list (resBox), the statistics tracker, the fonts of the
 * custom text views and the debug-log switch, and sets up the libraries the screens use.
 */
public class PsdApplication extends Application {

    private static final String PREFS = "psd_application";
    private static final String KEY_DEBUG_LOG = "debug_log";
    /** The address of the app's own pictures (e.g. the banners' placeholder image/banner5.jpg). */
    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * Null until onCreate runs: before that, getInstance returns null and getAppContext throws a
     * NullPointerException.
     */
    private static PsdApplication instance;

    public ResBox resBox = new ResBox();
    /** "FALSE" once the launch screen has run. */
    public String label;

    private Tracker tracker;
    private Typeface fzktTypeface;
    private Typeface hksnTypeface;
    private Typeface handwritingTypeface;

    public static PsdApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        // The image loader opens an address under ASSET_PREFIX from the app's assets.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).imageDownloader(new BaseImageDownloader(this) {
            @Override
            protected InputStream getStreamFromFile(String imageUri, Object extra) throws IOException {
                // Cuts the prefix off and opens the rest as an asset path, e.g. image/banner5.jpg;
                // every other file address takes the default route.
                return imageUri.startsWith(ASSET_PREFIX) ? context.getAssets().open(imageUri.substring(ASSET_PREFIX.length()))
                        : super.getStreamFromFile(imageUri, extra);
            }
        }).build());
        FileDownloader.setup(this);
        // The size argument is in bytes: 2 * 1024 * 1024 = 2,097,152.
        Reservoir.init(this, 2 * 1024 * 1024);
        // The user that the last login cached (Token.saveAppUser), else a blank one.
        AppUser user = PreferencesCache.getInstance().getObject(AppUser.class);
        if (user != null) {
            AppUserConstant.setCurrentUser(user);
        } else {
            AppUserConstant.resetCurrentUser();
        }
    }

    /**
     * Synchronized so that threads asking at the same time share one Tracker.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            // Built once, using the statistics address of that moment as a prefix for piwik.php,
            // so later changes to resBox do not reach an existing tracker.
            tracker = new Tracker(resBox.getApiService().getMobileStatistic() + "piwik.php", 1);
        }
        return tracker;
    }

    /** 方正楷体 */
    public Typeface getFzktTypeface() {
        if (fzktTypeface == null) {
            // Loaded from assets at first use and reused afterwards; the other two typefaces
            // follow the same pattern.
            fzktTypeface = Typeface.createFromAsset(getAssets(), "fonts/fzkt.ttf");
        }
        return fzktTypeface;
    }

    /** 华康少女 */
    public Typeface getHksnTypeface() {
        if (hksnTypeface == null) {
            hksnTypeface = Typeface.createFromAsset(getAssets(), "fonts/hksn.ttf");
        }
        return hksnTypeface;
    }

    /** 手写体 */
    public Typeface getHandwritingTypeface() {
        if (handwritingTypeface == null) {
            handwritingTypeface = Typeface.createFromAsset(getAssets(), "fonts/handwriting.ttf");
        }
        return handwritingTypeface;
    }

    public boolean getDebugLogEnabled() {
        return getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_DEBUG_LOG, false);
    }

    public void setDebugLogEnabled(boolean enabled) {
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // getDebugLogEnabled sees the new value straight away.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(KEY_DEBUG_LOG, enabled).apply();
    }
}
