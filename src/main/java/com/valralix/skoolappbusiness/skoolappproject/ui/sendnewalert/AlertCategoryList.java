/*
 * Lets the user pick the categories, classes, sections, students, roles or staff an alert goes to,
 * one kind per screen, chosen by the "type" intent extra. onCreate normalizes that type, binds the
 * views and runs one loader. The loader fills Categoriesarr either from cached lists in Shared or
 * from a Volley GET request, and marks rows already present in the matching staticdata selection
 * list. The adapter and the select-all checkbox then toggle row flags and keep the count field and
 * the "selected/total" button text in step. Leaving through back or the back bar copies the
 * flagged rows into the staticdata list for that type, where later screens read the choice.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.sendnewalert;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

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
import com.valralix.earstudio.retrofit.response.studentdetails;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.network.TLSSocketFactory;
import com.valralix.skoolappbusiness.skoolappproject.Model.AddAlertCategory;
import com.valralix.skoolappbusiness.skoolappproject.support.staticdata;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the back bar registered in initview is handled by onClick at
 * the end of the class.
 */
public class AlertCategoryList  extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    TextView tv_header;
    ListView lv_list;
    CheckBox chkallselect;
    /**
     * Rows of the current screen. Each loader swaps in a fresh list, and the adapter is built on
     * this same list object, so flag changes made here show after notifyDataSetChanged.
     */
    ArrayList<AddAlertCategory> Categoriesarr;
    /**
     * Built again by every loader once its rows are ready, and null until then; setselection
     * checks for that null before refreshing.
     */
    alertcategoryadpater adapter;
    /**
     * Spinner shown while a request is in flight; startProDialog creates it and the response and
     * error listeners close it through stopProDialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Number of rows whose selected flag is set. Loaders raise it for each preselected row, and
     * the row checkboxes and select-all change it. It feeds the counter text, so 3 selected of 10
     * rows shows "3/10".
     */
    int count = 0;
    /**
     * Active list kind. After onCreate maps the two "All" variants it is one of Category, Class,
     * Section, Student, Role or Staff, and every type branch in this class compares against it.
     */
    String selecttype = "";
    /**
     * Button used as a counter label rather than for an action; it is looked up under the btnedit
     * id and made visible in initview.
     */
    AppCompatButton btncount;
    /**
     * Set when the screen was opened as AllStaff or AllClass. allClass picks the full class
     * endpoint, and allstaff keeps every staff record instead of filtering by the chosen roles.
     */
    Boolean allstaff = false,allClass = false;
     //"Category","Class","Section","Student", "Role", "Staff"

    @Override
    public void onBackPressed() {
        // Selections are published only after a checkbox was touched. Otherwise the shared lists
        // keep what they held when the screen opened, and the screen just closes.
        if (Shared.selectchange) {
            getselectedvalue();
        }
        finish();
    }
    /**
     * Replaces the shared staticdata list for the current type with the rows whose flag is set,
     * and records the type in srtcategorylisttype. For example, rows A (on), B (off) and C (on) on
     * a Class screen leave alertclass holding A and C. The list is rebuilt rather than merged, so
     * rows cleared on this screen drop out of the shared selection.
     */
    private void getselectedvalue() {
        staticdata.srtcategorylisttype = selecttype;
        if (staticdata.srtcategorylisttype.toString().equals("Category")) {
            staticdata.alertcategory = new ArrayList<>();
        } else if (selecttype.toString().equals("Class")) {
            staticdata.alertclass = new ArrayList<>();
        } else if (selecttype.toString().equals("Section")) {
            staticdata.alertsection = new ArrayList<>();
        } else if (selecttype.toString().equals("Student")) {
            staticdata.alertstudent = new ArrayList<>();
        } else if (selecttype.toString().equals("Role")) {
            staticdata.alertstudentrole = new ArrayList<>();
        } else if (selecttype.toString().equals("Staff")) {
            staticdata.alertstaff = new ArrayList<>();
        }
        // With no rows at all, the freshly created empty list stays in place, so the shared
        // selection for this type ends up empty.
        if (Categoriesarr.size() != 0) {
            for (int i = 0; i < Categoriesarr.size(); i++) {
                // Only the row's own flag counts here, not the visible checkbox, so rows scrolled
                // out of view are still copied correctly.
                if (Categoriesarr.get(i).getSelected()) {
                    if (selecttype.toString().equals("Category")) {
                        staticdata.alertcategory.add(Categoriesarr.get(i));
                    } else if (selecttype.toString().equals("Class")) {
                        staticdata.alertclass.add(Categoriesarr.get(i));
                    } else if (selecttype.toString().equals("Section")) {
                        staticdata.alertsection.add(Categoriesarr.get(i));
                    } else if (selecttype.toString().equals("Student")) {
                        staticdata.alertstudent.add(Categoriesarr.get(i));
                    } else if (selecttype.toString().equals("Role")) {
                        staticdata.alertstudentrole.add(Categoriesarr.get(i));
                    } else if (selecttype.toString().equals("Staff")) {
                        staticdata.alertstaff.add(Categoriesarr.get(i));
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alertcategorylist);
        // The launching intent must carry a "type" extra. Without it, the equals call below is
        // made on null and throws.
        selecttype = getIntent().getStringExtra("type");
        // AllStaff and AllClass are folded into Staff and Class before initview, so the header
        // reads "Select Staff" or "Select Class" and all later branches see a plain type. Only the
        // two flags remember which variant was asked for.
        if(selecttype.equals("AllStaff")){
            allstaff = true;
            selecttype = "Staff";
        }
        if(selecttype.equals("AllClass")){
            allClass = true;
            selecttype = "Class";
        }
        // Views must be bound before any loader runs, because the cached paths call setclass,
        // setSection or setstudent synchronously and those write to btncount and lv_list.
        initview();
        if (selecttype.toString().equals("Category")) {
            getCategoryList();
        } else if (selecttype.toString().equals("Class")) {
            //Type number 2 Class is rendered
            staticdata.tot_class = 0;
            // AllClass always asks the server for every class and ignores whatever category was
            // chosen.
            if(allClass) {
                getStudentAllclass();
            }else {
                Categoriesarr = new ArrayList<>();
                // When alertcategory is null nothing is loaded. No adapter is set and the list
                // shows nothing.
                if (staticdata.alertcategory != null) {
                    // Exactly one chosen category, named "Classes" in any letter case, means the
                    // class rows can come from the cached Shared.appclasslist. Any other category,
                    // or several of them, sends the request to the level-2 endpoint through
                    // getStudentclass.
                    if (staticdata.alertcategory.size() == 1) {
                        if (staticdata.alertcategory.get(0).getName().equalsIgnoreCase("Classes")) {
                            AddAlertCategory categObj;
                            for (int i = 0; i < Shared.appclasslist.size(); i++) {
                                categObj = new AddAlertCategory();
                                categObj.setID(String.valueOf(Shared.appclasslist.get(i).getId()));
                                categObj.setName(Shared.appclasslist.get(i).getClassName());
                                categObj.setSelected(false);
                                // A cached class is preselected when its ID, as a string, is
                                // already in alertclass.
                                if (checkisselected("Class", String.valueOf(Shared.appclasslist.get(i).getId()))) {
                                    categObj.setSelected(true);
                                    count++;
                                } else {
                                    categObj.setSelected(false);
                                }
                                Categoriesarr.add(categObj);
                                // setclass runs once, after the last row is added. If the cached
                                // class list is empty, the loop body never runs and no adapter is
                                // set.
                                if (i == Shared.appclasslist.size() - 1) {
                                    setclass();
                                }
                            }
                        } else {
                            getStudentclass();
                        }
                    } else {
                        getStudentclass();
                    }
                }
            }
            } else if (selecttype.toString().equals("Section")) {
            //Type number 3 Section is rendered
            staticdata.tot_section = 0;
            Categoriesarr = new ArrayList<>();

            if (staticdata.alertcategory != null) {
                if (staticdata.alertcategory.size() == 1) {
                    // Same cache-or-server choice as for classes. With only the "Classes"
                    // category, sections come from Shared.appsectionlist; otherwise they come from
                    // the level-3 endpoint through getStudentSection.
                    if (staticdata.alertcategory.get(0).getName().equalsIgnoreCase("Classes")) {
                        for (int i = 0; i < Shared.appsectionlist.size(); i++) {
                            AddAlertCategory categObj = new AddAlertCategory();
                            categObj.setID(String.valueOf(Shared.appsectionlist.get(i).getId()));
                            categObj.setName(Shared.appsectionlist.get(i).getSectionName());
                            categObj.setSelected(false);
                            if (checkisselected("Section", Shared.appsectionlist.get(i).getId() + "")) {
                                categObj.setSelected(true);
                                count++;
                            } else {
                                categObj.setSelected(false);
                            }
                            Categoriesarr.add(categObj);
                            // Shows the list only after the final cached section is added. An
                            // empty cache leaves the list without an adapter.
                            if (i == Shared.appsectionlist.size() - 1) {
                                setSection();
                            }
                        }
                    } else {
                        getStudentSection();
                    }
                } else {
                    getStudentSection();
                }
            }
        } else if (selecttype.toString().equals("Student")) {

            staticdata.tot_student = 0;
            Categoriesarr = new ArrayList<>();

            if (staticdata.alertcategory != null) {
                if (staticdata.alertcategory.size() == 1) {
                    // With only the "Classes" category, students come from the cached list,
                    // narrowed by getstudent to the chosen classes and sections. Otherwise the
                    // level-4 endpoint is asked through getStudent.
                    if (staticdata.alertcategory.get(0).getName().equalsIgnoreCase("Classes")) {
                        List<studentdetails> getstudentrecord = getstudent();
                        for (int i = 0; i < getstudentrecord.size(); i++) {
                            AddAlertCategory categObj = new AddAlertCategory();
                            categObj.setID(getstudentrecord.get(i).getId().toString());
                            // The row label joins first and last name with one space, for example
                            // "Ana Ruiz".
                            categObj.setName(getstudentrecord.get(i).getStudentFirstName() + " " + getstudentrecord.get(i).getStudentLastName());
                            categObj.setSelected(false);
                            if (checkisselected("Student", getstudentrecord.get(i).getId().toString())) {
                                categObj.setSelected(true);
                                count++;
                            } else {
                                categObj.setSelected(false);
                            }
                            Categoriesarr.add(categObj);
                            // setstudent runs after the last matching student is added. When
                            // getstudent returns nothing, it is not reached.
                            if (i == getstudentrecord.size() - 1) {
                                setstudent();
                            }
                        }
                    } else {
                        getStudent();
                    }
                } else {
                    getStudent();
                }
            }
            } else if (selecttype.toString().equals("Role")) {
                // Roles are always fetched from the server, whatever category was chosen.
                getloginroll();
        } else if (selecttype.toString().equals("Staff")) {
            // Staff are always fetched from the server. The role filter, or the AllStaff flag, is
            // applied while parsing in setstaffvalue.
            getStaffList();
        }
    }

    /**
     * Keeps each cached student whose class ID is in alertclass and whose section ID is in
     * alertsection, compared as strings ignoring case. For example, a student with class 4 and
     * section 12 is kept when alertclass holds ID 4 and alertsection holds ID 12, and dropped if
     * either list lacks its ID. Returns an empty list when Shared.appstudentlist is null.
     * alertclass and alertsection must not be null.
     */
    private List<studentdetails> getstudent() {
        List<studentdetails> studentlist = new ArrayList<>();
        if (Shared.appstudentlist != null) {
            for (int i = 0; i < Shared.appstudentlist.size(); i++) {
                for (int k = 0; k < staticdata.alertclass.size(); k++) {
                    if (Shared.appstudentlist.get(i).getClassId().toString().equalsIgnoreCase(staticdata.alertclass.get(k).getID())) {
                        for (int j = 0; j < staticdata.alertsection.size(); j++) {
                            if (Shared.appstudentlist.get(i).getSectionId().toString().equalsIgnoreCase(staticdata.alertsection.get(j).getID())) {
                                studentlist.add(Shared.appstudentlist.get(i));
                                // Stops scanning sections once one matches, so a single class
                                // match adds the student once.
                                break;
                            }
                        }
                    }
                }
            }
        }
        return studentlist;
    }

    //Get Staff List
    private void getStaffList() {

        // Resets the shared staff total before the request; setstaffvalue sets it again from the
        // rows that pass the filter.
        staticdata.tot_staff = 0;
        Categoriesarr = new ArrayList<>();
        // The spinner blocks the screen until the response or error listener closes it.
        startProDialog();
        RequestQueue rq;
        // On API levels 16 through 19 the queue gets a HurlStack built on TLSSocketFactory. If
        // that factory cannot be made, a default HurlStack is used and the failure is logged.
        // Newer levels use Volley's default stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e1) {
                e1.printStackTrace();
                hurlStack = new HurlStack();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
                hurlStack = new HurlStack();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            }
            // Each load creates its own request queue tied to the application context, not to this
            // activity.
            rq = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            rq = Volley.newRequestQueue(getApplicationContext());
        }

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://api.alerthub.example/SchoolLineService/api/School/GetSchoolUsersOnly?schoolId="+ Shared.getString("schoolId"),
                new Response.Listener<String>() {
                    // The spinner closes before parsing, so it is gone even when the body fails to
                    // parse.
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();
                        setstaffvalue(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the spinner closes. The list stays empty and
                // no message is shown.
                stopProDialog();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are sent with this request; the map is returned empty.
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };

        // Timeout and retry count come from staticdata, and the backoff multiplier is Volley's
        // default.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        rq.add(stringRequest);
    }

    /**
     * Parses the staff array into rows keyed by userId, marking rows already in alertstaff. In
     * AllStaff mode every record is kept. Otherwise a record is kept only when its RoleId matches,
     * ignoring case, the RoleId of some selected role; with no roles selected nothing is kept. An
     * empty array leaves the counter, the total and the adapter untouched.
     */
    private void setstaffvalue(String response) {
        try {
            JSONArray responseJSON = new JSONArray(response);
            if (responseJSON.length() != 0) {
                for (int i = 0; i < responseJSON.length(); i++) {
                    JSONObject records = responseJSON.getJSONObject(i);
                    AddAlertCategory categObj; categObj = new AddAlertCategory();
                    // ID and Staffuserid both get the userId. getselectedvalue stores the row as
                    // it is, and checkisselected later matches staff by Staffuserid.
                    categObj.setID(records.getString("userId"));
                    categObj.setStaffuserid(records.getString("userId"));
                    // Staff rows fill Staffname rather than Name, which is why the adapter reads
                    // getStaffname for this type.
                    categObj.setStaffname(records.getString("Name"));
                    if (checkisselected("Staff", records.getString("userId"))) {
                        categObj.setSelected(true);
                        count++;
                    } else {
                        categObj.setSelected(false);
                    }
                    if(allstaff) {
                        Categoriesarr.add(categObj);
                    }else{
                        if(staticdata.alertstudentrole.size() != 0) {
                            for (int j = 0; j < staticdata.alertstudentrole.size(); j++) {
                                // alertstudentrole must not be null here. Its rows carry RoleId,
                                // as filled by getloginroll.
                                if (records.getString("RoleId").equalsIgnoreCase(staticdata.alertstudentrole.get(j).getRoleId())) {
                                    Categoriesarr.add(categObj);
                                    // Stops at the first matching role, so a record is added at
                                    // most once.
                                    break;
                                }
                            }
                        }
                    }
                }
                // Counter shows selected over kept rows, for example "2/5". With no kept rows it
                // shows "0/0".
                if (Categoriesarr.size() != 0) {
                    btncount.setText(count + "/" + Categoriesarr.size());
                } else {
                    btncount.setText("0/" + Categoriesarr.size());
                }

                // Select-all is checked only when every row is selected and at least one row
                // exists. When some rows are unselected, its state is left as it was.
                if (count == Categoriesarr.size()) {
                    if (count == 0) {
                        chkallselect.setChecked(false);
                    } else {
                        chkallselect.setChecked(true);
                    }
                }

                // The stored total reflects the rows kept after filtering, not the raw record
                // count.
                staticdata.tot_staff = Categoriesarr.size();
                adapter = new alertcategoryadpater(AlertCategoryList.this, Categoriesarr);
                lv_list.setAdapter(adapter);
            }
        }catch(JSONException err){
            err.printStackTrace();
        }
    }

    //Get login roll
    private void getloginroll() {

        // Loads every role from the server. Unlike the other loaders, this request carries no
        // school ID.
        staticdata.tot_studentrole = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue rq;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e1) {
                e1.printStackTrace();
                hurlStack = new HurlStack();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
                hurlStack = new HurlStack();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            }
            rq = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            rq = Volley.newRequestQueue(getApplicationContext());
        }

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://api.alerthub.example/SchoolLineService/api/Role/GetAllRoles",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner closes before parsing starts, so a malformed body still
                        // clears it.
                        stopProDialog();
                        try {
                            JSONArray responseJSON = new JSONArray(response);
                            if (responseJSON.length() != 0) {
                                for (int i = 0; i < responseJSON.length(); i++) {
                                    JSONObject records = responseJSON.getJSONObject(i);
                                    AddAlertCategory categObj = new AddAlertCategory();
                                    // Role rows fill only RoleId and RoleName, not ID or Name.
                                    // That is why the adapter shows getRoleName and
                                    // checkisselected matches on getRoleId for this type.
                                    categObj.setRoleId(records.getString("RoleId"));
                                    categObj.setRoleName(records.getString("RoleName"));
                                    if (checkisselected("Role", records.getString("RoleId"))) {
                                        categObj.setSelected(true);
                                        count++;
                                    } else {
                                        categObj.setSelected(false);
                                    }
                                    // Every role is listed. Preselection only sets the flag and
                                    // count; it never filters.
                                    Categoriesarr.add(categObj);
                                }
                                // Counter shows selected roles over all roles, for example "1/4".
                                if (Categoriesarr.size() != 0) {
                                    btncount.setText(count + "/" + Categoriesarr.size());
                                } else {
                                    btncount.setText("0/" + Categoriesarr.size());
                                }

                                // Ticks select-all only when every role is already selected and at
                                // least one exists.
                                if (count == Categoriesarr.size()) {
                                    if (count == 0) {
                                        chkallselect.setChecked(false);
                                    } else {
                                        chkallselect.setChecked(true);
                                    }
                                }
                                // Records the role total and attaches a fresh adapter. An empty
                                // array skips all of this, leaving no adapter set.
                                staticdata.tot_studentrole = Categoriesarr.size();
                                adapter = new alertcategoryadpater(AlertCategoryList.this, Categoriesarr);
                                lv_list.setAdapter(adapter);
                            }
                        }catch(JSONException err){
                            err.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        rq.add(stringRequest);

    }

    //get student list
    private void getStudent() {
        // Loads the level-4 rows (students) for the chosen categories, classes and sections.
        // Resets the shared student total first; setstudent sets it again.
        staticdata.tot_student = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue rq;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e1) {
                e1.printStackTrace();
                hurlStack = new HurlStack();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
                hurlStack = new HurlStack();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            }
            rq = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            rq = Volley.newRequestQueue(getApplicationContext());
        }
        // The query string repeats each key once per chosen item: level1 per category name, level2
        // per class ID and level3 per section ID. For example, categories [Classes], classes [4,
        // 7] and section [12] append "&level1=Classes&level2=4&level2=7&level3=12" after the
        // school ID.
        String getclasslevel = "";
        for (int k = 0; k < staticdata.alertcategory.size(); k++) {
            getclasslevel = getclasslevel + "&level1=" + staticdata.alertcategory.get(k).getName();
        }
        String getdistclass = "";
        for (int i = 0; i < staticdata.alertclass.size(); i++) {
            getdistclass = getdistclass + "&level2=" + staticdata.alertclass.get(i).getID();
        }
        String getsecdata = "";
        for (int j = 0; j < staticdata.alertsection.size(); j++) {
            getsecdata = getsecdata + "&level3=" + staticdata.alertsection.get(j).getID();
        }

        // Request a string response from the provided URL.
        String URL =  "https://api.alerthub.example/SchoolLineService/api/CategoryAssign/GetLevel4?schoolId="+ Shared.getString("schoolId")+""+ getclasslevel+""+ getdistclass +""+ getsecdata;
        // Only spaces are escaped; a category name "Sports Club" becomes "Sports%20Club". Other
        // characters are sent as they are.
        URL = URL.replace(" ","%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Closing the spinner is the first step inside the try, so it runs
                            // before any parse error can occur.
                            stopProDialog();
                            JSONArray responseJSON = new JSONArray(response);
                            AddAlertCategory categObj;
                            for (int i = 0; i < responseJSON.length(); i++) {
                                JSONObject records = responseJSON.getJSONObject(i);
                                categObj = new AddAlertCategory();
                                categObj.setID(records.getString("ID"));
                                categObj.setName(records.getString("Name"));
                                // A student row is preselected when its ID is already in
                                // alertstudent.
                                if (checkisselected("Student", records.getString("ID"))) {
                                    categObj.setSelected(true);
                                    count++;
                                } else {
                                    categObj.setSelected(false);
                                }
                                Categoriesarr.add(categObj);
                            }
                            // setstudent runs even for an empty array, so the counter then shows
                            // "0/0".
                            setstudent();
                        } catch (JSONException err){
                            err.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };


        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        rq.add(stringRequest);

    }

    /**
     * Shows the student rows: records the total, sets the counter and select-all, and attaches a
     * new adapter. Unlike setclass and setSection, select-all is only touched when at least one
     * row exists, so an empty list leaves it as it was.
     */
    private void setstudent() {
        staticdata.tot_student = Categoriesarr.size();

        if (Categoriesarr.size() != 0) {
            btncount.setText(count + "/" + Categoriesarr.size());
            // With 6 of 6 students preselected, select-all is ticked; with 5 of 6 it keeps its
            // previous state.
            if (count == Categoriesarr.size()) {
                if (count == 0) {
                    chkallselect.setChecked(false);
                } else {
                    chkallselect.setChecked(true);
                }
            }
        } else {
            btncount.setText("0/" + Categoriesarr.size());
        }
        // A new adapter is built over the same Categoriesarr, replacing any earlier one.
        adapter = new alertcategoryadpater(AlertCategoryList.this, Categoriesarr);
        lv_list.setAdapter(adapter);
    }

    /**
     * Loads the level-3 rows (sections) for the chosen categories and classes, then shows them
     * through setSection.
     */
    private void getStudentSection() {
        staticdata.tot_section = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue rq;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e1) {
                e1.printStackTrace();
                hurlStack = new HurlStack();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
                hurlStack = new HurlStack();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            }
            rq = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            rq = Volley.newRequestQueue(getApplicationContext());
        }
        // Sends level1 once per category name and level2 once per class ID. For example, [Classes]
        // with classes [4] appends "&level1=Classes&level2=4".
        String getclasslevel = "";
        for (int k = 0; k < staticdata.alertcategory.size(); k++) {
            getclasslevel = getclasslevel + "&level1=" + staticdata.alertcategory.get(k).getName();
        }
        String getdistclass = "";
        for (int i = 0; i < staticdata.alertclass.size(); i++) {
            getdistclass = getdistclass + "&level2=" + staticdata.alertclass.get(i).getID();
        }

        // Request a string response from the provided URL.
        String URL =  "https://api.alerthub.example/SchoolLineService/api/CategoryAssign/GetLevel3?schoolId="+ Shared.getString("schoolId")+""+ getclasslevel+""+ getdistclass;
        // Escapes spaces only, in the same way as the student request.
        URL = URL.replace(" ","%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            stopProDialog();
                            JSONArray responseJSON = new JSONArray(response);
                            AddAlertCategory categObj;
                            for (int i = 0; i < responseJSON.length(); i++) {
                                JSONObject records = responseJSON.getJSONObject(i);
                                categObj = new AddAlertCategory();
                                categObj.setID(records.getString("ID"));
                                categObj.setName(records.getString("Name"));
                                // A section row is preselected when its ID is in alertsection.
                                if (checkisselected("Section", records.getString("ID"))) {
                                    categObj.setSelected(true);
                                    count++;
                                } else {
                                    categObj.setSelected(false);
                                }
                                Categoriesarr.add(categObj);
                            }
                            // setSection runs even when the array is empty, which leaves the
                            // counter at "0/0".
                            setSection();
                        } catch (JSONException err){
                            err.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };


        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        rq.add(stringRequest);
    }

    //set section
    private void setSection() {
        // Sets the counter, for example "2/7", or "0/0" when there are no rows.
        if (Categoriesarr.size() != 0) {
            btncount.setText(count + "/" + Categoriesarr.size());

        } else {
            btncount.setText("0/" + Categoriesarr.size());
        }
        // When count equals the row total, select-all follows it: ticked for a non-empty full
        // selection, unticked when both are zero.
        if (count == Categoriesarr.size()) {
            if (count == 0) {
                chkallselect.setChecked(false);
            } else {
                chkallselect.setChecked(true);
            }
        }
        // Records the section total for other screens, then attaches a fresh adapter.
        staticdata.tot_section = Categoriesarr.size();
        adapter = new alertcategoryadpater(AlertCategoryList.this, Categoriesarr);
        lv_list.setAdapter(adapter);
    }

    //get student class
    private void getStudentclass() {
        // Loads the level-2 rows (classes) for the chosen categories from the server, then shows
        // them through setclass.
        staticdata.tot_class = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue rq;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e1) {
                e1.printStackTrace();
                hurlStack = new HurlStack();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
                hurlStack = new HurlStack();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            }
            rq = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            rq = Volley.newRequestQueue(getApplicationContext());
        }
        String getclasslevel = "";
        // Only level1 is sent, once per chosen category name, for example
        // "&level1=Classes&level1=Sports".
        for (int i = 0; i < staticdata.alertcategory.size(); i++) {
            getclasslevel = getclasslevel + "&level1=" + staticdata.alertcategory.get(i).getName();
        }

        // Request a string response from the provided URL.
        String URL =  "https://api.alerthub.example/SchoolLineService/api/CategoryAssign/GetLevel2?schoolId="+ Shared.getString("schoolId")+""+ getclasslevel;
        // Escapes spaces only, so names with other special characters go out unchanged.
        URL = URL.replace(" ","%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            stopProDialog();
                            JSONArray responseJSON = new JSONArray(response);
                            AddAlertCategory categObj;
                            for (int i = 0; i < responseJSON.length(); i++) {
                                JSONObject records = responseJSON.getJSONObject(i);
                                categObj = new AddAlertCategory();
                                categObj.setID(records.getString("ID"));
                                categObj.setName(records.getString("Name"));
                                categObj.setSelected(records.getBoolean("IsSelected"));
                                // Preselection comes from alertclass; a matching ID sets the flag
                                // and raises count.
                                if (checkisselected("Class", records.getString("ID"))) {
                                    categObj.setSelected(true);
                                    count++;
                                } else {
                                    categObj.setSelected(false);
                                }
                                Categoriesarr.add(categObj);
                            }
                            // Shows the list even when the array is empty.
                            setclass();
                        } catch (JSONException err){
                            err.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };


        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        rq.add(stringRequest);
    }

    /**
     * Sets the counter and select-all for the class rows, records tot_class and attaches a fresh
     * adapter. Both the cached and the server class paths end here.
     */
    private void setclass() {
        if (Categoriesarr.size() != 0) {
            btncount.setText(count + "/" + Categoriesarr.size());
        } else {
            btncount.setText("0/" + Categoriesarr.size());
        }

        // A zero count on an empty list unticks select-all. A full, non-empty selection ticks it.
        if (count == Categoriesarr.size()) {
            if (count == 0) {
                chkallselect.setChecked(false);
            } else {
                chkallselect.setChecked(true);
            }
        }
        staticdata.tot_class = Categoriesarr.size();
        adapter = new alertcategoryadpater(AlertCategoryList.this, Categoriesarr);
        lv_list.setAdapter(adapter);
    }

    //get all classes
    private void getStudentAllclass() {
        // Fetches every class, with no school ID or category filter. Rows read the Id and
        // ClassName fields rather than ID and Name.
        staticdata.tot_class = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue rq;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e1) {
                e1.printStackTrace();
                hurlStack = new HurlStack();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
                hurlStack = new HurlStack();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            }
            rq = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            rq = Volley.newRequestQueue(getApplicationContext());
        }

        // Request a string response from the provided URL.
        String URL =  "https://api.alerthub.example/SchoolLineService/api/Classes/GetAllClasses";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The spinner closes before parsing begins.
                            stopProDialog();
                            JSONArray responseJSON = new JSONArray(response);
                            AddAlertCategory categObj;
                            for (int i = 0; i < responseJSON.length(); i++) {
                                JSONObject records = responseJSON.getJSONObject(i);
                                categObj = new AddAlertCategory();
                                categObj.setID(records.getString("Id"));
                                categObj.setName(records.getString("ClassName"));
                                // A class row is preselected when its Id is already in alertclass.
                                if (checkisselected("Class", records.getString("Id"))) {
                                    categObj.setSelected(true);
                                    count++;
                                } else {
                                    categObj.setSelected(false);
                                }
                                Categoriesarr.add(categObj);
                            }
                            // The display steps are done inline here instead of through setclass,
                            // with the same counter and select-all rules.
                            staticdata.tot_class = Categoriesarr.size();
                            if (Categoriesarr.size() != 0) {
                                btncount.setText(count + "/" + Categoriesarr.size());
                            } else {
                                btncount.setText("0/" + Categoriesarr.size());
                            }

                            if (count == Categoriesarr.size()) {
                                if (count == 0) {
                                    chkallselect.setChecked(false);
                                } else {
                                    chkallselect.setChecked(true);
                                }
                            }
                            // The adapter is attached even when the array was empty, showing an
                            // empty list.
                            adapter = new alertcategoryadpater(AlertCategoryList.this, Categoriesarr);
                            lv_list.setAdapter(adapter);
                        } catch (JSONException err){
                            err.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        rq.add(stringRequest);
    }


    //Category List call
    private void getCategoryList() {

        // Level-1 request that takes only the school ID. Each category's Name is what the
        // lower-level requests later send as level1.
        staticdata.tot_category = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue rq;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e1) {
                e1.printStackTrace();
                hurlStack = new HurlStack();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
                hurlStack = new HurlStack();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            }
            rq = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            rq = Volley.newRequestQueue(getApplicationContext());
        }

        // Request a string response from the provided URL.
        String URL ="https://api.alerthub.example/SchoolLineService/api/CategoryAssign/GetLevel1?schoolId="+ Shared.getString("schoolId");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray responseJSON = new JSONArray(response);
                            AddAlertCategory categObj;
                            for (int i = 0; i < responseJSON.length(); i++) {
                                JSONObject records = responseJSON.getJSONObject(i);
                                categObj = new AddAlertCategory();
                                categObj.setID(records.getString("ID"));
                                categObj.setName(records.getString("Name"));
                                categObj.setSelected(records.getBoolean("IsSelected"));
                                // A category row is preselected when its ID is already in
                                // alertcategory.
                                if (checkisselected("Category", records.getString("ID"))) {
                                    categObj.setSelected(true);
                                    count++;
                                } else {
                                    categObj.setSelected(false);
                                }
                                Categoriesarr.add(categObj);
                            }
                            // Counter shows selected categories over all categories, for example
                            // "1/3".
                            if (Categoriesarr.size() != 0) {
                                btncount.setText(count + "/" + Categoriesarr.size());
                            } else {
                                btncount.setText("0/" + Categoriesarr.size());
                            }
                            // Ticks select-all only when every category is preselected and at
                            // least one exists.
                            if (count == Categoriesarr.size()) {
                                if (count == 0) {
                                    chkallselect.setChecked(false);
                                } else {
                                    chkallselect.setChecked(true);
                                }
                            }
                            // Records the category total and attaches the adapter, even for an
                            // empty array.
                            staticdata.tot_category = Categoriesarr.size();
                            adapter = new alertcategoryadpater(AlertCategoryList.this, Categoriesarr);
                            lv_list.setAdapter(adapter);
                        } catch (JSONException err){
                            err.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProDialog();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        rq.add(stringRequest);
    }

    //check selected or not
    private Boolean checkisselected(String stype, String Id) {
        // Reports whether Id is already in the shared selection for the current screen, choosing
        // the list from selecttype. Role rows are matched by getRoleId, Staff rows by
        // getStaffuserid and other types by getID, mirroring the fields each loader fills.
        // Matching is exact and case-sensitive, and an empty list answers false. The shared list
        // for the current type must not be null.
        Boolean issele = false;
        int len = 0;
        if (selecttype.toString().equals("Category")) {
            len = staticdata.alertcategory.size();
            if (len == 0) {
                issele = false;
            } else {
                for (int i = 0; i < len; i++) {
                    if (staticdata.alertcategory.get(i).getID().equals(Id)) {
                        issele = true;
                        break;
                    }
                }
            }
        } else if (selecttype.toString().equals("Class")) {
            len = staticdata.alertclass.size();
            if (len == 0) {
                issele = false;
            } else {
                for (int i = 0; i < len; i++) {
                    if (staticdata.alertclass.get(i).getID().equals(Id)) {
                        issele = true;
                        break;
                    }
                }
            }
        } else if (selecttype.toString().equals("Section")) {
            len = staticdata.alertsection.size();
            if (len == 0) {
                issele = false;
            } else {
                for (int i = 0; i < len; i++) {
                    if (staticdata.alertsection.get(i).getID().equals(Id)) {
                        issele = true;
                        break;
                    }
                }
            }
        } else if (selecttype.toString().equals("Student")) {
            len = staticdata.alertstudent.size();
            if (len == 0) {
                issele = false;
            } else {
                for (int i = 0; i < len; i++) {
                    if (staticdata.alertstudent.get(i).getID().equals(Id)) {
                        issele = true;
                        break;
                    }
                }
            }
        } else if (selecttype.toString().equals("Role")) {
            len = staticdata.alertstudentrole.size();
            if (len == 0) {
                issele = false;
            } else {
                for (int i = 0; i < len; i++) {
                    if (staticdata.alertstudentrole.get(i).getRoleId().equals(Id)) {
                        issele = true;
                        break;
                    }
                }
            }
        } else if (selecttype.toString().equals("Staff")) {
            len = staticdata.alertstaff.size();
            if (len == 0) {
                issele = false;
            } else {
                for (int i = 0; i < len; i++) {
                    if (staticdata.alertstaff.get(i).getStaffuserid().equals(Id)) {
                        issele = true;
                        break;
                    }
                }
            }
        }
        // Also false for a selecttype outside the six known kinds.
        return issele;
    }

    //init view
    private void initview() {
        // Runs after onCreate has settled selecttype, since the header text uses it.
        tv_header = findViewById(R.id.tv_header);
        tv_header.setText("Select " + selecttype);
        lv_list = findViewById(R.id.lv_list);
        chkallselect = findViewById(R.id.chkallselect);
        rlback = findViewById(R.id.rlback);
        // The counter is the btnedit button, made visible because it serves here as the
        // "selected/total" label.
        btncount = findViewById(R.id.btnedit);
        btncount.setVisibility(View.VISIBLE);
        rlback.setOnClickListener(this);

        // Marks the screen as changed, then flags every row on or off and sets count to match. For
        // example, on 10 rows checking shows "10/10" and unchecking shows "0/10". The shared list
        // for this type is emptied by setselection and refilled only by getselectedvalue when the
        // screen is left.
        chkallselect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Shared.selectchange = true;
                if (chkallselect.isChecked()) {
                    setselection(true);
                    // count is set after setselection so that it equals the full row total.
                    count = Categoriesarr.size();
                    btncount.setText(count + "/" + Categoriesarr.size());
                } else {
                    count = 0;
                    setselection(false);
                    btncount.setText(count + "/" + Categoriesarr.size());
                }
            }
        });

    }

    //Select allbutton pressed set all data selected or deselected
    private void setselection(boolean isselected) {
        // Starts the shared list for this type afresh. The chosen rows return to it only through
        // getselectedvalue when the screen is left.
        if (selecttype.toString().equals("Category")) {
            staticdata.alertcategory = new ArrayList<>();
        } else if (selecttype.toString().equals("Class")) {
            staticdata.alertclass = new ArrayList<>();
        } else if (selecttype.toString().equals("Section")) {
            staticdata.alertsection = new ArrayList<>();
        } else if (selecttype.toString().equals("Student")) {
            staticdata.alertstudent = new ArrayList<>();
        } else if (selecttype.toString().equals("Role")) {
            staticdata.alertstudentrole = new ArrayList<>();
        } else if (selecttype.toString().equals("Staff")) {
            staticdata.alertstaff = new ArrayList<>();
        }

        // Sets the same flag on every row; the caller adjusts count and the counter text.
        if (Categoriesarr.size() != 0) {
            for (int i = 0; i < Categoriesarr.size(); i++) {
                Categoriesarr.get(i).setSelected(isselected);
            }
            // adapter is null until a loader finishes, so a tap before then only changes the
            // flags.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    //list adapter
    public class alertcategoryadpater extends BaseAdapter {
        /**
         * Same list object as Categoriesarr, so the activity's count checks and this adapter see
         * the same rows.
         */
        public ArrayList<AddAlertCategory> AlertcategoryItemsarr;
        ViewHolder holder;
        int type;
        Context context;
        private LayoutInflater l_Inflater;

        public alertcategoryadpater(Context c, ArrayList<AddAlertCategory> AlertcategoryItemarr) {
            context = c;
            AlertcategoryItemsarr = AlertcategoryItemarr;
            // The inflater comes from the context passed in, which is this activity.
            l_Inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return AlertcategoryItemsarr.size();
        }

        @Override
        public Object getItem(int position) {
            return AlertcategoryItemsarr.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its ID.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            View vi = convertView;
            // Recycled row views keep their ViewHolder in the tag, so the text and checkbox
            // lookups run only when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                vi = l_Inflater.inflate(R.layout.row_alertcategory, null);
                holder.tvname = vi.findViewById(R.id.tvname);
                holder.chkitem = vi.findViewById(R.id.chkitem);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            final AddAlertCategory CategoryListItems = AlertcategoryItemsarr.get(position);
            // The label field depends on the type: Role rows carry RoleName, Staff rows Staffname,
            // and all others Name.
            if (selecttype.toString().equals("Role")) {
                holder.tvname.setText(CategoryListItems.getRoleName());
            }else if (selecttype.toString().equals("Staff")) {
                holder.tvname.setText(CategoryListItems.getStaffname());
            } else {
                holder.tvname.setText(CategoryListItems.getName());
            }
            // The checkbox is always set from the row's flag, because a recycled view may still
            // show another row's state.
            if (AlertcategoryItemsarr.get(position).getSelected()) {
                holder.chkitem.setChecked(true);
            } else {
                holder.chkitem.setChecked(false);
            }
            // The listener is replaced on each bind, so a recycled checkbox acts on the row now at
            // this position.
            holder.chkitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Shared.selectchange = true;
                    // Toggles by the stored flag rather than the checkbox state, and moves count
                    // by one. For example, selecting a third row of 10 shows "3/10".
                    if (CategoryListItems.getSelected()) {
                        count--;
                        AlertcategoryItemsarr.get(position).setSelected(false);

                    } else {
                        count++;
                        AlertcategoryItemsarr.get(position).setSelected(true);
                    }
                    // Keeps select-all in step: ticked only when every row is selected, unticked
                    // otherwise, including at zero.
                    if (count == 0) {
                        chkallselect.setChecked(false);
                    } else if (count == Categoriesarr.size()) {
                        chkallselect.setChecked(true);
                    } else if (count != Categoriesarr.size()) {
                        chkallselect.setChecked(false);
                    }
                    btncount.setText(count + "/" + Categoriesarr.size());
                    // Refreshes the rows so every visible checkbox matches its flag.
                    notifyDataSetChanged();
                }
            });
            return vi;

        }

        /**
         * Caches the two child views of a row layout.
         */
        public class ViewHolder {
            TextView tvname;
            CheckBox chkitem;
        }

    }

    //Show Progress Bar
    public void startProDialog() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        // Each call builds a new spinner that the user cannot cancel, replacing the reference to
        // any earlier dialog.
        progressDialog = new ProgressDialog(AlertCategoryList.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    //Stop Progress Bar
    public void stopProDialog() {
        // Does nothing when no dialog exists or it is already hidden, so the success and error
        // paths can both call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //user Interaction Performed
    @Override
    public void onClick(View view) {
        // The back bar behaves like the system back key: it publishes selections only after a
        // change, then closes the screen.
        if (view == rlback) {
            if (Shared.selectchange) {
                getselectedvalue();
            }
            finish();
        }
    }
}
