package stubserver;

import com.google.gson.JsonElement;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import javax.imageio.ImageIO;
import com.google.gson.JsonObject;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.fail;

/**
 * Paths of the platform's HTTP API (stand-in) for start, guide, home, login, registration, profile and settings.
 */
final class AccountRoutes {

    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register(StubServer server) {
        server.route("third-party/user/login.se", request -> thirdPartyLogin(server, request));
        server.route("m/code/get.d", request -> pictureCode(server, request));
        server.route("phone/getSmsCode.d", request -> smsCode(server, request));
        server.route("phone/login.se", request -> smsLogin(server, request));
        server.route("m/reg/v4/register.se", request -> register(server, request));
        server.route("api/v1/baseData/areaCode/location.se", request -> areaByLocation(server, request));
        server.route("m/schoolInfo/getSchoolByCountry.se", request -> schools(server, request));
        server.route("m/schoolInfo/searchSchoolByName.se", request -> schools(server, request));
        server.route("m/schoolInfo/getSchoolInfo.se", request -> schoolInfo(server, request));
        server.route("m/classmanage/v2/inClass.se", request -> joinClass(server, request));
        // Applying for a school not yet listed (ApplySchoolPresenter): kept for the platform to check.
        server.route("m/schoolInfo/createSchoolApply.se", request -> {
            if (request.param("schoolName").trim().isEmpty()) {
                return fail("100203", "学校名称不能为空");
            }
            JsonObject apply = new JsonObject();
            request.params.forEach(apply::addProperty);
            server.store().add("schoolApplies", apply);
            return ok(null);
        });
        server.route("m/userinfomodify/updatePaw.se", request -> updatePassword(server, request));
        server.route("userinfo/updateUserInfo.se", request -> updateUserInfo(server, request));
        server.route("userinfo/finishUserInfo.se", request -> {
            JsonObject account = accountByToken(server, request);
            if (account == null) {
                return fail("100003", "登录已失效，请重新登录");
            }
            account.getAsJsonObject("userInfo").addProperty("status1", 1);
            return ok(null);
        });
        // A picture uploaded by a logged-in user (AddImageUtils, e.g. the new avatar): kept, answered with its path,
        // and served at /mfs/<path>.
        server.route("f/uploadFile.se", request -> {
            if (accountByToken(server, request) == null) {
                return fail("100003", "登录已失效，请重新登录");
            }
            if (request.files.isEmpty()) {
                return fail("100400", "没有文件");
            }
            JsonObject file = new JsonObject();
            file.addProperty("path", "upload/" + (server.store().list("uploadedFiles").size() + 1) + ".jpg");
            file.addProperty("size", request.files.values().iterator().next().length);
            file.addProperty("data", java.util.Base64.getEncoder().encodeToString(request.files.values().iterator().next()));
            server.store().add("uploadedFiles", file);
            TalkRoutes.serveFile(server, file.get("path").getAsString(), request.files.values().iterator().next());
            JsonObject data = new JsonObject();
            data.add("path", file.get("path"));
            return ok(data);
        });
        // The subjects of a department and the textbook versions of a subject (UserCommonListPresenter).
        server.route("m/dic/getBaseSubject.se", request -> dictionary(server, "subjects", request, "departmentId"));
        server.route("m/dic/getBookVersion.se", request -> dictionary(server, "bookVersions", request, "departmentId", "subjectId"));
        server.route("userinfo/getUserAuthAccount.se", request -> authAccounts(server, request));
        server.route("third-party/user/binding.se", request -> bindThirdParty(server, request));
        // Push device binding (PushUserInfoBinding): kept as posted.
        server.route("api/v2/message/user/device", request -> {
            JsonObject device = new JsonObject();
            request.params.forEach(device::addProperty);
            server.store().add("pushDevices", device);
            return ok(null);
        });
    }

    /**
     * QQ or WeChat sign-in (LoginPresenter.thirdPartyLogin): the account bound to the platform's
     * openId (QQ) or unionId (WeChat) in "thirdPartyBindings"; an unbound one gets 40000.
     */
    private static StubServer.Answer thirdPartyLogin(StubServer server, Request request) {
        String authType = request.param("authType");
        String id = "wx".equals(authType) ? request.param("unionId") : request.param("openId");
        JsonObject account = null;
        for (JsonElement element : server.store().list("thirdPartyBindings")) {
            JsonObject binding = element.getAsJsonObject();
            if (binding.get("authType").getAsString().equals(authType) && binding.get("id").getAsString().equals(id)) {
                account = server.store().find("accounts", "userId", binding.get("userId").getAsString());
            }
        }
        if (account == null) {
            return fail("40000", "该账号尚未绑定教师账号，请先用手机号登录后在个人资料中绑定");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", account.get("userId").getAsString());
        data.add("sessionToken", account.get("sessionToken"));
        return ok(data);
    }

    /**
     * The picture code of a device (devtoken): four new digits each time, kept in
     * "pictureCodes" and drawn on a PNG.
     */
    private static StubServer.Answer pictureCode(StubServer server, Request request) throws IOException {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        JsonObject record = server.store().find("pictureCodes", "devtoken", request.param("devtoken"));
        if (record == null) {
            record = new JsonObject();
            record.addProperty("devtoken", request.param("devtoken"));
            server.store().add("pictureCodes", record);
        }
        record.addProperty("code", code);
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(code, 20, 28);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new StubServer.Answer("image/png", png.toByteArray());
    }

    /**
     * Sends an SMS code (smsType 1 login: the phone must have an account; 3 registration: it
     * must not) once the device's picture code matches. The code is kept in "smsCodes" and, as
     * there is no phone, printed on stderr.
     */
    private static StubServer.Answer smsCode(StubServer server, Request request) {
        JsonObject picture = server.store().find("pictureCodes", "devtoken", request.param("devtoken"));
        if (picture == null || !picture.get("code").getAsString().equals(request.param("code"))) {
            return fail("100102", "图片验证码错误");
        }
        String phone = request.param("phone");
        boolean registered = accountByPhone(server, phone) != null;
        if ("1".equals(request.param("smsType")) && !registered) {
            return fail("100103", "该手机号尚未注册");
        }
        if ("3".equals(request.param("smsType")) && registered) {
            return fail("100104", "该手机号已注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject record = new JsonObject();
        record.addProperty("phone", phone);
        record.addProperty("smsCode", code);
        server.store().add("smsCodes", record);
        System.err.println("stub: SMS to " + phone + ": " + code);
        return ok(null);
    }

    /** SMS login: the last code sent to the phone, and the account of that phone. */
    private static StubServer.Answer smsLogin(StubServer server, Request request) {
        String phone = request.param("phone");
        JsonObject account = accountByPhone(server, phone);
        if (account == null || !smsCodeMatches(server, phone, request.param("smsCode"))) {
            return fail("100105", "验证码错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", account.get("userId").getAsString());
        data.add("sessionToken", account.get("sessionToken"));
        return ok(data);
    }

    /**
     * Teacher registration (PhoneSmsCheckPresenter.register2): with the last SMS code sent to an
     * unregistered phone, a new account whose profile is still to be completed (status1 0).
     */
    private static StubServer.Answer register(StubServer server, Request request) {
        String phone = request.param("phone");
        if (accountByPhone(server, phone) != null) {
            return fail("100104", "该手机号已注册");
        }
        if (!smsCodeMatches(server, phone, request.param("smsCode"))) {
            return fail("100105", "验证码错误");
        }
        String userId = String.valueOf(20001 + server.store().list("registered").size());
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("type", 1);
        userInfo.addProperty("status1", 0);
        userInfo.addProperty("subjectId", 0);
        userInfo.addProperty("memberLevel", 0);
        userInfo.addProperty("loginPhone", phone);
        userInfo.addProperty("bindphone", phone);
        userInfo.addProperty("phoneReg", phone);
        userInfo.addProperty("headImgUrl", "");
        JsonObject account = new JsonObject();
        account.addProperty("userId", userId);
        account.addProperty("userName", phone);
        account.addProperty("passwd", "");
        account.addProperty("sessionToken", "stub-session-" + userId);
        account.addProperty("xmppPwd", "xmpp" + userId);
        account.add("userInfo", userInfo);
        account.add("classInfo", new com.google.gson.JsonArray());
        account.add("schoolInfo", new JsonObject());
        server.store().add("accounts", account);
        server.store().add("registered", account);
        // the new teacher's own figures on the mine tab, all at their start
        JsonObject mine = new JsonObject();
        mine.addProperty("userId", userId);
        for (String figure : new String[]{"totalPoints", "medal", "xuemi", "auditStatus", "activeNum"}) {
            mine.addProperty(figure, 0);
        }
        mine.addProperty("userGrade", 1);
        mine.add("activeList", new com.google.gson.JsonArray());
        mine.addProperty("inviteCode", "T" + userId);
        JsonObject grade = new JsonObject();
        grade.addProperty("gradeName", "Lv1");
        grade.addProperty("startPoints", 0);
        grade.addProperty("endPoints", 200);
        mine.add("incentiveGrade", grade);
        server.store().add("mine", mine);
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        data.addProperty("sessionToken", "stub-session-" + userId);
        return ok(data);
    }

    /**
     * The county (with its province and city codes) of the "areaLocations" record nearest to the
     * position, within about 50 km; farther away there is none.
     */
    private static StubServer.Answer areaByLocation(StubServer server, Request request) {
        double latitude = Double.parseDouble(request.param("latitude"));
        double longitude = Double.parseDouble(request.param("longitude"));
        JsonObject nearest = null;
        double best = 0.5;
        for (JsonElement element : server.store().list("areaLocations")) {
            JsonObject area = element.getAsJsonObject();
            double distance = Math.hypot(area.get("latitude").getAsDouble() - latitude,
                    area.get("longitude").getAsDouble() - longitude);
            if (distance < best) {
                best = distance;
                nearest = area;
            }
        }
        if (nearest == null) {
            return fail("100201", "未找到所在地区，请选择地区");
        }
        JsonObject area = new JsonObject();
        area.add("provience", nearest.get("provience"));
        area.add("city", nearest.get("city"));
        area.add("country", nearest.get("country"));
        JsonObject data = new JsonObject();
        data.add("area", area);
        return ok(data);
    }

    /**
     * The "schools" of the county (country) and whose name holds the text (schoolName), each
     * when sent, as {list: [...]}.
     */
    private static StubServer.Answer schools(StubServer server, Request request) {
        String country = request.param("country");
        String name = request.param("schoolName");
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonElement element : server.store().list("schools")) {
            JsonObject school = element.getAsJsonObject();
            if ((country.isEmpty() || school.get("country").getAsString().equals(country))
                    && school.get("schoolName").getAsString().contains(name)) {
                list.add(school);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    /**
     * A school's departments and length of schooling (ChooseClassPresenter.loadSchoolInfo), with
     * the server time that the grades are counted from.
     */
    private static StubServer.Answer schoolInfo(StubServer server, Request request) {
        JsonObject school = server.store().find("schools", "schoolID", request.param("schoolId"));
        if (school == null) {
            return fail("100202", "学校不存在");
        }
        JsonObject info = new JsonObject();
        info.add("schoolId", school.get("schoolID"));
        info.add("schoolName", school.get("schoolName"));
        info.add("department", school.get("department"));
        info.add("lengthOfSchooling", school.get("lengthOfSchooling"));
        JsonObject data = new JsonObject();
        data.add("schoolInfo", info);
        JsonObject answer = new JsonObject();
        answer.addProperty("resCode", "000");
        answer.addProperty("resMsg", "成功");
        answer.add("data", data);
        answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return new StubServer.Answer("application/json;charset=UTF-8",
                answer.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Joins the user to the class of a school, year and number, made the first time someone
     * joins it; the class shows in the user's classInfo from then on.
     */
    private static StubServer.Answer joinClass(StubServer server, Request request) {
        JsonObject account = server.store().find("accounts", "userId", request.param("userId"));
        if (account == null) {
            return fail("100002", "用户不存在");
        }
        String key = request.param("schoolId") + "/" + request.param("joinYear") + "/" + request.param("classNumber");
        JsonObject banhaiClass = null;
        for (JsonElement element : server.store().list("classes")) {
            if (element.getAsJsonObject().get("key").getAsString().equals(key)) {
                banhaiClass = element.getAsJsonObject();
            }
        }
        if (banhaiClass == null) {
            int gradeId = Integer.parseInt(request.param("gradeId"));
            banhaiClass = new JsonObject();
            banhaiClass.addProperty("key", key);
            banhaiClass.addProperty("classId", 4001 + server.store().list("classes").size());
            banhaiClass.addProperty("className", ClassRoutes.gradeName(gradeId) + request.param("classNumber") + "班");
            banhaiClass.addProperty("gradeId", gradeId);
            server.store().add("classes", banhaiClass);
        }
        JsonObject data = new JsonObject();
        data.add("classId", banhaiClass.get("classId"));
        data.add("className", banhaiClass.get("className"));
        data.add("gradeId", banhaiClass.get("gradeId"));
        JsonObject classInfo = new JsonObject();
        classInfo.addProperty("identity", 1);
        classInfo.addProperty("job", 0);
        classInfo.addProperty("stuId", "");
        classInfo.add("banhaiClass", data);
        account.getAsJsonArray("classInfo").add(classInfo);
        return ok(data);
    }

    /** Change password (UpdatePasswordActivity): the old one must be the account's. */
    private static StubServer.Answer updatePassword(StubServer server, Request request) {
        JsonObject account = server.store().find("accounts", "userId", request.param("userID"));
        if (account == null) {
            return fail("100002", "用户不存在");
        }
        if (!account.get("passwd").getAsString().equals(request.param("oldPassword"))) {
            return fail("100001", "原始密码错误");
        }
        account.addProperty("passwd", request.param("newPassword"));
        return ok(null);
    }

    /**
     * Profile changes (sex, birthday, name, stage, subject, textbook version, phone, head image):
     * every field posted beside the token is set on the user of the token.
     */
    private static StubServer.Answer updateUserInfo(StubServer server, Request request) {
        JsonObject account = accountByToken(server, request);
        if (account == null) {
            return fail("100003", "登录已失效，请重新登录");
        }
        // Binding a phone (BindingphoneActivity) sends the SMS code sent to that phone.
        if (request.params.containsKey("smsCode") && !smsCodeMatches(server, request.param("phone"), request.param("smsCode"))) {
            return fail("100102", "短信验证码不正确");
        }
        JsonObject userInfo = account.getAsJsonObject("userInfo");
        request.params.forEach((name, value) -> {
            if ("phone".equals(name)) {
                userInfo.addProperty("loginPhone", value);
                userInfo.addProperty("bindphone", value);
            } else if ("birthday".equals(name) && value.length() == 10) {
                userInfo.addProperty(name, value + " 00:00:00"); // kept with its time, as the app reads it
            } else if (!"token".equals(name) && !"smsCode".equals(name)) {
                userInfo.addProperty(name, value);
            }
        });
        if (request.params.containsKey("textbookVersion")) {
            JsonObject version = server.store().find("bookVersions", "bookVersionId", request.param("textbookVersion"));
            userInfo.addProperty("textbookVersionName", version == null ? "" : version.get("bookVersionName").getAsString());
        }
        return ok(null);
    }

    /** The records of a seed kind whose given fields equal the request's, as {list}. */
    private static StubServer.Answer dictionary(StubServer server, String kind, Request request, String... fields) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonElement element : server.store().list(kind)) {
            boolean match = true;
            for (String field : fields) {
                match &= element.getAsJsonObject().get(field).getAsString().equals(request.param(field));
            }
            if (match) {
                list.add(element);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    /** The account whose session token the request's token (Token.getTokenJson) carries, or null. */
    static JsonObject accountByToken(StubServer server, Request request) {
        try {
            JsonObject token = com.google.gson.JsonParser.parseString(request.param("token")).getAsJsonObject();
            return token.has("token") ? server.store().find("accounts", "sessionToken", token.get("token").getAsString()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The QQ and WeChat accounts bound to the user of the token, as {authList: [{authType}]}. */
    private static StubServer.Answer authAccounts(StubServer server, Request request) {
        JsonObject account = accountByToken(server, request);
        if (account == null) {
            return fail("100003", "登录已失效，请重新登录");
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonElement element : server.store().list("thirdPartyBindings")) {
            JsonObject binding = element.getAsJsonObject();
            if (binding.get("userId").getAsString().equals(account.get("userId").getAsString())) {
                JsonObject auth = new JsonObject();
                auth.add("authType", binding.get("authType"));
                list.add(auth);
            }
        }
        JsonObject data = new JsonObject();
        data.add("authList", list);
        return ok(data);
    }

    /** Binds a QQ (openId) or WeChat (unionId) account to the user of the token. */
    private static StubServer.Answer bindThirdParty(StubServer server, Request request) {
        JsonObject account = accountByToken(server, request);
        if (account == null) {
            return fail("100003", "登录已失效，请重新登录");
        }
        String authType = request.param("authType");
        String id = "wx".equals(authType) ? request.param("unionId") : request.param("openId");
        for (JsonElement element : server.store().list("thirdPartyBindings")) {
            JsonObject binding = element.getAsJsonObject();
            if (binding.get("authType").getAsString().equals(authType) && binding.get("id").getAsString().equals(id)) {
                return fail("100301", "该账号已绑定其他用户");
            }
        }
        JsonObject binding = new JsonObject();
        binding.addProperty("authType", authType);
        binding.addProperty("id", id);
        binding.add("userId", account.get("userId"));
        server.store().add("thirdPartyBindings", binding);
        return ok(null);
    }

    /** Whether the code is the last one sent to the phone. */
    static boolean smsCodeMatches(StubServer server, String phone, String code) {
        String last = null;
        for (JsonElement element : server.store().list("smsCodes")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("phone").getAsString().equals(phone)) {
                last = record.get("smsCode").getAsString();
            }
        }
        return last != null && last.equals(code);
    }

    /** The account whose login name is the phone, or null. */
    static JsonObject accountByPhone(StubServer server, String phone) {
        return server.store().find("accounts", "userName", phone);
    }
}
