package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationClientOption (com.amap.api.location, not served by any
 * registry): how an AMapLocationClient locates.
 */
public class AMapLocationClientOption {
    private long interval = 2000;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /** There is one source of positions here, so every mode gives the same fixes. */
    public void setLocationMode(AMapLocationMode mode) {
    }

    /** Milliseconds between fixes. */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    /** Fixes carry no address here; only the position is given. */
    public void setNeedAddress(boolean needAddress) {
    }
}
