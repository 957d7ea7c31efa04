/*
 * Runs an offline practice session for one assignment. It reads cached assignment, question,
 * concept and content data from a local JSON file, keeps only the assignment whose id matches
 * Shared.cur_assignmentdatadata, and builds the question list from that assignment's question ids.
 * setquestion shows one question at a time, either as lettered multiple-choice options or as a
 * free-text box, with optional attachments; the previous and next buttons move a position kept in
 * the static Shared.qad_assignment_que_pos. Picked files and each answer are posted with Retrofit,
 * each answer with status "saved". Moving past the last question posts the whole assignment as
 * "submitted". Much of the state lives in static Shared fields, so initview resets the positions
 * before it loads data.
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
import com.networkconnection.CheckInternetConnection;
import com.networkconnection.ConnectionHelper;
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
import com.valralix.earstudiooffline.BaseActivity;
import com.valralix.skoolappbusiness.CallSuccessInterface;
import com.valralix.skoolappbusiness.DownloadfileSuccessInterface;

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

public class PraticeOfflineActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, CallSuccessInterface,
        DownloadfileSuccessInterface, CheckInternetConnection {

    /**
     * Layout params captured once, after the first layout pass, by the Runnables posted in
     * initview.
     */
    RelativeLayout.LayoutParams main_params, child_params;
    float dX, dY, viewcur_dX, viewcur_dY;
    String loadurl = "";
    LinearLayout ll_assignmentdetails, ll_conceptdetails;
    RecyclerView rv_que_mcq, rv_upload_attechment, rv_que_attechment;
    LinearLayoutManager linearLayoutManager, linearLayoutManager2, linearLayoutManager3;
    mcqadapter mcqadapterdata;
    askteacherquestionadapter questionadapter;
    uploadqueattechadapter uploadqueattechadapterdata;
    queattechadapter queattechadapterdata;
    RelativeLayout rl_que_inputview, rl_que_mcq, rlback, rl_que_mainview;
    AppCompatButton btn_next_que, btn_prv_que;
    AppCompatTextView tv_current_que, tv_que_text, tv_assignmentname, tv_concept, tv_que_time, tv_schoolname, tv_noassignment;
    CardView cv_prv_que, cv_next_que, cv_submitans, cv_submit_assignment;
    AppCompatImageView img_preview, img_next;
    List<Question> assignment_que_list;
    List<QadQuestion> qadQuestionslist;
    List<QadConcept> qadConceptslist;
    List<QadQuestion> assignment_qadQuestionslist;
    List<QadConceptContent> qadconceptcontentslist;
    List<QadQuestionAttechment> qadQuestionAttechmentsist;
    ApiInterface apiService;
    ProgressDialog progressDialog;
    List<questionoption> questionoptionslist;
    QadConcept que_concepts;
    QadConceptContent que_qadConceptContent;
    AssignmentMcqAnswer assignmentMcqAnswer;
    AssignmentDesAnswer assignmentDesAnswer;
    /**
     * Index of the chosen single-answer option, from 0 for A to 4 for E, or -1 when nothing is
     * chosen; Call_MCQ_SubmitAnswer turns it back into a letter.
     */
    int user_que_answer = -1;
    RelativeLayout rl_attachmentview, rl_viewattachmentfile;
    /**
     * One request code serves all four pickers, so onActivityResult handles every picker result
     * the same way.
     */
    private static final int FILE_REQUEST_CODE = 1;
    ArrayList<String> filePaths;
    AppCompatImageView img_close, img_zoom_inout, img_referesh;
    /**
     * Files picked for the current question. When this list is not empty, tapping the submit card
     * uploads these files before it sends the answer.
     */
    public ArrayList<attechfiledetail> attechfiledetailsarr;
    AppCompatButton btn_add;
    Gson gson;
    VideoView videoView;
    /**
     * Rows of the upload strip. Index 0 is the "Add Attachment" entry and picked files follow it;
     * onActivityResult trims the list back to that first row before it adds a new pick.
     */
    List<questionfile> upload_questionfileslist;
    WebView wv_file;
    int mainheight, mainwidth;
    RelativeLayout.LayoutParams prv_params;
    /**
     * Files returned by the picker; passed back to the picker as the preselected set and replaced
     * on each result.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    String strassignmentname = "";
    Boolean iszoommode = false;
    /**
     * Comma-joined letters for a question whose answer_length is greater than 1, for example
     * "A,C"; empty for single-answer questions, which use user_que_answer.
     */
    String multimcqans = "";
    AppCompatEditText et_descanswer;
    View mainview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practiceactivity);
        // Publishes this activity and its connectivity callback through static Shared fields so
        // shared helpers can reach the current screen.
        Shared.activity = this;
        Shared.checkinternetconnection = this;
        Shared.setBoolean(Shared.retaketraining, true);
        gson = new Gson();
        // The inherited refresh is attempted only with a network connection, but initview runs
        // either way because the questions come from a local file.
        if (ConnectionHelper.isConnected(getApplicationContext())) {
            call_getqaddatanotdownload();
        }
        initview();
    }

    private void initview() {
        rlback = findViewById(R.id.rlback);

        rl_viewattachmentfile = findViewById(R.id.rl_viewattachmentfile);
        rl_attachmentview = findViewById(R.id.rl_attachmentview);
        img_zoom_inout = findViewById(R.id.img_zoom_inout);
        img_referesh = findViewById(R.id.img_referesh);
        tv_schoolname = findViewById(R.id.tv_schoolname);
        tv_schoolname.setText("" + Shared.getString("fullname"));
        img_close = findViewById(R.id.img_close);
        videoView = findViewById(R.id.video_view);
        wv_file = findViewById(R.id.wv_file);
        wv_file.setWebViewClient(new myWebClient());
        wv_file.getSettings().setJavaScriptEnabled(true);
        wv_file.getSettings().setBuiltInZoomControls(false);
        wv_file.getSettings().setSupportZoom(true);
        wv_file.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_file.getSettings().setBuiltInZoomControls(true);
        wv_file.getSettings().setDisplayZoomControls(false);
        // post defers the read until after layout, when getHeight and getWidth return measured
        // sizes; the null check keeps the first captured values on later runs.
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
        // Same deferral for the inner viewer: its params are captured once after layout.
        rl_viewattachmentfile.post(new Runnable() {
            @Override
            public void run() {
                if (child_params == null) {
                    child_params = (RelativeLayout.LayoutParams) rl_viewattachmentfile.getLayoutParams();
                }
            }
        });
        rl_que_mainview = findViewById(R.id.rl_que_mainview);
        rv_que_mcq = findViewById(R.id.rv_que_mcq);
        rv_upload_attechment = findViewById(R.id.rv_upload_attechment);
        rv_que_attechment = findViewById(R.id.rv_que_attechment);
        ll_assignmentdetails = findViewById(R.id.ll_assignmentdetails);
        // Each RecyclerView needs its own LayoutManager instance, because one manager cannot be
        // attached to two lists; this is why there are three of them.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayout.HORIZONTAL);
        ll_conceptdetails = findViewById(R.id.ll_conceptdetails);
        rv_que_mcq.setLayoutManager(linearLayoutManager);
        rv_upload_attechment.setLayoutManager(linearLayoutManager2);
        rv_que_attechment.setLayoutManager(linearLayoutManager3);
        tv_que_text = findViewById(R.id.tv_que_text);
        tv_assignmentname = findViewById(R.id.tv_assignmentname);
        tv_concept = findViewById(R.id.tv_concept);
        tv_current_que = findViewById(R.id.tv_current_que);
        tv_que_time = findViewById(R.id.tv_que_time);
        tv_noassignment = findViewById(R.id.tv_noassignment);
        et_descanswer = findViewById(R.id.et_descanswer);
        img_preview = findViewById(R.id.img_preview);
        img_next = findViewById(R.id.img_next);
        rl_que_inputview = findViewById(R.id.rl_que_inputview);
        rl_que_mcq = findViewById(R.id.rl_que_mcq);
        btn_prv_que = findViewById(R.id.btn_prv_que);
        btn_next_que = findViewById(R.id.btn_next_que);
        cv_prv_que = findViewById(R.id.cv_prv_que);
        cv_next_que = findViewById(R.id.cv_next_que);
        cv_submitans = findViewById(R.id.cv_submitans);
        cv_submit_assignment = findViewById(R.id.cv_submit_assignment);
        // Positions are static and may hold values from an earlier screen, so they are set to the
        // first assignment and the first question before loading.
        Shared.qad_assignment_que_pos = 0;
        Shared.qad_assignmentpos = 0;
        // The cached data is cleared just above, so the null branch runs and the data is read from
        // the local file through Call_AssignmentData.
        Shared.assignmentdatadata = null;
        if (Shared.assignmentdatadata == null) {
            Call_AssignmentData();
        } else {
            if (Shared.assignmentdatadata.getQadAssignment().size() > 0) {
                rl_que_mainview.setVisibility(View.VISIBLE);
                tv_noassignment.setVisibility(View.GONE);
            } else {
                rl_que_mainview.setVisibility(View.GONE);
                tv_noassignment.setVisibility(View.VISIBLE);
            }
            if (Shared.assignmentAnswer == null) {
                Call_Assignment_Que_Ans();
            } else {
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
        // Builds the upload strip with its single "Add Attachment" row before any question is
        // shown.
        set_upload_attechment();
        et_descanswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An alpha of 1.0 marks the submit card as ready. onClick treats an alpha of
                // exactly 0.6 as not ready and shows "Select Answer".
                if (!et_descanswer.getText().toString().toString().equalsIgnoreCase("")) {
                    cv_submitans.setAlpha(1.0f);
                } else {
                    cv_submitans.setAlpha(0.6f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The viewer consumes down and move touches (see onTouch), so drags over it do not reach
        // the views behind it.
        rl_viewattachmentfile.setOnTouchListener(this);
        img_close.setOnClickListener(this);
    }

    /**
     * Loads an attachment URL into the WebView. Office, PDF and text files are wrapped in an
     * embedded online viewer URL, and any other URL is loaded as it is.
     */
    private void LoadFileUrl(String URL) {
        String a = URL;
        String doc = ".doc";
        String docx = ".docx";
        String ppt = ".ppt";
        String pptx = ".pptx";
        String pdf = ".pdf";
        String pdftext = ".txt";

        // Matching is case-sensitive and only looks at the end of the string: "x/notes.pdf" is
        // wrapped, but "x/notes.PDF" or a URL with a query after the extension is not.
        if (a.endsWith(doc) || a.endsWith(docx) || a.endsWith(ppt) || a.endsWith(pptx) || a.endsWith(pdf) || a.endsWith(pdftext)) {
            URL = "http://docs.google.com/gview?embedded=true&url=" + URL;
        }
        wv_file.loadUrl(URL);
    }

    /**
     * WebView client that shows the progress dialog while a followed link loads and hides it when
     * any page finishes.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Links tapped inside the page load in this same WebView; returning true tells WebView the
         * app has handled the navigation itself. The first loadUrl call does not pass through
         * here, so it shows no dialog.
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
     * Resets the upload strip to just the "Add Attachment" row. Only a tap on row 0 reacts, by
     * starting the permission request and then the file-type chooser; taps on picked-file rows do
     * nothing.
     */
    private void set_upload_attechment() {
        upload_questionfileslist = new ArrayList<>();
        questionfile qf = new questionfile();
        qf.setFilename("Add Attachment");
        upload_questionfileslist.add(qf);

        uploadqueattechadapterdata = new uploadqueattechadapter(PraticeOfflineActivity.this, upload_questionfileslist, new customitemclicklistener() {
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
     * Shows the question's own attachments by file name only. The list is hidden when no
     * attachment is given, and item taps have no action.
     */
    private void setquestionfile(List<QadQuestionAttechment> qad_que_file) {
        List<questionfile> que_files_listarr = new ArrayList<>();
        for (int i = 0; i < qad_que_file.size(); i++) {
            questionfile qf = new questionfile();
            qf.setFilename(qad_que_file.get(i).getFileName());
            que_files_listarr.add(qf);
        }
        if (que_files_listarr.size() > 0) {
            queattechadapterdata = new queattechadapter(this, que_files_listarr, new customitemclicklistener() {
                @Override
                public void onItemClick(View v, int position) {

                }
            });
            rv_que_attechment.setAdapter(queattechadapterdata);
            rv_que_attechment.setVisibility(View.VISIBLE);
        } else {
            rv_que_attechment.setVisibility(View.GONE);
        }
    }

    private void PlayAttachVideo(String url) {
        // Keeps the player from switching to portrait when it goes full screen, then loads the URL
        // and starts playback straight away.
        videoView.getVideoInfo().setPortraitWhenFullScreen(false);
        videoView.setVideoPath(url);
        videoView.getPlayer().start();
    }

    /**
     * Requests storage and camera permissions, then opens the file-type chooser.
     */
    public void Permissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // chooseFile runs from onPermissionsChecked whatever the report says. The
                        // pickers below pass setCheckPermission(true), so each picker checks its
                        // own permissions again.
                        filePaths = new ArrayList<>();
                        chooseFile();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system permission prompt without showing a
                        // rationale of its own.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Non-cancelable dialog that offers photo, video, audio or document. Each choice launches its
     * picker and then dismisses the dialog.
     */
    public void chooseFile() {
        // Clearing the list makes each picker start with nothing preselected.
        mediaFiles = new ArrayList<>();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_filetype);
        AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        AppCompatButton btn_photo = dialog.findViewById(R.id.btn_photo);
        AppCompatButton btn_video = dialog.findViewById(R.id.btn_video);
        AppCompatButton btn_audio = dialog.findViewById(R.id.btn_audio);
        AppCompatButton btn_doc = dialog.findViewById(R.id.btn_doc);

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
     * Document picker: files only, with no images or videos, and up to 30 selections.
     */
    private void showdoc() {
        Intent intent1 = new Intent(this, FilePickerActivity.class);
        intent1.putExtra("CONFIGS", new Configurations.Builder()
                .setCheckPermission(true)
                .setSelectedMediaFiles(mediaFiles)
                .setShowFiles(true)
                .setShowImages(false)
                .setShowVideos(false)
                .setMaxSelection(30)
                .build());
        startActivityForResult(intent1, FILE_REQUEST_CODE);
    }

    /**
     * Audio picker in single-choice mode. It preselects the last entry in mediaFiles whose media
     * type equals 2, or nothing when there is no such entry.
     */
    private void showaudio() {
        MediaFile selected_media = null;
        Intent intent1 = new Intent(this, FilePickerActivity.class);
        for (int i = 0; i < mediaFiles.size(); i++) {
            if (mediaFiles.get(i).getMediaType() == 2) {
                selected_media = mediaFiles.get(i);
            }
        }

        intent1.putExtra("CONFIGS", new Configurations.Builder()
                .setCheckPermission(true)
                .setShowImages(false)
                .setShowVideos(false)
                .setShowAudios(true)
                .setSingleChoiceMode(true)
                .setSelectedMediaFile(selected_media)
                .build());
        startActivityForResult(intent1, FILE_REQUEST_CODE);
    }

    /**
     * Video picker with camera capture enabled; images are hidden and up to 30 items can be
     * chosen.
     */
    private void showvideo() {
        Intent intent1 = new Intent(this, FilePickerActivity.class);
        intent1.putExtra("CONFIGS", new Configurations.Builder()
                .setCheckPermission(true)
                .setSelectedMediaFiles(mediaFiles)
                .enableVideoCapture(true)
                .setShowImages(false)
                .setMaxSelection(30)
                .build());
        startActivityForResult(intent1, FILE_REQUEST_CODE);
    }

    /**
     * Image picker with camera capture enabled; videos and zero-size files are hidden, and up to
     * 30 items can be chosen.
     */
    private void showimage() {
        Intent intent1 = new Intent(this, FilePickerActivity.class);
        intent1.putExtra("CONFIGS", new Configurations.Builder()
                .setCheckPermission(true)
                .setSelectedMediaFiles(mediaFiles)
                .enableImageCapture(true)
                .setShowVideos(false)
                .setSkipZeroSizeFiles(true)
                .setMaxSelection(30)
                .build());
        startActivityForResult(intent1, FILE_REQUEST_CODE);
    }

    /**
     * Fills rv_que_mcq with ask-teacher questions; tapping a row opens leadchat with that row's
     * position as "questionpos".
     */
    private void setquestiondata(List<study_question_board> data) {
        questionadapter = new askteacherquestionadapter(this, data, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(PraticeOfflineActivity.this, leadchat.class);
                intent.putExtra("questionpos", position);
                startActivity(intent);
            }
        });
        rv_que_mcq.setAdapter(questionadapter);
    }

    /**
     * Creates the spinner dialog the first time it is needed and reuses it after that; each call
     * shows it again. It cannot be cancelled by the user, so every path that starts it needs a
     * matching stopProDialog call.
     */
    public void startProDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
    }

    /**
     * Can be called when no dialog has been created yet or when it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void call_successdownload(Boolean flag, String apicall) {

    }

    @Override
    public void call_apidata(Boolean success, Boolean showmsg, String apicall, String catcherror, String resData) {

    }

    /**
     * Reads "getqaddata.txt" through Shared.FileToJson and parses it with Gson into
     * assignmentdata; the empty instance created first is replaced by the parsed one.
     */
    private void Call_AssignmentData() {
        String data = Shared.FileToJson(this, "getqaddata.txt");
        assignmentdata assignment_data = new assignmentdata();
        assignment_data = gson.fromJson(data, assignmentdata.class);
        setAssignMentData(assignment_data);
    }


    /**
     * Stores the parsed data and narrows it to the current assignment, or shows the "no
     * assignment" view when the list is empty. A null assignment list changes nothing on screen.
     */
    private void setAssignMentData(assignmentdata assignment_data) {
        if (assignment_data.getQadAssignment() != null) {
            if (assignment_data.getQadAssignment().size() > 0) {
                rl_que_mainview.setVisibility(View.VISIBLE);
                tv_noassignment.setVisibility(View.GONE);
                Shared.assignmentdatadata = assignment_data;
                if (Shared.assignmentdatadata.getQadAssignment().size() > 0) {
                    // Narrowing to the current assignment's id is what makes index 0 in
                    // Shared.qad_assignmentpos refer to that assignment.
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
     * Replaces the assignment list with at most one entry, the first whose id equals assignmentId.
     * If no id matches, the list becomes empty. It then renders the questions.
     */
    private void getAssignmentPos(int assignmentId) {
        List<QadAssignment> list = new ArrayList<>();
        for (int i = 0; i < Shared.assignmentdatadata.getQadAssignment().size(); i++) {
            if (Shared.assignmentdatadata.getQadAssignment().get(i).getId() == assignmentId) {
                list.add(Shared.assignmentdatadata.getQadAssignment().get(i));
                break;
            }
        }
        Shared.assignmentdatadata.setQadAssignment(list);
        Call_Assignment_Que_Ans();
    }

    //region Call Assignment Question Answer
    private void Call_Assignment_Que_Ans() {
        // No network call happens here: it hides any spinner, clears the stored answers and
        // renders the assignment.
        stopProDialog();
        Shared.assignmentAnswer = null;
        setAssignmentdata();
    }
    //endregion

    //region Call Submit Assignment Question Answer
    private void Call_Submit_Assignment_Que_Ans() {
        // Runs after an answer is saved. It stops any attachment player, then clicks next, which
        // moves to the following question or, on the last one, submits the whole assignment.
        stopProDialog();
        Shared.assignmentAnswer = null;
        if (queattechadapterdata != null) {
            queattechadapterdata.stopplayer();
        }
        btn_next_que.performClick();
    }
    //endregion

    //region Set Assignment Data
    private void setAssignmentdata() {
        // Reads the assignment name, effort and question id list from
        // Shared.cur_assignmentdatadata, and the question, concept and content pools from the
        // parsed file data.
        attechfiledetailsarr = new ArrayList<>();
        strassignmentname = Shared.cur_assignmentdatadata.getName();
        tv_assignmentname.setText(strassignmentname);
        // The estimated effort is shown with " hour" appended, so a value of 2 reads "2 hour".
        String effort = Shared.cur_assignmentdatadata.getEstimatedEfforts() + " hour";
        tv_que_time.setText(effort);
        assignment_que_list = Shared.cur_assignmentdatadata.getQuestions();
        qadQuestionslist = Shared.assignmentdatadata.getQadQuestions();
        qadConceptslist = Shared.assignmentdatadata.getQadConcepts();
        qadconceptcontentslist = Shared.assignmentdatadata.getQadConceptContents();
        // Keeps the assignment's question order. Ids [7, 3] against a pool [3, 5, 7] give
        // [question 7, question 3]; an id with no match is skipped, and a pool with the same id
        // twice adds it twice.
        assignment_qadQuestionslist = new ArrayList<>();
        if (assignment_que_list.size() > 0) {
            for (int i = 0; i < assignment_que_list.size(); i++) {
                int cur_que_id = assignment_que_list.get(i).getQuestionId();
                for (int j = 0; j < qadQuestionslist.size(); j++) {
                    int que_id = qadQuestionslist.get(j).getId();
                    if (cur_que_id == que_id) {
                        assignment_qadQuestionslist.add(qadQuestionslist.get(j));
                    }
                }
            }

            if (assignment_qadQuestionslist.size() > 0) {
                // Starts at the stored question position, which initview resets to 0.
                setquestion(Shared.qad_assignment_que_pos);
            } else {
                Toast.makeText(this, "Question Not Avialable", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Question Not Avialable", Toast.LENGTH_LONG).show();
        }
    }
    //endregion

    //region Set Question
    private void setquestion(final int cur_que_pos) {
        user_que_answer = -1;
        Shared.cur_que_concepts = null;
        Shared.cur_que_qadConceptContent = null;
        // Alpha 0.6 only dims the previous button on the first question and the next button on the
        // last; the clicks still arrive, and onClick applies its own bounds checks.
        if (cur_que_pos == 0) {
            cv_prv_que.setAlpha(0.6f);
        } else {
            cv_prv_que.setAlpha(1f);
        }
        if (cur_que_pos == (assignment_qadQuestionslist.size() - 1)) {
            cv_next_que.setAlpha(0.6f);
        } else {
            cv_next_que.setAlpha(1f);
        }
        // The concept and its first content are stored in Shared, but the label shows the
        // assignment name.
        que_concepts = getConcepts_name(assignment_qadQuestionslist.get(cur_que_pos).getConceptId());
        if (que_concepts != null) {
            que_qadConceptContent = get_que_qadconceptcontents(que_concepts.getId());
            Shared.cur_que_concepts = que_concepts;
            Shared.cur_que_qadConceptContent = que_qadConceptContent;
            tv_concept.setText(Shared.cur_assignmentdatadata.getName());
        }
        // The counter is zero-padded to two digits: position 2 of 12 questions gives "03/12".
        // Values of 100 or more are shown without padding.
        int cur_que = (cur_que_pos + 1);
        String strcurrent_no = "" + cur_que;
        String current_question_no = "";
        String strtotal_que_size = "" + assignment_qadQuestionslist.size();
        String total_question = "";
        if (strcurrent_no.length() == 1) {
            current_question_no = "0" + strcurrent_no;
        } else {
            current_question_no = strcurrent_no;
        }
        if (strtotal_que_size.length() == 1) {
            total_question = "0" + strtotal_que_size;
        } else {
            total_question = strtotal_que_size;
        }
        final String current_que_no = current_question_no + "/" + total_question;
        tv_current_que.setText(current_que_no);
        // The Html.fromHtml form that takes flags exists only from API 24 (N); older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_que_text.setText("" + cur_que + ".   " + Html.fromHtml(assignment_qadQuestionslist.get(cur_que_pos).getQuestionText(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv_que_text.setText("" + cur_que + ".   " + Html.fromHtml(assignment_qadQuestionslist.get(cur_que_pos).getQuestionText()));
        }
        if (assignment_qadQuestionslist.get(cur_que_pos).getQuestionType().equals("mcq")) {
            rl_que_mcq.setVisibility(View.VISIBLE);
            rl_que_inputview.setVisibility(View.GONE);
            String ansiwer = "";
            questionoptionslist = new ArrayList<>();
            // With assignmentMcqAnswer null, ansiwer stays empty, so the stored answer for the
            // current question is cleared before the options are built.
            assignmentMcqAnswer = null;
            if (assignmentMcqAnswer != null) {
                ansiwer = assignmentMcqAnswer.getAnswer().toUpperCase();
            }
            Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).setAnswer(ansiwer);
            // One option is built for each non-empty letter A to E. Each option keeps its own
            // letter, so a blank option C means D is the third entry in the list.
            if (!assignment_qadQuestionslist.get(cur_que_pos).getOptionA().equals("")) {
                questionoption qf = new questionoption();
                qf.setQue_index("A");
                qf.setQue_text(assignment_qadQuestionslist.get(cur_que_pos).getOptionA());
                qf.setQue_select(assignment_qadQuestionslist.get(cur_que_pos).getSetOption_A_Select());
                qf.setAnswer_length(assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length());
                questionoptionslist.add(qf);
            }
            if (!assignment_qadQuestionslist.get(cur_que_pos).getOptionB().equals("")) {
                questionoption qf = new questionoption();
                qf.setQue_index("B");
                qf.setQue_text(assignment_qadQuestionslist.get(cur_que_pos).getOptionB());
                qf.setQue_select(assignment_qadQuestionslist.get(cur_que_pos).getSetOption_B_Select());
                qf.setAnswer_length(assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length());
                questionoptionslist.add(qf);
            }
            if (!assignment_qadQuestionslist.get(cur_que_pos).getOptionC().equals("")) {
                questionoption qf = new questionoption();
                qf.setQue_index("C");
                qf.setQue_text(assignment_qadQuestionslist.get(cur_que_pos).getOptionC());
                qf.setQue_select(assignment_qadQuestionslist.get(cur_que_pos).getSetOption_C_Select());
                qf.setAnswer_length(assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length());
                questionoptionslist.add(qf);
            }

            if (!assignment_qadQuestionslist.get(cur_que_pos).getOptionD().equals("")) {
                questionoption qf = new questionoption();
                qf.setQue_index("D");
                qf.setQue_text(assignment_qadQuestionslist.get(cur_que_pos).getOptionD());
                qf.setQue_select(assignment_qadQuestionslist.get(cur_que_pos).getSetOption_D_Select());
                qf.setAnswer_length(assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length());
                questionoptionslist.add(qf);
            }

            if (!assignment_qadQuestionslist.get(cur_que_pos).getOptionE().equals("")) {
                questionoption qf = new questionoption();
                qf.setQue_index("E");
                qf.setQue_text(assignment_qadQuestionslist.get(cur_que_pos).getOptionE());
                qf.setQue_select(assignment_qadQuestionslist.get(cur_que_pos).getSetOption_E_Select());
                qf.setAnswer_length(assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length());
                questionoptionslist.add(qf);
            }
            if (questionoptionslist.size() > 0) {
                // Maps the stored letter to an index, A to 0 through E to 4. Any other value,
                // including the empty string, leaves user_que_answer at -1.
                String answer = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).getAnswer();
                if (answer.equalsIgnoreCase("A")) {
                    user_que_answer = 0;
                } else if (answer.equalsIgnoreCase("B")) {
                    user_que_answer = 1;
                } else if (answer.equalsIgnoreCase("C")) {
                    user_que_answer = 2;
                } else if (answer.equalsIgnoreCase("D")) {
                    user_que_answer = 3;
                } else if (answer.equalsIgnoreCase("E")) {
                    user_que_answer = 4;
                }
                if (assignment_qadQuestionslist.get(cur_que_pos).getQuestionType().equals("mcq")) {
                    // The submit card is shown only for questions that take several answers; a
                    // single-answer question submits as soon as an option is tapped.
                    if (assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length() > 1) {
                        cv_submitans.setVisibility(View.VISIBLE);
                    } else {
                        cv_submitans.setVisibility(View.GONE);
                    }
                } else {
                    cv_submitans.setVisibility(View.VISIBLE);
                }
                if (user_que_answer == -1) {
                    cv_submitans.setAlpha(0.6f);
                }
                mcqadapterdata = new mcqadapter(PraticeOfflineActivity.this, answer, questionoptionslist, new customitemclicklistener() {
                    @Override
                    public void onItemClick(View v, int pos) {

                        // Multi-answer questions rebuild the comma list from each option's
                        // selection flag in list order. With A and C flagged, the result is "A,C",
                        // and the card is enabled when at least one option is flagged.
                        if (assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length() > 1) {
                            boolean isanswer_select = false;
                            multimcqans = "";
                            for (int i = 0; i < questionoptionslist.size(); i++) {
                                if (questionoptionslist.get(i).getQue_select()) {
                                    isanswer_select = true;
                                    if (multimcqans.equalsIgnoreCase("")) {
                                        multimcqans = questionoptionslist.get(i).getQue_index();
                                    } else {
                                        multimcqans = multimcqans + "," + questionoptionslist.get(i).getQue_index();
                                    }
                                }
                            }
                            if (isanswer_select) {
                                cv_submitans.setAlpha(1f);
                            } else {
                                cv_submitans.setAlpha(0.6f);
                            }
                        } else {

                            // Single-answer questions: tapping the chosen option again clears the
                            // choice. Tapping another option records it, sets the alpha to 1 so
                            // onClick's 0.6 check passes, and clicks submit immediately.
                            multimcqans = "";
                            if (pos == user_que_answer) {
                                user_que_answer = -1;
                                cv_submitans.setAlpha(0.6f);
                            } else {
                                user_que_answer = pos;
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
            // With assignmentDesAnswer null, no earlier text is restored and the submit card
            // starts dimmed; typing in the box raises it through the TextWatcher.
            assignmentDesAnswer = null;
            if (assignmentDesAnswer != null) {
                String ansiwer = assignmentDesAnswer.getAnswerText();
                if (ansiwer != null) {
                    if (!ansiwer.equalsIgnoreCase("")) {
                        Spanned spannedText = Html.fromHtml(ansiwer);
                        et_descanswer.setText(spannedText, TextView.BufferType.SPANNABLE);
                        et_descanswer.setSelection(et_descanswer.getText().length());
                        cv_submitans.setAlpha(1f);
                    } else {
                        cv_submitans.setAlpha(0.6f);
                    }
                }
            } else {
                cv_submitans.setAlpha(0.6f);
            }
        }
        // A student_attachment value of 1 shows the upload strip for this question; any other
        // value hides it.
        if (assignment_qadQuestionslist.get(cur_que_pos).getStudent_attachment() == 1) {
            rv_upload_attechment.setVisibility(View.VISIBLE);
        } else {
            rv_upload_attechment.setVisibility(View.GONE);
        }
        // Hidden first, so a question with no valid attachments does not show the previous
        // question's list.
        rv_que_attechment.setVisibility(View.GONE);
        if (assignment_qadQuestionslist.get(cur_que_pos).getAttachments() != null) {
            qadQuestionAttechmentsist = new ArrayList<>();
            for (int i = 0; i < assignment_qadQuestionslist.get(cur_que_pos).getAttachments().size(); i++) {
                // Attachments with an empty file name or an empty original file name are left out.
                if (!assignment_qadQuestionslist.get(cur_que_pos).getAttachments().get(i).getFileName().equals("") &&
                        !assignment_qadQuestionslist.get(cur_que_pos).getAttachments().get(i).getOriginalFileName().equals("")) {
                    qadQuestionAttechmentsist.add(assignment_qadQuestionslist.get(cur_que_pos).getAttachments().get(i));
                }
            }
            if (qadQuestionAttechmentsist.size() > 0) {
                setquestionfile(qadQuestionAttechmentsist);
            }
        }
    }

    /**
     * Returns the first saved multiple-choice answer for que_id, or null when there is no match or
     * no list. It reads Shared.assignmentAnswer, so that must not be null when this is called.
     */
    private AssignmentMcqAnswer get_Assignment_Que_ans(int que_id) {
        AssignmentMcqAnswer temp = null;
        if (Shared.assignmentAnswer.getMcqAnswers() != null && Shared.assignmentAnswer.getMcqAnswers().size() > 0) {
            for (int i = 0; i < Shared.assignmentAnswer.getMcqAnswers().size(); i++) {
                if (Shared.assignmentAnswer.getMcqAnswers().get(i).getQuestionId() == que_id) {
                    temp = Shared.assignmentAnswer.getMcqAnswers().get(i);
                    break;
                }
            }
        }
        return temp;
    }

    /**
     * Descriptive-answer counterpart: returns the first matching saved answer or null, and it too
     * needs Shared.assignmentAnswer to be set.
     */
    private AssignmentDesAnswer get_Assignment_Que_ans_Desc(int que_id) {
        AssignmentDesAnswer temp = null;
        if (Shared.assignmentAnswer.getDesAnswers() != null && Shared.assignmentAnswer.getDesAnswers().size() > 0) {
            for (int i = 0; i < Shared.assignmentAnswer.getDesAnswers().size(); i++) {
                if (Shared.assignmentAnswer.getDesAnswers().get(i).getQuestionId() == que_id) {
                    temp = Shared.assignmentAnswer.getDesAnswers().get(i);
                    break;
                }
            }
        }
        return temp;
    }

    /**
     * Returns the first content row for concept_id, or null when there is none; unlike
     * getConcepts_name, it does not guard against a null list.
     */
    private QadConceptContent get_que_qadconceptcontents(int concept_id) {
        QadConceptContent qadConceptContent = null;
        for (int i = 0; i < qadconceptcontentslist.size(); i++) {
            if (qadconceptcontentslist.get(i).getConceptId() == concept_id) {
                qadConceptContent = qadconceptcontentslist.get(i);
                break;
            }
        }
        return qadConceptContent;
    }
    //endregion

    private QadConcept getConcepts_name(int concept_id) {
        QadConcept tempqadconcept = null;
        if (qadConceptslist != null) {
            if (qadConceptslist.size() > 0) {
                for (int i = 0; i < qadConceptslist.size(); i++) {
                    if (concept_id == qadConceptslist.get(i).getId()) {
                        tempqadconcept = qadConceptslist.get(i);
                        break;
                    }
                }
            }
        }
        return tempqadconcept;
    }

    /**
     * Parses the error body as JSON and reads "error_desc". A malformed body or a read failure
     * only prints a stack trace.
     */
    private void geterrormsg(Response<assignmentdata> response) {
        try {
            JSONObject jObjError = new JSONObject(response.errorBody().string());
            jObjError.getString("error_desc");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Dispatches clicks by comparing the clicked view against each stored view reference.
     */
    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        } else if (view == img_referesh) {
            // Reloading reads the local file again, but only when a connection is present.
            if (Functions.checkInternetConenction(Shared.activity)) {
                Call_AssignmentData();
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else if (view == img_preview) {
            Shared.qad_assignment_que_pos = 0;
            // Moves to the previous assignment index only when it is above 0, and then renders
            // again from its first question.
            if (Shared.qad_assignmentpos != 0) {
                Shared.qad_assignmentpos = Shared.qad_assignmentpos - 1;
                Call_Assignment_Que_Ans();
            }
        } else if (view == img_close) {
            rl_attachmentview.setVisibility(View.GONE);
            // Closing the viewer hides it and stops the video if one is playing; getPlayer can be
            // null when nothing was loaded.
            if (videoView.getPlayer() != null) {
                if (videoView.getPlayer().isPlaying()) {
                    videoView.getPlayer().stop();
                }
            }
        } else if (view == img_next) {
            Shared.qad_assignment_que_pos = 0;
            // Finishes only when an assignment exists at a higher index than the current one;
            // otherwise the click just resets the question position.
            if (Shared.qad_assignmentpos < (Shared.assignmentdatadata.getQadAssignment().size() - 1)) {
                finish();
            }
        } else if (view == btn_prv_que) {
            // Both navigation buttons clear the text box first, so the next question starts with
            // no leftover text.
            et_descanswer.setText("");
            if (Shared.cur_assignmentdatadata != null) {
                if (Shared.qad_assignment_que_pos != 0) {
                    Shared.qad_assignment_que_pos = Shared.qad_assignment_que_pos - 1;
                    setquestion(Shared.qad_assignment_que_pos);
                }
            }
        } else if (view == btn_next_que) {
            et_descanswer.setText("");
            if (Shared.cur_assignmentdatadata != null) {
                // Before the last question it moves forward. On the last one it submits the whole
                // assignment, which needs a connection.
                if (Shared.qad_assignment_que_pos < (assignment_qadQuestionslist.size() - 1)) {
                    Shared.qad_assignment_que_pos = Shared.qad_assignment_que_pos + 1;
                    setquestion(Shared.qad_assignment_que_pos);
                } else {
                    if (Functions.checkInternetConenction(this)) {
                        Call_SubmitAssignment();
                    } else {
                        Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (view == ll_assignmentdetails) {
            startActivity(new Intent(this, AssignmentList.class));
        } else if (view == cv_submit_assignment) {
            showSubmitAssignment();
        } else if (view == img_zoom_inout) {
        } else if (view == cv_submitans) {
            if (Functions.checkInternetConenction(Shared.activity)) {
                // The exact float comparison works because every dimmed state sets the same 0.6f
                // literal. Picked files go first: a successful upload then sends the answer
                // itself.
                if (cv_submitans.getAlpha() != 0.6f) {
                    if (attechfiledetailsarr.size() > 0) {
                        UploadAttachfile();
                    } else {
                        // The visible panel decides which kind of answer is sent: options mean
                        // multiple choice, otherwise the text box.
                        if (rl_que_mcq.getVisibility() == View.VISIBLE) {
                            Call_MCQ_SubmitAnswer();
                        } else {
                            Call_DESC_SubmitAnswer();
                        }
                    }
                } else {
                    Toast.makeText(this, "Select Answer", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else if (view == ll_conceptdetails) {
        }
    }

    /**
     * Uploads the picked files for the current question as one multipart request. On HTTP 200 it
     * clears the picks and goes on to submit the answer; any other code, or a failure, only hides
     * the spinner.
     */
    private void UploadAttachfile() {
        List<MultipartBody.Part> fileToUpload = new ArrayList<>();
        if (attechfiledetailsarr != null) {
            for (int i = 0; i < attechfiledetailsarr.size(); i++) {
                File mfile = new File(attechfiledetailsarr.get(i).getFilespath());
                RequestBody attachfile = RequestBody.create(MediaType.parse("*/*"), mfile);
                String fileName;
                // The part's file name is the item's description when it is not empty, otherwise
                // the file's own name.
                if (!attechfiledetailsarr.get(i).getDesc().equalsIgnoreCase("")) {
                    fileName = attechfiledetailsarr.get(i).getDesc();
                } else {
                    fileName = mfile.getName();
                }
                // Every file uses the same "itemQuestionAttachment[]" field name, so all files
                // arrive under one array field.
                MultipartBody.Part fileuri = MultipartBody.Part.createFormData("itemQuestionAttachment[]", fileName, attachfile);
                fileToUpload.add(fileuri);
            }
        }

        // Assignment and question ids come from the Shared positions; they and the student id are
        // sent as plain form-data text parts.
        String qad_assignmentId = "" + Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
        String qad_questionId = "" + Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).getQuestionId();
        String studentid = Shared.getString("studentid");

        RequestBody qad_assignmentidbody = createPartFromString(qad_assignmentId);
        RequestBody questionIdbody = createPartFromString(qad_questionId);
        RequestBody studentidbody = createPartFromString(studentid);

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successcall> resCall = apiService.uploadQuestionAttachment("YOUR_API_KEY", "api/v1/study_assignment/save_student_attachment", qad_assignmentidbody, questionIdbody, studentidbody, fileToUpload);
        resCall.enqueue(new Callback<successcall>() {
            @Override
            public void onResponse(Call<successcall> call, Response<successcall> response) {
                if (response.code() == 200) {
                    // The spinner stays up here because the answer submission that follows starts
                    // it again and hides it when its own response arrives.
                    attechfiledetailsarr = new ArrayList<>();
                    set_upload_attechment();
                    Shared.alertattechfile = new ArrayList<>();
                    if (rl_que_mcq.getVisibility() == View.VISIBLE) {
                        Call_MCQ_SubmitAnswer();
                    } else {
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
     * Sends the current multiple-choice answer with status "saved". On HTTP 200 with no error
     * flag, it advances through Call_Submit_Assignment_Que_Ans.
     */
    private void Call_MCQ_SubmitAnswer() {
        String qad_schoolId = Shared.getString("schoolId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        String opstion_answer = "";
        // A multi-answer string takes priority; otherwise the index becomes a letter, 2 giving
        // "C", and -1 sends an empty answer.
        if (!multimcqans.equalsIgnoreCase("")) {
            opstion_answer = multimcqans;
        } else {
            if (user_que_answer == 0) {
                opstion_answer = "A";
            } else if (user_que_answer == 1) {
                opstion_answer = "B";
            } else if (user_que_answer == 2) {
                opstion_answer = "C";
            } else if (user_que_answer == 3) {
                opstion_answer = "D";
            } else if (user_que_answer == 4) {
                opstion_answer = "E";
            }
        }

        int qad_assignmentId = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
        int qad_questionId = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).getQuestionId();
        String studentid = Shared.getString("studentid");

        int result = 0;
        String gradeObtained = "";
        String id = "";
        int marksObtained = 0;
        // When an earlier answer object exists, its id, grade, marks and result are sent back;
        // otherwise the id is empty and the numbers are 0.
        if (assignmentMcqAnswer != null) {
            id = "" + assignmentMcqAnswer.getId();
            gradeObtained = assignmentMcqAnswer.getGradeObtained();
            marksObtained = assignmentMcqAnswer.getMarksObtained();
            result = assignmentMcqAnswer.getResult();
        }

        SubmitAnswerRequest rs = new SubmitAnswerRequest();
        rs.setCurrentAssignmentId(qad_assignmentId);
        rs.setCurrentSchoolId(qad_schoolId);
        rs.setCurrentStudentId(studentid);
        rs.setStatus("saved");

        List<McqAnswer> mcqAnswerslist = new ArrayList<>();
        List<DesAnswer> desAnswerslist = new ArrayList<>();
        McqAnswer ma = new McqAnswer();
        ma.setAnswer(opstion_answer);
        ma.setAssignmentId(qad_assignmentId);
        ma.setGradeObtained(gradeObtained);
        ma.setId(id);
        ma.setMarksObtained(marksObtained);
        ma.setResult(result);
        ma.setQuestionId(qad_questionId);
        ma.setStudentId(studentid);
        mcqAnswerslist.add(ma);
        rs.setMcqAnswers(mcqAnswerslist);
        // The request carries both lists; the descriptive list is sent empty.
        rs.setDesAnswers(desAnswerslist);
        Call<submitanswerresponse> resCall = apiService.submitanswer("YOUR_API_KEY", "api/v1/study_assignment/save_qad_answers", rs);
        resCall.enqueue(new Callback<submitanswerresponse>() {
            @Override
            public void onResponse(Call<submitanswerresponse> call, Response<submitanswerresponse> response) {
                stopProDialog();
                // Non-200 responses only hide the spinner, so the screen stays on the same
                // question.
                if (response.code() == 200) {
                    if (assignmentMcqAnswer != null) {
                        Call_Submit_Assignment_Que_Ans();
                    } else if (!response.body().getError()) {
                        Call_Submit_Assignment_Que_Ans();
                    } else {
                        Toast.makeText(PraticeOfflineActivity.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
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
     * Sends the text-box answer with status "saved", followed by the same advance-on-success
     * handling as the multiple-choice path.
     */
    private void Call_DESC_SubmitAnswer() {
        String qad_schoolId = Shared.getString("schoolId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        int qad_assignmentId = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
        int qad_questionId = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).getQuestionId();
        String studentid = Shared.getString("studentid");
        String answerText = et_descanswer.getText().toString().trim();
        // Emptiness is tested on the trimmed text, but the HTML comes from the untrimmed editable
        // with its spans; a box with only spaces sends "".
        if (!answerText.equals("")) {
            answerText = Html.toHtml(et_descanswer.getText());
        } else {
            answerText = "";
        }
        int result = 0;
        String gradeObtained = "";
        String id = "";
        int marksObtained = 0;
        String remarks = "";
        if (assignmentDesAnswer != null) {
            id = assignmentDesAnswer.getId() + "";
            gradeObtained = assignmentDesAnswer.getGradeObtained();
            marksObtained = assignmentDesAnswer.getMarksObtained();
            result = assignmentDesAnswer.getResult();
            remarks = assignmentDesAnswer.getRemarks();
        }

        SubmitAnswerRequest rs = new SubmitAnswerRequest();
        rs.setCurrentAssignmentId(qad_assignmentId);
        rs.setCurrentSchoolId(qad_schoolId);
        rs.setCurrentStudentId(studentid);
        rs.setStatus("saved");

        List<McqAnswer> mcqAnswerslist = new ArrayList<>();
        List<DesAnswer> desAnswerslist = new ArrayList<>();
        DesAnswer desanswer = new DesAnswer();
        desanswer.setId(id);
        desanswer.setAssignmentId(qad_assignmentId);
        desanswer.setStudentId(studentid);
        desanswer.setQuestionId(qad_questionId);
        desanswer.setAnswerText(answerText);
        desanswer.setResult(result);
        desanswer.setRemarks(remarks);
        desanswer.setGradeObtained(gradeObtained);
        desanswer.setMarksObtained(marksObtained);
        desAnswerslist.add(desanswer);

        rs.setDesAnswers(desAnswerslist);
        rs.setMcqAnswers(mcqAnswerslist);
        Call<submitanswerresponse> resCall = apiService.submitanswer("YOUR_API_KEY", "api/v1/study_assignment/save_qad_answers", rs);
        resCall.enqueue(new Callback<submitanswerresponse>() {
            @Override
            public void onResponse(Call<submitanswerresponse> call, Response<submitanswerresponse> response) {
                stopProDialog();
                if (response.code() == 200) {
                    if (assignmentMcqAnswer != null) {
                        Call_Submit_Assignment_Que_Ans();
                    } else if (!response.body().getError()) {
                        Call_Submit_Assignment_Que_Ans();
                    } else {
                        Toast.makeText(PraticeOfflineActivity.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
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
     * Posts the assignment as "submitted" with both answer lists empty, because the answers were
     * already saved one by one.
     */
    private void Call_SubmitAssignment() {
        String qad_schoolId = Shared.getString("schoolId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        int qad_assignmentId = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
        String studentid = Shared.getString("studentid");
        SubmitAnswerRequest rs = new SubmitAnswerRequest();
        rs.setCurrentAssignmentId(qad_assignmentId);
        rs.setCurrentSchoolId(qad_schoolId);
        rs.setCurrentStudentId(studentid);
        rs.setStatus("submitted");

        List<McqAnswer> mcqAnswerslist = new ArrayList<>();
        List<DesAnswer> desAnswerslist = new ArrayList<>();

        rs.setDesAnswers(desAnswerslist);
        rs.setMcqAnswers(mcqAnswerslist);
        Call<submitanswerresponse> resCall = apiService.submitanswer("YOUR_API_KEY", "api/v1/study_assignment/save_qad_answers", rs);
        resCall.enqueue(new Callback<submitanswerresponse>() {
            @Override
            public void onResponse(Call<submitanswerresponse> call, Response<submitanswerresponse> response) {
                stopProDialog();
                if (response.code() == 200) {
                    String msg = response.body().getMessage();
                    // On success the static positions are reset so the next session starts at the
                    // first assignment and question, and the completion dialog is shown.
                    if (!response.body().getError()) {
                        Shared.qad_assignment_que_pos = 0;
                        Shared.qad_assignmentpos = 0;
                        showSuccessAlert();
                    } else {
                        Toast.makeText(PraticeOfflineActivity.this, "" + msg, Toast.LENGTH_LONG).show();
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
     * Handles picker results only when the request code matches, the result is OK and an intent is
     * present.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // The returned files replace the earlier pick rather than adding to it.
            mediaFiles.clear();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra("MEDIA_FILES"));
            attechfiledetailsarr = new ArrayList<>();
            // Removes every row after index 0, so the "Add Attachment" row stays first.
            upload_questionfileslist.subList(1, upload_questionfileslist.size()).clear();
            uploadqueattechadapterdata.notifyDataSetChanged();

            if (attechfiledetailsarr == null) {
                attechfiledetailsarr = new ArrayList<>();
            }
            for (int i = 0; i < mediaFiles.size(); i++) {
                attechfiledetail af = new attechfiledetail();
                String path = mediaFiles.get(i).getPath();
                af.setFilespath(path);
                File file = new File(path);
                // The display name is the text after the last '/', so "/sdcard/a/b.jpg" gives
                // "b.jpg".
                String fname = path.substring(path.lastIndexOf("/") + 1);
                String strfilesize = "" + getFileSize(file);
                af.setAttechid("");
                af.setFilename(fname);
                // File.lastModified gives milliseconds since the epoch, or 0 when the file cannot
                // be read.
                af.setFilecreate("" + file.lastModified());
                af.setFilesize("" + strfilesize);
                attechfiledetailsarr.add(af);
            }


            if (attechfiledetailsarr != null) {
                if (attechfiledetailsarr.size() > 0) {
                    for (int i = 0; i < attechfiledetailsarr.size(); i++) {
                        questionfile qf = new questionfile();
                        qf.setFilename(attechfiledetailsarr.get(i).getFilename());
                        upload_questionfileslist.add(qf);
                        // The adapter is notified once, after the last new row has been added.
                        if (i == (attechfiledetailsarr.size() - 1)) {
                            uploadqueattechadapterdata.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Formats a byte count in binary units. floor(log2(size)) / 10 picks the unit, and the size
     * divided by 2^(10·unit) is formatted with up to two decimals. For example, 3000 bytes gives
     * log2 ≈ 11.55, z = 11, div = 1, so 3000 / 1024 = "2.93 KB".
     */
    public static String getFileSize(File file) {
        long file_size = file.length();
        String hrSize = " B";
        // A long is below 2^63, so z is at most 62 and div at most 6 ("EB"), which keeps the units
        // index in range.
        final long z = (long) PraticeOfflineActivity.log2(file_size);
        final String[] units = new String[]{" B", " KB", " MB", " GB", " TB", " PB", " EB", " ZB", " YB"};
        DecimalFormat dec = new DecimalFormat("#.##");
        // an empty file has no logarithm, so it stays in bytes
        int div = file_size > 0 ? (int) (z / 10) : 0;
        hrSize = (dec.format(file_size / Math.pow(2, div * 10)) + units[div]);
        return hrSize;
    }

    /**
     * Base-2 logarithm by change of base; 0 gives negative infinity, and a negative n gives NaN.
     */
    public static double log2(long n) {
        return Math.log(n) / Math.log(2);
    }


    /**
     * Non-cancelable confirmation dialog. "Yes" submits the assignment when a connection is
     * present, and the dialog closes whichever button is pressed.
     */
    private void showSubmitAssignment() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_submitdata);
        AppCompatButton btn_no = dialog.findViewById(R.id.btn_no);
        AppCompatButton btn_yes = dialog.findViewById(R.id.btn_yes);

        AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
        String msg = "You have attempted  questions.\n" + "Do you want to submit assignment now?.";
        tvmsg.setText(msg);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Functions.checkInternetConenction(PraticeOfflineActivity.this)) {
                    Call_SubmitAssignment();
                } else {
                    Toast.makeText(PraticeOfflineActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Refreshes data when a connection is present and sets Shared.updatetrainglist for other
     * screens. The dialog then cannot be cancelled; its yes button records the submitted id in
     * Shared.SubmitAssignmentId and finishes the activity.
     */
    private void showSuccessAlert() {
        if (ConnectionHelper.isConnected(getApplicationContext())) {
            call_getqaddatanotdownload();
        }
        Shared.updatetrainglist = true;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_successalert);
        AppCompatButton btn_no = dialog.findViewById(R.id.btn_no);
        AppCompatButton btn_yes = dialog.findViewById(R.id.btn_yes);

        AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
        String msg = "Thank you for completing the " + Shared.cur_assignmentdatadata.getName() + ". Your scores will be available in Overall Scores.  You may continue with your training or any other work on this app.";
        tvmsg.setText(msg);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Shared.SubmitAssignmentId = Shared.cur_assignmentdatadata.getId();
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Looks up a track name by id in Shared.appmetadata; it returns "" when the metadata or the
     * track list is missing or no id matches.
     */
    public static String getConcepttrack(int trackid) {
        String name = "";
        if (Shared.appmetadata != null) {
            List<Track> track = Shared.appmetadata.getTrack();
            if (track != null) {
                for (int i = 0; i < track.size(); i++) {
                    if (trackid == track.get(i).getId()) {
                        name = track.get(i).getName();
                        break;
                    }
                }
            }

        }
        return name;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
    }

    /**
     * Wraps a string as a text part with the multipart form media type, for the upload request.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }

    @Override
    public void checkInternetConnection(Boolean status) {

    }

    @Override
    protected void onDestroy() {
        // Asks the attachment adapter to stop its player before the activity is torn down.
        if (queattechadapterdata != null) {
            queattechadapterdata.stopplayer();
        }
        super.onDestroy();
    }
}
