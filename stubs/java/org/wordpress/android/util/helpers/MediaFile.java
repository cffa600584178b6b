package org.wordpress.android.util.helpers;

/**
 * Stand-in for WordPress utils' MediaFile (org.wordpress.android.util.helpers, not served by any
 * registry): one media item of a post in the editor, with its id, whether it is a video, and the
 * address it was uploaded to.
 */
public class MediaFile {
    /**
     * Only these three fields are kept, while WordPress MediaFile holds many more, such as
     * dimensions.
     */
    private String mediaId;
    private boolean video;
    private String fileURL;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getFileURL() {
        return fileURL;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }
}
