/*
 * Plain bean for one textbook version, holding the key and display value as received. It also
 * carries a selection flag that the client toggles, for example when a single version is to be
 * marked chosen.
 */
package com.fennorix.teacher.business.homework.chapterselect;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 教材版本: key is the version code sent as materialVersion, value its name. isSelect is kept
 * on the client only.
 */
@NotProguard
public class SubVersion {
    private String key;
    private String value;
    /**
     * Defaults to false, so nothing is chosen until setIsSelect is called.
     */
    private boolean isSelect;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
