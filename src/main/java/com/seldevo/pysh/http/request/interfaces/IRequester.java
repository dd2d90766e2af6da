package com.seldevo.pysh.http.request.interfaces;

import com.seldevo.pysh.http.entity.RequestAction;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.util.Map;

/**
 * 请求API统一接口文件
 * 
 */
public interface IRequester {
	String TAG_MESSAGE = "message";
	String TAG_OBJECT = "object";
	String TAG_OBJECTS = "objects";
	String TAG_STATUS_CODE = "statusCode";
	/**
	 * 30 000 ms, or 30 seconds, applied only to the AsyncHttpClient used for downloads and
	 * cancellation, not to the OkHttp requests.
	 */
	int VALUE_DEFAULT_TIME_OUT = 1000 * 30;

	/**
	 * 普通Post请求
	 * 
	 * @param requestAction
	 */
	void sendPostRequest(RequestAction requestAction);

	/**
	 * 普通Post请求 包含文件提交
	 *
	 * @param fileList
	 * @param requestAction
	 */
	void sendPostRequest(Map<String, File> fileList, RequestAction requestAction);

	/**
	 * 挂购物车请求,Get请求
	 * 
	 * @param requestAction
	 */
	void sendPostRequestByShoppingCard(RequestAction requestAction);

	/**
	 * 下载文件
	 *
	 * @param path
	 * @param fileHandler
	 */
	void downloadFile(String path, FileAsyncHttpResponseHandler fileHandler);

	/**
	 * 取消网络请求
	 * 
	 * @param mayInterruptIfRunning
	 *            是否取消当前正在运行的线程
	 */
	void cancelAllRequests(boolean mayInterruptIfRunning);

	/**
	 * 设置超时
	 *
	 * @param value
	 */
	void setTimeOut(int value);

}
