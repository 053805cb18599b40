/*
 * Inflates the adapter_product_banner layout and creates a HomePageFragmentPresenter. Its initData
 * records the host activity and calls an initView that sets nothing up. requestData and the
 * request callbacks do nothing, so this class never asks its presenter for data.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.fragment.presenter.HomePageFragmentPresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ProductImageBean;
import priteria.huaniupaipai.com.framework.view.NoDataView;

public class ProductBannerFragment extends LazyLoadFragment<HomePageFragmentPresenter> implements CallBackListener<Object> {

    /**
     * Public key constants; this class never reads or writes them itself.
     */
    public static final String INTENT_KEY_URL = "link_url";
    public static final String INTENT_KEY_TITLE = "title";
    public static final String INTENT_KEY_SHOW_RIGHT = "show_right";
    private Activity mActivity;
    private SmartRefreshLayout smartRefresh;
    private BridgeWebView web;
    private NoDataView noDataView;
    private String url;

    public static ProductBannerFragment newInstance(ProductImageBean homeRushPayBean) {
        ProductBannerFragment fragment = new ProductBannerFragment(homeRushPayBean);
        // An empty Bundle still makes getArguments non-null for code that reads it.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Android needs a public no-argument constructor to recreate the fragment after the process
     * has been killed.
     */
    public ProductBannerFragment() {
    }

    /**
     * The bean argument is not stored, so nothing from it survives into the fragment.
     */
    public ProductBannerFragment(ProductImageBean homeRushPayBean) {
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
        return R.layout.adapter_product_banner;
    }

    @Override
    protected HomePageFragmentPresenter createPresenter() {
        return new HomePageFragmentPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        initView();
    }

    /**
     * overridePendingTransition is called right after finish so that the push-right animations
     * replace the default exit transition.
     */
    private void finishActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView() {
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
