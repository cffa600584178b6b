/*
 * Uploads, one at a time, the ImageInfo entries whose type is 1, and passes over other types and
 * entries already flagged as uploaded. For each upload, the local file is compressed to a
 * temporary JPEG on a background thread and posted. The returned file id is then stored as the
 * entry's key, the entry is marked uploaded, and the chain moves on. After the last entry the
 * listener gets the comma-joined keys, and the first failure stops the chain through
 * onUploadError. The chain is driven by the shared currentIndex, so setImageList must come before
 * startUpload, and a second run started during one would reset the same index.
 */
package com.fennorix.teacher.business.teaching.classnotice.releaseclassnotice;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.ABImageProcess;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.bean.ImageInfo;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.ServiceFileInfo;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.util.AddImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadFileUtils {


    /**
     * Position of the entry being handled. It advances only after an entry is skipped or its key
     * is stored.
     */
    private int currentIndex = 0;
    private static String logTag = "UpLoadFileUtil";


    private UpLoadImageFileListener listener;
    private List<ImageInfo> imageList;

    public UploadFileUtils(UpLoadImageFileListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept by reference, so keys and uploaded flags are written back into the caller's
     * ImageInfo objects.
     */
    public void setImageList(List<ImageInfo> imageInfos) {
        this.imageList = imageInfos;
    }

    public void  startUpload(){
        // Resetting to 0 lets a retry walk the list again, and entries already marked uploaded are
        // passed over without a new request.
        currentIndex = 0;
        if(Util.isEmptyList(imageList)){
            listener.onUploadError("没有要上传的图片");
            return;
        }

        uploadNext();

    }

    /**
     * Handles the entry at currentIndex and moves on through uploadNextOrFinish. It does so at
     * once for skipped entries, or from the response callback for uploaded ones.
     */
    private void uploadNext() {

        if(imageList.get(currentIndex).getType() == 1){

            if(imageList.get(currentIndex).isUpLoad()){
                currentIndex ++;
                uploadNextOrFinish();
            } else {
                final RequestParams params = ResBox.commonRequestParams();
                params.put("userId", Token.getUserId());
                params.put("token", Token.getTokenJson());
                // Besides the common fields, the request carries the user id and the token JSON
                // from Token.
                uploadFile(ResBox.getInstance().uploadMediaAudio(), params, imageList.get(currentIndex).getUrl(), new HttpResponseHandler() {

                    @Override
                    public void onRequestSuccess(HttpResponse httpResponse) {
                        if (!httpResponse.isSucceed()) {
                            showUploadError();
                        } else {
                            // The file id comes from the first element of the response's list
                            // field. A missing or empty list, or an empty id, counts as a failure.
                            List<ServiceFileInfo> serviceFileInfos = httpResponse.getAsList("list", ServiceFileInfo.class);
                            if(serviceFileInfos == null || serviceFileInfos.isEmpty()){
                                showUploadError();
                            }else {
                                String key = serviceFileInfos.get(0).getId();
                                if (StringUtil.isNotEmpty(key)) {
                                    imageList.get(currentIndex).setKey(key);
                                    imageList.get(currentIndex).setIsUpLoad(true);
                                    currentIndex ++;
                                    uploadNextOrFinish();

                                } else {
                                    showUploadError();
                                }
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();

                        // The progress number depends on the first entry's type. When that entry
                        // is type 1 the value is currentIndex plus one, for example 1 while index
                        // 0 is sending; otherwise it is currentIndex itself.
                        if(imageList.get(0).getType() == 1){
                            listener.onProgress(currentIndex+1);
                        }else {
                            listener.onProgress(currentIndex);
                        }
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        super.onRequestFail(response);
                        showUploadError();
                    }
                });
            }

        } else {
            // Entries of any other type need no upload and are only stepped over.
            currentIndex ++;
            uploadNextOrFinish();
        }
    }

    private void showUploadError() {
        listener.onUploadError("图片上传失败");
    }

    /**
     * The two branches are complementary: either another entry remains, or all are done and the
     * keys go to onUploadSuccess.
     */
    private void uploadNextOrFinish() {
        if (currentIndex <= imageList.size() - 1) {
            uploadNext();
        } else if (currentIndex > imageList.size() - 1) {
            listener.onUploadSuccess(joinUploadedKeys());
        }
    }

    /**
     * With no type 1 entry the result is empty. Keys k1 and
     * k2 give "k1,k2".
     */
    public String joinUploadedKeys() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).getType() == 1)
                stringBuffer.append(imageList.get(i).getKey() + ",");
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    /**
     * Compresses on the thread pool executor and posts from onPostExecute on the main thread. The
     * caller's handler only sees onStart, onResponse or onRequestFail.
     */
    @SuppressLint("StaticFieldLeak")
    private void uploadFile(final String url, final RequestParams params,
                            final String filePath,
                            final HttpResponseHandler handler) {

        // An empty path only logs and returns, so the handler is never called and no listener
        // callback follows for that entry.
        if (StringUtil.isEmpty(filePath)) {
            Log.d(logTag, "没有要上传的文件");
            return;
        }
        // Holds the temporary file so it can be removed once the server answers.
        final List<File> files = new ArrayList<File>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    File targetFile = new File(AddImageUtils.tempJpgPath()); // 存入数组以便在适当的时候删除

                    // The original file is left as it is, and a compressed copy is written to the
                    // temp path and attached as profile_picture.
                    ABImageProcess.compressImage(targetFile, filePath, 712.0F, 960.0F, 80);

                    params.put("profile_picture", targetFile);
                    files.add(targetFile);
                } catch (Exception e) {
                    Log.error(logTag, "没有找到文件", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void params) {
                // The Void argument is not used, because postFile reads the captured
                // RequestParams.
                postFile(params);
            }

            protected void postFile(Void param) {
                ApiHttpClient.post(url, params, new HttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        handler.onStart();
                    }

                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        // The temp file is removed before the caller's handler runs, on both
                        // success and failure.
                        deleteFiles(files);
                        handler.onResponse(response);
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        super.onRequestFail(response);
                        deleteFiles(files);
                        handler.onRequestFail(response);
                        // After a failure, every pending request in ApiHttpClient is cancelled,
                        // not only this one.
                        ApiHttpClient.cancelAllRequests(true);
                    }
                });
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Accepts null, and exceptions from delete are ignored so that one failure does not stop the
     * rest.
     */
    public static void deleteFiles(List<File> files) {
        if (files != null) {
            for (File file : files) {
                try {
                    file.delete();
                } catch (Exception e) {

                }
            }
        }
    }


    public interface UpLoadImageFileListener {

        /**
         * 开始上传第几张图片
         * @param position 正在上传的图片序号
         */
        void onProgress(int position);

        /**
         * 上传成功，返回拼接好的keys
         * @param joinedKeys 以逗号拼接的keys
         */
        void onUploadSuccess(String joinedKeys);

        /**
         * 上传失败
         * @param error 失败信息
         */
        void onUploadError(String error);
    }

}
