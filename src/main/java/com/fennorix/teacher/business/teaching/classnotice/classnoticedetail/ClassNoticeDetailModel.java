package com.fennorix.teacher.business.teaching.classnotice.classnoticedetail;

import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.teaching.classnotice.ClassNoticeCommonEntity;

public class ClassNoticeDetailModel {

    private ClassNoticeDetailEntity entity;

    public ClassNoticeDetailModel() {
        this.entity = new ClassNoticeDetailEntity();
    }

    public ClassNoticeDetailEntity parseDetail(HttpResponse response) {
        ClassNoticeDetailEntity classNoticeDetailEntity;
        ClassNoticeCommonEntity classNoticeCommonEntity = response.getAsClass(
                "banhaiNotice",
                ClassNoticeCommonEntity.class
        );
        classNoticeDetailEntity = new ClassNoticeDetailEntity();
        if (classNoticeCommonEntity != null) {
            classNoticeDetailEntity.setContent(classNoticeCommonEntity.getContent());
            classNoticeDetailEntity.setAudios(classNoticeCommonEntity.getAudios());
            classNoticeDetailEntity.setImages(classNoticeCommonEntity.getImages());
            classNoticeDetailEntity.setCreateTime(classNoticeCommonEntity.getCreateTime());
            classNoticeDetailEntity.setReadNum(classNoticeCommonEntity.getReadNum());
            classNoticeDetailEntity.setTotalNum(classNoticeCommonEntity.getTotalNum());
            classNoticeDetailEntity.setReceivers(classNoticeCommonEntity.getReceivers());
        }
        return classNoticeDetailEntity;
    }

}
