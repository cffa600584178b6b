/*
 * Keeps the current login session and user profile in static state for HTTP calls, split across
 * two stores. Profile setters and most getters go through AppUserConstant's current user and
 * persist the whole object with PreferencesCache after each change. fill, logout, setFaceUrl and a
 * few others use a second set of static fields, which save writes to the KEY_TOKENDATA preferences
 * file and load reads back only into fields that are still empty. getTokenJson merges device
 * details, filled lazily from PhoneInfo and Build, with the current user's id and session token
 * into the JSON token sent with requests.
 */
package com.fennorix.teacher.business.common.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.fennorix.android.util.PhoneInfo;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.login.AppUser;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginBusiness;
import com.fennorix.teacher.business.util.PreferencesCache;

import java.util.Map;

import org.json.JSONObject;

public class Token {
	
	
	/**
	 * Fallback returned by getAppId when the manifest meta-data gives no appId or cannot be read.
	 */
	private final static String DEF_APPID = "sh01";
	/**
	 * Preference key under which save stores tokenKey and load reads it back.
	 */
	private static final String TOKEN_KEY = "TOKEN_KEY_V2";
	/**
	 * Name of the private preferences file used by save, load, setMatchChild and
	 * setStudentPhoneReg.
	 */
	private static final String KEY_TOKENDATA = "KEY_TOKENDATA";
	private static String netType = "";
	private static String userId = ""; //用户ID
	private static int memberLevel = 0;
	/**
	 * No method here reassigns it, so getTerminal returns "1" and never needs load.
	 */
	private static String terminal = "1";	//用户端,安卓1
	private static String deviceModel = "";	//手机型号
	private static String deviceId = "";	//设备ID
	private static String userCode;
	private static String os = "";			    //手机系统
	private static String tokenKey = "";
	private static String appId = "";		//平台ID
	private static String versionCode = "";
	private static String versionName = "";
	private static Long updateTime = 0L;

	/**
	 * Unlike most fields this starts as null, and fill can also set it to whatever
	 * Util.toStringValue returns; getXmppPwd reads the current user instead of this field.
	 */
	private static String xmppPwd = null;
	private static String mainUserId = "";
	private static String mainUserName = "";
	private static String subjectID = "";			//默认学科
	private static String textbookVersion = "";
	private static String khInfoService = ""; // 客户资料服务地址
	private static String strongPoint = "";
	private static String schoolName = ""; // 学校名称
	private static String classId = ""; // 班级标识
	private static String className = ""; // 班级名称
	private static String trueName = ""; // 姓名
	private static String schooliden = "";
	private static String weakAtCourse = "";
	private static String department = "";
	private static String type = ""; // 用户类型
	private static String trainingSchoolID = "";
	private static String country = ""; // 国家
	private static String city = ""; // 城市
	private static String provience = ""; // 省份
	private static String honours = ""; // 荣誉
	private static String manifesto = ""; // 个人宣言
	private static String schoolID = ""; // 学校ID
	private static String faceUrl = ""; // 头像地址
	private static String matchChild = "";
	private static String phoneReg = ""; // 手机是否注册
	private static String studentPhoneReg = "";
	private static Integer identity = null; // 身份标识
	private static String gradeID = "";
	private static String sex = ""; // 性别

	/**
	 * Set at most once, and only when neither this field nor PsdApplication supplies a context;
	 * see setContext.
	 */
	private static Context context = null;
	/**
	 * The only per-instance state; every other field is static and shared by all callers.
	 */
	protected long id=0;
	
	/**
	 * Always returns 1, whatever the identity field holds.
	 */
	public static int getUserIdentity(){
		return 1;
	}
	
	/**
	 * Reads the current user rather than the mainUserId field, so the static field set by
	 * setMainUserId is written but not read here.
	 */
	public static String getMainUserId() {
		return String.valueOf(AppUserConstant.getCurrentUser().getUserId());
	}

	/**
	 * Util.toLong converts the text id; logout passes "" through here, so it relies on toLong's
	 * handling of empty input.
	 */
	public static void setMainUserId(String mainUserId) {
		Token.mainUserId = mainUserId;
		AppUserConstant.getCurrentUser().setUserId(Util.toLong(mainUserId));
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}

	 public static long getSchoolLength() {
		return AppUserConstant.getCurrentUser().getSchoolInfo().getLengthOfSchooling();
	}
	/**
	 * Long.valueOf throws NumberFormatException for non-numeric text, before anything is stored.
	 */
	public static void setSchoolLength(String schoolLength) {
		AppUserConstant.getCurrentUser().getSchoolInfo().setLengthOfSchooling(Long.valueOf(schoolLength));
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}
	
	public static String getMainUserName() {
		return AppUserConstant.getCurrentUser().getTrueName();
	}

	public static void setMainUserName(String mainUserName) {
		AppUserConstant.getCurrentUser().setTrueName(mainUserName);
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}
	 public static String getUserCode() {
	        return userCode;
	    }

	    /**
	     * Only in memory: neither save nor load touches userCode, so it is lost when the process
	     * ends.
	     */
	    public static void setUserCode(String userCode) {
	        Token.userCode = userCode;
	    }
	    
	public static String getGradeID() {
		return AppUserConstant.getCurrentUser().getGradeID();
	}

	public static  void setGradeID(int gradeID) {
		AppUserConstant.getCurrentUser().setGradeID(String.valueOf(gradeID));
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}
	
	/**
	 * Prefers an explicitly stored context and otherwise falls back to the application context,
	 * which may be null early in start-up.
	 */
	private static Context getContext(){
		if(context!=null){
			return context;
		}
		return PsdApplication.getAppContext();
	}
	/**
	 * Because getContext falls back to PsdApplication, c is stored only when both sources are
	 * null; once either is available, later calls are ignored.
	 */
	public static void setContext(Context c){
		if(getContext() == null && c != null){
			context = c;
		}
	}
	
	public static String getKhInfoService() {
		return khInfoService;
	}

	@SuppressWarnings("static-access")
	public static void fill(Context c, Map<String, Object> tokenV){
		if(getContext() == null && c != null){
			context = c;
		}
		userId = Util.toStringValue(tokenV.get("userID"));
		xmppPwd = Util.toStringValue(tokenV.get("xmppPwd"));
		strongPoint = Util.toStringValue(tokenV.get("strongPoint"));
		schoolName = Util.toStringValue(tokenV.get("schoolName"));
		schoolID = Util.toStringValue(tokenV.get("schoolID"));
		trueName = Util.toStringValue(tokenV.get("trueName"));
		department = Util.toStringValue(tokenV.get("department"));
		textbookVersion = Util.toStringValue(tokenV.get("textbookVersion"));
		subjectID = Util.toStringValue(tokenV.get("subjectID"));
		type = Util.toStringValue(tokenV.get("type"));
		faceUrl = Util.toStringValue(tokenV.get("headImgUrl"));
		khInfoService = Util.toStringValue(tokenV.get("khInfoService"));
		phoneReg = Util.toStringValue(tokenV.get("phoneReg"));
		classId = Util.toStringValue(tokenV.get("classId"));
		className = Util.toStringValue(tokenV.get("className"));
		studentPhoneReg = Util.toStringValue(tokenV.get("studentPhoneReg"));		
		gradeID = Util.toStringValue(tokenV.get("gradeID"));
		// Only a map that carries sessionToken replaces tokenKey, so a partial update keeps the
		// previous key.
		if(tokenV.containsKey("sessionToken")){
			tokenKey = Util.toStringValue(tokenV.get("sessionToken"));
		}
		// Device details are computed once and kept; a later fill does not refresh them.
		if (Util.isEmptyString(deviceId)) {
			deviceId = PhoneInfo.getDeviceId(getContext());
		}
		if (Util.isEmptyString(deviceModel)) {
			deviceModel = Build.MODEL;
		}
		if (Util.isEmptyString(os)) {
			os = Build.VERSION.RELEASE;
		}
		// Persisting last means the preferences file reflects both the map values and the device
		// details just filled.
		save();
	}

	/**
	 * Builds the logged-in user from loginBusiness, attaches its school info, persists it, then
	 * makes it the current user that the AppUserConstant-backed getters and getTokenJson read.
	 * Unlike fill, it does not call save, so the KEY_TOKENDATA file is left unchanged.
	 */
	public static void saveAppUser(Context c, LoginBusiness loginBusiness){
		if(getContext() == null && c != null){
			context = c;
		}
		AppUser appUser=loginBusiness.getUserInfo();
		appUser.setSchoolInfo(loginBusiness.getSchoolInfo());
		PreferencesCache.getInstance().putObjectByType(appUser);
		AppUserConstant.setCurrentUser(appUser);
		if (Util.isEmptyString(deviceId)) {
			deviceId = PhoneInfo.getDeviceId(getContext());
		}
		if (Util.isEmptyString(deviceModel)) {
			deviceModel = Build.MODEL;
		}
		if (Util.isEmptyString(os)) {
			os = Build.VERSION.RELEASE;
		}
	}
	
	/**
	 * Clears the static profile fields and the current user's session token, then persists both
	 * stores: setMainUserId and setMainUserName each write the current user through
	 * PreferencesCache, and save overwrites the preferences file with the cleared values. After
	 * this, tokenValid and isLogin return false. Device id, model and OS are kept.
	 */
	public static void logout(Context c){
	    userId = "";
	    xmppPwd = "";
		strongPoint = "";
		schoolName = "";
		classId = "";
		className = "";
		matchChild = "";
		phoneReg = "";
		studentPhoneReg = "";
		gradeID = "";
		schoolID = "";
		trueName = "";
		department = "";
		type = "";
		identity = null;
		tokenKey = "";
		faceUrl = "";
		identity = 0;
		mainUserId = "";
		mainUserName = "";
		subjectID = "";
		textbookVersion = "";
		sex = "";
		AppUserConstant.getCurrentUser().setSessionToken("");
		setMainUserId("");
		setMainUserName("");
		save();
	}
	
	/**
	 * c is unused; validity means only that the current user has a non-empty session token, with
	 * no expiry check.
	 */
	public static boolean tokenValid(Context c){
		return !TextUtils.isEmpty(AppUserConstant.getCurrentUser().getSessionToken());
	}

	/**
	 * 将token存为json字符串
	 */
	public static String getTokenJson(){
		JSONObject json = new JSONObject();
		try {
			json.put("ip", getNetType());
			json.put("uid", getUserId());
			json.put("tm", getTerminal());
			json.put("dm", getDeviceModel());
			json.put("did", getDeviceId());
			json.put("os", getOs());
			json.put("token", AppUserConstant.getCurrentUser().getSessionToken());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Same layout as getTokenJson(), but uid and token are supplied by the caller, so a token can
	 * be built for a user who is not yet the current user.
	 */
	public static String getTokenJson(String userId,String sessionToken){
		JSONObject json = new JSONObject();
		try {
			json.put("ip", getNetType());
			json.put("uid", userId);
			json.put("tm", getTerminal());
			json.put("dm", getDeviceModel());
			json.put("did", getDeviceId());
			json.put("os", getOs());
			json.put("token", sessionToken);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	/**
	 * 存储
	 */
	public static void save(){
		SharedPreferences.Editor settings = getContext().getSharedPreferences(KEY_TOKENDATA, 0).edit();
		settings.putString("userId", userId);
		settings.putString("xmppPwd", xmppPwd);
		settings.putString("strongPoint", strongPoint);
		settings.putString("schoolName", schoolName);
		settings.putString("classId", classId);
		settings.putString("className", className);	
		settings.putString("matchChild", matchChild);
		settings.putString("sex", sex);
		settings.putString("phoneReg", phoneReg);
		settings.putString("studentPhoneReg", studentPhoneReg);
		settings.putString("gradeID", gradeID);
		settings.putString("schoolID", schoolID);
		settings.putString("trueName", trueName);
		settings.putString("department", department);
		settings.putString("textbookVersion", textbookVersion);
		settings.putString("subjectID", subjectID);
		settings.putString("type", type);
		settings.putString(TOKEN_KEY, tokenKey);
		settings.putString("faceUrl", faceUrl);
	    settings.putString("deviceId",deviceId);
	    settings.putString("deviceModel",deviceModel);
	    settings.putString("os",os);
		settings.commit();
	}
	
	/**
	 * Fills only fields that are still empty, so values already in memory win over stored ones.
	 * Device id, model and OS are taken from the device rather than from the file. Nothing happens
	 * when no context is available. It reads no value for netType, country, city, provience,
	 * honours, manifesto or schooliden, although their getters call it.
	 */
	private static void load(){
		if(getContext() != null){
			SharedPreferences settings = getContext().getSharedPreferences(KEY_TOKENDATA, 0);
			if(Util.isEmptyString(userId)){
				userId = settings.getString("userId", "");
			}
			if(Util.isEmptyString(xmppPwd)){
				xmppPwd = settings.getString("xmppPwd", "");
			}
			if(Util.isEmptyString(strongPoint)){
				strongPoint = settings.getString("strongPoint", "");
			}

			if(Util.isEmptyString(schoolName)){
				schoolName = settings.getString("schoolName", "");
			}
			if(Util.isEmptyString(classId)){
				classId = settings.getString("classId", "");
			}
			if(Util.isEmptyString(className)){
				className = settings.getString("className", "");
			}
			if(Util.isEmptyString(matchChild)){
				matchChild = settings.getString("matchChild", "");
			}
			if(Util.isEmptyString(sex)){
				sex = settings.getString("sex", "");
			}
			if(Util.isEmptyString(phoneReg)){
				phoneReg = settings.getString("phoneReg", "");
			}
			if(Util.isEmptyString(studentPhoneReg)){
				studentPhoneReg = settings.getString("studentPhoneReg", "");
			}
			
			if(Util.isEmptyString(schoolID)){
				schoolID = settings.getString("schoolID", "");
			}
			if(Util.isEmptyString(trueName)){
				trueName = settings.getString("trueName", "");
			}
			if(Util.isEmptyString(department)){
				department = settings.getString("department", "");
			}
			if(Util.isEmptyString(textbookVersion)){
				textbookVersion = settings.getString("textbookVersion", "");
			}
			if(Util.isEmptyString(subjectID)){
				subjectID = settings.getString("subjectID", "");
			}
			if(Util.isEmptyString(type)){
				type = settings.getString("type", "");
			}
			if(Util.isEmptyString(tokenKey)){
				tokenKey = settings.getString(TOKEN_KEY, "");
			}

			if(Util.isEmptyString(faceUrl)){
				faceUrl = settings.getString("faceUrl", "");
			}
			// Stored deviceId is not read back; the id is asked from PhoneInfo again.
			if(Util.isEmptyString(deviceId)){
		        deviceId=PhoneInfo.getDeviceId(getContext());
			}
			
			if(Util.isEmptyString(deviceModel))
				deviceModel=Build.MODEL;
			if (Util.isEmptyString(os)) 
			    os=Build.VERSION.RELEASE;
			
			if(Util.isEmptyString(gradeID)){
				gradeID = settings.getString("gradeID", "");
			}
		    

		}
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * An empty netType triggers load on every call, since load never assigns netType.
	 */
	public static String getNetType() {
		if(Util.isEmptyString(netType)){
			load();
		}
		return netType;
	}

	public static String getUserId() {
		// Concatenation turns the numeric id into text, e.g. 1024 becomes "1024".
		return AppUserConstant.getCurrentUser().getUserId()+"";
	}
	/**
	 * The parameter holds a user id despite its name; Util.toLong converts it before the current
	 * user is persisted.
	 */
	public static void setUserId(String token) {
		AppUserConstant.getCurrentUser().setUserId(Util.toLong(token));
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}

	public static String getTerminal() {
		if(Util.isEmptyString(terminal)){
			load();
		}
		return terminal;
	}
	/**
	 * Lazily filled from Build.MODEL, so this works even if fill, saveAppUser and load never ran.
	 */
	public static String getDeviceModel() {
		if(Util.isEmptyString(deviceModel))
			deviceModel=Build.MODEL;
		return deviceModel;
	}
	/**
	 * Needs a context via getContext, as PhoneInfo reads the id from the device; the result is
	 * cached after the first non-empty lookup.
	 */
	public static String getDeviceId() {
		if(Util.isEmptyString(deviceId)){
			deviceId=PhoneInfo.getDeviceId(getContext());
		}
		return deviceId;
	}
	
	public static String getOs() {
		if (Util.isEmptyString(os))
			os = Build.VERSION.RELEASE;
		return os;
	}
	/**
	 * Instance method writing a static field, so a caller needs a Token object, yet the change
	 * affects every reader of getOs.
	 */
	public void setOs(String os) {
		Token.os = os;
	}
	/**
	 * Returns the current user's session token, not the tokenKey field that fill and save
	 * maintain.
	 */
	public static String getTokenKey() {
		return AppUserConstant.getCurrentUser().getSessionToken();
	}
	public static boolean isLogin(){
		return !StringUtil.isEmpty(getTokenKey());
	}
	public static String getSchoolName() {
		return AppUserConstant.getCurrentUser().getSchoolInfo().getSchoolName();
	}
	public static void setSchoolName(String schoolName) {
		AppUserConstant.getCurrentUser().getSchoolInfo().setSchoolName(schoolName);
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}
	/**
	 * Writes just this one key with its own commit instead of rewriting every field through save.
	 */
	public static void setMatchChild(String matchChild) {
		Token.matchChild = matchChild;
		SharedPreferences.Editor settings = getContext().getSharedPreferences(KEY_TOKENDATA, 0).edit();
		settings.putString("matchChild", matchChild);
		settings.commit();
	}
	public static String getSex() {
		return String.valueOf(AppUserConstant.getCurrentUser().getSex());
	}
	public static void setClassId(String classId){
		AppUserConstant.getCurrentUser().setClassId(Util.toLong(classId));
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}
	public static String getClassId() {
		return String.valueOf(AppUserConstant.getCurrentUser().getClassId());
	}
	public static void setClassName(String className){
		AppUserConstant.getCurrentUser().setClassName(className);
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}
	public static String getClassName() {
		return AppUserConstant.getCurrentUser().getClassName();
	}
	public static void setPhoneReg(String phoneReg){
		AppUserConstant.getCurrentUser().setPhoneReg(phoneReg);
        PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
    }
	public static String getLoginPhone(){
		return AppUserConstant.getCurrentUser().getLoginPhone();
	}
	public static void setLoginPhone(String loginPhone){
		AppUserConstant.getCurrentUser().setLoginPhone(loginPhone);
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}

	public static void setBindphone(String bindPhone){
		AppUserConstant.getCurrentUser().setBindphone(bindPhone);
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}
	public static String getBindphone(){
		return AppUserConstant.getCurrentUser().getBindphone();
	}
	public static void setStatus(int status){
		AppUserConstant.getCurrentUser().setStatus1(status);
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}
	public static int	 getStatus(){
		return AppUserConstant.getCurrentUser().getStatus1();
	}
	public static String getPhoneReg(){
		return AppUserConstant.getCurrentUser().getPhoneReg();
    }
	
	/**
	 * Like setMatchChild, this persists only its own key; getStudentPhoneReg reads the static
	 * field, not the current user.
	 */
	public static void setStudentPhoneReg(String studentPhoneReg) {
		Token.studentPhoneReg = studentPhoneReg;
		SharedPreferences.Editor settings = getContext().getSharedPreferences(
				KEY_TOKENDATA, 0).edit();
		settings.putString("studentPhoneReg", studentPhoneReg);
		settings.commit();
	}
	
	/**
	 * An empty value triggers load, which restores the last stored studentPhoneReg.
	 */
	public static String getStudentPhoneReg() {
		if (Util.isEmptyString(studentPhoneReg))
			load();
		return studentPhoneReg;
	}
	
	public static String getTrueName() {
		return AppUserConstant.getCurrentUser().getTrueName();
	}

	public static void setTrueName(String trueName) {
		AppUserConstant.getCurrentUser().setTrueName(trueName);
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}
	/**
	 * load never assigns schooliden, so an empty value stays empty and load runs again on each
	 * call.
	 */
	public static String getSchooliden() {
		if (Util.isEmptyString(schooliden))
			load();
		return schooliden;
	}
	/**
	 * Memory only: the value is neither saved nor restored.
	 */
	public void setSchooliden(String schooliden) {
		Token.schooliden = schooliden;
	}

	public static String getSubjectID() {
		return String.valueOf(AppUserConstant.getCurrentUser().getSubjectId());
	}
	/**
	 * Constant 1, like getUserIdentity; the identity field is never returned.
	 */
	public static Integer getIdentity() {
		return 1;
	}

	/**
	 * String.valueOf turns the stored number into text, e.g. 3 becomes "3".
	 */
	public static String getDepartment() {
		return String.valueOf(AppUserConstant.getCurrentUser().getDepartment());
	}

	public static void setDepartment(String department) {
		AppUserConstant.getCurrentUser().setDepartment(Util.toLong(department));
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}

	/**
	 * Same result as getSubjectID; both read the current user's subject id.
	 */
	public static String getSubjectId() {
		return String.valueOf(AppUserConstant.getCurrentUser().getSubjectId());
	}

	public static void setSubjectId(String subjectId) {
		AppUserConstant.getCurrentUser().setSubjectId(Util.toLong(subjectId));
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}

	public static String getTextbookVersion() {
		return String.valueOf(AppUserConstant.getCurrentUser().getTextbookVersion());
	}

	public static void setTextbookVersion(String textbookVersion) {
		AppUserConstant.getCurrentUser().setTextbookVersion(Util.toLong(textbookVersion));
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}

	public static String getType() {
		return String.valueOf(AppUserConstant.getCurrentUser().getType());
	}

	/**
	 * Instance method, unlike the other AppUser-backed setters. Util.toInteger converts the text
	 * before the user is persisted.
	 */
	public void setType(String type) {
		AppUserConstant.getCurrentUser().setType(Util.toInteger(type));
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}

	/**
	 * As with getCity, getProvience, getHonours and getManifesto, the value exists only in memory
	 * once set, because load does not restore it.
	 */
	public static String getCountry() {
		if(Util.isEmptyString(country)){
			load();
		}
		return country;
	}

	/**
	 * Memory only; save does not write country.
	 */
	public void setCountry(String country) {
		Token.country = country;
	}

	public static String getCity() {
		if(Util.isEmptyString(city)){
			load();
		}
		return city;
	}

	public void setCity(String city) {
		Token.city = city;
	}

	public static String getProvience() {
		if(Util.isEmptyString(provience)){
			load();
		}
		return provience;
	}

	public void setProvience(String provience) {
		Token.provience = provience;
	}

	public static String getHonours() {
		if(Util.isEmptyString(honours)){
			load();
		}
		return honours;
	}

	public void setHonours(String honours) {
		Token.honours = honours;
	}

	public static String getManifesto() {
		if(Util.isEmptyString(manifesto)){
			load();
		}
		return manifesto;
	}

	public void setManifesto(String manifesto) {
		Token.manifesto = manifesto;
	}

	public static String getSchoolID() {
		return String.valueOf(AppUserConstant.getCurrentUser().getSchoolInfo().getSchoolId());
	}

	/**
	 * Long.valueOf throws NumberFormatException for empty or non-numeric text, leaving the user
	 * unchanged.
	 */
	public static void setSchoolID(String schoolID) {
		AppUserConstant.getCurrentUser().getSchoolInfo().setSchoolId(Long.valueOf(schoolID));
		PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
	}

	/**
	 * Unlike the other profile getters, this reads the static field and, when it is empty, lets
	 * load restore the stored faceUrl.
	 */
	public static String getFaceUrl() {
		if(Util.isEmptyString(faceUrl)){
			load();
		}
		return faceUrl;
	}

	/**
	 * Calls save, which rewrites every persisted field, not just faceUrl.
	 */
	public static void setFaceUrl(String faceUrl) {
		Token.faceUrl = faceUrl;
        save();
	}

	public static String getXmppPwd() {
		return AppUserConstant.getCurrentUser().getXmppPwd();
	}

	/**
	 * Reads the appId entry from the application's manifest meta-data. Any failure, including a
	 * missing meta-data bundle, is printed and leaves appId empty, so the lookup is retried on the
	 * next call and DEF_APPID is returned meanwhile.
	 */
	public static String getAppId(){
		if(Util.isEmptyString(appId)){
            try {
				appId = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("appId");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return Util.isEmptyString(appId)?DEF_APPID:appId;
	}
	
	/**
	 * Caches the package versionCode as text, e.g. 42 becomes "42"; if the lookup throws, the
	 * method falls back to "1".
	 */
	public static String getVersionCode(){
		if(Util.isEmptyString(versionCode)){
            try {
            	versionCode = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode+"";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(Util.isEmptyString(versionCode)){
			versionCode = "1";
		}
		return versionCode;
	}
	
	/**
	 * Caches the package versionName as text, falling back to "1.0.0" when the lookup leaves the
	 * value empty.
	 */
	public static String getVersioName(){
		if(Util.isEmptyString(versionName)){
            try {
            	versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName+"";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(Util.isEmptyString(versionName)){
			versionName = "1.0.0";
		}
		return versionName;
	}
	
	
}
