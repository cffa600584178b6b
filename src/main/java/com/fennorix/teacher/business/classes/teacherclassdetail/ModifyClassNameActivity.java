/*
 * Edits a class name passed in by the caller and hands the validated result back, with no network
 * call. initViews reads the name and title extras from the launching Intent and fills in the
 * editor when the name is non-empty. The save button runs saveClassName, while cancel just
 * finishes.
 */
package com.fennorix.teacher.business.classes.teacherclassdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.ContainsEmojiEditText;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

public class ModifyClassNameActivity extends BaseActivity implements View.OnClickListener {


    private ContainsEmojiEditText nameEdit;
    private Button cancelButton, saveButton;
    private boolean isSave;
    private TextView titleView;
    private String originalName;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_classname);
        initViews();
    }

    private void initViews(){
        nameEdit = (ContainsEmojiEditText) findViewById(R.id.cee_name_edit);
        cancelButton = (Button)findViewById(R.id.btn_cancel);
        titleView = (TextView)findViewById(R.id.tv_title);

        cancelButton.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.btn_save_name);
        saveButton.setOnClickListener(this);
        isSave = getIntent().getBooleanExtra("save",false);
        originalName = getIntent().getStringExtra("name");
        if(!Util.isEmptyString(originalName)) {
            nameEdit.setText(originalName);
        }

        title = getIntent().getStringExtra("title");
        titleView.setText(title);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_save_name:
                saveClassName();
                break;
            default:
                break;
        }
    }

    /**
     * The trimmed text must be 2 to 10 chars long, counted as String length. For example, "  A  "
     * trims to "A" and is rejected as too short, while a valid name closes the screen.
     */
    private void saveClassName() {
        String name = nameEdit.getEditableText().toString().trim();
        if(name == null || "".equals(name)) {
            showToastMessage("班级名称不能为空");
        } else if(name.length()<2) {
            showToastMessage("班级名称过短");
        } else if(name.length()>10) {
            showToastMessage("班级名称长度不能超过10");
        } else {
            Intent result = new Intent();
            result.putExtra("name",name);
            // Result code 0 equals RESULT_CANCELED, which cancelling also gives, so a caller must
            // tell a save apart by the non-null data carrying the name extra.
            setResult(0,result);
            finish();
        }
    }
}
