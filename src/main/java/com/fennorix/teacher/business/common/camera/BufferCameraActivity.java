/*
 * Shows a blank holding screen, starts CameraBanhaiActivity for a result 100 ms after onCreate,
 * and passes that result back to its own caller. The launch runs on a Timer thread.
 * onActivityResult forwards the data only for RESULT_OK with request code 44944 and non-null data,
 * and it finishes in every case.
 */
package com.fennorix.teacher.business.common.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fennorix.teacher.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * class explain：缓冲相机页面
 */
public class BufferCameraActivity extends Activity {

    Timer timer = new Timer();                  //调起相机定时器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buffer_camera);
        //渲染100ms后调起相机
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(BufferCameraActivity.this, CameraBanhaiActivity.class);
                startActivityForResult(intent,44944);
            }
        };
        timer.schedule(timerTask, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK && requestCode == 44944 && data != null){
            setResult(RESULT_OK,data);
        }
        finish();
    }
}
