/*
 * Describes one entry in a list: display data (subtitle, icon resource, new and more flags),
 * numbers for grouping and ordering, the grade and class it refers to, a selection flag, a phone
 * number and a list of the user's classes. All state lives in fields set through setters. Nothing
 * here computes, validates or copies anything.
 */
package com.fennorix.teacher.business.common.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;
import java.util.List;

@NotProguard
public class FunctionItem implements Serializable {
    private int id = 0;// 编号
    private String className;// 班级名称
    private String subtitle = "";// 副标题
    /**
     * The boxed fields (Integer, Boolean, Long) start non-null, but their setters accept null, and
     * unboxing a null from their getters throws NullPointerException.
     */
    private Integer ioc_res = 0;// 图片资源
    private Boolean isNew = false;// 是否有更新
    private Boolean showMore = true;// 更多
    /**
     * Public as well as exposed by getter and setter, so code can change it without calling
     * setLastClickTime. It starts at 0L.
     */
    public Long lastClickTime = 0L;// 最后点击时间
    private int classify = 0;//分类
    private int sort = 0;//排序
    private String gradeID;//年级id
    private String classID;//班级id
    /**
     * Read through isSelect() and written through setIsSelect(boolean). It is false until set.
     */
    private boolean isSelect = false;
    /**
     * Null until setUserClass runs. The setter stores the given list itself, so later changes to
     * that list show up here, and readers must handle null.
     */
    private List<ClassInfo> userClass = null;
    /**
     * Unlike subtitle, phone has no initializer, so getPhone returns null until set.
     */
    private String phone;

    public void setGradeID(String gradeID) {
        this.gradeID = gradeID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public String getGradeID() {
        return gradeID;
    }

    public String getClassID() {
        return classID;
    }

    public List<ClassInfo> getUserClass() {
        return userClass;
    }

    public void setUserClass(List<ClassInfo> userClass) {
        this.userClass = userClass;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Integer getIoc_res() {
        return ioc_res;
    }

    public void setIoc_res(Integer ioc_res) {
        this.ioc_res = ioc_res;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public Boolean getShowMore() {
        return showMore;
    }

    public void setShowMore(Boolean showMore) {
        this.showMore = showMore;
    }

    public Long getLastClickTime() {
        return lastClickTime;
    }

    public void setLastClickTime(Long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
