/*
 * Part of the stand-in backend (see StubServer): TODO area.
 */
package stubserver;

import java.util.Map;

final class SearchHandlers {

	static void register(Map<String, StubServer.Handler> m, Map<String, StubServer.Page> gets) {
	}
}
