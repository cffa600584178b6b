/*
 * Holds a file path with a selection flag and a last-change time. No method does more than store
 * or return a field.
 */
package com.fennorix.teacher.business.common.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class Image {
    private String path;
    /**
     * Read through isSeleted() and set through setIsSeleted. It is false until set.
     */
    private boolean isSeleted;
    /**
     * Starts at 0 until setLastChanegTime runs.
     */
    private long lastChanegTime;

    public long getLastChanegTime() {
        return lastChanegTime;
    }

    public void setLastChanegTime(long lastChanegTime) {
        this.lastChanegTime = lastChanegTime;
    }

    public boolean isSeleted() {
        return isSeleted;
    }

    public void setIsSeleted(boolean isSeleted) {
        this.isSeleted = isSeleted;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


}
