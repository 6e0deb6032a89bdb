// Stand-in for the crash-report ingest server, on 127.0.0.1.
package com.cocos.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the crash-report ingest server: takes POST /api/client-crash as CrashReportManager
 * sends it, checks the X-Record-Token against its setting, stores each accepted report as
 * {@code <dir>/<report_id>.json} and prints one line for each request it answers.
 * Settings: CRASH_INGEST_PORT (0 picks a free port), CRASH_INGEST_TOKEN, CRASH_INGEST_DIR.
 */
public final class CrashIngestServer {
    static final int MAX_BODY_BYTES = 256 * 1024;

    private final HttpServer server;
    private final String token;
    private final Path directory;
    private final PrintStream out;

    public CrashIngestServer(int port, String token, Path directory, PrintStream out) throws IOException {
        this.token = token;
        this.directory = directory;
        this.out = out;
        Files.createDirectories(directory);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/client-crash", this::handle);
        server.start();
    }

    /** Starts the server from its settings (environment or system properties). */
    public static CrashIngestServer fromSettings(PrintStream out) throws IOException {
        return new CrashIngestServer(Integer.parseInt(Settings.get("CRASH_INGEST_PORT", "8790")),
                Settings.get("CRASH_INGEST_TOKEN", "local-ingest-token"),
                Path.of(Settings.get("CRASH_INGEST_DIR", "target/crash-ingest")), out);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Path directory() {
        return directory;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "method not allowed");
                return;
            }
            if (!token.equals(exchange.getRequestHeaders().getFirst("X-Record-Token"))) {
                answer(exchange, 401, "bad token");
                return;
            }
            byte[] body = readAtMost(exchange.getRequestBody(), MAX_BODY_BYTES + 1);
            if (body.length > MAX_BODY_BYTES) {
                answer(exchange, 413, "report too large");
                return;
            }
            JSONObject report;
            try {
                report = new JSONObject(new String(body, StandardCharsets.UTF_8));
            } catch (Exception e) {
                answer(exchange, 400, "body is not a JSON object");
                return;
            }
            String id = report.optString("report_id", "");
            String type = report.optString("crash_type", "");
            if (!id.matches("[A-Za-z0-9._-]{1,128}") || type.isEmpty()) {
                answer(exchange, 400, "report_id or crash_type missing");
                return;
            }
            Files.write(directory.resolve(id + ".json"), body);
            out.println("@crash-ingest stored " + id + " " + type + " " + report.optString("message", ""));
            byte[] reply = new JSONObject().put("stored", id).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(201, reply.length);
            exchange.getResponseBody().write(reply);
        } catch (Exception e) {
            out.println("@crash-ingest error " + e);
        }
    }

    private void answer(HttpExchange exchange, int status, String reason) throws IOException {
        out.println("@crash-ingest rejected " + status + " " + reason);
        exchange.sendResponseHeaders(status, -1);
    }

    private static byte[] readAtMost(InputStream input, int limit) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while (buffer.size() < limit && (read = input.read(chunk)) > 0) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toByteArray();
    }
}
