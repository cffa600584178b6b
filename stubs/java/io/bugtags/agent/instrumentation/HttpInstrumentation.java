package io.bugtags.agent.instrumentation;

import java.net.URLConnection;

/**
 * Stand-in for Bugtags' HttpInstrumentation (io.bugtags.agent.instrumentation, not served by any
 * registry): the connection is handed back as it is, unwatched.
 */
public class HttpInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
