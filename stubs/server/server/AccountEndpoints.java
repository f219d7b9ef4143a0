// Part of the replacement of the app's server (stubs/server, test code; see README), which cannot be had here.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The stored-value account (data.account): life-account phones and their H5 key, the statement, life
 * cards; and the orders every area may pay (data.orders, by order number: uid, amount, subject,
 * pay_type). Orders are created unpaid; only the test's markPaid pays one, and then a recharge credits
 * the balance and adds a statement row. Request keys: page_index, page_size (lists); phone
 * (getLifeSandToken; default the user's own); amount, pay_type (postAccountRecharge); total_amount, subject
 * (postCreatePrepareOrder); bank_order_no (postPrepareOrderQuery, postPayPrePareOrder); name, id_card
 * (postPersonalIdentityVerify); order_id, order_money, pay_pwd (lifeSandOrderPay); card_no (cards).
 */
final class AccountEndpoints {
    static void register(Server server) {
        JsonObject account = server.data.getAsJsonObject("account");
        server.on("getLifeSandUserList", call -> {
            JsonArray phones = new JsonArray();
            for (JsonElement phone : lifeSandPhones(call.user(), account)) phones.add(bean("phone", phone.getAsString()));
            return page(phones, call);
        });
        server.on("getLifeSandToken", call -> {
            String phone = call.str("phone").isEmpty() ? call.user().get("phone").getAsString() : call.str("phone");
            if (!lifeSandPhones(call.user(), account).contains(new JsonPrimitive(phone))) throw Server.fail("请选择手机号");
            return bean("use_key", java.util.UUID.randomUUID().toString().replace("-", ""));
        });
        server.on("postIndexList", call -> page(statement(account, call.user()), call));
        server.on("postAccountRecharge", call -> {
            JsonObject user = call.user();
            JsonObject order = order(server, "R", user, call.str("amount"), "账户充值", call.str("pay_type"));
            String orderNo = order.get("order_no").getAsString();
            server.whenPaid(orderNo, () -> {
                JsonObject shAccount = user.getAsJsonObject("sh_account");
                String balance = new BigDecimal(shAccount.get("balance").getAsString()).add(new BigDecimal(order.get("amount").getAsString())).toString();
                shAccount.addProperty("balance", balance);
                JsonObject row = bean("order_no", orderNo);
                row.addProperty("app_name", "申活账户");
                row.addProperty("balance", balance);
                row.addProperty("create_time", order.get("create_time").getAsString());
                row.addProperty("order_amount", order.get("amount").getAsString());
                row.addProperty("pay_amount", order.get("amount").getAsString());
                row.addProperty("status", "1");
                row.addProperty("trade_type", "1");
                row.addProperty("trade_desc", "账户充值");
                row.addProperty("pay_type", order.get("pay_type").getAsString());
                row.addProperty("pay_type_title", "在线支付");
                statement(account, user).add(row);
            });
            JsonObject bean = new JsonObject();
            bean.add("pay_config", payConfig(order));
            bean.addProperty("pay_type", Integer.parseInt(order.get("pay_type").getAsString()));
            return bean;
        });
        server.on("postPayCreatePrepareOrder", call -> {
            JsonObject order = order(server, "P", call.user(), "0.00", "付款码", "0");
            JsonObject bean = bean("bank_order_no", order.get("order_no").getAsString());
            bean.addProperty("expire_time", 60);
            bean.addProperty("payment_code", "28" + String.format("%016d", (Server.RANDOM.nextLong() & Long.MAX_VALUE) % 10_000_000_000_000_000L));
            return bean;
        });
        server.on("postCreatePrepareOrder", call -> {
            String amount = call.str("total_amount").isEmpty() ? "0.00" : call.str("total_amount");
            String subject = call.str("subject").isEmpty() ? "乘车码" : call.str("subject");
            return bean("bank_order_no", order(server, "B", call.user(), amount, subject, "0").get("order_no").getAsString());
        });
        server.on("postPrepareOrderQuery", call -> {
            JsonObject order = existing(server, call, "bank_order_no");
            JsonObject bean = bean("bank_order_no", order.get("order_no").getAsString());
            bean.addProperty("out_order_no", order.get("order_no").getAsString());
            bean.addProperty("pay_type", Integer.parseInt(order.get("pay_type").getAsString()));
            bean.addProperty("refund_amount", "0.00");
            bean.addProperty("status", server.paid(order.get("order_no").getAsString()) ? "1" : "0");
            bean.addProperty("subject", order.get("subject").getAsString());
            bean.addProperty("total_amount", order.get("amount").getAsString());
            return bean;
        });
        server.on("postPayPrePareOrder", call -> {
            JsonObject order = existing(server, call, "bank_order_no");
            JsonObject bean = bean("balance", call.user().getAsJsonObject("sh_account").get("balance").getAsString());
            bean.addProperty("serial_no", order.get("order_no").getAsString());
            return bean;
        });
        server.on("postPersonalIdentityVerify", call -> {
            JsonObject user = call.user();
            if (!"1".equals(user.get("identify_pass").getAsString())) throw Server.fail("请先完成实名认证");
            if (!call.str("name").equals(user.get("name").getAsString()) || !call.str("id_card").equals(user.get("card_no").getAsString())) {
                throw Server.fail("身份信息不一致");
            }
            return bean("return_url", "https://life.example/h5/identity?uid=" + user.get("uid").getAsString());
        });
        server.on("lifeSandOrderPay", call -> {
            JsonObject user = call.user();
            checkPayPassword(user, call.str("pay_pwd"));
            JsonObject order = server.data.getAsJsonObject("orders").getAsJsonObject(call.str("order_id"));
            if (order == null) {
                order = order(server, "H", user, call.str("order_money"), "杉德生活", "0");
            }
            JsonObject bean = bean("balance", user.getAsJsonObject("sh_account").get("balance").getAsString());
            bean.addProperty("serial_no", order.get("order_no").getAsString());
            bean.addProperty("redirect_url", "https://life.example/h5/order?order_no=" + order.get("order_no").getAsString());
            bean.add("pay_config", payConfig(order));
            return bean;
        });
        server.on("postBindLifeCard", call -> {
            JsonObject card = card(account, call);
            if (!card.get("uid").isJsonNull() && !card.get("uid").getAsString().equals(call.user().get("uid").getAsString())) {
                throw Server.fail("该卡已被绑定");
            }
            card.add("uid", call.user().get("uid"));
            card.addProperty("status", "1");
            return bean("bind_amount", card.get("card_amount").getAsString());
        });
        server.on("postLifeCardInfoQuery", call -> {
            JsonObject card = card(account, call);
            JsonObject bean = bean("card_amount", card.get("card_amount").getAsString());
            bean.addProperty("card_no", card.get("card_no").getAsString());
            bean.addProperty("card_type", card.get("card_type").getAsString());
            bean.addProperty("status", card.get("status").getAsString());
            return bean;
        });
    }

    /** A new unpaid order of the user under data.orders; the amount must be a number of at least 0.01 unless it is a pre-order. */
    static JsonObject order(Server server, String prefix, JsonObject user, String amount, String subject, String payType) {
        BigDecimal value;
        try {
            value = new BigDecimal(amount).setScale(2);
        } catch (Exception e) {
            throw Server.fail("请输入正确的金额");
        }
        if (value.signum() < 0 || (value.signum() == 0 && !prefix.equals("P") && !prefix.equals("B"))) throw Server.fail("请输入正确的金额");
        JsonObject orders = server.data.getAsJsonObject("orders");
        String orderNo = prefix + (100001 + orders.size());
        JsonObject order = bean("order_no", orderNo);
        order.add("uid", user.get("uid"));
        order.addProperty("amount", value.toString());
        order.addProperty("subject", subject);
        order.addProperty("pay_type", payType.isEmpty() ? "0" : payType);
        order.addProperty("create_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        orders.add(orderNo, order);
        return order;
    }

    /** The page page_index (from 1) of page_size rows (default 10) as a BaseListBean. */
    static JsonObject page(JsonArray all, Server.Call call) {
        int index = call.str("page_index").isEmpty() ? 1 : Integer.parseInt(call.str("page_index"));
        int size = call.str("page_size").isEmpty() ? 10 : Integer.parseInt(call.str("page_size"));
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) list.add(all.get(i));
        JsonObject bean = new JsonObject();
        bean.add("list", list);
        bean.addProperty("page_index", index);
        bean.addProperty("page_size", size);
        bean.addProperty("total", all.size());
        return bean;
    }

    static JsonObject bean(String key, String value) {
        JsonObject bean = new JsonObject();
        bean.addProperty(key, value);
        return bean;
    }

    private static JsonArray lifeSandPhones(JsonObject user, JsonObject account) {
        JsonArray phones = new JsonArray();
        phones.add(user.get("phone"));
        phones.addAll(account.getAsJsonArray("lifeSandPhones"));
        return phones;
    }

    private static JsonArray statement(JsonObject account, JsonObject user) {
        JsonObject statements = account.getAsJsonObject("statements");
        String uid = user.get("uid").getAsString();
        if (!statements.has(uid)) statements.add(uid, new JsonArray());
        return statements.getAsJsonArray(uid);
    }

    /** The pay_config of an order, as the payment dialogs read it. */
    static JsonObject payConfig(JsonObject order) {
        JsonObject payConfig = bean("mer_order_no", order.get("order_no").getAsString());
        payConfig.add("order_amt", order.get("amount"));
        payConfig.add("goods_name", order.get("subject"));
        payConfig.add("create_time", order.get("create_time"));
        return payConfig;
    }

    /** The user's payment password must be set and be payPwd. */
    static void checkPayPassword(JsonObject user, String payPwd) {
        if (!user.has("payPassword")) throw Server.fail("请先设置支付密码");
        if (!user.get("payPassword").getAsString().equals(payPwd)) throw Server.fail("支付密码错误");
    }

    /** The order named by the request's key; the caller must be signed in. */
    static JsonObject existing(Server server, Server.Call call, String key) {
        call.user();
        JsonObject order = server.data.getAsJsonObject("orders").getAsJsonObject(call.str(key));
        if (order == null) throw Server.fail("订单不存在");
        return order;
    }

    private static JsonObject card(JsonObject account, Server.Call call) {
        call.user();
        for (JsonElement card : account.getAsJsonArray("cards")) {
            if (card.getAsJsonObject().get("card_no").getAsString().equals(call.str("card_no"))) return card.getAsJsonObject();
        }
        throw Server.fail("卡号不存在");
    }
}
