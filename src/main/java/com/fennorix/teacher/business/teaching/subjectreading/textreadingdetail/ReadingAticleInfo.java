/*
 * Combines a reading question's article data with the playback callbacks of a player interface, so
 * one object carries the question fields and keeps its on-screen controls in step with playback.
 * The activity fills the fields, attaches the control ImageView and hands the object to the player
 * view. startPlay, pausePlay, nextPlay and endPlay each set the inherited isPlay flag, then update
 * the attached icon and rotating disc when they are present. setImageView and setCircleImageView
 * read isPlay, so a view attached mid-playback shows the current state at once. getPlayUrl
 * resolves mediaId to an audio address through ResBox.
 */
package com.fennorix.teacher.business.teaching.subjectreading.textreadingdetail;

import android.widget.ImageView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.player.PlayerViewManager;
import com.fennorix.teacher.business.widget.RotateCircleImageView;

@NotProguard
public class ReadingAticleInfo extends PlayerViewManager {
    private Long likeCount;
    private Long articleId ;


    private String articleTitle = "";
    private String imgageUrl = "";
    private String pushTime;
    private Integer pushId;
    private String mediaId;
    private boolean isLike = false;
    private boolean isPause = true;
    private String articleTypeStr;
    private String articleContent = "";

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getImgageUrl() {
        return imgageUrl;
    }

    public void setImgageUrl(String imgageUrl) {
        this.imgageUrl = imgageUrl;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public Integer getPushId() {
        return pushId;
    }

    public void setPushId(Integer pushId) {
        this.pushId = pushId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Long getArticleId() {
        return articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public String getArticleTypeStr() {
        return articleTypeStr;
    }

    public void setArticleTypeStr(String articleTypeStr) {
        this.articleTypeStr = articleTypeStr;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    private ImageView imageView;
    private RotateCircleImageView circleImageView;

    /**
     * The old disc is reset before it is replaced, so it does not keep spinning after detaching.
     * The new one starts rotating if isPlay is true and is reset otherwise. The argument is
     * dereferenced directly, so it must be non-null.
     */
    public void setCircleImageView(RotateCircleImageView circleImageView) {
        if (this.circleImageView != null) {
            this.circleImageView.resetRotate();
        }
        this.circleImageView = circleImageView;
        if(isPlay){
            circleImageView.startRotate();
        }else {
            circleImageView.resetRotate();
        }
    }

    /**
     * 设置控制图标的视图
     */
    @Override
    public void setImageView(ImageView imageView) {
        // A null view is ignored and any earlier icon stays attached. Otherwise the icon shows
        // startImage while playing and stopImage while stopped.
        if (imageView != null) {
            this.imageView = imageView;
            if(isPlay){
                this.imageView.setImageResource(getStartImage());
            }else {
                this.imageView.setImageResource(getStopImage());
            }
        }
    }


    /**
     * 获取图标的视图
     */
    @Override
    public ImageView getImageView() {
        return imageView;
    }


    /**
     * While playing, the icon shows startImage, the pause drawable by default. While stopped it
     * shows stopImage, the play drawable. The setters let a caller swap either; the activity sets
     * startImage to pause explicitly.
     */
    private int startImage = R.drawable.pause;
    private int stopImage = R.drawable.play;

    /**
     * 暂停播放
     */
    @Override
    public void pausePlay() {
        // Pausing cancels the rotation instead of resetting it, so nextPlay can later continue it
        // with resumeRotate. endPlay resets it.
        isPlay = false;
        if (getImageView() != null) {
            getImageView().setImageResource(getStopImage());
        }
        if(circleImageView!=null){
            circleImageView.cancelRotate();
        }
    }

    /**
     * 开始播放
     */
    @Override
    public void nextPlay() {
        // Resumes after a pause: the disc continues with resumeRotate, unlike startPlay, which
        // begins with startRotate.
        isPlay = true;
        if (imageView != null) {
            imageView.setImageResource(getStartImage());
        }
        if(circleImageView!=null){
            circleImageView.resumeRotate();
        }
    }

    /**
     * 播放失败
     */
    public void playError() {
    }

    @Override
    public void startPlay() {
        // A fresh start begins the rotation with startRotate, whereas nextPlay continues a paused
        // one.
        isPlay = true;
        if (imageView != null) {
            imageView.setImageResource(getStartImage());
        }
        if(circleImageView!=null){
            circleImageView.startRotate();
        }
    }

    @Override
    public void endPlay() {
        // Ending resets the disc rather than cancelling it, so the next startPlay begins from the
        // reset state.
        isPlay = false;
        if (imageView != null) {
            imageView.setImageResource(getStopImage());
        }
        if(circleImageView!=null){
            circleImageView.resetRotate();
        }
    }

    public void setStartImage(int startImage) {
        this.startImage = startImage;
    }

    public void setStopImage(int stopImage) {
        this.stopImage = stopImage;
    }

    @Override
    public int getStopImage() {
        return stopImage;
    }

    @Override
    public int getStartImage() {
        return startImage;
    }

    @Override
    public String getPlayUrl() {
        // Whatever mediaId holds, including null, goes straight to ResBox.getAudioUrl.
        return ResBox.getInstance().getAudioUrl(getMediaId());
    }

    public String getPlayId() {
        // String concatenation turns a null pushId into the text "null" instead of throwing.
        return getPushId() + "";
    }
}
