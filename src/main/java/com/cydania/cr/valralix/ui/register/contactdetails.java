/*
 * Collects a guest's name, mobile and email and checks the required ones. It then adds them to the
 * shared form map and posts the map and file parts as one multipart request. The screen closes
 * only when the server answers 200 with a body whose error flag is false. Any other outcome leaves
 * the typed values in place for another try.
 */
package com.cydania.cr.valralix.ui.register;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.addleadsuccess.addleadsuccess;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// A guest gives the contact details for the catalog form filled in LoginCataLogForm
// (Shared.logincatalogformmap / logincatalogformparts); the request is then sent as a new lead.
public class contactdetails extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlback;
    AppCompatEditText et_fname, et_lname, et_mobile, et_email;
    AppCompatButton btnsubmit;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactdetails);
        // Records this screen as Shared.activity.
        Shared.activity = this;
        rlback = findViewById(R.id.rlback);
        et_fname = findViewById(R.id.et_fname);
        et_lname = findViewById(R.id.et_lname);
        et_mobile = findViewById(R.id.et_mobile);
        et_email = findViewById(R.id.et_email);
        btnsubmit = findViewById(R.id.btnsubmit);
        rlback.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v == btnsubmit) {
            // Inputs are trimmed, so whitespace alone counts as empty.
            String fname = et_fname.getText().toString().trim();
            String lname = et_lname.getText().toString().trim();
            String mobile = et_mobile.getText().toString().trim();
            String email = et_email.getText().toString().trim();
            // Checked in the order first name, mobile, email. Only the first missing field is
            // reported, and only emptiness is tested.
            if (fname.equals("")) {
                Toast.makeText(getApplicationContext(), "Enter First Name", Toast.LENGTH_LONG).show();
            } else if (mobile.equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Mobile Number", Toast.LENGTH_LONG).show();
            } else if (email.equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Email", Toast.LENGTH_LONG).show();
            } else {
                if (lname.equals("")) {
                    // Last name is optional; a blank one is sent as "NA".
                    lname = "NA";
                }
                submitcatalog(fname, lname, mobile, email);
            }
        }
    }

    private void submitcatalog(String fname, String lname, String mobile, String email) {
        // put overwrites any earlier value under the same key, so a second submit sends the
        // current entries, not the first ones.
        Shared.logincatalogformmap.put("mobile_number", RequestBody.create(MediaType.parse("multipart/form-data"), mobile));
        Shared.logincatalogformmap.put("personal_email_id", RequestBody.create(MediaType.parse("multipart/form-data"), email));
        Shared.logincatalogformmap.put("primary_contact_first_name", RequestBody.create(MediaType.parse("multipart/form-data"), fname));
        Shared.logincatalogformmap.put("primary_contact_last_name", RequestBody.create(MediaType.parse("multipart/form-data"), lname));

        // Shown before the request and dismissed in both callbacks.
        startProDialog();
        ApiInterface apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The endpoint path is passed with the call, and the shared text map and file parts form
        // the multipart body.
        Call<addleadsuccess> call = apiService.uploadCatalogData_to_string("YOUR_API_KEY",
                "api/v1/scm_service_request/create_lead",
                Shared.logincatalogformmap,
                Shared.logincatalogformparts);
        call.enqueue(new Callback<addleadsuccess>() {
            @Override
            public void onResponse(Call<addleadsuccess> call, Response<addleadsuccess> response) {
                stopProDialog();
                if (response.code() == 200 && response.body() != null) {
                    // The server's own message is shown whether or not it reports an error.
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    if (!response.body().getError()) {
                        // Only a response whose error flag is false closes the form.
                        finish();
                    }
                } else {
                    // Reached on a non-200 status or an empty body.
                    Toast.makeText(getApplicationContext(), "Request not submitted", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<addleadsuccess> call, Throwable t) {
                stopProDialog();
                // Any transport failure shows this text, whatever its cause.
                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void startProDialog() {
        // Built once and reused. It can't be cancelled, so it stays until stopProDialog.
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
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
