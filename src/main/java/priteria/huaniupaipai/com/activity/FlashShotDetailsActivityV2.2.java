package priteria.huaniupaipai.com.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;
import com.google.gson.Gson;
import com.m7.imkfsdk.utils.GlideUtil;
import java.util.ArrayList;
import java.util.List;
import okhttp3.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.AuctionAddPeopleAdapterV2;
import priteria.huaniupaipai.com.activity.adapter.CounterOffRecordListAdapter;
import priteria.huaniupaipai.com.activity.adapter.IsCounterOfferAdapterV2;
import priteria.huaniupaipai.com.activity.adapter.IsCounterOfferAdapterV4;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomListBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.AutoPollRecyclerView;
import priteria.huaniupaipai.com.framework.view.PileLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * 闪购商品详情
 */
public class FlashShotDetailsActivityV2 extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    /**
     * Compared with userId to decide whether the current user owns the room.
     */
    private int intentUserId;
    private int intentRoomId;
    private SocketRoomDetailsBean roomBean;
    private ProgressBar progressBar;
    private TextView progressPrice3;
    private TextView progressPrice2;
    private TextView progressPrice1;
    private TextView currentProgressCount;
    private int counterOfferSkuId;
    private boolean isPause2;
    private LinearLayoutCompat moreBtn;
    private LinearLayoutCompat subscribeBtn;
    private LinearLayoutCompat collectBtn;
    private int shopType = -1;
    private TextView auctionOverPricTitle;
    private RelativeLayout auctionOver;
    private RelativeLayout auctionOve;
    private TextView auctionOverPric;
    private CountdownView countdownViewIng;
    private TextView peopleCountIng;
    private RecyclerView recyclerIng;
    private PileLayout pileLayoutIng;
    private int userId;
    private boolean showMoney;
    private AppCompatImageView redPackage;
    private ConstraintLayout roomLin;
    private LinearLayoutCompat counterOfferList;
    private AppCompatImageView roomUserCover;
    private TextView roomUserName;
    private TextView roomNo;
    private CounterOffRecordListAdapter counterOffRecordListAdapter;
    private int roomStatus;
    int robBuy = 0;
    private List<ProductRoomInfoBean.Data.RoomList> isCounterOfferRoomList = new ArrayList<>();
    private IsCounterOfferAdapterV4 isCounterOfferAdapter;
    private IsCounterOfferAdapterV2 isCounterOfferAdapterV2;
    private LinearLayoutCompat roomLinV2;
    private AuctionAddPeopleAdapterV2 auctionAddPeopleAdapter;
    private List<SocketRoomDetailsBean.Records> roomUserList = new ArrayList<>();
    private List<SocketRoomDetailsBean.Records> recordsList = new ArrayList<>();
    private LinearLayoutCompat moreRoomBtnV2;
    private LinearLayoutCompat friendLin;
    private LinearLayoutCompat progressLin;
    private LinearLayoutCompat isCounterOfferLin;
    private AutoPollRecyclerView recyclerNewUserAdd;
    AppCompatActivity mActivity;
    WebSocket mWebSocket;
    int productId;
    /**
     * Taken from each room detail while bidding and used to count the remaining counter-offers.
     */
    private int maxNumber = 0;



    /**
     * socket 服务
     */
    Handler mMessageHandler = new Handler(new Handler.Callback() {

        // Messages with what 1 carry socket text, and what 2 asks for a reconnect. Other values
        // are ignored.
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // Type 1 carries the socket text as a String. Any other object type throws here
                // and ends in the outer catch.
                String msg2 = (String) msg.obj;//获取string类型消息
                try {
                    try {
                        JSONObject jsonObject = new JSONObject(msg2);
                        // robBuy is taken from any message that carries it, regardless of
                        // messageType.
                        if (jsonObject.has("robBuy"))
                            robBuy = jsonObject.getInt("robBuy");
                        if (jsonObject.has("messageType")) {
                            int messageType = jsonObject.getInt("messageType");
                            Gson gson2 = new Gson();
                            if (messageType == 1) {//房间列表
                                // Room list messages are applied only when
                                // Utils.isFastDoubleClick(200) returns false, and the room id
                                // request below is skipped along with them.
                                if (!Utils.isFastDoubleClick(200)) {
                                    // intentRoomId 0 means the screen shows the product with its
                                    // room list, and a non-zero id means a single room. Each
                                    // message type is handled differently in the two modes.
                                    if (intentRoomId == 0) {//列表
                                        SocketRoomListBean roomListBean = gson2.fromJson(msg2, SocketRoomListBean.class);
                                        if (roomListBean != null) {
                                            if (roomListBean.getRoomList() != null) {
                                                if (roomListBean.getRoomList().size() > 0) {
                                                    isCounterOfferRoomList.clear();
                                                    isCounterOfferRoomList.addAll(roomListBean.getRoomList());
                                                    // The counter-offer record list is hidden whenever a
                                                    // non-empty room list arrives.
                                                    counterOfferList.setVisibility(View.GONE);
                                                    if (MyApplication.isNewVersionV2) {
                                                        roomLinV2.setVisibility(View.VISIBLE);
                                                        isCounterOfferAdapter.notifyDataSetChanged();
                                                        // The more-rooms button appears only when more than
                                                        // two rooms exist.
                                                        if (isCounterOfferRoomList.size() > 2) {
                                                            moreRoomBtnV2.setVisibility(View.VISIBLE);
                                                        } else {
                                                            moreRoomBtnV2.setVisibility(View.GONE);
                                                        }
                                                    } else {
                                                        roomLin.setVisibility(View.VISIBLE);
                                                        isCounterOfferAdapterV2.notifyDataSetChanged();
                                                    }
                                                } else {
                                                    if (MyApplication.isNewVersionV2) {
                                                        roomLinV2.setVisibility(View.GONE);
                                                    } else {
                                                        roomLin.setVisibility(View.GONE);
                                                    }
                                                }
                                            } else {
                                                if (MyApplication.isNewVersionV2) {
                                                    roomLinV2.setVisibility(View.GONE);
                                                } else {
                                                    roomLin.setVisibility(View.GONE);
                                                }
                                            }
                                            if (roomListBean.getUserList() != null) {
                                                if (roomListBean.getUserList().size() > 0) {
                                                    roomUserList.clear();
                                                    roomUserList.addAll(roomListBean.getUserList());
                                                    auctionAddPeopleAdapter.notifyDataSetChanged();
                                                    // Auto-scrolling starts only when more than two
                                                    // users are listed. An empty list stops it, while a
                                                    // null list leaves both the list and the scrolling
                                                    // unchanged.
                                                    if (roomUserList.size() > 2)
                                                        recyclerNewUserAdd.start();
                                                } else {
                                                    recyclerNewUserAdd.stop();
                                                }
                                            }
                                        }
                                        // The room id for this product is requested again after
                                        // every accepted list message, even one that parsed to
                                        // null.
                                        presenter.getRoomIdByProductId(productId);
                                    }
                                }
                            } else if (messageType == 2) {//房间详情
                                // In list mode a room detail only updates the stored maxNumber.
                                // Zero or negative values leave the previously saved value in
                                // place.
                                if (intentRoomId == 0) {
                                    SocketRoomDetailsBean self = gson2.fromJson(msg2, SocketRoomDetailsBean.class);
                                    if (self != null) {
                                        if (self.getMaxNumber() > 0) {
                                            SPUtils.getInstance(mActivity).saveInt("maxNumber", self.getMaxNumber());
                                        }
                                    }
                                } else {
                                    // If parsing throws, roomBean keeps the object from the
                                    // previous detail message, so the block below re-renders that
                                    // older state after the toast.
                                    try {
                                        roomBean = gson2.fromJson(msg2, SocketRoomDetailsBean.class);
                                    } catch (Exception e) {
                                        DialogInstance.showToastDialog(mActivity, "房间数据转换异常", 0);
                                    }
                                    LogUtils.d("test", "房间详情更新");
                                    if (roomBean != null) {
                                        roomStatus = roomBean.getRoomStatus();
                                        counterOfferSkuId = roomBean.getSkuId();
                                        int resultStatus = roomBean.getResultStatus();
                                        LogUtils.d("test", "roomStatus=" + roomStatus);
                                        LogUtils.d("test", "resultStatus=" + resultStatus);

                                        if (roomBean.getUserList() != null) {
                                            if (roomBean.getUserList().size() > 0) {
                                                roomUserList.clear();
                                                // At most the first three users of the room are
                                                // kept.
                                                if (roomBean.getUserList().size() > 3) {
                                                    roomUserList.add(roomBean.getUserList().get(0));
                                                    roomUserList.add(roomBean.getUserList().get(1));
                                                    roomUserList.add(roomBean.getUserList().get(2));
                                                } else {
                                                    roomUserList.addAll(roomBean.getUserList());
                                                }
                                                auctionAddPeopleAdapter.notifyDataSetChanged();
                                                if (roomUserList.size() > 2)
                                                    recyclerNewUserAdd.start();
                                            } else {
                                                recyclerNewUserAdd.stop();
                                            }
                                        }
                                        if (roomStatus == 1) {//竞拍中
                                            auctionOve.setVisibility(View.VISIBLE);
                                            auctionOver.setVisibility(View.GONE);
                                            // Viewers other than the room owner see the guaranteed
                                            // price. The owner sees the current price, and also
                                            // the red package once any record exists.
                                            if (userId != intentUserId) {
                                                auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(roomBean.getGuaranteedPrice()) );
                                            } else {
                                                // getRecords() is used without a null check here and
                                                // below. A null list throws, and the outer catch
                                                // drops the rest of this message.
                                                if (roomBean.getRecords().size() > 0) {
                                                    showMoney = true;
                                                    redPackage.setVisibility(View.VISIBLE);
                                                }
                                                counterOffRecordListAdapter.setShowMoney(true);
                                                auctionOverPricTitle.setText("当前价");
                                                auctionOverPric.setText(StringUtils.formatDoublePointTwoV2(roomBean.getPrice()) );
                                            }
                                            if (!TextUtils.isEmpty(roomBean.getStartDate())) {
                                                // The start date arrives with a "T" between date and
                                                // time, and it is replaced by a space before
                                                // StringUtils.getDate parses it.
                                                String creatTime = roomBean.getStartDate().replace("T", " ");
                                                // Remaining time is the start time plus
                                                // auctionSecond in milliseconds, minus now. A start
                                                // of 10:00:00 with 300 seconds, checked at 10:03:20,
                                                // leaves 100000 ms. The 1000L keeps the product in
                                                // long arithmetic.
                                                long timeE = StringUtils.getDate(creatTime).getTime() + roomBean.getAuctionSecond() * 1000L - System.currentTimeMillis();
                                                countdownViewIng.start(timeE);
                                                // The listener is replaced on every detail message.
                                                // When the countdown ends the room is shown with
                                                // result 2 and the product is reloaded.
                                                countdownViewIng.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                                    @Override
                                                    public void onEnd(CountdownView cv) {
                                                        initRoomStatus3(2);
                                                        presenter.getProductById(productId,shopType);
                                                    }
                                                });
                                            }
                                            isCounterOfferLin.setVisibility(View.GONE);
                                            LogUtils.d("test", "隐藏  抢走的人");
                                            friendLin.setVisibility(View.GONE);
                                            counterOfferList.setVisibility(View.VISIBLE);
                                            GlideUtil.loadCircleImage(mActivity, roomBean.getIcon(), R.drawable.icon_default_head_circle, roomUserCover);
                                            setName(roomBean.getUserName(), roomUserName);
                                            roomNo.setText("房间号：" + roomBean.getId());
                                            LogUtils.d("test", "      userId=" + userId);
                                            LogUtils.d("test", "intentUserId=" + intentUserId);
                                            maxNumber = roomBean.getMaxNumber();
                                            if (userId == intentUserId) {
                                                try {
                                                    progressLin.setVisibility(View.VISIBLE);
                                                    // This is the number of counter-offers still needed
                                                    // to reach the bottom price. For example, maxNumber
                                                    // 10 with count 7 shows 3.
                                                    int progressCount = maxNumber - roomBean.getCount();
                                                    currentProgressCount.setText("当前还价进度 " + progressCount + "人还价即可抄底");
                                                    progressPrice1.setText("￥" +  StringUtils.formatDoublePointTwoV2(roomBean.getGuaranteedPrice()) );
                                                    progressPrice2.setText("￥" +  StringUtils.formatDoublePointTwoV2(roomBean.getPrice()) );
                                                    progressPrice3.setText("￥" +  StringUtils.formatDoublePointTwoV2(roomBean.getStartPrice()) );
                                                    // ProgressBar takes ints, so prices are scaled by
                                                    // 100 and truncated. A start price of 99.50 gives a
                                                    // max of 9950, and a current price of 45.20 gives a
                                                    // progress of 4520.
                                                    progressBar.setMax((int) (roomBean.getStartPrice() * 100));
                                                    progressBar.setProgress((int) (roomBean.getPrice() * 100));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (userId == intentUserId) {
                                                collectBtn.setVisibility(View.GONE);
                                                subscribeBtn.setVisibility(View.GONE);
                                                moreBtn.setVisibility(View.VISIBLE);
                                            } else {
                                                // Only viewers who are not the owner have their
                                                // follow and subscription state fetched.
                                                presenter.getRoomUserStatusByRoomId(productId, getRoomId());//获取出价用户关注、获取房间订阅状态
                                                moreBtn.setVisibility(View.GONE);
                                                collectBtn.setVisibility(View.VISIBLE);
                                                subscribeBtn.setVisibility(View.VISIBLE);
                                            }
                                            // Records are replaced only when the new list is
                                            // non-empty. An empty list leaves the previous records
                                            // in the list and the pile layout.
                                            if (roomBean.getRecords().size() > 0) {
                                                recordsList.clear();
                                                recordsList.addAll(roomBean.getRecords());
                                            }
                                            LogUtils.d("test", "roomBean.getRecords()=" + roomBean.getRecords().size());
                                            if (recordsList.size() > 0) {
                                                recyclerIng.setVisibility(View.VISIBLE);
                                                counterOffRecordListAdapter.notifyDataSetChanged();
                                            } else {
                                                recyclerIng.setVisibility(View.GONE);
                                            }
                                            peopleCountIng.setText(roomBean.getCount() + "条");
                                            pileLayoutIng.setUrlsV4(recordsList);
                                        } else if (roomStatus == 3) {
                                            presenter.getProductById(productId, shopType);
                                            if (roomBean.getRecords().size() > 0) {
                                                recordsList.clear();
                                                recordsList.addAll(roomBean.getRecords());
                                            }
                                            LogUtils.d("test", "roomBean.getRecords()=" + roomBean.getRecords().size());
                                            if (recordsList.size() > 0) {
                                                recyclerIng.setVisibility(View.VISIBLE);
                                                counterOffRecordListAdapter.notifyDataSetChanged();
                                            } else {
                                                recyclerIng.setVisibility(View.GONE);
                                            }
                                            peopleCountIng.setText(roomBean.getCount() + "条");
                                            pileLayoutIng.setUrlsV4(recordsList);
                                            // For status 3 the server's resultStatus decides the
                                            // final view. Any status other than 1 or 3 is shown as
                                            // result 2.
                                            initRoomStatus3(resultStatus);
                                        } else {
                                            presenter.getProductById(productId, shopType);
                                            initRoomStatus3(2);
                                        }
                                    }
                                }
                            }

                        }
                        // This is checked for every message, whatever its type. A toast appears
                        // only when success is "false" and a message is also present.
                        if (jsonObject.has("success")) {
                            String success = jsonObject.getString("success");
                            if (jsonObject.has("message")) {
                                String message = jsonObject.getString("message");
                                if (success.equalsIgnoreCase("false")) {
                                    DialogInstance.showToastDialog(mActivity, message, 2);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                LogUtils.e("test", "主动重连！");
                LogUtils.e("test", "isPause2=" + isPause2);
                // While isPause2 is set, the reconnect request is ignored. Otherwise the old
                // socket is closed with code 1001 (going away) and dropped before initSocket opens
                // a new one.
                if (!isPause2) {
                    mWebSocket.close(1001, "主动重连");
                    LogUtils.e("test", "主动重连2！");
                    mWebSocket = null;
                    initSocket();
                }

            }
            // Returning false lets the Handler's own handleMessage run as well, and a plain
            // Handler does nothing there.
            return false;
        }
    });

}
