package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * The start's calls: the part lists (class.php and the file it names) and new user ids.
 */
public class CoreApi {
	static final AtomicLong lastUid = new AtomicLong(System.currentTimeMillis() / 1000 * 1000);

	static void register() throws Exception {
		String file = StubServer.json("class.json").getString("class_file");
		StubServer.route("/" + file, q -> q.send(200, "application/json; charset=utf-8",
				StubServer.text(file).getBytes(StandardCharsets.UTF_8)));
		StubServer.route("/class.php", CoreApi::classes);
		StubServer.route("/images/", CoreApi::image);
		StubServer.route("/push/uid.php", r -> {
			JSONObject o = Req.result(1, "ok");
			o.put("uid", String.valueOf(lastUid.incrementAndGet()));
			r.json(o);
		});
	}

	/** The image files of stubs/server/data/images. */
	static void image(Req r) throws Exception {
		File f = StubServer.data(r.path.substring(1));
		if (!f.isFile()) {
			r.send(404, "text/plain", new byte[0]);
			return;
		}
		r.send(200, r.path.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f.toPath()));
	}

	/** Code 1 with the part list file when the app's lastupdate differs from the data's, else 0. */
	static void classes(Req r) throws Exception {
		JSONObject data = StubServer.json("class.json");
		if (data.getString("lastupdate").equals(r.get("lastupdate"))) {
			r.json(Req.result(0, "no update"));
			return;
		}
		JSONObject o = Req.result(1, "ok");
		o.put("lastupdate", data.getString("lastupdate"));
		o.put("class_file", data.getString("class_file"));
		r.json(o);
	}
}
