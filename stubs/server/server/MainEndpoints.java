// Part of the replacement of the app's server (stubs/server, test code; see README), which cannot be had here.
package server;

import com.google.gson.JsonObject;

/**
 * The start: the home index, and plain stand-ins of the two update services (fir.im under /firim/,
 * pgyer under /pgyer/), both answering the build in data.appVersion.
 */
final class MainEndpoints {
    static void register(Server server) {
        server.on("postHomeIndex", call -> server.data.get("home"));
        server.plain("firim", () -> server.data.get("appVersion"));
        server.plain("pgyer", () -> {
            JsonObject version = server.data.getAsJsonObject("appVersion");
            JsonObject data = new JsonObject();
            data.add("buildVersion", version.get("versionShort"));
            data.add("buildVersionNo", version.get("build"));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("message", "");
            answer.add("data", data);
            return answer;
        });
    }
}
