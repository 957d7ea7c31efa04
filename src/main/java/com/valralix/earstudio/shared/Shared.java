/*
 * Holds the app's process-wide static state and small helpers. It has string keys and fixed
 * constants, static fields that screens use to pass data objects to one another, wrappers over two
 * private SharedPreferences files, date and time formatting helpers, and helpers that read and
 * write text files in the app's internal files directory. Most preference helpers open their file
 * through the static activity field, so that field must be assigned before they run; the Context
 * overloads avoid this. The date helpers share static scratch fields (date, covertdate,
 * formattedDate) that each call overwrites, so a result must be used before the next helper call.
 */
package com.valralix.earstudio.shared;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.NotificationCompat;

import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.network.response.clientinvoicedata.ClientInvoiceData;
import com.cydania.cr.gravitywealth.network.response.clientinvoicedata.ClientQuotationData;
import com.cydania.cr.gravitywealth.network.response.eventavailabilitydata.EventAvailabilityResponse;
import com.cydania.cr.gravitywealth.network.response.leaddata;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.attachment;
import com.cydania.cr.gravitywealth.network.response.leadquotes.leadquotesdata;
import com.cydania.cr.gravitywealth.network.response.mastersdata.mastersdataresponse;
import com.cydania.cr.gravitywealth.network.response.referrallist.referrallist;
import com.cydania.cr.gravitywealth.network.response.referrerlist;
import com.cydania.cr.gravitywealth.network.response.staffdetails;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.cydania.cr.valralix.ui.leadquote.model.CheckListItem;
import com.google.gson.JsonArray;
import com.networkconnection.CheckInternetConnection;
import com.valralix.earstudio.R;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadAssignment;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConceptContent;
import com.valralix.earstudio.retrofit.response.Assignmentdata.assignmentdata;
import com.valralix.earstudio.retrofit.response.assignmentaswerresponse.AssignmentAnswer;
import com.valralix.earstudio.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.earstudio.retrofit.response.metadata.MetaData;
import com.valralix.earstudio.retrofit.response.metadata.Track;
import com.valralix.earstudio.retrofit.response.roledata;
import com.valralix.earstudio.retrofit.response.schoolclassdetails;
import com.valralix.earstudio.retrofit.response.schoollist;
import com.valralix.earstudio.retrofit.response.schoolsection;
import com.valralix.earstudio.retrofit.response.schoolusers;
import com.valralix.earstudio.retrofit.response.studentdetails;
import com.valralix.earstudio.retrofit.response.study_question_board.study_question_board;
import com.valralix.earstudio.retrofit.response.submitassignmentresponse.SubmitAssignmentResponse;
import com.valralix.earstudio.retrofit.response.subscriptionresponse.SubscriptionData;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.SchoolTab;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.schoolappmenudata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.favmenudata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.schoolfavouritemenu;
import com.valralix.skoolappbusiness.gravitywealth.network.response.schoolmenuitemread;
import com.cydania.cr.gravitywealth.network.response.schoolmenusnameandcount;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * All members are static, so callers use the class without an instance and every screen sees the
 * same values.
 */
public class Shared {

    public static boolean isLive;

    public static final String AppNameShared = "Sample Trade Hub";

    /**
     * Consecutive int codes from 10 to 15. Each value is distinct, so they can be compared with ==
     * or used as switch cases.
     */
    public static final int VEHICLE_LOGIN = 10;
    public static final int START = 11;
    public static final int STOP = 12;
    public static final int POSTING = 13;
    public static final int RESTART = 14;
    public static final int LOGOUT = 15;
    /**
     * Base addresses used to build request and file URLs. Most end in a slash, so callers append a
     * relative path directly without adding a separator.
     */
    public static final String qes_file_attachment = "http://api.vendor.example/";
    public static final String qad_file_server = "http://files.platform.example/";
    public static final String coptyrighttext = " Sample Trade Hub";
    public static final String AppBaseURl = "http://vendor.example/";
    public static final String tclurl = "http://vendor.example/terms-and-conditions/";
    public static final String policyurl = "http://vendor.example/privacy-policy/";

    /**
     * Unlike the final URLs around them, these two are not final and can be reassigned at runtime.
     */
    public static String in_subscription_weblink = "https://in.tuition.example";
    public static String other_subscription_weblink = "https://tuition.example";

    public static final String BookURL = "https://clinic.example/meet/";
    public static final String defaultemail = "@clinic.example";
    /**
     * The value equals the field name, so it works as a preference key rather than as a URL.
     */
    public static String booktuitionurl = "booktuitionurl";

    public static final String eventseenid = "eventseenid";
    /**
     * Shared event data is null until some code assigns it. myeventavailable starts as an empty
     * list, so callers can add to it without a null check.
     */
    public static List<EventAvailabilityResponse> eventAvailabilityResponse;
    public static List<Integer> myeventavailable = new ArrayList<>();
    public static List<staffdetails> BookStaffList;
    public static final String CashFlowURL = "http://client.vendor.example/wvs_admin_op_expense_management.html";
    public static final String scm_picturespath = "http://files.vendor.example/files/scm_pictures/";
    public static final String domainProduction = "http://services.platform.example/";
    public static final String FileURLComp = "http://files.vendor.example/files";
    public static final String FileVoucherReceipt = "http://api.vendor.example/index.php?abr=content/voucher_receipt/";
    public static final String LeadQuotesURL = "http://api.vendor.example/index.php?abr=content/lead_quotes/";
    public static final String LeadInvoicesURL = "http://api.vendor.example/index.php?abr=content/lead_invoices/";
    public static final String FileURLAttachment = "http://files.vendor.example/files/scm_pictures/";
    public static final String finnancialservicesguide = "http://www.wealth.example/uploads/2/9/5/1/29518633/fsg_mar_2019.pdf";
    public static boolean isPosting;

    public static boolean postStatus;
    public static boolean tripStatus;
    public static boolean isExists;
    public static Activity activity;

    /**
     * From here most String constants are preference keys passed to the get/set helpers below, not
     * stored values. Keys are case-sensitive, so "RouteID" (routeID) and "routeID" (route) name
     * two separate entries.
     */
    public final static String access_token = "access_token";
    public final static String expires = "expires";
    public final static String expires_in = "expires_in";
    public final static String token_type = "token_type";
    public final static String username = "username";
    public final static String password = "password";
    public final static String status = "status";
    public final static String message = "Message";
    public final static String valraLix = "Ear studio";
    public final static String dbVersion = "DatabaseVersion";
    public final static String dbFlag = "DatabaseFlag";
    public final static String formFlag = "FormFlag";
    public final static String webDomain = "WebDomain";
    public final static String webPage = "WebPage";
    public final static String viewURL = "ViewUrl";
    /**
     * Built once by concatenation when the class loads. It ends with the query parameter name, so
     * callers append the address to complete the request.
     */
    public final static String pageForgot = domainProduction + "SchoolLineService/api/Account/ResetPasswordMail?EmailAddress=";
    public final static String isGCM = "IsGCM";
    public final static String itemID = "ItemID";
    public final static String galleryId = "galleryId";
    public final static String tripId = "tripId";
    public final static String schoolId = "schoolId";
    public final static String schoolname = "schoolname";
    public final static String menuID = "MenuID";
    public final static String StudentSchoolID = "StudentSchoolID";
    public final static String StudentName = "StudentName";
    public final static String PersonalDetails = "PersonalDetails";
    /**
     * Unlike its neighbours, this constant holds a fixed identifier value and is not a preference
     * key.
     */
    public final static String RegisterRoleId = "6C5AF07F-AE21-4A81-975B-BDF3FF056F75";
    public final static String registerId = "registrionID";
    public final static String registerusername = "registerusername";
    public final static String EmailAddress = "EmailAddress";
    public final static String Phone = "Phone";
    public final static String FirstName = "FirstName";
    public final static String LastName = "LastName";
    public final static String DateOfBirth = "DateOfBirth";
    public final static String Gender = "Gender";
    public final static String HouseAddress = "HouseAddress";
    public final static String City = "City";
    public final static String State = "State";
    public final static String Country = "Country";
    public final static String Zipcode = "Zipcode";
    public final static String PhotoName = "PhotoName";
    public final static String PhotoBytes = "PhotoBytes";
    public final static String IsApproved = "IsApproved";
    /**
     * A fixed identifier value, not a key, even though the name suggests a key.
     */
    public final static String RoleId = "4cc4da91-e0be-400e-b384-47b603911177";
    public final static String useremail = "useremail";
    public final static String otpdata = "otpdata";
    /**
     * Both share-text methods read the flag stored under this key to decide whether to sign the
     * message with the user's name.
     */
    public final static String islogin = "userlogin";
    public static JSONArray jsonArray;
    public static JSONArray locationsArray;
    public static final String appweburl = "http://web.vendor.example/";
    public static final String tabmenuname = "Sk_";
    public static final String skoolapptabcount = "earstudiocount";

    /**
     * A fixed identifier value compiled into the app, not read from preferences.
     */
    public static final String myschoolid = "4fb71d0a-5160-4047-be9d-e7842727de04";
    public static final String tabmenunamecount = "tabmenunamecount";
    public static final String strnotificationcount = "notificationcount";
    public static final String call_countmenu = "call_countmenu";
    public static final String notificationid = "notificationid";
    public static final String classid = "classid";
    public static final String loaginusername = "loaginusername";
    public static final String classname = "classname";
    public static final String sectionid = "sectionid";
    public static final String shownostudent = "shownostudent";
    public static final String showshareimageview = "showshareimageview";
    public static final String studentid = "studentid";
    public static final String wardentitle = "wardentitle";
    public static final String wardennumber = "wardennumber";
    public static final String attechfilename = "attechfilename";
    public static final String createdby = "createdby";
    public static final String menutype = "menutype";
    public static final String loginid = "loginid";
    public static final String logintype = "logintype";
    public static final String loginusername = "loginusername";
    public static final String lastmenudate = "lastmenudate";
    public static final String alertmenutype = "alertmenutype";
    public static final String rolename = "rolename";
    public static final String approleId = "approleId";
    /**
     * adminid and ownnrid hold the same identifier, so comparing either against a stored id gives
     * the same result.
     */
    public static final String adminid = "496626ef-9445-42c7-992c-d97c884b183a";
    public static final String ownnrid = "496626ef-9445-42c7-992c-d97c884b183a";
    public static final String SchoolId2 = "78590222-0f41-4a19-b03a-3369e5b7b8e0";
    public static final String adminname = "adminuser";
    public static final String rollname = "rollname";
    public static final String lastgetmenudate = "MenuDate";
    public static final String getitemmenuatbymid = "menuiddate";
    public static final String alertmenuid = "alertmenuid";
    public static final String app_type = "android";
    public static final String menuType = "MenuType";
    public static final String menuOut = "MenuOut";
    public static final String routeresponse = "routeresponse";
    /**
     * dtFormat and publishdateformat are the same pattern. The quoted T is a literal separator
     * between date and time, and no time zone field is present.
     */
    public static final String dtFormat = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String publishdateformat = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String anotherdateformat = "yyyy-MM-dd HH:mm:ss";
    /**
     * 12-hour clock with an AM/PM marker. In an English locale, 15:05 prints as 03:05 PM.
     */
    public static final String attendancdateformat = "hh:mm a";

    /**
     * Paired keys: each *Position key stores an index and the matching *Value key stores the item
     * at that index.
     */
    public static final String itemsPosition = "ItemIndex";
    public static final String itemsValue = "ItemValue";
    public static final String sliderPosition = "SliderIndex";
    public static final String sliderValue = "SliderValue";
    public static final String mostPosition = "MostIndex";
    public static final String mostValue = "MostValues";
    public static final String homePosition = "HomeIndex";
    public static final String homeValue = "HomeValues";

    public static final String startTime = "StartTime";
    public static final String endTime = "EndTime";

    public static final String webURL = "webURL";
    public static final String webtitle = "webtitle";
    public static final String webPagetitle = "webPagetitle";

    public static final String routeID = "RouteID";
    public static final String studentlastname = "studentlastname";
    public static final String studentfirstname = "studentfirstname";
    public static final String notifylastmodifiedby = "notifylastmodifiedby";
    public static final String notifycreatedby = "notifycreatedby";
    public static final String studentschoolidentity = "studentschoolidentity";

    public static final String istriprunning = "triprunning";

    public static final String Skoolapptype = "android";
    public static final String FCM_TOKEN = "FCM_TOKEN";

    public static final String fullname = "fullname";
    public static final String remember = "remember";
    public static final String token = "token";
    public static final String route = "routeID";

    public static final String tripID = "TripID";
    public static final String userclient_id = "userclient_id";
    public static final String client_id = "client_id";
    public static final String routestopid = "routestopid";
    public static final String triprunningdata = "triprunningdata";
    public static final String stratlat = "stratlat";
    public static final String stratlong = "stratlong";

    // GCM
    public static final String gcmToken = "gcmToken";

    public static final String saveusername = "saveusername";
    public static final String saveprefix = "saveprefix";
    public static final String appuserName = "appuserName";
    public static final String appuserId = "appuserId";
    public static final String apptokenauth = "apptokenauth";
    public static final String SectionId = "SectionId";
    public static final String ClassId = "ClassId";
    public static final String UserClassesId = "UserClassesId";
    public static final String UserSectionsId = "UserSectionsId";

    public static final String loginschoolname = "loginschoolname";
    public static final String applogopath = "applogo";

    public static final String strtypeoftrip = "strtypeoftrip";

    public static final String usertype = "usertype";

    public static List<leaddata>SaveClientLeadList;

    /**
     * Preference prefix and store links that are not final, so they can be changed at runtime.
     */
    public static String apploginpre = "earstudio_";
    public static String androidapplink = "https://play.google.com/store/apps/details?id=com.valralix.earstudio";
    public static String iosapplink = "https://itunes.apple.com/us/app/ear-studio/id1488600489";

    public static final String DownloadApppref = "Earstudiodownload";

    public static mastersdataresponse mastersdata;

    public static leadquotesdata editinvoicedata;

    /**
     * Relative attachment paths with no host. Each ends in a slash, so a file name can be appended
     * directly.
     */
    public static final String concept_content_attachments_path = "files/concept_content_attachments/";
    public static final String study_question_attachments_path = "files/study_question_attachments/";
    public static final String study_assignment_attachments_path = "files/study_assignment_attachments/";
    public static final String study_assignment_student_attachments = "files/study_assignment_student_attachments/";
    /**
     * Current-selection objects that one screen sets before opening another. They are null until
     * assigned, so readers must check for null or rely on the earlier screen.
     */
    public static List<study_question_board> study_question_board_list;
    public static assignmentdata tranningassignmentdatadata;
    public static QadAssignment cur_assignmentdatadata;
    public static QadConcept cur_que_concepts;
    public static QadConceptContent cur_que_qadConceptContent;
    public static assignmentdata assignmentdatadata;
    public static AssignmentAnswer assignmentAnswer;
    public static CatalogResponse registercatalogdata;
    public static CatalogResponse selectcatalogResponse;
    public static List<CatalogResponse> bitesandtipslistdata;
    public static Map<String, RequestBody> logincatalogformmap;
    public static List<MultipartBody.Part> logincatalogformparts;
    /**
     * Positions into the current assignment and its question list. Both start at 0, the first
     * element.
     */
    public static int qad_assignment_que_pos = 0;
    public static int qad_assignmentpos = 0;
    public static String retaketraining = "retaketraining";
    public static ConceptListResponse overallconceptList;
    public static ConceptListResponse OverAllScoreconceptList;
    public static List<SubmitAssignmentResponse> overallscoresubmitAssignmentList;
    public static SubmitAssignmentResponse selectSubmitAssignment;
    public static SubscriptionData appsubscriptiondata;

    /**
     * A shared connectivity helper instance. It is null until some code assigns it.
     */
    public static CheckInternetConnection checkinternetconnection;

    public static String newdatamsg = "";
    public static String downloadurl = "";
    /**
     * Default labels for sorting and date grouping. A screen may overwrite them.
     */
    public static String strsortby = "Requested Date";
    public static String selectdatetype = "Monthly";

    public static boolean canceltraingdatadownload = false;


    public static AppCompatCheckBox chk_checkall;

    public static Track selectTrack = null;


    /**
     * Starts at -1, not 0, until code assigns a real assignment id.
     */
    public static int SubmitAssignmentId = -1;


    /**
     * Scratch fields reused by the date helpers. Each call overwrites them, so a value read here
     * reflects only the most recent call.
     */
    static SimpleDateFormat writeDate;
    static SimpleDateFormat readDate;
    static Date date;
    static Date covertdate;
    static Calendar cal;
    static String todaydate;
    static String formattedDate = "";

    /**
     * Shared formatters with fixed patterns that use the device's default locale and time zone.
     * The first prints the day, the full month name and a four-digit year.
     */
    static SimpleDateFormat chatdateformat = new SimpleDateFormat("dd MMMM yyyy");
    static SimpleDateFormat chatmsgdateformat = new SimpleDateFormat("hh:mm a");

    /**
     * Boxed Boolean flags set by one screen and checked by another to decide whether to refresh or
     * reload.
     */
    public static Boolean asknewquestion = false;
    public static Boolean updatetrainglist = false;

    public static String SubscriptionStatus = "";
    public static String SubscriptionPackage = "";
    public static String not_booked_message = "";
    public static String grace_message = "";
    public static String expired_message = "";
    public static String active_message = "";
    public static String subscription_link = "";
    public static Boolean updatehomeadapter = false;
    public static Boolean updatenocformlist = false;

    public static Boolean selectchange = false;


    public static Boolean addnewQuote = false;
    public static Boolean call_getallfvmenu = false;


    public static String strPhotoBytes = "";
    public static String appusername = "appusername";
    /**
     * In-memory notification counter starting at 0. It is separate from the count stored through
     * setnoficationcount.
     */
    public static int notificationcount = 0;


    // notification
    static NotificationCompat.Builder mBuilder;
    /**
     * Notification builder, manager and channel, kept static so one instance is reused across
     * calls.
     */
    static NotificationManager notificationManager;
    static NotificationChannel mChannel;
    /**
     * App-wide caches of server data. Each stays null until loaded and keeps its last value until
     * reassigned.
     */
    public static mastersdataresponse appmastersdata;
    public static MetaData appmetadata;
    public static List<studentdetails> appstudentlist;

    public static List<staffdetails> appstaffdetails;
    public static List<schoolmenuitemread> appsschoolmenuitemread;
    public static List<schoolfavouritemenu> appschoolfavouritemenu;
    public static List<favmenudata> appfavmenulist;
    public static List<SchoolTab> appschooltabarr;
    public static List<schoolmenusnameandcount> appschoolmenusnameandcount;
    public static List<roledata> approlllist;
    /**
     * Fully qualified because another imported class, used elsewhere in this file, has the same
     * simple name staffdetails.
     */
    public static List<com.valralix.earstudio.retrofit.response.staffdetails> appallstaff;
    public static List<staffdetails> notificationuser;
    public static List<schoolclassdetails> appclasslist;
    public static List<String> appnotificationlist;
    public static List<schoolsection> appsectionlist;
    public static List<schoolusers> appschoolusers;
    public static List<schoollist> appschoollist;

    /**
     * A second, separate set of caches with the same shapes as the app* fields above. Filling one
     * set does not fill the other.
     */
    public static mastersdataresponse coldrushmastersdata;
    public static List<com.valralix.earstudio.retrofit.response.studentdetails> coldrushappstudentlist;
    public static List<com.valralix.skoolappbusiness.gravitywealth.network.response.schoolmenuitemread> coldrushappsschoolmenuitemread;
    public static List<com.valralix.skoolappbusiness.gravitywealth.network.response.schoolfavouritemenu> coldrushappschoolfavouritemenu;
    public static List<com.valralix.skoolappbusiness.gravitywealth.network.response.favmenudata> coldrushappfavmenulist;
    public static List<com.cydania.cr.gravitywealth.network.response.schoolmenusnameandcount> coldrushappschoolmenusnameandcount;
    public static List<com.valralix.earstudio.retrofit.response.roledata> coldrushapprolllist;
    public static List<com.valralix.earstudio.retrofit.response.schoolclassdetails> coldrushappclasslist;
    public static List<com.valralix.earstudio.retrofit.response.schoolsection> coldrushappsectionlist;
    public static List<com.valralix.earstudio.retrofit.response.schoollist> coldrushappschoollist;
    public static leaddata coldrushappleaddata;
    public static referrerlist coldrushselectreferrer;
    public static ArrayList<attechfiledetail> coldrushalertattechfile;

    public static String strreturn = "";

    public static boolean isreferesh = false;
    public static JsonArray staff_array;
    /**
     * Notification paging values: totnotifycount starts at 20 and notifycount at 1.
     */
    public static int totnotifycount = 20;
    public static int notifycount = 1;
    public static String notificationmenuid = "";
    public static String searchleadstatus = "";


    /**
     * These preference handles are reassigned by every get/set helper, so they only ever hold
     * whatever file the last call opened.
     */
    static SharedPreferences sharedPreferences;
    static SharedPreferences notificationsharedPreferences;
    static String strcovertdate = "";

    /**
     * Starts as true, unlike most flags here, so the first visit loads the lead list.
     */
    public static Boolean updatenewleadlist = true;
    public static Boolean isuploadnewdoc = false;
    public static schoolappmenudata appschoolappmenudata;

    public static List<referrallist> sendmaillist;
    public static List<referrallist> SaveclientsurveyList = null;
    public static referrallist selectreferraldata;
    public static referrallist updatelead;
    public static com.cydania.cr.gravitywealth.network.response.referrerlist selectreferrer;
    public static String attechfilepath = "";
    public static ArrayList<attechfiledetail> alertattechfile;

    public static Boolean islogouttrip = false;
    public static Boolean loginfrompromotion = false;

    public static Boolean isDownloadFromSplash = false;
    public static Boolean isDownloadContent = false;

    public static boolean isLogin = false;
    /**
     * Public shared formatters. serverdateFormat backs getTodayDate and getTodaydate. Neither has
     * a time zone set, so both use the device zone.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat serverdateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    static SimpleDateFormat dateformatconvert;
    static SimpleDateFormat simpleDateformat;

    /**
     * Day, abbreviated month and four-digit year, used by getleadcreatedate.
     */
    static SimpleDateFormat leaddocdateformat = new SimpleDateFormat("dd MMM yyyy");
    /**
     * Editors kept in static fields. Each setter replaces them with a fresh editor before writing.
     */
    static SharedPreferences.Editor notificationeditor;
    static SharedPreferences.Editor editor;
    static String strcopyright;
    static String currentyear;
    public static leaddata appleaddata;
    public static List<attachment> leadattachments;
    public static List<ClientQuotationData> clientquotationlist;
    public static List<ClientInvoiceData> clientleadinvoicelist;
    public static List<String> appfileList;
    public static List<String> invoice_quotation_doclist;
    public static ArrayList<CheckListItem> paymenttermlist;
    public static ArrayList<CheckListItem> invoicepaymenttermlist;
    /**
     * Dashboard state: the share option starts hidden, and the selected tab index starts at 1.
     */
    public static Boolean showshareoption = false;
    public static int selectdashboardtab = 1;
    public static Boolean show_invoice_quotation_share = false;

    /**
     * Opens the main private preferences file through the static activity, so activity must be set
     * first. The contains check together with the "" default means a missing key returns "". A key
     * that holds a non-string value makes SharedPreferences throw ClassCastException.
     */
    public static String getString(String key){
        sharedPreferences = activity.getSharedPreferences("Ear studio",Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key))
            return sharedPreferences.getString(key, "");
        else
            return "";
    }

    /**
     * Same lookup and the same "" fallback as the one-argument version. It takes a Context, so it
     * works before activity is assigned.
     */
    public static String getString(Context context, String key){
        sharedPreferences = context.getSharedPreferences("Ear studio",Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key))
            return sharedPreferences.getString(key, "");
        else
            return "";
    }

    /**
     * Returns 0 when the key is absent. A stored 0 and a missing key therefore look the same to
     * the caller.
     */
    public static int getInt(String key){
        sharedPreferences = activity.getSharedPreferences("Ear studio",Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key))
            return sharedPreferences.getInt(key, 0);
        else
            return 0;
    }

    /**
     * Returns false for a missing key, the same as a stored false.
     */
    public static boolean getBoolean(String key){
        sharedPreferences = activity.getSharedPreferences("Ear studio",Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key))
            return sharedPreferences.getBoolean(key, false);
        else
            return false;
    }

    /**
     * Returns 0 for a missing key. Like the other getters, it needs activity to be set.
     */
    public static long getLong(String key){
        sharedPreferences = activity.getSharedPreferences("Ear studio",Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key))
            return sharedPreferences.getLong(key, 0);
        else
            return 0;
    }

    /**
     * Does nothing when value is null or activity is null, with no error to the caller. At commit
     * the Editor applies removals before puts, so the new value survives the remove. commit writes
     * synchronously and its boolean result is ignored.
     */
    public static void setString(String key, String value){
        if (value != null) {

            if (activity != null) {
                sharedPreferences = activity.getSharedPreferences("Ear studio", Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
                if (sharedPreferences.contains(key))
                    editor.remove(key);
                editor.putString(key, value);
                editor.commit();
            }
        }
    }

    /**
     * Unlike setString, this has no null check, so a null activity throws NullPointerException.
     * Removing first lets an int replace a value of another type stored under the same key.
     */
    public static void setInt(String key, int value){
        sharedPreferences = activity.getSharedPreferences("Ear studio",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains(key))
            editor.remove(key);
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Same remove-then-put pattern as setInt. It needs activity to be set and commits
     * synchronously.
     */
    public static void setBoolean(String key, boolean value){
        sharedPreferences = activity.getSharedPreferences("Ear studio",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains(key))
            editor.remove(key);
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Stores a long in the main preferences file, using the same remove, put and commit sequence
     * as the other setters.
     */
    public static void setLong(String key, long value){
        sharedPreferences = activity.getSharedPreferences("Ear studio",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains(key))
            editor.remove(key);
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Formats the current time with serverdateFormat in the device time zone, with no zone suffix.
     * It returns the same string as getTodaydate.
     */
    public static String getTodayDate() {
        todaydate = "";
        date = new Date();
        todaydate = serverdateFormat.format(date);
        return todaydate;
    }

    /**
     * Returns a new Date for now and also stores it in the shared date field.
     */
    public static Date getCurrentDateTime() {
        date = new Date();
        return date;
    }


    /**
     * Returns a fixed literal. The year is part of the string and is not read from the calendar.
     */
    public static String getcopyrighttext() {
        strcopyright = "Copyright © Sample Trade Hub 2019";
        return strcopyright;
    }

    /**
     * The argument is in Unix seconds and is multiplied by 1000 for milliseconds, so 3600 becomes
     * 3,600,000 ms, one hour after timestamp 0. The pattern uses a 24-hour clock, and the calendar
     * uses an English locale with the default time zone.
     */
    public static String get_timestamp_to_date(long timestampAsDate) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timestampAsDate * 1000);
        String date = android.text.format.DateFormat.format("dd MMM yyyy HH:mm", calendar).toString();
        return date;
    }

    /**
     * Converts seconds to milliseconds, then formats only the calendar date with chatdateformat in
     * the device zone. The time of day is dropped.
     */
    public static String getchatdate(long timestampAsDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestampAsDate * 1000);

        date = calendar.getTime();
        return chatdateformat.format(date);

    }

    /**
     * Builds a new formatter from the caller's pattern on each call. A malformed pattern throws
     * IllegalArgumentException. The timestamp is in seconds, like the other timestamp helpers.
     */
    public static String gettimestampedate(long timestampAsDate, String pattern) {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestampAsDate * 1000);

        date = calendar.getTime();
        return simpleDateformat.format(date);

    }

    /**
     * Seconds are scaled to milliseconds and only the 12-hour time is shown. A local 15:05 gives
     * 03:05 PM in an English locale.
     */
    public static String getcmsgtime(long timestampAsDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestampAsDate * 1000);

        date = calendar.getTime();
        return chatmsgdateformat.format(date);

    }

    /**
     * Parses with fromformat and reprints with toformat, both in the device zone, so the clock
     * time does not shift: "14:30" from "HH:mm" to "hh:mm a" gives "02:30 PM". On a parse failure
     * it returns null, whereas changedateformat returns "". The local formatter shadows the static
     * dateformatconvert, which stays untouched.
     */
    public static String getdatetochange(String strdate, String fromformat, String toformat) {
        SimpleDateFormat dateformatconvert = new SimpleDateFormat(fromformat);
        SimpleDateFormat outpts = new SimpleDateFormat(toformat);
        String formattedstr = null;
        try {
            formattedstr = outpts.format(dateformatconvert.parse(strdate));
        } catch (ParseException e) {

        }
        return formattedstr;

    }

    /**
     * Resets the shared formattedDate, then formats in the device zone. The local dateFormat
     * shadows the public static dateFormat.
     */
    public static String datetostring(Date date, String pattern) {
        formattedDate = "";

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        formattedDate = dateFormat.format(date);
        return formattedDate;
    }

    /**
     * Scans appallstaff linearly without breaking, so when two staff entries share a matching id,
     * the later entry's name is returned. It returns "" when the list is null or empty or nothing
     * matches. A null strid never matches, because equalsIgnoreCase(null) returns false.
     */
    public static String getUsername(String strid) {
        String strusername = "";
        if (Shared.appallstaff != null && Shared.appallstaff.size() > 0) {
            for (int i = 0; i < Shared.appallstaff.size(); i++) {
                if (Shared.appallstaff.get(i).getUserId().equalsIgnoreCase(strid)) {
                    strusername = Shared.appallstaff.get(i).getUsername();
                }

            }
        }

        return strusername;

    }

    /**
     * On success it returns the reformatted string and leaves the parsed Date in covertdate. On a
     * ParseException it prints the trace and returns "".
     */
    public static String changedateformat(String strdate, String fromformat, String toformat) {
        formattedDate = "";
        try {
            covertdate = new SimpleDateFormat(fromformat).parse(strdate);
            SimpleDateFormat format = new SimpleDateFormat(toformat);
            formattedDate = format.format(covertdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * On a parse failure covertdate is not reassigned, so the method returns the Date from the
     * last successful parse by any helper that sets covertdate, or null if there has been none
     * yet. It also clears formattedDate as a side effect.
     */
    public static Date stringtodate(String strdate, String fromformat) {
        formattedDate = "";
        try {
            covertdate = new SimpleDateFormat(fromformat).parse(strdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return covertdate;
    }

    /**
     * Treats the input as Unix seconds and formats it with leaddocdateformat in the device zone.
     * The result is also left in the static strcovertdate.
     */
    public static String getleadcreatedate(long timestampAsDate) {
        cal = Calendar.getInstance();
        cal.setTimeInMillis(timestampAsDate * 1000);

        date = cal.getTime();
        strcovertdate = leaddocdateformat.format(date);
        return strcovertdate;

    }

    /**
     * Writes to the same main preferences file as setInt, not to notificationsharedPreferences. It
     * takes a Context, so it works without activity being set.
     */
    public static void setnoficationcount(Context context, String key, int value) {
        sharedPreferences = context.getSharedPreferences("Ear studio", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains(key))
            editor.remove(key);
        editor.putInt(key, value);
        editor.commit();

    }


    /**
     * Tab counts live in their own preferences file, whose name equals the skoolapptabcount value,
     * so clearing that file leaves the main settings alone.
     */
    public static void settabcountint(String key, int value) {
        sharedPreferences = activity.getSharedPreferences("earstudiocount", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains(key))
            editor.remove(key);
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns 0 when no count has been stored for the key.
     */
    public static int gettabcountint(String key) {
        sharedPreferences = activity.getSharedPreferences("earstudiocount", Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key))
            return sharedPreferences.getInt(key, 0);
        else
            return 0;
    }


    /**
     * Empties only the tab-count file. Entries written through setInt and the other main-file
     * setters survive.
     */
    public static void cleartabcount() {
        sharedPreferences = activity.getSharedPreferences("earstudiocount", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Clears every entry in the main preferences file, including the login flag and the stored
     * names. Tab counts in the other file are kept.
     */
    public static void deleteData() {
        sharedPreferences = activity.getSharedPreferences("Ear studio", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * Produces the same output as getTodayDate: the current time in serverdateFormat, in the
     * device zone.
     */
    public static String getTodaydate() {
        todaydate = "";
        date = new Date();
        todaydate = serverdateFormat.format(date);
        return todaydate;
    }

    /**
     * Builds the same text as getshareapptext. When the login flag is true it appends a sign-off
     * from the stored first and last names: "A" and "B" give "Regards,\nA B.". Missing names come
     * back as "", which gives "Regards,\n .".
     */
    public static String getshareappNotLogin()
    {
        String strshare="";
        if(Shared.getBoolean(Shared.islogin)==true)
        {
            strshare = "Hey! Check out this cool app Sound Hub. \n\n"+
                    "Download for iOS:\n" + iosapplink + "\n\nDownload for Android:\n" + androidapplink ;
            strshare = strshare + "\n\nRegards,\n" + Shared.getString(Shared.FirstName) +" "+ Shared.getString(Shared.LastName)+".";

        }
        else {
            strshare = "Hey! Check out this cool app Sound Hub. \n\n"+
                    "Download for iOS:\n" + iosapplink + "\n\nDownload for Android:\n" + androidapplink ;
        }

        return strshare;
    }

    /**
     * Inflates the custom toast layout, fills its text view with fixed text, centres it vertically
     * and shows it for the long duration. The context must allow UI work.
     */
    public static void SHowToastMsg(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.custom_toast, null);
        TextView tv = layout.findViewById(R.id.text);   /* setting the text */
        tv.setText("This is a custom toast");
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);       /* actually showing the toast */
        toast.show();
    }


    // write text to file
    public static void JsonToFile(Context context, String filename, String jsonData) {

        // FileWriter without the append flag truncates, so each call replaces the whole file in
        // internal storage using the default charset. An IOException is swallowed, and the caller
        // cannot tell that the write failed. A filename containing "/" points into a subdirectory,
        // which must already exist.
        File dir = new File(context.getFilesDir().getPath() + "/" + filename);
        String path = dir.getPath();
        try {
            FileWriter file = new FileWriter(path);
            file.write(jsonData);
            file.flush();
            file.close();
        } catch (IOException e) {
        }
    }

    // reads text from file
    public static String FileToJson(Context context, String filename) {

        // Returns "" when the file does not exist and null on an IOException, so callers must
        // handle both. The buffer is sized with available(), which for a local file is its
        // remaining length. Decoding uses the default charset, matching what JsonToFile writes.
        String text = "";
        File file = null;
        try {

            file = new File(context.getFilesDir().getPath() + "/" + filename);
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                byte[] data = new byte[fis.available()];
                fis.read(data);
                fis.close();
                text = new String(data);
            }

            return text;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Creates the files directory if it is absent and returns the absolute path for the name. The
     * file itself is not created.
     */
    public static String getDownloadFilePath(Context context, String filename) {
        File dir = new File(context.getFilesDir().getPath());
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir + "/" + filename);
        return file.getAbsolutePath();
    }

    /**
     * Deletes nine fixed cache file names from internal storage. delete simply returns false for a
     * file that is absent. Other files in the directory are kept.
     */
    public static void getDeleteAllFile(Context context) {
        File dir = new File(context.getFilesDir().getPath());
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir + "/" + "getparentlist.txt");
        file.delete();

        file = new File(dir + "/" + "crmstatusaction.txt");
        file.delete();


        file = new File(dir + "/" + "getusermenus.txt");
        file.delete();


        file = new File(dir + "/" + "getqaddata.txt");
        file.delete();

        file = new File(dir + "/" + "getqadconcepts.txt");
        file.delete();


        file = new File(dir + "/" + "getqadoverallscore.txt");
        file.delete();

        file = new File(dir + "/" + "getassignmentqadpast.txt");
        file.delete();


        file = new File(dir + "/" + "studymasterforstudent.txt");
        file.delete();


        file = new File(dir + "/" + "getcrmclient.txt");
        file.delete();


    }

    /**
     * Removes a single named file. Its boolean result is ignored, so a missing file is not
     * reported.
     */
    public static void getDeleteFileByName(Context context, String filename) {
        File dir = new File(context.getFilesDir().getPath());
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir + "/" + filename);
        file.delete();

    }

    /**
     * Reports only whether the file exists. It does not check the file's size or whether its
     * content is complete.
     */
    public static boolean checkFileDownload(Context context, String filename) {
        File dir = new File(context.getFilesDir().getPath());
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir + "/" + filename);
        return file.exists();
    }

    /**
     * Same existence check as checkFileDownload, but it never creates the directory.
     */
    public static boolean CheckJsonFileExits(Context context, String filename) {
        File file = new File(context.getFilesDir().getPath() + "/" + filename);
        return file.exists();
    }

    // formats the date with the pattern and re-writes it in GMT
    public static String publishdatetostring(Date date, String pattern) {
        // First formats in the device zone, then parses that text back with the same pattern. Any
        // field the pattern omits is lost at this step. The result is then written in GMT. On a
        // device at UTC+5:30, a local 10:00 gives 04:30. It returns "" if the parse fails.
        String strdate="";
        strdate= datetostring(date, pattern);

        formattedDate = "";
        try {
            readDate = new SimpleDateFormat(pattern);
            covertdate = readDate.parse(strdate);

            writeDate = new SimpleDateFormat(pattern);
            writeDate.setTimeZone(TimeZone.getTimeZone("GMT"));
            formattedDate = writeDate.format(covertdate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Returns the same share message as getshareappNotLogin. The sign-off is added only when the
     * stored login flag is true.
     */
    public static String getshareapptext() {
        String strshare="";
        if(Shared.getBoolean(Shared.islogin)==true)
        {
            strshare = "Hey! Check out this cool app Sound Hub. \n\n"+
                    "Download for iOS:\n" + iosapplink + "\n\nDownload for Android:\n" + androidapplink ;
            strshare = strshare + "\n\nRegards,\n" + Shared.getString(Shared.FirstName) +" "+ Shared.getString(Shared.LastName)+".";

        }
        else {
            strshare = "Hey! Check out this cool app Sound Hub. \n\n"+
                    "Download for iOS:\n" + iosapplink + "\n\nDownload for Android:\n" + androidapplink ;
        }

        return strshare;
    }

    /**
     * Does the reverse of publishdatetostring: it parses the input as GMT and prints it in the
     * device zone. On a device at UTC+5:30, "04:30" with "HH:mm" for both formats becomes "10:00".
     * A parse failure prints the trace and returns "".
     */
    public static String changedateformatGMT(String strdate, String fromformat, String toformat) {

        formattedDate = "";
        try {
            readDate = new SimpleDateFormat(fromformat);
            readDate.setTimeZone(TimeZone.getTimeZone("GMT"));
            covertdate = readDate.parse(strdate);

            writeDate = new SimpleDateFormat(toformat);

            formattedDate = writeDate.format(covertdate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }



}
