/*
 * Static helpers for an Android app: starting and finishing activities, checking connectivity, a
 * logout prompt that resets stored values, parsing and formatting dates, dp and pixel conversion,
 * bitmap encoding, and system intents for dialing, browsing, mail, sharing, calendar, gallery and
 * camera. Most methods act from a Context or Activity they are given. logoutUser and the
 * class-based getHandler instead read the current activity from Shared.activity, so it must be set
 * before they run. The gallery and camera helpers start activities for a result, and the caller's
 * onActivityResult tells the two apart by CONSTANT_GALLARY and CONSTANT_CAMERA.
 */
package com.valralix.skoolappbusiness.skoolappproject.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.valralix.earstudio.shared.Shared;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ValralixFunctions {
	public static final int CONSTANT_CAMERA=1888;
	public static final int CONSTANT_GALLARY=1;
	/**
	 * Shared formatter whose output gmt2Local returns. It uses the device's default time zone, so
	 * a UTC instant parsed there comes out as local wall-clock time.
	 */
	public static SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Starts activity class t from fr without finishing fr, so back navigation returns to fr
	 * unless the caller finishes it, as getHandler does.
	 */
	public static void setNextActivity(Activity fr,Class<?> t)
	{   
		System.gc();
		Intent i =new Intent (fr,t);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		fr.startActivity(i);
	}
	
	public static boolean checkInternetConenction(Context _Context) {

		// Network types: 0 = mobile, 1 = wifi
		ConnectivityManager CM = (ConnectivityManager) _Context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = CM.getNetworkInfo(0);
		NetworkInfo wifiInfo = CM.getNetworkInfo(1);
		// A network that is still connecting counts as online. Every other case returns false,
		// including both NetworkInfo values being null.
		if ((mobileInfo != null && (mobileInfo
				.getState() == android.net.NetworkInfo.State.CONNECTED
				|| mobileInfo
				.getState() == android.net.NetworkInfo.State.CONNECTING))
				|| (wifiInfo != null && (wifiInfo
				.getState() == android.net.NetworkInfo.State.CONNECTING
				|| wifiInfo
				.getState() == android.net.NetworkInfo.State.CONNECTED)))
		{
			return true;
		}
		else if ((mobileInfo != null && mobileInfo
				.getState() == android.net.NetworkInfo.State.DISCONNECTED)
				|| (wifiInfo != null && wifiInfo
				.getState() == android.net.NetworkInfo.State.DISCONNECTED))
		{
			return false;
		}
		return false;
	}
	public static void showmsg(Context _context){
		Toast.makeText(_context, "Please check your internet connection.",Toast.LENGTH_LONG).show();
	}
	/**
	 * The dialog is built on Shared.activity and is not cancelable, so back or an outside touch
	 * cannot dismiss it; the user must pick Yes or No.
	 */
	public static void logoutUser(final Class<?> fr){
		System.gc();
		AlertDialog.Builder builder = new AlertDialog.Builder(Shared.activity);
		builder.setMessage("Are you sure you want to Logout?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Navigation happens first, then the stored values are reset. finishAll
						// clears the task, so the screens behind it do not stay on the back stack.
						ValralixFunctions.finishAll(Shared.activity,fr);
						clearValues();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Records the logged-out state: status is stored as false and the WebDomain and WebPage
	 * strings are blanked.
	 */
	private static void clearValues() {
		Shared.setBoolean("status", false);
		Shared.setString("WebDomain","");
		Shared.setString("WebPage","");
		Shared.getBoolean("status");
	}
	public static void finishAll(Activity fr,Class<?> t) {
		System.gc();
		Intent intent = new Intent(fr, t);
		// setFlags replaces any existing flags and the later calls add to them. CLEAR_TASK
		// together with NEW_TASK empties the current task, so t becomes its only activity, shown
		// without animation. The EXIT extra is set true for the target to read.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("EXIT", true);
		fr.startActivity(intent);
	}
	/**
	 * Must be called on a thread with a Looper, because new Handler() binds to it. After 2000 ms
	 * it starts fr from the activity captured at call time, then finishes whatever Shared.activity
	 * holds at that later moment.
	 */
	public static void getHandler(final Class<?> fr)
	{
		Handler handler = new Handler();
		final Activity activity = Shared.activity;
		handler.postDelayed(new Runnable() {
			public void run() {
				ValralixFunctions.setNextActivity(activity, fr);
				Shared.activity.finish();
			}}, 2000);
	}
	public static void getHandler(long times)
	{
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
			}}, times);
	}
	public static double toDouble(String s)
	{
		return Double.parseDouble(s);
	}
	public static byte[] getBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 0 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
		return stream.toByteArray();
	}

	// convert from byte array to bitmap
	public static Bitmap getImage(byte[] image) {
		return BitmapFactory.decodeByteArray(image, 0, image.length);
	}
	//This method is use to convert sting date(format) to date
	public static Date stringToDate(String aDate,String aFormat) {

		if(aDate==null) {
			return null;
		}
		// Passing a ParsePosition makes parse return null on text that does not match, instead of
		// throwing. Any text after a matching prefix is ignored.
		ParsePosition pos = new ParsePosition(0);
		SimpleDateFormat simpledateformat = new SimpleDateFormat(aFormat);
		Date stringDate = simpledateformat.parse(aDate, pos);
		return stringDate;
	}
	public static String gmt2Local(String localstr) {
		if(localstr==null) {
			return null;
		}
		ParsePosition pos = new ParsePosition(0);
		// Reads an HTTP-style timestamp: day name, day, month abbreviation, year, time and a
		// literal GMT. The US locale lets English names match on any device, and the zone is UTC.
		SimpleDateFormat dateStamp = new SimpleDateFormat("EEE',' dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		dateStamp.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		Date retDate = dateStamp.parse(localstr, pos);
		return dateTime.format(retDate);
	}
	public static Date str2Date(String aDate){
		// The default pattern is a date and time joined by a literal T with no zone, so the text
		// is read in the device's default time zone.
		return stringToDate(aDate, "yyyy-MM-dd'T'HH:mm:ss");

	}
	public static Date str2Date(String aDate,String aFormat){
		return stringToDate(aDate,aFormat);
	}
	public static void addCalendarEvent(Context context,Date start,String title,String description,Date stop){
		Calendar calendarEvent1 = Calendar.getInstance();
		calendarEvent1.setTime(start);
		Calendar calendarEvent2 = Calendar.getInstance();
		calendarEvent2.setTime(stop);

		Intent i = new Intent(Intent.ACTION_EDIT);
		i.setType("vnd.android.cursor.item/event");
		i.putExtra("beginTime", calendarEvent1.getTimeInMillis());
		// The event is flagged all-day, so a calendar app may drop the time of day from begin and
		// end.
		i.putExtra("allDay", true);
		i.putExtra("endTime", calendarEvent2.getTimeInMillis());
		i.putExtra("title", title);
		i.putExtra("description", description);
		context.startActivity(i);
	}
	public static void getToast(Context context,String s){
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}
	public static void makeCall(Context context,String no){
		Uri number1 = Uri.parse("tel:"+no);
		Intent callIntent = new Intent(Intent.ACTION_DIAL, number1);
		context.startActivity(callIntent);

	}
	public static void getWebPage(Context context,String url){
		Uri webpage1 = Uri.parse(url);
		Intent webpageIntent = new Intent(Intent.ACTION_VIEW, webpage1);
		context.startActivity(webpageIntent);	

	}
	public static void sendMail(Context context,String[] recipients){
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("plain/text");
		email.putExtra(Intent.EXTRA_EMAIL, recipients);  
		context.startActivity(Intent.createChooser(email,"Pick an Email provider"));
	}
	public static void sendMailText(Context context,String[] recipients,String stringtext){
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("plain/text");
		email.putExtra(Intent.EXTRA_TITLE, "GCM Device Token");
		email.putExtra(Intent.EXTRA_TEXT, stringtext);
		email.putExtra(Intent.EXTRA_EMAIL, recipients);
		context.startActivity(Intent.createChooser(email,"Pick an Email provider"));
	}
	public static void sendFile(Context context,String[] recipients,String path){
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("plain/text");
		email.putExtra(Intent.EXTRA_EMAIL, recipients); 
		email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		context.startActivity(Intent.createChooser(email,"Pick an Email provider"));
	}
	public static void shareMsg(Context context,String message){
		Intent sendIntent = null;
		List<String> shareapps = new ArrayList<String>();
		sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT,message);
		sendIntent.setType("text/plain");
		// Collects the package name of every activity that accepts a plain-text share. The chooser
		// below is shown either way.
		List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(sendIntent, 0);
		if (!resInfo.isEmpty()){
			for (ResolveInfo info : resInfo) {
				shareapps.add(info.activityInfo.packageName);
			}
		}
		context.startActivity(Intent.createChooser(sendIntent, "Share Message : "));
	}
	public static void shareMessage(Context context,String title,String message){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,title);
		sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
		context.startActivity(Intent.createChooser(sendIntent, "Share Message : "));
	}
	public static void getGallery(Activity activity,String title){
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		activity.startActivityForResult(Intent.createChooser(intent,title), CONSTANT_GALLARY);

	}
	/**
	 * Unlike the other helpers, this is an instance method. It fills listView with counts labels,
	 * each made of text plus a 1-based number: text "Row" with counts 3 gives Row1, Row2, Row3. A
	 * negative counts throws NegativeArraySizeException. Tapping a row shows a toast with its
	 * index and label.
	 */
	public void getListView(Context context,ListView listView,String text,int counts,int fieldlayout){
		final String[] items = new String[counts];
		for (int i = 0; i < items.length; ++i) items[i] = text + (i + 1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, fieldlayout, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				Toast.makeText(view.getContext(),
						"item[" + position + "]=" + parent.getItemAtPosition(position),
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	public static void getCamera(Activity activity,String title){
		Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// The photo is delivered to onActivityResult under CONSTANT_CAMERA.
		activity.startActivityForResult(cameraIntent, CONSTANT_CAMERA);


	}
	public static float convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi divided by 160 is the dp-to-pixel scale. At 480 dpi the factor is 3, so 10 dp
		// gives 30 px.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}
	public static float convertPixelsToDp(float px, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Inverse of convertDpToPixel: at 480 dpi, 30 px gives 10 dp.
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}
	public static String getTimeStampDate(long timestamp,String dateformat){
		Calendar cal = Calendar.getInstance(Locale.ENGLISH);
		// timestamp is in seconds and is scaled to milliseconds, so 90 becomes 90000. The Calendar
		// uses the default time zone, so the formatted day depends on the device.
		cal.setTimeInMillis(timestamp*1000);
		String date = DateFormat.format(dateformat, cal).toString();
		return date;
	}
	public static String getTimeStampDate(long timestamp){
		Calendar cal = Calendar.getInstance(Locale.ENGLISH);
		cal.setTimeInMillis(timestamp*1000);
		String date = DateFormat.format("dd-MM-yyyy", cal).toString();
		return date;
	}
}
