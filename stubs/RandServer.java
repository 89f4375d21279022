// Stand-in for the rand service that InfoController calls at http://<randHost>:8080:
// answers each GET with a freshly drawn random number as plain text. Start: java stubs/RandServer.java
import java.net.InetSocketAddress;
import java.util.concurrent.ThreadLocalRandom;

import com.sun.net.httpserver.HttpServer;

public class RandServer {
    public static void main(String[] args) throws Exception {
        var server = HttpServer.create(new InetSocketAddress(8080), 0);
        server.createContext("/", exchange -> {
            var body = String.valueOf(ThreadLocalRandom.current().nextInt()).getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
