/*
 * Lets a signed-in user change the password. The form is checked locally, then a JSON body with
 * the old, new and confirmed password is posted with Volley, authorised by the stored token. On
 * success the stored password is replaced and the screen closes. On error the server's Message
 * text is shown when it can be read.
 */
package com.cydania.cr.valralix.ui.userProfile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ChangePsw extends AppCompatActivity {

    RelativeLayout rlback;
    EditText et_oldpsw, et_newpsw, et_confirmpsw;
    Button btn_changepsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepsw);
        Shared.activity = this;
        rlback = findViewById(R.id.rlback);
        et_oldpsw = findViewById(R.id.et_oldpsw);
        et_newpsw = findViewById(R.id.et_newpsw);
        et_confirmpsw = findViewById(R.id.et_confirmpsw);
        btn_changepsw = findViewById(R.id.btn_changepsw);
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_changepsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Old and new must be non-empty and confirm must equal new exactly. Nothing is
                // trimmed, so spaces count.
                if (et_oldpsw.getText().toString().equals("") || et_newpsw.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter old and new password", Toast.LENGTH_LONG).show();
                } else if (!et_newpsw.getText().toString().equals(et_confirmpsw.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Passwords do not match", Toast.LENGTH_LONG).show();
                } else {
                    changePassword();
                }
            }
        });
    }

    private void changePassword() {
        // Built at tap time and captured by getBody, so the request sends the field values as they
        // were when the button was pressed.
        final JSONObject json = new JSONObject();
        try {
            json.put("OldPassword", et_oldpsw.getText().toString());
            json.put("NewPassword", et_newpsw.getText().toString());
            json.put("ConfirmPassword", et_confirmpsw.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://services.campusportal.example/SchoolLineService/api/Account/ChangePassword",
                response -> {
                    // The saved password changes only after the server accepts the request.
                    Shared.setString("password", et_newpsw.getText().toString());
                    Toast.makeText(getApplicationContext(), "Password changed", Toast.LENGTH_LONG).show();
                    finish();
                },
                error -> {
                    String message = "Unable to change password";
                    // With no network response, or a body without a readable Message, the default
                    // text stays. The JSONException is caught before message is reassigned.
                    if (error.networkResponse != null) {
                        try {
                            message = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).getString("Message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Joins the two stored values with a space, e.g. token_type "Bearer" and
                // access_token "abc" give "Bearer abc".
                headers.put("Authorization", Shared.getString("token_type") + " " + Shared.getString("access_token"));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // Matches getBody, which sends the JSON text as UTF-8 bytes.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // Overriding getBody means no form parameters are sent.
                return json.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        // A new request queue is created for each attempt.
        Volley.newRequestQueue(this).add(request);
    }
}
