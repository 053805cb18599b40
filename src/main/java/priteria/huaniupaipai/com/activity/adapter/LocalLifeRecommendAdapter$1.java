package priteria.huaniupaipai.com.activity.adapter;

import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClickAspect;
import priteria.huaniupaipai.com.framework.utils.aop.XClickUtil;

/**
 * Row click handler for LocalLifeRecommendAdapter. It runs through SingleClickAspect so that rapid
 * repeat taps are dropped.
 */
class LocalLifeRecommendAdapter$1   implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final  LocalLifeRecommendAdapter adapter;
    final  ColumnShowBean.Data.PanelOne.CouponList mBean;

    static {
        // The static join point part must exist before the first click, because onClick passes it
        // to Factory.makeJP.
        ajc$preClinit();
    }

    LocalLifeRecommendAdapter$1(LocalLifeRecommendAdapter adapter, ColumnShowBean.Data.PanelOne.CouponList couponList) {
        this.adapter = adapter;
        this.mBean = couponList;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // The click goes through the aspect's around advice instead of running the navigation
        // directly.
        JoinPoint tjp = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, tjp, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) tjp);
    }

    // SingleClick 切面：参数中的 View 在快速重复点击时忽略本次点击
    private static final void onClick_aroundBody1$advice(LocalLifeRecommendAdapter$1 clickListener, View clickedView, JoinPoint thisJoinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint) {
        View view = null;
        Object[] args = joinPoint.getArgs();
        int length = args.length;
        int i = 0;
        // Takes the first View among the join point arguments; here that is the clicked view v.
        while (true) {
            if (i >= length) {
                break;
            }
            Object arg = args[i];
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
            i++;
        }
        // Navigation runs only when a View argument was found, onClick still carries @SingleClick,
        // and the tap is not a fast repeat within the annotation's value. Removing the annotation
        // silently disables the click.
        if (view != null) {
            Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
            if (method.isAnnotationPresent(SingleClick.class)) {
                if (!XClickUtil.isFastDoubleClick(view, ((SingleClick) method.getAnnotation(SingleClick.class)).value())) {
                    onClick_aroundBody0(clickListener, clickedView, (JoinPoint) joinPoint);
                }
            }
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LocalLifeRecommendAdapter.java", LocalLifeRecommendAdapter$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "priteria.huaniupaipai.com.activity.adapter.LocalLifeRecommendAdapter$1", "android.view.View", "v", "", "void"), 78);
    }

    private static final void onClick_aroundBody0(LocalLifeRecommendAdapter$1 clickListener, View clickedView, JoinPoint thisJoinPoint) {
        Bundle bundle = new Bundle();
        bundle.putInt("productId", clickListener.mBean.getId());
        int shopType = clickListener.mBean.getContentType();
        // A content type of 0 is sent as shopType 2; any other value is passed through unchanged.
        if (shopType == 0) {
            shopType = 2;
        }
        bundle.putInt("shopType", shopType);
        // Reads the adapter's package-private mContext.
        NavigationUtils.navigationToFlashShotDetailsActivity(clickListener.adapter.mContext, bundle);
    }
}
