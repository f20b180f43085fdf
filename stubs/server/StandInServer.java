package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

/**
 * Stand-in for the game's servers, which can't be had: a plain Java HTTP server on loopback, on a free port.
 * It keeps its state in memory. GET /game/index.html serves the game page; /auth the H5 auth page (AuthPage);
 * /ccpay/ the ccpay SDK's server (CcpayApi); /sh/ the "sh" SDK's API (ShApi); unknown paths answer 404.
 */
public class StandInServer implements HttpHandler {
    private final HttpServer server;
    public final CcpayApi ccpay = new CcpayApi();

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.createContext("/sh/", new ShApi());
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The server's base address, ending in "/". */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File page = new File("src/main/assets/shansu/index.html");
        if (path.equals("/game/index.html") && page.exists()) {
            send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(page.toPath()));
        } else if (path.equals("/auth")) {
            AuthPage.send(exchange);
        } else if (path.startsWith("/ccpay/")) {
            ccpay.handle(exchange);
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
