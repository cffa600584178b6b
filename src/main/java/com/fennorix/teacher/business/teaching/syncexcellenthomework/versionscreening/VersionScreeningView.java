/*
 * Declares what a version screening screen offers its caller: it shows an empty state, a textbook
 * volume and a list of businesses. It also hands back the selected version, the volume and the
 * current business list.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface VersionScreeningView extends IBaseView {

    void showEmpty();

    void setTextBookVolume(TextBookVolume textBookVolume);

    void showBusinessList(List<VersionScreeningBusiness> businessList);

    /**
     * 获取业务列表
     */
    List<VersionScreeningBusiness> getBusinessList();


    boolean onApplySubmitted();

    /**
     *获取备选用的版本数据
     */
    VersionSyncData getSelectedVersion();

    /**
     * 获取教材版本实体类
     */
    TextBookVolume getTextBookVolume();
}
