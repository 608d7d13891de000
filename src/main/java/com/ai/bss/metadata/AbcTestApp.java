package com.ai.bss.metadata;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@EnableAutoConfiguration
@SpringBootApplication(scanBasePackages = "com.ai")
public class AbcTestApp {

	public static void main(String[] args) throws Exception {
		SpringApplication.run(AbcTestApp.class, args);
	}
}
