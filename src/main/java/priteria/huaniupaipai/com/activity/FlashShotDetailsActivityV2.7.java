package priteria.huaniupaipai.com.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.countdownview.CountdownView;
import com.lany.banner.BannerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.CounterOffRecordListAdapter;
import priteria.huaniupaipai.com.activity.adapter.IsCounterOfferAdapterV2;
import priteria.huaniupaipai.com.activity.adapter.IsCounterOfferAdapterV4;
import priteria.huaniupaipai.com.activity.adapter.OtherRoomPeopleAdapter;
import priteria.huaniupaipai.com.activity.adapter.ProductEvaluationsAdapter;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.AutoPollRecyclerView;
import priteria.huaniupaipai.com.framework.view.CustomScrollView;
import priteria.huaniupaipai.com.framework.view.DialogFragmentWindowComment;
import priteria.huaniupaipai.com.framework.view.PileLayout;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Detail screen that binds its views in initView and sends every registered click to this
 * activity's onClick. Evaluation lists, the room list and the offer records each get their own
 * adapter here.
 */
public class FlashShotDetailsActivityV2 extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private TextView againBtn;
    private View animView1;
    private View animView2;
    private View animView3;
    private View animView4;
    private RelativeLayout auctionOve;
    private RelativeLayout auctionOver;
    private TextView auctionOverPric;
    private TextView auctionOverPricTitle;
    private TextView auctionOverPrice;
    private TextView auctionOverPriceTitle;
    private TextView auctionSingleEarnings;
    private TextView auctionSingleEarnings2;
    private BannerView banner;
    private TextView bannerNum;
    private RelativeLayout bannerNumRel;
    /**
     * Holds the last frozen-account dialog shown from either evaluation list. Both comment-click
     * callbacks dismiss it before deciding what to show next.
     */
    BaseDialog baseFrozenDialog;
    private LinearLayoutCompat bottomView;
    private Bundle bundle;
    private TextView buyBtn;
    private LinearLayoutCompat collectBtn;
    private AppCompatImageView collectImage;
    private TextView collectText;
    private LinearLayoutCompat commentLin;
    private TextView commentTotalNum;
    private RelativeLayout commonBack;
    private RelativeLayout commonBack2;
    private RelativeLayout commonRightBen;
    private TextView commonTitle;
    private TextView commonTitle2;
    private CountdownView countdownViewIng;
    private CounterOffRecordListAdapter counterOffRecordListAdapter;
    private LinearLayoutCompat counterOfferBtn;
    private TextView counterOfferContent;
    private LinearLayoutCompat counterOfferList;
    private TextView counterOfferTitle;
    private TextView currentPeopleCount;
    private PileLayout currentPileLayout;
    private AppCompatImageView currentPileLayoutRight;
    private TextView currentProgressCount;
    private RecyclerView currentRecycler;
    private RelativeLayout dialogComment;
    private TextView dialogContent;
    private RelativeLayout dialogTime;
    private TextView earnings;
    private LinearLayout earningsLin;
    private TextView editSearchProduct;
    private TextView endPrice;
    private TextView endPrice2;
    private TextView endPrice3;
    private TextView evaluateNum;
    private TextView finishText;
    private AppCompatImageView friendCover;
    private LinearLayoutCompat friendLin;
    private TextView friendName;
    private RecyclerView goodsDetailsRecycler;
    private AppCompatImageView imageBack;
    private AppCompatImageView imageRight;
    private Bundle intentBundle;
    private IsCounterOfferAdapterV4 isCounterOfferAdapter;
    private IsCounterOfferAdapterV2 isCounterOfferAdapterV2;
    private LinearLayoutCompat isCounterOfferLin;
    private LinearLayoutCompat loadMoreRoom;
    /**
     * initView passes this as the context to every adapter and layout manager, so it has to be
     * assigned before initView runs.
     */
    AppCompatActivity mActivity;
    private TextView makeRangeTextView;
    private TextView marketPrice;
    private TextView marketPrice2;
    private LinearLayoutCompat moreBtn;
    private TextView moreRoomBtn;
    private LinearLayoutCompat moreRoomBtnV2;
    private TextView needCounterPeople;
    private CustomScrollView nestedScrollView;
    private TextView noEvaluationText;
    private TextView noStock;
    private OtherRoomPeopleAdapter otherRoomPeopleAdapter;
    private TextView peopleCountIng;
    private AppCompatImageView peopleCountIngRight;
    private PileLayout pileLayoutIng;
    private TextView pileLayoutIngTitle;
    private TextView postageText;
    private LinearLayoutCompat preSaleLin;
    private TextView preTimeText;
    private LinearLayoutCompat priceLinMy;
    private LinearLayoutCompat priceLinOther;
    private ProductEvaluationsAdapter productEvaluationsAdapter;
    private ProductEvaluationsAdapter productEvaluationsAdapterDialog;
    /**
     * Passed to the comment window together with the evaluation id, so it must hold the current
     * product before a comment click is handled.
     */
    int productId;
    private LinearLayoutCompat productLin;
    private ProgressBar progressBar;
    private LinearLayoutCompat progressLin;
    private TextView progressPrice1;
    private TextView progressPrice2;
    private TextView progressPrice3;
    private RecyclerView recyclerComment;
    private RecyclerView recyclerEvaluate;
    private RecyclerView recyclerIng;
    private AutoPollRecyclerView recyclerNewUserAdd;
    private RecyclerView recyclerProduct;
    private RecyclerView recyclerRoom;
    private AppCompatImageView redPackage;
    private LinearLayoutCompat roomInfoLin;
    private ConstraintLayout roomLin;
    private LinearLayoutCompat roomLinV2;
    private TextView roomNo;
    private TextView roomStatusText;
    private AppCompatImageView roomUserCover;
    private TextView roomUserName;
    private TextView saleMonth;
    private LinearLayoutCompat searchLin;
    private TextView searchProductBtn;
    private TextView startPrice;
    private TextView startPrice2;
    private TextView stock;
    private LinearLayout stockLin;
    private RelativeLayout submit;
    private AppCompatImageView submitImage;
    private LinearLayoutCompat submitLin;
    private TextView submitText;
    private LinearLayoutCompat subscribeBtn;
    private AppCompatImageView subscribeImage;
    private TextView subscribeText;
    private TextView title;
    private View titleBg;
    private LinearLayout view2;
    private LinearLayout viewParameter;
    private ViewPager viewpagerBanner;

    /**
     * Order matters here: views are looked up first, then listeners are attached, then adapters
     * are built over the lists. initTab runs last, once the lists and adapters exist.
     */
    private void initView() {
        dialogTime = (RelativeLayout) findViewById(R.id.dialogTime);
        bannerNumRel = (RelativeLayout) findViewById(R.id.bannerNumRel);
        bannerNum = (TextView) findViewById(R.id.bannerNum);
        dialogContent = (TextView) findViewById(R.id.dialogContent);
        noStock = (TextView) findViewById(R.id.noStock);
        makeRangeTextView = (TextView) findViewById(R.id.makeRangeTextView);
        nestedScrollView = (CustomScrollView) findViewById(R.id.nestedScrollView);
        banner = (BannerView) findViewById(R.id.banner);
        viewpagerBanner = (ViewPager) findViewById(R.id.viewpagerBanner);
        earningsLin = (LinearLayout) findViewById(R.id.earningsLin);
        earnings = (TextView) findViewById(R.id.earnings);
        roomInfoLin = (LinearLayoutCompat) findViewById(R.id.roomInfoLin);
        preSaleLin = (LinearLayoutCompat) findViewById(R.id.preSaleLin);
        preTimeText = (TextView) findViewById(R.id.preTimeText);
        saleMonth = (TextView) findViewById(R.id.saleMonth);
        auctionSingleEarnings2 = (TextView) findViewById(R.id.auctionSingleEarnings2);
        roomNo = (TextView) findViewById(R.id.roomNo);
        auctionOver = (RelativeLayout) findViewById(R.id.auctionOver);
        roomStatusText = (TextView) findViewById(R.id.roomStatusText);
        animView1 = findViewById(R.id.animView1);
        animView2 = findViewById(R.id.animView2);
        animView3 = findViewById(R.id.animView3);
        animView4 = findViewById(R.id.animView4);
        redPackage = (AppCompatImageView) findViewById(R.id.redPackage);
        redPackage.setOnClickListener(this);
        auctionOverPrice = (TextView) findViewById(R.id.auctionOverPrice);
        auctionOverPriceTitle = (TextView) findViewById(R.id.auctionOverPriceTitle);
        auctionOverPricTitle = (TextView) findViewById(R.id.auctionOverPricTitle);
        auctionOve = (RelativeLayout) findViewById(R.id.auctionOve);
        auctionOverPric = (TextView) findViewById(R.id.auctionOverPric);
        countdownViewIng = (CountdownView) findViewById(R.id.countdownViewIng);
        title = (TextView) findViewById(R.id.title);
        startPrice = (TextView) findViewById(R.id.startPrice);
        endPrice = (TextView) findViewById(R.id.endPrice);
        marketPrice = (TextView) findViewById(R.id.marketPrice);
        startPrice2 = (TextView) findViewById(R.id.startPrice2);
        endPrice2 = (TextView) findViewById(R.id.endPrice2);
        endPrice3 = (TextView) findViewById(R.id.endPrice3);
        needCounterPeople = (TextView) findViewById(R.id.needCounterPeople);
        view2 = (LinearLayout) findViewById(R.id.view2);
        // Kept only as a local, because nothing after this method needs it besides its click
        // listener.
        LinearLayout allBtn = (LinearLayout) findViewById(R.id.allBtn);
        evaluateNum = (TextView) findViewById(R.id.evaluateNum);
        recyclerEvaluate = (RecyclerView) findViewById(R.id.recyclerEvaluate);
        noEvaluationText = (TextView) findViewById(R.id.noEvaluationText);
        marketPrice2 = (TextView) findViewById(R.id.marketPrice2);
        priceLinMy = (LinearLayoutCompat) findViewById(R.id.priceLinMy);
        priceLinOther = (LinearLayoutCompat) findViewById(R.id.priceLinOther);
        isCounterOfferLin = (LinearLayoutCompat) findViewById(R.id.isCounterOfferLin);
        roomLin = (ConstraintLayout) findViewById(R.id.roomLin);
        loadMoreRoom = (LinearLayoutCompat) findViewById(R.id.loadMoreRoom);
        currentPeopleCount = (TextView) findViewById(R.id.currentPeopleCount);
        currentPileLayout = (PileLayout) findViewById(R.id.currentPileLayout);
        currentPileLayoutRight = (AppCompatImageView) findViewById(R.id.currentPileLayoutRight);
        currentRecycler = (RecyclerView) findViewById(R.id.currentRecycler);
        roomLinV2 = (LinearLayoutCompat) findViewById(R.id.roomLinV2);
        recyclerRoom = (RecyclerView) findViewById(R.id.recyclerRoom);
        moreRoomBtnV2 = (LinearLayoutCompat) findViewById(R.id.moreRoomBtnV2);
        moreRoomBtn = (TextView) findViewById(R.id.moreRoomBtn);
        counterOfferList = (LinearLayoutCompat) findViewById(R.id.counterOfferList);
        friendLin = (LinearLayoutCompat) findViewById(R.id.friendLin);
        friendCover = (AppCompatImageView) findViewById(R.id.friendCover);
        friendName = (TextView) findViewById(R.id.friendName);
        roomUserCover = (AppCompatImageView) findViewById(R.id.roomUserCover);
        roomUserName = (TextView) findViewById(R.id.roomUserName);
        counterOfferBtn = (LinearLayoutCompat) findViewById(R.id.counterOfferBtn);
        counterOfferTitle = (TextView) findViewById(R.id.counterOfferTitle);
        counterOfferContent = (TextView) findViewById(R.id.counterOfferContent);
        pileLayoutIngTitle = (TextView) findViewById(R.id.PileLayoutIngTitle);
        pileLayoutIng = (PileLayout) findViewById(R.id.PileLayoutIng);
        peopleCountIng = (TextView) findViewById(R.id.PeopleCountIng);
        peopleCountIngRight = (AppCompatImageView) findViewById(R.id.PeopleCountIngRight);
        progressLin = (LinearLayoutCompat) findViewById(R.id.progressLin);
        currentProgressCount = (TextView) findViewById(R.id.currentProgressCount);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressPrice1 = (TextView) findViewById(R.id.progressPrice1);
        progressPrice2 = (TextView) findViewById(R.id.progressPrice2);
        progressPrice3 = (TextView) findViewById(R.id.progressPrice3);
        recyclerIng = (RecyclerView) findViewById(R.id.recyclerIng);
        priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(marketPrice);
        priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(marketPrice2);
        finishText = (TextView) findViewById(R.id.finishText);
        recyclerNewUserAdd = (AutoPollRecyclerView) findViewById(R.id.recyclerNewUserAdd);
        viewParameter = (LinearLayout) findViewById(R.id.viewParameter);
        postageText = (TextView) findViewById(R.id.postageText);
        stockLin = (LinearLayout) findViewById(R.id.stockLin);
        stock = (TextView) findViewById(R.id.stock);
        goodsDetailsRecycler = (RecyclerView) findViewById(R.id.goodsDetailsRecycler);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightBen = (RelativeLayout) findViewById(R.id.commonRightBtn);
        imageRight = (AppCompatImageView) findViewById(R.id.imageRight);
        collectBtn = (LinearLayoutCompat) findViewById(R.id.collectBtn);
        moreBtn = (LinearLayoutCompat) findViewById(R.id.moreBtn);
        bottomView = (LinearLayoutCompat) findViewById(R.id.bottomView);
        collectImage = (AppCompatImageView) findViewById(R.id.collectImage);
        collectText = (TextView) findViewById(R.id.collectText);
        subscribeBtn = (LinearLayoutCompat) findViewById(R.id.subscribeBtn);
        subscribeImage = (AppCompatImageView) findViewById(R.id.subscribeImage);
        subscribeText = (TextView) findViewById(R.id.subscribeText);
        buyBtn = (TextView) findViewById(R.id.buyBtn);
        submit = (RelativeLayout) findViewById(R.id.submit);
        againBtn = (TextView) findViewById(R.id.againBtn);
        submitLin = (LinearLayoutCompat) findViewById(R.id.submitLin);
        submitImage = (AppCompatImageView) findViewById(R.id.submitImage);
        submitText = (TextView) findViewById(R.id.submitText);
        auctionSingleEarnings = (TextView) findViewById(R.id.auctionSingleEarnings);
        dialogComment = (RelativeLayout) findViewById(R.id.dialogComment);
        commonBack2 = (RelativeLayout) findViewById(R.id.commonBack2);
        commonTitle2 = (TextView) findViewById(R.id.commonTitle2);
        searchLin = (LinearLayoutCompat) findViewById(R.id.searchLin);
        editSearchProduct = (TextView) findViewById(R.id.editSearchProduct);
        searchProductBtn = (TextView) findViewById(R.id.searchProductBtn);
        commentTotalNum = (TextView) findViewById(R.id.commentTotalNum);
        wrapComment = (WarpLinearLayout) findViewById(R.id.wrapComment);
        recyclerComment = (RecyclerView) findViewById(R.id.recyclerComment);
        recyclerProduct = (RecyclerView) findViewById(R.id.recyclerProduct);
        productLin = (LinearLayoutCompat) findViewById(R.id.productLin);
        commentLin = (LinearLayoutCompat) findViewById(R.id.commentLin);
        // All of these share one handler (this). onClick has to tell them apart by view id, and a
        // view missing from that switch does nothing when tapped.
        moreRoomBtnV2.setOnClickListener(this);
        editSearchProduct.setOnClickListener(this);
        searchLin.setOnClickListener(this);
        commonBack2.setOnClickListener(this);
        allBtn.setOnClickListener(this);
        noStock.setOnClickListener(this);
        loadMoreRoom.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        viewParameter.setOnClickListener(this);

        collectBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        subscribeBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        commonRightBen.setOnClickListener(this);
        dialogTime.setOnClickListener(this);
        moreRoomBtn.setOnClickListener(this);
        currentPileLayout.setOnClickListener(this);
        currentPileLayoutRight.setOnClickListener(this);
        pileLayoutIng.setOnClickListener(this);
        peopleCountIng.setOnClickListener(this);
        peopleCountIngRight.setOnClickListener(this);
        againBtn.setOnClickListener(this);

        otherRoomPeopleAdapter = new OtherRoomPeopleAdapter(mActivity, otherRoomList);


        DisplayMetrics dm = new DisplayMetrics();
        int width = getResources().getDisplayMetrics().widthPixels;
        // Square banner: height equals the screen width
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On a 1080 px wide screen the pager becomes 1080 px tall, whatever WRAP_CONTENT would
        // have given. These params are built from scratch, so any constraints set on the pager in
        // the layout file are replaced.
        params.height = width;
        viewpagerBanner.setLayoutParams(params);
        recyclerNewUserAdd.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        doTopGradualEffect();
        // Only one branch runs. With the flag set, recyclerRoom shows a single column through
        // IsCounterOfferAdapterV4 and isCounterOfferAdapterV2 stays null. Otherwise
        // currentRecycler shows three columns and isCounterOfferAdapter stays null. Code that
        // touches either adapter must check the same flag.
        if (MyApplication.isNewVersionV2) {
            recyclerRoom.setLayoutManager(new GridLayoutManager(mActivity, 1));
            // Both adapter variants read the same isCounterOfferRoomList and intentBundle. The
            // list has to be updated in place, and the right adapter notified, for changes to
            // show.
            isCounterOfferAdapter = new IsCounterOfferAdapterV4(mActivity, isCounterOfferRoomList, intentBundle, true);
            recyclerRoom.setAdapter(isCounterOfferAdapter);
        } else {
            currentRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
            isCounterOfferAdapterV2 = new IsCounterOfferAdapterV2(mActivity, isCounterOfferRoomList, intentBundle, false);
            currentRecycler.setAdapter(isCounterOfferAdapterV2);

            // The scroll listener is only attached on API 23 and above; older devices get no
            // end-of-list handling on this list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                currentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // The cast holds because GridLayoutManager extends LinearLayoutManager.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // getAdapter() is non-null here because the adapter is set just above,
                        // before the listener is added.
                        int totalItemCount = recyclerView.getAdapter().getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int visiableChildCount = recyclerView.getChildCount();
                        // Fires when scrolling stops with the last item visible. For an empty
                        // list, findLastVisibleItemPosition returns -1, which equals 0 - 1, so the
                        // child-count check is what stops an empty list from passing.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == (totalItemCount - 1) && visiableChildCount > 0) {
                            if (Utils.isFastDoubleClick()) {
                            }
                        }
                    }
                });
            }
        }
        recyclerEvaluate.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // Adapter for the evaluations shown on the page. Click positions index mEvaluateList, so
        // that list must still match what the adapter shows when a click arrives.
        productEvaluationsAdapter = new ProductEvaluationsAdapter(mActivity, mEvaluateList, new ProductEvaluationsAdapter.OnItemClickListener() {
            @Override
            public void onItemCommentClick(int position) {
                // Member status is fetched on every comment click, so a freeze applied since the
                // page opened is still respected.
                presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MemberStatusBean responseBody) {
                        try {
                            LogUtils.e("-------", "---------" + responseBody.getCode());
                            // Only code 10000 with non-null data counts as success. Any other
                            // response shows the server message in a toast dialog instead.
                            if (responseBody.getCode() == 10000 && responseBody.getData() != null) {
                                // Closing the previous frozen dialog first means at most one is on
                                // screen, whichever branch runs next.
                                if (baseFrozenDialog != null) {
                                    if (baseFrozenDialog.isShowing()) {
                                        baseFrozenDialog.dismiss();
                                    }
                                }
                                // Status 0 or 1 opens the comment window. Status 2 opens it only
                                // when its function text lacks "评价/评论", otherwise the frozen
                                // dialog is shown. Status 3 and above always get the frozen
                                // dialog. getFunction() is read only when status is exactly 2, and
                                // a null there throws into the catch below, so nothing is shown.
                                if (responseBody.getData().getStatus() <= 2 && (responseBody.getData().getStatus() != 2
                                        || !responseBody.getData().getFunction().contains("评价/评论"))) {
                                    // A new window is built on every click, keyed by productId and
                                    // the tapped evaluation's id.
                                    windowComment = new DialogFragmentWindowComment(productId, mEvaluateList.get(position).getId());
                                    windowComment.show(getSupportFragmentManager(), "test");
                                } else {
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, responseBody.getData());
                                }
                            } else {
                                DialogInstance.showToastDialog(mActivity, responseBody.getMessage(), 2);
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
            public void onItemAssistClick(int position) {
                // Unlike the comment path, this goes straight to evaluateGive without checking
                // member status first.
                presenter.evaluateGive(mEvaluateList.get(position).getId());
            }
        });
        recyclerEvaluate.setAdapter(productEvaluationsAdapter);
        recyclerComment.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // Second adapter over mEvaluateListDialog, for the evaluations in the comment panel. It
        // repeats the in-page logic, but every position indexes the dialog list, never
        // mEvaluateList.
        productEvaluationsAdapterDialog = new ProductEvaluationsAdapter(mActivity, mEvaluateListDialog, new ProductEvaluationsAdapter.OnItemClickListener() {

            @Override
            public void onItemAssistClick(int position) {
                presenter.evaluateGive(mEvaluateListDialog.get(position).getId());
            }


            @Override
            public void onItemCommentClick(int position) {
                presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MemberStatusBean responseBody) {
                        try {
                            LogUtils.e("-------", "---------" + responseBody.getCode());
                            if (responseBody.getCode() == 10000 && responseBody.getData() != null) {
                                if (baseFrozenDialog != null) {
                                    if (baseFrozenDialog.isShowing()) {
                                        baseFrozenDialog.dismiss();
                                    }
                                }
                                if (responseBody.getData().getStatus() <= 2 && (responseBody.getData().getStatus() != 2
                                        || !responseBody.getData().getFunction().contains("评价/评论"))) {
                                    // Uses the dialog list's id. Mixing up the two lists here
                                    // would comment on a different evaluation.
                                    windowComment = new DialogFragmentWindowComment(productId, mEvaluateListDialog.get(position).getId());
                                    windowComment.show(getSupportFragmentManager(), "test");
                                } else {
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, responseBody.getData());
                                }
                            } else {
                                DialogInstance.showToastDialog(mActivity, responseBody.getMessage(), 2);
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
        });
        recyclerComment.setAdapter(productEvaluationsAdapterDialog);

        recyclerIng.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // This list takes no part in nested scrolling.
        recyclerIng.setNestedScrollingEnabled(false);
        counterOffRecordListAdapter = new CounterOffRecordListAdapter(mActivity, recordsList, true, new CounterOffRecordListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int roomId, String nickname) {
                // This local bundle shadows the field of the same name, so the field is left
                // untouched.
                Bundle bundle = new Bundle();
                bundle.putInt("roomId", roomId);
                // maxNumber is read when the item is tapped, not when the adapter is built, so the
                // value at tap time is the one sent.
                bundle.putInt("maxNumber", maxNumber);
                NavigationUtils.navigationToRedEnvelopeActivity(mContext, bundle);
            }


        });
        recyclerIng.setAdapter(counterOffRecordListAdapter);

        initTab();
    }

}
