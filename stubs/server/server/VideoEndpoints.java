// Part of the replacement of the app's server (stubs/server, test code; see README), which cannot be had here.
package server;

import com.google.gson.JsonObject;

/**
 * The video server (POST /video/getIndex, plain JSON, code "200"): the series and the
 * little-theatre articles of data.video; the articles travel as JSON text.
 */
final class VideoEndpoints {
    static void register(Server server) {
        server.plain("video", () -> {
            JsonObject video = server.data.getAsJsonObject("video");
            JsonObject index = new JsonObject();
            index.add("list", video.get("list"));
            index.addProperty("xjc_list", Server.GSON.toJson(video.get("xjc_list")));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "200");
            answer.addProperty("message", "成功");
            answer.addProperty("total", String.valueOf(video.getAsJsonArray("list").size()));
            answer.addProperty("data", Server.GSON.toJson(index));
            return answer;
        });
    }
}
