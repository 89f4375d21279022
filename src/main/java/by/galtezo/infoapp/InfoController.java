/*
 * Serves GET /info with a map of the local time, a value fetched from another host, a request
 * count, and this machine's host name and IP. Each helper catches its own failure and returns
 * "UNKNOWN:" with the message, so a failed lookup still yields a response.
 */
package by.galtezo.infoapp;

import java.net.InetAddress;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
class InfoController {

    @Value("${randHost}")
    String randHost;

    /**
     * Shared by all concurrent requests; the atomic increment gives each call a distinct number,
     * the first being 1.
     */
    AtomicInteger counter = new AtomicInteger();

    @GetMapping("/info")
    Map<String,Object> getInfo() {
        // TreeMap sorts the keys, so the response lists them alphabetically: count, host, ip, now,
        // rand.
        return new TreeMap<>(Map.of(
                "now", LocalDateTime.now(),
                "rand", rand(),
                "count", counter.incrementAndGet(),
                "host", host(),
                "ip", ip()
            ));
    }

    String rand() {
        try {
            var restTemplate = new RestTemplate();
            var responseEntity = restTemplate.getForEntity("http://" + randHost + ":8080", String.class);
            return responseEntity.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return "UNKNOWN: " + e.getMessage();
        }
    }

    String host() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            e.printStackTrace();
            return "UNKNOWN: " + e.getMessage();
        }
    }

    String ip() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
            return "UNKNOWN: " + e.getMessage();
        }
    }
}
