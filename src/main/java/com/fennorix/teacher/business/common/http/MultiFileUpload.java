/*
 * Uploads a list of audio files one at a time to the media-audio endpoint, sending each file's
 * duration, and reports the outcome through a listener. startUploadFiles resets the cursor and
 * calls uploadSingleFile. That call's HTTP callback marks the entry as status 2, stores the
 * returned id and calls uploadNextFile, which either finishes the run or uploads the next entry.
 * Entries already at status 2 are skipped, so calling startUploadFiles again after a failure
 * resumes with the entries still pending. When no entry is left at status 0, the listener gets
 * allFileUploadSuccess and the local files are deleted.
 */
package com.fennorix.teacher.business.common.http;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MultiFileUpload {
    private List<MultiFileInfo> multiFileList = new ArrayList<>();
    private MultiFileUpLoadListener mMultiFileUploadListener;
    /**
     * Index into multiFileList of the entry being handled; it only moves forward during a run and
     * is reset to 0 at start and after full success.
     */
    private int cUploadPosition = 0;


    public MultiFileUpload() {
    }

    public void setMultiFileList(List<MultiFileInfo> multiFileList) {
        // An empty list is not stored: the previous list stays and the listener is told
        // noCanUploadFile.
        if (Util.isEmptyList(multiFileList))
            noCanUploadFile();
        else
            this.multiFileList = multiFileList;
    }

    public void startUploadFiles() {
        if (Util.isEmptyList(multiFileList))
            noCanUploadFile();
        else {
            //开始上传音频文件
            cUploadPosition = 0;
            uploadSingleFile();
        }

    }

    /**
     * 上传单个文件
     */

    private void uploadSingleFile() {
        // Callers keep cUploadPosition in range: startUploadFiles rejects an empty list and
        // uploadNextFile checks the size first.
        final MultiFileInfo multiFileInfo = multiFileList.get(cUploadPosition);
        String filePath = multiFileInfo.getFileUploadUrl();
        if (StringUtil.isEmpty(filePath))
            singleFileUploadFail();
        else {
            int cStatus = multiFileInfo.getCurrentFileStatus();
            // Status 0 means not yet uploaded and 2 means uploaded with a server id; only these
            // two values are acted on here.
            if (cStatus == 0) {
                RequestParams requestParams = ResBox.commonRequestParams();
                requestParams.put("duration", multiFileInfo.getFileDuration());
                try {
                    requestParams.put("audio_file", new File(filePath));
                    ApiHttpClient.post(ResBox.getInstance().uploadMediaAudio(), requestParams, new HttpResponseHandler() {
                        @Override
                        public void onRequestSuccess(HttpResponse response) {
                            // Only the first returned item's id is kept; an empty list counts as
                            // failure and stops the chain without advancing the cursor.
                            List<ServiceFileInfo> serviceFileInfoList = response.getAsList("list", ServiceFileInfo.class);
                            if (Util.isEmptyList(serviceFileInfoList))
                                singleFileUploadFail();
                            else {
                                ServiceFileInfo s = serviceFileInfoList.get(0);
                                multiFileInfo.setCurrentFileStatus(2);
                                multiFileInfo.setFileUploadSuccessId(s.getId());
                                cUploadPosition++;
                                uploadNextFile();
                            }
                        }
                        
                        @Override
                        public void onRequestFail(HttpResponse response) {
                            singleFileUploadFail();
                        }
                    });
                } catch (FileNotFoundException e) {
                    singleFileUploadFail();
                }
            } else if (cStatus == 2) {
                cUploadPosition++;
                uploadNextFile();
            }
        }
    }

    private void uploadNextFile() {
        com.fennorix.android.util.Log.e("aaa","当前上传的位置"+cUploadPosition);
        // Ends true only if every entry has a status other than 0. With statuses [2, 0, 2] the
        // loop breaks at the second entry, leaving false, so the run continues. An empty list
        // leaves it false.
        boolean uploadSuccess = false;
        for (MultiFileInfo m : multiFileList) {
            if (m.getCurrentFileStatus() == 0) {
                uploadSuccess = false;
                break;
            }
            uploadSuccess = true;
        }
        if (uploadSuccess) {
            cUploadPosition = 0;
            uploadAllFilesSuccess();
        }
        else {
            if (cUploadPosition < multiFileList.size())
                uploadSingleFile();
        }
    }

    /**
     * Standalone upload with a caller-supplied handler that bypasses the listener, the statuses
     * and the cursor; an empty path or a missing file sends nothing and never calls the handler.
     */
    public static void uploadSingleFile(String fileAbsoluteUrl, int fileSize, HttpResponseHandler httpResponseHandler) {
        if (!StringUtil.isEmpty(fileAbsoluteUrl)) {
            RequestParams requestParams = ResBox.commonRequestParams();
            requestParams.put("duration", fileSize);
            try {
                requestParams.put("audio_file", new File(fileAbsoluteUrl));
                ApiHttpClient.post(ResBox.getInstance().uploadMediaAudio(), requestParams, httpResponseHandler);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public List<MultiFileInfo> getMultiFileList() {
        return multiFileList;
    }

    public void setmMultiFileUploadListener(MultiFileUpLoadListener multiFileUploadListener) {
        this.mMultiFileUploadListener = multiFileUploadListener;
    }

    private void noCanUploadFile() {
        if (mMultiFileUploadListener != null)
            mMultiFileUploadListener.noCanUploadFile();
    }

    private void singleFileUploadFail() {
        // The whole list is passed, so the listener can tell which entries are still pending from
        // their status 0.
        if (mMultiFileUploadListener != null)
            mMultiFileUploadListener.singleFileUploadFail(multiFileList);
    }

    private void uploadAllFilesSuccess() {
        if (mMultiFileUploadListener != null)
            mMultiFileUploadListener.allFileUploadSuccess(multiFileList);
        // Files are deleted only after the listener returns, so the callback can still read them.
        deleteAllUploadFiles();
    }

    private void deleteAllUploadFiles() {
        for (MultiFileInfo m : multiFileList) {
            File f = new File(m.getFileUploadUrl());
            try {
                // The boolean result is ignored, so a file that cannot be deleted is silently
                // passed over.
                f.delete();
            } catch (Exception e) {
            }
        }
    }

    public interface MultiFileUpLoadListener {
        public void allFileUploadSuccess(List<MultiFileInfo> multiFileInfoList);

        public void singleFileUploadFail(List<MultiFileInfo> uploadFailedList);

        public void noCanUploadFile();
    }
}
