package com.seldevo.pysh.activity;

import android.os.SystemClock;
import android.view.View;

/** A click listener that ignores a second click within a second of the first. */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY = 1000;
    /**
     * Starts at -1000 so that the first click passes even when elapsedRealtime is still under
     * 1000.
     */
    private long lastClickTime = -MIN_CLICK_DELAY;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Clicks at 5000 then 5600 are 600 apart, so the second is dropped; dropped clicks do not
        // move the window.
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
