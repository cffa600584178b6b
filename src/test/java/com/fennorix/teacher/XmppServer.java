/*
 * Runs prosody as a child process for the tests and stops it again. start picks a free port,
 * writes account files and a config under a directory named after that port, launches prosody and
 * polls the port until it accepts a connection. stop ends and reaps the process. port holds the
 * chosen port for clients, and process is the single handle that stop clears, so stop may be
 * called before start or more than once.
 */
package com.fennorix.teacher;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A real XMPP server on loopback for the app's chat: Debian's prosody run as a plain process with a
 * config written into target/xmpp-PORT at start (c2s on a free port, VirtualHost "127.0.0.1", no TLS,
 * plain passwords and mod_legacyauth, since the app logs in with SASL off, i.e. XEP-0078). The
 * accounts of stubs/server/seed.json are registered in its data dir (userId, xmppPwd).
 */
public class XmppServer {
    private Process process;
    private int port;

    public int port() {
        return port;
    }

    public XmppServer start() throws IOException, InterruptedException {
        // The app turns Smack's debugger on; on a device that is the console one (smackx's Swing
        // debuggers, on this JVM's class path, cannot open a window here).
        System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
        // Binding port 0 lets the OS choose a free port, and the socket is closed at once so that
        // prosody can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The directory is named after the port, so servers on different ports never share files.
        // It is made absolute because its path is written into the config's pidfile, data_path and
        // log entries.
        File dir = new File("target/xmpp-" + port).getAbsoluteFile();
        File accounts = new File(dir, "data/127%2e0%2e0%2e1/accounts");
        accounts.mkdirs();
        try (Reader seed = Files.newBufferedReader(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")))) {
            for (JsonElement a : new JsonParser().parse(seed).getAsJsonObject().getAsJsonArray("accounts")) {
                String user = a.getAsJsonObject().get("userId").getAsString();
                String pwd = a.getAsJsonObject().get("xmppPwd").getAsString();
                // Each account becomes a Lua file that returns a table holding its password, which
                // is the plain store that authentication = "internal_plain" reads.
                write(new File(accounts, user + ".dat"), "return {\n\t[\"password\"] = \"" + pwd + "\";\n};\n");
            }
        }
        File config = new File(dir, "prosody.cfg.lua");
        write(config, "pidfile = \"" + dir + "/prosody.pid\"\n"
                + "data_path = \"" + dir + "/data\"\n"
                + "run_as_root = true\n"
                + "interfaces = { \"127.0.0.1\" }\n"
                + "c2s_ports = { " + port + " }\n"
                + "s2s_ports = {}\nc2s_direct_tls_ports = {}\nlegacy_ssl_ports = {}\nhttp_ports = {}\nhttps_ports = {}\n"
                + "authentication = \"internal_plain\"\n"
                + "c2s_require_encryption = false\n"
                + "allow_unencrypted_plain_auth = true\n"
                + "modules_enabled = { \"roster\"; \"saslauth\"; \"legacyauth\"; \"disco\"; \"ping\"; \"offline\" }\n"
                + "modules_disabled = { \"s2s\" }\n"
                + "log = { info = \"" + dir + "/prosody.log\" }\n"
                + "VirtualHost \"127.0.0.1\"\n");
        // -F keeps prosody in the foreground, so the Process handle tracks the server itself. Its
        // stdout and stderr both go to prosody.out beside the config.
        process = new ProcessBuilder("prosody", "-F", "--config", config.getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "prosody.out")).start();
        // The loop polls up to 100 times at 100 ms intervals, about ten seconds. A connection that
        // opens means c2s is listening, and a process that has already exited ends the wait early.
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return this;
            } catch (IOException notYet) {
                if (!process.isAlive()) {
                    break;
                }
                Thread.sleep(100);
            }
        }
        stop();
        throw new IOException("prosody did not start, see " + dir);
    }

    public void stop() throws InterruptedException {
        // destroy is followed by waitFor, so the process has exited when stop returns. Setting
        // process to null makes a second call do nothing.
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
        }
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
