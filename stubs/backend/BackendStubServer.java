package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

/**
 * Stand-in for the app's backend server (not to be had here): serves the endpoints of
 * com.ixberio.klikinapp.model.rest.IxberioApi from stubs/backend/data.json, on the address that
 * the app's server_url setting names. Facebook registrations are kept in memory.
 */
public class BackendStubServer {

    private static HttpServer sServer;
    private static JsonObject sData;

    public static synchronized void start(String url) throws IOException {
        if (sServer == null) {
            URI uri = URI.create(url);
            sData = new JsonParser().parse(Files.newBufferedReader(Paths.get("stubs/backend/data.json"))).getAsJsonObject();
            sServer = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            sServer.createContext("/", BackendStubServer::handle);
            sServer.start();
        }
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            query.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
        }
        JsonObject body = path.startsWith("/security/")
                ? new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).getAsJsonObject() : null;
        String email = body != null ? body.get("email").getAsString() : query.getOrDefault("email", "");
        JsonObject users = sData.getAsJsonObject("users");
        JsonObject user = users.getAsJsonObject(email);
        JsonArray commerces = new JsonArray();
        JsonElement answer = commerces;
        if (path.equals("/security/login")) {
            answer = user != null && body.get("password").equals(user.get("password")) ? security(user, false) : null;
        } else if (path.equals("/security/facebook")) {
            boolean newUser = user == null;
            if (newUser) {
                int number = users.size() + 1;
                user = new JsonParser().parse("{id: u" + number + ", customerId: c" + number + ", lopd: []}").getAsJsonObject();
                users.add(email, user);
            }
            answer = security(user, newUser);
        } else if (path.startsWith("/franchises/")) {
            answer = sData.getAsJsonObject("franchises").get(path.substring("/franchises/".length()));
        } else if (path.equals("/lopd")) {
            answer = user == null ? commerces : user.get("lopd");
        } else {
            for (JsonElement element : sData.getAsJsonArray("commerces")) {
                JsonObject commerce = element.getAsJsonObject();
                if (path.equals("/commerces") ? commerce.getAsJsonArray("whiteLabelGroupId").contains(new JsonPrimitive(query.get("franchiseId")))
                        : commerce.get("name").getAsString().toLowerCase().contains(query.get("query").toLowerCase())) {
                    commerces.add(commerce);
                }
            }
        }
        byte[] bytes = String.valueOf(answer).getBytes("UTF-8");
        exchange.sendResponseHeaders(answer != null ? 200 : body != null ? 400 : 404, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static JsonObject security(JsonObject user, boolean newUser) {
        JsonObject security = new JsonObject();
        security.add("id", user.get("id"));
        security.addProperty("token", UUID.randomUUID().toString());
        security.add("customerId", user.get("customerId"));
        security.addProperty("newUser", newUser);
        return security;
    }
}
