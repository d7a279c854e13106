/*
 * Stand-in for the HttpUtils2Service module of B4A's OkHttpUtils2 library (a service module in the
 * original, compiled into the app's package; outside code). Here it is a plain class: the worker
 * that sends httpjob requests. A submitted job is sent after the current event ends (posted to the
 * main looper), over java.net.HttpURLConnection on a worker thread (30 s timeouts, URL characters
 * outside the URI set percent-encoded as OkHttp does, the b4a.http.redirect host setting described
 * in httpjob applied), and its result is handed back to the job on the main looper.
 */
package com.fentedex.gasstationfinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class httputils2service {
    private static final ExecutorService worker = Executors.newCachedThreadPool(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "httputils2service");
            t.setDaemon(true);
            return t;
        }
    });

    /** Sends the job's request once the current event has ended. */
    public static void _submitjob(final httpjob job) {
        BA.handler.post(new Runnable() {
            public void run() {
                final OkHttpClientWrapper.OkHttpRequest req = job._getrequest();
                worker.execute(new Runnable() {
                    public void run() {
                        send(job, req);
                    }
                });
            }
        });
    }

    private static void send(final httpjob job, OkHttpClientWrapper.OkHttpRequest req) {
        boolean success = false;
        int code = 0;
        String error = "";
        byte[] body = null;
        HttpURLConnection con = null;
        try {
            // HttpURLConnection follows redirects only within one protocol. An http-to-https
            // redirect that OkHttp would follow therefore comes back here as the 3xx response
            // itself and counts as a failure.
            con = (HttpURLConnection) new URL(resolve(req.url)).openConnection();
            con.setRequestMethod(req.method);
            con.setConnectTimeout(30000);
            con.setReadTimeout(30000);
            for (Map.Entry<String, String> h : req.headers.entrySet())
                con.setRequestProperty(h.getKey(), h.getValue());
            code = con.getResponseCode();
            success = code >= 200 && code < 300;
            InputStream in = success ? con.getInputStream() : con.getErrorStream();
            body = in == null ? new byte[0] : in.readAllBytes();   // disconnect() below closes it
            if (!success) {
                error = new String(body, StandardCharsets.UTF_8);
                if (error.length() == 0)
                    error = code + " " + con.getResponseMessage();
            }
        } catch (Exception e) {
            success = false;
            error = e.toString();
        } finally {
            if (con != null)
                con.disconnect();
        }
        final boolean fSuccess = success;
        final String fError = error;
        final byte[] fBody = body;
        BA.handler.post(new Runnable() {
            public void run() {
                job.complete(fSuccess, fError, fBody);
            }
        });
    }

    /** Percent-encodes characters that a URI may not hold, then applies the redirect setting. */
    static String resolve(String url) throws Exception {
        String encoded = encode(url);
        String setting = System.getProperty("b4a.http.redirect", "");
        if (setting.trim().length() == 0)
            return encoded;
        URI u = new URI(encoded);
        for (String pair : setting.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0)
                continue;
            String host = pair.substring(0, eq).trim();
            String base = pair.substring(eq + 1).trim();
            if (host.equalsIgnoreCase(u.getHost())) {
                while (base.endsWith("/"))
                    base = base.substring(0, base.length() - 1);
                String path = u.getRawPath() == null ? "" : u.getRawPath();
                return base + path + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
            }
        }
        return encoded;
    }

    private static String encode(String url) {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c < 128 && (Character.isLetterOrDigit(c) || "-._~:/?#[]@!$&'()*+,;=%".indexOf(c) >= 0))
                sb.append((char) c);
            else
                sb.append('%').append(String.format("%02X", c));
        }
        return sb.toString();
    }
}
