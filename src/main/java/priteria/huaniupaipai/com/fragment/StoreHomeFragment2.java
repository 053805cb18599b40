/*
 * Shows the store's album as a three-column image grid. The store bean comes from the host
 * StoreHomeActivity in initData, so the host must be that activity, and initView splits the album
 * string into URLs for an AlbumAdapter. No request or callback here loads data.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.StoreHomeActivity;
import priteria.huaniupaipai.com.activity.adapter.AlbumAdapter;
import priteria.huaniupaipai.com.fragment.presenter.HomePageFragmentPresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.StoreDetailsBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class StoreHomeFragment2 extends LazyLoadFragment<HomePageFragmentPresenter> implements CallBackListener<Object> {

    public static final String INTENT_KEY_URL = "link_url";
    public static final String INTENT_KEY_TITLE = "title";
    public static final String INTENT_KEY_SHOW_RIGHT = "show_right";
    private Activity mActivity;
    private RecyclerView recyclerImage;
    private StoreDetailsBean.Data storeBean;

    public static StoreHomeFragment2 newInstance() {
        StoreHomeFragment2 fragment = new StoreHomeFragment2();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void requestData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_store_home2;
    }

    @Override
    protected HomePageFragmentPresenter createPresenter() {
        return new HomePageFragmentPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        // The cast throws ClassCastException under any other host, and the bean is read only once.
        storeBean = ((StoreHomeActivity) mActivity).getStoreBean();
        initView();
    }

    private void initView() {
        recyclerImage = mainView.findViewById(R.id.recyclerImage);
        // A null bean or an empty album leaves the grid without a layout manager or adapter.
        if (storeBean != null) {
            String storeAlbum = storeBean.getStoreAlbum();
            if (!TextUtils.isEmpty(storeAlbum)) {
                // Splits on a literal pipe, so "a.jpg|b.jpg|c.jpg" gives three URLs.
                ArrayList<String> imageUrls = StringUtils.toArrayList(storeAlbum.split("\\|"));
                // A span count of 3 lays the images out in rows of three; 7 images fill rows of 3,
                // 3 and 1.
                GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
                recyclerImage.setLayoutManager(layoutManager);
                AlbumAdapter adapter = new AlbumAdapter(mActivity, imageUrls, new AlbumAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });
                recyclerImage.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onError(Throwable exception) {

    }

    @Override
    public void onOver() {

    }

    @Override
    public void onRequestSucess(Object result) {

    }
}
