/*
 * Screen for editing one name, used for a person's real name or, when a title is passed, for a
 * class name. The caller passes name, title and save through the Intent. On save the text is
 * checked for length, then it is either posted to the server as the real name or returned straight
 * to the caller. Both save paths finish with result code 0 and the name under the name extra.
 */
package com.fennorix.teacher.business.myinfo.nameaudit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.widget.ContainsEmojiEditText;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

public class ModifyNameActivity extends BaseActivity implements View.OnClickListener {
    private ContainsEmojiEditText nameEdit;
    private Button cancelButton;
    private String originalName;
    /**
     * True when the edit must be saved on the server through updateTrueName instead of only being
     * returned.
     */
    private boolean saveMode;
    private TextView titleView;
    /**
     * A non-empty title marks class-name mode: it replaces the title text, swaps the hint and
     * turns on the 10-character limit.
     */
    private String title;

    private Button saveButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        initViews();
    }

    private void initViews() {
        nameEdit = (ContainsEmojiEditText) findViewById(R.id.cee_name_edit);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        titleView = (TextView) findViewById(R.id.tv_title);
        cancelButton.setOnClickListener(this);

        saveButton = (Button) findViewById(R.id.btn_save_name);
        saveButton.setOnClickListener(this);

        saveMode = getIntent().getBooleanExtra("save", false);
        originalName = getIntent().getStringExtra("name");
        if (!Util.isEmptyString(originalName)) {
            nameEdit.setText(originalName);
        }

        title = getIntent().getStringExtra("title");
        if (!Util.isEmptyString(title)) {
            titleView.setText(title);
            nameEdit.setHint("请输入班级名称");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_save_name:
                submitName();
                break;
        }
    }

    private void submitName() {
        // Leading and trailing spaces are trimmed before any check, so "  a " counts as one
        // character and fails the minimum of two.
        String name = nameEdit.getEditableText().toString().trim();
        if (name == null || "".equals(name)) {
            showToastMessage("输入不能为空");
        } else if (name.length() < 2) {
            showToastMessage("输入过短");
        } else {
            // The server save skips the 10-character limit, which applies only when not saving and
            // a title was given. For example, 11 characters with a title show a toast, and without
            // a title they are returned.
            if (saveMode) {
                updateTrueName(name);
            } else {
                // 班级名称长度不能超过10
                if (!Util.isEmptyString(title) && name.length() > 10) {
                    showToastMessage("长度不能超过10");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    setResult(0, intent);
                    finish();
                }
            }
        }
    }

    // 修改姓名
    public void updateTrueName(final String trueName) {

        RequestParams params = ResBox.commonRequestParams();
        params.put("trueName", trueName );

        ApiHttpClient.post(this, ResBox.getInstance().updateUserInfo(), params, new HttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("保存姓名");
            }

            @Override
            public void onRequestSuccess(HttpResponse res) {
                // On success the new name is broadcast on the EventBus and cached in Token before
                // the activity returns it, so other screens see it without another request.
                EduEvent event = new EduEvent(EduEvent.NAME_CHANAGER);

                event.setContent(trueName);
                EventBus.getDefault().post(event);
                Token.setTrueName(trueName);
                dismissLoadingDialog();

                Intent intent = new Intent();
                intent.putExtra("name", trueName);
                setResult(0, intent);
                finish();
            }

            @Override
            public void onRequestFail(HttpResponse res) {
                // The activity stays open on failure and shows the server's message, so the user
                // can try again.
                super.onRequestFail(res);
                dismissLoadingDialog();
                showToastMessage(res.getResMsg());
            }
        });
    }
}
