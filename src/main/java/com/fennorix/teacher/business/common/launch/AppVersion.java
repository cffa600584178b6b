/*
 * Serializable bean with one String field for each item of the version check's newVersion answer.
 * Each field has a plain getter and setter with no checks or defaults, so any field the answer
 * leaves out stays null.
 */
package com.fennorix.teacher.business.common.launch;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import java.io.Serializable;

/**
 * The newest version of the app as the server's version check names it ("newVersion"): its code
 * and name, what is new, where to download it, and isMust "1" when the update is compulsory.
 */
@NotProguard
public class AppVersion implements Serializable {
    private String appId;
    private String appName;
    /**
     * Held as text, so comparing it with the installed app's integer version code needs parsing
     * first; as strings, "10" sorts before "9".
     */
    private String versionCode;
    private String versionName;
    private String noteTitle;
    /**
     * Kept exactly as received; nothing here formats or shortens it.
     */
    private String newFeature;
    private String newDowUrl;
    private String isMust;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public String getNewFeature() {
        return newFeature;
    }

    public void setNewFeature(String newFeature) {
        this.newFeature = newFeature;
    }

    public String getNewDowUrl() {
        return newDowUrl;
    }

    public void setNewDowUrl(String newDowUrl) {
        this.newDowUrl = newDowUrl;
    }

    public String getIsMust() {
        return isMust;
    }

    public void setIsMust(String isMust) {
        this.isMust = isMust;
    }
}
