/*
 * Shows the training concepts, and the assignments under them, for the track held in
 * Shared.selectTrack. When online, getData starts a fetch whose result returns through
 * call_apidata; offline, it goes straight to readQadData. Both paths parse the cached
 * getqaddata.txt JSON and pass it to setAssignMentData. That method keeps the assigned assignments
 * and marks whether each one counts as submitted. getTrainList then groups them by concept and
 * track for the adapter, and getDownloadList lists attachments not yet on the device and offers to
 * download them. Results are shared through static fields on Shared.
 */
package com.valralix.earstudio.ui.homescreen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.networkconnection.CheckInternetConnection;
import com.networkconnection.ConnectionHelper;
import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadAssignment;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.earstudio.retrofit.response.Assignmentdata.assignmentdata;
import com.valralix.earstudio.retrofit.response.metadata.Track;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.adapter.TraingListAdapter;
import com.valralix.earstudiooffline.BaseActivity;
import com.valralix.earstudiooffline.DownloadOfflineData;
import com.valralix.skoolappbusiness.CallSuccessInterface;
import com.valralix.skoolappbusiness.DownloadfileSuccessInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen listing one track's concepts; it is registered in Shared as the current activity and
 * connectivity listener so download, API and network callbacks reach it.
 */
public class TrackAssignmentList extends BaseActivity implements DownloadfileSuccessInterface, CheckInternetConnection, CallSuccessInterface {

    RelativeLayout rlback;
    Gson gson;
    RecyclerView rv_track_assignment;
    LinearLayoutManager llm_track_assignment;

    ProgressDialog progressDialog;
    assignmentdata asignassignmentdatadata;
    TraingListAdapter traingListAdapter;
    AppCompatTextView tv_title,tv_nodata;

    /**
     * availableQadConcept first holds every concept with at least one assigned assignment, then is
     * replaced by the selected track's concepts before it reaches the adapter.
     */
    List<QadConcept> availableQadConcept,TrackAvailableQadConcept;
    List<QadAssignment> qadAssignmentsList;
    List<Track> TrackList,qadAssignmentsTrackList;
    Track trackdata;
    AppCompatImageView img_referesh;
    /**
     * Set to true when a network fetch starts in getData.
     */
    Boolean isreferesh=false;

    @Override
    protected void onResume() {
        // Redraws the list and icon on return, since submission flags or connectivity may have
        // changed while another screen was in front.
        super.onResume();
        if (traingListAdapter != null) {
            traingListAdapter.notifyDataSetChanged();
        }
        setRefereshIcon();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_assignment_list);
        // Registers this screen so checkInternetConnection and call_apidata are delivered here;
        // initView must run after setContentView because it binds views from that layout.
        Shared.checkinternetconnection = this;
        Shared.activity = this;
        gson = new Gson();
        initView();
    }

    private void initView() {

        tv_title = findViewById(R.id.tv_title);
        // Concatenating with an empty string turns a null track name into the text "null" rather
        // than throwing.
        String musicdata = "" + Shared.selectTrack.getName();
        tv_title.setText(musicdata);

        rv_track_assignment = (RecyclerView) findViewById(R.id.rv_track_assignment);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        tv_nodata = (AppCompatTextView) findViewById(R.id.tv_nodata);
        img_referesh = (AppCompatImageView) findViewById(R.id.img_referesh);


        llm_track_assignment = new LinearLayoutManager(this);
        llm_track_assignment.setOrientation(LinearLayoutManager.VERTICAL);
        rv_track_assignment.setLayoutManager(llm_track_assignment);

        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_referesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh reruns the same online-or-cache choice as the first load.
                getData();
            }
        });
        // The icon is set before getData so its colour already reflects connectivity while
        // loading.
        setRefereshIcon();
        getData();
    }
    /**
     * Online, the spinner stays up until call_apidata leads to readQadData, which dismisses it;
     * offline, the cache is read at once with no spinner.
     */
    private void getData() {
        if (ConnectionHelper.isConnected(getApplicationContext())) {
            clickonreferesh=true;
            isreferesh=true;
            startProDialog();
            call_getqaddata();
        } else {
            readQadData();
        }
    }
    private void setAdapterData() {
        // The no-data label is only made visible here; an empty list still gets an adapter so any
        // old rows are cleared.
        if (availableQadConcept.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
        }

        traingListAdapter = new TraingListAdapter(TrackAssignmentList.this, availableQadConcept, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });
        rv_track_assignment.setAdapter(traingListAdapter);

    }


    private void ShowNewDataAlert(String title, String msg) {
        final Dialog dialog = new Dialog(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the user must choose Yes or Cancel.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_datadownloadavailable);
        AppCompatTextView txtTitle = (AppCompatTextView) dialog.findViewById(R.id.tv_title);
        AppCompatTextView txtMsg = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
        AppCompatTextView txtYes = (AppCompatTextView) dialog.findViewById(R.id.tv_yes);
        AppCompatTextView txtCancel = (AppCompatTextView) dialog.findViewById(R.id.tv_cancel);

        txtTitle.setText(title);

        // An empty message hides its view, so only the title shows.
        if (msg.equalsIgnoreCase("")) {
            txtMsg.setVisibility(View.GONE);
        }

        txtMsg.setText(msg);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes hands off to DownloadOfflineData, which works from Shared.appfileList built
                // in getDownloadList.
                Intent downloadintent = new Intent(TrackAssignmentList.this, DownloadOfflineData.class);
                startActivity(downloadintent);
                dialog.cancel();
            }
        });
        dialog.show();
    }


    private void readQadData() {
        // Clears the shared data and this screen's copy first, so a load with no assignments
        // leaves the field null and getTrainList shows nothing.
        Shared.tranningassignmentdatadata= new assignmentdata();
        this.asignassignmentdatadata = null;
        qadAssignmentsList=new ArrayList<>();


        // An empty string from the cache is treated as no data; an empty assignmentdata is used
        // instead so later getters can be called.
        String qadData = Shared.FileToJson(TrackAssignmentList.this, "getqaddata.txt");

        assignmentdata asignassignmentdatadata = new assignmentdata();
        if (!qadData.equalsIgnoreCase("")) {
            asignassignmentdatadata = gson.fromJson(qadData, assignmentdata.class);
        }

        setAssignMentData(asignassignmentdatadata);
        // Safe to call when the spinner never appeared, as in the offline path, because
        // stopProDialog checks isShowing.
        stopProDialog();
    }

    private void setAssignMentData(assignmentdata asignassignmentdata) {

        // Only a non-empty assignment list is filtered; otherwise the field keeps the null set in
        // readQadData and no list is built.
        if (asignassignmentdata.getQadAssignment() != null && asignassignmentdata.getQadAssignment().size() > 0) {
            asignassignmentdatadata = asignassignmentdata;
            if (asignassignmentdatadata != null) {
                QadAssignment qadAssignment = new QadAssignment();
                for (int m = 0; m < asignassignmentdatadata.getQadAssignment().size(); m++) {

                    // End dates are parsed with the pattern yyyy-MM-dd HH:mm:ss for comparison
                    // with the current time.
                    Date enddate = Shared.stringtodate(asignassignmentdatadata.getQadAssignment().get(m).getEndDate(), "yyyy-MM-dd HH:mm:ss");
                    // Assignments whose status is not "assigned" are dropped from the rebuilt
                    // list.
                    if (asignassignmentdatadata.getQadAssignment().get(m).getStatus().equalsIgnoreCase("assigned")) {
                        qadAssignment = asignassignmentdatadata.getQadAssignment().get(m);

                        if (asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails() != null) {
                            // Only the first submission for this assignment counts, and only while the end date has not passed
                            boolean issubmited = false;
                            for (int s = 0; s < asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().size(); s++) {
                                if (asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().get(s).getAssignmentId() == asignassignmentdatadata.getQadAssignment().get(m).getId()) {
                                    // A submission with status "submitted" or "checked" for an
                                    // assignment ending tomorrow marks it submitted; the same
                                    // submission for one that ended yesterday leaves it
                                    // unsubmitted.
                                    if ((asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().get(s).getStatus().equalsIgnoreCase("submitted") || asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().get(s).getStatus().equalsIgnoreCase("checked")) && (enddate.equals(Shared.getCurrentDateTime()) || enddate.after(Shared.getCurrentDateTime()))) {
                                        issubmited = true;
                                    }

                                    // The break runs on the first id match whether or not it
                                    // qualified, so later submissions for the same assignment are
                                    // never looked at.
                                    break;
                                }
                            }
                            if (issubmited) {
                                qadAssignment.setIssubmited(true);
                            } else {
                                qadAssignment.setIssubmited(false);
                            }
                        } else {
                            qadAssignment.setIssubmited(false);
                        }

                        qadAssignmentsList.add(qadAssignment);
                    }

                }

            }
            // The list is replaced on the same object passed in, so getDownloadList also sees only
            // the assigned assignments.
            asignassignmentdatadata.setQadAssignment(qadAssignmentsList);
            Shared.tranningassignmentdatadata = asignassignmentdatadata;
        }
        getTrainList();
        getDownloadList(asignassignmentdata);
    }

    /**
     * Builds availableQadConcept by attaching each concept's assignments to it, then narrows it to
     * the selected track.
     */
    private void getTrainList() {

        availableQadConcept = new ArrayList<>();

        if (asignassignmentdatadata != null) {

            if (asignassignmentdatadata.getQadConcepts() != null) {
                for (int i = 0; i < asignassignmentdatadata.getQadConcepts().size(); i++) {
                    List<QadAssignment> assignment = new ArrayList<>();
                    // Matching uses the filtered list in Shared.tranningassignmentdatadata, so
                    // only assigned assignments are attached to concepts.
                    for (int j = 0; j < Shared.tranningassignmentdatadata.getQadAssignment().size(); j++) {
                        if (asignassignmentdatadata.getQadConcepts().get(i).getId() == Shared.tranningassignmentdatadata.getQadAssignment().get(j).getConceptId()) {
                            assignment.add(Shared.tranningassignmentdatadata.getQadAssignment().get(j));
                        }
                    }
                    // Concepts with no assigned assignment are left out, so a track with no work
                    // shows no rows for them.
                    if (assignment.size() > 0) {
                        asignassignmentdatadata.getQadConcepts().get(i).setQadConceptAssignment(assignment);
                        availableQadConcept.add(asignassignmentdatadata.getQadConcepts().get(i));
                    }
                }
            }

            TrackList=new ArrayList<>();
            qadAssignmentsTrackList=new ArrayList<>();

            if(Shared.appmetadata.getTrack()!=null){
                TrackList=Shared.appmetadata.getTrack();
            }

            if(availableQadConcept.size()>0){
                // Tracks are visited in metadata order, and each one visited gets its concept list
                // set. With concepts A on track 1 and B on track 2, and track 2 selected, track 1
                // gets [A] and track 2 gets [B]. The loop then stops at track 2 and that track
                // object replaces Shared.selectTrack.
                for(int j=0;j<TrackList.size();j++){
                    trackdata=TrackList.get(j);
                    TrackAvailableQadConcept=new ArrayList<>();
                    TrackAvailableQadConcept=getTrackAvailableQadConcept(TrackList.get(j),availableQadConcept);
                    trackdata.setQadConceptList(TrackAvailableQadConcept);
                    qadAssignmentsTrackList.add(trackdata);
                    if(Shared.selectTrack.getId() ==trackdata.getId()){
                        Shared.selectTrack=trackdata;
                        break;
                    }
                }
            }

            availableQadConcept = new ArrayList<>();
            // When no concepts were available the loop above is skipped, and the list comes from
            // whatever concept list Shared.selectTrack already holds.
            availableQadConcept.addAll(Shared.selectTrack.getQadConceptList());
            setAdapterData();
        }
    }

    /**
     * Rebuilds Shared.appfileList from scratch on every load, so only files still missing after
     * this load are listed.
     */
    private void getDownloadList(assignmentdata assignmentdata) {

        Shared.appfileList = new ArrayList<>();


        if (assignmentdata != null) {
            if (assignmentdata.getQadAssignment() != null) {
                for (int i = 0; i < assignmentdata.getQadAssignment().size(); i++) {
                    if (assignmentdata.getQadAssignment().get(i).getAttachments() != null) {
                        for (int j = 0; j < assignmentdata.getQadAssignment().get(i).getAttachments().size(); j++) {
                            String fileName = assignmentdata.getQadAssignment().get(i).getAttachments().get(j).getFileName();
                            // Files already on the device are skipped, so the prompt appears only
                            // when at least one attachment is missing.
                            if (!Shared.checkFileDownload(TrackAssignmentList.this, fileName)) {
                                // Uri.encode escapes the file name so spaces and reserved
                                // characters are safe in the path.
                                String url = "https://files.example/files/study_question_attachments/" + Uri.encode(fileName);
                                Shared.appfileList.add(url);
                            }
                        }
                    }
                }
            }

            if (assignmentdata.getQadQuestions() != null) {
                for (int i = 0; i < assignmentdata.getQadQuestions().size(); i++) {
                    if (assignmentdata.getQadQuestions().get(i).getAttachments() != null) {
                        for (int j = 0; j < assignmentdata.getQadQuestions().get(i).getAttachments().size(); j++) {
                            // Question attachments go through the same check, and into the same
                            // list, as assignment attachments.
                            String fileName = "" + assignmentdata.getQadQuestions().get(i).getAttachments().get(j).getFileName();

                            if (!Shared.checkFileDownload(TrackAssignmentList.this, fileName)) {
                                String url = "https://files.example/files/study_question_attachments/" + Uri.encode(fileName);
                                Shared.appfileList.add(url);
                            }
                        }
                    }
                }
            }
        }

        // The prompt needs both a connection and a missing file; offline loads never offer a
        // download.
        if (ConnectionHelper.isConnected(TrackAssignmentList.this) && Shared.appfileList.size() > 0) {
            // Marks the download as started from this screen rather than from the splash flow.
            Shared.isDownloadFromSplash = false;
            String msg = "We have found your training content. Do you want to download it now? It may take some time.";
            ShowNewDataAlert("New Content Available", msg);
        }
    }


    @Override
    public void call_successdownload(Boolean isSuccess, String msg) {

    }

    @Override
    public void checkInternetConnection(Boolean isConnected) {
        // Connectivity changes only recolour the refresh icon; no reload happens until the user
        // taps it.
        setRefereshIcon();
    }


    @Override
    public void call_apidata(Boolean isSuccess, Boolean isOfflineData, String flag, String result, String msg) {
        // Reads the cache for the getqaddata flag whatever isSuccess reports, so a failed fetch
        // still shows the last cached data.
        if (flag.equalsIgnoreCase("getqaddata")) {
            readQadData();
        }
    }

    /**
     * One ProgressDialog is created lazily and reused, and it is shown only if not already
     * visible.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(TrackAssignmentList.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Keeps the concepts whose trackId equals the track's id, in their original order, in a new
     * list.
     */
    private List<QadConcept> getTrackAvailableQadConcept(Track track, List<QadConcept> availableQadConcept) {
        List<QadConcept> TrackAvailableQadConcept=new ArrayList<>();
        for(int i=0;i<availableQadConcept.size();i++){
            if(availableQadConcept.get(i).getTrackId()==track.getId()){
                TrackAvailableQadConcept.add(availableQadConcept.get(i));
            }
        }

        return TrackAvailableQadConcept;
    }

    private void setRefereshIcon() {
        // The null check covers a connectivity callback that arrives before initView has bound the
        // icon.
        if(img_referesh!=null) {
            // Green means a refresh will fetch from the network; red means it will reread the
            // cache.
            if (ConnectionHelper.isConnected(getApplicationContext())) {
                img_referesh.setImageResource(R.drawable.refresh_icon_green);
            } else {
                img_referesh.setImageResource(R.drawable.refresh_icon_red);
            }
        }
    }
}
