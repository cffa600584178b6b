/*
 * Has only getters: Gson fills the private fields by reflection, so the values stay as parsed, and
 * any key missing from the exported data leaves its field null.
 */
package com.fennorix.teacher.business.login;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * WeChat account of a sign-in, parsed with Gson from the platform's exported data
 * (platform.getDb().exportData()); it supplies the fields of a "wx" third-party login or binding.
 */
@NotProguard
public class WXBusinessInfo {

    private String openid;
    private String unionid;
    private String token;
    private String nickname;
    private String icon;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }
}
