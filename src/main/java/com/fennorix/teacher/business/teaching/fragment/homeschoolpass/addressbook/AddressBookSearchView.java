/*
 * Receives contact search results. A null list means the request failed.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.addressbook;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

/**
 * 通讯录搜索选择页
 */
public interface AddressBookSearchView extends IBaseView{
    void showSearchResults(List<AddressBook> addressBooks, int count);

}
