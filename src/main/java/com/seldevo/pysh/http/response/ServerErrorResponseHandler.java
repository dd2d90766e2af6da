package com.seldevo.pysh.http.response;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.helper.BaseHelper;
import com.seldevo.pysh.http.entity.ResponseResult;

public class ServerErrorResponseHandler extends AbstractResponseHandler {

    @Override
    protected boolean handleResponse(ResponseResult result) {
        boolean handled = true;
        int statusCode = result.getStatusCode();
        BaseHelper helper = result.getHelper();
        // Both 500 and 300 are treated as server errors: the user sees the server-error text in a
        // toast and in the failure view.
        if (statusCode == 500 || statusCode == 300) {
            if (helper != null) {
                final String errorHint = helper.getResourceString(R.string.lab_server_error);
                helper.showShortToast(errorHint);
                helper.emptyLoadFailure(errorHint, helper.getResourceString(R.string.lab_reload));
            }
        } else if (handler == null || !(handled = handler.handleResponse(result))) {
            handled = false;
        }
        return handled;
    }
}
