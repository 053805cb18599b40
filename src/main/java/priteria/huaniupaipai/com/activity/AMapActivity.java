/*
 * Shows a store on an AMap map and offers navigation to it through an installed map app. onCreate
 * reads the store's name, address and a "longitude|latitude" location from the intent extras. It
 * centres the camera on that spot, drops a custom marker there and wires the guide button to a
 * dialog whose buttons open Baidu or AMap navigation. Each activity lifecycle callback is
 * forwarded to the MapView. If the chosen map app is missing, the user is told and sent to the app
 * market instead.
 */
package priteria.huaniupaipai.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.BarUtils;

import java.net.URISyntaxException;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class AMapActivity extends AppCompatActivity {

    private AppCompatActivity mActivity;
    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);
        mActivity = this;
        // The status bar is made transparent with light-mode (dark) icons only when NEW_USER is 1;
        // otherwise the theme's bar is kept.
        if (MyApplication.NEW_USER == 1) {
            BarUtils.transparentStatusBar(this);
            BarUtils.setStatusBarLightMode(this, true);
        }
        AppCompatImageView back = findViewById(R.id.back);
        final TextView address = findViewById(R.id.addressDetails);
        TextView storeName = findViewById(R.id.storeName);
        LinearLayoutCompat guid = findViewById(R.id.guideLin);
        final MapView mapView = findViewById(R.id.map);
        mMapView = mapView;
        ViewTreeObserver observer = mapView.getViewTreeObserver();
        // Runs after the first layout and hides the second child of the map's first child view. It
        // then unregisters itself so later layouts don't repeat the lookup.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ((ViewGroup) mapView.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // MapView must receive onCreate with the saved state before getMap() and the other
        // forwarded lifecycle calls.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setTrafficEnabled(true);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // The extras must contain "location"; a missing bundle or key throws a
        // NullPointerException below.
        Bundle bundle = getIntent().getExtras();
        final String location = bundle.getString("location");
        String storeNames = bundle.getString("storeName");
        final String addresss = bundle.getString("storeAddress");
        storeName.setText(storeNames);
        address.setText(addresss);
        // location is "longitude|latitude", so index 1 is latitude and index 0 longitude:
        // "116.40|39.90" becomes LatLng(39.90, 116.40). Fewer than two parts throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        final String[] location_markers = location.split("\\|");
        // Zoom 17 with tilt and bearing 0 gives a straight-down, north-up view.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(location_markers[1]), Double.parseDouble(location_markers[0])), 17, 0, 0)));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(
                new LatLng(Double.parseDouble(location_markers[1]),
                        Double.parseDouble(location_markers[0])));
        markerOptions.title(storeNames).snippet(addresss);
        markerOptions.draggable(true);
        // The marker image is rendered from the inflated marker_view layout instead of the default
        // pin.
        markerOptions.icon(
                BitmapDescriptorFactory.fromView(
                        getLayoutInflater().inflate(R.layout.marker_view, null)));
        markerOptions.setFlat(true);
        aMap.addMarker(markerOptions);
        guid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left button navigates with Baidu Maps and the right with AMap; both receive
                // the same latitude, longitude and address.
                DialogInstance.showChoiceOtherMapDialog(getSupportFragmentManager(), true, true, new DialogInstance.DialogTwoButtonClick() {
                    @Override
                    public void ClickedLeft() {
                        checkBaiduMap(Double.parseDouble(location_markers[1]), Double.parseDouble(location_markers[0]), addresss);
                    }

                    @Override
                    public void ClickedRight() {
                        checkGaodeMap(Double.parseDouble(location_markers[1]), Double.parseDouble(location_markers[0]), addresss);
                    }

                    @Override
                    public void onShowChange(boolean showFlag) {

                    }
                });
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each lifecycle callback is forwarded to mMapView; skipping one leaves the map's rendering
     * and resources out of step with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * The coordinates go into AMap's navi URI as read, without the conversion the Baidu path
     * applies.
     */
    private void checkGaodeMap(double lat, double lon, String poiname) {

        if (isInstallApk(mActivity, "com.autonavi.minimap")) {
            try {
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + "&poiname=" + poiname + "&lat=" + lat + "&lon=" + lon + "&dev=" + 0);
                startActivity(intent);
            } catch (URISyntaxException e) {
                // A malformed URI is only logged; nothing is shown to the user.
                LogUtils.e("intent", e.getMessage());
            }
        } else {
            Toast.makeText(mActivity, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=" + "com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void checkBaiduMap(double gd_lat, double gd_lon, String poiname) {
        if (isInstallApk(mActivity, "com.baidu.BaiduMap")) {
            try {
                // The position is converted to Baidu's coordinate system first. bd_loc[0] is
                // latitude and bd_loc[1] longitude, matching the latlng:lat,lon order below.
                double[] bd_loc = gd2bd(gd_lat, gd_lon);
                Intent intent = Intent.getIntent(
                        "intent://map/direction?destination=" +
                                "latlng:" + bd_loc[0] + "," + bd_loc[1] + "|name:" + poiname +
                                "&mode=driving&region=" +
                                "&src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent);
            } catch (URISyntaxException e) {
                LogUtils.e("intent", e.getMessage());
            }
        } else {
            Toast.makeText(mActivity, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=" + "com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Converts AMap (GCJ-02) coordinates to Baidu's BD-09. It treats (lon, lat) as a point and
     * nudges its radius and angle by small terms with frequency X_PI, about 52.36. It then adds
     * fixed offsets of 0.006 to latitude and 0.0065 to longitude. Index 0 of the result is
     * latitude and index 1 longitude.
     */
    private double[] gd2bd(double gd_lat, double gd_lon) {
        double[] bd_loc = new double[2];
        double X_PI = Math.PI * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        bd_loc[0] = z * Math.sin(theta) + 0.006;
        bd_loc[1] = z * Math.cos(theta) + 0.0065;
        return bd_loc;
    }

    /**
     * Scans the installed packages for an exact name match and returns at the first hit; false if
     * none matches.
     */
    public static boolean isInstallApk(Activity activity, String packageName) {
        List<PackageInfo> packageInfoList = activity.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            String name = packageInfoList.get(i).packageName;
            if (name.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
