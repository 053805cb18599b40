/*
 * Owns one AMap location client built from the given Context and sets it up for a single
 * high-accuracy fix. Callers construct it, then call initLocation and registerListener, then
 * startlocation. One lock covers creation, configuration and start, so these steps cannot
 * interleave across threads.
 */
package priteria.huaniupaipai.com.framework.service;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Wraps one AMap location client. When the client cannot be built, it stays null, register, start and init
 * do nothing, and getClient returns null.
 */
public class LocationService {
	public AMapLocationClient mLocationClient = null;
	/**
	 * Guards mLocationClient in the constructor, initLocation and startlocation; registerListener
	 * and getClient read it without taking the lock.
	 */
	private Object objLock = new Object();
	public LocationService(Context locationContext) {
		synchronized (objLock) {
			if (mLocationClient == null) {
				try {
					mLocationClient =new AMapLocationClient(locationContext);//高德地图定位
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public AMapLocationClient getClient() {
		return mLocationClient;
	}

	public void registerListener(AMapLocationListener listener) {
		if (listener!= null && mLocationClient != null) {
			mLocationClient.setLocationListener(listener);
		}
	}

	public void startlocation() {
		synchronized (objLock) {
			// The isStarted check turns a repeat call on a running client into a no-op.
			if (mLocationClient != null && !mLocationClient.isStarted()) {
				mLocationClient.startLocation();

			}
		}
	}

	public void initLocation(){
		synchronized (objLock) {
			if (mLocationClient != null) {
				//初始化定位参数
				AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
				/**
				 * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
				 */
				mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

				// Asks for a single fix rather than continuous updates, with the 20000 ms (20 s)
				// HTTP timeout set below.
				mLocationOption.setOnceLocation(true);
				/**
				 * 获取最近的精确定位结果
				 */
				mLocationOption.setOnceLocationLatest(true);
				/**
				 * 设置请求超时时间
				 */
				mLocationOption.setHttpTimeOut(20000);
				/**
				 * 设置是否开启缓存
				 */
				mLocationOption.setLocationCacheEnable(true);

				//给定位客户端对象设置定位参数
				mLocationClient.setLocationOption(mLocationOption);
			}
		}
	}
}
