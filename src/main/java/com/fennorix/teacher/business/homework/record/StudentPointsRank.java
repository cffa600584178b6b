/*
 * A plain holder with no logic. Keeping only one checked option per list is up to whoever sets
 * checked, since nothing here clears the others.
 */
package com.fennorix.teacher.business.homework.record;

/**
 * 筛选项: one choice of a filter list, its display name, the type code sent with the request (a
 * class id or a homework status) and whether it is the checked one.
 */
public class StudentPointsRank {
    private String name;
    private String type;
    /**
     * False by default, so a new option starts unchecked.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
