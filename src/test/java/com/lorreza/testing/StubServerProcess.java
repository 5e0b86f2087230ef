/*
 * Launches the stub HTTP server as a separate Java process running a single source file, and reads
 * the port it prints. It caches the root URL in a static field, so one server serves the whole
 * JVM. It also sets the two system properties the app reads for its hosts. requests() goes through
 * start(), so it works even before any test has started the server.
 */
package com.lorreza.testing;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Starts stubs/server/StubServer.java once per test JVM on a free port of 127.0.0.1, and points the
 * app's host settings (Hosts) at it.
 */
public final class StubServerProcess {
    private static String base;

    private StubServerProcess() {
    }

    /** The server's root URL, "http://127.0.0.1:PORT/", starting it on the first call. */
    public static synchronized String start() {
        // The synchronized check means concurrent callers still launch only one process. Later
        // calls return early and do not set the properties again.
        if (base != null) return base;
        try {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            // Port "0" lets the server choose a free port. Both paths are relative to the working
            // directory, so tests must run from the project root.
            Process process = new ProcessBuilder(java, "stubs/server/StubServer.java", "0", "stubs/server/data")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            // Stops the server when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            // Blocks until the server prints its first line, which must be "listening PORT". A
            // null line means the process ended first, and the test run fails.
            String line = out.readLine();
            if (line == null || !line.startsWith("listening ")) throw new IllegalStateException("stub server: " + line);
            base = "http://127.0.0.1:" + line.substring("listening ".length()).trim() + "/";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("lorreza.api", base + "api/");
        System.setProperty("lorreza.manga.site", base);
        return base;
    }

    /** The requests that the server has seen, one a line: method, path and headers (tab-separated). */
    public static String requests() throws IOException {
        try (var in = new URL(start() + "__requests").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
