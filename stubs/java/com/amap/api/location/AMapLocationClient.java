package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's AMapLocationClient (com.amap.api.location, not served by any registry); no
 * AMap service is behind it. The device's position comes from the system properties
 * "amap.latitude" and "amap.longitude". Once started, it gives the listener a fix at once and
 * then once per interval of the option, on the main thread, until destroyed; without both
 * properties each fix fails with error code 12.
 */
public class AMapLocationClient {
    private static final int NO_POSITION = 12;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
            main.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        main.removeCallbacks(locate);
        main.post(locate);
    }

    public void onDestroy() {
        main.removeCallbacks(locate);
        listener = null;
    }

    private static AMapLocation currentLocation() {
        String latitude = System.getProperty("amap.latitude");
        String longitude = System.getProperty("amap.longitude");
        if (latitude == null || longitude == null) {
            return new AMapLocation(NO_POSITION);
        }
        AMapLocation location = new AMapLocation(0);
        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(longitude));
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
