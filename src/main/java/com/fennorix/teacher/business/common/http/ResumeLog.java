/*
 * Carries one integer Type value through a getter and setter and is marked with NotProguard.
 */
package com.fennorix.teacher.business.common.http;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class ResumeLog {
    private int Type;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
