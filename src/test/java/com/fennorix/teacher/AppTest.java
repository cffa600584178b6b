package com.fennorix.teacher;

import android.os.Looper;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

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
    }

    @After
    public void stopServer() {
        System.clearProperty("psd.mainService");
        server.stop();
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
