/*
 * Stand-in for the game's servers (redeem codes, stat report, activation, unlock config, feedback,
 * update check and download): one small HTTP server on loopback. The app's URLs stay as they are;
 * a run reaches this server through the JVM's http proxy setting (useAsProxy), so each request
 * carries its whole absolute URI, and every answer is worked out from what the request carries.
 * Run alone: java -cp <classes> org.cocos2dx.standin.GameServer [port], then start the app's JVM
 * with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 */
package org.cocos2dx.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lib.am;

public final class GameServer {
	private static final String APP_ID = am.r();

	public final Map<String, Integer> codes = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
	public final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
	public volatile int unlockFlag = 1;
	public volatile int latestVersionCode = 20;
	public volatile String latestVersionName = "2.0.0";
	public volatile String secret = am.s();
	// synchronized lists: a run that holds a list's lock holds the server before it answers
	public final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	private GameServer(HttpServer server) {
		this.server = server;
		codes.put("FISH100", 100);
		codes.put("FISH1000", 1000);
		codes.put("ACTIVATE", 499);
	}

	public static GameServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final GameServer game = new GameServer(http);
		http.createContext("/", exchange -> game.handle(exchange));
		http.start();
		return game;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public static void main(String[] args) {
		try {
			GameServer game = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
			System.out.println("GameServer listening on port " + game.port());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		requests.add(uri.toString());
		String host = uri.getHost() == null ? "" : uri.getHost();
		String path = uri.getRawPath() == null ? "" : uri.getRawPath();
		String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
		int code = 200;
		byte[] body;
		if (host.equals("codes.example") && query.startsWith("exchangecode/codeVerifi/")) {
			body = redeem(params(query, "exchangecode/codeVerifi/", false)).getBytes("UTF-8");
		} else if (host.equals("stat.vendor.example") && query.startsWith("g/finish/")) {
			body = statFinish(params(query, "g/finish/", false)).getBytes("UTF-8");
		} else if (host.equals("stats.example") && query.startsWith("p/ast/")) {
			body = activation(params(query, "p/ast/", true)).getBytes("UTF-8");
		} else if (host.equals("game.vendor.example") && path.equals("/bydr/index.php")
				&& query.startsWith("Buyu2androidlock/getConfig/")) {
			body = unlockConfig(params(query, "Buyu2androidlock/getConfig/", false)).getBytes("UTF-8");
		} else if (host.equals("stat.vendor.example") && query.equals("s/feedback")
				&& exchange.getRequestMethod().equals("POST")) {
			body = feedback(new String(Requests.read(exchange.getRequestBody()), "UTF-8")).getBytes("UTF-8");
		} else if (host.equals("update.vendor.example") && query.startsWith("u/checkversion/")) {
			body = checkVersion(params(query, "u/checkversion/", false)).getBytes("UTF-8");
		} else if (host.equals("update.vendor.example") && path.startsWith("/download/FishingJoy2-")
				&& path.endsWith(".apk")) {
			body = path.substring("/download/FishingJoy2-".length(), path.length() - 4).getBytes("UTF-8");
		} else {
			code = 404;
			body = "{\"status\":\"not found\"}".getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String redeem(Map<String, String> p) {
		String code = p.get("code"), timestamp = p.get("timestamp"), status = p.get("status");
		String signSource = code + "," + timestamp + "," + p.get("canal") + "," + p.get("appid") + ","
				+ p.get("uid") + "," + status;
		if (!String.valueOf(signHash(signSource)).equals(p.get("sign")) || !APP_ID.equals(p.get("appid"))) {
			return "{\"status\":\"sign error\"}";
		}
		Integer coins = codes.get(code);
		if (coins == null) {
			return "{\"status\":\"code error\"}";
		}
		if ("used".equals(status)) {
			usedCodes.add(code);
			return "{\"status\":\"ok\"}";
		}
		if (usedCodes.contains(code)) {
			return "{\"status\":\"code used\"}";
		}
		String info = String.valueOf(coins);
		return "{\"status\":\"ok\",\"info\":\"" + info + "\",\"sign\":\"" + signHash(info + "," + timestamp) + "\"}";
	}

	private String statFinish(Map<String, String> p) {
		String sign = am.e("appid:" + p.get("appid") + "|appver:" + p.get("appver") + "|dt:" + p.get("dt")
				+ "|imsi:" + p.get("imsi") + "|mac:" + p.get("mac") + "|path:" + p.get("path") + "|uid:"
				+ p.get("uid") + "|" + secret).substring(0, 8);
		return sign.equals(p.get("sign")) ? "{\"status\":\"ok\"}" : "{\"status\":\"sign error\"}";
	}

	private String activation(Map<String, String> p) {
		String head = "appid:" + p.get("appid") + "|appver:" + p.get("appver") + "|dt:" + p.get("dt") + "|mac:"
				+ p.get("mac") + "|path:" + p.get("path");
		String tail = "|uid:" + p.get("uid") + "|" + secret;
		if (!am.e(head + tail).substring(0, 8).equals(p.get("sign"))) {
			return "{\"status\":\"sign error\"}";
		}
		return "{\"status\":\"ok\",\"data\":{\"status\":1,\"sign\":\"" + am.e(head + "|status:1" + tail).substring(0, 8)
				+ "\"}}";
	}

	private String unlockConfig(Map<String, String> p) {
		String appId = p.get("appID");
		if (appId == null || !appId.startsWith(APP_ID)) {
			return "{\"status\":\"app error\"}";
		}
		String sign = am.e("appID:" + appId + "|appVersion:" + p.get("appVersion") + "|uid:" + p.get("uid") + "|"
				+ secret).substring(0, 8);
		return "{\"status\":\"ok\",\"flag\":" + unlockFlag + ",\"sign\":\"" + sign + "\"}";
	}

	private String feedback(String body) {
		feedback.add(body);
		String[] fields = body.split(",", -1);
		return fields.length == 9 && fields[0].equals(APP_ID) ? "{\"status\":\"ok\"}" : "{\"status\":\"error\"}";
	}

	private String checkVersion(Map<String, String> p) {
		if (!APP_ID.equals(p.get("appid")) || p.get("channel") == null || p.get("version") == null) {
			return "{\"status\":\"error\"}";
		}
		String name = latestVersionName;
		return "{\"status\":\"ok\",\"versionCode\":" + latestVersionCode + ",\"versionName\":\"" + name
				+ "\",\"url\":\"http://update.vendor.example/download/FishingJoy2-" + name + ".apk\"}";
	}

	// only the activation request encodes its values (Uri.encode); the others send them as they are
	private static Map<String, String> params(String query, String prefix, boolean encoded) {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : query.substring(prefix.length()).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String value = pair.substring(eq + 1);
				try {
					map.put(pair.substring(0, eq), encoded ? URLDecoder.decode(value, "UTF-8") : value);
				} catch (Exception e) {
					map.put(pair.substring(0, eq), value);
				}
			}
		}
		return map;
	}

	// the redeem protocol's hash, as the client signs its requests
	private static long signHash(String text) {
		long ret = 0;
		for (int i = text.length() - 1; i >= 0; --i) {
			ret = (ret << 6 & 0xFFFFFFF) + text.charAt(i) + (text.charAt(i) << 14);
			long high = ret & 0xFE00000;
			if (high != 0) {
				ret ^= high >> 21;
			}
		}
		return ret;
	}
}
