/*
 * Keeps the app's SQLite data in a file copied from the assets into the app's files directory, and
 * offers helpers that count, insert, update and delete rows for menus, menu items, pinned items,
 * favourites and recently viewed entries. The constructor stores the files directory both in a
 * static field and in Shared under "dbpath"; each query helper reads that path back, opens its own
 * connection, runs one statement and closes it. A helper must therefore be constructed, and the
 * asset copied, before any query runs. open_DataBase and close_DataBase manage a separate static
 * connection.
 */
package com.valralix.skoolappbusiness.skoolappproject.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.valralix.earstudio.shared.Shared;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SqlLiteDbHelper extends SQLiteOpenHelper {

    // Folder holding the database file (the app's files directory).
    public static String DATABASE_PATH = "";

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "newskoolappuser.sqlite";
    /**
     * One connection shared by all instances, set only by open_DataBase; it is null until then, so
     * close_DataBase called first throws NullPointerException.
     */
    public static SQLiteDatabase db;
    Cursor c;
    Context ctx;

    public SqlLiteDbHelper(Context context) {

        // The name and version go to SQLiteOpenHelper, but the methods below open the copied file
        // by path instead of using the helper's own open methods.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // The trailing slash lets DATABASE_NAME be appended directly, e.g. "<filesDir>/" +
        // "newskoolappuser.sqlite".
        DATABASE_PATH =context.getFilesDir().getPath()+ "/";

        // Every query helper reads the path back from this key, so this constructor must have run
        // at least once before them.
        Shared.setString("dbpath",DATABASE_PATH + "");
        this.ctx = context;
    }

    /**
     * Left empty because the schema arrives with the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty; raising DATABASE_VERSION would only reach this through the helper's own open methods,
     * which this class does not call.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // Query values are bound as text; a null value becomes "null", as string concatenation did.
    private static String[] args(String... values) {
        // Same length and order as the input, so the i-th value binds to the i-th "?", e.g.
        // args("7", "3") gives {"7", "3"}.
        String[] bound = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            bound[i] = String.valueOf(values[i]);
        }
        return bound;
    }

    /**
     * Copies the database from the assets folder into DATABASE_PATH
     * by transferring the byte stream.
     */
    public void CopyDataBaseFromAsset() throws IOException {

        // Throws IOException if no asset carries the database file name.
        InputStream myInput = ctx.getAssets().open(DATABASE_NAME);
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        File f = new File(DATABASE_PATH);
        if (!f.exists()) {
            // mkdir creates only the last folder, not missing parents.
            f.mkdir();
        }
        // FileOutputStream truncates an existing file, so copying again replaces any rows written
        // since the last copy.
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream; only the bytes read are written, e.g. a 2500-byte
        // asset goes out as 1024, 1024 and 452.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public void open_DataBase() throws SQLException {
        // Open the database
        String myPath =Shared.getString("dbpath") + DATABASE_NAME;
        // CREATE_IF_NECESSARY means that if the asset was never copied, an empty database is
        // created and later queries find no tables.
        db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READWRITE);
    }

    public void close_DataBase() throws SQLException {
        db.close();

    }

    public String get_DataBasepath() {
        // SDK_INT is widened to double for the comparison, so e.g. 19 >= 4.2 takes the first
        // branch.
        if (Build.VERSION.SDK_INT >= 4.2) {
            return ctx.getApplicationInfo().dataDir + "/databases/";
        } else
            return "/data/data/" + ctx.getPackageName() + "/databases/";

    }

    /**
     * Counts every row for the user and menu whatever its Viewed value; the query binds user
     * first, then menu, unlike the parameter order.
     */
    public int getmenuitemtotalcount(String table, String menu_id, String user_id) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READWRITE);

        // A table name cannot be a bound parameter, so it is joined into the SQL text and must
        // name an existing table.
        String countQuery = "SELECT  * FROM " + table + " where User_ID =? AND Menu_ID=?";
        Cursor cursor = db.rawQuery(countQuery, args(user_id, menu_id));

        // The count comes from the rows the SELECT * returns, not from COUNT(*).
        int cnt = cursor.getCount();
        cursor.close();
        db.close();

        return cnt;
    }

    /**
     * Viewed is stored as the text 'false' or 'true'; only rows still 'false' are counted, and
     * UpdateItemViewed turns them 'true'.
     */
    public int getmenuitemcount(String table, String user_id) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READWRITE);

        String countQuery = "SELECT  * FROM " + table + " where User_ID =? AND Viewed='false'";
        Cursor cursor = db.rawQuery(countQuery, args(user_id));

        int cnt = cursor.getCount();
        cursor.close();
        db.close();

        return cnt;
    }

    /**
     * Same unread count as above, limited to one menu.
     */
    public int getmenuitemcount(String table, String menu_id, String user_id) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READWRITE);

        String countQuery = "SELECT  * FROM " + table + " where User_ID =? AND Menu_ID=? AND Viewed='false'";
        Cursor cursor = db.rawQuery(countQuery, args(user_id, menu_id));

        int cnt = cursor.getCount();
        cursor.close();
        db.close();

        return cnt;
    }

    /**
     * Favourite tables use the column names UserId, MenuId and Tab, unlike the item tables; a
     * result above zero means the favourite exists.
     */
    public int checkmenuexits(String table, String menuid, String uid, String state) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READWRITE);

        String countQuery = "SELECT  * FROM " + table + " where UserId =? AND MenuId=?  AND Tab = ?";

        Cursor cursor = db.rawQuery(countQuery, args(uid, menuid, state));

        int cnt = cursor.getCount();
        cursor.close();
        db.close();
        return cnt;
    }

    /**
     * Same check, but the menuid argument is compared with MenuTitle.
     */
    public int checkmenuexitsbytitle(String table, String menuid, String uid, String state) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READWRITE);

        String countQuery = "SELECT  * FROM " + table + " where UserId =? AND MenuTitle=?  AND Tab = ?";

        Cursor cursor = db.rawQuery(countQuery, args(uid, menuid, state));

        int cnt = cursor.getCount();
        cursor.close();
        db.close();

        return cnt;
    }

    /**
     * Counts rows for one item in one menu; the values bind as uid, menuid, itemid, matching the
     * WHERE order rather than the parameter order.
     */
    public int checkmenuitemexits(String table, String menuid, String itemid, String uid) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READWRITE);

        String countQuery = "SELECT  * FROM " + table + " where User_ID =? AND Menu_ID=? AND Item_ID=?";

        Cursor cursor = db.rawQuery(countQuery, args(uid, menuid, itemid));

        int cnt = cursor.getCount();
        cursor.close();
        db.close();

        return cnt;
    }

    /**
     * Deletes every matching row, so duplicate favourites go together.
     */
    public void unfavmenu(String table, String menuid, String uid, String type) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READWRITE);

        String strsql1 = "Delete FROM " + table + " where UserId=? AND MenuId=? AND Tab = ?";

        db.execSQL(strsql1, args(uid, menuid, type));

        db.close();

    }

    public void unfavmenubytitle(String table, String menuid, String uid, String type) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READWRITE);

        String strsql1 = "Delete FROM " + table + " where UserId=? AND MenuTitle=? AND Tab = ?";

        db.execSQL(strsql1, args(uid, menuid, type));

        db.close();

    }

    /**
     * This method does no existence check, so inserting the same favourite twice adds a second row
     * unless checkmenuexits is consulted first.
     */
    public void addfavmenu(String table, String menuid, String MenuTitle, String uid, String type) {
        String insertsql = "insert into " + table + " (MenuId,UserId,Tab,MenuTitle)values(?,?,?,?)";

        // Only the SQL with placeholders is logged, not the values.
        Log.e("qry","==>"+insertsql);

        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READWRITE);

        // Bound in column order MenuId, UserId, Tab, MenuTitle, which differs from the parameter
        // order.
        db.execSQL(insertsql, args(menuid, uid, type, MenuTitle));

        db.close();

    }

    /**
     * Removes the item for this user from every menu, since Menu_ID is not part of the condition.
     */
    public void deletepin(String table, String uid, String itemid) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READWRITE);


        String strsql1 = "Delete FROM " + table + " where User_ID=? AND Item_ID=?";

        db.execSQL(strsql1, args(uid, itemid));

        db.close();

        Log.e("countQuery", "-->" + strsql1);
    }

    public void UpdateItemViewed(String table, String uid, String itemid, Context c) {
        // The flag is set before the update runs, so it stays set even if the update throws.
        Shared.updatehomeadapter = true;

        // Writes the text 'true', the counterpart of the 'false' checked by the unread counts.
        String strsql1 = "UPDATE " + table + " SET Viewed ='true' Where User_ID = ? AND Item_ID = ?";

        Log.e("UpdateItemViewed","==>"+strsql1);

        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(strsql1, args(uid, itemid));

        db.close();

    }

    /**
     * The table is fixed; insertsql is built only for the log, and execSQL repeats the same text.
     */
    public void insertRecentlyViewed(String weburl, String userid, String iconimageurl, String menuid, String title, String menutype, String itemid) {
        String insertsql = "insert into RecentlyViewed (Web_URL,User_ID,Icon_Image_URL,Menu_ID,Title,Menu_Type,Item_ID)" +
                "values(?,?,?,?,?,?,?)";

        Log.e("qry","==>"+insertsql);

        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READWRITE);

        db.execSQL("insert into RecentlyViewed (Web_URL,User_ID,Icon_Image_URL,Menu_ID,Title,Menu_Type,Item_ID)" +
                "values(?,?,?,?,?,?,?)", args(weburl, userid, iconimageurl, menuid, title, menutype, itemid));

        db.close();
    }

    /**
     * The condition uses only user and item; menuid plays no part, so the row goes whichever menu
     * it belongs to.
     */
    public void deletemenuitem(String table, String uid, String menuid, String itemid) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READWRITE);


        String strsql1 = "Delete FROM " + table + " where User_ID=? AND Item_ID=?";

        db.execSQL(strsql1, args(uid, itemid));

        db.close();

        Log.e("DeleteItemQuery", "-->" + strsql1);
    }

    /**
     * viewed is stored as given; the unread counts include the row only if it is the text "false".
     */
    public void insertmenuitem(String menutype, String iconimageurl, String lastupdateon, String createdon, String itemid, String userid, String menuid, String title, String url, String viewed) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READWRITE);


        // Values bind in the same order as the column list.
        db.execSQL("insert into SchoolMenus (Menu_Type,Icon_Image_URL,Last_Updated_On,Created_On," +
                "Item_ID,User_ID,Menu_ID,Title,URL,Viewed)" +
                "values(?,?,?,?,?,?,?,?,?,?)",
                args(menutype, iconimageurl, lastupdateon, createdon, itemid, userid, menuid, title, url, viewed));

        // This copy is built after the insert and used only for logging.
        String insertsql = "insert into SchoolMenus (Menu_Type,Icon_Image_URL,Last_Updated_On,Created_On," +
                "Item_ID,User_ID,Menu_ID,Title,URL,Viewed)" +
                "values(?,?,?,?,?,?,?,?,?,?)";

        Log.e("additem","==>"+insertsql);

        db.close();
    }

    public void addpin(String itemid, String menutype, String weburl, String uid, String iconimageurl, String menuid, String title,
                       String Alt_File_Name) {

        String insertsql = "insert into PinnedItems (Item_ID,Menu_Type,Web_URL,User_ID,Icon_Image_URL,Menu_ID,Title,Alt_File_Name)" +
                "values(?,?,?,?,?,?,?,?)";

        Log.e("strqry","==>"+insertsql);

        SQLiteDatabase db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY
                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READWRITE);
        // Item_ID binds first, matching the column list, and Alt_File_Name last.
        db.execSQL("insert into PinnedItems (Item_ID,Menu_Type,Web_URL,User_ID,Icon_Image_URL,Menu_ID,Title,Alt_File_Name)" +
                "values(?,?,?,?,?,?,?,?)", args(itemid, menutype, weburl, uid, iconimageurl, menuid, title, Alt_File_Name));
        db.close();
    }
}
