package com.fennorix.teacher.business.resource.callback;

import com.fennorix.teacher.business.resource.bean.RecommendData;

import java.util.List;

public interface DataCallBack {
    /**
     * DataFragment reads these as courseware, homework, public and personal counts, in that order.
     */
    void showCounts(int i, int i2, int i3, int i4);

    void showDataList(List<RecommendData> list);

    void showLoadError(String str);

    void showToast(String str);
}
