/*
 * Boots the app on a random port with randHost=localhost and checks /info against a throwaway rand
 * server, then checks that startup without randHost fails.
 */
package by.galtezo.infoapp;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.NestedExceptionUtils;

import com.sun.net.httpserver.HttpServer;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "randHost=localhost")
class InfoappApplicationTests {

    @Autowired
    TestRestTemplate rest;

    @Test
    void infoCountsAndAsksTheRandService() throws Exception {
        // Port 8080 is fixed because the app calls the rand service on that port.
        var rand = HttpServer.create(new InetSocketAddress(8080), 0);
        rand.createContext("/", exchange -> {
            // Length 2 matches the bytes of "42".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("42".getBytes());
            exchange.close();
        });
        rand.start();
        try {
            for (int count = 1; count <= 2; count++) {
                Map<?,?> info = rest.getForObject("/info", Map.class);
                // Comparing key lists also checks their order.
                assertEquals(List.of("count", "host", "ip", "now", "rand"), List.copyOf(info.keySet()));
                // Expects 1 then 2, so no earlier /info call may hit this context.
                assertEquals(count, info.get("count"));
                assertEquals("42", info.get("rand"));
            }
        } finally {
            // Delay 0 closes at once, so the next call gets the UNKNOWN fallback.
            rand.stop(0);
        }
        assertTrue(((String) rest.getForObject("/info", Map.class).get("rand")).startsWith("UNKNOWN: "));
    }

    @Test
    void startRefusesWithoutRandHost() {
        // Port 0 avoids clashing with the running test server.
        var e = assertThrows(Exception.class, () -> SpringApplication.run(InfoappApplication.class, "--server.port=0"));
        // Unwraps nested startup exceptions down to the root message.
        assertTrue(NestedExceptionUtils.getMostSpecificCause(e).getMessage().contains("randHost"));
    }
}
