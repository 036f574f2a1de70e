package com.pelnelix.ventures.tm_news.view.index;

public class NewsMainBilayerFragment extends NewsMainFragment {

	@Override
	protected void getBundleData() {
		// Runs after the base method fills jumpBundle and findBundle. The child gets findBundle when
		// it is not empty ("param" without "androidParam"), so it is flagged too; an empty one stays
		// empty so that the child still gets jumpBundle. When the fragment has no arguments, nothing
		// is flagged.
		super.getBundleData();
		if (null != jumpBundle) {
			jumpBundle.putBoolean("tabBilayerMode", true);
			if (!findBundle.isEmpty()) {
				findBundle.putBoolean("tabBilayerMode", true);
			}
		}
	}
}
