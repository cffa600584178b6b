/*
 * Reacts to connectivity broadcasts by showing a prompt dialog when mobile data is connected and
 * wifi is not. One dialog is created on the first broadcast and kept in a field, so every later
 * broadcast reuses it with the first broadcast's context. The dialogShown flag limits the prompt
 * to at most one display for the life of each receiver instance.
 */
package com.fennorix.teacher.business.homework.lookhomework.readingpreview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.IntegralDialog;

public class NetWorkStateReceiver extends BroadcastReceiver {
    private IntegralDialog networkDialog;
    /**
     * Starts false and is only ever flipped inside the not-shown guard, so it goes false to true
     * once and is never reset.
     */
    private boolean dialogShown = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (networkDialog == null)
            networkDialog = new IntegralDialog(context, 8);

        // The cancel listener is set again on every broadcast. It is harmless, since it always
        // targets the same cached dialog.
        networkDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkDialog.dismiss();
            }
        });


        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // If either NetworkInfo is null, no branch runs and the dialog is not shown.
        if (wifiNetworkInfo != null && mobileNetworkInfo != null) {
            if (!wifiNetworkInfo.isConnected() && !mobileNetworkInfo.isConnected()) {
                //都未连接
            } else if (wifiNetworkInfo.isConnected() && !mobileNetworkInfo.isConnected()) {
                //wifi连接
            } else if (!wifiNetworkInfo.isConnected() && mobileNetworkInfo.isConnected()) {
                //移动网络
                if (!dialogShown) {
                    networkDialog.show();
                    // Inside the guard this always sets the flag to true, so further mobile-only
                    // broadcasts skip the show call.
                    dialogShown = !dialogShown;
                }
            }
        }
    }


}
