// Stand-in for the app's ad config server, which can't be had here: an HTTP server on a loopback
// port. It reads the posted form field packagename and answers {"success":1,"data":[...]} with the
// entries stored for that package in <dataDir>/<packagename>.json, or {"success":0} when it holds
// none. Paths outside /newadservice/ answer 404.
package adconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public class AdConfigServer
{
    public final String url;
    public final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    public AdConfigServer(File dataDir) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/newadservice/", exchange -> {
            requests.incrementAndGet();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String packageName = "";
            for (String field : form.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && URLDecoder.decode(pair[0], StandardCharsets.UTF_8).equals("packagename")) {
                    packageName = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
                }
            }
            File data = new File(dataDir, packageName + ".json");
            String reply = data.isFile()
                    ? "{\"success\":1,\"data\":" + Files.readString(data.toPath()) + "}"
                    : "{\"success\":0}";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort()
                + "/newadservice/com_nordelix_apphelperscndjjmpl_winmplgame.php";
    }

    public void stop()
    {
        server.stop(0);
    }
}
