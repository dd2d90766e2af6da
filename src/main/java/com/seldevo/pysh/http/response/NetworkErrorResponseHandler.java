/*
 * Chain step that reports a lost connection: a status code of 0 with no active network shows the
 * network-error toast and failure view, and any other result is forwarded to the next handler.
 */
package com.seldevo.pysh.http.response;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.helper.BaseHelper;
import com.seldevo.pysh.http.entity.ResponseResult;
import com.seldevo.pysh.utils.NetWorkConnectionUtil;

public class NetworkErrorResponseHandler extends AbstractResponseHandler {

    @Override
    protected boolean handleResponse(ResponseResult result) {
        boolean handled = true;
        int statusCode = result.getStatusCode();
        BaseHelper helper = result.getHelper();
        // Without a helper nothing can be shown, so the result is reported unhandled and is not
        // forwarded.
        if (helper == null) {
            handled = false;
        } else if (statusCode == 0 && !NetWorkConnectionUtil.isNetworkConnected(helper.getActivity())) {
            helper.showShortToast(helper.getResourceString(R.string.lab_network_error));
            helper.emptyLoadFailureForNetwork();
        } else if (handler == null || !handler.handleResponse(result)) {
            handled = false;
        }
        return handled;
    }
}
