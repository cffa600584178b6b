/*
 * Holds one volume of a textbook as a bean: the server fills id, name and image, while selected is
 * set only by the screen that lists the volumes.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 教材册次 of a textbook version (the "volumeList" of the volumes request). selected marks the
 * volume chosen on the screening screen and is not sent by the server.
 */
@NotProguard
public class TextBookVolume {
    private int id;
    private String name;
    /** 封面图片; empty when the volume has none */
    private String image = "";
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the empty string, not null, for a volume without a cover, unless setImage was given
     * null.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
