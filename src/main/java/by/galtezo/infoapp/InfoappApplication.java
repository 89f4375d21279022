/*
 * Boots the Spring application; component scanning of this package picks up the info controller.
 */
package by.galtezo.infoapp;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class InfoappApplication {
    public static void main(String[] args) {
        SpringApplication.run(InfoappApplication.class, args);
    }
}
