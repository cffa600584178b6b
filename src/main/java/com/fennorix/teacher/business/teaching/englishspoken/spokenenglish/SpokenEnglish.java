/*
 * Holds one flat row of the spoken English chapter list and has no logic. Each tree node's id and
 * name are copied in, and the depth and two flags are added so that a plain list can indent the
 * rows and tell them apart without walking the tree again.
 */
package com.fennorix.teacher.business.teaching.englishspoken.spokenenglish;

/**
 * 空中英语章节列表的一行: one node of the chapter tree, flattened by SpokenEnglishPresenter.
 * chapterMedal is the depth (1 unit, 2 section, 3 lesson), end marks a leaf that opens the
 * chapter detail, bestChapter marks a row among the top-level children of the tree.
 */
public class SpokenEnglish {
    private int id;
    private String name;
    /**
     * Expected to hold 1, 2 or 3, but as an int it reads 0 until it is set, and 0 matches none of
     * those depths.
     */
    private int chapterMedal;
    /**
     * False by default, so a row counts as a leaf only when this is set explicitly.
     */
    private boolean end;
    private boolean bestChapter;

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

    public int getChapterMedal() {
        return chapterMedal;
    }

    public void setChapterMedal(int chapterMedal) {
        this.chapterMedal = chapterMedal;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public boolean isBestChapter() {
        return bestChapter;
    }

    public void setBestChapter(boolean bestChapter) {
        this.bestChapter = bestChapter;
    }
}
