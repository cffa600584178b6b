/*
 * Stores homework items in four buckets keyed by an int type code, and any code other than the
 * three known ones maps to the default bucket. The set, add and clear methods fill a bucket. The
 * two getters split a bucket by isArranged and label each kept item with a position state from 0
 * to 3, based on whether its handle time matches its neighbours'.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncexcellent;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步精品作业的数据源
 */

public class SyncExcellentHomeworkModel {

    /**
     * These are final with constant initializers, so Java treats them as constants and the
     * switches below can use them as case labels.
     */
    private final int boutiqueTypeCode = 2241100;
    private final int firstTypeCode = 2241110;
    private final int secondTypeCode = 2241111;

    /**
     * Each bucket holds the same objects that callers pass in, so the position states set by the
     * filters are written onto those objects.
     */
    private List<SyncExcellentHomework> defaultHomeworks = new ArrayList<>();

    private List<SyncExcellentHomework> firstHomeworks = new ArrayList<>();

    private List<SyncExcellentHomework> secondHomeworks = new ArrayList<>();

    private List<SyncExcellentHomework> boutiqueHomeworks = new ArrayList<>();

    /**
     * Returns a fresh list of the chosen bucket's arranged items; an unknown code reads the
     * default bucket.
     */
    public List<SyncExcellentHomework> getArrangedHomeworks(int tepe) {
        if (tepe == firstTypeCode) {
            return filterArranged(firstHomeworks);
        } else if (tepe == secondTypeCode) {
            return filterArranged(secondHomeworks);
        } else if (tepe == boutiqueTypeCode) {
            return filterArranged(boutiqueHomeworks);
        } else {
            return filterArranged(defaultHomeworks);
        }
    }

    /**
     * 过滤出安排好时间的作业
     */
    private List<SyncExcellentHomework> filterArranged(List<SyncExcellentHomework> homeworks) {
        // The bucket keeps all of its items, and the result is a new list that holds some of the
        // same objects.
        List<SyncExcellentHomework> arrangedHomeworks = new ArrayList<>();
        for (SyncExcellentHomework homework : homeworks) {
            // Called on every item, kept or not, and always before isArranged is read.
            homework.dateToMillionTime();
            if (homework.isArranged()) {
                arrangedHomeworks.add(homework);
            }
        }
        return updatePositionStates(arrangedHomeworks);
    }

    /**
     * 过滤出没有安排时间的作业
     */
    private List<SyncExcellentHomework> filterUnarranged(List<SyncExcellentHomework> homeworks) {
        List<SyncExcellentHomework> unarramgedHomeworks = new ArrayList<>();
        for (SyncExcellentHomework homework : homeworks) {
            homework.dateToMillionTime();
            if (!homework.isArranged()) {
                unarramgedHomeworks.add(homework);
            }
        }
        return updatePositionStates(unarramgedHomeworks);
    }

    /**
     * 根据相邻作业的处理时间修改列表的显示状态
     */
    private List<SyncExcellentHomework> updatePositionStates(List<SyncExcellentHomework> arrangedHomeworks) {
        // Labels each item: 0 starts a run of equal handle times, 1 is inside the run, 2 ends it,
        // and 3 stands alone. An empty list skips the loop and comes back empty. Handle times are
        // compared with equals, so they must be non-null once two or more items are passed.
        // Example: handle times A, A, A, B, C, C give 0, 1, 2, 3, 0, 2.
        if (arrangedHomeworks.size() == 1) {
            arrangedHomeworks.get(0).setCurrPositionState(3);
        } else {
            for (int i = 0; i < arrangedHomeworks.size(); i++) {

                SyncExcellentHomework homework = arrangedHomeworks.get(i);
                // The first item looks only forward: a matching next item opens a run (0),
                // otherwise the item stands alone (3).
                if (i == 0) {
                    SyncExcellentHomework next = arrangedHomeworks.get(i + 1);
                    if (next.getHandleTime().equals(homework.getHandleTime())) {
                        homework.setCurrPositionState(0);
                    } else {
                        homework.setCurrPositionState(3);
                    }
                } else if (i == arrangedHomeworks.size() - 1) {
                    // The last item looks only back: a matching previous item closes the run (2),
                    // otherwise the item stands alone (3).
                    SyncExcellentHomework pre = arrangedHomeworks.get(i - 1);
                    if (pre.getHandleTime().equals(homework.getHandleTime())) {
                        homework.setCurrPositionState(2);
                    } else {
                        homework.setCurrPositionState(3);
                    }
                } else {
                    // A middle item reads the state just written on its predecessor to learn
                    // whether it is already inside a run.
                    SyncExcellentHomework pre = arrangedHomeworks.get(i - 1);
                    int preState = pre.getCurrPositionState();

                    SyncExcellentHomework next = arrangedHomeworks.get(i + 1);
                    String nextHandle = next.getHandleTime();
                    // Despite its name, preHandle is this item's own handle time, not the previous
                    // item's.
                    String preHandle = homework.getHandleTime();
                    switch (preState) {
                        case 0:
                            // A predecessor in state 0 or 1 matched this item, so this item
                            // continues the run (1), or ends it (2) when the next item differs.
                            if (preHandle.equals(nextHandle)) {
                                homework.setCurrPositionState(1);
                            } else {
                                homework.setCurrPositionState(2);
                            }
                            break;
                        case 1:
                            if(preHandle.equals(nextHandle)){
                                homework.setCurrPositionState(1);
                            }else{
                                homework.setCurrPositionState(2);
                            }
                            break;
                        case 2:
                            // A predecessor in state 2 or 3 did not match this item, so this item
                            // opens a new run (0) or stands alone (3).
                            if(preHandle.equals(nextHandle)){
                                homework.setCurrPositionState(0);
                            }else{
                                homework.setCurrPositionState(3);
                            }
                            break;
                        case 3:
                            if(preHandle.equals(nextHandle)){
                                homework.setCurrPositionState(0);
                            }else{
                                homework.setCurrPositionState(3);
                            }
                            break;
                    }
                }
            }
        }
        return arrangedHomeworks;
    }

    public List<SyncExcellentHomework> getUnarrangedHomeworks(int type) {
        if (type == firstTypeCode) {
            return filterUnarranged(firstHomeworks);
        } else if (type == secondTypeCode) {
            return filterUnarranged(secondHomeworks);
        } else if (type == boutiqueTypeCode) {
            return filterUnarranged(boutiqueHomeworks);
        } else {
            return filterUnarranged(defaultHomeworks);
        }
    }

    /**
     * Replaces the bucket's contents by copying the references into the bucket's own list, so
     * later changes to the caller's list don't touch it.
     */
    public void setHomeworks(List<SyncExcellentHomework> homeworks, int type) {
        switch (type) {
            case firstTypeCode:
                firstHomeworks.clear();
                firstHomeworks.addAll(homeworks);
                break;
            case secondTypeCode:
                secondHomeworks.clear();
                secondHomeworks.addAll(homeworks);
                break;
            case boutiqueTypeCode:
                boutiqueHomeworks.clear();
                boutiqueHomeworks.addAll(homeworks);
                break;
            default:
                defaultHomeworks.clear();
                defaultHomeworks.addAll(homeworks);
                break;
        }
    }

    /**
     * Appends without clearing, which is how later pages join the first; duplicate items are kept.
     */
    public void addHomeworks(List<SyncExcellentHomework> homeworks, int type) {
        switch (type) {
            case firstTypeCode:
                firstHomeworks.addAll(homeworks);
                break;
            case secondTypeCode:
                secondHomeworks.addAll(homeworks);
                break;
            case boutiqueTypeCode:
                boutiqueHomeworks.addAll(homeworks);
                break;
            default:
                defaultHomeworks.addAll(homeworks);
                break;
        }
    }

    /**
     * Empties only the chosen bucket; an unknown code clears the default bucket.
     */
    public void clearHomeworks(int type) {
        switch (type) {
            case firstTypeCode:
                firstHomeworks.clear();
                break;
            case secondTypeCode:
                secondHomeworks.clear();
                break;
            case boutiqueTypeCode:
                boutiqueHomeworks.clear();
                break;
            default:
                defaultHomeworks.clear();
                break;
        }
    }
}
