/*
 * Shows one catalog item's order form and lets the user fill in its attribute fields, booking an
 * appointment slot when the item has a booking field. It then uploads the answers as a multipart
 * lead-creation request and sends whatever notifications the server's status rules call for. On
 * create, four requests run one after another: status actions, status metadata, staff and school
 * users. They fill the lists that later resolve notification recipients and message placeholders.
 * At the same time, initview either fetches this month's booking availability and then builds the
 * adapter, or builds the adapter at once. On submit, the adapter's values are checked field by
 * field and the lead is posted; on success, the returned old and new status are matched against
 * the status actions to queue notification bodies, and the screen closes after the last one is
 * accepted.
 */
package com.cydania.cr.valralix.ui.cataloform;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valralix.earstudio.support.Functions;
import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.addleadsuccess.Lead;
import com.cydania.cr.gravitywealth.network.response.addleadsuccess.LeadUpcomingAppointment;
import com.cydania.cr.gravitywealth.network.response.addleadsuccess.ReturnData;
import com.cydania.cr.gravitywealth.network.response.addleadsuccess.addleadsuccess;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogAttribute;
import com.cydania.cr.gravitywealth.network.response.crmstatusaction;
import com.cydania.cr.gravitywealth.network.response.eventavailabilitydata.EventAvailabilityResponse;
import com.cydania.cr.gravitywealth.network.response.eventavailabilitydata.Slot;
import com.cydania.cr.gravitywealth.network.response.leadstatus.groupmembers;
import com.cydania.cr.gravitywealth.network.response.leadstatus.leadgroup;
import com.cydania.cr.gravitywealth.network.response.leadstatus.leadstatusdata;
import com.cydania.cr.gravitywealth.network.response.leadstatus.statusactionplaceholder;
import com.cydania.cr.gravitywealth.network.response.leadstatus.statusrecipient;
import com.cydania.cr.gravitywealth.network.response.staffdetails;
import com.valralix.earstudio.retrofit.response.schoolusers;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.valralix.support.staticdata;
import com.cydania.cr.valralix.ui.cataloform.adapter.CatalogFormAdapter;
import com.cydania.cr.valralix.ui.register.contactdetails;
import com.cydania.cr.valralix.ui.webattechfile.WebActivity2;
import com.google.gson.JsonArray;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.LoginActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * One onClick serves the back area, the view-details button and the submit button, telling them
 * apart by comparing the clicked view by identity.
 */
public class CataLogForm extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rv_catalog;
    RelativeLayout rlback;
    TextView tv_header;
    /**
     * A new instance is built before each request from whichever client factory that request uses,
     * and only the latest one is kept in this field.
     */
    ApiInterface apiService;
    AppCompatTextView tv_promotion_text;
    AppCompatTextView tv_promotion_text_title;
    /**
     * A single progress dialog shared by every request in this screen; any stopProDialog call
     * hides it for all of them.
     */
    ProgressDialog progressDialog;
    LinearLayoutManager linearLayoutManager;
    /**
     * Stays null until setAdapterData runs, which is why submit and onActivityResult depend on the
     * availability step having finished.
     */
    CatalogFormAdapter catalogFormAdapter;
    AppCompatButton btnsubmit;
    /**
     * Kept from the last successful submit so that goback and runOnStatusChange can show the
     * server's message after the upload callback has returned.
     */
    addleadsuccess addleadsuccessdata;
    /**
     * The request code onActivityResult matches; a result returned under any other code is
     * ignored.
     */
    private int FILE_REQUEST_CODE = 1;
    /**
     * Reusable buffer for picked files, cleared on each picker result so that earlier picks do not
     * carry over.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    /**
     * Rebuilt on every picker result and passed to the adapter through setfile.
     */
    public ArrayList<attechfiledetail> attechfiledetailsarr;
    /**
     * Snapshot of the adapter's field values taken on submit; its size bounds the loop in
     * GetCatalogData.
     */
    List<CatalogAttribute> savecatalogdata;
    /**
     * Status-change rules from the first startup request; they stay null if that request fails,
     * and then runOnStatusChange builds no notifications.
     */
    List<crmstatusaction> crmstatusactionList;
    /**
     * Status metadata holding recipient types, lead groups, group members and placeholders; it is
     * set to an empty object before its request, so it is not null even when that request fails.
     */
    leadstatusdata leadstatusitem;
    /**
     * Staff list searched by getUsername to turn user ids into display names.
     */
    List<staffdetails> staffdetails;
    /**
     * School users searched by getParentName when a lead has no contact name.
     */
    List<schoolusers> schoolusersarr;
    /**
     * Placeholders whose values are resolved for the current lead; loadPlaceHolderValues rebuilds
     * them before prepareMessage reads them.
     */
    List<statusactionplaceholder> update_status_action_placeholders;
    /**
     * Notification bodies queued by parametersWithMessage; the list is reset at the start of each
     * runOnStatusChange.
     */
    List<JSONObject> sendalertarr;
    /**
     * Raw availability list from the last booking request; the filtered copies go into
     * Shared.eventAvailabilityResponse.
     */
    List<EventAvailabilityResponse> eventavailabilitylist;
    AppCompatTextView tv_attachment_name;
    LinearLayout ll_attachment, ll_promotiontext;
    VideoView videoView;
    AppCompatButton btn_viewdetails;
    AppCompatTextView tv_attachment_title;
    private Boolean playVideo1;
    /**
     * Promotion text from the launching intent; when it is blank, initview hides the promotion
     * block.
     */
    String promotiontext = "";
    /**
     * Guards every player call in the back handler and the lifecycle handlers; while it is false,
     * those handlers never touch the video view.
     */
    Boolean playVideo = false;

    @Override
    public void onBackPressed() {
        // While playing with the player's display model at 1, back sets the model to 0 and keeps
        // the screen open; in every other case back closes the activity.
        if (playVideo) {

            if (videoView.getPlayer().getDisplayModel() == 1) {
                videoView.getPlayer().setDisplayModel(0);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Playback position saved on pause or stop; -1 means nothing has been saved yet, so onResume
     * does not seek.
     */
    int stopPosition = -1;

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the saved position but leaves playback paused, so coming back to the screen
        // does not start the sound again by itself.
        if (playVideo && stopPosition != -1) {

            videoView.getPlayer().seekTo(stopPosition);
            videoView.getPlayer().pause();
        }
    }

    @Override
    protected void onPause() {
        if (playVideo) {
            // Saving the position before pausing lets onResume return to the same point.
            stopPosition = videoView.getPlayer().getCurrentPosition();
            videoView.getPlayer().pause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (playVideo) {
            // Overwrites the value saved in onPause; onResume is the only reader of either.
            stopPosition = videoView.getPlayer().getCurrentPosition();
            videoView.getPlayer().pause();
        }

        super.onStop();
    }

    /**
     * File name of the selected catalog's attachment; it decides which attachment views are shown
     * and forms the end of the media and details URLs.
     */
    String attachmentname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cata_log_form);
        // Must be read before initview, which tests this value to show or hide the promotion
        // block.
        promotiontext = getIntent().getStringExtra("promotiontext");
        // Registers this activity as the shared context; startProDialog builds its dialog on
        // Shared.activity, so this has to happen before the first request starts.
        Shared.activity = this;
        // Clears the catalog form data held in Shared, so values from an earlier form are not left
        // behind there.
        Shared.logincatalogformmap = null;
        Shared.logincatalogformparts = null;
        // Starts the startup chain (status actions, then status metadata, staff and school users);
        // when offline the chain is skipped and every list it would fill stays null, so no
        // notifications can be built.
        if (Functions.checkInternetConenction(Shared.activity)) {
            call_crmstatusaction();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        // Views are bound after the request is enqueued; Retrofit delivers its callbacks later on
        // the main thread, after onCreate has returned.
        initview();
        // initview must run first, because the branches below change the visibility of views it
        // binds.
        attachmentname = Shared.selectcatalogResponse.getAttachment_name();

        // A blank attachment name hides the whole attachment area.
        if (attachmentname.equalsIgnoreCase("")) {
            ll_attachment.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            tv_attachment_name.setVisibility(View.GONE);
            btn_viewdetails.setVisibility(View.GONE);

        } else {
            // The lowercased extension decides the viewer: the six listed audio and video types
            // play in the in-app player (for example "CLIP.MOV" becomes "clip.mov" and matches),
            // while any other name is shown as text next to a button that opens it in
            // WebActivity2.
            if (attachmentname.toString().toLowerCase().endsWith(".mp4")
                    || attachmentname.toString().toLowerCase().endsWith(".mov")
                    || attachmentname.toString().toLowerCase().endsWith(".3gp")
                    || attachmentname.toString().toLowerCase().endsWith(".m4v")
                    || attachmentname.toString().toLowerCase().endsWith(".m4a")
                    || attachmentname.toString().toLowerCase().endsWith(".mp3")) {

                videoView.setVisibility(View.VISIBLE);
                tv_attachment_name.setVisibility(View.GONE);
                btn_viewdetails.setVisibility(View.GONE);

                PlayAttahmentVideo(attachmentname);
            } else {
                videoView.setVisibility(View.GONE);
                tv_attachment_name.setVisibility(View.VISIBLE);
                btn_viewdetails.setVisibility(View.VISIBLE);
                tv_attachment_name.setText(attachmentname);
            }
        }


    }

    private void PlayAttahmentVideo(String file_name) {
        // The media URL is the fixed files path followed by the file name; onClick builds the same
        // URL for the details page.
        String videourl = "http://files.catalog.example/files/scm_pictures/" + file_name;
        // Stops the player from switching to portrait when it goes full screen.
        videoView.getVideoInfo().setPortraitWhenFullScreen(false);
        videoView.setVideoPath(videourl);
        // Audio types (.m4a, .mp3) get no cover from the media URL; every other type has that URL
        // loaded into the player's cover view with Glide.
        if (attachmentname.toString().toLowerCase().endsWith(".m4a")
                || attachmentname.toString().toLowerCase().endsWith(".mp3")
        ) {
            if (!Shared.selectcatalogResponse.getPictureName().equalsIgnoreCase("")) {
                String thumbnailurl = "http://files.catalog.example/files/scm_pictures/" + Shared.selectcatalogResponse.getPictureName();
            }

        } else {
            Glide.with(videoView.getContext()).load(videourl).into(videoView.getCoverView());
        }
    }

    private void initview() {
        tv_promotion_text_title = findViewById(R.id.tv_promotion_text_title);
        tv_attachment_title = findViewById(R.id.tv_attachment_title);
        rlback = findViewById(R.id.rlback);
        tv_header = findViewById(R.id.tv_header);
        videoView = findViewById(R.id.video_view);
        ll_attachment = findViewById(R.id.ll_attachment);
        rv_catalog = findViewById(R.id.rv_catalog);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Vertical list, one row per catalog attribute.
        rv_catalog.setLayoutManager(linearLayoutManager);
        tv_promotion_text = findViewById(R.id.tv_promotion_text);
        ll_promotiontext = findViewById(R.id.ll_promotiontext);
        tv_attachment_name = findViewById(R.id.tv_attachment_name);
        btn_viewdetails = findViewById(R.id.btn_viewdetails);
        // Relies on promotiontext having been read in onCreate; the block shows only when the text
        // is not blank.
        if (promotiontext.equalsIgnoreCase("")) {
            ll_promotiontext.setVisibility(View.GONE);
        } else {
            ll_promotiontext.setVisibility(View.VISIBLE);
            tv_promotion_text.setText(promotiontext);
        }
        btnsubmit = findViewById(R.id.btnsubmit);
        // The selected catalog's name titles the header, the promotion block ("Brief details of
        // ...") and the attachment block ("... Details").
        String catlogname = Shared.selectcatalogResponse.getName();
        tv_header.setText(catlogname);
        tv_promotion_text_title.setText("Brief details of " + catlogname);
        tv_attachment_title.setText(catlogname + " Details");

        rlback.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
        // isbooking and bookingfield choose between fetching availability first and building the
        // form at once.
        Boolean isbooking = false;
        String bookingfield = "";
        int i = 0;
        // Finds the first attribute with a booking type; only that first match sets bookingfield,
        // and any later booking attributes do not change it.
        for (i = 0; i < Shared.selectcatalogResponse.getAttributes().size(); i++) {
            if (Shared.selectcatalogResponse.getAttributes().get(i).getFieldType().equalsIgnoreCase("single_booking") ||
                    Shared.selectcatalogResponse.getAttributes().get(i).getFieldType().equalsIgnoreCase("multiple_booking") ||
                    Shared.selectcatalogResponse.getAttributes().get(i).getFieldType().equalsIgnoreCase("specific_staff_booking")
            ) {
                bookingfield = Shared.selectcatalogResponse.getAttributes().get(i).getFieldType();
                isbooking = true;
                break;
            }
        }
        if (isbooking) {
            // The booking range runs from today to the last day of the current month, so on day 20
            // of a 30-day month it covers days 20 to 30. Month and day are joined without zero
            // padding.
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            int currentmonth = cal.get(Calendar.MONTH) + 1;
            int currentday = cal.get(Calendar.DATE);
            int lastdate = cal.getActualMaximum(Calendar.DATE);
            int currentyear = cal.get(Calendar.YEAR);
            String fromdate = currentyear + "-" + currentmonth + "-" + currentday;
            String todate = currentyear + "-" + currentmonth + "-" + lastdate;
            // A specific-staff booking asks for availability of the first staff member in
            // BookStaffList only; the other booking types ask for every listed staff member.
            if (bookingfield.equalsIgnoreCase("specific_staff_booking"))
            {
                String staffid= Shared.BookStaffList.get(0).getUserId();
                Shared.staff_array = new JsonArray();
                Shared.staff_array.add(staffid);
            }else
            {
                Shared.staff_array = new JsonArray();
                for (i = 0; i < Shared.BookStaffList.size(); i++) {
                    Shared.staff_array.add(Shared.BookStaffList.get(i).getUserId());
                }
            }

            // setAdapterData is called from this request's callbacks, so for booking items the
            // form appears only once availability has arrived or the request has failed.
            call_GetBookEvent(fromdate, "YOUR_SCHOOL_ID", todate);
        } else {
            // Items without a booking field get their form built straight away.
            setAdapterData();
        }
        btn_viewdetails.setOnClickListener(this);
    }

    private void setAdapterData() {
        // The adapter takes the catalog's attribute list, and submit later reads the entered
        // values back through getSaveData; the item click listener does nothing.
        catalogFormAdapter = new CatalogFormAdapter(this, Shared.selectcatalogResponse.getAttributes(), new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        rv_catalog.setAdapter(catalogFormAdapter);
    }

    private void call_GetBookEvent(String fdate, String schoolid, String tdate) {
        // Reset first so that results from an earlier request are not mixed into this one.
        Shared.eventAvailabilityResponse = new ArrayList<>();
        try {
            // JSON body holding the date range, the school id and the staff ids that initview
            // placed in Shared.staff_array.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("from_date", fdate);
            jsonObject.put("school_id", schoolid);
            jsonObject.put("staff_ids", Shared.staff_array);
            jsonObject.put("to_date", tdate);
            startProDialog();
            apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
            // Posts the body to the availability endpoint; the callback filters the slots and then
            // builds the form.
            apiService.eventavailability("YOUR_API_KEY", "api/v1/apt_event/availability", jsonObject.toString()).enqueue(new Callback<List<EventAvailabilityResponse>>() {
                @Override
                public void onResponse(Call<List<EventAvailabilityResponse>> call, Response<List<EventAvailabilityResponse>> response) {
                    stopProDialog();
                    // A non-200 answer skips the filtering but still reaches setAdapterData below.
                    if (response.code() == 200) {
                        // A single "now" for the whole response, so every slot is compared against
                        // the same instant.
                        Date dt = new Date();
                        eventavailabilitylist = new ArrayList<>();
                        eventavailabilitylist = response.body();
                        for (int i = 0; i < eventavailabilitylist.size(); i++) {
                            List<Slot> slotarray = new ArrayList<>();
                            EventAvailabilityResponse item = new EventAvailabilityResponse();
                            item = eventavailabilitylist.get(i);

                            // compareToDay returns 0 only when the slot's date is the same
                            // calendar day as now.
                            Date forDatePart = Shared.stringtodate(item.getForDate(), "yyyy-MM-dd");
                            int validate = compareToDay(dt, forDatePart);
                            for (int j = 0; j < item.getSlots().size(); j++) {

                                // Only slots with no clash are kept. For today a slot must also
                                // start after now; on any other day every clash-free slot stays.
                                // At 14:10, for example, today's 14:00 slot is dropped and its
                                // 15:00 slot is kept.
                                if (item.getSlots().get(j).getClash() == 0) {
                                    if (validate == 0) {
                                        // Date and slot start time are joined into one "yyyy-MM-dd
                                        // HH:mm:ss" string so they can be parsed as a single
                                        // instant.
                                        String dtt = item.getForDate() + " " + item.getSlots().get(j).getFromTime();
                                        Date datetime = Shared.stringtodate(dtt, "yyyy-MM-dd HH:mm:ss");

                                        int value = compareToDaywithTime(dt, datetime);
                                        if (value == 0) {
                                            slotarray.add(item.getSlots().get(j));
                                        }
                                    } else {
                                        slotarray.add(item.getSlots().get(j));
                                    }
                                }
                            }
                            // Replaces the server's slot list with the filtered one before the day
                            // is stored.
                            item.setSlots(slotarray);
                            Shared.eventAvailabilityResponse.add(item);
                        }
                        // Collects the day-of-month numbers that still have at least one free
                        // slot; a forDate ending in "-09" adds 9.
                        Shared.myeventavailable = new ArrayList<>();
                        for (int k = 0; k < Shared.eventAvailabilityResponse.size(); k++) {
                            if (Shared.eventAvailabilityResponse.get(k).getSlots().size() > 0) {
                                String[] sp = Shared.eventAvailabilityResponse.get(k).getForDate().split("-");
                                if (sp != null) {

                                    Shared.myeventavailable.add(Integer.parseInt(sp[2]));
                                }
                            }
                        }
                    }
                    // Runs whether or not the answer was 200, so the form can be filled even
                    // without availability data.
                    setAdapterData();
                }

                @Override
                public void onFailure(Call<List<EventAvailabilityResponse>> call, Throwable t) {
                    // Only network errors show the offline toast; the form is built in either case
                    // and the dialog is hidden.
                    if (t instanceof IOException) {
                        Toast.makeText(CataLogForm.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                    setAdapterData();
                    stopProDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v == btn_viewdetails) {
            String videourl = "http://files.catalog.example/files/scm_pictures/" + attachmentname;
            Shared.setString("webURL", videourl);
            Shared.setString("webPagetitle", attachmentname);
            Intent i = new Intent(CataLogForm.this, WebActivity2.class);
            startActivity(i);
        } else if (v == btnsubmit) {
            // Submit does nothing until the adapter exists, which for booking items is only after
            // the availability request has ended.
            if (catalogFormAdapter != null) {
                // Kept in a field because GetCatalogData bounds its loop by this list's size.
                savecatalogdata = catalogFormAdapter.getSaveData();
                GetCatalogData(savecatalogdata);
            }
        }

    }


    /**
     * Dialog with three choices: cancel closes this screen, contact details opens contactdetails,
     * and login sets staticdata.calllogincatalog and then opens LoginActivity. Because
     * setCancelable(false) is used, back and outside taps do not dismiss it.
     */
    private void showrequestsubmission() {
        final Dialog dialog = new Dialog(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_requestsubmission);
        AppCompatTextView tv_give_your_contact_details = (AppCompatTextView) dialog.findViewById(R.id.tv_give_your_contact_details);
        AppCompatTextView tv_login = (AppCompatTextView) dialog.findViewById(R.id.tv_login);
        AppCompatTextView tv_cancel = (AppCompatTextView) dialog.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_give_your_contact_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(CataLogForm.this, contactdetails.class);
                startActivity(i);
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                staticdata.calllogincatalog = true;
                Intent i = new Intent(CataLogForm.this, LoginActivity.class);
                startActivity(i);
            }
        });
        dialog.show();
    }

    /**
     * Checks each saved attribute in order and turns its value into multipart fields. The first
     * mandatory field that is empty or out of range shows its help text and stops the loop, and in
     * that case nothing is sent.
     */
    private void GetCatalogData(List<CatalogAttribute> catalogAttributeList) {
        int catalog_id = Shared.selectcatalogResponse.getId();
        // Every field key starts with this catalog prefix; catalog 12 and attribute 5 give the key
        // "cia_12_5".
        String key = "cia_" + catalog_id + "_";
        // Text values go into map as named parts; uploaded files go into parts, because file parts
        // also carry a file name.
        Map<String, RequestBody> map = new HashMap<>();
        List<MultipartBody.Part> parts = new ArrayList<>();
        Boolean proccess_form = false;
        int i;
        // When called from onClick, savecatalogdata and catalogAttributeList are the same list, so
        // bounding the index by savecatalogdata's size stays in range.
        for (i = 0; i < savecatalogdata.size(); i++) {
            // Text fields: a blank mandatory value fails, while an optional field is sent even
            // when blank.
            if (catalogAttributeList.get(i).getFieldType().equalsIgnoreCase("single_line_text")) {
                if (catalogAttributeList.get(i).getIsMandatory() == 1) {
                    if (catalogAttributeList.get(i).getSinglelinevalue().equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(), catalogAttributeList.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                        break;
                    } else {
                        RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getSinglelinevalue());
                        map.put(key + catalogAttributeList.get(i).getId(), value);
                    }
                } else {
                    RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getSinglelinevalue());
                    map.put(key + catalogAttributeList.get(i).getId(), value);
                }
            } else if (catalogAttributeList.get(i).getFieldType().equalsIgnoreCase("multi_line_text")) {
                if (catalogAttributeList.get(i).getIsMandatory() == 1) {
                    if (catalogAttributeList.get(i).getMultilinevalue().equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(), catalogAttributeList.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                        break;
                    } else {
                        RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getMultilinevalue());
                        map.put(key + catalogAttributeList.get(i).getId(), value);
                    }
                } else {
                    RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getMultilinevalue());
                    map.put(key + catalogAttributeList.get(i).getId(), value);
                }
            } else if (catalogAttributeList.get(i).getFieldType().equalsIgnoreCase("options_dropdown")) {
                if (catalogAttributeList.get(i).getIsMandatory() == 1) {
                    if (catalogAttributeList.get(i).getDropdownvalue().equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(), catalogAttributeList.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                        break;
                    } else {
                        RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getDropdownvalue());
                        map.put(key + catalogAttributeList.get(i).getId(), value);
                    }
                } else {
                    RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getDropdownvalue());
                    map.put(key + catalogAttributeList.get(i).getId(), value);
                }
            } else if (catalogAttributeList.get(i).getFieldType().equalsIgnoreCase("options_checkbox")) {
                if (catalogAttributeList.get(i).getIsMandatory() == 1) {
                    // A mandatory checkbox field fails when it has no saved list or an empty one.
                    if (catalogAttributeList.get(i).getChecksavedata() == null) {
                        Toast.makeText(getApplicationContext(), catalogAttributeList.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                        break;
                    } else {
                        if (catalogAttributeList.get(i).getChecksavedata().size() > 0) {
                            int x = 0;
                            for (int j = 0; j < catalogAttributeList.get(i).getChecksavedata().size(); j++) {
                                if (catalogAttributeList.get(i).getChecksavedata().get(j).getCheckitem()) {
                                    RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getChecksavedata().get(j).getName());
                                    map.put(key + catalogAttributeList.get(i).getId() + "[" + x + "]", value);
                                    x = x + 1;
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), catalogAttributeList.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                            break;
                        }
                    }
                } else {
                    if (catalogAttributeList.get(i).getChecksavedata() != null) {
                        int x = 0;
                        for (int j = 0; j < catalogAttributeList.get(i).getChecksavedata().size(); j++) {
                            if (catalogAttributeList.get(i).getChecksavedata().get(j).getCheckitem()) {
                                RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getChecksavedata().get(j).getName());
                                map.put(key + catalogAttributeList.get(i).getId() + "[" + x + "]", value);
                                x = x + 1;
                            }
                        }
                    }
                }

            } else if (catalogAttributeList.get(i).getFieldType().equalsIgnoreCase("options_radio")) {
                if (catalogAttributeList.get(i).getIsMandatory() == 1) {
                    // Radio fields send the chosen option's name; a mandatory one fails when
                    // nothing is chosen, and an optional one is simply left out.
                    if (catalogAttributeList.get(i).getRadiosavedata() == null) {
                        Toast.makeText(getApplicationContext(), catalogAttributeList.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                        break;
                    } else {
                        RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getRadiosavedata().getName());
                        map.put(key + catalogAttributeList.get(i).getId(), value);
                    }

                } else {
                    if (catalogAttributeList.get(i).getRadiosavedata() != null) {
                        RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getRadiosavedata().getName());
                        map.put(key + catalogAttributeList.get(i).getId(), value);
                    }
                }
            } else if (catalogAttributeList.get(i).getFieldType().equalsIgnoreCase("toggle_switch")) {
                // Toggle switches are always sent as the text form of their value, whatever their
                // mandatory flag.
                RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getSwitchvalue() + "");
                map.put(key + catalogAttributeList.get(i).getId(), value);
            } else if (catalogAttributeList.get(i).getFieldType().equalsIgnoreCase("date_time")) {
                if (catalogAttributeList.get(i).getIsMandatory() == 1) {
                    if (catalogAttributeList.get(i).getDatetimevalue().equalsIgnoreCase("")) {
                        // Date and time fields fall back to the message "Select <label>" when
                        // their help text is blank.
                        if (catalogAttributeList.get(i).getAttributeHelpText1().equalsIgnoreCase("")) {
                            Toast.makeText(getApplicationContext(), "Select " + catalogAttributeList.get(i).getAttributeLabel(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), catalogAttributeList.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                        }
                        break;
                    } else {
                        RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getDatetimevalue() + "");
                        map.put(key + catalogAttributeList.get(i).getId(), value);
                    }

                } else {
                    RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getDatetimevalue() + "");
                    map.put(key + catalogAttributeList.get(i).getId(), value);
                }
            } else if (catalogAttributeList.get(i).getFieldType().equalsIgnoreCase("date_only")) {

                if (catalogAttributeList.get(i).getIsMandatory() == 1) {
                    if (catalogAttributeList.get(i).getDatevalue().equalsIgnoreCase("")) {
                        if (catalogAttributeList.get(i).getAttributeHelpText1().equalsIgnoreCase("")) {
                            Toast.makeText(getApplicationContext(), "Select " + catalogAttributeList.get(i).getAttributeLabel(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), catalogAttributeList.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                        }
                        break;
                    } else {
                        RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getDatevalue() + "");
                        map.put(key + catalogAttributeList.get(i).getId(), value);
                    }

                } else {
                    RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getDatevalue() + "");
                    map.put(key + catalogAttributeList.get(i).getId(), value);
                }
            } else if (catalogAttributeList.get(i).getFieldType().equalsIgnoreCase("time_only")) {
                if (catalogAttributeList.get(i).getIsMandatory() == 1) {
                    if (catalogAttributeList.get(i).getTimevalue().equalsIgnoreCase("")) {
                        if (catalogAttributeList.get(i).getAttributeHelpText1().equalsIgnoreCase("")) {
                            Toast.makeText(getApplicationContext(), "Select " + catalogAttributeList.get(i).getAttributeLabel(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), catalogAttributeList.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                        }
                        break;
                    } else {
                        RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getTimevalue() + "");
                        map.put(key + catalogAttributeList.get(i).getId(), value);
                    }

                } else {
                    RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getTimevalue() + "");
                    map.put(key + catalogAttributeList.get(i).getId(), value);
                }
            } else if (catalogAttributeList.get(i).getFieldType().equalsIgnoreCase("number_range")) {
                if (catalogAttributeList.get(i).getIsMandatory() == 1) {
                    // Range fields read "min,max" from the field options and, when mandatory,
                    // accept only values strictly between the two. Options "10,50" reject 10 and
                    // 50 and accept 30, and options that do not split into exactly two parts skip
                    // the check.
                    String selectedarr[] = catalogAttributeList.get(i).getFieldOptions().toString().split(",");
                    if (selectedarr != null) {
                        if (selectedarr.length == 2) {
                            int minval = Integer.parseInt(selectedarr[0]);
                            int maxval = Integer.parseInt(selectedarr[1]);
                            int seebarvalue = catalogAttributeList.get(i).getSeekbarvalue();
                            if (minval < seebarvalue && maxval > seebarvalue) {
                                RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getSeekbarvalue() + "");
                                map.put(key + catalogAttributeList.get(i).getId(), value);
                            } else {
                                Toast.makeText(getApplicationContext(), catalogAttributeList.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                                break;
                            }
                        } else {
                            RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getSeekbarvalue() + "");
                            map.put(key + catalogAttributeList.get(i).getId(), value);
                        }
                    } else {
                        RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getSeekbarvalue() + "");
                        map.put(key + catalogAttributeList.get(i).getId(), value);
                    }
                } else {
                    RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), catalogAttributeList.get(i).getSeekbarvalue() + "");
                    map.put(key + catalogAttributeList.get(i).getId(), value);
                }
            } else if (catalogAttributeList.get(i).getFieldType().equalsIgnoreCase("doc_upload")) {
                // Each picked file becomes a file part under "cia_12_5[]" with the file's own
                // name; a mandatory upload fails when there is no list or an empty one.
                if (catalogAttributeList.get(i).getIsMandatory() == 1) {
                    if (catalogAttributeList.get(i).getAttechfiledetailsarr() == null) {
                        Toast.makeText(getApplicationContext(), catalogAttributeList.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                        break;
                    } else {
                        if (catalogAttributeList.get(i).getAttechfiledetailsarr().size() > 0) {
                            for (int k = 0; k < catalogAttributeList.get(i).getAttechfiledetailsarr().size(); k++) {
                                File newfile = new File(catalogAttributeList.get(i).getAttechfiledetailsarr().get(k).getFilespath());
                                RequestBody file = RequestBody.create(MediaType.parse("*/*"), newfile);
                                parts.add(MultipartBody.Part.createFormData(key + catalogAttributeList.get(i).getId() + "[]", newfile.getName(), file));
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), catalogAttributeList.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                            break;
                        }
                    }
                } else {
                    if (catalogAttributeList.get(i).getAttechfiledetailsarr() != null) {
                        for (int k = 0; k < catalogAttributeList.get(i).getAttechfiledetailsarr().size(); k++) {
                            File newfile = new File(catalogAttributeList.get(i).getAttechfiledetailsarr().get(k).getFilespath());
                            RequestBody file = RequestBody.create(MediaType.parse("*/*"), newfile);
                            parts.add(MultipartBody.Part.createFormData(key + catalogAttributeList.get(i).getId() + "[]", newfile.getName(), file));
                        }
                    }
                }
            } else if (catalogAttributeList.get(i).getFieldType().equalsIgnoreCase("single_booking")) {
                // Booking fields are required whatever their mandatory flag; an empty booked
                // date-time stops submit with a generic message.
                if (catalogAttributeList.get(i).getBookdatetime().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please select required field.", Toast.LENGTH_LONG).show();
                    break;
                } else {

                    // Booking keys add a suffix to the field key (staff_id, appointment_start,
                    // appointment_end), for example "cia_12_5_appointment_start".
                    String s = key + catalogAttributeList.get(i).getId() + "_";
                    String apt_datetime = catalogAttributeList.get(i).getBookdatetime();


                    // The end time is the start plus the catalog's appointment duration in
                    // minutes; a 30-minute duration adds 1,800,000 ms, so a 10:00:00 start ends at
                    // 10:30:00.
                    long appointmentDuration = Shared.selectcatalogResponse.getAppointmentDuration();
                    Date dt = Shared.stringtodate(catalogAttributeList.get(i).getBookdatetime(), "yyyy-MM-dd HH:mm:ss");
                    long currentTime = dt.getTime();
                    currentTime = currentTime + TimeUnit.MINUTES.toMillis(appointmentDuration);
                    dt.setTime(currentTime);
                    String apt_datetime_later = Shared.datetostring(dt, "yyyy-MM-dd HH:mm:ss");
                    // single_booking and multiple_booking send the staff id string written here,
                    // not one the user picked.
                    String staff_id = "YOUR_STAFF_USER_ID";
                    RequestBody staffid = RequestBody.create(MediaType.parse("multipart/form-data"), staff_id);
                    map.put(s + "staff_id", staffid);
                    RequestBody starttime = RequestBody.create(MediaType.parse("multipart/form-data"), apt_datetime);
                    map.put(s + "appointment_start", starttime);
                    RequestBody endtime = RequestBody.create(MediaType.parse("multipart/form-data"), apt_datetime_later);
                    map.put(s + "appointment_end", endtime);

                }
            }  else if (catalogAttributeList.get(i).getFieldType().equalsIgnoreCase("multiple_booking")) {
                if (catalogAttributeList.get(i).getBookdatetime().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please select required field.", Toast.LENGTH_LONG).show();
                    break;
                } else {

                    String s = key + catalogAttributeList.get(i).getId() + "_";
                    String apt_datetime = catalogAttributeList.get(i).getBookdatetime();


                    long appointmentDuration = Shared.selectcatalogResponse.getAppointmentDuration();
                    Date dt = Shared.stringtodate(catalogAttributeList.get(i).getBookdatetime(), "yyyy-MM-dd HH:mm:ss");
                    long currentTime = dt.getTime();
                    currentTime = currentTime + TimeUnit.MINUTES.toMillis(appointmentDuration);
                    dt.setTime(currentTime);
                    String apt_datetime_later = Shared.datetostring(dt, "yyyy-MM-dd HH:mm:ss");
                    String staff_id = "YOUR_STAFF_USER_ID";
                    RequestBody staffid = RequestBody.create(MediaType.parse("multipart/form-data"), staff_id);
                    map.put(s + "staff_id", staffid);
                    RequestBody starttime = RequestBody.create(MediaType.parse("multipart/form-data"), apt_datetime);
                    map.put(s + "appointment_start", starttime);
                    RequestBody endtime = RequestBody.create(MediaType.parse("multipart/form-data"), apt_datetime_later);
                    map.put(s + "appointment_end", endtime);

                }
            } else if (catalogAttributeList.get(i).getFieldType().equalsIgnoreCase("specific_staff_booking")) {
                // Specific-staff bookings need both a chosen staff member and a date-time, and
                // they send the chosen staff id.
                if (catalogAttributeList.get(i).getBookstaffid().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please select required field.", Toast.LENGTH_LONG).show();
                    break;
                } else {
                    if (catalogAttributeList.get(i).getBookdatetime().equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(), "Please select required field.", Toast.LENGTH_LONG).show();
                        break;
                    } else {
                        String s = key + catalogAttributeList.get(i).getId() + "_";
                        String staff_id = catalogAttributeList.get(i).getBookstaffid();
                        String apt_datetime = catalogAttributeList.get(i).getBookdatetime();


                        long appointmentDuration = Shared.selectcatalogResponse.getAppointmentDuration();
                        Date dt = Shared.stringtodate(catalogAttributeList.get(i).getBookdatetime(), "yyyy-MM-dd HH:mm:ss");
                        long currentTime = dt.getTime();
                        currentTime = currentTime + TimeUnit.MINUTES.toMillis(appointmentDuration);
                        dt.setTime(currentTime);
                        String apt_datetime_later = Shared.datetostring(dt, "yyyy-MM-dd HH:mm:ss");

                        RequestBody staffid = RequestBody.create(MediaType.parse("multipart/form-data"), staff_id);
                        map.put(s + "staff_id", staffid);
                        RequestBody starttime = RequestBody.create(MediaType.parse("multipart/form-data"), apt_datetime);
                        map.put(s + "appointment_start", starttime);
                        RequestBody endtime = RequestBody.create(MediaType.parse("multipart/form-data"), apt_datetime_later);
                        map.put(s + "appointment_end", endtime);
                    }
                }
            }

        }
        // the form is only submitted when no field stopped the loop with a validation error
        if (i >= savecatalogdata.size()) {
            proccess_form = true;
        }
        // The dialog is hidden here; the upload shows it again through startProDialog below.
        stopProDialog();
        if (proccess_form) {
            // Shared.SaveClientLeadList is emptied before each upload.
            Shared.SaveClientLeadList = new ArrayList<>();
            // The lead's contact fields come from strings stored under these keys and read through
            // Shared.getString.
            String appUserId = Shared.getString("appuserId");
            String phone = Shared.getString("Phone");
            String emailAddress = Shared.getString("EmailAddress");
            String firstname = Shared.getString("FirstName");
            String lastname = Shared.getString("LastName");
            RequestBody clientId = RequestBody.create(MediaType.parse("multipart/form-data"), appUserId);
            // Fixed lead fields: client, owner, contact details, school and the catalog item id,
            // sent alongside the cia_ field keys.
            map.put("client_id", clientId);
            RequestBody leadOwner = RequestBody.create(MediaType.parse("multipart/form-data"), "YOUR_STAFF_USER_ID");
            map.put("lead_owner", leadOwner);
            RequestBody mobileNumber = RequestBody.create(MediaType.parse("multipart/form-data"), phone);
            map.put("mobile_number", mobileNumber);
            RequestBody personalEmailId = RequestBody.create(MediaType.parse("multipart/form-data"), emailAddress);
            map.put("personal_email_id", personalEmailId);

            RequestBody primaryContactFirstName = RequestBody.create(MediaType.parse("multipart/form-data"), firstname);
            map.put("primary_contact_first_name", primaryContactFirstName);
            RequestBody primaryContactLastName = RequestBody.create(MediaType.parse("multipart/form-data"), lastname);
            map.put("primary_contact_last_name", primaryContactLastName);
            RequestBody schoolId = RequestBody.create(MediaType.parse("multipart/form-data"), "YOUR_SCHOOL_ID");
            map.put("school_id", schoolId);
            RequestBody scmItemId = RequestBody.create(MediaType.parse("multipart/form-data"), catalog_id + "");
            map.put("scm_item_id", scmItemId);
            startProDialog();

            apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
            // Sends the text fields and the file parts together to the lead-creation endpoint.
            apiService.uploadCatalogData_to_string("YOUR_API_KEY", "api/v1/scm_service_request/create_lead", map, parts).enqueue(new Callback<addleadsuccess>() {
                @Override
                public void onResponse(Call<addleadsuccess> call, Response<addleadsuccess> response) {

                    // A 200 whose error flag is false goes on to status-change handling. A 200
                    // with the flag set, or any other code, shows the server message when there is
                    // one and hides the dialog.
                    if (response.code() == 200) {
                        addleadsuccessdata = response.body();

                        if (!addleadsuccessdata.getError()) {
                            checksuccessdata(addleadsuccessdata);

                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                            stopProDialog();
                        }
                    } else {
                        if (response.body() != null) {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                        stopProDialog();
                    }

                }

                @Override
                public void onFailure(Call<addleadsuccess> call, Throwable t) {

                    // A failed upload only hides the dialog; the user stays on the form and can
                    // submit again.
                    stopProDialog();
                }
            });

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result for FILE_REQUEST_CODE that carries data; the picked
        // files arrive as a MediaFile list under "MEDIA_FILES".
        if (requestCode == FILE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            mediaFiles.clear();
            attechfiledetailsarr = new ArrayList<>();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra("MEDIA_FILES"));

            for (int i = 0; i < mediaFiles.size(); i++) {
                attechfiledetail ff = new attechfiledetail();
                String pathname = mediaFiles.get(i).getPath();
                ff.setFilespath(pathname);
                File f = new File(pathname);

                // The name is the text after the last '/', so a path ending in "/docs/a.pdf" gives
                // "a.pdf"; a path without '/' is used whole, because lastIndexOf returns -1.
                String filename = pathname.substring(pathname.lastIndexOf("/") + 1);

                // Newly picked files have no attachment id yet, so it is left blank.
                ff.setAttechid("");
                ff.setFilename(filename);

                // File.lastModified gives milliseconds since the epoch, stored as text, or 0 when
                // the file cannot be read.
                ff.setFilecreate(f.lastModified() + "");
                attechfiledetailsarr.add(ff);
            }
            // The adapter is updated only when at least one file was picked.
            if (attechfiledetailsarr.size() > 0) {
                catalogFormAdapter.setfile(attechfiledetailsarr);
            }

        }
    }

    /**
     * One dialog is created lazily on Shared.activity and reused; calling this while it is showing
     * changes nothing, so each step of the request chain can call it without stacking dialogs.
     */
    public void startProDialog() {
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

    public void stopProDialog() {
        // Dismisses only a dialog that is showing, and keeps the instance for the next
        // startProDialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Formats both dates as yyyy-MM-dd in the default time zone and compares the strings: 0 means
     * the same calendar day, and the sign follows date order because every part has a fixed width.
     * A null date gives 0.
     */
    public int compareToDay(Date date, Date date1) {
        int rVal = 0;

        if (date != null && date1 != null) {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            String s1, s2;
            s1 = format1.format(date);
            s2 = format1.format(date1);
            rVal = s1.compareTo(s2);

        }
        return rVal;
    }

    /**
     * Returns 0 when dateC is strictly later than dt and 1 otherwise, so a slot that starts
     * exactly now counts as past.
     */
    public int compareToDaywithTime(Date dt, Date dateC) {
        int rVal = 0;
        if (dateC.after(dt)) {
            rVal = 0;
        } else {
            rVal = 1;
        }
        return rVal;
    }

    /**
     * Shows the last upload's server message and closes the form.
     */
    private void goback() {
        Toast.makeText(getApplicationContext(), addleadsuccessdata.getMessage() + "", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * A response without return data ends the flow here; otherwise status-change handling decides
     * which notifications go out.
     */
    private void checksuccessdata(addleadsuccess success) {
        if (success.getReturnData() != null) {
            ReturnData returnData = success.getReturnData();
            runOnStatusChange(returnData);
        } else {
            Toast.makeText(getApplicationContext(), success.getMessage() + "", Toast.LENGTH_LONG).show();
            goback();
        }
    }

    /**
     * Queues one notification body for each status action that matches this change, then sends
     * them all, or closes the screen when none match. An action matches when its from-status is
     * blank or equals the old status, its to-status equals the new status, its action is one of
     * the three notification kinds and its actor is one of the two system actors.
     */
    private void runOnStatusChange(ReturnData returnData) {
        sendalertarr = new ArrayList<>();
        if (returnData.getStatusChanged()) {
            // Placeholder values must be resolved before prepareMessage runs inside the loop
            // below.
            loadPlaceHolderValues(returnData);
            if (crmstatusactionList != null) {
                if (crmstatusactionList != null) {
                    if (crmstatusactionList.size() > 0) {

                        for (int i = 0; i < crmstatusactionList.size(); i++) {
                            crmstatusaction actionItem = crmstatusactionList.get(i);
                            if (actionItem.getStatusFrom().equalsIgnoreCase("") || actionItem.getStatusFrom().equalsIgnoreCase(returnData.getOldStatus())) {
                                if (actionItem.getStatusTo().equalsIgnoreCase(returnData.getNewStatus()) &&
                                        (actionItem.getAction().equalsIgnoreCase("sa_send_notification") || actionItem.getAction().equalsIgnoreCase("sa_appointment_notification") || actionItem.getAction().equalsIgnoreCase("sa_appointment_reminder")) &&
                                        (actionItem.getActor().equalsIgnoreCase("system_app") || actionItem.getActor().equalsIgnoreCase("system_portal_app"))) {
                                    // An action without message text still queues a body, with an
                                    // empty title and description.
                                    String messageText = "";
                                    if (actionItem.getMessageText() != null) {

                                        messageText = prepareMessage(actionItem.getMessageText());
                                    }
                                    // Recipients are resolved per action from the action's
                                    // recipient type and the returned lead.
                                    List<String> recipientArray = getRecipientIds(returnData.getLead(), actionItem.getRecipient());
                                    if (actionItem.getAction().equalsIgnoreCase("sa_send_notification")) {
                                        // Plain notifications publish now and are active at once.
                                        parametersWithMessage(messageText, recipientArray, Shared.publishdatetostring(new Date(), "yyyy-MM-dd'T'HH:mm:ss"), false);
                                    } else if (actionItem.getAction().equalsIgnoreCase("sa_appointment_notification")) {

                                        // Appointment notifications are queued only when the lead
                                        // has at least one upcoming appointment.
                                        if (returnData.getLeadUpcomingAppointments() != null) {
                                            if (returnData.getLeadUpcomingAppointments().size() > 0) {
                                                parametersWithMessage(messageText, recipientArray, Shared.publishdatetostring(new Date(), "yyyy-MM-dd'T'HH:mm:ss"), false);
                                            }
                                        }
                                    } else if (actionItem.getAction().equalsIgnoreCase("sa_appointment_reminder")) {
                                        if (returnData.getLeadUpcomingAppointments() != null && returnData.getLeadUpcomingAppointments().size() > 0) {
                                            // Reminders are set 24 hours before the first upcoming
                                            // appointment, so a visit at 10:00:00 gets a publish
                                            // time of 10:00:00 the day before; they go out
                                            // inactive and marked as scheduled.
                                            Date scheduleDate = Shared.stringtodate(returnData.getLeadUpcomingAppointments().get(0).getVisitDateTime(), "yyyy-MM-dd HH:mm:ss");
                                            Calendar calendar = Calendar.getInstance();
                                            calendar.setTime(scheduleDate);
                                            int scheduleTime = -24;
                                            calendar.add(Calendar.HOUR_OF_DAY, scheduleTime);
                                            parametersWithMessage(messageText, recipientArray, Shared.datetostring(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss"), true);
                                        }
                                    }
                                }
                            }
                        }
                        // With no match the screen closes at once; otherwise closing waits for the
                        // last send to answer 200.
                        if (sendalertarr.size() == 0) {
                            goback();
                        } else {
                            SendAllNotification();
                        }
                    } else {
                        goback();
                    }
                }


            }
        } else {
            // When the status did not change, the server message is shown and the form closes.
            Toast.makeText(getApplicationContext(), addleadsuccessdata.getMessage() + "", Toast.LENGTH_LONG).show();
            goback();
        }
    }

    /**
     * Enqueues every queued body. Only the request enqueued last carries the flag that hides the
     * dialog and closes the screen on a 200, so closing depends on that request's answer alone and
     * not on the earlier ones.
     */
    private void SendAllNotification() {
        startProDialog();
        for (int i = 0; i < sendalertarr.size(); i++) {
            if (i == sendalertarr.size() - 1) {
                call_send_notification(sendalertarr.get(i).toString(), true);
            } else {
                call_send_notification(sendalertarr.get(i).toString(), false);
            }
        }
    }

    /**
     * Builds one notification body. The message serves as both title and description, recipients
     * go into Level4Selection, the other three selection arrays stay empty, and scheduled bodies
     * start inactive. If a JSONException occurs, the partly filled object is still queued.
     */
    private void parametersWithMessage(String messageText, List<String> recipientArray, String publishDate, boolean isScheduled) {
        Date todatedate = new Date();
        String createDate = Shared.publishdatetostring(todatedate, "yyyy-MM-dd'T'HH:mm:ss");
        String updateDate = Shared.publishdatetostring(todatedate, "yyyy-MM-dd'T'HH:mm:ss");
        JSONArray attachmentarr = new JSONArray();
        Boolean isActive = false;
        JSONArray level1Sector = new JSONArray();
        JSONArray level2District = new JSONArray();
        JSONArray level3School = new JSONArray();
        JSONArray level4Individual = new JSONArray();
        for (int k = 0; k < recipientArray.size(); k++) {
            level4Individual.put(recipientArray.get(k));
        }

        JSONObject object = new JSONObject();
        try {
            // accumulate on a key that is not yet present behaves like put, and each key is set
            // once here, so every value stays a single entry rather than becoming an array.
            object.accumulate("CreatedBy", "YOUR_STAFF_USER_ID");
            object.accumulate("CreatedByName", "demo_staff");
            object.accumulate("CreatedOn", createDate);
            object.accumulate("Description", messageText + "");
            if (isScheduled) {
                // Scheduled reminders start inactive; immediate ones are active.
                object.accumulate("IsActive", isActive);
            } else {
                object.accumulate("IsActive", true);
            }
            object.accumulate("IsDeleted", isActive);
            object.accumulate("IsScheduled", isScheduled);

            object.accumulate("ItemId", "");
            object.accumulate("ItemUrl", "");
            object.accumulate("LastModifiedBy", "YOUR_STAFF_USER_ID");
            object.accumulate("LastModifiedByName", "demo_staff");
            object.accumulate("LastModifiedOn ", updateDate);
            attachmentarr = new JSONArray();

            // Empty attachment list; the notification carries only text.
            object.put("Attachments", attachmentarr);
            object.put("Level1Selection", level1Sector);
            object.put("Level2Selection", level2District);
            object.put("Level3Selection", level3School);
            object.put("Level4Selection", level4Individual);
            // MenuId comes from the stored notification id string.
            object.accumulate("MenuId", Shared.getString("notificationid"));
            object.accumulate("PublishDate", publishDate);
            object.accumulate("ScheduleDetail", "");
            object.accumulate("SendPushNitification", true);
            object.accumulate("SendSMS", isActive);
            object.accumulate("Title", messageText + "");
            object.accumulate("Views", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendalertarr.add(object);
    }

    /**
     * Collects ids for one recipient type by walking the metadata's status recipients and acting
     * only on an entry whose id equals type. Client types use the lead's SkypeId, referrer uses
     * the co-owner, lead_staff adds owner then co-owner, and blank ids are never added.
     */
    private List<String> getRecipientIds(Lead lead, String type) {
        List<String> recipientIds = new ArrayList<>();
        // Depends on leadstatusitem from the startup chain; without recipients in it, the returned
        // list is empty.
        List<statusrecipient> statuRecipients = leadstatusitem.getStatusRecipients();
        if (statuRecipients != null) {
            if (statuRecipients.size() > 0) {
                for (int i = 0; i < statuRecipients.size(); i++) {
                    statusrecipient statusrecipient = statuRecipients.get(i);
                    if (statusrecipient.getId().equalsIgnoreCase("new_client") && statusrecipient.getId().equalsIgnoreCase(type)) {
                        if (!lead.getSkypeId().equalsIgnoreCase("")) {
                            recipientIds.add(lead.getSkypeId());
                        }
                    } else if (statusrecipient.getId().equalsIgnoreCase("client") && statusrecipient.getId().equalsIgnoreCase(type)) {
                        if (!lead.getSkypeId().equalsIgnoreCase("")) {
                            recipientIds.add(lead.getSkypeId());
                        }
                    } else if (statusrecipient.getId().equalsIgnoreCase("referrer") && statusrecipient.getId().equalsIgnoreCase(type)) {
                        if (!lead.getLeadCoOwner().equalsIgnoreCase("")) {
                            recipientIds.add(lead.getLeadCoOwner());
                        }
                    } else if (statusrecipient.getId().equalsIgnoreCase("lead_staff") && statusrecipient.getId().equalsIgnoreCase(type)) {
                        if (!lead.getLeadOwner().equalsIgnoreCase("")) {
                            recipientIds.add(lead.getLeadOwner());
                        }
                        if (!lead.getLeadCoOwner().equalsIgnoreCase("")) {
                            recipientIds.add(lead.getLeadCoOwner());
                        }
                    } else if (statusrecipient.getId().equalsIgnoreCase("lead_owner") && statusrecipient.getId().equalsIgnoreCase(type)) {
                        if (!lead.getLeadOwner().equalsIgnoreCase("")) {
                            recipientIds.add(lead.getLeadOwner());
                        }
                    } else if (statusrecipient.getId().equalsIgnoreCase("lead_co_owner") && statusrecipient.getId().equalsIgnoreCase(type)) {
                        if (!lead.getLeadCoOwner().equalsIgnoreCase("")) {
                            recipientIds.add(lead.getLeadCoOwner());
                        }
                    } else if (statusrecipient.getId().equalsIgnoreCase("lead_group") && statusrecipient.getId().equalsIgnoreCase(type)) {
                        // lead_group finds the group whose value matches the lead's group,
                        // ignoring case, and adds that group's members. When there are no groups,
                        // no match or no members, it falls back to the owner and co-owner.
                        List<leadgroup> leadgroups = leadstatusitem.getLeadGroup();
                        if (leadgroups != null) {
                            if (leadgroups.size() > 0) {
                                int groupid = 0;
                                for (int j = 0; j < leadgroups.size(); j++) {
                                    // Stops at the first matching group, so with duplicate values
                                    // the earlier group wins.
                                    if (leadgroups.get(j).getValue().equalsIgnoreCase(lead.getLeadGroup())) {
                                        groupid = leadgroups.get(j).getId();
                                        break;
                                    }
                                }
                                // A group id of 0 or less counts as no match, so such groups take
                                // the fallback.
                                if (groupid > 0) {
                                    List<groupmembers> groupmembers = leadstatusitem.getGroupmembers();
                                    if (groupmembers != null) {
                                        if (groupmembers.size() > 0) {
                                            for (int j = 0; j < groupmembers.size(); j++) {
                                                // Adds every member of the matched group that has a
                                                // non-blank member id.
                                                if (groupid == groupmembers.get(j).getGroup_id()) {
                                                    if (!groupmembers.get(j).getMember_id().equalsIgnoreCase("")) {
                                                        recipientIds.add(groupmembers.get(j).getMember_id());
                                                    }
                                                }
                                            }
                                        } else {
                                            if (!lead.getLeadOwner().equalsIgnoreCase("")) {
                                                recipientIds.add(lead.getLeadOwner());
                                            }
                                            if (!lead.getLeadCoOwner().equalsIgnoreCase("")) {
                                                recipientIds.add(lead.getLeadCoOwner());
                                            }
                                        }
                                    } else {
                                        if (!lead.getLeadOwner().equalsIgnoreCase("")) {
                                            recipientIds.add(lead.getLeadOwner());
                                        }
                                        if (!lead.getLeadCoOwner().equalsIgnoreCase("")) {
                                            recipientIds.add(lead.getLeadCoOwner());
                                        }
                                    }
                                } else {
                                    if (!lead.getLeadOwner().equalsIgnoreCase("")) {
                                        recipientIds.add(lead.getLeadOwner());
                                    }
                                    if (!lead.getLeadCoOwner().equalsIgnoreCase("")) {
                                        recipientIds.add(lead.getLeadCoOwner());
                                    }
                                }
                            } else {
                                if (!lead.getLeadOwner().equalsIgnoreCase("")) {
                                    recipientIds.add(lead.getLeadOwner());
                                }
                                if (!lead.getLeadCoOwner().equalsIgnoreCase("")) {
                                    recipientIds.add(lead.getLeadCoOwner());
                                }
                            }
                        } else {
                            if (!lead.getLeadOwner().equalsIgnoreCase("")) {
                                recipientIds.add(lead.getLeadOwner());
                            }
                            if (!lead.getLeadCoOwner().equalsIgnoreCase("")) {
                                recipientIds.add(lead.getLeadCoOwner());
                            }
                        }
                    }
                }
            }
        }

        return recipientIds;
    }

    /**
     * <p>
     * Replaces each placeholder id found in the message with its resolved value.
     * </p>
     */
    private String prepareMessage(String messageText) {
        String placeholderextract;
        if (update_status_action_placeholders != null) {
            for (int j = 0; j < update_status_action_placeholders.size(); j++) {
                // Placeholders with a null or empty value are skipped, so their ids stay in the
                // text as written; appointment_date with no upcoming appointment is one such case.
                if (update_status_action_placeholders.get(j).getValue() != null) {
                    if (!update_status_action_placeholders.get(j).getValue().equals("")) {
                        placeholderextract = update_status_action_placeholders.get(j).getId();

                        if (messageText.contains(placeholderextract)) {
                            // String.replace swaps every occurrence, so "client_name and
                            // client_name" with the value "the client" has both replaced.
                            messageText = messageText.replace(placeholderextract, update_status_action_placeholders.get(j).getValue());
                        }

                    }
                }
            }
        }
        return messageText;
    }

    /**
     * <p>
     * placeholderarr0: this is with placeholder only
     * </p>
     */
    private void loadPlaceHolderValues(ReturnData returnData) {
        Lead lead = returnData.getLead();
        List<LeadUpcomingAppointment> upcomingAppointments = returnData.getLeadUpcomingAppointments();
        // Without status metadata no placeholders are built, and prepareMessage then leaves
        // messages unchanged.
        List<statusactionplaceholder> placeholderarr0 = leadstatusitem != null ? leadstatusitem.getStatusActionPlaceholders() : null;
        // Fresh copies hold the resolved values, so the metadata's own placeholder list keeps the
        // values the server sent.
        update_status_action_placeholders = new ArrayList<>();
        if (placeholderarr0 != null) {
            if (placeholderarr0.size() > 0) {
                for (int i = 0; i < placeholderarr0.size(); i++) {
                    statusactionplaceholder placeholderitem = new statusactionplaceholder();
                    placeholderitem.setId(placeholderarr0.get(i).getId());
                    // Person placeholders turn user ids into names through getUsername, which
                    // gives "" when no staff id matches.
                    if (placeholderarr0.get(i).getId().equalsIgnoreCase("referrer_name")) {
                        placeholderitem.setValue(getUsername(lead.getLeadCoOwner()));
                    } else if (placeholderarr0.get(i).getId().equalsIgnoreCase("client_name")) {
                        String clientname = "";
                        // client_name uses the trimmed first and last name, so a first name with a
                        // blank last name gives just the first name; only when both are blank is
                        // the SkypeId looked up among school users.
                        if (lead.getPrimaryContactFirstName().toString().equalsIgnoreCase("") && lead.getPrimaryContactLastName().toString().equalsIgnoreCase("")) {
                            if (!lead.getSkypeId().equals("")) {
                                clientname = getParentName(lead.getSkypeId());
                            }
                        } else {
                            clientname = (lead.getPrimaryContactFirstName() + " " + lead.getPrimaryContactLastName()).toString().trim();
                        }
                        placeholderitem.setValue(clientname);
                    } else if (placeholderarr0.get(i).getId().equalsIgnoreCase("lead_owner")) {
                        placeholderitem.setValue(getUsername(lead.getLeadOwner()));
                    } else if (placeholderarr0.get(i).getId().equalsIgnoreCase("lead_co_owner")) {
                        placeholderitem.setValue(getUsername(lead.getLeadCoOwner()));
                    } else if (placeholderarr0.get(i).getId().equalsIgnoreCase("service_requested")) {
                        // service_requested is also resolved through getUsername, with the lead's
                        // brand name as the lookup key.
                        placeholderitem.setValue(getUsername(lead.getBrandName()));
                    } else if (placeholderarr0.get(i).getId().equalsIgnoreCase("appointment_date")) {

                        if (upcomingAppointments != null) {
                            if (upcomingAppointments.size() > 0) {
                                // Appointment placeholders use the first upcoming appointment,
                                // reformatting its visit time to "dd MMM yyyy" for the date and
                                // "HH:mm:ss" for the time; without appointments their value stays
                                // null.
                                placeholderitem.setValue(Shared.changedateformat(upcomingAppointments.get(0).getVisitDateTime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
                            }
                        }
                    } else if (placeholderarr0.get(i).getId().equalsIgnoreCase("appointment_time")) {
                        if (upcomingAppointments != null) {
                            if (upcomingAppointments.size() > 0) {
                                placeholderitem.setValue(Shared.changedateformat(upcomingAppointments.get(0).getVisitDateTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
                            }
                        }
                    } else if (placeholderarr0.get(i).getId().equalsIgnoreCase("appointment_with")) {
                        if (upcomingAppointments != null) {
                            if (upcomingAppointments.size() > 0) {
                                placeholderitem.setValue(getUsername(upcomingAppointments.get(0).getWithWhomId()));
                            }
                        }
                    } else if (placeholderarr0.get(i).getId().equalsIgnoreCase("appointment_place")) {
                        if (upcomingAppointments != null) {
                            if (upcomingAppointments.size() > 0) {
                                placeholderitem.setValue(getUsername(upcomingAppointments.get(0).getVenue()));
                            }
                        }
                    } else {
                        // Placeholder ids not handled above keep the value the server sent.
                        placeholderitem.setValue(placeholderarr0.get(i).getValue());
                    }

                    update_status_action_placeholders.add(placeholderitem);

                }
            }
        }
    }

    /**
     * Returns the name of the first school user whose id matches, ignoring case, or "" when the
     * list is missing or nothing matches.
     */
    private String getParentName(String skypeId) {
        if (schoolusersarr != null) {
            for (int i = 0; i < schoolusersarr.size(); i++) {
                if (skypeId.equalsIgnoreCase(schoolusersarr.get(i).getUserId())) {
                    return schoolusersarr.get(i).getName();

                }
            }
        }
        return "";
    }

    /**
     * Returns the name of the first staff member whose user id matches, ignoring case, or "" when
     * the list is missing or nothing matches.
     */
    private String getUsername(String name) {
        if (staffdetails != null) {
            for (int i = 0; i < staffdetails.size(); i++) {
                if (name.equalsIgnoreCase(staffdetails.get(i).getUserId())) {
                    return staffdetails.get(i).getName();
                }
            }
        }
        return "";
    }

    /**
     * First step of the startup chain: on a 200 it stores the status actions and, if still online,
     * requests the status metadata; any other outcome hides the dialog and ends the chain.
     */
    private void call_crmstatusaction() {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getcrmstatusaction("YOUR_API_KEY", "api/v1/crm_status_action", Shared.getString("schoolId")).enqueue(new Callback<List<crmstatusaction>>() {
            @Override
            public void onResponse(Call<List<crmstatusaction>> call, Response<List<crmstatusaction>> response) {
                if (response.code() == 200) {
                    crmstatusactionList = new ArrayList<>();
                    crmstatusactionList = response.body();
                    if (Functions.checkInternetConenction(Shared.activity)) {
                        call_leadstatus(false);
                    } else {
                        Toast.makeText(CataLogForm.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<crmstatusaction>> call, Throwable t) {
                stopProDialog();

            }
        });
    }

    /**
     * Second step: resets leadstatusitem, fetches the status metadata and on a 200 moves on to the
     * staff list; otherwise it hides the dialog and ends the chain.
     */
    private void call_leadstatus(boolean refreshdata) {
        leadstatusitem = new leadstatusdata();
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getstatuslist("YOUR_API_KEY", "api/v1/crm_status_doc/meta_data", Shared.getString("schoolId")).enqueue(new Callback<leadstatusdata>() {
            @Override
            public void onResponse(Call<leadstatusdata> call, Response<leadstatusdata> response) {
                if (response.code() == 200) {
                    leadstatusitem = response.body();
                    call_getallstaff();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<leadstatusdata> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(CataLogForm.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();

            }
        });


    }

    /**
     * Third step: loads the staff list through the client from getClientOld and then requests the
     * school users; on failure staffdetails stays the empty list set here.
     */
    private void call_getallstaff() {

        staffdetails = new ArrayList<>();
        startProDialog();
        String schoolid = Shared.getString("schoolId");

        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.getallstaff(schoolid).enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                if (response.code() == 200) {
                    staffdetails = response.body();
                    call_getschoolusers();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                stopProDialog();

            }
        });

    }

    /**
     * Last step: stores the school users and hides the dialog the first step opened; on success,
     * the chain dismisses its dialog only here.
     */
    private void call_getschoolusers() {
        schoolusersarr = new ArrayList<>();
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.getschoolusers(Shared.getString("schoolId")).enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, Response<List<schoolusers>> response) {
                if (response.code() == 200) {
                    stopProDialog();
                    schoolusersarr = response.body();

                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<schoolusers>> call, Throwable t) {
                stopProDialog();

            }
        });
    }

    /**
     * Posts one notification JSON with the stored auth token. When newvalue is true and the answer
     * is 200, the dialog is hidden and the screen closes; a non-200 answer or a failure only hides
     * the dialog.
     */
    private void call_send_notification(String data, Boolean newvalue) {
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.addwithfilter("application/json", Shared.getString("apptokenauth"), "true", "false", data).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.code() == 200) {
                    if (newvalue) {
                        stopProDialog();
                        goback();
                    }
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                stopProDialog();
            }
        });

    }
}
