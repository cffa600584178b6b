/*
 * Binds the flattened chapter-and-homework entries to a two-layout list, one layout for
 * first-level chapter rows and one for second-level rows. Header, divider and empty hint are shown
 * or hidden from the first-entry and has-homework flags that the model sets. Tapping a homework
 * row goes through navigate, which first sends the user to login or to profile completion when
 * either is needed. Only after that does it open the homework preview.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.lookhomework.electronichomework.ElectronicHomeworkPreviewActivity;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginActivity;
import com.fennorix.teacher.business.login.LoginListener;
import com.fennorix.teacher.business.myinfo.editor.PerfectUserInfoActivity;

import java.util.List;

public class SyncChaptersDetailListAdapter extends MCommonAdapter<SyncChaptersDetailBusiness> {
    /**
     * The adapter context must be a SyncChaptersDetailListActivity, because convert and navigate
     * cast it to that type.
     */
    public SyncChaptersDetailListAdapter(Context ctx, final List<SyncChaptersDetailBusiness> items) {
        super(ctx, items, new MultiItemTypeSupport<SyncChaptersDetailBusiness>() {
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getLayoutId(int pos, SyncChaptersDetailBusiness itemType) {
                int layoutId = -1;
                // The layout is chosen from the view type, so layout and type always agree. The
                // value -1 would only result from a type other than 0 or 1, which getItemViewType
                // never returns.
                switch (getItemViewType(pos, itemType)) {
                    //一级目录
                    case 0:
                        layoutId = R.layout.item_synchcapter_detail_parent;
                        break;
                    //二级目录
                    case 1:
                        layoutId = R.layout.item_synchcapter_detail_child;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int pos, SyncChaptersDetailBusiness itemType) {
                int type = 0;
                // Level 1 maps to type 0 and level 2 to type 1. Any other level keeps the default
                // 0 and is drawn with the first-level layout.
                switch (itemType.getChapterLevel()) {
                    case 1:
                        type = 0;
                        break;
                    case 2:
                        type = 1;
                        break;
                }
                return type;
            }
        });
    }

    @Override
    public void convert(MCommonViewHolder holder, final SyncChaptersDetailBusiness item) {
        //一级目录对象 和 二级目录对象
        TextView tv_chapterName = (TextView) holder.getView(R.id.tv_chapter_name);
        TextView tv_homeworkName = (TextView) holder.getView(R.id.tv_homework_name);
        TextView tv_noData = (TextView) holder.getView(R.id.tv_no_data);
        LinearLayout ll_container = (LinearLayout) holder.getView(R.id.ll_container);
        ImageView iv_state = (ImageView) holder.getView(R.id.iv_state);
        // Rows are recycled, so the empty hint is hidden first and then shown again only by the
        // branches below. Otherwise a reused row could keep an earlier row's hint.
        tv_noData.setVisibility(View.GONE);
        // The hint text follows whether the activity's arranged filter is selected.
        if (((SyncChaptersDetailListActivity) context).isArrangedChecked()) {
            tv_noData.setText("没有布置作业");
        } else {
            tv_noData.setText("暂无作业");
        }
        // Info is null for entries without homework. In that case the name and state icon keep
        // whatever content the recycled row had.
        if (item.getHomeWorkListInfo() != null) {
            tv_homeworkName.setText(item.getHomeWorkListInfo().getName());
            if (item.getHomeWorkListInfo().isArranged()) {
                iv_state.setImageResource(R.drawable.icon_arranged);
            } else {
                iv_state.setImageResource(R.drawable.icon_unarranged);
            }

        }
        switch (item.getChapterLevel()) {
            case 1:
                LinearLayout ll_chapterName = (LinearLayout) holder.getView(R.id.ll_chapter_name);
                View line = (View) holder.getView(R.id.line);
                // Only the first entry of a chapter shows the header and divider. For example, a
                // chapter with three homeworks renders as one header over three homework rows.
                if (item.isParentFirst()) {
                    ll_chapterName.setVisibility(View.VISIBLE);
                    tv_chapterName.setText(item.getName());
                    line.setVisibility(View.VISIBLE);
                    if (item.isHasHomewoekList()) {
                        ll_container.setVisibility(View.VISIBLE);
                    } else {
                        // A chapter without homework shows the empty hint only when it has no
                        // children, since its children's rows follow it directly.
                        if (item.isHaveChild()) {
                            tv_noData.setVisibility(View.GONE);
                        } else {
                            tv_noData.setVisibility(View.VISIBLE);
                        }
                        ll_container.setVisibility(View.GONE);
                    }
                } else {
                    ll_chapterName.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    if (item.isHasHomewoekList()) {
                        ll_container.setVisibility(View.VISIBLE);
                        if (item.isParentLast()) {

                        }
                    } else {
                        ll_container.setVisibility(View.GONE);
                    }
                }
                // The container is GONE for entries without homework, so a click can only come
                // from an entry carrying homework info.
                ll_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigate(item);
                    }
                });
                break;
            case 2:
                // Second-level rows follow the same first-entry pattern. There is no child check
                // here: a first child entry without homework always shows the empty hint.
                if (item.isChildFirst()) {
                    tv_chapterName.setVisibility(View.VISIBLE);
                    tv_chapterName.setText(item.getName());
                    if (item.isHasHomewoekList()) {
                        ll_container.setVisibility(View.VISIBLE);
                    } else {
                        ll_container.setVisibility(View.GONE);
                        tv_noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_chapterName.setVisibility(View.GONE);
                    if (item.isHasHomewoekList()) {
                        ll_container.setVisibility(View.VISIBLE);
                        if (item.isChirdLast()) {
                        }
                    } else {
                        ll_container.setVisibility(View.GONE);
                    }
                }
                ll_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigate(item);
                    }
                });
                break;

        }
    }

    /**
     * There are three outcomes: no token means login first, a token with an incomplete profile
     * means profile completion first, and otherwise the preview opens at once.
     */
    private void navigate(final SyncChaptersDetailBusiness dbItem) {
        if (StringUtil.isEmpty(Token.getTokenKey()))
        {
            // The callback is kept in a static field of LoginActivity. When login completes it
            // reloads the activity's list and then opens the tapped item's preview. Any error is
            // printed and not rethrown.
            LoginActivity.loginListener = new LoginListener() {
                @Override
                public void onLoginCompleted() {
                    try {
                        ((SyncChaptersDetailListActivity) context).loadData();
                        openHomeworkPreview(dbItem);

                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            };
            // The intent is built from the application context and carries FLAG_ACTIVITY_NEW_TASK
            // before being started from the adapter context.
            Intent intent = new Intent(PsdApplication.getAppContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else if (!AppUserConstant.getCurrentUser().isPerfecting()){
            // This uses the same deferred flow as login, registered on PerfectUserInfoActivity, so
            // the preview opens once the profile is completed.
            PerfectUserInfoActivity.loginListener = new LoginListener() {
                @Override
                public void onLoginCompleted() {
                    try {
                        ((SyncChaptersDetailListActivity) context).loadData();
                        openHomeworkPreview(dbItem);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            };
            Intent intent = new Intent(PsdApplication.getAppContext(), PerfectUserInfoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            openHomeworkPreview(dbItem);
        }
    }
    /**
     * The item must carry homework info. Its id is passed as a string under the extra key
     * homeworkPlatformId.
     */
    private void openHomeworkPreview(SyncChaptersDetailBusiness dbItem) {
        SyncChaptersDetail.HomeWorkListInfo hkHomeWorkInfo = dbItem.getHomeWorkListInfo();
        Intent intent = new Intent(getContext(), ElectronicHomeworkPreviewActivity.class);
        intent.putExtra("homeworkPlatformId", Util.toStringValue(hkHomeWorkInfo.getId()));
        getContext().startActivity(intent);
    }
}
