/*
 * Checks a single runtime permission, and shows a dialog that asks the user to allow audio
 * recording in system settings; both of the dialog's buttons simply close it.
 */
package com.fennorix.teacher.business.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.PermissionChecker;

import com.fennorix.teacher.R;

public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        // PermissionChecker returns 0 when the permission is granted; any denial code gives false.
        return PermissionChecker.checkSelfPermission(context, permission) == 0;
    }

    public static void showPermissionDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("申请权限");
        builder.setMessage("请在系统设置中打开班海使用录音的权限");
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int button) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // With cancelable off, the back key and outside touches do not close the dialog; only its
        // two buttons do.
        builder.setCancelable(false);
        builder.show();
    }
	
}
