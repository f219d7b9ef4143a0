package server;

/** The account area's endpoints of the replacement server (filled by that area). */
final class AccountEndpoints {
    static void register(Server server) {
    }
}
