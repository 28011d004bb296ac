/*
 * Stand-in for the app's backend (http://backend.example/CIVECApps/api/...), which can't be had
 * here: it serves only the calls the app makes (send-otp, driver/verifyotp, driversignup), keeps
 * its drivers and OTPs in memory and prints each OTP on its console in place of the SMS.
 * It takes driversignup only over HTTPS, as a password must not travel in the clear; its certificate
 * for backend.example is in backend.example.p12 (password "standin") beside this file.
 * Start: java -cp target/classes backend.ApiServer PORT, from the project's folder; the app reaches
 * it through the JVM's http(s).proxyHost/http(s).proxyPort settings, which both name PORT: plain
 * requests come with absolute URIs, HTTPS ones as a CONNECT tunnel.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    private static final String API = "/CIVECApps/api/";
    private static final Pattern JSON_FIELD =
            Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))");

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> lastOtpByPhone = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    private final Set<String> signedUpPhones = new HashSet<>();
    private final Set<String> signedUpEmails = new HashSet<>();
    private int lastUserId;

    public static void main(String[] args) throws Exception {
        ServerSocket server = start(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in listening on port " + server.getLocalPort());
    }

    /**
     * Starts the stand-in on the loopback address (port 0 takes a free one) and returns the socket
     * that the proxy settings name; closing it stops the stand-in.
     */
    public static ServerSocket start(int port) throws Exception {
        ApiServer api = new ApiServer();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/backend/backend.example.p12")) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", api::handle);
            server.start();
        }
        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = proxy.accept();
                    new Thread(() -> forward(client, http.getAddress().getPort(), https.getAddress().getPort())).start();
                }
            } catch (IOException closed) {
                http.stop(0);
                https.stop(0);
            }
        }).start();
        return proxy;
    }

    /** Tunnels a CONNECT to the HTTPS server and hands any other request to the HTTP server. */
    private static void forward(Socket client, int httpPort, int httpsPort) {
        try (client) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), connect ? httpsPort : httpPort)) {
                OutputStream out = connect ? client.getOutputStream() : server.getOutputStream();
                out.write(connect ? "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1) : head.toByteArray());
                Thread back = new Thread(() -> {
                    try {
                        server.getInputStream().transferTo(client.getOutputStream());
                        client.shutdownOutput();
                    } catch (IOException closed) {
                        // the other side has gone
                    }
                });
                back.start();
                in.transferTo(server.getOutputStream());
                server.shutdownOutput();
                back.join();
            }
        } catch (IOException | InterruptedException closed) {
            // the other side has gone
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        if (path.equals(API + "send-otp") && exchange.getRequestMethod().equals("GET")) {
            answer = "{\"results\":" + sendOtp(parseQuery(exchange.getRequestURI().getRawQuery())) + "}";
        } else if (path.equals(API + "driver/verifyotp") && exchange.getRequestMethod().equals("POST")) {
            answer = verifyOtp(parseJson(body));
        } else if (path.equals(API + "driversignup") && exchange.getRequestMethod().equals("POST") && exchange instanceof HttpsExchange) {
            answer = signUp(parseJson(body));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String sendOtp(Map<String, String> params) {
        String phone = params.getOrDefault("phone", "");
        String email = params.getOrDefault("email", "");
        if (phone.isEmpty() || email.isEmpty()) {
            return status(0, "Phone number and e-mail are required", null);
        }
        if (signedUpPhones.contains(phone) || signedUpEmails.contains(email)) {
            return status(0, "This phone number or e-mail already belongs to a driver", null);
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        lastOtpByPhone.put(phone, otp);
        verifiedPhones.remove(phone);
        System.out.println("OTP for " + phone + ": " + otp);
        return status(1, "OTP sent to " + phone, "\"otp\":\"" + otp + "\"");
    }

    private String verifyOtp(Map<String, String> body) {
        String phone = body.get("phone");
        String otp = body.get("otp_code");
        if (otp == null || !otp.equals(lastOtpByPhone.get(phone))) {
            return status(0, "The OTP is wrong", null);
        }
        verifiedPhones.add(phone);
        return status(1, "OTP verified", null);
    }

    private String signUp(Map<String, String> body) {
        String phone = body.get("phone");
        String email = body.get("email");
        if (!verifiedPhones.contains(phone)) {
            return status(0, "This phone number has not been verified", null);
        }
        if (signedUpPhones.contains(phone) || email == null || signedUpEmails.contains(email)) {
            return status(0, "This phone number or e-mail already belongs to a driver", null);
        }
        signedUpPhones.add(phone);
        signedUpEmails.add(email);
        verifiedPhones.remove(phone);
        lastOtpByPhone.remove(phone);
        return status(1, "Signed up", "\"user_id\":\"" + (++lastUserId) + "\"");
    }

    private static String status(int status, String message, String extra) {
        return "{\"status\":" + status + ",\"message\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"" + (extra == null ? "" : "," + extra) + "}";
    }

    /** Reads name=value pairs; empty pairs, such as those the app's "&&" leaves, are skipped. */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
            }
        }
        return params;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /** Reads the top-level fields of a flat JSON object, strings unescaped, other values as written. */
    private static Map<String, String> parseJson(String json) {
        Map<String, String> fields = new HashMap<>();
        Matcher matcher = JSON_FIELD.matcher(json);
        while (matcher.find()) {
            fields.put(unescape(matcher.group(1)), matcher.group(2) != null ? unescape(matcher.group(2)) : matcher.group(3));
        }
        return fields;
    }

    private static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '\\' || i + 1 == text.length()) {
                out.append(c);
                continue;
            }
            char next = text.charAt(++i);
            switch (next) {
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case 'u': out.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16)); i += 4; break;
                default: out.append(next);
            }
        }
        return out.toString();
    }
}
