// Stand-in for the house-ad server http://ad.adhost.example:8080 that FancyAdLoader asks: it answers
// /adserver/get_all_ads with the ad list in ads.json beside this file. The app's URL stays as written;
// point the JVM at this server with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=<port>.
// Run: java example.adhost.AdServer [port] [ad list file]
package example.adhost;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class AdServer {

    private AdServer() {
    }

    public static HttpServer start(int port, Path adList) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/adserver/get_all_ads", exchange -> {
            byte[] body = Files.readAllBytes(adList);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path adList = Paths.get(args.length > 1 ? args[1] : "stubs/example/adhost/ads.json");
        HttpServer server = start(port, adList);
        System.out.println("ad server on port " + server.getAddress().getPort());
    }
}
