/*
 * Wraps an AlertDialog around the inflated layout_dialog view. The setters reach into that same
 * view, so button listeners, message and title can be set before or after show. Cancelling
 * dismisses the dialog through DialogCancelListener.
 */
package com.norratix.store.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norratix.store.R;

public class CustomDialog {
	AlertDialog dialog;
	View contentView;
	public CustomDialog(Context context){
		 // No parent is passed here; the builder attaches the view to the dialog.
		 contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
		 dialog = new AlertDialog.Builder(context).setView(contentView).setOnCancelListener(new DialogCancelListener(this)).create();
	}
	
	public void show(){
		 dialog.show();
	}
	public void dismiss(){
		 dialog.dismiss();
	}
	public void setConfirmListener(View.OnClickListener listener){
		contentView.findViewById(R.id.cmd_ok).setOnClickListener(listener);
	}
	public void setCancelListener(View.OnClickListener listener){
		contentView.findViewById(R.id.cmd_cancel).setOnClickListener(listener);
	}
	public void setMessage(String msg){
		((TextView)contentView.findViewById(R.id.tv_message)).setText(msg);
	}
	public void setTitle(String title) {
		((TextView)contentView.findViewById(R.id.lab_item_name)).setText(title);
	}
}
