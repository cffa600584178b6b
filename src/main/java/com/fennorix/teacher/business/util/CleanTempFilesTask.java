/*
 * Background task that deletes the files registered in AddImageUtils.tempFiles. It then deletes
 * each file in the temp directory whose name ends with the suffix field. It follows the same steps
 * as AddImageUtils.clearTempImages, but takes the suffix from a field instead of a fixed
 * extension.
 */
package com.fennorix.teacher.business.util;

import android.os.AsyncTask;

import com.fennorix.android.util.ABFileUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

class CleanTempFilesTask extends AsyncTask {

  private String suffix;

  @Override protected Object doInBackground(Object[] params) {
    return cleanTempFiles();
  }

  // 清除临时文件及目录下所有指定后缀的文件
  protected Void cleanTempFiles(Void... voids) {
    AddImageUtils.deleteFiles(AddImageUtils.tempFiles);
    File file = new File(ABFileUtil.getTempDirPath());
    if (!file.exists()) {
      file.mkdirs();
    }
    String[] list = file.list(new FilenameFilter() {
      @Override public boolean accept(File dir, String filename) {
        // When suffix is null, the filter accepts nothing, so only the registered files are
        // deleted.
        return suffix != null && filename.endsWith(suffix);
      }
    });
    if (list != null && list.length > 0) {
      String tempDir = ABFileUtil.getTempDirPath();
      List<String> pathList = new ArrayList<>();
      for (String name : list) {
        pathList.add(tempDir + "/" + name);
      }
      AddImageUtils.deleteFiles(pathList);
    }
    return null;
  }
}
