package server;

/** The video area's endpoints of the replacement server (filled by that area). */
final class VideoEndpoints {
    static void register(Server server) {
    }
}
