/*
 * A plain Serializable holder for one picked picture, so it can be passed between pages in an
 * Intent or Bundle. Its fields have no checks, and the upload flag starts as false.
 */
package com.fennorix.teacher.business.common.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import java.io.Serializable;

/**
 * An image picked to be sent with a notice or homework. type 1 is a local picture (url the file
 * path) that still has to be uploaded; once uploaded, isUpLoad is true and key holds the id or path
 * the file service returned.
 */
@NotProguard
public class ImageInfo implements Serializable {
    /**
     * Only the value 1 is given a meaning here; any other value is left to the code that sets it.
     */
    private int type;
    private String url;
    private String key;
    private boolean isUpLoad;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isUpLoad() {
        return isUpLoad;
    }

    public void setIsUpLoad(boolean isUpLoad) {
        this.isUpLoad = isUpLoad;
    }
}
