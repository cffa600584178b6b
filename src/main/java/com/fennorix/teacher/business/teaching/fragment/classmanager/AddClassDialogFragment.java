/*
 * Offers a transparent-background dialog with two ways to add a class and a cancel button. Each
 * add option logs a statistics event, starts a screen and then dismisses the dialog. The manual
 * option reads the school ID stored in Token to pick its route. With no school it goes to school
 * location. With a school it goes straight to class selection and passes the ID along. The code
 * option opens TeacherJoinClassActivity.
 */
package com.fennorix.teacher.business.teaching.fragment.classmanager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseDialogFragment;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.registerclass.LocationSchoolActivity;
import com.fennorix.teacher.business.registerclass.createclass.ChooseClassActivity;

/**
 * Description:
 * 添加班级 选择对话框
 */

public class AddClassDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView manualAddButton;
    private TextView userAddCodeButton;
    private TextView cancelButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is created, which is why it runs
        // in onCreate rather than onCreateView.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_NoActionBar);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The dialog window already exists when onCreateView runs, so its default background can
        // be replaced here; the transparent drawable lets the inflated layout's own shape show
        // without the platform frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //注意  一定要设置为透明
        View contentView = inflater.inflate(R.layout.dialog_addclass_obtion, container, false);
        initViews(contentView);
        return contentView;
    }

    private void initViews(View contentView) {
        manualAddButton = (TextView) contentView.findViewById(R.id.btn_manual_add_class);
        manualAddButton.setOnClickListener(this);

        userAddCodeButton = (TextView) contentView.findViewById(R.id.btn_user_add_class_code);
        userAddCodeButton.setOnClickListener(this);

        cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_manual_add_class:
                FunctionStatistics.trackEvent("704003", getActivity());
                // An empty ID and the string "0" both count as having no school, so a teacher
                // whose ID is "0" is sent to LocationSchoolActivity. Any other value must be
                // numeric, because the else branch parses it with Long.valueOf.
                if (Util.isEmptyString(Token.getSchoolID()) || "0".equals(Token.getSchoolID())) {
                    Intent intent = new Intent(getActivity(), LocationSchoolActivity.class);
                    // Both branches pass intentType "main" to the screen they start.
                    intent.putExtra("intentType", "main");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ChooseClassActivity.class);
                    intent.putExtra("schoolId", Long.valueOf(Token.getSchoolID()));
                    intent.putExtra("intentType", "main");
                    startActivity(intent);
                }
                // Dismissing after startActivity keeps the dialog from still being on screen when
                // the user returns to this fragment.
                dismiss();
                break;
            case R.id.btn_user_add_class_code:
                FunctionStatistics.trackEvent("704004", getActivity());
                startActivity(new Intent(getActivity(), TeacherJoinClassActivity.class));
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
