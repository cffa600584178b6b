/*
 * Holds one class on the address book's class strip and has no logic. The id, name and logo come
 * from the class data, and select is a client-side flag written through setIsSelect.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.addressbook;

/**
 * 通讯录班级条上的一个班级; select marks the class whose members are shown.
 */
public class ClassResearch {
    private String id;
    private String name;
    private String logoUrl;
    /**
     * Starts false, so no class is marked until setIsSelect(true) is called.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setIsSelect(boolean select) {
        this.select = select;
    }
}
