package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in server for the app's backend: the data. Named tables (JSONArray of JSONObject, or a
 * JSONObject for single-row data) loaded from the class path files listed in
 * stubserver/seed/index.txt.
 */
public class Store {
	private final Map<String, Object> tables = new HashMap<>();

	/** Forgets everything and reads the seed files again. */
	public synchronized void load() {
		tables.clear();
		for (String name : Store.read("stubserver/seed/index.txt").split("\\r?\\n")) {
			name = name.trim();
			if (name.isEmpty() || name.startsWith("#")) continue;
			JSONObject file = JSON.parseObject(Store.read("stubserver/seed/" + name));
			tables.putAll(file);
		}
	}

	/** The rows of a table; an unknown name gives a new empty table. */
	public synchronized JSONArray table(String name) {
		Object t = tables.get(name);
		if (!(t instanceof JSONArray)) {
			t = new JSONArray();
			tables.put(name, t);
		}
		return (JSONArray) t;
	}

	/** A single-row table (a JSON object in the seed); an unknown name gives a new empty one. */
	public synchronized JSONObject single(String name) {
		Object t = tables.get(name);
		if (!(t instanceof JSONObject)) {
			t = new JSONObject();
			tables.put(name, t);
		}
		return (JSONObject) t;
	}

	/** The first row whose key, as a string, equals value; null if none. */
	public synchronized JSONObject find(String table, String key, Object value) {
		for (Object o : table(table)) {
			JSONObject row = (JSONObject) o;
			if (row.get(key) != null && String.valueOf(row.get(key)).equals(String.valueOf(value))) return row;
		}
		return null;
	}

	/** Adds the row; when idKey is absent it gets a new id (largest numeric id + 1, as a string). */
	public synchronized JSONObject insert(String table, JSONObject row, String idKey) {
		JSONArray rows = table(table);
		if (idKey != null && row.get(idKey) == null) {
			long max = 0;
			for (Object o : rows) {
				try {
					max = Math.max(max, Long.parseLong(String.valueOf(((JSONObject) o).get(idKey))));
				} catch (NumberFormatException ignored) {
				}
			}
			row.put(idKey, String.valueOf(max + 1));
		}
		rows.add(row);
		return row;
	}

	/** One page of rows; pageNum starts at 1, pageSize <= 0 gives all rows. */
	public static JSONArray page(JSONArray rows, int pageNum, int pageSize) {
		if (pageSize <= 0) return new JSONArray(new java.util.ArrayList<>(rows));
		int from = Math.max(0, (pageNum - 1) * pageSize);
		int to = Math.min(rows.size(), from + pageSize);
		JSONArray out = new JSONArray();
		for (int i = from; i < to; i++) out.add(rows.get(i));
		return out;
	}

	/** A class path resource as bytes, or null if missing. */
	public static byte[] bytes(String resource) {
		try (InputStream in = Store.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null) return null;
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static String read(String resource) {
		byte[] b = bytes(resource);
		if (b == null) throw new IllegalStateException("missing resource " + resource);
		return new String(b, StandardCharsets.UTF_8);
	}
}
