/*
 * Copies a bundled SQLite file from the app assets into the files directory, then reads and writes
 * rows in it for menus, favourites, pinned items and recently viewed items. The constructor works
 * out the directory and stores it through Shared under the key "dbpath". Every query method reads
 * that key back, opens its own connection, runs one statement with bound values and closes it
 * again. Only open_DataBase and close_DataBase use the static db field. The constructor must
 * therefore run before any other method, and the file must hold the tables before the queries are
 * used.
 */
package com.cydania.cr.valralix.sqlite;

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

/**
 * The database name passed to super is only a file name, but every method here opens the file by
 * full path instead of through getReadableDatabase or getWritableDatabase.
 */
public class SqlLiteDbHelper extends SQLiteOpenHelper {
    /**
     * Static, so the last constructed helper sets it for all instances; it ends with a slash so
     * DATABASE_NAME can be appended directly.
     */
    public static String DATABASE_PATH = "";
    private static final int DATABASE_VERSION =1;
    public static final String DATABASE_NAME = "newskoolappuser.sqlite";
    /**
     * Connection kept only by open_DataBase; the query methods open local connections with the
     * same name that shadow this field.
     */
    public static SQLiteDatabase db;
    Context ctx;
    Cursor c;
    public SqlLiteDbHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // getFilesDir rather than the databases directory, so the file lives beside the other app
        // files.
        this.DATABASE_PATH = context.getFilesDir().getPath()+"/";
        // Persisted so the query methods can rebuild the path without a Context or an instance
        // field.
        Shared.setString("dbpath",DATABASE_PATH+"");
        ctx = context;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Query arguments bound as text; a null value becomes "null" as when it was written into the SQL.
    private static String[] bindArgs(String... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /**
     * Overwrites any existing file of the same name, because FileOutputStream truncates it, so
     * earlier local changes are lost. The file is copied in 1 KB chunks.
     */
    public void CopyDataBaseFromAsset() throws IOException {

        InputStream myInput = ctx.getAssets().open(
                DATABASE_NAME);
        String outFileName = DATABASE_PATH+DATABASE_NAME;
        File f = new File(DATABASE_PATH);
        // mkdir creates only the last directory level, and its result is ignored; getFilesDir
        // normally exists already.
        if (!f.exists()) {
            f.mkdir();
        }

        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream. Stopping on anything not greater than 0 ends the loop
        // there.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);

        }
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }
    /**
     * Assigns the shared static connection; calling it twice replaces the reference without
     * closing the first one.
     */
    public void open_DataBase() throws SQLException {
        String myPath = Shared.getString("dbpath")+"newskoolappuser.sqlite";
        // CREATE_IF_NECESSARY makes an empty file if none exists, so later queries would find no
        // tables unless the asset was copied first.
        db = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.NO_LOCALIZED_COLLATORS| SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    /**
     * Throws NullPointerException if open_DataBase has never run, since db is still null.
     */
    public void close_DataBase() throws SQLException {
        db.close();
    }

    public String get_DataBasepath() {
        String databasepath = "";
        // SDK_INT is an int widened to double. A value of 4 is below 4.2 and takes the else
        // branch, while 5 and above take the first.
        if (Build.VERSION.SDK_INT >= 4.2){
            databasepath = ctx.getApplicationInfo().dataDir + "/databases/";
        } else{
            databasepath = "/data/data/" + ctx.getPackageName() + "/databases/";
        }
        return databasepath;
    }

    /**
     * The count is the number of rows the cursor returns, not a SQL COUNT. Each matching row is
     * loaded to get that number.
     */
    public int getmenuitemtotalcount(String table,String menu_id,String userid) {
        int count = 0;

        // The table name is spliced into the SQL text, and only the values are bound, so the
        // caller must pass an existing table with User_ID and Menu_ID columns.
        String getcountquery = "SELECT  * FROM " + table + " where User_ID = ? AND Menu_ID = ?";
        SQLiteDatabase  db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        // Bind order follows the placeholders: userid first, then menu_id, even though the
        // parameters are declared the other way round.
        Cursor c = db.rawQuery(getcountquery, bindArgs(userid, menu_id));
        count = c.getCount();
        c.close();
        db.close();
        return count;

    }

    public int getmenuitemcount(String table,String userid) {
        int count = 0;

        // Viewed is compared as the text 'false', so rows count only when that column holds
        // exactly that string, as written by insertmenuitem's viewed argument.
        String getcountquery = "SELECT  * FROM " + table + " where User_ID = ? AND Viewed='false'";
        SQLiteDatabase  db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        Cursor c = db.rawQuery(getcountquery, bindArgs(userid));
        count = c.getCount();
        c.close();
        db.close();
        return count;

    }

    public int getmenuitemcount(String table,String menu_id,String userid) {
        int count = 0;

        String getcountquery = "SELECT  * FROM " + table + " where User_ID = ? AND Menu_ID = ? AND Viewed='false'";
        SQLiteDatabase  db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        Cursor c = db.rawQuery(getcountquery, bindArgs(userid, menu_id));
        count = c.getCount();
        c.close();
        db.close();
        return count;

    }

    /**
     * These tables use UserId/MenuId/Tab rather than the User_ID style columns of the menu item
     * tables. Returns 0 when the menu is not stored, or the number of matching rows otherwise.
     */
    public int checkmenuexits(String table,String menu_id,String user_id,String sectiontype) {
        int count = 0;
        String getcountquery = "SELECT  * FROM " + table + " where UserId = ? AND MenuId = ?  AND Tab = ?";
        SQLiteDatabase  db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        Cursor c = db.rawQuery(getcountquery, bindArgs(user_id, menu_id, sectiontype));
        count = c.getCount();
        c.close();
        db.close();
        return count;
    }

    /**
     * Same check as checkmenuexits, but it matches on MenuTitle instead of MenuId.
     */
    public int checkmenuexitsbytitle(String table,String title,String user_id,String sectiontype) {
        int count = 0;
        String getcountquery = "SELECT  * FROM " + table + " where UserId = ? AND MenuTitle = ?  AND Tab = ?";
        SQLiteDatabase  db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        Cursor c = db.rawQuery(getcountquery, bindArgs(user_id, title, sectiontype));
        count = c.getCount();
        c.close();
        db.close();
        return count;
    }

    public int checkmenuitemexits(String table,String menuid, String itemid,String userid) {
        int count = 0;
        String getcountquery = "SELECT  * FROM " + table + " where User_ID = ? AND Menu_ID = ? AND Item_ID = ?";
        SQLiteDatabase  db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        Cursor c = db.rawQuery(getcountquery, bindArgs(userid, menuid, itemid));
        count = c.getCount();
        c.close();
        db.close();
        return count;
    }

    /**
     * Deletes every row matching the user, menu and tab, so duplicate favourites are removed
     * together.
     */
    public void unfavmenu(String tablename, String menuid,String user_id,String sectiontype) {
        String updateqry = "Delete FROM "+tablename+" where UserId = ? AND MenuId = ? AND Tab = ?";
        SQLiteDatabase  db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        db.execSQL(updateqry, bindArgs(user_id, menuid, sectiontype));
        db.close();
    }

    public void unfavmenubytitle(String tablename, String title,String user_id,String sectiontype) {
        String updateqry = "Delete FROM "+tablename+" where UserId = ? AND MenuTitle = ? AND Tab = ?";
        SQLiteDatabase  db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        db.execSQL(updateqry, bindArgs(user_id, title, sectiontype));
        db.close();
    }

    /**
     * The insert does not check for an existing row, so callers use checkmenuexits first to avoid
     * duplicates.
     */
    public void addfavmenu(String tablename, String menuid, String title,String user_id,String sectiontype) {
        String sql = ("insert into "+tablename+" (MenuId,UserId,Tab,MenuTitle)values(?,?,?,?)");
        Log.e("qry","==>"+sql);
        SQLiteDatabase  db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        // Argument order must match the column list MenuId, UserId, Tab, MenuTitle, not the order
        // of the method parameters.
        db.execSQL(sql, bindArgs(menuid, user_id, sectiontype, title));
        db.close();
    }

    public void deletepin(String pintablename, String userid, String itemid) {
        SQLiteDatabase  db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        // Matches on user and item only, so one call removes the item's pin from every menu.
        String DeleteItemQuery = "Delete FROM " + pintablename + " where User_ID = ? AND Item_ID = ?";
        db.execSQL(DeleteItemQuery, bindArgs(userid, itemid));
        db.close();
        Log.e("countQuery","-->"+DeleteItemQuery);
    }

    public void UpdateItemViewed(String tablename,String userid,String itemid,Context ctx) {
        // Set before the update runs, so the flag is raised even if execSQL throws.
        Shared.updatehomeadapter = true;
        // Stores the text 'true', which is the opposite value of the 'false' that getmenuitemcount
        // counts, so the item drops out of the unviewed counts.
        String sql = "UPDATE "+tablename+" SET Viewed ='true' Where User_ID = ? AND Item_ID = ?";
        Log.e("UpdateItemViewed","==>"+sql);
        SQLiteDatabase  db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        db.execSQL(sql, bindArgs(userid, itemid));
        db.close();
    }

    /**
     * The sql variable is only logged; execSQL receives an identical literal, so changing the
     * statement means editing both.
     */
    public void insertRecentlyViewed(String Web_URL, String User_ID, String Icon_Image_URL, String Menu_ID,String Title,String Menu_Type,String Item_ID) {
        String sql = ("insert into RecentlyViewed (Web_URL,User_ID,Icon_Image_URL,Menu_ID,Title,Menu_Type,Item_ID)values(?,?,?,?,?,?,?)");
        Log.e("qry","==>"+sql);
        SQLiteDatabase  db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        db.execSQL(("insert into RecentlyViewed (Web_URL,User_ID,Icon_Image_URL,Menu_ID,Title,Menu_Type,Item_ID)values(?,?,?,?,?,?,?)"),
                bindArgs(Web_URL, User_ID, Icon_Image_URL, Menu_ID, Title, Menu_Type, Item_ID));
        db.close();
    }

    public void deletemenuitem(String menutablename, String userid, String menuid, String itemid) {
        SQLiteDatabase  db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        // menuid is not part of the WHERE clause, so rows for the item under any menu are deleted.
        String DeleteItemQuery = "Delete FROM " + menutablename + " where User_ID = ? AND Item_ID = ?";
        db.execSQL(DeleteItemQuery, bindArgs(userid, itemid));
        db.close();
        Log.e("DeleteItemQuery","-->"+DeleteItemQuery);
    }

    public void insertmenuitem(String itemtype, String imagurl, String createdon, String editon, String itemid, String userid, String menuid, String menutitle, String url, String viewed) {
        SQLiteDatabase  db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        // Bound values must line up with the column list: editon goes to Last_Updated_On and
        // createdon to Created_On, the reverse of their parameter order.
        db.execSQL(("insert into SchoolMenus (Menu_Type,Icon_Image_URL,Last_Updated_On,Created_On,Item_ID,User_ID,Menu_ID,Title,URL,Viewed)values(?,?,?,?,?,?,?,?,?,?)"),
                bindArgs(itemtype, imagurl, editon, createdon, itemid, userid, menuid, menutitle, url, viewed));
        String sqlquery = ("insert into SchoolMenus (Menu_Type,Icon_Image_URL,Last_Updated_On,Created_On,Item_ID,User_ID,Menu_ID,Title,URL,Viewed)values(?,?,?,?,?,?,?,?,?,?)");
        Log.e("additem","==>"+sqlquery);
        db.close();
    }

    public void addpin(String itemid,String menutype,String webulr,String userid,String icon,String menuid,String title,String altfilename) {
        // Eight columns and eight placeholders. Each bindArgs value fills the column at the same
        // position, so adding a column means updating both lists in step.
        String stringqry = ("insert into PinnedItems (Item_ID,Menu_Type,Web_URL,User_ID,Icon_Image_URL,Menu_ID,Title,Alt_File_Name)values(?,?,?,?,?,?,?,?)");
        Log.e("strqry", "==>" + stringqry);
        SQLiteDatabase  db = SQLiteDatabase.openDatabase(Shared.getString("dbpath") + "newskoolappuser.sqlite", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        db.execSQL(("insert into PinnedItems (Item_ID,Menu_Type,Web_URL,User_ID,Icon_Image_URL,Menu_ID,Title,Alt_File_Name)values(?,?,?,?,?,?,?,?)"),
                bindArgs(itemid, menutype, webulr, userid, icon, menuid, title, altfilename));
        db.close();
    }
}
