/*
 * Chain step for status 201, which marks the list as having no further pages; other codes go to
 * the next handler, and false comes back when none is set or it declines.
 */
package com.seldevo.pysh.http.response;

import android.text.TextUtils;

import com.seldevo.pysh.activity.base.helper.BaseHelper;
import com.seldevo.pysh.http.entity.ResponseResult;

public class NotMoreDataResponseHandler extends AbstractResponseHandler {

    @Override
    protected boolean handleResponse(ResponseResult result) {
        boolean handled = true;
        // A 201 counts as handled even when there is no helper to update.
        if (result.getStatusCode() == 201) {
            BaseHelper helper = result.getHelper();
            if (helper != null) {
                helper.setIsMaxPage(true);
                helper.enableNoMoreHint();
                String message = result.getMessage();
                // An empty server message keeps the default no-more text.
                if(!TextUtils.isEmpty(message)) {
                    helper.setNoMoreHint(message);
                }
                helper.emptyLoadSuccess();
            }
        } else if (handler == null || !handler.handleResponse(result)) {
            handled = false;
        }
        return handled;
    }
}
