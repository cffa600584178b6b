/*
 * Binds a list of textbook volumes to RecyclerView rows that show a name, a cover image and a
 * selected mark. Tapping the cover of an unselected volume flags it as selected, reports it
 * through the optional VersionCallBack, and rebinds every row so that the new flag shows.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChoiceVolumeAdapter extends RecyclerView.Adapter<ChoiceVolumeAdapter.ViewHolder> {

    private List<TextBookVolume> volumes;
    private LayoutInflater inflater;
    private Context context;
    private VersionCallBack callBack;

    public ChoiceVolumeAdapter(Context context, List<TextBookVolume> volumes) {
        inflater = LayoutInflater.from(context);
        this.volumes = volumes;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return Util.isEmptyList(volumes) ? 0 : volumes.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false because RecyclerView adds the row view itself;
        // the three child views are looked up once here and kept on the holder.
        View view = inflater.inflate(R.layout.item_volume, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.nameView = (TextView) view.findViewById(R.id.tv_volume_version);
        viewHolder.coverView = (ImageView) view.findViewById(R.id.iv_volume_version);
        viewHolder.statusView = (ImageView) view.findViewById(R.id.iv_volume_version_status);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TextBookVolume volume = volumes.get(position);
        holder.nameView.setText(volume.getName());
        // Both branches reset the visibility and text colour, so a recycled row never keeps the
        // look of the volume it showed before.
        if (volume.isSelected()) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setBackgroundResource(R.drawable.icon_practice_version_select);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.teacher_talk_mine_blue));
        } else {
            holder.statusView.setVisibility(View.GONE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_858585));
        }

        // getImage must be non-null here. An empty string shows the no-image drawable; otherwise
        // Picasso loads the address from appCompressResource, using that same drawable as
        // placeholder and error image.
        if (volume.getImage().equals("")) {
            holder.coverView.setBackgroundResource(R.drawable.icon_practice_version_no_img);
        } else {
            Picasso.with(context).load(ResBox.getInstance().appCompressResource(volume.getImage(),200)).placeholder(R.drawable.icon_practice_version_no_img).error((R.drawable.icon_practice_version_no_img)).into(holder.coverView);
        }
        // A new listener is set on each bind and replaces the previous one, so a click always acts
        // on the volume now bound to this row.
        holder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果不是已经选择过的！
                if (!volume.isSelected()) {
                    // Only this volume's flag is set: the handler never clears the other volumes'
                    // flags, and tapping an already selected volume does nothing.
                    volume.setSelected(true);
                    //通知选中的册次
                    if (callBack != null) {
                        // The callback runs before the rows are rebound; with no callback set, the
                        // tap only changes the flag.
                        callBack.onVolumeSelected(volume);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView coverView;
        ImageView statusView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setCallBack(VersionCallBack callBack) {
        this.callBack = callBack;
    }

    public interface VersionCallBack {
        void onVolumeSelected(TextBookVolume volume);
    }
}
