/*
 * Builds one multipart POST from the caller's params plus one file part per path and sends it
 * through a shared asynchronous client whose handler gets the reply. With compress set, each
 * image's temp JPEG copy is sent instead of the image.
 */
package com.fennorix.teacher.business.common.http;

import com.fennorix.android.util.ABImageProcess;
import com.fennorix.android.util.Log;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;

/**
 * Posts files to a file service as a multipart request, each under "profile_picture" + its index.
 */
public class FileUploadClient {
    private static final String TAG = "FileUploadClient";
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * @param compress true to send each image scaled to at most 712x960 (a temp copy that the
     *                 temp cleanup removes) instead of the file itself
     */
    public static void uploadFile(String url, RequestParams params, boolean compress,
                                  AsyncHttpResponseHandler handler, String... filePaths) {
        // With no paths no request is made, so the handler is never called.
        if (filePaths == null || filePaths.length == 0) {
            Log.d(TAG, "没有要上传的文件");
            return;
        }
        for (int i = 0; i < filePaths.length; i++) {
            try {
                File file = new File(filePaths[i]);
                if (compress) {
                    // The index keeps the temp copies of one upload apart, e.g. index 1 turns a
                    // path ending x.jpg into one ending x_1.jpg.
                    file = new File(AddImageUtils.tempJpgPath().replace(".jpg", "_" + i + ".jpg"));
                    ABImageProcess.compressToFile(file, filePaths[i], 712.0F, 960.0F, 85);
                    AddImageUtils.addTempFile(file.getAbsolutePath());
                }
                params.put("profile_picture" + i, file);
            } catch (Exception e) {
                Log.e(TAG, "没有找到文件:" + filePaths[i]);
            }
        }
        client.post(url, params, handler);
    }
}
