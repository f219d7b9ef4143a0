package server;

/** The membership area's endpoints of the replacement server (filled by that area). */
final class MembershipEndpoints {
    static void register(Server server) {
    }
}
