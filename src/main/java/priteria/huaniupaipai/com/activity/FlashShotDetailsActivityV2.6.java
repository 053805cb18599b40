package priteria.huaniupaipai.com.activity;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import okhttp3.WebSocket;

import okio.ByteString;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.AuctionAddPeopleAdapterV2;
import priteria.huaniupaipai.com.activity.adapter.GoodsDetailsAdapter;
import priteria.huaniupaipai.com.activity.adapter.ProductBannerAdapter;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.ProductImageBean;
import priteria.huaniupaipai.com.framework.bean.RoomIdBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.utils.ImageBigUtils;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.AutoPollRecyclerView;

/**
 * Flash-auction product detail screen: banner with optional video, detail images, prices and
 * savings, subscribe state, stock-based submit button, and a scrolling list of joined users with a
 * faded top edge.
 */
public class FlashShotDetailsActivityV2 extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private ViewPager viewpagerBanner;
    AppCompatActivity mActivity;
    private ViewStockBean viewStockBean;//库存
    private List<ViewStockBean.Data> listStock = new ArrayList<>();
    private int myIdentity;
    private int intentRoomId;
    private boolean mIsAutoPlay = true;
    private RecyclerView goodsDetailsRecycler;
    private int currentRoomStatus = 0;
    private int layerId;
    private AppCompatImageView submitImage;
    private TextView submitText;
    private TextView subscribeText;//订阅文本
    private AppCompatImageView subscribeImage;//订阅图标
    WebSocket mWebSocket;
    private ProductBean.Data productBeanData;
    ProductBannerAdapter bannerAdapter2;
    private AutoPollRecyclerView recyclerNewUserAdd;
    private AuctionAddPeopleAdapterV2 auctionAddPeopleAdapter;
    private List<SocketRoomDetailsBean.Records> roomUserList = new ArrayList<>();
    private ObservableList<RoomIdBean.PriceList> mRecordList;
    private double totalIncome;//收益
    private int memberId = 0;
    private double finalPrice;

    private RelativeLayout bannerNumRel;
    private TextView bannerNum;
    private String productImage;

    private TextView title;
    private TextView startPrice2;
    private TextView endPrice2;
    private TextView noStock;
    private TextView earnings;
    private TextView auctionSingleEarnings;
    private TextView auctionSingleEarnings2;
    private Bundle bundle;

    /**
     * 做顶部渐变效果
     */
    private void doTopGradualEffect() {
        try {
            Paint mPaint = new Paint();
            final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            mPaint.setXfermode(xfermode);
            // Alpha runs from 0 at y=0 to full at y=100, and CLAMP keeps it full below that. With
            // DST_IN the rows drawn over the top 200px fade in from nothing, and everything lower
            // is left as drawn.
            final LinearGradient shader = new LinearGradient(0, 0, 0, 100, new int[]{0x00000000, 0xFF000000}, null, Shader.TileMode.CLAMP);
            recyclerNewUserAdd.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);

                    // The layer is opened before the items are drawn and closed in onDrawOver
                    // after them. This lets the gradient below mask only the item pixels. layerId
                    // carries the save count between the two callbacks, so they must stay paired.
                    layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), mPaint, Canvas.ALL_SAVE_FLAG);

                }

                @Override
                public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDrawOver(c, parent, state);
                    mPaint.setXfermode(xfermode);
                    mPaint.setShader(shader);
                    c.drawRect(0, 0, parent.getRight(), 200, mPaint);
                    // Cleared so the layer paint passed to the next saveLayer composites the layer
                    // back without the DST_IN mode.
                    mPaint.setXfermode(null);
                    c.restoreToCount(layerId);
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            });
            auctionAddPeopleAdapter = new AuctionAddPeopleAdapterV2(mActivity, roomUserList);
            recyclerNewUserAdd.setAdapter(auctionAddPeopleAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecord(boolean isFinishOrWin, double incrementalPrice) {
        LogUtils.e("test", "是否加价完毕并显示结果=" + isFinishOrWin);
        // Runs outside the try, so mRecordList must be non-null before this is called.
        LogUtils.e("test", "mRecordList=" + mRecordList.size());
        if (isFinishOrWin) {
            try {
                totalIncome = 0;
                int myCounter = 0;
                for (int i = 0; i < mRecordList.size(); i++) {
                    // memberId starts at 0, so until it is set this counts only records whose user
                    // id is 0.
                    if (memberId == mRecordList.get(i).getUserId()) {
                        myCounter++;
                    }
                    // The final price is taken from the first record in the list.
                    if (i == 0) {
                        finalPrice = mRecordList.get(i).getPrice();
                    }
                }
                if (productBeanData != null) {
                    // Income is my bid count times the increment times a rate: 0.1 when myIdentity
                    // is 0, otherwise 0.5. For example 4 own bids at 2.0 give 0.8 or 4.0. It stays
                    // 0 when productBeanData is null.
                    totalIncome = myCounter * incrementalPrice * (myIdentity == 0 ? 0.1 : 0.5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //socket连接部分开始
    public void send(ByteString byteString) {
        if (mWebSocket != null) {
            mWebSocket.send(byteString);
        }
    }

    public void disconnect(int code, String code2) {
        if (mWebSocket != null) {
            mWebSocket.close(code, code2);
        }
    }

    private void initProductInfo() {
        try {
            if (productBeanData == null) {
                return;
            }

            if(productBeanData.getProductBasicVo()==null){
                return;
            }

            String albumPics = productBeanData.getProductBasicVo().getAlbumPics();
            String videoUrl = productBeanData.getProductBasicVo().getVideo();
            String pic = productBeanData.getProductBasicVo().getPic();
            String detailPics = productBeanData.getProductBasicVo().getDetailPics();

            title.setText(productBeanData.getProductBasicVo().getName());
            // Only ProductBasicVo is null-checked. A null AuctionProductBasicVo throws here and
            // lands in the catch, so the fields after this line are left unset.
            startPrice2.setText("¥" + StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()));

            String s = StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice());
            endPrice2.setText("¥" + s);

            // Savings are the capping price minus the guaranteed price, shown the same way in both
            // views.
            auctionSingleEarnings.setText("可省" + StringUtils.formatDoublePointTwoV2(
                    productBeanData.getAuctionProductBasicVo().getCappingPrice() - productBeanData.getAuctionProductBasicVo().getGuaranteedPrice()) + "元");
            auctionSingleEarnings2.setText("可省" + StringUtils.formatDoublePointTwoV2(
                    productBeanData.getAuctionProductBasicVo().getCappingPrice() - productBeanData.getAuctionProductBasicVo().getGuaranteedPrice()) + "元");

            List<ProductImageBean> productImageList = new ArrayList<>();
            ArrayList<String> mListDetailPics = new ArrayList<>();
            ProductImageBean productImageBean1 = new ProductImageBean();
            boolean hasVideo = false;
            // A video becomes the first banner item and borrows the first album picture as its
            // URL. If albumPics is empty, the video item is never added and no banner is built.
            if (!TextUtils.isEmpty(videoUrl)) {
                hasVideo = true;
                productImageBean1.setVideo(true);
                productImageBean1.setVideoUrl(videoUrl);
                mIsAutoPlay = false;
            }

            if (!TextUtils.isEmpty(albumPics)) {
                if (albumPics.contains("|")) {
                    // split takes a regex, so the bar must be escaped. An unescaped "|" would
                    // split between every character.
                    String[] split = albumPics.split("\\|");

                    for (int i = 0; i < split.length; i++) {
                        if (hasVideo && i == 0) {
                            productImageBean1.setUrl(split[i]);
                            productImageList.add(productImageBean1);
                        } else {
                            ProductImageBean productImageBean = new ProductImageBean();
                            productImageBean.setUrl(split[i]);
                            productImageBean.setVideo(false);
                            productImageList.add(productImageBean);
                        }
                    }
                } else {
                    if (hasVideo) {
                        productImageBean1.setUrl(albumPics);
                        productImageList.add(productImageBean1);
                    } else {
                        ProductImageBean productImageBean = new ProductImageBean();
                        productImageBean.setUrl(albumPics);
                        productImageBean.setVideo(false);
                        productImageList.add(productImageBean);
                    }
                }
                initBanner(productImageList);
            }

            if (!TextUtils.isEmpty(pic)) {
                if (pic.contains("|")) {
                    String[] split = pic.split("\\|");
                    // Only the first picture in pic is kept as the product image.
                    productImage = split[0];
                } else {
                    productImage = pic;
                }
            }

            if (!TextUtils.isEmpty(detailPics)) {
                if (detailPics.contains("|")) {
                    String[] split = detailPics.split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        mListDetailPics.add(split[i]);
                    }
                } else {
                    mListDetailPics.add(detailPics);
                }
                goodsDetailsRecycler.setLayoutManager(new GridLayoutManager(mActivity, 1));
                goodsDetailsRecycler.setNestedScrollingEnabled(false);
                GoodsDetailsAdapter goodsDetailsAdapter = new GoodsDetailsAdapter(mActivity, mListDetailPics, new GoodsDetailsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        ImageBigUtils.openBigImgArrayInCurrentPage(mActivity, mListDetailPics, position);
                    }
                });
                goodsDetailsRecycler.setAdapter(goodsDetailsAdapter);
            }

            // The out-of-stock mark is shown only when the product is opened without a room id.
            if (productBeanData.getProductBasicVo().getStock() <= 0 && intentRoomId == 0) {
                noStock.setVisibility(View.VISIBLE);
            }

            // An isSubscription value of 0 is shown as already subscribed. Any other value is
            // shown as not subscribed.
            if (productBeanData.getProductBasicVo().getIsSubscription() == 0) {
                subscribeImage.setSelected(true);
                subscribeText.setText("已订阅");
            } else {
                subscribeImage.setSelected(false);
                subscribeText.setText("订阅");
            }

            earnings.setText(productBeanData.getAuctionProductBasicVo().getGain());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Current page index in the padded banner list, not in the image list.
     */
    int currentPosition2 = 0;

    /**
     * 初始化轮播图2
     */
    private void initBanner(final List<ProductImageBean> itemList1) {
        try {
            final List<ProductImageBean> itemList2 = new ArrayList<>();

            if (itemList1.size() != 1) {
                // Pads the list into a loop: with 3 images A,B,C the pager holds [C,A,B,C,A], so
                // swiping left from A shows C and swiping right from the last C shows A. A single
                // image gets no padding and no counter.
                itemList2.add(itemList1.get(itemList1.size() - 1));//前补位的数据
            }
            itemList2.addAll(itemList1);

            if (itemList1.size() != 1) {
                itemList2.add(itemList1.get(0));//后补位的数据
            }

            bannerAdapter2 = new ProductBannerAdapter(mActivity, itemList2, new ProductBannerAdapter.onItemClick() {
                @Override
                public void click(int pos) {
                    ProductVideoActivity.ImageBean imageBean = new ProductVideoActivity.ImageBean();
                    imageBean.setItemList(itemList2);
                    Bundle bundle = new Bundle();
                    // pos is an index into the padded list, which is also the list passed on. max
                    // is the count without padding.
                    bundle.putInt("position", pos);
                    bundle.putInt("max", itemList1.size());
                    bundle.putSerializable("imageBean", imageBean);
                    NavigationUtils.navigationToProductVideoActivity(mActivity, bundle);
                }
            });

            viewpagerBanner.setAdapter(bannerAdapter2);
            // Index 1 is the first real image because index 0 holds the padding copy of the last
            // one. This must be set after setAdapter, and it is kept in currentPosition2 for the
            // idle check.
            currentPosition2 = 1;
            viewpagerBanner.setCurrentItem(1);
            viewpagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition2 = position;
                    Log.i("ceshi", "currentPosition2=" + currentPosition2);
                    // Padded index p is shown as p of the real count. The trailing padding page (p
                    // = size+1) is shown as 1, the image it copies.
                    if (currentPosition2 <= itemList1.size()) {
                        bannerNum.setText((currentPosition2 + "/" + itemList1.size()));
                    } else {
                        bannerNum.setText(("1/" + itemList1.size()));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Once the scroll settles on a padding page, jump without animation to the
                    // real page it copies: index 0 goes to size-2 (the real last image), index
                    // size-1 goes to 1 (the real first image). With [C,A,B,C,A] that is 0 to 3 and
                    // 4 to 1.
                    if (state == 0) {
                        Log.i("ceshi", "onPageScrollStateChanged: 滑动状态结束");
                        if (currentPosition2 == 0) {
                            viewpagerBanner.setCurrentItem(itemList2.size() - 2, false);
                        } else if (currentPosition2 == itemList2.size() - 1) {
                            viewpagerBanner.setCurrentItem(1, false);
                        }
                    }
                }
            });
            if (itemList1.size() == 1) {
                bannerNumRel.setVisibility(View.GONE);
            } else {
                bannerNumRel.setVisibility(View.VISIBLE);
                bannerNum.setText(("1/" + itemList1.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the submit button from the start time and stock. currentRoomStatus becomes 1 only when
     * the start is still ahead. It becomes 0 when the auction is running and has stock, or has no
     * stock data. The sold-out state leaves it unchanged.
     */
    private void initUnStartAuction() {
        if (productBeanData == null) {
            return;
        }
        if(productBeanData.getAuctionProductBasicVo()== null){
            return;
        }
        if (productBeanData.getAuctionProductBasicVo().getStartTime() != null) {
            long currentTimeMillis = new Date().getTime();
            Date startTime = StringUtils.getDate(productBeanData.getAuctionProductBasicVo().getStartTime());
            // An unparseable start time leaves the button as it was.
            if (startTime != null) {
                long unStartTime = startTime.getTime() - currentTimeMillis;
                if (unStartTime > 0) {//待开始（未开始）
                    currentRoomStatus = 1;
                    submitText.setText("未开始");
                    submitText.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                    submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                } else {//进行中
                    LogUtils.d("test", "参与闪拍2222");
                    // No stock data counts as available while running. When any stock data is
                    // present, an empty listStock counts as sold out.
                    if (viewStockBean != null) {
                        boolean hasStock = false;
                        for (int i = 0; i < listStock.size(); i++) {
                            if (listStock.get(i).getStock() > 0) {
                                hasStock = true;
                                break;
                            }
                        }
                        if (!hasStock) {
                            submitText.setText("已抢光");
                            submitText.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                            submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                        } else {
                            currentRoomStatus = 0;
                            submitText.setText("参与闪拍");
                            submitText.setTextColor(getResources().getColor(R.color.white));
                            submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
                        }
                    } else {
                        currentRoomStatus = 0;
                        submitText.setText("参与闪拍");
                        submitText.setTextColor(getResources().getColor(R.color.white));
                        submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
                    }
                }
            }
        } else {
            // Without a start time and without stock data, the button is not touched.
            if (viewStockBean != null) {
                boolean hasStock = false;
                for (int i = 0; i < listStock.size(); i++) {
                    if (listStock.get(i).getStock() > 0) {
                        hasStock = true;
                        break;
                    }
                }
                if (!hasStock) {
                    submitText.setText("已抢光");
                    submitText.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                    submitImage.setBackgroundResource(R.drawable.shape_right_corner8_edf1f7);
                } else {
                    LogUtils.d("test", "参与闪拍11111");
                    currentRoomStatus = 0;
                    submitText.setText("参与闪拍");
                    submitText.setTextColor(getResources().getColor(R.color.white));
                    submitImage.setBackgroundResource(R.drawable.shape_right_corner8_ff8960_to_ff62a5);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onOver() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
