/*
 * Lets a user compose an item, such as an event, and post it as one JSON body: a title, a message,
 * a publish date, optional start and end times and file attachments, together with the people who
 * receive it. Recipients come from one of two sources. The first is a cascade of category, class,
 * section and student selections plus a role-then-staff pair. The second is the whole-school,
 * all-student and all-staff checkboxes, backed by full lists that onCreate fetches. Selections
 * live in static lists on staticdata, and after a launched EventCategoryList screen returns,
 * onResume reconciles labels and checkboxes through setSelectData when Shared.selectchange is set.
 * Ticking a level's checkbox fetches that level with Volley, filtered by the levels above, and
 * selects every result. Sending Base64-encodes each attachment, then SendeventService posts
 * getSenteventParam's JSON on a background thread and closes the screen when the reply is a quoted
 * string.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.event;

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
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.helper.Alerts;
import com.valralix.skoolappbusiness.gravitywealth.helper.JSON;
import com.valralix.skoolappbusiness.gravitywealth.network.TLSSocketFactory;
import com.valralix.skoolappbusiness.skoolappproject.Model.AddAlertCategory;
import com.valralix.skoolappbusiness.skoolappproject.support.ValralixFunctions;
import com.valralix.skoolappbusiness.skoolappproject.support.staticdata;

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
 * Every clickable row and checkbox registers this activity as its listener, so onClick tells them
 * apart by comparing the clicked view's identity against these fields.
 */
public class SendNewEvent extends AppCompatActivity implements View.OnClickListener {

    /**
     * Rows that open the list screen for class, section, student, role and staff; rlcategory below
     * opens it for categories.
     */
    LinearLayout llsclass, llsection, llstudent, llstudentrole, llstaff;
    RelativeLayout rlback;
    Button btn_send;
    ProgressDialog progressDialog;
    EditText txttitle, txtmessage;
    CheckBox check_pushnotification, check_sms;
    RelativeLayout rlcategory;
    /**
     * The tv_ labels show "Selected (n)" for each level. The click handlers treat an empty label
     * as nothing chosen at that level, so every change to a selection list must update its label
     * as well.
     */
    TextView tv_category, tv_studentclass, tv_section, tv_student, tv_staff, txtattechfilename, tv_header, tv_role;
    LinearLayout llfileattech;
    /**
     * chkwholesk, chkallstudent and chkallstaff choose broadcast targets in getSenteventParam.
     * Each of the other checkboxes fetches and selects the whole of one level when ticked.
     */
    CheckBox chkallstaff, chkallstudent, chkwholesk, chkappcategory, chksclass, chksection, chkstudent, chkrole, chkstaff;

    /**
     * Each is reset to an empty string whenever the matching level is reconciled in setSelectData.
     */
    String streventcatlist = "", streventclasslist = "", streventsectionlist = "", streventstudentlist = "", streventstudentrolelist = "", streventstafflist = "";
    LinearLayout llstartdatetime, llenddatetime;
    /**
     * Static so the static DatePickerDOB fragment can write the publish label too; they point at
     * the views of the most recently created instance, since initview assigns them.
     */
    static TextView txtstartdatetime, txtenddatetime, txtpublishdate;
    TimePickerDialog timePickerDialog;
    /**
     * strStartDate and strEndDate hold the chosen schedule in yyyy-MM-dd'T'HH:mm:ss form, filled
     * by the time picker. Empty means not chosen, and getSenteventParam then uses the send time.
     * operationmenu is only spliced into toast text, giving for example "Select event Class".
     */
    String strStartDate = "", strEndDate = "", operationmenu = "event";
    /**
     * Hour and minute preset into the time picker, then overwritten with the picked values.
     */
    static int mHour, mMinute;
    /**
     * Read only by createDialog's OK button. When true, OK shows the success toast and closes the
     * screen; while false, OK just dismisses the dialog.
     */
    Boolean regFlag = false;
    /**
     * Date part of the start, kept between the date picker and the time picker that tiemPicker
     * opens afterwards; the time-of-day it carries is replaced by the picked time.
     */
    static Date StartDate;
    static Date EndDate;
    /**
     * Base64 text of each attachment, in the same order as staticdata.eventattechfile.
     * getSenteventParam reads entry i for attachment i, so this list must be filled before the
     * send task starts.
     */
    ArrayList<String> filetostringarr;
    /**
     * Tells the shared date listener which field to write: "publish", "start" or "end". Each date
     * row's click sets it before opening the picker.
     */
    static String datetype = "";
    /**
     * Publish date in yyyy-MM-dd'T'HH:mm:ss form, sent as PublishDate; initview sets it to the
     * moment the screen opens.
     */
    static String publishdate = "";
    /**
     * Reply body, written by SendeventService on its worker thread and read in onPostExecute on
     * the main thread.
     */
    String responseform;
    /**
     * allstudentarr and allstaff are the full lists behind the broadcast checkboxes, loaded at
     * startup. The others hold per-request results, and those list instances become staticdata's
     * selection lists.
     */
    ArrayList<AddAlertCategory> allstudentarr, roll, allstaff, Categoriesarr, StudentClasssarr, StuentSection, Stuent;
    /**
     * Cleared alongside the labels in getcountselectmenu.
     */
    String stralertcatlist = "", stralertclasslist = "", stralertsectionlist = "", stralertstudentlist = "", stralertstudentrolelist = "", stralertstafflist = "";

    /**
     * Runs after onCreate and again each time a launched screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Set again here, as in onCreate, so the reference names this screen after returning from
        // another one.
        Shared.activity = this;
        // The flag is consumed here so the same change isn't reconciled twice, for example again
        // by the back row.
        if (Shared.selectchange) {
            Shared.selectchange = false;
            setSelectData();
        }
        // The label shows only the count: three attachments read "Selected (3)", and with none the
        // label is cleared.
        int attechfilesize = staticdata.eventattechfile.size();
        if (attechfilesize != 0) {
            txtattechfilename.setText("Selected (" + staticdata.eventattechfile.size() + ")");
        } else {
            txtattechfilename.setText("");
        }
    }

    /**
     * Reconciles labels and checkboxes after a selection list was edited, driven by
     * staticdata.srtcategorylisttype naming the level that changed. Each step rewrites that type
     * so a later block also runs: "Category" jumps to "Student", "Class" falls through "Section"
     * to "Student", and "Section" goes to "Student". A level's checkbox ends up ticked only when
     * its list size equals its tot_ count. For example, 5 of 5 classes ticks chksclass, while 3 of
     * 5 leaves it clear with the label "Selected (3)".
     */
    private void setSelectData() {
        // A category change empties the class list, because classes were fetched for the old
        // categories. The rewrite to "Student" then makes the Student block refresh that label
        // from the current list.
        if (staticdata.srtcategorylisttype.toString().equals("Category")) {
            staticdata.srtcategorylisttype = "Student";
            staticdata.eventclass = new ArrayList<>();
            tv_studentclass.setText("");
            int selectcat = staticdata.eventcategory.size();
            if (selectcat != 0) {
                chksclass.setChecked(false);
                streventcatlist = "";
                tv_category.setText("Selected (" + staticdata.eventcategory.size() + ")");
                if (staticdata.eventcategory.size() == staticdata.tot_category) {
                    chkappcategory.setChecked(true);
                } else {
                    chkappcategory.setChecked(false);
                }
            } else {
                streventcatlist = "";
                tv_category.setText("");
                chkappcategory.setChecked(false);
                chksclass.setChecked(false);
                staticdata.eventclass = new ArrayList<>();
                tv_studentclass.setText("");
            }
        }

        // A class change empties sections. Because the type becomes "Section", the next block also
        // runs, finds the section list empty, and clears the student list and labels as well.
        if (staticdata.srtcategorylisttype.toString().equals("Class")) {
            staticdata.srtcategorylisttype = "Section";
            staticdata.eventsection = new ArrayList<>();
            tv_section.setText("");
            int selectclass = staticdata.eventclass.size();
            if (selectclass != 0) {
                chksection.setChecked(false);
                streventclasslist = "";
                tv_studentclass.setText("Selected (" + staticdata.eventclass.size() + ")");
                if (staticdata.eventclass.size() == staticdata.tot_class) {
                    chksclass.setChecked(true);
                } else {
                    chksclass.setChecked(false);
                }
            } else {
                chksection.setChecked(false);
                staticdata.eventsection = new ArrayList<>();
                tv_section.setText("");
                streventclasslist = "";
                tv_studentclass.setText("");
                chksclass.setChecked(false);
            }
        }
        // A section change empties the student list, so in this path the Student block below
        // always finds it empty and clears the student label and checkbox.
        if (staticdata.srtcategorylisttype.toString().equals("Section")) {
            staticdata.srtcategorylisttype = "Student";
            staticdata.eventstudent = new ArrayList<>();
            tv_student.setText("");
            int selectsection = staticdata.eventsection.size();
            if (selectsection != 0) {
                chkstudent.setChecked(false);
                tv_section.setText("Selected (" + staticdata.eventsection.size() + ")");
                streventsectionlist = "";
                if (staticdata.eventsection.size() == staticdata.tot_section) {
                    chksection.setChecked(true);
                } else {
                    chksection.setChecked(false);
                }
            } else {
                chkstudent.setChecked(false);
                staticdata.eventstudent = new ArrayList<>();
                tv_student.setText("");
                streventsectionlist = "";
                tv_section.setText("");
                chksection.setChecked(false);
            }
        }

        // Reached directly after the student list screen, or as the last step of a cascade above.
        if (staticdata.srtcategorylisttype.toString().equals("Student")) {
            int selectstudent = staticdata.eventstudent.size();
            if (selectstudent != 0) {
                streventstudentlist = "";
                tv_student.setText("Selected (" + staticdata.eventstudent.size() + ")");
                if (staticdata.eventstudent.size() == staticdata.tot_student) {
                    chkstudent.setChecked(true);
                } else {
                    chkstudent.setChecked(false);
                }
            } else {
                streventstudentlist = "";
                tv_student.setText("");
                chkstudent.setChecked(false);
            }
        }

        // Roles drive the staff filter, so any role change also discards the staff selection.
        if (staticdata.srtcategorylisttype.toString().equals("Role")) {
            int selectstudentrole = staticdata.eventstudentrole.size();
            if (selectstudentrole != 0) {
                streventstudentrolelist = "";
                tv_role.setText("Selected (" + staticdata.eventstudentrole.size() + ")");
                tv_staff.setText("");
                staticdata.eventstaff = new ArrayList<>();
                chkstaff.setChecked(false);
                if (staticdata.eventstudentrole.size() == staticdata.tot_studentrole) {
                    chkrole.setChecked(true);
                } else {
                    chkrole.setChecked(false);
                }
            } else {
                streventstudentrolelist = "";
                tv_role.setText("");
                chkrole.setChecked(false);
                tv_staff.setText("");
                staticdata.eventstaff = new ArrayList<>();
                chkstaff.setChecked(false);
            }
        }

        // Staff is a leaf level and only refreshes its own label and checkbox.
        if (staticdata.srtcategorylisttype.toString().equals("Staff")) {
            int selectstaff = staticdata.eventstaff.size();
            if (selectstaff != 0) {
                streventstafflist = "";
                tv_staff.setText("Selected (" + staticdata.eventstaff.size() + ")");
                if (staticdata.eventstaff.size() == staticdata.tot_staff) {
                    chkstaff.setChecked(true);
                } else {
                    chkstaff.setChecked(false);
                }
            } else {
                streventstafflist = "";
                tv_staff.setText("");
                chkstaff.setChecked(false);
            }
        }
    }


    /**
     * Every static selection list is replaced before the views are built, so selections left by an
     * earlier instance of this screen don't carry over.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_new_event);
        Shared.activity = this;
        staticdata.srtcategorylisttype = "";
        staticdata.eventcategory = new ArrayList<>();
        staticdata.eventclass = new ArrayList<>();
        staticdata.eventsection = new ArrayList<>();
        staticdata.eventstudent = new ArrayList<>();
        staticdata.eventstudentrole = new ArrayList<>();
        staticdata.eventstaff = new ArrayList<>();
        staticdata.eventattechfile = new ArrayList<>();
        // initview must run first, because setdefaultdta writes into the label views it looks up.
        initview();
        // Starts the staff-then-students chain that fills allstaff and allstudentarr for the
        // whole-school, all-staff and all-student options.
        getAllStaffList();
        setdefaultdta();
    }

    /**
     * For a user with a stored section id, preselects the category "Classes", the stored class id
     * and the stored section, one entry each. The three labels then read "Selected (1)" and the
     * deeper rows can be used at once. With an empty section id nothing is preselected.
     */
    private void setdefaultdta() {
        String sectionid = Shared.getString("UserSectionsId");
        if (!sectionid.equalsIgnoreCase("")) {
            AddAlertCategory dimodelc = new AddAlertCategory();
            // The level requests send category names rather than ids, so the name "Classes" is
            // what reaches the level-2 and deeper queries.
            dimodelc.setID("Classes");
            dimodelc.setSelected(true);
            dimodelc.setName("Classes");
            staticdata.eventcategory.add(dimodelc);
            String totcat = "Selected (" + staticdata.eventcategory.size() + ")";
            tv_category.setText(totcat);

            // Class and section entries carry only ids; their names stay empty because the deeper
            // requests send class and section by id.
            String classid = Shared.getString("UserClassesId");
            AddAlertCategory dimodelc2 = new AddAlertCategory();
            dimodelc2.setID(classid);
            dimodelc2.setSelected(true);
            dimodelc2.setName("");
            staticdata.eventclass.add(dimodelc2);
            String totclass = "Selected (" + staticdata.eventclass.size() + ")";
            tv_studentclass.setText(totclass);

            AddAlertCategory dimodelc3 = new AddAlertCategory();
            dimodelc3.setID(sectionid);
            dimodelc3.setSelected(true);
            dimodelc3.setName("");
            staticdata.eventsection.add(dimodelc3);
            String totsection = "Selected (" + staticdata.eventsection.size() + ")";
            tv_section.setText(totsection);
        }
    }

    /**
     * Looks up every view and sets the checkbox defaults: push on, SMS off, and the broadcast and
     * role/staff boxes off. It then routes every click to onClick.
     */
    private void initview() {
        txttitle = (EditText) findViewById(R.id.txttitle);
        txtmessage = (EditText) findViewById(R.id.txtmessage);

        check_pushnotification = (CheckBox) findViewById(R.id.check_pushnotification);
        check_pushnotification.setChecked(true);
        check_sms = (CheckBox) findViewById(R.id.check_sms);
        check_sms.setChecked(false);

        tv_category = (TextView) findViewById(R.id.tv_category);
        tv_studentclass = (TextView) findViewById(R.id.tv_studentclass);
        tv_section = (TextView) findViewById(R.id.tv_section);
        tv_student = (TextView) findViewById(R.id.tv_student);
        tv_role = (TextView) findViewById(R.id.tv_role);
        tv_staff = (TextView) findViewById(R.id.tv_staff);
        txtattechfilename = (TextView) findViewById(R.id.txtattechfilename);
        txtpublishdate = (TextView) findViewById(R.id.txtpublishdate);

        btn_send = (Button) findViewById(R.id.btn_send);
        llfileattech = (LinearLayout) findViewById(R.id.llfileattech);
        rlcategory = (RelativeLayout) findViewById(R.id.rlcategory);
        llsclass = (LinearLayout) findViewById(R.id.llsclass);
        llsection = (LinearLayout) findViewById(R.id.llsection);
        llstudent = (LinearLayout) findViewById(R.id.llstudent);
        llstudentrole = (LinearLayout) findViewById(R.id.llstudentrole);
        llstaff = (LinearLayout) findViewById(R.id.llstaff);
        tv_header = (TextView) findViewById(R.id.tv_header);
        // The header reuses the selected menu's title, for example "Create New Events" for a menu
        // titled "Events"; createDialog later uses this text as its title.
        tv_header.setText("Create New " + staticdata.selectskoolMenu.getTitle());
        rlback = (RelativeLayout) findViewById(R.id.rlback);

        llstartdatetime = (LinearLayout) findViewById(R.id.llstartdatetime);
        llenddatetime = (LinearLayout) findViewById(R.id.llenddatetime);
        txtstartdatetime = (TextView) findViewById(R.id.txtstartdatetime);
        txtenddatetime = (TextView) findViewById(R.id.txtenddatetime);

        chkappcategory = (CheckBox) findViewById(R.id.chkappcategory);
        chksclass = (CheckBox) findViewById(R.id.chksclass);
        chksection = (CheckBox) findViewById(R.id.chksection);
        chkstudent = (CheckBox) findViewById(R.id.chkstudent);
        chkwholesk = (CheckBox) findViewById(R.id.chkwholesk);
        chkwholesk.setChecked(false);
        chkallstudent = (CheckBox) findViewById(R.id.chkallstudent);
        chkallstudent.setChecked(false);
        chkallstaff = (CheckBox) findViewById(R.id.chkallstaff);
        chkallstaff.setChecked(false);
        chkrole = (CheckBox) findViewById(R.id.chkrole);
        chkrole.setChecked(false);
        chkstaff = (CheckBox) findViewById(R.id.chkstaff);
        chkstaff.setChecked(false);

        llstartdatetime.setOnClickListener(this);
        llenddatetime.setOnClickListener(this);

        rlback.setOnClickListener(this);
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

        // The publish date defaults to now. The ISO form goes to publishdate for the request, and
        // the dd-MM-yyyy form goes to the label, which the send check requires to be non-empty.
        Date date1 = new Date();
        SimpleDateFormat sds = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        publishdate = sds.format(date1);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String publishdatestr = sdf.format(date1);
        txtpublishdate.setText(publishdatestr);

        // While a finger is down on the message field, ancestors are told not to intercept
        // touches, so the field can scroll its own text; the request is lifted on ACTION_UP.
        // Returning false leaves the EditText to handle the touch as usual.
        txtmessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.txtmessage) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });


    }

    /**
     * Single dispatcher for every registered view; each view matches exactly one branch.
     */
    @Override
    public void onClick(View v) {
        // Back reconciles any pending selection change before closing, as onResume does.
        if (v == rlback) {
            if (Shared.selectchange) {
                Shared.selectchange = false;
                setSelectData();
            }
            finish();
        } else if (v == chkrole) {
            chkstaff.setChecked(false);
            staticdata.eventstaff = new ArrayList<>();
            tv_staff.setText("");
            if (chkrole.isChecked()) {
                getroll();
            } else {
                staticdata.eventstudentrole = new ArrayList<>();
                tv_role.setText("");
            }
        } else if (v == chkstaff) {
            // Staff needs at least one role, since getStaffList keeps only users whose role is
            // selected. Without a role the tick is undone and a toast asks for one.
            if (staticdata.eventstudentrole.size() == 0) {
                chkstaff.setChecked(false);
                Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Role", Toast.LENGTH_LONG).show();
                tv_staff.setText("");
                staticdata.eventstaff = new ArrayList<>();
            } else {
                if (chkstaff.isChecked()) {
                    getStaffList();
                } else {
                    staticdata.eventstaff = new ArrayList<>();
                    tv_staff.setText("");
                }
            }
        } else if (v == chkwholesk) {
            // The whole-school box drives both broadcast boxes. The two branches below keep it
            // consistent: they tick it only when both boxes are ticked and clear it when either is
            // cleared.
            if (chkwholesk.isChecked()) {
                chkallstudent.setChecked(true);
                chkallstaff.setChecked(true);
            } else {
                chkallstudent.setChecked(false);
                chkallstaff.setChecked(false);
            }
        } else if (v == chkallstudent) {
            if (chkallstudent.isChecked()) {
                if (chkallstaff.isChecked())
                    chkwholesk.setChecked(true);
            } else {
                chkwholesk.setChecked(false);
            }
        } else if (v == chkallstaff) {
            if (chkallstaff.isChecked()) {
                if (chkallstudent.isChecked())
                    chkwholesk.setChecked(true);
            } else {
                chkwholesk.setChecked(false);
            }
        } else if (v == chkappcategory) {
            // Lower levels are cleared before any refetch. While all-students is ticked, the
            // category list and label are left as they are.
            ClearSubCategory("Category");
            if (!chkallstudent.isChecked()) {
                if (chkappcategory.isChecked()) {
                    getCategoryList();
                } else {
                    staticdata.eventcategory = new ArrayList<>();
                    tv_category.setText("");
                }
            }
        } else if (v == chksclass) {
            ClearSubCategory("Class");
            // An empty category label means no category is chosen, so the class tick is undone and
            // the class list emptied.
            if (tv_category.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Category", Toast.LENGTH_LONG).show();
                chksclass.setChecked(false);
                tv_studentclass.setText("");
                staticdata.eventclass = new ArrayList<>();
            } else {
                // Ticking replaces the class selection with every class under the chosen
                // categories; unticking empties it.
                if (chksclass.isChecked()) {
                    getStudentclass();
                } else {
                    staticdata.eventclass = new ArrayList<>();
                    tv_studentclass.setText("");
                }
            }
        } else if (v == chksection) {
            ClearSubCategory("Section");
            // The same gate one level down: sections need a non-empty class label.
            if (tv_studentclass.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Class", Toast.LENGTH_LONG).show();
                chksection.setChecked(false);
                tv_section.setText("");
                staticdata.eventsection = new ArrayList<>();
            } else {
                if (chksection.isChecked()) {
                    getStudentSection();
                } else {
                    staticdata.eventsection = new ArrayList<>();
                    tv_section.setText("");
                }
            }
        } else if (v == chkstudent) {
            // Students need a section label; without one the student list is emptied and the tick
            // undone.
            if (tv_section.getText().toString().trim().equals("")) {
                staticdata.eventstudent = new ArrayList<>();
                Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Section", Toast.LENGTH_LONG).show();
                chkstudent.setChecked(false);
                tv_student.setText("");
            } else {
                if (chkstudent.isChecked()) {
                    getStudent();
                } else {
                    staticdata.eventstudent = new ArrayList<>();
                    tv_student.setText("");
                }
            }
        } else if (v == llfileattech) {
            // onResume shows the resulting count of staticdata.eventattechfile; "isupdate" is
            // passed as "false".
            Intent intent = new Intent(SendNewEvent.this, EventAttachFile.class);
            intent.putExtra("isupdate", "false");
            startActivity(intent);
        } else if (v == rlcategory) {
            // The list screen is told which level to show through the "type" extra. The level rows
            // below check their prerequisites by label before launching.
            Intent intent = new Intent(SendNewEvent.this, EventCategoryList.class);
            intent.putExtra("type", "Category");
            startActivity(intent);
        } else if (v == llsclass) {
            if (tv_category.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Category", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(SendNewEvent.this, EventCategoryList.class);
                intent.putExtra("type", "Class");
                startActivity(intent);
            }
        } else if (v == llsection) {
            if (tv_category.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Category", Toast.LENGTH_LONG).show();
            } else if (tv_studentclass.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Class", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(SendNewEvent.this, EventCategoryList.class);
                intent.putExtra("type", "Section");
                startActivity(intent);
            }
        } else if (v == llstudent) {
            // Students require category, class and section labels, checked top-down so the first
            // missing one is named.
            if (tv_category.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Category", Toast.LENGTH_LONG).show();
            } else if (tv_studentclass.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Class", Toast.LENGTH_LONG).show();
            } else if (tv_section.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Section", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(SendNewEvent.this, EventCategoryList.class);
                intent.putExtra("type", "Student");
                startActivity(intent);
            }
        } else if (v == llstudentrole) {
            Intent intent = new Intent(SendNewEvent.this, EventCategoryList.class);
            intent.putExtra("type", "Role");
            startActivity(intent);
        } else if (v == llstaff) {
            // Staff can only be picked once a role label is set.
            if (tv_role.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select Role", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(SendNewEvent.this, EventCategoryList.class);
                intent.putExtra("type", "Staff");
                startActivity(intent);
            }
        } else if (v == txtpublishdate) {
            // datetype is set before the picker opens so that pickerListener writes the publish
            // date; the picker starts at today.
            datetype = "publish";
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, pickerListener, mYear, mMonth, mDay);
            datePickerDialog.show();
        } else if (v == llstartdatetime) {
            // For start and end, pickerListener stores the picked date and then opens the time
            // picker.
            datetype = "start";
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, pickerListener, mYear, mMonth, mDay);
            datePickerDialog.show();
        } else if (v == llenddatetime) {
            datetype = "end";
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, pickerListener, mYear, mMonth, mDay);
            datePickerDialog.show();
        } else if (v == btn_send) {
            // Title, message and publish label must be non-empty, checked in that order. The first
            // missing one is reported and nothing is sent.
            if (txttitle.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter " + operationmenu + " Title", Toast.LENGTH_LONG).show();
            } else if (txtmessage.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter " + operationmenu + " Message", Toast.LENGTH_LONG).show();
            } else if (txtpublishdate.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Publish Date", Toast.LENGTH_LONG).show();
            } else {
                startProDialog();
                // Attachments are encoded in order, and the send starts only after the last one,
                // so filetostringarr lines up with staticdata.eventattechfile. With three files
                // the send fires at i = 2. A read failure stops the spinner, shows a toast and
                // returns without sending.
                filetostringarr = new ArrayList<>();
                if (staticdata.eventattechfile.size() != 0) {
                    for (int i = 0; i < staticdata.eventattechfile.size(); i++) {
                        String file = staticdata.eventattechfile.get(i).getFilespath();
                        try {
                            String ss = convertfiletostring(file);
                            filetostringarr.add(ss);
                            if (staticdata.eventattechfile.size() - 1 == i) {
                                Sendevent();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            stopProDialog();
                            Toast.makeText(getApplicationContext(), "Unable to read attached file", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    // With no attachments the send starts at once, and filetostringarr stays
                    // empty.
                    Sendevent();
                }
            }
        }
    }

    /**
     * Reads the whole file at the given path and returns its bytes as Base64 text. commons-codec's
     * one-argument encodeBase64 adds no line breaks, and output grows by 4 characters for every 3
     * input bytes, so a 3000-byte file becomes 4000 characters.
     */
    private String convertfiletostring(String f) throws IOException {
        File file = new File(f);
        byte[] bytes = loadFile(file);
        byte[] encoded = Base64.encodeBase64(bytes);
        // Base64 output is ASCII, so building the String with the default charset keeps the same
        // characters.
        String encodedString = new String(encoded);
        return encodedString;
    }

    /**
     * Allocates an array sized by file.length() and keeps reading into it until it is full or the
     * stream ends; a short read leaves offset below the length and throws. For a 10-byte file read
     * as 6 then 4 bytes, offset goes 0, 6, 10 and the bytes are returned. If the stream ends after
     * 6, read returns -1, the loop stops and the IOException is thrown.
     */
    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        // Get the size of the file
        long length = file.length();
        byte[] bytes = new byte[(int) length];
        int offset = 0;
        int numRead = 0;
        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }
        is.close();
        return bytes;
    }

    /**
     * From API 11 the task goes to the shared thread pool executor, so it runs alongside other
     * AsyncTasks instead of queueing on the default serial executor; older releases use execute().
     */
    public void Sendevent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new SendeventService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            new SendeventService().execute();
        }
    }

    /**
     * Posts the event on a worker thread and reports the outcome on the main thread. The spinner
     * that onClick started for the send is stopped in onPostExecute whatever the result.
     */
    class SendeventService extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        /**
         * Status code of the last completed call, set by makeServiceCall; it stays 0 if no
         * response arrived.
         */
        private int responseCode;
        /**
         * Method selectors understood by makeServiceCall.
         */
        private int GET = 1;
        private int POST = 2;
        private int DELETE = 3;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Builds the query from the checkboxes, then posts the JSON from getSenteventParam. For
         * example, push ticked and SMS clear gives "?PushNotified=true&sendSMS=false". Any
         * exception is printed and swallowed, leaving responseform as it was.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                String url = "";
                if (check_pushnotification.isChecked())
                    url = "https://api.schoolline.example/SchoolLineService/api/Items/AddWithFilter?PushNotified=true";
                else
                    url = "https://api.schoolline.example/SchoolLineService/api/Items/AddWithFilter?PushNotified=false";

                if (check_sms.isChecked())
                    url = url + "&sendSMS=true";
                else
                    url = url + "&sendSMS=false";


                // getSenteventParam runs here on the worker thread and reads the checkboxes and
                // text fields from it.
                responseform = makeServiceCall(url, POST, null, getSenteventParam().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread. When Alerts.isSuccess accepts the code and body, a body wrapped
         * in double quotes (a JSON string) counts as sent: a toast is shown and the screen closes.
         */
        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            if (Alerts.isSuccess(responseCode, responseform)) {
                if (responseform.startsWith("\"") && responseform.endsWith("\"")) {
                    Toast.makeText(getApplicationContext(), "Successfully Send " + staticdata.selectskoolMenu.getTitle(), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // An accepted reply that isn't a quoted string, such as a JSON object, is
                    // shown verbatim in a dialog.
                    createDialog(responseform);
                }

            }
            // Stopped on every path, including a rejected reply.
            stopProDialog();
        }

        /**
         * Treats 200 and 201 as success unless the body is null or carries an error message. Any
         * other code is a failure, and if neither check has already shown a dialog, the raw body
         * is shown.
         */
        public boolean isSuccess(final String json) {
            switch (responseCode) {
                case 200:
                case 201:
                    if (isNullResponse(json))
                        return false;
                    if (isErrorMessage(json))
                        return false;
                    return true;
                default:
                    if (isNullResponse(json))
                        return false;
                    if (isErrorMessage(json))
                        return false;
                    createDialog(json);
                    return false;
            }
        }

        /**
         * Matches on raw text, so any body containing "Message" is treated as an error. When
         * ModelState is present, the text between its first '[' and first ']' replaces the
         * message, with commas turned into newlines and quotes into spaces. For example, ["A","B"]
         * becomes A and B on separate lines. Otherwise the value of an "error" key is shown.
         * Returns true whenever a dialog was shown.
         */
        public boolean isErrorMessage(final String json) {
            if (json.contains("Message")) {
                String message = JSON.getSingleItem(json, "Message");
                if (json.contains("ModelState")) {
                    String modelState = JSON.getSingleItem(json, "ModelState");
                    message = modelState.substring(modelState.indexOf("[")
                            + 1, modelState.indexOf("]"))
                            .replace(',', '\n').replace('"', ' ')
                            .trim();
                }
                createDialog(message);
                return true;
            } else if (json.contains("error")) {
                String message = JSON.getSingleItem(json, "error");
                createDialog(message);
                return true;
            }
            return false;
        }

        /**
         * A null body means no response was read, so the user gets a connectivity message instead.
         */
        public boolean isNullResponse(final String response) {
            if (response == null) {
                createDialog("Unable to process your request, please check your internet connection.");
                return true;
            }
            return false;
        }

        /**
         * Reads the connection's body as UTF-8, line by line, and appends "\n" after each line. A
         * non-empty body therefore always ends with a newline, and CRLF endings become LF.
         */
        public String getInputStream(final HttpURLConnection connection)
                throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream(), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line + "\n");
            }
            reader.close();
            return builder.toString();
        }

        /**
         * Runs one request with a fresh DefaultHttpClient, returns the body text and stores the
         * status in responseCode. POST sends the stored "apptokenauth" value as the Authorization
         * header; params, when given, go form-encoded, otherwise json goes as a UTF-8 string
         * entity. GET appends the params after '?'.
         */
        public String makeServiceCall(final String url, final int method,
                                      final List<NameValuePair> params, final String json) {
            String response = null;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = null;
                if (method == POST) {
                    HttpPost httpPost = new HttpPost(url);
                    // Authorization
                    httpPost.setHeader("Authorization",
                            "" + Shared.getString("apptokenauth"));
                    // Data
                    if (params != null) {
                        httpPost.setHeader("Content-Type",
                                "application/json;charset=utf-8");
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    } else if (json != null) {
                        httpPost.setHeader("Content-Type",
                                "application/json;charset=utf-8");
                        httpPost.setEntity(new StringEntity(json, "UTF-8"));
                    }
                    // Execute
                    httpResponse = httpClient.execute(httpPost);
                } else if (method == GET) {
                    // Url
                    String paramString = url;
                    if (params != null)
                        paramString = url
                                + "?"
                                + URLEncodedUtils.format(params, "utf-8");
                    HttpGet httpGet = new HttpGet(paramString);
                    // Execute
                    httpResponse = httpClient.execute(httpGet);
                } else if (method == DELETE) {
                    // Url
                    HttpDelete httpDelete = null;
                    if (params != null)
                        httpDelete = new HttpDelete(url
                                + URLEncodedUtils.format(params, "UTF-8"));
                    else
                        httpDelete = new HttpDelete(url);
                    // Execute
                    httpResponse = httpClient.execute(httpDelete);
                }
                // Response
                response = EntityUtils.toString(httpResponse.getEntity());
                // Response Code
                responseCode = httpResponse.getStatusLine().getStatusCode();
            } catch (final UnsupportedEncodingException e) {
                // On failure the result is the exception's simple class name, such as
                // "UnknownHostException", so callers get text rather than null, and responseCode
                // keeps its previous value. The narrower handlers must come before IOException,
                // which they extend. An unknown method leaves httpResponse null, and the resulting
                // NullPointerException reaches the last handler and yields "NullPointerException".
                response = e.getClass().getSimpleName();
            } catch (final UnknownHostException e) {
                response = e.getClass().getSimpleName();
            } catch (final ClientProtocolException e) {
                response = e.getClass().getSimpleName();
            } catch (final IOException e) {
                response = e.getClass().getSimpleName();
            } catch (final Exception e) {
                response = e.getClass().getSimpleName();
            }
            return response;
        }
    }

    /**
     * Builds the request body. accumulate on a key that isn't present yet stores the value as put
     * does, so each field holds a single value. CreatedOn and LastModifiedOn share one "yyyy-MM-dd
     * HH:mm:ss" stamp in the default locale, unlike the 'T'-separated PublishDate and schedule.
     */
    public JSONObject getSenteventParam() {
        JSONObject object = new JSONObject();
        try {
            // The stored user id and name fill both the created-by and the last-modified fields.
            object.accumulate("CreatedBy", "" + Shared.getString("appuserId"));
            object.accumulate("CreatedByName", "" + Shared.getString("username"));
            Date loginfo = new Date();
            SimpleDateFormat sdfform = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String formDate = sdfform.format(loginfo);
            object.accumulate("CreatedOn", formDate);

            object.accumulate("Description", "" + txtmessage.getText().toString().trim());
            // IsActive, IsDeleted and IsScheduled are fixed values, and ItemId and ItemUrl are
            // sent empty.
            object.accumulate("IsActive", true);
            object.accumulate("IsDeleted", false);
            object.accumulate("IsScheduled", false);
            object.accumulate("ItemId", "");
            object.accumulate("ItemUrl", "");
            object.accumulate("LastModifiedBy", "" + Shared.getString("appuserId"));
            object.accumulate("LastModifiedByName", "" + Shared.getString("username"));
            object.accumulate("LastModifiedOn", formDate);


            // One attachment object per selected file, with Attachment taken from filetostringarr
            // at the same index. onClick fills that list before starting the send.
            JSONArray jsonarr = new JSONArray();
            for (int i = 0; i < staticdata.eventattechfile.size(); i++) {
                JSONObject jobjagendatttech = new JSONObject();
                jobjagendatttech.put("Id", "");
                jobjagendatttech.put("ItemId", "");
                jobjagendatttech.put("Attachment", "" + filetostringarr.get(i));
                jobjagendatttech.put("AttachmentName", "" + staticdata.eventattechfile.get(i).getFilename());
                jsonarr.put(jobjagendatttech);
            }
            object.put("Attachments", jsonarr);


            // Levels 1 to 3 go out as empty arrays; recipients are conveyed only as
            // Level4Selection ids.
            JSONArray level1Selection = new JSONArray();
            object.put("Level1Selection", level1Selection);

            JSONArray level2Selection = new JSONArray();
            object.put("Level2Selection", level2Selection);

            JSONArray level3Selection = new JSONArray();
            object.put("Level3Selection", level3Selection);

            // Recipient ids, where the first matching rule wins. Whole school sends every student
            // id, then every staff id, so 2 students and 3 staff give 5 ids. All-staff sends only
            // staff, and all-students sends only students. Otherwise the explicitly selected
            // students are sent, followed by the selected staff. Ids are appended without
            // de-duplication, and the full lists come from the startup requests.
            JSONArray level4Selection = new JSONArray();
            if (chkwholesk.isChecked()) {
                ArrayList<AddAlertCategory> data1arr = new ArrayList<>();
                data1arr.addAll(allstudentarr);
                data1arr.addAll(allstaff);
                for (int i = 0; i < data1arr.size(); i++) {
                    level4Selection.put(data1arr.get(i).getID());
                }
                allstudentarr.size();
                allstaff.size();

            } else if (chkallstaff.isChecked()) {
                ArrayList<AddAlertCategory> data2arr = new ArrayList<>();
                data2arr.addAll(allstaff);
                for (int i = 0; i < data2arr.size(); i++) {
                    level4Selection.put(data2arr.get(i).getID());
                }
                allstudentarr.size();

            } else if (chkallstudent.isChecked()) {
                ArrayList<AddAlertCategory> data3arr = new ArrayList<>();
                data3arr.addAll(allstudentarr);
                for (int i = 0; i < data3arr.size(); i++) {
                    level4Selection.put(data3arr.get(i).getID());
                }
                allstaff.size();

            } else {
                ArrayList<AddAlertCategory> finalarr = new ArrayList<>();
                finalarr.addAll(staticdata.eventstudent);
                finalarr.addAll(staticdata.eventstaff);
                for (int i = 0; i < finalarr.size(); i++) {
                    level4Selection.put(finalarr.get(i).getID());
                }
            }

            object.put("Level4Selection", level4Selection);

            // MenuId comes from the selected menu's core id. PublishDate comes from the picker or
            // from the default set when the screen opened.
            object.accumulate("MenuId", "" + staticdata.selectskoolMenu.getMenu_core_id());
            object.accumulate("PublishDate", publishdate);

            // ScheduleDetail nests the start and end times next to an empty ID and Item.
            JSONObject jobjagendatts = new JSONObject();
            jobjagendatts.accumulate("ID", "");
            jobjagendatts.accumulate("Item", "");

            // An unpicked start or end defaults to the moment the body is built, so with neither
            // picked both carry the same timestamp.
            if (strStartDate.equals("")) {
                strStartDate = changedateformat("yyyy-MM-dd'T'HH:mm:ss", new Date());
            }
            if (strEndDate.equals("")) {
                strEndDate = changedateformat("yyyy-MM-dd'T'HH:mm:ss", new Date());
            }
            jobjagendatts.accumulate("StartDate", strStartDate);
            jobjagendatts.accumulate("EndDate", strEndDate);
            object.put("ScheduleDetail", jobjagendatts);

            // The push and SMS choices go in the body as well as in the URL query.
            if (check_pushnotification.isChecked())
                object.accumulate("SendPushNitification", true);
            else
                object.accumulate("SendPushNitification", false);


            if (check_sms.isChecked())
                object.accumulate("SendSMS", true);
            else
                object.accumulate("SendSMS", false);


            // The title is trimmed just as the send check trimmed it, and Views starts at 0.
            object.accumulate("Title", "" + txttitle.getText().toString().trim());
            object.accumulate("Views", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Shows msg in a dialog titled with the header text and a single OK button.
     */
    public void createDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_appicon);
        builder.setTitle(tv_header.getText().toString());
        builder.setMessage(msg);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (regFlag) {
                            Toast.makeText(getApplicationContext(), "Successfully Send " + staticdata.selectskoolMenu.getTitle(), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            dialog.cancel();
                        }
                    }
                });
        builder.show();
    }

    public void startProDialog() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        // Replaces the field with a new non-cancellable spinner and shows it. stopProDialog later
        // dismisses whichever dialog the field holds at that time.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait for some time");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    /**
     * Date picker fragment in the device's dark theme, starting at today. It writes the same
     * static fields as pickerListener but doesn't follow a start or end date with a time picker.
     */
    public static class DatePickerDOB extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK, this, mYear, mMonth, mDay);
        }

        /**
         * The Calendar starts at now, so only year, month and day change and the time of day stays
         * the current one.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            cal.set(Calendar.YEAR, year);
            Date date = cal.getTime();
            // Publish updates both the ISO value and the label. Start and end only store the date
            // here, and their request strings stay unchanged.
            if (datetype.equals("publish")) {
                SimpleDateFormat sds = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                publishdate = sds.format(date);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                String publishdatestr = sdf.format(date);
                txtpublishdate.setText(publishdatestr);
            } else if (datetype.equals("start")) {
                StartDate = date;
            } else if (datetype.equals("end")) {
                EndDate = date;
            }
        }
    }

    /**
     * Does nothing when no dialog was created or the current one is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shared by the publish, start and end rows and steered by datetype. The date keeps the
     * current time of day, and the month is 0-based as the picker delivers it. Publish updates the
     * ISO value and the dd-MM-yyyy label at once. Start and end store the date and open
     * tiemPicker, which completes strStartDate or strEndDate.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            cal.set(Calendar.YEAR, year);
            Date date = cal.getTime();
            if (datetype.equals("publish")) {
                SimpleDateFormat sds = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                publishdate = sds.format(date);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                String publishdatestr = sdf.format(date);
                txtpublishdate.setText(publishdatestr);
            } else if (datetype.equals("start")) {
                StartDate = date;
                tiemPicker();
            } else if (datetype.equals("end")) {
                EndDate = date;
                tiemPicker();
            }
        }
    };

    /**
     * Formats the date with the given pattern in the default locale.
     */
    private String changedateformat(String outformat, Date date) {

        SimpleDateFormat sdfrm = new SimpleDateFormat(outformat);
        String str = sdfrm.format(date);
        return str;
    }

    /**
     * Opens a time picker that is not in 24-hour mode, preset to the current time. When a time is
     * set, the date from StartDate or EndDate is joined with it as text and shown in the label.
     * That text is then parsed back with ValralixFunctions.stringToDate and reformatted as
     * yyyy-MM-dd'T'HH:mm:ss. The "HH:mm a" pattern keeps the 24-hour hour and adds a marker, so
     * picking 14:30 shows "14:30 PM".
     */
    private void tiemPicker() {
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mHour = hourOfDay;
                mMinute = minute;
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                cal.set(Calendar.MINUTE, minute);
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a");
                String timestr = sdf.format(cal.getTime());

                if (datetype.equals("start")) {
                    SimpleDateFormat sds = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss");
                    strStartDate = sds.format(StartDate);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
                    String startdatestr = sdf1.format(StartDate);
                    startdatestr = startdatestr + " " + timestr;
                    txtstartdatetime.setText(startdatestr);
                    // The label text, holding the date and the picked time together, is what gets
                    // parsed into strStartDate; the same steps below produce strEndDate.
                    strStartDate = changedateformat("yyyy-MM-dd'T'HH:mm:ss", ValralixFunctions.stringToDate(startdatestr, "dd-MM-yyyy HH:mm a"));

                } else if (datetype.equals("end")) {
                    SimpleDateFormat sds1 = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss");
                    strEndDate = sds1.format(EndDate);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
                    String enddatestr = sdf2.format(EndDate);
                    enddatestr = enddatestr + " " + timestr;
                    txtenddatetime.setText(enddatestr);
                    strEndDate = changedateformat("yyyy-MM-dd'T'HH:mm:ss", ValralixFunctions.stringToDate(enddatestr, "dd-MM-yyyy HH:mm a"));
                }
            }
        }, mHour, mMinute, false);
        timePickerDialog.show();
    }

    /**
     * Fetches every level-1 category for the school and selects all of them. tot_category is
     * zeroed first and then set to the result size, which setSelectData compares against to decide
     * whether the category box stays ticked.
     */
    private void getCategoryList() {
        staticdata.tot_category = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        // On API 16 to 20 the queue uses a HurlStack over TLSSocketFactory, which the log text
        // ties to TLS v1.2. If that factory can't be built, a default HurlStack is used. Other
        // versions take Volley's default stack, and each request creates a new queue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            HurlStack stack = null;
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            }
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        // The school id stored in Shared scopes the level-1 lookup.
        String serviceurl = "https://api.schoolline.example/SchoolLineService/api/CategoryAssign/GetLevel1?schoolId=" + Shared.getString("schoolId");

        StringRequest postRequest = new StringRequest(Request.Method.GET, serviceurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            // The reply is parsed as a JSON array of objects with ID, Name and
                            // IsSelected. A missing key throws JSONException and abandons the
                            // parse, leaving staticdata's lists unchanged; the spinner is already
                            // stopped by then.
                            JSONArray arr = new JSONArray(response);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                AddAlertCategory dimodel = new AddAlertCategory();
                                dimodel.setID(obj.getString("ID"));
                                dimodel.setName(obj.getString("Name"));
                                // The server's flag is read and then overridden, so every fetched
                                // category counts as selected.
                                dimodel.setSelected(obj.getBoolean("IsSelected"));
                                dimodel.setSelected(true);
                                Categoriesarr.add(dimodel);
                            }
                            // An empty reply clears the label and the tick, and tot_category
                            // becomes 0.
                            if (Categoriesarr.size() == 0) {
                                tv_category.setText("");
                                chkappcategory.setChecked(false);
                            } else {
                                chkappcategory.setChecked(true);
                            }
                            staticdata.tot_category = Categoriesarr.size();
                            // The staticdata list becomes this same ArrayList instance, so later
                            // edits through either reference are shared.
                            staticdata.eventcategory = Categoriesarr;
                            // New categories invalidate classes, sections and students, which
                            // getcountselectmenu resets before refreshing the labels.
                            getcountselectmenu("category");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the tick is undone and the existing category list is kept.
                        chkappcategory.setChecked(false);
                        stopProDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        // Timeout and retry count come from staticdata, and retries back off by Volley's default
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(postRequest);
    }

    /**
     * type names the level just refetched. "category" resets classes, sections and students;
     * "class" resets sections and students; "section" resets students. Any other value, such as
     * "student", "staff" or "roll", resets nothing. All six labels are then rebuilt from list
     * sizes: a category list of 4 shows "Selected (4)", and an empty list clears the label.
     */
    private void getcountselectmenu(String type) {
        if (type.equalsIgnoreCase("category")) {
            // Each fresh list is assigned to both the local field and staticdata, so both names
            // refer to the same empty list.
            StudentClasssarr = new ArrayList<>();
            staticdata.eventclass = StudentClasssarr;
            chksclass.setChecked(false);
            StuentSection = new ArrayList<>();
            staticdata.eventsection = StuentSection;
            chksection.setChecked(false);
            Stuent = new ArrayList<>();
            staticdata.eventstudent = Stuent;
            chkstudent.setChecked(false);
        } else if (type.equalsIgnoreCase("class")) {
            StuentSection = new ArrayList<>();
            staticdata.eventsection = StuentSection;
            chksection.setChecked(false);
            Stuent = new ArrayList<>();
            staticdata.eventstudent = Stuent;
            chkstudent.setChecked(false);
        } else if (type.equalsIgnoreCase("section")) {
            Stuent = new ArrayList<>();
            staticdata.eventstudent = Stuent;
            chkstudent.setChecked(false);
        }

        int totcat = staticdata.eventcategory.size();
        if (totcat != 0) {
            stralertcatlist = "";
            tv_category.setText("Selected (" + staticdata.eventcategory.size() + ")");
        } else {
            stralertcatlist = "";
            tv_category.setText("");
        }

        int totcls = staticdata.eventclass.size();
        if (totcls != 0) {
            stralertclasslist = "";
            tv_studentclass.setText("Selected (" + staticdata.eventclass.size() + ")");
        } else {
            stralertclasslist = "";
            tv_studentclass.setText("");
        }

        int totsection = staticdata.eventsection.size();
        if (totsection != 0) {
            tv_section.setText("Selected (" + staticdata.eventsection.size() + ")");
            stralertsectionlist = "";
        } else {
            stralertsectionlist = "";
            tv_section.setText("");
        }

        int totstudent = staticdata.eventstudent.size();
        if (totstudent != 0) {
            stralertstudentlist = "";
            tv_student.setText("Selected (" + staticdata.eventstudent.size() + ")");
        } else {
            stralertstudentlist = "";
            tv_student.setText("");
        }

        int totroll = staticdata.eventstudentrole.size();
        if (totroll != 0) {
            stralertstudentrolelist = "";
            tv_role.setText("Selected (" + staticdata.eventstudentrole.size() + ")");
        } else {
            stralertstudentrolelist = "";
            tv_role.setText("");
        }

        int totstaff = staticdata.eventstaff.size();
        if (totstaff != 0) {
            stralertstafflist = "";
            tv_staff.setText("Selected (" + staticdata.eventstaff.size() + ")");
        } else {
            stralertstafflist = "";
            tv_staff.setText("");
        }
    }

    /**
     * Fetches the level-2 classes for the chosen categories and selects them all. Each category
     * name becomes a repeated parameter, so "Classes" and "Clubs" give
     * "&level1=Classes&level1=Clubs".
     */
    private void getStudentclass() {
        staticdata.tot_class = 0;
        StudentClasssarr = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            HurlStack stack = null;
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            }
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        String lvl1 = "";
        for (int i = 0; i < staticdata.eventcategory.size(); i++) {
            lvl1 = lvl1 + "&level1=" + staticdata.eventcategory.get(i).getName();
        }
        String serviceurl = "https://api.schoolline.example/SchoolLineService/api/CategoryAssign/GetLevel2?schoolId=" + Shared.getString("schoolId") + lvl1;
        // The replace covers the whole URL, query included, and touches only spaces: "Grade 1" is
        // sent as "Grade%201", while other characters go through as typed.
        serviceurl =serviceurl.replace(" ","%20");
        StringRequest postRequest = new StringRequest(Request.Method.GET, serviceurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray arr = new JSONArray(response);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                AddAlertCategory dimodel = new AddAlertCategory();
                                dimodel.setID(obj.getString("ID"));
                                dimodel.setName(obj.getString("Name"));
                                dimodel.setSelected(obj.getBoolean("IsSelected"));
                                dimodel.setSelected(true);
                                StudentClasssarr.add(dimodel);
                            }

                            // Ticked only when at least one class came back.
                            if (StudentClasssarr.size() == 0) {
                                chksclass.setChecked(false);
                            } else {
                                chksclass.setChecked(true);
                            }
                            // tot_class records how many classes exist, so setSelectData can tell
                            // a full selection from a partial one.
                            staticdata.tot_class = StudentClasssarr.size();
                            staticdata.eventclass = StudentClasssarr;
                            getcountselectmenu("class");
                        } catch (JSONException e) {
                            // A malformed reply also undoes the tick.
                            chksclass.setChecked(false);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopProDialog();
                        chksclass.setChecked(false);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(postRequest);
    }

    /**
     * Fetches sections for the chosen categories, sent by name, and classes, sent by id. One
     * category plus classes C1 and C2 add a level1 parameter followed by "&level2=C1&level2=C2".
     */
    private void getStudentSection() {
        staticdata.tot_section = 0;
        StuentSection = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            HurlStack stack = null;
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            }
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        String lvl1 = "", lvl2 = "";
        for (int i = 0; i < staticdata.eventcategory.size(); i++) {
            lvl1 = lvl1 + "&level1=" + staticdata.eventcategory.get(i).getName();
        }
        for (int i = 0; i < staticdata.eventclass.size(); i++) {
            lvl2 = lvl2 + "&level2=" + staticdata.eventclass.get(i).getID();
        }
        String serviceurl = "https://api.schoolline.example/SchoolLineService/api/CategoryAssign/GetLevel3?schoolId=" + Shared.getString("schoolId") + lvl1 + lvl2;
        serviceurl =serviceurl.replace(" ","%20");
        StringRequest postRequest = new StringRequest(Request.Method.GET, serviceurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray arr = new JSONArray(response);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                AddAlertCategory dimodel = new AddAlertCategory();
                                dimodel.setID(obj.getString("ID"));
                                dimodel.setName(obj.getString("Name"));
                                // Only ID and Name are read for sections, and every section starts
                                // selected.
                                dimodel.setSelected(true);
                                StuentSection.add(dimodel);
                            }

                            if (StuentSection.size() == 0) {
                                chksection.setChecked(false);
                            } else {
                                chksection.setChecked(true);
                            }
                            staticdata.tot_section = StuentSection.size();
                            staticdata.eventsection = StuentSection;
                            // A new section list invalidates the student selection, which
                            // "section" resets.
                            getcountselectmenu("section");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // On failure only the spinner is stopped; chksection stays as the user left
                    // it.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopProDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(postRequest);
    }

    /**
     * Fetches students for the chosen categories, classes and sections, sending each level as
     * repeated parameters.
     */
    private void getStudent() {
        staticdata.tot_student = 0;
        Stuent = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            HurlStack stack = null;
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            }
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }

        String lvl1 = "";
        for (int i = 0; i < staticdata.eventcategory.size(); i++) {
            lvl1 = lvl1 + "&level1=" + staticdata.eventcategory.get(i).getName();
        }

        String lvl2 = "";
        for (int i = 0; i < staticdata.eventclass.size(); i++) {
            lvl2 = lvl2 + "&level2=" + staticdata.eventclass.get(i).getID();
        }

        String lvl3 = "";
        for (int i = 0; i < staticdata.eventsection.size(); i++) {
            // Sections are sent by id, like classes.
            lvl3 = lvl3 + "&level3=" + staticdata.eventsection.get(i).getID();
        }

        String serviceurl = "https://api.schoolline.example/SchoolLineService/api/CategoryAssign/GetLevel4?schoolId=" + Shared.getString("schoolId") + lvl1 + lvl2 + lvl3;
        serviceurl =serviceurl.replace(" ","%20");
        StringRequest postRequest = new StringRequest(Request.Method.GET, serviceurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray arr = new JSONArray(response);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                AddAlertCategory dimodel = new AddAlertCategory();
                                dimodel.setID(obj.getString("ID"));
                                dimodel.setName(obj.getString("Name"));
                                dimodel.setSelected(true);
                                Stuent.add(dimodel);
                            }
                            // tot_student is set even when empty, but staticdata.eventstudent is
                            // replaced only when at least one student came back.
                            staticdata.tot_student = Stuent.size();
                            if (Stuent.size() == 0) {
                                chkstudent.setChecked(false);
                            } else {
                                chkstudent.setChecked(true);
                                staticdata.eventstudent = Stuent;
                            }
                            // "student" matches no reset branch, so this only refreshes the
                            // labels.
                            getcountselectmenu("student");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopProDialog();

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(postRequest);
    }

    /**
     * Fetches every school user and keeps those whose RoleId matches any selected role's RoleId,
     * ignoring case. The inner loop breaks after the first match, so each user is added at most
     * once. With roles R1 and R2 selected, users in R1, R3 and R2 leave two entries.
     */
    private void getStaffList() {
        staticdata.tot_staff = 0;
        // final so the response listener can add to it.
        final ArrayList<AddAlertCategory> rolestaff = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            HurlStack stack = null;
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            }
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        String serviceurl = "https://api.schoolline.example/SchoolLineService/api/School/GetSchoolUsersOnly?schoolId=" + Shared.getString("schoolId");
        StringRequest postRequest = new StringRequest(Request.Method.GET, serviceurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner is stopped before parsing, so a malformed reply can't leave
                        // it showing.
                        stopProDialog();
                        try {
                            JSONArray arr = new JSONArray(response);
                            // An empty array skips everything below, so the tick, the staff list
                            // and the labels stay unchanged.
                            if (arr.length() != 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject obj = arr.getJSONObject(i);

                                    AddAlertCategory dimodel = new AddAlertCategory();
                                    // Both the staff id and the generic ID hold userId, so
                                    // getSenteventParam reads it through getID.
                                    dimodel.setStaffuserid(obj.getString("userId"));
                                    dimodel.setID(obj.getString("userId"));
                                    dimodel.setStaffname(obj.getString("Name"));
                                    dimodel.setSelected(true);
                                    // With no role selected no user matches; onClick already
                                    // blocks that case.
                                    if (staticdata.eventstudentrole.size() != 0) {
                                        for (int k = 0; k < staticdata.eventstudentrole.size(); k++) {
                                            if (obj.getString("RoleId").equalsIgnoreCase(staticdata.eventstudentrole.get(k).getRoleId())) {
                                                rolestaff.add(dimodel);
                                                break;
                                            }
                                        }
                                    }
                                }//for

                                // tot_staff is also written by getAllStaffList; here it counts
                                // only the role-filtered staff.
                                staticdata.tot_staff = rolestaff.size();
                                if (rolestaff.size() == 0) {
                                    chkstaff.setChecked(false);
                                } else {
                                    chkstaff.setChecked(true);
                                }
                                // The filtered list replaces any staff picked through the list
                                // screen.
                                staticdata.eventstaff = rolestaff;
                                getcountselectmenu("staff");
                            }//if
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopProDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * First link of the startup chain. It fetches every school user into allstaff, then calls
     * getAllStudentList after success, after a malformed reply and after an error. The spinner
     * shown here is therefore stopped by the second request's callbacks.
     */
    private void getAllStaffList() {
        staticdata.tot_staff = 0;
        allstaff = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            HurlStack stack = null;
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            }
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        // The same user list that getStaffList fetches, kept here without the role filter.
        String serviceurl = "https://api.schoolline.example/SchoolLineService/api/School/GetSchoolUsersOnly?schoolId=" + Shared.getString("schoolId");
        StringRequest postRequest = new StringRequest(Request.Method.GET, serviceurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray arr = new JSONArray(response);
                            if (arr.length() != 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject obj = arr.getJSONObject(i);
                                    AddAlertCategory dimodel = new AddAlertCategory();
                                    dimodel.setStaffuserid(obj.getString("userId"));
                                    dimodel.setID(obj.getString("userId"));
                                    dimodel.setStaffname(obj.getString("Name"));
                                    dimodel.setSelected(true);
                                    allstaff.add(dimodel);
                                }//for
                            }//if

                            // Every user counts toward tot_staff here.
                            staticdata.tot_staff = allstaff.size();
                            getAllStudentList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getAllStudentList();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        getAllStudentList();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(postRequest);
    }

    /**
     * Second link of the startup chain. It opens no spinner of its own and stops the one
     * getAllStaffList opened. Students are read from the keys Id and FullName, unlike the level
     * lookups.
     */
    private void getAllStudentList() {
        allstudentarr = new ArrayList<>();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            HurlStack stack = null;
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            }
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        String serviceurl = "https://api.schoolline.example/SchoolLineService/api/SchoolStudent/GetSchoolStudents?schoolId=" + Shared.getString("schoolId");
        StringRequest postRequest = new StringRequest(Request.Method.GET, serviceurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Stopped before parsing, so it closes even on a malformed reply.
                        stopProDialog();
                        try {
                            JSONArray arr = new JSONArray(response);
                            if (arr.length() != 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject obj = arr.getJSONObject(i);
                                    AddAlertCategory dimodel = new AddAlertCategory();
                                    dimodel.setID(obj.getString("Id"));
                                    dimodel.setName(obj.getString("FullName"));
                                    dimodel.setSelected(true);
                                    allstudentarr.add(dimodel);
                                }//for
                            }//if
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopProDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Fetches every role, with no school filter, and selects all of them. The result becomes
     * staticdata.eventstudentrole and sets tot_studentrole.
     */
    private void getroll() {
        staticdata.tot_studentrole = 0;
        roll = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            HurlStack stack = null;
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            }
            queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        String serviceurl = "https://api.schoolline.example/SchoolLineService/api/Role/GetAllRoles";
        StringRequest postRequest = new StringRequest(Request.Method.GET, serviceurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();
                        try {
                            JSONArray arr = new JSONArray(response);
                            if (arr.length() != 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject obj = arr.getJSONObject(i);
                                    AddAlertCategory dimodel = new AddAlertCategory();
                                    // Roles carry RoleId and RoleName; getStaffList matches users
                                    // against getRoleId.
                                    dimodel.setRoleId(obj.getString("RoleId"));
                                    dimodel.setRoleName(obj.getString("RoleName"));
                                    dimodel.setSelected(true);
                                    roll.add(dimodel);
                                }//for
                            }//if
                            // Ticked only when at least one role came back.
                            if (roll.size() == 0) {
                                chkrole.setChecked(false);
                            } else {
                                chkrole.setChecked(true);
                            }
                            staticdata.eventstudentrole = roll;
                            staticdata.tot_studentrole = roll.size();
                            // "roll" matches no reset branch in getcountselectmenu, so this call
                            // only refreshes the labels.
                            getcountselectmenu("roll");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopProDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Cascades downward by rewriting type: "Category" runs all three steps, "Class" the last two
     * and "Section" only the last. The Category step resets the class list and label, the Class
     * step resets staticdata.eventclass and the section label, and the Section step resets the
     * student list and label.
     */
    private void ClearSubCategory(String type) {
        if (type.toString().equals("Category")) {
            chksclass.setChecked(false);
            staticdata.eventclass = new ArrayList<>();
            tv_studentclass.setText("");
            type = "Class";
        }

        // Also reached from the Category step once type has been rewritten.
        if (type.toString().equals("Class")) {
            chksection.setChecked(false);
            staticdata.eventclass = new ArrayList<>();
            tv_section.setText("");
            type = "Section";
        }

        // Reached from any of the three starting types.
        if (type.toString().equals("Section")) {
            chkstudent.setChecked(false);
            staticdata.eventstudent = new ArrayList<>();
            tv_student.setText("");
        }
    }
}
