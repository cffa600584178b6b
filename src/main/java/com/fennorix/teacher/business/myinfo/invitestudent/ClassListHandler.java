/*
 * Handles the class-list reply by reading the "list" array as AddressBook items. It either reports
 * an empty result or has the presenter's model split the items by type and then tells the view
 * they are loaded.
 */
package com.fennorix.teacher.business.myinfo.invitestudent;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.teaching.fragment.homeschoolpass.addressbook.AddressBook;

import java.util.List;

class ClassListHandler extends HttpResponseHandler {
    TeaClassInfoManagePresenter presenter;

    @Override
    public void onRequestSuccess(HttpResponse response) {
        List<AddressBook> classListBeans = response.getAsList("list", AddressBook.class);
        // A null or empty list goes to onClassListEmpty, so the model keeps its previous groups.
        if (Util.isEmptyList(classListBeans)) {
            presenter.view.onClassListEmpty();
        } else {
            presenter.model.splitByType(classListBeans);
            presenter.view.onClassListLoaded();
        }
    }

    @Override
    public void onRequestFail(HttpResponse response) {
        presenter.view.onClassListFailed();
    }

}
