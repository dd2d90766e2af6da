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
        // Both 500 and 300 are treated as server errors, yet the user sees the network-error text
        // and the network failure view.
        if (statusCode == 500 || statusCode == 300) {
            if (helper != null) {
                helper.getResourceString(R.string.lab_server_error);
                final String errorHint = helper.getResourceString(R.string.lab_network_error);
                helper.showShortToast(errorHint);
                helper.emptyLoadFailureForNetwork();
            }
        } else if (handler == null || !(handled = handler.handleResponse(result))) {
            handled = false;
        }
        return handled;
    }
}
