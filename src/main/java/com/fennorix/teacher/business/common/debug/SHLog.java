/*
 * A debug log entry holding a time string and a message string, read by DebugActivity rows; this
 * class offers getters only.
 */
package com.fennorix.teacher.business.common.debug;

public class SHLog {

    private String time;

    private String message;

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "SHLog{" +
                "time='" + time + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
