/*
 * Parses a "list" array of CollectRecord entries from a successful response and, when it holds at
 * least one entry, calls showNetworkError2 on the view reached through the presenter field.
 */
package com.fennorix.teacher.business.teaching.subjectreading.textreadingdetail;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.homework.lookhomework.spokenhomework.CollectRecord;

import java.util.List;

class HomeworkRecordHandler extends HttpResponseHandler {

    /**
     * Must be assigned before a response arrives, because onRequestSuccess dereferences it without
     * a null check.
     */
    TextReadingAssignmentDetailPresenter presenter;

    @Override
    public void onRequestSuccess(HttpResponse response) {
        List<CollectRecord> list = response.getAsList("list", CollectRecord.class);
        if (!Util.isEmptyList(list)) {
            presenter.view.showNetworkError2();
        }
    }
}
