/*
 * Reports whether every class is already sent: the first isSend "0" gives false, and an empty list
 * gives true.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import java.util.List;

public class ArrangeHomeworkModel {


    public boolean allClassesSent(List<FenPeiClassList> classList) {
        for (FenPeiClassList list : classList) {
            if (list.getIsSend().equals("0"))
                return false;
        }
        return true;
    }
}
