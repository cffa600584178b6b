package stubserver;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.fail;

/**
 * Paths of the platform's HTTP API (stand-in) for the mine tab, push messages, web pages and debug.
 */
final class MineRoutes {

    private MineRoutes() {
    }

    static void register(StubServer server) {
    }
}
