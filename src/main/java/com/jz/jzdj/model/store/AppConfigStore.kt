/*
 * Saves the customer service mobile number from an AppConfigBean via putSpValue under
 * "customer_service_phone", using App.instance as context.
 */
package com.jz.jzdj.model.store

import com.jz.jzdj.App
import com.jz.jzdj.model.bean.AppConfigBean
import unnamed.putSpValue

object AppConfigStore {

    /**
     * app数据
     * */


    //客服电话
    fun saveAppConfigData(it: AppConfigBean) {
        putSpValue(context = App.instance, key = "customer_service_phone", value = it.custome_config.mobile)
    }

}
