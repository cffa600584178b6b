package stubserver;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.fail;

/**
 * Paths of the platform's HTTP API (stand-in) for homework: arranging, correcting, looking at, records, reports and the prize draw.
 */
final class HomeworkRoutes {

    private HomeworkRoutes() {
    }

    static void register(StubServer server) {
    }
}
