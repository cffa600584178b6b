/*
 * Loads the points ranking for a chosen type and pushes it to an IntegrationView. loadRanking
 * checks the network, then either shows the list cached in TeacherIntegrationModel or calls
 * fetchRanking. fetchRanking issues a GET and, on success, stores the result for its type.
 * currentType records the most recently requested type, so a response for a type the user has
 * since left is cached but not shown.
 */
package com.fennorix.teacher.business.myinfo.integral;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.enums.ExcitationType;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

import java.util.List;

/**
 * 教师积分
 **/

public class TeacherIntegrationPresenter extends BasePresenter {

    private Context context;

    IntegrationView view;

    TeacherIntegrationModel model;

    /**
     * Type of the latest load request; success responses compare against it before changing the
     * list or the empty state.
     */
    private ExcitationType currentType;

    public TeacherIntegrationPresenter(Context context, IntegrationView view) {
        super(context, view);
        this.context = context;
        this.view = view;
        this.model = new TeacherIntegrationModel();

    }

    /**
     * 展示不同种类排名
     */
    public void loadRanking(ExcitationType excitationType, boolean forceRefresh) {
        currentType = excitationType;
        // Without a network the view shows the network error and nothing is fetched, even when a
        // cached list exists.
        if (!ABAppUtil.isNetworkAvailable(context)) {
            view.showNetworkError2();
            return;
        }
        List<UserIntegration> list;
        if (forceRefresh) {
            fetchRanking(excitationType);
        }
        else {
            // Without forceRefresh, a non-empty cached list for the type is shown at once; an
            // empty cache falls through to a network fetch.
            switch (excitationType) {
                case EXCITATIONTYPE_CLASS:
                    list = model.getClassList();
                    if (!Util.isEmptyList(list)) {
                        view.showIntegrationList(list);
                        break;
                    }
                    fetchRanking(excitationType);
                    break;
                case EXCITATIONTYPE_SCHOOL:
                    list = model.getSchoolList();
                    if (!Util.isEmptyList(list)) {
                        view.showIntegrationList(list);
                        break;
                    }
                    fetchRanking(excitationType);
                    break;
                case EXCITATIONTYPE_COUNTRY:
                    list = model.getCountryList();
                    if (!Util.isEmptyList(list)) {
                        view.showIntegrationList(list);
                        break;
                    }
                    fetchRanking(excitationType);
                    break;
                default:
                    fetchRanking(excitationType);
                    break;
            }
        }
    }

    /**
     * 获取用户积分排名数据
     * 
     * @param excitationType 排名类型
     */
    public void fetchRanking(final ExcitationType excitationType) {
        currentType = excitationType;
        // Requests ranks of rankType for the main user id, ordered by totalPoints, added on top of
        // the common request parameters.
        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("userId", Token.getMainUserId());
        requestParams.put("rankType", excitationType.getExcitationCode());
        requestParams.put("order", "totalPoints");
        ApiHttpClient.get(context, ResBox.getInstance().getUserIncentiveRanks(), requestParams, new HttpResponseHandler() {

            @Override
            public void onStart() {
                // The loading and request-error states are shown for every request, without the
                // currentType check used on success.
                view.showLoading();
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showRequestError();
            }

            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<UserIntegration> list = response.getAsList("list", UserIntegration.class);

                if (!Util.isEmptyList(list)) {
                    // handleData works out each entry's VIP badge and delay text before the list
                    // reaches the adapter.
                    for (UserIntegration integration : list) {
                        integration.handleData(integration.getUserGrade(), integration.getPrivilegeValue());
                    }
                    // Example: tapping school and then class quickly sets currentType to CLASS, so
                    // a late school response is stored in the model but not shown.
                    if (excitationType == currentType) {
                        view.showIntegrationList(list);
                    }

                    switch (excitationType) {
                        case EXCITATIONTYPE_CLASS:
                            model.setClassList(list);
                            break;
                        case EXCITATIONTYPE_SCHOOL:
                            model.setSchoolList(list);
                            break;
                        case EXCITATIONTYPE_COUNTRY:
                            model.setCountryList(list);
                            break;
                        default:
                            break;
                    }

                }
                else if (excitationType == currentType) {
                    view.showEmptyState();
                }
            }
        });

    }
}
