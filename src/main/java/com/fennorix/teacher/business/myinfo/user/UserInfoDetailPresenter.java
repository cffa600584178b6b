/*
 * Runs the profile screen's network loads through ApiHttpClient, turns each response into beans
 * and passes them to the UserInfoDetailView. Each request sends the common params plus the profile
 * id from view.getProfileUserId(). loadUserInfo moves on to loadPointInfo only after it succeeds.
 * The post, comment and collection loads are started by the view. The context used by every
 * request has to be set through setContext before any load.
 */
package com.fennorix.teacher.business.myinfo.user;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkPostReplyInfo;
import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;
import com.fennorix.teacher.business.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoDetailPresenter extends BasePresenter {
    private UserInfoDetailView view;
    private UserInfoDetailModel model;
    private Map<Long, String> areaCache = new HashMap<>();

    public UserInfoDetailPresenter(UserInfoDetailView view) {
        super(view);
        this.view = view;
        model = new UserInfoDetailModel();
    }

    public void loadUserInfo() {
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", view.getProfileUserId());
        ApiHttpClient.get(context, ResBox.getInstance().getUserSelfInfo(), params,
                new HttpResponseHandler(view) {
                    @Override
                    public void onRequestSuccess(HttpResponse httpResponse) {
                        UserInfoViewBusiness business = httpResponse.getDataAsClass(UserInfoViewBusiness.class);
                        UserInfoViewBean viewBean = new UserInfoViewBean();
                        // Province and city ids are turned into names from Area.json; an unknown
                        // id gives "".
                        viewBean.setProvience(getAreaName(business.getSchoolInfo().getProvience()));
                        viewBean.setAreaName(getAreaName(business.getSchoolInfo().getCity()));
                        // Only authentication 3 marks the user certified, and 0 to 2 mark them
                        // uncertified. Any other value leaves the bean's certification untouched.
                        switch (business.getAuthentication()) {
                            case 0:
                                viewBean.setCertification(false);
                                break;
                            case 1:
                                viewBean.setCertification(false);
                                break;
                            case 2:
                                viewBean.setCertification(false);
                                break;
                            case 3:
                                viewBean.setCertification(true);
                                break;
                        }
                        // Member level 1 sets the sea-passenger flag and 0 clears it; other levels
                        // leave the bean untouched.
                        switch (business.getUserInfo().getMemberLevel()) {
                            case 0: //非海派
                                viewBean.setSeaPassenger(false);
                                break;
                            case 1://海派
                                viewBean.setSeaPassenger(true);
                                break;
                        }
                        viewBean.setSchoolName(business.getSchoolInfo().getSchoolName());
                        viewBean.setUserName(business.getUserInfo().getTrueName());
                        viewBean.setSex(business.getUserInfo().getSex());
                        // The head URL is built from the profile id being viewed, not from a field
                        // of the response.
                        viewBean.setHeadUrl(ResBox.getInstance().resourceUserHead(StringUtil.toStringValue(UserInfoDetailPresenter.this.view.getProfileUserId())));
                        view.showUserInfo(viewBean);
                        // Points are requested only after user info has been shown, which keeps
                        // the chain in order.
                        loadPointInfo();
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        super.onRequestFail(response);
                        // On failure the badges are cleared and the retry state is shown; the
                        // points load never starts.
                        view.showUserInfoError();
                        view.showRetry();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The view's empty state is shown when the request starts.
                        view.showEmpty();
                    }
                }

        );
    }

    private void loadPointInfo() {
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", view.getProfileUserId());
        ApiHttpClient.get(context, ResBox.getInstance().getUserPointInfo(), params,
                new HttpResponseHandler(view) {
                    @Override
                    public void onRequestSuccess(HttpResponse httpResponse) {
                        UserInfoPointViewBusiness business = httpResponse.getDataAsClass(UserInfoPointViewBusiness.class);
                        UserInfoPointViewBean viewBean = new UserInfoPointViewBean();
                        viewBean.setGradeName(business.getGradeName());
                        viewBean.setTotalPoints(business.getTotalPoints());
                        // endPoints is converted to an int by way of its string form, so 500
                        // becomes "500" and then 500. A value whose string is not an int makes
                        // Integer.valueOf throw.
                        viewBean.setEndPoints(Integer.valueOf(StringUtil.toStringValue(business.getEndPoints())));
                        view.showPointInfo(viewBean);
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        super.onRequestFail(response);
                        view.showRetry();
                    }
                }

        );
    }

    /**
     * request posts
     */
    public void loadPosts() {
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", view.getProfileUserId());
        // Only the first page of 20 posts is requested; there is no further paging.
        params.put("currPage", 1);
        params.put("pageSize", 20);
        ApiHttpClient.get(context, ResBox.getInstance().getUserPostInfo(), params,
                new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse httpResponse) {
                        List<HotPosts> posts = model.parsePosts(httpResponse);
                        view.showPosts(posts);
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {

                    }
                }
        );
    }

    public void loadComments() {
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", view.getProfileUserId());
        params.put("currPage", 1);
        // Replies are requested with type "send", first page, 20 per page.
        params.put("type", "send");
        params.put("pageSize", 20);
        ApiHttpClient.get(context, ResBox.getInstance().getUserReplyInfo(), params,
                new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse httpResponse) {
                        List<TeacherTalkPostReplyInfo> replies = httpResponse.getAsList("replyList", TeacherTalkPostReplyInfo.class);
                        // An empty reply list never reaches showComments, so the list and no-data
                        // layout keep their earlier state.
                        if (!Util.isEmptyList(replies)) {
                            view.showComments(replies);
                        }
                    }
                }
        );
    }

    /**
     * Reads Area.json from assets and parses it into a list of maps on every call. It scans the
     * list for the entry whose "AreaID" equals areaId and returns that entry's "AreaName". It
     * returns "" when nothing matches or the parse gives null.
     */
    private String getAreaName(String areaId) {

        String area = StringUtils.readAssetText(context, "Area.json");
        Gson gson = new Gson();
        List<Map<String, String>> list = gson.fromJson(area, List.class);

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Map<String, String> area1 = list.get(i);
                String areaID = area1.get("AreaID");
                if(areaID.equals(areaId)){
                    return area1.get("AreaName");
                }
            }
        }

        return "";
    }

    public void loadCollections() {
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", view.getProfileUserId());
        params.put("currPage", 1);
        // Collections use a page size of 10, unlike the 20 used for posts and comments.
        params.put("pageSize", 10);
        ApiHttpClient.get(context, ResBox.getInstance().getUserCollectionPostInfo(), params,
                new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse httpResponse) {
                        List<HotPosts> posts = model.parsePosts(httpResponse);
                        // As with comments, an empty result does not call the view.
                        if (!Util.isEmptyList(posts)) {
                            view.showCollections(posts);
                        }
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {

                    }

                    @Override
                    public void onStart() {

                    }
                }
        );
    }
}
