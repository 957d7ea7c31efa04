/*
 * Shows the signed-in user's profile as three label/value lists built from values kept in Shared:
 * personal details, account info and, for the Student role only, a student-details list. onResume
 * rebuilds the first two lists every time the screen comes to the front. For students it also
 * starts a chain of two GET requests: the class list first, then, from its success callback, the
 * section list. Each response is scanned for the stored id, and the matching name is kept in
 * stu_class or stu_Section until setStudentDetails puts both into the third list. onCreate runs
 * initview once before any onResume, so every view field is set before the lists are filled.
 */
package com.cydania.cr.valralix.ui.userProfile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.cydania.cr.coustomui.CircleImageView;
import com.cydania.cr.gravitywealth.network.TLSSocketFactory;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.valralix.Model.lablename;
import com.cydania.cr.valralix.support.ValralixFunctions;
import com.cydania.cr.valralix.support.staticdata;
import com.cydania.cr.valralix.ui.userProfile.adapter.ProfileDetailsListAdapter;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewProfile extends AppCompatActivity {

    AppCompatImageView imgeditprofile;
    CircleImageView imgprofile;
    RecyclerView lv_p_details,lv_acc_details,lv_stu_details;
    private ArrayList<lablename> detailarr,acc_info_arr,studentarr;
    TextView tv_changepsw;
    RelativeLayout rlback;
    /**
     * Each RecyclerView gets its own LayoutManager, because a LayoutManager can be attached to
     * only one RecyclerView at a time.
     */
    LinearLayoutManager llm1,llm2,llm3;
    AppCompatTextView tv_version;
    LinearLayout llstudetails;
    /**
     * Filled only by the network callbacks, and only when an id matches. They are never reset, so
     * a failed or unmatched lookup leaves the value from the previous resume, or an empty string
     * on the first one.
     */
    String stu_class="",stu_Section="";

    View mainview;

    /**
     * Shared values are read again on each resume rather than once in onCreate, so values stored
     * while another activity was in front are picked up when the user comes back.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        setdetails();
        setAccountInfo();
        // Case-sensitive exact match on the stored role; any other role, including "student",
        // hides the student block.
        if(Shared.getString("rolename").equals("Student")) {

            llstudetails.setVisibility(View.VISIBLE);
       // Without a connection only a message is shown, and the student list keeps whatever adapter
       // it had before.
       if(ValralixFunctions.checkInternetConenction(Shared.activity)) GetClassName();
       else  ValralixFunctions.showmsg(ViewProfile.this);

        }
        else
        {
            llstudetails.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile);
        // The connectivity checks in this class are passed Shared.activity, so it is pointed at
        // this activity before anything else runs.
        Shared.activity=this;
        initview();
    }

    /**
     * Must run before the first onResume, because setdetails, setAccountInfo and the student
     * branch all use the views looked up here.
     */
    private void initview() {
        tv_version= findViewById(R.id.tv_version);

        imgprofile=findViewById(R.id.imgprofile);
        imgeditprofile=findViewById(R.id.imgeditprofile);
        rlback=findViewById(R.id.rlback);




        llm1 = new LinearLayoutManager(this);
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        llm2 = new LinearLayoutManager(this);
        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        llm3 = new LinearLayoutManager(this);
        llm3.setOrientation(LinearLayoutManager.VERTICAL);



        lv_p_details=findViewById(R.id.lv_p_details);
        lv_p_details.setLayoutManager(llm1);

        lv_acc_details=findViewById(R.id.lv_acc_details);
        lv_acc_details.setLayoutManager(llm2);

        lv_stu_details=findViewById(R.id.lv_stu_details);
        lv_stu_details.setLayoutManager(llm3);

        tv_changepsw=findViewById(R.id.tv_changepsw);
        llstudetails=findViewById(R.id.llstudetails);

        tv_changepsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This activity stays on the back stack, so returning from ChangePsw triggers
                // onResume and a full refresh.
                Intent iv=new Intent(ViewProfile.this,ChangePsw.class);
                startActivity(iv);

            }
        });

        imgeditprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iv=new Intent(ViewProfile.this,EditProfile.class);
                startActivity(iv);

            }
        });

        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to whatever activity started it.
                finish();

            }
        });

        setVersionApp();

    }

    private void setVersionApp() {
        // String concatenation turns the int 14 into text, giving "Version 14.0".
        String version_code="Version "+14+".0";
        tv_version.setText(version_code);

    }

    /**
     * Second step of the student chain. It is called only from the success callback in
     * GetClassName, so stu_class is already set when this response arrives.
     */
    private void GetSection() {
        RequestQueue MyRequestQueue;
        // Android 4.1 - 4.4 need an explicit TLS 1.2 socket factory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // If the TLS factory cannot be built, a default HurlStack is used instead, so the
            // request is still sent.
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
            // A new request queue is created on every call rather than shared.
            MyRequestQueue = Volley.newRequestQueue(this, (HttpStack) hurlStack);
        } else {
            MyRequestQueue = Volley.newRequestQueue(this);
        }

        StringRequest MyStringRequest = new StringRequest(Request.Method.GET,
                "https://api.campusportal.example/SchoolLineService/api/Section/GetAllSections",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        JSONArray jsonArray = null;

                        try {
                            jsonArray = new JSONArray(response);

                            // Linear scan. getString also turns a numeric Id into text, so an Id
                            // of 7 compares as "7" with the stored SectionId. If several entries
                            // match, the last one wins.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject.getString("Id").equals(Shared.getString("SectionId"))) {
                                    stu_Section = "" + jsonObject.getString("SectionName");
                                }

                            }
                            // Called even when nothing matched, so the Section row then shows the
                            // earlier or empty value.
                            setStudentDetails();


                        } catch (JSONException jsonException) {

                            // On malformed JSON only a stack trace is printed, and the student
                            // list is not rebuilt.
                            jsonException.printStackTrace();

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {





            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                // No headers are added, so the request is sent with Volley's defaults only.
                return headers;
            }
        };

        // Timeout in milliseconds and retry count come from staticdata; each retry grows the
        // timeout by Volley's default backoff multiplier.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(MyStringRequest);
    }
    /**
     * Builds four rows in a fixed order: name and enrollment number from Shared, and class and
     * section from the names found by the network chain. It replaces any adapter already on the
     * list.
     */
    private void setStudentDetails()
    {
        studentarr=new ArrayList<>();
        lablename lb=new lablename();
        lb.setLablename("Name");
        lb.setValue(Shared.getString("StudentName"));
        studentarr.add(lb);
        lb=new lablename();
        lb.setLablename("Enrollment No.");
        lb.setValue(Shared.getString("StudentSchoolID"));
        studentarr.add(lb);
        lb=new lablename();
        lb.setLablename("Class");
        lb.setValue(stu_class);
        studentarr.add(lb);
        lb=new lablename();
        lb.setLablename("Section");
        lb.setValue(stu_Section);
        studentarr.add(lb);


        ProfileDetailsListAdapter detailsListAdapter = new ProfileDetailsListAdapter(ViewProfile.this, studentarr, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        lv_stu_details.setAdapter(detailsListAdapter);
    }
    private void setAccountInfo()
    {
        // If nothing is stored under "PhotoBytes", the bundled profile drawable is shown instead.
        if(!Shared.getString("PhotoBytes").equals("")) {
            // The stored text is Base64-decoded into raw image bytes, which BitmapFactory then
            // turns into a Bitmap.
            byte[] decodedString = Base64.decode(Shared.strPhotoBytes, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imgprofile.setImageBitmap(decodedByte);
        }
        else imgprofile.setImageResource(R.drawable.profile);


        acc_info_arr=new ArrayList<>();
        lablename lb=new lablename();
        lb.setLablename("User Name");
        String username=Shared.getString("username");
       // replace removes every occurrence of the prefix. With a prefix "x_", "x_anna" becomes
       // "anna".
       if(username.contains(Shared.apploginpre)) username=username.replace(Shared.apploginpre,"");
        lb.setValue(username);
        acc_info_arr.add(lb);

        lb=new lablename();
        lb.setLablename("Email");

        // No contains check is needed here, because replace returns the string unchanged when the
        // prefix is absent.
        lb.setValue(Shared.getString("EmailAddress").replace(Shared.apploginpre,""));
        acc_info_arr.add(lb);

        lb=new lablename();
        lb.setLablename("Role");
        lb.setValue(Shared.getString("rolename"));
        acc_info_arr.add(lb);


        // Rows are display-only; the click callback does nothing.
        ProfileDetailsListAdapter detailsListAdapter = new ProfileDetailsListAdapter(ViewProfile.this, acc_info_arr, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        lv_acc_details.setAdapter(detailsListAdapter);





    }
    /**
     * Rebuilds the personal-details list on each resume. The username row uses the same prefix
     * stripping as the account list, so both lists show the same value.
     */
    private void setdetails()
    {
        detailarr=new ArrayList<>();
        lablename lb=new lablename();
        lb.setLablename("Full Name");
        // First and last name are joined with one space, so if both are empty the row shows a
        // single space.
        lb.setValue(Shared.getString("FirstName")+" "+Shared.getString("LastName"));
        detailarr.add(lb);

        lb=new lablename();
        lb.setLablename("Mobile No.");

        lb.setValue(Shared.getString("Phone"));
        detailarr.add(lb);

        lb=new lablename();
        lb.setLablename("Email");

        lb.setValue(Shared.getString("EmailAddress").replace(Shared.apploginpre,""));
        detailarr.add(lb);

        lb=new lablename();
        lb.setLablename("User Name");
        String username=Shared.getString("username");
        if(username.contains(Shared.apploginpre)) username=username.replace(Shared.apploginpre,"");
        lb.setValue(username);
        detailarr.add(lb);




        ProfileDetailsListAdapter detailsListAdapter = new ProfileDetailsListAdapter(ViewProfile.this, detailarr, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        lv_p_details.setAdapter(detailsListAdapter);





    }

    /**
     * First step of the student chain. It resets staticdata.tot_class to 0 before sending the
     * class request.
     */
    private void GetClassName() {
        staticdata.tot_class=0;
        RequestQueue MyRequestQueue;
        // Android 4.1 - 4.4 need an explicit TLS 1.2 socket factory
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
            MyRequestQueue = Volley.newRequestQueue(this, (HttpStack) hurlStack);
        } else {
            MyRequestQueue = Volley.newRequestQueue(this);
        }

        StringRequest MyStringRequest = new StringRequest(Request.Method.GET,
                "https://api.campusportal.example/SchoolLineService/api/Classes/GetAllClasses",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        JSONArray jsonArray = null;

                        try {
                            jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Ids are compared as strings against the stored ClassId; the last
                                // matching entry sets stu_class.
                                if (jsonObject.getString("Id").equals(Shared.getString("ClassId"))) {
                                    stu_class = "" + jsonObject.getString("ClassName");
                                }
                            }

                            // The section request is started only after the class response has
                            // been parsed. This order guarantees stu_class is final before
                            // setStudentDetails runs at the end of GetSection.
                            if(ValralixFunctions.checkInternetConenction(Shared.activity)) GetSection();
                            else  ValralixFunctions.showmsg(ViewProfile.this);


                        } catch (JSONException jsonException) {

                            // On a parse failure the chain stops here, so GetSection is never
                            // called and the student list stays as it was.
                            jsonException.printStackTrace();

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {





            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;
            }
        };

        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout,
                staticdata.volleyretries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(MyStringRequest);
    }





    /**
     * Builds a new SimpleDateFormat from the pattern on each call, using the default locale. An
     * invalid pattern makes the constructor throw IllegalArgumentException.
     */
    private String changedateformat(String argformat,Date argdate)
    {
        SimpleDateFormat sfd=new SimpleDateFormat(argformat);
        return sfd.format(argdate);
    }
}
