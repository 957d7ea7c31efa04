/*
 * Wraps one ProgressDialog per instance: showDialog creates and shows it, and hideDialog dismisses
 * the last one created. hideDialog must therefore follow a showDialog call on the same instance.
 */
package com.valralix.skoolappbusiness.gravitywealth.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class LoaderDialog {

	private ProgressDialog progressDialog;
	
	public void showDialog(Context context, String message) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(message);
		progressDialog.show();

		// Although the dialog is not cancelable, a Back press that was not canceled still
		// dismisses it. Returning true consumes the event, so the press does not reach the
		// activity.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_BACK&&!event.isCanceled()) {
					if(progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					return true;
				}
				return false;
			}
		});
	}

	public void hideDialog() {
		progressDialog.dismiss();
	}
}
