package com.pelnelix.ventures.tm_news.view.index;

public class NewsMainBilayerFragment extends NewsMainFragment {

	@Override
	protected void getBundleData() {
		// Runs after the base method fills jumpBundle. When the fragment has no arguments, nothing
		// is flagged.
		super.getBundleData();
		if (null != jumpBundle) {
			jumpBundle.putBoolean("tabBilayerMode", true);
		}
	}
}
