/*
 * The shop stand-in's actions: each computes its answer from the request and the store.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import shopserver.ShopServer.Action;
import shopserver.ShopServer.Request;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

import java.util.Map;
import java.util.Random;

final class Actions {

    private Actions() {
    }

    static void register(final ShopServer shop) {
        shop.register("site/feedback/insertFeedBackInfo.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                String content = request.get("feedBack.content");
                if (content == null || content.trim().isEmpty()) {
                    return error(400, "请填写反馈内容");
                }
                JsonObject feedback = new JsonObject();
                feedback.addProperty("content", content);
                feedback.addProperty("userId", request.get("feedBack.userId"));
                shop.table("feedbacks").add(feedback);
                return ok("感谢您的反馈", new JsonPrimitive("感谢您的反馈"));
            }
        });
        shop.register("site/user/userLogin.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                JsonObject user = shop.find("users", "userName", request.get("userInfo.userName"));
                if (user == null || !user.get("userPwd").getAsString().equals(request.get("userInfo.userPwd"))) {
                    return error(400, "用户名或密码错误");
                }
                JsonObject answer = user.deepCopy();
                answer.remove("userPwd");
                return ok("登录成功", answer);
            }
        });
        shop.register("site/shopcomment/insertShopComment.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                if (shop.find("users", "userId", request.get("shopComment.userId")) == null) {
                    return error(400, "请先登录");
                }
                JsonObject comment = new JsonObject();
                for (String field : new String[]{"shopId", "userId", "orderId", "orderDetailId", "commentLv", "commentCon"}) {
                    comment.addProperty(field, request.get("shopComment." + field));
                }
                JsonArray images = new JsonArray();
                for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                    String name = "comment_" + shop.uploads.size() + "_" + file.getKey() + ".jpg";
                    shop.uploads.put(name, file.getValue());
                    images.add(shop.uploadUrl(name));
                }
                comment.add("images", images);
                shop.table("comments").add(comment);
                return ok("评价成功", new JsonPrimitive("评价成功"));
            }
        });
        // Stands in for the SMS service too: the code it would text is kept in smsCodes.
        shop.register("site/user/sendYzmForUpdatePwd.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                String phone = request.get("userInfo.userName");
                if (shop.find("users", "userName", phone) == null) {
                    return error(400, "该手机号未注册");
                }
                JsonObject code = shop.find("smsCodes", "phone", phone);
                if (code == null) {
                    code = new JsonObject();
                    shop.table("smsCodes").add(code);
                }
                code.addProperty("phone", phone);
                code.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
                return ok("验证码已发送", new JsonPrimitive("验证码已发送"));
            }
        });
        shop.register("site/user/updateUserPwd.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                String phone = request.get("userInfo.userName");
                JsonObject code = shop.find("smsCodes", "phone", phone);
                if (code == null || !code.get("code").getAsString().equals(request.get("userInfo.yzm"))) {
                    return error(400, "验证码错误");
                }
                shop.table("smsCodes").remove(code);
                shop.find("users", "userName", phone).addProperty("userPwd", request.get("userInfo.userPwd"));
                return ok("密码修改成功", new JsonPrimitive("密码修改成功"));
            }
        });
        shop.register("site/user/updateUserAvatar.action", new Action() {
            @Override
            public JsonObject answer(Request request) {
                JsonObject user = shop.find("users", "userId", request.get("userInfo.userId"));
                if (user == null || request.files.isEmpty()) {
                    return error(400, "头像上传失败");
                }
                String name = "avatar_" + request.get("userInfo.userId") + "_" + shop.uploads.size() + ".jpg";
                shop.uploads.put(name, request.files.values().iterator().next());
                user.addProperty("userAvatar", shop.uploadUrl(name));
                return ok("头像修改成功", new JsonPrimitive(ShopServer.encode(shop.uploadUrl(name))));
            }
        });
    }
}
