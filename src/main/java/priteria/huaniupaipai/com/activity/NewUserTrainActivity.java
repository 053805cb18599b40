/*
 * Runs a three-step tutorial on one screen. btn1 reveals btn2 and btn2 reveals btn3, and btn3 asks
 * for the bargain result once the tutorial data has loaded, or fetches that data again if it has
 * not. A bargain reply with entries hides btn3 and opens a red-envelope dialog showing the last
 * entry's profit. Confirming that dialog passes the bean on in a Bundle and finishes this page.
 * The background image height is scaled from the screen width.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.MainPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.NoviceTutorialBargainBean;
import priteria.huaniupaipai.com.framework.NoviceTutorialDataBean;
import priteria.huaniupaipai.com.framework.utils.DensityUtil;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 *  新人教程
 */
public class NewUserTrainActivity extends BaseActivity<MainPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private AppCompatImageView imageBg;
    private View btn1;
    private View btn2;
    private View btn3;
    private int positionImage;
    private AppCompatActivity mActivity;
    /**
     * Set when the tutorial data reply arrives; btn3 checks it before requesting the bargain.
     */
    private NoviceTutorialDataBean noviceTutorialDataBean;

    @Override
    protected void parseArgumentsFromIntent( Intent intent) {

    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);
        initView();
        // Called after initView so the reply can change views that are already bound.
        presenter.getNoviceTutorialData();
    }

    @Override
    public void onRequestSucess(Object o) {
        // Closes the loading indicator that btn3 shows before its bargain request.
        dismiss();
        if(o instanceof NoviceTutorialBargainBean){
            final NoviceTutorialBargainBean noviceTutorialBargainBean = (NoviceTutorialBargainBean) o;
            // A null or empty list shows no dialog and keeps btn3 visible, so the user can tap
            // again.
            if(noviceTutorialBargainBean.getData()!=null && !noviceTutorialBargainBean.getData().isEmpty()){
                btn3.setVisibility(View.GONE);
                LogUtils.d("test", "showRedEnvelopeDialogV2");
                List<NoviceTutorialBargainBean.Data> list= noviceTutorialBargainBean.getData();
                // The dialog amount is the last entry's profit, the same entry
                // NewUserRedEnvelopeActivity puts in its header.
                DialogInstance.showRedEnvelopeDialogV2(mActivity, StringUtils.formatDoublePointTwoV2(list.get(list.size() - 1).getProfit()), new DialogInstance.DialogReturnStrListerner() {
                    @Override
                    public void getData(String data) {
                        Bundle bundle = new Bundle();
                        // Stored under "data", the key NewUserRedEnvelopeActivity reads with
                        // getSerializable.
                        bundle.putSerializable("data",noviceTutorialBargainBean);
                        NavigationUtils.navigationToRedEnvelopeActivityV2(mActivity,bundle);
                        finishActivity();
                    }
                });
            }
        }else if (o instanceof NoviceTutorialDataBean){
            // Only the reply object is kept; its presence is what lets btn3 move on to the bargain
            // request.
            noviceTutorialDataBean  =(NoviceTutorialDataBean) o;
            noviceTutorialDataBean.getData();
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
        // Reset on every view setup.
        positionImage=0;
        this.imageBg=(AppCompatImageView)findViewById(R.id.imageBg);
        this.btn1=(View)findViewById(R.id.btn1);
        this.btn2=(View)findViewById(R.id.btn2);
        this.btn3=(View)findViewById(R.id.btn3);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        //背景图高度按屏幕宽度等比计算
        params.height = (int) ((double) DensityUtil.getScreenWidth(mActivity) / 0.563829787234043);
        LogUtils.d("test", "height="+(DensityUtil.getScreenWidth(mActivity)/0.563829787234043));
        imageBg.setLayoutParams(params);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The steps only go forward: each button hides itself and shows the next one, so btn1 →
        // btn2 → btn3 happens once per visit.
        switch (v.getId()){
            case R.id.btn1:
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                break;
            case R.id.btn2:
                btn2.setVisibility(View.GONE);
                btn3.setVisibility(View.VISIBLE);
                break;
            case R.id.btn3:
                // Without the tutorial data, the tap only refetches it and shows no loading
                // indicator; the user must tap btn3 again after it arrives.
                if(noviceTutorialDataBean!=null){
                    showLoading();
                    presenter.noviceTutorialBargain();
                }else {
                    presenter.getNoviceTutorialData();
                }
                break;
            case R.id.imageBg:
                // positionImage goes 0 → 1 → 2 and then stays at 2.
                if(positionImage==0){
                    positionImage =1;
                }else if(positionImage==1){
                    positionImage =2;
                }
                break;

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wactivity;
    }

}
