/*
 * Starts a Spring Boot application that scans components and JPA entities across the whole com.ai
 * package tree.
 */
package com.ai.bss.metadata;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;

/**
 * Scanning from com.ai, not this class's package, also finds beans and entities in sibling
 * packages.
 */
@EnableAutoConfiguration
@SpringBootApplication(scanBasePackages = "com.ai")
@EntityScan("com.ai")
public class AbcTestApp {

	public static void main(String[] args) throws Exception {
		SpringApplication.run(AbcTestApp.class, args);
	}
}
