package stubserver;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.fail;

/**
 * Paths of the platform's HTTP API (stand-in) for the teaching tab, classes, class notices, rewards and home-school messages.
 */
final class TeachingRoutes {

    private TeachingRoutes() {
    }

    static void register(StubServer server) {
    }
}
