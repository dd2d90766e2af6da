/*
 * Stand-in for the bigkoo ConvenientBanner library: the banner's pages, each made and filled by
 * a holder from the creator.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CBPageAdapter<T> extends PagerAdapter {
    private final CBViewHolderCreator creator;
    private final List<T> data;

    CBPageAdapter(CBViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
    }

    public interface Holder<T> {
        View createView(Context context);

        void UpdateUI(Context context, int position, T data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        Holder<T> holder = (Holder<T>) creator.createHolder();
        View view = holder.createView(container.getContext());
        holder.UpdateUI(container.getContext(), position, data.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
