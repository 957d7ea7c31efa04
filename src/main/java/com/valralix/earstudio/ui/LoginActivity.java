/*
 * Drives the login screen. It validates the entered credentials and runs two authentication
 * attempts whose results meet in call_apidata. It then walks a chain of asynchronous requests that
 * save the profile, role and student data into Shared before the home screen opens. When
 * staticdata.calllogincatalog is set, a second chain follows the login: it submits a lead form,
 * loads notification, status, staff and user data, and queues push notifications for the status
 * actions that match. Each step stores its result in fields that later steps read, so every
 * request must finish before the next one starts. One progress dialog is shared by all steps, and
 * each request dismisses it on a non-200 response or a network failure.
 */
package com.valralix.earstudio.ui;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;

import com.valralix.earstudio.support.Functions;
import com.cydania.cr.gravitywealth.network.response.addleadsuccess.Lead;
import com.cydania.cr.gravitywealth.network.response.addleadsuccess.LeadUpcomingAppointment;
import com.cydania.cr.gravitywealth.network.response.addleadsuccess.ReturnData;
import com.cydania.cr.gravitywealth.network.response.addleadsuccess.addleadsuccess;
import com.cydania.cr.gravitywealth.network.response.crmstatusaction;
import com.cydania.cr.gravitywealth.network.response.leadstatus.groupmembers;
import com.cydania.cr.gravitywealth.network.response.leadstatus.leadgroup;
import com.cydania.cr.gravitywealth.network.response.leadstatus.leadstatusdata;
import com.cydania.cr.gravitywealth.network.response.leadstatus.statusactionplaceholder;
import com.cydania.cr.gravitywealth.network.response.leadstatus.statusrecipient;
import com.cydania.cr.valralix.support.staticdata;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.networkconnection.ConnectionHelper;
import com.valralix.earstudio.R;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.authtokenresponse;
import com.valralix.earstudio.retrofit.response.notificationid.notificationid;
import com.valralix.earstudio.retrofit.response.roledata;
import com.valralix.earstudio.retrofit.response.schoolusers;
import com.valralix.earstudio.retrofit.response.staffdetails;
import com.valralix.earstudio.retrofit.response.studentdetails;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.earstudiooffline.BaseActivity;
import com.valralix.skoolappbusiness.CallSuccessInterface;
import com.valralix.skoolappbusiness.DownloadfileSuccessInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.userinforesponse.userinforesponse;
import com.cydania.cr.valralix.sqlite.SqlLiteDbHelper;
import com.valralix.skoolappbusiness.gravitywealth.ui.webpage.WebActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener, CallSuccessInterface, DownloadfileSuccessInterface {
    public static int volleytimeout=100000;
    public static int volleyretries=5;
    private static final String TAG = "Login";
    ImageView imgviewpsw;
    EditText edtusername, edtpsw;
    AppCompatTextView tvfpsw, tv_signup, tvpolicy, tv_version, tvtc;
    CheckBox chkrememberme;
    AppCompatTextView tvcopyright;
    RelativeLayout rlback;
    AppCompatButton btnlogin;
    ApiInterface apiService;
    authtokenresponse userLoginData;
    /**
     * token holds the combined authorization string built in SaveUserData. uname and upsw keep the
     * trimmed input from SignUser, so call_apidata can rebuild the per-user json names from them.
     */
    String token = "", email, uname, upsw;
    Gson gson;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * These four flags coordinate the two parallel login attempts. The call_ pair records that an
     * attempt has reported back, and the is pair records that it succeeded. SignUser resets all
     * four before each try. call_apidata decides which flag each json name sets, so check that
     * method before changing them.
     */
    Boolean isLoginwithprefix = false, isLoginwithoutprefix = false, call_Loginwithprefix = false, call_isLoginwithoutprefix = false;
    /**
     * Raw cached auth JSON, read by GetUserAuthData and parsed by SaveUserData.
     */
    String strLoginResponse = "";
    SqlLiteDbHelper dbHelper;
    SpannableStringBuilder builder;
    AppCompatImageView imgshare;
    /**
     * Profile set by SetUserInfo. setStudentPerentData reads its first and last name, so
     * SetUserInfo must run before it.
     */
    userinforesponse userinfodata;
    String responseform;
    private ProgressDialog progressDialog;
    static final int GET = 1;
    static final int POST = 2;
    static final int DELETE = 3;
    /**
     * Status metadata from call_leadstatus. getRecipientIds and loadPlaceHolderValues read its
     * recipients, groups and placeholders.
     */
    leadstatusdata leadstatusitem;
    /**
     * Status-action rules from call_crmstatusaction, matched against the lead's status change in
     * runOnStatusChange.
     */
    List<crmstatusaction> crmstatusactionList;
    /**
     * Result of Submitcatelog, kept until checksuccessdata reads it at the end of the data chain.
     */
    addleadsuccess addleadsuccessdata;
    int endpoint, startpoint;
    /**
     * School users, used by getParentName to turn a user id into a client name.
     */
    List<schoolusers> schoolusersarr;
    List<roledata> roledata;
    /**
     * Staff list, used by getUsername to turn user ids into names for message placeholders.
     */
    List<staffdetails> staffdetails;
    /**
     * Placeholder id and value pairs, rebuilt by loadPlaceHolderValues and consumed by
     * prepareMessage.
     */
    List<statusactionplaceholder> update_status_action_placeholders;
    /**
     * Notification bodies queued by parametersWithMessage and sent by SendAllNotification.
     * runOnStatusChange empties this list first.
     */
    List<JSONObject> sendalertarr;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this activity in Shared.activity each time it returns to the foreground.
        // Helpers that use Shared.activity, such as the connectivity check in
        // call_crmstatusaction, then work against the visible screen.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Set here as well as in onResume, so it is already in place for the rest of onCreate.
        Shared.activity=this;
        gson = new Gson();
        // From Android 6.0, permissions are requested at runtime and the database copy waits for
        // the permission callback. Older versions copy the database right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SetPermission();
        } else {
            copythirdTab_DB();
        }
        imgviewpsw = (ImageView) findViewById(R.id.imgviewpsw);
        // The tag records the password field's state for show_hide_psw: "1" means masked and "2"
        // means visible.
        imgviewpsw.setTag("1");
        tvcopyright = (AppCompatTextView) findViewById(R.id.tvcopyright);
        String getcopyrighttexttext = Shared.getcopyrighttext();
        tvcopyright.setText(getcopyrighttexttext);
        tv_version = (AppCompatTextView) findViewById(R.id.tv_version);
        setVersionApp();
        imgshare = (AppCompatImageView) findViewById(R.id.imgshare);
        edtusername = (AppCompatEditText) findViewById(R.id.edtusername);
        edtpsw = (AppCompatEditText) findViewById(R.id.edtpsw);
        tvfpsw = (AppCompatTextView) findViewById(R.id.tvfpsw);
        chkrememberme = (CheckBox) findViewById(R.id.chkrememberme);
        tv_signup = (AppCompatTextView) findViewById(R.id.tv_signup);
        tvtc = (AppCompatTextView) findViewById(R.id.tvtc);
        tvpolicy = (AppCompatTextView) findViewById(R.id.tvpolicy);
        btnlogin = (AppCompatButton) findViewById(R.id.btnlogin);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        // When remember is set, the saved credentials are refilled; otherwise both fields are
        // cleared.
        boolean loginLater = Shared.getBoolean("remember");
        if (loginLater) {
            chkrememberme.setChecked(true);
            String uname = Shared.getString("username");
            String prefix = Shared.apploginpre;
            // The stored username may carry Shared.apploginpre, which is stripped for display. For
            // a prefix "ab_" and a stored "ab_jo", the field shows "jo". replace removes every
            // occurrence of the prefix, not only a leading one.
            if (uname.contains(prefix)) {
                String new_user_name = uname.replace(prefix, "");
                edtusername.setText(new_user_name);
            } else {
                edtusername.setText(uname);
            }
            edtpsw.setText(Shared.getString("password"));
        } else {
            chkrememberme.setChecked(false);
            edtusername.setText("");
            edtpsw.setText("");
        }

        // Every tappable view goes to the single onClick below, which tells them apart by view
        // reference.
        btnlogin.setOnClickListener(this);
        tvtc.setOnClickListener(this);
        tvpolicy.setOnClickListener(this);
        tvfpsw.setOnClickListener(this);
        imgviewpsw.setOnClickListener(this);
        tv_signup.setOnClickListener(this);
        imgshare.setOnClickListener(this);
        rlback.setOnClickListener(this);

        // Runs each time the screen is created. SignUser refuses to log in until the token that
        // this step stores exists.
        setRegisterFCM();
    }

    /**
     * Creates the default notification channel, logs the extras of a tapped notification, and
     * subscribes to the "weather" topic. Only when that subscription succeeds does it fetch the
     * instance id token and store it as "gcmToken". If the subscription fails, this path stores no
     * token, and SignUser then shows its reopen message.
     */
    private void setRegisterFCM() {
        // Notification channels exist from Android 8.0. Creating a channel again with the same id
        // does not add a second one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));

        }

        // Log any data that came with a tapped notification.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.d(TAG, "Key: " + key + " Value: " + value);
            }
        }

        FirebaseMessaging.getInstance().subscribeToTopic("weather")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = getString(R.string.msg_subscribed);
                        // msg starts as the success text and is swapped for the failure text; it
                        // is logged at the end either way.
                        if (!task.isSuccessful()) {
                            msg = getString(R.string.msg_subscribe_failed);
                        }
                        if (task.isSuccessful()) {
                            // The token is requested only after the topic subscription has
                            // succeeded.
                            FirebaseInstanceId.getInstance().getInstanceId()
                                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                                        @Override
                                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                                            // On failure the exception is logged and gcmToken
                                            // keeps its previous value, which may be empty.
                                            if (!task.isSuccessful()) {
                                                Log.w(TAG, "getInstanceId failed", task.getException());
                                                return;
                                            }

                                            // Get new Instance ID token
                                            String token = task.getResult().getToken();
                                            // SignUser and SaveUserData both check this stored
                                            // value.
                                            Shared.setString("gcmToken", token);

                                            // Log
                                            String msg = getString(R.string.msg_token_fmt, token);
                                            Log.d(TAG, msg);
                                        }
                                    });
                        }

                        Log.d(TAG, msg);

                    }
                });

    }

    /**
     * Shows the shared, non-cancelable spinner, creating it on first use and reusing it
     * afterwards. Calling it while the spinner already shows has no effect, so each chained
     * request can call it without checking.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Dismisses the dialog only if it exists and is showing, so a repeated call, or a call before
     * any start, does nothing.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Fetches the profile for uid using the saved token. The header joins token_type and
     * access_token with a space: token_type "Bearer" and access_token "abc" give "Bearer abc". A
     * 200 body is cached as JSON under appuserId + "userinfo.txt", which is the file
     * checkOfflineUserIInfo reads when offline, and is then passed to SetUserInfo. Any other code,
     * or a network failure, ends the flow with the dialog hidden.
     */
    private void getuserinfo(String uid) {
        startProDialog();
        String token = Shared.getString("token_type") + " " + Shared.getString("access_token");
        apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<userinforesponse> call1 = apiService.getuserinfo(token, uid);
        call1.enqueue(new Callback<userinforesponse>() {
            @Override
            public void onResponse(@NonNull Call<userinforesponse> call, @NonNull final Response<userinforesponse> response) {
                if (response.code() == 200) {
                    String json = gson.toJson(response.body());
                    Shared.JsonToFile(getApplicationContext(), Shared.getString("appuserId") + "userinfo.txt", json);
                    SetUserInfo(response.body());
                } else if (response.code() == 409) {
                    stopProDialog();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(@NonNull Call<userinforesponse> call, @NonNull Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Copies the profile into Shared keys, keeps only the first class id and section id, and
     * builds the display name before moving on to the role lookup. Roles come from the cached
     * getallrole.txt when it exists. Otherwise call_getrolllist starts, and its result comes back
     * through the getallrole branch of call_apidata, which reaches the same getRoleData.
     */
    private void SetUserInfo(userinforesponse body) {
        Shared.setString("City", body.getCity());
        Shared.setString("Country", body.getCountry());
        Shared.setString("DateOfBirth", body.getDateOfBirth());
        Shared.setString("EmailAddress", body.getEmailAddress());
        Shared.setString("FirstName", body.getFirstName());
        Shared.setString("Gender", body.getGender());
        Shared.setString("HouseAddress", body.getHouseAddress());
        Shared.setString("LastName", body.getLastName());
        Shared.setString("PersonalDetails", body.getPersonalDetails());
        Shared.setString("Phone", body.getPhone());
        Shared.setString("PhotoBytes", body.getPhotoBytes());
        Shared.setString("PhotoName", body.getPhotoName());
        Shared.setString("State", body.getState());
        Shared.setString("Zipcode", body.getZipcode());

        // Both lists must be non-null; an empty list stores "" instead of an id.
        if (body.getUserClasses().size() > 0) {
            Shared.setString("UserClassesId", body.getUserClasses().get(0).getId() + "");
        } else {
            Shared.setString("UserClassesId", "");
        }
        if (body.getUserSections().size() > 0) {
            Shared.setString("UserSectionsId", body.getUserSections().get(0).getId() + "");
        } else {
            Shared.setString("UserSectionsId", "");
        }

        String fname = body.getFirstName();
        String lname = body.getLastName();
        // First and last name are joined with one space, so an empty last name leaves a trailing
        // space: "X" and "" give "X ".
        Shared.setString("loginusername", fname + " " + lname + "");
        Shared.appusername = fname + " " + lname;
        Shared.strPhotoBytes = body.getPhotoBytes();
        // username is overwritten with the server's user name, replacing the typed value that
        // SaveUserData stored.
        Shared.setString("username", body.getUserName());
        // Stored for setStudentPerentData, which reads the names from it on every path.
        userinfodata = body;
        String strloginResponse = Shared.FileToJson(getApplicationContext(), "getallrole.txt");
        if (!strloginResponse.equalsIgnoreCase("")) {
            roledata[] users = gson.fromJson(strloginResponse, roledata[].class);
            roledata = new ArrayList<>(users.length);
            Collections.addAll(roledata, users);
            getRoleData();
        } else {
            call_getrolllist();
        }
    }

    /**
     * Finds the role whose id equals approleId, ignoring case, and classifies it as "referrer",
     * "student" or "other"; the first match wins. With no match, both rolename and logintype stay
     * "". The role name is saved under both "rolename" and "rollname", and setStudentPerentData
     * reads "rollname".
     */
    private void getRoleData() {
        String roleid = Shared.getString("approleId");
        String rolename = "";
        String logintype = "";
        for (int i = 0; i < roledata.size(); i++) {
            if (roleid.equalsIgnoreCase(roledata.get(i).getRoleId())) {
                if (roledata.get(i).getRoleName().equalsIgnoreCase("referrer")) {
                    logintype = "referrer";
                    rolename = roledata.get(i).getRoleName();
                } else if (roledata.get(i).getRoleName().equalsIgnoreCase("student")) {
                    logintype = "student";
                    rolename = roledata.get(i).getRoleName();
                } else {
                    logintype = "other";
                    rolename = roledata.get(i).getRoleName();
                }
                break;
            }
        }
        Shared.setString("rolename", rolename);
        Shared.setString("logintype", logintype);
        Shared.setString("rollname", rolename);


        // Online, the students are fetched fresh. Offline, the copy cached by Call_StudentByParent
        // is used, and with no cache an empty string leads to the no-student path.
        if (ConnectionHelper.isConnected(this)) {
            Call_StudentByParent();
        } else {
            String wsstudetsbyparent = Shared.FileToJson(getApplicationContext(), Shared.getString("appuserId") + "StudentsByParent.txt");
            if (!wsstudetsbyparent.equalsIgnoreCase("")) {
                setStudentPerentData(wsstudetsbyparent);
            } else {
                stopProDialog();
                setStudentPerentData("");
            }
        }

    }

    /**
     * Chooses what follows login. With staticdata.calllogincatalog set, an online device starts
     * the lead chain at Submitcatelog, and an offline one opens the home screen at once. With the
     * flag clear, call_study_master_for_student runs when online, and its result comes back
     * through call_apidata as "studymasterforstudent", which calls startHomeActivity. Offline with
     * the flag clear, this method starts nothing.
     */
    private void GOHome() {
        if (staticdata.calllogincatalog) {
            if (ConnectionHelper.isConnected(this)) {
                Submitcatelog();
            } else {
                Intent intent = new Intent(this, homescreen.class);
                startActivity(intent);
                finish();
            }
        } else {
            if (ConnectionHelper.isConnected(this)) {
                call_study_master_for_student();
            }
        }
    }

    private void startHomeActivity() {
        stopProDialog();
        Intent intent = new Intent(this, homescreen.class);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so back from the home screen
        // does not return to login.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // To clean up all activities
        startActivity(intent);
        finish();
    }

    /**
     * Loads the students linked to appuserId as a raw JSON string. A 200 body is cached under
     * appuserId + "StudentsByParent.txt" for offline use and handed on. Any other code passes "",
     * so the role still decides the next screen. A network failure only hides the dialog, and the
     * login flow ends there.
     */
    private void Call_StudentByParent() {
        startProDialog();
        String parentId = Shared.getString("appuserId");
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<String> call5 = apiService.getStudentsByParentId(parentId);
        call5.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                stopProDialog();
                if (response.code() == 200) {
                    String json = response.body().toString();
                    Shared.JsonToFile(getApplicationContext(), Shared.getString("appuserId") + "StudentsByParent.txt", json);
                    setStudentPerentData(response.body().toString());
                } else {
                    setStudentPerentData("");
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                stopProDialog();
            }
        });

    }

    /**
     * Parses the student array, treating "" as an empty list, and routes by role. A student with
     * at least one entry gets the first entry's school, id, names, class, section and identity
     * saved, then continues through GOHome. A student with no entries is sent to NoStudent with a
     * cleared task. Any other role skips the student data, saves the profile names and continues
     * through GOHome. userlogin is set to true on all three paths.
     */
    private void setStudentPerentData(String response) {
        List<studentdetails> studentdetails = new ArrayList<>();
        if (!response.equalsIgnoreCase("")) {
            studentdetails[] users = gson.fromJson(response, studentdetails[].class);
            studentdetails = new ArrayList<>(users.length);
            Collections.addAll(studentdetails, users);
        }
        if (Shared.getString("rollname").equalsIgnoreCase("student")) {
            if (studentdetails.size() > 0) {
                Shared.setBoolean("userlogin", true);
                // The schoolId stored from the login response is replaced here by the first
                // student's school id.
                Shared.setString("schoolId", studentdetails.get(0).getSchoolId());
                Shared.setString("studentid", studentdetails.get(0).getId());
                Shared.setString("fullname", studentdetails.get(0).getFullName());
                Shared.setString("studentfirstname", studentdetails.get(0).getStudentFirstName());
                Shared.setString("studentlastname", studentdetails.get(0).getStudentLastName());
                Shared.setInt("classid", studentdetails.get(0).getClassId());
                Shared.setInt("sectionid", studentdetails.get(0).getSectionId());
                Shared.setString("studentschoolidentity", studentdetails.get(0).getStudentSchoolIdentity());
                GOHome();
            } else {
                Shared.setBoolean("userlogin", true);
                Shared.setString("studentfirstname", userinfodata.getFirstName());
                Shared.setString("studentlastname", userinfodata.getLastName());
                Shared.setBoolean("shownostudent", true);
                Intent intent = new Intent(getApplicationContext(), NoStudent.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // To clean up all activities
                startActivity(intent);
            }
        } else {
            Shared.setBoolean("userlogin", true);
            Shared.setString("studentfirstname", userinfodata.getFirstName());
            Shared.setString("studentlastname", userinfodata.getLastName());
            Shared.setBoolean("shownostudent", false);
            GOHome();

        }
    }

    /**
     * Compares the clicked view by reference with each field, so each listener set in onCreate
     * must point at one of these views.
     */
    @Override
    public void onClick(View v) {
        if (v == btnlogin) {
            SignUser();
        } else if (v == tvtc) {
            startwebact("http://vendor.example/terms-and-conditions/", "Terms and Conditions");
        } else if (v == tvpolicy) {
            startwebact("http://vendor.example/privacy-policy/", "Privacy Policy");
        } else if (v == imgviewpsw) {
            show_hide_psw();
        } else if (v == tvfpsw) {
            Intent intent = new Intent(getApplicationContext(),ForgotPasswordActivity.class);
            startActivity(intent);
        } else if (v == imgshare) {
            String sharetext = Shared.getshareapptext();
            ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setChooserTitle("Chooser title")
                    .setText(sharetext)
                    .startChooser();
        } else if (v == rlback) {
            this.finish();
        } else if (v == tv_signup) {
            TelephonyManager tm = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            String countryCodeValue = tm.getNetworkCountryIso();
            // The network country code picks the subscription link. "in", in any case, selects the
            // in_ link; every other value, including an empty one, selects the other link, which
            // then opens in a browser.
            if (countryCodeValue.equalsIgnoreCase("in")) {
                Shared.subscription_link = Shared.in_subscription_weblink;
            } else {
                Shared.subscription_link = Shared.other_subscription_weblink;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(Shared.subscription_link));
            startActivity(intent);
        }
    }

    /**
     * Passes the URL and title through Shared rather than as intent extras, so WebActivity is
     * started with an empty intent.
     */
    private void startwebact(String url, String title) {
        Shared.setString("webURL", url);
        Shared.setString("webtitle", title);
        Intent intent = new Intent(this, WebActivity.class);
        startActivity(intent);
    }

    /**
     * Toggles the password field between plain and masked text using the tag set in onCreate, and
     * swaps the icon to match. Changing the transformation method can move the cursor, so the
     * selection is put back at the end of the text.
     */
    private void show_hide_psw() {
        if (imgviewpsw.getTag().toString().equals("1")) {
            edtpsw.setTransformationMethod(null);
            imgviewpsw.setTag("2");
            imgviewpsw.setImageResource(R.drawable.hidepsw);
        } else {
            edtpsw.setTransformationMethod(new PasswordTransformationMethod());
            imgviewpsw.setTag("1");
            imgviewpsw.setImageResource(R.drawable.viewpsw);
        }
        edtpsw.setSelection(edtpsw.length());
    }

    /**
     * Resets the four attempt flags, then checks in order for a stored gcmToken, a non-blank
     * username, a non-blank password and a network connection. The first failing check shows a
     * toast and stops. Inputs are trimmed, so a username of only spaces counts as empty. When
     * every check passes, the dialog is shown before StartLoginData starts the requests.
     */
    private void SignUser() {
        call_isLoginwithoutprefix = call_Loginwithprefix = false;
        isLoginwithprefix = isLoginwithoutprefix = false;
        if (Shared.getString("gcmToken").length() <= 0) {
            Toast.makeText(this, "We have encountered an issue, please close the application and reopen.", Toast.LENGTH_LONG).show();
        } else {
            uname = edtusername.getText().toString().trim();
            upsw = edtpsw.getText().toString().trim();
            if (uname.trim().length() == 0) {
                Toast.makeText(this, "Please enter Valid User Name", Toast.LENGTH_LONG).show();
            } else if (upsw.trim().length() == 0) {
                Toast.makeText(this, "Please enter Valid Password.", Toast.LENGTH_LONG).show();
            } else {
                if (ConnectionHelper.isConnected(this)) {
                    startProDialog();
                    StartLoginData();
                } else {
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Copies the bundled SQLite database from assets once. The "copydb" key is set to "true" only
     * after a successful copy, so an IOException leaves it unset and the copy is tried again the
     * next time this runs.
     */
    private void copythirdTab_DB() {
        String databasename = Shared.getString("copydb");
        dbHelper = new SqlLiteDbHelper(LoginActivity.this);
        if (!databasename.equals("true")) {
            try {
                dbHelper.CopyDataBaseFromAsset();
                Shared.setString("copydb", "true");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the listed runtime permissions through Dexter. onPermissionsChecked runs whether or
     * not the permissions were granted, so the database copy happens either way. A rationale
     * request is continued without showing any explanation.
     */
    private void SetPermission() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        copythirdTab_DB();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Posts the lead form as multipart fields built from the profile that SetUserInfo stored,
     * added to Shared.logincatalogformmap and sent with the parts in Shared.logincatalogformparts.
     * On a 200 body without an error flag, staticdata.calllogincatalog is cleared so GOHome will
     * not submit again. The response is kept in addleadsuccessdata for checksuccessdata, and
     * call_notificationid starts the next step. An error flag or a non-200 code shows the server
     * message and hides the dialog.
     */
    private void Submitcatelog() {
        startProDialog();
        String phone = Shared.getString("Phone");
        String email = Shared.getString("EmailAddress");

        String fname = Shared.getString("FirstName");
        String lname = Shared.getString("LastName");
        // trim is used only for the blank test, so a non-blank name keeps its surrounding spaces
        // when sent. A blank name is sent as "NA".
        if (fname.trim().equalsIgnoreCase("")) {
            fname = "NA";
        }
        if (lname.trim().equalsIgnoreCase("")) {
            lname = "NA";
        }

        Shared.logincatalogformmap.put("client_id", RequestBody.create(MediaType.parse("multipart/form-data"), Shared.getString("appuserId")));
        Shared.logincatalogformmap.put("mobile_number", RequestBody.create(MediaType.parse("multipart/form-data"), phone));
        Shared.logincatalogformmap.put("personal_email_id", RequestBody.create(MediaType.parse("multipart/form-data"), email));
        Shared.logincatalogformmap.put("primary_contact_first_name", RequestBody.create(MediaType.parse("multipart/form-data"), fname));
        Shared.logincatalogformmap.put("primary_contact_last_name", RequestBody.create(MediaType.parse("multipart/form-data"), lname));

        com.cydania.cr.gravitywealth.network.ApiInterface apiService =
                com.valralix.earstudio.retrofit.ApiClient.getskapprodclient().create(com.cydania.cr.gravitywealth.network.ApiInterface.class);
        Call<addleadsuccess> call = apiService.uploadCatalogData_to_string("YOUR_API_KEY",
                "api/v1/scm_service_request/create_lead",
                Shared.logincatalogformmap,
                Shared.logincatalogformparts);
        call.enqueue(new Callback<addleadsuccess>() {
            @Override
            public void onResponse(@NonNull Call<addleadsuccess> call, @NonNull final Response<addleadsuccess> response) {
                if (response.code() == 200) {
                    if (!response.body().getError()) {
                        staticdata.calllogincatalog = false;
                        addleadsuccessdata = response.body();
                        if (!addleadsuccessdata.getError()) {
                            call_notificationid();
                        } else {
                            stopProDialog();
                        }
                    } else {
                        stopProDialog();
                        Toast.makeText(LoginActivity.this.getApplicationContext(), "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    stopProDialog();
                    Toast.makeText(LoginActivity.this.getApplicationContext(), "" + response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<addleadsuccess> call, @NonNull Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Starts both authentication attempts back to back without waiting. Each one reports through
     * call_apidata, which acts only after both have answered.
     */
    private void StartLoginData() {
        call_authwithprefix(uname, upsw);
        call_authwithoutprefix(uname, upsw);
    }

    /**
     * Single callback for several requests, told apart by jsonname. For user "jo", "joauthtoken"
     * marks the plain attempt and "joauthtokenwithprefix" the prefixed one. "getallrole" carries
     * the role list, and "studymasterforstudent" signals that the home screen can open. The role
     * branch ignores an empty response.
     */
    @Override
    public void call_apidata(Boolean success, Boolean with_out_prifix, String jsonname, String strResponse, String strMsg) {
        String namewithprefix = uname + "authtokenwithprefix";
        if (jsonname.equalsIgnoreCase(uname + "authtoken")) {
            // The plain name sets call_Loginwithprefix as its reported flag and
            // isLoginwithoutprefix as its success flag; the prefixed name sets the other pair. The
            // decision below needs only this pairing.
            call_Loginwithprefix = true;
            if (success) {
                isLoginwithoutprefix = true;
            }
        } else if (jsonname.equalsIgnoreCase(namewithprefix)) {
            call_isLoginwithoutprefix = true;
            if (success) {
                isLoginwithprefix = true;
            }
        } else if (jsonname.equalsIgnoreCase("getallrole")) {
            if (!strResponse.equalsIgnoreCase("")) {
                roledata[] users = gson.fromJson(strResponse, roledata[].class);
                roledata = new ArrayList<>(users.length);
                Collections.addAll(roledata, users);
                getRoleData();
            }
        } else if (jsonname.equalsIgnoreCase("studymasterforstudent")) {
            startHomeActivity();
        }
        // Decide only once both login attempts (with and without prefix) have reported back.
        if (jsonname.equalsIgnoreCase(uname + "authtoken") || jsonname.equalsIgnoreCase(namewithprefix)) {
            // Both reported flags must be true before anything happens. The plain result wins: if
            // both attempts succeeded, only "authtoken" is used. If neither succeeded, the error
            // toast shows once, because only the second reply finds both flags set.
            if (call_Loginwithprefix && call_isLoginwithoutprefix) {
                if (isLoginwithoutprefix) {
                    // GetUserAuthData reads the file named jsonname + ".txt", for example
                    // "joauthtoken.txt".
                    GetUserAuthData(uname + "authtoken", true);
                } else if (isLoginwithprefix) {
                    GetUserAuthData(uname + "authtokenwithprefix", false);
                } else {

                    stopProDialog();
                    Toast.makeText(this, "Incorrect username or password please try again.", Toast.LENGTH_LONG).show();

                }
            }
        }
    }

    /**
     * Loads the cached auth response for the chosen attempt; an empty file ends here with no
     * further step.
     */
    private void GetUserAuthData(String flname, Boolean withprefix) {
        strLoginResponse = Shared.FileToJson(getApplicationContext(), flname + ".txt");
        if (!strLoginResponse.equalsIgnoreCase("")) {
            SaveUserData(strLoginResponse, withprefix);
        }
    }

    /**
     * Accepts the login only when the response's school id matches the fixed school id that
     * call_notificationid and the other requests also send; any other school shows "Invalid
     * username.". On acceptance it stores the typed credentials, the remember flag, the prefix
     * marker, the token parts and the user, role and school ids. It then starts the user info
     * step, online or from cache, and call_get_user_menus.
     */
    private void SaveUserData(String response, Boolean withprefix) {
        if (!response.equalsIgnoreCase("")) {
            userLoginData = gson.fromJson(response, authtokenresponse.class);
            if (userLoginData.getSchoolId().equalsIgnoreCase("4fb71d0a-5160-4047-be9d-e7842727de04")) {
                if (chkrememberme.isChecked()) {
                    Shared.setString("username", "" + uname);
                    Shared.setString("password", upsw);
                    Shared.setBoolean("remember", true);
                } else {
                    Shared.setString("username", "" + uname);
                    Shared.setString("password", upsw);
                    Shared.setBoolean("remember", false);
                }
                // A true withprefix, which the plain attempt passes, stores an empty saveprefix;
                // the prefixed attempt stores Shared.apploginpre.
                if (withprefix) {
                    Shared.setString("saveprefix", "");
                } else {
                    Shared.setString("saveprefix", Shared.apploginpre);
                }

                // The typed username and password are stored whatever the remember box says; the
                // remember flag only controls whether onCreate refills the fields.
                Shared.setString("username", "" + uname);
                Shared.setString("password", upsw);
                if (chkrememberme.isChecked()) {
                    Shared.setBoolean("remember", true);
                } else {
                    Shared.setBoolean("remember", false);
                }
                // Token type "Bearer" and access token "abc" give "Bearer abc", which is stored as
                // apptokenauth and sent as the header by call_send_notification.
                token = userLoginData.getTokenType() + " " + userLoginData.getAccessToken();
                Shared.setString("apptokenauth", token);
                Shared.setString("access_token", userLoginData.getAccessToken());
                Shared.setString("token_type", userLoginData.getTokenType());
                Shared.setString("expires_in", "" + userLoginData.getExpiresIn());
                Shared.setString("client_id", userLoginData.getClientId());
                Shared.setString("appuserName", userLoginData.getUserName());
                Shared.setString("appuserId", userLoginData.getUserId());
                Shared.setString("approleId", userLoginData.getRoleId());
                Shared.setString("schoolId", userLoginData.getSchoolId());
                Shared.setString("expires", userLoginData.getExpires());
                // The FCM registration call runs only when a token exists; the user info step that
                // follows is the same in both branches.
                if (Shared.getString("gcmToken").length() > 0) {
                    call_user_fcm_register();
                    if (ConnectionHelper.isConnected(this)) {
                        getuserinfo(userLoginData.getUserId());
                    } else {
                        checkOfflineUserIInfo();
                    }
                } else {
                    if (ConnectionHelper.isConnected(this)) {
                        getuserinfo(userLoginData.getUserId());
                    } else {
                        checkOfflineUserIInfo();
                    }
                }
                // Started right after the user info request, without waiting for that request to
                // finish.
                call_get_user_menus();
            } else {
                Toast.makeText(this, "Invalid username.", Toast.LENGTH_LONG).show();
                stopProDialog();
            }
        }
    }

    /**
     * Offline path: reloads the profile that getuserinfo cached for the current appuserId and
     * continues through SetUserInfo. With no cache, the dialog is hidden and the login stops.
     */
    private void checkOfflineUserIInfo() {
        String userinfo = Shared.FileToJson(getApplicationContext(), Shared.getString("appuserId") + "userinfo.txt");
        if (!userinfo.equalsIgnoreCase("")) {
            userinforesponse users = gson.fromJson(userinfo, userinforesponse.class);
            SetUserInfo(users);
        } else {
            stopProDialog();
        }
    }

    private void setVersionApp() {
        // Builds the label "Version 14.0" from a literal.
        String version = "Version " + 14 + ".0";
        tv_version.setText(version);
    }



    ///////new api calll////////

    private void call_notificationid() {
        // Requests the user menus for the fixed school, the current user and role, and the
        // "android" platform, and keeps only the notification menu id. That id is saved as
        // "notificationid" and later becomes MenuId in every queued notification. With a 200 and
        // an id present, the chain moves on to call_crmstatusaction if the device is still online.
        startProDialog();
        String clientid = Shared.getString("appuserId");
        String role_id = Shared.getString("approleId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<notificationid> call1 = apiService.getnotificationid("YOUR_API_KEY",
                "api/v1/skap_school_menu/get_user_menus",
                "4fb71d0a-5160-4047-be9d-e7842727de04",
                clientid,
                role_id,
                "android");
        call1.enqueue(new Callback<notificationid>() {
            @Override
            public void onResponse(@NonNull Call<notificationid> call, @NonNull final Response<notificationid> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().getNotificationMenuId() != null) {
                            Shared.setString("notificationid", response.body().getNotificationMenuId());
                            if (ConnectionHelper.isConnected(LoginActivity.this)) {
                                call_crmstatusaction();
                            } else {
                                Toast.makeText(LoginActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(@NonNull Call<notificationid> call, @NonNull Throwable t) {
                stopProDialog();
            }
        });
    }

    ///////////////// START Crm status action call//////////

    @Override
    public void call_crmstatusaction() {
        // Loads every status-action rule for the fixed school into crmstatusactionList, then goes
        // on to call_leadstatus. The connectivity check here goes through Shared.activity, which
        // onCreate and onResume point at this screen.
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<crmstatusaction>> call = apiService.getcrmstatusaction("YOUR_API_KEY",
                "api/v1/crm_status_action", "4fb71d0a-5160-4047-be9d-e7842727de04");

        call.enqueue(new Callback<List<crmstatusaction>>() {
            @Override
            public void onResponse(@NonNull Call<List<crmstatusaction>> call, @NonNull final Response<List<crmstatusaction>> response) {
                if (response.code() == 200) {
                    crmstatusactionList = response.body();
                    if (Functions.checkInternetConenction(Shared.activity)) {
                        call_leadstatus(false);
                    } else {
                        Toast.makeText(LoginActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<crmstatusaction>> call, @NonNull Throwable t) {
                stopProDialog();
            }
        });
    }

    ///////////////// End Crm status action call//////////

    ///////////////// Start Status call//////////

    private void call_leadstatus(boolean isrefresh) {

        // A fresh object replaces the previous metadata before the request. On 200, the body
        // becomes the metadata that getRecipientIds and loadPlaceHolderValues read, and
        // call_getallstaff follows.
        leadstatusitem = new leadstatusdata();
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<leadstatusdata> call = apiService.getstatuslist("YOUR_API_KEY",
                "api/v1/crm_status_doc/meta_data", Shared.getString("schoolId"));
        call.enqueue(new Callback<leadstatusdata>() {
            @Override
            public void onResponse(@NonNull Call<leadstatusdata> call, @NonNull final Response<leadstatusdata> response) {
                if (response.code() == 200) {
                    leadstatusitem = response.body();
                    call_getallstaff();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(@NonNull Call<leadstatusdata> call, @NonNull Throwable t) {
                // Only I/O failures, such as a dropped connection, show the toast; other failures
                // just hide the dialog.
                if (t instanceof IOException) {
                    Toast.makeText(LoginActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    private void call_getallstaff() {
        // Loads the staff list for the fixed school through the older client; getUsername later
        // maps user ids to names with it. On success the chain moves to call_getschoolusers.
        staffdetails = new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> call = apiService.getallstaff("4fb71d0a-5160-4047-be9d-e7842727de04");
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(@NonNull Call<List<staffdetails>> call, @NonNull final Response<List<staffdetails>> response) {
                if (response.code() == 200) {
                    staffdetails = response.body();
                    call_getschoolusers();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<staffdetails>> call, @NonNull Throwable t) {
                stopProDialog();
            }
        });
    }

    //////////////End Status call//////////

    ///////////////////Start school user call///////////////////
    @Override
    public void call_getschoolusers() {
        // Loads the users of the stored schoolId for getParentName. On 200 the chain ends in
        // checksuccessdata, which uses the lead response kept by Submitcatelog.
        schoolusersarr = new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<schoolusers>> call = apiService.getschoolusers(Shared.getString("schoolId"));
        call.enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(@NonNull Call<List<schoolusers>> call, @NonNull final Response<List<schoolusers>> response) {
                if (response.code() == 200) {
                    schoolusersarr = response.body();
                    checksuccessdata(addleadsuccessdata);
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<schoolusers>> call, @NonNull Throwable t) {
                stopProDialog();
            }
        });
    }

    /////////////////////End school user call////////////////////

    private void checksuccessdata(addleadsuccess addleadsuccessdata) {
        // Without return data there is no status change to act on, so the server message is shown
        // and the home screen opens through goback.
        if (addleadsuccessdata.getReturnData() != null) {
            runOnStatusChange(addleadsuccessdata.getReturnData());
        } else {
            Toast.makeText(getApplicationContext(), "" + addleadsuccessdata.getMessage(), Toast.LENGTH_LONG).show();
            goback();
        }
    }

    private void runOnStatusChange(ReturnData returnData) {
        // Cleared on each run, so notifications from an earlier pass are not sent again.
        sendalertarr = new ArrayList<>();
        // When the lead's status did not change, the server message is shown and the app goes home
        // without sending notifications.
        if (returnData.getStatusChanged()) {
            // Placeholders are filled before the loop because prepareMessage reads
            // update_status_action_placeholders.
            loadPlaceHolderValues(returnData);
            if (crmstatusactionList != null && crmstatusactionList != null) {
                if (crmstatusactionList.size() > 0) {
                    for (int i = 0; i < crmstatusactionList.size(); i++) {
                        crmstatusaction tmpcrmstatusactionList = crmstatusactionList.get(i);

                        // A rule applies when its from-status is empty (meaning any old status) or
                        // equals the old status, its to-status equals the new status, its action
                        // is one of the three notification actions, and its actor is system_app or
                        // system_portal_app. All comparisons ignore case. For example, a rule from
                        // "" to "won" with action sa_send_notification and actor system_app
                        // matches any change into "won".
                        if ((tmpcrmstatusactionList.getStatusFrom().equalsIgnoreCase("") || tmpcrmstatusactionList.getStatusFrom().equalsIgnoreCase(returnData.getOldStatus()))
                                && tmpcrmstatusactionList.getStatusTo().equalsIgnoreCase(returnData.getNewStatus())
                                && (tmpcrmstatusactionList.getAction().equalsIgnoreCase("sa_send_notification")
                                || tmpcrmstatusactionList.getAction().equalsIgnoreCase("sa_appointment_notification")
                                || tmpcrmstatusactionList.getAction().equalsIgnoreCase("sa_appointment_reminder"))
                                && (tmpcrmstatusactionList.getActor().equalsIgnoreCase("system_app")
                                || tmpcrmstatusactionList.getActor().equalsIgnoreCase("system_portal_app"))) {
                            String strmessage = "";
                            if (tmpcrmstatusactionList.getMessageText() != null) {
                                strmessage = prepareMessage(tmpcrmstatusactionList.getMessageText());
                            }

                            // Recipients depend on the rule's recipient type and on the lead. An
                            // empty list still queues a notification.
                            List<String> recipientIDs = getRecipientIds(returnData.getLead(), tmpcrmstatusactionList.getRecipient());

                            if (tmpcrmstatusactionList.getAction().equalsIgnoreCase("sa_send_notification")) {
                                // Plain notifications publish now and are active, not scheduled.
                                parametersWithMessage(strmessage, recipientIDs, Shared.publishdatetostring(new Date(), "yyyy-MM-dd'T'HH:mm:ss"), false);
                            } else if (tmpcrmstatusactionList.getAction().equalsIgnoreCase("sa_appointment_notification")) {

                                // Appointment notifications are queued only when the lead has at
                                // least one upcoming appointment.
                                if (returnData.getLeadUpcomingAppointments() != null && returnData.getLeadUpcomingAppointments().size() > 0) {
                                    parametersWithMessage(strmessage, recipientIDs, Shared.publishdatetostring(new Date(), "yyyy-MM-dd'T'HH:mm:ss"), false);
                                }

                            } else if (tmpcrmstatusactionList.getAction().equalsIgnoreCase("sa_appointment_reminder")) {

                                if (returnData.getLeadUpcomingAppointments() != null && returnData.getLeadUpcomingAppointments().size() > 0) {
                                    // Reminders are scheduled 24 hours before the first upcoming
                                    // appointment: a visit at 10:00 gives a publish time of 10:00
                                    // on the day before. This call passes true, so the body is
                                    // marked inactive and scheduled.
                                    Date dtAppointMent = Shared.stringtodate(returnData.getLeadUpcomingAppointments().get(0).getVisitDateTime(), "yyyy-MM-dd HH:mm:ss");
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(dtAppointMent);
                                    calendar.add(Calendar.HOUR_OF_DAY, -24);
                                    parametersWithMessage(strmessage, recipientIDs, Shared.datetostring(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss"), true);
                                }
                            }
                        }
                    }
                    // If rules exist but none were queued, the app goes home at once; otherwise
                    // the sending step finishes the flow.
                    if (sendalertarr.size() == 0) {
                        goback();
                    } else {
                        SendAllNotification();
                    }
                } else {
                    // An empty rule list also goes straight home.
                    goback();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "" + addleadsuccessdata.getMessage(), Toast.LENGTH_LONG).show();
            goback();
        }
    }

    /**
     * Sends each queued body as its own request, with all requests started at once. Only the last
     * one is flagged, so only its 200 reply hides the dialog and goes home; a non-200 reply from
     * any of them also goes home.
     */
    private void SendAllNotification() {
        startProDialog();
        for (int i = 0; i < sendalertarr.size(); i++) {
            if (i == (sendalertarr.size() - 1)) {
                call_send_notification(sendalertarr.get(i).toString(), true);
            } else {
                call_send_notification(sendalertarr.get(i).toString(), false);

            }
        }
    }

    /**
     * Builds one notification body and adds it to sendalertarr. The message fills both Title and
     * Description. The recipients go into Level4Selection while levels 1 to 3 stay empty, MenuId
     * comes from the stored notificationid, and pubdate sets PublishDate. hideprogress marks a
     * scheduled reminder: true gives IsActive false and IsScheduled true, and false gives the
     * reverse. A JSONException stops filling the object, and the partly built body is still
     * queued.
     */
    private void parametersWithMessage(String strmessage, List<String> recipientIDs, String pubdate, Boolean hideprogress) {
        Date currentTime = Calendar.getInstance().getTime();
        String strdate = Shared.publishdatetostring(currentTime, "yyyy-MM-dd'T'HH:mm:ss");
        JSONArray recipientArray = new JSONArray();
        for (int i = 0; i < recipientIDs.size(); i++) {
            recipientArray.put(recipientIDs.get(i));
        }
        JSONObject userjsonobjt = new JSONObject();

        // On a key not yet present, accumulate stores the value just as put would; the array
        // fields use put directly.
        try {
            userjsonobjt.accumulate("CreatedBy", "496626ef-9445-42c7-992c-d97c884b183a");
            userjsonobjt.accumulate("CreatedByName", "appuser");
            userjsonobjt.accumulate("CreatedOn", strdate);
            userjsonobjt.accumulate("Description", strmessage + "");
            if (hideprogress) {
                userjsonobjt.accumulate("IsActive", false);
            } else {
                userjsonobjt.accumulate("IsActive", true);
            }
            userjsonobjt.accumulate("IsDeleted", false);
            userjsonobjt.accumulate("IsScheduled", hideprogress);
            userjsonobjt.accumulate("ItemId", "");
            userjsonobjt.accumulate("ItemUrl", "");
            userjsonobjt.accumulate("LastModifiedBy", "496626ef-9445-42c7-992c-d97c884b183a");
            userjsonobjt.accumulate("LastModifiedByName", "appuser");
            userjsonobjt.accumulate("LastModifiedOn ", strdate);
            JSONArray arrAttachments = new JSONArray();
            userjsonobjt.put("Attachments", arrAttachments);
            userjsonobjt.put("Level1Selection", new JSONArray());
            userjsonobjt.put("Level2Selection", new JSONArray());
            userjsonobjt.put("Level3Selection", new JSONArray());
            userjsonobjt.put("Level4Selection", recipientArray);
            userjsonobjt.accumulate("MenuId", Shared.getString("notificationid"));
            userjsonobjt.accumulate("PublishDate", pubdate);
            userjsonobjt.accumulate("ScheduleDetail", "");
            userjsonobjt.accumulate("SendPushNitification", true);
            userjsonobjt.accumulate("SendSMS", false);
            userjsonobjt.accumulate("Title", strmessage + "");
            userjsonobjt.accumulate("Views", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendalertarr.add(userjsonobjt);
    }

    /**
     * Walks the status recipients from the metadata and handles each one whose id equals
     * strRecipient, ignoring case, by adding ids from the lead. client and new_client add the lead
     * id used for client recipients; referrer and lead_co_owner add the co-owner; lead_owner adds
     * the owner; lead_staff adds the owner and co-owner; lead_group adds group members. Empty ids
     * are skipped and duplicates are kept. An unknown recipient type or missing metadata gives an
     * empty list.
     */
    private List<String> getRecipientIds(Lead lead, String strRecipient) {
        List<String> recipientIDsName = new ArrayList<>();
        List<statusrecipient> statusRecipients = leadstatusitem.getStatusRecipients();
        if (statusRecipients != null) {
            if (statusRecipients.size() > 0) {
                for (int k = 0; k < statusRecipients.size(); k++) {
                    statusrecipient tmpstatusrecipient = statusRecipients.get(k);
                    // Each branch checks its fixed type and then that the type matches
                    // strRecipient, so at most one branch runs per entry. If a type appears twice
                    // in the metadata, its ids are added twice.
                    if (tmpstatusrecipient.getId().equalsIgnoreCase("new_client") && tmpstatusrecipient.getId().equalsIgnoreCase(strRecipient)) {
                        if (!lead.getSkypeId().equalsIgnoreCase("")) {
                            recipientIDsName.add(lead.getSkypeId());
                        }

                    } else if (tmpstatusrecipient.getId().equalsIgnoreCase("client") && tmpstatusrecipient.getId().equalsIgnoreCase(strRecipient)) {
                        if (!lead.getSkypeId().equalsIgnoreCase("")) {
                            recipientIDsName.add(lead.getSkypeId());
                        }
                    } else if (tmpstatusrecipient.getId().equalsIgnoreCase("referrer") && tmpstatusrecipient.getId().equalsIgnoreCase(strRecipient)) {
                        if (!lead.getLeadCoOwner().equalsIgnoreCase("")) {
                            recipientIDsName.add(lead.getLeadCoOwner());
                        }

                    } else if (tmpstatusrecipient.getId().equalsIgnoreCase("lead_staff") && tmpstatusrecipient.getId().equalsIgnoreCase(strRecipient)) {

                        if (!lead.getLeadOwner().equalsIgnoreCase("")) {
                            recipientIDsName.add(lead.getLeadOwner());
                        }
                        if (!lead.getLeadCoOwner().equalsIgnoreCase("")) {
                            recipientIDsName.add(lead.getLeadCoOwner());
                        }
                    } else if (tmpstatusrecipient.getId().equalsIgnoreCase("lead_owner") && tmpstatusrecipient.getId().equalsIgnoreCase(strRecipient)) {
                        if (!lead.getLeadOwner().equalsIgnoreCase("")) {
                            recipientIDsName.add(lead.getLeadOwner());
                        }
                    } else if (tmpstatusrecipient.getId().equalsIgnoreCase("lead_co_owner") && tmpstatusrecipient.getId().equalsIgnoreCase(strRecipient)) {
                        if (!lead.getLeadCoOwner().equalsIgnoreCase("")) {
                            recipientIDsName.add(lead.getLeadCoOwner());
                        }
                    } else if (tmpstatusrecipient.getId().equalsIgnoreCase("lead_group") && tmpstatusrecipient.getId().equalsIgnoreCase(strRecipient)) {
                        List<leadgroup> lead_groups = leadstatusitem.getLeadGroup();
                        if (lead_groups != null) {
                            if (lead_groups.size() > 0) {
                                // Group ids above zero count as found; 0 means no group value
                                // matched the lead's group.
                                int gropuTableId = 0;
                                for (int j = 0; j < lead_groups.size(); j++) {
                                    if (lead_groups.get(j).getValue().equalsIgnoreCase(lead.getLeadGroup())) {
                                        gropuTableId = lead_groups.get(j).getId();
                                        break;
                                    }
                                }
                                // When the group is found, every member of that group with a
                                // non-empty member id is added. If the member list is null or
                                // empty, or no group matched, the owner and co-owner are added
                                // instead. A found group whose members all belong to other groups
                                // adds nothing.
                                if (gropuTableId > 0) {
                                    List<groupmembers> arrGroupmembers = leadstatusitem.getGroupmembers();
                                    if (arrGroupmembers != null) {
                                        if (arrGroupmembers.size() > 0) {
                                            for (int l = 0; l < arrGroupmembers.size(); l++) {
                                                if (gropuTableId == arrGroupmembers.get(l).getGroup_id()) {
                                                    if (!arrGroupmembers.get(l).getMember_id().equalsIgnoreCase("")) {
                                                        recipientIDsName.add(arrGroupmembers.get(l).getMember_id());
                                                    }
                                                }
                                            }
                                        } else {
                                            if (!lead.getLeadOwner().equalsIgnoreCase("")) {
                                                recipientIDsName.add(lead.getLeadOwner());
                                            }
                                            if (!lead.getLeadCoOwner().equalsIgnoreCase("")) {
                                                recipientIDsName.add(lead.getLeadCoOwner());
                                            }
                                        }
                                    } else {
                                        if (!lead.getLeadOwner().equalsIgnoreCase("")) {
                                            recipientIDsName.add(lead.getLeadOwner());
                                        }
                                        if (!lead.getLeadCoOwner().equalsIgnoreCase("")) {
                                            recipientIDsName.add(lead.getLeadCoOwner());
                                        }
                                    }
                                } else {
                                    if (!lead.getLeadOwner().equalsIgnoreCase("")) {
                                        recipientIDsName.add(lead.getLeadOwner());
                                    }
                                    if (!lead.getLeadCoOwner().equalsIgnoreCase("")) {
                                        recipientIDsName.add(lead.getLeadCoOwner());
                                    }

                                }
                            } else {
                                if (!lead.getLeadOwner().equalsIgnoreCase("")) {
                                    recipientIDsName.add(lead.getLeadOwner());
                                }
                                if (!lead.getLeadCoOwner().equalsIgnoreCase("")) {
                                    recipientIDsName.add(lead.getLeadCoOwner());
                                }
                            }
                        } else {
                            if (!lead.getLeadOwner().equalsIgnoreCase("")) {
                                recipientIDsName.add(lead.getLeadOwner());
                            }
                            if (!lead.getLeadCoOwner().equalsIgnoreCase("")) {
                                recipientIDsName.add(lead.getLeadCoOwner());
                            }
                        }
                    }
                }
            }
        }
        return recipientIDsName;
    }


    /**
     * Replaces each placeholder id found in the text with its value, in list order; placeholders
     * with a null or empty value stay in the text. For example, id "appointment_time" with value
     * "10:30:00" turns "See you at appointment_time" into "See you at 10:30:00". replace changes
     * every occurrence, and a value that contains a later id is replaced again.
     */
    private String prepareMessage(String messageText) {
        if (update_status_action_placeholders != null) {
            for (int k = 0; k < update_status_action_placeholders.size(); k++) {
                if (update_status_action_placeholders.get(k).getValue() != null) {
                    if (!update_status_action_placeholders.get(k).getValue().equals("")) {
                        if (messageText.contains(update_status_action_placeholders.get(k).getId()))
                            messageText = messageText.replace(update_status_action_placeholders.get(k).getId(), update_status_action_placeholders.get(k).getValue());
                    }
                }
            }
        }
        return messageText;
    }

    /**
     * Posts one notification body as JSON with the saved apptokenauth header. For the last
     * request, flagged by SendAllNotification, a 200 hides the dialog and goes home. Any non-200
     * reply goes home whatever the flag, and a network failure only hides the dialog.
     */
    private void call_send_notification(String arr, Boolean hideprogress) {
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<String> call = apiService.addwithfilter("application/json", Shared.getString("apptokenauth"), "true", "false", arr);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull final Response<String> response) {
                if (response.code() == 200) {
                    if (hideprogress) {
                        stopProDialog();
                        goback();
                    }
                } else {
                    goback();
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Every end of the lead flow comes through here, so the same confirmation toast and home
     * screen follow both sent and skipped notifications.
     */
    private void goback() {
        Submit_Catalog_Next_Activity();
    }

    private void Submit_Catalog_Next_Activity() {
        // Unlike startHomeActivity, this keeps the task's back stack and only finishes this
        // screen, after setting userlogin.
        stopProDialog();
        String strmsg = "Your request has been received. Your can view the up to date progress in the list of your purchases.";
        Toast.makeText(getApplicationContext(), strmsg, Toast.LENGTH_LONG).show();
        Shared.setBoolean("userlogin", true);
        Intent intent = new Intent(this, homescreen.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a new placeholder list from the metadata, giving each id a value from the lead or
     * from its first upcoming appointment. Names are looked up by user id through getUsername. Any
     * id not handled below keeps the value sent by the server. Appointment placeholders get no
     * value when there is no appointment, so prepareMessage leaves them in the text.
     */
    private void loadPlaceHolderValues(ReturnData returnData) {
        Lead lead = returnData.getLead();
        List<LeadUpcomingAppointment> arrLeadUpcomingAppointment = returnData.getLeadUpcomingAppointments();
        List<statusactionplaceholder> status_action_placeholders = leadstatusitem.getStatusActionPlaceholders();
        update_status_action_placeholders = new ArrayList<>();
        if (status_action_placeholders != null && status_action_placeholders.size() > 0) {
            for (int j = 0; j < status_action_placeholders.size(); j++) {
                statusactionplaceholder objStatusactionplaceholder = new statusactionplaceholder();
                objStatusactionplaceholder.setId(status_action_placeholders.get(j).getId());
                if (status_action_placeholders.get(j).getId().equalsIgnoreCase("referrer_name")) {
                    objStatusactionplaceholder.setValue(getUsername(lead.getLeadCoOwner()));
                } else if (status_action_placeholders.get(j).getId().equalsIgnoreCase("client_name")) {
                    // client_name uses the primary contact's first and last name, trimmed, so
                    // first "A" and last "" give "A". Only when both are empty does it fall back
                    // to the school user named by the lead id used for client recipients, or ""
                    // when that id is also empty.
                    String strname = lead.getPrimaryContactFirstName().toString();
                    if (strname.equalsIgnoreCase("") && lead.getPrimaryContactLastName().toString().equalsIgnoreCase("")) {
                        strname = "";
                        if (!lead.getSkypeId().equals("")) {
                            strname = getParentName(lead.getSkypeId());
                        }
                    } else {
                        strname = (lead.getPrimaryContactFirstName() + " " + lead.getPrimaryContactLastName()).toString().trim();
                    }
                    objStatusactionplaceholder.setValue(strname);
                } else if (status_action_placeholders.get(j).getId().equalsIgnoreCase("lead_owner")) {
                    objStatusactionplaceholder.setValue(getUsername(lead.getLeadOwner()));
                } else if (status_action_placeholders.get(j).getId().equalsIgnoreCase("lead_co_owner")) {
                    objStatusactionplaceholder.setValue(getUsername(lead.getLeadCoOwner()));
                } else if (status_action_placeholders.get(j).getId().equalsIgnoreCase("service_requested")) {
                    // service_requested passes the brand name through getUsername, so it resolves
                    // only when the brand name equals a staff user id. Otherwise the value is ""
                    // and prepareMessage leaves the placeholder in place.
                    objStatusactionplaceholder.setValue(getUsername(lead.getBrandName()));
                } else if (status_action_placeholders.get(j).getId().equalsIgnoreCase("appointment_date")) {
                    if (arrLeadUpcomingAppointment != null && arrLeadUpcomingAppointment.size() > 0) {
                        // The visit time is reformatted from "yyyy-MM-dd HH:mm:ss" to "dd MMM
                        // yyyy" here and to "HH:mm:ss" for appointment_time.
                        objStatusactionplaceholder.setValue(Shared.changedateformat(arrLeadUpcomingAppointment.get(0).getVisitDateTime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
                    }
                } else if (status_action_placeholders.get(j).getId().equalsIgnoreCase("appointment_time")) {
                    if (arrLeadUpcomingAppointment != null && arrLeadUpcomingAppointment.size() > 0) {
                        objStatusactionplaceholder.setValue(Shared.changedateformat(arrLeadUpcomingAppointment.get(0).getVisitDateTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
                    }
                } else if (status_action_placeholders.get(j).getId().equalsIgnoreCase("appointment_with")) {
                    if (arrLeadUpcomingAppointment != null && arrLeadUpcomingAppointment.size() > 0) {
                        objStatusactionplaceholder.setValue(getUsername(arrLeadUpcomingAppointment.get(0).getWithWhomId()));
                    }
                } else if (status_action_placeholders.get(j).getId().equalsIgnoreCase("appointment_place")) {
                    if (arrLeadUpcomingAppointment != null && arrLeadUpcomingAppointment.size() > 0) {
                        objStatusactionplaceholder.setValue(getUsername(arrLeadUpcomingAppointment.get(0).getVenue()));
                    }
                } else {
                    objStatusactionplaceholder.setValue(status_action_placeholders.get(j).getValue());
                }
                update_status_action_placeholders.add(objStatusactionplaceholder);
            }
        }
    }

    /**
     * Returns the name of the first school user whose id equals strid, ignoring case. It returns
     * "" when none matches or the list is null; strid must not be null.
     */
    private String getParentName(String strid) {
        if (schoolusersarr != null) {
            for (int i = 0; i < schoolusersarr.size(); i++) {
                if (strid.equalsIgnoreCase(schoolusersarr.get(i).getUserId())) {
                    return schoolusersarr.get(i).getName();
                }
            }
        }
        return "";
    }


    /**
     * Returns the name of the first staff member whose user id equals strid, ignoring case. It
     * returns "" when none matches or the list is null; strid must not be null.
     */
    private String getUsername(String strid) {
        if (staffdetails != null) {
            for (int i = 0; i < staffdetails.size(); i++) {
                if (strid.equalsIgnoreCase(staffdetails.get(i).getUserId())) {
                    return staffdetails.get(i).getName();
                }
            }
        }
        return "";

    }

    @Override
    public void call_successdownload(Boolean with_out_prifix, String jsonname) {

    }
}
