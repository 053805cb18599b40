/*
 * Declares the app's HTTP API as a Retrofit interface, and Retrofit turns each abstract method
 * into a request whose verb and path come from its annotations. Paths without a leading slash
 * resolve against the base URL the Retrofit instance was built with, and methods taking @Url let
 * the caller supply a full or relative address instead. @Query arguments are appended to the URL,
 * and @Body maps go through the converter registered on that instance. Each method returns an
 * RxJava 2 Observable, so no request goes out until it is subscribed, and each new subscription
 * sends a new request. Several endpoints are declared more than once with different return beans
 * or argument sets, so the caller picks the shape of the parsed reply by which method it calls.
 */
package priteria.huaniupaipai.com.framework.netUtil;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import priteria.huaniupaipai.com.framework.BaseBean;
import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.BaseDoubleBean;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.BaseStringBeanV2;
import priteria.huaniupaipai.com.framework.HomeCouponBean;
import priteria.huaniupaipai.com.framework.MyCounterRecord;
import priteria.huaniupaipai.com.framework.NewUserProductBean;
import priteria.huaniupaipai.com.framework.NoLoginStringBean;
import priteria.huaniupaipai.com.framework.NoviceTutorialBargainBean;
import priteria.huaniupaipai.com.framework.NoviceTutorialDataBean;
import priteria.huaniupaipai.com.framework.SearchCategoryBean;
import priteria.huaniupaipai.com.framework.bean.AddFansListBeanV2;
import priteria.huaniupaipai.com.framework.bean.AddPriceRecordBean;
import priteria.huaniupaipai.com.framework.bean.AddressListBean;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.AttributeBean;
import priteria.huaniupaipai.com.framework.bean.AuctionProductBean;
import priteria.huaniupaipai.com.framework.bean.AuctionResultBean;
import priteria.huaniupaipai.com.framework.bean.AuctionRoomInfoBean;
import priteria.huaniupaipai.com.framework.bean.AuctionSubscribeInfoBean;
import priteria.huaniupaipai.com.framework.bean.BannerPanel1;
import priteria.huaniupaipai.com.framework.bean.BargainRecordBean;
import priteria.huaniupaipai.com.framework.bean.BindWeChatDataBean;
import priteria.huaniupaipai.com.framework.bean.BondDetailsListBean;
import priteria.huaniupaipai.com.framework.bean.ChanceDetailsFindAllBean;
import priteria.huaniupaipai.com.framework.bean.CheckInitAccountCodeBean;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.bean.ComingFlashBean;
import priteria.huaniupaipai.com.framework.bean.CouponBuyTipsBean;
import priteria.huaniupaipai.com.framework.bean.CourseUserBargainBean;
import priteria.huaniupaipai.com.framework.bean.CreateCouponOrderBean;
import priteria.huaniupaipai.com.framework.bean.CreateOrderBean;
import priteria.huaniupaipai.com.framework.bean.CreateVipOrderBean;
import priteria.huaniupaipai.com.framework.bean.DickerProductListBean;
import priteria.huaniupaipai.com.framework.bean.DyDataBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListCopyBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListMemberBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateTypeAmount;
import priteria.huaniupaipai.com.framework.bean.FansListBeanV2;
import priteria.huaniupaipai.com.framework.bean.FansListBeanV3;
import priteria.huaniupaipai.com.framework.bean.FareProductBean;
import priteria.huaniupaipai.com.framework.bean.FlashShotCategoryBean;
import priteria.huaniupaipai.com.framework.bean.FlashShotCategoryListBean;
import priteria.huaniupaipai.com.framework.bean.FreightBean;
import priteria.huaniupaipai.com.framework.bean.FrontShowBean;
import priteria.huaniupaipai.com.framework.bean.GoodsPreferredBean;
import priteria.huaniupaipai.com.framework.bean.GroupCouponBean;
import priteria.huaniupaipai.com.framework.bean.GroupCouponOrderDetailsBean;
import priteria.huaniupaipai.com.framework.bean.HomeBannerBeanV1;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfo2Bean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.IsCounterOffBean;
import priteria.huaniupaipai.com.framework.bean.IsCounterOffBeanV2;
import priteria.huaniupaipai.com.framework.bean.IsFlashShotBean;
import priteria.huaniupaipai.com.framework.bean.JoinPriceBean;
import priteria.huaniupaipai.com.framework.bean.JoinPriceListBean;
import priteria.huaniupaipai.com.framework.bean.LicenceBean;
import priteria.huaniupaipai.com.framework.bean.ListByWeekTypeBean;
import priteria.huaniupaipai.com.framework.bean.ListProjectsByCategoryBean;
import priteria.huaniupaipai.com.framework.bean.ListShopBean;
import priteria.huaniupaipai.com.framework.bean.ListTransactionRecord;
import priteria.huaniupaipai.com.framework.bean.LocalLifeBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponListBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeStoreBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeTabListBean;
import priteria.huaniupaipai.com.framework.bean.LogicBean;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.bean.MemberUserBean;
import priteria.huaniupaipai.com.framework.bean.MerchantAccountListBean;
import priteria.huaniupaipai.com.framework.bean.MerchantDetailBean;
import priteria.huaniupaipai.com.framework.bean.MerchantRecordBean;
import priteria.huaniupaipai.com.framework.bean.MerchantWindowListBean;
import priteria.huaniupaipai.com.framework.bean.MessageAllBean;
import priteria.huaniupaipai.com.framework.bean.MessageByTypeIdBean;
import priteria.huaniupaipai.com.framework.bean.MessageTypeBean;
import priteria.huaniupaipai.com.framework.bean.MessageTypeDetailsBean;
import priteria.huaniupaipai.com.framework.bean.MessageTypeListBean;
import priteria.huaniupaipai.com.framework.bean.MinCategoryBean;
import priteria.huaniupaipai.com.framework.bean.MoreRoomUserListBean;
import priteria.huaniupaipai.com.framework.bean.MyCollectionBeanV2;
import priteria.huaniupaipai.com.framework.bean.MyCounterOffListBean;
import priteria.huaniupaipai.com.framework.bean.MyCounterOffRecordListBean;
import priteria.huaniupaipai.com.framework.bean.MyEarnestBean;
import priteria.huaniupaipai.com.framework.bean.MyFlashShotBean;
import priteria.huaniupaipai.com.framework.bean.MyOrderByRoomIdBean;
import priteria.huaniupaipai.com.framework.bean.MyShopListBean;
import priteria.huaniupaipai.com.framework.bean.MySponsorDickerBean;
import priteria.huaniupaipai.com.framework.bean.MyTeamEarningsBeanV2;
import priteria.huaniupaipai.com.framework.bean.MyTeamGroupInfoBean;
import priteria.huaniupaipai.com.framework.bean.MyTeamInfo;
import priteria.huaniupaipai.com.framework.bean.MyTeamMerchantBean;
import priteria.huaniupaipai.com.framework.bean.MyTeamNewAddInfoBean;
import priteria.huaniupaipai.com.framework.bean.NeedPayBondInfo;
import priteria.huaniupaipai.com.framework.bean.OneYuanAreaBean;
import priteria.huaniupaipai.com.framework.bean.OrderCouponByStatusBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV2;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV3;
import priteria.huaniupaipai.com.framework.bean.OrderListInfoBean;
import priteria.huaniupaipai.com.framework.bean.OtherPeopleBean;
import priteria.huaniupaipai.com.framework.bean.PanelPicBean;
import priteria.huaniupaipai.com.framework.bean.PayInfoAli;
import priteria.huaniupaipai.com.framework.bean.PayInfoWx;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.PosterBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBeanV2;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBeanV3;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoDetailsBean;
import priteria.huaniupaipai.com.framework.bean.ProductSucceedFindAllBean;
import priteria.huaniupaipai.com.framework.bean.ProductUserBean;
import priteria.huaniupaipai.com.framework.bean.PwdAndReturnTypeBean;
import priteria.huaniupaipai.com.framework.bean.RaffleLimitRecordBean;
import priteria.huaniupaipai.com.framework.bean.RecordBeanV2;
import priteria.huaniupaipai.com.framework.bean.RoomIdBean;
import priteria.huaniupaipai.com.framework.bean.RoomInfoDetailsRecordBean;
import priteria.huaniupaipai.com.framework.bean.RoomResultBean;
import priteria.huaniupaipai.com.framework.bean.RoomResultBeanV2;
import priteria.huaniupaipai.com.framework.bean.SearchCouponBean;
import priteria.huaniupaipai.com.framework.bean.SearchProductBean;
import priteria.huaniupaipai.com.framework.bean.SearchResultBean;
import priteria.huaniupaipai.com.framework.bean.SearchStoreBean;
import priteria.huaniupaipai.com.framework.bean.ShareBean;
import priteria.huaniupaipai.com.framework.bean.ShotCutTimeGoodsListBean;
import priteria.huaniupaipai.com.framework.bean.ShotRecommendListBean;
import priteria.huaniupaipai.com.framework.bean.StoreDetailsBean;
import priteria.huaniupaipai.com.framework.bean.StoreHomeDialogList;
import priteria.huaniupaipai.com.framework.bean.StoreHomeListBean;
import priteria.huaniupaipai.com.framework.bean.SubscribeBean;
import priteria.huaniupaipai.com.framework.bean.SubscribeBeanV2;
import priteria.huaniupaipai.com.framework.bean.SucceedRecordBean;
import priteria.huaniupaipai.com.framework.bean.TeamEarningsBean;
import priteria.huaniupaipai.com.framework.bean.TransRecordsBean;
import priteria.huaniupaipai.com.framework.bean.TransactionRecordBean;
import priteria.huaniupaipai.com.framework.bean.UnPayFlashOrderInfoBean;
import priteria.huaniupaipai.com.framework.bean.UnPayOrderBean;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.bean.UserBargainBean;
import priteria.huaniupaipai.com.framework.bean.UserBargainV2Bean;
import priteria.huaniupaipai.com.framework.bean.UserCenterFansInfoBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterInfo;
import priteria.huaniupaipai.com.framework.bean.UserCenterInfoV2;
import priteria.huaniupaipai.com.framework.bean.UserCenterOrderInfoBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterSubscribeNumBean;
import priteria.huaniupaipai.com.framework.bean.UserInfoBean;
import priteria.huaniupaipai.com.framework.bean.UserRoomBean;
import priteria.huaniupaipai.com.framework.bean.VersionInfoBean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.bean.VipProductBean;
import priteria.huaniupaipai.com.framework.bean.VipProductBeanV2;
import priteria.huaniupaipai.com.framework.bean.WaitArriveBean;
import priteria.huaniupaipai.com.framework.bean.WeChatDataBean;
import priteria.huaniupaipai.com.framework.bean.WithdrawAccountBean;
import priteria.huaniupaipai.com.framework.bean.WxPayBean;

/**
 * 接口
 */

public interface ApiService {
    @PUT("api/member/memberBasic/upOldUser")
    Observable<BaseStringBean> upOldUser();

    /**
     * No arguments, so every call hits the same path and the caller gets the reply wrapped as a
     * string bean.
     */
    @GET("api/order/couponOrderNumber")
    Observable<BaseStringBean> getCouponOrderNumber();

    /**
     * The caller passes the whole address; an absolute URL here bypasses the base URL completely,
     * while a relative one is resolved against it. The reply is parsed as NoLoginStringBean rather
     * than BaseStringBean.
     */
    @GET()
    Observable<NoLoginStringBean> RefreshToken(@Url String url);

    /**
     * The argument order is size first, then page, unlike getRoomResult and most paged calls here,
     * so positional calls must swap accordingly; for example getComingFlash(10, 1) asks for page 1
     * with 10 items.
     */
    @POST("open/panel/upcomingFlash")
    Observable<ComingFlashBean> getComingFlash(@Query("size") int size, @Query("page") int page);

    /**
     * The map becomes the JSON (or other converter format) request body, so its keys must match
     * the server's field names exactly.
     */
    @POST("open/panel/findCouponQuery")
    Observable<BaseBooleanBean> findCouponQuery(@Body Map<String, Object> objectMap);

    @POST
    Observable<BaseStringBean> getMsmV2(@Url String method);

    /**
     * The first argument, named shopId, is sent under the query name id. getRoomResultV2 takes the
     * same three values but calls a different path and returns RoomResultBeanV2.
     */
    @GET("api/auction/getRoomResult")
    Observable<RoomResultBean> getRoomResult(@Query("id") int shopId, @Query("page") int page, @Query("size") int size);

    /**
     * 获取详情分享信息
     */
    @GET("open/user/getDetailsUrl")
    Observable<ShareBean> getDetailsUrl(@Query("facilityType") int dataId, @Query("type") int viewSize);

    /**
     * 用户登陆接口
     */
    @GET
    Observable<UserInfoBean> loginByPhone(@Url String method, @Query("phone") String phone, @Query("smsCode") String smsCode);


    /**
     * 插入邀请码
     */
    @GET
    Observable<UserInfoBean> loginByPhone(@Url String method, @Query("phone") String phone, @Query("smsCode") String smsCode, @Query("inviterCode") String inviterCode, @Query("registrationId") String registrationId, @Query("type") Integer type);

    /**
     * 获取更多结果
     */
    @GET("api/auction/room/getRoomPriceList")
    Observable<RoomResultBeanV2> getRoomResultV2(@Query("id") int shopId, @Query("page") int page, @Query("size") int size);

    /**
     * 用户centerInfo
     */
    @GET
    Observable<UserCenterInfo> getUserCenterInfo(@Url String method);

    /**
     * 用户centerInfo v2
     */
    @GET("api/member/memberBasic/getMyMember")
    Observable<UserCenterInfoV2> getUserCenterInfoV2();

    /**
     * 个人首页
     */
    @GET("api/member/memberBasic/getMemberIndex")
    Observable<PersonInfoBean> getPersonalIndex();

    /**
     * Fixed path with no parameters; the user is identified by whatever credentials the HTTP
     * client attaches, not by anything in this call.
     */
    @GET("api/member/memberBasic/getMyFlashAndSubscribe")
    Observable<UserCenterSubscribeNumBean> getMyFlashAndSubscribe();

    /**
     * 用户orderInfo
     */
    @GET()
    Observable<OrderInfoBeanV2> getOrderInfoV2(@Url String method);

    /**
     * 用户orderInfo v3
     */
    @GET("api/order/orderInfo")
    Observable<OrderInfoBeanV3> getOrderInfoV3(@Query("orderId") int orderId);

    @GET
    Observable<MyTeamGroupInfoBean> getMyTeamGroupInfo(@Url String method);

    /**
     * Shares the team-info family with getMyTeamGroupInfo and getMyTeamInfo, differing only in the
     * bean the reply is parsed into.
     */
    @GET
    Observable<MyTeamNewAddInfoBean> getMyTeamNewAddInfo(@Url String method);

    /**
     * 我的团队
     */
    @GET
    Observable<MyTeamInfo> getMyTeamInfo(@Url String method);


    /**
     * 获取父级信息
     */
    @GET()
    Observable<BaseStringBean> getParentInfo(@Url String method);

    /**
     * 查询支付状态
     */
    @GET
    Observable<BaseBooleanBean> getPayResult(@Url String method);

    /**
     * 确认收货
     */
    @GET("api/order/confirmOrder")
    Observable<BaseStringBean> confirmOrder(@Query("orderId") int orderId);

    /**
     * 用户支付
     */
    @GET("api/merchant/order/payByOrderId")
    Observable<PayInfoWx> getPayInfoWx(@Query("orderId") int orderId, @Query("payType") String payType, @Query("type") int type, @Query("addressId") int addressId);

    /**
     * 用户支付阿里
     */
    @GET("api/merchant/order/payByOrderId")
    Observable<PayInfoAli> getPayInfoAli(@Query("orderId") int orderId, @Query("payType") String payType, @Query("type") int type, @Query("addressId") int addressId);

    /**
     * 券-用户支付
     */
    @GET("api/merchant/order/payByCouponOrderId")
    Observable<PayInfoWx> getPayInfoWxCoupon(@Query("orderId") int orderId, @Query("payType") String payType, @Query("type") int type);

    /**
     * 券-用户支付阿里
     */
    @GET("api/merchant/order/payByCouponOrderId")
    Observable<PayInfoAli> getPayInfoAliCoupon(@Query("orderId") int orderId, @Query("payType") String payType, @Query("type") int type);

    /**
     * 用户支付
     */
    @GET("api/merchant/order/payByOrderId")
    Observable<BaseStringBean> getPayInfoOwner(@Query("orderId") int orderId, @Query("payType") String payType, @Query("type") int type, @Query("addressId") int addressId);

    /**
     * 券-用户支付
     */
    @GET("api/merchant/order/payByCouponOrderId")
    Observable<BaseStringBean> getPayInfoOwnerCoupon(@Query("orderId") int orderId, @Query("payType") String payType, @Query("type") int type);

    /**
     * 券-取消订单
     */
    @GET("api/order/cancelCouponOrderApp")
    Observable<BaseStringBean> CancelCouponOrder(@Query("id") int id);

    /**
     * 券-退款
     */
    @GET("api/order/returnPaymentCouponOrder")
    Observable<BaseStringBean> returnPaymentCouponOrder(@Query("orderId") int id);


    /**
     * This and the next two methods take the same kind of caller-built URL and differ only in the
     * reply type. The caller must choose the one matching the payment kind it encoded in the URL,
     * or parsing fails or leaves fields empty.
     */
    @GET
    Observable<PayInfoAli> getPayInfoAliWindow(@Url String method);

    /**
     * The reply is parsed as PayInfoWx; the URL contents decide what the server sends back.
     */
    @GET
    Observable<PayInfoWx> getPayInfoWxWindow(@Url String method);

    /**
     * Used for the payment path where the reply is a plain string bean rather than a
     * payment-parameter bean.
     */
    @GET
    Observable<BaseStringBean> getPayInfoOwnerWindow(@Url String method);

    /**
     * 一个用户的订单
     */
    @POST
    Observable<OrderInfoBean> getOrderInfo(@Url String method);

    /**
     * 用戶addressList
     */
    @GET
    Observable<AddressListBean> getAddressList(@Url String method);

    /**
     * 用戶addressList v2
     */
    @GET
    Observable<AddressListBeanV2> getAddressListV2(@Url String method);

    /**
     * An account deletion sent as a GET to a caller-supplied URL, so any confirmation values have
     * to travel in that URL.
     */
    @GET
    Observable<BaseStringBean> deleteAccount(@Url String method);

    /**
     * This is one of three address-removal calls: this uses the DELETE verb with a caller URL,
     * deleteAddressV3 uses GET with an id query, and deleteAddress uses GET with a caller URL.
     */
    @DELETE
    Observable<BaseStringBean> deleteAddressV2(@Url String method);

    /**
     * The int id is written into the query as its decimal text, for example 42 becomes id=42.
     */
    @GET("api/member/memberAddress/delete")
    Observable<BaseStringBean> deleteAddressV3(@Query("id") int id);

    @PUT
    Observable<BaseStringBean> updateAddressV2(@Url String method, @Body Map<String, Object> header);

    /**
     * Same body-map convention as updateAddressV2, but as a POST, so creating and updating differ
     * only by verb and URL.
     */
    @POST
    Observable<BaseStringBean> addAddressV2(@Url String method, @Body Map<String, Object> header);

    /**
     * The freight bean is parsed from whatever the caller's URL asks for; no address or product
     * data is added here.
     */
    @GET
    Observable<FreightBean> calculateFreight(@Url String method);

    /**
     * isDef is a String, so the caller decides the exact text form the server expects; a null
     * value would make Retrofit drop the parameter.
     */
    @PUT("api/member/memberAddress/setDefAddr")
    Observable<BaseStringBean> setDefAddr(@Query("id") int id, @Query("isDef") String isDef);

    /**
     * GET login through a caller URL; dyLoginV2 further down reaches the same reply type with a
     * POST.
     */
    @GET
    Observable<UserInfoBean> dyLogin(@Url String method);

    /**
     * The reply bean is AuctionProductBean; the product selection lives entirely in the caller's
     * URL.
     */
    @GET
    Observable<AuctionProductBean> getAuctionProduct(@Url String method);

    /**
     * 竞拍商品结果
     */
    @GET
    Observable<AuctionResultBean> getAuctionResult(@Url String method);

    /**
     * 竞拍商品结果,带排名
     */
    @GET
    Observable<JoinPriceListBean> getAuctionResultList(@Url String method);

    /**
     * 商品的竞拍用户
     */
    @GET("open/auction/room/getProductUsers")
    Observable<ProductUserBean> getProductUsers(@Query("productId") int productId, @Query("page") int page, @Query("size") int size);

    /**
     * Looks up another member's page; the member id must already be in the caller's URL.
     */
    @GET
    Observable<OtherPeopleBean> getOthersByMemberId(@Url String method);

    /**
     * The URL is supplied whole, so paging and filters are the caller's concern.
     */
    @GET
    Observable<OneYuanAreaBean> get1yuan(@Url String method);

    /**
     * Parallel to getDyData below; the two differ only in the reply bean.
     */
    @GET
    Observable<WeChatDataBean> getWeChatData(@Url String method);

    /**
     * Reply parsed as DyDataBean.
     */
    @GET
    Observable<DyDataBean> getDyData(@Url String method);

    /**
     * 获取我的收藏
     */
    @GET
    Observable<MyCollectionBeanV2> getMyCollection(@Url String method);

    /**
     * 我的交易记录
     */
    @GET
    Observable<ListTransactionRecord> listTransactionRecord(@Url String method);

    /**
     * 获取我的竞拍订单
     */
    @GET
    Observable<MyOrderByRoomIdBean> getMyOrderByRoomId(@Url String method);

    /**
     * A GET that changes state on the server (adding a collection entry), so repeated
     * subscriptions to the returned Observable repeat the change.
     */
    @GET
    Observable<BaseStringBean> addMyCollection(@Url String method);

    /**
     * The boolean bean carries the collection state for the product named in the URL.
     */
    @GET
    Observable<BaseBooleanBean> getProductCollection(@Url String method);

    /**
     * POST with an empty body; all address fields must be encoded in the URL, unlike
     * updateAddressV2, which sends a body map.
     */
    @POST
    Observable<BaseStringBean> updateAddress(@Url String method);

    /**
     * Older GET form of address deletion; see deleteAddressV2 and deleteAddressV3 for the other
     * two forms.
     */
    @GET
    Observable<BaseStringBean> deleteAddress(@Url String method);

    /**
     * 获取默认地址
     */
    @GET("api/member/memberAddress/getDefAddress")
    Observable<AddressSingleBean> getAddressById();

    /**
     * POST with an empty body; the target address id travels in the URL.
     */
    @POST
    Observable<BaseStringBean> defaultAddress(@Url String method);

    /**
     * Empty-body POST, in contrast to addAddressV2, which posts a map.
     */
    @POST
    Observable<BaseStringBean> addAddress(@Url String method);

    /**
     * 参与竞拍所需缴纳的保证金
     */
    @GET("api/user/deposit/participateAuction")
    Observable<NeedPayBondInfo> getAmountByAuctionId(@Query("productId") int productId, @Query("skuId") int skuId);

    /**
     * Returns the room id wrapped in a string bean; getRoomIdV2 queries by productId and returns
     * RoomIdBean instead.
     */
    @GET
    Observable<BaseStringBean> getRoomId(@Url String method);


    /**
     * Reply parsed as MyTeamMerchantBean from a caller URL.
     */
    @GET
    Observable<MyTeamMerchantBean> getMyTeamMerchantInfo(@Url String method);

    /**
     * The shop to load is chosen by the caller's URL.
     */
    @GET
    Observable<MerchantDetailBean> getShopDetail(@Url String method);

    /**
     * Caller URL carries paging and filters.
     */
    @GET
    Observable<MyShopListBean> getShopList(@Url String method);

    /**
     * Sends the version string plus an int type; getVersionsByIdV0 hits a different path with only
     * the version string.
     */
    @GET("open/user/getVersionsByIdV1")
    Observable<VersionInfoBean> getVersionsById(@Query("versionsNumber") String versionsNumber,@Query("type") int type);

    /**
     * Only versionsNumber is sent, so no type distinction reaches the server through this call.
     */
    @GET("open/user/getVersionsById")
    Observable<VersionInfoBean> getVersionsByIdV0(@Query("versionsNumber") String versionsNumber);

    /**
     * Subscription info for an auction, identified by the caller's URL.
     */
    @GET
    Observable<AuctionSubscribeInfoBean> getSubscribeInfo(@Url String method);

    /**
     * Single productId query, for example productId=7, with the reply parsed as RoomIdBean.
     */
    @GET("api/user/deposit/getRoomInfo")
    Observable<RoomIdBean> getRoomIdV2(@Query("productId") int productId);

    /**
     * This and getProductRoomInfoV2 call the identical path with identical queries; only the bean
     * the JSON is mapped onto differs.
     */
    @GET("open/auction/room/getProductRoomInfo")
    Observable<ProductRoomInfoBean> getProductRoomInfo(@Query("productId") int productId, @Query("page") int page, @Query("size") int size);

    /**
     * Same request as getProductRoomInfo, parsed into ProductRoomInfoBeanV2.
     */
    @GET("open/auction/room/getProductRoomInfo")
    Observable<ProductRoomInfoBeanV2> getProductRoomInfoV2(@Query("productId") int productId, @Query("page") int page, @Query("size") int size);

    /**
     * A different path from getProductRoomInfo despite taking the same three arguments.
     */
    @GET("open/auction/room/getRoomByProductId")
    Observable<ProductRoomInfoBeanV3> getRoomByProductId(@Query("productId") int productId, @Query("page") int page, @Query("size") int size);

    /**
     * This and getBookList share the reply type ListByWeekTypeBean, so both endpoints must return
     * the same JSON shape.
     */
    @GET
    Observable<ListByWeekTypeBean> getListByWeekType(@Url String method);

    /**
     * Parsed into the same bean as getListByWeekType.
     */
    @GET
    Observable<ListByWeekTypeBean> getBookList(@Url String method);


    /**
     * Boolean reply for a booking state selected by the caller URL.
     */
    @GET
    Observable<BaseBooleanBean> getBookstatus(@Url String method);

    /**
     * GET variant of the SMS request; getMsmV2 sends the same kind of caller URL as a POST.
     */
    @GET
    Observable<BaseStringBean> getMsm(@Url String method);

    /**
     * Adds a requestType HTTP header with the caller's value; Retrofit omits the header when the
     * value is null. The reply is the generic BaseBean.
     */
    @GET
    Observable<BaseBean> getHomeContentUrl(@Url String method, @Header("requestType") String requestType);

    /**
     * POST with an empty body; query values must be in the URL.
     */
    @POST
    Observable<FrontShowBean> getFrontShow(@Url String method);

    /**
     * Reply parsed as ShotRecommendListBean.
     */
    @GET
    Observable<ShotRecommendListBean> getRecommendList(@Url String method);

    /**
     * Same reply type as getLocalLifeColumnShow, which reaches a fixed path with typed query
     * values instead.
     */
    @POST
    Observable<ColumnShowBean> getColumnShow(@Url String method);

    /**
     * Category and paging are left to the caller's URL.
     */
    @GET
    Observable<ListProjectsByCategoryBean> listProjectsByCategory(@Url String method);

    /**
     * 获取产品信息
     */
    @GET("open/merchant/product/productByIdDetailsV1")
    Observable<ProductBean> getProductById(@Query("id") int id, @Query("contentType") int type);

    /**
     * 获取VIP产品信息
     */
    @GET("open/merchant/product/vipProductByIdDetails")
    Observable<ProductBean> getVipProductByIdDetails(@Query("id") int id);

    @GET("api/panel/getPanelPic")
    Observable<PanelPicBean> getPanelPic();

    @GET
    Observable<HomeBannerBeanV1> getPanelPic(@Url String method);

    /**
     * Banner data from a caller URL.
     */
    @GET
    Observable<BannerPanel1> getBannerPanel1(@Url String method);

    /**
     * Fixed-path lookup of withdrawal account types; takes no input.
     */
    @GET("api/member/memberCapital/withdrawType")
    Observable<WithdrawAccountBean> getWithdrawType();

    /**
     * Transaction records from a caller URL; listTransactionRecord and getMyTransactionRecord
     * reach similar data with other shapes.
     */
    @GET
    Observable<TransactionRecordBean> getTransactionRecord(@Url String method);

    @GET()
    Observable<FareProductBean> getWelfareProduct(@Url String method);

    /**
     * 个人中心 - 获取团队收益
     */
    @GET()
    Observable<MyTeamEarningsBeanV2> getTeamProfit(@Url String method);

    /**
     * Member info from a caller-built URL.
     */
    @GET
    Observable<MemberUserBean> getMemberInfo(@Url String method);

    /**
     * GET form of password setting: the three values go into the query after the caller URL, so
     * they appear in the request line.
     */
    @GET
    Observable<BaseStringBean> setMyPassword(@Url String method, @Query("smsCode") String smsCode, @Query("password") String password, @Query("phone") String phone);

    /**
     * Same three values as setMyPassword but as query parameters on a POST to a fixed path; the
     * body is empty.
     */
    @POST("api/member/memberCapital/setPassword")
    Observable<BaseStringBean> setMyPasswordV2(@Query("smsCode") String smsCode, @Query("password") String password, @Query("phone") String phone);

    /**
     * Takes phone, smsCode and password in a different order from setMyPassword, so positional
     * arguments must follow this signature.
     */
    @GET
    Observable<BaseStringBean> checkPassword(@Url String method, @Query("phone") String phone, @Query("smsCode") String smsCode, @Query("password") String password);

    /**
     * Room user list from a caller URL.
     */
    @GET
    Observable<MoreRoomUserListBean> getMoreRoomUserList(@Url String method);

    /**
     * 查看参与该房间的用户情况
     */
    @GET("api/auction/roomUser/getRoomUserByRoomId")
    Observable<RoomInfoDetailsRecordBean> getRoomUserByRoomId(@Query("roomId") int roomId,@Query("page") int page, @Query("size") int size);

    /**
     * 查询用户在该房间的竞拍信息
     */
    @GET("api/auction/roomUser/getRoomUserInfoByRoomId")
    Observable<MyCounterRecord> getRoomUserInfoByRoomId(@Query("roomId") int roomId);

    /**
     * 获取未付款的订单
     */
    @GET("api/order/orderPopup")
    Observable<UnPayOrderBean> orderPopup();

    /**
     * POST with paging in the query and an empty body; for example page=1&size=20.
     */
    @POST("api/user/succeedRecord")
    Observable<SucceedRecordBean> getSucceedRecord(@Query("page")int page,@Query("size")int size);

    /**
     * No arguments; getMemberStatus is a separate path returning a string bean.
     */
    @POST("api/member/memberBasic/getMemberStatusV1")
    Observable<MemberStatusBean> getMemberStatusV1();

    /**
     * roomId, page and size are all ints, so callers cannot leave any of them out.
     */
    @GET("api/order/getAddPriceRecord")
    Observable<AddPriceRecordBean> getAddPriceRecord(@Query("roomId")int roomId,@Query("page")int page,@Query("size")int size);

    /**
     * This and getRoomIdByProductIdV2 send the identical request; they differ only in the reply
     * bean.
     */
    @GET("api/auction/roomUser/getRoomIdByProductId")
    Observable<IsCounterOffBean> getRoomIdByProductId(@Query("productId") int productId);

    /**
     * Identical request to getRoomIdByProductId, parsed into IsCounterOffBeanV2.
     */
    @GET("api/auction/roomUser/getRoomIdByProductId")
    Observable<IsCounterOffBeanV2> getRoomIdByProductIdV2(@Query("productId")int productId);

    /**
     * The result comes back as a string bean rather than a structured status bean.
     */
    @POST("api/member/memberBasic/getMemberStatus")
    Observable<BaseStringBean> getMemberStatus();

    /**
     * The deposit payment family: V1 methods GET a caller URL and V2 methods POST a map to a fixed
     * path. In each pair the reply type (PayInfoWx, BaseStringBean or PayInfoAli) must match the
     * payment route the caller picked.
     */
    @GET()
    Observable<PayInfoWx> createNestWxV1(@Url String method);

    /**
     * Posts the map as the body to the deposit payment path, with the reply parsed as PayInfoWx.
     */
    @POST("api/user/deposit/depositPayment")
    Observable<PayInfoWx> createNestWxV2(@Body Map<String,Object> map);

    /**
     * V1 deposit payment whose reply is a plain string bean.
     */
    @GET()
    Observable<BaseStringBean> createNestV1(@Url String method);

    /**
     * Same path and body as createNestWxV2, parsed into BaseStringBean.
     */
    @POST("api/user/deposit/depositPayment")
    Observable<BaseStringBean> createNestV2(@Body Map<String,Object> map);

    /**
     * Same path as getMinCategory below; this form sends no panelId and returns
     * SearchCategoryBean.
     */
    @GET("open/panel/getMinCategory")
    Observable<SearchCategoryBean> getCategory();

    /**
     * Fixed path with no input.
     */
    @GET("open/merchant/product/getCategory1")
    Observable<FlashShotCategoryBean> getFlashShotCategory();

    /**
     * POST with an empty body; bid details must be in the URL.
     */
    @POST
    Observable<JoinPriceBean> joinPrice(@Url String method);

    /**
     * This and dickerProductListV1 take the same body map at different paths and share a reply
     * type.
     */
    @POST("open/merchant/product/dickerProductList")
    Observable<DickerProductListBean> dickerProductList(@Body Map<String,Object> map);

    /**
     * V1 path variant of dickerProductList.
     */
    @POST("open/merchant/product/dickerProductListV1")
    Observable<DickerProductListBean> dickerProductListV1(@Body Map<String,Object> map);

    /**
     * The same path is declared again as getMySponsorDicker with MySponsorDickerBean, so the reply
     * type depends on which method is called.
     */
    @POST("api/merchant/product/mySponsorDicker")
    Observable<MyCounterOffListBean> mySponsorDicker(@Body Map<String,Object> map);

    /**
     * The body map is typed to Integer values, so only ints can be sent, unlike the Object maps
     * elsewhere.
     */
    @POST("open/merchant/product/viewStock")
    Observable<ViewStockBean> viewStock(@Body Map<String,Integer> map);

    /**
     * Store id and paging go in the body map.
     */
    @POST("open/panel/productCouponByStoreId")
    Observable<StoreHomeListBean> getProductCouponByStoreId(@Body Map<String,Object> map);

    /**
     * The coupon id goes in the body map.
     */
    @POST("open/panel/couponDetailById")
    Observable<GroupCouponBean> getCouponDetailById(@Body Map<String,Object> map);

    /**
     * This path has neither the api/ nor the open/ prefix; userId is a String and is dropped if
     * null.
     */
    @GET("appAntMemberPay/getParentVipTypeById")
    Observable<BaseBean> getQueryPlaceOrder(@Query("userId") String userId);

    /**
     * Empty-body POST; member fields go in the caller URL.
     */
    @POST
    Observable<BaseStringBean> updateMemberInfo(@Url String method);

    /**
     * Order fields go in the body; the reply is parsed as CreateOrderBean.
     */
    @POST("api/merchant/order/createOrder")
    Observable<CreateOrderBean> createOrder(@Body Map<String,Object> map);

    /**
     * V1 deposit payment parsed as PayInfoAli.
     */
    @GET()
    Observable<PayInfoAli> createNestALiV1(@Url String method);
    /**
     * Same request as createNestWxV2 and createNestV2, parsed into PayInfoAli.
     */
    @POST("api/user/deposit/depositPayment")
    Observable<PayInfoAli> createNestALiV2(@Body Map<String,Object> map);



    /**
     * 生成二维码
     */
    @POST()
    Observable<BaseStringBean> createQRCode(@Url String method, @Body Map<String,String> params);

    /**
     * The same path appears again as getEarnestListV2, where it is a GET with size and page
     * queries; this version POSTs a map and returns RecordBeanV2.
     */
    @POST("api/member/depositFlow/getByMemberId")
    Observable<RecordBeanV2> getBondByMemberId(@Body Map<String,Object> map);

    /**
     * 查询某个用户是否缴纳了该保证金
     */
    @GET
    Observable<BaseBooleanBean> ifEarnest(@Url String method);

    /**
     * The double amount is written with Java's default text form, so 10 becomes amount=10.0 and
     * 12.5 becomes amount=12.5.
     */
    @GET("api/member/balanceFlow/withdrawal")
    Observable<BaseStringBean> withdrawal(@Query("type") int type,@Query("platformType") int platformType,@Query("amount") double amount);

    /**
     * No input; capital info for the current member.
     */
    @GET("api/member/memberCapital/getMemberCapital")
    Observable<IncomeInfoBean> getIncomeInfo();

    /**
     * The first argument, named parentId, is sent as the query key id.
     */
    @GET("api/user/messageUser/getAllMessage")
    Observable<MessageTypeListBean> getAllMessage(@Query("id")int parentId,@Query("page")int page,@Query("size")int size);

    /**
     * Single id query.
     */
    @GET("api/user/messageUser/getMessageById")
    Observable<MessageTypeDetailsBean> getMessageById(@Query("id")int id);

    //团队收益
    @POST("api/member/memberCapital/getTeamEarnings")
    Observable<TeamEarningsBean> getTeamEarnings(@Body Map<String, Object> map);

    /**
     * 关闭教程
     */
    @GET("api/member/memberBasic/closeNoviceTutorial")
    Observable<BaseStringBean> closeNoviceTutorial();

    /**
     * Empty-body POST with no inputs.
     */
    @POST("api/merchant/product/myRoomNumber")
    Observable<BaseStringBean> getMyRoomNumber();

    /**
     * 新用戶商品信息
     */
    @GET("api/member/memberBasic/course")
    Observable<NewUserProductBean> getNewUserData();

    /**
     * typeId goes in the query, for example typeId=3.
     */
    @GET("open/user/message/getMessageByTypeId")
    Observable<MessageByTypeIdBean> getMessageByTypeId(@Query("typeId")int typeId);

    /**
     * Fixed path with no input.
     */
    @GET("open/user/message/getNnreadMessageFindAll")
    Observable<MessageAllBean> getMessageFindAll();

    //我的钱包流水
    @POST("api/member/memberCapital/getMyTransactionRecord")
    Observable<ListTransactionRecord> getMyTransactionRecord(@Body Map<String, Object> map);

    //我的钱包流水 V1
    @POST("api/member/memberCapital/getMyTransactionRecordV1")
    Observable<TransRecordsBean> getMyTransactionRecordV1(@Body Map<String, Object> map);

    /**
     * Fixed-path GET returning PwdAndReturnTypeBean, unlike getEarnestType, which POSTs a caller
     * URL and returns a string bean.
     */
    @GET("api/member/memberCapital/getPwdAndReturnType")
    Observable<PwdAndReturnTypeBean> getEarnestTypeV2();

    /**
     * Empty-body POST to a caller URL.
     */
    @POST
    Observable<BaseStringBean> getEarnestType(@Url String method);

    /**
     * GET that sets a value; the new type must be encoded in the URL.
     */
    @GET
    Observable<BaseStringBean> setEarnestType(@Url String method);

    /**
     * Empty-body POST returning the same bean as getEarnestListV2.
     */
    @POST
    Observable<BondDetailsListBean> getEarnestList(@Url String method);

    /**
     * size comes before page in this signature, the reverse of most paged methods, so
     * getEarnestListV2(20, 1) means page 1 with 20 items.
     */
    @GET("api/member/depositFlow/getByMemberId")
    Observable<BondDetailsListBean> getEarnestListV2(@Query("size") int size,@Query("page") int page);

    /**
     * This pair differs only in reply type: PayInfoWx here and BaseStringBean in MemberUpAli.
     */
    @POST
    Observable<PayInfoWx> MemberUpWx(@Url String method);

    /**
     * Empty-body POST; the reply is a string bean.
     */
    @POST
    Observable<BaseStringBean> MemberUpAli(@Url String method);

    /**
     * Evaluation fields go in the body map.
     */
    @POST("api/order/evaluate/addEvaluateProduct")
    Observable<BaseStringBean> addEvaluateProduct(@Body Map<String,Object> map);

    /**
     * Same body convention as addEvaluateProduct, but at the member evaluation path.
     */
    @POST("api/order/evaluate/addEvaluateMember")
    Observable<BaseStringBean> addEvaluateMember(@Body Map<String,Object> map);

    /**
     * Argument order is page, size, type.
     */
    @GET("api/order/getMyAuction")
    Observable<MyFlashShotBean> getListFlashShots(@Query("page") int page, @Query("size") int size,
                                                  @Query("type") int type);

    /**
     * getListFlashingShotsV2 returns the same IsFlashShotBean from a different open/ path.
     */
    @GET("api/auction/getAuctionProduct")
    Observable<IsFlashShotBean> getListFlashingShots(@Query("page") int page, @Query("size") int size);

    /**
     * Boolean reply with no input.
     */
    @GET("api/member/vip/isDisplay")
    Observable<BaseBooleanBean> getUserWelfareProduct();

    /**
     * Fixed path with no parameters.
     */
    @GET("api/merchant/list")
    Observable<MerchantWindowListBean> getMerchantWindowList();

    /**
     * No arguments; the member is implied by the session.
     */
    @GET("api/merchant/store/getUnpaidByMemberId")
    Observable<MerchantRecordBean> getMerchantRecord();

    /**
     * Empty-body POST, so each subscription records one more share on the server.
     */
    @POST("api/member/memberBasic/addShareCount")
    Observable<BaseStringBean> addShareCount();

    /**
     * Room details from a caller URL.
     */
    @GET
    Observable<AuctionRoomInfoBean> getDetailRoom(@Url String method);

    /**
     * Reply parsed as ShotCutTimeGoodsListBean.
     */
    @GET
    Observable<ShotCutTimeGoodsListBean> getcutimegoodslistV2(@Url String method);

    /**
     * 获取订单列表
     */
    @GET("api/order/getOrders")
    Observable<OrderListInfoBean> getOrderListInfo(@Query("page")int page, @Query("size")int size,@Query("status")String status);

    /**
     * 今日收益
     */
    @GET("api/member/memberCapital/todayProfit")
    Observable<IncomeInfo2Bean> getIncomeInfo2();

    /**
     * 拍品评价数量
     */
    @GET("open/order/evaluate/evaluateProductAmount")
    Observable<EvaluateTypeAmount> evaluateProductAmount(@Query("productId") int productId);

    /**
     * 抖音绑定手机号
     */
    @POST
    Observable<UserInfoBean> BindPhoneByDy(@Url String method,@Body BindWeChatDataBean data);

    /**
     * 微信绑定手机号
     */
    @POST
    Observable<UserInfoBean> BindPhoneByWx(@Url String method,@Body BindWeChatDataBean data);

    /**
     * 解绑微信
     */
    @GET("api/member/userInfo/unbundleWx")
    Observable<BaseStringBean> unbundleWx();

    /**
     * 本地生活
     */
    @GET
    Observable<LocalLifeBean> getPanel(@Url String method);

    /**
     * 本地生活 - 商家列表
     */
    @POST("open/panel/queryStoreList")
    Observable<LocalLifeStoreBean> queryStoreList(@Body Map<String,Object> map);


    /**
     * 本地生活 - 商家详情
     */
    @POST("open/panel/queryStoreById")
    Observable<StoreDetailsBean> queryStoreById(@Body Map<String,Object> map);

    /**
     * 本地生活 - 券详情
     */
    @POST("open/panel/productCouponById")
    Observable<LocalLifeCouponBean> productCouponById(@Body Map<String,Object> map);


    /**
     * 上传多个文件
     */
    @Multipart
    @POST
    Observable<BaseStringBean> uploadFiles(@Url String method, @Part List<MultipartBody.Part> parts);

    /**
     * 上传文件
     */
    @Multipart
    @POST
    Observable<BaseStringBean> uploadFile(@Url String method, @Part MultipartBody.Part part);

    /**
     * 按关键字搜索券
     */
    @POST("open/panel/search/searchCouponByKeywords")
    Observable<SearchCouponBean> searchCouponByKeywords(@Body Map<String,Object> map);

    /**
     * Single productId query.
     */
    @GET("api/member/memberBasic/courseBargain")
    Observable<CourseUserBargainBean> courseBargain(@Query("productId")int productId );

    /**
     * Both ids are ints and required; userBargainV2 reaches a V1 path with an optional address.
     */
    @GET("api/user/deposit/userBargain")
    Observable<UserBargainBean> userBargain(@Query("productId")int productId,@Query("roomId")int roomId);

    /**
     * Boolean reply distinguishing member kinds, taken with no input.
     */
    @GET("api/member/memberBasic/newOrOldMember")
    Observable<BaseBooleanBean> getNewOrOldMember();


    /***
     * 是否展示专区
     */
    @GET("open/panel/showLifeColumn")
    Observable<BaseBooleanBean> showLifeColumn();

    /**
     * 新手引导 - 数据
     */
    @GET("api/member/memberBasic/getNoviceTutorialData")
    Observable<NoviceTutorialDataBean> getNoviceTutorialData();

    /**
     * 新手引导 - 压价数据
     */
    @GET("api/member/memberBasic/noviceTutorialBargain")
    Observable<NoviceTutorialBargainBean> noviceTutorialBargain();

    //记录
    @POST("api/merchant/product/getProceedList")
    Observable<MyCounterOffRecordListBean> getProceedList(@Body Map<String,Object> map);

    /**
     * Empty-body POST with no arguments.
     */
    @POST("open/user/productSucceedFindAll")
    Observable<ProductSucceedFindAllBean> getProductSucceedFindAll();

    /**
     * Empty-body POST with no arguments.
     */
    @POST("api/user/chanceDetailsFindAll")
    Observable<ChanceDetailsFindAllBean> chanceDetailsFindAll();

    /**
     * This and loginV4 post the same kind of map to adjacent paths and share the UserInfoBean
     * reply.
     */
    @POST("open/member/login")
    Observable<UserInfoBean> loginV3(@Body Map<String, Object> map);

    /**
     * The loginV1 path variant of loginV3.
     */
    @POST("open/member/loginV1")
    Observable<UserInfoBean> loginV4(@Body Map<String, Object> map);

    /**
     * Empty-body POST; the reply is parsed as PosterBean.
     */
    @POST("open/panel/findShareAll")
    Observable<PosterBean> getSharePic();

    /**
     * This and buyVipGoodsWx send the identical request. payType is an int here but a String in
     * getVipGoodsPayOwner and its siblings, so its text form differs by route.
     */
    @POST("api/member/vip/buyVipGoods")
    Observable<BaseStringBean> buyVipGoodsAli(@Query("payType") int payType,@Query("addressId") int addressId);

    /**
     * Identical request to buyVipGoodsAli, with the reply parsed into WxPayBean.
     */
    @POST("api/member/vip/buyVipGoods")
    Observable<WxPayBean> buyVipGoodsWx(@Query("payType") int payType,@Query("addressId") int addressId);

    /**
     * 开通vip
     */
    @GET("api/member/vip/openVipV2")
    Observable<BaseStringBean> getVipGoodsPayOwner(@Query("productId") int productId,@Query("payType") String payType,@Query("type") int type,@Query("addrId") int addrId);

    /**
     * 开通vip - 支付宝
     */
    @GET("api/member/vip/openVipV2")
    Observable<PayInfoAli> getVipGoodsPayInfoAli(@Query("productId") int productId,@Query("payType") String payType,@Query("type") int type,@Query("addrId") int addrId);

    /**
     * 开通vip - 微信
     */
    @GET("api/member/vip/openVipV2")
    Observable<PayInfoWx> getVipGoodsPayInfoWx(@Query("productId") int productId, @Query("payType") String payType
            , @Query("type") int type, @Query("addrId") int addrId);

    /**
     * V1 adds productId; the reply is parsed as a string bean.
     */
    @POST("api/member/vip/buyVipGoodsV1")
    Observable<BaseStringBean> buyVipGoodsAliV1(@Query("payType") int payType, @Query("addressId") int addressId, @Query("productId") int productId);

    /**
     * Identical request to buyVipGoodsAliV1, with the reply parsed as PayInfoWx.
     */
    @POST("api/member/vip/buyVipGoodsV1")
    Observable<PayInfoWx> buyVipGoodsWxV1(@Query("payType") int payType, @Query("addressId") int addressId, @Query("productId") int productId);

    /**
     * 微信分享小程序
     */
    @GET("api/member/memberBasic/wxShareAppletV1")
    Observable<BaseStringBean> WxShareApplet(@Query("scene") String scene, @Query("page") String page,
                                             @Query("version") int version, @Query("isPage")boolean isPage);

    /**
     * Reply parsed as FansListBeanV2.
     */
    @GET
    Observable<FansListBeanV2> getFansList(@Url String method);

    /**
     * Same kind of caller URL as getFansList, but parsed into FansListBeanV3.
     */
    @GET
    Observable<FansListBeanV3> getFansListV2(@Url String method);

    /**
     * Paging and filters go in the body map.
     */
    @POST("api/member/team/getMyNewFansList")
    Observable<AddFansListBeanV2> getAddFansList(@Body Map<String,Object> map);

    /**
     * The reply bean is CreateVipOrderBean, while createOrder returns CreateOrderBean.
     */
    @POST("api/order/addOrderById")
    Observable<CreateVipOrderBean> addOrderById(@Body Map<String,Object> map); //添加vip 订单

    /**
     * Takes an int orderId that cannot be omitted.
     */
    @GET("api/order/logic")
    Observable<LogicBean> getLogic(@Query("orderId") int orderId);   //获取快递实时信息

    /**
     * A GET that triggers a send on the server, so resubscribing sends again.
     */
    @GET("api/user/messageUser/sendInitAccountCode")
    Observable<BaseStringBean> sendInitAccountCode(@Query("id") int id);   //发送验证码

    /**
     * code is a String; a null code would be left out of the query.
     */
    @GET("api/user/messageUser/checkInitAccountCode")
    Observable<CheckInitAccountCodeBean> checkInitAccountCode(@Query("id") int id, @Query("code") String code);   //验证是否正确

    /**
     * 订阅接口
     */
    @GET("api/user/subscribe")
    Observable<BaseStringBean> subscribe(@Query("productId") int productId, @Query("contentType") int contentType);   //点击订阅商品

    /**
     * 删除订阅记录
     */
    @GET("api/user/cancelSubscribe")
    Observable<BaseStringBean> cancelSubscribe(@Query("productId") int productId, @Query("contentType") int contentType);

    /**
     * Overload without status; the same path is also declared with a status query and a different
     * reply bean.
     */
    @GET("api/user/subscribeFindAll")
    Observable<SubscribeBean> subscribeFindALl(@Query("page") int page, @Query("size") int size);

    /**
     * Adds status and parses into SubscribeBeanV2 instead of SubscribeBean.
     */
    @GET("api/user/subscribeFindAll")
    Observable<SubscribeBeanV2> subscribeFindALl(@Query("page") int page, @Query("size") int size,@Query("status") int status);   //获取订阅商品

    /**
     * V1 path; a null address is omitted from the query by Retrofit.
     */
    @GET("api/user/subscribeFindAllV1")
    Observable<SubscribeBeanV2> subscribeFindAllV1(@Query("page") int page, @Query("size") int size,@Query("status") int status,@Query("address") String address);   //获取订阅商品

    /**
     * This and checkPwdV2 send the identical request; they differ only in reply bean.
     */
    @POST("api/member/memberCapital/checkPwd")
    Observable<BaseStringBean> checkPwd(@Query("pwd") String pwd);

    /**
     * Parsed into BaseStringBeanV2.
     */
    @POST("api/member/memberCapital/checkPwd")
    Observable<BaseStringBeanV2> checkPwdV2(@Query("pwd") String pwd);

    /**
     * Paging is page then size.
     */
    @GET("api/member/bargainCountRecord/getMyBargainCountRecord")
    Observable<BargainRecordBean> getMyBargainCountRecord(@Query("page") int page, @Query("size") int size);


    /**
     * 更新保证金协议
     */
    @POST("api/member/memberBasic/updateMyDepositTreaty")
    Observable<BaseStringBean> updateMyDepositTreaty();


    /**
     * 获取保证金协议状态
     */
    @GET("api/member/memberBasic/getMyDepositTreaty")
    Observable<BaseBooleanBean> getMyDepositTreaty();

    /**
     * PUT with the name in the query and an empty body.
     */
    @PUT("api/member/memberBasic/upUsername")
    Observable<BaseStringBean> upUsername(@Query("name") String name);

    /**
     * gender is sent as text; null drops the parameter.
     */
    @PUT("api/member/memberBasic/setGender")
    Observable<BaseStringBean> setGender(@Query("gender") String gender);

    /**
     * Query-only POST; smsCode comes before pwd and phone in this order.
     */
    @POST("api/member/bind/getZfbSign")
    Observable<BaseStringBean> getZfbSign(@Query("smsCode") String smsCode, @Query("pwd") String pwd, @Query("phone") String phone);

    /**
     * The code value goes in the query of an empty-body POST.
     */
    @POST("api/member/userInfo/gainMemberInfo")
    Observable<BaseStringBean> BindWxAccount(@Query("code") String code);

    /**
     * Same shape as BindWxAccount at a different path.
     */
    @POST("api/member/bind/bindZfb")
    Observable<BaseStringBean> BindAliAccount(@Query("code") String code);

    /**
     * cancelReason is left out of the query when null, so the request then carries only orderId.
     */
    @GET("api/order/cancelOrder")
    Observable<BaseStringBean> CancelOrder(@Query("orderId") int orderId,@Query("cancelReason") String cancelReason);

    /**
     * The whole URL comes from the caller.
     */
    @GET()
    Observable<BaseStringBean> remindOrder(@Url String method);

    /**
     * type is required, since ints cannot be null.
     */
    @GET("api/order/deleteOrder")
    Observable<BaseStringBean> deleteOrder(@Query("orderId") int orderId,@Query("type") int type);

    /**
     * Same argument shape as deleteOrder.
     */
    @GET("api/order/returnPayment")
    Observable<BaseStringBean> returnPayment(@Query("orderId") int orderId,@Query("type") int type);

    /**
     * No inputs; the member comes from the session.
     */
    @GET("api/member/memberCapital/returnEarnest")
    Observable<BaseStringBean> returnEarnest();

    /**
     * Paging and filters go in the body map.
     */
    @POST("api/user/raffleLimitRecord")
    Observable<RaffleLimitRecordBean> getRaffleLimitRecord(@Body Map<String, Object> map);

    /**
     * roomId is a String here but an int in cancelRoom, so a null roomId is dropped from this
     * request only.
     */
    @GET("api/user/deposit/outRoom")
    Observable<BaseStringBean> outRoom(@Query("productId") int productId,@Query("roomId") String roomId);

    /**
     * Both ids are ints and required.
     */
    @GET("api/user/deposit/cancelRoom")
    Observable<BaseStringBean> cancelRoom(@Query("productId") int productId,@Query("roomId") int roomId);

    /**
     * Empty-body POST with no arguments.
     */
    @POST("api/user/raffleLimitById")
    Observable<BaseStringBean> raffleLimitById();

    /**
     * No inputs.
     */
    @GET("api/user/deposit/getUserAmount")
    Observable<UserAmountBean> getUserAmount();


    /**
     * Filters and paging go in the body map.
     */
    @POST("open/merchant/product/goodsPreferred")
    Observable<GoodsPreferredBean> goodsPreferred(@Body Map<String, Object> map);


    /**
     * amount is an int, so fractional values cannot be sent; for example 99 becomes amount=99.
     */
    @POST("open/member/getDiscountsPrice")
    Observable<BaseStringBean> getDiscountsPrice(@Query("skuId") int skuId ,@Query("amount") int amount);


    /**
     * No arguments.
     */
    @GET("api/merchant/getMyEshopAndStore")
    Observable<MerchantAccountListBean> getMyEshopAndStore();

    //获取推荐店铺信息
    @GET("api/member/userInfo/listShops")
    Observable<ListShopBean> listShops(@Query("storeCondition") int storeCondition);

    /**
     * Order fields go in the body; the reply is parsed as CreateCouponOrderBean.
     */
    @POST("api/merchant/order/createCouponOrder")
    Observable<CreateCouponOrderBean> createCouponOrder(@Body Map<String, Object> map);

    /**
     * POST twin of dyLogin with the same reply type.
     */
    @POST
    Observable<UserInfoBean> dyLoginV2(@Url String method);

    /**
     * Single evaluateId query.
     */
    @GET("api/order/evaluate/evaluateGive")
    Observable<BaseStringBean> evaluateGive(@Query("evaluateId") int evaluateId);

    /**
     * No arguments.
     */
    @GET("api/member/memberBasic/flushToken")
    Observable<BaseStringBean> flushToken();

    /**
     * Single id query.
     */
    @GET("open/merchant/product/getAttributeList")
    Observable<AttributeBean> getAttributeList(@Query("id") int id);

    /**
     * Empty-body POST.
     */
    @POST("open/panel/couponBuyTips")
    Observable<CouponBuyTipsBean> getCouponBuyTips();

    /**
     * lon and lat are Strings, so the caller controls their format; a null value drops that
     * coordinate from the query.
     */
    @GET("api/order/couponOrderDetailApp")
    Observable<GroupCouponOrderDetailsBean> getCouponOrderDetail(@Query("id") int id, @Query("lon") String lon, @Query("lat") String lat);

    /**
     * The body map carries the member id and paging.
     */
    @POST("open/order/evaluate/evaluateMemberList")
    Observable<EvaluateProductListMemberBean> getEvaluateMemberList(@Body Map<String, Object> map);

    /**
     * This and getEvaluateProductListV2 post to the same path and differ only in reply bean.
     */
    @POST("open/order/evaluate/evaluateProductList")
    Observable<EvaluateProductListBean> getEvaluateProductList(@Body Map<String, Object> map);

    /**
     * Same request as getEvaluateProductList, parsed into EvaluateProductListCopyBean.
     */
    @POST("open/order/evaluate/evaluateProductList")
    Observable<EvaluateProductListCopyBean> getEvaluateProductListV2(@Body Map<String, Object> map);

    /**
     * The product id goes in the body map.
     */
    @POST("open/merchant/product/productById")
    Observable<HomeProductBean> getHomeProductById(@Body Map<String, Object> map);

    /**
     * No arguments.
     */
    @GET("open/panel/getIndexCoupon")
    Observable<HomeCouponBean> getIndexCoupon();

    /**
     * storeId rides in the query of an empty-body POST.
     */
    @POST("open/panel/getLicenceByStoreId")
    Observable<LicenceBean> getLicenceByStoreId(@Query("storeId") int storeId);

    /**
     * Same reply bean as getListFlashingShots but from an open/ path.
     */
    @GET("open/merchant/product/getProceedList")
    Observable<IsFlashShotBean> getListFlashingShotsV2(@Query("page") int page, @Query("size") int size);

    /**
     * lon and lat are doubles written in Java's default text form; a null city is omitted.
     */
    @POST("open/panel/lifeColumnShow")
    Observable<ColumnShowBean> getLocalLifeColumnShow(@Query("platformType") int platformType, @Query("lon") double lon, @Query("lat") double lat, @Query("city") String city);

    /**
     * Same path as getCategory but with panelId, parsed into MinCategoryBean.
     */
    @GET("open/panel/getMinCategory")
    Observable<MinCategoryBean> getMinCategory(@Query("panelId") int panelId);

    /**
     * Same path and body as mySponsorDicker, parsed into MySponsorDickerBean.
     */
    @POST("api/merchant/product/mySponsorDicker")
    Observable<MySponsorDickerBean> getMySponsorDicker(@Body Map<String, Object> map);

    /**
     * No arguments.
     */
    @GET("api/order/getOrderCount")
    Observable<UserCenterOrderInfoBean> getOrderCount();

    /**
     * Status and paging go in the body map.
     */
    @POST("api/order/couponOrderFindAll")
    Observable<OrderCouponByStatusBean> getOrderCouponByStatus(@Body Map<String, Object> map);

    /**
     * No arguments.
     */
    @GET("api/user/messageUser/getParentAllMessageType")
    Observable<MessageTypeBean> getParentAllMessageType();

    /**
     * The V2 payment trio: each posts a map to a caller URL, and the caller must pick the one
     * whose reply type matches the payment route.
     */
    @POST
    Observable<PayInfoAli> getPayInfoAliV2(@Url String method, @Body Map<String, Object> map);

    /**
     * Reply parsed as a string bean.
     */
    @POST
    Observable<BaseStringBean> getPayInfoOwnerV2(@Url String method, @Body Map<String, Object> map);

    /**
     * Reply parsed as PayInfoWx.
     */
    @POST
    Observable<PayInfoWx> getPayInfoWxV2(@Url String method, @Body Map<String, Object> map);

    /**
     * Category and paging go in the body map.
     */
    @POST("open/merchant/category/getProductByCategoryDescription")
    Observable<FlashShotCategoryListBean> getProductByCategoryDescription(@Body Map<String, Object> map);

    /**
     * Four required ints: productId, page, size, roomId.
     */
    @GET("open/auction/room/getRoomInfo")
    Observable<ProductRoomInfoDetailsBean> getProductRoomInfoDetails(@Query("productId") int productId, @Query("page") int page, @Query("size") int size, @Query("roomId") int roomId);

    /**
     * Empty-body POST.
     */
    @POST("open/panel/getRecommendation")
    Observable<LocalLifeTabListBean> getRecommendation();

    /**
     * Both ids are required ints.
     */
    @GET("api/auction/roomUser/getRoomUserStatusByRoomId")
    Observable<BaseBooleanBean> getRoomUserStatusByRoomId(@Query("productId") int productId, @Query("roomId") int roomId);

    /**
     * The store id goes in the body map.
     */
    @POST("open/panel/getSameByStoreId")
    Observable<StoreHomeDialogList> getSameByStoreId(@Body Map<String, Object> map);

    /**
     * Reply parsed as BaseDoubleBean.
     */
    @GET("api/user/deposit/getThankPrice")
    Observable<BaseDoubleBean> getThankPrice(@Query("productId") int productId, @Query("roomId") int roomId);

    /**
     * No arguments.
     */
    @GET("api/merchant/getUnpaidMerchantApply")
    Observable<BaseBooleanBean> getUnpaidMerchantApply();

    /**
     * No arguments.
     */
    @GET("api/order/getUnpaidOrder")
    Observable<UnPayFlashOrderInfoBean> getUnpaidOrder();

    @GET("api/member/team/getTeamNum")
    Observable<UserCenterFansInfoBean> getUserCenterFansInfo(@Query("mid") int mid);

    @GET
    Observable<UserCenterFansInfoBean> getUserCenterFansInfo(@Url String method);

    /**
     * Single productId query.
     */
    @GET("api/user/deposit/getUserRoom")
    Observable<UserRoomBean> getUserRoom(@Query("productId") int productId);

    /**
     * No arguments.
     */
    @GET("open/merchant/product/getVipProductV1")
    Observable<VipProductBean> getVipProductV1();

    /**
     * V2 path parsed into VipProductBeanV2.
     */
    @GET("open/merchant/product/getVipProductV2")
    Observable<VipProductBeanV2> getVipProductV2();

    /**
     * Uses pageNum rather than page as the paging key.
     */
    @GET("api/member/wait/getWailtArrivalList")
    Observable<WaitArriveBean> getWaitArrivalList(@Query("pageNum") int pageNum, @Query("size") int size, @Query("time") int time);

    /**
     * Withdrawal fields go in the body map.
     */
    @POST("admin/member/tocashRecord/toCashApply")
    Observable<BaseStringBean> getWithDraw(@Body Map<String, Object> map);

    /**
     * Both values are required ints.
     */
    @GET("api/order/evaluate/hideEvaluate")
    Observable<BaseStringBean> hideEvaluate(@Query("orderId") int orderId, @Query("type") int type);

    /**
     * Same kind of caller URL as ifEarnest but parsed as a string bean.
     */
    @GET
    Observable<BaseStringBean> ifEarnestById(@Url String method);

    /**
     * The body map is typed to String values; the reply is the generic BaseBean.
     */
    @POST("user/login")
    Observable<BaseBean> login(@Body Map<String, String> map);

    /**
     * The caller URL plus a String-valued body map.
     */
    @POST
    Observable<UserInfoBean> loginByPhoneV2(@Url String method, @Body Map<String, String> map);

    /**
     * No arguments.
     */
    @GET("api/member/memberCapital/getMyFlashShotDeposit")
    Observable<MyEarnestBean> myEarnest();

    /**
     * Same path as queryStoreList, parsed into LocalLifeCouponListBean.
     */
    @POST("open/panel/queryStoreList")
    Observable<LocalLifeCouponListBean> queryPanelStoreByPanelId(@Body Map<String, Object> map);

    /**
     * Keyword search across types; the three calls that follow narrow it to products, stores and
     * coupons.
     */
    @POST("open/panel/search/searchByKeywords")
    Observable<SearchResultBean> searchByKeywords(@Body Map<String, Object> map);

    /**
     * Keywords and paging go in the body map.
     */
    @POST("open/panel/search/searchProductByKeywords")
    Observable<SearchProductBean> searchProductByKeywords(@Body Map<String, Object> map);

    /**
     * Keywords and paging go in the body map.
     */
    @POST("open/panel/search/searchStoreByKeywords")
    Observable<SearchStoreBean> searchStoreByKeywords(@Body Map<String, Object> map);

    /**
     * Same reply bean as getMyTransactionRecord.
     */
    @POST("admin/member/tocashRecord/tOCashDetailed")
    Observable<ListTransactionRecord> tOCashDetailed(@Body Map<String, Object> map);

    /**
     * Address fields go in the body map.
     */
    @POST("api/order/updateReceiveInfo")
    Observable<BaseStringBean> updateOrderAddress(@Body Map<String, Object> map);

    /**
     * Overload without address.
     */
    @GET("api/user/deposit/userBargainV1")
    Observable<UserBargainV2Bean> userBargainV2(@Query("productId") int productId, @Query("roomId") int roomId);

    /**
     * Adds address, which Retrofit omits when null, making the request match the overload above.
     */
    @GET("api/user/deposit/userBargainV1")
    Observable<UserBargainV2Bean> userBargainV2(@Query("productId") int productId, @Query("roomId") int roomId, @Query("address") String address);

    /**
     * GET login to a caller URL.
     */
    @GET
    Observable<UserInfoBean> wxLogin(@Url String method);

    /**
     * Empty-body POST twin of wxLogin.
     */
    @POST
    Observable<UserInfoBean> wxLoginV2(@Url String method);
}
