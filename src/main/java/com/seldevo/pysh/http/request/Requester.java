/*
 * Sends the app's HTTP requests and announces each reply as result objects on the default
 * EventBus. One shared instance keeps an AsyncHttpClient, a Gson and a chain of five response
 * handlers. A static activity reference, replaced by each getInstance(context) call, supplies
 * network checks, message strings and the helper attached to every result. Each request adds a
 * timestamp and signature to its parameters, builds a URL and hands it to OkHttpUtils with a
 * MyStringCallback. That callback parses the JSON reply into a success or failure, posts it, runs
 * it through the handler chain, then posts a ResponseComplete.
 */
package com.seldevo.pysh.http.request;

import com.seldevo.pysh.R;
import com.seldevo.pysh.activity.base.BaseActivity;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseComplete;
import com.seldevo.pysh.http.entity.ResponseFailure;
import com.seldevo.pysh.http.entity.ResponseResult;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.http.request.interfaces.IRequester;
import com.seldevo.pysh.http.response.AbstractResponseHandler;
import com.seldevo.pysh.http.response.NetworkErrorResponseHandler;
import com.seldevo.pysh.http.response.NotMoreDataResponseHandler;
import com.seldevo.pysh.http.response.OtherErrorResponseHandler;
import com.seldevo.pysh.http.response.ServerErrorResponseHandler;
import com.seldevo.pysh.http.response.SuccessResponseHandler;
import com.seldevo.pysh.utils.LogUtils;
import com.seldevo.pysh.utils.NetWorkConnectionUtil;
import com.seldevo.pysh.utils.SignUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Requester implements IRequester {
	/**
	 * Read at the moment a result is built, not when the request is sent, so replies to earlier
	 * requests use whichever activity last called getInstance(context).
	 */
	private static BaseActivity mContext;

	private Requester() {
		// This client serves only downloadFile, cancelAllRequests and setTimeOut; the OkHttp
		// requests sent below never pass through it, so its timeout does not reach them.
		this.httpClient = new AsyncHttpClient();
		this.httpClient.setTimeout(VALUE_DEFAULT_TIME_OUT);
        this.eventBus = EventBus.getDefault();
        this.gson = new Gson();

        // 构建响应处理责任链
        successResponseHandler = new SuccessResponseHandler();
        AbstractResponseHandler notMoreDataResponseHandler = new NotMoreDataResponseHandler();
        AbstractResponseHandler serverErrorResponseHandler = new ServerErrorResponseHandler();
        AbstractResponseHandler networkErrorResponseHandler = new NetworkErrorResponseHandler();
        AbstractResponseHandler otherErrorResponseHandler = new OtherErrorResponseHandler();

        // The chain runs success, then not-more-data, then server-error, then network-error, then
        // other-error; every result is handed to the head, successResponseHandler, and passed on
        // from there.
        successResponseHandler.setHandler(notMoreDataResponseHandler);
        notMoreDataResponseHandler.setHandler(serverErrorResponseHandler);
        serverErrorResponseHandler.setHandler(networkErrorResponseHandler);
        networkErrorResponseHandler.setHandler(otherErrorResponseHandler);
	}

	/**
	 * volatile lets the double-checked locking below publish a fully built instance to other
	 * threads.
	 */
	private static volatile IRequester requester = null;


	public static IRequester getInstance(BaseActivity context) {
		// Set on every call, even when the instance already exists, so the latest caller's
		// activity is the one used from now on.
		mContext = context;
		if (requester == null) {
			synchronized (Requester.class) {
				if (requester == null) {
					requester = new Requester();
				}
			}
		}
		return requester;
	}

	/**
	 * Leaves mContext untouched; building any result dereferences mContext.helper, so
	 * getInstance(context) must have run at least once before a request is sent.
	 */
	public static IRequester getInstance() {
		if (requester == null) {
			synchronized (Requester.class) {
				if (requester == null) {
					requester = new Requester();
				}
			}
		}
		return requester;
	}

	private AsyncHttpClient httpClient;
	private EventBus eventBus;
	private Gson gson;
    private AbstractResponseHandler successResponseHandler;


	/**
	 * 创建成功返回的结果封装结果
	 *
	 * @param object
	 * @param cls
	 * @param requestAction
	 */
	private ResponseResult createResponseSuccess(JSONObject object,
			Class<?> cls, RequestAction requestAction) throws JSONException {
		// A missing or malformed status code, message or payload is thrown on to onResponse,
		// which reports it as a failure instead of posting a success.
		ResponseSuccess result = null;
		try {
			result = new ResponseSuccess();
			// getInt and getString throw if the key is absent, so a reply without statusCode or
			// message never yields a success.
			result.setStatusCode(object.getInt(TAG_STATUS_CODE));
			result.setMessage(object.getString(TAG_MESSAGE));
			result.setRequestAction(requestAction);
            result.setHelper(mContext.helper);
			// With no target class the result carries only the code and message, and its content
			// is never set.
			if (cls == null) {
				return result;
			}
			// A single object wins over a list; if neither key is present the content is a fixed
			// placeholder string instead of data.
			if (!object.has(TAG_OBJECT)) {
				if (object.has(TAG_OBJECTS)) {
					JSONArray jArray = object.getJSONArray(TAG_OBJECTS);
					int lenth = jArray.length();
					List<Object> list = new ArrayList<Object>();
					for (int i = 0; i < lenth; i++) {
						// Each element is turned back into JSON text and parsed on its own, e.g.
						// {"objects":[{..},{..}]} with cls Foo gives a two-item list of Foo; a
						// Gson parse error propagates to onResponse.
						list.add(gson.fromJson(jArray.getString(i), cls));
					}
					result.setResultContent(list);
					return result;
				} else {
					result.setResultContent("服务器未返回数据");
					return result;
				}
			}
			// A String target takes the raw text of the object field instead of going through
			// Gson.
			if (cls == String.class) {
				result.setResultContent(object.getString(TAG_OBJECT));
			} else {
				result.setResultContent(gson.fromJson(
						object.getString(TAG_OBJECT), cls));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * 创建失败返回的结果封装结果
	 *
	 * @param code
	 * @param str
	 * @param requestAction
	 */
	private ResponseResult createResponseFailure(int code, String str,
			RequestAction requestAction) {
		// Failure, complete and success results carry the same fields; only their classes differ,
		// which is what lets EventBus subscribers tell them apart.
		ResponseFailure result = new ResponseFailure();
		result.setStatusCode(code);
		result.setMessage(str);
		result.setRequestAction(requestAction);
        result.setHelper(mContext.helper);
		return result;
	}

	/**
	 * 创建请求完成的结果封装结果
	 *
	 * @param code
	 * @param str
	 * @param requestAction
	 */
	private ResponseResult createResponseComplete(int code, String str,
			RequestAction requestAction) {
		ResponseComplete result = new ResponseComplete();
		result.setStatusCode(code);
		result.setMessage(str);
		result.setRequestAction(requestAction);
        result.setHelper(mContext.helper);
		return result;
	}

    @Override
    public void sendPostRequest(RequestAction requestAction){
        // Delegates, so this plain request is sent exactly like the shopping-cart one, as a GET.
        sendPostRequestByShoppingCard(requestAction);
    }

    @Override
    public void sendPostRequestByShoppingCard(RequestAction requestAction){
        // 检查网络连接
        if (!NetWorkConnectionUtil.isNetworkConnected(mContext)) {
            // Code 0 with the network-error text; here the chain runs before the failure is
            // posted, the reverse of the order in onError.
            ResponseResult responseFailure = createResponseFailure(
                    0, mContext.getResourceString(R.string.lab_network_error),
                    requestAction);
            successResponseHandler.startHandle(responseFailure);
            eventBus.post(responseFailure);// 发布消息
            eventBus.post(createResponseComplete(
                    0, mContext.getResourceString(R.string.lab_network_error),
                    requestAction));
            return;
        }

        RequestParams params = new RequestParams();
        Map<String, Object> parameter = requestAction.parameter.getParameters();
        // The timestamp goes into the map before getSign reads it, and the signature is then
        // stored under "sign" in that same map.
        parameter.put("timestamp", System.currentTimeMillis());
        String str = SignUtils.getSign(parameter);
        parameter.put("sign", str);

        Collection<String> c = parameter.keySet();
        List<String> arrylist = new ArrayList<String>(c);
        LogUtils.i("提交的参数：--->");
        // Every entry, including timestamp and sign, is copied into params and logged.
        for (int i = 0; i < arrylist.size(); i++) {
            String key = arrylist.get(i);
            params.put(arrylist.get(i), parameter.get(arrylist.get(i)));
            LogUtils.i(arrylist.get(i) + " = " + parameter.get(arrylist.get(i)));
            if ("timestamp".equals(key) || "key".equals(key))
                continue;
            str = str.replace(parameter.get(key).toString(), URLEncoder.encode(parameter.get(key).toString()));
        }
        LogUtils.d("请求路径--->" + requestAction.parameter.getRequestUrl()
                + "?" + params);
        // Parameters go in the query string, URL-encoded, even though the method name says post;
        // this is sent as a GET.
        String url = AsyncHttpClient.getUrlWithQueryString(true, requestAction.parameter.getRequestUrl(), params);

        // MyStringCallback receives the reply and does all result posting for this request.
        OkHttpUtils
                .get()
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback(requestAction));
    }

    @Override
    public void sendPostRequest(Map<String,File> fileList,RequestAction requestAction) {
        // 检查网络连接
        if (!NetWorkConnectionUtil.isNetworkConnected(mContext)) {
            ResponseResult responseFailure = createResponseFailure(
                    0, mContext.getResourceString(R.string.lab_network_error),
                    requestAction);
            successResponseHandler.startHandle(responseFailure);
            eventBus.post(responseFailure);// 发布消息
            eventBus.post(createResponseComplete(
                    0, mContext.getResourceString(R.string.lab_network_error),
                    requestAction));
            return;
        }

        // The upload path signs differently: createEncryptionParam returns a string that is
        // appended straight to the URL rather than going through RequestParams.
        Map<String, Object> parameter = requestAction.parameter.getParameters();
        parameter.put("timestamp", System.currentTimeMillis());
        Collection<String> c = parameter.keySet();
        List<String> arrylist = new ArrayList<String>(c);
        String str = SignUtils.createEncryptionParam(parameter);
        LogUtils.d("提交的参数：--->");
        // Each value's text inside that string is replaced by its URL-encoded form (a space
        // becomes "+"), skipping timestamp and key; replace swaps every occurrence of the value's
        // text.
        for (int i = 0; i < arrylist.size(); i++) {
            String key = arrylist.get(i);
            if ("timestamp".equals(key) || "key".equals(key))
                continue;
            str = str.replace(parameter.get(key).toString(), URLEncoder.encode(parameter.get(key).toString()));
        }

        String url = requestAction.parameter.getRequestUrl() + str;

        LogUtils.d("请求路径--->" + url);
        // Files go in a multipart POST, all under the form field name "file", keyed by the map's
        // names.
        OkHttpUtils
                .post()
                .files("file",fileList)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback(requestAction));
    }

	/**
	 * 取消所有普通客户端请求
	 */
	@Override
	public void cancelAllRequests(boolean bool) {
		if (httpClient != null) {
			httpClient.cancelAllRequests(bool);
		}
	}

	/**
	 * 设置普通客户端的超时时间
	 *
	 * @param value
	 */
	@Override
	public void setTimeOut(int value) {
		if (httpClient != null) {
			httpClient.setTimeout(value);
		}
	}

	@Override
	public void downloadFile(String url, FileAsyncHttpResponseHandler fileHandler) {
		// With pool-thread mode the handler's callbacks run on the worker thread rather than being
		// posted to the main thread.
		fileHandler.setUsePoolThread(true);
		// POST with only the URL; no parameters or signature are added for downloads.
		httpClient.post(url, fileHandler);
	}

    /**
     * Inner class so its callbacks can reach eventBus, the handler chain and mContext; it keeps
     * the RequestAction so each reply is tagged with the request that caused it.
     */
    public class MyStringCallback extends StringCallback{
        RequestAction action;
        public MyStringCallback(RequestAction requestAction) {
            action = requestAction;
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }


        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            String errorMsg;
            // An id of 0 makes the message depend on a fresh connectivity check; any other id is
            // reported as a server error. The failure's status code is this id.
            if (id == 0) {
                if (!NetWorkConnectionUtil.isNetworkConnected(mContext)) {
                    errorMsg = "网络连接异常,请稍后再试";
                } else {
                    errorMsg = "连接服务器失败,请稍后再试";
                }
            } else {
                errorMsg = "服务器异常,请稍后再试";
            }

            ResponseResult responseFailure = createResponseFailure(id, errorMsg,
                    action);
            eventBus.post(responseFailure);// 发布消息
            successResponseHandler.startHandle(responseFailure);
            eventBus.post(createResponseComplete(id, errorMsg, action));
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtils.d("服务器返回数据：" + response);
            // 解析为JSONObject
            JSONObject jObject;
            ResponseResult result;
            try {
                jObject = new JSONObject(response);
                int respCode = jObject.getInt(TAG_STATUS_CODE);
                // Only a statusCode of exactly 200 counts as success; any other code becomes a
                // failure carrying the server's own message.
                if (respCode == 200) {// 返回成功
                    result = createResponseSuccess(jObject,
                            action.parameter.getCls(), action);
                    eventBus.post(result);// 发布消息
                } else {// 返回失败
                    result = createResponseFailure(respCode,
                            jObject.getString(TAG_MESSAGE), action);
                    eventBus.post(result);// 发布消息
                }
                // The chain sees the result only after subscribers have been notified, and the
                // complete event is posted last with the reply's code and message.
                successResponseHandler.startHandle(result);
                eventBus.post(createResponseComplete(respCode,
                        jObject.getString(TAG_MESSAGE), action));
            } catch (JSONException | JsonParseException e) {
                e.printStackTrace();
                // An unreadable reply is a server fault, so listeners still get a failure and
                // a complete.
                onError(null, e, id);
            }
        }

        @Override
        public void inProgress(float progress, long total, int id) {

        }
    }
}
