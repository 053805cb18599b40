/*
 * Collects a merchant's store details on one form: name, phone, opening time, industry type,
 * region, street address, facilities, a storefront picture, one image photo and up to 100
 * introduction photos. Each picture pick goes through the presenter's showPopImg with its own
 * EventBusConstant code, and the chosen photos come back as EventBus Message events that onEvent
 * copies from PhotoCount.photoPaths into the matching list or image view. The region text returns
 * from the region picker through onActivityResult. The location button asks for location
 * permissions, and once they are granted onRequestPermissionsResult starts a one-shot AMap fix
 * that fills the street address field. EventBus registration in initData is paired with
 * unregistration in onDestroy.
 */
package priteria.huaniupaipai.com.activity.merchantManagement;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.UpLoadImageAdapter;
import priteria.huaniupaipai.com.activity.presenter.MerchantEntryPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.openCamera.bean.PictureBean;
import priteria.huaniupaipai.com.framework.openCamera.videorecord.PhotoCount;
import priteria.huaniupaipai.com.framework.utils.AndroidWorkaround;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class MerchantEntryActivity extends BaseActivity<MerchantEntryPresenter> implements View.OnClickListener, CallBackListener<Object> {


    private RelativeLayout commonBack;
    private TextView commonTitle;
    private TextView commonRightTitle; //右侧按钮
    private TextView submit;
    private AppCompatEditText textMerchantName;
    private AppCompatEditText textMobile;
    private TextView textOpenTime;
    private TextView textIndustryType;
    private TextView addressArea;
    private AppCompatEditText addressDetails;
    private LinearLayoutCompat locationBtn;
    private TextView textFacilityServices;
    private AppCompatImageView merchantIcon;

    private RecyclerView recyclerImage1;
    private RecyclerView recyclerImage2;
    /**
     * mList backs the single-image grid in recyclerImage1 and mList2 the introduction grid in
     * recyclerImage2; each list is the same object handed to its adapter, so the delete callbacks
     * and onEvent change it in place and then call notifyDataSetChanged.
     */
    private List<PictureBean> mList, mList2;
    private UpLoadImageAdapter upLoadImageAdapter, upLoadImageAdapter2;

    /**
     * Upper bound on the total number of pictures in mList2, not on a single pick; the
     * introduction upload handler opens no picker once the list reaches it.
     */
    private int max_pic_count = 100;//单次上传的最大图片数
    /**
     * Most pictures one picker session may return for mList2; the handler lowers it when fewer
     * than this remain under max_pic_count.
     */
    private int single_pic_count = 9;//上传时调用相册设置最多可选

    private FragmentManager fragmentManager;
    private AppCompatActivity mActivity;//上下文

    /**
     * Request code that onRequestPermissionsResult matches to start locating; the storage request
     * uses PERMISSON_REQUESTCODE2, so the two results can be told apart.
     */
    private static final int PERMISSON_REQUESTCODE = 100; //定位
    private AppCompatImageView imageBack;
    private View titleBg;

    @Override
    protected MerchantEntryPresenter createPresenter() {
        return new MerchantEntryPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_merchant_entry;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it the bus keeps a reference to this
        // finished activity and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
        // Null when locating was never started; otherwise the client is destroyed and the field
        // cleared, so nothing holds it past the activity.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }


    @Override
    protected void initData() {
        // Registered before any pick can be started, so every picture event sent back while the
        // activity is alive reaches onEvent.
        EventBus.getDefault().register(this);
        AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        // ADJUST_PAN pans the window to keep the focused field visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mActivity = this;
        fragmentManager = getSupportFragmentManager();
        // Views must be looked up first, because initDataToView sets the title on them and
        // attaches the adapters.
        initView();
        initDataToView();
    }

    private void initView() {

        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        textMerchantName = findViewById(R.id.textMerchantName);

        LinearLayoutCompat openTimeLayout = findViewById(R.id.LinOpenTime);
        LinearLayoutCompat industryTypeLayout = findViewById(R.id.LinIndustryType);
        LinearLayoutCompat addressAreaLayout = findViewById(R.id.LinAddressArea);
        LinearLayoutCompat facilityServicesLayout = findViewById(R.id.LinFacilityServices);
        LinearLayoutCompat businessLicenseLayout = findViewById(R.id.LinBusinessLicense);
        LinearLayoutCompat merchantIconLayout = findViewById(R.id.LinMerchantIcon);

        merchantIcon = findViewById(R.id.merchantIcon);
        textOpenTime = findViewById(R.id.textOpenTime);
        textMobile = findViewById(R.id.textMobile);
        textIndustryType = findViewById(R.id.textIndustryType);


        addressArea = findViewById(R.id.addressArea);
        addressDetails = findViewById(R.id.addressDetails);
        locationBtn = findViewById(R.id.locationBtn);

        textFacilityServices = findViewById(R.id.textFacilityServices);
        recyclerImage1 = findViewById(R.id.recyclerImage1);
        recyclerImage2 = findViewById(R.id.recyclerImage2);
        submit = findViewById(R.id.submit);
        // Clicks are taken on the enclosing rows rather than the inner text views, and onClick
        // switches on those row ids.
        commonBack.setOnClickListener(this);
        locationBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        addressAreaLayout.setOnClickListener(this);
        industryTypeLayout.setOnClickListener(this);
        openTimeLayout.setOnClickListener(this);
        facilityServicesLayout.setOnClickListener(this);
        businessLicenseLayout.setOnClickListener(this);
        merchantIconLayout.setOnClickListener(this);

    }

    private void initDataToView() {
        commonTitle.setText("店铺信息");

        // Three-column grid; nested scrolling is turned off so the grid scrolls together with the
        // outer page.
        recyclerImage1.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerImage1.setNestedScrollingEnabled(false);
        mList = new ArrayList<>();
        upLoadImageAdapter = new UpLoadImageAdapter(mActivity, mList, true, new UpLoadImageAdapter.OnItemClickListener() {
            @Override
            public void onItemDeleteClick(int pos) {
                LogUtils.d("test", "删除图片");
                // pos indexes mList directly, because the adapter was built on this same list.
                mList.remove(pos);
                upLoadImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemUploadClick() {
                // Without storage read permission only the request is sent;
                // onRequestPermissionsResult acts on the location code alone, so the picker opens
                // on a later tap once access is granted.
                if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //先申请权限，之后由onRequestPermissionsResult回调确认权限是否获取
                    requestPermissions2();
                } else {
                    LogUtils.d("test", "上传图片");
                    // The image photo is capped at one: with one already present no picker opens,
                    // otherwise the picker is asked for exactly one picture and tagged with the
                    // image-photo event code.
                    if (mList.size() >= 1) {
                        ToastUtil.showToast(mActivity, "最多上传1张图片");
                    } else {
                        presenter.showPopImg(mActivity, fragmentManager, 1, EventBusConstant.SELECT_PIC_COMPLETE_MerchantEntryActivityTwo);
                    }
                }

            }
        });
        recyclerImage1.setAdapter(upLoadImageAdapter);

        recyclerImage2.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerImage2.setNestedScrollingEnabled(false);
        mList2 = new ArrayList<>();
        upLoadImageAdapter2 = new UpLoadImageAdapter(mActivity, mList2, false, new UpLoadImageAdapter.OnItemClickListener() {
            @Override
            public void onItemDeleteClick(int pos) {
                LogUtils.d("test", "删除图片");
                mList2.remove(pos);
                upLoadImageAdapter2.notifyDataSetChanged();
            }

            @Override
            public void onItemUploadClick() {
                LogUtils.d("test", "上传图片");

                if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //先申请权限，之后由onRequestPermissionsResult回调确认权限是否获取
                    requestPermissions2();
                } else {
                    // Worked cases: with 40 pictures, 40 + 9 = 49 <= 100, so 9 may be picked; with
                    // 95, 95 + 9 = 104 > 100, so only 100 - 95 = 5; with 100 or more the toast
                    // shows and no picker opens.
                    if (mList2.size() >= max_pic_count) {
                        ToastUtil.showToast(mActivity, "最多上传100张图片");
                    } else {
                        int picCount2;//剩余可传图片
                        if (mList2.size() + single_pic_count <= max_pic_count) {
                            picCount2 = single_pic_count;
                        } else {
                            picCount2 = max_pic_count - mList2.size();
                        }
                        presenter.showPopImg(mActivity, fragmentManager, picCount2, EventBusConstant.SELECT_PIC_COMPLETE_MerchantEntryActivity);
                    }


                }

            }
        });
        recyclerImage2.setAdapter(upLoadImageAdapter2);

    }

    @Subscribe()
    public void onEvent(Message messageEvent) {
        // Each case uses the same EventBusConstant code that its pick request passed to
        // showPopImg: THREE for the storefront picture, the plain code for introduction photos and
        // Two for the image photo.
        switch (messageEvent.what) {
            case EventBusConstant.SELECT_PIC_COMPLETE_MerchantEntryActivityTHREE://商家头像
                // clone gives a shallow copy of the shared PhotoCount.photoPaths list, so later
                // changes to that list object do not reach the lists held here; the PictureBean
                // elements themselves are still shared.
                List<PictureBean> list = (ArrayList) PhotoCount.photoPaths.clone();
                // Only the first picked path is drawn into merchantIcon, with 8.0F passed to
                // GlideUtil; an empty pick leaves the current icon unchanged.
                if (list.size() > 0) {
                    GlideUtil.loadImage(mActivity, list.get(0).getPath(), 8.0F, merchantIcon);
                }
                break;
            case EventBusConstant.SELECT_PIC_COMPLETE_MerchantEntryActivity://介绍照片
                LogUtils.i("---", "MerchantEntryActivity 介绍照片");
                List<PictureBean> pictureBeanList2 = (ArrayList) PhotoCount.photoPaths.clone();
                // Appends rather than replaces, so each pick adds to what is already in the grid;
                // the count given to the picker keeps the total within max_pic_count.
                mList2.addAll(pictureBeanList2);
                upLoadImageAdapter2.notifyDataSetChanged();
                break;
            case EventBusConstant.SELECT_PIC_COMPLETE_MerchantEntryActivityTwo://形象照片
                LogUtils.i("---", "MerchantEntryActivity 形象照片");
                List<PictureBean> pictureBeanList = (ArrayList) PhotoCount.photoPaths.clone();
                mList.addAll(pictureBeanList);
                upLoadImageAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack://后退
                finishActivity();
                break;
            // The storefront picture is not kept in a list; the pick reports back through the
            // THREE event, and onEvent draws its first path into merchantIcon.
            case R.id.LinMerchantIcon: //营业图片

                if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //先申请权限，之后由onRequestPermissionsResult回调确认权限是否获取
                    requestPermissions2();
                } else {
                    presenter.showPopImg(mActivity, fragmentManager, 1, EventBusConstant.SELECT_PIC_COMPLETE_MerchantEntryActivityTHREE);
                }
                break;
            // Both branches ask for the location permissions; locating itself starts only in
            // onRequestPermissionsResult, when every permission in needPermissions comes back
            // granted.
            case R.id.locationBtn://定位
                //检查安卓相应权限是否打开
                if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    //先申请权限，之后由onRequestPermissionsResult回调确认权限是否获取
                    requestPermissions();
                } else {
                    //开启定位
                    requestPermissions();
                }

                break;
            case R.id.LinOpenTime://营业时间

                DialogInstance.showOpenTimeDialog(fragmentManager, mActivity, new DialogInstance.DialogReturnTwoStrListerner() {
                    @Override
                    public void getData(String starTime, String endTime) {
                        LogUtils.d("test", starTime + "____" + endTime);
                    }
                }
                );

                break;
            case R.id.LinIndustryType://经营类型
                // The option list is rebuilt on every tap and handed to the dialog along with the
                // true flag.
                List<String> industryTypeList = new ArrayList<>();
                industryTypeList.add("物流业");
                industryTypeList.add("通信");
                industryTypeList.add("餐饮服务");

                DialogInstance.showIndustryTypeDialog(getSupportFragmentManager(), mActivity, industryTypeList, true, new DialogInstance.DialogOneBtnTwoReturnOnclickListerner() {
                    @Override
                    public void Click(int position1, int position2) {

                    }
                });
                break;
            case R.id.LinAddressArea://地址
                // Started for a result; the chosen region comes back in onActivityResult under the
                // same INTENT_CITY_CHOICE code.
                NavigationUtils.navigationToRegionSelectionActivity(mActivity, EventBusConstant.INTENT_CITY_CHOICE);
                break;
            case R.id.LinFacilityServices://服务设施
                NavigationUtils.navigationToFacilityServicesActivity(mActivity);
                break;
            case R.id.LinBusinessLicense://营业执照

                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and the result code must both equal INTENT_CITY_CHOICE, and the Intent
        // must carry a result extra; in any other case the area text stays as it was.
        if (EventBusConstant.INTENT_CITY_CHOICE == requestCode) {
            if (EventBusConstant.INTENT_CITY_CHOICE == resultCode) {
                if (data != null) {// 选择的区域
                    if (data.hasExtra("result")) {
                        String result = data.getStringExtra("result");
                        addressArea.setText(result);
                    }
                }
            }
        }
    }


    /**
     * 定位相关
     **/

    //所需的权限
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Storage permissions requested under PERMISSON_REQUESTCODE2 when a picture picker is opened
     * without read access.
     */
    protected String[] needPermissions2 = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * These fields are filled by mLocationListener from the latest fix and stay empty until a
     * location arrives.
     */
    String province = "";    //省
    String city = "";        //城市
    String district = "";    //区
    String street = "";    //街
    String streetNum = "";    // 门牌号

    String localInfo = "";
    String localInfo2 = "";

    /**
     * Asks for both coarse and fine location under PERMISSON_REQUESTCODE; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, needPermissions, PERMISSON_REQUESTCODE);

    }

    private static final int PERMISSON_REQUESTCODE2 = 101; //相册

    private void requestPermissions2() {
        ActivityCompat.requestPermissions(this, needPermissions2, PERMISSON_REQUESTCODE2);

    }

    /**
     * Runs once for each delivered fix. localInfo (province and city) is only logged, while
     * localInfo2 joins district, street and number with single spaces and replaces the detailed
     * address text; for example, district A, street B and number 12 give A B 12.
     */
    public AMapLocationListener mLocationListener = location -> {//声明mLocationListener对象

        province = location.getProvince();
        city = location.getCity();
        district = location.getDistrict();
        street = location.getStreet();
        streetNum = location.getStreetNum();

        localInfo = province + " " + city;
        localInfo2 = district + " " + street + " " + streetNum;
        LogUtils.d("test", "localInfo=" + localInfo);
        LogUtils.d("test", "localInfo2=" + localInfo2);
        addressDetails.setText(localInfo2);

    };


    //声明AMapLocationClient 类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    //获取定位权限后初始化
    private void initMap() {
        // Any exception during client setup is printed. In that case no location is
        // delivered and the user is shown a message.
        try {

            // The previous client is stopped and destroyed first, so repeated taps on the location
            // button never leave two clients delivering to the listener.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            // 初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            // With setOnceLocation(true), one fix is delivered per startLocation call; the cache
            // is switched off below so each call needs a new fix, and the network request times
            // out after 20000 ms, that is 20 seconds.
            mLocationOption.setOnceLocationLatest(true);
            //设置网络请求超时时间
            mLocationOption.setHttpTimeOut(20000);
            //设置定位参数
            mLocationOption.setLocationCacheEnable(false);
            mLocationClient.setLocationOption(mLocationOption);
            //开始定位
            mLocationClient.startLocation();
            AMapLocationClient.updatePrivacyShow(mActivity, true, true);
            AMapLocationClient.updatePrivacyAgree(mActivity, true);
        } catch (Exception e) {
            // Depending on which step threw, mLocationClient may already hold a new client;
            // onDestroy and the next initMap still release it.
            e.printStackTrace();
            ToastUtil.showToast(mActivity, "定位失败");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request code is acted on; a result for PERMISSON_REQUESTCODE2 falls
        // through the switch with no effect.
        switch (requestCode) {
            case PERMISSON_REQUESTCODE:
                if (verifyPermissions(grantResults)) {
                    initMap();
                }
                break;
        }
    }

    /**
     * 确认所有的权限是否都已授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // A single denied entry makes the whole request count as denied; an empty array has no
        // denials and so returns true.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestSucess(Object mObj) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected void parseArgumentsFromIntent(Intent arguments) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onOver() {

    }
}
