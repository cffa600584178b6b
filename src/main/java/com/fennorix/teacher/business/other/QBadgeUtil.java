package com.fennorix.teacher.business.other;

import android.content.Context;
import android.view.Gravity;

import q.rorbin.badgeview.QBadgeView;

public class QBadgeUtil {


    public static QBadgeView createBadgeView(Context context) {
        QBadgeView mQBadgeView = new QBadgeView(context);

        mQBadgeView.b(0xffff0000);
        mQBadgeView.a(" ");
        mQBadgeView.a(6.0F, true);
        mQBadgeView.b(0.0F, true);
        mQBadgeView.c(true);
        mQBadgeView.a(0.0F, 0.0F, true);
        mQBadgeView.c(Gravity.TOP | Gravity.END);

        return mQBadgeView;
    }
}
