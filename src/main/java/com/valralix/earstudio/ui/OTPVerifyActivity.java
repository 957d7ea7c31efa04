/*
 * Screen for entering a one-time code; it checks input only on the device. Submit needs a
 * non-blank code and then closes the screen. The resend link opens a dialog that needs a non-blank
 * email and then closes both the dialog and the screen. The "otpfrom" extra sets isloginotp, and
 * the back paths that read it finish the screen in either case. Shared.activity is set in both
 * onCreate and onResume so the progress dialog methods build on this screen.
 */
package com.valralix.earstudio.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

public class OTPVerifyActivity extends AppCompatActivity implements View.OnClickListener {

    private String response;
    private int responseCode;
    private boolean flag = false;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    Boolean isloginotp = false;
    AppCompatTextView tvback, tvresendcode;
    AppCompatButton btnsubmit;
    SpannableStringBuilder builder;
    AppCompatEditText edtotpcode;
    String email;
    String responseform;
    ProgressDialog progressDialog;
    int startpoint, endpoint;


    /**
     * When this screen comes back into view after another one has set Shared.activity, this points
     * the static at this screen again.
     */
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
    }

    @Override
    public void onBackPressed() {
        if (isloginotp) {
            finish();
        } else {
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);
        Shared.activity = this;
        // The launching intent must carry an "otpfrom" extra. If it is missing, getStringExtra
        // returns null and this line throws. Only the exact value "login" marks the screen as a
        // login OTP.
        if (getIntent().getStringExtra("otpfrom").toString().equals("login")) {
            isloginotp = true;
        } else {
            isloginotp = false;
        }
        tvback = (AppCompatTextView) findViewById(R.id.tvback);
        btnsubmit = (AppCompatButton) findViewById(R.id.btnsubmit);

        tvresendcode = (AppCompatTextView) findViewById(R.id.tvresendcode);
        edtotpcode = (AppCompatEditText) findViewById(R.id.edtotpcode);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The code is trimmed before the blank check. A non-blank code only closes the
                // screen.
                if (edtotpcode.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter otp code", Toast.LENGTH_LONG).show();
                } else {
                    finish();

                }
            }
        });
        tvback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isloginotp) {
                    finish();
                } else {
                    finish();
                }
            }
        });
        tvresendcode.setOnClickListener(OTPVerifyActivity.this);

    }

    @Override
    public void onClick(View v) {
        if (v == tvresendcode) {
            showResentOTPalert();
        }

    }

    /**
     * The dialog is not cancelable, so back presses and outside taps are ignored. Only the cancel
     * and send buttons close it.
     */
    private void showResentOTPalert() {
        final Dialog dialogView = new Dialog(this);
        dialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView.setCancelable(false);
        dialogView.setContentView(R.layout.alert_resendotp);
        final AppCompatEditText edtemail = (AppCompatEditText) dialogView.findViewById(R.id.edtemail);
        // Gives the email field the hint "Email ID" followed by a red asterisk.
        sethinttext_sign(edtemail, "Email ID");
        AppCompatButton btncancel = (AppCompatButton) dialogView.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.cancel();
            }
        });
        AppCompatButton btnsend = (AppCompatButton) dialogView.findViewById(R.id.btnsend);
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtemail.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(OTPVerifyActivity.this, "Please Enter your registered Email ID.", Toast.LENGTH_LONG).show();
                } else {
                    // finish is called while the dialog is still showing, and the dialog is
                    // cancelled right after, so the dialog and the screen close together.
                    finish();
                    dialogView.cancel();


                }
            }
        });

        dialogView.show();

    }




    // Sets the hint text followed by a red asterisk
    private void sethinttext_sign(AppCompatEditText appCompatEditText, String hinttext) {
        // builder, startpoint and endpoint are fields that each call overwrites. For "Email ID"
        // the length is 8, so startpoint is 8 and endpoint is 9, and the red span covers only the
        // asterisk. SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at either edge from picking up the
        // colour.
        builder = new SpannableStringBuilder();
        builder.append(hinttext);
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint,
                endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        appCompatEditText.setHint(builder);

    }

    /**
     * Same lazy, non-cancelable spinner as on the password screen. It is built on Shared.activity,
     * which onCreate and onResume set to this screen.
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

    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }
}
