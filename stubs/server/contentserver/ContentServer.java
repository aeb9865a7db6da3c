package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's content server, which can't be had here. It serves the documents it
 * holds in a data folder (stubs/content) by request path, on the JDK's own HTTP server on this
 * machine: GET /lci/api/v1/lcinews?... answers the file lci/api/v1/lcinews.json, GET
 * /files/x.pdf the file files/x.pdf. The query string is ignored. In JSON documents the token
 * {@value #BASE_TOKEN} becomes this server's own address, so download links point back at it.
 * A missing file answers 404; setFailureStatus makes every request answer that status instead.
 */
public final class ContentServer {

    public static final String BASE_TOKEN = "@BASE_URL@";

    private final Path root;
    private final HttpServer server;
    private volatile int failureStatus;

    public ContentServer(Path root, int port) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::handle);
    }

    public ContentServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** 0 serves the documents again. */
    public void setFailureStatus(int status) {
        this.failureStatus = status;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = new byte[0];
        int status = failureStatus;
        if (status == 0) {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!Files.isRegularFile(file)) {
                file = Paths.get(file + ".json");
            }
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                status = 200;
                body = Files.readAllBytes(file);
                boolean json = file.toString().endsWith(".json");
                if (json) {
                    body = new String(body, StandardCharsets.UTF_8).replace(BASE_TOKEN, baseUrl())
                            .getBytes(StandardCharsets.UTF_8);
                }
                exchange.getResponseHeaders().set("Content-Type",
                        json ? "application/json; charset=utf-8" : "application/pdf");
            } else {
                status = 404;
            }
        }
        if (status != 200) {
            // An error answer carries a body, as a real server's does (Volley fails on none).
            body = ("HTTP " + status).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Serves stubs/content (or the folder given first) on the port given second (8080). */
    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(Paths.get(args.length > 0 ? args[0] : "stubs/content"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080).start();
        System.out.println("Content server stand-in at " + server.baseUrl());
    }
}
