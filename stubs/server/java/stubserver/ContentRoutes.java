package stubserver;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.fail;

/**
 * Paths of the platform's HTTP API (stand-in) for teaching content: synchronous homework, English, poetry, reading, holidays, offline homework, aids and statistics.
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(StubServer server) {
    }
}
