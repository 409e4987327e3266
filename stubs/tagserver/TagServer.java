/*
 * Stand-in for the tag server that the app asks about a scanned tag address (ReserveWorker).
 * It listens on 127.0.0.1 and answers a GET from the table in tags.txt beside it, keyed by the
 * address's path and query: a tag with a type gets "<REDIRECTED><TYPE>" and its target, a tag with
 * no type a plain HTML page, an unknown tag 404. The app reaches it as its HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so tag addresses keep their real form.
 * Run alone from the project's root: java stubs/tagserver/TagServer.java [port]
 */
package tagserver;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class TagServer {

	public static final String TABLE = "stubs/tagserver/tags.txt";

	/** Starts the server on port (0 for a free one) and returns it; its port is in getAddress(). */
	public static HttpServer start(int port) throws Exception {
		final Map<String, String> replies = new HashMap<String, String>();
		for (String line : Files.readAllLines(Paths.get(TABLE), StandardCharsets.UTF_8)) {
			String[] field = line.trim().split("\\s+");
			if (field[0].isEmpty() || field[0].startsWith("#")) {
				continue;
			}
			replies.put(field[0], field.length > 2 ? "<REDIRECTED><" + field[1] + ">" + field[2]
					: "<html><body><h1>" + field[0] + "</h1></body></html>");
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			String reply = replies.get(uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
			byte[] body = (reply == null ? "unknown tag" : reply).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("tag server on 127.0.0.1:" + server.getAddress().getPort());
	}
}
