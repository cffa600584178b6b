package stubserver;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.fail;

/**
 * Paths of the platform's HTTP API (stand-in) for the resources tab and teacher talk.
 */
final class TalkRoutes {

    private TalkRoutes() {
    }

    static void register(StubServer server) {
    }
}
