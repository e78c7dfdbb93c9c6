/*
 * Stand-in for the ScreenTime server, which can't be had here: a small working replacement that
 * answers the app's POSTed JSON at /ScreenTime/rest/jsonServices/{auth,get,add,update} over HTTPS
 * on this machine, keeping parents (by idToken) and their children in memory. Every reply holds
 * "errorCode": 0 done, 1 the idToken is missing or not known, 2 anything else it can't do.
 * Its certificate (screentime.p12, names server.example and backend.example) is signed by the CA
 * whose certificate is the app's assets/DRACO_CA.crt.
 */
package screentime;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScreenTimeServer implements HttpHandler {

	public static final String KEY_STORE = "stubs/server/screentime.p12";
	private static final char[] PASSWORD = "screentime".toCharArray();

	/** Children by id, for each registered parent's idToken. */
	private final Map<String, Map<String, JSONObject>> parents = new LinkedHashMap<>();
	private int lastId;

	/** Serves on 127.0.0.1 at the port, with the certificate of the key store. */
	public static HttpsServer start(int port, String keyStore) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore)) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/ScreenTime/rest/jsonServices/", new ScreenTimeServer());
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JSONObject reply;
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			reply = answer(path.substring(path.lastIndexOf('/') + 1), new JSONObject(body));
		} catch (JSONException | NumberFormatException e) {
			reply = code(2);
		}
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized JSONObject answer(String call, JSONObject request) throws JSONException {
		String idToken = request.optString("idToken", null);
		if (idToken == null) {
			return code(1);
		}
		if (call.equals("auth")) {
			if (!parents.containsKey(idToken)) {
				parents.put(idToken, new LinkedHashMap<String, JSONObject>());
			}
			return code(0);
		}
		Map<String, JSONObject> children = parents.get(idToken);
		if (children == null) {
			return code(1);
		}
		if (call.equals("get")) {
			return code(0).put("children", new JSONArray(children.values()));
		}
		if (call.equals("add")) {
			int earn = Integer.parseInt(request.getString("earn"));
			String id = String.valueOf(++lastId);
			children.put(id, new JSONObject().put("id", id).put("name", request.getString("name"))
					.put("earn", earn).put("remain", earn));
			return code(0);
		}
		JSONObject child = children.get(request.optString("id"));
		if (!call.equals("update") || child == null) {
			return code(2);
		}
		if ("true".equals(request.optString("delete"))) {
			children.remove(child.getString("id"));
		} else if (request.has("minutes")) {
			child.put("remain", child.getInt("remain") - Integer.parseInt(request.getString("minutes")));
		} else {
			child.put("earn", Integer.parseInt(request.getString("earn")));
			child.put("remain", Integer.parseInt(request.getString("remain")));
		}
		return code(0);
	}

	private static JSONObject code(int errorCode) {
		return new JSONObject(Collections.singletonMap("errorCode", errorCode));
	}
}
