/*
 * Runs a payment on a new worker thread and hands the outcome to a listener through a main-looper
 * Handler. pay builds the order string, blocks on the provider's pay call off the main thread, and
 * then posts a success or error callback. The listener is read when the callback runs, so it must
 * be set before the result arrives.
 */
package com.seldevo.pysh.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import payprovider.PaymentProvider;

/**
 * Pays an order through the payment provider, off the main thread as its SDK wants, and tells
 * the listener the outcome on the main thread.
 */
public class PayService {
    private PayListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    public void pay(Activity activity, String orderNo, double orderNeedPay, int pay_from) {
        // Plain concatenation: orderNo "A1", 12.5 and 2 give "orderNo=A1&total=12.5&from=2".
        final String orderInfo = "orderNo=" + orderNo + "&total=" + orderNeedPay + "&from=" + pay_from;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blocking call; it runs on the worker thread and not on the main thread.
                final String result = new PaymentProvider().pay(orderInfo);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a result equal to PAID is a success; any other value, null
                        // included, goes to onPayError.
                        if (PaymentProvider.PAID.equals(result)) {
                            listener.onPaySuccess("支付成功");
                        } else {
                            listener.onPayError("支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    public interface PayListener {
        void onPaySuccess(String info);

        void onPayWait(String waitInfo);

        void onPayError(String errInfo);
    }
}
