/*
 * Stand-in for the app's order server, which is not to be had here: see README.md. It takes new
 * orders at /new_order (a form POST, as the app's CallRequest sends them), checks that each field
 * is there and not empty, records and prints each accepted order, and answers {"success":"true"},
 * or {"success":"false"} for an order that fails the check.
 * Start it with: java stubs/order-server/orderserver/OrderServer.java [port]   (8080 by default)
 */
package orderserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrderServer {

    static final String[] FIELDS = {"name", "mobile", "address", "lat", "longt", "quantity", "total_cost"};

    /** The accepted orders, field by field. */
    public final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public OrderServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/new_order", exchange -> {
            Map<String, String> order = new LinkedHashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                order.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                        field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
            }
            boolean accepted = true;
            for (String field : FIELDS) {
                accepted &= !order.getOrDefault(field, "").isEmpty();
            }
            if (accepted) {
                orders.add(order);
                System.out.println("order " + order);
            }
            byte[] reply = ("{\"success\":\"" + accepted + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        OrderServer server = new OrderServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Order server at http://localhost:" + server.port() + "/new_order");
    }
}
