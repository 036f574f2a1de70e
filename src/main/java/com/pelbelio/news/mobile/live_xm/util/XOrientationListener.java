/*
 * Follows the device's physical rotation and forces the activity's requested orientation to match
 * one of four angle bands. setRequestedOrientation is called only when the band differs from what
 * is already requested. No callbacks arrive until the inherited enable() is called.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Desc：屏幕方向管理工具
 */
public class XOrientationListener extends OrientationEventListener {

	private Activity activity;

	public XOrientationListener(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (activity == null) {
			return;
		}
		int current = activity.getRequestedOrientation();
		int toOrient = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		// The exact boundaries 45, 135, 225 and 315 match no band and leave the request unchanged.
		// So does ORIENTATION_UNKNOWN (-1), reported when the device lies flat. For example, 300
		// degrees selects landscape and 90 selects reverse landscape.
		if ((orientation >= 0) && (orientation < 45) || (orientation > 315)) {
			toOrient = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			if (current == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || (orientation == 9)) {
				toOrient = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			}
		} else if (orientation > 225 && orientation < 315) {
			toOrient = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			if (current == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				toOrient = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			}
		} else if (orientation > 45 && orientation < 135) {
			toOrient = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			if (current == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
				toOrient = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			}
		} else if (orientation > 135 && orientation < 225) {
			toOrient = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			if (current == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
				toOrient = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			}
		}
		if (toOrient != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			activity.setRequestedOrientation(toOrient);
		}
	}
}
