package server;

/** The main area's endpoints of the replacement server (filled by that area). */
final class MainEndpoints {
    static void register(Server server) {
    }
}
