// Stand-in for the entitlement and library server, run with `java StandInServer.java`; see the README.
//
// Usage: java StandInServer.java [port] [accounts file] [library feed file]
// (defaults: 8642, accounts.txt and library.xml beside this file).
//
// .../SignInWithCredentials  v1: GET with emailAddress and password in the query;
//                            v2: POST of <credentials><emailAddress/><password/></credentials>.
//   A pair listed in the accounts file gets <result httpResponseCode="200"><authToken>, a fresh
//   token; a wrong or missing pair gets <result httpResponseCode="401" errorCode="..."/>.
// /library                   the feed file as it is now, with its Last-Modified date.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Serves sign-in and the library feed over HTTP on the loopback address only, and answers every
 * sign-in with status 200, putting the real outcome in the XML body. The accounts file and the
 * feed are read again on each request that needs them, so edits take effect without a restart. An
 * issued token is a random UUID that is neither stored nor required by /library. Any exception in
 * the handler is printed and answered with an empty 500.
 */
public class StandInServer {

    public static void main(String[] args) throws Exception {
        Path here = Path.of(System.getProperty("jdk.launcher.sourcefile", "StandInServer.java")).toAbsolutePath().getParent();
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        Path accounts = args.length > 1 ? Path.of(args[1]) : here.resolve("accounts.txt");
        Path feed = args.length > 2 ? Path.of(args[2]) : here.resolve("library.xml");

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                if (path.endsWith("/SignInWithCredentials")) {
                    signIn(exchange, accounts);
                } else if (path.equals("/library")) {
                    byte[] body = Files.readAllBytes(feed);
                    exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
                            .format(Instant.ofEpochMilli(Files.getLastModifiedTime(feed).toMillis()).atZone(ZoneOffset.UTC)));
                    send(exchange, 200, body);
                } else {
                    send(exchange, 404, new byte[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, new byte[0]);
            }
        });
        server.start();
        System.out.println("Stand-in server on 127.0.0.1:" + port);
    }

    private static void signIn(HttpExchange exchange, Path accounts) throws Exception {
        String email;
        String password;
        if (exchange.getRequestMethod().equals("POST")) {
            Document credentials = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
            email = text(credentials, "emailAddress");
            password = text(credentials, "password");
        } else {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            email = query.get("emailAddress");
            password = query.get("password");
        }

        String result;
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            result = "<result httpResponseCode=\"401\" errorCode=\"MissingCredentials\"/>";
        } else if (password.equals(readAccounts(accounts).get(email))) {
            result = "<result httpResponseCode=\"200\"><authToken>" + UUID.randomUUID() + "</authToken></result>";
        } else {
            result = "<result httpResponseCode=\"401\" errorCode=\"InvalidCredentials\"/>";
        }
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        send(exchange, 200, result.getBytes(StandardCharsets.UTF_8));
    }

    // One account a line: the email, white space, the password.
    private static Map<String, String> readAccounts(Path accounts) throws IOException {
        Map<String, String> result = new HashMap<>();
        for (String line : Files.readAllLines(accounts)) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length == 2 && !parts[0].startsWith("#")) {
                result.put(parts[0], parts[1]);
            }
        }
        return result;
    }

    private static String text(Document document, String element) {
        return document.getElementsByTagName(element).getLength() == 0 ? null
                : document.getElementsByTagName(element).item(0).getTextContent();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    result.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return result;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }
}
