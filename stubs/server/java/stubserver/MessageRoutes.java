package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Paths of the platform's HTTP API (stand-in, not the real server) for the home-school messages:
 * the class address book's search and the chat messages that go through the HTTP API (a class
 * group's chat), kept as the app posts them.
 */
final class MessageRoutes {

    private MessageRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        // Address book search: the class's teachers and students whose name holds the words.
        server.route("m/contactsinfo/queryClassContactList.se", request -> {
            String classId = request.param("classID");
            String words = request.param("details");
            JsonArray list = new JsonArray();
            for (JsonElement element : store.list("accounts")) {
                JsonObject account = element.getAsJsonObject();
                for (JsonElement info : account.getAsJsonArray("classInfo")) {
                    if (info.getAsJsonObject().getAsJsonObject("banhaiClass").get("classId").getAsString().equals(classId)) {
                        JsonObject user = account.getAsJsonObject("userInfo");
                        String subjectId = user.has("subjectId") ? user.get("subjectId").getAsString() : "";
                        add(list, words, account.get("userId").getAsString(), user.get("trueName").getAsString(), "",
                                subjectId, subjectName(store, subjectId));
                    }
                }
            }
            for (JsonElement element : store.list("classStudents")) {
                JsonObject student = element.getAsJsonObject();
                if (student.get("classId").getAsString().equals(classId)) {
                    add(list, words, student.get("userId").getAsString(), student.get("trueName").getAsString(),
                            student.get("pinyin").getAsString(), "", "");
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });

        // A chat message sent through the API (a class group, or a single chat while XMPP is down).
        server.route("msg/sendMessage.se", request -> {
            if (request.param("to").isEmpty()) {
                return fail("600001", "缺少接收者");
            }
            JsonObject message = new JsonObject();
            for (String field : new String[]{"from", "to", "content", "url", "objectId", "messageType", "sessionType"}) {
                message.addProperty(field, request.param(field));
            }
            message.addProperty("time", System.currentTimeMillis());
            store.add("chatMessages", message);
            return ok(new JsonObject());
        });

        // The homework an alert names (a teacher's homework message, a scanned homework code).
        server.route("m/homework/3/getHomeworkBase.se", request -> {
            JsonObject rel = store.find("homeworkRels", "relId", request.param("relId"));
            if (rel == null) {
                return fail("100002", "作业不存在");
            }
            if (!rel.get("userId").getAsString().equals(request.param("userID"))) {
                return fail("100001", "这份作业不是你的");
            }
            JsonObject data = new JsonObject();
            data.addProperty("getType", rel.get("getType").getAsString());
            data.addProperty("isUploadAnswer", "0");
            data.addProperty("homeworkAnswerID", "");
            data.add("className", rel.get("className"));
            data.add("homeworkType", rel.get("homeworkType"));
            return ok(data);
        });
    }

    private static void add(JsonArray list, String words, String userId, String name, String pinyin,
                            String subjectId, String subjectName) {
        if (name.contains(words)) {
            JsonObject book = new JsonObject();
            book.addProperty("userID", userId);
            book.addProperty("userName", name);
            book.addProperty("pinyin", pinyin);
            book.addProperty("subjectID", subjectId);
            book.addProperty("subjectName", subjectName);
            list.add(book);
        }
    }

    private static String subjectName(Store store, String subjectId) {
        JsonObject subject = store.find("subjects", "subjectId", subjectId);
        return subject == null ? "" : subject.get("subjectName").getAsString();
    }
}
