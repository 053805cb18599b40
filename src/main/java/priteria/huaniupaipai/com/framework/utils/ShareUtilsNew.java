/*
 * Shares content from an Activity to WeChat, ShareSDK platforms and Douyin, and prepares shareable
 * images in the background. The image helpers download a URL on a new thread and can stamp a QR
 * code that links to an H5 page onto the image before saving it. They report success or failure by
 * posting android.os.Message objects on the default EventBus rather than by returning values.
 * Multi-image WeChat sharing reads saved file paths from PosterXQImgCache, keeps the resulting
 * URIs in a field, and sends them to WeChat's share screens through explicit intents, either at
 * once or after the user picks friends or timeline in a dialog. Link sharing uses the WeChat SDK
 * instance built in the Activity constructor, while the share overloads go through OnekeyShare.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;

public class ShareUtilsNew {
    /**
     * Installed WeChat versionCode threshold checked by shareweipyqSomeImg: below it all images go
     * out in one ACTION_SEND_MULTIPLE intent, and at or above it only the first image is sent.
     */
    private static final int VERSION_CODE_FOR_WEI_XIN_VER7 = 1380;
    public static final String PACKAGE_NAME_WEI_XIN = "com.tencent.mm";
    /**
     * Created only by the Activity constructor; the no-arg constructor leaves it null, so
     * isWXAppInstalledAndSupported and shareLink need the Activity constructor.
     */
    private IWXAPI msgApi;
    Activity context;
    private String path;

    /**
     * Assigned only by setUriAndShareWX and read again when the user picks an option in the share
     * dialog.
     */
    private Uri[] uris;
    public ShareUtilsNew() {
    }

    /**
     * Built on first use by showChosePayTypeDialog and reused on later calls.
     */
    ChooseShareWxImgDialog chooseShareTypeDialog;
    PopupWindow popupWindow;
    private Button btn;
    private String content;
    /**
     * Keeps the Activity for starting share intents and toasts, and registers the app id with the
     * WeChat API so later sendReq calls go through this instance.
     */
    public ShareUtilsNew(Activity context) {
        this.context = context;
        msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    public boolean isWXAppInstalledAndSupported() {
        return msgApi.isWXAppInstalled();
    }
    int currentLength;
    /**
     * Starts one background download per URL and passes each the total count, so a subscriber can
     * add up the arg1 values of the posted progress messages until they reach arg2. For example,
     * three URLs start three threads, and each posts one message with arg1 = 1 and arg2 = 3. A
     * null or empty list does nothing.
     */
    public void AddImage(List<String> arrays, String h5ShareUrl, Resources res) {
        try {
            if(arrays!=null) {
                if (arrays.size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < arrays.size(); i++) {
                        list.add(arrays.get(i));
                    }
                    for (int j = 0; j < list.size(); j++) {
                        getBitmap(context, list.get(j), h5ShareUrl, list.size(), res);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据一个网络连接(String)获取bitmap图像，合成二维码后保存
     *
     * @param activity
     * @param imageUrl
     * @param h5ShareUrl
     * @param size
     */
    public static void getBitmap(final Activity activity, final String imageUrl, final String h5ShareUrl, final int size, final Resources res) {
        // 显示网络上的图片
        if(android.text.TextUtils.isEmpty(imageUrl))
            return;

        // Network I/O runs on a new thread because Android rejects network calls on the main
        // thread; results come back only through EventBus.
        new Thread(new Runnable() {
            @SuppressWarnings("ResultOfMethodCallIgnored")
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(imageUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    android.os.Message m = new android.os.Message();
                    m.what = EventBusConstant.MATERIAL_LIBRARY_DOWNLOAD_PROGRESS_FAIL;
                    m.arg1 = 1;
                    m.arg2 = size;
                    EventBus.getDefault().post(m);
                }
                // A malformed URL posts the failure message 1038, so a counter waiting on arg2
                // results still completes.
                if(url != null){
                    try{
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        android.graphics.Bitmap bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        // The QR side length is 27% of the downloaded image width, truncated to an
                        // int: a 1000-pixel-wide image gets a 270-pixel QR code.
                        int code = (int) (bitmap.getWidth() * 0.27);
                        Bitmap logo = BitmapFactory.decodeResource(res,
                                R.mipmap.icon_flower_cow_no_text);
                        // The QR code encodes the H5 base URL followed by h5ShareUrl, with the
                        // app's logo resource placed over it.
                        android.graphics.Bitmap qrImage = QrCodeUtil.createQRCodeWithLogo(RequestUrlMap.BaseH5Url + h5ShareUrl,code,logo);
                        bitmap = FileUtils.compoundBitmap(activity, bitmap, qrImage);
                        // The file name is the last path segment of the URL, so "img/a/p.jpg" is
                        // saved as "p.jpg"; a URL without a slash is used whole as the name.
                        if(imageUrl.contains("/")) {
                            String[] imgUrlStr = imageUrl.split("/");
                            ImgFileUtils.saveBitmap(activity, bitmap, imgUrlStr[imgUrlStr.length - 1]);
                        }else {
                            ImgFileUtils.saveBitmap(activity, bitmap, imageUrl);
                        }
                        // The QR bitmap is recycled once it has been merged; only the merged image
                        // returned by compoundBitmap is saved.
                        qrImage.recycle();

                        // 保存成功
                        android.os.Message m = new android.os.Message();
                        // Success and failure both carry arg1 = 1 and arg2 = size, so every
                        // finished download counts toward the same total.
                        m.what = EventBusConstant.MATERIAL_LIBRARY_DOWNLOAD_PROGRESS;
                        m.arg1 = 1;
                        m.arg2 = size;
                        EventBus.getDefault().post(m);
                    }catch (Exception e) {
                        e.printStackTrace();
                        // 保存失败
                        android.os.Message m = new android.os.Message();
                        m.what = EventBusConstant.MATERIAL_LIBRARY_DOWNLOAD_PROGRESS_FAIL;
                        m.arg1 = 1;
                        m.arg2 = size;
                        EventBus.getDefault().post(m);
                    }

                }
            }
        }).start();
    }

    /**
     * 根据一个网络连接(String)获取bitmap图像
     *
     * @param imageUrl
     * @param msg
     */
    public static void getGoodsBitmap(final String imageUrl, final int msg) {
        // 显示网络上的图片
        if(android.text.TextUtils.isEmpty(imageUrl))
            return;
        // Downloads the image on a new thread and posts it without saving; any failure posts the
        // fixed FLASH_SHOT_DOWN_LOAD_IMAGE_FAIL code.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(imageUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    android.os.Message m = new android.os.Message();
                    m.what = EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE_FAIL;
                    EventBus.getDefault().post(m);
                }
                if(url != null){
                    try{
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        android.graphics.Bitmap bitmap = BitmapFactory.decodeStream(is);
                        is.close();

                        android.os.Message m = new android.os.Message();
                        // The caller's msg code tells subscribers which request this is. obj holds
                        // whatever decodeStream returned, which is null when the data is not a
                        // decodable image.
                        m.what = msg;
                        m.obj = bitmap;
                        EventBus.getDefault().post(m);
                    }catch (Exception e) {
                        e.printStackTrace();
                        android.os.Message m = new android.os.Message();
                        m.what = EventBusConstant.FLASH_SHOT_DOWN_LOAD_IMAGE_FAIL;
                        EventBus.getDefault().post(m);
                    }

                }
            }
        }).start();

    }

    /**
     * 根据一个网络连接(String)获取bitmap图像
     *
     * @param imageUrl
     * @param msg
     * @param err
     */
    public static void getGoodsBitmap(final String imageUrl, final int msg,final int err) {
        // 显示网络上的图片
        if(android.text.TextUtils.isEmpty(imageUrl))
            return;
        // Behaves like the two-argument overload, except that the caller also picks the code
        // posted when the URL is malformed or the download throws.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(imageUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    android.os.Message m = new android.os.Message();
                    m.what = err;
                    EventBus.getDefault().post(m);
                }
                if(url != null){
                    try{
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        is.close();

                        android.os.Message m = new android.os.Message();
                        m.what = msg;
                        m.obj = bitmap;
                        EventBus.getDefault().post(m);
                    }catch (Exception e) {
                        e.printStackTrace();
                        android.os.Message m = new android.os.Message();
                        m.what = err;

                        EventBus.getDefault().post(m);
                    }

                }
            }
        }).start();
    }

    /**
     * Converts every cached poster path into a file URI, stores the array for later dialog
     * choices, and then shares all of them to WeChat friends at once.
     */
    public void setUriAndShareWX(){
        List<String> arrPos = PosterXQImgCache.getInstance().getImgCache();
        Uri[] uris = new Uri[arrPos.size()];
        for (int i=0;i<arrPos.size();i++){
            uris[i] = Uri.fromFile(new File(arrPos.get(i)));
            LogUtils.d("url",arrPos.get(i));
        }
        this.uris=uris;
        shareWXSomeImg(context,uris);
    }
    /**
     * 分享链接
     * @param title -标题
     * @param description -描述
     * @param thumbData -缩略图数据
     * @param wechat -true 朋友圈;false 微信好友
     */
    public void shareLink(String title, String description, String strUrl, byte[] thumbData, boolean wechat) {
        // An empty URL stops here with a toast, before any WeChat request is built.
        if(android.text.TextUtils.isEmpty(strUrl)){
            ToastUtil.showToast(context,"链接不能为空");
            return;
        }
        // 初始化一个WXWebpageObject
        WXWebpageObject wxWebpage = new WXWebpageObject();
        wxWebpage.webpageUrl = strUrl;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(wxWebpage);
        if(android.text.TextUtils.isEmpty(title)){
            // A missing title falls back to a fixed app title, and a missing description becomes
            // an empty string.
            msg.title = "花牛拍拍";
        }else {
            msg.title = title;
        }
        if(android.text.TextUtils.isEmpty(description)){
            msg.description = "";
        }else {
            msg.description = description;
        }
        msg.thumbData = thumbData;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current time in milliseconds, for
        // example "webpage12345", so each request gets its own id.
        req.transaction = buildTransaction("webpage");
        req.message = msg;

        // 1 朋友圈，0 微信好友
        req.scene = wechat ? 1 : 0;

        // Uses the WeChat API instance from the constructor; no result is returned here.
        msgApi.sendReq(req);
    }

    /**
     * Returns only the millisecond timestamp when type is null; otherwise it returns type followed
     * by the timestamp.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 弹出选择分享方式的框
     */
    public void showChosePayTypeDialog() {
        // The dialog is built once and reused. The listener is set again on every call, so only
        // the latest listener is active.
        if (chooseShareTypeDialog == null) {
            chooseShareTypeDialog = new ChooseShareWxImgDialog(context);
        }
        chooseShareTypeDialog.show();
        chooseShareTypeDialog.setChoseTypeListener(new ChooseShareWxImgDialog.setChoseTypeListener() {
            @Override
            public void onChoseType(int type) {
                // 1分享微信 2分享朋友圈
                switch (type) {
                    case 1:
                        // Both choices read the uris field, which only setUriAndShareWX assigns.
                        shareWXSomeImg(context,uris);
                        break;

                    case 2:
                        shareweipyqSomeImg(context,uris);
                        break;

                }
            }
        });
    }

    /**
     * Sends one local image file straight to WeChat's friend-share screen through an explicit
     * component.
     */
    private void shareweixin(String path) {

        Uri imageUri = Uri.fromFile(new File(path));
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(PACKAGE_NAME_WEI_XIN, "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        // 设置分享图片的路径
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.setType("image/jpeg");
        context.startActivity(Intent.createChooser(intent, "分享图片"));

    }

    /**
     * Sends one image to WeChat's timeline screen, adding the description under the "Kdescription"
     * extra.
     */
    private void shareweipyq(String path,String description) {


        Uri imageUri = Uri.fromFile(new File(path));
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(PACKAGE_NAME_WEI_XIN, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.putExtra("Kdescription", description);//给图片设置文字描述
        intent.setAction(Intent.ACTION_SEND);
        // 设置分享图片的路径
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.setType("image/jpeg");
        context.startActivity(Intent.createChooser(intent, "分享图片"));
    }
    /*** 微信分朋友圈多图分享 */
    private void shareweipyqSomeImg(Context context, Uri[] uris) {
        Intent shareIntent = new Intent();
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (int i = 0; i < uris.length; i++) {
            imageUris.add(uris[i]);
            Log.e("shareIntent", uris[i] + "路径");
        }
        // getVersionCode returns 0 when WeChat is not installed, so that case takes the
        // multi-image branch. An installed versionCode of 1380 or higher sends only uris[0].
        if(getVersionCode(context, PACKAGE_NAME_WEI_XIN) < VERSION_CODE_FOR_WEI_XIN_VER7) {
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        }else{
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uris[0]);
        }
        shareIntent.setType("image/*");
        shareIntent.setComponent(new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        context.startActivity(Intent.createChooser(shareIntent, "分享图片"));
    }

    /**
     * Sends every URI to WeChat's friend-share screen in one ACTION_SEND_MULTIPLE intent, with no
     * version check.
     */
    private void shareWXSomeImg(Context context, Uri[] uris) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (int i = 0; i < uris.length; i++) {
            imageUris.add(uris[i]);
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.setType("image/*");

        shareIntent.setComponent(new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareImgUI"));
        context.startActivity(Intent.createChooser(shareIntent, "分享图片"));

    }


    /**
     * 获取微信版本号并处理
     *
     * @param context
     * @param wxPackageName
     * @return
     */
    public static int  getVersionCode(Context context, String wxPackageName) {
        try {
            return context.getPackageManager().getPackageInfo(wxPackageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     *
     * @param title       标题
     * @param titleUrl    标题网络跳转地址
     * @param text        文本
     * @param imagePath   图片地址
     */
    public void share(String platform, String title, String text, String imagePath, String titleUrl ) {
        // The platform is set only when non-null; otherwise OnekeyShare's default choice applies.
        // titleUrl serves as both the title link and the shared URL.
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setTitle(title);
        oks.setTitleUrl(titleUrl);// 标题网络跳转地址
        oks.setText(text);
        oks.setImageUrl(imagePath);
        oks.setUrl(titleUrl);       // 网站路径
        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }

    /**
     *
     * @param title       标题
     * @param titleUrl    标题网络跳转地址
     * @param text        文本
     * @param bimg        图片
     */
    public void share(String platform, String title, String text,Bitmap bimg,  String titleUrl ) {
        // Same as the URL-image overload, but the image is passed as in-memory bitmap data.
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setTitle(title);
        oks.setTitleUrl(titleUrl);// 标题网络跳转地址
        oks.setText(text);

        oks.setImageData(bimg);

        oks.setUrl(titleUrl);       // 网站路径
        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }

    /**
     * Shares only the bitmap, with no title, text or URL set.
     */
    public void share(String platform, Bitmap bimg) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.setImageData(bimg);

        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }

    /**
     * 分享微信小程序
     * @param platform    平台    Wechat
     * @param title       标题
     * @param text        文本
     * @param imagePath   图片地址
     * @param titleUrl    标题网络跳转地址
     * @param wxPath      分享小程序  path路径
     */
    public void shareWxMiniProgram(String platform, String title, String text, String imagePath, String titleUrl, final String wxPath) {
        String miniId;
        // The mini program id and wxPath are captured by the callback below, so both must stay
        // effectively final.
        miniId ="YOUR_WX_MINI_PROGRAM_ID";
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
            // 启动微信小程序所需
            if(platform.equalsIgnoreCase(Wechat.NAME)){
                // 分享小程序
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        // 小程序分享类型
                        paramsToShare.setShareType(11);
                        paramsToShare.setWxUserName(miniId);
                        // 这里可以设置跳转的路径
                        paramsToShare.setWxPath(wxPath);
                    }
                });
            }
        }
        oks.setTitle(title);
        oks.setTitleUrl(titleUrl);// 标题网络跳转地址
        oks.setText(text);
        oks.setImageUrl(imagePath);
        oks.setUrl(titleUrl);       // 网站路径
        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }

    /**
     * 分享微信小程序(图片类型)
     * @param platform    平台    Wechat
     * @param title       标题
     * @param text        文本
     * @param imagePath   图片
     * @param titleUrl    标题网络跳转地址
     * @param wxPath      分享小程序  path路径
     */
    public void shareWxMiniProgram(String platform, String title, String text, Bitmap imagePath, String titleUrl, final String wxPath) {
        String miniId;
        miniId ="YOUR_WX_MINI_PROGRAM_ID";
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
            // 启动微信小程序所需
            if(platform.equalsIgnoreCase(Wechat.NAME)){
                // 分享小程序
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        // 小程序分享类型
                        paramsToShare.setShareType(11);
                        paramsToShare.setWxUserName(miniId);
                        // 这里可以设置跳转的路径
                        paramsToShare.setWxPath(wxPath);
                    }
                });
            }
        }
        oks.setTitle(title);

        oks.setTitleUrl(titleUrl);// 标题网络跳转地址
        oks.setText(text);
        oks.setImageData(imagePath);
        oks.setUrl(titleUrl);       // 网站路径
        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }

    /**
     * 抖音分享
     * @param activity
     */
    public void shareDouYin(Activity activity, String localPath, DouYinOpenApi douYinOpenApi){
        // Two checks must pass before sharing: the installed Douyin must support FileProvider
        // sharing, and the device must run Android N (API 24) or later. Either failure shows the
        // same toast and returns.
        if(! douYinOpenApi.isShareSupportFileProvider()){
            ToastUtil.showToast(activity, "当前抖音版本不支持");
            return;
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            ToastUtil.showToast(activity, "当前抖音版本不支持");
            return;
        }
        // Wraps the single local path in a one-item image list and sends it to Douyin contacts
        // through the given API.
        ShareToContact.Request req1 = new ShareToContact.Request();
        ArrayList<String> imgList1 = new ArrayList<String>();
        imgList1.add(localPath);
        ImageObject imgObj = new ImageObject();
        imgObj.mImagePaths = imgList1;
        MediaContent mediaContent = new MediaContent();
        mediaContent.mMediaObject = imgObj;
        req1.mMediaContent = mediaContent;
        douYinOpenApi.shareToContacts(req1);
    }
}
