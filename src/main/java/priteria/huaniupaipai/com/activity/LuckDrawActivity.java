/*
 * Runs the lucky-draw screen. initData sets up the presenter and views and requests the
 * successful-product list, and every onResume calls raffleLimitById again. onRequestSucess
 * dispatches on result type: a BaseStringBean fills playCount, and a non-empty
 * ProductSucceedFindAllBean is appended to mBottomList and triggers initBottomRecycler. The title
 * bar starts transparent and fades in as the NestedScrollView scrolls. The bottom list draws its
 * items into an offscreen layer masked by a vertical gradient, so they fade out toward its top
 * edge.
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
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.AutoPollAdapterV2;
import priteria.huaniupaipai.com.activity.presenter.LuckDrawHomePresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ProductSucceedFindAllBean;
import priteria.huaniupaipai.com.framework.view.AutoPollRecyclerView;

public class LuckDrawActivity extends BaseActivity<LuckDrawHomePresenter> implements View.OnClickListener, CallBackListener<Object> {
    private AppCompatActivity mActivity;
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private AppCompatImageView title;
    private RelativeLayout pan;
    private AppCompatImageView panImage;
    private AppCompatImageView startImage;
    private TextView playCount;
    private AutoPollRecyclerView recycler;
    /**
     * Holds the save count that saveLayer returns in the decoration's onDraw, which restoreToCount
     * uses in onDrawOver. The two callbacks can share it because RecyclerView calls onDraw before
     * drawing the items and onDrawOver after them, in the same frame.
     */
    private int layerId;
    /**
     * Accumulates product entries across responses: each non-empty ProductSucceedFindAllBean is
     * appended and never replaces earlier entries.
     */
    private List<ProductSucceedFindAllBean.Data> mBottomList = new ArrayList<>();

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
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_luck_draw;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the count request is repeated each time the
        // screen returns to the foreground.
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
        // Dispatches by runtime type; any other result type falls through and is ignored.
        if (object instanceof BaseStringBean) {
            BaseStringBean baseStringBean = (BaseStringBean) object;
            if (baseStringBean != null) {
                playCount.setText(baseStringBean.getData());
            }
        } else if (object instanceof ProductSucceedFindAllBean) {
            ProductSucceedFindAllBean baseBean = (ProductSucceedFindAllBean) object;
            // Null or empty data leaves the list and the recycler untouched, so initBottomRecycler
            // runs only when there is something to show.
            if (baseBean.getData() != null && baseBean.getData().size() > 0) {
                mBottomList.addAll(baseBean.getData());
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

    @Override
    public void onClick(View view) {
    }

    private void initView() {
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        title = (AppCompatImageView) findViewById(R.id.title);
        pan = (RelativeLayout) findViewById(R.id.pan);
        panImage = (AppCompatImageView) findViewById(R.id.panImage);
        startImage = (AppCompatImageView) findViewById(R.id.startImage);
        playCount = (TextView) findViewById(R.id.playCount);
        recycler = (AutoPollRecyclerView) findViewById(R.id.recycler);

        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        commonTitle.setText("幸运抽大奖");
        // The initial state matches scrollY 0: the title text is hidden, the background is fully
        // transparent, and the back icon and right title are drawn in white.
        commonRightTitle.setVisibility(View.VISIBLE);
        commonRightTitle.setText("抽奖记录");
        commonBack.setOnClickListener(this);
        imageBack.setBackgroundResource(R.drawable.icon_auction_back_white);
        commonTitle.setVisibility(View.GONE);
        titleBg.setAlpha(0);
        imageBack.setBackgroundResource(R.drawable.icon_auction_back_white);
        commonRightTitle.setTextColor(getResources().getColor(R.color.white));

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Beyond the title background's measured height, the bar is fully opaque with dark
                // icons. Below it, alpha rises linearly: with a height of 120 px, a scrollY of 30
                // gives 30 / 120 = 0.25. If the height has not been measured yet it is 0, so any
                // positive scroll takes the opaque branch.
                if (scrollY > titleBg.getMeasuredHeight()) {
                    commonTitle.setVisibility(View.VISIBLE);
                    titleBg.setAlpha(1);
                    imageBack.setBackgroundResource(R.drawable.icon_back_common);
                    commonRightTitle.setTextColor(getResources().getColor(R.color.black));
                } else {
                    commonTitle.setVisibility(View.GONE);
                    titleBg.setAlpha((float) scrollY / titleBg.getMeasuredHeight());
                    imageBack.setBackgroundResource(R.drawable.icon_auction_back_white);
                    commonRightTitle.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }


    private void initBottomRecycler() {
        try {
            // All of the setup sits in one try block, so a failure at any step is only printed,
            // and the list may be left without an adapter.
            recycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            Paint mPaint = new Paint();
            Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            mPaint.setXfermode(xfermode);
            // Builds a vertical gradient from fully transparent at y 0 to opaque black at y 100;
            // CLAMP keeps it opaque for every y below 100.
            LinearGradient linearGradient = new LinearGradient(0.0F, 0.0F, 0.0F, 100.0F, new int[]{0, 0xFF000000}, null, Shader.TileMode.CLAMP);
            // 列表顶部渐隐遮罩
            recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                    // Sends everything drawn next, including the item views, into an offscreen
                    // layer covering the whole RecyclerView. That way the mask in onDrawOver
                    // affects only the list and not what lies behind it.
                    layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), mPaint,
                            Canvas.ALL_SAVE_FLAG);
                }

                @Override
                public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDrawOver(c, parent, state);
                    mPaint.setXfermode(xfermode);
                    mPaint.setShader(linearGradient);
                    // DST_IN keeps the already drawn items, scaled by the gradient's alpha. A row
                    // at y 0 disappears, one at y 50 keeps about half its opacity, and from y 100
                    // down to the rect's bottom at 200 items are unchanged; nothing below 200 is
                    // masked.
                    c.drawRect(0, 0, parent.getRight(), 200, mPaint);
                    mPaint.setXfermode(null);
                    c.restoreToCount(layerId);
                }

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            });
            AutoPollAdapterV2 autoPollAdapter = new AutoPollAdapterV2(mActivity, mBottomList);
            recycler.setAdapter(autoPollAdapter);
            recycler.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
