/*
 * The shop stand-in's actions: each computes its answer from the request and the store.
 */
package shopserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import shopserver.ShopServer.Action;
import shopserver.ShopServer.Request;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;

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
