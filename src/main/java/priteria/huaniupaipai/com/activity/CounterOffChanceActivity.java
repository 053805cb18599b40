/*
 * Shows the user's bargain chance totals and a paged list of bargain count records. initData
 * creates the record list before the views so the adapter is bound to that same list. It then
 * requests member info and page 1 of the records through MyPresenter. Results arrive in
 * onRequestSucess and are handled by type: a BargainRecordBean updates the counters and appends a
 * page, while a PersonInfoBean toggles the constructLin section. Scrolling to the last item loads
 * the next page by bumping currentPage, and onError rolls the page number back.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.CounterOffChanceAdapter;
import priteria.huaniupaipai.com.fragment.presenter.MyPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.BargainRecordBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class CounterOffChanceActivity extends BaseActivity<MyPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private TextView count;
    private TextView count2;
    private TextView shareBtn;
    private RecyclerView recycler;
    private LinearLayoutCompat constructLin;
    private TextView platformAwardCount;

    @Override
    protected void parseArgumentsFromIntent(Intent datas) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_counter_off_chance;
    }

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(mActivity);
        // This must run before initView, because the adapter keeps this list reference and later
        // pages are appended to the same list.
        recordList = new ArrayList<>();
        initView();
        currentPage = 1;
        presenter.getMemberInfo();
        getData();


    }

    private void getData() {
        // Requests whatever page currentPage holds; if the same page is fetched twice, its records
        // are appended twice, since nothing removes duplicates.
        presenter.getMyBargainCountRecord(currentPage);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.shareBtn:
                NavigationUtils.navigationToInvitationPosterActivity(mActivity);
                break;
        }
    }

    @Override
    public void onRequestSucess(Object o) {
        if (o instanceof BargainRecordBean) {
            BargainRecordBean chanceBean = (BargainRecordBean) o;
            if (chanceBean.getData() != null) {
                BargainRecordBean.Data chanceData = chanceBean.getData();
                // The total is turned into text by string concatenation, so an int sum of 5 shows
                // as "5".
                count.setText(chanceData.getSum() + "");
                platformAwardCount.setText("平台奖励：" + chanceData.getPlatformAwardCount() + "次/天");
                // Pages only accumulate: the list is never cleared, and a null list from the bean
                // would throw here.
                recordList.addAll(chanceData.getList());
                recycler.getAdapter().notifyDataSetChanged();
            }
        } else if (o instanceof PersonInfoBean) {
            PersonInfoBean infoBean = (PersonInfoBean) o;
            if (infoBean.getData() != null) {
                // An identity of 0 hides constructLin and any other value shows it; count2 is set
                // to "1" in both branches.
                if (infoBean.getData().getIdentity() == 0) {
                    count2.setText("1");
                    constructLin.setVisibility(View.GONE);
                } else {
                    count2.setText("1");
                    constructLin.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onError(Throwable e) {
        // This undoes the increment made by the scroll listener. For example, scrolling to the end
        // moves the page from 1 to 2, the request fails, and the page returns to 1 so the next
        // scroll retries page 2. Page 1 is never decremented.
        if (currentPage > 1) {
            currentPage--;
        }
    }

    @Override
    public void onOver() {

    }

    /**
     * This holds the number of the most recently requested page and is shared by initData,
     * getData, onError and the scroll listener.
     */
    private int currentPage;
    List<BargainRecordBean.Data.List> recordList;

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        platformAwardCount = (TextView) findViewById(R.id.platformAwardCount);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        count = (TextView) findViewById(R.id.count);
        count2 = (TextView) findViewById(R.id.count2);
        shareBtn = (TextView) findViewById(R.id.shareBtn);
        constructLin = (LinearLayoutCompat) findViewById(R.id.constructLin);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        commonBack.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        commonTitle.setText("还价机会");

        recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        CounterOffChanceAdapter xAdapter = new CounterOffChanceAdapter(mActivity, recordList);
        recycler.setAdapter(xAdapter);
        // The listener is only attached on API 23 and above, so on older devices no page after the
        // first is ever loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int childCount = recyclerView.getChildCount();
                    // A load needs three things: scrolling has stopped, the last visible position
                    // is the adapter's last index, and children are attached. For example, with 10
                    // items and position 9 visible, page 2 is requested. With an empty list, both
                    // sides equal -1, but childCount 0 blocks the load.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == (itemCount - 1) && childCount > 0) {
                        // Skips the load when Utils.isFastDoubleClick reports a recent call, which
                        // throttles repeated page requests.
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                        currentPage++;
                        getData();
                    }
                }
            });
        }


    }


}
