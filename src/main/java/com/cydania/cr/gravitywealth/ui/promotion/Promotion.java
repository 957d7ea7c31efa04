/*
 * Entry screen that loads catalog items and builds the lists, promotion carousel, video and
 * bookable-staff list shown before login. Catalog data comes from the cached file
 * getcatalogdata.txt or from call_getcataloglist. Staff and settings data are read from their
 * cached files first, and a network request is made only when a file is empty. Three flags record
 * which data sets have arrived, and SetAllData runs only once all three are set. Much of the state
 * is shared through static fields on Shared: the current activity, staff lists, the register item
 * and the selected catalog item.
 */
package com.cydania.cr.gravitywealth.ui.promotion;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.network.response.staffdetails;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.promotion.adapter.PromotionAdapter;
import com.cydania.cr.valralix.ui.cataloform.CataLogFormView;
import com.cydania.cr.valralix.ui.cataloform.LoginCataLogForm;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.networkconnection.CheckInternetConnection;
import com.networkconnection.ConnectionHelper;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.ClientRegisterWithRegisterItem;
import com.valralix.earstudio.ui.LoginActivity;
import com.valralix.earstudiooffline.BaseActivity;
import com.valralix.skoolappbusiness.CallSuccessInterface;
import com.valralix.skoolappbusiness.DownloadfileSuccessInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.SkapSchoolSetting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Acts as its own click listener for every button. Through CallSuccessInterface it receives data
 * sets in call_apidata, and through CheckInternetConnection it receives connectivity changes,
 * which only repaint the refresh icon.
 */
public class Promotion extends BaseActivity implements View.OnClickListener, CallSuccessInterface, DownloadfileSuccessInterface, CheckInternetConnection {

    CardView cv_book,cv_register,cv_login;
    AppCompatTextView tv_sign_up, tv_member, tv_login,tv_version,tvcopyright;
    AppCompatImageView img_previous, img_next,img_share,img_referesh;
    AppCompatTextView tv_todaypromotion;
    PromotionAdapter promotionAdapter;
    RecyclerView rv_requestservice,rv_usefulinfo;
    LinearLayoutManager linearLayoutManager,llm_usefullinfo;
    PromotionAdapter promotionusefullinfoAdapter;
    List<CatalogResponse> requestservicelist;
    List<CatalogResponse> usefullinfolist;
    List<CatalogResponse> promotionlist;
    /**
     * Index into promotionlist of the promotion named in tv_todaypromotion. The previous/next
     * handlers move it only within 0 to promotionlist.size()-1.
     */
    int todaypromotionpos=0;
    VideoView promotion_video_view;
    /**
     * Set by SetData to the last non-register catalog item with a non-empty video name. A non-null
     * value means the video view holds a player, so the lifecycle methods stop it.
     */
    CatalogResponse videodata=null;
    Boolean playVideo = false;
    /**
     * Player position read just before leaving for login or sign-up; it stays -1 until one of
     * those taps happens.
     */
    int stopPosition=-1;
    Gson gson;
    List<CatalogResponse> catalogResponses;
    List<SkapSchoolSetting> skapschoolsettingdata;
    ProgressDialog progressDialog;
    /**
     * Each flag turns true once its data set has been read from a cached file or reported through
     * call_apidata. SetAllData is called only when all three are true, so a data set still waiting
     * on the network delays the whole screen.
     */
    Boolean call_getschoolusersonly=false,call_getcatalogdata=false,call_getskapschoolsetting=false;
    List<String> downloadfileList;
    Boolean isReferesh = false;

    @Override
    public void onBackPressed() {

        // With a video loaded, a back press from full screen only returns the player to normal
        // display and keeps the activity open. A second press stops playback and finishes.
        if(videodata!=null){
            if (promotion_video_view.getPlayer().getDisplayModel() == GiraffePlayer.DISPLAY_FULL_SCREEN) {
                promotion_video_view.getPlayer().setDisplayModel(GiraffePlayer.DISPLAY_NORMAL);
            } else {
                promotion_video_view.getPlayer().stop();
                finish();
            }
        }
        else
            finish();

    }

    @Override
    protected void onPause() {

        // Stops playback when the activity leaves the foreground, so audio does not keep playing
        // behind another screen.
        if(videodata!=null){
            promotion_video_view.getPlayer().stop();
        }

        super.onPause();
    }

    @Override
    protected void onStop() {

        if(videodata!=null){
            promotion_video_view.getPlayer().stop();
        }

        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shared.activity is set again on every resume because startProDialog builds its dialog on
        // Shared.activity. After returning from another screen, it must point back here.
        Shared.activity = this;
        Shared.checkinternetconnection = this;

        // Connectivity may have changed while another screen was in front, so the icon colour is
        // refreshed on return.
        setRefereshIcon();

        if(videodata!=null){
            promotion_video_view.getPlayer().stop();
        }

        // The flag is cleared before reloading, so the cached catalog file is re-read only once
        // each time another part of the app sets it.
        if(Shared.isDownloadContent){
            Shared.isDownloadContent = false;
            setCataLogData (Shared.FileToJson(getApplicationContext(),"getcatalogdata.txt")) ;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);

         Shared.activity = this;
         Shared.checkinternetconnection = this;

        catalogResponses = new ArrayList<CatalogResponse>();
        skapschoolsettingdata = new ArrayList<SkapSchoolSetting>();
        // Staff details start empty for this screen. getBookStaffList and the settings failure
        // handler read this list, so it must exist before any response arrives.
        Shared.appstaffdetails = new ArrayList<staffdetails>();

        gson = new Gson();

        // initiew must run first: it binds every view used later and starts the catalog request
        // when the device is online. Permissions are requested after that.
        initiew();

        SetPermission();

    }

    private void initiew() {

        promotion_video_view = findViewById(R.id.promotion_video_view);

        tv_version = findViewById(R.id.tv_title);

        // setVersionApp writes into tv_version, so it has to run after the findViewById call above
        // it.
        setVersionApp();

        cv_book = findViewById(R.id.cv_book);
        cv_register = findViewById(R.id.cv_register);
        cv_login = findViewById(R.id.cv_login);

        tv_sign_up = findViewById(R.id.tv_sign_up);
        tv_member = findViewById(R.id.tv_member);
        tv_login = findViewById(R.id.tv_login);
        tv_todaypromotion = findViewById(R.id.tv_todaypromotion);
        img_share = findViewById(R.id.img_share);
        img_referesh = findViewById(R.id.img_referesh);

        rv_requestservice = findViewById(R.id.rv_requestservice);
        rv_usefulinfo = findViewById(R.id.rv_usefulinfo);

        // Each horizontal RecyclerView gets its own LinearLayoutManager, because a layout manager
        // cannot be attached to two RecyclerViews at once.
        linearLayoutManager = new LinearLayoutManager(Promotion.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_requestservice.setLayoutManager(linearLayoutManager);

        llm_usefullinfo = new LinearLayoutManager(Promotion.this);
        llm_usefullinfo.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_usefulinfo.setLayoutManager(llm_usefullinfo);

        img_previous = findViewById(R.id.img_previous);
        img_next = findViewById(R.id.img_next);
        tvcopyright = findViewById(R.id.tvcopyright);

        //Set Copy right Text
        tvcopyright.setText(Shared.getcopyrighttext());

        tv_login.setOnClickListener(this);
        img_previous.setOnClickListener(this);
        img_next.setOnClickListener(this);
        tv_sign_up.setOnClickListener(this);
        tv_member.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        cv_book.setOnClickListener(this);
        cv_register.setOnClickListener(this);
        cv_login.setOnClickListener(this);
        // Opens the full service menu titled "All services". The Bites and Tips links below open
        // the same list screen, told apart by selecttype 0 for bites and 1 for tips.
        findViewById(R.id.tv_allservices).setOnClickListener(v -> startActivity(new Intent(this, CataLogMenuList.class).putExtra("title", "All services")));
        findViewById(R.id.tv_bites).setOnClickListener(v -> startActivity(new Intent(this, BitesAndTipsList.class).putExtra("title", "Bites").putExtra("selecttype", 0)));
        findViewById(R.id.tv_tips).setOnClickListener(v -> startActivity(new Intent(this, BitesAndTipsList.class).putExtra("title", "Tips").putExtra("selecttype", 1)));

        // Underlines the three text links so they look like links, using localised strings from
        // resources.
        setUnderLine(tv_login,getResources().getString(R.string.login));
        setUnderLine(tv_sign_up,getResources().getString(R.string.sign_up));
        setUnderLine(tv_member,getResources().getString(R.string.member));

        setRefereshIcon ();

        // Data is fetched at start only when online. Offline, the screen stays empty until
        // onResume reloads cached data or the user taps refresh.
        if (ConnectionHelper.isConnected(Promotion.this)) {
            call_getcataloglist();
        }
    }

    /**
     * Parses the catalog JSON into catalogResponses, then makes sure staff and settings data are
     * present. Each of those two comes from its cached file, or from a network call when the file
     * is empty. For example, if getschoolusersonly.txt is empty, that flag stays false,
     * call_getschoolusersonly is made and SetAllData waits for call_apidata.
     */
    private void setCataLogData(String catalogData) {

        // The catalog counts as loaded even for an empty string; an empty string simply leaves the
        // previous catalogResponses in place.
        call_getcatalogdata=true;

        if(!catalogData.equalsIgnoreCase("")) {
            // Gson parses into an array, which is then copied into a presized ArrayList so later
            // code can work with a List.
            CatalogResponse[] cr = gson.fromJson(catalogData, CatalogResponse[].class);
            catalogResponses = new ArrayList<CatalogResponse>(cr.length);
            Collections.addAll(catalogResponses, cr);
        }

        List<String> DownloaModulfeFileList = new ArrayList<String>();

        if(DownloaModulfeFileList.size()==0)
        {
            // The cached file is preferred. Only an empty file triggers a network request, and in
            // that case the flag is left false until call_apidata reports the result.
            if(!call_getschoolusersonly){
                //Get schoolusers only Api Call
                String schoolusersonly = Shared.FileToJson(getApplicationContext(),"getschoolusersonly.txt");
                if(!schoolusersonly.equalsIgnoreCase("")) {
                    staffdetails[] staffdetails = gson.fromJson(schoolusersonly, staffdetails[].class);
                    Shared.appstaffdetails = new ArrayList<staffdetails>(staffdetails.length);
                    Collections.addAll(Shared.appstaffdetails, staffdetails);
                    call_getschoolusersonly=true;
                }
                else
                    call_getschoolusersonly();
            }

            if(!call_getskapschoolsetting){
                String getskapschoolsetting = Shared.FileToJson(getApplicationContext(),"getskapschoolsetting.txt");
                if(!getskapschoolsetting.equalsIgnoreCase("")) {
                    SkapSchoolSetting[] skapschoolsetting = gson.fromJson(getskapschoolsetting, SkapSchoolSetting[].class);
                    skapschoolsettingdata = new ArrayList<SkapSchoolSetting>(skapschoolsetting.length);
                    Collections.addAll(skapschoolsettingdata, skapschoolsetting);
                    call_getskapschoolsetting=true;
                }
                else
                    call_getskapschoolsetting();
            }

            // When either data set had to be requested from the network, this test fails here and
            // SetAllData runs later from call_apidata instead.
            if(call_getschoolusersonly && call_getcatalogdata && call_getskapschoolsetting){
                SetAllData();
            }
        }

    }

    /**
     * The UnderlineSpan covers the whole string, from index 0 to its length, with no span flags.
     */
    private void setUnderLine(AppCompatTextView AppCompatTextView, String text) {
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        AppCompatTextView.setText(content);
    }

    /**
     * Every registered view shares this handler, which branches by comparing the clicked view with
     * each field.
     */
    @Override
    public void onClick(View view) {
        if (view == tv_login) {

            if(videodata!=null){
                // Saves the playback position and stops the player before the login screen opens,
                // so the video does not play behind it.
                stopPosition= promotion_video_view.getPlayer().getCurrentPosition();
                promotion_video_view.getPlayer().stop();
            }

            call_StartLogin();
        }
        else if(view==img_previous){

            // Steps back only above index 0, so on the first promotion the tap does nothing.
            if(todaypromotionpos !=0){
                todaypromotionpos=todaypromotionpos-1;
                setTodayPromotion();
            }

        }
        else if(view==img_next){

            // promotionlist is null until SetData has run, hence the null test. With 3 promotions
            // and the index at 2, the test 2 < 2 fails and the index stays put.
            if(promotionlist != null && todaypromotionpos<promotionlist.size()-1){
                todaypromotionpos=todaypromotionpos+1;
                setTodayPromotion();
            }

        }
        else if(view==tv_sign_up){

            if(videodata!=null){
                stopPosition= promotion_video_view.getPlayer().getCurrentPosition();
                promotion_video_view.getPlayer().stop();
            }

            call_StartSignUp();
        }
        else if(view==tv_member){
            show_MemberAlert();
        }
        else if(view==img_share){
            ShareAppLink();
        }
        else if(view==img_referesh){

            // Refresh works only online. It shows the progress dialog first, then asks for the
            // catalog again.
            if (ConnectionHelper.isConnected(Promotion.this)) {
                startProDialog();
                call_getcataloglist();
            } else {
                Toast.makeText(getApplicationContext(),"No InterNet Connection",Toast.LENGTH_LONG).show();
            }

        }
        else if(view==cv_book){
            // Opens the booking page in whichever app handles web links, through startwebact.
            startwebact("https://booking.example/meet/","Book");
        }
        else if(view==cv_login){
            // The login card reuses the text link's handler through performClick, so both take the
            // same path, including stopping the video.
            tv_login.performClick();
        }
        else if(view==cv_register){

            // Sign-up needs the register catalog item, which only SetData fills in. Until data has
            // loaded, the user is told to refresh instead.
            if (Shared.registercatalogdata != null) {
                tv_sign_up.performClick();
            } else {
                Toast.makeText(getApplicationContext(),"Referesh Data",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shares the app text from Shared.getshareappNotLogin as plain text through the system
     * chooser.
     */
    private void ShareAppLink() {

        String shareBody = Shared.getshareappNotLogin();

        ShareCompat.IntentBuilder.from(Promotion.this)
                .setType("text/plain")
                .setChooserTitle("Chooser title")
                .setText(shareBody)
                .startChooser();
    }

    /**
     * The dialog cannot be cancelled by back or by tapping outside it, so tv_cancel is the only
     * way to close it. The transparent window background lets the layout's own shape show.
     */
    private void show_MemberAlert() {

        final Dialog dialog = new Dialog(Promotion.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // requestWindowFeature has to be called before setContentView, or Android throws when the
        // title feature is changed after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_memberbenefit);

        AppCompatTextView tv_cancel = (AppCompatTextView) dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();

    }

    private void call_StartLogin() {

        startActivity(new Intent(Promotion.this, LoginActivity.class));
    }

    private void call_StartSignUp() {

        startActivity(new Intent(Promotion.this, ClientRegisterWithRegisterItem.class));

    }

    /**
     * Fetches the catalog from the production client. A 200 response is passed to SetData. The
     * settings request then follows for any response status, but not on a network failure.
     */
    private void call_CatalogList() {

        startProDialog();

        ApiInterface apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<CatalogResponse>> responseCall = apiService.getCatalogData("YOUR_API_KEY", "api/v1/scm_catalog_item", "YOUR_APP_ID");

        responseCall.enqueue(new Callback<List<CatalogResponse>>() {
            @Override
            public void onResponse(Call<List<CatalogResponse>> call, Response<List<CatalogResponse>> response) {
                stopProDialog();
                if (response.code() == 200) {

                    SetData(response.body());

                }

                call_SkapSchoolSetting();

            }

            @Override
            public void onFailure(Call<List<CatalogResponse>> call, Throwable t) {
                stopProDialog();
            }
        });

    }
    /**
     * Sorts the catalog into lists. An item whose promotion text is "Register", in any case,
     * becomes Shared.registercatalogdata and nothing else. For every other item, a non-empty video
     * name makes it videodata, and promotionActive 1 adds it to the carousel. An item with
     * isActive 1 and a video name of exactly "" goes to request services; any other isActive value
     * with a video name of "" goes to useful info. A null video name matches neither list.
     */
    private void SetData(List<CatalogResponse> catalogResponseList) {

        stopProDialog();

        Calendar calendar = Calendar.getInstance();
        calendar.getTime();

        // The three lists are rebuilt on each call, so a refresh replaces earlier items instead of
        // adding to them.
        requestservicelist = new ArrayList<CatalogResponse>();
        usefullinfolist = new ArrayList<CatalogResponse>();
        promotionlist = new ArrayList<CatalogResponse>();

        for(int k=0;k<catalogResponseList.size();k++){

            if(catalogResponseList.get(k).getPromotion_text().equalsIgnoreCase("Register")) {
                Shared.registercatalogdata = catalogResponseList.get(k);
            }
            else{

                if(catalogResponseList.get(k).getVideoName() != null && !catalogResponseList.get(k).getVideoName().equals("") ) {
                    videodata = new CatalogResponse();
                    videodata = catalogResponseList.get(k);
                }

                if (catalogResponseList.get(k).getPromotionActive() == 1) {
                    promotionlist.add(catalogResponseList.get(k));
                }

                    if (catalogResponseList.get(k).getIsActive() == 1) {

                        if ("".equals(catalogResponseList.get(k).getVideoName())) {
                            requestservicelist.add(catalogResponseList.get(k));
                        }
                    }
                    else {
                        if("".equals(catalogResponseList.get(k).getVideoName())) {
                            usefullinfolist.add(catalogResponseList.get(k));
                        }
                    }

            }

        }

        // Tapping a request-service item stores it in Shared.selectcatalogResponse and opens
        // LoginCataLogForm with its promotion text, or "" when it has none.
        promotionAdapter = new PromotionAdapter(Promotion.this, requestservicelist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                String promotiontext = getPromotionText(requestservicelist, position);

                Shared.selectcatalogResponse = requestservicelist.get(position);

                Intent loginform_next = new Intent(Promotion.this, LoginCataLogForm.class);
                loginform_next.putExtra("promotiontext",promotiontext);
                startActivity(loginform_next);

            }
        });

        rv_requestservice.setAdapter(promotionAdapter);


        //use full info
        promotionusefullinfoAdapter = new PromotionAdapter(Promotion.this, usefullinfolist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                String promotiontext = getPromotionText(usefullinfolist, position);

                Shared.selectcatalogResponse = usefullinfolist.get(position);

                // Useful-info items open CataLogFormView instead, with showbutton set to "0".
                Intent loginform_next = new Intent(Promotion.this, CataLogFormView.class);
                loginform_next.putExtra("showbutton","0");
                loginform_next.putExtra("promotiontext",promotiontext);
                startActivity(loginform_next);

            }
        });

        rv_usefulinfo.setAdapter(promotionusefullinfoAdapter);
        // The same list object is placed on Shared for other screens to read, so later changes to
        // it are visible there too.
        Shared.bitesandtipslistdata = usefullinfolist;

        // Both calls depend on the lists and videodata built above, so they must come after the
        // loop.
        setTodayPromotion();

        setVideoData ();

    }

    private void setVideoData() {

        if (videodata != null) {
            PlayAttahmentVideo(videodata.getVideoName());
        }

    }


    /**
     * Plays a downloaded copy when Shared.checkFileDownload finds one, and otherwise streams from
     * the remote files folder by name. The same path feeds Glide, which draws the cover image over
     * the player.
     */
    private void PlayAttahmentVideo(String attachment_name) {

        String downloadFilePath = "";

        Boolean checkFileDownload = Shared.checkFileDownload(Promotion.this, attachment_name);
        if (checkFileDownload) {
            downloadFilePath = Shared.getDownloadFilePath(Promotion.this, attachment_name);
        } else {
            downloadFilePath = "http://files.example/files/scm_pictures/" + attachment_name;
        }

        // Switching to full screen does not turn the player to portrait.
        promotion_video_view.getVideoInfo().setPortraitWhenFullScreen(false);
        promotion_video_view.setVideoPath(downloadFilePath);

         Glide.with(promotion_video_view.getContext()).load(downloadFilePath).into(promotion_video_view.getCoverView());

    }

    /**
     * Dims an arrow to alpha 0.4 when it cannot move. Both are dimmed for 0 or 1 promotions. With
     * 3 promotions, index 0 dims previous and shows next at full alpha, and index 2 does the
     * reverse.
     */
    private void setTodayPromotion() {

        if (promotionlist != null) {
            if (promotionlist.size() == 1 || promotionlist.size() == 0) {
                img_next.setAlpha(0.4F);
                img_previous.setAlpha(0.4F);
            } else {
                if (todaypromotionpos == 0) {
                    img_previous.setAlpha(0.4F);
                    img_next.setAlpha(1.0F);
                } else if (todaypromotionpos == promotionlist.size() - 1) {
                    img_previous.setAlpha(1.0F);
                    img_next.setAlpha(0.4F);
                }
            }

            // The size check keeps get() from running on an empty list.
            if(promotionlist.size()>0) {
                tv_todaypromotion.setText(promotionlist.get(todaypromotionpos).getName().toString());
            }
        }
    }


    ///progress dialog
    public void startProDialog() {

        // Reuses a single dialog, created lazily on Shared.activity and shown only if not already
        // visible. It cannot be cancelled, so it stays up until stopProDialog is called.
        if (progressDialog != null) {

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

        } else {

            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

        }

    }

    /**
     * Does nothing when no dialog exists or it is already hidden. SetData and the request
     * callbacks can therefore call it in any order, more than once.
     */
    public void stopProDialog() {

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Returns the item's promotion text, or "" when that text is null or empty, so the value
     * passed as an Intent extra is never null.
     */
    private String getPromotionText(List<CatalogResponse> catalogResponseList, int position) {

        String promotiontext = "";

        if (catalogResponseList.get(position).getPromotion_text() != null &&
                !catalogResponseList.get(position).getPromotion_text().equalsIgnoreCase("")) {
            promotiontext = catalogResponseList.get(position).getPromotion_text();
        }

        return promotiontext;

    }

    /**
     * Fetches the setting that controls which staff can be booked. A 200 response rebuilds
     * Shared.BookStaffList, and any other status leaves it unchanged. On a network failure all
     * staff are appended to the list that already exists, not to a new one.
     */
    private void call_SkapSchoolSetting() {

        ApiInterface apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<SkapSchoolSetting>> responseCall = apiService.skap_school_setting("YOUR_API_KEY", "api/v1/skap_school_setting", "YOUR_APP_ID");

        responseCall.enqueue(new Callback<List<SkapSchoolSetting>>() {
            @Override
            public void onResponse(Call<List<SkapSchoolSetting>> call, Response<List<SkapSchoolSetting>> response) {

                if (response.code() == 200) {
                    List<SkapSchoolSetting> skapSchoolSettingList = response.body();
                    getBookStaffList(skapSchoolSettingList);
                }
            }

            @Override
            public void onFailure(Call<List<SkapSchoolSetting>> call, Throwable t) {
                Shared.BookStaffList.addAll(Shared.appstaffdetails);
            }
        });

    }

    /**
     * Builds the bookable-staff list from the first setting's value, a comma-separated list of
     * role ids to exclude. Matching ignores case but not spaces. For example, "2,5" with staff
     * roles 1, 2 and 5 keeps only role 1, while "2, 5" would keep role 5, because " 5" does not
     * equal "5". No settings, or a null or empty value, keeps all staff.
     */
    private void getBookStaffList(List<SkapSchoolSetting> skapSchoolSettingList) {

        Boolean isRemove = false;

        // A new list on each call keeps repeated loads from adding duplicate staff.
        Shared.BookStaffList = new ArrayList<>();

        if (skapSchoolSettingList.size() > 0) {
            String settingValue = skapSchoolSettingList.get(0).getSettingValue();
            if (settingValue != null) {
                if (!settingValue.equalsIgnoreCase("")) {

                    String[] SettingValueList = settingValue.split(",");

                    for (int i = 0; i < Shared.appstaffdetails.size(); i++) {

                        isRemove = false;

                        for (int j = 0; j < SettingValueList.length; j++) {

                            if (SettingValueList[j].toString().equalsIgnoreCase(Shared.appstaffdetails.get(i).getRoleId())) {
                                isRemove = true;
                            }

                        }

                        if(!isRemove){
                            Shared.BookStaffList.add(Shared.appstaffdetails.get(i));
                        }

                    }

                }
                else {
                    Shared.BookStaffList.addAll(Shared.appstaffdetails);
                }
            } else {
                Shared.BookStaffList.addAll(Shared.appstaffdetails);
            }
        } else {
            Shared.BookStaffList.addAll(Shared.appstaffdetails);
        }

    }

    //Get All Staff
    private void call_getallstaff() {

        // Clears the staff list before requesting it. A 200 response replaces the list with the
        // body. Success, error or failure, call_CatalogList follows, so the catalog loads after
        // every staff attempt. Only an IOException failure shows the no-connection toast.
        Shared.appstaffdetails = new ArrayList<staffdetails>();

        startProDialog();

        ApiInterface apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> responseCall = apiService.getallstaff("YOUR_APP_ID");

        responseCall.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {


                if (response.code() == 200) {
                    Shared.appstaffdetails = response.body();

                } else {
                    stopProDialog();
                }

                call_CatalogList();

            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {

                if (t instanceof IOException) {
                    Toast.makeText(Promotion.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

                stopProDialog();
                call_CatalogList();
            }
        });
    }

    /**
     * Receives one data set at a time, chosen by methodename, and marks its flag even when the
     * output is empty. Once all three flags are set, the screen is built. If only the catalog has
     * arrived so far, the other two data sets are loaded from cache or requested, as in
     * setCataLogData. The online, isreferesh and message arguments are not read.
     */
    @Override
    public void call_apidata(Boolean online, Boolean isreferesh, String methodename, String outputtext, String message) {

        if (methodename.equalsIgnoreCase("getschoolusersonly")) {

            call_getschoolusersonly=true;

            if(!outputtext.equalsIgnoreCase("")) {
                staffdetails[] staffdetails = gson.fromJson(outputtext, staffdetails[].class);
                Shared.appstaffdetails = new ArrayList<com.cydania.cr.gravitywealth.network.response.staffdetails>(staffdetails.length);
                Collections.addAll(Shared.appstaffdetails, staffdetails);
            }
        }else if (methodename.equalsIgnoreCase("getcatalogdata")) {

            call_getcatalogdata=true;

            if(!outputtext.equalsIgnoreCase("")) {
                CatalogResponse[] cr = gson.fromJson(outputtext, CatalogResponse[].class);
                catalogResponses = new ArrayList<CatalogResponse>(cr.length);
                Collections.addAll(catalogResponses, cr);
            }
        }else if (methodename.equalsIgnoreCase("getskapschoolsetting")) {

            call_getskapschoolsetting=true;

            if(!outputtext.equalsIgnoreCase("")) {
                SkapSchoolSetting[] skapschoolsetting = gson.fromJson(outputtext, SkapSchoolSetting[].class);
                skapschoolsettingdata = new ArrayList<SkapSchoolSetting>(skapschoolsetting.length);
                Collections.addAll(skapschoolsettingdata, skapschoolsetting);
            }
        }

         if(call_getschoolusersonly && call_getcatalogdata && call_getskapschoolsetting){
            SetAllData();
        }
         else if (call_getcatalogdata) {

             if(!call_getschoolusersonly){
                 //Get schoolusers only Api Call
                 String schoolusersonly = Shared.FileToJson(getApplicationContext(),"getschoolusersonly.txt");
                 if(!schoolusersonly.equalsIgnoreCase("")) {
                     staffdetails[] staffdetails = gson.fromJson(schoolusersonly, staffdetails[].class);
                     Shared.appstaffdetails = new ArrayList<staffdetails>(staffdetails.length);
                     Collections.addAll(Shared.appstaffdetails, staffdetails);
                     call_getschoolusersonly=true;
                 }
                 else
                     call_getschoolusersonly();
             }

             if(!call_getskapschoolsetting){
                 String getskapschoolsetting = Shared.FileToJson(getApplicationContext(),"getskapschoolsetting.txt");
                 if(!getskapschoolsetting.equalsIgnoreCase("")) {
                     SkapSchoolSetting[] skapschoolsetting = gson.fromJson(getskapschoolsetting, SkapSchoolSetting[].class);
                     skapschoolsettingdata = new ArrayList<SkapSchoolSetting>(skapschoolsetting.length);
                     Collections.addAll(skapschoolsettingdata, skapschoolsetting);
                     call_getskapschoolsetting=true;
                 }
                 else
                     call_getskapschoolsetting();
             }

             if(call_getschoolusersonly && call_getcatalogdata && call_getskapschoolsetting){
                 SetAllData();
             }

         }

    }

    /**
     * Lists and video are built from the catalog first, then the bookable-staff list from the
     * settings. Each step is skipped when its data is null.
     */
    private void SetAllData() {

        //Icons Data
        if(catalogResponses!=null)
            SetData(catalogResponses);

        //book page data
        if(skapschoolsettingdata!=null) {
            getBookStaffList(skapschoolsettingdata);
        }

    }

    /**
     * Collects remote URLs for each picture, video and attachment name that is non-empty and not
     * yet downloaded. The return inside the loop at the last index gives back the same list as the
     * final return. An empty catalog yields an empty list.
     */
    private List<String> CheckNowDownloadFileList() {

        List<String> DownloaModulfeFileList = new ArrayList<String>();

        for(int i=0; i<catalogResponses.size();i++){

            if(catalogResponses.get(i).getPictureName()!=null) {
                if (!catalogResponses.get(i).getPictureName().equalsIgnoreCase("")) {

                    if (!Shared.checkFileDownload(Promotion.this, catalogResponses.get(i).getPictureName())) {
                        DownloaModulfeFileList.add("http://files.example/files/scm_pictures/" + catalogResponses.get(i).getPictureName());
                    }

                }
            }

            if(catalogResponses.get(i).getVideoName()!=null) {
                if (!catalogResponses.get(i).getVideoName().equalsIgnoreCase("")) {

                    if (!Shared.checkFileDownload(Promotion.this, catalogResponses.get(i).getVideoName())) {
                        DownloaModulfeFileList.add("http://files.example/files/scm_pictures/" + catalogResponses.get(i).getVideoName());
                    }

                }
            }

            if(catalogResponses.get(i).getAttachment_name()!=null) {
                if (!catalogResponses.get(i).getAttachment_name().equalsIgnoreCase("")) {

                    if (!Shared.checkFileDownload(Promotion.this, catalogResponses.get(i).getAttachment_name())) {
                        DownloaModulfeFileList.add("http://files.example/files/scm_pictures/" + catalogResponses.get(i).getAttachment_name());
                    }

                }
            }

            if(i==catalogResponses.size()-1){
                return DownloaModulfeFileList;
            }
        }

        return DownloaModulfeFileList;
    }

    @Override
    public void call_successdownload(Boolean resultsuccess, String filename) {
    }

    /**
     * Builds a fixed label through string concatenation; it is not read from the package info.
     */
    private void setVersionApp() {
        String version = "Version "+14+".0";
        tv_version.setText(version);
    }

    /**
     * Connectivity changes only recolour the refresh icon; no data is reloaded here.
     */
    @Override
    public void checkInternetConnection(Boolean aBoolean) {

        setRefereshIcon ();

    }

    /**
     * The null check covers connectivity callbacks that arrive before initiew binds the view.
     * Shared.checkinternetconnection is set in onCreate before initiew runs. Green means connected
     * and red means offline.
     */
    private void setRefereshIcon () {

        if(img_referesh != null){
            Boolean isConnected = ConnectionHelper.isConnected(getApplicationContext());

            if(isConnected){
                img_referesh.setImageResource(R.drawable.refresh_icon_green);
            } else {
                img_referesh.setImageResource(R.drawable.refresh_icon_red);
            }


        }
    }

    /**
     * Asks for the listed permissions together through Dexter when the activity is created. The
     * outcome is not acted on here. When Android asks for a rationale, the request simply goes
     * ahead without showing one.
     */
    private void SetPermission() {

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {}

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Opens the URL with an ACTION_VIEW intent. The name argument is not used.
     */
    private void startwebact(String url,String name) {

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);

    }

    private void StartActivityNext() {
    }
}
