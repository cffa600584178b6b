/*
 * Groups an ad place's on-off status with its banners, so one reply says both whether the place
 * shows and what it shows.
 */
package com.fennorix.teacher.business.other.action.ad;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.List;

/**
 * 广告位: an ad place with its banners; status 0 means the place is off.
 */
@NotProguard
public class ActionAd {

    private int status;
    private List<ActionAdItem> list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ActionAdItem> getList() {
        return list;
    }

    public void setList(List<ActionAdItem> list) {
        this.list = list;
    }
}
