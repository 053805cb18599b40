/*
 * Shows one store's home page: the store id comes from the launching intent, and the presenter is
 * asked for the member's profile, the store's details and a recommended product list. Each result
 * comes back through onRequestSucess, which picks a branch by the result object's runtime type.
 * Store details fill the header, album grid, address, hours, distance and cover, and product
 * results are appended to flashList for recyclerFlash. Most click actions do nothing until
 * storeBean has loaded, and sharing also needs the member profile. Before each
 * DialogFragmentWindow is shown, onClick sets dialogPosition, which getDialogPosition exposes
 * along with getStoreBean.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.m7.imkfsdk.KfStartHelper;
import com.m7.imkfsdk.utils.GlideUtil;
import com.moor.imkf.requesturl.RequestUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.AlbumAdapter75;
import priteria.huaniupaipai.com.activity.adapter.LocalLifeListStoreAdapter1;
import priteria.huaniupaipai.com.activity.adapter.LocalLifeListStoreAdapterV3;
import priteria.huaniupaipai.com.activity.presenter.StoreHomePresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.StoreDetailsBean;
import priteria.huaniupaipai.com.framework.bean.StoreHomeListBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.ShareUtilsNew;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindow;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Implements CallBackListener so the presenter created in createPresenter can report results
 * through onRequestSucess, onError and onOver; it also serves as the single click listener for the
 * views wired in initView.
 */
public class StoreHomeActivity extends BaseActivity<StoreHomePresenter> implements View.OnClickListener, CallBackListener<Object> {
    private RelativeLayout commonBack;
    private AppCompatImageView storeLogo;
    private AppCompatImageView collectBtn;
    private TextView storeName;
    private TextView storeDesc;
    private RelativeLayout isOnLine;
    private WarpLinearLayout wrapTag;
    private View line;
    private LinearLayoutCompat albumLin;
    private TextView albumNum;
    private TextView storeStyleText;
    private AppCompatImageView storeStyleImage;
    private RecyclerView recyclerAlbum;
    private View line2;
    private LinearLayoutCompat addressLin;
    private TextView addressDetails;
    private TextView storeTime;
    private TextView locationText;
    private RecyclerView groupFlash;
    private LinearLayoutCompat storeLin;
    private LinearLayoutCompat flashLin;
    private RecyclerView recyclerFlash;
    private LinearLayoutCompat groupLin;
    /**
     * Starts empty and is replaced by a new list built from the split album string when store
     * details arrive.
     */
    private List<String> mAlbumList = new ArrayList<>();
    private AlbumAdapter75 albumAdapter;
    private LinearLayoutCompat share1;
    private AppCompatImageView share2;
    private DialogFragmentWindow dialogFragmentWindow;
    private AppCompatActivity mActivity;
    private AppCompatImageView cover;
    private LocalLifeListStoreAdapter1 localLifeListAdapter1;
    /**
     * Set from a PersonInfoBean with non-null data; the share branch of onClick returns early
     * while this is still null.
     */
    private PersonInfoBean.Data memberUserBeanData;
    private String inviteCode;
    private LocalLifeListStoreAdapterV3 localLifeListAdapterV2;
    /**
     * Backs localLifeListAdapterV2. Successful list responses append to it, and its click handler
     * indexes into it by adapter position.
     */
    private List<StoreHomeListBean.Data> flashList = new ArrayList<>();
    /**
     * Backs localLifeListAdapter1; its click handler reads the product id from this list at the
     * tapped position.
     */
    private List<StoreHomeListBean.Data> groupList = new ArrayList<>();
    private KfStartHelper helper;
    /**
     * Read from the intent extra "storeId". Bundle.getInt returns 0 when the key is absent.
     */
    private int storeId;
    /**
     * Stays null until a StoreDetailsBean with data arrives; onClick checks for null before using
     * it.
     */
    private StoreDetailsBean.Data storeBean;
    @Override
    protected StoreHomePresenter createPresenter() {
        return new StoreHomePresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent data) {

    }

    /**
     * Order matters here: initView binds the views and creates localLifeListAdapterV2 before any
     * store request is sent, so onRequestSucess finds the adapter and views ready. Any exception,
     * such as missing extras or malformed location JSON, is caught and printed, and any request
     * not yet sent is skipped.
     */
    @Override
    protected void initData() {
        try {
            mActivity = this;
            presenter.initData(this);
            presenter.getPersonalIndex();
            initView();
            storeId = getIntent().getExtras().getInt("storeId");
            Map<String, Object> map = new HashMap<>();
            map.put("storeId", storeId);
            // The saved location is a JSON string with "longitude" and "latitude" keys. When
            // nothing is saved, the request goes out without lon and lat.
            String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitudeInfo)){
                JSONObject jsonObject = new JSONObject(latitudeInfo);
                map.put("lon", jsonObject.getString("longitude"));
                map.put("lat", jsonObject.getString("latitude"));
            }
            // Requests store details first, then the recommended product list with type 2.
            presenter.queryStoreById(map);
            getData(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only after storeBean has been set from a StoreDetailsBean. A failure in any setter is
     * caught, which leaves the remaining fields unfilled.
     */
    private void initDataToView() {
        try {
            storeName.setText(storeBean.getStoreName());
            storeDesc.setText(storeBean.getDescription());
            GlideUtil.loadImage(mActivity, storeBean.getStoreLogo(), 0f, storeLogo);
            // An isSubscription value of 0 marks the button selected. onClick treats selected as
            // already subscribed and sends a cancel on the next tap.
            if  (storeBean.getIsSubscription() == 0){
                collectBtn.setSelected(true);
            }else {
                collectBtn.setSelected(false);
            }
            String storeAlbum = storeBean.getStoreAlbum();
            if (!TextUtils.isEmpty(storeAlbum)) {
                // split takes a regex, so the pipe is escaped. For example, "a.jpg|b.jpg|c.jpg"
                // gives three entries, the label "商家相册(3)" and one full row in the three-column
                // grid. An empty album string leaves the list and grid untouched.
                mAlbumList = StringUtils.toArrayList(storeAlbum.split("\\|"));
                albumNum.setText("商家相册(" + mAlbumList.size() + ")");
                recyclerAlbum.setLayoutManager(new GridLayoutManager(mActivity, 3));
                albumAdapter = new AlbumAdapter75(mActivity, mAlbumList, new AlbumAdapter75.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });
                recyclerAlbum.setAdapter(albumAdapter);
            }
            addressDetails.setText(storeBean.getStoreAddress());
            storeTime.setText("营业时间：" + storeBean.getBusinessTime());
            // Passes the store's location string to the helper with the prefix text, and the
            // helper writes into locationText.
            StringUtils.setLocationLatLng(mActivity, storeBean.getLocation(),  locationText, "最近的门店距离您当前位置 ");
            GlideUtil.loadImage(mActivity, storeBean.getImageMap(), cover, true);//封面
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same storeId and optional lon/lat map as initData, adds the given type with
     * isRecommend 1 and isPage 2, and hands it to the presenter. A location parse failure is
     * caught and no request is made.
     */
    private void getData(int type) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("storeId", storeId);
            String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitudeInfo)){
                JSONObject jsonObject = new JSONObject(latitudeInfo);
                map.put("lon", jsonObject.getString("longitude"));
                map.put("lat", jsonObject.getString("latitude"));
            }
            map.put("type", type);
            map.put("isRecommend", 1);
            map.put("isPage", 2);
            presenter.getProductCouponByStoreId(map);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Every result first hides the loading indicator, then the runtime type of the result decides
     * which state is updated.
     */
    @Override
    public void onRequestSucess(Object data) {
        dismiss();
        if (data instanceof PersonInfoBean) {
            PersonInfoBean personInfoBean = (PersonInfoBean) data;
            // A profile without data leaves memberUserBeanData null, so sharing stays unavailable.
            if (personInfoBean.getData() == null) {
                return;
            }
            memberUserBeanData = personInfoBean.getData();
            inviteCode = memberUserBeanData.getInviteCode();
        } else if (data instanceof StoreHomeListBean){
            StoreHomeListBean storeHomeListBean = (StoreHomeListBean) data;
            // Only a non-empty list whose response code is 2 is appended. Other codes, null data
            // or an empty list change nothing.
            if (storeHomeListBean.getData() != null && storeHomeListBean.getData().size() > 0) {
                if (storeHomeListBean.getCode() ==  2) {
                    // Results are appended, not replaced, so repeated responses add to the items
                    // already shown. flashLin is made visible only once the list holds at least
                    // one item.
                    flashList.addAll(storeHomeListBean.getData());
                    localLifeListAdapterV2.notifyDataSetChanged();
                    if (flashList.size() > 0){
                        flashLin.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (data instanceof StoreDetailsBean){
            StoreDetailsBean storeDetailsBean = (StoreDetailsBean) data;
            if (storeDetailsBean.getData() == null) {
                return;
            }
            // Storing the details first lets initDataToView and the click handlers read them.
            storeBean = storeDetailsBean.getData();
            initDataToView();
        } else if (data instanceof BaseStringBean) {
            BaseStringBean baseStringBean = (BaseStringBean) data;
            // Code 1007 follows a successful subscribe and 10071 a successful cancel. Any other
            // code leaves the button state as it was.
            if (baseStringBean.getCode() == 1007){
                DialogInstance.showToastDialog(mActivity, "订阅成功", 1);
                collectBtn.setSelected(true);
            } else if (baseStringBean.getCode() == 10071){
                DialogInstance.showToastDialog(mActivity, "取消订阅", 1);
                collectBtn.setSelected(false);
            }
        }
    }

    /**
     * Failure and completion both just hide the loading indicator, which collectBtn and the share
     * actions may have shown.
     */
    @Override
    public void onError(Throwable e) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    /**
     * Looks up every view and assigns the click listeners. callPhone and locationGo stay local
     * because only their listeners are needed. Both lists use vertical linear layouts.
     */
    private void initView() {
        cover = findViewById(R.id.cover);
        storeLin  = findViewById(R.id.storeLin);
        storeName  = findViewById(R.id.storeName);
        collectBtn  = findViewById(R.id.collectBtn);
        storeLogo  = findViewById(R.id.storeLogo);
        isOnLine  = findViewById(R.id.isOnLine);
        storeDesc  = findViewById(R.id.storeDesc);
        wrapTag  = findViewById(R.id.wrapTag);
        line  = findViewById(R.id.line);
        albumLin  = findViewById(R.id.albumLin);
        albumNum  = findViewById(R.id.albumNum);
        storeStyleText  = findViewById(R.id.storeStyleText);
        storeStyleImage  = findViewById(R.id.storeStyleImage);
        recyclerAlbum  = findViewById(R.id.recyclerAlbum);
        line2  = findViewById(R.id.line2);
        addressLin  = findViewById(R.id.addressLin);
        addressDetails  = findViewById(R.id.addressDetails);
        storeTime  = findViewById(R.id.storeTime);
        locationText  = findViewById(R.id.locationText);
        flashLin  = findViewById(R.id.flashLin);
        recyclerFlash  = findViewById(R.id.recyclerFlash);
        groupLin  = findViewById(R.id.groupLin);
        groupFlash  = findViewById(R.id.groupFlash);
        commonBack  = findViewById(R.id.commonBack);
        share1  = findViewById(R.id.share1);
        share2  = findViewById(R.id.share2);
        // Kept as locals because this class uses them only for their click listeners.
        AppCompatImageView callPhone  = findViewById(R.id.callPhone);
        AppCompatImageView locationGo  = findViewById(R.id.locationGo);

        commonBack.setOnClickListener(this);
        share1.setOnClickListener(this);
        share2.setOnClickListener(this);
        storeLin.setOnClickListener(this);
        albumLin.setOnClickListener(this);
        addressLin.setOnClickListener(this);
        callPhone.setOnClickListener(this);
        locationGo.setOnClickListener(this);
        collectBtn.setOnClickListener(this);

        groupFlash.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // A tapped item opens the flash-shot details screen with the item's productId and shopType
        // 2. The flash list below does the same.
        localLifeListAdapter1 = new LocalLifeListStoreAdapter1(mActivity, groupList, new LocalLifeListStoreAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("productId", groupList.get(position).getId());
                mBundle.putInt("shopType", 2);
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, mBundle);
            }
        });
        groupFlash.setAdapter(localLifeListAdapter1);

        recyclerFlash.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        localLifeListAdapterV2 = new LocalLifeListStoreAdapterV3(mActivity, flashList, new LocalLifeListStoreAdapterV3.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("productId", flashList.get(position).getId());
                mBundle.putInt("shopType", 2);
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, mBundle);
            }
        });
        recyclerFlash.setAdapter(localLifeListAdapterV2);
    }

    /**
     * Both share buttons, the three section rows, map, phone and subscribe all return early when
     * store details have not loaded yet.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share1:
            case R.id.share2://两种方式都是分享到微信和QQ
                if (storeBean == null){
                    return;
                }
                if (memberUserBeanData == null) {
                    return;
                }
                // The mini-program path and the H5 fallback carry the same query. For store id 15
                // and invite code "AB", the H5 link ends with
                // "shopinfo/shopinfo?shopId=15&inviteCode=AB".
                String wxLink = "pages/local/shopinfo/shopinfo?shopId="+ storeBean.getId() +"&inviteCode=" + inviteCode;
                String h5Link = RequestUrlMap.BaseH5Url + "shopinfo/shopinfo?shopId="+ storeBean.getId() +"&inviteCode=" + inviteCode;
                String title = storeBean.getDescription();
                String contentText = storeBean.getStoreAddress();
                String pic = storeBean.getStoreLogo();
                // The title, text and image captured here are used by every channel callback.
                DialogInstance.showShareNoDyDialog(getSupportFragmentManager(), mActivity, new DialogInstance.DialogShareNormalClick() {
                    @Override
                    public void WxFriendShare() {
                        showLoading();
                        // Each channel goes through shareWxMiniProgram with its platform name. The
                        // loading indicator is shown before the call and dismissed as soon as the
                        // call returns.
                        new ShareUtilsNew().shareWxMiniProgram(Wechat.NAME, title, contentText, pic, h5Link, wxLink);
                        dismiss();
                    }

                    @Override
                    public void WxSpaceShare() {
                        showLoading();
                        new ShareUtilsNew().shareWxMiniProgram(WechatMoments.NAME, title, contentText, pic, h5Link, wxLink);
                        dismiss();
                    }

                    @Override
                    public void QQFriendShare() {
                        showLoading();
                        new ShareUtilsNew().shareWxMiniProgram(QQ.NAME, title, contentText, pic, h5Link, wxLink);
                        dismiss();
                    }

                    @Override
                    public void QQSpaceShare() {
                        showLoading();
                        new ShareUtilsNew().shareWxMiniProgram(QZone.NAME, title, contentText, pic, h5Link, wxLink);
                        dismiss();
                    }

                    @Override
                    public void DyFriendShare() {

                    }
                });
                break;
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.addressLin:
                if (storeBean == null){
                    return;
                }
                // The address row sets position 2, the store row 0 and the album row 1, each
                // before its dialog is shown. The value is read back through getDialogPosition.
                dialogPosition = 2;
                dialogFragmentWindow = new DialogFragmentWindow();
                // A new dialog instance replaces the reference each time, so onDestroy can only
                // dismiss the most recent one.
                dialogFragmentWindow.show(getSupportFragmentManager(),"test");
                break;
            case R.id.storeLin:
                if (storeBean == null){
                    return;
                }
                dialogPosition = 0;
                dialogFragmentWindow = new DialogFragmentWindow();
                dialogFragmentWindow.show(getSupportFragmentManager(),"test");
                break;
            case R.id.albumLin:
                if (storeBean == null){
                    return;
                }
                dialogPosition = 1;
                dialogFragmentWindow = new DialogFragmentWindow();
                dialogFragmentWindow.show(getSupportFragmentManager(),"test");
                break;

            case R.id.locationGo:
                if (storeBean == null){
                    return;
                }
                // Sends the raw location string along with the name and address to the map screen.
                Bundle bundle = new Bundle();
                bundle.putString("location",storeBean.getLocation());
                bundle.putString("storeName",storeBean.getStoreName());
                bundle.putString("storeAddress",storeBean.getStoreAddress());
                // Uses mContext rather than mActivity. mContext is not declared in this class.
                NavigationUtils.navigationToAMapActivity(mContext,bundle);
                break;
            case R.id.callPhone:
                if (storeBean == null){
                    return;
                }
                // With no phone number, a toast is shown. Otherwise the phone dialog's button
                // callback opens the service chat through navigationToChat.
                if (TextUtils.isEmpty(storeBean.getContactsPhone())){
                    DialogInstance.showToastDialog(mActivity,"Ta还没有留下电话",0);
                }else {
                    DialogInstance.showCallMobileDialog(getSupportFragmentManager(), mActivity, storeBean.getContactsPhone(), new DialogInstance.DialogOneBtnOnclickListerner() {
                        @Override
                        public void Click(int position) {
                            navigationToChat();
                        }
                    });
                }
                break;
            case R.id.collectBtn:
                if (storeBean == null){
                    return;
                }
                // The selected state decides the action: unselected subscribes and selected
                // cancels, both with 3 as the second argument. onRequestSucess flips the state
                // once the server code confirms the change.
                if (collectBtn.isSelected() == false){//关注
                    showLoading();
                    presenter.subscribe(storeBean.getId(), 3);
                } else {//取消关注
                    showLoading();
                    presenter.cancelSubscribe(storeBean.getId(), 3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the customer-service screen and is used by the phone dialog's button.
     */
    public void navigationToChat() {
        NavigationUtils.navigationToService(mActivity);
    }

    /**
     * Creates the KfStartHelper for the given activity and sets the chat SDK's request base to its
     * Tencent setting.
     */
    public void initQiNiu(AppCompatActivity activityBase) {
        helper = new KfStartHelper(activityBase);
        RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST);
    }

    /**
     * Defaults to 0, the same value the store row sets, until a section row is tapped.
     */
    private int dialogPosition;
    public int getDialogPosition() {
        return dialogPosition;
    }

    /**
     * Returns null until store details have arrived.
     */
    public StoreDetailsBean.Data getStoreBean() {
        return storeBean;
    }

    //在onDestroy()方法中释放相关资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogFragmentWindow != null){
            dialogFragmentWindow.dismiss();
        }
    }

    /**
     * Returns no title text to BaseActivity.
     */
    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_home;
    }
}
