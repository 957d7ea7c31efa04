/*
 * Public static fields hold integer codes and mutable state that any class can read or overwrite,
 * so each value is whatever the last writer set.
 */
package com.valralix.earstudio.support;

import android.app.Activity;
import android.content.Context;

import java.text.SimpleDateFormat;

import org.json.JSONArray;

/**
 * This class used for handling the Shared data like constants and static fields
 */
public class Values {
    /**
     * The pattern uses 24-hour HH with the default locale and time zone, and one instance is
     * shared.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final int VEHICLE_LOGIN = 10;

    /**
     * The codes 10 through 15 are distinct, so each can identify one action.
     */
    public static final int START = 11;
    public static final int STOP = 12;
    public static final int POSTING = 13;
    public static final int RESTART = 14;
    public static final int LOGOUT = 15;
    public static boolean tripStatus,postStatus ,isLogin,isLive,isPosting,isExists;
    public static int locationsCount,formFlag;
    public static JSONArray locationsArray,jsonArray;
    public static Context context;
    public static Activity activity;
}
