package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.fail;

/**
 * Paths of the platform's HTTP API (stand-in) for the resources tab and teacher talk.
 * <p>
 * Resources: the counts and recommendations of the tab (seed "resourceCounts", "resources"), my
 * resources, the resource web pages (courseware/v3) with a resource file to download, and the
 * resources shown on a classroom screen by its scanned code ("screenShows").
 * <p>
 * Teacher talk keeps channels ("talkGroups"), posts ("talkPosts") and comments ("talkReplies")
 * from the seed, and what the app posts: follows ("talkFollows"), new posts and comments,
 * praises, collections, rewards and reports. A post's counts are counted from those records.
 * Paths ending in .se need the session token of a seed account (the "token" JSON of the request).
 */
final class TalkRoutes {

    private static final String API = "api/v1/forum/";

    private TalkRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        // ---- resources tab ----
        server.route("m/material/medalNumber.d", request -> ok(store.object("resourceCounts")));
        server.route("m/material/recommend.d", request -> {
            JsonObject data = new JsonObject();
            data.add("list", store.list("resources"));
            return ok(data);
        });
        for (JsonElement resource : store.list("resources")) {
            server.route("picfit/display/resize/200x/" + resource.getAsJsonObject().get("image").getAsString(),
                    request -> new StubServer.Answer("image/png", MineRoutes.square(0x43a047)));
        }
        server.route("m/material/resource.se", request -> {
            JsonObject user = user(store, request);
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject data = new JsonObject();
            data.addProperty("coursewareNum", 2);
            data.addProperty("homeworkNum", 1);
            return ok(data);
        });
        // The platform's resource web page; its script calls the app's BHWEB interface.
        server.route("courseware/v3", request -> new StubServer.Answer("text/html;charset=UTF-8",
                ("<html><head><title>资源</title></head><body>vp=" + request.param("vp")
                        + "</body></html>").getBytes(StandardCharsets.UTF_8)));
        // A resource shown on a classroom screen: the screen's scanned code and the resource
        // (QRCodeActivity, from the resource page or a QR code launch), kept as sent.
        server.route("api/v1/show/record/save.se", request -> {
            JsonObject user = user(store, request);
            if (user == null) {
                return notLoggedIn();
            }
            if (request.param("code").isEmpty()) {
                return fail("100400", "二维码无效");
            }
            JsonObject record = new JsonObject();
            record.add("userId", user.get("userId"));
            request.params.forEach((name, value) -> {
                if (!"token".equals(name)) {
                    record.addProperty(name, value);
                }
            });
            store.add("screenShows", record);
            return ok(new JsonObject());
        });
        // A resource file that the page offers for download, named by its Content-Disposition.
        server.route("material/file/download.d", request -> {
            JsonObject resource = store.find("resources", "id", request.param("id"));
            if (resource == null) {
                return fail("100404", "资源不存在");
            }
            StubServer.Answer file = new StubServer.Answer("application/pdf",
                    ("%PDF-1.4 " + resource.get("name").getAsString()).getBytes(StandardCharsets.UTF_8));
            file.headers.put("Content-Disposition", "attachment; filename*=utf-8''"
                    + java.net.URLEncoder.encode(resource.get("name").getAsString() + ".pdf", StandardCharsets.UTF_8).replace("+", "%20"));
            return file;
        });

        // ---- teacher talk: lists ----
        server.route(API + "post/getRecommendPosts.d", request ->
                ok(postPage(store, request, post -> post.get("status").getAsInt() == 1)));
        server.route(API + "post/getTopGroups.d", request -> {
            String type = request.param("postType");
            JsonArray list = new JsonArray();
            for (JsonObject post : posts(store, p -> p.get("status").getAsInt() == 1
                    && p.has(type) && p.get(type).getAsBoolean())) {
                JsonObject top = new JsonObject();
                top.add("postId", post.get("postId"));
                top.add("title", post.get("title"));
                top.addProperty("logo", picture(server, post.get("imageUrl").getAsString()));
                top.addProperty("replyCount", count(store, "talkReplies", post));
                list.add(top);
            }
            JsonObject data = new JsonObject();
            data.add("postList", StubServer.page(list, 1, intParam(request, "pageSize", 10)));
            return ok(data);
        });
        server.route(API + "getUserFavoriteGroupsPosts.se", request -> {
            JsonObject user = user(store, request);
            if (user == null) {
                return notLoggedIn();
            }
            return ok(postPage(store, request, post -> post.get("status").getAsInt() == 1
                    && follows(store, user, post.get("groupId").getAsString())));
        });
        server.route(API + "group/getGroups.d", request -> {
            JsonObject user = user(store, request);
            JsonArray list = new JsonArray();
            for (JsonElement element : store.list("talkGroups")) {
                list.add(group(store, element.getAsJsonObject(), user));
            }
            JsonObject data = new JsonObject();
            data.add("groupList", StubServer.page(list, intParam(request, "currPage", 1), 20));
            return ok(data);
        });
        server.route(API + "group/getGroupInfo.d", request -> {
            JsonObject group = store.find("talkGroups", "groupId", request.param("groupId"));
            if (group == null) {
                return fail("100404", "频道不存在");
            }
            JsonObject data = new JsonObject();
            data.add("groupInfo", group(store, group, user(store, request)));
            return ok(data);
        });
        server.route(API + "group/getGroupPosts.d", request -> ok(postPage(store, request,
                post -> post.get("status").getAsInt() == 1
                        && post.get("groupId").getAsString().equals(request.param("groupId")))));
        server.route(API + "favorite/userAttentionGroup.se", request -> {
            JsonObject user = user(store, request);
            if (user == null) {
                return notLoggedIn();
            }
            String groupId = request.param("groupId");
            if (store.find("talkGroups", "groupId", groupId) == null) {
                return fail("100404", "频道不存在");
            }
            boolean following = follows(store, user, groupId);
            if ("ok".equals(request.param("type"))) {
                if (!following) {
                    JsonObject follow = new JsonObject();
                    follow.add("userId", user.get("userId"));
                    follow.addProperty("groupId", groupId);
                    store.add("talkFollows", follow);
                }
            } else {
                remove(store, "talkFollows", r -> sameUser(r, user) && r.get("groupId").getAsString().equals(groupId));
            }
            return ok(new JsonObject());
        });
        server.route(API + "getUserPostGroups.se", request -> {
            JsonObject user = user(store, request);
            if (user == null) {
                return notLoggedIn();
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : store.list("talkGroups")) {
                JsonObject group = element.getAsJsonObject();
                if (follows(store, user, group.get("groupId").getAsString())) {
                    JsonObject channel = new JsonObject();
                    channel.add("groupId", group.get("groupId"));
                    channel.add("name", group.get("name"));
                    channel.add("logo", group.get("logo"));
                    list.add(channel);
                }
            }
            JsonObject data = new JsonObject();
            data.add("groupList", list);
            return ok(data);
        });

        // ---- teacher talk: a post ----
        server.route(API + "getPostInfo.d", request -> {
            JsonObject post = store.find("talkPosts", "postId", request.param("postId"));
            if (post == null) {
                return fail("100401", "您查询的帖子不存在或者已删除");
            }
            JsonObject user = user(store, request);
            JsonObject info = new JsonObject();
            info.add("postId", post.get("postId"));
            info.add("group", group(store, store.find("talkGroups", "groupId", post.get("groupId").getAsString()), user));
            info.add("user", talkUser(store, post.get("userId").getAsString()));
            info.add("title", post.get("title"));
            info.add("status", post.get("status"));
            info.add("content", post.get("content"));
            addCounts(store, info, post);
            info.addProperty("isLock", 0);
            info.addProperty("isPraise", user != null && done(store, "talkPraises", post, user) ? 1 : 0);
            info.addProperty("isFavorite", user != null && done(store, "talkFavorites", post, user) ? 1 : 0);
            info.addProperty("isReward", user != null && done(store, "talkRewards", post, user) ? 1 : 0);
            info.add("createTime", post.get("createTime"));
            JsonObject data = new JsonObject();
            data.add("post", info);
            return ok(data);
        });
        server.route(API + "getPostReplys.d", request -> replies(store, request));
        server.route(API + "getPostReplys.se", request -> replies(store, request));
        server.route(API + "postReplyInfo/userPublishComment.se", request -> publish(store, request));
        server.route(API + "postReply/userPublishComment.se", request -> publish(store, request));
        server.route(API + "praisePost.se", request -> postAction(store, request, "talkPraises", post -> {
            // A praise is given once and not taken back.
            return null;
        }));
        server.route(API + "favoritePost.se", request -> {
            if ("cancel".equals(request.param("type"))) {
                JsonObject user = user(store, request);
                if (user == null) {
                    return notLoggedIn();
                }
                String postId = request.param("postId");
                if (!remove(store, "talkFavorites", r -> sameUser(r, user) && r.get("postId").getAsString().equals(postId))) {
                    return fail("100409", "还没有收藏");
                }
                return ok(new JsonObject());
            }
            return postAction(store, request, "talkFavorites", post -> null);
        });
        server.route(API + "rewardPost.se", request -> {
            int amount = intParam(request, "amount", 0);
            if (amount <= 0) {
                return fail("100400", "打赏数额不正确");
            }
            return postAction(store, request, "talkRewards", record -> {
                record.addProperty("amount", amount);
                return null;
            });
        });
        server.route(API + "postShare.d", request -> share(store, request));
        server.route(API + "postShare.se", request -> share(store, request));
        server.route(API + "report/userReportPostReply.se", request -> {
            JsonObject user = user(store, request);
            if (user == null) {
                return notLoggedIn();
            }
            if (target(store, request.param("type"), request.param("commonId")) == null) {
                return fail("100404", "举报的内容不存在");
            }
            JsonObject report = new JsonObject();
            report.add("userId", user.get("userId"));
            report.addProperty("type", request.param("type"));
            report.addProperty("commonId", request.param("commonId"));
            report.addProperty("reason", request.param("reason"));
            store.add("talkReports", report);
            return ok(new JsonObject());
        });
        server.route(API + "post/userDeletePostReply.se", request -> {
            JsonObject user = user(store, request);
            if (user == null) {
                return notLoggedIn();
            }
            String type = request.param("type");
            JsonObject target = target(store, type, request.param("commonId"));
            if (target == null || !sameUser(target, user)) {
                return fail("100403", "只能删除自己的内容");
            }
            if ("post".equals(type)) {
                remove(store, "talkPosts", r -> r == target);
            } else {
                String replyId = target.get("replyId").getAsString();
                remove(store, "talkReplies", r -> r == target || r.get("toParentId").getAsString().equals(replyId));
            }
            return ok(new JsonObject());
        });
        server.route(API + "post.se", request -> {
            JsonObject user = user(store, request);
            if (user == null) {
                return notLoggedIn();
            }
            String groupId = request.param("groupId");
            if (request.param("title").isEmpty() || request.param("content").isEmpty()) {
                return fail("100400", "标题和内容不能为空");
            }
            if (store.find("talkGroups", "groupId", groupId) == null || !follows(store, user, groupId)) {
                return fail("100403", "请先关注频道");
            }
            JsonObject post = new JsonObject();
            post.addProperty("postId", nextId(store, "talkPosts", "postId", 5001));
            post.add("userId", user.get("userId"));
            post.addProperty("groupId", Long.parseLong(groupId));
            post.addProperty("title", request.param("title"));
            String content = request.param("content");
            post.addProperty("content", content);
            String text = plainText(content.replaceAll("<[^>]*>", ""));
            post.addProperty("digest", text.length() > 60 ? text.substring(0, 60) : text);
            java.util.regex.Matcher image = java.util.regex.Pattern.compile("<img[^>]*src=\"([^\"]+)\"").matcher(content);
            post.addProperty("imageUrl", image.find() ? image.group(1) : "");
            post.addProperty("status", 1);
            post.addProperty("createTime", now());
            store.add("talkPosts", post);
            JsonObject data = new JsonObject();
            data.add("postId", post.get("postId"));
            return ok(data);
        });
        // The pictures of a post: each file kept, answered as the list of ServiceFileInfo, and
        // served at /mfs/<id> (and its large and thumbnail addresses).
        server.route("m/files/upload", request -> {
            if (request.files.isEmpty()) {
                return fail("100400", "没有文件");
            }
            JsonArray list = new JsonArray();
            for (String name : request.files.keySet()) {
                JsonObject file = new JsonObject();
                file.addProperty("id", "f" + (store.list("talkFiles").size() + 1));
                file.addProperty("name", name);
                file.addProperty("size", request.files.get(name).length);
                store.add("talkFiles", file);
                serveFile(server, file.get("id").getAsString(), request.files.get(name));
                list.add(file);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });

        // ---- teacher talk: mine ----
        server.route(API + "getUserPosts.se", request -> {
            JsonObject user = user(store, request);
            if (user == null) {
                return notLoggedIn();
            }
            JsonArray list = new JsonArray();
            for (JsonObject post : posts(store, p -> sameUser(p, user))) {
                JsonObject mine = new JsonObject();
                mine.add("postId", post.get("postId"));
                mine.add("title", post.get("title"));
                mine.add("status", post.get("status"));
                mine.add("createTime", post.get("createTime"));
                addCounts(store, mine, post);
                list.add(mine);
            }
            JsonObject data = new JsonObject();
            data.add("postList", page(list, request));
            return ok(data);
        });
        // another user's published posts (the user info page)
        server.route(API + "getUserPosts.d", request -> ok(postPage(store, request, post -> post.get("status").getAsInt() == 1
                && post.get("userId").getAsString().equals(request.param("userId")))));
        server.route(API + "getUserFavoritePosts.se", request -> {
            JsonObject user = user(store, request);
            if (user == null) {
                return notLoggedIn();
            }
            return ok(postPage(store, request, post -> done(store, "talkFavorites", post, user)));
        });
        server.route(API + "getUserReplys.se", request -> {
            JsonObject user = user(store, request);
            if (user == null) {
                return notLoggedIn();
            }
            boolean send = "send".equals(request.param("type"));
            JsonArray list = new JsonArray();
            for (JsonElement element : store.list("talkReplies")) {
                JsonObject reply = element.getAsJsonObject();
                JsonObject post = store.find("talkPosts", "postId", reply.get("postId").getAsString());
                if (post == null) {
                    continue;
                }
                boolean mine = sameUser(reply, user);
                boolean toMe = !mine && (reply.get("toUserId").getAsLong() == 0
                        ? sameUser(post, user) : reply.get("toUserId").getAsString().equals(user.get("userId").getAsString()));
                if (send ? !mine : !toMe) {
                    continue;
                }
                JsonObject info = new JsonObject();
                info.add("replyId", reply.get("replyId"));
                info.add("group", group(store, store.find("talkGroups", "groupId", post.get("groupId").getAsString()), null));
                info.add("post", postRef(store, post));
                info.add("user", talkUser(store, reply.get("userId").getAsString()));
                info.add("postUser", talkUser(store, post.get("userId").getAsString()));
                info.add("toReplyId", reply.get("toReplyId"));
                info.add("toUserId", reply.get("toUserId"));
                info.add("toParentId", reply.get("toParentId"));
                info.add("content", reply.get("content"));
                info.add("createTime", reply.get("createTime"));
                list.add(info);
            }
            JsonObject data = new JsonObject();
            data.add("replyList", reverse(page(reverse(list), request)));
            return ok(data);
        });
        server.route(API + "praise/getPostPraises.se", request -> mineActions(store, request, "talkPraises", "praiseList"));
        server.route(API + "reward/getPostRewards.se", request -> mineActions(store, request, "talkRewards", "rewardList"));

        // ---- contribution (闯关&PK 贡献榜 of a class) ----
        server.route("practice/breakrank/person/getClassBreakRanks.se", request -> {
            if (user(store, request) == null) {
                return notLoggedIn();
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : store.list("breakRanks")) {
                JsonObject rank = element.getAsJsonObject();
                if (rank.get("classId").getAsString().equals(request.param("classId"))) {
                    list.add(rank);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", StubServer.page(list, intParam(request, "page", 1), 10));
            return ok(data);
        });
    }

    // ---- the user of a request ----

    /** The seed account whose session token the request's "token" JSON carries, or null. */
    static JsonObject user(Store store, Request request) {
        String token = request.param("token");
        if (token.isEmpty() || !token.startsWith("{")) {
            return null;
        }
        try {
            JsonObject json = JsonParser.parseString(token).getAsJsonObject();
            JsonObject account = store.find("accounts", "userId", json.has("uid") ? json.get("uid").getAsString() : "");
            if (account != null && json.has("token")
                    && account.get("sessionToken").getAsString().equals(json.get("token").getAsString())) {
                return account;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** An uploaded file at its address under /mfs/, full size, large and thumbnail alike. */
    static void serveFile(StubServer server, String id, byte[] bytes) {
        String type = bytes.length > 0 && bytes[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
        for (String folder : new String[]{"mfs/", "mfs/large/", "mfs/thumb/200x125/"}) {
            server.route(folder + id, request -> new StubServer.Answer(type, bytes));
        }
    }

    /**
     * A picture of the seed (a path such as "banner/3002.png") at its address under /mfs/, where a plain picture
     * is served; an address or "" stays as it is.
     */
    static String picture(StubServer server, String path) throws java.io.IOException {
        if (path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        serveFile(server, path, MineRoutes.square(0xf8e71c));
        return server.baseUrl() + "/mfs/" + path;
    }

    /** The text of HTML without its tags: character references become the characters. */
    private static String plainText(String text) {
        java.util.regex.Matcher reference = java.util.regex.Pattern.compile("&#(\\d+);").matcher(text);
        StringBuffer out = new StringBuffer();
        while (reference.find()) {
            reference.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(new String(Character.toChars(Integer.parseInt(reference.group(1))))));
        }
        reference.appendTail(out);
        return out.toString().replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
    }

    private static StubServer.Answer notLoggedIn() {
        return fail("100100", "请先登录");
    }

    private static boolean sameUser(JsonObject record, JsonObject account) {
        return record.has("userId") && record.get("userId").getAsString().equals(account.get("userId").getAsString());
    }

    private static JsonObject talkUser(Store store, String userId) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", Long.parseLong(userId));
        JsonObject account = store.find("accounts", "userId", userId);
        user.addProperty("trueName", account == null ? "老师" + userId
                : account.getAsJsonObject("userInfo").get("trueName").getAsString());
        return user;
    }

    // ---- channels and posts ----

    private static boolean follows(Store store, JsonObject user, String groupId) {
        for (JsonElement element : store.list("talkFollows")) {
            JsonObject follow = element.getAsJsonObject();
            if (sameUser(follow, user) && follow.get("groupId").getAsString().equals(groupId)) {
                return true;
            }
        }
        return false;
    }

    /** A channel in the shape of Channel, with the user's attention (0 or 1). */
    private static JsonObject group(Store store, JsonObject group, JsonObject user) {
        if (group == null) {
            return null;
        }
        String groupId = group.get("groupId").getAsString();
        JsonObject channel = group.deepCopy();
        channel.addProperty("attention", user != null && follows(store, user, groupId) ? 1 : 0);
        int followers = 0;
        for (JsonElement element : store.list("talkFollows")) {
            if (element.getAsJsonObject().get("groupId").getAsString().equals(groupId)) {
                followers++;
            }
        }
        channel.addProperty("followerCount", followers);
        channel.addProperty("postCount", posts(store, p -> p.get("groupId").getAsString().equals(groupId)).size());
        return channel;
    }

    private static List<JsonObject> posts(Store store, Predicate<JsonObject> filter) {
        List<JsonObject> posts = new ArrayList<>();
        JsonArray all = store.list("talkPosts");
        // The newest first.
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject post = all.get(i).getAsJsonObject();
            if (filter.test(post)) {
                posts.add(post);
            }
        }
        return posts;
    }

    /** One page of posts in the shape of HotPostsBusiness, under "postList". */
    private static JsonObject postPage(Store store, Request request, Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonObject post : posts(store, filter)) {
            JsonObject row = new JsonObject();
            row.add("postId", post.get("postId"));
            row.add("user", talkUser(store, post.get("userId").getAsString()));
            JsonObject group = store.find("talkGroups", "groupId", post.get("groupId").getAsString());
            JsonObject channel = new JsonObject();
            channel.add("groupId", post.get("groupId"));
            channel.add("name", group == null ? null : group.get("name"));
            row.add("group", channel);
            row.add("title", post.get("title"));
            row.add("digest", post.get("digest"));
            row.add("imageUrl", post.get("imageUrl"));
            row.add("status", post.get("status"));
            row.add("createTime", post.get("createTime"));
            addCounts(store, row, post);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("postList", page(list, request));
        return data;
    }

    private static JsonObject postRef(Store store, JsonObject post) {
        JsonObject ref = new JsonObject();
        ref.add("postId", post.get("postId"));
        ref.add("title", post.get("title"));
        ref.add("user", talkUser(store, post.get("userId").getAsString()));
        ref.add("createTime", post.get("createTime"));
        return ref;
    }

    /** The post's reply, favorite, praise and reward figures, as the post lists and the detail show them. */
    private static void addCounts(Store store, JsonObject row, JsonObject post) {
        row.addProperty("favoriteCount", count(store, "talkFavorites", post));
        row.addProperty("replyCount", count(store, "talkReplies", post));
        row.addProperty("praiseCount", count(store, "talkPraises", post));
        row.addProperty("rewardCount", sum(store, "talkRewards", post));
    }

    private static int count(Store store, String kind, JsonObject post) {
        int count = 0;
        for (JsonElement element : store.list(kind)) {
            if (element.getAsJsonObject().get("postId").getAsString().equals(post.get("postId").getAsString())) {
                count++;
            }
        }
        return count;
    }

    private static int sum(Store store, String kind, JsonObject post) {
        int sum = 0;
        for (JsonElement element : store.list(kind)) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("postId").getAsString().equals(post.get("postId").getAsString())) {
                sum += record.get("amount").getAsInt();
            }
        }
        return sum;
    }

    private static boolean done(Store store, String kind, JsonObject post, JsonObject user) {
        for (JsonElement element : store.list(kind)) {
            JsonObject record = element.getAsJsonObject();
            if (sameUser(record, user) && record.get("postId").getAsString().equals(post.get("postId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Praise, collect or reward a post once: not one's own, not twice. */
    private static StubServer.Answer postAction(Store store, Request request, String kind,
                                                java.util.function.Function<JsonObject, Object> fill) {
        JsonObject user = user(store, request);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject post = store.find("talkPosts", "postId", request.param("postId"));
        if (post == null) {
            return fail("100401", "您查询的帖子不存在或者已删除");
        }
        if (sameUser(post, user)) {
            return fail("100403", "不能操作自己的帖子");
        }
        if (done(store, kind, post, user)) {
            return fail("100409", "已经操作过了");
        }
        JsonObject record = new JsonObject();
        record.add("userId", user.get("userId"));
        record.add("postId", post.get("postId"));
        record.addProperty("createTime", now());
        fill.apply(record);
        store.add(kind, record);
        return ok(new JsonObject());
    }

    /** My praises or rewards: "receive" those on my posts, "send" those I gave. */
    private static StubServer.Answer mineActions(Store store, Request request, String kind, String key) {
        JsonObject user = user(store, request);
        if (user == null) {
            return notLoggedIn();
        }
        boolean send = "send".equals(request.param("type"));
        JsonArray list = new JsonArray();
        JsonArray all = store.list(kind);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject record = all.get(i).getAsJsonObject();
            JsonObject post = store.find("talkPosts", "postId", record.get("postId").getAsString());
            if (post == null || (send ? !sameUser(record, user) : !sameUser(post, user))) {
                continue;
            }
            JsonObject row = new JsonObject();
            JsonObject from = talkUser(store, record.get("userId").getAsString());
            if (record.has("amount")) {
                row.add("fromUser", from);
                row.add("toUser", talkUser(store, post.get("userId").getAsString()));
                row.add("amount", record.get("amount"));
            } else {
                row.add("user", from);
            }
            row.add("post", postRef(store, post));
            row.add("createTime", record.get("createTime"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add(key, page(list, request));
        return ok(data);
    }

    private static StubServer.Answer share(Store store, Request request) {
        JsonObject post = store.find("talkPosts", "postId", request.param("postId"));
        if (post == null) {
            return fail("100401", "您查询的帖子不存在或者已删除");
        }
        JsonObject share = new JsonObject();
        share.add("title", post.get("title"));
        share.addProperty("url", "http://127.0.0.1/teacherTalk/post/" + post.get("postId").getAsString());
        share.add("digest", post.get("digest"));
        share.add("imageUrl", post.get("imageUrl"));
        JsonObject data = new JsonObject();
        data.add("posShare", share);
        return ok(data);
    }

    private static JsonObject target(Store store, String type, String id) {
        return "post".equals(type) ? store.find("talkPosts", "postId", id) : store.find("talkReplies", "replyId", id);
    }

    // ---- comments ----

    /**
     * A page of comments of a post: with toParentId empty or 0 the top-level comments (10 a page,
     * the oldest first) with their replies under "postReplys"; with a comment's id the replies to
     * it. "countSize" is the number of top-level comments (or of the replies).
     */
    private static StubServer.Answer replies(Store store, Request request) {
        String postId = request.param("postId");
        if (store.find("talkPosts", "postId", postId) == null) {
            return fail("100401", "您查询的帖子不存在或者已删除");
        }
        String parent = request.param("toParentId");
        if (parent.isEmpty()) {
            parent = "0";
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : store.list("talkReplies")) {
            JsonObject reply = element.getAsJsonObject();
            if (reply.get("postId").getAsString().equals(postId) && reply.get("toParentId").getAsString().equals(parent)) {
                JsonObject row = comment(store, reply);
                if ("0".equals(parent)) {
                    JsonArray children = new JsonArray();
                    for (JsonElement child : store.list("talkReplies")) {
                        if (child.getAsJsonObject().get("toParentId").getAsString().equals(reply.get("replyId").getAsString())) {
                            children.add(comment(store, child.getAsJsonObject()));
                        }
                    }
                    row.add("postReplys", children);
                }
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("countSize", String.valueOf(list.size()));
        data.add("list", page(list, request));
        return ok(data);
    }

    private static JsonObject comment(Store store, JsonObject reply) {
        JsonObject row = new JsonObject();
        row.add("replyId", reply.get("replyId"));
        row.add("user", talkUser(store, reply.get("userId").getAsString()));
        if (reply.get("toUserId").getAsLong() != 0) {
            row.add("toUser", talkUser(store, reply.get("toUserId").getAsString()));
        }
        row.add("content", reply.get("content"));
        row.add("createTime", reply.get("createTime"));
        return row;
    }

    /**
     * A comment: type "post" comments on the post discussId; "comment" answers the comment
     * discussId; "reply" answers the reply discussId in its comment's thread.
     */
    private static StubServer.Answer publish(Store store, Request request) {
        JsonObject user = user(store, request);
        if (user == null) {
            return notLoggedIn();
        }
        String content = request.param("content").trim();
        if (content.isEmpty()) {
            return fail("100400", "评论内容不能为空");
        }
        String type = request.param("type");
        String discussId = request.param("discussId");
        JsonObject post;
        long toReplyId = 0;
        long toUserId = 0;
        long toParentId = 0;
        if ("post".equals(type)) {
            post = store.find("talkPosts", "postId", discussId);
        } else {
            JsonObject to = store.find("talkReplies", "replyId", discussId);
            if (to == null) {
                return fail("100404", "评论不存在");
            }
            post = store.find("talkPosts", "postId", to.get("postId").getAsString());
            toReplyId = to.get("replyId").getAsLong();
            toUserId = to.get("userId").getAsLong();
            toParentId = to.get("toParentId").getAsLong() == 0 ? toReplyId : to.get("toParentId").getAsLong();
        }
        if (post == null) {
            return fail("100401", "您查询的帖子不存在或者已删除");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("replyId", nextId(store, "talkReplies", "replyId", 7001));
        reply.add("postId", post.get("postId"));
        reply.add("userId", user.get("userId"));
        reply.addProperty("toReplyId", toReplyId);
        reply.addProperty("toUserId", toUserId);
        reply.addProperty("toParentId", toParentId);
        reply.addProperty("content", content);
        reply.addProperty("createTime", now());
        store.add("talkReplies", reply);
        JsonObject info = new JsonObject();
        info.add("replyId", reply.get("replyId"));
        info.add("group", group(store, store.find("talkGroups", "groupId", post.get("groupId").getAsString()), user));
        info.add("post", postRef(store, post));
        info.add("user", talkUser(store, user.get("userId").getAsString()));
        info.add("postUser", talkUser(store, post.get("userId").getAsString()));
        info.addProperty("toReplyId", toReplyId);
        info.addProperty("toUserId", toUserId);
        info.addProperty("toParentId", toParentId);
        info.addProperty("content", content);
        info.add("createTime", reply.get("createTime"));
        JsonObject data = new JsonObject();
        data.add("postReplyInfo", info);
        return ok(data);
    }

    // ---- paging and records ----

    private static int intParam(Request request, String name, int fallback) {
        try {
            return Integer.parseInt(request.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The page currPage (from 1) of pageSize (10 unless sent). */
    private static JsonArray page(JsonArray list, Request request) {
        return StubServer.page(list, intParam(request, "currPage", 1), intParam(request, "pageSize", 10));
    }

    private static JsonArray reverse(JsonArray list) {
        JsonArray result = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            result.add(list.get(i));
        }
        return result;
    }

    private static boolean remove(Store store, String kind, Predicate<JsonObject> filter) {
        synchronized (store) {
            JsonArray list = store.list(kind);
            boolean removed = false;
            for (int i = list.size() - 1; i >= 0; i--) {
                if (filter.test(list.get(i).getAsJsonObject())) {
                    list.remove(i);
                    removed = true;
                }
            }
            return removed;
        }
    }

    private static long nextId(Store store, String kind, String field, long first) {
        synchronized (store) {
            long next = first;
            for (JsonElement element : store.list(kind)) {
                next = Math.max(next, element.getAsJsonObject().get(field).getAsLong() + 1);
            }
            return next;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
