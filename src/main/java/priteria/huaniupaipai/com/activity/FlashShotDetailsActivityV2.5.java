package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ScreenUtils;
import com.m7.imkfsdk.utils.GlideUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListBean;
import priteria.huaniupaipai.com.framework.bean.EvaluateTypeAmount;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.ShareUtilsNew;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowComment;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowMoreRecord;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowMoreRoom;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class FlashShotDetailsActivityV2 extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private int intentUserId;
    private int intentRoomId;
    private int shopType = -1;
    private String payBtn = "";//toCreateearnest 意味创建保证金

    private AppCompatImageView submitImage;
    private TextView submitText;
    private LinearLayoutCompat progressLin;
    //竞拍结束
    private RelativeLayout auctionOve;
    private TextView finishText;
    private RelativeLayout auctionOver;
    private TextView auctionOverPriceTitle;
    private TextView auctionOverPrice;
    private LinearLayoutCompat moreBtn;
    private LinearLayoutCompat collectBtn;
    private LinearLayoutCompat subscribeBtn;
    private LinearLayoutCompat bottomView;
    private TextView buyBtn;
    private TextView pileLayoutIngTitle;
    private TextView againBtn;//再次发起
    private LinearLayout view2;
    private LinearLayoutCompat preSaleLin;//预售时间
    private LinearLayoutCompat submitLin;//提交砍价
    private LinearLayoutCompat friendLin;//帮你砍价的朋友
    private AppCompatImageView friendCover;
    private TextView friendName;
    private TextView auctionSingleEarnings;//竞拍单次收益
    List<EvaluateProductListBean.Data> mEvaluateListDialog = new ArrayList<>();

    int productId;
    private String share_wxLink;
    private String share_h5Link;
    private String share_title;
    private String share_contentText;
    private DialogFragmentWindowMoreRoom dialogFragmentWindow;
    private DialogFragmentWindowMoreRecord dialogFragmentWindowMoreRecord;
    private DialogFragmentWindowComment windowComment;

    int evaluatePage;
    int evaluateListType = 0;//评论的类型
    int evaluateId = 0;


    private WarpLinearLayout wrapComment;
    private TextView commentTotalNum;

    private ProductBean.Data productBeanData;
    private SocketRoomDetailsBean roomBean;
    AppCompatActivity mActivity;
    private int userId;
    private int counterOffType;//1 代表自己参与  2 代表帮好友参与
    private TextView counterOfferTitle;

    private TextView counterOfferContent;
    private LinearLayoutCompat counterOfferBtn;
    /**
     * 处理子线程消息
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            return false;
        }
    });

    private void initEvaluateDialog(EvaluateTypeAmount item) {
        // Clear the old tabs first, so that calling this again replaces the six tabs instead of
        // adding six more.
        wrapComment.removeAllViews();
        if (item.getData() != null) {
            EvaluateTypeAmount.Data data = item.getData();
            // Counts above 9999 are shown in units of ten thousand with a "+", using integer
            // division: 23456 becomes "共2+商品评价".
            if (data.getAllEvaluateAmount() > 9999) {
                commentTotalNum.setText("共" + data.getAllEvaluateAmount() / 10000 + "+" + "商品评价");
            } else {
                commentTotalNum.setText("共" + data.getAllEvaluateAmount() + "商品评价");
            }
            List<TextView> mEvaluateTabList = new ArrayList<>();
            // Six filter tabs. Each tab's tag is its index, and a tap sends index + 1 as the list
            // type, so "全部" is type 1 and "有图" is type 6.
            for (int i = 0; i < 6; i++) {
                View commentView = getLayoutInflater().inflate(R.layout.layout_comment_tag, null);
                TextView text = commentView.findViewById(R.id.text);
                mEvaluateTabList.add(text);
                text.setTag(i);
                if (i == 0) {
                    text.setText("全部" + data.getAllEvaluateAmount() + "条");
                    text.setSelected(true);
                } else if (i == 1) {
                    text.setText("好评" + "（" + data.getGoodEvaluateAmount() + "）");
                } else if (i == 2) {
                    text.setText("中评" + "（" + data.getMediumEvaluateAmount() + "）");
                } else if (i == 3) {
                    text.setText("差评" + "（" + data.getDifferenceEvaluateAmount() + "）");
                } else if (i == 4) {
                    text.setText("视频晒单" + "（" + data.getVideoEvaluateAmount() + "）");
                } else if (i == 5) {
                    text.setText("有图" + "（" + data.getPicEvaluateAmount() + "）");
                }
                wrapComment.addView(commentView);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new filter starts again from page 1 with an empty list, so results
                        // from the previous filter are never mixed in.
                        evaluatePage = 1;
                        mEvaluateListDialog.clear();
                        evaluateListType = ((Integer) (v.getTag())).intValue() + 1;
                        presenter.getEvaluateProductListV2(productId, evaluatePage, evaluateListType, evaluateId);
                        // Only the tapped tab stays selected. The list of tabs is rebuilt on each
                        // call, so each listener only sees the tabs created in the same pass.
                        for (int j = 0; j < mEvaluateTabList.size(); j++) {
                            if (j == (((Integer) (v.getTag())).intValue())) {
                                mEvaluateTabList.get(j).setSelected(true);
                            } else {
                                mEvaluateTabList.get(j).setSelected(false);
                            }
                        }
                    }
                });
            }
        } else {
            // With no count data, build the same six tabs with zero counts, so the layout and tap
            // behaviour match the branch above.
            List<TextView> mEvaluateTabList = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                View commentView = getLayoutInflater().inflate(R.layout.layout_comment_tag, null);
                TextView text = commentView.findViewById(R.id.text);
                mEvaluateTabList.add(text);
                if (i == 0) {
                    text.setSelected(true);
                    text.setText("全部 0条");
                } else if (i == 1) {
                    text.setText("好评（0）");
                } else if (i == 2) {
                    text.setText("中评（0）");
                } else if (i == 3) {
                    text.setText("差评（0）");
                } else if (i == 4) {
                    text.setText("视频晒单（0）");
                } else if (i == 5) {
                    text.setText("有图（0）");
                }
                text.setTag(i);
                wrapComment.addView(commentView);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        evaluatePage = 1;
                        mEvaluateListDialog.clear();
                        evaluateListType = ((Integer) (v.getTag())).intValue() + 1;
                        presenter.getEvaluateProductListV2(productId, evaluatePage, evaluateListType, evaluateId);
                        for (int j = 0; j < mEvaluateTabList.size(); j++) {
                            if (j == (((Integer) (v.getTag())).intValue())) {
                                mEvaluateTabList.get(j).setSelected(true);
                            } else {
                                mEvaluateTabList.get(j).setSelected(false);
                            }
                        }
                    }
                });
            }
        }
    }


    private void initBtn() {
        LogUtils.d("test", "userId=" + userId);
        LogUtils.d("test", "intentUserId=" + intentUserId);
        // The viewer owns this room when the logged-in id equals the id passed in. Type 1 means
        // the viewer bargains for themselves; otherwise type 2 means helping a friend.
        if (userId == intentUserId) {
            counterOffType = 1;
            counterOfferBtn.setBackgroundResource(R.drawable.shape_corner4_ff61a3_to_9648f2_to_5a52f2);
            counterOfferTitle.setText("邀请朋友帮忙还价");
            counterOfferContent.setText("可得还价奖励金");
            pileLayoutIngTitle.setText("助力我的人");
            buyBtn.setText("当前价购买");
            submitText.setText("请朋友还价");
            submitText.setTextColor(getResources().getColor(R.color.white));
            submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
            auctionSingleEarnings.setVisibility(View.GONE);
        } else { //帮忙还价
            counterOffType = 2;
            counterOfferBtn.setBackgroundResource(R.drawable.shape_corner4_bb6bd9);
            counterOfferTitle.setText("帮TA还价");
            counterOfferContent.setText("获得还价奖励金");
            pileLayoutIngTitle.setText("助力TA的人");
            progressLin.setVisibility(View.GONE);
            buyBtn.setText("当前价抢走");
            submitText.setText("帮TA还价");
            submitText.setTextColor(getResources().getColor(R.color.white));
            submitImage.setBackgroundResource(R.drawable.shape_right_corner4_9648f2_to_5a52f2_angle45);
            auctionSingleEarnings.setVisibility(View.GONE);
        }
    }


    private void initRoomStatus3(int status) {
        auctionOve.setVisibility(View.GONE);
        auctionOver.setVisibility(View.VISIBLE);
        // Price text is set only when a room id was passed in. A viewer who does not own the room
        // sees the guaranteed price, and the owner sees the room's current price.
        if (intentRoomId != 0) {
            if (userId != intentUserId) {
                auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice()));
            } else {
                auctionOverPriceTitle.setText("当前价");
                auctionOverPrice.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
            }
        }

        moreBtn.setVisibility(View.GONE);
        collectBtn.setVisibility(View.VISIBLE);
        subscribeBtn.setVisibility(View.VISIBLE);
        progressLin.setVisibility(View.GONE);
        // Status 2 is a win and status 3 means the item was taken. Any other status only gets the
        // shared visibility changes above. Both branches show the bottom bar only to the room
        // owner.
        if (status == 2) { //竞价成功--中奖
            finishText.setText("已结束");

            //中奖买家
            if (userId == intentUserId) {
                bottomView.setVisibility(View.VISIBLE);
                buyBtn.setText("支付尾款");
                submitText.setText("再次发起");
                submitText.setTextColor(getResources().getColor(R.color.white));
                submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
            } else {
                bottomView.setVisibility(View.GONE);
            }
        } else if (status == 3) { //被抢走
            finishText.setText("被抢走");
            if (userId == intentUserId) {
                bottomView.setVisibility(View.VISIBLE);
                againBtn.setVisibility(View.VISIBLE);
                preSaleLin.setVisibility(View.GONE);
                submitLin.setVisibility(View.GONE);
                friendLin.setVisibility(View.VISIBLE);
                LogUtils.d("test","显示  抢走的人");
                counterOfferBtn.setBackgroundResource(R.drawable.shape_corner4_ff8960_to_ff62a5_new);
                counterOfferTitle.setText("获得抢走商品感谢金");
                // In the taken case the owner sees the thank-you amount and the buyer's icon, with
                // the buyer's name masked by setName.
                counterOfferContent.setText("￥" + roomBean.getThankPrice());
                GlideUtil.loadCircleImage(mActivity, roomBean.getBuyersIcon(), friendCover);
                setName(roomBean.getBuyersUserName(), friendName);

            } else {
                bottomView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置竞拍名称
     */
    private void setName(String name, TextView friendName) {
        // Masks a name, keeping its first and last characters. "张三丰" becomes "张**丰", "张三" becomes
        // "张**", and a single character is shown unchanged. A null or empty name leaves the
        // current text as it is.
        if (!TextUtils.isEmpty(name)) {
            String fString;
            if (name.length() == 1) {
                fString = name;
            } else if (name.length() == 2) {
                fString = name.substring(0, 1) + "**";
            } else {
                fString = name.substring(0, 1) + "**" + name.substring(name.length() - 1);
            }
            friendName.setText(fString);
        }
    }

    Runnable mRunnable;

    private void countDown() {
        // Sends message 1111 to mHandler once a second for as long as mHandler is non-null. The
        // first run happens on the new thread; later runs are reposted through mHandler's looper.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mHandler != null) {
                    Message message = new Message();
                    message.what = 1111;
                    mHandler.sendMessage(message);
                    mHandler.postDelayed(this, 1000);
                }
            }
        };
        new Thread(mRunnable).start();
    }


    /**
     * Bus events are told apart by their what code. Any exception from a branch is caught and
     * printed, so one bad event does not stop later ones.
     */
    @Subscribe
    public void onEvent(Message msg) {
        try {
            LogUtils.d("test", "FlashShotDetailsActivity");
            if (msg.what == 1063) {
                if (dialogFragmentWindowMoreRecord != null) {
                    dialogFragmentWindowMoreRecord.dismiss();
                }
            } else if (msg.what == 1061) {
                if (dialogFragmentWindow != null) {
                    dialogFragmentWindow.dismiss();
                }
            } else if (msg.what == 1060) {
                initEvaluate();
            } else if (msg.what == 1054) {
                windowComment.dismiss();
            } else if (msg.what == 1048) {//帮忙砍价成功
                submitText.setText("我在还价");
                auctionSingleEarnings.setVisibility(View.GONE);
            } else if (msg.what == 1052) {
                // no action
            } else if (msg.what == 1044) {
                // no action
            } else if (msg.what == 1001) {//支付完成
                // For a payment result, arg1 is 0 on success, -2 when the user backs out and -1 on
                // failure. Toasts and the refresh happen only when the pending action is creating
                // the deposit; payBtn starts as "" so the comparison never sees null.
                int arg1 = msg.arg1;
                if (arg1 == 0) {
                    if (payBtn.equalsIgnoreCase("toCreateearnest")) {
                        DialogInstance.showToastDialog(mActivity, "保证金支付成功", 1);
                        // 创建保证金 成功刷新页面
                        presenter.getProductById(productId, shopType);
                    }
                } else if (arg1 == -2) {//用户直接返回

                } else if (arg1 == -1) {
                    if (payBtn.equalsIgnoreCase("toCreateearnest")) {
                        DialogInstance.showToastDialog(mActivity, "保证金支付失败", 2);
                    }
                }
            } else if (msg.what == 1041) {
                // For event 1041, the obj carries the downloaded cover Bitmap used to build the
                // share card.
                dismiss();
                shareImageLocal((Bitmap) msg.obj);
            } else if (msg.what == 1042) {
                dismiss();
                LogUtils.d("test", "图片下载失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享图片到微信
     */
    private void shareImageLocal(Bitmap bitmap) {
        try {
            View view = getLayoutInflater().inflate(R.layout.layout_share_goods_to_wx, null);
            ImageView cover = view.findViewById(R.id.cover);
            TextView startPrice = view.findViewById(R.id.startPrice);
            TextView endPrice = view.findViewById(R.id.endPrice);
            cover.setImageBitmap(bitmap);

            // The start price is shown as the raw guaranteed price. The end price is the room
            // price when a room exists, and otherwise the product's capping price.
            startPrice.setText("" + productBeanData.getAuctionProductBasicVo().getGuaranteedPrice());
            if (roomBean == null) {
                endPrice.setText(StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()));
            } else {
                endPrice.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()));
            }
            // The card is not attached to any window, so it is rendered off-screen at full screen
            // size before being shared as a mini-program thumbnail.
            Bitmap cache = createBitmap3(view, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            if (cache == null) {
                LogUtils.d("test", "cache==null");
                return;
            } else {
                LogUtils.d("test", "cache!=null");
            }

            new ShareUtilsNew().shareWxMiniProgram(Wechat.NAME, share_title, share_contentText, cache, share_h5Link, share_wxLink);
            // The share count is only reported after the share call has been made.
            presenter.addShareCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a detached view into a bitmap of exactly width × height.
     */
    public Bitmap createBitmap3(View layout, int width, int height) {
        /* 固定layout的大小 参数1和参数2分别是那你想要的宽和高 **/
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        /** 把layout的大小显示,即把它显示无效 **/
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        int w = layout.getWidth();
        int h = layout.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        // A new ARGB_8888 bitmap starts out fully transparent. The white fill gives the card an
        // opaque background.
        c.drawColor(Color.WHITE);          /** 如果不设置canvas画布为白色,则生成透明 **/

        layout.draw(c);

        return bmp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    WebSocket mWebSocket;

    public void initSocket() {
        // Only one socket is opened per activity; later calls do nothing while mWebSocket is set.
        if (mWebSocket == null) {
            String mWebSocketUrl = RequestUrlMap.BaseSocketUrl;
            // The stored login token is sent as a header and falls back to "" when none is saved.
            String token = SPUtils.getInstance(mActivity).getString("token", "");
            // Pings every 10 seconds keep the connection alive and let OkHttp detect a dead one.
            OkHttpClient client = new OkHttpClient.Builder()
                    .pingInterval(10, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .addHeader("token", token)
                    .url(mWebSocketUrl).build();
            mWebSocket = client.newWebSocket(request, new WsListener());
        }
    }

    /**
     * The sendMessage overloads do nothing until initSocket has created the socket. Each one
     * builds its JSON text by string concatenation.
     */
    public void sendMessage(int messageType, int productId, int roomId) {
        if (mWebSocket != null) {
            // For example, (3, 12, 7) sends { "messageType":3,"productId":12,"roomId":7}.
            String message = "{ \"messageType\":" + messageType + ",\"productId\":" + productId + "," + "\"roomId\":" + roomId + "}";
            mWebSocket.send(message);
        }
    }

    public void sendMessage(int messageType) {
        if (mWebSocket != null) {
            // The token is placed between quotes as stored, so the message text is only valid JSON
            // while the token contains no quote or backslash.
            String message = "{ \"messageType\":" + messageType + "," + "\"token\": \"" + SPUtils.getInstance(mActivity).getString("token", "") + "\"}";
            mWebSocket.send(message);
        }
    }

    public void sendMessage( int messageType,int productId) {
        if (mWebSocket != null) {
            // For example, (5, 12) sends { "messageType":5,"productId":12}.
            String message = "{ \"messageType\":" + messageType + ",\"productId\":" + productId + "}";
            mWebSocket.send(message);
        }
    }

}
