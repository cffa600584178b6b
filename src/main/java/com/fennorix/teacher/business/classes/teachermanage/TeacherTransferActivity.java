/*
 * Screen for handing the head-teacher role of a class to another teacher. setupList reads the
 * class id and member list from the starting Intent, drops the signed-in user and shows the rest
 * through TeacherTransferAdapter, or an empty state when nobody remains. Tapping a row's action
 * opens one shared confirmation dialog with the chosen teacher's name highlighted. Confirming
 * posts a transfer request; on success the screen posts an EduEvent on the EventBus and closes,
 * and on failure it shows the server's message and stays open.
 */
package com.fennorix.teacher.business.classes.teachermanage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.classes.teacherclassdetail.TeacherClassDetailUserBusiness;
import com.fennorix.teacher.business.common.constant.SubjectData;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.widget.CircleImageView;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：班主任-管理-转让班主任
 */
public class TeacherTransferActivity extends BaseActivity {

    /**
     * Left non-private so the generated binder can assign it.
     */
    @Bind(R.id.page_state_view)
    StudentPageStateView stateView;
    @Bind(R.id.lv_teacher)
    ListView lvTeacher;

    /**
     * Wraps the member list after the signed-in user has been taken out of it.
     */
    private TeacherTransferAdapter adapter;
    private String classId;
    /**
     * Created on first use and then reused; nameView and confirmView are its child views, looked
     * up once when it is built.
     */
    private IntegralDialog dialog;
    private TextView nameView;
    private TextView confirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_transfer);
        // setupList uses the bound views, so it runs only after the layout is set.
        setupList();
    }

    private void setupList() {
        // The empty-state text is configured before any branch below can call showEmptyCustom.
        stateView.setCustomView(R.layout.view_empty_teacher, R.id.tv_explain,"暂无其他任课老师");
        classId = getIntent().getStringExtra("classId");
        ArrayList<TeacherClassDetailUserBusiness> members = getIntent().getParcelableArrayListExtra("members");
        // The list is edited before the adapter wraps it, so the current user never appears as a
        // transfer target.
        removeSelf(members);
        adapter = new TeacherTransferAdapter(this, members);
        lvTeacher.setAdapter(adapter);

        // The check runs after removal, so a class whose only member is the current user shows the
        // empty state.
        if (Util.isEmptyList(members)) {
            stateView.showEmptyCustom();
        } else {
            stateView.showSuccess();
        }
    }

    /**
     * Compares each member's user id, as a string, with the signed-in user's id and keeps the last
     * match. If nothing matches, item stays null, and remove(null) changes nothing in a list
     * without null entries.
     */
    private void removeSelf(ArrayList<TeacherClassDetailUserBusiness> members) {
        TeacherClassDetailUserBusiness item = null;
        for (TeacherClassDetailUserBusiness member : members) {
            if (Util.toStringValue(member.getUser().getUserId()).equals(Token.getUserId())) {
                item = member;
            }
        }
        members.remove(item);
    }

    class TeacherTransferAdapter extends CommonAdapter<TeacherClassDetailUserBusiness> {


        public TeacherTransferAdapter(Context context, List<TeacherClassDetailUserBusiness> datas) {
            super(context, datas, R.layout.item_manage_tansfertacher);
        }

        @Override
        public void convert(int position, ViewHolder holder, final TeacherClassDetailUserBusiness item) {
            ((TextView) holder.getView(R.id.tv_subject)).setText(SubjectData.getSubjectNameById
                    (Util.toStringValue(item.getUser().getSubjectId())) + "老师");
            ((TextView) holder.getView(R.id.tv_name)).setText(item.getUser().getTrueName());
            // The avatar is requested through ResBox at a compressed size of 200. The default user
            // drawable shows while it loads and if loading fails.
            Picasso.with(context)
                    .load(ResBox.getInstance().appCompressResource(item.getUser().getHeadImgUrl(), 200))
                    .placeholder(R.drawable.def_user)
                    .error(R.drawable.def_user)
                    .into(((CircleImageView) holder.getView(R.id.iv_head)));

            // Rows are recycled, so the listener is set again on every convert to point at the
            // row's current item.
            holder.getView(R.id.tv_opreate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTransferDialog(item);
                }
            });
        }
    }

    private void showTransferDialog(final TeacherClassDetailUserBusiness item) {
        // Built only once; later calls reuse the dialog along with the nameView and confirmView
        // found here.
        if (dialog == null) {
            dialog = new IntegralDialog(TeacherTransferActivity.this, 33);
            nameView = (TextView) dialog.findViewById(R.id.tv_newheader_name);
            confirmView = (TextView) dialog.findViewById(R.id.tv_delate_confirm);
        }
        String str = "确定把" + item.getUser().getTrueName() + "老师设置成本班的新班主任？";
        // The span starts at 3, the length of the fixed prefix 确定把. For a two-character name, the
        // first 老 after the name is at index 5, so the span covers indices 3 and 4, exactly the
        // name.
        int end = str.lastIndexOf("老");
        SpannableString spannableString = new SpannableString(str);
        // highlight the teacher's name between "确定把" and "老师"
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4d5e"))
                , 3, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        nameView.setText(spannableString);
        // The listener is replaced on every call, so confirming acts on the teacher picked this
        // time rather than on one from an earlier opening of the reused dialog.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // classId is the value read from the Intent in setupList.
                transferHeader(classId, item.getUser().getUserId());
                updateLoadingMessage("移出学生中...");

            }
        });
        dialog.show();
    }

    /**
     * Posts class-id and to-user-id, along with the common request params, to the transfer
     * endpoint. onStart shows the loading message, and both the success and failure callbacks
     * dismiss it.
     */
    public void transferHeader(String classId, long userId) {
        RequestParams rp = ResBox.commonRequestParams();
        rp.put("class-id", classId);
        rp.put("to-user-id", userId);
        ApiHttpClient.post(this, ResBox.getInstance().transferHeaderTeacher()
                , rp, new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        dismissLoading();
                        showMessage("转让班主任成功！");
                        // The transfer is announced on the default EventBus before finish closes
                        // the screen.
                        EventBus.getDefault().post(new EduEvent(EduEvent.TRANSFER_HEADTEACHER_INCLASS));
                        finish();
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        // The failure text comes from the server response, and the screen stays
                        // open so another teacher can be chosen.
                        showMessage(response.getResMsg());
                        dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        updateLoadingMessage("转让中...");
                    }
                });
    }
}
