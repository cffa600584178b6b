package stubserver;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.fail;

/**
 * Paths of the platform's HTTP API (stand-in) for start, guide, home, login, registration, profile and settings.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(StubServer server) {
    }
}
