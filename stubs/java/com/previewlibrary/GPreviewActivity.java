// Stand-in for ImagePreview's preview screen (not served): pages through the images, each loaded by the app's loader.
package com.previewlibrary;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.loader.MySimpleTarget;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class GPreviewActivity extends FragmentActivity {
    static final String KEY_URLS = "preview_urls", KEY_INDEX = "preview_index";
    static final String KEY_SINGLE_FLING = "preview_single_fling", KEY_FULLSCREEN = "preview_fullscreen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(KEY_FULLSCREEN, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(KEY_URLS);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        setContentView(pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return urls == null ? 0 : urls.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                PageFragment f = new PageFragment();
                Bundle args = new Bundle();
                args.putString("url", urls.get(position));
                f.setArguments(args);
                return f;
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(KEY_INDEX, 0), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZoomMediaLoader.getInstance().getLoader().clearMemory(this);
    }

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            PhotoView image = new PhotoView(getContext());
            if (getActivity().getIntent().getBooleanExtra(KEY_SINGLE_FLING, false)) {
                image.setOnViewTapListener((v, x, y) -> getActivity().finish());
            }
            // Both load results are ignored here, so a failed load leaves the page blank and no
            // progress view is shown, whereas the library's page hides its progress view when
            // loading ends and shows the error drawable on failure.
            ZoomMediaLoader.getInstance().getLoader().displayImage(this, getArguments().getString("url"), image, new MySimpleTarget() {
                @Override
                public void onResourceReady() {
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                }
            });
            return image;
        }

        @Override
        public void onStop() {
            super.onStop();
            ZoomMediaLoader.getInstance().getLoader().onStop(this);
        }
    }
}
