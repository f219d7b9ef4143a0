// Part of the replacement of the app's server (stubs/server, test code; see README), which cannot be had here.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;

/**
 * Membership (data.membership): the levels with their interests, the coupons, and the members (uid ->
 * level_id, expire_time). A membership order is created unpaid (data.orders, see AccountEndpoints); only
 * the test's markPaid pays it, and then the user becomes a member for a year and vip_info shows the
 * level. Request keys: page_index, page_size (postCouponList); level_id (postCreateMemberOrder);
 * trade_id, pay_type (postPayMemberOrder: any order of data.orders).
 */
final class MembershipEndpoints {
    static void register(Server server) {
        JsonObject membership = server.data.getAsJsonObject("membership");
        server.on("postAllMemberInterest", call -> {
            JsonObject bean = new JsonObject();
            bean.add("level_list", membership.get("levels"));
            return bean;
        });
        server.on("postMemberExpireInterest", call -> {
            JsonObject member = membership.getAsJsonObject("members").getAsJsonObject(call.user().get("uid").getAsString());
            if (member == null) throw Server.fail("您还不是会员");
            JsonObject level = level(membership, member.get("level_id").getAsString());
            JsonObject bean = AccountEndpoints.bean("desc", level.get("desc").getAsString());
            bean.add("expire_time", member.get("expire_time"));
            bean.add("icon", level.get("icon"));
            bean.add("interest_list", level.get("interest_list"));
            bean.addProperty("level_id", level.get("level_id").getAsInt());
            bean.add("level_name", level.get("name"));
            return bean;
        });
        server.on("postCouponList", call -> AccountEndpoints.page(membership.getAsJsonArray("coupons"), call));
        server.on("postCreateMemberOrder", call -> {
            JsonObject user = call.user();
            JsonObject level = level(membership, call.str("level_id"));
            JsonObject order = AccountEndpoints.order(server, "M", user, level.get("amount").getAsString(), level.get("name").getAsString(), "0");
            server.whenPaid(order.get("order_no").getAsString(), () -> {
                String expire = LocalDate.now().plusYears(1).toString();
                JsonObject member = AccountEndpoints.bean("expire_time", expire);
                member.add("level_id", level.get("level_id"));
                membership.getAsJsonObject("members").add(user.get("uid").getAsString(), member);
                JsonArray interests = new JsonArray();
                for (JsonElement interest : level.getAsJsonArray("interest_list")) interests.add(interest.getAsJsonObject().get("name"));
                JsonObject vip = AccountEndpoints.bean("expire_time", expire);
                vip.add("icon", level.get("icon"));
                vip.add("interest_list", interests);
                vip.add("level_name", level.get("name"));
                user.add("vip_info", vip);
            });
            return AccountEndpoints.bean("trade_id", order.get("order_no").getAsString());
        });
        server.on("postPayMemberOrder", call -> {
            JsonObject bean = new JsonObject();
            bean.add("pay_config", AccountEndpoints.payConfig(AccountEndpoints.existing(server, call, "trade_id")));
            return bean;
        });
    }

    private static JsonObject level(JsonObject membership, String levelId) {
        for (JsonElement level : membership.getAsJsonArray("levels")) {
            if (level.getAsJsonObject().get("level_id").getAsString().equals(levelId)) return level.getAsJsonObject();
        }
        throw Server.fail("会员等级不存在");
    }
}
