package com.fennorix.teacher.business.resource.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 精品推荐资源, one entry of the "list" answer of the recommend request.
 */
@NotProguard
public class RecommendData {
    /**
     * 资源Id, opened as "resourceDetails/{id}"
     */
    private long id;
    private String name;
    /**
     * 封面图地址
     */
    private String image;
    private int subjectid;
    private String createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
