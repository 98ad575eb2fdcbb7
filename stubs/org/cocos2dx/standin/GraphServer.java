/*
 * Stand-in for Facebook's servers as the old com.facebook.android client reaches them: the Graph
 * API's me/feed and the REST server's photos.upload, on one small HTTP server on loopback. start()
 * points the client's Graph and REST addresses (its protected static GRAPH_BASE_URL and
 * RESTSERVER_URL) at this server; stop() puts them back. Every answer is worked out from the
 * request: only tokens listed in tokens are accepted, a post needs a message that is not empty or a
 * link, an upload needs picture bytes, and each uploaded picture is kept under the URL the answer
 * gives for it.
 */
package org.cocos2dx.standin;

import com.facebook.android.Facebook;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public final class GraphServer {
	public final Set<String> tokens = ConcurrentHashMap.newKeySet();
	public final List<Map<String, String>> feed = new CopyOnWriteArrayList<Map<String, String>>();
	public final Map<String, byte[]> photos = new ConcurrentHashMap<String, byte[]>();
	private final AtomicLong ids = new AtomicLong(1000);
	private final HttpServer server;
	private final String graph;
	private final String rest;

	private GraphServer(HttpServer server) throws Exception {
		this.server = server;
		graph = address("GRAPH_BASE_URL", "http://localhost:" + server.getAddress().getPort() + "/");
		rest = address("RESTSERVER_URL", "http://localhost:" + server.getAddress().getPort() + "/restserver.php");
	}

	public static GraphServer start() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		final GraphServer fb = new GraphServer(http);
		http.createContext("/", exchange -> fb.handle(exchange));
		http.start();
		return fb;
	}

	public void stop() throws Exception {
		server.stop(0);
		address("GRAPH_BASE_URL", graph);
		address("RESTSERVER_URL", rest);
	}

	private static String address(String name, String value) throws Exception {
		Field field = Facebook.class.getDeclaredField(name);
		field.setAccessible(true);
		String old = (String) field.get(null);
		field.set(null, value);
		return old;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> fields = new HashMap<String, String>();
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.contains("boundary=")) {
			Requests.multipart(Requests.read(exchange.getRequestBody()), type.substring(type.indexOf("boundary=") + 9), fields, files);
		}
		int status = 200;
		JSONObject answer = new JSONObject();
		try {
			boolean known = tokens.contains(fields.get("access_token"));
			if (path.equals("/me/feed") && "POST".equals(exchange.getRequestMethod())) {
				if (!known) {
					status = 400;
					answer.put("error", new JSONObject().put("type", "OAuthException").put("message", "Invalid OAuth access token."));
				} else if ((fields.get("message") == null || fields.get("message").isEmpty()) && fields.get("link") == null) {
					status = 400;
					answer.put("error", new JSONObject().put("type", "GraphMethodException").put("message", "(#100) Missing message or attachment"));
				} else {
					answer.put("id", fields.get("access_token").hashCode() + "_" + ids.incrementAndGet());
					feed.add(fields);
				}
			} else if (path.equals("/restserver.php") && "photos.upload".equals(fields.get("method"))) {
				byte[] picture = files.get("picture");
				if (!known) {
					answer.put("error_code", "190").put("error_msg", "Invalid OAuth 2.0 Access Token");
				} else if (picture == null || picture.length == 0) {
					answer.put("error_code", "324").put("error_msg", "Requires upload file");
				} else {
					long pid = ids.incrementAndGet();
					String base = "http://photos.facebook.example/" + pid;
					photos.put(base + "_n.jpg", picture);
					answer.put("pid", String.valueOf(pid)).put("src", base + "_s.jpg").put("src_big", base + "_n.jpg")
							.put("caption", fields.get("caption") == null ? "" : fields.get("caption"));
				}
			} else {
				status = 404;
				answer.put("error", new JSONObject().put("type", "GraphMethodException").put("message", "Unsupported request " + path));
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		byte[] body = answer.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
