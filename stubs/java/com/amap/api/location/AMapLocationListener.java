package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationListener (com.amap.api.location, not served by any registry):
 * receives each fix of an AMapLocationClient.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
