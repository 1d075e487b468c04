package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * Stand-in for the app's backend servers, which can't be had: one HTTP server on 127.0.0.1:80
 * that every server name of the app points to (stubs/hosts), and the same over HTTPS on port 443
 * for the pages that the app opens that way, with the certificate of stubs/server/tls.p12 (the
 * tests' trust store). Each request goes to the api registered for its path and action; the
 * answers are computed from the data files under stubs/server/data and from what the app has
 * posted.
 */
public class StubServer {
	public interface Api {
		void handle(Req r) throws Exception;
	}

	static final Map<String, Api> routes = new ConcurrentHashMap<>();
	static HttpServer server;
	static final char[] TLS_PASSWORD = "stubpass".toCharArray();

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		CoreApi.register();
		CommentsApi.register();
		ListsApi.register();
		ArticleApi.register();
		ShareApi.register();
		SettingsApi.register();
		WeatherApi.register();
		PicturesApi.register();
		WeiboApi.register();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		server.createContext("/", StubServer::dispatch);
		Executor threads = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(threads);
		server.start();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream("stubs/server/tls.p12")) {
			keys.load(in, TLS_PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, TLS_PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		HttpsServer secure = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
		secure.setHttpsConfigurator(new HttpsConfigurator(tls));
		secure.createContext("/", StubServer::dispatch);
		secure.setExecutor(threads);
		secure.start();
	}

	/**
	 * key is a path, a path with "?action=" and the action, or a path prefix ending in "/"; gives
	 * the api that the key had before.
	 */
	public static Api route(String key, Api api) {
		return routes.put(key, api);
	}

	static void dispatch(HttpExchange ex) {
		Req r = null;
		try {
			r = new Req(ex);
			Api api = routes.get(r.path + "?action=" + r.get("action"));
			if (api == null) {
				api = routes.get(r.path);
			}
			String prefix = "";
			for (String key : api == null ? routes.keySet() : Set.<String>of()) {
				if (key.endsWith("/") && r.path.startsWith(key) && key.length() > prefix.length()) {
					prefix = key;
					api = routes.get(key);
				}
			}
			if (api == null) {
				r.send(404, "text/plain", ("no such page: " + r.path).getBytes(StandardCharsets.UTF_8));
			} else {
				api.handle(r);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (r != null) {
				r.json(Req.result(0, String.valueOf(e.getMessage())));
			}
		} finally {
			ex.close();
		}
	}

	/** A file of stubs/server/data. */
	public static File data(String name) {
		return new File("stubs/server/data", name);
	}

	public static String text(String name) throws IOException {
		return new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
	}

	public static JSONObject json(String name) throws Exception {
		return new JSONObject(text(name));
	}
}
