package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server for the app's backend: one incoming call. Query string, urlencoded form,
 * multipart fields and the fields of a JSON object body all go into params; the raw body is kept.
 */
public class Request {
	/** An uploaded multipart file. */
	public static class Upload {
		public final String fileName;
		public final byte[] bytes;

		Upload(String fileName, byte[] bytes) {
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	public final String path;
	public final String method;
	/** Header names in lower case. */
	public final Map<String, String> headers = new HashMap<>();
	public final Map<String, String> params = new HashMap<>();
	public final Map<String, Upload> files = new HashMap<>();
	public final String body;
	JSONObject user;

	Request(String path, HttpExchange ex) throws IOException {
		this.path = path;
		this.method = ex.getRequestMethod();
		for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
			headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
		}
		parseForm(ex.getRequestURI().getRawQuery());
		byte[] raw = readAll(ex.getRequestBody());
		String type = header("content-type") == null ? "" : header("content-type").toLowerCase();
		if (type.startsWith("multipart/")) {
			body = "";
			parseMultipart(raw, type.replaceAll("(?s).*boundary=\"?([^\";]+)\"?.*", "$1"));
		} else {
			body = new String(raw, StandardCharsets.UTF_8);
			if (type.startsWith("application/x-www-form-urlencoded")) {
				parseForm(body);
			} else if (body.trim().startsWith("{")) {
				for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet()) {
					Object v = e.getValue();
					params.put(e.getKey(), v == null ? null : v instanceof String ? (String) v : JSON.toJSONString(v));
				}
			}
		}
	}

	public String header(String name) {
		return headers.get(name.toLowerCase());
	}

	public String param(String name) {
		return params.get(name);
	}

	public int intParam(String name, int def) {
		try {
			return Integer.parseInt(params.get(name).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** The user row the token belongs to (set for "app/auth/" paths), else null. */
	public JSONObject currentUser() {
		return user;
	}

	private void parseForm(String s) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	private void parseMultipart(byte[] raw, String boundary) {
		// ISO-8859-1 maps each byte to one char, so indexes in the string are byte offsets.
		String all = new String(raw, StandardCharsets.ISO_8859_1);
		String sep = "--" + boundary;
		for (int at = all.indexOf(sep); at >= 0; ) {
			int start = at + sep.length();
			int next = all.indexOf("\r\n" + sep, start);
			if (next < 0 || all.startsWith("--", start)) break;
			int headEnd = all.indexOf("\r\n\r\n", start);
			String head = new String(all.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			byte[] content = all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			String name = attr(head, "name"), fileName = attr(head, "filename");
			if (fileName != null) files.put(name, new Upload(fileName, content));
			else params.put(name, new String(content, StandardCharsets.UTF_8));
			at = next + 2;
		}
	}

	private static String attr(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return out.toByteArray();
	}
}
