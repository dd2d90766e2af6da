package com.seldevo.pysh.http.entity;

import com.seldevo.pysh.activity.base.helper.BaseHelper;

/**
 * What a request came back with: the server's status code and message, the action it answers,
 * the helper of the screen it reports to and the parsed content.
 */
public class ResponseResult {
    /**
     * A plain holder: nothing is checked on set. statusCode is 0 and the other fields are null
     * until they are set.
     */
    private int statusCode;
    private String message;
    private RequestAction requestAction;
    private BaseHelper helper;
    private Object resultContent;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public RequestAction getRequestAction() {
        return requestAction;
    }

    public void setRequestAction(RequestAction requestAction) {
        this.requestAction = requestAction;
    }

    public BaseHelper getHelper() {
        return helper;
    }

    public void setHelper(BaseHelper helper) {
        this.helper = helper;
    }

    public Object getResultContent() {
        return resultContent;
    }

    public void setResultContent(Object resultContent) {
        this.resultContent = resultContent;
    }
}
