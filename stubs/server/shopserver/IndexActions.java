/*
 * The shop stand-in's mall-index actions: the index content, products, the flash sale and
 * notices.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import shopserver.ShopServer.Action;
import shopserver.ShopServer.Request;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

final class IndexActions {

    private IndexActions() {
    }

    static void register(final ShopServer shop) {
        // The flash sale runs for its duration from the stand-in's start.
        JsonObject flashSale = shop.store.getAsJsonObject("flashSale");
        flashSale.addProperty("endTime", shop.now() + flashSale.get("durationMillis").getAsLong());

        shop.register("site/index/selectIndexContent.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                JsonObject info = new JsonObject();
                info.add("indexLunfanContentList", shop.table("lunfans"));
                info.add("indexNavList", shop.table("navs"));
                JsonArray moudles = new JsonArray();
                for (JsonElement element : shop.table("moudles")) {
                    JsonObject moudle = element.getAsJsonObject();
                    JsonArray contents = new JsonArray();
                    for (JsonElement product : products(shop, moudle.getAsJsonArray("shopIds"))) {
                        JsonObject content = new JsonObject();
                        content.add("moudleId", moudle.get("moudleId"));
                        content.add("shopId", product.getAsJsonObject().get("shopId"));
                        content.add("shopName", product.getAsJsonObject().get("shopName"));
                        content.add("showImg", product.getAsJsonObject().get("shopIcon"));
                        content.add("showPrice", product.getAsJsonObject().get("showPrice"));
                        contents.add(content);
                    }
                    JsonObject answer = new JsonObject();
                    answer.add("moudleId", moudle.get("moudleId"));
                    answer.add("moudleName", moudle.get("moudleName"));
                    answer.add("indexMoudleContentList", contents);
                    moudles.add(answer);
                }
                info.add("indexMoudleList", moudles);
                JsonObject timeOut = flashSale(shop);
                if (timeOut != null) {
                    info.add("shopTimeOut", timeOut);
                }
                return ok("查询成功", info);
            }
        });
        shop.register("site/shop/shopinfo/selectShopInfo.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                JsonObject product = shop.find("shops", "shopId", request.get("shopInfo.shopId"));
                return product == null ? error(400, "商品不存在") : ok("查询成功", product);
            }
        });
        shop.register("site/shop/shopinfo/selectShopInfoList.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                String typeId = request.get("shopInfo.typeId");
                String name = request.get("shopInfo.shopName");
                JsonArray matching = new JsonArray();
                for (JsonElement product : shop.table("shops")) {
                    JsonObject row = product.getAsJsonObject();
                    if ((typeId == null || row.get("typeId").getAsString().equals(typeId))
                            && (name == null || row.get("shopName").getAsString().contains(name))) {
                        matching.add(row);
                    }
                }
                int rows = request.getInt("rows", 10);
                int from = (request.getInt("page", 1) - 1) * rows;
                if (from >= matching.size()) {
                    return error(201, "没有更多商品了");
                }
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(from + rows, matching.size()); i++) {
                    page.add(matching.get(i));
                }
                return ok("查询成功", page);
            }
        });
        shop.register("site/shop/timeout/selectShopTimeOutList.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                JsonObject timeOut = flashSale(shop);
                return timeOut == null ? error(400, "抢购已结束") : ok("查询成功", timeOut);
            }
        });
        shop.register("site/index/selectInformationList.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                String id = request.get("information.informationId");
                JsonArray notices = new JsonArray();
                for (JsonElement notice : shop.table("notices")) {
                    if (id == null || notice.getAsJsonObject().get("informationId").getAsString().equals(id)) {
                        notices.add(notice);
                    }
                }
                return ok("查询成功", notices);
            }
        });
    }

    private static JsonArray products(ShopServer shop, JsonArray shopIds) {
        JsonArray products = new JsonArray();
        for (JsonElement id : shopIds) {
            products.add(shop.find("shops", "shopId", id.getAsString()));
        }
        return products;
    }

    /** The running flash sale with the server's now, or null once it has ended. */
    private static JsonObject flashSale(ShopServer shop) {
        JsonObject flashSale = shop.store.getAsJsonObject("flashSale");
        long endTime = flashSale.get("endTime").getAsLong();
        if (shop.now() >= endTime) {
            return null;
        }
        JsonObject timeOut = new JsonObject();
        timeOut.addProperty("endTime", endTime);
        timeOut.addProperty("nowTime", shop.now());
        timeOut.add("shopInfoList", products(shop, flashSale.getAsJsonArray("shopIds")));
        return timeOut;
    }
}
