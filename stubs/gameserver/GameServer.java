/*
 * Stand-in for the game's login and billing servers (the hosts under .example that the
 * integration library calls), which are not rebuilt here: a small HTTP and HTTPS server on this
 * machine, JDK only. It answers the POSTed form fields of the ticket, account, order and pay
 * callback paths with JSON made from those fields, and records every request it receives for
 * tests. The HTTPS key comes from the PKCS12 key store named by -Dgameserver.keystore (default
 * target/standin-server.p12, made by make-keys.sh).
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves both ports through one Handler mounted at "/", so HTTP and HTTPS answer alike. start
 * loads the key store before binding either port, and stops the HTTP server again if the HTTPS
 * port cannot be bound. For each request, the body is decoded as a form and answer picks the reply
 * by path. The request is added to the synchronized received list before the reply is written, so
 * a caller that has its answer will find it there. The values in the replies are md5 hex digests
 * built from the fields, so the same fields always give the same JSON. An unknown path gets status
 * 404 with code 1.
 */
public final class GameServer {

    private static final String STORE_PASSWORD = "changeit";

    /** One request received: its path, its form fields and the answer given. */
    public static final class Request {
        public final String path;
        public final Map<String, String> fields;
        public final int status;
        public final String answer;

        Request(String path, Map<String, String> fields, int status, String answer) {
            this.path = path;
            this.fields = Collections.unmodifiableMap(fields);
            this.status = status;
            this.answer = answer;
        }

        @Override
        public String toString() {
            return path + " " + fields + " -> " + status + " " + answer;
        }
    }

    private final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    private final HttpServer http;
    private final HttpsServer https;

    private GameServer(HttpServer http, HttpsServer https) {
        this.http = http;
        this.https = https;
    }

    /** Starts the server on 127.0.0.1, plain HTTP on httpPort and HTTPS on httpsPort. */
    public static GameServer start(int httpPort, int httpsPort) throws IOException, GeneralSecurityException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        SSLContext ssl = sslContext(System.getProperty("gameserver.keystore", "target/standin-server.p12"));
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        HttpsServer https;
        try {
            https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
        } catch (IOException e) {
            http.stop(0);
            throw e;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        GameServer server = new GameServer(http, https);
        HttpHandler handler = server.new Handler();
        http.createContext("/", handler);
        https.createContext("/", handler);
        http.start();
        https.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** The requests received so far, oldest first. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<Request>(received);
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    /** Runs the server on ports 80 and 443, or on the two ports given. */
    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        GameServer server = start(httpPort, httpsPort);
        System.out.println("game server stand-in listening on http://127.0.0.1:" + server.httpPort()
                + " and https://127.0.0.1:" + server.httpsPort());
    }

    private static SSLContext sslContext(String keyStorePath) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(keyStorePath);
        try {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        return ssl;
    }

    private final class Handler implements HttpHandler {

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                Map<String, String> fields = parseForm(readAll(exchange.getRequestBody()));
                int status = 200;
                String answer = answer(path, fields);
                if (answer == null) {
                    status = 404;
                    answer = "{\"c\":1,\"m\":\"not found\"}";
                }
                received.add(new Request(path, fields, status, answer));
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            } finally {
                exchange.close();
            }
        }
    }

    /** The JSON answer for a path, or null for an unknown path. */
    private static String answer(String path, Map<String, String> fields) {
        if ("/ticket/getticket".equals(path)) {
            String guid = fields.get("guid");
            if (isEmpty(guid)) {
                return missing("guid");
            }
            return "{\"c\":0,\"d\":{\"guid\":" + quote(guid) + ",\"ticket\":" + quote(md5("ticket:" + guid)) + "}}";
        }
        if ("/passport/Request_Xianyu_acc_info".equals(path)) {
            String token = fields.get("token");
            String userid = fields.get("userid");
            if (isEmpty(token)) {
                return missing("token");
            }
            if (isEmpty(userid)) {
                return missing("userid");
            }
            String accountId = md5("account:" + userid + ":" + token);
            String xToken = md5("x_token:" + token);
            return "{\"c\":0,\"d\":{\"x_userid\":" + quote(md5("x_userid:" + accountId))
                    + ",\"x_token\":" + quote(xToken)
                    + ",\"pay_ticket\":" + quote(md5("pay_ticket:" + xToken))
                    + ",\"accountId\":" + quote(accountId) + "}}";
        }
        if ("/billing/getorderid".equals(path) || "/billing/getOrderId_test".equals(path)) {
            String cpOrderId = fields.get("cpOrderId");
            if (isEmpty(cpOrderId)) {
                return missing("cpOrderId");
            }
            return "{\"c\":0,\"d\":{\"orderid\":" + quote(md5("orderid:" + cpOrderId))
                    + ",\"exinfo\":" + quote(sign(fields)) + "}}";
        }
        if ("/billing/payCallback_test".equals(path) || "/billing/payCallback_TENCENT".equals(path)) {
            return "{\"c\":0}";
        }
        return null;
    }

    /** The order's sign: md5 hex of its form fields sorted by name, as name=value joined by &. */
    public static String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<String, String>(fields).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(field.getKey()).append('=').append(field.getValue());
        }
        return md5(text.toString());
    }

    private static String missing(String field) {
        return "{\"c\":1,\"m\":" + quote("missing " + field) + "}";
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String text) {
        StringBuilder json = new StringBuilder("\"");
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '"' || ch == '\\') {
                json.append('\\').append(ch);
            } else if (ch < 0x20) {
                json.append(String.format("\\u%04x", (int) ch));
            } else {
                json.append(ch);
            }
        }
        return json.append('"').toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Decodes application/x-www-form-urlencoded text (UTF-8); a later field of the same name wins. */
    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }
}
