/*
 * Fetches the user's medals from the honour endpoints and flattens them into one list for
 * UserHonourView. Each reply's list is decoded into UserHonour groups. A convert method keeps one
 * MedalType per group, tags it 0 for earned medals or 1 for grade entries, and appends it to the
 * shared medalList, which the view then receives whole. loadAchieveHonours and loadGradeHonours
 * run for the main user independently, while loadHonourInfo takes a user id, clears the list first
 * and, on success, chains loadGradeInfo for the same id.
 */
package com.fennorix.teacher.business.myinfo.honor;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * @desp 我的个人荣誉构造器
 */
public class UserHonourPresenter extends BasePresenter {
    //context
    private Context context;

    //view
    private UserHonourView view;

    //medal list
    private List<MedalType> medalList = new ArrayList<>();

    /**
     * 构造器，注入view
     *
     * @param context    context contxt
     * @param userHonourView view
     */
    public UserHonourPresenter(Context context, UserHonourView userHonourView) {
        super(context, userHonourView);
        this.context = context;
        this.view = userHonourView;
    }

    /**
     * 加载获得的勋章信息
     */
    public void loadAchieveHonours() {
        // Without a network the request is skipped and the view hides the grid.
        if (!ABAppUtil.isNetworkAvailable(context)) {
            view.showNetworkError2();
        }else {
            //填充参数
            RequestParams commonRequestParams = ResBox.commonRequestParams();
            // Always the main user's id from Token, unlike loadHonourInfo, which takes one as a
            // parameter.
            commonRequestParams.put("userId", Token.getMainUserId());
            //发送请求
            ApiHttpClient.get(context, ResBox.getInstance().getUserHonorMedal(), commonRequestParams, new HttpResponseHandler() {
                // Groups are appended to medalList, which this method does not clear; only
                // loadHonourInfo clears it.
                @Override
                public void onRequestSuccess(HttpResponse response) {
                    //获取响应结果
                    List<UserHonour> achieveHonours = response.getAsList("list", UserHonour.class);

                    /** 转换成一维的奖章类型列表 */
                    convertAchieveHonours(achieveHonours);

                    /* 返回结果 */
                    view.showAchieveMedals(medalList);
                }

                @Override
                public void onRequestFail(HttpResponse response) {
                    // On failure only the grid is hidden; no retry is offered here, unlike
                    // loadHonourInfo.
                    view.hideHonourGrid();
                }
            });
        }
    }

    /**
     * 加载勋章信息
     */
    public void loadHonourInfo(long userId) {
        if (!ABAppUtil.isNetworkAvailable(context)) {
            view.showNetworkError2();
        }else {
            //清空list
            if(!Util.isEmptyList(medalList)) {
                medalList.clear();
            }

            //填充参数
            RequestParams commonRequestParams = ResBox.commonRequestParams();
            commonRequestParams.put("userId", userId);
            //发送请求
            ApiHttpClient.get(context, ResBox.getInstance().getUserHonorInfo(), commonRequestParams, new HttpResponseHandler() {
                @Override
                public void onRequestSuccess(HttpResponse response) {
                    //获取响应结果
                    List<UserHonour> achieveHonours = response.getAsList("list", UserHonour.class);

                    /** 转换成一维的奖章类型列表 */
                    convertAchieveHonours(achieveHonours);

                    /* 返回结果 */
                    view.showAchieveMedals(medalList);

                    // Grade data is requested only after the medal reply arrives, so grade entries
                    // always follow the earned ones in medalList.
                    loadGradeInfo(userId);
                }

                @Override
                public void onRequestFail(HttpResponse response) {
                    view.hideHonourGrid();
                    view.showRetry();
                }
            });
        }
    }

    /**
     * For each group, the first MedalType from the server is reused with kind 0. It keeps its own
     * bImg, setImg is skipped, and any further medals in the group are dropped. A group with no
     * medals gets a new MedalType whose icon comes from setImg. For example, an empty group with
     * code pos-sign becomes 签到勋章 with icon_honour_tea_sign_medal.
     */
    private void convertAchieveHonours(List<UserHonour> achieveHonours) {
        MedalType medalType;
        for (UserHonour userHonour : achieveHonours) {
            ArrayList<MedalType> datas = userHonour.getData();
            if(!Util.isEmptyList(datas)) {
                medalType = datas.get(0);
                // The kind must be set before setRealName and setImg, because both read it.
                medalType.setMedalType(0);
                medalType.setRealName(userHonour.getRuleCode());

            } else {
                medalType = new MedalType();
                medalType.setMedalType(0);
                medalType.setRealName(userHonour.getRuleCode());
                medalType.setImg();
            }
            medalList.add(medalType);
        }
    }

    /**
     * 加载作业等级
     */
    public void loadGradeHonours() {
        //填充参数
        RequestParams commonRequestParams = ResBox.commonRequestParams();
        // Unlike loadAchieveHonours, this sends without a network check and overrides no failure
        // callback, so failures reach HttpResponseHandler's inherited onRequestFail.
        commonRequestParams.put("userId", Token.getMainUserId());
        //发送请求
        ApiHttpClient.get(context, ResBox.getInstance().getUserHonorLevel(), commonRequestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                //获取响应结果
                List<UserHonour> gradeHonours = response.getAsList("list", UserHonour.class);

                /** 转换成一维的奖章类型列表 */
                convertGradeHonours(gradeHonours);

                /* 返回结果 */
                view.showGradeMedals(medalList);
            }
        });
    }

    /**
     * Called by loadHonourInfo after the medals arrive. Grade entries are appended after them in
     * the same list, and a failure asks the view to offer a retry.
     */
    public void loadGradeInfo(long userId) {
        //填充参数
        RequestParams commonRequestParams = ResBox.commonRequestParams();
        commonRequestParams.put("userId", userId);
        //发送请求
        ApiHttpClient.get(context, ResBox.getInstance().getUserHonorGradeInfo(), commonRequestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                //获取响应结果
                List<UserHonour> gradeHonours = response.getAsList("list", UserHonour.class);

                /** 转换成一维的奖章类型列表 */
                convertGradeHonours(gradeHonours);

                /* 返回结果 */
                view.showGradeMedals(medalList);
                view.showNetworkError();
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                view.showRetry();
            }
        });
    }

    /**
     * 转换成一维的奖章类型列表
     *
     * @param gradeHonours 原始列表
     */
    private void convertGradeHonours(List<UserHonour> gradeHonours) {
        // Works like convertAchieveHonours but tags entries with kind 1, so locally built
        // pos-finish-work and pos-correctWork entries become 作业等级 with icon_honour_work_level.
        MedalType medalType;
        for (UserHonour userHonour : gradeHonours) {
            ArrayList<MedalType> datas = userHonour.getData();
            if(!Util.isEmptyList(datas)) {
                medalType = datas.get(0);
                medalType.setMedalType(1);
                medalType.setRealName(userHonour.getRuleCode());
            }else{
                medalType = new MedalType();
                medalType.setMedalType(1);
                medalType.setRealName(userHonour.getRuleCode());
                medalType.setImg();
            }

            medalList.add(medalType);
        }

    }
}
