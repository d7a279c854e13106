/*
 * Stand-in for the app's backend web service (<server>/webservice.asmx/...), written from the
 * app's calls in payviaqrcode, profile and requestpido. It serves the four endpoints the app
 * calls (GetPaymentGateway, AddUserPayment, GetUserPayments, RequestPido) over plain HTTP on
 * 127.0.0.1 and keeps what it is sent in memory. Station gateways come from gateways.txt beside
 * this class. Only the JDK is used.
 *
 * Run: java -cp <classes> com.fentedex.backend.BackendServer [port]   (default 8910)
 */
package com.fentedex.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

public class BackendServer {
    private static final List<String> NUMBER_KEYS = List.of("ID", "UserID", "Amount", "Status");
    private static final String FULL_DATE = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";

    private final HttpServer server;
    private final Map<String, Map<String, String>> gateways = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> payments = new LinkedHashMap<>();
    private final List<Map<String, String>> pidoRequests = new ArrayList<>();
    private int lastPaymentId = 0;

    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("backend.port", System.getenv("BACKEND_PORT"));
        BackendServer b = start(port == null ? 8910 : Integer.parseInt(port));
        System.out.println("backend stand-in listening on http://127.0.0.1:" + b.port());
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        loadGateways();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public synchronized List<Map<String, String>> payments(String mobile) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> p : payments.getOrDefault(mobile, List.of())) out.add(new LinkedHashMap<>(p));
        return out;
    }

    public synchronized List<Map<String, String>> pidoRequests() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : pidoRequests) out.add(new LinkedHashMap<>(r));
        return out;
    }

    // gateways.txt: from -Dbackend.gateways, else the class path beside this class, else the source tree.
    private void loadGateways() throws IOException {
        String path = System.getProperty("backend.gateways");
        InputStream in = path != null ? new FileInputStream(path) : BackendServer.class.getResourceAsStream("gateways.txt");
        if (in == null) {
            Path src = Paths.get("stubs/com/fentedex/backend/gateways.txt");
            if (!Files.exists(src)) throw new FileNotFoundException("gateways.txt (set -Dbackend.gateways=<file>)");
            in = Files.newInputStream(src);
        }
        String[] keys = {"ID", "Status", "MerchantID", "Gateway", "Mobile", "LastUpdate"};
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\\|", -1);
                Map<String, String> g = new LinkedHashMap<>();
                for (int i = 0; i < keys.length; i++) g.put(keys[i], i + 1 < f.length ? f[i + 1].trim() : "");
                gateways.put(f[0].trim(), g);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String reply;
        try {
            String path = ex.getRequestURI().getPath();
            String mobile = header(ex, "Mobile");
            if (path.equalsIgnoreCase("/webservice.asmx/GetPaymentGateway")) reply = getPaymentGateway(header(ex, "CustomerCode"));
            else if (path.equalsIgnoreCase("/webservice.asmx/AddUserPayment")) reply = addUserPayment(mobile, header(ex, "Data"));
            else if (path.equalsIgnoreCase("/webservice.asmx/GetUserPayments")) reply = getUserPayments(mobile);
            else if (path.equalsIgnoreCase("/webservice.asmx/RequestPido")) reply = requestPido(mobile, header(ex, "Data"));
            else {
                send(ex, 404, "not found: " + path);
                return;
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e));
            return;
        }
        send(ex, 200, reply);
    }

    private synchronized String getPaymentGateway(String customerCode) {
        Map<String, String> g = gateways.get(customerCode);
        if (g == null) return reply(0, "برای جایگاه " + customerCode + " درگاه پرداختی ثبت نشده است", "");
        byte[] record = toJson(g, true).getBytes(StandardCharsets.UTF_8);
        return reply(1, Base64.getEncoder().encodeToString(record), "");
    }

    private synchronized String addUserPayment(String mobile, String data) {
        Map<String, String> p = decodeData(data);
        if (p == null) return reply(0, data.isEmpty() ? "اطلاعات پرداخت ارسال نشده است" : "اطلاعات پرداخت قابل خواندن نیست", "");
        p.put("ID", String.valueOf(++lastPaymentId));   // the app sends ID 0: the server numbers records
        p.put("Mobile", mobile);
        stamp(p);
        payments.computeIfAbsent(mobile, k -> new ArrayList<>()).add(p);
        return reply(1, "پرداخت " + p.getOrDefault("Amount", "") + " تومان در جایگاه " + p.getOrDefault("CustomerCode", "")
                + " با شماره پیگیری " + p.getOrDefault("RefID", "") + " ثبت شد", "");
    }

    private synchronized String getUserPayments(String mobile) {
        List<Map<String, String>> list = payments.getOrDefault(mobile, List.of());
        StringBuilder arr = new StringBuilder("[");
        for (Map<String, String> p : list) {
            Map<String, String> row = new LinkedHashMap<>();
            for (String k : List.of("ID", "CustomerCode", "UserID", "Amount", "Authority", "RefID", "Status", "LastUpdate"))
                row.put(k, p.getOrDefault(k, NUMBER_KEYS.contains(k) ? "0" : ""));
            if (arr.length() > 1) arr.append(',');
            arr.append(toJson(row, false));
        }
        arr.append(']');
        return reply(1, list.size() + " پرداخت برای " + mobile, arr.toString());
    }

    private synchronized String requestPido(String mobile, String data) {
        Map<String, String> r = decodeData(data);
        if (r == null) return reply(0, data.isEmpty() ? "اطلاعات درخواست ارسال نشده است" : "اطلاعات درخواست قابل خواندن نیست", "");
        r.put("ID", String.valueOf(pidoRequests.size() + 1));
        if (r.getOrDefault("Mobile", "").isEmpty()) r.put("Mobile", mobile);
        stamp(r);
        pidoRequests.add(r);
        return reply(1, "درخواست " + r.getOrDefault("Volume", "") + " " + r.getOrDefault("Type", "") + " برای خودروی "
                + r.getOrDefault("CarBrand", "") + " " + r.getOrDefault("CarModel", "") + " ثبت شد (شماره " + r.get("ID") + ")", "");
    }

    // The app sends LastUpdate '2018-01-01' as a placeholder: a value that is not a full date and time is replaced by the server's.
    private static void stamp(Map<String, String> m) {
        if (!m.getOrDefault("LastUpdate", "").matches(FULL_DATE))
            m.put("LastUpdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
    }

    // Data header: URL-encoded (UTF-8) Base64 (UTF-8) of a flat JSON object; null when missing or unreadable.
    private static Map<String, String> decodeData(String data) {
        if (data.isEmpty()) return null;
        try {
            String json = new String(Base64.getMimeDecoder().decode(URLDecoder.decode(data, StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            return parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }

    private static String reply(int code, String message, String extraData) {
        return "{\"Code\":" + code + ",\"Message\":" + quote(message, true) + ",\"ExtraData\":" + quote(extraData, true) + "}";
    }

    private static String toJson(Map<String, String> m, boolean asciiOnly) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : m.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            String v = e.getValue();
            boolean number = NUMBER_KEYS.contains(e.getKey()) && v.matches("-?\\d+(\\.\\d+)?");
            sb.append(quote(e.getKey(), asciiOnly)).append(':').append(number ? v : quote(v, asciiOnly));
        }
        return sb.append('}').toString();
    }

    // asciiOnly=false keeps letters as they are: profile strips every backslash from ExtraData before parsing it.
    private static String quote(String s, boolean asciiOnly) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20 || (asciiOnly && c > 0x7e)) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    // A small parser for the flat objects the app sends: keys and strings in '...' or "...", numbers, true, false, null.
    static Map<String, String> parseObject(String s) {
        int[] pos = {skip(s, 0)};
        expect(s, pos, '{');
        Map<String, String> m = new LinkedHashMap<>();
        if (peek(s, pos) == '}') { pos[0]++; return m; }
        while (true) {
            String key = parseString(s, pos);
            expect(s, pos, ':');
            char c = peek(s, pos);
            String value;
            if (c == '"' || c == '\'') value = parseString(s, pos);
            else {
                int start = pos[0];
                while (pos[0] < s.length() && ",}".indexOf(s.charAt(pos[0])) < 0) pos[0]++;
                value = s.substring(start, pos[0]).trim();
                if (!value.matches("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?|true|false|null")) throw new IllegalArgumentException("bad value " + value);
                if (value.equals("null")) value = "";
            }
            m.put(key, value);
            if (peek(s, pos) == ',') { pos[0]++; continue; }
            expect(s, pos, '}');
            return m;
        }
    }

    private static String parseString(String s, int[] pos) {
        char q = peek(s, pos);
        if (q != '"' && q != '\'') throw new IllegalArgumentException("string expected at " + pos[0]);
        StringBuilder sb = new StringBuilder();
        for (int i = pos[0] + 1; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == q) { pos[0] = i + 1; return sb.toString(); }
            if (c != '\\') { sb.append(c); continue; }
            if (++i >= s.length()) break;
            char e = s.charAt(i);
            if (e == 'u') { sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
            else sb.append("nrtbf".indexOf(e) >= 0 ? "\n\r\t\b\f".charAt("nrtbf".indexOf(e)) : e);
        }
        throw new IllegalArgumentException("unterminated string");
    }

    private static void expect(String s, int[] pos, char c) {
        if (peek(s, pos) != c) throw new IllegalArgumentException("'" + c + "' expected at " + pos[0]);
        pos[0]++;
    }

    private static char peek(String s, int[] pos) {
        pos[0] = skip(s, pos[0]);
        return pos[0] < s.length() ? s.charAt(pos[0]) : '\0';
    }

    private static int skip(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }
}
