package priteria.huaniupaipai.com.activity.adapter;

import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import priteria.huaniupaipai.com.framework.bean.FlashShotCategoryListBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClickAspect;
import priteria.huaniupaipai.com.framework.utils.aop.XClickUtil;

/**
 * Click handler for the first product of a row. It opens the details screen for the bean captured
 * at bind time.
 */
class FlashShotListAdapterV3$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final FlashShotListAdapterV3 adapter;
    final FlashShotCategoryListBean.Data bean;

    static {
        // The join point's static description is built once when the class loads and is shared by
        // every click.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("FlashShotListAdapterV3.java", FlashShotListAdapterV3$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "priteria.huaniupaipai.com.activity.adapter.FlashShotListAdapterV3$1", "android.view.View", "view",
                "", "void"), 93);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // The clicked view is the only argument, so the advice below finds it as the first View.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Runs the click only when it is not a fast repeat on the same view.
    private static final void onClick_aroundBody1$advice(FlashShotListAdapterV3$1 listener, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        Object[] args = proceedingPoint.getArgs();
        int length = args.length;
        int i = 0;
        View clickedView;
        // Picks the first View among the arguments. If there is none, the click is dropped.
        while (true) {
            if (i >= length) {
                clickedView = null;
                break;
            }
            Object arg = args[i];
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
            i++;
        }
        if (clickedView == null) {
            return;
        }
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        // Without the SingleClick annotation, the click is dropped rather than run.
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        // The annotation's value is the interval passed to XClickUtil. The body runs only when
        // this is not a fast repeat.
        if (!XClickUtil.isFastDoubleClick(clickedView, method.getAnnotation(SingleClick.class).value())) {
            onClick_aroundBody0(listener, view, proceedingPoint);
        }
    }

    FlashShotListAdapterV3$1(FlashShotListAdapterV3 adapter, FlashShotCategoryListBean.Data bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * Sends the captured bean's productId and shopType to the details screen, using the adapter's
     * context.
     */
    private static final void onClick_aroundBody0(FlashShotListAdapterV3$1 listener, View view, JoinPoint point) {
        Bundle bundle = new Bundle();
        bundle.putInt("productId", listener.bean.getId());
        bundle.putInt("shopType", listener.bean.getContentType());
        NavigationUtils.navigationToFlashShotDetailsActivity(listener.adapter.mContext, bundle);
    }
}
