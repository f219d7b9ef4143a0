/*
 * Forwards a Boolean LiveData change to MainActivity2, with kind 0 going to onStateChanged and any
 * other kind to onStatusChanged.
 */
package com.jz.jzdj.ui;

import androidx.lifecycle.Observer;

public final class MainActivity2Observer implements Observer {

    public final int kind;
    public final MainActivity2 activity;

    public MainActivity2Observer(MainActivity2 activity,int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // Only the value is cast, so a non-Boolean value throws ClassCastException here.
        switch (kind) {
            case 0:
                MainActivity2.onStateChanged(activity,(Boolean)o);
                break;
            default:
                MainActivity2.onStatusChanged(activity,(Boolean)o);
                break;
        }

    }
}
