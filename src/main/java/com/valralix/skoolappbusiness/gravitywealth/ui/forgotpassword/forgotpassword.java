/*
 * Lets the user request a password-reset email. The submit button checks connectivity and rejects
 * a blank email field, then starts a background task that POSTs the email as a URL query parameter
 * to a reset endpoint. The task shows a spinner before the call and dismisses it afterwards. The
 * background call writes the reply body and status into the activity's response and responseCode
 * fields, which onPostExecute then reads. A 200 status shows a dialog whose OK button closes the
 * screen; other statuses go through Alerts.isSuccess before any message is shown.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.forgotpassword;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.skoolappbusiness.gravitywealth.helper.Alerts;
import com.valralix.earstudio.support.Functions;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class forgotpassword extends AppCompatActivity {


    RelativeLayout rlback;
    AppCompatButton btnsubmit;
    AppCompatEditText edtemailid;
    private String response;
    /**
     * Stays 0 when the request throws before the status line is read, so a failed call never
     * counts as 200.
     */
    private int responseCode;
    private boolean flag = false;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);

        // createsuccessDialog later builds its dialog on, and posts to, whatever Shared.activity
        // holds, so it is pointed at this screen here.
        Shared.activity = this;
        rlback = findViewById(R.id.rlback);
        btnsubmit = findViewById(R.id.btnsubmit);
        edtemailid = findViewById(R.id.edtemailid);

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Functions.checkInternetConenction(forgotpassword.this)) {
                    // Whitespace-only input counts as empty; any other text is sent as typed.
                    if (edtemailid.getText().toString().trim().equals(""))
                        Toast.makeText(getApplicationContext(), "Enter Email Id", Toast.LENGTH_LONG).show();
                    else
                    {
                        getForgotService();
                    }

                } else
                    Toast.makeText(forgotpassword.this, "No Internet Connection",Toast.LENGTH_SHORT).show();

            }
        });

        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getForgotService() {
        // From API 11, executeOnExecutor runs the task on the thread pool instead of queuing it
        // behind other AsyncTasks on the serial executor; older versions fall back to execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new ForgotService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new ForgotService().execute();

    }

    class ForgotService extends AsyncTask<Void, Void, Void> {
        /**
         * makeServiceCall compares its method argument against these codes. Any other value leaves
         * httpResponse null, so the generic catch returns "NullPointerException" as the body.
         */
        private static final int POST = 2;
        private static final int GET = 1;
        private static final int DELETE = 3;
        private ProgressDialog progressDialog;

        /**
         * The initializer runs when getForgotService constructs the task on the UI thread, so
         * doInBackground never reads the view.
         */
        String email = edtemailid.getText().toString();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startProDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                response = makeServiceCall("https://services.example/SchoolLineService/api/Account/ResetPasswordMail?EmailAddress="
                        + URLEncoder.encode(email, "UTF-8"), POST, null, null);

            } catch (Exception e) {
                // Only the encoding step can throw here, since makeServiceCall catches its own
                // exceptions; if it does, response keeps its earlier value.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            stopProDialog();
            // The body's double quotes become spaces and are trimmed, so "\"Mail sent\"" is shown
            // as "Mail sent".
            if (responseCode == 200) {
                createsuccessDialog(response.replace('\"', ' ').trim());
            } else if (Alerts.isSuccess(responseCode, response)) {

                // A body wrapped in quotes, as a JSON string would be, is unquoted the same way;
                // any other body is shown unchanged.
                if (response.startsWith("\"") && response.endsWith("\"")) {
                    flag = true;
                    Alerts.createDialog(response.replace('\"', ' ').trim());
                } else {
                    Alerts.createDialog(response);
                }


            }
        }

        public void createsuccessDialog(String msg) {

            // The dialog is built inside runOnUiThread because it must be created on the main
            // thread; onPostExecute already runs there, so the runnable executes at once.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Shared.activity);

                    dialogBuilder.setIcon(R.drawable.ic_appicon);
                    dialogBuilder.setTitle(com.downloader.R.string.app_name);
                    dialogBuilder.setMessage(msg);
                    dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Closes the reset screen once the user acknowledges the success
                            // message.
                            finish();
                            dialogInterface.cancel();
                        }
                    });
                    dialogBuilder.show();
                }
            };
            Shared.activity.runOnUiThread(runnable);
        }

        public void startProDialog() {
            if (progressDialog != null) {
                progressDialog = null;
            }
            progressDialog = new ProgressDialog(forgotpassword.this);
            // Because the spinner cannot be cancelled, the user cannot dismiss it while the
            // request runs; stopProDialog in onPostExecute is its only dismissal.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait for some time");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        public void stopProDialog() {
            // Relies on onPreExecute having called startProDialog first; otherwise progressDialog
            // would be null.
            progressDialog.dismiss();
        }


        /**
         * Returns the reply body as a string and records the HTTP status in responseCode. On any
         * exception it returns the exception's simple class name instead, for example
         * "UnknownHostException" with no network, and leaves responseCode unchanged.
         */
        public String makeServiceCall(String url, int method, List<NameValuePair> params, String raw) {
            String ret = null;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = null;

                if (method == POST) {
                    HttpPost httpPost = new HttpPost(url);
                    if (params != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new UrlEncodedFormEntity(params));
                    } else if (raw != null) {
                        httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                        httpPost.setEntity(new StringEntity(raw));
                    }
                    httpResponse = httpClient.execute(httpPost);
                } else if (method == GET) {
                    if (params != null) {
                        // For GET, the params are form-encoded and appended as a query string
                        // after "?".
                        url += "?" + URLEncodedUtils.format(params, "utf-8");
                    }
                    HttpGet httpGet = new HttpGet(url);
                    httpResponse = httpClient.execute(httpGet);
                } else if (method == DELETE) {
                    HttpDelete httpDelete = null;
                    if (params != null) {
                        httpDelete = new HttpDelete(url + URLEncodedUtils.format(params, "UTF-8"));
                    } else {
                        httpDelete = new HttpDelete(url);
                    }
                    httpResponse = httpClient.execute(httpDelete);
                }
                // responseCode is assigned only after the body has been read, so a failure while
                // reading leaves the previous status in place.
                ret = EntityUtils.toString(httpResponse.getEntity());
                responseCode = httpResponse.getStatusLine().getStatusCode();

            } catch (UnsupportedEncodingException e) {
                ret = e.getClass().getSimpleName();
            } catch (UnknownHostException e) {
                ret = e.getClass().getSimpleName();
            } catch (ClientProtocolException e) {
                ret = e.getClass().getSimpleName();
            } catch (IOException e) {
                ret = e.getClass().getSimpleName();
            } catch (Exception e) {
                ret = e.getClass().getSimpleName();
            }
            return ret;
        }
    }
}
