/*
 * Flattens a two-level chapter tree into list entries, with one entry per homework plus a
 * placeholder for each chapter without homework. The entries are marked with level and first-entry
 * flags for the adapter. setChapters rebuilds the full list at once and clears the two filtered
 * lists. Those filtered lists are built lazily on first request from a filtered copy of the same
 * chapters, then cached until the next setChapters.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters;

import com.fennorix.android.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SyncChaptersDetailListModel {
    /**
     * These are the chapters last passed to setChapters, and the source from which both filtered
     * lists are rebuilt.
     */
    private List<SyncChaptersDetail> chapters;
    private List<SyncChaptersDetailBusiness> allItems = new ArrayList<>();
    /**
     * Arranged and unarranged entries are caches, filled only when first requested after
     * setChapters.
     */
    private List<SyncChaptersDetailBusiness> arrangedItems = new ArrayList<>();
    private List<SyncChaptersDetailBusiness> unarrangedItems = new ArrayList<>();

    /**
     * 设置全部作业数据
     */
    public void setChapters(List<SyncChaptersDetail> chapters) {
        this.chapters = chapters;
        // Clearing the filtered caches makes the next getArrangedItems or getUnarrangedItems
        // rebuild them from the new chapters.
        allItems.clear();
        arrangedItems.clear();
        unarrangedItems.clear();
        buildItems(chapters, allItems);
    }
    /**
     * 构建list数据
     */
    private void addParentEntries(SyncChaptersDetail parent, List<SyncChaptersDetail.HomeWorkListInfo> homeworkList, boolean hasChild, List<SyncChaptersDetailBusiness> targetList) {
        // A chapter without homework still gets one entry, so its name header appears. The entry
        // records whether children follow, which the adapter uses to decide on the empty hint.
        if (Util.isEmptyList(homeworkList)) {
            SyncChaptersDetailBusiness itemEntry = new SyncChaptersDetailBusiness();
            itemEntry.setChapterLevel(1);
            itemEntry.setHomeWorkListInfo(null);
            itemEntry.setHasHomewoekList(false);
            itemEntry.setHaveChild(hasChild);
            itemEntry.setParentFirst(true);
            itemEntry.setName(parent.getName());
            targetList.add(itemEntry);
        } else {
            // Each homework gets its own entry and only the first is marked parent-first. For
            // example, homeworks [h1, h2] give A(first, h1) and then A(h2).
            for (int i = 0; i < homeworkList.size(); i++) {
                SyncChaptersDetailBusiness itemEntry = new SyncChaptersDetailBusiness();
                if (i == 0) {
                    itemEntry.setParentFirst(true);
                }
                itemEntry.setHaveChild(hasChild);
                itemEntry.setHasHomewoekList(true);
                itemEntry.setChapterLevel(1);
                itemEntry.setName(parent.getName());
                itemEntry.setHomeWorkListInfo(homeworkList.get(i));
                targetList.add(itemEntry);
            }
        }
    }

    /**
     * listview的数据源
     *
     */
    private void buildItems(List<SyncChaptersDetail> allChapters, List<SyncChaptersDetailBusiness> targetList) {
        // The order is each chapter's entries followed by each of its children's entries. Only two
        // levels are read, so deeper children are never listed.
        for (int i = 0; i < allChapters.size(); i++) {
            SyncChaptersDetail parent = allChapters.get(i);
            List<SyncChaptersDetail.HomeWorkListInfo> homeworkList = parent.getHomeworkList();
            List<SyncChaptersDetail> child = parent.getChildren();
            // hasChild comes from the children list, whether or not those children have any
            // homework.
            boolean hasChild = !Util.isEmptyList(child);
            addParentEntries(parent, homeworkList, hasChild, targetList);
            if (hasChild) {
                for (int j = 0; j < child.size(); j++) {
                    SyncChaptersDetail cItem = child.get(j);
                    List<SyncChaptersDetail.HomeWorkListInfo> childHomeworkList = cItem.getHomeworkList();
                    // A child without homework gets one placeholder entry marked child-first and
                    // without homework info.
                    if (Util.isEmptyList(childHomeworkList)) {
                        SyncChaptersDetailBusiness citemEntry = new SyncChaptersDetailBusiness();
                        citemEntry.setChapterLevel(2);
                        citemEntry.setHomeWorkListInfo(null);
                        citemEntry.setHasHomewoekList(false);
                        citemEntry.setChildFirst(true);
                        citemEntry.setName(cItem.getName());
                        targetList.add(citemEntry);
                    } else {
                        for (int k = 0; k < childHomeworkList.size(); k++) {
                            SyncChaptersDetailBusiness citemEntry = new SyncChaptersDetailBusiness();
                            if (k == 0) {
                                citemEntry.setChildFirst(true);
                            }
                            citemEntry.setHasHomewoekList(true);
                            citemEntry.setChapterLevel(2);
                            citemEntry.setName(cItem.getName());
                            citemEntry.setHomeWorkListInfo(childHomeworkList.get(k));
                            targetList.add(citemEntry);
                        }

                    }
                }
            }
        }

    }

    public List<SyncChaptersDetailBusiness> getAllItems() {
        return allItems;
    }
    /**
     * 过滤所有布置作业项
     */
    public List<SyncChaptersDetailBusiness> getArrangedItems() {
        // A non-empty cache is returned as is. An empty cache is rebuilt, which with an empty
        // chapter list happens on every call.
        if (!Util.isEmptyList(arrangedItems)) {
            return arrangedItems;
        }

        // Arrangement value 1 selects homeworks counted as arranged here.
        buildItems(this.filterByArrangement(chapters, 1), arrangedItems);
        return arrangedItems;
    }
    /**
     * 过滤未布置的作业项
     */
    public List<SyncChaptersDetailBusiness> getUnarrangedItems() {
        if (!Util.isEmptyList(unarrangedItems)) {
            return unarrangedItems;
        }

        // Arrangement value 0 selects homeworks counted as unarranged here.
        buildItems(this.filterByArrangement(chapters, 0), unarrangedItems);
        return unarrangedItems;
    }
    /**
     * 按过滤 作业状态
     */
    private List<SyncChaptersDetail> filterByArrangement(List<SyncChaptersDetail> allChapters, int arrangement) {
        // Builds new chapter objects and leaves the originals untouched. Every chapter and child
        // is kept even when none of its homework matches. For example, a chapter with homeworks of
        // arrangement 0 and 1 filtered by 1 keeps only the second, while a chapter with no match
        // becomes an empty placeholder.
        List<SyncChaptersDetail> filteredChapters = new ArrayList<>();
        if (!Util.isEmptyList(allChapters)) {
            for (int i = 0; i < allChapters.size(); i++) {
                SyncChaptersDetail oChapter = allChapters.get(i);
                List<SyncChaptersDetail> oChild = oChapter.getChildren();
                List<SyncChaptersDetail.HomeWorkListInfo> oWorkInfo = oChapter.getHomeworkList();
                SyncChaptersDetail fChapter = new SyncChaptersDetail();
                fChapter.setId(oChapter.getId());
                fChapter.setName(oChapter.getName());
                fChapter.setpId(oChapter.getpId());
                List<SyncChaptersDetail.HomeWorkListInfo> fWork = new ArrayList<>();
                if (!Util.isEmptyList(oWorkInfo)) {
                    for (SyncChaptersDetail.HomeWorkListInfo hwItem : oWorkInfo) {
                        if (arrangement == hwItem.getArrangement()) {
                            fWork.add(hwItem);
                        }
                    }
                }
                fChapter.setHomeworkList(fWork);
                List<SyncChaptersDetail> fChild = new ArrayList<>();
                if (!Util.isEmptyList(oChild)) {
                    for (SyncChaptersDetail oItem : oChild) {
                        SyncChaptersDetail fItem = new SyncChaptersDetail();
                        fItem.setpId(oItem.getpId());
                        fItem.setId(oItem.getId());
                        fItem.setName(oItem.getName());
                        List<SyncChaptersDetail.HomeWorkListInfo> oItemWorkInfo = oItem.getHomeworkList();
                        List<SyncChaptersDetail.HomeWorkListInfo> fItemWork = new ArrayList<>();
                        if (!Util.isEmptyList(oItemWorkInfo)) {
                            for (SyncChaptersDetail.HomeWorkListInfo ihwItem : oItemWorkInfo) {
                                if (arrangement == ihwItem.getArrangement()) {
                                    fItemWork.add(ihwItem);
                                }
                            }
                        }
                        fItem.setHomeworkList(fItemWork);
                        // Grandchildren are carried over unfiltered, but buildItems never reads
                        // that level.
                        fItem.setChildren(oItem.getChildren());
                        fChild.add(fItem);
                    }
                }
                fChapter.setChildren(fChild);
                filteredChapters.add(fChapter);
            }
        }
        return filteredChapters;
    }


}
