// Part of the replacement of the app's server (stubs/server, test code; see README), which cannot be had here.
package server;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Passwords, real-name certification and log-off. SMS types: 3 forgotten login password, 4 change of the
 * login password, 5 change of the payment password, 6 forgotten payment password, 7 log-off. The first
 * step of a change (postUpdateLoginPwd/postUpdatePayPwd: old password or SMS code) and of a reset
 * (postForgetLoginPwd/postForgetPayPwd: SMS code) answers a one-time ticket {token, type}; the second
 * step (postLoginPwdConfirm/postLoginPayConfirm, postSetLoginPwd/postSetPayPwd) sets the new password
 * with it. postSetLoginPwd/postSetPayPwd without a ticket set the signed-in user's password. The payment
 * password is kept under "payPassword", and sh_account.pay tells whether one is set.
 */
final class SecurityEndpoints {
    static void register(Server server) {
        Map<String, String> tickets = new ConcurrentHashMap<>();
        server.on("postSetLoginPwd", call -> setPassword(server, tickets, call, "0"));
        server.on("postSetPayPwd", call -> setPassword(server, tickets, call, "1"));
        server.on("postLoginPwdConfirm", call -> setPassword(server, tickets, call, "0"));
        server.on("postLoginPayConfirm", call -> setPassword(server, tickets, call, "1"));
        server.on("postForgetLoginPwd", call -> {
            JsonObject user = server.user(call.str("phone"));
            if (user == null) throw Server.fail("该手机号未注册");
            server.checkSms(call.str("phone"), "3", call.str("code"));
            return ticket(tickets, user, "0");
        });
        server.on("postForgetPayPwd", call -> {
            JsonObject user = call.user();
            server.checkSms(user.get("phone").getAsString(), "6", call.str("code"));
            return ticket(tickets, user, "1");
        });
        server.on("postUpdateLoginPwd", call -> verify(server, tickets, call, "password", "4", "0"));
        server.on("postUpdatePayPwd", call -> verify(server, tickets, call, "payPassword", "5", "1"));
        server.on("postUserCertification", call -> {
            JsonObject user = call.user();
            if (call.str("name").isEmpty() || call.str("card_no").isEmpty()) throw Server.fail("请输入正确的姓名和身份证号");
            user.addProperty("name", call.str("name"));
            user.addProperty("card_no", call.str("card_no"));
            user.addProperty("identify_pass", "1");
            return null;
        });
        server.on("postLogOff", call -> {
            JsonObject user = call.user();
            if (Double.parseDouble(user.getAsJsonObject("sh_account").get("balance").getAsString()) > 0) {
                throw Server.fail("申活账户余额不为0，无法申请注销");
            }
            server.checkSms(user.get("phone").getAsString(), "7", call.str("code"));
            server.signOut(user);
            server.data.getAsJsonArray("users").remove(user);
            return null;
        });
    }

    /** Checks the old password (key) or, when a code is given, the SMS code of smsType; answers a ticket. */
    private static JsonObject verify(Server server, Map<String, String> tickets, Server.Call call, String key, String smsType, String type) {
        JsonObject user = call.user();
        if (!call.str("code").isEmpty()) {
            server.checkSms(user.get("phone").getAsString(), smsType, call.str("code"));
        } else if (call.str("old_password").isEmpty() || !call.str("old_password").equals(user.has(key) ? user.get(key).getAsString() : "")) {
            throw Server.fail("原密码错误");
        }
        return ticket(tickets, user, type);
    }

    private static JsonObject ticket(Map<String, String> tickets, JsonObject user, String type) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tickets.put(token, user.get("phone").getAsString() + "/" + type);
        JsonObject bean = new JsonObject();
        bean.addProperty("token", token);
        bean.addProperty("type", type);
        return bean;
    }

    /** Sets the login (type "0") or payment (type "1") password of the ticket's user, or of the signed-in user. */
    private static Object setPassword(Server server, Map<String, String> tickets, Server.Call call, String type) {
        String password = call.str("password");
        if (password.isEmpty()) throw Server.fail("请输入密码");
        JsonObject user;
        if (call.str("token").isEmpty()) {
            user = call.user();
        } else {
            String owner = tickets.remove(call.str("token"));
            if (owner == null || !owner.endsWith("/" + type)) throw Server.fail("操作已过期，请重新验证");
            user = server.user(owner.substring(0, owner.length() - 2));
        }
        if (type.equals("0")) {
            user.addProperty("password", password);
        } else {
            user.addProperty("payPassword", password);
            user.getAsJsonObject("sh_account").addProperty("pay", "1");
        }
        return null;
    }
}
