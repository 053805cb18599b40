/*
 * Shows the user's counter-offers in a paged list filtered by five status tabs, and lets the user
 * cancel one or share it to WeChat as a poster with a mini-program code. Every presenter reply
 * arrives in onRequestSucess, which branches on the result type: list pages are appended to
 * recordsBeanList, member info supplies the invite code, and share data starts the poster flow.
 * Sharing runs as a chain: a member-status check, the share URL, a mini-program code fetch retried
 * through handlerPin, and then the poster dialog in shareToWx. Picture downloads for friend
 * sharing come back as EventBus messages in onEvent, which renders the share card and sends it.
 */
package priteria.huaniupaipai.com.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ScreenUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.EarningsDetailsTabAdapter;
import priteria.huaniupaipai.com.fragment.adapter.MyCounterOffListAdapter;
import priteria.huaniupaipai.com.fragment.presenter.GroupBuyOrderListPresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.bean.MyCounterOffListBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ShareBean;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.FileUtils;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.ShareUtilsNew;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.NoDataView;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Acts as its own presenter callback, so list, member, share, cancel and code replies all pass
 * through onRequestSucess, onError and onOver.
 */
public class MyCounterOffListFragment extends LazyLoadFragment<GroupBuyOrderListPresenter> implements CallBackListener<Object> {

    private NoDataView noDataView;
    private RecyclerView recyclerViewTab;
    private RecyclerView recyclerViewData;
    private Activity mActivity;
    private SmartRefreshLayout smartRefresh;
    private EarningsDetailsTabAdapter tabAdapter;
    private MyCounterOffListAdapter groupBuyOrderListAdapter;
    /**
     * Selected tab index, 0 to 4. getData sends it plus one as the status filter, so tab 0 is sent
     * as 1 and tab 4 as 5.
     */
    private int currentPositon = 0;
    /**
     * Same list instance handed to MyCounterOffListAdapter, so clearing or appending here changes
     * the rows directly and must be followed by notifyDataSetChanged.
     */
    private List<MyCounterOffListBean.Data> recordsBeanList;
    /**
     * One-based page number. Load-more raises it before the request, and onError lowers it again
     * when that load-more fails.
     */
    private int currentPage = 1;
    /**
     * Mini-program code image for the item being shared. Null means it has not been obtained yet,
     * which makes shareToWx schedule another fetch instead of showing the poster.
     */
    private Bitmap qrBitmap;
    private ShareBean.Data shareBeanData;
    private String share_h5Link, share_wxLink, share_pic, share_title, share_contentText;
    private BaseDialog baseFrozenDialog;
    private PopupWindow popupWindow;
    /**
     * Item chosen by the last share click, read later by the asynchronous share-data and code
     * replies.
     */
    private MyCounterOffListBean.Data myCounterOffListBeanData;
    private String inviteCode;

    private PersonInfoBean.Data personInfoBeanData;
    private String qrImage;
    private String guaranteedPrice;
    private String currentPrice;
    /**
     * scene and page are kept in fields so each retry in handlerPin resends the same request
     * values.
     */
    private String scene;
    private String page;

    @Override
    public void requestData() {
        getData();
    }

    @Override
    protected GroupBuyOrderListPresenter createPresenter() {
        return new GroupBuyOrderListPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending pinTimeOut post or retry message so no code fetch runs after the
        // fragment is destroyed. The unregister pairs with the register call in initData.
        handlerPin.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        try {
            EventBus.getDefault().register(this);
            mActivity = getActivity();
            presenter.initData(mActivity);
            // The list must exist before initView, because the adapter is built around this
            // instance.
            recordsBeanList = new ArrayList<>();
            initView(mainView);
            // Loads member info for the invite code and poster. shareToWx returns without a poster
            // until this reply has arrived.
            presenter.getMemberInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucess(Object result) {
        // Refresh and load-more indicators are stopped and loading is dismissed for every result
        // type, not only for list pages.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        dismiss();
        if (result instanceof PersonInfoBean) {
            PersonInfoBean resultBean = (PersonInfoBean) result;
            if (resultBean.getData() != null) {
                personInfoBeanData = resultBean.getData();
                inviteCode = personInfoBeanData.getInviteCode();
            }
        }
        // This check is not chained to the PersonInfoBean check above, so the else-if chain for
        // the other result types starts here.
        if (result instanceof ShareBean) {
            ShareBean resultBean = (ShareBean) result;
            if (resultBean.getData() != null) {
                shareBeanData = resultBean.getData();

                // Example: invite code X, product 7 and item id 15 give "a=X&b=7&c=15".
                scene = "a=" + inviteCode + "&b=" + myCounterOffListBeanData.getProductId() + "&c=" + myCounterOffListBeanData.getId();
                LogUtils.d("test", "scene=" + scene);
                if (!TextUtils.isEmpty(shareBeanData.getUrl())) {
                    page = shareBeanData.getUrl();
                    // Strips one leading slash, so "/pages/detail" becomes "pages/detail". The
                    // isEmpty check above keeps substring away from an empty string.
                    if (page.substring(0, 1).equalsIgnoreCase("/")) {
                        page = page.substring(1);
                    }
                    LogUtils.d("test", "page=" + page);
                }

                // qrBitmap was cleared on the share click, so this first call only schedules the
                // code fetch.
                shareToWx(myCounterOffListBeanData);
            }

        } else if (result instanceof MyCounterOffListBean) {
            MyCounterOffListBean myGroupBuyBean = (MyCounterOffListBean) result;
            // An empty or null page leaves the list as it is. The no-data view depends on the
            // total, so an empty later page keeps the earlier rows visible.
            if (myGroupBuyBean.getData() != null && myGroupBuyBean.getData().size() > 0) {
                recordsBeanList.addAll(myGroupBuyBean.getData());
                groupBuyOrderListAdapter.notifyDataSetChanged();
            }
            if (recordsBeanList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                recyclerViewData.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                recyclerViewData.setVisibility(View.VISIBLE);
            }
        } else if (result instanceof BaseStringBean) {
            BaseStringBean baseStringBean = (BaseStringBean) result;
            // Code 1015 shows a toast and reloads from page 1. The list is cleared first so the
            // reply does not append to the old rows.
            if (baseStringBean.getCode() == 1015) {
                DialogInstance.showToastDialog(mActivity, "操作成功", 1);
                recordsBeanList.clear();
                currentPage = 1;
                getData();
            } else if (baseStringBean.getCode() == 1014) {
                // Code 1014 carries the code image as a string. The converted image is stored and
                // shareToWx runs again; it reaches the poster unless stringToBitmap returned null.
                if (baseStringBean.getData() != null) {
                    qrBitmap = stringToBitmap(baseStringBean.getData());
                    shareToWx(myCounterOffListBeanData);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        // Only a failed load-more rolls the page back. For example, if page 3 fails it returns to
        // 2, and the next pull asks for 3 again; page 1 never drops to 0.
        if (smartRefresh.isLoading() && currentPage > 1) {
            currentPage--;
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initView(View view) {
        recyclerViewTab = (RecyclerView) view.findViewById(R.id.recyclerViewTab);
        recyclerViewData = (RecyclerView) view.findViewById(R.id.recyclerViewData);
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        noDataView = (NoDataView) view.findViewById(R.id.NoDataView);
        // Five tab labels. Each label's index plus one is the status that getData sends.
        List<String> stringList2 = new ArrayList<>();

        stringList2.add("全部");
        stringList2.add("进行中");
        stringList2.add("被抢走");
        stringList2.add("已失效");
        stringList2.add("已完成");

        Intent intent = mActivity.getIntent();
        // isHistory defaults to true, so the starting tab comes from the "position" extra only
        // when the caller passes isHistory as false.
        boolean isHistory = intent.getBooleanExtra("isHistory", true);
        if (!isHistory) {
            if (intent.hasExtra("position")) {
                currentPositon = intent.getIntExtra("position", 0);
            }
        }

        recyclerViewTab.setNestedScrollingEnabled(false);
        recyclerViewTab.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new EarningsDetailsTabAdapter(mActivity, stringList2, new EarningsDetailsTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the selected tab again does nothing. Choosing a different tab clears the
                // rows, resets to page 1 and fetches again.
                if (currentPositon == position) {
                    return;
                }
                tabAdapter.setCurrentPosition(position);
                currentPositon = position;
                recordsBeanList.clear();
                groupBuyOrderListAdapter.notifyDataSetChanged();
                currentPage = 1;
                getData();
            }
        });
        recyclerViewTab.setAdapter(tabAdapter);
        // Highlights the tab taken from the intent; getData reads the same currentPositon.
        tabAdapter.setCurrentPosition(currentPositon);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and onError undoes this if the load
                // fails.
                currentPage++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                recordsBeanList.clear();
                groupBuyOrderListAdapter.notifyDataSetChanged();
                currentPage = 1;
                getData();
            }
        });
        // Starts in the empty state until the first list page arrives.
        noDataView.setVisibility(View.VISIBLE);
        recyclerViewData.setNestedScrollingEnabled(false);
        recyclerViewData.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        groupBuyOrderListAdapter = new MyCounterOffListAdapter(mActivity, recordsBeanList, new MyCounterOffListAdapter.OnItemClickListener() {
            @Override
            public void onItemShareClick(int sharePosition) {
                // Each share click first checks member status, and only an allowed status
                // continues to the share URL request.
                presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MemberStatusBean bean) {
                        try {
                            LogUtils.e("-------", "---------" + bean.getCode());
                            if (bean.getCode() == 10000 && bean.getData() != null) {
                                // Closes a frozen dialog left from an earlier click so that two
                                // dialogs are not stacked.
                                if (baseFrozenDialog != null) {
                                    if (baseFrozenDialog.isShowing()) {
                                        baseFrozenDialog.dismiss();
                                    }
                                }
                                // A status above 2 always blocks sharing. Status 2 blocks it only
                                // when the function text contains the share-goods label; for
                                // example, status 2 without that label goes on to share.
                                if (bean.getData().getStatus() > 2 || (bean.getData().getStatus() == 2 && bean.getData().getFunction().contains("分享商品"))) {
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, bean.getData());
                                } else {
                                    // Resets the per-share state: it picks the chosen item, clears
                                    // any old code image, and sets the retry counter back to 0 so
                                    // this share gets its full set of attempts.
                                    myCounterOffListBeanData = recordsBeanList.get(sharePosition);
                                    qrBitmap = null;

                                    count = 0;
                                    showLoading();
                                    // The flow continues when a ShareBean reply reaches
                                    // onRequestSucess.
                                    presenter.getDetailsUrl(1, 1);
                                }
                            } else {
                                // Any code other than 10000, or a reply with missing data, shows
                                // the server message instead.
                                DialogInstance.showToastDialog(mActivity, bean.getMessage(), 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        StringUtils.md5PasswordErrorToast(e, mActivity);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onItemCancelClick(View view, int productId, int roomId) {
                View popView = LayoutInflater.from(mActivity).inflate(R.layout.layout_cancel_popwindow, null);
                // Tapping anywhere on the popup's root view confirms the cancel for this row's
                // product and room ids.
                popView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        presenter.cancelRoom(productId, roomId);
                        popupWindow.dismiss();
                    }
                });
                // Zero measure specs are UNSPECIFIED, so the popup measures to its content size.
                // DialogInstance.show receives that size to place the popup next to the tapped
                // view.
                popView.measure(0, 0);

                popupWindow = DialogInstance.show(mActivity, view, popView, popView.getMeasuredHeight(), popView.getMeasuredWidth());
            }
        });
        recyclerViewData.setAdapter(groupBuyOrderListAdapter);

        noDataView.setNoDataImage(R.mipmap.icon_no_data_order);
        noDataView.setNoDataText("暂无发起的还价");
    }

    @Override
    protected void initEvent() {

    }

    @Subscribe
    public void onEvent(Message message) {
        LogUtils.d("test", "FlashShotOrderListFragment");
        // A cancel event posted from elsewhere reloads the list from page 1.
        if (message.what == EventBusConstant.CANCEL_GROUP_ORDER) {
            recordsBeanList.clear();
            currentPage = 1;
            getData();
        } else if (message.what == EventBusConstant.OPEN_FLASH_SHOT_DOWN_LOAD_IMAGE_V2) {
            dismiss();
            Bitmap bitmap2 = (Bitmap) message.obj;
            shareImageLocal(bitmap2);
        } else if (message.what == EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE_FAIL) {
            dismiss();
            LogUtils.d("test", "图片下载失败");
        }
    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_group_buy_order_list;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    private void getData() {
        showLoading();
        // The status filter is the tab index plus one; for example, the third tab (index 2)
        // requests status 3.
        presenter.mySponsorDicker(currentPage, currentPositon + 1);
    }

    /**
     * 分享商品
     */
    private void shareToWx(MyCounterOffListBean.Data myCounterOffListBeanData) {
        try {
            String selectRoomParam = "&selectroomId=" + myCounterOffListBeanData.getId();
            int productId = myCounterOffListBeanData.getProductId();
            int productType = myCounterOffListBeanData.getProductType();

            // Example: product 7, type 2 and item 15 give the query
            // "?iswherelist=false&productId=7&shopType=2&inviteCode=<code>&intoType=share&selectroomId=15".
            share_wxLink = shareBeanData.getUrl() + "?iswherelist=false&productId=" + productId + "&shopType=" + productType + "&inviteCode=" + inviteCode + "&intoType=share" + selectRoomParam;
            // The same query is appended to the share data's code URL instead.
            share_h5Link = shareBeanData.getCodeUrl() + "?iswherelist=false&productId=" + productId + "&shopType=" + productType + "&inviteCode=" + inviteCode + "&intoType=share" + selectRoomParam;

            share_title = myCounterOffListBeanData.getProductName();
            share_contentText = "花牛拍拍超低价闪拍，不买也能赚！";
            share_pic = myCounterOffListBeanData.getProductPic();
            LogUtils.d("test", "wxLink=" + share_wxLink);
            // Links and title are filled in even when member info is missing. The poster needs
            // member info, so the flow stops here without it.
            if (personInfoBeanData == null) {
                return;
            }
            // With no code image yet, pinTimeOut asks handlerPin for another fetch after 1000 ms.
            // handlerPin's counter limits how many fetches are sent.
            if (qrBitmap == null) {
                LogUtils.d("test", "qrBitmap=null");
                showLoading();
                handlerPin.postDelayed(pinTimeOut, 1000);
                return;
            }
            // Prices are kept in fields because shareImageLocal later puts them on the share card.
            guaranteedPrice = myCounterOffListBeanData.getGuaranteedPrice();
            currentPrice = myCounterOffListBeanData.getPrice();

            DialogInstance.showShareGoodsPosterCouponDialogV2(mActivity, personInfoBeanData, share_title, share_pic, guaranteedPrice, currentPrice, qrBitmap, new DialogInstance.DialogShareClick() {
                @Override
                public void WxFriendShare(Bitmap bitmap) {
                    showLoading();
                    ShareUtilsNew.getGoodsBitmap(share_pic, EventBusConstant.OPEN_FLASH_SHOT_DOWN_LOAD_IMAGE_V2);
                }

                @Override
                public void WxSpaceShare(Bitmap bitmap) {
                    showLoading();
                    new ShareUtilsNew().share(WechatMoments.NAME, bitmap);
                    presenter.addShareCount();
                }

                @Override
                public void QQFriendShare(Bitmap bitmap) {

                }

                @Override
                public void QQSpaceShare(Bitmap bitmap) {

                }

                @Override
                public void DyFriendShare(Bitmap bitmap) {

                }

                @Override
                public void saveImage(Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    // Kept in a field so that onRequestPermissionsResult can save the poster once
                    // the write permission is granted.
                    mBitmapSave = bitmap;

                    if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        requestPermissions(needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL2);
                    }else {
                        FileUtils.saveBitmap(mActivity,mBitmapSave);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存海报
     */
    private Bitmap mBitmapSave;
    /**
     * Request code that links the storage permission request in saveImage to its result.
     */
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL2 = 102;
    protected String[] needPermissions2 = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Saves only when this request code returns with the first permission granted and a poster
        // waiting. A denial saves nothing.
        if (requestCode == PERMISSON_REQUESTCODE_WRITE_EXTERNAL2 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && mBitmapSave != null) {
            FileUtils.saveBitmap(mActivity, mBitmapSave);
        }
    }

    /**
     * 点击生成的本地海报
     */
    private void shareImageLocal(Bitmap bitmap2) {
        try {

            // The card layout is filled with the downloaded picture and both prices, then rendered
            // off-screen at full screen size.
            View shareView = getLayoutInflater().inflate(R.layout.layout_share_goods_to_wx, null);
            ImageView image = shareView.findViewById(R.id.cover);
            TextView gvnPrice = shareView.findViewById(R.id.startPrice);
            TextView actualPrice = shareView.findViewById(R.id.endPrice);

            image.setImageBitmap(bitmap2);
            gvnPrice.setText(guaranteedPrice + "");
            actualPrice.setText(currentPrice + "");


            int windowWidth = ScreenUtils.getScreenWidth();
            int windowHeight = ScreenUtils.getScreenHeight();
            // Example: on a 1080 by 2340 screen the card becomes a 1080 by 2340 bitmap.
            Bitmap cache = createBitmap3(shareView, windowWidth, windowHeight);
            if (cache == null) {
                LogUtils.d("test", "cache==null");
                return;
            }
            LogUtils.d("test", "cache!=null");
            // The rendered card becomes the image of the mini-program share, together with the
            // links and title set in shareToWx.
            new ShareUtilsNew().shareWxMiniProgram(Wechat.NAME, share_title, share_contentText, cache, share_h5Link,share_wxLink);
            presenter.addShareCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按给定宽高测量并布局视图，绘制到白底位图上
     *
     * @param view   要绘制的视图
     * @param width  宽度
     * @param height 高度
     * @return 绘制结果
     */
    public Bitmap createBitmap3(View view, int width, int height) {
        // EXACTLY specs force the view to the given size whatever its layout asks for. Measure and
        // layout must both run before getWidth and getHeight return that size.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(width,
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Example: 1080 by 2340 at ARGB_8888 takes 1080 × 2340 × 4 = 10,108,800 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first so that transparent parts of the layout appear white in the
        // image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    //小程序码生成存在延迟，最多重试3次，每次延迟1000ms后重新获取小程序码
    int count = 0;
    /**
     * Each message 1 sends one code request while count is below 3. Fires with count at 0, 1 and 2
     * send requests, and the fourth fire only dismisses loading. A later fire happens only when
     * shareToWx runs again with qrBitmap still null.
     */
    private Handler handlerPin = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                LogUtils.d("test", "handlerPin");
                if (count < 3) {
                    count++;
                    LogUtils.d("test", "presenter.WxShareApplet");
                    presenter.WxShareApplet(scene, page, MyApplication.shareVersion,true);
                } else {
                    dismiss();
                }
            }
        }
    };

    /**
     * Posted by shareToWx with a 1000 ms delay; it only sends message 1 to handlerPin.
     */
    private Runnable pinTimeOut = new Runnable() {
        public void run() {
            handlerPin.sendEmptyMessage(1);
        }
    };
}
