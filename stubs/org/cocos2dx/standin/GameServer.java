/*
 * Stand-in for the game's servers (redeem codes, stat report, activation, unlock config, feedback,
 * update check and download): one small HTTP server on loopback. The app's URLs stay as they are;
 * a run reaches this server through the JVM's http proxy setting (useAsProxy), so each request
 * carries its whole absolute URI, and every answer is worked out from what the request carries.
 * https requests (feedback) come through the https proxy setting as CONNECT tunnels to an HTTPS
 * server on loopback, whose key and certificate keytool makes at the first start; the app trusts it.
 * Run alone: java -cp <classes> org.cocos2dx.standin.GameServer [port], then start the app's JVM
 * with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>, and the https proxy, trust store and
 * password that it prints.
 */
package org.cocos2dx.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.cocos2dx.lib.am;

public final class GameServer {
	private static final String APP_ID = am.r();
	private static final String STORE_PASSWORD = "gameserver";
	private static File keyStore;
	private static SSLContext tls;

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
	private final HttpsServer secureServer;
	private final ServerSocket tunnels;

	private GameServer(HttpServer server, HttpsServer secureServer, ServerSocket tunnels) {
		this.server = server;
		this.secureServer = secureServer;
		this.tunnels = tunnels;
		codes.put("FISH100", 100);
		codes.put("FISH1000", 1000);
		codes.put("ACTIVATE", 499);
	}

	public static GameServer start(int port) throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		final GameServer game = new GameServer(http, https, new ServerSocket(0, 50, loopback));
		http.createContext("/", exchange -> game.handle(exchange));
		https.createContext("/", exchange -> game.handle(exchange));
		http.start();
		https.start();
		daemon(game::acceptTunnels);
		return game;
	}

	// one key and self-signed certificate for the https hosts, made with the JDK's keytool; the same
	// context serves them and, in useAsProxy, is what the app trusts
	private static synchronized SSLContext tls() throws IOException {
		if (tls == null) {
			try {
				keyStore = File.createTempFile("gameserver", ".p12");
				keyStore.delete();
				keyStore.deleteOnExit();
				Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
						"-genkeypair", "-keyalg", "EC", "-alias", "gameserver", "-dname", "CN=stat.vendor.example",
						"-ext", "SAN=dns:stat.vendor.example", "-validity", "3650", "-storetype", "PKCS12",
						"-storepass", STORE_PASSWORD, "-keystore", keyStore.getPath()).inheritIO().start();
				if (keytool.waitFor() != 0) {
					throw new IOException("keytool failed");
				}
				KeyStore keys = KeyStore.getInstance("PKCS12");
				try (InputStream in = new FileInputStream(keyStore)) {
					keys.load(in, STORE_PASSWORD.toCharArray());
				}
				KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				keyManagers.init(keys, STORE_PASSWORD.toCharArray());
				TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trustManagers.init(keys);
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
				tls = context;
			} catch (GeneralSecurityException | InterruptedException e) {
				throw new IOException(e);
			}
		}
		return tls;
	}

	// an https request through the proxy opens with CONNECT host:443; the rest of it is piped to the https server
	private void acceptTunnels() {
		try {
			while (true) {
				// Unlike a standard HTTP proxy, which connects each CONNECT tunnel to the host and
				// port named on its request line, this server never reads that target. Every
				// tunnel is joined to its own loopback HTTPS server, so any https host the app
				// asks for reaches handle here.
				final Socket client = tunnels.accept();
				daemon(() -> {
					try {
						InputStream in = client.getInputStream();
						// the CONNECT request ends at its first empty line
						for (int matched = 0; matched < 4;) {
							int c = in.read();
							if (c < 0) {
								throw new IOException("tunnel closed before its request ended");
							}
							matched = c == "\r\n\r\n".charAt(matched) ? matched + 1 : c == '\r' ? 1 : 0;
						}
						Socket secure = new Socket(InetAddress.getLoopbackAddress(), secureServer.getAddress().getPort());
						// The request line is never checked, so a request with any method, not
						// just CONNECT, is answered with this 200 and gets a tunnel once its
						// headers end; a standard proxy would refuse a request other than CONNECT
						// here.
						client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
						daemon(() -> pipe(secure, client));
						pipe(client, secure);
					} catch (IOException e) {
						close(client);
					}
				});
			}
		} catch (IOException e) {
			// stopped
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException e) {
			// one side closed
		}
		close(from);
		close(to);
	}

	private static void close(Closeable socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private static void daemon(Runnable work) {
		Thread thread = new Thread(work);
		thread.setDaemon(true);
		thread.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		secureServer.stop(0);
		close(tunnels);
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
	}

	public static void main(String[] args) {
		try {
			GameServer game = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
			System.out.println("GameServer listening on port " + game.port() + "; app JVM: -Dhttps.proxyHost=127.0.0.1"
					+ " -Dhttps.proxyPort=" + game.tunnels.getLocalPort() + " -Djavax.net.ssl.trustStore=" + keyStore
					+ " -Djavax.net.ssl.trustStorePassword=" + STORE_PASSWORD);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		if (exchange instanceof HttpsExchange) {
			uri = URI.create("https://" + exchange.getRequestHeaders().getFirst("Host") + uri);
		}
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
