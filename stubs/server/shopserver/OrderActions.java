/*
 * The shop stand-in's order-confirm actions: a terminal order's confirm info, coupons, addresses,
 * pay types, the server time and placing the order.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;

import shopserver.ShopServer.Action;
import shopserver.ShopServer.Request;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

final class OrderActions {

    private OrderActions() {
    }

    static void register(final ShopServer shop) {
        shop.register("site/terminal/JappScannCodeX.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                JsonObject order = shop.find("terminalOrders", "orderNo", request.get("orderInfo.orderNo"));
                JsonObject user = shop.find("users", "userId", request.get("orderInfo.userId"));
                if (order == null || user == null) {
                    return error(400, "订单不存在");
                }
                JsonObject info = order.deepCopy();
                info.remove("orderNo");
                double goods = 0;
                for (JsonElement detail : info.getAsJsonArray("orderDetailList")) {
                    goods += detail.getAsJsonObject().get("shopNum").getAsInt() * detail.getAsJsonObject().get("shopPrice").getAsDouble();
                }
                info.addProperty("couponsCount", usableCoupons(shop, request.get("orderInfo.userId"), goods).size());
                info.addProperty("myInteger", user.get("integral").getAsInt());
                for (JsonElement address : userRows(shop, "addresses", request.get("orderInfo.userId"))) {
                    if (address.getAsJsonObject().get("isDefault").getAsInt() == 1) {
                        info.add("userDspt", address);
                    }
                }
                return ok("查询成功", info);
            }
        });
        shop.register("site/coupons/selectUserUsdCouponsCount.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                return ok("查询成功", new JsonPrimitive(usableCoupons(shop, request.get("couponsRecordInfo.userId"),
                        Double.parseDouble(request.get("couponsRecordInfo.totalPrice"))).size()));
            }
        });
        shop.register("site/coupons/selectUserUsdCouponsList.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                return ok("查询成功", usableCoupons(shop, request.get("couponsRecordInfo.userId"),
                        Double.parseDouble(request.get("couponsRecordInfo.totalPrice"))));
            }
        });
        shop.register("site/userdspt/selectUserDsptList.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                return ok("查询成功", userRows(shop, "addresses", request.get("userDspt.userId")));
            }
        });
        shop.register("site/order/selectorderPayTypeInfoList.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                return ok("查询成功", shop.table("payTypes"));
            }
        });
        shop.register("site/order/getSystemCurrent.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                return ok("查询成功", new JsonPrimitive(shop.now()));
            }
        });
        shop.register("site/terminal/updateTerminalShopOrderInfo.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                return placeOrder(shop, request);
            }
        });
    }

    /** The user's rows of a table. */
    static JsonArray userRows(ShopServer shop, String table, String userId) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : shop.table(table)) {
            if (row.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The user's coupons whose minimum the total reaches. */
    static JsonArray usableCoupons(ShopServer shop, String userId, double total) {
        JsonArray usable = new JsonArray();
        for (JsonElement coupon : userRows(shop, "coupons", userId)) {
            if (coupon.getAsJsonObject().get("minPrice").getAsDouble() <= total) {
                usable.add(coupon);
            }
        }
        return usable;
    }

    /**
     * Creates the order and what is due, by the confirm screen's rules: goods less coupon and
     * points (rounded to cents), less the reduction when its status is 0 and its threshold is
     * reached, plus the delivery fee when its status is not -1 and the amount is under its
     * threshold.
     */
    private static JsonObject placeOrder(ShopServer shop, Request request) {
        String userId = request.get("orderInsertParm.userId");
        JsonObject user = shop.find("users", "userId", userId);
        JsonObject terminal = shop.find("terminalOrders", "orderId", request.get("orderInsertParm.orderId"));
        JsonObject address = shop.find("addresses", "dsptId", request.get("orderInsertParm.dsptId"));
        if (user == null || terminal == null) {
            return error(400, "订单不存在");
        }
        if (address == null || !address.get("userId").getAsString().equals(userId)) {
            return error(400, "请选择收货地址");
        }
        double total = 0;
        for (JsonElement detail : JsonParser.parseString(request.get("orderInsertParm.orderDetailStrJson")).getAsJsonArray()) {
            total += detail.getAsJsonObject().get("shopNum").getAsInt() * detail.getAsJsonObject().get("shopPrice").getAsDouble();
        }
        if (request.getInt("orderInsertParm.isUseCoupons", 0) == 1) {
            JsonObject coupon = shop.find("coupons", "recordId", request.get("orderInsertParm.couponsId"));
            if (coupon == null || !coupon.get("userId").getAsString().equals(userId)) {
                return error(400, "优惠券不可用");
            }
            total -= coupon.get("money").getAsDouble();
            shop.table("coupons").remove(coupon);
        }
        if (request.getInt("orderInsertParm.isOnIntegral", -1) == 0) {
            int integral = request.getInt("orderInsertParm.integralPay", 0);
            if (integral > user.get("integral").getAsInt()) {
                return error(400, "积分不足");
            }
            total -= integral * terminal.get("integerVsmoney").getAsDouble();
            user.addProperty("integral", user.get("integral").getAsInt() - integral);
        }
        total = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        JsonObject min = terminal.getAsJsonObject("orderPayMin");
        if (min != null && min.get("status").getAsInt() == 0 && total >= min.get("totalPay").getAsDouble()) {
            total -= min.get("changeMoney").getAsDouble();
        }
        JsonObject add = terminal.getAsJsonObject("orderPayAdd");
        if (add != null && add.get("status").getAsInt() != -1 && total < add.get("totalPay").getAsDouble()) {
            total += add.get("changeMoney").getAsDouble();
        }
        JsonArray orders = shop.table("orders");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orders.size() + 1);
        order.addProperty("orderNo", "P" + shop.now() + (orders.size() + 1));
        order.addProperty("userId", userId);
        order.addProperty("payType", request.getInt("orderInsertParm.payType", 0));
        order.addProperty("orderNeedPay", total);
        order.addProperty("pay_from", 0);
        order.addProperty("orderPeisongTime", request.get("orderInsertParm.orderPeisongTime"));
        order.addProperty("orderDesc", request.get("orderInsertParm.orderDesc"));
        orders.add(order);
        return ok("下单成功", order);
    }
}
