/*
 * Shows one catalog item, taken from Shared.selectcatalogResponse, as a screen that previews its
 * attachment and collects a form for it. onCreate reads the intent extras, builds the audio player
 * and calls initview before choosing how to present the attachment: inline video, audio through
 * ExoPlayer, or a WebView page. If the item holds a booking attribute, initview first fetches slot
 * availability, trims it and stores it in Shared; the form adapter is only created after that
 * request ends. On submit, GetCatalogData checks each answer by field type, builds multipart
 * fields keyed by catalog and attribute id, and posts them. A single progress dialog spans page
 * loads and network calls.
 */
package com.cydania.cr.valralix.ui.cataloform;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.cydania.cr.coustomui.NestedScrollWebView;
import com.valralix.earstudio.retrofit.ApiClient;
import com.cydania.cr.gravitywealth.network.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogAttribute;
import com.cydania.cr.gravitywealth.network.response.eventavailabilitydata.EventAvailabilityResponse;
import com.cydania.cr.gravitywealth.network.response.eventavailabilitydata.Slot;
import com.cydania.cr.gravitywealth.network.response.successresponse;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.valralix.support.staticdata;
import com.cydania.cr.valralix.ui.cataloform.adapter.CatalogFormAdapter;
import com.cydania.cr.valralix.ui.register.contactdetails;
import com.cydania.cr.valralix.ui.webattechfile.WebActivity2;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.gson.JsonArray;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.ortiz.touchview.TouchImageView;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Registered as a View.OnClickListener; onClick tells its buttons apart by comparing view
 * references.
 */
public class CataLogFormView extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    TextView tv_header;
    LinearLayout ll_promotiontext,ll_attachment;
    RecyclerView rv_catalog;
    LinearLayoutManager linearLayoutManager;
    CatalogFormAdapter catalogFormAdapter;
    /**
     * Request code that onActivityResult checks before it reads a picked-file result; the
     * launching call has to use the same value.
     */
    private int FILE_REQUEST_CODE = 1;
    private ArrayList<MediaFile> mediaFiles = new ArrayList<MediaFile>();
    AppCompatTextView tv_promotion_text,tv_attachment_name,tv_promotion_text_title,tv_attachment_title;

    NestedScrollWebView wv_data;
    String promotiontext="";
    /**
     * Answers pulled from the adapter on submit; GetCatalogData reads each attribute's saved value
     * according to its field type.
     */
    List<CatalogAttribute> savecatalogdata;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    AppCompatButton btnsubmit,btn_viewdetails;
    TouchImageView imgpic;
    /**
     * Rebuilt on each file-picker result and then handed to the adapter; never appended to.
     */
    public ArrayList<attechfiledetail> attechfiledetailsarr;
    int stopPosition = -1;
    private Boolean playVideo1;
    RelativeLayout rl_mp3_play;
    SimpleExoPlayer exoPlayer;
    PlayerView exoPlayerView;

    VideoView videoView;
    /**
     * Set only by PlayAttahmentVideo, and guards every videoView.getPlayer() call in the lifecycle
     * and back handlers so that non-video attachments never touch that player.
     */
    Boolean playVideo=false;

    /**
     * Attachment file name from the selected catalog item; its extension picks the preview mode,
     * and onDestroy tests it again to know which player to stop.
     */
    String attachmentname="";

    /**
     * The default is replaced by the "showbutton" extra in onCreate; the submit button is shown
     * only when that value equals "1", ignoring case.
     */
    String showButton="1";
    /**
     * Raw availability list from the last booking response, before clashing and past slots are
     * filtered out.
     */
    List<EventAvailabilityResponse> eventavailabilitylist;



    /**
     * When the video player's display model is 1, back resets it to 0 and stays on this screen;
     * with any other model the player is stopped and the activity closes. Without a video
     * attachment, back just finishes.
     */
    @Override
    public void onBackPressed() {
        if(playVideo) {
            if (videoView.getPlayer().getDisplayModel() == 1) {
                videoView.getPlayer().setDisplayModel(0);
            } else {
                videoView.getPlayer().stop();
                finish();
            }
        }
        else {
            finish();
        }
    }


    /**
     * The inline video is stopped on every resume, so playback never continues by itself after the
     * screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (playVideo) {
            videoView.getPlayer().stop();

        }
    }

    /**
     * The player is stopped before the superclass pause runs, while the view is still attached.
     */
    @Override
    protected void onPause() {
        if(playVideo)
        {
            videoView.getPlayer().stop();
        }
        super.onPause();
    }

    /**
     * Same stop as in onPause, repeated so the player is halted even if the pause path was
     * skipped.
     */
    @Override
    protected void onStop() {
        if(playVideo)
        {
            videoView.getPlayer().stop();
        }
        super.onStop();
    }




    /**
     * Order matters here: exoPlayer has to exist before initview, which attaches it to
     * exoPlayerView, and Shared.activity has to be set before initview because any progress dialog
     * it opens uses that context. The "promotiontext" and "showbutton" extras are expected to be
     * present, since initview calls equalsIgnoreCase on both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cata_log_form_view);
        promotiontext=getIntent().getStringExtra("promotiontext");
        showButton=getIntent().getStringExtra("showbutton");
        // The audio player is built on every launch, whatever the attachment type, because
        // onDestroy releases it unconditionally.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
        Shared.activity = CataLogFormView.this;
        // The shared form map and parts are reset to null on each launch, so this screen starts
        // without any earlier values.
        Shared.logincatalogformmap=null;
        Shared.logincatalogformparts=null;
        // initview also starts the booking request or the adapter setup, so the form can fill in
        // while the attachment preview below is still being set up.
        initview();

        attachmentname=Shared.selectcatalogResponse.getAttachment_name();
        btn_viewdetails=(AppCompatButton)findViewById(R.id.btn_viewdetails);
        imgpic=(TouchImageView)findViewById(R.id.imgpic);
        // An empty name hides the whole attachment area and the video view; the WebView and audio
        // layout keep their layout defaults.
        if (attachmentname.equalsIgnoreCase(""))
        {
            ll_attachment.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            tv_attachment_name.setVisibility(View.GONE);
            tv_attachment_title.setVisibility(View.GONE);
        }
        else{
            // The video extensions are matched on the lower-cased name, so "CLIP.MP4" is treated
            // like "clip.mp4". Note that ".m4a" is routed here, to the video view, and not to the
            // audio player.
            if (attachmentname.toString().toLowerCase().endsWith(".mp4") || attachmentname.toString().toLowerCase().endsWith(".mov") || attachmentname.toString().toLowerCase().endsWith(".3gp") || attachmentname.toString().toLowerCase().endsWith(".m4v") || attachmentname.toString().toLowerCase().endsWith(".m4a"))
            {
                videoView.setVisibility(View.VISIBLE);
                rl_mp3_play.setVisibility(View.GONE);

                tv_attachment_name.setVisibility(View.GONE);
                btn_viewdetails.setVisibility(View.GONE);
                // PlayAttahmentVideo sets playVideo, which switches on the lifecycle stops for the
                // video player.
                PlayAttahmentVideo(attachmentname);
                wv_data.setVisibility(View.GONE);

            }
            else if (attachmentname.toString().toLowerCase().endsWith(".mp3")) {
                // Audio branch: only the ExoPlayer layout stays visible, and the source is the
                // local downloaded copy when Shared.checkFileDownload reports one, otherwise the
                // remote media path.
                rl_mp3_play.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                wv_data.setVisibility(View.GONE);
                btn_viewdetails.setVisibility(View.GONE);
                tv_attachment_name.setVisibility(View.GONE);

                String videourl="";
                if (Shared.checkFileDownload(CataLogFormView.this,attachmentname))
                {
                    videourl=Shared.getDownloadFilePath(CataLogFormView.this,attachmentname);
                }
                else {
                    videourl="https://media.catalog-demo.example/files/scm_pictures/"+attachmentname;
                }


                // The audio is only prepared and rewound to the start here; nothing in this class
                // calls play, so playback is left to the player view's controls.
                exoPlayer.prepare(buildMediaSource(Uri.parse(videourl)));
                exoPlayer.seekTo(0, 0);


            }
            else {
                rl_mp3_play.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                tv_attachment_name.setVisibility(View.GONE);
                wv_data.setVisibility(View.VISIBLE);
                String videourl="";
                // These extension checks are case-sensitive, unlike the video ones: "report.pdf"
                // is wrapped in the remote embedded document viewer URL, while "REPORT.PDF" falls
                // through to the direct-load branch. Documents always go through the remote path,
                // even when a downloaded copy exists.
                if(attachmentname.endsWith(".doc") || attachmentname.endsWith(".docx") || attachmentname.endsWith(".ppt") || attachmentname.endsWith(".pptx") || attachmentname.endsWith(".pdf") || attachmentname.endsWith(".txt")) {
                    videourl="https://docs.google.com/gview?embedded=true&url="+"https://media.catalog-demo.example/files/scm_pictures/"+attachmentname;
                }
                else {
                    // Other files, such as images, are loaded straight into the WebView, using the
                    // local copy when one has been downloaded.
                    if (Shared.checkFileDownload(CataLogFormView.this,attachmentname))
                    {
                        videourl=Shared.getDownloadFilePath(CataLogFormView.this,attachmentname);
                    }
                    else {
                        videourl="https://media.catalog-demo.example/files/scm_pictures/"+attachmentname;
                    }
                }
                // LoadData shows the spinner; myWebClient.onPageFinished hides it.
                LoadData(videourl);
            }
        }




    }


    /**
     * The spinner is shown before loadUrl, so the finish callback that dismisses it always has an
     * open dialog to close.
     */
    private void LoadData(String url) {
        startProDialog();
        wv_data.loadUrl(url);
    }


    /**
     * Plays the attachment in the inline video view, using a downloaded copy when one exists and
     * the remote media path otherwise.
     */
    private void PlayAttahmentVideo(String filename) {
        playVideo=true;
        String url="";
        if (Shared.checkFileDownload(this,filename))
        {
            url=Shared.getDownloadFilePath(this,filename);
        }
        else {
            url="https://media.catalog-demo.example/files/scm_pictures/"+filename;
        }
        // The full-screen mode is kept in landscape: setPortraitWhenFullScreen(false).
        videoView.getVideoInfo().setPortraitWhenFullScreen(false);
        videoView.setVideoPath(url);
        // The cover image is loaded by Glide from the same URL as the video, so the placeholder
        // comes from the media itself.
        Glide.with(videoView.getContext()).load(url).into(videoView.getCoverView());
    }


    /**
     * Binds the views, sets up the WebView and the list, fills the header and the promotion text,
     * and decides whether a booking availability request has to finish before the form adapter is
     * created.
     */
    private void initview() {
        tv_promotion_text_title = (AppCompatTextView) findViewById(R.id.tv_promotion_text_title);
        tv_attachment_title = (AppCompatTextView) findViewById(R.id.tv_attachment_title);
        rl_mp3_play=(RelativeLayout)findViewById(R.id.rl_mp3_play);
        exoPlayerView = (PlayerView) findViewById(R.id.exo_player_view);
        // White background behind the audio controls; the ExoPlayer created in onCreate is
        // attached on the next line.
        exoPlayerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        exoPlayerView.setPlayer(exoPlayer);

        wv_data = (NestedScrollWebView) findViewById(R.id.wv_data);
        // Every navigation inside the page goes through myWebClient, which keeps it in this
        // WebView and drives the spinner.
        wv_data.setWebViewClient(new myWebClient());
        wv_data.getSettings().setJavaScriptEnabled(true);
        wv_data.getSettings().setBuiltInZoomControls(false);
        wv_data.getSettings().setSupportZoom(true);
        // JavaScript can open windows, and the built-in zoom controls end up enabled because this
        // later call overrides the earlier false.
        wv_data.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_data.getSettings().setBuiltInZoomControls(true);
        rlback = (RelativeLayout) findViewById(R.id.rlback);

        tv_header = (TextView) findViewById(R.id.tv_header);
        videoView = (VideoView) findViewById(R.id.video_view);
        ll_attachment = (LinearLayout) findViewById(R.id.ll_attachment);
        rv_catalog = (RecyclerView) findViewById(R.id.rv_catalog);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_catalog.setLayoutManager(linearLayoutManager);

        tv_promotion_text = (AppCompatTextView) findViewById(R.id.tv_promotion_text);
        ll_promotiontext = (LinearLayout) findViewById(R.id.ll_promotiontext);
        tv_attachment_name = (AppCompatTextView) findViewById(R.id.tv_attachment_name);

        // An empty promotion text hides its whole block; otherwise the text is shown under a title
        // built from the item name.
        if (promotiontext.equalsIgnoreCase("")) {
            ll_promotiontext.setVisibility(View.GONE);
        } else {
            ll_promotiontext.setVisibility(View.VISIBLE);
            tv_promotion_text.setText(promotiontext);
        }

        btnsubmit=(AppCompatButton)findViewById(R.id.btnsubmit);
        // Only the exact value "1" (any case) shows the submit button; any other non-null value
        // hides it.
        if (showButton.equalsIgnoreCase("1"))
        {
            btnsubmit.setVisibility(View.VISIBLE);
        }
        else {
            btnsubmit.setVisibility(View.GONE);
        }
        String name=Shared.selectcatalogResponse.getName();

        tv_header.setText(name);
        tv_promotion_text_title.setText("Brief details of  "+name);

        // Scans the attributes for the first booking type. bookdtype keeps the matched type, so
        // the staff list below can tell specific-staff booking apart from the other two.
        String bookdtype="";
        Boolean isbooking=false;
        // The loop stops at the first booking attribute found; any later booking attributes do not
        // affect which staff ids are requested.
        for (int j=0;j<Shared.selectcatalogResponse.getAttributes().size();j++)
        {

            if (Shared.selectcatalogResponse.getAttributes().get(j).getFieldType().equalsIgnoreCase("single_booking"))
            {
                bookdtype=Shared.selectcatalogResponse.getAttributes().get(j).getFieldType();
                isbooking=true;
                break;
            }
            else  if (Shared.selectcatalogResponse.getAttributes().get(j).getFieldType().equalsIgnoreCase("multiple_booking"))
            {
                bookdtype=Shared.selectcatalogResponse.getAttributes().get(j).getFieldType();
                isbooking=true;
                break;
            }
            else  if (Shared.selectcatalogResponse.getAttributes().get(j).getFieldType().equalsIgnoreCase("specific_staff_booking"))
            {
                bookdtype=Shared.selectcatalogResponse.getAttributes().get(j).getFieldType();
                isbooking=true;
                break;
            }

        }

        // Booking items wait for the availability call, whose callbacks create the adapter; all
        // other items get their adapter at once.
        if (isbooking)
        {
            // The request spans today through the last day of the current month. Calendar.MONTH is
            // zero-based, hence the +1: month field 2 becomes 3.
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            int currnetmonth = calendar.get(Calendar.MONTH) + 1;
            int today = calendar.get(Calendar.DAY_OF_MONTH);
            int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int currentyear = calendar.get(Calendar.YEAR);

            // The parts are joined without zero padding, so month 3, day 5 is written as "-3-5"
            // and not "-03-05".
            String fromdate = currentyear + "-" + currnetmonth + "-" + today;
            String todate = currentyear + "-" + currnetmonth + "-" + day;

            // A fresh JsonArray of staff user ids is stored in Shared and sent as "staff_ids" in
            // the request body.
            Shared.staff_array = new JsonArray();
            // Specific-staff booking sends only the first entry of Shared.BookStaffList, so that
            // list must not be empty; the other booking types send every staff id in it.
            if (bookdtype.equalsIgnoreCase("specific_staff_booking"))
            {
                Shared.staff_array.add(Shared.BookStaffList.get(0).getUserId());
            }
            else {
                Shared.staff_array = new JsonArray();
                for (int i = 0; i < Shared.BookStaffList.size(); i++) {
                    Shared.staff_array.add(Shared.BookStaffList.get(i).getUserId());
                }
            }

            String schoolid="YOUR_SCHOOL_ID";
            call_GetBookEvent(fromdate,schoolid,todate);

        }
        else
        {
            // Non-booking items skip availability and get their form right away.
            setAdapterData();
        }
        tv_attachment_name.setOnClickListener(this);

    }

    /**
     * Creates the form adapter from the selected item's attributes. Submit and file picking both
     * need this adapter, and for booking items it only exists once the availability call has
     * ended.
     */
    private void setAdapterData()
    {

        // The item click listener is empty; the adapter keeps the answers itself, and they are
        // read back later with getSaveData.
        catalogFormAdapter = new CatalogFormAdapter(CataLogFormView.this, Shared.selectcatalogResponse.getAttributes(), new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });

        rv_catalog.setAdapter(catalogFormAdapter);



    }


    /**
     * Fetches slot availability for the staff in Shared.staff_array over the given date range.
     * Days are stored in Shared.eventAvailabilityResponse, keeping only non-clashing slots (and,
     * for today, only slots that have not yet started), and the day numbers that still have slots
     * go to Shared.myeventavailable.
     */
    private void call_GetBookEvent(String fromdate, String schoolid, final String todate)
    {
        // Reset before the request, so a failed or non-200 call leaves an empty list and not stale
        // days.
        Shared.eventAvailabilityResponse = new ArrayList<EventAvailabilityResponse>();
        try
        {
            // The request body is a JSON string with from_date, school_id, staff_ids and to_date.
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("from_date",fromdate);
            jsonObject.put("school_id",schoolid);
            jsonObject.put("staff_ids",Shared.staff_array);
            jsonObject.put("to_date",todate);
            startProDialog();
            // The spinner opened just before is closed in onResponse and in onFailure.
            apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
            Call<List<EventAvailabilityResponse>> call = apiService.eventavailability("YOUR_API_KEY", "api/v1/apt_event/availability",jsonObject.toString());
            call.enqueue(new Callback<List<EventAvailabilityResponse>>() {
                @Override
                public void onResponse(Call<List<EventAvailabilityResponse>> call, Response<List<EventAvailabilityResponse>> response) {
                    stopProDialog();
                    // On a non-200 code, the shared lists stay empty, yet the adapter is still
                    // created below.
                    if (response.code() == 200) {
                        Date date=new Date();
                        eventavailabilitylist=new ArrayList<>();
                        eventavailabilitylist=response.body();

                        // Each day's slots are rebuilt into slotList and written back into the
                        // same response object, which is then added to the shared list.
                        for (int i=0;i<eventavailabilitylist.size();i++)
                        {
                            List<Slot> slotList=new ArrayList<>();
                            EventAvailabilityResponse eventAvailabilityResponse = new EventAvailabilityResponse();
                            eventAvailabilityResponse=eventavailabilitylist.get(i);
                            // The day is parsed as yyyy-MM-dd and compared to now by calendar date
                            // only; 0 means it falls on today.
                            Date d =Shared.stringtodate( eventAvailabilityResponse.getForDate() ,"yyyy-MM-dd");
                            int equalDate=compareToDay(date,d);
                            for (int j=0;j<eventavailabilitylist.get(i).getSlots().size();j++)
                            {
                                // Slots with a non-zero clash value are always dropped.
                                if (eventAvailabilityResponse.getSlots().get(j).getClash()==0)
                                {
                                    // Slots on other days are kept as they are; today's slots get
                                    // an extra check against the current time.
                                    if (equalDate==0)
                                    {
                                        // Joins the day and the slot start time, for example day
                                        // plus "14:30:00", and keeps the slot only if that moment
                                        // is after now, as compareToDaywithTime returns 0 in that
                                        // case.
                                        Date d3 =Shared.stringtodate( eventAvailabilityResponse.getForDate() +" "+eventAvailabilityResponse.getSlots().get(j).getFromTime(),"yyyy-MM-dd HH:mm:ss");
                                        int equalDatetime=compareToDaywithTime(date,d3);
                                        if (equalDatetime==0)
                                        {
                                            slotList.add(eventAvailabilityResponse.getSlots().get(j));
                                        }
                                    }
                                    else {
                                        slotList.add(eventAvailabilityResponse.getSlots().get(j));
                                    }
                                }
                            }
                            eventAvailabilityResponse.setSlots(slotList);
                            Shared.eventAvailabilityResponse.add(eventAvailabilityResponse);
                        }
                        // Collects the day-of-month numbers of days that still have at least one
                        // slot.
                        Shared.myeventavailable = new ArrayList<>();
                        for (int i = 0; i < Shared.eventAvailabilityResponse.size(); i++) {
                            if (Shared.eventAvailabilityResponse.get(i).getSlots().size() > 0) {

                                // The third dash-separated segment of the for-date is the day, so
                                // a for-date ending in "-07" adds 7.
                                String data[] = Shared.eventAvailabilityResponse.get(i).getForDate().split("-");
                                if (data != null)
                                {
                                    Shared.myeventavailable.add(Integer.parseInt(data[2]));
                                }
                            }
                        }

                    }
                    // Runs whatever the response code, so the form always appears once the request
                    // ends.
                    setAdapterData();
                }

                @Override
                public void onFailure(Call<List<EventAvailabilityResponse>> call, Throwable t) {

                    // Only IOException failures show the connection toast; the form is built and
                    // the spinner closed in every failure case.
                    if (t instanceof IOException) {
                        Toast.makeText(CataLogFormView.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                    setAdapterData();
                    stopProDialog();
                }
            });

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }



    /**
     * Handles the back area, the attachment name link and the submit button, matched by view
     * reference.
     */
    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        }
        else if (v==tv_attachment_name)
        {
            // The link always opens the remote media path, never a local copy, passing the URL and
            // the title to WebActivity2 through Shared strings.
            String videourl="https://media.catalog-demo.example/files/scm_pictures/"+attachmentname;
            Shared.setString("webURL",videourl);
            Shared.setString("webPagetitle",attachmentname);
            Intent i = new Intent(CataLogFormView.this, WebActivity2.class);
            startActivity(i);
        }
        else  if (v==btnsubmit)
        {
            // Submit does nothing until the adapter exists; for booking items that means until
            // availability has loaded.
            if (catalogFormAdapter!=null)
            {
                savecatalogdata=catalogFormAdapter.getSaveData();
                GetCatalogData(savecatalogdata);
            }
        }
    }



    /**
     * Shows a non-cancelable dialog with three choices: cancel closes this screen, the contact
     * details choice opens the contactdetails screen, and login sets staticdata.calllogincatalog
     * before opening LoginActivity.
     */
    private void showrequestsubmission() {
        final Dialog dialog = new Dialog(CataLogFormView.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With setCancelable(false), back and outside touches are ignored; only the three options
        // act on it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_requestsubmission);
        AppCompatTextView tv_give_your_contact_details = (AppCompatTextView) dialog.findViewById(R.id.tv_give_your_contact_details);
        AppCompatTextView tv_login = (AppCompatTextView) dialog.findViewById(R.id.tv_login);
        AppCompatTextView    tv_cancel = (AppCompatTextView) dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_give_your_contact_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CataLogFormView.this, contactdetails.class);
                startActivity(i);
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before LoginActivity starts, so that screen can see it when it
                // opens.
                staticdata.calllogincatalog = true;
                Intent i = new Intent(CataLogFormView.this, LoginActivity.class);
                startActivity(i);
            }
        });

        dialog.show();

    }


    /**
     * Checks the answers in order and turns them into multipart form fields keyed
     * "cia_<catalogId>_<attributeId>", plus file parts for uploads. The first failed check shows a
     * toast and stops the loop; since isValid is then false, nothing is sent and the partly filled
     * map is discarded. When every check passes, contact fields from Shared are added and the lead
     * is posted.
     */
    private void GetCatalogData(List<CatalogAttribute> savecatalogdata) {
       int catalogid= Shared.selectcatalogResponse.getId();
        // Prefix shared by all answer keys: catalog id 12 and attribute id 5 give "cia_12_5".
        String key="cia_"+catalogid+"_";

        // Text answers go into map as named parts; uploaded files go into parts as file parts.
        // Both are passed to the same request.
        Map<String, RequestBody> map = new HashMap<String, RequestBody>();
        List<MultipartBody.Part> parts = new ArrayList<>();
        Boolean isValid=true;
        // Field types not listed below are ignored and add nothing to the request.
        for (int i = 0; i < savecatalogdata.size(); i++) {
            if(savecatalogdata.get(i).getFieldType().equalsIgnoreCase("single_line_text"))
            {

                // A mandatory text field fails only on an exact empty string; an optional one is
                // sent even when empty.
                if (savecatalogdata.get(i).getIsMandatory()==1)
                {
                    if (savecatalogdata.get(i).getSinglelinevalue().equalsIgnoreCase(""))
                    {
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                        isValid=false;
                        break;
                    }
                    else {

                        map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getSinglelinevalue()));
                    }
                }
                else {
                    map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getSinglelinevalue()));
                }
            }
            else if(savecatalogdata.get(i).getFieldType().equalsIgnoreCase("multi_line_text"))
            {
                if (savecatalogdata.get(i).getIsMandatory()==1)
                {
                    if (savecatalogdata.get(i).getMultilinevalue().equalsIgnoreCase(""))
                    {
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                        isValid=false;
                        break;
                    }
                    else {
                        map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getMultilinevalue()));
                    }
                }
                else {
                    map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getMultilinevalue()));
                }
            }
            else if(savecatalogdata.get(i).getFieldType().equalsIgnoreCase("options_dropdown"))
            {
                if (savecatalogdata.get(i).getIsMandatory()==1)
                {
                    if (savecatalogdata.get(i).getDropdownvalue().equalsIgnoreCase(""))
                    {
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                        isValid=false;
                        break;
                    }
                    else {
                        map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getDropdownvalue()));
                    }
                }
                else {
                    map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getDropdownvalue()));
                }
            }
            else if(savecatalogdata.get(i).getFieldType().equalsIgnoreCase("options_checkbox"))
            {
                // A mandatory checkbox field fails when there is no selection list or when that
                // list is empty.
                if (savecatalogdata.get(i).getIsMandatory()==1)
                {
                    if (savecatalogdata.get(i).getChecksavedata()==null)
                    {
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                        isValid=false;
                        break;
                    }
                    else {

                        // A list that exists but has nothing ticked still passes and sends no
                        // entries for the field.
                        if(savecatalogdata.get(i).getChecksavedata().size()>0)
                        {
                            for (int j=0;j<savecatalogdata.get(i).getChecksavedata().size();j++)
                            {

                                if(savecatalogdata.get(i).getChecksavedata().get(j).getCheckitem())
                                {
                                    // Each ticked option is sent under its index in the full
                                    // option list, so ticking options 0 and 2 sends "[0]" and
                                    // "[2]", with no "[1]".
                                    map.put(key+savecatalogdata.get(i).getId()+"["+j+"]", RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getChecksavedata().get(j).getName()));

                                }
                            }
                        }
                        else {
                            Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                            isValid=false;
                            break;
                        }



                    }
                }
                else {


                    if (savecatalogdata.get(i).getChecksavedata()!=null)
                    {
                        for (int j=0;j<savecatalogdata.get(i).getChecksavedata().size();j++)
                        {
                            if(savecatalogdata.get(i).getChecksavedata().get(j).getCheckitem())
                            {
                                map.put(key+savecatalogdata.get(i).getId()+"["+j+"]", RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getChecksavedata().get(j).getName()));

                            }
                        }
                    }

                }

            }
            else if(savecatalogdata.get(i).getFieldType().equalsIgnoreCase("options_radio"))
            {
                // A mandatory radio field fails when nothing is chosen; an optional one is skipped
                // when nothing is chosen, and otherwise the chosen option's name is sent.
                if (savecatalogdata.get(i).getIsMandatory()==1)
                {
                    if (savecatalogdata.get(i).getRadiosavedata()==null)
                    {
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                        isValid=false;
                        break;
                    }
                    else {
                        map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getRadiosavedata().getName()));
                    }
                }
                else {
                   if (savecatalogdata.get(i).getRadiosavedata()!=null)
                   {
                       map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), savecatalogdata.get(i).getRadiosavedata().getName()));
                   }
                }
            }
            else if(savecatalogdata.get(i).getFieldType().equalsIgnoreCase("toggle_switch"))
            {
                // The switch value is converted to a string and sent the same way whether or not
                // the field is mandatory.
                if (savecatalogdata.get(i).getIsMandatory()==1)
                {
                    map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), ""+savecatalogdata.get(i).getSwitchvalue()));
                }
                else {
                    map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), ""+savecatalogdata.get(i).getSwitchvalue()));
                }

            }
            else if(savecatalogdata.get(i).getFieldType().equalsIgnoreCase("date_time"))
            {
                if (savecatalogdata.get(i).getIsMandatory()==1)
                {
                    if (savecatalogdata.get(i).getDatetimevalue().equalsIgnoreCase(""))
                    {
                        // When there is no help text, the toast falls back to "Select " plus the
                        // field label.
                        if (savecatalogdata.get(i).getAttributeHelpText1().equalsIgnoreCase(""))
                        {
                            Toast.makeText(getApplicationContext(),"Select "+savecatalogdata.get(i).getAttributeLabel(), Toast.LENGTH_LONG).show();
                            isValid=false;
                            break;
                        }
                        else {
                            Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                            isValid=false;
                            break;
                        }

                    }
                    else {
                        map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), ""+savecatalogdata.get(i).getDatetimevalue()));
                    }
                }
                else {
                    map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), ""+savecatalogdata.get(i).getDatetimevalue()));
                }
            }
            else if(savecatalogdata.get(i).getFieldType().equalsIgnoreCase("date_only"))
            {
                if (savecatalogdata.get(i).getIsMandatory()==1)
                {
                    if (savecatalogdata.get(i).getDatevalue().equalsIgnoreCase(""))
                    {
                        if (savecatalogdata.get(i).getAttributeHelpText1().equalsIgnoreCase(""))
                        {
                            Toast.makeText(getApplicationContext(),"Select "+savecatalogdata.get(i).getAttributeLabel(), Toast.LENGTH_LONG).show();
                            isValid=false;
                            break;
                        }
                        else {
                            Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                            isValid=false;
                            break;
                        }

                    }
                    else {
                        map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), ""+savecatalogdata.get(i).getDatevalue()));
                    }
                }
                else {
                    map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), ""+savecatalogdata.get(i).getDatevalue()));
                }
            }
            else if(savecatalogdata.get(i).getFieldType().equalsIgnoreCase("time_only"))
            {
                if (savecatalogdata.get(i).getIsMandatory()==1)
                {
                    if (savecatalogdata.get(i).getTimevalue().equalsIgnoreCase(""))
                    {
                        if (savecatalogdata.get(i).getAttributeHelpText1().equalsIgnoreCase(""))
                        {
                            Toast.makeText(getApplicationContext(),"Select "+savecatalogdata.get(i).getAttributeLabel(), Toast.LENGTH_LONG).show();
                            isValid=false;
                            break;
                        }
                        else {
                            Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                            isValid=false;
                            break;
                        }

                    }
                    else {
                        map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), ""+savecatalogdata.get(i).getTimevalue()));
                    }
                }
                else {
                    map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), ""+savecatalogdata.get(i).getTimevalue()));
                }
            }
            else if(savecatalogdata.get(i).getFieldType().equalsIgnoreCase("number_range"))
            {
                if (savecatalogdata.get(i).getIsMandatory()==1)
                {
                    // fieldOptions is read as "min,max". With exactly two parts, the value must
                    // lie strictly between them: for "0,10", 5 passes while 0 and 10 fail. Any
                    // other number of parts skips the check, and the value is sent.
                    String[] data = savecatalogdata.get(i).getFieldOptions().toString().split(",");
                    if (data != null)
                    {
                        if (data.length == 2) {

                            int min = Integer.parseInt(data[0]);
                            int max = Integer.parseInt(data[1]);
                            int seekbarvalue = savecatalogdata.get(i).getSeekbarvalue();
                            // Both bounds are exclusive, so a slider sitting at either end rejects
                            // a mandatory field.
                            if (min<seekbarvalue && max>seekbarvalue)
                            {
                                map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), ""+savecatalogdata.get(i).getSeekbarvalue()));
                            }
                            else {
                                Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                                isValid=false;
                                break;
                            }

                        }
                        else {
                            map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), ""+savecatalogdata.get(i).getSeekbarvalue()));
                        }
                    }
                    else {
                        map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), ""+savecatalogdata.get(i).getSeekbarvalue()));
                    }
                }
                else {
                    map.put(key+savecatalogdata.get(i).getId(), RequestBody.create(MediaType.parse("multipart/form-data"), ""+savecatalogdata.get(i).getSeekbarvalue()));
                }
            }
            else if(savecatalogdata.get(i).getFieldType().equalsIgnoreCase("doc_upload"))
            {
                if (savecatalogdata.get(i).getIsMandatory()==1)
                {
                    // A mandatory upload fails when there is no file list or when it is empty; an
                    // optional upload sends whatever files are listed.
                    if (savecatalogdata.get(i).getAttechfiledetailsarr()==null)
                    {
                        Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                        isValid=false;
                        break;
                    }
                    else {
                        if (savecatalogdata.get(i).getAttechfiledetailsarr().size()>0)
                        {
                            for (int j=0;j<savecatalogdata.get(i).getAttechfiledetailsarr().size();j++)
                            {
                                File file = new File(savecatalogdata.get(i).getAttechfiledetailsarr().get(j).getFilespath());
                                RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
                                parts.add(MultipartBody.Part.createFormData(key+savecatalogdata.get(i).getId()+"[]", file.getName(), requestFile));
                            }
                        }
                        else {
                            Toast.makeText(getApplicationContext(),savecatalogdata.get(i).getAttributeHelpText1(), Toast.LENGTH_LONG).show();
                            isValid=false;
                            break;
                        }

                    }
                }
                else {
                    if (savecatalogdata.get(i).getAttechfiledetailsarr()!=null)
                    {
                        for (int j=0;j<savecatalogdata.get(i).getAttechfiledetailsarr().size();j++)
                        {
                            File file = new File(savecatalogdata.get(i).getAttechfiledetailsarr().get(j).getFilespath());

                            RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
                            parts.add(MultipartBody.Part.createFormData(key+savecatalogdata.get(i).getId()+"[]", file.getName(), requestFile));

                        }
                    }
                }

            }
            else if(savecatalogdata.get(i).getFieldType().equalsIgnoreCase("single_booking"))
            {
                // Booking fields are always checked, whatever getIsMandatory returns; an empty
                // booking time stops the submit.
                if (savecatalogdata.get(i).getBookdatetime().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please select required field.", Toast.LENGTH_LONG).show();
                    isValid=false;
                    break;
                } else {

                    String singleid=""+savecatalogdata.get(i).getId();
                    String s = key+singleid+"_";
                    // Single booking sends this fixed staff value instead of a selected staff
                    // member.
                    String staffid = "YOUR_STAFF_ID";
                    String appointment_start = savecatalogdata.get(i).getBookdatetime();
                    // The end time is the start plus the item's appointment duration in minutes: a
                    // 10:00:00 start with a duration of 30 gives 10:30:00.
                    long duration = Shared.selectcatalogResponse.getAppointmentDuration();
                    Date finalD = Shared.stringtodate(savecatalogdata.get(i).getBookdatetime(), "yyyy-MM-dd HH:mm:ss");
                    // TimeUnit converts the minutes to milliseconds before they are added to the
                    // parsed start, so crossing midnight moves to the next day.
                    finalD.setTime(finalD.getTime() + TimeUnit.MINUTES.toMillis(duration));
                    String appointment_end = Shared.datetostring(finalD, "yyyy-MM-dd HH:mm:ss");
                    map.put(s+"staff_id", RequestBody.create(MediaType.parse("multipart/form-data"), staffid));
                    map.put(s+"appointment_start", RequestBody.create(MediaType.parse("multipart/form-data"), appointment_start));
                    map.put(s+"appointment_end", RequestBody.create(MediaType.parse("multipart/form-data"), appointment_end));
                }
            }
            else if(savecatalogdata.get(i).getFieldType().equalsIgnoreCase("multiple_booking"))
            {
                if (savecatalogdata.get(i).getBookdatetime().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please select required field.", Toast.LENGTH_LONG).show();
                    isValid=false;
                    break;
                } else {

                    String singleid=""+savecatalogdata.get(i).getId();
                    String s = key+singleid+"_";
                    String staffid = "YOUR_STAFF_ID";
                    String appointment_start = savecatalogdata.get(i).getBookdatetime();
                    long duration = Shared.selectcatalogResponse.getAppointmentDuration();
                    Date finalD = Shared.stringtodate(savecatalogdata.get(i).getBookdatetime(), "yyyy-MM-dd HH:mm:ss");
                    finalD.setTime(finalD.getTime() + TimeUnit.MINUTES.toMillis(duration));
                    String appointment_end = Shared.datetostring(finalD, "yyyy-MM-dd HH:mm:ss");
                    map.put(s+"staff_id", RequestBody.create(MediaType.parse("multipart/form-data"), staffid));
                    map.put(s+"appointment_start", RequestBody.create(MediaType.parse("multipart/form-data"), appointment_start));
                    map.put(s+"appointment_end", RequestBody.create(MediaType.parse("multipart/form-data"), appointment_end));
                }
            }
            else if(savecatalogdata.get(i).getFieldType().equalsIgnoreCase("specific_staff_booking"))
            {
                // Specific-staff booking needs both a chosen staff id and a time; it checks the
                // staff id first, then the time.
                if (savecatalogdata.get(i).getBookstaffid().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please select required field.", Toast.LENGTH_LONG).show();
                    isValid=false;
                    break;
                } else {
                    if (savecatalogdata.get(i).getBookdatetime().equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(), "Please select required field.", Toast.LENGTH_LONG).show();
                        isValid=false;
                        break;
                    } else {

                        String singleid=""+savecatalogdata.get(i).getId();
                        String s = key+singleid+"_";
                        // Unlike the other booking types, the chosen staff id is sent here.
                        String staffid = savecatalogdata.get(i).getBookstaffid();
                        String appointment_start = savecatalogdata.get(i).getBookdatetime();
                        long duration = Shared.selectcatalogResponse.getAppointmentDuration();
                        Date finalD = Shared.stringtodate(savecatalogdata.get(i).getBookdatetime(), "yyyy-MM-dd HH:mm:ss");
                        finalD.setTime(finalD.getTime() + TimeUnit.MINUTES.toMillis(duration));
                        String appointment_end = Shared.datetostring(finalD, "yyyy-MM-dd HH:mm:ss");
                        map.put(s+"staff_id", RequestBody.create(MediaType.parse("multipart/form-data"), staffid));
                        map.put(s+"appointment_start", RequestBody.create(MediaType.parse("multipart/form-data"), appointment_start));
                        map.put(s+"appointment_end", RequestBody.create(MediaType.parse("multipart/form-data"), appointment_end));
                    }
                }
            }
        }

        // Contact details come from Shared strings stored earlier; the catalog id is added as
        // scm_item_id.
        if (isValid) {

            String clientId = Shared.getString("appuserId");
            String leadOwner = "YOUR_STAFF_ID";
            String MobileNumber = Shared.getString("Phone");
            String EmailAddress = Shared.getString("EmailAddress");
            String FirstName = Shared.getString("FirstName");
            String LastName = Shared.getString("LastName");
            String schoolid = Shared.getString("schoolId");


            map.put("client_id", RequestBody.create(MediaType.parse("multipart/form-data"), clientId));
            map.put("lead_owner", RequestBody.create(MediaType.parse("multipart/form-data"), leadOwner));
            map.put("mobile_number", RequestBody.create(MediaType.parse("multipart/form-data"), MobileNumber));
            map.put("personal_email_id", RequestBody.create(MediaType.parse("multipart/form-data"), EmailAddress));
            map.put("primary_contact_first_name", RequestBody.create(MediaType.parse("multipart/form-data"), FirstName));
            map.put("primary_contact_last_name", RequestBody.create(MediaType.parse("multipart/form-data"), LastName));
            map.put("school_id", RequestBody.create(MediaType.parse("multipart/form-data"), schoolid));
            map.put("scm_item_id", RequestBody.create(MediaType.parse("multipart/form-data"), ""+catalogid));

            // The spinner covers the upload; both callbacks close it.
            startProDialog();
            apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
            Call<successresponse> call = apiService.uploadCatalogData("YOUR_API_KEY", "api/v1/scm_service_request/create_lead", map, parts);
            call.enqueue(new Callback<successresponse>() {
                @Override
                public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                    stopProDialog();
                    // A 200 whose body reports no error confirms the request and closes the
                    // screen; a 200 with the error flag set leaves the screen open with no
                    // message.
                    if (response.code() == 200) {
                        if (!response.body().getError()) {
                            Toast.makeText(getApplicationContext(),"Your request has been received. Your can view the up to date progress in the list of your purchases.",Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } else if (response.body() != null) {
                        // For other codes, the server message is shown only when the body could be
                        // read.
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<successresponse> call, Throwable t) {
                    // A failed upload only hides the spinner, so the user can press submit again.
                    stopProDialog();

                }
            });
        }
    }


    /**
     * Turns a file-picker result into attachment details and hands them to the form adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, empty intents and other request codes are ignored.
        if (requestCode == FILE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            mediaFiles.clear();
            attechfiledetailsarr=new ArrayList<>();
            // The picked files replace any earlier selection, since mediaFiles is cleared first.
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra("MEDIA_FILES"));
            for (int i=0;i<mediaFiles.size();i++) {
                attechfiledetail attechfiledetail=new attechfiledetail();
                String filepath=mediaFiles.get(i).getPath();
                attechfiledetail.setFilespath(filepath);
                File file = new File(filepath);
                // The name is the text after the last "/": "/sdcard/a/b.pdf" gives "b.pdf".
                String filename=filepath.substring(filepath.lastIndexOf("/")+1);
                attechfiledetail.setAttechid("");
                attechfiledetail.setFilename(filename);
                // Stored as the last-modified time in milliseconds, written as a string;
                // File.lastModified gives 0 for a missing file.
                attechfiledetail.setFilecreate(""+file.lastModified());
                attechfiledetailsarr.add(attechfiledetail);
            }
            // An empty pick leaves the adapter's current files unchanged.
            if (attechfiledetailsarr.size()>0) {
               catalogFormAdapter.setfile(attechfiledetailsarr);
            }

        }
    }


    /**
     * Shows the single shared progress dialog, creating it the first time with Shared.activity as
     * its context. Calls can repeat, because an open dialog is not shown twice.
     */
    public void startProDialog() {
        // if the prodialog is already visible,then do nothing
        if (progressDialog != null) {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } else {
            // Created once and reused afterwards; it is non-cancelable, so only stopProDialog
            // closes it.
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

    }

    /**
     * Safe to call repeatedly or before any dialog exists; it only dismisses an open dialog.
     */
    public void stopProDialog() {
        if ((progressDialog != null)
                && (progressDialog.isShowing())) {
            progressDialog.dismiss();
        }
    }

    /**
     * Compares two dates by calendar day alone, comparing their "yyyy-MM-dd" strings. The result
     * is 0 for the same day, and its sign follows string order, which matches date order because
     * the fields have fixed width.
     */
    public int compareToDay(Date comDate, Date todayDate) {
        if (comDate != null && todayDate != null) {
            SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd");
            return sdfd.format(comDate).compareTo(sdfd.format(todayDate));
        }
        // A null date on either side also counts as 0, the same as the same day.
        return 0;
    }


    /**
     * Returns 0 when the second date is strictly after the first, and 1 when it is equal or
     * earlier; the booking filter passes now first and the slot start second.
     */
    public int compareToDaywithTime(Date comDate, Date todayDate) {


        if (todayDate.after(comDate)) {
            return 0;
        } else {
            return 1;
        }

    }


    /**
     * Builds a progressive media source for the audio URL or file path, using the default
     * extractors and the user agent "ua".
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorMediaSource(uri, new DefaultDataSourceFactory(getApplicationContext(), "ua"), new DefaultExtractorsFactory(), null, null);
    }


    /**
     * Stops whichever player the attachment used, then always releases the ExoPlayer made in
     * onCreate, before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        // The video player is only stopped when it is playing.
        if (attachmentname.toString().toLowerCase().endsWith(".mp4") || attachmentname.toString().toLowerCase().endsWith(".mov") || attachmentname.toString().toLowerCase().endsWith(".3gp") || attachmentname.toString().toLowerCase().endsWith(".m4v") || attachmentname.toString().toLowerCase().endsWith(".m4a"))
        {
            if (videoView.getPlayer().isPlaying()) {
                videoView.getPlayer().stop();
            }
        }
        else if (attachmentname.toString().toLowerCase().endsWith("mp3")) {

            // This check matches any name ending in "mp3", even without a dot.
            exoPlayer.stop();
        }
        exoPlayer.release();
        super.onDestroy();
    }

    /**
     * Keeps all link navigation inside the WebView and ties the progress dialog to page loads.
     */
    public class myWebClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each clicked link opens the spinner and loads in this same WebView; returning true
            // stops the system from handing the URL to another app.
            startProDialog();
            view.loadUrl(url);
            return true;
        }

        /**
         * Page finish closes the spinner opened by LoadData or by a link click.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            stopProDialog();
        }
    }
}
