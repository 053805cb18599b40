/*
 * Shows the store's description and its album as a single-column image list, plus a button that
 * opens the merchant qualification screen with the store's id. No request is made here: the store
 * data comes from the host StoreHomeActivity in initData, so the host must be that activity and
 * must already hold the bean. initView fills the views once from that bean.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.StoreHomeActivity;
import priteria.huaniupaipai.com.activity.adapter.StoreDialogImageAdapter;
import priteria.huaniupaipai.com.fragment.presenter.HomePageFragmentPresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.StoreDetailsBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class StoreHomeFragment1 extends LazyLoadFragment<HomePageFragmentPresenter> implements CallBackListener<Object> {

    /**
     * Public key constants; this class never reads or writes them itself.
     */
    public static final String INTENT_KEY_URL = "link_url";
    public static final String INTENT_KEY_TITLE = "title";
    public static final String INTENT_KEY_SHOW_RIGHT = "show_right";
    private Activity mActivity;
    private LinearLayoutCompat submit;
    private TextView storeDesc;
    private RecyclerView recyclerImage;
    private StoreDetailsBean.Data storeBean;

    public static StoreHomeFragment1 newInstance() {
        StoreHomeFragment1 fragment = new StoreHomeFragment1();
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
        return R.layout.fragment_store_home1;
    }

    @Override
    protected HomePageFragmentPresenter createPresenter() {
        return new HomePageFragmentPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        // The cast throws ClassCastException under any other host; the bean is read once here, so
        // later changes in the activity are not seen.
        storeBean = ((StoreHomeActivity) mActivity).getStoreBean();
        initView();
    }

    private void initView() {
        storeDesc = mainView.findViewById(R.id.storeDesc);
        recyclerImage = mainView.findViewById(R.id.recyclerImage);
        submit = mainView.findViewById(R.id.submit);
        // With no bean, the description and images stay empty and the button below returns without
        // acting.
        if (storeBean != null) {
            storeDesc.setText(storeBean.getDescription());
            String storeAlbum = storeBean.getStoreAlbum();
            // An empty or null album string attaches no layout manager or adapter, so the image
            // list stays blank.
            if (!TextUtils.isEmpty(storeAlbum)) {
                // The pipe is escaped because split takes a regex; "a.jpg|b.jpg" gives the two
                // URLs a.jpg and b.jpg.
                ArrayList<String> imageUrls = StringUtils.toArrayList(storeAlbum.split("\\|"));
                GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
                recyclerImage.setLayoutManager(layoutManager);
                StoreDialogImageAdapter adapter = new StoreDialogImageAdapter(mActivity, imageUrls, new StoreDialogImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });
                recyclerImage.setAdapter(adapter);
            }
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time because a null bean still gets the listener.
                if (storeBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The store's id travels under the key storeId.
                bundle.putInt("storeId", storeBean.getId());
                NavigationUtils.navigationToMerchantQualificationActivity(mActivity, bundle);
            }
        });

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
