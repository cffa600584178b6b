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
 * Seed kinds: "homeworks" (homework the teacher can arrange), "lotteryPools" (prizes by pool code);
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
            JsonArray list = new JsonArray();
            for (JsonElement element : account.getAsJsonArray("classInfo")) {
                JsonObject cls = element.getAsJsonObject().getAsJsonObject("banhaiClass");
                JsonObject item = new JsonObject();
                item.addProperty("classID", cls.get("classId").getAsString());
                item.addProperty("className", cls.get("className").getAsString());
                item.addProperty("isSend", rel(store, request.param("homeworkId"), cls.get("classId").getAsString()) == null ? "0" : "1");
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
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
            for (JsonElement element : classTimes) {
                JsonObject classTime = element.getAsJsonObject();
                JsonObject cls = classOf(account, classTime.get("classID").getAsString());
                JsonObject rel = new JsonObject();
                rel.addProperty("relId", 9000 + store.list("homeworkRels").size() + 1);
                rel.addProperty("homeworkId", homework.get("homeworkId").getAsLong());
                rel.addProperty("name", homework.get("name").getAsString());
                rel.addProperty("homeworkType", homework.get("homeworkType").getAsInt());
                rel.addProperty("getType", homework.has("getType") ? homework.get("getType").getAsInt() : 0);
                rel.addProperty("subjectId", homework.has("subjectId") ? homework.get("subjectId").getAsInt() : 1);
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
                rel.addProperty("memberTotal", 3);
                rel.addProperty("uploadNum", 0);
                rel.addProperty("checkNum", 0);
                store.add("homeworkRels", rel);
            }
            JsonObject data = new JsonObject();
            data.addProperty("canLottery", "0");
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
                        && (classId == 0 || rel.get("classId").getAsLong() == classId) && isWeekExam == weekExam) {
                    all.add(rel);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                list.add(all.get(i));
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
        // A draw: one prize of the pool, picked at random and kept as a draw of the user.
        server.route("v1/lottery/userLottery.se", request -> {
            JsonObject account = account(store, request);
            JsonObject pool = store.find("lotteryPools", "poolCode", request.param("poolCode"));
            if (account == null || pool == null || pool.getAsJsonArray("goods").size() == 0) {
                return fail("300001", "抽奖池不存在");
            }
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

    static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
