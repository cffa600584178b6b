/*
 * Adapter for a horizontal RecyclerView of class teachers. Each cell shows the first character of
 * the teacher's subject name, the real name, a role label and a head image. Rows come from the
 * members list, which setMembers replaces wholesale before triggering a full redraw. Styling
 * depends on identity: 20401, the identity the presenter treats as head teacher, gets blue
 * backgrounds, and every other identity gets grey and orange.
 */
package com.fennorix.teacher.business.classes.teachermanage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennorix.android.util.Util;
import com.fennorix.android.widget.UserHeadImage;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.classes.teacherclassdetail.TeacherClassDetailUserBusiness;
import com.fennorix.teacher.business.common.constant.SubjectData;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.common.constant.Constant;

import java.util.List;

public class TeacherManageAdapter extends RecyclerView.Adapter<TeacherManageAdapter.ViewHolder> {

    private Context context;
    private List<TeacherClassDetailUserBusiness> members;
    private LayoutInflater inflater;

    public TeacherManageAdapter(Context context, List<TeacherClassDetailUserBusiness> members) {
        this.inflater = LayoutInflater.from(context);
        this.members = members;
        this.context = context;
    }

    /**
     * The given list is stored by reference, not copied, and notifyDataSetChanged rebinds every
     * visible cell.
     */
    public void setMembers(List<TeacherClassDetailUserBusiness> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Util.isEmptyList is checked before size(), so a list it reports as empty yields zero
        // rows.
        return Util.isEmptyList(members)?0:members.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Child views are looked up once here and kept in the holder, so binding does not search
        // the view tree again.
        View root = inflater.inflate(R.layout.item_teacher_manage_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(root);
        viewHolder.subjectText = (TextView)root.findViewById(R.id.tv_detail_subject);
        viewHolder.nameText = (TextView)root.findViewById(R.id.tv_detail_name);
        viewHolder.identityText = (TextView)root.findViewById(R.id.tv_detail_identity);
        viewHolder.headImage = (UserHeadImage)root.findViewById(R.id.iv_detail_head);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TeacherClassDetailUserBusiness member = members.get(position);
        // The numeric subject id becomes a string key for SubjectData (for example, id 3 gives
        // "3"), and only the first character of the returned name is shown.
        holder.subjectText.setText(SubjectData.getSubjectNameById("" + member.getUser().getSubjectId()).substring(0, 1));
        holder.nameText.setText(member.getUser().getTrueName());
        holder.identityText.setText(Constant.getRoleName(member.getIdentity()));
        // Both backgrounds are set in each branch, so a recycled cell never keeps the previous
        // member's colours.
        if (member.getIdentity()==20401) {
            holder.identityText.setBackgroundResource(R.drawable.shape_round_corner30_0099ff);
            holder.subjectText.setBackgroundResource(R.drawable.shape_round_corner8_blue);
        }
        else{
            holder.identityText.setBackgroundResource(R.drawable.shape_round_corner30_33000000);
            holder.subjectText.setBackgroundResource(R.drawable.shape_round_corner8_orange);
        }
        // The head image URL is passed through ResBox.appCompressResource with 300 before
        // ImageLoader loads it into the cell using the shared user options.
        ImageLoader.getInstance().displayImage(ResBox.getInstance().appCompressResource(member.getUser().getHeadImgUrl(), 300), holder.headImage, LoaderImage.userOptions);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView subjectText;
        TextView nameText;
        TextView identityText;
        UserHeadImage headImage;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
