/*
 * Callback receiving a tapped row's view and its list position.
 */
package com.pelbelio.news.mobile.live_xm.chanel;

import android.view.View;

/**
 * A tapped row of a list and its position.
 */
public interface IOnItemClickListener {
    void onClick(View view, int position);
}
