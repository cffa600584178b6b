/*
 * Passes contact-search replies to presenter.view: the parsed list under the list key on success,
 * null on failure, count 0 in both cases. presenter must be assigned before any callback runs.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.addressbook;

import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;

 class AddressBookSearchHandler3 extends HttpResponseHandler {

    AddressBookSearchPresenter presenter;

    @Override
    public void onRequestSuccess(HttpResponse response) {
        presenter.view.showSearchResults(response.getAsList("list", AddressBook.class), 0);
    }

    @Override
    public void onRequestFail(HttpResponse response) {
        presenter.view.showSearchResults(null, 0);
    }
}
