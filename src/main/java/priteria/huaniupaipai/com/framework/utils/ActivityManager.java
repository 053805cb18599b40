/*
 * Holds the activities passed to addActivity in one process-wide stack, so they can be finished by
 * class or all at once. The single instance is created on the first getAppManager call. An
 * activity stays in the stack until a finish method removes it.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Keeps the activities that add themselves, so they can be closed together (logout, new login).
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static ActivityManager getAppManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Finishes every kept activity of that class.
     */
    public void finishActivity(Class<?> cls) {
        // Iterator.remove is used because removing from the stack inside a for-each loop would
        // throw ConcurrentModificationException. Classes must match exactly, so subclass instances
        // stay.
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
