package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Paths of the platform's HTTP API (stand-in) for the report of one class's homework and the
 * teacher's voice comments on a student's work. The figures are worked out from the students of
 * the class ("homeworkStudents") and their answers ("homeworkAnswers", corrected ones have state
 * "2"); a question's difficulty comes from the seed kind "questionLevels". A corrected question
 * counts 1 when right ("3"), 1/2 when half right ("2"), 0 otherwise. Voice files that the app
 * uploads are kept in memory and served back for playing; the comments are kept as
 * "checkAnswerAudios", announced reports as "homeworkAnnouncements", reminders as "homeworkUrges".
 * The students' recordings of spoken homework (voiceList of an answer, each ".../answer.wav") and
 * the questions' recordings are served as a second of quiet; the pictures of their answers as a written sheet.
 * Looking at one of the teacher's homework (m/homeworknew/getHomeworkTeaInfo.se) answers from
 * "homeworks" and the classes it went to.
 */
final class HomeworkStatRoutes {

    /** The length of every recording the stand-in serves. */
    private static final int RECORDING_SECONDS = 1;

    private HomeworkStatRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        Map<String, byte[]> files = new ConcurrentHashMap<>();

        // The recordings of the questions (mediaId of "questions"), as the file service serves them.
        for (JsonElement element : store.list("questions")) {
            JsonObject question = element.getAsJsonObject();
            if (question.has("mediaId") && !question.get("mediaId").getAsString().isEmpty()) {
                server.route("mfs/" + question.get("mediaId").getAsString(), request -> new StubServer.Answer("audio/wav", recording()));
            }
        }
        // A student's recording of spoken homework (an entry of voiceList of "homeworkAnswers", ".../answer.wav").
        server.route("answer.wav", request -> new StubServer.Answer("audio/wav", recording()));
        // The students' head pictures (the teachers' come from MineRoutes).
        for (JsonElement element : store.list("homeworkStudents")) {
            server.route("m/f/ufi/" + element.getAsJsonObject().get("userID").getAsString() + ".se",
                    request -> new StubServer.Answer("image/png", headPicture()));
        }
        // The pictures of the students' answers (imageUrls of "homeworkAnswers"), as the image service resizes them.
        for (JsonElement element : store.list("homeworkAnswers")) {
            for (String url : element.getAsJsonObject().get("imageUrls").getAsString().split(",")) {
                if (!url.isEmpty()) {
                    server.route(url, request -> new StubServer.Answer("image/png", answerPicture()));
                }
            }
        }

        // Grade distribution of the corrected works: a paper work's own grade, else by score: 4 优 (90+), 3 良 (75+), 2 中 (60+), 1 差.
        server.route("m/homeworkstat/getHwkLevelDistribute.se", request -> {
            List<JsonObject> corrected = corrected(store, request.param("relId"));
            int[] counts = new int[5];
            for (JsonObject answer : corrected) {
                int score = HomeworkRoutes.toInt(answer.get("score").getAsString());
                counts[answer.has("correctLevel") ? HomeworkRoutes.toInt(answer.get("correctLevel").getAsString())
                        : score >= 90 ? 4 : score >= 75 ? 3 : score >= 60 ? 2 : 1]++;
            }
            JsonArray list = new JsonArray();
            for (int level = 1; level <= 4; level++) {
                JsonObject item = new JsonObject();
                item.addProperty("correctLevel", level);
                item.addProperty("cnum", counts[level]);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("stuCnum", String.valueOf(corrected.size()));
            return ok(data);
        });
        // The students of the class who have not handed the work in.
        server.route("m/homeworkstat/getNoOnTimeUpload.se", request -> {
            JsonObject rel = store.find("homeworkRels", "relId", request.param("relId"));
            if (rel == null) {
                return fail("200003", "作业不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : store.list("homeworkStudents")) {
                JsonObject student = element.getAsJsonObject();
                if (student.get("classId").getAsString().equals(rel.get("classId").getAsString())
                        && HomeworkRoutes.answer(store, rel.get("relId").getAsString(), student.get("userID").getAsString()) == null) {
                    JsonObject item = new JsonObject();
                    item.add("userID", student.get("userID"));
                    item.add("userName", student.get("userName"));
                    item.addProperty("isUploadAnswer", "0");
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        // The share of right answers of each question, over the corrected works.
        server.route("m/homeworkstat/3/getHwkEveryQueAccuracy.se", request -> {
            List<JsonObject> corrected = corrected(store, request.param("relId"));
            JsonArray list = new JsonArray();
            for (String questionId : questionIds(corrected)) {
                double[] sum = new double[2];
                String showTypeId = "";
                for (JsonObject answer : corrected) {
                    for (JsonElement element : answer.getAsJsonArray("questions")) {
                        JsonObject question = element.getAsJsonObject();
                        if (question.get("questionId").getAsString().equals(questionId)) {
                            showTypeId = question.get("showTypeId").getAsString();
                            sum[0] += points(question);
                            sum[1]++;
                        }
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("questionId", questionId);
                item.addProperty("showTypeId", showTypeId);
                item.addProperty("rate", sum[1] == 0 ? 0 : sum[0] / sum[1]);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        // The share of right answers by the difficulty of the questions.
        server.route("m/homeworkstat/3/getHwkLevelAccuracy.se", request -> {
            List<JsonObject> corrected = corrected(store, request.param("relId"));
            JsonArray list = new JsonArray();
            for (JsonElement element : store.list("questionLevels")) {
                JsonObject level = element.getAsJsonObject();
                double[] sum = new double[2];
                for (JsonObject answer : corrected) {
                    for (JsonElement q : answer.getAsJsonArray("questions")) {
                        JsonObject question = q.getAsJsonObject();
                        if (contains(level.getAsJsonArray("questionIds"), question.get("questionId").getAsString())) {
                            sum[0] += points(question);
                            sum[1]++;
                        }
                    }
                }
                if (sum[1] > 0) {
                    JsonObject item = new JsonObject();
                    item.add("queLevelCode", level.get("queLevelCode"));
                    item.add("queLevelName", level.get("queLevelName"));
                    item.addProperty("rate", sum[0] / sum[1]);
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        // The corrected works ranked by their share of right answers, each with its questions.
        server.route("m/homeworkstat/getHwkQueRightRank.se", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject item : ranked(store, request.param("relId"))) {
                JsonObject answer = store.find("homeworkAnswers", "homeworkAnswerID", item.get("homeworkAnswerID").getAsString());
                JsonArray questions = new JsonArray();
                for (JsonElement element : answer.getAsJsonArray("questions")) {
                    JsonObject question = element.getAsJsonObject();
                    JsonObject entry = new JsonObject();
                    entry.add("questionId", question.get("questionId"));
                    entry.add("correctResult", question.get("correctResult"));
                    entry.add("showTypeId", question.get("showTypeId"));
                    questions.add(entry);
                }
                item.addProperty("headImgUrl", "");
                item.add("questionList", questions);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        // The same ranking with the count of each correction result: [none, wrong, half right, right].
        server.route("m/homeworkstat/getHwkRankWithCorrectTypeCount.se", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject item : ranked(store, request.param("relId"))) {
                JsonObject answer = store.find("homeworkAnswers", "homeworkAnswerID", item.get("homeworkAnswerID").getAsString());
                int[] counts = new int[4];
                for (JsonElement element : answer.getAsJsonArray("questions")) {
                    int result = HomeworkRoutes.toInt(element.getAsJsonObject().get("correctResult").getAsString());
                    counts[result >= 0 && result <= 3 ? result : 0]++;
                }
                JsonArray types = new JsonArray();
                for (int count : counts) {
                    types.add(count);
                }
                item.add("queCorrectTypeArray", types);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        // The handed-in recordings of a spoken homework, ten works a page.
        server.route("v1/homework/loadUserHomeworkAnswerAll.se", request -> {
            JsonArray all = new JsonArray();
            for (JsonElement element : store.list("homeworkAnswers")) {
                JsonObject answer = element.getAsJsonObject();
                if (answer.get("relId").getAsString().equals(request.param("relId")) && answer.has("voiceList")) {
                    JsonObject student = store.find("homeworkStudents", "userID", answer.get("userID").getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("userID", answer.get("userID").getAsLong());
                    item.addProperty("trueName", student == null ? "" : student.get("userName").getAsString());
                    item.add("voiceList", answer.get("voiceList"));
                    all.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("finishedlist", StubServer.page(all, (int) Math.max(1, HomeworkRoutes.toLong(request.param("currPage"))), 10));
            return ok(data);
        });
        // The length in seconds of recordings the stand-in serves, by their ids (paths).
        server.route("m/files/infos", request -> {
            JsonArray list = new JsonArray();
            for (String id : request.param("ids").split(",")) {
                if (!id.isEmpty()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id);
                    item.addProperty("duration", RECORDING_SECONDS);
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        // Reminds the students who have not handed the work in; the reminder is kept.
        server.route("m/homework/3/urgeStudentUploadHomework.se", request -> {
            if (store.find("homeworkRels", "relId", request.param("relId")) == null) {
                return fail("200003", "作业不存在");
            }
            JsonObject urge = new JsonObject();
            urge.addProperty("relId", request.param("relId"));
            store.add("homeworkUrges", urge);
            return ok(new JsonObject());
        });
        // Corrects a student's handed-in paper homework with a grade: "4" 优, "3" 良, "2" 中, "1" 差.
        server.route("m/homeworknew/checkPaperHomewokAnsewer.se", request -> {
            JsonObject answer = store.find("homeworkAnswers", "homeworkAnswerID", request.param("homeworkAnswerID"));
            if (answer == null) {
                return fail("200004", "答案不存在");
            }
            if (!request.param("correctLevel").matches("[1234]")) {
                return fail("200006", "批改结果无效");
            }
            if (!"2".equals(answer.get("state").getAsString())) {
                JsonObject rel = store.find("homeworkRels", "relId", answer.get("relId").getAsString());
                if (rel != null) {
                    rel.addProperty("checkNum", rel.get("checkNum").getAsInt() + 1);
                }
            }
            answer.addProperty("correctLevel", request.param("correctLevel"));
            answer.addProperty("state", "2");
            return ok(new JsonObject());
        });
        // The teacher shares the report with the class.
        server.route("m/homework/3/announcingHomeworkResult.se", request -> {
            if (store.find("homeworkRels", "relId", request.param("relId")) == null) {
                return fail("200003", "作业不存在");
            }
            JsonObject announcement = new JsonObject();
            announcement.addProperty("relId", request.param("relId"));
            announcement.addProperty("userId", request.param("userId"));
            store.add("homeworkAnnouncements", announcement);
            return ok(new JsonObject());
        });

        // The detail of one of the teacher's homework (looking at it): the homework and the classes it went to.
        server.route("m/homeworknew/getHomeworkTeaInfo.se", request -> {
            JsonObject homework = store.find("homeworks", "homeworkId", request.param("homeworkId"));
            if (homework == null) {
                return fail("200001", "作业不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("homeworkId", homework.get("homeworkId").getAsString());
            data.add("name", homework.get("name"));
            data.add("homeworkDescribe", homework.get("homeworkDescribe"));
            data.addProperty("homeworkType", homework.get("homeworkType").getAsString());
            data.addProperty("getType", homework.has("getType") ? homework.get("getType").getAsString() : "0");
            JsonArray sendList = new JsonArray();
            for (JsonElement element : store.list("homeworkRels")) {
                JsonObject rel = element.getAsJsonObject();
                if (rel.get("homeworkId").getAsString().equals(homework.get("homeworkId").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.addProperty("relId", rel.get("relId").getAsString());
                    item.addProperty("classID", rel.get("classId").getAsString());
                    item.add("className", rel.get("className"));
                    item.add("createTime", rel.get("createTime"));
                    item.add("deadlineTime", rel.get("deadlineTime"));
                    item.addProperty("noUploadAnswerNum", String.valueOf(rel.get("memberTotal").getAsInt() - rel.get("uploadNum").getAsInt()));
                    sendList.add(item);
                }
            }
            data.add("sendList", sendList);
            return ok(data);
        });

        // A recorded voice file (FileHttpUpload.uploadMp3File): kept, answered with its path.
        server.route("m/file/upload.se", request -> {
            if (HomeworkRoutes.account(store, request) == null) {
                return fail("100003", "请重新登录");
            }
            if (request.files.isEmpty()) {
                return fail("100400", "没有文件");
            }
            String path = "audio/" + (files.size() + 1) + ".amr";
            files.put(path, request.files.values().iterator().next());
            JsonObject data = new JsonObject();
            data.addProperty("path", path);
            return ok(data);
        });
        // An uploaded file, for playing.
        server.route("m/f/d.d", request -> {
            byte[] file = files.get(request.param("filePath"));
            if (file == null) {
                return fail("100404", "文件不存在");
            }
            return new StubServer.Answer("audio/amr", file);
        });
        // A voice comment on a student's work: the uploaded file's path joined to the work.
        server.route("m/homework/3/addCheckAnswerAudio.se", request -> {
            if (store.find("homeworkAnswers", "homeworkAnswerID", request.param("homeworkAnswerID")) == null) {
                return fail("200004", "答案不存在");
            }
            if (!files.containsKey(request.param("audioUrl"))) {
                return fail("100404", "文件不存在");
            }
            JsonArray audios = store.list("checkAnswerAudios");
            int id = 80001;
            for (JsonElement element : audios) {
                id = Math.max(id, element.getAsJsonObject().get("id").getAsInt() + 1);
            }
            JsonObject audio = new JsonObject();
            audio.addProperty("id", id);
            audio.addProperty("homeworkAnswerID", request.param("homeworkAnswerID"));
            audio.addProperty("audioUrl", request.param("audioUrl"));
            audio.addProperty("userID", request.param("userID"));
            store.add("checkAnswerAudios", audio);
            JsonObject data = new JsonObject();
            data.addProperty("id", String.valueOf(id));
            return ok(data);
        });
        server.route("m/homework/3/getAudioListByHomeworkAnswer.se", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : store.list("checkAnswerAudios")) {
                JsonObject audio = element.getAsJsonObject();
                if (audio.get("homeworkAnswerID").getAsString().equals(request.param("homeworkAnswerID"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", audio.get("id").getAsString());
                    item.add("audioUrl", audio.get("audioUrl"));
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        server.route("m/homework/3/deleteCheckAnswerAudio.se", request -> {
            synchronized (store) {
                for (Iterator<JsonElement> it = store.list("checkAnswerAudios").iterator(); it.hasNext(); ) {
                    if (it.next().getAsJsonObject().get("id").getAsString().equals(request.param("id"))) {
                        it.remove();
                        return ok(new JsonObject());
                    }
                }
            }
            return fail("200008", "语音不存在");
        });
    }

    /** One second of quiet as a WAV file (8 kHz, 8 bit, mono), standing in for a recording. */
    private static byte[] recording() {
        int samples = 8000 * RECORDING_SECONDS;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) 0x80);
        }
        return wav.array();
    }

    /** A student's head picture: a plain orange square. */
    private static byte[] headPicture() throws IOException {
        return MineRoutes.square(0xf5a623);
    }

    /** A sheet of squared paper with a written line, standing in for a photographed answer. */
    private static byte[] answerPicture() throws IOException {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 160);
        g.setColor(new Color(0xd0d8e8));
        for (int i = 0; i < 160; i += 16) {
            g.drawLine(0, i, 120, i);
        }
        g.setColor(Color.DARK_GRAY);
        g.drawString("52-27=25", 20, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The corrected works of a class's homework. */
    private static List<JsonObject> corrected(Store store, String relId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : store.list("homeworkAnswers")) {
            JsonObject answer = element.getAsJsonObject();
            if (answer.get("relId").getAsString().equals(relId) && "2".equals(answer.get("state").getAsString())) {
                list.add(answer);
            }
        }
        return list;
    }

    /** The corrected works, best first: rankNum, userID, userName, correctRate (a percentage), homeworkAnswerID. */
    private static List<JsonObject> ranked(Store store, String relId) {
        List<JsonObject> works = corrected(store, relId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject answer : works) {
            JsonArray questions = answer.getAsJsonArray("questions");
            double sum = 0;
            for (JsonElement question : questions) {
                sum += points(question.getAsJsonObject());
            }
            JsonObject student = store.find("homeworkStudents", "userID", answer.get("userID").getAsString());
            JsonObject item = new JsonObject();
            item.add("userID", answer.get("userID"));
            item.addProperty("userName", student == null ? "" : student.get("userName").getAsString());
            item.addProperty("correctRate", String.valueOf(questions.size() == 0 ? 0 : Math.round(sum * 100 / questions.size())));
            item.add("homeworkAnswerID", answer.get("homeworkAnswerID"));
            list.add(item);
        }
        list.sort((a, b) -> Integer.compare(b.get("correctRate").getAsInt(), a.get("correctRate").getAsInt()));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addProperty("rankNum", String.valueOf(i + 1));
        }
        return list;
    }

    /** The questions of the works, in the order they first appear. */
    private static List<String> questionIds(List<JsonObject> answers) {
        List<String> ids = new ArrayList<>();
        for (JsonObject answer : answers) {
            for (JsonElement question : answer.getAsJsonArray("questions")) {
                String id = question.getAsJsonObject().get("questionId").getAsString();
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private static double points(JsonObject question) {
        String result = question.get("correctResult").getAsString();
        return "3".equals(result) ? 1 : "2".equals(result) ? 0.5 : 0;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
