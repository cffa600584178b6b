/*
 * Holds the process-wide debug log list and an enabled flag. The single instance is created lazily
 * through double-checked locking.
 */
package com.fennorix.teacher.business.common.debug;

import com.fennorix.teacher.business.common.constant.UserVip;

import java.util.ArrayList;
import java.util.List;

public class SHDebugLogManager {

    static private SHDebugLogManager instance;

    public List<SHLog> logs = new ArrayList<SHLog>();

    /**
     * Defaults to false.
     */
    public boolean enabled = false;

    private SHDebugLogManager() {
    }

    public static SHDebugLogManager getInstance() {
        if (instance == null) {
            // The lock is UserVip.class, not this class, so any code synchronizing on
            // UserVip.class contends with first creation here.
            synchronized (UserVip.class) {
                if (instance == null) {
                    instance = new SHDebugLogManager();
                }
            }
        }
        return instance;
    }



}
