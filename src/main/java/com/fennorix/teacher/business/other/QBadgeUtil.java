/*
 * Builds a small red dot badge: text size 6, no padding, shadow on, anchored to the top-end corner
 * with no offset.
 */
package com.fennorix.teacher.business.other;

import android.content.Context;
import android.view.Gravity;

import q.rorbin.badgeview.QBadgeView;

public class QBadgeUtil {


    public static QBadgeView createBadgeView(Context context) {
        QBadgeView mQBadgeView = new QBadgeView(context);

        mQBadgeView.setBadgeBackgroundColor(0xffff0000);
        // A single space gives the badge no visible digits, so it draws as a plain dot.
        mQBadgeView.setBadgeText(" ");
        mQBadgeView.setBadgeTextSize(6.0F, true);
        mQBadgeView.setBadgePadding(0.0F, true);
        mQBadgeView.setShowShadow(true);
        mQBadgeView.setGravityOffset(0.0F, 0.0F, true);
        mQBadgeView.setBadgeGravity(Gravity.TOP | Gravity.END);

        return mQBadgeView;
    }
}
