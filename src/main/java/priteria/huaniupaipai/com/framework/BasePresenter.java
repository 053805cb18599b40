/*
 * Base for presenters that hold a view reference and run network Observables off the main thread.
 * The constructor attaches the view and takes the ApiService from the ApiRetrofit instance.
 * addSubscription subscribes on the io scheduler, delivers results on the Android main thread and
 * records each subscription's Disposable through doOnSubscribe. detachView disposes every recorded
 * subscription and clears the view, so callbacks arriving afterwards see a null mView.
 */
package priteria.huaniupaipai.com.framework;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import priteria.huaniupaipai.com.framework.netUtil.ApiService;

/**
 *
 *  P基类方法
 */
public abstract class BasePresenter<V> {
    protected V mView;
    private CompositeDisposable mCompositeDisposable;
    protected String TAG;
    protected ApiService mApiService;

    public BasePresenter(V view) {
        attachView(view);
        TAG = this.getClass().getSimpleName();
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    public void attachView(V mView) {
        this.mView = mView;
    }

    public synchronized void detachView() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        this.mView = null;
    }

    public void addSubscription(Observable observable, Observer observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
            }
        }).subscribe(observer);
    }

    private synchronized void addDisposable(Disposable subscription) {
        // A disposed CompositeDisposable disposes anything later added to it, so a new one is
        // created for subscriptions made after detachView.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }
}
