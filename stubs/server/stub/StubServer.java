package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server, on the JDK's HTTP server at 127.0.0.1. It keeps its data in
 * memory, loaded from data.json beside it, and answers each request from that data and the
 * request's parameters: POST /api/NAME with form parameters answers JSON; the "get" call answers
 * each part that requests[n] (or requests[PART][...]) names under that name; GET /images/NAME serves
 * that image beside the data; GET /PAGE serves the site's page of that name.
 */
public class StubServer {
    public static final Path DATA = Paths.get("stubs", "server", "data.json");
    private static final Pattern PART = Pattern.compile("requests\\[([^\\]]+)\\].*");

    /** One API call: its reply, computed from the data and the parameters. */
    public interface Api {
        JSONObject handle(JSONObject data, Map<String, String> params) throws JSONException;
    }

    public final JSONObject data;
    public final Map<String, Api> apis = new HashMap<>();
    public final Map<String, Api> parts = new HashMap<>();
    private HttpServer http;

    public StubServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8));
        apis.put("get", this::get);
        parts.put("config", (d, p) -> new JSONObject().put("results", d.getJSONObject("config")));
        Orders.register(this);
        Verifications.register(this);
        Settings.register(this);
        Deposits.register(this);
        Home.register(this);
    }

    public StubServer start() throws IOException {
        return start(0);
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private JSONObject get(JSONObject data, Map<String, String> params) throws JSONException {
        JSONObject reply = new JSONObject().put("success", true);
        for (Map.Entry<String, String> param : params.entrySet()) {
            Matcher m = PART.matcher(param.getKey());
            if (!m.matches()) {
                continue;
            }
            String name = m.group(1).matches("\\d+") ? param.getValue() : m.group(1);
            Api part = parts.get(name);
            if (part != null && !reply.has(name)) {
                reply.put(name, part.handle(data, params));
            }
        }
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json";
        int status = 200;
        try {
            if (path.startsWith("api/")) {
                Api api = apis.get(path.substring(4));
                Map<String, String> params = form(new String(
                        exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (api == null) {
                    status = 404;
                    body = "{}".getBytes(StandardCharsets.UTF_8);
                } else {
                    synchronized (data) {
                        body = api.handle(data, params).toString().getBytes(StandardCharsets.UTF_8);
                    }
                }
            } else if (path.startsWith("images/") && Files.isRegularFile(DATA.resolveSibling(path))) {
                type = "image/png";
                body = Files.readAllBytes(DATA.resolveSibling(path));
            } else {
                type = "text/html";
                synchronized (data) {
                    body = Pages.page(data, path, exchange.getRequestURI().getQuery())
                            .getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (JSONException e) {
            status = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Runs the server on the port given (8080 by default) until it is stopped. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.url());
    }
}
