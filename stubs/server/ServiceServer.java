/*
 * Stand-in for the app's two servers, played on 127.0.0.1:443 over HTTPS (stubs/hosts points the
 * host names here; the build makes the certificate, see pom.xml): by Host header,
 * api.service.example serves POST /v1/devices/push/register (the push-registration server) and
 * service.example serves GET /application/release.json (the release file). Tests drive it through
 * the static methods: start/stop, issueSession, setRelease, setRate, registrations, requests.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class ServiceServer {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpsServer server;
    private static final Set<String> sessions = new HashSet<>();
    private static final Map<String, String> bindings = new HashMap<>();
    private static final List<JSONObject> registrations = new ArrayList<>();
    private static final ArrayDeque<Long> recent = new ArrayDeque<>();
    private static int requests;
    private static int rate = 60;
    private static byte[] release;

    private ServiceServer() {
    }

    /* Starts with no sessions, bindings, registrations or release file and a rate of 60 a minute.
     * Waits (up to two minutes) while another test process holds the port. */
    public static synchronized void start() throws Exception {
        stop();
        sessions.clear();
        bindings.clear();
        registrations.clear();
        recent.clear();
        requests = 0;
        rate = 60;
        release = null;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = "payadtls".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("payad.server.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        // The first TLS provider: in Robolectric's sandbox that is Conscrypt, under which the
        // JDK's own TLS engine fails to start.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        long until = System.currentTimeMillis() + 120_000;
        while (true) {
            try {
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 16);
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > until) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", ServiceServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /* A new session the API accepts; set it as the payad_session cookie. */
    public static synchronized String issueSession() {
        String session = hex(16);
        sessions.add(session);
        return session;
    }

    /* The release file served from now on; null answers 404. */
    public static synchronized void setRelease(String json) {
        release = json == null ? null : json.getBytes(StandardCharsets.UTF_8);
    }

    /* Register requests accepted within any minute; past that the API answers 429. */
    public static synchronized void setRate(int perMinute) {
        rate = perMinute;
    }

    /* The registration bodies the API accepted, in order. */
    public static synchronized List<JSONObject> registrations() {
        return new ArrayList<>(registrations);
    }

    /* Every register request that reached the API, answered or refused. */
    public static synchronized int requests() {
        return requests;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (host.equals("api.service.example") && path.equals("/v1/devices/push/register") && method.equals("POST")) {
                byte[] body = exchange.getRequestBody().readAllBytes();
                String[] answer = register(exchange.getRequestHeaders().getFirst("X-CSRF-Token"),
                        exchange.getRequestHeaders().get("Cookie"), new String(body, StandardCharsets.UTF_8));
                send(exchange, Integer.parseInt(answer[0]), answer[1].getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("service.example") && path.equals("/application/release.json") && method.equals("GET")) {
                byte[] file;
                synchronized (ServiceServer.class) {
                    file = release;
                }
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            } else {
                send(exchange, 404, new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private static synchronized String[] register(String csrfHeader, List<String> cookieHeaders, String body) {
        requests++;
        Map<String, String> cookies = new HashMap<>();
        for (String header : cookieHeaders == null ? List.<String>of() : cookieHeaders) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        String csrf = cookies.get("payad_csrf");
        if (csrf == null || !csrf.equals(csrfHeader) || !sessions.contains(cookies.get("payad_session"))) {
            return error(401, "unauthorized");
        }
        long now = System.currentTimeMillis();
        while (!recent.isEmpty() && recent.peekFirst() < now - 60_000) {
            recent.pollFirst();
        }
        if (recent.size() >= rate) {
            return error(429, "rate_limited");
        }
        recent.addLast(now);
        try {
            JSONObject registration = new JSONObject(body);
            String installation = registration.getString("installation_id");
            registrations.add(registration);
            String binding = bindings.computeIfAbsent(installation, key -> hex(16));
            return new String[] {"200", new JSONObject().put("ok", true)
                    .put("data", new JSONObject().put("binding", binding)).toString()};
        } catch (Exception e) {
            return error(500, "bad_request_body");
        }
    }

    private static String[] error(int status, String code) {
        return new String[] {String.valueOf(status), "{\"ok\":false,\"error\":\"" + code + "\"}"};
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String hex(int bytes) {
        byte[] raw = new byte[bytes];
        RANDOM.nextBytes(raw);
        StringBuilder out = new StringBuilder();
        for (byte b : raw) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
