/*
 * Starts activities from any context: dialPhone opens the dialer with a "tel:" number prefilled,
 * and startActivity launches a given activity class. Both set an intent flag before starting.
 */
package com.fennorix.teacher.business.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActivityUtils {
    public static void dialPhone(Context context, String number) {
        Intent service = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
        service.setFlags(268435456);
        context.startActivity(service);

    }

    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(0x10000000);
        context.startActivity(intent);
    }
}
