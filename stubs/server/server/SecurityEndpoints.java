package server;

/** The security area's endpoints of the replacement server (filled by that area). */
final class SecurityEndpoints {
    static void register(Server server) {
    }
}
