package com.fennorix.android.third.piwik;

/**
 * Stand-in for the piwik tracker (com.fennorix.android.third.piwik.Tracker, a piwik client that
 * no registry serves); no piwik server is behind it, every call completes and nothing is sent or
 * kept.
 */
public class Tracker {

    /** A tracker for the given piwik address and site id. */
    public Tracker(String apiUrl, int siteId) {
    }

    /** Sets a custom variable of the visit, in slot index. */
    public void setUserCustomVariable(int index, String name, String value) {
    }

    public void trackEvent(String category, String action) {
    }

    public void setUserId(String userId) {
    }

    /** Adds a parameter to the next track call. */
    public void putParam(String key, String value) {
    }

    /** Sends a hit for the user together with the parameters put before. */
    public void track(String userId) {
    }
}
