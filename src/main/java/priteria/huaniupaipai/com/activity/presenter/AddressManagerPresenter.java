/*
 * Drives the address-management screen: it loads the member profile and the address list, and it
 * adds, updates, deletes or sets the default address. Each method builds a request from
 * mApiService, sometimes with a URL built from RequestUrlMap.BaseUrlUser, and hands it with an
 * observer to the inherited addSubscription. Replies with code 10000 go to the view's
 * onRequestSucess. The write operations first replace that code with a marker for each operation
 * (1001 add, 1002 update, 1003 delete, 1004 or 1005 default). Failure messages are shown as toasts
 * with the activity stored by initData, so initData should run before any request.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class AddressManagerPresenter extends BasePresenter<CallBackListener<Object>> {

    // 上下文
    Activity activity;


    public AddressManagerPresenter(CallBackListener<Object> view) {
        super(view);
    }

    /**
     * desc 初始化数据
     */
    public void initData(Activity activity) {
        // Sets the toast context for the failure branches. Until this runs, activity is null and
        // the toasts below would be given null.
        this.activity = activity;
    }


    /**
     * Loads the member profile. A code other than 10000 shows no toast; the view only gets onOver.
     */
    public void getMemberInfo(){
        addSubscription(mApiService.getPersonalIndex(), new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PersonInfoBean value) {
                LogUtils.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    mView.onRequestSucess(value);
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
    //新增地址
    public void addAddress(Map<String,Object> params){
        // The full endpoint is built from BaseUrlUser and passed to addAddressV2 with the caller's
        // form fields in params.
        final String url = RequestUrlMap.BaseUrlUser + "api/member/memberAddress/addAddress";
        addSubscription(mApiService.addAddressV2(url,params), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean value) {
                Log.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    // Code 10000 is replaced with 1001 before forwarding. This marks the reply as
                    // an add, apart from updates (1002) and deletes (1003), which also arrive as
                    // BaseStringBean.
                    value.setCode(1001);
                    mView.onRequestSucess(value);
                }else {
                    // On failure only the server message is shown as a toast; onOver reaches the
                    // view only through onComplete.
                    ToastUtil.showToast(activity,value.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }
    //删除地址
    public void deleteAddress(int id) {
        // The MyApplication flag picks the endpoint. deleteAddressV3 takes the id directly, while
        // the other branch puts it in the query string, so id 42 appends
        // api/member/memberAddress/delAddress?id=42 to BaseUrlUser. Both branches report success
        // as 1003.
        if (MyApplication.isNewVersionV2) {
            addSubscription(mApiService.deleteAddressV3(id), new Observer<BaseStringBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseStringBean value) {
                    Log.e("-------", "---------" + value.getCode());
                    if (value.getCode() == 10000) {
                        value.setCode(1003);
                        mView.onRequestSucess(value);
                    } else {
                        // On failure onOver is sent before the toast, and onComplete may send it
                        // again.
                        mView.onOver();
                        ToastUtil.showToast(activity, value.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.onError(e);
                }

                @Override
                public void onComplete() {
                    mView.onOver();
                }
            });
        } else {
            final String url = RequestUrlMap.BaseUrlUser + "api/member/memberAddress/delAddress?id=" + id;
            addSubscription(mApiService.deleteAddressV2(url), new Observer<BaseStringBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseStringBean value) {
                    Log.e("-------", "---------" + value.getCode());
                    if (value.getCode() == 10000) {
                        value.setCode(1003);
                        mView.onRequestSucess(value);
                    } else {
                        mView.onOver();
                        ToastUtil.showToast(activity, value.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.onError(e);
                }

                @Override
                public void onComplete() {
                    mView.onOver();
                }
            });
        }
    }
    //设置默认呢地址
    public void defaultAddress(int id,final String isDef) {
        // isDef must not be null, because equalsIgnoreCase is called on it inside the observer; it
        // is final so the anonymous observer can read it.
        addSubscription(mApiService.setDefAddr(id, isDef), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean value) {
                Log.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    // The marker shows which way the flag was set: "1" in any case becomes 1005,
                    // and anything else, such as "0", becomes 1004.
                    if (isDef.equalsIgnoreCase("1")) {
                        value.setCode(1005);
                    } else {
                        value.setCode(1004);
                    }
                    mView.onRequestSucess(value);
                } else {
                    ToastUtil.showToast(activity, value.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }
    //更新地址
    public void updateAddress(Map<String,Object> params){
        // Same flow as addAddress but against updateAddress, with 1002 as the success marker.
        final String url = RequestUrlMap.BaseUrlUser + "api/member/memberAddress/updateAddress";
        addSubscription(mApiService.updateAddressV2(url,params), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean value) {
                Log.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    value.setCode(1002);
                    mView.onRequestSucess(value);
                }else {
                    ToastUtil.showToast(activity,value.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    //获取地址列表
    public void getAddressList(){
        // Loads the address list. On success the AddressListBeanV2 is forwarded with its code left
        // at 10000; a failure code sends only onOver, with no toast.
        final String url = RequestUrlMap.BaseUrlUser + "api/member/memberAddress/getAddressById";
        addSubscription(mApiService.getAddressListV2(url), new Observer<AddressListBeanV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddressListBeanV2 value) {
                LogUtils.e("-------", "---------" + value.getCode());
                if (value.getCode() == 10000) {
                    mView.onRequestSucess(value);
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
