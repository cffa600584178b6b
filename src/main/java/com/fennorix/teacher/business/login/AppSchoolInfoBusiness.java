/*
 * Serializable holder for a school's descriptive fields, such as name, address, region, logo URL
 * and ids, marked @NotProguard. Every field starts at an empty string or zero, and clean()
 * restores exactly those defaults, so a fresh or cleaned object returns no null values. toString
 * prints all eleven fields for logging.
 */
package com.fennorix.teacher.business.login;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

@NotProguard
public class AppSchoolInfoBusiness implements Serializable
{
    /**
     * Strings default to "" and numbers to 0, so callers can read them without null checks unless
     * a setter has stored null.
     */
    private String brief = "";
    private String country = "";
    private String city = "";
    private String provience = "";
    private String schoolAddress = "";
    private String department = "";
    private String schoolName = "";
    private String logoUrl = "";
    /**
     * This is a boxed Long. It is non-null by default, but a setter can set it to null, and
     * unboxing a null Long throws a NullPointerException.
     */
    private Long schoolId = 0L;
    private Long lengthOfSchooling = 0L;
    /**
     * Stored as an int flag. No code shown here gives meaning to any particular value.
     */
    private int disabled = 0;

    public String getBrief()
    {
        return brief;
    }

    public void setBrief(String brief)
    {
        this.brief = brief;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getProvience()
    {
        return provience;
    }

    public void setProvience(String provience)
    {
        this.provience = provience;
    }

    public String getSchoolAddress()
    {
        return schoolAddress;
    }

    public void setSchoolAddress(String schoolAddress)
    {
        this.schoolAddress = schoolAddress;
    }

    public String getDepartment()
    {
        return department;
    }

    public void setDepartment(String department)
    {
        this.department = department;
    }

    public String getSchoolName()
    {
        return schoolName;
    }

    public void setSchoolName(String schoolName)
    {
        this.schoolName = schoolName;
    }

    public String getLogoUrl()
    {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl)
    {
        this.logoUrl = logoUrl;
    }

    public Long getSchoolId()
    {
        return schoolId;
    }

    public void setSchoolId(Long schoolId)
    {
        this.schoolId = schoolId;
    }

    public Long getLengthOfSchooling()
    {
        return lengthOfSchooling;
    }

    public void setLengthOfSchooling(Long lengthOfSchooling)
    {
        this.lengthOfSchooling = lengthOfSchooling;
    }

    public int getDisabled()
    {
        return disabled;
    }

    public void setDisabled(int disabled)
    {
        this.disabled = disabled;
    }

    /**
     * Resets every field to the same values as its initializer, so the object can be reused in
     * place instead of being replaced.
     */
    public void clean()
    {
        brief = "";
        country = "";
        city = "";
        provience = "";
        schoolAddress = "";
        department = "";
        schoolName = "";
        logoUrl = "";
        // Assigns new 0L boxes, which replaces any null stored earlier through the setters.
        schoolId = 0L;
        lengthOfSchooling = 0L;
        disabled = 0;
    }

    @Override
    public String toString()
    {
        // Text fields are wrapped in single quotes and numeric fields are not, so an empty string
        // prints as '' while a null string prints as 'null'.
        return "AppSchoolInfoBusiness{" +
                "brief='" + brief + '\'' +
                ", country='" + country + '\'' +
                ", city='" + city + '\'' +
                ", provience='" + provience + '\'' +
                ", schoolAddress='" + schoolAddress + '\'' +
                ", department='" + department + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", schoolId=" + schoolId +
                ", lengthOfSchooling=" + lengthOfSchooling +
                ", disabled=" + disabled +
                '}';
    }
}
