/*
 * One class membership entry from the user-info response. LoginPresenter reads only banhaiClass
 * here, copying its class id, name and grade id into local ClassInfo rows and into the user info.
 */
package com.fennorix.teacher.business.login;

import com.fennorix.teacher.business.classes.teacherclassdetail.TeacherClassDetailBusiness;
import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

@NotProguard
public class LoginClassInfoBusiness implements Serializable {

    private Long identity= Long.valueOf(0);
    /**
     * Stored boxed but exposed as int. getJob unboxes it, so it throws NullPointerException if the
     * field is ever set to null other than through setJob.
     */
    private Integer job= Integer.valueOf(0);
    private String stuId= "";
    private TeacherClassDetailBusiness banhaiClass;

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

    public TeacherClassDetailBusiness getBanhaiClass() {
        return banhaiClass;
    }

    public void setBanhaiClass(TeacherClassDetailBusiness banhaiClass) {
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
