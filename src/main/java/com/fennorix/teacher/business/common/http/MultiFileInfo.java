/*
 * Plain mutable holder for a file's upload state: two URLs, two durations, an id and a status
 * code. It has getters and setters that accept any value, plus a toString that prints every field.
 * It contains no logic of its own, so callers must keep the status and URLs consistent.
 */
package com.fennorix.teacher.business.common.http;

public class MultiFileInfo {
    /**
     * 000 is an octal literal equal to 0, so NO_UPLOAD is 0, and the status values run 0, 1, 2.
     */
    public static final int NO_UPLOAD=000;
    public static final int LOADING_UPLOAD=1;
    public static final int SUCCESS_UPLOAD=2;
    /**
     * Both URLs default to an empty string rather than null, while fileUploadSuccessId starts null
     * and both durations start at 0.
     */
    private String fileUpLoadSuccessUrl="";
    private String fileUploadUrl="";
    private int fileDuration;
    private int fileUploadSuccessDuration;
    private String fileUploadSuccessId;
    /**
     * Initialised with the literal 000 rather than the constant; both equal 0, so a new instance
     * reads as NO_UPLOAD.
     */
    private int currentFileStatus=000;

    public int getCurrentFileStatus() {
        return currentFileStatus;
    }

    /**
     * Any int is accepted; nothing limits the value to the three constants.
     */
    public void setCurrentFileStatus(int currentFileStatus) {
        this.currentFileStatus = currentFileStatus;
    }

    public String getFileUpLoadSuccessUrl() {
        return fileUpLoadSuccessUrl;
    }

    public void setFileUpLoadSuccessUrl(String fileUpLoadSuccessUrl) {
        this.fileUpLoadSuccessUrl = fileUpLoadSuccessUrl;
    }

    public String getFileUploadUrl() {
        return fileUploadUrl;
    }

    public void setFileUploadUrl(String fileUploadUrl) {
        this.fileUploadUrl = fileUploadUrl;
    }

    public int getFileDuration() {
        return fileDuration;
    }

    public void setFileDuration(int fileDuration) {
        this.fileDuration = fileDuration;
    }

    public int getFileUploadSuccessDuration() {
        return fileUploadSuccessDuration;
    }

    public void setFileUploadSuccessDuration(int fileUploadSuccessDuration) {
        this.fileUploadSuccessDuration = fileUploadSuccessDuration;
    }

    public String getFileUploadSuccessId() {
        return fileUploadSuccessId;
    }

    public void setFileUploadSuccessId(String fileUploadSuccessId) {
        this.fileUploadSuccessId = fileUploadSuccessId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an unset id prints as 'null'.
        return "MultiFileInfo{" +
                "fileUpLoadSuccessUrl='" + fileUpLoadSuccessUrl + '\'' +
                ", fileUploadUrl='" + fileUploadUrl + '\'' +
                ", fileDuration=" + fileDuration +
                ", fileUploadSuccessDuration=" + fileUploadSuccessDuration +
                ", fileUploadSuccessId='" + fileUploadSuccessId + '\'' +
                ", currentFileStatus=" + currentFileStatus +
                '}';
    }
}
