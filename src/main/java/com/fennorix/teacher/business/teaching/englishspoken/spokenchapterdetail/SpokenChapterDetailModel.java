/*
 * Keeps the last loaded homework and derives the lists the screen shows. setHomeworkList splits
 * the input by type into a spoken group and an other group. getHomeworkList, getArrangedList and
 * getUnarrangedList each return spoken items first and other items after, writing each item's
 * group flag and position state as they go. Items whose type matches neither group are stored but
 * appear in no returned list. Because states are written onto the shared item objects, the most
 * recent getter call decides how the items render.
 */
package com.fennorix.teacher.business.teaching.englishspoken.spokenchapterdetail;

import com.fennorix.android.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SpokenChapterDetailModel {

    /**
     * Full copy of the last load; the getters read only the two split lists.
     */
    private List<SpokenChapterDetailBusiness> allHomework = new ArrayList<>();
    private List<SpokenChapterDetailBusiness> spokenHomework = new ArrayList<>();
    private List<SpokenChapterDetailBusiness> otherHomework = new ArrayList<>();

    /**
     * Example: spoken [A, B] and other [C] give A state 0, B state 2 and C state 3, with the
     * result [A, B, C].
     */
    public List<SpokenChapterDetailBusiness> getHomeworkList() {
        sortLists();
        List<SpokenChapterDetailBusiness> list = new ArrayList<>();
        list.addAll(spokenHomework);
        list.addAll(otherHomework);
        return list;
    }

    /**
     * Filters before marking, so positions describe the filtered group. Example: spoken [A
     * arranged, B not, C arranged] gives A state 0 and C state 2. Marks land on the original
     * objects and overwrite the states from earlier calls.
     */
    public List<SpokenChapterDetailBusiness> getArrangedList() {
        List<SpokenChapterDetailBusiness> list = new ArrayList<>();
        List<SpokenChapterDetailBusiness> topList = new ArrayList<>();
        List<SpokenChapterDetailBusiness> bottomList = new ArrayList<>();
        for (SpokenChapterDetailBusiness business : spokenHomework) {
            if (business.isArranged()) {
                topList.add(business);
            }
        }
        sortTopList(topList);

        for (SpokenChapterDetailBusiness business : otherHomework) {
            if (business.isArranged()) {
                bottomList.add(business);
            }
        }
        sortBottomList(bottomList);

        list.addAll(topList);
        list.addAll(bottomList);
        return list;
    }

    /**
     * Mirror of getArrangedList with the arrangement test inverted.
     */
    public List<SpokenChapterDetailBusiness> getUnarrangedList() {
        List<SpokenChapterDetailBusiness> list = new ArrayList<>();
        List<SpokenChapterDetailBusiness> topList = new ArrayList<>();
        List<SpokenChapterDetailBusiness> bottomList = new ArrayList<>();
        for (SpokenChapterDetailBusiness business : spokenHomework) {
            if (!business.isArranged()) {
                topList.add(business);
            }
        }
        sortTopList(topList);

        for (SpokenChapterDetailBusiness business : otherHomework) {
            if (!business.isArranged()) {
                bottomList.add(business);
            }
        }
        sortBottomList(bottomList);

        list.addAll(topList);
        list.addAll(bottomList);
        return list;
    }

    /**
     * 保存并分离作业数据
     */
    public void setHomeworkList(List<SpokenChapterDetailBusiness> list) {
        spokenHomework.clear();
        otherHomework.clear();
        allHomework.clear();
        allHomework.addAll(list);
        classifyHomework(list);

    }

    /**
     * 作业分类
     */
    private void classifyHomework(List<SpokenChapterDetailBusiness> list){
        // Types 2241121 and 2241122 go to the spoken group and 2241120 goes to the other group.
        // Any other type lands in neither group.
        for (SpokenChapterDetailBusiness business : list) {
            if (business.getHomeworkType() == 2241121
                    || business.getHomeworkType() == 2241122) {
                spokenHomework.add(business);
            } else if(business.getHomeworkType() == 2241120){
                otherHomework.add(business);
            }
        }
    }

    /**
     * 给口语与听力的列表分别设置位置对应的样式
     */
    public void sortLists(){
        sortTopList(spokenHomework);
        sortBottomList(otherHomework);
    }

    /**
     * 上部分口语内容的位置处理
     */
    private List<SpokenChapterDetailBusiness> sortTopList(List<SpokenChapterDetailBusiness> list){
        List<SpokenChapterDetailBusiness> sortList = new ArrayList<>();
        if(!Util.isEmptyList(list)){
            return markPositions(list,true, 0);
        }
        return sortList;
    }

    /**
     * 下部分其他内容的位置处理
     */
    private List<SpokenChapterDetailBusiness> sortBottomList(List<SpokenChapterDetailBusiness> list){
        List<SpokenChapterDetailBusiness> sortList = new ArrayList<>();
        if(!Util.isEmptyList(list)){
            return markPositions(list,false, 1);
        }
        return sortList;
    }

    /**
     * 给上部分和下部分列表数据通用处理
     */
    private List<SpokenChapterDetailBusiness> markPositions(List<SpokenChapterDetailBusiness> list, boolean isTop, int listIndex){
        if(list.size() == 1){
            list.get(0).setTopContent(isTop);
            list.get(0).setCurrPositionState(3);
        }else{
            for (int i = 0; i < list.size(); i++) {
                SpokenChapterDetailBusiness business = list.get(i);
                business.setTopContent(isTop);
                if(i == 0){
                    business.setCurrPositionState(0);
                }else if(i == list.size()-1){
                    business.setCurrPositionState(2);
                }else{
                    business.setCurrPositionState(1);
                }
            }
        }
        return list;
    }


}
