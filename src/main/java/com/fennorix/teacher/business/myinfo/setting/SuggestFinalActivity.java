/*
 * Feedback screen. The submit button checks the text box and shows a prompt toast when it is
 * empty. Otherwise it calls onSendSuccess, which shows a sent toast and clears the box for the
 * next entry.
 */
package com.fennorix.teacher.business.myinfo.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

public class SuggestFinalActivity extends BaseActivity {
    // Content
    private EditText contentEdit = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);

        // instanlize all about UI controls
        contentEdit = (EditText) findViewById(R.id.et_content);

        // submit
        findViewById(R.id.but_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Util.isEmptyString decides emptiness, so whether whitespace-only text counts as
                // empty depends on that helper.
                if (Util.isEmptyString(contentEdit.getText().toString())) {
                    showToast("请输入反馈内容");
                } else {
                    onSendSuccess();
                }
            }
        });

    }

    private void onSendSuccess() {
        showToast("发送成功.");
        contentEdit.setText("");
    }
}
