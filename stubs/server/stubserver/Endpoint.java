package stubserver;

/**
 * Stand-in server for the app's backend: one API path. Returns the envelope (see StubServer.ok /
 * fail), or a String sent as is.
 */
public interface Endpoint {
	Object handle(Request r) throws Exception;
}
