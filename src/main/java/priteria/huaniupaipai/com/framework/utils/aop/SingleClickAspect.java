/*
 * Throttles taps on methods marked @SingleClick. The advice finds the first View argument and asks
 * XClickUtil whether this tap repeats the previous one within the annotation's value(). XClickUtil
 * remembers a single view id and tap time for the whole app.
 */
package priteria.huaniupaipai.com.framework.utils.aop;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Around every @SingleClick method: the body runs unless the tapped view was tapped again within
 * the annotation's interval. The woven classes take the aspect from aspectOf().
 */
@Aspect
public class SingleClickAspect {
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    @Around("execution(@priteria.huaniupaipai.com.framework.utils.aop.SingleClick * *(..))")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        // A method with no View argument has nothing to compare against, so it runs unthrottled.
        if (view == null) {
            joinPoint.proceed();
            return;
        }
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        // A repeat tap on the same view id within the interval is swallowed. A tap on another view
        // replaces the remembered view and time.
        if (!XClickUtil.isFastDoubleClick(view, method.getAnnotation(SingleClick.class).value())) {
            joinPoint.proceed();
        }
    }
}
