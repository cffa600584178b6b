/*
 * An audio button that shows a progress bar while audio loads and an animated icon while it plays.
 * The view inflates item_player_audio into itself, then reads its XML attributes and looks up its
 * children. The caller drives it through three steps: showLoading while preparing, startAnimation
 * once playback starts, and stopAnimation to return to the static icon. Taps on the icon go to the
 * registered PlayAudioClickListener.
 */
package com.fennorix.teacher.common.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fennorix.teacher.R;

/**
 * 音频播放按钮:加载时显示进度条,播放时显示动画
 */
public class PlayerAudioView extends RelativeLayout implements View.OnClickListener, PlayerAudio {
    private Context context;

    /**
     * Read from the first attribute of the PlayerAudioView styleable, defaulting to 1;
     * setmPlayStyle can replace it later.
     */
    private int playStyle;
    private ProgressBar prepareProgressBar;
    private ImageView audioImageView;
    private AnimationDrawable animationDrawable;
    private PlayAudioClickListener clickListener;

    public PlayerAudioView(Context context) {
        this(context, null);
    }

    /**
     * defStyleAttr is not passed on, so only attrs affect how the view is styled.
     */
    public PlayerAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public PlayerAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // Inflation must come before init, because initViews finds the children by id; without
        // them, setOnClickListener would hit a null view.
        inflate(context, R.layout.item_player_audio,this);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        readStyleAttributes(attrs);
        initViews();
    }


    public interface PlayAudioClickListener{
        void onAudioClick();
    }
    public void setClickListener(PlayAudioClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void readStyleAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PlayerAudioView);
        playStyle=ta.getInteger(0,1);
        // The TypedArray is recycled right after its single read so it goes back to the
        // framework's pool.
        ta.recycle();
    }

    private void initViews() {
        prepareProgressBar = (ProgressBar) findViewById(R.id.pb_prepare);
        audioImageView = (ImageView) findViewById(R.id.iv_audio);
        audioImageView.setOnClickListener(this);
    }

    public void setmPlayStyle(int playStyle){
        this.playStyle=playStyle;
    }

    /**
     * This only shows the bar. startAnimation is what hides it again; stopAnimation does not, so
     * stopping straight after loading leaves the bar visible.
     */
    public void showLoading(){
        prepareProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 开始执行动画
     */
    public void startAnimation(){
        prepareProgressBar.setVisibility(View.GONE);
        // The icon resource is set first and then read back through getDrawable. The cast works
        // only if this resource is an animation drawable.
        audioImageView.setImageResource(R.drawable.animation_media_01);
        animationDrawable = (AnimationDrawable) audioImageView.getDrawable();
        animationDrawable.start();
    }

    /**
     * 关闭动画
     */
    public void stopAnimation(){
        // The static icon replaces the animation before it is stopped. The null check covers a
        // call made before any startAnimation.
        audioImageView.setImageResource(R.drawable.ic_k_play_03);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public void onClick(View v) {
        // Only iv_audio registers this view as its listener. If no PlayAudioClickListener has been
        // set, a tap does nothing.
        switch (v.getId()){
            case R.id.iv_audio:
                if (clickListener!=null) {
                    clickListener.onAudioClick();
                }
                break;
        }
    }
}
