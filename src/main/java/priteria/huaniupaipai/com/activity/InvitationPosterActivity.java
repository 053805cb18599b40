/*
 * Shows a swipeable carousel of invitation posters with the user's invite code. From there the
 * user can copy the code, copy the selected poster's share link or open a share dialog for that
 * poster. initData registers with EventBus, binds the views and asks the presenter for the poster
 * list and the member info, and both replies land in onRequestSucess, which fills posterBeanData
 * and memberUserBeanData. The copy and share buttons first fetch a fresh member status and act
 * only when the account is not restricted. Saving or sharing to Douyin needs write-storage
 * permission, so the bitmap waits in a field until onRequestPermissionsResult resumes the save,
 * and the saved file comes back through onEvent.
 */
package priteria.huaniupaipai.com.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.ViewPagerAdapter;
import priteria.huaniupaipai.com.activity.presenter.InvitationPosterPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.PosterBean;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.utils.CopyUtils;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.FileUtils;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.ScalePageTransformer;
import priteria.huaniupaipai.com.framework.utils.ShareUtilsNew;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Serves as click listener for its own buttons and as the presenter's CallBackListener, so every
 * presenter result, whatever its type, arrives in onRequestSucess and is told apart with
 * instanceof.
 */
public class InvitationPosterActivity extends BaseActivity<InvitationPosterPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private View titleBg;
    private TextView commonTitle, commonRightTitle;
    private LinearLayoutCompat llLayout, copyCodeLL;
    private ViewPager mViewPager;
    private TextView inviteCode, tvInviteComment, copy, share;
    private AppCompatImageView upgradeBg;
    /**
     * The same activity object, used as the Context for dialogs, utilities and the anonymous
     * callbacks below.
     */
    AppCompatActivity mActivity;
    /**
     * The restriction dialog on screen, if any, kept so that a repeated tap dismisses the old one
     * before showing a new one.
     */
    BaseDialog baseFrozenDialog;
    private boolean isWxFriend;
    private String shareTitle;
    private String shareDescription;
    private String shareWebUrl;
    /**
     * mBitmap holds the poster picked for Douyin and mBitmapSave the one picked for plain saving;
     * they outlive the dialog callback because a permission prompt may have to finish before the
     * save can run.
     */
    private Bitmap mBitmap, mBitmapSave;
    /**
     * Created once in initData and handed to the Douyin share after the poster file has been
     * written.
     */
    private DouYinOpenApi douyinOpenApi;
    private String cardLogs;
    /**
     * Null until a PersonInfoBean with data arrives; copy and share paths return early while it is
     * null, since every link needs its invite code.
     */
    PersonInfoBean.Data memberUserBeanData;
    /**
     * Posters in the same order as the pager pages; null until the first PosterBean reply.
     */
    List<PosterBean.Data> posterBeanData;
    /**
     * Index of the pager page last selected, used to pick the poster for copying and sharing; set
     * in initDataToView and then kept current by onPageSelected.
     */
    int currentPage;
    /**
     * Read once in initData; onResume refreshes member info only when it was true.
     */
    private boolean isLogin;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invitation_poster;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {


    }

    @Override
    protected String setTitle() {
        // No title is supplied here; initView writes the title text into commonTitle itself.
        return null;
    }

    @Override
    protected InvitationPosterPresenter createPresenter() {
        return new InvitationPosterPresenter(this);
    }

    /**
     * initView must bind the views before any presenter reply can write into inviteCode or build
     * the pager.
     */
    @Override
    protected void initData() {
        // Enables the main-thread EventBus handler onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mActivity = this;
        initView();
        presenter.initData(this);
        // The loading indicator shown here is cleared by onRequestSucess, onError or onOver, each
        // of which calls dismiss.
        showLoading();
        // getSharePic and getMemberInfo are not chained, so either reply may arrive first; the
        // copy and share paths therefore check both fields for null.
        presenter.getSharePic();
        presenter.getMemberInfo();
        douyinOpenApi = DouYinOpenApiFactory.create(mActivity);
        isLogin = Utils.isLogin(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh member info when returning from the background
        if (isLogin) {
            // isPause is set only in onPause and cleared here, so the first onResume after
            // creation does not repeat the request already made in initData.
            if (isPause) {
                presenter.getMemberInfo();
                isPause = false;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRequestSucess(Object result) {
        dismiss();
        if (result instanceof PersonInfoBean) {
            PersonInfoBean bean = (PersonInfoBean) result;
            if (bean.getData() != null) {
                memberUserBeanData = bean.getData();
                // Concatenating with "" turns the invite code into a String for setText.
                inviteCode.setText(memberUserBeanData.getInviteCode() + "");
            }
        } else if (result instanceof PosterBean) {
            PosterBean bean = (PosterBean) result;
            if (bean.getData() != null) {
                posterBeanData = bean.getData();
                // The pager is built only when at least one poster came back; an empty list leaves
                // it without an adapter.
                if (posterBeanData.size() > 0) {
                    initDataToView();
                }
            }
        } else if (result instanceof BaseStringBean) {
            BaseStringBean bean = (BaseStringBean) result;
            // A data value of "2", compared ignoring case, shows the frozen-account dialog and
            // skips the copy and share handling below.
            if(bean.getData().equalsIgnoreCase("2")){
                DialogInstance.showAccountFrozenDialog(mActivity);
            }else {
                // Code 1 copies the selected poster's link, code 2 opens the share dialog, and any
                // other code does nothing.
                if (bean.getCode() == 1) {
                    if (memberUserBeanData == null) {
                        return;
                    }
                    if (posterBeanData == null) {
                        return;
                    }
                    // Keeps currentPage inside the list, e.g. with two posters only indexes 0 and
                    // 1 pass.
                    if (posterBeanData.size() <= currentPage) {
                        return;
                    }
                    // The copied link is the poster's share URL with the invite code added as a
                    // query parameter: share URL u and code AB12 give u?code=AB12.
                    CopyUtils.copyLink(mActivity, posterBeanData.get(currentPage).getShareUrl() + "?code=" + memberUserBeanData.getInviteCode());
                    DialogInstance.showToastDialog(mActivity, "复制成功", 1);
                } else if (bean.getCode() == 2) {
                    if (memberUserBeanData == null) {
                        return;
                    }
                    if (posterBeanData == null) {
                        return;
                    }
                    String imageUrl = posterBeanData.get(currentPage).getSharePic();
                    String shareTitle = posterBeanData.get(currentPage).getTitle();
                    String shareDescription = posterBeanData.get(currentPage).getShareContent();
                    String shareWebUrl = posterBeanData.get(currentPage).getShareUrl() + "?code=" + memberUserBeanData.getInviteCode();
                    // The dialog receives the poster image URL and the full link, and calls back
                    // with a Bitmap on the method matching the target the user picks.
                    DialogInstance.showSharePosterDialog(mActivity, memberUserBeanData, imageUrl, shareWebUrl, new DialogInstance.DialogShareClick() {
                        @Override
                        public void WxFriendShare(Bitmap bitmap) {
                            if (bitmap == null) {
                                return;
                            }
                            showLoading();
                            // Wechat friends receive only the image, while the other targets also
                            // get title, description and link.
                            new ShareUtilsNew().share(Wechat.NAME, bitmap);
                        }

                        @Override
                        public void WxSpaceShare(Bitmap bitmap) {
                            showLoading();
                            new ShareUtilsNew().share(WechatMoments.NAME, shareTitle, shareDescription, bitmap, shareWebUrl);
                        }

                        @Override
                        public void QQFriendShare(Bitmap bitmap) {
                            showLoading();
                            new ShareUtilsNew().share(QQ.NAME, shareTitle, shareDescription, bitmap, shareWebUrl);
                        }

                        @Override
                        public void QQSpaceShare(Bitmap bitmap) {
                            showLoading();
                            new ShareUtilsNew().share(QZone.NAME, shareTitle, shareDescription, bitmap, shareWebUrl);
                        }

                        @Override
                        public void DyFriendShare(Bitmap bitmap) {
                            if (bitmap == null) {
                                return;
                            }
                            mBitmap = bitmap;
                            // Without write permission the save is deferred: request code
                            // PERMISSON_REQUESTCODE_WRITE_EXTERNAL makes
                            // onRequestPermissionsResult run this same save with mBitmap once
                            // granted.
                            if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL);
                            } else {
                                showLoading();
                                // The save is tagged with SAVE_IMAGE_SHARE_DOUYIN; onEvent handles
                                // a message under that constant by sharing the path it carries.
                                FileUtils.saveBitmapAnt(mActivity, "/FLowerCowMaterial/", "", EventBusConstant.SAVE_IMAGE_SHARE_DOUYIN, mBitmap);
                            }
                        }

                        @Override
                        public void saveImage(Bitmap bitmap) {
                            if (bitmap == null) {
                                return;
                            }
                            mBitmapSave = bitmap;
                            if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Same deferral as the Douyin case, but request code
                                // PERMISSON_REQUESTCODE_WRITE_EXTERNAL2 resumes a plain save of
                                // mBitmapSave.
                                ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL2);
                            } else {
                                FileUtils.saveBitmap(mActivity, mBitmapSave);
                            }
                        }
                    });
                }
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

    /**
     * A ClickableSpan that forwards clicks to the wrapped listener and paints its text in
     * color_FF3058 with an underline; getClickableSpan uses it for the closing link text.
     */
    public class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
         */
        @Override
        public void updateDrawState(TextPaint ds) {

            ds.setColor(getResources().getColor(R.color.color_FF3058));
            ds.setUnderlineText(true);
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.copyCodeLL:
                // The invite code is copied only after a fresh member status confirms the account
                // is not restricted.
                presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MemberStatusBean bean) {
                        try {
                            LogUtils.e("-------", "---------" + bean.getCode());
                            // Only a reply with code 10000 and non-null data is examined further;
                            // any other reply shows its message as a toast of type 2.
                            if (bean.getCode() == 10000 && bean.getData() != null) {
                                // Restricted when status is above 2, or exactly 2 with the "邀请新用户"
                                // entry in its function text: status 3 shows the dialog, while
                                // status 2 without that entry, or status 1, goes on to copy.
                                if (bean.getData().getStatus() > 2 || (bean.getData().getStatus() == 2 && bean.getData().getFunction().contains("邀请新用户"))) {
                                    // Dismissing a showing dialog first keeps repeated taps from
                                    // stacking restriction dialogs.
                                    if (baseFrozenDialog != null && baseFrozenDialog.isShowing()) {
                                        baseFrozenDialog.dismiss();
                                    }
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, bean.getData());
                                } else {

                                    if (memberUserBeanData == null) {
                                        return;
                                    }
                                    // This button copies the bare invite code, whereas the copy
                                    // button copies the full poster link.
                                    CopyUtils.copyLink(mActivity, memberUserBeanData.getInviteCode());
                                    DialogInstance.showToastDialog(mActivity, "复制成功", 1);
                                }
                            } else {
                                DialogInstance.showToastDialog(mActivity, bean.getMessage(), 2);
                            }

                        } catch (Exception e) {
                            // Any exception while handling the reply is only printed, so the tap
                            // then has no visible effect.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures go to StringUtils.md5PasswordErrorToast with the
                        // activity as context.
                        StringUtils.md5PasswordErrorToast(e, mActivity);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case R.id.copy:
                // Same status check as above; on success the selected poster's share URL with
                // ?code= and the invite code is copied.
                presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MemberStatusBean bean) {
                        try {
                            LogUtils.e("-------", "---------" + bean.getCode());
                            if (bean.getCode() == 10000 && bean.getData() != null) {
                                if (bean.getData().getStatus() > 2 || (bean.getData().getStatus() == 2 && bean.getData().getFunction().contains("邀请新用户"))) {
                                    if (baseFrozenDialog != null && baseFrozenDialog.isShowing()) {
                                        baseFrozenDialog.dismiss();
                                    }
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, bean.getData());
                                } else {
                                    if (memberUserBeanData == null) {
                                        return;
                                    }
                                    if (posterBeanData == null) {
                                        return;
                                    }
                                    // With three posters, for example, currentPage must be 0, 1 or
                                    // 2 to reach the copy.
                                    if (posterBeanData.size() <= currentPage) {
                                        return;
                                    }
                                    CopyUtils.copyLink(mActivity, posterBeanData.get(currentPage).getShareUrl() + "?code=" + memberUserBeanData.getInviteCode());
                                    DialogInstance.showToastDialog(mActivity, "复制成功", 1);
                                }
                            } else {
                                DialogInstance.showToastDialog(mActivity, bean.getMessage(), 2);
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
            case R.id.share:
                // After the status check passes, share() opens the poster share dialog for the
                // page at currentPage.
                presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MemberStatusBean bean) {
                        try {
                            LogUtils.e("-------", "---------" + bean.getCode());
                            if (bean.getCode() == 10000 && bean.getData() != null) {
                                if (bean.getData().getStatus() > 2 || (bean.getData().getStatus() == 2 && bean.getData().getFunction().contains("邀请新用户"))) {
                                    if (baseFrozenDialog != null && baseFrozenDialog.isShowing()) {
                                        baseFrozenDialog.dismiss();
                                    }
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, bean.getData());
                                } else {
                                    share();
                                }
                            } else {
                                DialogInstance.showToastDialog(mActivity, bean.getMessage(), 2);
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
            case R.id.upgradeBg:
                // The upgrade banner skips the status check and opens the member upgrade screen
                // directly.
                NavigationUtils.navigationToMemberUpgrade(mActivity);
                break;
        }

    }

    /**
     * Reads image URL, title, content and share URL from the poster at currentPage, appends ?code=
     * plus the invite code to the URL, then opens the share dialog with one callback per target.
     */
    final void share() {
        if (memberUserBeanData == null) {
            return;
        }
        if (posterBeanData == null) {
            return;
        }
        String imageUrl = posterBeanData.get(currentPage).getSharePic();
        String shareTitle = posterBeanData.get(currentPage).getTitle();
        String shareDescription = posterBeanData.get(currentPage).getShareContent();
        String shareWebUrl = posterBeanData.get(currentPage).getShareUrl() + "?code=" + memberUserBeanData.getInviteCode();
        DialogInstance.showSharePosterDialog(mActivity, memberUserBeanData, imageUrl, shareWebUrl, new DialogInstance.DialogShareClick() {
            @Override
            public void WxFriendShare(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                showLoading();
                // Wechat friends get only the bitmap, which is why a null bitmap returns early
                // here.
                new ShareUtilsNew().share(Wechat.NAME, bitmap);
            }

            @Override
            public void WxSpaceShare(Bitmap bitmap) {
                showLoading();

                // The title, description and link passed here are the locals computed at the top
                // of share(), captured by the anonymous class.
                new ShareUtilsNew().share(WechatMoments.NAME, shareTitle, shareDescription, bitmap, shareWebUrl);
            }

            @Override
            public void QQFriendShare(Bitmap bitmap) {
                showLoading();

                new ShareUtilsNew().share(QQ.NAME, shareTitle, shareDescription, bitmap, shareWebUrl);
            }

            @Override
            public void QQSpaceShare(Bitmap bitmap) {
                showLoading();

                new ShareUtilsNew().share(QZone.NAME, shareTitle, shareDescription, bitmap, shareWebUrl);
            }

            @Override
            public void DyFriendShare(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                mBitmap = bitmap;
                // If write permission is missing, onRequestPermissionsResult finishes the save
                // later with mBitmap, which is why the bitmap is stored in a field first.
                if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL);
                } else {
                    showLoading();
                    FileUtils.saveBitmapAnt(mActivity, "/FLowerCowMaterial/", "", EventBusConstant.SAVE_IMAGE_SHARE_DOUYIN, mBitmap);
                }
            }

            @Override
            public void saveImage(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                mBitmapSave = bitmap;
                if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Request code PERMISSON_REQUESTCODE_WRITE_EXTERNAL2 makes the permission
                    // callback finish with a plain save of mBitmapSave.
                    ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL2);
                } else {
                    FileUtils.saveBitmap(mActivity, mBitmapSave);
                }
            }
        });
    }

    /**
     * Binds the views and registers this activity as click listener for back, copy-code, upgrade,
     * copy and share; onClick tells them apart by view id.
     */
    private void initView() {
        titleBg = findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        llLayout = (LinearLayoutCompat) findViewById(R.id.ll_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        copyCodeLL = (LinearLayoutCompat) findViewById(R.id.copyCodeLL);
        inviteCode = (TextView) findViewById(R.id.inviteCode);
        tvInviteComment = (TextView) findViewById(R.id.tvInviteComment);
        upgradeBg = (AppCompatImageView) findViewById(R.id.upgradeBg);
        copy = (TextView) findViewById(R.id.copy);
        share = (TextView) findViewById(R.id.share);
        commonTitle.setText("邀请海报");
        commonBack.setOnClickListener(this);
        copyCodeLL.setOnClickListener(this);
        upgradeBg.setOnClickListener(this);
        copy.setOnClickListener(this);
        share.setOnClickListener(this);

    }

    private void initDataToView() {
        //创建viewpager的适配器类的对象
        ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(this, posterBeanData);
        //把适配器设置给viewpager
        mViewPager.setAdapter(mViewPagerAdapter);
        // A 2 dp gap between pages, converted to pixels with dip2px.
        mViewPager.setPageMargin(dip2px(this, 2.0F));
        // An offscreen limit equal to the poster count keeps every page attached, so the scale
        // transformer always has its neighbours to work on.
        mViewPager.setOffscreenPageLimit(posterBeanData.size());
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        // Starts on index 1; ViewPager clamps an index past the end, so with a single poster the
        // pager stays at 0, which is why currentPage is read back from the pager.
        mViewPager.setCurrentItem(1);
        currentPage = mViewPager.getCurrentItem();
        // Forward touches on the surrounding layout to the pager
        llLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning the pager's result reports the touch as consumed whenever the pager
                // handles it.
                return mViewPager.dispatchTouchEvent(motionEvent);
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                LogUtils.d("test", "position=" + i);
                // Every copy and share path reads currentPage, so it must follow the selected
                // page.
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * 权限管理
     */
    protected String[] needPermissions2 = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request codes for the write-storage prompt: 101 resumes the Douyin save and share, 102
     * resumes a plain image save.
     */
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL = 101;
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL2 = 102;

    @SuppressLint("NonConstantResourceId")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        LogUtils.i("---", "MaterialLibraryActivity MyEventBusModel");
        switch (msg.what) {
            // Poster download completion and download failure both just clear the loading
            // indicator.
            case EventBusConstant.INVITATION_POSTER_URL_TO_BITMAP:
                try {
                    byte[] UMusicDataByte = (byte[]) msg.obj;
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case EventBusConstant.INVITATION_POSTER_DOWNLOAD_PROGRESS_FAIL:
                dismiss();
                break;
            case EventBusConstant.SAVE_IMAGE_SHARE_DOUYIN:
                // Bitmap saved: share the file to Douyin
                dismiss();
                // msg.obj is cast to the saved file path and shared with the DouYinOpenApi created
                // in initData.
                new ShareUtilsNew().shareDouYin(mActivity, (String) msg.obj, douyinOpenApi);
                break;
            case EventBusConstant.SAVE_IMAGE_SHARE_DOUYIN_FAIL:
                // A failed save clears the loading indicator and shows nothing else.
                dismiss();
                break;
        }
    }

    /**
     * Builds the how-to-invite text and turns its closing sentence into a link to the reward
     * description screen.
     */
    private SpannableString getClickableSpan() {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.navigationToRewardDescription(mActivity);
            }
        };
        SpannableString spanStr = new SpannableString("1、分享邀请海报或发送邀请链接给好友 \n" +
                "2、好友通过海报或链接下载APP \n" +
                "3、好友注册APP时填写您的邀请口令 \n\n" +
                "好友下载APP并使用您的邀请口令成功注册后，Ta将成为您的直推粉丝用户。" +
                "邀请好友注册您和您的好友都将获得奖励" +
                "请点击这里查看奖励活动说明");
        // The final sentence, 请点击这里查看奖励活动说明, is 13 characters long, so i and z bound exactly that
        // sentence; editing it means changing 13 as well.
        int i = spanStr.length() - 13;
        int z = spanStr.length();
        // Make the trailing 13 characters clickable
        spanStr.setSpan(new Clickable(l), i, z, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied request does nothing further; the bitmap stays in its field until the next tap
        // overwrites it.
        if (requestCode == PERMISSON_REQUESTCODE_WRITE_EXTERNAL) {
            boolean hasAllGranted = verifyPermissions(grantResults);
            if (hasAllGranted) {
                // Loading is shown only on the Douyin path, whose onEvent handling dismisses it;
                // the plain save shows no indicator.
                showLoading();
                FileUtils.saveBitmapAnt(mActivity, "/FLowerCowMaterial/", "", EventBusConstant.SAVE_IMAGE_SHARE_DOUYIN, mBitmap);
            }
        } else if (requestCode == PERMISSON_REQUESTCODE_WRITE_EXTERNAL2) {
            boolean hasAllGranted = verifyPermissions(grantResults);
            if (hasAllGranted) {
                FileUtils.saveBitmap(mActivity, mBitmapSave);
            }
        }
    }

    /**
     * Returns true only when every entry is PERMISSION_GRANTED; a single denial among several
     * results returns false.
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array means the request was cancelled, so it counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Set in onPause and cleared in onResume once member info has been requested again, which
     * happens only for a logged-in user.
     */
    private boolean isPause;

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // Clears any loading indicator when the activity leaves the foreground, for instance when
        // a share opens another app.
        dismiss();
    }
}
