/*
 * Turns the chapter tree returned by the server into a flat, depth-first list of rows, then
 * filters that list for display. parseChapters walks the children of the first returned chapter
 * with buildReadingTree. That walk marks leaves, copies each leaf's first homework entry and flags
 * every ancestor of a leaf that has homework; afterwards, rows without homework are dropped. The
 * presenter stores the result in the readings field through addReadings or replaceReadings.
 * filterReadings later picks matching leaves and their ancestors from it and marks where each
 * top-level group ends.
 */
package com.fennorix.teacher.business.teaching.subjectreading.textreading;

import com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters.SyncChaptersDetail;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Model
 */
public class SubjectReadingModel {
    /**
     * Rows kept for filtering. parseChapters never touches this field; only addReadings,
     * replaceReadings and clear change it.
     */
    private List<SubjectReading> readings = new ArrayList<>();

    SubjectReadingModel() {
    }

    /**
     * 解析分页获取到的章节
     */
    public List<SubjectReading> parseChapters(HttpResponse resp) {
        List<SyncChaptersDetail> subjectReadingEntityList = resp.getAsList("chapterList", SyncChaptersDetail.class);
        List<SubjectReading> subjectReadingList;
        if (!Util.isEmptyList(subjectReadingEntityList)) {
            List<SubjectReading> readings = new ArrayList<>();
            //说明是可以检索到数据的
            List<SyncChaptersDetail> children = subjectReadingEntityList.get(0).getChildren();
            // Only the first top-level entry is used. Its children become depth 1 rows with no
            // parent and a null groupNum, so each takes its own index as its group.
            buildReadingTree(readings, children, 1, null, null);
            //过滤掉非最后节点下没有作业的情况
            subjectReadingList = new ArrayList<>();
            // Example: children A (a leaf with homework) and B (a leaf without) produce rows A and
            // B, and only A survives this filter. A non-leaf survives only if some leaf below it
            // had homework.
            for (SubjectReading subjectReading : readings) {
                if (subjectReading.isHaveHomework()) {
                    subjectReadingList.add(subjectReading);
                }
            }
            return subjectReadingList;
        } else {
            //检索到空数据的情况
            subjectReadingList = new ArrayList<>();
        }
        return subjectReadingList;
    }

    /**
     * 递归解析获取到的章节
     */
    public void buildReadingTree(List<SubjectReading> readings,
                                 List<SyncChaptersDetail> children,
                                 int medal,
                                 SubjectReading parentReading,
                                 Integer groupNum) {
        // Each row is appended before its subtree, so the list is in pre-order and every row's
        // ancestors come before it.
        for (int i = 0; i < children.size(); i++) {
            SyncChaptersDetail subjectReadingEntity = children.get(i);
            List<SyncChaptersDetail> childrenChild = subjectReadingEntity.getChildren();

            SubjectReading reading = new SubjectReading();
            //----设置章节的名子
            reading.setName(subjectReadingEntity.getName());
            //----设置章节的标记
            reading.setChapterMedal(medal);
            //----设置父节点
            reading.setParentReading(parentReading);
            //----设置分组标记
            if (groupNum == null) {
                reading.setGroupNum(i);
            } else {
                // Descendants inherit the top-level index, so a whole branch shares one groupNum.
                reading.setGroupNum(groupNum);
            }

            //----设置是否为最后一个章节
            if (Util.isEmptyList(childrenChild)) {
                reading.setLast(true);
            }
            //----设置最后一节是否有作业列表
            //----设置最后一节中的作业是否为已安排作业
            //----设置最后一节中的作业是否为有媒体
            if (reading.isLast()) {
                List<SyncChaptersDetail.HomeWorkListInfo> homeworkList = subjectReadingEntity.getHomeworkList();
                if (!Util.isEmptyList(homeworkList)) {
                    reading.setHaveHomework(true);
                    SubjectReading parentHomeworkRed = reading.getParentReading();
                    SyncChaptersDetail.HomeWorkListInfo workListInfo = homeworkList.get(0);
                    reading.setHomeWorkListInfo(workListInfo);
                    // Only the first homework entry decides the media and arranged state. The
                    // value 1 sets each flag; any other value leaves it unset.
                    if(workListInfo.getHasMedia() == 1){
                        //有媒体文件
                        reading.setExistsMedia(true);
                    }
                    if(workListInfo.getArrangement() == 1){
                        //已安排作业
                        reading.setArranged(true);
                    }

                    // Walks up to the root, so every ancestor counts as having homework and
                    // survives parseChapters' filter.
                    for (; parentHomeworkRed != null; parentHomeworkRed = parentHomeworkRed.getParentReading()) {
                        parentHomeworkRed.setHaveHomework(true);
                    }
                }
            }

            //把reading设置至数据源中去
            readings.add(reading);
            // Leaves are marked with mo, which the adapter uses to make the row clickable, and
            // they are not recursed into.
            if (Util.isEmptyList(childrenChild)) {//说明已经是最后的一个节点了
                reading.setMo(true);
                continue;
            }


            //递归
            buildReadingTree(readings, childrenChild, medal + 1, reading, reading.getGroupNum());
        }
    }


    /**
     * 根据不同的条件来过滤当前的列表
     */
    public List<SubjectReading> filterReadings(Boolean isArrange, Boolean isHaveMedia) {
        List<SubjectReading> subjectReadingList = new ArrayList<>();
        for (int d = 0; d < readings.size(); d++) {
            SubjectReading subjectReading = readings.get(d);
            // Resets every stored row, so rows dropped by this filter do not keep an old
            // end-of-group mark.
            subjectReading.setChapterLast(false);

            // Only leaves are tested. A null argument means that condition matches any value, true
            // requires the flag to be set, and false requires it to be unset.
            if (subjectReading.isLast()) {
                //----1.是否为已安排作业的作业列表检索
                if (isArrange == null || (isArrange && subjectReading.isArranged()) || (!isArrange && !subjectReading.isArranged())) {
                    //----2.有媒体文件的的作业列表检索
                    if (isHaveMedia == null || (isHaveMedia && subjectReading.isExistsMedia()) || (!isHaveMedia && !subjectReading.isExistsMedia())) {
                        //添加，包括其父节点
                        addWithParents(subjectReadingList, subjectReading);
                    }
                }
            }
        }
        //遍历，标记每一组的最后一个
        int lastGroupNum = 0;
        for (int j = 0; j < subjectReadingList.size(); j++) {
            SubjectReading reading = subjectReadingList.get(j);
            // Example: groups 0, 0, 1, 1 mark index 1 when the group changes at index 2, and mark
            // index 3 as the final row.
            if (reading.getGroupNum().intValue() != lastGroupNum) {
                if (j > 1) {
                    subjectReadingList.get(j - 1).setChapterLast(true);
                }
                lastGroupNum = reading.getGroupNum();
            }

            //----设置最后一节
            if (j == subjectReadingList.size() - 1) {
                reading.setChapterLast(true);
            }
        }

        return subjectReadingList;
    }

    /**
     * 把所有的父类容器添加进去
     */
    private void addWithParents(List<SubjectReading> results, SubjectReading subjectReading) {
        if (subjectReading.getParentReading() != null) {
            addWithParents(results, subjectReading.getParentReading());
        }
        // The recursion adds the root first, so ancestors come before the leaf. The contains check
        // stops a parent shared by several matching leaves from being added twice.
        if (!results.contains(subjectReading)) {
            results.add(subjectReading);
        }
    }

    /**
     * 联接集合
     */
    public void addReadings(List<SubjectReading> readings) {
        this.readings.addAll(readings);
    }

    /**
     * 替换集合
     */
    public void replaceReadings(List<SubjectReading> readings) {
        this.readings.clear();
        this.readings.addAll(readings);
    }

    public void clear() {
        this.readings.clear();
    }
}
