/*
 * Shows the user's order list as a two-page ViewPager: flash-shot orders on page 0 and group-buy
 * orders on page 1. leftBtn and rightBtn act as a segmented switch, and their colours are swapped
 * both on click and on swipe. Each onResume asks the presenter for the user amount. Responses come
 * back through onRequestSucess, which keeps the latest UserAmountBean for getUserAmount and keeps
 * the PersonInfoBean data that navigationToChat needs. Address-manager results returned to this
 * screen are rebroadcast on the default EventBus, while error and completion callbacks do nothing.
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
import priteria.huaniupaipai.com.fragment.FlashShotOrderListFragment;
import priteria.huaniupaipai.com.fragment.GroupBuyOrderListFragment;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

public class MyOrderListActivity extends BaseActivity<MyOrderListPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle,commonRightTitle,leftBtn,rightBtn;
    private ViewPager viewPager;
    private AppCompatActivity mActivity;
    /**
     * Filled only by a PersonInfoBean response whose data is non-null. It stays null until then
     * and decides whether navigationToChat opens the chat or first requests the profile.
     */
    private PersonInfoBean.Data memberUserBeanData;
    /**
     * Created lazily by the first navigationToChat call that has member data, then reused for
     * later chats.
     */
    private KfStartHelper helper;
    /**
     * Latest amount from the request made in onResume; null until the first UserAmountBean
     * response arrives.
     */
    private UserAmountBean userAmountBean;

    @Override
    protected MyOrderListPresenter createPresenter() {
        return new MyOrderListPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_order_list;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        // initView must run first because initDataToView sets the title and pager through the
        // views it looks up. mActivity is assigned only afterwards, so neither step may use it.
        initView();
        initDataToView();
        mActivity = this;



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested again on every return to the screen, so getUserAmount reflects the current
        // amount rather than the one fetched at creation.
        presenter.getUserAmount();
    }

    @Override
    public void onRequestSucess(Object rsParam) {
        // Dispatches on the response type. A PersonInfoBean without data keeps any earlier member
        // data, and responses of any other type are dropped.
        if(rsParam instanceof PersonInfoBean){
            PersonInfoBean personInfoBean = (PersonInfoBean) rsParam;
            if(personInfoBean.getData()!=null){
                memberUserBeanData = personInfoBean.getData();
            }
        }else if(rsParam instanceof UserAmountBean){
            userAmountBean = (UserAmountBean) rsParam;
        }
    }

    /**
     * Failed requests are ignored, so memberUserBeanData and userAmountBean keep their previous
     * values, which may still be null.
     */
    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onOver() {

    }

    /**
     * Public accessor for other code such as the hosted fragments. Callers must handle null before
     * the first onResume response has arrived.
     */
    public UserAmountBean getUserAmount(){
        return userAmountBean;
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

        commonBack.setOnClickListener(this);
        commonRightTitle.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    private void initDataToView() {
        commonTitle.setText("我的订单");

        BasePagerAdapter baseFragmentPagerAdapter = new BasePagerAdapter(getSupportFragmentManager());
        // The order of this list fixes the page indices: index 0 is flash-shot orders and index 1
        // is group-buy orders, matching leftBtn and rightBtn in onClick and onPageSelected.
        List<Fragment>  fragmentList = new ArrayList<>();
        FlashShotOrderListFragment flashShotFragment = new FlashShotOrderListFragment();
        GroupBuyOrderListFragment groupBuyOrderListFragment = new GroupBuyOrderListFragment();
        fragmentList.add(flashShotFragment);
        fragmentList.add(groupBuyOrderListFragment);
        baseFragmentPagerAdapter.setFragments(fragmentList);
        viewPager.setAdapter(baseFragmentPagerAdapter);
        // With only two pages, a limit of one keeps both fragments alive, so switching tabs does
        // not rebuild either list.
        viewPager.setOffscreenPageLimit(1) ;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    leftBtn.setBackgroundResource(R.drawable.shape_left_corner20_ff8960_to_ff62a5);
                    rightBtn.setBackgroundResource(R.drawable.shape_right_corner20_ffffff);
                    leftBtn.setTextColor(getResources().getColor(R.color.white));
                    rightBtn.setTextColor(getResources().getColor(R.color.color_0D0D0D));
                }else if(position==1){
                    leftBtn.setBackgroundResource(R.drawable.shape_left_corner20_ffffff);
                    rightBtn.setBackgroundResource(R.drawable.shape_right_corner20_ff8960_to_ff62a5);
                    leftBtn.setTextColor(getResources().getColor(R.color.color_0D0D0D));
                    rightBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A missing extra defaults to true, so only an explicit isSale=false opens the group-buy
        // page. The page listener is registered before this jump, so the jump also restyles the
        // buttons.
        if(!getIntent().getBooleanExtra("isSale",true)){
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commonBack:
                finishActivity();
                break;

            case R.id.commonRightTitle:
                // mActivity is already set here, because initData assigns it before any click can
                // be delivered.
                NavigationUtils.navigationToService(mActivity);
                break;
            case R.id.leftBtn:
                // The page change also reaches onPageSelected, but the styling is applied directly
                // as well, so the buttons are correct even when page 0 is already showing.
                viewPager.setCurrentItem(0);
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

    // 将返回的数据通过 EventBus 转发出去
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is forwarded. The message's what field reuses the
        // request code, and obj carries the returned extras Bundle, which is null if the result
        // Intent had no extras.
        if (requestCode == EventBusConstant.SALE_LIST_INTENT_ADDRESS_MANAGER  && resultCode == EventBusConstant.INTENT_ADDRESS_MANAGER) {
            if(data!=null){
                Bundle bundle = data.getExtras();
                Message message = new Message();
                message.what = EventBusConstant.SALE_LIST_INTENT_ADDRESS_MANAGER;
                message.obj = bundle;
                EventBus.getDefault().post(message);

            }
        }
    }

    /**
     * 跳转聊天室
     */
    public void navigationToChat() {
        // Without member data the chat cannot be keyed to the user, so the profile is requested
        // instead. The chat does not open when the profile arrives; navigationToChat has to be
        // called again.
        if(memberUserBeanData!=null){
            if(helper==null){
                helper = new KfStartHelper(mActivity);
                // Set once, together with the helper's creation, so the request base is configured
                // before the first initSdkChat.
                RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST);
            }

            // initSdkChat is called only from the success callback of the storage permission
            // check.
            PermissionXUtil.checkPermission(mActivity, new OnRequestCallback() {
                @Override
                public void requestSuccess() {
                    // The visitor key is a fixed prefix plus the member's invite code, so the same
                    // member always gets the same key. The username is passed alongside it.
                    helper.initSdkChat("YOUR_KF_ACCESS_ID", "huaNiuPaiPai_key_" + memberUserBeanData.getInviteCode(), memberUserBeanData.getUsername());
                }
            },Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else{
            presenter.getPersonalIndex();
        }
    }

}
