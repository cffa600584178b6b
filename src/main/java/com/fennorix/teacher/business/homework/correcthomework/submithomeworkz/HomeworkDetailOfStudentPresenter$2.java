/*
 * Handles the response for a student's homework detail and pushes each part of it into the
 * presenter's view. On failure it shows the server message and finishes the view. On success it
 * shows the name, subject, deadline and plain-text description, builds Speech entries from
 * audioList, lists the homework items, then reports whether the student submitted.
 */
package com.fennorix.teacher.business.homework.correcthomework.submithomeworkz;

import android.text.Html;

import com.fennorix.teacher.business.common.bean.Speech;
import com.fennorix.teacher.business.common.http.FastHttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class HomeworkDetailOfStudentPresenter$2 extends FastHttpResponseHandler {
    HomeworkDetailOfStudentPresenter presenter;
    /**
     * speeches is a field, so entries from an earlier response on the same instance stay in the
     * list.
     */
    List<Speech> speeches = new ArrayList<Speech>();
    List<Map<String,String>> audioMaps;

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            presenter.view.showToastMessage("找不到这个作业."+response.getResMsg());
            presenter.view.finish();
        } else {
            //----------------------作业姓名，标题等
            presenter.view.showStudentName(response.getString("name"));
            presenter.view.showSubject("科目:"+response.getString("subjectname"));
            presenter.view.showDeadline("截止时间:"+response.getString("deadlineTime"));
            // Html.fromHtml parses the description's markup and toString keeps only its text.
            presenter.view.showDescription(Html.fromHtml(response.getString("homeworkDescribe")).toString());
            audioMaps = response.getListData("audioList");

            if (audioMaps != null) {       /**作业语音集合*/
                for (Map map : audioMaps) {
                    Speech speech = new Speech();
                    // Each audio URL is prefixed with the MP3 base path; showAudioList is skipped
                    // entirely when audioList is absent.
                    speech.setFurl(ResBox.getInstance().getMp3Path()+map.get("audioUrl"));
                    speech.setIsDelete(false);
                    speeches.add(speech);
                }
                presenter.view.showAudioList(speeches);
            }
            //---------------作业info
                String getType = response.getString("getType");
                //------------取到学生个人作业答案
                if ("0".equals(getType)){
                    for (Object homeworkItem : response.getArgs("homeworkList")){
                        presenter.view.showHomeworkItem(String.valueOf(homeworkItem));
                    }
                }else if ("1".equals(getType)){
                    // getType "1" ends handling here, so no answer list is shown; a value other
                    // than "0" or "1" skips the items but still reaches the submission check.
                    presenter.view.showToastMessage("手机暂时不支持组织的作业");
                    presenter.view.finish();
                    return;
                }

                //------------是否提交
                String isSubmit = response.getString("isSubmit");
                String correctLevel = response.getString("correctLevel");
                // Any isSubmit other than "0", null included, counts as submitted; the unsubmitted
                // case passes an empty correctLevel.
                if (!"0".equals(isSubmit)){
                    Object[] answerList = response.getArgs("answerList");
                    presenter.view.showAnswerList(true, answerList, correctLevel);
                }else {
                    presenter.view.showAnswerList(false, null, "");
                }
            }
        }
}
