/*
 * Wraps an AlertDialog whose custom loading layout shows a message. show and dismiss pass straight
 * through, and dismissAfterDelay posts a DialogDismissTask to close the dialog later. The message
 * is set once, at construction.
 */
package com.norratix.store.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norratix.store.R;

public class LoadingDialog {

    AlertDialog dialog;

    public LoadingDialog(Context context, String message) {
        buildDialog(context, message);
    }


    private void buildDialog(Context context, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        TextView textview = (TextView) view.findViewById(R.id.loading_text);
        textview.setText(message);
        DialogInterface.OnCancelListener cancelListener = new LoadingDialogCancelListener(this);

        dialog = new AlertDialog.Builder(context).setView(view).setOnCancelListener(cancelListener).create();
    }

    public void show() {
        dialog.show();
    }

    public void dismissAfterDelay(int delayMillis) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread; the dismissal later runs on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new DialogDismissTask(this), delayMillis);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
