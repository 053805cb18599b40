package priteria.huaniupaipai.com.activity.adapter;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClickAspect;
import priteria.huaniupaipai.com.framework.utils.aop.XClickUtil;

/**
 * Click listener for the left product of a row. It passes position * 2 to the adapter's item
 * listener.
 */
class NewUserTrainListAdapter$1 implements android.view.View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        // Builds the static join-point description once, when the class loads, so clicks don't
        // rebuild it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("NewUserTrainListAdapter.java", NewUserTrainListAdapter$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "priteria.huaniupaipai.com.activity.adapter.NewUserTrainListAdapter$1", "android.view.View", "view", "", "void"), 78);
    }
    @SingleClick
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only if the clicked view is found and this is not a fast repeated click
    private static final void onClick_aroundBody1$advice(NewUserTrainListAdapter$1 listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Uses the first View among the call arguments as the click source. With none, the click
        // is dropped.
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;

        View clickedView = null;
        for (int i = 0; i < length; ++i) {
            Object arg = args[i];
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }

        if (null == clickedView) {
        } else {
            MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
            Method method = signature.getMethod();
            // The check reads @SingleClick from onClick itself. Without that annotation the click
            // is silently dropped, never forwarded.
            if (!method.isAnnotationPresent(SingleClick.class)) {
            } else {
                SingleClick singleClick = (SingleClick) method.getAnnotation(SingleClick.class);
                // singleClick.value() is the interval handed to XClickUtil. A click judged too
                // fast after the last one on this view is ignored.
                boolean fastDoubleClick = XClickUtil.isFastDoubleClick(clickedView, singleClick.value());
                if (!fastDoubleClick) {
                    onClick_aroundBody0(listener, view, proceedingJoinPoint);
                }

            }
        }
    }
    final NewUserTrainListAdapter adapter;
    /**
     * Row position captured at bind time, not the product index.
     */
    final int position;

    NewUserTrainListAdapter$1(NewUserTrainListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    private static final void onClick_aroundBody0(NewUserTrainListAdapter$1 listener, View view, JoinPoint joinPoint) {
        listener.adapter.onItemClickListener.onItemClick(listener.position * 2);
    }
}
