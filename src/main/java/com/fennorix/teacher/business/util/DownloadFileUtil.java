/*
 * Downloads a file through the system DownloadManager and reports progress by polling.
 * startDownload enqueues the request and calls onStart. It then schedules a Handler that checks
 * the download's status once a second, calling onProgress while the download is pending, running
 * or paused. Polling ends with onFailure or with onSuccess, and after success the file can
 * optionally be opened with a view intent. The singleton keeps only the latest download id and
 * handler, so cancelDownload and polling refer to the most recent download.
 */
package com.fennorix.teacher.business.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.fennorix.android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;

public class DownloadFileUtil {

  /**
   * Holder is initialised on the first call, so the single instance is created lazily and exactly
   * once by the class loader.
   */
  public static DownloadFileUtil getInstance() {
    return Holder.INSTANCE;
  }

  private static class Holder {
    private static final DownloadFileUtil INSTANCE = new DownloadFileUtil();
  }

  private Handler handler = new Handler();
  /**
   * Stays 0 until a download is enqueued, and cancelDownload treats 0 as nothing to cancel.
   */
  private long    downloadId;

  /**
   * @param context  上下文
   * @param url      下载地址
   * @param file     下载后的文件
   * @param fileName 文件名
   * @param fileType 文件类型
   * @param isOpen   下载完成后是否打开
   * @param listener 回调接口
   */
  public void startDownload(final Context context, String url, final File file, String fileName,
                            final String fileType,
                            final boolean isOpen, final DownloadFilelistener listener) {
    final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
    request.setTitle(fileName);
    request.setDestinationUri(Uri.fromFile(file));
    final DownloadManager downloadManager =
        (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    // The returned id filters the status query below and is later used to open or remove the
    // download.
    downloadId = downloadManager.enqueue(request);
    listener.onStart();
    //query signle downloadId file info
    final DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(downloadId);
    // Each message 1 triggers one status check, and the handler schedules the next check only
    // while the download is unfinished.
    handler = new Handler() {
      @Override public void handleMessage(Message msg) {
        Cursor cursor = downloadManager.query(query);
        // An empty cursor means the download no longer exists, for example after cancelDownload
        // removed it, so this is reported as a failure.
        if (!cursor.moveToFirst()) {
          cursor.close();
          listener.onFailure();
          handler.removeMessages(1);
          return;
        }
        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
        int status = cursor.getInt(columnIndex);
        int columnSoFar = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
        long sofar = cursor.getLong(columnSoFar);
        int columnTotal = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
        long total = cursor.getLong(columnTotal);
        cursor.close();
        Log.e("下载状态", status + "");
        switch (status) {
          case DownloadManager.STATUS_FAILED:
            listener.onFailure();
            handler.removeMessages(1);
            break;
          case DownloadManager.STATUS_PENDING:
          case DownloadManager.STATUS_RUNNING:
          case DownloadManager.STATUS_PAUSED:
            listener.onProgress(sofar, total);
            // Only these states schedule another check after 1000 ms. A status outside the listed
            // cases schedules nothing, so polling stops without any callback.
            handler.sendEmptyMessageDelayed(1, 1000);
            break;
          case DownloadManager.STATUS_SUCCESSFUL:
            try {
              // The opened descriptor is not kept. A FileNotFoundException is only printed, and
              // onSuccess still follows.
              downloadManager.openDownloadedFile(downloadId);
            } catch (FileNotFoundException e) {
              e.printStackTrace();
            }
            listener.onSuccess();
            if (isOpen) {
              openFile(context, file, fileType);
            }
            handler.removeMessages(1);
            break;
        }
      }
    };
    // The first check runs one second after enqueueing, after onStart has already been called.
    handler.sendEmptyMessageDelayed(1, 1000);
  }

  public void cancelDownload(Context context) {
    DownloadManager downloadManager =
        (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    if (downloadId > 0) {
      downloadManager.remove(downloadId);
    }
  }

  private void openFile(Context context, File file, String fileType) {
    Uri uri = Uri.fromFile(file);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(uri, fileType);
    // setFlags replaces any existing flags, so FLAG_ACTIVITY_CLEAR_TOP is the only flag on this
    // intent.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  public interface DownloadFilelistener {
    void onStart();

    void onProgress(long soFar, long total);

    void onSuccess();

    void onFailure();
  }
}
