/*
 * Catch-all end of the chain: it never forwards, and it accepts any result that has a helper,
 * showing the server message for every status other than 200.
 */
package com.seldevo.pysh.http.response;

import com.seldevo.pysh.activity.base.helper.BaseHelper;
import com.seldevo.pysh.http.entity.ResponseResult;

public class OtherErrorResponseHandler extends AbstractResponseHandler {

    @Override
    protected boolean handleResponse(ResponseResult result) {
        BaseHelper helper = result.getHelper();
        boolean handled = false;
        if(helper == null) {
            handled = false;
        } else {
            if(result.getStatusCode() != 200) {
                helper.showShortToast(result.getMessage());
                helper.emptyLoadFailure(result.getMessage(), null);
            }
            handled = true;
        }
        return handled;
    }
}
