package com.fennorix.teacher.business.teacherspeak.articleinfo.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 帖子分享信息, the "posShare" object of the share request: what the share sheet shows.
 */
@NotProguard
public class PostShareBusiness {
    /**
     * 分享标题
     */
    private String title;
    /**
     * 分享链接
     */
    private String url;
    /**
     * 摘要
     */
    private String digest;
    /**
     * 分享图片地址; empty when the post has no image
     */
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
