/*
 * Base of every screen. It creates the BaseHelper that tags this screen's requests and stays
 * registered with the default EventBus for the life of the activity. It passes a response event to
 * the hooks only when the event carries this screen's helper. It also wraps common calls: titles,
 * resource strings, intent extras, toasts, starting activities with an optional Bundle, and
 * sending POST requests through the Requester.
 */
package com.seldevo.pysh.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevo.pysh.activity.base.helper.BaseHelper;
import com.seldevo.pysh.http.entity.RequestAction;
import com.seldevo.pysh.http.entity.ResponseComplete;
import com.seldevo.pysh.http.entity.ResponseFailure;
import com.seldevo.pysh.http.entity.ResponseSuccess;
import com.seldevo.pysh.http.request.Requester;

import java.io.File;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Every screen: onCreate runs setContentView(), initView() and initData() in that order, and the
 * Requester's EventBus posts that carry this screen's helper reach the onRequest* hooks.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Response events are matched against this object by reference. Replacing it while requests
     * are pending would drop their answers.
     */
    public BaseHelper helper;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayMetrics outMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before EventBus registration and the init hooks, because subclasses use it in
        // initView.
        helper = new BaseHelper(this);
        outMetrics = getResources().getDisplayMetrics();
        // Registered before initData sends any request, so a fast answer is not missed. onDestroy
        // unregisters, so events stop reaching a finished screen.
        EventBus.getDefault().register(this);
        setContentView();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected abstract void setContentView();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * EventBus delivers every ResponseSuccess on the main thread to every registered screen; the
     * reference check keeps only the ones this screen sent.
     */
    public void onEventMainThread(ResponseSuccess success) {
        if (success.getHelper() == helper) {
            onRequestSuccess(success);
        }
    }

    public void onEventMainThread(ResponseFailure failure) {
        if (failure.getHelper() == helper) {
            onRequestFailure(failure);
        }
    }

    public void onEventMainThread(ResponseComplete complete) {
        if (complete.getHelper() == helper) {
            onRequestCompleted(complete);
        }
    }

    /**
     * Empty by default; each screen overrides only the hooks it needs.
     */
    public void onRequestSuccess(ResponseSuccess success) {
    }

    public void onRequestFailure(ResponseFailure failure) {
    }

    public void onRequestCompleted(ResponseComplete complete) {
    }

    public void setTitleText(int resId) {
        setTitle(resId);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public String getResourceString(int resId) {
        return getResources().getString(resId);
    }

    public String[] getResourceStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * Reads an int extra from the starting intent; a missing key gives defaultValue.
     */
    public int getInt(String key, int defaultValue) {
        return getIntent().getIntExtra(key, defaultValue);
    }

    public Parcelable getParcelable(String key) {
        return getIntent().getParcelableExtra(key);
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(createIntent(cls, bundle));
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(createIntent(cls, bundle), requestCode);
    }

    /**
     * A null bundle adds no extras.
     */
    private Intent createIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public void sendPostRequest(RequestAction requestAction) {
        Requester.getInstance(this).sendPostRequest(requestAction);
    }

    public void sendPostRequest(Map<String, File> fileList, RequestAction requestAction) {
        Requester.getInstance(this).sendPostRequest(fileList, requestAction);
    }

    /**
     * Posts to the same default bus, so every registered screen with a matching handler receives
     * the event.
     */
    public void postEventBus(Object event) {
        EventBus.getDefault().post(event);
    }
}
