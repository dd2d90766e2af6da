/*
 * Stand-in for the com.zhy okhttputils library, which no registry serves: the request builders
 * the app calls, handing the HTTP work to okhttp3 and calling back on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    public static void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static class RequestBuilder {
        private final boolean post;
        private String url;
        private int id;
        private String fileKey;
        private Map<String, File> files = new LinkedHashMap<String, File>();

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder id(int id) {
            this.id = id;
            return this;
        }

        /** Each file goes as a part named key, with its map key as the file name. */
        public RequestBuilder files(String key, Map<String, File> files) {
            this.fileKey = key;
            if (files != null) {
                this.files.putAll(files);
            }
            return this;
        }

        public RequestCall build() {
            Request.Builder builder = new Request.Builder().url(url);
            if (post) {
                RequestBody body;
                if (files.isEmpty()) {
                    body = new FormBody.Builder().build();
                } else {
                    MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (Map.Entry<String, File> file : files.entrySet()) {
                        multipart.addFormDataPart(fileKey, file.getKey(),
                                RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
                    }
                    body = multipart.build();
                }
                builder.post(body);
            }
            return new RequestCall(builder.build(), id);
        }
    }

    public static class RequestCall {
        private final Request request;
        private final int id;

        RequestCall(Request request, int id) {
            this.request = request;
            this.id = id;
        }

        /**
         * A failed connection reports id 0; an answer with an HTTP error, or one the callback
         * cannot read, reports the request's id.
         */
        public <T> void execute(final Callback<T> callback) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request, id);
                }
            });
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Passes 0 as the id, unlike the library, which reports a failed connection
                    // under the request's own id.
                    fail(callback, call, e, 0);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        final T result = callback.parseNetworkResponse(response, id);
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, id);
                                callback.onAfter(id);
                            }
                        });
                    } catch (Exception e) {
                        fail(callback, call, e, id);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private <T> void fail(final Callback<T> callback, final Call call, final Exception e, final int errorId) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, errorId);
                    callback.onAfter(errorId);
                }
            });
        }
    }
}
