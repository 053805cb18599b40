/*
 * Static helpers that turn raw values into display text: amounts with fixed decimals, date strings
 * in several patterns, pay-type labels, elapsed-time strings, joined lists and distances. The
 * distance helpers measure between two points with the AMap CoordinateConverter. The string-based
 * distance helpers also read the device location stored as JSON in SPUtils under "latitudeInfo"
 * and compare it with a "|"-separated pair. The two error handlers read the JSON error body of a
 * Retrofit HttpException and then show one of three things: a dialog on a live Activity, a toast
 * when no Activity is given, or a generic request-failure message. playMoneyAnim animates a
 * TextView between two amounts. Every SimpleDateFormat and DecimalFormat is created inside the
 * call that uses it, so no formatter is shared between calls.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class StringUtils {
	private String reg = "[\\u4e00-\\u9fa5]";

	/**
	 * 表示以字符串形式构造 数字 加逗号处理
	 */
	public static String addComma(String str) {
		// Grouping runs on the reversed text so that commas count from the last digit: "1234567"
		// reverses to "7654321", the loop builds "765,432,1", and reversing restores the original
		// digit order.
		String reverseStr = new StringBuilder(str).reverse().toString();
		// A lone "0" is returned at once; any other input goes through the grouping below.
		if (reverseStr.equals("0")) {
			return reverseStr;
		}
		String strTemp = "";
		for (int i = 0; i < reverseStr.length(); i++) {
			// When fewer than three characters remain, the rest is appended without a comma and
			// the loop stops. For a length that is a multiple of three, the tail appended here is
			// empty and follows a trailing comma.
			if (i * 3 + 3 > reverseStr.length()) {
				strTemp += reverseStr.substring(i * 3, reverseStr.length());
				break;
			}
			strTemp += reverseStr.substring(i * 3, i * 3 + 3) + ",";
		}
		// Strips the comma left by a final full group of three, as in "654,321," from "123456".
		if (strTemp.endsWith(",")) {
			strTemp = strTemp.substring(0, strTemp.length() - 1);
		}
		String resultStr = new StringBuilder(strTemp).reverse().toString();
		String lastStr = resultStr.substring(0, resultStr.lastIndexOf(","))
				+ resultStr.substring(resultStr.lastIndexOf(",") + 1, resultStr.length());
		return lastStr;
	}

	/**
	 * Truncates rather than rounds, and shows no trailing zeros: 1.239 gives "1.23", 1.5 gives
	 * "1.5", 2.0 gives "2". FLOOR moves negatives away from zero, so -1.231 gives "-1.24".
	 */
	public static String formatDoublePointTwo(double dou) {
		DecimalFormat nf = new DecimalFormat();
		nf.setMaximumFractionDigits(2);//设置小数点之后的位数    
		nf.setGroupingSize(0);//去掉千分位符   
		nf.setRoundingMode(RoundingMode.FLOOR);//设置截断模式    
		String string = nf.format(dou);//用format()方法进行字符串格式化    
		return string;
	}

	/**
	 * The pattern always prints two decimals and at least one integer digit, with no grouping: 5
	 * gives "5.00" and 1234.5 gives "1234.50". DecimalFormat rounds HALF_EVEN by default, so 0.125
	 * gives "0.12".
	 */
	public static String formatDoublePointTwoV2(double dou) {
		String ret = "0.00";
		try {
			// #是数字 0是补0操作
			DecimalFormat df = new DecimalFormat("#####0.00");
			ret = df.format(dou);
		} catch (Exception e) {
			// Any formatting exception falls back to the same text as a zero amount.
			ret = "0.00";
		}
		return ret;
	}

	public static String formatDoublePointTwoV3(double dou) {
		String ret = "0.00";
		// Delegates to the double overload of formatDoublePointTwoV2; the initial "0.00" is always
		// overwritten.
		ret = formatDoublePointTwoV2(dou);
		return ret;
	}

	public static String formatDoublePointTwoV3(BigDecimal dou) {
		String ret = "0.00";
		// Overload resolution sends a BigDecimal to the BigDecimal overload of
		// formatDoublePointTwoV2, which formats the exact decimal value rather than a double
		// approximation.
		ret = formatDoublePointTwoV2(dou);
		return ret;
	}

	/**
	 * Same scheme as formatDoublePointTwoV2 but with one decimal, and HALF_EVEN again: 2.25 gives
	 * "2.2" and 7 gives "7.0".
	 */
	public static String formatDoublePointOneV2(double dou) {
		String ret = "0.0";
		try {
			// #是数字 0是补0操作
			DecimalFormat df = new DecimalFormat("#####0.0");
			ret = df.format(dou);
		} catch (Exception e) {
			ret = "0.0";
		}
		return ret;
	}

	public static String formatDoublePointTwoV2(BigDecimal dou) {
		String ret = "0.00";
		try {
			// #是数字 0是补0操作
			DecimalFormat df = new DecimalFormat("#####0.00");
			ret = df.format(dou);
		} catch (Exception e) {
			ret = "0.00";
		}
		return ret;
	}

	/** The unit price, total over quantity: 160.00 for 2 gives "80.00"; a missing, zero or non-numeric quantity gives the total. */
	public static String formatUnitPrice(BigDecimal total, String qty) {
		try {
			// The quotient is already rounded HALF_UP to two places, so the HALF_EVEN formatter
			// does not round it again: a total of 0.25 over 2 gives 0.125, then "0.13", where
			// formatting 0.125 directly would give "0.12". Parsing a bad quantity and dividing by
			// zero both throw RuntimeExceptions, which are caught below.
			return formatDoublePointTwoV2(total.divide(new BigDecimal(qty), 2, RoundingMode.HALF_UP));
		} catch (RuntimeException e) {
			return formatDoublePointTwoV2(total);
		}
	}

	public static String formatTimeYMD(String date) {
		// The input must start with a full date and time. parse reads from the start of the text
		// and ignores anything after the seconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date parse = sdf.parse(date);
			return new SimpleDateFormat("yyyy-MM-dd").format(parse);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A parse failure returns a fixed failure message rather than null, so callers can put the
		// result straight into a view.
		return "日期获取失败";
	}

	public static Date formatTimeYMDV2(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date parse = sdf.parse(date);
			return parse;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Unlike the String-returning formatters, this one signals a parse failure with null, so
		// callers must check the result.
		return null;
	}

	public static String formatTimeYMDV3(String date) {
		if (TextUtils.isEmpty(date)) {
			return "";
		}
		// The input needs at least two hyphens, or indexing split[1] or split[2] throws. Parts
		// after the third are dropped.
		String[] split = date.split("-");
		String s = split[0];
		// Only one-digit month and day parts are zero-padded: a month of "3" becomes "03", while
		// the year and any part with two or more digits pass through unchanged.
		String s1 = split[1].length() == 1 ? "0" + split[1] : split[1];
		String s2 = split[2].length() == 1 ? "0" + split[2] : split[2];
		return s + "-" + s1 + "-" + s2;
	}

	public static String formatTimeYMDV2(Date date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parsing and reformatting with the same pattern normalises the text. Single-digit fields are
	 * padded, and because SimpleDateFormat is lenient by default, out-of-range fields roll over: a
	 * minute of 61 becomes minute 1 of the next hour.
	 */
	public static String formatTimeYMD2(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date parse = sdf.parse(date);
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parse);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "日期获取失败";
	}

	public static String formatTimeYMD(Date date) {
		try {
			// This overload drops the seconds; formatTimeYMD2(Date) keeps them.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "日期获取失败";
	}

	public static String formatTimeYMD2(Date date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "日期获取失败";
	}

	public static String formatTimeYMD3(Date date) {
		try {
			// Leaves out the year, so only month, day, hour and minute are shown.
			return new SimpleDateFormat("MM-dd HH:mm").format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "日期获取失败";
	}

	public static Date getDate(String date) {
		try {
			// The pattern with seconds is tried first because parse ignores trailing text. Trying
			// the minute-only pattern first would accept full timestamps and silently drop their
			// seconds.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return sdf.parse(date);
		} catch (Exception e) {
			try {
				// Input without seconds fails the first pattern and is parsed here. If both
				// patterns fail, the method returns null.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				return sdf.parse(date);
			} catch (Exception e2) {
			}
		}
		return null;
	}

	public static Date getDateV2(String date) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// A timestamp that includes a time also parses here, because the text after the date
			// is ignored and the time is lost.
			return sdf.parse(date);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 在此统一处理
	 * 
	 * @param payType 支付类型 1-体验金 2-余额 3-微信 4-支付宝 5-抖音
	 */
	public static String getPayWayText(String payType) {
		String payText = "";
		try {
			// Each label ends with a space, so callers can append text directly after it. An
			// unknown code returns "", and a null code ends in the catch with "" as well.
			if (payType.equalsIgnoreCase("1")) {
				payText += "体验金支付 ";
			} else if (payType.equalsIgnoreCase("2")) {
				payText += "余额支付 ";
			} else if (payType.equalsIgnoreCase("3")) {
				payText += "微信支付 ";
			} else if (payType.equalsIgnoreCase("4")) {
				payText += "支付宝支付 ";
			} else if (payType.equalsIgnoreCase("5")) {
				payText += "抖音支付 ";
			}
		} catch (Exception e) {
		}
		return payText;
	}

	/**
	 * 秒数转换为 时:分:秒
	 */
	public static String millisecondsConvertToDHMS(long millisecond) {
		// The argument is taken as a count of seconds: 3725 gives 1 hour, 2 minutes and 5 seconds,
		// so "01:02:05". Hours are not capped at 24, so 90000 gives "25:00:00", and hours of 100
		// or more simply print more digits.
		long hour = millisecond / (60 * 60);//小时
		long minute = (millisecond % (60 * 60)) / 60;//分钟
		long second = millisecond % 60;//秒
		String hourStr = hour >= 10 ? hour + ":" : "0" + hour + ":";
		String minStr = minute >= 10 ? minute + ":" : "0" + minute + ":";
		String secondStr = second >= 10 ? second + "" : "0" + second;
		return hourStr + minStr + secondStr;
	}

	/**
	 * 将List的string以,分开
	 */
	public static String getStr(List<String> list) {
		// Null and empty lists both give "". Otherwise the trailing separator added by the loop is
		// cut off, so ["a","b"] gives "a,b".
		String str = "";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				str += list.get(i) + ",";
			}
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

	/**
	 * 将List的string以|分开
	 */
	public static String getStr2(List<String> list) {
		// Same joining as getStr with "|" as the separator: ["a","b"] gives "a|b".
		String str = "";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				str += list.get(i) + "|";
			}
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

	/**
	 * 32位小写md5加密
	 */
	public static String md5Password(String password) {
		StringBuffer buf = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(password.getBytes());
			byte b[] = md.digest();
			int i;
			// Each signed byte is moved into 0 to 255 and written as exactly two hex digits. For
			// example, -1 becomes 255 and "ff", and 10 becomes "0a", which is why values below 16
			// get a leading zero.
			for (byte oldByte : b) {
				i = oldByte;
				if (i < 0) {
					i += 256;
				}
				if (i < 16) {
					buf.append("0");
				}
				buf.append(Integer.toHexString(i));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// If the MD5 algorithm is unavailable, the buffer is still empty and the method returns
		// "".
		return buf.toString();
	}

	public static void md5PasswordErrorToast(Throwable e, Activity activity) {
		if (e instanceof HttpException) {
			ResponseBody body = ((HttpException) e).response().errorBody();
			try {
				// ResponseBody.string() reads and closes the body, so the error body can be read
				// only once per response.
				String json = body.string();
				JSONObject jsonObject = new JSONObject(json);
				// A body with "message" shows that text: as a dialog when the Activity is still
				// alive, or as a toast when no Activity is given. When the Activity is null and
				// there is no message, nothing is shown.
				if (jsonObject.has("message")) {
					String message = jsonObject.getString("message");
					if (activity != null) {
						if (!activity.isFinishing()) {
							DialogInstance.showToastDialog(activity, message, 2);
						}
					} else {
						ToastUtil.toastShort(message);
					}
				} else if (activity != null) {
					if (!activity.isFinishing()) {
						DialogInstance.showToastDialog(activity, "接口请求异常", 2);
					}
				}
			} catch (Exception exp) {
				e.printStackTrace();
				if (activity != null) {
					if (!activity.isFinishing()) {
						DialogInstance.showToastDialog(activity, "接口请求异常", 2);
					}
				}
			}
		} else if (activity != null && !activity.isFinishing()) {
			DialogInstance.showToastDialog(activity, "接口请求异常", 2);
		}
	}

	public static void md5PasswordErrorToastV2(Throwable e, Activity activity) {
		LogUtils.d("test", "0000");
		// 未按返回内容处理时，显示通用的接口异常提示
		boolean showDefaultError = false;
		if (e instanceof HttpException) {
			ResponseBody body = ((HttpException) e).response().errorBody();
			try {
				String json = body.string();
				JSONObject jsonObject = new JSONObject(json);

				if (jsonObject.has("code")) {
					int code = jsonObject.getInt("code");
					// 403 opens the account-frozen dialog without the isFinishing check used by
					// the other branches. Without an Activity it shows the body's message, or the
					// generic text if there is none.
					if (code == 403) {
						if (activity != null) {
							DialogInstance.showAccountFrozenDialog(activity);
						} else {
							ToastUtil.toastShort(jsonObject.optString("message", "接口请求异常"));
						}
					} else if (code == 96024) {
						// For 96024, getString throws if "message" is missing, and the catch below
						// then shows the generic dialog.
						String message = jsonObject.getString("message");
						if (activity != null) {
							DialogInstance.showToastDialog(activity, message, 0);
						} else {
							ToastUtil.toastShort(message);
						}
					} else if (code == 401) {
						if (activity == null) {
							ToastUtil.toastShort("用户信息获取异常,请重新登录");
						} else if (!activity.isFinishing()) {
							// The callback runs when the dialog button is clicked. It sets the
							// stored user id to -1, finishes all activities, opens the login
							// screen from this Activity and then finishes it.
							DialogInstance.showToastDialog(activity, "用户信息获取异常,请重新登录", 2, new DialogInstance.DialogBtnOnclickListerner() {
								@Override
								public void Click() {
									SPUtils.getInstance(activity).saveInt("userId", -1);
									ActivityManager.getAppManager().finishAllActivity();
									NavigationUtils.navigationToLoginActivity(activity);
									activity.finish();
								}
							});
						}
					} else {
						if (jsonObject.has("message")) {
							String message = jsonObject.getString("message");
							if (activity != null) {
								if (!activity.isFinishing()) {
									DialogInstance.showToastDialog(activity, message, 2);
								}
							} else {
								ToastUtil.toastShort(message);
							}
						} else {
							showDefaultError = true;
						}
					}
				} else if (activity != null) {
					if (!activity.isFinishing()) {
						DialogInstance.showToastDialog(activity, "接口请求异常", 2);
					}
				}
			} catch (Exception exp) {
				e.printStackTrace();
				if (activity != null) {
					if (!activity.isFinishing()) {
						DialogInstance.showToastDialog(activity, "接口请求异常", 2);
					}
				}
			}
		} else {
			showDefaultError = true;
		}
		if (showDefaultError && activity != null && !activity.isFinishing()) {
			DialogInstance.showToastDialog(activity, "接口请求异常", 2);
		}
	}

	/**
	 * 数组转集合
	 */
	public static ArrayList<String> toArrayList(String strings[]) {
		// Arrays.asList returns a fixed-size view backed by the array, so copying it into an
		// ArrayList gives a list that can grow and does not write through to the array.
		return new ArrayList<>(Arrays.asList(strings));
	}

	/**
	 * 判断与给定时间的差是否小于60秒
	 *
	 * @param time
	 * @return true 在60秒内 false 在60秒外
	 */
	public static boolean isFastShow(long time) {
		// time is in epoch milliseconds. Exactly 60,000 ms ago gives false, 59,999 ms ago gives
		// true, and a time in the future gives a negative difference and so true.
		return (System.currentTimeMillis() - time) < (60 * 1000);
	}

	/**
	 * @param distance 距离 m
	 * @des 展示距离统一展示
	 */
	public static String getDistanceStr(int distance) {
		// Values below 1000, including negatives, are shown as whole metres, such as "999m".
		if (distance < 1000) {
			return distance + "m";
		}
		// From 1000 up, metres become kilometres with truncation and no trailing zeros: 1234 gives
		// "1.23Km" and 2000 gives "2Km".
		double d = distance / 1000f;
		return StringUtils.formatDoublePointTwo(d) + "Km";
	}

	public static String getLocationLatLng(double latitude1, double longitude1, double latitude2, double longitude2) {
		try {
			// The distance is treated as metres. The switch to kilometres happens above 100 here,
			// against 1000 in getDistanceStr, so 150 gives "0.15Km" and 80.456 gives "80.45m". Any
			// exception returns "".
			float dis = com.amap.api.location.CoordinateConverter.calculateLineDistance(new DPoint(latitude1, longitude1), new DPoint(latitude2, longitude2));
			if (dis > 100) {
				return StringUtils.formatDoublePointTwo(dis / 1000f) + "Km";
			} else {
				return StringUtils.formatDoublePointTwo(dis) + "m";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static float getLocationLatLngV2(double latitude1, double longitude1, double latitude2, double longitude2) {
		try {
			float dis = com.amap.api.location.CoordinateConverter.calculateLineDistance(new DPoint(latitude1, longitude1), new DPoint(latitude2, longitude2));
			return dis;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failure returns 0, the same value as two identical points, so callers cannot tell the
		// two cases apart.
		return 0f;
	}

	public static void setLocationLatLng(Context context, String location_x_y, TextView txt) {
		try {
			String[] split = null;
			// The location must be "<longitude>|<latitude>": the part after "|" goes into the
			// DPoint's first (latitude) slot. Text without "|" leaves the view unchanged.
			if (location_x_y.contains("|")) {
				split = location_x_y.split("\\|");
				float latitude2 = Float.parseFloat(split[1]);
				float longitude2 = Float.parseFloat(split[0]);
				DPoint dPoint = new DPoint(latitude2, longitude2);
				// The other end of the measurement is the location saved as JSON with string
				// fields "latitude" and "longitude". When nothing is saved, the TextView keeps its
				// previous text.
				String latitudeInfo = SPUtils.getInstance(context).getString("latitudeInfo", "");
				String latitude = null;
				String longitude = null;
				float dis = 0f;
				if (!TextUtils.isEmpty(latitudeInfo)) {
					JSONObject locationObj = new JSONObject(latitudeInfo);
					latitude = locationObj.getString("latitude");
					longitude = locationObj.getString("longitude");
					dis = com.amap.api.location.CoordinateConverter.calculateLineDistance(dPoint, new DPoint(Float.parseFloat(latitude), Float.parseFloat(longitude)));
					if (dis > 100) {
						txt.setText(StringUtils.formatDoublePointTwo(dis / 1000f) + "Km");
					} else {
						txt.setText(StringUtils.formatDoublePointTwo(dis) + "m");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the three-argument overload, except that prefix is placed before the distance text.
	 */
	public static void setLocationLatLng(Context context, String location_x_y, TextView txt, String prefix) {
		try {
			String[] split = null;
			if (location_x_y.contains("|")) {
				split = location_x_y.split("\\|");
				float latitude2 = Float.parseFloat(split[1]);
				float longitude2 = Float.parseFloat(split[0]);
				DPoint dPoint = new DPoint(latitude2, longitude2);
				String latitudeInfo = SPUtils.getInstance(context).getString("latitudeInfo", "");
				String latitude = null;
				String longitude = null;
				float dis = 0f;
				if (!TextUtils.isEmpty(latitudeInfo)) {
					JSONObject locationObj = new JSONObject(latitudeInfo);
					latitude = locationObj.getString("latitude");
					longitude = locationObj.getString("longitude");
					dis = com.amap.api.location.CoordinateConverter.calculateLineDistance(dPoint, new DPoint(Float.parseFloat(latitude), Float.parseFloat(longitude)));
					if (dis > 100) {
						txt.setText(prefix + StringUtils.formatDoublePointTwo(dis / 1000f) + "Km");
					} else {
						txt.setText(prefix + StringUtils.formatDoublePointTwo(dis) + "m");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the text instead of setting it. The result is "" when there is no "|", no saved
	 * location, or a parse failure.
	 */
	public static String setLocationLatLng(Context context, String location_x_y) {
		try {
			String[] split = null;
			if (location_x_y.contains("|")) {
				split = location_x_y.split("\\|");
				float latitude2 = Float.parseFloat(split[1]);
				float longitude2 = Float.parseFloat(split[0]);
				DPoint dPoint = new DPoint(latitude2, longitude2);
				String latitudeInfo = SPUtils.getInstance(context).getString("latitudeInfo", "");
				String latitude = null;
				String longitude = null;
				float dis = 0f;
				if (!TextUtils.isEmpty(latitudeInfo)) {
					JSONObject locationObj = new JSONObject(latitudeInfo);
					latitude = locationObj.getString("latitude");
					longitude = locationObj.getString("longitude");
					dis = com.amap.api.location.CoordinateConverter.calculateLineDistance(dPoint, new DPoint(Float.parseFloat(latitude), Float.parseFloat(longitude)));
					if (dis > 100) {
						return StringUtils.formatDoublePointTwo(dis / 1000f) + "Km";
					} else {
						return StringUtils.formatDoublePointTwo(dis) + "m";
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static int getLocationLatLng(Context context, String location_x_y) {
		try {
			String[] split = null;
			if (location_x_y.contains("|")) {
				split = location_x_y.split("\\|");
				float latitude2 = Float.parseFloat(split[1]);
				float longitude2 = Float.parseFloat(split[0]);
				DPoint dPoint = new DPoint(latitude2, longitude2);
				String latitudeInfo = SPUtils.getInstance(context).getString("latitudeInfo", "");
				String latitude = null;
				String longitude = null;
				float dis = 0f;
				if (!TextUtils.isEmpty(latitudeInfo)) {
					JSONObject locationObj = new JSONObject(latitudeInfo);
					latitude = locationObj.getString("latitude");
					longitude = locationObj.getString("longitude");
					dis = com.amap.api.location.CoordinateConverter.calculateLineDistance(dPoint, new DPoint(Float.parseFloat(latitude), Float.parseFloat(longitude)));
					// The cast truncates toward zero, so 99.9 metres gives 99. Missing data or a
					// failure returns 0.
					return (int) dis;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static void playMoneyAnim(String newMoneyStr, TextView tvMoney, String oldMoneyStr) {
		// Commas and every minus sign are removed so that BigDecimal can parse the value, and the
		// sign is restored below. oldMoneyStr is not cleaned this way, so a value with a comma
		// there throws and the text is set without animation.
		String plainMoneyStr = newMoneyStr.replace(",", "");
		plainMoneyStr = plainMoneyStr.replace("-", "");
		// 保留两位
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		try {
			BigDecimal newMoney = new BigDecimal(plainMoneyStr);
			BigDecimal init = new BigDecimal(oldMoneyStr);
			// The check uses the unsigned value, so anything below 0.3 in size, including "-0.2",
			// is shown as the original text with no animation.
			if (newMoney.floatValue() < 0.3f) {
				tvMoney.setText(newMoneyStr);
				return;
			}
			if (newMoneyStr.trim().startsWith("-")) {
				newMoney = newMoney.negate();
			}
			// Runs for 800 ms from the old amount to the signed new amount.
			ValueAnimator animator = ValueAnimator.ofObject(new BigDecimalEvaluator(), init, newMoney);
			animator.setDuration(800);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					BigDecimal animatedValue = (BigDecimal) animation.getAnimatedValue();
					// 显示当前动画值
					String formattedValue = decimalFormat.format(Double.parseDouble(animatedValue.toString()));
					tvMoney.setText(formattedValue);
				}
			});
			animator.start();
		} catch (NumberFormatException e) {
			e.printStackTrace();
			tvMoney.setText(newMoneyStr);
		}
	}


}
