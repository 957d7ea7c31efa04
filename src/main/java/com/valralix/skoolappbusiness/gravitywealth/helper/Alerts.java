/*
 * Shows alert dialogs, toasts and a pick-list on the UI thread of the activity held in
 * Shared.activity, and classifies server replies. Each display method stores its arguments in
 * static fields and posts a Runnable that builds the dialog from those fields when it runs.
 * isSuccess and isProcessable pass a reply through isNullResponse, isExistingTrip and
 * isErrorMessage in that order. The null and error checks raise their own dialogs, so on failure a
 * caller gets both false and a visible message.
 */
package com.valralix.skoolappbusiness.gravitywealth.helper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.Functions;

public class Alerts {

	/**
	 * Index of the item last tapped in getListDialog; it stays -1 until a tap, and later calls do
	 * not reset it, so a reader may see an earlier selection.
	 */
	public static int listIndex = -1;

	/**
	 * Shared between the display methods: each Runnable reads these fields when it runs on the UI
	 * thread, not at the moment the method was called.
	 */
	static int duration;
	static int resourceTitle;
	static String title;
	static String message;
	static String[] array;

	/**
	 * Uses the app name string resource as the title; OK only closes the dialog.
	 */
	public static void createDialog(String dialogText) {
		message = dialogText;
		Shared.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Shared.activity);
				alertDialogBuilder.setTitle(R.string.app_name);
				alertDialogBuilder.setMessage(message);
				alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});
	}

	public static void createDialog(String dialogTitle, String dialogText) {
		message = dialogText;
		title = dialogTitle;
		Shared.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Shared.activity);
				alertDialogBuilder.setTitle(title);
				alertDialogBuilder.setMessage(message);
				alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});
	}

	public static void createDialog(int dialogTitle, String dialogText) {
		message = dialogText;
		resourceTitle = dialogTitle;
		Shared.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Shared.activity);
				alertDialogBuilder.setTitle(resourceTitle);
				alertDialogBuilder.setMessage(message);
				alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});
	}

	/**
	 * When action is true, OK hands the destination to Functions.setNextActivity instead of
	 * closing the dialog; when false, OK only cancels it.
	 */
	public static void createDialog(String dialogTitle, String dialogText, final boolean action, final Class<?> destinationAcivity) {
		message = dialogText;
		title = dialogTitle;
		Shared.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Shared.activity);
				alertDialogBuilder.setTitle(title);
				alertDialogBuilder.setMessage(message);
				alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						if(action) {
							Functions.setNextActivity(Shared.activity, destinationAcivity);
						}
						else {
							dialog.cancel();
						}
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});
	}

	/**
	 * Same as the String-title variant, but the title is a string resource id.
	 */
	public static void createDialog(int dialogTitle, String dialogText,final boolean action, final Class<?> destinationAcivity) {
		message = dialogText;
		resourceTitle = dialogTitle;
		Shared.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Shared.activity);
				alertDialogBuilder.setTitle(resourceTitle);
				alertDialogBuilder.setMessage(message);
				alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						if(action) {
							Functions.setNextActivity(Shared.activity, destinationAcivity);
						}
						else {
							dialog.cancel();
						}
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});
	}

	/**
	 * Builds a non-cancelable list and returns at once; the chosen position arrives later in
	 * listIndex from the item click.
	 */
	public static void getListDialog(String dialogTitle, String listArray[]) {
		array = listArray;
		title = dialogTitle;
		Shared.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Shared.activity);
				alertDialogBuilder.setCancelable(false);
				alertDialogBuilder.setTitle(title).setItems(array, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int index) {
						listIndex = index;
					}
				});
				alertDialogBuilder.show();
			}
		});
	}

	/**
	 * A duration of 0 gives Toast.LENGTH_SHORT; any other value, such as 1 or -1, gives
	 * Toast.LENGTH_LONG.
	 */
	public static void createToast(String dialogText, int dialogDuration) {
		message = dialogText;
		duration = dialogDuration;
		Shared.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (duration == 0) {
					Toast toast = Toast.makeText(Shared.activity, message, Toast.LENGTH_SHORT);
					toast.show();
				} else {
					Toast toast = Toast.makeText(Shared.activity, message, Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
	}

	/**
	 * For status 200 or 201, a non-null reply is accepted unless isErrorMessage finds an error
	 * key. For any other status the same checks run, but a reply that passes them all is still
	 * rejected with an alert. For example, status 500 with body {"ok":1} has no TripId, Message,
	 * error or Exception text, so it reaches the last branch and returns false.
	 */
	public static boolean isSuccess(int statusCode, String responseData) {
		if (statusCode == 200 || statusCode == 201) {
			if (isNullResponse(responseData)) {
				return false;
			}
			else {
				// A reply carrying both TripId and Message counts as success before isErrorMessage
				// can treat its Message as an error.
				if (isExistingTrip(responseData)) {
					return true;
				}
				else {
					if (isErrorMessage(responseData)) {
						return false;
					}
					else {
						return true;
					}
				}
			}
		}
		else {
			if (isNullResponse(responseData)) {
				return false;
			} else {
				if (isExistingTrip(responseData)) {
					return true;
				} else {
					if (isErrorMessage(responseData)) {
						return false;
					} else {
						if ("FormFlag" == String.valueOf(13)) {
							Alerts.createToast("Data Not Submitted, Please try again Later...!",0);
						} else {
							Alerts.createDialog(responseData);
						}
						return false;
					}
				}
			}
		}
	}

	/**
	 * Gives the same results as isSuccess, but runs the body checks first; only a body that passes
	 * all of them reaches the 200/201 test.
	 */
	public static boolean isProcessable(int statusCode, String responseData) {
		if (isNullResponse(responseData)) {
			return false;
		}
		else {
			if (isExistingTrip(responseData)) {
				return true;
			}
			else {
				if (isErrorMessage(responseData)) {
					return false;
				}
				else {
					if (statusCode == 200 || statusCode == 201) {
						return true;
					}
					else {
						if("FormFlag" == String.valueOf(13))
						{
							Alerts.createToast("Data Not Submitted, Please try again Later...!",0);
						}else {
							Alerts.createDialog(responseData);
						}
						return false;
					}
				}
			}
		}
	}

	/**
	 * A plain substring test on the raw text, so the keys can match inside any value. A null
	 * argument would throw, which is why both callers run isNullResponse first.
	 */
	public static boolean isExistingTrip(String responseData) {
		boolean returnValue = false;
		if (responseData.contains("TripId")&&responseData.contains("Message")) {
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Checks for Message, then error, then Exception as substrings, shows an alert for the first
	 * match and returns true. When ModelState is present, the text between its first [ and first ]
	 * is shown with commas turned into line breaks and quotes into spaces. For example, a
	 * ModelState value of {"f":["A","B"]} yields A, a line break, then B after trimming.
	 */
	public static boolean isErrorMessage(String responseData) {
		boolean returnValue = false;
		if (responseData.contains("Message")) {
			returnValue = true;
			String errorMesage = JSON.getSingleItem(responseData, "Message");
			if (responseData.contains("ModelState")) {
				errorMesage = JSON.getSingleItem(responseData, "ModelState");
				int startIndex = errorMesage.indexOf("[");
				int endIndex = errorMesage.indexOf("]");
				errorMesage = errorMesage.substring(startIndex + 1, endIndex).replace(',', '\n').replace('"', ' ').trim();
			}
			Alerts.createDialog(errorMesage);
		}
		else if (responseData.contains("error")) {
			returnValue = true;
			String errorMesage = JSON.getSingleItem(responseData, "error");
			Alerts.createDialog(errorMesage);
		}
		else if(responseData.contains("Exception")) {
			returnValue = true;
			if("FormFlag" == String.valueOf(13))
			{
				Alerts.createToast("Data Not Submitted, Please try again Later...!",0);
			}else {
				Alerts.createDialog("Message");
			}
		}
		return returnValue;
	}

	/**
	 * Raises its own alert before returning true, so callers need not report a null reply
	 * themselves.
	 */
	public static boolean isNullResponse(String responseData) {
		boolean returnValue = false;
		if (responseData == null) {
			returnValue = true;
			Alerts.createDialog("Message");
		}
		return returnValue;
	}
}
