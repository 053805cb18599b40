/*
 * Drives the lucky-draw home screen. initData prepares the presenter and views, then requests two
 * lists: successful products for the top list and chance details for the bottom list. Every
 * onResume repeats raffleLimitById. onRequestSucess routes each result by type into playCount,
 * mTopList or mBottomList, and builds the matching RecyclerView once the data is non-empty. The
 * title bar fades in with scrolling, and the top list is masked by a gradient through an offscreen
 * layer. onClick handles back, invite, more records and the draw button, and recyclerTop is
 * started when its data arrives and stopped in onDestroy.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.AutoPollAdapter;
import priteria.huaniupaipai.com.activity.adapter.LuckDrawBottomAdapter;
import priteria.huaniupaipai.com.activity.presenter.LuckDrawHomePresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ChanceDetailsFindAllBean;
import priteria.huaniupaipai.com.framework.bean.ProductSucceedFindAllBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.view.AutoPollRecyclerView;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * @ClassName LuckDrawHomeActivity
 * @Description 幸运抽奖首页
 */
public class LuckDrawHomeActivity extends BaseActivity<LuckDrawHomePresenter> implements View.OnClickListener, CallBackListener<Object> {
    private AppCompatActivity mActivity;
    private ImageView commonBack;
    private LinearLayout commonSearchLayout;
    private RelativeLayout commonLayout;
    private TextView searchEt;
    private LinearLayout commonLayoutRight;
    private ImageView commonRightIv;
    private TextView commonRight;
    private TextView commonTitle;
    private TextView tvMessageCount;
    private RecyclerView recyclerBottom;
    private AutoPollRecyclerView recyclerTop;
    private NestedScrollView nestedScrollView;
    private TextView playCount;
    private LinearLayoutCompat moreBtn;
    private LuckDrawBottomAdapter auctionAddPeopleAdapter;
    private TextView inviteBtn;
    private List<ChanceDetailsFindAllBean.Data> mBottomList = new ArrayList<>();
    /**
     * Holds the save count shared between the top decoration's onDraw, which opens the layer, and
     * its onDrawOver, which restores it.
     */
    private int layerId;
    private TextView submit;

    /**
     * Grows with each non-empty product response; it is the list handed to AutoPollAdapter.
     */
    private List<ProductSucceedFindAllBean.Data> mTopList = new ArrayList<>();

    @Override
    protected LuckDrawHomePresenter createPresenter() {
        return new LuckDrawHomePresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);
        initView();
        presenter.getProductSucceedFindAll();
        // Each request's result is handled independently by type in onRequestSucess, so neither
        // list waits on the other.
        presenter.chanceDetailsFindAll();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_luck_draw_home;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.raffleLimitById();
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onRequestSucess(Object object) {
        if (object instanceof BaseStringBean) {
            BaseStringBean baseStringBean = (BaseStringBean) object;
            if (baseStringBean != null) {
                // onClick later compares the text set here with "0" to decide which toast the draw
                // button shows.
                playCount.setText(baseStringBean.getData());
            }
        } else if (object instanceof ProductSucceedFindAllBean) {
            ProductSucceedFindAllBean baseBean = (ProductSucceedFindAllBean) object;
            if (baseBean.getData() != null && baseBean.getData().size() > 0) {
                mTopList.addAll(baseBean.getData());
                initTopRecycler();
            }
        } else if (object instanceof ChanceDetailsFindAllBean) {
            ChanceDetailsFindAllBean chanceDetailsFindAllBean = (ChanceDetailsFindAllBean) object;
            // An empty or null chance list leaves recyclerBottom without an adapter.
            if (chanceDetailsFindAllBean.getData() != null && chanceDetailsFindAllBean.getData().size() > 0) {
                mBottomList.addAll(chanceDetailsFindAllBean.getData());
                initBottomRecycler();
            }
        }
    }

    @Override
    public void onOver() {

    }

    @Override
    public void onError(Throwable e) {

    }

    private void initView() {
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        recyclerTop = (AutoPollRecyclerView) findViewById(R.id.recyclerTop);
        playCount = (TextView) findViewById(R.id.playCount);
        View titleBg = findViewById(R.id.titleBg);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.commonBack);
        AppCompatImageView imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        TextView commonTitle = (TextView) findViewById(R.id.commonTitle);
        recyclerBottom = (RecyclerView) findViewById(R.id.recyclerBottom);
        moreBtn =(LinearLayoutCompat) findViewById(R.id.moreBtn);
        inviteBtn =(TextView) findViewById(R.id.inviteBtn);
        submit =(TextView) findViewById(R.id.submit);

        // MeasureView is given titleBg before the scroll listener is attached, and the listener
        // divides by titleBg's measured height.
        MeasureView(titleBg);
        commonTitle.setVisibility(View.GONE);
        titleBg.setAlpha(0);
        commonTitle.setText("幸运抽大奖");
        layout.setOnClickListener(this);
        inviteBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        imageBack.setBackgroundResource(R.drawable.icon_auction_back_white);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bar is fully opaque once scrollY exceeds the measured height; otherwise
                // alpha is scrollY / height, e.g. 45 / 90 = 0.5.
                if (scrollY > titleBg.getMeasuredHeight()) {
                    commonTitle.setVisibility(View.VISIBLE);
                    titleBg.setAlpha(1);
                    imageBack.setBackgroundResource(R.drawable.icon_back_common);
                } else {
                    commonTitle.setVisibility(View.GONE);
                    titleBg.setAlpha((float) scrollY / titleBg.getMeasuredHeight());
                    imageBack.setBackgroundResource(R.drawable.icon_auction_back_white);
                }
            }
        });
    }

    private void initTopRecycler() {
        try {
            recyclerTop.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            Paint mPaint = new Paint();
            Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            mPaint.setXfermode(xfermode);
            // Opacity ramps from 0 at y 0 to full at y 100 and stays full below that, so only the
            // top 100 px of the list are faded.
            LinearGradient linearGradient = new LinearGradient(0.0F, 0.0F, 0.0F, 100.0F, new int[]{0, 0xFF000000}, null, Shader.TileMode.CLAMP);
            // 列表顶部渐隐遮罩
            recyclerTop.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                    // The layer is opened before RecyclerView draws the item views, so they land
                    // in it and the DST_IN rectangle drawn in onDrawOver can cut their alpha.
                    layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), mPaint,
                            Canvas.ALL_SAVE_FLAG);
                }

                @Override
                public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDrawOver(c, parent, state);
                    mPaint.setXfermode(xfermode);
                    mPaint.setShader(linearGradient);
                    // The 200 px rect covers the whole ramp. DST_IN multiplies each item pixel by
                    // the gradient alpha, then restoreToCount composites the result back.
                    c.drawRect(0, 0, parent.getRight(), 200, mPaint);
                    mPaint.setXfermode(null);
                    c.restoreToCount(layerId);
                }

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            });
            AutoPollAdapter autoPollAdapter = new AutoPollAdapter(mActivity, mTopList);
            recyclerTop.setAdapter(autoPollAdapter);
            // Reached only after non-empty product data has arrived and an adapter has been set.
            recyclerTop.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBottomRecycler() {
        try {
            recyclerBottom.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            // The raw cast holds because mBottomList is created as an ArrayList; a
            // ClassCastException here would be caught and printed.
            auctionAddPeopleAdapter = new LuckDrawBottomAdapter(mActivity, (ArrayList) mBottomList);
            recyclerBottom.setAdapter(auctionAddPeopleAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The ids match the views given this listener in initView. R.id.commonBack here is the
        // back container layout, not the ImageView field of the same name.
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.inviteBtn:
                NavigationUtils.navigationToInvitationPosterActivity(mActivity);
                break;
            case R.id.moreBtn:
                Bundle bundle = new Bundle();
                // Passes position 1 to the record screen under the key "position"; what it selects
                // there is decided by that activity.
                bundle.putInt("position",1);
                NavigationUtils.navigationToLuckDrawRecordActivity(mActivity,bundle);
                break;
            case R.id.submit:
                // Compares the exact text with "0": when playCount shows "0" the no-chances toast
                // appears, and any other text, such as "3", gives the not-yet-open toast. Either
                // way only a toast is shown.
                if (playCount.getText().toString().equalsIgnoreCase("0")) {
                    DialogInstance.showToastDialog(mActivity, "您暂无抽奖次数", 0);
                }else {
                    DialogInstance.showToastDialog(mActivity, "该功能暂未开放，敬请期待！", 0);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the start call in initTopRecycler, but runs even when no product data arrived
        // and start was never called.
        recyclerTop.stop();
    }
}
