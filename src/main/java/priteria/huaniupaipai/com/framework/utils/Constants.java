/*
 * Static app-wide values: WeChat and Douyin credentials, the numeric content-type and shop-type
 * codes, and two login result codes.
 */
package priteria.huaniupaipai.com.framework.utils;

public class Constants {

    /**
     * Unlike APP_ID, this field is not final, so code can reassign it at run time.
     */
    public static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    //内容类型
    public static final int CONTENT_TYPE_COUPON = 1;
    /**
     * Coupon and flash numbering is reversed between content and shop types: coupon content is 1
     * but a coupon shop is 2.
     */
    public static final int CONTENT_TYPE_FLASH = 2;

    //店铺类型
    public static final int SHOP_TYPE_FLASH = 1;
    public static final int SHOP_TYPE_COUPON = 2;

    public static final int RESULT_WX_LOGIN = 18;
    public static final int RESULT_DY_LOGIN =  21;
    //抖音 key/secret
    public static final String DOUYIN_APP_KEY = "YOUR_DOUYIN_APP_KEY";
    public static final String DOUYIN_APP_Secret = "YOUR_DOUYIN_APP_SECRET";
}
