/*
 * Static helpers shared by the app's screens: starting or replacing activities, checking
 * connectivity, a logout confirmation that resets stored values through Shared, date parsing and
 * formatting, bitmap-to-byte conversion, dp/pixel conversion, and launching system intents for
 * dialing, browsing, mail, sharing, calendar, gallery and camera. logoutUser and the Class-taking
 * getHandler read Shared.activity, so it must hold a live Activity before they run. getGallery and
 * getCamera return their results to the caller's onActivityResult, tagged with the request codes
 * declared below. gmt2Local writes its output through the shared dateTime formatter.
 */
package com.cydania.cr.valralix.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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

/**
 * General functions
 *
 *
 */
public class ValralixFunctions {

    //-----------------------------------------------------------------------------------
    public static final int CONSTANT_CAMERA = 1888;
    /**
     * Request codes handed to startActivityForResult: getGallery uses 1 and getCamera uses the
     * 1888 constant above, so the calling Activity's result handler can tell the two replies
     * apart.
     */
    public static final int CONSTANT_GALLARY = 1;
    /**
     * Output pattern shared by gmt2Local, using the default locale and time zone; SimpleDateFormat
     * is not synchronized, so calls on it from different threads must not overlap.
     */
    public static SimpleDateFormat dateTime = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * Inflate Activity
     *
     * @param act
     * @param cls
     */
    public static void setNextActivity(Activity act, Class<?> cls) {
        // Only asks the VM to collect garbage; the VM may ignore it, and nothing after this line
        // depends on it.
        System.gc();
        Intent in = new Intent(act, cls);
        // NEW_TASK lets the target start in a separate task when its affinity differs; the calling
        // activity is not finished here, so Back can still return to it.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(in);
    }
    //-----------------------------------------------------------------------------------

    public static boolean checkInternetConenction(Context act) {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) act
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // On ConnectivityManager, 0 and 1 are TYPE_MOBILE and TYPE_WIFI; either result is null on
        // a device without that network type, hence the null checks below.
        NetworkInfo mobile = connec.getNetworkInfo(0);
        NetworkInfo wifi = connec.getNetworkInfo(1);
        // Check for network connections
        if ((mobile != null && (mobile.getState() == NetworkInfo.State.CONNECTED
                || mobile.getState() == NetworkInfo.State.CONNECTING))
                || (wifi != null && (wifi.getState() == NetworkInfo.State.CONNECTING
                || wifi.getState() == NetworkInfo.State.CONNECTED))) {
            // if connected with internet
            return true;

        } else if ((mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED)
                || (wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED)) {
            return false;
        }
        // Disconnected, suspended or unknown states, and both results being null, all end in
        // false, so true comes only from CONNECTED or CONNECTING on mobile or wifi.
        return false;
    }

    //-----------------------------------------------------------------------------------
    public static void showmsg(Context cnt) {
        // Fixed text shown for the long toast duration; the context must be able to display
        // toasts, usually the current Activity or the application.
        Toast.makeText(cnt, "Please check your internet connection.",
                Toast.LENGTH_LONG).show();
    }

    //-----------------------------------------------------------------------------------
    public static void logoutUser(final Class<?> cls) {
        System.gc();
        // The dialog is attached to whichever Activity Shared.activity holds at call time; cls is
        // the screen opened once the user confirms.
        AlertDialog.Builder builder = new AlertDialog.Builder(Shared.activity);
        // With setCancelable(false), Back and outside touches do not dismiss the dialog, so only
        // Yes or No closes it.
        builder.setMessage("Are you sure you want to Logout?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Starts cls with the whole task cleared, then resets the stored
                                // values; both steps run on the UI thread inside the click
                                // callback.
                                finishAll(Shared.activity, cls);
                                clearValues();
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No only dismisses the dialog; nothing stored is changed.
                        dialog.cancel();
                    }
                });
        AlertDialog al = builder.create();
        al.show();
    }
    //-----------------------------------------------------------------------------------

    private static void clearValues() {
        // The variable named latitude holds only the false written under the "status" key.
        Boolean latitude = false;
        Shared.setBoolean("status", latitude);

        // WebDomain and WebPage are overwritten with empty strings rather than removed, so later
        // reads return "" instead of a missing value.
        String WebDomain = "";
        Shared.setString("WebDomain", WebDomain);

        String WebPage = "";
        Shared.setString("WebPage", WebPage);

        Shared.getBoolean("status");
    }

    //-----------------------------------------------------------------------------------
    public static void finishAll(Activity act, Class<?> cls) {
        System.gc();
        Intent i = new Intent(act, cls);
        // setFlags replaces any flags already on the intent, and the addFlags calls after it add
        // to that set.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TASK works only together with NEW_TASK: every activity in the task is finished
        // before cls starts, so Back cannot return to screens from before.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Extra for the started activity to read; this method does not act on it.
        i.putExtra("EXIT", true);
        act.startActivity(i);
    }

    //-----------------------------------------------------------------------------------
    public static void getHandler(final Class<?> cls) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the UI thread, or the constructor throws.
        Handler handler = new Handler();

        // Captured now for starting the next screen, while the finish below reads Shared.activity
        // again when the runnable runs, two seconds later.
        final Activity activity = Shared.activity;
        // Despite the name, the value is in milliseconds: 2000 ms is a two-second delay.
        int seconds = 2000;
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                setNextActivity(activity, cls);
                Shared.activity.finish();

            }
        }, seconds);
    }

    public static void getHandler(long delayMillis) {
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
            }
        }, delayMillis);
    }
    //-----------------------------------------------------------------------------------

    // Double conversion
    public static double toDouble(String str) {
        // Leading and trailing whitespace is accepted; text that is not a number throws
        // NumberFormatException, and null throws NullPointerException.
        return Double.parseDouble(str);
    }
    //-----------------------------------------------------------------------------------
    // Convert bitmap to blob
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 has no effect on the bytes written.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }
    //-----------------------------------------------------------------------------------
    // Convert and retrieve blob type to image
    public static Bitmap getImage(byte[] image) {

        // Returns null when the bytes do not form a decodable image; a null array throws at
        // image.length.
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }
    //-----------------------------------------------------------------------------------

    /**
     * Converts String to Date.
     *
     * @param strDate The String which should be converted to Date.
     * @param format  The format of the Date String.
     * @return value Returns a Date created from the dateString, for an invalid
     * String a <code>null</code> Date is returned.
     */
    public static Date stringToDate(String strDate, String format) {
        if (strDate == null) {
            return null;
        }
        // With a ParsePosition, parse returns null instead of throwing on bad input, and any
        // characters after a valid prefix are ignored.
        ParsePosition pos = new ParsePosition(0);
        // A new formatter per call uses the default locale and time zone and is lenient, so an
        // out-of-range field such as month 13 rolls into the next year.
        SimpleDateFormat simpledateformat = new SimpleDateFormat(format);
        Date stringDate = simpledateformat.parse(strDate, pos);
        return stringDate;
    }

    public static String gmt2Local(String strDate) {
        if (strDate == null) {
            return null;
        }
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat formatter = new SimpleDateFormat(
                "EEE',' dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        // The input is read as UTC, for example a string of the form "Mon, 01 Jan yyyy HH:mm:ss
        // GMT" with English day and month names, and the result is formatted in the device's
        // default zone.
        formatter.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        Date d = formatter.parse(strDate, pos);
        // When the input does not match the pattern, d is null and formatting it throws instead of
        // returning null.
        String local24 = dateTime.format(d);
        return local24;
    }

    //-----------------------------------------------------------------------------------
    public static Date str2Date(String dateStr) {
        // The pattern has no zone field, so the text is read in the default time zone, and any
        // fraction or offset after the seconds is ignored.
        String format = "yyyy-MM-dd'T'HH:mm:ss";
        return stringToDate(dateStr, format);
    }
    //-----------------------------------------------------------------------------------

    public static Date str2Date(String dateStr, String format) {
        return stringToDate(dateStr, format);
    }

    /**
     * Add Android Calendar
     *
     * @param act,Start_Date,Title,Description,End_Date
     */
    public static void addCalendarEvent(Context act, Date start, String Title,
                                        String desc, Date end) {
        Calendar stime = Calendar.getInstance();
        // The Calendar objects only turn each Date into epoch milliseconds for the extras; null
        // start or end throws here.
        stime.setTime(start);
        Calendar etime = Calendar.getInstance();
        etime.setTime(end);
        Intent intent = new Intent(Intent.ACTION_EDIT);
        // This MIME type with ACTION_EDIT asks a calendar app to open a prefilled event editor;
        // allDay true lets it drop the time of day.
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("beginTime", stime.getTimeInMillis());
        intent.putExtra("allDay", true);
        intent.putExtra("endTime", etime.getTimeInMillis());
        intent.putExtra("title", Title);
        intent.putExtra("description", desc);
        act.startActivity(intent);
    }
    //-----------------------------------------------------------------------------------

    /**
     * Toast Message
     *
     * @param act,   Message
     */
    public static void getToast(Context act, String msg) {

        Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();

    }
    //-----------------------------------------------------------------------------------

    /**
     * Call Number
     *
     * @param act,Number
     */
    public static void makeCall(Context act, String number) {
        // ACTION_DIAL only fills in the dialer, so no call is placed and no call permission is
        // needed; the number is appended to "tel:" as given.
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + number));
        act.startActivity(intent);

    }
    //-----------------------------------------------------------------------------------

    /**
     * Open Web Browser
     *
     * @param act,Webpage
     */
    public static void getWebPage(Context act, String Webpage) {
        // Uri.parse does no validation; if no installed app can handle the resulting URI,
        // startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse(Webpage);
        Intent webpage = new Intent(Intent.ACTION_VIEW, uri);
        act.startActivity(webpage);

    }
    //-----------------------------------------------------------------------------------

    /**
     * Send Email
     *
     * @param act,Recipients
     */
    public static void sendMail(Context act, String[] Recipients) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        String[] to = Recipients;
        // EXTRA_EMAIL takes a String array of addresses, which the chooser passes to whichever
        // mail app the user picks.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        act.startActivity(Intent.createChooser(emailIntent, "Pick an Email provider"));
    }
    //-----------------------------------------------------------------------------------

    /**
     * Send Email With Content
     *
     * @param act,Recipients
     */
    public static void sendMailText(Context act, String[] a, String Msgbody) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        // The title extra is always the same fixed text; only the body and recipients come from
        // the caller.
        emailIntent.putExtra(Intent.EXTRA_TITLE, "GCM Device Token");
        emailIntent.putExtra(Intent.EXTRA_TEXT, Msgbody);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, a);
        act.startActivity(Intent.createChooser(emailIntent, "Pick an Email provider"));
    }
    //-----------------------------------------------------------------------------------

    /**
     * Send Email With Content and file
     *
     * @param act,Recipients
     */
    public static void sendFile(Context cxt, String emailIds[], String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, emailIds);
        // The attachment is a file URI built from the path as given, and nothing checks that the
        // file exists.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        cxt.startActivity(Intent.createChooser(intent, "Pick an Email provider"));
    }
    //-----------------------------------------------------------------------------------

    /**
     * Share Details
     *
     * @param act,msg
     */
    public static void shareMsg(Context a, String msg) {
        List<String> shareApps = new ArrayList<String>();
        // Get Share intent
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        intent.setType("text/plain");
        final PackageManager pm = a.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        for (final ResolveInfo info : matches)
            shareApps.add(info.activityInfo.packageName);
        // The chooser is built from the same send intent, so the user picks the target app.
        a.startActivity(Intent.createChooser(intent, "Share Message : "));

    }
    //-----------------------------------------------------------------------------------

    /**
     * Share Content
     *
     * @param act, subject, ShareMessage
     */

    public static void shareMessage(Context act, String subject, String ShareMessage) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // Subject and body travel as separate extras; apps that ignore EXTRA_SUBJECT still receive
        // the text.
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, ShareMessage);
        act.startActivity(Intent.createChooser(sharingIntent, "Share Message : "));
    }
    //-----------------------------------------------------------------------------------

    /**
     * Open Gallary
     *
     * @param act
     */
    public static void getGallery(Activity act, String Title) {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The picked image comes back to act's onActivityResult with request code 1 and a content
        // URI in the result data.
        act.startActivityForResult(
                Intent.createChooser(intent, Title),
                CONSTANT_GALLARY);
    }
    //-----------------------------------------------------------------------------------

    /**
     * ListView Sample
     *
     * @param context
     */
    public void getListView(Context context, ListView listView, String prefix, int count, int layoutRes) {
        // Unlike the static helpers, this needs an instance; rows are numbered from 1, so prefix
        // "Item" with count 3 gives Item1, Item2, Item3, count 0 gives an empty list, and a
        // negative count throws.
        String[] items = new String[count];
        for (int i = 0; i < items.length; i++)
            items[i] = prefix + (i + 1);
        listView.setAdapter(new ArrayAdapter<String>(context, layoutRes,
                items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long row) {
                // position is zero-based, so tapping the second row of the example above shows
                // item[1]=Item2.
                Toast.makeText(view.getContext(),
                        "item[" + position + "]=" + parent.getItemAtPosition(position),
                        Toast.LENGTH_SHORT).show();
            }
        });

    }
    //-----------------------------------------------------------------------------------

    /**
     * Open Camera
     *
     * @param act
     */
    public static void getCamera(Activity act, String Title) {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        // With no output URI set, camera apps usually return only a small thumbnail in the result
        // extras under "data", with request code 1888.
        act.startActivityForResult(cameraIntent, CONSTANT_CAMERA);

    }

    //-----------------------------------------------------------------------------------
    /*====================================================================================================================*/
    /**
     * This method converts dp unit to equivalent device specific value in pixels.
     *
     * @param dp
     * @param context
     * @return A float value to represent Pixels equivalent to dp depending on device density
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi is divided by the 160 dpi baseline as a float so that 240 dpi yields 1.5, not
        // 1; at 480 dpi, 10 dp becomes 10 × 3.0 = 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /*====================================================================================================================*/
    /**
     * This method converts device specific pixels to density independent pixels.
     *
     * @param px      A value in px (pixels) unit. Which we need to convert into db
     * @param context Context to get resources and device specific display metrics
     * @return A float value to represent dp equivalent to px value
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse of convertDpToPixel: at 480 dpi the factor is 3.0, so 30 px becomes 10 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /*====================================================================================================================*/
    /**
     * This method convert time to string
     *
     * @param timeseconds timestamp in seconds
     */
    public static String getTimeStampDate(long timeseconds) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        // Seconds become milliseconds, so 86400 becomes 86,400,000 ms, one day after the epoch,
        // and the date is rendered in the device's default time zone.
        timeseconds = timeseconds * 1000L;
        cal.setTimeInMillis(timeseconds);
        String date = DateFormat.format("dd-MM-yyyy", cal).toString();
        return date;
    }

    /*====================================================================================================================*/
    public static String getTimeStampDate(long timeseconds, String stringFormat) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        timeseconds = timeseconds * 1000L;
        cal.setTimeInMillis(timeseconds);
        // The pattern uses android.text.format.DateFormat syntax, and the output is formatted from
        // the calendar's fields in the device's default zone.
        String date = DateFormat.format(stringFormat, cal).toString();
        return date;
    }
    /*====================================================================================================================*/

}
