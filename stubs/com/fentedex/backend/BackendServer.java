/*
 * Stand-in for the app's backend web service (<server>/webservice.asmx/...), written from the
 * app's calls in payviaqrcode, profile and requestpido. It serves the four endpoints the app
 * calls (GetPaymentGateway, AddUserPayment, GetUserPayments, RequestPido) over plain HTTP on
 * 127.0.0.1 and keeps what it is sent in memory. Station gateways come from gateways.txt beside
 * this class. Uses the JDK and org.json.
 *
 * Run: java -cp <classes>:<android-all jar, for org.json> com.fentedex.backend.BackendServer [port]   (default 8910)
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
    private static final List<String> NUMBER_KEYS = List.of("ID", "UserID", "Amount", "Status");
    private static final String FULL_DATE = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";

    private final HttpServer server;
    private final Map<String, JSONObject> gateways = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> payments = new LinkedHashMap<>();
    private final List<JSONObject> pidoRequests = new ArrayList<>();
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
        return strings(payments.getOrDefault(mobile, List.of()));
    }

    public synchronized List<Map<String, String>> pidoRequests() {
        return strings(pidoRequests);
    }

    // Each record's values as text, JSON null as "".
    private static List<Map<String, String>> strings(List<JSONObject> records) {
        List<Map<String, String>> out = new ArrayList<>();
        for (JSONObject o : records) {
            Map<String, String> m = new LinkedHashMap<>();
            for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                String key = k.next();
                m.put(key, o.isNull(key) ? "" : String.valueOf(o.opt(key)));
            }
            out.add(m);
        }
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
                JSONObject g = new JSONObject();
                for (int i = 0; i < keys.length; i++) {
                    String v = i + 1 < f.length ? f[i + 1].trim() : "";
                    g.put(keys[i], NUMBER_KEYS.contains(keys[i]) && v.matches("-?\\d+") ? (Object) Long.valueOf(v) : v);
                }
                gateways.put(f[0].trim(), g);
            }
        } catch (JSONException e) {
            throw new IOException(e);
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
        } catch (RuntimeException | JSONException e) {
            send(ex, 500, String.valueOf(e));
            return;
        }
        send(ex, 200, reply);
    }

    private synchronized String getPaymentGateway(String customerCode) throws JSONException {
        JSONObject g = gateways.get(customerCode);
        if (g == null) return reply(0, "برای جایگاه " + customerCode + " درگاه پرداختی ثبت نشده است", "");
        byte[] record = g.toString().getBytes(StandardCharsets.UTF_8);
        return reply(1, Base64.getEncoder().encodeToString(record), "");
    }

    private synchronized String addUserPayment(String mobile, String data) throws JSONException {
        JSONObject p = decodeData(data);
        if (p == null) return reply(0, data.isEmpty() ? "اطلاعات پرداخت ارسال نشده است" : "اطلاعات پرداخت قابل خواندن نیست", "");
        p.put("ID", ++lastPaymentId);   // the app sends ID 0: the server numbers records
        p.put("Mobile", mobile);
        stamp(p);
        payments.computeIfAbsent(mobile, k -> new ArrayList<>()).add(p);
        return reply(1, "پرداخت " + p.optString("Amount") + " تومان در جایگاه " + p.optString("CustomerCode")
                + " با شماره پیگیری " + p.optString("RefID") + " ثبت شد", "");
    }

    private synchronized String getUserPayments(String mobile) throws JSONException {
        List<JSONObject> list = payments.getOrDefault(mobile, List.of());
        JSONArray arr = new JSONArray();
        for (JSONObject p : list) {
            JSONObject row = new JSONObject();
            for (String k : List.of("ID", "CustomerCode", "UserID", "Amount", "Authority", "RefID", "Status", "LastUpdate"))
                row.put(k, p.has(k) ? p.get(k) : NUMBER_KEYS.contains(k) ? (Object) 0 : "");
            arr.put(row);
        }
        return reply(1, list.size() + " پرداخت برای " + mobile, arr.toString());
    }

    private synchronized String requestPido(String mobile, String data) throws JSONException {
        JSONObject r = decodeData(data);
        if (r == null) return reply(0, data.isEmpty() ? "اطلاعات درخواست ارسال نشده است" : "اطلاعات درخواست قابل خواندن نیست", "");
        r.put("ID", pidoRequests.size() + 1);
        if (r.optString("Mobile").isEmpty()) r.put("Mobile", mobile);
        stamp(r);
        pidoRequests.add(r);
        return reply(1, "درخواست " + r.optString("Volume") + " " + r.optString("Type") + " برای خودروی "
                + r.optString("CarBrand") + " " + r.optString("CarModel") + " ثبت شد (شماره " + r.get("ID") + ")", "");
    }

    // The app sends LastUpdate '2018-01-01' as a placeholder: a value that is not a full date and time is replaced by the server's.
    private static void stamp(JSONObject m) throws JSONException {
        if (!m.optString("LastUpdate").matches(FULL_DATE))
            m.put("LastUpdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
    }

    // Data header: URL-encoded (UTF-8) Base64 (UTF-8) of a JSON object; null when missing or unreadable.
    private static JSONObject decodeData(String data) {
        if (data.isEmpty()) return null;
        try {
            return new JSONObject(new String(Base64.getMimeDecoder().decode(URLDecoder.decode(data, StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
        } catch (RuntimeException | JSONException e) {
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

    private static String reply(int code, String message, String extraData) throws JSONException {
        return new JSONObject().put("Code", code).put("Message", message).put("ExtraData", extraData).toString();
    }
}
