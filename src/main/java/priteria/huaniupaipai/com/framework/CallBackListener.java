/*
 * Callback for a typed request result, an error, and onOver.
 */
package priteria.huaniupaipai.com.framework;

public interface CallBackListener<T> {
    void onRequestSucess(T pojo);

    void onError(Throwable e);

    void onOver();
}
