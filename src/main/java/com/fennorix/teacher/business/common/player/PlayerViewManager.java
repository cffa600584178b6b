/*
 * Base for items that can be played through PlayerInterface: subclasses supply the URL and two
 * image resources. This class keeps an isPlay flag and shows an animated start image or a static
 * stop image on an optional ImageView.
 */
package com.fennorix.teacher.business.common.player;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

public abstract class PlayerViewManager implements PlayerInterface {
    public Boolean isPlay=false;
    @Override
    public abstract String getPlayUrl();

    @Override
    public void startPlay() {
        isPlay=true;
        if (null != imageView){
            imageView.setImageResource(getStartImage());
            // The start image must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        }
    }

    @Override
    public void endPlay() {
        // The stop image is set without a cast, so it can be any drawable.
        isPlay=false;
        if (null != imageView) {
            imageView.setImageResource(getStopImage());
        }
    }

    public abstract int getStartImage();

    public abstract int getStopImage();

    private ImageView imageView;

    /**
     * A null view is ignored and the old one is kept; a new view immediately shows the image for
     * the current isPlay state, so it matches playback.
     */
    public void setImageView(ImageView imageView) {
        if (null != imageView) {
            this.imageView = imageView;
            if (isPlay) {
                this.imageView.setImageResource(getStartImage());
                AnimationDrawable animationDrawable = (AnimationDrawable) this.imageView.getDrawable();
                animationDrawable.start();
            } else {
                this.imageView.setImageResource(getStopImage());
            }
        }
    }

    public ImageView getImageView() {
        return this.imageView;
    }


}
