package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.fail;

/**
 * Paths of the platform's HTTP API (stand-in) for homework: arranging, correcting, looking at, records, reports and the prize draw.
 * Seed kinds: "homeworks" (homework the teacher can arrange), "videoHomeworks" (micro lessons),
 * "homeworkStudents" (students by class), "homeworkAnswers" and "questions", "lotteryPools" (prizes by pool code);
 * "homeworkSignatures" (parents' signatures); each teacher's draw chances are mine's "lotteryChances";
 * what the app arranges is kept as "homeworkRels" (one record per class), draws as "lotteryDraws".
 */
final class HomeworkRoutes {

    private static final Random RANDOM = new Random();

    private HomeworkRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        server.route("api/v1/homework/getHomeworkTeaInfo.se", request -> {
            JsonObject homework = store.find("homeworks", "homeworkId", request.param("homeworkId"));
            if (homework == null) {
                return fail("200001", "作业不存在");
            }
            JsonObject data = new JsonObject();
            data.add("homeworkTea", homework);
            return ok(data);
        });
        // The teacher's classes, each marked sent ("1") when this homework is already arranged there.
        server.route("m/homeworknew/getDistributeClassInfo.se", request -> {
            JsonObject account = account(store, request);
            if (account == null) {
                return fail("100003", "请重新登录");
            }
            JsonObject data = new JsonObject();
            data.add("list", distributeClasses(store, account, request.param("homeworkId")));
            return ok(data);
        });
        // Keeps one record per class of classTimeList, which the records list then shows.
        server.route("m/homeworknew/v2/distributeHomework.se", request -> {
            JsonObject account = account(store, request);
            JsonObject homework = store.find("homeworks", "homeworkId", request.param("homeworkId"));
            if (account == null || homework == null) {
                return fail("200001", "作业不存在");
            }
            JsonArray classTimes;
            try {
                classTimes = JsonParser.parseString(request.param("classTimeList")).getAsJsonArray();
            } catch (RuntimeException e) {
                return fail("200002", "请选择班级");
            }
            if (classTimes.size() == 0) {
                return fail("200002", "请选择班级");
            }
            JsonArray relIds = new JsonArray();
            for (JsonElement element : classTimes) {
                JsonObject classTime = element.getAsJsonObject();
                JsonObject cls = classOf(account, classTime.get("classID").getAsString());
                JsonObject rel = new JsonObject();
                rel.addProperty("relId", 9000 + store.list("homeworkRels").size() + 1);
                rel.addProperty("homeworkId", homework.get("homeworkId").getAsLong());
                rel.addProperty("name", homework.get("name").getAsString());
                rel.addProperty("homeworkType", homework.get("homeworkType").getAsInt());
                rel.addProperty("getType", homework.has("getType") ? homework.get("getType").getAsInt() : 0);
                rel.addProperty("subjectId", homework.has("subjectId") ? homework.get("subjectId").getAsInt() : 10011);
                rel.addProperty("weekExam", homework.has("weekExam") && homework.get("weekExam").getAsBoolean());
                rel.addProperty("userId", account.get("userId").getAsString());
                rel.addProperty("classId", cls == null ? 0 : cls.get("classId").getAsInt());
                rel.addProperty("className", cls == null ? "" : cls.get("className").getAsString());
                rel.addProperty("gradeId", cls == null ? 0 : cls.get("gradeId").getAsInt());
                rel.addProperty("deadlineTime", endOfDay(classTime.get("deadlineTime").getAsString()));
                rel.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                rel.addProperty("requirement", request.param("requirement"));
                rel.addProperty("audioUrl", request.param("audioUrl"));
                rel.addProperty("signature", "1".equals(request.param("signature")) ? 1 : 0);
                rel.addProperty("memberTotal", cls == null ? 0 : ClassRoutes.students(store, cls.get("classId").getAsString()).size());
                rel.addProperty("uploadNum", 0);
                rel.addProperty("checkNum", 0);
                store.add("homeworkRels", rel);
                relIds.add(rel.get("relId"));
            }
            JsonObject data = new JsonObject();
            // A draw is granted while the teacher has a draw chance left (mine's lotteryChances).
            JsonObject mine = store.find("mine", "userId", account.get("userId").getAsString());
            data.addProperty("canLottery", mine != null && mine.has("lotteryChances") && mine.get("lotteryChances").getAsInt() > 0 ? "1" : "0");
            data.add("relIds", relIds);
            return ok(data);
        });
        // The records of the teacher: classId 0 for all classes, homeworkType "weekExam" or any.
        server.route("api/v1/homework/getTeacherHomeworkRel.se", request -> {
            JsonObject account = account(store, request);
            if (account == null) {
                return fail("100003", "请重新登录");
            }
            long classId = toLong(request.param("classId"));
            boolean weekExam = "weekExam".equals(request.param("homeworkType"));
            int page = (int) Math.max(1, toLong(request.param("currPage")));
            int size = (int) Math.max(1, toLong(request.param("pageSize")));
            JsonArray all = new JsonArray();
            JsonArray rels = store.list("homeworkRels");
            for (int i = rels.size() - 1; i >= 0; i--) {
                JsonObject rel = rels.get(i).getAsJsonObject();
                boolean isWeekExam = rel.has("weekExam") && rel.get("weekExam").getAsBoolean();
                if (rel.get("userId").getAsString().equals(account.get("userId").getAsString())
                        && (classId == 0 || rel.get("classId").getAsLong() == classId) && isWeekExam == weekExam
                        && hasStatus(rel, request.param("homeworkStatus"))) {
                    rel.addProperty("signatureNum", signatures(store, rel).size());
                    all.add(rel);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", StubServer.page(all, page, size));
            return ok(data);
        });
        // The deadline of one class's homework; with a student's userId, also that student's handed-in pictures.
        server.route("m/homeworknew/getHomeworkInfo.se", request -> {
            JsonObject rel = store.find("homeworkRels", "relId", request.param("relId"));
            if (rel == null) {
                return fail("200003", "作业不存在");
            }
            JsonObject data = new JsonObject();
            data.add("deadlineTime", rel.get("deadlineTime"));
            data.addProperty("getType", rel.get("getType").getAsString());
            JsonObject answer = answer(store, rel.get("relId").getAsString(), request.param("userId"));
            data.addProperty("isSubmit", answer == null ? "0" : "1");
            data.add("correctLevel", answer == null ? null : answer.get("correctLevel"));
            JsonArray pictures = new JsonArray();
            for (String url : answer == null ? new String[0] : answer.get("imageUrls").getAsString().split(",")) {
                if (!url.isEmpty()) {
                    pictures.add(url);
                }
            }
            data.add("answerList", pictures);
            data.add("homeworkList", new JsonArray());
            return ok(data);
        });
        // The homework behind one class's homework.
        server.route("api/v2/homework/homework-class", request -> {
            JsonObject rel = store.find("homeworkRels", "relId", request.param("relId"));
            if (rel == null) {
                return fail("200003", "作业不存在");
            }
            JsonObject teacher = new JsonObject();
            for (String field : new String[]{"homeworkId", "name", "homeworkType", "subjectId"}) {
                teacher.add(field, rel.get(field));
            }
            // A week exam paper also gives its time, score, questions and chapters.
            JsonObject homework = store.find("homeworks", "homeworkId", rel.get("homeworkId").getAsString());
            for (String field : new String[]{"times", "score", "questionNum", "chapters"}) {
                if (homework != null && homework.has(field)) {
                    teacher.add(field, homework.get(field));
                }
            }
            JsonObject homeworkClass = new JsonObject();
            JsonObject creator = store.find("accounts", "userId", rel.get("userId").getAsString());
            if (creator != null) {
                homeworkClass.add("creator", creator.getAsJsonObject("userInfo"));
            }
            JsonObject banhaiClass = new JsonObject();
            banhaiClass.add("className", rel.get("className"));
            homeworkClass.add("banhaiClass", banhaiClass);
            // The class's average score and time over its corrected papers.
            double scores = 0;
            long times = 0;
            int corrected = 0;
            for (JsonElement element : store.list("homeworkAnswers")) {
                JsonObject answer = element.getAsJsonObject();
                if (answer.get("relId").getAsString().equals(rel.get("relId").getAsString()) && "2".equals(answer.get("state").getAsString())) {
                    scores += answer.get("score").getAsDouble();
                    times += answer.get("times").getAsLong();
                    corrected++;
                }
            }
            homeworkClass.addProperty("averageScore", corrected == 0 ? 0 : Math.round(scores / corrected * 10) / 10.0);
            homeworkClass.addProperty("averageTimes", corrected == 0 ? 0 : times / corrected);
            homeworkClass.add("deadlineTime", rel.get("deadlineTime"));
            homeworkClass.add("createTime", rel.get("createTime"));
            homeworkClass.add("homeworkTeacher", teacher);
            JsonObject data = new JsonObject();
            data.add("homeworkClass", homeworkClass);
            return ok(data);
        });
        // The class's students by state: not uploaded ("0"), uploaded and not corrected ("1"), corrected ("2").
        server.route("m/homeworknew/getHomeworkAnswerList.se", request -> {
            if (account(store, request) == null) {
                return fail("100003", "请重新登录");
            }
            JsonObject rel = store.find("homeworkRels", "relId", request.param("relId"));
            if (rel == null) {
                return fail("200003", "作业不存在");
            }
            JsonArray[] lists = {new JsonArray(), new JsonArray(), new JsonArray()};
            for (JsonElement element : store.list("homeworkStudents")) {
                JsonObject student = element.getAsJsonObject();
                if (!student.get("classId").getAsString().equals(rel.get("classId").getAsString())) {
                    continue;
                }
                JsonObject answer = answer(store, rel.get("relId").getAsString(), student.get("userID").getAsString());
                JsonObject item = new JsonObject();
                item.add("userID", student.get("userID"));
                item.add("userName", student.get("userName"));
                item.addProperty("headImgUrl", "");
                int state = 0;
                if (answer != null) {
                    for (String field : new String[]{"homeworkAnswerID", "score", "times", "errorQuestionNum", "state"}) {
                        item.add(field, answer.get(field));
                    }
                    state = answer.get("state").getAsInt();
                }
                lists[state].add(item);
            }
            // The corrected papers come ranked: higher score first, then less time.
            java.util.List<JsonElement> ranked = new java.util.ArrayList<>();
            lists[2].forEach(ranked::add);
            ranked.sort(java.util.Comparator.comparingDouble((JsonElement e) -> -e.getAsJsonObject().get("score").getAsDouble())
                    .thenComparingLong(e -> e.getAsJsonObject().get("times").getAsLong()));
            lists[2] = new JsonArray();
            ranked.forEach(lists[2]::add);
            JsonObject data = new JsonObject();
            data.add("noUploadAnswerList", lists[0]);
            data.addProperty("noUploadAnswerListSize", lists[0].size());
            data.add("noCheckedAnswerList", lists[1]);
            data.addProperty("noCheckedAnswerListSize", lists[1].size());
            data.add("checkedAnswerList", lists[2]);
            data.addProperty("checkedAnswerListSize", lists[2].size());
            return ok(data);
        });
        // One student's answers to the questions of a class's homework.
        server.route("m/homeworknew/queryQuesInfoForAnswerBase.se", request -> {
            JsonObject answer = answer(store, request.param("relId"), request.param("userID"));
            if (answer == null) {
                return fail("200004", "学生未提交作业");
            }
            JsonObject data = new JsonObject();
            data.add("homeworkQuestionList", answer.get("questions"));
            data.add("imageUrls", answer.get("imageUrls"));
            return ok(data);
        });
        // A question's answer and analysis.
        server.route("m/ques/getQuesFragment.d", request -> {
            JsonObject question = store.find("questions", "questionId", request.param("questionId"));
            if (question == null) {
                return fail("200005", "题目不存在");
            }
            return ok(question);
        });
        // Corrects one answered question: "3" right, "2" half right, "1" wrong.
        server.route("m/homeworknew/checkHomeworkAnswer.se", request -> {
            String right = request.param("answerRight");
            if (!right.matches("[123]")) {
                return fail("200006", "批改结果无效");
            }
            for (JsonElement element : store.list("homeworkAnswers")) {
                for (JsonElement question : element.getAsJsonObject().getAsJsonArray("questions")) {
                    if (question.getAsJsonObject().get("aid").getAsString().equals(request.param("answerId"))) {
                        question.getAsJsonObject().addProperty("correctResult", right);
                        return ok(new JsonObject());
                    }
                }
            }
            return fail("200004", "答案不存在");
        });
        // Ends the correction of one student's work: the score is the share of points over its questions.
        server.route("m/homeworknew/checkHomeworkAnswerOver.se", request -> {
            JsonObject answer = store.find("homeworkAnswers", "homeworkAnswerID", request.param("homeworkAnswerID"));
            if (answer == null) {
                return fail("200004", "答案不存在");
            }
            int points = 0;
            int errors = 0;
            JsonArray questions = answer.getAsJsonArray("questions");
            for (JsonElement question : questions) {
                int result = toInt(question.getAsJsonObject().get("correctResult").getAsString());
                points += result == 3 ? 2 : result == 2 ? 1 : 0;
                errors += result == 3 ? 0 : 1;
            }
            answer.addProperty("state", "2");
            answer.addProperty("score", String.valueOf(questions.size() == 0 ? 0 : Math.round(points * 50.0 / questions.size())));
            answer.addProperty("errorQuestionNum", String.valueOf(errors));
            JsonObject rel = store.find("homeworkRels", "relId", answer.get("relId").getAsString());
            if (rel != null) {
                rel.addProperty("checkNum", rel.get("checkNum").getAsInt() + 1);
            }
            return ok(new JsonObject());
        });
        // The questions of a platform homework (the preview), by homeworkPlatformId; of the teacher's own, by homeworkId.
        StubServer.Route questionList = request -> {
            String id = request.param("homeworkPlatformId").isEmpty() ? request.param("homeworkId") : request.param("homeworkPlatformId");
            JsonObject homework = store.find("homeworks", "homeworkId", id);
            if (homework == null) {
                return fail("200001", "作业不存在");
            }
            JsonArray list = new JsonArray();
            if (homework.has("questionIds")) {
                for (JsonElement questionId : homework.getAsJsonArray("questionIds")) {
                    JsonObject item = new JsonObject();
                    item.add("questionId", questionId);
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("name", homework.get("name"));
            data.add("homeworkQuestionList", list);
            return ok(data);
        };
        // Several questions at once (the spoken preview): questionIdList is a JSON array of ids.
        server.route("m/ques/getQuesFragmentList.se", request -> {
            JsonArray ids;
            try {
                ids = JsonParser.parseString(request.param("questionIdList")).getAsJsonArray();
            } catch (RuntimeException e) {
                return fail("200005", "题目不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement id : ids) {
                JsonObject question = store.find("questions", "questionId", id.getAsString());
                if (question != null) {
                    list.add(question);
                }
            }
            JsonObject data = new JsonObject();
            data.add("questionList", list);
            return ok(data);
        });
        server.route("m/homework/3/getPaltformHwkQuesList.d", questionList);
        server.route("m/homework/3/getHwkQuesListByhwkId.se", questionList);
        // The detail of a platform homework with the teacher's classes and whether each has it.
        server.route("m/homeworknew/getHomeworkPlatformDelailInfo.d", request -> {
            JsonObject homework = store.find("homeworks", "homeworkId", request.param("homeworkPlatformId"));
            JsonObject account = account(store, request);
            if (homework == null || account == null) {
                return fail("200001", "作业不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("homeworkPlatformId", homework.get("homeworkId").getAsString());
            data.addProperty("homeworkId", homework.get("homeworkId").getAsString());
            data.add("name", homework.get("name"));
            data.addProperty("homeworkType", homework.get("homeworkType").getAsString());
            data.add("homeworkDescribe", homework.get("homeworkDescribe"));
            data.addProperty("getType", "0");
            data.add("list", distributeClasses(store, account, homework.get("homeworkId").getAsString()));
            return ok(data);
        });
        // Collecting a platform homework gives the teacher's homework of the same id.
        server.route("m/homework/3/collectHomewokPlatform.se", request -> {
            JsonObject homework = store.find("homeworks", "homeworkId", request.param("homeworkPlatformId"));
            if (homework == null) {
                return fail("200001", "作业不存在");
            }
            JsonObject data = new JsonObject();
            data.add("homeworkId", homework.get("homeworkId"));
            return ok(data);
        });
        // Creates (no homeworkId) or updates the teacher's own offline homework: title, content, images.
        server.route("api/v1/homework/addHomeworkTea.se", request -> {
            JsonObject account = account(store, request);
            if (account == null) {
                return fail("100003", "请重新登录");
            }
            if (request.param("title").trim().isEmpty()) {
                return fail("200007", "作业标题不能为空");
            }
            JsonObject homework = request.param("homeworkId").isEmpty() ? null
                    : store.find("homeworks", "homeworkId", request.param("homeworkId"));
            if (homework == null) {
                homework = new JsonObject();
                homework.addProperty("homeworkId", 7100 + store.list("homeworks").size() + 1);
                homework.addProperty("homeworkType", 2240100);
                homework.addProperty("getType", 0);
                homework.addProperty("userId", account.get("userId").getAsString());
                store.add("homeworks", homework);
            }
            homework.addProperty("name", request.param("title"));
            homework.addProperty("homeworkDescribe", request.param("content"));
            homework.addProperty("imgUrls", request.param("imgUrls"));
            // The uploaded pictures' paths (imgUrls, joined by commas), as the homework info lists them.
            JsonArray images = new JsonArray();
            for (String path : request.param("imgUrls").split(",")) {
                if (!path.trim().isEmpty()) {
                    images.add(path.trim());
                }
            }
            homework.add("imgUrlList", images);
            homework.addProperty("subjectId", (int) toLong(request.param("subjectId")));
            JsonObject tea = new JsonObject();
            tea.add("id", homework.get("homeworkId"));
            JsonObject data = new JsonObject();
            data.add("homeworkTea", tea);
            return ok(data);
        });
        // The classes a homework was arranged to, with their deadlines.
        server.route("api/v1/homework/getAssignHomeworkRecord.se", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : store.list("homeworkRels")) {
                JsonObject rel = element.getAsJsonObject();
                if (rel.get("homeworkId").getAsString().equals(request.param("homeworkId"))) {
                    JsonObject item = new JsonObject();
                    item.add("classId", rel.get("classId"));
                    item.add("className", rel.get("className"));
                    item.add("deadlineTime", rel.get("deadlineTime"));
                    item.add("createTime", rel.get("createTime"));
                    for (String field : new String[]{"relId", "memberTotal", "uploadNum", "checkNum"}) {
                        item.add(field, rel.get(field));
                    }
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        // The fine video homework (micro lessons) the teacher can arrange.
        server.route("m/homework/3/getVideoHomeworks.se", request -> {
            JsonObject data = new JsonObject();
            data.add("list", store.list("videoHomeworks"));
            return ok(data);
        });
        // The parents' signatures on a class's homework: each student of the class, with the signature picture once signed.
        for (JsonElement element : store.list("homeworkSignatures")) {
            String picture = element.getAsJsonObject().get("signature").getAsString();
            server.route("mfs/" + picture, request -> new StubServer.Answer("image/png", MineRoutes.square(0x37474f)));
        }
        server.route("v1/homework/loadAnswerSignatures.se", request -> {
            JsonObject rel = store.find("homeworkRels", "relId", request.param("relId"));
            if (rel == null) {
                return fail("200003", "作业不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : ClassRoutes.students(store, rel.get("classId").getAsString())) {
                JsonObject student = element.getAsJsonObject();
                JsonObject sign = new JsonObject();
                sign.addProperty("userID", student.get("userId").getAsString());
                sign.add("userName", student.get("trueName"));
                sign.addProperty("signature", "");
                for (JsonObject signature : signatures(store, rel)) {
                    if (signature.get("userID").getAsString().equals(student.get("userId").getAsString())) {
                        sign.addProperty("signature", server.baseUrl() + "/mfs/" + signature.get("signature").getAsString());
                        sign.add("signTime", signature.get("signTime"));
                    }
                }
                list.add(sign);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        // The prizes of a pool, in the pool's order.
        server.route("v1/lottery/poolGoods.se", request -> {
            JsonObject pool = store.find("lotteryPools", "poolCode", request.param("poolCode"));
            if (pool == null) {
                return fail("300001", "抽奖池不存在");
            }
            JsonObject data = new JsonObject();
            data.add("list", pool.getAsJsonArray("goods"));
            return ok(data);
        });
        // A draw: one prize of the pool, picked at random and kept as a draw of the user; it uses up a draw chance.
        server.route("v1/lottery/userLottery.se", request -> {
            JsonObject account = account(store, request);
            JsonObject pool = store.find("lotteryPools", "poolCode", request.param("poolCode"));
            if (account == null || pool == null || pool.getAsJsonArray("goods").size() == 0) {
                return fail("300001", "抽奖池不存在");
            }
            JsonObject mine = store.find("mine", "userId", account.get("userId").getAsString());
            if (mine == null || !mine.has("lotteryChances") || mine.get("lotteryChances").getAsInt() <= 0) {
                return fail("300002", "没有抽奖机会");
            }
            mine.addProperty("lotteryChances", mine.get("lotteryChances").getAsInt() - 1);
            JsonArray goods = pool.getAsJsonArray("goods");
            JsonObject prize = goods.get(RANDOM.nextInt(goods.size())).getAsJsonObject();
            JsonObject draw = new JsonObject();
            draw.addProperty("userId", account.get("userId").getAsString());
            draw.addProperty("poolCode", request.param("poolCode"));
            draw.addProperty("goodsId", prize.get("goodsId").getAsInt());
            store.add("lotteryDraws", draw);
            JsonObject data = new JsonObject();
            data.addProperty("goodsId", prize.get("goodsId").getAsInt());
            return ok(data);
        });
    }

    /** The parents' signatures (homeworkSignatures) on a class's homework. */
    static java.util.List<JsonObject> signatures(Store store, JsonObject rel) {
        java.util.List<JsonObject> signatures = new java.util.ArrayList<>();
        for (JsonElement element : store.list("homeworkSignatures")) {
            if (element.getAsJsonObject().get("relId").getAsString().equals(rel.get("relId").getAsString())) {
                signatures.add(element.getAsJsonObject());
            }
        }
        return signatures;
    }

    /** The seed account named by the uid of the request's token (the JSON of Token.getTokenJson), or null. */
    static JsonObject account(Store store, Request request) {
        String uid = request.param("userId");
        try {
            JsonObject token = JsonParser.parseString(request.param("token")).getAsJsonObject();
            if (token.has("uid")) {
                uid = token.get("uid").getAsString();
            }
        } catch (RuntimeException e) {
            // a token that is no JSON names nobody; userId may still
        }
        return store.find("accounts", "userId", uid);
    }

    /** The teacher's classes, each marked sent ("1") when the homework is already arranged there. */
    private static JsonArray distributeClasses(Store store, JsonObject account, String homeworkId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : account.getAsJsonArray("classInfo")) {
            JsonObject cls = element.getAsJsonObject().getAsJsonObject("banhaiClass");
            JsonObject item = new JsonObject();
            item.addProperty("classID", cls.get("classId").getAsString());
            item.addProperty("className", cls.get("className").getAsString());
            item.addProperty("isSend", rel(store, homeworkId, cls.get("classId").getAsString()) == null ? "0" : "1");
            list.add(item);
        }
        return list;
    }

    static JsonObject classOf(JsonObject account, String classId) {
        for (JsonElement element : account.getAsJsonArray("classInfo")) {
            JsonObject cls = element.getAsJsonObject().getAsJsonObject("banhaiClass");
            if (cls.get("classId").getAsString().equals(classId)) {
                return cls;
            }
        }
        return null;
    }

    static JsonObject rel(Store store, String homeworkId, String classId) {
        for (JsonElement element : store.list("homeworkRels")) {
            JsonObject rel = element.getAsJsonObject();
            if (rel.get("homeworkId").getAsString().equals(homeworkId) && rel.get("classId").getAsString().equals(classId)) {
                return rel;
            }
        }
        return null;
    }

    /** Whether a class's homework is in the state asked for: not yet due, due with papers to correct, or completed ("all" or none: any). */
    static boolean hasStatus(JsonObject rel, String status) {
        boolean due = rel.get("deadlineTime").getAsString().compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) < 0;
        boolean corrected = rel.get("checkNum").getAsInt() == rel.get("uploadNum").getAsInt();
        switch (status) {
            case "noCutOff":
                return !due;
            case "noCorrect":
                return due && !corrected;
            case "completed":
                return due && corrected;
            default:
                return true;
        }
    }

    /** "2026-5-7" as the platform keeps it: "2026-05-07 23:59:59". */
    static String endOfDay(String day) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d");
            in.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd").format(in.parse(day.trim())) + " 23:59:59";
        } catch (java.text.ParseException e) {
            return day;
        }
    }

    static JsonObject answer(Store store, String relId, String userId) {
        for (JsonElement element : store.list("homeworkAnswers")) {
            JsonObject answer = element.getAsJsonObject();
            if (answer.get("relId").getAsString().equals(relId) && answer.get("userID").getAsString().equals(userId)) {
                return answer;
            }
        }
        return null;
    }

    static int toInt(String value) {
        return (int) toLong(value);
    }

    static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
