/*
 * Relays each emission to ModifyPwdActivity as a modify state flag or a ModifyLoginBean result,
 * chosen by the fixed route number.
 */
package com.jz.jzdj.ui.my;

import androidx.lifecycle.Observer;

import com.jz.jzdj.model.bean.ModifyLoginBean;

public final class ModifyPwdObserver implements Observer {
    public final ModifyPwdActivity host;
    public final int routeCase;

    public ModifyPwdObserver(ModifyPwdActivity host, int routeCase) {
        this.host = host;
        this.routeCase = routeCase;
    }

    @Override
    public final void onChanged(Object value) {
        // Route 0 expects Boolean and any other route expects ModifyLoginBean; other value types
        // throw on the cast.
        switch (routeCase) {
            case 0:
                ModifyPwdActivity.onModifyStateChanged(host, (Boolean) value);
                break;
            default:
                ModifyPwdActivity.onModifyResult(host, (ModifyLoginBean) value);
                break;
        }
    }
}
