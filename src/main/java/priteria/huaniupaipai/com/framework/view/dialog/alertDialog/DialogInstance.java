/*
 * Builds and shows the app's dialogs through static methods, most of which return the dialog
 * already on screen. Three private builders do most of the work. message fills the centered
 * message layout and wires its left and right buttons to a DialogTwoButtonClick. input adds an
 * EditText whose text goes to a DialogReturnStrListerner. sheet lists strings in a BottomDialog
 * and reports the tapped row's position through OnPick. The public methods adapt their own
 * listener types to these builders, often through two() and the no-op NOTHING, and turn row
 * positions into listener calls or codes. Toasts, share posters and red envelopes add timed
 * dismissal, bitmap capture and a paused GIF on top of the same pattern.
 */
package priteria.huaniupaipai.com.framework.view.dialog.alertDialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.AttributeBean;
import priteria.huaniupaipai.com.framework.bean.GroupCouponBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.bean.NeedPayBondInfo;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV2;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.bean.UnPayOrderBean;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.bean.WithdrawAccountBean;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.GifView;
import priteria.huaniupaipai.com.framework.view.dialog.bottomDialog.BottomDialog;

/**
 * Every dialog of the app. Most share three layouts: a message with up to three buttons, an
 * input, and a bottom sheet of choices.
 */
public class DialogInstance {

    /**
     * Callback with no data. Toasts call it once their delay ends, and one-button dialogs reach it
     * through two(NOTHING, listener::Click).
     */
    public interface DialogBtnOnclickListerner {
        void Click();
    }

    /**
     * Carries one int whose meaning depends on the caller: a row position, a fixed 0 or 1
     * (showNewUserOverTips), or a derived value such as sex 1 or 2.
     */
    public interface DialogOneBtnOnclickListerner {
        void Click(int position);
    }

    /**
     * Two ints. showIndustryTypeDialog always passes the row position and then 0.
     */
    public interface DialogOneBtnTwoReturnOnclickListerner {
        void Click(int position1, int position2);
    }

    /**
     * The listener type that message() works on. The left button calls ClickedLeft and the right
     * button calls ClickedRight. onShowChange has an empty default, so implementers may ignore it.
     */
    public interface DialogTwoButtonClick {
        void ClickedLeft();

        void ClickedRight();

        default void onShowChange(boolean isShow) {
        }
    }

    /**
     * Like DialogTwoButtonClick, but the right callback also receives the checkbox state.
     * showBondDialogV2 uses it.
     */
    public interface DialogTwoButtonClickV2 {
        void ClickedLeft();

        void ClickedRight(boolean checked);

        default void onShowChange(boolean isShow) {
        }
    }

    /**
     * Three callbacks whose mapping to buttons or rows differs by method. Each show method's doc
     * states its own mapping.
     */
    public interface DialogThreeButtonClick {
        void ClickedOne();

        void ClickedTwo();

        void ClickedThree();
    }

    public interface DialogCommonTwoBtnTypeStyle2 {
        void ClickedLeft();

        void ClickedRight();
    }

    /**
     * Receives one string. Depending on the method, this is the text typed into an input or the
     * text of the chosen row.
     */
    public interface DialogReturnStrListerner {
        void getData(String data);
    }

    /**
     * Receives start and end exactly as typed in showOpenTimeDialog. Neither value is checked or
     * parsed.
     */
    public interface DialogReturnTwoStrListerner {
        void getData(String starTime, String endTime);
    }

    /**
     * Receives the picked day formatted as yyyy-MM-dd, together with its 1-based month and its day
     * of month.
     */
    public interface DialogReturnTwoStrListernerV2 {
        void getData(String str, int month, int day);
    }

    /**
     * Receives a pay code string and a 0 or 1 flag. The payment methods below document the codes
     * they send.
     */
    public interface DialogBondListerner {
        void getData(String type, int payType);
    }

    /**
     * Receives a stock unit's id and its attribute names as text, plus a quantity. skus always
     * sends a quantity of 1.
     */
    public interface DialogBondListernerV2 {
        void getData(String skuId, String skuInfo, int num);
    }

    /**
     * Same as V2, plus a room type. skus always passes 0 for it.
     */
    public interface DialogBondListernerV3 {
        void getData(String skuId, String skuInfo, int num, int roomType);
    }

    /**
     * Exactly one of isBalance, isWx and isAli is true for each tap. How hasPassword is set
     * depends on the method that calls it.
     */
    public interface DialogPayListerner {
        void getData(boolean isBalance, boolean isWx, boolean isAli, boolean hasPassword);
    }

    /**
     * Each callback receives the poster as it was drawn at the moment the row was tapped. The
     * dialog has already been dismissed by then.
     */
    public interface DialogShareClick {
        void WxFriendShare(Bitmap bitmap);

        void WxSpaceShare(Bitmap bitmap);

        void QQFriendShare(Bitmap bitmap);

        void QQSpaceShare(Bitmap bitmap);

        void DyFriendShare(Bitmap bitmap);

        void saveImage(Bitmap bitmap);
    }

    public interface DialogShareNormalClick {
        void WxFriendShare();

        void WxSpaceShare();

        void QQFriendShare();

        void QQSpaceShare();

        void DyFriendShare();
    }

    /**
     * Internal row-tap callback. It receives the zero-based index of the row in the list that
     * sheet or fillList was given.
     */
    private interface OnPick {
        void pick(int position);
    }

    /**
     * Order matters. shareTo and poster map positions 0 to 4 to these entries in this order, and
     * Arrays.copyOf(SHARE_TARGETS, 4) keeps only the first four.
     */
    private static final String[] SHARE_TARGETS = {"微信好友", "朋友圈", "QQ好友", "QQ空间", "抖音"};

    // ---- building blocks ----

    private static String text(Object o) {
        // Turns null into "" so that concatenated labels never show the word null. Passing that
        // empty result to setText also hides the view.
        return o == null ? "" : String.valueOf(o);
    }

    /**
     * The view must exist in the dialog's layout, because it is dereferenced without a check.
     */
    private static void setText(BaseDialog dialog, int id, CharSequence text) {
        TextView view = dialog.findViewById(id);
        view.setText(text);
        // An empty or null text sets GONE, so the view takes no space. For example, oneBtn passes
        // null for left, so only the right button shows.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Wraps two Runnables as a DialogTwoButtonClick. Both must be non-null because run() is called
     * directly, so a side meant to do nothing gets NOTHING.
     */
    private static DialogTwoButtonClick two(final Runnable left, final Runnable right) {
        return new DialogTwoButtonClick() {
            @Override
            public void ClickedLeft() {
                left.run();
            }

            @Override
            public void ClickedRight() {
                right.run();
            }
        };
    }

    /**
     * Shared no-op used for buttons or close actions that only dismiss.
     */
    private static final Runnable NOTHING = new Runnable() {
        @Override
        public void run() {
        }
    };

    /** Title, text and up to two buttons (a null text hides its button); a tap closes it first. */
    private static BaseDialog message(Activity activity, String title, CharSequence content, String left, String right,
                                      boolean cancelable, final DialogTwoButtonClick listener) {
        // DialogManager creates and shows the dialog, and the texts are filled in afterwards.
        final BaseDialog customDialog = DialogManager.showCommonDialog(R.layout.dialog_instance_message, activity, 80);
        // cancelable only decides whether touching outside closes the dialog. Both buttons still
        // dismiss it.
        customDialog.setCanceledOnTouchOutside(cancelable);
        setText(customDialog, R.id.dlgTitle, title);
        setText(customDialog, R.id.dlgContent, content);
        setText(customDialog, R.id.dlgLeft, left);
        setText(customDialog, R.id.dlgRight, right);
        // The listener runs before dismiss(). Anything it opens is therefore started while this
        // dialog is still showing.
        customDialog.findViewById(R.id.dlgLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View view) {
                // Dismissal runs whether or not a listener is set, so a null listener just closes the dialog.
                if (listener != null) {
                    listener.ClickedLeft();
                }
                customDialog.dismiss();
            }
        });
        customDialog.findViewById(R.id.dlgRight).setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View view) {
                // A null listener is allowed. The dialog still closes, after ClickedRight when a listener
                // exists.
                if (listener != null) {
                    listener.ClickedRight();
                }
                customDialog.dismiss();
            }
        });
        // The dialog is returned already visible. showAuctionTimeOutDialog and showTeacherDialog
        // keep editing its views after this point.
        return customDialog;
    }

    private static BaseDialog oneBtn(Activity activity, String title, CharSequence content, String btn, final Runnable click) {
        // left is null, so the left button is hidden. The dialog can be closed by touching
        // outside, and click runs before the dismissal.
        return message(activity, title, content, null, btn, true, two(NOTHING, click));
    }

    /** An input with OK and cancel; OK hands back what was typed. */
    private static BaseDialog input(Activity activity, String title, String hint, int inputType, final DialogReturnStrListerner listener) {
        // Unlike message, this leaves the outside-touch setting to DialogManager.
        final BaseDialog dialog = DialogManager.showCommonDialog(R.layout.dialog_instance_input, activity, 80);
        final EditText edit = dialog.findViewById(R.id.dlgInput);
        setText(dialog, R.id.dlgTitle, title);
        setText(dialog, R.id.dlgLeft, "取消");
        setText(dialog, R.id.dlgRight, "确定");
        edit.setHint(hint);
        edit.setInputType(inputType);
        // Cancel only closes the dialog; the listener is not called.
        dialog.findViewById(R.id.dlgLeft).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.dlgRight).setOnClickListener(v -> {
            // The dialog is dismissed first and the text is delivered afterwards, even when it is
            // empty. The listener must be non-null, since it is called without a check.
            dialog.dismiss();
            listener.getData(edit.getText().toString());
        });
        return dialog;
    }

    /** A bottom sheet of choices; a tap closes it and reports the position. */
    private static BottomDialog sheet(FragmentManager fm, final String title, final List<String> items, final OnPick pick) {
        // BottomDialog.create only prepares the sheet. bindView fills the layout when show() at
        // the end of the chain displays it.
        final BottomDialog dialog = BottomDialog.create(fm);
        dialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                TextView titleView = v.findViewById(R.id.dlgTitle);
                titleView.setText(title);
                titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                // A row dismisses the sheet before reporting its position, so the pick callback
                // can open a new dialog right away.
                fillList((LinearLayout) v.findViewById(R.id.dlgList), items, new OnPick() {
                    @Override
                    public void pick(int position) {
                        dialog.dismiss();
                        pick.pick(position);
                    }
                });
                // The sheet's own cancel button closes it without calling pick.
                v.findViewById(R.id.dlgCancel).setOnClickListener(view -> dialog.dismiss());
            }
        }).setLayoutRes(R.layout.dialog_instance_choice).setDimAmount(0.3f).setTag("DialogInstance").show();
        return dialog;
    }

    private static BottomDialog sheet(FragmentManager fm, String title, String[] items, OnPick pick) {
        // Arrays.asList wraps the array as a fixed-size list view. fillList only reads from it.
        return sheet(fm, title, Arrays.asList(items), pick);
    }

    /**
     * Appends one inflated row per item, and each row's position is its index in items. An empty
     * list adds no rows, which leaves only the title and the cancel button.
     */
    private static void fillList(LinearLayout list, List<String> items, final OnPick pick) {
        LayoutInflater inflater = LayoutInflater.from(list.getContext());
        for (int i = 0; i < items.size(); i++) {
            TextView row = (TextView) inflater.inflate(R.layout.dialog_part_choice_item, list, false);
            row.setText(items.get(i));
            // The loop index is copied into a final local so each lambda captures its own row's
            // value.
            final int position = i;
            row.setOnClickListener(v -> pick.pick(position));
            list.addView(row);
        }
    }

    private static BaseDialog toast(Activity activity, String content, int type, long time, final DialogBtnOnclickListerner listener) {
        // Uses the toast layout. Touching outside can close it before the timer fires.
        final BaseDialog dialog = DialogManager.showCommonDialog(R.layout.dialog_instance_toast, activity, 60);
        dialog.setCanceledOnTouchOutside(true);
        setText(dialog, R.id.dlgContent, content);
        ImageView icon = dialog.findViewById(R.id.dlgIcon);
        // 0 a note, 1 success, 2 failure.
        icon.setImageResource(type == 1 ? android.R.drawable.checkbox_on_background
                : type == 2 ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info);
        // After time milliseconds, this dismisses the toast if it is still open. The listener is
        // then called regardless, even if the user already closed the toast. For example,
        // showToastDialog passes 1500, so the callback runs about 1.5 s after the toast is shown.
        dialog.getWindow().getDecorView().postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.Click();
            }
        }, time);
        return dialog;
    }

    // ---- toasts ----

    public static void showToastDialog(Activity activity, String content, int type) {
        // Fixed 1500 ms with no callback. The type picks the icon: 1 is success, 2 is failure, and
        // anything else is a note.
        toast(activity, content, type, 1500, null);
    }

    public static void showToastDialog(Activity activity, String content, int type, DialogBtnOnclickListerner listener) {
        toast(activity, content, type, 1500, listener);
    }

    public static BaseDialog showToastDialog(Activity activity, String content, int type, long time) {
        return toast(activity, content, type, time, null);
    }

    /**
     * Always shows the success icon. The int time widens to long for toast.
     */
    public static BaseDialog showCommonSuccessDialog(Activity activity, String content, int time) {
        return toast(activity, content, 1, time, null);
    }

    public static BaseDialog showCommonFailDialog(Activity activity, String content, int time) {
        return toast(activity, content, 2, time, null);
    }

    // ---- messages ----

    public static BaseDialog showCommonTwoBtnCustomDialog(Activity activity, String title, String content, String left, String right,
                                                          boolean cancelable, DialogTwoButtonClick listener) {
        // These two-button variants, including Style2 and V2, all forward the same arguments
        // unchanged to message.
        return message(activity, title, content, left, right, cancelable, listener);
    }

    public static BaseDialog showCommonTwoBtnCustomDialogStyle2(Activity activity, String title, String content, String left, String right,
                                                                boolean cancelable, DialogTwoButtonClick listener) {
        return message(activity, title, content, left, right, cancelable, listener);
    }

    public static BaseDialog showCommonTwoBtnCustomDialogStyle2(Activity activity, String title, String content, String left, String right,
                                                                boolean cancelable, DialogCommonTwoBtnTypeStyle2 l) {
        // The method references bind l when this line runs, so a null l throws here rather than on
        // tap.
        return message(activity, title, content, left, right, cancelable, two(l::ClickedLeft, l::ClickedRight));
    }

    public static BaseDialog showCommonTwoBtnCustomDialogV2(Activity activity, String title, String content, String left, String right,
                                                            boolean cancelable, DialogTwoButtonClick listener) {
        return message(activity, title, content, left, right, cancelable, listener);
    }

    public static BaseDialog showCommonOneBtnCustomDialogStyle2(Activity activity, String title, String content, String btn,
                                                                boolean cancelable, DialogBtnOnclickListerner listener) {
        // listener::Click also requires a non-null listener at call time. The left button is
        // hidden by passing null.
        return message(activity, title, content, null, btn, cancelable, two(NOTHING, listener::Click));
    }

    public static BaseDialog showPasswordError(Activity activity, String title, String left, String right, boolean cancelable,
                                               DialogTwoButtonClick listener) {
        // Content is null, so the text line is hidden and only the title and buttons remain.
        return message(activity, title, null, left, right, cancelable, listener);
    }

    public static BaseDialog showPhoneHasUse(Activity activity, String title, String left, String right, boolean cancelable,
                                             DialogTwoButtonClick listener) {
        return message(activity, title, null, left, right, cancelable, listener);
    }

    public static BaseDialog showAccountFrozenDialog(Activity activity) {
        return oneBtn(activity, "账户已冻结", "您的账户已被冻结，如有疑问请联系客服", "知道了", NOTHING);
    }

    /** Status above 1 means the account is limited; the caller only shows it then. */
    public static BaseDialog showAccountFrozenDialogV1(Activity activity, MemberStatusBean.Data data) {
        // The status value is placed inside the message text. data must be non-null because
        // getStatus() is called on it.
        return oneBtn(activity, "账户已冻结", "您的账户状态异常（" + data.getStatus() + "），部分功能暂不可用，如有疑问请联系客服", "知道了", NOTHING);
    }

    public static BaseDialog showOrderCreateFailDialog(Activity activity) {
        return oneBtn(activity, "温馨提示", "订单创建失败，请稍后重试", "知道了", NOTHING);
    }

    public static BaseDialog showDeleteAccountDialog(Activity activity) {
        return oneBtn(activity, "温馨提示", "账号注销申请已提交", "知道了", NOTHING);
    }

    public static BaseDialog showCounterOffError(Activity activity, DialogTwoButtonClick listener) {
        return message(activity, "温馨提示", "还价失败，请稍后再试", "取消", "确定", true, listener);
    }

    /** isOwner: the user opened the room himself, else he helps someone else. */
    public static BaseDialog showCounterOffErrorV2(FragmentManager fm, Activity activity, boolean isOwner) {
        // isOwner only selects which failure text is shown. The single button just closes the
        // dialog.
        return oneBtn(activity, "温馨提示", isOwner ? "还价失败，请稍后再试" : "帮TA还价失败，请稍后再试", "知道了", NOTHING);
    }

    public static BaseDialog showNewUserDialog(Activity activity, DialogBtnOnclickListerner listener) {
        // Outside touches do not close it, so the user has to press the only button, which calls
        // listener.Click.
        return message(activity, "新手福利", "完成新手教程即可领取红包奖励", null, "立即领取", false, two(NOTHING, listener::Click));
    }

    public static BaseDialog showNewUserDialogV3(Activity activity, DialogTwoButtonClick listener) {
        return message(activity, "新手福利", "完成新手教程即可领取红包奖励", "以后再说", "立即参加", false, listener);
    }

    public static BaseDialog showNewUserOverTips(Activity activity, final DialogOneBtnOnclickListerner listener) {
        // Left reports 0 and right reports 1. Outside touches do not close the dialog.
        return message(activity, "温馨提示", "您已完成新手教程", "留在本页", "返回首页", false,
                two(() -> listener.Click(0), () -> listener.Click(1)));
    }

    public static BaseDialog showUpgradeVipSuccessDialog(Activity activity, final DialogOneBtnOnclickListerner listener) {
        // The listener receives 0 when the button is tapped, before the dialog is dismissed.
        return oneBtn(activity, "升级成功", "恭喜您成为会员", "知道了", () -> listener.Click(0));
    }

    public static BaseDialog showUnPayTips(Activity activity, UnPayOrderBean.Data data, DialogTwoButtonClick listener) {
        // Shows fixed text and can only be closed with a button. Left and right go straight to the
        // caller's listener.
        return message(activity, "温馨提示", "您有未支付的订单，请尽快完成支付", "稍后再说", "去支付", false, listener);
    }

    /** One: share to friends, Two: keep waiting, Three: leave the room. */
    public static BaseDialog showAuctionTimeOutDialog(Activity activity, Object minNumber, final DialogThreeButtonClick listener) {
        // Left (leave the room) is wired to ClickedThree and right (invite friends) to ClickedOne.
        // The middle button is added next for ClickedTwo.
        final BaseDialog dialog = message(activity, "等待超时", "还需要" + text(minNumber) + "人参与，邀请好友一起还价吧",
                "退出房间", "邀请好友", false, two(listener::ClickedThree, listener::ClickedOne));
        // message() does not touch the middle button, so its text, visibility and click are set
        // here. Unlike the other two buttons, it dismisses before calling the listener.
        TextView middle = dialog.findViewById(R.id.dlgMiddle);
        middle.setText("继续等待");
        middle.setVisibility(View.VISIBLE);
        middle.setOnClickListener(v -> {
            dialog.dismiss();
            listener.ClickedTwo();
        });
        return dialog;
    }

    public static BaseDialog showInviteTeacherDialog(Activity activity, String content, DialogTwoButtonClick listener) {
        // An empty or null content falls back to the default question. The left button carries the
        // confirm text and reports ClickedLeft.
        return message(activity, "绑定导师", TextUtils.isEmpty(content) ? "确定绑定该导师吗？" : content, "确定", "取消", true, listener);
    }

    /** Left copies the contact, right closes. */
    public static BaseDialog showTeacherDialog(Activity activity, String name, String icon, String contact, boolean isPhone,
                                               DialogTwoButtonClick listener) {
        // The name becomes the title. A null contact leaves only the phone or WeChat label.
        BaseDialog dialog = message(activity, name, (isPhone ? "手机号：" : "微信号：") + text(contact), "复制", "关闭", true, listener);
        showImage(activity, dialog, icon);
        return dialog;
    }

    /** Left saves the code, right closes. */
    public static BaseDialog showDouyinCodeDialog(Activity activity, String codeUrl, DialogTwoButtonClick listener) {
        BaseDialog dialog = message(activity, "抖音店铺", "扫码进入店铺", "保存图片", "关闭", true, listener);
        showImage(activity, dialog, codeUrl);
        return dialog;
    }

    /**
     * Shows the image view and starts loading url into it. Glide.with(activity) ties the load to
     * the activity's lifecycle, and the image appears after the dialog has opened.
     */
    private static void showImage(Activity activity, BaseDialog dialog, String url) {
        ImageView image = dialog.findViewById(R.id.dlgImage);
        image.setVisibility(View.VISIBLE);
        Glide.with(activity).load(url).into(image);
    }

    public static BaseDialog showExchangeCodeDialog(Activity activity, String code) {
        // The code is shown as the content. An empty code hides the content line, leaving only the
        // title and the button.
        return oneBtn(activity, "券码", code, "知道了", NOTHING);
    }

    public static BaseDialog showPopularRuleDialog(FragmentManager fm, Activity activity, String content) {
        return oneBtn(activity, "活动规则", content, "我知道了", NOTHING);
    }

    public static BaseDialog showWindowRuleDialog(FragmentManager fm, Activity activity, String content) {
        return oneBtn(activity, "橱窗规则", content, "我知道了", NOTHING);
    }

    public static BaseDialog showChoiceCounterCourse(Activity activity) {
        return oneBtn(activity, "还价教程", "选择商品发起还价，邀请好友帮您还价，价格降到心仪价位即可下单购买", "知道了", NOTHING);
    }

    public static BaseDialog showMerchantSettlementDialog(FragmentManager fm, Activity activity, DialogBtnOnclickListerner listener) {
        // The left button only closes the dialog. The right button calls listener.Click.
        return message(activity, "商户入驻", "入驻后即可在平台开店经营", "取消", "立即入驻", true, two(NOTHING, listener::Click));
    }

    /** Right confirms paying the deposit, reporting whether the terms box was ticked. */
    public static BaseDialog showBondDialogV2(FragmentManager fm, Activity activity, NeedPayBondInfo.Data data, final DialogTwoButtonClickV2 listener) {
        // Builds the message layout directly instead of calling message(), because the right
        // button has to report the checkbox. Both buttons dismiss first and then call the
        // listener, which must be non-null.
        final BaseDialog dialog = DialogManager.showCommonDialog(R.layout.dialog_instance_message, activity, 80);
        // The checkbox is made visible and labelled only in this method. Its state is read at the
        // moment the right button is tapped.
        final CheckBox check = dialog.findViewById(R.id.dlgCheck);
        check.setText("我已阅读并同意保证金规则");
        check.setVisibility(View.VISIBLE);
        setText(dialog, R.id.dlgTitle, "缴纳保证金");
        setText(dialog, R.id.dlgContent, "参与还价需先缴纳保证金，房间结束后原路退回");
        setText(dialog, R.id.dlgLeft, "取消");
        setText(dialog, R.id.dlgRight, "去缴纳");
        dialog.findViewById(R.id.dlgLeft).setOnClickListener(v -> {
            dialog.dismiss();
            listener.ClickedLeft();
        });
        dialog.findViewById(R.id.dlgRight).setOnClickListener(v -> {
            dialog.dismiss();
            listener.ClickedRight(check.isChecked());
        });
        return dialog;
    }

    // ---- inputs ----

    public static BaseDialog showPasswordDialog(Activity activity, DialogReturnStrListerner listener) {
        // The numeric class combined with the password variation gives a digit keypad that masks
        // what is typed. The text is handed back unchecked.
        return input(activity, "请输入支付密码", "支付密码",
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, listener);
    }

    public static BaseDialog showPasswordFailDialog(Activity activity, DialogReturnStrListerner listener) {
        return input(activity, "支付密码错误，请重新输入", "支付密码",
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, listener);
    }

    /** Two times of day, start and end, as typed (e.g. 09:00). */
    public static BaseDialog showOpenTimeDialog(FragmentManager fm, Activity activity, final DialogReturnTwoStrListerner listener) {
        // Reuses the input layout and makes the second field visible. The hints show the expected
        // form, but both values are passed on exactly as typed.
        final BaseDialog dialog = DialogManager.showCommonDialog(R.layout.dialog_instance_input, activity, 80);
        final EditText start = dialog.findViewById(R.id.dlgInput);
        final EditText end = dialog.findViewById(R.id.dlgInput2);
        setText(dialog, R.id.dlgTitle, "营业时间");
        setText(dialog, R.id.dlgLeft, "取消");
        setText(dialog, R.id.dlgRight, "确定");
        start.setHint("开始时间 09:00");
        end.setHint("结束时间 21:00");
        end.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.dlgLeft).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.dlgRight).setOnClickListener(v -> {
            dialog.dismiss();
            listener.getData(start.getText().toString(), end.getText().toString());
        });
        return dialog;
    }

    /** Hands back the picked day as yyyy-MM-dd with its month (1-12) and day. */
    public static void showCalendarView(FragmentManager fm, Activity activity, Date date, final DialogReturnTwoStrListernerV2 listener) {
        // A null date leaves the calendar at the current time, so the picker opens on today.
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months start at 0, so 1 is added both to the text and to the month
                // argument. Month 0 with day 5 gives "-01-05", along with 1 and 5. Locale.CHINA
                // fixes the digits used by the padded format.
                listener.getData(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day), month + 1, day);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    // ---- choices ----

    /** items: cancel (Three), one (One), two (Two); showCancel false leaves the cancel row out. */
    public static BottomDialog showBottomCheckPicDialog_oneBtn2(FragmentManager fm, Activity activity, boolean showCancel, String cancel,
                                                                String one, String two, final DialogThreeButtonClick listener) {
        // Rows are ordered one, two and then the optional cancel row. Position 0 calls ClickedOne,
        // 1 calls ClickedTwo, and anything else calls ClickedThree, which can only be the cancel
        // row at 2. The sheet's own cancel button calls nothing.
        List<String> items = new ArrayList<>(Arrays.asList(one, two));
        if (showCancel) {
            items.add(cancel);
        }
        return sheet(fm, null, items, position -> {
            if (position == 0) {
                listener.ClickedOne();
            } else if (position == 1) {
                listener.ClickedTwo();
            } else {
                listener.ClickedThree();
            }
        });
    }

    public static BottomDialog showBottomCheckPicDialog_oneBtn2(FragmentManager fm, Activity activity, String cancel, String one,
                                                                String two, DialogThreeButtonClick listener) {
        // showCancel is false, so only two rows appear and ClickedThree is never reached from a
        // row.
        return showBottomCheckPicDialog_oneBtn2(fm, activity, false, cancel, one, two, listener);
    }

    /** The environment switch: release, test, development. */
    public static BottomDialog showSystemDialog(FragmentManager fm, final DialogThreeButtonClick listener) {
        // Positions 0, 1 and 2 map to One, Two and Three in the order of the array.
        return sheet(fm, "切换环境", new String[]{"正式环境", "测试环境", "开发环境"}, position -> {
            if (position == 0) {
                listener.ClickedOne();
            } else if (position == 1) {
                listener.ClickedTwo();
            } else {
                listener.ClickedThree();
            }
        });
    }

    /** Left: Baidu map, right: AMap; each listed only when installed. */
    public static BottomDialog showChoiceOtherMapDialog(FragmentManager fm, boolean hasGaode, boolean hasBaidu, final DialogTwoButtonClick listener) {
        // Rows exist only for the flags that are true, so positions shift. That is why the tap
        // compares row text instead of position. With only hasBaidu true, the Baidu row sits at 0
        // and calls ClickedLeft. With both flags false, the sheet has no rows.
        final List<String> items = new ArrayList<>();
        if (hasGaode) {
            items.add("高德地图");
        }
        if (hasBaidu) {
            items.add("百度地图");
        }
        return sheet(fm, "选择地图", items, position -> {
            if (items.get(position).equals("百度地图")) {
                listener.ClickedLeft();
            } else {
                listener.ClickedRight();
            }
        });
    }

    /** Left: take a photo, right: pick from the album. */
    public static BottomDialog showUserHeadDialog(FragmentManager fm, Activity activity, final DialogTwoButtonClick listener) {
        // Position 0 (camera) calls ClickedLeft, and any other position calls ClickedRight.
        return sheet(fm, null, new String[]{"拍照", "从手机相册选择"}, position -> {
            if (position == 0) {
                listener.ClickedLeft();
            } else {
                listener.ClickedRight();
            }
        });
    }

    /** 1 male, 2 female. */
    public static BottomDialog showUpdateSexDialog(FragmentManager fm, Activity activity, int sexType, final DialogOneBtnOnclickListerner listener) {
        // The position is shifted by one, so the first row reports 1 and the second reports 2.
        // sexType does not change the rows.
        return sheet(fm, "修改性别", new String[]{"男", "女"}, position -> listener.Click(position + 1));
    }

    /** Where the deposit goes back to: 0 the original account, 1 the balance. */
    public static BottomDialog showEarnestChoiceDialog(FragmentManager fm, Activity activity, int returnType, DialogOneBtnOnclickListerner listener) {
        // The position is passed straight on: 0 for back to the original account, 1 for back to
        // the balance.
        return sheet(fm, "保证金退还方式", new String[]{"原路退回", "退回余额"}, listener::Click);
    }

    public static BottomDialog showMerchantMore(FragmentManager fm, Activity activity, List<String> list, DialogOneBtnOnclickListerner listener) {
        // Shows the caller's list as is and reports the index within it.
        return sheet(fm, null, list, listener::Click);
    }

    public static BottomDialog showRefundOrderDialog(FragmentManager fm, Activity activity, List<String> reasons, final DialogReturnStrListerner listener) {
        // Hands back the text of the chosen reason rather than its index.
        return sheet(fm, "退款原因", reasons, position -> listener.getData(reasons.get(position)));
    }

    /** reasons null: the usual reasons for cancelling an order. */
    public static BottomDialog showCancelOrderDialog(FragmentManager fm, Activity activity, List<String> reasons, final DialogReturnStrListerner listener) {
        // Only null selects the default reasons. A non-null list is used as given, and an empty
        // one shows no rows.
        final List<String> items = reasons != null ? reasons : Arrays.asList("不想要了", "信息填写错误", "重复下单", "其他原因");
        return sheet(fm, "取消原因", items, position -> listener.getData(items.get(position)));
    }

    public static BottomDialog showIndustryTypeDialog(FragmentManager fm, Activity activity, List<String> list, boolean cancelable,
                                                      final DialogOneBtnTwoReturnOnclickListerner listener) {
        // The second value is always 0.
        return sheet(fm, "经营类型", list, position -> listener.Click(position, 0));
    }

    /** Left: Alipay, right: WeChat. */
    public static BottomDialog showChoiceAccountDialog(FragmentManager fm, Activity activity, WithdrawAccountBean.Data data,
                                                       final DialogTwoButtonClick listener) {
        // Row 0 is Alipay and row 1 is WeChat. A null nickname leaves just the platform name.
        return sheet(fm, "选择提现账户", new String[]{"支付宝 " + text(data.getZfbNickname()), "微信 " + text(data.getWxNickname())}, position -> {
            if (position == 0) {
                listener.ClickedLeft();
            } else {
                listener.ClickedRight();
            }
        });
    }

    public static BottomDialog showShareNoDyDialog(FragmentManager fm, Activity activity, DialogShareNormalClick listener) {
        // Only the first four targets are shown, so the positions run 0 to 3 and shareTo's Douyin
        // default is not reached.
        return sheet(fm, "分享到", Arrays.copyOf(SHARE_TARGETS, 4), position -> shareTo(listener, position));
    }

    public static BottomDialog showNormalShareDialog(FragmentManager fm, Activity activity, DialogShareNormalClick listener) {
        return sheet(fm, "分享到", SHARE_TARGETS, position -> shareTo(listener, position));
    }

    /**
     * Positions 0 to 3 follow SHARE_TARGETS. Every other position, in practice 4, goes to
     * DyFriendShare.
     */
    private static void shareTo(DialogShareNormalClick listener, int position) {
        switch (position) {
            case 0:
                listener.WxFriendShare();
                break;
            case 1:
                listener.WxSpaceShare();
                break;
            case 2:
                listener.QQFriendShare();
                break;
            case 3:
                listener.QQSpaceShare();
                break;
            default:
                listener.DyFriendShare();
        }
    }

    /** Calls the number itself; the second row (online service) goes back to the caller. */
    public static BottomDialog showCallMobileDialog(FragmentManager fm, final Activity activity, final String phone,
                                                    final DialogOneBtnOnclickListerner listener) {
        return sheet(fm, null, new String[]{"呼叫 " + text(phone), "在线咨询"}, position -> {
            if (position == 0) {
                // The first row opens the dialer with the number filled in; ACTION_DIAL does not
                // place the call itself. Only the second row reaches the listener, with position
                // 1.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            } else {
                listener.Click(position);
            }
        });
    }

    /**
     * Shared, fixed-size list of counter-offer cancel reasons. The tapped index is passed to the
     * listener unchanged.
     */
    private static final List<String> CANCEL_REASONS = Arrays.asList("价格不合适", "不想要了", "其他原因");

    /** Picking a reason cancels the counter-offer; the sheet's cancel keeps it. */
    public static BottomDialog showCancelCounterOffTips(FragmentManager fm, Activity activity, DialogOneBtnOnclickListerner listener) {
        return sheet(fm, "取消还价原因", CANCEL_REASONS, listener::Click);
    }

    public static BottomDialog showGoodsAttribute(FragmentManager fm, Activity activity, List<AttributeBean.Data> list) {
        List<String> items = new ArrayList<>();
        // Each row label is the bean's String.valueOf text. The pick callback is empty, so tapping
        // a row only closes the sheet.
        for (AttributeBean.Data data : list) {
            items.add(text(data));
        }
        return sheet(fm, "商品参数", items, position -> {
        });
    }

    // ---- payment ----

    /** Balance, WeChat or Alipay; hasPassword marks a balance-only payment, which callers confirm with the pay password. */
    public static BottomDialog showPayAuctionOrderDialogV2(FragmentManager fm, Activity activity, final UserAmountBean.Data amount,
                                                           String payAmount, final DialogPayListerner listener) {
        // hasPassword equals isBalance, so it is true only for the balance row. amount must be
        // non-null for the balance label.
        return sheet(fm, "支付 ¥" + text(payAmount), new String[]{"余额支付（可用 ¥" + amount.getBalance() + "）", "微信支付", "支付宝支付"},
                position -> listener.getData(position == 0, position == 1, position == 2, position == 0));
    }

    /** payWayType 3 balance, 1 WeChat, 2 Alipay: the current choice is marked. */
    public static BottomDialog showChoicePayWayDialogOnlyOne(FragmentManager fm, Activity activity, double balance, double payAmount,
                                                             int payWayType, final DialogPayListerner listener) {
        // A "✓ " prefix marks the row matching payWayType. hasPassword is true only when the
        // balance row is tapped and the balance covers the payment. For example, a balance of 50.0
        // against 80.0 gives false.
        return sheet(fm, "支付 ¥" + payAmount, new String[]{(payWayType == 3 ? "✓ " : "") + "余额支付（可用 ¥" + balance + "）",
                        (payWayType == 1 ? "✓ " : "") + "微信支付", (payWayType == 2 ? "✓ " : "") + "支付宝支付"},
                position -> listener.getData(position == 0, position == 1, position == 2, position == 0 && balance >= payAmount));
    }

    /** Hands back the pay code (3 balance, 2 WeChat, 1 Alipay) and 0 when the balance pays, else 1. */
    public static BottomDialog showPayAuctionOrderDialog(FragmentManager fm, Activity activity, IncomeInfoBean.Data income,
                                                         OrderInfoBeanV2.Data.Order order, final DialogBondListerner listener) {
        // The position indexes codes, so balance sends "3", WeChat "2" and Alipay "1". The flag is
        // 0 only for balance.
        final String[] codes = {"3", "2", "1"};
        return sheet(fm, "选择支付方式", new String[]{"余额支付（可用 ¥" + income.getBalance() + "）", "微信支付", "支付宝支付"},
                position -> listener.getData(codes[position], position == 0 ? 0 : 1));
    }

    /** Deposit pay codes: 1 experience money, 2 deposit, 3 balance, 4 WeChat, 5 Alipay; 0 when no money leaves the app. */
    public static BottomDialog showPayBondDialogV2(FragmentManager fm, Activity activity, NeedPayBondInfo.Data data, final DialogBondListerner listener) {
        // Positions 0 to 4 send codes "1" to "5". The first three rows pay from money already held
        // in the app and send 0; WeChat and Alipay send 1.
        final String[] codes = {"1", "2", "3", "4", "5"};
        return sheet(fm, "缴纳保证金", new String[]{"体验金", "保证金", "余额", "微信支付", "支付宝支付"},
                position -> listener.getData(codes[position], position < 3 ? 0 : 1));
    }

    // ---- buying: one row per stock unit, one piece each ----

    private static BottomDialog skus(FragmentManager fm, String title, final List<ViewStockBean.Data> stocks, final DialogBondListernerV3 listener) {
        // One row per stock unit, labelled with its attribute names and stock count. A tap sends
        // the unit's id and names as text, a quantity of 1 and a room type of 0.
        List<String> items = new ArrayList<>();
        for (ViewStockBean.Data stock : stocks) {
            items.add(text(stock.getAttributeValueNames()) + "（库存 " + stock.getStock() + "）");
        }
        return sheet(fm, title, items, position -> listener.getData(text(stocks.get(position).getId()),
                text(stocks.get(position).getAttributeValueNames()), 1, 0));
    }

    private static BottomDialog skus(FragmentManager fm, String title, List<ViewStockBean.Data> stocks, final DialogBondListernerV2 listener) {
        // Adapts a V2 listener to the V3 form by dropping roomType.
        return skus(fm, title, stocks, (skuId, skuInfo, num, roomType) -> listener.getData(skuId, skuInfo, num));
    }

    /** stocks null: the product is bought as it is; Click hands back the number, 1. */
    public static BottomDialog showBuyGoodsDialog(FragmentManager fm, Activity activity, ProductBean.Data product, List<ViewStockBean.Data> stocks,
                                                  final DialogOneBtnOnclickListerner listener) {
        // A single buy row whose tap always reports 1 as the quantity.
        return sheet(fm, product.getProductBasicVo().getName(), new String[]{"立即购买"}, position -> listener.Click(1));
    }

    public static BottomDialog showBuyGoodsDialogV2(FragmentManager fm, Activity activity, ProductBean.Data product, List<ViewStockBean.Data> stocks,
                                                    DialogBondListernerV2 listener) {
        return skus(fm, product.getProductBasicVo().getName(), stocks, listener);
    }

    public static BottomDialog showBuyGoodsDialogV3(FragmentManager fm, Activity activity, ProductBean.Data product, List<ViewStockBean.Data> stocks,
                                                    DialogBondListernerV3 listener) {
        return skus(fm, product.getProductBasicVo().getName(), stocks, listener);
    }

    public static BottomDialog showBuyGoodsDialogV4(FragmentManager fm, Activity activity, SocketRoomDetailsBean room, ProductBean.Data product,
                                                    List<ViewStockBean.Data> stocks, Number price, DialogBondListernerV2 listener) {
        // The title is the product name followed by the price, and the rows are the stock units.
        // The NoStock and coupon variants build their sheets the same way.
        return skus(fm, product.getProductBasicVo().getName() + " ¥" + price, stocks, listener);
    }

    public static BottomDialog showBuyGoodsDialogV4NoStock(FragmentManager fm, Activity activity, SocketRoomDetailsBean room, ProductBean.Data product,
                                                           List<ViewStockBean.Data> stocks, Number price, DialogBondListernerV2 listener) {
        return skus(fm, product.getProductBasicVo().getName() + " ¥" + price, stocks, listener);
    }

    public static BottomDialog showBuyGoodsCouponDialogV4(FragmentManager fm, Activity activity, SocketRoomDetailsBean room, GroupCouponBean.Data coupon,
                                                          List<ViewStockBean.Data> stocks, Number price, DialogBondListernerV2 listener) {
        return skus(fm, coupon.getName() + " ¥" + price, stocks, listener);
    }

    // ---- share posters: the poster is drawn into the bitmap the listener gets ----

    private static BaseDialog poster(Activity activity, PersonInfoBean.Data user, String title, String pic, String price, Bitmap qr,
                                     final DialogShareClick listener) {
        // Poster dialog built through showCommonDialog2. Touching outside closes it.
        final BaseDialog dialog = DialogManager.showCommonDialog2(R.layout.dialog_instance_poster, activity, 100);
        dialog.setCanceledOnTouchOutside(true);
        // With no user, the name line is empty and therefore hidden.
        setText(dialog, R.id.dlgName, user == null ? "" : user.getUsername() + " 邀请您");
        setText(dialog, R.id.dlgTitle, title);
        setText(dialog, R.id.dlgContent, price);
        ((ImageView) dialog.findViewById(R.id.dlgQr)).setImageBitmap(qr);
        Glide.with(activity).load(pic).into((ImageView) dialog.findViewById(R.id.dlgImage));
        final View card = dialog.findViewById(R.id.dlgPoster);
        // Six rows: positions 0 to 4 are the share targets in order, and 5 saves the image.
        List<String> items = new ArrayList<>(Arrays.asList(SHARE_TARGETS));
        items.add("保存图片");
        fillList((LinearLayout) dialog.findViewById(R.id.dlgList), items, position -> {
            // The poster view is drawn at tap time, before dismissing, while it is still laid out.
            // Math.max(1, …) keeps the size at least 1x1, because Bitmap.createBitmap rejects a
            // zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, card.getWidth()), Math.max(1, card.getHeight()), Bitmap.Config.ARGB_8888);
            card.draw(new Canvas(bitmap));
            dialog.dismiss();
            // Positions 0 to 4 follow SHARE_TARGETS, and the extra row at 5 falls to the default,
            // saveImage.
            switch (position) {
                case 0:
                    listener.WxFriendShare(bitmap);
                    break;
                case 1:
                    listener.WxSpaceShare(bitmap);
                    break;
                case 2:
                    listener.QQFriendShare(bitmap);
                    break;
                case 3:
                    listener.QQSpaceShare(bitmap);
                    break;
                case 4:
                    listener.DyFriendShare(bitmap);
                    break;
                default:
                    listener.saveImage(bitmap);
            }
        });
        dialog.findViewById(R.id.dlgCancel).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    private static String prices(String low, String now) {
        // Two lines, the floor price and then the current price, with null values shown as empty.
        return "保底价 ¥" + text(low) + "\n当前价 ¥" + text(now);
    }

    public static BaseDialog showShareGoodsPosterDialog(Activity activity, PersonInfoBean.Data user, ProductBean.Data product, String low,
                                                        String now, Bitmap qr, DialogShareClick listener) {
        return poster(activity, user, product.getProductBasicVo().getName(), product.getProductBasicVo().getPic(), prices(low, now), qr, listener);
    }

    public static BaseDialog showShareVipGoodsPosterDialog(Activity activity, PersonInfoBean.Data user, ProductBean.Data product, String price,
                                                           String vipPrice, Bitmap qr, DialogShareClick listener) {
        return poster(activity, user, product.getProductBasicVo().getName(), product.getProductBasicVo().getPic(),
                "会员价 ¥" + text(vipPrice), qr, listener);
    }

    public static BaseDialog showShareGoodsPosterCouponDialog(Activity activity, PersonInfoBean.Data user, GroupCouponBean.Data coupon, String low,
                                                              String now, Bitmap qr, DialogShareClick listener) {
        return poster(activity, user, coupon.getName(), coupon.getPic(), prices(low, now), qr, listener);
    }

    public static BaseDialog showShareGoodsPosterCouponDialogV2(Activity activity, PersonInfoBean.Data user, String title, String pic, String low,
                                                                String now, Bitmap qr, DialogShareClick listener) {
        return poster(activity, user, title, pic, prices(low, now), qr, listener);
    }

    /** The invitation poster: the given picture and the link it leads to. */
    public static BaseDialog showSharePosterDialog(Activity activity, PersonInfoBean.Data user, String imageUrl, String shareWebUrl,
                                                   DialogShareClick listener) {
        // The link text goes into the content slot and the QR bitmap is null, so the QR view shows
        // no image.
        return poster(activity, user, "扫码或打开链接加入", imageUrl, shareWebUrl, null, listener);
    }

    // ---- red envelopes ----

    private static BaseDialog redEnvelope(Activity activity, final Runnable close) {
        // Both close buttons share one handler, which dismisses the dialog and then runs close.
        final BaseDialog dialog = DialogManager.showCommonDialog(R.layout.dialog_instance_red_envelope, activity, 80);
        final GifView gifView = dialog.findViewById(R.id.dlgGif);
        // Loads the envelope animation into the first GIF view before the pause timer is set.
        gifView.setMovieMovieResourceId(R.drawable.icon_open_red_envelope_v2);
        View.OnClickListener closer = v -> {
            dialog.dismiss();
            close.run();
        };
        dialog.findViewById(R.id.dlgCancel).setOnClickListener(closer);
        dialog.findViewById(R.id.dlgClose2).setOnClickListener(closer);
        return dialog;
    }

    /** Holds the closed envelope near its last frame until it is opened. */
    private static Timer holdTimer(final GifView gifView) {
        // TimerTask runs on the Timer's own thread, so the pause is posted to the view's thread.
        // The delay is the movie time minus 200, clamped at 0. A movie time of 1000 pauses after
        // 800 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                gifView.post(gifView::pause);
            }
        }, Math.max(0, gifView.getMovieTime() - 200));
        return timer;
    }

    /** Opening shows the amount; next calls ClickedRight, closing ClickedLeft. */
    public static BaseDialog showRedEnvelopeDialog(Activity activity, String content, final DialogTwoButtonClick click) {
        // Closing with either close button calls ClickedLeft after the dismissal.
        BaseDialog dialog = redEnvelope(activity, click::ClickedLeft);
        GifView gifView = dialog.findViewById(R.id.dlgGif);
        final Timer timer = holdTimer(gifView);
        // Cancelling the timer on dismissal stops the pause task from running after the dialog is
        // gone. Cancelling once the task has already run has no effect.
        dialog.setOnDismissListener(d -> timer.cancel());
        // Opening is handled by OpenRedEnvelopeClick, which receives the timer, the first GIF,
        // both animation containers, the second close button, the second GIF, the next button, the
        // dialog, the listener, the money views and content.
        dialog.findViewById(R.id.dlgOpen).setOnClickListener(new OpenRedEnvelopeClick(activity, timer, gifView,
                (RelativeLayout) dialog.findViewById(R.id.dlgAnim1), (RelativeLayout) dialog.findViewById(R.id.dlgAnim2),
                dialog.findViewById(R.id.dlgClose2), (GifView) dialog.findViewById(R.id.dlgGif2), dialog.findViewById(R.id.dlgNext),
                dialog, click, (LinearLayoutCompat) dialog.findViewById(R.id.dlgMoneyLin), (TextView) dialog.findViewById(R.id.dlgMoney), content));
        return dialog;
    }

    /** Opening shows the amount; next hands back that amount. */
    public static BaseDialog showRedEnvelopeDialog(Activity activity, String content, DialogReturnStrListerner click) {
        // Forwards to the V2 form, so both methods behave the same.
        return showRedEnvelopeDialogV2(activity, content, click);
    }

    public static BaseDialog showRedEnvelopeDialogV2(Activity activity, String content, DialogReturnStrListerner click) {
        // The close buttons only dismiss. This listener is never told that the envelope was closed
        // unopened.
        BaseDialog dialog = redEnvelope(activity, NOTHING);
        GifView gifView = dialog.findViewById(R.id.dlgGif);
        final Timer timer = holdTimer(gifView);
        dialog.setOnDismissListener(d -> timer.cancel());
        // OpenRedEnvelopeClickV2 takes the money TextView before its container, which is the
        // reverse of OpenRedEnvelopeClick's argument order.
        dialog.findViewById(R.id.dlgOpen).setOnClickListener(new OpenRedEnvelopeClickV2(activity, timer, gifView,
                (RelativeLayout) dialog.findViewById(R.id.dlgAnim1), (RelativeLayout) dialog.findViewById(R.id.dlgAnim2),
                dialog.findViewById(R.id.dlgClose2), (GifView) dialog.findViewById(R.id.dlgGif2), dialog.findViewById(R.id.dlgNext),
                dialog, click, (TextView) dialog.findViewById(R.id.dlgMoney), (LinearLayoutCompat) dialog.findViewById(R.id.dlgMoneyLin), content));
        return dialog;
    }

    // ---- popup ----

    /** Shows content under the anchor, its right edge at the anchor's right edge. */
    public static PopupWindow show(Activity activity, View anchor, View content, int height, int width) {
        // The focusable window, combined with outside-touchable, lets a touch outside the popup
        // close it.
        PopupWindow popupWindow = new PopupWindow(content, width, height, true);
        popupWindow.setOutsideTouchable(true);
        // An x offset of the anchor's width minus the popup's width lines up the right edges. An
        // anchor 300 wide with a popup width of 200 gives an offset of 100.
        popupWindow.showAsDropDown(anchor, anchor.getWidth() - width, 0);
        return popupWindow;
    }
}
