/*
 * Sends class contact searches to the server and passes the outcome to AddressBookSearchView. Each
 * searchContacts call posts one request carrying the main user ID, school ID, class ID and search
 * text. The response handler calls showSearchResults with the parsed list, or with null on
 * failure.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.addressbook;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

/**
 * 通讯录搜索
 */
public class AddressBookSearchPresenter extends BasePresenter {
    /**
     * Package-visible so the separate handler classes can reach the view.
     */
    AddressBookSearchView view;
    public AddressBookSearchPresenter(AddressBookSearchView baseView) {
        super(baseView);
        this.view = baseView;
    }





    /**
     * 获取班级通讯录
     */
    public void searchContacts(String classID,String details) {
        // Starts from the shared request parameters and adds the four search fields. An empty
        // details string is still sent.
        RequestParams params = ResBox.commonRequestParams();
        params.put("userID", Token.getMainUserId());
        params.put("schoolID", Token.getSchoolID());
        params.put("classID", classID);
        params.put("details", details);
        ApiHttpClient.post(context, ResBox.getInstance().queryClassContactList(), params, new HttpResponseHandler() {
            @Override public void onRequestFail(HttpResponse response) {

                view.showSearchResults(null, 0);
            }

            @Override public void onRequestSuccess(HttpResponse response) {

                view.showSearchResults(response.getAsList("list",AddressBook.class), 0);

            }
        });
    }

}
