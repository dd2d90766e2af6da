/*
 * Stand-in for the bigkoo ConvenientBanner library: pages on a ViewPager that turn by
 * themselves at an interval, with a row of dots showing the current page.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private int[] indicatorIds;
    private long interval;
    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, interval);
        }
    };

    public enum Transformer {
        DefaultTransformer
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    /** Turns to the next page every interval ms, from the last page back to the first. */
    public ConvenientBanner<T> startTurning(long interval) {
        removeCallbacks(turning);
        this.interval = interval;
        postDelayed(turning, interval);
        return this;
    }

    /** A null list shows no pages. */
    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        viewPager.setAdapter(new CBPageAdapter<T>(creator, data == null ? new ArrayList<T>() : data));
        showIndicator();
        return this;
    }

    /** The dot drawables for the other pages and the current one. */
    public ConvenientBanner<T> setPageIndicator(int[] indicatorIds) {
        this.indicatorIds = indicatorIds;
        showIndicator();
        return this;
    }

    /** The default transformer slides the pages as the ViewPager does. */
    public ConvenientBanner<T> setPageTransformer(Transformer transformer) {
        viewPager.setPageTransformer(false, null);
        return this;
    }

    private void showIndicator() {
        indicator.removeAllViews();
        if (indicatorIds == null || viewPager.getAdapter() == null) {
            return;
        }
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(indicatorIds[i == viewPager.getCurrentItem() ? 1 : 0]);
            dot.setPadding(6, 6, 6, 6);
            indicator.addView(dot);
        }
    }
}
