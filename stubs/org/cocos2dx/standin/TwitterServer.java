/*
 * Stand-in for Twitter's servers as TwitterManager reaches them: the OAuth 1.0a steps (request
 * token, the authorize page, access token) on twitter.com and the REST calls on api.twitter.com
 * (account/verify_credentials, statuses/update and statuses/update_with_media), on one small HTTP
 * server on loopback that holds one account. start() makes it the JVM's http proxy and points
 * twitter4j's REST base at plain http, so the client's requests reach it with their whole URI;
 * provider() is a signpost provider on the plain http OAuth addresses. stop() puts the settings
 * back. Every answer is worked out from the request: each request token is issued per request and
 * remembered with its callback, the authorize page hands out a verifier for it, the access token
 * step needs that verifier, and the REST calls need an access token it issued. A status echoes
 * the posted text; an empty status, a duplicate of the account's last status, or one over 140
 * characters, is refused.
 */
package org.cocos2dx.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TwitterServer {
	private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
	private static final String[] SETTINGS = {"http.proxyHost", "http.proxyPort", "twitter4j.restBaseURL"};

	/** Each status the account posted: its text, and " +N bytes" when a picture came with it. */
	public final List<String> posts = new CopyOnWriteArrayList<String>();
	private final String userName;
	private final long userId;
	private final Map<String, String> callbacks = new ConcurrentHashMap<String, String>();
	private final Map<String, String> verifiers = new ConcurrentHashMap<String, String>();
	private final Map<String, String> accessTokens = new ConcurrentHashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	private final AtomicLong ids = new AtomicLong(1000);
	private final HttpServer server;
	private final String[] old = new String[SETTINGS.length];
	private volatile String lastText;

	private TwitterServer(HttpServer server, String userName) {
		this.server = server;
		this.userName = userName;
		userId = userName.hashCode() & 0x7fffffffL;
	}

	/** Starts the server for the account named userName and routes the client's http to it. */
	public static TwitterServer start(String userName) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		final TwitterServer twitter = new TwitterServer(http, userName);
		http.createContext("/", exchange -> twitter.handle(exchange));
		http.start();
		String[] values = {"localhost", String.valueOf(http.getAddress().getPort()), "http://api.twitter.com/1.1/"};
		for (int i = 0; i < SETTINGS.length; i++) {
			twitter.old[i] = System.getProperty(SETTINGS[i]);
			System.setProperty(SETTINGS[i], values[i]);
		}
		return twitter;
	}

	public static OAuthProvider provider() {
		return new DefaultOAuthProvider("http://twitter.com/oauth/request_token", "http://twitter.com/oauth/access_token", "http://twitter.com/oauth/authorize");
	}

	public void stop() {
		server.stop(0);
		for (int i = 0; i < SETTINGS.length; i++) {
			if (old[i] == null) {
				System.clearProperty(SETTINGS[i]);
			} else {
				System.setProperty(SETTINGS[i], old[i]);
			}
		}
	}

	private String newToken() {
		return Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> oauth = new HashMap<String, String>();
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization != null) {
			Matcher m = OAUTH_PARAM.matcher(authorization);
			while (m.find()) {
				oauth.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
			}
		}
		Map<String, String> fields = new HashMap<String, String>();
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		byte[] body = Requests.read(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.contains("boundary=")) {
			Requests.multipart(body, type.substring(type.indexOf("boundary=") + 9), fields, files);
		} else {
			form(new String(body, "UTF-8"), fields);
		}
		form(exchange.getRequestURI().getRawQuery(), fields);
		try {
			String user = accessTokens.get(String.valueOf(oauth.get("oauth_token")));
			if (path.equals("/oauth/request_token")) {
				String callback = oauth.get("oauth_callback");
				if (oauth.get("oauth_consumer_key") == null || callback == null) {
					answer(exchange, 401, "text/plain", "Failed to validate oauth signature and token");
					return;
				}
				String token = newToken();
				callbacks.put(token, callback);
				answer(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + newToken() + "&oauth_callback_confirmed=true");
			} else if (path.equals("/oauth/authorize")) {
				String token = fields.get("oauth_token");
				String callback = token == null ? null : callbacks.get(token);
				if (callback == null) {
					answer(exchange, 403, "text/html", "<html><body>This page is no longer valid.</body></html>");
					return;
				}
				String verifier = newToken();
				verifiers.put(token, verifier);
				exchange.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier=" + verifier);
				answer(exchange, 302, "text/html", "<html><body>Redirecting you back to the application.</body></html>");
			} else if (path.equals("/oauth/access_token")) {
				String token = String.valueOf(oauth.get("oauth_token"));
				String verifier = verifiers.remove(token);
				callbacks.remove(token);
				if (verifier == null || !verifier.equals(oauth.get("oauth_verifier"))) {
					answer(exchange, 401, "text/plain", "Invalid request token");
					return;
				}
				String access = userId + "-" + newToken();
				accessTokens.put(access, userName);
				answer(exchange, 200, "text/plain", "oauth_token=" + access + "&oauth_token_secret=" + newToken() + "&user_id=" + userId + "&screen_name=" + screenName());
			} else if (user == null) {
				error(exchange, 401, 89, "Invalid or expired token");
			} else if (path.equals("/1.1/account/verify_credentials.json")) {
				answer(exchange, 200, "application/json", user().toString());
			} else if (path.equals("/1.1/statuses/update.json") || path.equals("/1.1/statuses/update_with_media.json")) {
				String text = fields.get("status");
				byte[] media = files.get("media[]");
				boolean withMedia = path.endsWith("update_with_media.json");
				if (text == null || text.isEmpty() || (withMedia && (media == null || media.length == 0))) {
					error(exchange, 403, withMedia ? 324 : 170, withMedia ? "Missing or invalid url parameter" : "Missing required parameter: status");
				} else if (text.length() > 140) {
					error(exchange, 403, 186, "Status is over 140 characters.");
				} else if (text.equals(lastText)) {
					error(exchange, 403, 187, "Status is a duplicate.");
				} else {
					lastText = text;
					posts.add(withMedia ? text + " +" + media.length + " bytes" : text);
					JSONObject status = new JSONObject().put("id", ids.incrementAndGet()).put("text", text)
							.put("created_at", date()).put("source", "web").put("user", user());
					answer(exchange, 200, "application/json", status.toString());
				}
			} else {
				error(exchange, 404, 34, "Sorry, that page does not exist");
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private String screenName() {
		return userName.replaceAll("\\W", "").toLowerCase(Locale.US);
	}

	private static String date() {
		return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date());
	}

	private JSONObject user() throws Exception {
		return new JSONObject().put("id", userId).put("name", userName).put("screen_name", screenName()).put("created_at", date());
	}

	private static void error(HttpExchange exchange, int status, int code, String message) throws Exception {
		JSONObject error = new JSONObject().put("code", code).put("message", message);
		answer(exchange, status, "application/json", new JSONObject().put("errors", new JSONArray().put(error)).toString());
	}

	private static void answer(HttpExchange exchange, int status, String type, String text) throws IOException {
		byte[] body = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void form(String text, Map<String, String> fields) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}
}
