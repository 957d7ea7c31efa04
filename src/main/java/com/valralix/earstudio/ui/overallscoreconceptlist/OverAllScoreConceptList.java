/*
 * Shows, in a vertical RecyclerView, the concepts held in the static
 * Shared.OverAllScoreconceptList response, and opens SubmitAsssignmentDetails when a row is
 * tapped. onCreate calls initview, which sets up the list and then calls call_ConceptsList. That
 * method turns each concept into a ConceptListData row and hands the rows to setAdapterData. The
 * click handler passes the chosen entry to the next screen through Shared.selectSubmitAssignment,
 * not through Intent extras. The private lookup helpers scan Shared.appallstaff or
 * Shared.appmetadata by id, and the progress dialog helpers reuse a single dialog.
 */
package com.valralix.earstudio.ui.overallscoreconceptlist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConceptContent;
import com.valralix.earstudio.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.earstudio.retrofit.response.metadata.ConceptContent;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.SchoolData;
import com.valralix.earstudio.ui.homescreen.adapter.SubmmitConceptListAdapter;
import com.valralix.earstudio.ui.homescreen.adapter.conceptattechfileadapter;
import com.valralix.earstudio.ui.homescreen.model.ConceptListData;
import com.valralix.earstudio.ui.submitassignmentdetails.SubmitAsssignmentDetails;

import java.util.ArrayList;
import java.util.List;

public class OverAllScoreConceptList extends AppCompatActivity implements View.OnClickListener {
    private SpannableStringBuilder htmlSpannable;
    WebView wv_conceptcontent;


    ProgressDialog progressDialog;
    RelativeLayout rlback;
    ApiInterface apiService;

    ConceptListResponse conceptListResponse;
    ConceptContent conceptContentdata;
    conceptattechfileadapter conceptattechfilead_adapter;
    AppCompatTextView tv_conceptname, tv_conceptcontent, tv_createdby, tv_createdon, tv_subject, tv_nodata,
            tv_noattechment, tv_syllabus, tv_unit, tv_group;



    LinearLayoutManager linearLayoutManager;
    RecyclerView rv_conceptslist;

    /**
     * Rows given to the adapter. call_ConceptsList replaces this with a new list on each call, so
     * running it again does not duplicate rows.
     */
    List<ConceptListData> conceptListData;
    SubmmitConceptListAdapter conceptlistadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_all_score_concept_list);
        initview();
    }

    private void initview() {
        tv_nodata = findViewById(R.id.tv_nodata);
        rlback = findViewById(R.id.rlback);



        // A RecyclerView shows nothing without a layout manager, so this is set before
        // call_ConceptsList attaches the adapter.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_conceptslist = findViewById(R.id.rv_conceptslist);
        rv_conceptslist.setLayoutManager(linearLayoutManager);
        call_ConceptsList();
        // onClick matches on view identity, so only this back layout finishes the screen.
        rlback.setOnClickListener(this);
    }

    private void call_ConceptsList() {
        conceptListData = new ArrayList<>();
        conceptListResponse = Shared.OverAllScoreconceptList;
        // When no response has been stored, the screen only shows tv_nodata and no adapter is set.
        if (Shared.OverAllScoreconceptList != null) {
            for (int i = 0; i < Shared.OverAllScoreconceptList.getConcepts().size(); i++) {
                ConceptListData model = new ConceptListData();
                // Rows keep the order of getConcepts(). The subject, unit and group text comes
                // from SchoolData lookups by the concept's track, unit and group ids.
                model.setSubject(SchoolData.getConcepttrack(Shared.OverAllScoreconceptList.getConcepts().get(i).getTrackId()));
                model.setUnit(SchoolData.getConceptUnit(Shared.OverAllScoreconceptList.getConcepts().get(i).getUnitId()));
                 model.setGroup(SchoolData.getConceptGroup(Shared.OverAllScoreconceptList.getConcepts().get(i).getGroupId()));
                model.setConcept(Shared.OverAllScoreconceptList.getConcepts().get(i).getName());
                // The flag is true when any entry in getConceptContents() has this concept's id.
                // For example, concept id 7 with contents for ids 3 and 7 gives true, and with
                // contents for ids 3 and 5 gives false.
                model.setConceptavailable(checkconcept(Shared.OverAllScoreconceptList.getConceptContents(), Shared.OverAllScoreconceptList.getConcepts().get(i).getId()));


                conceptListData.add(model);
            }
            // An empty concept list shows tv_nodata in place of an adapter.
            if (conceptListData.size() > 0) {

                    tv_nodata.setVisibility(View.GONE);
                    setAdapterData();


            } else {
                tv_nodata.setVisibility(View.VISIBLE);
            }
        } else {
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    private void setAdapterData() {
        conceptlistadapter = new SubmmitConceptListAdapter(this, conceptListData, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

                // The row position is used directly as an index into
                // Shared.overallscoresubmitAssignmentList, so that list is expected to follow the
                // same order as the rows built from the concepts. The selection is stored before
                // startActivity because the next screen reads it from Shared.
                Shared.selectSubmitAssignment=Shared.overallscoresubmitAssignmentList.get(position);
                Intent intent = new Intent(OverAllScoreConceptList.this, SubmitAsssignmentDetails.class);
                startActivity(intent);



            }
        });
        rv_conceptslist.setAdapter(conceptlistadapter);

    }

    private void getAssignmentQuestionData(ConceptListData SelectConceptListData) {
        new ArrayList<>();

    }

    /**
     * Scans the list in order and stops at the first entry whose concept id equals conceptid. A
     * null or empty list gives false, so the result is never null.
     */
    private Boolean checkconcept(List<QadConceptContent> qadconceptcontentlist, int conceptid) {
        Boolean isconceptavailable = false;
        if (qadconceptcontentlist != null && qadconceptcontentlist.size() > 0) {
            for (int i = 0; i < qadconceptcontentlist.size(); i++) {

                if (qadconceptcontentlist.get(i).getConceptId() == conceptid) {

                    isconceptavailable = true;
                    break;


                }

            }


        }
        return isconceptavailable;
    }

    /**
     * Same scan as checkconcept, but it returns the first matching element. It returns null when
     * the list is null or empty, or when nothing matches.
     */
    private QadConceptContent getconcept(List<QadConceptContent> qadconceptcontentlist, int conceptid) {
        QadConceptContent getcontentdata = null;

        if (qadconceptcontentlist != null && qadconceptcontentlist.size() > 0) {

            for (int i = 0; i < qadconceptcontentlist.size(); i++) {

                if (qadconceptcontentlist.get(i).getConceptId() == conceptid) {

                    getcontentdata = qadconceptcontentlist.get(i);
                    break;


                }

            }


        }
        return getcontentdata;
    }

    /**
     * Finds the staff entry whose user id equals createby and returns its name, or an empty string
     * when none matches. Shared.appallstaff must be non-null.
     */
    private String getCreatebyname(String createby) {
        String name = "";
        for (int i = 0; i < Shared.appallstaff.size(); i++) {
            if (Shared.appallstaff.get(i).getUserId().equals(createby)) {


                name = Shared.appallstaff.get(i).getName();

                break;

            }
        }
        return name;

    }

    /**
     * JavaScript is enabled before loading so scripts inside the HTML can run. The content is
     * loaded with empty base and history URLs. wv_conceptcontent must already refer to a WebView.
     */
    private void setconceptcpntentdata(String purticalcontent) {
        wv_conceptcontent.getSettings().setJavaScriptEnabled(true);
        wv_conceptcontent.loadDataWithBaseURL("", purticalcontent, "text/html", "UTF-8", "");

    }


    /**
     * This helper and the four lookups below share one pattern: a linear scan of a
     * Shared.appmetadata list that returns the first name with a matching id, or an empty string.
     * Shared.appmetadata must already be loaded.
     */
    private String getsyllabusname(int id) {
        String name = "";
        for (int i = 0; i < Shared.appmetadata.getSyllabus().size(); i++) {
            if (Shared.appmetadata.getSyllabus().get(i).getId() == id) {
                name = Shared.appmetadata.getSyllabus().get(i).getName();
                break;
            }
        }
        return name;
    }

    private String getsubjectname(int id) {
        String name = "";
        for (int i = 0; i < Shared.appmetadata.getSubject().size(); i++) {
            if (Shared.appmetadata.getSubject().get(i).getId() == id) {
                name = Shared.appmetadata.getSubject().get(i).getName();
                break;
            }
        }
        return name;
    }

    private String getunitname(int id) {
        String name = "";
        for (int i = 0; i < Shared.appmetadata.getUnit().size(); i++) {
            if (Shared.appmetadata.getUnit().get(i).getId() == id) {
                name = Shared.appmetadata.getUnit().get(i).getName();
                break;
            }
        }
        return name;
    }

    private String getgroupname(int id) {
        String name = "";
        for (int i = 0; i < Shared.appmetadata.getGroup().size(); i++) {
            if (Shared.appmetadata.getGroup().get(i).getId() == id) {
                name = Shared.appmetadata.getGroup().get(i).getName();
                break;
            }
        }
        return name;
    }

    private String getconceptname(int id) {
        String name = "";
        for (int i = 0; i < Shared.appmetadata.getConcept().size(); i++) {
            if (Shared.appmetadata.getConcept().get(i).getId() == id) {
                name = Shared.appmetadata.getConcept().get(i).getName();
                break;
            }
        }
        return name;
    }

    /**
     * Returns the first concept content whose concept id equals id, or null when none matches.
     */
    private ConceptContent get_qad_concept_contents(int id) {
        ConceptContent contentcontent = null;
        for (int i = 0; i < Shared.appmetadata.getConceptContent().size(); i++) {
            if (Shared.appmetadata.getConceptContent().get(i).getConceptId() == id) {
                contentcontent = Shared.appmetadata.getConceptContent().get(i);
                break;
            }
        }
        return contentcontent;
    }


    /**
     * One dialog is created on first use and then re-shown. Calling this again does not create a
     * second dialog. setCancelable(false) stops the user from dismissing it, so stopProDialog must
     * be called.
     */
    public void startProDialog() {

        if (progressDialog == null) {    //if does not exits
            progressDialog = new ProgressDialog(this);      //creating a new one
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
    }


    /**
     * Does nothing when no dialog exists or it is already hidden, so repeated calls are harmless.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        // Views other than the back layout are ignored.
        if (view == rlback) {
            finish();
        }
    }
}
