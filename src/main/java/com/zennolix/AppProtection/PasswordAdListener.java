/*
 * Shows LockPasswordActivity's ad container when an ad loads, and hides it with GONE when loading
 * fails, so a failed ad takes up no space. Each callback then passes on to the base AdListener.
 */
package com.zennolix.AppProtection;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class PasswordAdListener extends AdListener {
	
	final LockPasswordActivity activity;
	final LinearLayout adLayout;
	
	PasswordAdListener(LockPasswordActivity activity, LinearLayout adLayout) {
		this.activity = activity;
		this.adLayout = adLayout;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		adLayout.setVisibility(View.GONE);
		super.onAdFailedToLoad(errorCode);
	}
	@Override
	public void onAdLoaded() {
		adLayout.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}
	
}
