// Part of the replacement of the app's server (stubs/server, test code; see README), which cannot be had here.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

/**
 * Venue booking (data.venue): the stores (场馆; channel "2" are the partner's arenas with their sites and
 * fields), their venues (场地) with grounds, and the sessions of every day (data.venue.sessions). A venue
 * order lives in data.orders (see AccountEndpoints) with its venue, status ("0" unpaid, "1" paid, "2"
 * cancelled, "3" refunding) and slots (a ground in a session, trade_status "0", "1" or "3"); a slot of an
 * unpaid or paid order books its block. Orders are created unpaid; only the test's markPaid pays one.
 * Request keys: page_index, page_size, sport_id (getVenueList); store_id (getVenueDetail, getArenaDetail);
 * venue_id (getVenueGroundDetail, getVenueGroundApplyConfig); venue_id, date (getVenueGroundBlockList);
 * site_id, date (getArenaSiteApplyConfig); venue_id, block_list [{ground_id, date, start_time, end_time}]
 * (getVenueOrderConfirm, createVenueOrder); order_id, pay_type ("1": the account, with pay_pwd)
 * (venueOrderPay); order_id (cancelVenueOrder, getVenueOrderDetail); order_id, slot_ids, reason
 * (applyVenueOrderRefund).
 */
final class VenueEndpoints {
    private static final String[] TITLES = {"待支付", "已支付", "已取消", "退款中"};
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    static void register(Server server) {
        JsonObject venue = server.data.getAsJsonObject("venue");
        JsonArray stores = venue.getAsJsonArray("stores");
        JsonArray venues = venue.getAsJsonArray("venues");
        server.on("getVenueList", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement store : stores) {
                if (call.str("sport_id").isEmpty() || has(store.getAsJsonObject().getAsJsonArray("sport_list"), "id", call.str("sport_id"))) list.add(store);
            }
            return AccountEndpoints.page(list, call);
        });
        server.on("getVenueDetail", call -> {
            JsonObject bean = find(stores, "store_id", call.str("store_id")).deepCopy();
            bean.add("venue_list", venuesOf(venues, call.str("store_id")));
            return bean;
        });
        server.on("getArenaDetail", call -> {
            JsonObject bean = find(stores, "store_id", call.str("store_id")).deepCopy();
            bean.add("sport_list", bean.remove("arena_sports"));
            return bean;
        });
        server.on("getVenueGroundDetail", call -> find(venues, "venue_id", call.str("venue_id")));
        server.on("getVenueGroundApplyConfig", call -> {
            JsonElement storeId = find(venues, "venue_id", call.str("venue_id")).get("store_id");
            JsonObject bean = new JsonObject();
            bean.add("store_id", storeId);
            bean.add("sport_list", find(stores, "store_id", storeId.getAsString()).get("sport_list"));
            bean.add("venue_list", venuesOf(venues, storeId.getAsString()));
            JsonArray dates = new JsonArray();
            for (int i = 0; i < 7; i++) {
                LocalDate day = LocalDate.now().plusDays(i);
                JsonObject date = AccountEndpoints.bean("date", day.toString());
                date.addProperty("week", WEEK[day.getDayOfWeek().getValue() - 1]);
                date.addProperty("date_str", i == 0 ? "今天" : day.format(DateTimeFormatter.ofPattern("MM-dd")));
                date.addProperty("date_format", day.format(DateTimeFormatter.ofPattern("MM月dd日")));
                dates.add(date);
            }
            bean.add("date_list", dates);
            return bean;
        });
        server.on("getVenueGroundBlockList", call -> {
            JsonObject ground = find(venues, "venue_id", call.str("venue_id"));
            JsonArray blocks = new JsonArray();
            JsonArray times = new JsonArray();
            for (JsonElement session : venue.getAsJsonArray("sessions")) {
                String start = session.getAsJsonArray().get(0).getAsString();
                JsonObject block = AccountEndpoints.bean("start_time", start);
                block.add("end_time", session.getAsJsonArray().get(1));
                JsonArray list = new JsonArray();
                for (JsonElement each : ground.getAsJsonArray("grounds")) {
                    JsonObject item = each.getAsJsonObject().deepCopy();
                    item.addProperty("start_time", start);
                    item.add("end_time", block.get("end_time"));
                    item.add("sports_type", ground.get("sports_type"));
                    item.addProperty("status", booked(server, item.get("ground_id").getAsString(), call.str("date"), start) ? 2 : 1);
                    list.add(item);
                }
                block.add("list", list);
                blocks.add(block);
                times.add(start);
            }
            JsonObject bean = new JsonObject();
            bean.add("block_list", blocks);
            bean.add("ground_list", ground.get("grounds"));
            bean.add("time_list", times);
            return bean;
        });
        server.on("getArenaSiteApplyConfig", call -> {
            JsonObject site = null;
            for (JsonElement store : stores) {
                if (!store.getAsJsonObject().has("arena_sports")) continue;
                for (JsonElement sport : store.getAsJsonObject().getAsJsonArray("arena_sports")) {
                    if (has(sport.getAsJsonObject().getAsJsonArray("site_list"), "site_id", call.str("site_id"))) {
                        site = find(sport.getAsJsonObject().getAsJsonArray("site_list"), "site_id", call.str("site_id"));
                    }
                }
            }
            if (site == null) throw Server.fail("场地不存在");
            JsonArray blocks = new JsonArray();
            for (JsonElement session : venue.getAsJsonArray("sessions")) {
                JsonObject block = AccountEndpoints.bean("start_time", session.getAsJsonArray().get(0).getAsString());
                block.add("end_time", session.getAsJsonArray().get(1));
                JsonArray list = site.getAsJsonArray("fields").deepCopy();
                for (JsonElement field : list) field.getAsJsonObject().addProperty("status", "1");
                block.add("list", list);
                blocks.add(block);
            }
            JsonArray dates = new JsonArray();
            for (int i = 0; i < 7; i++) dates.add(LocalDate.now().plusDays(i).toString());
            JsonObject bean = new JsonObject();
            bean.add("site_id", site.get("site_id"));
            bean.add("field_list", site.get("fields"));
            bean.add("block_list", blocks);
            bean.add("time_list", dates);
            return bean;
        });
        server.on("getVenueOrderConfirm", call -> {
            JsonObject user = call.user();
            JsonObject ground = find(venues, "venue_id", call.str("venue_id"));
            JsonObject info = info(stores, ground);
            info.add("list", slots(server, venue, ground, call));
            JsonObject bean = AccountEndpoints.bean("user_name", user.get("name").getAsString());
            bean.add("user_phone", user.get("phone"));
            bean.addProperty("pay_amount", sum(info.getAsJsonArray("list")));
            bean.add("venue", info);
            return bean;
        });
        server.on("createVenueOrder", call -> {
            JsonObject ground = find(venues, "venue_id", call.str("venue_id"));
            JsonObject info = info(stores, ground);
            JsonArray slots = slots(server, venue, ground, call);
            JsonObject order = AccountEndpoints.order(server, "V", call.user(), sum(slots), info.get("venue_name").getAsString(), "0");
            String orderNo = order.get("order_no").getAsString();
            for (String key : new String[] {"venue_id", "address", "sport_name"}) order.add(key, info.get(key));
            order.addProperty("status", "0");
            for (int i = 0; i < slots.size(); i++) {
                slots.get(i).getAsJsonObject().addProperty("order_id", orderNo + "-" + (i + 1));
                slots.get(i).getAsJsonObject().addProperty("trade_status", "0");
            }
            order.add("slots", slots);
            server.whenPaid(orderNo, () -> {
                order.addProperty("status", "1");
                order.addProperty("pay_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                for (JsonElement slot : slots) slot.getAsJsonObject().addProperty("trade_status", "1");
            });
            return AccountEndpoints.bean("order_id", orderNo);
        });
        server.on("venueOrderPay", call -> {
            JsonObject user = call.user();
            JsonObject order = order(server, call, "0", "订单不是待支付状态");
            if (call.str("pay_type").equals("1")) AccountEndpoints.checkPayPassword(user, call.str("pay_pwd"));
            JsonObject bean = AccountEndpoints.bean("balance", user.getAsJsonObject("sh_account").get("balance").getAsString());
            bean.add("serial_no", order.get("order_no"));
            bean.add("pay_config", AccountEndpoints.payConfig(order));
            return bean;
        });
        server.on("cancelVenueOrder", call -> {
            order(server, call, "0", "只能取消待支付的订单").addProperty("status", "2");
            return null;
        });
        server.on("getVenueOrderList", call -> {
            String uid = call.user().get("uid").getAsString();
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> entry : server.data.getAsJsonObject("orders").entrySet()) {
                JsonObject order = entry.getValue().getAsJsonObject();
                if (!order.has("venue_id") || !order.get("uid").getAsString().equals(uid)) continue;
                JsonObject bean = AccountEndpoints.bean("trade_id", entry.getKey());
                bean.add("venue_name", order.get("subject"));
                bean.add("pay_status", order.get("status"));
                bean.addProperty("status_title", TITLES[order.get("status").getAsInt()]);
                bean.add("total_amount", order.get("amount"));
                bean.addProperty("discount_price", "0.00");
                bean.add("pay_amount", order.get("amount"));
                JsonArray detail = new JsonArray();
                for (JsonElement each : order.getAsJsonArray("slots")) {
                    JsonObject slot = each.getAsJsonObject();
                    JsonObject row = AccountEndpoints.bean("time", time(slot, slot.get("date").getAsString() + " "));
                    row.add("sku_name", order.get("subject"));
                    row.add("sports", order.get("sport_name"));
                    row.add("ground_name", slot.get("ground_name"));
                    detail.add(row);
                }
                bean.add("detail", detail);
                list.add(bean);
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(list.get(i));
            return AccountEndpoints.page(newestFirst, call);
        });
        server.on("getVenueOrderDetail", call -> {
            JsonObject user = call.user();
            JsonObject order = order(server, call, null, null);
            JsonObject userInfo = AccountEndpoints.bean("user_name", user.get("name").getAsString());
            userInfo.add("user_phone", user.get("phone"));
            JsonObject payInfo = AccountEndpoints.bean("create_time", order.get("create_time").getAsString());
            payInfo.add("pay_time", order.has("pay_time") ? order.get("pay_time") : null);
            payInfo.add("pay_status", order.get("status"));
            payInfo.addProperty("status_title", TITLES[order.get("status").getAsInt()]);
            payInfo.add("pay_amount", order.get("amount"));
            payInfo.add("total_amount", order.get("amount"));
            JsonObject venueInfo = AccountEndpoints.bean("venue_name", order.get("subject").getAsString());
            venueInfo.add("address", order.get("address"));
            venueInfo.add("sport_name", order.get("sport_name"));
            JsonArray list = new JsonArray();
            for (JsonElement each : order.getAsJsonArray("slots")) {
                JsonObject slot = each.getAsJsonObject();
                JsonObject code = AccountEndpoints.bean("qcode_url", "https://images.example/venue/code/" + slot.get("order_id").getAsString() + ".png");
                for (String key : new String[] {"ground_name", "date"}) code.add(key, slot.get(key));
                code.addProperty("time", time(slot, ""));
                code.add("user_name", userInfo.get("user_name"));
                code.add("user_phone", userInfo.get("user_phone"));
                JsonObject row = code.deepCopy();
                row.remove("qcode_url");
                row.add("trade_status", slot.get("trade_status"));
                row.add("order_id", slot.get("order_id"));
                row.add("pay_amount", slot.get("price"));
                row.add("qcode_info", code);
                list.add(row);
            }
            venueInfo.add("list", list);
            JsonObject bean = new JsonObject();
            bean.add("user_info", userInfo);
            bean.add("pay_info", payInfo);
            bean.add("venue_info", venueInfo);
            return bean;
        });
        server.on("applyVenueOrderRefund", call -> {
            JsonObject order = order(server, call, "1", "订单未支付，不能退款");
            List<JsonElement> ids = call.params.has("slot_ids") ? call.params.getAsJsonArray("slot_ids").asList() : List.of();
            if (ids.isEmpty()) throw Server.fail("请选择退款场次");
            int refunding = 0;
            for (JsonElement each : order.getAsJsonArray("slots")) {
                JsonObject slot = each.getAsJsonObject();
                if (ids.contains(slot.get("order_id"))) slot.addProperty("trade_status", "3");
                if (slot.get("trade_status").getAsString().equals("3")) refunding++;
            }
            if (refunding == order.getAsJsonArray("slots").size()) order.addProperty("status", "3");
            return null;
        });
    }

    /** The entry of array whose key is value, or "不存在". */
    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement each : array) {
            if (each.getAsJsonObject().get(key).getAsString().equals(value)) return each.getAsJsonObject();
        }
        throw Server.fail("场馆不存在");
    }

    private static boolean has(JsonArray array, String key, String value) {
        for (JsonElement each : array) if (each.getAsJsonObject().get(key).getAsString().equals(value)) return true;
        return false;
    }

    private static JsonArray venuesOf(JsonArray venues, String storeId) {
        JsonArray list = new JsonArray();
        for (JsonElement each : venues) if (each.getAsJsonObject().get("store_id").getAsString().equals(storeId)) list.add(each);
        return list;
    }

    /** The venue as an order shows it (VenueOrderInfoBean without its list). */
    private static JsonObject info(JsonArray stores, JsonObject ground) {
        JsonObject info = AccountEndpoints.bean("venue_id", ground.get("venue_id").getAsString());
        info.add("store_id", ground.get("store_id"));
        info.add("venue_name", ground.get("venue_name"));
        info.add("address", find(stores, "store_id", ground.get("store_id").getAsString()).get("address"));
        info.add("sport_name", ground.get("sport_name"));
        return info;
    }

    /** The request's blocks as slots (VenueOrderSessionBean): each a session of one of the ground's grounds, and free. */
    private static JsonArray slots(Server server, JsonObject venue, JsonObject ground, Server.Call call) {
        JsonArray blocks = call.params.getAsJsonArray("block_list");
        if (blocks == null || blocks.isEmpty()) throw Server.fail("请选择场次");
        JsonArray slots = new JsonArray();
        for (JsonElement each : blocks) {
            JsonObject block = each.getAsJsonObject();
            JsonObject slot = find(ground.getAsJsonArray("grounds"), "ground_id", block.get("ground_id").getAsString()).deepCopy();
            JsonArray session = new JsonArray();
            session.add(block.get("start_time"));
            session.add(block.get("end_time"));
            if (!venue.getAsJsonArray("sessions").contains(session)) throw Server.fail("场次不存在");
            if (booked(server, slot.get("ground_id").getAsString(), block.get("date").getAsString(), block.get("start_time").getAsString())) {
                throw Server.fail("该场次已被预订");
            }
            for (String key : new String[] {"date", "start_time", "end_time"}) slot.add(key, block.get(key));
            slot.add("sports_name", ground.get("sport_name"));
            slot.add("sports_type", ground.get("sports_type"));
            slots.add(slot);
        }
        return slots;
    }

    /** Whether a slot of an unpaid or paid order, not being refunded, holds this ground's session. */
    private static boolean booked(Server server, String groundId, String date, String start) {
        for (JsonElement each : server.data.getAsJsonObject("orders").asMap().values()) {
            JsonObject order = each.getAsJsonObject();
            if (!order.has("slots") || order.get("status").getAsString().equals("2")) continue;
            for (JsonElement slot : order.getAsJsonArray("slots")) {
                JsonObject s = slot.getAsJsonObject();
                if (!s.get("trade_status").getAsString().equals("3") && s.get("ground_id").getAsString().equals(groundId)
                        && s.get("date").getAsString().equals(date) && s.get("start_time").getAsString().equals(start)) return true;
            }
        }
        return false;
    }

    /** The signed-in user's venue order order_id, whose status must be status (unless null). */
    private static JsonObject order(Server server, Server.Call call, String status, String message) {
        JsonObject order = server.data.getAsJsonObject("orders").getAsJsonObject(call.str("order_id"));
        if (order == null || !order.has("venue_id") || !order.get("uid").equals(call.user().get("uid"))) throw Server.fail("订单不存在");
        if (status != null && !order.get("status").getAsString().equals(status)) throw Server.fail(message);
        return order;
    }

    private static String sum(JsonArray slots) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement slot : slots) sum = sum.add(new BigDecimal(slot.getAsJsonObject().get("price").getAsString()));
        return sum.setScale(2).toString();
    }

    private static String time(JsonObject slot, String prefix) {
        return prefix + slot.get("start_time").getAsString() + "-" + slot.get("end_time").getAsString();
    }
}
