package com.fennorix.teacher.business.resource.qrcode;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 投屏资源: the resource the web page hands to resourceScan (JSON), sent with the scanned code.
 */
@NotProguard
public class QRCcodeResource {
    private String url;
    private String materialId;
    private int type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
