package priteria.huaniupaipai.com.framework.netUtil;

public interface HttpRequestObserver {
    /**
     * Told how a request that a step waits on ended: onSuccess when it passed, onFail on a
     * transport error.
     */
    interface RequestOver {
        void onSuccess();

        void onFail();
    }
}
