package priteria.huaniupaipai.com.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AttributeBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowMoreRecord;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowMoreRoom;
import priteria.huaniupaipai.com.framework.view.PileLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class FlashShotDetailsActivityV2 extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener,
        CallBackListener<Object>{

    private boolean showMoney;
    private PileLayout currentPileLayout;
    private AppCompatImageView currentPileLayoutRight;
    private LinearLayoutCompat loadMoreRoom;

    private ProductBean.Data productBeanData;
    private LinearLayout viewParameter;
    AppCompatActivity mActivity;
    private int shopType = -1;
    private List<ViewStockBean.Data> listStock = new ArrayList<>();
    private List<AttributeBean.Data> attributeList = new ArrayList<>();
    private List<SocketRoomDetailsBean.Records> recordsList = new ArrayList<>();
    private SocketRoomDetailsBean roomBean;
    private AppCompatImageView redPackage;
    int productId;
    private RelativeLayout dialogComment;
    private RecyclerView recyclerComment;
    private RelativeLayout commonBack;
    private RelativeLayout commonBack2;
    private LinearLayoutCompat moreRoomBtnV2;
    private TextView moreRoomBtn;
    private LinearLayoutCompat subscribeBtn;
    private AppCompatImageView subscribeImage;
    private LinearLayoutCompat collectBtn;
    private LinearLayoutCompat moreBtn;
    private RelativeLayout submit;
    private TextView submitText;
    private TextView againBtn;
    private TextView buyBtn;
    private DialogFragmentWindowMoreRoom dialogFragmentWindow;
    private DialogFragmentWindowMoreRecord dialogFragmentWindowMoreRecord;
    private Bundle bundle;
    int robBuy = 0;
    private TextView noStock;
    private LinearLayoutCompat searchLin;
    private TextView editSearchProduct;
    List<EvaluateProductListBean.Data> mEvaluateListDialog = new ArrayList<>();
    int evaluateListType = 0;
    int evaluatePage;
    private boolean hasAddListener;
    int evaluateId = 0;
    private int maxNumber = 0;
    private int userId;
    private int isRoomId;

    /**
     * Click dispatcher for this screen, keyed by view id. It reads and writes all screen state
     * through v, so it runs against the activity instance passed in.
     */
    private static final void onClick_aroundBody0(final FlashShotDetailsActivityV2 v, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.allBtn:
                v.dialogComment.setVisibility(View.VISIBLE);
                v.evaluatePage = 1;
                // The old list is cleared before page 1 is requested again, so reopening the panel
                // doesn't append duplicates.
                v.mEvaluateListDialog.clear();
                v.evaluateListType = 0;
                // Loads the first page of comments and the comment totals together.
                v.presenter.getEvaluateProductListV2(v.productId, v.evaluatePage, v.evaluateListType, v.evaluateId);
                v.presenter.evaluateProductAmount(v.productId);
                // Below API 23 no listener is added, so only the first page of comments is ever
                // loaded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The scroll listener is added only once per activity. Without this flag, each
                    // open of the comment panel would stack another listener, and a single scroll
                    // to the bottom would request several pages at once.
                    if (!v.hasAddListener) {
                        v.hasAddListener = true;
                        v.recyclerComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                // 当不滚动时
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    //判断是否滚动到底部
                                    if (!recyclerView.canScrollVertically(1)) {
                                        // The page number is advanced before the request, so the
                                        // call always asks for the page after the last one loaded.
                                        // Each open starts again from 1.
                                        v.evaluatePage = v.evaluatePage + 1;
                                        v.presenter.getEvaluateProductListV2(v.productId, v.evaluatePage, v.evaluateListType, v.evaluateId);
                                    }
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.noStock:
                // No product data loaded yet means there is no stock to check.
                if (v.productBeanData == null) {
                    return;
                }
                if (v.productBeanData.getProductBasicVo() == null) {
                    return;
                }
                // The toast shows only for stock of zero or below. With stock left, the tap does
                // nothing.
                if (v.productBeanData.getProductBasicVo().getStock() <= 0) {
                    DialogInstance.showToastDialog(v.mActivity, "库存不足", 0);
                }
                break;
            case R.id.commonRightBtn:
            case R.id.collectBtn:
                v.presenter.getMemberStatusV1(new CallBackListener<Object>() {
                    @Override
                    public void success(Object obj) {
                    }
                });
                break;
            case R.id.subscribeBtn://订阅
                // The selected state of the image decides whether this tap subscribes or
                // unsubscribes.
                if (!v.subscribeImage.isSelected()) {
                    v.showLoading();
                    v.presenter.subscribe(v.productId, v.shopType);
                } else {
                    v.showLoading();
                    v.presenter.cancelSubscribe(v.productId, v.shopType);
                }
                break;
            case R.id.commonBack:
                v.finishActivity();
                break;
            case R.id.editSearchProduct:
            case R.id.searchLin:
                NavigationUtils.navigationToSearchActivity(v.mActivity, null);
                break;
            case R.id.loadMoreRoom:
            case R.id.currentPileLayoutRight:
            case R.id.currentPileLayout:
            case R.id.moreRoomBtn:
                // A new dialog is built on every tap, and the field keeps only the latest one.
                v.dialogFragmentWindow = new DialogFragmentWindowMoreRoom(v.productId, v.shopType);
                v.dialogFragmentWindow.show(v.getSupportFragmentManager(), "test");
                break;
            case R.id.moreRoomBtnV2:
                v.dialogFragmentWindow = new DialogFragmentWindowMoreRoom(v.productId, v.shopType);
                v.dialogFragmentWindow.show(v.getSupportFragmentManager(), "test");
                break;
            case R.id.PileLayoutIng:
            case R.id.PeopleCountIngRight:
            case R.id.PeopleCountIng:
                // The record dialog and the red-envelope screen open only when there are bargain
                // records. Otherwise a "no records" toast is shown.
                if (v.recordsList.size() > 0) {
                    v.dialogFragmentWindowMoreRecord = new DialogFragmentWindowMoreRecord(v.getRoomId(), v.roomBean.getCount(),v.maxNumber,v.showMoney);
                    v.dialogFragmentWindowMoreRecord.show(v.getSupportFragmentManager(), "test2");
                } else {
                    DialogInstance.showToastDialog(v.mActivity, "暂无还价记录", 0);
                }
                break;
            case R.id.redPackage:
                if (v.recordsList.size() > 0) {
                    v.bundle = new Bundle();
                    v.bundle.putInt("roomId", v.getRoomId());
                    v.bundle.putInt("maxNumber", v.maxNumber);
                    NavigationUtils.navigationToRedEnvelopeActivity(v.mContext, v.bundle);
                } else {
                    DialogInstance.showToastDialog(v.mActivity, "暂无还价记录", 0);
                }
                break;
            case R.id.commonBack2:
                v.dialogComment.setVisibility(View.GONE);
                break;
            case R.id.viewParameter:
                DialogInstance.showGoodsAttribute(v.getSupportFragmentManager(), v.mActivity, v.attributeList);
                break;
            case R.id.submit:
                // Any exception in these branches is printed and swallowed, so the tap just has no
                // effect.
                try {
                    // The branch is chosen by the button's current label text, not by a state
                    // field. Any change to these label strings elsewhere must be matched here, or
                    // the tap falls through and does nothing.
                    if (v.submitText.getText().toString().equalsIgnoreCase("发起还价")) {
                        v.checkAccountStatus("发起还价");
                    } else if (v.submitText.getText().toString().equalsIgnoreCase("帮TA还价")) {
                        v.checkAccountStatus("帮TA还价");
                    } else if (v.submitText.getText().toString().equalsIgnoreCase("请朋友还价")) {
                        v.presenter.getMemberStatusV1(new CallBackListener<Object>() {
                            @Override
                            public void success(Object obj) {
                            }
                        });
                    } else if (v.submitText.getText().toString().equalsIgnoreCase("再次发起")) {
                        v.checkAccountStatus("再次发起");
                    } else if (v.submitText.getText().toString().equalsIgnoreCase("我在还价")) {
                        // Opens another details screen for the room in isRoomId, starting at page
                        // 1.
                        Bundle bundle=new Bundle();
                        bundle.putInt("productId",v.productId);
                        bundle.putInt("shopType",v.shopType);
                        bundle.putInt("roomId",v.isRoomId);
                        bundle.putInt("userId",v.userId);
                        bundle.putInt("pageCount",1);
                        NavigationUtils.navigationToFlashShotDetailsActivity(v.mContext,bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.againBtn:
                v.checkAccountStatus("再次发起");
                break;
            case R.id.buyBtn:
                if (v.productBeanData != null) {
                    if (v.buyBtn.getText().toString().equalsIgnoreCase("原价购买")) {
                        v.checkAccountStatus("原价购买");
                    } else if (v.buyBtn.getText().toString().equalsIgnoreCase("当前价抢走")) {
                        // A robBuy value of 2 or more blocks the current-price grab and shows a
                        // toast instead of the confirm dialog.
                        if (v.robBuy < 2) {
                            DialogInstance.showCommonTwoBtnCustomDialogStyle2(v.mActivity, "提示",
                                    "您确定以当前价购买此商品吗？",
                                    "再想想", "确定", true, new DialogInstance.OnDialogListener() {
                                        @Override
                                        public void onLeftClick() {

                                        }

                                        @Override
                                        public void onRightClick() {

                                        }
                                    });
                        } else {
                            DialogInstance.showToastDialog(v.mActivity, "对方设置不允许抢购", 0);
                        }
                    } else if (v.buyBtn.getText().toString().equalsIgnoreCase("当前价购买")
                            || v.buyBtn.getText().toString().equalsIgnoreCase("支付尾款")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", v.productId);
                        bundle.putInt("roomId", v.getRoomId());
                        // skuId goes through as a string, for example 57 becomes "57".
                        bundle.putString("skuId", v.roomBean.getSkuId() + "");
                        String attributeValueNames = "";
                        // Finds the stock entry whose id equals the room's skuId. If several
                        // match, the last one wins. If none match, skuInfo stays an empty string.
                        for (int i = 0; i < v.listStock.size(); i++) {
                            if (v.roomBean.getSkuId() == v.listStock.get(i).getId()) {
                                attributeValueNames = v.listStock.get(i).getAttributeValueNames();
                            }
                        }
                        bundle.putString("skuInfo", attributeValueNames);
                        bundle.putInt("shopType", v.shopType);
                        bundle.putSerializable("roomBean", v.roomBean);
                        // The button label is passed on so the order screen can tell "当前价购买" from
                        // "支付尾款".
                        bundle.putString("type", v.buyBtn.getText().toString());
                        NavigationUtils.navigationToConfirmOrderActivityV4(v.mActivity, bundle);
                    }
                }
                break;
            case R.id.moreBtn:
                DialogInstance.showCancelCounterOffTips(v.getSupportFragmentManager(), v.mActivity, new DialogInstance.OnCancelCounterOffTipsListener() {
                    @Override
                    public void cancelCounterOffTipsListener(String reasonForTermination) {
                        // The chosen reason text decides which cancel request runs. This one
                        // cancels by room id; any other reason cancels by the product's outId.
                        if (reasonForTermination.equalsIgnoreCase("乐意去别处买")) {
                            v.showLoading();
                            v.presenter.consultingPriceCancelProductV2(v.productId, v.shopType, v.roomBean.getRoomId());
                        } else {
                            // Only productBeanData is null-checked before getProductBasicVo() is
                            // used.
                            if (v.productBeanData != null) {
                                v.showLoading();
                                v.presenter.consultingPriceCancelProduct(v.productBeanData.getProductBasicVo().getOutId());
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

}
