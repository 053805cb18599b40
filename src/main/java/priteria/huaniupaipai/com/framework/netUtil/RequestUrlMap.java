package priteria.huaniupaipai.com.framework.netUtil;

import priteria.huaniupaipai.com.framework.application.MyApplication;

/**
 * Base URLs of the backend, taken from MyApplication's fields. The REST bases are all the gateway
 * (paths are appended without a leading slash); refresh() copies the fields again after they change.
 */
public class RequestUrlMap {
    public static String BaseUrl;
    public static String BaseUrlUser;
    public static String BaseUrlAuction;
    public static String BaseUrlGoods;
    public static String BaseH5Url;
    public static String BaseSocketUrl;
    public static String UploadImageUrl = "api/member/upload/img";
    public static String UploadVideoUrl = "api/member/upload/video";

    static {
        refresh();
    }

    public static void refresh() {
        BaseUrl = MyApplication.BaseUrl;
        BaseUrlUser = BaseUrl;
        BaseUrlAuction = BaseUrl;
        BaseUrlGoods = BaseUrl;
        BaseH5Url = MyApplication.BaseH5Url;
        BaseSocketUrl = MyApplication.BaseSocketUrl;
    }
}
