// Stand-in for com.lany:banner's BannerView (not served): a looping pager over its adapter's items.
package com.lany.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class BannerView extends FrameLayout {
    private final ViewPager pager;
    private BannerAdapter<?> adapter;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // with more than one item, page 0 repeats the last item and page n+1 the first; landing on one jumps to its twin
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int n = adapter == null ? 0 : adapter.items.size();
                if (state != ViewPager.SCROLL_STATE_IDLE || n < 2) return;
                int cur = pager.getCurrentItem();
                if (cur == 0) pager.setCurrentItem(n, false);
                else if (cur == n + 1) pager.setCurrentItem(1, false);
            }
        });
    }

    public void setAdapter(BannerAdapter<?> bannerAdapter) {
        adapter = bannerAdapter;
        final int n = bannerAdapter.items.size();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return n < 2 ? n : n + 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = bannerAdapter.createPage(container.getContext(), n < 2 ? position : (position - 1 + n) % n);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (n > 1) pager.setCurrentItem(1, false);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }
}
