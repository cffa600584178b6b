/*
 * Checks the groundwork every request rests on. It covers how HttpResponse parses a good, an empty
 * and a non-JSON body, and how ResBox builds the upload address from the service list and stores
 * that list in PreferencesCache. It also checks that Token restores a saved login once the
 * application is created again.
 */
package com.fennorix.teacher.business.common.http;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.bean.ApiService;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginBusiness;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules that every screen's requests rest on: answers, service addresses and the login token. */
public class FoundationTest extends AppTest {

    @Test
    public void answersParseWhetherGoodEmptyOrBroken() {
        HttpResponse good = HttpResponse.createResponse(
                "{\"resCode\":\"000\",\"resMsg\":\"成功\",\"data\":{\"ids\":[1,2],\"name\":\"x\"}}");
        assertTrue(good.isSucceed());
        // Values are read from inside data: a list by key and element type, and a string by key. A
        // missing key gives an empty string rather than null.
        assertEquals(2, good.getAsList("ids", Integer.class).size());
        assertEquals("x", good.getString("name"));
        assertEquals("", good.getString("missing"));

        // An empty body does not throw. It yields the code 100000 and counts as a failure.
        HttpResponse empty = HttpResponse.createResponse("");
        assertEquals("100000", empty.getResCode());
        assertFalse(empty.isSucceed());

        // A non-JSON body is reported as DataError, and list lookups on it return null.
        HttpResponse broken = HttpResponse.createResponse("<html>502</html>");
        assertEquals(HttpResponse.DataError, broken.getResCode());
        assertNull(broken.getAsList("ids", Integer.class));
    }

    @Test
    public void addressesFollowTheServiceList() throws Exception {
        ResBox box = ResBox.getInstance();
        // With data null there is no service list, so the base of the address comes out as the
        // literal text null.
        box.fillBox(HttpResponse.createResponse("{\"resCode\":\"000\",\"resMsg\":\"\",\"data\":null}"), null);
        assertEquals("null/f/uploadFile.se", box.uploadPictoService());

        loadServiceList();
        // Once the list is loaded, the address is the test server's base URL followed by /mPsd/
        // and the path, with the double slash kept.
        assertEquals(server.baseUrl() + "/mPsd//f/uploadFile.se", box.uploadPictoService());
        // The list is kept, so the next start finds it before asking again.
        assertEquals(box.getApiService().getBusinessUrl(),
                com.fennorix.teacher.business.util.PreferencesCache.getInstance().getObject(ApiService.class).getBusinessUrl());
    }

    @Test
    public void loginTokenSurvivesARestart() {
        LoginBusiness login = new Gson().fromJson("{\"userInfo\":{\"userId\":10001,\"sessionToken\":\"abc\","
                + "\"trueName\":\"王芳\"},\"schoolInfo\":{\"schoolName\":\"一中\"}}", LoginBusiness.class);
        // The login is saved and the in-memory user is then cleared, so the values checked below
        // can only come from storage.
        Token.saveAppUser(RuntimeEnvironment.getApplication(), login);
        AppUserConstant.resetCurrentUser();

        ((PsdApplication) RuntimeEnvironment.getApplication()).onCreate();
        // After onCreate runs again, Token must report the saved id (as a string), the token and
        // the school name, and must count as logged in.
        assertEquals("10001", Token.getUserId());
        assertEquals("abc", Token.getTokenKey());
        assertEquals("一中", Token.getSchoolName());
        assertTrue(Token.isLogin());
    }
}
