/*
 * Runs a refund-request screen for a coupon order. initData registers with EventBus, wires the
 * views, reads orderId from the intent and any stored location, then asks the presenter for order
 * details; the answer comes back through onRequestSucess, which fills and locks the phone field.
 * Tapping the cover image checks storage permission, either directly or after
 * onRequestPermissionsResult, and opens the picture picker. The chosen picture returns through
 * onEvent, which uploads it and keeps the returned address in coverImage for submit. The EventBus
 * registration made in initData is undone in onDestroy.
 */
package priteria.huaniupaipai.com.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;

import com.m7.imkfsdk.utils.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.GroupCouponOrderDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.GroupCouponOrderDetailsBean;
import priteria.huaniupaipai.com.framework.netUtil.FileUploadObserver;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.openCamera.activity.PictureListActivity;
import priteria.huaniupaipai.com.framework.openCamera.bean.PictureBean;
import priteria.huaniupaipai.com.framework.openCamera.videorecord.PhotoCount;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Serves as click listener for its own views and as the presenter's callback, since
 * createPresenter hands this to the presenter.
 */
public class RefundActivity extends BaseActivity<GroupCouponOrderDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private LinearLayoutCompat refundTypeLin;
    private TextView refundTypeText;
    private LinearLayoutCompat refundReasonLin;
    private TextView reasonText;
    private TextView refundPrice;
    private EditText editTextPhone;
    private TextView editTextLength;
    private EditText editText;
    private AppCompatImageView cover;
    private TextView submit;
    private int orderId;
    /**
     * Stays null until a detail response with non-null data arrives.
     */
    private GroupCouponOrderDetailsBean.Data beanData;
    protected String[] needPermissions = { Manifest.permission.CAMERA};//相机权限
    /**
     * This array, not needPermissions, is what the cover tap passes to requestPermissions.
     */
    protected String[] needPermissions2 = { Manifest.permission.READ_EXTERNAL_STORAGE};//本地读取权限
    private AppCompatActivity mActivity;
    /**
     * Set only by a successful upload with non-empty data, so it is still null at submit if no
     * picture was uploaded.
     */
    private String coverImage;//上传后的图片地址

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected GroupCouponOrderDetailsPresenter createPresenter() {
        return new GroupCouponOrderDetailsPresenter(this);
    }


    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so EventBus stops holding and calling this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        try {
            // Registering comes first so a picker result posted later can reach onEvent.
            EventBus.getDefault().register(this);
            mActivity=this;
            // initView must run before the detail request, because onRequestSucess writes into
            // editTextPhone.
            presenter.initData(this);
            initView();
            Bundle bundle = getIntent().getExtras();
            // With no extras, bundle is null and this throws; the catch below swallows it, so no
            // detail request is sent.
            orderId = bundle.getInt("orderId");
            String longitude = "";
            String latitude = "";
            // latitudeInfo is stored as a JSON string with longitude and latitude keys; when it is
            // absent, both values go to the presenter as empty strings.
            if (!TextUtils.isEmpty(SPUtils.getInstance(mActivity).getString("latitudeInfo", ""))) {
                JSONObject jsonObject = new JSONObject(SPUtils.getInstance(mActivity).getString("latitudeInfo", ""));
                longitude = jsonObject.getString("longitude");
                latitude = jsonObject.getString("latitude");
            }
            // The result is delivered asynchronously to onRequestSucess, or onError on failure.
            presenter.getCouponOrderDetail(orderId, longitude, latitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus消息通信 接收选择的图片并上传
     */
    @Subscribe
    public void onEvent(Message msg) {
        // Only REFUND_IMAGE is handled, the same code addPic passes to the picker as eventCode.
        if (msg.what == EventBusConstant.REFUND_IMAGE) {
            List<PictureBean> pictureListSelect = new ArrayList<>();
            // Copies the shared static selection list so later changes to it do not affect this
            // upload; only the first picture is used, matching the count of 1 asked of the picker.
            List<PictureBean> listSelect = (ArrayList<PictureBean>) PhotoCount.photoPaths.clone();
            // An empty selection uploads nothing and never shows the loading view.
            if (listSelect.size() > 0) {
                pictureListSelect.add(listSelect.get(0));
                File file = new File(pictureListSelect.get(0).getPath());
                // Each upload outcome calls dismiss, so the loading view closes on both success
                // and failure.
                showLoading();
                presenter.uploadFile(file, new FileUploadObserver<BaseStringBean>() {
                    @Override
                    public void onUpLoadSuccess(BaseStringBean responseBody) {
                        dismiss();
                        // An empty response leaves the earlier coverImage and thumbnail as they
                        // were.
                        if (!TextUtils.isEmpty(responseBody.getData())) {
                            coverImage = responseBody.getData();
                            GlideUtil.loadCircleImage(mActivity, coverImage, 8, cover);
                        }
                    }

                    @Override
                    public void onUpLoadFail(Throwable e) {
                        dismiss();
                        DialogInstance.showToastDialog(mActivity, "上传失败", 2);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
            }
        }
    }


    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onRequestSucess(Object data) {
        // The presenter may report other result types; only an order-detail bean is applied here.
        if (data instanceof GroupCouponOrderDetailsBean) {
            GroupCouponOrderDetailsBean tempBean = (GroupCouponOrderDetailsBean) data;
            if (tempBean.getData() != null) {
                beanData = tempBean.getData();
                editTextPhone.setText(beanData.getSecondPhone());
                // The phone number comes from the order and is locked so it can't be edited.
                editTextPhone.setEnabled(false);
            }
        }
    }

    @Override
    public void onOver() {

    }

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        refundTypeLin = (LinearLayoutCompat) findViewById(R.id.refundTypeLin);
        refundTypeText = (TextView) findViewById(R.id.refundTypeText);
        refundReasonLin = (LinearLayoutCompat) findViewById(R.id.refundReasonLin);
        reasonText = (TextView) findViewById(R.id.reasonText);
        refundPrice = (TextView) findViewById(R.id.refundPrice);
        editTextLength = (TextView) findViewById(R.id.editTextLength);
        editText = (EditText) findViewById(R.id.editText);
        cover = (AppCompatImageView) findViewById(R.id.cover);
        editTextPhone = (EditText) findViewById(R.id.editTextPhone);
        submit = (TextView) findViewById(R.id.submit);

        submit.setOnClickListener(this);
        cover.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        refundTypeLin.setOnClickListener(this);
        refundReasonLin.setOnClickListener(this);
        commonTitle.setText("申请退款");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//正在输入时调用的方法
                int index = editText.getText().toString().length();
                // Shows 170 minus the current length; for example, 20 typed characters show 150.
                editTextLength.setText("您还可以输入" + (170 - index) + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.refundTypeLin:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                break;
            case R.id.refundReasonLin:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Five fixed reasons; the picked text lands in reasonText, which submit then
                // requires to be non-empty.
                List<String> strings = new ArrayList<>();
                strings.add("多拍、拍错、不想要");
                strings.add("协商一致退款");
                strings.add("缺货");
                strings.add("发货慢");
                strings.add("其他");
                DialogInstance.showRefundOrderDialog(getSupportFragmentManager(),mActivity, strings, new DialogInstance.DialogReturnStrListerner() {
                    @Override
                    public void getData(String mData) {
                        reasonText.setText(mData);
                    }
                });
                break;
            case R.id.submit:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // A reason is required; the description and cover picture are optional.
                if(TextUtils.isEmpty(reasonText.getText().toString())){
                    DialogInstance.showToastDialog(mActivity, "请选择退款原因", 2);
                    return;
                }
                // The map holds the reason text, the free-text description and the uploaded
                // picture address, which may be null.
                Map<String, String> map = new HashMap<String, String>();
                map.put("reason", reasonText.getText().toString());
                map.put("content", editText.getText().toString());
                map.put("cover", coverImage);


                break;
            case R.id.cover:
                //先判断读取存储权限
                if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL);
                } else {
                    addPic();
                }
        }
    }

    /**
     * Ties the permission request made in onClick to its handling in onRequestPermissionsResult.
     */
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL = 101;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //权限 使用结果
        if (PERMISSON_REQUESTCODE_WRITE_EXTERNAL == requestCode) {
            // The picker opens only if every requested permission was granted; a denial does
            // nothing.
            if (verifyPermissions(grantResults)) {
                addPic();
            }
        }
    }

    private void addPic() {
        // Permission is checked again because addPic is reached both from the click and from the
        // permission result.
        if (CheckComappPermission.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent_img = new Intent(mActivity, PictureListActivity.class);
            // Asks the picker for a single image with a 4:3 scale and the REFUND_IMAGE event code,
            // which onEvent listens for.
            intent_img.putExtra("count", 1);
            intent_img.putExtra("activityId", 0);
            intent_img.putExtra("type", 1);
            intent_img.putExtra("scaleX", 4);
            intent_img.putExtra("scaleY", 3);
            intent_img.putExtra("tag", 2);
            intent_img.putExtra("eventCode", EventBusConstant.REFUND_IMAGE);
            startActivity(intent_img);
        }
    }

    /**
     * 校验是否有相应的权限
     */
    private boolean verifyPermissions(int[] grantResults) {
        //通过遍历grantResults的数据来检验使用的权限
        for (int grantResult : grantResults) {
            // Any single denial fails the check; an empty grantResults array skips the loop and
            // returns true.
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
