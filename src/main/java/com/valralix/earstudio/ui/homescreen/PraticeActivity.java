/*
 * Runs a question-by-question practice session for one assignment: it loads assignment data,
 * narrows it to the assignment held in Shared.cur_assignmentdatadata, shows each question as
 * either multiple choice or free text, saves each answer to the server and finally submits the
 * whole assignment. Loading runs Call_AssignmentData, then setAssignMentData, getAssignmentPos,
 * Call_Assignment_Que_Ans, setAssignmentdata and setquestion in that order. Position state lives
 * in static Shared fields (qad_assignmentpos, qad_assignment_que_pos, assignmentdatadata,
 * assignmentAnswer), so navigation, display and submission all index the same shared lists.
 * Answering goes from the submit card through an optional attachment upload to a "saved" answer
 * request; success simulates the next button, and past the last question a "submitted" request
 * ends the session with a success dialog. Question attachments open in an in-page WebView overlay
 * that can be zoomed.
 */
package com.valralix.earstudio.ui.homescreen;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.google.gson.Gson;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.modal.questionfile;
import com.valralix.earstudio.retrofit.modal.questionoption;
import com.valralix.earstudio.retrofit.request.DesAnswer;
import com.valralix.earstudio.retrofit.request.McqAnswer;
import com.valralix.earstudio.retrofit.request.SubmitAnswerRequest;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadAssignment;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConceptContent;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadQuestion;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadQuestionAttechment;
import com.valralix.earstudio.retrofit.response.Assignmentdata.Question;
import com.valralix.earstudio.retrofit.response.Assignmentdata.assignmentdata;
import com.valralix.earstudio.retrofit.response.assignmentaswerresponse.AssignmentDesAnswer;
import com.valralix.earstudio.retrofit.response.assignmentaswerresponse.AssignmentMcqAnswer;
import com.valralix.earstudio.retrofit.response.metadata.Track;
import com.valralix.earstudio.retrofit.response.study_question_board.study_question_board;
import com.valralix.earstudio.retrofit.response.submitanswer.submitanswerresponse;
import com.valralix.earstudio.retrofit.response.successcall;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.Functions;
import com.valralix.earstudio.ui.assigentlist.AssignmentList;
import com.valralix.earstudio.ui.homescreen.adapter.askteacherquestionadapter;
import com.valralix.earstudio.ui.homescreen.adapter.mcqadapter;
import com.valralix.earstudio.ui.homescreen.adapter.queattechadapter;
import com.valralix.earstudio.ui.homescreen.adapter.uploadqueattechadapter;
import com.valralix.earstudio.ui.leadchat.leadchat;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.VideoView;

public class PraticeActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Required by the listener interfaces; pointer capture changes need no handling here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * View references bound once in initview; the many listeners all route to the single onClick
     * below, which tells them apart by reference comparison.
     */
    RelativeLayout rlback;
    AppCompatImageView img_next, img_preview, img_zoom_inout,img_referesh, img_close;
    LinearLayout ll_assignmentdetails, ll_conceptdetails;
    AppCompatTextView tv_current_que, tv_que_time,tv_noassignment;

    Gson gson;

    RecyclerView rv_que_mcq,rv_upload_attechment,rv_que_attechment;
    /**
     * child_params and main_params are captured once after the first layout pass; prv_params holds
     * the overlay's layout params from before zoom-in so zoom-out can restore them.
     */
    RelativeLayout.LayoutParams child_params, main_params, prv_params;

    AppCompatButton btn_prv_que, btn_next_que;
    AppCompatEditText et_descanswer;

    RelativeLayout rl_que_mainview, rl_viewattachmentfile, rl_attachmentview;
    RelativeLayout rl_que_mcq, rl_que_inputview;

    View mainview;
    int mainwidth, mainheight;

    LinearLayoutManager linearLayoutManager,linearLayoutManager2,linearLayoutManager3;
    mcqadapter mcqadapterdata;
    askteacherquestionadapter questionadapter;
    uploadqueattechadapter uploadqueattechadapterdata;
    queattechadapter queattechadapterdata;
    List<questionoption> questionoptionslist;
    CardView cv_prv_que, cv_next_que;

    ProgressDialog progressDialog;
    ApiInterface apiService;

    /**
     * strassignmentname is refreshed from the current assignment each time setAssignmentdata runs.
     */
    String loadurl = "", strassignmentname = "";

    /**
     * Backing list of the upload strip; index 0 is the "Add Attachment" entry and any picked file
     * names follow it.
     */
    List<questionfile> upload_questionfileslist;
    /**
     * Attachments of the shown question that have both a stored and an original file name;
     * setquestion rebuilds it for each question.
     */
    List<QadQuestionAttechment> qadQuestionAttechmentsist;

    VideoView videoView;
    WebView wv_file;

    /**
     * Touch offsets kept for the attachment overlay; onTouch does not write them.
     */
    float dX, dY, viewcur_dX, viewcur_dY;
    /**
     * One request code shared by all four picker launches, so onActivityResult treats documents,
     * audio, video and images alike.
     */
    private static final int FILE_REQUEST_CODE = 1;

    ArrayList<String> filePaths;

    /**
     * Current picker selection; showdoc, showvideo and showimage pass it back as the preselected
     * files, and onActivityResult replaces it with the picker's result.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();

    /**
     * Position of the chosen option in questionoptionslist for single-select questions, or -1 when
     * nothing is chosen.
     */
    int user_que_answer = -1;
    AppCompatTextView tv_que_text, tv_assignmentname, tv_schoolname,tv_concept;

    /**
     * True while the attachment overlay fills its parent; the zoom button toggles it.
     */
    Boolean iszoommode=false;

    /**
     * Files picked for the current answer; when non-empty, pressing submit uploads them before the
     * answer itself is sent.
     */
    public ArrayList<attechfiledetail> attechfiledetailsarr;

    CardView cv_submitans;

    AppCompatButton btn_add;

    /**
     * Previously saved answers for the current question; when set, their id, grade, marks and
     * result are copied into the save request.
     */
    AssignmentMcqAnswer assignmentMcqAnswer;
    AssignmentDesAnswer assignmentDesAnswer;

    CardView cv_submit_assignment;

    /**
     * Stops any media the attachment adapter is playing before the activity closes; without this,
     * playback could continue after the screen is gone.
     */
    @Override
    public void onBackPressed()
    {
        if( queattechadapterdata!=null)
        {
            queattechadapterdata.stopplayer();
        }
        finish();
    }

    /**
     * Shared.activity is set before initview because the connection checks there receive it as
     * their context.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practiceactivity);

        Shared.activity = this;

        gson = new Gson();

        initview();
    }

    /**
     * Binds every view, configures the attachment WebView, resets the shared positions to the
     * first assignment and question, loads the data and wires the listeners. Loading must come
     * after the views are bound, because setquestion writes to them.
     */
    private void initview() {

        rlback = (RelativeLayout) findViewById(R.id.rlback);

        rl_viewattachmentfile = (RelativeLayout) findViewById(R.id.rl_viewattachmentfile);
        rl_attachmentview = (RelativeLayout) findViewById(R.id.rl_attachmentview);
        img_zoom_inout = (AppCompatImageView) findViewById(R.id.img_zoom_inout);
        img_referesh = (AppCompatImageView) findViewById(R.id.img_referesh);
        tv_schoolname = (AppCompatTextView) findViewById(R.id.tv_schoolname);
        tv_schoolname.setText("" + Shared.getString("fullname"));

        img_close = (AppCompatImageView) findViewById(R.id.img_close);
        videoView = (VideoView) findViewById(R.id.video_view);
        wv_file = (WebView) findViewById(R.id.wv_file);

        // JavaScript and pinch zoom are enabled so hosted document pages render and can be scaled;
        // the built-in zoom controls stay hidden.
        wv_file.setWebViewClient(new PraticeActivity.myWebClient());
        wv_file.getSettings().setJavaScriptEnabled(true);
        wv_file.getSettings().setBuiltInZoomControls(false);
        wv_file.getSettings().setSupportZoom(true);
        wv_file.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_file.getSettings().setBuiltInZoomControls(true);
        wv_file.getSettings().setDisplayZoomControls(false);

        // Posted so the size and layout params are read after the overlay has been laid out;
        // before that the width and height would be 0. The null guard keeps only the first
        // capture.
        rl_attachmentview.post(new Runnable() {
            @Override
            public void run() {
                if (main_params == null) {
                    mainheight = rl_attachmentview.getHeight();
                    mainwidth = rl_attachmentview.getWidth();
                    main_params = (RelativeLayout.LayoutParams) rl_attachmentview.getLayoutParams();
                }
            }
        });

        // Records the child's original layout params once, after layout, in the same way.
        rl_viewattachmentfile.post(new Runnable() {
            @Override
            public void run() {
                if (child_params == null) {
                    child_params = (RelativeLayout.LayoutParams) rl_viewattachmentfile.getLayoutParams();
                }
            }
        });

        rl_que_mainview = (RelativeLayout) findViewById(R.id.rl_que_mainview);

        rv_que_mcq = (RecyclerView) findViewById(R.id.rv_que_mcq);
        rv_upload_attechment = (RecyclerView) findViewById(R.id.rv_upload_attechment);
        rv_que_attechment = (RecyclerView) findViewById(R.id.rv_que_attechment);
        ll_assignmentdetails = (LinearLayout) findViewById(R.id.ll_assignmentdetails);
        // The option list scrolls vertically; both attachment strips scroll horizontally.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);


        linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);

        ll_conceptdetails = (LinearLayout) findViewById(R.id.ll_conceptdetails);

        rv_que_mcq.setLayoutManager(linearLayoutManager);
        rv_upload_attechment.setLayoutManager(linearLayoutManager2);

        rv_que_attechment.setLayoutManager(linearLayoutManager3);


        tv_que_text = (AppCompatTextView) findViewById(R.id.tv_que_text);
        tv_assignmentname = (AppCompatTextView) findViewById(R.id.tv_assignmentname);
        tv_concept = (AppCompatTextView) findViewById(R.id.tv_concept);
        tv_current_que = (AppCompatTextView) findViewById(R.id.tv_current_que);
        tv_que_time = (AppCompatTextView) findViewById(R.id.tv_que_time);
        tv_noassignment = (AppCompatTextView) findViewById(R.id.tv_noassignment);
        et_descanswer = (AppCompatEditText) findViewById(R.id.et_descanswer);

        img_preview = (AppCompatImageView) findViewById(R.id.img_preview);
        img_next = (AppCompatImageView) findViewById(R.id.img_next);

        rl_que_inputview = (RelativeLayout) findViewById(R.id.rl_que_inputview);
        rl_que_mcq = (RelativeLayout) findViewById(R.id.rl_que_mcq);

        btn_prv_que = (AppCompatButton) findViewById(R.id.btn_prv_que);
        btn_next_que = (AppCompatButton) findViewById(R.id.btn_next_que);

        cv_prv_que = (CardView) findViewById(R.id.cv_prv_que);
        cv_next_que = (CardView) findViewById(R.id.cv_next_que);

        cv_submitans = (CardView) findViewById(R.id.cv_submitans);
        cv_submit_assignment = (CardView) findViewById(R.id.cv_submit_assignment);

        // Starting from question 0 of assignment 0 and clearing the cached data means the first
        // branch below runs and data is always reloaded when this screen opens.
        Shared.qad_assignment_que_pos = 0;
        Shared.qad_assignmentpos = 0;

        Shared.assignmentdatadata = null;

        if (Shared.assignmentdatadata == null) {
            // Call_AssignmentData reads a bundled file rather than the network, so both branches
            // load the same data; without a connection the user only gets a toast first.
            if (Functions.checkInternetConenction(Shared.activity)) {
                Call_AssignmentData();
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                Call_AssignmentData();
            }
        }
        else
        {
            // Reached only when shared data is already present: it toggles the empty-state text
            // and reuses the cached answers when they exist.
            if(Shared.assignmentdatadata.getQadAssignment().size()>0)
            {
                rl_que_mainview.setVisibility(View.VISIBLE);
                tv_noassignment.setVisibility(View.GONE);
            }
            else
            {
                rl_que_mainview.setVisibility(View.GONE);
                tv_noassignment.setVisibility(View.VISIBLE);
            }

            if(Shared.assignmentAnswer==null)
            {
                Call_Assignment_Que_Ans();
            }
            else {
                setAssignmentdata();
            }
        }

        img_next.setOnClickListener(this);
        img_preview.setOnClickListener(this);
        btn_prv_que.setOnClickListener(this);
        btn_next_que.setOnClickListener(this);
        ll_assignmentdetails.setOnClickListener(this);
        cv_submitans.setOnClickListener(this);
        ll_conceptdetails.setOnClickListener(this);
        cv_submit_assignment.setOnClickListener(this);
        img_zoom_inout.setOnClickListener(this);
        rlback.setOnClickListener(this);
        img_referesh.setOnClickListener(this);

        // Must run before any picker result arrives, because onActivityResult trims and refills
        // the list this creates.
        set_upload_attechment();

        et_descanswer.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s)
            {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The submit card's alpha doubles as its enabled state: 1 means an answer is present
            // and 0.6 means it is not, which onClick checks before sending.
            public void onTextChanged(CharSequence s, int start, int before, int count) 
            {
                if (!et_descanswer.getText().toString().toString().equalsIgnoreCase("")) {
                    cv_submitans.setAlpha(1f);
                } else {
                    cv_submitans.setAlpha(0.6f);
                }
            }



        });

        // Lets the overlay claim down and move events so they do not fall through to the question
        // view behind it.
        rl_viewattachmentfile.setOnTouchListener(this);
        img_close.setOnClickListener(this);
    }

    /**
     * Chooses how the WebView opens an attachment URL. Office, PDF and text files go through the
     * hosted viewer prefix, and anything else, such as images, loads as is; for example "a/b.pdf"
     * becomes the prefix followed by "a/b.pdf". The suffix test is case-sensitive, so a name
     * ending in ".PDF" is loaded directly.
     */
    private void LoadFileUrl(String filecourseUrl) {

        // Documents are shown through the Google Docs viewer
        String ext = "http://docs.google.com/gview?embedded=true&url=";

        if(filecourseUrl.endsWith(".doc")||filecourseUrl.endsWith(".docx")||filecourseUrl.endsWith(".ppt")||filecourseUrl.endsWith(".pptx")||
           filecourseUrl.endsWith(".pdf")||filecourseUrl.endsWith(".txt"))
        {
            filecourseUrl=ext+filecourseUrl;
        }
        wv_file.loadUrl(filecourseUrl);


    }

    /**
     * Seeds the upload strip with a single entry at index 0 whose tap starts the permission check
     * and file chooser; taps on picked files at later positions do nothing.
     */
    private void set_upload_attechment() {
        upload_questionfileslist = new ArrayList<>();

        questionfile attfile = new questionfile();
        attfile.setFilename("Add Attachment");
        upload_questionfileslist.add(attfile);

        uploadqueattechadapterdata = new uploadqueattechadapter(this, upload_questionfileslist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

                if (position == 0) {
                    Permissions();
                }

            }

        });
        rv_upload_attechment.setAdapter(uploadqueattechadapterdata);

    }

    /**
     * Builds a name-only list for the attachment strip; tapping item n opens attachment n of the
     * given list, so both lists must keep the same order and length.
     */
    private void setquestionfile(final List<QadQuestionAttechment> qadQuestionAttechmentsist) {

        List<questionfile> questionfileslist = new ArrayList<>();
        for (int i = 0; i < qadQuestionAttechmentsist.size(); i++) {
            questionfile file = new questionfile();
            file.setFilename(qadQuestionAttechmentsist.get(i).getFileName());
            questionfileslist.add(file);
        }

        if (questionfileslist.size() > 0) {
            queattechadapterdata = new queattechadapter(this, questionfileslist, new customitemclicklistener() {
                @Override
                public void onItemClick(View v, int position) {

                    rl_attachmentview.setVisibility(View.VISIBLE);
                    // The attachment's stored file name is appended to a fixed base path to form
                    // the address loaded in the overlay.
                    String fileurl="https://files.example/files/study_question_attachments/"+qadQuestionAttechmentsist.get(position).getFileName();

                    // Audio and video attachments are not opened here
                    if(!fileurl.toLowerCase().endsWith(".mp4")&&!fileurl.toLowerCase().endsWith(".3gp")&&!fileurl.toLowerCase().endsWith(".mov")&&!fileurl.toLowerCase().endsWith(".mp3")) {
                        // Any playing video is stopped and hidden before a document is shown, so
                        // audio does not keep running behind the WebView.
                        videoView.setVisibility(View.GONE);
                        if(videoView.getPlayer()!=null) {
                            if (videoView.getPlayer().isPlaying()) {
                                videoView.getPlayer().stop();
                            }
                        }
                        img_zoom_inout.setVisibility(View.VISIBLE);
                        LoadFileUrl(fileurl);
                    }

                }

            });
            rv_que_attechment.setAdapter(queattechadapterdata);
            rv_que_attechment.setVisibility(View.VISIBLE);
        }
        else
        {
            // With no attachments the strip is hidden instead of showing an empty adapter.
            rv_que_attechment.setVisibility(View.GONE);
        }
    }

    /**
     * Plays a media URL in the overlay's player with full screen kept in landscape; the path is
     * set before start so the player has a source.
     */
    private void PlayAttachVideo(String url) {

        videoView.getVideoInfo().setPortraitWhenFullScreen(false);
        videoView.setVideoPath(url);
        videoView.getPlayer().start();
    }

    /**
     * Requests storage and camera permissions through Dexter, then opens the file-type chooser
     * whether or not they were granted, since onPermissionsChecked ignores the report. filePaths
     * is reset on each attempt.
     */
    public void Permissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        filePaths = new ArrayList<>();
                        chooseFile();

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the request lets the system dialog appear again instead of
                        // stalling the check.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Shows a non-cancelable dialog with photo, video, audio and document choices. mediaFiles is
     * reset first, so each picker opens with no earlier selection checked, and each button
     * dismisses the dialog after launching its picker.
     */
    public void chooseFile() {
        mediaFiles = new ArrayList<>();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_filetype);
        AppCompatButton btncencel = (AppCompatButton) dialog.findViewById(R.id.btncancel);

        AppCompatButton btn_photo = (AppCompatButton) dialog.findViewById(R.id.btn_photo);
        AppCompatButton btn_video = (AppCompatButton) dialog.findViewById(R.id.btn_video);
        AppCompatButton btn_audio = (AppCompatButton) dialog.findViewById(R.id.btn_audio);
        AppCompatButton btn_doc = (AppCompatButton) dialog.findViewById(R.id.btn_doc);

        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showimage();
                dialog.dismiss();
            }
        });

        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showvideo();
                dialog.dismiss();

            }
        });

        btn_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showaudio();
                dialog.dismiss();
            }
        });

        btn_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdoc();
                dialog.dismiss();

            }
        });

        btncencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Document picker: files only, no images or videos, at most 30 selected.
     */
    private void showdoc() {
        Intent intent = new Intent(PraticeActivity.this, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setSelectedMediaFiles(mediaFiles)
                .setShowFiles(true)
                .setShowImages(false)
                .setShowVideos(false)
                .setMaxSelection(30)
                .build());

        startActivityForResult(intent, FILE_REQUEST_CODE);
    }

    /**
     * Audio picker in single-choice mode; it preselects the last audio entry found in mediaFiles,
     * because the loop keeps overwriting without breaking.
     */
    private void showaudio() {
        Intent intent = new Intent(PraticeActivity.this, FilePickerActivity.class);

        MediaFile mediaFile = null;

        // Media type 2 is audio
        for (int i = 0; i < mediaFiles.size(); i++) {
            if (mediaFiles.get(i).getMediaType() == 2) {
                mediaFile = mediaFiles.get(i);
            }
        }

        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setShowImages(false)
                .setShowVideos(false)
                .setShowAudios(true)
                .setSingleChoiceMode(true)
                .setSelectedMediaFile(mediaFile)
                .build());
        startActivityForResult(intent, FILE_REQUEST_CODE);
    }

    /**
     * Video picker with camera capture enabled and images hidden, at most 30 selected.
     */
    private void showvideo() {
        Intent intent = new Intent(PraticeActivity.this, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setSelectedMediaFiles(mediaFiles)
                .enableVideoCapture(true)
                .setShowImages(false)
                .setMaxSelection(30)
                .build());

        startActivityForResult(intent, FILE_REQUEST_CODE);
    }

    /**
     * Image picker with camera capture, videos hidden and zero-byte files skipped, at most 30
     * selected.
     */
    private void showimage() {
        Intent intent = new Intent(PraticeActivity.this, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setSelectedMediaFiles(mediaFiles)
                .enableImageCapture(true)
                .setShowVideos(false)
                .setSkipZeroSizeFiles(true)
                .setMaxSelection(30)
                .build());

        startActivityForResult(intent, FILE_REQUEST_CODE);
    }

    /**
     * Fills the option list with board questions instead of options; tapping one opens the chat
     * screen with the tapped position as the "questionpos" extra.
     */
    private void setquestiondata(final List<study_question_board> questionlist) {

        questionadapter = new askteacherquestionadapter(this, questionlist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(PraticeActivity.this, leadchat.class);
                intent.putExtra("questionpos", position);
                startActivity(intent);
            }

        });
        rv_que_mcq.setAdapter(questionadapter);
    }

    /**
     * Creates the progress dialog once and reuses it, so nested calls (upload followed by answer
     * save) show a single dialog that the last callback dismisses.
     */
    public void startProDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(PraticeActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
    }

    /**
     * Dismisses only a showing dialog, so callbacks can call it whether or not the dialog is up.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reads the bundled "getqaddata.txt" content through Shared.FileToJson, parses it with Gson
     * into assignmentdata and passes it on; the object created before parsing is replaced by the
     * parse result.
     */
    private void Call_AssignmentData() {

        String json = Shared.FileToJson(PraticeActivity.this, "getqaddata.txt");
        assignmentdata response = new assignmentdata();
        response = gson.fromJson(json, assignmentdata.class);
        setAssignMentData(response);

    }

    /**
     * Stores the parsed data in Shared and narrows it to the current assignment when the list is
     * non-empty. An empty list shows the "no assignment" text; a null list leaves the screen
     * unchanged.
     */
    private void setAssignMentData(assignmentdata response) {

        if (response.getQadAssignment() != null) {
            if (response.getQadAssignment().size() > 0) {
                rl_que_mainview.setVisibility(View.VISIBLE);
                tv_noassignment.setVisibility(View.GONE);

                Shared.assignmentdatadata = response;

                if (Shared.assignmentdatadata.getQadAssignment().size() > 0) {

                    getAssignmentPos(Shared.cur_assignmentdatadata.getId());
                } else {
                    stopProDialog();
                    rl_que_mainview.setVisibility(View.GONE);
                    tv_noassignment.setVisibility(View.VISIBLE);
                }

            } else {
                stopProDialog();
                rl_que_mainview.setVisibility(View.GONE);
                tv_noassignment.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the shared assignment list with just the first entry whose id matches, so
     * afterwards the list has zero or one element and qad_assignmentpos 0 addresses the current
     * assignment. With no match the list becomes empty.
     */
    private void getAssignmentPos(int asssgnmentid) {

        List<QadAssignment> qadAssignmentslist = new ArrayList<>();

        for (int i = 0; i < Shared.assignmentdatadata.getQadAssignment().size(); i++) {
            if ((Shared.assignmentdatadata.getQadAssignment().get(i).getId() == asssgnmentid)) {
                qadAssignmentslist.add(Shared.assignmentdatadata.getQadAssignment().get(i));
                break;
            }
        }

        Shared.assignmentdatadata.setQadAssignment(qadAssignmentslist);

        Call_Assignment_Que_Ans();
    }

    /**
     * Clears the cached answers and redraws the current assignment from the shared data.
     */
    private void Call_Assignment_Que_Ans() {

        stopProDialog();
        Shared.assignmentAnswer = null;
        setAssignmentdata();
    }

    /**
     * Runs after an answer is saved: it clears the cached answers and simulates the next button,
     * which moves to the following question or, on the last one, submits the whole assignment.
     */
    private void Call_Submit_Assignment_Que_Ans() {

        stopProDialog();

        Shared.assignmentAnswer = null;
        btn_next_que.performClick();
    }

    /**
     * Joins the assignment's question references with the full question bank by id, in the
     * assignment's order, then shows the question at the saved position. For example, assignment
     * ids [7, 3] against bank ids [3, 5, 7] yield [bank 7, bank 3]; a bank with a repeated id adds
     * that question more than once.
     */
    private void setAssignmentdata() {

        attechfiledetailsarr = new ArrayList<>();

        strassignmentname = Shared.cur_assignmentdatadata.getName();
        tv_assignmentname.setText(strassignmentname);
        String estimatedeffort=Shared.cur_assignmentdatadata.getEstimatedEfforts()+" hour";
        tv_que_time.setText(estimatedeffort);

        assignment_que_list = Shared.cur_assignmentdatadata.getQuestions();
        qadQuestionslist = Shared.assignmentdatadata.getQadQuestions();
        qadConceptslist = Shared.assignmentdatadata.getQadConcepts();
        qadconceptcontentslist = Shared.assignmentdatadata.getQadConceptContents();

        assignment_qadQuestionslist = new ArrayList<>();

        if (assignment_que_list.size() > 0) {

            for (int i = 0; i < assignment_que_list.size(); i++) {
                // The id goes through a string before parsing, so a non-numeric id throws
                // NumberFormatException here.
                int questionid = Integer.parseInt("" + assignment_que_list.get(i).getQuestionId());

                for (int j = 0; j < qadQuestionslist.size(); j++) {
                    if (questionid == qadQuestionslist.get(j).getId()) {
                        assignment_qadQuestionslist.add(qadQuestionslist.get(j));
                    }
                }
            }

            if (assignment_qadQuestionslist.size() > 0) {
                setquestion(Shared.qad_assignment_que_pos);
            } else {
                Toast.makeText(this, "Question Not Avialable", Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(this, "Question Not Avialable", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the first cached MCQ answer whose question id matches, or null when the list is
     * missing, empty or has no match. Shared.assignmentAnswer itself must be non-null.
     */
    private AssignmentMcqAnswer get_Assignment_Que_ans(int questionid) {

        AssignmentMcqAnswer que_mcq_ans = null;
        if (Shared.assignmentAnswer.getMcqAnswers() != null) {
            if (Shared.assignmentAnswer.getMcqAnswers().size() > 0) {
                for (int i = 0; i < Shared.assignmentAnswer.getMcqAnswers().size(); i++) {
                    if (Shared.assignmentAnswer.getMcqAnswers().get(i).getQuestionId() == questionid) {
                        que_mcq_ans = Shared.assignmentAnswer.getMcqAnswers().get(i);
                        break;
                    }
                }
            }
        }
        return que_mcq_ans;
    }

    /**
     * Same lookup as get_Assignment_Que_ans, over the descriptive answers.
     */
    private AssignmentDesAnswer get_Assignment_Que_ans_Desc(int questionid) {

        AssignmentDesAnswer que_des_ans = null;
        if (Shared.assignmentAnswer.getDesAnswers() != null) {
            if (Shared.assignmentAnswer.getDesAnswers().size() > 0) {
                for (int i = 0; i < Shared.assignmentAnswer.getDesAnswers().size(); i++) {
                    if (Shared.assignmentAnswer.getDesAnswers().get(i).getQuestionId() == questionid) {
                        que_des_ans = Shared.assignmentAnswer.getDesAnswers().get(i);
                        break;
                    }
                }
            }
        }
        return que_des_ans;
    }

    /**
     * Renders the question at quepos: navigation dimming, concept, "current/total" counter, text,
     * then either the option list or the text input, and finally the attachment strip. quepos must
     * lie within assignment_qadQuestionslist.
     */
    private void setquestion(int quepos) {

        user_que_answer = -1;

        Shared.cur_que_concepts = null;
        Shared.cur_que_qadConceptContent = null;

        // Prev is dimmed on the first question and next on the last; a single-question assignment
        // dims both.
        if (quepos == 0) {
            cv_prv_que.setAlpha(0.6f);
        } else {
            cv_prv_que.setAlpha(1f);
        }

        if (quepos == (assignment_qadQuestionslist.size() - 1)) {
            cv_next_que.setAlpha(0.6f);
        } else {
            cv_next_que.setAlpha(1f);
        }

        // The concept is looked up only to fill the shared concept fields; the label itself shows
        // the assignment name.
        que_concepts = getConcepts_name(assignment_qadQuestionslist.get(quepos).getConceptId());

        if (que_concepts != null) {
            que_qadConceptContent = get_que_qadconceptcontents(que_concepts.getId());

            Shared.cur_que_concepts = que_concepts;
            Shared.cur_que_qadConceptContent = que_qadConceptContent;

            tv_concept.setText(Shared.cur_assignmentdatadata.getName());

        }

        int cur_que = quepos + 1;

        String current_que = "" + cur_que;
        String total_assi_que = "" + assignment_qadQuestionslist.size();

        // Pads to two digits: position 2 of 9 shows "03/09", while 12 of 15 stays "12/15".
        if (current_que.length() == 1) {
            current_que = "0" + current_que;
        }

        if (total_assi_que.length() == 1) {
            total_assi_que = "0" + total_assi_que;
        }

        tv_current_que.setText("" + current_que + "/" + total_assi_que);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Joining the number prefix to the parsed HTML turns it into a string, so the view
            // gets the plain text of the question markup.
            tv_que_text.setText(cur_que + ".   " + Html.fromHtml(assignment_qadQuestionslist.get(quepos).getQuestionText(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv_que_text.setText(cur_que + ".   " + Html.fromHtml(assignment_qadQuestionslist.get(quepos).getQuestionText()));
        }

        if (assignment_qadQuestionslist.get(quepos).getQuestionType().equals("mcq")) {
            rl_que_mcq.setVisibility(View.VISIBLE);
            rl_que_inputview.setVisibility(View.GONE);

            questionoptionslist = new ArrayList<>();

            String currentanswer = "";


            // With the cached answer cleared here, currentanswer is empty and the stored answer
            // for this question is reset before options are built. The write uses
            // qad_assignment_que_pos, so it hits the matching question only when each assignment
            // question matched exactly one bank entry.
            assignmentMcqAnswer=null;
            currentanswer = assignmentMcqAnswer != null ? assignmentMcqAnswer.getAnswer().toUpperCase() : "";

            Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).setAnswer(currentanswer);

            // Only options with non-empty text are listed, each tagged with its letter, its
            // selection flag and the question's answer_length.
            if (!assignment_qadQuestionslist.get(quepos).getOptionA().equals("")) {
                questionoption option = new questionoption();
                option.setQue_index("A");
                option.setQue_text(assignment_qadQuestionslist.get(quepos).getOptionA());
                option.setQue_select(assignment_qadQuestionslist.get(quepos).getSetOption_A_Select());
                option.setAnswer_length( assignment_qadQuestionslist.get(quepos).getAnswer_length());
                questionoptionslist.add(option);
            }

            if (!assignment_qadQuestionslist.get(quepos).getOptionB().equals("")) {
                questionoption option = new questionoption();
                option.setQue_index("B");
                option.setQue_text(assignment_qadQuestionslist.get(quepos).getOptionB());
                option.setQue_select(assignment_qadQuestionslist.get(quepos).getSetOption_B_Select());
                option.setAnswer_length(assignment_qadQuestionslist.get(quepos).getAnswer_length());
                questionoptionslist.add(option);
            }

            if (!assignment_qadQuestionslist.get(quepos).getOptionC().equals("")) {
                questionoption option = new questionoption();
                option.setQue_index("C");
                option.setQue_text(assignment_qadQuestionslist.get(quepos).getOptionC());
                option.setQue_select(assignment_qadQuestionslist.get(quepos).getSetOption_C_Select());
                option.setAnswer_length(assignment_qadQuestionslist.get(quepos).getAnswer_length());
                questionoptionslist.add(option);
            }

            if (!assignment_qadQuestionslist.get(quepos).getOptionD().equals("")) {
                questionoption option = new questionoption();
                option.setQue_index("D");
                option.setQue_text(assignment_qadQuestionslist.get(quepos).getOptionD());
                option.setQue_select(assignment_qadQuestionslist.get(quepos).getSetOption_D_Select());
                option.setAnswer_length(assignment_qadQuestionslist.get(quepos).getAnswer_length());
                questionoptionslist.add(option);
            }

            if (!assignment_qadQuestionslist.get(quepos).getOptionE().equals("")) {
                questionoption option = new questionoption();
                option.setQue_index("E");
                option.setQue_text(assignment_qadQuestionslist.get(quepos).getOptionE());
                option.setQue_select(assignment_qadQuestionslist.get(quepos).getSetOption_E_Select());
                option.setAnswer_length(assignment_qadQuestionslist.get(quepos).getAnswer_length());
                questionoptionslist.add(option);
            }

            if (questionoptionslist.size() > 0) {

                String quecurrentanwer=Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).getAnswer();

                 // Maps the stored letter to a list position, A to 0 through E to 4; this lines up
                 // with questionoptionslist only when no earlier option was skipped as empty.
                 if(quecurrentanwer.equalsIgnoreCase("A"))
                {
                    user_que_answer = 0;
                }
                else if(quecurrentanwer.equalsIgnoreCase("B"))
                {
                    user_que_answer = 1;
                }
                else if(quecurrentanwer.equalsIgnoreCase("C"))
                {
                    user_que_answer = 2;
                }
                else if(quecurrentanwer.equalsIgnoreCase("D"))
                {
                    user_que_answer = 3;
                }
                else if(quecurrentanwer.equalsIgnoreCase("E"))
                {
                    user_que_answer = 4;
                }

                if(assignment_qadQuestionslist.get(quepos).getQuestionType().equals("mcq")) {
                    // Only multi-select questions (answer_length above 1) show a submit card;
                    // single-select ones submit on tap through performClick below.
                    if (assignment_qadQuestionslist.get(quepos).getAnswer_length() > 1) {
                        cv_submitans.setVisibility(View.VISIBLE);
                    } else {
                        cv_submitans.setVisibility(View.GONE);
                    }
                }
                else
                {
                    cv_submitans.setVisibility(View.VISIBLE);
                }

                if (user_que_answer == -1) {
                    cv_submitans.setAlpha(0.6f);
                }

                mcqadapterdata = new mcqadapter(this, quecurrentanwer, questionoptionslist, new customitemclicklistener() {
                    @Override
                    public void onItemClick(View v, int position) {

                        // Multi-select: rebuilds the comma-joined answer from every option flagged
                        // selected, in list order; with A and C flagged it is "A,C". Any selection
                        // enables submit, and none disables it.
                        if (assignment_qadQuestionslist.get(quepos).getAnswer_length() > 1) {

                            boolean isselect = false;
                            multimcqans = "";

                            for (int i = 0; i < questionoptionslist.size(); i++) {

                                if (questionoptionslist.get(i).getQue_select()) {

                                    if(multimcqans.equalsIgnoreCase(""))
                                    {
                                        multimcqans=questionoptionslist.get(i).getQue_index();
                                    }
                                    else
                                    {
                                        multimcqans=multimcqans+","+questionoptionslist.get(i).getQue_index();
                                    }

                                    isselect = true;
                                }
                            }

                            if (isselect) {
                                cv_submitans.setAlpha(1f);
                            } else {
                                cv_submitans.setAlpha(0.6f);
                            }


                        }

                        else
                            {
                            multimcqans = "";

                            // Single-select: tapping the chosen option again clears the choice; a
                            // new choice is stored and sent immediately.
                            if (position == user_que_answer) {
                                user_que_answer = -1;
                                cv_submitans.setAlpha(0.6f);
                            } else {

                                user_que_answer = position;

                                // Alpha must be set to 1 before performClick, because onClick
                                // refuses to send while the card is at 0.6.
                                cv_submitans.setAlpha(1f);
                                cv_submitans.performClick();
                            }
                        }

                    }
                });
                rv_que_mcq.setAdapter(mcqadapterdata);
            }

        } else {
            rl_que_mcq.setVisibility(View.GONE);
            rl_que_inputview.setVisibility(View.VISIBLE);

            // With no cached answer the text box stays as the navigation buttons left it (cleared)
            // and submit starts disabled.
            assignmentDesAnswer=null;

            if(assignmentDesAnswer !=null) {

                String answerdesc=assignmentDesAnswer.getAnswerText();

                if (answerdesc != null) {
                    if (!answerdesc.equalsIgnoreCase("")) {

                        // Saved answers are HTML (Call_DESC_SubmitAnswer sends Html.toHtml), so
                        // they are parsed back into styled text and the cursor is moved to the
                        // end.
                        Spanned spannedanswerdesc = Html.fromHtml(answerdesc);
                        et_descanswer.setText(spannedanswerdesc, TextView.BufferType.SPANNABLE);
                        et_descanswer.setSelection(et_descanswer.getText().length());
                        cv_submitans.setAlpha(1f);
                    } else {
                        cv_submitans.setAlpha(0.6f);
                    }
                }
            }
            else
            {
                cv_submitans.setAlpha(0.6f);
            }
        }


        // The strip is hidden first and shown again only by setquestionfile, so a question with no
        // usable attachments does not keep the previous question's files visible.
        rv_que_attechment.setVisibility(View.GONE);
        if (assignment_qadQuestionslist.get(quepos).getAttachments() != null) {
            qadQuestionAttechmentsist = new ArrayList<>();

            for (int i = 0; i < assignment_qadQuestionslist.get(quepos).getAttachments().size(); i++) {

                if(!assignment_qadQuestionslist.get(quepos).getAttachments().get(i).getFileName().equals("")&&!assignment_qadQuestionslist.get(quepos).getAttachments().get(i).getOriginalFileName().equals(""))
                {
                    qadQuestionAttechmentsist.add(assignment_qadQuestionslist.get(quepos).getAttachments().get(i));
                }
            }

            if (qadQuestionAttechmentsist.size() > 0) {
                setquestionfile(qadQuestionAttechmentsist);
            }

        }
    }

    /**
     * Lookup tables filled by setAssignmentdata from the shared data; assignment_qadQuestionslist
     * is the ordered list every position index in this screen refers to.
     */
    QadConcept que_concepts;
    QadConceptContent que_qadConceptContent;
    List<QadConceptContent> qadconceptcontentslist;
    List<QadConcept> qadConceptslist;
    List<QadQuestion> qadQuestionslist;

    List<Question> assignment_que_list;
    List<QadQuestion> assignment_qadQuestionslist;
    /**
     * Comma-joined letters for multi-select answers; left empty for single-select questions so
     * Call_MCQ_SubmitAnswer falls back to user_que_answer.
     */
    String multimcqans="";

    /**
     * Returns the first content entry whose concept id matches, or null; it expects
     * qadconceptcontentslist to be non-null.
     */
    private QadConceptContent get_que_qadconceptcontents(int id) {
        QadConceptContent cuestionconceptscontent = null;
        for (int i = 0; i < qadconceptcontentslist.size(); i++) {
            if (qadconceptcontentslist.get(i).getConceptId() == id) {
                cuestionconceptscontent = qadconceptcontentslist.get(i);
                break;
            }
        }

        return cuestionconceptscontent;
    }

    /**
     * Returns the first concept with the given id, or null when the list is missing, empty or has
     * no match.
     */
    private QadConcept getConcepts_name(int id) {
        QadConcept cuestionconcepts = null;
        if (qadConceptslist != null) {
            if (qadConceptslist.size() > 0) {
                for (int i = 0; i < qadConceptslist.size(); i++) {
                    if (id == qadConceptslist.get(i).getId()) {
                        cuestionconcepts = qadConceptslist.get(i);
                        break;
                    }
                }
            }
        }
        return cuestionconcepts;
    }

    /**
     * Reads the "error_desc" field from an error response body into a local string; parse and read
     * errors are printed and leave it empty.
     */
    private void geterrormsg(Response<assignmentdata> response) {
        String message="";
        try {

            JSONObject jsonObj = new JSONObject(response.errorBody().string());
            message= jsonObj.getString("error_desc");

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // All clicks arrive here and are told apart by comparing the view reference.
        if(v==rlback){
            finish();
        }
        else if(v==img_referesh)
        {
            // Refresh reloads and narrows the data and returns to the stored positions; without a
            // connection only a toast is shown.
            if (Functions.checkInternetConenction(Shared.activity)) {
                Call_AssignmentData();
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
        else if (v == img_preview) {
            // Moves to the previous assignment from its first question; nothing happens on
            // assignment 0.
            Shared.qad_assignment_que_pos = 0;
            if (Shared.qad_assignmentpos != 0) {
                Shared.qad_assignmentpos = Shared.qad_assignmentpos - 1;
                Call_Assignment_Que_Ans();
            }

        }
        else if (v == img_close) {

            rl_attachmentview.setVisibility(View.GONE);

            if(videoView.getPlayer()!=null) {
                if (videoView.getPlayer().isPlaying()) {
                    videoView.getPlayer().stop();
                }
            }

        }
        else if (v == img_next) {
            // Resets the question position and leaves the screen unless the current assignment is
            // the last one in the list.
            Shared.qad_assignment_que_pos = 0;
            if (Shared.qad_assignmentpos < Shared.assignmentdatadata.getQadAssignment().size() - 1) {
                finish();
            }

        } else if (v == btn_prv_que) {
            // Clearing the text box first keeps a typed answer from carrying over to the question
            // being opened.
            et_descanswer.setText("");
            if (Shared.cur_assignmentdatadata != null) {
                if (Shared.qad_assignment_que_pos != 0) {
                    Shared.qad_assignment_que_pos = Shared.qad_assignment_que_pos - 1;
                    setquestion(Shared.qad_assignment_que_pos);
                }
            }
        } else if (v == btn_next_que) {
            et_descanswer.setText("");
            if (Shared.cur_assignmentdatadata != null) {

                // Past the last question, "next" submits the whole assignment; this is also the
                // path Call_Submit_Assignment_Que_Ans takes after the final answer is saved.
                if (Shared.qad_assignment_que_pos < (assignment_qadQuestionslist.size() - 1)) {
                    Shared.qad_assignment_que_pos = Shared.qad_assignment_que_pos + 1;
                    setquestion(Shared.qad_assignment_que_pos);
                } else {
                    if(Functions.checkInternetConenction(PraticeActivity.this))
                    {
                        Call_SubmitAssignment();
                    }
                    else{
                        Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        } else if (v == ll_assignmentdetails) {

            Intent intent =new Intent(this,AssignmentList.class);
            startActivity(intent);
        }
        else if (v == cv_submit_assignment)
        {
            showSubmitAssignment();
        }

        else if (v == img_zoom_inout)
        {
            // Zoom-in saves the overlay's current params and fills the parent; zoom-out puts the
            // saved params back. The first press always zooms in because iszoommode starts false.
            if(iszoommode) {
                iszoommode=false;
                rl_viewattachmentfile.setLayoutParams(prv_params);

            }
            else
            {
                iszoommode=true;
                prv_params = (RelativeLayout.LayoutParams) rl_viewattachmentfile.getLayoutParams();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rl_viewattachmentfile.setLayoutParams(params);
            }
        }
        else if (v == cv_submitans) {

            if(Functions.checkInternetConenction(Shared.activity)) {

                // An alpha of exactly 0.6 means no answer, matching the value set everywhere the
                // card is disabled.
                if (cv_submitans.getAlpha()!= 0.6f) {

                    // Picked files are uploaded first, and the answer is sent from the upload
                    // callback; the visible input section decides between the MCQ and text
                    // requests.
                    if (attechfiledetailsarr.size() > 0) {
                        UploadAttachfile();
                    } else {
                        if(rl_que_mcq.getVisibility()==View.VISIBLE) {
                            Call_MCQ_SubmitAnswer();
                        }
                        else
                        {
                            Call_DESC_SubmitAnswer();
                        }
                    }
                } else {
                    Toast.makeText(this, "Select Answer", Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
        else if (v == ll_conceptdetails)
        {
        }

    }

    /**
     * Uploads the picked files as one multipart request with the assignment, question and student
     * ids as form fields. On HTTP 200 it clears Shared.alertattechfile and sends the answer,
     * leaving the progress dialog for that request to dismiss; any other code or a failure just
     * dismisses the dialog.
     */
    private void UploadAttachfile() {

        List<MultipartBody.Part> parts = new ArrayList<>();

        if (attechfiledetailsarr != null) {
            if (attechfiledetailsarr.size() > 0) {
                for (int i = 0; i < attechfiledetailsarr.size(); i++)
                {
                    File file = new File(attechfiledetailsarr.get(i).getFilespath());
                    RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), file);

                    String docdescription=attechfiledetailsarr.get(i).getDesc();

                    // Every file goes under the same array field name; the part's file name is the
                    // user's description when one is set, otherwise the file's own name.
                    MultipartBody.Part filePart = MultipartBody.Part.createFormData("itemQuestionAttachment[]", (!docdescription.equalsIgnoreCase("")?docdescription:file.getName()), fileBody);
                    parts.add(filePart);
                }
            }
        }

        String assignmentid=""+Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
        // The question id comes from the assignment's question list at the current position, the
        // same index used when the answer was stored in setquestion.
        String qadquestionid=""+Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).getQuestionId();
        String studentid=Shared.getString("studentid");

        RequestBody _assignmentid = createPartFromString(assignmentid);
        RequestBody _qadquestionid = createPartFromString(qadquestionid);
        RequestBody _studentid = createPartFromString(studentid);

        startProDialog();

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<successcall> call = apiService.uploadQuestionAttachment("YOUR_API_KEY", "api/v1/study_assignment/save_student_attachment",
                _assignmentid, _qadquestionid,_studentid,
                parts);
        call.enqueue(new Callback<successcall>() {
            @Override
            public void onResponse(Call<successcall> call, Response<successcall> response) {

                if (response.code() == 200) {

                    Shared.alertattechfile = null;
                    Shared.alertattechfile = new ArrayList<>();

                    if(rl_que_mcq.getVisibility()==View.VISIBLE) {
                        Call_MCQ_SubmitAnswer();
                    }
                    else
                    {
                        Call_DESC_SubmitAnswer();
                    }

                } else {

                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<successcall> call, Throwable t) {
                stopProDialog();
            }

        });
    }

    /**
     * Saves one MCQ answer with status "saved". The answer is the multi-select string when one
     * exists, otherwise the letter for user_que_answer: for example 2 gives "C", and -1 gives an
     * empty answer. Fields from a cached answer are carried over, and the descriptive list is sent
     * empty.
     */
    private void Call_MCQ_SubmitAnswer() {

        String currentschoolid=Shared.getString("schoolId");

        String multiselectanswer=multimcqans;

        // Multi-select questions send the joined options, single-select ones the chosen letter
        if(!multiselectanswer.equalsIgnoreCase(""))
        {
            multiselectanswer=multimcqans;
        }
        else {

            String quecurrentanwer = "";

            if (user_que_answer == 0) {
                quecurrentanwer = "A";
            } else if (user_que_answer == 1) {
                quecurrentanwer = "B";
            } else if (user_que_answer == 2) {
                quecurrentanwer = "C";
            } else if (user_que_answer == 3) {
                quecurrentanwer = "D";
            } else if (user_que_answer == 4) {
                quecurrentanwer = "E";
            }

            multiselectanswer=quecurrentanwer;

        }

        int assignmentid= Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
        int qadquestionid=Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).getQuestionId();


        String studentid=Shared.getString("studentid");

        // Defaults for a first save: no id, no grade and zero marks and result.
        String _id="";
        String gradeObtained="";
        int marksObtained=0;
        int result=0;

        if(assignmentMcqAnswer!=null) {
            _id="" + assignmentMcqAnswer.getId();
            gradeObtained = assignmentMcqAnswer.getGradeObtained();
            marksObtained = assignmentMcqAnswer.getMarksObtained();
            result = assignmentMcqAnswer.getResult();
        }

        SubmitAnswerRequest submitAnswerRequest=new SubmitAnswerRequest();
        submitAnswerRequest.setCurrentAssignmentId(assignmentid);
        submitAnswerRequest.setCurrentSchoolId(currentschoolid);
        submitAnswerRequest.setCurrentStudentId(studentid);
        submitAnswerRequest.setStatus("saved");


        List<McqAnswer> mcqanswer=new ArrayList<>();

        McqAnswer _mcqAnswer=new McqAnswer();
        _mcqAnswer.setAnswer(multiselectanswer);
        _mcqAnswer.setAssignmentId(assignmentid);
        _mcqAnswer.setGradeObtained(gradeObtained);
        _mcqAnswer.setId(_id);
        _mcqAnswer.setMarksObtained(marksObtained);
        _mcqAnswer.setResult(result);
        _mcqAnswer.setQuestionId(qadquestionid);
        _mcqAnswer.setStudentId(studentid);

        mcqanswer.add(_mcqAnswer);
        submitAnswerRequest.setMcqAnswers(mcqanswer);

        List<DesAnswer> desanswer=new ArrayList<>();
        submitAnswerRequest.setDesAnswers(desanswer);

        startProDialog();

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<submitanswerresponse> call = apiService.submitanswer("YOUR_API_KEY", "api/v1/study_assignment/save_qad_answers",submitAnswerRequest);
        call.enqueue(new Callback<submitanswerresponse>() {
            @Override
            public void onResponse(Call<submitanswerresponse> call, Response<submitanswerresponse> response) {

                stopProDialog();

                // On HTTP 200 it advances when an earlier answer existed or the body reports no
                // error, and otherwise shows the server message. Other codes and failures only
                // dismiss the dialog.
                if (response.code() == 200) {

                    if(assignmentMcqAnswer!=null) {
                        Call_Submit_Assignment_Que_Ans();
                    }
                    else
                    {
                        if(response.body().getError()==false)
                        {
                            Call_Submit_Assignment_Que_Ans();
                        }
                        else
                        {
                            Toast.makeText(PraticeActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<submitanswerresponse> call, Throwable t) {

                stopProDialog();
            }
        });

    }

    /**
     * Saves the typed answer as HTML with status "saved", carrying over id, grade, marks, result
     * and remarks from a cached descriptive answer, with an empty MCQ list. Whitespace-only input
     * is sent as an empty answer.
     */
    private void Call_DESC_SubmitAnswer() {

        String currentschoolid=Shared.getString("schoolId");

        int assignmentid= Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
        int qadquestionid=Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).getQuestionId();

        String studentid=Shared.getString("studentid");
        String answerDesc="";

        if(!et_descanswer.getText().toString().trim().equals("")) {
            answerDesc = Html.toHtml(et_descanswer.getText());
        }

        String _id="";
        String gradeObtained="";
        String remarks="";

        int marksObtained=0;
        int result=0;

        if(assignmentDesAnswer !=null) {
            _id="" + assignmentDesAnswer.getId();
            gradeObtained = assignmentDesAnswer.getGradeObtained();
            marksObtained = assignmentDesAnswer.getMarksObtained();
            result = assignmentDesAnswer.getResult();
            remarks = assignmentDesAnswer.getRemarks();
        }


        SubmitAnswerRequest submitAnswerRequest=new SubmitAnswerRequest();
        submitAnswerRequest.setCurrentAssignmentId(assignmentid);
        submitAnswerRequest.setCurrentSchoolId(currentschoolid);
        submitAnswerRequest.setCurrentStudentId(studentid);
        submitAnswerRequest.setStatus("saved");


        List<DesAnswer> desanswer=new ArrayList<>();

        DesAnswer _desAnswer=new DesAnswer();

        _desAnswer.setId(_id);
        _desAnswer.setAssignmentId(assignmentid);
        _desAnswer.setStudentId(studentid);
        _desAnswer.setQuestionId(qadquestionid);
        _desAnswer.setAnswerText(answerDesc);
        _desAnswer.setResult(result);
        _desAnswer.setRemarks(remarks);
        _desAnswer.setGradeObtained(gradeObtained);
        _desAnswer.setMarksObtained(marksObtained);

        desanswer.add( _desAnswer);
        submitAnswerRequest.setDesAnswers(desanswer);

        List<McqAnswer> mcqanswer=new ArrayList<>();
        submitAnswerRequest.setMcqAnswers(mcqanswer);

        startProDialog();

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<submitanswerresponse> call = apiService.submitanswer("YOUR_API_KEY", "api/v1/study_assignment/save_qad_answers",submitAnswerRequest);
        call.enqueue(new Callback<submitanswerresponse>() {
            @Override
            public void onResponse(Call<submitanswerresponse> call, Response<submitanswerresponse> response) {

                stopProDialog();

                // The response is handled the same way as the MCQ save: on success it advances to
                // the next question.
                if (response.code() == 200) {

                    if(assignmentMcqAnswer!=null) {
                        Call_Submit_Assignment_Que_Ans();
                    }
                    else
                    {
                        if(response.body().getError()==false)
                        {
                            Call_Submit_Assignment_Que_Ans();
                        }
                        else
                        {
                            Toast.makeText(PraticeActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<submitanswerresponse> call, Throwable t) {

                stopProDialog();
            }
        });

    }

    /**
     * Marks the current assignment "submitted" with both answer lists empty, since answers were
     * saved one by one. Success resets both shared positions to 0 and shows the completion dialog;
     * an error flag shows the server message.
     */
    private void Call_SubmitAssignment() {

        String currentschoolid=Shared.getString("schoolId");
        int assignmentid= Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
        String studentid=Shared.getString("studentid");

        SubmitAnswerRequest submitAnswerRequest=new SubmitAnswerRequest();
        submitAnswerRequest.setCurrentAssignmentId(assignmentid);
        submitAnswerRequest.setCurrentSchoolId(currentschoolid);
        submitAnswerRequest.setCurrentStudentId(studentid);
        submitAnswerRequest.setStatus("submitted");

        List<McqAnswer> mcqanswer=new ArrayList<>();
        submitAnswerRequest.setMcqAnswers(mcqanswer);

        List<DesAnswer> desanswer=new ArrayList<>();
        submitAnswerRequest.setDesAnswers(desanswer);

        startProDialog();

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<submitanswerresponse> call = apiService.submitanswer("YOUR_API_KEY", "api/v1/study_assignment/save_qad_answers",submitAnswerRequest);
        call.enqueue(new Callback<submitanswerresponse>() {
            @Override
            public void onResponse(Call<submitanswerresponse> call, Response<submitanswerresponse> response) {

                stopProDialog();

                if (response.code() == 200) {

                    String message=response.body().getMessage();

                    if(response.body().getError()==false)
                    {
                        Shared.qad_assignment_que_pos = 0;
                        Shared.qad_assignmentpos=0;
                        showSuccessAlert();
                    }
                    else
                    {
                        Toast.makeText(PraticeActivity.this, message, Toast.LENGTH_LONG).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<submitanswerresponse> call, Throwable t) {

                stopProDialog();
            }
        });

    }

    /**
     * Replaces the pending attachments with the picker's result: the strip is trimmed back to its
     * "Add Attachment" entry, each file's details are recorded, and its name is appended to the
     * strip. A new pick therefore discards files picked earlier.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FILE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            mediaFiles.clear();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            attechfiledetailsarr = null;
            attechfiledetailsarr = new ArrayList<>();
            // subList(1, size) needs at least one entry, which set_upload_attechment guarantees;
            // with only the placeholder this clears nothing.
            upload_questionfileslist.subList(1, upload_questionfileslist.size()).clear();
            uploadqueattechadapterdata.notifyDataSetChanged();

            if (mediaFiles.size() > 0) {


                if (attechfiledetailsarr == null) {
                    attechfiledetailsarr = new ArrayList<>();
                }

                for (int i = 0; i < mediaFiles.size(); i++) {

                    attechfiledetail attechfiledetailsarritem = new attechfiledetail();

                    String filesPath = "";
                    filesPath = mediaFiles.get(i).getPath();
                    attechfiledetailsarritem.setFilespath(filesPath);
                    File files = new File(filesPath);

                    String filename = "";

                    // The name is the text after the last slash, so "/sdcard/a/b.jpg" gives
                    // "b.jpg"; a path without a slash gives lastIndexOf -1 and keeps the whole
                    // path.
                    int indexsize = filesPath.lastIndexOf("/");
                    filename = filesPath.substring(indexsize + 1);
                    attechfiledetailsarritem.setAttechid("");
                    attechfiledetailsarritem.setFilename(filename);
                    // Stores the file's last-modified time in milliseconds and its formatted size
                    // as strings.
                    attechfiledetailsarritem.setFilecreate("" + files.lastModified());
                    attechfiledetailsarritem.setFilesize("" + getFileSize(files));

                    attechfiledetailsarr.add(attechfiledetailsarritem);
                }

            }

            if (attechfiledetailsarr != null && attechfiledetailsarr.size() > 0) {

                for (int i = 0; i < attechfiledetailsarr.size(); i++) {

                    questionfile uploadfile = new questionfile();
                    String fileName=attechfiledetailsarr.get(i).getFilename();
                    uploadfile.setFilename(fileName);
                    upload_questionfileslist.add(uploadfile);

                    // One refresh after the last appended name updates the strip once rather than
                    // once per file.
                    if (i == attechfiledetailsarr.size() - 1) {
                        uploadqueattechadapterdata.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    /**
     * Formats a byte count with the largest binary unit it reaches and up to two decimals. log2 of
     * the size divided by 10 picks the unit: 500 bytes gives 8.97, unit 0, "500 B"; 1536 gives
     * 10.58, unit 1, 1536/1024, "1.5 KB"; 5,000,000 gives 22.25, unit 2, "4.77 MB".
     */
    public static String getFileSize(File data) {

        String suffix = " B";
        double size = data.length();
        String decimalFormat = "#.##";

        int logValue = (int) (log2((long) size) / 10);
        switch (logValue) {
            case 0:
                suffix = " B";
                break;
            case 1:
                suffix = " KB";
                break;
            case 2:
                suffix = " MB";
                break;
            case 3:
                suffix = " GB";
                break;
            case 4:
                suffix = " TB";
                break;
            case 5:
                suffix = " PB";
                break;
            case 6:
                suffix = " EB";
                break;
            case 7:
                suffix = " ZB";
                break;
            case 8:
                suffix = " YB";
                break;
        }

        DecimalFormat df = new DecimalFormat(decimalFormat);
        return df.format(size / Math.pow(2, logValue * 10)) + suffix;
    }

    /**
     * Base-2 logarithm from the ratio of natural logarithms; for example 1024 gives 10.
     */
    public static double log2(long lval) {
        return Math.log(lval) / Math.log(2);
    }

    /**
     * Returning true for down and move makes the overlay consume the gesture, so later moves keep
     * arriving here; all other actions return false and pass on.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Asks for confirmation before the final submit; "Yes" submits when a connection exists,
     * otherwise it toasts, and the dialog closes in both cases.
     */
    private void showSubmitAssignment() {

        final Dialog dialog_query = new Dialog(this);
        dialog_query.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_query.setCancelable(false);
        dialog_query.setContentView(R.layout.alert_submitdata);

        AppCompatButton btn_no = (AppCompatButton) dialog_query.findViewById(R.id.btn_no);
        AppCompatButton btn_yes = (AppCompatButton) dialog_query.findViewById(R.id.btn_yes);
        AppCompatTextView tvmsg = (AppCompatTextView) dialog_query.findViewById(R.id.tvmsg);

        tvmsg.setText("You have attempted "+" questions.\nDo you want to submit assignment now?.");

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_query.dismiss();

            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Functions.checkInternetConenction(PraticeActivity.this))
                {
                    Call_SubmitAssignment();
                }
                else{
                    Toast.makeText(PraticeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

                dialog_query.dismiss();

            }
        });
        dialog_query.show();
    }

    /**
     * Sets Shared.updatetrainglist and shows a non-cancelable thank-you dialog naming the
     * assignment; its "Yes" button finishes the activity.
     */
    private void showSuccessAlert() {

        Shared.updatetrainglist=true;

        final Dialog dialog_query = new Dialog(this);
        dialog_query.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_query.setCancelable(false);
        dialog_query.setContentView(R.layout.alert_successalert);

        AppCompatButton btn_no = (AppCompatButton) dialog_query.findViewById(R.id.btn_no);
        AppCompatButton btn_yes = (AppCompatButton) dialog_query.findViewById(R.id.btn_yes);
        AppCompatTextView tvmsg = (AppCompatTextView) dialog_query.findViewById(R.id.tvmsg);

        tvmsg.setText("Thank you for completing the "+Shared.cur_assignmentdatadata.getName()+". Your scores will be available in Overall Scores.  You may continue with your training or any other work on this app.");


        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PraticeActivity.this.finish();
                dialog_query.dismiss();

            }
        });
        dialog_query.show();
    }

    /**
     * Returns the name of the first track in the shared app metadata with the given id, or an
     * empty string when the metadata or its track list is missing or nothing matches.
     */
    public static String getConcepttrack(int id) {
        String concept_track = "";

        if (Shared.appmetadata != null) {
            List<Track> trackslist = Shared.appmetadata.getTrack();
            if (trackslist != null) {
                for (int i = 0; i < trackslist.size(); i++) {
                    if (id == trackslist.get(i).getId()) {
                        concept_track = trackslist.get(i).getName();
                        break;
                    }
                }
            }
        }

        return concept_track;
    }

    /**
     * Keeps link navigation inside the attachment WebView and shows the progress dialog while a
     * followed link loads.
     */
    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

        }

        /**
         * Returning true after loading the URL here keeps the page in this WebView instead of
         * handing it to another app; the dialog shown here is closed in onPageFinished.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            startProDialog();
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            stopProDialog();


        }


    }

    /**
     * Wraps a plain string as a multipart form-data body, for the id fields sent with the upload.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }


}
