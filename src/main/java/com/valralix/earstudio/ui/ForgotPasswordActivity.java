/*
 * Sends a password-reset request for an email the user types in. Tapping submit checks the network
 * and that the email is not blank, then stores the trimmed address in EmailAddress.
 * Call_ForgotPassword then shows a progress dialog and sends an asynchronous Retrofit request.
 * Both callbacks close the dialog. A 200 reply wrapped in double quotes is shown as a toast and
 * the screen closes. Any other status has its error body read as JSON, and that JSON's "Message"
 * field is shown instead.
 */
package com.valralix.earstudio.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.Functions;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private String response;
    private int responseCode;
    private boolean flag = false;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    String EmailAddress = "";
    RelativeLayout rlback;
    AppCompatTextView tvback;
    AppCompatEditText edtemailid;
    AppCompatButton btnsubmit;
    ProgressDialog progressDialog;
    ApiInterface apiService;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // startProDialog builds its dialog from the static Shared.activity, not from this, so the
        // field must point here before any request starts.
        Shared.activity = this;
        rlback=findViewById(R.id.rlback);
        btnsubmit=findViewById(R.id.btnsubmit);
        edtemailid=findViewById(R.id.edtemailid);
        rlback.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v == btnsubmit) {
            clickonSubmit();

        }

    }

    private void clickonSubmit()
    {
        if (!Functions.checkInternetConenction(this))
        {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        else {
            // The text is trimmed before the check, so an entry of only spaces counts as empty and
            // no request is sent.
            if (edtemailid.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Email Id", Toast.LENGTH_LONG).show();
            } else {
                EmailAddress = edtemailid.getText().toString().trim();
                Call_ForgotPassword();
            }
        }
    }
    private void Call_ForgotPassword() {
        startProDialog();
        // A new service instance is built from getClientOld for every submit.
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<String> call = apiService.ResetPasswordMail(EmailAddress);
        // enqueue returns at once, and Retrofit on Android delivers the callbacks on the main
        // thread, so they can show toasts and finish the screen directly.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopProDialog();
                if(response.code()==200) {
                    String mresonsestr = response.body().toString();
                    // For example, the body "\"Mail sent\"" has its quotes replaced by spaces and
                    // is then trimmed to "Mail sent". Any quotes inside the text also become
                    // spaces. A 200 body without surrounding quotes shows nothing and leaves the
                    // screen open.
                    if (mresonsestr.startsWith("\"") && mresonsestr.endsWith("\"")) {
                        mresonsestr = mresonsestr.replace('"', ' ');
                        mresonsestr = mresonsestr.trim();
                        Toast.makeText(getApplicationContext(), mresonsestr, Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                else {
                        // For example, the error body {"Message":"Email not found"} produces the
                        // toast "Email not found". A body that cannot be read, is not JSON or has
                        // no "Message" key only prints a stack trace, and no toast is shown.
                        String mresponseststr = null;
                        try {
                            mresponseststr = response.errorBody().string();
                            JSONObject Jobj=new JSONObject(mresponseststr);
                            String Message=Jobj.getString("Message");
                            Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_LONG).show();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure only removes the spinner; no message reaches the user.
                stopProDialog();

            }
        });
    }





    /**
     * Creates one dialog lazily and reuses it on later calls. It is not cancelable, so the user
     * cannot dismiss it while a request is pending.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog has been created yet or the dialog is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }



}
