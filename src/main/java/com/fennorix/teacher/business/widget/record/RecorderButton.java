/*
 * Press-and-hold button that records a voice clip, shows the recording dialog and reports the
 * clip's length and file path to an AudioFinshListener. The first press only asks for audio and
 * storage permissions; on later presses ACTION_DOWN sets the recording state, the long click
 * starts RecordAudio, and its onRecordStart callback posts a message that sets the recording flag,
 * starts the timer thread and shows the dialog. Moving the finger out of bounds switches to a
 * cancel state, and release then saves, discards or rejects the take. The timer ends a take at 60
 * seconds.
 */
package com.fennorix.teacher.business.widget.record;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fennorix.teacher.common.constant.Constant;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

public class RecorderButton extends Button implements RecordAudio.RecordStateListener {

    /**
     * Button states; setState changes the label and the dialog hint only when the state actually
     * changes.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    private int state = STATE_NORMAL;
    /**
     * Set by the 0x100 message and cleared by reset or by the timer; the timer loop runs while it
     * is true.
     */
    private boolean recording;
    /**
     * Vertical slack in pixels allowed above and below the button before a move counts as leaving
     * it.
     */
    private int touchSlop = 50;
    private RecordDialog recordDialog;
    private RecordAudio recordAudio;
    private float recordSeconds;// 录话时间
    private Context context;
    private AudioFinshListener finishListener;
    private boolean permissionGranted = false;
    /**
     * Marks that the timer already stopped and reported the take at the cap, so the following
     * release only resets.
     */
    private boolean limitReached = false;

    public void setAudioFinshListener(AudioFinshListener audioFinshListener) {
        finishListener = audioFinshListener;
    }

    public interface AudioFinshListener {
        void onRecordFinished(float audioSeconds, String filePath);
    }

    public RecorderButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        String path = Constant.externalAppDir + "/recorder";
        try {
            File file = new File(path);
            if (file.exists() == false) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recordAudio = RecordAudio.getInstance(path, context);
        recordAudio.setRecordStateListener(this);
        recordDialog = new RecordDialog(context);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only a press in recording state records; the first press asks for permissions.
                if (state == STATE_RECORDING) {
                    recordAudio.prepareAudio();
                }
                return false;
            }
        });
    }

    /**
     * Runs on its own thread, adding 0.1 s after each 100 ms sleep, so the 60 s cap takes about
     * 600 ticks. At the cap it stops recording and calls the finish listener from this background
     * thread; otherwise it posts 257, which is 0x101, so the handler updates the volume image.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            while (recording) {
                try {
                    Thread.sleep(100);
                    recordSeconds += 0.1f;
                    if (recordSeconds >= 60) {
                        recordAudio.stopRecording();
                        limitReached = true;
                        recording = false;
                        if (finishListener != null) {
                            finishListener.onRecordFinished(recordSeconds,
                                    recordAudio.getCurrentFilePath());
                        }
                        recordSeconds = 0;
                    } else {
                        handler.sendEmptyMessage(257);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Created without a looper argument, so it handles messages on the thread that constructs the
     * button; 0x100 begins a take, 0x101 refreshes the volume, 0x102 closes the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x100:
                    recording = true;
                    new Thread(timerRunnable).start();
                    recordDialog.show();
                    break;
                case 0x101:
                    recordDialog.setVolumeLevel(recordAudio.getVoiceLevel(7));
                    break;
                case 0x102:
                    recordDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    public void onRecordStart() {
        // Hands the start to the handler so the flag, timer thread and dialog are set up on the
        // handler's thread.
        handler.sendEmptyMessage(0x100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        try {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Without permission the press only starts the request; a grant sets the flag,
                    // so recording can start from the next press.
                    if (!permissionGranted) {
                        AndPermission.with(context).permission(Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE).onGranted(new Action() {
                            @Override
                            public void onAction(List<String> list) {
                                permissionGranted = true;
                            }
                        }).onDenied(new Action() {
                            @Override
                            public void onAction(List<String> list) {
                                permissionGranted = false;
                                reset();
                                Toast.makeText(context, "录音失败,请检查手机录音权限", Toast.LENGTH_LONG).show();
                            }
                        }).start();
                    } else {
                        // Only sets the state; recording itself begins when the button's long
                        // click fires.
                        setState(STATE_RECORDING);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Release order: cap already handled, then no take or an out-of-range length,
                    // then save in recording state or discard in cancel state.
                    if (limitReached) {
                        // Already stopped and reported by the timer at the 60 s cap.
                    } else if (!recording || recordSeconds < 0.6f
                            || recordSeconds > 60.0f) {
                        // A release before the long click leaves recording false and seconds at 0,
                        // so it lands here; for example a 0.3 s tap shows the too-short message
                        // and cancels RecordAudio.
                        if (recordSeconds < 0.6f) {
                            recordDialog.showMessage("录音时间过短");
                        } else if (recordSeconds > 6.0f) {
                            recordDialog.showMessage("录音时间不能超过60秒");
                            if (finishListener != null) {
                                finishListener.onRecordFinished(recordSeconds,
                                        recordAudio.getCurrentFilePath());
                            }
                        }
                        recordAudio.cancel();
                        // Posts a second dismiss 1.3 s later, besides the immediate one that reset
                        // performs.
                        handler.sendEmptyMessageDelayed(0x102, 1300);
                    } else if (state == STATE_RECORDING) {
                        // A valid take: stop recording, close the dialog and report the elapsed
                        // seconds with the file path.
                        recordAudio.stopRecording();
                        recordDialog.dismiss();
                        if (finishListener != null) {
                            finishListener.onRecordFinished(recordSeconds,
                                    recordAudio.getCurrentFilePath());
                        }
                    } else if (state == STATE_WANT_TO_CANCEL) {
                        // A release outside the bounds discards the take without calling the
                        // listener.
                        recordDialog.dismiss();
                        recordAudio.cancel();
                    }
                    reset();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves only matter during a take; each one switches between the recording and
                    // cancel states.
                    if (recording) {
                        if (isOutOfBounds(x, y)) {
                            setState(STATE_WANT_TO_CANCEL);
                        } else {
                            setState(STATE_RECORDING);
                        }
                    }
                    break;
                // Handled like ACTION_UP, except that the over-limit branch reports nothing to the
                // listener.
                case MotionEvent.ACTION_CANCEL:
                    if (limitReached) {
                        // Already stopped and reported by the timer at the 60 s cap.
                    } else if (!recording || recordSeconds < 0.6f
                            || recordSeconds > 60.0f) {
                        if (recordSeconds < 0.6f) {
                            recordDialog.showMessage("录音时间过短");
                        } else if (recordSeconds > 6.0f) {
                            recordDialog.showMessage("录音时间不能超过60秒");
                        }
                        recordAudio.cancel();
                        handler.sendEmptyMessageDelayed(0x102, 1300);
                    } else if (state == STATE_RECORDING) {
                        recordAudio.stopRecording();
                        recordDialog.dismiss();
                        if (finishListener != null) {
                            finishListener.onRecordFinished(recordSeconds,
                                    recordAudio.getCurrentFilePath());
                        }
                    } else if (state == STATE_WANT_TO_CANCEL) {
                        recordDialog.dismiss();
                        recordAudio.cancel();
                    }
                    reset();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passing the event on keeps the Button's own long-click detection running, which is what
        // starts recording.
        return super.onTouchEvent(event);
    }

    /**
     * Clearing recording also ends the timer thread's loop after its current sleep.
     */
    private void reset() {
        limitReached = false;
        recording = false;
        recordSeconds = 0;
        recordDialog.dismiss();
        setState(STATE_NORMAL);
    }

    private boolean isOutOfBounds(int x, int y) {
        // Horizontal bounds have no slack, vertical ones have touchSlop: with height 120, a y of
        // -60 is out, while 160 stays in because the limit is 170.
        return x < 0 || x > getWidth() || y < -touchSlop
                || y > getHeight() + touchSlop;
    }

    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            switch (state) {
                case STATE_NORMAL:
                    setText("按住说话");
                    break;
                case STATE_RECORDING:
                    setText("松开结束");
                    recordDialog.showSlideUpHint();
                    break;
                case STATE_WANT_TO_CANCEL:
                    setText("取消发送");
                    recordDialog.showCancelHint();
                    break;
            }
        }
    }

}
