/*
 * Runs SqlLiteDbHelper against the database copied from assets inside a Robolectric activity, and
 * checks three tables in turn. Pinned items are looked up by menu, item and user, and favourite
 * menus also by screen. Menu items have an unread count and a total count, which differ once an
 * item is marked viewed. The existence and count checks return ints, so the assertions compare
 * against 1 and 0 rather than booleans.
 */
package com.valralix.earstudio.data;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cydania.cr.valralix.sqlite.SqlLiteDbHelper;
import com.valralix.earstudio.shared.Shared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shipped database (assets/newskoolappuser.sqlite) as LoginActivity copies it and the menu screens use it. */
@RunWith(RobolectricTestRunner.class)
public class SqlLiteDbHelperTest {

    @Test
    public void pinsFavouritesAndMenuItemsAreStoredCountedAndRemoved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shared.activity = activity;
        SqlLiteDbHelper db = new SqlLiteDbHelper(activity);
        // The copy has to come before any query, because the tables used below come from the
        // shipped asset file.
        db.CopyDataBaseFromAsset();

        db.addpin("101", "Alert", "http://files.example/a.pdf", "u1", "icon.png", "m1", "School closed", "view_alert");
        assertEquals(1, db.checkmenuitemexits("PinnedItems", "m1", "101", "u1"));
        // The same menu and item under another user counts 0, so pins are kept per user.
        assertEquals(0, db.checkmenuitemexits("PinnedItems", "m1", "101", "u2"));
        db.deletepin("PinnedItems", "u1", "101");
        assertEquals(0, db.checkmenuitemexits("PinnedItems", "m1", "101", "u1"));

        db.addfavmenu("FavouriteMenus", "m1", "Alerts", "u1", "Home");
        assertEquals(1, db.checkmenuexits("FavouriteMenus", "m1", "u1", "Home"));
        assertEquals(0, db.checkmenuexits("FavouriteMenus", "m1", "u1", "Events"));
        assertEquals(1, db.checkmenuexitsbytitle("FavouriteMenus", "Alerts", "u1", "Home"));
        db.unfavmenubytitle("FavouriteMenus", "Alerts", "u1", "Home");
        assertEquals(0, db.checkmenuexits("FavouriteMenus", "m1", "u1", "Home"));

        db.insertmenuitem("Alert", "icon.png", "2024-06-01", "2024-06-01", "201", "u1", "m1", "Sports day", "http://files.example/201", "false");
        db.insertmenuitem("Alert", "icon.png", "2024-06-02", "2024-06-02", "202", "u1", "m1", "Exam dates", "http://files.example/202", "false");
        db.insertmenuitem("Event", "icon.png", "2024-06-02", "2024-06-02", "301", "u1", "m2", "Fair", "http://files.example/301", "false");
        assertEquals(2, db.getmenuitemcount("SchoolMenus", "m1", "u1"));
        // The two-argument overload counts across menus: two rows in m1 plus one in m2 gives 3.
        assertEquals(3, db.getmenuitemcount("SchoolMenus", "u1"));
        db.UpdateItemViewed("SchoolMenus", "u1", "201", activity);
        // Once item 201 is viewed, the m1 count drops from 2 to 1 while the total below stays 2.
        // So getmenuitemcount counts only rows not yet viewed.
        assertEquals(1, db.getmenuitemcount("SchoolMenus", "m1", "u1"));
        assertEquals(2, db.getmenuitemtotalcount("SchoolMenus", "m1", "u1"));
        db.deletemenuitem("SchoolMenus", "u1", "0", "202");
        assertEquals(1, db.getmenuitemtotalcount("SchoolMenus", "m1", "u1"));
        // After 202 is deleted, m1 keeps one row, the viewed 201, so its unviewed count is 0.
        assertEquals(0, db.getmenuitemcount("SchoolMenus", "m1", "u1"));
    }
}
