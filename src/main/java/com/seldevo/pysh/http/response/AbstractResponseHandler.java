/*
 * Base of a chain of response handlers: startHandle rejects a null result once, then each subclass
 * handles the result or forwards it to the next handler set by setHandler.
 */
package com.seldevo.pysh.http.response;

import com.seldevo.pysh.http.entity.ResponseResult;

public abstract class AbstractResponseHandler {
    protected AbstractResponseHandler handler;

    public AbstractResponseHandler getHandler() {
        return handler;
    }

    public void setHandler(AbstractResponseHandler handler) {
        this.handler = handler;
    }

    public boolean startHandle(ResponseResult result) {
        return result != null && handleResponse(result);
    }

    protected abstract boolean handleResponse(ResponseResult result);
}
