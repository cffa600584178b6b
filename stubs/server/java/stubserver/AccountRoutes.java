package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.fail;

/**
 * Paths of the platform's HTTP API (stand-in) for start, guide, home, login, registration, profile and settings.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(StubServer server) {
        server.route("third-party/user/login.se", request -> thirdPartyLogin(server, request));
        // Push device binding (PushUserInfoBinding): kept as posted.
        server.route("api/v2/message/user/device", request -> {
            JsonObject device = new JsonObject();
            request.params.forEach(device::addProperty);
            server.store().add("pushDevices", device);
            return ok(null);
        });
    }

    /**
     * QQ or WeChat sign-in (LoginPresenter.thirdPartyLogin): the account bound to the platform's
     * openId (QQ) or unionId (WeChat) in "thirdPartyBindings"; an unbound one gets 40000.
     */
    private static StubServer.Answer thirdPartyLogin(StubServer server, Request request) {
        String authType = request.param("authType");
        String id = "wx".equals(authType) ? request.param("unionId") : request.param("openId");
        JsonObject account = null;
        for (JsonElement element : server.store().list("thirdPartyBindings")) {
            JsonObject binding = element.getAsJsonObject();
            if (binding.get("authType").getAsString().equals(authType) && binding.get("id").getAsString().equals(id)) {
                account = server.store().find("accounts", "userId", binding.get("userId").getAsString());
            }
        }
        if (account == null) {
            return fail("40000", "该账号尚未绑定教师账号，请先用手机号登录后在个人资料中绑定");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", account.get("userId").getAsString());
        data.add("sessionToken", account.get("sessionToken"));
        return ok(data);
    }
}
