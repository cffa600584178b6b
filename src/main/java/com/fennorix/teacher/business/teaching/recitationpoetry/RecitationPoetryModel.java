/*
 * Keeps every loaded poetry entity in one list and, on request, builds two display groups from it.
 * An optional arrangement filter runs first, then each remaining entity goes to group 0 or group 1
 * by its isClassOutSide flag, and each group's count is set to the size of its list.
 */
package com.fennorix.teacher.business.teaching.recitationpoetry;

import java.util.ArrayList;
import java.util.List;

public class RecitationPoetryModel {

    private List<RecitationPoetryEntity> entities;

    public RecitationPoetryModel() {
        this.entities = new ArrayList<>();
    }


    /**
     * withArrange has three values: null keeps all entities, true keeps only arranged ones and
     * false only unarranged ones. Example: with true, an entity whose homework record is not
     * arranged is skipped.
     */
    public List<GradeInOrOutEntity> getGroupedEntities(Boolean withArrange) {
        final List<GradeInOrOutEntity> groupedEntities = createDefaultGroups();

        final List<RecitationPoetryEntity> withArrangeEntities = new ArrayList<>();

        for(RecitationPoetryEntity entity : entities){
            if(withArrange != null && ((withArrange && !entity.getHomeworkPlatformDto().isArranged()) || (!withArrange && entity.getHomeworkPlatformDto().isArranged()))){
                continue;
            }
            withArrangeEntities.add(entity);
        }


        final List<RecitationPoetryEntity> inDoorEntityList = new ArrayList<>();
        final List<RecitationPoetryEntity> outDoorEntityList = new ArrayList<>();
        for(RecitationPoetryEntity entity : withArrangeEntities){
            if(entity.isClassOutSide()){
                outDoorEntityList.add(entity);
            }else{
                inDoorEntityList.add(entity);
            }
        }
        //课内
        groupedEntities.get(0).setItemCount(inDoorEntityList.size());
        //课外
        groupedEntities.get(1).setItemCount(outDoorEntityList.size());
        // Group 1 receives the entities whose isClassOutSide() is true. Group 0 receives the rest.
        groupedEntities.get(0).setEntityList(inDoorEntityList);
        groupedEntities.get(1).setEntityList(outDoorEntityList);
        return groupedEntities;
    }


    /**
     * New group objects are built on every call, so flags set on earlier groups, such as the open
     * status, are not carried over. The group at index 0 gets the in-class label and the one at
     * index 1 the out-of-class label.
     */
    private List<GradeInOrOutEntity> createDefaultGroups() {
        final List<GradeInOrOutEntity> groupedEntities = new ArrayList<>();
        GradeInOrOutEntity outDoor = new GradeInOrOutEntity();
        GradeInOrOutEntity inDoor = new GradeInOrOutEntity();
        outDoor.setItemName("课内篇");
        inDoor.setItemName("课外篇");
        groupedEntities.add(outDoor);
        groupedEntities.add(inDoor);
        return groupedEntities;
    }

    /**
     * Appends without checking for duplicates.
     */
    public void addEntities(List<RecitationPoetryEntity> entities) {
        this.entities.addAll(entities);
    }

    /**
     * Clearing first makes the list hold exactly the given entities.
     */
    public void replaceEntities(List<RecitationPoetryEntity> entities) {
        this.entities.clear();
        this.entities.addAll(entities);
    }

    public void clearEntities(){
        this.entities.clear();
    }
}
