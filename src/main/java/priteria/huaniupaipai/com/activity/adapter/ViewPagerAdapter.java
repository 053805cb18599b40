/*
 * Builds one ViewPager page per PosterBean.Data entry. instantiateItem inflates
 * adapter_poster_page and loads the entry's share picture into it through GlideUtil. It then adds
 * the page to the container and returns the page itself as its key, which isViewFromObject
 * compares and destroyItem removes. An empty list gives zero pages.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.PosterBean;

/**
 * Invitation posters, one page per poster picture.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<PosterBean.Data> data;

    public ViewPagerAdapter(Context mContext, List<PosterBean.Data> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_poster_page, container, false);
        AppCompatImageView image = view.findViewById(R.id.image);
        GlideUtil.loadImage(mContext, data.get(position).getSharePic(), 8.0F, image);
        // The layout is inflated with attachToRoot false, so this addView is what puts the page on
        // screen.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
