/*
 * Pages through a list of prebuilt views in a ViewPager, adding a page's view when the pager asks
 * for it and removing it when the pager discards it.
 */
package com.calvira.sdk.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ViewPageAdapter extends PagerAdapter {
    List<View> views;

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.views.get(position));
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.views.get(position), 0);
        // The view itself is returned as the page key, which is why isViewFromObject can compare
        // by identity.
        return this.views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
