package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Paths of the platform's HTTP API (stand-in, not the real server) for arranging homework: video
 * (micro lesson) homework, the week exam test paper and its share, and the records of what was arranged.
 * What the app collects goes into "homeworks", what it arranges into "homeworkRels" (see HomeworkRoutes).
 * Seed kind "weekExams": the week exam papers by volume; they are platform homework, so they stand among
 * "homeworks" too (marked weekExam), where previewing and arranging find them. Video homework: see registerVideo.
 */
final class ArrangeRoutes {

    private ArrangeRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        for (JsonElement element : store.list("weekExams")) {
            JsonObject homework = element.getAsJsonObject().deepCopy();
            homework.addProperty("weekExam", true);
            store.add("homeworks", homework);
        }
        // The week exam papers of a volume, marked arranged (1) once the teacher arranged them to a class.
        server.route("api/v1/homework/getPushRecordWeekExams.se", request -> {
            JsonObject account = HomeworkRoutes.account(store, request);
            if (account == null) {
                return fail("100003", "请重新登录");
            }
            JsonArray all = new JsonArray();
            for (JsonElement element : store.list("weekExams")) {
                JsonObject exam = element.getAsJsonObject();
                if (exam.get("volumeId").getAsString().equals(request.param("volumeId"))) {
                    JsonObject item = exam.deepCopy();
                    item.addProperty("arrangement", arranged(store, account, exam.get("homeworkId").getAsString()) ? 1 : 0);
                    item.addProperty("currentDate", System.currentTimeMillis());
                    all.add(item);
                }
            }
            int page = (int) Math.max(1, HomeworkRoutes.toLong(request.param("currPage")));
            JsonObject data = new JsonObject();
            data.add("weekExamList", StubServer.page(all, page, 10));
            return ok(data);
        });
        // The teacher's arranged homework, one entry per homework with the classes it went to, latest first;
        // homeworkType is the start of the homework type codes of a tab (22411, 22410, 2242100, 2240).
        server.route("m/homework/3/getTeacherSelfHomework.se", request -> {
            JsonObject account = HomeworkRoutes.account(store, request);
            if (account == null) {
                return fail("100003", "请重新登录");
            }
            java.util.Map<String, JsonObject> byHomework = new java.util.LinkedHashMap<>();
            JsonArray rels = store.list("homeworkRels");
            for (int i = rels.size() - 1; i >= 0; i--) {
                JsonObject rel = rels.get(i).getAsJsonObject();
                if (!rel.get("userId").getAsString().equals(account.get("userId").getAsString())
                        || !rel.get("homeworkType").getAsString().startsWith(request.param("homeworkType"))) {
                    continue;
                }
                JsonObject homework = byHomework.get(rel.get("homeworkId").getAsString());
                if (homework == null) {
                    homework = new JsonObject();
                    homework.add("homeworkId", rel.get("homeworkId"));
                    homework.add("name", rel.get("name"));
                    homework.add("homeworkType", rel.get("homeworkType"));
                    homework.add("getType", rel.get("getType"));
                    homework.add("sendClassList", new JsonArray());
                    byHomework.put(rel.get("homeworkId").getAsString(), homework);
                }
                JsonObject sent = new JsonObject();
                for (String field : new String[]{"relId", "homeworkId", "className", "memberTotal", "uploadNum", "checkNum"}) {
                    sent.add(field, rel.get(field));
                }
                sent.addProperty("deadlineTime", millis(rel.get("deadlineTime").getAsString()));
                homework.getAsJsonArray("sendClassList").add(sent);
            }
            JsonArray all = new JsonArray();
            byHomework.values().forEach(all::add);
            int page = (int) Math.max(1, HomeworkRoutes.toLong(request.param("currPage")));
            int size = (int) Math.max(1, HomeworkRoutes.toLong(request.param("pageSize")));
            JsonObject data = new JsonObject();
            data.add("list", StubServer.page(all, page, size));
            return ok(data);
        });
        // Publishing a class's week exam result (when the teacher shares it): the class's homework is marked announced.
        server.route("m/homework/3/announcingHomeworkResult.se", request -> {
            JsonObject rel = store.find("homeworkRels", "relId", request.param("relId"));
            if (rel == null) {
                return fail("200003", "作业不存在");
            }
            rel.addProperty("announced", true);
            return ok(new JsonObject());
        });
        // Collecting a micro lesson makes it a homework of the teacher (once per teacher and video).
        server.route("m/homework/3/teacherCollectVideoHomework.se", request -> {
            JsonObject account = HomeworkRoutes.account(store, request);
            JsonObject video = store.find("videoHomeworks", "videoId", request.param("videoId"));
            if (account == null || video == null) {
                return fail("200001", "作业不存在");
            }
            String userId = account.get("userId").getAsString();
            JsonObject homework = null;
            for (JsonElement element : store.list("homeworks")) {
                JsonObject item = element.getAsJsonObject();
                if (item.has("videoId") && item.get("videoId").getAsString().equals(request.param("videoId"))
                        && item.has("userId") && item.get("userId").getAsString().equals(userId)) {
                    homework = item;
                }
            }
            if (homework == null) {
                homework = new JsonObject();
                homework.addProperty("homeworkId", 7100 + store.list("homeworks").size() + 1);
                homework.add("name", video.get("name"));
                homework.add("homeworkType", video.get("homeworkType"));
                homework.add("homeworkDescribe", video.get("homeworkDescribe"));
                homework.addProperty("subjectId", 10011);
                homework.addProperty("getType", 0);
                homework.add("videoId", video.get("videoId"));
                homework.addProperty("userId", userId);
                store.add("homeworks", homework);
            }
            JsonObject data = new JsonObject();
            data.add("id", homework.get("homeworkId"));
            data.add("name", homework.get("name"));
            data.add("homeworkType", homework.get("homeworkType"));
            data.add("homeworkDescribe", homework.get("homeworkDescribe"));
            data.add("videoId", homework.get("videoId"));
            return ok(data);
        });
        registerVideo(server);
    }

    /**
     * What the students did with an arranged video homework, and the preview micro lesson pages of the site
     * (kehaiWang): seed kinds "videoWatches" (how long a student watched a video, in seconds) and
     * "videoSections" (the sections of a grade's subject with their preview micro lessons, by videoId).
     */
    static void registerVideo(StubServer server) {
        Store store = server.store();
        // The students of the class who watched the video of a class's video homework, and for how long.
        server.route("m/homework/3/getVideoHomeworkAnswer.se", request -> {
            JsonObject rel = store.find("homeworkRels", "relId", request.param("relId"));
            if (rel == null) {
                return fail("200003", "作业不存在");
            }
            JsonObject homework = store.find("homeworks", "homeworkId", rel.get("homeworkId").getAsString());
            String videoId = homework != null && homework.has("videoId") ? homework.get("videoId").getAsString() : "";
            JsonArray list = new JsonArray();
            for (JsonElement element : store.list("homeworkStudents")) {
                JsonObject student = element.getAsJsonObject();
                if (!student.get("classId").getAsString().equals(rel.get("classId").getAsString())) {
                    continue;
                }
                for (JsonElement watched : store.list("videoWatches")) {
                    JsonObject watch = watched.getAsJsonObject();
                    if (watch.get("videoId").getAsString().equals(videoId)
                            && watch.get("userID").getAsString().equals(student.get("userID").getAsString())) {
                        JsonObject item = new JsonObject();
                        item.addProperty("userId", student.get("userID").getAsLong());
                        item.add("trueName", student.get("userName"));
                        item.add("watchDuration", watch.get("watchDuration"));
                        list.add(item);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        // The 预习微课 tab: the sections of the grade's subject that have preview micro lessons, each opening its page.
        server.route("site/bapp/toSectionStudyListPage.htm", request -> {
            StringBuilder text = new StringBuilder();
            for (JsonElement element : store.list("videoSections")) {
                JsonObject section = element.getAsJsonObject();
                if (section.get("gradeId").getAsString().equals(request.param("gradeId"))
                        && section.get("subjectId").getAsString().equals(request.param("subjectId"))) {
                    text.append("<a href=\"javascript:BHWEB.toSectionStudyDetailPage('").append(section.get("sectionId").getAsString())
                            .append("','").append(section.get("name").getAsString()).append("')\">")
                            .append(section.get("name").getAsString()).append("</a><br>");
                }
            }
            return MineRoutes.page("预习微课", text.length() == 0 ? "暂无课程" : text.toString());
        });
        // A section's preview micro lessons, each to arrange or to look at.
        server.route("site/bapp/toSectionStudyDetailPage.htm", request -> {
            JsonObject section = store.find("videoSections", "sectionId", request.param("sectionId"));
            if (section == null) {
                return MineRoutes.page("预习微课", "暂无课程");
            }
            StringBuilder text = new StringBuilder(section.get("name").getAsString()).append("<br>");
            for (JsonElement videoId : section.getAsJsonArray("videoIds")) {
                JsonObject video = store.find("videoHomeworks", "videoId", videoId.getAsString());
                if (video != null) {
                    text.append(lesson(video, true));
                }
            }
            return MineRoutes.page(section.get("name").getAsString(), text.toString());
        });
        // One micro lesson.
        server.route("site/bapp/toVideoDetail.htm", request -> {
            JsonObject video = store.find("videoHomeworks", "videoId", request.param("videoId"));
            return video == null ? MineRoutes.page("视频详情", "暂无课程") : MineRoutes.page("视频详情", lesson(video, false));
        });
    }

    /** A micro lesson's name and description with the link that arranges it (and the one that opens it). */
    private static String lesson(JsonObject video, boolean detail) {
        String videoId = video.get("videoId").getAsString();
        return video.get("name").getAsString() + " " + video.get("homeworkDescribe").getAsString()
                + " <a href=\"javascript:BHWEB.assignHomework('" + videoId + "')\">布置</a>"
                + (detail ? " <a href=\"javascript:BHWEB.toVideoDetail('" + videoId + "')\">详情</a>" : "") + "<br>";
    }

    static long millis(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static boolean arranged(Store store, JsonObject account, String homeworkId) {
        for (JsonElement element : store.list("homeworkRels")) {
            JsonObject rel = element.getAsJsonObject();
            if (rel.get("homeworkId").getAsString().equals(homeworkId)
                    && rel.get("userId").getAsString().equals(account.get("userId").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
