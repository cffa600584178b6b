package com.fennorix.teacher.business.teaching.classnotice.classnoticedetail;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.entity.SHAudioResource;

public interface ClassNoticeDetailView extends IBaseView {

    /**
     * 显示班内通知详情内容
     * @param entity 班内通知包装类
     */
    void showNoticeDetail(ClassNoticeDetailEntity entity);


    void showLoadFail();

    void showLoading();

    void showAudioDuration(SHAudioResource resource);

    void hideAudioDuration();

}
