/*
 * Fetches school, catalog, assignment and login data from remote endpoints through Retrofit, keeps
 * each response as a named text file, and downloads files into app storage, all as a base activity
 * for screens that implement the two callback interfaces. Each fetch method checks connectivity
 * first. Offline, it replays the cached file. Online, it enqueues a call whose callback rewrites
 * the cache and passes the body to call_apidata under a string key that the subclass switches on.
 * The catalog and assignment fetches can instead compare the new body with the cached one and ask
 * the user whether to swap them in. File downloads run one after another through a shared list and
 * index, and they report to call_successdownload.
 */
package com.valralix.earstudiooffline;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.schooldetails;
import com.cydania.cr.gravitywealth.ui.promotion.Promotion;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.networkconnection.ConnectionHelper;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.SchoolData;
import com.valralix.skoolappbusiness.CallSuccessInterface;
import com.valralix.skoolappbusiness.DownloadfileSuccessInterface;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses inherit the fetch and download methods and receive every result through the callback
 * interfaces. This class never decides what a screen shows; it only caches responses and reports
 * them.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Receives every fetch result as call_apidata(successFlag, onlineFlag, key, body, extra). The
     * key names the endpoint, or the user for auth calls, and an empty body means no data arrived.
     */
    CallSuccessInterface callsuccessinterface;
    ApiInterface apiService;
    /**
     * Receives call_successdownload(true, name) after each file finishes or fails, plus one final
     * call with the name "AllDownload" when a queued batch ends.
     */
    DownloadfileSuccessInterface downloadfilesuccessinterface;
    PRDownloader prDownloader;
    /**
     * Set by either download method and never cleared, so downloadcancel only reaches PRDownloader
     * after a download has been set up at least once.
     */
    boolean downloadinitialized = false;
    /**
     * The download queue and the index of the file now in progress. downloadallfile resets them,
     * and downloadNextFile advances them after each completion or error, so only one file of the
     * list downloads at a time.
     */
    List<String> downloadfilelist;
    int downloadpos = 0;
    /**
     * Cached and fresh bodies for the catalog and assignment fetches. They are fields so the
     * enqueued callbacks can see the cached copy that was read before the request went out.
     */
    String oldResponse="",newResponse="";
    /**
     * A one-shot flag: when true, the next catalog or assignment fetch ignores a non-empty cache
     * and goes to the network, then sets the flag back to false.
     */
    public Boolean clickonreferesh=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Casting this means every subclass must implement CallSuccessInterface and
        // DownloadfileSuccessInterface, or onCreate throws ClassCastException before any fetch can
        // run.
        callsuccessinterface = (CallSuccessInterface) BaseActivity.this;
        downloadfilesuccessinterface = (DownloadfileSuccessInterface) BaseActivity.this;

    }

    /**
     * Follows the pattern most fetch methods share. Offline, it reports the cached file. Online,
     * it writes a 200 body to the cache and reports it. Any other status reports nothing, and a
     * network failure reports an empty body with the success flag still true.
     */
    protected void call_getschoolusers() {
        // Uses the static isOnline field as it stands, not a fresh connectivity check. A stale
        // flag therefore picks the cache or the network according to its last stored value.
        if(!ConnectionHelper.isOnline){
            String oldresp= Shared.FileToJson(getApplicationContext(),"getschoolusers.txt");
            callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"GetSchoolUsers",oldresp,"");
            return;
        }
        // Uses the getClientOld Retrofit client, while the student, class, section and role
        // fetches use getClient.
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.getschoolusers_toString("YOUR_SCHOOL_ID").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only status 200 produces a callback. Any other status ends here silently, so a
                // screen waiting for "GetSchoolUsers" gets nothing.
                if (response.code() == 200){
                    // The body is already a String, so toString returns the same text. A 200
                    // response with a null body would throw here.
                    Shared.JsonToFile(getApplicationContext(),"getschoolusers.txt",response.body().toString());
                    callsuccessinterface.call_apidata(true,ConnectionHelper.isOnline,"GetSchoolUsers",response.body(),"");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed call still passes true as the success flag. Callers can only tell it
                // apart from real data by the empty body.
                callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"GetSchoolUsers","","");
            }
        });
    }

    /**
     * Same flow as call_getschoolusers, but with the getClient client, the cache file
     * getschoolstudents.txt and the callback key "getschoolstudents".
     */
    protected void call_getschoolstudent() {
        if(!ConnectionHelper.isOnline){
            String oldresp= Shared.FileToJson(getApplicationContext(),"getschoolstudents.txt");
            callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getschoolstudents",oldresp,"");
            return;
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getschoolstudents_tostring("YOUR_SCHOOL_ID").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    Shared.JsonToFile(getApplicationContext(),"getschoolstudents.txt",response.body().toString());
                    callsuccessinterface.call_apidata(true,ConnectionHelper.isOnline,"getschoolstudents",response.body(),"");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getschoolstudents","","");
            }
        });
    }


    /**
     * Same flow again, with the key "getschoolusersonly" and its own cache file, sent through the
     * getClientOld client.
     */
    protected void call_getschoolusersonly() {
        if(!ConnectionHelper.isOnline){
            String oldresp= Shared.FileToJson(getApplicationContext(),"getschoolusersonly.txt");
            callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getschoolusersonly",oldresp,"");
            return;
        }
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.getschoolusersonly_tostring("YOUR_SCHOOL_ID").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    Shared.JsonToFile(getApplicationContext(),"getschoolusersonly.txt",response.body().toString());
                    callsuccessinterface.call_apidata(true,ConnectionHelper.isOnline,"getschoolusersonly",response.body(),"");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getschoolusersonly","","");
            }
        });
    }


    /**
     * This and the other getskapprodclient fetches pass the API key, the endpoint path and the
     * school id as call arguments. The path is sent as a value rather than fixed in the interface.
     */
    protected void call_crmstatusaction() {
        if(!ConnectionHelper.isOnline){
            String oldresp= Shared.FileToJson(getApplicationContext(),"crmstatusaction.txt");
            callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"crmstatusaction",oldresp,"");
            return;
        }
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getcrmstatusaction_tostring("YOUR_API_KEY","api/v1/crm_status_action","YOUR_SCHOOL_ID").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    // The old cached file is deleted before the new body is written. A later
                    // offline call therefore sees only the latest 200 response, or no file at all
                    // if the write fails.
                    Shared.getDeleteFileByName(getApplicationContext(),"crmstatusaction.txt");
                    Shared.JsonToFile(getApplicationContext(),"crmstatusaction.txt",response.body().toString());
                    callsuccessinterface.call_apidata(true,ConnectionHelper.isOnline,"crmstatusaction",response.body(),"");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"crmstatusaction","","");
            }
        });
    }

    /**
     * Fetches the document metadata under the key "getmetadata" and replaces getmetadata.txt on
     * each 200 response.
     */
    protected void call_metadata() {
        if(!ConnectionHelper.isOnline){
            String oldresp= Shared.FileToJson(getApplicationContext(),"getmetadata.txt");
            callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getmetadata",oldresp,"");
            return;
        }
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getmetadata_tostring("YOUR_API_KEY","api/v1/crm_status_doc/meta_data","YOUR_SCHOOL_ID").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    Shared.getDeleteFileByName(getApplicationContext(),"getmetadata.txt");
                    Shared.JsonToFile(getApplicationContext(),"getmetadata.txt",response.body().toString());
                    callsuccessinterface.call_apidata(true,ConnectionHelper.isOnline,"getmetadata",response.body(),"");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getmetadata","","");
            }
        });
    }

    /**
     * Builds and uses a client inline instead of storing it in apiService. It writes
     * getfieldtypes.txt without deleting the old file first.
     */
    protected void call_fieldtypes() {
        if(!ConnectionHelper.isOnline){
            String oldresp= Shared.FileToJson(getApplicationContext(),"getfieldtypes.txt");
            callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getfieldtypes",oldresp,"");
            return;
        }
        ApiClient.getskapprodclient().create(ApiInterface.class).getfieldtypes_tostring("YOUR_API_KEY","api/v1/scm_catalog_item/field_types","YOUR_SCHOOL_ID").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    Shared.JsonToFile(getApplicationContext(),"getfieldtypes.txt",response.body().toString());
                    callsuccessinterface.call_apidata(true,ConnectionHelper.isOnline,"getfieldtypes",response.body(),"");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getfieldtypes","","");
            }
        });
    }

    /**
     * Fetches master data under the key "getmastersdata". It deletes the cached file before
     * writing the new one, as the other prod-client fetches do.
     */
    protected void call_mastersdata() {
        if(!ConnectionHelper.isOnline){
            String oldresp= Shared.FileToJson(getApplicationContext(),"getmastersdata.txt");
            callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getmastersdata",oldresp,"");
            return;
        }
        ApiClient.getskapprodclient().create(ApiInterface.class).getmastersdata_tostring("YOUR_API_KEY","api/v1/exp_qi/get_masters","YOUR_SCHOOL_ID").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    Shared.getDeleteFileByName(getApplicationContext(),"getmastersdata.txt");
                    Shared.JsonToFile(getApplicationContext(),"getmastersdata.txt",response.body().toString());
                    callsuccessinterface.call_apidata(true,ConnectionHelper.isOnline,"getmastersdata",response.body(),"");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getmastersdata","","");
            }
        });
    }

    /**
     * Takes no school id argument. It writes getallclasses.txt and reports under the key
     * "getallclasses".
     */
    protected void call_getclasseslist() {
        if(!ConnectionHelper.isOnline){
            String oldresp= Shared.FileToJson(getApplicationContext(),"getallclasses.txt");
            callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getallclasses",oldresp,"");
            return;
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getallclasses_tostring().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    Shared.JsonToFile(getApplicationContext(),"getallclasses.txt",response.body().toString());
                    callsuccessinterface.call_apidata(true,ConnectionHelper.isOnline,"getallclasses",response.body(),"");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getallclasses","","");
            }
        });
    }

    /**
     * Takes no arguments, like the class list fetch, and caches to getallsections.txt under the
     * key "getallsections".
     */
    protected void call_getsectionslist() {
        if(!ConnectionHelper.isOnline){
            String oldresp= Shared.FileToJson(getApplicationContext(),"getallsections.txt");
            callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getallsections",oldresp,"");
            return;
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getallsections_tostring().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    Shared.JsonToFile(getApplicationContext(),"getallsections.txt",response.body().toString());
                    callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getallsections",response.body(),"");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getallsections","","");
            }
        });
    }

    /**
     * Fetches school settings under the key "getskapschoolsetting", using the same
     * delete-then-write cache step.
     */
    protected void call_getskapschoolsetting() {
        if(!ConnectionHelper.isOnline){
            String oldresp= Shared.FileToJson(getApplicationContext(),"getskapschoolsetting.txt");
            callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getskapschoolsetting",oldresp,"");
            return;
        }
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getskapschoolsetting_tostring("YOUR_API_KEY", "api/v1/skap_school_setting","YOUR_SCHOOL_ID").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    Shared.getDeleteFileByName(getApplicationContext(),"getskapschoolsetting.txt");
                    Shared.JsonToFile(getApplicationContext(),"getskapschoolsetting.txt",response.body().toString());
                    callsuccessinterface.call_apidata(true,ConnectionHelper.isOnline,"getskapschoolsetting",response.body(),"");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getskapschoolsetting","","");
            }
        });
    }

    /**
     * A catalog fetch that can hold back new data. Offline, it reports the cache. Online, it
     * either reports a held cache, writes a first copy straight through, or, when a cached copy
     * exists and differs from the new body, shows ShowNewDataAlert and lets the user choose.
     */
    protected void call_getcataloglist() {
        if(!ConnectionHelper.isOnline){
            // Offline, the cached file goes into the shared oldResponse field and is reported as
            // it stands, so the screen may get an empty string.
            oldResponse = Shared.FileToJson(getApplicationContext(),"getcatalogdata.txt");
            callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getcatalogdata",oldResponse,"");
            return;
        }
        oldResponse = Shared.FileToJson(getApplicationContext(),"getcatalogdata.txt");
        oldResponse = "";
        // With a non-empty cache and no refresh request, the cache is reported and no request is
        // made. A refresh request clears the flag and falls through to the network call.
        if (!oldResponse.equalsIgnoreCase("")){
            if (!clickonreferesh) {
                callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline, "getcatalogdata", oldResponse, "");
                return;
            }else{
                clickonreferesh=false;
            }
        }
        // Marks the catalog as shown without an update. ShowNewDataAlert later switches this to
        // "catalogupdate" if the user accepts new data.
        Shared.newdatamsg = "catalog";
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getcatalogdata_tostring("YOUR_API_KEY","api/v1/scm_catalog_item","YOUR_SCHOOL_ID").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    // Kept in the field so the alert dialog and later code can reach the fresh
                    // body after this callback returns.
                    newResponse = response.body().toString();
                    if (!oldResponse.equalsIgnoreCase("")) {
                        // Both strings are parsed with Gson, so the comparison is structural. For
                        // example, {"a":1,"b":2} and { "b":2, "a":1 } are equal because whitespace
                        // and object key order do not count, while array order does. Malformed
                        // text makes parse throw.
                        JsonParser parser = new JsonParser();
                        JsonElement json1 = parser.parse(oldResponse);
                        JsonElement json2 = parser.parse(newResponse);
                        // Equal content is rewritten to the cache and reported at once. Different
                        // content waits for the user's choice in the dialog.
                        if (json1.equals(json2)) {
                            Shared.getDeleteFileByName(getApplicationContext(), "getcatalogdata.txt");
                            Shared.JsonToFile(getApplicationContext(), "getcatalogdata.txt", response.body().toString());
                            callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline, "getcatalogdata", response.body(), "");
                        } else {
                            ShowNewDataAlert(newResponse,oldResponse, "Do you want to refresh the contents now?","getcatalogdata");
                        }
                    }else{
                        // With no cached copy, there is nothing to compare, so the new body
                        // becomes the cache and is reported immediately.
                        Shared.getDeleteFileByName(getApplicationContext(), "getcatalogdata.txt");
                        Shared.JsonToFile(getApplicationContext(), "getcatalogdata.txt", response.body().toString());
                        callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline, "getcatalogdata", response.body(), "");
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getcatalogdata","","");
            }
        });
    }

    /**
     * Asks the user whether to switch to the newly fetched data. The parameters shadow the fields
     * of the same names, so the buttons act on the two bodies passed in, even if a later fetch
     * changes the fields. Only the keys "getcatalogdata" and "getqaddata" trigger a callback; any
     * other key just closes the dialog.
     */
    private void ShowNewDataAlert(String newResponse, String oldResponse, String message, String filename) {
        // custom dialog
        final Dialog dialog = new Dialog(this);
        // The window background is made transparent on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // On Android, a window feature must be requested before content is set, so this call has
        // to come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot dismiss the dialog. One of the two buttons must be
        // pressed, so for the two known keys exactly one callback follows.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_offlinedatadownload);

        AppCompatTextView tv_title =  dialog.findViewById(R.id.tv_title);
        AppCompatTextView tv_msg =  dialog.findViewById(R.id.tv_msg);
        AppCompatTextView tv_yes =  dialog.findViewById(R.id.tv_yes);
        AppCompatTextView tv_cancel = dialog.findViewById(R.id.tv_cancel);

        tv_title.setText(getResources().getString(R.string.app_name));
        tv_msg.setText(message);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining keeps the cached copy. The message tag goes back to its plain value,
                // and the old body is reported as if no update had arrived.
                if(filename.equalsIgnoreCase("getcatalogdata")) {
                    Shared.newdatamsg = "catalog";
                    callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline, "getcatalogdata", oldResponse, "");
                }
                else if(filename.equalsIgnoreCase("getqaddata")) {
                    Shared.newdatamsg = "training";
                    callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline, "getqaddata", oldResponse, "");
                }
                dialog.cancel();
            }
        });

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting replaces the cache file with the new body. The tag is set to the
                // "update" form so the screen can tell that fresh content was swapped in.
                if(filename.equalsIgnoreCase("getcatalogdata")) {
                    Shared.newdatamsg = "catalogupdate";
                    Shared.getDeleteFileByName(getApplicationContext(), "getcatalogdata.txt");
                    Shared.JsonToFile(getApplicationContext(), "getcatalogdata.txt", newResponse);
                    callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline, "getcatalogdata", newResponse, "");
                }else if(filename.equalsIgnoreCase("getqaddata")){
                    Shared.newdatamsg = "trainingupdate";
                    Shared.getDeleteFileByName(getApplicationContext(), "getqaddata.txt");
                    Shared.JsonToFile(getApplicationContext(), "getqaddata.txt", newResponse);
                    callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline, "getqaddata", newResponse, "");
                }
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Fetches roles through getClient under the key "getallrole", with the same offline, 200 and
     * failure handling as the user list fetch.
     */
    protected void call_getrolllist() {
        if(!ConnectionHelper.isOnline){
            String oldresp= Shared.FileToJson(getApplicationContext(),"getallrole.txt");
            callsuccessinterface.call_apidata(true,  ConnectionHelper.isOnline,"getallrole",oldresp,"");
            return;
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getallrole_tostring().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    Shared.JsonToFile(getApplicationContext(),"getallrole.txt",response.body().toString());
                    callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getallrole",response.body(),"");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

                callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getallrole","","");
            }
        });
    }

    /**
     * Logs in with Shared.apploginpre placed before the username. The result key is the username
     * plus "authtokenwithprefix"; for example, user1 gives the key user1authtokenwithprefix and
     * the cache file user1authtokenwithprefix.txt. Unlike the data fetches, it has no offline
     * branch, and both a non-200 status and a failure report false.
     */
    protected void call_authwithprefix(final String username, String password) {

        apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.authtoken_tostring(Shared.apploginpre + username,password,"password","nativeApp","YOUR_CLIENT_SECRET").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String userauthdata="";
                // The key is built in both branches, so the screen hears back under the same key
                // whether login succeeded or not.
                if(response.code() ==200){
                    userauthdata = username + "authtokenwithprefix";
                    Shared.JsonToFile(getApplicationContext(), userauthdata+".txt", response.body().toString());
                    callsuccessinterface.call_apidata(true,ConnectionHelper.isOnline,userauthdata,response.body(),"");
                }else{
                    userauthdata = username + "authtokenwithprefix";
                    callsuccessinterface.call_apidata(false,ConnectionHelper.isOnline,userauthdata,"","");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(false,ConnectionHelper.isOnline,username + "authtokenwithprefix","","");
            }
        });
    }

    /**
     * Repeats the login silently to check that the account still works. Offline, it does nothing.
     * A non-200 answer opens the session-expired dialog, which logs the user out. A network
     * failure is ignored, so a lost connection alone never triggers a logout.
     */
    protected void call_checkuserdelete(String prefix, final String username, String password) {
        if (!ConnectionHelper.isOnline) {
            return;
        }

        String userauthdata="";
        String authname = "";
        // An empty prefix means the username is sent as typed. Any other value sends it with
        // Shared.apploginpre in front.
        if (prefix.equalsIgnoreCase("")) {
            authname = username;
            userauthdata = username + "authtoken";
        } else {
            authname = Shared.apploginpre + username;
            userauthdata = username + "authtokenwithprefix";
        }

        apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.authtoken_tostring(authname,password,"password","nativeApp","YOUR_CLIENT_SECRET").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A 200 response needs no action: the session stays as it is.
                if (response.code() == 200){
                }else{
                    showDeleteUserAlert();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Combines the two login variants and chooses between them with the prefix argument. On 200,
     * it caches the token response under the derived key and reports true; on any other status or
     * failure, it reports false under the same key.
     */
    protected void call_authdata(String prefix,final String username, String password) {
        String userauthdata="";
        String authname = "";
        if(prefix.equalsIgnoreCase("")) {
            authname = username;
            userauthdata = username + "authtoken";
        }else{
            authname = Shared.apploginpre + username;
            userauthdata = username + "authtokenwithprefix";
        }

        apiService = ApiClient.getClient().create(ApiInterface.class);
        // userauthdata is assigned more than once, so the anonymous callback cannot capture it.
        // This final copy carries the chosen key into the callback.
        final String finalUserauthdata = userauthdata;
        apiService.authtoken_tostring(authname,password,"password","nativeApp","YOUR_CLIENT_SECRET").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    Shared.JsonToFile(getApplicationContext(), finalUserauthdata+".txt", response.body().toString());
                    callsuccessinterface.call_apidata(true,ConnectionHelper.isOnline, finalUserauthdata,response.body(),"");
                }else{
                    callsuccessinterface.call_apidata(false,ConnectionHelper.isOnline, finalUserauthdata,"","");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(false,ConnectionHelper.isOnline, finalUserauthdata,"","");
            }
        });
    }

    /**
     * Logs in with the username exactly as given. It reports under username plus "authtoken"; for
     * example, user1 gives the key user1authtoken.
     */
    protected void call_authwithoutprefix(final String username, String password) {

        apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.authtoken_tostring(username,password,"password","nativeApp","YOUR_CLIENT_SECRET").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String userauthdata="";
                if (response.code() == 200){
                    userauthdata = username+"authtoken";
                    Shared.JsonToFile(getApplicationContext(), userauthdata+".txt", response.body().toString());
                    callsuccessinterface.call_apidata(true,ConnectionHelper.isOnline,userauthdata,response.body(),"");
                }else{
                    userauthdata = username+"authtoken";
                    callsuccessinterface.call_apidata(false,ConnectionHelper.isOnline,userauthdata,"","");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(false,ConnectionHelper.isOnline,username+"authtoken","","");
            }
        });
    }

    /**
     * Registers this device's push token for the stored user and sets a per-user flag when the
     * server accepts it. It sends no callback to the screen in either case.
     */
    protected void call_user_fcm_register() {
        String gcmToken= Shared.getString("gcmToken");
        // The stored gcmToken must hold at least 15 characters, because substring(0, 15) throws on
        // anything shorter. Its first 15 characters become the unique device id.
        String uniqueid = gcmToken.substring(0, 15);
        String userId = Shared.getString("appuserId");
        // Builds the authorization value as the token type, a space and the access token; for
        // example, "Bearer" and "abc" give "Bearer abc".
        String authenticationToken = Shared.getString("token_type") + " " + Shared.getString("access_token");

        HashMap<String, Object> args = new HashMap<>();
        args.put("DeviceId", gcmToken+"");
        args.put("DevicePlatform", "0");
        args.put("DeviceUniqueId", uniqueid+"");
        args.put("Id", "");
        // Concatenating with an empty string turns a null user id into the text "null" instead of
        // a null map value.
        args.put("UserId", userId+"");

        apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.deviceregister(authenticationToken, args).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.code() == 200) {
                    // The key is read again when the response arrives. For example, appuserId "42"
                    // sets "fcm42" to true, and a user change in between would mark the new id
                    // instead.
                    Shared.setBoolean("fcm"+Shared.getString("appuserId"), true);
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Looks up the stored school id and saves the school's name for later screens. It makes no
     * callback, and a failure leaves the old name in place.
     */
    protected void call_getschoolDetails() {
        String schoolid = Shared.getString("schoolId");
        apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getschoolid(schoolid).enqueue(new Callback<schooldetails>() {
            @Override
            public void onResponse(Call<schooldetails> call, Response<schooldetails> response) {
                if (response.code() == 200){
                    if (response.body() != null) {
                        // Concatenating with an empty string stores a null name as the text
                        // "null".
                        Shared.setString("loginschoolname", response.body().getSchoolName()+"");
                    }
                }
            }
            @Override
            public void onFailure(Call<schooldetails> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches study material for the stored student, class and section. The numeric ids become
     * strings; for example, classid 7 is sent as "7". A non-200 status reports true with an empty
     * body, while a network failure reports nothing.
     */
    protected void call_study_master_for_student() {
        String studentid = Shared.getString("studentid");
        String classid = Shared.getInt("classid")+"";
        String sectionid = Shared.getInt("sectionid")+"";

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // Uses an overload of the metadata call that takes three more id arguments after the
        // school id.
        apiService.getmetadata_tostring("YOUR_API_KEY","api/v1/study_master/for_student","YOUR_SCHOOL_ID",studentid,classid,sectionid).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    Shared.getDeleteFileByName(getApplicationContext(),"studymasterforstudent.txt");
                    Shared.JsonToFile(getApplicationContext(),"studymasterforstudent.txt",response.body().toString());
                    callsuccessinterface.call_apidata(true,ConnectionHelper.isOnline,"studymasterforstudent",response.body(),"");
                }else{
                    callsuccessinterface.call_apidata(true,ConnectionHelper.isOnline,"studymasterforstudent","","");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Refreshes the cached menu list for the stored user and role on the "android" platform. It
     * sends no callback, so screens read getusermenus.txt themselves.
     */
    protected void call_get_user_menus() {
        String appuserId = Shared.getString("appuserId");
        String approleId = Shared.getString("approleId");

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.get_user_menus_tostring("YOUR_API_KEY","api/v1/skap_school_menu/get_user_menus","YOUR_SCHOOL_ID",appuserId,approleId,"android").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    // The cache is deleted as soon as a 200 arrives. A 200 with a null body
                    // therefore leaves no menu file at all.
                    Shared.getDeleteFileByName(getApplicationContext(),"getusermenus.txt");
                    if (response.body() != null) {
                        Shared.JsonToFile(getApplicationContext(), "getusermenus.txt", response.body().toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * The assignment fetch uses the same cache-or-ask flow as the catalog fetch. It differs in
     * that it sets the message tag before anything else, uses the live isConnected check instead
     * of the isOnline field, and keeps the cached copy so the compare-and-ask branch can run.
     */
    protected void call_getqaddata() {
        Shared.newdatamsg = "training";
        if(!ConnectionHelper.isConnected(getApplicationContext())){
            oldResponse = Shared.FileToJson(getApplicationContext(),"getqaddata.txt");
            callsuccessinterface.call_apidata(true,  ConnectionHelper.isOnline,"getqaddata",oldResponse,"");
            return;
        }
        oldResponse = Shared.FileToJson(getApplicationContext(),"getqaddata.txt");
        // A non-empty cache is reported without a request unless a refresh was asked for. In that
        // case the flag is cleared and the network is used once.
        if (!oldResponse.equalsIgnoreCase("")){
            if (!clickonreferesh) {
                callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline, "getqaddata", oldResponse, "");
                return;
            }else{
                clickonreferesh=false;
            }
        }
        String selectedstudentid = Shared.getString("studentid");
        // The class is sent by the name SchoolData returns for the stored class id. The
        // empty-string prefix makes a null name the text "null".
        String selectedclassesname = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String appuserId = Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        apiService.getqaddata_tostring("YOUR_API_KEY","api/v1/study_assignment/get_qad","YOUR_SCHOOL_ID","" + selectedclassesname, selectedstudentid,appuserId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    newResponse = response.body().toString();
                    if (!oldResponse.equalsIgnoreCase("")) {
                        JsonParser parser = new JsonParser();
                        JsonElement json1 = parser.parse(oldResponse);
                        JsonElement json2 = parser.parse(newResponse);
                        // Identical content, compared structurally as in the catalog fetch, is
                        // written and reported at once. Different content goes to the dialog under
                        // the key "getqaddata".
                        if (json1.equals(json2)) {
                            Shared.getDeleteFileByName(getApplicationContext(),"getqaddata.txt");
                            Shared.JsonToFile(getApplicationContext(), "getqaddata.txt", response.body().toString());
                            callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline, "getqaddata", response.body().toString(), "");
                        } else {
                            ShowNewDataAlert(newResponse,oldResponse, "Do you want to refresh the contents now?","getqaddata");
                        }
                    }else {

                        Shared.getDeleteFileByName(getApplicationContext(), "getqaddata.txt");
                        Shared.JsonToFile(getApplicationContext(), "getqaddata.txt", response.body().toString());
                        callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline, "getqaddata", response.body().toString(), "");
                    }
                }else{
                    // A non-200 status reports true with an empty body, while the network failure
                    // below reports false. A screen can use that flag to tell the two cases apart.
                    callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getqaddata","","");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(false, ConnectionHelper.isOnline,"getqaddata","","");
            }
        });
    }

    /**
     * Fetches assignments without the cache-first step or the dialog. Online, each 200 response
     * overwrites getqaddata.txt and is reported directly, even if it matches the cache.
     */
    protected void call_getqaddatanotdownload() {
        if(!ConnectionHelper.isConnected(getApplicationContext())){
            oldResponse = Shared.FileToJson(getApplicationContext(),"getqaddata.txt");
            callsuccessinterface.call_apidata(true,  ConnectionHelper.isOnline,"getqaddata",oldResponse,"");
            return;
        }
        oldResponse = Shared.FileToJson(getApplicationContext(),"getqaddata.txt");
        String selectedstudentid = Shared.getString("studentid");
        String selectedclassesname = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String appuserId = Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getqaddata_tostring("YOUR_API_KEY","api/v1/study_assignment/get_qad","YOUR_SCHOOL_ID","" + selectedclassesname, selectedstudentid,appuserId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    newResponse = response.body().toString();
                    Shared.getDeleteFileByName(getApplicationContext(),"getqaddata.txt");
                    Shared.JsonToFile(getApplicationContext(), "getqaddata.txt", response.body().toString());
                    callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline, "getqaddata", response.body().toString(), "");
                }else{
                    callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getqaddata","","");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(false, ConnectionHelper.isOnline,"getqaddata","","");
            }
        });
    }

    /**
     * Fetches concept data for the stored class and student. A 200 with a body is cached and
     * reported; a 200 with a null body clears the cache and reports nothing; any other status or a
     * failure reports false.
     */
    protected void call_getqadconcepts() {
        String selectedclassesname = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String selectedstudentid = Shared.getString("studentid");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getqadconcepts_tostring("YOUR_API_KEY","api/v1/study_assignment/get_qad_concepts","YOUR_SCHOOL_ID",selectedclassesname, selectedstudentid).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    Shared.getDeleteFileByName(getApplicationContext(),"getqadconcepts.txt");
                    if(response.code() == 200){
                        if (response.body()!=null) {
                            Shared.JsonToFile(getApplicationContext(), "getqadconcepts.txt", response.body().toString());
                            callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline, "getqadconcepts", response.body().toString(), "");
                        }
                    }else{
                        callsuccessinterface.call_apidata(false, ConnectionHelper.isOnline,"getqadconcepts","","");
                    }
                }else{
                    callsuccessinterface.call_apidata(false, ConnectionHelper.isOnline,"getqadconcepts","","");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(false, ConnectionHelper.isOnline,"getqadconcepts","","");
            }
        });
    }

    /**
     * Fetches the overall score. A 200 with a body is cached and reported, a non-200 reports true
     * with an empty body, and a failure reports false.
     */
    protected void call_getqadoverallscore() {
        String selectedstudentid = Shared.getString("studentid");
        String selectedclassesname = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String appuserId = Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getqadoverallscore_tostring("YOUR_API_KEY","api/v1/study_assignment/get_qad_overall_score","YOUR_SCHOOL_ID","" + selectedclassesname, selectedstudentid,appuserId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    Shared.getDeleteFileByName(getApplicationContext(),"getqadoverallscore.txt");
                    if (response.body()!=null) {
                        Shared.JsonToFile(getApplicationContext(), "getqadoverallscore.txt", response.body().toString());
                        callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline, "getqadoverallscore", response.body().toString(), "");
                    }
                }else{
                    callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getqadoverallscore","","");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(false, ConnectionHelper.isOnline,"getqadoverallscore","","");
            }
        });
    }

    /**
     * Fetches past assignments using the same status handling and the same identifying arguments
     * as the overall score fetch.
     */
    protected void Call_getassignmentqadpast() {
        String selectedstudentid = Shared.getString("studentid");
        String selectedclassesname = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String appuserId = Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getassignmentqadpast_tostring("YOUR_API_KEY","api/v1/study_assignment/get_qad_past","YOUR_SCHOOL_ID","" + selectedclassesname, selectedstudentid,appuserId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    Shared.getDeleteFileByName(getApplicationContext(),"getassignmentqadpast.txt");
                    if (response.body()!=null) {
                        Shared.JsonToFile(getApplicationContext(), "getassignmentqadpast.txt", response.body().toString());
                        callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline, "getassignmentqadpast", response.body().toString(), "");
                    }
                }else{
                    callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getassignmentqadpast","","");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(false, ConnectionHelper.isOnline,"getassignmentqadpast","","");
            }
        });
    }

    /**
     * Fetches the parent list for the stored user. It falls back to the cache when isConnected is
     * false, and a network failure sends no callback.
     */
    protected void call_getparentlist() {
        if(!ConnectionHelper.isConnected(getApplicationContext())){
            oldResponse = Shared.FileToJson(getApplicationContext(),"getparentlist.txt");
            callsuccessinterface.call_apidata(true,  ConnectionHelper.isOnline,"getparentlist",oldResponse,"");
            return;
        }
        oldResponse = Shared.FileToJson(getApplicationContext(),"getparentlist.txt");
        String appuserId = Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getparentlist_tostring("YOUR_API_KEY","api/v1/study_question_board/parent_list",appuserId,"YOUR_SCHOOL_ID").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    Shared.getDeleteFileByName(getApplicationContext(),"getparentlist.txt");
                    if (response.body()!=null) {
                        Shared.JsonToFile(getApplicationContext(), "getparentlist.txt", response.body().toString());
                        callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline, "getparentlist", response.body().toString(), "");
                    }
                }else{
                    callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getparentlist","","");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }



    /**
     * Fetches client records for the stored user. It has no offline branch and no school id
     * argument, and a failure reports false.
     */
    protected void call_crmclient() {
        String appuserId = Shared.getString("appuserId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getcrmclient_tostring("YOUR_API_KEY","api/v1/crm_client",appuserId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200){
                    Shared.getDeleteFileByName(getApplicationContext(),"getcrmclient.txt");
                    if (response.body()!=null) {
                        Shared.JsonToFile(getApplicationContext(), "getcrmclient.txt", response.body().toString());
                        callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline, "getcrmclient", response.body().toString(), "");
                    }
                }else{
                    callsuccessinterface.call_apidata(true, ConnectionHelper.isOnline,"getcrmclient","","");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callsuccessinterface.call_apidata(false, ConnectionHelper.isOnline,"getcrmclient","","");
            }
        });
    }

    /**
     * Starts a sequential batch download. The list must hold at least one URL, or get(0) throws.
     * Each file name is the last path segment, percent-decoded; for example, ".../notes%20one.pdf"
     * is saved as "notes one.pdf".
     */
    protected void downloadallfile(List<String> downloadlist){
        downloadpos=0;
        this.downloadfilelist=downloadlist;
        String url = downloadfilelist.get(downloadpos);
        String filename = Uri.decode(url.substring(url.lastIndexOf("/") + 1));
        downloadfile(url,filename);
    }

    /**
     * Downloads one URL into the app's internal files directory and, when it ends, moves the
     * shared queue forward through downloadNextFile. It therefore belongs to the batch begun by
     * downloadallfile and needs downloadfilelist to be set.
     */
    protected void downloadfile(String downloadUrl,final String filename){
        downloadinitialized = true;
        String destinationPath = getFilesDir().getPath();
        File directory;
        directory = new File(destinationPath);
        if (!directory.exists()){
            downloadNextFile();
            directory.mkdir();
        }
        // PRDownloader is set up again before every download with its database enabled. The
        // library can then keep download state in that store between runs.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);
        // Only spaces are encoded. For example, "a b.pdf" becomes "a%20b.pdf", and any other
        // character is sent unchanged.
        PRDownloader.download(downloadUrl.replaceAll(" ", "%20"),directory.getPath(),filename)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        long per = progress.totalBytes*100 / progress.currentBytes ;
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        downloadfilesuccessinterface.call_successdownload(true,filename);
                        downloadNextFile();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // An error is reported through the same call as a completion, and the
                        // queue still advances, so one failed file does not stop the rest.
                        downloadfilesuccessinterface.call_successdownload(true,filename);
                        downloadNextFile();
                    }
                });
    }

    /**
     * Stops every PRDownloader request, including a batch in progress. The flag keeps this from
     * running before either download method has called PRDownloader.initialize.
     */
    public void downloadcancel(){
        if (downloadinitialized){
            PRDownloader.cancelAll();
        }
    }
    /**
     * Advances the index while more files remain; otherwise it sends the final "AllDownload"
     * signal. For a list of three, the positions go 0, 1, 2, and after the third file 2 < 2 is
     * false, so the screen gets three file names and then "AllDownload".
     */
    private void downloadNextFile(){
        if(downloadpos < downloadfilelist.size()-1){
            downloadpos=downloadpos+1;
            String url = downloadfilelist.get(downloadpos);
            String filename = Uri.decode(url.substring(url.lastIndexOf("/") + 1));
            downloadfile(url,filename);
        }else{
            downloadfilesuccessinterface.call_successdownload(true,"AllDownload");
        }
    }

    /**
     * Downloads one file on its own, without touching the batch queue. The screen gets a single
     * call_successdownload with this file name when the download completes or errors.
     */
    protected void downloadsinglefile(String downloadUrl, final String filename){
        downloadinitialized = true;
        String destinationPath = getFilesDir().getPath();
        File directory;
        directory = new File(destinationPath);
        if (!directory.exists()){
            downloadNextFile();
            directory.mkdir();
        }
        PRDownloader.initialize(getApplicationContext());
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build();
        // This second initialize supplies the database-enabled config, after the default setup on
        // the line above.
        PRDownloader.initialize(getApplicationContext(), config);
        PRDownloader.download(downloadUrl.replaceAll(" ", "%20"),directory.getPath(),filename)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        long per = progress.currentBytes*100 / progress.totalBytes ;
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        downloadfilesuccessinterface.call_successdownload(true,filename);
                    }
                    @Override
                    public void onError(com.downloader.Error error) {
                        downloadfilesuccessinterface.call_successdownload(true,filename);
                    }
                });
    }

    /**
     * Tells the user the session has ended. The dialog cannot be dismissed, and its only button
     * runs the logout and then closes the dialog.
     */
    private void showDeleteUserAlert() {
        //custom dialog
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.userdeletealert);

        TextView msg_txt = dialog.findViewById(R.id.tvmsg);
        msg_txt.setText("Hi, it appears that your session has expired. Please login again. If you face any issue, please contact support.");
        final Button btn_ok = dialog.findViewById(R.id.btncancel);
        btn_ok.setText("OK");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLogoutdata();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Logs the user out but keeps the login form values and push token. The cached response files
     * are removed, every stored preference is wiped, and a short list of values is written back
     * before the app returns to the Promotion screen.
     */
    private void setLogoutdata() {

        Shared.getDeleteAllFile(getApplicationContext());
        // These four values have to be read before deleteData runs, because that call clears the
        // store they come from.
        String gcmToken= Shared.getString("gcmToken");
        String username=Shared.getString("username");
        String password=Shared.getString("password");
        Boolean remember=Shared.getBoolean("remember");

        Shared.deleteData();
        Shared.cleartabcount();

        Shared.setString("username",username);
        Shared.setString("password",password);
        Shared.setBoolean("remember",remember);
        Shared.setString("gcmToken",gcmToken);
        // Clears the login and status flags and empties the web page fields, so the next start
        // behaves as logged out.
        Shared.setBoolean("status", false);
        Shared.setString("WebDomain", "");
        Shared.setString("WebPage", "");
        Shared.setBoolean("userlogin",false);

        startActivity(new Intent(getApplicationContext(), Promotion.class));
        // Finishing this activity keeps the back button from returning to a logged-out screen.
        finish();
    }
}
