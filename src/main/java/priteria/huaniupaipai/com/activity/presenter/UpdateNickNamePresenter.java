/*
 * Sends a member's icon, id, gender and username as a query-string GET to the user service and
 * relays the outcome to the view. A 200 reply is re-coded to 1005 and passed to onRequestSucess.
 * Any other code calls onOver and toasts the server message, and transport errors go to onError.
 * initData must run before a reply arrives, because the toast uses the stored activity.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.net.Uri;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class UpdateNickNamePresenter extends BasePresenter<CallBackListener<Object>> {

    Activity activity;

    public UpdateNickNamePresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }


    /**
     * Only name goes through Uri.encode, so spaces, ampersands or non-ASCII characters in it
     * survive. imgIcon is appended raw and must already be query-safe.
     */
    public void updateMemberInfo(String imgIcon,  int id,int sex ,
                                 String name) {

        String url = RequestUrlMap.BaseUrlUser+"api/userInfo/updateMemberInfo?icon="+imgIcon+"&id="+id
                +"&gender="+sex+"&username="+Uri.encode(name);

        addSubscription(mApiService.updateMemberInfo(url), new Observer<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringBean bean) {
                LogUtils.e("-------","---------"+bean.getCode());
                if (bean.getCode() == 200) {
                    // The view receives this result with code 1005, not the server's 200.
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

}
