// Stand-in for the vendor's update server, which can't be had here: listens on 127.0.0.1:9603,
// answers /mobi/version with the version it is given and a pUrl on itself, and serves the APK it is given there.
// Run: java stubs/UpdateServer.java <version> <apk file>
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class UpdateServer {

    public static HttpServer start(String version, Path apk) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 9603), 0);
        String apkPath = "/" + apk.getFileName();
        server.createContext("/mobi/version", exchange -> send(exchange, ("{\"version\":\"" + version + "\",\"pUrl\":\"http://"
                + exchange.getRequestHeaders().getFirst("Host") + apkPath + "\"}").getBytes("UTF-8")));
        server.createContext(apkPath, exchange -> send(exchange, Files.readAllBytes(apk)));
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args[0], Paths.get(args[1]));
    }
}
