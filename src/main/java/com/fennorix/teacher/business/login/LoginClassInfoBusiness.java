package com.fennorix.teacher.business.login;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

@NotProguard
public class LoginClassInfoBusiness implements Serializable {

    private Long identity= Long.valueOf(0);
    private Integer job= Integer.valueOf(0);
    private String stuId= "";
    private LoginBnahaiClassBusiness banhaiClass;

    public Long getIdentity() {
        return identity;
    }

    public void setIdentity(Long identity) {
        this.identity = identity;
    }

    public int getJob() {
        return job;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public LoginBnahaiClassBusiness getBanhaiClass() {
        return banhaiClass;
    }

    public void setBanhaiClass(LoginBnahaiClassBusiness banhaiClass) {
        this.banhaiClass = banhaiClass;
    }

    @Override
    public String toString() {
        return "LoginClassInfoBusiness{" +
                "identity=" + identity +
                ", job=" + job +
                ", stuId=" + stuId +
                ", banhaiClass=" + banhaiClass +
                '}';
    }
}
