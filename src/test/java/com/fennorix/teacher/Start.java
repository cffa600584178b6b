/*
 * Runs the whole app as a scripted device session under Robolectric. run starts an XMPP server and
 * a StubServer, supplies what Robolectric lacks (granted permissions, a media player, the download
 * service binding, a media-store provider), opens the launcher activity and then executes each
 * line of standard input through step. After every step settle advances the main looper in real
 * time while acting for the system: it opens started activities, answers gallery and camera
 * intents, completes downloads, feeds preview frames, loads web pages, runs started services and
 * pops finished activities. show prints the top screen and saves a PNG; the activity stack,
 * started-intent queue and service map are the state these share.
 */
package com.fennorix.teacher;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the program in its host, Robolectric, like a person at the device. The stand-in
 * server runs on loopback and the app's main-service setting points at it; then the application
 * class named by the manifest and the launcher activity start. Each screen shown is printed
 * (activity, dialog and toast texts) and saved as a PNG under target/screens. Steps come from the
 * standard input, one a line:
 * <pre>
 * start ActivityName [key=value ...]   start an activity (simple or full name) with string extras
 * click idName|text                    click the view with that id name, or the one showing that text
 *                                      (a disabled view takes no click)
 * touch idName|text x y                a finger down and up at x, y (pixels from the view's top left)
 * hold idName|text seconds             a finger held that long on the middle of the view, then lifted
 * type idName|hint text...             type text into a view (by id name, or a field by its hint)
 * back                                 press the back key (down and up)
 * swipe idName                         turn the pager with that id name to its next page
 * camera [file|text]                   point the camera at a picture file, or at a QR code of the text
 *                                      (until pointed elsewhere; no argument: at nothing); the camera
 *                                      app (拍照) takes the picture it is pointed at
 * web NAME.method [argument]           the web page shown calls its app's script bridge NAME
 *                                      (an argument starting with / is a link of that page;
 *                                      true/false for a yes/no parameter)
 * wait seconds                         let that much time pass
 * </pre>
 * This is the host's part only: it adds nothing to the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = {Start.DeviceCamera.class, Start.DeviceWebView.class, Start.DeviceMicrophone.class})
public class Start {

    /** The device's camera (Robolectric's), remembering the one the app opened. */
    @org.robolectric.annotation.Implements(android.hardware.Camera.class)
    public static class DeviceCamera extends org.robolectric.shadows.ShadowCamera {
        /**
         * Set by each open so that camera() feeds preview frames to the last camera the app
         * opened; it is never cleared, so once that camera is released the preview call throws and
         * camera() catches it.
         */
        static android.hardware.Camera opened;

        @org.robolectric.annotation.Implementation
        protected static android.hardware.Camera open() {
            return opened = org.robolectric.shadows.ShadowCamera.open();
        }

        @org.robolectric.annotation.Implementation
        protected static android.hardware.Camera open(int cameraId) {
            return opened = org.robolectric.shadows.ShadowCamera.open(cameraId);
        }
    }

    /** The device's web view, whose title is that of the page fetched into it (Robolectric's gives the address). */
    @org.robolectric.annotation.Implements(android.webkit.WebView.class)
    public static class DeviceWebView extends org.robolectric.shadows.ShadowWebView {
        /**
         * Set by webPages after it fetches the page; null until then, so getTitle falls back to
         * Robolectric's value.
         */
        String title;

        @org.robolectric.annotation.Implementation
        protected String getTitle() {
            return title != null ? title : super.getTitle();
        }
    }

    /** The platform's hosts that the app's code names; the device's name lookup gives the stand-in for them. */
    private static final java.util.Set<String> PLATFORM_HOSTS = java.util.Set.of("m.schoolapp.example", "m.edu-portal.example");
    /** The stand-in's address. */
    private static String standIn;

    /**
     * The device's microphone: a recorder writes what it heard to its output file when it stops, in
     * the format asked (AMR-NB: near silence, a 12.2 kbit/s frame of zero parameters per 20 ms).
     */
    @org.robolectric.annotation.Implements(android.media.MediaRecorder.class)
    public static class DeviceMicrophone extends org.robolectric.shadows.ShadowMediaRecorder {
        /**
         * Uptime in milliseconds when recording began, read by stop to decide how many frames to
         * write.
         */
        private long startedAt;

        @org.robolectric.annotation.Implementation
        protected void start() {
            super.start();
            startedAt = android.os.SystemClock.uptimeMillis();
        }

        @org.robolectric.annotation.Implementation
        protected void stop() {
            super.stop();
            // Only AMR_NB output to a path is written; any other format, or no output path, leaves
            // things as Robolectric's recorder left them.
            if (getOutputPath() == null || getOutputFormat() != android.media.MediaRecorder.OutputFormat.AMR_NB) {
                return;
            }
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                // The six-byte header "#!AMR\n" marks a single-channel AMR file, and frames follow
                // it with no separator.
                out.write("#!AMR\n".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
                byte[] frame = new byte[32];
                frame[0] = 0x3c;   // frame type 7 (12.2 kbit/s), quality good
                // One 32-byte frame per 20 ms heard, and at least one: a 1 s recording gives 50
                // frames, and a stop after 5 ms still gives 1 because of the floor of 20.
                for (long heard = 0; heard < Math.max(20, android.os.SystemClock.uptimeMillis() - startedAt); heard += 20) {
                    out.write(frame);
                }
            } catch (java.io.IOException e) {
                // Rethrown unchecked because the shadowed stop() declares no IOException.
                throw new IllegalStateException(e);
            }
        }
    }

    // Activities shown, top first: open pushes, and settle or a new task pops; top() reads the
    // head.
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    // Activity starts seen but not yet handled, oldest first; filled and drained by nextStarted.
    private final Deque<Intent> started = new ArrayDeque<>();
    // The intent each activity was built from, looked up when a finished activity's result goes
    // back to the one below it.
    private final java.util.Map<ActivityController<? extends Activity>, Intent> startIntents = new java.util.HashMap<>();
    // Running services by class name: added when first started, removed and destroyed when
    // stopped, so a repeated start reuses the same instance.
    private final java.util.Map<String, ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();
    private final File screens = new File("target/screens");
    // Count of saved screenshots, giving each PNG name its three-digit prefix (001, 002, and so
    // on).
    private int shown;
    // Index of the next DownloadManager request to handle; download() moves it past each request
    // it fetches.
    private long downloads;
    /** What the camera is pointed at (a picture), null when at nothing. */
    private java.awt.image.BufferedImage pointedAt;
    // The address last fetched for each web view, so a page is fetched once per new address; weak
    // keys let views that are gone drop out.
    private final java.util.Map<android.webkit.WebView, String> pagesLoaded = new java.util.WeakHashMap<>();
    // Surface callbacks already told surfaceCreated, compared by identity, so each gets that call
    // once.
    private final java.util.Set<Object> surfacesMade = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    // Text of the last toast seen, so show prints a toast only when the text changes.
    private CharSequence lastToast;

    public static void main(String[] args) {
        // Running the test class through JUnit lets Robolectric build the sandbox that run needs;
        // the exit status is 0 only when it passed.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        XmppServer xmpp = new XmppServer().start();
        try {
            run(xmpp.port());
        } finally {
            // however the run ends, the chat server it started stops
            xmpp.stop();
        }
    }

    private void run(int xmppPort) throws Exception {
        // Port 0 lets the server choose a free port, which baseUrl then reports; the XMPP server's
        // port is handed to it as well.
        StubServer server = new StubServer(0, xmppPort);
        server.start();
        // Kept in a static field so the static fetch can send the listed platform hosts to this
        // server.
        standIn = server.baseUrl();
        System.setProperty("psd.mainService", server.baseUrl() + "/boot/app/checkV.o");
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first launcher activity that the package manager resolves; get(0) throws when there
        // is none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        // The person at this device has granted the permissions the app asks for.
        PackageManager pm = app.getPackageManager();
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Its media player plays any sound file the app gives it (e.g. the scan beep).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The download service built here goes into services under its class name, so when the app
        // starts that service, the existing instance gets the command instead of a second one
        // being built.
        ServiceController<? extends android.app.Service> downloader = prepareDevice();
        services.put(downloader.get().getClass().getName(), downloader);
        // Its media store lists the gallery's picture, and gives a file scanned into it (a camera's
        // file output address, which Android hands the camera as the media store's) an address of its own.
        android.content.ContentProvider media = new android.content.ContentProvider() {
            private final List<File> scanned = new ArrayList<>();
            public boolean onCreate() { return true; }
            public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
                android.os.Bundle out = new android.os.Bundle();
                if (android.provider.MediaStore.SCAN_FILE_CALL.equals(method)) {
                    scanned.add(new File(arg));
                    // IDs start at 2 because ID 1 is the gallery picture that query lists: the
                    // first scanned file gets 2, the second 3, and openFile maps an ID back with
                    // id - 2.
                    out.putParcelable(Intent.EXTRA_STREAM, android.content.ContentUris.withAppendedId(
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, scanned.size() + 1));
                }
                return out;
            }
            public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
                int id = (int) android.content.ContentUris.parseId(uri);
                // ID 1 and unknown IDs are rejected, so the gallery picture is reached through the
                // DATA path that query gives, not through openFile.
                if (id < 2 || id > scanned.size() + 1) {
                    throw new java.io.FileNotFoundException(uri.toString());
                }
                return android.os.ParcelFileDescriptor.open(scanned.get(id - 2), android.os.ParcelFileDescriptor.parseMode(mode));
            }
            public android.database.Cursor query(android.net.Uri uri, String[] columns, String s, String[] a, String o) {
                // Every query, whatever its Uri or selection, returns one row for the gallery
                // picture, with DATA, DATE_MODIFIED in seconds and _ID 1 filled in and all other
                // columns null.
                android.database.MatrixCursor pictures = new android.database.MatrixCursor(columns);
                try {
                    File picture = galleryPicture();
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        row[i] = android.provider.MediaStore.MediaColumns.DATA.equals(columns[i]) ? picture.getPath()
                                : android.provider.MediaStore.MediaColumns.DATE_MODIFIED.equals(columns[i]) ? picture.lastModified() / 1000
                                : android.provider.BaseColumns._ID.equals(columns[i]) ? 1 : null;
                    }
                    pictures.addRow(row);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return pictures;
            }
            public String getType(android.net.Uri uri) { return null; }
            public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
            public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
            public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
        };
        android.content.pm.ProviderInfo mediaInfo = new android.content.pm.ProviderInfo();
        mediaInfo.authority = android.provider.MediaStore.AUTHORITY;
        media.attachInfo(app, mediaInfo);
        // Registered directly with the shadow resolver because an anonymous provider has no
        // manifest entry; attachInfo comes first so its authority is set.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, media);
        open(launcher.activityInfo.name, main);
        // Two seconds let the launch's requests and any activities they start finish before the
        // first screen is printed.
        settle(2000);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped without being echoed.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                step(line);
            } catch (Exception e) {
                // A failing step is printed and the run goes on; reflective bridge calls arrive
                // wrapped, so their cause is shown instead.
                System.out.println("! " + (e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e));
            }
            // Every step gets one second of run time before the screen is printed, so a script
            // needs wait only for longer work.
            settle(1000);
            show();
        }
        while (!stack.isEmpty()) {
            // At the end of input, every remaining activity goes through pause, stop and destroy,
            // top first.
            stack.pop().pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * What a device has and Robolectric lacks: an ANDROID_ID, mounted external storage, and the
     * services that an app binds (FileDownloader's download service, in its own process on a device,
     * is created here and its binder handed to the binding, as the system would; returned, so that
     * the app's start of that service reaches this instance).
     */
    static ServiceController<? extends android.app.Service> prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f2c0d1e9a7b3c41");
        android.content.ComponentName service = new android.content.ComponentName(app,
                com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
        ServiceController<? extends android.app.Service> downloader = Robolectric.buildService(
                com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class).create();
        // Tells the shadow application the service's component and the binder from onBind, so a
        // bindService call for that component connects to this created instance.
        shadowOf(app).setComponentNameAndServiceForBindService(service, downloader.get().onBind(new Intent().setComponent(service)));
        return downloader;
    }

    private void step(String line) throws Exception {
        // Only the command word is split off; rest keeps the remaining text with its spaces, e.g.
        // "type answer two words" gives rest "answer two words".
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "start": {
                String[] parts = rest.split("\\s+");
                Intent intent = new Intent();
                // Each word after the activity name is split at its first '=', so a=b=c gives key
                // a and value b=c; every extra is a string.
                for (int i = 1; i < parts.length; i++) {
                    int eq = parts[i].indexOf('=');
                    intent.putExtra(parts[i].substring(0, eq), parts[i].substring(eq + 1));
                }
                open(activityName(parts[0]), intent);
                break;
            }
            case "click": {
                // A tap on a view that takes no clicks lands on the nearest ancestor that does; in a
                // list, on the row that holds it.
                View view = find(rest);
                // Climbing stops at the root or at a list; a list row is reported through
                // performItemClick with its position and id, firing the item listener instead of
                // performClick.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    View parent = (View) view.getParent();
                    if (parent instanceof android.widget.AdapterView) {
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                        int position = list.getPositionForView(view);
                        list.performItemClick(view, position, list.getItemIdAtPosition(position));
                        break;
                    }
                    view = parent;
                }
                // A disabled view takes no tap.
                if (view.isClickable() && view.isEnabled()) {
                    view.performClick();
                }
                break;
            }
            case "touch": {
                // A finger down and up at x, y (pixels from the view's top left corner).
                String[] parts = rest.split("\\s+");
                // The last two words are the coordinates and everything before them is the view
                // key, so a key with spaces works: "OK button 5 10" finds "OK button".
                View view = find(String.join(" ", java.util.Arrays.copyOf(parts, parts.length - 2)));
                float x = Float.parseFloat(parts[parts.length - 2]);
                float y = Float.parseFloat(parts[parts.length - 1]);
                // The down event's time is kept and reused for the up event so that the view sees
                // one gesture; the 100 ms between lets pending main-thread work run.
                long down = touch(view, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
                settle(100);
                touch(view, android.view.MotionEvent.ACTION_UP, x, y, down);
                break;
            }
            case "hold": {
                // A finger down in the middle of the view, held that many seconds, then lifted.
                int space = rest.lastIndexOf(' ');
                View view = find(rest.substring(0, space));
                long down = touch(view, android.view.MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0);
                settle((long) (Double.parseDouble(rest.substring(space + 1)) * 1000));
                touch(view, android.view.MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, down);
                break;
            }
            case "type": {
                String[] parts = rest.split("\\s+", 2);
                // The key is the first word only and the rest of the line is the text; with no
                // text the field is set empty.
                View view = find(parts[0]);
                ((TextView) view).setText(parts.length > 1 ? parts[1] : "");
                break;
            }
            case "back": {
                // The back key, down and up, to the dialog shown or else the activity.
                android.view.Window.Callback window = showingDialog() != null ? showingDialog() : top();
                window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                break;
            }
            case "swipe": {
                android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) find(rest);
                // Moves one page forward with animation; on the last page ViewPager clamps the
                // index, so nothing changes.
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                break;
            }
            case "web": {
                // Robolectric's WebView runs no page script: this is the call a tap in the page makes.
                String[] parts = rest.split("\\s+", 2);
                // NAME.method splits at the first dot: NAME is the name the bridge was registered
                // under, and method is the member to call.
                String[] call = parts[0].split("\\.", 2);
                // The first visible web view of the top activity is used even while a dialog is
                // shown.
                android.webkit.WebView web = webView(top().getWindow().getDecorView());
                Object bridge = shadowOf(web).getJavascriptInterface(call[0]);
                if (parts.length > 1 && parts[1].startsWith("/")) {
                    // a link of the page, relative to its address
                    parts[1] = new java.net.URL(new java.net.URL(shadowOf(web).getLastLoadedUrl()), parts[1]).toString();
                }
                // as a WebView does: the bridge's method of that name, whatever its class's access,
                // with the argument as its parameter's type (a string or true/false)
                java.lang.reflect.Method method = null;
                // getMethods lists public methods only, inherited ones included; when several
                // match the name and argument count, the last one listed wins.
                for (java.lang.reflect.Method candidate : bridge.getClass().getMethods()) {
                    if (candidate.getName().equals(call[1]) && candidate.getParameterCount() == parts.length - 1) {
                        method = candidate;
                    }
                }
                if (method == null) {
                    throw new IllegalArgumentException("no bridge method " + parts[0]);
                }
                // Lets a public method declared in a non-public bridge class be invoked.
                method.setAccessible(true);
                Object result = parts.length == 1 ? method.invoke(bridge) : method.invoke(bridge,
                        method.getParameterTypes()[0] == boolean.class ? (Object) Boolean.parseBoolean(parts[1]) : parts[1]);
                if (result != null) {
                    System.out.println("   = " + result);
                }
                break;
            }
            case "camera":
                // The choice stays until the next camera step and feeds both the preview frames
                // and the camera app.
                if (rest.isEmpty()) {
                    pointedAt = null;
                } else if (new File(rest).isFile()) {
                    // An existing file wins over QR text, so a text that is also a file path shows
                    // that file.
                    pointedAt = javax.imageio.ImageIO.read(new File(rest));
                } else {
                    // A 200x200 QR code: set modules become black pixels and the rest white.
                    com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                            .encode(rest, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
                    pointedAt = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
                    for (int y = 0; y < 200; y++) {
                        for (int x = 0; x < 200; x++) {
                            pointedAt.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
                        }
                    }
                }
                break;
            case "push": {
                // The push service delivers a message (title | content | custom content JSON), as the
                // platform sends one; the notification it leads to is printed.
                String[] parts = rest.split("\\s*\\|\\s*", 3);
                com.tencent.android.tpush.XGPushManager.deliver(RuntimeEnvironment.getApplication(), parts[0],
                        parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
                settle(500);
                // The last notification in the list, which need not come from this push if it
                // posted none.
                android.app.Notification shown = latestNotification();
                System.out.println("   notification: " + (shown == null ? "none"
                        : shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " / "
                        + shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
                if (shown != null) {
                    // what a person hears and feels: the sound and vibration of its channel
                    android.app.NotificationChannel channel = ((android.app.NotificationManager) RuntimeEnvironment
                            .getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                            .getNotificationChannel(shown.getChannelId());
                    // A missing channel counts as silent and still.
                    System.out.println("   (" + (channel != null && channel.getSound() != null ? "sound" : "silent")
                            + ", " + (channel != null && channel.shouldVibrate() ? "vibrates" : "still") + ")");
                }
                break;
            }
            case "notification": {
                // A tap on the newest notification opens what it holds.
                Intent intent = shadowOf(latestNotification().contentIntent).getSavedIntent();
                open(intent.getComponent().getClassName(), intent);
                break;
            }
            case "wait":
                // Fractional seconds are allowed: 1.5 gives 1500 ms.
                settle((long) (Double.parseDouble(rest) * 1000));
                break;
            default:
                // An unknown word fails the step, which run prints before going on.
                throw new IllegalArgumentException("unknown step: " + words[0]);
        }
    }

    /** A touch event (action at x, y of the view) dispatched to the view; returns the gesture's down time. */
    private static long touch(View view, int action, float x, float y, long downTime) {
        // The down time is now for the first event of a gesture and the given one after it, so a
        // pair of calls makes one gesture whose up event carries the down's time.
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent event = android.view.MotionEvent.obtain(downTime == 0 ? now : downTime, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        return downTime == 0 ? now : downTime;
    }

    private static android.app.Notification latestNotification() {
        java.util.List<android.app.Notification> all = shadowOf((android.app.NotificationManager) RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last entry of the shadow's list is taken as newest; null when there is none.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Starts an activity the way the system would, and shows it once it has settled. */
    @SuppressWarnings("unchecked")
    private void open(String className, Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(className);
        intent.setClassName(RuntimeEnvironment.getApplication(), className);
        // The covered activity is paused and stopped before the new one is built, in lifecycle
        // order.
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        // Only the pair CLEAR_TASK and NEW_TASK empties the stack; the activities below are
        // destroyed without passing any result.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            // A new task: the screens under it close.
            while (!stack.isEmpty()) {
                stack.pop().destroy();
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // Stored so that when this activity finishes, its result goes back under the intent it was
        // started with.
        startIntents.put(controller, intent);
        // setup runs create, start, post-create, resume and visible, so the activity is laid out
        // before show prints it.
        stack.push(controller.setup());
        // Idling runs the work posted during creation, so show prints the filled screen.
        shadowOf(Looper.getMainLooper()).idle();
        show();
    }

    private String activityName(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // The first activity in manifest order whose name equals the given one or ends in '.'
            // plus it wins, so a simple name works when it is unique.
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no such activity: " + name);
    }

    /**
     * Lets the program run: the main looper's clock follows real time, so requests on other
     * threads, timers and animations complete; activities that the program starts are opened and
     * those it finishes are closed.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Service> serviceClass(String name) {
        try {
            // Loads a started service's class from the name in its intent; a missing class becomes
            // an unchecked error for the caller.
            return (Class<? extends android.app.Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void settle(long millis) throws Exception {
        // Each 20 ms turn advances the main looper's clock and sleeps the same wall time, then
        // plays the system's part for that turn.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            // At most one activity start is handled per turn; the others wait in started for later
            // turns.
            Intent next = nextStarted();
            // An explicit component names an activity of the app and is opened on the stack;
            // implicit intents are matched against the device apps below and otherwise dropped.
            if (next != null && next.getComponent() != null) {
                open(next.getComponent().getClassName(), next);
            } else if (next != null && isPicturePick(next) && !stack.isEmpty()) {
                // The device's gallery: the person picks its picture, handed back to the caller.
                System.out.println("== (gallery) picked " + galleryPicture());
                // The result goes to the top activity with the pick intent as the request, and its
                // data is a file Uri of the gallery picture.
                shadowOf(top()).receiveResult(next, Activity.RESULT_OK,
                        new Intent().setData(android.net.Uri.fromFile(galleryPicture())));
            } else if (next != null && android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction()) && !stack.isEmpty()) {
                takePicture(next);
            } else if (next != null && "application/vnd.android.package-archive".equals(next.getType())) {
                // The device's package installer is handed the package.
                System.out.println("== (installer) " + next.getData());
            }
            download();
            camera();
            webPages();
            // Services the program starts run, and stop when it stops them, as on a device.
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                String name = started.getComponent().getClassName();
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService(serviceClass(name), started).create());
                }
                services.get(name).startCommand(0, services.size());
            }
            for (Intent stopped; (stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
                // A stop for a service not running here finds nothing and is ignored.
                ServiceController<? extends android.app.Service> service = services.remove(stopped.getComponent().getClassName());
                if (service != null) {
                    service.destroy();
                }
            }
            // An activity that finished while covered leaves at once, as on a device.
            stack.removeIf(covered -> covered != stack.peek() && covered.get().isFinishing() && covered.destroy() != null);
            // Finishing activities on top are popped one after another, so several finishing in a
            // row all unwind in one turn.
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    // The caller that started it for a result gets that result, as on a device.
                    try {
                        // receiveResult looks up the request by the finished activity's start
                        // intent; for an activity not started for a result it throws, which is
                        // caught.
                        shadowOf(stack.peek().get()).receiveResult(startIntents.get(done),
                                shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without a request code
                    }
                    // The uncovered activity restarts and resumes only after it has received the
                    // result, so onActivityResult comes before onResume.
                    stack.peek().restart().resume();
                }
                show();
            }
        }
    }

    /** The earliest activity start not yet handled (Robolectric hands out the latest first). */
    private Intent nextStarted() {
        // Drains every pending start, which Robolectric returns newest first, and inserts each at
        // the front, so the batch ends up oldest first behind the queue's earlier entries; starts
        // A then B are drained as B, A and queued as A, B.
        List<Intent> newer = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            newer.add(0, next);
        }
        started.addAll(newer);
        return started.poll();
    }

    /**
     * The device's camera at work: the surfaces of the views shown are made (their holders' callbacks
     * told), and the opened camera's preview shows what it is pointed at, one frame each turn.
     */
    private void camera() {
        if (stack.isEmpty()) {
            return;
        }
        List<View> views = new ArrayList<>();
        // Only views of the top activity's window are searched, so a surface inside a dialog is
        // not created here.
        collect(top().getWindow().getDecorView(), views);
        for (View view : views) {
            // A surface view with zero width is not laid out yet, so its callbacks wait for a
            // later turn.
            if (view instanceof android.view.SurfaceView && view.getWidth() > 0) {
                android.view.SurfaceHolder holder = ((android.view.SurfaceView) view).getHolder();
                for (android.view.SurfaceHolder.Callback callback
                        : new ArrayList<>(((org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks())) {
                    // The identity set makes each callback get surfaceCreated once for the whole
                    // run.
                    if (surfacesMade.add(callback)) {
                        callback.surfaceCreated(holder);
                    }
                }
            }
        }
        android.hardware.Camera camera = DeviceCamera.opened;
        if (pointedAt != null && camera != null) {
            try {
                // One frame per settle turn, sized to the camera's current preview size.
                shadowOf(camera).invokePreviewCallback(frame(pointedAt, camera.getParameters().getPreviewSize()));
            } catch (RuntimeException released) {
                // no preview running
            }
        }
    }

    /**
     * The device's camera app: the picture it is pointed at (a plain one when at nothing) is written
     * as a JPEG to the output address (a file or a content address) and the caller gets RESULT_OK.
     */
    private void takePicture(Intent capture) throws Exception {
        android.net.Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The picture is always 640x480 on a fixed fill colour; with nothing pointed at, only the
        // fill remains.
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(640, 480, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = picture.createGraphics();
        g.setColor(new java.awt.Color(0x5b9bd5));
        g.fillRect(0, 0, 640, 480);
        g.drawImage(pointedAt, 0, 0, 640, 480, null);
        g.dispose();
        if (output != null) {
            // A file Uri is written directly and anything else goes through the content resolver,
            // e.g. a scanned file's media-store address reaches the provider registered in run.
            try (java.io.OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                javax.imageio.ImageIO.write(picture, "jpg", out);
            }
        }
        System.out.println("== (camera) took a picture to " + output);
        // RESULT_OK is sent even when no EXTRA_OUTPUT was given, with an empty data intent.
        shadowOf(top()).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    /** A preview frame (NV21) with the picture in its middle, two fifths of its height high. */
    private static byte[] frame(java.awt.image.BufferedImage picture, android.hardware.Camera.Size size) {
        // The square's side is two fifths of the shorter edge: a 640x480 preview gives 192, placed
        // at left 224 and top 144.
        int side = Math.min(size.width, size.height) * 2 / 5;
        java.awt.image.BufferedImage scaled = new java.awt.image.BufferedImage(side, side, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = scaled.createGraphics();
        g.drawImage(picture, 0, 0, side, side, null);
        g.dispose();
        // NV21 is a full-size luma plane followed by interleaved chroma at a quarter of the
        // samples each, width*height*3/2 bytes in all; chroma 128 means no colour and luma 255 is
        // white, so the grey picture sits on white.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        java.util.Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int rgb = scaled.getRGB(x, y);
                // Luma from integer weights 299, 587 and 114 over 1000; pure red gives
                // 255*299/1000 = 76.
                int luma = (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
                frame[(top + y) * size.width + left + x] = (byte) luma;
            }
        }
        return frame;
    }

    /**
     * The device's web view: a page loaded into a shown web view is fetched, its title told to the
     * view's chrome client and its end to its client (Robolectric's WebView loads nothing).
     */
    private void webPages() {
        if (stack.isEmpty()) {
            return;
        }
        List<View> views = new ArrayList<>();
        collect(top().getWindow().getDecorView(), views);
        for (View view : views) {
            if (!(view instanceof android.webkit.WebView)) {
                continue;
            }
            android.webkit.WebView web = (android.webkit.WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            // Addresses not starting with http are skipped, as is an address equal to the one
            // already fetched for this view.
            if (url == null || !url.startsWith("http") || url.equals(pagesLoaded.get(web))) {
                continue;
            }
            // Recorded before the fetch, so a failed fetch is not retried for the same address.
            pagesLoaded.put(web, url);
            String title = null;
            try (java.io.InputStream in = fetch(url)) {
                // Takes the first <title> holding no markup; a page without one gives a null
                // title.
                java.util.regex.Matcher match = java.util.regex.Pattern.compile("<title>([^<]*)</title>")
                        .matcher(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                title = match.find() ? match.group(1) : null;
                System.out.println("== (web) " + url + ": " + title);
            } catch (java.io.IOException e) {
                System.out.println("== (web) " + url + ": " + e);
            }
            ((DeviceWebView) shadowOf(web)).title = title;
            if (title != null && shadowOf(web).getWebChromeClient() != null) {
                shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
            }
            if (shadowOf(web).getWebViewClient() != null) {
                // onPageFinished is sent even when the fetch failed.
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
            }
        }
    }

    /**
     * The body of an address, as the device's network gives it (loopback answers at once): like a
     * browser, its non-ASCII characters and spaces are percent-encoded (UTF-8), and the platform's
     * hosts that the app's code names are resolved to the stand-in.
     */
    private static java.io.InputStream fetch(String url) throws java.io.IOException {
        StringBuilder ascii = new StringBuilder();
        for (byte b : url.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            // Java bytes are signed, so b < 0 catches every byte of a multi-byte character: a
            // space becomes %20 and é becomes %C3%A9, while other ASCII stays.
            ascii.append(b < 0 || b == ' ' ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
        }
        java.net.URL address = new java.net.URL(ascii.toString());
        if (PLATFORM_HOSTS.contains(address.getHost())) {
            // getFile keeps path and query, so only the scheme, host and port change to the stub
            // server's.
            address = new java.net.URL(standIn + address.getFile());
        }
        java.net.URLConnection connection = address.openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(5000);
        return connection.getInputStream();
    }

    private static android.webkit.WebView webView(View view) {
        // A hidden view or group hides every web view inside it; the first visible one in
        // depth-first order is returned.
        if (view instanceof android.webkit.WebView && view.getVisibility() == View.VISIBLE) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView web = webView(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }

    /**
     * The device's download manager: each download the app enqueues is fetched to its destination
     * and reported successful (or failed).
     */
    private void download() {
        android.app.DownloadManager manager = (android.app.DownloadManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // Requests are read by index from the downloads counter, so each is handled once and later
        // enqueues pick up where the last turn ended.
        for (android.app.DownloadManager.Request request; (request = shadowOf(manager).getRequest(downloads)) != null; ) {
            downloads++;
            org.robolectric.shadows.ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
            try (java.io.InputStream in = fetch(shadow.getUri().toString())) {
                File file = new File(shadow.getDestination().getPath());
                file.getParentFile().mkdirs();
                // REPLACE_EXISTING overwrites an earlier file at the same destination; the byte
                // count returned fills both total and done sizes.
                long size = java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                shadow.setTotalSize(size);
                shadow.setBytesSoFar(size);
                shadow.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
                System.out.println("== (download) " + file + ", " + size + " bytes");
            } catch (java.io.IOException e) {
                shadow.setStatus(android.app.DownloadManager.STATUS_FAILED);
                System.out.println("== (download) failed: " + e);
            }
        }
    }

    private static boolean isPicturePick(Intent intent) {
        // A missing type counts as empty, so only a pick or get-content intent with an image/ type
        // matches.
        String type = intent.getType() != null ? intent.getType() : "";
        return (Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction()))
                && type.startsWith("image/");
    }

    /** The picture in the device's gallery (external storage, DCIM, listed by its media store), made on first use. */
    private static File galleryPicture() throws Exception {
        File picture = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DCIM), "classroom.png");
        // Made once and then reused, since an existing file is returned as it is.
        if (!picture.exists()) {
            picture.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff5cb85c);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return picture;
    }

    private Activity top() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("no activity is shown");
        }
        return stack.peek().get();
    }

    /** The dialog shown over the top activity (one of a covered activity is behind it). */
    private Dialog showingDialog() {
        // Only the latest dialog is checked; an earlier dialog still showing beneath it is not
        // found.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        android.content.Context owner = dialog.getContext();
        // Unwraps context wrappers to reach the activity that owns the dialog.
        while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        // A dialog with no activity owner, or shown while no activity is on the stack, counts as
        // being over the top one.
        return !(owner instanceof Activity) || stack.isEmpty() || owner == top() ? dialog : null;
    }

    private View window() {
        Dialog dialog = showingDialog();
        // find and the screenshot use the dialog's window while one is shown, else the top
        // activity's.
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The view with this id name, else the visible one that shows this text. */
    private View find(String key) {
        Application app = RuntimeEnvironment.getApplication();
        // Tries the app's id names first, then the platform's, such as button1; 0 means no id has
        // that name.
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(key, "id", "android");
        }
        View root = window();
        // An id match wins over text and may be a hidden view, since findViewById ignores
        // visibility.
        if (id != 0 && root.findViewById(id) != null) {
            return root.findViewById(id);
        }
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View view : views) {
            // Texts compare whole and case-sensitive, and the first in depth-first order wins.
            if (view instanceof TextView && key.equals(String.valueOf(((TextView) view).getText()))) {
                return view;
            }
        }
        // a field by the hint it shows
        for (View view : views) {
            if (view instanceof EditText && key.equals(String.valueOf(((EditText) view).getHint()))) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + key + " on this screen");
    }

    private void collect(View view, List<View> out) {
        // Hidden subtrees are skipped entirely; the list comes out in depth-first pre-order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Prints the screen shown (activity, visible texts, a dialog, a new toast) and saves its PNG. */
    private void show() throws Exception {
        if (stack.isEmpty()) {
            System.out.println("== (no activity)");
            return;
        }
        Activity activity = top();
        StringBuilder texts = new StringBuilder();
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        appendTexts(views, texts);
        System.out.println("== " + activity.getClass().getName());
        System.out.println("   " + texts);
        android.webkit.WebView web = webView(activity.getWindow().getDecorView());
        if (web != null) {
            // the page in the web view (Robolectric's draws none): the text of the data loaded (a player or picture
            // as [audio|video|img its address]), else its address
            org.robolectric.shadows.ShadowWebView page = shadowOf(web);
            String shown = page.getLastLoadDataWithBaseURL() != null ? page.getLastLoadDataWithBaseURL().data
                    : page.getLastLoadData() != null ? page.getLastLoadData().data : page.getLastLoadedUrl();
            if (shown != null) {
                // Script and style blocks are dropped first, media tags become [tag src], the
                // remaining tags become spaces and whitespace collapses.
                System.out.println("   [web] " + shown.replaceAll("(?s)<(script|style).*?</\\1>", " ")
                        .replaceAll("<(audio|video|img)[^>]*?src=\"([^\"]*)\"[^>]*>", "[$1 $2]").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
            }
        }
        Dialog dialog = showingDialog();
        if (dialog != null) {
            views.clear();
            collect(dialog.getWindow().getDecorView(), views);
            StringBuilder dialogTexts = new StringBuilder();
            appendTexts(views, dialogTexts);
            System.out.println("   [dialog] " + dialogTexts);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // getTextOfLatestToast keeps giving the same text until a new toast appears, so the same
        // text is not printed twice in a row.
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("   [toast] " + toast);
        }
        lastToast = toast;
        View root = window();
        // No PNG for a window that is not laid out yet; names count up across the run, e.g. 007-
        // followed by the activity's simple name.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(screens, String.format("%03d-%s.png", ++shown, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (" + file + ")");
        }
    }

    private void appendTexts(List<View> views, StringBuilder out) {
        Application app = RuntimeEnvironment.getApplication();
        for (View view : views) {
            if (!(view instanceof TextView)) {
                continue;
            }
            CharSequence text = ((TextView) view).getText();
            // An empty field shows its hint in parentheses, as a person sees it.
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "(" + ((EditText) view).getHint() + ")";
            }
            if (text.length() > 0) {
                // Only ids whose top byte is 0x7f, the app's own resource space, get a name
                // prefix; platform and generated ids print bare.
                String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                        ? app.getResources().getResourceEntryName(view.getId()) : "";
                out.append(name.isEmpty() ? "" : name + ":").append('"').append(text).append("\" ");
            }
        }
    }
}
