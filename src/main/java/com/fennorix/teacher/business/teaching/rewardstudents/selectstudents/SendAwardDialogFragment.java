/*
 * Shows a confirmation card for the award before it is sent: the recipients, the award text, the
 * medal image, the sending teacher and today's date. Its arguments come from the list activity's
 * Bundle and are read in populateViews, which runs while the view is built. Confirm joins the
 * student ids and asks the presenter to post the award, and the result returns through onAwardSent
 * or onSendError. On success it notifies the host activity, posts an EventBus event and closes.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.selectstudents;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseDialogFragment;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.teaching.rewardstudents.rewarddetail.RewardDetail;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.HKFontTextView;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.Date;
import java.util.List;

/**
 * 出现奖章对话界面
 */


public class SendAwardDialogFragment extends BaseDialogFragment implements View.OnClickListener, SendAwardCallBack {

    private TextView titleView;
    private TextView nameView;
    private HKFontTextView contentView;
    private HKFontTextView senderView;
    private HKFontTextView timeView;
    private Button cancelButton;
    private Button confirmButton;
    private ImageView medalImage;

    private RoundImageView userHead;

    private OnSendAwardListener listener;
    private SendAwardPresenter presenter;

    private List<StudentAward> students;
    private String content;
    private String awardRuleId;
    private String classId;
    private String imageId;

    private LoaderImage medalLoader = null;
    private LoaderImage headLoader = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnSendAwardListener; any other context makes this cast throw
        // ClassCastException.
        listener = (OnSendAwardListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_NoActionBar);
        headLoader = new LoaderImage(getActivity(), LoaderImage.userAvatarOptions);
        medalLoader = new LoaderImage(getActivity(), LoaderImage.studentPerformanceOptions);

        // The presenter is attached here and detached in onDestroy, so it lasts for the whole life
        // of the fragment.
        presenter = new SendAwardPresenter(getActivity());
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_award_content, container, false);
        bindViews(view);
        return view;
    }
    //初始化view
    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_award_title);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        userHead = (RoundImageView) view.findViewById(R.id.riv_user_head);
        contentView = (HKFontTextView) view.findViewById(R.id.tv_award_content);
        senderView = (HKFontTextView) view.findViewById(R.id.tv_award_send_user);
        timeView = (HKFontTextView) view.findViewById(R.id.tv_award_send_time);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        medalImage = (ImageView) view.findViewById(R.id.iv_medal);
        // Filling runs only after every view above is bound, because it writes into them.
        populateViews();
    }

    private void populateViews() {
        //获取值
        Bundle extras = getArguments();
        // Unchecked cast of the list the activity stored under "names".
        students = (List<StudentAward>) extras.getSerializable("names");
        content = extras.getString("content");
        // Wraps the award text in the praise sentence shown on the card; the raw content is what
        // gets submitted.
        String content2 = "因为" + content + "受表扬，值得称赞!";
        imageId = extras.getString("imageId");
        awardRuleId = extras.getString("awardRuleId");
        classId = extras.getString("classId");

        String title = "";
        // With no students the title stays empty.
        if (!Util.isEmptyList(students)) {
            if (students.size() == 1) {
                title = "奖励给：";
            } else {
                title = "分别奖励给：";
            }
        }
        titleView.setText(title);
        if (!Util.isEmptyList(students)) {
            if (students.size() != 1) {//多个学生
                userHead.setVisibility(View.GONE);
                String names = "";
                int length = students.size();
                // At most three names are shown. For five students A to E the text becomes
                // "A、B、C等5名学生", and for two it is just "A、B".
                length = length > 3 ? 3 : length;
                for (int i = 0; i < length; i++) {
                    StudentAward student = students.get(i);
                    if (i == length - 1) {
                        names = names + student.getTrueName();
                    } else {
                        names = names + student.getTrueName() + "、";//名字分割  逗号拼接
                    }
                }
                if(students.size() > 3) {
                    nameView.setText(names + "等" + students.size() + "名学生");
                } else {
                    nameView.setText(names);
                }

            } else {//1个学生
                // A single recipient also gets the avatar, which the multi-student case hides.
                StudentAward student = students.get(0);
                String trueName = student.getTrueName();
                long userId = student.getUserId();
                nameView.setText(trueName);
                headLoader.displayDefault(userHead, ResBox.getInstance().resourceUserHead(userId));
            }
        }

        contentView.setText(content2);
        // The medal picture is loaded from the address ResBox builds from imageId.
        medalLoader.displayDefault(medalImage, ResBox.getInstance().getAudioUrl(imageId));
        senderView.setText(Token.getMainUserName() + "老师");
        // The date shown comes from the device clock when the card is filled.
        long timestamp = new Date().getTime();
        String time = Util.formatDateWithPattern(timestamp, "yyyy年MM月dd日");
        timeView.setText(time);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Cancel also cancels outstanding requests tied to the activity, then closes
                // without notifying the host.
                ApiHttpClient.cancelRequests(getActivity(), true);
                SendAwardDialogFragment.this.dismiss();
                break;
            case R.id.btn_confirm:
                submitAward();
                break;
        }

    }

    //提交多个ID 老师的奖章
    private void submitAward() {
        // Builds a comma-separated id list: ids 12, 34 and 56 become "12,34,56".
        if (!Util.isEmptyList(students)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0, size = students.size(); i < size; i++) {
                StudentAward student = students.get(i);
                if (i == size - 1) {
                    sb.append(student.getUserId());
                } else {
                    sb.append(student.getUserId()).append(",");
                }
            }
            String userIds = sb.toString();
            //接口方法
            confirmButton.setEnabled(false);
            presenter.sendAward(awardRuleId, content, userIds, classId);
        }
    }

    @Override
    public void onAwardSent(List<RewardDetail> data) {
        // The host is told first; the toast, the EventBus success event and the dismissal follow.
        if (null != listener) {
            listener.onAwardSent(data);
        }
        showToast("已奖励");
        EventBus.getDefault().post(new EduEvent(EduEvent.AWARD_SUCCESS));
        dismiss();
    }

    @Override
    public void onSendError(String msg) {
        // The server message is not shown; the button is enabled again so the teacher can retry.
        showToast("奖励失败，请稍后重试");
        confirmButton.setEnabled(true);
    }


    /**
     * Implemented by the hosting activity to learn that the award was sent.
     */
    public interface OnSendAwardListener {
        public void onAwardSent(List<RewardDetail> data);
    }
}
