/*
 * On each text change, filters the shared static MainActivity.appAdapter by the new text. Then it
 * asks the activity to recount selections, so the count matches the rows now shown.
 */
package com.zennolix.AppProtection;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the main list by the typed text and refreshes the selected count.
 */
class SearchTextWatcher implements TextWatcher {

	final MainActivity activity;

	SearchTextWatcher(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		MainActivity.appAdapter.filter(s.toString());
		activity.updateSelectedCount();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
