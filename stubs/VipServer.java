// Stand-in for the VIP membership service, which can't be had here: an in-memory replacement
// serving the two endpoints that vipoperation.properties names, on localhost:8089.
// Start it with: java stubs/VipServer.java
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeMap;

public class VipServer {

	static class Vas {
		String type;
		int months;
		boolean locked;
		LinkedHashSet<String> orders = new LinkedHashSet<>();
	}

	// user id -> vas id -> what the user holds under that VAS
	static final Map<String, Map<String, Vas>> users = new HashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
		server.createContext("/vipoperation", ex -> reply(ex, operate(params(ex))));
		server.createContext("/vipquery", ex -> reply(ex, query(params(ex))));
		server.start();
		System.out.println("VIP stub listening on http://localhost:8089");
	}

	static synchronized String operate(Map<String, String> p) {
		Map<String, Vas> held = users.computeIfAbsent(p.get("user_id"), k -> new TreeMap<>());
		String vasId = p.get("vas_id");
		Vas vas = held.get(vasId);
		String cmd = String.valueOf(p.get("cmd"));
		if (cmd.equals("vip_add_user_vas")) {
			if (vas != null && vas.orders.contains(p.get("order_id"))) {
				return "ret=207";
			}
			int months = Integer.parseInt(p.get("month_count"));
			vas = held.computeIfAbsent(vasId, k -> new Vas());
			vas.orders.add(p.get("order_id"));
			vas.months += months;
			vas.type = p.get("vas_type");
			return "ret=0";
		}
		if (!cmd.equals("vip_lock_user_vas") && !cmd.equals("vip_unlock_user_vas") && !cmd.equals("vip_adjust_order")) {
			return "ret=1";
		}
		if (vas == null) {
			return "ret=605";
		}
		if (!cmd.equals("vip_adjust_order")) {
			vas.locked = cmd.equals("vip_lock_user_vas");
			return "ret=0";
		}
		if (vas.locked) {
			return "ret=604";
		}
		String[] orders = p.get("remove_orders").split(",");
		if (!vas.orders.containsAll(Arrays.asList(orders))) {
			return "ret=603";
		}
		vas.orders.removeAll(Arrays.asList(orders));
		if (vas.orders.isEmpty()) {
			held.remove(vasId);
		}
		return "ret=0";
	}

	static synchronized String query(Map<String, String> p) {
		String userId = p.get("userid");
		Map<String, Vas> held = users.getOrDefault(userId, new HashMap<>());
		StringBuilder sb = new StringBuilder("ret=0&userid=").append(userId);
		sb.append("&isvip=").append(held.containsKey("2") ? 1 : 0);
		for (Map.Entry<String, Vas> e : held.entrySet()) {
			String key = "&vas_" + e.getKey();
			Vas vas = e.getValue();
			sb.append(key).append("_type=").append(vas.type);
			sb.append(key).append("_months=").append(vas.months);
			sb.append(key).append("_locked=").append(vas.locked ? 1 : 0);
			sb.append(key).append("_orders=").append(String.join(",", vas.orders));
		}
		return sb.toString();
	}

	// the client appends values as they are, without URL encoding
	static Map<String, String> params(HttpExchange ex) {
		Map<String, String> p = new HashMap<>();
		String q = ex.getRequestURI().getRawQuery();
		for (String pair : q == null ? new String[0] : q.split("&")) {
			String[] nv = pair.split("=", 2);
			p.put(nv[0], nv.length > 1 ? nv[1] : "");
		}
		return p;
	}

	static void reply(HttpExchange ex, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
