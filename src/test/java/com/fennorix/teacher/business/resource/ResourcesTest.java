/*
 * Drives the resources tab of a logged-in teacher against the test server. It covers the counts,
 * the recommendation list and its fetched picture, the banner, more, my resources and the keyword
 * search. It also covers the resource web page's script interface (preview and download) and the
 * QR launch through to a scan that shows the resource on a classroom code. The started helper
 * takes the next started intent off the application's queue and checks its class, so each check
 * has to follow the tap that caused it, in the same order.
 */
package com.fennorix.teacher.business.resource;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.myinfo.LoggedInTest;
import com.fennorix.teacher.business.myinfo.qrcode.QRCodeActivity;
import com.fennorix.teacher.business.resource.activity.DataSearchActivity;
import com.fennorix.teacher.business.resource.activity.DataWebActivity;
import com.fennorix.teacher.business.resource.activity.MineDataActivity;
import com.fennorix.teacher.business.resource.activity.ResourcePreviewActivity;
import com.fennorix.teacher.business.resource.qrcode.LaunchQRcodeActivity;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The resources tab as the seed teacher uses it, against the stand-in. */
public class ResourcesTest extends LoggedInTest {

    /** The tab: counts, recommendations, a resource's page, the banner, more, my resources, the search. */
    @Test
    public void resourcesTab() throws Exception {
        Activity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_resources).performClick();
        // Polled until the tab's count view exists and reads 8. text returns null while the view
        // is absent, so the condition is false rather than throwing.
        assertTrue(settle(() -> home.findViewById(R.id.tv_recourse_count) != null
                && "8份".equals(text(home, R.id.tv_recourse_count))));
        assertEquals("12份", text(home, R.id.tv_courseware_count));
        ListView list = home.findViewById(R.id.lv_data);
        assertTrue(settle(() -> list.getAdapter().getCount() == 3));   // the header and two recommendations
        // a row's subject tag, and its picture once fetched
        assertTrue(settle(() -> list.getChildCount() > 1 && "语文".equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_subject_name)).getText().toString())));
        android.widget.ImageView picture = list.getChildAt(1).findViewById(R.id.iv_data_picture);
        // Compares one pixel of the row picture with an exact colour value, so only the bitmap
        // actually fetched from the server passes, not a placeholder.
        assertTrue(settle(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(8, 8) == 0xFF43A047));
        // Position 1 is the first recommendation, because position 0 is the list header.
        list.performItemClick(null, 1, 0);
        assertEquals("resourceDetails/42", started(DataWebActivity.class).getStringExtra("entry"));
        // the banner shows the top posts of teacher talk; a tap opens the post
        android.view.ViewGroup pager = (android.view.ViewGroup) ((android.view.ViewGroup) home.findViewById(R.id.banner_home_ad)).getChildAt(0);
        assertTrue(settle(() -> pager.getChildCount() > 0));
        pager.getChildAt(0).performClick();
        assertEquals(3002L, started(TeacherTalkArticleInfoActivity.class).getLongExtra("postId", 0));
        home.findViewById(R.id.tv_more_data).performClick();
        assertEquals("moreRecommend", started(DataWebActivity.class).getStringExtra("entry"));

        home.findViewById(R.id.rel_mine_data).performClick();
        // My resources is built from the intent the tap started, and the wait is on the courseware
        // count, which is loaded after setup.
        Activity mine = Robolectric.buildActivity(MineDataActivity.class, started(MineDataActivity.class)).setup().get();
        assertTrue(settle(() -> "2".equals(text(mine, R.id.tv_courseware_count))));
        assertEquals("1", text(mine, R.id.tv_homework_count));

        home.findViewById(R.id.ll_search_data).performClick();
        Activity search = Robolectric.buildActivity(DataSearchActivity.class, started(DataSearchActivity.class)).setup().get();
        // Three presses: with no keyword, with one character, and with two. Only the last starts a
        // search, and it is also recorded as the newest history entry.
        search.findViewById(R.id.iv_search).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search)).setText("秋");
        search.findViewById(R.id.iv_search).performClick();
        assertEquals("搜索关键字不得少于2个", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search)).setText("秋天");
        search.findViewById(R.id.iv_search).performClick();
        assertEquals("searchAll/秋天", started(DataWebActivity.class).getStringExtra("entry"));
        assertEquals("秋天", ((ListView) search.findViewById(R.id.lv_data_history)).getAdapter().getItem(0));
    }

    /** The resource web page, and what its script asks: preview a page, download a file. */
    @Test
    public void resourcePageWebAndFile() throws Exception {
        // External storage is reported as mounted before the page is built, which is the state the
        // download step runs under.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the device's storage
        Activity page = Robolectric.buildActivity(DataWebActivity.class,
                new Intent().putExtra("entry", "resourceDetails/42")).setup().get();
        WebView web = page.findViewById(R.id.wv_courseware);
        // The assert message is the URL actually loaded, so a failure shows it.
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "/courseware/v3?vp=resourceDetails/42"));
        // The object the page registered under the name BHWEB. Its methods are then called by
        // reflection, as the page's script would call them.
        Object script = shadowOf(web).getJavascriptInterface("BHWEB");

        call(script, "toPreview", server.baseUrl() + "/courseware/v3?vp=preview/42");
        Intent preview = started(ResourcePreviewActivity.class);
        Activity previewPage = Robolectric.buildActivity(ResourcePreviewActivity.class, preview).setup().get();
        assertEquals(server.baseUrl() + "/courseware/v3?vp=preview/42",
                shadowOf((WebView) previewPage.findViewById(R.id.wv_resource_preview)).getLastLoadedUrl());

        call(script, "download", server.baseUrl() + "/mPsd/material/file/download.d?id=42");
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Activity.DOWNLOAD_SERVICE);
        // The latest toast is the failure message, so if the download was refused instead of
        // queued, its reason appears.
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), 1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertNotNull(request);
        // The saved file name is the resource's title, although the download URL carries only the
        // id.
        assertEquals("《秋天的雨》教学设计.pdf", shadowOf(request).getDestination().getLastPathSegment());
    }

    /** The QR code launch opens the scanner for the resource it names. */
    @Test
    public void qrCodeLaunch() throws Exception {
        Activity launch = Robolectric.buildActivity(LaunchQRcodeActivity.class,
                new Intent().putExtra("id", "42").putExtra("type", 3)).setup().get();
        launch.findViewById(R.id.tv_qrcode_tp).performClick();
        // peekNextStartedActivity waits without removing the intent, so started can still take it
        // next.
        assertTrue(settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent scan = started(QRCodeActivity.class);
        assertEquals(2, scan.getIntExtra("qrc", 0));
        assertEquals("42", scan.getStringExtra("id"));
        assertEquals(3, scan.getIntExtra("type", 0));
        // the classroom screen's code, scanned: the resource is shown there
        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, scan).setup().get();
        // handleDecode is called directly with a Result holding only the code text, with no raw
        // bytes or result points. This stands in for a camera scan.
        scanner.handleDecode(new com.google.zxing.Result("SCREEN-7", null, null, com.google.zxing.BarcodeFormat.QR_CODE), null);
        assertTrue(settle(() -> server.store().find("screenShows", "code", "SCREEN-7") != null));
        // The server records the scanned screen code together with the resource id from the launch
        // intent.
        assertEquals("42", server.store().find("screenShows", "code", "SCREEN-7").get("id").getAsString());
        assertTrue(settle(scanner::isFinishing));
    }

    /**
     * getMethod finds only public methods taking one String. An exception thrown by the called
     * method arrives wrapped in InvocationTargetException and fails the test.
     */
    private static void call(Object script, String name, String argument) throws Exception {
        Method method = script.getClass().getMethod(name, String.class);
        method.invoke(script, argument);
    }

    /**
     * Returns null when the view is not in the activity yet. settle conditions can therefore call
     * it before the view exists.
     */
    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? null : String.valueOf(((TextView) view).getText());
    }

    private static Intent started(Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent, so a second call sees the start after this
        // one, or null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
