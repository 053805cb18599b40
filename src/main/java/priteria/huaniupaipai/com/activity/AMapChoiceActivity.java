/*
 * Lets the user pick a place on a map and returns it to the calling screen as the result. onCreate
 * wires the views, the map and a location service: the first location fix centres the camera, and
 * each fix stores a LocationBean and starts a nearby POI search. Keyword edits, the locate button,
 * list taps and camera moves each start a POI search, and every result set flows through
 * initAddressList into listString, the rows MapLocationAdapter draws. Tapping a row records
 * currentPosition and moves the screen marker. Submit saves that row to SPUtils and finishes with
 * the city name.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.BarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.MapLocationAdapter;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.LocationBean;
import priteria.huaniupaipai.com.framework.service.LocationService;
import priteria.huaniupaipai.com.framework.utils.AndroidWorkaround;
import priteria.huaniupaipai.com.framework.utils.DensityUtil;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class AMapChoiceActivity extends AppCompatActivity {

    private AppCompatActivity mActivity;
    private MapView mapView;
    private AMap aMap;
    private RecyclerView recycler;

    private Marker screenMarker;
    private BaseDialog queryDialog;
    private PoiSearch.Query query;
    private MapLocationAdapter locationAdapter;

    /**
     * Index into listString of the chosen row; -1 means nothing is chosen, and submit then shows a
     * prompt instead of finishing.
     */
    private int currentPosition = -1;
    /**
     * Page number sent with every POI query; initAddressList clears the list only when it is 1 and
     * appends otherwise.
     */
    int currentPage = 1;
    /**
     * City code that scopes each POI query; an empty value makes the queries fall back to a fixed
     * city name.
     */
    String currentCityCode = "";
    private String currentCityName, latitudeInfo;
    /**
     * Coordinates of the latest successful location fix, used by the locate button and as the
     * reference point for the distance check after a camera move.
     */
    private double firstLatitude, firstLongitude;
    private String firstCityCode;
    private AMapLocation currentLocation;
    private LocationBean locationBean;
    private LocationService locationService;
    /**
     * One map per POI row, with the keys name, address, editAddress, adCode, latitude, longitude,
     * province and city; the adapter and the submit handler read the same keys.
     */
    private List<HashMap<String, Object>> listString = new ArrayList<HashMap<String, Object>>();
    /**
     * Passed as the result code, not as a request code, when a place is submitted.
     */
    public static int CHOICE_ADDRESS = 3333;
    String _markerTitle, _markerContent;
    ArrayList<Marker> list = new ArrayList<Marker>();
    private MarkerOptions markerOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap_choice);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(AMapChoiceActivity.this)) {
            AndroidWorkaround.assistActivity(AMapChoiceActivity.this.findViewById(android.R.id.content));
        }
        mActivity = this;
        if (MyApplication.NEW_USER == 1) {
            BarUtils.transparentStatusBar(AMapChoiceActivity.this);
            BarUtils.setStatusBarLightMode(AMapChoiceActivity.this, true);
        }
        TextView back = findViewById(R.id.back);
        TextView submit = findViewById(R.id.submit);
        AppCompatImageView locationBtn = findViewById(R.id.locationBtn);
        mapView = findViewById(R.id.map);
        EditText editText = findViewById(R.id.editText);
        AppCompatImageView editLogo = findViewById(R.id.editLogo);
        recycler = findViewById(R.id.recycler);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the selected row, rebuilds the location from its province, city and
                // coordinates, and clears the district and street fields because a POI row carries
                // none.
                if (currentPosition != -1) {
                    HashMap<String, Object> hashMap = listString.get(currentPosition);
                    // 定位尚未返回时也能保存所选地点
                    if (locationBean == null) {
                        locationBean = new LocationBean();
                    }
                    locationBean.setProvince((String) hashMap.get("province"));
                    locationBean.setCity((String) hashMap.get("city"));
                    // Builds the coordinate JSON by string concatenation; for latitude 1.5 and
                    // longitude 2.5 it gives {"latitude":"1.5","longitude":"2.5"}. The same string
                    // is stored on its own and inside the bean.
                    latitudeInfo = "{\"latitude\":\"" + (Double) hashMap.get("latitude") + "\",\"longitude\":\"" + (Double) hashMap.get("longitude") + "\"}";
                    locationBean.setDistrict(null);
                    locationBean.setStreet(null);
                    locationBean.setStreetNum(null);
                    locationBean.setLatitudeInfo(latitudeInfo);
                    locationBean.setLatitude((Double) hashMap.get("latitude"));
                    locationBean.setLongitude((Double) hashMap.get("longitude"));
                    currentCityName = (String) hashMap.get("city");
                    SPUtils.getInstance(mActivity).saveString("latitudeInfo", latitudeInfo);
                    SPUtils.getInstance(mActivity).put("location", locationBean);
                    Intent intent = new Intent();
                    intent.putExtra("cityName", currentCityName);
                    // The caller gets the city name of the chosen row in the cityName extra, with
                    // CHOICE_ADDRESS as the result code.
                    setResult(CHOICE_ADDRESS, intent);
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    DialogInstance.showToastDialog(mActivity, "请选择地点", 0);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs a keyword search on every non-empty edit and resets the page and selection
                // first, so the new results replace the list. Empty text only dims the field and
                // shows the logo again; it starts no search.
                String trim = editText.getText().toString();
                if (trim.length() == 0) {
                    editText.setAlpha(0.4f);
                    if (editLogo.getVisibility() == View.GONE) {
                        editLogo.setVisibility(View.VISIBLE);
                    }
                } else {
                    currentPosition = -1;
                    editText.setAlpha(1f);
                    currentPage = 1;
                    initPOISearch(trim);
                    if (editLogo.getVisibility() == View.VISIBLE) {
                        editLogo.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        // Runs once on the first layout. It hides the second child of the map view's first child,
        // then removes itself so later layouts leave the view alone.
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup rl_container = (ViewGroup) mapView.getChildAt(0);
                View point = rl_container.getChildAt(1);
                point.setVisibility(View.GONE);
                mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // MapView needs onCreate with the saved state before getMap is called, and needs the
        // forwarded resume, pause and destroy calls below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        //获取UI控制实例，通过它可以控制地图上的UI内容
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoPosition(2);
        //设置默认缩放按钮是否显示，默认true为显示，false为不显示
        uiSettings.setZoomControlsEnabled(false);
        // 设置地图是否可以显示实时交通路况信息
        aMap.setTrafficEnabled(true);
        // 设置地图显示的类型（普通、黑夜等等）
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // A 3000 ms interval for the location dot; the POI logic does not use it.
        myLocationStyle.interval(3000);
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setMyLocationButtonEnabled(true);
        // 可触发定位并显示当前位置
        aMap.setMyLocationEnabled(true);
        // 自定义定位蓝点
        myLocationStyle.myLocationType(6);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.location_view, null)));
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
        aMap.setMyLocationStyle(myLocationStyle);


        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // Reacts only once the screen marker exists, which is after the first list tap. The
            // marker was placed by pixels, so after a pan getPosition gives the map point under
            // it.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (screenMarker != null) {
                    // A list tap sets lastClickTime and then moves the camera. If this callback
                    // arrives within 600 ms of the tap, it returns early, so the tapped list is
                    // not replaced by a new nearby search.
                    if (isFastQueryAddress()) {
                        return;
                    }
                    LatLng latlng = screenMarker.getPosition();
                    // If StringUtils reports a distance over 50000 between the last fix and the
                    // marker, the keyword search is repeated for the current text. Otherwise a
                    // nearby search runs around the marker.
                    float _currentLatLng = StringUtils.getLocationLatLngV2(firstLatitude, firstLongitude, latlng.latitude, latlng.longitude);
                    if (_currentLatLng > 50000) {
                        initPOISearch(editText.getText().toString());
                    } else {
                        initPOISearch(latlng.latitude, latlng.longitude);
                    }
                }
            }
        });

        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a fix has arrived. It recentres at zoom 17 on the last fix
                // and restores the city code of the first fix, which a list tap may have changed
                // to a row's adCode.
                if (currentLocation != null) {
                    CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(firstLatitude, firstLongitude), 17f, 0, 0));
                    aMap.moveCamera(cu);

                    currentCityCode = firstCityCode;
                    initPOISearch(firstLatitude, firstLongitude);
                }
            }
        });

        locationService = new LocationService(mActivity);
        locationService.registerListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Fixes that are null or carry a non-zero error code are ignored entirely.
                if (location == null || location.getErrorCode() != 0) {
                    return;
                }

                // Only the first valid fix moves the camera and sets both city codes. Later fixes
                // keep the user's view but still update the stored coordinates.
                if (currentLocation == null) {
                    currentLocation = location;
                    firstCityCode = location.getCityCode();
                    currentCityCode = location.getCityCode();
                    LogUtils.d("test", "currentCityCode=" + currentCityCode);
                    CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 17f, 0, 0));
                    aMap.moveCamera(cu);
                } else {
                    currentLocation = location;
                }

                String province = location.getProvince();
                String city = location.getCity();
                String district = location.getDistrict();
                String street = location.getStreet();
                String streetNum = location.getStreetNum();
                firstLatitude = location.getLatitude();
                firstLongitude = location.getLongitude();
                latitudeInfo = "{\"latitude\":\"" + firstLatitude + "\",\"longitude\":\"" + firstLongitude + "\"}";

                // A new bean replaces the old one on every fix, and each fix also starts a nearby
                // search that replaces the visible list.
                locationBean = new LocationBean();
                locationBean.setProvince(province);
                locationBean.setCity(city);
                locationBean.setDistrict(district);
                locationBean.setStreet(street);
                locationBean.setStreetNum(streetNum);
                locationBean.setLatitude(firstLatitude);
                locationBean.setLongitude(firstLongitude);
                locationBean.setLatitudeInfo(latitudeInfo);
                initPOISearch(firstLatitude, firstLongitude);
            }
        });
        locationService.initLocation();
        locationService.startlocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Shuts down the location client and nulls the reference, so it is destroyed only once.
        if (locationService.mLocationClient != null) {
            locationService.mLocationClient.onDestroy();
            locationService.mLocationClient = null;
        }
    }

    private void initPOISearch(String _type) {
        // Keyword query inside the current city code, or the fixed fallback city when the code is
        // empty, asking for up to 20 items. Unlike the coordinate variant, it shows no waiting
        // dialog.
        query = new PoiSearch.Query(_type, "", currentCityCode.length() == 0 ? "深圳市" : currentCityCode);
        query.setPageSize(20);//设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);
        try {
            PoiSearch poiSearch = new PoiSearch(mActivity, query);

            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int resultCode) {
                    LogUtils.d("test", "onPoiSearched");
                    // Passes the result on whatever the result code is; a failed search gives a
                    // null or empty result, which initAddressList ignores.
                    initAddressList(poiResult);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                    // 返回Poi搜索的Poi详情结果列表和错误码
                    LogUtils.d("test", "onPoiItemSearched");
                }
            });
            poiSearch.searchPOIAsyn();//异步搜索
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nearby query with an empty keyword, limited to a circle of radius 1000 around the given
     * point, with the same city scoping and page size as the keyword search.
     */
    private void initPOISearch(double _latitude, double _longitude) {
        query = new PoiSearch.Query("", "", currentCityCode.length() == 0 ? "深圳市" : currentCityCode);
        query.setPageSize(20);//设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);
        try {
            PoiSearch poiSearch = new PoiSearch(mActivity, query);
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(_latitude, _longitude), 1000));
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int resultCode) {
                    LogUtils.d("test", "onPoiSearched");
                    initAddressList(poiResult);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                    // 返回Poi搜索的Poi详情结果列表和错误码
                    LogUtils.d("test", "onPoiItemSearched");
                }
            });
            // Shows a waiting dialog with a 5000 ms timeout. initAddressList dismisses it when
            // results arrive, and the timeout covers the case where they do not.
            queryDialog = DialogInstance.showToastDialog(mActivity, "正在查询地点，请稍后", 0, 5000L);
            poiSearch.searchPOIAsyn();//异步搜索
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    private void initAddressList(PoiResult _result) {
        // The dialog is dismissed even when the result turns out to be null or empty, so a failed
        // search does not leave it on screen.
        if (queryDialog != null && queryDialog.isShowing()) queryDialog.dismiss();
        if (_result == null) return;
        if (_result.getPois() == null) return;
        ArrayList<PoiItem> poiItems = _result.getPois();

        LogUtils.d("list.size()", "" + _result.toString());
        LogUtils.d("list.size()", "" + poiItems.size());

        // On page 1 the old rows and the selection are dropped; on any other page new rows are
        // appended after the existing ones.
        if (currentPage == 1) {
            listString.clear();
            currentPosition = -1;
        }
        for (int i = 0; i < poiItems.size(); i++) {
            PoiItem poiItem = poiItems.get(i);
            LogUtils.d("POI的地址", poiItem.getSnippet());
            LogUtils.d("POI的名称", poiItem.getTitle());

            HashMap<String, Object> map = new HashMap<>();
            map.put("name", poiItem.getTitle());
            map.put("address", poiItem.getSnippet());
            map.put("editAddress", poiItem.getSnippet());
            map.put("adCode", poiItem.getAdCode());
            map.put("latitude", poiItem.getLatLonPoint().getLatitude());
            map.put("longitude", poiItem.getLatLonPoint().getLongitude());
            map.put("province", poiItem.getProvinceName());
            map.put("city", poiItem.getCityName());

            listString.add(map);
        }

        // Creates the adapter on the first result only. Later calls refresh the same adapter
        // through setCurrentPosition, which gets the shared, updated list.
        if (locationAdapter == null) {
            recycler.setLayoutManager(new GridLayoutManager(this, 1));
            locationAdapter = new MapLocationAdapter(AMapChoiceActivity.this, listString, new MapLocationAdapter.OnClickLister() {
                @Override
                public void click(int position) {
                    // Stamping lastClickTime here makes the camera move that setMarker triggers
                    // fall inside the 600 ms window of isFastQueryAddress, so the list the user is
                    // picking from stays in place.
                    lastClickTime = System.currentTimeMillis();
                    currentPosition = position;
                    locationAdapter.setCurrentPosition(currentPosition, listString);

                    // Later searches are scoped to the tapped row's adCode until the locate button
                    // restores the first fix's city code.
                    currentCityCode = (String) listString.get(position).get("adCode");
                    double latitude = (double) listString.get(position).get("latitude");
                    double longitude = (double) listString.get(position).get("longitude");
                    setMarker(latitude, longitude);
                }
            });
            recycler.setAdapter(locationAdapter);
        }
        locationAdapter.setCurrentPosition(currentPosition, listString);
    }

    /**
     * 快速操作
     */
    private static long lastClickTime = 0;

    /**
     * Returns true when called less than 600 ms after the stored stamp, and in that case leaves
     * the stamp unchanged. Otherwise it moves the stamp to now and returns false. Calls at 0, 400
     * and 700 ms after a stamp at 0 return true, true and false.
     */
    public static boolean isFastQueryAddress() {
        long time = System.currentTimeMillis();

        if ((time - lastClickTime) < 600) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The first call centres the camera at zoom 17 and creates the marker at the target's screen
     * pixel, centre-anchored. Later calls only recentre and play the jump animation.
     */
    private void setMarker(double _latitude, double _longitude) {
        LogUtils.d("test", "aMap.getMapScreenMarkers().size()=" + aMap.getMapScreenMarkers().size());
        if (screenMarker == null) {
            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(_latitude, _longitude), 17f, 0, 0));
            aMap.moveCamera(cu);
            View view = getLayoutInflater().inflate(R.layout.marker_view, null);
            LatLng latlng = new LatLng(_latitude, _longitude);
            //将经纬度转成屏幕像素，基于地图View，左上角为坐标原点
            Point markerPoint = aMap.getProjection().toScreenLocation(latlng);

            MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromView(view));
            screenMarker = aMap.addMarker(markerOptions);
            screenMarker.setPositionByPixels(markerPoint.x, markerPoint.y);
        } else {
            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(_latitude, _longitude), 17f, 0, 0));
            aMap.moveCamera(cu);
            startJumpAnimation(_latitude, _longitude);
        }

        LogUtils.d("test", "aMap.getMapScreenMarkers().size()=" + aMap.getMapScreenMarkers().size());
    }

    /**
     * Jumps the marker from its current position and then starts a nearby search there. The
     * overload below jumps from given coordinates and starts no search.
     */
    public void startJumpAnimation() {
        //使用自定义的插值器
        if (screenMarker != null) {
            LatLng latLng = screenMarker.getPosition();
            Point startPoint = aMap.getProjection().toScreenLocation(latLng);
            // The target is found by moving the start pixel 125 dp up the screen and converting it
            // back to a map point, so the jump height stays the same on screen at any zoom.
            startPoint.y -= DensityUtil.dp2px(this, 125);
            LatLng endLatLng = aMap.getProjection().fromScreenLocation(startPoint);
            Animation animation = new TranslateAnimation(endLatLng);
            Interpolator interpolator = new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // The curve rises and returns. Inputs 0, 0.25 and 0.5 map to 0, 0.375 and
                        // 0.5, and inputs 0.75 and 1 map to about 0.067 and 0. The marker
                        // therefore climbs halfway to the target, about 62.5 dp, and falls back
                        // over the 600 ms.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            };
            animation.setInterpolator(interpolator);
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();
            initPOISearch(latLng.latitude, latLng.longitude);
        } else {
            Log.e("amap", "screenMarker is null");
        }
    }

    public void startJumpAnimation(double _latitude, double _longitude) {
        //使用自定义的插值器
        if (screenMarker != null) {
            LatLng latLng = new LatLng(_latitude, _longitude);
            Point startPoint = aMap.getProjection().toScreenLocation(latLng);
            // The same 125 dp offset as above, measured from the given coordinates rather than the
            // marker's stored position.
            startPoint.y -= DensityUtil.dp2px(this, 125);
            LatLng endLatLng = aMap.getProjection().fromScreenLocation(startPoint);
            Animation animation = new TranslateAnimation(endLatLng);
            Interpolator interpolator = new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // The same rise-and-return curve as above: 0 at both ends, 0.5 at the
                        // midpoint.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            };
            animation.setInterpolator(interpolator);
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();
        } else {
            Log.e("amap", "screenMarker is null");
        }
    }
}
