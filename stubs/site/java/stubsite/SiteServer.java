package stubsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * Stand-in for the two sites the app reads (m.dnfziliao.com and www.sportsmoney.cn), which
 * can't be reached here. It is an HTTP proxy on this machine that answers every request from
 * the sample pages under stubs/site/pages/HOST/PATH; anything else is 404. The app reaches it through
 * the JVM's standard proxy settings (http.proxyHost/http.proxyPort), its addresses unchanged.
 * Run alone: java stubs/site/java/stubsite/SiteServer.java [port]
 */
public class SiteServer {
    private final HttpServer server;

    public SiteServer(File root, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> serve(root, exchange));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Points this JVM's HTTP at the server and returns it; started once per JVM. */
    private static SiteServer shared;

    public static synchronized SiteServer useAsProxy() throws IOException {
        if (shared == null) {
            shared = new SiteServer(new File(System.getProperty("site.root", "stubs/site/pages")), 0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(shared.port()));
        }
        return shared;
    }

    private static void serve(File root, HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        File file = new File(new File(root, String.valueOf(host).replaceAll(":.*", "")), uri.getPath());
        boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
        byte[] body = inside && file.isFile() ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type(file.getName()));
        exchange.sendResponseHeaders(inside && file.isFile() ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".gif")) return "image/gif";
        return "text/html; charset=utf-8";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File root = new File(System.getProperty("site.root", "stubs/site/pages"));
        new SiteServer(root, port);
        System.out.println("site stand-in on 127.0.0.1:" + port + " serving " + root.getAbsolutePath());
    }
}
