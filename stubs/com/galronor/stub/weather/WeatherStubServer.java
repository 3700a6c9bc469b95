/**
 * Stand-in for the weather service at http://www.weather.com.cn (not reachable here): a small local
 * HTTP server on 127.0.0.1 that answers the two paths the run tab asks for.
 *
 * - GET /data/cityinfo/<code>.html (RunPresenter.loadWeather, Volley): {"weatherinfo":{...}} with the
 *   city's entry from the data file, UTF-8 bytes sent as "text/html" without a charset as the real
 *   service does (the presenter re-reads Volley's ISO-8859-1 text as UTF-8); 404 for a code the data
 *   file does not hold.
 * - GET /m/i/weatherpic/29x20/<img> (RunFragment.loadWeatherSuccess, Glide): a plain 29x20 solid PNG
 *   made here, whatever the name's extension; names starting with "n" (night icons) are dark blue,
 *   the others orange.
 *
 * Data file: a JSON array of weatherinfo objects (city, cityid, temp1, temp2, weather, img1, img2,
 * ptime), looked up by cityid; the one in this repository is stubs/weather/cities.json, passed to the
 * constructor as a File and read on start().
 *
 * The app keeps its own URLs: point the JVM's http.proxyHost at 127.0.0.1 and http.proxyPort at
 * getPort(). HttpURLConnection (Volley, Glide) then sends the absolute URL in the request line, so
 * only the path part is matched here.
 */
package com.galronor.stub.weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class WeatherStubServer {

    private static final Pattern CITY_INFO = Pattern.compile("^/data/cityinfo/([^/]+)\\.html$");
    private static final Pattern WEATHER_PIC = Pattern.compile("^/m/i/weatherpic/29x20/([^/]+)$");
    private static final int PIC_WIDTH = 29;
    private static final int PIC_HEIGHT = 20;

    private final File citiesFile;
    private final int port;
    private final Map<String, JSONObject> cities = new HashMap<>();
    private HttpServer server;

    /**
     * @param citiesFile the data file (see the top of this file)
     * @param port       the port on 127.0.0.1, 0 for any free one
     */
    public WeatherStubServer(File citiesFile, int port) {
        this.citiesFile = citiesFile;
        this.port = port;
    }

    /**
     * Reads the data file and starts answering.
     */
    public void start() throws IOException {
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(citiesFile.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject city = array.getJSONObject(i);
                cities.put(city.getString("cityid"), city);
            }
        } catch (JSONException e) {
            throw new IOException("bad weather data file " + citiesFile, e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /**
     * The port the server listens on (the chosen one when 0 was given).
     */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        // Through a proxy the request line holds the whole URL; its path is what counts.
        String path = exchange.getRequestURI().getPath();
        Matcher cityInfo = CITY_INFO.matcher(path);
        Matcher weatherPic = WEATHER_PIC.matcher(path);
        if (cityInfo.matches() && cities.containsKey(cityInfo.group(1))) {
            String body;
            try {
                body = new JSONObject().put("weatherinfo", cities.get(cityInfo.group(1))).toString();
            } catch (JSONException e) {
                throw new IOException(e);
            }
            send(exchange, "text/html", body.getBytes(StandardCharsets.UTF_8));
        } else if (weatherPic.matches()) {
            send(exchange, "image/png", solidPng(weatherPic.group(1).startsWith("n") ? 0x3F51B5 : 0xFF9A2E));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * A PNG of one colour (0xRRGGBB), PIC_WIDTH x PIC_HEIGHT, 8-bit RGB.
     */
    private static byte[] solidPng(int rgb) throws IOException {
        byte[] raw = new byte[PIC_HEIGHT * (1 + PIC_WIDTH * 3)];
        for (int y = 0, i = 0; y < PIC_HEIGHT; y++) {
            // Filter type 0 at the start of each row.
            raw[i++] = 0;
            for (int x = 0; x < PIC_WIDTH; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(PIC_WIDTH);
        h.writeInt(PIC_HEIGHT);
        // Bit depth 8, colour type 2 (RGB), compression, filter and interlace 0.
        h.write(new byte[]{8, 2, 0, 0, 0});

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
