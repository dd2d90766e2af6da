/*
 * Chain step for status 200: it shows the server message as a toast, marks the load as successful,
 * and forwards every other code to the next handler.
 */
package com.seldevo.pysh.http.response;

import android.text.TextUtils;

import com.seldevo.pysh.activity.base.helper.BaseHelper;
import com.seldevo.pysh.http.entity.ResponseResult;

public class SuccessResponseHandler extends AbstractResponseHandler {

    @Override
    public boolean handleResponse(ResponseResult result) {
        boolean handled = true;
        if (result.getStatusCode() == 200) {
            BaseHelper helper = result.getHelper();
            if (helper != null) {
                String message = result.getMessage();
                // Fixed routine success phrases are not toasted, so only a message with real
                // content reaches the user.
                if(!TextUtils.isEmpty(message) && !"查询成功！".equals(message)&& !"恭喜，查询成功！".equals(message)
                        && !"查询成功".equals(message) && !"请求成功！".equals(message)){
                    helper.showShortToast(message);
                }
                helper.emptyLoadSuccess();
            }
        } else if (handler == null || !handler.handleResponse(result)) {
            handled = false;
        }
        return handled;
    }
}
