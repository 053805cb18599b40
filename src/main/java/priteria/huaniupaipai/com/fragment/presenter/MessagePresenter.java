/*
 * Fetches message types, message lists, single messages and account-initialisation codes from
 * mApiService, and reports each result to one CallBackListener view. Each public request method
 * hands an API observable and an anonymous Observer to addSubscription. The observer passes the
 * decoded bean to onRequestSucess, a failure to onError, and completion to onOver. The only shared
 * state is the view given to the constructor and the Activity stored by initData, which the two
 * account-code methods use for their error toast. Because every result arrives through the same
 * onRequestSucess(Object), the view has to tell results apart by bean type.
 */
package priteria.huaniupaipai.com.fragment.presenter;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.CheckInitAccountCodeBean;
import priteria.huaniupaipai.com.framework.bean.MessageAllBean;
import priteria.huaniupaipai.com.framework.bean.MessageByTypeIdBean;
import priteria.huaniupaipai.com.framework.bean.MessageTypeBean;
import priteria.huaniupaipai.com.framework.bean.MessageTypeDetailsBean;
import priteria.huaniupaipai.com.framework.bean.MessageTypeListBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class MessagePresenter extends BasePresenter<CallBackListener<Object>> {

    /**
     * Set only by initData and read only by the error paths of sendInitAccountCode and
     * checkInitAccountCode, so initData has to run before either of those requests for the toast
     * to have an Activity.
     */
    Activity activity;

    public MessagePresenter(CallBackListener<Object> view) {
        super(view);
    }

    public void initData(Activity activity){
        this.activity = activity;
    }

    public void getParentAllMessageType(){
        addSubscription(mApiService.getParentAllMessageType(), new Observer<MessageTypeBean>() {
            // The Disposable is not kept, so this observer cannot cancel the request itself.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MessageTypeBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                // Only code 10000 hands the bean to the view; any other code ends loading through
                // onOver with no data. If the stream then completes, onComplete calls onOver
                // again, so on success the view sees onRequestSucess followed by onOver, and on a
                // non-10000 code it sees onOver twice.
                if (bean.getCode() == 10000){
                    mView.onRequestSucess(bean);
                }else {
                    mView.onOver();
                }
            }

            // In RxJava, onError replaces onComplete, so after a network or parse failure onOver
            // is not called here and the view has to end its loading state inside onError.
            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    public void getAllMessage(int messageId,int currentPage){
        // -1 means no message type is selected. The method returns before any request, so the view
        // gets no callback at all, not even onOver.
        if (messageId == -1){
            return;
        }

        // The page size is fixed at 10. For example, getAllMessage(5, 2) asks for page 2 of type 5
        // with ten entries per page; how pages are numbered is left to the server.
        addSubscription(mApiService.getAllMessage(messageId,currentPage,10), new Observer<MessageTypeListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MessageTypeListBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000){
                    mView.onRequestSucess(bean);
                }else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * Same flow as getParentAllMessageType: code 10000 delivers a MessageTypeDetailsBean, anything
     * else only ends loading.
     */
    public void getMessageById(int messageId){
        addSubscription(mApiService.getMessageById(messageId), new Observer<MessageTypeDetailsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MessageTypeDetailsBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000){
                    mView.onRequestSucess(bean);
                }else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }


    public void sendInitAccountCode(int accountInitCodeType){
        addSubscription(mApiService.sendInitAccountCode(accountInitCodeType), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                // Unlike the message queries, the bean is forwarded whatever its code, so the view
                // has to read the code itself to know whether the code was sent.
                LogUtils.e("-------", "---------" + bean.getCode());
                mView.onRequestSucess(bean);
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                // The toast uses the Activity from initData. Unlike the message queries, the
                // throwable's stack trace is not printed here.
                StringUtils.md5PasswordErrorToast(e,activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    public void checkInitAccountCode(int accountInitCodeType,String code){
        addSubscription(mApiService.checkInitAccountCode(accountInitCodeType,code), new Observer<CheckInitAccountCodeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CheckInitAccountCodeBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                // As in sendInitAccountCode, any response code is forwarded, and the caller reads
                // the check's outcome from the bean.
                mView.onRequestSucess(bean);
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                // Same error handling as sendInitAccountCode: the view is told first, then a toast
                // is built from the throwable on the initData Activity.
                StringUtils.md5PasswordErrorToast(e,activity);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }






    public void getMessageFindAll(){
        addSubscription(mApiService.getMessageFindAll(), new Observer<MessageAllBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MessageAllBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                // Same gate as the other message queries: only code 10000 produces data for the
                // view.
                if (bean.getCode() == 10000){
                    mView.onRequestSucess(bean);
                }else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    public void getMessageByTypeId(int messageTypeId){
        // messageTypeId is passed through as given; there is no -1 guard here, unlike
        // getAllMessage.
        addSubscription(mApiService.getMessageByTypeId(messageTypeId), new Observer<MessageByTypeIdBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MessageByTypeIdBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000){
                    mView.onRequestSucess(bean);
                }else {
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }
}
