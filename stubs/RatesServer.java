// Stand-in for the exchange-rate service, which can't be reached here: a plain JDK server on
// 127.0.0.1 that answers GET .../latest/{code} from its own small table of rates against USD.
// Run: java stubs/RatesServer.java PORT
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class RatesServer {
    static final Map<String, Double> PER_USD = new TreeMap<>(Map.of(
            "USD", 1.0, "INR", 83.2, "AED", 3.6725, "SAR", 3.75, "RUB", 92.5, "EUR", 0.92, "GBP", 0.79));

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            String code = path[path.length - 1];
            // Answers any path ending in latest/CODE without a key, unlike the real service, which
            // needs a valid key in the path.
            Double base = path.length > 1 && path[path.length - 2].equals("latest") ? PER_USD.get(code) : null;
            StringBuilder body = new StringBuilder();
            if (base == null) {
                body.append("{\"result\":\"error\",\"error-type\":\"unsupported-code\"}");
            } else {
                body.append("{\"result\":\"success\",\"base_code\":\"").append(code).append("\",\"conversion_rates\":{");
                // Fixed cross rates from the table, not the live rates of the real service.
                PER_USD.forEach((to, rate) -> body.append('"').append(to).append("\":").append(rate / base).append(','));
                body.setCharAt(body.length() - 1, '}');
                body.append('}');
            }
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(base == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Rates server on http://127.0.0.1:" + args[0] + "/");
    }
}
