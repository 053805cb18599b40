/*
 * Drives the checkout screen for a membership product. initData binds views, then asks the
 * presenter for the product detail and default address, and onResume refreshes the balance and
 * address list. Presenter replies arrive in onRequestSucess, which branches on the response type,
 * while payment progress arrives as EventBus Messages in onEvent. Shared fields (addressId, price,
 * freightAmount, totalAmount, blance, payOrderNo) link these callbacks. The submit button is
 * enabled only once an address and a payment option are both chosen. doPay then picks a presenter
 * request from the selected options, asking for the pay password first whenever balance is
 * involved.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.m7.imkfsdk.utils.GlideUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.ConfirmOrderPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.CreateOrderBean;
import priteria.huaniupaipai.com.framework.bean.FreightBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.netUtil.HttpRequestObserver;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Every presenter reply comes back through CallBackListener, so onRequestSucess, onError and
 * onOver each close the loading indicator before doing anything else.
 */
public class MemberConfirmOrderActivityV2 extends BaseActivity<ConfirmOrderPresenter>
		implements View.OnClickListener, CallBackListener<Object> {
	/**
	 * 公共
	 */
	private AppCompatActivity mActivity;
	private RelativeLayout titleBar;
	private View titleBg;
	private RelativeLayout commonBack;
	private AppCompatImageView imageBack;
	private TextView commonTitle;
	private TextView commonRightTitle;
	/**
	 * 创建订单&默认地址
	 */
	private RelativeLayout goAddressList;
	private AppCompatImageView hasAddress;
	private AppCompatImageView noAddress;
	private LinearLayoutCompat hasAddressLL;
	private TextView userName;
	private TextView userPhone;
	private TextView isDefault;
	private TextView userAddress;
	private AppCompatTextView noAddressLL;
	/**
	 * 商品信息
	 */
	private AppCompatImageView cover;
	private TextView goodsName;
	private TextView goodsSku;
	/**
	 * 支付方式
	 */
	private TextView priceAvailable;
	private AppCompatImageView imgChooseOther;
	private AppCompatImageView imgWeixin;
	private AppCompatImageView imgAlipay;
	/**
	 * 商品数量
	 */
	private EditText editNum;
	private TextView singlePrice;
	private TextView totalMoney;
	private TextView freight;

	/**
	 * 提交订单
	 */
	private TextView realMoney;
	private TextView submit;

	/**
	 * 协议
	 */
	private CheckBox checkbox;

	/**
	 * 作用域参数
	 */
	private int productId;
	private int skuId;
	private String skuInfo;
	private int num = 1;
	/**
	 * Filled from the auction product's capping price when the ProductBean reply arrives, not from
	 * the basic product data.
	 */
	private double price;//单价
	/**
	 * Recomputed by initTotalAmount after both the product and the freight replies, so arrival
	 * order does not matter; for example 99.00 + 10.00 gives 109.00.
	 */
	private double totalAmount;//总价（单价+运费）
	private double freightAmount;//运费
	private List<ViewStockBean.Data> listStock = new ArrayList<>();
	/**
	 * -1 means no address. initBtn treats any value of 0 or less as missing, while submit only
	 * rejects -1.
	 */
	private int addressId = -1;
	private int shopType;
	/**
	 * Lets a repeated successful WX_PAY_RESULT event show the success dialog and call flushToken
	 * only once.
	 */
	private boolean hasPay;//是否已支付
	/**
	 * 获取商品详情
	 */
	private Map<String, Object> queryMap;
	private ProductBean.Data productBeanData;
	/**
	 * 默认地址
	 */
	private AddressSingleBean.Data addressSingleBeanData;
	private IncomeInfoBean incomeInfoBean;

	private AppCompatImageView img_alipay;
	private AppCompatImageView img_weixin;
	private AppCompatImageView img_choose_other;
	private UserAmountBean userAmountBean;
	/**
	 * Reloaded on every onResume. doPay compares it with totalAmount, and the ll_yue row refuses
	 * selection while it is 0 or less.
	 */
	private double blance;//余额
	private double cappingPrice;
	private BaseDialog baseDialog;
	private boolean isFirst;
	private boolean isBlance;
	/**
	 * Together with payOrderNo, set from EventBus message 102 and read back by every later status
	 * query.
	 */
	private int payOrderType;//支付方式
	private String payOrderNo;
	/**
	 * Set from CreateOrderBean and passed to the result screen when a WX_PAY_RESULT reports -1.
	 */
	private int orderId;
	private String orderSn;

	@Override
	protected ConfirmOrderPresenter createPresenter() {
		return new ConfirmOrderPresenter(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_member_confirm_orderv2;
	}








	@Override
	protected void parseArgumentsFromIntent(Intent intent) {

	}

	@Override
	protected String setTitle() {
		return null;
	}

	@Override
	protected void initData() {
		// Paired with the unregister in onDestroy. It runs before any request is sent, so payment
		// messages are never missed.
		EventBus.getDefault().register(this);

		mActivity = this;

		initView();
		// The launching intent must carry extras, because getExtras is dereferenced directly.
		// Missing productId or skuId keys fall back to 0.
		Bundle bundle = getIntent().getExtras();
		productId = bundle.getInt("productId", 0);
		skuId = bundle.getInt("skuId", 0);
		presenter.initData(this);

		LogUtils.d("test", "productId=" + productId);

		// Both replies return as ProductBean and AddressSingleBean to onRequestSucess.
		presenter.getVipProductByIdDetails(productId);
		presenter.getAddressById();

		commonTitle.setText("提交订单");

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on each return to the screen, for example back from the address manager or an
		// external payment app, so balance and address state stay current.
		presenter.getUserAmount();
		presenter.getAddressList();

		// Message 102 sets payOrderNo, so resuming after an external payment re-queries its
		// status, passing 500L. Message 103 passes 2500L instead.
		if (!TextUtils.isEmpty(payOrderNo)) {
			LogUtils.d("test","有订单号");
			new PayUtils().queryStatus(payOrderNo, payOrderType, mActivity, 500L);
		}else {
			LogUtils.d("test","无订单号");
		}
	}

	@Override
	public void onRequestSucess(Object response) {
		dismiss();

		if (response instanceof AddressListBeanV2) {
			AddressListBeanV2 addrListBean = (AddressListBeanV2) response;
			// Only an empty, non-null list resets the address to "none". A null list or a
			// non-empty list leaves the current address as it is.
			if (addrListBean.getData() != null && addrListBean.getData().size() == 0) {
				addressId = -1;

				noAddress.setVisibility(View.VISIBLE);
				noAddressLL.setVisibility(View.VISIBLE);
				hasAddress.setVisibility(View.GONE);
				hasAddressLL.setVisibility(View.GONE);
			}
		} else if (response instanceof ProductBean) {
			ProductBean bean = (ProductBean) response;
			productBeanData = bean.getData();
			price = productBeanData.getAuctionProductBasicVo().getCappingPrice();
			shopType = 1;
			// initDataToView ends in initTotalAmount, so the total already includes any freight
			// that arrived earlier.
			initDataToView(productBeanData.getProductBasicVo().getPic(), productBeanData.getProductBasicVo().getName());

		} else if (response instanceof ViewStockBean) {
			ViewStockBean bean = (ViewStockBean) response;
			if (bean.getData() != null && bean.getData().size() > 0) {
				listStock.clear();
				listStock.addAll(bean.getData());
				// With no skuInfo, the label comes from the stock entry whose id equals skuId. If
				// none matches, the label is left unchanged; if several match, the last one wins.
				if (TextUtils.isEmpty(skuInfo)) {
					for (int i = 0; i < listStock.size(); i++) {
						if (listStock.get(i).getId() == skuId) {
							goodsSku.setText(listStock.get(i).getAttributeValueNames());
						}
					}
				} else {
					goodsSku.setText(skuInfo);
				}
			}

		} else if (response instanceof AddressSingleBean) {
			AddressSingleBean bean = (AddressSingleBean) response;
			addressSingleBeanData = bean.getData();
			if (addressSingleBeanData != null) {
				addressId = addressSingleBeanData.getId();

				initAddress();

			}
			// Called even when the address is null, so submit stays disabled in that case.
			initBtn();

		} else if (response instanceof UserAmountBean) {
			userAmountBean = (UserAmountBean) response;
			if (userAmountBean.getData() != null) {
				blance = userAmountBean.getData().getBalance();
				// Only the label is updated; submit state is not re-evaluated here.
				priceAvailable.setText("（可用 ¥" + StringUtils.formatDoublePointTwoV2(blance) + "）");


			}
		} else if (response instanceof CreateOrderBean) {
			CreateOrderBean bean = (CreateOrderBean) response;
			// After the order reply is stored, payment starts right away through doPay.
			orderId = bean.getData().getId();
			orderSn = bean.getData().getOrderSn();

			doPay();
		} else if (response instanceof FreightBean) {
			FreightBean bean = (FreightBean) response;
			freightAmount = bean.getData();
			// A freight of exactly 0 shows the free-shipping label. Any other amount is formatted
			// with formatDoublePointTwoV2 before totals are redone.
			if (bean.getData() == 0) {
				freight.setText("包邮");

			} else {
				freight.setText("¥" + StringUtils.formatDoublePointTwoV2(bean.getData()) + "元");

			}

			initTotalAmount();
		} else if (response instanceof BaseStringBean) {
			BaseStringBean bean = (BaseStringBean) response;

			// Replies to the password check from the no-argument showPassword. 1001 shows the
			// success dialog and refreshes the token, 1002 requests getVipGoodsPayOwner with "2"
			// and the current address, and 1003 reopens the password dialog to retry. Any other
			// code is ignored.
			if (bean.getCode() == 1001) {
				LogUtils.d("test", "支付成功");

				DialogInstance.showUpgradeVipSuccessDialog(mActivity, new DialogInstance.DialogOneBtnOnclickListerner() {
					@Override
					public void Click(int position) {
						setResult(EventBusConstant.FINISH_ACTIVITY);
						finishActivity();
					}
				});

				presenter.flushToken();
			} else if (bean.getCode() == 1002) {
				showLoading();
				presenter.getVipGoodsPayOwner(productId, "2", addressId);

			} else if (bean.getCode() == 1003) {

				DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
					@Override
					public void getData(String s) {
						showLoading();
						presenter.checkPassword(s);
					}
				});
			}

		}
	}

	/**
	 * Link span that forwards taps to the wrapped listener and draws its text in color_2F81FE with
	 * no underline.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener listener) {
			mListener = listener;
		}

		@Override
		public void onClick(View v) {
			mListener.onClick(v);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.color_2F81FE));
			ds.setUnderlineText(false);
		}
	}

	@Subscribe
	public void onEvent(Message msg) {
		dismiss();
		LogUtils.d("test", "Payment msg.what=" + msg.what);
		// Message 102 carries the pay order number in obj and its type in arg1. Both must be
		// stored before message 103 or onResume can query status.
		if (msg.what == 102) {
			payOrderNo = (String) msg.obj;
			payOrderType = msg.arg1;

			LogUtils.d("test", "payOrderNo = " + payOrderNo);
			LogUtils.d("test", "payOrderType = " + payOrderType);

		} else if (msg.what == 103) {

			// Uses whatever message 102 last stored, which is still null if that message never
			// arrived.
			new PayUtils().queryStatus(payOrderNo, payOrderType, mActivity, 2500L);
		} else if (msg.what == EventBusConstant.WX_PAY_RESULT) {
			int code = msg.arg1;
			// arg1 values 0, -2 and -1 are logged as success, cancel and failure. Any other value
			// does nothing.
			if (code == 0) {
				LogUtils.d("test", "支付成功");
				if (!hasPay) {
					hasPay = true;
					DialogInstance.showUpgradeVipSuccessDialog(mActivity, new DialogInstance.DialogOneBtnOnclickListerner() {
						@Override
						public void Click(int position) {
							setResult(EventBusConstant.FINISH_ACTIVITY);
							finishActivity();
						}
					});
					presenter.flushToken();
				}
			} else if (code == -2) {
				LogUtils.d("test", "支付取消");
			} else if (code == -1) {
				// Opens the result screen with 1 and orderId, then closes this checkout.
				NavigationUtils.navigationToPayOrderResultActivity(mActivity, 1, orderId);
				finishActivity();
				LogUtils.d("test", "支付失败");
			}

		}

	}

	/**
	 * The balance row takes priority. If balance covers the total, the password dialog leads into
	 * the 1001/1002/1003 codes in onRequestSucess, and external selections are ignored. Example:
	 * with balance 50, total 109 and the Ali row selected, isBlance is false, so the password
	 * dialog opens, and only a check code of 10000 leads to getVipGoodsPayInfoAli with "2,4".
	 */
	private void doPay() {
		if (blance >= totalAmount) {
			isBlance = true;
		} else {
			isBlance = false;
		}

		if (imgChooseOther.isSelected()) { //余额

			// Returns silently when the balance reply has not arrived yet.
			if (userAmountBean == null) {
				return;
			}

			// An empty pay password sends the user toward the password settings screen instead of
			// paying.
			if (!TextUtils.isEmpty(userAmountBean.getData().getPayPassword())) {

				if (isBlance) {//余额足够
					showPassword();
				} else {//余额不足

					// The rows are mutually exclusive (see onClick), so at most one of the two
					// branches below runs.
					if (!imgAlipay.isSelected() && !imgWeixin.isSelected()) {//余额不足，也未选择其他支付方式
						DialogInstance.showToastDialog(mActivity, "余额不足", 0);
						return;
					}


					if (imgAlipay.isSelected()) {//支付宝

						// The callback fires only after the password check returns code 10000.
						showPassword(new HttpRequestObserver.RequestOver() {
							@Override
							public void onSuccess() {
								showLoading();
								presenter.getVipGoodsPayInfoAli(productId, "2,4", addressId);

							}

							@Override
							public void onFail() {

							}
						});
					}

					if (imgWeixin.isSelected()) {//微信

						showPassword(new HttpRequestObserver.RequestOver() {
							@Override
							public void onSuccess() {
								showLoading();
								presenter.getVipGoodsPayInfoWx(productId, "2,3", addressId);

							}

							@Override
							public void onFail() {

							}
						});


					}
				}
			} else {
				DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！", "取消", "去设置",
						false, new DialogInstance.DialogTwoButtonClick() {
							@Override
							public void ClickedRight() {

								try {
									NavigationUtils.navigationToSettingPasswordActivity(mActivity);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}

							@Override
							public void ClickedLeft() {

							}

							@Override
							public void onShowChange(boolean isShow) {

							}
						});
			}
		} else if (imgAlipay.isSelected()) {//支付宝
			// Without balance, no password is asked: the Ali row sends "4" and the Wx row sends
			// "3".
			showLoading();
			presenter.getVipGoodsPayInfoAli(productId, "4", addressId);

		} else if (imgWeixin.isSelected()) {//微信

			showLoading();
			presenter.getVipGoodsPayInfoWx(productId, "3", addressId);


		}
	}


	@Override
	public void onError(Throwable e) {
		dismiss();
	}

	@Override
	public void onOver() {
		dismiss();
	}

	/**
	 * Looks up every view this screen uses and wires the click targets. Submit starts dimmed and
	 * unclickable until initBtn enables it.
	 */
	private void initView() {

		/**
		 * 公共
		 */
		titleBar = findViewById(R.id.titleBar);
		titleBg = findViewById(R.id.titleBg);
		commonBack = findViewById(R.id.commonBack);
		imageBack = findViewById(R.id.imageBack);
		commonTitle = findViewById(R.id.commonTitle);
		commonRightTitle = findViewById(R.id.commonRightTitle);

		/**
		 * 创建订单&默认地址
		 */
		goAddressList = findViewById(R.id.goAddressList);
		hasAddress = findViewById(R.id.hasAddress);
		noAddress = findViewById(R.id.noAddress);
		hasAddressLL = findViewById(R.id.hasAddressLL);
		userName = findViewById(R.id.userName);
		userPhone = findViewById(R.id.userPhone);
		isDefault = findViewById(R.id.isDefault);
		userAddress = findViewById(R.id.userAddress);
		noAddressLL = findViewById(R.id.noAddressLL);

		/**
		 * 商品信息
		 */
		cover = findViewById(R.id.cover);
		goodsName = findViewById(R.id.goodsName);
		goodsSku = findViewById(R.id.goodsSku);

		/**
		 * 支付方式
		 */
		priceAvailable = findViewById(R.id.priceAvailable);
		imgChooseOther = findViewById(R.id.img_choose_other);//选择余额
		imgWeixin = findViewById(R.id.img_weixin);//选择微信
		imgAlipay = findViewById(R.id.img_alipay);//选择支付宝

		// The whole rows take the clicks, while the icons' selected state stores the actual choice
		// that doPay and initBtn read.
		LinearLayout ll_ali = findViewById(R.id.ll_ali);
		LinearLayout ll_weixin = findViewById(R.id.ll_weixin);
		LinearLayout ll_yue = findViewById(R.id.ll_yue);
		/**
		 * 商品数量
		 */
		singlePrice = findViewById(R.id.singlePrice);
		totalMoney = findViewById(R.id.totalMoney);
		freight = findViewById(R.id.freight);

		/**
		 * 提交订单
		 */
		realMoney = findViewById(R.id.realMoney);
		submit = findViewById(R.id.submit);

		ll_ali.setOnClickListener(this);
		ll_weixin.setOnClickListener(this);
		ll_yue.setOnClickListener(this);

		commonBack.setOnClickListener(this);
		goAddressList.setOnClickListener(this);
		submit.setOnClickListener(this);

		/**
		 * 协议
		 */
		checkbox = findViewById(R.id.checkbox);
		TextView tv_rule_content = findViewById(R.id.tv_rule_content);
		tv_rule_content.setText(getClickableSpan());
		tv_rule_content.setMovementMethod(LinkMovementMethod.getInstance());

		submit.setAlpha(0.4f);
		submit.setClickable(false);
	}

	/**
	 * Always resets to disabled first, then enables only when addressId is above 0 and at least
	 * one option is selected. For example, addressId 12 with only the Wx row selected enables it.
	 */
	private void initBtn() {
		submit.setAlpha(0.4f);
		submit.setClickable(false);

		if (addressId <= 0) {
			return;
		}

		if (!imgChooseOther.isSelected() && !imgWeixin.isSelected() && !imgAlipay.isSelected()) {
			return;
		}

		submit.setAlpha(1f);
		submit.setClickable(true);
	}

	private SpannableString getClickableSpan() {
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards against opening the agreement page twice from a quick double tap.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + "userServiceList/agreement/vipAgreement.html?identification=APP", "", true, false);
			}
		};
		SpannableString spanableInfo = new SpannableString("我已阅读并同意签署《示例商城达人服务协议》并且会严格遵守相关法律");
		// Offsets 9 to 21 cover exactly the bracketed agreement title, brackets included. Editing
		// the text requires moving these offsets to match.
		spanableInfo.setSpan(new Clickable(onClickListener), 9, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}

	private void initAddress() {
		if (addressSingleBeanData == null) {

			noAddress.setVisibility(View.VISIBLE);
			noAddressLL.setVisibility(View.VISIBLE);
			hasAddress.setVisibility(View.GONE);
			hasAddressLL.setVisibility(View.GONE);

		} else {
			hasAddress.setVisibility(View.VISIBLE);
			hasAddressLL.setVisibility(View.VISIBLE);
			noAddress.setVisibility(View.GONE);
			noAddressLL.setVisibility(View.GONE);

			userName.setText(addressSingleBeanData.getReceiverName());
			userPhone.setText(addressSingleBeanData.getPhone());
			// The default badge shows when getDefaultAddress() is 2, whereas onActivityResult
			// shows it when the bundle's isDefault is 1.
			isDefault.setVisibility(addressSingleBeanData.getDefaultAddress() == 2 ? View.VISIBLE : View.GONE);
			userAddress.setText(addressSingleBeanData.getProvince() + addressSingleBeanData.getCity() + addressSingleBeanData.getRegion() + addressSingleBeanData.getDetailedAddress());

		}

	}

	private void initDataToView(String pic, String name) {
		String url = pic;
		// pic may hold several URLs separated by "|", and only the first is loaded; for example
		// "a.jpg|b.jpg" loads "a.jpg".
		if (!TextUtils.isEmpty(pic) && pic.contains("|")) {
			String[] result = pic.split("\\|");
			url = result[0];
		}
		GlideUtil.loadImage(mActivity, url, 4.0f, cover);
		goodsName.setText(name);
		if (TextUtils.isEmpty(skuInfo)) {
			goodsSku.setText("");
		} else {
			goodsSku.setText(skuInfo);
		}
		singlePrice.setText("¥" + StringUtils.formatDoublePointTwoV2(price));
		initTotalAmount();
	}

	private void initTotalAmount() {
		totalAmount = price + freightAmount;
		totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(totalAmount));
		// Both labels show the same total, but realMoney has no currency sign.
		realMoney.setText(StringUtils.formatDoublePointTwoV2(totalAmount));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.commonBack://返回
				back();
				break;
			case R.id.goAddressList://地址列表
				if (Utils.isFastDoubleClick()) {
					return;
				}
				NavigationUtils.navigationToAddressManagerActivity(mActivity, EventBusConstant.INTENT_ADDRESS_MANAGER, true);
				break;
			case R.id.ll_ali://支付宝
				// Choosing one external row clears the other, while the balance row can combine
				// with either.
				imgAlipay.setSelected(!imgAlipay.isSelected());
				if (imgAlipay.isSelected()) {//选择支付宝，则不选择微信支付
					imgWeixin.setSelected(false);
				}
				initBtn();
				break;
			case R.id.ll_weixin://微信
				imgWeixin.setSelected(!imgWeixin.isSelected());
				if (imgWeixin.isSelected()) {//选择微信，则不选择支付宝支付
					imgAlipay.setSelected(false);
				}
				initBtn();
				break;
			case R.id.ll_yue:
				// This check runs before the toggle, so a selected balance row cannot be
				// deselected either while blance is 0 or less.
				if (blance <= 0) {
					DialogInstance.showToastDialog(mActivity, "余额不足", 0);
					return;
				}
				imgChooseOther.setSelected(!imgChooseOther.isSelected());
				initBtn();
				break;
			case R.id.submit://提交订单

				// Checks run in order: double tap, agreement checkbox, address, payment option.
				// The first failure shows its toast and stops.
				if (Utils.isFastDoubleClick()) {
					return;
				}

				if (!checkbox.isChecked()) {
					DialogInstance.showToastDialog(mActivity, "请阅读并勾选协议", 0);
					return;
				}
				LogUtils.d("test", "22222222222");

				if (addressId == -1) {
					LogUtils.d("test", "地址为空");
					DialogInstance.showToastDialog(mActivity, "请先选择收货地址", 0);

					return;
				}
				if (!imgWeixin.isSelected() && !imgAlipay.isSelected() && !imgChooseOther.isSelected()) {
					LogUtils.d("test", "000000");
					DialogInstance.showToastDialog(mActivity, "请先选择支付方式", 0);
					return;
				}
				doPay();

				break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must equal INTENT_ADDRESS_MANAGER, and data
		// must be present. The address is then filled from bundle keys instead of a new request.
		if (requestCode == EventBusConstant.INTENT_ADDRESS_MANAGER && EventBusConstant.INTENT_ADDRESS_MANAGER == resultCode &&
				data != null) {
			Bundle bundle = data.getExtras();

			userName.setText(bundle.getString("name"));
			userPhone.setText(bundle.getString("phoneNumber"));
			isDefault.setVisibility(bundle.getInt("isDefault") == 1 ? View.VISIBLE : View.GONE);
			userAddress.setText(bundle.getString("allDetailAddress"));

			addressId = bundle.getInt("id");

			hasAddress.setVisibility(View.VISIBLE);
			hasAddressLL.setVisibility(View.VISIBLE);
			noAddress.setVisibility(View.GONE);
			noAddressLL.setVisibility(View.GONE);

			initBtn();


		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back and Home are always consumed. back() runs only on ACTION_UP, so one key press opens
		// a single dialog.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) || (event.getKeyCode() == KeyEvent.KEYCODE_HOME)) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				back();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private void back() {
		DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "温馨提示", "确定要放弃订单吗", "去意已决", "我再想想",
				true, new DialogInstance.DialogTwoButtonClick() {
					@Override
					public void ClickedRight() {
					}

					@Override
					public void ClickedLeft() {
						// Only the left button leaves the screen; the right button just closes the
						// dialog.
						finishActivity();
					}

					@Override
					public void onShowChange(boolean isShow) {

					}
				});
	}


	private void showPassword() {
		// The dialog is kept in baseDialog. Its check result is handled through the BaseStringBean
		// codes in onRequestSucess.
		baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
			@Override
			public void getData(String s) {
				showLoading();
				presenter.checkPassword(s);
			}
		});
	}

	/**
	 * Uses its own observer instead of onRequestSucess, so the caller's callback decides what to
	 * request after a successful check.
	 */
	private void showPassword(HttpRequestObserver.RequestOver httpRequestObserver) {
		baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
			@Override
			public void getData(String s) {
				showLoading();
				presenter.checkPassword(s, new Observer<BaseStringBean>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(BaseStringBean value) {
						Log.e("-------", "---------" + value.getCode());
						// Loading is closed before branching, so both the success callback and the
						// toast appear without the indicator.
						dismiss();
						if (value.getCode() == 10000) {

							httpRequestObserver.onSuccess();
						} else {
							DialogInstance.showToastDialog(mActivity, value.getMessage(), 2);
						}
					}

					@Override
					public void onError(Throwable e) {
						// On a request error, onFail runs first, then md5PasswordErrorToastV2
						// reports the error to the user.
						httpRequestObserver.onFail();
						StringUtils.md5PasswordErrorToastV2(e, mActivity);
						dismiss();
					}

					@Override
					public void onComplete() {
					}
				});
			}
		});
	}
}
