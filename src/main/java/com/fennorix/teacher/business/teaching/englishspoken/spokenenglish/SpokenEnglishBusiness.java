/*
 * Mirrors the chapter tree as received and has no logic. Each node carries its id, its name and
 * its own children, and the spoken English list walks these to build its flat rows.
 */
package com.fennorix.teacher.business.teaching.englishspoken.spokenenglish;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.List;

/**
 * 空中英语章节树的节点 ("chapterTreeList" of the spoken English request); children holds the
 * nested chapters.
 */
@NotProguard
public class SpokenEnglishBusiness {
    private int id;
    private String name;
    /**
     * This has the same type as the node itself, so the tree can nest to any depth. It stays null
     * when never set, so any code that walks the tree must check it before iterating.
     */
    private List<SpokenEnglishBusiness> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SpokenEnglishBusiness> getChildren() {
        return children;
    }

    public void setChildren(List<SpokenEnglishBusiness> children) {
        this.children = children;
    }
}
