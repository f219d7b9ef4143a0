// Part of the replacement of the app's server (stubs/server, test code; see README), which cannot be had here.
package server;

import com.google.gson.JsonObject;

/** Signing in and registering: SMS codes, tokens, the user and the app config. */
final class LoginEndpoints {
    static void register(Server server) {
        server.on("postSendSms", call -> {
            if (call.str("phone").isEmpty()) throw Server.fail("请输入手机号");
            server.sendSms(call.str("phone"), call.str("type"));
            return null;
        });
        server.on("postLoginSms", call -> {
            JsonObject user = server.user(call.str("phone"));
            if (user == null) throw Server.fail("该手机号未注册");
            server.checkSms(call.str("phone"), "1", call.str("code"));
            return server.signIn(user);
        });
        server.on("postLoginPwd", call -> {
            JsonObject user = server.user(call.str("phone"));
            if (user == null || call.str("password").isEmpty() || !user.get("password").getAsString().equals(call.str("password"))) {
                throw Server.fail("手机号或密码错误");
            }
            return server.signIn(user);
        });
        server.on("postLoginRegister", call -> {
            String phone = call.str("phone");
            if (server.user(phone) != null) throw Server.fail("该手机号已注册");
            server.checkSms(phone, "2", call.str("code"));
            JsonObject user = server.data.getAsJsonObject("userTemplate").deepCopy();
            String uid = server.data.get("nextUid").getAsString();
            server.data.addProperty("nextUid", Integer.parseInt(uid) + 1);
            user.addProperty("uid", uid);
            user.addProperty("account", "A" + uid);
            user.addProperty("phone", phone);
            user.addProperty("password", call.str("password"));
            server.data.getAsJsonArray("users").add(user);
            return server.signIn(user);
        });
        server.on("postGetUserInfo", call -> {
            JsonObject user = call.user();
            JsonObject bean = new JsonObject();
            for (String key : new String[] {"account", "car_code", "card_no", "identify_pass", "name", "phone", "sh_account", "uid", "user_key", "vip_info"}) {
                bean.add(key, user.get(key));
            }
            return bean;
        });
        server.on("postRefreshToken", call -> server.refresh(call.str("refresh_token")));
        server.on("postGetAppConfig", call -> server.data.get("appConfig"));
        server.on("postLogOut", call -> {
            server.signOut(call.user());
            return null;
        });
    }
}
