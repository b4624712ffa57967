/*
 * Each build variant pairs a trial flag with the store icon resource and store link to show. The
 * full and market trial builds share the platform default icon and the market link, while the
 * Amazon trial uses the app's own icon and an Amazon link.
 */
package com.solrivan.abp.utils;

import com.solrivan.abp.R;

/**
 * Allows customizing the build
 *
 */
public enum BuildMode {
	
	FULL_VERSION(false, android.R.drawable.sym_def_app_icon, "market://details?id=com.solrivan.abp"),
	MARKET_TRIAL(true, android.R.drawable.sym_def_app_icon, "market://details?id=com.solrivan.abp"), 
	AMAZON_TRIAL(true, R.drawable.ic_menu_amazon_appstore, "http://www.amazon.com/gp/mas/dl/android?p=com.solrivan.abp");

	private final boolean isTrial;
	private final int storeIconId;
	private final String storeUrl;
	
	private BuildMode(boolean isTrial, int storeIconId, String storeUrl) {
		this.isTrial = isTrial;
		this.storeIconId = storeIconId;
		this.storeUrl = storeUrl;
	}

	public boolean isTrial() {
		return isTrial;
	}

	public int getStoreIconId() {
		return storeIconId;
	}

	public String getStoreUrl() {
		return storeUrl;
	}

	
}
