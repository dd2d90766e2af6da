package com.seldevo.pysh.http.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The address of one action, the class its answer is parsed into and the parameters of its next
 * request.
 */
public class RequestParameter {
    /** The server the action URLs name. */
    private static final String GIVEN_SERVER = "http://203.0.113.10:8083";
    /** Setting that points the app at another server, e.g. -Dshop.server=http://127.0.0.1:8083 */
    public static final String SERVER_SETTING = "shop.server";

    private String url;
    private Class<?> cls;
    /**
     * Starts out as an empty map, not null. setParameters may replace it with any map.
     */
    private Map<String, Object> parameters = new HashMap<String, Object>();

    public RequestParameter(String url) {
        // With no class given, getCls returns null.
        this(url, null);
    }

    public RequestParameter(String url, Class<?> cls) {
        this.url = url;
        this.cls = cls;
    }

    /** The action's URL; on the server of the shop.server setting when that is set. */
    public String getRequestUrl() {
        // The setting is read on every call, so a change applies from the next request on.
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            return url;
        }
        return url.replace(GIVEN_SERVER, server);
    }

    public Class<?> getCls() {
        return cls;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }
}
