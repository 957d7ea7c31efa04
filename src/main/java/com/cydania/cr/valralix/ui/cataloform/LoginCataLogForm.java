/*
 * Shows one catalog item, taken from Shared.selectcatalogResponse, as a fill-in form. It sets up a
 * header, optional promotion text and an attachment that either plays inline as media or opens in
 * WebActivity2 through a details button. When any attribute is a booking type, it first asks the
 * availability endpoint about the rest of the current month and drops clashing and already-past
 * slots. It then stores the results in Shared.eventAvailabilityResponse and
 * Shared.myeventavailable before building the adapter. Otherwise the adapter is built at once. On
 * submit, GetCatalogData checks each attribute and fills Shared.logincatalogformmap and
 * Shared.logincatalogformparts with multipart fields, and only when no check fails does it show a
 * dialog offering contact details, login or cancel.
 */
package com.cydania.cr.valralix.ui.cataloform;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogAttribute;
import com.cydania.cr.gravitywealth.network.response.eventavailabilitydata.EventAvailabilityResponse;
import com.cydania.cr.gravitywealth.network.response.eventavailabilitydata.Slot;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.valralix.support.staticdata;
import com.cydania.cr.valralix.ui.cataloform.adapter.CatalogFormAdapter;
import com.cydania.cr.valralix.ui.cataloform.model.checkboxdata;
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
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * The activity is its own click listener, so the back area, the submit button and the view-details
 * button are all told apart by identity in onClick.
 */
public class LoginCataLogForm extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Created anew inside call_GetBookEvent each time availability is requested.
     */
    ApiInterface apiService;
    /**
     * Filled from the adapter's getSaveData when submit is pressed, then handed straight to
     * GetCatalogData.
     */
    List<CatalogAttribute> savecatalogdata;
    AppCompatButton btnsubmit;
    //Video
    VideoView videoView;
    /**
     * Container for the attachment block; hidden in onCreate when the catalog item has no
     * attachment name.
     */
    LinearLayout ll_attachment;
    AppCompatTextView tv_attachment_name,tv_attachment_title,tv_promotion_text_title;
    AppCompatButton btn_viewdetails;
    //Content
    TextView tv_header;
    RelativeLayout rlback;
    RecyclerView rv_catalog;
    /**
     * Stays null until setAdapterData runs, which for booking items happens only after the
     * availability call returns; onClick and onActivityResult both read it.
     */
    CatalogFormAdapter catalogFormAdapter;
    LinearLayoutManager linearLayoutManager;
    AppCompatTextView tv_promotion_text;
    LinearLayout ll_promotiontext;
    //Attachment
    private int FILE_REQUEST_CODE = 1;
    /**
     * Cleared and refilled from the picker result each time, so it only ever holds the latest
     * selection.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    /**
     * Rebuilt from mediaFiles on every picker result and passed to the adapter through setfile.
     */
    public ArrayList<attechfiledetail> attechfiledetailsarr;

    /**
     * Read from the "promotiontext" intent extra; initview calls equalsIgnoreCase on it, so the
     * launching screen must supply the extra.
     */
    String promotiontext = "";
    /**
     * Minus one means no saved playback position; onPause and onStop record the player position
     * here and onResume seeks back to it.
     */
    int stopPosition = -1;
    Boolean playVideo = false;
    /**
     * Kept as a field because onClick builds the view-details URL from it after onCreate has
     * finished.
     */
    String attachmentname = "";
    /**
     * When playVideo is true and the player is in full-window mode, back only returns the player
     * to normal display; in every other case it closes the activity.
     */
    @Override
    public void onBackPressed()
    {
        if (playVideo)
        {
            // 1 = full window display, 0 = normal display
            if (videoView.getPlayer().getDisplayModel() == 1)
            {
                videoView.getPlayer().setDisplayModel(0);
            }
            else
            {
                finish();
            }
        }
        else
        {
            finish();
        }
    }


    //Video
    @Override
    protected void onResume()
    {
        // When a position was saved, the player is moved back to it and left paused, so returning
        // to the screen does not restart or auto-play the media.
        super.onResume();
        if (playVideo)
        {
            if(stopPosition != -1)
            {
                videoView.getPlayer().seekTo(stopPosition);
                videoView.getPlayer().pause();
            }
        }
    }
    @Override
    protected void onPause() {
        // Saves the position before pausing so onResume can restore it; the same steps repeat in
        // onStop.
        if (playVideo) {
            stopPosition = videoView.getPlayer().getCurrentPosition();
            videoView.getPlayer().pause();
        }
        super.onPause();
    }
    @Override
    protected void onStop() {
        // Repeats the onPause bookkeeping so the latest position is also kept when the activity
        // stops without passing through a later pause.
        if (playVideo) {
            stopPosition = videoView.getPlayer().getCurrentPosition();
            videoView.getPlayer().pause();
        }
        super.onStop();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before initview, because initview looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cata_log_form);
        // Must be read before initview, which decides from this text whether the promotion block
        // is shown.
        promotiontext = getIntent().getStringExtra("promotiontext");
        // Set before initview because initview can reach startProDialog, which builds its
        // ProgressDialog with Shared.activity as the context.
        Shared.activity = this;
        // Both shared form holders are reset so nothing from an earlier form stays there until
        // GetCatalogData builds new ones.
        Shared.logincatalogformmap = null;
        Shared.logincatalogformparts = null;
        initview();

        //Video Part
        attachmentname = Shared.selectcatalogResponse.getAttachment_name();
        // An empty name hides the whole attachment area. A name ending in one of the six media
        // extensions, compared in lower case so "Clip.MP4" matches, is played inline. Any other
        // name, such as "notes.pdf", shows its name with a details button instead.
        if (attachmentname.equalsIgnoreCase(""))
        {
            ll_attachment.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            tv_attachment_name.setVisibility(View.GONE);
            btn_viewdetails.setVisibility(View.GONE);
        }
        else if (attachmentname.toString().toLowerCase().endsWith(".mp4") ||
                attachmentname.toString().toLowerCase().endsWith(".mov") ||
                attachmentname.toString().toLowerCase().endsWith(".3gp") ||
                attachmentname.toString().toLowerCase().endsWith(".m4v") ||
                attachmentname.toString().toLowerCase().endsWith(".m4a") ||
                attachmentname.toString().toLowerCase().endsWith(".mp3"))
        {
            //Play video
            videoView.setVisibility(View.VISIBLE);
            // In the media case the file name and details button are hidden, since the player
            // itself presents the attachment.
            tv_attachment_name.setVisibility(View.GONE);
            btn_viewdetails.setVisibility(View.GONE);
            PlayAttahmentVideo(attachmentname);
        }
        else
        {
            // For non-media attachments the player is hidden and the name is shown with a button
            // that opens it in WebActivity2.
            videoView.setVisibility(View.GONE);
            tv_attachment_name.setVisibility(View.VISIBLE);
            btn_viewdetails.setVisibility(View.VISIBLE);
            tv_attachment_name.setText(attachmentname);
        }
    }
    /**
     * Points the player at the attachment under a fixed base path and keeps landscape when it goes
     * full screen. Only non-audio files get a cover image through Glide.
     */
    private void PlayAttahmentVideo(String attachmentname)
    {
        String url = "http://files.example/files/scm_pictures/" + attachmentname;

        // Full screen stays in landscape because portrait is switched off for full-screen
        // playback.
        videoView.getVideoInfo().setPortraitWhenFullScreen(false);
        videoView.setVideoPath(url);
        if (attachmentname.toString().toLowerCase().endsWith(".m4a") ||
                attachmentname.toString().toLowerCase().endsWith(".mp3")) {
            if (!Shared.selectcatalogResponse.getPictureName().equalsIgnoreCase("")) {
                String picurl = "http://files.example/files/scm_pictures/" + Shared.selectcatalogResponse.getPictureName();
            }
        }
        else
            {
            // For video extensions Glide is given the same media URL as the source for the
            // player's cover view.
            Glide.with(videoView.getContext()).load(url).into(videoView.getCoverView());
        }
    }
    /**
     * Looks up all views, fills in the titles and promotion text, and then either builds the form
     * adapter directly or first starts the availability request when the catalog has a booking
     * attribute.
     */
    private void initview()
    {
        tv_promotion_text_title = (AppCompatTextView)findViewById(R.id.tv_promotion_text_title);
        tv_attachment_title = (AppCompatTextView)findViewById(R.id.tv_attachment_title);
        rlback = (RelativeLayout)findViewById(R.id.rlback);
        tv_header = (TextView)findViewById(R.id.tv_header);

        //Video and Attachment
        videoView = (VideoView)findViewById(R.id.video_view);
        ll_attachment =  (LinearLayout)findViewById(R.id.ll_attachment);

        //Content
        rv_catalog = (RecyclerView)findViewById(R.id.rv_catalog);
        // The attribute form is a single vertical list.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_catalog.setLayoutManager(linearLayoutManager);


        tv_promotion_text = (AppCompatTextView)findViewById(R.id.tv_promotion_text);
        ll_promotiontext = (LinearLayout)findViewById(R.id.ll_promotiontext);
        tv_attachment_name = (AppCompatTextView)findViewById(R.id.tv_attachment_name);
        btn_viewdetails = (AppCompatButton)findViewById(R.id.btn_viewdetails);

        // An empty promotion text hides its block; otherwise the block is shown with the text.
        if (promotiontext.equalsIgnoreCase(""))
        {
            ll_promotiontext.setVisibility(View.GONE);
        }
        else
        {
            ll_promotiontext.setVisibility(View.VISIBLE);
            tv_promotion_text.setText(promotiontext);
        }

        btnsubmit = (AppCompatButton)findViewById(R.id.btnsubmit);
        String mytitle = Shared.selectcatalogResponse.getName();

        tv_header.setText(mytitle);
        // Both titles are built from the catalog name; for a name "Yoga" they read "Brief details
        // of Yoga" and "Yoga Details".
        tv_promotion_text_title.setText("Brief details of " + mytitle);
        tv_attachment_title.setText(mytitle +" Details");

        rlback.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);

        String bookingtype = "";
        Boolean bookingfound = false;
        // Stops at the first attribute whose field type is one of the three booking types, so when
        // several are present only the first one decides how the staff list is sent.
        for (int i = 0 ; i < Shared.selectcatalogResponse.getAttributes().size() ; i++)
        {
            if (Shared.selectcatalogResponse.getAttributes().get(i).getFieldType().equalsIgnoreCase("single_booking") ||
                    Shared.selectcatalogResponse.getAttributes().get(i).getFieldType().equalsIgnoreCase("multiple_booking") ||
                    Shared.selectcatalogResponse.getAttributes().get(i).getFieldType().equalsIgnoreCase("specific_staff_booking"))
            {
                bookingtype = Shared.selectcatalogResponse.getAttributes().get(i).getFieldType();
                bookingfound = true;
                break;
            }
        }
        // The availability range runs from today to the last day of the current month. On day 17
        // of a 30-day month the dates are year-month-17 and year-month-30, with month and day not
        // zero-padded, so March is written as 3.
        if (bookingfound)
        {
            //Current date in YYYY-MM-DD
            Calendar c = Calendar.getInstance(Locale.getDefault());
            // Calendar months are zero-based, so one is added to get the calendar month number.
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            // The number of days in the current month, for example 28 or 29 in February, used as
            // the last day of the range.
            int maxdate = c.getActualMaximum(Calendar.DATE);
            int year = c.get(Calendar.YEAR);

            String from_date = year + "-" + month + "-" + day;
            String to_date = year + "-" + month + "-" + maxdate;

            // Specific-staff booking sends only the first staff member's id, so
            // Shared.BookStaffList must hold at least one entry. The other booking types send
            // every staff id in the list.
            if (bookingtype.equalsIgnoreCase("specific_staff_booking"))
            {
                String smystr = Shared.BookStaffList.get(0).getUserId();
                Shared.staff_array = new JsonArray();
                Shared.staff_array.add(smystr);
            }
            else
            {
                Shared.staff_array = new JsonArray();
                for (int i = 0 ; i < Shared.BookStaffList.size() ; i++)
                {
                    Shared.staff_array.add(Shared.BookStaffList.get(i).getUserId());
                }
            }
            String school_id = "YOUR_SCHOOL_ID";
            // The request is asynchronous, so the adapter is only set in its callback. Until then
            // catalogFormAdapter stays null and submit does nothing.
            call_GetBookEvent(from_date,school_id,to_date);
        }
        else
        {
            setAdapterData();
        }

        btn_viewdetails.setOnClickListener(this);
    }
    /**
     * Builds the form adapter over the catalog attributes with a click listener that does nothing.
     * It runs either directly from initview or from the availability callback on success and on
     * failure, so booking items always get their adapter after the shared availability data is
     * filled.
     */
    private void setAdapterData()
    {
        catalogFormAdapter = new CatalogFormAdapter(this, Shared.selectcatalogResponse.getAttributes(), new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position)
            {
            }
        });
        // Attaching the adapter is what makes the form appear and what gives submit an adapter to
        // read from.
        rv_catalog.setAdapter(catalogFormAdapter);
    }
    //Call EventAvaibility
    private void call_GetBookEvent(String fromdate, String school_id, String todate)
    {
        // Reset before the call so a failed or non-200 response leaves an empty list rather than
        // data from an earlier screen.
        Shared.eventAvailabilityResponse = new ArrayList<>();
        try
        {
            // All puts happen before startProDialog, so a JSONException here leaves no spinner
            // showing and no adapter set.
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("from_date", fromdate);
            jsonBody.put("school_id", school_id);
            jsonBody.put("staff_ids", Shared.staff_array);
            jsonBody.put("to_date", todate);
            // The spinner is shown before enqueue and is dismissed in both onResponse and
            // onFailure.
            startProDialog();
            apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
            // The endpoint path is passed as an argument together with the token string and the
            // JSON body text.
            Call<List<EventAvailabilityResponse>> call = apiService.eventavailability("YOUR_API_TOKEN","api/v1/apt_event/availability",jsonBody.toString());
            call.enqueue(new Callback<List<EventAvailabilityResponse>>()
            {
                @Override
                public void onResponse(Call<List<EventAvailabilityResponse>> call, Response<List<EventAvailabilityResponse>> response)
                {
                    // The spinner is dismissed first, whatever status code came back.
                    stopProDialog();
                    // Only a 200 response is processed; any other code skips straight to
                    // setAdapterData with an empty availability list.
                    if (response.code() == 200)
                    {
                        Date currentdate = new Date();
                        eventavailabilitylist = new ArrayList<>();
                        // The body replaces the newly created list, so the list created just
                        // before it is never used.
                        eventavailabilitylist = response.body();
                        for (int i = 0 ; i < eventavailabilitylist.size(); i++)
                        {
                            List<Slot> myslot = new ArrayList<Slot>();
                            EventAvailabilityResponse eventAvailabilityResponse_item = new EventAvailabilityResponse();
                            eventAvailabilityResponse_item = eventavailabilitylist.get(i);
                            // compareToDay compares only the yyyy-MM-dd part, so zero means the
                            // day is today. Any other day keeps every non-clashing slot, while
                            // today's slots also go through the time filter below.
                            Date sddate = Shared.stringtodate(eventavailabilitylist.get(i).getForDate(),"yyyy-MM-dd");
                            int myresult = compareToDay(currentdate,sddate);
                            for (int j = 0; j < eventAvailabilityResponse_item.getSlots().size(); j++)
                            {
                                // A clash value other than zero removes the slot; only zero
                                // passes.
                                if (eventAvailabilityResponse_item.getSlots().get(j).getClash() == 0)
                                {
                                    if (myresult == 0)
                                    {
                                        //Handle Time filter
                                        Date mydatetime = Shared.stringtodate(eventAvailabilityResponse_item.getForDate() + " " + eventAvailabilityResponse_item.getSlots().get(j).getFromTime(),"yyyy-MM-dd HH:mm:ss");
                                        // compareToDaywithTime gives zero only when the slot start
                                        // is strictly after now. At 10:30 a slot starting at
                                        // 10:00:00 gives one and is dropped, while an 11:00:00
                                        // slot gives zero and is kept.
                                        int myresult2 = compareToDaywithTime(currentdate,mydatetime);
                                        if (myresult2 == 0)
                                        {
                                            //Execute if current date and time is less then with filter date and time
                                            myslot.add(eventAvailabilityResponse_item.getSlots().get(j));
                                        }
                                    }
                                    else
                                    {
                                        myslot.add(eventAvailabilityResponse_item.getSlots().get(j));
                                    }
                                }
                            }

                            // The day's slot list is replaced by the filtered one before the day
                            // is stored, so a day may end up with no slots.
                            eventAvailabilityResponse_item.setSlots(myslot);
                            Shared.eventAvailabilityResponse.add(eventAvailabilityResponse_item);
                        }
                        // Collects the day-of-month numbers of dates that still have at least one
                        // slot. A for-date ending in "-07" adds 7, because the third
                        // dash-separated part is parsed as an integer.
                        Shared.myeventavailable = new ArrayList<>();
                        for (int i = 0 ; i < Shared.eventAvailabilityResponse.size();i++)
                        {
                            if (Shared.eventAvailabilityResponse.get(i).getSlots().size() > 0)
                            {
                                String vetdates = Shared.eventAvailabilityResponse.get(i).getForDate();
                                String[] sdaterr = vetdates.split("-");
                                if (sdaterr != null)
                                {
                                    int mydate_value =  Integer.parseInt(sdaterr[2]);
                                    Shared.myeventavailable.add(mydate_value);
                                }
                            }
                        }
                    }
                    // Runs after any response, including non-200 ones, so the form is always built
                    // once the request ends.
                    setAdapterData();
                }
                @Override
                public void onFailure(Call<List<EventAvailabilityResponse>> call, Throwable t) {
                    // Only IOException failures, such as no network, show a message; other
                    // failures are silent. In both cases the form is still built, without
                    // availability data.
                    if (t instanceof IOException)
                    {
                        Toast.makeText(LoginCataLogForm.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                    setAdapterData();
                    stopProDialog();
                }
            });
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Views are compared by reference to the fields set in initview.
     */
    @Override
    public void onClick(View view)
    {
        if (view == rlback)
        {
            finish();
        }
        else if (view == btn_viewdetails)
        {
            // The page address and title are handed to WebActivity2 through Shared.setString under
            // "webURL" and "webPagetitle" rather than as intent extras.
            String url = "http://files.example/files/scm_pictures/" + attachmentname;
            Shared.setString("webURL",url);
            Shared.setString("webPagetitle",attachmentname);
            Intent intent = new Intent(LoginCataLogForm.this, WebActivity2.class);
            startActivity(intent);
        }
        else if (view == btnsubmit)
        {
            // A null adapter means the form is not built yet, for example while availability is
            // loading, so the press is ignored.
            if (catalogFormAdapter != null)
            {
                savecatalogdata = catalogFormAdapter.getSaveData();
                GetCatalogData(savecatalogdata);
            }
        }
    }
    /**
     * Shows a borderless, titleless dialog that back presses and outside touches cannot dismiss.
     * Its three choices lead to the contact details screen, the login screen, or closing both the
     * dialog and this activity.
     */
    private void showrequestsubmission()
    {
        final Dialog dialog = new Dialog(LoginCataLogForm.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // Both branches set the same transparent background, so only the layout's own shape is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        else
        {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_requestsubmission);
        AppCompatTextView tv_give_your_contact_details = (AppCompatTextView) dialog.findViewById(R.id.tv_give_your_contact_details);
        AppCompatTextView tv_login = (AppCompatTextView) dialog.findViewById(R.id.tv_login);
        AppCompatTextView tv_cancel = (AppCompatTextView) dialog.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
               // Cancel also finishes the activity, so the collected form data is left only in the
               // Shared holders.
               finish();
            }
        });
        tv_give_your_contact_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialog.cancel();
                Intent intent = new Intent(LoginCataLogForm.this, contactdetails.class);
                startActivity(intent);
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialog.cancel();
                // The staticdata.calllogincatalog flag is set before LoginActivity starts, so that
                // screen can see it was opened from this form.
                staticdata.calllogincatalog = true;
                Intent intent = new Intent(LoginCataLogForm.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        // The width is applied after show because the window layout is set up when the dialog is
        // shown. On a 1080-pixel-wide screen 1080 times 6 divided by 7 gives 925 pixels.
        int width = getResources().getDisplayMetrics().widthPixels;
        dialog.show();
        dialog.getWindow().setLayout((width * 6) / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Walks the attributes in order and checks each by field type. Values become multipart fields
     * named "cia_", then the catalog id, an underscore and the attribute id, so catalog 12 and
     * attribute 34 give "cia_12_34". The first failed check shows a toast and stops the loop,
     * leaving any fields already added in the map.
     */
    private void GetCatalogData(List<CatalogAttribute> savecatalogdata)
    {
        int catalog_id = Shared.selectcatalogResponse.getId();
        String ciastr = "cia_" + catalog_id + "_";
        // A new map and part list are made on every submit, so a retry after a failed check does
        // not keep stale entries from the earlier attempt.
        Shared.logincatalogformmap = new HashMap<String, RequestBody>();
        Shared.logincatalogformparts = new ArrayList<>();
        // Stays true only when the loop ends without hitting a break, which is the signal to add
        // the closing fields and show the dialog.
        Boolean ret = true;
        for (int i = 0 ; i < savecatalogdata.size() ; i++)
        {
            if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("single_line_text"))
            {
                // A mandatory single-line text fails when blank and the message shown is its first
                // help text. An optional one is always sent, even when empty.
                if (savecatalogdata.get(i).getIsMandatory() == 1)//Mandatory
                {
                    if (savecatalogdata.get(i).getSinglelinevalue().equalsIgnoreCase(""))//is blank
                    {
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                        ret = false;
                        break;
                    }
                    else
                    {
                        Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"),savecatalogdata.get(i).getSinglelinevalue()));
                    }
                }
                else//isnot Mandatory
                {
                    Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"),savecatalogdata.get(i).getSinglelinevalue()));
                }
            }
            else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("multi_line_text"))
            {
                // Multi-line text follows the same rule as single-line text, using the multi-line
                // value.
                if (savecatalogdata.get(i).getIsMandatory() == 1)//Mandatory
                {
                    if (savecatalogdata.get(i).getMultilinevalue().equalsIgnoreCase(""))//is blank
                    {
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                        ret = false;
                        break;
                    }
                    else
                    {
                        Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"),savecatalogdata.get(i).getMultilinevalue()));
                    }
                }
                else//isnot Mandatory
                {
                    Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"),savecatalogdata.get(i).getMultilinevalue()));
                }
            }
            else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("options_dropdown"))
            {
                // A dropdown is checked the same way; its selected value is sent as a string.
                if (savecatalogdata.get(i).getIsMandatory() == 1)//Mandatory
                {
                    if (savecatalogdata.get(i).getDropdownvalue().equalsIgnoreCase(""))//is blank
                    {
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                        ret = false;
                        break;
                    }
                    else
                    {
                        Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"),savecatalogdata.get(i).getDropdownvalue()));
                    }
                }
                else//isnot Mandatory
                {
                    Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"),savecatalogdata.get(i).getDropdownvalue()));
                }
            }
            else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("options_checkbox"))
            {
                if (savecatalogdata.get(i).getIsMandatory() == 1)//Mandatory
                {
                    // A mandatory checkbox group fails when its saved list is null or empty. Each
                    // checked item is then sent under an indexed key numbered only among checked
                    // items, so checking the first and third of three gives "cia_12_34[0]" and
                    // "cia_12_34[1]".
                    if (savecatalogdata.get(i).getChecksavedata() == null)//is blank
                    {
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                        ret = false;
                        break;
                    }
                    else
                    {
                        if(savecatalogdata.get(i).getChecksavedata().size() > 0)
                        {
                            int mycount = 0;
                            for (int j = 0 ;  j < savecatalogdata.get(i).getChecksavedata().size() ; j++)
                            {
                                if (savecatalogdata.get(i).getChecksavedata().get(j).getCheckitem())
                                {
                                    Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId() + "[" + mycount + "]", RequestBody.create(MediaType.parse("multipart/form-data"),savecatalogdata.get(i).getChecksavedata().get(j).getName()));
                                    mycount = mycount + 1 ;
                                }
                            }
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                            ret = false;
                            break;
                        }
                    }
                }
                else//isnot Mandatory
                {
                    // An optional checkbox group is skipped when its list is null; otherwise
                    // checked items are indexed the same way as above.
                    if (savecatalogdata.get(i).getChecksavedata() != null)
                    {
                        int mycount = 0;
                        for (int j = 0 ;  j < savecatalogdata.get(i).getChecksavedata().size() ; j++)
                        {
                            if (savecatalogdata.get(i).getChecksavedata().get(j).getCheckitem())
                            {
                                Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId() + "[" + mycount + "]", RequestBody.create(MediaType.parse("multipart/form-data"),savecatalogdata.get(i).getChecksavedata().get(j).getName()));
                                mycount = mycount + 1 ;
                            }
                        }
                    }

                }
            }
            else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("options_radio"))
            {
                if (savecatalogdata.get(i).getIsMandatory() == 1)//Mandatory
                {
                    // A radio group sends the name of the chosen option. A mandatory one fails
                    // when nothing is chosen, and an optional one with no choice adds no field.
                    if (savecatalogdata.get(i).getRadiosavedata() == null)//is blank
                    {
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                        ret = false;
                        break;
                    }
                    else
                    {
                        Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"),savecatalogdata.get(i).getRadiosavedata().getName()));
                    }
                }
                else//isnot Mandatory
                {
                    if (savecatalogdata.get(i).getRadiosavedata() != null)
                    {
                        Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"),savecatalogdata.get(i).getRadiosavedata().getName()));
                    }

                }
            }
            else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("toggle_switch"))
            {
                // Both branches send the switch value as text, so a toggle never fails the check.
                if (savecatalogdata.get(i).getIsMandatory() == 1)//Mandatory
                {
                    Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getSwitchvalue() + ""));
                }
                else//isnot Mandatory
                {
                    Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getSwitchvalue() + ""));
                }
            }
            else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("date_time"))
            {
                if (savecatalogdata.get(i).getIsMandatory() == 1)//Mandatory
                {
                    // A blank mandatory date-time shows its first help text. When that text is
                    // empty it shows "Select" followed by the attribute label instead, for example
                    // "Select Start time".
                    if (savecatalogdata.get(i).getDatetimevalue().equalsIgnoreCase(""))//is blank
                    {
                        //Value is blank
                        if (savecatalogdata.get(i).getAttributeHelpText1().equalsIgnoreCase("")) {
                            String message = "Select " + savecatalogdata.get(i).getAttributeLabel();
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            ret = false;
                            break;
                        }
                        else
                            {
                            Toast.makeText(getApplicationContext(), savecatalogdata.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                            ret = false;
                            break;
                        }
                    } else {
                        Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getDatetimevalue() + ""));
                    }
                }
                else//isnot Mandatory
                {
                    Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getDatetimevalue() + ""));
                }
            }
            else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("date_only"))
            {
                // Date-only fields use the same blank check and message fallback as date-time,
                // with the date value.
                if (savecatalogdata.get(i).getIsMandatory() == 1)//Mandatory
                {
                    if (savecatalogdata.get(i).getDatevalue().equalsIgnoreCase(""))//is blank
                    {
                        //Value is blank
                        if (savecatalogdata.get(i).getAttributeHelpText1().equalsIgnoreCase("")) {
                            String message = "Select " + savecatalogdata.get(i).getAttributeLabel();
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            ret = false;
                            break;
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), savecatalogdata.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                            ret = false;
                            break;
                        }
                    }
                    else
                    {
                        Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getDatevalue() + ""));
                    }
                }
                else//isnot Mandatory
                {
                    Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getDatevalue() + ""));
                }
            }
            else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("time_only"))
            {
                // Time-only fields use the same blank check and message fallback as date-time,
                // with the time value.
                if (savecatalogdata.get(i).getIsMandatory() == 1)//Mandatory
                {
                    if (savecatalogdata.get(i).getTimevalue().equalsIgnoreCase(""))//is blank
                    {
                        //Value is blank
                        if (savecatalogdata.get(i).getAttributeHelpText1().equalsIgnoreCase("")) {
                            String message = "Select " + savecatalogdata.get(i).getAttributeLabel();
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            ret = false;
                            break;
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), savecatalogdata.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                            ret = false;
                            break;
                        }
                    } else {
                        Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getTimevalue() + ""));
                    }
                }
                else//isnot Mandatory
                {
                    Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getTimevalue() + ""));
                }
            }
            else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("number_range"))
            {
                // A mandatory range reads its bounds from the field options text split on commas.
                // With exactly two parts the seekbar value must lie strictly between them: for
                // "0,100", 50 passes while 0 and 100 fail. Any other number of parts sends the
                // value unchecked, and optional ranges are always sent.
                if (savecatalogdata.get(i).getIsMandatory() == 1)//Mandatory
                {
                    //Get range
                    String rangestr = savecatalogdata.get(i).getFieldOptions().toString();
                    String[] sarr = rangestr.split(",");
                    if (sarr != null)
                    {
                        if (sarr.length == 2)
                        {
                            int minvalue = Integer.parseInt(sarr[0]);
                            int maxvalue = Integer.parseInt(sarr[1]);
                            int getcurrentvalue = savecatalogdata.get(i).getSeekbarvalue();
                            if (minvalue < getcurrentvalue && maxvalue > getcurrentvalue)
                            {
                                Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getSeekbarvalue() + ""));
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                                ret = false;
                                break;
                            }
                        }
                        else
                            {
                            Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getSeekbarvalue() + ""));
                        }
                    }
                    else
                    {
                        Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getSeekbarvalue() + ""));
                    }

                }
                else
                {
                    Shared.logincatalogformmap.put(ciastr + savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getSeekbarvalue() + ""));
                }
            }
            else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("doc_upload"))
            {
                // A mandatory upload fails when its file list is null or empty. Each file becomes
                // its own part under the same name ending in "[]", so two files for attribute 34
                // both go as "cia_12_34[]", with the file's own name and a wildcard media type.
                if (savecatalogdata.get(i).getIsMandatory() == 1)//Mandatory
                {
                    if (savecatalogdata.get(i).getAttechfiledetailsarr() == null)//is blank
                    {
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                        ret = false;
                        break;
                    }
                    else
                    {
                        if(savecatalogdata.get(i).getAttechfiledetailsarr().size() > 0)
                        {
                            for (int j = 0 ; j < savecatalogdata.get(i).getAttechfiledetailsarr().size()  ; j++)
                            {
                                File sfile = new File(savecatalogdata.get(i).getAttechfiledetailsarr().get(j).getFilespath());
                                RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), sfile);
                                MultipartBody.Part part = MultipartBody.Part.createFormData(ciastr + savecatalogdata.get(i).getId() + "[]",  sfile.getName(), requestBody);
                                Shared.logincatalogformparts.add(part);
                            }
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(),Toast.LENGTH_LONG).show();
                            ret = false;
                            break;
                        }
                    }
                }
                else//isnot Mandatory
                {
                    // Optional uploads add parts only when a file list exists; an empty list adds
                    // nothing.
                    if (savecatalogdata.get(i).getAttechfiledetailsarr() != null)
                    {
                        for (int j = 0 ; j < savecatalogdata.get(i).getAttechfiledetailsarr().size()  ; j++)
                        {
                            File sfile = new File(savecatalogdata.get(i).getAttechfiledetailsarr().get(j).getFilespath());
                            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), sfile);
                            MultipartBody.Part part = MultipartBody.Part.createFormData(ciastr + savecatalogdata.get(i).getId() + "[]",  sfile.getName(), requestBody);
                            Shared.logincatalogformparts.add(part);
                        }
                    }

                }
            }
            else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("single_booking"))
            {
                // Single booking is required whatever isMandatory says. The end time is the chosen
                // start plus the catalog's appointment duration in minutes, so a 10:00:00 start
                // with a 45-minute duration ends at 10:45:00. The three fields take an extra
                // underscore prefix, such as "cia_12_34_appointment_start".
                if (savecatalogdata.get(i).getBookdatetime().equalsIgnoreCase(""))
                {
                    String pmessage = "Please select required field.";
                    Toast.makeText(getApplicationContext(),pmessage,Toast.LENGTH_LONG).show();
                    ret = false;
                    break;
                }
                else
                {
                    String sinid = savecatalogdata.get(i).getId() + "";
                    String s = ciastr + sinid + "_";
                    // Despite its name this holds the chosen start date-time, which is sent as
                    // appointment_start.
                    String sstaffid = savecatalogdata.get(i).getBookdatetime();
                    long duration = Shared.selectcatalogResponse.getAppointmentDuration();
                    Date mysdate = Shared.stringtodate(savecatalogdata.get(i).getBookdatetime(), "yyyy-MM-dd HH:mm:ss");
                    mysdate.setTime(mysdate.getTime() + TimeUnit.MINUTES.toMillis(duration));
                    String myedate = Shared.datetostring(mysdate, "yyyy-MM-dd HH:mm:ss");

                    // The staff_id sent for this booking type is this fixed string, not a staff
                    // member chosen on the form.
                    String logonstaff = "YOUR_LEAD_OWNER_ID";
                    Shared.logincatalogformmap.put(s + "staff_id",RequestBody.create(MediaType.parse("multipart/form-data"),logonstaff));
                    Shared.logincatalogformmap.put(s + "appointment_start",RequestBody.create(MediaType.parse("multipart/form-data"),sstaffid));
                    Shared.logincatalogformmap.put(s + "appointment_end",RequestBody.create(MediaType.parse("multipart/form-data"),myedate));
                }
            }
            else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("multiple_booking"))
            {
                // Multiple booking builds exactly the same three fields as single booking, also
                // with the fixed staff_id.
                if (savecatalogdata.get(i).getBookdatetime().equalsIgnoreCase(""))
                {
                    String pmessage = "Please select required field.";
                    Toast.makeText(getApplicationContext(),pmessage,Toast.LENGTH_LONG).show();
                    ret = false;
                    break;
                }
                else
                {
                    String sinid = savecatalogdata.get(i).getId() + "";
                    String s = ciastr + sinid + "_";
                    String sstaffid = savecatalogdata.get(i).getBookdatetime();
                    long duration = Shared.selectcatalogResponse.getAppointmentDuration();
                    Date mysdate = Shared.stringtodate(savecatalogdata.get(i).getBookdatetime(), "yyyy-MM-dd HH:mm:ss");
                    mysdate.setTime(mysdate.getTime() + TimeUnit.MINUTES.toMillis(duration));
                    String myedate = Shared.datetostring(mysdate, "yyyy-MM-dd HH:mm:ss");

                    String logonstaff = "YOUR_LEAD_OWNER_ID";
                    Shared.logincatalogformmap.put(s + "staff_id",RequestBody.create(MediaType.parse("multipart/form-data"),logonstaff));
                    Shared.logincatalogformmap.put(s + "appointment_start",RequestBody.create(MediaType.parse("multipart/form-data"),sstaffid));
                    Shared.logincatalogformmap.put(s + "appointment_end",RequestBody.create(MediaType.parse("multipart/form-data"),myedate));
                }
            }
            else if (savecatalogdata.get(i).getFieldType().equalsIgnoreCase("specific_staff_booking"))
            {
                // Specific-staff booking needs both a chosen staff id and a start time, checked in
                // that order. The chosen staff id is sent as staff_id, and the end time is
                // computed from the duration as for the other booking types.
                if (savecatalogdata.get(i).getBookstaffid().equalsIgnoreCase(""))
                {
                    String pmessage = "Please select required field.";
                    Toast.makeText(getApplicationContext(),pmessage,Toast.LENGTH_LONG).show();
                    ret = false;
                    break;
                }
                else if (savecatalogdata.get(i).getBookdatetime().equalsIgnoreCase(""))
                {
                    String pmessage = "Please select required field.";
                    Toast.makeText(getApplicationContext(),pmessage,Toast.LENGTH_LONG).show();
                    ret = false;
                    break;
                }
                else
                {
                    String sinid = savecatalogdata.get(i).getId() + "";
                    String s = ciastr + sinid + "_";
                    String sstaffid = savecatalogdata.get(i).getBookstaffid();
                    String sstartdate = savecatalogdata.get(i).getBookdatetime();
                    long duration = Shared.selectcatalogResponse.getAppointmentDuration();
                    Date mysdate = Shared.stringtodate(savecatalogdata.get(i).getBookdatetime(), "yyyy-MM-dd HH:mm:ss");
                    mysdate.setTime(mysdate.getTime() + TimeUnit.MINUTES.toMillis(duration));
                    String myedate = Shared.datetostring(mysdate, "yyyy-MM-dd HH:mm:ss");

                    Shared.logincatalogformmap.put(s + "staff_id",RequestBody.create(MediaType.parse("multipart/form-data"),sstaffid));
                    Shared.logincatalogformmap.put(s + "appointment_start",RequestBody.create(MediaType.parse("multipart/form-data"),sstartdate));
                    Shared.logincatalogformmap.put(s + "appointment_end",RequestBody.create(MediaType.parse("multipart/form-data"),myedate));
                }
            }

        }
        // The three closing fields are added only when every attribute passed, and only then is
        // the choice dialog shown; otherwise the user stays on the form after the toast.
        if (ret)
        {
                Shared.logincatalogformmap.put("lead_owner", RequestBody.create(MediaType.parse("multipart/form-data"), "YOUR_LEAD_OWNER_ID"));
                Shared.logincatalogformmap.put("school_id", RequestBody.create(MediaType.parse("multipart/form-data"), "YOUR_SCHOOL_ID"));
                Shared.logincatalogformmap.put("scm_item_id", RequestBody.create(MediaType.parse("multipart/form-data"), catalog_id + ""));

            showrequestsubmission();
        }
    }

    /**
     * Handles the file picker result. Each returned media file is turned into an attechfiledetail
     * and the list is passed to the adapter only when at least one file came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, a cancelled picker or no data are ignored.
        if (requestCode == FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null)
        {
            // Collect the picked files
            mediaFiles.clear();
            attechfiledetailsarr = new ArrayList<>();
            mediaFiles.addAll(data.getParcelableArrayListExtra("MEDIA_FILES"));
            for (int j = 0 ; j < mediaFiles.size() ; j++)
            {
                attechfiledetail attechfiledetail = new attechfiledetail();
                String spath = mediaFiles.get(j).getPath();
                attechfiledetail.setFilespath(spath);
                File sfile = new File(spath);
                // The file name is the text after the last slash, so "/a/b/photo.jpg" gives
                // "photo.jpg".
                String filename = spath.substring(spath.lastIndexOf("/")+1);
                attechfiledetail.setAttechid("");
                attechfiledetail.setFilename(filename);
                // The modified time is stored as millisecond text; File.lastModified returns 0
                // when the file does not exist, giving "0".
                attechfiledetail.setFilecreate(sfile.lastModified()+"");
                attechfiledetailsarr.add(attechfiledetail);
            }
            if (attechfiledetailsarr.size() > 0)
            {
                // Uses catalogFormAdapter directly, so the picker result depends on the form
                // adapter already being set.
                catalogFormAdapter.setfile(attechfiledetailsarr);
            }
        }
    }


    /**
     * Created once on first use and reused afterwards, so repeated loading calls share a single
     * spinner.
     */
    ProgressDialog progressDialog;
    /**
     * Shows the existing dialog if it is hidden. Otherwise it creates a non-cancelable spinner on
     * Shared.activity, which onCreate sets to this activity before any call can reach here.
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
     * Dismisses only when the dialog exists and is showing, so calling it with no spinner up does
     * nothing.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Holds the raw availability body for the duration of the callback's processing loop.
     */
    List<EventAvailabilityResponse> eventavailabilitylist;
    /**
     * Formats both dates as yyyy-MM-dd and compares the strings. Because the format has fixed
     * width and zero padding, text order matches date order: today against tomorrow gives a
     * negative result and the same day gives zero. A null in either argument also returns zero,
     * the same as a same-day match.
     */
    public int compareToDay(Date date1, Date date2)
    {
        if (date1 == null || date2 == null) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date1).compareTo(sdf.format(date2));
    }
    /**
     * Returns 0 when d2 is strictly later than d1 and 1 otherwise, so equal times count as not
     * later. The callback keeps a slot only on 0.
     */
    public int compareToDaywithTime(Date d1, Date d2)
    {
        if (d2.after(d1)) {
            return 0;
        } else {
            return 1;
        }
    }

}
