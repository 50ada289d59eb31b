/*
 * Text watcher that copies the whole search field into SearchActivity.keyword after each change,
 * so keyword matches the field's current text.
 */
package com.norratix.store.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the search word of the activity as typed; the keyboard's search action sends it.
 */
class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A cleared field gives an empty string here, not null.
        activity.keyword = s.toString();
    }
}
