/*
 * Lays out a hint, a RecorderButton and a cancel text in code. The recording itself happens inside
 * RecorderButton, and this screen only waits for its finish callback to turn the path and length
 * into the result. Cancelling or leaving by back returns RESULT_CANCELED without data, so callers
 * must check for 302 before reading the extras.
 */
package com.fennorix.teacher.business.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.teacher.business.widget.record.RecorderButton;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

/**
 * 录音: the user holds the button to record a voice comment. The finished recording goes back to
 * the caller with result code 302: "recordPath" (the file) and "seconds" (its length, a float).
 */
public class RecordActivity extends BaseActivity {
    /**
     * A custom code rather than RESULT_OK, so callers compare resultCode with this constant.
     */
    public static final int RESULT_RECORDED = 302;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 24 dp in pixels, used for the outer padding, the button's top margin and the cancel
        // text's top padding.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView hint = new TextView(this);
        hint.setText("按住按钮开始录音，松开结束，上滑取消");
        hint.setGravity(Gravity.CENTER);
        root.addView(hint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        RecorderButton recorderButton = new RecorderButton(this, null);
        recorderButton.setText("按住 说话");
        recorderButton.setAudioFinshListener(new RecorderButton.AudioFinshListener() {
            @Override
            public void onRecordFinished(float audioSeconds, String filePath) {
                Intent data = new Intent();
                data.putExtra("recordPath", filePath);
                // Stored as a float, so it has to be read with getFloatExtra; a getter for another
                // type returns its default instead.
                data.putExtra("seconds", audioSeconds);
                setResult(RESULT_RECORDED, data);
                // The result is set before finish so that it reaches the caller.
                finish();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        root.addView(recorderButton, buttonParams);

        TextView cancel = new TextView(this);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, padding, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
