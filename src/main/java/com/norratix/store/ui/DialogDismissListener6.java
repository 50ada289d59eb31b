package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener6 implements View.OnClickListener {

    final CollectFragment fragment;
    final AlertDialog dialog;


    DialogDismissListener6(CollectFragment collectFragment, AlertDialog alertDialog) {
        fragment = collectFragment;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
