/*
 * Converts the notice list in an HTTP response into ClassNoticeRecordEntity rows and keeps the
 * accumulated rows of all pages loaded so far. The presenter parses each response, then replaces
 * the cached list for page 1 or appends to it for later pages. The activity displays what
 * getEntities returns.
 */
package com.fennorix.teacher.business.teaching.classnotice.classnoticerecord;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.teaching.classnotice.ClassNoticeCommonEntity;

import java.util.ArrayList;
import java.util.List;

public class ClassNoticeRecordModel {

    /**
     * This is the cached list shown on screen, and getEntities returns this same list object.
     */
    private List<ClassNoticeRecordEntity> entities = new ArrayList<>();

    /**
     * 解析数据
     * @param response
     * @return
     */
    public List<ClassNoticeRecordEntity> parseResponse(HttpResponse response){
        // Both branches build a new list, so when no items are parsed the caller gets an empty
        // list rather than null.
        List<ClassNoticeCommonEntity> list = response.getAsList("list",ClassNoticeCommonEntity.class);
        List<ClassNoticeRecordEntity> noticeRecordEntities;
        if (!Util.isEmptyList(list)){
            noticeRecordEntities = new ArrayList<>();
            for (int i=0 ; i<list.size() ; i++){
                ClassNoticeRecordEntity entity = new ClassNoticeRecordEntity();
                entity.setNoticeId(list.get(i).getNoticeId());
                entity.setContent(list.get(i).getContent());
                entity.setCreateTime(list.get(i).getCreateTime());
                // The class name is taken from the nested getBanhaiClass object of each item.
                entity.setClassName(list.get(i).getBanhaiClass().getClassName());
                entity.setReadNum(list.get(i).getReadNum());
                entity.setTotalNum(list.get(i).getTotalNum());
                entity.setImages(list.get(i).getImages());
                entity.setAudios(list.get(i).getAudios());
                noticeRecordEntities.add(entity);
            }

        }else {
            noticeRecordEntities = new ArrayList<>();
        }
        return noticeRecordEntities;
    }

    public  List<ClassNoticeRecordEntity> getEntities(){
        return entities;
    }

    public void addEntities(List<ClassNoticeRecordEntity> data){
        entities.addAll(data);
    }

    public void replaceEntities(List<ClassNoticeRecordEntity> data){
        entities.clear();
        entities.addAll(data);
    }

    public void clearEntities() {
        entities.clear();
    }

}
