/*
 * Shows a store's licence images in a vertical list. initData reads "storeId" from the intent
 * extras and requests that store's licences through the presenter. onRequestSucess copies the
 * returned strings into mImageList and notifies the adapter. The adapter is given mImageList once
 * in initView, so results are written into that same list instance rather than a new one.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.StoreDialogImageAdapter;
import priteria.huaniupaipai.com.activity.presenter.StoreHomePresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.LicenceBean;

/**
 * CallBackListener<Object> lets the presenter return any response type; only LicenceBean is
 * handled.
 */
public class MerchantQualificationActivity extends BaseActivity<StoreHomePresenter> implements View.OnClickListener, CallBackListener<Object> {

    private RelativeLayout titleBar;
    private View titleBg;

    //title
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle, commonRightTitle;

    private AppCompatActivity mActivity;
    private RecyclerView recyclerImage;
    private StoreDialogImageAdapter storeDialogImageAdapter;
    /**
     * Backing list handed to the adapter; created in initView, so it is null before initView runs.
     */
    private List<String> mImageList;

    private int storeId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_merchant_qualification;

    }

    @Override
    protected StoreHomePresenter createPresenter() {
        return new StoreHomePresenter(this);

    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {

        mActivity = this;
        // The presenter is initialised before the views are bound and before the licence request
        // is sent.
        presenter.initData(mActivity);
        // Must run before the request so that mImageList and the adapter exist when
        // onRequestSucess fills them.
        initView();
        // getInt falls back to 0 when the extras bundle has no "storeId" key.
        storeId = getIntent().getExtras().getInt("storeId",0);
        presenter.getLicenceByStoreId(storeId);
    }

    @Override
    public void onRequestSucess(Object object) {
        if (object instanceof LicenceBean){
            LicenceBean licenceBean = (LicenceBean) object;
            // Cleared first so a repeated response replaces the images instead of appending a
            // second copy.
            mImageList.clear();
            mImageList.addAll(licenceBean.getData());
            // Full refresh, since the whole list contents may have changed.
            storeDialogImageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * No loading indicator is shown on this screen, so the error and over callbacks have nothing
     * to close.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }

    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        recyclerImage = findViewById(R.id.recyclerImage);

        commonBack.setOnClickListener(this);
        // Fixed title text is set here because setTitle returns null.
        commonTitle.setText("商家资质");

        mImageList = new ArrayList<>();
        recyclerImage.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        storeDialogImageAdapter = new StoreDialogImageAdapter(mActivity, mImageList, new StoreDialogImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerImage.setAdapter(storeDialogImageAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back button has an action; every other id falls to the empty default.
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            default:
                break;
        }
    }
}
