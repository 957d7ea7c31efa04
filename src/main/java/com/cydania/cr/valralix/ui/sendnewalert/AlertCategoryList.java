/*
 * Lets the user pick alert recipients at one level: category, class, section, student, role or
 * staff. onCreate reads the "type" extra and fills Categoriesarr with AddAlertCategory rows.
 * Class, section and student rows come from the Shared lists when the single chosen category is
 * "Classes"; otherwise every level loads through a Volley GET whose JSON is parsed into rows. Rows
 * whose IDs are already in the matching staticdata list start checked and add to count. The inner
 * adapter and the select-all box flip row flags and keep count and the "n/total" button text in
 * step. When leaving, if Shared.selectchange is set, the checked rows replace that level's
 * staticdata list.
 */
package com.cydania.cr.valralix.ui.sendnewalert;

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

public class AlertCategoryList extends AppCompatActivity implements View.OnClickListener {
    TextView tv_header;
    RelativeLayout rlback;
    ListView lv_list;
    /**
     * Rows currently listed. Each loader starts it as a new list, and the adapter is given this
     * same list object, so flag changes made through either are seen by both.
     */
    ArrayList<AddAlertCategory> Categoriesarr;
    private ProgressDialog progressDialog;
    alertcategoryadpater adapter;
    AppCompatButton btncount;
    CheckBox chkallselect;
    /**
     * Number of checked rows. Loaders raise it for each preselected row, row clicks move it by
     * one, and select-all sets it to 0 or to the row total.
     */
    int count = 0;
    /**
     * Level name from the "type" extra, after AllStaff/AllClass are mapped to Staff/Class. Every
     * branch in the activity and the adapter compares against it.
     */
    String selecttype = "";
    /**
     * Set for the "AllStaff" extra; setstaffvalue then keeps every user instead of filtering by
     * the chosen roles.
     */
    Boolean allstaff = false;
    /**
     * Set for the "AllClass" extra; onCreate then loads all classes through getStudentAllclass
     * rather than the category-based lookup.
     */
    Boolean allClass = false;

    /**
     * Writes the selection back only when a row click or select-all has set Shared.selectchange,
     * so a visit that changes nothing leaves the staticdata lists as they were.
     */
    @Override
    public void onBackPressed() {
        if (Shared.selectchange) {
            getselectedvalue();
        }
        finish();
    }

    /**
     * Copies the checked rows into the staticdata list for the current level. It also records the
     * level in srtcategorylisttype. The old list is replaced by a new empty one first, so the
     * result holds exactly the checked rows. Example: five Section rows with rows 1 and 3 checked
     * leave alertsection as those two rows. For a level name that matches no branch, nothing is
     * replaced or added.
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

        // An empty row list leaves the newly emptied staticdata list empty.
        if (Categoriesarr.size() != 0) {
            for (int i = 0; i < Categoriesarr.size(); i++) {
                if (Categoriesarr.get(i).getSelected() == true) {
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

    /**
     * Chooses where the rows come from based on the level. Category, Role and Staff always load
     * from the server. Class, Section and Student use the cached Shared lists only when exactly
     * one category is chosen and it is named "Classes"; otherwise they query the server with the
     * earlier choices.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alertcategorylist);

        selecttype = getIntent().getStringExtra("type");

        // "AllStaff" and "AllClass" are turned into the plain level names here, before initview,
        // so the header reads "Select Staff" or "Select Class".
        if (selecttype.equals("AllStaff")){
            allstaff = true;
            selecttype = "Staff";
        }

        if (selecttype.equals("AllClass")){
            allClass = true;
            selecttype = "Class";
        }

        // initview must come before any loading, because both the cached paths and the response
        // handlers write to btncount, chkallselect and lv_list.
        initview();

        if (selecttype.toString().equals("Category")) {
            getCategoryList();
        } else if (selecttype.toString().equals("Class")) {
            // Reset to 0 so the class total stays 0 if the load fails or returns nothing.
            staticdata.tot_class = 0;

            if (allClass) {
                getStudentAllclass();
            } else {
                // If staticdata.alertcategory is null, no branch runs and the screen stays empty
                // with no adapter set.
                Categoriesarr = new ArrayList<>();
                if (staticdata.alertcategory != null) {
                    if (staticdata.alertcategory.size() == 1) {
                        // The comparison ignores case, so "classes" also takes the cached path.
                        // Rows are read from Shared.coldrushappclasslist, while the loop bound is
                        // taken from Shared.appclasslist.size().
                        if (staticdata.alertcategory.get(0).getName().equalsIgnoreCase("Classes")) {
                            for (int i = 0; i < Shared.appclasslist.size(); i++) {
                                AddAlertCategory item = new AddAlertCategory();
                                item.setID(Shared.coldrushappclasslist.get(i).getId().toString());
                                item.setName(Shared.coldrushappclasslist.get(i).getClassName());
                                item.setSelected(false);
                                if (checkisselected("Class", Shared.coldrushappclasslist.get(i).getId().toString())) {
                                    item.setSelected(true);
                                    count++;
                                } else {
                                    item.setSelected(false);
                                }
                                Categoriesarr.add(item);

                                // setclass runs only on the last pass. When the cached list is
                                // empty, it never runs, and the list keeps no adapter and the
                                // button keeps its layout text.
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
            // The section path mirrors the class path: cached sections when the single category is
            // "Classes", otherwise the server lookup keyed by the chosen categories and classes.
            staticdata.tot_section = 0;
            Categoriesarr = new ArrayList<>();

            if (staticdata.alertcategory != null) {
                if (staticdata.alertcategory.size() == 1) {
                    if (staticdata.alertcategory.get(0).getName().equalsIgnoreCase("Classes")) {
                        for (int i = 0; i < Shared.appsectionlist.size(); i++) {
                            AddAlertCategory item = new AddAlertCategory();
                            item.setID(Shared.coldrushappsectionlist.get(i).getId().toString());
                            item.setName(Shared.coldrushappsectionlist.get(i).getSectionName());
                            item.setSelected(false);
                            if (checkisselected("Section", Shared.coldrushappsectionlist.get(i).getId().toString())) {
                                item.setSelected(true);
                                count++;
                            } else {
                                item.setSelected(false);
                            }
                            Categoriesarr.add(item);

                            // As with classes, setSection runs only after the final row, so an
                            // empty cached section list shows nothing.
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
                    if (staticdata.alertcategory.get(0).getName().equalsIgnoreCase("Classes")) {
                        // Cached students are first narrowed to those in one of the chosen classes
                        // and one of the chosen sections; see getstudent.
                        List<studentdetails> list = getstudent();
                        for (int i = 0; i < list.size(); i++) {
                            AddAlertCategory item = new AddAlertCategory();
                            item.setID(list.get(i).getId().toString());
                            item.setName(list.get(i).getStudentFirstName() + " " + list.get(i).getStudentLastName());
                            item.setSelected(false);
                            if (checkisselected("Student", list.get(i).getId().toString())) {
                                item.setSelected(true);
                                count++;
                            } else {
                                item.setSelected(false);
                            }
                            Categoriesarr.add(item);

                            // Shares setstudent with the server path, so both fill the button, the
                            // select-all box and tot_student the same way.
                            if (i == list.size() - 1) {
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
            getloginroll();
        } else if (selecttype.toString().equals("Staff")) {
            getStaffList();
        }
    }

    /**
     * Keeps a cached student when its class ID matches any chosen class and its section ID matches
     * any chosen section, comparing strings without regard to case. IDs are tested against
     * Shared.appstudentlist, but the entry added is taken from Shared.coldrushappstudentlist at
     * the same index, so the two lists must line up by position. The inner break stops after the
     * first matching section. A null cached list gives an empty result.
     */
    private List<studentdetails> getstudent() {
        List<studentdetails> list = new ArrayList<>();
        if (Shared.appstudentlist != null) {
            for (int i = 0; i < Shared.appstudentlist.size(); i++) {
                for (int j = 0; j < staticdata.alertclass.size(); j++) {
                    if (Shared.appstudentlist.get(i).getClassId().toString().equalsIgnoreCase(staticdata.alertclass.get(j).getID())) {
                        for (int k = 0; k < staticdata.alertsection.size(); k++) {
                            if (Shared.appstudentlist.get(i).getSectionId().toString().equalsIgnoreCase(staticdata.alertsection.get(k).getID())) {
                                list.add(Shared.coldrushappstudentlist.get(i));
                                break;
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Loads the school's users and hands the raw response to setstaffvalue. On error only the
     * dialog is dismissed, so the list stays empty and tot_staff stays 0.
     */
    private void getStaffList() {
        staticdata.tot_staff = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();

        RequestQueue requestQueue;
        // API 16-19 need an explicit TLS v1.2 socket factory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // If the TLS socket factory cannot be built, the stack falls back to a default
            // HurlStack, so the request is still sent.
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
            // A new request queue is made on each call, using the application context rather than
            // the activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        StringRequest postRequest = new StringRequest(Request.Method.GET, "https://services.school-alerts.example/SchoolLineService/api/School/GetSchoolUsersOnly?schoolId=" + Shared.getString("schoolId"),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();
                        setstaffvalue(response);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopProDialog();
                    }
                }
        ) {
            // Returns an empty map, so no extra headers are added to the request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        // Timeout and retry count come from staticdata, with Volley's default backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }

    /**
     * Expects a JSON array of users, each with userId, Name and RoleId. The userId is stored both
     * as the row ID and as staffuserid, and checkisselected matches staff on staffuserid. Unless
     * allstaff is set, a user is kept only when its RoleId equals, ignoring case, the RoleId of
     * one of the chosen roles. So with no roles chosen, no user is listed.
     */
    private void setstaffvalue(String response) {
        try {
            JSONArray jsonarray = new JSONArray(response);
            // An empty array skips everything, including setting an adapter, so the button keeps
            // its layout text.
            if (jsonarray.length() != 0) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    AddAlertCategory item = new AddAlertCategory();
                    item.setID(jsonobject.getString("userId"));
                    item.setStaffuserid(jsonobject.getString("userId"));
                    item.setStaffname(jsonobject.getString("Name"));

                    if (checkisselected("Staff", jsonobject.getString("userId"))) {
                        item.setSelected(true);
                        count++;
                    } else {
                        item.setSelected(false);
                    }

                    if (allstaff) {
                        Categoriesarr.add(item);
                    } else {
                        // The break stops after the first matching role, so a user is added at
                        // most once even if several chosen roles match.
                        if (staticdata.alertstudentrole.size() != 0) {
                            for (int j = 0; j < staticdata.alertstudentrole.size(); j++) {
                                if (jsonobject.getString("RoleId").equalsIgnoreCase(staticdata.alertstudentrole.get(j).getRoleId())) {
                                    Categoriesarr.add(item);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Example: 10 users kept, 4 of them previously chosen, gives "4/10".
                if (Categoriesarr.size() != 0) {
                    btncount.setText(count + "/" + Categoriesarr.size());
                } else {
                    btncount.setText("0/" + Categoriesarr.size());
                }
                // The select-all box is ticked only when every row starts checked, and unticked
                // when there are no rows; any other mix leaves it in its current state.
                if (count == Categoriesarr.size()) {
                    if (count == 0) {
                        chkallselect.setChecked(false);
                    } else {
                        chkallselect.setChecked(true);
                    }
                }
                // Records the row total; it is written only after a non-empty, fully parsed
                // response.
                staticdata.tot_staff = Categoriesarr.size();
                adapter = new alertcategoryadpater(this, Categoriesarr);
                lv_list.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every role with no school filter. Role rows fill RoleId and RoleName instead of ID and
     * Name. The adapter therefore shows RoleName for this level, and checkisselected compares
     * RoleId.
     */
    private void getloginroll() {
        staticdata.tot_studentrole = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();

        RequestQueue requestQueue;
        // API 16-19 need an explicit TLS v1.2 socket factory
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

        StringRequest postRequest = new StringRequest(Request.Method.GET, "https://services.school-alerts.example/SchoolLineService/api/Role/GetAllRoles",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopProDialog();
                        try {
                            JSONArray jsonarray = new JSONArray(response);
                            if (jsonarray.length() != 0) {
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    AddAlertCategory item = new AddAlertCategory();
                                    item.setRoleId(jsonobject.getString("RoleId"));
                                    item.setRoleName(jsonobject.getString("RoleName"));
                                    if (checkisselected("Role", jsonobject.getString("RoleId"))) {
                                        item.setSelected(true);
                                        count++;
                                    } else {
                                        item.setSelected(false);
                                    }
                                    Categoriesarr.add(item);
                                }
                                // Same button and select-all rules as the staff load, followed by
                                // the role total in tot_studentrole.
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
                                staticdata.tot_studentrole = Categoriesarr.size();
                                adapter = new alertcategoryadpater(AlertCategoryList.this, Categoriesarr);
                                lv_list.setAdapter(adapter);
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
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }


    /**
     * Asks the server for students under the chosen categories, classes and sections. The result
     * is shown through setstudent.
     */
    private void getStudent() {
        staticdata.tot_student = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();

        RequestQueue requestQueue;
        // API 16-19 need an explicit TLS v1.2 socket factory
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

        // Each chosen item adds one repeated query parameter. Example: category "A", classes 3 and
        // 7, section 12 give "&level1=A&level2=3&level2=7&level3=12".
        String level1 = "";
        for (int i = 0; i < staticdata.alertcategory.size(); i++) {
            level1 = level1 + "&level1=" + staticdata.alertcategory.get(i).getName();
        }
        String level2 = "";
        for (int i = 0; i < staticdata.alertclass.size(); i++) {
            level2 = level2 + "&level2=" + staticdata.alertclass.get(i).getID();
        }
        String level3 = "";
        for (int i = 0; i < staticdata.alertsection.size(); i++) {
            level3 = level3 + "&level3=" + staticdata.alertsection.get(i).getID();
        }

        String url = "https://services.school-alerts.example/SchoolLineService/api/CategoryAssign/GetLevel4?schoolId=" + Shared.getString("schoolId") + level1 + level2 + level3;
        // Only spaces are escaped, since category names are inserted as plain text; other
        // characters pass through unchanged.
        url = url.replace(" ", "%20");

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The dialog is dismissed inside the try, before parsing, so it closes
                            // even when the JSON is malformed.
                            stopProDialog();
                            JSONArray jsonarray = new JSONArray(response);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                AddAlertCategory item = new AddAlertCategory();
                                item.setID(jsonobject.getString("ID"));
                                item.setName(jsonobject.getString("Name"));
                                if (checkisselected("Student", jsonobject.getString("ID"))) {
                                    item.setSelected(true);
                                    count++;
                                } else {
                                    item.setSelected(false);
                                }
                                Categoriesarr.add(item);
                            }

                            setstudent();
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
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }

    /**
     * Unlike the other set methods, the total is stored first and the select-all box is considered
     * only when rows exist. An empty list shows "0/0".
     */
    private void setstudent() {
        staticdata.tot_student = Categoriesarr.size();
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
            btncount.setText("0/" + Categoriesarr.size());
        }
        adapter = new alertcategoryadpater(AlertCategoryList.this, Categoriesarr);
        lv_list.setAdapter(adapter);
    }

    /**
     * Queries with the chosen categories and classes only, since sections are the level being
     * picked.
     */
    private void getStudentSection() {
        staticdata.tot_section = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();

        RequestQueue requestQueue;
        // API 16-19 need an explicit TLS v1.2 socket factory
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

        String level1 = "";
        for (int i = 0; i < staticdata.alertcategory.size(); i++) {
            level1 = level1 + "&level1=" + staticdata.alertcategory.get(i).getName();
        }
        String level2 = "";
        for (int i = 0; i < staticdata.alertclass.size(); i++) {
            level2 = level2 + "&level2=" + staticdata.alertclass.get(i).getID();
        }

        String url = "https://services.school-alerts.example/SchoolLineService/api/CategoryAssign/GetLevel3?schoolId=" + Shared.getString("schoolId") + level1 + level2;
        url = url.replace(" ", "%20");

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray jsonarray = new JSONArray(response);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                AddAlertCategory item = new AddAlertCategory();
                                item.setID(jsonobject.getString("ID"));
                                item.setName(jsonobject.getString("Name"));
                                if (checkisselected("Section", jsonobject.getString("ID"))) {
                                    item.setSelected(true);
                                    count++;
                                } else {
                                    item.setSelected(false);
                                }
                                Categoriesarr.add(item);
                            }

                            // Runs after all rows are parsed; a parse error skips it, so no
                            // adapter is set.
                            setSection();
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
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }

    /**
     * Updates the button text, the select-all box and tot_section, then binds a new adapter to the
     * current rows.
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
        adapter = new alertcategoryadpater(AlertCategoryList.this, Categoriesarr);
        lv_list.setAdapter(adapter);
    }

    /**
     * Queries with the chosen categories only, since classes are the level being picked.
     */
    private void getStudentclass() {
        staticdata.tot_class = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();

        RequestQueue requestQueue;
        // API 16-19 need an explicit TLS v1.2 socket factory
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

        String level1 = "";
        for (int i = 0; i < staticdata.alertcategory.size(); i++) {
            level1 = level1 + "&level1=" + staticdata.alertcategory.get(i).getName();
        }

        String url = "https://services.school-alerts.example/SchoolLineService/api/CategoryAssign/GetLevel2?schoolId=" + Shared.getString("schoolId") + level1;
        url = url.replace(" ", "%20");

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray jsonarray = new JSONArray(response);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                AddAlertCategory item = new AddAlertCategory();
                                item.setID(jsonobject.getString("ID"));
                                item.setName(jsonobject.getString("Name"));
                                // The server's IsSelected flag is set first, but the
                                // checkisselected branch that follows always sets the flag again,
                                // so the local selection decides the final state.
                                item.setSelected(jsonobject.getBoolean("IsSelected"));
                                if (checkisselected("Class", jsonobject.getString("ID"))) {
                                    item.setSelected(true);
                                    count++;
                                } else {
                                    item.setSelected(false);
                                }
                                Categoriesarr.add(item);
                            }
                            setclass();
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
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }

    /**
     * Same steps as setSection, for classes and tot_class.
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
        adapter = new alertcategoryadpater(AlertCategoryList.this, Categoriesarr);
        lv_list.setAdapter(adapter);
    }


    /**
     * Loads every class with no school filter. The server fields here are "Id" and "ClassName"
     * rather than "ID" and "Name".
     */
    private void getStudentAllclass() {
        staticdata.tot_class = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();

        RequestQueue requestQueue;
        // API 16-19 need an explicit TLS v1.2 socket factory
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

        StringRequest postRequest = new StringRequest(Request.Method.GET, "https://services.school-alerts.example/SchoolLineService/api/Classes/GetAllClasses",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray jsonarray = new JSONArray(response);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                AddAlertCategory item = new AddAlertCategory();
                                item.setID(jsonobject.getString("Id"));
                                item.setName(jsonobject.getString("ClassName"));
                                if (checkisselected("Class", jsonobject.getString("Id"))) {
                                    item.setSelected(true);
                                    count++;
                                } else {
                                    item.setSelected(false);
                                }
                                Categoriesarr.add(item);
                            }
                            // The total is stored before the button and box updates, so it is set
                            // even when the list is empty.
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
                            adapter = new alertcategoryadpater(AlertCategoryList.this, Categoriesarr);
                            lv_list.setAdapter(adapter);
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
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }

    /**
     * Loads the top-level categories for the school. These are the names later sent as level1 by
     * the class, section and student lookups.
     */
    private void getCategoryList() {
        staticdata.tot_category = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();

        RequestQueue requestQueue;
        // API 16-19 need an explicit TLS v1.2 socket factory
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

        StringRequest postRequest = new StringRequest(Request.Method.GET, "https://services.school-alerts.example/SchoolLineService/api/CategoryAssign/GetLevel1?schoolId=" + Shared.getString("schoolId"),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            stopProDialog();
                            JSONArray jsonarray = new JSONArray(response);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                AddAlertCategory item = new AddAlertCategory();
                                item.setID(jsonobject.getString("ID"));
                                item.setName(jsonobject.getString("Name"));
                                // As with classes, the server flag is replaced by the result of
                                // checkisselected just below.
                                item.setSelected(jsonobject.getBoolean("IsSelected"));
                                if (checkisselected("Category", jsonobject.getString("ID"))) {
                                    item.setSelected(true);
                                    count++;
                                } else {
                                    item.setSelected(false);
                                }
                                Categoriesarr.add(item);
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
                            staticdata.tot_category = Categoriesarr.size();
                            adapter = new alertcategoryadpater(AlertCategoryList.this, Categoriesarr);
                            lv_list.setAdapter(adapter);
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
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }

    /**
     * Looks up id in the staticdata list for the current level. The level is chosen by the
     * selecttype field; the first argument is not consulted. IDs match by exact, case-sensitive
     * equality, on RoleId for roles and on staffuserid for staff. Example: alertclass holding IDs
     * "3" and "7" gives true for "7" and false for "8". It returns false for an empty list, for no
     * match, and for an unknown level.
     */
    private Boolean checkisselected(String s, String id) {
        if (selecttype.toString().equals("Category")) {
            if (staticdata.alertcategory.size() == 0) {
                return false;
            } else {
                for (int i = 0; i < staticdata.alertcategory.size(); i++) {
                    if (staticdata.alertcategory.get(i).getID().equals(id)) {
                        return true;
                    }
                }
            }

        } else if (selecttype.toString().equals("Class")) {
            if (staticdata.alertclass.size() == 0) {
                return false;
            } else {
                for (int i = 0; i < staticdata.alertclass.size(); i++) {
                    if (staticdata.alertclass.get(i).getID().equals(id)) {
                        return true;
                    }
                }
            }
        } else if (selecttype.toString().equals("Section")) {
            if (staticdata.alertsection.size() == 0) {
                return false;
            } else {
                for (int i = 0; i < staticdata.alertsection.size(); i++) {
                    if (staticdata.alertsection.get(i).getID().equals(id)) {
                        return true;
                    }
                }
            }
        } else if (selecttype.toString().equals("Student")) {
            if (staticdata.alertstudent.size() == 0) {
                return false;
            } else {
                for (int i = 0; i < staticdata.alertstudent.size(); i++) {
                    if (staticdata.alertstudent.get(i).getID().equals(id)) {
                        return true;
                    }
                }
            }
        } else if (selecttype.toString().equals("Role")) {
            if (staticdata.alertstudentrole.size() == 0) {
                return false;
            } else {
                for (int i = 0; i < staticdata.alertstudentrole.size(); i++) {
                    if (staticdata.alertstudentrole.get(i).getRoleId().equals(id)) {
                        return true;
                    }
                }
            }
        } else if (selecttype.toString().equals("Staff")) {
            if (staticdata.alertstaff.size() == 0) {
                return false;
            } else {
                for (int i = 0; i < staticdata.alertstaff.size(); i++) {
                    if (staticdata.alertstaff.get(i).getStaffuserid().equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Binds the views and wires the back row and the select-all box. The count button is the
     * btnedit view, made visible here.
     */
    private void initview() {
        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_header.setText("Select " + selecttype);
        lv_list = (ListView) findViewById(R.id.lv_list);
        chkallselect = (CheckBox) findViewById(R.id.chkallselect);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        btncount = (AppCompatButton) findViewById(R.id.btnedit);
        btncount.setVisibility(View.VISIBLE);
        rlback.setOnClickListener(this);
        // Any select-all click marks the selection as changed. Ticking it checks every row and
        // sets count to the total, for example "12/12"; unticking it clears every row and shows
        // "0/12".
        chkallselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Shared.selectchange = true;
                if (chkallselect.isChecked() == true) {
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
     * Sets the staticdata list for the current level to a new empty list right away, then sets
     * every row's flag to b. The list is filled again from those flags only by getselectedvalue
     * when leaving the screen.
     */
    private void setselection(boolean b) {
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

        if (Categoriesarr.size() != 0) {
            for (int i = 0; i < Categoriesarr.size(); i++) {
                Categoriesarr.get(i).setSelected(b);
            }
            // adapter is still null when select-all is clicked before any load has finished, so
            // the refresh is skipped then.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows a spinner that cannot be cancelled. The screen stays blocked until a response or error
     * listener calls stopProDialog. Any previous dialog reference is replaced.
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
     * Does nothing when no dialog was created or it is already hidden, so every listener can call
     * it.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The on-screen back row behaves like the system back button: it saves a changed
        // selection, then closes.
        if (v == rlback) {
            if (Shared.selectchange) {
                getselectedvalue();
            }
            finish();
        }
    }

    /**
     * Lists the rows and toggles them one at a time. As an inner class it reads and updates the
     * activity's selecttype, count, chkallselect and btncount directly. It is built on the same
     * list object as Categoriesarr, so select-all flag changes show after notifyDataSetChanged.
     */
    public class alertcategoryadpater extends BaseAdapter {
        Context context;
        public ArrayList<AddAlertCategory> AlertcategoryItemsarr;
        private LayoutInflater l_Inflater;
        /**
         * A single holder field is reused across getView calls; it always points at the holder of
         * the row being bound.
         */
        alertcategoryadpater.ViewHolder holder;
        int type;

        public class ViewHolder {
            TextView tvname;
            CheckBox chkitem;
        }

        public alertcategoryadpater(Context context, ArrayList<AddAlertCategory> AlertcategoryItemsarr) {
            this.context = context;
            this.AlertcategoryItemsarr = AlertcategoryItemsarr;
            l_Inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // Row IDs are just list positions; there are no stable IDs.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its holder in the view tag, so the views are looked up only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new alertcategoryadpater.ViewHolder();
                convertView = l_Inflater.inflate(R.layout.row_alertcategory, null);
                holder.tvname = (TextView) convertView.findViewById(R.id.tvname);
                holder.chkitem = (CheckBox) convertView.findViewById(R.id.chkitem);

                convertView.setTag(holder);
            } else {
                holder = (alertcategoryadpater.ViewHolder) convertView.getTag();
            }
            // Declared final so the click listener below can read this row's current selected
            // state.
            final AddAlertCategory CategoryListItems = AlertcategoryItemsarr.get(position);

            // Role and staff rows fill separate name fields, so the label source follows the
            // level.
            if (selecttype.toString().equals("Role")) {
                holder.tvname.setText(CategoryListItems.getRoleName());
            } else if (selecttype.toString().equals("Staff")) {
                holder.tvname.setText(CategoryListItems.getStaffname());
            } else {
                holder.tvname.setText(CategoryListItems.getName());
            }
            if (AlertcategoryItemsarr.get(position).getSelected()) {
                holder.chkitem.setChecked(true);
            } else {
                holder.chkitem.setChecked(false);
            }

            // The listener is set again on every bind, because a recycled checkbox would otherwise
            // still point at its old position.
            holder.chkitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Shared.selectchange = true;
                    // Flips the row and moves count by one, so count matches the number of checked
                    // rows as long as changes go through here or through select-all.
                    if (CategoryListItems.getSelected() == true) {
                        count--;
                        AlertcategoryItemsarr.get(position).setSelected(false);
                    } else {
                        count++;
                        AlertcategoryItemsarr.get(position).setSelected(true);
                    }
                    // Keeps the select-all box in step. Example: with 4 rows, going from 3 to 4
                    // checked ticks it, and going from 4 to 3 unticks it; 0 checked always unticks
                    // it.
                    if (count == 0) {
                        chkallselect.setChecked(false);
                    } else if (count == Categoriesarr.size()) {
                        chkallselect.setChecked(true);
                    } else if (count != Categoriesarr.size()) {
                        chkallselect.setChecked(false);
                    }
                    btncount.setText(count + "/" + Categoriesarr.size());
                    // Redraws the list so every visible checkbox reflects its row flag.
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

    }

}
