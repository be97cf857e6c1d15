package bibleapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Bible API server that the app names (bible-api.example), which can't be had
 * here. It answers /bible/json_export.php on 127.0.0.1 port 80 from the verses in stubs/kjv.tsv
 * (book code, chapter, verse, text): bcode and bjang give that chapter's verses in order, scht
 * gives every verse whose text holds the keyword. Each verse is one entry of "results" with the
 * fields the app reads: text (the "chapter:verse" label), from_user (the verse text),
 * profile_image_url (the verse number), created_at (the chapter) and source (the book code).
 */
public class BibleApiServer {

	private static HttpServer server;

	/** Starts serving; a JVM that already serves (the port is taken) keeps its server. */
	public static void start() throws IOException {
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		} catch (BindException e) {
			return;
		}
		final String[] verses = Files.readAllLines(Paths.get("stubs/kjv.tsv"), StandardCharsets.UTF_8)
				.toArray(new String[0]);
		server.createContext("/bible/json_export.php", exchange -> {
			Map<String, String> query = new HashMap<String, String>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			String keyword = query.get("scht");
			StringBuilder json = new StringBuilder();
			for (String line : verses) {
				String[] v = line.split("\t", 4);
				if (keyword != null ? v[3].contains(keyword)
						: v[0].equals(query.get("bcode")) && v[1].equals(query.get("bjang"))) {
					json.append(json.length() == 0 ? "" : ",")
							.append("{\"text\":\"").append(v[1]).append(':').append(v[2])
							.append("\",\"from_user\":\"").append(v[3].replace("\\", "\\\\").replace("\"", "\\\""))
							.append("\",\"profile_image_url\":\"").append(v[2])
							.append("\",\"created_at\":\"").append(v[1])
							.append("\",\"source\":\"").append(v[0]).append("\"}");
				}
			}
			byte[] body = ("{\"results\":[" + json + "]}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** Stops serving, so the server can't be reached until start is called again. */
	public static void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}
}
