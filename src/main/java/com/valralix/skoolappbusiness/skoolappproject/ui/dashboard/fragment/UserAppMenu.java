/*
 * Shows the school's menus as a tab row over a grid and shares the selection through staticdata.
 * onCreateView finds the views, registers with HomeScreen and runs setmenudata, which rebuilds
 * staticdata.skoolMenusarr, recreates the tab views and picks a tab. showtab stores the choice in
 * staticdata.selectheadertab and selecttab, then either hosts UserDashboard or fills tabmenuarr
 * and the grid with the tab's menus. A grid tap indexes tabmenuarr, and openmenu routes that menu.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.dashboard.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.cydania.cr.gravitywealth.network.response.schoolmenusnameandcount;
import com.cydania.cr.valralix.Model.SkoolMenu;
import com.cydania.cr.valralix.support.staticdata;
import com.cydania.cr.valralix.ui.alertlist.AlertList;
import com.cydania.cr.valralix.ui.alertlist.MenuSubItemList;
import com.cydania.cr.valralix.ui.catalog.Catalog;
import com.cydania.cr.valralix.ui.dashboard.fragment.UserDashboard;
import com.cydania.cr.valralix.ui.event.EventList;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.Placement;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.SchoolMenu;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.SchoolTab;
import com.valralix.skoolappbusiness.gravitywealth.ui.webpage.WebActivity;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;
import com.valralix.skoolappbusiness.skoolappproject.ui.dashboard.HomeScreen;
import com.valralix.skoolappbusiness.skoolappproject.ui.dashboard.adapter.UserAppMenuAdpater;

import java.util.ArrayList;

// The user's school menus in HomeScreen: one tab a school tab (Shared.appschooltabarr), plus "Dashboard"
// (UserDashboard, staticdata.selectheadertab -1) when the school's tabs hold an active android dashboard tab.
// A tab shows its menus (the android placements of Shared.appschoolappmenudata whose tab_name is the tab's key)
// in a grid; a menu opens the screen its placement's alt_file_name names.
public class UserAppMenu extends Fragment implements refereshdata {

    View mainview;
    LinearLayout ll_tabs;
    GridView gv_menu;
    AppCompatTextView tv_nomenu;
    FrameLayout fl_dashboard;
    /**
     * The menus shown in the grid, in grid order, so a grid position indexes it directly; every
     * showtab call for a school tab rebuilds it.
     */
    ArrayList<SkoolMenu> tabmenuarr = new ArrayList<>();
    /**
     * Whether the school's tabs hold an active android dashboard tab; it decides the extra
     * Dashboard tab and the start tab.
     */
    boolean hasdashboard = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_userappmenu, container, false);
        ll_tabs = mainview.findViewById(R.id.ll_tabs);
        gv_menu = mainview.findViewById(R.id.gv_menu);
        tv_nomenu = mainview.findViewById(R.id.tv_nomenu);
        fl_dashboard = mainview.findViewById(R.id.fl_dashboard);
        ((HomeScreen) getActivity()).refereshdata(this);
        gv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // showtab sets tabmenuarr and the grid adapter together, so position points at the
                // tapped menu.
                openmenu(tabmenuarr.get(position));
            }
        });
        setmenudata();
        return mainview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // unread counts may have changed while a menu was open
        if (staticdata.selectheadertab != -1) {
            // Rebuilds from Shared and shows the stored tab again; this is skipped for the
            // dashboard tab (-1), which has no grid.
            staticdata.skoolMenusarr = getskoolmenus();
            showtab(staticdata.selectheadertab);
        }
    }

    private void setmenudata() {
        staticdata.skoolMenusarr = getskoolmenus();
        hasdashboard = false;
        if (Shared.appschoolappmenudata != null && Shared.appschoolappmenudata.getSchoolTabs() != null) {
            for (SchoolTab tab : Shared.appschoolappmenudata.getSchoolTabs()) {
                // All three must hold, with the strings compared case-insensitively: active flag
                // 1, app type android, tab key dashboard.
                if (tab.getIsActive() == 1 && "android".equalsIgnoreCase(tab.getAppType()) && "dashboard".equalsIgnoreCase(tab.getTabKey())) {
                    hasdashboard = true;
                }
            }
        }
        // Clears the old tab views so a rerun from refereshschooldata does not add a second set.
        ll_tabs.removeAllViews();
        if (hasdashboard) {
            // The Dashboard tab goes first with tag -1; school tabs follow with tags 0 up to the
            // count minus one, so every tag is unique.
            addtab("Dashboard", -1);
        }
        int tabcount = Shared.appschooltabarr == null ? 0 : Shared.appschooltabarr.size();
        for (int i = 0; i < tabcount; i++) {
            addtab(Shared.appschooltabarr.get(i).getTabName(), i);
        }
        // Start tab, e.g. with 3 school tabs and no dashboard: stored 1 shows tab 1, while stored
        // 5 or -1 shows tab 0.
        if (hasdashboard && (staticdata.selectheadertab == -1 || staticdata.selecttab.equals("dashboard"))) {
            showtab(-1);
        } else if (staticdata.selectheadertab >= 0 && staticdata.selectheadertab < tabcount) {
            showtab(staticdata.selectheadertab);
        } else {
            // With no school tabs at all, showtab(0) finds no tab and shows the no-menu text.
            showtab(0);
        }
    }

    private void addtab(String name, final int pos) {
        TextView tab = new TextView(getActivity());
        tab.setText(name);
        tab.setPadding(24, 16, 24, 16);
        // The tag is the tab's position boxed as an Integer; showtab compares it with equals to
        // mark the selected tab.
        tab.setTag(pos);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showtab(pos);
            }
        });
        ll_tabs.addView(tab);
    }

    private void showtab(int pos) {
        // Stored before anything else so onResume and a later setmenudata reopen this same tab.
        staticdata.selectheadertab = pos;
        for (int i = 0; i < ll_tabs.getChildCount(); i++) {
            // pos is boxed for equals, so the one tab whose tag equals it is selected and all
            // others are deselected.
            ll_tabs.getChildAt(i).setSelected(ll_tabs.getChildAt(i).getTag().equals(pos));
        }
        if (pos == -1) {
            staticdata.selecttab = "dashboard";
            gv_menu.setVisibility(View.GONE);
            tv_nomenu.setVisibility(View.GONE);
            fl_dashboard.setVisibility(View.VISIBLE);
            // A new UserDashboard goes into fl_dashboard on every visit; the early return leaves
            // tabmenuarr as it was, behind the hidden grid.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_dashboard, new UserDashboard()).commit();
            return;
        }
        fl_dashboard.setVisibility(View.GONE);
        tabmenuarr = new ArrayList<>();
        // A pos past the end leaves tabmenuarr empty and selecttab unchanged.
        if (Shared.appschooltabarr != null && pos < Shared.appschooltabarr.size()) {
            SchoolTab tab = Shared.appschooltabarr.get(pos);
            staticdata.selecttab = tab.getTabKey();
            for (SkoolMenu menu : staticdata.skoolMenusarr) {
                // Matches the tab's key or name, ignoring case, e.g. tab_name "HOME" matches key
                // "home"; tab_name is never null after text().
                if (menu.getTab_name().equalsIgnoreCase(tab.getTabKey()) || menu.getTab_name().equalsIgnoreCase(tab.getTabName())) {
                    tabmenuarr.add(menu);
                }
            }
        }
        gv_menu.setAdapter(new UserAppMenuAdpater(getActivity(), tabmenuarr));
        gv_menu.setVisibility(tabmenuarr.size() == 0 ? View.GONE : View.VISIBLE);
        tv_nomenu.setVisibility(tabmenuarr.size() == 0 ? View.VISIBLE : View.GONE);
    }

    // One SkoolMenu a menu's android placement. MenuId and Menu_core_id are the menu_core_id (the id of the
    // menu's items: GetMenuItems?menuId=, favourites, read marks), Id the school menu's id ("mid"),
    // MenuType the menu_type_id, Title the menu's title and MenuTitle the placement's title.
    private ArrayList<SkoolMenu> getskoolmenus() {
        ArrayList<SkoolMenu> menus = new ArrayList<>();
        if (Shared.appschoolappmenudata == null || Shared.appschoolappmenudata.getSchoolMenus() == null) {
            return menus;
        }
        // Picks which web file a menu opens: the student one for a student login, otherwise the
        // non-student one.
        boolean student = Shared.getString("logintype").equalsIgnoreCase("student");
        for (SchoolMenu schoolMenu : Shared.appschoolappmenudata.getSchoolMenus()) {
            if (schoolMenu.getPlacements() == null) {
                continue;
            }
            // One SkoolMenu is made per android placement, so a menu with two android placements
            // appears twice, possibly on different tabs.
            for (Placement placement : schoolMenu.getPlacements()) {
                if (!"android".equalsIgnoreCase(placement.getAppType())) {
                    continue;
                }
                SkoolMenu menu = new SkoolMenu();
                menu.setId(schoolMenu.getId() + "");
                menu.setSchool_menusid(schoolMenu.getId() + "");
                menu.setMenuId(text(schoolMenu.getMenuCoreId()));
                menu.setMenu_core_id(text(schoolMenu.getMenuCoreId()));
                menu.setMenu_type_id(text(schoolMenu.getMenuTypeId()));
                menu.setMenuType(text(schoolMenu.getMenuTypeId()));
                menu.setMenu_placement_id(placement.getId() + "");
                menu.setTitle(text(schoolMenu.getMenuTitle()));
                // Example: a null or empty alt title falls back to the menu title; any other alt
                // title is used as is.
                menu.setMenuTitle(text(placement.getMenuAltTitle()).equals("") ? text(schoolMenu.getMenuTitle()) : placement.getMenuAltTitle());
                menu.setOrderBy(schoolMenu.getMenuOrder() == null ? "0" : schoolMenu.getMenuOrder() + "");
                menu.setIconImageURL(schoolMenu.getIconImageUrl());
                menu.setTab_name(text(placement.getTabName()));
                menu.setApp_ui(text(placement.getAppUi()));
                menu.setAlt_file_name(text(placement.getAltFileName()));
                menu.setWeburl(text(student ? schoolMenu.getWebviewFileStudent() : schoolMenu.getWebviewFileNonStudent()));
                menu.setItemcount(getunreadcount(menu.getMenu_core_id()));
                menus.add(menu);
            }
        }
        return menus;
    }

    /**
     * Returns the first count whose MenuId matches case-insensitively and whose count is non-null;
     * e.g. entries ("12", null) then ("12", 4) give 4, and no match gives 0.
     */
    private int getunreadcount(String menucoreid) {
        if (Shared.coldrushappschoolmenusnameandcount != null) {
            for (schoolmenusnameandcount count : Shared.coldrushappschoolmenusnameandcount) {
                if (menucoreid.equalsIgnoreCase(count.getMenuId()) && count.getUnreadCount() != null) {
                    return count.getUnreadCount();
                }
            }
        }
        return 0;
    }

    /**
     * Turns null into "" so the later equals and equalsIgnoreCase calls on these values never meet
     * null.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    // send_event_* -> EventList (its "mid" is the menu's items id: GetMenuItems?menuId=mid), other send_* -> AlertList (staff: list, create, edit), view_* -> MenuSubItemList
    // (the menu's items to read), *catalog* -> Catalog, else the menu's web page.
    private void openmenu(SkoolMenu menu) {
        staticdata.selectskoolMenu = menu;
        // Lowercased so the prefix tests ignore case; send_event is tested before send_ because
        // every send_event name also starts with send_.
        String altfilename = menu.getAlt_file_name().toLowerCase();
        Intent intent;
        if (altfilename.startsWith("send_event")) {
            intent = new Intent(getActivity(), EventList.class);
            intent.putExtra("title", menu.getMenuTitle());
            intent.putExtra("mid", menu.getMenu_core_id());
        } else if (altfilename.startsWith("send_")) {
            intent = new Intent(getActivity(), AlertList.class);
            intent.putExtra("title", menu.getMenuTitle());
            // AlertList gets the school menu id (Id) as mid, while EventList above gets the
            // menu_core_id.
            intent.putExtra("mid", menu.getId());
        } else if (altfilename.startsWith("view_")) {
            // No extras are put on this Intent; the menu travels only in
            // staticdata.selectskoolMenu.
            intent = new Intent(getActivity(), MenuSubItemList.class);
        } else if (altfilename.contains("catalog")) {
            intent = new Intent(getActivity(), Catalog.class);
            intent.putExtra("title", menu.getMenuTitle());
        } else if (!menu.getWeburl().equals("")) {
            String url = "https://portal.example/" + menu.getWeburl() + "?schoolId=" + Shared.getString("schoolId")
                    + "&userId=" + Shared.getString("appuserId") + "&btoken=" + Shared.getString("access_token")
                    + "&mid=" + menu.getId() + "&menuId=" + menu.getMenu_core_id() + "&menuTypeId=" + menu.getMenu_type_id()
                    + "&menuTitle=" + menu.getMenuTitle();
            // The URL and title reach WebActivity through Shared.setString, not through Intent
            // extras.
            Shared.setString("webURL", url);
            Shared.setString("webtitle", menu.getMenuTitle());
            intent = new Intent(getActivity(), WebActivity.class);
        } else {
            Toast.makeText(getActivity(), menu.getMenuTitle() + " is not available", Toast.LENGTH_SHORT).show();
            // A menu with no matching prefix and no web file only shows the toast; nothing is
            // started.
            return;
        }
        startActivity(intent);
    }

    @Override
    public void refereshschooldata() {
        setmenudata();
    }

    // HomeScreen keeps its list-type switch (rllisttype) hidden: no favourites view to switch to
    @Override
    public void favdata() {
    }

    @Override
    public void SortBy(String tabTag) {
    }
}
