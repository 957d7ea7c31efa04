/*
 * Static helpers for switching activities, showing toasts, opening a URL, reading EditText text,
 * converting between dp and pixels, and checking connectivity. setNextActivity finishes the source
 * and starts the destination as the root of a new task. getHandler makes that same switch after
 * 2000 ms, using the activity read from Shared.activity at call time.
 */
package com.valralix.skoolappbusiness.gravitywealth.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.Toast;

import com.valralix.earstudio.shared.Shared;

public class Functions {		

	/**
	 * Finishing first, plus NEW_TASK with CLEAR_TASK, removes the older activities of the task, so
	 * Back cannot return to the source.
	 */
	public static void setNextActivity(Activity sourceActivity, Class<?> destinationAcivity) {
		System.gc();
		sourceActivity.finish();
		Intent intent = new Intent(sourceActivity, destinationAcivity);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		sourceActivity.startActivity(intent);
	}

	/**
	 * Unlike setNextActivity, the source is not finished here; CLEAR_TASK clears the task anyway,
	 * and the EXIT extra set to true is left for the destination to read.
	 */
	public static void finishAll(Activity sourceActivity, Class<?> destinationAcivity) {
		System.gc();
		Intent intent = new Intent(sourceActivity, destinationAcivity);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("EXIT", true);
		sourceActivity.startActivity(intent);		
	}

	public static void getHandler(final Class<?> destinationAcivity) {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the UI thread.
		final Handler handler = new Handler();
		final Activity activity = Shared.activity;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Functions.setNextActivity(activity, destinationAcivity);	
			}
		}, 2000);
	}

	public static void getToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void getWebPage(Context context, String url) {
		Uri webpage = Uri.parse(url);
		Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
		context.startActivity(myIntent);
	}

	/**
	 * Returns an empty string rather than null when the field or its text is null.
	 */
	public static String getString(EditText editText) {
		try{
			if(editText.getText()==null)
			{
				return "";
			}else
			{
				return editText.getText().toString();
			}
		}catch (NullPointerException e)
		{
			return "";
		}
	}
	
	public static float convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi / 160 is the scale factor: at 320 dpi, 10 dp becomes 20 px, and
		// convertPixelsToDp divides by the same factor.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}
	
	public static float convertPixelsToDp(float px, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}
	
	public static boolean checkInternetConenction(Context context) { 
		boolean returnValue = false;
		ConnectivityManager connec = (ConnectivityManager)context.getSystemService(Activity.CONNECTIVITY_SERVICE);
		// True only when an active network exists and reports itself connected.
		if(connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isConnected())
		returnValue = true;		
		return returnValue;
	}
}
