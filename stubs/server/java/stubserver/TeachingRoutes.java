/*
 * Registers handlers for the teaching tab, class, notice and award paths on the given server. Each
 * handler reads or writes the shared Store and answers through ok or fail. The requesting user
 * comes from uid, which parses the token parameter as JSON and takes its uid field, so every
 * per-user path depends on it. A released notice is stored once for each class id in the
 * comma-separated list, numbered by the stored notice count plus one, with every receiver unread.
 * Listed notices come newest first, ten to a page, with read and total counts worked out on a
 * copy. Awards are stored one per user id, and the ranking and per-rule totals recount the stored
 * awards on every request; some answers are fixed, such as check-in status 0, empty logoUrl values
 * and one orange square image per award rule known at registration.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.fail;

/**
 * Paths of the platform's HTTP API (stand-in) for the teaching tab, classes, class notices, rewards and home-school messages.
 * The user of a request is the "uid" of its token; classes are the account's classInfo, students the seed's
 * classStudents; notices, awards and messages posted are kept in the store.
 */
final class TeachingRoutes {

    private static final int PAGE_SIZE = 10;

    private TeachingRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        // The teaching tab: its banner (ActionAdPresenter, by place), the check-in entry (none running) and the
        // holiday homework status (the latest of "holidays"; the app shows it while the server's time is in it).
        server.route("api/v1/inventory/place.d", request -> {
            JsonObject banner = store.find("teachingBanners", "place", request.param("place"));
            if (banner == null) {
                JsonObject none = new JsonObject();
                none.addProperty("status", 0);
                return ok(none);
            }
            JsonObject answer = banner.deepCopy();
            for (JsonElement item : answer.getAsJsonArray("list")) {
                item.getAsJsonObject().addProperty("image", TalkRoutes.picture(server, item.getAsJsonObject().get("image").getAsString()));
            }
            return ok(answer);
        });
        server.route("api/v1/inventory/check.d", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", 0);
            return ok(data);
        });
        server.route("api/v1/homework/getHomeworkHolidayStatus.d", request -> {
            JsonArray holidays = store.list("holidays");
            JsonObject data = new JsonObject();
            if (holidays.size() > 0) {
                data.add("holidayTimeMap", holidays.get(holidays.size() - 1));
            }
            return ok(data);
        });

        // The teacher's classes (TeacherClassInfoPresenter).
        server.route("m/classinformation/userClassList.se", request -> {
            JsonObject account = store.find("accounts", "userId", uid(request));
            if (account == null) {
                return fail("900001", "请重新登录");
            }
            JsonArray classes = new JsonArray();
            for (JsonElement element : account.getAsJsonArray("classInfo")) {
                JsonObject info = element.getAsJsonObject();
                JsonObject banhaiClass = info.getAsJsonObject("banhaiClass");
                String classId = banhaiClass.get("classId").getAsString();
                JsonObject item = new JsonObject();
                item.addProperty("classId", classId);
                item.addProperty("className", banhaiClass.get("className").getAsString());
                item.addProperty("gradeId", banhaiClass.get("gradeId").getAsString());
                item.addProperty("logoUrl", "");
                item.addProperty("studentNum", ClassRoutes.students(store, classId).size());
                item.addProperty("identity", info.get("identity").getAsString());
                classes.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("classList", classes);
            return ok(data);
        });

        // A class (TeaClassDetailPresenter): the account's class, its school, and the nick name last set.
        server.route("api/v2/banhai-class", request -> {
            JsonObject data = new JsonObject();
            String classId = request.param("class-id");
            for (JsonElement element : store.list("accounts")) {
                JsonObject account = element.getAsJsonObject();
                if (!className(account, classId).isEmpty()) {
                    JsonObject banhaiClass = new JsonObject();
                    banhaiClass.addProperty("classId", Long.parseLong(classId));
                    banhaiClass.addProperty("className", className(account, classId));
                    JsonObject nick = store.find("classNickNames", "classId", classId);
                    banhaiClass.addProperty("classNickName", nick == null ? "" : nick.get("classNickName").getAsString());
                    banhaiClass.add("school", account.get("schoolInfo"));
                    banhaiClass.addProperty("logoUrl", "");
                    banhaiClass.addProperty("inviteCode", ClassRoutes.inviteCode(classId));
                    data.add("banhaiClass", banhaiClass);
                    return ok(data);
                }
            }
            return fail("100040", "班级不存在");
        });
        server.route("api/v2/banhai-class/update", request -> {
            String classId = request.param("class-id");
            if (request.param("class-nick-name").isEmpty() && request.param("logo-url").isEmpty()) {
                return fail("100041", "修改内容为空");
            }
            if (!request.param("class-nick-name").isEmpty()) {
                JsonObject nick = store.find("classNickNames", "classId", classId);
                if (nick == null) {
                    nick = new JsonObject();
                    nick.addProperty("classId", classId);
                    store.add("classNickNames", nick);
                }
                nick.addProperty("classNickName", request.param("class-nick-name"));
            }
            return ok(new JsonObject());
        });
        // Teachers (head teacher 20401, others 20402) and students (20403) of a class.
        server.route("api/v2/banhai-class/members", request -> {
            String classId = request.param("class-id");
            JsonArray members = new JsonArray();
            for (JsonElement element : store.list("accounts")) {
                JsonObject account = element.getAsJsonObject();
                for (JsonElement info : account.getAsJsonArray("classInfo")) {
                    JsonObject classInfo = info.getAsJsonObject();
                    if (classInfo.getAsJsonObject("banhaiClass").get("classId").getAsString().equals(classId)) {
                        JsonObject user = account.getAsJsonObject("userInfo").deepCopy();
                        user.addProperty("userId", account.get("userId").getAsLong());
                        members.add(member(classInfo.get("job").getAsInt() == 1 ? 20401 : 20402, user));
                    }
                }
            }
            for (JsonElement student : ClassRoutes.students(store, classId)) {
                members.add(member(20403, student.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            data.add("members", members);
            return ok(data);
        });

        // Members of a class (reward picker, address book): identity "student" or "all".
        server.route("api/v2/banhai-class/identity/members", request -> {
            JsonObject data = new JsonObject();
            data.add("members", ClassRoutes.students(store, request.param("class-id")));
            return ok(data);
        });

        // Releasing a notice: one notice per chosen class, sent to the class's students, none read yet.
        server.route("api/v2/message/banhai-notice", request -> {
            if ("POST".equals(request.method)) {
                String content = request.param("content");
                if (request.param("class-ids").isEmpty()
                        || content.isEmpty() && request.param("images").isEmpty() && request.param("audios").isEmpty()) {
                    return fail("100010", "通知内容不能为空");
                }
                JsonObject account = store.find("accounts", "userId", uid(request));
                for (String classId : request.param("class-ids").split(",")) {
                    JsonObject notice = new JsonObject();
                    notice.addProperty("noticeId", store.list("classNotices").size() + 1);
                    notice.addProperty("senderId", uid(request));
                    notice.addProperty("content", content);
                    notice.add("images", ids(request.param("images")));
                    notice.add("audios", ids(request.param("audios")));
                    notice.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    JsonObject banhaiClass = new JsonObject();
                    banhaiClass.addProperty("className", className(account, classId));
                    notice.add("banhaiClass", banhaiClass);
                    JsonArray receivers = new JsonArray();
                    for (JsonElement student : ClassRoutes.students(store, classId)) {
                        JsonObject receiver = new JsonObject();
                        receiver.add("userId", student.getAsJsonObject().get("userId"));
                        receiver.add("trueName", student.getAsJsonObject().get("trueName"));
                        receiver.addProperty("status", false);
                        receivers.add(receiver);
                    }
                    notice.add("receivers", receivers);
                    store.add("classNotices", notice);
                }
                return ok(new JsonObject());
            }
            JsonObject notice = store.find("classNotices", "noticeId", request.param("notice-id"));
            if (notice == null) {
                return fail("100011", "通知不存在");
            }
            JsonObject data = new JsonObject();
            data.add("banhaiNotice", counted(notice));
            return ok(data);
        });

        // The notices a teacher released, newest first, a page at a time.
        server.route("api/v2/message/banhai-notices/page", request -> {
            JsonArray mine = new JsonArray();
            JsonArray all = store.list("classNotices");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject notice = all.get(i).getAsJsonObject();
                if (notice.get("senderId").getAsString().equals(uid(request))) {
                    mine.add(counted(notice));
                }
            }
            return ok(page(mine, request));
        });

        // Award rules, sending awards, and a student's totals per rule.
        server.route("api/v1/award/getAwardRules.se", request -> {
            JsonObject data = new JsonObject();
            data.add("awardRuleList", store.list("awardRules"));
            return ok(data);
        });
        server.route("api/v1/award/current/awardStudent.se", request -> {
            JsonObject rule = store.find("awardRules", "awardRuleId", request.param("awardRuleId"));
            if (rule == null || request.param("userIds").isEmpty()) {
                return fail("100020", "奖励失败");
            }
            JsonArray sent = new JsonArray();
            for (String userId : request.param("userIds").split(",")) {
                JsonObject award = new JsonObject();
                award.addProperty("userId", userId);
                award.addProperty("classId", request.param("classId"));
                award.addProperty("awardRuleId", rule.get("awardRuleId").getAsLong());
                award.addProperty("memo", request.param("memo"));
                award.addProperty("teacherId", uid(request));
                store.add("awards", award);
                sent.add(award);
            }
            JsonObject data = new JsonObject();
            data.add("awardList", sent);
            return ok(data);
        });
        for (JsonElement rule : store.list("awardRules")) {
            server.route("mfs/" + rule.getAsJsonObject().get("imageId").getAsString(),
                    request -> new StubServer.Answer("image/png", MineRoutes.square(0xfb8c00)));
        }
        // The class's award ranking: each student of the class by the number of awards received, most first.
        server.route("api/v1/award/getClassRank.se", request -> {
            java.util.List<JsonObject> ranks = new java.util.ArrayList<>();
            for (JsonElement element : ClassRoutes.students(store, request.param("classId"))) {
                JsonObject student = element.getAsJsonObject();
                int sum = 0;
                for (JsonElement award : store.list("awards")) {
                    JsonObject a = award.getAsJsonObject();
                    if (a.get("userId").getAsString().equals(student.get("userId").getAsString())
                            && a.get("classId").getAsString().equals(request.param("classId"))) {
                        sum++;
                    }
                }
                JsonObject rank = new JsonObject();
                rank.add("userId", student.get("userId"));
                rank.add("trueName", student.get("trueName"));
                rank.addProperty("awardSum", sum);
                ranks.add(rank);
            }
            ranks.sort((a, b) -> b.get("awardSum").getAsInt() - a.get("awardSum").getAsInt());
            JsonArray list = new JsonArray();
            for (JsonObject rank : ranks) {
                rank.addProperty("rank", list.size() + 1);
                list.add(rank);
            }
            JsonObject data = new JsonObject();
            data.add("awardList", list);
            return ok(data);
        });
        server.route("api/v1/award/getUserAwardPandect.se", request -> {
            JsonArray groups = new JsonArray();
            int total = 0;
            for (JsonElement element : store.list("awardRules")) {
                JsonObject rule = element.getAsJsonObject();
                int sum = 0;
                for (JsonElement award : store.list("awards")) {
                    JsonObject a = award.getAsJsonObject();
                    if (a.get("userId").getAsString().equals(request.param("userId"))
                            && a.get("awardRuleId").getAsLong() == rule.get("awardRuleId").getAsLong()) {
                        sum++;
                    }
                }
                if (sum > 0) {
                    JsonObject group = new JsonObject();
                    group.add("awardName", rule.get("awardName"));
                    group.add("awardRuleId", rule.get("awardRuleId"));
                    group.add("imageId", rule.get("imageId"));
                    group.addProperty("awardSum", sum);
                    groups.add(group);
                    total += sum;
                }
            }
            JsonObject data = new JsonObject();
            data.add("awardGroupList", groups);
            data.addProperty("awardSum", total);
            return ok(data);
        });
    }

    /** The user id of the request's token (ResBox.commonRequestParams), or "". */
    static String uid(Request request) {
        String token = request.param("token");
        if (token.isEmpty()) {
            return "";
        }
        JsonObject json = JsonParser.parseString(token).getAsJsonObject();
        return json.has("uid") ? json.get("uid").getAsString() : "";
    }

    private static JsonObject member(int identity, JsonObject user) {
        JsonObject member = new JsonObject();
        member.addProperty("identity", identity);
        member.add("user", user);
        return member;
    }

    private static String className(JsonObject account, String classId) {
        if (account != null) {
            for (JsonElement element : account.getAsJsonArray("classInfo")) {
                JsonObject banhaiClass = element.getAsJsonObject().getAsJsonObject("banhaiClass");
                if (banhaiClass.get("classId").getAsString().equals(classId)) {
                    return banhaiClass.get("className").getAsString();
                }
            }
        }
        return "";
    }

    private static JsonArray ids(String joined) {
        JsonArray result = new JsonArray();
        for (String id : joined.split(",")) {
            if (!id.isEmpty()) {
                result.add(id);
            }
        }
        return result;
    }

    /** A copy of the notice with its read and total counts from its receivers. */
    private static JsonObject counted(JsonObject notice) {
        JsonObject copy = notice.deepCopy();
        int read = 0;
        JsonArray receivers = notice.getAsJsonArray("receivers");
        for (JsonElement receiver : receivers) {
            if (receiver.getAsJsonObject().get("status").getAsBoolean()) {
                read++;
            }
        }
        copy.addProperty("readNum", read);
        copy.addProperty("totalNum", receivers.size());
        return copy;
    }

    /** {list: the records of the requested page (from 1)}. */
    private static JsonObject page(JsonArray records, Request request) {
        int page = request.param("page").isEmpty() ? 1 : Integer.parseInt(request.param("page"));
        JsonObject data = new JsonObject();
        data.add("list", StubServer.page(records, page, PAGE_SIZE));
        return data;
    }
}
