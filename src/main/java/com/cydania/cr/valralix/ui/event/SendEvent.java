/*
 * Runs the screen where a user writes an event (title, message, publish date, optional start and
 * end date-times, attached files) and picks who receives it, then posts it to the server.
 * Recipients come from a category, class, section and student chain, from a role and staff chain,
 * or from whole-school, all-students and all-staff boxes. Selections are kept in static lists on
 * staticdata, which the list and attachment screens also edit. onResume and setSelectData read
 * those lists back when Shared.selectchange is set. Volley GET requests fill the lists, and
 * sending Base64-encodes the attachments and posts a JSON body from an AsyncTask.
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

public class SendEvent extends AppCompatActivity implements View.OnClickListener {
    /**
     * The spinner most recently made by startProDialog. stopProDialog can dismiss only the
     * instance held here, so it closes whichever one was created last.
     */
    ProgressDialog progressDialog;
    RelativeLayout rlback;
    TextView tv_header;
    LinearLayout llfileattech;
    TextView txtattechfilename;
    EditText txttitle, txtmessage;
    CheckBox check_pushnotification,check_sms;
    TextView tv_category, tv_studentclass, tv_section, tv_student, tv_role, tv_staff;
    /**
     * Static so that the static nested DatePickerDOB, which has no activity instance, can write
     * the chosen publish date into the label.
     */
    static TextView txtpublishdate;
    Button btn_send;
    LinearLayout llsclass,llsection,llstudent,llstudentrole,llstaff,llstartdatetime,llenddatetime;
    RelativeLayout rlcategory;
    /**
     * Static labels for the start and end date-times. Only tiemPicker writes them, after a time
     * has been chosen.
     */
    static TextView txtstartdatetime,txtenddatetime;
    /**
     * The dates picked for start and end, held until a time is chosen. They keep the clock time of
     * the moment the picker returned, so tiemPicker reads only their day part.
     */
    static Date StartDate=null,EndDate=null;

    /**
     * datetype records which field the next date-picker result belongs to ("publish", "start" or
     * "end") and is set just before a picker opens. publishdate keeps the pattern
     * yyyy-MM-dd'T'HH:mm:ss and is sent as PublishDate.
     */
    static String datetype = "", publishdate = "";
    /**
     * strStartDate and strEndDate stay empty until a time is picked. getSenteventParam fills any
     * empty one with the current time when it builds the request. The other strings here are only
     * reset to empty by setSelectData.
     */
    String streventcatlist = "", streventclasslist = "", streventsectionlist = "", streventstudentlist = "", streventstudentrolelist = "", streventstafflist = "",strStartDate="",strEndDate="";
    /**
     * responseform receives the raw server body on the background thread and is read in
     * onPostExecute. operationmenu is only spliced into the "Select ..." toast texts.
     */
    String responseform, operationmenu = "event";
    /**
     * Read by createDialog's OK button: when true, OK shows the success toast and closes the
     * screen; when false, OK only closes the dialog.
     */
    Boolean regFlag = false;
    /**
     * Base64 text of each attachment, in the same order as staticdata.eventattechfile. Index i
     * here pairs with attachment i when the Attachments array is built.
     */
    ArrayList<String> filetostringarr;
    /**
     * allstudentarr and allstaff hold the whole-school lists loaded at start-up and are used for
     * the all-students, all-staff and whole-school boxes. The other lists are filled by the
     * per-level loaders and then handed to staticdata.
     */
    ArrayList<AddAlertCategory> Categoriesarr, StudentClasssarr, StuentSection, Stuent, allstudentarr, roll, allstaff;
    /**
     * The checkboxes beside each level mean "select all at this level". Checking one loads that
     * level's full list and marks every entry as selected.
     */
    CheckBox chkappcategory, chksclass,chksection,chkstudent,chkallstudent,chkallstaff,chkwholesk,chkrole,chkstaff;

    /**
     * Hour and minute last shown or picked in the time dialog. tiemPicker resets them to the
     * current time each time it opens.
     */
    static int mHour,mMinute;
    TimePickerDialog timePickerDialog;
    /**
     * Reset to empty by getcountselectmenu every time it refreshes the labels.
     */
    String stralertcatlist = "", stralertclasslist = "", stralertsectionlist = "", stralertstudentlist = "",stralertstudentrolelist = "", stralertstafflist = "";

    /**
     * When Shared.selectchange is set, the flag is cleared before setSelectData runs, so a later
     * resume with no new change does not apply the lists again. The attachment label is refreshed
     * on every resume because the attachment screen edits staticdata.eventattechfile directly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Shared.selectchange) {
            Shared.selectchange = false;
            setSelectData();
        }
        if (staticdata.eventattechfile.size() != 0)
            txtattechfilename.setText("Selected (" + staticdata.eventattechfile.size()+ ")");
        else
            txtattechfilename.setText("");
    }

    /**
     * Updates the labels and the select-all boxes from the level that a list screen last edited,
     * named by staticdata.srtcategorylisttype. The checks run one after another, and each block
     * rewrites the type, so control falls through to lower levels. "Class" becomes "Section", then
     * "Student", so three blocks run. "Category" jumps straight to the Student block. "Role" and
     * "Staff" run alone.
     */
    private void setSelectData() {
        if (staticdata.srtcategorylisttype.toString().equals("Category")) {
            // A new category choice clears the class list and its label. The type is set to
            // "Student", so the Student block below still runs on the current student list.
            staticdata.srtcategorylisttype = "Student"; staticdata.eventclass = new ArrayList<>(); tv_studentclass.setText("");
            if (staticdata.eventcategory.size() != 0) {
                chksclass.setChecked(false);
                streventcatlist = "";
                tv_category.setText("Selected (" + staticdata.eventcategory.size() + ")");
                // A select-all box ends up ticked only when every loaded entry is chosen. With 5
                // categories loaded, 5 chosen ticks chkappcategory and 4 chosen clears it.
                // tot_category is the total the last category load recorded.
                if(staticdata.eventcategory.size()==staticdata.tot_category)
                    chkappcategory.setChecked(true);else chkappcategory.setChecked(false);
            } else {
                streventcatlist = ""; tv_category.setText(""); chkappcategory.setChecked(false); chksclass.setChecked(false); staticdata.eventclass = new ArrayList<>(); tv_studentclass.setText("");
            }
        }
        // A class change clears the section list. It then hands on to "Section", which in turn
        // clears the student list.
        if (staticdata.srtcategorylisttype.toString().equals("Class")) {
            staticdata.srtcategorylisttype = "Section"; staticdata.eventsection = new ArrayList<>(); tv_section.setText("");
            if (staticdata.eventclass.size() != 0) {
                chksection.setChecked(false);
                streventclasslist = "";
                tv_studentclass.setText("Selected (" + staticdata.eventclass.size() + ")");
                if(staticdata.eventclass.size()==staticdata.tot_class)
                    chksclass.setChecked(true);else chksclass.setChecked(false);
            } else {
                chksection.setChecked(false); staticdata.eventsection = new ArrayList<>(); tv_section.setText("");
                streventclasslist = ""; tv_studentclass.setText("");chksclass.setChecked(false);
            }
        }
        // A section change clears the student list and hands on to "Student", which then relabels
        // the now-empty student level.
        if (staticdata.srtcategorylisttype.toString().equals("Section")) {
            staticdata.srtcategorylisttype = "Student";staticdata.eventstudent=new ArrayList<>();tv_student.setText("");
            if (staticdata.eventsection.size() != 0) {
                chkstudent.setChecked(false);
                tv_section.setText("Selected (" + staticdata.eventsection.size() + ")");
                streventsectionlist = "";
                if(staticdata.eventsection.size()==staticdata.tot_section)
                    chksection.setChecked(true);else chksection.setChecked(false);
            } else {
                chkstudent.setChecked(false);staticdata.eventstudent=new ArrayList<>();tv_student.setText("");
                streventsectionlist = "";tv_section.setText("");chksection.setChecked(false);
            }
        }
        if (staticdata.srtcategorylisttype.toString().equals("Student")) {
            if (staticdata.eventstudent.size() != 0) {
                streventstudentlist = "";
                tv_student.setText("Selected (" + staticdata.eventstudent.size() + ")");
                if(staticdata.eventstudent.size()==staticdata.tot_student)
                    chkstudent.setChecked(true);else chkstudent.setChecked(false);
            } else {
                streventstudentlist = "";
                tv_student.setText("");chkstudent.setChecked(false);
            }
        }

        // Roles and staff form their own pair. Any role change drops the staff choice, because the
        // staff list is filtered by the chosen roles.
        if (staticdata.srtcategorylisttype.toString().equals("Role")) {
            if (staticdata.eventstudentrole.size() != 0) {
                streventstudentrolelist = "";
                tv_role.setText("Selected (" + staticdata.eventstudentrole.size() + ")");
                tv_staff.setText(""); staticdata.eventstaff=new ArrayList<>();chkstaff.setChecked(false);
                if(staticdata.eventstudentrole.size()==staticdata.tot_studentrole)
                    chkrole.setChecked(true);else chkrole.setChecked(false);
            } else {
                streventstudentrolelist = "";tv_role.setText(""); chkrole.setChecked(false);tv_staff.setText(""); staticdata.eventstaff=new ArrayList<>();chkstaff.setChecked(false);
            }
        }
        // The staff block only relabels and re-checks. No lower level depends on staff.
        if (staticdata.srtcategorylisttype.toString().equals("Staff")) {
            if (staticdata.eventstaff.size() != 0) {
                streventstafflist = "";
                tv_staff.setText("Selected (" + staticdata.eventstaff.size() + ")");
                if(staticdata.eventstaff.size()==staticdata.tot_staff)
                chkstaff.setChecked(true);else chkstaff.setChecked(false);
            } else {
                streventstafflist = "";tv_staff.setText(""); chkstaff.setChecked(false);
            }
        }

        // Repeats the attachment label refresh so it also happens when setSelectData is called
        // from the back button.
        if (staticdata.eventattechfile.size() != 0)
            txtattechfilename.setText("Selected (" + staticdata.eventattechfile.size()+ ")");
        else
            txtattechfilename.setText("");
    }

    /**
     * Each static selection list is replaced before the views are built, so choices from an
     * earlier visit to this screen do not carry over. An empty srtcategorylisttype matches no
     * block in setSelectData until a list screen sets it. initview must run first because
     * setdefaultdta and the loaders write to its views. getAllStaffList starts the whole-school
     * staff then student loading chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_new_event);
        staticdata.srtcategorylisttype = "";staticdata.eventcategory = new ArrayList<>();staticdata.eventclass = new ArrayList<>();
        staticdata.eventsection = new ArrayList<>();staticdata.eventstudent = new ArrayList<>();staticdata.eventstudentrole = new ArrayList<>();
        staticdata.eventstaff = new ArrayList<>();staticdata.eventattechfile = new ArrayList<>();initview();getAllStaffList();setdefaultdta();
    }

    /**
     * When the stored user section id is not empty, the screen starts with one category named
     * "Classes", the user's class id and the user's section id already chosen. Each label then
     * reads "Selected (1)". The name "Classes" matters: with exactly that single category, onClick
     * builds the class list locally instead of calling the server.
     */
    private void setdefaultdta() {
        if (!Shared.getString("UserSectionsId").equalsIgnoreCase("")) {
            //Category
            AddAlertCategory addalertcateg = new AddAlertCategory();
            addalertcateg.setID("Classes"); addalertcateg.setSelected(true); addalertcateg.setName("Classes");staticdata.eventcategory.add(addalertcateg);
            String tocategcount = "Selected (" + staticdata.eventcategory.size() + ")"; tv_category.setText(tocategcount);
            //Class
            String cid= Shared.getString("UserClassesId");
            AddAlertCategory sclassaddalert = new AddAlertCategory();
            sclassaddalert.setID(cid); sclassaddalert.setSelected(true); sclassaddalert.setName("");staticdata.eventclass.add(sclassaddalert);
            String toscncount = "Selected (" + staticdata.eventclass.size() + ")"; tv_studentclass.setText(toscncount);
            //Section
            String sid= Shared.getString("UserSectionsId");
            AddAlertCategory sectionaddalert = new AddAlertCategory();
            sectionaddalert.setID(sid); sectionaddalert.setSelected(true); sectionaddalert.setName("");staticdata.eventsection.add(sectionaddalert);
            String tosectioncount = "Selected (" + staticdata.eventsection.size() + ")"; tv_section.setText(tosectioncount);
        }
    }

    /**
     * Looks up every view and routes all clicks to this activity's onClick, which tells sources
     * apart by identity. Push notification starts checked and SMS unchecked. Both boxes feed the
     * query string and the JSON flags at send time.
     */
    private void initview() {
        txttitle = findViewById(R.id.txttitle);
        txtmessage = findViewById(R.id.txtmessage);
        check_pushnotification = findViewById(R.id.check_pushnotification);check_pushnotification.setChecked(true);
        check_sms = findViewById(R.id.check_sms);check_sms.setChecked(false);
        tv_category = findViewById(R.id.tv_category);
        tv_studentclass= findViewById(R.id.tv_studentclass);
        tv_section = findViewById(R.id.tv_section);
        tv_student = findViewById(R.id.tv_student);
        tv_role = findViewById(R.id.tv_role);
        tv_staff = findViewById(R.id.tv_staff);
        txtattechfilename = findViewById(R.id.txtattechfilename);
        txtpublishdate = findViewById(R.id.txtpublishdate);
        btn_send = findViewById(R.id.btn_send);
        llfileattech = findViewById(R.id.llfileattech);
        rlcategory= findViewById(R.id.rlcategory);
        llsclass= findViewById(R.id.llsclass);
        llsection= findViewById(R.id.llsection);
        llstudent= findViewById(R.id.llstudent);
        llstudentrole= findViewById(R.id.llstudentrole);
        llstaff= findViewById(R.id.llstaff);
        // The header text also serves as the title of every dialog shown by createDialog.
        tv_header = findViewById(R.id.tv_header);tv_header.setText("Create New " + staticdata.selectskoolMenu.getTitle());
        rlback = findViewById(R.id.rlback);
        llstartdatetime = findViewById(R.id.llstartdatetime);llenddatetime = findViewById(R.id.llenddatetime);
        txtstartdatetime = findViewById(R.id.txtstartdatetime);txtenddatetime = findViewById(R.id.txtenddatetime);

        chkappcategory = findViewById(R.id.chkappcategory);
        chksclass = findViewById(R.id.chksclass);
        chksection = findViewById(R.id.chksection);
        chkstudent = findViewById(R.id.chkstudent);
        chkwholesk= findViewById(R.id.chkwholesk);chkwholesk.setChecked(false);
        chkallstudent = findViewById(R.id.chkallstudent);chkallstudent.setChecked(false);
        chkallstaff= findViewById(R.id.chkallstaff);chkallstaff.setChecked(false);
        chkrole= findViewById(R.id.chkrole);chkrole.setChecked(false);
        chkstaff= findViewById(R.id.chkstaff);chkstaff.setChecked(false);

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

        // The default publish date is now. publishdate keeps the full time of day, while the label
        // shows only the day as dd-MM-yyyy.
        Date toaday=new Date();
        publishdate=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(toaday);

        String displayDate = new SimpleDateFormat("dd-MM-yyyy").format(toaday);
        txtpublishdate.setText(displayDate);

        // let the message field scroll inside the scrolling parent
        txtmessage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is on the message field, the parent may not take the gesture.
                // ACTION_UP gives control back to the parent. Returning false lets the EditText
                // still handle the touch itself.
                if (v.getId() ==R.id.txtmessage) {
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
     * A single click handler. It compares v against each stored view, so a view must be stored in
     * a field by initview for its branch to be reachable.
     */
    @Override
    public void onClick(View v) {
        // Applies any pending change from a list screen before closing, in the same way onResume
        // would.
        if (v == rlback) {
            if (Shared.selectchange) {
                Shared.selectchange = false;setSelectData();
            }finish();
        }  else if(v==chkrole){
            chkstaff.setChecked(false);staticdata.eventstaff = new ArrayList<>();tv_staff.setText("");
            if(chkrole.isChecked())
                getroll();else {staticdata.eventstudentrole = new ArrayList<>();tv_role.setText("");}
        } else if(v==chkstaff){
            // Staff can only be chosen after at least one role. Otherwise the box is forced back
            // off, with a toast naming the missing role.
            if (staticdata.eventstudentrole.size() == 0) {
                chkstaff.setChecked(false); Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Role", Toast.LENGTH_LONG).show(); tv_staff.setText("");staticdata.eventstaff = new ArrayList<>();
            } else if(chkstaff.isChecked())
                getStaffList(); else {staticdata.eventstaff = new ArrayList<>();tv_staff.setText("");}
        }
        else if(v==chkwholesk) {
            if(chkwholesk.isChecked()) {
                chkallstudent.setChecked(true); chkallstaff.setChecked(true);
            } else { chkallstudent.setChecked(false);chkallstaff.setChecked(false);}
        }else if(v==chkallstudent) {
            if(chkallstudent.isChecked()) {
                if(chkallstaff.isChecked()) chkwholesk.setChecked(true);
            } else chkwholesk.setChecked(false);
        }else if(v==chkallstaff) {
            if(chkallstaff.isChecked()) {
                if(chkallstudent.isChecked()) chkwholesk.setChecked(true);
            } else chkwholesk.setChecked(false);
        }
        else if(v==chkappcategory) {ClearSubCategory("Category");if (!chkallstudent.isChecked()) {if (chkappcategory.isChecked()) getCategoryList();else {staticdata.eventcategory = new ArrayList<>();tv_category.setText("");}}
        } else if(v==chksclass){
            // Class needs a category label. Without one the toast shows and the box and class list
            // are cleared. The label text, not the list, is what is tested.
            ClearSubCategory("Class");
            if(tv_category.getText().toString().trim().equals(""))
            { Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Category", Toast.LENGTH_LONG).show(); chksclass.setChecked(false);tv_studentclass.setText("");staticdata.eventclass = new ArrayList<>();}
            else if(chksclass.isChecked()){
                // With exactly one category named "Classes" (any case), the class list is built
                // from Shared.appclasslist with every class selected, and no request is sent.
                // Every other category choice fetches classes from the server through
                // getStudentclass.
                if(staticdata.eventcategory!=null && staticdata.eventcategory.size()==1){
                    if(staticdata.eventcategory.get(0).getName().equalsIgnoreCase("Classes")){
                        StudentClasssarr = new ArrayList<>();
                        for(int i=0;i< Shared.appclasslist.size();i++) {
                            AddAlertCategory addalertcateg = new AddAlertCategory();addalertcateg.setID(""+Shared.appclasslist.get(i).getId());addalertcateg.setName(""+Shared.appclasslist.get(i).getClassName());addalertcateg.setSelected(true);StudentClasssarr.add(addalertcateg);
                        }staticdata.tot_class=StudentClasssarr.size();staticdata.eventclass= StudentClasssarr; getcountselectmenu("class");
                    } else getStudentclass(); }else getStudentclass();} else {staticdata.eventclass = new ArrayList<>();tv_studentclass.setText("");}
        } else if(v==chksection){
            // Section needs a class label. Checking it fetches every section for the chosen
            // categories and classes.
            ClearSubCategory("Section");
            if(tv_studentclass.getText().toString().trim().equals(""))
            { Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Class", Toast.LENGTH_LONG).show(); chksection.setChecked(false);tv_section.setText("");staticdata.eventsection = new ArrayList<>();}
            else if(chksection.isChecked()) getStudentSection(); else {staticdata.eventsection = new ArrayList<>();tv_section.setText("");}
        } else if(v==chkstudent) {
            // Student needs a section label. Unchecking empties the student list and its label.
            if (tv_section.getText().toString().trim().equals("")) {
                staticdata.eventstudent = new ArrayList<>(); Toast.makeText(getApplicationContext(), "Select " + operationmenu + " Section", Toast.LENGTH_LONG).show(); chkstudent.setChecked(false); tv_student.setText("");
            } else if (chkstudent.isChecked()) getStudent(); else {staticdata.eventstudent = new ArrayList<>();tv_student.setText("");}
        } else if(v==llfileattech){
            Intent intent=new Intent(SendEvent.this, EventAttachFile.class);
            intent.putExtra("isupdate", "false");
            startActivity(intent);
        } else if (v == rlcategory) {
            Intent intent=new Intent(SendEvent.this, EventCategoryList.class);
            intent.putExtra("type", "Category"); startActivity(intent);
        } else if (v == llsclass) {
            // The class screen opens only after a category is chosen, going by the category label
            // text.
            if (tv_category.getText().toString().trim().equals(""))
                Toast.makeText(getApplicationContext(), "Select event Category", Toast.LENGTH_LONG).show();
            else {
                Intent intent=new Intent(SendEvent.this, EventCategoryList.class);
                intent.putExtra("type", "Class");startActivity(intent);
            }
        }else if (v == llsection) {
            // The section screen needs both a category and a class label. The first missing one is
            // reported.
            if (tv_category.getText().toString().trim().equals(""))
                Toast.makeText(getApplicationContext(), "Select event Category", Toast.LENGTH_LONG).show();
            else if (tv_studentclass.getText().toString().trim().equals(""))
                Toast.makeText(getApplicationContext(), "Select event Class", Toast.LENGTH_LONG).show();
            else {
                Intent intent=new Intent(SendEvent.this, EventCategoryList.class);
                intent.putExtra("type", "Section");startActivity(intent);
            }
        }else if (v == llstudent) {
            if (tv_category.getText().toString().trim().equals(""))
                Toast.makeText(getApplicationContext(), "Select event Category", Toast.LENGTH_LONG).show();
            else if (tv_studentclass.getText().toString().trim().equals(""))
                Toast.makeText(getApplicationContext(), "Select event Class", Toast.LENGTH_LONG).show();
            else if (tv_section.getText().toString().trim().equals(""))
                Toast.makeText(getApplicationContext(), "Select event Section", Toast.LENGTH_LONG).show();
            else {
                Intent intent=new Intent(SendEvent.this, EventCategoryList.class);
                intent.putExtra("type", "Student");startActivity(intent);
            }
        }else if (v == llstudentrole) {
            Intent intent=new Intent(SendEvent.this, EventCategoryList.class);
            intent.putExtra("type", "Role");startActivity(intent);
        }else if (v == llstaff) {
            if (tv_role.getText().toString().trim().equals(""))
                Toast.makeText(getApplicationContext(), "Select Role", Toast.LENGTH_LONG).show();
            else {
                Intent intent = new Intent(SendEvent.this, EventCategoryList.class);
                intent.putExtra("type", "Staff");startActivity(intent);
            }
        } else if (v == txtpublishdate) {
            datetype = "publish";
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(SendEvent.this, pickerListener, mYear, mMonth, mDay);
            datePickerDialog.show();
        } else if (v == llstartdatetime) {
            datetype="start";
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(SendEvent.this, pickerListener, mYear, mMonth, mDay);
            datePickerDialog.show();
        } else if (v == llenddatetime) {
            datetype="end";
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(SendEvent.this, pickerListener, mYear, mMonth, mDay);
            datePickerDialog.show();
        } else if (v == btn_send) {
            if (txttitle.getText().toString().trim().equals(""))
                Toast.makeText(getApplicationContext(), "Enter event Title", Toast.LENGTH_LONG).show();
            else if (txtmessage.getText().toString().trim().equals(""))
                Toast.makeText(getApplicationContext(), "Enter event Message", Toast.LENGTH_LONG).show();
            else if (txtpublishdate.getText().toString().trim().equals(""))
                Toast.makeText(getApplicationContext(), "Select event Publish Date", Toast.LENGTH_LONG).show();
            else  {
                // The spinner stays up until onPostExecute or until a file read fails.
                startProDialog();
                filetostringarr = new ArrayList<>();
                // Attachments are encoded on the UI thread. Sendevent runs once, after the last
                // file: with 3 files it fires at i == 2. A read failure stops the loop, so nothing
                // is sent.
                if (staticdata.eventattechfile.size() != 0) {
                    for (int i = 0; i < staticdata.eventattechfile.size(); i++)
                    {
                        try {
                            String stringeventattech = convertfiletostring(staticdata.eventattechfile.get(i).getFilespath());
                            filetostringarr.add(stringeventattech);
                            if ((staticdata.eventattechfile.size() - 1) == i){
                                Sendevent();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            stopProDialog();
                            Toast.makeText(getApplicationContext(), "Could not read attached file", Toast.LENGTH_LONG).show();
                            break;
                        }
                    }
                } else
                { Sendevent();  }
            }
        }
    }


    /**
     * A dialog-fragment date picker in the dark device theme. It writes to the same static fields
     * as pickerListener. Unlike pickerListener, a start or end date here does not open the time
     * picker and does not set the start or end strings.
     */
    public static class DatePickerDOB extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK, this, year, month, day);
            return dialog;
        }

        /**
         * The Calendar starts at now, and only year, month and day are replaced, so the stored
         * Date keeps the current clock time.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar n = Calendar.getInstance();
            n.set(Calendar.MONTH, month);
            n.set(Calendar.DAY_OF_MONTH, day);
            n.set(Calendar.YEAR, year);
            Date toaday_dt = n.getTime();
            if (datetype.equals("publish")) {
                publishdate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(toaday_dt);
                String displayDate = new SimpleDateFormat("dd-MM-yyyy").format(toaday_dt);
                txtpublishdate.setText(displayDate);
            }else if(datetype.equals("start")){
                StartDate=toaday_dt;
            }else if(datetype.equals("end")){
                EndDate=toaday_dt;
            }
        }
    }

    /**
     * Handles every date picker opened from onClick. A publish date is stored and shown at once. A
     * start or end date is held in StartDate or EndDate, and tiemPicker is opened to finish the
     * value.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Starting from now and setting only year, month and day keeps the current hour and
            // minute. For a publish date that time goes into publishdate as is.
            Calendar n = Calendar.getInstance();
            n.set(Calendar.MONTH, monthOfYear);
            n.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            n.set(Calendar.YEAR, year);
            Date toaday_dt = n.getTime();
            if (datetype.equals("publish")) {
                publishdate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(toaday_dt);
                String displayDate = new SimpleDateFormat("dd-MM-yyyy").format(toaday_dt);
                txtpublishdate.setText(displayDate);
            }else if(datetype.equals("start")){
                StartDate=toaday_dt;tiemPicker();
            }else if(datetype.equals("end")){
                EndDate=toaday_dt;tiemPicker();
            }
        }
    };
    // File
    private String convertfiletostring(String attechFile) throws IOException {
        // Reads the whole file into memory and Base64-encodes it with commons-codec in unchunked
        // form, so the text has no line breaks. Every 3 bytes become 4 characters, so a 300 KB
        // file gives about 400 KB of text. An IOException from the read reaches the caller.
        File file = new File(attechFile);byte[] bytes = loadFile(file);byte[] encoded = Base64.encodeBase64(bytes);String encodedString = new String(encoded);return encodedString;
    }
    /**
     * Sizes the buffer from file.length() cast to int. It reads until the buffer is full or read
     * returns -1. For a 10-byte file, reads of 4 and then 6 bytes fill it. If end of stream comes
     * early, it throws with the file name.
     */
    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);long length = file.length();byte[] bytes = new byte[(int)length];int offset = 0;int numRead = 0; while (offset < bytes.length
                && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
            offset += numRead;
        } if (offset < bytes.length) {
            throw new IOException("Could not completely read file "+file.getName());
        } is.close();return bytes;
    }
    // Send event
    public void Sendevent() {
        // From API 11 on, the task runs on the thread pool so it does not wait behind other
        // AsyncTasks on the default serial executor. Older versions use plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {new SendeventService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);} else {new SendeventService().execute();}
    }

    /**
     * Builds the request body from the form, the selections and the encoded files. accumulate acts
     * like put here because each key is added only once. CreatedOn and LastModifiedOn share one
     * timestamp in the device locale.
     */
    public JSONObject getSenteventParam() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.accumulate("CreatedBy", ""+ Shared.getString("appuserId"));
            jObj.accumulate("CreatedByName", ""+ Shared.getString("username"));
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String toaday_dt = sdf.format(new Date());
            jObj.accumulate("CreatedOn", toaday_dt);
            jObj.accumulate("Description", ""+txtmessage.getText().toString().trim());
            jObj.accumulate("IsActive", true);
            jObj.accumulate("IsDeleted", false);
            jObj.accumulate("IsScheduled", false);
            jObj.accumulate("ItemId", "");
            jObj.accumulate("ItemUrl", "");
            jObj.accumulate("LastModifiedBy", ""+Shared.getString("appuserId"));
            jObj.accumulate("LastModifiedByName", ""+Shared.getString("username"));
            jObj.accumulate("LastModifiedOn", toaday_dt);
            JSONArray attechfilearray = new JSONArray();
            // Relies on filetostringarr holding one entry for every attachment. The send path
            // ensures this by calling Sendevent only after the last file has been encoded.
            for (int i = 0; i < staticdata.eventattechfile.size(); i++) {
                JSONObject attachobj = new JSONObject();
                attachobj.put("Id", ""); attachobj.put("ItemId", "");
                attachobj.put("Attachment", ""+filetostringarr.get(i));
                attachobj.put("AttachmentName", ""+staticdata.eventattechfile.get(i).getFilename());
                attechfilearray.put(attachobj);
            }
            jObj.put("Attachments", attechfilearray);
            // Levels 1 to 3 are always sent as empty arrays. Only Level4Selection carries
            // recipient IDs.
            jObj.put("Level1Selection", new JSONArray());
            jObj.put("Level2Selection", new JSONArray());
            jObj.put("Level3Selection", new JSONArray());
            JSONArray arrylevel4selection = new JSONArray();
            // Recipient precedence: whole school, then all staff, then all students, then the
            // explicit student and staff choices. Whole school lists every student ID first and
            // then every staff user ID. The whole-school lists come from the start-up chain, not
            // from the category picks.
            if(chkwholesk.isChecked()){
                ArrayList<AddAlertCategory> allarr=new ArrayList<>();allarr.addAll(allstudentarr);allarr.addAll(allstaff);
                for (int i = 0; i < allarr.size(); i++) {
                    arrylevel4selection.put(allarr.get(i).getID());
                }
            }else if(chkallstaff.isChecked()){
                ArrayList<AddAlertCategory> arrstaf=new ArrayList<>();
                arrstaf.addAll(allstaff);
                for (int i = 0; i < arrstaf.size(); i++) {
                    arrylevel4selection.put(arrstaf.get(i).getID());
                }
            }else if(chkallstudent.isChecked()){
                ArrayList<AddAlertCategory> arrstud=new ArrayList<>();arrstud.addAll(allstudentarr);
                for (int i = 0; i < arrstud.size(); i++) {
                    arrylevel4selection.put(arrstud.get(i).getID());
                }
            }
            else{
                ArrayList<AddAlertCategory> allarr=new ArrayList<>();
                allarr.addAll(staticdata.eventstudent);allarr.addAll(staticdata.eventstaff);
                for (int i = 0; i < allarr.size(); i++) {
                    arrylevel4selection.put(allarr.get(i).getID());
                }
            }
            jObj.put("Level4Selection", arrylevel4selection);
            // The menu id and title come from staticdata.selectskoolMenu, which the header also
            // uses.
            jObj.accumulate("MenuId", ""+staticdata.selectskoolMenu.getMenu_core_id());
            jObj.accumulate("PublishDate", publishdate);
            JSONObject schedel = new JSONObject();
            schedel.accumulate("ID", "");schedel.accumulate("Item", "");

            // An unpicked start or end becomes now, in yyyy-MM-dd'T'HH:mm:ss. The value is stored
            // back into the field, so a second build of the body reuses it.
            if(strStartDate.equals("")){strStartDate=changedateformat("yyyy-MM-dd'T'HH:mm:ss",new Date());}
            if(strEndDate.equals("")){strEndDate=changedateformat("yyyy-MM-dd'T'HH:mm:ss",new Date());}
            schedel.accumulate("StartDate", strStartDate );
            schedel.accumulate("EndDate", strEndDate );
            jObj.put("ScheduleDetail", schedel);
            // These two flags follow the same checkboxes that SendeventService reads to build the
            // PushNotified and sendSMS query values.
            if (check_pushnotification.isChecked()) {
                jObj.accumulate("SendPushNitification", true);
            } else {
                jObj.accumulate("SendPushNitification", false);
            }
            if (check_sms.isChecked()) {
                jObj.accumulate("SendSMS", true);
            } else {
                jObj.accumulate("SendSMS", false);
            }
            jObj.accumulate("Title", ""+txttitle.getText().toString().trim());
            jObj.accumulate("Views", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj;
    }

    /**
     * Posts the event body off the UI thread and reports the result on it. GET, POST and DELETE
     * pick a branch in makeServiceCall. responseCode is written by makeServiceCall and read in
     * onPostExecute. The progressDialog field here hides the outer one, and the outer
     * stopProDialog is what closes the spinner.
     */
    class SendeventService extends AsyncTask<Void, Void, Void> {
        private int GET = 1, POST = 2, DELETE = 3;
        private int responseCode;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The query string follows the two checkboxes, for example push checked and SMS unchecked
         * gives PushNotified=true&sendSMS=false. The body comes from getSenteventParam. Any
         * exception is printed, and responseform then keeps its earlier value.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                String url="";
                if(check_pushnotification.isChecked()){url="https://api.school-service.example/SchoolLineService/api/Items/AddWithFilter?PushNotified=true"; } else url="https://api.school-service.example/SchoolLineService/api/Items/AddWithFilter?PushNotified=false";
                if(check_sms.isChecked()){url+="&sendSMS=true";} else url+="&sendSMS=false";
                responseform = makeServiceCall(url, POST, null, getSenteventParam().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Alerts.isSuccess judges the status code and body. A body wrapped in double quotes counts
         * as sent: it shows a toast and closes the screen. Any other accepted body is shown in a
         * dialog. The spinner is dismissed in every case.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (Alerts.isSuccess(responseCode, responseform)) {
                if (responseform.startsWith("\"") && responseform.endsWith("\"")) {
                    Toast.makeText(getApplicationContext(), "Successfully Send " + staticdata.selectskoolMenu.getTitle(), Toast.LENGTH_LONG).show();finish();
                } else {
                    createDialog(responseform);
                }
            }
            stopProDialog();
        }

        /**
         * For a status other than 200 or 201: a null body or a recognised error is reported and
         * gives false, and any other body is shown raw and also gives false. For 200 or 201 it
         * gives true only when the body is present and has neither "Message" nor "error" in it.
         */
        public boolean isSuccess(String result) {
            if (responseCode != 200 && responseCode != 201) {
                if (isNullResponse(result))
                    return false;
                if (isErrorMessage(result))
                    return false;
                createDialog(result);
                return false;
            } else {

                if (isNullResponse(result))
                    return false;
                if (isErrorMessage(result))
                    return false;
                else
                    return true;
            }
        }

        /**
         * Tests for the substring "Message" first and "error" second, and shows a dialog when
         * either is found. With "ModelState" present, only the text between the first "[" and the
         * first "]" is kept. For example "A","B" becomes two lines, " A " and " B ", and is then
         * trimmed at the ends.
         */
        public boolean isErrorMessage(String result) {

            if (result.contains("Message")) {
                String res = JSON.getSingleItem(result, "Message");
                if (result.contains("ModelState")) {
                    res = JSON.getSingleItem(result, "ModelState");
                    res = res.substring(res.indexOf("[") + 1, res.indexOf("]"));
                    res = res.replace(',', '\n');
                    res = res.replace('"', ' ');
                    res = res.trim();
                }
                createDialog(res);
                return true;
            } else if (result.contains("error")) {
                String res = JSON.getSingleItem(result, "error");
                createDialog(res);
                return true;
            } else return false;
        }

        /**
         * A null body means no response was read. It is reported as a connection problem and stops
         * the other checks before they touch the string.
         */
        public boolean isNullResponse(String result) {

            if (result == null) {
                createDialog("Unable to process your request, please check your internet connection.");
                return true;
            } else return false;

        }

        /**
         * Reads the connection body as UTF-8 line by line and appends "\n" after each line, so any
         * non-empty result ends with a newline.
         */
        public String getInputStream(HttpURLConnection connection) throws IOException {
            String line = "";
            String result = "";
            BufferedReader reader;

            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));

            while ((line = reader.readLine()) != null) {
                result += line + "\n";
            }

            reader.close();
            return result;
        }

        /**
         * A new DefaultHttpClient is made for each call. Only POST sends the Authorization header,
         * built from the stored token type and access token joined by one space. For POST, form
         * params take priority over paramJson. GET appends params after "?". DELETE appends the
         * encoded params to the URL as given.
         */
        public String makeServiceCall(String reqUrl, int method, List<NameValuePair> params, String paramJson) {
            String response = null;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = null;
                if (method == POST) {
                    HttpPost httpPost = new HttpPost(reqUrl);
                    String authoriztokn = Shared.getString("token_type")+" "+Shared.getString("access_token");
                    httpPost.setHeader("Authorization", "" + authoriztokn);
                    if (params != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    } else if (paramJson != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new StringEntity(paramJson, "UTF-8"));
                    }
                    httpResponse = httpClient.execute(httpPost);
                } else if (method == GET) {

                    if (params != null) {
                        String paramString = URLEncodedUtils.format(params, "utf-8");
                        reqUrl += "?" + paramString;
                    }
                    HttpGet httpGet = new HttpGet(reqUrl);
                    httpResponse = httpClient.execute(httpGet);

                } else if (method == DELETE) {
                    if (params != null) {
                        HttpDelete httpDelete = new HttpDelete(reqUrl + URLEncodedUtils.format(params, "UTF-8"));
                        httpResponse = httpClient.execute(httpDelete);
                    } else {
                        HttpDelete httpDelete = new HttpDelete(reqUrl);
                        httpResponse = httpClient.execute(httpDelete);
                    }
                }

                // The body is read before the status code. On any exception the response becomes
                // the exception's simple class name, such as "UnknownHostException", and
                // responseCode keeps its last value, which is 0 before the first success.
                response = EntityUtils.toString(httpResponse.getEntity());
                responseCode = httpResponse.getStatusLine().getStatusCode();

            } catch (UnsupportedEncodingException e) {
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
     * Uses the header text as the title, so every message is labelled "Create New" plus the menu
     * title.
     */
    public void createDialog(String message) {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setIcon(R.drawable.ic_appicon);
        build.setTitle(tv_header.getText().toString());
        build.setMessage(message);
        build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                if (regFlag) {
                    Toast.makeText(getApplicationContext(), "Successfully Send " + staticdata.selectskoolMenu.getTitle(), Toast.LENGTH_LONG).show();finish();
                } else {
                    arg0.cancel();
                }
            }
        });
        build.show();
    }

    /**
     * Each call makes and shows a new spinner that cannot be cancelled and replaces the stored
     * reference. Nested loaders therefore each show their own spinner.
     */
    public void startProDialog() {
        if (progressDialog != null) progressDialog = null;progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);progressDialog.setMessage("Loading ... please wait for some time");progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);progressDialog.show();
    }

    /**
     * Does nothing when no spinner exists or the stored one is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Formats in the device's default locale using the given pattern.
     */
    private String changedateformat(String NEWD_, Date dateinput){
        return new SimpleDateFormat(NEWD_).format(dateinput);
    }

    /**
     * Opens a 12-hour time picker at the current time to complete the start or end value. The time
     * is written with "HH:mm a", so hour 14 and minute 5 give "14:05 PM" in an English locale. It
     * is joined to the stored day for the label. The final string comes from parsing that label
     * back with stringToDate and formatting it as yyyy-MM-dd'T'HH:mm:ss.
     */
    private void tiemPicker(){
        final Calendar c = Calendar.getInstance();mHour = c.get(Calendar.HOUR_OF_DAY);mMinute = c.get(Calendar.MINUTE);
        timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mHour = hourOfDay;mMinute = minute;
                Calendar cal = Calendar.getInstance();cal.set(Calendar.HOUR_OF_DAY, mHour);cal.set(Calendar.MINUTE, mMinute);
                SimpleDateFormat sdf=new SimpleDateFormat("HH:mm a");
                String cime = sdf.format(cal.getTime());
                if (datetype.equals("start")){
                    SimpleDateFormat sdf1=new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss");
                    strStartDate=sdf1.format(StartDate);
                    String cdate = new SimpleDateFormat("dd-MM-yyyy").format(StartDate);
                    String scDate=cdate+" "+cime;
                    txtstartdatetime.setText(scDate);
                    strStartDate = changedateformat("yyyy-MM-dd'T'HH:mm:ss",ValralixFunctions.stringToDate(scDate,"dd-MM-yyyy HH:mm a"));
                }else if (datetype.equals("end")){
                    SimpleDateFormat sdf1=new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss");
                    strEndDate=sdf1.format(EndDate);
                    String cdate = new SimpleDateFormat("dd-MM-yyyy").format(EndDate);
                    String ecDate=cdate+" "+cime;
                    txtenddatetime.setText(ecDate);
                    strEndDate = changedateformat("yyyy-MM-dd'T'HH:mm:ss",ValralixFunctions.stringToDate(ecDate,"dd-MM-yyyy HH:mm a"));
                }
            }
        }, mHour, mMinute, false);timePickerDialog.show();
    }

    // Retrieve categories
    private void getCategoryList() {
        // Loads every level-1 category for the school with all of them marked chosen. It resets
        // the total first, so the select-all comparison in setSelectData works against this load.
        // On success the lower levels are cleared through getcountselectmenu("category").
        HurlStack stack = null;
        staticdata.tot_category=0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        // On API 16 to 19 the queue uses a HurlStack built on TLSSocketFactory. If that factory
        // cannot be made, it falls back to a plain HurlStack. Every load creates a new
        // RequestQueue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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
        String schURL = "https://api.school-service.example/SchoolLineService/api/CategoryAssign/GetLevel1?schoolId=" + Shared.getString("schoolId");

        StringRequest getReq = new StringRequest(Request.Method.GET, schURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {stopProDialog();
                            JSONArray arr = new JSONArray(response);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                AddAlertCategory addalertcateg= new AddAlertCategory();
                                // IsSelected is read and then overwritten with true, so every
                                // loaded category starts chosen. A missing IsSelected key still
                                // throws and stops the parse.
                                addalertcateg.setID(obj.getString("ID")); addalertcateg.setName(obj.getString("Name"));
                                addalertcateg.setSelected(obj.getBoolean("IsSelected"));
                                addalertcateg.setSelected(true);Categoriesarr.add(addalertcateg);
                            }
                            // The select-all box follows whether any categories came back. Setting
                            // tot_category equal to the list size means "all chosen" until the
                            // user changes it.
                            if (Categoriesarr.size() == 0) {tv_category.setText("");chkappcategory.setChecked(false);} else chkappcategory.setChecked(true);
                            staticdata.tot_category=Categoriesarr.size();staticdata.eventcategory= Categoriesarr;getcountselectmenu("category");
                        } catch (JSONException e) { e.printStackTrace(); }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request unticks the box and closes the spinner. The category list keeps
                // whatever it held before.
                chkappcategory.setChecked(false);stopProDialog();
            }
        }) {
            // The header map is empty, so these GET requests carry no Authorization header, unlike
            // the event POST.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        // Timeout and retry count come from staticdata and are shared by every loader here.
        getReq.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(getReq);
    }

    /**
     * The argument names the level that was just loaded, and every level below it is emptied and
     * unticked. "category" clears class, section and student. "class" clears section and student.
     * "section" clears student. Any other value, such as "student", "staff" or "roll", clears
     * nothing. All six labels are then redrawn as "Selected (n)" or blank.
     */
    private void getcountselectmenu(String typemenu) {
        if(typemenu.equalsIgnoreCase(("category"))){
            StudentClasssarr = new ArrayList<>();staticdata.eventclass = StudentClasssarr;chksclass.setChecked(false);
            StuentSection = new ArrayList<>();staticdata.eventsection = StuentSection;chksection.setChecked(false);
            Stuent = new ArrayList<>();staticdata.eventstudent = Stuent;chkstudent.setChecked(false);
        } else if(typemenu.equalsIgnoreCase(("class"))){
            StuentSection = new ArrayList<>();staticdata.eventsection = StuentSection;chksection.setChecked(false);
            Stuent = new ArrayList<>();staticdata.eventstudent = Stuent;chkstudent.setChecked(false);
        }else if(typemenu.equalsIgnoreCase("section")){
            Stuent = new ArrayList<>();staticdata.eventstudent = Stuent;chkstudent.setChecked(false);
        }
        //Category
        if(staticdata.eventcategory.size()!=0){
            stralertcatlist="";
            tv_category.setText("Selected (" + staticdata.eventcategory.size() + ")");
        }else {
            stralertcatlist="";
            tv_category.setText("");
        }
        //Student Class
        if(staticdata.eventclass.size()!=0){
            stralertclasslist="";
            tv_studentclass.setText("Selected (" + staticdata.eventclass.size() + ")");
        }else {
            stralertclasslist="";
            tv_studentclass.setText("");
        }
        //Student Section
        if(staticdata.eventsection.size()!=0){
            tv_section.setText("Selected (" + staticdata.eventsection.size() + ")");
            stralertsectionlist="";
        }else {
            stralertsectionlist="";
            tv_section.setText("");
        }
        //Student
        if(staticdata.eventstudent.size()!=0){
            stralertstudentlist="";
            tv_student.setText("Selected (" + staticdata.eventstudent.size() + ")");
        }else {
            stralertstudentlist="";
            tv_student.setText("");
        }

        //Role
        if (staticdata.eventstudentrole.size() != 0) {
            stralertstudentrolelist="";
            tv_role.setText("Selected (" + staticdata.eventstudentrole.size() + ")");
        } else {
            stralertstudentrolelist="";tv_role.setText("");
        }
        //Staff
        if (staticdata.eventstaff.size() != 0) {
            stralertstafflist="";
            tv_staff.setText("Selected (" + staticdata.eventstaff.size() + ")");
        } else {
            stralertstafflist="";
            tv_staff.setText("");
        }
    }

    /**
     * Loads level-2 classes for the chosen categories, all marked chosen. Each category name
     * becomes its own level1 parameter, so "A B" and "C" give &level1=A%20B&level1=C. Only spaces
     * are replaced in the finished URL.
     */
    private void getStudentclass() {
        HurlStack stack = null; staticdata.tot_class = 0;
        StudentClasssarr = new ArrayList<>();startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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
        String schURL = "";
        String categryorselected = "";
        for (int i = 0; i < staticdata.eventcategory.size(); i++) {
            if (i == 0) {
                categryorselected += "&level1=" + staticdata.eventcategory.get(i).getName();
            } else {
                categryorselected += "&level1=" + staticdata.eventcategory.get(i).getName();
            }
        }
        schURL = "https://api.school-service.example/SchoolLineService/api/CategoryAssign/GetLevel2?schoolId=" + Shared.getString("schoolId") + categryorselected;
        schURL = schURL.replace(" ", "%20");
        StringRequest getReq = new StringRequest(Request.Method.GET, schURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray arr = new JSONArray(response);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                AddAlertCategory addalertcateg= new AddAlertCategory();
                                addalertcateg.setID(obj.getString("ID")); addalertcateg.setName(obj.getString("Name"));addalertcateg.setSelected(obj.getBoolean("IsSelected"));addalertcateg.setSelected(true);
                                StudentClasssarr.add(addalertcateg);
                            }
                            // The box follows whether any classes came back. tot_class becomes the
                            // reference for the select-all check in setSelectData.
                            if (StudentClasssarr.size() == 0) {chksclass.setChecked(false);} else chksclass.setChecked(true); ;
                            staticdata.tot_class = StudentClasssarr.size(); staticdata.eventclass = StudentClasssarr; getcountselectmenu("class");
                        } catch (JSONException e) { chksclass.setChecked(false); e.printStackTrace(); }
                    }
                }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                stopProDialog();
                // A failed request unticks the class box and closes the spinner.
                chksclass.setChecked(false);}
        }) {
            @Override public Map<String, String> getHeaders() throws AuthFailureError { HashMap<String, String> headers = new HashMap<String, String>();
                return headers; }
        };
        getReq.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(getReq);
    }

    /**
     * Loads level-3 sections for the chosen categories and classes, all marked chosen. Categories
     * go by name and classes by ID, so classes 4 and 7 add &level2=4&level2=7. IsSelected is not
     * read for sections.
     */
    private void getStudentSection() {
        HurlStack stack = null;
        //Section
        staticdata.tot_section=0;
        StuentSection = new ArrayList<>();startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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
        String schURL = "";
        String categryorselected = "";
        String sclasselected = "";
        for (int i = 0; i < staticdata.eventcategory.size(); i++) {
            if (i == 0)
                categryorselected += "&level1=" + staticdata.eventcategory.get(i).getName();
            else
                categryorselected += "&level1=" + staticdata.eventcategory.get(i).getName();
        }
        for (int i = 0; i < staticdata.eventclass.size(); i++) {
            if (i == 0)
                sclasselected += "&level2=" + staticdata.eventclass.get(i).getID();
            else
                sclasselected += "&level2=" + staticdata.eventclass.get(i).getID();
        }
        schURL = "https://api.school-service.example/SchoolLineService/api/CategoryAssign/GetLevel3?schoolId=" + Shared.getString("schoolId") + categryorselected + sclasselected;
        schURL = schURL.replace(" ", "%20");
        StringRequest getReq = new StringRequest(Request.Method.GET, schURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray arr = new JSONArray(response);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                AddAlertCategory addalertcateg= new AddAlertCategory();
                                addalertcateg.setID(obj.getString("ID")); addalertcateg.setName(obj.getString("Name"));addalertcateg.setSelected(true);
                                StuentSection.add(addalertcateg);
                            }
                            // The box follows whether any sections came back, and the new list
                            // replaces the section selection.
                            if (StuentSection.size() == 0){ chksection.setChecked(false);} else chksection.setChecked(true); ;
                            staticdata.tot_section = StuentSection.size(); staticdata.eventsection = StuentSection; getcountselectmenu("section");
                        } catch (JSONException e) { e.printStackTrace(); }
                    }
                }, new Response.ErrorListener() {
            // On failure only the spinner is closed. The section box stays as the user left it.
            @Override public void onErrorResponse(VolleyError error) {
                stopProDialog();
            }
        }) {
            @Override public Map<String, String> getHeaders() throws AuthFailureError { HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        getReq.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(getReq);
    }

    /**
     * Loads level-4 students for the chosen categories, classes and sections, all marked chosen.
     * Categories go by name, and classes and sections by ID, each as a repeated parameter.
     */
    private void getStudent() {
        HurlStack stack = null;
        //Student
        staticdata.tot_student=0;
        Stuent = new ArrayList<>();startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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
        String sclasselected = "";
        String sectionlist = "";
        String categryorselected = "";
        for (int i = 0; i < staticdata.eventcategory.size(); i++) {
            if (i == 0)
                categryorselected += "&level1=" + staticdata.eventcategory.get(i).getName();
            else
                categryorselected += "&level1=" + staticdata.eventcategory.get(i).getName();
        }
        for(int i=0;i< staticdata.eventclass.size();i++) {
            if (i == 0)
                sclasselected +="&level2="+staticdata.eventclass.get(i).getID();
            else
                sclasselected +="&level2="+staticdata.eventclass.get(i).getID();
        }
        for(int i = 0; i< staticdata.eventsection.size(); i++) {
            if (i == 0)
                sectionlist +="&level3="+ staticdata.eventsection.get(i).getID();
            else
                sectionlist +="&level3="+ staticdata.eventsection.get(i).getID();
        }
        String schURL = "https://api.school-service.example/SchoolLineService/api/CategoryAssign/GetLevel4?schoolId=" + Shared.getString("schoolId") + categryorselected + sclasselected + sectionlist;
        schURL = schURL.replace(" ", "%20");
        StringRequest getReq = new StringRequest(Request.Method.GET, schURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray arr = new JSONArray(response);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                AddAlertCategory addalertcateg= new AddAlertCategory();
                                addalertcateg.setID(obj.getString("ID")); addalertcateg.setName(obj.getString("Name"));addalertcateg.setSelected(true);
                                Stuent.add(addalertcateg);
                            }
                            // tot_student is always updated. The student selection is replaced
                            // only when students came back. With none, the box is unticked and
                            // staticdata.eventstudent keeps its earlier content.
                            staticdata.tot_student = Stuent.size();
                            if (Stuent.size() == 0)
                                chkstudent.setChecked(false);
                            else {chkstudent.setChecked(true);staticdata.eventstudent= Stuent;}
                            getcountselectmenu("student");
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
        getReq.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(getReq);
    }

    /**
     * Loads the school's users and keeps only those whose RoleId matches a chosen role, ignoring
     * case. Each user is stored with user ID, name and ID set to the userId, and all are marked
     * chosen.
     */
    private void getStaffList() {
        HurlStack stack = null; staticdata.tot_staff=0;
        // School staff filtered by the selected roles
        final ArrayList<AddAlertCategory> allstaff = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try { stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) { e.printStackTrace(); Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2"); stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) { e.printStackTrace(); Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2"); stack = new HurlStack(); } queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else { queue = Volley.newRequestQueue(getApplicationContext()); }
        String getparentlist = "https://api.school-service.example/SchoolLineService/api/School/GetSchoolUsersOnly?schoolId="+Shared.getString("schoolId");
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, getparentlist,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();
                        try {
                            JSONArray arr = new JSONArray(response);
                            // An empty user list leaves tot_staff at 0, the staff box as clicked
                            // and the labels unchanged.
                            if (arr.length() == 0) { }
                            else {
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject obj = arr.getJSONObject(i);
                                    AddAlertCategory addalertcateg = new AddAlertCategory();
                                    addalertcateg.setStaffuserid(obj.getString("userId"));addalertcateg.setStaffname(obj.getString("Name"));addalertcateg.setSelected(true);addalertcateg.setID(obj.getString("userId"));
                                    if (staticdata.eventstudentrole.size() != 0) {
                                        for (int p = 0; p < staticdata.eventstudentrole.size(); p++) {
                                            // The break stops after the first matching role, so a
                                            // user is added at most once even if several chosen
                                            // roles have the same RoleId.
                                            if (obj.getString("RoleId").equalsIgnoreCase(staticdata.eventstudentrole.get(p).getRoleId()))
                                            { allstaff.add(addalertcateg); break; }
                                        }
                                    }
                            }
                                staticdata.tot_staff=allstaff.size();
                                if(allstaff.size()==0) chkstaff.setChecked(false);else chkstaff.setChecked(true);
                                staticdata.eventstaff=allstaff;
                                getcountselectmenu("staff");
                            }
                        } catch (JSONException e) { e.printStackTrace(); }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjReq);
    }

    /**
     * Loads every school user into the allstaff field with no role filter, for the all-staff and
     * whole-school boxes. It then calls getAllStudentList on success, on a parse failure and on a
     * network error alike. So allstudentarr is always created, and the spinner opened here is
     * closed by the student request.
     */
    private void getAllStaffList() {
        HurlStack stack = null;staticdata.tot_staff=0;
        allstaff = new ArrayList<>();
        startProDialog();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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
        String getparentlist = "https://api.school-service.example/SchoolLineService/api/School/GetSchoolUsersOnly?schoolId="+ Shared.getString("schoolId");
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, getparentlist,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray arr = new JSONArray(response);
                            if (arr.length() == 0) { } else {
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject obj = arr.getJSONObject(i);
                                    AddAlertCategory addalertcateg = new AddAlertCategory();
                                    addalertcateg.setStaffuserid(obj.getString("userId"));addalertcateg.setStaffname(obj.getString("Name"));addalertcateg.setSelected(true);addalertcateg.setID(obj.getString("userId"));
                                    allstaff.add(addalertcateg);
                                }
                            }
                            // This tot_staff value lasts until a role-filtered staff load replaces
                            // it.
                            staticdata.tot_staff=allstaff.size();
                            // the student request dismisses the progress dialog
                            getAllStudentList();
                        } catch (JSONException e) { e.printStackTrace(); getAllStudentList(); }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) { getAllStudentList();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjReq);
    }

    /**
     * Loads every student of the school into allstudentarr for the all-students and whole-school
     * boxes. It opens no spinner of its own. Students are read from "Id" and "FullName", while
     * staff users are read from "userId" and "Name".
     */
    private void getAllStudentList() {
        HurlStack stack = null;
        allstudentarr = new ArrayList<>();
        RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) { e.printStackTrace(); Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2"); stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) { e.printStackTrace(); Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2"); stack = new HurlStack();
            } queue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) stack);
        } else { queue = Volley.newRequestQueue(getApplicationContext()); }
        String getparentlist = "https://api.school-service.example/SchoolLineService/api/SchoolStudent/GetSchoolStudents?schoolId="+Shared.getString("schoolId");
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, getparentlist,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();
                        try {
                            JSONArray arr = new JSONArray(response);
                            if (arr.length() == 0) { } else {
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject obj = arr.getJSONObject(i);
                                    AddAlertCategory addalertcateg = new AddAlertCategory();
                                    addalertcateg.setID(obj.getString("Id")); addalertcateg.setName(obj.getString("FullName"));addalertcateg.setSelected(true);
                                    allstudentarr.add(addalertcateg);
                                }
                            }
                        } catch (JSONException e) { e.printStackTrace(); }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) { stopProDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjReq);
    }

    /**
     * Loads every role with all marked chosen and sets RoleId and RoleName only. The role list
     * then becomes the selection that getStaffList filters against. "roll" reaches no clearing
     * branch in getcountselectmenu, so it only redraws the labels.
     */
    private void getroll() {
        HurlStack stack = null; staticdata.tot_studentrole = 0;
        roll = new ArrayList<>();startProDialog();RequestQueue queue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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
        String getparentlist = "https://api.school-service.example/SchoolLineService/api/Role/GetAllRoles";
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, getparentlist,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();
                        try {
                            JSONArray arr = new JSONArray(response);

                            if (arr.length() == 0) {
                            } else {
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject obj = arr.getJSONObject(i);
                                    AddAlertCategory addalertcateg = new AddAlertCategory();
                                    addalertcateg.setRoleId(obj.getString("RoleId"));addalertcateg.setRoleName(obj.getString("RoleName"));addalertcateg.setSelected(true);
                                    roll.add(addalertcateg);
                                }
                            }
                            // The role box follows whether any roles came back. An empty result
                            // still replaces the selection with an empty list.
                            if (roll.size() == 0) {chkrole.setChecked(false);}
                            else {chkrole.setChecked(true);}
                            staticdata.eventstudentrole = roll;staticdata.tot_studentrole=roll.size();getcountselectmenu("roll");
                        } catch (JSONException e) { e.printStackTrace(); }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjReq);
    }

    /**
     * Clears every level below the given one by reassigning the parameter, so one call runs down
     * the chain. "Category" clears class, section and student. "Class" clears section and student.
     * "Section" clears only student. Any other value does nothing.
     */
    private void ClearSubCategory(String CurrentSubCategory) {
        if(CurrentSubCategory.toString().equals("Category")){
            chksclass.setChecked(false);
            staticdata.eventclass=new ArrayList<>();tv_studentclass.setText("");
            CurrentSubCategory="Class";
        }
       if(CurrentSubCategory.toString().equals("Class")){
           chksection.setChecked(false);
           staticdata.eventsection=new ArrayList<>();tv_section.setText("");
           CurrentSubCategory="Section";
        }
        if(CurrentSubCategory.toString().equals("Section")){
            chkstudent.setChecked(false);
            staticdata.eventstudent=new ArrayList<>();tv_student.setText("");
        }
    }
}
