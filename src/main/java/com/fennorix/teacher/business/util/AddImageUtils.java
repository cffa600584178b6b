/*
 * Uploads images with the signed-in user's id and token, and manages temporary image files.
 * Callers get timestamped paths under the app's temp directory and may register paths in the
 * shared tempFiles list. Later, clearTempImages deletes each registered file plus every ".psdtmp"
 * file in that directory, on a background thread. CleanTempFilesTask in this package uses the same
 * list and deleteFiles.
 */
package com.fennorix.teacher.business.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.ABFileUtil;
import com.fennorix.teacher.business.common.http.FastHttpResponseHandler;
import com.fennorix.teacher.business.common.http.FileUploadClient;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片工具类：
 * 上传、临时文件路径及清理
 */
public class AddImageUtils {

  /**
   * 临时文件列表（待删除的）
   */
  static List<String> tempFiles = new ArrayList<>();

  /**
   * 上传图片
   *
   * @param res  回调实例
   * @param path 图片路径
   */
  public static void uploadImages(FastHttpResponseHandler res, String... path) {
    // A fresh parameter set, not the common request parameters, carries only the user id and token
    // alongside the files.
    RequestParams params = new RequestParams();
    params.put("userId", Token.getUserId());
    params.put("token", Token.getTokenJson());
    FileUploadClient.uploadFile(ResBox.getInstance().uploadPictoService(), params, true, res, path);
  }

  /***
   * 后台清除记录的临时文件及临时目录下所有psdtmp文件
   */
  @SuppressLint("StaticFieldLeak")
  public static void clearTempImages() {
    new AsyncTask() {
      @Override protected Object doInBackground(Object[] params) {
        // doInBackground runs off the main thread, so listing and deleting files does not block
        // the UI.
        return cleanTempFiles((Void[]) params);
      }

      // 清除临时文件及目录下所有psdtmp文件
      protected Void cleanTempFiles(Void... voids) {
        // Registered paths are deleted first. The list is not cleared afterwards, so the same
        // paths are tried again on the next run.
        deleteFiles(tempFiles);
        File file = new File(ABFileUtil.getTempDirPath());
        // A missing directory is created first. list can still return null, and the check below
        // covers that case.
        if (!file.exists()) {
          file.mkdirs();
        }
        String[] list = file.list(new FilenameFilter() {
          @Override public boolean accept(File dir, String filename) {
            return filename.endsWith(".psdtmp");
          }
        });
        if (list != null && list.length > 0) {
          String tempDir = ABFileUtil.getTempDirPath();
          List<String> pathList = new ArrayList<>();
          for (String name : list) {
            // file.list returns bare names, so each one is joined to the directory path before
            // deletion.
            pathList.add(tempDir + "/" + name);
          }
          deleteFiles(pathList);
        }
        return null;
      }
    }.execute(new Void[0]);
  }

  /***
   * 图片文件名称
   * 时间戳：单位毫秒
   *
   * @return 新文件的全路径
   */
  public static String nextJpgPath() {
    // The name is the current millisecond, so two calls within the same millisecond return the
    // same path.
    return ABFileUtil.getTempDirPath() + "/" + System.currentTimeMillis() + ".jpg";
  }

  /***
   * 创建新jpg文件的临时路径
   * 时间戳：单位毫秒
   *
   * @return 新文件的全路径
   */
  public static String tempJpgPath() {
    return ABFileUtil.getTempDirPath() + "/" + System.currentTimeMillis() + ".jpg";
  }

  public static String newPngPath() {
    return ABFileUtil.getTempDirPath() + "/" + System.currentTimeMillis() + ".png";
  }

  /**
   * 暂存临时文件，清理时一并删除
   *
   * @param filePath 文件路径
   */
  public static void addTempFile(String filePath) {
    // Recreates the list if the static field was set to null, because clearTempImages and
    // CleanTempFilesTask read that same field.
    if (tempFiles == null) {
      tempFiles = new ArrayList<>();
    }
    tempFiles.add(filePath);
  }


  static void deleteFiles(List<String> files) {
    if (files != null) {
      for (String path : files) {
        // Each delete is tried on its own, and exceptions are swallowed, so one bad path does not
        // stop the rest. The boolean result of delete is ignored too.
        try {
          new File(path).delete();
        } catch (Exception ignore) {
        }
      }
    }
  }

}
