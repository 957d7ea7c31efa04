/*
 * Lets the user edit their first name, last name, phone and email, prefilled from values stored
 * through Shared. Save requires a non-blank first name, then posts the four trimmed fields as JSON
 * with the stored token in the Authorization header. When the reply parses, the server's values
 * are written back into Shared and the screen closes; on a network or parse failure the screen
 * stays open with the entered text.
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

public class EditProfile extends AppCompatActivity {

    RelativeLayout rlback;
    EditText et_fname, et_lname, et_mobile, et_email;
    Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprofile);
        // Records this screen in the static Shared.activity field, which other screens also
        // overwrite.
        Shared.activity = this;
        rlback = findViewById(R.id.rlback);
        et_fname = findViewById(R.id.et_fname);
        et_lname = findViewById(R.id.et_lname);
        et_mobile = findViewById(R.id.et_mobile);
        et_email = findViewById(R.id.et_email);
        btn_save = findViewById(R.id.btn_save);
        et_fname.setText(Shared.getString("FirstName"));
        et_lname.setText(Shared.getString("LastName"));
        et_mobile.setText(Shared.getString("Phone"));
        et_email.setText(Shared.getString("EmailAddress").replace(Shared.apploginpre, ""));
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first name is checked, and trim makes an all-space entry count as
                // empty, so "   " shows the toast and sends nothing; the other fields may be
                // blank.
                if (et_fname.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter first name", Toast.LENGTH_LONG).show();
                } else {
                    saveProfile();
                }
            }
        });
    }

    private void saveProfile() {
        // Declared final because the anonymous request below reads it later in getBody.
        final JSONObject json = new JSONObject();
        try {
            json.put("FirstName", et_fname.getText().toString().trim());
            json.put("LastName", et_lname.getText().toString().trim());
            json.put("Phone", et_mobile.getText().toString().trim());
            json.put("EmailAddress", et_email.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://services.campusportal.example/SchoolLineService/api/Account/UpdateUserInfo",
                response -> {
                    try {
                        // The reply must be a JSON object with all four keys. Values are stored
                        // one by one, so if Phone is missing, FirstName and LastName are already
                        // saved, getString throws, EmailAddress is skipped, and no toast or finish
                        // happens.
                        JSONObject user = new JSONObject(response);
                        Shared.setString("FirstName", user.getString("FirstName"));
                        Shared.setString("LastName", user.getString("LastName"));
                        Shared.setString("Phone", user.getString("Phone"));
                        Shared.setString("EmailAddress", user.getString("EmailAddress"));
                        Toast.makeText(getApplicationContext(), "Profile saved", Toast.LENGTH_LONG).show();
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> Toast.makeText(getApplicationContext(), "Unable to save profile", Toast.LENGTH_LONG).show()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The header value is token_type, a space, then access_token; for example Bearer
                // and abc give "Bearer abc".
                headers.put("Authorization", Shared.getString("token_type") + " " + Shared.getString("access_token"));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // Encoded as UTF-8 to match the charset declared in getBodyContentType.
                return json.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        // Each save creates a new request queue for this single request.
        Volley.newRequestQueue(this).add(request);
    }
}
