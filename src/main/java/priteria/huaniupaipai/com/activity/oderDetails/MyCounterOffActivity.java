/*
 * Shows two counter-offer lists in a ViewPager switched by a pair of segmented buttons, and keeps
 * the buttons' colours in step with the visible page whether the user swipes or taps. initData
 * binds the views first, then builds the pager and picks the opening page from the "isHistory"
 * extra. The presenter feeds personal info back through onRequestSucess, and navigationToChat
 * needs that data before it can open the customer-service chat. Results from an address screen
 * started for a result are posted again on the default EventBus as a Message.
 */
package priteria.huaniupaipai.com.activity.oderDetails;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.m7.imkfsdk.KfStartHelper;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback;
import com.moor.imkf.requesturl.RequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BasePagerAdapter;
import priteria.huaniupaipai.com.activity.presenter.MyOrderListPresenter;
import priteria.huaniupaipai.com.fragment.CounterOffRecordListFragment;
import priteria.huaniupaipai.com.fragment.MyCounterOffListFragment;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

/**
 * 我的还价
 */
public class MyCounterOffActivity extends BaseActivity<MyOrderListPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private ViewPager viewPager;
    private AppCompatActivity mActivity;
    private KfStartHelper helper;
    /**
     * Filled from the presenter's personal-info reply. It is null until then, and while it is null
     * navigationToChat fetches it instead of opening the chat.
     */
    private PersonInfoBean.Data memberUserBeanData;
    private TextView leftBtn;
    private TextView rightBtn;


    @Override
    protected MyOrderListPresenter createPresenter() {
        return new MyOrderListPresenter(this);
    }

    @Override
    protected void initData() {
        // initView must run first because initDataToView writes to commonTitle, viewPager and the
        // buttons that initView binds. mActivity is set last but is read only by later clicks and
        // by navigationToChat.
        initView();
        initDataToView();
        mActivity = this;
    }

    @Override
    public void onRequestSucess(Object result) {
        if (result instanceof PersonInfoBean) {
            PersonInfoBean bean = (PersonInfoBean) result;
            // A reply with null data keeps whatever member data was stored before.
            if (bean.getData() != null) {
                memberUserBeanData = bean.getData();
            }
        }
    }


    private void initView() {
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
        viewPager = findViewById(R.id.viewPager);

        // The back area, the right title and both segment buttons all go to onClick, which tells
        // them apart by view id.
        commonBack.setOnClickListener(this);
        commonRightTitle.setOnClickListener(this);
        leftBtn.setText("还价记录");
        rightBtn.setText("我发起的还价");
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    private void initDataToView() {
        commonTitle.setText("我的还价");

        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager());
        List<Fragment> list = new ArrayList<>();


        // Page 0 pairs with leftBtn and page 1 with rightBtn, both in onPageSelected and in
        // onClick.
        CounterOffRecordListFragment fragment1 = new CounterOffRecordListFragment();
        MyCounterOffListFragment fragment2 = new MyCounterOffListFragment();
        list.add(fragment1);
        list.add(fragment2);
        adapter.setFragments(list);
        viewPager.setAdapter(adapter);

        // With only two pages, a limit of 1 keeps both fragments alive while switching between
        // them.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // After a swipe the selected side gets the gradient shape and white text, and the
                // other side gets a white shape and dark text. Positions other than 0 and 1 change
                // nothing.
                switch (position) {
                    case 0:
                        leftBtn.setBackgroundResource(R.drawable.shape_left_corner20_ff8960_to_ff62a5);
                        rightBtn.setBackgroundResource(R.drawable.shape_right_corner20_ffffff);
                        leftBtn.setTextColor(getResources().getColor(R.color.white));
                        rightBtn.setTextColor(getResources().getColor(R.color.color_0D0D0D));
                        break;
                    case 1:
                        leftBtn.setBackgroundResource(R.drawable.shape_left_corner20_ffffff);
                        rightBtn.setBackgroundResource(R.drawable.shape_right_corner20_ff8960_to_ff62a5);
                        leftBtn.setTextColor(getResources().getColor(R.color.color_0D0D0D));
                        rightBtn.setTextColor(getResources().getColor(R.color.white));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A missing extra defaults to true and leaves page 0 showing. False moves to page 1, and
        // because the listener is already set, the buttons are restyled for page 1 as well.
        boolean isHistory = getIntent().getBooleanExtra("isHistory", true);
        if (!isHistory) {
            viewPager.setCurrentItem(1);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.commonRightTitle:
                // Opens the service screen through NavigationUtils, not through navigationToChat.
                NavigationUtils.navigationToService(mActivity);
                break;
            case R.id.leftBtn:
                viewPager.setCurrentItem(0);
                // Styling is set here as well as in onPageSelected, because tapping the button of
                // the page already shown does not fire that callback.
                leftBtn.setBackgroundResource(R.drawable.shape_left_corner20_ff8960_to_ff62a5);
                rightBtn.setBackgroundResource(R.drawable.shape_right_corner20_ffffff);
                leftBtn.setTextColor(getResources().getColor(R.color.white));
                rightBtn.setTextColor(getResources().getColor(R.color.color_0D0D0D));
                break;
            case R.id.rightBtn:
                viewPager.setCurrentItem(1);
                leftBtn.setBackgroundResource(R.drawable.shape_left_corner20_ffffff);
                rightBtn.setBackgroundResource(R.drawable.shape_right_corner20_ff8960_to_ff62a5);
                leftBtn.setTextColor(getResources().getColor(R.color.color_0D0D0D));
                rightBtn.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onOver() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match before anything is forwarded, and a
        // null Intent is dropped.
        if (requestCode == EventBusConstant.SALE_LIST_INTENT_ADDRESS_MANAGER && resultCode == EventBusConstant.INTENT_ADDRESS_MANAGER) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                // The extras bundle travels as the Message's obj, with what set to the same
                // request code, so EventBus subscribers that take a Message can tell this one
                // apart by its what field.
                Message message = new Message();
                message.what = EventBusConstant.SALE_LIST_INTENT_ADDRESS_MANAGER;
                message.obj = bundle;
                EventBus.getDefault().post(message);
            }
        }
    }


    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_order_list;
    }

    /**
     * 跳转客服聊天页面
     */
    public void navigationToChat() {
        // Without member data the chat is not opened on this call. The personal-info request only
        // stores the reply in onRequestSucess, so navigationToChat must be called again
        // afterwards.
        if (memberUserBeanData != null) {
            // The helper is created once and reused, and the SDK's request base is set only when
            // it is first created.
            if (helper == null) {
                helper = new KfStartHelper(mActivity);
                RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST);
            }

            // The chat starts only after storage write permission is granted. Its user key joins a
            // fixed prefix to the member's invite code, and the username is passed alongside it.
            PermissionXUtil.checkPermission(mActivity, new OnRequestCallback() {
                @Override
                public void requestSuccess() {
                    helper.initSdkChat("YOUR_ACCESS_ID", "sampleShop_key_" +
                            memberUserBeanData.getInviteCode(), memberUserBeanData.getUsername());
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            presenter.getPersonalIndex();
        }
    }
}
