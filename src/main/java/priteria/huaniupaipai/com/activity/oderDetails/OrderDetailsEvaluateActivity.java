/*
 * Lets the user rate and review one order. initData reads an order id and a product type from the
 * launching intent and asks the presenter for either a product order (type 1) or a group-coupon
 * order (type 2); the typed response that arrives in onRequestSucess fills the header views.
 * Images and a single video are picked in separate list activities, and onEvent checks what comes
 * back over EventBus into mImageList and videoUrl. Submit first checks member status, then uploads
 * images one at a time, then the video, and finally posts the evaluation through doSubmit. The
 * upload state is shared across these callbacks, so a retry reuses uploads that already succeeded.
 */
package priteria.huaniupaipai.com.activity.oderDetails;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.UploadImageAndVideoAdapter;
import priteria.huaniupaipai.com.activity.presenter.OrderDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.GroupCouponOrderDetailsBean;
import priteria.huaniupaipai.com.framework.bean.LocationBean;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV3;
import priteria.huaniupaipai.com.framework.bean.UploadImageAndVideoBean;
import priteria.huaniupaipai.com.framework.netUtil.FileUploadObserver;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.openCamera.activity.PictureListActivity;
import priteria.huaniupaipai.com.framework.openCamera.activity.VideoListActivity;
import priteria.huaniupaipai.com.framework.openCamera.bean.PictureBean;
import priteria.huaniupaipai.com.framework.openCamera.videorecord.PhotoCount;
import priteria.huaniupaipai.com.framework.utils.BitmapUtils;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.RatingBar;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Acts as the click listener for the back area, the anonymity check box and the submit button, and
 * as the CallBackListener the presenter is built with; onError and onOver do nothing here.
 */
public class OrderDetailsEvaluateActivity extends BaseActivity<OrderDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private BaseDialog baseFrozenDialog;
    private int orderId;
    private TextView submit;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private AppCompatImageView cover;
    private TextView goodsName;
    private TextView singlePrice;
    private TextView amount;
    private AppCompatEditText editText;
    private AppCompatTextView editTextLength;
    private RecyclerView recyclerAddImage;
    private RatingBar ratingBar1;
    private CheckBox radioBtn;
    /**
     * Picked images in display order. Each entry keeps its local path and, once uploaded, its
     * server URL; an empty URL marks it as not yet uploaded.
     */
    private List<UploadImageAndVideoBean> mImageList;
    private AppCompatActivity mActivity;
    private UploadImageAndVideoAdapter uploadImageAndVideoAdapter;
    private TextView imageNum;
    private static final int PERMISSON_REQUESTCODE = 100;
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL = 101;
    /**
     * Number of images handled in the current upload pass. doUpload resets it to 0, and
     * uploadImage also uses it as the index of the next image.
     */
    private int uploadSize;
    /**
     * Server URL of the uploaded video. While it is non-empty, uploadVideo skips the upload;
     * deleting the video clears it.
     */
    private String uploadVideoUrl = "";
    /**
     * Image URLs joined with "|" in list order. Each upload pass rebuilds it from empty, and it is
     * sent as evaluatePic.
     */
    private String uploadImageUrl = "";
    /**
     * 1 for a product order, 2 for a group-coupon order, read from the intent extra "type" with
     * default 1. It decides which request initData sends and which bean initDataToView and
     * doSubmit read.
     */
    private int productType;
    private GroupCouponOrderDetailsBean.Data couponBean;
    private OrderInfoBeanV3.Data orderV2;
    boolean doRequest;
    /**
     * Accepted video duration range checked in onEvent. The toasts report these as seconds, so a
     * 4-second or a 16-second clip is rejected.
     */
    int MAX_VIDEO_DURING = 15;
    int MIN_VIDEO_DURING = 5;
    /**
     * Size limits compared against Utils.getFileOrFilesSize(path, 3); the toasts report them in M.
     */
    int MAX_VIDEO_SIZE = 10;
    int MAX_IMAGE_SIZE = 10;
    /**
     * Local path of the chosen video, empty when there is none. A non-empty value caps images at
     * 7, so images plus video stay within 8.
     */
    String videoUrl = "";
    protected String[] needPermissions = {
            Manifest.permission.CAMERA
    };
    protected String[] needPermissions2 = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    @Override
    protected OrderDetailsPresenter createPresenter() {
        return new OrderDetailsPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the finished activity stops receiving
        // picker messages.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        try {
            EventBus.getDefault().register(this);
            mActivity = this;
            initView();
            presenter.initData(this);
            // If the intent carries no extras, the next line throws and the outer catch logs it,
            // so no order request is sent; initView has already run by then.
            Bundle bundle = getIntent().getExtras();
            orderId = bundle.getInt("orderId");
            // Only types 1 and 2 send a request; any other value leaves the header views unfilled.
            productType = bundle.getInt("type", 1);
            if (productType == 1) {
                presenter.getOrderInfo(orderId);
            } else if (productType == 2) {
                String lo = "";
                String la = "";
                // Longitude and latitude default to empty strings. The finally block sends the
                // coupon request even when no location is saved or reading it throws.
                try {
                    if (SPUtils.getInstance(mActivity).getBean("location", LocationBean.class) != null) {
                        LocationBean location = SPUtils.getInstance(mActivity).getBean("location", LocationBean.class);
                        lo = location.getLongitude() + "";
                        la = location.getLatitude() + "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    presenter.getCouponOrderDetail(orderId, lo, la);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucess(Object object) {
        // Dispatches on the runtime type of the response: the two order beans fill the header, and
        // a BaseStringBean with code 1001 counts as a successful evaluation. Other types, other
        // codes and beans with null data are ignored.
        if (object instanceof OrderInfoBeanV3) {
            OrderInfoBeanV3 base = (OrderInfoBeanV3) object;
            if (base.getData() != null) {
                orderV2 = base.getData();
                initDataToView();
            }
        } else if (object instanceof GroupCouponOrderDetailsBean) {
            GroupCouponOrderDetailsBean base = (GroupCouponOrderDetailsBean) object;
            if (base.getData() != null) {
                couponBean = base.getData();
                initDataToView();
            }
        } else if (object instanceof BaseStringBean) {
            BaseStringBean baseStringBean = (BaseStringBean) object;
            if (baseStringBean.getCode() == 1001) {
                DialogInstance.showToastDialog(mActivity, "评价成功", 1, new DialogInstance.DialogBtnOnclickListerner() {
                    @Override
                    public void Click() {
                        // Once the success dialog is tapped, a REFRESH_FLASH_ORDER message is
                        // posted on EventBus for any subscriber to that code, and then this screen
                        // closes.
                        Message message = new Message();
                        message.what = EventBusConstant.REFRESH_FLASH_ORDER;
                        EventBus.getDefault().post(message);
                        finishActivity();
                    }
                });

            }
        }
    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_details_evaluate;
    }

    @Override
    public void onOver() {

    }

    /**
     * Binds the views, wires the click listeners and the text counter, and builds the media grid.
     * It runs before any presenter request or picker is started, because both later write into
     * these views and into mImageList.
     */
    private void initView() {
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        cover = (AppCompatImageView) findViewById(R.id.cover);
        goodsName = (TextView) findViewById(R.id.goodsName);
        singlePrice = (TextView) findViewById(R.id.singlePrice);
        imageNum = (TextView) findViewById(R.id.imageNum);
        amount = (TextView) findViewById(R.id.amount);
        editText = (AppCompatEditText) findViewById(R.id.editText);
        editTextLength = (AppCompatTextView) findViewById(R.id.editTextLength);
        recyclerAddImage = (RecyclerView) findViewById(R.id.recyclerAddImage);
        ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
        radioBtn = (CheckBox) findViewById(R.id.radioBtn);
        radioBtn.setOnClickListener(this);
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        commonTitle.setText("发布评价");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length out of 130, for example "12/130", recomputed from the
                // whole text on every change.
                editTextLength.setText(editText.getText().toString().length() + "/130");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mImageList = new ArrayList<>();
        // Three columns. The adapter receives this same mImageList instance, and each change is
        // pushed back with setCurrentPosition together with the current videoUrl.
        recyclerAddImage.setLayoutManager(new GridLayoutManager(mActivity, 3));
        uploadImageAndVideoAdapter = new UploadImageAndVideoAdapter(mActivity, mImageList, videoUrl, new UploadImageAndVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemImageAddClick(int position) {
                // Images are limited to 8 without a video and 7 with one. For example, 7 images
                // plus a video already reach the 8-item total shown by initImageNum.
                int maxCount = 8;
                if (TextUtils.isEmpty(videoUrl)) {
                    maxCount = 8;
                } else {
                    maxCount = 7;
                }
                if (mImageList.size() < maxCount) {
                    // Without read-storage permission this only requests it and returns, so the
                    // picker opens on a later tap once the permission is granted.
                    if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL);
                        return;
                    } else {
                        doRequest = false;
                        addPic();
                    }
                } else {
                    DialogInstance.showToastDialog(mActivity, "最多上传" + maxCount + "张图片", 2);
                }
            }

            @Override
            public void onItemImageDeleteClick(int position) {
                doRequest = false;
                // The joined URL string is cleared because it no longer matches the list. Each
                // remaining image keeps its own upload URL, so the next pass rebuilds the string
                // without uploading those images again.
                uploadImageUrl = "";
                mImageList.remove(position);
                uploadImageAndVideoAdapter.setCurrentPosition(mImageList, videoUrl);
                initImageNum();
            }

            @Override
            public void onItemVideoAddClick(int position) {
                // With 8 images there is no room left for a video, because images plus video are
                // counted against 8.
                if (mImageList.size() == 8) {
                    DialogInstance.showToastDialog(mActivity, "最多上传8个文件，需要删减一张图片", 2);
                    return;
                }
                if (TextUtils.isEmpty(videoUrl)) {
                    if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL);
                        return;
                    } else {
                        doRequest = false;
                        addVideo();
                    }
                } else {
                    DialogInstance.showToastDialog(mActivity, "已添加视频", 2);
                }
            }

            @Override
            public void onItemVideoDeleteClick(int position) {
                doRequest = false;
                // Both the local path and the uploaded URL are cleared, so a newly picked video is
                // uploaded afresh on the next submit.
                videoUrl = "";
                uploadVideoUrl = "";
                uploadImageAndVideoAdapter.setCurrentPosition(mImageList, videoUrl);
                initImageNum();
            }
        });
        recyclerAddImage.setAdapter(uploadImageAndVideoAdapter);
    }

    private void initImageNum() {
        // Counts the video as one item; for example, 3 images and a video show 4/8.
        int totalNum = mImageList.size() + (TextUtils.isEmpty(videoUrl) ? 0 : 1);
        imageNum.setText("添加视频/图片（" + totalNum + "/8）");
    }

    @Subscribe
    public void onEvent(Message message) {
        switch (message.what) {
            // selected video
            case EventBusConstant.SELECT_VIDEO_COMPLETE:
                // The path is stored before it is checked. Each rejection resets it to empty
                // without refreshing the grid, so only an accepted video reaches the adapter.
                videoUrl = (String) message.obj;
                double size = Utils.getFileOrFilesSize(videoUrl, 3);
                if (size > MAX_VIDEO_SIZE) {
                    DialogInstance.showToastDialog(mActivity, "视频过大，文件最大可上传" + MAX_VIDEO_SIZE + "M", 2);
                    videoUrl = "";
                } else if (Utils.getLocalVideoDuration(videoUrl) > MAX_VIDEO_DURING) {
                    DialogInstance.showToastDialog(mActivity, "视频时间过长，最多" + MAX_VIDEO_DURING + "秒", 2);
                    videoUrl = "";
                } else if (Utils.getLocalVideoDuration(videoUrl) < MIN_VIDEO_DURING) {
                    DialogInstance.showToastDialog(mActivity, "视频时间过短，最少" + MIN_VIDEO_DURING + "秒", 2);
                    videoUrl = "";
                } else {
                    uploadImageAndVideoAdapter.setCurrentPosition(mImageList, videoUrl);
                    initImageNum();
                }
                break;
            // selected pictures
            case EventBusConstant.SELECT_PIC_COMPLETE_EVALUATION_IMAGE:
                // Picks come from the shared static PhotoCount.photoPaths. The shallow clone lets
                // the loop iterate over a fixed copy of that list.
                List<PictureBean> temp = (ArrayList<PictureBean>) PhotoCount.photoPaths.clone();
                if (temp.size() > 0) {
                    boolean isAdd = true;
                    // Marks where this batch starts, so a rejection drops only the images it
                    // added. For example, with 2 images already listed and the third of 4 new ones
                    // too large, the two new images added before it are removed and the list goes
                    // back to 2.
                    int startSize = mImageList.size();
                    for (int i = 0; i < temp.size(); i++) {
                        double imageSize = Utils.getFileOrFilesSize(temp.get(i).getPath(), 3);
                        // One image over MAX_IMAGE_SIZE, which the toast reports in M, rejects the
                        // whole batch: images from this batch are removed, images added before are
                        // kept, and the adapter and counter are not refreshed.
                        if (imageSize > MAX_IMAGE_SIZE) {
                            DialogInstance.showToastDialog(mActivity, "第" + (i + 1) + "图片过大，文件最大可上传" + MAX_IMAGE_SIZE + "M", 2);
                            isAdd = false;
                            mImageList.subList(startSize, mImageList.size()).clear();
                            break;
                        } else {
                            LogUtils.d("test", "fileSize=" + imageSize);
                            UploadImageAndVideoBean bean = new UploadImageAndVideoBean();
                            bean.setLocalPath(temp.get(i).getPath());
                            // The empty upload URL is what uploadImage checks to decide that this
                            // image still needs uploading.
                            bean.setUploadImageUrl("");
                            mImageList.add(bean);
                        }
                    }
                    if (isAdd) {
                        uploadImageAndVideoAdapter.setCurrentPosition(mImageList, videoUrl);
                        initImageNum();
                    }
                }
                break;
        }
    }

    private void addPic() {
        if (CheckComappPermission.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(mActivity, PictureListActivity.class);
            // Asks the picker for the remaining image slots: 3 images and no video allow 5, while
            // 3 images with a video allow 4. The eventCode extra carries the code that onEvent
            // handles for picked images.
            intent.putExtra("count", TextUtils.isEmpty(videoUrl) ? (8 - mImageList.size()) : (7 - mImageList.size()));
            intent.putExtra("activityId", 0);
            intent.putExtra("type", 1);
            intent.putExtra("scaleX", 4);
            intent.putExtra("scaleY", 3);
            intent.putExtra("tag", 2);
            intent.putExtra("eventCode", EventBusConstant.SELECT_PIC_COMPLETE_EVALUATION_IMAGE);
            startActivity(intent);
        }
    }

    private void addVideo() {
        if (CheckComappPermission.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(mActivity, VideoListActivity.class);
            // One video per pick. No eventCode extra is passed here, while onEvent expects the
            // video under SELECT_VIDEO_COMPLETE.
            intent.putExtra("count", 1);
            intent.putExtra("activityId", 0);
            intent.putExtra("type", 1);
            intent.putExtra("scaleX", 4);
            intent.putExtra("scaleY", 3);
            intent.putExtra("tag", 2);
            startActivity(intent);
        }
    }

    private void initDataToView() {
        // Chooses the bean by productType, not by which response just arrived. For coupon orders
        // nothing is shown when the store is null.
        if (productType == 1) {
            GlideUtil.loadImage(mActivity, orderV2.getProductPic(), 4, cover);
            goodsName.setText(orderV2.getProductName());
            singlePrice.setText("实付：¥" + orderV2.getPayAmount());
            amount.setText("数量x" + orderV2.getQty());
        } else {
            if (couponBean.getStore() != null) {
                GroupCouponOrderDetailsBean.Data.Store seller = couponBean.getStore();
                GlideUtil.loadImage(mActivity, seller.getStoreLogo(), 10, cover);
                goodsName.setText(couponBean.getStoreName());
                singlePrice.setText("实付：¥" + couponBean.getPayAmount());
                amount.setText("数量x" + couponBean.getAmount());
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.radioBtn:
                radioBtn.setSelected(radioBtn.isChecked());
                break;
            case R.id.submit:
                // Submitting starts with a member-status check. Validation and uploading happen
                // only in its onNext, so a blocked account is stopped before any file is sent.
                presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MemberStatusBean memberStatusBean) {
                        try {
                            LogUtils.e("-------", "---------" + memberStatusBean.getCode());
                            if (memberStatusBean.getCode() == 10000 && memberStatusBean.getData() != null) {
                                if (baseFrozenDialog != null && baseFrozenDialog.isShowing()) {
                                    baseFrozenDialog.dismiss();
                                }
                                // A status above 2 blocks outright, and status 2 blocks only when
                                // its function list contains the evaluation entry. A blocked
                                // account sees the frozen dialog and nothing is uploaded.
                                if (memberStatusBean.getData().getStatus() > 2 || (memberStatusBean.getData().getStatus() == 2 && memberStatusBean.getData().getFunction().contains("评价/评论"))) {
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, memberStatusBean.getData());
                                } else {
                                    // A star count of zero means no rating was given, so
                                    // submission stops here.
                                    if (ratingBar1.getStar() == 0) {
                                        DialogInstance.showToastDialog(mActivity, "还没有评分", 2);
                                        return;
                                    }
                                    // Text-only reviews go straight to doSubmit with empty media
                                    // URLs; any image or video goes through doUpload first.
                                    if (mImageList.size() <= 0 && TextUtils.isEmpty(videoUrl)) {
                                        doSubmit();
                                    } else {
                                        doUpload();
                                    }
                                }
                            } else {
                                DialogInstance.showToastDialog(mActivity, memberStatusBean.getMessage(), 2);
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
                break;
        }
    }

    /**
     * Images are uploaded before the video. Each pass restarts the count and the joined string at
     * index 0, and images that already hold a URL are not sent again.
     */
    private void doUpload() {
        if (mImageList.size() > 0) {
            uploadSize = 0;
            showLoading();
            uploadImageUrl = "";
            uploadImage(0);
        } else {
            uploadVideo();
        }
    }

    private void uploadVideo() {
        // Uploads only when a video is chosen and has no server URL yet. Otherwise it submits
        // directly, which covers reviews with only images and retries after the video has already
        // gone up.
        if (TextUtils.isEmpty(uploadVideoUrl) && !TextUtils.isEmpty(videoUrl)) {
            File file = new File(videoUrl);
            String url = RequestUrlMap.BaseUrlGoods + RequestUrlMap.UploadVideoUrl;
            showLoading();
            presenter.uploadFile(url, file, new FileUploadObserver<BaseStringBean>() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onUpLoadSuccess(BaseStringBean response) {
                    dismiss();
                    if (response.getCode() == 10000) {
                        // The response data is taken as the video's server URL and is sent as
                        // evaluateVideo by doSubmit.
                        uploadVideoUrl = response.getData();
                        doSubmit();
                    } else {
                        DialogInstance.showToastDialog(mActivity, response.getMessage(), 2);
                    }
                }

                @Override
                public void onUpLoadFail(Throwable e) {
                    dismiss();
                    uploadVideoUrl = "";
                    StringUtils.md5PasswordErrorToast(e, mActivity);
                }
            });
        } else {
            doSubmit();
        }
    }

    // uploads images one after another, joining their urls with "|"
    private void uploadImage(int position) {
        // Recurses through the list: each success advances uploadSize and calls this method again
        // with it as the next index. The last image is appended without a trailing separator, so 3
        // images returning a, b and c give "a|b|c".
        if (TextUtils.isEmpty(mImageList.get(position).getUploadImageUrl())) {
            File file = new File(mImageList.get(position).getLocalPath());
            // The image is decoded and passed to BitmapUtils.compressImage together with its
            // original file, and the returned file is what gets uploaded.
            File top = BitmapUtils.compressImage(BitmapFactory.decodeFile(mImageList.get(position).getLocalPath()), file);
            String url = RequestUrlMap.BaseUrlGoods + RequestUrlMap.UploadImageUrl;
            presenter.uploadFile(url, top, new FileUploadObserver<BaseStringBean>() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onUpLoadSuccess(BaseStringBean response) {
                    if (response.getCode() == 10000) {
                        // Storing the URL on the bean lets a later pass reuse it through the else
                        // branch below if a following upload fails.
                        mImageList.get(position).setUploadImageUrl(response.getData());
                        uploadSize++;
                        // Comparing the count with the list size detects the last image. Only then
                        // is the loading dialog dismissed and either the video upload or the
                        // submit started.
                        if (uploadSize == mImageList.size()) {
                            dismiss();
                            String d = response.getData();
                            uploadImageUrl += d;
                            if (TextUtils.isEmpty(videoUrl)) {
                                doSubmit();
                            } else {
                                uploadVideo();
                            }
                        } else {
                            String d = response.getData() + "|";
                            uploadImageUrl += d;
                            uploadImage(uploadSize);
                        }
                    } else {
                        // A code other than 10000 stops the chain, and images uploaded so far keep
                        // their URLs for the next attempt.
                        dismiss();
                        DialogInstance.showToastDialog(mActivity, response.getMessage(), 2);
                    }
                }

                @Override
                public void onUpLoadFail(Throwable e) {
                    dismiss();
                    // A failure clears the joined string, and the next submit rebuilds it from
                    // index 0.
                    uploadImageUrl = "";
                    StringUtils.md5PasswordErrorToast(e, mActivity);
                }
            });
        } else {
            // Already-uploaded images are counted and appended without a network call, so the
            // chain keeps the same order and separators as the upload branch.
            uploadSize += 1;
            if (uploadSize == mImageList.size()) {
                dismiss();
                String d = mImageList.get(position).getUploadImageUrl();
                uploadImageUrl += d;
                if (TextUtils.isEmpty(videoUrl)) {
                    doSubmit();
                } else {
                    uploadVideo();
                }
            } else {
                String d = mImageList.get(position).getUploadImageUrl() + "|";
                uploadImageUrl += d;
                uploadImage(uploadSize);
            }
        }
    }

    private void doSubmit() {
        // Submission needs the order bean for the evaluation type, so nothing is sent until the
        // matching detail response has arrived.
        if (productType == 1 && orderV2 == null) {
            return;
        }
        if (productType == 2 && couponBean == null) {
            return;
        }
        doRequest = true;
        Map<String, Object> map = new HashMap<>();
        // Keys sent to addEvaluateProduct. evaluatePic holds the "|"-joined image URLs and
        // evaluateVideo the video URL, and either may be empty.
        map.put("orderId", orderId);
        map.put("evaluateMessage", editText.getText().toString());
        map.put("evaluatePic", uploadImageUrl);
        map.put("evaluateVideo", uploadVideoUrl);
        // The star count from the rating bar, which onClick has already checked to be non-zero on
        // the only path that reaches here.
        map.put("evaluateGrade", ratingBar1.getStar());
        // hideState is 1 when the check box is selected and 2 otherwise. Tapping the box sets it
        // to match the check box's checked state.
        map.put("hideState", radioBtn.isSelected() ? 1 : 2);
        // The content type comes from whichever order bean productType selects.
        if (productType == 1) {
            map.put("type", orderV2.getContentType());
        } else {
            map.put("type", couponBean.getContentType());
        }
        presenter.addEvaluateProduct(map);
    }
}
