/*
 * Callbacks a resource presenter uses to deliver the header counts, the recommended list, a load
 * failure or a plain message to its screen.
 */
package com.fennorix.teacher.business.resource.callback;

import com.fennorix.teacher.business.resource.bean.RecommendData;

import java.util.List;

public interface DataCallBack {
    void showCounts(int coursewareCount, int homeworkCount, int publicCount, int personalCount);

    void showDataList(List<RecommendData> list);

    void showLoadError(String message);

    void showToast(String message);
}
