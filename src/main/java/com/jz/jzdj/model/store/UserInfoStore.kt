/*
 * Writes each field of a UserInfoBean under its own key through putMkvStrValue, and stores the VIP
 * info as an object through putMkvObjectValue.
 */
package com.jz.jzdj.model.store

import com.jz.jzdj.model.bean.UserInfoBean
import unnamed.putMkvObjectValue
import unnamed.putMkvStrValue

object UserInfoStore {

    //保存用户信息
    fun saveUserInfoMkv(it: UserInfoBean) {
        putMkvStrValue("USER_UID", it.uid)
        putMkvStrValue("USER_ACCOUNT", it.account)
        putMkvStrValue("USER_NAME", it.name)
        putMkvStrValue("USER_CARD_NO", it.card_no)
        // The open flag is stored as its toString() text, so it is read back as a string.
        putMkvStrValue("USER_SHEN_HUO_ACCOUNT_IS_OPEN", it.sh_account.open.toString())
        putMkvStrValue("USER_SHEN_HUO_SET_PAY_PWD", it.sh_account.pay)
        putMkvStrValue(
            "USER_SHEN_HUO_ACCOUNT_BALANCE",
            it.sh_account.balance
        )
        putMkvStrValue("USER_TRAIN_CODE_IS_OPEN", it.car_code.open)
        putMkvStrValue("USER_IDENTITY_COMPLIANCE", it.identify_pass)
        putMkvStrValue("USER_PHONE_SHOW", it.phone)
        // The phone is written under both USER_PHONE_SHOW and USER_PHONE with the same value.
        putMkvStrValue("USER_PHONE", it.phone)

        // user_key, car_code.user_id and vip_info are written only when non-null, so a null leaves
        // any value stored earlier under that key untouched.
        if (it.user_key != null) {
            putMkvStrValue("USER_KEY", it.user_key)
        }
        putMkvStrValue("BUS_ACCESS_TOKEN", it.car_code.access_token)
        if (it.car_code.user_id != null) {
            putMkvStrValue("BUS_USER_ID", it.car_code.user_id)
        }

        if (it.vip_info != null) {
            putMkvObjectValue("USER_VIP_INFO", it.vip_info)
        }

    }

}
