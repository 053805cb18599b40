/*
 * Static launch helpers that turn a screen request into a started screen. Most methods build an
 * explicit Intent for one target, copy the caller's ids, flags or Bundle into its extras and start
 * it from the given Context, so callers need not know extra keys or target classes. Methods that
 * take an Activity mostly do so because they call startActivityForResult, and the request code
 * they pass (an EventBusConstant value, a constant on the target, or a literal) is the one the
 * caller's onActivityResult must match. A few methods pick the target from a status, type or level
 * value, and some build web page URLs for MallWebDetailActivity. Others hand off elsewhere: a
 * mini-program launch request, a customer-service chat helper and an EventBus post. The class has
 * no fields; the shared inputs it reads are the token and service key stored through SPUtils,
 * RequestUrlMap.BaseH5Url and the MyApplication.isNewVersionV2 flag.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.requesturl.RequestUrl;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.activity.AMapActivity;
import priteria.huaniupaipai.com.activity.AMapChoiceActivity;
import priteria.huaniupaipai.com.activity.AllGoodsActivity;
import priteria.huaniupaipai.com.activity.AuthenticationActivity;
import priteria.huaniupaipai.com.activity.AuthenticationDetailsInfoActivity;
import priteria.huaniupaipai.com.activity.AuthenticationInfoActivity;
import priteria.huaniupaipai.com.activity.AuthenticationResultActivity;
import priteria.huaniupaipai.com.activity.BankCardDetailsActivity;
import priteria.huaniupaipai.com.activity.BankCardListActivity;
import priteria.huaniupaipai.com.activity.BindBankCardActivity;
import priteria.huaniupaipai.com.activity.BindMobileActivity;
import priteria.huaniupaipai.com.activity.BindWithdrawalAccountActivity;
import priteria.huaniupaipai.com.activity.BindWxAccountActivity;
import priteria.huaniupaipai.com.activity.BondDetailsActivity;
import priteria.huaniupaipai.com.activity.BondReturnDetailsActivityV2;
import priteria.huaniupaipai.com.activity.BondReturnResultActivity;
import priteria.huaniupaipai.com.activity.BondReturnSuccessActivity;
import priteria.huaniupaipai.com.activity.CounterOffChanceActivity;
import priteria.huaniupaipai.com.activity.CouponOrderDetailsCommonActivity;
import priteria.huaniupaipai.com.activity.CouponOrderDetailsUnPayActivity;
import priteria.huaniupaipai.com.activity.CourseRedEnvelopeActivity;
import priteria.huaniupaipai.com.activity.CreateAccountActivity;
import priteria.huaniupaipai.com.activity.EarningsDetailsActivity;
import priteria.huaniupaipai.com.activity.EarningsDetailsActivityV2;
import priteria.huaniupaipai.com.activity.FlashShotDetailsActivityV2;
import priteria.huaniupaipai.com.activity.FlashShotDetailsCouponActivity;
import priteria.huaniupaipai.com.activity.GoodsDetailsActivity;
import priteria.huaniupaipai.com.activity.GroupCouponActivity;
import priteria.huaniupaipai.com.activity.HomePageKingKongDetailsActivity;
import priteria.huaniupaipai.com.activity.HomePageRoomListActivity;
import priteria.huaniupaipai.com.activity.HomeSearchActivity;
import priteria.huaniupaipai.com.activity.HomeSearchDetailsActivity;
import priteria.huaniupaipai.com.activity.InvitationPosterActivity;
import priteria.huaniupaipai.com.activity.LocalLifeKKDetailsActivity;
import priteria.huaniupaipai.com.activity.LocalLifeKingKongActivity;
import priteria.huaniupaipai.com.activity.LocalLifeListActivity;
import priteria.huaniupaipai.com.activity.LocalLifeSearchActivity;
import priteria.huaniupaipai.com.activity.LocalLifeSearchNormalResultActivity;
import priteria.huaniupaipai.com.activity.LoginActivity;
import priteria.huaniupaipai.com.activity.LogisticalActivity;
import priteria.huaniupaipai.com.activity.LogoutActivity;
import priteria.huaniupaipai.com.activity.LogoutResultActivity;
import priteria.huaniupaipai.com.activity.LuckDrawActivity;
import priteria.huaniupaipai.com.activity.LuckDrawHomeActivity;
import priteria.huaniupaipai.com.activity.LuckDrawRecordActivity;
import priteria.huaniupaipai.com.activity.MainActivity;
import priteria.huaniupaipai.com.activity.MallWebDetailActivity;
import priteria.huaniupaipai.com.activity.MallWebDetailActivityV2;
import priteria.huaniupaipai.com.activity.MerchantQualificationActivity;
import priteria.huaniupaipai.com.activity.MessageActivity;
import priteria.huaniupaipai.com.activity.MessageDetailsCheckCodeActivity;
import priteria.huaniupaipai.com.activity.MessageListActivity;
import priteria.huaniupaipai.com.activity.MessageTypeDetailsActivity;
import priteria.huaniupaipai.com.activity.MyCollectionActivity;
import priteria.huaniupaipai.com.activity.MyEarningsActivity;
import priteria.huaniupaipai.com.activity.MyTeamActivity;
import priteria.huaniupaipai.com.activity.MyTeamNormalActivity;
import priteria.huaniupaipai.com.activity.NewUserActivity;
import priteria.huaniupaipai.com.activity.NewUserCourseDetailsActivity;
import priteria.huaniupaipai.com.activity.NewUserRedEnvelopeActivity;
import priteria.huaniupaipai.com.activity.NewUserTrainActivityV2;
import priteria.huaniupaipai.com.activity.OneYuanActivity;
import priteria.huaniupaipai.com.activity.PopularGroupPurchaseActivity;
import priteria.huaniupaipai.com.activity.PopularStoreActivity;
import priteria.huaniupaipai.com.activity.ProductVideoActivity;
import priteria.huaniupaipai.com.activity.RecordListActivity;
import priteria.huaniupaipai.com.activity.RecordListActivityV2;
import priteria.huaniupaipai.com.activity.RedEnvelopeActivity;
import priteria.huaniupaipai.com.activity.RedEnvelopeActivityV2;
import priteria.huaniupaipai.com.activity.RefundActivity;
import priteria.huaniupaipai.com.activity.RegisterActivity;
import priteria.huaniupaipai.com.activity.SelectMerchantAccountActivity;
import priteria.huaniupaipai.com.activity.SettingPasswordActivity;
import priteria.huaniupaipai.com.activity.SoonFlashShotActivity;
import priteria.huaniupaipai.com.activity.StoreHomeActivity;
import priteria.huaniupaipai.com.activity.TeamDetailsActivity;
import priteria.huaniupaipai.com.activity.TeamEarningsDetailsActivity;
import priteria.huaniupaipai.com.activity.TeamMembersActivity;
import priteria.huaniupaipai.com.activity.TransactionsRecordsActivity;
import priteria.huaniupaipai.com.activity.UpdateWithdrawalAccountActivity;
import priteria.huaniupaipai.com.activity.VideoPlayerActivity;
import priteria.huaniupaipai.com.activity.WindowManagementActivity;
import priteria.huaniupaipai.com.activity.WithdrawalActivity;
import priteria.huaniupaipai.com.activity.WithdrawalFinishActivity;
import priteria.huaniupaipai.com.activity.WithdrawalSuccessActivity;
import priteria.huaniupaipai.com.activity.addressManager.AddressManagerActivity;
import priteria.huaniupaipai.com.activity.addressManager.UpdateAddressActivity;
import priteria.huaniupaipai.com.activity.billDetails.BillDetailsActivity;
import priteria.huaniupaipai.com.activity.confirmOrder.ConfirmOrderActivity;
import priteria.huaniupaipai.com.activity.confirmOrder.ConfirmOrderActivityV2;
import priteria.huaniupaipai.com.activity.confirmOrder.ConfirmOrderActivityV3;
import priteria.huaniupaipai.com.activity.confirmOrder.ConfirmOrderActivityV4;
import priteria.huaniupaipai.com.activity.confirmOrder.ConfirmOrderActivityV5;
import priteria.huaniupaipai.com.activity.confirmOrder.GroupCouponConfirmOrderActivityV2;
import priteria.huaniupaipai.com.activity.confirmOrder.GroupCouponConfirmOrderActivityV3;
import priteria.huaniupaipai.com.activity.confirmOrder.GroupCouponConfirmOrderActivityV4;
import priteria.huaniupaipai.com.activity.confirmOrder.MemberCenterActivity;
import priteria.huaniupaipai.com.activity.confirmOrder.MemberConfirmOrderActivityV2;
import priteria.huaniupaipai.com.activity.confirmOrder.MemberUpgradeActivity;
import priteria.huaniupaipai.com.activity.confirmOrder.MemberUpgradeActivityV2;
import priteria.huaniupaipai.com.activity.confirmOrder.MemberUpgradeActivityV3;
import priteria.huaniupaipai.com.activity.confirmOrder.MemberUpgradeGoodsActivity;
import priteria.huaniupaipai.com.activity.confirmOrder.MemberUpgradeGoodsActivityV2;
import priteria.huaniupaipai.com.activity.confirmOrder.PayOrderResultActivity;
import priteria.huaniupaipai.com.activity.confirmOrder.PayOrderResultActivityCouponV2;
import priteria.huaniupaipai.com.activity.confirmOrder.PayOrderResultActivityV2;
import priteria.huaniupaipai.com.activity.confirmOrder.PayOrderResultActivityV3;
import priteria.huaniupaipai.com.activity.confirmOrder.PaymentOrderActivity;
import priteria.huaniupaipai.com.activity.merchantManagement.AddIndustryActivity;
import priteria.huaniupaipai.com.activity.merchantManagement.FacilityServicesActivity;
import priteria.huaniupaipai.com.activity.merchantManagement.MerchantEntryActivity;
import priteria.huaniupaipai.com.activity.merchantManagement.MerchantManagementActivity;
import priteria.huaniupaipai.com.activity.myFlash.MyFlashShotActivity;
import priteria.huaniupaipai.com.activity.oderDetails.MyCounterOffActivity;
import priteria.huaniupaipai.com.activity.oderDetails.MyOrderListActivity;
import priteria.huaniupaipai.com.activity.oderDetails.OrderDetailsCloseActivity;
import priteria.huaniupaipai.com.activity.oderDetails.OrderDetailsCommonActivity;
import priteria.huaniupaipai.com.activity.oderDetails.OrderDetailsEvaluateActivity;
import priteria.huaniupaipai.com.activity.oderDetails.OrderDetailsFinishActivity;
import priteria.huaniupaipai.com.activity.oderDetails.OrderDetailsToBeReceivedGoodActivity;
import priteria.huaniupaipai.com.activity.oderDetails.OrderDetailsToBeShippedActivity;
import priteria.huaniupaipai.com.activity.oderDetails.OrderDetailsUnPayActivity;
import priteria.huaniupaipai.com.activity.oderDetails.shot.FlashShotFailOrderDetailsActivity;
import priteria.huaniupaipai.com.activity.oderDetails.shot.FlashShotOrderDetailsCloseActivity;
import priteria.huaniupaipai.com.activity.oderDetails.shot.FlashShotOrderDetailsFinishActivity;
import priteria.huaniupaipai.com.activity.oderDetails.shot.FlashShotOrderDetailsToBeShippedActivity;
import priteria.huaniupaipai.com.activity.oderDetails.shot.FlashShotOrderDetailsTobeReceivedGoodActivity;
import priteria.huaniupaipai.com.activity.oderDetails.shot.FlashShotOrderDetailsUnPayActivity;
import priteria.huaniupaipai.com.activity.setting.AutomaticVerifyActivity;
import priteria.huaniupaipai.com.activity.setting.BindOtherAccountActivity;
import priteria.huaniupaipai.com.activity.setting.BindTeacherActivity;
import priteria.huaniupaipai.com.activity.setting.PeopleVerifyStep1Activity;
import priteria.huaniupaipai.com.activity.setting.PeopleVerifyStep2Activity;
import priteria.huaniupaipai.com.activity.setting.PersonInfoActivity;
import priteria.huaniupaipai.com.activity.setting.SettingActivity;
import priteria.huaniupaipai.com.activity.setting.UpdateAutographActivity;
import priteria.huaniupaipai.com.activity.setting.UpdateMobileActivity;
import priteria.huaniupaipai.com.activity.setting.UpdateNickNameActivity;
import priteria.huaniupaipai.com.activity.setting.UpdateWxNoActivity;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.city.RegionSelectionActivity;
import priteria.huaniupaipai.com.framework.city.RegionSelectionSearchActivity;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;

/**
 * Has no fields and every member is static, so it is used as NavigationUtils.navigationToX(...)
 * from any screen without an instance.
 */
public class NavigationUtils {
    /**
     * ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does not place
     * the call, so no call permission is involved. The number is concatenated as given; for
     * example "12345" becomes the URI tel:12345.
     */
    public static void navigationToCallPhonePage(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    public static void navigationToSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Started for a result with EventBusConstant.PERSON_INFO as the request code, which is why an
     * Activity is required; the caller's onActivityResult must check that code.
     */
    public static void navigationToPersonInfoActivity(Activity context) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        context.startActivityForResult(intent, EventBusConstant.PERSON_INFO);
    }

    /**
     * Picks the team screen from the member level. bundle.getInt returns 0 when memberLevelId is
     * missing, so a bundle without that key opens MyTeamNormalActivity, while any non-zero level,
     * for example 3, opens MyTeamActivity. The bundle must be non-null because getInt is called on
     * it first.
     */
    public static void navigationToMyTeamActivity(Context context, Bundle bundle) {
        Intent intent;
        if (bundle.getInt("memberLevelId") ==0){
            intent = new Intent(context, MyTeamNormalActivity.class);
        }else {
            intent = new Intent(context, MyTeamActivity.class);

        }
        // putExtras copies every key, so memberLevelId also reaches whichever screen was chosen.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The extras are keyed exactly like the parameters, userId and JumpCount, including the
     * capital J in JumpCount.
     */
    public static void navigationToTeamDetailsActivity(Context context, int userId, int JumpCount) {
        Intent intent = new Intent(context, TeamDetailsActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("JumpCount", JumpCount);
        context.startActivity(intent);
    }

    /**
     * Opens MyEarningsActivity with no extras.
     */
    public static void navigationToTeamMyEarningsActivity(Context context) {
        Intent intent = new Intent(context, MyEarningsActivity.class);
        context.startActivity(intent);
    }

    /**
     * type is forwarded unchanged as the int extra "type".
     */
    public static void navigationToMessageListActivity(Context context,int type) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * map must be non-null, because it is passed straight to putExtras with no check.
     */
    public static void navigationToTeamMembersActivity(Context context, Bundle map) {
        Intent intent = new Intent(context, TeamMembersActivity.class);
        intent.putExtras(map);
        context.startActivity(intent);
    }

    /**
     * Builds BaseH5Url followed by "userServiceList/talentCollege.html?identification=APP" and
     * opens it through the four-argument web overload. That hides the title bar (show_title false)
     * and sets true_token to true. No token is written into this URL.
     */
    public static void navigationToCollegeActivity(Context context) {
        String col_url = RequestUrlMap.BaseH5Url+"userServiceList/talentCollege.html?" + "identification=APP";
        navigationToMallWebDetailActivity(context, col_url, "", false);
    }

    public static void navigationToEarningsDetailsActivity(Context context) {
        Intent intent = new Intent(context, EarningsDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as the helper above but targets EarningsDetailsActivityV2; neither passes extras.
     */
    public static void navigationToEarningsDetailsActivityV2(Context context) {
        Intent intent = new Intent(context, EarningsDetailsActivityV2.class);
        context.startActivity(intent);
    }

    public static void navigationToWithdrawalActivity(Context context) {
        Intent intent = new Intent(context, WithdrawalActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets type to SettingPasswordActivity.ADD. navigationToForgetPassword opens the same screen
     * with UPDATE, so type is what separates the two flows.
     */
    public static void navigationToSettingPasswordActivity(Context context) {
        Intent intent = new Intent(context, SettingPasswordActivity.class);
        intent.putExtra("type", SettingPasswordActivity.ADD);
        context.startActivity(intent);
    }

    public static void navigationToInvitationPosterActivity(Context context) {
        Intent intent = new Intent(context, InvitationPosterActivity.class);
        context.startActivity(intent);
    }

    /**
     * The two-argument form always sends isSale as true. Use the three-argument overload below to
     * pass false. position is forwarded unchanged.
     */
    public static void navigationToMyOrderListActivity(Context context, int position) {
        Intent intent = new Intent(context, MyOrderListActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("isSale", true);
        context.startActivity(intent);
    }

    public static void navigationToMyOrderListActivity(Context context, int position, boolean isSale) {
        Intent intent = new Intent(context, MyOrderListActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("isSale", isSale);
        context.startActivity(intent);
    }

    /**
     * Both values are forwarded under keys that match the parameter names, position and isHistory.
     */
    public static void navigationToMyCounterOffActivity(Context context, int position, boolean isHistory) {
        Intent intent = new Intent(context, MyCounterOffActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("isHistory", isHistory);
        context.startActivity(intent);
    }

    /**
     * Chooses one of ten detail screens from two codes. shopType 2, 3 or 4 selects the
     * OrderDetails* family and any other shopType, including 0 or 1, selects the
     * FlashShotOrderDetails* family. In either family, orderStatus 0, 1, 2 and 3 map to the
     * unpaid, to-be-shipped, to-be-received and finished screens, and 4, 5 or 6 map to the close
     * screen. Any other status, such as 7 or -1, starts nothing and returns without notice.
     * Example: shopType 1 with orderStatus 2 opens FlashShotOrderDetailsTobeReceivedGoodActivity.
     */
    public static void navigationToMyOrderDetailsActivity(Context context, int orderId, String orderSn, int orderStatus, int shopType) {
        if (shopType==2 || shopType==3 || shopType==4){
            // Every branch in this family sends both orderId and orderSn.
            if (orderStatus == 0) {
                Intent intent = new Intent(context, OrderDetailsUnPayActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderSn", orderSn);
                context.startActivity(intent);
            } else if (orderStatus == 1) {
                Intent intent = new Intent(context, OrderDetailsToBeShippedActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderSn", orderSn);
                context.startActivity(intent);
            } else if (orderStatus == 2) {
                Intent intent = new Intent(context, OrderDetailsToBeReceivedGoodActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderSn", orderSn);
                context.startActivity(intent);
            } else if (orderStatus == 3) {
                Intent intent = new Intent(context, OrderDetailsFinishActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderSn", orderSn);
                context.startActivity(intent);
            } else if (orderStatus == 4 || orderStatus == 5 || orderStatus == 6) {
                Intent intent = new Intent(context, OrderDetailsCloseActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderSn", orderSn);
                context.startActivity(intent);
            }
        }else {
            // Reached for every shopType other than 2, 3 and 4; the status tests repeat the same
            // order as the first family.
            if (orderStatus == 0) {
                Intent intent = new Intent(context, FlashShotOrderDetailsUnPayActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderSn", orderSn);
                context.startActivity(intent);
            } else if (orderStatus == 1) {
                Intent intent = new Intent(context, FlashShotOrderDetailsToBeShippedActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderSn", orderSn);
                context.startActivity(intent);
            } else if (orderStatus == 2) {
                Intent intent = new Intent(context, FlashShotOrderDetailsTobeReceivedGoodActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderSn", orderSn);
                context.startActivity(intent);
            } else if (orderStatus == 3) {
                Intent intent = new Intent(context, FlashShotOrderDetailsFinishActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderSn", orderSn);
                context.startActivity(intent);
            } else if (orderStatus == 4 || orderStatus == 5 || orderStatus == 6) {
                Intent intent = new Intent(context, FlashShotOrderDetailsCloseActivity.class);
                intent.putExtra("orderId", orderId);
                context.startActivity(intent);
            }
        }
    }

    /**
     * bundle must be non-null, because putExtras is called on it with no check.
     */
    public static void navigationToOrderDetailsEvaluateActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OrderDetailsEvaluateActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * As with the evaluate screen, the bundle goes to putExtras with no null check, so it must be
     * non-null.
     */
    public static void navigationToWithdrawalFinishActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WithdrawalFinishActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens WithdrawalSuccessActivity with no extras, unlike WithdrawalFinishActivity above, which
     * receives the caller's bundle.
     */
    public static void navigationToWithdrawalSuccessActivity(Context context) {
        Intent intent = new Intent(context, WithdrawalSuccessActivity.class);
        context.startActivity(intent);
    }

    /**
     * The null check lets callers pass null to open the screen with no extras. Most Bundle-taking
     * helpers below repeat this pattern.
     */
    public static void navigationToBillDetailsActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BillDetailsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Returns before logging or starting anything when link_url is null or empty, since
     * TextUtils.isEmpty covers both. This overload always shows the title bar and does not put a
     * true_token extra at all.
     */
    public static void navigationToMallWebDetailActivity(Context context, String link_url, String title) {
        Intent intent = new Intent(context, MallWebDetailActivity.class);
        if (TextUtils.isEmpty(link_url)) return;
        // query part is left out of the log, it may carry the token
        LogUtils.e("navigationToMallActivitiesHtml url", link_url.split("\\?")[0]);
        intent.putExtra("link_url", link_url);
        intent.putExtra("title", title);
        intent.putExtra("show_title", true);
        context.startActivity(intent);
    }
    /**
     * Same empty-URL guard, but show_title comes from the caller and true_token is always true.
     * navigationToCollegeActivity and navigationToRewardDescription open their pages through this
     * form.
     */
    public static void navigationToMallWebDetailActivity(Context context, String link_url, String title,boolean show_title) {
        Intent intent = new Intent(context, MallWebDetailActivity.class);
        if (TextUtils.isEmpty(link_url)) return;
        // split takes a regular expression, so the question mark is escaped. Element 0 is the text
        // before the first ?, or the whole URL when there is none; for example "a/b.html?id=7"
        // logs "a/b.html".
        LogUtils.e("navigationToMallActivitiesHtml url", link_url.split("\\?")[0]);
        intent.putExtra("link_url", link_url);
        intent.putExtra("title", title);
        intent.putExtra("show_title", show_title);
       intent.putExtra("true_token",true);
        context.startActivity(intent);
    }
    /**
     * Full form: both flags come from the caller. navigationToUnKnowPage uses it with show_title
     * and true_token both false, for a URL whose query already holds token=.
     */
    public static void navigationToMallWebDetailActivity(Context context, String link_url, String title,boolean show_title,boolean true_token) {
        Intent intent = new Intent(context, MallWebDetailActivity.class);
        if (TextUtils.isEmpty(link_url)) return;
        LogUtils.e("navigationToMallActivitiesHtml url", link_url.split("\\?")[0]);
        intent.putExtra("link_url", link_url);
        intent.putExtra("title", title);
        intent.putExtra("show_title", show_title);
        intent.putExtra("true_token",true_token);
        context.startActivity(intent);
    }

    /**
     * Targets MallWebDetailActivityV2 instead, with the same empty-URL guard and trimmed logging,
     * and puts no true_token extra.
     */
    public static void navigationToMallWebDetailNeedUploadActivity(Context context, String link_url, String title,boolean show_title) {
        Intent intent = new Intent(context, MallWebDetailActivityV2.class);
        if (TextUtils.isEmpty(link_url)) return;
        LogUtils.e("navigationToMallActivitiesHtml url", link_url.split("\\?")[0]);
        intent.putExtra("link_url", link_url);
        intent.putExtra("title", title);
        intent.putExtra("show_title", show_title);
        context.startActivity(intent);
    }

    /**
     * Opens the flash-shot to-be-received screen with no orderId or orderSn, unlike the status
     * routing in navigationToMyOrderDetailsActivity.
     */
    public static void navigationToFlashShotSuccessOrderDetails(Context context) {
        Intent intent = new Intent(context, FlashShotOrderDetailsTobeReceivedGoodActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the flash-shot failure screen with no extras.
     */
    public static void navigationToFlashShotFailOrderDetails(Context context) {
        Intent intent = new Intent(context, FlashShotFailOrderDetailsActivity.class);
        context.startActivity(intent);
    }

    public static void navigationToMerchantManagementActivity(Context context) {
        Intent intent = new Intent(context, MerchantManagementActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens MerchantEntryActivity with no extras; the neighbouring merchant helpers pass none
     * either.
     */
    public static void navigationToMerchantEntryActivity(Context context) {
        Intent intent = new Intent(context, MerchantEntryActivity.class);
        context.startActivity(intent);
    }

    public static void navigationToAddIndustryActivity(Context context) {
        Intent intent = new Intent(context, AddIndustryActivity.class);
        context.startActivity(intent);
    }

    public static void navigationToFacilityServicesActivity(Context context) {
        Intent intent = new Intent(context, FacilityServicesActivity.class);
        context.startActivity(intent);
    }


    /**
     * A null bundle opens the screen with no extras.
     */
    public static void navigationToBindWithdrawalAccountActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BindWithdrawalAccountActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * type is forwarded as an int under the key "type".
     */
    public static void navigationToUpdateWithdrawalAccountActivity(Context context, int type) {
        Intent intent = new Intent(context, UpdateWithdrawalAccountActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The request code comes from the caller, and the chosen region returns to this Activity's
     * onActivityResult under that code.
     */
    public static void navigationToRegionSelectionActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, RegionSelectionActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same contract as navigationToRegionSelectionActivity, but opens the search variant; the
     * caller supplies the request code.
     */
    public static void navigationToRegionSelectionSearchActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, RegionSelectionSearchActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Renames the keys on the way: goodsId becomes productId, goodsSkuId becomes skuId, goodsNum
     * becomes num and goodsSkuName becomes skuInfo. A null SKU name is replaced by "", so skuInfo
     * is never null; goodsSkuId is forwarded as given.
     */
    public static void navigationToConfirmOrderActivity(Context context, int goodsId, String goodsSkuId, String goodsSkuName, int goodsNum) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("productId", goodsId);
        intent.putExtra("skuId", goodsSkuId);
        intent.putExtra("num", goodsNum);
        intent.putExtra("skuInfo", goodsSkuName==null?"":goodsSkuName);
        context.startActivity(intent);
    }

    /**
     * This helper and the ConfirmOrderActivityV3 to V5 and GroupCoupon V3/V4 helpers below differ
     * only in their target class. Each forwards the bundle when it is non-null and starts without
     * a result.
     */
    public static void navigationToConfirmOrderActivityV2(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ConfirmOrderActivityV2.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Started for a result with EventBusConstant.FINISH_ACTIVITY, the same code
     * navigationToMemberUpgradeActivityV3 uses. A caller that starts both gets one request code
     * for either result.
     */
    public static void navigationToMemberConfirmOrderActivityV2(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, MemberConfirmOrderActivityV2.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent, EventBusConstant.FINISH_ACTIVITY);
    }

    public static void navigationToConfirmOrderActivityV3(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ConfirmOrderActivityV3.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToGroupCouponConfirmOrderActivityV3(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GroupCouponConfirmOrderActivityV3.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToConfirmOrderActivityV4(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ConfirmOrderActivityV4.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToGroupCouponConfirmOrderActivityV4(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GroupCouponConfirmOrderActivityV4.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToConfirmOrderActivityV5(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ConfirmOrderActivityV5.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens OrderDetailsCommonActivity directly, without the status routing of
     * navigationToMyOrderDetailsActivity.
     */
    public static void navigationToOrderDetailsCommonActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OrderDetailsCommonActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * The two-argument form always sends showOwn as true; the overload below lets the caller
     * choose.
     */
    public static void navigationToPaymentOrderActivity(Context context, int orderId) {
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("showOwn",true);
        context.startActivity(intent);
    }

    public static void navigationToPaymentOrderActivity(Context context, int orderId,boolean showOwn) {
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("showOwn",showOwn);
        context.startActivity(intent);
    }

    /**
     * Sends the pay result under the key "result", and needBack is always false in this form.
     */
    public static void navigationToPayOrderResultActivity(Context context, int payResult, int orderId) {
        Intent intent = new Intent(context, PayOrderResultActivity.class);
        intent.putExtra("result", payResult);
        intent.putExtra("orderId", orderId);
        intent.putExtra("needBack",false);
        context.startActivity(intent);
    }

    /**
     * Writes isCoupon = false into the caller's own Bundle object before copying it. The caller's
     * bundle therefore holds that key after the call. With a null bundle the screen starts with no
     * extras and no isCoupon.
     */
    public static void navigationToPayOrderResultActivityV3(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PayOrderResultActivityV3.class);
        if (bundle != null) {
            bundle.putBoolean("isCoupon",false);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Same as above, but isCoupon comes from the caller; passing false gives exactly the
     * two-argument behaviour.
     */
    public static void navigationToPayOrderResultActivityV3(Context context, Bundle bundle,boolean isCoupon) {
        Intent intent = new Intent(context, PayOrderResultActivityV3.class);
        if (bundle != null) {
            bundle.putBoolean("isCoupon",isCoupon);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * The V2 and CouponV2 result helpers forward the bundle unchanged and add no isCoupon key.
     */
    public static void navigationToPayOrderResultActivityV2(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PayOrderResultActivityV2.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToPayOrderResultActivityCouponV2(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PayOrderResultActivityCouponV2.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Same extras as the three-argument form, except that needBack comes from the caller instead
     * of being fixed to false.
     */
    public static void navigationToPayOrderResultActivity(Context context, int payResult, int orderId, boolean needBack) {
        Intent intent = new Intent(context, PayOrderResultActivity.class);
        intent.putExtra("result", payResult);
        intent.putExtra("orderId", orderId);
        intent.putExtra("needBack", needBack);
        context.startActivity(intent);
    }

    /**
     * Puts isTourist explicitly as false; the next overload takes it from the caller.
     */
    public static void navigationToMainActivity(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isTourist", false);
        context.startActivity(intent);
    }

    public static void navigationToMainActivity(Activity context, boolean isTourist) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isTourist", isTourist);
        context.startActivity(intent);
    }

    /**
     * Puts only position; no isTourist extra is added in this overload.
     */
    public static void navigationToMainActivity(Activity context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * isClickBack is forwarded as an extra, and the request code comes from the caller.
     */
    public static void navigationToAddressManagerActivity(Activity context, int requestCode,boolean isClickBack) {
        Intent intent = new Intent(context, AddressManagerActivity.class);
        intent.putExtra("isClickBack",isClickBack);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Both UpdateAddressActivity overloads start for a result with the literal request code 1010,
     * so the caller sees 1010 from either one. Here result is taken from the caller.
     */
    public static void navigationToUpdateAddressActivity(Activity context, int result) {
        Intent intent = new Intent(context, UpdateAddressActivity.class);
        intent.putExtra("result", result);
        context.startActivityForResult(intent, 1010);
    }
    /**
     * Sets result to 1 and sends the address object as a Serializable under "data".
     * AddressListBeanV2.Data must implement Serializable for putSerializable to accept it.
     */
    public static void navigationToUpdateAddressActivity(Activity context, AddressListBeanV2.Data data) {
        Intent intent = new Intent(context, UpdateAddressActivity.class);
        intent.putExtra("result", 1);
        // The object goes into a separate Bundle; putExtras merges it with the result extra
        // already on the intent, so both keys arrive together.
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("data", data);
        intent.putExtras(mBundle);
        context.startActivityForResult(intent, 1010);
    }

    /**
     * This form starts normally with position 0 and no result. The two-argument form below starts
     * for a result with the literal request code 1022.
     */
    public static void navigationToLoginActivity(Activity context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("position", 0);
        context.startActivity(intent);

    }

    /**
     * Opens RegisterActivity with no extras, without asking for a result.
     */
    public static void navigationToRegisterActivity(Activity context) {


        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * position comes from the caller, and the caller's onActivityResult must match the literal
     * 1022.
     */
    public static void navigationToLoginActivity(Activity context, int position) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("position", position);
        context.startActivityForResult(intent, 1022);

    }

    /**
     * Takes an Activity but starts the screen with plain startActivity, so no result comes back.
     */
    public static void navigationToBindMobileActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, BindMobileActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Started for a result with EventBusConstant.UPDATE_NICK, unlike the neighbouring settings
     * helpers, which start plainly.
     */
    public static void navigationToUpdateNickNameActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, UpdateNickNameActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent, EventBusConstant.UPDATE_NICK);
    }

    public static void navigationToUpdateWxNoActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, UpdateWxNoActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToBindWxAccountActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, BindWxAccountActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToBindBankCardActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, BindBankCardActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * LogoutActivity and LogoutResultActivity are opened the same way: the bundle is forwarded
     * when non-null, with no result requested.
     */
    public static void navigationToLogoutActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, LogoutActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToLogoutResultActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, LogoutResultActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);

    }

    public static void navigationToAuthenticationActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToUpdateAutographActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, UpdateAutographActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens BindOtherAccountActivity with no extras.
     */
    public static void navigationToBindOtherAccountActivity(Context context) {
        Intent intent = new Intent(context, BindOtherAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds a WXLaunchMiniProgram request and sends it through an IWXAPI created for the given
     * context; no Intent or activity start is involved. isOldMiniProgram changes only userName;
     * the path and the release type are the same on both branches. joinData is appended directly
     * to the page path, so a query needs its own leading ?; for example "?id=5" gives
     * "pages/newhome/newhome?id=5".
     */
    public static void navigationToWxMiniProgram(Activity context,boolean isOldMiniProgram,String joinData) {
        // A new IWXAPI is created on each call, because the class keeps no field to hold one.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        if (isOldMiniProgram){
            req.userName = "YOUR_OLD_MINI_PROGRAM_ID";
            req.path = "pages/newhome/newhome"+joinData;////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        }else {
            req.userName = "YOUR_NEW_MINI_PROGRAM_ID";
            req.path = "pages/newhome/newhome"+joinData;////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        }
        api.sendReq(req);
    }

    /**
     * Opens UpdateMobileActivity with the caller's bundle when non-null; no result is requested.
     */
    public static void navigationToUpdateMobileActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, UpdateMobileActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToAutomaticVerifyActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AutomaticVerifyActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * The Step1 and Step2 screens each have their own helper; nothing here chains one into the
     * other.
     */
    public static void navigationToPeopleVerifyStep1Activity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PeopleVerifyStep1Activity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToPeopleVerifyStep2Activity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PeopleVerifyStep2Activity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * type is set to UPDATE first, and putExtras then copies the bundle over it. A bundle that
     * holds its own "type" key therefore replaces UPDATE.
     */
    public static void navigationToForgetPassword(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SettingPasswordActivity.class);
        intent.putExtra("type", SettingPasswordActivity.UPDATE);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens BindTeacherActivity and forwards the bundle when non-null.
     */
    public static void navigationToBindTeacherActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BindTeacherActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToBondDetailsActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BondDetailsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens BondReturnDetailsActivityV2, the only bond-return details target here.
     */
    public static void navigationToBondReturnDetailsActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BondReturnDetailsActivityV2.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToBondReturnResultActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BondReturnResultActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToBondReturnSuccessActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BondReturnSuccessActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToMyCollectionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens LogisticalActivity with the caller's bundle.
     */
    public static void navigationToLogicActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LogisticalActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens MemberCenterActivity with no extras, the same screen as
     * navigationToMemberCenterActivity with a null bundle, not one of the MemberUpgrade screens.
     */
    public static void navigationToMemberUpgrade(Context context) {
        Intent intent = new Intent(context, MemberCenterActivity.class);
        context.startActivity(intent);
    }


    /**
     * Reads the saved token, or "" when none is stored, and puts it in the query before
     * identification=APP. With no token the URL ends in "token=&identification=APP". The page then
     * opens through the four-argument overload with the title hidden.
     */
    public static void navigationToRewardDescription(Context context) {
        String token = SPUtils.getInstance(context).getString("token", "");
        String url = RequestUrlMap.BaseH5Url+"userServiceList/rewardDescription.html?" + "token=" + token+"&identification=APP";
        navigationToMallWebDetailActivity(context, url, "", false);
    }

    /**
     * Does nothing for a null bundle. shopType 2 opens FlashShotDetailsCouponActivity. Any other
     * value opens FlashShotDetailsActivityV2, including a missing key, which getInt reads as 0.
     */
    public static void navigationToFlashShotDetailsActivity(Context context, Bundle bundle) {
        if (bundle != null) {
            Intent intent;
            if (bundle.getInt("shopType")==2){
                intent = new Intent(context, FlashShotDetailsCouponActivity.class);
            }else {
                intent = new Intent(context, FlashShotDetailsActivityV2.class);
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * The static MyApplication.isNewVersionV2 flag chooses MemberUpgradeActivityV2 over
     * MemberUpgradeActivity. Both branches use INTENT_UPGRADE_MEMBER, so the caller handles one
     * request code whichever screen opened.
     */
    public static void navigationToMemberUpgradeActivity(Activity context, Bundle bundle) {
        if (MyApplication.isNewVersionV2){
            Intent intent = new Intent(context, MemberUpgradeActivityV2.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivityForResult(intent, EventBusConstant.INTENT_UPGRADE_MEMBER);
        }else {
            Intent intent = new Intent(context, MemberUpgradeActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivityForResult(intent, EventBusConstant.INTENT_UPGRADE_MEMBER);
        }
    }

    /**
     * Always opens MemberUpgradeActivityV3 whatever the version flag says, and starts it for a
     * result with FINISH_ACTIVITY instead of INTENT_UPGRADE_MEMBER.
     */
    public static void navigationToMemberUpgradeActivityV3(Activity context, Bundle bundle) {
            Intent intent = new Intent(context, MemberUpgradeActivityV3.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivityForResult(intent, EventBusConstant.FINISH_ACTIVITY);
    }

    /**
     * Opens MemberCenterActivity with the bundle when one is given; navigationToMemberUpgrade
     * above reaches the same screen without extras.
     */
    public static void navigationToMemberCenterActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MemberCenterActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
    /**
     * Same flag-driven choice as navigationToMemberUpgradeActivity, here between
     * MemberUpgradeGoodsActivityV2 and MemberUpgradeGoodsActivity, with the same
     * INTENT_UPGRADE_MEMBER request code.
     */
    public static void navigationToMemberUpgradeGoodsActivity(Activity context, Bundle bundle) {
        if (MyApplication.isNewVersionV2){
            Intent intent = new Intent(context, MemberUpgradeGoodsActivityV2.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivityForResult(intent, EventBusConstant.INTENT_UPGRADE_MEMBER);
        }else {
            Intent intent = new Intent(context, MemberUpgradeGoodsActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivityForResult(intent, EventBusConstant.INTENT_UPGRADE_MEMBER);
        }
    }

    /**
     * Status 2 in a non-null bundle selects RecordListActivityV2. A null bundle, or any other
     * status such as 1 or a missing key, opens RecordListActivity.
     */
    public static void navigationToRecordListActivity(Activity context, Bundle bundle) {
        Intent intent;
        // The null test comes first in the condition, so getInt is never called on a null bundle.
        if (bundle != null && bundle.getInt("status")==2){
            intent = new Intent(context, RecordListActivityV2.class);
        }else {
            intent = new Intent(context, RecordListActivity.class);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToMyFlashShotActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, MyFlashShotActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToAllGoodsActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AllGoodsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToGoodsDetailsActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens HomeSearchActivity; the results screen has its own helper below.
     */
    public static void navigationToSearchActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, HomeSearchActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToHomeSearchDetailsActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, HomeSearchDetailsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens SoonFlashShotActivity and forwards the bundle when non-null.
     */
    public static void navigationToSoonFlashShotActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SoonFlashShotActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToOneYuanActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OneYuanActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToOrderQuestionActivity(Context context, Bundle bundle) {
    }

    /**
     * navigationToUnKnowPage calls this for url type 1, passing the entry's id and name as title.
     */
    public static void navigationToHomePageKingKongDetailsActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, HomePageKingKongDetailsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToHomePageRoomListActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, HomePageRoomListActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToPopularGroupPurchaseActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PopularGroupPurchaseActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens NewUserActivity; the bundle is optional.
     */
    public static void navigationToNewUserActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, NewUserActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
    /**
     * navigationToUnKnowPage calls this with a null bundle, so the screen then starts with no
     * extras.
     */
    public static void navigationToLuckDrawHomeActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LuckDrawHomeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
    /**
     * Handles one panel entry by its url type. Type 1 opens HomePageKingKongDetailsActivity with
     * the entry's id and name. Type 2 either posts an EventBus message or opens
     * LuckDrawHomeActivity, depending on the name. Type 3 opens a web page built from the entry's
     * path. An empty list or any other type does nothing. Every exception raised inside, such as
     * an out-of-range position or a null name, is caught and printed, so the caller does not see
     * it.
     */
    public static void navigationToUnKnowPage(Context context, List<ColumnShowBean.Data.PanelOne> panelOnes,int position){
        try {
            // The size check only covers an empty list; a position past the end still throws and
            // is caught below.
            if (panelOnes.size() > 0) {
                int type = panelOnes.get(position).getUrlType();
                if (type == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", panelOnes.get(position).getId());
                    bundle.putString("title", panelOnes.get(position).getName());
                    navigationToHomePageKingKongDetailsActivity(context, bundle);

                } else if (type == 2) {
                    // Names are matched with contains against fixed text, and the first match
                    // wins. A name containing the first fragment posts a Message with what =
                    // EventBusConstant.TO_LOCAL_LIFE to the default EventBus instead of starting a
                    // screen. A name containing neither fragment does nothing.
                    if (panelOnes.get(position).getName().contains("本地生活")){
                        Message message = new Message();
                        message.what = EventBusConstant.TO_LOCAL_LIFE;
                        EventBus.getDefault().post(message);
                    }else if (panelOnes.get(position).getName().contains("天天领奖")){
                        NavigationUtils.navigationToLuckDrawHomeActivity(context, null);
                    }

                } else if (type == 3) {
                    // The page address is BaseH5Url followed by the entry's fullUrl path.
                    String fullUrl = RequestUrlMap.BaseH5Url+panelOnes.get(position).getFullUrl();
                    // Paths given with .htm are rewritten to .html; for example "act/p.htm?x=1"
                    // becomes "act/p.html?x=1". When ".html" already appears anywhere the URL is
                    // left alone. Otherwise replace changes every ".htm" occurrence, not only the
                    // last.
                    if (!fullUrl.contains(".html")) {
                        fullUrl = fullUrl.replace(".htm", ".html");
                    }
                    // The separator depends on whether a query already exists. "p.html" becomes
                    // "p.html?identification=APP&token=" plus the saved token, while "p.html?x=1"
                    // becomes "p.html?x=1&identification=APP&token=" plus the saved token.
                    if (fullUrl.contains("?")) {
                        fullUrl = fullUrl + "&identification=APP&" + "token=" + SPUtils.getInstance(context).getString("token", "");
                    } else {
                        fullUrl = fullUrl + "?identification=APP&" + "token=" + SPUtils.getInstance(context).getString("token", "");
                    }

                    // Opened with the title hidden and true_token false, since the token is
                    // already in the query.
                    navigationToMallWebDetailActivity(context, fullUrl, "", false, false);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens LuckDrawActivity with the caller's bundle when non-null.
     */
    public static void navigationToLuckDrawActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LuckDrawActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToLuckDrawRecordActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LuckDrawRecordActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens PopularStoreActivity; StoreHomeActivity below is opened the same way.
     */
    public static void navigationToPopularStoreActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PopularStoreActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToStoreHomeActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, StoreHomeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToMerchantDetailsActivity(Context context, int id) {
    }

    public static void navigationToMerchantQualificationActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MerchantQualificationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens GroupCouponActivity with an optional bundle.
     */
    public static void navigationToGroupCouponActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GroupCouponActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens GroupCouponConfirmOrderActivityV2, the V2 counterpart to the V3 and V4 helpers above.
     */
    public static void navigationToGroupCouponConfirmOrderActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, GroupCouponConfirmOrderActivityV2.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Reads service_key from SPUtils. When it is empty or absent, nothing starts and only a debug
     * line is logged. Otherwise the value is split on | and the parts are handed to
     * KfStartHelper.initSdkChat. No Intent is built here.
     */
    public static void navigationToService(AppCompatActivity context) {
        String service_key = SPUtils.getInstance(context).getString("service_key", "");
        if (!TextUtils.isEmpty(service_key)) {
            LogUtils.d("test", "service_key ="+service_key);
            // The pipe is escaped because split takes a regular expression. For example "abc|xyz"
            // gives data[0] "abc", which becomes the suffix of "demoApp_key_abc", and data[1]
            // "xyz", which is passed as the third argument.
            String[] data = service_key.split("\\|");
            KfStartHelper kfStartHelper = new KfStartHelper(context);
            // The RequestUrl base is set before initSdkChat is called.
            RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST);
            kfStartHelper.initSdkChat("YOUR_KF_ACCESS_ID","demoApp_key_"+ data[0],data[1]);
        } else {
            LogUtils.d("test", "service_key is null");
        }
    }

    public static void navigationToAMapActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AMapActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Started for a result with AMapChoiceActivity.CHOICE_ADDRESS, a request code declared on the
     * target itself.
     */
    public static void navigationToAMapChoiceActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, AMapChoiceActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent, AMapChoiceActivity.CHOICE_ADDRESS);
    }

    /**
     * Opens LocalLifeKKDetailsActivity with an optional bundle.
     */
    public static void navigationToLocalLifeKKDetailsActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LocalLifeKKDetailsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToLocalLifeKingKongActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LocalLifeKingKongActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToCounterOffChanceActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CounterOffChanceActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Starts nothing for a null bundle. Status 0 or 6 opens CouponOrderDetailsUnPayActivity, and
     * other statuses, such as 3, open CouponOrderDetailsCommonActivity. A missing status key reads
     * as 0 and so also opens the unpaid screen.
     */
    public static void navigationToGroupCouponOrderDetailsActivity(Context context, Bundle bundle) {
        if (bundle==null){
            return;
        }
        Intent intent;
        if (bundle.getInt("status")==6||bundle.getInt("status")==0){
            intent = new Intent(context, CouponOrderDetailsUnPayActivity.class);
        }else {
            intent = new Intent(context, CouponOrderDetailsCommonActivity.class);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * A null bundle returns without starting RefundActivity, so the screen is only opened with
     * extras.
     */
    public static void navigationToRefundActivity(Context context, Bundle bundle) {
        if (bundle==null){
            return;
        }
        Intent intent = new Intent(context, RefundActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void navigationToMessageTypeDetailsActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MessageTypeDetailsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * INTENT_NEXT_ACTIVITY is shared with the CreateAccount and SelectMerchantAccount helpers. A
     * caller that starts more than one of them gets the same request code back from each.
     */
    public static void navigationToMessageDetailsCheckCodeActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, MessageDetailsCheckCodeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent,EventBusConstant.INTENT_NEXT_ACTIVITY);
    }

    /**
     * Same request code as the check-code and merchant-account helpers; only the target class
     * differs.
     */
    public static void navigationToCreateAccountActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, CreateAccountActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent,EventBusConstant.INTENT_NEXT_ACTIVITY);
    }

    public static void navigationToWindowManagementActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WindowManagementActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Also uses INTENT_NEXT_ACTIVITY, so its result arrives under the same code as the two helpers
     * above.
     */
    public static void navigationToSelectMerchantAccountActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, SelectMerchantAccountActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent,EventBusConstant.INTENT_NEXT_ACTIVITY);
    }


    /**
     * Starts nothing when playerUrl is null. An empty string passes the check and is forwarded as
     * "player_url".
     */
    public static void navigationToPlayer(Context context, String playerUrl) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        if (playerUrl == null)
            return;
        intent.putExtra("player_url", playerUrl);
        context.startActivity(intent);
    }

    /**
     * Opens MessageActivity with an optional bundle, unlike navigationToMessageListActivity, which
     * takes an int type.
     */
    public static void navigationMessageActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MessageActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToLocalLifeListActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LocalLifeListActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Started for a result with EventBusConstant.INTENT_SEARCH_PAGE; the result-list screen below
     * starts plainly.
     */
    public static void navigationToLocalLifeSearchActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, LocalLifeSearchActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent,EventBusConstant.INTENT_SEARCH_PAGE);
    }

    public static void navigationToLocalLifeSearchNormalResultActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LocalLifeSearchNormalResultActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * This and the next three red-envelope helpers differ only in their target class, and each
     * starts without a result.
     */
    public static void navigationToRedEnvelopeActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, RedEnvelopeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToCourseRedEnvelopeActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CourseRedEnvelopeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToRedEnvelopeActivityV2(Context context, Bundle bundle) {
        Intent intent = new Intent(context, RedEnvelopeActivityV2.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToNewUserRedEnvelopeActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, NewUserRedEnvelopeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens NewUserTrainActivityV2 for a result with INTENT_NEW_USER_COURSE, the same code the
     * course details helper below uses.
     */
    public static void navigationToNewUserTrainActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, NewUserTrainActivityV2.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent,EventBusConstant.INTENT_NEW_USER_COURSE);
    }

    /**
     * Shares INTENT_NEW_USER_COURSE with the training helper above, so the caller cannot tell the
     * two results apart by request code.
     */
    public static void navigationToNewUserCourseDetailsActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, NewUserCourseDetailsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent,EventBusConstant.INTENT_NEW_USER_COURSE);
    }

    /**
     * Takes an Activity but starts with plain startActivity, so no result returns.
     */
    public static void navigationToTransactionsRecordsActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, TransactionsRecordsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToTeamEarningsDetailsActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TeamEarningsDetailsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * The three authentication helpers (result, info and details info) each forward an optional
     * bundle to their own screen.
     */
    public static void navigationToAuthenticationResultActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AuthenticationResultActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToAuthenticationInfoActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AuthenticationInfoActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navigationToAuthenticationDetailsInfoActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AuthenticationDetailsInfoActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * The bank card list and details screens are opened the same way, each with an optional
     * bundle.
     */
    public static void navigationToBankCardListActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BankCardListActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
    public static void navigationToBankCardDetailsActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BankCardDetailsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Forwards a bundle to ProductVideoActivity, unlike navigationToPlayer, which takes a single
     * URL string for VideoPlayerActivity.
     */
    public static void navigationToProductVideoActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ProductVideoActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
