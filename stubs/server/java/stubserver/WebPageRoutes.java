package stubserver;

import com.google.gson.JsonObject;

import static stubserver.MineRoutes.page;

/**
 * Web pages of the platform (stand-in, not the real server) that the app opens at addresses of its
 * own code (the start's web view resolves the platform's hosts to this server) or of the service
 * list: plain pages whose links call the script bridge that the showing activity gives them.
 */
final class WebPageRoutes {

    private WebPageRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        // The teaching report of the teacher with this invite code (DebugTypeActivity 三周年活动); the
        // page asks for the share button (BHWEB.canShare of WebJavaScript).
        server.route("web/inventory/report", request -> {
            JsonObject mine = store.find("mine", "inviteCode", request.param("invite-code"));
            return page("教学年报", mine == null ? "请先登录" : name(store, mine) + "的教学年报：积分"
                    + mine.get("totalPoints").getAsInt()
                    + " <a href=\"javascript:BHWEB.inviteFriend()\">邀请老师</a>"
                    + "<script>function canShare(){BHWEB.canShare(true);}</script>");
        });
        // The activity page (DebugTypeActivity 冲膀活动, the teaching tab's activity): its tasks lead to
        // the app's screens through WebJavaScript.
        server.route("web/cbactivity/activity/index", request -> {
            JsonObject mine = store.find("mine", "inviteCode", request.param("invite-code"));
            return page("冲膀活动", (mine == null ? "" : name(store, mine) + "，") + "完成任务赢积分："
                    + "<a href=\"javascript:BHWEB.assignHomework()\">布置作业</a> "
                    + "<a href=\"javascript:BHWEB.correctHomework()\">批改作业</a> "
                    + "<a href=\"javascript:BHWEB.releaseNotice()\">发布通知</a> "
                    + "<a href=\"javascript:BHWEB.inviteFriend()\">邀请老师</a> "
                    + "<a href=\"javascript:BHWEB.teacherTalk()\">老师说</a>"
                    + "<script>function canShare(){BHWEB.canShare(true);}</script>");
        });
        // The help of a newbie task (NewbieTaskActivity → CommenWebviewActivity), by its code.
        server.route("web/help/task", request -> {
            JsonObject task = store.find("newbieTasks", "taskCode", request.param("help-code"));
            return task == null ? page("任务说明", "没有这个任务")
                    : page(task.get("taskName").getAsString(), "完成" + task.get("taskNum").getAsInt() + "次"
                    + task.get("taskName").getAsString() + "即完成这个新手任务");
        });
    }

    /** The name of the teacher of a mine record. */
    private static String name(Store store, JsonObject mine) {
        return store.find("accounts", "userId", mine.get("userId").getAsString())
                .getAsJsonObject("userInfo").get("trueName").getAsString();
    }
}
