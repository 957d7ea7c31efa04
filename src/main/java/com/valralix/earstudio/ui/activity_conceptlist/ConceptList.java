/*
 * Shows a vertical list of concepts taken from Shared.overallconceptList, turning each concept's
 * track, unit and group ids into names through SchoolData and marking whether matching content
 * exists. initview builds one ConceptListData row per concept in the same order as the response's
 * concept list, so a row position is also an index into getConcepts(). ShowConceptListData depends
 * on that order when the adapter reports a tap. For a row with content, it stores the concept and
 * its content in Shared before opening ConceptDetails; for any other row it shows a toast. Other
 * helpers look up names by id in Shared.appmetadata, show a subscription-status dialog, and
 * request the concept list over Retrofit behind a progress dialog.
 */
package com.valralix.earstudio.ui.activity_conceptlist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.earstudio.R;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.ApiClient;
import com.valralix.earstudio.retrofit.ApiInterface;
import com.valralix.earstudio.retrofit.response.Assignmentdata.QadConceptContent;
import com.valralix.earstudio.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.earstudio.retrofit.response.metadata.ConceptContent;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.support.SchoolData;
import com.valralix.earstudio.ui.conceptdetails.ConceptDetails;
import com.valralix.earstudio.ui.homescreen.adapter.ConceptListAdapter;
import com.valralix.earstudio.ui.homescreen.adapter.conceptattechfileadapter;
import com.valralix.earstudio.ui.homescreen.model.ConceptListData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is also the click listener for the back layout; onClick compares the clicked view
 * with rlback by identity.
 */
public class ConceptList extends AppCompatActivity implements View.OnClickListener {
    AppCompatTextView tv_conceptname, tv_conceptcontent, tv_subject, tv_group, tv_unit, tv_noattechment, tv_createdby, tv_createdon, tv_syllabus, tv_nodata;
    WebView wv_conceptcontent;
    View mainview;
    RecyclerView rv_conceptslist;
    RelativeLayout rlback;
    ProgressDialog progressDialog;
    conceptattechfileadapter conceptattechfilead_adapter;
    ApiInterface apiService;
    /**
     * Rows handed to the adapter; row i is built from concept i of conceptListResponse, and taps
     * resolve positions against both lists.
     */
    List<ConceptListData> conceptListData;
    LinearLayoutManager linearLayoutManager;
    private SpannableStringBuilder htmlSpannable;
    ConceptContent conceptContentdata;
    ConceptListResponse conceptListResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_conceptslist);
        initview();
    }

    private void initview() {
        tv_nodata = findViewById(R.id.tv_nodata);
        rlback = findViewById(R.id.rlback);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_conceptslist = findViewById(R.id.rv_conceptslist);
        rv_conceptslist.setLayoutManager(linearLayoutManager);
        conceptListData = new ArrayList<>();
        conceptListResponse = new ConceptListResponse();
        // The new instance is replaced at once by the shared response, so
        // Shared.overallconceptList and its concept list must be non-null before this activity
        // starts, or the loop below throws.
        conceptListResponse = Shared.overallconceptList;
        for (int i = 0; i < conceptListResponse.getConcepts().size(); i++) {
            ConceptListData conceptListDataitem = new ConceptListData();
            // Subject, unit and group names come from SchoolData lookups by id, while the concept
            // name is read directly from the response.
            String strsubjectname = SchoolData.getConcepttrack(conceptListResponse.getConcepts().get(i).getTrackId());
            String strunitname = SchoolData.getConceptUnit(conceptListResponse.getConcepts().get(i).getUnitId());
            String strgroupname = SchoolData.getConceptGroup(conceptListResponse.getConcepts().get(i).getGroupId());
            String strconceptname = conceptListResponse.getConcepts().get(i).getName();
            conceptListDataitem.setSubject(strsubjectname);
            conceptListDataitem.setUnit(strunitname);
            conceptListDataitem.setGroup(strgroupname);
            conceptListDataitem.setConcept(strconceptname);
            // Example: a concept with id 7 is available when any content entry has conceptId 7; a
            // null or empty content list marks every row unavailable.
            Boolean isavailable = checkconcept(conceptListResponse.getConceptContents(), conceptListResponse.getConcepts().get(i).getId());
            conceptListDataitem.setConceptavailable(isavailable);
            conceptListData.add(conceptListDataitem);
        }
        // The empty-state label is shown only when the response held no concepts.
        if (conceptListData.size() > 0) {
            tv_nodata.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.VISIBLE);
        }
        // The adapter is attached only after every row has been built.
        setAdapterData();
        rlback.setOnClickListener(this);
    }

    /**
     * Requests concepts for the stored school id, the class name resolved from the stored class
     * id, and the stored student id.
     */
    private void call_ConceptsList() {
        conceptListData = new ArrayList<>();
        String capturedateapitoken = "YOUR_API_TOKEN";
        String callingapi = "api/v1/study_assignment/get_qad_concepts";
        String str_schoolid = Shared.getString("schoolId");
        // Concatenating with "" turns whatever SchoolData returns into a String for the request.
        String classid = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String studentid = Shared.getString("studentid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.get_qad_concepts(capturedateapitoken, callingapi, str_schoolid, classid, studentid).enqueue(new Callback<ConceptListResponse>() {
            @Override
            public void onResponse(Call<ConceptListResponse> call, Response<ConceptListResponse> response) {
                stopProDialog();
                // The dialog is dismissed before the status check, and a response replaces
                // conceptListResponse only when it is HTTP 200 with a body; other codes and
                // failures leave it unchanged.
                if (response.code() == 200) {

                    if (response.body() != null) {
                        conceptListResponse = response.body();
                    }
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<ConceptListResponse> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    private void setAdapterData() {
        // The adapter's position is passed on unchanged, so it indexes both conceptListData and
        // the response's concepts.
        ConceptListAdapter conceptListAdapter = new ConceptListAdapter(this, conceptListData, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, final int pos) {
                ShowConceptListData(pos);
            }
        });
        rv_conceptslist.setAdapter(conceptListAdapter);
    }

    /**
     * Chooses the message by comparing the subscription status case-insensitively; for example
     * "GRACE" selects Shared.grace_message, and an unrecognised status leaves the message empty.
     * The dialog cannot be cancelled by back or an outside touch, so only its two buttons close
     * it.
     */
    private void showOtherAlert(final String type, final int pos) {
        String msg = "";
        if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
            msg = Shared.not_booked_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
            String strenddate = "" + Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
            msg = Shared.grace_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
            String strenddate = "" + Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
            msg = Shared.expired_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
            msg = Shared.active_message;
        } else {
            msg = "";
        }
        final Dialog exitalermdialog = new Dialog(ConceptList.this);
        exitalermdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitalermdialog.setCancelable(false);
        exitalermdialog.setContentView(R.layout.alert_subcription);
        final AppCompatButton cancelBtn = exitalermdialog.findViewById(R.id.btncancel);
        cancelBtn.setVisibility(View.VISIBLE);
        AppCompatTextView tvmsg = exitalermdialog.findViewById(R.id.tvmsg);
        tvmsg.setText(msg);
        AppCompatButton btn_go_to_website = exitalermdialog.findViewById(R.id.btn_go_to_website);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type "pr" goes on to open the concept at pos when the cancel button is
                // pressed; any other type just closes the dialog.
                if (type.equalsIgnoreCase("pr")) {
                    ShowConceptListData(pos);
                }
                exitalermdialog.dismiss();
            }
        });
        btn_go_to_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Shared.subscription_link with whatever app handles ACTION_VIEW for that
                // URI, then closes the dialog.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Shared.subscription_link));
                startActivity(browserIntent);
                exitalermdialog.dismiss();
            }
        });
        exitalermdialog.show();
    }

    private void ShowConceptListData(int pos) {
        // Reuses the availability flag computed in initview instead of searching the contents
        // again.
        if (conceptListData.get(pos).getConceptavailable()) {
            Shared.cur_que_concepts = conceptListResponse.getConcepts().get(pos);
            // getconcept returns the first content entry whose conceptId matches, found with the
            // same list and id that marked this row available.
            Shared.cur_que_qadConceptContent = getconcept(conceptListResponse.getConceptContents(), conceptListResponse.getConcepts().get(pos).getId());
            startActivity(new Intent(ConceptList.this, ConceptDetails.class));
        } else {
            Toast.makeText(ConceptList.this, "No content available in this concept.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Scans the list from the start and stops at the first matching conceptId; a null or empty
     * list returns false.
     */
    private Boolean checkconcept(List<QadConceptContent> list, int conceptid) {
        Boolean avl = false;
        if (list != null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getConceptId() == conceptid) {
                        avl = true;
                        break;
                    }
                }
            }
        }
        return avl;
    }

    /**
     * Same scan as checkconcept, but it returns the matching entry itself, or null when none
     * matches or the list is null or empty.
     */
    private QadConceptContent getconcept(List<QadConceptContent> list, int conceptid) {
        QadConceptContent qadConceptContent = null;
        if (list != null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getConceptId() == conceptid) {
                        qadConceptContent = list.get(i);
                        break;
                    }
                }
            }
        }
        return qadConceptContent;
    }

    /**
     * Searches Shared.appallstaff for the first entry whose user id equals the argument and
     * returns its name, or "" when none matches.
     */
    private String getCreatebyname(String strcreatebyid) {
        String strcrebyname = "";
        for (int i = 0; i < Shared.appallstaff.size(); i++) {
            String userid = Shared.appallstaff.get(i).getUserId();
            String username = Shared.appallstaff.get(i).getName();
            if (userid.equals(strcreatebyid)) {
                strcrebyname = username;
                break;
            }
        }
        return strcrebyname;
    }

    /**
     * Renders the given HTML string in wv_conceptcontent with an empty base URL, so the WebView
     * must already be assigned when this is called.
     */
    private void setconceptcpntentdata(String content) {
        WebSettings webSettings = wv_conceptcontent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv_conceptcontent.loadDataWithBaseURL("", content,
                "text/html", "UTF-8", "");
    }

    /**
     * Like the next four lookups, this scans a Shared.appmetadata list, returns the name of the
     * first entry with the given id, and returns "" when no id matches.
     */
    private String getsyllabusname(int id) {
        String strsyllabusname = "";
        for (int i = 0; i < Shared.appmetadata.getSyllabus().size(); i++) {
            if (Shared.appmetadata.getSyllabus().get(i).getId() == id) {
                strsyllabusname = Shared.appmetadata.getSyllabus().get(i).getName();
                break;
            }
        }
        return strsyllabusname;
    }

    private String getsubjectname(int id) {
        String strsubjectname = "";
        for (int i = 0; i < Shared.appmetadata.getSubject().size(); i++) {
            if (Shared.appmetadata.getSubject().get(i).getId() == id) {
                strsubjectname = Shared.appmetadata.getSubject().get(i).getName();
                break;
            }
        }
        return strsubjectname;
    }

    private String getunitname(int id) {
        String strunitname = "";
        for (int i = 0; i < Shared.appmetadata.getUnit().size(); i++) {
            if (Shared.appmetadata.getUnit().get(i).getId() == id) {
                strunitname = Shared.appmetadata.getUnit().get(i).getName();
                break;
            }
        }
        return strunitname;
    }

    private String getgroupname(int id) {
        String strgroupname = "";
        for (int i = 0; i < Shared.appmetadata.getGroup().size(); i++) {
            if (Shared.appmetadata.getGroup().get(i).getId() == id) {
                strgroupname = Shared.appmetadata.getGroup().get(i).getName();
                break;
            }
        }
        return strgroupname;
    }


    private String getconceptname(int id) {
        String strconceptname = "";
        for (int i = 0; i < Shared.appmetadata.getConcept().size(); i++) {
            if (Shared.appmetadata.getConcept().get(i).getId() == id) {
                strconceptname = Shared.appmetadata.getConcept().get(i).getName();
                break;
            }
        }
        return strconceptname;
    }

    /**
     * Matches on conceptId rather than id, and returns null instead of "" when nothing matches.
     */
    private ConceptContent get_qad_concept_contents(int id) {
        ConceptContent qadConceptContent = null;
        for (int i = 0; i < Shared.appmetadata.getConceptContent().size(); i++) {
            if (Shared.appmetadata.getConceptContent().get(i).getConceptId() == id) {
                qadConceptContent = Shared.appmetadata.getConceptContent().get(i);
                break;
            }
        }
        return qadConceptContent;
    }

    /**
     * The dialog is created once and shown again on later calls; it is not cancellable, so only
     * stopProDialog hides it.
     */
    public void startProDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(ConceptList.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading... please wait");
            progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so calling it twice in
     * one callback has no further effect.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is handled; finishing the activity returns to the previous screen.
        if (v == rlback) {
            finish();
        }
    }
}
