/*
 * Shows a paged product list for the keyword passed to newInstance. The list is fetched through
 * FlashShotPresenter and drawn by FlashShotListAdapterV3 from the shared listBeanDataList. Every
 * fetch goes through getData, which sends the current keyword, page, sort and filter fields, and
 * onRequestSucess appends the results to the list. The sort bar, filter dialog and stock toggle in
 * onClick each change those fields, clear the list and refetch from page 1. Scrolling the
 * NestedScrollView to its bottom requests the next page. initView must have run (via initData)
 * before onResume, because onResume uses views that initView looks up.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.FlashShotListAdapterV3;
import priteria.huaniupaipai.com.fragment.presenter.FlashShotPresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.FlashShotCategoryListBean;
import priteria.huaniupaipai.com.framework.openCamera.adapter.MyDecoration;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

public class FlashShotHomeFragmentChild1V2 extends LazyLoadFragment<FlashShotPresenter> implements View.OnClickListener, CallBackListener<Object> {
    /**
     * Bundle key under which newInstance stores the keyword that initEvent later reads into
     * keywords.
     */
    private static String ARG_PARAM1 = "ARG_PARAM1";
    /**
     * One-based page number sent to the presenter; it is reset to 1 on every new query and
     * incremented by the scroll listener.
     */
    private int currentPage;
    /**
     * The adapter holds this same list, so every change here must be followed by a notify call on
     * flashShotListAdapter.
     */
    List<FlashShotCategoryListBean.Data> listBeanDataList = new ArrayList<>();
    private FlashShotListAdapterV3 flashShotListAdapter;
    /**
     * Blocks a second page request while one is pending; the scroll listener sets it, and onError,
     * onOver and onRequestSucess clear it.
     */
    private boolean isLoadingRecommend; // 加载底部推荐
    private Activity mActivity;
    private RecyclerView recycler;
    private LinearLayout noDataView;
    /**
     * Price-sort state cycled by priceSortLin: it is 0 before the first tap, then alternates
     * between 1 and 2, and is kept equal to isAsc.
     */
    private int defaultSort = 0;
    private String keywords;
    private LinearLayoutCompat priceSortLin,allSortLin;
    private AppCompatImageView priceSortImg, sanjiao;
    private View dialogBtn1, dialogBtn2, dialogBtn3;
    private AppCompatImageView dialogBtn4Image;
    private RelativeLayout dialogView;
    private View space;
    /**
     * Sent with every request; dialogBtn4 sets it to match the new selected state of
     * dialogBtn4Image.
     */
    private boolean showNoStock = true;
    private TextView sortText;
    /**
     * awardTall and isSale stay 0 until a dialog option sets them to 1 or 2, and their values go
     * unchanged to the presenter.
     */
    private int awardTall;
    private int isSale;
    private int isAsc = 0;
    /**
     * True when the last non-null response had at least one item; an empty page stops further
     * loads from the scroll listener.
     */
    private boolean isHasNextPage;
    /**
     * Fixed at 2 and sent unchanged with every request.
     */
    private int queryType = 2;


    /**
     * Stores the keyword in the arguments bundle, which Android keeps across fragment re-creation;
     * initEvent reads it back.
     */
    public static FlashShotHomeFragmentChild1V2 newInstance(String param1) {
        FlashShotHomeFragmentChild1V2 fragment = new FlashShotHomeFragmentChild1V2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts a fresh query: dropping the old rows and going back to page 1 keeps appended results
     * from mixing with an earlier query.
     */
    @Override
    public void requestData() {
        LogUtils.d("test", "LocalLifeFragmentV2 requestData");
        listBeanDataList.clear();
        currentPage = 1;
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The argument order is keyword, page, isAsc, showNoStock, queryType, isSale, awardTall;
        // the result is handled in onRequestSucess, onError or onOver.
        presenter.getProductByCategoryDescription(keywords,currentPage,isAsc,showNoStock,queryType,isSale,awardTall);
    }

    @Override
    protected FlashShotPresenter createPresenter() {
        return new FlashShotPresenter(this);
    }

    @Override
    protected void initEvent() {
        // Relies on the arguments set by newInstance; every later request uses the keyword read
        // here.
        keywords = getArguments().getString(ARG_PARAM1);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        // mActivity must be set before initView, which uses it for dip2px, the layout manager, the
        // decoration and the adapter.
        mActivity = getActivity();
        initView(mainView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty view shows when no rows are held, for example when the user returns before any
        // response arrives; the sort dialog is closed on every resume.
        if (listBeanDataList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
        dialogView.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable e) {
        // Clears the loading guard so that scrolling to the bottom can request again; the list and
        // the empty view are left as they were.
        isLoadingRecommend = false;
    }

    @Override
    public void onRequestSucess(Object o) {


        if (o instanceof FlashShotCategoryListBean) {
            isLoadingRecommend = false;
            FlashShotCategoryListBean bean = (FlashShotCategoryListBean) o;
            // A null data list leaves the rows, the empty view and isHasNextPage unchanged.
            if (bean.getData() != null) {
                if (bean.getData().size() > 0) {
                    listBeanDataList.addAll(bean.getData());
                }
                // A full refresh is used even when a page is appended; for example, 20 existing
                // rows plus 10 new ones means all 30 rows are rebound.
                flashShotListAdapter.notifyDataSetChanged();
                isHasNextPage = bean.getData().size() > 0;
                if (listBeanDataList.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public void onOver() {
        isLoadingRecommend = false;
    }


    private void initView(View view) {
        //条目列表
        recycler = view.findViewById(R.id.recycler);
        NestedScrollView scrollView = view.findViewById(R.id.nestedScrollView);
        noDataView = view.findViewById(R.id.NoDataView);
        ImageView noDataImage = view.findViewById(R.id.no_data_iv);
        priceSortLin = view.findViewById(R.id.priceSortLin);
        priceSortImg = view.findViewById(R.id.priceSortImg);
        allSortLin = view.findViewById(R.id.allSortLin);
        sanjiao = view.findViewById(R.id.sanjiao);
        sortText = view.findViewById(R.id.sortText);
        dialogView = view.findViewById(R.id.dialogView);
        space = view.findViewById(R.id.space);
        dialogBtn1 = view.findViewById(R.id.dialogBtn1);
        dialogBtn2 = view.findViewById(R.id.dialogBtn2);
        dialogBtn3 = view.findViewById(R.id.dialogBtn3);
        LinearLayoutCompat dialogBtn4 = view.findViewById(R.id.dialogBtn4);
        dialogBtn4Image = view.findViewById(R.id.dialogBtn4Image);


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The spacer gets a fixed height from dip2px(mActivity, 900) rather than its layout
        // height.
        params.height = dip2px(mActivity, 900);
        space.setLayoutParams(params);


        space.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dialogView.setVisibility(View.GONE);
                // Returning false leaves the event unconsumed, so the click listener set below
                // also receives the tap.
                return false;
            }
        });
        //添加监听
        space.setOnClickListener(this);
        dialogBtn1.setOnClickListener(this);
        dialogBtn2.setOnClickListener(this);
        dialogBtn3.setOnClickListener(this);
        dialogBtn4.setOnClickListener(this);
        allSortLin.setOnClickListener(this);
        priceSortLin.setOnClickListener(this);
        noDataImage.setBackgroundResource(R.mipmap.icon_no_data_order);

        //初始化列表条目
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        recycler.setLayoutManager(layoutManager);
        recycler.setNestedScrollingEnabled(false);
        MyDecoration myDecoration = new MyDecoration(mActivity, LinearLayoutManager.VERTICAL, R.drawable.shape_pic_divider2);
        recycler.addItemDecoration(myDecoration);

        flashShotListAdapter = new FlashShotListAdapterV3(mActivity, listBeanDataList, new FlashShotListAdapterV3.OnItemClickListener() {
            @Override
            public void onItemClick(int positon) {
                // The size check avoids a get on an empty list; every item opens the detail screen
                // with shopType 2.
                if (listBeanDataList.size() > 0) {
                    navigationToFlashShotDetailsActivity(listBeanDataList.get(positon).getId(), listBeanDataList.get(positon).getAuctionId(),2);
                }
            }
        });
        recycler.setAdapter(flashShotListAdapter);




        //监听NestedScrollView滑动事件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //滑动到底部 加载更多
                    if (!isLoadingRecommend && isHasNextPage && scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        LogUtils.d("test", "底部=");
                        isLoadingRecommend = true;
                        currentPage = currentPage + 1;
                        getData();
                    }
                }
            });
        }


    }

    /**
     * 跳转到闪拍详情页面
     *
     * @param productId
     */
    private void navigationToFlashShotDetailsActivity(int productId,int auctionId ,int shopType) {
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putInt("auctionId",auctionId);
        bundle.putInt("shopType", shopType);
        NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);

    }

    @Override
    protected String setTitle() {
        // This child fragment has no title.
        return null;
    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_fragment_flash_shot_child_1_v2;
    }

    @Override
    public void onClick(View view) {
        // Each branch that changes a query field follows the same steps: clear listBeanDataList,
        // notify the adapter so it does not bind rows that are gone, reset currentPage to 1, then
        // call getData.
        switch (view.getId()) {
            case R.id.allSortLin:
                // allSortLin only shows or hides the filter dialog and does not refetch.
                if (dialogView.getVisibility() == View.VISIBLE) {
                    dialogView.setVisibility(View.GONE);
                } else {
                    dialogView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.priceSortLin:
                dialogView.setVisibility(View.GONE);
                // Cycle: the first tap goes from 0 to 1, then 1 to 2 and 2 to 1, so the state
                // never returns to 0; isAsc and the icon follow defaultSort.
                if (defaultSort == 0) {
                    defaultSort = 1;
                    isAsc = 1;
                    priceSortImg.setBackgroundResource(R.drawable.icon_sort2);
                } else if (defaultSort == 1) {
                    defaultSort = 2;
                    isAsc = 2;
                    priceSortImg.setBackgroundResource(R.drawable.icon_sort3);
                } else if (defaultSort == 2) {
                    defaultSort = 1;
                    isAsc = 1;
                    priceSortImg.setBackgroundResource(R.drawable.icon_sort2);
                }
                listBeanDataList.clear();
                // The list shows empty from here until the new page arrives.
                flashShotListAdapter.notifyDataSetChanged();
                currentPage = 1;
                getData();
                break;
            case R.id.space:
                dialogView.setVisibility(View.GONE);
                break;
            case R.id.dialogBtn1:
                dialogView.setVisibility(View.GONE);
                sanjiao.setBackgroundResource(R.drawable.icon_sanjiao_16_top_red);
                sortText.setText("综合");
                dialogBtn1.setSelected(true);
                dialogBtn2.setSelected(false);
                dialogBtn3.setSelected(false);
                // This option sets both filters to 2 and also resets the price sort to state 1, as
                // if priceSortLin had been tapped once.
                awardTall = 2;
                isSale = 2;
                defaultSort = 1;
                isAsc = 1;
                priceSortImg.setBackgroundResource(R.drawable.icon_sort2);
                listBeanDataList.clear();
                flashShotListAdapter.notifyDataSetChanged();
                currentPage = 1;
                getData();
                break;
            case R.id.dialogBtn2:
                dialogView.setVisibility(View.GONE);
                sanjiao.setBackgroundResource(R.drawable.icon_sanjiao_16_top_red);
                sortText.setText("人气爆品");
                dialogBtn1.setSelected(false);
                dialogBtn2.setSelected(true);
                dialogBtn3.setSelected(false);
                // Compared with the first option only isSale differs, and the current price sort
                // state is kept.
                isSale = 1;
                awardTall = 2;
                listBeanDataList.clear();
                flashShotListAdapter.notifyDataSetChanged();
                currentPage = 1;
                getData();
                break;
            case R.id.dialogBtn3:
                dialogView.setVisibility(View.GONE);
                sanjiao.setBackgroundResource(R.drawable.icon_sanjiao_16_top_red);
                sortText.setText("奖励最高");
                dialogBtn1.setSelected(false);
                dialogBtn2.setSelected(false);
                dialogBtn3.setSelected(true);
                // The reverse of the previous option: awardTall is 1 and isSale is 2, and the
                // price sort is kept.
                awardTall = 1;
                isSale = 2;
                listBeanDataList.clear();
                flashShotListAdapter.notifyDataSetChanged();
                currentPage = 1;
                getData();
                break;
            case R.id.dialogBtn4:
                dialogView.setVisibility(View.GONE);
                // The flag follows the image's new selected state: selected gives showNoStock
                // true, unselected gives false.
                if (dialogBtn4Image.isSelected()) {
                    dialogBtn4Image.setSelected(false);
                    showNoStock = false;
                } else {
                    dialogBtn4Image.setSelected(true);
                    showNoStock = true;
                }
                listBeanDataList.clear();
                flashShotListAdapter.notifyDataSetChanged();
                currentPage = 1;
                getData();
                break;
            default:
                break;
        }
    }
}
