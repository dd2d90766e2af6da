/*
 * Stand-in for the marshalchen UltimateRecyclerView library, which no registry serves.
 */
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UltimateRecyclerView extends FrameLayout {

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told when the list is scrolled to its end. */
    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }
}
