package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's AMapLocation (com.amap.api.location, not served by any registry): a fix,
 * with error code 0 when it holds a position.
 */
public class AMapLocation extends Location {
    private final int errorCode;

    AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
