/*
 * String constants, most of whose values repeat their own names so they can act as lookup keys for
 * tokens, user details and ride-code state, plus the list page size.
 */
package unnamed

const val ACCESS_TOKEN = "ACCESS_TOKEN"

const val REFRESH_TOKEN = "REFRESH_TOKEN"
/**
 * 首次进入APP
 */
const val IS_FIRST_ENTER = "IS_FIRST_ENTER"

/**
 * Number of items requested per page in paged lists.
 */
const val PAGE_SIZE = 10

/**
 * 用户身份是否合规 0 未实名，1已实名
 */
const val USER_IDENTITY_COMPLIANCE = "USER_IDENTITY_COMPLIANCE"

/**
 * 用户key
 */
const val USER_KEY = "USER_KEY"

/**
 * 用户id
 */
const val USER_UID = "USER_UID"

/**
 * 用户手机号
 */
const val USER_PHONE = "USER_PHONE"

/**
 * 用户姓名
 */
const val USER_NAME = "USER_NAME"

/**
 * 用户身份证号
 */
const val USER_CARD_NO = "USER_CARD_NO"

/**
 * 用户账号
 */
const val USER_ACCOUTN = "USER_ACCOUNT"

/**
 * 乘车码 初始化成功标志
 */
const val BUS_INIT_RESULT = "BUS_INIT_RESULT"

/**
 * 乘车码 注册成功标志
 */
const val BUS_IS_REGISTER = "BUS_IS_REGISTER"

/**
 * 乘车码 用户id
 */
const val BUS_USER_ID = "BUS_USER_ID"

/**
 * 用户vip信息
 */
const val USER_VIP_INFO = "USER_VIP_INFO"

/**
 * 用户账户余额
 */
const val USER_SHEN_HUO_ACCOUNT_BALANCE = "USER_SHEN_HUO_ACCOUNT_BALANCE"

/**
 * 用户手机号展示
 */
const val USER_PHONE_SHOW = "USER_PHONE_SHOW"

/**
 * 帐号余额展示
 */
const val ACCOUNT_BALANCE_SHOW = "ACCOUNT_BALANCE_SHOW"

/**
 * 客服电话
 */
const val CUSTOMER_SERVICE_PHONE = "customer_service_phone"

/**
 * 用户账户是否开通
 */
const val USER_SHEN_HUO_ACCOUNT_IS_OPEN = "USER_SHEN_HUO_ACCOUNT_IS_OPEN"

/**
 * 用户账户是否设置交易密码
 */
const val USER_SHEN_HUO_SET_PAY_PWD = "USER_SHEN_HUO_SET_PAY_PWD"

/**
 * 乘车码是否开通
 */
const val USER_TRAIN_CODE_IS_OPEN = "USER_TRAIN_CODE_IS_OPEN"

/**
 * The ride-code tokens use keys separate from ACCESS_TOKEN and REFRESH_TOKEN, so the two sets of
 * tokens can be held side by side.
 */
const val BUS_TOKEN = "BUS_TOKEN"

const val BUS_ACCESS_TOKEN = "BUS_ACCESS_TOKEN"

/**
 * Unlike most constants here, this value is a fixed digit string rather than a copy of its name.
 */
const val BUS_KEY_REGISTER = "87654321"

/**
 * Also a fixed digit string rather than a name.
 */
const val BUS_KEY_QRCODE = "12345"

const val LIFE_SAND_WEB_KEY = "LIFE_SAND_WEB_KEY"

/**
 * 我的点击登录
 */
const val CLICK_MY_TO_LOGIN = "CLICK_MY_TO_LOGIN"

/**
 * 不同意隐私协议
 */
const val IS_NOT_AGREE_PRIVACY = "isNotAgreePrivacy"
