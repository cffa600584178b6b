/*
 * When its dialog is cancelled, it cancels all pending HTTP requests and the current download,
 * passing the context held by its activity field.
 */
package com.fennorix.teacher.cbusiness.common.base;

import android.content.DialogInterface;

import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.util.DownloadFileUtil;

class DownloadCancelListener implements DialogInterface.OnCancelListener{
    BaseAppCompatActivity activity;
    @Override
    public void onCancel(DialogInterface dialog) {
        ApiHttpClient.cancelAllRequests(true);
        DownloadFileUtil.getInstance().cancelDownload(activity.context);
    }
}
