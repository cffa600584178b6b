/*
 * Serializable bean pairing a recording's id with its duration; duration stays 0.0 and id stays
 * null until set, since the accessors check nothing.
 */
package com.fennorix.teacher.business.common.entity;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import java.io.Serializable;

/**
 * A recording stored by the audio service: its id and its length in seconds.
 */
@NotProguard
public class SHAudioResource implements Serializable {
    private String id;
    private double duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }
}
