/*
 * Keeps the last loaded homework list and derives three views of it: all items, only arranged
 * ones, and only unarranged ones. Each getter calls dateToMillionTime on every item and gathers
 * the items into a new list. It then gives each item a position state marking where it sits in a
 * run of equal handle times, which the adapter turns into card shapes. The returned lists hold the
 * same objects as the model, so each call rewrites their states.
 */
package com.fennorix.teacher.business.teaching.holidayhomework;

import java.util.ArrayList;
import java.util.List;

public class HolidayHomeworkModel {
    /**
     * Filled by setHomeworks and emptied by clearHomeworks, both called by the presenter after
     * each request.
     */
    private List<HolidayHomework> homeworks = new ArrayList<>();

    public List<HolidayHomework> getAllHomework() {
        return prepareAll(homeworks);
    }

    public List<HolidayHomework> getUnarrangedHomework() {
        return filterUnarranged(homeworks);
    }

    public List<HolidayHomework> getArrangedHomework() {
        return filterArranged(homeworks);
    }

    /**
     * 转换时间格式,为每条数据设置状态值
     *
     * @param allHomework 所有的homework
     * @return 转换时间并设置状态后的list
     */
    private List<HolidayHomework> prepareAll(List<HolidayHomework> allHomework) {
        List<HolidayHomework> all = new ArrayList<>();
        for (HolidayHomework homework : allHomework) {
            homework.dateToMillionTime();
            all.add(homework);
        }
        return assignPositionStates(all);
    }

    private List<HolidayHomework> filterArranged(List<HolidayHomework> allHomework) {
        List<HolidayHomework> arranged = new ArrayList<>();
        for (HolidayHomework homework : allHomework) {
            homework.dateToMillionTime();
            if (homework.isArranged()) {
                arranged.add(homework);
            }
        }
        return assignPositionStates(arranged);
    }

    private List<HolidayHomework> filterUnarranged(List<HolidayHomework> allHomework) {
        List<HolidayHomework> unarranged = new ArrayList<>();
        for (HolidayHomework homework : allHomework) {
            homework.dateToMillionTime();
            if (!homework.isArranged()) {
                unarranged.add(homework);
            }
        }
        return assignPositionStates(unarranged);
    }

    // 状态: 0 组首, 1 组中, 2 组尾, 3 单独
    private List<HolidayHomework> assignPositionStates(List<HolidayHomework> homeworks) {
        if (homeworks.size() == 1) homeworks.get(0).setCurrPositionState(3);
        else {
            // With two or more items, the first and last indexes take their own branches, so i - 1
            // and i + 1 are read only where they exist.
            for (int i = 0; i < homeworks.size(); i++) {
                HolidayHomework current = homeworks.get(i);
                if (i == 0) {//当前为首,则替换为首
                    if (homeworks.get(i + 1).getHandleTime().equals(current.getHandleTime())) {//下一个条目为相同组,则为头
                        current.setCurrPositionState(0);
                    } else {//下一个条目非同组,单独
                        current.setCurrPositionState(3);
                    }
                } else if (i == homeworks.size() - 1) {//当前为尾
                    if (homeworks.get(i - 1).getHandleTime().equals(current.getHandleTime())) {//上一个为相同组,尾
                        current.setCurrPositionState(2);
                    } else {
                        current.setCurrPositionState(3);
                    }
                } else {
                    // The previous item's state is already set because the loop runs front to
                    // back.
                    int preState = homeworks.get(i - 1).getCurrPositionState();
                    String nextTime = homeworks.get(i + 1).getHandleTime();
                    String currentTime = current.getHandleTime();
                    switch (preState) {
                        case 0://上条是First
                            if (currentTime.equals(nextTime)) {//如果当前时间==下条时间,return mid
                                current.setCurrPositionState(1);
                            } else {//否则 return last
                                current.setCurrPositionState(2);
                            }
                            break;
                        case 1://上条是mid
                            if (currentTime.equals(nextTime)) {//如果当前时间==下条时间,return mid
                                current.setCurrPositionState(1);
                            } else {//否则 return last
                                current.setCurrPositionState(2);
                            }
                            break;
                        case 2://上条是last
                            if (currentTime.equals(nextTime)) {//如果当前时间==下条时间,return first
                                current.setCurrPositionState(0);
                            } else {//否则 return only
                                current.setCurrPositionState(3);
                            }
                            break;
                        case 3://上条是only
                            if (currentTime.equals(nextTime)) {//如果当前时间==下条时间,return first
                                current.setCurrPositionState(0);
                            } else {//否则 return only
                                current.setCurrPositionState(3);
                            }
                            break;
                    }
                }
            }
        }
        return homeworks;
    }

    public void setHomeworks(List<HolidayHomework> homeworkList) {
        // Copies into the model's own list, so later changes to the caller's list do not reach it.
        homeworks.clear();
        homeworks.addAll(homeworkList);
    }

    public void clearHomeworks() {
        homeworks.clear();
    }
}
