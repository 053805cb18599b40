package priteria.huaniupaipai.com.activity.confirmOrder;

/**
 * Told whether a check passed before the next step runs.
 */
public interface SubmitSuccessCallBack {
    void isLogin(boolean isSuccess);
}
