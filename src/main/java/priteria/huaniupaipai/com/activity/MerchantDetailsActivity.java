/*
 * Shows one merchant's profile screen. initData reads the "userId" extra, shows loading and asks
 * the presenter for that shop's details. When a MerchantDetailBean arrives in onRequestSucess,
 * initDataToView fills the header, the sales figures and three lists. The activity passes itself
 * to the presenter's constructor, so the three callback methods are where request results come
 * back, and each of them closes the loading indicator opened in initData. initView must run before
 * any callback or click, because every view field is looked up there.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.GroupBuyGoodsAdapter;
import priteria.huaniupaipai.com.activity.adapter.MerchantAccountAdapter;
import priteria.huaniupaipai.com.activity.adapter.MyTeamAddTabAdapter;
import priteria.huaniupaipai.com.activity.presenter.MerchantDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MerchantDetailBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Implements CallBackListener<Object> so the presenter can hand back any response type; the
 * instanceof check in onRequestSucess picks out the one this screen uses.
 */
public class MerchantDetailsActivity extends BaseActivity<MerchantDetailsPresenter> implements
        View.OnClickListener, CallBackListener<Object> {

    //title
    private AppCompatImageView imageBack,moreMerchantLogo;
    private RelativeLayout commonBack;
    private TextView commonTitle,commonRightTitle;
    private View titleBg;

    //商家详情
    private LinearLayoutCompat merchantMore,tagLL,llAccountEditLL,editBook;
    private TextView merchantName,merchantIntroduce,tag1,tag2;
    private View line;
    private RelativeLayout merchantOnline;

    private AppCompatImageView merchantCover ;
    private RelativeLayout isOnLine;//是否在线

    /**
     * Sales and count figures, filled in initDataToView from the bean; the group amount and visit
     * count are set to empty text there.
     */
    private AppCompatTextView saleTotalMoney,flashShotSale,flashShotAmount,groupSale,groupSaleAmount,visitAmount;

    private RecyclerView recyclerViewAccount,recyclerAddTabNew,recyclerGroup;

    private AppCompatActivity mActivity;
    private MyTeamAddTabAdapter myTeamAddTabAdapterNew;
    private GroupBuyGoodsAdapter groupBuyGoodsAdapter;

    /**
     * Set only in onRequestSucess, so it stays null until the first MerchantDetailBean arrives;
     * initDataToView reads it only after that assignment.
     */
    private MerchantDetailBean.Data merchantDetailBeanData;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_merchant_details;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        // Returns null; the visible title is written to commonTitle in initData instead.
        return null;
    }

    @Override
    protected MerchantDetailsPresenter createPresenter() {
        return new MerchantDetailsPresenter(this);
    }

    @Override
    protected void initData() {
        // Kept as a field so the click handlers and adapters below can use the activity as their
        // context.
        mActivity = this;
        // Must come before the setText on commonTitle, which is null until initView looks it up.
        initView();

        commonTitle.setText("商户详情");

        presenter.initData(this);


        // Every callback path (success, error, over) calls dismiss, so this indicator is closed
        // however the request ends.
        showLoading();

        // getIntExtra returns 0 when the extra is missing, so a caller that omits "userId"
        // requests id 0.
        int userId = getIntent().getIntExtra("userId",0);
        presenter.getShopDetail(userId);
    }

    @Override
    public void onRequestSucess(Object object) {
        // Dismissed before the type check, so a response of another type still closes the loading
        // indicator but changes no views.
        dismiss();
        if (object instanceof MerchantDetailBean){

            // If getData returns null, the first getter in initDataToView throws, its catch prints
            // the trace, and the views keep their layout defaults.
            merchantDetailBeanData  = ((MerchantDetailBean)object).getData();
            initDataToView();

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
     * Binds every view field and registers this activity as click listener; only commonBack,
     * merchantName and moreMerchantLogo match a case in onClick, so taps on merchantMore,
     * merchantOnline and editBook do nothing.
     */
    private void initView(){
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        moreMerchantLogo = findViewById(R.id.moreMerchantLogo);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);


        merchantMore = findViewById(R.id.merchantMore);
        merchantName = findViewById(R.id.merchantName);
        merchantIntroduce = findViewById(R.id.merchantIntroduce);
        tagLL = findViewById(R.id.tagLL);
        tag1 = findViewById(R.id.tag1);
        tag2 = findViewById(R.id.tag2);
        line = findViewById(R.id.line);
        llAccountEditLL = findViewById(R.id.llAccountEditLL);
        editBook = findViewById(R.id.editBook);
        recyclerViewAccount = findViewById(R.id.recyclerViewAccount);
        merchantOnline = findViewById(R.id.merchantOnline);
        
        merchantCover = findViewById(R.id.merchantCover);
        isOnLine = findViewById(R.id.isOnLine);
        
        saleTotalMoney = findViewById(R.id.saleTotalMoney);
        flashShotSale = findViewById(R.id.flashShotSale);
        flashShotAmount = findViewById(R.id.flashShotAmount);
        groupSale = findViewById(R.id.groupSale);
        groupSaleAmount = findViewById(R.id.groupSaleAmount);
        visitAmount = findViewById(R.id.visitAmount);

        recyclerAddTabNew = findViewById(R.id.recyclerAddTabNew);
        recyclerGroup = findViewById(R.id.recyclerGroup);



        commonBack.setOnClickListener(this);
        merchantMore.setOnClickListener(this);
        merchantOnline.setOnClickListener(this);
        editBook.setOnClickListener(this);
        merchantName.setOnClickListener(this);

        moreMerchantLogo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.merchantName:
            // Name and more-logo fall through to one shared case.
            case R.id.moreMerchantLogo:

                // Builds the eight-entry list handed to the dialog as its items.
                List<String> stringList=new ArrayList<>();
                stringList.add("1");
                stringList.add("1");
                stringList.add("1");
                stringList.add("1");
                stringList.add("1");
                stringList.add("1");
                stringList.add("1");
                stringList.add("1");

                DialogInstance.showMerchantMore(getSupportFragmentManager(), mActivity, stringList, new DialogInstance.DialogOneBtnOnclickListerner() {
                    @Override
                    public void Click(int type) {

                        // The callback ignores its type argument, so any choice in the dialog
                        // makes the same navigation call with 0.
                        NavigationUtils.navigationToMerchantDetailsActivity(mActivity,0);

                    }
                });

                break;
        }
    }

    /**
     * Copies bean fields into the header and statistic views, loads the cover, then builds the
     * account grid, the tab row and the group list. The whole body is inside one try, so an
     * exception at any step prints a trace and skips every step after it.
     */
    private void initDataToView(){
        try {

            // TextUtils.isEmpty treats null and "" alike, so a null name shows as empty text
            // instead of the word "null"; the same pattern guards the sales fields below.
            merchantName.setText(TextUtils.isEmpty(merchantDetailBeanData.getName())?"":merchantDetailBeanData.getName());
            // Introduction and the two tags are fixed text; they are not taken from the bean.
            merchantIntroduce.setText("天下湘军，一直秉承着曾国藩带领湘军的精神“霸得蛮，耐得烦”用心专注做湘菜… 提出了“霸蛮·百年的湖南味道” “惟楚有才，于斯为盛”...");

            tag1.setVisibility(View.VISIBLE);
            tag1.setText("深圳湘菜排行第2");

            tag2.setVisibility(View.VISIBLE);
            tag2.setText("入围深圳美食人气榜");

            GlideUtil.loadImage(mActivity, merchantDetailBeanData.getPic(), 0, merchantCover);

            saleTotalMoney.setText(TextUtils.isEmpty(merchantDetailBeanData.getSaleVolume())?"":merchantDetailBeanData.getSaleVolume());
            flashShotSale.setText(TextUtils.isEmpty(merchantDetailBeanData.getAuctionSaleVolume())?"":merchantDetailBeanData.getAuctionSaleVolume());
            // Concatenating with "" turns the count into text, e.g. a count of 5 is shown as "5".
            flashShotAmount.setText(""+merchantDetailBeanData.getAuctionCount());
            groupSale.setText(TextUtils.isEmpty(merchantDetailBeanData.getCouponSaleVolume())?"":merchantDetailBeanData.getCouponSaleVolume());
            groupSaleAmount.setText("");
            visitAmount.setText("");

            // Online marker and the more-logo are made visible only once data has loaded.
            isOnLine.setVisibility(View.VISIBLE);
            moreMerchantLogo.setVisibility(View.VISIBLE);

            // Two-column grid; nested scrolling is off so this list does not dispatch nested
            // scroll events to a scrolling parent.
            recyclerViewAccount.setLayoutManager(new GridLayoutManager(mActivity,2));
            recyclerViewAccount.setNestedScrollingEnabled(false);

            // Seven entries in the two-column grid give four rows (7 / 2 rounded up).
            List<String> list1 = new ArrayList<>();
            list1.add("1");
            list1.add("1");
            list1.add("1");
            list1.add("1");
            list1.add("1");
            list1.add("1");
            list1.add("1");


            MerchantAccountAdapter accountAdapter = new MerchantAccountAdapter(mActivity, list1, new MerchantAccountAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
            recyclerViewAccount.setAdapter(accountAdapter);

            // Two entries, one per tab in the horizontal row.
            List<String> list2 = new ArrayList<>();
            list2.add("团购");
            list2.add("闪拍");

            recyclerAddTabNew.setNestedScrollingEnabled(false);
            recyclerAddTabNew.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            myTeamAddTabAdapterNew = new MyTeamAddTabAdapter(mActivity, list2, new MyTeamAddTabAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Tapping a tab only records its position in the tab adapter; the group list
                    // below is not rebuilt by it.
                    myTeamAddTabAdapterNew.setCurrentPosition(position);
                }
            });
            recyclerAddTabNew.setAdapter(myTeamAddTabAdapterNew);


            // Eight entries, one per row of the vertical group list.
            List<String> list3 = new ArrayList<>();
            list3.add("1");
            list3.add("1");
            list3.add("1");
            list3.add("1");
            list3.add("1");
            list3.add("1");
            list3.add("1");
            list3.add("1");

            recyclerGroup.setNestedScrollingEnabled(false);
            recyclerGroup.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            groupBuyGoodsAdapter = new GroupBuyGoodsAdapter(mActivity, list3, new GroupBuyGoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Records the tapped row's position in the group adapter.
                    groupBuyGoodsAdapter.setCurrentPosition(position);

                }
            });
            recyclerGroup.setAdapter(groupBuyGoodsAdapter);

        }catch (Exception e){
            // Failures are only printed; the screen stays as far as it was filled.
            e.printStackTrace();
        }
    }
}
