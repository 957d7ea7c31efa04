/*
 * Lets a user compose an event (title, message, publish date, an optional start/end schedule and
 * file attachments), choose who receives it, and post it as JSON to the school service. Recipients
 * come from two chains, category → class → section → student and role → staff, plus whole-school,
 * all-student and all-staff shortcuts. Ticking a level's checkbox fetches that level with Volley
 * and selects every entry, while tapping its row opens EventCategoryList for a manual pick. The
 * chosen lists live in static fields of staticdata shared with those picker screens, and onResume
 * reconciles labels and checkboxes through setSelectData when Shared.selectchange is set. Sending
 * Base64-encodes each attachment, then SendeventService builds the body with getSenteventParam and
 * posts it with Apache HttpClient on a background thread.
 */
package com.cydania.cr.valralix.ui.event;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valralix.skoolappbusiness.gravitywealth.helper.Alerts;
import com.valralix.skoolappbusiness.gravitywealth.helper.JSON;
import com.cydania.cr.gravitywealth.network.TLSSocketFactory;
import com.valralix.skoolappbusiness.skoolappproject.Model.AddAlertCategory;
import com.cydania.cr.valralix.support.ValralixFunctions;
import com.cydania.cr.valralix.support.staticdata;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every registered view is routed to the single onClick below, which picks a branch by comparing
 * the clicked view against these fields, so a new clickable view must be kept in a field and given
 * its own branch there or its clicks fall through unhandled.
 */
public class SendNewEvent extends AppCompatActivity implements View.OnClickListener {
    TextView tv_header;
    RelativeLayout rlback,rlcategory;
    LinearLayout llsclass,llsection,llstudent,llstudentrole,llstaff;
    EditText txttitle,txtmessage;
    CheckBox chkappcategory,chksclass,chksection,chkstudent,chkwholesk,chkallstudent,chkallstaff,chkstaff,chkrole;
    /**
     * Static, so they are shared by every instance of this activity; initview reassigns them on
     * each onCreate, so they always point at the views of the most recently created screen.
     */
    static TextView txtstartdatetime,txtenddatetime;
    TextView  txtattechfilename;
    LinearLayout llstartdatetime,llenddatetime,llfileattech;
    CheckBox check_pushnotification,check_sms;
    /**
     * Target of the next date pick: "publish", "start" or "end". onClick sets it before opening
     * the shared date dialog, and both date listeners and the time listener branch on it, so it
     * must be set before any picker is shown.
     */
    static String datetype="";
    /**
     * Base64 text of each attachment, in the same order as staticdata.eventattechfile.
     * getSenteventParam reads it by index alongside that list, so it is rebuilt on every send
     * before the request starts.
     */
    ArrayList<String> filetostringarr;
    ProgressDialog progressDialog;
    /**
     * Response body, or the simple name of a caught exception, written by SendeventService on its
     * worker thread and read in onPostExecute on the UI thread.
     */
    String responseform;
    TextView tv_category,tv_section,tv_student,tv_studentclass,tv_role,tv_staff;
    Button btn_send;
    /**
     * Lists filled by the Volley callbacks. Most are then assigned by reference into the matching
     * staticdata list (class, section, student, category, role), so the activity field and the
     * shared static field hold the same list object.
     */
    ArrayList<AddAlertCategory> StudentClasssarr;
    ArrayList<AddAlertCategory> StuentSection;
    ArrayList<AddAlertCategory> Stuent;
    /**
     * Every student of the school, assigned a fresh list when getAllStudentList starts and filled
     * from its response; read only when All Students or Whole School is ticked at send time.
     */
    ArrayList<AddAlertCategory> allstudentarr;
    ArrayList<AddAlertCategory> Categoriesarr;
    /**
     * Every school user returned by the staff endpoint, loaded once at creation; used for the All
     * Staff and Whole School sends, with no role filtering.
     */
    ArrayList<AddAlertCategory> allstaff;
    ArrayList<AddAlertCategory> roll;
    TimePickerDialog timePickerDialog;
    /**
     * Hour and minute of the last time pick; tiemPicker seeds both with the current time before
     * the dialog opens, then overwrites them with the chosen values.
     */
    static int mHour;
    /**
     * Publish date in the yyyy-MM-dd'T'HH:mm:ss pattern, defaulting to the moment initview runs
     * and replaced by a date pick; sent as PublishDate.
     */
    static String publishdate = "";
    static int mMinute;
    static TextView txtpublishdate;
    /**
     * Date part chosen for the schedule start and end; tiemPicker combines it with the picked time
     * to build strStartDate or strEndDate.
     */
    static Date StartDate;
    static Date EndDate;
    /**
     * strStartDate and strEndDate hold the schedule in yyyy-MM-dd'T'HH:mm:ss once a time is
     * picked; while empty, getSenteventParam substitutes the send time. The streventX list strings
     * are only ever reset to empty in this class.
     */
    String streventcatlist="",streventclasslist="",streventsectionlist="",streventstudentlist="",streventstudentrolelist="",streventstafflist="",strStartDate="",strEndDate="";

    /**
     * Word inserted into validation toasts, so an unticked role level shows "Select event Role".
     */
    String operationmenu="event";
    /**
     * Read by createDialog's OK button: true shows a success toast and finishes the activity,
     * false only closes the dialog. It starts false.
     */
    Boolean regFlag = false;
    /**
     * Reset to empty by getcountselectmenu whenever it refreshes the selection labels.
     */
    String stralertcatlist="",stralertclasslist="",stralertsectionlist="",stralertstudentlist="",stralertstudentrolelist="",stralertstafflist="";
    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
        if (Shared.selectchange) {
            Shared.selectchange = false;
            setSelectData();
        }
        //Attech file
        if(staticdata.eventattechfile.size() != 0){
            // Shows only the attachment count, e.g. two chosen files give "Selected (2)"; an empty
            // list blanks the label.
            txtattechfilename.setText("Selected ("+staticdata.eventattechfile.size()+")");
        }else{
            txtattechfilename.setText("");
        }
    }
    /**
     * Reconciles labels and checkboxes after a manual pick, driven by
     * staticdata.srtcategorylisttype. The blocks run top to bottom and several rewrite the type
     * for a later block: Category jumps to the Student block, Class falls into Section and then
     * Student, Section falls into Student. A level's checkbox is ticked only when its selected
     * count equals the total its fetch recorded, so 3 picked of tot_class 3 ticks it and 2 of 3
     * clears it.
     */
    private void setSelectData() {
        if(staticdata.srtcategorylisttype.toString().equals("Category")){
            // Switches to the Student block, skipping Class and Section, so only the class list is
            // cleared here and the section and student lists keep their contents.
            staticdata.srtcategorylisttype="Student";
            //select category and hence change Student Class and lower level array
            staticdata.eventclass = new ArrayList<>();
            tv_studentclass.setText("");
            if(staticdata.eventcategory.size() != 0){
                chksclass.setChecked(false);
                streventcatlist="";
                tv_category.setText("Selected ("+staticdata.eventcategory.size()+")");
                // tot_category is the size recorded by the last getCategoryList response, so 4
                // picked out of 4 loaded ticks the box and 3 out of 4 clears it.
                if(staticdata.eventcategory.size() == staticdata.tot_category){
                    chkappcategory.setChecked(true);
                }else{
                    chkappcategory.setChecked(false);
                }
            }else{
                streventcatlist="";
                tv_category.setText("");
                chkappcategory.setChecked(false);
                chksclass.setChecked(false);
                staticdata.eventclass = new ArrayList<>();
                tv_studentclass.setText("");
            }
        }
        //After getClass
        if(staticdata.srtcategorylisttype.toString().equals("Class")){
            // Setting Section makes the next block run in this same call, so a class pick also
            // clears the sections and then reaches the Student block.
            staticdata.srtcategorylisttype="Section";
            //select Class and hence change Student section and lower level array
            staticdata.eventsection = new ArrayList<>();
            tv_section.setText("");
            if(staticdata.eventclass.size() != 0){
                chksection.setChecked(false);
                streventclasslist="";
                tv_studentclass.setText("Selected ("+staticdata.eventclass.size()+")");
                if(staticdata.eventclass.size() == staticdata.tot_class){
                    chksclass.setChecked(true);
                }else{
                    chksclass.setChecked(false);
                }
            }else{
                chksection.setChecked(false);
                staticdata.eventsection = new ArrayList<>();
                tv_section.setText("");
                streventclasslist="";
                tv_studentclass.setText("");
                chksclass.setChecked(false);
            }
        }
        //After getstudentSection
        if(staticdata.srtcategorylisttype.toString().equals("Section")){
            // Continues into the Student block in the same call, which now finds the student list
            // just emptied and blanks its label and box.
            staticdata.srtcategorylisttype="Student";
            //select Section and hence change Student array
            staticdata.eventstudent = new ArrayList<>();
            tv_student.setText("");
            if(staticdata.eventsection.size() != 0){
                chkstudent.setChecked(false);
                tv_section.setText("Selected ("+staticdata.eventsection.size()+")");
                streventsectionlist="";
                if(staticdata.eventsection.size() == staticdata.tot_section){
                    chksection.setChecked(true);
                }else{
                    chksection.setChecked(false);
                }
            }else{
                chkstudent.setChecked(false);
                staticdata.eventstudent = new ArrayList<>();
                tv_student.setText("");
                streventsectionlist="";
                tv_section.setText("");
                chksection.setChecked(false);
            }
        }
        // Reached straight from a student pick, through the Section block with the student list
        // just emptied, or through the Category block with the student list untouched.
        if(staticdata.srtcategorylisttype.toString().equals("Student")){
            if(staticdata.eventstudent.size() != 0){
                streventstudentlist="";
                tv_student.setText("Selected ("+staticdata.eventstudent.size()+")");
                if(staticdata.eventstudent.size() == staticdata.tot_student){
                    chkstudent.setChecked(true);
                }else{
                    chkstudent.setChecked(false);
                }
            }else{
                streventstudentlist="";
                tv_student.setText("");
                chkstudent.setChecked(false);
            }
        }
        // Staff are filtered by role, so any role change always drops the chosen staff and unticks
        // their box, whether roles were added or removed.
        if(staticdata.srtcategorylisttype.toString().equals("Role")){
            if(staticdata.eventstudentrole.size() != 0){
                streventstudentrolelist="";
                tv_role.setText("Selected ("+staticdata.eventstudentrole.size()+")");
                tv_staff.setText("");
                staticdata.eventstaff = new ArrayList<>();
                chkstaff.setChecked(false);
                if(staticdata.eventstudentrole.size() == staticdata.tot_studentrole){
                    chkrole.setChecked(true);
                }else{
                    chkrole.setChecked(false);
                }
            }else{
                streventstudentrolelist="";
                tv_role.setText("");
                chkrole.setChecked(false);
                tv_staff.setText("");
                staticdata.eventstaff = new ArrayList<>();
                chkstaff.setChecked(false);
            }
        }
        // Last level of the role chain; nothing below it needs clearing, so only the staff label
        // and checkbox change.
        if(staticdata.srtcategorylisttype.toString().equals("Staff")){
            if(staticdata.eventstaff.size() != 0){
                streventstafflist="";
                tv_staff.setText("Selected ("+staticdata.eventstaff.size()+")");
                if(staticdata.eventstaff.size() == staticdata.tot_staff){
                    chkstaff.setChecked(true);
                }else{
                    chkstaff.setChecked(false);
                }
            }else{
                streventstafflist="";
                tv_staff.setText("");
                chkstaff.setChecked(false);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_new_event);
        Shared.activity = this;
        // An empty type matches no block in setSelectData, so nothing is reconciled until a picker
        // screen sets it.
        staticdata.srtcategorylisttype="";
        staticdata.eventcategory = new ArrayList<>();
        staticdata.eventclass = new ArrayList<>();
        staticdata.eventsection = new ArrayList<>();
        staticdata.eventstudent = new ArrayList<>();
        staticdata.eventstudentrole = new ArrayList<>();
        staticdata.eventstaff = new ArrayList<>();
        staticdata.eventattechfile = new ArrayList<>();
        initview();
        // Starts the chained load of all staff and then all students, which feed the shortcut
        // checkboxes at send time; the spinner it opens is closed by the student request's
        // callbacks.
        getAllStaffList();
        setdefaultdta();
    }


    /**
     * When Shared holds a section id for the user, preselects one entry per level: a fixed
     * "Classes" category, the user's class id and the user's section id. The class and section
     * entries carry IDs with empty names, which suits the later fetches because getStudentSection
     * and getStudent put class and section IDs in their URLs. With an empty stored section id
     * nothing is preselected.
     */
    private void setdefaultdta() {
        if(!Shared.getString("UserSectionsId").equalsIgnoreCase("")) {
            AddAlertCategory addtv=new AddAlertCategory();
            // Later fetches build the level1 parameter from category names, not IDs, so the name
            // is set to the same label as the ID.
            addtv.setID("Classes");
            addtv.setSelected(true);
            addtv.setName("Classes");
            staticdata.eventcategory.add(addtv);
            tv_category.setText("Selected ("+staticdata.eventcategory.size()+")");

            String strclass = Shared.getString("UserClassesId");
            AddAlertCategory addclass=new AddAlertCategory();
            addclass.setID(strclass);
            addclass.setSelected(true);
            addclass.setName("");
            staticdata.eventclass.add(addclass);
            tv_studentclass.setText("Selected ("+staticdata.eventclass.size()+")");

            String strsection = Shared.getString("UserSectionsId");
            AddAlertCategory addsection=new AddAlertCategory();
            addsection.setID(strsection);
            addsection.setSelected(true);
            addsection.setName("");
            staticdata.eventsection.add(addsection);
            tv_section.setText("Selected ("+staticdata.eventsection.size()+")");

        }
    }

    /**
     * Binds views, sets defaults (push notification on, SMS off, whole-school, all-student,
     * all-staff, role and staff boxes off), routes every relevant click to onClick and seeds the
     * publish date with today.
     */
    private void initview() {
        txttitle = (EditText) findViewById(R.id.txttitle);
        txtmessage = (EditText) findViewById(R.id.txtmessage);
        check_pushnotification = (CheckBox) findViewById(R.id.check_pushnotification);
        check_pushnotification.setChecked(true);
        check_sms = (CheckBox) findViewById(R.id.check_sms);
        check_sms.setChecked(false);

        tv_category=(TextView)findViewById(R.id.tv_category);
        tv_studentclass=(TextView)findViewById(R.id.tv_studentclass);
        tv_section=(TextView)findViewById(R.id.tv_section);
        tv_student=(TextView)findViewById(R.id.tv_student);
        tv_role=(TextView)findViewById(R.id.tv_role);
        tv_staff=(TextView)findViewById(R.id.tv_staff);
        txtattechfilename=(TextView)findViewById(R.id.txtattechfilename);

        txtpublishdate = (TextView) findViewById(R.id.txtpublishdate);
        btn_send = (Button) findViewById(R.id.btn_send);
        //Attch file
        llfileattech = (LinearLayout) findViewById(R.id.llfileattech);

        rlcategory =  (RelativeLayout) findViewById(R.id.rlcategory);
        llsclass =  (LinearLayout) findViewById(R.id.llsclass);
        llsection =  (LinearLayout) findViewById(R.id.llsection);
        llstudent =  (LinearLayout) findViewById(R.id.llstudent);
        llstudentrole =  (LinearLayout) findViewById(R.id.llstudentrole);
        llstaff =  (LinearLayout) findViewById(R.id.llstaff);

        tv_header = (TextView) findViewById(R.id.tv_header);
        // The header text is reused as the title of every dialog built by createDialog.
        tv_header.setText("Create New "+staticdata.selectskoolMenu.getTitle());
        rlback =  (RelativeLayout) findViewById(R.id.rlback);
        llstartdatetime = (LinearLayout) findViewById(R.id.llstartdatetime);
        llenddatetime = (LinearLayout) findViewById(R.id.llenddatetime);
        txtstartdatetime = (TextView) findViewById(R.id.txtstartdatetime);
        txtenddatetime = (TextView) findViewById(R.id.txtenddatetime);

        chkappcategory = (CheckBox) findViewById(R.id.chkappcategory);
        chksclass = (CheckBox) findViewById(R.id.chksclass);
        chksection = (CheckBox) findViewById(R.id.chksection);
        chkstudent = (CheckBox) findViewById(R.id.chkstudent);
        chkwholesk = (CheckBox) findViewById(R.id.chkwholesk);
        chkwholesk.setChecked(false);//addDefaultcheck
        chkallstudent = (CheckBox) findViewById(R.id.chkallstudent);
        chkallstudent.setChecked(false);//addDefaultcheck

        chkallstaff = (CheckBox) findViewById(R.id.chkallstaff);
        chkallstaff.setChecked(false);//addDefaultcheck
        chkrole = (CheckBox) findViewById(R.id.chkrole);
        chkrole.setChecked(false);//addDefaultcheck
        chkstaff = (CheckBox) findViewById(R.id.chkstaff);
        chkstaff.setChecked(false);//addDefaultcheck

        llstartdatetime.setOnClickListener(this);
        llenddatetime.setOnClickListener(this);
        rlback.setOnClickListener(this);
        //Attch file
        llfileattech.setOnClickListener(this);
        rlcategory.setOnClickListener(this);
        llsclass.setOnClickListener(this);
        llsection.setOnClickListener(this);
        llstudent.setOnClickListener(this);
        llstudentrole.setOnClickListener(this);
        llstaff.setOnClickListener(this);
        txtpublishdate.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        chkappcategory.setOnClickListener(this);
        chksclass.setOnClickListener(this);
        chksection.setOnClickListener(this);
        chkstudent.setOnClickListener(this);
        chkwholesk.setOnClickListener(this);
        chkallstudent.setOnClickListener(this);
        chkallstaff.setOnClickListener(this);
        chkstaff.setOnClickListener(this);
        chkrole.setOnClickListener(this);

        Date date = new Date();
        // Two formats from the same instant: the T-separated form is what gets sent, while the
        // day-month-year form is only displayed.
        publishdate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date);
        String todaysdate = new SimpleDateFormat("dd-MM-yyyy").format(date);
        txtpublishdate.setText(todaysdate);
        // Lets the multi-line message box scroll itself inside the scrolling screen: while a
        // finger is down the parent is told not to intercept the gesture, and on lift it may
        // intercept again. Returning false keeps the EditText's own touch handling such as cursor
        // placement.
        txtmessage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Check if the view requesting the touch is EditText's id txtmessage
                if (v.getId() == R.id.txtmessage) {
                    // Tell parent activity / view pager to stop intercepting touch events
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Check finger up
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        // Tell parent that it now can intercept touch events again.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == rlback){
            // Back applies any pending selection change before finishing, mirroring onResume, so
            // the shared static lists are left consistent for the previous screen.
            if (Shared.selectchange) {
                Shared.selectchange = false;
                setSelectData();
            }
            finish();
        }else if(v == chkrole){
            chkstaff.setChecked(false);
            staticdata.eventstaff = new ArrayList<>();
            tv_staff.setText("");

            if(chkrole.isChecked()){
                getroll();
            }else{
                staticdata.eventstudentrole = new ArrayList<>();
                tv_role.setText("");
            }
        }else if(v == chkstaff){
            // Staff can be auto-selected only once at least one role is chosen; otherwise the tick
            // is undone, the staff list is emptied and a toast names the missing level.
            if(staticdata.eventstudentrole.size()==0){
                chkstaff.setChecked(false);
                Toast.makeText(SendNewEvent.this.getApplicationContext(), "Select "+operationmenu +" Role", Toast.LENGTH_LONG).show();
                tv_staff.setText("");
                staticdata.eventstaff = new ArrayList<>();
            }else{
                if(chkstaff.isChecked()){
                    getStaffList();
                }else{
                    staticdata.eventstaff = new ArrayList<>();
                    tv_staff.setText("");
                }
            }
        }else if(v == chkwholesk){
            // Whole School drives both shortcuts: ticking it ticks All Students and All Staff,
            // unticking clears both.
            if(chkwholesk.isChecked()){
                chkallstudent.setChecked(true);
                chkallstaff.setChecked(true);
            }else{
                chkallstudent.setChecked(false);
                chkallstaff.setChecked(false);
            }
        }else if(v == chkallstudent){
            // Keeps Whole School equal to the AND of the two shortcuts: it ticks only when both
            // are ticked and clears as soon as either is cleared.
            if(chkallstudent.isChecked()){
                if(chkallstaff.isChecked()){
                    chkwholesk.setChecked(true);
                }
            }else{
                chkwholesk.setChecked(false);
            }
        }else if(v == chkallstaff){
            if(chkallstaff.isChecked()){
                if(chkallstudent.isChecked()){
                    chkwholesk.setChecked(true);
                }
            }else{
                chkwholesk.setChecked(false);
            }
        }else if(v == chkappcategory){
            // Clears class, section and student picks first, then returns early when All Students
            // is ticked, leaving the category box as the click left it without fetching anything.
            ClearSubCategory("Category");
            if(chkallstudent.isChecked()){//Return when all student select
                return;
            }
            if(chkappcategory.isChecked()){
                getCategoryList();
            }else {
                staticdata.eventcategory = new ArrayList<>();
                tv_category.setText("");
            }
        }else if(v == chksclass){
            // A category counts as chosen when its label is non-blank, not by inspecting the list;
            // the class level below is cleared before deciding.
            ClearSubCategory("Class");
            if(tv_category.getText().toString().trim().equals("")){
                Toast.makeText(SendNewEvent.this.getApplicationContext(), "Select "+operationmenu +" Category", Toast.LENGTH_LONG).show();
                chksclass.setChecked(false);
                tv_studentclass.setText("");
                staticdata.eventclass = new ArrayList<>();
            }else{
                if(chksclass.isChecked()){
                    getStudentclass();
                }else{
                    staticdata.eventclass = new ArrayList<>();
                    tv_studentclass.setText("");
                }
            }
        }else if(v == chksection){
            ClearSubCategory("Section");
            if(tv_studentclass.getText().toString().trim().equals("")){
                Toast.makeText(SendNewEvent.this.getApplicationContext(), "Select "+operationmenu +" Class", Toast.LENGTH_LONG).show();
                chksection.setChecked(false);
                tv_section.setText("");
                staticdata.eventsection = new ArrayList<>();
            }else{
                if(chksection.isChecked()){
                    getStudentSection();
                }else{
                    staticdata.eventsection = new ArrayList<>();
                    tv_section.setText("");
                }
            }
        }else if(v == chkstudent){
            // Unlike the levels above, no ClearSubCategory runs here because student is the lowest
            // level of its chain.
            if(tv_section.getText().toString().trim().equals("")){
                staticdata.eventstudent = new ArrayList<>();
                Toast.makeText(SendNewEvent.this.getApplicationContext(), "Select "+operationmenu +" Section", Toast.LENGTH_LONG).show();
                chkstudent.setChecked(false);
                tv_student.setText("");
            }else{
                if(chkstudent.isChecked()){
                    getStudent();
                }else{
                    staticdata.eventstudent = new ArrayList<>();
                    tv_student.setText("");
                }
            }
        } else if(v == llfileattech){
            // Opens the attachment screen in create mode; on return onResume shows the count of
            // files it left in staticdata.eventattechfile.
            Intent intent = new Intent(SendNewEvent.this, EventAttachFile.class);
            intent.putExtra("isupdate", "false");
            startActivity(intent);
        }else if(v == rlcategory){
            // EventCategoryList opens in the mode named by the "type" extra; when control comes
            // back, onResume reconciles labels through setSelectData if Shared.selectchange is
            // set.
            Intent intent=new Intent(SendNewEvent.this,EventCategoryList.class);
            intent.putExtra("type","Category");
            startActivity(intent);

        }else if(v == llsclass){
            // Deeper levels check every level above them from the top, so the toast always names
            // the highest missing level.
            if(tv_category.getText().toString().trim().equals("")){
                Toast.makeText( SendNewEvent.this.getApplicationContext(), "Select event Category",Toast.LENGTH_LONG).show();
            }else{
                Intent intent = new Intent(SendNewEvent.this, EventCategoryList.class);
                intent.putExtra("type","Class");
                startActivity(intent);
            }
        }else if(v == llsection){
            if(tv_category.getText().toString().trim().equals("")){
                Toast.makeText( SendNewEvent.this.getApplicationContext(), "Select event Category",Toast.LENGTH_LONG).show();
            }else if(tv_studentclass.getText().toString().trim().equals("")){
                Toast.makeText( SendNewEvent.this.getApplicationContext(), "Select event Class",Toast.LENGTH_LONG).show();
            }else{
                Intent intent = new Intent(SendNewEvent.this, EventCategoryList.class);
                intent.putExtra("type","Section");
                startActivity(intent);
            }
        }else if(v == llstudent){
            if(tv_category.getText().toString().trim().equals("")){
                Toast.makeText( SendNewEvent.this.getApplicationContext(), "Select event Category",Toast.LENGTH_LONG).show();
            }else if(tv_studentclass.getText().toString().trim().equals("")){
                Toast.makeText( SendNewEvent.this.getApplicationContext(), "Select event Class",Toast.LENGTH_LONG).show();
            }else if(tv_section.getText().toString().trim().equals("")){
                Toast.makeText( SendNewEvent.this.getApplicationContext(), "Select event Section",Toast.LENGTH_LONG).show();
            }else{
                Intent intent = new Intent(SendNewEvent.this, EventCategoryList.class);
                intent.putExtra("type","Student");
                startActivity(intent);
            }
        }else if(v == llstudentrole){
            // The role picker needs no prior level, so it opens unconditionally.
            Intent intent = new Intent(SendNewEvent.this, EventCategoryList.class);
            intent.putExtra("type","Role");
            startActivity(intent);
        }else if(v == llstaff){
            if(tv_role.getText().toString().trim().equals("")){
                Toast.makeText( SendNewEvent.this.getApplicationContext(), "Select Role",Toast.LENGTH_LONG).show();
            }else{
                Intent intent = new Intent(SendNewEvent.this, EventCategoryList.class);
                intent.putExtra("type","Staff");
                startActivity(intent);
            }

        } else if (v == txtpublishdate) {
            // Each date row records its target in datetype before opening a dialog that uses the
            // shared pickerListener; every dialog starts on today's date.
            datetype = "publish";
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(SendNewEvent.this, pickerListener, mYear, mMonth, mDay);
            dialog.show();
        }else if (v == llstartdatetime) {
            datetype = "start";
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(SendNewEvent.this, pickerListener, mYear, mMonth, mDay);
            dialog.show();
        } else if (v == llenddatetime) {
            datetype = "end";
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(SendNewEvent.this, pickerListener, mYear, mMonth, mDay);
            dialog.show();
        } else if (v == btn_send) {
            // Checks title, message and publish date in that order and stops at the first empty
            // one; recipients are not checked before sending.
            if(txttitle.getText().toString().trim().equals("")){
                Toast.makeText(SendNewEvent.this.getApplicationContext(), "Enter event Title", Toast.LENGTH_LONG).show();
            }else if(txtmessage.getText().toString().trim().equals("")){
                Toast.makeText(SendNewEvent.this.getApplicationContext(), "Enter event Message", Toast.LENGTH_LONG).show();
            }else if(txtpublishdate.getText().toString().trim().equals("")){
                Toast.makeText(SendNewEvent.this.getApplicationContext(), "Select event Publish Date", Toast.LENGTH_LONG).show();
            }else{
                // Attachments are read and encoded on the UI thread while the spinner shows.
                // Sendevent runs only after the last file encodes, so a read failure on any file
                // dismisses the spinner, shows a toast and cancels the whole send.
                startProDialog();
                // Rebuilt on every send so its indices line up with eventattechfile for
                // getSenteventParam.
                filetostringarr = new ArrayList<String>();
                if(staticdata.eventattechfile.size() != 0){
                    for (int i = 0; i < staticdata.eventattechfile.size(); i++) {
                        try {
                            String str=convertfiletostring(staticdata.eventattechfile.get(i).getFilespath());
                            filetostringarr.add(str);
                            if (staticdata.eventattechfile.size()-1 == i) {
                                Sendevent();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            stopProDialog();
                            Toast.makeText(SendNewEvent.this.getApplicationContext(), "Unable to read attached file", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                else{
                    Sendevent();
                }


            }
        }
    }

    /**
     * Loads the whole file into memory and returns its Base64 text, which is about 4/3 the file
     * size: a 3-byte file gives 4 characters and a 300 KB file about 400 KB of text.
     */
    private String convertfiletostring(String filespath1) throws IOException {
        File file1 = new File(filespath1);
        byte[] filebytes = loadFile(file1);
        byte[] encoded = Base64.encodeBase64(filebytes);
        String encodedString = new String(encoded);
        return encodedString;
    }
    /**
     * Sizes the buffer from file.length() cast to int and loops because read may return fewer
     * bytes than asked; read returns -1 at end of file, which ends the loop. A 10,000-byte file
     * read as 8,192 and then 1,808 bytes ends with offset 10,000; ending short of the length
     * throws instead of returning a partial buffer.
     */
    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);

        long length = file.length();
        byte[] bytes = new byte[(int)length];

        int offset = 0;
        int numRead = 0;
        while(offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        if(offset < bytes.length) {
            throw new IOException("Could not completely read file "+file.getName());
        }

        is.close();
        return bytes;
    }
    /**
     * On API 11 and above executeOnExecutor with THREAD_POOL_EXECUTOR lets the send run alongside
     * other AsyncTasks instead of waiting in the default serial queue; older devices fall back to
     * execute().
     */
    public void Sendevent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new SendeventService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new SendeventService().execute();
        }
    }

    /**
     * Builds the request body. Level1 to Level3 are always empty arrays and every recipient goes
     * into Level4Selection as an ID: Whole School sends all students then all staff, otherwise All
     * Staff takes priority over All Students, otherwise the manually picked students then staff. A
     * JSONException is only logged, so the caller may receive a partly built object.
     */
    public JSONObject getSenteventParam() {
        JSONObject json = new JSONObject();
        try {
            // accumulate on a key not yet present behaves like put; the "" + prefix turns a null
            // from Shared.getString into the text "null".
            json.accumulate("CreatedBy", "" + Shared.getString("appuserId"));
            json.accumulate("CreatedByName", "" + Shared.getString("username"));
            // CreatedOn uses a space-separated pattern in the device locale, unlike PublishDate
            // and the schedule dates, which use the T-separated pattern.
            String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            json.accumulate("CreatedOn", currentDateandTime);
            json.accumulate("Description", "" + txtmessage.getText().toString().trim());
            json.accumulate("IsActive", true);
            json.accumulate("IsDeleted", false);
            json.accumulate("IsScheduled", false);
            json.accumulate("ItemId", "");
            json.accumulate("ItemUrl", "");
            json.accumulate("LastModifiedBy", "" + Shared.getString("appuserId"));
            json.accumulate("LastModifiedByName",  "" + Shared.getString("username"));
            json.accumulate("LastModifiedOn", currentDateandTime);
            //Attechmenet array
            JSONArray attechfilearray = new JSONArray();;
            // Pairs each file name with the encoded text at the same index of filetostringarr, so
            // both lists must have the same length or get throws.
            for (int i = 0; i < staticdata.eventattechfile.size(); i++) {
                JSONObject attachobj = new JSONObject();
                attachobj.put("Id", "");
                attachobj.put("ItemId", "");
                attachobj.put("Attachment", ""+filetostringarr.get(i));
                attachobj.put("AttachmentName", ""+staticdata.eventattechfile.get(i).getFilename());
                attechfilearray.put(attachobj);
            }

            json.put("Attachments", attechfilearray);
            //if Schoolwise,staff and All student
            json.put("Level1Selection", new JSONArray());
            json.put("Level2Selection", new JSONArray());
            json.put("Level3Selection", new JSONArray());
            JSONArray arrylevel4selection = new JSONArray();
            // Students come first, then staff, so a school of 120 students and 15 staff sends 135
            // IDs in that order.
            if(chkwholesk.isChecked()){//If whole school select
                ArrayList<AddAlertCategory> addstudent=new ArrayList<>();
                addstudent.addAll(allstudentarr);
                addstudent.addAll(allstaff);
                for (int i = 0; i < addstudent.size(); i++) {
                    arrylevel4selection.put(addstudent.get(i).getID());
                }
                int allstudent=allstudentarr.size();
                int allstaffsize=allstaff.size();
            }else{
                // When both shortcuts are ticked, onClick keeps Whole School ticked, so this
                // branch is reached with All Staff alone and sends staff IDs only.
                if(chkallstaff.isChecked()){//If all staff select
                    ArrayList<AddAlertCategory> addstudent=new ArrayList<>();
                    addstudent.addAll(allstaff);
                    for (int i = 0; i < addstudent.size(); i++) {
                        arrylevel4selection.put(addstudent.get(i).getID());
                    }
                    int allstudent=allstudentarr.size();
                }else {
                    if(chkallstudent.isChecked()){//If all student select
                        ArrayList<AddAlertCategory> addstudent=new ArrayList<>();
                        addstudent.addAll(allstudentarr);
                        for (int i = 0; i < addstudent.size(); i++) {
                            arrylevel4selection.put(addstudent.get(i).getID());
                        }
                        int allstaffsize=allstaff.size();
                    }else {//Manually select student and staff
                        // Only the resolved student and staff IDs are sent; the chosen categories,
                        // classes, sections and roles never reach the body.
                        ArrayList<AddAlertCategory> addstudent=new ArrayList<>();
                        addstudent.addAll(staticdata.eventstudent);//Student list
                        addstudent.addAll(staticdata.eventstaff);//staff list
                        for (int i = 0; i < addstudent.size(); i++) {
                            arrylevel4selection.put(addstudent.get(i).getID());
                        }
                    }
                }
            }
            json.put("Level4Selection", arrylevel4selection);
            // Tags the event with the core id of the menu entry this screen was opened from.
            json.accumulate("MenuId", ""+staticdata.selectskoolMenu.getMenu_core_id());
            json.accumulate("PublishDate", publishdate);
            //Schedule
            JSONObject objschedule = new JSONObject();// schedule Detail
            objschedule.accumulate("ID", "");
            objschedule.accumulate("Item", "");
            // An unset start or end falls back to the send time, so ScheduleDetail never carries
            // empty dates.
            if(strStartDate.equals("")){
                strStartDate = changedateformat("yyyy-MM-dd'T'HH:mm:ss",new Date());
            }
            if(strEndDate.equals("")){
                strEndDate = changedateformat("yyyy-MM-dd'T'HH:mm:ss",new Date());
            }
            objschedule.accumulate("StartDate", strStartDate);
            objschedule.accumulate("EndDate", strEndDate);
            json.put("ScheduleDetail", objschedule);


            // The same push and SMS choices are also sent as query flags in the URL built by
            // SendeventService.
            if(check_pushnotification.isChecked()){
                json.accumulate("SendPushNitification", true);
            }else{
                json.accumulate("SendPushNitification", false);
            }
            if(check_sms.isChecked()){
                json.accumulate("SendSMS", true);
            }else{
                json.accumulate("SendSMS", false);
            }
            json.accumulate("Title",  "" + txttitle.getText().toString().trim());
            json.accumulate("Views", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Shows the given message under the screen header with one OK button; regFlag decides whether
     * OK finishes the activity or only closes the dialog.
     */
    public void createDialog(String txt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_appicon);
        builder.setTitle(tv_header.getText().toString());
        builder.setMessage(txt);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (regFlag) {
                            Toast.makeText(SendNewEvent.this.getApplicationContext(), "Successfully Send " + staticdata.selectskoolMenu.getTitle(), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            dialog.cancel();
                        }
                    }
                });
        builder.show();
    }

    /**
     * Shows a non-cancelable spinner that blocks input until stopProDialog dismisses it; the
     * previous dialog reference is dropped, not dismissed, so any new caller needs a matching
     * stopProDialog on both its success and error paths.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(SendNewEvent.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait for some time");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();
        return;
    }
    /**
     * Dismisses only the dialog currently referenced, and only while it shows, so repeated calls
     * do nothing.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        return;
    }
    /**
     * Fragment form of the date picker using the dark device theme; its onDateSet stores start and
     * end dates like pickerListener but does not open the time picker afterwards.
     */
    public static class DatePickerDOB extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK, this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            cal.set(Calendar.YEAR, year);
            Date date = cal.getTime();
            if (datetype.equals("publish")) {
                publishdate = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")).format(date);
                String todaysdate = new SimpleDateFormat("dd-MM-yyyy").format(date);
                txtpublishdate.setText(todaysdate);
            }else if (datetype.equals("start")) {
                StartDate = date;
            } else if (datetype.equals("end")) {
                EndDate = date;
            }
        }
    }

    /**
     * Formats with the default locale and time zone; used for both the schedule fallbacks and the
     * reparsed picker times.
     */
    private String changedateformat(String strformat,Date date) {
        String dateformat = new SimpleDateFormat(strformat).format(date);
        return dateformat;
    }
    // Show Date Time Set
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            cal.set(Calendar.YEAR, year);
            Date date = cal.getTime();
            if (datetype.equals("publish")) {
                publishdate = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")).format(date);
                String todaysdate = new SimpleDateFormat("dd-MM-yyyy").format(date);
                txtpublishdate.setText(todaysdate);
            }else if (datetype.equals("start")) {
                StartDate = date;
                tiemPicker();//Set Time
            } else if (datetype.equals("end")) {
                EndDate = date;
                tiemPicker();//Set Time
            }
        }
    };

    /**
     * Opens a time dialog in 12-hour mode, seeded with the current time. On set it formats the
     * time with "HH:mm a", prefixes the stored date as dd-MM-yyyy and shows that text, so 14:05
     * appears as "14:05 PM" after the date. The string kept for sending comes from parsing that
     * displayed text with the same pattern through ValralixFunctions.stringToDate and reformatting
     * it to yyyy-MM-dd'T'HH:mm:ss.
     */
    private void tiemPicker() {
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        timePickerDialog = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        mHour = hourOfDay;
                        mMinute = minute;
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm a");
                        String datetime=simpleDateFormat.format(calendar.getTime());
                        if (datetype.equals("start")) {
                            // This intermediate value is replaced by the reparsed one computed
                            // after the label is set; only that final value is sent.
                            strStartDate = (new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss")).format(StartDate);
                            String todaysdate = new SimpleDateFormat("dd-MM-yyyy").format(StartDate);
                            datetime =  todaysdate+" "+datetime;
                            txtstartdatetime.setText(datetime);
                            strStartDate = changedateformat("yyyy-MM-dd'T'HH:mm:ss",ValralixFunctions.stringToDate(datetime , "dd-MM-yyyy HH:mm a"));
                        } else if (datetype.equals("end")) {
                            strEndDate = (new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss")).format(EndDate);
                            String todaysdate = new SimpleDateFormat("dd-MM-yyyy").format(EndDate);
                            datetime =  todaysdate+" "+datetime;
                            txtenddatetime.setText(datetime);
                            strEndDate = changedateformat("yyyy-MM-dd'T'HH:mm:ss",ValralixFunctions.stringToDate(datetime , "dd-MM-yyyy HH:mm a"));
                        }
                    }
                }, mHour, mMinute, false);
        timePickerDialog.show();
    }
    /*
     *  AsyncTask for sending the event
     */

    class SendeventService extends AsyncTask<Void, Void, Void> {

        /**
         * HTTP status of the last call; set only after a response arrives, so it stays 0 when
         * makeServiceCall catches an exception before that point.
         */
        private int responseCode;
        /**
         * Request kinds for makeServiceCall; only POST is used by doInBackground.
         */
        private int GET=1;
        private int POST=2;
        private int DELETE=3;

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                String url = "https://services.campusboard.example/SchoolLineService/api/Items/AddWithFilter?";
                if( check_pushnotification.isChecked()){
                    url=url+"PushNotified=true";
                }else{
                    url=url+"PushNotified=false";
                }
                if( check_sms.isChecked()) {
                    url = url + "&sendSMS=true";
                }else{
                    url = url + "&sendSMS=false";
                }

                responseform = makeServiceCall(url, POST, null, getSenteventParam().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if(Alerts.isSuccess(responseCode,responseform)){
                if(responseform.startsWith("\"") && responseform.endsWith("\"")){
                    Toast.makeText(SendNewEvent.this.getApplicationContext(), "Successfully Send "+staticdata.selectskoolMenu.getTitle(), Toast.LENGTH_LONG).show();
                    finish();
                }else{
                    createDialog(responseform);
                }
            }
            stopProDialog();
        }

        /**
         * Accepts 200 and 201 unless the body is null or carries an error message; for other
         * statuses it shows the body itself when no specific message was found. Every false result
         * has already shown a dialog, so callers need not show another.
         */
        public boolean isSuccess(String result)
        {
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED)
            {
                if (isNullResponse(result)) { return false; }
                if (isErrorMessage(result)) { return false; }
                return true;
            }
            else
            {
                if (isNullResponse(result)) { return false; }
                if (isErrorMessage(result)) { return false; }
                else
                {
                    createDialog(result);
                    return false;
                }
            }
        }

        /**
         * Matching is a case-sensitive substring test on the raw body. With ModelState the text
         * between the first [ and the first ] is kept, commas become newlines and quotes become
         * spaces: ["A","B"] yields "A" and "B" on separate lines after trimming.
         */
        public boolean isErrorMessage(String result)
        {
            if (result.contains("Message"))
            {
                String msg = JSON.getSingleItem(result, "Message");
                if (result.contains("ModelState"))
                {
                    msg = JSON.getSingleItem(result, "ModelState");
                    msg = msg.substring(msg.indexOf("[") + 1, msg.indexOf("]"));
                    msg = msg.replace(',', '\n');
                    msg = msg.replace('"', ' ');
                    msg = msg.trim();
                }
                createDialog(msg);
                return true;
            }
            else if (result.contains("error"))
            {
                String msg = JSON.getSingleItem(result, "error");
                createDialog(msg);
                return true;
            }
            else
            {
                return false;
            }
        }

        /**
         * A null body, which a request cut off before any reply can leave, is reported as a
         * connection problem.
         */
        public boolean isNullResponse(String result)
        {
            if (result == null)
            {
                createDialog("Unable to process your request, please check your internet connection.");
                return true;
            }
            return false;
        }
        /**
         * Reads the body as UTF-8 line by line, appending a newline after every line including the
         * last.
         */
        public String getInputStream(HttpURLConnection conn) throws IOException
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder responseOutput = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null)
            {
                responseOutput.append(line + "\n");
            }
            reader.close();
            return responseOutput.toString();
        }
        /**
         * Sends with Apache DefaultHttpClient. POST adds the Authorization value from Shared and
         * either the form pairs or the JSON string; GET appends the pairs after "?"; DELETE
         * appends them directly, so its url must already end with "?" or "&". Any exception makes
         * the simple class name, e.g. "UnknownHostException", the returned text.
         */
        public String makeServiceCall(String url, int headerType, List<NameValuePair> nameValuePairs, String jsonbody) {
            String response = null;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = null;

                if (headerType == POST) {
                    HttpPost httpPost = new HttpPost(url);
                    httpPost.setHeader("Authorization",""+ Shared.getString("apptokenauth"));
                    if (nameValuePairs != null){
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    } else if (jsonbody != null){
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new StringEntity(jsonbody, "UTF-8"));
                    }
                    httpResponse = httpClient.execute(httpPost);
                }
                else if (headerType == GET) {
                    if (nameValuePairs != null) {
                        String paramString = URLEncodedUtils.format(nameValuePairs, "utf-8");
                        url += "?" + paramString;
                    }
                    HttpGet httpGet = new HttpGet(url);
                    httpResponse = httpClient.execute(httpGet);
                }
                else if (headerType == DELETE) {
                    HttpDelete httpDelete = null;
                    if (nameValuePairs != null) {
                        String paramString = URLEncodedUtils.format(nameValuePairs, "UTF-8");
                        httpDelete = new HttpDelete(url + paramString);
                    }
                    else {
                        httpDelete = new HttpDelete(url);
                    }
                    httpResponse = httpClient.execute(httpDelete);
                }
                HttpEntity httpEntity = httpResponse.getEntity();
                response = EntityUtils.toString(httpEntity);

                // Read after the body is consumed; an exception in the steps above skips it and
                // responseCode keeps its old value.
                responseCode = httpResponse.getStatusLine().getStatusCode();
            } catch (UnsupportedEncodingException e) {
                response = e.getClass().getSimpleName();
            } catch (final UnknownHostException e) {
                response = e.getClass().getSimpleName();
            } catch (final ClientProtocolException e) {
                response = e.getClass().getSimpleName();
            } catch (IOException e) {
                response = e.getClass().getSimpleName();
            } catch (Exception e) {
                response = e.getClass().getSimpleName();
            }
            return response;
        }
    }

    /**
     * Fetches the school's level-1 categories, marks every one selected and makes the whole result
     * the current selection, recording its size in tot_category so setSelectData can recognise a
     * full selection. getcountselectmenu then clears class, section and student and refreshes
     * every label.
     */
    private void getCategoryList() {
        staticdata.tot_category = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        // Only on API 16 to 19 is a HurlStack built over TLSSocketFactory; if building that
        // factory throws either security exception, a default HurlStack is used. Other versions
        // use Volley's default stack, and each fetch creates its own RequestQueue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
            HurlStack baseHttpStack;
            try {
                baseHttpStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                baseHttpStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                baseHttpStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(this.getApplicationContext(), (HttpStack) baseHttpStack);
        } else {
            requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        }

        // Formulate the request and handle the response.
        String urltext = "https://services.campusboard.example/SchoolLineService/api/CategoryAssign/GetLevel1?schoolId="+ Shared.getString("schoolId");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urltext,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The spinner closes before parsing, so a malformed body still
                            // releases the screen, with the selection left as it was.
                            stopProDialog();
                            JSONArray jsonarray = new JSONArray(response);
                            for (int i = 0; i < jsonarray.length();i++) {
                                JSONObject jsonobj = jsonarray.getJSONObject(i);
                                AddAlertCategory tv=new AddAlertCategory();
                                tv.setID(jsonobj.getString("ID"));
                                tv.setName(jsonobj.getString("Name"));
                                // getBoolean still throws if IsSelected is missing, failing the
                                // whole parse, even though the next call marks every entry
                                // selected regardless of its value.
                                tv.setSelected(jsonobj.getBoolean("IsSelected"));
                                tv.setSelected(true);
                                Categoriesarr.add(tv);
                            }
                            if(Categoriesarr.size() == 0){
                                tv_category.setText("");
                                chkappcategory.setChecked(false);
                            }else{
                                chkappcategory.setChecked(true);
                            }
                            staticdata.tot_category=Categoriesarr.size();
                            staticdata.eventcategory= Categoriesarr;
                            getcountselectmenu("category");
                        } catch(JSONException e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                chkappcategory.setChecked(false);
                stopProDialog();
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        //Retry Update
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,staticdata.volleyretries,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Called after each fetch with the name of the level just loaded; it clears the levels below
     * that one, then rewrites each label from its list size. Names other than category, class and
     * section, such as student, staff or roll, only refresh labels. The cleared lists are new
     * empty lists assigned both to the activity fields and to staticdata, keeping the two pointing
     * at the same list.
     */
    private void getcountselectmenu(String menu) {
        if(menu.equalsIgnoreCase("category")){
            //select Category and hence change Student class and lower level array
            StudentClasssarr = new ArrayList<>();
            staticdata.eventclass = StudentClasssarr;
            chksclass.setChecked(false);
            StuentSection = new ArrayList<>();
            staticdata.eventsection = StuentSection;
            chksection.setChecked(false);
            Stuent = new ArrayList<>();
            staticdata.eventstudent = Stuent;
            chkstudent.setChecked(false);
        }else if(menu.equalsIgnoreCase("class")){
            StuentSection = new ArrayList<>();
            staticdata.eventsection = StuentSection;
            chksection.setChecked(false);
            Stuent = new ArrayList<>();
            staticdata.eventstudent = Stuent;
            chkstudent.setChecked(false);
        }else if(menu.equalsIgnoreCase("section")){
            Stuent = new ArrayList<>();
            staticdata.eventstudent = Stuent;
            chkstudent.setChecked(false);
        }
        //After getCategory
        if(staticdata.eventcategory.size() != 0){
            stralertcatlist="";
            tv_category.setText("Selected ("+staticdata.eventcategory.size()+")");
        }else{
            stralertcatlist="";
            tv_category.setText("");
        }
        //After getClass
        if(staticdata.eventclass.size() != 0){
            stralertclasslist="";
            tv_studentclass.setText("Selected ("+staticdata.eventclass.size()+")");
        }else{
            stralertclasslist="";
            tv_studentclass.setText("");
        }
        //After getstudentSection
        if(staticdata.eventsection.size() != 0){
            tv_section.setText("Selected ("+staticdata.eventsection.size()+")");
            stralertsectionlist="";
        }else{
            stralertsectionlist="";
            tv_section.setText("");
        }
        //After getstudents
        if(staticdata.eventstudent.size() != 0){
            stralertstudentlist="";
            tv_student.setText("Selected ("+staticdata.eventstudent.size()+")");
        }else{
            stralertstudentlist="";
            tv_student.setText("");
        }
        //After getroll
        if(staticdata.eventstudentrole.size() != 0){
            stralertstudentrolelist="";
            tv_role.setText("Selected ("+staticdata.eventstudentrole.size()+")");
        }else{
            stralertstudentrolelist="";
            tv_role.setText("");
        }
        //After getStaffList
        if(staticdata.eventstaff.size() != 0){
            stralertstafflist="";
            tv_staff.setText("Selected ("+staticdata.eventstaff.size()+")");
        }else{
            stralertstafflist="";
            tv_staff.setText("");
        }
    }

    /**
     * Requests the classes for every chosen category. level1 carries category names, so categories
     * A and B give &level1=A&level1=B. Only spaces are escaped, as %20.
     */
    private void getStudentclass() {
        staticdata.tot_class = 0;
        StudentClasssarr = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
            HurlStack baseHttpStack;
            try {
                baseHttpStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                baseHttpStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                baseHttpStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(this.getApplicationContext(), (HttpStack) baseHttpStack);
        } else {
            requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        }

        // Formulate the request and handle the response.
        String Catid = "";
        for (int i = 0; i < staticdata.eventcategory.size(); i++) {
            Catid = Catid + "&level1=" + staticdata.eventcategory.get(i).getName();
        }
        String urltext1 = urltext1 = "https://services.campusboard.example/SchoolLineService/api/CategoryAssign/GetLevel2?schoolId="+ Shared.getString("schoolId")+ Catid;

        urltext1 = urltext1.replace(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urltext1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray jsonarray = new JSONArray(response);
                            for (int i = 0; i < jsonarray.length();i++) {
                                JSONObject jsonobj = jsonarray.getJSONObject(i);
                                AddAlertCategory tv=new AddAlertCategory();
                                tv.setID(jsonobj.getString("ID"));
                                tv.setName(jsonobj.getString("Name"));
                                // As with categories, IsSelected must be present for the parse to
                                // succeed, though every class is then marked selected.
                                tv.setSelected(jsonobj.getBoolean("IsSelected"));
                                tv.setSelected(true);
                                StudentClasssarr.add(tv);
                            }
                            if(StudentClasssarr.size() == 0){
                                chksclass.setChecked(false);
                            }else{
                                chksclass.setChecked(true);
                            }
                            staticdata.tot_class=StudentClasssarr.size();
                            staticdata.eventclass= StudentClasssarr;
                            getcountselectmenu("class");


                        } catch(JSONException e){
                            // A malformed body leaves the class box unticked, so the checkbox does
                            // not claim a selection that failed to load.
                            chksclass.setChecked(false);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();
                chksclass.setChecked(false);
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        //Retry Update
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,staticdata.volleyretries,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Requests sections for the chosen categories and classes: level1 by category name, level2 by
     * class ID, so the preselected class from setdefaultdta works without a name.
     */
    private void getStudentSection() {
        staticdata.tot_section = 0;
        StuentSection = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
            HurlStack baseHttpStack;
            try {
                baseHttpStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                baseHttpStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                baseHttpStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(this.getApplicationContext(), (HttpStack) baseHttpStack);
        } else {
            requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        }

        // Formulate the request and handle the response.
        String Catid = "";
        for (int i = 0; i < staticdata.eventcategory.size(); i++) {
            Catid = Catid + "&level1=" + staticdata.eventcategory.get(i).getName();
        }
        String Catidclass = "";
        for (int i = 0; i < staticdata.eventclass.size(); i++) {
            Catidclass = Catidclass + "&level2=" + staticdata.eventclass.get(i).getID();
        }
        String urltext1 = urltext1 = "https://services.campusboard.example/SchoolLineService/api/CategoryAssign/GetLevel3?schoolId="+ Shared.getString("schoolId")+Catid+ Catidclass;

        urltext1 = urltext1.replace(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urltext1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray jsonarray = new JSONArray(response);
                            for (int i = 0; i < jsonarray.length();i++) {
                                JSONObject jsonobj = jsonarray.getJSONObject(i);
                                AddAlertCategory tv=new AddAlertCategory();
                                tv.setID(jsonobj.getString("ID"));
                                tv.setName(jsonobj.getString("Name"));
                                tv.setSelected(true);
                                StuentSection.add(tv);
                            }
                            if(StuentSection.size()==0){
                                chksection.setChecked(false);
                            }else{
                                chksection.setChecked(true);
                            }

                            staticdata.tot_section=StuentSection.size();
                            staticdata.eventsection= StuentSection;
                            getcountselectmenu("section");
                        } catch(JSONException e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        //Retry Update
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,staticdata.volleyretries,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Requests students for the chosen categories, classes and sections, sending level3 by section
     * ID. After parsing, eventstudent is replaced only when the reply holds students; an empty
     * reply sets tot_student to 0 and keeps the previous list.
     */
    private void getStudent() {
        staticdata.tot_student = 0;
        Stuent = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
            HurlStack baseHttpStack;
            try {
                baseHttpStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                baseHttpStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                baseHttpStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(this.getApplicationContext(), (HttpStack) baseHttpStack);
        } else {
            requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        }

        // Formulate the request and handle the response.
        String Catid = "";
        for (int i = 0; i < staticdata.eventcategory.size(); i++) {
            Catid = Catid + "&level1=" + staticdata.eventcategory.get(i).getName();
        }
        String Catidclass = "";
        for (int i = 0; i < staticdata.eventclass.size(); i++) {
            Catidclass = Catidclass + "&level2=" + staticdata.eventclass.get(i).getID();
        }
        String Catidsection = "";
        for (int i = 0; i < staticdata.eventsection.size(); i++) {
            Catidsection = Catidsection + "&level3=" + staticdata.eventsection.get(i).getID();
        }
        String urltext1 = urltext1 = "https://services.campusboard.example/SchoolLineService/api/CategoryAssign/GetLevel4?schoolId="+ Shared.getString("schoolId")+ Catid+ Catidclass+ Catidsection;

        urltext1 = urltext1.replace(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urltext1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray jsonarray = new JSONArray(response);
                            for (int i = 0; i < jsonarray.length();i++) {
                                JSONObject jsonobj = jsonarray.getJSONObject(i);
                                AddAlertCategory tv=new AddAlertCategory();
                                tv.setID(jsonobj.getString("ID"));
                                tv.setName(jsonobj.getString("Name"));
                                tv.setSelected(true);
                                Stuent.add(tv);
                            }
                            staticdata.tot_student=Stuent.size();
                            if(Stuent.size()==0){
                                chkstudent.setChecked(false);
                            }else{
                                chkstudent.setChecked(true);
                                staticdata.eventstudent= Stuent;
                            }
                            getcountselectmenu("student");
                        } catch(JSONException e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        //Retry Update
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,staticdata.volleyretries,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches every school user and keeps those whose RoleId matches a chosen role, ignoring case;
     * break adds each user at most once even if several roles match. With 2 roles chosen covering
     * 12 of 40 users, tot_staff becomes 12 and the box is ticked. An empty reply leaves tot_staff
     * at 0 with eventstaff and the checkbox unchanged.
     */
    private void getStaffList() {
        staticdata.tot_staff = 0;
        // final so the anonymous response listener can fill it; it becomes eventstaff only after
        // filtering finishes.
        final ArrayList<AddAlertCategory> rolestaff = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
            HurlStack baseHttpStack;
            try {
                baseHttpStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                baseHttpStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                baseHttpStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(this.getApplicationContext(), (HttpStack) baseHttpStack);
        } else {
            requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        }

        // Formulate the request and handle the response.
        String urltext1 = "https://services.campusboard.example/SchoolLineService/api/School/GetSchoolUsersOnly?schoolId="+ Shared.getString("schoolId");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urltext1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();
                        try {

                            JSONArray objarray = new JSONArray(response);
                            if (objarray.length() != 0) {
                                for (int i = 0; i < objarray.length(); i++) {
                                    JSONObject obj = objarray.getJSONObject(i);
                                    AddAlertCategory staffcat = new AddAlertCategory();
                                    staffcat.setID(obj.getString("userId"));
                                    staffcat.setStaffuserid(obj.getString("userId"));
                                    staffcat.setStaffname(obj.getString("Name"));
                                    staffcat.setSelected(true);
                                    if (staticdata.eventstudentrole.size() != 0) {
                                        for (int j = 0; j < staticdata.eventstudentrole.size(); j++) {
                                            if (obj.getString("RoleId").equalsIgnoreCase(staticdata.eventstudentrole.get(j).getRoleId())) {
                                                rolestaff.add(staffcat);
                                                break;
                                            }
                                        }
                                    }
                                }
                                staticdata.tot_staff = rolestaff.size();
                               if(rolestaff.size() == 0){
                                    chkstaff.setChecked(false);
                                }else{
                                    chkstaff.setChecked(true);
                                }
                                staticdata.eventstaff= rolestaff;
                                getcountselectmenu("staff");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();

            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        //Retry Update
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,staticdata.volleyretries,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    //Get All staff
    private void getAllStaffList() {
        // First of two chained loads: the success, parse-failure and error callbacks each call
        // getAllStudentList, so the student list is requested whatever happens here. It opens the
        // spinner but never closes it; the student request does. tot_staff holds the school-wide
        // count until getStaffList overwrites it with a role-filtered one.
        staticdata.tot_staff = 0;
        allstaff = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
            HurlStack baseHttpStack ;
            try {
                baseHttpStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                baseHttpStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                baseHttpStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(this.getApplicationContext(), (HttpStack) baseHttpStack);
        } else {
            requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        }

        // Formulate the request and handle the response.
        String urltext1 = "https://services.campusboard.example/SchoolLineService/api/School/GetSchoolUsersOnly?schoolId="+ Shared.getString("schoolId");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urltext1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray objarray = new JSONArray(response);
                            if(objarray.length() != 0){
                                for (int i = 0; i < objarray.length(); i++) {
                                    JSONObject obj = objarray.getJSONObject(i);
                                    AddAlertCategory  staffcat = new AddAlertCategory();
                                    staffcat.setID(obj.getString("userId"));
                                    staffcat.setStaffuserid(obj.getString("userId"));
                                    staffcat.setStaffname(obj.getString("Name"));
                                    staffcat.setSelected(true);
                                    allstaff.add(staffcat);
                                }
                            }
                            staticdata.tot_staff = allstaff.size();
                            getAllStudentList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getAllStudentList();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                getAllStudentList();

            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        //Retry Update
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,staticdata.volleyretries,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Cascades by rewriting menuname, so Category also runs the Class and Section blocks and Class
     * also runs Section. Category unticks class, section and student and clears their labels, the
     * class list and the student list; Class does the same from section down, also emptying the
     * class list; Section handles students only.
     */
    private void ClearSubCategory(String menuname) {
        if(menuname.toString().equals("Category")){//Clear Category Class
            chksclass.setChecked(false);
            staticdata.eventclass = new ArrayList<>();
            tv_studentclass.setText("");
            menuname="Class";
        }
        if(menuname.toString().equals("Class")){//Clear class Section
            chksection.setChecked(false);
            staticdata.eventclass = new ArrayList<>();
            tv_section.setText("");
            menuname="Section";
        }
        if(menuname.toString().equals("Section")){//Clear section Student
            chkstudent.setChecked(false);
            staticdata.eventstudent = new ArrayList<>();
            tv_student.setText("");
        }
    }
    /**
     * Second of the chained loads and the one that closes the spinner opened by getAllStaffList,
     * on both success and error. IDs come from "Id" and names from "FullName", unlike the staff
     * reply's userId and Name.
     */
    private void getAllStudentList() {
        allstudentarr = new ArrayList<>();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
            HurlStack baseHttpStack;
            try {
                baseHttpStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                baseHttpStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                baseHttpStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(this.getApplicationContext(), (HttpStack) baseHttpStack);
        } else {
            requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        }

        // Formulate the request and handle the response.
        String urltext1 = "https://services.campusboard.example/SchoolLineService/api/SchoolStudent/GetSchoolStudents?schoolId="+ Shared.getString("schoolId");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urltext1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();

                        try {

                            JSONArray objarray = new JSONArray(response);
                            if(objarray.length() != 0){
                                for (int i = 0; i < objarray.length(); i++) {
                                    JSONObject obj = objarray.getJSONObject(i);
                                    AddAlertCategory tv = new AddAlertCategory();
                                    tv.setID(obj.getString("Id"));
                                    tv.setName(obj.getString("FullName"));
                                    tv.setSelected(true);
                                    allstudentarr.add(tv);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();

            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        //Retry Update
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,staticdata.volleyretries,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches every role, with no school parameter in the request, selects them all and stores
     * them with their count. Entries carry RoleId and RoleName, and getStaffList matches users
     * against that RoleId.
     */
    private void getroll() {
        staticdata.tot_studentrole = 0;
        roll = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
            HurlStack baseHttpStack;
            try {
                baseHttpStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                baseHttpStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                baseHttpStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(this.getApplicationContext(), (HttpStack) baseHttpStack);
        } else {
            requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        }

        // Formulate the request and handle the response.
        String urltext1 = "https://services.campusboard.example/SchoolLineService/api/Role/GetAllRoles";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urltext1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();

                        try {

                            JSONArray objarray = new JSONArray(response);
                            if(objarray.length() != 0){
                                for (int i = 0; i < objarray.length(); i++) {
                                    JSONObject obj = objarray.getJSONObject(i);
                                    AddAlertCategory  onboardcat = new AddAlertCategory();
                                    onboardcat.setRoleId(obj.getString("RoleId"));
                                    onboardcat.setRoleName(obj.getString("RoleName"));
                                    onboardcat.setSelected(true);
                                    roll.add(onboardcat);
                                }
                            }
                            if(roll.size() == 0){
                                chkrole.setChecked(false);
                            }else{
                                chkrole.setChecked(true);
                            }
                            // tot_studentrole lets setSelectData tick the role box only when a
                            // manual pick covers every role loaded here.
                            staticdata.eventstudentrole= roll;
                            staticdata.tot_studentrole = roll.size();
                            getcountselectmenu("roll");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();

            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        //Retry Update
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,staticdata.volleyretries,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

}
