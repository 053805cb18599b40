/*
 * A fragment that inflates layout_main_local_life_v2 and creates a LocalLifePresenter, but does
 * nothing with callbacks, events or data; requestData only writes a log line.
 */
package priteria.huaniupaipai.com.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.fragment.presenter.LocalLifePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class LocalLifeFragmentV2 extends LazyLoadFragment<LocalLifePresenter> implements CallBackListener<Object> {
    @Override
    public void requestData() {
        LogUtils.d("test", "LocalLifeFragment requestData");
    }


    @Override
    protected LocalLifePresenter createPresenter() {
        return new LocalLifePresenter(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_main_local_life_v2;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onRequestSucess(Object data) {
    }

    @Override
    public void onOver() {

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * The id list is empty, so no view is bound to this handler, and the switch has no cases.
     */
    @OnClick({})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * The arguments are an empty Bundle, so getArguments returns an empty Bundle rather than null.
     */
    public static LocalLifeFragmentV2 newInstance() {
        LocalLifeFragmentV2 fragment = new LocalLifeFragmentV2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

}
