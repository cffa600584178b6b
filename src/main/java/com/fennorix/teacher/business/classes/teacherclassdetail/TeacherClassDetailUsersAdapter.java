/*
 * Lists the teachers of a class in a RecyclerView, with one row per entry. Each row's child views
 * are looked up once when its holder is created. On every bind they are filled from the user's
 * subject, name, role and avatar. setUsers swaps in a new list and redraws all rows. A list that
 * Util.isEmptyList treats as empty shows no rows.
 */
package com.fennorix.teacher.business.classes.teacherclassdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.SubjectData;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.common.constant.Constant;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TeacherClassDetailUsersAdapter extends RecyclerView.Adapter<TeacherClassDetailUsersAdapter.ViewHolder> {

    /**
     * Replaced wholesale by setUsers. getItemCount returns zero whenever Util.isEmptyList reports
     * it empty.
     */
    private List<TeacherClassDetailUserBusiness> users;

    private LayoutInflater inflater;

    private Context context;

    public TeacherClassDetailUsersAdapter(Context context, List<TeacherClassDetailUserBusiness> users) {
        inflater = LayoutInflater.from(context);
        this.users = users;
        this.context = context;
    }

    public void setUsers(List<TeacherClassDetailUserBusiness> users) {
        this.users = users;
        // notifyDataSetChanged redraws every row, since the adapter has no finer record of what
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return Util.isEmptyList(users) ? 0 : users.size();
    }

    @Override
    public TeacherClassDetailUsersAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_teacher_detail, viewGroup, false);

        TeacherClassDetailUsersAdapter.ViewHolder holder = new TeacherClassDetailUsersAdapter.ViewHolder(view);
        // Child views are found once here and cached on the holder, so binding a row does not
        // search its layout again.
        holder.subjectView = (TextView) view.findViewById(R.id.tv_detail_subject);
        holder.nameView = (TextView) view.findViewById(R.id.tv_detail_name);
        holder.identityView = (TextView) view.findViewById(R.id.tv_detail_identity);
        holder.headView = (ImageView) view.findViewById(R.id.iv_detail_head);

        return holder;
    }

    @Override
    public void onBindViewHolder(TeacherClassDetailUsersAdapter.ViewHolder viewHolder, int position) {
        TeacherClassDetailUserBusiness info = users.get(position);
        // The numeric subject id is turned into a string before lookup, so id 5 is looked up as
        // "5".
        String subjectName = SubjectData.getSubjectNameById(info.getUser().getSubjectId() + "");

        // 学科只显示第一个字
        viewHolder.subjectView.setText(subjectName.substring(0,1));
        viewHolder.nameView.setText(info.getUser().getTrueName());
        viewHolder.identityView.setText(Constant.getRoleName(info.getIdentity()));
        // Identity 20401 gets one rounded background, and every other identity gets the other one.
        if (info.getIdentity() == 20401) {
            viewHolder.identityView.setBackgroundResource(R.drawable.shape_round_corner30_24114573);
        } else {
            viewHolder.identityView.setBackgroundResource(R.drawable.shape_round_corner30_50177108);
        }

        // The avatar URL goes through appCompressResource with 200, and def_user is given to both
        // the placeholder and the error image.
        Picasso.with(context).load(ResBox.getInstance().appCompressResource(info.getUser().getHeadImgUrl(),200)).placeholder(R.drawable.def_user).error(R.drawable.def_user).into(viewHolder.headView);
    }

    /**
     * Holds only the four cached child views, which onCreateViewHolder assigns after construction.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView subjectView;//学科
        TextView nameView;//名称
        TextView identityView;//身份
        ImageView headView;//头像

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
