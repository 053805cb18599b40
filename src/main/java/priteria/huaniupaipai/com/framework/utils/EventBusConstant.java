/*
 * Holds the integer codes that screens attach to event-bus messages for results and requests such
 * as payment outcomes, picked pictures, download progress and page jumps. Following the comment
 * above, a sender posts an event with one of these codes and each receiver compares the code to
 * decide whether the event is meant for it. For that reason every value must stay distinct, and
 * they currently are: 1001 to 1065 except 1058, plus 176 and 177.
 */
package priteria.huaniupaipai.com.framework.utils;

public class EventBusConstant {
    //INTENT => 意图 在跳转界面是添加  post放在按钮点击事件   SELECT => 选择 在从相机或相册返回使用   ACTIVITY是界面

    //微信支付结果
    public static final int WX_PAY_RESULT = 1001;
    /* 邀请有奖海报页*/
    //邀请有奖海报下载进度
    public static final int INVITATION_POSTER_DOWNLOAD_PROGRESS = 1003;
    /**
     * Failure counterpart to the progress code above, so a listener can tell progress from failure
     * by value alone.
     */
    public static final int INVITATION_POSTER_DOWNLOAD_PROGRESS_FAIL = 1004;
    /**
     * Declared after 1003 and 1004 but numbered 1002; receivers match by value, so the order of
     * declaration carries no meaning.
     */
    public static final int INVITATION_POSTER_URL_TO_BITMAP = 1002;

    //选择图片完成，返回
    public static final int URL_TO_BITMAP = 1005;
    /**
     * Picture and video picks have separate codes, so one receiver can tell which kind of media
     * came back.
     */
    public static final int SELECT_PIC_COMPLETE = 1006;
    public static final int SELECT_VIDEO_COMPLETE = 1007;

    //入驻界面 选择头像完成
    public static final int SELECT_PIC_COMPLETE_MerchantEntryActivity = 1008;
    /**
     * A second code for the same entry screen, so a picture returned for one slot is not taken for
     * the other.
     */
    public static final int SELECT_PIC_COMPLETE_MerchantEntryActivityTwo = 1009;


    //跳转地址管理确认订单页
    public static final int INTENT_ADDRESS_MANAGER = 1010;
    //城市选择 粘贴权限之后
    public static final int INTENT_CITY_CHOICE = 1011;
    //搜索界面结束 粘贴权限之后
    public static final int INTENT_CITY_CHOICE_SEARCH = 1012;
    //选择行业结束
    public static final int SELECT_PIC_COMPLETE_MerchantEntryActivityTHREE = 1013;


    //绑定手机号结束粘贴权限之后
    public static final int INTENT_BIND_MOBILE = 1014;
    //选择头像完成  SELECT换选择
    public static final int SELECT_PIC_COMPLETE_USER_HEAD = 1015;
    //小程序数据
    public static final int MINIPROGRAM_DATA = 1016;


    //选择认证图片完成，返回
    public static final int SELECT_PIC_COMPLETE_ID_CARD_POSITIVE = 1017;
    /**
     * The front, back and holding shots of the ID each get their own code, so a single receiver
     * can route each returned image to its place.
     */
    public static final int SELECT_PIC_COMPLETE_ID_CARD_BACK = 1018;
    public static final int SELECT_PIC_COMPLETE_ID_AND_PEOPLE = 1019;


    public static final int UPDATE_NICK = 1020;

    //个人信息界面
    public static final int PERSON_INFO = 1021;

    //登录成功跳转首页
    public static final int TO_LOGIN = 1022;
    //关闭多个界面
    public static final int FINISH_ACTIVITY = 1023;

    //跳转地址管理确认订单页
    public static final int SALE_LIST_INTENT_ADDRESS_MANAGER = 1024;
    //取消拼团订单
    public static final int CANCEL_GROUP_ORDER = 1025;


    //刷新订单
    public static final int REFRESH_FLASH_ORDER = 1026;
    //支付宝支付结果
    public static final int ALi_PAY_RESULT = 1027;
    //支付宝realName授权账户修改MainActivity
    public static final int ALi_SDK_AUTH_FLAG = 1028;


    //分享抖音
    public static final int SAVE_IMAGE_SHARE_DOUYIN = 1029;
    /**
     * Failure counterpart to 1029, in the same pairing as the other save and download codes.
     */
    public static final int SAVE_IMAGE_SHARE_DOUYIN_FAIL = 1030;

    //跳首页 开通身份
    public static final int OPEN_SERVICE = 1031;
    //跳到本地生活页面
    public static final int TO_LOCAL_LIFE = 1032;
    //跳到闪购页面
    public static final int TO_FLASH_SHOT = 1033;
    //刷新首页轮播
    public static final int REFRESH_FLASH_VIEWPAGER = 1034;
    //刷新首页轮播item
    public static final int REFRESH_FLASH_VIEWPAGER_ITEM = 1035;
    //升级vip
    public static final int INTENT_UPGRADE_MEMBER = 1036;
    //素材库下载进度
    public static final int MATERIAL_LIBRARY_DOWNLOAD_PROGRESS = 1037;
    /**
     * Failure counterpart to 1037.
     */
    public static final int MATERIAL_LIBRARY_DOWNLOAD_PROGRESS_FAIL = 1038;
    //保存至相册成功
    public static final int SAVE_IMAGE_SUCCESS = 1039;
    //发布订单成功，置顶
    public static final int FLASH_SHOT_SCROLL_TOP = 1040;
    //闪购旦
    public static final int FLASH_SHOT_DOWN_LOAD_IMAGE = 1041;
    /**
     * Failure counterpart to 1041.
     */
    public static final int FLASH_SHOT_DOWN_LOAD_IMAGE_FAIL = 1042;
    //到首页
    public static final int TO_HOME = 1043;
    public static final int PAY_DEPOSIT_SUCCESS = 1044;
    /**
     * Pairs with 1044 as the failed outcome of a payment flow.
     */
    public static final int PAY_ORDER_FAIL = 1045;

    //消息
    public static final int TO_MESSAGE = 1046;
    public static final int REFUND_IMAGE = 1047;
    public static final int PAY_DEPOSIT_SUCCESS_CLICK = 1048;
    /**
     * 1049 and 1050 are separate values, so listeners for one do not react to the other.
     */
    public static final int OPEN_FLASH_SHOT_DOWN_LOAD_IMAGE = 1049;
    public static final int OPEN_FLASH_SHOT_DOWN_LOAD_IMAGE_V2 = 1050;


    //绑定微信提现账户
    public static final int BIND_WX_WITHDRAW_ACCOUNT = 1051;
    /**
     * 1053 skips 1052, which is declared further down; check a new code against the whole class,
     * not just its neighbours.
     */
    public static final int SELECT_PIC_COMPLETE_EVALUATION_IMAGE = 1053;
    //关闭评论
    public static final int CLOSE_COMMENT = 1054;

    //跳转搜索界面
    public static final int INTENT_SEARCH_PAGE = 1055;
    //从搜索界面返回
    public static final int INTENT_SEARCH_PAGE_BACK = 1056;
    //新用户抢单
    public static final int INTENT_NEW_USER_COURSE = 1057;

    //发送订单给抢单列表通知抢拍人有抢单用户了
    public static final int SEND_COUNTER_OFFER_USER_LIST = 1052;
    //返回抢拍人抢单
    public static final int BACK_NEW_USER_COURSE = 1059;

    /**
     * 1061 is declared before 1060 and 1058 is unassigned; a new code must avoid every value
     * listed, including 176 and 177 at the end.
     */
    public static final int CLOSE_ROOM_DIALOG = 1061;
    //刷新评价
    public static final int REFRESH_EVALUATE = 1060;
    //上传用户故事图片
    public static final int SELECT_PIC_COMPLETE_CARD = 1062;
    //关闭录制视频对话框
    public static final int CLOSE_RECORD_DIALOG = 1063;
    //拍摄视频后开始下载
    public static final int OPEN_FLASH_SHOT_DOWN_LOAD_IMAGE_Details = 1064;
    //下载失败失败，还没玩下载去下载底部dialog
    public static final int FLASH_SHOT_DOWN_LOAD_IMAGE_FAIL_Details = 1065;
    //跳转下个界面值
    public static final int INTENT_NEXT_ACTIVITY = 176;
    //关闭最后一个界面
    public static final int FINISH_LAST_ACTIVITY = 177;

}
