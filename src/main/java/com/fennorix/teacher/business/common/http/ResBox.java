/*
 * Builds the full endpoint addresses the teacher app calls, and the common request parameter sets.
 * It does this from one service list, an ApiService of base addresses. fillBox replaces that list
 * from a server response and saves it to PreferencesCache. loadLastService restores it from that
 * cache, or, when the cache is empty, from a built-in list picked by app id. getApiService gives
 * it to every builder and falls back to the cache and then to an empty ApiService. Each URL method
 * joins a fixed path onto one base read at call time, so fillBox or loadLastService should run
 * before addresses are built.
 */
package com.fennorix.teacher.business.common.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.bean.ApiService;
import com.fennorix.teacher.business.util.PreferencesCache;

/**
 * Keeps no state other than the service list and the unread testHost text. Results are rebuilt
 * from that list on each call, so a string a caller stores goes stale once fillBox replaces the
 * list.
 */
public class ResBox {

    private String testHost = "http://192.168.4.25:8080/mPsd";//测试地址
    /**
     * Null until fillBox, loadLastService or getApiService sets it. When getApiService stores an
     * empty fallback here, that object stays until fillBox or loadLastService replaces it, and the
     * cache is not read again.
     */
    private ApiService apiService;

    /**
     * Returns the resBox field of the PsdApplication singleton, so every caller shares one service
     * list for as long as that application object keeps the same field value.
     */
    public static ResBox getInstance() {
        return PsdApplication.getInstance().resBox;
    }

    /**
     * 封装一个请求参数
     * @return RequestParams
     */
    public static RequestParams createRequest(){
        // A fresh RequestParams on every call, so a caller can add its own fields without
        // affecting other requests built here.
        RequestParams requestParams = new RequestParams();
        // Each Token value is read when this method runs; a login, logout or network change
        // afterwards does not update params that were already built.
        requestParams.put("userId",Token.getMainUserId());
        requestParams.put("nickname",Token.getTrueName());
        requestParams.put("deviceId", Token.getDeviceId());
        requestParams.put("token", Token.getTokenKey());
        requestParams.put("versionCode",Token.getVersionCode());
        requestParams.put("os", Token.getOs());
        requestParams.put("devModel", Token.getDeviceModel());
        requestParams.put("netType", Token.getNetType());
        requestParams.put("appId", Token.getAppId());
        // Taken from Token, not from getKhInfoService below, so the two can differ after the
        // service list is replaced.
        requestParams.put("khInfoService",Token.getKhInfoService());
        return requestParams;
    }

    /**
     * 请求参数
     * @return RequestParams
     */
    public static RequestParams commonRequestParams() {
        // Carries a single field, the token as JSON from Token.getTokenJson, whereas createRequest
        // sends Token.getTokenKey under the same name together with the device and user fields.
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", Token.getTokenJson());
        return requestParams;
    }

    public void fillBox(HttpResponse httpResponse,Context context){
        // Parses the response body into an ApiService; a body that does not map to one yields null
        // here.
        ApiService apiService = httpResponse.getDataAsClass(ApiService.class);
        // A null result leaves both the current list and the cached copy untouched, so a bad
        // response never wipes a list that works.
        if (apiService != null) {
            this.apiService = apiService;
            // Saved by type, so the next loadLastService or a cold getApiService can restore this
            // list without a network call.
            PreferencesCache.getInstance().putObjectByType(apiService);
        }
    }

    public void loadLastService(Context context){
        // The cache comes first; the built-in lists below are used only when nothing has been
        // stored yet.
        ApiService apiService = PreferencesCache.getInstance().getObject(ApiService.class);
        // Reached on first run or after the cache is cleared; a stored list always wins over the
        // built-in ones.
        if (apiService == null) {
            apiService = null;
            // App id "teacher02" selects teacherService02. For example, with an empty cache and
            // this id, the built-in text is wrapped by HttpResponse.createResponse and parsed just
            // as a server reply would be.
            if (Token.getAppId().equals("teacher02")) {
                apiService = HttpResponse.createResponse(
                        ApiService.teacherService02).getDataAsClass(ApiService.class);
            } else if (Token.getAppId().equals("teacher01") || Token.getAppId().equals("online-test-teacher")) {
                // "teacher01" and "online-test-teacher" share teacherService01. Any other app id
                // matches neither branch and leaves apiService null.
                apiService = HttpResponse.createResponse(
                        ApiService.teacherService01).getDataAsClass(ApiService.class);
            }
            // Stores whatever was chosen, including null when no app id matched, so the built-in
            // list is parsed only once per empty cache.
            PreferencesCache.getInstance().putObjectByType(apiService);
        }
        // Set even when null; getApiService then falls back to the cache and, failing that, to an
        // empty ApiService.
        this.apiService = apiService;
    }

    /**
     * 获取服务地址列表
     * @return
     */
    public ApiService getApiService() {
        // A field left null, for example by loadLastService with an unknown app id, sends the
        // lookup back to PreferencesCache.
        if(apiService == null) {
            apiService = PreferencesCache.getInstance().getObject(ApiService.class);
        }
        // The final fallback makes this method never return null, so builders never throw here.
        // Fields of a new ApiService are whatever its constructor leaves, and this object is kept
        // in the field but not written to the cache.
        if (apiService == null) {
            apiService = new ApiService();
        }
        return apiService;
    }


    /*************服务列表***************/
    public String uploadPictoService(){
        // Uses the file-mpsd base, not getFileService. For example, base F gives
        // F/f/uploadFile.se.
        return new StringBuilder().append(getApiService().getFileMpsdService()).append("/f/uploadFile.se").toString();
    }

    /**
     * Plain getters like this one pass the list's value straight through. If a base is null,
     * StringBuilder.append writes the text null, so builders then produce a string that starts
     * with null rather than failing.
     */
    public String getBusinessUrl(){
        return getApiService().getBusinessUrl();
    }

    public String getUResourceService() {
        return this.getApiService().getuResourceService();
    }

    public String getTeacherTalk() {
        return this.getApiService().getTeacherTalk();
    }

    public String getDResourceService() {
        return this.getApiService().getdResourceService();
    }

    public String getKehaiWang() {
        return this.getApiService().getKehaiWang();
    }

    public String getMobileStatistic() {
        return this.getApiService().getMobileStatistic();
    }

    /**
     * 返回 file服务地址
     *
     * @return
     */
    public String getFileService() {
        // Base for both getImageUrl overloads.
        return this.getApiService().getFileService();
    }

    /**
     * image 服务
     * @return
     */
    public String getImageService(){
        // Base for appCompressResource, which appends resize/ with no slash of its own.
        return getApiService().getImageService();
    }

    public String getQueElecImg() {
        return getApiService().getQueElecImg();
    }

    /**
     * mobile 服务地址
     * @return
     */
    public String getMobileWebBanhai(){
        return getApiService().getMobileWebBanhai();
    }

    /**
     * apollo 服务地址
     * @return
     */
    public String getApollo(){
        return getApiService().getApollo();
    }

    /**
     * khinfo 服务地址
     * @return
     */
    public String getKhInfoService(){
        return getApiService().getKhInfoService();
    }

    /**
     * practice 服务地址
     * @return
     */
    public String getPracticeService(){
        return getApiService().getPracticeService();
    }

    public String accessMainService() {
        // This address does not come from the service list. It stays the same whether or not
        // fillBox or loadLastService has run; the setting psd.mainService replaces it.
        return System.getProperty("psd.mainService", "https://api.app.example/boot/app/checkV.o");
    }


    /**
     * 获取聊天服务器的地址
     * @return
     */
    public String getXmppHost(){
        return getApiService().getXmppHost();
    }
    /**
     * 获取聊天服务器的端口号
     * @return
     */
    public int getXmppPort() {
        // Integer.valueOf turns the stored port into an Integer, which is then unboxed to int. If
        // the port is held as text, anything that is not a plain decimal number makes this throw
        // NumberFormatException. For example, "5222" gives 5222.
        return Integer.valueOf(getApiService().getXmppPort());
    }


    /**
     * 获取聊天服务器 serviceName
     *
     * @return
     */
    public String getXmppServiceName() {
        return getApiService().getXmppServiceName();
    }


    /**
     * 返回图片地址
     *
     * @param fileId
     * @param isOriginal 是否获取原生图片 还有一个是小图
     * @return
     */
    public String getImageUrl(String fileId, boolean isOriginal) {
        // The boolean is appended as the text true or false. For example, file base F, id abc and
        // isOriginal true give F/file/fres/get/abc/true.dow.
        return new StringBuilder().append(getFileService()).append("/file/fres/get/").append(fileId).append("/").append(isOriginal).append(".dow").toString();
    }


    /**
     * 图片详情 通过 图片id 获取图片拼装地址
     *
     * @param fileId
     * @return
     */
    public String getImageUrl(String fileId) {
        // Unlike the overload above, this path has no leading slash, so the file base must end in
        // one for the joint to read F/file/loadImage/id.r.
        return new StringBuilder().append(getFileService()).append("file/loadImage/").append(fileId).append(".r").toString();
    }


    /**
     * 作业检索，通过作业ID查询
     * @return
     */
    public String searchHomeworkByID(){
        // Yields exactly the same string as loadStudentHomeworkInfoZ. Paths written as m/... rely
        // on the business base ending in a slash, while /m/... paths add one of their own.
        return new StringBuilder().append(getBusinessUrl()).append("m/homeworknew/getHomeworkInfo.se").toString();
    }




    /**
     * 获取压缩图片地址
     * @param originUrl
     * @param width
     * @return
     */
    public String appCompressResource(String originUrl, int width) {
        // Width goes in as a decimal number and originUrl is appended unencoded. For example,
        // image base I, width 300 and url u give Iresize/300x/u.
        return new StringBuilder().append(getImageService()).append("resize/").append(width).append("x/").append(originUrl).toString();
    }

    /**
     * 用户头像地址
     *
     * @param userId
     * @return
     */
    public String resourceUserHead(String userId) {
        // The String and long overloads produce the same shape; for example, user 42 gives
        // B/m/f/ufi/42.se with business base B.
        return new StringBuilder().append(getBusinessUrl()).append("/m/f/ufi/").append(userId).append(".se").toString();
    }

    /**
     * 用户头像地址
     *
     * @param userId
     * @return
     */
    public String resourceUserHead(long userId) {
        // The long is written in decimal, with no padding, so it matches the String overload
        // whenever the text form is the same digits.
        return new StringBuilder().append(getBusinessUrl()).append("/m/f/ufi/").append(userId).append(".se").toString();
    }

    /**
     * 上传作业答案图片地址
     *
     * @return
     */
    public String uploadHomeworkAnswerImageUrl() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/homeworknew/uploadHomeworkImg.se").toString();
    }

    /**
     * 信息中心首页列表请求地址
     *
     * @return
     */
    public String loadMessageBox() {
        // Business-base counterpart of the teacherTalk message endpoints below.
        return new StringBuilder().append(getBusinessUrl()).append("/m/messageBox/load.se").toString();
    }

    public String loadMessageClassify() {
        // Built on the teacherTalk base, not the business base; the v2 message paths here end
        // without a file suffix.
        return new StringBuilder().append(getTeacherTalk()).append("/api/v2/message/banhai-messages/page").toString();
    }

    /**
     * 标记消息为已读
     * @return
     */
    public String markReadMessage(){
        return new StringBuilder().append(getTeacherTalk()).append("/api/v2/message/banhai-message/read").toString();
    }

    /**
     * 发送消息至班级群
     * @return
     */
    public String sendMessage() {
        // Path starts at /msg, outside the /m tree used by most business endpoints.
        return new StringBuilder().append(getBusinessUrl()).append("/msg/sendMessage.se").toString();
    }

    public String getHomeworkTeaInfo() {
        return new StringBuilder().append(this.getBusinessUrl()).append("m/homeworknew/getHomeworkTeaInfo.se").toString();
    }

    /**
     * 获取对应的知识点章节信息
     */
    public String chapterSearch() {
        // Apollo base; chapterSearch and loadVersionBySub are the only builders here that use it.
        return new StringBuilder().append(getApollo()).append("/ChapterinfoImpl/chapterSearch.se").toString();
    }

    /**
     * 教师新版授权发布接口
     * @return
     */
    public String distributeHomework2() {
        // The v2 publishing path; no v1 counterpart is built in this class.
        return new StringBuilder().append(getBusinessUrl()).append("m/homeworknew/v2/distributeHomework.se").toString();
    }

    /**
     * 获取作业答案Z
     * @return
     */
    public String loadStudentHomeworkInfoZ() {
        // Same string as searchHomeworkByID; the two names give callers one address.
        return new StringBuilder().append(getBusinessUrl()).append("m/homeworknew/getHomeworkInfo.se").toString();
    }

    /**
     * 获取班级未布置作业的班级
     *
     * @return
     */
    public String loadUserClassNoSendHomework2() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/homeworknew/getDistributeClassInfo.se").toString();
    }

    /**
     * 获取选择教材
     * @return
     */
    public String loadVersionBySub(){
        // Apollo-based textbook version lookup, paired with chapterSearch.
        return new StringBuilder().append(getApollo()).append("/BaseInfo/loadVersionBySub.se").toString();
    }

    /**
     * 学生作业答案列表
     * @return
     */
    public String getHomeworkAnswerList(){
        return new StringBuilder().append(getBusinessUrl()).append("/m/homeworknew/getHomeworkAnswerList.se").toString();
    }

    /**
     * 批改作业
     * @return
     */
    public String correctHomeWork() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/homeworknew/checkHomeworkAnswer.se").toString();
    }

    /**
     * 批改作业:更新批阅状态
     * @return
     */
    public String checkHomeworkAnswerOver(){
        // Slash-less path, so it joins onto the business base without a separator.
        return new StringBuilder().append(getBusinessUrl()).append("m/homeworknew/checkHomeworkAnswerOver.se").toString();
    }


    /**
     * 新版 获取题目的答案
     * @return
     */
    public String queryQuesInfoForAnswerBase(){
        return new StringBuilder().append(getBusinessUrl()).append("m/homeworknew/queryQuesInfoForAnswerBase.se").toString();
    }

    /**
     * 检查试卷作业答案， 查看学生试卷作业， 取值老的答案paperArr，
     * @return
     */
    public String checkPaperHomeWorkAnsewer(){
        return new StringBuilder().append(getBusinessUrl()).append("m/homeworknew/checkPaperHomewokAnsewer.se").toString();
    }
    /**
     * 获取题详情
     *
     * @return
     */
    public String getHomeworkPlatformDelailInfo() {
        // Ends in .d where most neighbours end in .se; the suffix is fixed text and is reproduced
        // as is.
        return new StringBuilder().append(getBusinessUrl()).append("m/homeworknew/getHomeworkPlatformDelailInfo.d").toString();
    }

    /**
     * 收藏题
     *
     * @return
     */
    public String collectHomewokPlatform() {
        return new StringBuilder().append(getBusinessUrl()).append("m/homeworknew/collectHomewokPlatform.se").toString();
    }


    /**
     * 作业详情-未按时交作业详情
     *
     * @return
     */
    public String getNoOnTimeUpload() {
        // The homeworkstat group begins here; all of it is built on the business base.
        return new StringBuilder().append(getBusinessUrl()).append("m/homeworkstat/getNoOnTimeUpload.se").toString();
    }

    /**
     * 作业详情-作业层次分布（学生难度等级分析）
     *
     * @return
     */
    public String getHwkLevelDistribute() {
        return new StringBuilder().append(getBusinessUrl()).append("m/homeworkstat/getHwkLevelDistribute.se").toString();
    }

    /**
     * 作业详情-题目正确排名（学生每题正确排名）
     *
     * @return
     */
    public String getHwkQueRightRank() {
        return new StringBuilder().append(getBusinessUrl()).append("m/homeworkstat/getHwkQueRightRank.se").toString();
    }

    /**
     * 作业详情-每题正确率
     *
     * @return
     */
    public String getHwkEveryQueAccuracy() {
        // This and getHwkLevelAccuracy include the /3/ segment, while the other homeworkstat paths
        // above do not.
        return new StringBuilder().append(getBusinessUrl()).append("m/homeworkstat/3/getHwkEveryQueAccuracy.se").toString();
    }

    /**
     * 作业详情-整份作业正确率
     *
     * @return
     */
    public String getHwkLevelAccuracy() {
        return new StringBuilder().append(getBusinessUrl()).append("m/homeworkstat/3/getHwkLevelAccuracy.se").toString();
    }



    /**
     * 选择左栏分组Z
     *
     * @return
     */
    public String querySchoolContactsList() {
        // Contacts lookups share the m/contactsinfo prefix with no leading slash.
        return new StringBuilder().append(getBusinessUrl()).append("m/contactsinfo/querySchoolContactsList.se").toString();
    }
    /**
     * 班级列表
     *
     * @return
     */
    public String queryClassContactList() {
        return new StringBuilder().append(getBusinessUrl()).append("m/contactsinfo/queryClassContactList.se").toString();
    }
    /**
     * 年级组
     *
     * @return
     */
    public String queryTeaGroupContactsList() {
        return new StringBuilder().append(getBusinessUrl()).append("m/contactsinfo/queryTeaGroupContactsList.se").toString();
    }

    /**
     * 更新用户密码
     *
     * @return
     */
    public String updatePaw() {
        // Password update path on the business base.
        return new StringBuilder().append(getBusinessUrl()).append("m/userinfomodify/updatePaw.se").toString();
    }


    /**
     * 获取安心纠错配置信息
     *
     * @return
     */
    public String getCorrectCode() {
        // Unlike the builders above, it adds its own slash and a query string: the Token device id
        // and the current epoch milliseconds. For example, base B, device D and time 1000 give
        // B/m/code/get.d?devtoken=D&t=1000. Because the time changes, no two calls produce the
        // same URL. The device id is inserted without URL encoding, and a null value prints as the
        // text null.
        return String.format("%s/m/code/get.d?devtoken=%s&t=%d", getBusinessUrl(), Token.getDeviceId(), System.currentTimeMillis());
    }

    /**
     * 获取用户秒币、图币、安心币详情
     * @return
     */
    public String getUserPointsDetail()
    {
        // One of the points endpoints; signIn and isSignIn below use the same m/points prefix
        // without the leading slash.
        return new StringBuilder().append(getBusinessUrl()).append("/m/points/details.se").toString();
    }

    /**
     * 用户每日签到
     * @return
     */
    public String signIn()
    {
        // Slash-less, like isSignIn, so both depend on the business base ending in a slash.
        return new StringBuilder().append(getBusinessUrl()).append("m/points/signIn.se").toString();
    }

    /**
     * 是否签到
     * @return
     */
    public String isSignIn()
    {
        return new StringBuilder().append(getBusinessUrl()).append("m/points/isSignIn.se").toString();
    }


    /**
     * 上传语音添加语音评论
     *
     * @return
     */
    public String uploadMp3File() {
        // Generic upload on the business base; uploadMediaAudio below sends audio to the uResource
        // base instead.
        return new StringBuilder().append(getBusinessUrl()).append("/m/file/upload.se").toString();
    }

    public String addCheckAnswerAudio() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/homework/3/addCheckAnswerAudio.se").toString();
    }

    public String deleteCheckAnswerAudio() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/homework/3/deleteCheckAnswerAudio.se").toString();
    }

    /**
     * 获取作业答案的语音列表
     * @return
     */
    public String getAudioListByHomeworkAnswer()
    {
        return new StringBuilder().append(getBusinessUrl()).append("/m/homework/3/getAudioListByHomeworkAnswer.se").toString();
    }

    /**
     * 语音File下载
     * @return
     */
    public String playMp3(){
        // Ends with filePath= so the caller appends the file path. It is not encoded here, and a
        // path with spaces or & must be encoded before it is appended.
        return new StringBuilder().append(getBusinessUrl()).append("m/f/d.d?filePath=").toString();
    }
    /**
     * 获取语音
     * @return
     */
    public String getMp3Path(){
        // Same address as playMp3 apart from the leading slash before m.
        return new StringBuilder().append(getBusinessUrl()).append("/m/f/d.d?filePath=").toString();
    }

    /**
     * 加入班级
     * @return
     */
    public String getJoinClass(){
        // Looks up a class by invite code; updateUserClass and joinClass are the builders that
        // actually join.
        return new StringBuilder().append(getBusinessUrl()).append("/m/classinformation/classBaseInfoByInviteCode.se").toString();
    }

    /**
     * 退出班级
     * @return
     */
    public String exitClass(){
        // v1 class-management path, next to the v1 and v2 inClass builders further down.
        return new StringBuilder().append(getBusinessUrl()).append("/m/classmanage/v1/outClass.se").toString();
    }

    /**
     * 班级列表
     * @return
     */
    public String selectClassList(){
        return new StringBuilder().append(getBusinessUrl()).append("/m/classinformation/userClassList.se").toString();
    }

    /**
     * 用户修改基本信息
     * @return
     */
    public String modifyUserInfo() {
        // Yields exactly the same string as updateUserInfo.
        return new StringBuilder().append(getBusinessUrl()).append("/userinfo/updateUserInfo.se").toString();
    }

    /**
     * 获取学科
     * @return
     */
    public String getBaseSubject(){
        return new StringBuilder().append(getBusinessUrl()).append("/m/dic/getBaseSubject.se").toString();
    }

    public String getBookVersion() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/dic/getBookVersion.se").toString();
    }

    /**
     * 提示接口
     * @return
     */
    public String getQuesFragmentV3() {
        // Question fragment hint endpoint under /m/ques, shared with getPkQuestionFragmentList.
        return new StringBuilder().append(getBusinessUrl()).append("/m/ques/getQuesFragment.d").toString();
    }

    /**
     * 作业详情
     * @return
     */
    public String getHomeworkBaseV3() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/homework/3/getHomeworkBase.se").toString();
    }

    /**
     * 获取平台作业题目列表
     * @return
     */
    public String getPaltformHwkQuesListV3() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/homework/3/getPaltformHwkQuesList.d").toString();
    }

    /**
     * 根据作业ID获取题目列表
     * @return
     */
    public String getHwkQuesListByhwkIdV3() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/homework/3/getHwkQuesListByhwkId.se").toString();
    }

    /**
     * 获取用户勋章等级
     * @return
     */
    public String getMedalGrade() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/medal/medal-grades.se").toString();
    }

    /**
     * 获取用户勋章列表
     * @return
     */
    public String getMyMedals() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/medal/user-medals.se").toString();
    }

    /**
     * 作业题目统计信息
     * @return
     */
    public String getHwkRankWithCorrectTypeCount(){
        return new StringBuilder().append(getBusinessUrl()).append("/m/homeworkstat/getHwkRankWithCorrectTypeCount.se").toString();
    }

    /**
     * 获取老师自练
     * @return
     */
    public String getTeacherSelfHomework() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/homework/3/getTeacherSelfHomework.se").toString();
    }

    /**
     * 作业管理-发短信催促学生交作业
     * @return
     */
    public String urgeStudentUploadHomework() {
        // Uses this.getBusinessUrl, which is the same call as getBusinessUrl without this.
        return new StringBuilder().append(this.getBusinessUrl()).append("m/homework/3/urgeStudentUploadHomework.se").toString();
    }

    /**
     * 获取题目片段列表
     * @return
     */
    public String getPkQuestionFragmentList() {
        return new StringBuilder().append(this.getBusinessUrl()).append("/m/ques/getQuesFragmentList.se").toString();
    }

    /**
     * 获取用户当前节
     * @return
     */
    public String getUserLastSection() {
        // The only builder on the practice base; that base comes from getPracticeService.
        return new StringBuilder().append(this.getPracticeService()).append("/practice/user/acquireUserSectionInfo.se").toString();
    }

    /**
     * 获取「我的」收入、勤奋星等级和财富值
     *
     * @return
     */
    public String getMyInfo() {
        return new StringBuilder().append(this.getBusinessUrl()).append("/incentive/userAccount/getUserAccountStatistics.se").toString();
    }

    /**
     * 获取老师财富值账单记录
     *
     * @return
     */
    public String getTeacherFortuneAccounts() {
        // The xuemi and incentive paths start at the base root with a slash, outside the /m tree.
        return new StringBuilder().append(this.getBusinessUrl()).append("/xuemi/userMonthAccount/getUserMonthAccounts.se").toString();
    }

    /**
     * 获取老师勤奋星排名
     *
     * @return
     */
    public String getUserIncentiveRanks() {
        return new StringBuilder().append(this.getBusinessUrl()).append("/incentive/userAccount/getUserIncentiveRanks.se").toString();
    }

    /**
     * 获取老师安心币
     *
     * @return
     */
    public String getUserAccount() {
        return new StringBuilder().append(this.getBusinessUrl()).append("/xuemi/userAccount/getUserAccount.se").toString();
    }

    /**
     * 获取老师勋章列表
     *
     * @return
     */
    public String getUserHonorMedal(){
        // Slash-less medal path ending in .se; getUserHonorInfo builds the /m/medal/user-honors.d
        // variant.
        return new StringBuilder().append(this.getBusinessUrl()).append("m/medal/user-honors.se").toString();
    }

    /**
     * 获取老师勤奋星等级列表
     *
     * @return
     */
    public String getUserHonorLevel(){
        return new StringBuilder().append(this.getBusinessUrl()).append("m/medal/user-grades.se").toString();
    }

    /**
     * 获取老师当天的账单记录
     *
     * @return
     */
    public String getTeacherCurrDayFortuneAccounts(){
        // Daily account statistics; getTeacherWeekFortuneAccounts uses the currentAccount path for
        // the weekly view.
        return new StringBuilder().append(this.getBusinessUrl()).append("/xuemi/other/totalCurrentAccount/getTotalCurrentAccounts.se").toString();
    }

    public String getTeacherWeekFortuneAccounts(){
        return new StringBuilder().append(this.getBusinessUrl()).append("/xuemi/currentAccount/getUserWeekStatistic.se").toString();
    }

    /**
     * 获取用户特权信息
     *
     * @return
     */
    public String getUserVipInfo() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/userinfo/privilege/getUserPrivilege.se").toString();
    }

    /**
     * 积分规则
     *
     * @return
     */
    public String getJifenRule() {
        // mobileStatistic base, shared by the rule, signature, privilege and invite pages below.
        return new StringBuilder().append(getMobileStatistic()).append("/mobiles/jf/rule").toString();
    }

    /**
     * 安薪币(学豆)--学生
     *
     * @return
     */
    public String getStuXuemiRule() {
        return new StringBuilder().append(getMobileStatistic()).append("/mobiles/xuemi/student-rule").toString();
    }

    /**
     * 安薪币(学豆)--老师
     *
     * @return
     */
    public String getTeaXuemiRule() {
        return new StringBuilder().append(getMobileStatistic()).append("/mobiles/xuemi/teacher-rule").toString();
    }

    /**
     * 学生签名页面地址
     *
     * @return
     */
    public String signature() {
        // signaturev2 differs only by the -v2 suffix; both bases come from getMobileStatistic.
        return new StringBuilder().append(getMobileStatistic()).append("/mobiles/homework/signature").toString();
    }

    /**
     * 学生签名页面地址-V2
     *
     * @return
     */
    public String signaturev2() {
        return new StringBuilder().append(getMobileStatistic()).append("/mobiles/homework/signature-v2").toString();
    }

    /**
     * 特权专区主界面
     * @return
     */
    public String getPrivilegeIndex() {
        return new StringBuilder().append(getMobileStatistic()).append("/mobiles/privilege/index").toString();

    }

    /**
     * 评讲作业
     * @return
     */
    public String announcingHomeworkResult(){
        return new StringBuilder().append(getBusinessUrl()).append("/m/homework/3/announcingHomeworkResult.se").toString();
    }

    /**
     * 获取邀请码页面地址
     * @return
     */
    public String getUserCode()
    {
        return new StringBuilder().append(getMobileStatistic()).append("/mobiles/invite/get-invite-code").toString();
    }

    /**
     * 获取班级信息
     * @return
     */
    public String getgetOneClass(){
        return new StringBuilder().append(getBusinessUrl()).append("/m/class/getOneClass.se").toString();
    }

    public String getShareInviteHtml() {
        // The main user id is read from Token at call time and appended unencoded as the user-id
        // query value.
        return new StringBuilder().append(getMobileStatistic()).append("/mobiles/invite/share-invite-v2?user-id=").append(Token.getMainUserId()).toString();
    }

    public String getInviteTea(String userId) {
        // Whatever is passed as userId goes into the invite-code query value unencoded; for
        // example, abc gives M/mobiles/invite/invite-teacher-v2?invite-code=abc.
        return new StringBuilder().append(getMobileStatistic()).append("/mobiles/invite/invite-teacher-v2?invite-code=").append(userId).toString();
    }

    public String getStudentLetter(String classCode,String userCode) {
        // Two query values are joined with &. For example, classCode C1 and userCode U1 give
        // M/mobiles/invite/students-letter?class-invite-code=C1&invite-code=U1. Neither value is
        // encoded.
        return new StringBuilder().append(getMobileStatistic()).append("/mobiles/invite/students-letter?class-invite-code=").append(classCode).append("&invite-code=").append(userCode).toString();
    }

    /**
     * 获取班级作业完成情况
     * @return
     */
    public String getClassHomeworkFinishes(){
        // The /class/homework paths sit at the business base root, outside /m.
        return new StringBuilder().append(getBusinessUrl()).append("/class/homework/getClassHomeworkFinishes.se").toString();
    }

    /**
     * 老师端-作业管理-右侧班级作业完成详情
     * @return
     */
    public String getClassStatistics(){
        return new StringBuilder().append(getBusinessUrl()).append("/class/homework/getClassStatistics.se").toString();
    }

    /**
     * VIP权限
     * @return
     */
    public String getTeacherVipArea(){
        return new StringBuilder().append(getBusinessUrl()).append("/class/teacher/getUserPrivileges.se").toString();
    }

    /**
     * 知惶堂申请状态
     * @return
     */
    public String getZZTVipApplyRecord(){
        return new StringBuilder().append(getBusinessUrl()).append("/user/privilege/userApplyStatus.se").toString();
    }

    /**
     * 抢班长
     * @return
     */
    public String getClassPraiseRankTopThree(){
        return new StringBuilder().append(getBusinessUrl()).append("/v1/praise/getClassPraiseRankTopThree.se").toString();
    }

    /**
     * 抢班长2
     * @return
     */
    public String getClassPraiseRank(){
        return new StringBuilder().append(getBusinessUrl()).append("/v1/praise/getClassPraiseRank.se").toString();
    }

    /**
     * 徽章点赞
     * @return
     */
    public String praiseUser(){
        return new StringBuilder().append(getBusinessUrl()).append("/v1/praise/praiseUser.se").toString();
    }

    /**
     * 获得班级排位
     * @return
     */
    public String getClassBreakRanks(){
        // Practice rank path, but built on the business base, not on getPracticeService.
        return new StringBuilder().append(getBusinessUrl()).append("/practice/breakrank/person/getClassBreakRanks.se").toString();
    }

    /**
     * 安心工具-- 每天签到
     * @return
     */
    public String signLottery(){
        return new StringBuilder().append(getBusinessUrl()).append("/v1/lottery/signLottery.se").toString();
    }

    /**
     * 加载作业签名信息
     * @return
     */
    public String loadHomeworkSignatureList(){
        return new StringBuilder().append(getBusinessUrl()).append("/v1/homework/loadAnswerSignatures.se").toString();
    }

    public String applySchool() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/schoolInfo/createSchoolApply.se").toString();
    }

    public String searchSchoolByName() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/schoolInfo/searchSchoolByName.se").toString();
    }

    public String getSchoolByCountry() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/schoolInfo/getSchoolByCountry.se").toString();
    }

    public String getClassBySchoolIdAndDepartment() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/classmanage/getClassBySchoolIdAndDepartment.se").toString();
    }

    /** 上传语音
     * @return
     */
    public String uploadMediaAudio(){
        // Uploads go to the uResource base, and getAudioUrl reads from the dResource base, so the
        // two bases can point to different hosts.
        return new StringBuilder().append(getUResourceService()).append("/m/files/upload").toString();
    }

    /** 播放语音
     * @return
     */
    public String getAudioUrl(String path){
        // Produces D/mfs/path. That /mfs/ segment is exactly what getThumbBigImg and
        // getThumbSmallImg look for, so addresses built here can be rewritten by them.
        return new StringBuilder().append(getDResourceService()).append("/mfs/").append(path).toString();
    }

    /** 批量加载答案
     */
    public String loadUserHomeworkAnswerAll(){
        return new StringBuilder().append(getBusinessUrl()).append("/v1/homework/loadUserHomeworkAnswerAll.se").toString();
    }

    /**获取音频时长*/
    public String getAudioDuration(){
        // Same uResource base as uploadMediaAudio, with the files/infos path.
        return new StringBuilder().append(getUResourceService()).append("/m/files/infos").toString();
    }

    /**点赞文章*/
    public String likeArticle(){
        return new StringBuilder().append(getBusinessUrl()).append("/m/readarticle/likeArticle.se").toString();
    }

    /** 奖池中奖品信息
     */
    public String getLotteryGoodsContent(){
        return new StringBuilder().append(getBusinessUrl()).append("/v1/lottery/poolGoods.se").toString();
    }

    /** 抽奖结果，根据结果给出提示信息
     */
    public String arrangeFineHomeworkSuccessLottery(){
        return new StringBuilder().append(getBusinessUrl()).append("/v1/lottery/userLottery.se").toString();
    }

    /** 老师端个人页-资料推荐
     */
    public String teacherDataRecommend(){
        // Material paths end in .d and have no leading slash.
        return new StringBuilder().append(getBusinessUrl()).append("m/material/recommend.d").toString();
    }

    /** 老师端个人页-获取个人页我的资料数据
     */
    public String dataCount(){
        return new StringBuilder().append(getBusinessUrl()).append("m/material/medalNumber.d").toString();
    }

    /** 获取家长已学课程列表
     */
    public String getLearnedCourseList(){
        return new StringBuilder().append(getBusinessUrl()).append("/m/homework/3/getVideoHomeworkAnswer.se").toString();
    }

    /** 获取家长待学课程列表
     */
    public String getVideoHomeworkList(){
        return new StringBuilder().append(getBusinessUrl()).append("/m/homework/3/getVideoHomeworks.se").toString();
    }

    /** 老师收藏视频作业
     */
    public String collectVideoHomework(){
        return new StringBuilder().append(getBusinessUrl()).append("/m/homework/3/teacherCollectVideoHomework.se").toString();
    }

    /**
     * 获取主题列表
     * @return
     */
    public String getTopPost() {
        // The forum group starts here; every forum builder uses the teacherTalk base and the
        // /api/v1/forum prefix.
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/post/getTopGroups.d").toString();
    }

    /**
     * 获取帖子列表
     * @return
     */
    public String getPostList() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/post/getRecommendPosts.d").toString();
    }

    /**
     * 获取帖子详情
     * @return
     */
    public String getPostInfo() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/getPostInfo.d").toString();
    }

    /**
     * 获取帖子评论
     * @return
     */
    public String getPostReplys() {
        // Same path as getPostReplysD apart from the .se suffix.
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/getPostReplys.se").toString();
    }

    /**
     * 获取帖子评论
     * @return
     */
    public String getPostReplysD() {
        // The .d twin of getPostReplys; the suffix is the only difference.
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/getPostReplys.d").toString();
    }

    /**
     * 发表评论或回复评论
     * @return
     */
    public String userPublishComment() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/postReply/userPublishComment.se").toString();
    }

    /**
     * 举报帖子
     * @return
     */
    public String userReportPostReply() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/report/userReportPostReply.se").toString();
    }

    /**
     * 删除帖子回复
     * @return
     */
    public String userDeletePostReply() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/post/userDeletePostReply.se").toString();
    }

    /**
     * 点赞帖子
     * @return
     */
    public String praisePost() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/praisePost.se").toString();
    }

    /**
     * 收藏帖子
     * @return
     */
    public String favoritePost() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/favoritePost.se").toString();
    }

    /**
     * 打赏
     *
     * @return
     */
    public String rewardPost() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/rewardPost.se").toString();
    }

    /**
     * 分享帖子
     * @return
     */
    public String postShare() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/postShare.se").toString();
    }

    /**
     * 获取用户关注的帖子列表
     * @return
     */
    public String getAttentionPostList() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/getUserFavoriteGroupsPosts.se").toString();
    }

    /**
     * 获取频道详情帖子列表
     * @return
     */
    public String getChannelDetailPostList() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/group/getGroupPosts.d").toString();
    }

    /**
     * 获取老师收藏的帖子列表
     * @return
     */
    public String getTeacherMineCollection() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/getUserFavoritePosts.se").toString();
    }

    /**
     * 查询频道详情
     * @return
     */
    public String getChannelDetailInfo() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/group/getGroupInfo.d").toString();
    }

    /**
     * 查询老师关注的话题
     * @return
     */
    public String getUserPostGroups() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/getUserPostGroups.se").toString();
    }

    /**
     * 查询话题列表
     * @return
     */
    public String getChannelList() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/group/getGroups.d").toString();
    }

    /**
     * 关注
     * @return
     */
    public String userAttentionGroup() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/favorite/userAttentionGroup.se").toString();
    }

    /**
     * 发帖
     * @return
     */
    public String sendPosting() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/post.se").toString();
    }

    /**
     * 老师发布的评论列表
     * @return
     */
    public String getUserReplys() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/getUserReplys.se").toString();
    }

    /**
     * 打赏列表
     * @return
     */
    public String getPostRewards() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/reward/getPostRewards.se").toString();
    }

    /**
     * 点赞列表
     * @return
     */
    public String getPostPraises() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/praise/getPostPraises.se").toString();
    }

    /**
     * 老师发布的帖子列表
     * @return
     */
    public String getUserPosts() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/getUserPosts.se").toString();
    }

    /**
     * 获取缩略大图
     * @return
     */
    public String getThumbBigImg(String url) {
        // Returns an empty string when StringUtil.isEmpty reports the url empty. Otherwise
        // String.replace rewrites every /mfs/ occurrence, so h/mfs/a.png becomes
        // h/mfs/large/a.png. A url without /mfs/ is returned unchanged.
        return StringUtil.isEmpty(new String[]{url}) ? "" : url.replace("/mfs/", "/mfs/large/");
    }

    /**
     * 获取缩略小图
     * @return
     */
    public String getThumbSmallImg(String url) {
        // Same rule as getThumbBigImg with a fixed 200x125 thumb segment; for example, h/mfs/a.png
        // becomes h/mfs/thumb/200x125/a.png.
        return StringUtil.isEmpty(new String[]{url}) ? "" : url.replace("/mfs/", "/mfs/thumb/200x125/");
    }

    /**
     * 获取资源数
     * @return
     */
    public String getMineResoureCount() {
        // Slash-less material path, like the material builders above.
        return new StringBuilder().append(getBusinessUrl()).append("m/material/resource.se").toString();
    }

    /**
     * 获取用户信息
     * @return
     */
    public String getUserSelfInfo() {
        // Ends in .d; getUserInfoById further down uses the .se userinfo path.
        return new StringBuilder().append(getBusinessUrl()).append("/userinfo/getUserInfoAuth.d").toString();
    }

    /**
     * 获取安心币和财富值
     * @return
     */
    public String getUserPointInfo() {
        return new StringBuilder().append(getBusinessUrl()).append("/incentive/userAccount/getUserAccountPoint.d").toString();
    }

    /**
     * 获取老师勋章列表
     * @return
     */
    public String getUserHonorInfo() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/medal/user-honors.d").toString();
    }

    /**
     * 获取老师等级列表
     * @return
     */
    public String getUserHonorGradeInfo() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/medal/user-grades.d").toString();
    }

    /**
     * 获取老师的帖子列表
     * @return
     */
    public String getUserPostInfo() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/getUserPosts.d").toString();
    }

    /**
     * 获取老师发布的评论列表
     * @return
     */
    public String getUserReplyInfo() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/getUserReplys.d").toString();
    }

    /**
     * 获取老师收藏的帖子列表
     * @return
     */
    public String getUserCollectionPostInfo() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/forum/getUserFavoritePosts.d").toString();
    }

    /**
     * 获取老师认证信息
     * @return
     */
    public String getAuthenticInfo() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/user/getAuthenticInfo.se").toString();
    }

    /**
     * 认证
     * @return
     */
    public String saveAuthenticInfo() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/user/saveAuthenticInfo.se").toString();
    }

    /**
     * 获取用户升段信息
     * @return
     */
    public String getMemberLevelInfo() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/user/getMemberLevelInfo.se").toString();
    }

    /**
     * 获取用户最新等级信息
     * @return
     */
    public String getMemberLevel() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/user/getMemberLevel.se").toString();
    }

    public String saveUserProjectionScreen() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/show/record/save.se").toString();
    }

    /**
     * 修改用户信息
     *
     * @return
     */
    public String updateUserInfo() {
        // Same string as modifyUserInfo.
        return new StringBuilder().append(getBusinessUrl()).append("/userinfo/updateUserInfo.se").toString();
    }

    /**
     * 获取验证码
     *
     * @return
     */
    public String getSmsCode() {
        // SMS code request; smsLogin uses the same /phone prefix.
        return new StringBuilder().append(getBusinessUrl()).append("/phone/getSmsCode.d").toString();
    }

    /**
     * 验证码登陆
     *
     * @return
     */
    public String smsLogin() {
        // Login by SMS code, built on the business base.
        return new StringBuilder().append(getBusinessUrl()).append("/phone/login.se").toString();
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public String getUserInfoById() {
        return new StringBuilder().append(getBusinessUrl()).append("/userinfo/getUserInfoById.se").toString();
    }

    /**
     * 获取用户聊天密码
     *
     * @return
     */
    public String getUserXmppPwd() {
        return new StringBuilder().append(getBusinessUrl()).append("/userinfo/getUserXmppPwd.se").toString();
    }

    /**
     * 第三方登陆
     *
     * @return
     */
    public String to3Login() {
        return new StringBuilder().append(getBusinessUrl()).append("/third-party/user/login.se").toString();
    }

    /**
     * 注册
     *
     * @return
     */
    public String register() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/reg/v4/register.se").toString();
    }

    /**
     *    完善用户信息
     * @return
     */
    public String finishUserInfo() {
        return new StringBuilder().append(getBusinessUrl()).append("/userinfo/finishUserInfo.se").toString();
    }

    /**
     * 通用登陆
     * @return
     */
    public String commonLogin() {
        // The v4 login path sits at the business base root.
        return new StringBuilder().append(getBusinessUrl()).append("/v4/login.se").toString();
    }


    /**
     * 获取用户绑定账号
     * @return
     */
    public String getUserAuthAccount() {
        return new StringBuilder().append(getBusinessUrl()).append("/userinfo/getUserAuthAccount.se").toString();
    }

    /**
     * 加入班级
     * @return
     */
    public String updateUserClass() {
        // v1 join path; joinClass below is the v2 path without a leading slash.
        return new StringBuilder().append(getBusinessUrl()).append("/m/classmanage/v1/inClass.se").toString();
    }

    /**
     * V2加入班级
     * @return
     */
    public String joinClass() {
        // Differs from updateUserClass in version and in the missing leading slash.
        return new StringBuilder().append(getBusinessUrl()).append("m/classmanage/v2/inClass.se").toString();
    }

    /**
     * 绑定第三方
     * @return
     */
    public String bindingThird() {
        return new StringBuilder().append(getBusinessUrl()).append("/third-party/user/binding.se").toString();
    }

    /**
     * 列表拉取重点作业
     * @return
     */
    public String getSynBoutiqueHomeworks(){
        // Homework lists from here on use the teacherTalk base, not the business base.
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/homework/getSynBoutiquePushRecordHomeworks.se").toString();
    }

    /**
     * 获取筛选版本集
     * @return
     */
    public String getVersions(){
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/baseData/department/subject/getVersions.d").toString();
    }

    /**
     * 获取筛选册
     * @return
     */
    public String getVolumes(){
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/baseData/version/getVolumes.d").toString();
    }

    public String getJoinClassSchoolInfo() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/schoolInfo/getSchoolInfo.se").toString();
    }

    /** 课本带全作业布置 */
    public String addHomeworkTea() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/homework/addHomeworkTea.se").toString();
    }

    public String getAssign() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/homework/getAssign.se").toString();
    }

    public String collectHomewokPlatformNew() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/homework/3/collectHomewokPlatform.se").toString();
    }

    public String getAssignHomeworkRecord() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/homework/getAssignHomeworkRecord.se").toString();
    }

    /** 课本带全详情接口 */
    public String getHomeworkInfo(){
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/homework/getHomeworkTeaInfo.se").toString();
    }

    public String getSynBoutiqueBasicsHomeworks(){
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/homework/basics/getSynBoutiqueBasicsHomeworks.se").toString();
    }

    public String getSynBoutiqueBasicsHomeworksD(){
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/homework/basics/getSynBoutiqueBasicsHomeworks.d").toString();
    }

    public String getHomeworkRecord() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/homework/getTeacherHomeworkRel.se").toString();
    }

    public String getSpokenEnglish() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/baseData/volume/getChapterTrees.se").toString();
    }

    public String getSpoken() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/homework/basics/getSpoken.se").toString();
    }

    public String getHomeWorkInfoByRelId() {
        // v2 path with no file suffix, like the banhai-class and message paths below.
        return new StringBuilder().append(getTeacherTalk()).append("/api/v2/homework/homework-class").toString();
    }

    public String loadLocationCode() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/baseData/areaCode/location.se").toString();
    }

    public String getHomeworkHoliday() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/homework/getHomeworkHoliday.se").toString();
    }

    /** 获取儿歌上的章节信息*/
    public String getFirstChapters() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/baseData/volume/getFirstChapters.d").toString();
    }

    /** 获取儿歌作业列表*/
    public String getHomeworkPoetry() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/homework/getHomeworkPoetry.se").toString();
    }

    /** 教师发布铺班通知*/
    public String getReleaseNotice() {
        // Same string as getNoticeDetail.
        return new StringBuilder().append(getTeacherTalk()).append("/api/v2/message/banhai-notice").toString();
    }

    /** 教师查看通知列表*/
    public String getNoticesList() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v2/message/banhai-notices/page").toString();
    }

    /**教师查看铺班通知内容 */
    public String getNoticeDetail() {
        // Identical to getReleaseNotice; the name alone does not change the address.
        return new StringBuilder().append(getTeacherTalk()).append("/api/v2/message/banhai-notice").toString();
    }

    /**搜索模糊匹配班级*/
    public String getBanhaiClass() {
        // Base path of the banhai-class group; the members, update, identity, remove and master
        // paths below extend it.
        return new StringBuilder().append(getTeacherTalk()).append("/api/v2/banhai-class").toString();
    }

    /** 用户加入一个班级*/
    public String userOneClass() {
        return new StringBuilder().append(getBusinessUrl()).append("/m/classinformation/userOneClass.se").toString();
    }

    /**班级成员列表*/
    public String getBanhaiClassUsers() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v2/banhai-class/members").toString();
    }

    /**绑定推送用户*/
    public String bindingPushUser() {
        // Push device binding on the v2 message path.
        return new StringBuilder().append(getTeacherTalk()).append("/api/v2/message/user/device").toString();
    }

    /**用户登录成功或选择班级后通知*/
    public String getBanhaiClassUpdate() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v2/banhai-class/update").toString();
    }

    /**查询用户当前作业假期会员状态*/
    public String getHomeworkHolidayStatus() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/homework/getHomeworkHolidayStatus.d").toString();
    }

    /**获取奖励规则*/
    public String getAwardRules() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/award/getAwardRules.se").toString();
    }

    /**查询该用户所在班级信息*/
    public String getClassRank() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/award/getClassRank.se").toString();
    }

    /**当前活动重置*/
    public String getTeacherReset() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/award/current/teacherReset.se").toString();
    }

    /**班级身份列表*/
    public String getAwardStudebtList() {
        // Extends the banhai-class prefix with identity/members.
        return new StringBuilder().append(getTeacherTalk()).append("/api/v2/banhai-class/identity/members").toString();
    }

    /**奖励学生*/
    public String awardStudent() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/award/current/awardStudent.se").toString();
    }

    /** 老师端-成长记录板块数据接口*/
    public String getUserAwardInfo() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/award/getUserAwardInfo.se").toString();
    }

    /**老师查看封存数据*/
    public String getUserAwardPandect() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/award/getUserAwardPandect.se").toString();
    }

    /** 登陆二维码登陆接口 */
    public String getQRLogin() {
        // QR-code login; getConfirmQRLogin uses the confirm sub-path.
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/scan-code/login.se").toString();
    }

    /** 确认登陆接口 */
    public String getConfirmQRLogin() {
        // Second step after getQRLogin, under the same scan-code prefix.
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/scan-code/confirm/login.se").toString();
    }

    /** 登录盘点 */
    public String getActionCheck() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/inventory/check.d").toString();
    }

    /** 登录盘点广告位 */
    public String getActionAd() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/inventory/place.d").toString();
    }

    /** 获取班级动态 */
    public String getNews() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/class-news/getNews.se").toString();
    }

    /** 班级动态点赞 */
    public String userPraise() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/class-news/userPraise.se").toString();
    }

    /** 获取班级周报 */
    public String getClassLastweekReport() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/homework/getClassLastweekReport.se").toString();
    }

    /**开启引导获取任务状态*/
    public String getTaskStep() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/incentive/teacherNewTask/getTaskStep.se").toString();
    }

    /**激励用户贡献值*/
    public String awardUser() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/incentive/teacherNewTask/awardUser.se").toString();
    }

    /**老师默认榜*/
    public String getDisplay() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/incentive/teacherNewTask/getDisplay.se").toString();
    }

    /**获取每周任务列表*/
    public String getWeekTask() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/incentive/weekTask/getTaskList.se").toString();
    }

    public String getAwardUser() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/incentive/active-energy/awardUser.se").toString();
    }

    /**分享学习报告记录*/
    public String getRecordLearningReportShare() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/homework/recordLearningReportShare.se").toString();
    }

    public String getTaskVideo() {
        // The only builder on the mobileWebBanhai base; the path has no file suffix.
        return new StringBuilder().append(getMobileWebBanhai()).append("/web/help/task").toString();
    }

    /**班级里移除学生接口*/
    public String removeStudent() {
        // Student and teacher removal share the banhai-class prefix and differ only in the role
        // segment.
        return new StringBuilder().append(getTeacherTalk()).append("/api/v2/banhai-class/student/remove").toString();
    }

    /**班级里移除教师接口*/
    public String removeTeacher() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v2/banhai-class/teacher/remove").toString();
    }

    /** 申请班主任 */
    public String applyHeaderTeacher() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v2/banhai-class/teacher/master/apply").toString();
    }

    /**转让班主任*/
    public String transferHeaderTeacher() {
        return new StringBuilder().append(getTeacherTalk()).append("/api/v2/banhai-class/teacher/master/transfer").toString();
    }

    /**拉取期考列表*/
    public String getPushRecordWeekExams() {
        // Last builder; like every builder here, it reads the base again on each call.
        return new StringBuilder().append(getTeacherTalk()).append("/api/v1/homework/getPushRecordWeekExams.se").toString();
    }
}
