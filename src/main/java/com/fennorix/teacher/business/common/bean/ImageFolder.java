/*
 * A plain holder that SelectImageActivity fills while it reads the device's pictures and then
 * hands to the folder dialog. It has no logic of its own.
 */
package com.fennorix.teacher.business.common.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * A folder of pictures on the device as the picker lists it: its path and name, its first
 * picture (the thumbnail) and how many pictures it holds.
 */
@NotProguard
public class ImageFolder {
    private String dir;
    /**
     * Holds the first picture the media query returned for this folder, which is not always the
     * newest.
     */
    private String firstImgPath;
    private String name;
    /**
     * Starts at 0, and the picker adds one for each picture it finds in dir, the first one
     * included.
     */
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFirstImgPath() {
        return firstImgPath;
    }

    public void setFirstImgPath(String firstImgPath) {
        this.firstImgPath = firstImgPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
