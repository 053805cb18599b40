/*
 * Loads paged team data for the current user: a list of child members, direct shops, a shop list
 * filtered by open state, and direct users. Unlike the other presenters, each method builds the
 * full request URL by string concatenation from a base URL in RequestUrlMap and passes it to
 * mApiService. It then attaches an Observer and registers the pair with addSubscription. The
 * getdirshop and getdirusers requests treat code 200 as success, while getChildrenList and
 * getShopList expect 10000. Failures show the server message on the Activity set by initData and
 * call onOver.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.FansListBeanV2;
import priteria.huaniupaipai.com.framework.bean.MyShopListBean;
import priteria.huaniupaipai.com.framework.bean.MyTeamGroupInfoBean;
import priteria.huaniupaipai.com.framework.bean.MyTeamMerchantBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public  class TeamMembersPresenter extends BasePresenter<CallBackListener<Object>> {
    /**
     * Used as the toast context; it must be set through initData before a failing reply can
     * arrive.
     */
    Activity activity;

    public TeamMembersPresenter(CallBackListener<Object> mView) {
        super(mView);

    }
    public void initData(Activity activity) {
        this.activity=activity;
    }

    public void getFansList(int page, int size,int inviterId,int mid,int type) {
        Observable<FansListBeanV2> friendsCircleBeans=null;
        String url;
        // type -1 means no type filter
        if(type!=-1) {
             // Example: page 1, size 20 and type 3 give BaseUrl +
             // "api/member/memberBasic/getChildrenList?page=1&size=20&type=3"; with type -1, the
             // same URL ends at size=20.
             url = RequestUrlMap.BaseUrl + "api/member/memberBasic/getChildrenList?page="+page+"&size="+size+"&type="+type;
        }else {
             url = RequestUrlMap.BaseUrl + "api/member/memberBasic/getChildrenList?page="+page+"&size="+size;
        }
        friendsCircleBeans = mApiService.getFansList(url);

        Observer<FansListBeanV2> observer = new Observer<FansListBeanV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FansListBeanV2 foundCircleBean) {
                Log.e( "-------", "---------" + foundCircleBean.getCode());
                if (foundCircleBean.getCode() == 10000) {
                    mView.onRequestSucess(foundCircleBean);
                } else {

                    ToastUtil.showCenterToast(activity,foundCircleBean.getMessage());
                    mView.onOver();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors bypass onNext, so no toast is shown and the view alone decides how to
                // report them.
                mView.onError(e);
            }

            @Override
            public void onComplete() {
                mView.onOver();
            }

        };
        addSubscription(friendsCircleBeans, observer);
    }

   public void getMyTeamMerchantInfo(int page, int size) {
       Observable<MyTeamMerchantBean> member = null;
       String url;
       // Example: page 2 and size 10 give BaseUrlUser + "usercenter/getdirshop?page=2&size=10".
       url = RequestUrlMap.BaseUrlUser + "usercenter/getdirshop?page="+page+"&size="+size;
       member = mApiService.getMyTeamMerchantInfo(url);

       Observer<MyTeamMerchantBean> observer = new Observer<MyTeamMerchantBean>() {
           @Override
           public void onSubscribe(Disposable d) {

           }

           @Override
           public void onNext(MyTeamMerchantBean headMesBean) {

               Log.e("-------", "---------" + headMesBean.getCode());
               // This endpoint reports success as 200, not 10000. Any other code shows the message
               // and ends loading, and onComplete then calls onOver a second time.
               if (headMesBean.getCode() == 200) {
                   mView.onRequestSucess(headMesBean);
               }else {
                   ToastUtil.showCenterToast(activity,headMesBean.getMessage());
                   mView.onOver();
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

       };
       addSubscription(member, observer);
   }

    public void getShopList(int isOpen,int page, int size) {
        Observable<MyShopListBean> member = null;
        String url;
        // Uses BaseUrlUser like the usercenter calls, but its reply is checked against 10000.
        // isOpen is appended last, so isOpen 1, page 1 and size 10 end in
        // "?page=1&size=10&isOpen=1".
        url = RequestUrlMap.BaseUrlUser + "api/member/team/getShopList?page="+page+"&size="+size+"&isOpen="+isOpen;
        member = mApiService.getShopList(url);

        Observer<MyShopListBean> observer = new Observer<MyShopListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyShopListBean headMesBean) {

                Log.e("-------", "---------" + headMesBean.getCode());
                if (headMesBean.getCode() == 10000) {
                    mView.onRequestSucess(headMesBean);
                }else {
                    ToastUtil.showCenterToast(activity,headMesBean.getMessage());
                    mView.onOver();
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

        };
        addSubscription(member, observer);
    }


    public void getMyTeamGroupInfo(String mid,int page, int size) {
        Observable<MyTeamGroupInfoBean> member = null;
        String url;
        // mid is a String inserted as given, so it must already be valid inside a query string.
        url = RequestUrlMap.BaseUrlUser + "usercenter/getdirusers?mid="+mid+"&page="+page+"&size="+size;
        member = mApiService.getMyTeamGroupInfo(url);

        Observer<MyTeamGroupInfoBean> observer = new Observer<MyTeamGroupInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyTeamGroupInfoBean headMesBean) {

                Log.e("-------", "---------" + headMesBean.getCode());
                // Success is code 200, as in getMyTeamMerchantInfo.
                if (headMesBean.getCode() == 200) {
                    mView.onRequestSucess(headMesBean);
                }else {
                    ToastUtil.showCenterToast(activity,headMesBean.getMessage());
                    mView.onOver();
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

        };
        addSubscription(member, observer);
    }

}
