package server;

/** The traincode area's endpoints of the replacement server (filled by that area). */
final class TrainCodeEndpoints {
    static void register(Server server) {
    }
}
