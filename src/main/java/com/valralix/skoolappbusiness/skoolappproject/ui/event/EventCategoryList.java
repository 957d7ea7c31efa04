/*
 * Shows a checkable list for one level of an event audience picker. The level comes from the
 * "type" intent extra: Category, Class, Section, Student, Role or Staff. Each level is loaded
 * either from lists already held in Shared or from a GET request whose query carries the choices
 * saved at earlier levels in staticdata. So Class reads eventcategory, Student reads eventclass
 * and eventsection, and Staff reads eventstudentrole. Rows already in the matching staticdata list
 * start checked, and the field count drives the "n/total" button and the select-all box. On
 * leaving, once Shared.selectchange is set, the checked rows replace that level's staticdata list.
 */
package com.valralix.skoolappbusiness.skoolappproject.ui.event;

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
 * The activity is its own click listener, which handles only the back row, rlback.
 */
public class EventCategoryList extends AppCompatActivity implements View.OnClickListener {
    /**
     * A new adapter is created each time a list finishes loading. It is null until then, which is
     * why setselection checks it before notifying.
     */
    eventcategoryadpater adapter;
    /**
     * Rows of the current level. The adapter is given this same list object, so checkbox toggles
     * in the adapter change the objects that getselectedvalue later reads. Each loader assigns a
     * new empty list before filling it.
     */
    ArrayList<AddAlertCategory> Categoriesarr;
    ListView lv_list;
    TextView tv_header;
    CheckBox chkallselect;
    RelativeLayout rlback;
    /**
     * Bound to the layout's btnedit view and used here only as a counter showing count/total.
     */
    AppCompatButton btncount;
    private ProgressDialog progressDialog;
    /**
     * Number of checked rows. It rises while loading for each row found in the saved static list,
     * moves by one per row toggle, and is set to 0 or the row count by select-all. Only one loader
     * runs per activity instance, from onCreate, and none of them resets it.
     */
    int count = 0;
    /**
     * Level name from the "type" extra. Every branch compares it against six exact, case-sensitive
     * strings; any other value loads nothing and saves nothing.
     */
    String selecttype = "";

    @Override
    public void onBackPressed() {
        // Selections are written back only after some checkbox was touched. Otherwise the static
        // list for this level is left exactly as it was when the screen opened.
        if(Shared.selectchange) {
            getselectedvalue();
        }
        finish();
    }

    /**
     * Writes the level name to staticdata.srtcategorylisttype and replaces that level's static
     * list with the checked rows, in display order. Example: for type Role with rows A (checked),
     * B and C (checked), eventstudentrole becomes [A, C].
     */
    private void getselectedvalue() {
        staticdata.srtcategorylisttype = selecttype;
        // A fresh list is assigned before filling, so entries from the old list that are now
        // unchecked are dropped rather than kept.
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
        // With no rows the loop is skipped and the level's static list stays as the new empty
        // list.
        if (Categoriesarr.size() != 0) {
            for (int i = 0; i < Categoriesarr.size(); i++) {
                // The row object itself is stored, not just its ID. Later screens read getID,
                // getRoleId or getStaffuserid from it.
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
        selecttype = getIntent().getStringExtra("type");
        // initview must run before any loader, because the loaders and setclass, setSection and
        // setstudent write to btncount, chkallselect and lv_list.
        initview();
        // Category needs no earlier choice, so its rows always come from the server.
        if (selecttype.toString().equals("Category")) {
            getCategoryList();
        } else if (selecttype.toString().equals("Class")) {
            // The Class, Section and Student branches take a local path only when exactly one
            // category was saved and its name is "Classes", ignoring case. Any other selection,
            // including several categories, goes to the server. When eventcategory is null,
            // nothing is loaded and no adapter is set.
            staticdata.tot_class = 0;
            Categoriesarr = new ArrayList<>();
            if (staticdata.eventcategory != null) {
                if (staticdata.eventcategory.size() == 1) {
                    if (staticdata.eventcategory.get(0).getName().equalsIgnoreCase("Classes")) {
                        // Builds rows from Shared.appclasslist and marks those whose ID is already
                        // in staticdata.eventclass. Example: class ids 3, 4 and 9 with eventclass
                        // holding 4 gives count 1, and the button reads 1/3 once setclass runs.
                        for (int i = 0; i < Shared.appclasslist.size(); i++) {
                            AddAlertCategory objclass = new AddAlertCategory();
                            objclass.setID(String.valueOf(Shared.appclasslist.get(i).getId()));
                            objclass.setName(Shared.appclasslist.get(i).getClassName());
                            objclass.setSelected(false);
                            if(checkisselected("Class",String.valueOf(Shared.appclasslist.get(i).getId()))){
                                objclass.setSelected(true);
                                count++;
                            }else{
                                objclass.setSelected(false);
                            }
                            Categoriesarr.add(objclass);
                            // setclass runs after the last row is added. If appclasslist is empty,
                            // the loop body never runs, so no adapter is attached and the counter
                            // keeps its layout text.
                            if(i == Shared.appclasslist.size()-1){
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
        } else if (selecttype.toString().equals("Section")) {
            staticdata.tot_section = 0;
            Categoriesarr = new ArrayList<>();
            if (staticdata.eventcategory != null) {
                if (staticdata.eventcategory.size() == 1) {
                    if (staticdata.eventcategory.get(0).getName().equalsIgnoreCase("Classes")) {
                        // Same pattern over Shared.appsectionlist. The ID is turned into text by
                        // joining it with an empty string, so it compares as a string against the
                        // saved section IDs in checkisselected.
                        for (int i = 0; i < Shared.appsectionlist.size(); i++) {
                            AddAlertCategory objsection = new AddAlertCategory();
                            objsection.setID("" + Shared.appsectionlist.get(i).getId());
                            objsection.setName(Shared.appsectionlist.get(i).getSectionName());
                            objsection.setSelected(false);
                            if(checkisselected("Section",""+ Shared.appsectionlist.get(i).getId())){
                                objsection.setSelected(true);
                                count++;
                            }else{
                                objsection.setSelected(false);
                            }
                            Categoriesarr.add(objsection);
                            // setSection runs once, after the final section row. An empty
                            // appsectionlist skips it in the same way as the class case.
                            if(i == Shared.appsectionlist.size()-1){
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
            if (staticdata.eventcategory != null) {
                if (staticdata.eventcategory.size() == 1) {
                    if (staticdata.eventcategory.get(0).getName().equalsIgnoreCase("Classes")) {
                        // Unlike the other two local paths, the students are first narrowed by
                        // getstudent to those in a saved class and section. Each row's name is the
                        // first and last name joined by one space.
                        List<studentdetails> listitems = getstudent();
                        for (int i = 0; i < listitems.size(); i++) {
                            AddAlertCategory objstudent = new AddAlertCategory();
                            objstudent.setID(listitems.get(i).getId().toString());
                            objstudent.setName(listitems.get(i).getStudentFirstName() + " " + listitems.get(i).getStudentLastName());
                            objstudent.setSelected(false);
                            if(checkisselected("Student",listitems.get(i).getId().toString())){
                                objstudent.setSelected(true);
                                count++;
                            }else{
                                objstudent.setSelected(false);
                            }
                            Categoriesarr.add(objstudent);
                            // setstudent is reached only through the last filtered student. If no
                            // student matches, no adapter is attached.
                            if(i == listitems.size()-1){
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
            // Role and Staff always load from the server. Staff also depends on the roles already
            // saved in eventstudentrole.
            getloginroll();
        } else if (selecttype.toString().equals("Staff")) {
            getStaffList();
        }
    }

    /**
     * Shows count/total on the button, stores the row total in staticdata.tot_student and attaches
     * a new adapter over Categoriesarr. The select-all box is set only when every row is checked;
     * a partial selection leaves the box as it was. Example: 2 of 5 checked shows 2/5 and does not
     * touch the box.
     */
    private void setstudent() {
        // Unlike setclass and setSection, the select-all check here sits inside the non-empty
        // branch, so an empty list leaves the box unchanged.
        if(Categoriesarr.size() != 0){
            btncount.setText(count+"/"+Categoriesarr.size());
            if(count == Categoriesarr.size()){
                if(count == 0){
                    chkallselect.setChecked(false);
                }else{
                    chkallselect.setChecked(true);
                }
            }
        }else{
            // Reached only with zero rows, so the button reads 0/0.
            btncount.setText("0/"+Categoriesarr.size());
        }
        staticdata.tot_student = Categoriesarr.size();
        adapter = new eventcategoryadpater(EventCategoryList.this, Categoriesarr);
        lv_list.setAdapter(adapter);
    }

    /**
     * Keeps students whose class ID matches any saved class and whose section ID matches any saved
     * section, comparing as text and ignoring case. The break leaves only the section loop, so a
     * student is added once for each matching entry in eventclass. Example: with class 5 and
     * section 2 saved, a student in 5/2 is kept and one in 5/3 is not. A null appstudentlist gives
     * an empty list.
     */
    private List<studentdetails> getstudent() {
        List<studentdetails> listitems = new ArrayList<>();
        if (Shared.appstudentlist != null) {
            for (int i = 0; i < Shared.appstudentlist.size(); i++) {
                for (int j = 0; j < staticdata.eventclass.size(); j++) {
                    // Both IDs are converted with toString before comparing, because the saved
                    // rows hold IDs as strings.
                    if (Shared.appstudentlist.get(i).getClassId().toString().equalsIgnoreCase(staticdata.eventclass.get(j).getID())) {
                        for (int k = 0; k < staticdata.eventsection.size(); k++) {
                            if (Shared.appstudentlist.get(i).getSectionId().toString().equalsIgnoreCase(staticdata.eventsection.get(k).getID())) {
                                listitems.add(Shared.appstudentlist.get(i));
                                break;
                            }
                        }
                    }
                }
            }
        }
        return listitems;
    }

    /**
     * Same steps as setclass, but for sections: counter text, select-all when every row is
     * checked, total into staticdata.tot_section, then a new adapter.
     */
    private void setSection() {
        if(Categoriesarr.size() != 0){
            btncount.setText(count+"/"+Categoriesarr.size());
        }else{
            btncount.setText("0/"+Categoriesarr.size());
        }
        // When there are no rows, count and size are both 0, so this branch runs and the box is
        // unchecked.
        if(count == Categoriesarr.size()){
            if(count == 0){
                chkallselect.setChecked(false);
            }else{
                chkallselect.setChecked(true);
            }
        }
        staticdata.tot_section = Categoriesarr.size();
        adapter = new eventcategoryadpater(EventCategoryList.this, Categoriesarr);
        lv_list.setAdapter(adapter);
    }

    /**
     * Shows the counter, updates select-all, records the row total in staticdata.tot_class and
     * attaches a new adapter. Example: 4 of 4 checked gives 4/4 and a checked box; 0 of 0 gives
     * 0/0 and an unchecked box.
     */
    private void setclass() {
        if(Categoriesarr.size() != 0){
            btncount.setText(count+"/"+Categoriesarr.size());
        }else{
            btncount.setText("0/"+Categoriesarr.size());
        }
        if(count == Categoriesarr.size()){
            if(count == 0){
                chkallselect.setChecked(false);
            }else{
                chkallselect.setChecked(true);
            }
        }
        staticdata.tot_class = Categoriesarr.size();
        adapter = new eventcategoryadpater(EventCategoryList.this, Categoriesarr);
        lv_list.setAdapter(adapter);
    }

    /**
     * Fetches the school's users and keeps those whose RoleId matches, ignoring case, a role saved
     * in staticdata.eventstudentrole. With no saved roles, no staff row is kept. Kept rows carry
     * userId and Name in the staff fields, which the adapter and checkisselected read for this
     * type.
     */
    private void getStaffList() {
        staticdata.tot_staff = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        // On Android 4.1 to 4.4 (API 16–19) the queue uses a HurlStack built with a
        // TLSSocketFactory, falling back to a plain HurlStack if the factory throws. Other
        // versions use Volley's default stack. Every loader builds a new queue for each call in
        // this same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        // schoolId is read from Shared storage and appended to the query as is.
        String URL = "https://services.schoolline.example/SchoolLineService/api/School/GetSchoolUsersOnly?schoolId="+ Shared.getString("schoolId");
        StringRequest request = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so a JSON failure still clears it.
                stopProDialog();
                try {
                    // Expects a JSON array of objects with string fields userId, Name and RoleId.
                    // A missing field throws JSONException, which is only printed, and no adapter
                    // is set.
                    JSONArray array = new JSONArray(response);
                    // An empty array skips the counter and adapter steps entirely, so the screen
                    // keeps its initial state.
                    if (array.length() != 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            AddAlertCategory objstaff = new AddAlertCategory();
                            objstaff.setStaffuserid(object.getString("userId"));
                            objstaff.setStaffname(object.getString("Name"));
                            if(checkisselected("Staff",object.getString("userId"))){
                                objstaff.setSelected(true);
                                count++;
                            }else{
                                objstaff.setSelected(false);
                            }
                            if (staticdata.eventstudentrole.size() != 0) {
                                // The loop stops at the first matching role, so each staff member
                                // is added at most once.
                                for (int j = 0; j < staticdata.eventstudentrole.size(); j++) {
                                    if (object.getString("RoleId").equalsIgnoreCase(staticdata.eventstudentrole.get(j).getRoleId())) {
                                        Categoriesarr.add(objstaff);
                                        break;
                                    }
                                }
                            }
                        }
                        // From here the counter, select-all and adapter steps match setclass, with
                        // the total stored in staticdata.tot_staff.
                        staticdata.tot_staff = Categoriesarr.size();
                        if(Categoriesarr.size() != 0){
                            btncount.setText(count+"/"+Categoriesarr.size());
                        }else{
                            btncount.setText("0/"+Categoriesarr.size());
                        }
                        if(count == Categoriesarr.size()){
                            if(count == 0){
                                chkallselect.setChecked(false);
                            }else{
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
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error, only the dialog is closed. The list stays empty and
                // no adapter is set.
                stopProDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // An empty map, so the request carries no headers beyond Volley's own.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Timeout and retry count come from staticdata; the backoff multiplier is Volley's
        // default.
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Loads every role, with no school parameter. Each row stores RoleId and RoleName, which the
     * adapter shows for the Role type and checkisselected compares against the saved roles.
     */
    private void getloginroll() {
        staticdata.tot_studentrole = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        String URL = "https://services.schoolline.example/SchoolLineService/api/Role/GetAllRoles";
        StringRequest request = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                stopProDialog();

                try {
                    JSONArray array = new JSONArray(response);
                    // As with staff, an empty array leaves the screen without counter text or
                    // adapter.
                    if (array.length() != 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            AddAlertCategory objroll = new AddAlertCategory();
                            objroll.setRoleId(object.getString("RoleId"));
                            objroll.setRoleName(object.getString("RoleName"));
                            if(checkisselected("Role",object.getString("RoleId"))){
                                objroll.setSelected(true);
                                count++;
                            }else{
                                objroll.setSelected(false);
                            }
                            Categoriesarr.add(objroll);
                        }
                        if(Categoriesarr.size() != 0){
                            btncount.setText(count+"/"+Categoriesarr.size());
                        }else{
                            btncount.setText("0/"+Categoriesarr.size());
                        }
                        if(count == Categoriesarr.size()){
                            if(count == 0){
                                chkallselect.setChecked(false);
                            }else{
                                chkallselect.setChecked(true);
                            }
                        }
                        // The role total is recorded only when at least one role was returned.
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
            public void onErrorResponse(VolleyError error) {
                stopProDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Requests the fourth level, passing every saved category name, class ID and section ID as
     * repeated level1, level2 and level3 parameters. Example: category "Classes", classes 5 and 7
     * and section 2 give schoolId=S&level1=Classes&level2=5&level2=7&level3=2. The rows are
     * matched against staticdata.eventstudent and handed to setstudent.
     */
    private void getStudent() {
        staticdata.tot_student = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        String level1 = "";//eventcategory
        // eventcategory, eventclass and eventsection are read with size() here, so all three must
        // already be assigned lists when this runs.
        for (int i = 0; i < staticdata.eventcategory.size(); i++) {
            level1 += "&level1=" + staticdata.eventcategory.get(i).getName();
        }
        String level2 = "";//event class
        for (int i = 0; i < staticdata.eventclass.size(); i++) {
            level2 += "&level2=" + staticdata.eventclass.get(i).getID();
        }
        String level3 = "";//eventsection
        for (int i = 0; i < staticdata.eventsection.size(); i++) {
            level3 += "&level3=" + staticdata.eventsection.get(i).getID();
        }
        String URL = "https://services.schoolline.example/SchoolLineService/api/CategoryAssign/GetLevel4?schoolId=" + Shared.getString("schoolId")+level1+level2+level3;
        // Only spaces are percent-encoded: a name like "Primary School" becomes Primary%20School,
        // while other reserved characters pass through unchanged.
        String newurl = URL.replace(" ", "%20");
        StringRequest request = new StringRequest(Request.Method.GET, newurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The dialog is closed inside the try but before parsing, so it is cleared
                    // whether or not parsing succeeds.
                    stopProDialog();
                    JSONArray array = new JSONArray(response);
                    // Each element must have string fields ID and Name.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        AddAlertCategory objclass = new AddAlertCategory();
                        objclass.setID(object.getString("ID"));
                        objclass.setName(object.getString("Name"));
                        if(checkisselected("Student",object.getString("ID"))){
                            objclass.setSelected(true);
                            count++;
                        }else{
                            objclass.setSelected(false);
                        }
                        Categoriesarr.add(objclass);
                    }
                    // setstudent runs even for an empty array, so this path shows 0/0 rather than
                    // the layout text.
                    setstudent();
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
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Requests the third level with the saved category names as level1 and class IDs as level2,
     * then shows the rows through setSection.
     */
    private void getStudentSection() {
        staticdata.tot_section = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // Category names go in as text and class IDs as IDs, matching what getStudent sends for
        // the same two levels.
        String level1 = "";//eventcategory
        for (int i = 0; i < staticdata.eventcategory.size(); i++) {
            level1 += "&level1=" + staticdata.eventcategory.get(i).getName();
        }
        String level2 = "";//event class
        for (int i = 0; i < staticdata.eventclass.size(); i++) {
            level2 += "&level2=" + staticdata.eventclass.get(i).getID();
        }
        String URL = "https://services.schoolline.example/SchoolLineService/api/CategoryAssign/GetLevel3?schoolId="+ Shared.getString("schoolId")+level1+level2;
        String newurl = URL.replace(" ", "%20");
        StringRequest request = new StringRequest(Request.Method.GET, newurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    stopProDialog();
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        AddAlertCategory objsection = new AddAlertCategory();
                        objsection.setID(object.getString("ID"));
                        objsection.setName(object.getString("Name"));
                        if(checkisselected("Section",object.getString("ID"))){
                            objsection.setSelected(true);
                            count++;
                        }else{
                            objsection.setSelected(false);
                        }
                        Categoriesarr.add(objsection);
                    }
                    // Called even when the array is empty; in that case setSection unchecks the
                    // box and shows 0/0.
                    setSection();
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
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Requests the second level using only the saved category names, then shows the rows through
     * setclass.
     */
    private void getStudentclass() {
        staticdata.tot_class = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        String level1 = "";//eventcategory
        for (int i = 0; i < staticdata.eventcategory.size(); i++) {
            level1 += "&level1=" + staticdata.eventcategory.get(i).getName();
        }
        String URL = "https://services.schoolline.example/SchoolLineService/api/CategoryAssign/GetLevel2?schoolId="+ Shared.getString("schoolId")+level1;
        String newurl = URL.replace(" ", "%20");
        StringRequest request = new StringRequest(Request.Method.GET, newurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    stopProDialog();
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        AddAlertCategory objclass = new AddAlertCategory();
                        objclass.setID(object.getString("ID"));
                        objclass.setName(object.getString("Name"));
                        // IsSelected must be present as a boolean, or parsing stops here. Its
                        // value is replaced right after by the result of checkisselected, so the
                        // checkmark reflects only staticdata.eventclass.
                        objclass.setSelected(object.getBoolean("IsSelected"));
                        if(checkisselected("Class",object.getString("ID"))){
                            objclass.setSelected(true);
                            count++;
                        }else{
                            objclass.setSelected(false);
                        }
                        Categoriesarr.add(objclass);
                    }
                    // setclass also runs for an empty response, giving 0/0 and an unchecked box.
                    setclass();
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
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Requests the top level for the school. Each row's ID is matched against
     * staticdata.eventcategory to decide whether it starts checked.
     */
    private void getCategoryList() {
        staticdata.tot_category = 0;
        Categoriesarr = new ArrayList<>();
        startProDialog();
        RequestQueue requestQueue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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
        } else {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        String URL = "https://services.schoolline.example/SchoolLineService/api/CategoryAssign/GetLevel1?schoolId="+ Shared.getString("schoolId");
        StringRequest request = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    stopProDialog();
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        AddAlertCategory objcat = new AddAlertCategory();
                        objcat.setID(object.getString("ID"));
                        objcat.setName(object.getString("Name"));
                        // As in getStudentclass, IsSelected must parse as a boolean, but the saved
                        // category list decides the final state.
                        objcat.setSelected(object.getBoolean("IsSelected"));
                        if(checkisselected("Category",object.getString("ID"))){
                            objcat.setSelected(true);
                            count++;
                        }else{
                            objcat.setSelected(false);
                        }
                        Categoriesarr.add(objcat);
                    }
                    // Same counter and select-all steps as setclass, run even for an empty array,
                    // with the total stored in staticdata.tot_category.
                    if(Categoriesarr.size() != 0){
                        btncount.setText(count+"/"+Categoriesarr.size());
                    }else{
                        btncount.setText("0/"+Categoriesarr.size());
                    }
                    if(count == Categoriesarr.size()){
                        if(count == 0){
                            chkallselect.setChecked(false);
                        }else{
                            chkallselect.setChecked(true);
                        }
                    }
                    staticdata.tot_category = Categoriesarr.size();
                    adapter = new eventcategoryadpater(EventCategoryList.this, Categoriesarr);
                    lv_list.setAdapter(adapter);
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
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Reports whether ID appears in the static list for the current selecttype. Category, Class,
     * Section and Student compare getID, Role compares getRoleId and Staff compares
     * getStaffuserid, each with exact case-sensitive equals. It returns true at the first match,
     * and false for an empty list or an unmatched type.
     */
    private Boolean checkisselected(String role, String ID) {
        Boolean isselected = false;
        if(selecttype.toString().equals("Category") ){//category
            if(staticdata.eventcategory.size() == 0){

            }else{
                for (int i = 0; i < staticdata.eventcategory.size(); i++) {
                    // The match is case-sensitive here, unlike the ignore-case ID matches in
                    // getstudent and getStaffList.
                    if (staticdata.eventcategory.get(i).getID().equals(ID)) {
                        isselected = true;
                        return isselected;
                    }
                }
            }
        }else if(selecttype.toString().equals("Class")){//class
            if(staticdata.eventclass.size() == 0){

            }else{
                for (int i = 0; i < staticdata.eventclass.size(); i++) {
                    if (staticdata.eventclass.get(i).getID().equals(ID)) {
                        isselected = true;
                        return isselected;
                    }
                }
            }

        }
        else if(selecttype.toString().equals("Section")){//section
            if(staticdata.eventsection.size() == 0){

            }else{
                for (int i = 0; i < staticdata.eventsection.size(); i++) {
                    if (staticdata.eventsection.get(i).getID().equals(ID)) {
                        isselected = true;
                        return isselected;
                    }
                }
            }

        }
        else if(selecttype.toString().equals("Student")){//student
            if(staticdata.eventstudent.size() == 0){

            }else{
                for (int i = 0; i < staticdata.eventstudent.size(); i++) {
                    if (staticdata.eventstudent.get(i).getID().equals(ID)) {
                        isselected = true;
                        return isselected;
                    }
                }
            }

        }
        else if(selecttype.toString().equals("Role")){//role
            if(staticdata.eventstudentrole.size() == 0){

            }else{
                for (int i = 0; i < staticdata.eventstudentrole.size(); i++) {
                    if (staticdata.eventstudentrole.get(i).getRoleId().equals(ID)) {
                        isselected = true;
                        return isselected;
                    }
                }
            }

        }
        else if(selecttype.toString().equals("Staff")){//staff
            if(staticdata.eventstaff.size() == 0){

            }else{
                for (int i = 0; i < staticdata.eventstaff.size(); i++) {
                    if (staticdata.eventstaff.get(i).getStaffuserid().equals(ID)) {
                        isselected = true;
                        return isselected;
                    }
                }
            }

        }
        return isselected;
    }

    /**
     * Binds the views, titles the screen "Select " plus the type, shows the counter button, and
     * wires the back row and the select-all box.
     */
    private void initview() {
        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_header.setText("Select "+selecttype);
        lv_list = (ListView) findViewById(R.id.lv_list);
        chkallselect = (CheckBox) findViewById(R.id.chkallselect);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        btncount = (AppCompatButton) findViewById(R.id.btnedit);
        btncount.setVisibility(View.VISIBLE);
        rlback.setOnClickListener(this);
        chkallselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking the change in Shared.selectchange makes leaving the screen save the new
                // state through getselectedvalue.
                Shared.selectchange = true;
                // Example: with 8 rows, checking the box gives 8/8 and unchecking it gives 0/8.
                if (chkallselect.isChecked()) {//all check
                    setselection(true);
                    count = Categoriesarr.size();
                    btncount.setText(count+"/"+Categoriesarr.size());
                } else {//all uncheck
                    count = 0;
                    setselection(false);
                    btncount.setText(count+"/"+Categoriesarr.size());
                }
            }
        });
    }

    /**
     * Clears the static list for this level whatever cheklist is, then sets every row's flag and
     * redraws when an adapter exists. The static list is refilled only by getselectedvalue on
     * exit. If loading has not finished, the adapter is null and only the data changes.
     */
    private void setselection(boolean cheklist) {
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
        if(Categoriesarr.size()!=0) {
            for (int i = 0; i < Categoriesarr.size(); i++) {
                Categoriesarr.get(i).setSelected(cheklist);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows a spinner the user cannot cancel. Each loader calls this before queueing its request,
     * and every response and error path calls stopProDialog.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(EventCategoryList.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    public void stopProDialog() {
        // Does nothing when no dialog exists or it is already hidden, so a second call has no
        // further effect.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back row is handled. It saves and closes the same way as onBackPressed.
        if (view == rlback) {
            if(Shared.selectchange) {
                getselectedvalue();
            }
            finish();
        }
    }


    /**
     * Binds AddAlertCategory rows to row_alertcategory views and lets each checkbox toggle its
     * row. It uses the activity's count, chkallselect, btncount and selecttype directly, so a
     * toggle updates the counter and the select-all box at once.
     */
    public class eventcategoryadpater extends BaseAdapter {
        public ArrayList<AddAlertCategory> AlertcategoryItemsarr;
        Context context;
        int type;
        private LayoutInflater l_Inflater;
        ViewHolder holder;

        public eventcategoryadpater(Context context, ArrayList<AddAlertCategory> AlertcategoryItemsarr) {
            this.context = context;
            // Keeps the given list itself; the activity passes Categoriesarr, so both see the same
            // row objects.
            this.AlertcategoryItemsarr = AlertcategoryItemsarr;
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
            // Returns the position as the row ID.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Reuses a recycled row when ListView offers one, reading its holder from the tag, and
            // inflates row_alertcategory only otherwise.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = l_Inflater.inflate(R.layout.row_alertcategory, null);
                holder.tvname = (TextView) convertView.findViewById(R.id.tvname);
                holder.chkitem = (CheckBox) convertView.findViewById(R.id.chkitem);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final AddAlertCategory CategoryListItems = AlertcategoryItemsarr.get(position);
            // The label field depends on the level: RoleName for Role, Staffname for Staff and
            // Name for the rest, matching the fields each loader fills.
            if(selecttype.toString().equals("Role")){
                holder.tvname.setText(CategoryListItems.getRoleName());
            }else if(selecttype.toString().equals("Staff")){
                holder.tvname.setText(CategoryListItems.getStaffname());
            }else{
                holder.tvname.setText(CategoryListItems.getName());
            }
            // The checkbox is set from the data on every bind, because a recycled row still shows
            // the state of the row it last displayed.
            if (AlertcategoryItemsarr.get(position).getSelected()) {
                holder.chkitem.setChecked(true);
            } else {
                holder.chkitem.setChecked(false);
            }
            // A new listener is attached on each bind so it refers to this position and row, not
            // to those of the row the view last showed.
            holder.chkitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Shared.selectchange = true;
                    // Flips the row's flag and moves count by one. The box is then unchecked at 0,
                    // checked when every row is checked, and unchecked otherwise. Example: with 3
                    // rows and 2 checked, checking the third gives count 3, a checked box and 3/3.
                    if (CategoryListItems.getSelected()) {
                        count--;
                        AlertcategoryItemsarr.get(position).setSelected(false);
                    } else {
                        count++;
                        AlertcategoryItemsarr.get(position).setSelected(true);
                    }
                    if(count == 0){
                        chkallselect.setChecked(false);
                    }else if(count == Categoriesarr.size()){
                        chkallselect.setChecked(true);
                    }else if(count != Categoriesarr.size()){
                        chkallselect.setChecked(false);
                    }
                    btncount.setText(count+"/"+Categoriesarr.size());
                    // Redraws the rows so each checkbox matches its flag.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Holds the row's label and checkbox so a recycled row skips findViewById.
         */
        public class ViewHolder {
            TextView tvname;
            CheckBox chkitem;
        }
    }
}
