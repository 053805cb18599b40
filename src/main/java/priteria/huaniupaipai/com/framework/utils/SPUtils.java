/*
 * A lazily created singleton over one private SharedPreferences file named "manager", with typed
 * getters and savers plus JSON helpers for objects. getInstance builds the instance from the first
 * Context it receives and reuses it afterwards; destroy clears the fields and the static
 * reference, so the next getInstance builds a new one. Every save commits synchronously on the
 * calling thread. Objects are written with Gson and read back with fastjson, so reading depends on
 * fastjson mapping Gson's output onto the target class.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.List;

/**
 * SharedPreferences存储
 */
public class SPUtils{
	// manager表名
	private static final String PREFERENCE_NAME = "manager";
	// 表名中的其他内容
	public final static String USERID="userId";
	public final static String TOKEN= "token";
	public final static String ORDERBY= "orderBy";
	//城市
	public final static String CURRENT_CITY= "currentCity";
	//版本
	public final static String KEY_VERSION_INFO= "versionInfo";
	//搜索保存
	public final static String ISLOGIN= "user";//用户信息是否存在
	public final static String SEARCH_HISTORY = "search_history";//搜索历史
	public final static String SEARCH_HOME_TAG_HISTORY = "searchHomeHistory";//搜索历史
	public final static String SEARCH_TAG_HISTORY = "searchHistory";//搜索历史
	public final static String AUCTION_DIALOG_HISTORY = "auction_history";
	/**
	 * LOCATION and KEY_LOCATION are both "location", so they read and write the same entry.
	 */
	public final static String LOCATION = "location";

	

	//	第一次加入竞拍
	public static final String JOIN_TIME="join_time";
	public static final String SHOW_BOND_DIALOG="showBondDialog";

	/**
	 * KEY_USER and ISLOGIN are both "user", so they share one entry.
	 */
	public static final String KEY_USER="user";//个人中心参与过的cookie
	public static final String KEY_USER_PERSONAL="user_personal";//个人是切换的cookie
	public static final String KEYCURRENT_CITY_PERSONAL="personal";//个人城市切换记录用于标记
	public static final String KEY_USER_CENTER_INFO="user_center_info";//用户信息缓存



	public static final String KEYTAG="keyTag";
	public static final String KEY_LOCATION="location";
	public static final String FIRST_NEW_USER="first_new_user";
	public final static String MEDIA_CODE= "MediaCode";

	public final static String MAX_NUMBER= "maxNumber";
	public final static String TEXTTYPE= "textType";
	public final static String LATITUDE_INFO= "latitudeInfo";
	public final static String IDENTITY= "identity";
	public final static String FIRM="firm";
	public final static String CHUAN_BO="chuanbo";
	// 不能在多进程之间进行数据共享
	private static SPUtils preferenceUtil;
	// 编辑器
	private SharedPreferences.Editor ed;
	// SharedPreferences对象
	private SharedPreferences sp;

	//方法（本类单例--防止出现多个相同的工具类对象出现）
	@SuppressLint("CommitPrefEdits") 
	public static SPUtils getInstance(Context mContext) {
		// The first Context passed is the one used; later contexts are ignored as long as this
		// instance lives.
		if (preferenceUtil == null) {
			preferenceUtil = new SPUtils(mContext);
		}
		return preferenceUtil;
	}
	//构造
	private SPUtils(Context mContext) {
		init(mContext);
	}
	//注销
	public void destroy() {
		// After destroy, an instance still held elsewhere has null sp and ed. Its getters and most
		// of its savers then throw NullPointerException, saveInt does nothing, and
		// getString(Context, ...) is the one method that reopens the file.
		sp = null;
		ed = null;
		preferenceUtil = null;
	}
	
	// 获取存储boolean值
	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}
	
	// 获取存储int值
	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}
	// 获取存储long值
	public long getLong(String key, long defValue) {
		return sp.getLong(key, defValue);
	}
	
	// 获取存储String值
	@SuppressLint("CommitPrefEdits") 
	public String getString(Context mContext, String key, String defValue) {
		// Reopens the file with the given Context when sp or ed has been cleared, for example by
		// destroy.
		if (sp == null || ed == null) {
			sp = mContext.getSharedPreferences(PREFERENCE_NAME,
					Context.MODE_PRIVATE);
			ed = sp.edit();
		}
		if (sp != null) {
			return sp.getString(key, defValue);
		} else {
			return defValue;
		}
	}
	
	// 获取存储String值(优化后)
	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}
	
	// 初始化Sp
	@SuppressLint("CommitPrefEdits") 
	public void init(Context mContext) {
		// An exception while opening the file is swallowed and leaves sp and ed null, so later
		// calls fail instead of this one.
		if (sp == null || null == ed) {
			try {
				sp = mContext.getSharedPreferences(PREFERENCE_NAME,
						Context.MODE_PRIVATE);
				ed = sp.edit();
			} catch (Exception e) {

			}
		}
	}
	//移除
	public void remove(String key) {
		ed.remove(key);
		// commit writes to disk before returning; its boolean success result is ignored.
		ed.commit();
	}
	//存Boolean值
	public void saveBoolean(String key, boolean value) {
		ed.putBoolean(key, value);
		ed.commit();
	}
	//存int
	public void saveInt(String key, int value) {
		// Unlike the other savers, this one checks ed, so after destroy it does nothing instead of
		// throwing.
		if (ed != null) {
			ed.putInt(key, value);
			ed.commit();
		}
	}
	//存long值
	public void saveLong(String key, long value) {
		ed.putLong(key, value);
		ed.commit();
	}
	//存String
	public void saveString(String key, String value) {
		ed.putString(key, value);
		ed.commit();
	}
	// 存储(可以存储任意类型的对象)
	public void put(String key, Object obj) {
		// The Gson output replaces any existing value for the key; a null obj is stored as the
		// string "null".
		Gson gson = new Gson(); // Gson可以将对象转换成json
		String json = gson.toJson(obj);
		saveString(key, json);
	}
	// 存储(可以存储任意类型的集合)
	public void putList(String key, List list) {
		Gson gson = new Gson(); // Gson可以将对象转换成json
		String json = gson.toJson(list);
		saveString(key, json);
	}

	/**
	 * 获取保存的用户对象
	 * @param cookieKey
	 * @return
	 */
	public <T> T getUserInfo(String cookieKey, Class<T> clazz) throws Exception {
		// A missing or empty entry returns null. Malformed JSON makes fastjson throw, and the
		// exception reaches the caller through the throws clause.
		String json = sp.getString(cookieKey, "");
		if (!TextUtils.isEmpty(json)) {
			JSONObject object = JSON.parseObject(json);
			return (T) (JSONObject.toJavaObject(object, clazz));

		}
		return null;
	}
	/**
	 * 获取保存的对象
	 * @param cookieKey
	 * @return
	 */
	public <T> T getBean(String cookieKey, Class<T> clazz) throws Exception {
		String json = sp.getString(cookieKey, "");// 获取JSON对象
		if(!TextUtils.isEmpty(json)){
			JSONObject object = JSON.parseObject(json); // json转json对象
			return (T) (JSONObject.toJavaObject(object, clazz));// 返回对象

		}
		return null;
	}
	/**
	 * 获取保存的List对象
	 * @param cookieKey
	 * @return
	 */
	public <T> T getListBean(String cookieKey, Class<T> clazz) throws Exception {
		// As in getBean, a missing or empty entry returns null; the stored text must be a JSON
		// array, which is converted to clazz.
		String json = sp.getString(cookieKey, "");// 获取JSON对象
		if(!TextUtils.isEmpty(json)){
			JSONArray object = JSON.parseArray(json); // json转json数组
			return (T) (JSONObject.toJavaObject(object, clazz));// 返回list集合
		}
		return null;
	}

}
