/*
 * Routes like MainActivity2Observer but for MainActivity: kind 0 calls onStateChanged and every
 * other kind onStatusChanged, each with the value cast to Boolean.
 */
package com.jz.jzdj.ui;

import androidx.lifecycle.Observer;

public final class MainObserver implements Observer {

    public final int kind;
    public final MainActivity activity;

    public MainObserver(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 0:
                MainActivity.onStateChanged(activity,(Boolean)o);
                break;
            default:
                MainActivity.onStatusChanged(activity,(Boolean)o);
                break;
        }
    }
}
