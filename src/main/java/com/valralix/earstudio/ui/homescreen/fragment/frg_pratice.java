/*
 * Drives a student's assignment practice screen: it loads the student's open assignments, steps
 * through their questions one at a time, saves each multiple-choice or written answer, and finally
 * submits the whole assignment. Data flows from Call_AssignmentData into
 * Shared.assignmentdatadata, then Call_Assignment_Que_Ans fills Shared.assignmentAnswer, and only
 * after both are set does setAssignmentdata build the question list and setquestion render a
 * single question. The current assignment index and question index live in Shared, so they outlast
 * this fragment and are read by every navigation and submit path. Saving an answer refetches the
 * saved answers and then simulates a tap on the next-question button, which either advances or
 * opens the submit dialog. A question's attachments open in an overlay that plays videos or shows
 * other files in a WebView, while files the student picks are listed in a separate horizontal
 * strip.
 */
package com.valralix.earstudio.ui.homescreen.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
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
import com.valralix.earstudio.retrofit.response.assignmentaswerresponse.AssignmentAnswer;
import com.valralix.earstudio.retrofit.response.assignmentaswerresponse.AssignmentDesAnswer;
import com.valralix.earstudio.retrofit.response.assignmentaswerresponse.AssignmentMcqAnswer;
import com.valralix.earstudio.retrofit.response.metadata.Track;
import com.valralix.earstudio.retrofit.response.study_question_board.study_question_board;
import com.valralix.earstudio.retrofit.response.submitanswer.submitanswerresponse;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.Functions;
import com.valralix.earstudio.support.SchoolData;
import com.valralix.earstudio.ui.assigentlist.AssignmentList;
import com.valralix.earstudio.ui.conceptdetails.ConceptDetails;
import com.valralix.earstudio.ui.homescreen.adapter.askteacherquestionadapter;
import com.valralix.earstudio.ui.homescreen.adapter.mcqadapter;
import com.valralix.earstudio.ui.homescreen.adapter.queattechadapter;
import com.valralix.earstudio.ui.leadchat.leadchat;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Serves as the click listener for every button and as the touch listener for the attachment
 * panel; onClick dispatches by comparing the tapped view against these fields by reference.
 */
public class frg_pratice extends Fragment implements View.OnClickListener, View.OnTouchListener {
    View mainview;
    RelativeLayout rl_que_mainview,rl_que_inputview,rl_que_mcq,rl_viewattachmentfile,rl_attachmentview ;

    RecyclerView rv_que_mcq,rv_upload_attechment,rv_que_attechment;
    AppCompatTextView tv_que_text,tv_current_que,tv_que_time,tv_concept,tv_noassignment,tv_assignmentname;
    AppCompatEditText et_descanswer;
    AppCompatImageView img_next,img_preview,img_zoom_inout,img_close;

    AppCompatButton btn_prv_que,btn_next_que,btn_add;
    CardView cv_prv_que,cv_submitans,cv_next_que,cv_submit_assignment;

    /**
     * Three managers are needed because a RecyclerView cannot share its layout manager with
     * another; the option list is vertical and both attachment strips are horizontal.
     */
    LinearLayoutManager linearLayoutManager,linearLayoutManager2,linearLayoutManager3;
    List<questionoption> questionoptionslist;
    mcqadapter mcqadapterdata;

    ProgressDialog progressDialog;
    /**
     * Holds only the current assignment's question references (ids plus the answer slot), while
     * qadQuestionslist holds the full question records for all assignments; setAssignmentdata
     * joins the two into assignment_qadQuestionslist.
     */
    List<Question> assignment_que_list;
    List<QadQuestion> qadQuestionslist;
    List<QadConcept> qadConceptslist;
    List<QadConceptContent> qadconceptcontentslist;
    List<QadAssignment> qadAssignmentsList;

    /**
     * Concept and concept content of the question on screen, found by setquestion and also copied
     * into Shared.cur_que_concepts and Shared.cur_que_qadConceptContent.
     */
    QadConcept que_concepts;
    QadConceptContent que_qadConceptContent;
    LinearLayout ll_assignmentdetails;
    LinearLayout ll_conceptdetails;
    List<QadQuestionAttechment> qadQuestionAttechmentsist;

    /**
     * Row 0 is the "Add Attachment" placeholder created in set_upload_attechment; onActivityResult
     * keeps that row and replaces everything after it with the picked file names.
     */
    List<questionfile> upload_questionfileslist;
    queattechadapter uploadqueattechadapterdata;
    ApiInterface apiService;
    /**
     * Saved answers for the displayed question, or null when none exist; whether they are null
     * decides whether a submit carries over an existing id and grading fields and whether the
     * server's error flag is checked.
     */
    AssignmentMcqAnswer assignmentMcqAnswer;
    AssignmentDesAnswer assignmentDesAnswer;
    /**
     * Full records of the current assignment's questions in assignment order; its size bounds
     * question navigation and its indexes are the question positions shown in the counter.
     */
    List<QadQuestion> assignment_qadQuestionslist;
    /**
     * Overlay size captured once after layout by the posted runnable in initview.
     */
    int mainheight,mainwidth;
    VideoView videoView;
    String loadurl = "";
    WebView wv_file;
    float dX;
    float dY;
    /**
     * Layout params of the file panel saved just before zooming in, so the zoom toggle can put the
     * panel back to its earlier size.
     */
    RelativeLayout.LayoutParams prv_params;
    RelativeLayout.LayoutParams child_params;
    RelativeLayout.LayoutParams main_params;

    float viewcur_dX;
    float viewcur_dY;
    String strassignmentname = "";
    /**
     * One request code is shared by all four picker intents, so onActivityResult handles every
     * pick in a single branch.
     */
    private static final int FILE_REQUEST_CODE = 1;
    /**
     * Most recent picker result; passed back as the preselected set when a picker is opened with
     * it.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();

    ArrayList<String> filePaths;
    /**
     * Name, path, modification time and size of each picked file; rebuilt from scratch on every
     * pick result.
     */
    public ArrayList<attechfiledetail> attechfiledetailsarr;
    /**
     * Selected option as an index into the options list: -1 means nothing selected, 0 to 4 stand
     * for A to E.
     */
    int user_que_answer = -1;
    askteacherquestionadapter questionadapter;

    /**
     * True while the file panel is stretched to fill its parent.
     */
    Boolean iszoommode = false;
    /**
     * Inflates the layout and runs initview before returning, so every view field is bound before
     * the fragment's view is handed to the framework.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_practice, container, false);
        initview();
        return mainview;
    }

    /**
     * Binds views, configures the file WebView, then picks the data source: with no cached
     * assignment data it resets both positions and fetches from the network; with a cache it
     * reuses it and fetches only the answers if they are missing.
     */
    private void initview() {
        rl_viewattachmentfile = mainview.findViewById(R.id.rl_viewattachmentfile);
        rl_attachmentview = mainview.findViewById(R.id.rl_attachmentview);
        img_zoom_inout = mainview.findViewById(R.id.img_zoom_inout);
        img_close = mainview.findViewById(R.id.img_close);
        videoView = (VideoView)mainview.findViewById(R.id.video_view);
        wv_file = (WebView)mainview.findViewById(R.id.wv_file);
        // The custom client keeps navigation inside this WebView and ties the progress dialog to
        // page loads.
        wv_file.setWebViewClient(new myWebClient());
        wv_file.getSettings().setJavaScriptEnabled(true);
        wv_file.getSettings().setBuiltInZoomControls(false);
        wv_file.getSettings().setSupportZoom(true);
        wv_file.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // This later call overrides the false set above, so pinch zoom is available while
        // setDisplayZoomControls(false) keeps the on-screen zoom buttons hidden.
        wv_file.getSettings().setBuiltInZoomControls(true);
        wv_file.getSettings().setDisplayZoomControls(false);

        // Reading size and params inside post defers them until the view has been measured; read
        // directly during onCreateView they would still be zero. The null checks make each capture
        // happen only once.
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
        rl_viewattachmentfile.post(new Runnable() {
            @Override
            public void run() {
                if (child_params == null) {
                    child_params = (RelativeLayout.LayoutParams) rl_viewattachmentfile.getLayoutParams();
                }
            }
        });

        rl_que_mainview = mainview.findViewById(R.id.rl_que_mainview);
        rv_que_mcq = mainview.findViewById(R.id.rv_que_mcq);
        rv_upload_attechment = mainview.findViewById(R.id.rv_upload_attechment);
        rv_que_attechment = mainview.findViewById(R.id.rv_que_attechment);
        ll_assignmentdetails = mainview.findViewById(R.id.ll_assignmentdetails);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);

        linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(RecyclerView.HORIZONTAL);
        ll_conceptdetails = mainview.findViewById(R.id.ll_conceptdetails);
        rv_que_mcq.setLayoutManager(linearLayoutManager);
        rv_upload_attechment.setLayoutManager(linearLayoutManager2);
        rv_que_attechment.setLayoutManager(linearLayoutManager3);

        tv_que_text = mainview.findViewById(R.id.tv_que_text);
        tv_assignmentname = mainview.findViewById(R.id.tv_assignmentname);
        tv_concept = mainview.findViewById(R.id.tv_concept);
        tv_current_que = mainview.findViewById(R.id.tv_current_que);
        tv_que_time = mainview.findViewById(R.id.tv_que_time);
        tv_noassignment = mainview.findViewById(R.id.tv_noassignment);
        et_descanswer = mainview.findViewById(R.id.et_descanswer);
        img_preview = mainview.findViewById(R.id.img_preview);
        img_next = mainview.findViewById(R.id.img_next);
        rl_que_inputview = mainview.findViewById(R.id.rl_que_inputview);
        rl_que_mcq = mainview.findViewById(R.id.rl_que_mcq);

        btn_prv_que = mainview.findViewById(R.id.btn_prv_que);
        btn_next_que = mainview.findViewById(R.id.btn_next_que);
        cv_prv_que = mainview.findViewById(R.id.cv_prv_que);
        cv_next_que = mainview.findViewById(R.id.cv_next_que);
        cv_submitans = mainview.findViewById(R.id.cv_submitans);

        cv_submit_assignment = mainview.findViewById(R.id.cv_submit_assignment);
        // Both positions are reset before a fresh load so an index left from earlier cannot point
        // past the end of the newly fetched list.
        if (Shared.assignmentdatadata == null) {
            Shared.qad_assignment_que_pos = 0;
            Shared.qad_assignmentpos = 0;
            if (Functions.checkInternetConenction(Shared.activity)){
                Call_AssignmentData();
            } else
            Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_SHORT).show();
        } else {
            // The cached list already holds only assigned, unsubmitted assignments, so an empty
            // list means there is nothing left to practise.
            if(Shared.assignmentdatadata.getQadAssignment().size() > 0){
                rl_que_mainview.setVisibility(View.VISIBLE);
                tv_noassignment.setVisibility(View.GONE);
            }else {
                rl_que_mainview.setVisibility(View.GONE);
                tv_noassignment.setVisibility(View.VISIBLE);
            }

            // setAssignmentdata reads Shared.assignmentAnswer through the answer lookups, so the
            // answers must be fetched first when they are not cached.
            if (Shared.assignmentAnswer == null) {
                Call_Assignment_Que_Ans();
            } else setAssignmentdata();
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

        // Builds the upload strip with its placeholder row before any pick result can arrive,
        // since onActivityResult appends to that list and notifies its adapter.
        set_upload_attechment();
        et_descanswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The submit card's alpha doubles as its enabled state: 1.0 when the written
                // answer is non-empty, 0.6 when empty, and onClick refuses to submit at 0.6.
                // Navigation clears the text, so this watcher also dims the card on every question
                // change.
                if(!et_descanswer.getText().toString().toString().equalsIgnoreCase("")){
                    cv_submitans.setAlpha(1.0f);
                } else {
                    cv_submitans.setAlpha(0.6f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Touches on the file panel go to onTouch, which decides which events the panel consumes.
        rl_viewattachmentfile.setOnTouchListener(this);
        img_close.setOnClickListener(this);
    }

    /**
     * The extension test is case-sensitive on the raw link, so a name ending ".PDF" loads directly
     * instead of through the viewer; images and other types always load directly. Relies on
     * wv_file having been bound in initview.
     */
    private void LoadFileUrl(String strlink) {
        // documents are shown through the Google Docs viewer
        if (strlink.endsWith(".doc") || strlink.endsWith(".docx") || strlink.endsWith(".ppt") || strlink.endsWith(".pptx") || strlink.endsWith(".pdf") || strlink.endsWith(".txt")){
            strlink = "https://docs.google.com/gview?embedded=true&url=" + strlink;
        }
        wv_file.loadUrl(strlink);
    }

    /**
     * Shows the progress dialog for each page the user navigates to inside the WebView and hides
     * it when the page finishes.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        /**
         * Loading the URL here and returning true keeps every followed link inside this WebView
         * rather than leaving it to the system, and starts the spinner that onPageFinished stops.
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
     * Only a tap on row 0, the placeholder, starts the permission request and then the file
     * chooser; taps on picked-file rows do nothing.
     */
    private void set_upload_attechment() {
        upload_questionfileslist = new ArrayList<questionfile>();

        questionfile questionfile = new questionfile();
        questionfile.setFilename("Add Attachment");
        upload_questionfileslist.add(questionfile);

        uploadqueattechadapterdata = new queattechadapter(getActivity(), upload_questionfileslist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                if (position == 0){
                    Permissions();
                }
            }
        });

        rv_upload_attechment.setAdapter(uploadqueattechadapterdata);
    }

    /**
     * The display list is built from original file names while the click handler builds the URL
     * from the stored file name at the same index, so both depend on the attachment list keeping
     * its order. The local list and adapter shadow the fields of the same names, so the student's
     * upload strip is left untouched.
     */
    private void setquestionfile(List<QadQuestionAttechment> qadQuestionAttechmentsist) {
        List<questionfile> upload_questionfileslist = new ArrayList<questionfile>();

        for (int i = 0; i < qadQuestionAttechmentsist.size(); i++) {
            questionfile questionfile = new questionfile();
            questionfile.setFilename(qadQuestionAttechmentsist.get(i).getOriginalFileName());
            upload_questionfileslist.add(questionfile);
        }

        if(upload_questionfileslist.size() > 0) {
            queattechadapter uploadqueattechadapterdata = new queattechadapter(getActivity(), upload_questionfileslist, new customitemclicklistener() {
                @Override
                public void onItemClick(View v, int position) {
                    rl_attachmentview.setVisibility(View.VISIBLE);


                    String strfile = "https://files.example/files/study_question_attachments/"+qadQuestionAttechmentsist.get(position).getFileName();
                    // Lower-casing before the test makes ".MP4" count as video. Videos go to the
                    // player with the zoom toggle hidden; any other file first stops a playing
                    // video, then loads in the WebView with zoom offered.
                    if (strfile.toLowerCase().endsWith(".mp4") || strfile.toLowerCase().endsWith(".3gp") || strfile.toLowerCase().endsWith(".mov")){
                        img_zoom_inout.setVisibility(View.GONE);
                        wv_file.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.VISIBLE);
                        PlayAttachVideo(strfile);
                    } else {
                        videoView.setVisibility(View.GONE);
                        if (videoView.getPlayer() != null){
                            if (videoView.getPlayer().isPlaying()){
                                videoView.getPlayer().stop();
                            }
                        }
                        img_zoom_inout.setVisibility(View.VISIBLE);
                        LoadFileUrl(strfile);
                    }
                }
            });

            rv_que_attechment.setAdapter(uploadqueattechadapterdata);
        } else rv_que_attechment.setVisibility(View.GONE);
    }

    /**
     * Keeps the player out of portrait when it goes full screen, points it at the remote file and
     * starts playback straight away.
     */
    private void PlayAttachVideo(String strfile) {
        videoView.getVideoInfo().setPortraitWhenFullScreen(false);
        videoView.setVideoPath(strfile);
        videoView.getPlayer().start();
    }

    /**
     * Requests storage read, storage write and camera through Dexter; chooseFile runs as soon as
     * the report arrives, whatever was granted, and the rationale callback simply lets the request
     * continue without an explanation screen.
     */
    public void Permissions() {
        Dexter.withActivity(getActivity()).withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        filePaths = new ArrayList<String>();
                        chooseFile();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Empties mediaFiles so each picker opens with nothing preselected; each of the four type
     * buttons starts one picker configuration and closes the dialog, and because the dialog is not
     * cancelable only its buttons can close it.
     */
    public void chooseFile() {
        mediaFiles = new ArrayList<>();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_filetype);

        AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);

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

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows only files (no images or videos) and allows up to 30 selections, preselecting whatever
     * is in mediaFiles.
     */
    private void showdoc() {
        Intent intent = new Intent(getActivity(), FilePickerActivity.class);
        intent.putExtra("CONFIGS", new Configurations.Builder()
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
     * Single-choice mode accepts one preselected file, so it passes the last entry in mediaFiles
     * whose media type equals 2, or null when none matches; reached through chooseFile, mediaFiles
     * has just been emptied and the value stays null.
     */
    private void showaudio() {
        Intent intent = new Intent(getActivity(), FilePickerActivity.class);

        MediaFile mediafile = null;
        for (int i = 0; i < mediaFiles.size(); i++) {
            if (mediaFiles.get(i).getMediaType() == 2) {
                mediafile = mediaFiles.get(i);
            }
        }

        intent.putExtra("CONFIGS", new Configurations.Builder()
                .setCheckPermission(true)
                .setShowImages(false)
                .setShowVideos(false)
                .setShowAudios(true)
                .setSingleChoiceMode(true)
                .setSelectedMediaFile(mediafile)
                .build());

        startActivityForResult(intent, FILE_REQUEST_CODE);
    }

    /**
     * Hides images, allows recording a new video and up to 30 selections.
     */
    private void showvideo() {
        Intent intent = new Intent(getActivity(), FilePickerActivity.class);
        intent.putExtra("CONFIGS", new Configurations.Builder()
                .setCheckPermission(true)
                .setSelectedMediaFiles(mediaFiles)
                .enableVideoCapture(true)
                .setShowImages(false)
                .setMaxSelection(30)
                .build());
        startActivityForResult(intent, FILE_REQUEST_CODE);
    }

    /**
     * Hides videos, allows taking a new photo, leaves out files whose size is zero and allows up
     * to 30 selections.
     */
    private void showimage() {
        Intent intent = new Intent(getActivity(), FilePickerActivity.class);
        intent.putExtra("CONFIGS", new Configurations.Builder()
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
     * Binds the option RecyclerView to a list of question-board entries; a tap opens leadchat with
     * the tapped index under the "questionpos" extra.
     */
    private void setquestiondata(List<study_question_board> study_question_board) {
        questionadapter = new askteacherquestionadapter(getActivity(), study_question_board, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent =  new Intent(getActivity(), leadchat.class);
                intent.putExtra("questionpos",position);
                startActivity(intent);
            }
        });
        rv_que_mcq.setAdapter(questionadapter);
    }

    /**
     * The dialog is created once and then reused, so repeated calls from chained requests show the
     * same instance rather than stacking new ones; it cannot be cancelled, so the user waits for
     * the callback to hide it.
     */
    public void startProDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } else progressDialog.show();
    }

    /**
     * Does nothing when no dialog has been created yet or it is already hidden, so every callback
     * can call it without checking.
     */
    public void stopProDialog() {

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }

    /**
     * Reads the school, student, class and app user ids from Shared, requests the assignment data,
     * keeps only assignments still open to the student, caches the result in Shared and, when any
     * remain, chains into fetching the answers for the first one.
     */
    private void Call_AssignmentData() {
        qadAssignmentsList = new ArrayList<>();
        String schoolid = Shared.getString("schoolId");
        String studentid = Shared.getString("studentid");
        int classid = Shared.getInt("classid");
        String grade_id = "" + SchoolData.getclassesname(classid);
        String appuserId = Shared.getString("appuserId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getassignmentdata("YOUR_API_KEY", "api/v1/study_assignment/get_qad", schoolid, grade_id, studentid, appuserId).enqueue(new Callback<assignmentdata>() {
            @Override
            public void onResponse(Call<assignmentdata> call, Response<assignmentdata> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    if(response.body().getQadAssignment() != null) {
                        if (response.body().getQadAssignment().size() > 0) {
                            rl_que_mainview.setVisibility(View.VISIBLE);
                            tv_noassignment.setVisibility(View.GONE);
                            assignmentdata assignmentdata = response.body();
                            if (assignmentdata != null) {
                                // keep assigned assignments that are not submitted yet
                                for (int i = 0; i < assignmentdata.getQadAssignment().size(); i++) {
                                    if (assignmentdata.getQadAssignment().get(i).getStatus().equalsIgnoreCase("assigned")) {
                                        // Example: assignments 5 and 6 are both "assigned" and the
                                        // submission details list assignment 5 as "submitted" and
                                        // 6 as "saved"; only 6 is kept. When there are no
                                        // submission details at all, every assigned assignment is
                                        // kept.
                                        if(assignmentdata.getStudentallsubmissions().getAllSubmissionDetails() != null){
                                            Boolean is_add_assignmet = false;
                                            for(int m = 0; m<assignmentdata.getStudentallsubmissions().getAllSubmissionDetails().size();m++){
                                                if(assignmentdata.getStudentallsubmissions().getAllSubmissionDetails().get(m).getAssignmentId().intValue() == assignmentdata.getQadAssignment().get(i).getId()){
                                                    if(assignmentdata.getStudentallsubmissions().getAllSubmissionDetails().get(m).getStatus().equalsIgnoreCase("submitted")){
                                                        is_add_assignmet = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (!is_add_assignmet){
                                                qadAssignmentsList.add(assignmentdata.getQadAssignment().get(i));
                                            }
                                        }else   qadAssignmentsList.add(assignmentdata.getQadAssignment().get(i));
                                    }
                                }
                            }
                            // The filtered list replaces the server's list, so every later lookup
                            // through Shared.qad_assignmentpos indexes unsubmitted assignments
                            // only.
                            assignmentdata.setQadAssignment(qadAssignmentsList);
                            Shared.assignmentdatadata = assignmentdata;
                            if(Shared.assignmentdatadata.getQadAssignment().size() > 0){
                                // The progress dialog stays up across the chained request;
                                // Call_Assignment_Que_Ans shows the same instance again and hides
                                // it in its own callback.
                                Call_Assignment_Que_Ans();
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

                    } else stopProDialog();
                } else {
                    // Any non-200 status hides the question area, shows the empty message, dims
                    // both navigation cards and reads the server's error body.
                    stopProDialog();
                    tv_noassignment.setVisibility(View.VISIBLE);
                    rl_que_mainview.setVisibility(View.GONE);
                    cv_prv_que.setAlpha(0.6f);
                    cv_next_que.setAlpha(0.6f);
                    if (response.errorBody() != null) {
                        geterrormsg(response);
                    }
                }
            }

            @Override
            public void onFailure(Call<assignmentdata> call, Throwable t) {
                rl_que_mainview.setVisibility(View.GONE);
                stopProDialog();
            }
        });
    }

    /**
     * Fetches the saved answers for the assignment at Shared.qad_assignmentpos; on 200 it caches
     * them in Shared and renders through setAssignmentdata. Any other status leaves the earlier
     * cached answers and the screen as they were, apart from hiding the dialog.
     */
    private void Call_Assignment_Que_Ans() {
        if(Shared.assignmentdatadata != null &&  Shared.assignmentdatadata.getQadAssignment().size() > 0) {
            String StudentId = Shared.getString("studentid");
            String Assignment_Id = "" + Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();

            startProDialog();
            apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
            apiService.getassignmentanswer("YOUR_API_KEY", "api/v1/study_assignment/student_qad_answers", StudentId, Assignment_Id).enqueue(new Callback<AssignmentAnswer>() {
                @Override
                public void onResponse(Call<AssignmentAnswer> call, Response<AssignmentAnswer> response) {
                    stopProDialog();
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Shared.assignmentAnswer = response.body();
                        setAssignmentdata();
                    }
                }

                @Override
                public void onFailure(Call<AssignmentAnswer> call, Throwable t) {
                    stopProDialog();
                }
            });
        }
    }

    /**
     * Sends the same request as Call_Assignment_Que_Ans but, after caching, presses btn_next_que
     * in code, so a saved answer moves the student on, and on the last question that press opens
     * the submit dialog when a connection exists. It runs after the save callback has hidden the
     * progress dialog and shows none itself.
     */
    private void Call_Submit_Assignment_Que_Ans() {
        String StudentId = Shared.getString("studentid");
        String Assignment_Id = "" + Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
         apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
            apiService.getassignmentanswer("YOUR_API_KEY", "api/v1/study_assignment/student_qad_answers", StudentId, Assignment_Id).enqueue(new Callback<AssignmentAnswer>() {
                @Override
                public void onResponse(Call<AssignmentAnswer> call, Response<AssignmentAnswer> response) {
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        Shared.assignmentAnswer = response.body();
                      btn_next_que.performClick();
                    }
                }

                @Override
                public void onFailure(Call<AssignmentAnswer> call, Throwable t) {
                    stopProDialog();
                }
            });

    }

    /**
     * Requires Shared.assignmentdatadata with a valid Shared.qad_assignmentpos and a non-null
     * Shared.assignmentAnswer. Fills the header with the assignment name and its estimated effort
     * followed by " hour", then resolves the assignment's questions and renders the stored
     * question position.
     */
    private void setAssignmentdata() {
        attechfiledetailsarr = new ArrayList<>();
        Shared.cur_assignmentdatadata = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos);
        strassignmentname = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getName();
        tv_assignmentname.setText(strassignmentname);
        String strhours = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getEstimatedEfforts() + " hour" ;
        tv_que_time.setText(strhours);

        assignment_que_list = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions();
        qadQuestionslist = Shared.assignmentdatadata.getQadQuestions();
        qadConceptslist = Shared.assignmentdatadata.getQadConcepts();
        qadconceptcontentslist = Shared.assignmentdatadata.getQadConceptContents();
        assignment_qadQuestionslist = new ArrayList<>();
        if(assignment_que_list.size() > 0) {

            // Walks the question references in assignment order and scans the full question list
            // for each id, so display order follows the assignment; references with no matching
            // record are skipped. Example: references [12, 7] against records for 7 and 12 give
            // [record 12, record 7]. Later code indexes this list and getQuestions() with the same
            // position, which lines up only when each reference matches exactly one record.
            for (int i = 0; i < assignment_que_list.size(); i++) {
                int id = assignment_que_list.get(i).getQuestionId();
                for(int j = 0; j < qadQuestionslist.size(); j++){
                    if(id == qadQuestionslist.get(j).getId()){
                        assignment_qadQuestionslist.add(qadQuestionslist.get(j));
                    }
                }
            }

            if (assignment_qadQuestionslist.size() > 0) {
                // Resumes at the stored question position, so coming back to a cached screen shows
                // the same question again.
                setquestion(Shared.qad_assignment_que_pos);
            } else
                Toast.makeText(getActivity(), "Question Not Avialable", Toast.LENGTH_LONG).show();
        } else Toast.makeText(getActivity(),"Question Not Avialable",Toast.LENGTH_LONG).show();
    }

    /**
     * Renders the question at the given index: clears the selection and the Shared concept fields,
     * sets the navigation cards' alpha, the concept label, counter and text, then the answer area
     * and the attachments.
     */
    private void setquestion(int qad_assignment_que_pos) {
        user_que_answer = -1;
        Shared.cur_que_concepts = null;
        Shared.cur_que_qadConceptContent = null;
        // The alpha only dims the card at either end; the bounds checks in onClick are what
        // actually stop navigation.
        if(qad_assignment_que_pos == 0) cv_prv_que.setAlpha(0.6f);
        else  cv_prv_que.setAlpha(1.0f);

        if(qad_assignment_que_pos == assignment_qadQuestionslist.size() -1) cv_next_que.setAlpha(0.6f);
        else  cv_next_que.setAlpha(1.0f);

        // When no concept matches, the concept fields stay null and tv_concept keeps whatever text
        // it showed before.
        que_concepts = getConcepts_name(assignment_qadQuestionslist.get(qad_assignment_que_pos).getConceptId());
        if(que_concepts != null) {
            que_qadConceptContent = get_que_qadconceptcontents(que_concepts.getId());
            Shared.cur_que_concepts = que_concepts;
            Shared.cur_que_qadConceptContent = que_qadConceptContent;
            String track_id = getConcepttrack(que_concepts.getTrackId());
            tv_concept.setText(track_id);
        }

        // Both numbers are padded to two digits: index 4 of 9 questions shows "05/09", index 10 of
        // 12 shows "11/12", and from 10 questions on the total is shown as is.
        int pos = qad_assignment_que_pos + 1;
        String que_pos = "" + pos;
        String total_que = "" + assignment_qadQuestionslist.size();
        if(que_pos.length() == 1) que_pos = "0" + que_pos;
        if(total_que.length() == 1) total_que = "0" + total_que;
        tv_current_que.setText(que_pos + "/" + total_que);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Concatenating the Spanned result with a String calls toString, so the HTML is
            // reduced to plain text after a prefix such as "3.   "; FROM_HTML_MODE_COMPACT is used
            // from Android N on and the older overload before it.
            tv_que_text.setText(qad_assignment_que_pos + 1 + ".   " + Html.fromHtml(assignment_qadQuestionslist.get(qad_assignment_que_pos).getQuestionText(),Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv_que_text.setText(qad_assignment_que_pos + 1 + ".   " + Html.fromHtml(assignment_qadQuestionslist.get(qad_assignment_que_pos).getQuestionText()));
        }
        if(assignment_qadQuestionslist.get(qad_assignment_que_pos).getQuestionType().equals("mcq")){
            rl_que_mcq.setVisibility(View.VISIBLE);
            rl_que_inputview.setVisibility(View.GONE);
            questionoptionslist = new ArrayList<>();
            // The saved choice is found by question id, upper-cased and written into the Shared
            // question entry at Shared.qad_assignment_que_pos, so the lookup below reads the same
            // letter; with no saved answer an empty string is written.
            assignmentMcqAnswer =  get_Assignment_Que_ans(assignment_qadQuestionslist.get(qad_assignment_que_pos).getId());
            String que_answer="";
            if(assignmentMcqAnswer != null) que_answer =  assignmentMcqAnswer.getAnswer().toUpperCase();
            Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).setAnswer(que_answer);

            // Options whose text is empty are skipped, so the list can hold fewer than five
            // entries.
            if (!assignment_qadQuestionslist.get(qad_assignment_que_pos).getOptionA().equals("")) {
                questionoption questionoption = new questionoption();
                questionoption.setQue_index("A");
                questionoption.setQue_text(assignment_qadQuestionslist.get(qad_assignment_que_pos).getOptionA());
                questionoption.setQue_select(assignment_qadQuestionslist.get(qad_assignment_que_pos).getSetOption_A_Select());
                questionoptionslist.add(questionoption);
            }

            if (!assignment_qadQuestionslist.get(qad_assignment_que_pos).getOptionB().equals("")) {
                questionoption questionoption = new questionoption();
                questionoption.setQue_index("B");
                questionoption.setQue_text(assignment_qadQuestionslist.get(qad_assignment_que_pos).getOptionB());
                questionoption.setQue_select(assignment_qadQuestionslist.get(qad_assignment_que_pos).getSetOption_B_Select());
                questionoptionslist.add(questionoption);
            }

            if (!assignment_qadQuestionslist.get(qad_assignment_que_pos).getOptionC().equals("")) {
                questionoption questionoption = new questionoption();
                questionoption.setQue_index("C");
                questionoption.setQue_text(assignment_qadQuestionslist.get(qad_assignment_que_pos).getOptionC());
                questionoption.setQue_select(assignment_qadQuestionslist.get(qad_assignment_que_pos).getSetOption_C_Select());
                questionoptionslist.add(questionoption);
            }

            if (!assignment_qadQuestionslist.get(qad_assignment_que_pos).getOptionD().equals("")) {
                questionoption questionoption = new questionoption();
                questionoption.setQue_index("D");
                questionoption.setQue_text(assignment_qadQuestionslist.get(qad_assignment_que_pos).getOptionD());
                questionoption.setQue_select(assignment_qadQuestionslist.get(qad_assignment_que_pos).getSetOption_D_Select());
                questionoptionslist.add(questionoption);
            }

            if (!assignment_qadQuestionslist.get(qad_assignment_que_pos).getOptionE().equals("")) {
                questionoption questionoption = new questionoption();
                questionoption.setQue_index("E");
                questionoption.setQue_text(assignment_qadQuestionslist.get(qad_assignment_que_pos).getOptionE());
                questionoption.setQue_select(assignment_qadQuestionslist.get(qad_assignment_que_pos).getSetOption_E_Select());
                questionoptionslist.add(questionoption);
            }
            if (questionoptionslist.size() > 0) {
                String ans = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).getAnswer();
                // Maps the saved letter to an index: "c" was upper-cased to "C" and becomes 2; an
                // empty or unknown value keeps -1 and dims the submit card.
                if(ans.equalsIgnoreCase("A")){
                    user_que_answer = 0;
                } else if(ans.equalsIgnoreCase("B")){
                    user_que_answer = 1;
                } else if(ans.equalsIgnoreCase("C")){
                    user_que_answer = 2;
                } else if(ans.equalsIgnoreCase("D")){
                    user_que_answer = 3;
                } else if(ans.equalsIgnoreCase("E")){
                    user_que_answer = 4;
                }

                if (user_que_answer == -1) cv_submitans.setAlpha(0.6f);
                // Tapping the selected option again clears the selection and dims the submit card;
                // tapping any other option selects it and enables the card.
                mcqadapterdata = new mcqadapter(getActivity(), ans, questionoptionslist, new customitemclicklistener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        if (position == user_que_answer) {
                            user_que_answer = -1;
                            cv_submitans.setAlpha(0.6f);
                        } else {
                            user_que_answer = position;
                            cv_submitans.setAlpha(1.0f);
                        }
                    }
                });
                rv_que_mcq.setAdapter(mcqadapterdata);
            }

        } else {
            // Written answers: a saved non-empty answer is parsed from HTML into the editor with
            // the cursor at the end and the card enabled; an empty saved answer or none at all
            // dims the card.
            rl_que_mcq.setVisibility(View.GONE);
            rl_que_inputview.setVisibility(View.VISIBLE);
            assignmentDesAnswer = get_Assignment_Que_ans_Desc(assignment_qadQuestionslist.get(qad_assignment_que_pos).getId());
            if(assignmentDesAnswer != null){
                if(assignmentDesAnswer.getAnswerText() != null){
                    if(!assignmentDesAnswer.getAnswerText().equalsIgnoreCase("")){
                        Spanned spannedString = Html.fromHtml(assignmentDesAnswer.getAnswerText());
                        et_descanswer.setText(spannedString, TextView.BufferType.SPANNABLE);
                        et_descanswer.setSelection(et_descanswer.getText().length());
                        cv_submitans.setAlpha(1.0f);
                    } else cv_submitans.setAlpha(0.6f);
                }
            } else  cv_submitans.setAlpha(0.6f);
        }

        // Clearing the adapter first makes the previous question's attachments disappear when the
        // current one has none.
        rv_que_attechment.setAdapter(null);
        if(assignment_qadQuestionslist.get(qad_assignment_que_pos).getAttachments() != null){
            qadQuestionAttechmentsist = new ArrayList<>();
            for(int i = 0; i < assignment_qadQuestionslist.get(qad_assignment_que_pos).getAttachments().size(); i++){
                // Entries whose file name or original name is empty are dropped, so every listed
                // row has both a label to show and a file to open.
                if(!assignment_qadQuestionslist.get(qad_assignment_que_pos).getAttachments().get(i).getFileName().equals("") && !assignment_qadQuestionslist.get(qad_assignment_que_pos).getAttachments().get(i).getOriginalFileName().equals(""))
                    qadQuestionAttechmentsist.add(assignment_qadQuestionslist.get(qad_assignment_que_pos).getAttachments().get(i));
            }
            if(qadQuestionAttechmentsist.size() > 0) setquestionfile(qadQuestionAttechmentsist);
        }

    }

    /**
     * Returns the first saved multiple-choice answer whose question id matches, or null when the
     * list is null, empty or has no match; Shared.assignmentAnswer itself must be non-null.
     */
    private AssignmentMcqAnswer get_Assignment_Que_ans(int que_id) {
       if(Shared.assignmentAnswer.getMcqAnswers() != null && Shared.assignmentAnswer.getMcqAnswers().size() > 0){
           for(int i = 0; i < Shared.assignmentAnswer.getMcqAnswers().size(); i++){
               if(Shared.assignmentAnswer.getMcqAnswers().get(i).getQuestionId() ==  que_id){
                   return Shared.assignmentAnswer.getMcqAnswers().get(i);
               }
           }
       }
       return null;
    }

    /**
     * Returns the first saved written answer whose question id matches, or null when the list is
     * null, empty or has no match; Shared.assignmentAnswer itself must be non-null.
     */
    private AssignmentDesAnswer get_Assignment_Que_ans_Desc(int que_id) {
        if(Shared.assignmentAnswer.getDesAnswers() != null && Shared.assignmentAnswer.getDesAnswers().size() > 0){
            for(int i = 0; i < Shared.assignmentAnswer.getDesAnswers().size(); i++){
                if(Shared.assignmentAnswer.getDesAnswers().get(i).getQuestionId() ==  que_id){
                    return Shared.assignmentAnswer.getDesAnswers().get(i);
                }
            }
        }
        return null;
    }

    /**
     * Returns the first content entry for the concept, or null when none matches.
     */
    private QadConceptContent get_que_qadconceptcontents(int concept_id) {
        QadConceptContent qadConceptContent = null;
        for(int i = 0; i < qadconceptcontentslist.size(); i++){
            if(qadconceptcontentslist.get(i).getConceptId() ==  concept_id){
                qadConceptContent = qadconceptcontentslist.get(i);
                break;
            }
        }
        return qadConceptContent;
    }

    /**
     * Returns the concept with this id, or null when the list is null, empty or has no match.
     */
    private QadConcept getConcepts_name(int concept_id) {
        if(qadConceptslist != null &&  qadConceptslist.size() > 0){

            for(int i= 0; i < qadConceptslist.size();i++){
                if(concept_id == qadConceptslist.get(i).getId()){
                    return qadConceptslist.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Parses the error body as JSON and reads its "error_desc" field; a body that is not JSON or
     * cannot be read only prints the stack trace.
     */
    private void geterrormsg(Response<assignmentdata> response) {
        try {
            String error_desc = "";
            JSONObject errorobject = new JSONObject(response.errorBody().string());
            error_desc = errorobject.getString("error_desc");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Going back one assignment always resets the question position to 0, even on the first
        // assignment, where no request follows.
        if (v == img_preview) {
            Shared.qad_assignment_que_pos = 0;
            if(Shared.qad_assignmentpos != 0) {
                Shared.qad_assignmentpos--;
                Call_Assignment_Que_Ans();
            }
        } else if(v == img_close) {
            rl_attachmentview.setVisibility(View.GONE);
            if (videoView.getPlayer() != null){
                if (videoView.getPlayer().isPlaying()){
                    videoView.getPlayer().stop();
                }
            }
        } else if (v == img_next) {
            // Going forward resets the question position to 0 and refetches answers only when a
            // later assignment exists.
            Shared.qad_assignment_que_pos = 0;
            if(Shared.qad_assignmentpos < Shared.assignmentdatadata.getQadAssignment().size() - 1) {
                Shared.qad_assignmentpos++;
                Call_Assignment_Que_Ans();
            }
        } else if (v == btn_prv_que) {
            // Clearing the text first dims the submit card through the watcher, and setquestion
            // then restores any saved written answer for the new question.
            et_descanswer.setText("");
            if (Shared.cur_assignmentdatadata != null) {
                if(Shared.qad_assignment_que_pos != 0) {
                    Shared.qad_assignment_que_pos--;
                    setquestion(Shared.qad_assignment_que_pos);
                }
            }
        } else if (v == btn_next_que) {
            et_descanswer.setText("");
            if (Shared.cur_assignmentdatadata != null) {
                // On the last question the next button opens the submit dialog instead of
                // advancing, provided a connection is available.
                if(Shared.qad_assignment_que_pos < assignment_qadQuestionslist.size() -1) {
                    Shared.qad_assignment_que_pos++;
                    setquestion(Shared.qad_assignment_que_pos);
                } else {
                    if (Functions.checkInternetConenction(Shared.activity)){
                        showSubmitAssignment();
                    } else Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v == ll_assignmentdetails) {
            Intent intent = new Intent(getActivity(), AssignmentList.class);
            startActivity(intent);
        } else if (v == cv_submit_assignment) showSubmitAssignment();
        else if (v == img_zoom_inout) {
            // Zooming in saves the current params and stretches the panel to MATCH_PARENT in both
            // directions; zooming out puts the saved params back.
            if (iszoommode){
                rl_viewattachmentfile.setLayoutParams(prv_params);
                iszoommode = false;
            } else {
                prv_params = (RelativeLayout.LayoutParams) rl_viewattachmentfile.getLayoutParams();
                iszoommode = true;
                RelativeLayout.LayoutParams newlayoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rl_viewattachmentfile.setLayoutParams(newlayoutparams);
            }
        } else if (v == cv_submitans) {
            if (Functions.checkInternetConenction(Shared.activity)){
                // The card's alpha is only ever assigned the literals 0.6f and 1.0f, so an exact
                // comparison separates the two states; which submit runs depends on whether the
                // option area or the text area is visible.
                if (cv_submitans.getAlpha() != 0.6f){
                    if (rl_que_mcq.getVisibility() == View.VISIBLE){
                        Call_MCQ_SubmitAnswer();
                    } else Call_DESC_SubmitAnswer();
                } else Toast.makeText(getActivity(),"Select Answer",Toast.LENGTH_LONG).show();
            }else Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_SHORT).show();
        } else if (v == ll_conceptdetails) {
            Intent intent = new Intent(getActivity(), ConceptDetails.class);
            getActivity().startActivity(intent);
        }
        
    }

    /**
     * Turns the selection back into a letter (0 to "A" through 4 to "E", -1 to ""), then saves
     * that single multiple-choice answer with status "saved" for the current assignment and
     * question.
     */
    private void Call_MCQ_SubmitAnswer() {

        String School_id = Shared.getString("schoolId");
        String S_alpha = "";
        if(user_que_answer == 0){
            S_alpha = "A";
        } else if(user_que_answer == 1){
            S_alpha = "B";
        } else if(user_que_answer == 2){
            S_alpha = "C";
        } else if(user_que_answer == 3){
            S_alpha = "D";
        } else if(user_que_answer == 4){
            S_alpha = "E";
        } else S_alpha = "";

        int Assignment_Id = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
        int question_id = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).getQuestionId();
        String studentid = Shared.getString("studentid");
        String Result_id = "";
        String grade_Obtain = "";
        int Mark_Obtain = 0;
        int Result = 0;

        // When an answer was saved before, its id, grade, marks and result are carried over; a
        // first answer sends an empty id, an empty grade and zeros.
        if(assignmentMcqAnswer != null){
            Result_id = "" + assignmentMcqAnswer.getId();
            grade_Obtain =  assignmentMcqAnswer.getGradeObtained();
            Mark_Obtain = assignmentMcqAnswer.getMarksObtained();
            Result = assignmentMcqAnswer.getResult();
        }

        SubmitAnswerRequest submitanswer = new SubmitAnswerRequest();
        submitanswer.setCurrentAssignmentId(Assignment_Id);
        submitanswer.setCurrentSchoolId(School_id);
        submitanswer.setCurrentStudentId(studentid);
        submitanswer.setStatus("saved");

        List<McqAnswer> mcqAnswersarr = new ArrayList<>();
        McqAnswer mcqAnswer = new McqAnswer();
        mcqAnswer.setAnswer(S_alpha);
        mcqAnswer.setAssignmentId(Assignment_Id);
        mcqAnswer.setGradeObtained(grade_Obtain);
        mcqAnswer.setId(Result_id);
        mcqAnswer.setMarksObtained(Mark_Obtain);
        mcqAnswer.setResult(Result);
        mcqAnswer.setQuestionId(question_id);
        mcqAnswer.setStudentId(studentid);
        mcqAnswersarr.add(mcqAnswer);
        submitanswer.setMcqAnswers(mcqAnswersarr);
        // An empty written-answer list is sent with it, so the request always carries both lists.
        submitanswer.setDesAnswers(new ArrayList<DesAnswer>());

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.submitanswer("YOUR_API_KEY", "api/v1/study_assignment/save_qad_answers", submitanswer).enqueue(new Callback<submitanswerresponse>() {
            @Override
            public void onResponse(Call<submitanswerresponse> call, Response<submitanswerresponse> response) {
                stopProDialog();
                int statusCode = response.code();
                // With a saved answer a 200 status alone moves on; a first answer also needs the
                // body's error flag to be false, otherwise the server message is shown and the
                // screen stays put.
                if (statusCode == 200) {
                    if (assignmentMcqAnswer != null){
                        Call_Submit_Assignment_Que_Ans();
                    }else{
                        if (!response.body().getError()) {
                            Call_Submit_Assignment_Que_Ans();
                        } else
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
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
     * Saves the written answer for the current question with status "saved", carrying over id,
     * grade, marks, result and remarks from an earlier saved answer when one exists.
     */
    private void Call_DESC_SubmitAnswer() {
        String School_id = Shared.getString("schoolId");
        int Assignment_Id = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
        int question_id = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).getQuestionId();
        String studentid = Shared.getString("studentid");
        String Answer_Text = "";
        String Remark_Text = "";
        String Result_id = "";
        String grade_Obtain = "";
        int Result = 0;
        int Mark_Obtain = 0;

        // Whitespace-only input is sent as an empty string; anything else is serialized with
        // Html.toHtml, the same form setquestion turns back into text with Html.fromHtml.
        if (!et_descanswer.getText().toString().trim().equals("")){
            Answer_Text = Html.toHtml(et_descanswer.getText());
        }

        if(assignmentDesAnswer != null){
            Result_id = "" + assignmentDesAnswer.getId();
            grade_Obtain =  assignmentDesAnswer.getGradeObtained();
            Mark_Obtain = assignmentDesAnswer.getMarksObtained();
            Result = assignmentDesAnswer.getResult();
            Remark_Text =assignmentDesAnswer.getRemarks();
        }

        SubmitAnswerRequest submitanswer = new SubmitAnswerRequest();
        submitanswer.setCurrentAssignmentId(Assignment_Id);
        submitanswer.setCurrentSchoolId(School_id);
        submitanswer.setCurrentStudentId(studentid);
        submitanswer.setStatus("saved");

        List<DesAnswer> DesAnswersarr = new ArrayList<>();
        DesAnswer Desanswers = new DesAnswer();
        Desanswers.setId(Result_id);
        Desanswers.setAssignmentId(Assignment_Id);
        Desanswers.setStudentId(studentid);
        Desanswers.setQuestionId(question_id);
        Desanswers.setAnswerText(Answer_Text);
        Desanswers.setResult(Result);
        Desanswers.setRemarks(Remark_Text);
        Desanswers.setGradeObtained(grade_Obtain);
        Desanswers.setMarksObtained(Mark_Obtain);

        DesAnswersarr.add(Desanswers);
        submitanswer.setDesAnswers(DesAnswersarr);
        submitanswer.setMcqAnswers(new ArrayList<McqAnswer>());

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.submitanswer("YOUR_API_KEY", "api/v1/study_assignment/save_qad_answers", submitanswer).enqueue(new Callback<submitanswerresponse>() {
            @Override
            public void onResponse(Call<submitanswerresponse> call, Response<submitanswerresponse> response) {
                stopProDialog();
                int statusCode = response.code();
                if (statusCode == 200) {
                    // With a saved answer a 200 status alone moves on; a first answer also needs
                    // the error flag to be false, otherwise the server message is shown.
                    if (assignmentDesAnswer != null){
                        Call_Submit_Assignment_Que_Ans();
                    }else{
                        if (!response.body().getError()) {
                            Call_Submit_Assignment_Que_Ans();
                        } else
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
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
     * Sends status "submitted" for the current assignment with both answer lists empty, so the
     * request carries only ids and status; on success both positions are reset and the assignment
     * list is reloaded through the same filter that drops assignments with a submitted record.
     */
    private void Call_SubmitAssignment() {
        String School_id = Shared.getString("schoolId");
        int Assignment_Id = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
        String studentid = Shared.getString("studentid");

        SubmitAnswerRequest submitanswer = new SubmitAnswerRequest();
        submitanswer.setCurrentAssignmentId(Assignment_Id);
        submitanswer.setCurrentSchoolId(School_id);
        submitanswer.setCurrentStudentId(studentid);
        submitanswer.setStatus("submitted");
        submitanswer.setMcqAnswers(new ArrayList<McqAnswer>());
        submitanswer.setDesAnswers(new ArrayList<DesAnswer>());

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.submitanswer("YOUR_API_KEY", "api/v1/study_assignment/save_qad_answers", submitanswer).enqueue(new Callback<submitanswerresponse>() {
            @Override
            public void onResponse(Call<submitanswerresponse> call, Response<submitanswerresponse> response) {
                stopProDialog();
                int statusCode = response.code();
                if (statusCode == 200) {
                    String errordesc = response.body().getMessage();
                    if (!response.body().getError()) {
                        Toast.makeText(getActivity(), errordesc, Toast.LENGTH_LONG).show();
                        Shared.qad_assignment_que_pos = 0;
                        Shared.qad_assignmentpos = 0;
                        Call_AssignmentData();
                    } else
                        Toast.makeText(getActivity(), errordesc, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<submitanswerresponse> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Handles only a successful picker result with data: it replaces mediaFiles with the returned
     * files, trims the upload list back to its placeholder row and appends one row per picked
     * file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            mediaFiles.clear();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra("MEDIA_FILES"));
            attechfiledetailsarr = new ArrayList<>();
            // subList(1, size).clear() removes every row after index 0, relying on the placeholder
            // row added in set_upload_attechment.
            upload_questionfileslist.subList(1, upload_questionfileslist.size()).clear();
            uploadqueattechadapterdata.notifyDataSetChanged();

            if (attechfiledetailsarr == null){
            attechfiledetailsarr = new ArrayList<>();

            }
            for (int i = 0; i < mediaFiles.size(); i++) {
                attechfiledetail attechfiledetail2 = new attechfiledetail();
                String path = mediaFiles.get(i).getPath();
                attechfiledetail2.setFilespath(path);
                File file = new File(path);
                // The name is the text after the last '/': "/storage/x/pic.jpg" gives "pic.jpg",
                // and a path with no '/' gives lastIndexOf -1 and so the whole path.
                String filename = path.substring(path.lastIndexOf("/") +1);
                attechfiledetail2.setAttechid("");
                attechfiledetail2.setFilename("" + filename);
                // lastModified gives milliseconds since the epoch, or 0 when the file cannot be
                // found.
                attechfiledetail2.setFilecreate("" + file.lastModified());
                attechfiledetail2.setFilesize("" + getFileSize(file));
                attechfiledetailsarr.add(attechfiledetail2);
            }

            if (attechfiledetailsarr != null) {
                if (attechfiledetailsarr.size() > 0) {
                    for (int m = 0; m < attechfiledetailsarr.size(); m++) {
                        questionfile questionfile = new questionfile();
                        questionfile.setFilename(attechfiledetailsarr.get(m).getFilename());
                        upload_questionfileslist.add(questionfile);
                        // The adapter is notified once, after the last row has been appended.
                        if (m == attechfiledetailsarr.size() - 1) {
                            uploadqueattechadapterdata.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a size string with at most two decimals; an empty or missing file gives "0 B" before
     * log2 is reached, which would otherwise be undefined at zero.
     */
    public static String getFileSize(File file) {
        // Get size and convert bytes into a readable size
        long size = file.length();
        if (size <= 0) return "0 B";
        long len = (long) log2(size);
        String suffix[] = new String[] {" B"," KB"," MB"," GB"," TB"," PB"," EB"," ZB"," YB"};
        // Each unit is 2^10 times the one before, so the unit index is floor(log2(size)) / 10.
        // Example: 5,000,000 bytes gives log2 about 22.25, len 22, i 2, and 5,000,000 / 1,048,576
        // about 4.77, so "4.77 MB"; 1536 bytes gives i 1 and "1.5 KB".
        int i = (int) (len / 10);
        double temp = size / Math.pow(2, i * 10);
        DecimalFormat newFormat = new DecimalFormat("#.##");
        String fileSize = newFormat.format(temp) + suffix[i];
        return fileSize;
    }

    /**
     * Uses the change-of-base rule: natural log of n divided by natural log of 2.
     */
    public static double log2(long n)
    {
        return Math.log(n) / Math.log(2);
    }

    /**
     * Counts attempted questions as the number of saved multiple-choice plus written answers,
     * padding both numbers to two digits: 7 saved out of 12 shows "07/12", none saved shows "00".
     */
    private void showSubmitAssignment() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_submitdata);

        AppCompatButton btn_no = (AppCompatButton) dialog.findViewById(R.id.btn_no);

        AppCompatButton btn_yes = (AppCompatButton) dialog.findViewById(R.id.btn_yes);

        AppCompatTextView tvmsg = (AppCompatTextView) dialog.findViewById(R.id.tvmsg);
        int attemt_que = 0;
        if (Shared.assignmentAnswer != null) {
            if (Shared.assignmentAnswer.getMcqAnswers() != null) attemt_que += Shared.assignmentAnswer.getMcqAnswers().size();
            if (Shared.assignmentAnswer.getDesAnswers() != null) attemt_que += Shared.assignmentAnswer.getDesAnswers().size();
        }
        String strattempt = "" + attemt_que;
        if (attemt_que == 0) strattempt = "00";
        if (strattempt.length() == 1) strattempt = "0" + strattempt;
        String totalque = "" + assignment_qadQuestionslist.size();
        if (totalque.length() == 1) totalque = "0" + totalque;
        tvmsg.setText("You have attempted " + strattempt + "/" + totalque +" questions.\n" + "Do you want to submit assignment now?.");

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes whether or not the submit request was started.
                if (Functions.checkInternetConenction(getActivity())){
                    Call_SubmitAssignment();
                }else Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reads the track list from Shared.appmetadata and returns the name of the first track with
     * this id, or an empty string when the metadata or its list is absent or no track matches.
     */
    public static String getConcepttrack(int track_id) {
        String trackname ="";
        if (Shared.appmetadata != null){
            List<Track> trackList = Shared.appmetadata.getTrack();
            if (trackList != null){
                for(int i = 0;i<trackList.size();i++){
                    if (track_id == trackList.get(i).getId()){
                        trackname = trackList.get(i).getName();
                        break;
                    }
                }
            }
        }
        return trackname;
    }

    /**
     * Returning true for ACTION_DOWN and ACTION_MOVE marks the gesture as handled, so the panel
     * keeps receiving the gesture's later events; every other action returns false and is left
     * unhandled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // consume down and move events on the attachment view
        int eid = event.getAction();
        switch (eid) {

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_DOWN:
                break;
            default:
                return false;
        }

        return true;
    }
}
