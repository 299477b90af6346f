/*
 * Stand-in replacement of the app's news API server (http://api.example/api.php/v1/...) for local runs and tests.
 * Content comes from /newsapi/data.json and the pictures beside it on the class path; members live in memory only. Contract: README.md.
 */
package newsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsApiServer {

	private static final String API = "/api.php/v1/";
	private final HttpServer server;
	private final JSONObject data;
	private final List<JSONObject> members = new ArrayList<JSONObject>();
	private final Map<Integer, String> passwords = new HashMap<Integer, String>();
	private final Map<Integer, byte[]> posters = new HashMap<Integer, byte[]>();

	private NewsApiServer(int port) throws IOException {
		try (InputStream in = NewsApiServer.class.getResourceAsStream("/newsapi/data.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newFixedThreadPool(2));
		server.start();
	}

	public static NewsApiServer start(int port) throws IOException {
		return new NewsApiServer(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public static void main(String[] args) throws IOException {
		NewsApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		s.useAsProxy();
		System.out.println(s.port());
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=utf-8";
		int code = 200;
		try {
			if ("GET".equals(ex.getRequestMethod()) && path.matches("/poster/\\d+\\.jpg")) {
				synchronized (this) {
					body = posters.get(Integer.valueOf(path.substring(8, path.length() - 4)));
				}
				type = "image/jpeg";
			} else if ("GET".equals(ex.getRequestMethod()) && path.matches("/images/\\w+\\.jpg")) {
				try (InputStream in = NewsApiServer.class.getResourceAsStream("/newsapi" + path.substring(7))) {
					body = in == null ? null : in.readAllBytes();
				}
				type = "image/jpeg";
			} else if ("POST".equals(ex.getRequestMethod()) && path.startsWith(API)) {
				JSONObject reply = answer(path.substring(API.length()), form(ex));
				body = reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
			} else {
				body = null;
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		if (body == null) {
			code = 404;
			body = "not found".getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> f = new HashMap<String, String>();
		String s = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			f.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return f;
	}

	private synchronized JSONObject answer(String route, Map<String, String> f) throws JSONException {
		JSONObject r = new JSONObject().put("ret_num", "0").put("ret_msg", "成功");
		switch (route) {
		case "index/index":
			return r.put("banner", data.getJSONArray("banner")).put("news", page(data.getJSONArray("news"), 0, 4))
					.put("discounts", page(data.getJSONArray("discounts"), 0, 4));
		case "news/list":
			return r.put("news", page(data.getJSONArray("news"), number(f.get("page")), 12));
		case "discounts/index":
			return r.put("discounts", page(data.getJSONArray("discounts"), number(f.get("page")), 10));
		case "member/agreement":
			return r.put("about", data.getString("agreement"));
		case "member/register": {
			String name = f.getOrDefault("username", ""), pass = f.getOrDefault("password", "");
			if (name.isEmpty() || pass.isEmpty()) return refuse("用户名或密码不能为空");
			if (find(name) != null) return refuse("用户名已存在");
			if (!pass.equals(f.get("repassword"))) return refuse("两次密码不一致");
			int id = members.size() + 1;
			JSONObject m = new JSONObject().put("id", id).put("username", name).put("sex", 1)
					.put("email", f.getOrDefault("email", "")).put("address", "").put("phone", "").put("age", "")
					.put("poster", "").put("about", data.getString("about"));
			members.add(m);
			passwords.put(id, pass);
			return r.put("member", m);
		}
		case "member/login": {
			JSONObject m = find(f.getOrDefault("name", ""));
			if (m == null) return refuse("用户不存在");
			if (!passwords.get(m.getInt("id")).equals(f.get("password"))) return refuse("密码错误");
			return r.put("member", m);
		}
		case "member/updateMember": {
			int id = number(f.get("user_id"));
			if (id < 1 || id > members.size()) return refuse("用户不存在");
			JSONObject m = members.get(id - 1);
			for (String k : new String[] {"phone", "email", "address", "age"}) {
				if (f.containsKey(k)) m.put(k, f.get(k));
			}
			if (f.containsKey("sex")) m.put("sex", number(f.get("sex")));
			String pass = f.get("password"), poster = f.get("poster");
			if (pass != null && !pass.isEmpty()) passwords.put(id, pass);
			if (poster != null && !poster.isEmpty()) {
				posters.put(id, Base64.getMimeDecoder().decode(poster));
				m.put("poster", "http://api.example/poster/" + id + ".jpg");
			}
			return r.put("member", m);
		}
		default:
			return null;
		}
	}

	private static JSONArray page(JSONArray all, int page, int size) throws JSONException {
		JSONArray a = new JSONArray();
		for (int i = Math.max(page, 0) * size; i < all.length() && i < (Math.max(page, 0) + 1) * size; i++) {
			a.put(all.get(i));
		}
		return a;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s == null ? "" : s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static JSONObject refuse(String msg) throws JSONException {
		return new JSONObject().put("ret_num", "1").put("ret_msg", msg);
	}

	private JSONObject find(String name) throws JSONException {
		for (JSONObject m : members) {
			if (m.getString("username").equals(name)) return m;
		}
		return null;
	}
}
