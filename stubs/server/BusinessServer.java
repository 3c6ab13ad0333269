// Stand-in for the business server, which can't be had here; data from a file, state in memory.
// Run: java stubs/server/BusinessServer.java <port> <data file>
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

import com.sun.net.httpserver.*;

public class BusinessServer {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get(args[1]));
	}

	public static HttpServer start(int port, Path file) throws IOException {
		Properties data = new Properties();
		try (Reader in = Files.newBufferedReader(file)) {
			data.load(in);
		}
		HttpHandler handler = ex -> {
			String path = ex.getRequestURI().getPath();
			Map<String, String> form = form(ex);
			String phone = form.get("baccount"), captcha = form.get("captcha"), fetchAt = data.getProperty("fetched." + captcha);
			String merchant = data.getProperty("token." + form.get("access_token"));
			String[] order = data.getProperty("order." + captcha, "").split("\\|");
			if (path.startsWith("/pic/")) {
				reply(ex, Files.readAllBytes(file.resolveSibling(path.substring(5))));
			} else if (path.endsWith("/getAboutMe")) {
				json(ex, "status", 10000, "msg", data.getProperty("about"));
			} else if (path.endsWith("/applogin")) {
				if (form.get("password").equals(data.getProperty("merchant." + phone))) {
					String token = UUID.randomUUID().toString();
					data.setProperty("token." + token, phone);
					json(ex, "status", 10000, "access_token", token);
				} else {
					json(ex, "status", 10001, "msg", "手机号或密码错误");
				}
			} else if (merchant == null) {
				json(ex, "status", 10002, "msg", "请重新登录");
			} else if (!order[0].equals(merchant)) {
				json(ex, "status", 10003, "msg", "消费码无效");
			} else if (path.endsWith("/getProductOrderByCaptcha")) {
				json(ex, "status", 10000, "captcha_info", object("captcha", captcha, "pname", order[1], "name", order[2],
						"phone", order[3], "price", Integer.valueOf(order[4]), "index_pic_url", "http://"
								+ ex.getRequestHeaders().getFirst("Host") + "/pic/" + order[5],
						"is_fetch", fetchAt == null ? 0 : 1, "fetch_at", fetchAt == null ? 0 : Long.valueOf(fetchAt)));
			} else if (fetchAt != null) {
				json(ex, "status", 10004, "msg", "该商品已送出");
			} else {
				data.setProperty("fetched." + captcha, "" + System.currentTimeMillis() / 1000);
				json(ex, "status", 10000, "mc_result", 1, "ms_result", 1);
			}
		};
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		for (String path : new String[] { "/pic/", "/business/user/applogin", "/business/border/getProductOrderByCaptcha",
				"/business/border/setFetchedProduct", "/custom/v1/common/getAboutMe" }) {
			server.createContext(path, handler);
		}
		server.start();
		return server;
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", UTF_8));
		}
		return form;
	}

	private static StringBuilder object(Object... keysAndValues) {
		StringBuilder json = new StringBuilder("{");
		for (int i = 0; i < keysAndValues.length; i += 2) {
			Object value = keysAndValues[i + 1];
			json.append(i == 0 ? "\"" : ",\"").append(keysAndValues[i]).append("\":").append(value instanceof String
					? "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"" : value);
		}
		return json.append('}');
	}

	private static void json(HttpExchange ex, Object... keysAndValues) throws IOException {
		reply(ex, object(keysAndValues).toString().getBytes(UTF_8));
	}

	private static void reply(HttpExchange ex, byte[] body) throws IOException {
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
