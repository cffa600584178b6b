package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Part of the stand-in for the platform's HTTP API (not the real server): the paths of class management.
 * Joining a class by its join code and leaving it, the teacher's place in a class and taking a student out,
 * the class homepage (last week's report, the novelty feed and praising it), head teacher application,
 * transfer and turn-out of teachers, the popularity and homework contribution rankings (with praising a
 * student) and the VIP area. A class's teachers are the accounts whose classInfo holds it (job 1 the head
 * teacher), its students the seed's classStudents, its news the seed's classNews with the praises posted;
 * students' membership answers "not a member" unless a test keeps a "studentVips" record.
 */
final class ClassRoutes {

    private static final String[] GRADES = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
    private static final int NEWS_PAGE_SIZE = 10;
    private static final int PAGE_SIZE = 20;

    private ClassRoutes() {
    }

    /** "三年级" for a grade id of the app (1001-1013, the sixth grade twice: 1006 primary, 1007 middle school). */
    static String gradeName(int gradeId) {
        int number = gradeId - 1000 - (gradeId > 1006 ? 1 : 0);
        return (number > 0 && number < GRADES.length ? GRADES[number] : String.valueOf(gradeId)) + "年级";
    }

    /** The 8-character join code of a class. */
    static String inviteCode(String classId) {
        return String.format("BH%06d", Long.parseLong(classId));
    }

    static void register(StubServer server) {
        Store store = server.store();

        // The class of a join code (TeacherJoinClassActivity): no data when no class has it.
        server.route("m/classinformation/classBaseInfoByInviteCode.se", request -> {
            for (JsonObject banhaiClass : classes(store)) {
                String classId = banhaiClass.get("classId").getAsString();
                if (inviteCode(classId).equalsIgnoreCase(request.param("inviteCode"))) {
                    JsonObject master = null;
                    JsonObject school = null;
                    for (JsonObject teacher : teachers(store, classId)) {
                        school = teacher.getAsJsonObject("schoolInfo");
                        if (job(teacher, classId) == 1) {
                            master = teacher;
                        }
                    }
                    int gradeId = banhaiClass.get("gradeId").getAsInt();
                    JsonObject data = new JsonObject();
                    data.addProperty("classId", classId);
                    data.add("className", banhaiClass.get("className"));
                    data.addProperty("logoUrl", "");
                    data.addProperty("masterName", master == null ? "" : master.getAsJsonObject("userInfo").get("trueName").getAsString());
                    data.addProperty("gradeName", gradeName(gradeId));
                    if (school != null) {
                        data.addProperty("schoolId", school.get("schoolId").getAsString());
                        data.add("schoolName", school.get("schoolName"));
                        data.addProperty("department", school.get("department").getAsString());
                        data.addProperty("schoolLength", school.get("lengthOfSchooling").getAsString());
                    }
                    JsonObject user = store.find("accounts", "userId", request.param("userId"));
                    data.addProperty("isReadyIn", user != null && job(user, classId) >= 0 ? "1" : "0");
                    return ok(data);
                }
            }
            return ok(null);
        });
        // Joining a class by its code: the class goes into the account's classes as a teacher's (job 0).
        server.route("m/classmanage/v1/inClass.se", request -> {
            JsonObject account = store.find("accounts", "userId", TeachingRoutes.uid(request));
            if (account == null) {
                return fail("900001", "请重新登录");
            }
            String classId = request.param("classId");
            if (job(account, classId) >= 0) {
                return fail("100050", "您已在该班级中");
            }
            for (JsonObject banhaiClass : classes(store)) {
                if (banhaiClass.get("classId").getAsString().equals(classId)) {
                    JsonObject joined = new JsonObject();
                    joined.add("classId", banhaiClass.get("classId"));
                    joined.add("className", banhaiClass.get("className"));
                    joined.add("gradeId", banhaiClass.get("gradeId"));
                    JsonObject classInfo = new JsonObject();
                    classInfo.addProperty("identity", 1);
                    classInfo.addProperty("job", 0);
                    classInfo.addProperty("stuId", "");
                    classInfo.add("banhaiClass", joined);
                    account.getAsJsonArray("classInfo").add(classInfo);
                    return ok(null);
                }
            }
            return fail("100040", "班级不存在");
        });

        // The join code of a class for the invitation the class detail shares with its students.
        server.route("m/class/getOneClass.se", request -> {
            for (JsonObject banhaiClass : classes(store)) {
                if (banhaiClass.get("classId").getAsString().equals(request.param("class-id"))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("inviteCode", inviteCode(request.param("class-id")));
                    return ok(data);
                }
            }
            return fail("100040", "班级不存在");
        });
        // Leaving a class (the class detail's quit button).
        server.route("m/classmanage/v1/outClass.se", request -> {
            JsonObject account = store.find("accounts", "userId", request.param("userId"));
            if (account == null || job(account, request.param("classId")) < 0) {
                return fail("100070", "您不是本班教师");
            }
            account.getAsJsonArray("classInfo").remove(classInfo(account, request.param("classId")));
            return ok(null);
        });
        // The teacher's own place in a class (TeacherClassDetailActivity): identity 20401 as its head teacher,
        // 20402 else; and the head teacher taking a student out of the class.
        server.route("m/classinformation/userOneClass.se", request -> {
            JsonObject account = store.find("accounts", "userId", TeachingRoutes.uid(request));
            String classId = request.param("classId");
            if (account == null || job(account, classId) < 0) {
                return fail("100070", "您不是本班教师");
            }
            JsonObject banhaiClass = classInfo(account, classId).getAsJsonObject("banhaiClass");
            JsonObject info = new JsonObject();
            info.addProperty("classId", classId);
            info.add("className", banhaiClass.get("className"));
            info.addProperty("gradeId", banhaiClass.get("gradeId").getAsString());
            info.addProperty("logoUrl", "");
            info.addProperty("studentNum", students(store, classId).size());
            info.addProperty("identity", job(account, classId) == 1 ? "20401" : "20402");
            JsonObject data = new JsonObject();
            data.add("classInfo", info);
            return ok(data);
        });
        server.route("api/v2/banhai-class/student/remove", request -> {
            String classId = request.param("class-id");
            JsonObject account = store.find("accounts", "userId", TeachingRoutes.uid(request));
            if (account == null || job(account, classId) != 1) {
                return fail("100075", "只有班主任可以移出学生");
            }
            for (JsonElement student : students(store, classId)) {
                if (student.getAsJsonObject().get("userId").getAsString().equals(request.param("to-user-id"))) {
                    store.list("classStudents").remove(student);
                    return ok(null);
                }
            }
            return fail("100076", "该学生不在本班");
        });

        // The class homepage: last week's homework of the class, its news (newest first, older than maxId when
        // given) and praising one.
        server.route("api/v1/homework/getClassLastweekReport.se", request -> {
            String classId = request.param("classId");
            int assigned = 0;
            int submitted = 0;
            int wrong = 0;
            for (JsonElement rel : store.list("homeworkRels")) {
                if (rel.getAsJsonObject().get("classId").getAsString().equals(classId)) {
                    assigned++;
                    for (JsonElement answer : store.list("homeworkAnswers")) {
                        if (answer.getAsJsonObject().get("relId").getAsString().equals(rel.getAsJsonObject().get("relId").getAsString())) {
                            submitted++;
                            wrong += answer.getAsJsonObject().get("errorQuestionNum").getAsInt();
                        }
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("teacherAssignHomework", assigned);
            data.addProperty("studentSubmitHomework", submitted);
            data.addProperty("weaknessKnowledge", 0);
            data.addProperty("classWrongQuestion", wrong);
            return ok(data);
        });
        server.route("api/v1/class-news/getNews.se", request -> {
            long maxId = request.param("maxId").isEmpty() ? 0 : Long.parseLong(request.param("maxId"));
            List<JsonObject> news = new ArrayList<>();
            for (JsonElement element : store.list("classNews")) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("classId").getAsString().equals(request.param("classId"))
                        && (maxId == 0 || item.get("newsId").getAsLong() < maxId)) {
                    news.add(item);
                }
            }
            news.sort((a, b) -> Long.compare(b.get("newsId").getAsLong(), a.get("newsId").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject item : news.subList(0, Math.min(NEWS_PAGE_SIZE, news.size()))) {
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("news", list);
            return ok(data);
        });
        server.route("api/v1/class-news/userPraise.se", request -> {
            JsonObject account = store.find("accounts", "userId", TeachingRoutes.uid(request));
            JsonObject news = store.find("classNews", "newsId", request.param("id"));
            if (account == null || news == null) {
                return fail("100060", "新鲜事不存在");
            }
            for (JsonElement praiser : news.getAsJsonArray("praises")) {
                if (praiser.getAsJsonObject().get("userId").getAsString().equals(account.get("userId").getAsString())) {
                    return fail("100061", "已经点过赞了");
                }
            }
            JsonObject praiser = new JsonObject();
            praiser.addProperty("userId", account.get("userId").getAsLong());
            praiser.add("trueName", account.getAsJsonObject("userInfo").get("trueName"));
            news.getAsJsonArray("praises").add(praiser);
            news.addProperty("praiseNum", news.get("praiseNum").getAsInt() + 1);
            return ok(news);
        });

        // Teacher management: applying to be head teacher of a class that has none, handing the head teacher's
        // place to another teacher, and the head teacher turning a teacher out of the class.
        server.route("api/v2/banhai-class/teacher/master/apply", request -> {
            String classId = request.param("class-id");
            JsonObject account = store.find("accounts", "userId", TeachingRoutes.uid(request));
            if (account == null || job(account, classId) < 0) {
                return fail("100070", "您不是本班教师");
            }
            for (JsonObject teacher : teachers(store, classId)) {
                if (job(teacher, classId) == 1) {
                    return fail("100071", "本班已有班主任");
                }
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("classId", classId);
            apply.addProperty("userId", account.get("userId").getAsString());
            store.add("headTeacherApplies", apply);
            return ok(null);
        });
        server.route("api/v2/banhai-class/teacher/master/transfer", request -> {
            String classId = request.param("class-id");
            JsonObject account = store.find("accounts", "userId", TeachingRoutes.uid(request));
            JsonObject target = store.find("accounts", "userId", request.param("to-user-id"));
            if (account == null || job(account, classId) != 1) {
                return fail("100072", "只有班主任可以转让");
            }
            if (target == null || job(target, classId) < 0) {
                return fail("100073", "该老师不在本班");
            }
            classInfo(account, classId).addProperty("job", 0);
            classInfo(target, classId).addProperty("job", 1);
            return ok(null);
        });
        server.route("api/v2/banhai-class/teacher/remove", request -> {
            String classId = request.param("class-id");
            JsonObject account = store.find("accounts", "userId", TeachingRoutes.uid(request));
            JsonObject target = store.find("accounts", "userId", request.param("to-user-id"));
            if (account == null || job(account, classId) != 1) {
                return fail("100074", "只有班主任可以转出教师");
            }
            if (target == null || target == account || job(target, classId) < 0) {
                return fail("100073", "该老师不在本班");
            }
            target.getAsJsonArray("classInfo").remove(classInfo(target, classId));
            return ok(null);
        });

        // Praising a user (TagsUtil: the homework contribution list), kept; popularity counts what a student got,
        // the whole ranking and its first three places.
        server.route("v1/praise/praiseUser.se", request -> {
            if (store.find("accounts", "userId", TeachingRoutes.uid(request)) == null || request.param("toUserId").isEmpty()) {
                return fail("100080", "点赞失败");
            }
            JsonObject praise = new JsonObject();
            praise.addProperty("userId", request.param("userId"));
            praise.addProperty("toUserId", request.param("toUserId"));
            store.add("userPraises", praise);
            return ok(null);
        });
        server.route("v1/praise/getClassPraiseRank.se", request -> {
            JsonObject data = new JsonObject();
            data.add("list", praiseRank(store, request.param("classId")));
            return ok(data);
        });
        server.route("v1/praise/getClassPraiseRankTopThree.se", request -> {
            JsonArray top = new JsonArray();
            JsonObject place = null;
            for (JsonElement element : praiseRank(store, request.param("classId"))) {
                JsonObject rank = element.getAsJsonObject();
                if (rank.get("bePraisedNum").getAsInt() == 0) {
                    break;
                }
                if (place == null || place.get("bePraisedNum").getAsInt() != rank.get("bePraisedNum").getAsInt()) {
                    if (top.size() == 3) {
                        break;
                    }
                    place = new JsonObject();
                    place.add("bePraisedNum", rank.get("bePraisedNum"));
                    place.addProperty("count", 0);
                    place.add("users", new JsonArray());
                    top.add(place);
                }
                place.addProperty("count", place.get("count").getAsInt() + 1);
                place.getAsJsonArray("users").add(rank);
            }
            JsonObject data = new JsonObject();
            data.add("list", top);
            return ok(data);
        });

        // Homework contribution: the homework each student of the class handed in, most first, a page at a time.
        server.route("class/homework/getClassHomeworkFinishes.se", request -> {
            String classId = request.param("classId");
            List<JsonObject> finishes = new ArrayList<>();
            for (JsonElement element : students(store, classId)) {
                JsonObject student = element.getAsJsonObject();
                int count = 0;
                for (JsonElement answer : store.list("homeworkAnswers")) {
                    JsonObject rel = store.find("homeworkRels", "relId", answer.getAsJsonObject().get("relId").getAsString());
                    if (answer.getAsJsonObject().get("userID").getAsString().equals(student.get("userId").getAsString())
                            && rel != null && rel.get("classId").getAsString().equals(classId)) {
                        count++;
                    }
                }
                JsonObject finish = new JsonObject();
                finish.addProperty("userId", student.get("userId").getAsString());
                finish.add("trueName", student.get("trueName"));
                finish.addProperty("finishCount", count);
                finishes.add(finish);
            }
            finishes.sort((a, b) -> b.get("finishCount").getAsInt() - a.get("finishCount").getAsInt());
            JsonArray all = new JsonArray();
            finishes.forEach(all::add);
            JsonObject data = new JsonObject();
            data.add("list", StubServer.page(all, page(request), PAGE_SIZE));
            return ok(data);
        });

        // The VIP area: the class's students and their membership, none unless a test keeps a studentVips
        // record {userId, userGrade, privilegeValue}; xuemi is what the class holds (none).
        server.route("class/teacher/getUserPrivileges.se", request -> {
            JsonArray all = new JsonArray();
            for (JsonElement element : students(store, request.param("classId"))) {
                JsonObject student = element.getAsJsonObject();
                JsonObject vip = store.find("studentVips", "userId", student.get("userId").getAsString());
                JsonObject item = new JsonObject();
                item.add("userId", student.get("userId"));
                item.add("trueName", student.get("trueName"));
                item.addProperty("userGrade", vip == null ? 0 : vip.get("userGrade").getAsInt());
                item.addProperty("privilegeValue", vip == null ? 0 : vip.get("privilegeValue").getAsLong());
                all.add(item);
            }
            int perPage = request.param("perPage").isEmpty() ? PAGE_SIZE : Integer.parseInt(request.param("perPage"));
            JsonObject data = new JsonObject();
            data.add("list", StubServer.page(all, page(request), perPage));
            data.addProperty("xuemi", 0);
            return ok(data);
        });
    }

    /** Every class: those of the accounts, then those made by choosing a class (ChooseClassActivity). */
    private static List<JsonObject> classes(Store store) {
        List<JsonObject> classes = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (JsonElement account : store.list("accounts")) {
            for (JsonElement info : account.getAsJsonObject().getAsJsonArray("classInfo")) {
                JsonObject banhaiClass = info.getAsJsonObject().getAsJsonObject("banhaiClass");
                if (!ids.contains(banhaiClass.get("classId").getAsString())) {
                    ids.add(banhaiClass.get("classId").getAsString());
                    classes.add(banhaiClass);
                }
            }
        }
        for (JsonElement element : store.list("classes")) {
            if (!ids.contains(element.getAsJsonObject().get("classId").getAsString())) {
                classes.add(element.getAsJsonObject());
            }
        }
        return classes;
    }

    /** The accounts teaching a class. */
    private static List<JsonObject> teachers(Store store, String classId) {
        List<JsonObject> teachers = new ArrayList<>();
        for (JsonElement account : store.list("accounts")) {
            if (job(account.getAsJsonObject(), classId) >= 0) {
                teachers.add(account.getAsJsonObject());
            }
        }
        return teachers;
    }

    /** The account's classInfo entry of a class, or null. */
    private static JsonObject classInfo(JsonObject account, String classId) {
        for (JsonElement info : account.getAsJsonArray("classInfo")) {
            if (info.getAsJsonObject().getAsJsonObject("banhaiClass").get("classId").getAsString().equals(classId)) {
                return info.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account's job in a class (1 head teacher, 0 teacher), -1 when it is not in it. */
    private static int job(JsonObject account, String classId) {
        JsonObject info = classInfo(account, classId);
        return info == null ? -1 : info.get("job").getAsInt();
    }

    static JsonArray students(Store store, String classId) {
        JsonArray result = new JsonArray();
        for (JsonElement element : store.list("classStudents")) {
            if (element.getAsJsonObject().get("classId").getAsString().equals(classId)) {
                result.add(element);
            }
        }
        return result;
    }

    /** The class's students by the praises they got, most first; equal counts share a rank. */
    private static JsonArray praiseRank(Store store, String classId) {
        List<JsonObject> ranks = new ArrayList<>();
        for (JsonElement element : students(store, classId)) {
            JsonObject student = element.getAsJsonObject();
            int praised = 0;
            for (JsonElement praise : store.list("userPraises")) {
                if (praise.getAsJsonObject().get("toUserId").getAsString().equals(student.get("userId").getAsString())) {
                    praised++;
                }
            }
            JsonObject rank = new JsonObject();
            rank.add("userId", student.get("userId"));
            rank.add("trueName", student.get("trueName"));
            rank.addProperty("bePraisedNum", praised);
            ranks.add(rank);
        }
        ranks.sort((a, b) -> b.get("bePraisedNum").getAsInt() - a.get("bePraisedNum").getAsInt());
        JsonArray list = new JsonArray();
        for (int i = 0; i < ranks.size(); i++) {
            JsonObject rank = ranks.get(i);
            boolean tied = i > 0 && ranks.get(i - 1).get("bePraisedNum").getAsInt() == rank.get("bePraisedNum").getAsInt();
            rank.addProperty("rank", tied ? list.get(i - 1).getAsJsonObject().get("rank").getAsInt() : i + 1);
            list.add(rank);
        }
        return list;
    }

    private static int page(Request request) {
        return request.param("page").isEmpty() ? 1 : Integer.parseInt(request.param("page"));
    }
}
