/*
 * Click listener for the evaluation filter tabs on the coupon details screen. onClick wraps the
 * call in an AspectJ join point and hands it to onClickAdvice, which runs onClickBody only when
 * the click passes the @SingleClick repeat check. The body restarts paging at page 1, clears
 * mEvaluateListDialog, requests the list type chosen by the tab, and marks only the clicked tab as
 * selected.
 */
package priteria.huaniupaipai.com.activity;

import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClickAspect;
import priteria.huaniupaipai.com.framework.utils.aop.XClickUtil;

class FlashShotDetailsCouponActivity$6 implements View.OnClickListener {
    /**
     * Static description of the onClick execution join point, set up once by ajc$preClinit in the
     * static initializer and reused for every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final FlashShotDetailsCouponActivity activity;
    /**
     * Holds the tab TextViews in order, and a tab's Integer view tag is its index in this list.
     */
    final List val$evaluateTabList;

    private static void ajc$preClinit() {
        Factory factory = new Factory("FlashShotDetailsCouponActivity.java", FlashShotDetailsCouponActivity$6.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "priteria.huaniupaipai.com.activity.FlashShotDetailsCouponActivity$6", "android.view.View", "view", "", "void"), 1516);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
        onClickAdvice(this, view, makeJP, aspectOf, (ProceedingJoinPoint) makeJP);
    }

    FlashShotDetailsCouponActivity$6(FlashShotDetailsCouponActivity flashShotDetailsCouponActivity, List list) {
        this.activity = flashShotDetailsCouponActivity;
        this.val$evaluateTabList = list;
    }

    static {
        ajc$preClinit();
    }

    // runs the click body only if the clicked view is not a fast repeat click
    private static final void onClickAdvice(FlashShotDetailsCouponActivity$6 flashShotDetailsCouponActivity$6, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        View view2 = null;
        // The View checked for repeat clicks is the first View among the join point arguments,
        // which here is the clicked view; if none is found, the body never runs.
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        while (true) {
            if (i < length) {
                Object obj = args[i];
                if (obj instanceof View) {
                    view2 = (View) obj;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        if (view2 != null) {
            Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
            if (method.isAnnotationPresent(SingleClick.class)) {
                // The interval passed to XClickUtil comes from the @SingleClick value on onClick.
                if (!XClickUtil.isFastDoubleClick(view2, method.getAnnotation(SingleClick.class).value())) {
                    onClickBody(flashShotDetailsCouponActivity$6, view, proceedingJoinPoint);
                }
            }
        }
    }

    private static final void onClickBody(FlashShotDetailsCouponActivity$6 flashShotDetailsCouponActivity$6, View view, JoinPoint joinPoint) {
        flashShotDetailsCouponActivity$6.activity.evaluatePage = 1;
        flashShotDetailsCouponActivity$6.activity.mEvaluateListDialog.clear();
        // Tabs are tagged from 0 while list types start at 1, so tag 0 requests type 1 and tag 2
        // requests type 3. A view without an Integer tag throws here.
        flashShotDetailsCouponActivity$6.activity.evaluateListType = ((Integer) view.getTag()).intValue() + 1;
        ((FlashShotDetailsPresenter) flashShotDetailsCouponActivity$6.activity.presenter).getEvaluateProductListV2(flashShotDetailsCouponActivity$6.activity.productId, flashShotDetailsCouponActivity$6.activity.evaluatePage, flashShotDetailsCouponActivity$6.activity.evaluateListType, flashShotDetailsCouponActivity$6.activity.evaluateId);
        // Only the tab whose index equals the tag stays selected, so clicking tab 1 of three
        // selects index 1 and clears 0 and 2.
        for (int i = 0; i < flashShotDetailsCouponActivity$6.val$evaluateTabList.size(); i++) {
            if (i == ((Integer) view.getTag()).intValue()) {
                ((TextView) flashShotDetailsCouponActivity$6.val$evaluateTabList.get(i)).setSelected(true);
            } else {
                ((TextView) flashShotDetailsCouponActivity$6.val$evaluateTabList.get(i)).setSelected(false);
            }
        }
    }
}
