package priteria.huaniupaipai.com.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.CounterOffRecordListAdapter;
import priteria.huaniupaipai.com.activity.adapter.ProductEvaluationsAdapter;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.BaseDoubleBean;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.AttributeBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListCopyBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateTypeAmount;
import priteria.huaniupaipai.com.framework.bean.FreightBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.IsCounterOffBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.ShareBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.bean.UserBargainV2Bean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class FlashShotDetailsActivityV2 extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    AppCompatActivity mActivity;

    private AppCompatImageView redPackage;

    private TextView auctionOverPricTitle, auctionOverPriceTitle, auctionOverPrice, auctionOverPric, auctionSingleEarnings;
    private PersonInfoBean.Data personInfoBeanData;
    private LinearLayoutCompat preSaleLin;

    /**
     * 0 means no counter-offer room is active. A room id is stored only when the status is 1.
     */
    private int isRoomId;
    private boolean isGoSettingPassword;
    private int intentRoomId;
    private String inviteCode;

    private TextView preTimeText;
    private boolean showMoney;

    private LinearLayoutCompat submitLin;
    private TextView submitText;
    private CounterOffRecordListAdapter counterOffRecordListAdapter;

    private SocketRoomDetailsBean roomBean;

    /**
     * shopType starts at -1 and roomId at "-1", marking them as not yet set.
     */
    private int preSaleStatus, shopType = -1, myIdentity;
    int productId;
    private String roomId = "-1";


    private List<ViewStockBean.Data> listStock = new ArrayList<>();
    private ProductBean.Data productBeanData;
    private ViewStockBean viewStockBean;
    private Bundle bundle;


    private int memberId;
    private List<AttributeBean.Data> attributeList = new ArrayList<>();


    String resultName = "", resultIcon = "";
    private ShareBean.Data shareBeanData;

    List<EvaluateProductListBean.Data> mEvaluateList = new ArrayList<>();
    List<EvaluateProductListBean.Data> mEvaluateListDialog = new ArrayList<>();
    private TextView evaluateNum;
    private ProductEvaluationsAdapter productEvaluationsAdapter;
    private ProductEvaluationsAdapter productEvaluationsAdapterDialog;
    private LinearLayout earningsLin;
    private int maxNumber = 0;
    private Bitmap qrBitmap;

    Runnable mRunnable;
    /**
     * The callback handles nothing. Returning false passes each message on to the Handler's own
     * handleMessage, and posted runnables run directly.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            return false;
        }
    });
    long waitTimeLong = 0;
    private AppCompatImageView submitImage, subscribeImage;
    private TextView subscribeText;

    /**
     * Dispatches each presenter response by its bean type.
     */
    @Override
    public void onRequestSucess(Object o) {
        // The outer catch swallows any exception from every branch. A null field therefore ends
        // only the current branch, and only a stack trace records it.
        try {
            // The loading indicator is dismissed before dispatch, so it closes for every response
            // type, including ones no branch handles.
            dismiss();
            if (o instanceof EvaluateTypeAmount) {
                initEvaluateDialog((EvaluateTypeAmount) o);
            } else if (o instanceof EvaluateProductListBean) {
                EvaluateProductListBean evaluateProductListBean = (EvaluateProductListBean) o;
                if (evaluateProductListBean.getData() != null) {
                    // Pages are appended and never cleared here. A refresh has to clear
                    // mEvaluateList first, or rows appear twice.
                    mEvaluateList.addAll(evaluateProductListBean.getData());
                }
                // Totals above 9999 are shown in units of ten thousand with a "+". With an integer
                // total, 25300 shows as "商品评价(2+)".
                if (evaluateProductListBean.getTotal() > 9999) {
                    evaluateNum.setText("商品评价(" + (evaluateProductListBean.getTotal() / 10000) + "+)");
                } else {
                    evaluateNum.setText("商品评价(" + evaluateProductListBean.getTotal() + ")");
                }
                productEvaluationsAdapter.notifyDataSetChanged();
            } else if (o instanceof EvaluateProductListCopyBean) {
                EvaluateProductListCopyBean evaluateProductListDialogBean = (EvaluateProductListCopyBean) o;
                if (evaluateProductListDialogBean.getData() != null) {
                    // The dialog list also only grows here. It is kept apart from mEvaluateList so
                    // the dialog's pages do not mix into the inline list.
                    mEvaluateListDialog.addAll(evaluateProductListDialogBean.getData());
                }
                productEvaluationsAdapterDialog.notifyDataSetChanged();
            } else if (o instanceof IsCounterOffBean) {
                IsCounterOffBean isCounterOffBean = (IsCounterOffBean) o;
                if (isCounterOffBean.getData() != null) {
                    // Status 1 means a counter-offer is in progress, and its room id is kept in
                    // isRoomId. Any other status, or missing data, resets isRoomId to 0.
                    if (isCounterOffBean.getData().getStatus() == 1) {
                        submitText.setText("我在还价");
                        isRoomId = isCounterOffBean.getData().getRoomId();
                        auctionSingleEarnings.setVisibility(View.GONE);
                    } else {
                        isRoomId = 0;
                        // The label and earnings line are reset only when no room id came with the
                        // intent. Otherwise they keep their current state.
                        if (intentRoomId == 0) {
                            submitText.setText("发起还价");
                            auctionSingleEarnings.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    isRoomId = 0;
                    if (intentRoomId == 0) {
                        submitText.setText("发起还价");
                        auctionSingleEarnings.setVisibility(View.VISIBLE);
                    }
                }
            } else if (o instanceof PersonInfoBean) {
                PersonInfoBean personInfoBean = (PersonInfoBean) o;
                if (personInfoBean.getData() != null) {
                    personInfoBeanData = personInfoBean.getData();
                    myIdentity = personInfoBeanData.getIdentity();
                    resultName = personInfoBeanData.getUsername();
                    resultIcon = personInfoBeanData.getIcon();
                    inviteCode = personInfoBeanData.getInviteCode();
                    // Earnings visibility changes only under isNewVersion105. Otherwise the row
                    // keeps its layout default.
                    if (MyApplication.isNewVersion105) {
                        if (myIdentity > 0) {
                            earningsLin.setVisibility(View.VISIBLE);
                        } else {
                            earningsLin.setVisibility(View.GONE);
                        }
                    }
                    // The share-details request is chained here, so it is sent only after a
                    // non-null profile has been stored.
                    presenter.getDetailsUrl(1, 1);
                }
            } else if (o instanceof ShareBean) {
                ShareBean shareBean = (ShareBean) o;
                if (shareBean.getData() != null) {
                    shareBeanData = shareBean.getData();
                    if (MyApplication.isNewVersion105) {
                        getWxShareAppletV2();
                    } else {
                        getWxShareAppletV1();
                    }
                }
            } else if (o instanceof BaseDoubleBean) {
                BaseDoubleBean doubleBean = (BaseDoubleBean) o;
                // This branch needs the product to be loaded already. If productBeanData or its
                // basic info is still null, the exception is caught by the outer catch and no
                // purchase dialog appears.
                if (productBeanData.getProductBasicVo().getStock() == 0) {
                    DialogInstance.showBuyGoodsDialogV4NoStock(getSupportFragmentManager(), mActivity, roomBean, productBeanData, listStock, doubleBean.getData(), new DialogInstance.DialogBondListernerV2() {
                        @Override
                        public void getData(String skuId, String skuInfo, int selectNum) {
                            // This local bundle shadows the field of the same name, so the field
                            // is left untouched.
                            Bundle bundle = new Bundle();
                            bundle.putInt("productId", productId);
                            bundle.putInt("roomId", getRoomId());
                            bundle.putString("skuId", skuId);
                            bundle.putString("skuInfo", skuInfo);
                            bundle.putInt("shopType", shopType);
                            bundle.putSerializable("roomBean", roomBean);
                            bundle.putString("type", "当前价抢走");
                            NavigationUtils.navigationToConfirmOrderActivityV4(mActivity, bundle);
                        }
                    });
                } else {
                    DialogInstance.showBuyGoodsDialogV4(getSupportFragmentManager(), mActivity, roomBean, productBeanData, listStock, doubleBean.getData(), new DialogInstance.DialogBondListernerV2() {
                        @Override
                        public void getData(String skuId, String skuInfo, int selectNum) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("productId", productId);
                            bundle.putInt("roomId", getRoomId());
                            bundle.putString("skuId", skuId);
                            bundle.putString("skuInfo", skuInfo);
                            bundle.putInt("shopType", shopType);
                            bundle.putSerializable("roomBean", roomBean);
                            bundle.putString("type", "当前价抢走");
                            NavigationUtils.navigationToConfirmOrderActivityV4(mActivity, bundle);
                        }
                    });
                }
            } else if (o instanceof UserBargainV2Bean) {
                UserBargainV2Bean userBargainBean = (UserBargainV2Bean) o;
                // Only code 10000 counts as a successful bargain. Code 16113 shows the
                // counter-offer error only once the profile has loaded. Any other code shows the
                // server's message.
                if (userBargainBean.getCode() == 10000) {
                    try {
                        submitText.setText("已还价");
                        submitText.setTextColor(getResources().getColor(R.color.color_979797));
                        submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                        String s = StringUtils.formatDoublePointTwo(userBargainBean.getData().getAmount().doubleValue());
                        DialogInstance.showRedEnvelopeDialog(mActivity, s, new DialogInstance.DialogReturnStrListerner() {
                            @Override
                            public void getData(String data) {
                                try {
                                    MyApplication.getSoundPool().play(1);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("roomId", userBargainBean.getData().getRoomId());
                                    bundle.putInt("maxNumber", maxNumber);
                                    NavigationUtils.navigationToRedEnvelopeActivity(mContext, bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The success path below mirrors the BaseBooleanBean branch. Keep both in
                        // step, or the screen will differ depending on which response marked the
                        // bargain as done.
                        showMoney = true;
                        redPackage.setVisibility(View.VISIBLE);
                        counterOffRecordListAdapter.setShowMoney(true);
                        auctionOverPricTitle.setText("当前价");
                        auctionOverPriceTitle.setText("当前价");
                        // roomBean must be non-null here. It is read last, so a failure leaves the
                        // button and dialog updated but the price labels unchanged.
                        auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
                        auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (userBargainBean.getCode() == 16113) {
                    // The dialog is skipped while the profile is missing, because myIdentity would
                    // still hold its default value.
                    if (personInfoBeanData != null) {
                        DialogInstance.showCounterOffErrorV2(getSupportFragmentManager(), mActivity, myIdentity > 0);
                    }
                } else {
                    DialogInstance.showToastDialog(mActivity, userBargainBean.getMessage(), 2);
                }
            } else if (o instanceof FreightBean) {

            } else if (o instanceof AttributeBean) {
                AttributeBean attributeBean = (AttributeBean) o;
                // An empty or null attribute response keeps the previous list instead of clearing
                // it.
                if (attributeBean.getData() != null && attributeBean.getData().size() > 0) {
                    attributeList.clear();
                    attributeList.addAll(attributeBean.getData());
                }
            } else if (o instanceof IncomeInfoBean) {
                IncomeInfoBean incomeInfoBean = (IncomeInfoBean) o;
                if (incomeInfoBean.getData() != null) {
                    memberId = incomeInfoBean.getData().getMemberId();
                }
            } else if (o instanceof ProductBean) {
                ProductBean productBean = (ProductBean) o;
                if (productBean.getData() != null) {
                    productBeanData = productBean.getData();
                    initProductInfo();
                    // Attributes and member info are fetched again on every product load,
                    // including the reloads after subscribe and unsubscribe.
                    presenter.getAttributeList(productId);
                    presenter.getMemberInfo();
                    if (productBeanData.getProductBasicVo() != null) {
                        preSaleStatus = productBeanData.getProductBasicVo().getPresellStatus();
                        // Presell status 2 swaps the submit row for the presale row showing the
                        // presell time. Any other status restores the submit row.
                        if (preSaleStatus == 2) {
                            preSaleLin.setVisibility(View.VISIBLE);
                            submitLin.setVisibility(View.GONE);
                            String presellTime = productBeanData.getProductBasicVo().getPresellTime();
                            preTimeText.setText(presellTime);
                        } else {
                            preSaleLin.setVisibility(View.GONE);
                            submitLin.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (o instanceof ViewStockBean) {
                viewStockBean = (ViewStockBean) o;
                // As with attributes, stock is replaced only when the response has at least one
                // entry.
                if (viewStockBean.getData() != null && viewStockBean.getData().size() > 0) {
                    if (listStock.size() > 0) {
                        listStock.clear();
                    }
                    listStock.addAll(viewStockBean.getData());
                }
            } else if (o instanceof BaseBooleanBean) {
                boolean isGet = ((BaseBooleanBean) o).getData();
                if (isGet) {
                    submitText.setText("已还价");
                    submitText.setTextColor(getResources().getColor(R.color.color_979797));
                    submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                    showMoney = true;
                    redPackage.setVisibility(View.VISIBLE);
                    counterOffRecordListAdapter.setShowMoney(true);
                    auctionOverPricTitle.setText("当前价");
                    auctionOverPriceTitle.setText("当前价");
                    auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
                    auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
                }
            } else if (o instanceof BaseStringBean) {
                BaseStringBean stringBean = (BaseStringBean) o;
                // Several actions share BaseStringBean and are told apart only by code. Codes not
                // listed here are ignored.
                if (stringBean.getCode() == 1002) {
                    ToastUtil.showCenterToast(mActivity, "操作成功");
                } else if (stringBean.getCode() == 1015) {
                    DialogInstance.showToastDialog(mActivity, "操作成功", 1, new DialogInstance.DialogBtnOnclickListerner() {
                        @Override
                        public void Click() {
                            finishActivity();
                        }
                    });
                } else if (stringBean.getCode() == 1007) {
                    DialogInstance.showToastDialog(mActivity, "订阅成功", 1);
                    subscribeImage.setSelected(true);
                    subscribeText.setText("已订阅");
                    presenter.getProductById(productId, shopType);
                } else if (stringBean.getCode() == 10071) {
                    DialogInstance.showToastDialog(mActivity, "取消订阅", 1);
                    subscribeImage.setSelected(false);
                    subscribeText.setText("订阅");
                    presenter.getProductById(productId, shopType);
                } else if (stringBean.getCode() == 1008) {
                    presenter.getProductById(productId, shopType);
                } else if (stringBean.getCode() == 1009) {
                    DialogInstance.showToastDialog(mActivity, "支付成功", 1);
                    presenter.getProductById(productId, shopType);
                } else if (stringBean.getCode() == 1011) {
                    // Code 1011 sets roomId to an empty string, not the initial "-1". The pending
                    // runnable is removed and waitTimeLong is reset only if a runnable was
                    // created.
                    roomId = "";
                    if (mRunnable != null) {
                        mHandler.removeCallbacks(mRunnable);
                        waitTimeLong = 0;
                    }
                } else if (stringBean.getCode() == 1012) {
                    DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！", "取消",
                            "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                                @Override
                                public void ClickedRight() {
                                    try {
                                        // The flag is set before navigating, so it is already true
                                        // when the user comes back from the password screen.
                                        isGoSettingPassword = true;
                                        NavigationUtils.navigationToSettingPasswordActivity(mActivity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void ClickedLeft() {

                                }

                                @Override
                                public void onShowChange(boolean show) {

                                }
                            });
                } else if (stringBean.getCode() == 1014) {
                    if (stringBean.getData() != null) {
                        // The returned string is turned into a bitmap first, because both share
                        // paths use qrBitmap.
                        qrBitmap = stringToBitmap(stringBean.getData());
                        if (MyApplication.isNewVersion105) {
                            shareToWxV2();
                        } else {
                            shareToWxV1();
                        }
                    }
                } else if (stringBean.getCode() == 1016) {
                    DialogInstance.showToastDialog(mActivity, stringBean.getMessage(), 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
