/*
 * Stand-in for Google's Directions and Static Maps web services, which can't be had here (they are
 * Google's hosted renderers and need a key). JDK only, on 127.0.0.1:
 *  - /maps/api/directions/json?origin=lat,lng&destination=lat,lng : one route with one leg whose
 *    distance is the great-circle (haversine) distance between origin and destination, in meters
 *    ("value") and as text ("850 m", "1.2 km"), in the JSON shape tracker reads
 *    (routes[].legs[].distance.value/text); status INVALID_REQUEST and no routes when a point is
 *    missing or unreadable.
 *  - /maps/api/staticmap?size=WxH&... : a plain placeholder PNG of one colour, W x H capped at 640.
 * The app keeps Google's URLs; httpjob's b4a.http.redirect setting sends maps.googleapis.com and
 * maps.google.com here.
 *
 * Run: java -cp <classes> com.fentedex.backend.MapsServer [port]   (default 8911)
 */
package com.fentedex.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

public class MapsServer {
    /** Largest static map side, as Google's free size limit. */
    private static final int MAX_SIZE = 640;
    /** Placeholder colour of the static map (light grey-beige). */
    private static final int MAP_COLOR = 0xE5E3DF;
    private static final double EARTH_RADIUS_M = 6371008.8;

    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        MapsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8911);
        System.out.println("maps stand-in listening on http://127.0.0.1:" + s.port());
    }

    public static MapsServer start(int port) throws IOException {
        return new MapsServer(port);
    }

    private MapsServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/maps/api/directions/json", this::directions);
        server.createContext("/maps/api/staticmap", this::staticMap);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> m = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q == null)
            return m;
        for (String part : q.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            m.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** "lat,lng" as two numbers, or null. */
    private static double[] point(String s) {
        if (s == null)
            return null;
        String[] p = s.split(",");
        if (p.length != 2)
            return null;
        try {
            double lat = Double.parseDouble(p[0].trim()), lng = Double.parseDouble(p[1].trim());
            return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[] {lat, lng} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in meters. */
    private static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** "850 m" below a kilometre, else kilometres with one decimal ("1.2 km", "3 km"), whole from 100 km. */
    private static String distanceText(int meters) {
        if (meters < 1000)
            return meters + " m";
        double km = meters / 1000.0;
        String t = km >= 100 ? String.valueOf(Math.round(km)) : String.format(Locale.US, "%.1f", km);
        if (t.endsWith(".0"))
            t = t.substring(0, t.length() - 2);
        return t + " km";
    }

    private void directions(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        // Google's Directions service also accepts a place name or address as origin or
        // destination and geocodes it. Here only a "lat,lng" pair within range is read, and
        // anything else gives INVALID_REQUEST.
        double[] o = point(q.get("origin")), d = point(q.get("destination"));
        String body;
        if (o == null || d == null) {
            body = "{\"routes\":[],\"status\":\"INVALID_REQUEST\"}";
        } else {
            int meters = (int) Math.round(haversine(o[0], o[1], d[0], d[1]));
            // Google's reply for a leg also holds duration, start and end addresses, steps and an
            // overview polyline, and it honours the mode, units and key parameters. This reply
            // holds only the leg distance, always as metric text, and every other parameter is
            // ignored.
            body = String.format(Locale.US,
                    "{\"routes\":[{\"legs\":[{\"distance\":{\"text\":\"%s\",\"value\":%d}}]}],\"status\":\"OK\"}",
                    distanceText(meters), meters);
        }
        send(ex, 200, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private void staticMap(HttpExchange ex) throws IOException {
        String size = query(ex).get("size");
        String[] wh = size == null ? new String[0] : size.toLowerCase(Locale.US).split("x");
        int w, h;
        try {
            w = Math.min(MAX_SIZE, Integer.parseInt(wh[0].trim()));
            h = Math.min(MAX_SIZE, Integer.parseInt(wh[1].trim()));
        } catch (RuntimeException e) {
            w = h = 0;
        }
        if (wh.length != 2 || w < 1 || h < 1) {
            send(ex, 400, "text/plain; charset=UTF-8", "The size parameter (WxH) is missing or invalid.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[w];
        java.util.Arrays.fill(row, MAP_COLOR);
        for (int y = 0; y < h; y++)
            img.setRGB(0, y, w, 1, row, 0, w);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
