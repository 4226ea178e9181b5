/*
 * Stand-in for the servers the app reaches (the font catalogues on fonts.example, Google's webfonts
 * API on www.googleapis.com, the font files they point to): an https server on 127.0.0.1:443 that
 * serves files from a folder by host and path, the query string ignored, honouring Range requests.
 * The JVM reaches it through stubs/web/hosts and trusts it through stubs/web/web.p12 (surefire's
 * argLine). Bodies go out in small timed pieces, like a real network, so that a download can be
 * paused half way.
 */
package webstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebServer {
    public static final File ROOT = new File("stubs/web/www");
    private static final int PIECE = 8192;

    /** The Range headers received, in order. */
    public final List<String> ranges = new CopyOnWriteArrayList<>();
    private final File root;
    private final HttpsServer server;

    public WebServer(File root) throws Exception {
        this.root = root;
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/web/web.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        File file = new File(new File(root, host), exchange.getRequestURI().getPath());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        int start = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            ranges.add(range);
            start = Integer.parseInt(range.substring(6, range.length() - 1));
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + start + "-" + (body.length - 1) + "/" + body.length);
        }
        exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".json")
                || !file.getName().contains(".") ? "application/json" : "application/octet-stream");
        exchange.sendResponseHeaders(start > 0 ? 206 : 200, body.length - start);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = start; i < body.length; i += PIECE) {
                out.write(body, i, Math.min(PIECE, body.length - i));
                out.flush();
                Thread.sleep(10);
            }
        } catch (InterruptedException | IOException e) {
            // The client went away, as a paused or cancelled download does.
        }
        exchange.close();
    }
}
