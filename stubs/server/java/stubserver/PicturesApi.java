package stubserver;

/**
 * Endpoints of one part of the app. Filled in by its issue.
 */
public class PicturesApi {
	static void register() throws Exception {
	}
}
