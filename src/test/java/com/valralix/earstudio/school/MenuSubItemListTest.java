package com.valralix.earstudio.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.cydania.cr.valralix.sqlite.SqlLiteDbHelper;
import com.cydania.cr.valralix.support.staticdata;
import com.cydania.cr.valralix.ui.alertlist.MenuSubItemList;
import com.cydania.cr.valralix.ui.alertlist.ViewSendAlert;
import com.cydania.cr.valralix.ui.event.EventSendDetail;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Backend;

/** MenuSubItemList as UserAppMenu opens a view_* menu: the menu's items from the device's SchoolMenus table. */
public class MenuSubItemListTest extends SchoolStandInTest {

    static final String ALERT_TYPE = "c82cba91-8d08-41bf-8ea0-b53013344cac";
    static final String ANNUAL_DAY = "a7e10000-0000-4000-8000-000000000002";
    static final String FEE = "a7e10000-0000-4000-8000-0000000000f1";
    static final String PARENT = "3b0f6a52-7d1e-4f0a-8c3e-2a9b1c4d5e04";

    /** The local database as LoginActivity copies it from the assets. */
    private static SqlLiteDbHelper localDb() throws Exception {
        SqlLiteDbHelper local = new SqlLiteDbHelper(RuntimeEnvironment.getApplication());
        local.CopyDataBaseFromAsset();
        return local;
    }

    private static ActivityController<MenuSubItemList> open() {
        return Robolectric.buildActivity(MenuSubItemList.class, new Intent(RuntimeEnvironment.getApplication(), MenuSubItemList.class)).setup();
    }

    private static List<String> titles(ListView items) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) out.add(row(items, i).getText().toString());
        return out;
    }

    private static TextView row(ListView items, int i) {
        return items.getAdapter().getView(i, null, items).findViewById(R.id.menu_title);
    }

    /** Waits until an item's screen has its pin state from the stand-in (the last of its calls). */
    private static void shown(Activity item) {
        waitFor("the pin state", () -> item.findViewById(R.id.imgpin).getBackground() != null);
    }

    @Test
    public void readerOpensAnAlertOfAViewMenu() throws Exception {
        signInAdmin();
        selectMenu(ALERTS, "Alerts", "view_alert_details");
        staticdata.selectskoolMenu.setMenuType(ALERT_TYPE);
        SqlLiteDbHelper local = localDb();
        // the rows the menu items sync stores: two of this menu for the user, one of another menu, the same alert for another user
        local.insertmenuitem(ALERT_TYPE, "alerts.png", "2024-05-20T09:30:00", "2024-05-20T09:30:00", FEE, ADMIN, ALERTS, "Fee reminder", "", "false");
        local.insertmenuitem(ALERT_TYPE, "alerts.png", "2024-06-03T08:00:00", "2024-06-03T08:00:00", AlertTest.CLOSED, ADMIN, ALERTS, "School closed on Friday", "", "false");
        local.insertmenuitem("Event", "events.png", "2024-06-04T09:00:00", "2024-06-04T09:00:00", ANNUAL_DAY, ADMIN, EVENTS, "Annual day", "", "false");
        local.insertmenuitem(ALERT_TYPE, "alerts.png", "2024-06-03T08:00:00", "2024-06-03T08:00:00", AlertTest.CLOSED, PARENT, ALERTS, "School closed on Friday", "", "false");
        Shared.call_getallfvmenu = false;

        ActivityController<MenuSubItemList> screen = open();
        MenuSubItemList list = screen.get();
        ListView items = list.findViewById(R.id.lv_menusubitem);
        assertEquals("Alerts", ((TextView) list.findViewById(R.id.tv_header)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.tvnodata).getVisibility());
        // the user's items of this menu, newest first, both unread
        assertEquals(Arrays.asList("School closed on Friday", "Fee reminder"), titles(items));
        int unread = list.getResources().getColor(R.color.unreadmenu);
        assertEquals(unread, row(items, 0).getCurrentTextColor());
        assertEquals(unread, row(items, 1).getCurrentTextColor());

        // the menu's favourite mark comes from the stand-in: not among the user's favourites
        ImageView fav = list.findViewById(R.id.imgfav);
        waitFor("the favourite state", () -> fav.getBackground() != null);
        assertEquals(R.drawable.unfav, shadowOf(fav.getBackground()).getCreatedFromResId());

        // opening an item marks it read for this user only, keeps it once among the recently viewed, and shows the alert
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Activity next = next(list);
        assertEquals(ViewSendAlert.class, next.getClass());
        assertEquals(AlertTest.CLOSED, next.getIntent().getStringExtra("itemid"));
        assertEquals(ALERTS, next.getIntent().getStringExtra("menuid"));
        assertEquals(AlertTest.CLOSED, staticdata.selectMenuSubItem.getItem_ID());
        TextView details = next.findViewById(R.id.tvdetails);
        waitFor("the alert", () -> "The school stays closed this Friday for maintenance.".equals(details.getText().toString()));
        shown(next);
        assertEquals(1, local.checkmenuitemexits("RecentlyViewed", ALERTS, AlertTest.CLOSED, ADMIN));
        assertEquals(1, local.getmenuitemcount("SchoolMenus", ALERTS, ADMIN));
        assertEquals(1, local.getmenuitemcount("SchoolMenus", ALERTS, PARENT));
        assertEquals(1, local.getmenuitemcount("SchoolMenus", EVENTS, ADMIN));

        // back on the list the opened item shows as read; opening it again adds no second recent entry
        next.finish();
        screen.pause().resume();
        assertEquals(Arrays.asList("School closed on Friday", "Fee reminder"), titles(items));
        assertEquals(Color.BLACK, row(items, 0).getCurrentTextColor());
        assertEquals(unread, row(items, 1).getCurrentTextColor());
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        next = next(list);
        assertEquals(ViewSendAlert.class, next.getClass());
        shown(next);
        assertEquals(1, local.checkmenuitemexits("RecentlyViewed", ALERTS, AlertTest.CLOSED, ADMIN));
    }

    @Test
    public void readerOpensAnEventOfAViewMenu() throws Exception {
        signInAdmin();
        selectMenu(EVENTS, "Events", "view_event_details");
        staticdata.selectskoolMenu.setMenuType("Event");
        SqlLiteDbHelper local = localDb();
        local.insertmenuitem("Event", "events.png", "2024-06-04T09:00:00", "2024-06-04T09:00:00", ANNUAL_DAY, ADMIN, EVENTS, "Annual day", "", "false");
        MenuSubItemList list = open().get();
        ListView items = list.findViewById(R.id.lv_menusubitem);
        assertEquals(Arrays.asList("Annual day"), titles(items));

        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Activity next = next(list);
        assertEquals(EventSendDetail.class, next.getClass());
        assertTrue(Shared.getString("eventseenid").endsWith(",(" + ANNUAL_DAY + ")"));
        assertEquals(0, local.getmenuitemcount("SchoolMenus", EVENTS, ADMIN));
        assertEquals(1, local.checkmenuitemexits("RecentlyViewed", EVENTS, ANNUAL_DAY, ADMIN));

        // the event from the stand-in: its creator, start and end, details, and no attachment
        TextView by = next.findViewById(R.id.tvcreateby);
        waitFor("the event", () -> "adminuser".equals(by.getText().toString()));
        assertEquals("Events", ((TextView) next.findViewById(R.id.tv_header)).getText().toString());
        assertEquals("Annual day", ((TextView) next.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("10-Jul-2024  10:00 AM", ((TextView) next.findViewById(R.id.tvstartevent)).getText().toString());
        assertEquals("10-Jul-2024  13:00 PM", ((TextView) next.findViewById(R.id.tvendevent)).getText().toString());
        assertEquals("Annual day in the main hall.", ((TextView) next.findViewById(R.id.tvdetails)).getText().toString());
        assertEquals(View.VISIBLE, next.findViewById(R.id.noattachfile).getVisibility());
        shown(next);
    }
}
