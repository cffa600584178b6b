/*
 * Dialog that lets the user choose male or female and saves the choice through the
 * update-user-info request. The host activity must implement OnSexListener, since onAttach casts
 * the context to it, and it is told the value only after the server accepts it. The sex field
 * holds the current selection: 1 for the man option and 2 for the woman option, starting at 2. The
 * chosen option is drawn in black and the other in gray. A failed save keeps the dialog open and
 * shows the server message.
 */
package com.fennorix.teacher.business.myinfo.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseDialogFragment;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

/**
 * 性别选择 fragment
 */
public class SexDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView cancelText;
    private TextView saveText;
    private TextView manText;
    private TextView womanText;
    /**
     * Set to 1 or 2 by onClick; starts at 2 in bindViews.
     */
    private int sex;

    private OnSexListener sexListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement OnSexListener.
        sexListener = (OnSexListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background set in onCreateView lets the layout's own background
        // show over this theme.
        setStyle(0, android.R.style.Theme_Holo_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_sex_set, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        saveText = (TextView) view.findViewById(R.id.tv_save);
        saveText.setOnClickListener(this);
        manText = (TextView) view.findViewById(R.id.tv_man);
        manText.setOnClickListener(this);
        womanText = (TextView) view.findViewById(R.id.tv_woman);
        womanText.setOnClickListener(this);

        // The woman option starts highlighted to match sex = 2, so saving without a tap sends 2.
        manText.setTextColor(this.getResources().getColor(R.color.teacher_speak_theme_gray));
        womanText.setTextColor(this.getResources().getColor(R.color.black));
        sex = 2;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Taps on the options change only local state; nothing reaches the server until
                // save.
                saveSex(sex);
                break;
            case R.id.tv_man:
                manText.setTextColor(this.getResources().getColor(R.color.black));
                womanText.setTextColor(this.getResources().getColor(R.color.teacher_speak_theme_gray));
                sex = 1;
                break;
            case R.id.tv_woman:
                manText.setTextColor(this.getResources().getColor(R.color.teacher_speak_theme_gray));
                womanText.setTextColor(this.getResources().getColor(R.color.black));
                sex = 2;
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void saveSex(final int sex) {
        RequestParams params = ResBox.commonRequestParams();
        // The request carries the common parameters plus "sex".
        params.put("sex", sex);
        ApiHttpClient.post(getActivity(), ResBox.getInstance().updateUserInfo(),
                params, new HttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("修改性别");
                    }

                    @Override
                    public void onRequestSuccess(HttpResponse resBox) {
                        // The host is notified before the dialog closes, so it receives the value
                        // that was saved.
                        sexListener.onSexSelected(sex);
                        cancelProgressDialog();
                        dismiss();
                    }

                    @Override
                    public void onRequestFail(HttpResponse resBox) {
                        super.onRequestFail(resBox);
                        cancelProgressDialog();
                        showMessage(resBox.getResMsg());
                    }
                });
    }

    /**
     * Implemented by the host activity. onSexSelected receives 1 or 2, and only after a successful
     * update.
     */
    public interface OnSexListener {
        void onSexSelected(int sex);
    }
}
