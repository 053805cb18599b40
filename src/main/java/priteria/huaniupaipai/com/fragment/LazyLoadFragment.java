/*
 * Base fragment that delays a subclass's data loading until its view exists and it is visible, and
 * offers shared helpers for loading dialogs, navigation, fragment transactions and unit
 * conversion. onCreateView inflates the layout, binds views, builds the presenter, then calls
 * initEvent and initData. onActivityCreated and setUserVisibleHint both lead to
 * prepareRequestData, which calls requestData only when the view is ready and the fragment is
 * visible. onDestroyView undoes the binding, detaches the presenter, closes any loading dialog and
 * marks the view as not ready.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.math.BigDecimal;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.view.dialog.LoadingDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public abstract class LazyLoadFragment<T extends BasePresenter> extends Fragment {
	public abstract int setContentViewResId();

	protected abstract T createPresenter();

	protected abstract String setTitle();

	protected abstract void initEvent();

	protected abstract void initData();

	protected T presenter;
	/**
	 * isViewInitiated is true from onActivityCreated until onDestroyView. isDataLoaded is set
	 * after the first requestData and is never reset here, so a recreated view reloads only with
	 * forceUpdate.
	 */
	protected boolean isViewInitiated;
	protected boolean isDataLoaded;
	public View mainView;
	protected Context context;
	protected LoadingDialog loadingDialog;
	Unbinder unbinder;

	/**
	 * Static, so the full-screen check runs once per process and all instances share its result.
	 */
	private static volatile boolean mHasCheckAllScreen;
	private static volatile boolean mIsAllScreenDevice;

	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can change before the view exists. The call then does nothing because
		// isViewInitiated is false, and onActivityCreated tries again.
		prepareRequestData();
	}

	public boolean prepareRequestData() {
		return prepareRequestData(false);
	}

	/**
	 * 延迟加载数据：页面可见且视图已初始化时加载数据
	 *
	 * @param forceUpdate 是否在已加载过数据时仍强制重新加载
	 * @return false：准备加载数据的条件不满足；true：准备加载数据.
	 */
	public boolean prepareRequestData(boolean forceUpdate) {
		if (this.getUserVisibleHint() && isViewInitiated && (!isDataLoaded || forceUpdate)) {
			requestData();
			// Set only after requestData returns, so if requestData throws, the flag stays false
			// and a later call retries.
			isDataLoaded = true;
			return true;
		}
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isViewInitiated = true;
		prepareRequestData();
	}

	public abstract void requestData();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 初始化当前的根View
		mainView = inflater.inflate(setContentViewResId(), container, false);
		// Binding happens before the presenter and the init hooks, so bound fields are already
		// filled when initEvent and initData run.
		unbinder = ButterKnife.bind(this, mainView);
		presenter = createPresenter();
		// 初始化事件
		initEvent();
		// 初始化data
		initData();
		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		if (presenter != null) {
			presenter.detachView();
		}
		dismiss();
		// Marking the view not ready means a visibility change between now and the next
		// onActivityCreated cannot call requestData on a view that is gone.
		isViewInitiated = false;
	}

	/**
	 * 显示加载框
	 */
	protected void showLoading(String message) {
		if (getActivity() != null) {
			// The cached dialog keeps the settings it was built with. For example, showLoading()
			// followed by showLoading("x") shows no message until dismiss clears the dialog.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog.Builder(getActivity())
						.setCancelable(true)
						.setCancelOutside(true).setMessage(message)
						.setShowMessage(true)
						.create();
			}
			loadingDialog.show();
		}
	}

	protected void showLoading() {
		try {
			if (getActivity() != null) {
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog.Builder(getActivity())
							.setCancelable(true)
							.setCancelOutside(true).setShowMessage(false)
							.create();
				}
				loadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏加载框
	 */
	protected void dismiss() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Set to null so the next showLoading builds a new dialog with its own message
			// settings.
			loadingDialog = null;
		}
	}

	/**
	 * 界面跳转
	 */
	public void switchActivity(Context from, Class<?> to, Bundle bundle) {
		Intent intent = new Intent(from, to);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 判断是否是全面屏
	 */
	public static boolean isAllScreenDevice(Context context) {
		// The first call decides the result, and later calls return it without using their
		// context.
		if (mHasCheckAllScreen) {
			return mIsAllScreenDevice;
		}
		mHasCheckAllScreen = true;
		mIsAllScreenDevice = false;
		// 低于 API 21的，都不会是全面屏。。。
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// Below API 21 the cached answer is false.
			return false;
		}
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			Display display = windowManager.getDefaultDisplay();
			Point point = new Point();
			display.getRealSize(point);
			float width;
			float height;
			// Width is the short side and height the long side, so the result does not depend on
			// orientation. For example, 1080x2340 gives 2.17 (true) and 1080x1920 gives 1.78
			// (false).
			if (point.x < point.y) {
				width = point.x;
				height = point.y;
			} else {
				width = point.y;
				height = point.x;
			}

			if (height / width >= 1.97f) {
				mIsAllScreenDevice = true;
			}
		}
		return mIsAllScreenDevice;
	}

	public int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel. At density
		// 3.0, 16.2 dp gives 48.6 + 0.5 = 49.1, which becomes 49.
		return (int) (dipValue * scale + 0.5f);
	}


	/**
	 * 通知系统控件测量布局
	 */
	public static void MeasureView(View view) {
		// Zero for both specs means UNSPECIFIED with size 0, so the view measures at its own
		// preferred size and getMeasuredWidth/Height then return it.
		view.measure(0, 0);
	}

	/**
	 * 提供(相对)精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
	 *
	 * @param v1    被除数
	 * @param v2    除数
	 * @param scale 表示表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */
	public static double div(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		// Going through Double.toString keeps the decimal text rather than the binary expansion of
		// the double. For example, div(10, 3, 2) is 3.33, div(2, 3, 2) is 0.67, and a zero divisor
		// throws ArithmeticException.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		// If the system dimen is not found, getIdentifier returns 0 and getDimensionPixelSize then
		// throws Resources.NotFoundException.
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		int height = resources.getDimensionPixelSize(resourceId);
		return height;
	}

	/**
	 * 设置字体加粗
	 */
	public void setTextBold(TextView textView) {
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// Fake bold is applied as well as the bold typeface, so text appears bold even if the font
		// has no bold face.
		textView.getPaint().setFakeBoldText(true);
	}

	/**
	 * 取消字体加粗
	 */
	public void cancelTextBold(TextView textView) {
		textView.invalidate();
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		textView.getPaint().setFakeBoldText(false);
	}

	/**
	 * 添加Fragment
	 */
	protected void addFragment(int containerViewId, Fragment fragment, String fragmentTag) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(containerViewId, fragment, fragmentTag);
		// Commits asynchronously and does not add to the back stack, so Back does not undo the
		// add.
		fragmentTransaction.commit();
	}

	/**
	 * 移除Fragment
	 */
	protected void removeFragment(Fragment fragment) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.remove(fragment);
		fragmentTransaction.commit();
	}

	/**
	 * 回退栈不为空时弹出栈顶事务
	 */
	protected void removeAllFragment() {
		FragmentManager fragmentManager = getFragmentManager();
		int count = fragmentManager.getBackStackEntryCount();
		if (count > 0) {
			// Pops only the top entry, and the pop runs asynchronously.
			fragmentManager.popBackStack();
		}
	}

	public void showToast(Activity context, String toast, int toastLength) {
		DialogInstance.showToastDialog(context, toast, toastLength);
	}

	public static Bitmap stringToBitmap(String string) {
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			// Invalid Base64 throws IllegalArgumentException, which is caught, so null is
			// returned. decodeByteArray also returns null when the bytes are not an image.
			bitmapArray = Base64.decode(string, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
