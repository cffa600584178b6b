package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.fail;

/**
 * Paths of the platform's HTTP API (stand-in) for teaching content: synchronous homework, English, poetry, reading, holidays, offline homework, aids and statistics.
 * Seed kind "textbooks": per department and subject its versions, their volumes and chapters; the
 * homework of a chapter is that of "homeworks" whose volumeId and chapterId name it.
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        server.route("api/v1/baseData/department/subject/getVersions.d", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement version : versions(store, request)) {
                JsonObject item = new JsonObject();
                item.add("secondCode", version.getAsJsonObject().get("secondCode"));
                item.add("secondCodeValue", version.getAsJsonObject().get("secondCodeValue"));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("versionList", list);
            return ok(data);
        });
        // The chapter picker (ChapterSelectActivity): the versions of the teacher's subject, as key and name.
        server.route("apollo/BaseInfo/loadVersionBySub.se", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement version : versions(store, request.param("department"), request.param("subjectID"))) {
                JsonObject item = new JsonObject();
                item.add("key", version.getAsJsonObject().get("secondCode"));
                item.add("value", version.getAsJsonObject().get("secondCodeValue"));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        // A version's volumes, chapters and sections as one flat tree (pId "0" for a volume).
        server.route("apollo/ChapterinfoImpl/chapterSearch.se", request -> {
            JsonArray points = new JsonArray();
            for (JsonElement version : versions(store, request.param("schoolLevel"), request.param("subject"))) {
                if (version.getAsJsonObject().get("secondCode").getAsString().equals(request.param("materialVersion"))) {
                    for (JsonElement volume : version.getAsJsonObject().getAsJsonArray("volumes")) {
                        addPoints(points, volume.getAsJsonObject(), "0", "chapters");
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("cPointList", points);
            return ok(data);
        });
        server.route("api/v1/baseData/version/getVolumes.d", request -> {
            JsonObject version = version(store, request);
            JsonArray list = new JsonArray();
            if (version != null) {
                for (JsonElement volume : version.getAsJsonArray("volumes")) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"id", "name", "image"}) {
                        item.add(field, volume.getAsJsonObject().get(field));
                    }
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("volumeList", list);
            return ok(data);
        });
        server.route("api/v1/baseData/volume/getFirstChapters.d", request -> {
            JsonObject volume = volume(store, request);
            if (volume == null) {
                return fail("400001", "册次不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement chapter : volume.getAsJsonArray("chapters")) {
                JsonObject item = new JsonObject();
                item.add("id", chapter.getAsJsonObject().get("id"));
                item.add("name", chapter.getAsJsonObject().get("name"));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("chapterList", list);
            return ok(data);
        });
        // A first-level chapter with its sections, each with its homework (arrangement 1 once arranged).
        StubServer.Route chapterHomework = request -> {
            JsonObject volume = volume(store, request);
            JsonObject account = HomeworkRoutes.account(store, request);
            if (volume == null || account == null) {
                return fail("400001", "册次不存在");
            }
            JsonArray list = new JsonArray();
            if (request.param("chapterId").isEmpty()) {
                list.add(readingTree(store, account, request, volume));
            }
            for (JsonElement element : volume.getAsJsonArray("chapters")) {
                JsonObject chapter = element.getAsJsonObject();
                if (!chapter.get("id").getAsString().equals(request.param("chapterId"))) {
                    continue;
                }
                JsonObject first = new JsonObject();
                first.add("id", chapter.get("id"));
                first.addProperty("pId", 0);
                first.add("name", chapter.get("name"));
                JsonArray children = new JsonArray();
                for (JsonElement childElement : chapter.getAsJsonArray("children")) {
                    JsonObject child = childElement.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("id", child.get("id"));
                    item.add("pId", chapter.get("id"));
                    item.add("name", child.get("name"));
                    item.add("homeworkList", chapterHomeworks(store, account, request, child.get("id").getAsString()));
                    children.add(item);
                }
                first.add("children", children);
                list.add(first);
            }
            JsonObject data = new JsonObject();
            data.add("chapterList", list);
            return ok(data);
        };
        server.route("api/v1/homework/basics/getSynBoutiqueBasicsHomeworks.se", chapterHomework);
        server.route("api/v1/homework/basics/getSynBoutiqueBasicsHomeworks.d", chapterHomework);
        // The volume as a tree: its chapters and their sections (spoken English lists the chapters).
        server.route("api/v1/baseData/volume/getChapterTrees.se", request -> {
            JsonObject volume = volume(store, request);
            if (volume == null) {
                return fail("400001", "册次不存在");
            }
            JsonObject root = new JsonObject();
            root.add("id", volume.get("id"));
            root.add("name", volume.get("name"));
            JsonArray chapters = new JsonArray();
            for (JsonElement element : volume.getAsJsonArray("chapters")) {
                JsonObject chapter = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", chapter.get("id"));
                item.add("name", chapter.get("name"));
                JsonArray children = new JsonArray();
                for (JsonElement child : chapter.getAsJsonArray("children")) {
                    JsonObject section = new JsonObject();
                    section.add("id", child.getAsJsonObject().get("id"));
                    section.add("name", child.getAsJsonObject().get("name"));
                    section.add("children", new JsonArray());
                    children.add(section);
                }
                item.add("children", children);
                chapters.add(item);
            }
            root.add("children", chapters);
            JsonArray list = new JsonArray();
            list.add(root);
            JsonObject data = new JsonObject();
            data.add("chapterTreeList", list);
            return ok(data);
        });
        // The spoken homework of a chapter.
        server.route("api/v1/homework/basics/getSpoken.se", request -> {
            JsonObject account = HomeworkRoutes.account(store, request);
            if (account == null) {
                return fail("100003", "请重新登录");
            }
            JsonObject data = new JsonObject();
            data.add("homeworkList", chapterHomeworks(store, account, request, request.param("chapterId")));
            return ok(data);
        });
        // The learning report of a class for a subject in the week from start-time: the page the app shows and shares.
        server.route("web/teacher/study-report", request -> {
            String page = "<html><head><meta charset=\"utf-8\"><title>学习报告</title></head><body>"
                    + report(store, request.param("class-id"), request.param("subject-id"), request.param("start-time"))
                    + "</body></html>";
            return new StubServer.Answer("text/html;charset=UTF-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // A report that was shared, kept with its week, class and subject.
        server.route("api/v1/homework/recordLearningReportShare.se", request -> {
            JsonObject account = HomeworkRoutes.account(store, request);
            if (account == null) {
                return fail("100003", "请重新登录");
            }
            JsonObject share = new JsonObject();
            share.addProperty("userId", account.get("userId").getAsString());
            share.addProperty("startTime", request.param("start-time"));
            share.addProperty("classId", request.param("class-id"));
            share.addProperty("subjectId", request.param("subject-id"));
            store.add("reportShares", share);
            return ok(new JsonObject());
        });
        // Poems to recite of a grade (homework marked "poetry"), each with its platform homework.
        server.route("api/v1/homework/getHomeworkPoetry.se", request -> {
            JsonObject account = HomeworkRoutes.account(store, request);
            if (account == null) {
                return fail("100003", "请重新登录");
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : store.list("homeworks")) {
                JsonObject homework = element.getAsJsonObject();
                if (homework.has("poetry") && homework.get("gradeId").getAsString().equals(request.param("gradeId"))) {
                    JsonObject dto = new JsonObject();
                    dto.add("id", homework.get("homeworkId"));
                    dto.add("name", homework.get("name"));
                    dto.add("homeworkType", homework.get("homeworkType"));
                    dto.add("subjectId", homework.get("subjectId"));
                    dto.add("gradeId", homework.get("gradeId"));
                    dto.addProperty("arrangement", arrangement(store, account, homework));
                    JsonObject item = new JsonObject();
                    item.add("name", homework.get("name"));
                    item.add("classOutSide", homework.get("poetry"));
                    item.add("homeworkPlatformDto", dto);
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        // The teacher's homework of a platform homework (the same id once collected) and whether it is arranged.
        server.route("api/v1/homework/getAssign.se", request -> {
            JsonObject account = HomeworkRoutes.account(store, request);
            if (account == null) {
                return fail("100003", "请重新登录");
            }
            JsonObject data = new JsonObject();
            JsonObject homework = store.find("homeworks", "homeworkId", request.param("homeworkId"));
            if (homework != null) {
                JsonObject item = new JsonObject();
                item.addProperty("arrangement", arrangement(store, account, homework));
                item.addProperty("hasMedia", 0);
                item.add("homeworkTeacherId", homework.get("homeworkId"));
                data.add("homework", item);
            }
            return ok(data);
        });
        // Holiday homework of a grade and subject (homework marked "holiday").
        server.route("api/v1/homework/getHomeworkHoliday.se", request -> {
            JsonObject account = HomeworkRoutes.account(store, request);
            if (account == null) {
                return fail("100003", "请重新登录");
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : store.list("homeworks")) {
                JsonObject homework = element.getAsJsonObject();
                if (homework.has("holiday") && homework.get("gradeId").getAsString().equals(request.param("gradeId"))
                        && homework.get("subjectId").getAsString().equals(request.param("subjectId"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("homeworkId", homework.get("homeworkId").getAsString());
                    item.add("homeworkType", homework.get("homeworkType"));
                    item.add("name", homework.get("name"));
                    item.addProperty("arrangement", arrangement(store, account, homework));
                    item.addProperty("arrangeTime", 0);
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        // The homework of a volume, of one type or all (no homeworkType), ten a page.
        server.route("api/v1/homework/getSynBoutiquePushRecordHomeworks.se", request -> {
            JsonObject account = HomeworkRoutes.account(store, request);
            if (account == null) {
                return fail("100003", "请重新登录");
            }
            JsonArray all = new JsonArray();
            for (JsonElement element : store.list("homeworks")) {
                JsonObject homework = element.getAsJsonObject();
                if (homework.has("volumeId") && homework.get("volumeId").getAsString().equals(request.param("volumeId"))
                        && (request.param("homeworkType").isEmpty()
                        || homework.get("homeworkType").getAsString().equals(request.param("homeworkType")))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("homeworkId", homework.get("homeworkId").getAsString());
                    item.add("homeworkType", homework.get("homeworkType"));
                    item.add("name", homework.get("name"));
                    JsonObject rel = arranged(store, account, homework.get("homeworkId").getAsString());
                    item.addProperty("arrangement", rel == null ? 0 : 1);
                    item.addProperty("arrangeTime", 0);
                    all.add(item);
                }
            }
            int page = (int) Math.max(1, HomeworkRoutes.toLong(request.param("currPage")));
            int size = (int) Math.max(1, HomeworkRoutes.toLong(request.param("pageSize")));
            JsonObject data = new JsonObject();
            data.add("homeworkList", StubServer.page(all, page, size));
            return ok(data);
        });
    }

    /**
     * The figures of a week: homework arranged to the class in the seven days from start
     * (yyyy-MM-dd), the share of students who handed it in, and the average of corrected scores.
     */
    static String report(Store store, String classId, String subjectId, String start) {
        java.time.LocalDate from;
        try {
            from = java.time.LocalDate.parse(start.trim());
        } catch (RuntimeException e) {
            return "<p>日期无效</p>";
        }
        int homework = 0;
        int handedIn = 0;
        int members = 0;
        int scored = 0;
        int scoreSum = 0;
        for (JsonElement element : store.list("homeworkRels")) {
            JsonObject rel = element.getAsJsonObject();
            java.time.LocalDate created = java.time.LocalDate.parse(rel.get("createTime").getAsString().substring(0, 10));
            if (!rel.get("classId").getAsString().equals(classId) || !rel.get("subjectId").getAsString().equals(subjectId)
                    || created.isBefore(from) || !created.isBefore(from.plusDays(7))) {
                continue;
            }
            homework++;
            handedIn += rel.get("uploadNum").getAsInt();
            members += rel.get("memberTotal").getAsInt();
            for (JsonElement answerElement : store.list("homeworkAnswers")) {
                JsonObject answer = answerElement.getAsJsonObject();
                if (answer.get("relId").getAsString().equals(rel.get("relId").getAsString()) && "2".equals(answer.get("state").getAsString())) {
                    scored++;
                    scoreSum += HomeworkRoutes.toInt(answer.get("score").getAsString());
                }
            }
        }
        return "<p id=\"homework\">作业数:" + homework + "</p><p id=\"rate\">提交率:"
                + (members == 0 ? 0 : Math.round(handedIn * 100.0 / members)) + "%</p><p id=\"score\">平均分:"
                + (scored == 0 ? 0 : Math.round(scoreSum * 1.0 / scored)) + "</p>";
    }

    /**
     * Subject reading (no chapterId): the volume as the root, its chapters and their sections, each
     * last level with its reading homework (课文朗读, 故事小屋, 经典美文).
     */
    private static JsonObject readingTree(Store store, JsonObject account, Request request, JsonObject volume) {
        JsonObject root = new JsonObject();
        root.add("id", volume.get("id"));
        root.add("name", volume.get("name"));
        JsonArray chapters = new JsonArray();
        for (JsonElement element : volume.getAsJsonArray("chapters")) {
            JsonObject chapter = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", chapter.get("id"));
            item.add("name", chapter.get("name"));
            JsonArray children = new JsonArray();
            for (JsonElement childElement : chapter.getAsJsonArray("children")) {
                JsonObject child = childElement.getAsJsonObject();
                JsonObject section = new JsonObject();
                section.add("id", child.get("id"));
                section.add("name", child.get("name"));
                section.add("homeworkList", readingHomeworks(store, account, request, child.get("id").getAsString()));
                children.add(section);
            }
            item.add("children", children);
            if (children.size() == 0) {
                item.add("homeworkList", readingHomeworks(store, account, request, chapter.get("id").getAsString()));
            }
            chapters.add(item);
        }
        root.add("children", chapters);
        return root;
    }

    private static JsonArray readingHomeworks(Store store, JsonObject account, Request request, String chapterId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : chapterHomeworks(store, account, request, chapterId)) {
            String type = element.getAsJsonObject().get("homeworkType").getAsString();
            if (type.equals("2241130") || type.equals("2241141") || type.equals("2241142")) {
                list.add(element);
            }
        }
        return list;
    }

    private static JsonArray chapterHomeworks(Store store, JsonObject account, Request request, String chapterId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : store.list("homeworks")) {
            JsonObject homework = element.getAsJsonObject();
            if (homework.has("chapterId") && homework.get("chapterId").getAsString().equals(chapterId)) {
                JsonObject item = new JsonObject();
                item.add("id", homework.get("homeworkId"));
                item.add("name", homework.get("name"));
                item.add("homeworkType", homework.get("homeworkType"));
                item.add("subjectId", homework.get("subjectId"));
                item.addProperty("versionId", request.param("versionId"));
                item.addProperty("chapterId", chapterId);
                item.addProperty("hasMedia", 0);
                item.addProperty("arrangement", arrangement(store, account, homework));
                list.add(item);
            }
        }
        return list;
    }

    /** 1 when the teacher has arranged the homework, else 0. */
    private static int arrangement(Store store, JsonObject account, JsonObject homework) {
        return arranged(store, account, homework.get("homeworkId").getAsString()) == null ? 0 : 1;
    }

    private static JsonObject arranged(Store store, JsonObject account, String homeworkId) {
        for (JsonElement element : store.list("homeworkRels")) {
            JsonObject rel = element.getAsJsonObject();
            if (rel.get("homeworkId").getAsString().equals(homeworkId)
                    && rel.get("userId").getAsString().equals(account.get("userId").getAsString())) {
                return rel;
            }
        }
        return null;
    }

    /** Adds node and, below it, the nodes of its children list (chapters of a volume, children of a chapter). */
    private static void addPoints(JsonArray points, JsonObject node, String parentId, String children) {
        JsonObject point = new JsonObject();
        point.addProperty("id", node.get("id").getAsString());
        point.addProperty("pId", parentId);
        point.add("name", node.get("name"));
        points.add(point);
        if (node.has(children)) {
            for (JsonElement child : node.getAsJsonArray(children)) {
                addPoints(points, child.getAsJsonObject(), node.get("id").getAsString(), "children");
            }
        }
    }

    private static JsonArray versions(Store store, Request request) {
        return versions(store, request.param("departmentId"), request.param("subjectId"));
    }

    private static JsonArray versions(Store store, String departmentId, String subjectId) {
        for (JsonElement element : store.list("textbooks")) {
            JsonObject book = element.getAsJsonObject();
            if (book.get("departmentId").getAsString().equals(departmentId)
                    && book.get("subjectId").getAsString().equals(subjectId)) {
                return book.getAsJsonArray("versions");
            }
        }
        return new JsonArray();
    }

    private static JsonObject version(Store store, Request request) {
        for (JsonElement version : versions(store, request)) {
            if (version.getAsJsonObject().get("secondCode").getAsString().equals(request.param("versionId"))) {
                return version.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject volume(Store store, Request request) {
        JsonObject version = version(store, request);
        if (version != null) {
            for (JsonElement volume : version.getAsJsonArray("volumes")) {
                if (volume.getAsJsonObject().get("id").getAsString().equals(request.param("volumeId"))) {
                    return volume.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
