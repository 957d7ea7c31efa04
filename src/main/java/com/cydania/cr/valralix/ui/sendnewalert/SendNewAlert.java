/*
 * Lets a user write an alert (title, message, publish date and attachments) and choose who
 * receives it. Recipients come from a cascade (category, class, section, student), from roles then
 * staff, or from the whole-school, all-students and all-staff boxes. Selections live in static
 * lists on staticdata, so they outlive this activity and are re-read in onResume when the list and
 * attachment screens return. Each Volley fetch replaces one level and clears the levels below it.
 * onCreate resets those lists before binding views, then loads all staff followed by all students.
 * Sending Base64-encodes the attachments, builds a JSON body and posts it from an AsyncTask.
 */
package com.cydania.cr.valralix.ui.sendnewalert;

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
import com.valralix.skoolappbusiness.skoolappproject.ui.sendnewalert.AlertAttachFile;

/**
 * One onClick handles every registered view. It dispatches by comparing the clicked view with each
 * field by identity, so a view registered in initview but missing from that chain does nothing
 * when tapped.
 */
public class SendNewAlert extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback,rlcategory;
    TextView tv_header,tv_category,tv_studentclass,tv_section,tv_student,tv_role,tv_staff;
    EditText txttitle,txtmessage;
    TextView txtattechfilename;
    /**
     * Static so that the static nested DatePickerDOB, which holds no reference to this activity,
     * can write the chosen date into the label. It points at the view bound by the most recently
     * created instance.
     */
    static TextView txtpublishdate;
    Button btn_send;
    String operationmenu;
    LinearLayout llfileattech,llsclass,llsection,llstudent,llstudentrole,llstaff;
    CheckBox chkappcategory,chksclass,chksection,chkstudent,chkwholesk,chkallstudent,chkallstaff,chkstaff,chkrole;
    CheckBox check_pushnotification,check_sms;
    String stralertcatlist="",stralertclasslist="",stralertsectionlist="",stralertstudentlist="",stralertstudentrolelist="",stralertstafflist="";
    /**
     * Working lists filled by the fetch callbacks. Each level list is then assigned to the
     * matching staticdata list, so both names refer to the same instance. allstudentarr and
     * allstaff are never assigned to staticdata; they are read only when an "all" box decides
     * Level4Selection.
     */
    ArrayList<AddAlertCategory> Categoriesarr,StudentClasssarr,StuentSection,Stuent,roll,allstudentarr,allstaff;
    static String publishdate="";
    /**
     * Base64 text of each attachment, index-aligned with staticdata.alertattechfile.
     * getSentAlertParam reads entry i together with file i, so this list is rebuilt on every send
     * before the body is created.
     */
    ArrayList<String> filetostringarr;
    /**
     * Body of the send response. doInBackground writes it on a worker thread and onPostExecute
     * reads it on the main thread; AsyncTask runs onPostExecute only after the background work
     * returns.
     */
    String responseform;
    /**
     * Read by createDialog's OK button. When true, the button shows the success toast and closes
     * the screen; when false it only dismisses the dialog.
     */
    Boolean regFlag=false;
    /**
     * Runs each time the screen comes to the front, including after AlertCategoryList or
     * AlertAttachFile finishes. Shared.selectchange is cleared before selectData runs, so one
     * change is applied once. The attachment count label is refreshed on every resume, whether or
     * not the flag was set.
     */
    protected void onResume() {
        super.onResume();

        if(Shared.selectchange){
            Shared.selectchange = false;
            selectData();
        }

        if(staticdata.alertattechfile.size()!=0){
            txtattechfilename.setText("Selected ("+ staticdata.alertattechfile.size()+")");
        }else{
            txtattechfilename.setText("");
        }

    }
    /**
     * Applies the selection for the level named in staticdata.srtcategorylisttype. Each cascade
     * branch rewrites that value to the next level, so later if statements in the same call also
     * match. A "Category" change empties alertclass, which sends the Class branch down its empty
     * path, which empties sections, and so on down to students. The Role branch does not advance
     * the value, so it never falls into the Staff branch.
     */
    private void selectData() {
        // A category change invalidates the chosen classes, so the class list and label are
        // cleared first. The Class branch below then sees an empty class list.
        if(staticdata.srtcategorylisttype.toString().equals("Category")){
            staticdata.srtcategorylisttype="Class";
            staticdata.alertclass =new ArrayList<AddAlertCategory>();
            tv_studentclass.setText("");
            if(staticdata.alertcategory.size()!=0){
                chksclass.setChecked(false);
                stralertcatlist ="";
                tv_category.setText("Selected ("+ staticdata.alertcategory.size()+")");
                // A level's box is checked only when its selected count equals the total fetched
                // for it. For example, 3 of 3 categories checks chkappcategory, while 2 of 3
                // leaves it unchecked and the label reads "Selected (2)".
                if(staticdata.alertcategory.size()==staticdata.tot_category){
                    chkappcategory.setChecked(true);
                }else{
                    chkappcategory.setChecked(false);
                }
            }else{
                chksclass.setChecked(false);
                staticdata.alertclass=new ArrayList<AddAlertCategory>();
                tv_studentclass.setText("");
                stralertcatlist ="";
                tv_category.setText("");
                chkappcategory.setChecked(false);
            }

        }
        // Reached directly for a "Class" change or by falling through from the Category branch.
        // Sections are emptied up front because they were fetched for the previous set of classes.
        if(staticdata.srtcategorylisttype.toString().equals("Class")){
            staticdata.srtcategorylisttype="Section";
            staticdata.alertsection =new ArrayList<AddAlertCategory>();
            tv_studentclass.setText("");
            // When arriving from the Category branch, this list was just replaced with an empty
            // one, so the else path runs and clears the class label and box.
            if(staticdata.alertclass.size()!=0){
                chksection.setChecked(false);
                stralertclasslist="";
                tv_studentclass.setText("Selected ("+ staticdata.alertclass.size()+")");
                if(staticdata.alertclass.size()==staticdata.tot_class){
                    chksclass.setChecked(true);
                }else{
                    chksclass.setChecked(false);
                }
            }else{
                chksection.setChecked(false);
                staticdata.alertclass=new ArrayList<AddAlertCategory>();
                tv_studentclass.setText("");
                stralertclasslist="";
                tv_studentclass.setText("");
                chksclass.setChecked(false);
            }
        }
        // Students depend on the chosen sections, so the student list is emptied before the
        // section count is shown. The value is advanced to "Student" so the next branch also
        // redraws the student label.
        if(staticdata.srtcategorylisttype.toString().equals("Section")){
            staticdata.srtcategorylisttype="Student";
            staticdata.alertstudent =new ArrayList<AddAlertCategory>();
            tv_student.setText("");
            if(staticdata.alertsection.size()!=0){
                chkstudent.setChecked(false);
                staticdata.alertstudent =new ArrayList<AddAlertCategory>();
                tv_section.setText("Selected ("+ staticdata.alertsection.size()+")");
                stralertsectionlist="";
                if(staticdata.alertsection.size()==staticdata.tot_section){
                    chksection.setChecked(true);
                }else{
                    chksection.setChecked(false);
                }
            }else{
                chkstudent.setChecked(false);
                staticdata.alertstudent =new ArrayList<AddAlertCategory>();
                tv_student.setText("");
                stralertsectionlist="";
                tv_section.setText("");
                chksection.setChecked(false);
            }
        }
        // Last level of the cascade. It leaves srtcategorylisttype unchanged and only redraws the
        // student label and box from the current list.
        if(staticdata.srtcategorylisttype.toString().equals("Student")){
            if(staticdata.alertstudent.size()!=0){
                stralertstudentlist="";
                tv_student.setText("Selected ("+ staticdata.alertstudent.size()+")");
                if(staticdata.alertstudent.size()==staticdata.tot_student){
                    chkstudent.setChecked(true);
                }else{
                    chkstudent.setChecked(false);
                }
            }else{
                stralertstudentlist="";
                tv_student.setText("");
                chkstudent.setChecked(false);
            }
        }
        // Staff are filtered by role, so any role change discards the staff selection and label,
        // whether or not roles remain selected.
        if(staticdata.srtcategorylisttype.toString().equals("Role")){
            if(staticdata.alertstudentrole.size()!=0){
                tv_staff.setText("");
                staticdata.alertstaff = new ArrayList<AddAlertCategory>();
                chkstaff.setChecked(false);
                stralertstudentrolelist="";
                tv_role.setText("Selected (" + staticdata.alertstudentrole.size() + ")");
                if (staticdata.alertstudentrole.size() == staticdata.tot_studentrole) {
                    chkrole.setChecked(true);
                } else {
                    chkrole.setChecked(false);
                }
            }else{
                tv_staff.setText("");
                staticdata.alertstaff = new ArrayList<AddAlertCategory>();
                chkstaff.setChecked(false);
                stralertstudentrolelist="";
                tv_role.setText("");
                chkrole.setChecked(false);
            }
        }
        // Standalone branch: a staff change affects no other level.
        if(staticdata.srtcategorylisttype.toString().equals("Staff")){
            if(staticdata.alertstaff.size()!=0){
                stralertstafflist="";
                tv_staff.setText("Selected ("+ staticdata.alertstaff.size()+")");
                if(staticdata.alertstaff.size()==staticdata.tot_staff){
                    chkstaff.setChecked(true);
                }else{
                    chkstaff.setChecked(false);
                }
            }else{
                stralertstafflist="";
                tv_staff.setText("");
                chkstaff.setChecked(false);
            }
        }
        if(staticdata.alertattechfile.size()!=0){
            txtattechfilename.setText("Selected ("+ staticdata.alertattechfile.size()+")");
        }else{
            txtattechfilename.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The static selection lists are replaced before initview and
        // setdefaultdta; being static, they would otherwise still hold the selections from a
        // previous visit. setdefaultdta adds to those lists and writes labels that initview binds,
        // so it must run after both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_alert);

        // With an empty value, a later selectData call matches none of the level branches and only
        // redraws the attachment label.
        staticdata.srtcategorylisttype ="";
        // Name of the kind of item being created. It is spliced into validation toasts such as
        // "Select <operationmenu> Category".
        operationmenu=getIntent().getStringExtra("operationmenu");

        staticdata.alertcategory =new ArrayList<AddAlertCategory>();
        staticdata.alertclass =new ArrayList<AddAlertCategory>();
        staticdata.alertsection =new ArrayList<AddAlertCategory>();
        staticdata.alertstudent =new ArrayList<AddAlertCategory>();
        staticdata.alertstudentrole = new ArrayList<AddAlertCategory>();
        staticdata.alertstaff =new ArrayList<AddAlertCategory>();
        staticdata.alertattechfile =new ArrayList<>();

        initview();
        // Starts the chained fetch of all staff and then all students, which the "all" boxes use
        // at send time. It shows the progress dialog, and getAllStudentList dismisses it.
        getAllStaffList();
        setdefaultdta();

    }

    /**
     * If a section id is stored for the user, pre-selects one category named "Classes" plus that
     * user's class and section, so each label reads "Selected (1)". The category name matters. The
     * class, section and student fetches send category names as level1 and class and section IDs
     * as level2 and level3. chksclass also treats a lone "Classes" category as a local class list.
     * The checkboxes themselves stay unchecked.
     */
    private void setdefaultdta() {
        if(!Shared.getString("UserSectionsId").equalsIgnoreCase("")) {
            AddAlertCategory addAlertCategory = new AddAlertCategory();
            addAlertCategory.setID("Classes");
            addAlertCategory.setSelected(true);
            addAlertCategory.setName("Classes");
            staticdata.alertcategory.add(addAlertCategory);
            tv_category.setText("Selected (" + staticdata.alertcategory.size() + ")");

            // The class entry uses the stored class id as its ID and has an empty name; only the
            // ID is sent as level2.
            String class_Name = Shared.getString("UserClassesId");
            AddAlertCategory addAlertCategory1 = new AddAlertCategory();
            addAlertCategory1.setID(class_Name);
            addAlertCategory1.setSelected(true);
            addAlertCategory1.setName("");
            staticdata.alertclass.add(addAlertCategory1);
            tv_studentclass.setText("Selected (" + staticdata.alertclass.size() + ")");

            String section_Name = Shared.getString("UserSectionsId");
            AddAlertCategory addAlertCategory2 = new AddAlertCategory();
            addAlertCategory2.setID(section_Name);
            addAlertCategory2.setSelected(true);
            addAlertCategory2.setName("");
            staticdata.alertsection.add(addAlertCategory2);
            tv_section.setText("Selected (" + staticdata.alertsection.size() + ")");
        }
    }

    /**
     * Binds the views and sets the default channels, push on and SMS off. It leaves the "all",
     * role and staff boxes unchecked and registers this activity as the click listener for every
     * tappable element.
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
        // The header needs staticdata.selectskoolMenu to be set before this screen opens. The same
        // title is reused as the dialog title and in the success toast.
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

        // One timestamp feeds two formats. publishdate keeps date and time, with a literal T
        // separator, for the request body; the label shows day-month-year. The send check only
        // tests that the label is non-empty, so this default satisfies it.
        Date dTmp=new Date();
        publishdate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(dTmp);
        String strFormateDate = new SimpleDateFormat("dd-MM-yyyy").format(dTmp);
        txtpublishdate.setText(strFormateDate);

        // Let the message box scroll on its own while it is being touched
        txtmessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.txtmessage) {
                    // While the finger is down, the parent view is asked not to take over the
                    // touch stream, so the message box can scroll; on ACTION_UP this is released
                    // again. Returning false lets the EditText still handle the event for cursor
                    // placement and its own scrolling.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking with ACTION_MASK strips the pointer index bits, so multi-touch
                    // events compare equal to the plain action codes.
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

    @Override
    public void onClick(View view) {
        // The back control closes the screen without sending. The static selections remain until
        // the next onCreate resets them.
        if(view==rlback){
            finish();
        }
        else if(view==chkrole){
            chkstaff.setChecked(false);
            staticdata.alertstaff = new ArrayList<AddAlertCategory>();
            tv_staff.setText("");
            if(chkrole.isChecked()){
                getroll();
            }else{
                staticdata.alertstudentrole = new ArrayList<AddAlertCategory>();
                tv_role.setText("");
            }
        }
        else if(view==chkstaff){
            // Staff can only be loaded for chosen roles. With no roles, the box is forced back off
            // and a toast explains why. With roles, checking loads the matching staff through
            // getStaffList.
            if(staticdata.alertstudentrole.size()==0){
                chkstaff.setChecked(false);
                Toast.makeText(getApplicationContext(),"Select "+ operationmenu+" Role",Toast.LENGTH_LONG).show();
                tv_staff.setText("");
                staticdata.alertstaff = new ArrayList<AddAlertCategory>();
            }else{
                if(chkstaff.isChecked()){
                    getStaffList();
                }else{
                    staticdata.alertstaff = new ArrayList<AddAlertCategory>();
                    tv_staff.setText("");
                }
            }
        }
        else if(view==chkwholesk){
            if(chkwholesk.isChecked()){
                chkallstudent.setChecked(true);
                chkallstaff.setChecked(true);
            }else{
                chkallstudent.setChecked(false);
                chkallstaff.setChecked(false);
            }
        }
        else if(view==chkallstudent){
            if(chkallstudent.isChecked()){
                if(chkallstaff.isChecked()){
                    chkwholesk.setChecked(true);
                }
            }else{
                chkwholesk.setChecked(false);
            }
        }
        else if(view==chkallstaff){
            if(chkallstaff.isChecked()){
                if(chkallstudent.isChecked()){
                    chkwholesk.setChecked(true);
                }
            }else{
                chkwholesk.setChecked(false);
            }
        }
        else if(view==chkappcategory){
            // Toggling the category box always clears classes, sections and students first. While
            // all-students is checked, the category list is neither fetched nor cleared, so only
            // the box's own state changes.
            ClearSubCategory("Category");
            if(!chkallstudent.isChecked()){
                if (chkappcategory.isChecked()) {
                    getCategoryList();
                } else {
                    staticdata.alertcategory = new ArrayList<AddAlertCategory>();
                    tv_category.setText("");
                }
            }
        }
        else if(view==chksclass){
            // The guard reads the category label, not the list. An empty label means no category,
            // so the box is forced off and the class list emptied.
            ClearSubCategory("Class");
            if(tv_category.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Select "+ operationmenu+" Category",Toast.LENGTH_LONG).show();
                chksclass.setChecked(false);
                tv_studentclass.setText("");
                staticdata.alertclass =new ArrayList<AddAlertCategory>();
            }else {
                if (chksclass.isChecked()) {
                    if (staticdata.alertcategory != null) {
                        // A single category named "Classes", in any case, skips the server
                        // request. The classes come from Shared.appclasslist, all selected, and
                        // tot_class is set to their count so selectData later sees a full
                        // selection; 4 classes give "Selected (4)". Any other category set fetches
                        // its classes from the server.
                        if (staticdata.alertcategory.size() == 1) {
                            if (staticdata.alertcategory.get(0).getName().equalsIgnoreCase("Classes")) {
                                StudentClasssarr = new ArrayList<>();
                                for (int i = 0; i < Shared.appclasslist.size(); i++) {
                                    AddAlertCategory addAlertCategory = new AddAlertCategory();
                                    addAlertCategory.setID("" + Shared.appclasslist.get(i).getId());
                                    addAlertCategory.setName("" + Shared.appclasslist.get(i).getClassName());
                                    addAlertCategory.setSelected(true);
                                    StudentClasssarr.add(addAlertCategory);
                                }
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
            }
        }
        else if(view==chksection){
            // Sections need a class, again judged by the class label. A section change first
            // clears students through ClearSubCategory.
            ClearSubCategory("Section");
            if(tv_studentclass.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Select "+ operationmenu+" Class",Toast.LENGTH_LONG).show();
                chksection.setChecked(false);
                tv_section.setText("");
                staticdata.alertsection =new ArrayList<AddAlertCategory>();
            }else {
                if (chksection.isChecked()) {
                    getStudentSection();
                } else {
                    staticdata.alertsection = new ArrayList<AddAlertCategory>();
                    tv_section.setText("");
                }
            }
        }
        else if(view==chkstudent){
            // Students are the lowest level, so nothing below needs clearing. Without a section
            // label, the box is forced off and the student list emptied.
            if(tv_section.getText().toString().trim().equals("")){
                staticdata.alertstudent =new ArrayList<AddAlertCategory>();
                Toast.makeText(getApplicationContext(),"Select "+ operationmenu+" Section",Toast.LENGTH_LONG).show();
                chkstudent.setChecked(false);
                tv_student.setText("");
            }else {
                if (chkstudent.isChecked()) {
                    getStudent();
                } else {
                    staticdata.alertstudent = new ArrayList<AddAlertCategory>();
                    tv_student.setText("");
                }
            }
        }
        else if(view==llfileattech){
            // The attachment screen is told this is a new item. The chosen files come back through
            // staticdata.alertattechfile, which onResume counts.
            Intent in_menu=new Intent(SendNewAlert.this,AlertAttachFile.class);
            in_menu.putExtra("isupdate","false");
            startActivity(in_menu);
        }

        else if(view==rlcategory){
            // Each list screen learns which level to show through the "type" extra.
            Intent in_menu=new Intent(SendNewAlert.this,AlertCategoryList.class);
            in_menu.putExtra("type","Category");
            startActivity(in_menu);
        }

        else if(view==llsclass){
            // Opening a lower-level list requires the labels of all higher levels to be non-empty.
            // The checks run top-down, so the toast names the highest missing level.
            if(tv_category.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Select "+ operationmenu+" Category",Toast.LENGTH_LONG).show();
            }else {
                Intent in_menu = new Intent(SendNewAlert.this, AlertCategoryList.class);
                in_menu.putExtra("type", "Class");
                startActivity(in_menu);
            }
        }
        else if(view==llsection){
            if(tv_category.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Select "+ operationmenu+" Category",Toast.LENGTH_LONG).show();
            }else if(tv_studentclass.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(),"Select "+ operationmenu+" Class",Toast.LENGTH_LONG).show();
            }else {
                Intent in_menu = new Intent(SendNewAlert.this, AlertCategoryList.class);
                in_menu.putExtra("type", "Section");
                startActivity(in_menu);
            }
        }
        else if(view==llstudent){
            if(tv_category.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Select "+ operationmenu+" Category",Toast.LENGTH_LONG).show();
            }else if(tv_studentclass.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(),"Select "+ operationmenu+" Class",Toast.LENGTH_LONG).show();
            }else if(tv_section.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Select "+ operationmenu+" Section",Toast.LENGTH_LONG).show();
            }else {
                Intent in_menu = new Intent(SendNewAlert.this, AlertCategoryList.class);
                in_menu.putExtra("type", "Student");
                startActivity(in_menu);
            }
        }
        else if(view==llstudentrole){
            // Roles have no prerequisite, unlike staff, which need a non-empty role label.
            Intent in_menu = new Intent(SendNewAlert.this, AlertCategoryList.class);
            in_menu.putExtra("type", "Role");
            startActivity(in_menu);
        }
        else if(view==llstaff){
            if(tv_role.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Select Role",Toast.LENGTH_LONG).show();
            }else {
                Intent in_menu = new Intent(SendNewAlert.this, AlertCategoryList.class);
                in_menu.putExtra("type", "Staff");
                startActivity(in_menu);
            }
        }
        else if(view==txtpublishdate){
            // The picker writes its result straight into the static publishdate and
            // txtpublishdate, so no result is passed back to this handler.
            DialogFragment newFragment = new DatePickerDOB(); newFragment.show(getFragmentManager(), "Publish Date");
        }
        else if(view == btn_send){
            // Validation stops at the first empty field, in the order title, message, publish
            // date. Each value is trimmed, so whitespace-only input counts as empty.
            if(txttitle.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Enter "+ operationmenu+" Title",Toast.LENGTH_LONG).show();
            }
            else if(txtmessage.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Enter "+ operationmenu+" Message",Toast.LENGTH_LONG).show();
            }
            else if(txtpublishdate.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(),"Select "+ operationmenu+" Publish Date",Toast.LENGTH_LONG).show();
            }
            else{
                // The progress dialog is shown before any file is read. Each attachment is read
                // and Base64-encoded here on the main thread. SendAlert starts only when the last
                // index is reached, for example at i == 2 with 3 files, so the body sees a
                // complete filetostringarr. A read failure hides the dialog, shows a toast and
                // returns, so nothing is sent.
                startProDialog();
                filetostringarr = new ArrayList<>();
                if(staticdata.alertattechfile.size()!=0){
                    for (int i = 0; i < staticdata.alertattechfile.size(); i++) {
                        try {
                            String filetostring = convertfiletostring(staticdata.alertattechfile.get(i).getFilespath());
                            filetostringarr.add(filetostring);
                            if (((staticdata.alertattechfile.size()-1) == i)) {
                                SendAlert();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            stopProDialog();
                            Toast.makeText(getApplicationContext(),"Unable to read attached file",Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }else{
                    SendAlert();
                }
            }
        }
    }
    /**
     * Clears every level below the given one, rewriting type as it goes so the if statements fall
     * through. "Category" clears class, section and student; "Class" clears section and student;
     * "Section" clears only student. Any other value clears nothing.
     */
    private void ClearSubCategory(String type) {
        if(type.toString().equals("Category")) {
            chksclass.setChecked(false);
            staticdata.alertclass=new ArrayList<AddAlertCategory>();
            tv_studentclass.setText("");
            type="Class";
        }
        if(type.toString().equals("Class")) {
            chksection.setChecked(false);
            staticdata.alertsection=new ArrayList<AddAlertCategory>();
            tv_section.setText("");
            type="Section";
        }
        if(type.toString().equals("Section")){
            chkstudent.setChecked(false);
            staticdata.alertstudent =new ArrayList<AddAlertCategory>();
            tv_student.setText("");
        }
    }

    /**
     * Reads the whole file and encodes it with commons-codec Base64 without line breaks, so the
     * text grows by a third; 3,000 bytes become 4,000 characters. The encoded bytes are ASCII, so
     * converting them with the default charset leaves them unchanged.
     */
    private String convertfiletostring(String fileurl) throws IOException {
        String filedata="";
        byte[] fileContent = Base64.encodeBase64(loadFile(new File(fileurl)));
        filedata=new String(fileContent);
        return filedata;
    }

    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        // The array is sized from the file length cast to int, so the whole file must fit in
        // memory and within int range.
        long length = file.length();
        byte[] bytes = new byte[(int) length];
        int offset = 0;
        int numRead = 0;
        // read may return fewer bytes than asked, so the loop keeps reading at the advancing
        // offset until the array is full or the stream ends with -1. A 10,000-byte file read as
        // 8,192 and then 1,808 bytes ends with offset 10,000.
        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        // Leaving the loop early means the stream ended before the length the file reported. The
        // shortfall becomes an IOException, which the send handler reports as an unreadable
        // attachment.
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "
                    + file.getName());
        }
        is.close();
        return bytes;
    }
    public void SendAlert() {
        // From Honeycomb on, AsyncTask.execute runs tasks one at a time. The thread pool executor
        // is used so this send can run alongside other AsyncTasks.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            new SendAlertService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new SendAlertService().execute();
        }
    }
    /**
     * Background task that posts the alert. The GET, POST and DELETE codes select the branch taken
     * in makeServiceCall. responseCode is written there and read by the success checks; it stays 0
     * if the request fails before a status line arrives.
     */
    class SendAlertService extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private int GET = 1;
        private int POST = 2;
        private int DELETE = 3;
        private int responseCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Builds the request address from the two channel boxes, then builds the JSON body and
         * sends it. Any exception is printed and leaves responseform as it was, and onPostExecute
         * still runs afterwards.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            try {

                String strurl="";
                // The query flags mirror the push and SMS boxes; the same choices are repeated in
                // the body as SendPushNitification and SendSMS.
                if (check_pushnotification.isChecked()) {
                    strurl= "https://services.schoolalerts.example/SchoolLineService/api/Items/AddWithFilter?PushNotified=true";
                } else {
                    strurl= "https://services.schoolalerts.example/SchoolLineService/api/Items/AddWithFilter?PushNotified=false";
                }

                if (check_sms.isChecked()) {
                    strurl+= "&sendSMS=true";
                } else {
                    strurl+= "&sendSMS=false";
                }

                responseform = makeServiceCall(strurl, POST, null,getSentAlertParam().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        /**
         * Runs on the main thread after the post. When Alerts.isSuccess accepts the status and
         * body, a body wrapped in double quotes (a JSON string) counts as created:
         * staticdata.alertresumecall is set and the screen closes. Any other accepted body is
         * shown as-is in a dialog. The progress dialog is dismissed in every case.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (Alerts.isSuccess(responseCode,responseform)) {
                if (responseform.startsWith("\"") && responseform.endsWith("\"")) {
                    staticdata.alertresumecall = true;
                    Toast.makeText(getApplicationContext(),"Successfully Create "+staticdata.selectskoolMenu.getTitle(),Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    createDialog(responseform);
                }
            }
            stopProDialog();
        }
        /**
         * Status 200 and 201 succeed unless the body is null or carries an error, and each of
         * those cases shows its own dialog. Other codes return false after showing that dialog or,
         * failing both checks, the raw body. The null check runs first because isErrorMessage
         * calls contains on the body.
         */
        public boolean isSuccess(String result) {
            switch (responseCode) {
                case HttpURLConnection.HTTP_CREATED:
                case HttpURLConnection.HTTP_OK:
                    if (isNullResponse(result)) {
                        return false;
                    }
                    if (isErrorMessage(result)) {
                        return false;
                    }
                    return true;

                default:
                    if (isNullResponse(result)) {
                        return false;
                    }
                    if (isErrorMessage(result)) {
                        return false;
                    }
                    createDialog(result);
                    break;
            }

            return false;
        }
        /**
         * Detects errors by substring search on the raw body, not by parsing. A body containing
         * "Message" shows either the ModelState text or the message. Otherwise, a body containing
         * "error" shows that field. Both paths show a dialog and return true.
         */
        public boolean isErrorMessage(String result) {
            String error = "";

            if (result.contains("Message")) {
                String jsonMessage = JSON.getSingleItem(result, "Message");
                if (result.contains("ModelState")) {
                    error = JSON.getSingleItem(result, "ModelState");
                    // Keeps the text between the first [ and the first ], turning commas into line
                    // breaks and quotes into spaces. ["Title required","Date invalid"] becomes
                    // Title required, a line break, then Date invalid. Trim removes only the outer
                    // spaces left by the quotes, and only the first bracketed list is shown.
                    String newJSON = error.substring(error.indexOf("[") + 1, error.indexOf("]"));
                    error = newJSON.replace(',', '\n').replace('"', ' ').trim();
                } else {
                    error = jsonMessage;
                }

                createDialog(error);
                return true;
            } else if (result.contains("error")) {
                error = JSON.getSingleItem(result, "error");
                createDialog(error);
                return true;
            }

            return false;
        }
        /**
         * A null body is treated as a connection problem and reported in a dialog.
         */
        public boolean isNullResponse(String result) {
            if (result == null) {
                createDialog("Unable to process your request, please check your internet connection.");
                return true;
            }

            return false;
        }


        /**
         * Reads the connection body as UTF-8, line by line, appending a newline after each line. A
         * non-empty result therefore always ends with a newline, and CR LF line endings come back
         * as LF.
         */
        public String getInputStream(HttpURLConnection urlConnection) throws IOException {
            BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = in.readLine()) != null) {
                sb.append(line + "\n");
            }
            in.close();

            return sb.toString();
        }

        /**
         * Sends one request with a fresh DefaultHttpClient and returns the body as text; it does
         * not throw. On failure the body is replaced by the exception's simple class name, such as
         * "UnknownHostException", and responseCode keeps its previous value.
         */
        public String makeServiceCall(String url, int method, List<NameValuePair> params, String bodyParams) {
            String response = "";
            try {

                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = null;

                HttpPost httpPost = null;
                HttpGet httpGet = null;
                HttpDelete httpDelete = null;

                if (method == this.POST) {
                    httpPost = new HttpPost(url);

                    // The Authorization header joins the stored token type and access token with
                    // one space. Only POST requests carry it.
                    String authorizationToken = Shared.getString("token_type") + " " + Shared.getString("access_token");
                    httpPost.setHeader("Authorization", "" + authorizationToken);

                    // Form parameters take precedence over the raw body when both are given. The
                    // send path passes null parameters, so its JSON string is sent as a UTF-8
                    // entity.
                    if (params != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    } else if (bodyParams != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        StringEntity stringEntity = new StringEntity(bodyParams, "UTF-8");
                        httpPost.setEntity(stringEntity);
                    }

                    httpResponse = httpClient.execute(httpPost);
                }
                else if (method == this.GET) {
                    // GET appends the encoded parameters after a ?, while DELETE appends them
                    // directly with no separator. A DELETE url must therefore already end where
                    // the parameters belong.
                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "utf-8");
                        url += "?" + paramString;
                    }

                    httpGet = new HttpGet(url);
                    httpResponse = httpClient.execute(httpGet);
                }
                else if (method == this.DELETE) {
                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "UTF-8");
                        url += paramString;
                        httpDelete = new HttpDelete(url);
                    } else {
                        httpDelete = new HttpDelete(url);
                    }
                    httpResponse = httpClient.execute(httpDelete);

                }

                // The body is read before the status code, so responseCode stays unchanged if
                // reading the body fails. A method value other than the three codes leaves
                // httpResponse null, so this line throws and the generic catch returns
                // "NullPointerException".
                response = EntityUtils.toString(httpResponse.getEntity());
                responseCode = httpResponse.getStatusLine().getStatusCode();

            } catch (UnsupportedEncodingException e) {
                // UnsupportedEncodingException, UnknownHostException and ClientProtocolException
                // all extend IOException. Java rejects a catch for a subclass placed after its
                // superclass, so these come first. Every branch yields the same kind of result,
                // the exception's simple name.
                response = e.getClass().getSimpleName();
            } catch (UnknownHostException e) {
                response = e.getClass().getSimpleName();
            } catch (ClientProtocolException e) {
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
     * Builds the request body from the form and the static selections. accumulate on a fresh key
     * acts like put, and each key here is added once, so every key holds a single value. A
     * JSONException is printed and the object built so far is returned.
     */
    public JSONObject getSentAlertParam() {
        JSONObject json = new JSONObject();
        try {
            json.accumulate("CreatedBy", "" + Shared.getString("appuserId"));
            json.accumulate("CreatedByName", ""+Shared.getString("username"));
            // One timestamp is used for both CreatedOn and LastModifiedOn, so the two always
            // match. It uses getDateTime's space-separated format, unlike PublishDate.
            String strCreatedOn = getDateTime();
            json.accumulate("CreatedOn", strCreatedOn);

            json.accumulate("Description", ""+txtmessage.getText().toString().trim());
            json.accumulate("IsActive", true);
            json.accumulate("IsDeleted", false);
            json.accumulate("IsScheduled", false);
            json.accumulate("ItemId", "");
            json.accumulate("ItemUrl", "");
            json.accumulate("LastModifiedBy", ""+Shared.getString("appuserId"));
            json.accumulate("LastModifiedByName", ""+Shared.getString("username"));
            json.accumulate("LastModifiedOn", strCreatedOn);

            JSONArray attachmentarr = new JSONArray();
            // Attachment i pairs the Base64 text at filetostringarr index i with the file name at
            // the same index. The sizes match because the send handler fills one entry per file
            // before calling SendAlert.
            for(int i=0;i<staticdata.alertattechfile.size();i++){
                JSONObject attachmentjson = new JSONObject();
                attachmentjson.put("Id","");
                attachmentjson.put("ItemId","");
                attachmentjson.put("Attachment", ""+filetostringarr.get(i));
                attachmentjson.put("AttachmentName", ""+ staticdata.alertattechfile.get(i).getFilename());
                attachmentarr.put(attachmentjson);
            }
            json.put("Attachments",attachmentarr);

            // The first three levels go out as empty arrays; all recipients are flattened into
            // Level4Selection as IDs.
            json.put("Level1Selection", new JSONArray());
            json.put("Level2Selection", new JSONArray());
            json.put("Level3Selection", new JSONArray());

            JSONArray Level4Selectionarr = new JSONArray();
            // Recipients are chosen by priority. Whole school sends every student ID and then
            // every staff ID from the startup fetches. Otherwise all-staff is used, then
            // all-students. Failing those, the chosen students are sent followed by the chosen
            // staff; 2 students and 3 staff give 5 IDs. Through clicks, both "all" boxes checked
            // always means whole school is checked too, so the all-staff branch runs only with
            // all-students unchecked.
            if(chkwholesk.isChecked()){
                ArrayList<AddAlertCategory> student_staff = new ArrayList<>();
                student_staff.addAll(allstudentarr);
                student_staff.addAll(allstaff);
                for(int i=0;i<student_staff.size();i++){
                    Level4Selectionarr.put(student_staff.get(i).getID());
                }
                allstudentarr.size();
                allstaff.size();
            }else if(chkallstaff.isChecked()){
                ArrayList<AddAlertCategory> student_staff = new ArrayList<>();
                student_staff.addAll(allstaff);
                for(int i=0;i<student_staff.size();i++){
                    Level4Selectionarr.put(student_staff.get(i).getID());
                }
                allstudentarr.size();
            }else if(chkallstudent.isChecked()){
                ArrayList<AddAlertCategory> student_staff = new ArrayList<>();
                student_staff.addAll(allstudentarr);
                for(int i=0;i<student_staff.size();i++){
                    Level4Selectionarr.put(student_staff.get(i).getID());
                }
                allstaff.size();
            }else{
                ArrayList<AddAlertCategory> student_staff = new ArrayList<>();
                student_staff.addAll(staticdata.alertstudent);
                student_staff.addAll(staticdata.alertstaff);
                for(int i=0;i<student_staff.size();i++){
                    Level4Selectionarr.put(student_staff.get(i).getID());
                }
            }
            json.put("Level4Selection", Level4Selectionarr);

            // MenuId comes from the same menu item whose title heads this screen.
            json.accumulate("MenuId", ""+ staticdata.selectskoolMenu.getMenu_core_id());
            json.accumulate("PublishDate", publishdate);
            json.accumulate("ScheduleDetail", "");

            if (check_pushnotification.isChecked()) {
                json.accumulate("SendPushNitification", true);
            } else {
                json.accumulate("SendPushNitification", false);
            }
            if (check_sms.isChecked()) {
                json.accumulate("SendSMS", true);
            } else {
                json.accumulate("SendSMS", false);
            }

            json.accumulate("Title", ""+txttitle.getText().toString().trim());
            json.accumulate("Views", 0);

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return json;
    }
    /**
     * Formats the current time as date, a space, then time, for the created and modified fields.
     */
    private String getDateTime() {
        Date dTmp=new Date();
        String strFormateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dTmp);
        return strFormateDate;
    }
    /**
     * Shows msg in a dialog titled with the screen header.
     */
    public void createDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SendNewAlert.this);
        builder.setIcon(R.drawable.ic_appicon);
        builder.setTitle(tv_header.getText().toString());
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (regFlag) {
                    Toast.makeText(getApplicationContext(),"Successfully Create "+staticdata.selectskoolMenu.getTitle(),Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    dialog.cancel();
                }
            }

        });
        builder.show();
    }
    /**
     * One dialog serves every request. It is created once, reused, and not cancelable, so back
     * cannot hide it while a request runs. It is shown only if not already showing, so overlapping
     * requests share it. The first callback that calls stopProDialog hides it for all of them.
     */
    ProgressDialog progressDialog;
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait for some time");
            progressDialog.setProgressStyle(progressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        }
    }
    /**
     * Does nothing when no dialog was ever created or it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    /**
     * Fetches every level-1 category for the school and selects all of them. tot_category is
     * zeroed first and then set to the fetched count, so selectData later checks the box only for
     * a full selection. The fetched list replaces staticdata.alertcategory, and
     * getcountselectmenu("category") then empties classes, sections and students and redraws every
     * label. A network error unchecks the box; a parse error changes nothing apart from the
     * dismissed dialog.
     */
    private void getCategoryList() {
        staticdata.tot_category=0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        // On Jelly Bean through KitKat, the queue uses a HurlStack built on TLSSocketFactory. If
        // that factory cannot be created, a plain HurlStack is used instead. A new queue is
        // created on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HttpStack stack = null;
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
            queue = Volley.newRequestQueue(getApplicationContext(), stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }

        String strurl = "https://services.schoolalerts.example/SchoolLineService/api/CategoryAssign/GetLevel1?schoolId=" + Shared.getString("schoolId");
        StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, strurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strToken) {
                        try {
                            stopProDialog();
                            JSONArray jsonarray = new JSONArray(strToken);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                AddAlertCategory addAlertCategory = new AddAlertCategory();
                                addAlertCategory.setID(jsonobject.getString("ID"));
                                addAlertCategory.setName(jsonobject.getString("Name"));
                                // The IsSelected value read here is overridden by the next line,
                                // so every fetched entry starts selected. getBoolean still
                                // requires the key: a missing IsSelected throws and aborts the
                                // whole parse.
                                addAlertCategory.setSelected(jsonobject.getBoolean("IsSelected"));
                                addAlertCategory.setSelected(true);
                                Categoriesarr.add(addAlertCategory);
                            }
                            if(Categoriesarr.size()==0){
                                tv_category.setText("");
                                chkappcategory.setChecked(false);
                            }else {
                                chkappcategory.setChecked(true);
                            }
                            // The fetched list replaces the static one, so categories picked
                            // earlier in the list screen are discarded.
                            staticdata.alertcategory =Categoriesarr;
                            staticdata.tot_category=Categoriesarr.size();
                            getcountselectmenu("category");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        chkappcategory.setChecked(false);
                        stopProDialog();
                    }
                }

        ) {

            // No headers are added, so these GET requests carry no Authorization header, unlike
            // the send request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        // Timeout and retry count come from staticdata; the backoff multiplier is Volley's
        // default.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonArrayRequest);
    }
    /**
     * Clears the levels below the one just fetched, then redraws all six labels from the list
     * sizes. "category" clears class, section and student; "class" clears section and student;
     * "section" clears student; "student", "staff" and "roll" clear nothing. After 5 classes
     * arrive, the class label reads "Selected (5)" and the section and student labels are empty.
     * Each cleared list is one new instance shared by the field and staticdata.
     */
    private void getcountselectmenu(String type) {

        if(type.equalsIgnoreCase("category")){
            StudentClasssarr = new ArrayList<>();
            staticdata.alertclass =StudentClasssarr;
            chksclass.setChecked(false);
            StuentSection = new ArrayList<>();
            staticdata.alertsection =StuentSection;
            chksection.setChecked(false);
            Stuent = new ArrayList<>();
            staticdata.alertstudent =Stuent;
            chkstudent.setChecked(false);
        }else if (type.equalsIgnoreCase("class")){
            StuentSection = new ArrayList<>();
            staticdata.alertsection =StuentSection;
            chksection.setChecked(false);
            Stuent = new ArrayList<>();
            staticdata.alertstudent =Stuent;
            chkstudent.setChecked(false);
        }else if (type.equalsIgnoreCase("section")){
            Stuent = new ArrayList<>();
            staticdata.alertstudent =Stuent;
            chkstudent.setChecked(false);
        }

        if(staticdata.alertcategory.size()!=0){
            stralertcatlist ="";
            tv_category.setText("Selected ("+ staticdata.alertcategory.size()+")");
        }else{
            stralertcatlist ="";
            tv_category.setText("");
        }
        if(staticdata.alertclass.size()!=0){
            stralertclasslist = "";
            tv_studentclass.setText("Selected (" + staticdata.alertclass.size() + ")");
        }else{
            stralertclasslist = "";
            tv_studentclass.setText("");
        }

        if(staticdata.alertsection.size()!=0){
            tv_section.setText("Selected (" + staticdata.alertsection.size() + ")");
            stralertsectionlist="";
        }else{
            stralertsectionlist = "";
            tv_section.setText("");
        }
        if(staticdata.alertstudent.size()!=0){
            stralertstudentlist="";
            tv_student.setText("Selected ("+ staticdata.alertstudent.size()+")");
        }else{
            stralertstudentlist = "";
            tv_student.setText("");
        }
        if(staticdata.alertstudentrole.size()!=0){
            stralertstudentrolelist="";
            tv_role.setText("Selected (" + staticdata.alertstudentrole.size() + ")");
        }else{
            stralertstudentrolelist="";
            tv_role.setText("");
        }
        if(staticdata.alertstaff.size()!=0){
            stralertstafflist="";
            tv_staff.setText("Selected (" + staticdata.alertstaff.size() + ")");
        }else{
            stralertstafflist="";
            tv_staff.setText("");
        }
    }
    /**
     * Fetches classes for the chosen categories, repeating level1 once per category name; two
     * categories give "&level1=A&level1=B". The result replaces alertclass with every entry
     * selected, and sections and students are cleared. A network or parse error unchecks the class
     * box.
     */
    private void getStudentclass() {
        staticdata.tot_class=0;
        StudentClasssarr = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HttpStack stack = null;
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
            queue = Volley.newRequestQueue(getApplicationContext(), stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        String strCat="";
        for (int i = 0; i < staticdata.alertcategory.size(); i++) {
            String catname=staticdata.alertcategory.get(i).getName();
            strCat+="&level1="+catname;
        }

        String strurl = "https://services.schoolalerts.example/SchoolLineService/api/CategoryAssign/GetLevel2?schoolId=" + Shared.getString("schoolId")+strCat;
        // Only spaces are encoded, as %20, across the whole URL; other characters in names are
        // sent unchanged.
        strurl = strurl.replace(" ","%20");
        StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, strurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strToken) {
                        try {
                            stopProDialog();
                            JSONArray jsonarray = new JSONArray(strToken);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                AddAlertCategory addAlertCategory = new AddAlertCategory();
                                addAlertCategory.setID(jsonobject.getString("ID"));
                                addAlertCategory.setName(jsonobject.getString("Name"));
                                addAlertCategory.setSelected(jsonobject.getBoolean("IsSelected"));
                                addAlertCategory.setSelected(true);
                                StudentClasssarr.add(addAlertCategory);
                            }
                            if(StudentClasssarr.size()==0){
                                chksclass.setChecked(false);
                            }else{
                                chksclass.setChecked(true);
                            }
                            staticdata.tot_class=StudentClasssarr.size();
                            staticdata.alertclass=StudentClasssarr;
                            getcountselectmenu("class");
                        } catch (JSONException e) {
                            chksclass.setChecked(false);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        stopProDialog();
                        chksclass.setChecked(false);
                    }
                }

        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonArrayRequest);
    }
    /**
     * Works like the class fetch but sends category names as level1 and class IDs as level2.
     * Section entries read no IsSelected field. Errors only dismiss the dialog and leave the box
     * as the user set it.
     */
    private void getStudentSection() {
        staticdata.tot_section=0;
        StuentSection = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HttpStack stack = null;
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
            queue = Volley.newRequestQueue(getApplicationContext(), stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }

        String strlevel2="";
        String strCat="";
        for (int i = 0; i < staticdata.alertcategory.size(); i++) {
            String catname=staticdata.alertcategory.get(i).getName();
            strCat+="&level1="+catname;
        }
        for (int i = 0; i < staticdata.alertclass.size(); i++) {
            // Classes are sent by ID here, while categories are sent by name.
            String classname = staticdata.alertclass.get(i).getID();
            strlevel2+="&level2="+classname;
        }
        String strurl = "https://services.schoolalerts.example/SchoolLineService/api/CategoryAssign/GetLevel3?schoolId=" + Shared.getString("schoolId") + strCat + strlevel2;
        strurl = strurl.replace(" ","%20");
        StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, strurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strToken) {
                        try {
                            stopProDialog();
                            JSONArray jsonarray = new JSONArray(strToken);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                AddAlertCategory addAlertCategory = new AddAlertCategory();
                                addAlertCategory.setID(jsonobject.getString("ID"));
                                addAlertCategory.setName(jsonobject.getString("Name"));
                                addAlertCategory.setSelected(true);
                                StuentSection.add(addAlertCategory);
                            }
                            if(StuentSection.size()==0){
                                chksection.setChecked(false);
                            }else{
                                chksection.setChecked(true);
                            }
                            staticdata.tot_section=StuentSection.size();
                            staticdata.alertsection=StuentSection;
                            getcountselectmenu("section");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        stopProDialog();
                    }
                }

        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonArrayRequest);
    }
    /**
     * Sends category names, class IDs and section IDs as level1, level2 and level3. tot_student is
     * always updated. staticdata.alertstudent is replaced only when at least one student returns;
     * an empty result just unchecks the box. The "student" type clears nothing below.
     */
    private void getStudent() {
        staticdata.tot_student=0;
        Stuent = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HttpStack stack = null;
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
            queue = Volley.newRequestQueue(getApplicationContext(), stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }

        String strsection="";
        String strlevel2="";
        String strCat="";
        for (int i = 0; i < staticdata.alertcategory.size(); i++) {
            String catname=staticdata.alertcategory.get(i).getName();
            strCat+="&level1="+catname;
        }

        for (int i = 0; i < staticdata.alertclass.size(); i++) {
            String classname = staticdata.alertclass.get(i).getID();
            strlevel2+="&level2="+classname;
        }

        for (int i = 0; i < staticdata.alertsection.size(); i++) {
            String sectionname=staticdata.alertsection.get(i).getID();
            strsection+="&level3="+sectionname;
        }

        String strurl = "https://services.schoolalerts.example/SchoolLineService/api/CategoryAssign/GetLevel4?schoolId=" + Shared.getString("schoolId") + strCat+strlevel2+strsection;
        strurl = strurl.replace(" ","%20");
        StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, strurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strToken) {
                        try {
                            stopProDialog();
                            JSONArray jsonarray = new JSONArray(strToken);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                AddAlertCategory addAlertCategory = new AddAlertCategory();
                                addAlertCategory.setID(jsonobject.getString("ID"));
                                addAlertCategory.setName(jsonobject.getString("Name"));
                                addAlertCategory.setSelected(true);

                                Stuent.add(addAlertCategory);
                            }
                            staticdata.tot_student=Stuent.size();
                            if(Stuent.size()==0){
                                chkstudent.setChecked(false);
                            }else{
                                chkstudent.setChecked(true);
                                staticdata.alertstudent =Stuent;
                            }
                            getcountselectmenu("student");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        stopProDialog();
                    }
                }

        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonArrayRequest);
    }
    /**
     * Loads every school user and keeps those whose RoleId matches, ignoring case, any selected
     * role. break stops at the first match, so each user is added once. With roles A and B and
     * users u1:A, u2:C and u3:B, u1 and u3 are kept and tot_staff is 2. An empty response skips
     * every update, so the box, count and list stay unchanged.
     */
    private void getStaffList() {
        staticdata.tot_staff=0;
        final ArrayList<AddAlertCategory> rolestaff = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HttpStack stack = null;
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
            queue = Volley.newRequestQueue(getApplicationContext(), stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }

        String strurl = "https://services.schoolalerts.example/SchoolLineService/api/School/GetSchoolUsersOnly?schoolId=" + Shared.getString("schoolId");
        StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, strurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strToken) {
                        stopProDialog();
                        try {
                            JSONArray jsonarray = new JSONArray(strToken);
                            if (jsonarray.length() != 0) {
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    AddAlertCategory addAlertCategory = new AddAlertCategory();
                                    addAlertCategory.setID(jsonobject.getString("userId"));
                                    addAlertCategory.setStaffuserid(jsonobject.getString("userId"));
                                    addAlertCategory.setStaffname(jsonobject.getString("Name"));
                                    addAlertCategory.setSelected(true);
                                    // With no selected role, no user is kept; the staff box
                                    // handler does not call this method in that case.
                                    if (staticdata.alertstudentrole.size() != 0) {
                                        for (int k = 0; k < staticdata.alertstudentrole.size(); k++) {
                                            if (jsonobject.getString("RoleId").equalsIgnoreCase(staticdata.alertstudentrole.get(k).getRoleId())) {
                                                rolestaff.add(addAlertCategory);
                                                break;
                                            }
                                        }
                                    }
                                }
                                staticdata.tot_staff=rolestaff.size();
                                if(rolestaff.size()==0){
                                    chkstaff.setChecked(false);
                                }else{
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
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        stopProDialog();
                    }
                }

        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonArrayRequest);
    }
    /**
     * First half of the startup chain: loads all school users, unfiltered, into allstaff. Success,
     * parse failure and network failure each call getAllStudentList, so the student fetch follows
     * however this one ends. The progress dialog started here is dismissed only by the student
     * fetch's callbacks. tot_staff is set to the full user count, and any later role-filtered
     * fetch overwrites it.
     */
    private void getAllStaffList() {
        staticdata.tot_staff=0;
        allstaff = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HttpStack stack = null;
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
            queue = Volley.newRequestQueue(getApplicationContext(), stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }

        String strurl = "https://services.schoolalerts.example/SchoolLineService/api/School/GetSchoolUsersOnly?schoolId=" + Shared.getString("schoolId");
        StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, strurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strToken) {
                        try {
                            JSONArray jsonarray = new JSONArray(strToken);
                            if (jsonarray.length() != 0) {
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    AddAlertCategory addAlertCategory = new AddAlertCategory();
                                    addAlertCategory.setID(jsonobject.getString("userId"));
                                    addAlertCategory.setStaffuserid(jsonobject.getString("userId"));
                                    addAlertCategory.setStaffname(jsonobject.getString("Name"));
                                    addAlertCategory.setSelected(true);
                                    allstaff.add(addAlertCategory);
                                }
                            }
                           staticdata.tot_staff=allstaff.size();
                            getAllStudentList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getAllStudentList();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        getAllStudentList();
                    }
                }

        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonArrayRequest);
    }
    /**
     * Second half of the startup chain. It shows no dialog of its own because getAllStaffList
     * already showed one, and both of its callbacks dismiss it. Students are keyed by Id, with
     * FullName as the name.
     */
    private void getAllStudentList() {
        allstudentarr = new ArrayList<>();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HttpStack stack = null;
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
            queue = Volley.newRequestQueue(getApplicationContext(), stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        String strurl = "https://services.schoolalerts.example/SchoolLineService/api/SchoolStudent/GetSchoolStudents?schoolId=" + Shared.getString("schoolId");
        StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, strurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strToken) {
                        stopProDialog();
                        try {
                            JSONArray jsonarray = new JSONArray(strToken);
                            if (jsonarray.length() != 0) {
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    AddAlertCategory addAlertCategory = new AddAlertCategory();
                                    addAlertCategory.setID(jsonobject.getString("Id"));
                                    addAlertCategory.setName(jsonobject.getString("FullName"));
                                    addAlertCategory.setSelected(true);
                                    allstudentarr.add(addAlertCategory);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        stopProDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonArrayRequest);
    }
    /**
     * Loads every role, with no school filter, and selects them all. Role IDs are stored through
     * setRoleId because getStaffList matches users against them. tot_studentrole is set to the
     * count so selectData can recognise a full selection; "roll" clears no other level.
     */
    private void getroll() {
        staticdata.tot_studentrole=0;
        roll = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HttpStack stack = null;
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
            queue = Volley.newRequestQueue(getApplicationContext(), stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }

        String strurl = "https://services.schoolalerts.example/SchoolLineService/api/Role/GetAllRoles";
        StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, strurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strToken) {

                        stopProDialog();
                        try {
                            JSONArray jsonarray = new JSONArray(strToken);
                            if (jsonarray.length() != 0) {
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    AddAlertCategory addAlertCategory = new AddAlertCategory();
                                    addAlertCategory.setRoleId(jsonobject.getString("RoleId"));
                                    addAlertCategory.setRoleName(jsonobject.getString("RoleName"));
                                    addAlertCategory.setSelected(true);
                                    roll.add(addAlertCategory);
                                }
                            }

                            if (roll.size() == 0) {
                                chkrole.setChecked(false);
                            } else {
                                chkrole.setChecked(true);
                            }
                            staticdata.tot_studentrole=roll.size();
                            staticdata.alertstudentrole=roll;
                            getcountselectmenu("roll");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        stopProDialog();
                    }
                }

        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonArrayRequest);
    }
    /**
     * Static nested fragment, so the framework can recreate it without an activity instance. It
     * reports back by writing the static publishdate and txtpublishdate. It always opens on
     * today's date in the device's dark theme, not on the date picked before.
     */
    public static class DatePickerDOB extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) { final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    AlertDialog.THEME_DEVICE_DEFAULT_DARK, this, year, month, day);
            return datePickerDialog; }

        /**
         * Starts from the current time, so only the date changes and the time of day is the moment
         * of picking. Month values are 0-based in both the picker and Calendar, so mm passes
         * through directly; index 2 shows as 03 in the label. Calendar.set defers recomputation
         * until getTime, so setting the month before the day does not roll over when today's day
         * number exceeds the chosen month's length.
         */
        public void onDateSet(DatePicker view, int yy, int mm, int dayOfMonth) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.MONTH, mm);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            c.set(Calendar.YEAR, yy);
            Date date = c.getTime();
            publishdate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date);
            String strFormateDate = new SimpleDateFormat("dd-MM-yyyy").format(date);
            txtpublishdate.setText(strFormateDate);

        }
    }
}
