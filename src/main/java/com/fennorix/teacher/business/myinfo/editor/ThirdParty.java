/*
 * Holds one bound account's type. The bound accounts are known by which of "qq" and "wx" appear
 * among the list's items.
 */
package com.fennorix.teacher.business.myinfo.editor;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * One third-party account bound to the user ("authList" of getUserAuthAccount): authType is "qq"
 * or "wx".
 */
@NotProguard
public class ThirdParty {

    private String authType;

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

}
