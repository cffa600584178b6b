/*
 * Holds one class-list reply split into two groups. splitByType clears both groups before
 * refilling them, so each call replaces the previous result.
 */
package com.fennorix.teacher.business.myinfo.invitestudent;

import com.fennorix.teacher.business.teaching.fragment.homeschoolpass.addressbook.AddressBook;

import java.util.ArrayList;
import java.util.List;

public class TeaClassInfoManageModel {

    // 班级组
    private List<AddressBook> classBooks;

    // 其他组
    private List<AddressBook> otherBooks;

    public TeaClassInfoManageModel() {
        classBooks = new ArrayList<>();
        otherBooks = new ArrayList<>();
    }

    public void splitByType(List<AddressBook> list) {
        classBooks.clear();
        otherBooks.clear();

        for (AddressBook book: list) {
            String type = book.getType();
            // Type "1" goes to the class group; "0", any other value and null all go to the other
            // group.
            if ("0".equals(type)) {
                otherBooks.add(book);
            } else if ("1".equals(type)) {
                classBooks.add(book);
            } else {
                otherBooks.add(book);
            }
        }
    }

}
