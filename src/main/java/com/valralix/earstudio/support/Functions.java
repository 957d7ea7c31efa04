/*
 * Static Android helpers for switching activities, delayed switching, toasts, opening URLs,
 * reading EditText text, dp/pixel conversion and a connectivity check. setNextActivity finishes
 * the caller and starts the target in a cleared task. finishAll does not finish the caller, and
 * adds an "EXIT" boolean extra for the target to read.
 */
package com.valralix.earstudio.support;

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

    public static void setNextActivity(Activity from, Class<?> clz) {
        System.gc();
        from.finish();
        Intent in = new Intent(from, clz);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        from.startActivity(in);
    }

    public static void finishAll(Activity from, Class<?> clz) {
        System.gc();
        Intent in = new Intent(from, clz);
        // setFlags overwrites any flags set before it, so it must stay ahead of the addFlags
        // calls.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        in.putExtra("EXIT", true);
        from.startActivity(in);
    }

    public static void getHandler(final Class<?> clz) {

// The Handler that gives the Delay effects
        Handler handle = new Handler();
        final Activity activity = Shared.activity;
        // postDelayed runs on the Looper of the thread that built the Handler. getHandler must
        // therefore be called from a thread with a Looper, such as the main thread, or the
        // constructor throws.
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                setNextActivity(activity, clz);
            }
        }, 2000);
    }

    public static void getToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void getWebPage(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Throws ActivityNotFoundException, uncaught here, when no installed app handles the URI.
        context.startActivity(intent);
    }

    public static String getString(EditText editText) {
        try {
            // A null editText raises NullPointerException, which is caught, so the result is never
            // null: "" or the text.
            return editText.getText() == null ? "" : editText.getText().toString();
        } catch (NullPointerException ignored) {
            return "";
        }
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline where 1 dp equals 1 px; at 480 dpi the factor is 3, so 16 dp
        // gives 48 px.
        return dp * (metrics.densityDpi / 160f);
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse of convertDpToPixel: 48 px at 480 dpi gives 16 dp.
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * Returns false when there is no active network, and true only when the active one reports
     * connected. The caller's app needs the ACCESS_NETWORK_STATE permission.
     */
    public static boolean checkInternetConenction(Context context) {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


        // Check for network connections
        return connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isConnected();

    }
}
