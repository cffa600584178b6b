/*
 * Screen that lists the other teachers of a class and lets a head teacher remove one of them.
 * setupList takes the class id, an isHeadTeacher flag and the member list from the Intent, removes
 * the signed-in user and shows the rest through TeacherTurnoutAdapter. A row tap opens a
 * confirmation dialog when the flag is set, and a refusal dialog otherwise. Confirming posts a
 * removal request. On success the row is dropped from the adapter, an EduEvent is posted, and the
 * empty state appears once no rows remain.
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

/**
 * 类描述：转出老师 如果为班主任 则可以将任课老师转出本班级
 */
public class TeacherTurnoutActivity extends BaseActivity {

    @Bind(R.id.page_state_view)
    StudentPageStateView stateView;
    @Bind(R.id.lv_teacher)
    ListView lvTeacher;

    private TeacherTurnoutAdapter adapter;
    /**
     * Read from the Intent and false when the extra is missing. It decides which of the two
     * dialogs a row tap opens.
     */
    private boolean isHeadTeacher;
    private String classId;
    /**
     * Both dialogs are created lazily and then reused. nameView and confirmView belong to
     * removeDialog only.
     */
    private IntegralDialog removeDialog;
    private IntegralDialog cannotRemoveDialog;
    private TextView nameView;
    private TextView confirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_turnout);
        setupList();
    }

    private void setupList() {
        stateView.setCustomView(R.layout.view_empty_teacher, R.id.tv_explain,"没有可转出的教师");
        classId = getIntent().getStringExtra("classId");
        // The flag is read once here and is not refreshed while the screen is open.
        isHeadTeacher = getIntent().getBooleanExtra("isHeadTeacher", false);
        ArrayList<TeacherClassDetailUserBusiness> members = getIntent().getParcelableArrayListExtra("members");
        // Taken out before the adapter wraps the list, so the signed-in user can never be offered
        // for removal.
        removeSelf(members);
        adapter = new TeacherTurnoutAdapter(this, members);
        lvTeacher.setAdapter(adapter);

        if (Util.isEmptyList(members)) {
            stateView.showEmptyCustom();
        } else {
            stateView.showSuccess();
        }
    }

    /**
     * A member matches when its user id, converted to a string, equals the signed-in id. The last
     * match is removed; if none matches, remove(null) removes nothing from a list without null
     * entries.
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

    class TeacherTurnoutAdapter extends CommonAdapter<TeacherClassDetailUserBusiness> {


        public TeacherTurnoutAdapter(Context context, ArrayList<TeacherClassDetailUserBusiness> members) {
            super(context, members, R.layout.item_manage_turnout_teacher);
        }

        /**
         * position is captured with the item so a successful removal can later drop that same
         * adapter row.
         */
        @Override
        public void convert(final int position,ViewHolder holder, final TeacherClassDetailUserBusiness item) {
            ((TextView) holder.getView(R.id.tv_subject)).setText(SubjectData.getSubjectNameById
                    (Util.toStringValue(item.getUser().getSubjectId())) + "老师");
            ((TextView) holder.getView(R.id.tv_name)).setText(item.getUser().getTrueName());
            Picasso.with(context)
                    .load(ResBox.getInstance().appCompressResource(item.getUser().getHeadImgUrl(), 200))
                    .placeholder(R.drawable.def_user)
                    .error(R.drawable.def_user)
                    .into(((CircleImageView) holder.getView(R.id.iv_head)));

            holder.getView(R.id.tv_opreate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is checked at tap time against the value stored in setupList.
                    if (isHeadTeacher) {
                        showRemoveDialog(item,position);
                    } else {
                        showCannotRemoveDialog();
                    }
                }
            });
        }
    }

    private void showRemoveDialog(final TeacherClassDetailUserBusiness item,final int position) {
        if (removeDialog == null) {
            removeDialog = new IntegralDialog(TeacherTurnoutActivity.this, 30);
            nameView = (TextView) removeDialog.findViewById(R.id.tv_delete_name);
            confirmView = (TextView) removeDialog.findViewById(R.id.tv_delate_confirm);
        }
        String str = "确定把" + item.getUser().getTrueName() + "老师移出本班？";
        // The prefix 确定把 is three characters, so the span starts at 3. The last 老 is the one right
        // after the name; for a three-character name it sits at index 6, and the highlighted range
        // 3 to 5 is the name alone.
        int end = str.lastIndexOf("老");
        SpannableString spannableString = new SpannableString(str);
        // highlight the teacher's name between "确定把" and "老师"
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4d5e"))
                , 3, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        nameView.setText(spannableString);
        // Replaced on each call, so confirming removes the teacher and row chosen this time, not
        // those from an earlier opening of the shared dialog.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDialog.dismiss();

                removeTeacher2(classId, item.getUser().getUserId(),position);
                updateLoadingMessage("转出教师中...");

            }
        });
        removeDialog.show();
    }

    private void showCannotRemoveDialog() {
        // Its text never changes, so it is set only once, when the dialog is first built.
        if (cannotRemoveDialog == null) {
            cannotRemoveDialog = new IntegralDialog(TeacherTurnoutActivity.this, 31);
            TextView view = (TextView) cannotRemoveDialog.findViewById(R.id.tv_delate);
            view.setText("不能删除本班教师");
        }
        cannotRemoveDialog.show();
    }

    /**
     * Posts class-id and to-user-id to the removal endpoint. position is the adapter row that is
     * dropped only after the server accepts the request.
     */
    public void removeTeacher2(String classId, long toUserId,final int position) {
        RequestParams rp = ResBox.commonRequestParams();
        rp.put("class-id", classId);
        rp.put("to-user-id", toUserId);
        ApiHttpClient.post(this, ResBox.getInstance().removeTeacher()
                , rp, new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        dismissLoading();
                        // The adapter and state view are changed inside runOnUiThread, so these UI
                        // updates run on the main thread whatever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.removeItem(position);
                                showMessage("转出成功！");
                                EventBus.getDefault().post(new EduEvent(12083));
                                // Example: removing the last remaining teacher leaves getCount()
                                // at 0, which switches the page to the empty state text set in
                                // setupList.
                                if (adapter.getCount() < 1) {
                                    stateView.showEmptyCustom();
                                }
                            }
                        });
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        // On failure the row stays in place and the server's message is shown.
                        showMessage(response.getResMsg());
                        dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        updateLoadingMessage("转出中...");
                    }
                });
    }
}
