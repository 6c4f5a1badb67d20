/*
 * Tests PronounDBOverrider.fetch against a local HTTP server that replies with the status and
 * pronoun code the test last set, and records the query it received. Each test starts a fresh
 * server and points the pronoundb.url system property at it.
 */
package io.github.galmetec.pronounmc.tpo;

import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PronounDBOverriderTest {
    private static final UUID PLAYER = UUID.fromString("069a79f4-44e9-4726-a5be-fca90e38aaf5");
    private HttpServer server;
    private int status;
    private String code;
    private String query;

    @Before
    public void startService() throws IOException {
        // Port 0 lets the system pick a free port, which is read back for the property.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api/v1/lookup", exchange -> {
            query = exchange.getRequestURI().getQuery();
            // The handler reads code and status anew for each exchange, so fetchReply must set
            // them before fetching.
            byte[] body = ("{\"pronouns\":\"" + code + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("pronoundb.url", "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void stopService() {
        server.stop(0);
    }

    /**
     * Sets the reply the handler will send, then fetches pronouns for the fixed player.
     */
    private List<String> fetchReply(int status, String code) {
        this.status = status;
        this.code = code;
        return PronounDBOverrider.fetch(PLAYER);
    }

    @Test
    public void fetchTurnsTheServiceCodeIntoPronouns() {
        assertEquals(Arrays.asList("he", "him"), fetchReply(200, "hh"));
        assertEquals("platform=minecraft&id=" + PLAYER, query);
        assertEquals(Arrays.asList("username"), fetchReply(200, "avoid"));
        assertEquals(Collections.emptyList(), fetchReply(200, "unspecified"));
    }

    @Test
    public void fetchReturnsNullForUnknownCodeFailedReplyAndNoService() {
        assertNull(fetchReply(200, "xx"));
        assertNull(fetchReply(404, "hh"));
        // With the server stopped, this fetch finds no service at all.
        server.stop(0);
        assertNull(PronounDBOverrider.fetch(PLAYER));
    }
}
