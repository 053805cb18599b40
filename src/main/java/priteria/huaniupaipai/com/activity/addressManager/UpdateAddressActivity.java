/*
 * Collects and sends a delivery address: the form gathers a receiver name, a phone number, a
 * province/city/district triple and a detailed address, and submit checks them and passes a map to
 * the presenter's add or update call. The triple sent on submit (selectedProvince, selectedCity,
 * selectedDistrict) is filled from the intent in edit mode, from a location fix, from the wheel
 * dialog fed by a bundled JSON asset, or from a forward geocode of a picked suggestion.
 * Suggestions live in the shared listString and come from two async searches: pages of nearby POIs
 * around the last fix, and input tips fetched as the detailed address is typed. Both searches feed
 * one LocationAdapter. Nearby searches need a location fix first, because they use the cached city
 * and coordinates. Presenter callbacks close the screen with RESULT_OK when the server reports
 * success.
 */
package priteria.huaniupaipai.com.activity.addressManager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.m7.imkfsdk.view.pickerview.adapter.ArrayWheelAdapter;
import com.m7.imkfsdk.view.pickerview.lib.WheelView;
import com.m7.imkfsdk.view.pickerview.listener.OnItemSelectedListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.LocationAdapter;
import priteria.huaniupaipai.com.activity.presenter.AddressManagerPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;
import priteria.huaniupaipai.com.framework.bean.MemberUserBean;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.service.LocationService;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;
import priteria.huaniupaipai.com.framework.view.dialog.bottomDialog.BottomDialog;

public class UpdateAddressActivity extends BaseActivity<AddressManagerPresenter> implements View.OnClickListener, View.OnTouchListener, CallBackListener<Object>, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {
    /**
     * Intent extra key for the mode. STATUS_ADD (-1) is also the default when the extra is absent,
     * and it means add mode. Any other value opens edit mode, which reads the address from a
     * "data" extra.
     */
    public static final String STATUS = "result";
    public static final int STATUS_ADD = -1;
    private String url;
    private AppCompatActivity mActivity;
    /**
     * Page number of the nearby POI search. Each new fix or locate tap resets it to 1, and the
     * scroll listener advances it. onPoiSearched clears the shared list only while it is 1, so
     * later pages append to earlier ones.
     */
    int PageNumOne = 1;
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private AppCompatEditText userName;
    private AppCompatEditText userMobile;
    private LinearLayoutCompat LinAddressArea;
    int PageNumKeyWord = 1;
    int PageIndex = 0;
    private TextView addressArea;
    private TextView submit;
    private AppCompatEditText addressDetails;
    private LinearLayoutCompat locationBtn;
    private Switch isDefault;
    private LinearLayoutCompat topView;
    private TextView userNameLine;
    private TextView userMobileLine;
    private TextView addressDetailsLine;
    private RecyclerView recyclerView;
    private AppCompatImageView clearLocation;
    private RelativeLayout recyclerViewRL;
    private LinearLayoutCompat addressDetailsLL;
    private LinearLayoutCompat activityRoot;
    /**
     * Boxed so that null means no fix has arrived yet. The scroll listener checks both before it
     * asks for another page.
     */
    Double latitude;
    Double longitude;
    /**
     * City from the last fix. It limits the nearby POI search and the input tips query to that
     * city.
     */
    String city;
    /**
     * Street from the last fix, sent as "block" on submit. It stays "" until a fix arrives.
     */
    private String street = "";
    private LocationService locationService;
    /**
     * Backing list of LocationAdapter, shared by both searches. Each entry has the keys name,
     * address, editAddress and adCode. It is cleared on the first POI page and on every keystroke
     * in the detailed address.
     */
    private List<HashMap<String, String>> listString = new ArrayList<>();
    boolean hasShowPermission = false;
    /**
     * Both location permissions are requested together under PERMISSON_REQUESTCODE when the
     * coarse-location check fails.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private static final int PERMISSON_REQUESTCODE = 100;

    /**
     * Holds "street streetNum" from the last fix. While it is empty, a locate tap starts location.
     * Once it is filled, the cached coordinates are reused at once.
     */
    String localInfo2 = "";
    private LocationAdapter locationAdapter;
    /**
     * Set in edit mode so that the first text change in addressDetails, which is the stored
     * address being set by code, does not start a tips search. It is cleared on that first change.
     */
    private boolean isFirstUpdate;
    /**
     * Mirrors the focus state of addressDetails, because the keyboard-height check only acts while
     * that field is focused.
     */
    private boolean addressDetailsHasFocus;
    /**
     * The most recent tips request. Callbacks from older requests are dropped by comparing
     * references, so a slow reply for earlier text cannot append stale tips after newer ones.
     */
    private Inputtips latestInputtips;

    /**
     * province/district (and city) hold the raw values of the last fix. The selected* fields are
     * what submit sends, and every source of the region overwrites them.
     */
    private String province, selectedProvince;
    private String district, selectedDistrict;
    private String selectedCity;
    /**
     * STATUS_ADD picks presenter.addAddress on submit. Any other value picks updateAddress.
     */
    private int status;
    /**
     * Sent as "id" on update only.
     */
    private int addressId;
    /**
     * Filled when the presenter returns a MemberUserBean with code 200.
     */
    private int userId;

    /**
     * Runs on each location fix. It caches the raw location, copies it into the selected* fields
     * that submit sends, then starts a nearby POI search from page 1.
     */
    public AMapLocationListener mLocationListener = location -> {
        try {
            dismiss();
            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();
            street = location.getStreet();
            String streetNum = location.getStreetNum();
            // Once this is non-empty, later locate taps skip startlocation and search right away
            // with the cached coordinates.
            localInfo2 = street + " " + streetNum;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            {
                selectedProvince = province;
                selectedCity = city;
                selectedDistrict = district;
                // When province and city match (ignoring case), the city is left out of the
                // display so the name is not doubled. For example, province "P", city "P",
                // district "D" shows "PD".
                if (province.equalsIgnoreCase(city)) {
                    addressArea.setText(province + district);
                } else {
                    addressArea.setText(province + city + district);
                }
                // Resetting to page 1 makes onPoiSearched discard the old results before appending
                // the new ones.
                PageNumOne = 1;
                initSearchData(PageNumOne);

                // Both coordinates are stored as quoted strings under "latitudeInfo". For example,
                // 30.5 and 120.1 give {"latitude":"30.5","longitude":"120.1"}.
                String result = "{\"latitude\":" + "\"" + latitude + "\"" + "," + "\"longitude\":" + "\"" + longitude + "\"}";
                SPUtils.getInstance(mActivity).saveString("latitudeInfo", result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    };



    /**
     * Builds the presenter for this screen. initData and submit use it as presenter.
     */
    @Override
    protected AddressManagerPresenter createPresenter() {
        return new AddressManagerPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);
        initView();
        status = getIntent().getIntExtra(STATUS, STATUS_ADD);
        if (status == STATUS_ADD) {
            isDefault.setChecked(false);
            commonTitle.setText("\u6dfb\u52a0\u6536\u8d27\u5730\u5740");
        } else {
            commonTitle.setText("\u4fee\u6539\u6536\u8d27\u5730\u5740");
            // Edit mode reads the serialized address from the "data" extra and copies its region
            // into the selected* fields, so submit sends the stored region unless the user changes
            // it.
            AddressListBeanV2.Data data = (AddressListBeanV2.Data) getIntent().getExtras().get("data");
            // Set before addressDetails.setText below, so the watcher treats that change as the
            // programmatic first one and skips a tips search.
            isFirstUpdate = true;
            userName.setText(data.getReceiverName());
            userMobile.setText(data.getPhone());
            selectedProvince = data.getProvince();
            selectedCity = data.getCity();
            selectedDistrict = data.getRegion();
            addressId = data.getId();
            if (data.getProvince().equalsIgnoreCase(data.getCity())) {
                addressArea.setText(data.getProvince() + data.getRegion());
            } else {
                addressArea.setText(data.getProvince() + data.getCity() + data.getRegion());
            }
            addressDetails.setText(data.getDetailedAddress());
            // 2 means default, matching submit, which sends 2 for checked and 1 for unchecked.
            isDefault.setChecked(data.getDefaultAddress() == 2);
            status = data.getId();
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The cast works for both layouts used here, because GridLayoutManager extends
                // LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // Load the next page once scrolling stops on the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem == (totalItemCount - 1) && visibleItemCount > 0
                        && latitude != null && longitude != null) {
                    // Example: page 1 gave items 0–9. When scrolling stops with item 9 visible,
                    // page 2 is requested, and its results are appended because PageNumOne is no
                    // longer 1.
                    PageNumOne++;
                    initSearchData(PageNumOne);
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Dispatches by view id: back, the region dialog, locate, clearing the detailed address,
        // and submit.
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.LinAddressArea:
                showAddressAreaChoiceDialog();
                break;
            case R.id.locationBtn:
                // Only the coarse permission is checked, but both are requested. On grant,
                // onRequestPermissionsResult starts location. This tap returns without searching.
                if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions(mActivity, needPermissions, PERMISSON_REQUESTCODE);
                    return;
                }
                listString.clear();
                // With no fix yet, location is started, and the listener performs the search when
                // a fix arrives. Otherwise the cached city and coordinates are reused straight
                // away from page 1.
                if (TextUtils.isEmpty(localInfo2)) {
                    ToastUtil.showCenterToast(mActivity, "\u6b63\u5728\u5b9a\u4f4d...");
                    locationService.startlocation();
                } else {
                    PageNumOne = 1;
                    initSearchData(PageNumOne);
                }
                // Focusing the detailed address makes its focus listener hide topView, and the
                // underline states follow the focused field.
                showInput(addressDetails);
                addressDetails.requestFocus();
                userNameLine.setSelected(false);
                userMobileLine.setSelected(false);
                addressDetailsLine.setSelected(true);
                break;
            case R.id.clearLocation:
                // Setting "" also fires the detailed-address watcher, which hides the list for
                // empty text and sends no query.
                addressDetails.setText("");
                recyclerViewRL.setVisibility(View.GONE);
                break;
            case R.id.submit:

                // Checks run in order: name, phone, region text, detailed text. The first failure
                // shows a toast and returns, so nothing reaches the presenter.
                if (TextUtils.isEmpty(userName.getText().toString().trim())) {
                    ToastUtil.showToast(mActivity, "\u6536\u8d27\u4eba\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }

                // Uses the project's own TextUtils.isMobileNum on the trimmed phone, not
                // android.text.TextUtils.
                if (!priteria.huaniupaipai.com.framework.utils.TextUtils.isMobileNum(userMobile.getText().toString().trim())) {
                    ToastUtil.showToast(mActivity, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u7535\u8bdd\u53f7\u7801");
                    return;
                }

                // This check reads the displayed region text. The selected* fields are sent as
                // they stand.
                if (TextUtils.isEmpty(addressArea.getText().toString().trim())) {
                    ToastUtil.showToast(mActivity, "\u8bf7\u9009\u62e9\u5730\u533a");
                    return;
                }

                if (TextUtils.isEmpty(addressDetails.getText().toString().trim())) {
                    ToastUtil.showToast(mActivity, "\u8be6\u7ec6\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                // Keys expected by the presenter call. defaultAddress is 2 when the switch is
                // checked and 1 when it is not. block is the street from the last fix, or "" if
                // there was none.
                Map<String, Object> map = new HashMap<>();
                map.put("receiverName", userName.getText().toString().trim());
                map.put("phone", userMobile.getText().toString().trim());
                map.put("province", selectedProvince);
                map.put("city", selectedCity);
                map.put("region", selectedDistrict);
                map.put("block", street);
                map.put("detailedAddress", addressDetails.getText().toString().trim());
                map.put("defaultAddress", isDefault.isChecked() ? 2 : 1);
                // Both branches show loading before the request. onRequestSucess, onError or
                // onOver dismiss it. Only the update adds the address id.
                if (status == STATUS_ADD) {
                    showLoading();
                    presenter.addAddress(map);
                } else {
                    showLoading();
                    map.put("id", addressId);
                    presenter.updateAddress(map);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the result code are 1011 and the reply carries
        // "result". It sets the region text alone and leaves the selected* fields unchanged.
        if (1011 == requestCode && 1011 == resultCode && data != null) {
            if (data.hasExtra("result")) {
                String result = data.getStringExtra("result");
                addressArea.setText(result);
            }
        }
    }

    @Override
    public void onRequestSucess(Object o) {
        if (mActivity.isFinishing()) {
            return;
        }
        try {
            dismiss();
            if (o instanceof BaseStringBean) {
                BaseStringBean baseBean = (BaseStringBean) o;
                // Code 1001 shows a toast and closes at once with RESULT_OK. Code 1002 shows a
                // dialog and closes only when its button is clicked. Any other code only dismisses
                // the loading.
                if (baseBean.getCode() == 1001) {
                    ToastUtil.showCenterToast(mActivity, "\u6dfb\u52a0\u6210\u529f");
                    setResult(RESULT_OK);
                    finishActivity();
                } else if (baseBean.getCode() == 1002) {
                    DialogInstance.showToastDialog(mActivity, "\u4fee\u6539\u6210\u529f", 1, new DialogInstance.DialogBtnOnclickListerner() {
                        @Override
                        public void Click() {
                            setResult(RESULT_OK);
                            finishActivity();
                        }
                    });
                }
            } else if (o instanceof MemberUserBean) {
                // A member-info reply with code 200 fills userId. Other codes leave it unchanged.
                MemberUserBean memberUserBean = (MemberUserBean) o;
                if (memberUserBean.getCode() == 200) {
                    userId = memberUserBean.getData().getId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable errorMsg) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }


    /**
     * Nearby search with an empty keyword and type inside the current city, 10 results per page.
     * The result arrives later in onPoiSearched. Callers reach it only after a fix: the location
     * listener, a locate tap with localInfo2 filled, and the scroll listener guarded by non-null
     * coordinates.
     */
    private void initSearchData(int Pagenum) {


        PoiSearch.Query query = new PoiSearch.Query("", "", city);

        query.setPageSize(10);
        query.setPageNum(Pagenum);
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Search POIs within 1000 meters of the current location
            poiSearch.setBound(new PoiSearch.SearchBound(
                    new LatLonPoint(latitude, longitude), 1000));
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {

        try {
            dismiss();
            ArrayList<PoiItem> poiItems = result.getPois();
            LogUtils.d("list.size()", "" + result.toString());
            LogUtils.d("list.size()", "" + poiItems.size());
            // Only the first page clears the list and shows a toast when nothing was found. Later
            // pages append, so the list grows 10 at a time.
            if (PageNumOne == 1) {
                listString.clear();
                if (poiItems.size() == 0) {
                    ToastUtil.showCenterToast(mActivity, "\u5b9a\u4f4d\u5931\u8d25\uff0c\u8bf7\u786e\u8ba4\u60a8\u5df2\u5f00\u542f\u5b9a\u4f4d");
                }
            }

            for (int i = 0; i < poiItems.size(); i++) {
                PoiItem poiItem = poiItems.get(i);
                LogUtils.d("POI\u7684\u5730\u5740", poiItem.getSnippet());
                LogUtils.d("POI\u7684\u540d\u79f0", poiItem.getTitle());
                // For a POI, both address and editAddress are the snippet. Tip entries store
                // different values in these two keys.
                HashMap<String, String> map = new HashMap<>();
                map.put("name", poiItem.getTitle());
                map.put("address", poiItem.getSnippet());
                map.put("editAddress", poiItem.getSnippet());
                map.put("adCode", poiItem.getAdCode());
                listString.add(map);
            }

            // Visibility follows the total list size after appending, not just this page.
            if (listString.size() > 0) {
                recyclerViewRL.setVisibility(View.VISIBLE);
            } else {
                recyclerViewRL.setVisibility(View.GONE);
            }

            // The adapter is created once around listString. Whichever search answers first picks
            // the layout manager: a one-column grid here, a vertical linear one in onGetInputtips.
            // Later answers only call notifyDataSetChanged, because the adapter holds the same
            // list.
            if (locationAdapter == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                locationAdapter = new LocationAdapter(this, listString, new LocationAdapter.OnClickLister() {
                    @Override
                    public void click(String name, String address, String adCode) {
                        // The picked address plus its name fills the detailed field with the
                        // cursor at the end. This setText also fires the watcher, which starts a
                        // tips search for the new text.
                        addressDetails.setText(address + name);
                        addressDetails.setSelection(addressDetails.getText().toString().length());
                        LogUtils.d("test", "name=" + name);
                        LogUtils.d("test", "address=" + address);
                        // Geocodes the address, or the name when the address is empty, so that the
                        // region triple follows the picked place.
                        getLatLon(address.length() == 0 ? name : address, adCode);
                    }
                });
                recyclerView.setAdapter(locationAdapter);
            }
            locationAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    private void initView() {
        // The listener is registered before initLocation, so each fix the service delivers goes to
        // mLocationListener.
        locationService = new LocationService(this);
        locationService.registerListener(mLocationListener);
        locationService.initLocation();

        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        userName = (AppCompatEditText) findViewById(R.id.userName);
        userMobile = (AppCompatEditText) findViewById(R.id.userMobile);
        LinAddressArea = (LinearLayoutCompat) findViewById(R.id.LinAddressArea);
        addressArea = (TextView) findViewById(R.id.addressArea);
        submit = (TextView) findViewById(R.id.submit);
        addressDetails = (AppCompatEditText) findViewById(R.id.addressDetails);
        locationBtn = (LinearLayoutCompat) findViewById(R.id.locationBtn);
        isDefault = (Switch) findViewById(R.id.isDefault);
        topView = (LinearLayoutCompat) findViewById(R.id.TopView);
        userNameLine = (TextView) findViewById(R.id.userNameLine);
        userMobileLine = (TextView) findViewById(R.id.userMobileLine);
        addressDetailsLine = (TextView) findViewById(R.id.addressDetailsLine);
        recyclerViewRL = (RelativeLayout) findViewById(R.id.recyclerViewRL);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        clearLocation = (AppCompatImageView) findViewById(R.id.clearLocation);
        addressDetailsLL = (LinearLayoutCompat) findViewById(R.id.addressDetailsLL);
        activityRoot = (LinearLayoutCompat) findViewById(R.id.activityRoot);

        commonBack.setOnClickListener(this);
        LinAddressArea.setOnClickListener(this);
        locationBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        userName.setOnTouchListener(this);
        addressDetails.setOnTouchListener(this);
        userMobile.setOnTouchListener(this);
        clearLocation.setOnClickListener(this);

        addressDetails.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus hides topView. Losing focus brings it back and hides the
                // suggestion list.
                if (hasFocus) {
                    addressDetailsHasFocus = true;
                    topView.setVisibility(View.GONE);
                } else {
                    addressDetailsHasFocus = false;
                    topView.setVisibility(View.VISIBLE);
                    recyclerViewRL.setVisibility(View.GONE);
                }
            }
        });
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Removes every space and puts the cursor after the inserted text, counted without
                // spaces. Example: "ab c" after pasting " c" at i=2 (i2=2) gives substring "ab c",
                // then "abc", so the cursor is 3. The setText re-enters the watcher, but the new
                // text has no spaces, so it stops.
                if (charSequence.toString().contains(" ")) {
                    // Strip spaces from the input
                    String[] str = charSequence.toString().split(" ");
                    String str2 = "";
                    for (int j = 0; j < str.length; j++) {
                        str2 += str[j];
                    }
                    int cursor = charSequence.toString().substring(0, i + i2).replace(" ", "").length();
                    userName.setText(str2);
                    userName.setSelection(Math.min(cursor, str2.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        userMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same space stripping and cursor rule as the name field, so a pasted "138 0000"
                // becomes "1380000" before isMobileNum sees it.
                if (charSequence.toString().contains(" ")) {
                    // Strip spaces from the input
                    String[] str = charSequence.toString().split(" ");
                    String str2 = "";
                    for (int j = 0; j < str.length; j++) {
                        str2 += str[j];
                    }
                    int cursor = charSequence.toString().substring(0, i + i2).replace(" ", "").length();
                    userMobile.setText(str2);
                    userMobile.setSelection(Math.min(cursor, str2.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        addressDetails.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Empty or blank text hides the list, whichever branch follows.
                    if (addressDetails.getText().toString().trim().length() == 0) {
                        recyclerViewRL.setVisibility(View.GONE);
                    }
                    // Stripping spaces calls setText, which re-enters this watcher with space-free
                    // text. That call then takes the else branch and starts the tips search, so
                    // each edit sends one query.
                    if (charSequence.toString().contains(" ")) {
                        // Strip spaces from the input
                        String[] str = charSequence.toString().split(" ");
                        String str2 = "";
                        for (int j = 0; j < str.length; j++) {
                            str2 += str[j];
                        }
                        int cursor = charSequence.toString().substring(0, i + i2).replace(" ", "").length();
                        addressDetails.setText(str2);
                        addressDetails.setSelection(Math.min(cursor, str2.length()));
                    } else {
                        if (isFirstUpdate) {
                            isFirstUpdate = false;
                        } else {
                            PageIndex = 1;
                            // The list is cleared on every keystroke, so tips replace earlier tips
                            // and any POI results. Dropping latestInputtips first makes a reply
                            // still in flight fail the identity check.
                            listString.clear();
                            latestInputtips = null;
                            if (TextUtils.isEmpty(addressDetails.getText().toString())) {
                                return;
                            }
                            String newText = addressDetails.getText().toString();
                            InputtipsQuery inputquery = new InputtipsQuery(newText, city);
                            // Limits tips to the city of the last fix.
                            inputquery.setCityLimit(true);
                            Inputtips inputTips = new Inputtips(UpdateAddressActivity.this, inputquery);
                            latestInputtips = inputTips;
                            inputTips.setInputtipsListener((tips, code) -> {
                                // Only the request started by the latest keystroke may append.
                                // Example: typing "ab" quickly starts requests for "a" and "b". If
                                // the reply for "a" arrives last, it is ignored.
                                if (inputTips == latestInputtips) {
                                    onGetInputtips(tips, code);
                                }
                            });
                            inputTips.requestInputtipsAsyn();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Detect the soft keyboard from the height of the visible display frame
        final View activityRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        activityRootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // The threshold is 100dp, plus 48dp on Lollipop and later (148dp), converted
                    // to pixels by the screen density. At density 3 that is 444px.
                    private final int DefaultKeyboardDP = 100;
                    private final int EstimatedKeyboardDP = DefaultKeyboardDP + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);
                    private final Rect r = new Rect();
                    private boolean wasOpened;

                    @Override
                    public void onGlobalLayout() {
                        // Each layout pass schedules a one-shot 200ms timer and then posts to the
                        // UI thread. The cancel inside run ends that timer's thread after its
                        // single task.
                        Timer t = new Timer();
                        t.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                t.cancel();
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            int estimatedKeyboardHeight = (int) TypedValue.applyDimension(
                                                    TypedValue.COMPLEX_UNIT_DIP,
                                                    EstimatedKeyboardDP,
                                                    activityRootView.getResources().getDisplayMetrics());
                                            activityRootView.getWindowVisibleDisplayFrame(r);
                                            // The root view height minus the visible frame height
                                            // is how much the window is covered. Example: root
                                            // 2000px, frame 1300px, so the diff is 700px and the
                                            // keyboard counts as open.
                                            int heightDiff = activityRootView.getRootView()
                                                    .getHeight() - (r.bottom - r.top);
                                            boolean isOpen = heightDiff >= estimatedKeyboardHeight;
                                            // Acts only while addressDetails has focus. An open
                                            // keyboard hides topView, and a closed one restores it
                                            // and hides the list.
                                            if (isOpen) {
                                                if (addressDetailsHasFocus) {
                                                    topView.setVisibility(View.GONE);
                                                }
                                            } else {
                                                if (addressDetailsHasFocus) {
                                                    topView.setVisibility(View.VISIBLE);
                                                    recyclerViewRL.setVisibility(View.GONE);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }, 200);

                    }
                });
    }

    public void showInput(EditText et) {
        // Focus is requested first so the input method has a target. SHOW_IMPLICIT asks for the
        // keyboard without forcing it.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Forward-geocodes a place name within adCode. The first match overwrites the selected* triple
     * and the region text, so submit sends the region of the picked suggestion. The result arrives
     * on the listener after this returns.
     */
    private void getLatLon(final String name, String adCode) {
        try {
            LogUtils.d("test", "getLatLon=" + name);
            LogUtils.d("test", "cityCode=" + adCode);

            GeocodeSearch geocoderSearch = null;

            try {
                geocoderSearch = new GeocodeSearch(mActivity);
                geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onGeocodeSearched(GeocodeResult result, int rCode) {
                        LogUtils.d("test", "onGeocodeSearched");
                        // Only 1000 is handled as a reply with results. Any other code is logged
                        // and leaves the region unchanged.
                        if (rCode == 1000) {
                            if (result != null && result.getGeocodeAddressList() != null
                                    && result.getGeocodeAddressList().size() > 0) {
                                // Only the first match is used when several come back.
                                GeocodeAddress address = result.getGeocodeAddressList().get(0);

                                String p = address.getProvince();
                                String c = address.getCity();
                                String a = address.getDistrict();
                                selectedProvince = p;
                                selectedCity = c;
                                selectedDistrict = a;
                                // Same display rule as elsewhere: a city equal to its province is
                                // left out of the region text.
                                if (selectedProvince.equalsIgnoreCase(selectedCity)) {
                                    addressArea.setText(selectedProvince + selectedDistrict);
                                } else {
                                    addressArea.setText(selectedProvince + selectedCity + selectedDistrict);
                                }

                                LogUtils.d("test", "p=" + selectedProvince);
                                LogUtils.d("test", "c=" + selectedCity);
                                LogUtils.d("test", "a=" + selectedDistrict);
                            } else {
                                // A successful reply with no matches shows an error dialog and
                                // keeps the previous region.
                                DialogInstance.showToastDialog(mActivity, "\u5730\u540d\u51fa\u9519", 2);
                            }
                        } else {
                            LogUtils.d("test", "dfadsfaf");
                        }
                    }

                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                    }
                });
                // An empty adCode is replaced by a fixed fallback code. A null adCode throws here
                // and is caught by the outer catch.
                GeocodeQuery query = new GeocodeQuery(name.trim(), adCode.length() == 0 ? "29" : adCode);
                geocoderSearch.getFromLocationNameAsyn(query);
            } catch (AMapException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int i) {

        if (i == 1000) {
            // A successful reply with a null list adds nothing and leaves the list visibility as
            // it was.
            if (tipList == null) {
                return;
            }
            try {
                int size = tipList.size();
                for (int j = 0; j < size; j++) {
                    if (tipList.get(j) != null) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", tipList.get(j).getName());
                        // The shown address is district plus address. With district "D", address
                        // "A" and name "N", a click sets the detailed text to "DAN" and geocodes
                        // "DA".
                        map.put("address", tipList.get(j).getDistrict() + tipList.get(j).getAddress());
                        map.put("editAddress", tipList.get(j).getAddress());
                        map.put("adCode", tipList.get(j).getAdcode());
                        listString.add(map);
                    }
                }
                if (listString.size() > 0) {
                    recyclerViewRL.setVisibility(View.VISIBLE);
                } else {
                    recyclerViewRL.setVisibility(View.GONE);
                }
                // Built here only if no POI reply came first. The vertical layout gives the same
                // single column as the grid used there.
                if (locationAdapter == null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    locationAdapter = new LocationAdapter(this, listString, new LocationAdapter.OnClickLister() {
                        @Override
                        public void click(String name, String address, String adCode) {
                            addressDetails.setText(address + name);
                            addressDetails.setSelection(addressDetails.getText().toString().length());
                            LogUtils.d("test", "name=" + name);
                            LogUtils.d("test", "address=" + address);
                            getLatLon(address.length() == 0 ? name : address, adCode);
                        }
                    });
                    recyclerView.setAdapter(locationAdapter);
                }
                locationAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Uses the application context so the toast does not depend on this activity.
                showError(getApplicationContext(), i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.userName:
                userNameLine.setSelected(true);
                userMobileLine.setSelected(false);
                addressDetailsLine.setSelected(false);
                break;
            case R.id.addressDetails:
                userNameLine.setSelected(false);
                userMobileLine.setSelected(false);
                addressDetailsLine.setSelected(true);
                break;
            case R.id.userMobile:
                userNameLine.setSelected(false);
                userMobileLine.setSelected(true);
                addressDetailsLine.setSelected(false);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_address;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On failure, a dialog is shown. On grant, location starts only if no fix is cached, and
        // the listener then runs the nearby search. With a cached fix, nothing more happens until
        // the next locate tap.
        switch (requestCode) {
            case PERMISSON_REQUESTCODE:
                if (!verifyPermissions(grantResults)) {
                    DialogInstance.showToastDialog(mActivity, "\u6388\u6743\u5931\u8d25,\u6ca1\u6709\u5b9a\u4f4d\u6743\u9650", 0);
                } else {
                    if (TextUtils.isEmpty(localInfo2)) {
                        locationService.startlocation();
                    }

                }
                break;
        }
    }

    /**
     * Returns true only if every entry is granted. An empty array, as a cancelled request can
     * give, also returns true.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Known codes throw an AMapException carrying a fixed message. The catch below turns that into
     * one toast and a log line. An unknown code shows a toast with a fixed prefix and the numeric
     * code, and logs the code.
     */
    public static void showError(Context context, int code) {
        try {
            if (code == 2100) {
                throw new AMapException("\u627e\u4e0d\u5230\u5bf9\u5e94\u7684userid\u4fe1\u606f,\u8bf7\u68c0\u67e5\u60a8\u63d0\u4f9b\u7684userid\u662f\u5426\u5b58\u5728");

            } else if (code == 2101) {
                throw new AMapException("App key\u672a\u5f00\u901a\u201c\u9644\u8fd1\u201d\u529f\u80fd,\u8bf7\u6ce8\u518c\u9644\u8fd1KEY");

            } else if (code == 4000) {
                throw new AMapException("\u77ed\u4e32\u5206\u4eab\u8ba4\u8bc1\u5931\u8d25");
            } else if (code == 4001) {
                throw new AMapException("\u77ed\u4e32\u8bf7\u6c42\u5931\u8d25");
            } else if (code == 1001) {
                throw new AMapException("\u7528\u6237\u7b7e\u540d\u672a\u901a\u8fc7");
            } else if (code == 1002) {
                throw new AMapException("\u7528\u6237key\u4e0d\u6b63\u786e\u6216\u8fc7\u671f");
            } else if (code == 1003) {
                throw new AMapException("\u8bf7\u6c42\u670d\u52a1\u4e0d\u5b58\u5728");
            } else if (code == 1004) {
                throw new AMapException("\u8bbf\u95ee\u5df2\u8d85\u51fa\u65e5\u8bbf\u95ee\u91cf");
            } else if (code == 1005) {
                throw new AMapException("\u7528\u6237\u8bbf\u95ee\u8fc7\u4e8e\u9891\u7e41");
            } else if (code == 1006) {
                throw new AMapException("\u7528\u6237IP\u65e0\u6548");
            } else if (code == 1007) {
                throw new AMapException("\u7528\u6237\u57df\u540d\u65e0\u6548");
            } else if (code == 1008) {
                throw new AMapException("\u7528\u6237MD5\u5b89\u5168\u7801\u672a\u901a\u8fc7");
            } else if (code == 1009) {
                throw new AMapException("\u8bf7\u6c42key\u4e0e\u7ed1\u5b9a\u5e73\u53f0\u4e0d\u7b26");
            } else if (code == 1010) {
                throw new AMapException("IP\u8bbf\u95ee\u8d85\u9650");
            } else if (code == 1011) {
                throw new AMapException("\u670d\u52a1\u4e0d\u652f\u6301https\u8bf7\u6c42");
            } else if (code == 1012) {
                throw new AMapException("\u6743\u9650\u4e0d\u8db3\uff0c\u670d\u52a1\u8bf7\u6c42\u88ab\u62d2\u7edd");
            } else if (code == 1013) {
                throw new AMapException("\u5f00\u53d1\u8005\u5220\u9664\u4e86key\uff0ckey\u88ab\u5220\u9664\u540e\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528");
            } else if (code == 1100) {
                throw new AMapException("\u8bf7\u6c42\u670d\u52a1\u54cd\u5e94\u9519\u8bef");
            } else if (code == 1101) {
                throw new AMapException("\u5f15\u64ce\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
            } else if (code == 1102) {
                throw new AMapException("\u670d\u52a1\u7aef\u8bf7\u6c42\u94fe\u63a5\u8d85\u65f6");
            } else if (code == 1103) {
                throw new AMapException("\u8bfb\u53d6\u670d\u52a1\u7ed3\u679c\u8d85\u65f6");
            } else if (code == 1200) {
                throw new AMapException("\u8bf7\u6c42\u53c2\u6570\u975e\u6cd5");
            } else if (code == 1201) {
                throw new AMapException("\u7f3a\u5c11\u5fc5\u586b\u53c2\u6570");
            } else if (code == 1202) {
                throw new AMapException("\u8bf7\u6c42\u534f\u8bae\u975e\u6cd5");
            } else if (code == 1203) {
                throw new AMapException("\u5176\u4ed6\u672a\u77e5\u9519\u8bef");
            } else if (code == 1806) {
                throw new AMapException("http\u6216socket\u8fde\u63a5\u5931\u8d25 - ConnectionException");
            } else if (code == 1800) {
                throw new AMapException("\u6ca1\u6709\u5bf9\u5e94\u7684\u9519\u8bef");
            } else if (code == 1801) {
                throw new AMapException("\u534f\u8bae\u89e3\u6790\u9519\u8bef - ProtocolException");
            } else if (code == 1802) {
                throw new AMapException("socket \u8fde\u63a5\u8d85\u65f6 - SocketTimeoutException");
            } else if (code == 1803) {
                throw new AMapException("url\u5f02\u5e38 - MalformedURLException");
            } else if (code == 1804) {
                throw new AMapException("\u672a\u77e5\u4e3b\u673a - UnKnowHostException");
            } else if (code == 1900) {
                throw new AMapException("\u672a\u77e5\u9519\u8bef");
            } else if (code == 1901) {
                throw new AMapException("\u65e0\u6548\u7684\u53c2\u6570 - IllegalArgumentException");
            } else if (code == 1902) {
                throw new AMapException("IO \u64cd\u4f5c\u5f02\u5e38 - IOException");
            } else if (code == 1903) {
                throw new AMapException("\u7a7a\u6307\u9488\u5f02\u5e38 - NullPointException");
            } else if (code == 2000) {
                throw new AMapException("tableID\u683c\u5f0f\u4e0d\u6b63\u786e\u4e0d\u5b58\u5728");
            } else if (code == 2001) {
                throw new AMapException("ID\u4e0d\u5b58\u5728");
            } else if (code == 2002) {
                throw new AMapException("\u670d\u52a1\u5668\u7ef4\u62a4\u4e2d");
            } else if (code == 2003) {
                throw new AMapException("key\u5bf9\u5e94\u7684tableID\u4e0d\u5b58\u5728");
            } else if (code == 2200) {
                throw new AMapException("\u5df2\u5f00\u542f\u81ea\u52a8\u4e0a\u4f20");
            } else if (code == 2201) {
                throw new AMapException("USERID\u975e\u6cd5");
            } else if (code == 2202) {
                throw new AMapException("NearbyInfo\u5bf9\u8c61\u4e3a\u7a7a");
            } else if (code == 2203) {
                throw new AMapException("\u4e24\u6b21\u5355\u6b21\u4e0a\u4f20\u7684\u95f4\u9694\u4f4e\u4e8e7\u79d2");
            } else if (code == 2204) {
                throw new AMapException("Point\u4e3a\u7a7a\uff0c\u6216\u4e0e\u524d\u6b21\u4e0a\u4f20\u7684\u76f8\u540c");
            } else if (code == 3000) {
                throw new AMapException("\u89c4\u5212\u70b9\uff08\u5305\u62ec\u8d77\u70b9\u3001\u7ec8\u70b9\u3001\u9014\u7ecf\u70b9\uff09\u4e0d\u5728\u4e2d\u56fd\u9646\u5730\u8303\u56f4\u5185");
            } else if (code == 3001) {
                throw new AMapException("\u89c4\u5212\u70b9\uff08\u8d77\u70b9\u3001\u7ec8\u70b9\u3001\u9014\u7ecf\u70b9\uff09\u9644\u8fd1\u641c\u4e0d\u5230\u8def");
            } else if (code == 3002) {
                throw new AMapException("\u8def\u7ebf\u8ba1\u7b97\u5931\u8d25\uff0c\u901a\u5e38\u662f\u7531\u4e8e\u9053\u8def\u8fde\u901a\u5173\u7cfb\u5bfc\u81f4");
            } else if (code == 3003) {
                throw new AMapException("\u8d77\u70b9\u7ec8\u70b9\u8ddd\u79bb\u8fc7\u957f");
            } else {
                Toast.makeText(context, "\u67e5\u8be2\u5931\u8d25\uff1a" + code, Toast.LENGTH_LONG)
                        .show();
                LogUtils.e("\u67e5\u8be2\u5931\u8d25", code + "");
            }
        } catch (Exception e) {
            Toast.makeText(context.getApplicationContext(),
                    e.getMessage(), Toast.LENGTH_LONG).show();
            LogUtils.e(e.getMessage(), code + "");
        }
    }


    /**
     * Adapters for the three wheels of the region dialog. They are rebuilt when a higher wheel
     * changes.
     */
    ArrayWheelAdapter arrayWheelAdapterP;
    ArrayWheelAdapter arrayWheelAdapterC;
    ArrayWheelAdapter arrayWheelAdapterA;
    /**
     * Lists behind the three wheels, read by the dialog's confirm button. As fields they outlive
     * each dialog, so bindView clears them.
     */
    ArrayList<String> listProvinc = new ArrayList<>();
    ArrayList<String> listCity = new ArrayList<>();
    ArrayList<String> listArea = new ArrayList<>();
    /**
     * Position of the province wheel, kept so the city listener can find the areas of the chosen
     * city.
     */
    int provincIndex = 0;

    /**
     * Each call creates a new bottom dialog. bindView loads the region tree from the asset, fills
     * the wheels from the first province and its first city, and chains the wheels so that a
     * higher selection rebuilds the lower lists.
     */
    public BottomDialog showAddressAreaChoiceDialog() {
        final BottomDialog bottomDialog = BottomDialog.create(getSupportFragmentManager());
        bottomDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                try {
                    WheelView wheelProvince = v.findViewById(R.id.wheelProvince);
                    WheelView wheelCity = v.findViewById(R.id.wheelCity);
                    WheelView wheelArea = v.findViewById(R.id.wheelArea);
                    TextView cancel = v.findViewById(R.id.cancel);
                    TextView submit = v.findViewById(R.id.submit);
                    wheelProvince.setCyclic(false);
                    wheelCity.setCyclic(false);
                    wheelArea.setCyclic(false);
                    wheelProvince.setTextSize(14);
                    wheelCity.setTextSize(14);
                    wheelArea.setTextSize(14);

                    AssetManager manager = mActivity.getAssets();
                    // The asset is read line by line and joined without separators. JSON treats
                    // newlines as whitespace, so the parse is unaffected.
                    InputStream inputStream = manager.open("XHYCity.geojson");
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                    BufferedReader bufReader = new BufferedReader(inputStreamReader);
                    String line = "";
                    StringBuilder Result = new StringBuilder();
                    while ((line = bufReader.readLine()) != null) {
                        Result.append(line);
                    }
                    bufReader.close();
                    inputStreamReader.close();

                    // Expected shape: "address" is an array of provinces with "name" and
                    // "cityList". Each city has "name" and "areaList", whose entries have "name".
                    JSONObject jsonObject = new JSONObject(Result.toString());
                    JSONArray arrayProvince = jsonObject.getJSONArray("address");
                    listProvinc.clear();
                    listCity.clear();
                    listArea.clear();
                    // Reset because these lists and the index are fields shared with any earlier
                    // dialog.
                    provincIndex = 0;
                    for (int i = 0; i < arrayProvince.length(); i++) {
                        JSONObject jsonObject1 = arrayProvince.getJSONObject(i);
                        listProvinc.add(jsonObject1.getString("name"));
                    }

                    JSONArray arrayCity = arrayProvince.getJSONObject(0).getJSONArray("cityList");
                    for (int i = 0; i < arrayCity.length(); i++) {
                        JSONObject jsonObject1 = arrayCity.getJSONObject(i);
                        listCity.add(jsonObject1.getString("name"));
                    }

                    JSONArray arrayArea = arrayCity.getJSONObject(0).getJSONArray("areaList");
                    for (int i = 0; i < arrayArea.length(); i++) {
                        JSONObject jsonObject1 = arrayArea.getJSONObject(i);
                        listArea.add(jsonObject1.getString("name"));
                    }

                    arrayWheelAdapterP = new ArrayWheelAdapter(listProvinc);
                    wheelProvince.setAdapter(arrayWheelAdapterP);
                    wheelProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            try {
                                // Stored first so the city listener, which runs later, reads areas
                                // under this province.
                                provincIndex = index;
                                listCity.clear();
                                // The has() guard leaves the city wheel empty for a province with
                                // no cityList.
                                if (arrayProvince.getJSONObject(index).has("cityList")) {
                                    JSONArray arrayCity = arrayProvince.getJSONObject(index).getJSONArray("cityList");
                                    for (int i = 0; i < arrayCity.length(); i++) {
                                        JSONObject jsonObject1 = arrayCity.getJSONObject(i);
                                        listCity.add(jsonObject1.getString("name"));
                                    }
                                }
                                arrayWheelAdapterC = new ArrayWheelAdapter(listCity);
                                wheelCity.setAdapter(arrayWheelAdapterC);
                                // A province change rebuilds the cities and then the areas of its
                                // first city, and both lower wheels return to position 0.
                                wheelCity.setCurrentItem(0);

                                listArea.clear();
                                JSONArray arrayArea = arrayProvince.getJSONObject(index).getJSONArray("cityList").getJSONObject(0).getJSONArray("areaList");
                                for (int i = 0; i < arrayArea.length(); i++) {
                                    JSONObject jsonObject1 = arrayArea.getJSONObject(i);
                                    listArea.add(jsonObject1.getString("name"));
                                }
                                arrayWheelAdapterA = new ArrayWheelAdapter(listArea);
                                wheelArea.setAdapter(arrayWheelAdapterA);
                                wheelArea.setCurrentItem(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    wheelProvince.setCurrentItem(0);

                    arrayWheelAdapterC = new ArrayWheelAdapter(listCity);
                    wheelCity.setAdapter(arrayWheelAdapterC);
                    wheelCity.setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            try {
                                listArea.clear();
                                // Areas come from the province stored in provincIndex and the city
                                // picked by this index.
                                JSONArray arrayArea = arrayProvince.getJSONObject(provincIndex).getJSONArray("cityList").getJSONObject(index).getJSONArray("areaList");
                                for (int i = 0; i < arrayArea.length(); i++) {
                                    JSONObject jsonObject1 = arrayArea.getJSONObject(i);
                                    listArea.add(jsonObject1.getString("name"));
                                }
                                arrayWheelAdapterA = new ArrayWheelAdapter(listArea);
                                wheelArea.setAdapter(arrayWheelAdapterA);
                                wheelArea.setCurrentItem(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    wheelCity.setCurrentItem(0);

                    arrayWheelAdapterA = new ArrayWheelAdapter(listArea);
                    wheelArea.setAdapter(arrayWheelAdapterA);
                    wheelArea.setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                        }
                    });
                    wheelArea.setCurrentItem(0);

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomDialog.dismiss();
                        }
                    });
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the current position of each wheel from the field lists. With
                            // no areas, the district is "", so the region becomes province plus
                            // city, or just the province when the two match.
                            selectedProvince = listProvinc.get(wheelProvince.getCurrentItem());
                            selectedCity = listCity.get(wheelCity.getCurrentItem());
                            if (listArea.size() > 0) {
                                selectedDistrict = listArea.get(wheelArea.getCurrentItem());
                            } else {
                                selectedDistrict = "";
                            }
                            if (selectedProvince.equalsIgnoreCase(selectedCity)) {
                                addressArea.setText(selectedProvince + selectedDistrict);
                            } else {
                                addressArea.setText(selectedProvince + selectedCity + selectedDistrict);

                            }
                            bottomDialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .setLayoutRes(R.layout.dialog_address_area_choice)
                .setDimAmount(0.3f)
                .setTag("BottomDialog")
                .show();

        return bottomDialog;
    }
}
