package com.lanreto.xpbuy.testsupport;

import com.lanreto.xpbuy.stub.DealerServer;

import java.io.IOException;
import java.util.function.Supplier;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the dealer-server replacement once per JVM, before any application class loads, and
 * points the app at it.
 */
public class AppTestRunner extends RobolectricTestRunner {
	static {
		try {
			DealerServer server = DealerServer.start();
			System.setProperty("xpbuy.baseurl", server.baseUrl());
			System.setProperty("xpbuy.updateurl", server.updateUrl());
			System.setProperty("xpbuy.geocoderurl", server.baseUrl() + "engine/api/regeocoder/json");
			System.setProperty("xpbuy.introurl", server.baseUrl() + "inc/dealerintor.aspx");
			// tests run in Robolectric's class loader: they reach the data through a JDK type
			System.getProperties().put(AppTest.SERVER_DATA, (Supplier<String>) server::dataText);
			System.setProperty("xpbuy.bbsurl", server.baseUrl() + "forums/");
			System.setProperty("xpbuy.newsimghost", server.baseUrl() + "img/");
			System.setProperty("xpbuy.carnewsimghost", server.baseUrl() + "img/");
			System.setProperty("xpbuy.portalimghost", server.baseUrl() + "img/");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}
}
