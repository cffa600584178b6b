/*
 * Holds one exam answer choice as three strings (its content, an id and a right value), with
 * getters, setters and a toString that prints all three. It is Serializable, so choices can be
 * carried inside serialized objects.
 */
package com.fennorix.teacher.business.common.entity;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

//考试答案
@NotProguard
public class ExamSelect implements Serializable {
    private String content;
    private String id;
    private String right;

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getRight() {
        return right;
    }

    @Override
    public String toString() {
        return "ExamSelect{" +
                "content='" + content + '\'' +
                ", id='" + id + '\'' +
                ", right='" + right + '\'' +
                '}';
    }
}
