/*
 * Shows a checklist for picking one level of an event's audience: category, class, section,
 * student, role or staff, as chosen by the intent's "type" extra. onCreate fills Categoriesarr in
 * one of two ways. It builds rows from cached Shared lists, or it sends a GET request whose query
 * carries the earlier picks held in staticdata. Rows already present in the matching staticdata
 * list are flagged and tallied in count. Row clicks and the select-all box change the flags, keep
 * count and the "count/total" text in step, and set Shared.selectchange. On leaving, when that
 * flag is set, getselectedvalue rebuilds the matching staticdata list from the flagged rows, and
 * the other loaders read those lists to build their queries and pre-selections.
 */
package com.cydania.cr.valralix.ui.event;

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
import com.cydania.cr.gravitywealth.network.TLSSocketFactory;
import com.valralix.earstudio.retrofit.response.studentdetails;
import com.valralix.skoolappbusiness.skoolappproject.Model.AddAlertCategory;
import com.cydania.cr.valralix.support.staticdata;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventCategoryList extends AppCompatActivity implements View.OnClickListener {
    TextView tv_header;
    ListView lv_list;
    CheckBox chkallselect;
    RelativeLayout rlback;
    AppCompatButton btncount;
    /**
     * Rows on screen. Each loader replaces this with a new list before filling it. The adapter is
     * given this same list, so flag changes made through the adapter act on these objects.
     */
    ArrayList<AddAlertCategory> Categoriesarr;
    /**
     * Number of rows flagged as selected. Loaders add one for each pre-selected row, row clicks
     * add or take one, and select-all sets it to 0 or to the row count. It drives the counter text
     * and the select-all box.
     */
    int count = 0;
    eventcategoryadpater adapter;
    /**
     * The intent's "type" extra. Every branch in this class compares it by exact equals against
     * Category, Class, Section, Student, Role or Staff.
     */
    String selecttype = "";
    /**
     * Spinner shown while a request is in flight. startProDialog replaces it and stopProDialog
     * dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Same exit path as tapping the back layout. Picks are written to staticdata only when a row
     * or select-all was touched, so leaving without changes keeps the previous selection.
     */
    @Override
    public void onBackPressed() {
        if (Shared.selectchange) {
            getselectedvalue();
        }
        finish();
    }

    /**
     * Records the type in staticdata.srtcategorylisttype, then swaps the one staticdata list that
     * matches the type for a new empty list and appends the flagged rows in screen order. For
     * example, under "Section" with three rows where the second and third are flagged,
     * eventsection becomes exactly [row2, row3] and its earlier contents are gone. The row objects
     * themselves are stored, and lists for the other types are left untouched.
     */
    private void getselectedvalue() {
        staticdata.srtcategorylisttype = selecttype;
        if (staticdata.srtcategorylisttype.toString().equals("Category")) {
            staticdata.eventcategory = new ArrayList<>();
        } else if (selecttype.toString().equals("Class")) {
            staticdata.eventclass = new ArrayList<>();
        } else if (selecttype.toString().equals("Section")) {
            staticdata.eventsection = new ArrayList<>();
        } else if (selecttype.toString().equals("Student")) {
            staticdata.eventstudent = new ArrayList<>();
        } else if (selecttype.toString().equals("Role")) {
            staticdata.eventstudentrole = new ArrayList<>();
        } else if (selecttype.toString().equals("Staff")) {
            staticdata.eventstaff = new ArrayList<>();
        }
        // With no rows the fresh list stays empty, so an empty screen commits an empty selection
        // for this type.
        if (Categoriesarr.size() != 0) {
            for (int i = 0; i < Categoriesarr.size(); i++) {
                if (Categoriesarr.get(i).getSelected()) {
                    if (selecttype.toString().equals("Category")) {
                        staticdata.eventcategory.add(Categoriesarr.get(i));
                    } else if (selecttype.toString().equals("Class")) {
                        staticdata.eventclass.add(Categoriesarr.get(i));
                    } else if (selecttype.toString().equals("Section")) {
                        staticdata.eventsection.add(Categoriesarr.get(i));
                    } else if (selecttype.toString().equals("Student")) {
                        staticdata.eventstudent.add(Categoriesarr.get(i));
                    } else if (selecttype.toString().equals("Role")) {
                        staticdata.eventstudentrole.add(Categoriesarr.get(i));
                    } else if (selecttype.toString().equals("Staff")) {
                        staticdata.eventstaff.add(Categoriesarr.get(i));
                    }
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alertcategorylist);
        // Read before initview because the header text is built from it.
        selecttype = getIntent().getStringExtra("type");
        initview();
        // Category, Role and Staff always go to the network. Class, Section and Student use local
        // caches only in the single-"Classes" case checked below.
        if (selecttype.toString().equals("Category")) {
            getCategoryList();
        } else if (selecttype.toString().equals("Class")) {
            // Class route. When exactly one category is picked and its name equals "Classes"
            // ignoring case, rows come from cached Shared class lists. Any other pick, including
            // none, requests classes filtered by the picked categories. A null eventcategory loads
            // nothing and leaves no adapter on the list.
            staticdata.tot_class = 0;
            Categoriesarr = new ArrayList<>();
            if (staticdata.eventcategory != null) {
                if (staticdata.eventcategory.size() == 1) {
                    if (staticdata.eventcategory.get(0).getName().equalsIgnoreCase("Classes")) {
                        // Each cached class becomes a row that starts unselected and is flipped to
                        // selected, and counted, when its id is already in staticdata.eventclass.
                        for (int i = 0; i < Shared.appclasslist.size(); i++) {
                            AddAlertCategory obj = new AddAlertCategory();
                            obj.setID(Shared.coldrushappclasslist.get(i).getId().toString());
                            obj.setName(Shared.coldrushappclasslist.get(i).getClassName());
                            obj.setSelected(false);
                            if (checkisselected("Class", Shared.coldrushappclasslist.get(i).getId().toString())) {
                                obj.setSelected(true);
                                count++;
                            } else {
                                obj.setSelected(false);
                            }
                            Categoriesarr.add(obj);
                            // setclass runs once, after the last row is added. If the cache is
                            // empty the loop body never runs, so the counter and adapter are never
                            // set.
                            if (i == Shared.appclasslist.size() - 1) {
                                setclass();
                            }
                        }
                    } else {
                        // The single picked category is something other than "Classes", so the
                        // classes come from the server.
                        getStudentclass();
                    }
                } else {
                    getStudentclass();
                }
            }
        } else if (selecttype.toString().equals("Section")) {
            // Section route, the same pattern as classes: cached sections for a lone "Classes"
            // category, otherwise a request filtered by the picked categories and classes.
            staticdata.tot_section = 0;
            Categoriesarr = new ArrayList<>();
            if (staticdata.eventcategory != null) {
                if (staticdata.eventcategory.size() == 1) {
                    if (staticdata.eventcategory.get(0).getName().equalsIgnoreCase("Classes")) {
                        for (int j = 0; j < Shared.coldrushappsectionlist.size(); j++) {
                            AddAlertCategory obj = new AddAlertCategory();
                            obj.setID(Shared.coldrushappsectionlist.get(j).getId().toString());
                            obj.setName(Shared.coldrushappsectionlist.get(j).getSectionName());
                            obj.setSelected(false);
                            if (checkisselected("Section", Shared.coldrushappsectionlist.get(j).getId().toString())) {
                                obj.setSelected(true);
                                count++;
                            } else {
                                obj.setSelected(false);
                            }
                            Categoriesarr.add(obj);
                            // setSection is called when j reaches the last index measured on
                            // Shared.appsectionlist.
                            if (j == Shared.appsectionlist.size() - 1) {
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
            // Student route. The cached path filters cached students by the picked classes and
            // sections through getstudent, and every other case asks the server.
            staticdata.tot_student = 0;
            Categoriesarr = new ArrayList<>();
            if (staticdata.eventcategory != null) {
                if (staticdata.eventcategory.size() == 1) {
                    if (staticdata.eventcategory.get(0).getName().equalsIgnoreCase("Classes")) {
                        List<studentdetails> arr = getstudent();
                        for (int z = 0; z < arr.size(); z++) {
                            AddAlertCategory obj = new AddAlertCategory();
                            obj.setID(arr.get(z).getId().toString());
                            obj.setName(arr.get(z).getStudentFirstName() + " " + arr.get(z).getStudentLastName());
                            obj.setSelected(false);
                            if (checkisselected("Student", arr.get(z).getId().toString())) {
                                obj.setSelected(true);
                                count++;
                            } else {
                                obj.setSelected(false);
                            }
                            Categoriesarr.add(obj);
                            // setstudent runs after the last student. An empty filter result skips
                            // it, leaving no adapter.
                            if (z == arr.size() - 1) {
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
            // Roles and staff have no cached path and are always fetched.
            getloginroll();
        } else if (selecttype.toString().equals("Staff")) {
            getStaffList();
        }
    }

    /*Setting list in UI for student*/
    private void setstudent() {
        if (Categoriesarr.size() != 0) {
            btncount.setText(count + "/" + Categoriesarr.size());
            if (count == Categoriesarr.size()) {
                if (count == 0) {
                    chkallselect.setChecked(false);
                } else {
                    chkallselect.setChecked(true);
                }

            }
        } else {
            // An empty list shows "0/0". In this method the select-all box is not touched in that
            // case.
            btncount.setText("0/" + Categoriesarr.size());
        }
        staticdata.tot_student = Categoriesarr.size();
        adapter = new eventcategoryadpater(this, Categoriesarr);
        lv_list.setAdapter(adapter);
    }

    /*Getting cached students of the selected classes and sections*/
    private List<studentdetails> getstudent() {
        List<studentdetails> arr = new ArrayList<>();
        if (Shared.appstudentlist != null) {
            for (int i = 0; i < Shared.appstudentlist.size(); i++) {
                for (int j = 0; j < staticdata.eventclass.size(); j++) {
                    if (Shared.appstudentlist.get(i).getClassId().toString().equalsIgnoreCase(staticdata.eventclass.get(j).getID())) {
                        for (int k = 0; k < staticdata.eventsection.size(); k++) {
                            if (Shared.appstudentlist.get(i).getSectionId().toString().equalsIgnoreCase(staticdata.eventsection.get(k).getID())) {
                                arr.add(Shared.coldrushappstudentlist.get(i));
                                // The break ends only the section scan, so a class id listed twice
                                // in eventclass adds the same student twice.
                                break;
                            }
                        }
                    }
                }
            }
        }
        return arr;
    }

    /**
     * Same counter logic as setstudent, except that the select-all check also runs on an empty
     * list: with 0 rows, count 0 equals size 0 and the box is unticked. It then records
     * tot_section and attaches a fresh adapter.
     */
    private void setSection() {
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
        staticdata.tot_section = Categoriesarr.size();
        adapter = new eventcategoryadpater(this, Categoriesarr);
        lv_list.setAdapter(adapter);
    }

    /**
     * Class version of setSection: it writes the counter, syncs select-all when all or none of the
     * rows are selected, records tot_class and attaches the adapter.
     */
    private void setclass() {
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
        staticdata.tot_class = Categoriesarr.size();
        adapter = new eventcategoryadpater(this, Categoriesarr);
        lv_list.setAdapter(adapter);
    }

    /*Getting all staff from api call*/
    private void getStaffList() {
        staticdata.tot_staff = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        // On API levels from Jelly Bean through KitKat the queue uses a HurlStack built over
        // TLSSocketFactory. If building that factory throws, the queue falls back to a default
        // HurlStack. Newer devices use Volley's default stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // The school id comes from Shared, and the response is expected to be a JSON array of user
        // objects.
        StringRequest request = new StringRequest(Request.Method.GET, "https://services.eventportal.example/SchoolLineService/api/School/GetSchoolUsersOnly?schoolId=" + Shared.getString("schoolId"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The spinner is dismissed before parsing, so a parse failure still clears
                        // it.
                        stopProDialog();
                        JSONArray arr = null;
                        try {
                            arr = new JSONArray(s);
                            // An empty array leaves the rows, counter and adapter untouched.
                            if (arr.length() != 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject obj = arr.getJSONObject(i);
                                    AddAlertCategory objs = new AddAlertCategory();
                                    // userId fills both the generic ID and the staff user id.
                                    // checkisselected matches staff on the staff user id, and the
                                    // adapter shows the staff name.
                                    objs.setID(obj.getString("userId"));
                                    objs.setStaffuserid(obj.getString("userId"));
                                    objs.setStaffname(obj.getString("Name"));
                                    if (checkisselected("Staff", obj.getString("userId"))) {
                                        objs.setSelected(true);
                                        count++;
                                    } else {
                                        objs.setSelected(false);
                                    }
                                    // A staff row is added only when its RoleId equals, ignoring
                                    // case, the RoleId of some entry in
                                    // staticdata.eventstudentrole. With no roles picked, the list
                                    // stays empty.
                                    if (staticdata.eventstudentrole.size() != 0) {
                                        for (int j = 0; j < staticdata.eventstudentrole.size(); j++) {
                                            if (obj.getString("RoleId").equalsIgnoreCase(staticdata.eventstudentrole.get(j).getRoleId())) {
                                                Categoriesarr.add(objs);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // The total counts only rows that passed the role filter.
                                staticdata.tot_staff = Categoriesarr.size();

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
                                adapter = new eventcategoryadpater(EventCategoryList.this, Categoriesarr);
                                lv_list.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures only close the spinner, and the screen stays empty.
                stopProDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Timeout and retry count are shared through staticdata, with Volley's default backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /*Menthod for getting list of roll from api call*/
    private void getloginroll() {
        staticdata.tot_studentrole = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest request = new StringRequest(Request.Method.GET, "https://services.eventportal.example/SchoolLineService/api/Role/GetAllRoles",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        stopProDialog();

                        JSONArray arr = null;
                        try {
                            arr = new JSONArray(s);
                            // An empty role array skips the counter and adapter update, so the
                            // list shows nothing.
                            if (arr.length() != 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject obj = arr.getJSONObject(i);
                                    AddAlertCategory objs = new AddAlertCategory();
                                    objs.setRoleId(obj.getString("RoleId"));
                                    objs.setRoleName(obj.getString("RoleName"));
                                    if (checkisselected("Role", obj.getString("RoleId"))) {
                                        objs.setSelected(true);
                                        count++;
                                    } else {
                                        objs.setSelected(false);
                                    }
                                    Categoriesarr.add(objs);
                                }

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
                                // The total is recorded after the UI update, so it holds the full
                                // number of roles fetched.
                                staticdata.tot_studentrole = Categoriesarr.size();
                                adapter = new eventcategoryadpater(EventCategoryList.this, Categoriesarr);
                                lv_list.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopProDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /*Menthod for getting list of students from api call*/
    private void getStudent() {
        staticdata.tot_student = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        String url = "";
        String level1="";
        for(int k=0;k<staticdata.eventcategory.size();k++){
            level1 = level1+"&level1="+staticdata.eventcategory.get(k).getName();
        }
        String level2 = "";
        for (int i = 0; i < staticdata.eventclass.size(); i++) {
            level2 = level2 + "&level2=" + staticdata.eventclass.get(i).getID();
        }
        String level3 = "";
        for (int i = 0; i < staticdata.eventsection.size(); i++) {
             level3 = level3 + "&level3=" + staticdata.eventsection.get(i).getID();

        }
        // Only spaces are replaced with %20. A category name such as "Day Scholars" becomes
        // "Day%20Scholars", and every other character is sent as built.
        url = ("https://services.eventportal.example/SchoolLineService/api/CategoryAssign/GetLevel4?schoolId=" + Shared.getString("schoolId") + level1 + level2 + level3).replace(" ", "%20");
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        try {
                            // The spinner is closed inside the try before parsing, so malformed
                            // JSON still dismisses it.
                            stopProDialog();
                            JSONArray arr = new JSONArray(s);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                AddAlertCategory objs = new AddAlertCategory();
                                objs.setID(obj.getString("ID"));
                                objs.setName(obj.getString("Name"));
                                if (checkisselected("Student", obj.getString("ID"))) {
                                    objs.setSelected(true);
                                    count++;
                                } else {
                                    objs.setSelected(false);
                                }
                                Categoriesarr.add(objs);
                            }
                            // setstudent runs even for an empty array, which shows "0/0" and
                            // attaches an empty adapter.
                            setstudent();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopProDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /*Menthod for getting list of section from api call*/
    private void getStudentSection() {
        staticdata.tot_section = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        String url = "";
        String level1="";
        for(int k=0;k<staticdata.eventcategory.size();k++){
            level1 = level1+"&level1="+staticdata.eventcategory.get(k).getName();
        }
        String level2 = "";
        for (int i = 0; i < staticdata.eventclass.size(); i++) {
            level2 = level2 + "&level2=" + staticdata.eventclass.get(i).getID();
        }
        url = ("https://services.eventportal.example/SchoolLineService/api/CategoryAssign/GetLevel3?schoolId=" + Shared.getString("schoolId") + level1 + level2).replace(" ", "%20");
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        try {
                            stopProDialog();
                            JSONArray arr = new JSONArray(s);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                AddAlertCategory objs = new AddAlertCategory();
                                objs.setID(obj.getString("ID"));
                                objs.setName(obj.getString("Name"));
                                if (checkisselected("Section", obj.getString("ID"))) {
                                    objs.setSelected(true);
                                    count++;
                                } else {
                                    objs.setSelected(false);
                                }
                                Categoriesarr.add(objs);
                            }
                            // Hands the filled rows to setSection, which also covers the empty
                            // case.
                            setSection();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopProDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /*Menthod for getting list of sclass from api call*/
    private void getStudentclass() {
        staticdata.tot_class = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        String level1="";
        for(int k=0;k<staticdata.eventcategory.size();k++){
            level1 = level1+"&level1="+staticdata.eventcategory.get(k).getName();
        }
        String url = ("https://services.eventportal.example/SchoolLineService/api/CategoryAssign/GetLevel2?schoolId=" + Shared.getString("schoolId") + level1).replace(" ", "%20");
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        try {
                            stopProDialog();
                            JSONArray arr = new JSONArray(s);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                AddAlertCategory objs = new AddAlertCategory();
                                objs.setID(obj.getString("ID"));
                                objs.setName(obj.getString("Name"));
                                // The server's IsSelected flag is applied first and then
                                // overwritten by the checkisselected branch, so the pick stored in
                                // staticdata decides the final state. If the key is missing,
                                // getBoolean throws and parsing stops.
                                objs.setSelected(obj.getBoolean("IsSelected"));
                                if (checkisselected("Class", obj.getString("ID"))) {
                                    objs.setSelected(true);
                                    count++;
                                } else {
                                    objs.setSelected(false);
                                }
                                Categoriesarr.add(objs);
                            }
                            setclass();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopProDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /*Method for getting list of categories from api call*/
    private void getCategoryList() {
        staticdata.tot_category = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest request = new StringRequest(Request.Method.GET, "https://services.eventportal.example/SchoolLineService/api/CategoryAssign/GetLevel1?schoolId=" + Shared.getString("schoolId"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        try {
                            stopProDialog();
                            JSONArray arr = new JSONArray(s);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                AddAlertCategory objs = new AddAlertCategory();
                                objs.setID(obj.getString("ID"));
                                objs.setName(obj.getString("Name"));
                                // As with classes, this value is replaced on the next lines by the
                                // result of the staticdata lookup.
                                objs.setSelected(obj.getBoolean("IsSelected"));
                                if (checkisselected("Category", obj.getString("ID"))) {
                                    objs.setSelected(true);
                                    count++;
                                } else {
                                    objs.setSelected(false);
                                }
                                Categoriesarr.add(objs);
                            }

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
                            // Recorded after the UI update. A parse failure leaves tot_category at
                            // the 0 set at the start.
                            staticdata.tot_category = Categoriesarr.size();
                            adapter = new eventcategoryadpater(EventCategoryList.this, Categoriesarr);
                            lv_list.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopProDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Returns true when id equals, case-sensitively, an entry in the staticdata list chosen by the
     * field selecttype. Role entries are compared by getRoleId, staff entries by getStaffuserid,
     * and the others by getID. An empty list, or a type outside the six names, gives false.
     */
    private Boolean checkisselected(String selectedtype, String id) {
        if (selecttype.toString().equals("Category")) {
            if (staticdata.eventcategory.size() == 0) {
                return false;
            }
            for (int i = 0; i < staticdata.eventcategory.size(); i++) {
                if (staticdata.eventcategory.get(i).getID().equals(id)) {
                    return true;
                }
            }
        } else if (selecttype.toString().equals("Class")) {
            if (staticdata.eventclass.size() == 0) {
                return false;
            }
            for (int i = 0; i < staticdata.eventclass.size(); i++) {
                if (staticdata.eventclass.get(i).getID().equals(id)) {
                    return true;
                }
            }
        } else if (selecttype.toString().equals("Section")) {
            if (staticdata.eventsection.size() == 0) {
                return false;
            }
            for (int i = 0; i < staticdata.eventsection.size(); i++) {
                if (staticdata.eventsection.get(i).getID().equals(id)) {
                    return true;
                }
            }
        } else if (selecttype.toString().equals("Student")) {
            if (staticdata.eventstudent.size() == 0) {
                return false;
            }
            for (int i = 0; i < staticdata.eventstudent.size(); i++) {
                if (staticdata.eventstudent.get(i).getID().equals(id)) {
                    return true;
                }
            }
        } else if (selecttype.toString().equals("Role")) {
            if (staticdata.eventstudentrole.size() == 0) {
                return false;
            }
            for (int i = 0; i < staticdata.eventstudentrole.size(); i++) {
                if (staticdata.eventstudentrole.get(i).getRoleId().equals(id)) {
                    return true;
                }
            }
        } else if (selecttype.toString().equals("Staff")) {
            if (staticdata.eventstaff.size() != 0) {
                for (int i = 0; i < staticdata.eventstaff.size(); i++) {
                    if (staticdata.eventstaff.get(i).getStaffuserid().equals(id)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Binds the views and sets the header to "Select " plus the type. The edit button is shown and
     * reused as the "count/total" label.
     */
    private void initview() {
        tv_header = findViewById(R.id.tv_header);
        tv_header.setText("Select " + selecttype);
        lv_list = findViewById(R.id.lv_list);
        chkallselect = findViewById(R.id.chkallselect);
        rlback = findViewById(R.id.rlback);
        btncount = findViewById(R.id.btnedit);
        btncount.setVisibility(View.VISIBLE);
        rlback.setOnClickListener(this);
        chkallselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Shared.selectchange = true;
                // Ticking select-all flags every row and sets count to the row count. Unticking
                // clears every flag and sets count to 0. Either way the counter is rewritten, for
                // example "5/5" or "0/5".
                if (chkallselect.isChecked()) {
                    setselection(true);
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

    /**
     * Empties the staticdata list for the current type at once and sets every row's flag to
     * status. Because the select-all handler sets Shared.selectchange, getselectedvalue refills
     * that list from the flags on exit.
     */
    private void setselection(boolean status) {
        if (selecttype.toString().equals("Category")) {
            staticdata.eventcategory = new ArrayList<>();
        } else if (selecttype.toString().equals("Class")) {
            staticdata.eventclass = new ArrayList<>();
        } else if (selecttype.toString().equals("Section")) {
            staticdata.eventsection = new ArrayList<>();
        } else if (selecttype.toString().equals("Student")) {
            staticdata.eventstudent = new ArrayList<>();
        } else if (selecttype.toString().equals("Role")) {
            staticdata.eventstudentrole = new ArrayList<>();
        } else if (selecttype.toString().equals("Staff")) {
            staticdata.eventstaff = new ArrayList<>();
        }
        if (Categoriesarr.size() != 0) {
            for (int i = 0; i < Categoriesarr.size(); i++) {
                Categoriesarr.get(i).setSelected(status);
            }
            // The adapter is null until a loader attaches one, so the refresh is skipped before
            // the data arrives.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a new non-cancelable spinner each time, so the user cannot dismiss it. Each request's
     * success and error listeners close it through stopProDialog.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * The null and isShowing checks let this run when no dialog was created or it is already
     * closed.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back layout is registered with this listener. Like the system back key, it
        // commits the picks only after a change and then closes the screen.
        if (view == rlback) {
            if (Shared.selectchange) {
                getselectedvalue();
            }
            finish();
        }
    }

    /**
     * List Adapter for display layout
     */
    public class eventcategoryadpater extends BaseAdapter {

        public ArrayList<AddAlertCategory> AlertcategoryItemsarr;
        ViewHolder holder;
        int type;
        Context context;
        private LayoutInflater l_Inflater;

        public eventcategoryadpater(Context context, ArrayList<AddAlertCategory> items) {
            this.context = context;
            AlertcategoryItemsarr = items;
            l_Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return AlertcategoryItemsarr.size();
        }

        @Override
        public Object getItem(int i) {

            return AlertcategoryItemsarr.get(i);
        }

        @Override
        public long getItemId(int i) {

            // The item id is simply the row position.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled. The holder stored in the view's tag saves repeating findViewById
            // for a reused view.
            if (view == null) {
                holder = new ViewHolder();
                view = l_Inflater.inflate(R.layout.row_alertcategory, null);
                holder.tvname = view.findViewById(R.id.tvname);
                holder.chkitem = view.findViewById(R.id.chkitem);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final AddAlertCategory CategoryListItems = AlertcategoryItemsarr.get(position);
            // The label field depends on the type: roles show the role name, staff show the staff
            // name, and everything else shows getName.
            if (selecttype.toString().equals("Role")) {
                holder.tvname.setText(CategoryListItems.getRoleName());
            } else if (selecttype.toString().equals("Staff")) {
                holder.tvname.setText(CategoryListItems.getStaffname());
            } else {
                holder.tvname.setText(CategoryListItems.getName());
            }
            // The check state is set on every bind, because a recycled view still carries the
            // previous row's state.
            if (AlertcategoryItemsarr.get(position).getSelected()) {
                holder.chkitem.setChecked(true);
            } else {
                holder.chkitem.setChecked(false);
            }
            // A fresh listener is attached on each bind and captures this position. It flips the
            // row's flag, moves count up or down by one and marks the selection as changed.
            holder.chkitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Shared.selectchange = true;
                    if (CategoryListItems.getSelected()) {

                        count = count - 1;
                        AlertcategoryItemsarr.get(position).setSelected(false);
                    } else {
                        count = count + 1;
                        AlertcategoryItemsarr.get(position).setSelected(true);
                    }
                    // Keeps select-all in step. For example, with 3 rows and 2 selected, ticking
                    // the third makes count 3, ticks the box and shows "3/3". Unticking one then
                    // gives 2, unticks the box and shows "2/3".
                    if (count == 0) {
                        chkallselect.setChecked(false);
                    } else if (count == Categoriesarr.size()) {
                        chkallselect.setChecked(true);
                    } else if (count != Categoriesarr.size()) {
                        chkallselect.setChecked(false);
                    }
                    btncount.setText(count + "/" + Categoriesarr.size());
                    // Rebinds the visible rows so each checkbox matches its flag.
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        /**
         * Caches the row's label and checkbox, and is stored in the row view's tag.
         */
        public class ViewHolder {
            TextView tvname;
            CheckBox chkitem;
        }

    }

}
