package unnamed

import androidx.lifecycle.MutableLiveData

private val channels = HashMap<String, MutableLiveData<Boolean>>()

/**
 * The channel named [name] (one of the names below): post a Boolean to it, observe it to receive
 * the latest one.
 */
fun channel(name: String): MutableLiveData<Boolean> = channels.getOrPut(name) { MutableLiveData() }

// 通道名称
/**
 * 用户登录信息
 */
const val USER_LOGIN_INFO = "user_login_info"

/**
 * 用户登录状态修改通知
 */
const val USER_LOGIN_STATE_CHANGED = "user_login_state_changed"

/**
 * 修改账户余额
 */
const val UPDATE_ACCOUNT_AMOUNT = "update_account_amount"

/**
 * 修改会员信息
 */
const val UPDATE_MEMBERSHIP_INFO = "update_membership_info"

/**
 * 修改用户信息
 */
const val UPDATE_USER_INFO = "update_user_info"

/**
 * 一台设备绑定常用公交场站
 */
const val DEVICE_BIND_SELECTED_STORE = "device_bind_selected_store"

/**
 * 我的点击登录
 */
const val CLICK_MY_TO_CHANGE_CLICK_STATE = "click_my_to_change_click_state"

/**
 * Every value here must stay a distinct string. Code that uses these names compares the text, not
 * the constant name.
 */
const val BUS_TRAIN_CODE_CLOSE = "bus_train_code_close"

/**
 * 临时登录通知刷新
 */
const val TEMP_DATA_CHANGED = "temp_data_changed"

/**
 * 回到首页
 */
const val SELECT_HOME_TAB = "select_home_tab"

/**
 * 业务导入 成功
 */
const val IMPORT_BUSINESS_SUCCESS = "import_business_success"

/**
 * 恢复默认
 */
const val RESTORE_MI_PAGE_FROM_MI_TO_ID = "restore_mi_page_from_mi_to_id"

/**
 * The value differs from RESTORE_MI_PAGE_FROM_MI_TO_ID only in its prefix, so keep both spellings
 * in step.
 */
const val SET_EDIT_STATE_FROM_MI_TO_ID = "set_edit_state_from_mi_to_id"

/**
 * 恢复默认
 */
const val RESTORE_MI_PAGE_FROM_ID_TO_BL = "restore_mi_page_from_id_to_bl"

const val RESTORE_ID_PAGE_FROM_ID_TO_BL = "restore_id_page_from_id_to_bl"

/**
 * Shares the from_id_to_bl suffix with the two constants above, which differ only in their prefix.
 */
const val SET_EDIT_STATE_FROM_ID_TO_BL = "set_edit_state_from_id_to_bl"
