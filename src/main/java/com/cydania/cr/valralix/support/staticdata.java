/*
 * Holds process-wide shared state as static fields with no methods, so any class can read and
 * write it directly without an instance. It keeps the current menu, tab and item selections,
 * on/off flags, and the attachment and recipient lists for alert, event and canteen entries, plus
 * fixed page addresses, network timeout and retry numbers and a dashboard colour palette. Every
 * field except AppDEFAULT_MAX_RETRIES is mutable and nothing synchronizes access, so values
 * persist for the life of the process and whatever was written last wins.
 */
package com.cydania.cr.valralix.support;

import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.valralix.skoolappbusiness.skoolappproject.Model.AddAlertCategory;
import com.valralix.skoolappbusiness.skoolappproject.Model.AddCanteenCategory;
import com.valralix.skoolappbusiness.skoolappproject.Model.AlbumListItems;
import com.valralix.skoolappbusiness.skoolappproject.Model.AlertListItems;
import com.valralix.skoolappbusiness.skoolappproject.Model.AttachmentsItems;
import com.valralix.skoolappbusiness.skoolappproject.Model.EventListItems;
import com.valralix.skoolappbusiness.skoolappproject.Model.Gallaryitem;
import com.valralix.skoolappbusiness.skoolappproject.Model.MenuSubItem;
import com.cydania.cr.valralix.Model.SkoolMenu;
import com.cydania.cr.valralix.Model.SliderItem;
import com.cydania.cr.valralix.Model.TabItem;
import com.cydania.cr.valralix.Model.UploadCanteenMenuListItem;
import com.cydania.cr.valralix.Model.locationitem;

import java.util.ArrayList;

/**
 * Every member is static, so creating an instance adds nothing; all state lives at class level.
 */
public class staticdata {
    /**
     * Starts at -1, which is never a valid list index, so no file position counts as chosen until
     * one is assigned.
     */
    public static int selectcatalogfilepos = -1;
    /**
     * These flags are Strings holding "0" rather than booleans, so any check must compare text,
     * for example with equals("0").
     */
    public static String stradminweburl = "0";
    public static String strislogout = "0";
    public static String menutype = "1";
    /**
     * Object and list fields declared without an initializer start as null, so a reader must
     * assign or null-check them before use.
     */
    public static MenuSubItem selectMenuSubItem;
    public static ArrayList<SkoolMenu> skoolMenusarr;
    public static int selectmenupos = 1;
    public static String selectmenuname = "";
    public static ArrayList<MenuSubItem> selectmenuSubItemsarr;
    public static SkoolMenu selectskoolMenu;
    /**
     * The Boolean wrapper can also be set to null, and unboxing a null in a condition throws a
     * NullPointerException.
     */
    public static Boolean calllogincatalog = false;

    public static Boolean showalbumchk = false;
    public static Boolean showalbumimgchk = false;

    public static Boolean showAlertchk = false;
    public static Boolean showEventchk = false;
    public static Boolean showCanteenchk = false;

    public static Boolean showAlertimgchk = false;

    public static ArrayList<TabItem> TabItemarr;
    /**
     * Starts as "dashboard", so that tab counts as selected before any other assignment.
     */
    public static String selecttab = "dashboard";
    public static AlbumListItems select_albumListItems;
    public static UploadCanteenMenuListItem select_canteenListItems;
    public static AlertListItems select_alertListItems;
    public static EventListItems select_eventListItems;
    public static int selectheadertab = 0;


    public static ArrayList<Gallaryitem> gallaryimagearr;
    /**
     * The attech lists hold attechfiledetail entries, while the matching update lists below hold
     * AttachmentsItems, so the two families are not interchangeable.
     */
    public static ArrayList<attechfiledetail> alertattechfile;
    public static ArrayList<attechfiledetail> eventattechfile;
    public static ArrayList<attechfiledetail> canteenattechfile;
    public static ArrayList<AttachmentsItems> updatealertattechfile;
    public static ArrayList<AttachmentsItems> updateeventattechfile;
    public static ArrayList<AttachmentsItems> updatecanteenattechfile;

    public static ArrayList<AddAlertCategory> alertcategory;
    public static ArrayList<AddAlertCategory> alertclass;
    public static ArrayList<AddAlertCategory> alertsection;
    public static ArrayList<AddAlertCategory> alertstudent;
    public static ArrayList<AddAlertCategory> alertstudentrole;
    public static ArrayList<AddAlertCategory> alertstaff;
    public static ArrayList<AddAlertCategory> allstudentlist;

    /**
     * Event recipient lists reuse the AddAlertCategory type, while the canteen lists below use
     * AddCanteenCategory.
     */
    public static ArrayList<AddAlertCategory> eventcategory;
    public static ArrayList<AddAlertCategory> eventclass;
    public static ArrayList<AddAlertCategory> eventsection;
    public static ArrayList<AddAlertCategory> eventstudent;
    public static ArrayList<AddAlertCategory> eventstudentrole;
    public static ArrayList<AddAlertCategory> eventstaff;

    public static ArrayList<AddCanteenCategory> canteencategory;
    public static ArrayList<AddCanteenCategory> canteenclass;
    public static ArrayList<AddCanteenCategory> canteensection;
    public static ArrayList<AddCanteenCategory> canteenstudent;
    public static ArrayList<AddCanteenCategory> canteenstudentrole;
    public static ArrayList<AddCanteenCategory> canteenstaff;

    public static ArrayList<SliderItem> sliderItems;
    public static ArrayList<locationitem> locationitemsarr;

    public static Boolean isselectview_favmenu = false;
    public static ArrayList<SkoolMenu> FavItems;
    public static Boolean isfavweb = false;
    public static String homeurl = "https://schoolportal.example/school-management-software/";
    public static String helpurl = "https://schoolportal.example/partner/";
    public static String privacyurl = "https://schoolportal.example/privacy/";
    public static String termsurl = "https://schoolportal.example/terms-and-conditions/";
    public static String websiteurl = "https://schoolportal.example/";
    /**
     * These counts start at 0 and are shared by every screen rather than kept per list type.
     */
    public static int tot_category = 0;
    public static int tot_class = 0;
    public static int tot_section = 0;
    public static int tot_student = 0;
    public static int tot_studentrole = 0;
    public static int tot_staff = 0;
    public static String srtcategorylisttype = "";
    public static Boolean reloadhomedata = false;
    public static boolean alertresumecall = false;
    /**
     * As a static final int with a constant value, this is inlined into classes that use it when
     * they compile, so changing it means recompiling them.
     */
    public static final int AppDEFAULT_MAX_RETRIES = 3;
    public static int volleytimeout = 100000;
    public static int volleyretries = 5;
    /**
     * Has ten hex colour strings at indices 0 to 9; the array reference is not final, so the array
     * or its entries can be replaced at runtime.
     */
    public static String[] dashcolor = {"#53902D",
            "#D21017",
            "#006E66",
            "#D39634",
            "#913989",
            "#8B5933",
            "#000000",
            "#5AD893",
            "#E65100",
            "#283593"};
    /**
     * Starts true, unlike the other Boolean flags here, which start false.
     */
    public static Boolean callreferesh = true;


}
