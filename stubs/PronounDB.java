// Stand-in for the PronounDB web service, which these machines cannot reach: a small local server
// that answers the lookups of PronounDBOverrider.fetch. Run: java stubs/PronounDB.java PORT UUID=CODE ...
// GET /api/v1/lookup?platform=minecraft&id=UUID answers 200 {"pronouns":"CODE"}, with the code given
// for that UUID, or "unspecified" for any other UUID.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PronounDB {
    public static void main(String[] args) throws Exception {
        Map<String, String> codes = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            codes.put(pair[0], pair[1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/api/v1/lookup", exchange -> {
            String id = "";
            for (String param : exchange.getRequestURI().getQuery().split("&")) {
                if (param.startsWith("id=")) id = param.substring(3);
            }
            byte[] body = ("{\"pronouns\":\"" + codes.getOrDefault(id, "unspecified") + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("PronounDB stand-in on http://localhost:" + args[0]);
    }
}
