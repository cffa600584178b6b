package com.fennorix.teacher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app's own code against the stand-in server on loopback: the
 * server starts before each test and the app's main-service setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
        System.setProperty("psd.mainService", server.baseUrl() + "/boot/app/checkV.o");
        // The device's media player plays any sound file the app gives it (e.g. the scan beep).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Start.prepareDevice();
        // As a device's platform does for an app that targets N or later: a file:// address handed out kills.
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        }
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(media);
    }

    /**
     * The device's media store, as far as the platform asks it: below target R the platform hands an
     * app's file:// address out through it (Intent.migrateExtraStreamToClipData). This one gives the
     * address back as it is, so the address goes out as on a device of N to Q, which converts none.
     */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void stopServer() {
        System.clearProperty("psd.mainService");
        server.stop();
        // The next test's events reach only its own screens, not the ones this test left open.
        ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
    }

    /** Lets the app run until the condition holds (or 10 s pass): the main looper follows real time. */
    protected boolean settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** The device's camera app: saves a photo at the address the app handed it. */
    protected static void takePhoto(Intent camera) throws IOException {
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    /** Asks checkV.o as the launch does and fills the service list from the answer. */
    protected void loadServiceList() throws InterruptedException {
        final HttpResponse[] answer = new HttpResponse[1];
        ApiHttpClient.get(PsdApplication.getAppContext(), ResBox.getInstance().accessMainService(),
                ResBox.createRequest(), new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        ResBox.getInstance().fillBox(response, PsdApplication.getAppContext());
                        answer[0] = response;
                    }
                });
        settle(() -> answer[0] != null);
    }

    /** The visible view showing this text, else null. */
    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view as a person does: the tap lands on the clickable view that holds it. */
    protected static void tap(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
