/*
 * Builds a dialog from a layout resource with the DialogTransP style and outside touches not
 * cancelling, shows it, and returns it. Width is either 500 or a percentage of screen width.
 */
package priteria.huaniupaipai.com.framework.view.dialog.alertDialog;

import android.app.Activity;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.DensityUtil;

public class DialogManager {

	/**
	 * Holds only the latest dialog; each call overwrites it.
	 */
	private static BaseDialog dialog;
	public static BaseDialog showCommonDialog(int layoutres,Activity activity) {

		final BaseDialog.Builder builder = new BaseDialog.Builder(activity);

		dialog = builder.cancelTouchout(false).style(R.style.DialogTransP)
				.view(layoutres).widthDimenRes(500).build();

		dialog.show();
		return dialog;
	}

	public static BaseDialog showCommonDialog(int layoutres,Activity activity,int efHeight) {

		final BaseDialog.Builder builder = new BaseDialog.Builder(activity);

		// Integer math truncates, e.g. screen width 1081 at 80 gives 86480/100 = 864.
		dialog = builder.cancelTouchout(false).style(R.style.DialogTransP)
				.view(layoutres).widthDimenRes(DensityUtil.getScreenWidth(activity)*efHeight/100).build();

		dialog.show();
		return dialog;
	}

	public static BaseDialog showCommonDialog2(int layoutres,Activity activity,int efHeight) {

		final BaseDialog.Builder builder = new BaseDialog.Builder(activity);

		// Same as the percentage variant, but finishes with build2.
		dialog = builder.cancelTouchout(false).style(R.style.DialogTransP)
				.view(layoutres).widthDimenRes(DensityUtil.getScreenWidth(activity)*efHeight/100).build2();

		dialog.show();
		return dialog;
	}

	public static BaseDialog showCommonDialog(int layoutres,Activity activity,int efHeightW,int efHeightH) {

		final BaseDialog.Builder builder = new BaseDialog.Builder(activity);

		// Height is also a share of screen width, so width 1080 with efHeightH 50 gives 540.
		dialog = builder.cancelTouchout(false).style(R.style.DialogTransP)
				.view(layoutres).widthDimenRes(DensityUtil.getScreenWidth(activity)*efHeightW/100)
				.heightDimenRes(DensityUtil.getScreenWidth(activity)*efHeightH/100).build();

		dialog.show();
		return dialog;
	}

}
