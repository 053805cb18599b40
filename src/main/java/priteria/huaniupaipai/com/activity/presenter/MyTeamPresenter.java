/*
 * Presenter for the team screens that turns each public call into one network request. It builds
 * the URL or parameter map, passes the service call and an inline Observer to addSubscription from
 * BasePresenter, and reports to the one CallBackListener view. Each observer follows the same
 * path: an accepted code goes to onRequestSucess, any other code shows the server message in a
 * centered toast and calls onOver, a stream error goes to onError, and completion calls onOver.
 * The api/ endpoints accept code 10000, while the usercenter/ endpoints accept 200. Because the
 * view is typed on Object, it tells results apart by their bean class.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddFansListBeanV2;
import priteria.huaniupaipai.com.framework.bean.FansListBeanV2;
import priteria.huaniupaipai.com.framework.bean.FansListBeanV3;
import priteria.huaniupaipai.com.framework.bean.MyShopListBean;
import priteria.huaniupaipai.com.framework.bean.MyTeamEarningsBeanV2;
import priteria.huaniupaipai.com.framework.bean.MyTeamGroupInfoBean;
import priteria.huaniupaipai.com.framework.bean.MyTeamInfo;
import priteria.huaniupaipai.com.framework.bean.MyTeamMerchantBean;
import priteria.huaniupaipai.com.framework.bean.MyTeamNewAddInfoBean;
import priteria.huaniupaipai.com.framework.bean.OtherPeopleBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterFansInfoBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterInfoV2;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class MyTeamPresenter  extends BasePresenter<CallBackListener<Object>>{

    /**
     * Set only through initData and read only as the context for the failure toasts, so initData
     * has to run before a response with a rejected code can arrive.
     */
    Activity activity;
    public MyTeamPresenter(CallBackListener<Object> mView) {
        super(mView);
    }
    public void initData(Activity activity){
        this.activity=activity;
    }

    /**
     * Takes no arguments; the whole request is defined by the service method, and the result is
     * judged against code 10000.
     */
    public void getUserCenterInfoV2(){
        addSubscription(mApiService.getUserCenterInfoV2(), new Observer<UserCenterInfoV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserCenterInfoV2 baseBean) {
                // Logs the raw response code before the check, including rejected ones.
                Log.e("-------","---------"+baseBean.getCode());
                // Only 10000 counts as success for this endpoint; any other code shows the
                // server's message and ends the request for the view without delivering the bean.
                if (baseBean.getCode()== 10000) {
                    mView.onRequestSucess(baseBean);
                } else {
                    ToastUtil.showCenterToast(activity,baseBean.getMessage());
                    mView.onOver();
                }

            }

            // Network or parsing failures land here; under the RxJava contract onComplete does not
            // follow onError, so on this path the view gets onError and no onOver from this
            // observer.
            @Override
            public void onError(Throwable e) {
                mView.onError(e);
            }

            // Runs after a normal onNext, whatever code it carried, so the view is told the
            // request finished in both the accepted and the rejected case.
            @Override
            public void onComplete() {
                mView.onOver();
            }
        });
    }

    /**
     * A mid of -1 means no query string at all: -1 requests getTeamNum plainly, while 25 requests
     * getTeamNum?mid=25.
     */
    public void getUserCenterFansInfo(int mid){

        String url="";
        if (mid==-1){
            url= RequestUrlMap.BaseUrlUser+"api/member/team/getTeamNum";
        }else{
            url=RequestUrlMap.BaseUrlUser+"api/member/team/getTeamNum?mid="+mid;
        }

        // The fully built URL is handed to the service method, so any change to the path or
        // parameters is made in the string above, not in the service interface.
        addSubscription(mApiService.getUserCenterFansInfo(url), new Observer<UserCenterFansInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserCenterFansInfoBean baseBean) {
                Log.e("-------","---------"+baseBean.getCode());
                if (baseBean.getCode()== 10000) {
                    mView.onRequestSucess(baseBean);
                } else {
                    ToastUtil.showCenterToast(activity,baseBean.getMessage());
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
        });

    }
    /**
     * Has no -1 check, unlike the neighbouring methods, so a mid of -1 is sent literally as
     * mid=-1.
     */
    public void getPersonInfoById(int mid){
        String url=RequestUrlMap.BaseUrlUser+"api/member/memberBasic/getOthersByMemberId?mid="+mid;
        addSubscription(mApiService.getOthersByMemberId(url), new Observer<OtherPeopleBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OtherPeopleBean baseBean) {
                Log.e("-------","---------"+baseBean.getCode());
                if (baseBean.getCode()== 10000) {
                    mView.onRequestSucess(baseBean);
                } else {
                    ToastUtil.showCenterToast(activity,baseBean.getMessage());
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
        });
    }


    /**
     * Same URL pattern as getUserCenterFansInfo but for getTeamProfit; -1 omits mid, any other
     * value is appended, e.g. 8 gives getTeamProfit?mid=8.
     */
    public void getTeamProfit(int mid){

        String url="";
        if (mid==-1){
            url= RequestUrlMap.BaseUrlUser+"api/member/team/getTeamProfit";
        }else {
            url=RequestUrlMap.BaseUrlUser+"api/member/team/getTeamProfit?mid="+mid;
        }

        addSubscription(mApiService.getTeamProfit(url), new Observer<MyTeamEarningsBeanV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyTeamEarningsBeanV2 baseBean) {
                Log.e("-------","---------"+baseBean.getCode());
                if (baseBean.getCode()== 10000) {
                    mView.onRequestSucess(baseBean);
                } else {
                    ToastUtil.showCenterToast(activity,baseBean.getMessage());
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
        });

    }




    /**
     * Builds getChildrenList on BaseUrl rather than BaseUrlUser; page always opens the query with
     * "?", so type and mid can follow with "&". Example: page 1, size 20, type 2, mid 7 gives
     * getChildrenList?page=1&size=20&type=2&mid=7.
     */
    public void getFansList(int page,int size,int timeSlot,int mid ,int type){

        String url="";
        // A type of -1 leaves the type parameter out of the query entirely.
        if (type!=-1){
            url= RequestUrlMap.BaseUrl+"api/member/memberBasic/getChildrenList?page="+page+"&size="+size+"&type="+type;
        }else{
            url= RequestUrlMap.BaseUrl+"api/member/memberBasic/getChildrenList?page="+page+"&size="+3;
        }
        // Same mid rule as getUserCenterFansInfo: -1 leaves mid out of the query.
        if (mid!=-1){
            url+="&mid="+mid;
        }
        addSubscription(mApiService.getFansList(url), new Observer<FansListBeanV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FansListBeanV2 baseBean) {
                Log.e("-------","---------"+baseBean.getCode());
                if (baseBean.getCode()== 10000) {
                    mView.onRequestSucess(baseBean);
                } else {
                    ToastUtil.showCenterToast(activity,baseBean.getMessage());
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
        });

    }
    /**
     * Turns timeSlot into a start date, formats it with StringUtils.formatTimeYMD2 and sends it as
     * the time parameter of getChildrenList. Slots 0 to 6 reach back 1, 2, 7, 30, 90, 180 and 1095
     * days from the current moment.
     */
    public void getAddFansListV2(int page,int size,int timeSlot,int mid ,int type){
        String time = "";
        // One clock reading is taken so the offset is measured from a single instant.
        Date now = new Date();
        if (timeSlot == 0) {
            // The 1000L literal keeps each product in long arithmetic; one day is 86,400,000 ms,
            // and 30 days is 2,592,000,000 ms, which would pass the int limit of 2,147,483,647
            // without it.
            time = StringUtils.formatTimeYMD2(new Date(now.getTime() - 1000L * 60 * 60 * 24));
        } else if (timeSlot == 1) {
            time =  StringUtils.formatTimeYMD2(new Date(now.getTime() - 1000L * 60 * 60 * 24 * 2));
        } else if (timeSlot == 2) {
            time =StringUtils.formatTimeYMD2(new Date(now.getTime() - 1000L * 60 * 60 * 24 * 7));
        } else if (timeSlot == 3) {
            time =  StringUtils.formatTimeYMD2(new Date(now.getTime() - 1000L * 60 * 60 * 24 * 30));
        } else if (timeSlot == 4) {
            time =  StringUtils.formatTimeYMD2(new Date(now.getTime() - 1000L * 60 * 60 * 24 * 90));
        } else if (timeSlot == 5) {
            time =  StringUtils.formatTimeYMD2(new Date(now.getTime() - 1000L * 60 * 60 * 24 * 180));
        } else if (timeSlot == 6) {
            // Three years is counted as 3 × 365 days, i.e. 94,608,000,000 ms, with no leap-day
            // adjustment.
            time =  StringUtils.formatTimeYMD2(new Date(now.getTime() - 1000L * 60 * 60 * 24 * 365 * 3));
        }

        // time opens the query; a timeSlot outside 0 to 6 leaves it empty, so the URL carries
        // time= with no value. A type of -1 drops the type parameter as in getFansList.
        String url="";
        if (type!=-1){
            url= RequestUrlMap.BaseUrl+"api/member/memberBasic/getChildrenList?time="+time+"&page="+page+"&size="+size+"&type="+type;
        }else{
            url= RequestUrlMap.BaseUrl+"api/member/memberBasic/getChildrenList?time="+time+"&page="+page+"&size="+size;
        }

        addSubscription(mApiService.getFansListV2(url), new Observer<FansListBeanV3>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FansListBeanV3 baseBean) {
                Log.e("-------","---------"+baseBean.getCode());
                if (baseBean.getCode()== 10000) {
                    mView.onRequestSucess(baseBean);
                } else {
                    ToastUtil.showCenterToast(activity,baseBean.getMessage());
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
        });

    }

    /**
     * Sends only page and size to getShopList on BaseUrlUser; the response is judged against
     * 10000.
     */
    public void getShopList(int type,int page,int size){

        String url= RequestUrlMap.BaseUrlUser+"api/member/team/getShopList?page="+page+"&size="+size;

        addSubscription(mApiService.getShopList(url), new Observer<MyShopListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyShopListBean baseBean) {
                Log.e("-------","---------"+baseBean.getCode());
                if (baseBean.getCode()== 10000) {
                    mView.onRequestSucess(baseBean);
                } else {
                    ToastUtil.showCenterToast(activity,baseBean.getMessage());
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
        });

    }



    /**
     * Sends its parameters as a map rather than a URL; page and size are always present, and -1
     * leaves out timeSlot, mid or condition. Example: (1, 10, -1, 5, -1) gives {page=1, size=10,
     * mid=5}.
     */
    public void getAddFansList(int page,int size,int timeSlot,int mid ,int condition){
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        map.put("size", size);
        if (timeSlot!=-1)
            map.put("timeSlot", timeSlot);
        if (mid!=-1)
            map.put("mid", mid);
        if (condition!=-1)
            map.put("condition", condition);
        addSubscription(mApiService.getAddFansList(map), new Observer<AddFansListBeanV2>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddFansListBeanV2 baseBean) {
                Log.e("-------","---------"+baseBean.getCode());
                if (baseBean.getCode()== 10000) {
                    mView.onRequestSucess(baseBean);
                } else {
                    ToastUtil.showCenterToast(activity,baseBean.getMessage());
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
        });

    }

    /**
     * First of the usercenter/ family; these responses are judged against code 200 instead of
     * 10000.
     */
    public void getMyTeamInfo() {
        String url= RequestUrlMap.BaseUrlUser+"usercenter/getteaminfo";
        addSubscription(mApiService.getMyTeamInfo(url), new Observer<MyTeamInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyTeamInfo result) {
                Log.e("-------","---------"+result.getCode());
                // 200 is the only accepted code here; a 10000 from this endpoint would be treated
                // as a rejection and toasted.
                if (result.getCode()== 200) {
                    mView.onRequestSucess(result);
                } else {
                    ToastUtil.showCenterToast(activity,result.getMessage());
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
        });

    }

    /**
     * Same service method and bean as the no-argument overload but targets getteaminfochild with
     * userid, so the view receives a MyTeamInfo from both and cannot tell them apart by class
     * alone.
     */
    public void getMyTeamInfo(int userid) {
        String url= RequestUrlMap.BaseUrlUser+"usercenter/getteaminfochild?userid="+userid;
        addSubscription(mApiService.getMyTeamInfo(url), new Observer<MyTeamInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyTeamInfo result) {
                Log.e("-------","---------"+result.getCode());
                if (result.getCode()== 200) {
                    mView.onRequestSucess(result);
                } else {
                    ToastUtil.showCenterToast(activity,result.getMessage());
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
        });

    }

    /**
     * day is placed into the query exactly as given, so the caller passes a value that is already
     * valid inside a URL.
     */
    public void getNewUser(String day, int page, int size) {
        String url= RequestUrlMap.BaseUrlUser+"usercenter/getnewusers?day="+day+"&page="+page+"&size="+size;
        addSubscription(mApiService.getMyTeamNewAddInfo(url), new Observer<MyTeamNewAddInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyTeamNewAddInfoBean result) {
                Log.e("-------","---------"+result.getCode());
                if (result.getCode()== 200) {
                    mView.onRequestSucess(result);
                } else {
                    ToastUtil.showCenterToast(activity,result.getMessage());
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
        });

    }

    /**
     * mid is a String here and is concatenated as is; the response is judged against 200.
     */
    public void getdirusers(String mid, int page, int size) {
        String url= RequestUrlMap.BaseUrlUser+"usercenter/getdirusers?mid="+mid+"&page="+page+"&size="+size;
        addSubscription(mApiService.getMyTeamGroupInfo(url), new Observer<MyTeamGroupInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyTeamGroupInfoBean result) {
                Log.e("-------","---------"+result.getCode());
                if (result.getCode()== 200) {
                    mView.onRequestSucess(result);
                } else {
                    ToastUtil.showCenterToast(activity,result.getMessage());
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
        });

    }

    /**
     * Child variant of getdirusers: same parameters plus userid, which is appended last, on the
     * getdiruserschild path.
     */
    public void getdirusers(int userid,String mid, int page, int size) {
        String url= RequestUrlMap.BaseUrlUser+"usercenter/getdiruserschild?mid="+mid+"&page="+page+"&size="+size+"&userid="+userid;
        addSubscription(mApiService.getMyTeamGroupInfo(url), new Observer<MyTeamGroupInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyTeamGroupInfoBean result) {
                Log.e("-------","---------"+result.getCode());
                if (result.getCode()== 200) {
                    mView.onRequestSucess(result);
                } else {
                    ToastUtil.showCenterToast(activity,result.getMessage());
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
        });

    }




    /**
     * Requests getdirshop with page, size and userid; the response is judged against 200 like the
     * other usercenter/ calls.
     */
    public void getMyTeamMerchantInfo(int userid,int page,int size) {

        String url= RequestUrlMap.BaseUrlUser+"usercenter/getdirshop?page="+page+"&size="+size+"&userid="+userid;
        addSubscription(mApiService.getMyTeamMerchantInfo(url), new Observer<MyTeamMerchantBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyTeamMerchantBean result) {
                Log.e("-------","---------"+result.getCode());
                if (result.getCode()== 200) {
                    mView.onRequestSucess(result);
                } else {
                    ToastUtil.showCenterToast(activity,result.getMessage());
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
        });

    }

    }
