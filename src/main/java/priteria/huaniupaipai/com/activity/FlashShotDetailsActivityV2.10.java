package priteria.huaniupaipai.com.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.utils.BigDecimalEvaluator;
import priteria.huaniupaipai.com.framework.utils.FileUtils;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

// This file shows one part of the FlashShotDetailsActivityV2 class. This part covers the account
// status check and purchase flow, the counter-off purchase path, the animated price display,
// the permission result handling, the layout and title hooks, and the WebSocket listener.
// Members used here but declared elsewhere in the class:
//   Handler mMessageHandler
//   public void initSocket()
//   public void sendMessage(int i, int i1)
//   public void sendMessage(int i, int i1, int i2)
//   public void sendMessage(int i)
//   public int getRoomId()


/**
 * 秒杀产品的详情页面
 */
public class FlashShotDetailsActivityV2 extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener,
        CallBackListener<Object> {
    private int intentRoomId;
    AppCompatActivity mActivity;
    private int shopType = -1;
    private ProductBean.Data productBeanData;
    private Bundle bundle;
    private boolean onFailure;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_flash_shot_detailsv2;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }


    /**
     * 还价按钮的逻辑处理
     */
    private void checkAccountStatus(String cusBut) {

        // Asks for the member's current status before every bargain or purchase action, so the
        // button label picks a path only once the account state is known. Labels are matched by
        // their text, and a label that fits none of the branches does nothing.
        presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final MemberStatusBean resPonse) {
                try {
                    LogUtils.e("-------", "---------" + resPonse.getCode());
                    // Only code 10000 with data goes on; any other response shows the server
                    // message as a toast.
                    if (resPonse.getCode() == 10000 && resPonse.getData() != null) {
                        // A frozen dialog still on screen is closed first, so at most one is shown
                        // and the field always holds the latest.
                        if (baseFrozenDialog != null && baseFrozenDialog.isShowing())
                            baseFrozenDialog.dismiss();
                        // Status above 2 always shows the frozen dialog whatever the button.
                        // Status 1 acts with no restriction checks. Every other status goes
                        // through the function list in the else branch.
                        if (resPonse.getData().getStatus() > 2) {
                            baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, resPonse.getData());
                        } else if (resPonse.getData().getStatus() == 1) {

                            if (cusBut.equalsIgnoreCase("帮TA还价")) {
                                showLoading();
                                presenter.userBargainV2(productId, getRoomId());
                            } else if (cusBut.equalsIgnoreCase("发起还价") || cusBut.equalsIgnoreCase("再次发起")) {
                                doCounterOff();

                            } else if (cusBut.equalsIgnoreCase("原价购买")) {
                                // Without basic product info the purchase stops with no message.
                                if (productBeanData.getProductBasicVo() == null) {
                                    return;
                                }
                                if (productBeanData.getProductBasicVo().getStock() <= 0) {
                                    DialogInstance.showToastDialog(mActivity, "库存不足", 0);
                                    return;
                                }
                                // With no SKU list, the first fetched stock entry is sent straight
                                // to the order page and no "num" is passed. With a SKU list, the
                                // buy dialog lets the user pick the SKU and quantity.
                                if (productBeanData.getProductSkuBasicVos() == null) {
                                    if (listStock.size() > 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("productId", productId);
                                        bundle.putString("skuId", listStock.get(0).getId() + "");
                                        bundle.putInt("shopType", shopType);
                                        bundle.putString("skuInfo", listStock.get(0).getAttributeValueNames() != null ? listStock.get(0).getAttributeValueNames() : "");
                                        NavigationUtils.navigationToConfirmOrderActivityV2(mActivity, bundle);
                                    } else {
                                        DialogInstance.showToastDialog(mActivity, "没有获取到规格信息", 2);
                                    }
                                    return;
                                }
                                DialogInstance.showBuyGoodsDialogV2(getSupportFragmentManager(), mActivity, productBeanData, listStock, new DialogInstance.DialogBondListernerV2() {
                                    @Override
                                    public void getData(String skuId, String skuInfo, int num) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("productId", productId);
                                        bundle.putString("skuId", skuId);
                                        bundle.putInt("num", num);
                                        bundle.putInt("shopType", shopType);
                                        bundle.putString("skuInfo", skuInfo == null ? "" : skuInfo);
                                        NavigationUtils.navigationToConfirmOrderActivityV2(mActivity, bundle);
                                    }
                                });
                            }

                        } else {
                            if (cusBut.equalsIgnoreCase("帮TA还价")) {
                                // Function is read as a comma-separated list of blocked actions.
                                // The outer test is a substring match, but the frozen dialog needs
                                // an exact "还价" entry after the split. So a list holding only
                                // "开启还价房间" still lets the bargain go ahead.
                                if (resPonse.getData().getFunction().contains("还价")) {
                                    if (TextUtils.isEmpty(resPonse.getData().getFunction())) {
                                        return;
                                    }
                                    String[] functionArray = resPonse.getData().getFunction().split(",");
                                    boolean isPermissionsBargain = false;
                                    for (int i = 0; i < functionArray.length; i++) {
                                        if (functionArray[i].equalsIgnoreCase("还价")) {
                                            isPermissionsBargain = true;
                                        }
                                    }
                                    if (isPermissionsBargain) {// 没有还价权限，弹出冻结框
                                        baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, resPonse.getData());
                                    } else { // 拥有还价权限，直接还价
                                        showLoading();
                                        presenter.userBargainV2(productId, getRoomId());
                                    }
                                } else {
                                    showLoading();
                                    presenter.userBargainV2(productId, getRoomId());
                                }

                            } else if (cusBut.equalsIgnoreCase("发起还价") || cusBut.equalsIgnoreCase("再次发起")) {
                                // Substring match, so any entry containing "开启还价房间" blocks
                                // starting a counter-offer.
                                if (resPonse.getData().getFunction().contains("开启还价房间")) {// 有字符串
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, resPonse.getData());
                                } else {
                                    doCounterOff();
                                }
                            } else if (cusBut.equalsIgnoreCase("原价购买")) {
                                // Any entry containing "直购" blocks buying at the original price.
                                if (resPonse.getData().getFunction().contains("直购")) {
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, resPonse.getData());
                                } else {
                                    if (productBeanData.getProductBasicVo() == null) {
                                        return;
                                    }
                                    if (productBeanData.getProductBasicVo().getStock() <= 0) {
                                        DialogInstance.showToastDialog(mActivity, "库存不足", 0);
                                        return;
                                    }
                                    if (productBeanData.getProductSkuBasicVos() == null) {
                                        if (listStock.size() > 0) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("productId", productId);
                                            bundle.putString("skuId", listStock.get(0).getId() + "");
                                            bundle.putInt("shopType", shopType);
                                            bundle.putString("skuInfo", listStock.get(0).getAttributeValueNames() != null ? listStock.get(0).getAttributeValueNames() : "");
                                            NavigationUtils.navigationToConfirmOrderActivityV2(mActivity, bundle);

                                        } else {

                                            DialogInstance.showToastDialog(mActivity, "没有获取到规格信息", 2);
                                        }
                                        return;
                                    }
                                    DialogInstance.showBuyGoodsDialogV2(getSupportFragmentManager(), mActivity, productBeanData, listStock, new DialogInstance.DialogBondListernerV2() {
                                        @Override
                                        public void getData(String skuId, String skuInfo, int num) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("productId", productId);
                                            bundle.putString("skuId", skuId);
                                            bundle.putInt("num", num);
                                            bundle.putInt("shopType", shopType);
                                            bundle.putString("skuInfo", skuInfo == null ? "" : skuInfo);
                                            NavigationUtils.navigationToConfirmOrderActivityV2(mActivity, bundle);
                                        }
                                    });
                                }

                            }
                        }
                    } else {
                        DialogInstance.showToastDialog(mActivity, resPonse.getMessage(), 2);
                    }
                } catch (Exception e) {
                     e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable e) {
                // Request or stream errors are turned into a toast by this helper.
                StringUtils.md5PasswordErrorToast(e, mActivity);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public List<SocketRoomDetailsBean.Records> getRecordsList() {
        return recordsList;
    }

    /**
     * Opens the counter-offer flow through the V3 order page. Stock is judged from listStock, not
     * from the product's total stock. At least one SKU needs stock above zero, so an empty list
     * also reports 库存不足.
     */
    private void doCounterOff() {
        boolean isOut = false;
        for (int i = 0; i < listStock.size(); i++) {
            if (listStock.get(i).getStock() > 0) {
                isOut = true;
                break;
            }
        }
        if (!isOut) {
            DialogInstance.showToastDialog(mActivity, "库存不足", 0);
            return;
        }
        // Stops with no message when the product details are not loaded. This check runs after the
        // stock check.
        if (productBeanData == null) {
            return;
        }
        if (productBeanData.getProductSkuBasicVos() == null) {
            if (listStock.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("productId", productId);
                bundle.putString("skuId", listStock.get(0).getId() + "");
                bundle.putInt("shopType", shopType);
                // The direct path always sends room type 0; the dialog path passes the type chosen
                // there.
                bundle.putInt("roomType", 0);
                bundle.putString("skuInfo", listStock.get(0).getAttributeValueNames() != null ? listStock.get(0).getAttributeValueNames() : "");
                NavigationUtils.navigationToConfirmOrderActivityV3(mActivity, bundle);

            } else {

                DialogInstance.showToastDialog(mActivity, "没有获取到规格信息", 2);
            }
            return;
        }
        DialogInstance.showBuyGoodsDialogV3(getSupportFragmentManager(), mActivity, productBeanData, listStock, new DialogInstance.DialogBondListernerV3() {
            @Override
            public void getData(String skuId, String skuInfo, int num, int roomType) {
                Bundle bundle = new Bundle();
                bundle.putInt("productId", productId);
                bundle.putString("skuId", skuId);
                bundle.putInt("shopType", shopType);
                bundle.putInt("roomType", roomType);
                bundle.putString("skuInfo", skuInfo == null ? "" : skuInfo);
                NavigationUtils.navigationToConfirmOrderActivityV3(mActivity, bundle);

            }
        });
    }

    private boolean useCommaFormat = false;

    /**
     * Counts the text view from originPhoneNum to content over 800 ms, with two decimals per
     * frame. Commas and minus signs are stripped from content only for parsing, e.g. "1,234.50"
     * parses as 1234.50. originPhoneNum is parsed as it is and must be plain digits.
     */
    public void playMoneyAnim(String content, final TextView textView, String originPhoneNum) {

        String plainContent = content.replace(",", "");
        plainContent = plainContent.replace("-", "");
        try {
            final BigDecimal bigDecimalNewMoney = new BigDecimal(plainContent);
            final BigDecimal bigDecimalOldMoney = new BigDecimal(originPhoneNum);
            // Targets below 0.3 are shown as given, with no animation. The minus sign is already
            // stripped, so "-0.10" also lands here.
            if (bigDecimalNewMoney.floatValue() < 0.3) {
                textView.setText(content);
                return;
            }
            final DecimalFormat df = new DecimalFormat("0.00");
            ValueAnimator animator = ValueAnimator.ofObject(new BigDecimalEvaluator(), bigDecimalOldMoney, bigDecimalNewMoney);
            animator.setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BigDecimal currentValue = (BigDecimal) animation.getAnimatedValue();
                    // Each frame is formatted to two places, e.g. 12.3 shows as "12.30".
                    String strNum = df.format(Double.parseDouble(currentValue.toString()));
                    if (useCommaFormat) {
                        strNum = StringUtils.addComma(strNum);
                        textView.setText(strNum);
                    } else {
                        textView.setText(strNum);
                    }
                }
            });
            animator.start();
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            textView.setText(content);
        }

    }


    private static void startRotateAnimation(Activity activity, ImageView img, int imgIVRes) {
        // Timing comes from the animation resource imgIVRes; the linear interpolator keeps the
        // speed constant.
        Animation rotation = AnimationUtils.loadAnimation(activity, imgIVRes);
        rotation.setInterpolator(new LinearInterpolator());// 不停顿
        img.startAnimation(rotation);
    }

    private Bitmap mBitmapSave;
    WebSocket mWebSocket;
    int productId;
    private List<ViewStockBean.Data> listStock = new ArrayList<>();
    private List<SocketRoomDetailsBean.Records> recordsList = new ArrayList<>();
    BaseDialog baseFrozenDialog;

    /**
     * OkHttp calls these methods off the main thread. Text frames and failures are therefore
     * passed to mMessageHandler as messages instead of touching views here.
     */
    class WsListener extends WebSocketListener {

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            LogUtils.e("test", "onClosed！" + "___" + reason);
            // The closed socket is dropped before initSocket opens a new one, so every server-side
            // close leads to a reconnect.
            mWebSocket = null;
            initSocket();
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            LogUtils.e("test", "onClosing！" + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            if (mMessageHandler != null) {
                // A failure does not retry at once. Message 2 is posted after 2000 ms, and only
                // while the handler exists.
                onFailure = true;
                LogUtils.e("test", "onFailure！");
                Message message = new Message();
                message.what = 2;
                mMessageHandler.sendMessageDelayed(message, 2000);
                LogUtils.e("test", "onFailure sendMessage！");
            }

        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            if (mMessageHandler != null) {
                LogUtils.e("test", intentRoomId + "__客户端收到消息:" + text);
                Message message = new Message();
                // Message 1 carries the raw text frame to the handler's thread for handling.
                message.what = 1;
                message.obj = text;
                mMessageHandler.sendMessage(message);
            }

        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            LogUtils.e("test", "客户端收到消息onMessage:" + bytes.toString());
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            LogUtils.e("test", "连接成功！" + response.toString());
            // Room id 0 sends messages 1, 4 and 3 with only the product id. A nonzero room id
            // sends 1 and 5 with both the product id and the room id.
            if (intentRoomId == 0) {
                sendMessage(1, productId);
                sendMessage(4, productId);
                sendMessage(3);
            } else {
                sendMessage(1, productId, intentRoomId);
                sendMessage(5, productId, intentRoomId);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 102 is handled. The bitmap is saved only when every requested permission
        // was granted.
        if (requestCode == 102) {
            if (verifyPermissions(grantResults)) {
                FileUtils.saveBitmap(mActivity, mBitmapSave);
            }
        }
    }

    /**
     * Returns false as soon as one result is not granted. An empty array counts as granted.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
