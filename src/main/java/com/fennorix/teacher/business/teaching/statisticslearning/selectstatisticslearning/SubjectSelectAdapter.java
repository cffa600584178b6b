package com.fennorix.teacher.business.teaching.statisticslearning.selectstatisticslearning;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.HomeworkSubject;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.util.PreferencesCache;

import java.util.List;

/**
 * Shows each subject of a department as a tappable label in the subject dialog's grid. A tap calls
 * onSubjectSelected and then onSubjectConfirmed, and the activity relies on that order because the
 * confirm step checks the versionData the select step just built. After the callbacks, the tap
 * writes the subject name to the cache under the per-user statistics key.
 */
public class SubjectSelectAdapter extends MCommonAdapter<HomeworkSubject> {

    public SubjectSelectAdapterCallBack callBack;
    public interface SubjectSelectAdapterCallBack {
        public void onSubjectSelected(HomeworkSubject subject);
        public void onSubjectConfirmed();
    }

    public void setCallBack(SubjectSelectAdapterCallBack callBack) {
        this.callBack = callBack;
    }

    public SubjectSelectAdapter(Context context, List<HomeworkSubject> list) {
        super(context, list, R.layout.item_subject_version);
    }

    @Override
    public void convert(MCommonViewHolder holder, final HomeworkSubject subject) {
        TextView tv_subject = (TextView) holder.getView(R.id.tv_subject);

        tv_subject.setText(subject.getSubjectName());

        // A new listener is set on every bind, capturing that row's subject, so the label always
        // reports the subject it currently shows.
        tv_subject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onSubjectSelected(subject);
                    callBack.onSubjectConfirmed();
                }
                PreferencesCache.getInstance().putObject(Token.getUserId() + "STATISTICS_LEARNING", subject.getSubjectName());

            }
        });
    }
}
