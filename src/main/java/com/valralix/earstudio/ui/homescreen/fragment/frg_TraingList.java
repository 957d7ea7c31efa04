/*
 * Shows the learner's training content, read from a locally stored JSON file, as a list of
 * concepts or of tracks, and offers to download attachments that are not yet on the device.
 * readQadData parses the file. setAssignMentData keeps only assignments with status "assigned" and
 * marks each as submitted or not. getTrainList groups those assignments under concepts and the
 * concepts under tracks, then picks the adapter, and getDownloadList gathers the missing
 * attachment URLs and decides whether to prompt. Results are kept in static fields of Shared, and
 * boolean flags record whether a load came from a refresh click or from resume, so prompts are not
 * repeated.
 */
package com.valralix.earstudio.ui.homescreen.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.networkconnection.ConnectionHelper;
import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadAssignment;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.earstudio.retrofit.response.Assignmentdata.assignmentdata;
import com.valralix.earstudio.retrofit.response.metadata.Track;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.adapter.TrackListAdapter;
import com.valralix.earstudio.ui.homescreen.adapter.TraingListAdapter;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.earstudiooffline.DownloadOfflineData;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class frg_TraingList extends Fragment {
    TraingListAdapter traingListAdapter;
    TrackListAdapter trackListAdapter;

    RecyclerView rv_trainglist;

    /**
     * Read once in onCreateView; only the "showloder" boolean is consulted, and it defaults to
     * false when absent.
     */
    Bundle fg_arguments;
    ApiInterface apiService;
    LinearLayoutManager linearLayoutManager;
    ProgressDialog progressDialog;

    private String parent_id;

    AppCompatTextView tv_nodata,tv_choose_track;

    List<QadAssignment> qadAssignmentsList;

    Gson gson;

    /**
     * Holds the parsed data only after setAssignMentData finds at least one assignment;
     * getTrainList treats null as nothing to show.
     */
    assignmentdata asignassignmentdatadata;

    Track trackdata;

    List<QadConcept> availableQadConcept,TrackAvailableQadConcept;

    Dialog infodialog;

    /**
     * TrackList mirrors the track metadata; qadAssignmentsTrackList holds the same Track objects
     * after each receives its concept subset, and its size decides both the adapter and whether
     * the new-content dialog appears.
     */
    List<Track> TrackList,qadAssignmentsTrackList;

    View mainview;

    /**
     * Set when onResume consumes Shared.updatetrainglist; getDownloadList then skips one
     * re-prompt, and the flag is cleared whenever a new-content dialog is built.
     */
    Boolean isupdatedwonload=false;
    /**
     * Set by the host's refresh callback, so the next load counts as user-initiated and
     * getDownloadList may prompt again or report that there is no content.
     */
    Boolean clickonReferesh=false;
    /**
     * Also set from onResume; while it is true, the no-content dialog is withheld.
     */
    Boolean isUpdateData=false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_trainglist, container, false);
        fg_arguments = this.getArguments();
        gson = new Gson();
        // initview must come after mainview and gson are assigned, since it looks up views in
        // mainview and may parse data right away.
        initview();

        return mainview;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The shared flag is consumed so the update runs once per setting; the two local flags
        // tell the following load that it did not come from a refresh click. The cast means the
        // host activity must be a homescreen.
        if (Shared.updatetrainglist) {
            isupdatedwonload=true;
            Shared.updatetrainglist = false;
            isUpdateData=true;
            ((homescreen) getActivity()).refereshcrmclient();
        }

        // Only clears the shared flag; nothing in this fragment reacts to it.
        if(Shared.isDownloadContent){
            Shared.isDownloadContent=false;

        }

    }


    private void initview() {
        tv_choose_track = (AppCompatTextView) mainview.findViewById(R.id.tv_choose_track);
        tv_nodata = (AppCompatTextView) mainview.findViewById(R.id.tv_nodata);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv_trainglist = (RecyclerView) mainview.findViewById(R.id.rv_trainglist);
        rv_trainglist.setLayoutManager(linearLayoutManager);

        // When the loader is requested and a connection exists, only a spinner is shown here and
        // the file is not read. readQadData, which ends with stopProDialog, dismisses it when it
        // later runs, for example through the refresh callback. Offline, this branch neither shows
        // a spinner nor loads data.
        if (fg_arguments.getBoolean("showloder", false)) {
            if (ConnectionHelper.isConnected(getActivity())) {
                startProDialog();
            }
        } else {
            readQadData();
        }

        ((homescreen) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                clickonReferesh=true;
                readQadData();
            }

            @Override
            public void favdata() {

            }

            @Override
            public void SortBy(String Stype) {

            }
        });

    }



    private void readQadData() {
        // The shared result and the field are reset before parsing, so data from an earlier load
        // never survives. The local variable below shadows the field, which only setAssignMentData
        // assigns.
        Shared.tranningassignmentdatadata = new assignmentdata();
        this.asignassignmentdatadata = null;
        qadAssignmentsList = new ArrayList<>();
        String qadata = Shared.FileToJson(getActivity(), "getqaddata.txt");

        assignmentdata asignassignmentdatadata = new assignmentdata();

        // An empty read keeps the blank assignmentdata object, which then goes through the same
        // path as parsed data.
        if (!qadata.equalsIgnoreCase("")) {
            asignassignmentdatadata = gson.fromJson(qadata, assignmentdata.class);
        }
        setAssignMentData(asignassignmentdatadata);
        stopProDialog();
    }

    private void setAssignMentData(assignmentdata assignMentData) {

        // Filtering happens only when at least one assignment exists. Otherwise neither the field
        // nor Shared.tranningassignmentdatadata is set, and getTrainList shows the empty view.
        if(assignMentData.getQadAssignment()!=null){
            if (assignMentData.getQadAssignment().size() > 0) {

                // This aliases the caller's object, so replacing its assignment list below also
                // changes what getDownloadList receives: only attachments of kept assignments are
                // collected.
                asignassignmentdatadata = assignMentData;

                if(asignassignmentdatadata!=null){

                    QadAssignment qadassignment=new QadAssignment();
                    for(int i=0;i<asignassignmentdatadata.getQadAssignment().size();i++){
                        Date EndDate= Shared.stringtodate(asignassignmentdatadata.getQadAssignment().get(i).getEndDate(),"yyyy-MM-dd HH:mm:ss");
                        // Only assignments whose status is "assigned", in any letter case, reach
                        // the kept list; all others are dropped.
                        if(asignassignmentdatadata.getQadAssignment().get(i).getStatus().equalsIgnoreCase("assigned")){
                            qadassignment=asignassignmentdatadata.getQadAssignment().get(i);
                            Boolean isSubmited=false;
                            // With no submission list at all, every kept assignment is marked
                            // unsubmitted.
                            if(asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails()!=null){
                                // only the first submission for this assignment decides its state
                                for(int c=0; c<asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().size(); c++){

                                    if(asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().get(c).getAssignmentId().intValue()==asignassignmentdatadata.getQadAssignment().get(i).getId()){
                                        // A matching submission counts only while the deadline has
                                        // not passed. For example, status "checked" with EndDate
                                        // one hour after the current time marks the assignment
                                        // submitted, while the same status one hour after EndDate
                                        // leaves it unsubmitted.
                                        if ((asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().get(c).getStatus().equalsIgnoreCase("submitted")
                                                ||asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().get(c).getStatus().equalsIgnoreCase("checked"))
                                                &&(EndDate.equals(Shared.getCurrentDateTime()) || EndDate.after(Shared.getCurrentDateTime()))
                                                ) {
                                            isSubmited = true;
                                        }
                                        break;
                                    }

                                }


                                if(isSubmited){
                                    qadassignment.setIssubmited(true);
                                }else{
                                    qadassignment.setIssubmited(false);
                                }


                            }else{
                                qadassignment.setIssubmited(false);
                            }


                            qadAssignmentsList.add(qadassignment);
                        }
                    }

                }

                // The filtered list replaces the original on the same object, which becomes the
                // shared training data that getTrainList reads.
                asignassignmentdatadata.setQadAssignment(qadAssignmentsList);
                Shared.tranningassignmentdatadata = asignassignmentdatadata;
            }
        }


        // getTrainList must run first, because it fills qadAssignmentsTrackList, which
        // ShowNewDataAlert checks before showing its dialog.
        getTrainList();
        getDownloadList(assignMentData );

    }

    private void getDownloadList(assignmentdata assignMentData) {

        // Rebuilt on every load, so it holds only URLs for files that Shared.checkFileDownload
        // reports as not yet present.
        Shared.appfileList = new ArrayList<>();

        if(assignMentData!=null){
            if(assignMentData.getQadAssignment()!=null){
                for (int i = 0; i < assignMentData.getQadAssignment().size(); i++) {
                    if(assignMentData.getQadAssignment().get(i).getAttachments()!=null){
                        for (int j = 0; j < assignMentData.getQadAssignment().get(i).getAttachments().size(); j++) {
                            String strFilename = assignMentData.getQadAssignment().get(i).getAttachments().get(j).getFileName();
                            if (!Shared.checkFileDownload(getActivity(), strFilename)) {
                                // File names are URL-encoded so that spaces or reserved characters
                                // still form a valid path segment; question attachments below use
                                // the same base path.
                                String strFilepath = "https://api.example/files/study_question_attachments/" + Uri.encode(strFilename);
                                Shared.appfileList.add(strFilepath);
                            }
                        }
                    }
                }
            }

            if(assignMentData.getQadQuestions()!=null){
                for (int i = 0; i < assignMentData.getQadQuestions().size(); i++) {
                    if(assignMentData.getQadQuestions().get(i).getAttachments()!=null){
                        for (int j = 0; j < assignMentData.getQadQuestions().get(i).getAttachments().size(); j++) {
                            // Concatenating with "" turns a null file name into the text "null"
                            // instead of passing null on.
                            String strFilename = "" + assignMentData.getQadQuestions().get(i).getAttachments().get(j).getFileName();
                            if (!Shared.checkFileDownload(getActivity(), strFilename)) {
                                String strFilepath = "https://api.example/files/study_question_attachments/"  + Uri.encode(strFilename);
                                Shared.appfileList.add(strFilepath);
                            }
                        }
                    }
                }
            }
        }

        // Offline, nothing is prompted, but the list built above is still kept in Shared.
        if (ConnectionHelper.isConnected(getActivity())) {
            if (Shared.appfileList.size() > 0) {
                Shared.isDownloadFromSplash=false;
                // The first time missing files are found, the shared flag is set and the user is
                // asked. After that, a prompt appears only on a refresh click that does not follow
                // an onResume update; in every other case isupdatedwonload is cleared, so the next
                // click can prompt again.
                if (!Shared.canceltraingdatadownload) {
                    Shared.canceltraingdatadownload = true;
                    ShowNewDataAlert("New Content Available","We have found your training content. Do you want to download it now? It may take some time.");
                }else {
                    if((!isupdatedwonload) &&clickonReferesh) {
                        ShowNewDataAlert("New Content Available","We have found your training content. Do you want to download it now? It may take some time.");
                    }else{
                        isupdatedwonload=false;
                    }

                }
            }else{
                // With nothing to download, a refresh click that was not preceded by an onResume
                // update reports that no content is available, and the click flag is cleared.
                if(clickonReferesh && !isUpdateData){
                    isUpdateData=false;
                    clickonReferesh=false;
                    ShowNoDatAlert();
                }

            }
        }

    }

    private void ShowNoDatAlert() {
        // The dialog is built once and reused. Its button listener is set again on each call,
        // which replaces the previous one.
        if (infodialog == null) {
            infodialog = new Dialog(getActivity());
            infodialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            infodialog.setCancelable(false);
            infodialog.setContentView(R.layout.alert_nodataavailable);
        }

        AppCompatTextView _tv_yes = (AppCompatTextView) infodialog.findViewById(R.id.tv_yes);

        _tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infodialog.dismiss();
            }
        });

        infodialog.show();
    }

    private Boolean checkdownloaderrorfile(String strFilename) {
        return false;
    }

    private void ShowTraningDownload(String alrtmsg) {
        isupdatedwonload=false;
        final Dialog dialog = new Dialog(getActivity());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_offlinedatadownload);

        AppCompatTextView _tv_title = (AppCompatTextView) dialog.findViewById(R.id.tv_title);
        AppCompatTextView _tv_msg = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
        AppCompatTextView _tv_yes = (AppCompatTextView) dialog.findViewById(R.id.tv_yes);
        AppCompatTextView _tv_cancel = (AppCompatTextView) dialog.findViewById(R.id.tv_cancel);

        _tv_title.setText(getResources().getString(R.string.app_name));
        _tv_msg.setText(alrtmsg);

        _tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Shared.canceltraingdatadownload = true;
                dialog.cancel();
            }
        });
        _tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DownloadOfflineData.class);
                startActivity(intent);
                dialog.cancel();
            }
        });

        dialog.show();

    }

    /**
     * Builds the new-content dialog, whose Yes button opens DownloadOfflineData, but shows it only
     * when exactly one track was built. With zero tracks or several, the dialog is constructed and
     * then dropped.
     */
    private void ShowNewDataAlert(String title,String alrtmsg) {
        isupdatedwonload=false;
        final Dialog dialog = new Dialog(getActivity());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_datadownloadavailable);

        AppCompatTextView tv_title = (AppCompatTextView) dialog.findViewById(R.id.tv_title);
        AppCompatTextView _tv_msg = (AppCompatTextView) dialog.findViewById(R.id.tv_msg);
        AppCompatTextView _tv_yes = (AppCompatTextView) dialog.findViewById(R.id.tv_yes);
        AppCompatTextView _tv_cancel = (AppCompatTextView) dialog.findViewById(R.id.tv_cancel);

        tv_title.setText(title);

        // An empty message hides the text view instead of leaving a blank area.
        if(alrtmsg.equalsIgnoreCase("")){
            _tv_msg.setVisibility(View.GONE);
        }
        _tv_msg.setText(alrtmsg);

        _tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        _tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DownloadOfflineData.class);
                startActivity(intent);
                dialog.cancel();
            }
        });

        if(qadAssignmentsTrackList!=null){
            if(qadAssignmentsTrackList.size()==1){
                dialog.show();
            }
        }


    }

    /**
     * Works from the field set by setAssignMentData and from the shared filtered assignments, so
     * it must follow setAssignMentData within the same load.
     */
    private void getTrainList() {
        availableQadConcept = new ArrayList<>();


        if (asignassignmentdatadata != null) {
            if (asignassignmentdatadata.getQadConcepts() != null) {
                for (int i = 0; i < asignassignmentdatadata.getQadConcepts().size(); i++) {
                    List<QadAssignment> conceptAssignments = new ArrayList<>();
                    for (int a = 0; a < Shared.tranningassignmentdatadata.getQadAssignment().size(); a++) {
                        // Each concept collects its kept assignments by concept id, and a concept
                        // with none is left out. Example: concepts 5 and 6 with assignments whose
                        // concept ids are 5, 5 and 7 give concept 5 two assignments and drop
                        // concept 6.
                        if (asignassignmentdatadata.getQadConcepts().get(i).getId() == Shared.tranningassignmentdatadata.getQadAssignment().get(a).getConceptId()) {
                            conceptAssignments.add(Shared.tranningassignmentdatadata.getQadAssignment().get(a));
                        }
                    }
                    if (conceptAssignments.size() > 0) {
                        asignassignmentdatadata.getQadConcepts().get(i).setQadConceptAssignment(conceptAssignments);
                        availableQadConcept.add(asignassignmentdatadata.getQadConcepts().get(i));
                    }
                }
            }

            TrackList=new ArrayList<>();
            qadAssignmentsTrackList=new ArrayList<>();
            // Tracks come from the shared app metadata; if the metadata has none, the list stays
            // empty.
            if(Shared.appmetadata.getTrack()!=null){
                TrackList=Shared.appmetadata.getTrack();
            }

            if (availableQadConcept.size() > 0) {
                tv_nodata.setVisibility(View.GONE);
                rv_trainglist.setVisibility(View.VISIBLE);


                // Every track is added, even one that received no concepts, so the count equals
                // the number of metadata tracks. The concept subset is stored on the metadata
                // Track object itself.
                for(int i=0;i<TrackList.size();i++){
                    trackdata=TrackList.get(i);

                    TrackAvailableQadConcept=new ArrayList<>();
                    TrackAvailableQadConcept=getTrackAvailableQadConcept(TrackList.get(i),availableQadConcept);
                    trackdata.setQadConceptList(TrackAvailableQadConcept);

                    qadAssignmentsTrackList.add(trackdata);
                }

                // Exactly one track shows its concepts directly and hides the track prompt. Zero
                // tracks or several show the track list instead; with three metadata tracks, for
                // example, the user first sees three track rows.
                if(qadAssignmentsTrackList.size()==1){
                    tv_choose_track.setVisibility(View.GONE);
                    traingListAdapter = new TraingListAdapter(getActivity(), availableQadConcept, new customitemclicklistener() {
                        @Override
                        public void onItemClick(View v, int position) {
                        }
                    });
                    rv_trainglist.setAdapter(traingListAdapter);
                }else{

                    tv_choose_track.setVisibility(View.VISIBLE);
                    trackListAdapter = new TrackListAdapter(getActivity(), qadAssignmentsTrackList, new customitemclicklistener() {
                        @Override
                        public void onItemClick(View v, int position) {
                        }
                    });
                    rv_trainglist.setAdapter(trackListAdapter);

                }


            } else {
                tv_nodata.setVisibility(View.VISIBLE);
                rv_trainglist.setVisibility(View.GONE);
            }
        } else {
            tv_nodata.setVisibility(View.VISIBLE);
            rv_trainglist.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the concepts whose track id equals the track's id, in their original order. A concept
     * whose track id matches no track appears in no track's list.
     */
    private List<QadConcept> getTrackAvailableQadConcept(Track track, List<QadConcept> availableQadConcept) {

        List<QadConcept> qadConcepts=new ArrayList<>();
        QadConcept qadconcept ;
        for(int i=0;i<availableQadConcept.size();i++){
            if(availableQadConcept.get(i).getTrackId()==track.getId()){
                qadconcept=availableQadConcept.get(i);
                qadConcepts.add(qadconcept);
            }
        }

        return qadConcepts;
    }

    /**
     * One dialog is created lazily and reused. Calling this again while it is showing does
     * nothing, and the user cannot dismiss it.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

        }
    }

    /**
     * Does nothing if the spinner was never created or is already hidden, so readQadData can call
     * it on every load.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
