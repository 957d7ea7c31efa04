/*
 * Runs the splash screen: it starts background data fetches, then loads the catalog, either from
 * the cached file or, when online, by a request whose reply arrives through call_apidata. With no
 * cached file and no connection, it goes straight to DownloadOfflineContent. The parsed catalog
 * becomes a list of media URLs not yet on disk. A non-empty list hands off to
 * DownloadOfflineContent; an empty one routes, after a delay, by stored login flags.
 */
package com.valralix.earstudio.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.widget.AppCompatTextView;

import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.ui.promotion.Promotion;
import com.google.gson.Gson;
import com.networkconnection.ConnectionHelper;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.earstudiooffline.BaseActivity;
import com.valralix.earstudiooffline.DownloadOfflineContent;
import com.valralix.skoolappbusiness.CallSuccessInterface;
import com.valralix.skoolappbusiness.DownloadfileSuccessInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SplashActivity extends BaseActivity implements CallSuccessInterface,DownloadfileSuccessInterface {

    /**
     * Delay in milliseconds before routing when there is nothing to download.
     */
    int SPLASH_TIME_OUT = 3000;
    Gson gson;
    List<CatalogResponse> catalogResponses;
    List<String> downloadfileList;
    Date date;
    AppCompatTextView tvcopyright;
    Handler handler;
    /**
     * Set to "catalog" when the catalog comes from the cached file; call_apidata overwrites it
     * only when its msg argument is empty.
     */
    String newdatamsg="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ConnectionHelper.isConnected(this);
        Shared.activity=this;
        gson=new Gson();
         // The fetches start before the catalog check, so they run whichever branch below is
         // taken.
         call_getalldata();
        // Both cached and fetched catalog text end in setCataLogData, so navigation always happens
        // through StartActivityNext except in the offline no-cache branch.
        if (!Shared.CheckJsonFileExits(this, "getcatalogdata.txt")) {
            if (ConnectionHelper.isConnected(this)) {
                call_getcataloglist();
            } else {
                startActivity(new Intent(this, DownloadOfflineContent.class));
                finish();
            }
        } else {
            newdatamsg="catalog";
            setCataLogData(Shared.FileToJson(getApplicationContext(), "getcatalogdata.txt"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String country_code = getResources().getConfiguration().getLocales().get(0).getCountry();
        }
        else {
            String country_code = getResources().getConfiguration().locale.getCountry();
        }
        tvcopyright=findViewById(R.id.tvcopyright);
        tvcopyright.setText(Shared.getcopyrighttext());
    }

    /**
     * School details load only while the stored school name is empty; the larger batch of lookups
     * loads only while the userlogin flag is false.
     */
    private void call_getalldata() {
        if(Shared.getString("loginschoolname").equalsIgnoreCase("")){
            call_getschoolDetails();
        }
        if(!Shared.getBoolean("userlogin")) {
            call_getrolllist();
            call_getschoolusers();
            call_getschoolstudent();
            call_getschoolusersonly();

            call_crmstatusaction();
            call_metadata();
            call_fieldtypes();
            call_mastersdata();

            call_getclasseslist();
            call_getsectionslist();

            call_getskapschoolsetting();


        }
    }
    @Override
    public void call_apidata(Boolean success, Boolean sucess1, String callfrom, String getmessage,String msg) {
        // Only the reply tagged getcatalogdata is handled here; replies with any other tag are
        // ignored.
        if(callfrom.equalsIgnoreCase("getcatalogdata")) {
            setCataLogData(getmessage);
            if(msg.equalsIgnoreCase("")){
                newdatamsg=msg;
            }
        }
    }

    private void setCataLogData(String getmessage) {
        // An empty string means there is no catalog, so the download list is left empty and
        // routing goes straight to the delayed branch.
        if(!getmessage.equalsIgnoreCase("")) {
            CatalogResponse[] staffarray = gson.fromJson(getmessage, CatalogResponse[].class);
            catalogResponses = new ArrayList<CatalogResponse>(staffarray.length);
            Collections.addAll(catalogResponses, staffarray);
            getDownloadFileList();
        } else {
            downloadfileList = new ArrayList<>();
            StartActivityNext();
        }
    }

    /**
     * Each entry gives up to three names (picture, video, attachment). Null, empty or
     * already-downloaded names are skipped. For example, an entry whose picture is already on disk
     * and whose video is missing adds one URL.
     */
    private void getDownloadFileList() {

        downloadfileList=new ArrayList<>();
        for (CatalogResponse c : catalogResponses)
            for (String name : new String[]{c.getPictureName(), c.getVideoName(), c.getAttachment_name()})
                if (name != null && !name.equals("") && !Shared.checkFileDownload(this, name))
                    downloadfileList.add("https://files.example/files/scm_pictures/" + name);
        StartActivityNext();
    }

    private void StartActivityNext() {

        // Any pending file flags the download as started from the splash screen and skips the
        // delayed routing entirely.
        if(downloadfileList.size()>0){
            Shared.isDownloadFromSplash=true;
            startActivity(new Intent(this, DownloadOfflineContent.class));
            finish();
        }
        else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Logged in with shownostudent set goes to NoStudent, logged in otherwise goes
                    // to homescreen, and not logged in goes to Promotion; each branch finishes the
                    // splash screen so Back does not return to it.
                    if (Shared.getBoolean("userlogin")) {
                        if(Shared.getBoolean("shownostudent")){
                            Intent reyclerIntent = new Intent(SplashActivity.this, NoStudent.class);
                            startActivity(reyclerIntent);
                            finish();
                        }
                        else {
                            Intent reyclerIntent = new Intent(SplashActivity.this, homescreen.class);
                            startActivity(reyclerIntent);
                            finish();
                        }

                    } else {
                        Intent reyclerIntent = new Intent(SplashActivity.this, Promotion.class);
                        startActivity(reyclerIntent);
                        finish();
                    }
                }
            }, SPLASH_TIME_OUT);
        }
    }

    /**
     * Download completion is not acted on in this screen.
     */
    @Override
    public void call_successdownload(Boolean success, String msg) {

    }
}
