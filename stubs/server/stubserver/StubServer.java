package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server for the app's backend (the real one can't be had). The API lives under
 * "/BYpartyBuilding/", files under "/file/". Areas add their endpoints through an Api class
 * listed in APIS.
 */
public class StubServer {
	/** Every area's endpoints, one line each. */
	static final Class<?>[] APIS = {
			CoreApi.class,
			HomeApi.class,
			MeetingApi.class,
			OrganizApi.class,
			MineApi.class,
			SchoolApi.class,
			SocialApi.class,
			ImApi.class,
			CallApi.class,
			ConferenceApi.class,
			GroupApi.class,
	};
	static final String API_PREFIX = "/BYpartyBuilding/";
	static final String FILE_PREFIX = "/file/";

	public final Store store = new Store();
	private final Map<String, Endpoint> routes = new HashMap<>();
	private final Map<String, JSONObject> tokens = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private HttpServer http;
	private final java.util.Set<String> polls = new java.util.HashSet<>();
	private volatile boolean serving;
	private volatile long lastServed;

	public static StubServer start(int port) {
		StubServer s = new StubServer();
		try {
			for (Class<?> c : APIS) ((Api) c.getDeclaredConstructor().newInstance()).register(s);
			s.store.load();
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		s.http.createContext("/", s::serve);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/** Reloads all seed data, forgets tokens and uploaded files. */
	public synchronized void reset() {
		store.load();
		tokens.clear();
		uploads.clear();
	}

	public void route(String path, Endpoint e) {
		routes.put(path, e);
	}

	/** A route a device calls over and over in the background (it doesn't keep the server busy). */
	public void poll(String path, Endpoint e) {
		route(path, e);
		polls.add(path);
	}

	/** Issues a new token for the user row. */
	public synchronized String newToken(JSONObject user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, user);
		return token;
	}

	/** Keeps an uploaded file so it is served under "/file/" + path; returns path. */
	public synchronized String storeFile(String path, byte[] bytes) {
		uploads.put(path, bytes);
		return path;
	}

	public static JSONObject ok(Object data) {
		return ok(data, "成功");
	}

	public static JSONObject ok(Object data, String msg) {
		JSONObject env = new JSONObject(true);
		env.put("ret", "1");
		env.put("result", "1");
		env.put("msg", msg);
		env.put("data", data);
		return env;
	}

	public static JSONObject fail(String msg) {
		JSONObject env = new JSONObject(true);
		env.put("ret", "0");
		env.put("result", "0");
		env.put("msg", msg);
		return env;
	}

	/** Whether no call has been served for millis (the host lets the app's calls settle between tests). */
	public boolean quietFor(long millis) {
		return !serving && System.currentTimeMillis() - lastServed > millis;
	}

	private synchronized void serve(HttpExchange ex) throws IOException {
		serving = true;
		String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
		try {
			if (path.startsWith(FILE_PREFIX)) {
				String name = URLDecoder.decode(path.substring(FILE_PREFIX.length()), "UTF-8");
				byte[] b = uploads.containsKey(name) ? uploads.get(name) : Store.bytes("stubserver/files/" + name);
				if (b == null) send(ex, 404, "text/plain", "not found");
				else send(ex, 200, URLConnection.guessContentTypeFromName(name), b);
				return;
			}
			String sub = path.startsWith(API_PREFIX) ? path.substring(API_PREFIX.length()).replaceAll("/$", "") : null;
			Endpoint e = sub == null ? null : routes.get(sub);
			if (e == null) {
				send(ex, 404, "text/plain", "no such path " + path);
				return;
			}
			Request r = new Request(sub, ex);
			Object out;
			if (sub.startsWith("app/auth/") && (r.user = tokens.get(String.valueOf(r.header("token")))) == null) {
				out = JSON.parseObject("{\"ret\":\"-2\",\"result\":\"-2\",\"msg\":\"登录已失效，请重新登录\"}");
			} else {
				out = e.handle(r);
			}
			send(ex, 200, "application/json;charset=UTF-8", out instanceof String ? (String) out : JSON.toJSONString(out));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
			if (!polls.contains(path.replaceFirst("^" + API_PREFIX, ""))) {
				lastServed = System.currentTimeMillis();
			}
			serving = false;
		}
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		send(ex, code, type + (type.contains("charset") ? "" : ";charset=UTF-8"), text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	public static void main(String[] a) {
		StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8090);
		System.out.println(s.baseUrl());
	}
}
