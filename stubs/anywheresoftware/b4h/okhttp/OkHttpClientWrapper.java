/*
 * Stand-in for B4A's OkHttp library (anywheresoftware.b4h.okhttp): only the request object that
 * HttpJob hands out through GetRequest, on which the app sets headers before the job is sent.
 * The sending itself is done by httputils2service (over java.net.HttpURLConnection).
 */
package anywheresoftware.b4h.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

public class OkHttpClientWrapper {

    /** One HTTP request: method, URL, headers (a header set again replaces the earlier value). */
    public static class OkHttpRequest {
        public String method = "GET";
        public String url;
        public final Map<String, String> headers = new LinkedHashMap<String, String>();

        public void InitializeGet(String url) {
            this.method = "GET";
            this.url = url;
            headers.clear();
        }

        public void SetHeader(String name, String value) {
            for (String k : headers.keySet()) {
                if (k.equalsIgnoreCase(name)) {
                    headers.remove(k);
                    break;
                }
            }
            headers.put(name, value);
        }

        /** Sent as the request's Content-Encoding header. */
        public void SetContentEncoding(String encoding) {
            SetHeader("Content-Encoding", encoding);
        }
    }
}
