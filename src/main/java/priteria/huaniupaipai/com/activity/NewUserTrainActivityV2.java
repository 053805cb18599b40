/*
 * Shows a new-user product list twice from one shared list. initView builds two RecyclerViews,
 * then MainPresenter is asked for data, and onRequestSucess copies at most four products into
 * productList before refreshing both adapters. A tap in the first list opens a detail screen with
 * the chosen product's fields in a Bundle, while a tap in the second list or on mainView hides
 * mainView. Clicks on the activity itself pass through a @SingleClick check that drops clicks
 * coming too fast.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.NewUserTrainListAdapter;
import priteria.huaniupaipai.com.activity.presenter.MainPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.NewUserProductBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClickAspect;
import priteria.huaniupaipai.com.framework.utils.aop.XClickUtil;

/**
 * Acts as the presenter's callback target; every callback, whether success, error or completion,
 * calls dismiss() first.
 */
public class NewUserTrainActivityV2 extends BaseActivity<MainPresenter> implements View.OnClickListener,
        CallBackListener<Object> {
    private AppCompatActivity mActivity;
    /**
     * Both adapters wrap the same productList, so each change to the list must be followed by
     * notifying both of them.
     */
    private NewUserTrainListAdapter adapter, adapter2;
    /**
     * Filled only by onRequestSucess; item positions from either adapter index into this list.
     */
    private List<NewUserProductBean.Data> productList = new ArrayList<>();
    /**
     * Last response received, read only inside onRequestSucess.
     */
    private NewUserProductBean newUserProductBean;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wactivity_v2;
    }

    @Override
    protected void initData() {
        // mActivity must be set before initView, which hands it to both adapters and both layout
        // managers.
        mActivity = this;
        // Attaches the presenter before any request; getNewUserData later reports back through the
        // CallBackListener methods here.
        presenter.initData(this);
        initView();
        // Requested after initView so that adapter and adapter2 already exist when onRequestSucess
        // notifies them.
        presenter.getNewUserData();
    }

    /**
     * Static join point descriptor for the execution of onClick, filled once by ajc$preClinit when
     * the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("NewUserTrainActivityV2.java", NewUserTrainActivityV2.class);
        // Describes onClick as a public method of this class that takes one View named view and
        // returns void; onClick reuses this part for each join point it builds.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "priteria.huaniupaipai.com.activity.NewUserTrainActivityV2", "android.view.View", "view", "", "void"), 173);
    }

    // Woven @SingleClick advice: skips the click when it follows too quickly on the previous one
    private static final void onClick_aroundBody1$advice(NewUserTrainActivityV2 newUserTrainActivityV2, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        View clickedView;
        // Scans the join point arguments for the first View; if none is found, clickedView stays
        // null and the click is dropped without running the body.
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                clickedView = null;
                break;
            }
            Object arg = args[i];
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
            i++;
        }
        if (clickedView != null) {
            Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
            // The annotation is read from the reflected onClick method; without it the advice
            // returns and the body never runs.
            if (!method.isAnnotationPresent(SingleClick.class)) {
                return;
            }
            // XClickUtil judges from the view and the annotation's value() whether this click
            // comes too soon after the last one; only a click that passes reaches
            // onClick_aroundBody0.
            if (!XClickUtil.isFastDoubleClick(clickedView, ((SingleClick) method.getAnnotation(SingleClick.class)).value())) {
                onClick_aroundBody0(newUserTrainActivityV2, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Each click gets a fresh join point with this activity as both this and target and the
        // view as its argument, and it then goes through the advice instead of running directly.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onRequestSucess(Object o) {
        // Called before the type check so it also runs when the result is not a
        // NewUserProductBean.
        dismiss();
        if (o instanceof NewUserProductBean) {
            newUserProductBean = (NewUserProductBean) o;
            // Takes up to the first four entries from the response into the shared list, then
            // refreshes both lists from it.
            if (newUserProductBean.getData() != null) {
                // Math.min caps the copy: a response of 7 items adds indices 0 to 3, and one of 2
                // adds both. Entries are appended to whatever productList already holds.
                for (int i = 0; i < Math.min(4, newUserProductBean.getData().size()); i++) {
                    NewUserProductBean.Data data = newUserProductBean.getData().get(i);

                    productList.add(data);
                }
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
            }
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

    private void initView() {
        RecyclerView recycler = findViewById(R.id.recycler);
        RelativeLayout mainView = findViewById(R.id.mainView);
        // Nested scrolling is disabled, so this list does not take part in nested scroll dispatch
        // with its parent.
        recycler.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity,
                RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        adapter = new NewUserTrainListAdapter(mActivity, productList, new
                NewUserTrainListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Bundle bundle = new Bundle();
                        // position indexes the shared productList. The whole item is also passed
                        // as newUserProductBean, which relies on the Data object being
                        // Serializable at runtime.
                        bundle.putInt("productId", productList.get(position).getProductId());
                        bundle.putString("album", productList.get(position).getProductPic());
                        bundle.putString("pic", productList.get(position).getIcon());
                        // The room id is fixed at 0 for this entry point.
                        bundle.putInt("intentRoomId", 0);
                        bundle.putString("name", productList.get(position).getProductName());
                        bundle.putString("guaranteedPrice", productList.get(position).getGuaranteedPrice() + "");
                        bundle.putString("price", productList.get(position).getPrice() + "");

                        bundle.putSerializable("newUserProductBean", (Serializable) productList.get(position));
                        NavigationUtils.navigationToNewUserCourseDetailsActivity(mActivity, bundle);
                    }
                });
        recycler.setAdapter(adapter);


        RecyclerView recycler2 = findViewById(R.id.recycler2);
        recycler2.setNestedScrollingEnabled(false);
        // Vertical scrolling is turned off on this manager, so the second list never scrolls by
        // itself.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mActivity,
                RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycler2.setLayoutManager(linearLayoutManager2);
        adapter2 = new NewUserTrainListAdapter(mActivity, productList,
                new NewUserTrainListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Any item in the second list hides mainView, the same as tapping mainView
                        // itself below.
                        mainView.setVisibility(View.GONE);
                    }
                });
        recycler2.setAdapter(adapter2);


        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainView.setVisibility(View.GONE);
            }
        });

    }


    private static final void onClick_aroundBody0(NewUserTrainActivityV2 activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1057 from a launched activity closes this screen; any other code leaves
        // it open.
        if (resultCode == 1057) {
            finishActivity();
        }
    }
}
