package stubserver;

/**
 * Stand-in server for the app's backend: one area's set of endpoints. Each area writes a class
 * implementing this and adds it to StubServer.APIS.
 */
public interface Api {
	void register(StubServer s);
}
