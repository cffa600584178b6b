/*
 * Loads the user's grade data for one rule code and drives the grade screen. resolveRuleCode turns
 * the screen type into a rule code and sets the title. On success, loadGrade builds the header
 * text and unit and picks the no-grade icon; fillGradeList then marks reached levels and their
 * progress, and showGrade is called last. The success callback sets unitName before fillGradeList
 * copies it onto each level, and gradeList is the same list the screen's adapter shows.
 */
package com.fennorix.teacher.business.myinfo.honor.grade;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

import java.util.ArrayList;
import java.util.List;

public class GradePresenter extends BasePresenter {

    private GradeView view;
    /**
     * Shared with the screen's adapter, cleared and refilled on each successful load.
     */
    public List<Grade> gradeList = new ArrayList<Grade>();
    /**
     * Unit shown beside each level's count; "次" ("times") until a load sets it.
     */
    private String unitName = "次";//单位

    public GradePresenter(GradeView view) {
        super(view);
        this.view = view;
    }

    public void loadGrade(final String ruleCode) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("userID", Token.getMainUserId());
        params.put("rule_code", ruleCode);
        ApiHttpClient.get(context, ResBox.getInstance().getMedalGrade(),
                params, new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse httpResponse) {
                        // Homework icon by default; every code other than the two homework codes
                        // switches to the question icon.
                        int iconResId = R.drawable.icon_no_grade_homework;
                        UserGrade grade = httpResponse.getDataAsClass(UserGrade.class);
                        grade.setCurrentImg(ResBox.getInstance().appCompressResource(grade.getCurrentImg(),200));
                        // Header text depends on the code, e.g. "pos-correctWork" with currentNum
                        // 5 gives "作业批改5次". A code matching none of the three keeps the server's
                        // text and the previous unitName.
                        if (ruleCode.equals("pos-correctWork")) {
                            grade.setUserNumberAdoption("作业批改"+grade.getCurrentNum()+"次");
                            unitName = "次";
                        }else if (ruleCode.equals("pos-finish-work")) {
                            grade.setUserNumberAdoption("作业完成"+grade.getCurrentNum()+"份");
                            unitName = "份";
                        }else {
                            if (ruleCode.equals("pos-accept")) {
                                grade.setUserNumberAdoption("答疑被采纳"+grade.getCurrentNum()+"次");
                                unitName = "次";
                            }
                            iconResId = R.drawable.icon_no_grade_question;
                        }

                        // An empty current medal name means no level has been reached, so the
                        // no-grade style is applied.
                        if (grade.getCurrentMedalName().equals("")) {
                            view.showNoGradeStyle(iconResId);
                        }

                        fillGradeList(grade);
                        view.showGrade(grade);
                        view.showNetworkError();
                    }

                    @Override
                    public void onRequestFail(HttpResponse httpResponse) {
                        view.showRetry();
                    }

                    @Override
                    public void onStart() {
                        // Shows the loading state as the request starts.
                        view.showLoading();
                    }

                });
    }

    /**
     * @param type activity的跳转时传递过来的参数：homework or question
     * @return 作业等级的参数 -> pos-correctWork
     * 答疑等级的参数 ——> pos-accept
     */
    public String resolveRuleCode(String type) {
        // Returns "" when no case matches; "homework" resolves only for user identity 1, and any
        // other identity gets "" and no title.
        String ruleCode = "";
        if (type.equals("homework") && Token.getUserIdentity() == 1) {
            view.showTitle(R.string.homework_grade);
            ruleCode = "pos-correctWork";
        }else if (type.equals("question")){
            view.showTitle(R.string.question_grade);
            ruleCode = "pos-accept";
        }
        return ruleCode;
    }

    /**
     * 重新组装历史数据的集合到等级的集合当中以便展示
     * @param grade 接口返回的数据
     */
    private void fillGradeList(UserGrade grade) {
        List<Grade> medalList = grade.getMedalList();
        gradeList.clear();
        // The same Grade objects go into gradeList, so index i names the same level in both lists;
        // each gets the unit and a compressed small image URL.
        for (Grade item : medalList) {
            item.setGradeUnitName(unitName);
            item.setsImg(ResBox.getInstance().appCompressResource(item.getsImg(),200));
            gradeList.add(item);
        }
        // A reached level's progress is its share of the gap to the next level: with levels at 10,
        // 30 and 60 and currentNum 16, level 10 gets (16-10)/(30-10)*100 = 30, and the other two
        // stay unreached.
        for (int i = 0; i < medalList.size(); i++) {
            int currentNum = grade.getCurrentNum();
            if ( currentNum >= medalList.get(i).getNum()) {
                Grade item = gradeList.get(i);
                item.setAchieveGrade(true);
                // A reached last level is marked, but it gets no progress because there is no next
                // level to measure against.
                if (i + 1 == medalList.size()) {
                    break;
                }
                Grade nextGrade = gradeList.get(i + 1);
                double a = (double) (currentNum - medalList.get(i).getNum());
                double b = nextGrade.getNum() - item.getNum();
                // The int cast truncates, e.g. 33.3 becomes 33.
                item.setCurrentGradeProgress((int)((a/b)*100));
            }
        }
        // The last level's progress bar is always hidden; the check guards an empty list.
        if (gradeList.size() != 0){
            Grade grade1 = gradeList.get(gradeList.size() - 1);
            grade1.setShowGradeProgress(false);
        }
    }
}
