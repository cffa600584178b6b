/*
 * One Gson-serialized entry in the user_click_vip preference list; lookups match on userId alone.
 */
package com.fennorix.teacher.business.myinfo.supvip;

public class VipUser {
    private String userId;
    private boolean isClicked;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
