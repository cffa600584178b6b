package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;

import javax.imageio.ImageIO;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.fail;

/**
 * Paths of the platform's HTTP API (stand-in) for the mine tab, push messages, web pages and debug.
 * The teacher's own figures (points, medals, fortune, audit state, invite code) are the seed's
 * "mine" record of the user named by the request's token (or userId); sign-ins, audits and the
 * devices that push binds are kept as the app posts them; the sign-in draws as "signLotteries".
 */
final class MineRoutes {

    private static final java.util.Random RANDOM = new java.util.Random();

    private MineRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        // "我的": audit state, figures, today's sign-in, invite code, head image
        server.route("m/user/getAuthenticInfo.se", request -> {
            JsonObject mine = mine(store, request);
            if (mine == null) {
                return fail("100002", "用户不存在");
            }
            JsonObject data = new JsonObject();
            data.add("auditStatus", mine.get("auditStatus"));
            return ok(data);
        });
        server.route("incentive/userAccount/getUserAccountStatistics.se", request -> {
            JsonObject mine = mine(store, request);
            if (mine == null) {
                return fail("100002", "用户不存在");
            }
            JsonObject data = new JsonObject();
            data.add("totalPoints", mine.get("totalPoints"));
            data.add("medal", mine.get("medal"));
            data.add("xuemi", mine.get("xuemi"));
            data.add("incentiveGrade", mine.get("incentiveGrade"));
            return ok(data);
        });
        server.route("m/points/isSignIn.se", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("isSignIn", signedToday(store, userId(request)) ? "1" : "0");
            return ok(data);
        });
        server.route("m/points/signIn.se", request -> {
            String userId = userId(request);
            if (signedToday(store, userId)) {
                return fail("200001", "今天已经签到过了");
            }
            JsonObject record = new JsonObject();
            record.addProperty("userId", userId);
            record.addProperty("day", LocalDate.now().toString());
            store.add("signIns", record);
            JsonObject mine = mine(store, request);
            mine.addProperty("totalPoints", mine.get("totalPoints").getAsInt() + 5);
            JsonObject detail = new JsonObject();
            detail.addProperty("userId", userId);
            detail.addProperty("createTime", LocalDate.now() + " 08:00:00");
            detail.addProperty("points", 5);
            detail.addProperty("ruleName", "签到");
            detail.addProperty("total", mine.get("totalPoints").getAsInt());
            store.list("pointsDetails").add(detail);
            return ok(new JsonObject());
        });
        // the draw after today's sign-in (LottoView), once a day: 学米 and points that are added to the teacher's
        server.route("v1/lottery/signLottery.se", request -> {
            JsonObject mine = mine(store, request);
            String userId = userId(request);
            if (mine == null || !signedToday(store, userId)) {
                return fail("200004", "签到后才能抽奖");
            }
            for (com.google.gson.JsonElement element : store.list("signLotteries")) {
                if (element.getAsJsonObject().get("userId").getAsString().equals(userId)
                        && element.getAsJsonObject().get("day").getAsString().equals(LocalDate.now().toString())) {
                    return fail("200005", "今天已经抽过奖了");
                }
            }
            JsonObject draw = new JsonObject();
            draw.addProperty("userId", userId);
            draw.addProperty("day", LocalDate.now().toString());
            draw.addProperty("wealth", 1 + RANDOM.nextInt(10));
            draw.addProperty("integral", 1 + RANDOM.nextInt(10));
            store.add("signLotteries", draw);
            mine.addProperty("xuemi", mine.get("xuemi").getAsInt() + draw.get("wealth").getAsInt());
            mine.addProperty("totalPoints", mine.get("totalPoints").getAsInt() + draw.get("integral").getAsInt());
            return ok(draw);
        });
        // a class of the teacher's, with its invite code (inviting students to it), as api/v2/banhai-class gives it
        server.route("m/class/getOneClass.se", request -> {
            String classId = request.param("class-id");
            for (com.google.gson.JsonElement account : store.list("accounts")) {
                for (com.google.gson.JsonElement info : account.getAsJsonObject().getAsJsonArray("classInfo")) {
                    JsonObject banhaiClass = info.getAsJsonObject().getAsJsonObject("banhaiClass");
                    if (banhaiClass != null && banhaiClass.get("classId").getAsString().equals(classId)) {
                        JsonObject data = new JsonObject();
                        data.add("classId", banhaiClass.get("classId"));
                        data.add("className", banhaiClass.get("className"));
                        data.addProperty("inviteCode", "C" + classId);
                        return ok(data);
                    }
                }
            }
            return fail("100040", "班级不存在");
        });
        server.route("mobiles/invite/get-invite-code", request -> {
            JsonObject mine = store.find("mine", "userId", request.param("user-id"));
            JsonObject data = new JsonObject();
            data.add("code", mine == null ? null : mine.get("inviteCode"));
            return ok(data);
        });
        // the head image: the picture uploaded (f/uploadFile.se) and set as headImgUrl, else a placeholder
        for (com.google.gson.JsonElement account : store.list("accounts")) {
            JsonObject userInfo = account.getAsJsonObject().getAsJsonObject("userInfo");
            server.route("m/f/ufi/" + account.getAsJsonObject().get("userId").getAsString() + ".se", request -> {
                String path = userInfo.has("headImgUrl") ? userInfo.get("headImgUrl").getAsString() : "";
                JsonObject file = path.isEmpty() ? null : store.find("uploadedFiles", "path", path);
                return file == null ? new StubServer.Answer("image/png", headImage())
                        : new StubServer.Answer("image/jpeg", java.util.Base64.getDecoder().decode(file.get("data").getAsString()));
            });
        }
        // user info detail
        server.route("userinfo/getUserInfoAuth.d", request -> {
            JsonObject account = store.find("accounts", "userId", request.param("userId"));
            JsonObject mine = store.find("mine", "userId", request.param("userId"));
            if (account == null || mine == null) {
                return fail("100002", "用户不存在");
            }
            JsonObject data = new JsonObject();
            data.add("userInfo", account.get("userInfo"));
            data.add("schoolInfo", account.get("schoolInfo"));
            data.add("authentication", mine.get("auditStatus"));
            return ok(data);
        });
        server.route("incentive/userAccount/getUserAccountPoint.d", request -> {
            JsonObject mine = store.find("mine", "userId", request.param("userId"));
            if (mine == null) {
                return fail("100002", "用户不存在");
            }
            JsonObject grade = mine.getAsJsonObject("incentiveGrade");
            JsonObject data = new JsonObject();
            data.add("totalPoints", mine.get("totalPoints"));
            data.add("gradeName", grade.get("gradeName"));
            data.add("endPoints", grade.get("endPoints"));
            return ok(data);
        });
        // points: ranking of the teachers of the seed, by total points
        server.route("incentive/userAccount/getUserIncentiveRanks.se", request -> {
            JsonArray list = new JsonArray();
            for (com.google.gson.JsonElement element : store.list("mine")) {
                JsonObject mine = element.getAsJsonObject();
                JsonObject account = store.find("accounts", "userId", mine.get("userId").getAsString());
                JsonObject row = new JsonObject();
                row.add("name", account.getAsJsonObject("userInfo").get("trueName"));
                row.add("level", mine.getAsJsonObject("incentiveGrade").get("gradeName"));
                row.add("value", mine.get("totalPoints"));
                row.addProperty("userId", mine.get("userId").getAsLong());
                row.add("userGrade", mine.get("userGrade"));
                row.addProperty("privilegeValue", 0);
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        // honours: medals earned ("honor") and grade levels ("grade") of a user
        server.route("m/medal/user-honors.se", request -> honours(store, userId(request), "honor"));
        server.route("m/medal/user-honors.d", request -> honours(store, request.param("userId"), "honor"));
        server.route("m/medal/user-grades.se", request -> honours(store, userId(request), "grade"));
        server.route("m/medal/user-grades.d", request -> honours(store, request.param("userId"), "grade"));
        server.route("m/points/details.se", request -> {
            JsonObject data = new JsonObject();
            data.add("list", byUser(store, "pointsDetails", userId(request)));
            return ok(data);
        });
        server.route("m/medal/user-medals.se", request -> {
            JsonObject data = new JsonObject();
            data.add("list", byUser(store, "medals", request.param("userID")));
            return ok(data);
        });
        // a grade's levels and how far the teacher has come ("grades": per user and rule)
        server.route("m/medal/medal-grades.se", request -> {
            for (com.google.gson.JsonElement element : byUser(store, "grades", request.param("userID"))) {
                if (element.getAsJsonObject().get("ruleCode").getAsString().equals(request.param("rule_code"))) {
                    return ok(element);
                }
            }
            return fail("600001", "没有这个等级");
        });
        server.route("medal/sign.png", request -> new StubServer.Answer("image/png", headImage()));
        server.route("medal/work2.png", request -> new StubServer.Answer("image/png", headImage()));
        // fortune: the total, the month's entries and the week's rules
        server.route("xuemi/userAccount/getUserAccount.se", request -> {
            JsonObject mine = mine(store, request);
            JsonObject data = new JsonObject();
            data.add("xueMi", mine.get("xuemi"));
            return ok(data);
        });
        server.route("xuemi/userMonthAccount/getUserMonthAccounts.se", request -> {
            JsonObject mine = mine(store, request);
            JsonObject data = new JsonObject();
            data.add("xuemi", mine.get("xuemi"));
            data.add("list", byUser(store, "xuemiDetails", userId(request)));
            return ok(data);
        });
        server.route("xuemi/other/totalCurrentAccount/getTotalCurrentAccounts.se", request -> {
            JsonObject data = new JsonObject();
            data.add("list", byUser(store, "xuemiDetails", userId(request)));
            return ok(data);
        });
        // the week's 学米 by rule (decoration, correcting, publishing, in that order): what the
        // teacher's details of the week give, up to each rule's weekly max
        server.route("xuemi/currentAccount/getUserWeekStatistic.se", request -> {
            long begin = Long.parseLong(request.param("beginTime"));
            long end = Long.parseLong(request.param("endTime"));
            java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            JsonArray list = new JsonArray();
            for (com.google.gson.JsonElement element : store.list("xuemiWeekRules")) {
                JsonObject rule = element.getAsJsonObject();
                int already = 0;
                for (com.google.gson.JsonElement detail : byUser(store, "xuemiDetails", userId(request))) {
                    JsonObject record = detail.getAsJsonObject();
                    long time = java.time.LocalDateTime.parse(record.get("createTime").getAsString(), format)
                            .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                    if (time >= begin && time <= end && record.get("memo").getAsString().equals(rule.get("memo").getAsString())) {
                        already += record.get("xueMi").getAsInt();
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("already", Math.min(already, rule.get("max").getAsInt()));
                row.add("max", rule.get("max"));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        // missions: the newbie entry, the week's tasks and the energy reward
        server.route("incentive/teacherNewTask/getDisplay.se", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("display", "1");
            return ok(data);
        });
        for (com.google.gson.JsonElement task : store.list("weekTasks")) {
            server.route("mfs/" + task.getAsJsonObject().get("imageId").getAsString(), request -> new StubServer.Answer("image/png", square(0x8e24aa)));
        }
        server.route("incentive/weekTask/getTaskList.se", request -> {
            JsonObject mine = mine(store, request);
            JsonObject data = new JsonObject();
            data.add("userActiveNum", mine.get("activeNum"));
            data.add("weekTaskList", store.list("weekTasks"));
            data.add("activeList", mine.get("activeList"));
            return ok(data);
        });
        // newbie tasks: steps 1-4 are the tasks, 5 is a reward waiting, 6 a reward taken
        server.route("incentive/teacherNewTask/getTaskStep.se", request -> {
            JsonObject mine = mine(store, request);
            if (mine == null) {
                return fail("100002", "用户不存在");
            }
            if (!mine.has("newbie")) {
                // a teacher's first look: the seed's newbie tasks, none done, a week before the deadline
                JsonObject newbie = new JsonObject();
                newbie.addProperty("step", 1);
                newbie.addProperty("completeTime", LocalDate.now().plusDays(14) + " 00:00:00");
                JsonArray tasks = new JsonArray();
                for (com.google.gson.JsonElement task : store.list("newbieTasks")) {
                    JsonObject copy = task.getAsJsonObject().deepCopy();
                    copy.addProperty("progress", 0);
                    tasks.add(copy);
                }
                newbie.add("taskList", tasks);
                mine.add("newbie", newbie);
            }
            JsonObject data = new JsonObject();
            data.add("taskProgress", mine.get("newbie"));
            return ok(data);
        });
        server.route("incentive/teacherNewTask/awardUser.se", request -> {
            JsonObject mine = mine(store, request);
            JsonObject newbie = mine == null ? null : mine.getAsJsonObject("newbie");
            if (newbie == null || newbie.get("step").getAsInt() != 5) {
                return fail("200003", "完成新手任务后才能领取奖励");
            }
            newbie.addProperty("step", 6);
            mine.addProperty("xuemi", mine.get("xuemi").getAsInt() + 50);
            return ok(new JsonObject());
        });
        server.route("incentive/active-energy/awardUser.se", request -> {
            JsonObject mine = mine(store, request);
            for (com.google.gson.JsonElement element : mine.getAsJsonArray("activeList")) {
                JsonObject active = element.getAsJsonObject();
                if (active.get("awarded").getAsInt() == 0
                        && active.get("activeNum").getAsInt() <= mine.get("activeNum").getAsInt()) {
                    active.addProperty("awarded", 1);
                    mine.addProperty("totalPoints", mine.get("totalPoints").getAsInt() + active.get("points").getAsInt());
                    mine.addProperty("xuemi", mine.get("xuemi").getAsInt() + active.get("xueMi").getAsInt());
                    return ok(new JsonObject());
                }
            }
            return fail("200002", "没有可领取的奖励");
        });
        registerMore(server, store);
        registerMessages(server, store);
        registerPages(server, store);
    }

    private static void registerMore(StubServer server, Store store) {
        // real-name audit: what the teacher sends waits for review (state 1)
        server.route("m/user/saveAuthenticInfo.se", request -> {
            JsonObject mine = mine(store, request);
            if (mine == null || empty(request.param("realName")) || empty(request.param("photo"))) {
                return fail("300001", "请填写姓名并上传照片");
            }
            JsonObject record = new JsonObject();
            record.addProperty("userId", mine.get("userId").getAsString());
            record.addProperty("realName", request.param("realName"));
            record.addProperty("photo", request.param("photo"));
            store.add("audits", record);
            mine.addProperty("auditStatus", 1);
            return ok(new JsonObject());
        });
        // super VIP (高级会员): the count of invited students; the upgrade asks a passed audit and
        // 15 invitations, so the seed's teachers stay "not a member"
        server.route("m/user/getMemberLevelInfo.se", request -> {
            JsonObject mine = mine(store, request);
            JsonObject data = new JsonObject();
            data.addProperty("num", mine == null || !mine.has("inviteNum") ? 0 : mine.get("inviteNum").getAsInt());
            return ok(data);
        });
        server.route("m/user/getMemberLevel.se", request -> {
            JsonObject mine = mine(store, request);
            if (mine == null || mine.get("auditStatus").getAsInt() != 3
                    || !mine.has("inviteNum") || mine.get("inviteNum").getAsInt() < 15) {
                return fail("300002", "还未满足升级高级会员的条件");
            }
            store.find("accounts", "userId", mine.get("userId").getAsString())
                    .getAsJsonObject("userInfo").addProperty("memberLevel", 1);
            return ok(new JsonObject());
        });
        // scanning a login code shown on another device ("qrLogins": codes that device waits on)
        server.route("api/v1/scan-code/login.se", request -> {
            JsonObject login = store.find("qrLogins", "code", request.param("code"));
            if (login == null || !"waiting".equals(login.get("state").getAsString())) {
                return fail("400001", "二维码已失效，请刷新后重试");
            }
            login.addProperty("state", "scanned");
            login.addProperty("userId", userId(request));
            return ok(new JsonObject());
        });
        server.route("api/v1/scan-code/confirm/login.se", request -> {
            JsonObject login = store.find("qrLogins", "code", request.param("code"));
            if (login == null || !"scanned".equals(login.get("state").getAsString())
                    || !login.get("userId").getAsString().equals(userId(request))) {
                return fail("400002", "登录确认失败");
            }
            login.addProperty("state", "confirmed");
            return ok(new JsonObject());
        });
    }

    private static void registerMessages(StubServer server, Store store) {
        // push: the device that Tencent push registered, bound to the user
        server.route("api/v2/message/user/device", request -> {
            if (empty(request.param("deviceToken"))) {
                return fail("500001", "缺少设备号");
            }
            JsonObject device = store.find("pushDevices", "deviceToken", request.param("deviceToken"));
            if (device == null) {
                device = new JsonObject();
                device.addProperty("deviceToken", request.param("deviceToken"));
                store.add("pushDevices", device);
            }
            device.addProperty("userId", userId(request));
            device.addProperty("account", request.param("account"));
            device.addProperty("terminal", request.param("terminal"));
            device.addProperty("type", request.param("type"));
            return ok(new JsonObject());
        });
        // system messages of the user, ten a page, newest first as kept
        server.route("api/v2/message/banhai-messages/page", request -> {
            JsonArray mine = byUser(store, "messages", userId(request));
            int page = empty(request.param("page")) ? 1 : Integer.parseInt(request.param("page"));
            JsonArray list = new JsonArray();
            for (com.google.gson.JsonElement element : StubServer.page(mine, page, 10)) {
                JsonObject message = element.getAsJsonObject().deepCopy();
                String url = message.get("url").getAsString();
                if (url.startsWith("/")) { // a page of this server
                    message.addProperty("url", server.baseUrl() + url);
                }
                list.add(message);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        for (com.google.gson.JsonElement element : store.list("messages")) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("url").getAsString().startsWith("/")) {
                server.route(message.get("url").getAsString().substring(1),
                        request -> page("班海消息", message.get("content").getAsString()));
            }
        }
        server.route("api/v2/message/banhai-message/read", request -> {
            JsonObject message = store.find("messages", "messageId", request.param("message-id"));
            if (message == null || !message.get("userId").getAsString().equals(userId(request))) {
                return fail("500002", "消息不存在");
            }
            message.addProperty("status", 1);
            return ok(new JsonObject());
        });
    }

    private static void registerPages(StubServer server, Store store) {
        // the activity entry of the teaching tab and its page (the banner of a place: TeachingRoutes)
        server.route("api/v1/inventory/check.d", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", 1);
            data.addProperty("url", server.baseUrl() + "/web/action/report.html");
            return ok(data);
        });
        server.route("web/action/report.html", request -> {
            JsonObject mine = store.find("mine", "inviteCode", request.param("invite-code"));
            if (mine == null) {
                return page("教学年报", "请先登录");
            }
            JsonObject account = store.find("accounts", "userId", mine.get("userId").getAsString());
            return page("教学年报", account.getAsJsonObject("userInfo").get("trueName").getAsString()
                    + "的教学年报：积分" + mine.get("totalPoints").getAsInt()
                    + "<script>function canShare(){BHWEB.canShare(true);}</script>");
        });
        // rules, the points shop (entered with the teacher's token) and the invitation pages
        server.route("mobiles/jf/rule", request -> page("积分规则", "签到每天+5积分；批改作业每次+20积分"));
        server.route("mobiles/xuemi/teacher-rule", request -> page("学米规则", "批改作业每次+5学米"));
        server.route("mobiles/xuemi/student-rule", request -> page("学米规则", "完成作业每次+2学米"));
        server.route("mobiles/privilege/index", request -> page("等级特权", "Lv3起可兑换商城礼品"));
        server.route("api/v1/market/teacher/autoLogin.se", request -> {
            JsonObject mine = mine(store, request);
            return mine == null ? page("积分商城", "请先登录")
                    : page("积分商城", "可用积分 " + mine.get("totalPoints").getAsInt());
        });
        server.route("mobiles/invite/share-invite-v2", request -> {
            JsonObject mine = store.find("mine", "userId", request.param("user-id"));
            return page("邀请老师", mine == null ? "" : "我的邀请码 " + mine.get("inviteCode").getAsString());
        });
        server.route("mobiles/invite/invite-teacher-v2", request -> page("邀请老师", "邀请码 " + request.param("invite-code")));
        // the custom page of the VIP web view, per user
        for (com.google.gson.JsonElement account : store.list("accounts")) {
            String userId = account.getAsJsonObject().get("userId").getAsString();
            server.route("site/bapp/" + userId + "/toBanHaiCustomPage.htm", request -> page("班海定制",
                    "<a href=\"javascript:BHWEB.toBuyZZT()\">开通作业帮手</a>"));
        }
    }

    /** A small HTML page with the given title and text. */
    static StubServer.Answer page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><p>"
                + text + "</p></body></html>";
        return new StubServer.Answer("text/html;charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static StubServer.Answer honours(Store store, String userId, String kind) {
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement element : store.list("honours")) {
            JsonObject honour = element.getAsJsonObject();
            if (honour.get("userId").getAsString().equals(userId) && honour.get("kind").getAsString().equals(kind)) {
                list.add(honour);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    private static JsonArray byUser(Store store, String kind, String userId) {
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement element : store.list(kind)) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                list.add(element);
            }
        }
        return list;
    }

    /** The user of a request: the uid of its token, else its userId. */
    static String userId(Request request) {
        String token = request.param("token");
        if (token != null && token.startsWith("{")) {
            JsonObject json = JsonParser.parseString(token).getAsJsonObject();
            if (json.has("uid")) {
                return json.get("uid").getAsString();
            }
        }
        return request.param("userId");
    }

    private static JsonObject mine(Store store, Request request) {
        String userId = userId(request);
        return userId == null ? null : store.find("mine", "userId", userId);
    }

    private static boolean signedToday(Store store, String userId) {
        String today = LocalDate.now().toString();
        for (com.google.gson.JsonElement element : store.list("signIns")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("userId").getAsString().equals(userId) && record.get("day").getAsString().equals(today)) {
                return true;
            }
        }
        return false;
    }

    /** A placeholder picture: a plain blue square. */
    private static byte[] headImage() throws IOException {
        return square(0x4a90e2);
    }

    /** A plain 48-pixel square of one colour, as PNG. */
    static byte[] square(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
