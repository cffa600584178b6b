/*
 * Holds the base addresses of the servers the app talks to, as one String property per service
 * with plain getters and setters. Two static strings carry complete JSON responses shaped as
 * resMsg, data and resCode. Their data object has one key for each instance field here, in the
 * same order, plus a nested newVersion object that no field matches. A caller or JSON mapper can
 * therefore fill an ApiService from such a data object. The two strings share the same key set and
 * differ only in host values and in the newVersion appId and appName.
 */
package com.fennorix.teacher.business.common.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

@NotProguard
public class ApiService implements Serializable {

    /**
     * A complete response text with resCode "000". It is static, so it is not part of an
     * ApiService's serialized state. Its newVersion block holds versionCode 1, isMust "0" and
     * empty newFeature and newDowUrl, and has no matching field, so mapping only the fields below
     * leaves it out. The field is public and not final, so any code can replace the text before it
     * is read.
     */
    public static String teacherService02 = "{\n" +
            "  \"resMsg\": \"成功\",\n" +
            "  \"data\": {\n" +
            "    \"root\": \"http://192.168.1.225:81\",\n" +
            "    \"apollo\": \"http://192.168.1.225:7098/apollo/\",\n" +
            "    \"bhActivity\": \"http://192.168.1.225:98\",\n" +
            "    \"businessUrl\": \"http://192.168.1.225:10010/mPsd/\",\n" +
            "    \"dResourceService\": \"http://192.168.1.225:22070\",\n" +
            "    \"fileMpsdService\": \"http://192.168.1.225:10010/mPsd/\",\n" +
            "    \"fileService\": \"http://203.0.113.1:9101/\",\n" +
            "    \"imageRes\": \"http://192.168.1.225:86\",\n" +
            "    \"imageService\": \"http://192.168.1.225:86/picfit/display/\",\n" +
            "    \"kehaiWang\": \"http://192.168.1.214\",\n" +
            "    \"khInfoService\": \"http://192.168.1.216:9703/\",\n" +
            "    \"mobileStatistic\": \"http://192.168.1.225:86/\",\n" +
            "    \"mobileWebBanhai\": \"http://192.168.1.225:91\",\n" +
            "    \"nepService\": \"http://192.168.1.214:9705/\",\n" +
            "    \"newVersion\": {\n" +
            "      \"appId\": \"teacher02\",\n" +
            "      \"appName\": \"教师app_android_测试\",\n" +
            "      \"versionCode\": 1,\n" +
            "      \"versionName\": \"1\",\n" +
            "      \"noteTitle\": \"教师app_android_测试\",\n" +
            "      \"newFeature\": \"\",\n" +
            "      \"newDowUrl\": \"\",\n" +
            "      \"isMust\": \"0\"\n" +
            "    },\n" +
            "    \"practiceService\": \"http://192.168.1.225:10010/mPsd/\",\n" +
            "    \"queElecImg\": \"http://192.168.1.225:86/\",\n" +
            "    \"teacherTalk\": \"http://192.168.1.171:23115\",\n" +
            "    \"uResourceService\": \"http://192.168.1.225:22070\",\n" +
            "    \"videoService\": \"http://192.168.1.225:10010/mPsd/\",\n" +
            "    \"webService\": \"http://192.168.1.225:7098/posidon\",\n" +
            "    \"xmppHost\": \"203.0.113.2\",\n" +
            "    \"xmppPort\": \"5222\",\n" +
            "    \"xmppServiceName\": \"203.0.113.2\"\n" +
            "  },\n" +
            "  \"resCode\": \"000\"\n" +
            "}";

    /**
     * Same keys and nesting as teacherService02, so both strings can be parsed the same way.
     * Unlike teacherService02, the scheme differs between entries: for example businessUrl uses
     * https while fileMpsdService uses http on the same host. Callers should therefore use each
     * value as given rather than rebuild it from root.
     */
    public static String teacherService01 = "{\n" +
            "  \"resMsg\": \"成功\",\n" +
            "  \"data\": {\n" +
            "    \"root\": \"https://api.app.school.example\",\n" +
            "    \"apollo\": \"https://api.app.school.example/apollo/\",\n" +
            "    \"bhActivity\": \"https://mactivity.school.example\",\n" +
            "    \"businessUrl\": \"https://api.app.school.example/mPsd/\",\n" +
            "    \"dResourceService\": \"https://c02.school.example\",\n" +
            "    \"fileMpsdService\": \"http://api.app.school.example/mPsd/\",\n" +
            "    \"fileService\": \"http://f.tutor.example/\",\n" +
            "    \"imageRes\": \"http://c01.school.example/\",\n" +
            "    \"imageService\": \"http://c01.school.example/picfit/display/\",\n" +
            "    \"kehaiWang\": \"https://tutor.example\",\n" +
            "    \"khInfoService\": \"http://tutor.example/\",\n" +
            "    \"mobileStatistic\": \"https://www.school.example/\",\n" +
            "    \"mobileWebBanhai\": \"https://m.school.example\",\n" +
            "    \"nepService\": \"http://mapi.tutor.example/\",\n" +
            "    \"newVersion\": {\n" +
            "      \"appId\": \"teacher01\",\n" +
            "      \"appName\": \"教师app_android\",\n" +
            "      \"versionCode\": 1,\n" +
            "      \"versionName\": \"1\",\n" +
            "      \"noteTitle\": \"教师app_android\",\n" +
            "      \"newFeature\": \"\",\n" +
            "      \"newDowUrl\": \"\",\n" +
            "      \"isMust\": \"0\"\n" +
            "    },\n" +
            "    \"practiceService\": \"https://api.app.school.example/mPsd/\",\n" +
            "    \"queElecImg\": \"http://c01.school.example/\",\n" +
            "    \"teacherTalk\": \"https://api.app.school.example\",\n" +
            "    \"uResourceService\": \"http://api.app.school.example\",\n" +
            "    \"videoService\": \"https://api.app.school.example/mPsd/\",\n" +
            "    \"webService\": \"https://api.app.school.example/posidon\",\n" +
            "    \"xmppHost\": \"tlk.school.example\",\n" +
            "    \"xmppPort\": \"5222\",\n" +
            "    \"xmppServiceName\": \"tlk.school.example\"\n" +
            "  },\n" +
            "  \"resCode\": \"000\"\n" +
            "}";

    /**
     * The instance fields mirror the data keys of the strings above one to one and in the same
     * order, 23 in all. None has an initializer, so each is null until its setter runs.
     */
    private String root;
    private String apollo;
    private String bhActivity;
    /**
     * In teacherService02, businessUrl, fileMpsdService, practiceService and videoService all
     * carry the same value. They are still separate fields, so each can differ, as fileMpsdService
     * does by scheme in teacherService01.
     */
    private String businessUrl;
    private String dResourceService;
    private String fileMpsdService;
    private String fileService;
    private String imageRes;
    /**
     * In both strings this value starts with the imageRes host and adds a path. Nothing here
     * derives one from the other, so both must be set.
     */
    private String imageService;
    private String kehaiWang;
    private String khInfoService;
    private String mobileStatistic;
    private String mobileWebBanhai;
    private String nepService;
    private String practiceService;
    private String queElecImg;
    private String teacherTalk;
    private String uResourceService;
    private String videoService;
    private String webService;
    /**
     * XMPP connection settings. In both strings the host and service name hold the same value. The
     * port is kept as text ("5222"), matching the quoted JSON value, so code that opens a
     * connection must parse it to a number and deal with null or non-numeric input.
     */
    private String xmppHost;
    private String xmppPort;
    private String xmppServiceName;

    /**
     * Each getter returns the stored reference unchanged: null until set, never checked, trimmed
     * or given a trailing slash. The values differ here: root has no trailing slash while apollo
     * ends with one, so code joining paths must check each value.
     */
    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getApollo() {
        return apollo;
    }

    public void setApollo(String apollo) {
        this.apollo = apollo;
    }

    public String getBhActivity() {
        return bhActivity;
    }

    public void setBhActivity(String bhActivity) {
        this.bhActivity = bhActivity;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    public void setBusinessUrl(String businessUrl) {
        this.businessUrl = businessUrl;
    }

    /**
     * The accessor keeps the field's lowercase first letter (getd…) instead of the usual
     * capitalised form, so callers and any reflective lookup must use this exact name.
     */
    public String getdResourceService() {
        return dResourceService;
    }

    public void setdResourceService(String dResourceService) {
        this.dResourceService = dResourceService;
    }

    public String getFileMpsdService() {
        return fileMpsdService;
    }

    public void setFileMpsdService(String fileMpsdService) {
        this.fileMpsdService = fileMpsdService;
    }

    public String getFileService() {
        return fileService;
    }

    public void setFileService(String fileService) {
        this.fileService = fileService;
    }

    public String getImageRes() {
        return imageRes;
    }

    public void setImageRes(String imageRes) {
        this.imageRes = imageRes;
    }

    public String getImageService() {
        return imageService;
    }

    public void setImageService(String imageService) {
        this.imageService = imageService;
    }

    public String getKehaiWang() {
        return kehaiWang;
    }

    public void setKehaiWang(String kehaiWang) {
        this.kehaiWang = kehaiWang;
    }

    public String getKhInfoService() {
        return khInfoService;
    }

    public void setKhInfoService(String khInfoService) {
        this.khInfoService = khInfoService;
    }

    public String getMobileStatistic() {
        return mobileStatistic;
    }

    public void setMobileStatistic(String mobileStatistic) {
        this.mobileStatistic = mobileStatistic;
    }

    public String getMobileWebBanhai() {
        return mobileWebBanhai;
    }

    public void setMobileWebBanhai(String mobileWebBanhai) {
        this.mobileWebBanhai = mobileWebBanhai;
    }

    public String getNepService() {
        return nepService;
    }

    public void setNepService(String nepService) {
        this.nepService = nepService;
    }

    public String getPracticeService() {
        return practiceService;
    }

    public void setPracticeService(String practiceService) {
        this.practiceService = practiceService;
    }

    public String getQueElecImg() {
        return queElecImg;
    }

    public void setQueElecImg(String queElecImg) {
        this.queElecImg = queElecImg;
    }

    public String getTeacherTalk() {
        return teacherTalk;
    }

    public void setTeacherTalk(String teacherTalk) {
        this.teacherTalk = teacherTalk;
    }

    /**
     * Same lowercase-after-get naming as getdResourceService, taken directly from the field name
     * uResourceService.
     */
    public String getuResourceService() {
        return uResourceService;
    }

    public void setuResourceService(String uResourceService) {
        this.uResourceService = uResourceService;
    }

    public String getVideoService() {
        return videoService;
    }

    public void setVideoService(String videoService) {
        this.videoService = videoService;
    }

    public String getWebService() {
        return webService;
    }

    public void setWebService(String webService) {
        this.webService = webService;
    }

    public String getXmppHost() {
        return xmppHost;
    }

    public void setXmppHost(String xmppHost) {
        this.xmppHost = xmppHost;
    }

    /**
     * Returns the port as the stored string, for example "5222". No conversion or default is
     * applied, so a missing value comes back as null.
     */
    public String getXmppPort() {
        return xmppPort;
    }

    public void setXmppPort(String xmppPort) {
        this.xmppPort = xmppPort;
    }

    public String getXmppServiceName() {
        return xmppServiceName;
    }

    public void setXmppServiceName(String xmppServiceName) {
        this.xmppServiceName = xmppServiceName;
    }
}
