/*
 * Sends form-encoded POST requests off the main thread. request hands the work to a shared thread
 * pool, and post builds the body, writes it and reads the whole reply as UTF-8 text. The body or
 * the IOException message is then posted back through a main-looper Handler, so callbacks may
 * touch views. Each call opens its own connection and disconnects it afterwards.
 */
package network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** POSTs form parameters on a background thread; the callback runs on the main thread. */
public class ApiClient {
    /**
     * Static and cached, so every client shares one pool that adds a thread per concurrent request
     * and reuses idle threads.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper, so both callbacks run on the UI thread whichever worker finishes
     * the request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ApiClient(Context context) {
    }

    public void request(String url, Map<String, String> params, ApiCallback callback) {
        executor.execute(() -> {
            try {
                String body = post(url, params);
                handler.post(() -> callback.onSuccess(body));
            } catch (IOException e) {
                handler.post(() -> callback.onError(e.getMessage()));
            }
        });
    }

    private static String post(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Keys and values are URL-encoded as UTF-8, and a null value is sent as an empty one.
            // Pairs follow the map's iteration order, so {a=1, b=null} gives a=1&b=.
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any status of 400 or above becomes an IOException reading "HTTP " plus the code,
            // which reaches onError; for example, a 404 reports HTTP 404.
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                // Copies 8 KB chunks until read returns no more bytes. The bytes are decoded only
                // after all have arrived, so a multibyte character split across two chunks stays
                // whole.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            // Runs after success and after an error alike, so each call releases its connection.
            connection.disconnect();
        }
    }

    public interface ApiCallback {
        void onSuccess(String result);

        void onError(String message);
    }
}
