package server;

/** The venue area's endpoints of the replacement server (filled by that area). */
final class VenueEndpoints {
    static void register(Server server) {
    }
}
