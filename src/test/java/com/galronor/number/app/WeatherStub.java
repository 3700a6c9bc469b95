package com.galronor.number.app;

import com.galronor.stub.weather.WeatherStubServer;

import java.io.File;
import java.io.IOException;

/**
 * Test helper: starts the weather stand-in of stubs/ on 127.0.0.1 and points the JVM's HTTP proxy
 * at it, so the app's own weather URLs reach it unchanged.
 */
public final class WeatherStub {

    private static WeatherStubServer server;

    private WeatherStub() {
    }

    public static void start() throws IOException {
        // Port 0 lets the server take any free port; getPort returns the one it got.
        server = new WeatherStubServer(new File("stubs/weather/cities.json"), 0);
        server.start();
        // These are JVM-wide properties, so every plain HTTP connection in the run goes through
        // the stub until stop() clears them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    public static void stop() {
        // Safe to call twice or without start().
        if (server != null) {
            server.stop();
            server = null;
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
