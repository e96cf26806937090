// Stand-in for the house-ad server https://ad.adhost.example:8080 that FancyAdLoader asks: it answers
// /adserver/get_all_ads with the ad list in ads.json beside this file, over TLS with the certificate for
// ad.adhost.example in adhost.p12 beside it (password "adhostpass"). The app's URL stays as written; the JVM
// reaches this server as its https proxy, which the request tunnels through (CONNECT):
// -Dhttps.proxyHost=localhost -Dhttps.proxyPort=<port>
// -Djavax.net.ssl.trustStore=stubs/example/adhost/adhost.p12 -Djavax.net.ssl.trustStorePassword=adhostpass
// Run: java example.adhost.AdServer [port] [ad list file]
package example.adhost;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class AdServer {

    private static final char[] PASSWORD = "adhostpass".toCharArray();

    private final ServerSocket serverSocket;
    private final KeyManager[] keyManagers;
    private final Path adList;

    private AdServer(ServerSocket serverSocket, KeyManager[] keyManagers, Path adList) {
        this.serverSocket = serverSocket;
        this.keyManagers = keyManagers;
        this.adList = adList;
    }

    public static AdServer start(int port, Path adList) throws IOException {
        KeyManagerFactory keyManagers;
        try (InputStream in = Files.newInputStream(adList.resolveSibling("adhost.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        AdServer server = new AdServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), keyManagers.getKeyManagers(), adList);
        Thread accept = new Thread(server::accept, "ad-server");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public InetSocketAddress getAddress() {
        return (InetSocketAddress) serverSocket.getLocalSocketAddress();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void accept() {
        while (true) {
            try {
                Socket client = serverSocket.accept();
                Thread thread = new Thread(() -> serve(client), "ad-server-connection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket proxied = client) {
            if (!readHead(proxied.getInputStream()).startsWith("CONNECT ")) {
                proxied.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            proxied.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            // made per connection, not at start: the JVM's TLS provider may change after (Robolectric installs Conscrypt)
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers, null, null);
            try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(proxied, "localhost", proxied.getPort(), false)) {
                socket.setUseClientMode(false);
                String path = readHead(socket.getInputStream()).split(" ")[1];
                OutputStream out = socket.getOutputStream();
                if (!path.startsWith("/adserver/get_all_ads")) {
                    out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    return;
                }
                byte[] body = Files.readAllBytes(adList);
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            }
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            System.err.println("ad server: " + e);
        }
    }

    /** The request line and headers, up to the empty line. */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (!head.toString().endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b == -1) {
                break;
            }
            head.append((char) b);
        }
        return head.toString();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path adList = Paths.get(args.length > 1 ? args[1] : "stubs/example/adhost/ads.json");
        AdServer server = start(port, adList);
        System.out.println("ad server on port " + server.getAddress().getPort());
        Thread.currentThread().join();
    }
}
