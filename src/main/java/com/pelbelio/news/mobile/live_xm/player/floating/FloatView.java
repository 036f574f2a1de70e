/*
 * Abstract base for a floating window host: subclasses must supply init, setView, setSize,
 * setGravity and dismiss, while position queries return 0 and update calls do nothing unless
 * overridden.
 */
package com.pelbelio.news.mobile.live_xm.player.floating;

import android.view.View;

abstract class FloatView {
    abstract void init();

    abstract void setView(View floatView);

    abstract void setSize(int width, int height);

    abstract void setGravity(int gravity, int x, int y);

    int getX() {
        return 0;
    }

    int getY() {
        return 0;
    }

    boolean isAddView() {
        return false;
    }

    void updateX(int x) {

    }

    void updateY(int y) {

    }

    void updateXY(int x, int y) {

    }

    abstract void dismiss();
}
