// Stand-in for Twitter's servers, which can't be reached here: a small HTTP server on loopback
// that does OAuth 1.0a sign-in (request token, authorize, access token) and status updates.
// Authorize approves at once: it redirects to the app's callback with a verifier. A status update
// needs an access token that this server issued, answers the status it was sent and logs it under
// the tag "Twitter". A run or a
// test points twitter4j at it through twitter4j's own settings (restBaseURL and the oauth URLs).
package com.twitter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterServer implements HttpHandler {

	private static final Pattern HEADER_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	private final HttpServer mServer;
	private final Map<String, String> mCallbacks = new HashMap<String, String>();
	private final Map<String, String> mVerifiers = new HashMap<String, String>();
	private final Map<String, String> mAccessTokens = new HashMap<String, String>();
	private final AtomicLong mStatusIds = new AtomicLong();

	public TwitterServer() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/", this);
		mServer.start();
	}

	/**
	 * The server's root, for example http://127.0.0.1:40123/.
	 */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
	}

	public void stop() {
		mServer.stop(0);
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = readParams(exchange);
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/oauth/request_token")) {
			String token = UUID.randomUUID().toString();
			mCallbacks.put(token, params.get("oauth_callback"));
			send(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/authorize") && mCallbacks.containsKey(params.get("oauth_token"))) {
			String token = params.get("oauth_token");
			String verifier = UUID.randomUUID().toString();
			mVerifiers.put(token, verifier);
			exchange.getResponseHeaders().set("Location", mCallbacks.get(token) + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
			send(exchange, 302, "");
		} else if (path.equals("/oauth/access_token") && params.get("oauth_verifier") != null
				&& params.get("oauth_verifier").equals(mVerifiers.remove(params.get("oauth_token")))) {
			String token = UUID.randomUUID().toString();
			mAccessTokens.put(token, "spark_user");
			send(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID() + "&user_id=1&screen_name=spark_user");
		} else if (path.endsWith("/statuses/update.json") && mAccessTokens.containsKey(params.get("oauth_token"))) {
			SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
			String screenName = mAccessTokens.get(params.get("oauth_token"));
			long id = mStatusIds.incrementAndGet();
			Log.i("Twitter", screenName + ": " + params.get("status"));
			send(exchange, 200, "{\"id\":" + id + ",\"id_str\":\"" + id + "\",\"text\":" + JSONObject.quote(params.get("status"))
					+ ",\"created_at\":\"" + format.format(new Date()) + "\",\"user\":{\"id\":1,\"screen_name\":\"" + screenName + "\"}}");
		} else {
			send(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
		}
	}

	/**
	 * The query, the form body and the OAuth Authorization header, in one map.
	 */
	private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		putForm(params, exchange.getRequestURI().getRawQuery());
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		putForm(params, body.toString("UTF-8"));
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization != null) {
			Matcher m = HEADER_PARAM.matcher(authorization);
			while (m.find()) {
				params.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
			}
		}
		return params;
	}

	private static void putForm(Map<String, String> params, String form) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static void send(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
