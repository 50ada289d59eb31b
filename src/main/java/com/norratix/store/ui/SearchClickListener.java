/*
 * Opens CommunitySearchActivity from the community board on click, using a plain intent with no
 * extras.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final CommunityBoardActivity activity;
    SearchClickListener(CommunityBoardActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(final View view) {
        Intent intent = new Intent(activity, CommunitySearchActivity.class);
        activity.startActivity(intent);
    }
}
