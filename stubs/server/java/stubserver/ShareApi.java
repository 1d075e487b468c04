package stubserver;

/**
 * Endpoints of one part of the app. Filled in by its issue.
 */
public class ShareApi {
	static void register() throws Exception {
	}
}
