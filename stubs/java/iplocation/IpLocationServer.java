// Stand-in for the IP location service, which can't be had here: a small HTTP server that looks an
// address (the query's ip, or the caller's own when it gives none) up in a table of address ranges,
// a CSV of first,last,province_id,city_name, and answers that row's province id and city name as
// JSON, or 404 when no row holds the address.
package iplocation;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class IpLocationServer {

    public static HttpServer start(int port, Path table) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(table))
            if (!line.isBlank() && !line.startsWith("#"))
                rows.add(line.split(","));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String ip = query != null && query.length() > "ip=".length() ? query.substring("ip=".length())
                    : exchange.getRemoteAddress().getAddress().getHostAddress();
            long address = toNumber(ip);
            String answer = "{}";
            for (String[] row : rows)
                if (toNumber(row[0]) <= address && address <= toNumber(row[1])) {
                    answer = "{\"province_id\":\"" + row[2] + "\",\"city_name\":\"" + row[3] + "\"}";
                    break;
                }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer.equals("{}") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static long toNumber(String ipv4) {
        long number = 0;
        for (String part : ipv4.trim().split("\\."))
            number = number * 256 + Integer.parseInt(part);
        return number;
    }
}
