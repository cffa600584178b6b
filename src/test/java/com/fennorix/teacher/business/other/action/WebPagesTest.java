/*
 * Opens three web screens at addresses on the test server, checks the address each web view
 * loaded, and fetches that address over HTTP to prove the page is served. For the activity page it
 * also runs the page-load callbacks and calls the BHWEB script interface the screen registers, as
 * the page's script would. The fetch helper does the HTTP read for all three tests.
 */
package com.fennorix.teacher.business.other.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.message.receive.SysMessageWebActivity;
import com.fennorix.teacher.business.myinfo.LoggedInTest;
import com.fennorix.teacher.business.myinfo.shop.ShowRuleActivity;
import com.fennorix.teacher.business.myinfo.yaoyue.TeaYaoyueActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages load from the stand-in and the calls of their scripts reach the app. */
public class WebPagesTest extends LoggedInTest {

    @Test
    public void activityPageLoadsWithTheInviteCodeAndAnswersItsScript() throws Exception {
        // as the teaching tab opens the activity entry
        Intent intent = new Intent().putExtra("url", server.baseUrl() + "/web/action/report.html?invite-code=");
        Activity page = Robolectric.buildActivity(ActionWebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.wv_action);
        ShadowWebView shadow = shadowOf(web);
        assertTrue(settle(() -> shadow.getLastLoadedUrl() != null));
        // The screen fills in the invite code T10001 for the signed-in teacher before loading.
        assertEquals(server.baseUrl() + "/web/action/report.html?invite-code=T10001", shadow.getLastLoadedUrl());
        assertTrue(fetch(shadow.getLastLoadedUrl()).contains("王芳的教学年报"));

        // the page has loaded: the app asks it whether it may be shared, the page says yes
        shadow.performSuccessfulPageLoadClientCallbacks();
        Object bhweb = shadow.getJavascriptInterface("BHWEB");
        ((WebJavaScript) bhweb).canShare(true);
        // The wait's result is not asserted; the assert below checks the share button afterwards.
        settle(() -> page.findViewById(R.id.btn_share).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_share).getVisibility());

        // a link of the page that invites friends opens the invitation screen
        ((WebJavaScript) bhweb).inviteFriend();
        assertEquals(TeaYaoyueActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messagePageLoadsFromTheStandIn() throws Exception {
        String url = server.baseUrl() + "/web/message/9001.html";
        Activity page = Robolectric.buildActivity(SysMessageWebActivity.class, new Intent().putExtra("url", url)).setup().get();
        // The message address is loaded unchanged.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_message)).getLastLoadedUrl());
        assertTrue(fetch(url).contains("三年级1班有5名学生提交了练习"));
        // back with no history closes the page
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void rulePageLoadsAtTheAddressTheAppBuilds() throws Exception {
        // 积分 → its rule button; the page is fetched at that address as the web view sends it
        Activity rule = Robolectric.buildActivity(ShowRuleActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // Type 1 selects the rule page; its address is taken as the web view recorded it, not
        // rebuilt here.
        String url = shadowOf((WebView) rule.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(fetch(url).contains("积分规则"));
    }

    /**
     * Requires a 200 status, then reads the whole body and decodes it as UTF-8.
     * InputStream.transferTo needs Java 9 or later.
     */
    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
