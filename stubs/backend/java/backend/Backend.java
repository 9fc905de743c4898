// Stand-in for the app's backend server, which can't be had here: a small working replacement on the JDK's
// com.sun.net.httpserver, HTTP on port 80 and HTTPS on port 443, answering every path that the app calls with
// real in-memory state (State). Each area's paths are registered by its own class (Browse, Account, ...).
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

	/** A path's answer: an object sent as JSON, or a Raw body. */
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	/** A body sent as it is (a page, an image, a file). */
	public static class Raw {
		final String type;
		final byte[] body;

		public Raw(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}

		public static Raw html(String html) {
			return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** One request: its path, its query and form parameters, its body and the logged-in user. */
	public static class Request {
		public final String method;
		public final String path;
		public final Map<String, String> params = new HashMap<>();
		public final byte[] body;
		public final String contentType;
		public final State.User user;

		Request(HttpExchange exchange, String path, byte[] body) {
			this.method = exchange.getRequestMethod();
			this.path = path;
			this.body = body;
			this.contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			parse(exchange.getRequestURI().getRawQuery());
			if (!contentType.startsWith("multipart/")) {
				parse(new String(body, StandardCharsets.UTF_8));
			}
			String cookie = exchange.getRequestHeaders().getFirst("Cookie");
			String session = null;
			if (cookie != null) {
				for (String part : cookie.split(";")) {
					String[] pair = part.trim().split("=", 2);
					if (pair.length == 2 && pair[0].equals("sessionId")) {
						session = pair[1];
					}
				}
			}
			this.user = session == null ? null : STATE.sessions.get(session);
		}

		private void parse(String query) {
			if (query == null || query.isEmpty()) {
				return;
			}
			for (String part : query.split("&")) {
				String[] pair = part.split("=", 2);
				if (!pair[0].isEmpty()) {
					// a stray '?' before the first name (an address that already ends in '?') is dropped
					params.put(decode(pair[0]).replaceFirst("^\\?", ""), pair.length > 1 ? decode(pair[1]) : "");
				}
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (Exception e) {
				return s;
			}
		}

		public String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value.trim();
		}

		public int getInt(String name, int fallback) {
			try {
				return Integer.parseInt(get(name));
			} catch (NumberFormatException e) {
				return fallback;
			}
		}
	}

	static final State STATE = new State();
	static final Gson GSON = new Gson();
	private static final Map<String, Handler> ROUTES = new HashMap<>();

	/** Registers a path (without the leading slash); the host does not matter, all hosts are this backend. */
	public static void route(String path, Handler handler) {
		ROUTES.put(path, handler);
	}

	/** The handler registered for a path, or null: an area may answer a path of another area's too. */
	public static Handler routed(String path) {
		return ROUTES.get(path);
	}

	/** The usual answer: status "200" with its data. */
	public static Map<String, Object> ok(Object data) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("status", "200");
		answer.put("info", "成功");
		answer.put("data", data);
		return answer;
	}

	/** A refusal: status "0" with the message that the app shows. */
	public static Map<String, Object> fail(String info) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("status", "0");
		answer.put("info", info);
		return answer;
	}

	/** A JSON object from name, value pairs. */
	public static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	/** The time of an answer, in seconds since 1970. */
	public static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** An amount of money with two decimals, as the app shows it. */
	public static String yuan(double money) {
		return String.format(Locale.US, "%.2f", money);
	}

	/** A day as yyyy-MM-dd. */
	public static String day(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	/** A plain page of the stand-in's own, with its title and text. */
	public static Raw page(String title, String text) {
		return Raw.html("<html><head><meta charset='UTF-8'><title>" + title + "</title></head><body><h3>" + title
				+ "</h3><p>" + text + "</p></body></html>");
	}

	/** One page of a list: page counts from 1. */
	public static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
	}

	public static void main(String[] args) throws Exception {
		Browse.register();
		Account.register();
		Invest.register();
		Money.register();
		Me.register();
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress(args[1], 80), 0);
			http.createContext("/", Backend::serve);
			http.start();
			HttpsServer https = HttpsServer.create(new InetSocketAddress(args[1], 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext(args[0])));
			https.createContext("/", Backend::serve);
			https.start();
		} catch (BindException e) {
			System.out.println("backend: already running (" + e.getMessage() + ")");
			System.exit(0);
		}
		System.out.println("backend: listening on " + args[1] + ", ports 80 and 443");
	}

	private static SSLContext sslContext(String keystore) throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			store.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, "changeit".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		byte[] body;
		try (InputStream in = exchange.getRequestBody()) {
			body = in.readAllBytes();
		}
		// a proxied request carries the whole address; only its path counts (a direct one's "//name/..." is all path)
		URI uri = exchange.getRequestURI();
		String path = ((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
				+ uri.getPath()).replaceAll("/+", "/").replaceFirst("^/", "");
		Handler handler = ROUTES.get(path);
		int code = 200;
		Object answer;
		try {
			synchronized (STATE) {
				answer = handler == null ? null : handler.handle(new Request(exchange, path, body));
			}
		} catch (Exception e) {
			e.printStackTrace();
			answer = null;
			code = 500;
		}
		if (handler == null) {
			code = 404;
		}
		Raw raw = answer instanceof Raw ? (Raw) answer
				: new Raw("application/json; charset=utf-8", answer == null ? new byte[0]
						: GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
		System.out.println("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + code);
		exchange.getResponseHeaders().set("Content-Type", raw.type);
		exchange.sendResponseHeaders(code, raw.body.length == 0 ? -1 : raw.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(raw.body);
		}
	}

	/** Reads a resource of the stand-in (its pages and images) from stubs/backend/files. */
	public static byte[] file(String name) throws IOException {
		try (InputStream in = new FileInputStream("stubs/backend/files/" + name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}
}
