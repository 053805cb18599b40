/*
 * Backs a settings screen. It reads the withdrawal account, member profile, earnest return type
 * and address list, binds or unbinds a Wx account, updates profile fields, sets the earnest return
 * type and uploads images. Most methods pass an observable and an anonymous observer to
 * addSubscription. That observer sends a success reply to onRequestSucess, sends other codes to
 * onOver, often with a toast, and calls onOver again on completion. Write replies are relabelled:
 * 1001 for unbinding, 1002 for binding and for the earnest type, and 1005 for profile edits, so
 * one view callback can branch on the code. The uploads instead use a caller-supplied
 * FileUploadObserver.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.PwdAndReturnTypeBean;
import priteria.huaniupaipai.com.framework.bean.WithdrawAccountBean;
import priteria.huaniupaipai.com.framework.netUtil.FileUploadObserver;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.netUtil.UploadFileRequestBody;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class SettingPresenter extends BasePresenter<CallBackListener<Object>> {
    /**
     * Needed for the toasts in the failure branches and for md5PasswordErrorToast, so initData has
     * to run before any of those paths.
     */
    Activity activity;

    public SettingPresenter(CallBackListener<Object> objectCallBackListener) {
        super(objectCallBackListener);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }

    public void getWithdrawType() {
        addSubscription(mApiService.getWithdrawType(), new Observer<WithdrawAccountBean>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(WithdrawAccountBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                // The withdrawal account reply keeps code 10000. A failure code only ends the
                // request.
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
                } else {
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

    public void BindWxAccount(String wxCode) {

        addSubscription(mApiService.BindWxAccount(wxCode), new Observer<BaseStringBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                Log.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    // Binding is reported as 1002, while unbinding uses 1001. A view handling both
                    // must check the code.
                    bean.setCode(1002);
                    mView.onRequestSucess(bean);
                } else {
                    ToastUtil.showCenterToast(activity, bean.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                // The error toast helper receives the bind error together with the Activity from
                // initData.
                StringUtils.md5PasswordErrorToast(e, activity);

            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });

    }

    public void unbundleWx() {
        addSubscription(mApiService.unbundleWx(), new Observer<BaseStringBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                Log.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    // 1001 distinguishes an unbind success from a bind success (1002) on the same
                    // callback.
                    bean.setCode(1001);
                    mView.onRequestSucess(bean);
                } else {
                    ToastUtil.showCenterToast(activity, bean.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                StringUtils.md5PasswordErrorToast(e, activity);

            }

            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    public void getMemberInfo() {
        addSubscription(mApiService.getPersonalIndex(), new Observer<PersonInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(PersonInfoBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                // Same profile read as in SettingPasswordPresenter. Success keeps code 10000.
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
                } else {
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
     * Every field goes into the query string, text fields encoded, in this order: icon, id, gender, nickname,
     * signature.
     */
    public void updateMemberInfo(String icon, int id, int gender, String nickname, String personalizedSignature) {
        // Non-text fields are appended as plain decimals. Example: id 7, gender 1 and nickname "a
        // b" give "...&id=7&gender=1&nickname=a%20b".
        String url = RequestUrlMap.BaseUrlUser + "api/userInfo/updateMemberInfo?" +
                "icon=" + Uri.encode(icon) +
                "&id=" + id +
                "&gender=" + gender +
                "&nickname=" + Uri.encode(nickname)+
                "&personalizedSignature="+Uri.encode(personalizedSignature);
        addSubscription(mApiService.updateMemberInfo(url), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(BaseStringBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                // This reply counts as a success at 200, not 10000. Once it passes, it is
                // relabelled 1005, the same code used by setGender and upUsername.
                if (bean.getCode() == 200) {
                    bean.setCode(1005);
                    mView.onRequestSucess(bean);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, bean.getMessage());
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
    public void setGender(final int gender) {
        // The gender int is converted to its decimal string, so gender 2 is sent as "2".
        addSubscription(mApiService.setGender(""+gender), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(BaseStringBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    // 1005 is shared with updateMemberInfo and upUsername. The view cannot tell
                    // these three edits apart by code alone.
                    bean.setCode(1005);
                    mView.onRequestSucess(bean);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, bean.getMessage());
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

    public void upUsername(String accountName) {
        addSubscription(mApiService.upUsername(accountName), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(BaseStringBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    // An account name change reports 1005 like the other profile edits. A failure
                    // toasts the server message after onOver.
                    bean.setCode(1005);
                    mView.onRequestSucess(bean);
                } else {
                    mView.onOver();
                    ToastUtil.showToast(activity, bean.getMessage());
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
     * uploadObserver is given both to the request body and to the subscription. The file goes in a
     * multipart form field named "file" under its own file name.
     */
    public void uploadFile(File file, final FileUploadObserver<BaseStringBean> uploadObserver) {
        String url=RequestUrlMap.BaseUrlGoods+RequestUrlMap.UploadImageUrl;
        UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(file, uploadObserver);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), uploadFileRequestBody);
        addSubscription(mApiService.uploadFile(url, part), uploadObserver);
    }

    /**
     * Each file gets its own body tied to the same observer, and all parts share the field name
     * "file". An empty list still sends a request with no parts.
     */
    public void uploadFiles(List<File> filesList, final FileUploadObserver<BaseStringBean> uploadObserver){
        String url=RequestUrlMap.BaseUrlGoods+RequestUrlMap.UploadImageUrl;
        List<MultipartBody.Part> parts=new ArrayList<>();
        for(int i=0;i<filesList.size();i++){
            UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(filesList.get(i), uploadObserver);
            parts.add(MultipartBody.Part.createFormData("file", filesList.get(i).getName(), uploadFileRequestBody));
        }
        addSubscription(mApiService.uploadFiles(url, parts), uploadObserver);
    }
    public void setEarnestType(int type){
        // The type is appended as a path segment. Example: type 2 calls ".../setReturnType/2".
        String url= RequestUrlMap.BaseUrlAuction+ "api/member/memberCapital/setReturnType/"+type;
        addSubscription(mApiService.setEarnestType(url), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(BaseStringBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    // 1002 marks a successful earnest-type change.
                    bean.setCode(1002);
                    mView.onRequestSucess(bean);
                } else {
                    mView.onOver();
                    ToastUtil.showCenterToast(activity,bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the view is told about the error. No toast or error helper runs here.
                mView.onError(e);

            }

            @Override
            public void onComplete() {
                mView.onOver();

            }
        });

    }
    public void getEarnestType() {
        addSubscription(mApiService.getEarnestTypeV2(), new Observer<PwdAndReturnTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PwdAndReturnTypeBean bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                // A non-10000 reply sends nothing to the view from onNext. The view learns that
                // the request ended only when onComplete calls onOver.
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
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
    public void  getAddressList() {
        // The address list is read from a fixed URL with no parameters. Success passes the bean on
        // with code 10000.
        String url= RequestUrlMap.BaseUrlUser+"api/member/memberAddress/getAddressById";
        addSubscription(mApiService.getAddressListV2(url), new Observer<AddressListBeanV2>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(AddressListBeanV2 bean) {
                LogUtils.e("-------", "---------" + bean.getCode());
                if (bean.getCode() == 10000) {
                    mView.onRequestSucess(bean);
                } else {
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
