/*
 * Composes and sends one alert with a title, message, publish date, optional file attachments and
 * a list of recipient IDs. Recipients come from one of two paths. The first is a cascade of
 * category, class, section and student. The second is role then staff. Either can be replaced by
 * the all-students, all-staff or whole-school boxes. Selections live in static lists on
 * staticdata, shared with the AlertCategoryList and AlertAttachFile screens and read back in
 * onResume. Level lists are fetched with Volley GET requests. Sending Base64-encodes the
 * attachments, then an AsyncTask POSTs a JSON body built from the views.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.sendnewalert;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
 * One click listener serves every clickable view; onClick tells them apart by comparing the view
 * reference, so each new control needs its own branch there.
 */
public class SendNewAlert extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    TextView tv_header;

    EditText txttitle, txtmessage;
    /**
     * Static so that the static nested DatePickerDOB, which holds no reference to this activity,
     * can write the chosen date into the label.
     */
    static TextView txtpublishdate;

    String stralertcatlist = "", stralertclasslist = "", stralertsectionlist = "", stralertstudentlist = "", stralertstudentrolelist = "", stralertstafflist = "";
    Button btn_send;
    TextView tv_category, tv_studentclass, tv_section, tv_student, tv_role, tv_staff;

    RelativeLayout rlcategory;

    LinearLayout llsclass, llsection, llstudent, llstaff, llstudentrole, llfileattech;
    CheckBox chkappcategory, chksclass, chksection, chkstudent, chkstaff, chkrole, chkwholesk, chkallstudent, chkallstaff;
    /**
     * Filled by the fetch methods below. allstudentarr and allstaff hold the whole-school
     * recipients loaded at startup and are read only when one of the send-to-all boxes is ticked.
     */
    ArrayList<AddAlertCategory> StudentClasssarr, StuentSection, Stuent, roll, allstaff, allstudentarr;
    ArrayList<AddAlertCategory> Categoriesarr;
    ProgressDialog progressDialog;
    String operationmenu;
    CheckBox check_pushnotification, check_sms;
    /**
     * Read only by the OK button of createDialog, where it decides between finishing the activity
     * and just closing the dialog.
     */
    Boolean regFlag = false;
    TextView txtattechfilename;
    /**
     * Raw response body of the last POST, or the simple class name of the exception that stopped
     * it; written on the background thread and read in onPostExecute.
     */
    String responseform;
    /**
     * Built by SendAlert just before the task starts, so it always reflects the push and SMS boxes
     * at the moment Send was pressed.
     */
    String alertsendurl = "";
    /**
     * Base64 text of each attachment, in the same order as staticdata.alertattechfile;
     * getSentAlertParam pairs the two lists by index, so both must have the same length when the
     * body is built.
     */
    ArrayList<String> filetostringarr;

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before refreshing so that a later resume without a new picker result
        // does not redo the cascade.
        if (Shared.selectchange) {
            Shared.selectchange = false;
            selectData();
        }
        // Runs on every resume, not just after a selection change, because the attachment screen
        // edits staticdata.alertattechfile directly.
        if (staticdata.alertattechfile.size() != 0)
            txtattechfilename.setText("Selected (" + staticdata.alertattechfile.size() + ")");
        else
            txtattechfilename.setText("");

    }

    /**
     * Refreshes the labels and boxes after a picker screen returns, starting at the level named in
     * staticdata.srtcategorylisttype and working downward.
     */
    private void selectData() {
        // Each matching block rewrites srtcategorylisttype to the next level, so the following if
        // also runs. Returning from the Category picker with two categories shows "Selected (2)"
        // and empties the class list. The Class block then finds no classes and blanks its label,
        // the Section block empties sections, and the Student block blanks students. The type is
        // left as "Student" afterwards.
        if (staticdata.srtcategorylisttype.toString().equals("Category")) {
            staticdata.srtcategorylisttype = "Class";
            staticdata.alertclass = new ArrayList<AddAlertCategory>();
            tv_studentclass.setText("");
            if (staticdata.alertcategory.size() != 0) {
                chksclass.setChecked(false);
                stralertcatlist = "";
                tv_category.setText("Selected (" + staticdata.alertcategory.size() + ")");
                // The "all" box is ticked only when the picked count equals the total from the
                // last fetch; picking 4 of 5 categories leaves it unticked.
                if (staticdata.alertcategory.size() == staticdata.tot_category) {
                    chkappcategory.setChecked(true);
                } else {
                    chkappcategory.setChecked(false);
                }
            } else {
                chksclass.setChecked(false);
                staticdata.alertclass = new ArrayList<AddAlertCategory>();
                tv_studentclass.setText("");
                stralertcatlist = "";
                tv_category.setText("");
                chkappcategory.setChecked(false);
            }
        }
        // Entered either straight from the Class picker or by falling through from the Category
        // block; in the latter case alertclass is already empty, so the else branch runs.
        if (staticdata.srtcategorylisttype.toString().equals("Class")) {
            staticdata.srtcategorylisttype = "Section";
            staticdata.alertsection = new ArrayList<AddAlertCategory>();
            tv_studentclass.setText("");
            // The lower level's box is unticked here because its list was just discarded, so a
            // tick there would no longer match any data.
            if (staticdata.alertclass.size() != 0) {
                chksection.setChecked(false);
                stralertclasslist = "";
                tv_studentclass.setText("Selected (" + staticdata.alertclass.size() + ")");
                if (staticdata.alertclass.size() == staticdata.tot_class) {
                    chksclass.setChecked(true);
                } else {
                    chksclass.setChecked(false);
                }
            } else {
                chksection.setChecked(false);
                staticdata.alertclass = new ArrayList<AddAlertCategory>();
                tv_studentclass.setText("");
                stralertclasslist = "";
                tv_studentclass.setText("");
                chksclass.setChecked(false);
            }
        }
        // Clears the student list before reading sections, because students are fetched per
        // section and an old list would not match the new sections.
        if (staticdata.srtcategorylisttype.toString().equals("Section")) {
            staticdata.srtcategorylisttype = "Student";
            staticdata.alertstudent = new ArrayList<AddAlertCategory>();
            tv_student.setText("");
            if (staticdata.alertsection.size() != 0) {
                chkstudent.setChecked(false);
                staticdata.alertstudent = new ArrayList<AddAlertCategory>();
                tv_section.setText("Selected (" + staticdata.alertsection.size() + ")");
                stralertsectionlist = "";
                if (staticdata.alertsection.size() == staticdata.tot_section) {
                    chksection.setChecked(true);
                } else {
                    chksection.setChecked(false);
                }
            } else {
                chkstudent.setChecked(false);
                staticdata.alertstudent = new ArrayList<AddAlertCategory>();
                tv_student.setText("");
                stralertsectionlist = "";
                tv_section.setText("");
                chksection.setChecked(false);
            }

        }
        // Last level of the cascade, so it does not rewrite srtcategorylisttype.
        if (staticdata.srtcategorylisttype.toString().equals("Student")) {
            if (staticdata.alertstudent.size() != 0) {
                stralertstudentlist = "";
                tv_student.setText("Selected (" + staticdata.alertstudent.size() + ")");
                if (staticdata.alertstudent.size() == staticdata.tot_student) {
                    chkstudent.setChecked(true);
                } else {
                    chkstudent.setChecked(false);
                }
            } else {
                stralertstudentlist = "";
                tv_student.setText("");
                chkstudent.setChecked(false);
            }
        }
        // Any change to roles discards the staff selection, because getStaffList filters staff by
        // the selected roles.
        if (staticdata.srtcategorylisttype.toString().equals("Role")) {
            if (staticdata.alertstudentrole.size() != 0) {
                tv_staff.setText("");
                staticdata.alertstaff = new ArrayList<AddAlertCategory>();
                chkstaff.setChecked(false);
                stralertstudentrolelist = "";
                tv_role.setText("Selected (" + staticdata.alertstudentrole.size() + ")");
                if (staticdata.alertstudentrole.size() == staticdata.tot_studentrole) {
                    chkrole.setChecked(true);
                } else {
                    chkrole.setChecked(false);
                }
            } else {
                tv_staff.setText("");
                staticdata.alertstaff = new ArrayList<AddAlertCategory>();
                chkstaff.setChecked(false);

                stralertstudentrolelist = "";
                tv_role.setText("");
                chkrole.setChecked(false);
            }
        }
        // Staff has no lower level, so only its own label and box are refreshed.
        if (staticdata.srtcategorylisttype.toString().equals("Staff")) {
            if (staticdata.alertstaff.size() != 0) {
                stralertstafflist = "";
                tv_staff.setText("Selected (" + staticdata.alertstaff.size() + ")");
                if (staticdata.alertstaff.size() == staticdata.tot_staff) {
                    chkstaff.setChecked(true);
                } else {
                    chkstaff.setChecked(false);
                }
            } else {
                stralertstafflist = "";
                tv_staff.setText("");
                chkstaff.setChecked(false);
            }
        }
        // Duplicated from onResume so the attachment count is current whenever the cascade runs.
        if (staticdata.alertattechfile.size() != 0)
            txtattechfilename.setText("Selected (" + staticdata.alertattechfile.size() + ")");
        else
            txtattechfilename.setText("");

    }

    /**
     * The static lists are reset before initview so selections from an earlier visit to this
     * screen are not shown again. getAllStaffList starts the startup chain that also loads all
     * students. setdefaultdta runs last because it writes to the labels initview looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_alert);
        // Empty type matches no block in selectData until a picker screen sets it.
        staticdata.srtcategorylisttype = "";
        operationmenu = getIntent().getStringExtra("operationmenu");
        staticdata.alertcategory = new ArrayList<AddAlertCategory>();
        staticdata.alertclass = new ArrayList<AddAlertCategory>();
        staticdata.alertsection = new ArrayList<AddAlertCategory>();
        staticdata.alertstudent = new ArrayList<AddAlertCategory>();
        staticdata.alertstudentrole = new ArrayList<AddAlertCategory>();
        staticdata.alertstaff = new ArrayList<AddAlertCategory>();
        staticdata.alertattechfile = new ArrayList<>();
        initview();
        getAllStaffList();
        setdefaultdta();
    }

    /**
     * When the signed-in user has a stored section ID, preselects one category named "Classes",
     * the user's class and the user's section, each showing "Selected (1)". The boxes are left
     * unticked because these are single picks, not full lists.
     */
    private void setdefaultdta() {
        if (!Shared.getString("UserSectionsId").equalsIgnoreCase("")) {
            AddAlertCategory addalertcat = new AddAlertCategory();
            // The name "Classes" is what the class checkbox branch tests to build the class list
            // locally instead of fetching it.
            addalertcat.setID("Classes");
            addalertcat.setSelected(true);
            addalertcat.setName("Classes");
            staticdata.alertcategory.add(addalertcat);
            tv_category.setText("Selected (" + staticdata.alertcategory.size() + ")");

            String strClassId = Shared.getString("UserClassesId");
            AddAlertCategory addalertcatclass = new AddAlertCategory();
            addalertcatclass.setID(strClassId);
            addalertcatclass.setSelected(true);
            addalertcatclass.setName("");
            staticdata.alertclass.add(addalertcatclass);
            tv_studentclass.setText("Selected (" + staticdata.alertclass.size() + ")");

            String strSectionId = Shared.getString("UserSectionsId");
            AddAlertCategory addalertcatsection = new AddAlertCategory();
            addalertcatsection.setID(strSectionId);
            addalertcatsection.setSelected(true);
            addalertcatsection.setName("");
            staticdata.alertsection.add(addalertcatsection);
            tv_section.setText("Selected (" + staticdata.alertsection.size() + ")");
        }
    }

    /**
     * Binds the views and sets starting box states: push on, SMS off, and every selection box off.
     */
    private void initview() {
        txttitle = findViewById(R.id.txttitle);
        txtmessage = findViewById(R.id.txtmessage);
        check_pushnotification = findViewById(R.id.check_pushnotification);
        check_pushnotification.setChecked(true);
        check_sms = findViewById(R.id.check_sms);
        check_sms.setChecked(false);
        tv_category = findViewById(R.id.tv_category);
        tv_studentclass = findViewById(R.id.tv_studentclass);
        tv_section = findViewById(R.id.tv_section);
        tv_student = findViewById(R.id.tv_student);
        tv_role = findViewById(R.id.tv_role);
        tv_staff = findViewById(R.id.tv_staff);
        txtattechfilename = findViewById(R.id.txtattechfilename);
        txtpublishdate = findViewById(R.id.txtpublishdate);
        btn_send = findViewById(R.id.btn_send);
        llfileattech = findViewById(R.id.llfileattech);
        rlcategory = findViewById(R.id.rlcategory);
        llsclass = findViewById(R.id.llsclass);
        llsection = findViewById(R.id.llsection);
        llstudent = findViewById(R.id.llstudent);
        llstudentrole = findViewById(R.id.llstudentrole);
        llstaff = findViewById(R.id.llstaff);
        chkappcategory = findViewById(R.id.chkappcategory);
        chksclass = findViewById(R.id.chksclass);
        chksection = findViewById(R.id.chksection);
        chkstudent = findViewById(R.id.chkstudent);
        chkwholesk = findViewById(R.id.chkwholesk);
        chkwholesk.setChecked(false);
        chkallstudent = findViewById(R.id.chkallstudent);
        chkallstudent.setChecked(false);
        chkallstaff = findViewById(R.id.chkallstaff);
        chkallstaff.setChecked(false);
        chkrole = findViewById(R.id.chkrole);
        chkrole.setChecked(false);
        chkstaff = findViewById(R.id.chkstaff);
        chkstaff.setChecked(false);

        tv_header = findViewById(R.id.tv_header);
        // The header uses the title of the menu item held in staticdata.selectskoolMenu; that same
        // header text later becomes the title of every dialog from createDialog.
        tv_header.setText("Create New " + staticdata.selectskoolMenu.getTitle());

        rlback = findViewById(R.id.rlback);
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
        // The publish date defaults to now. It is kept in two forms: publishdate in the
        // yyyy-MM-dd'T'HH:mm:ss form the request body uses, and the label in dd-MM-yyyy form. Send
        // only checks that the label is not empty.
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        publishdate = df.format(date);
        df = new SimpleDateFormat("dd-MM-yyyy");
        txtpublishdate.setText(df.format(date));

        // While a finger is on the message field, the parent is told not to take over the touch,
        // so a scrolling parent does not steal drags and the field can scroll its own text.
        txtmessage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.txtmessage) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            // Hands touch interception back to the parent once the finger lifts,
                            // so the rest of the form scrolls normally again.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still gets focus,
                // cursor moves and selection as usual.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back simply finishes; the static selection lists stay as they are until the next
        // onCreate resets them.
        if (v == rlback) {
            finish();
        } else if (v == chkrole) {
            // Toggling roles always drops the staff pick first, since staff are filtered by role
            // and the old list would no longer match.
            chkstaff.setChecked(false);
            staticdata.alertstaff = new ArrayList<>();
            tv_staff.setText("");
            if (chkrole.isChecked()) {
                getroll();
            } else {
                staticdata.alertstudentrole = new ArrayList<>();
                tv_role.setText("");
            }
        } else if (v == chkstaff) {
            // Staff can only be fetched once at least one role is selected; otherwise the box is
            // forced back off with a hint.
            if (staticdata.alertstudentrole.size() == 0) {
                chkstaff.setChecked(false);
                Toast toast = Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Role", Toast.LENGTH_LONG);
                toast.show();
                tv_staff.setText("");
                staticdata.alertstaff = new ArrayList<>();
            } else if (chkstaff.isChecked()) {
                getStaffList();
            } else {
                staticdata.alertstaff = new ArrayList<>();
                tv_staff.setText("");
            }
        } else if (v == chkwholesk) {
            // Whole-school is the combination of all students and all staff, so it ticks or
            // unticks both.
            if (chkwholesk.isChecked()) {
                chkallstudent.setChecked(true);
                chkallstaff.setChecked(true);
            } else {
                chkallstudent.setChecked(false);
                chkallstaff.setChecked(false);
            }
        } else if (v == chkallstudent) {
            // Keeps whole-school consistent: it is ticked only when both all-students and
            // all-staff are ticked, and unticked as soon as either is cleared.
            if (chkallstudent.isChecked()) {
                if (chkallstaff.isChecked()) {
                    chkwholesk.setChecked(true);
                }
            } else {
                chkwholesk.setChecked(false);
            }
        } else if (v == chkallstaff) {
            if (chkallstaff.isChecked()) {
                if (chkallstudent.isChecked()) {
                    chkwholesk.setChecked(true);
                }
            } else {
                chkwholesk.setChecked(false);
            }
        } else if (v == chkappcategory) {
            // Clearing the lower levels comes first, so a change of category never leaves classes,
            // sections or students from the old categories behind. While all-students is ticked,
            // the category list itself is left alone.
            ClearSubCategory("Category");
            if (!chkallstudent.isChecked()) {
                if (chkappcategory.isChecked()) {
                    getCategoryList();
                } else {
                    staticdata.alertcategory = new ArrayList<AddAlertCategory>();
                    tv_category.setText("");
                }
            }
        } else if (v == chksclass) {
            ClearSubCategory("Class");
            // The label text serves as the "has a selection" test: an empty label means no
            // category is chosen yet.
            if (tv_category.getText().toString().trim().equals("")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Category", Toast.LENGTH_LONG);
                toast.show();
                chksclass.setChecked(false);
                tv_studentclass.setText("");
                staticdata.alertclass = new ArrayList<AddAlertCategory>();
            } else if (chksclass.isChecked()) {
                if (staticdata.alertcategory != null) {
                    // If the only category is "Classes", the class list is built from
                    // Shared.appclasslist with every class selected, saving a request. Any other
                    // category set is sent to the server through getStudentclass.
                    if (staticdata.alertcategory.size() == 1) {
                        if (staticdata.alertcategory.get(0).getName().equalsIgnoreCase("Classes")) {
                            StudentClasssarr = new ArrayList<>();
                            for (int i = 0; i < Shared.appclasslist.size(); i++) {
                                AddAlertCategory obj1 = new AddAlertCategory();
                                obj1.setID("" + Shared.appclasslist.get(i).getId());
                                obj1.setName("" + Shared.appclasslist.get(i).getClassName());
                                obj1.setSelected(true);
                                StudentClasssarr.add(obj1);
                            }
                            // Recording the total lets selectData later tick the box only when
                            // every class is still selected.
                            staticdata.tot_class = StudentClasssarr.size();
                            staticdata.alertclass = StudentClasssarr;
                            getcountselectmenu("class");
                        } else {
                            getStudentclass();
                        }
                    } else {
                        getStudentclass();
                    }
                } else {
                    getStudentclass();
                }
            } else {
                staticdata.alertclass = new ArrayList<AddAlertCategory>();
                tv_studentclass.setText("");
            }
        } else if (v == chksection) {
            ClearSubCategory("Section");
            // Sections need at least one class; with none, the box is forced off and the section
            // list emptied.
            if (tv_studentclass.getText().toString().trim().equals("")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Class", Toast.LENGTH_LONG);
                toast.show();
                chksection.setChecked(false);
                tv_section.setText("");
                staticdata.alertsection = new ArrayList<AddAlertCategory>();
            } else if (chksection.isChecked()) {
                getStudentSection();
            } else {
                staticdata.alertsection = new ArrayList<AddAlertCategory>();
                tv_section.setText("");
            }
        } else if (v == chkstudent) {
            // Students need at least one section, checked the same way through the section label.
            if (tv_section.getText().toString().trim().equals("")) {
                staticdata.alertstudent = new ArrayList<AddAlertCategory>();
                Toast toast = Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Section", Toast.LENGTH_LONG);
                toast.show();
                chkstudent.setChecked(false);
                tv_student.setText("");
            } else if (chkstudent.isChecked()) {
                getStudent();
            } else {
                staticdata.alertstudent = new ArrayList<AddAlertCategory>();
                tv_student.setText("");
            }
        } else if (v == llfileattech) {
            // Opens the attachment screen in create mode; chosen files come back through
            // staticdata.alertattechfile and are counted in onResume.
            Intent obj = new Intent(this, AlertAttachFile.class);
            obj.putExtra("isupdate", "false");
            startActivity(obj);
        } else if (v == rlcategory) {
            // Every picker screen gets a "type" extra naming the level it edits. selectData later
            // continues the cascade from that level.
            Intent obj = new Intent(this, AlertCategoryList.class);
            obj.putExtra("type", "Category");
            startActivity(obj);
        } else if (v == llsclass) {
            // The class picker opens only when a category is chosen, mirroring the checkbox guard.
            if (tv_category.getText().toString().trim().equals("")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Category", Toast.LENGTH_LONG);
                toast.show();
            } else {
                Intent obj = new Intent(this, AlertCategoryList.class);
                obj.putExtra("type", "Class");
                startActivity(obj);
            }
        } else if (v == llsection) {
            // Section and student pickers check every level above them in order and stop at the
            // first empty one, so the hint always names the highest missing level.
            if (tv_category.getText().toString().trim().equals("")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Category", Toast.LENGTH_LONG);
                toast.show();
            } else if (tv_studentclass.getText().toString().trim().equals("")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Class", Toast.LENGTH_LONG);
                toast.show();
            } else {
                Intent obj = new Intent(this, AlertCategoryList.class);
                obj.putExtra("type", "Section");
                startActivity(obj);
            }
        } else if (v == llstudent) {
            if (tv_category.getText().toString().trim().equals("")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Category", Toast.LENGTH_LONG);
                toast.show();
            } else if (tv_studentclass.getText().toString().trim().equals("")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Class", Toast.LENGTH_LONG);
                toast.show();
            } else if (tv_section.getText().toString().trim().equals("")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Section", Toast.LENGTH_LONG);
                toast.show();
            } else {
                Intent obj = new Intent(this, AlertCategoryList.class);
                obj.putExtra("type", "Student");
                startActivity(obj);
            }
        } else if (v == llstudentrole) {
            Intent obj = new Intent(this, AlertCategoryList.class);
            obj.putExtra("type", "Role");
            startActivity(obj);
        } else if (v == llstaff) {
            // The staff picker requires a role selection, because the staff list depends on it.
            if (tv_role.getText().toString().trim().equals("")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Select Role", Toast.LENGTH_LONG);
                toast.show();
            } else {
                Intent obj = new Intent(this, AlertCategoryList.class);
                obj.putExtra("type", "Staff");
                startActivity(obj);
            }
        } else if (v == txtpublishdate) {
            // getFragmentManager is used because DatePickerDOB extends the framework
            // android.app.DialogFragment, not the support version.
            DialogFragment newFragment = new DatePickerDOB();
            newFragment.show(getFragmentManager(), "Publish Date");
        } else if (v == btn_send) {
            // Title, message and publish date are checked in that order; the first empty one shows
            // a hint and nothing is sent.
            if (txttitle.getText().toString().trim().equals("")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Enter " + operationmenu + " Title", Toast.LENGTH_LONG);
                toast.show();
            } else if (txtmessage.getText().toString().trim().equals("")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Enter " + operationmenu + " Message", Toast.LENGTH_LONG);
                toast.show();
            } else if (txtpublishdate.getText().toString().trim().equals("")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Publish Date", Toast.LENGTH_LONG);
                toast.show();
            } else {
                // Every attachment is read and Base64-encoded on the UI thread before sending, so
                // large files hold up the screen while the progress dialog shows.
                startProDialog();
                filetostringarr = new ArrayList<>();
                if (staticdata.alertattechfile.size() != 0) {
                    for (int i = 0; i < staticdata.alertattechfile.size(); i++) {
                        try {
                            String strfilestring = convertfiletostring(staticdata.alertattechfile.get(i).getFilespath());
                            filetostringarr.add(strfilestring);
                            // SendAlert fires only after the last file has been encoded, so
                            // filetostringarr is complete when the body is built. With three files
                            // it runs once, at i == 2.
                            if ((staticdata.alertattechfile.size() - 1) == i) {
                                SendAlert();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            stopProDialog();
                            Toast toast = Toast.makeText(getApplicationContext(), "Unable to read attached file", Toast.LENGTH_LONG);
                            toast.show();
                            return;
                        }
                    }
                } else {
                    // With no attachments the send starts at once and filetostringarr stays empty,
                    // matching the empty attachment list.
                    SendAlert();
                }
            }
        }
    }

    // Resets the selection levels below the given one
    private void ClearSubCategory(String str) {
        // Reassigning str makes the following if match as well. Passing "Category" therefore also
        // runs the Class and Section steps, unticking the class, section and student boxes and
        // blanking their labels.
        if (str.toString().equals("Category")) {
            str = "Class";
            chksclass.setChecked(false);
            staticdata.alertclass = new ArrayList<AddAlertCategory>();
            tv_studentclass.setText("");
        }
        if (str.toString().equals("Class")) {
            str = "Section";
            chksection.setChecked(false);
            staticdata.alertclass = new ArrayList<AddAlertCategory>();
            tv_section.setText("");
        }
        if (str.toString().equals("Section")) {
            chkstudent.setChecked(false);
            staticdata.alertstudent = new ArrayList<AddAlertCategory>();
            tv_student.setText("");
        }

    }

    /**
     * Returns the whole file as one Base64 string in the plain, unchunked form of commons-codec.
     * Every 3 bytes become 4 characters, rounded up, so a 10-byte file becomes 16 characters.
     */
    private String convertfiletostring(String filespath) throws IOException {
        File file = new File(filespath);
        byte[] b = Base64.encodeBase64(loadFile(file));
        String result = new String(b);
        return result;
    }

    /**
     * The buffer is sized from file.length() cast to int, and the loop reads until it is full or
     * read returns -1. A 5000-byte file fills as read returns chunks. If the file ends early,
     * offset stays below the length and an IOException reports an incomplete read.
     */
    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        long length = file.length();
        byte[] bytes = new byte[(int) length];
        int offset = 0;
        int numRead = 0;
        while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }
        is.close();
        return bytes;
    }

    /**
     * The endpoint carries the push and SMS choices as query flags. With push ticked and SMS
     * unticked the query becomes PushNotified=true&sendSMS=false.
     */
    public void SendAlert() {
        alertsendurl = "";
        if (check_pushnotification.isChecked()) {
            alertsendurl = "https://services.schoolportal.example/SchoolLineService/api/Items/AddWithFilter?PushNotified=true";
        } else {
            alertsendurl = "https://services.schoolportal.example/SchoolLineService/api/Items/AddWithFilter?PushNotified=false";
        }

        if (check_sms.isChecked()) {
            alertsendurl = "" + alertsendurl + "&sendSMS=true";
        } else {
            alertsendurl = "" + alertsendurl + "&sendSMS=false";
        }

        // From API 11 on, AsyncTask.execute runs tasks one after another; the thread pool lets
        // this send start without waiting behind other queued tasks.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            new SendAlertService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new SendAlertService().execute();
    }

    /**
     * Performs the POST off the main thread and reports the outcome on it. responseCode is set
     * only when a response arrives; after an exception it keeps its previous value.
     */
    class SendAlertService extends AsyncTask<Void, Void, Void> {
        private int responseCode, GET = 1, POST = 2, DELETE = 3;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // making a request to url and getting response
                responseform = makeServiceCall(alertsendurl, POST, null, getSentAlertParam().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Success depends on Alerts.isSuccess accepting the status code and body.
            if (Alerts.isSuccess(responseCode, responseform)) {
                // A body that is a bare JSON string, with quotes at both ends, counts as created.
                // alertresumecall is set, a toast is shown and the screen closes. Any other body
                // is shown to the user in a dialog.
                if (responseform.startsWith("\"") && responseform.endsWith("\"")) {
                    staticdata.alertresumecall = true;
                    Toast toast = Toast.makeText(getApplicationContext(), "Successfully Create " + staticdata.selectskoolMenu.getTitle(), Toast.LENGTH_LONG);
                    toast.show();
                    finish();
                } else {
                    createDialog(responseform);
                }
            }
            // Runs in every outcome so the spinner started by the Send click never stays on
            // screen.
            stopProDialog();
        }


        public boolean isSuccess(String response) {
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
                if (isNullResponse(response)) {
                    return false;
                }
                if (isErrorMessage(response)) {
                    return false;
                }
                return true;
            } else {
                if (isNullResponse(response)) {
                    return false;
                }
                if (isErrorMessage(response)) {
                    return false;
                }
                createDialog(response);
                return false;
            }
        }

        // Check if response has errors
        public boolean isErrorMessage(String response) {
            if (response.contains("Message")) {
                String err = JSON.getSingleItem(response, "Message");
                if (response.contains("ModelState")) {
                    err = JSON.getSingleItem(response, "ModelState");
                    err = err.substring(err.indexOf("[") + 1, err.indexOf("]"));
                    err = err.replace(',', '\n').replace('\"', ' ').trim();
                }
                createDialog(err);
                return true;
            } else if (response.contains("error")) {
                String err = JSON.getSingleItem(response, "error");
                createDialog(err);
                return true;
            }
            return false;
        }

        // Check if response is null
        public boolean isNullResponse(String response) {
            if (response == null) {
                createDialog("Unable to process your request, please check your internet connection.");
                return true;
            }
            return false;
        }

        public String getInputStream(HttpURLConnection conn) throws IOException {
            BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream()), "UTF-8"));

            String line = "";
            StringBuilder responseOutput = new StringBuilder();

            while ((line = br.readLine()) != null) {
                responseOutput.append(line + "\n");
            }

            br.close();
            return responseOutput.toString();
        }


        /**
         * Shared HTTP helper using the Apache client. It returns the body as text, or the simple
         * class name of whatever exception was thrown, for example "UnknownHostException"; null
         * only if no branch matched the method.
         */
        public String makeServiceCall(String reqUrl, int method,
                                      List<NameValuePair> params, String json) {
            String response = null;
            try {
                HttpResponse httpResponse = null;
                DefaultHttpClient httpClient = new DefaultHttpClient();
                if (method == POST) {
                    HttpPost httpPost = new HttpPost(reqUrl);
                    // The Authorization value is the stored token_type and access_token joined by
                    // one space. It is set only on POST.
                    String token = Shared.getString("token_type") + " " + Shared.getString("access_token");
                    httpPost.setHeader("Authorization", "" + token);
                    if (params != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
                        httpPost.setEntity(entity);
                    } else if (json != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        StringEntity entity = new StringEntity(json, "UTF-8");
                        httpPost.setEntity(entity);
                    }
                    httpResponse = httpClient.execute(httpPost);
                } else if (method == GET) {
                    // appending params to url
                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "utf-8");
                        reqUrl += "?" + paramString;
                    }
                    HttpGet httpGet = new HttpGet(reqUrl);
                    httpResponse = httpClient.execute(httpGet);

                } else if (method == DELETE) {

                    HttpDelete httpDelete = null;

                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "UTF-8");
                        reqUrl += paramString;
                        httpDelete = new HttpDelete(reqUrl);
                    } else {
                        httpDelete = new HttpDelete(reqUrl);
                    }


                    httpResponse = httpClient.execute(httpDelete);
                }

                //Checking response
                HttpEntity entity = httpResponse.getEntity();
                response = EntityUtils.toString(entity);
                responseCode = httpResponse.getStatusLine().getStatusCode();


            } catch (UnsupportedEncodingException e) {
                response = e.getClass().getSimpleName();
            } catch (UnknownHostException e1) {
                response = e1.getClass().getSimpleName();
            } catch (ClientProtocolException e2) {
                response = e2.getClass().getSimpleName();
            } catch (IOException e3) {
                response = e3.getClass().getSimpleName();
            } catch (Exception e) {
                response = e.getClass().getSimpleName();
            }
            return response;
        }
    }


    /**
     * Builds the POST body. On a fresh key, accumulate acts like put, so each field holds a single
     * value. A JSONException stops filling fields and returns the object as built so far.
     */
    public JSONObject getSentAlertParam() {
        JSONObject obj = new JSONObject();
        try {
            obj.accumulate("CreatedBy", "" + Shared.getString("appuserId"));
            obj.accumulate("CreatedByName", "" + Shared.getString("username"));
            // One timestamp serves as both CreatedOn and LastModifiedOn. It comes from getDateTime
            // in space-separated local time, not the T-separated form used for PublishDate.
            String createdon = getDateTime();
            obj.accumulate("CreatedOn", createdon);
            obj.accumulate("Description", "" + txtmessage.getText().toString().trim());
            obj.accumulate("IsActive", true);
            obj.accumulate("IsDeleted", false);
            obj.accumulate("IsScheduled", false);
            obj.accumulate("ItemId", "");
            obj.accumulate("ItemUrl", "");
            obj.accumulate("LastModifiedBy", "" + Shared.getString("appuserId"));
            obj.accumulate("LastModifiedByName", "" + Shared.getString("username"));
            obj.accumulate("LastModifiedOn", createdon);

            // One entry per attachment, with the Base64 text taken from filetostringarr at the
            // same index as the file name.
            JSONArray attreportarr = new JSONArray();
            for (int i = 0; i < staticdata.alertattechfile.size(); i++) {
                JSONObject attobj = new JSONObject();
                attobj.put("Id", "");
                attobj.put("ItemId", "");
                attobj.put("Attachment", "" + filetostringarr.get(i));
                attobj.put("AttachmentName", "" + staticdata.alertattechfile.get(i).getFilename());
                attreportarr.put(attobj);
            }
            obj.put("Attachments", attreportarr);

            // Levels 1 to 3 go out as empty arrays; only Level4Selection carries recipients.
            JSONArray level1 = new JSONArray();
            obj.put("Level1Selection", level1);

            JSONArray level2 = new JSONArray();
            obj.put("Level2Selection", level2);

            JSONArray level3 = new JSONArray();
            obj.put("Level3Selection", level3);

            // Whole-school sends every student ID and then every staff ID from the startup lists;
            // 3 students and 2 staff give 5 IDs, students first. Otherwise all-staff wins over
            // all-students, and with neither ticked the picked students come first, then the
            // picked staff.
            JSONArray selrealarr = new JSONArray();
            if (chkwholesk.isChecked()) {
                ArrayList<AddAlertCategory> allarr = new ArrayList<>();
                allarr.addAll(allstudentarr);
                allarr.addAll(allstaff);
                for (int i = 0; i < allarr.size(); i++) {
                    selrealarr.put(allarr.get(i).getID());
                }
                int arr1 = allstudentarr.size();
                int arr2 = allstaff.size();
            } else {
                if (chkallstaff.isChecked()) {
                    ArrayList<AddAlertCategory> staffarr = new ArrayList<>();
                    staffarr.addAll(allstaff);
                    for (int i = 0; i < staffarr.size(); i++) {
                        selrealarr.put(staffarr.get(i).getID());
                    }
                    int arr2 = allstudentarr.size();
                } else if (chkallstudent.isChecked()) {
                    ArrayList<AddAlertCategory> studarr = new ArrayList<>();
                    studarr.addAll(allstudentarr);
                    for (int i = 0; i < studarr.size(); i++) {
                        selrealarr.put(studarr.get(i).getID());
                    }
                    int arr2 = allstaff.size();
                } else {
                    ArrayList<AddAlertCategory> allarr = new ArrayList<>();
                    allarr.addAll(staticdata.alertstudent);
                    allarr.addAll(staticdata.alertstaff);
                    for (int i = 0; i < allarr.size(); i++) {
                        selrealarr.put(allarr.get(i).getID());
                    }
                }
            }
            // The IDs are students' "Id" and staff "userId" values as parsed by the fetch methods,
            // mixed in one array.
            obj.put("Level4Selection", selrealarr);

            obj.accumulate("MenuId", "" + staticdata.selectskoolMenu.getMenu_core_id());
            // publishdate is the static field set at startup or by the date picker, in
            // yyyy-MM-dd'T'HH:mm:ss form.
            obj.accumulate("PublishDate", publishdate);
            obj.accumulate("ScheduleDetail", "");
            if (check_pushnotification.isChecked()) {
                obj.accumulate("SendPushNitification", true);
            } else {
                obj.accumulate("SendPushNitification", false);
            }
            if (check_sms.isChecked()) {
                obj.accumulate("SendSMS", true);
            } else {
                obj.accumulate("SendSMS", false);
            }

            obj.accumulate("Title", "" + txttitle.getText().toString().trim());
            obj.accumulate("Views", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Local time with a space between date and time, with no zone offset.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Shows an OK-only dialog titled with the screen header. OK finishes the activity with a
     * success toast only when regFlag is set; otherwise it just cancels the dialog.
     */
    public void createDialog(String message) {
        AlertDialog.Builder alertDb = new AlertDialog.Builder(this);
        alertDb.setIcon(R.drawable.ic_appicon);
        alertDb.setTitle(tv_header.getText().toString());
        alertDb.setMessage(message);
        alertDb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                if (regFlag) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Successfully Create " + staticdata.selectskoolMenu.getTitle(), Toast.LENGTH_LONG);
                    toast.show();
                    finish();
                } else {
                    dialog.cancel();
                }
            }
        });

        alertDb.show();
    }

    /**
     * One spinner is created lazily and reused, and it cannot be dismissed by the user. Every
     * fetch and the send share it, so whichever call stops it first hides it for all of them.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait for some time");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        }
    }

    /**
     * Safe to call when no dialog was ever created or it is already hidden; both cases do nothing.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Static so DatePickerDOB can update it; it keeps its value across instances of this activity
     * until initview sets it to now again.
     */
    static String publishdate = "";

    /**
     * Date picker for the publish date, opened on today's date each time rather than on the date
     * picked before.
     */
    public static class DatePickerDOB extends DialogFragment implements DatePickerDialog.OnDateSetListener {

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

        /**
         * Only year, month and day are replaced, so the publish time keeps the current time of
         * day. The picker's month is zero-based, as is Calendar.MONTH, so no adjustment is needed.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.MONTH, month);
            c.set(Calendar.DAY_OF_MONTH, day);
            c.set(Calendar.YEAR, year);
            Date date = c.getTime();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            publishdate = df.format(date);

            df = new SimpleDateFormat("dd-MM-yyyy");
            txtpublishdate.setText(df.format(date));

        }
    }

    /**
     * Fetches every top-level category for the school, marks them all selected, ticks the box when
     * any exist, and stores them in staticdata.alertcategory. It then calls
     * getcountselectmenu("category"), which empties the class, section and student levels.
     */
    private void getCategoryList() {
        staticdata.tot_category = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        // On API 16 to 19 the Volley queue uses a HurlStack built on TLSSocketFactory. If that
        // factory fails to build, a plain HurlStack is used; other versions get Volley's default
        // stack.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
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
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else
            requestQueue = Volley.newRequestQueue(getApplicationContext());

        // The school ID is the one stored in Shared; no token header is added, as getHeaders
        // returns an empty map.
        String baseUrl = "https://services.schoolportal.example/SchoolLineService/api/CategoryAssign/GetLevel1?schoolId=" + Shared.getString("schoolId");
        StringRequest request = new StringRequest(Request.Method.GET, baseUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                AddAlertCategory t = new AddAlertCategory();
                                t.setID(object.getString("ID"));
                                t.setName(object.getString("Name"));
                                // IsSelected is read and then overwritten with true. Reading it
                                // still matters: getBoolean throws if the field is missing, which
                                // ends parsing in the catch with no list stored.
                                t.setSelected(object.getBoolean("IsSelected"));
                                t.setSelected(true);
                                Categoriesarr.add(t);
                            }
                            // An empty result clears the label and unticks the box, so the class
                            // checkbox will refuse to continue.
                            if (Categoriesarr.size() == 0) {
                                tv_category.setText("");
                                chkappcategory.setChecked(false);
                            } else {
                                chkappcategory.setChecked(true);
                            }
                            staticdata.alertcategory = Categoriesarr;
                            staticdata.tot_category = Categoriesarr.size();
                            getcountselectmenu("category");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error only the box is reset; the list keeps whatever it
                        // held before this call.
                        chkappcategory.setChecked(false);
                        stopProDialog();
                    }
                }) {
            // Overridden to send no extra headers on this GET.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        // Timeout and retry count come from staticdata, so every fetch on this screen shares them.
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Called after a fetch stores its list. The type names the level just refreshed and clears the
     * levels below it: "category" clears class, section and student, "class" clears section and
     * student, and "section" clears student. Any other value clears nothing. Then all six labels
     * are redrawn from the list sizes.
     */
    private void getcountselectmenu(String strtype) {

        if (strtype.equalsIgnoreCase("category")) {
            StudentClasssarr = new ArrayList<>();
            staticdata.alertclass = StudentClasssarr;
            chksclass.setChecked(false);

            StuentSection = new ArrayList<>();
            staticdata.alertsection = StuentSection;
            chksection.setChecked(false);

            Stuent = new ArrayList<>();
            staticdata.alertstudent = Stuent;
            chkstudent.setChecked(false);
        } else if (strtype.equalsIgnoreCase("class")) {
            StuentSection = new ArrayList<>();
            staticdata.alertsection = StuentSection;
            chksection.setChecked(false);

            Stuent = new ArrayList<>();
            staticdata.alertstudent = Stuent;
            chkstudent.setChecked(false);
        } else if (strtype.equalsIgnoreCase("section")) {
            Stuent = new ArrayList<>();
            staticdata.alertstudent = Stuent;
            chkstudent.setChecked(false);
        }

        // Each label shows "Selected (n)" for a non-empty list and is blank otherwise; the guard
        // checks in onClick rely on a blank label meaning nothing is selected.
        if (staticdata.alertcategory.size() != 0) {
            stralertcatlist = "";
            tv_category.setText("Selected (" + staticdata.alertcategory.size() + ")");
        } else {
            stralertcatlist = "";
            tv_category.setText("");
        }
        if (staticdata.alertclass.size() != 0) {
            stralertclasslist = "";
            tv_studentclass.setText("Selected (" + staticdata.alertclass.size() + ")");
        } else {
            stralertclasslist = "";
            tv_studentclass.setText("");
        }
        if (staticdata.alertsection.size() != 0) {
            tv_section.setText("Selected (" + staticdata.alertsection.size() + ")");
            stralertsectionlist = "";
        } else {
            stralertsectionlist = "";
            tv_section.setText("");
        }
        if (staticdata.alertstudent.size() != 0) {
            stralertstudentlist = "";
            tv_student.setText("Selected (" + staticdata.alertstudent.size() + ")");
        } else {
            stralertstudentlist = "";
            tv_student.setText("");
        }

        if (staticdata.alertstudentrole.size() != 0) {
            stralertstudentrolelist = "";
            tv_role.setText("Selected (" + staticdata.alertstudentrole.size() + ")");
        } else {
            stralertstudentrolelist = "";
            tv_role.setText("");
        }
        if (staticdata.alertstaff.size() != 0) {
            stralertstafflist = "";
            tv_staff.setText("Selected (" + staticdata.alertstaff.size() + ")");
        } else {
            stralertstafflist = "";
            tv_staff.setText("");
        }
    }

    /**
     * Fetches the classes for the selected categories, marks them all selected and stores them as
     * staticdata.alertclass before resetting sections and students.
     */
    private void getStudentclass() {
        staticdata.tot_class = 0;
        StudentClasssarr = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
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
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else
            requestQueue = Volley.newRequestQueue(getApplicationContext());

        // Categories are sent by name, one level1 parameter each; two categories "A" and "B" give
        // "&level1=A&level1=B".
        String strcete = "";
        for (int i = 0; i < staticdata.alertcategory.size(); i++) {
            strcete += "&level1=" + staticdata.alertcategory.get(i).getName();
        }
        String baseUrl = "https://services.schoolportal.example/SchoolLineService/api/CategoryAssign/GetLevel2?schoolId=" + Shared.getString("schoolId") + "" + strcete;
        // Only spaces are escaped, as %20; other characters in names go into the URL unchanged.
        baseUrl = baseUrl.replace(" ", "%20");
        StringRequest request = new StringRequest(Request.Method.GET, baseUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                AddAlertCategory t = new AddAlertCategory();
                                t.setID(object.getString("ID"));
                                t.setName(object.getString("Name"));
                                t.setSelected(object.getBoolean("IsSelected"));
                                t.setSelected(true);
                                StudentClasssarr.add(t);
                            }
                            if (StudentClasssarr.size() == 0) {
                                chksclass.setChecked(false);
                            } else {
                                chksclass.setChecked(true);
                            }
                            staticdata.tot_class = StudentClasssarr.size();
                            staticdata.alertclass = StudentClasssarr;
                            getcountselectmenu("class");
                        } catch (JSONException e) {
                            chksclass.setChecked(false);
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopProDialog();
                        chksclass.setChecked(false);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }


    /**
     * Fetches the sections for the selected categories and classes. Categories go by name as
     * level1 and classes by ID as level2.
     */
    private void getStudentSection() {
        staticdata.tot_section = 0;
        StuentSection = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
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
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else
            requestQueue = Volley.newRequestQueue(getApplicationContext());

        String strcete = "";
        for (int i = 0; i < staticdata.alertcategory.size(); i++) {
            strcete += "&level1=" + staticdata.alertcategory.get(i).getName();
        }
        // Class IDs come from either the server list or the local appclasslist, depending on which
        // path the class box took.
        String strcet = "";
        for (int i = 0; i < staticdata.alertclass.size(); i++) {
            strcet += "&level2=" + staticdata.alertclass.get(i).getID();
        }
        String baseUrl = "https://services.schoolportal.example/SchoolLineService/api/CategoryAssign/GetLevel3?schoolId=" + Shared.getString("schoolId") + "" + strcete + "" + strcet;
        baseUrl = baseUrl.replace(" ", "%20");
        StringRequest request = new StringRequest(Request.Method.GET, baseUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                AddAlertCategory t = new AddAlertCategory();
                                t.setID(object.getString("ID"));
                                t.setName(object.getString("Name"));
                                t.setSelected(true);
                                StuentSection.add(t);
                            }
                            // The box is ticked only when at least one section came back; an empty
                            // list leaves the student level unusable.
                            if (StuentSection.size() == 0) {
                                chksection.setChecked(false);
                            } else {
                                chksection.setChecked(true);
                            }
                            staticdata.tot_section = StuentSection.size();
                            staticdata.alertsection = StuentSection;
                            getcountselectmenu("section");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopProDialog();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Fetches students for the selected categories, classes and sections, sent as level1 by name,
     * level2 by ID and level3 by ID.
     */
    private void getStudent() {
        staticdata.tot_student = 0;
        Stuent = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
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
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else
            requestQueue = Volley.newRequestQueue(getApplicationContext());

        String strows = "";
        String strcete = "";
        for (int i = 0; i < staticdata.alertcategory.size(); i++) {
            strcete += "&level1=" + staticdata.alertcategory.get(i).getName();
        }
        String strcet = "";
        for (int i = 0; i < staticdata.alertclass.size(); i++) {
            strcet += "&level2=" + staticdata.alertclass.get(i).getID();
        }
        for (int i = 0; i < staticdata.alertsection.size(); i++) {
            strows += "&level3=" + staticdata.alertsection.get(i).getID();
        }
        String baseUrl = "https://services.schoolportal.example/SchoolLineService/api/CategoryAssign/GetLevel4?schoolId=" + Shared.getString("schoolId") + "" + strcete + "" + strcet + "" + strows;
        baseUrl = baseUrl.replace(" ", "%20");
        StringRequest request = new StringRequest(Request.Method.GET, baseUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                AddAlertCategory t = new AddAlertCategory();
                                t.setID(object.getString("ID"));
                                t.setName(object.getString("Name"));
                                t.setSelected(true);
                                Stuent.add(t);
                            }
                            // The total is recorded even when empty, so selectData compares
                            // against zero in that case.
                            staticdata.tot_student = Stuent.size();
                            if (Stuent.size() == 0) {
                                chkstudent.setChecked(false);
                            } else {
                                chkstudent.setChecked(true);
                                // The fetched list replaces staticdata.alertstudent only when it
                                // is non-empty; an empty result leaves the earlier student
                                // selection in place.
                                staticdata.alertstudent = Stuent;
                            }
                            // "student" matches no clearing branch in getcountselectmenu, so this
                            // call only redraws the labels.
                            getcountselectmenu("student");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopProDialog();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Loads all school users and keeps those whose RoleId matches a selected role. The result is
     * stored as the staff selection, with every entry selected.
     */
    private void getStaffList() {
        staticdata.tot_staff = 0;
        final ArrayList<AddAlertCategory> rolestaff = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        String baseUrl = "https://services.schoolportal.example/SchoolLineService/api/School/GetSchoolUsersOnly?schoolId=" + Shared.getString("schoolId");
        StringRequest request = new StringRequest(Request.Method.GET, baseUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // An empty user array skips all updates, leaving the staff list, total
                            // and box as they were before this call.
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    AddAlertCategory postarr = new AddAlertCategory();
                                    postarr.setStaffuserid(object.getString("userId"));
                                    postarr.setID(object.getString("userId"));
                                    postarr.setStaffname(object.getString("Name"));
                                    postarr.setSelected(true);
                                    // Role IDs are compared ignoring case. The break stops after
                                    // the first match, so a user whose role appears in several
                                    // selected entries is still added once.
                                    if (staticdata.alertstudentrole.size() != 0) {
                                        for (int j = 0; j < staticdata.alertstudentrole.size(); j++) {
                                            if (object.getString("RoleId").equalsIgnoreCase(staticdata.alertstudentrole.get(j).getRoleId())) {
                                                rolestaff.add(postarr);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // The filtered count becomes the total, so picking every staff
                                // member later ticks the staff box again.
                                staticdata.tot_staff = rolestaff.size();
                                if (rolestaff.size() == 0) {
                                    chkstaff.setChecked(false);
                                } else {
                                    chkstaff.setChecked(true);
                                }
                                staticdata.alertstaff = rolestaff;
                                getcountselectmenu("staff");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopProDialog();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Startup load of every school user into allstaff for the all-staff and whole-school sends.
     * The progress dialog opened here is closed by getAllStudentList.
     */
    private void getAllStaffList() {
        staticdata.tot_staff = 0;
        allstaff = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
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
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        String baseUrl = "https://services.schoolportal.example/SchoolLineService/api/School/GetSchoolUsersOnly?schoolId=" + Shared.getString("schoolId");
        StringRequest request = new StringRequest(Request.Method.GET, baseUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    AddAlertCategory postarr = new AddAlertCategory();
                                    postarr.setStaffuserid(object.getString("userId"));
                                    postarr.setID(object.getString("userId"));
                                    postarr.setStaffname(object.getString("Name"));
                                    postarr.setSelected(true);
                                    allstaff.add(postarr);
                                }
                            }
                            // tot_staff is set to the count of all users here; getStaffList
                            // overwrites it with the role-filtered count once roles are used.
                            staticdata.tot_staff = allstaff.size();
                            // The student fetch runs whether this request succeeds, fails to parse
                            // or fails on the network, so the startup chain always reaches
                            // getAllStudentList and its dialog stop.
                            getAllStudentList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getAllStudentList();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        getAllStudentList();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Second step of the startup chain: loads every student of the school, all selected, into
     * allstudentarr for all-students and whole-school sends.
     */
    private void getAllStudentList() {
        allstudentarr = new ArrayList<>();
        RequestQueue requestQueue;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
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
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        String baseUrl = "https://services.schoolportal.example/SchoolLineService/api/SchoolStudent/GetSchoolStudents?schoolId=" + Shared.getString("schoolId");
        StringRequest request = new StringRequest(Request.Method.GET, baseUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Ends the spinner started by getAllStaffList before parsing, so a parse
                        // failure cannot leave it showing.
                        stopProDialog();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    AddAlertCategory postarr = new AddAlertCategory();
                                    // Students use "Id" and "FullName", while staff use "userId"
                                    // and "Name"; both IDs end up in Level4Selection when sending.
                                    postarr.setID(object.getString("Id"));
                                    postarr.setName(object.getString("FullName"));
                                    postarr.setSelected(true);
                                    allstudentarr.add(postarr);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopProDialog();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Fetches all roles, marks each selected, ticks the role box when any exist, and stores them
     * as the role selection. Staff must be re-picked afterwards, since the role box branch already
     * cleared them.
     */
    private void getroll() {
        staticdata.tot_studentrole = 0;
        roll = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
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
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Unlike the other fetches this URL carries no school ID, so the role list is the same for
        // every school.
        String baseUrl = "https://services.schoolportal.example/SchoolLineService/api/Role/GetAllRoles";
        StringRequest request = new StringRequest(Request.Method.GET, baseUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    AddAlertCategory postarr = new AddAlertCategory();
                                    postarr.setRoleId(object.getString("RoleId"));
                                    postarr.setRoleName(object.getString("RoleName"));
                                    postarr.setSelected(true);
                                    roll.add(postarr);
                                }
                            }
                            if (roll.size() == 0) {
                                chkrole.setChecked(false);
                            } else {
                                chkrole.setChecked(true);
                            }
                            staticdata.tot_studentrole = roll.size();
                            // "roll" matches no clearing branch in getcountselectmenu, so only the
                            // labels are redrawn, including the staff label emptied by the role
                            // click.
                            staticdata.alertstudentrole = roll;
                            getcountselectmenu("roll");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopProDialog();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

}
