package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubserver.StubServer.ok;

/**
 * Paths of the platform's HTTP API (stand-in, not the real server) for the notices a teacher
 * receives (the message box): seed kind "schoolNotices", one record per notice and receiver, in the
 * fields the app reads.
 */
final class NoticeRoutes {

    private NoticeRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        // The user's notices of one messageType (or of a mainType, its first three digits), newest
        // first, ten a page.
        server.route("m/messageBox/load.se", request -> {
            String messageType = request.param("messageType");
            String mainType = request.param("mainType");
            JsonArray mine = new JsonArray();
            JsonArray all = store.list("schoolNotices");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject notice = all.get(i).getAsJsonObject();
                String type = notice.get("messageType").getAsString();
                if (notice.get("receiverUserID").getAsString().equals(request.param("userId"))
                        && (messageType.isEmpty() || messageType.equals(type))
                        && (mainType.isEmpty() || type.startsWith(mainType))) {
                    mine.add(notice);
                }
            }
            int page = request.param("page").isEmpty() ? 1 : Integer.parseInt(request.param("page"));
            JsonObject data = new JsonObject();
            data.add("list", StubServer.page(mine, page, 10));
            return ok(data);
        });
    }
}
