// Part of the replacement of the app's server (stubs/server, test code; see README), which cannot be had here.
package server;

import buscode.BusCodePlatform;
import com.google.gson.JsonObject;

/**
 * The bus ride code. postGetAesData encrypts or decrypts a string for the ride-code platform (type "encrypt"/"decrypt")
 * under the key shared with it: sign "register" for registration data, any other sign for QR strings (the platform's
 * stand-in buscode.BusCodePlatform's crypt: AES of the key's MD5, Base64). postUpdateTrainCodeState keeps the user's
 * car_code: open "1" with the platform's user_id and access_token, open "0" to close. postVerifyUserAccount tells
 * whether the code may be shown (type 0) or why not; postExitEnterUrl answers the page for entry/exit trouble.
 * The arrears orders are AccountEndpoints' postCreatePrepareOrder, postPayPrePareOrder and postPrepareOrderQuery.
 */
final class TrainCodeEndpoints {
    static void register(Server server) {
        server.on("postGetAesData", call -> {
            call.user();
            try {
                return AccountEndpoints.bean("string", BusCodePlatform.INSTANCE.crypt(call.str("type").equals("encrypt"), call.str("sign"), call.str("string")));
            } catch (Exception e) {
                throw Server.fail("数据解密失败");
            }
        });
        server.on("postUpdateTrainCodeState", call -> {
            JsonObject carCode = call.user().getAsJsonObject("car_code");
            boolean open = call.str("open").equals("1");
            carCode.addProperty("open", open ? "1" : "0");
            carCode.addProperty("register", open ? "1" : "0");
            carCode.addProperty("access_token", open ? call.str("access_token") : "");
            carCode.addProperty("expire_time", open ? "7200" : "");
            carCode.addProperty("user_id", open ? call.str("user_id") : null);
            return null;
        });
        server.on("postVerifyUserAccount", call -> {
            JsonObject user = call.user();
            boolean open = user.getAsJsonObject("car_code").get("open").getAsString().equals("1");
            JsonObject bean = AccountEndpoints.bean("balance", user.getAsJsonObject("sh_account").get("balance").getAsString());
            bean.addProperty("msg", open ? "" : "请先开通乘车码");
            bean.addProperty("type", open ? 0 : 1);
            return bean;
        });
        server.on("postExitEnterUrl", call ->
            AccountEndpoints.bean("url", "http://127.0.0.1:" + server.port + "/wap/exit_enter?uid=" + call.user().get("uid").getAsString()));
    }
}
