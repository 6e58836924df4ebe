/*
 * Holds the app's shared string constants: keys for stored values and intent extras, broadcast
 * action names, the server base address and relative request paths. Nearly every member is a
 * literal. The two callback addresses are the exception: each is built at class initialization by
 * joining BASE_URL with a path.
 */
package unnamed;

/**
 * Every member is a compile-time String constant, so Java copies its value into each class that
 * reads it. After changing a value, all users must be recompiled, and data saved under the old
 * string will no longer match.
 */
public class ApiConstants {

    public static final String CREDIT_POINT = "credit_point";


    //余额
    public static final String BALANCE = "banlance";

    /**
     * For these keys the string value is what gets matched, not the field name. Two fields holding
     * the same value therefore address the same entry.
     */
    public static final String IMAGE_URL = "image_url";

    public static final String IS_SUCCESS = "is_success";

    // 是否手机登陆
    public static final String IS_SMS_LOGIN = "is_sms_login";

    public static final String IS_FIRST = "is_first";

    public static final String IS_RUN_IN_BACKGROUND = "is_run_backgroud";

    public static final String AUTO_LOCATE = "auto_locate";

    public static final String USER_EMAIL_KEY = "useremail_key";

    public static final String CURRENT_CITY = "current_city";

    public static final String PUSH_SWITCH_STATE = "push_switch_state";

    public static final String HOT_AREA_PGUID = "hotarea_pguid";
    public static final String HOT_AREA_NAME = "hotarea_name";

    public final static String LAST_UPDATE_SUPPLIER_ID = "last_update_supplier_id";



    // PHONE
    public static final String PHONE = "phone";

    public static final String SHORT_TELEPHONE = "shortTelephone";

    public static final String ADDRESS = "address";

    // 真实姓名
    public static final String REAL_NAME = "realName";

    // 保存地址列表key
    public static final String ADDRESS_LIST = "address_list";

    // 保存地址id
    public static final String ADDRESS_ID = "address_id";

    // 请求 api地址
    public static final String BASE_URL = "http://www.takeout.example/";


    // 充值成功广播action
    public final static String ACTION_RECHARGE = "com.aldedor.action.recharge";
    /**
     * Broadcast action strings. A sender and a receiver only meet if both use the identical
     * string, so each value must stay distinct from the others.
     */
    public static final String ACTION_PAY = "com.aldedor.action.pay";
    public static final String ACTION_CHANGE = "com.aldedor.action.change";
    public final static String ACTION_SUPPLIER_LIST = "com.aldedor.action.supplierList";
    public final static String ACTION_SUPPLIERS = "com.aldedor.action.suppliers";

    public final static String API_VERSION_HEADER = "api-version";


    public static final String ACTION_LOGIN_OUT = "com.aldedor.action.login_out";

    /**
     * Built by concatenating BASE_URL with a relative path, so it follows any change to BASE_URL.
     * Because BASE_URL already ends with a slash, the appended path starts without one.
     */
    public static final String RECHARGE_CALLBACK_URL = BASE_URL + "mvc/web/payment/recharge/callback";

    /**
     * Built the same way as RECHARGE_CALLBACK_URL, so both change together when BASE_URL changes.
     */
    public static final String MIXPAY_CALLBACK_URL = BASE_URL + "mvc/web/payment/mixpay/callback";

    public final static String ACTION_CLICK_PERSONAL = "com.aldedor.action.main.click_personal";

    // 跳转广告页面
    public final static String ACTION_PROMOTION = "com.aldedor.action.promotion";

    //跳转至附近商家的广播
    public final static String ACTION_CANCEL= "com.aldedor.action.cancel";

    // 分享内容
    public static final String PROMOTION_DETAIL = "promotion_detail";

    public static final String PROMOTION_MARK = "promotion_mark";

    public static final String LOCATION_NONE = "location_non";

    public static final String LOGIN_TAG = "login_tag";

    public static final String LOGIN_KEY = "login_key";

    // 保存有收藏商家的记录
    public static final String SUPPLIER_REMEMBER = "supplier_remember";

    /**
     * Also combined into session keys elsewhere. OrderPopup and ConfirmOrderCallback store the
     * order under "shoppingCart_order", while PayInfoCallback uses "order_shoppingCart"; these are
     * two separate entries in the same map.
     */
    public static final String SHOPPING_CART = "shoppingCart";

    public static final String DATA_REMEMBER = "data_remember";
    //标识，判断当前状态
    public static final String TAG_NORMAL = "tag_normal";

    // 分隔符
    public static final String SEPARATOR = "-";

    // 保存首次异常分享的标识
    public static final String FIRST_EXCEPTION = "firstexception";

    // 首次导航的标志
    public final static String FIRST_NAVIGATION = "firstnavigation";

    // 首次输入电话sharepreference
    public static final String FIRST_TELEPHONE = "firsttelephone";

    /**
     * Holds the same string as IS_FIRST, so reading or writing through either field touches one
     * and the same key.
     */
    public static final String IS_FIRST_FLAG = "is_first";

    public final static String IS_SUPPORT = "is_support";

    // ---------------------------------用户相关--------------------------------------//

    // 登录链接后缀
    public static final String LOGIN_PATH = "mvc/customer/api/mobile/login.do";

    // 注册链接
    public static final String REGISTER_PATH = "mvc/customer/api/mobile/register.do";

    // 更换昵称
    public static final String CHANGE_USERNAME_PATH = "mvc/customer/api/mobile/changeUsername.do";

    // 更改密码
    public static final String CHANGE_PASSWORD_PATH = "mvc/customer/api/mobile/changePassword.do";

    // 找回密码
    public static final String FIND_PASSWORD_PATH = "mvc/customer/api/mobile/findLostPassword.do";

    // 更改电话
    public static final String CHANGE_PHONE_PATH = "mvc/customer/api/mobile/changePhoneNum.do";

    // 用户信息
    public static final String USER_INFO_PATH = "mvc/customer/api/mobile/getUserInfo.do";

    // 获取地址列表
    public static final String ADDRESS_LIST_PATH = "mvc/customer/api/mobile/getAddressList.do";

    // 删除地址
    public static final String DELETE_ADDRESS_PATH = "mvc/customer/api/mobile/deleteAddress.do";

    // 添加地址
    public static final String ADD_ADDRESS_PATH = "mvc/v3/customer/api/mobile/addAddressv2.do";

    // 修改地址
    public static final String UPDATE_ADDRESS_PATH = "mvc/v3/customer/api/mobile/updateAddressv2.do";

    // 验证用户名是否存在
    public static final String CHECK_USERNAME_PATH = "mvc/customer/api/mobile/checkUserName.do";

    // 验证电话是否存在
    public static final String CHECK_PHONE_PATH = "mvc/customer/api/mobile/checkPhoneNum.do";

    // 发送验证码
    public static final String SEND_SMS_CODE_PATH = "mvc/common/sms/checkcode/sendCheckSMS.do";

    // 验证验证码
    public static final String CHECK_SMS_CODE_PATH = "mvc/common/sms/checkcode/checkSMS.do";

    // 支付接口
    public static final String RECHARGE_INFO_PATH = "mvc/order/api/mobile/getRechargeInfo.do";

    // 设置密码
    public static final String ADD_PASSWORD_PATH = "mvc/customer/api/mobile/addPassword.do";

    // 快递下单
    public static final String SUBMIT_EXPRESS_ORDER_PATH = "/mvc/v3/order/api/mobile/submitKuaidiOrder.do";
    // 查询地址是否可以运送到
    public final static String SUPPORT_QUERY_PATH="/mvc/v3/parcels/supportQuery.do";
    // 参考价格接口
    public final static String EXPRESS_FEE_PATH="/mvc/v3/parcels/getKuaiFee.do";

    // 通过买方后退重新获取订单所有信息（从商家详情）
    public final static String ORDERS_BACK_PATH="/mvc/customer/api/mobile/getOrdersBack.do";


    // ---------------------------------key--------------------------------------//

    // user_id的key
    public static final String USER_ID_KEY = "user_id";

    // username的key
    public static final String USERNAME_KEY = "username_key";

    // 密码
    public static final String PASSWORD_KEY = "pwssword";

    // 手机号
    public static final String PHONE_NUM_KEY = "phoneNum";


}
