/*
 * Checks the form, then sends the contact fields to the referrer endpoint through Retrofit as
 * multipart text parts, with no files. The comment typed in the form is wrapped as a JSON object
 * under "comment", and the referrer's stored comment is unwrapped the same way for display. A
 * spinner blocks the screen during the call. The screen closes only when the reply reports no
 * error; otherwise the message is shown and the form stays filled.
 */
package com.cydania.cr.gravitywealth.ui.submitreferral;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.addleadsuccess.addleadsuccess;
import com.valralix.earstudio.R;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.shared.Shared;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Submits a referral: a new lead whose referrer is the signed-in user ("callparent" true, or absent),
// or the referrer picked in referrallist ("callparent" false, its user id in "clientid").
public class submitreferral extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    AppCompatTextView tv_referrercomment;
    AppCompatEditText et_fname, et_lname, et_mobile, et_email, et_comment;
    AppCompatButton btnsubmit;
    ProgressDialog progressDialog;
    /**
     * Set once in onCreate and sent as referrer_id on every submit.
     */
    String referrerid = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume so that Shared.activity points at this screen after returning from
        // another one.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitreferral);
        Shared.activity = this;
        rlback = findViewById(R.id.rlback);
        tv_referrercomment = findViewById(R.id.tv_referrercomment);
        et_fname = findViewById(R.id.et_fname);
        et_lname = findViewById(R.id.et_lname);
        et_mobile = findViewById(R.id.et_mobile);
        et_email = findViewById(R.id.et_email);
        et_comment = findViewById(R.id.et_comment);
        btnsubmit = findViewById(R.id.btnsubmit);
        rlback.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);

        if (getIntent().getBooleanExtra("callparent", true)) {
            referrerid = Shared.getString("appuserId");
            tv_referrercomment.setVisibility(View.GONE);
        } else {
            referrerid = "" + getIntent().getStringExtra("clientid");
            String clientcomments = getIntent().getStringExtra("clientcomments");
            // Only text shaped like a JSON object is parsed, and plain text is shown as it is. If
            // parsing or the "comment" lookup throws, the assignment never happens and the raw
            // text is kept.
            if (clientcomments != null && clientcomments.startsWith("{") && clientcomments.endsWith("}")) {
                try {
                    clientcomments = new JSONObject(clientcomments).getString("comment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // An empty or missing comment hides the label instead of showing a blank line.
            if (clientcomments == null || clientcomments.equals("")) {
                tv_referrercomment.setVisibility(View.GONE);
            } else {
                tv_referrercomment.setText(clientcomments);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v == btnsubmit) {
            String fname = et_fname.getText().toString().trim();
            String mobile = et_mobile.getText().toString().trim();
            // Only first name and mobile are required, and trimming makes a field of spaces count
            // as empty. Last name, email and comment may go out as empty strings.
            if (fname.equals("")) {
                Toast.makeText(getApplicationContext(), "Enter First Name", Toast.LENGTH_LONG).show();
            } else if (mobile.equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Mobile Number", Toast.LENGTH_LONG).show();
            } else {
                call_submitreferral(fname, et_lname.getText().toString().trim(), mobile,
                        et_email.getText().toString().trim(), et_comment.getText().toString().trim());
            }
        }
    }

    private void call_submitreferral(String fname, String lname, String mobile, String email, String comment) {
        // Wrapping gives the server the same shape that onCreate unwraps; typing Call after 5
        // sends {"comment":"Call after 5"}.
        JSONObject jbcomment = new JSONObject();
        try {
            jbcomment.put("comment", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each field becomes its own text part keyed by its form name, and a HashMap gives the
        // parts no fixed order.
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("referrer_id", createPartFromString(referrerid));
        fields.put("school_id", createPartFromString(Shared.getString("schoolId")));
        fields.put("primary_contact_first_name", createPartFromString(fname));
        fields.put("primary_contact_last_name", createPartFromString(lname));
        fields.put("mobile_number", createPartFromString(mobile));
        fields.put("personal_email_id", createPartFromString(email));
        fields.put("client_comments", createPartFromString(jbcomment.toString()));

        startProDialog();
        ApiInterface apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The empty part list means the request carries form fields only and no files.
        Call<addleadsuccess> call = apiService.uploadCatalogData_to_string("YOUR_API_KEY",
                "api/v1/crm_referrer", fields, new ArrayList<MultipartBody.Part>());
        call.enqueue(new Callback<addleadsuccess>() {
            @Override
            public void onResponse(Call<addleadsuccess> call, Response<addleadsuccess> response) {
                stopProDialog();
                // Any HTTP code other than 200, or an empty body, counts as not submitted.
                if (response.code() == 200 && response.body() != null) {
                    Toast.makeText(getApplicationContext(), "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // The server's message is shown either way, and only error false closes the
                    // screen.
                    if (!response.body().getError()) {
                        finish();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Referral not submitted", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<addleadsuccess> call, Throwable t) {
                stopProDialog();
                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    private RequestBody createPartFromString(String value) {
        // Every value is sent as a plain part typed multipart/form-data.
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    public void startProDialog() {
        // Creates the dialog once and reuses it. Making it non-cancelable keeps back from
        // dismissing it mid-request, and the isShowing check stops repeated calls from showing it
        // twice.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        // Does nothing if the dialog was never made or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
